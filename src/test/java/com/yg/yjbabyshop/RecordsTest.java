/*
 * Drives the app's record screens under Robolectric, checking what their views, the local
 * database, the charts and the server query show after each step. start runs WelcomeActivity until
 * the startup tables are loaded and it has launched its next screen. It then stores app_status,
 * baby_status and the birth or due date, and only after that opens the target, so the target reads
 * them on creation. record moves a screen's ruler by a dp offset and saves, while page and chart
 * reach into the host's fragment fields by reflection. The tests share the app's static MyApp
 * tables and its preferences, so start has to come before any screen that reads them.
 */
package com.yg.yjbabyshop;

import static com.yg.yjbabyshop.Host.started;
import static com.yg.yjbabyshop.Host.text;
import static com.yg.yjbabyshop.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.yg.yjbabyshop.activity.WelcomeActivity;
import com.yg.yjbabyshop.activity.identity.SetBodyDataActivity;
import com.yg.yjbabyshop.activity.interlocution.EncyclopediaActivity;
import com.yg.yjbabyshop.activity.interlocution.ExaminationTimetableActivity;
import com.yg.yjbabyshop.bean.BodyDataBean;
import com.yg.yjbabyshop.bean.WeightDBBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.DeviceUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.widget.ObservableScrollView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import net.tsz.afinal.FinalDb;

import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Body data, mother's weight, schedules and fetal movements, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
	/**
	 * Computed once, when the class is initialised, so every test compares against the same day
	 * string in the form DateUtil.getDateTimeStr gives.
	 */
	private static final String TODAY = DateUtil.getDateTimeStr(new Date());

	@Test
	public void babyBodyData() {
		Host.login();
		// Baby mode ("1") with the birth 70 days back, opened with isChangeValue 4.
		ActivityController<?> c = start("1", -70, new Intent(app(), SetBodyDataActivity.class).putExtra("isChangeValue", 4));
		// The screen launches another activity first; tapping its mask_back view dismisses it
		// before the tabs are used.
		Host.next(c.get()).findViewById(R.id.mask_back_set_body_data_activity).performClick();
		// Each row holds the tab's radio button, the fragment field name, the value view, the
		// ruler offset in dp, the expected value text, the expected status text (empty for head
		// circumference), and the type the server files the value under.
		Object[][] cases = { { R.id.my_height_radiobutton_one, "myHeightFragment", R.id.height_value_tv, 221, "56.5", "身高正常", "HEIGHT" },
				{ R.id.my_weight_radiobutton_two, "myWeightFragment", R.id.height_value_tv, 410, "6.51", "体重正常", "WEIGHT" },
				{ R.id.my_head_circumference_radiobutton_three, "myHeadCircumferenceFragment", R.id.circum_value_tv, 662, "40.51", "", "LENGTH" },
				{ R.id.my_water_radiobutton_four, "myWaterFragment", R.id.height_value_tv, 945, "15.0", "睡眠时间正常", "SLEEP" } };
		for (Object[] k : cases) {
			c.get().findViewById((Integer) k[0]).performClick();
			View page = page(c, (String) k[1]);
			record(c, page, (Integer) k[3]);
			assertEquals(k[4], text(page, (Integer) k[2]));
			assertEquals(k[5], text(page, R.id.height_standard_status));
			page.findViewById(R.id.height_data_history_button).performClick();
			ListView history = page.findViewById(R.id.item_height_fragment_listview);
			assertEquals(1, history.getAdapter().getCount());
			// The row's texts separated by '|': today, any middle field, the value followed by
			// non-digits such as a unit, and a normal rating last.
			assertTrue(texts(history.getAdapter().getView(0, null, null)).matches(TODAY + "\\|.*\\|" + k[4] + "\\D*\\|正常\\|"));
			assertEquals(DateUtil.getX(TODAY), chart(c, (String) k[1]).getX(0), 0);
			// Uploads are asynchronous, so this polls the server for the type under stage BORN
			// until it holds exactly this one record for today.
			Host.until(() -> uploaded((String) k[6], "BORN").equals(TODAY + "=" + k[4]));
		}
	}

	@Test
	public void motherWeightInPregnancy() {
		Host.login();
		// Pregnancy mode ("0") with the due date 100 days ahead; tool 0 of the pregnancy grid
		// opens the weight screen.
		ActivityController<?> enc = start("0", 100, new Intent(app(), EncyclopediaActivity.class));
		tool(enc, R.id.encyclopedia_pregnancy_tools, 0);
		ActivityController<?> c = next(enc.get());
		assertEquals("设置体重", text(c.get(), R.id.title_bar_name));
		View page = page(c, "myWeightFragment");
		// These cases assume the ruler maps 63 dp to one kg: 60 × 63 = 3780 dp reads 60.0, just as
		// 378 dp reads 6.0 in the baby case below.
		record(c, page, 60 * 63);
		assertEquals("60.0", text(page, R.id.height_value_tv));
		assertTrue(text(page, R.id.height_des).contains("已怀孕"));
		ListView history = page.findViewById(R.id.item_height_fragment_listview);
		// In pregnancy the row shows dashes for the fields that only apply to a baby.
		assertEquals(TODAY + "|--|60.0|--|", texts(history.getAdapter().getView(0, null, null)));
		assertEquals(60.0, chart(c, "myWeightFragment").getY(0), 0);
		Host.until(() -> uploaded("WEIGHT", "PREG").equals(TODAY + "=60.0"));
	}

	@Test
	public void checkupScheduleMarksDone() {
		// Baby mode with the birth 40 days back; tool 1 of the parenting grid opens the checkup
		// timetable.
		ActivityController<?> enc = start("1", -40, new Intent(app(), EncyclopediaActivity.class));
		tool(enc, R.id.encyclopedia_parenting_tools, 1);
		ActivityController<?> c = next(enc.get());
		ListView list = c.get().findViewById(R.id.lv_time_table);
		// The first visit is dated one week after birth: -40 + 7 = -33 days from today.
		assertEquals("已完成|新生儿家庭访视|出院后1周内|" + date(-33) + "|", texts(list.getChildAt(0)));
		View third = list.getChildAt(2);
		// The third checkup is the birth date plus 3 months, which date(-40, 3) builds by adding
		// the days first and then the months.
		assertEquals("未完成|3月龄体检|3个月|" + date(-40, 3) + "|", texts(third));
		third.findViewById(R.id.view_itme_timetable_normal_status).performClick();
		assertTrue(texts(third).startsWith("已完成|"));
		// Destroying the screen and rebuilding it from the same intent shows that the mark was
		// stored, not only drawn in the view.
		c.pause().stop().destroy();
		c = open(c.getIntent());
		list = c.get().findViewById(R.id.lv_time_table);
		assertTrue(texts(list.getChildAt(2)).startsWith("已完成|3月龄体检|"));
		// Tapping the row opens the details screen, whose WebView receives its HTML through
		// loadDataWithBaseURL.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Activity details = next(c.get()).get();
		assertEquals("体检详情", text(details, R.id.title_bar_name));
		assertTrue(shadowOf((WebView) details.findViewById(R.id.vb_timetable_details)).getLastLoadDataWithBaseURL().data.contains("体格测量"));
	}

	@Test
	public void fetalMovementsForAnHour() {
		ActivityController<?> enc = start("0", 100, new Intent(app(), EncyclopediaActivity.class));
		tool(enc, R.id.encyclopedia_pregnancy_tools, 2);
		ActivityController<?> c = next(enc.get());
		View button = c.get().findViewById(R.id.fm_recording_chronometer_layout);
		// The first tap starts a one-hour countdown; after 2 s of looper time the timer reads
		// 00:59:5x.
		button.performClick();
		idle(2000);
		assertTrue(text(c.get(), R.id.fm_recording_timer_tv).startsWith("00:59:5"));
		// Each further tap while the session runs counts one movement, so these two taps make 2.
		button.performClick();
		button.performClick();
		assertEquals("2", text(button, R.id.fm_recording_chronometer_count));
		// Running an hour of looper time ends the session and switches the timer text to finish.
		idle(3600 * 1000);
		assertEquals("finish", text(c.get(), R.id.fm_recording_timer_tv));
		c.pause().stop().destroy();
		long second = System.currentTimeMillis() / 1000; // a session is keyed by its wall-clock second; on a phone the next starts later
		Host.until(() -> System.currentTimeMillis() / 1000 > second);
		// A second session is started and then cancelled, after which the button shows its start
		// label again.
		ActivityController<?> again = open(c.getIntent());
		again.get().findViewById(R.id.fm_recording_chronometer_layout).performClick();
		again.get().findViewById(R.id.fm_recording_chronometer_cancel).performClick();
		assertEquals("开始", text(again.get(), R.id.fm_recording_chronometer_count));
		// A fresh screen lists only the finished session; the cancelled one was not kept.
		ListView history = open(c.getIntent()).get().findViewById(R.id.fm_recording_listview);
		assertEquals(1, history.getAdapter().getCount());
		// The row starts with today written as yy.MM.dd: substring(2) drops the first two year
		// digits and the dashes become dots.
		assertTrue(texts(history.getAdapter().getView(0, null, null)).startsWith(date(0).substring(2).replace('-', '.') + "|"));
		assertTrue(texts(history.getAdapter().getView(0, null, null)).contains("|2|"));
	}

	@Test
	public void bodyDataIsOneRecordPerDayRatedAgainstTheRange() {
		// Baby mode with the birth 70 days back, opened with isChangeValue 1.
		ActivityController<?> c = start("1", -70, new Intent(app(), SetBodyDataActivity.class).putExtra("isChangeValue", 1));
		Host.next(c.get()).findViewById(R.id.mask_back_set_body_data_activity).performClick();
		// Saved straight into the FinalDb table with this device's uuid and yesterday's date, so
		// the page holds two days once today's value is recorded.
		WeightDBBean yesterday = new WeightDBBean();
		yesterday.setUsername("");
		yesterday.setStatus("1");
		yesterday.setUuid(DeviceUtil.getAndSaveDevice_id(app()));
		yesterday.setCreatetime(date(-1));
		yesterday.setRecordBaby(true);
		yesterday.setWeight(5.5);
		FinalDb.create(app()).save(yesterday);
		View page = page(c, "myWeightFragment");
		// At 63 dp per kg, the offsets 189, 504 and 378 read 3.0, 8.0 and 6.0 kg. Against the 4.3
		// to 7.1 range these rate as low and high in red, and normal in black.
		Object[][] cases = { { 189, "体重偏低", R.color.red_timeout }, { 504, "体重偏高", R.color.red_timeout }, { 378, "体重正常", R.color.black_3_order } };
		for (Object[] k : cases) {
			// Recording three times on one day keeps a single entry for today, which is why the
			// history has 2 rows and the chart's last point is 6.0, the final value.
			record(c, page, (Integer) k[0]);
			TextView status = page.findViewById(R.id.height_standard_status);
			assertEquals(k[1], status.getText().toString());
			assertEquals(app().getResources().getColor((Integer) k[2]), status.getCurrentTextColor());
		}
		assertEquals("(正常值 4.3-7.1kg)", text(page, R.id.height_standard));
		ListView history = page.findViewById(R.id.item_height_fragment_listview);
		assertEquals(2, history.getAdapter().getCount());
		XYSeries chart = chart(c, "myWeightFragment");
		assertEquals(2, chart.getItemCount());
		assertEquals(DateUtil.getX(date(-1)), chart.getX(0), 0);
		assertEquals(DateUtil.getX(TODAY), chart.getX(1), 0);
		assertEquals(6.0, chart.getY(1), 0);
	}

	@Test
	public void pregnancyTakesNoBabyRecords() {
		// Pregnancy mode, opened without an isChangeValue extra.
		ActivityController<?> c = start("0", 100, new Intent(app(), SetBodyDataActivity.class));
		Host.next(c.get()).findViewById(R.id.mask_back_set_body_data_activity).performClick();
		View page = page(c, "myHeightFragment");
		assertEquals("怀孕状态下不能记录宝宝信息!!", text(page, R.id.height_standard_status));
		// Tapping the value must open no ruler screen, even after 500 ms of looper time.
		page.findViewById(R.id.set_value_layout).performClick();
		idle(500);
		assertNull(shadowOf(c.get()).getNextStartedActivity());
		// Rebuilding the activity in this state must not throw.
		c.recreate();
	}

	@Test
	public void scheduleDatesCountFromBirthOrDueDate() {
		// The pregnancy timetable with the due date 100 days ahead.
		ActivityController<?> c = start("0", 100, new Intent(app(), ExaminationTimetableActivity.class).putExtra("type", "PREGNANCY"));
		ListView list = c.get().findViewById(R.id.lv_time_table);
		// Dates count from 259 days before the due date, which RulesTest shows as week 3+0. The
		// first checkup is 3 weeks after that: 100 - 259 + 21 = -138 days from today.
		assertEquals("已完成|第1次产检|孕6-13周|" + date(100 - 259 + 3 * 7) + "|", texts(row(list, 0)));
		// The eleventh row is 38 weeks after that same start: -159 + 266 = 107 days from today. It
		// is read through the adapter, so its position on screen does not matter.
		assertEquals("未完成|第11次产检|孕41周|" + date(100 - 259 + 38 * 7) + "|", texts(row(list, 10)));
		list = open(new Intent(app(), ExaminationTimetableActivity.class).putExtra("type", "IMMUNE")).get().findViewById(R.id.lv_time_table);
		// The immune timetable dates the second hepatitis B dose one month after the stored
		// baby_status_date, which is 100 days from today.
		assertEquals("已完成|乙肝疫苗 第2剂|1个月|" + date(100, 1) + "|", texts(row(list, 2)));
	}

	// ---- helpers

	/** The records the server keeps for the logged-in user, as date=value. */
	private static String uploaded(String type, String stage) {
		// Records are joined with no separator, so comparing against one date=value only matches
		// when the server holds just that record for the type and stage.
		String all = "";
		for (BodyDataBean.BodyData d : HttpDataUtil.queryBodyData(app(), type, stage).resultData.data)
			all += d.time + "=" + d.data;
		return all;
	}

	/** Loads the app's tables as its start does, sets the mode and the birth or due date (days from today), and starts the screen. */
	private static ActivityController<? extends Activity> start(String appStatus, int days, Intent intent) {
		Host.backend();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// idle runs 100 ms of looper time on each poll and returns true so it can sit inside the
		// condition. The wait ends once the examination table is in MyApp and the welcome screen
		// has launched its next activity.
		Host.until(() -> idle(100) && MyApp.pregnantExaminationBean.listData != null && shadowOf(welcome).getNextStartedActivity() != null);
		// These are stored after the welcome screen has finished and before the target opens, so
		// the target reads these values when it is created.
		PreferUtil.saveString(app(), "app_status", appStatus);
		PreferUtil.saveString(app(), "baby_status", "0");
		PreferUtil.saveString(app(), "baby_status_date", date(days));
		return open(intent);
	}

	/** The screen that the activity starts next, brought up as Android would. */
	private static ActivityController<? extends Activity> next(Activity from) {
		// started gives the intent that from launched, and open builds that activity.
		return open(started(from));
	}

	/** Taps a tool of the encyclopedia's grid. */
	private static void tool(ActivityController<?> encyclopedia, int grid, int position) {
		AdapterView<?> tools = encyclopedia.get().findViewById(grid);
		// No row view is passed and the position doubles as the id, so the grid's listener must
		// act on the position alone.
		tools.performItemClick(null, position, position);
	}

	/** The row of the list as its adapter shows it, visible or not. */
	private static View row(ListView list, int position) {
		// A null convertView makes the adapter inflate a new row, and the list is passed as its
		// parent.
		return list.getAdapter().getView(position, null, list);
	}

	private static ActivityController<? extends Activity> open(Intent intent) {
		try {
			// Resolves the class named in the intent's component and takes it through create,
			// start and resume with setup; an unknown class name becomes an unchecked exception.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Taps the page's value, moves the ruler by dp, saves, and returns to the page as Android would. */
	private static void record(ActivityController<?> host, View page, int dp) {
		page.findViewById(R.id.set_value_layout).performClick();
		Activity set = Host.next(host.get());
		View ruler = set.findViewById(R.id.weight_scrollview);
		// dp times the display density, rounded: at density 1.5, 221 dp is 331.5, which rounds to
		// 332 px.
		int px = Math.round(dp * app().getResources().getDisplayMetrics().density);
		// A vertical ObservableScrollView ruler is only scrolled. The horizontal kind is scrolled,
		// then sent an ACTION_UP and given 300 ms of looper time before saving.
		if (ruler instanceof ObservableScrollView) {
			ruler.scrollTo(0, px);
		} else {
			ruler.scrollTo(px, 0);
			ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			idle(300);
		}
		set.findViewById(R.id.body_save_tv).performClick();
		// Saving must close the ruler screen.
		assertTrue(set.isFinishing());
		// Pausing and resuming the host repeats what Android does when the ruler screen on top of
		// it closes.
		host.pause().resume();
	}

	/** Lets the app's timers run for ms. */
	private static boolean idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		// Returns true so that a call can sit inside a Host.until condition.
		return true;
	}

	private static String date(int days) {
		return date(days, 0);
	}

	/** Today plus days, then plus months, as yyyy-MM-dd. */
	private static String date(int days, int months) {
		Calendar c = Calendar.getInstance();
		// Days are added before months. When a month is added, Calendar clamps a day past the end
		// of the new month to that month's last day.
		c.add(Calendar.DAY_OF_YEAR, days);
		c.add(Calendar.MONTH, months);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** The page of the pager or frame held in the activity's field. */
	private static View page(ActivityController<?> c, String fragment) {
		// The field holds a support Fragment; its view only exists once the fragment has been
		// created.
		return ((android.support.v4.app.Fragment) field(c.get(), fragment)).getView();
	}

	/** The points the page's chart draws. */
	private static XYSeries chart(ActivityController<?> c, String fragment) {
		// The fragment's mSeries field holds the series its chart draws.
		return (XYSeries) field(field(c.get(), fragment), "mSeries");
	}

	private static Object field(Object o, String name) {
		try {
			// getDeclaredField only sees fields declared on the runtime class itself, not
			// inherited ones.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}
}
