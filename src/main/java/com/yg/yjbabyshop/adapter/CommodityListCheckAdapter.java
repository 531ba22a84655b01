/*
 * Builds the rows of the order-confirmation list from the caller's ReqCommodityInfoBean list, one
 * checkorder_list row per item, showing name, description, unit price, quantity, consigned count,
 * line total, image and stock. getView picks the unit price in this order: an active flash-sale
 * price, then a discount price, then a member price, then the list price, and multiplies it by
 * count for the line total. initEvent wires the minus and plus buttons, which change count (and
 * sometimes consignCount) directly on the beans of the shared list. After each change it posts an
 * AnyEventType on the default EventBus so subscribers can react, and calls notifyDataSetChanged so
 * the rows are drawn again.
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
import com.yg.yjbabyshop.widget.NoScrollListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 确认订单的Adapter
 */
public class CommodityListCheckAdapter extends BaseAdapter {
	
	/**
	 * Holds the caller's list itself, replacing this empty default in the constructor, so quantity
	 * edits made here are seen by whoever owns the list; a null list would make getCount throw.
	 */
	private List<ReqCommodityInfoBean> recommended = new ArrayList<ReqCommodityInfoBean>();
	private Context context;
	/**
	 * One FinalBitmap per adapter, created in the constructor and used to load each row's icon
	 * from its icon string.
	 */
	private FinalBitmap finalBitMap = null;

	public CommodityListCheckAdapter(Context context,
			List<ReqCommodityInfoBean> myRecommended) {

		this.context = context;
		this.recommended = myRecommended;
		finalBitMap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return recommended.size();
	}

	@Override
	public ReqCommodityInfoBean getItem(int arg0) {
		return recommended.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflates only when there is no recycled row, so every branch below must set each
		// visibility, text and image it touches, or a reused row keeps the previous item's state.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.checkorder_list, null);
		}
		// While the parent NoScrollListView has its isonMeasure flag set, the row is returned
		// without any data bound and without click listeners.
		if (parent instanceof NoScrollListView) {
			if (((NoScrollListView) parent).isonMeasure) {
				return convertView;
			}
		}

		final ReqCommodityInfoBean myBigCategoryListBean = recommended
				.get(position);
		TextView item_commodity_name = (TextView) ViewFindUtils.get(
				convertView, R.id.item_commodity_name);
		item_commodity_name.setText(myBigCategoryListBean.name);

		TextView item_commodity_description = (TextView) ViewFindUtils.get(
				convertView, R.id.item_commodity_description);
		item_commodity_description.setText(myBigCategoryListBean.desc);
		/**
		 * 设置价格
		 */
		TextView item_commodity_list_price = (TextView) ViewFindUtils.get(
				convertView, R.id.item_commodity_list_price);

		TextView item_commodity_discount_price = (TextView) ViewFindUtils.get(
				convertView, R.id.item_commodity_discount_price);

		// Holds count times the chosen unit price, for example 3 × 1250 = 3750, which is then
		// formatted by StringUtil.calculation like the unit prices.
		int countPrice = 0;

		// A flash-sale item uses buyingPrice only while the DateUtil check on sysTime, startTime
		// and durationTime is true; otherwise it falls back to the same discount, member and list
		// price rules as an ordinary item.
		if (myBigCategoryListBean.buyingStatus) {
			if (DateUtil.initSeckillCountdowns_boolean(myBigCategoryListBean.sysTime, myBigCategoryListBean.startTime, myBigCategoryListBean.durationTime)) {
				item_commodity_list_price.setVisibility(View.GONE);
				item_commodity_discount_price.setVisibility(View.VISIBLE);
				item_commodity_discount_price.setText("￥"
						+ StringUtil
								.calculation(myBigCategoryListBean.buyingPrice));
				countPrice = myBigCategoryListBean.count
						* myBigCategoryListBean.buyingPrice;
			} else {
				// With no discount, popprice equal to Constants.PROMPRIE selects the list price;
				// any other popprice is shown and charged as the member price.
				if (!myBigCategoryListBean.discountStatus) {
					if (myBigCategoryListBean.popprice == Constants.PROMPRIE) {
						// 如果没有会员价格

						item_commodity_list_price.setVisibility(View.VISIBLE);
						item_commodity_discount_price.setVisibility(View.GONE);
						item_commodity_list_price.setText("￥"
								+ StringUtil
										.calculation(myBigCategoryListBean.price));
						// Clears any strike-through a recycled view may still carry.
						item_commodity_list_price.getPaint().setFlags(item_commodity_list_price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
						countPrice = myBigCategoryListBean.count
								* myBigCategoryListBean.price;
					} else {
						// 会员价格从新布局
						item_commodity_list_price
								.setVisibility(View.GONE);
						item_commodity_discount_price
								.setVisibility(View.VISIBLE);
						item_commodity_discount_price
								.setText("￥"
										+ StringUtil
												.calculation(myBigCategoryListBean.popprice));
						countPrice = myBigCategoryListBean.count
								* myBigCategoryListBean.popprice;
					}
				} else {
					// With discountStatus set, the discount field is both the shown unit price and
					// the multiplier for the line total.
					item_commodity_list_price.setVisibility(View.GONE);
					item_commodity_discount_price
							.setVisibility(View.VISIBLE);
					item_commodity_discount_price.setText("￥"
							+ StringUtil
									.calculation(myBigCategoryListBean.discount));
					countPrice = myBigCategoryListBean.count
							* myBigCategoryListBean.discount;

				}
			}

		} else {
			if (!myBigCategoryListBean.discountStatus) {
				if (myBigCategoryListBean.popprice == Constants.PROMPRIE) {
					item_commodity_list_price.setVisibility(View.VISIBLE);
					item_commodity_discount_price.setVisibility(View.GONE);
					// 如果没有会员价格
					item_commodity_list_price.setText("￥"
							+ StringUtil
									.calculation(myBigCategoryListBean.price));
					item_commodity_list_price.getPaint().setFlags(item_commodity_list_price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
					countPrice = myBigCategoryListBean.count
							* myBigCategoryListBean.price;
				} else {
					// 会员价格从新布局
					item_commodity_list_price.setVisibility(View.GONE);
					item_commodity_discount_price.setVisibility(View.VISIBLE);
					item_commodity_discount_price.setText("￥"
							+ StringUtil
							.calculation(myBigCategoryListBean.popprice));
					countPrice = myBigCategoryListBean.count
							* myBigCategoryListBean.popprice;
				}
			} else {

				item_commodity_list_price.setVisibility(View.GONE);
				item_commodity_discount_price.setVisibility(View.VISIBLE);
				item_commodity_discount_price.setText("￥"
						+ StringUtil.calculation(myBigCategoryListBean.discount));
				countPrice = myBigCategoryListBean.count
						* myBigCategoryListBean.discount;

			}
		}

		/**
		 * 设置商品数量
		 */
		TextView select_num_num = (TextView) ViewFindUtils.get(convertView,
				R.id.select_num_num);
		select_num_num.setText("数量:" + myBigCategoryListBean.count);

		/**
		 * 寄存商品数量
		 */
		TextView jc_count_tv = (TextView) ViewFindUtils.get(convertView,
				R.id.jc_count_tv);
		// The consign label is shown only for a positive consignCount and is hidden otherwise, so
		// a reused row does not keep another item's count.
		if (myBigCategoryListBean.consignCount > 0){
			jc_count_tv.setVisibility(View.VISIBLE);
			jc_count_tv.setText("寄存:" + myBigCategoryListBean.consignCount);
		} else {
			jc_count_tv.setVisibility(View.GONE);
		}

		/**
		 * 设置商品总价
		 */
		TextView item_total_money = (TextView) ViewFindUtils.get(convertView,
				R.id.item_total_money);
		item_total_money.setText("￥" + StringUtil.calculation(countPrice));

		/**
		 * 商品图片
		 */
		ImageView item_commodity_list_icon = (ImageView) ViewFindUtils.get(
				convertView, R.id.item_commodity_list_icon);

		// The image is loaded only for a non-null icon that NullUtil.isNull rejects; otherwise the
		// drawable is cleared so a reused row does not show the previous item's picture.
		if (myBigCategoryListBean.icon != null
				&& !NullUtil.isNull(myBigCategoryListBean.icon)) {
			finalBitMap.display(item_commodity_list_icon,
					myBigCategoryListBean.icon);
		} else {
			item_commodity_list_icon.setImageDrawable(null);
		}

		/*
		 * 设置库存
		 */
		TextView left_count = (TextView) ViewFindUtils.get(convertView,
				R.id.select_leftcount);
		left_count.setText("库存:" + myBigCategoryListBean.leftCount);

		// Listeners are attached again on every bind so that they act on the bean now shown, not
		// on the one a reused row held before.
		initEvent(convertView, myBigCategoryListBean);

		return convertView;
	}

	private void initEvent(View convertView,
			final ReqCommodityInfoBean myBigCategoryListBean) {
		TextView select_num_num = (TextView) ViewFindUtils.get(convertView,
				R.id.select_num_num);

		select_num_num.setText(myBigCategoryListBean.count + "");

		TextView select_num_left = (TextView) ViewFindUtils.get(convertView,
				R.id.select_num_left);
		// Minus does nothing at count 1, so count stays at least 1; when count equals consignCount
		// both fall together, so consignCount never exceeds count: count 3 and consign 3 become 2
		// and 2, while count 3 and consign 1 become 2 and 1.
		select_num_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (myBigCategoryListBean.count > 1) {

					if(myBigCategoryListBean.count == myBigCategoryListBean.consignCount){
						myBigCategoryListBean.count--;
						myBigCategoryListBean.consignCount--;
						EventBus.getDefault().post(new AnyEventType());
					}
					else{
						myBigCategoryListBean.count--;
						EventBus.getDefault().post(new AnyEventType());
					}

					notifyDataSetChanged();
				}
			}
		});

		TextView select_num_right = (TextView) ViewFindUtils.get(convertView,
				R.id.select_num_right);
		// Plus is refused with a toast once count reaches leftCount (count 5, leftCount 5: no
		// change). For a flash-sale item whose sale window check is true it is also refused, so
		// that item's quantity cannot be raised while the sale is on.
		select_num_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (myBigCategoryListBean.buyingStatus){
					if (myBigCategoryListBean.count >= myBigCategoryListBean.leftCount) {
						ToastUtil.showShort(context, "库存不足!");
						return;
					} else {
						if (DateUtil.initSeckillCountdowns_boolean(myBigCategoryListBean.sysTime, myBigCategoryListBean.startTime, myBigCategoryListBean.durationTime)) {
							ToastUtil.showShort(context, "抢购商品只能购买一个");
							return;
						}
						myBigCategoryListBean.count++;
						EventBus.getDefault().post(new AnyEventType());
						notifyDataSetChanged();
					}
				} else {
					if (myBigCategoryListBean.count >= myBigCategoryListBean.leftCount) {
						ToastUtil.showShort(context, "库存不足!");
					} else {
						myBigCategoryListBean.count++;
						EventBus.getDefault().post(new AnyEventType());
						notifyDataSetChanged();
					}
				}
			}
		});
	}
}
