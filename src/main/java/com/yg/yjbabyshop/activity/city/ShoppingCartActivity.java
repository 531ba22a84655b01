/*
 * Shows the shopping cart kept in MyApp.myShopCart through a local list, recommended, which backs
 * the list adapter. Each onResume copies the shared cart into that list, reads the login token,
 * then updates the select-all state and the total of the selected items. Tapping an item toggles
 * its isSelect flag, the select-all row sets every item at once, and a long press removes one item
 * from both lists after a confirmation dialog. The delete button empties the whole cart, and the
 * pay button passes the selected items to OrderCommodityCheckActivity as one order. The activity
 * is registered with EventBus from onCreate to onDestroy, and any AnyEventType it receives
 * recomputes the total.
 */
package com.yg.yjbabyshop.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.MyApp;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.account.LoginActivity;
import com.yg.yjbabyshop.adapter.ShoppingCartListViewAdapter;
import com.yg.yjbabyshop.bean.AnyEventType;
import com.yg.yjbabyshop.bean.ReqCommodityInfoBean;
import com.yg.yjbabyshop.bean.ReqCommodityOrderInfoBean;
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.LogUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.DialogCreator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity {

	@ViewInject(id = R.id.title_bar_name)
	TextView title_bar_name;
	@ViewInject(id = R.id.shopping_cart_lv)
	ListView shopping_cart_lv;
	@ViewInject(id = R.id.radio_check_all)
	LinearLayout radio_check_all;
	@ViewInject(id = R.id.radio_check_icon_iv)
	ImageView radio_check_icon_iv;
	@ViewInject(click = "btnOnClick", id = R.id.pay_delete)
	TextView pay_delete;
	@ViewInject(click = "btnOnClick", id = R.id.pay_ment_tv)
	TextView pay_ment_tv;
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(id = R.id.count_money_tv)
	TextView count_money_tv;
	@ViewInject(id = R.id.nodata_bg)
	RelativeLayout nodata_rel;
	Window window;

	/**
	 * Holds the same bean objects as MyApp.myShopCart, in the same order, so an index or an
	 * isSelect change applies to both lists.
	 */
	private List<ReqCommodityInfoBean> recommended = new ArrayList<ReqCommodityInfoBean>();
	// 适配器
	private ShoppingCartListViewAdapter myShoppingCartListViewAdapter = null;
	// 记录全选状态
	private boolean isSelectAll = false;

	// 记录至少要有一条是选中状态
	private boolean isSelect = false;

	/**
	 * Set on each onResume from whether a stored access token exists; it decides whether paying
	 * goes to the order screen or to login.
	 */
	private boolean isLogin = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		window = getWindow();
		WindowManager.LayoutParams attrs = window.getAttributes();
		attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
		window.setAttributes(attrs);
		setContentView(R.layout.activity_shopping_cart);
		ExitApplication.getInstance().addActivity(this);
		FinalActivityHelper myFinalActivityHelper = new FinalActivityHelper(
				this);
		myFinalActivityHelper.initView();
		initView();
		// The adapter is built once over recommended; later refreshes only refill that list, and
		// onCreate always runs before the first onResume that calls initData.
		initShoppingCartView();
		initEvent();
		// Paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	private void initView() {
		initTitleBar("购物车");
	}

	private void initData() {
		if (!NullUtil.isNull(recommended)) {
			recommended.clear();
		}
		// With false, getlist only reports whether the shared cart is empty and changes nothing.
		if (getlist(false)) {
			nodata_rel.setVisibility(View.VISIBLE);
			shopping_cart_lv.setVisibility(View.GONE);

		} else {
			nodata_rel.setVisibility(View.GONE);
			shopping_cart_lv.setVisibility(View.VISIBLE);
			// Only the references are copied, so isSelect flags set earlier survive the clear and
			// refill, and selections persist between visits.
			recommended.addAll(MyApp.myShopCart);
			myShoppingCartListViewAdapter.notifyDataSetChanged();
		}
	}

	private void initShoppingCartView() {
		myShoppingCartListViewAdapter = new ShoppingCartListViewAdapter(this,
				recommended);
		shopping_cart_lv.setAdapter(myShoppingCartListViewAdapter);

	}

	private void initEvent() {
		radio_check_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (getlist(false)) {
					ToastUtil.showShort(ShoppingCartActivity.this, "购物车空空,赶紧采购去吧");
				} else {
					// A second tap on a fully selected cart deselects every item.
					if (!isSelectAll) {
						radio_check_icon_iv
								.setBackgroundResource(R.drawable.radio_check_icon);
						pay_delete.setVisibility(View.VISIBLE);
						isSelectAll = true;
						isSelect = true;
					} else {
						isSelectAll = false;
						isSelect = false;
						radio_check_icon_iv
								.setBackgroundResource(R.drawable.radio_icon);
						pay_delete.setVisibility(View.INVISIBLE);
					}
					setCheck(isSelectAll);
					setTotalMoney();
				}
			}
		});
		shopping_cart_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// The ListView position is used directly as an index into recommended.
				ReqCommodityInfoBean myReqCommodityInfoBean = recommended
						.get(position);
				if (myReqCommodityInfoBean.isSelect) {
					myReqCommodityInfoBean.isSelect = false;
				} else {
					myReqCommodityInfoBean.isSelect = true;
				}
				myShoppingCartListViewAdapter.notifyDataSetChanged();
				// Re-derives the select-all icon after a single toggle; for example, selecting the
				// last unselected item of three sets the icon to checked.
				checkAll();
				setTotalMoney();
			}
		});
		shopping_cart_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				showdialog(position);
				return true;
			}
		});
	}

	/**
	 * Removes the same index from both lists, which depends on recommended having been filled from
	 * myShopCart in the same order.
	 */
	protected void showdialog(final int postion) {
		View.OnClickListener okListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				recommended.remove(postion);
				MyApp.myShopCart.remove(postion);
				myShoppingCartListViewAdapter.notifyDataSetChanged();
				checkAll();
				setTotalMoney();
			}
		};
		DialogCreator.createConfirmDialogInt(
				ShoppingCartActivity.this,
				R.string.cart_msg,
				okListener,
				null,
				true,
				R.string.app_delete,
				R.string.ok, false);

	}

	/**
	 * Unless every item is selected, isSelectAll is cleared, the check icon is reset and the
	 * delete button is hidden; isSelect is still updated.
	 */
	private void checkAll() {
		int countSelect = 0;
		int countUnSelect = 0;
		// On a null list, the flags and the icon stay as they were.
		if (!NullUtil.isNull(recommended)) {
			for (int i = 0; i < recommended.size(); i++) {
				ReqCommodityInfoBean myReqCommodityInfoBean = recommended
						.get(i);
				if (myReqCommodityInfoBean.isSelect) {
					countSelect++;
				} else {
					countUnSelect++;
				}
			}

			if (countSelect > 0) {
				isSelect = true;
			} else {
				isSelect = false;
			}

			// An empty list gives 0 == 0, so it counts as all selected and shows the delete
			// button.
			if (countSelect == recommended.size()) {
				isSelectAll = true;
				radio_check_icon_iv
						.setBackgroundResource(R.drawable.radio_check_icon);
				pay_delete.setVisibility(View.VISIBLE);
			} else {
				isSelectAll = false;
				radio_check_icon_iv.setBackgroundResource(R.drawable.radio_icon);
				pay_delete.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 设置勾选项的总金额
	 */
	private void setTotalMoney() {
		count_money_tv.setText("￥"
				+ StringUtil.calculation(getTotalMoney()));
	}

	/**
	 * 计算勾选项的价钱
	 */
	private int getTotalMoney() {
		int count = 0;
		if (!recommended.isEmpty()) {
			for (int i = 0; i < recommended.size(); i++) {
				ReqCommodityInfoBean item = recommended.get(i);
				if (item.isSelect) {

					if (item.buyingStatus) {
						// If this returns false, the item falls back to the same pricing rules as
						// an item without buyingStatus.
						if (DateUtil.initSeckillCountdowns_boolean(item.sysTime,
								item.startTime, item.durationTime)) {
							count += item.buyingPrice * item.count;
						} else {
							if (item.discountStatus == false) {
								if (Constants.PROMPRIE == item.popprice) {
									count += item.count * item.price;
								} else {
									count += item.count * item.popprice;
								}
							} else {
								count += item.count * item.discount;
							}

						}
					} else {
						if (item.discountStatus == false) {
							if (Constants.PROMPRIE == item.popprice) {
								count += item.count * item.price;
							} else {
								count += item.count * item.popprice;
							}
						} else {
							count += item.count * item.discount;
						}
					}

				}
			}

			// Both branches return count, so an empty list totals 0.
			return count;
		} else {
			return count;
		}
	}

	// 全选或全不选
	private void setCheck(boolean isSelect) {
		for (int i = 0; i < recommended.size(); i++) {
			ReqCommodityInfoBean myReqCommodityInfoBean = recommended
					.get(i);
			    myReqCommodityInfoBean.isSelect = isSelect;
		}
		myShoppingCartListViewAdapter.notifyDataSetChanged();
	}

	// 点击事件
	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.pay_delete:
			// This clears the entire cart, selected or not; when the cart was already empty,
			// nothing happens.
			if (!getlist(true)) {
				pay_delete.setVisibility(View.INVISIBLE);
				radio_check_icon_iv.setBackgroundResource(R.drawable.radio_icon);
				isSelect = false;
				setTotalMoney();
			}
			break;

		case R.id.pay_ment_tv:
			if (isLogin) {
				// isSelect is kept up to date by checkAll, the select-all row and the delete
				// button.
				if (isSelect) {
					checkOrder();
				} else {
					ToastUtil.showShort(ShoppingCartActivity.this, "请选择购买的商品");
				}
			} else {
				ToastUtil.showShort(ShoppingCartActivity.this, "还未登陆，请登录!");
				IntentUtils.getInstance().startActivity(ShoppingCartActivity.this, LoginActivity.class,  "userJump", 404);
			}

			break;
		case R.id.v2_title_bar_btnback:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 购物车是否为空（空返回 true）；clear 为 true 且不为空时清空购物车
	 */
	private boolean getlist(boolean clear) {
		boolean isEmpty = false;
		if (MyApp.myShopCart.isEmpty()) {
			isEmpty = true;
		} else {
			if (clear) {
				MyApp.myShopCart.clear();
				recommended.clear();
				myShoppingCartListViewAdapter.notifyDataSetChanged();
				MyApp.myShopCart.clear();
				isSelectAll = false;
			}
		}
		return isEmpty;
	}

	/**
	 * Builds the order from the selected items in list order. The order type is DHL if any
	 * selected item has that type, otherwise the first selected item's type, and storeId always
	 * comes from the first selected item.
	 */
	private void checkOrder() {
		ReqCommodityOrderInfoBean req = new ReqCommodityOrderInfoBean();
		List<ReqCommodityInfoBean> orderDetails = new ArrayList<ReqCommodityInfoBean>();
		if (!NullUtil.isNull(recommended)) {
			for (int i = 0; i < recommended.size(); i++) {
				ReqCommodityInfoBean item = recommended.get(i);
				if (item.isSelect) {
					orderDetails.add(item);
				}
			}
			req.orderDetails = orderDetails;
			if (!NullUtil.isNull(orderDetails)) {
				for (ReqCommodityInfoBean info : orderDetails) {
					if ("DHL".equals(info.type)) {
						req.orderType = info.type;
						break;
					}
				}

				// For example, types [A, DHL] give DHL, while [A, B] give A.
				if (!"DHL".equals(req.orderType)) {
					req.orderType = orderDetails.get(0).type;
				}
				req.storeId = orderDetails.get(0).storeId;
			}
			LogUtils.e("req__" + req.toString());
			Intent intent = new Intent();
			intent.setClass(this, OrderCommodityCheckActivity.class);
			intent.putExtra("isJumpService", false);
			intent.putExtra("orderDetails", req);
			startActivity(intent);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// The login state depends only on whether a value is stored under "access_Token".
		String accessToken = PreferUtil.getString(ShoppingCartActivity.this,
				"access_Token");
		if (!NullUtil.isNull(accessToken)) {
			isLogin = true;
		} else {
			isLogin = false;
		}
		// initData must refill the list before checkAll and setTotalMoney read it.
		initData();
		checkAll();
		setTotalMoney();

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Called through the EventBus registration for every AnyEventType posted; it only recomputes
	 * the displayed total.
	 */
	public void onEvent(AnyEventType event) {
		setTotalMoney();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
