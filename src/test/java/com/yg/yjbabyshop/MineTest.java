/*
 * Exercises the Mine screens under Robolectric with server data. setUp starts the backend and logs
 * a user in. Each test then creates orders, payments, coupons or favourites straight through
 * HttpDataUtil, opens the matching activity and waits with Host.until for it to show them. Order
 * JSON is built by the helpers: del adds a delivery to a default address that is created once per
 * test and cached in address, order places the order, and paid also pays it through pay. center
 * and details open the order centre on a status tab and a row, while page and laidOut force a
 * layout so pager pages and list rows exist to read or click.
 */
package com.yg.yjbabyshop;

import static com.yg.yjbabyshop.Host.byText;
import static com.yg.yjbabyshop.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yg.yjbabyshop.activity.city.AddCommentsActivity;
import com.yg.yjbabyshop.activity.city.CashierActivityDemo;
import com.yg.yjbabyshop.activity.city.CommentListActivity;
import com.yg.yjbabyshop.activity.city.CommodityDetailActivity;
import com.yg.yjbabyshop.activity.city.MerchantDetailActivity;
import com.yg.yjbabyshop.activity.mine.ApplicationDrawbackActivity;
import com.yg.yjbabyshop.activity.mine.ConsignPickingActivity;
import com.yg.yjbabyshop.activity.mine.MyCollect;
import com.yg.yjbabyshop.activity.mine.MyConsumptionCodeActivity;
import com.yg.yjbabyshop.activity.mine.MyConsumptionCodeDetailsActivity;
import com.yg.yjbabyshop.activity.mine.MyCouponsActivity;
import com.yg.yjbabyshop.activity.mine.MyDepositActivity;
import com.yg.yjbabyshop.activity.mine.MyOrderCenter;
import com.yg.yjbabyshop.activity.mine.MyOrderDetailsActivity;
import com.yg.yjbabyshop.bean.MineConsignRecordBean;
import com.yg.yjbabyshop.bean.RspCommodityOrderIdBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.http.NetWorking;
import com.yg.yjbabyshop.http.impl.HttpDoRequest;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab's jobs: orders, consumption codes, coupons, consignments, favourites, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
	private Application app;
	/**
	 * The logged-in user's number from Host.login, used in addresses and in the reviewer name
	 * shown on comments.
	 */
	private String phone;
	/**
	 * Stays 0 until del first creates an address; JUnit makes a new instance per test, so each
	 * test creates its own.
	 */
	private int address;

	@Before
	public void setUp() {
		Host.backend();
		app = RuntimeEnvironment.getApplication();
		phone = Host.login();
	}

	@Test
	public void ordersAndTheirActions() {
		// The shared order body, appended after a type field; it names the commodity 27 line used
		// in most orders here.
		String goods = ",orderDetails:[{commodityId:27,count:1,dtlId:2701}]}";
		// One unpaid delivery order, one paid delivery order and one paid door-pickup order, each
		// landing on a different centre tab.
		order(del("{orderDetails:[{commodityId:24,count:1,dtlId:2401}]}"));
		paid(del("{orderType:'COMM'" + goods));
		paid("{consumeType:'DOOR',wareHouseId:'3'" + goods);

		// Row 0 of tab 1 is the unpaid order; its total, 89.00, includes 10.00 of freight.
		MyOrderDetailsActivity d = details(1, 0);
		String shown = texts(d);
		assertTrue(shown, shown.contains("新生儿纸尿裤|") && shown.contains("湖南省怀化市鹤城区迎丰路 12号") && shown.contains("共1件商品，合计89.00元(含运费10.00元)"));
		d.findViewById(R.id.layout_my_order_details_btn_red_sure).performClick();
		// The red button of an unpaid order starts the cashier screen.
		assertEquals(CashierActivityDemo.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

		// Row 1 of tab 2 is the paid delivery order; its middle button opens the refund form.
		d = details(2, 1);
		d.findViewById(R.id.layout_my_order_details_btn_middle).performClick();
		ApplicationDrawbackActivity refund = Host.next(d);
		((EditText) refund.findViewById(R.id.application_drawback_cause_content_et)).setText("买重了");
		refund.findViewById(R.id.application_drawback_confirm_btn).performClick();
		// Submitting a reason finishes the form; only then is the order looked up under tab 4.
		Host.until(refund::isFinishing);
		d = details(4, 0);
		assertTrue(texts(d).contains("退款中"));
		// The red button of the refunding order finishes its screen, and afterwards the order is
		// listed again under tab 2 as 待发货.
		d.findViewById(R.id.layout_my_order_details_btn_red_sure).performClick();
		Host.until(d::isFinishing);
		assertTrue(texts(details(2, 1)).contains("待发货"));

		d = details(2, 0);
		d.findViewById(R.id.layout_my_order_details_btn_red_sure).performClick();
		// Receipt needs confirming in a dialog; press clicks its 确定 button, and the toast follows
		// the server's answer.
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Host.until(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
		// The confirmed order moves to tab 3, where its item line has a comment button.
		d = details(3, 0);
		d.findViewById(R.id.item_my_order_details_commodity_btn_red_sure).performClick();
		AddCommentsActivity comment = Host.next(d);
		((RatingBar) comment.findViewById(R.id.room_ratingbar)).setRating(3);
		comment.findViewById(R.id.body_save_tv).performClick();
		Host.until(comment::isFinishing);
		// Lists the comments for commodity 27 of type COMM, where the new rating should appear.
		Intent i = new Intent().putExtra("subjectId", "27").putExtra("type", "COMM");
		Activity list = Robolectric.buildActivity(CommentListActivity.class, i).setup().get();
		// The reviewer name drops the first seven characters of the phone; for an 11-digit number
		// such as 13900000001 this leaves 0001.
		Host.until(() -> texts(list).contains("宝妈" + phone.substring(7)));
	}

	@Test
	public void consumptionCodes() {
		// A service order with two lines gives two consumption codes under one order number.
		String no = paid("{orderType:'SERVER',orderDetails:[{commodityId:401,count:1,dtlId:40101},{commodityId:402,count:1,dtlId:40201}]}");
		// Takes the second code of the user's first order and consumes it through the merchant
		// endpoint, so one code is used and one is not.
		String used = HttpDataUtil.getMyConsumption(app, 20, 1).resultData.get(0).orderDetails.get(1).number;
		HttpDoRequest.getInstance(app).doGetRequest(NetWorking.HTTP_URL + NetWorking.HTTP_PORT + "/merchant/consume?number=" + used, new HashMap<>());
		MyConsumptionCodeActivity list = Robolectric.buildActivity(MyConsumptionCodeActivity.class).setup().get();
		Host.until(() -> texts(list).contains("已使用"));
		// The list shows the unused code first, then the used one with its number.
		assertTrue(texts(list).contains("未使用|券号:|" + used + "|已使用|"));
		// press clicks the row holding the 已使用 label, opening that code's details.
		press(list.getWindow().getDecorView(), "已使用");
		MyConsumptionCodeDetailsActivity details = Host.next(list);
		String shown = texts(details);
		assertTrue(shown, shown.contains("新生儿游泳|订单号：" + no + "|" + used + "|(已使用)|贝贝游泳馆|地址:红星路 12号|"));
	}

	@Test
	public void couponsByStatus() {
		HttpDataUtil.LeadingCoupon(app, 3, 7);
		HttpDataUtil.LeadingCoupon(app, 1, -1);
		HttpDataUtil.LeadingCoupon(app, 2, 15);
		// Index 2 is the third coupon in the user's list; it is applied to a new service order,
		// which is then paid.
		int coupon = HttpDataUtil.getMineCouponList(app).resultData.get(2).couponmanagId;
		RspCommodityOrderIdBean.CommondityOrderInfo o = order("{orderType:'SERVER',orderDetails:[{commodityId:402,count:1,dtlId:40201}]}");
		HttpDataUtil.getCouponCheck(app, "{couponmanagid:" + coupon + ",orderid:" + o.orderId + "}");
		pay(o.outTradeNo);
		MyCouponsActivity a = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
		ViewPager pager = a.findViewById(R.id.my_coupons_viewpager);
		String[] names = { "无门槛券|", "新人专享券|", "奶粉满减券|" };
		int[] tabs = { R.id.my_coupons_navigation_bar_radiobutton_one, R.id.my_coupons_navigation_bar_radiobutton_two,
				R.id.my_coupons_navigation_bar_radiobutton_three };
		for (int t = 0; t < 3; t++) {
			a.findViewById(tabs[t]).performClick();
			int tab = t;
			// Each tab's page is read only after its coupon name appears, since pages fill
			// asynchronously.
			Host.until(() -> texts(page(pager, tab)).contains(names[tab]));
			for (String other : names)
				assertEquals(other == names[t], texts(page(pager, t)).contains(other));
		}
	}

	@Test
	public void consignAndPickup() {
		// Three units bought and all three consigned give a deposit of ×3.
		paid(del("{orderDetails:[{commodityId:21,count:3,dtlId:2101,consignCount:3}]}"));
		ActivityController<MyDepositActivity> c = Robolectric.buildActivity(MyDepositActivity.class).setup();
		ViewPager pager = c.get().findViewById(R.id.my_deposit_viewpager);
		Host.until(() -> texts(page(pager, 0)).contains("寄存：单位×3"));
		// The deposit list has no header, so position 0 is the first record.
		click((ListView) page(pager, 0).findViewById(R.id.lv_my_deposit), 0);
		ConsignPickingActivity pick = Host.next(c.get());
		// The pickup screen shows the default address created by del.
		Host.until(() -> texts(pick).contains("湖南省-怀化市-鹤城区-迎丰路 12号"));
		// The count starts at 1; one tap on the right raises it to 2, which the toast confirms.
		pick.findViewById(R.id.tv_picking_select_num_right).performClick();
		pick.findViewById(R.id.btn_picking_commodity_sure).performClick();
		Host.until(pick::isFinishing);
		assertEquals("提货成功，共2件", ShadowToast.getTextOfLatestToast());
		// The resume reloads the deposits, which now show the one unit left.
		c.pause().resume();
		Host.until(() -> texts(page(pager, 0)).contains("婴儿配方奶粉1段|寄存：单位×1|"));
		c.get().findViewById(R.id.my_deposit_navigation_bar_radiobutton_two).performClick();
		// The second tab lists the pickup of 2 with the store and address.
		Host.until(() -> texts(page(pager, 1)).contains("婴儿配方奶粉1段|提取：单位×2|云宝母婴自营店|湖南省怀化市鹤城区迎丰路 12号|"));
	}

	@Test
	public void favourites() {
		// Favourites one commodity, one service, one shop and one knowledge answer, one for each
		// pager page.
		HttpDataUtil.collectionCommodity(app, 21, true, 1825);
		HttpDataUtil.collectionService(app, 401, true, 3001);
		HttpDataUtil.collectionShop(app, 3001, true);
		HttpDataUtil.getCollectAskData(app, 11, true, "KNOWLEDGE");
		MyCollect a = Robolectric.buildActivity(MyCollect.class).setup().get();
		ViewPager pager = a.findViewById(R.id.my_collect_viewpager);
		// Page 0 lists the service before the commodity.
		Host.until(() -> texts(page(pager, 0)).matches("新生儿游泳\\|.*婴儿配方奶粉1段\\|.*"));
		ListView goods = ((PullToRefreshListView) page(pager, 0).findViewById(R.id.item_mycollect_fragment_listview)).getRefreshableView();
		// Position 0 is the refresh header, so position 2 is the commodity row, which opens its
		// details with commodity_id 21.
		click(goods, 2);
		Intent opened = shadowOf(a).getNextStartedActivity();
		assertEquals(CommodityDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(21, opened.getIntExtra("commodity_id", 0));
		// A long press on position 1, the service row, asks to delete it; after 确定 the list holds
		// header, footer and one row, 3 in all.
		goods.getOnItemLongClickListener().onItemLongClick(goods, null, 1, 1);
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		Host.until(() -> goods.getCount() == 3);
		// The server still holds the commodity favourite, so only the service was removed.
		assertEquals(1, HttpDataUtil.getFavoriteCommodity(app, 1).resultData.size());
		a.findViewById(R.id.my_collect_navigation_bar_radiobutton_two).performClick();
		Host.until(() -> texts(page(pager, 1)).contains("贝贝游泳馆|"));
		// On the shops page position 1 is the first shop; it opens the merchant screen with
		// store_id 3001.
		click(((PullToRefreshListView) page(pager, 1).findViewById(R.id.item_mycollect_fragment_listview)).getRefreshableView(), 1);
		opened = shadowOf(a).getNextStartedActivity();
		assertEquals(MerchantDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(3001, opened.getIntExtra("store_id", 0));
		a.findViewById(R.id.my_collect_navigation_bar_radiobutton_three).performClick();
		Host.until(() -> texts(page(pager, 2)).contains("新生儿按需喂养|"));
	}

	@Test
	public void orderCentreGroupsOrdersByStatus() {
		String goods = ",orderDetails:[{commodityId:27,count:1,dtlId:2701}]}";
		// Five orders: unpaid, paid delivery, a door order paid and confirmed, a door order only
		// paid, and a paid delivery with a refund requested.
		order(del("{orderDetails:[{commodityId:24,count:1,dtlId:2401}]}"));
		paid(del("{orderType:'COMM'" + goods));
		HttpDataUtil.getConfirmReceipt(app, paid("{consumeType:'DOOR',wareHouseId:'3'" + goods));
		paid("{consumeType:'DOOR',wareHouseId:'3'" + goods);
		HttpDataUtil.getApplicationDrawback(app, paid(del("{orderType:'COMM'" + goods)), "买重了", true);
		// Labels each tab must show: tab 0 has all five, and tabs 1 to 4 split them by status.
		String[][] tabs = { { "退款中", "上门自提", "待评价", "待发货", "待支付" }, { "待支付" }, { "上门自提", "待发货" }, { "待评价" }, { "退款中" } };
		for (int t = 0; t < tabs.length; t++) {
			ListView lv = center(t, tabs[t].length).findViewById(android.R.id.list);
			// The list count adds the header and footer, so tab 0 with five orders counts 7.
			assertEquals(tabs[t].length + 2, lv.getCount());
			// laidOut builds every row as a child so texts can read them all; the failure message
			// starts with the tab index.
			String shown = texts(laidOut(lv));
			for (String label : tabs[t])
				assertTrue(t + shown, shown.contains("|" + label + "|"));
		}
	}

	@Test
	public void refundNeedsAReason() {
		// totalFee is in cents: 4900 shows as ¥49.00.
		Intent i = new Intent().putExtra("outTradeNo", paid(del("{orderDetails:[{commodityId:27,count:1,dtlId:2701}]}"))).putExtra("totalFee", 4900);
		ApplicationDrawbackActivity refund = Robolectric.buildActivity(ApplicationDrawbackActivity.class, i).setup().get();
		assertTrue(texts(refund).contains("¥49.00"));
		refund.findViewById(R.id.application_drawback_confirm_btn).performClick();
		assertEquals("请输入退款原因", ShadowToast.getTextOfLatestToast());
		// Without a reason the form stays open and nothing reaches the refund tab, which shows its
		// empty view.
		assertTrue(!refund.isFinishing() && texts(center(4, 0)).contains("暂无订单"));
	}

	@Test
	public void pickupCountStaysWithinWhatIsLeft() {
		// Two units consigned, so the pickup count can range from 1 to 2.
		paid(del("{orderDetails:[{commodityId:22,count:2,dtlId:2201,consignCount:2}]}"));
		MineConsignRecordBean.MineConsignRecordListBean record = HttpDataUtil.getMineConsignRecordData(app).resultData.get(0);
		ConsignPickingActivity pick = Robolectric.buildActivity(ConsignPickingActivity.class, new Intent().putExtra("CON", record)).setup().get();
		TextView count = pick.findViewById(R.id.tv_picking_select_num_num);
		// The left button cannot take the count below 1.
		pick.findViewById(R.id.tv_picking_select_num_left).performClick();
		assertEquals("1", count.getText().toString());
		pick.findViewById(R.id.tv_picking_select_num_right).performClick();
		pick.findViewById(R.id.tv_picking_select_num_right).performClick();
		// The second right tap would exceed the 2 left, so the count stays 2 and a toast warns.
		assertEquals("2|提货数量不足!", count.getText() + "|" + ShadowToast.getTextOfLatestToast());
		// Picks up 1 unit straight through the server, so only 1 is left while the screen still
		// asks for 2.
		HttpDataUtil.getMineConsignPickingData(app, address, 1, record.fetchId);
		Host.until(() -> texts(pick).contains("迎丰路 12号"));
		pick.findViewById(R.id.btn_picking_commodity_sure).performClick();
		// The server refuses the stale count, and the screen stays open.
		Host.until(() -> "提货数量不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!pick.isFinishing());
	}

	/**
	 * Saves a new address, then reads back the default address id, relying on the new address
	 * becoming the default.
	 */
	private int address() {
		com.yg.yjbabyshop.bean.AddressBean a = new com.yg.yjbabyshop.bean.AddressBean();
		a.nickName = "张三";
		a.phoneNumber = phone;
		a.province = "湖南省";
		a.city = "怀化市";
		a.region = "鹤城区";
		a.detailAddress = "迎丰路 12号";
		a.postcode = "418000";
		HttpDataUtil.getTradeAddress(app, a);
		return HttpDataUtil.getDefaultAddress(app).resultData.addressId;
	}

	/** A goods order delivered to the user's (new) default address. */
	private String del(String order) {
		if (address == 0)
			address = address();
		// The brace is escaped because replaceFirst takes a regex. With address 5,
		// "{orderDetails:[…]}" becomes "{consumeType:'DEL',expressId:'5',orderDetails:[…]}".
		return order.replaceFirst("\\{", "{consumeType:'DEL',expressId:'" + address + "',");
	}

	private RspCommodityOrderIdBean.CommondityOrderInfo order(String json) {
		return HttpDataUtil.getCommondityOrderId(app, json).resultData;
	}

	/** Pays as the Alipay SDK's success would have it: only test code sets paid. */
	private void pay(String outTradeNo) {
		HttpDataUtil.getOK(app, "{outTradeNo:'" + outTradeNo + "',paytype:'ALI'}");
	}

	private String paid(String json) {
		// Returns the out-trade number so later calls can confirm receipt, refund or pick up by
		// it.
		String no = order(json).outTradeNo;
		pay(no);
		return no;
	}

	/** The details of a row of a tab of the order centre. */
	private static MyOrderDetailsActivity details(int tab, int row) {
		// Waits for row+1 orders and clicks position row+1, because the refresh header takes
		// position 0.
		MyOrderCenter c = center(tab, row + 1);
		click(((PullToRefreshListView) c.findViewById(R.id.my_order_center_list)).getRefreshableView(), row + 1);
		return Host.next(c);
	}

	/** The order centre on a status tab, as Mine opens it, once it lists at least this many orders (none: its empty view). */
	private static MyOrderCenter center(int tab, int rows) {
		MyOrderCenter c = Robolectric.buildActivity(MyOrderCenter.class, new Intent().putExtra("my_order_center_status", tab)).setup().get();
		ListView lv = ((PullToRefreshListView) c.findViewById(R.id.my_order_center_list)).getRefreshableView();
		// The count includes header and footer, hence rows+2; with rows 0 it waits for the
		// empty-data view instead.
		Host.until(() -> rows > 0 ? lv.getCount() >= rows + 2 : c.findViewById(R.id.nodata_bg).getVisibility() == View.VISIBLE);
		return c;
	}

	/** The page of a pager at a position, after laying the pager out. */
	private static View page(ViewPager pager, int position) {
		// Pages sit side by side at multiples of the forced 1080 width, so position 2 is the child
		// whose left edge is 2160. The pager itself is returned when no child sits there.
		pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 1080, 1600);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == position * 1080)
				return pager.getChildAt(i);
		return pager;
	}

	/** The list laid out tall enough to hold all its rows. */
	private static AdapterView<?> laidOut(AdapterView<?> v) {
		// A spec of 0 means UNSPECIFIED with size 0; measuring gives the list a size before the
		// 4000-pixel layout builds its rows.
		v.measure(0, 0);
		v.layout(0, 0, 1080, 4000);
		return v;
	}

	private static void click(AdapterView<?> v, int pos) {
		// Passes the child showing that position, offset by the first visible one, together with
		// pos as position and id.
		laidOut(v).performItemClick(v.getChildAt(pos - v.getFirstVisiblePosition()), pos, pos);
	}

	/** Clicks the view that shows this text, or its parent where the text view takes no clicks. */
	private static void press(View v, String text) {
		// Host.byText finds the view showing the text; its parent is clicked when the text view
		// itself has no listener.
		View t = byText(v, text);
		((View) (t.hasOnClickListeners() ? t : t.getParent())).performClick();
	}
}
