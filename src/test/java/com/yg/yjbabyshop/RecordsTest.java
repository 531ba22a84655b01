package com.yg.yjbabyshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yg.yjbabyshop.activity.WelcomeActivity;
import com.yg.yjbabyshop.activity.identity.SetBodyDataActivity;
import com.yg.yjbabyshop.activity.interlocution.EncyclopediaActivity;
import com.yg.yjbabyshop.activity.interlocution.ExaminationTimetableActivity;
import com.yg.yjbabyshop.activity.interlocution.FMRecordingActivity;
import com.yg.yjbabyshop.bean.BodyDataBean;
import com.yg.yjbabyshop.bean.HeightDBBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.DateUtil;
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

/** Body data, mother's weight, schedules and fetal movements (J10-J13), and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
	private static final String TODAY = DateUtil.getDateTimeStr(new Date());

	@Test
	public void j10_babyBodyData() {
		login();
		ActivityController<?> c = start("1", -70, new Intent(app(), SetBodyDataActivity.class).putExtra("isChangeValue", 4));
		Host.next(c.get()).findViewById(R.id.mask_back_set_body_data_activity).performClick();
		Object[][] cases = { { R.id.my_height_radiobutton_one, "myHeightFragment", R.id.height_value_tv, 221, "56.5", "身高正常", "HEIGHT" },
				{ R.id.my_weight_radiobutton_two, "myWeightFragment", R.id.height_value_tv, 410, "6.51", "体重正常", "WEIGHT" },
				{ R.id.my_head_circumference_radiobutton_three, "myHeadCircumferenceFragment", R.id.circum_value_tv, 662, "40.51", "", "LENGTH" },
				{ R.id.my_water_radiobutton_four, "myWaterFragment", R.id.height_value_tv, 945, "15.0", "睡眠时间正常", "SLEEP" } };
		for (Object[] k : cases) {
			c.get().findViewById((Integer) k[0]).performClick();
			View page = ((android.support.v4.app.Fragment) field(c.get(), (String) k[1])).getView();
			record(c, page, (Integer) k[3]);
			assertEquals(k[4], text(page, (Integer) k[2]));
			assertEquals(k[5], text(page, R.id.height_standard_status));
			page.findViewById(R.id.height_data_history_button).performClick();
			ListView history = page.findViewById(R.id.item_height_fragment_listview);
			assertEquals(1, history.getAdapter().getCount());
			assertTrue(texts(history.getAdapter().getView(0, null, null)).matches(TODAY + "\\|.*\\|" + k[4] + "\\D*\\|正常\\|"));
			assertEquals(DateUtil.getX(TODAY), ((XYSeries) field(field(c.get(), (String) k[1]), "mSeries")).getX(0), 0);
			Host.until(() -> {
				BodyDataBean sent = HttpDataUtil.queryBodyData(app(), (String) k[6], "BORN").resultData;
				return sent.data.size() > 0 && String.valueOf(sent.data.get(0).data).equals(k[4]) && TODAY.equals(sent.data.get(0).time);
			});
		}
	}

	// ---- helpers

	private static void login() {
		Host.backend();
		String token = HttpDataUtil.getLoginRegister(app(), "13900000001", "123456", "", "", false).resultData.accessToken;
		PreferUtil.saveString(app(), "access_Token", token);
		PreferUtil.saveString(app(), "user_name", "13900000001");
	}

	/** Loads the app's tables as its start does, sets the mode and the birth or due date (days from today), and starts the screen. */
	private static ActivityController<? extends Activity> start(String appStatus, int days, Intent intent) {
		Host.backend();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Host.until(() -> idle(100) && MyApp.pregnantExaminationBean.listData != null && shadowOf(welcome).getNextStartedActivity() != null);
		PreferUtil.saveString(app(), "app_status", appStatus);
		PreferUtil.saveString(app(), "baby_status", "0");
		PreferUtil.saveString(app(), "baby_status_date", date(days));
		return open(intent);
	}

	private static ActivityController<? extends Activity> open(Intent intent) {
		try {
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
		int px = Math.round(dp * app().getResources().getDisplayMetrics().density);
		if (ruler instanceof ObservableScrollView) {
			ruler.scrollTo(0, px);
		} else {
			ruler.scrollTo(px, 0);
			ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			idle(300);
		}
		set.findViewById(R.id.body_save_tv).performClick();
		assertTrue(set.isFinishing());
		host.pause().resume();
	}

	/** Lets the app's timers run for ms. */
	private static boolean idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		return true;
	}

	private static String date(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText() + "|";
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++)
			b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	private static Object field(Object o, String name) {
		try {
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
