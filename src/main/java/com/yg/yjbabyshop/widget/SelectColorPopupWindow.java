/*
 * Shows a bottom popup where the shopper picks how many of a commodity or service to buy, plus an
 * optional consignment count, then posts the choice to a Handler. The constructor inflates the
 * layout and runs initView, which fills the header with price and stock, wires the quantity
 * steppers and shows the buy or cart button. The fields numTemp, numTempJc, isJc, myLeftCount and
 * detailId are shared by the click listeners and read by sendMsg. sendMsg checks stock, sends a
 * HashMap of strings under Constants.SHOP_BUY_MSG and dismisses the popup. The color and size
 * helpers rebuild enable flags from commodityDetails and then recompute myLeftCount.
 */
package com.yg.yjbabyshop.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.city.CommodityDetailActivity;
import com.yg.yjbabyshop.activity.city.ServiceDetailActivity;
import com.yg.yjbabyshop.adapter.CommodityColorGridViewAdapter;
import com.yg.yjbabyshop.adapter.CommoditySizeGridViewAdapter;
import com.yg.yjbabyshop.bean.CommodityDetailSelectBean;
import com.yg.yjbabyshop.bean.RspCommodityDetailBean;
import com.yg.yjbabyshop.bean.RspServiceDetailBean;
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SelectColorPopupWindow extends PopupWindow {
	private Activity context;
	private View mMenuView;
	private FinalBitmap finalBitMap = null;
	private RspCommodityDetailBean.CommodityInfo myCommodityInfo;
	private TextView commodity_leftcount;
	private boolean isService = false;
	/**
	 * Receives the buy message built in sendMsg; it is supplied by the caller and never replaced.
	 */
	private Handler myHander;
	/**
	 * Stock that caps the purchase count; set by the header methods and later by refrushLeftCount.
	 */
	private int myLeftCount = 0;
	/**
	 * Id of the detail entry whose stock is in myLeftCount; stays 0 when there are no detail
	 * entries.
	 */
	private int detailId = 0;
	/**
	 * Purchase count; starts at 1 and the minus button never takes it below 1.
	 */
	private int numTemp = 1;
	/**
	 * Color and size sent with the order; they stay empty unless initColorView or initSizeView has
	 * run.
	 */
	private String buyColor = "";
	private String buySize = "";
	// 颜色选择列表
	private List<CommodityDetailSelectBean> myColorList = new ArrayList<CommodityDetailSelectBean>();
	// 尺码选择列表
	private List<CommodityDetailSelectBean> mySizeList = new ArrayList<CommodityDetailSelectBean>();
	/**
	 * Created only by initColorView and initSizeView; refrushData calls notifyDataSetChanged on
	 * them, so they must exist before it runs.
	 */
	private CommodityColorGridViewAdapter colorGv = null;
	private CommoditySizeGridViewAdapter sizeGv = null;

	// 进仓
	private boolean isJc = false;
	// 进仓数量
	private int numTempJc = 1;
	/**
	 * select_num_num_jc is assigned only in jcCountView, and only when the commodity is consigned.
	 */
	TextView select_num_left_jc, select_num_num_jc, select_num_right_jc;
	// 购买数量
	TextView select_num_num;

	/**
	 * type 0 shows only the buy button and type 1 shows only the cart button; service picks the
	 * service header and drops stock checks. Both headers read from commodityInfo.
	 */
	public SelectColorPopupWindow(Activity mContext,
			RspCommodityDetailBean.CommodityInfo commodityInfo,
			Handler handler, RspServiceDetailBean.ServiceInfo serviceInfo,
			boolean service, int type) {
		super(mContext);
		this.context = mContext;
		this.myCommodityInfo = commodityInfo;
		this.isService = service;
		this.myHander = handler;
		finalBitMap = FinalBitmap.create(mContext);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.layout_popup_window_detail, null);
		// initView runs before setContentView, so it looks views up on mMenuView directly.
		initView(mMenuView, mContext, type);
		setContentView(mMenuView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// Translucent black background drawn behind the popup content.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		setBackgroundDrawable(dw);

		// 点击弹窗内容区域以上时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// getTop is relative to mMenuView, so a release above pop_layout dismisses.
				// Example: pop_layout top at 300px, a release at y=120 dismisses and one at y=400
				// does not. Returning true consumes every touch on the root view.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	private void initView(View view, Activity context, int type) {

		// The header runs first because it sets myLeftCount, which the plus buttons compare
		// against.
		if (!isService) {// 宝贝详情
			initHeadView(view);
		} else {// 服务详情
			initServiceHeadView(view);
		}
		initSelectNum(view, context);
		initEvent(view, type);
	}

	// 初始化监听事件
	private void initEvent(View view, int type) {
		Button add_cart_btn = (Button) view.findViewById(R.id.add_cart_btn);
		Button buying_btn = (Button) view.findViewById(R.id.buying_btn);
		// A commodity with a type other than 0 or 1 keeps both buttons visible.
		if (isService) {// 服务
			add_cart_btn.setVisibility(View.GONE);
		} else {
			if (type == 0) {// 立即购买
				add_cart_btn.setVisibility(View.GONE);
			} else if (type == 1) {// 加入购物车
				buying_btn.setVisibility(View.GONE);
			}
		}

		add_cart_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// isBuying "NO" marks add-to-cart and "YES" marks buy-now for the handler.
				sendMsg("NO");// 否
			}
		});

		buying_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {// 是
				sendMsg("YES");// 是
			}
		});
	}

	// 发送消息
	private void sendMsg(String isBuying) {
		// Services skip both checks. Example: numTemp 3 with myLeftCount 2 shows a toast and
		// returns, so no message is sent and the popup stays open. In flash-sale mode any count
		// above 1 is refused.
		if (!isService) {// 服务购买没有库存
			if (numTemp > myLeftCount) {
				ToastUtil.showShort(context, "库存不足!");
				return;
			} else {
				if (myCommodityInfo.buyingStatus) {// 秒杀模式
					if (numTemp > 1) {
						ToastUtil.showShort(context, "秒杀商品只能购买一件");
						return;
					}
				}
			}
		}

		// Every value is a string, and isJcCount is present only when isJc is true.
		HashMap<String, String> buyParams = new HashMap<String, String>();
		buyParams.put("buyCount", numTemp + "");
		buyParams.put("buyColor", buyColor);
		buyParams.put("buySize", buySize);
		buyParams.put("leftCount", myLeftCount + "");
		buyParams.put("detailId", detailId + "");

		// 是否购买
		buyParams.put("isBuying", isBuying);
		// 是否进仓
		if (isJc) {
			buyParams.put("isJc", "YES");
			buyParams.put("isJcCount", numTempJc + "");
		} else {
			buyParams.put("isJc", "NO");
		}

		Message msg = new Message();
		msg.obj = buyParams;
		// SHOP_BUY_MSG is what the handler matches to read the buy parameters from obj.
		msg.what = Constants.SHOP_BUY_MSG;
		myHander.sendMessage(msg);

		// Dismissal happens only after a successful send; the early returns above keep the popup
		// open.
		dismiss();
	}

	// 头部数据
	private void initHeadView(View view) {
		ImageView commodity_icon_iv = (ImageView) view
				.findViewById(R.id.commodity_icon_iv);
		finalBitMap.display(commodity_icon_iv, myCommodityInfo.icon);
		TextView commodity_price = (TextView) view
				.findViewById(R.id.commodity_price);
		// A discount takes priority. Otherwise, a popprice equal to Constants.PROMPRIE shows the
		// plain price, and any other popprice shows as the promotional price.
		if (!myCommodityInfo.discountStatus) {// 没有优惠
			if (Constants.PROMPRIE == myCommodityInfo.popprice) {
				commodity_price.setText("￥"
						+ StringUtil.calculation(myCommodityInfo.price));
			} else {
				commodity_price
						.setText("促销价:￥"
								+ StringUtil
										.calculation(myCommodityInfo.popprice));
			}
		} else {// 优惠
			commodity_price.setText("优惠价:￥"
					+ StringUtil.calculation(myCommodityInfo.discount));
		}

		commodity_leftcount = (TextView) view
				.findViewById(R.id.commodity_leftcount);
		// Starts from the commodity's leftCount, and is replaced by the first detail's leftCount
		// and detailId when the details list passes the NullUtil check.
		myLeftCount = myCommodityInfo.leftCount;
		if (!NullUtil.isNull(myCommodityInfo.commodityDetails)) {
			myLeftCount = myCommodityInfo.commodityDetails.get(0).leftCount;
			detailId = myCommodityInfo.commodityDetails.get(0).detailId;
		}
		commodity_leftcount.setText("剩余库存:" + myLeftCount);

		TextView commodity_sale = (TextView) view
				.findViewById(R.id.commodity_sale);
		commodity_sale.setText("月销售量:" + myCommodityInfo.monthSale);
		// Flash sale overrides the price text and the shown stock with productCount, but
		// myLeftCount keeps the detail-based value used by the stock checks.
		if (myCommodityInfo.buyingStatus) {
			commodity_price.setText("秒杀价:￥"
					+ StringUtil.calculation(myCommodityInfo.buyingPrice));
			commodity_leftcount.setText("剩余库存:" + myCommodityInfo.productCount);
		}
	}

	// 头部数据
	private void initServiceHeadView(View view) {
		ImageView commodity_icon_iv = (ImageView) view
				.findViewById(R.id.commodity_icon_iv);
		finalBitMap.display(commodity_icon_iv, myCommodityInfo.icon);
		TextView commodity_price = (TextView) view
				.findViewById(R.id.commodity_price);
		if (!myCommodityInfo.discountStatus) {// 没有优惠
			if (Constants.PROMPRIE == myCommodityInfo.popprice) {
				commodity_price.setText("￥"
						+ StringUtil.calculation(myCommodityInfo.price));
			} else {
				commodity_price
						.setText("促销价:￥"
								+ StringUtil
										.calculation(myCommodityInfo.popprice));
			}
		} else {// 优惠
			commodity_price.setText("优惠价:￥"
					+ StringUtil.calculation(myCommodityInfo.discount));
		}

		// This local view is not stored in the commodity_leftcount field. It is hidden with
		// INVISIBLE, so it keeps its space, yet myLeftCount and detailId are still computed.
		TextView commodity_leftcount = (TextView) view
				.findViewById(R.id.commodity_leftcount);
		commodity_leftcount.setVisibility(View.INVISIBLE);
		myLeftCount = myCommodityInfo.leftCount;
		if (!NullUtil.isNull(myCommodityInfo.commodityDetails)) {
			myLeftCount = myCommodityInfo.commodityDetails.get(0).leftCount;
			detailId = myCommodityInfo.commodityDetails.get(0).detailId;
		}
		commodity_leftcount.setText("剩余库存:" + myLeftCount);

		TextView commodity_sale = (TextView) view
				.findViewById(R.id.commodity_sale);
		commodity_sale.setText("月销售量:" + myCommodityInfo.monthSale);
	}

	// 选择购买数量
	private void initSelectNum(View view, Activity context) {
		TextView select_num_left = (TextView) view
				.findViewById(R.id.select_num_left);
		select_num_num = (TextView) view.findViewById(R.id.select_num_num);
		TextView select_num_right = (TextView) view
				.findViewById(R.id.select_num_right);
		// The casts throw ClassCastException if context is not the matching activity. Only a
		// static buyCount above 1 replaces the starting count of 1.
		if (isService) {
			ServiceDetailActivity activity = (ServiceDetailActivity) context;
			int temp = ServiceDetailActivity.buyCount;
			if (temp > 1) {
				numTemp = temp;
			}

		} else {
			CommodityDetailActivity activity = (CommodityDetailActivity) context;
			int temp = CommodityDetailActivity.buyCount;
			if (temp > 1) {
				numTemp = temp;
			}
		}
		select_num_num.setText(numTemp + "");

		select_num_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// When the consignment count equals the purchase count, both drop together, so the
				// consignment count never exceeds the purchase count. Example: 3 and 3 become 2
				// and 2, while 3 and 1 become 2 and 1.
				if (numTemp > 1) {
					if (numTempJc == numTemp) {
						numTemp--;
						numTempJc--;
						select_num_num_jc.setText(numTempJc + "");
					} else {
						numTemp--;
					}
					select_num_num.setText(numTemp + "");
				}

			}
		});

		select_num_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {// select_num_num
				// Services have no upper bound. A commodity stops at myLeftCount: with stock 5 and
				// count 5, pressing plus only shows a toast.
				if (isService) {// 服务没有库存选择
					numTemp++;
					select_num_num.setText(numTemp + "");
				} else {
					if (numTemp < myLeftCount) {
						numTemp++;
						select_num_num.setText(numTemp + "");
					} else {
						ToastUtil.showShort(context, "库存不足!");
					}
				}
			}
		});
		jcCountView(view, context);
	}

	// 进仓
	private void jcCountView(View view, Activity context) {
		// The consignment row appears only for consigned commodities, and the toggle sets isJc,
		// which sendMsg reads.
		if (myCommodityInfo.consign) {// 是否寄售
			LinearLayout jc_choose_layout = (LinearLayout) view
					.findViewById(R.id.jc_choose_layout);
			jc_choose_layout.setVisibility(View.VISIBLE);

			final LinearLayout jc_count_layout = (LinearLayout) view
					.findViewById(R.id.jc_count_layout);
			final ToggleButton used_milk_jc = (ToggleButton) view
					.findViewById(R.id.used_milk_jc);
			used_milk_jc
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton arg0,
								boolean isChecked) {
							if (isChecked) {// 开启
								jc_count_layout.setVisibility(View.VISIBLE);
								isJc = true;
							} else {// 关闭
								jc_count_layout.setVisibility(View.GONE);
								isJc = false;
							}
						}
					});

			select_num_num_jc = (TextView) view
					.findViewById(R.id.select_num_num_jc);
			select_num_num_jc.setText(numTempJc + "");

			TextView select_num_left_jc = (TextView) view
					.findViewById(R.id.select_num_left_jc);
			select_num_left_jc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The consignment count has a floor of 1 and can go down without changing the
					// purchase count.
					if (numTempJc > 1) {
						numTempJc--;
						select_num_num_jc.setText(numTempJc + "");
					}

				}
			});

			TextView select_num_right_jc = (TextView) view
					.findViewById(R.id.select_num_right_jc);
			select_num_right_jc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {// select_num_num
					// Bounded by stock. Example with stock 5: purchase 2 and consignment 2 become
					// 3 and 3, and the second check then fails, so it is one step. Purchase 3 and
					// consignment 1 become 3 and 2.
					if (numTempJc < myLeftCount) {
						// 进仓数量不超过购买数量, 相等时一起增加
						if (numTempJc == numTemp) {
							numTemp++;
							numTempJc++;
							select_num_num.setText(numTemp + "");
						}
						if (numTempJc < numTemp) {
							numTempJc++;
						}
						select_num_num_jc.setText(numTempJc + "");
					} else {
						ToastUtil.showShort(context, "库存不足!");
					}

				}
			});
		}
	}

	// 选择颜色
	private void initColorView(NoScrollGridView commodity_color_gv,
			Activity context) {
		// Adds one entry per detail row, all selected and enabled. buyColor ends as the last row's
		// color. Whether contains drops repeated colors depends on
		// CommodityDetailSelectBean.equals.
		for (int i = 0; i < myCommodityInfo.commodityDetails.size(); i++) {
			RspCommodityDetailBean.CommodityDetails item = myCommodityInfo.commodityDetails
					.get(i);
			CommodityDetailSelectBean slect = new CommodityDetailSelectBean();
			slect.name = item.color;
			slect.isSelect = true;
			slect.isEnable = true;
			buyColor = item.color;
			if (!myColorList.contains(slect)) {
				myColorList.add(slect);
			}
		}

		// The adapter must be set before refrushData, which notifies colorGv.
		colorGv = new CommodityColorGridViewAdapter(context, myColorList);
		commodity_color_gv.setAdapter(colorGv);
		commodity_color_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		refrushData(buyColor, "");
		// 刷新库存
		refrushLeftCount();
	}

	// 选择尺码
	private void initSizeView(NoScrollGridView commodity_size_gv,
			Activity context) {
		// Unlike colors, sizes are added without a contains check. buySize ends as the last row's
		// size, converted to a string.
		for (int i = 0; i < myCommodityInfo.commodityDetails.size(); i++) {
			RspCommodityDetailBean.CommodityDetails item = myCommodityInfo.commodityDetails
					.get(i);
			CommodityDetailSelectBean slect = new CommodityDetailSelectBean();
			slect.name = item.size + "";
			slect.isSelect = true;
			slect.isEnable = true;
			buySize = item.size + "";
			mySizeList.add(slect);
		}

		sizeGv = new CommoditySizeGridViewAdapter(context, mySizeList);
		commodity_size_gv.setAdapter(sizeGv);
		commodity_size_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		refrushData("", buySize);
		// 刷新库存
		refrushLeftCount();
	}

	// 根据所选规格刷新可选项
	private void refrushData(String color, String size) {
		List<CommodityDetailSelectBean> tempList;
		// For a color, collects the sizes of matching detail rows, disables every size, then
		// re-enables those names. Example: rows (red,S), (red,M), (blue,L) with red leave S and M
		// enabled and L disabled. If no row matches, the flags are left as they were.
		if (!NullUtil.isNull(color)) {
			tempList = new ArrayList<CommodityDetailSelectBean>();
			for (int i = 0; i < myCommodityInfo.commodityDetails.size(); i++) {
				RspCommodityDetailBean.CommodityDetails item = myCommodityInfo.commodityDetails
						.get(i);
				if (color.equals(item.color)) {// 相同
					CommodityDetailSelectBean itemBean = new CommodityDetailSelectBean();
					itemBean.name = item.size + "";
					tempList.add(itemBean);
				}
			}

			if (!NullUtil.isNull(tempList)) {
				for (int k = 0; k < mySizeList.size(); k++) {
					CommodityDetailSelectBean item = mySizeList.get(k);
					item.isEnable = false;
				}

				for (int i = 0; i < tempList.size(); i++) {
					CommodityDetailSelectBean item = tempList.get(i);
					for (int j = 0; j < mySizeList.size(); j++) {
						CommodityDetailSelectBean sizeItem = mySizeList.get(j);
						if (item.name.equals(sizeItem.name)) {
							sizeItem.isEnable = true;
						}
					}
				}
			}
			colorGv.notifyDataSetChanged();
		}

		// Mirror of the color branch: keeps enabled only the colors that exist for this size, then
		// notifies sizeGv.
		if (!NullUtil.isNull(size)) {
			tempList = new ArrayList<CommodityDetailSelectBean>();
			for (int i = 0; i < myCommodityInfo.commodityDetails.size(); i++) {
				RspCommodityDetailBean.CommodityDetails item = myCommodityInfo.commodityDetails
						.get(i);
				if (size.equals(item.size + "")) {// 相同
					CommodityDetailSelectBean itemBean = new CommodityDetailSelectBean();
					itemBean.name = item.color + "";
					tempList.add(itemBean);
				}
			}

			if (!NullUtil.isNull(tempList)) {
				for (int k = 0; k < myColorList.size(); k++) {
					CommodityDetailSelectBean item = myColorList.get(k);
					item.isEnable = false;
				}

				for (int i = 0; i < tempList.size(); i++) {
					CommodityDetailSelectBean item = tempList.get(i);
					for (int j = 0; j < myColorList.size(); j++) {
						CommodityDetailSelectBean colorItem = myColorList.get(j);
						if (item.name.equals(colorItem.name)) {
							colorItem.isEnable = true;
						}
					}
				}
			}
			sizeGv.notifyDataSetChanged();
		}

	}

	// 刷新库存
	private void refrushLeftCount() {
		// colorStr and sizeStr take the name of the last selected entry in each list, or stay
		// empty when none is selected.
		String colorStr = "";
		String sizeStr = "";
		if (!NullUtil.isNull(myCommodityInfo.commodityDetails)) {
			if (!NullUtil.isNull(myColorList)) {
				for (int i = 0; i < myColorList.size(); i++) {
					CommodityDetailSelectBean colorItem = myColorList.get(i);
					if (colorItem.isSelect) {
						colorStr = colorItem.name;
					}
				}
			}// 颜色结束

			if (!NullUtil.isNull(mySizeList)) {
				for (int i = 0; i < mySizeList.size(); i++) {
					CommodityDetailSelectBean sizeItem = mySizeList.get(i);
					if (sizeItem.isSelect) {
						sizeStr = sizeItem.name;
					}
				}
			}// 尺码结束

			// A row counts when it matches both strings, or only the non-empty one when the other
			// is empty. Later matching rows overwrite earlier ones, so the last match sets
			// myLeftCount and detailId. Example: color red, no size, rows (red,S,4) and (red,M,7)
			// give 7.
			for (int i = 0; i < myCommodityInfo.commodityDetails.size(); i++) {
				RspCommodityDetailBean.CommodityDetails item = myCommodityInfo.commodityDetails
						.get(i);
				if (!NullUtil.isNull(colorStr) && !NullUtil.isNull(sizeStr)) {
					if (item.color != null && item.color.equals(colorStr)) {
						if (sizeStr.equals(item.size + "")) {// 库存找到
							myLeftCount = item.leftCount;
							detailId = item.detailId;
						}
					}
				}

				if (!NullUtil.isNull(colorStr) && NullUtil.isNull(sizeStr)) {// 没有尺码
					if (item.color != null && item.color.equals(colorStr)) {
						myLeftCount = item.leftCount;
						detailId = item.detailId;
					}
				}

				if (NullUtil.isNull(colorStr) && !NullUtil.isNull(sizeStr)) {// 根据尺码
					if (sizeStr.equals(item.size + "")) {// 库存找到
						myLeftCount = item.leftCount;
						detailId = item.detailId;
					}
				}
			}
			// Uses the field set by initHeadView, so this text update depends on the commodity
			// header having run.
			commodity_leftcount.setText("剩余库存:" + myLeftCount);
		}
	}
}
