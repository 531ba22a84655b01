/*
 * Binds the user's coupons into rows of item_adapter_my_coupons_fragment, one row per element of
 * the list passed to the constructor. getView inflates a row only when no recycled view is
 * offered. It then sets every field from the coupon at that position: background and name colour
 * by status, name and description when present, price, minimum-spend rule and expiry date. The
 * adapter keeps the caller's list object itself, so later changes the caller makes to that list
 * are what getCount and getView read.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.RspMineCouponListBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券Adapter
 */
public class MyCouponsFragmentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor always replaces this empty list with the caller's list, so a null argument
	 * would make getCount throw.
	 */
	private List<RspMineCouponListBean.MineCouponInfo> couponsAdapterBeans = new ArrayList<RspMineCouponListBean.MineCouponInfo>();

	public MyCouponsFragmentAdapter(Context context,
			List<RspMineCouponListBean.MineCouponInfo> couponsAdapterBeans) {
		super();
		this.context = context;
		this.couponsAdapterBeans = couponsAdapterBeans;
	}

	@Override
	public int getCount() {
		return couponsAdapterBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return couponsAdapterBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id does not stay with a coupon when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row still shows the previous coupon's state, which is why each branch below
		// sets every view it touches.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_adapter_my_coupons_fragment, null);
		}

		LinearLayout item_my_coupons_adapter_icon = (LinearLayout) convertView
				.findViewById(R.id.my_coupon_layout);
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
		RspMineCouponListBean.MineCouponInfo item = couponsAdapterBeans.get(position);

		item_my_coupons_adapter_before_date.setText(item.expiryDate);
		// Only the exact status "UNUSED" gets the coin background and red name; any other status,
		// including null, gets the grey style.
		if ("UNUSED".equals(couponsAdapterBeans.get(position).status)) {
			item_my_coupons_adapter_icon
					.setBackgroundResource(R.drawable.coupon_coin);
			coupon_name.setTextColor(context.getResources().getColor(
					R.color.red));// 字体颜色
		} else {
			item_my_coupons_adapter_icon
					.setBackgroundResource(R.drawable.coupons_b_grey);// 背景
			coupon_name.setTextColor(context.getResources().getColor(
					R.color.gray_9_order));// 字体颜色
		}
		if (!NullUtil.isNull(item.name)) {
			coupon_name.setText(item.name);// 名称
			coupon_name.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the row gives up the name's space entirely.
			coupon_name.setVisibility(View.GONE);
		}

		if (!NullUtil.isNull(item.desc)) {
			item_my_coupons_adapter_desc.setText(item.desc);// 描述
		} else {
			// Cleared explicitly so a recycled row does not keep the previous coupon's
			// description.
			item_my_coupons_adapter_desc.setText("");
		}
		// Price text is "¥" followed by whatever StringUtil.calculation returns for price.
		item_my_coupons_adapter_price.setText("¥"
				+ StringUtil.calculation(couponsAdapterBeans.get(position).price));
		// miniConsume is in cents and is shown in yuan without truncation: a miniConsume of
		// 9950 shows as 满99.5可用.
		item_my_coupons_adapter_rule.setText("满"
				+ BigDecimal.valueOf(couponsAdapterBeans.get(position).miniConsume)
						.movePointLeft(2).stripTrailingZeros().toPlainString()
				+ "可用");
		return convertView;
	}

}
