package com.yg.yjbabyshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The start: plays Android's part. Starts the backend stand-in, resolves the launcher activity from
 * the manifest, runs it and each activity it starts by itself (at most MAX_SCREENS), lets the main
 * looper run the app's own timers, and writes a PNG and the shown texts of each screen. It presses
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = { AppStart.RealTabHost.class, AppStart.RealTabSpec.class, AppStart.RealActivityGroup.class,
		AppStart.RealTabActivity.class, AppStart.Embedded.class })
public class AppStart {
	private static final int MAX_SCREENS = 12;

	@Test
	public void start() throws Exception {
		Host.backend();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		Intent intent = main.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
		new File("target/screens").mkdirs();
		for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			Intent next = null;
			for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				next = shadowOf(activity).getNextStartedActivity();
			}
			shot(activity, n);
			intent = next != null && next.getComponent() != null ? next : null;
		}
	}

	private static void shot(Activity activity, int n) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		String name = "target/screens/" + n + "-" + activity.getClass().getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(name)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + n + ": " + activity.getClass().getName() + " -> " + name);
		System.out.println("  shows: " + shown(root));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  dialog: " + shown(dialog.getWindow().getDecorView()));
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
	}

	/** The texts of the views that are on the screen, in reading order, joined by " | ". */
	private static String shown(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return String.join(" | ", texts);
	}

	private static void collect(View v, List<String> texts) {
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
			texts.add(((TextView) v).getText().toString().trim().replaceAll("\\s+", " "));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}

	/*
	 * Robolectric fakes the tab host (its TabHost keeps the specs in a list and starts nothing).
	 * These let Android's own TabHost, TabActivity and ActivityGroup run, and start a tab's
	 * activity inside the group as LocalActivityManager does: resolved from the tab's intent,
	 * created, started and resumed, its window's decor view shown in the tab content.
	 */
	@Implements(android.widget.TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(android.widget.TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(android.app.ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(android.app.TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	@Implements(android.app.LocalActivityManager.class)
	public static class Embedded {
		private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
		private ActivityController<? extends Activity> current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<? extends Activity> c = started.get(id);
			if (current != null && current != c) {
				current.pause();
			}
			if (c == null) {
				String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
				c = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).create().start().postCreate(null);
				started.put(id, c);
			}
			if (current != c) {
				c.resume();
			}
			current = c;
			return c.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : current.get();
		}
	}
}
