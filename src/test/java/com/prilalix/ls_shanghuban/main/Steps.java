package com.prilalix.ls_shanghuban.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

/** Shared steps of the account tests: follow the started screens, the server's test hooks. */
public final class Steps {
	private Steps() {
	}

	/** Like AppTest.waitFor, with room for the sandbox's first network call (loads the HTTP client). */
	public static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1500 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	public static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the app to start screen c (skipping intents to other apps) and creates it with the app's intent. */
	public static <T extends Activity> T follow(Class<T> c) throws Exception {
		final Intent[] started = new Intent[1];
		// 给别的应用的（相机、拨号……）不算
		await(() -> {
			while (started[0] == null || started[0].getComponent() == null) {
				if ((started[0] = next()) == null) {
					return false;
				}
			}
			return true;
		});
		assertEquals(c.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(c, started[0]).setup().get();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** GET /stub/<path> of the server replacement. */
	public static String hook(StubServer server, String path) throws Exception {
		try (InputStream in = new URL(server.url() + "/stub/" + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		}
	}

	/** Draws one stroke across the view, as a finger would. */
	public static void stroke(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 4, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 170, 60, 0));
	}
}
