/*
 * Drives the cart, order check, address book, pickup place, invoice, cashier, coupon and payment
 * screens with Robolectric against the backend.StubServer. Each test checks both what the screens
 * show and, through HttpDataUtil, what the server recorded. Every test starts from an empty
 * MyApp.myShopCart, and most log in a new user through Host.login with a saved address. Screens
 * hand over as Android would: open builds the next activity from the intent the current one
 * started, back passes a finished screen's result to its caller, and Host.until runs the main
 * looper until asynchronous loads settle. Cart line prices are in cents, as the expected totals
 * show.
 */
package com.yg.yjbabyshop;

import static com.yg.yjbabyshop.Host.byText;
import static com.yg.yjbabyshop.Host.started;
import static com.yg.yjbabyshop.Host.text;
import static com.yg.yjbabyshop.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.yg.yjbabyshop.activity.city.CashierActivityDemo;
import com.yg.yjbabyshop.activity.city.CouponListActivity;
import com.yg.yjbabyshop.activity.city.InvoiceInfoActivity;
import com.yg.yjbabyshop.activity.city.OrderCommodityCheckActivity;
import com.yg.yjbabyshop.activity.city.PaySuccessActivity;
import com.yg.yjbabyshop.activity.city.ShoppingCartActivity;
import com.yg.yjbabyshop.activity.city.WarehouseListActivity;
import com.yg.yjbabyshop.activity.mine.AddressManagerActivity;
import com.yg.yjbabyshop.activity.mine.MyConsumptionCodeActivity;
import com.yg.yjbabyshop.activity.mine.MyCouponsActivity;
import com.yg.yjbabyshop.activity.mine.ReceiveCouponActivity;
import com.yg.yjbabyshop.bean.AddressBean;
import com.yg.yjbabyshop.bean.MyAllOrderResultBean;
import com.yg.yjbabyshop.bean.ReqCommodityInfoBean;
import com.yg.yjbabyshop.bean.ReqCommodityOrderInfoBean;
import com.yg.yjbabyshop.bean.RspMineCouponListBean;
import com.yg.yjbabyshop.bean.RspCouponListBean.CouponListInfo;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.PreferUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cart, order check, cashier and coupons against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Host.backend();
		// MyApp.myShopCart is a static list, so it is emptied to keep lines from an earlier test
		// out of this one.
		MyApp.myShopCart.clear();
		// Sets the area preference to the same city as the addresses the tests save.
		PreferUtil.saveString(ctx, "userArea", "怀化市");
	}

	@Test
	public void cartTicksSumsDeletesAndChecksOut() {
		login();
		// Totals in cents: ticking row 1 alone gives its promotion price 16900, ￥169.00. Ticking
		// all adds 2 × 19900 and 17900, for 39800 + 16900 + 17900 = 74600. A popprice of -100
		// leaves the plain price in use.
		MyApp.myShopCart.addAll(Arrays.asList(line(21, 2101, 2, 19900, -100), line(22, 2201, 1, 18900, 16900), line(23, 2301, 1, 17900, -100)));
		ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		ListView rows = cart.findViewById(R.id.shopping_cart_lv);
		assertEquals(3, rows.getAdapter().getCount());
		rows.performItemClick(null, 1, 0);
		assertEquals("￥169.00", text(cart, R.id.count_money_tv));
		cart.findViewById(R.id.radio_check_all).performClick();
		assertEquals("￥746.00", text(cart, R.id.count_money_tv));
		// With one row unticked, the delete button is hidden; the next click ticks the row again,
		// so all three are selected before deleting.
		rows.performItemClick(null, 1, 0);
		assertEquals(View.INVISIBLE, cart.findViewById(R.id.pay_delete).getVisibility());
		rows.performItemClick(null, 1, 0);
		// Long-pressing row 2 and choosing 删除 in the dialog removes the 17900 line, leaving 74600
		// − 17900 = 56700, ￥567.00.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 2, 0);
		byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
		assertEquals(2, MyApp.myShopCart.size());
		assertEquals("￥567.00", text(cart, R.id.count_money_tv));
		// Checkout passes the two remaining ticked lines as the orderDetails extra; pay_delete
		// then clears the whole cart.
		cart.findViewById(R.id.pay_ment_tv).performClick();
		Intent order = shadowOf(cart).getNextStartedActivity();
		assertEquals(OrderCommodityCheckActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(2, ((ReqCommodityOrderInfoBean) order.getSerializableExtra("orderDetails")).orderDetails.size());
		cart.findViewById(R.id.pay_delete).performClick();
		assertTrue(MyApp.myShopCart.isEmpty());
		assertEquals(0, rows.getAdapter().getCount());
	}

	@Test
	public void pickupOrderWithInvoiceIsPaidByCouponsAndLeavesTheCart() {
		login();
		claim(4);
		// A discount of 3900 overrides the 4500 price, which is why the cashier later shows
		// 39.00元; isSelect pre-ticks the line because this test never touches the cart rows.
		ReqCommodityInfoBean rice = line(27, 2701, 1, 4500, -100);
		rice.discountStatus = true;
		rice.discount = 3900;
		rice.isSelect = true;
		MyApp.myShopCart.add(rice);
		ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		cart.findViewById(R.id.pay_ment_tv).performClick();
		ActivityController<OrderCommodityCheckActivity> checking = open(OrderCommodityCheckActivity.class, cart);
		OrderCommodityCheckActivity check = checking.get();
		// The check screen loads the default address asynchronously, so the test waits for the
		// name saved by login.
		Host.until(() -> "王芳".equals(text(check, R.id.express_name)));
		assertEquals(1, ((ListView) check.findViewById(R.id.goods_info_lv)).getAdapter().getCount());
		assertTrue(HttpDataUtil.getTradeAddress(ctx, address("李娜")));
		check.findViewById(R.id.commodity_addressinfo_layout).performClick();
		AddressManagerActivity book = Host.next(check);
		ListView people = book.findViewById(R.id.address_manager_lv);
		Host.until(() -> people.getAdapter().getCount() == 2);
		// Picking the second entry makes it the server's default; the test expects the check
		// screen to show it only after pause and resume.
		people.performItemClick(null, 1, 0);
		Host.until(() -> "李娜".equals(HttpDataUtil.getDefaultAddress(ctx).resultData.nickName));
		checking.pause().resume();
		Host.until(() -> "李娜".equals(text(check, R.id.express_name)));
		// Switching to pickup loads 鹤城区门店; picking row 1 in the place list replaces it with 中方县门店
		// once back hands the result over.
		check.findViewById(R.id.radio_since).performClick();
		Host.until(() -> "鹤城区门店".equals(text(check, R.id.since_name)));
		check.findViewById(R.id.since_addressinfo_layout).performClick();
		WarehouseListActivity places = Host.next(check);
		ListView rows = places.findViewById(R.id.warehouse_lv);
		assertEquals(2, rows.getAdapter().getCount());
		rows.performItemClick(null, 1, 0);
		back(check, places);
		assertEquals("中方县门店", text(check, R.id.since_name));
		// The invoice choices come back through back and are stored with the order as invoiceTitle
		// and invoiceContent.
		check.findViewById(R.id.invoiceinfo_layout).performClick();
		InvoiceInfoActivity invoice = Host.next(check);
		invoice.findViewById(R.id.checkbox_two).performClick();
		((EditText) invoice.findViewById(R.id.invoice_content)).setText("王芳");
		invoice.findViewById(R.id.calendar_save_tv).performClick();
		back(check, invoice);
		assertEquals("服装", text(check, R.id.invoice_type));
		check.findViewById(R.id.confirm_order_btn).performClick();
		ActivityController<CashierActivityDemo> pay = open(CashierActivityDemo.class, check);
		CashierActivityDemo cashier = pay.get();
		assertEquals("39.00元", text(cashier, R.id.order_price_all));
		String no = text(cashier, R.id.order_no);
		MyAllOrderResultBean.AllOrderResultBean o = order(no);
		assertEquals("NONPAYMENT", o.status);
		assertEquals("服装", o.invoiceTitle);
		assertEquals("王芳", o.invoiceContent);
		// Coupon template 4, claimed above, covers the whole 39.00, so the price drops to 0;
		// confirming then opens the success screen, the line leaves the cart and the order turns
		// DOORTODOOR.
		coupons(pay, "体验专享券");
		assertEquals(0, cashier.GetPirce(), 0);
		cashier.findViewById(R.id.confirm_pay_btn).performClick();
		assertEquals(PaySuccessActivity.class.getName(), started(cashier).getComponent().getClassName());
		assertTrue(MyApp.myShopCart.isEmpty());
		assertEquals("DOORTODOOR", order(no).status);
	}

	@Test
	public void serviceOrderFailsWithAlipayThenCouponsPayItToItsConsumptionCode() {
		login();
		claim(3);
		claim(4);
		// A 2000-cent service line at store 3004 is ordered directly, skipping the cart, with
		// isJumpService set to true.
		ReqCommodityInfoBean lesson = line(407, 40701, 1, 2000, -100);
		lesson.storeId = 3004;
		lesson.type = "SERVER";
		ReqCommodityOrderInfoBean req = new ReqCommodityOrderInfoBean();
		req.orderType = "SERVER";
		req.storeId = 3004;
		req.orderDetails = new ArrayList<ReqCommodityInfoBean>(Arrays.asList(lesson));
		Intent start = new Intent(ctx, OrderCommodityCheckActivity.class).putExtra("isJumpService", true).putExtra("orderDetails", req);
		OrderCommodityCheckActivity check = Robolectric.buildActivity(OrderCommodityCheckActivity.class, start).setup().get();
		assertEquals("￥20.00", text(check, R.id.pay_money_tv));
		check.findViewById(R.id.confirm_order_btn).performClick();
		ActivityController<CashierActivityDemo> pay = open(CashierActivityDemo.class, check);
		CashierActivityDemo cashier = pay.get();
		String no = text(cashier, R.id.order_no);
		// The 无门槛券 coupon takes 20.00 down to 15. With a price left, Alipay is chosen, its failure
		// is reported by toast, and the order stays NONPAYMENT.
		coupons(pay, "无门槛券");
		assertEquals(15, cashier.GetPirce(), 0);
		cashier.findViewById(R.id.ali_pay_layout).performClick();
		cashier.findViewById(R.id.confirm_pay_btn).performClick();
		Host.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("NONPAYMENT", order(no).status);
		// Switching to the 体验专享券 coupon brings the price to 0, so the second confirm succeeds and
		// the order waits to be consumed; the success screen then leads to the consumption codes.
		coupons(pay, "体验专享券");
		assertEquals(0, cashier.GetPirce(), 0);
		cashier.findViewById(R.id.confirm_pay_btn).performClick();
		PaySuccessActivity paid = Host.next(cashier);
		assertEquals("WAITCONSUME", order(no).status);
		paid.findViewById(R.id.btn_order_list).performClick();
		assertEquals(MyConsumptionCodeActivity.class.getName(), started(paid).getComponent().getClassName());
	}

	@Test
	public void offeredCouponIsClaimedOnceAndJoinsMine() {
		login();
		// The offered coupons come from showleading and are passed in as the coupon extra.
		Intent start = new Intent(ctx, ReceiveCouponActivity.class).putExtra("coupon", HttpDataUtil.showleading(ctx).resultData);
		ReceiveCouponActivity offer = Robolectric.buildActivity(ReceiveCouponActivity.class, start).setup().get();
		ListView rows = offer.findViewById(R.id.my_coupons_list_listview);
		// Row 2 is built through the adapter. Passing the same row back as convertView makes the
		// second click hit the same receive button, which is refused, so the user keeps one
		// coupon.
		View row = rows.getAdapter().getView(2, null, rows);
		assertEquals("无门槛券", text(row, R.id.coupon_name));
		row.findViewById(R.id.item_my_coupons_adapter_receive).performClick();
		Host.until(() -> "领取成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("无门槛券", mine().get(0).name);
		rows.getAdapter().getView(2, row, rows).findViewById(R.id.item_my_coupons_adapter_receive).performClick();
		Host.until(() -> "您已领取该券!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, mine().size());
		offer.findViewById(R.id.query_mycoupon).performClick();
		assertEquals(MyCouponsActivity.class.getName(), started(offer).getComponent().getClassName());
	}

	@Test
	public void cartPricesTickedRowsByFlashSaleThenDiscountThenPromotionThenPrice() {
		// For ￥747.00 the duration 60 must count minutes. The sale started 10 minutes ago still
		// runs and bills 2 × 100 = 200. The one started 2 hours ago is over, so its discount 3900
		// wins over popprice 4200. Then come 16900 and 3 × 17900 = 53700: 200 + 3900 + 16900 +
		// 53700 = 74700. Nothing is ticked at first, hence ￥0.00.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		ReqCommodityInfoBean running = line(21, 2101, 2, 19900, -100), over = line(27, 2701, 1, 4500, 4200);
		running.buyingStatus = over.buyingStatus = over.discountStatus = true;
		running.buyingPrice = over.buyingPrice = 100;
		running.sysTime = over.sysTime = now;
		running.startTime = f.format(new Date(now - 600000));
		over.startTime = f.format(new Date(now - 7200000));
		running.durationTime = over.durationTime = "60";
		over.discount = 3900;
		MyApp.myShopCart.addAll(Arrays.asList(running, over, line(22, 2201, 1, 18900, 16900), line(23, 2301, 3, 17900, -100)));
		ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		assertEquals("￥0.00", text(cart, R.id.count_money_tv));
		cart.findViewById(R.id.radio_check_all).performClick();
		assertEquals("￥747.00", text(cart, R.id.count_money_tv));
	}

	@Test
	public void moreThanTheStockOfThePickupPlaceOrOfTheExpressIsRefused() {
		login();
		// The rice line asks for 21 with leftCount 90, yet pickup refuses it for that store's
		// stock; the other line has leftCount 0, which the express path refuses. Neither case
		// starts the cashier.
		ReqCommodityInfoBean rice = line(27, 2701, 21, 4500, -100), none = line(23, 2301, 1, 17900, -100);
		rice.leftCount = 90;
		none.leftCount = 0;
		ReqCommodityOrderInfoBean req = new ReqCommodityOrderInfoBean();
		req.orderType = "COMM";
		req.orderDetails = new ArrayList<ReqCommodityInfoBean>(Arrays.asList(rice, none));
		Intent start = new Intent(ctx, OrderCommodityCheckActivity.class).putExtra("isJumpService", false).putExtra("orderDetails", req);
		OrderCommodityCheckActivity check = Robolectric.buildActivity(OrderCommodityCheckActivity.class, start).setup().get();
		// Waits for the dialog shown while the check screen starts to close before pressing
		// anything.
		Host.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		check.findViewById(R.id.radio_since).performClick();
		Host.until(() -> "鹤城区门店".equals(text(check, R.id.since_name)));
		check.findViewById(R.id.confirm_order_btn).performClick();
		assertTrue(dialog().contains("商品27商品在该门店库存不足"));
		check.findViewById(R.id.radio_express).performClick();
		check.findViewById(R.id.confirm_order_btn).performClick();
		assertTrue(dialog().contains("库存量为0"));
		assertEquals(null, shadowOf(check).getNextStartedActivity());
	}

	// helpers

	private void login() {
		Host.login();
		assertTrue(HttpDataUtil.getTradeAddress(ctx, address("王芳")));
	}

	private static AddressBean address(String name) {
		AddressBean a = new AddressBean();
		a.nickName = name; a.phoneNumber = "13700000000"; a.province = "湖南省"; a.city = "怀化市"; a.region = "鹤城区"; a.detailAddress = "迎丰路 1号";
		return a;
	}

	/**
	 * The server answers "1" when a coupon of this template is claimed for the logged-in user.
	 */
	private void claim(int template) {
		assertEquals("1", HttpDataUtil.LeadingCoupon(ctx, template, 30).resultData);
	}

	/**
	 * Builds a ticked-off cart line at store 1825 with 10 left and an empty flash-sale duration; a
	 * popprice of -100 gives a line no promotion price.
	 */
	private static ReqCommodityInfoBean line(int id, int dtl, int count, int price, int popprice) {
		ReqCommodityInfoBean l = new ReqCommodityInfoBean();
		l.commodityId = id; l.dtlId = dtl; l.count = count; l.price = price; l.popprice = popprice;
		l.name = "商品" + id; l.storeId = 1825; l.type = "COMM"; l.leftCount = 10; l.durationTime = "";
		return l;
	}

	/**
	 * An empty status list asks for orders of every status; returns null when the order is absent.
	 */
	private MyAllOrderResultBean.AllOrderResultBean order(String outTradeNo) {
		for (MyAllOrderResultBean.AllOrderResultBean o : HttpDataUtil.getMyAllOrderResult(ctx, 1000, 1, new ArrayList<String>()).resultData)
			if (o.outTradeNo.equals(outTradeNo))
				return o;
		return null;
	}

	private List<RspMineCouponListBean.MineCouponInfo> mine() {
		return HttpDataUtil.getMineCouponList(ctx).resultData;
	}

	/** Opens the cashier's coupon list, ticks the coupon of this name alone and brings the choice back. */
	private static void coupons(ActivityController<CashierActivityDemo> pay, String name) {
		CashierActivityDemo cashier = pay.get();
		// Waits until the cashier's dialog is gone and its coupon list has loaded before opening
		// the coupon screen.
		Host.until(() -> !ShadowDialog.getLatestDialog().isShowing() && !cashier.couponList.isEmpty());
		cashier.findViewById(R.id.ali_pay_layout_quan).performClick();
		CouponListActivity list = Host.next(cashier);
		Host.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		ListView rows = list.findViewById(R.id.coupon_lv);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			CouponListInfo c = (CouponListInfo) rows.getAdapter().getItem(i);
			if (c.name.equals(name)) {
				rows.performItemClick(null, i, 0);
				// Waits until the clicked coupon is marked selected.
				Host.until(() -> c.isselect);
			}
		}
		list.findViewById(R.id.index_time_confirm_tv).performClick();
		back(cashier, list);
		// Pause and resume make the cashier take up the returned coupons, as the price checks
		// after this call expect.
		pay.pause().resume();
	}

	/** The screen that the activity starts next, brought up as Android would, with its controller. */
	private static <T extends Activity> ActivityController<T> open(Class<T> screen, Activity from) {
		return Robolectric.buildActivity(screen, started(from)).setup();
	}

	/** Hands the finished screen's result to the screen that started it. */
	private static void back(Activity caller, Activity done) {
		// A screen that has not called finish hands no result back, so this is asserted before the
		// result is delivered.
		assertTrue(done.isFinishing());
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	private static String dialog() {
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}
}
