package com.yg.yjbabyshop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.PreferUtil;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part for the tests and AppStart: the backend stand-in, the main looper, started screens, shown texts, a new user. */
public final class Host {
	private static backend.StubServer server;
	private static int users;

	private Host() {
	}

	/** Starts the backend stand-in once per JVM on the port that surefire reserved. */
	public static synchronized void backend() {
		if (server == null) {
			server = backend.StubServer.start(Integer.parseInt(System.getProperty("stub.port")));
		}
	}

	/** Runs the main looper (the app's handlers and timers) until the condition holds. */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the intent of the screen that the activity starts next. */
	public static Intent started(Activity from) {
		Intent[] started = new Intent[1];
		until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Waits for the screen that the activity starts next and brings it up as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent started = started(from);
		try {
			Class<T> cls = (Class<T>) Class.forName(started.getComponent().getClassName());
			return Robolectric.buildActivity(cls, started).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** A phone number of the tests' own range that no test used before in this JVM. */
	public static String phone() {
		return String.format("1365511%04d", ++users);
	}

	/** Registers a new phone through the stand-in's code login and keeps the token and the name as the login screen does. */
	public static String login() {
		backend();
		Context app = RuntimeEnvironment.getApplication();
		String phone = phone();
		HttpDataUtil.getCode(app, phone);
		PreferUtil.saveString(app, "access_Token",
				HttpDataUtil.getLoginRegister(app, phone, "", backend.StubServer.lastCode(phone), "", true).resultData.accessToken);
		PreferUtil.saveString(app, "user_name", phone);
		return phone;
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static String texts(Activity a) {
		return texts(a.getWindow().getDecorView(), false);
	}

	public static String texts(View v) {
		return texts(v, false);
	}

	/** The texts that the view and its visible children show, each followed by "|"; with lay, lists are laid out first to hold every row. */
	public static String texts(View v, boolean lay) {
		if (lay && v instanceof AdapterView)
			lay(v);
		StringBuilder b = new StringBuilder();
		if (v.getVisibility() == View.VISIBLE) {
			if (v instanceof TextView)
				b.append(((TextView) v).getText()).append('|');
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
				b.append(texts(((ViewGroup) v).getChildAt(i), lay));
		}
		return b.toString();
	}

	/** Lays a list out tall enough to hold every row. */
	public static void lay(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
		v.layout(0, 0, 1080, v.getMeasuredHeight());
	}

	/** The first text view under the view that shows this text, depth first. */
	public static View byText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = byText(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}
}
