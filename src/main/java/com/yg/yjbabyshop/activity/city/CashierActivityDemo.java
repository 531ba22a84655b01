/*
 * Shows the payment screen for one service or commodity order and lets the user pay by WeChat, by
 * Alipay, or fully by coupons. getIntentData loads the order beans from the launching Intent, and
 * initView turns them into price labels. onResume refetches unused coupons, and returning from the
 * coupon list recalculates the displayed total. The displayed total label is itself the amount
 * source: GetPirce parses it, and that value gates which payment choices are allowed. On confirm,
 * payOrderInfo builds a JSON body through initPayment into the static boby, posts it on a worker
 * thread, then hands off to the WeChat SDK, to Alipay's PayTask, or to coupon completion.
 */
package com.yg.yjbabyshop.activity.city;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.MyApp;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.adapter.CommodityListCashierAdapter;
import com.yg.yjbabyshop.adapter.ServiceListCheckAdapter;
import com.yg.yjbabyshop.bean.PayOrderModel;
import com.yg.yjbabyshop.bean.PayResult;
import com.yg.yjbabyshop.bean.ReqCommodityInfoBean;
import com.yg.yjbabyshop.bean.ReqCommodityOrderInfoBean;
import com.yg.yjbabyshop.bean.RspAliPayOrderInfoBean;
import com.yg.yjbabyshop.bean.RspCommodityOrderIdBean;
import com.yg.yjbabyshop.bean.RspCouponListBean;
import com.yg.yjbabyshop.bean.RspWxPayOrderInfoBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.LogUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.DialogCreator;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CashierActivityDemo extends BaseActivity{
	
	/**
	 * Chooses which optional rows showLayout displays; service orders never show the postage row.
	 */
	enum UI_STATE{
		Service_Order,
		Commondity_Order,
	}
	
	

	/**
	 * Message code that marks an Alipay result when the pay thread posts to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	@ViewInject(id = R.id.cashier_scrollview)
	ScrollView cashier_scrollview;
	@ViewInject(id = R.id.order_price)
	TextView order_price;
	@ViewInject(id = R.id.order_no)
	TextView order_no;
	@ViewInject(id=R.id.title_bar_name)
	TextView title_bar_name;
	@ViewInject(click="btnOnClick",id=R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(click="btnOnClick",id=R.id.ali_pay_layout)
	RelativeLayout ali_pay_layout;
	@ViewInject(id=R.id.ali_pay_rb)
	ImageView ali_pay_rb;
	@ViewInject(click="btnOnClick",id=R.id.wx_pay_layout)
	RelativeLayout wx_pay_layout;
	@ViewInject(id=R.id.wx_pay_rb)
	ImageView wx_pay_rb;
	@ViewInject(click="btnOnClick",id=R.id.ali_pay_layout_quan)
	RelativeLayout ali_pay_layout_quan;
	@ViewInject(id=R.id.ali_pay_rb_quan)
	ImageView ali_pay_rb_quan;
	@ViewInject(click="btnOnClick",id=R.id.confirm_pay_btn)
	Button confirm_pay_btn;
	@ViewInject(id = R.id.express_postage_tv)
	TextView express_postage_tv;
	@ViewInject(id = R.id.express_postage_layout)
	LinearLayout express_postage_layout;
	@ViewInject(id = R.id.goods_info)
	NoScrollListView goods_info;
	@ViewInject(id = R.id.order_all)
	RelativeLayout order_all;
	@ViewInject(id = R.id.order_price_all)
	TextView order_all_price;
	@ViewInject(id = R.id.order_kuaidi)
	RelativeLayout order_kuaidi;
	@ViewInject(id = R.id.order_price_kuaidi)
	TextView order_kuaidi_price;
	/**
	 * Formatted sum of the discounts from the last coupon selection, shown in the coupon row and
	 * summary.
	 */
	private String all_price;
	@ViewInject(id = R.id.order_youhuiquan)
	RelativeLayout order_youhuiquan;
	@ViewInject(id = R.id.order_price_youhuiquan)
	TextView order_youhuiquan_price;
	@ViewInject(id = R.id.quan_id)
	TextView quan_id;
	@ViewInject(id=R.id.coupon_name)
	TextView coupon_name;
	@ViewInject(id=R.id.coupon_expirydate)
	TextView coupon_expirydate;
	@ViewInject(id=R.id.coupon_description)
	TextView coupon_description;
	@ViewInject(id=R.id.coupon_icon)
	ImageView coupon_icon;
	private RspCouponListBean myCouponList = null;
	/**
	 * Unused coupons from the last successful fetch, passed to CouponListActivity; an empty list
	 * makes the coupon option show a toast instead.
	 */
	public List<RspCouponListBean.CouponListInfo> couponList = new ArrayList<RspCouponListBean.CouponListInfo>();
	private RspCommodityOrderIdBean.CommondityOrderInfo myServiceOrderInfo = null;
	private ReqCommodityOrderInfoBean myReqServiceOrderInfoBean = null;
	private RspCommodityOrderIdBean.CommondityOrderInfo myCommondityOrderInfo = null;
	private List<ReqCommodityInfoBean> myCommodityList;
	private ServiceListCheckAdapter myServiceListCheckAdapter;
	private CommodityListCashierAdapter commodityListCashierAdapter;
	/**
	 * Starts at 0, so WeChat is the default. Cancelling all coupons sets it to 4, which matches no
	 * branch in payOrderInfo, so the user must pick again.
	 */
	private int isPayment = 0;	//0表示微信、1表示支付宝、2表示优惠券
	private boolean isServiceOrder = false;
	private RspAliPayOrderInfoBean myRspAliPayOrderInfoBean = null;
	private RspWxPayOrderInfoBean myRspWxPayOrderInfoBean = null;
	/**
	 * Created while the activity's fields are initialised, with the activity as context; genPayReq
	 * registers the app id on it before sending.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	private PayReq req;
	private StringBuffer sb;
	/**
	 * A non-empty value means delivery: it turns isExpress on and makes initPayment send
	 * consumeType DEL with this address id.
	 */
	private String expressId = "";
	private String wareHouseId = "";
	private boolean come_coup = false;	//是否从优惠券列表过来的
	private List<PayOrderModel.Commodity> commodities = new ArrayList<PayOrderModel.Commodity>();
	/**
	 * Coupon selection returned by the coupon list; each map carries "P", a discount amount, and
	 * "ID", a coupon id.
	 */
	private ArrayList<HashMap<String, Integer>> myItem = new ArrayList<HashMap<String, Integer>>();
	/**
	 * Amount left after coupon discounts; it is reset to -0.0001 when coupons are cancelled so no
	 * coupon result lingers.
	 */
	private double pirce = -0.0001;
	/**
	 * Set by payOrderInfo to "TEN", "ALI" or "-1" just before the body is built, and copied into
	 * it by initPayment.
	 */
	private String paytype = null;
	private boolean isExpress = false;	//true需要快递
	private List<ReqCommodityInfoBean> orderDetails;
	/**
	 * Product total before coupons and postage, taken from the order bean; coupon discounts are
	 * subtracted from it.
	 */
	private int service_not;
	/**
	 * Order id from the bean, forwarded to the coupon list screen.
	 */
	private int order_id;
	/**
	 * Static handle to the live screen; onDestroy clears it only if it still points here, so a
	 * newer instance keeps its reference.
	 */
	public static CashierActivityDemo instance = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashier);
		ExitApplication.getInstance().addActivity(this);
		// Binds the annotated views; it must run before getIntentData, whose showLayout call
		// already touches order_kuaidi.
		new FinalActivityHelper(this).initView();
		
		// Must precede initView, which dereferences the order beans and flags filled in here.
		getIntentData();
		
		initView();
		
		instance = this;
		
	}
	
	/**
	 * 支付成功后回传订单数据
	 */
	public static  String boby = null;
	/**
	 * Posts the static boby, the last body built by initPayment, on a background thread; only the
	 * Alipay success path in mHandler calls this.
	 */
	protected void ResultPost() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpDataUtil.getOK(CashierActivityDemo.this,boby) ;
			}
		}).start();
	}
	
	/**
	 * requestCode is ignored, so any returning screen with a result code of 0 and non-null data is
	 * treated as a coupon selection.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null)
			return;
		switch (resultCode) {
		case 0:
			myItem = (ArrayList<HashMap<String, Integer>>) data.getSerializableExtra("coupon_info");
			// A missing "C" extra counts as coming from the coupon list, which makes the next
			// getCoupon clear the list first.
			come_coup = data.getBooleanExtra("C", true);
			if (!myItem.isEmpty()) 
			{
				commodities.clear();
				// p sums the discounts. With service_not 5000 and coupons whose P values are 1000
				// and 500, p is 1500, and pirce is the parsed form of calculation(3500).
				int p=0;
				for (HashMap<String, Integer> integer : myItem) 
				{
					p=p+integer.get("P");
					LogUtils.e("p___________"+p);
					PayOrderModel.Commodity commodity = new PayOrderModel.Commodity();
					commodity.setCommodityId(integer.get("ID"));
					commodities.add(commodity);
				}
				LogUtils.e("___"+p);
				all_price = StringUtil.calculation(p);
				quan_id.setText("优惠券" + myItem.size() + "张\t\t\t共计优惠" + all_price + "元");
				order_youhuiquan.setVisibility(View.VISIBLE);
				order_youhuiquan_price.setText(all_price + "元");
				pirce=Double.parseDouble(StringUtil.calculation(service_not-p).trim());
				// When the discounts cover the whole product total, only postage or "0 元" is
				// shown. A zero total is what lets payOrderInfo accept coupon-only payment, and it
				// also makes SetPay refuse WeChat and Alipay.
				if (pirce>0) 
				{
					if (isExpress)
						order_all_price.setText(StringUtil.calculation((int)Math.round(pirce*100)+myCommondityOrderInfo.postage)+" 元");
					else
						order_all_price.setText(pirce+" 元");
				}else
				{	
					if (isExpress)
						order_all_price.setText(StringUtil.calculation(myCommondityOrderInfo.postage)+"元");
					else {
						order_all_price.setText("0 元");
						ToastUtil.showShort(this, "可直接付款");
					}
				}

			} else {
				// An empty selection cancels coupons: no coupon ids are sent, no payment method is
				// selected, and the undiscounted total is shown again.
				commodities.clear();
					isPayment = 4;
				/****************
				 * 取消优惠券时,应该清空pirce
				 */
				pirce = -0.0001;
				ali_pay_rb_quan.setBackgroundResource(R.drawable.cashier_unselect_icon);
				quan_id.setText("推荐有优惠券的用户使用");
				order_youhuiquan.setVisibility(View.GONE);
				order_youhuiquan_price.setText("");
				if (isExpress)
					order_all_price.setText(StringUtil.calculation(service_not+myCommondityOrderInfo.postage)+"元");
				else
					order_all_price.setText(StringUtil.calculation(service_not)+"元");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Only toggles the postage row; commodity orders show it just when delivery was chosen.
	 */
	private void showLayout(UI_STATE ui) {
		switch (ui) {
		case Service_Order:
			order_kuaidi.setVisibility(View.GONE);
			break;
		case Commondity_Order:
			if (isExpress) 
				order_kuaidi.setVisibility(View.VISIBLE);
			else
				order_kuaidi.setVisibility(View.GONE);
			break;

		}
	}

	private void getIntentData() {
		Intent intent = getIntent();
		isServiceOrder = intent.getBooleanExtra("isServiceOrder", false);
		if (isServiceOrder) {
			// The service path needs both the "service_order_info" and "req_service_order" extras,
			// since order_id and initView read them at once.
			myServiceOrderInfo = (RspCommodityOrderIdBean.CommondityOrderInfo) intent.getSerializableExtra("service_order_info");
			myReqServiceOrderInfoBean = (ReqCommodityOrderInfoBean) intent.getSerializableExtra("req_service_order");
			order_id = myServiceOrderInfo.orderId;
			showLayout(UI_STATE.Service_Order);
		} else {
			myCommondityOrderInfo = (RspCommodityOrderIdBean.CommondityOrderInfo) intent.getSerializableExtra("commondity_order_info");
			myCommodityList = (List<ReqCommodityInfoBean>) intent.getSerializableExtra("req_commondity_order");
			order_id = myCommondityOrderInfo.orderId;
			expressId = intent.getStringExtra("expressId");
			// Delivery is decided once, here, from the presence of expressId.
			if (NullUtil.isNull(expressId)) 
				isExpress = false;
			else
				isExpress = true;
			// A non-empty warehouse id later makes initPayment send consumeType DOOR.
			wareHouseId = intent.getStringExtra("wareHouseId");
			LogUtils.e("_______________"+wareHouseId + "\n"+expressId);
			showLayout(UI_STATE.Commondity_Order);
		}
		
	}
	
	
	/**
	 * 获取用户优惠券信息
	 */
	private void getCoupon() {
		// The list is always rebuilt from the server result; it is also emptied up front when
		// returning from the coupon list, so a failed fetch then leaves it empty rather than
		// stale.
		if (come_coup)
			couponList.clear();
		addLoginUI("");
		new Thread(new Runnable() {
			@Override
			public void run() {
				myCouponList = HttpDataUtil.getCouponList(CashierActivityDemo.this);
				runOnUiThread(new Runnable() {
					public void run() {
					//查询用户未使用优惠券
						if ((myCouponList != null) && myCouponList.resultStatus && (!NullUtil.isNull(myCouponList.resultData))) {
							couponList.clear();
							for (int i = 0; i < myCouponList.resultData.size(); ++i) {
								RspCouponListBean.CouponListInfo item = myCouponList.resultData.get(i);
								if ("UNUSED".equals(item.status)) {
									couponList.add(item);
								}
							}
						}
						removeLoadingUI();
					}
				});
			}
		}).start();
	}

	private void initView() {
		initTitleBar("支付订单");
		if (isServiceOrder) {
			// Service orders have no postage, so the product total is also the initial amount
			// payable.
			order_price.setText(StringUtil.calculation(myServiceOrderInfo.productTotalFee)+"元");
			order_no.setText(myServiceOrderInfo.outTradeNo);
			order_all_price.setText(StringUtil.calculation(myServiceOrderInfo.productTotalFee)+"元");
			service_not=myServiceOrderInfo.productTotalFee;
			orderDetails = myReqServiceOrderInfoBean.orderDetails;
			myServiceListCheckAdapter = new ServiceListCheckAdapter(CashierActivityDemo.this,orderDetails);
			goods_info.setAdapter(myServiceListCheckAdapter);
		} else {
			service_not=myCommondityOrderInfo.productTotalFee;
			order_price.setText(StringUtil.calculation(myCommondityOrderInfo.productTotalFee)+"元");
			order_no.setText(myCommondityOrderInfo.outTradeNo);
			if (isExpress) {
				order_kuaidi_price.setText(StringUtil.calculation(myCommondityOrderInfo.postage)+"元");
				// With delivery, the payable total starts as product total plus postage;
				// onActivityResult recomputes it the same way after coupons.
				order_all_price.setText(StringUtil.calculation(myCommondityOrderInfo.productTotalFee + myCommondityOrderInfo.postage) +"元");
			}else {
				order_all_price.setText(StringUtil.calculation(myCommondityOrderInfo.productTotalFee)+"元");
			}
			commodityListCashierAdapter = new CommodityListCashierAdapter(CashierActivityDemo.this,myCommodityList);
			goods_info.setAdapter(commodityListCashierAdapter);
		}
		// Posting runs the scroll after the current layout pass, so the views already have sizes.
		mHandler.post(scrollViewRunable);
	}

	/**
	 * Wired to the layouts through the click="btnOnClick" annotation attributes.
	 */
	public void btnOnClick(View v) {
		switch(v.getId()) {
		case R.id.v2_title_bar_btnback:
			dialogQuit();
			break;
		//优惠券
		case R.id.ali_pay_layout_quan:
			// choosePay(2) runs before launching, so the coupon option stays selected even if the
			// user returns without choosing. Request code 1010 is not checked on return.
			if (!NullUtil.isNull(couponList)) {
				choosePay(2);
				Intent intent = new Intent(this, CouponListActivity.class);
				intent.putExtra("coupon_list", (Serializable) couponList);
				intent.putExtra("orderId", order_id);
				intent.putExtra("ID", order_no.getText().toString());
				startActivityForResult(intent, 1010);
			} else
				ToastUtil.showShort(this, "无可用优惠券");
			break;
		//微信支付	
		case R.id.wx_pay_layout:
			choosePay(0);
			break;
		//支付宝支付	
		case R.id.ali_pay_layout:
			choosePay(1);
			break;	
		case R.id.confirm_pay_btn:
			if (!isServiceOrder && isExpress && NullUtil.isNull(expressId)){
				ToastUtil.showShort(this, "请返回重新选择收货地址!");
				break;
			}
			// payOrderInfo dispatches on isPayment, the last method chosen.
			payOrderInfo();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed and goes through the same give-up confirmation as the title bar button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialogQuit();
			result = true;
		}
		else
			result = super.onKeyDown(keyCode, event);
		return result;
		
	}
	
	/**
	 * 退出界面
	 */
	private Dialog dialogCreator = null;
	/**
	 * Only the confirm button finishes the screen; the cancel listener does nothing, so the dialog
	 * simply closes.
	 */
	private void dialogQuit() {
		dialogCreator = DialogCreator.createConfirmDialogInt(this, R.string.giveup_pay,
				new View.OnClickListener() {
					// 确认放弃支付
					@Override
					public void onClick(View arg0) {
						finish();
					}
				}, new View.OnClickListener() {
					// 取消按钮 被点击
					@Override
					public void onClick(View arg0) {
					}
				}, false, 0, 0, true);
		DialogCreator.showDialog(CashierActivityDemo.this, dialogCreator);
	}

	/**
	 * Coupon-only payment is accepted only when the displayed total parses to exactly 0; otherwise
	 * the user is told to pay the rest by Alipay or WeChat.
	 */
	private void payOrderInfo() {
		if (isPayment == 0) 
		{
			paytype="TEN";
			getWxPayOrderInfo();
		}
		else if (isPayment == 1) 
		{
			paytype="ALI";
			getAliPayOrderInfo();
		}
		else if (isPayment == 2) {
		if (GetPirce()==0) {
			paytype="-1";
			getQuanOrder();
		}else {
			ToastUtil.showShort(this, "请选择支付宝或微信支付余款!");	
		}
		} else
			ToastUtil.showShort(this, "请选择支付方式");
	}
	
	/**
	 * 优惠券订单获取接口
	 */
	private void getQuanOrder() {
		// The body is built on the UI thread because initPayment reads the total label; only the
		// network call runs on the worker.
		addLoginUI("正在生成订单...");
		boby = initPayment();
		new Thread(new Runnable() {
			@Override
			public void run() {
				myRspAliPayOrderInfoBean = HttpDataUtil.getQuanOrder(CashierActivityDemo.this,boby);
				runOnUiThread(new Runnable() {
					public void run() {
						removeLoadingUI();
						// A response with resultStatus false shows the server's errorMessage; a
						// null response gets a generic failure toast.
						if ((myRspAliPayOrderInfoBean != null) && myRspAliPayOrderInfoBean.resultStatus) {
							commodities.clear();
							QuanOK();
						} else if ((myRspAliPayOrderInfoBean != null) && (myRspAliPayOrderInfoBean.resultStatus == false)) {
							ToastUtil.showShort(CashierActivityDemo.this, myRspAliPayOrderInfoBean.errorMessage);
						} else {
							ToastUtil.showShort(CashierActivityDemo.this, "生成订单信息失败!");
						}
					}
				});
			}
		}).start();
	}
	
	/**
	 * 优惠券支付成功
	 */
	private void QuanOK() {
		{
			ToastUtil.showShort(this, "支付成功");
			// Coupon payment finishes like a successful Alipay payment but skips ResultPost.
			aliPayResult();
		}
		
	}

	/**
	 * 支付宝支付
	 */
	private void getAliPayOrderInfo() {
		addLoginUI("正在生成订单...");
		boby = initPayment();
		new Thread(new Runnable() {
			@Override
			public void run() {
				myRspAliPayOrderInfoBean = HttpDataUtil.getAliPayOrderInfo(CashierActivityDemo.this,boby);
				runOnUiThread(new Runnable() {
					public void run() {
						removeLoadingUI();
						// The selected coupon ids are cleared only once the server accepts the
						// order, so a failed request can be retried with the same coupons.
						if ((myRspAliPayOrderInfoBean != null) && myRspAliPayOrderInfoBean.resultStatus) {
							commodities.clear();
							aliPay();
						} else if ((myRspAliPayOrderInfoBean != null) && (myRspAliPayOrderInfoBean.resultStatus == false)) {
							ToastUtil.showShort(CashierActivityDemo.this, myRspAliPayOrderInfoBean.errorMessage);
						} else {
							ToastUtil.showShort(CashierActivityDemo.this, "生成订单信息失败!");
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Service orders send consumeType CON. Commodity orders send DEL when an address id exists,
	 * but DOOR when a warehouse id exists; DOOR wins if both are set.
	 */
	private String initPayment() {
		PayOrderModel model = new PayOrderModel();
		if (isServiceOrder) {
			model.outTradeNo = myServiceOrderInfo.outTradeNo;
			model.consumeType="CON";
		}else {
			model.outTradeNo = myCommondityOrderInfo.outTradeNo;
			if (!NullUtil.isNull(expressId)) {
				model.consumeType="DEL";
				model.addressId=expressId;
			}
			if (!NullUtil.isNull(wareHouseId)) {
				model.consumeType="DOOR";
				model.wareHouseId=wareHouseId;
			}
		}
		// With no coupons, one placeholder commodity with id -1 is added; that placeholder stays
		// in commodities until a successful order clears it.
		if (NullUtil.isNull(commodities) || commodities.isEmpty())
		{
			PayOrderModel.Commodity commodity = new PayOrderModel.Commodity();
			commodity.setCommodityId(-1);
			commodities.add(commodity);
			model.commodities = commodities;
		}else
			model.commodities = commodities;
		// Price is taken from GetPirce only when the label has text, so it is the discounted total
		// including any postage.
		if (!NullUtil.isNull(order_all_price.getText().toString().trim()))
			model.price=String.valueOf(GetPirce());
		model.paytype=paytype;
		Gson gson = new Gson();
		String boby = gson.toJson(model);
		return boby;
	}

	private void aliPay() {
		String orderInfo = myRspAliPayOrderInfoBean.resultData.signParam;
		String sign = myRspAliPayOrderInfoBean.resultData.sign;
		// The Alipay pay string is the server's signParam, then &sign="<server sign>", then
		// &sign_type="RSA" from getSignType.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(CashierActivityDemo.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * 微信支付
	 */
	private void getWxPayOrderInfo() {
		addLoginUI("正在生成订单...");
		boby = initPayment();
		new Thread(new Runnable() {
			@Override
			public void run() {
				myRspWxPayOrderInfoBean = HttpDataUtil.getWxPayOrderInfo(CashierActivityDemo.this,boby);
				runOnUiThread(new Runnable() {
					public void run() {
						removeLoadingUI();
						if ((myRspWxPayOrderInfoBean != null) && myRspWxPayOrderInfoBean.resultStatus) {
							// Same flow as the Alipay request; on success the WeChat prepay data
							// in myRspWxPayOrderInfoBean feeds genPayReq.
							commodities.clear();
							wxPay();
						} else if ((myRspWxPayOrderInfoBean != null) && (myRspWxPayOrderInfoBean.resultStatus == false)) {
							ToastUtil.showShort(CashierActivityDemo.this, myRspWxPayOrderInfoBean.errorMessage);
						} else {
							ToastUtil.showShort(CashierActivityDemo.this, "生成订单信息失败!");
						}
					}
				});
			}
		}).start();
	}

	private void wxPay() {
		// Both are rebuilt for each payment attempt.
		req = new PayReq();
		sb = new StringBuffer();
		genPayReq();
	}

	private void genPayReq() {
		req.appId = "YOUR_WECHAT_APP_ID";
		// partnerId, prepayId, nonceStr and timestamp all come from the server's prepay response.
		req.partnerId = myRspWxPayOrderInfoBean.resultData.partnerId;
		req.prepayId = myRspWxPayOrderInfoBean.resultData.prepayId;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = myRspWxPayOrderInfoBean.resultData.nonceStr;
		req.timeStamp = myRspWxPayOrderInfoBean.resultData.timestamp;
		
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		
		// 签名由服务端生成
		req.sign = myRspWxPayOrderInfoBean.resultData.paySign;
		sb.append("sign\n" + req.sign + "\n\n");
		// The app id is registered right before sendReq, which hands the request to the WeChat
		// client.
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		msgApi.sendReq(req);
		try {
			// Blocks the calling thread for 200 ms after sending; an interrupt is only printed.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择支付方式
	 * @param isPay 
	 */
	private void choosePay(int isPay) {		//2表示优惠券支付
		switch(isPay) {
			case 0:
				SetPay(wx,0,wx_pay_rb,ali_pay_rb);
				break;
			case 1:
				SetPay(ali,1,ali_pay_rb,wx_pay_rb);
				break;
			case 2:
				isPayment = 2;
				wx_pay_rb.setBackgroundResource(R.drawable.cashier_unselect_icon);
				ali_pay_rb.setBackgroundResource(R.drawable.cashier_unselect_icon);
				ali_pay_rb_quan.setBackgroundResource(R.drawable.cashier_select_icon);
				break;
		}
	}

	private boolean wx = true;
	private boolean ali= true;
	/**
	 * When the displayed total is already 0, WeChat or Alipay cannot be chosen and isPayment keeps
	 * its value.
	 */
	private void SetPay(boolean is,int id,ImageView iv_true,ImageView iv_false) {	
		if (GetPirce()!=0) {
			if (is) {
				isPayment = id;
				iv_true.setBackgroundResource(R.drawable.cashier_select_icon);
				iv_false.setBackgroundResource(R.drawable.cashier_unselect_icon);
			}else {
				iv_true.setBackgroundResource(R.drawable.cashier_select_icon);
			} 
		}else {
			ToastUtil.showShort(this, "请直接支付即可");
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Coupons are refetched on every resume, including the return from the coupon list.
		getCoupon();
		MyApp.isService = isServiceOrder;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		if (instance == this)
			instance = null;
		super.onDestroy();
	}
	
	/**
	 * Also used to post scrollViewRunable; only SDK_PAY_FLAG messages carry payment results.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					ToastUtil.showShort(CashierActivityDemo.this, "支付成功");
					// After a success, ResultPost starts its background post before aliPayResult
					// finishes the screen.
					ResultPost();
					aliPayResult();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// “8000”代表支付结果还在等待确认
					ToastUtil.showShort(CashierActivityDemo.this, "支付结果确认中");
				} else {
					ToastUtil.showShort(CashierActivityDemo.this, "支付失败");
				}
				break;
			}
			}
		};
	};
	Runnable scrollViewRunable  =  new Runnable()  
    {  
        
        @Override  
        public void run()  
        {  
        	// Offsets the scroll view 20 pixels from the top.
        	cashier_scrollview.scrollTo(0, 20);  
        }  
    };
	/**
	 * For commodity orders, removes from MyApp.myShopCart each entry whose commodityId matches an
	 * ordered item, then opens PaySuccessActivity with the isService flag and closes this screen.
	 */
	private void aliPayResult() {
		if (!isServiceOrder) {
			List<ReqCommodityInfoBean> orderDetails = myCommodityList;
			for (int i=0 ;i < orderDetails.size(); i++) {
				ReqCommodityInfoBean orderItem = orderDetails.get(i);
				for (int j=0;j < MyApp.myShopCart.size(); j++) {
					ReqCommodityInfoBean myItem = MyApp.myShopCart.get(j);
					if (orderItem.commodityId == myItem.commodityId) {
						MyApp.myShopCart.remove(j);
					}
				}
			}
		}
		IntentUtils.getInstance().startActivity(this, PaySuccessActivity.class, "isService", isServiceOrder);
		finish();
	}
	/**
	 * Drops the last character of the trimmed label and parses the rest. For example, "0 元" gives
	 * "0 ", which parseDouble reads as 0.0. A label whose remaining text is not numeric throws
	 * NumberFormatException.
	 */
	public double GetPirce() {
		double d = Double.parseDouble(order_all_price.getText().toString().trim().substring(0,
		order_all_price.getText().toString().trim().length() - 1));
		return d;
	}
}
