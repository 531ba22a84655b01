package com.yg.yjbabyshop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** The host's part for the tests and AppStart: the backend stand-in, the main looper, started screens. */
public final class Host {
	private static backend.StubServer server;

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

	/** Waits for the screen that the activity starts next and brings it up as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		final Intent[] started = new Intent[1];
		until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		try {
			Class<T> cls = (Class<T>) Class.forName(started[0].getComponent().getClassName());
			return Robolectric.buildActivity(cls, started[0]).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
