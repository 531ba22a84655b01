/*
 * Runs the city shop screens under Robolectric: each test opens a screen, taps rows and popups,
 * and waits with Host.until for asynchronous loads. It then checks the views, MyApp.myShopCart,
 * toasts, and the intents that the screens launch. Host.backend runs before every test. shop
 * stores a chosen city so the shop tab opens directly. click lays a list out and taps the row for
 * an adapter position. popup reads the most recent popup window, so it must be called after the
 * tap that shows one. order polls until the given names appear in sequence.
 */
package com.yg.yjbabyshop;

import static com.yg.yjbabyshop.Host.byText;
import static com.yg.yjbabyshop.Host.lay;
import static com.yg.yjbabyshop.Host.started;
import static com.yg.yjbabyshop.Host.text;
import static com.yg.yjbabyshop.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yg.yjbabyshop.activity.account.LoginActivity;
import com.yg.yjbabyshop.activity.city.BigCategoryActivity;
import com.yg.yjbabyshop.activity.city.CategoryListActivity;
import com.yg.yjbabyshop.activity.city.ChooseCityActivity;
import com.yg.yjbabyshop.activity.city.CityShopActivity;
import com.yg.yjbabyshop.activity.city.CommentListActivity;
import com.yg.yjbabyshop.activity.city.CommodityDetailActivity;
import com.yg.yjbabyshop.activity.city.MerchantDetailActivity;
import com.yg.yjbabyshop.activity.city.OrderCommodityCheckActivity;
import com.yg.yjbabyshop.activity.city.SeckillSpecialActivity;
import com.yg.yjbabyshop.activity.city.ServiceDetailActivity;
import com.yg.yjbabyshop.activity.mine.BaiduActivity;
import com.yg.yjbabyshop.activity.mine.InformationCartActivity;
import com.yg.yjbabyshop.activity.search.SearchActivity;
import com.yg.yjbabyshop.bean.ReqCommodityInfoBean;
import com.yg.yjbabyshop.bean.ReqCommodityOrderInfoBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.PreferUtil;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The city shop's browsing jobs and search, through the app's screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	@Before
	public void setUp() {
		Host.backend();
	}

	@Test
	public void noStoredCityOpensTheCityListAndTheChoiceReloadsTheShop() {
		ActivityController<CityShopActivity> c = Robolectric.buildActivity(CityShopActivity.class).setup();
		CityShopActivity shop = c.get();
		// With no userArea stored, the shop opens the city chooser straight away.
		ChooseCityActivity choose = Host.next(shop);
		click(choose.findViewById(R.id.choose_city_lv), 1);
		// The chooser's result is delivered by hand: pause the shop, pass in the chooser's result
		// code and intent, then resume.
		c.pause();
		// Kept so the wait below can tell a new loading dialog from this one.
		Dialog loading = ShadowDialog.getLatestDialog();
		shadowOf(shop).receiveResult(new Intent(shop, ChooseCityActivity.class), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		c.resume();
		assertEquals("长沙市", PreferUtil.getString(shop, "userArea"));
		assertEquals("长沙市", text(shop, R.id.title_select_city));
		// A newer dialog that is no longer showing means the reload after the city change has
		// finished.
		Host.until(() -> ShadowDialog.getLatestDialog() != loading && !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(texts(shop.findViewById(R.id.recommend_shopcity_lv), true).contains("新生儿纸尿裤"));
	}

	@Test
	public void categoriesListGoodsInThreeOrdersAndAGoodOpens() {
		CityShopActivity shop = shop();
		BigCategoryActivity big = clickNext(shop, shop.findViewById(R.id.category_gv), 0);
		View grid = big.findViewById(R.id.sub_category_gv);
		// The grid loads asynchronously for each left-hand row, so each change is waited for.
		Host.until(() -> texts(grid, true).contains("1段奶粉"));
		click(big.findViewById(R.id.big_category_lv), 1);
		Host.until(() -> texts(grid, true).contains("新生儿纸尿裤"));
		CategoryListActivity list = clickNext(big, grid, 0);
		View rows = list.findViewById(R.id.category_commodity_lv);
		// The trailing '|' in a matches only the plain name, because b and c begin with the same
		// text.
		String a = "新生儿纸尿裤|", b = "新生儿纸尿裤 体验装", c = "新生儿纸尿裤 夜用";
		Host.until(() -> texts(rows, true).contains(c));
		// Expected orders: default a, b, c; by sales a, c, b; by price b, a, c.
		sort(list, "默认排序");
		order(rows, a, b, c);
		sort(list, "销量排序");
		order(rows, a, c, b);
		sort(list, "价格排序");
		order(rows, b, a, c);
		// Row 0 of the pull-to-refresh list is its header, so row 1 is the first good, which is b
		// after the price sort.
		CommodityDetailActivity detail = clickNext(list, rows, 1);
		Host.until(() -> text(detail, R.id.name_tv).equals(b));
	}

	@Test
	public void serviceCategoryListsStoresAndTheMerchantCanBeFavouritedAndLocated() {
		Host.login();
		CityShopActivity shop = shop();
		CategoryListActivity list = clickNext(shop, shop.findViewById(R.id.category_gv), 2);
		View rows = list.findViewById(R.id.category_commodity_lv);
		// The service category lists each store followed by its service.
		order(rows, "贝贝游泳馆", "新生儿游泳", "海豚宝宝游泳会所", "亲子游泳课");
		MerchantDetailActivity m = clickNext(list, rows, 1);
		Host.until(() -> m.findViewById(R.id.merchant_scrollview).getVisibility() == View.VISIBLE); // the favourite state has come
		assertEquals("收藏", text(m, R.id.collection_tv_merchant));
		assertTrue(texts(m.findViewById(R.id.shop_commodity_lv), true).contains("婴儿游泳十次卡"));
		m.findViewById(R.id.collection_tv_merchant).performClick();
		Host.until(() -> text(m, R.id.collection_tv_merchant).equals("已收藏"));
		// Checks on the server, under store id 3001, that the favourite was stored and not only
		// shown.
		assertTrue(HttpDataUtil.getcollection(m, 3001).resultData.favorite);
		m.findViewById(R.id.tell_layout).performClick();
		assertEquals("tel:0745-3000001", started(m).getDataString());
		m.findViewById(R.id.address_tv).performClick();
		BaiduActivity map = Host.next(m);
		// The map screen shows the merchant's city and coordinates.
		assertEquals("城市：怀化市", text(map, R.id.baidu_city_tv));
		assertEquals("纬度：27.5531  经度：109.9702", text(map, R.id.baidu_location_tv));
	}

	@Test
	public void flashSaleSessionsShowTheirGoodsAndAGoodCountsDown() {
		CityShopActivity shop = shop();
		// The flash-sale entry becomes visible only once its data has arrived.
		Host.until(() -> shop.findViewById(R.id.seckill_layout).getVisibility() == View.VISIBLE);
		shop.findViewById(R.id.seckill_layout).performClick();
		SeckillSpecialActivity sale = Host.next(shop);
		View tabs = sale.findViewById(R.id.seckill_navigation_tab);
		// Three tabs, each with an hour label: running, upcoming and ended.
		assertTrue(texts(tabs, true).matches("\\d\\d:00\\|正在进行\\|\\d\\d:00\\|即将开始\\|\\d\\d:00\\|已结束\\|"));
		assertTrue(texts(sale.findViewById(R.id.seckill_view_pager), true).contains("宽口径玻璃奶瓶"));
		CommodityDetailActivity detail = clickNext(sale, sale.findViewById(R.id.item_encyclopedia_list_listview), 0);
		// Waits until the countdown is running and the price has been filled in.
		Host.until(() -> text(detail, R.id.seckill_des).equals("距离活动结束") && text(detail, R.id.seckill_min).matches("\\d\\d")
				&& text(detail, R.id.present_price_tv).length() > 0);
		assertEquals("\t￥159.00", text(detail, R.id.present_price_tv));
		((ViewGroup) tabs).getChildAt(2).performClick();
		Host.until(() -> texts(sale.findViewById(R.id.seckill_view_pager), true).contains("新生儿纸尿裤"));
	}

	@Test
	public void goodShowsPicturesPriceCommentsAndGoesToCartOrderAndFavourites() {
		Host.login();
		CommodityDetailActivity d = detail(24);
		assertTrue(texts(d.getWindow().getDecorView(), true).contains("  ￥79.00|零售价 ￥129.00|"));
		ViewPager pictures = d.findViewById(R.id.guidePages);
		assertEquals(2, pictures.getAdapter().getCount());
		((ViewGroup) pictures.getChildAt(0)).getChildAt(0).performClick();
		// The image viewer's counter ends in /2, matching the two pictures.
		assertTrue(text(Host.next(d), R.id.image_content).endsWith("/2"));
		d.findViewById(R.id.detail_comment_layout).performClick();
		CommentListActivity comments = Host.next(d);
		Host.until(() -> texts(comments.findViewById(R.id.comment_lv), true).contains("很透气，不红屁屁。"));
		d.findViewById(R.id.add_shopping_cart_tv).performClick();
		// The count starts at 1, so one tap makes 2.
		popup().findViewById(R.id.select_num_right).performClick();
		popup().findViewById(R.id.add_cart_btn).performClick();
		Host.until(() -> text(d, R.id.cart_num).equals("1"));
		ReqCommodityInfoBean inCart = MyApp.myShopCart.get(0);
		// Packs the id and the count into one number, 24 × 100 + 2 = 2402; this works while the
		// count stays below 100.
		assertEquals(24 * 100 + 2, inCart.commodityId * 100 + inCart.count);
		d.findViewById(R.id.buying_tv).performClick();
		popup().findViewById(R.id.buying_btn).performClick();
		Intent order = started(d);
		assertEquals(OrderCommodityCheckActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(24, ((ReqCommodityOrderInfoBean) order.getSerializableExtra("orderDetails")).orderDetails.get(0).commodityId);
		d.findViewById(R.id.control_collection_tv).performClick();
		Host.until(() -> text(d, R.id.control_collection_tv).equals("已收藏"));
		// The first entry on page 1 of the server's favourites must be good 24.
		assertEquals(24, HttpDataUtil.getFavoriteCommodity(d, 1).resultData.get(0).productId);
	}

	@Test
	public void serviceShowsItselfAndACountIsBought() {
		Host.login();
		ServiceDetailActivity s = Robolectric.buildActivity(ServiceDetailActivity.class,
				new Intent().putExtra("service_id", 401).putExtra("storeId", 3001).putExtra("distance", "2900")).setup().get();
		Host.until(() -> texts(s.getWindow().getDecorView(), true).contains("新生儿游泳|贝贝游泳馆|单次体验，含洗护|  ￥68.00|门市价\t￥88.00|"));
		assertTrue(texts(s.getWindow().getDecorView(), true).contains("游泳一次\n洗澡抚触一次|"));
		s.findViewById(R.id.store_tell).performClick();
		assertEquals("tel:0745-3000001", started(s).getDataString());
		s.findViewById(R.id.buying_tv).performClick();
		popup().findViewById(R.id.select_num_right).performClick();
		popup().findViewById(R.id.buying_btn).performClick();
		Intent order = started(s);
		assertEquals(OrderCommodityCheckActivity.class.getName(), order.getComponent().getClassName());
		assertTrue(order.getBooleanExtra("isJumpService", false));
		ReqCommodityInfoBean item = ((ReqCommodityOrderInfoBean) order.getSerializableExtra("orderDetails")).orderDetails.get(0);
		// 401 × 100 + 2 = 40102: service 401 with a count of 2.
		assertEquals(401 * 100 + 2, item.commodityId * 100 + item.count);
	}

	@Test
	public void searchFindsEachKindOnEachPageAndKeepsAHistory() {
		SearchActivity s = search(null, "宝宝");
		View goods = s.findViewById(R.id.cityshop_lv_three);
		// The knowledge section is read before textView1 switches to the page with all the
		// results.
		String knowledge = texts(s.findViewById(R.id.search_knowledge_layout), true);
		assertTrue(texts(goods, true).contains("新生儿纸尿裤 体验装"));
		s.findViewById(R.id.textView1).performClick();
		String all = texts(s.findViewById(R.id.search_all_layout), true);
		for (String found : new String[] { "给宝宝洗澡", "晚安，小兔", "如何给宝宝拍嗝", "新生儿纸尿裤 体验装" })
			assertTrue(found, all.contains(found) && (knowledge + "新生儿纸尿裤 体验装").contains(found));
		click(goods, 1);
		assertEquals(29, started(s).getIntExtra("commodity_id", 0));
		search(s, "奶粉");
		// History is ordered by time at one-second resolution. Waiting into the next second makes
		// the second search newer, so the history lists it first.
		long second = System.currentTimeMillis() / 1000;
		Host.until(() -> System.currentTimeMillis() / 1000 > second);
		search(s, "宝宝");
		// A new screen with no keyword only shows the stored history.
		SearchActivity again = search(null, null);
		assertEquals("宝宝|奶粉|", texts(again.findViewById(R.id.search_history_gv), true));
		again.findViewById(R.id.del_search).performClick();
		byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		assertEquals("", texts(again.findViewById(R.id.search_history_gv), true));
	}

	@Test
	public void overseasGoodsAskForTheRealNameUnlessItIsStored() {
		CityShopActivity shop = shop();
		// Position 1 is the overseas category; with no ID number or name stored, it raises a
		// dialog instead of opening.
		click(shop.findViewById(R.id.category_gv), 1);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(texts(dialog, true).startsWith("海淘商品需要完成身份证上传操作"));
		byText(dialog, "确定").performClick();
		assertEquals(InformationCartActivity.class.getName(), started(shop).getComponent().getClassName());
		// With both stored, the same tap opens the category directly.
		PreferUtil.saveString(shop, "idcard", "430100199001011234");
		PreferUtil.saveString(shop, "name", "张三");
		BigCategoryActivity big = clickNext(shop, shop.findViewById(R.id.category_gv), 1);
		Host.until(() -> texts(big.findViewById(R.id.sub_category_gv), true).contains("进口1段奶粉"));
	}

	@Test
	public void theSpecPopupRefusesMoreThanTheStockAndASecondFlashSaleUnit() {
		CommodityDetailActivity d = detail(28);
		d.findViewById(R.id.add_shopping_cart_tv).performClick();
		// The stock is read from the popup's label after the prefix is removed.
		String stock = text(popup(), R.id.commodity_leftcount).replace("剩余库存:", "");
		// Starting from 1, the final tap would go over the stock; it is refused with a toast and
		// the count stays at the stock.
		for (int i = 0; i < Integer.parseInt(stock); i++)
			popup().findViewById(R.id.select_num_right).performClick();
		assertTrue(ShadowToast.showedToast("库存不足!"));
		assertEquals(stock, text(popup(), R.id.select_num_num));
		// Good 21 is a flash-sale item, so asking for 2 units is refused and nothing reaches the
		// cart.
		CommodityDetailActivity flash = detail(21);
		flash.findViewById(R.id.add_shopping_cart_tv).performClick();
		popup().findViewById(R.id.select_num_right).performClick();
		popup().findViewById(R.id.add_cart_btn).performClick();
		assertTrue(ShadowToast.showedToast("秒杀商品只能购买一件"));
		assertEquals(0, MyApp.myShopCart.size());
	}

	@Test
	public void favouritingOrBuyingWithoutLoginOpensTheLogin() {
		CommodityDetailActivity d = detail(24);
		d.findViewById(R.id.control_collection_tv).performClick();
		d.findViewById(R.id.buying_tv).performClick();
		// Checked twice, once for each tap, as each tap without a login launches the login screen
		// with userJump 404.
		for (int i = 0; i < 2; i++) {
			Intent login = started(d);
			assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
			assertEquals(404, login.getIntExtra("userJump", 0));
		}
		assertTrue(ShadowToast.showedToast("还未登陆，请登录!"));
	}

	@Test
	public void aSecondCategoryLoadDoesNotRepeatTheEntries() throws Exception {
		BigCategoryActivity big = Robolectric.buildActivity(BigCategoryActivity.class,
				new Intent().putExtra("category_name", "母婴用品").putExtra("parent", 0)).setup().get();
		AdapterView<?> left = big.findViewById(R.id.big_category_lv), grid = big.findViewById(R.id.sub_category_gv);
		// The first load shows 3 entries in the grid.
		Host.until(() -> grid.getCount() == 3);
		// Calls the private loader a second time by reflection.
		Method load = BigCategoryActivity.class.getDeclaredMethod("getSubCategoryList");
		load.setAccessible(true);
		load.invoke(big);
		Host.until(() -> grid.getCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
		// 4 × 10 + 3 = 43 means 4 rows on the left and still 3 in the grid; this works while the
		// grid has fewer than 10.
		assertEquals(4 * 10 + 3, left.getCount() * 10 + grid.getCount());
	}

	/** Types the keyword (none: only opens the screen) and searches, on a new search screen when s is null. */
	private static SearchActivity search(SearchActivity s, String keyword) {
		SearchActivity a = s != null ? s : Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("from_page", "3")).setup().get();
		if (keyword != null) {
			EditText input = a.findViewById(R.id.search_content);
			// Gives the input focus before typing, as a user's tap would.
			shadowOf(a).setCurrentFocus(input);
			input.setText(keyword);
			a.findViewById(R.id.search_tv).performClick();
			// Done once the loading dialog is gone and the results' item_source view is visible.
			Host.until(() -> !ShadowDialog.getLatestDialog().isShowing() && a.findViewById(R.id.item_source).getVisibility() == View.VISIBLE);
		}
		return a;
	}

	private static CommodityDetailActivity detail(int id) {
		CommodityDetailActivity d = Robolectric.buildActivity(CommodityDetailActivity.class,
				new Intent().putExtra("commodity_id", id).putExtra("storeId", 1825).putExtra("type", "COMM")).setup().get();
		// A filled monthly-sales text marks the detail as loaded.
		Host.until(() -> !text(d, R.id.monthsale_tv).isEmpty());
		return d;
	}

	/** The city shop tab with a city already chosen. */
	private static CityShopActivity shop() {
		// Stores the first flag and the chosen city that the shop reads on creation.
		PreferUtil.saveString(RuntimeEnvironment.getApplication(), "first", "3");
		PreferUtil.saveString(RuntimeEnvironment.getApplication(), "userArea", "怀化市");
		return Robolectric.buildActivity(CityShopActivity.class).setup().get();
	}

	private static View popup() {
		// The app's most recent popup window, so it is only valid right after the tap that opens
		// it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static void sort(Activity list, String order) {
		list.findViewById(R.id.category_two).performClick();
		byText(popup(), order).performClick();
	}

	/** Waits until the list shows these texts in this order. */
	private static void order(View list, String... names) {
		Host.until(() -> {
			String t = texts(list, true);
			for (int i = 1; i < names.length; i++)
				if (t.indexOf(names[i - 1]) < 0 || t.indexOf(names[i - 1]) > t.indexOf(names[i]))
					return false;
			return true;
		});
	}

	private static <T extends Activity> T clickNext(Activity from, View list, int pos) {
		click(list, pos);
		return Host.next(from);
	}

	/** Taps the row at this position (a pull-to-refresh list counts its header as row 0). */
	private static void click(View list, int pos) {
		// A pull-to-refresh list wraps the real ListView, and that inner view takes the tap.
		AdapterView<?> a = (AdapterView<?>) (list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : list);
		// Lays the list out so that its child rows exist.
		lay(a);
		// Children are counted from the first visible position: position 1 with position 0 first
		// visible is child 1.
		a.performItemClick(a.getChildAt(pos - a.getFirstVisiblePosition()), pos, pos);
	}
}
