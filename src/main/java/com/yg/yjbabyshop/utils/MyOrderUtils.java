/*
 * Runs the order-screen actions: paying an order, requesting or cancelling a refund, confirming
 * receipt, and opening the comment, express-tracking and map screens. Most actions just fill an
 * Intent and start an activity. The refund-cancel and confirm-receipt actions run a network
 * request on a new thread and return to the UI with runOnUiThread, so their context must be an
 * Activity. The customBaseDialog field links showMyDialog to getConfirmReceipt: the dialog's ok
 * button triggers the request, and the response dismisses that dialog and clears the field.
 */
package com.yg.yjbabyshop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yg.yjbabyshop.activity.browser.WebViewActivity;
import com.yg.yjbabyshop.activity.city.AddCommentsActivity;
import com.yg.yjbabyshop.activity.city.CashierActivityDemo;
import com.yg.yjbabyshop.activity.mine.ApplicationDrawbackActivity;
import com.yg.yjbabyshop.activity.mine.BaiduActivity;
import com.yg.yjbabyshop.activity.mine.MyOrderCenter;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.bean.MyOrderMiddleBean;
import com.yg.yjbabyshop.bean.ReqCommodityInfoBean;
import com.yg.yjbabyshop.bean.ReqCommodityOrderInfoBean;
import com.yg.yjbabyshop.bean.RspCommodityOrderIdBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.widget.CustomBaseDialog;

import java.util.ArrayList;

public class MyOrderUtils {

	private static MyOrderUtils instance = null;
	/**
	 * Holds the confirm-receipt dialog from showMyDialog until cancel or the request's response.
	 * Because the class is a singleton, a second showMyDialog replaces the reference.
	 */
	private CustomBaseDialog customBaseDialog = null;

	public static MyOrderUtils getInstance() {
		if (instance == null) {
			// Locks on IntentUtils.class, so this shares a lock with IntentUtils.getInstance. It
			// only serializes the two creations.
			synchronized ((IntentUtils.class)) {
				if (instance == null) {
					instance = new MyOrderUtils();
				}
			}
		}
		return instance;
	}

	/**
	 * 普通订单付款<br>
	 * 服务类订单付款<br>
	 */
	public void defrayalOrder(Context context, boolean isServiceOrder, MyOrderMiddleBean orderMiddleBean) {
		Intent intent = new Intent(context, CashierActivityDemo.class);

		// The kind of order comes from orderType equalling "SERVER". A null orderType throws
		// NullPointerException here.
		boolean isServiceOrders = orderMiddleBean.orderType.equals("SERVER");

		if (isServiceOrders) { // 服务类
			// CommondityOrderInfo is an inner class, so a throwaway outer bean is needed to create
			// it.
			RspCommodityOrderIdBean.CommondityOrderInfo commondityOrderInfo = new RspCommodityOrderIdBean().new CommondityOrderInfo();
			commondityOrderInfo.outTradeNo = orderMiddleBean.outTradeNo;
			// Service orders take totalFee, while the commodity branch takes productTotalFee plus
			// postage and orderId.
			commondityOrderInfo.productTotalFee = orderMiddleBean.totalFee;

			ReqCommodityOrderInfoBean reqServiceOrderInfoBean = new ReqCommodityOrderInfoBean();
			ArrayList<ReqCommodityInfoBean> serviceOrderDetails = new ArrayList<ReqCommodityInfoBean>();
			// Only id and count are copied per item, wrapped in a ReqCommodityOrderInfoBean. The
			// commodity branch sends a bare list with full item details under a different key.
			for (int i = 0; i < orderMiddleBean.commodityBeans.size(); i++) {
				ReqCommodityInfoBean serviceOrderDetail = new ReqCommodityInfoBean();
				serviceOrderDetail.commodityId = orderMiddleBean.commodityBeans.get(i).commodityId;
				serviceOrderDetail.count = orderMiddleBean.commodityBeans.get(i).commodityNum;
				serviceOrderDetails.add(serviceOrderDetail);
			}
			reqServiceOrderInfoBean.orderDetails = serviceOrderDetails;
			intent.putExtra("isServiceOrder", isServiceOrders);
			intent.putExtra("service_order_info", commondityOrderInfo);
			intent.putExtra("req_service_order", reqServiceOrderInfoBean);
		} else { // 非服务类
			RspCommodityOrderIdBean.CommondityOrderInfo commondityOrderInfo = new RspCommodityOrderIdBean().new CommondityOrderInfo();
			commondityOrderInfo.outTradeNo = orderMiddleBean.outTradeNo;
			commondityOrderInfo.productTotalFee = orderMiddleBean.productTotalFee;
			commondityOrderInfo.postage = orderMiddleBean.orderPostage;
			commondityOrderInfo.orderId = orderMiddleBean.orderId;

			ArrayList<ReqCommodityInfoBean> reqCommodityInfoBeans = new ArrayList<ReqCommodityInfoBean>();
			for (int i = 0; i < orderMiddleBean.commodityBeans.size(); i++) {
				ReqCommodityInfoBean req = new ReqCommodityInfoBean();
				req.setCommodityId(orderMiddleBean.commodityBeans.get(i).commodityId);
				req.setCount(orderMiddleBean.commodityBeans.get(i).commodityNum);
				req.setDesc(orderMiddleBean.commodityBeans.get(i).commodityDesc);
				req.setName(orderMiddleBean.commodityBeans.get(i).commodityName);
				req.setIcon(orderMiddleBean.commodityBeans.get(i).commodityIcon);
				req.setPrice(orderMiddleBean.commodityBeans.get(i).commodityPrice);
				req.setPromsaleId(orderMiddleBean.commodityBeans.get(i).promsaleId);
				req.setPresentId(orderMiddleBean.commodityBeans.get(i).presentId);
				req.setPresentCommId(orderMiddleBean.commodityBeans.get(i).presentCommId);
				req.setPresentCommCount(orderMiddleBean.commodityBeans.get(i).presentCommCount);
				req.setPresentCommName(orderMiddleBean.commodityBeans.get(i).presentCommName);
				reqCommodityInfoBeans.add(req);
			}
			intent.putExtra("isServiceOrder", isServiceOrders);
			intent.putExtra("commondity_order_info", commondityOrderInfo);
			intent.putExtra("req_commondity_order", reqCommodityInfoBeans);
			// expressId and wareHouseId are sent only for commodity orders.
			intent.putExtra("expressId", orderMiddleBean.expressId);
			intent.putExtra("wareHouseId", orderMiddleBean.wareHouseId);
		}

		context.startActivity(intent);
	}

	/**
	 * 
	 * 申请退款<br>
	 */
	public void applicationDrawback(Context context, String outTradeNo, int totalFee) {
		Intent intent = new Intent(context, ApplicationDrawbackActivity.class);
		intent.putExtra("outTradeNo", outTradeNo);
		intent.putExtra("totalFee", totalFee);
		context.startActivity(intent);
	}

	/**
	 * 
	 * 取消退款<br>
	 */
	public void getRefundCancel(final Context context, final String outTradeNo) {
		// A non-Activity context throws ClassCastException here, before any thread starts.
		final Activity activity = (Activity) context;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Blocking request on the background thread, passing a fixed reason string and
				// false.
				final HttpBaseSimple baseSimple = HttpDataUtil.getApplicationDrawback(context, outTradeNo, "点错了", false);
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A null response shows nothing at all. A failed result toasts, and only
						// success closes the calling activity.
						if (baseSimple != null) {
							if (baseSimple.resultStatus) {
								ToastUtil.showLong(context, "取消退款成功。");
								activity.finish();
							} else {
								ToastUtil.showShort(context, "取消退款失败，请重试!!");
							}
						}
					}
				});
			}
		}).start();

	}

	public void showMyDialog(final Context context, final String outTradeNo) {

		// ok starts the request without closing the dialog; the response dismisses it later.
		// cancel dismisses it at once and clears the field.
		customBaseDialog = new CustomBaseDialog(context, new CustomBaseDialog.CustomDialogTest() {

			@Override
			public void ok() {
				getConfirmReceipt(context, outTradeNo);
			}

			@Override
			public void cancle() {
				customBaseDialog.dismiss();
				customBaseDialog = null;
			}
		});
		customBaseDialog.setNoticeMsg("若收到商品，请确认收货！");
		customBaseDialog.setBtnExit("确定");
		customBaseDialog.setBtnCancel("取消");
		// Touching outside cannot close the dialog, so only its two buttons end it.
		customBaseDialog.setCanceledOnTouchOutside(false);
		customBaseDialog.show();
	}

	/**
	 * 确认收货<br>
	 */
	public void getConfirmReceipt(Context context, final String outTradeNo) {
		// The context is kept for this call only. It must be an Activity, because of the
		// runOnUiThread cast below.
		final Context myContext = context;
		// Captured now, so if a later showMyDialog replaces the field, this response still
		// dismisses its own dialog. The check further down clears the field only if it still
		// points here.
		final CustomBaseDialog dialog = customBaseDialog;
		new Thread(new Runnable() {
			@Override
			public void run() {

				// the request runs here in the field initializer, on the background thread
				((Activity) myContext).runOnUiThread(new Runnable() {
					HttpBaseSimple httpBaseSimple = HttpDataUtil.getConfirmReceipt(myContext, outTradeNo);

					@Override
					public void run() {
						// There are three outcomes. Success toasts a confirmation. A failure whose
						// resultData is empty by NullUtil shows the server's errorMessage. A null
						// response or any other failure shows a generic message.
						if (null != httpBaseSimple && httpBaseSimple.resultStatus) {
							ToastUtil.showShort(myContext, "已确认收货");
							dialog.dismiss();
						} else if (null != httpBaseSimple && NullUtil.isNull(httpBaseSimple.resultData)) {
							ToastUtil.showShort(myContext, httpBaseSimple.errorMessage);
						} else {
							ToastUtil.showShort(myContext, "确认收货失败，请联系客服");
						}
						dialog.dismiss();
						if (customBaseDialog == dialog) {
							customBaseDialog = null;
						}
						// The order list refreshes only when the context's class name ends with
						// "MyOrderCenter". A subclass with a different name skips the refresh.
						if (myContext.getClass().getName().endsWith("MyOrderCenter")) {
							((MyOrderCenter) myContext).resumeDate();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 跳转商品评论<br>
	 */
	public void jumpAddCommentActivity(Context context, String type, int orderId, int subjectId, String role) {
		Intent intent = new Intent(context, AddCommentsActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("orderId", orderId);
		intent.putExtra("subjectId", subjectId);
		intent.putExtra("role", role);
		// Always true, telling the comment screen it was opened from this flow.
		intent.putExtra("isMyOrderCenterJump", true);
		context.startActivity(intent);
	}

	/**
	 * 
	 * 快递查询<br>
	 */
	public void jumpQueryExpressPage(Context context, String type, String postid) {
		Intent intentCode = new Intent(context, WebViewActivity.class);
		// type and postid are appended as given, with no encoding, into the query parameters of
		// the same names.
		StringBuffer bufferCode = new StringBuffer("http://m.kuaidi100.com/index_all.html?type=");
		bufferCode.append(type).append("&postid=");
		String myExpressCode = bufferCode.append(postid).toString();
		intentCode.putExtra("webPageUrl", myExpressCode);
		intentCode.putExtra("titleName", "查询结果");
		// Flags the web screen as showing an express lookup.
		intentCode.putExtra("isExpress", true);
		context.startActivity(intentCode);
	}
	
	/**
	 * 
	 * 百度地图
	 */
	public void startbaidu(Context context,double la,double lo,String city){
		// Puts the two doubles under keys "LA" and "LO" and the city under "CITY".
		Intent intentbaidu = new Intent(context, BaiduActivity.class);
		intentbaidu.putExtra("LA", la);
		intentbaidu.putExtra("LO", lo);
		intentbaidu.putExtra("CITY", city);
		context.startActivity(intentbaidu);
	}
	
}
