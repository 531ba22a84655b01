package com.yg.yjbabyshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: plays Android's part. Starts the backend stand-in, resolves the launcher activity from
 * the manifest, runs it and each activity it starts (at most MAX_SCREENS), lets the main looper run
 * the app's own timers, and writes a PNG and the texts of each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
				shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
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
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		System.out.println("screen " + n + ": " + activity.getClass().getName() + " -> " + name);
		System.out.println("  texts: " + texts);
	}

	private static void collect(View v, List<String> texts) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
