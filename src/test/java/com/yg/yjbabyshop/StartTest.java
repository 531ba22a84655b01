/*
 * Robolectric tests that drive the app from its welcome screen through the guide, the profile
 * screens and the four tabs, then check the start-up rules behind them. Each test first seeds
 * shared preferences, the local database or the location system properties, and then starts
 * WelcomeActivity. next() follows each started intent into a real activity, and tab() reaches a
 * tab's child activity. Every wait goes through run(), which advances the main looper's clock in
 * 100 ms steps under a 20 second wall-clock limit. click() and shown() search only the visible
 * view tree, which is why the screen in @Config is very tall.
 */
package com.yg.yjbabyshop;

import static com.yg.yjbabyshop.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yg.yjbabyshop.activity.GuideActivity;
import com.yg.yjbabyshop.activity.WelcomeActivity;
import com.yg.yjbabyshop.activity.city.CityShopActivity;
import com.yg.yjbabyshop.activity.identity.SettingDateActivity;
import com.yg.yjbabyshop.activity.identity.SettingUserSexActivity;
import com.yg.yjbabyshop.activity.mine.ReceiveCouponActivity;
import com.yg.yjbabyshop.bean.WeightDBBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.service.UpdateService;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.DeviceUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.widget.ActHome;
import com.yg.yjbabyshop.widget.WheelView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the start through the app's own screens, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp", shadows = { AppStart.RealTabHost.class, AppStart.RealTabSpec.class, AppStart.RealActivityGroup.class,
		AppStart.RealTabActivity.class, AppStart.Embedded.class })
public class StartTest {
	private final Application app = RuntimeEnvironment.getApplication();
	// Same pattern as the stored baby_status_date values, for example "2026-01-05", so dates can
	// be written and compared as preferences.
	private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

	@Before
	public void setUp() {
		Host.backend();
	}

	@After
	public void tearDown() {
		// These are the three properties that locate() sets. They are cleared so that a city set
		// by one test does not carry into the next.
		for (String k : new String[] { "latitude", "longitude", "city" }) {
			System.clearProperty("yjbb.location." + k);
		}
	}

	@Test
	public void newUserGoesThroughGuideAndProfileToTheTabs() {
		Activity guide = next(start(WelcomeActivity.class));
		((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2, false);
		click(guide, "立即体验");
		Activity identity = next(guide);
		identity.findViewById(R.id.babyed_iv).performClick();
		Activity sex = next(identity);
		sex.findViewById(R.id.girl_iv).performClick();
		Activity date = next(sex);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The year wheel's index counts from 1990, so year + 1 - 1990 picks next year. In 2025
		// that is index 36, giving 2026, a birth date in the future that the screen must reject.
		wheel(date, R.id.year).setCurrentItem(year + 1 - 1990);
		click(date, "确定");
		assertEquals("选择出生日期错误,请重新选择!", ShadowToast.getTextOfLatestToast());
		// Last year is accepted. The text of time_tv is read before confirming so it can be
		// compared with the saved preference.
		wheel(date, R.id.year).setCurrentItem(year - 1 - 1990);
		String chosen = ((TextView) date.findViewById(R.id.time_tv)).getText().toString();
		click(date, "确定");
		assertTrue(next(date) instanceof ActHome);
		assertEquals("1 1 " + chosen, pref("app_status") + " " + pref("baby_status") + " " + pref("baby_status_date"));
		assertFalse(app.getSharedPreferences("startParams", 0).getBoolean("firstStart", true));
	}

	@Test
	public void tapsOnTheWelcomeScreenOpenTheNextScreenOnce() {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		// Two quick taps. The check after one second expects that only one screen was started.
		welcome.findViewById(R.id.start).performClick();
		welcome.findViewById(R.id.start).performClick();
		assertTrue(next(welcome) instanceof GuideActivity);
		long end = System.currentTimeMillis() + 1000; // the update check answers too
		run(() -> System.currentTimeMillis() > end);
		// getNextStartedActivity removes each intent it returns, so null here means the taps
		// started nothing after the guide.
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void newerVersionOnTheServerIsOfferedAndDownloaded() {
		// With versionCode 0, any version the server reports is newer, so the update dialog must
		// appear.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		start(WelcomeActivity.class);
		run(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// shown() joins the visible texts with " | " in view-tree order: title, message, then the
		// two buttons.
		assertEquals("发现新版本 1.0 | 首个版本\n欢迎使用 | 立即更新 | 以后再说", shown(dialog.getWindow().getDecorView()));
		click(dialog.getWindow().getDecorView(), "立即更新");
		Intent download = shadowOf(app).getNextStartedService();
		assertTrue(download.getStringExtra("downurl").endsWith("/page/YjBabyShop.apk"));
		// Robolectric only records a started service, so the download service is built from the
		// captured intent and its command is run here.
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		// install holds each intent as it is taken, and the loop keeps going until a VIEW intent
		// comes. A new array slot is needed because the lambda cannot assign a local variable.
		run(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
				&& Intent.ACTION_VIEW.equals(install[0].getAction()));
		assertTrue(new File(install[0].getData().getPath()).length() > 0);
	}

	@Test
	public void homeTabShowsTodaysCardAndSwipesToTheNextDay() {
		Calendar birth = Calendar.getInstance();
		birth.add(Calendar.DATE, -7);
		profile("1", "0", day.format(birth.getTime()));
		// The age text is worked out with the app's own DateUtil, from the stored date to today,
		// so it matches the card word for word.
		String age = DateUtil.calculateMonthIn(DateUtil.getShowTime(pref("baby_status_date")), DateUtil.getShowTime(day.format(new Date())));
		WeightDBBean weight = new WeightDBBean();
		// The record is keyed to the profile as the home card looks it up: no user name, this
		// device's id, status "1" and the current age. That makes the card show 3.6 kg.
		weight.username = "";
		weight.status = "1";
		weight.status_time = age;
		weight.uuid = DeviceUtil.getAndSaveDevice_id(app);
		weight.weight = 3.6;
		FinalDb.create(app).save(weight);
		Activity home = tab(0);
		run(() -> screen(home).contains("新生儿家庭访视"));
		View ad = home.findViewById(R.id.guidePages_ad);
		// Waits for layout to finish, because the height is 0 until then.
		run(() -> !ad.isLayoutRequested());
		assertEquals(120, ad.getHeight()); // 120dp at mdpi
		String card = screen(home);
		for (String s : new String[] { "您的宝宝  " + age + "了", "体重 3.6kg", "正常 2.5-4.4kg", "正常 46.1-53.7cm", "今日提醒", "育儿知识库" }) {
			assertTrue(s + " in " + card, card.contains(s));
		}
		ViewPager pager = (ViewPager) home.findViewById(R.id.main_content_viewpager);
		// The next page shows the next day. Passing false skips the scroll animation.
		pager.setCurrentItem(pager.getCurrentItem() + 1, false);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// Waits both for the text that offers the way back to today and for today's card to leave
		// the screen.
		run(() -> screen(home).contains("返回今天") && !screen(home).contains("新生儿家庭访视"));
		assertTrue(screen(home).contains(new SimpleDateFormat("yyyy年MM月dd日").format(tomorrow.getTime())));
	}

	@Test
	public void homeTabOffersTheStartUpCouponsToClaim() {
		profile("1", "0", "2026-01-05");
		// Marks the home screen as already opened before the tab starts.
		app.getSharedPreferences("maskBackHome", 0).edit().putBoolean("homeFirstStart", false).commit();
		MyApp.IS_CANCLE = true;
		Activity home = tab(0);
		// Waits until a dialog is actually showing, not just created.
		run(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即领取");
		assertTrue(next(home) instanceof ReceiveCouponActivity);
	}

	@Test
	public void questionsTabListsTheConsultants() {
		profile("1", "0", "2026-01-05");
		Activity questions = tab(1);
		run(() -> screen(questions).contains("张营养师"));
		assertTrue(screen(questions).contains("王医生") && screen(questions).contains("儿科主治医师，从业12年"));
	}

	@Test
	public void cityShopTabShowsBannersFlashSaleAndRecommended() {
		profile("1", "0", "2026-01-05");
		// The saved area and the located city are the same, so the shop opens for that city.
		PreferUtil.saveString(app, "userArea", "怀化市");
		locate("怀化市");
		Activity shop = tab(2);
		run(() -> screen(shop).contains("新生儿纸尿裤"));
		// The seconds value is kept so the next wait can prove the countdown ticks on the looper
		// clock.
		String s = screen(shop), second = text(shop, R.id.seckill_second);
		assertTrue(s, s.contains("怀化市") && s.contains("距离活动结束") && s.contains("秒杀价￥") && s.contains("启智早教中心"));
		assertEquals(3, ((ViewPager) shop.findViewById(R.id.guidePages)).getAdapter().getCount());
		run(() -> !text(shop, R.id.seckill_second).equals(second));
		// initSeckillCountdown is called with this time's own milliseconds as "now": two hours
		// (7200000 ms) early with an empty flag, then exactly at the start with "1". After 70
		// seconds of looper time, the hour field must read "00".
		String start = "2026-01-01 10:00:00";
		((CityShopActivity) shop).initSeckillCountdown(DateUtil.str2MilTime(start) - 7200000, start, ""); // a coming session
		((CityShopActivity) shop).initSeckillCountdown(DateUtil.str2MilTime(start), start, "1"); // then a running one
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
		assertEquals("00", text(shop, R.id.seckill_hour));
	}

	@Test
	public void mineTabShowsOrderCountersAndWallet() {
		profile("1", "0", "2026-01-05");
		// Logs in first, so the coupon and the order below belong to the user the mine tab shows.
		Host.login();
		HttpDataUtil.LeadingCoupon(app, 3, 7);
		HttpDataUtil.getCommondityOrderId(app, "{\"orderDetails\":[{\"commodityId\":21,\"count\":1}],\"consumeType\":\"DOOR\",\"wareHouseId\":3}");
		Activity mine = tab(3);
		// The counters fill in asynchronously, so the test waits for the pending-payment badge.
		run(() -> mine.findViewById(R.id.include_mine_myorder_pending_payment_num).isShown());
		mine.findViewById(R.id.include_mine_mywallet_layout).performClick();
		assertEquals("1", text(mine, R.id.include_mine_myorder_pending_payment_num));
		assertEquals("1张", text(mine, R.id.include_mine_mywallet_coupons_num));
		// No order is waiting to be received, so that badge stays hidden.
		assertFalse(mine.findViewById(R.id.include_mine_myorder_pending_received_num).isShown());
	}

	@Test
	public void firstFlagTellsTheFirstStartTheSameCityAndANewOne() {
		// First start: first is "0", and the city and the coordinates from locate() are stored.
		// The same city again gives "3". A new city gives "1", the new city goes into userArea,
		// and the old one goes into Area.
		located("怀化市");
		assertEquals("0 怀化市 27.55 109.96", pref("first") + " " + pref("userArea") + " " + pref("la") + " " + pref("lo"));
		located("怀化市");
		assertEquals("3", pref("first"));
		located("长沙市");
		assertEquals("1 长沙市 怀化市", pref("first") + " " + pref("userArea") + " " + pref("Area"));
	}

	@Test
	public void welcomeGoesWhereTheStoredProfileIsMissing() {
		app.getSharedPreferences("startParams", 0).edit().putBoolean("firstStart", false).commit();
		// firstStart is false and no profile is stored, so the welcome screen sends the user to
		// the guide. Each later step fills in one more preference, moving the target from the sex
		// screen to the date screen and finally to the tabs.
		assertEquals(GuideActivity.class.getName(), nextOfWelcome());
		PreferUtil.saveString(app, "app_status", "1");
		assertEquals(SettingUserSexActivity.class.getName(), nextOfWelcome());
		PreferUtil.saveString(app, "app_status", "0");
		assertEquals(SettingDateActivity.class.getName(), nextOfWelcome());
		PreferUtil.saveString(app, "baby_status_date", "2027-01-05");
		assertEquals(ActHome.class.getName(), nextOfWelcome());
	}

	@Test
	public void dueDateMustLieAfterToday() {
		Activity date = Robolectric.buildActivity(SettingDateActivity.class,
				new Intent(app, SettingDateActivity.class).putExtra("number", false).putExtra("app_status", "0")).setup().get();
		click(date, "确定");
		// The expected string ends in a space, so the date preference must still be empty after
		// the rejected confirm.
		assertEquals("选择预产期错误,请重新选择! ", ShadowToast.getTextOfLatestToast() + " " + pref("baby_status_date"));
		// One year later lies after today, so the confirm is accepted.
		wheel(date, R.id.year).setCurrentItem(wheel(date, R.id.year).getCurrentItem() + 1);
		click(date, "确定");
		assertTrue(next(date) instanceof ActHome);
		assertEquals("0 " + ((TextView) date.findViewById(R.id.time_tv)).getText(), pref("app_status") + " " + pref("baby_status_date"));
	}

	/** Starts the app as the launcher does and runs the location callback with this city. */
	private void located(String city) {
		locate(city);
		// first is cleared so that the wait below ends only when this start's location callback
		// writes it again.
		PreferUtil.saveString(app, "first", "");
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		run(() -> !pref("first").isEmpty());
		welcome.pause().stop();
	}

	/** Where the Baidu stand-in finds the device. */
	private static void locate(String city) {
		// Fixed coordinates, which the first-start test expects back as la 27.55 and lo 109.96.
		System.setProperty("yjbb.location.latitude", "27.55");
		System.setProperty("yjbb.location.longitude", "109.96");
		System.setProperty("yjbb.location.city", city);
	}

	private String nextOfWelcome() {
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		Intent[] started = new Intent[1];
		run(() -> (started[0] = shadowOf(welcome.get()).getNextStartedActivity()) != null);
		welcome.pause().stop();
		// The class name of the first activity the welcome screen started.
		return started[0].getComponent().getClassName();
	}

	private void profile(String appStatus, String sex, String date) {
		// With firstStart false, the welcome screen skips the guide and routes by the stored
		// profile.
		app.getSharedPreferences("startParams", 0).edit().putBoolean("firstStart", false).commit();
		PreferUtil.saveString(app, "app_status", appStatus);
		PreferUtil.saveString(app, "baby_status", sex);
		PreferUtil.saveString(app, "baby_status_date", date);
	}

	/** Starts the app as the launcher does, taps the tab and returns its screen. */
	private static Activity tab(int index) {
		// Given a stored profile, the welcome screen opens ActHome. The tests use indexes 0 to 3
		// for home, questions, city shop and mine.
		ActHome tabs = (ActHome) next(start(WelcomeActivity.class));
		tabs.getTabWidget().getChildTabViewAt(index).performClick();
		// A tab's content is a child activity of the LocalActivityManager, so its views are
		// searched rather than ActHome's.
		return tabs.getLocalActivityManager().getCurrentActivity();
	}

	private String pref(String key) {
		return PreferUtil.getString(app, key);
	}

	private static WheelView wheel(Activity a, int id) {
		return (WheelView) a.findViewById(id);
	}

	private static void click(Activity a, String text) {
		click(a.getWindow().getDecorView(), text);
	}

	/** Taps the view that shows the text, once it is on the screen. */
	private static void click(View root, String text) {
		View[] found = new View[1];
		run(() -> {
			visit(root, v -> {
				// Only an exact text match counts. When several views match, the last one in tree
				// order is tapped.
				if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
					found[0] = v;
				}
			});
			// Keeps looking until the view shows up, within run()'s time limit.
			return found[0] != null;
		});
		found[0].performClick();
	}

	private static String screen(Activity a) {
		return shown(a.getWindow().getDecorView());
	}

	/** The texts of the views on the screen, joined by " | ". */
	private static String shown(View root) {
		StringBuilder b = new StringBuilder();
		visit(root, v -> {
			// Empty texts are skipped so no empty separators appear.
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				b.append(b.length() > 0 ? " | " : "").append(((TextView) v).getText());
			}
		});
		return b.toString();
	}

	private static void visit(View v, java.util.function.Consumer<View> action) {
		// Skips hidden views and views with no visible area, together with their children, so
		// pages off screen are left out.
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
			return;
		}
		action.accept(v);
		// The instanceof test stops the loop at once for views that are not groups.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			visit(((ViewGroup) v).getChildAt(i), action);
		}
	}

	private static <T extends Activity> T start(Class<T> cls) {
		// setup() takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** Runs the main looper, its clock included, until the condition holds. */
	private static void run(BooleanSupplier condition) {
		// The 20 second limit is in real time. Each pass advances the looper clock by 100 ms and
		// sleeps 10 ms so work on other threads can answer.
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The screen that the activity starts next, brought up as Android would. */
	private static Activity next(Activity from) {
		Intent[] started = new Intent[1];
		// Each call removes the intent it takes, so successive next() calls follow successive
		// starts.
		run(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		try {
			// The activity is built with the started intent itself, so its extras reach the new
			// screen.
			return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
