/*
 * Binds the caller's coupon entries to item_coupon_list rows. Each row shows the coupon name, its
 * minimum-spend rule, a radio icon chosen from isselect, the price, the expiry date and an
 * optional description. The list is held by reference, so whoever owns it can change the isselect
 * flags and then refresh the adapter.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.RspCouponListBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CouponListAdapter extends BaseAdapter {
	private List<RspCouponListBean.CouponListInfo> recommended = new ArrayList<RspCouponListBean.CouponListInfo>();
	private Context context;
	private FinalBitmap finalBitMap = null;

	public CouponListAdapter(Context context,
			List<RspCouponListBean.CouponListInfo> myRecommended) {
		this.context = context;
		this.recommended = myRecommended;
		finalBitMap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return recommended.size();
	}

	@Override
	public Object getItem(int arg0) {
		return recommended.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_coupon_list, null);
		}

		RspCouponListBean.CouponListInfo myItem = recommended.get(position);

		TextView coupon_name = (TextView) ViewFindUtils.get(convertView, R.id.coupon_name);
		coupon_name.setText(myItem.name);

		TextView item_my_coupons_adapter_rule = (TextView) ViewFindUtils.get(convertView, R.id.item_my_coupons_adapter_rule);
		// miniConsume is in cents and is shown in yuan without truncation: 9950 is shown as
		// "满 99.5 可用".
		item_my_coupons_adapter_rule.setText("满 " + BigDecimal.valueOf(myItem.miniConsume)
				.movePointLeft(2).stripTrailingZeros().toPlainString() + " 可用");

		ImageView box = (ImageView) ViewFindUtils.get(convertView, R.id.select_iv);
		// The radio background is chosen on every bind from the item's isselect flag, so a reused
		// row always matches its current coupon; nothing in this adapter changes the flag.
		if (myItem.isselect){
			box.setBackgroundResource(R.drawable.radio_check_icon);
		} else {
			box.setBackgroundResource(R.drawable.radio_icon);
		}

		TextView coipon_price = (TextView) ViewFindUtils.get(convertView, R.id.item_my_coupons_adapter_price);
		// The price is formatted by StringUtil.calculation and wrapped with a ￥ prefix and a 元
		// suffix.
		coipon_price.setText("￥" + StringUtil.calculation(myItem.price) + "元");

		TextView coupon_expirydate = (TextView) ViewFindUtils.get(convertView, R.id.item_my_coupons_adapter_before_date);
		// Concatenating with an empty string turns expiryDate into text whatever its field type.
		coupon_expirydate.setText("" + myItem.expiryDate);
		//优惠券描述
		TextView coupon_desc = (TextView) ViewFindUtils.get(convertView, R.id.item_my_coupons_adapter_desc);
		// The description text is set when NullUtil.isNull is false, and cleared otherwise.
		if (!NullUtil.isNull(myItem.desc)){
			coupon_desc.setText(myItem.desc);
		} else {
			coupon_desc.setText("");
		}
		return convertView;
	}
}
