/*
 * Shows coupons the user can claim, one row per APPCoupon, and reports taps on each row's claim
 * button to the Handler given at construction. getView fills in name, description, face value,
 * minimum-spend rule and expiry date. It then styles the button as claimed when isselect is true,
 * or restores the button's layout defaults otherwise. Those defaults are captured once, when a row
 * is first inflated, and kept in the button's tag. The claim itself is handled elsewhere; a click
 * only sends a message carrying the coupon.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.APPCouponDefBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 领券中心
 */
public class ReceiveCouponAdapter extends BaseAdapter {

	private Context context;
	private List<APPCouponDefBean.APPCoupon> coupons = new ArrayList<APPCouponDefBean.APPCoupon>();
	/**
	 * Receives a message with what 1000 and the tapped coupon as obj each time a claim button is
	 * clicked.
	 */
	private Handler handler;

	public ReceiveCouponAdapter(Context context,
			List<APPCouponDefBean.APPCoupon> coupons, Handler handler) {
		super();
		this.context = context;
		this.coupons = coupons;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_adapter_my_coupons_receive, null);
			// The tag holds the button's inflated text, background and text colours, in that
			// order, so a recycled row that showed 已领 can be put back. getView relies on every row
			// view having passed through this branch.
			Button receive = (Button) convertView
					.findViewById(R.id.item_my_coupons_adapter_receive);
			receive.setTag(new Object[] { receive.getText(),
					receive.getBackground(), receive.getTextColors() });
		}

		TextView item_my_coupons_adapter_price = (TextView) convertView
				.findViewById(R.id.item_my_coupons_adapter_price);
		TextView item_my_coupons_adapter_rule = (TextView) convertView
				.findViewById(R.id.item_my_coupons_adapter_rule);
		TextView item_my_coupons_adapter_before_date = (TextView) convertView
				.findViewById(R.id.item_my_coupons_adapter_before_date);
		TextView coupon_name = (TextView) convertView
				.findViewById(R.id.coupon_name);
		TextView item_my_coupons_adapter_desc = (TextView) convertView
				.findViewById(R.id.item_my_coupons_adapter_desc);
		Button item_my_coupons_adapter_receive = (Button) convertView
				.findViewById(R.id.item_my_coupons_adapter_receive);
		final APPCouponDefBean.APPCoupon item = coupons.get(position);

		if (!NullUtil.isNull(item.apprangename)) {
			coupon_name.setText(item.apprangename);// 名称
			coupon_name.setVisibility(View.VISIBLE);
		} else {
			coupon_name.setVisibility(View.GONE);
		}

		if (!NullUtil.isNull(item.desc)) {
			item_my_coupons_adapter_desc.setText(item.desc);// 描述
		} else {
			item_my_coupons_adapter_desc.setText("");
		}
		// Face value is shown as ￥ followed by whatever StringUtil.calculation returns for
		// facevalue.
		item_my_coupons_adapter_price.setText("￥"
				+ StringUtil.calculation(item.facevalue));
		// minamount is in cents and is shown in yuan without truncation.
		item_my_coupons_adapter_rule.setText("满" + BigDecimal.valueOf(item.minamount)
				.movePointLeft(2).stripTrailingZeros().toPlainString() + "可用");
		item_my_coupons_adapter_before_date.setText(item.expiry_date);
		// When isselect is true the coupon counts as claimed: the button reads 已领 and gets a grey
		// selector and grey text.
		if (item.isselect) {
			item_my_coupons_adapter_receive.setText("已领");
			item_my_coupons_adapter_receive
					.setBackgroundResource(R.drawable.yjbb_selector_black_gray_text);
			item_my_coupons_adapter_receive
					.setTextColor(context.getResources().getColor(R.color.gray_9_order));

		} else {
			// Indices 0, 1 and 2 must match the order stored when the row was inflated.
			Object[] defaults = (Object[]) item_my_coupons_adapter_receive.getTag();
			item_my_coupons_adapter_receive.setText((CharSequence) defaults[0]);
			item_my_coupons_adapter_receive.setBackgroundDrawable((Drawable) defaults[1]);
			item_my_coupons_adapter_receive.setTextColor((ColorStateList) defaults[2]);
		}

		// The listener is replaced on every bind so that it captures the coupon at the current
		// position, not the coupon the view was first built for.
		item_my_coupons_adapter_receive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 通知领取该优惠券
				Message msg = Message.obtain();
				msg.obj = item;
				msg.what = 1000;
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

}
