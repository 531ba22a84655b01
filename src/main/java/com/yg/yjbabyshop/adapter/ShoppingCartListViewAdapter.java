/*
 * Drives the shopping cart list: each ReqCommodityInfoBean becomes an item_shopping_cart row with
 * name, colour and size, consigned count, the price that currently applies, icon, a selection mark
 * and a quantity stepper. getView binds the display fields, then initEvent wires the minus and
 * plus buttons to the same bean object, so clicks change count and consignCount in the caller's
 * list directly. After a change the adapter calls notifyDataSetChanged to rebind, and for selected
 * items it posts an AnyEventType on the default EventBus. The DateUtil seckill countdown check
 * decides both the price shown and whether the quantity may be raised.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.AnyEventType;
import com.yg.yjbabyshop.bean.ReqCommodityInfoBean;
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 购物车的Listview适配器
 * 
 */
public class ShoppingCartListViewAdapter extends BaseAdapter {

	private List<ReqCommodityInfoBean> recommended = new ArrayList<ReqCommodityInfoBean>();
	private Context context;
	private FinalBitmap finalBitMap = null;

	public ShoppingCartListViewAdapter(Context context, List<ReqCommodityInfoBean> myShopCart) {
		this.context = context;
		this.recommended = myShopCart;
		finalBitMap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return recommended.size();
	}

	@Override
	public Object getItem(int position) {
		return recommended.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (null == convertView) {
			convertView = View.inflate(context, R.layout.item_shopping_cart, null);
		}
		final ReqCommodityInfoBean myBigCategoryListBean = recommended.get(position);

		TextView item_commodity_name = ViewFindUtils.get(convertView, R.id.item_commodity_name);
		item_commodity_name.setText(myBigCategoryListBean.name);
		TextView item_commodity_description = ViewFindUtils.get(convertView, R.id.item_commodity_description);

		// The description is built from optional parts, colour "颜色:x " then size "尺寸:y"; with both
		// empty it is set to "", which clears a recycled row.
		StringBuilder sb = new StringBuilder();

		if (!NullUtil.isNull(myBigCategoryListBean.color)) {
			sb.append("颜色:" + myBigCategoryListBean.color + " ");
		}

		if (!NullUtil.isNull(myBigCategoryListBean.size)) {
			sb.append("尺寸:" + myBigCategoryListBean.size);
		}

		item_commodity_description.setText(sb.toString());

		TextView item_commodity_list_price = ViewFindUtils.get(convertView, R.id.item_commodity_list_price);

		TextView jccount_tv = ViewFindUtils.get(convertView, R.id.jccount_tv);
		// The consigned count is shown only when above zero; the else branch blanks the text so a
		// reused row does not show another item's value.
		if (myBigCategoryListBean.consignCount > 0) {
			jccount_tv.setText("寄存:" + myBigCategoryListBean.consignCount);
		} else {
			jccount_tv.setText("");
		}

		TextView item_commodity_discount_price = ViewFindUtils.get(convertView, R.id.item_commodity_discount_price);
		// Each branch sets the visibility of both price views because rows are recycled. A
		// flash-sale item inside its DateUtil countdown window shows buyingPrice. Otherwise,
		// without a discount, a popprice equal to Constants.PROMPRIE shows price in the plain view
		// and any other popprice goes to the discount view. With discountStatus true, discount is
		// shown. Example: buyingStatus true, countdown false and discountStatus true leave only
		// the discount view visible.
		if (myBigCategoryListBean.buyingStatus) {

			if (DateUtil.initSeckillCountdowns_boolean(myBigCategoryListBean.sysTime, myBigCategoryListBean.startTime,myBigCategoryListBean.durationTime)) {
				item_commodity_list_price.setVisibility(View.GONE);
				item_commodity_discount_price.setVisibility(View.VISIBLE);
				item_commodity_discount_price.setText("￥" + StringUtil.calculation(myBigCategoryListBean.buyingPrice));

			} else if (!myBigCategoryListBean.discountStatus) {
				if ( Constants.PROMPRIE == myBigCategoryListBean.popprice) {
					item_commodity_list_price.setVisibility(View.VISIBLE);
					item_commodity_discount_price.setVisibility(View.GONE);
					item_commodity_list_price.setText("￥" + StringUtil.calculation(myBigCategoryListBean.price));
					// Clears the strike-through on the plain price text before it is shown.
					item_commodity_list_price.getPaint().setFlags(item_commodity_list_price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					item_commodity_list_price.setVisibility(View.GONE);
					item_commodity_discount_price.setVisibility(View.VISIBLE);
					item_commodity_discount_price.setText("￥" + StringUtil.calculation(myBigCategoryListBean.popprice));
				}

			} else {
				item_commodity_list_price.setVisibility(View.GONE);
				item_commodity_discount_price.setVisibility(View.VISIBLE);
				item_commodity_discount_price.setText("￥" + StringUtil.calculation(myBigCategoryListBean.discount));
			}

		} else {
			// Items that are not flash-sale goods get the same selection as the non-countdown part
			// above.
			if (!myBigCategoryListBean.discountStatus) {
				if ( Constants.PROMPRIE == myBigCategoryListBean.popprice) {
					item_commodity_list_price.setVisibility(View.VISIBLE);
					item_commodity_discount_price.setVisibility(View.GONE);
					item_commodity_list_price.setText("￥" + StringUtil.calculation(myBigCategoryListBean.price));
					item_commodity_list_price.getPaint().setFlags(item_commodity_list_price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					item_commodity_list_price.setVisibility(View.GONE);
					item_commodity_discount_price.setVisibility(View.VISIBLE);
					item_commodity_discount_price.setText("￥" + StringUtil.calculation(myBigCategoryListBean.popprice));
				}

			} else {
				item_commodity_list_price.setVisibility(View.GONE);
				item_commodity_discount_price.setVisibility(View.VISIBLE);
				item_commodity_discount_price.setText("￥" + StringUtil.calculation(myBigCategoryListBean.discount));
			}
		}

		ImageView item_commodity_list_icon = ViewFindUtils.get(convertView,
				R.id.item_commodity_list_icon);
		if (myBigCategoryListBean.icon != null
				&& !NullUtil.isNull(myBigCategoryListBean.icon)) {
			finalBitMap.display(item_commodity_list_icon,
					myBigCategoryListBean.icon);
		} else {
			item_commodity_list_icon.setImageDrawable(null);
		}

		ImageView select_commodity_iv = ViewFindUtils.get(convertView, R.id.select_commodity_iv);
		// The selection mark follows isSelect on each bind; the quantity listeners read the same
		// flag to decide whether to post the event.
		if (myBigCategoryListBean.isSelect) {
			select_commodity_iv.setBackgroundResource(R.drawable.radio_check_icon);
		} else {
			select_commodity_iv.setBackgroundResource(R.drawable.radio_icon);
		}

		// Listeners are attached again on every bind, so a recycled row's buttons act on the bean
		// now at this position, not the one it showed earlier.
		initEvent(convertView, myBigCategoryListBean);

		return convertView;
	}

	/**
	 * Shows count and attaches the stepper listeners; the final bean is captured, so each click
	 * changes that exact object.
	 */
	private void initEvent(View convertView,
			final ReqCommodityInfoBean myBigCategoryListBean) {

		TextView select_num_num = ViewFindUtils.get(convertView, R.id.select_num_num);
		select_num_num.setText(myBigCategoryListBean.count + "");

		TextView select_num_left = ViewFindUtils.get(convertView, R.id.select_num_left);
		select_num_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The minimum quantity is 1: a click at count 1 does nothing, with no rebind and
				// no event.
				if (myBigCategoryListBean.count > 1) {

					// Keeps consignCount from passing count: count 3 with consign 3 becomes 2 and
					// 2, while count 3 with consign 1 becomes 2 and 1.
					if (myBigCategoryListBean.count == myBigCategoryListBean.consignCount) {
						/**选择数量，自动减少寄存数量*/
						myBigCategoryListBean.count--;
						myBigCategoryListBean.consignCount--;
					}else{
						myBigCategoryListBean.count--;
					}

					// Rebinds so the new count and consigned value show, then posts the event only
					// for selected items.
					notifyDataSetChanged();
					if (myBigCategoryListBean.isSelect) {
						EventBus.getDefault().post(new AnyEventType());
					}
				}
			}
		});

		TextView select_num_right = ViewFindUtils.get(convertView, R.id.select_num_right);
		select_num_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flash-sale items are capped by productCount and cannot be raised while DateUtil
				// reports the countdown window; other items are capped by leftCount. Example:
				// leftCount 5 and count 5 shows "库存不足!" and returns before any rebind or event.
				// Raising the quantity never changes consignCount.
				if (myBigCategoryListBean.buyingStatus) {

					if (myBigCategoryListBean.count >= myBigCategoryListBean.productCount) {
						ToastUtil.showShort(context, "库存不足!");
						return;
					} else {

						if (DateUtil.initSeckillCountdowns_boolean(myBigCategoryListBean.sysTime, myBigCategoryListBean.startTime,myBigCategoryListBean.durationTime)){
								ToastUtil.showShort(context, "抢购商品只能购买一个");
								return;
						}else{
							myBigCategoryListBean.count++;
						}  
					}  
				} else {

					if (myBigCategoryListBean.count >= myBigCategoryListBean.leftCount) {
						ToastUtil.showShort(context, "库存不足!");
						return;
					} else {
						myBigCategoryListBean.count++;
					}
				}

				notifyDataSetChanged();
				if (myBigCategoryListBean.isSelect) {
					EventBus.getDefault().post(new AnyEventType());
				}
			}

		});
	}

}
