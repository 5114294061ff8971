package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.FlashActivity;
import com.prilalix.ls_shanghuban.tools.Property;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * The start command (the host's part, DESIGN.md §6): starts the server replacement, launches
 * main.FlashActivity under Robolectric with server.origin pointing at it, keeps the activity stack
 * as the phone would, and follows the steps of -Dsteps=FILE (default /dev/tty), printing after each
 * the foreground activity, any toast or dialog, the SMS the phone receives and the visible texts.
 * Run on demand only:
 * mvn -q test -Dtest=Launcher -Dsteps=stubs/host/example.steps
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	static final String APP = "com.prilalix.ls_shanghuban.";
	final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	final List<Object[]> forResult = new ArrayList<>(); // {requester, request intent, started controller}
	int toasts, sms;
	StubServer server;

	@Test
	public void run() throws Exception {
		server = new StubServer().start(Integer.getInteger("port", 18080));
		System.setProperty("server.origin", server.url());
		Property.URLSTRING = Property.serverURL(Property.URLSTRING);
		Phone.setUp();
		Apps.install();
		AlipayPosService.install();
		System.out.println("server " + server.url() + "/entry.php");
		launch(new Intent(RuntimeEnvironment.getApplication(), FlashActivity.class), null);
		BufferedReader in = new BufferedReader(new InputStreamReader(
				new FileInputStream(System.getProperty("steps", "/dev/tty")), StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			try {
				step(line.trim().split("\\s+", 3));
			} catch (Exception e) {
				System.out.println("! " + e);
			}
			print();
		}
		server.stop();
	}

	Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	void step(String[] a) throws Exception {
		switch (a[0]) {
		case "tap":
			View v = find(a.length > 2 ? a[1] + " " + a[2] : a[1]), c = v;
			while (c != null && !c.hasOnClickListeners() && !(c.getParent() instanceof AdapterView)) {
				c = c.getParent() instanceof View ? (View) c.getParent() : null;
			}
			if (c != null && !c.hasOnClickListeners()) {
				AdapterView<?> list = (AdapterView<?>) c.getParent();
				int pos = list.getPositionForView(c);
				list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
			} else if (c != null) {
				c.performClick();
			} else {
				// 没有点击处理的视图（签名板）：画一笔
				long t = android.os.SystemClock.uptimeMillis();
				v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
				for (int i = 1; i <= 10; i++) {
					v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 4, 0));
				}
				v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 170, 60, 0));
			}
			break;
		case "type":
			((EditText) find(a[1])).setText(a.length > 2 ? a[2] : "");
			break;
		case "back":
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing()) {
				d.onBackPressed();
			} else {
				top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
			break;
		case "wait":
			settle((long) (Double.parseDouble(a[1]) * 1000));
			return;
		case "plug":
			Phone.plugReader();
			break;
		case "swipe":
			com.prilalix.adx.o13.QDLink.swipe(a.length > 1 ? a[1] : null);
			break;
		case "camera":
			System.out.println(Phone.camera(top()) ? "camera: photo taken" : "camera: no pending request");
			break;
		case "start":
			String name = a[1].contains(".") && a[1].startsWith("com.") ? a[1] : APP + a[1];
			Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
			for (String kv : a.length > 2 ? a[2].split("\\s+") : new String[0]) {
				String k = kv.substring(0, kv.indexOf('=')), val = kv.substring(kv.indexOf('=') + 1);
				if (val.matches("-?\\d{1,9}")) {
					intent.putExtra(k, Integer.parseInt(val));
				} else {
					intent.putExtra(k, val.replace("\"", ""));
				}
			}
			launch(intent, null);
			break;
		case "shot":
			View root = top().getWindow().getDecorView();
			Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bmp));
			try (OutputStream out = new FileOutputStream(a[1])) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("shot " + a[1] + " " + bmp.getWidth() + "x" + bmp.getHeight());
			break;
		default:
			System.out.println("? steps: tap, type, back, wait, plug, swipe, camera, start, shot, quit");
		}
		settle(300);
	}

	/** The view by id name or visible text, in the showing dialog first. */
	View find(String key) {
		Dialog d = ShadowDialog.getLatestDialog();
		List<View> roots = new ArrayList<>();
		if (d != null && d.isShowing()) {
			roots.add(d.getWindow().getDecorView());
		}
		roots.add(top().getWindow().getDecorView());
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(key, "id", RuntimeEnvironment.getApplication().getPackageName());
		for (View root : roots) {
			View v = id != 0 ? root.findViewById(id) : null;
			if (v != null && v.isShown()) {
				return v;
			}
			for (View t : views(root, new ArrayList<>())) {
				if (key.equals(label(t)) || ("<" + key + ">").equals(label(t))) {
					return t;
				}
			}
		}
		throw new IllegalArgumentException("no visible view " + key);
	}

	static List<View> views(View v, List<View> out) {
		if (v.isShown()) {
			out.add(v);
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
				views(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	/** Runs the main looper and background work for ms, starting the activities the app starts. */
	void settle(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		do {
			ShadowLooper.idleMainLooper();
			drain();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	void drain() throws Exception {
		ShadowActivity inst = shadowOf(top());
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			ShadowActivity.IntentForResult r = inst.peekNextStartedActivityForResult();
			boolean result = r != null && r.intent.filterEquals(i);
			if (MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())) {
				System.out.println("camera app open (step: camera)");
				continue;
			}
			if (result) {
				inst.getNextStartedActivityForResult();
			}
			String other = i.getComponent() == null ? Apps.answer(top(), i) : null;
			if (other != null) {
				System.out.println(other);
			} else if (i.getComponent() != null) {
				launch(i, result ? top() : null);
			} else {
				System.out.println("no app for " + i);
			}
		}
		for (int k = stack.size() - 1; k >= 0; k--) {
			if (stack.get(k).get().isFinishing()) {
				close(stack.remove(k));
				if (k == stack.size() && !stack.isEmpty()) {
					stack.get(k - 1).restart().resume();
				}
			}
		}
	}

	void launch(Intent intent, Activity requester) throws Exception {
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int k = stack.size() - 1; k >= 0; k--) {
				if (stack.get(k).get().getClass().getName().equals(intent.getComponent().getClassName())) {
					while (stack.size() > k) {
						close(stack.remove(stack.size() - 1));
					}
					break;
				}
			}
		}
		if (top() != null) {
			stack.get(stack.size() - 1).pause().stop();
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, intent).setup();
		stack.add(ctl);
		if (requester != null) {
			forResult.add(new Object[] { requester, intent, ctl });
		}
	}

	void close(ActivityController<? extends Activity> ctl) {
		Activity a = ctl.get();
		ctl.pause().stop().destroy();
		for (Object[] r : new ArrayList<>(forResult)) {
			if (r[2] == ctl) {
				forResult.remove(r);
				shadowOf((Activity) r[0]).receiveResult((Intent) r[1], shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
			}
		}
	}

	void print() {
		Activity top = top();
		System.out.println("activity: " + (top == null ? "(none)" : top.getClass().getName().replace(APP, "")));
		for (; sms < server.rows("smsCodes").length(); sms++) {
			System.out.println("sms to " + server.rows("smsCodes").optJSONObject(sms).optString("phone") + ": "
					+ server.rows("smsCodes").optJSONObject(sms).optString("code"));
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			System.out.println("dialog: " + texts(d.getWindow().getDecorView()));
		}
		if (top != null) {
			System.out.println("texts: " + texts(top.getWindow().getDecorView()));
		}
	}

	/** A view's text, or for an image button its description in angle brackets */
	static String label(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString().trim();
		}
		return v.getContentDescription() != null && v.isClickable() ? "<" + v.getContentDescription() + ">" : "";
	}

	static String texts(View root) {
		StringBuilder sb = new StringBuilder();
		for (View v : views(root, new ArrayList<>())) {
			String t = label(v);
			if (v instanceof EditText) {
				String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "?";
				sb.append(" | [").append(id).append("]=").append(t);
			} else if (!t.isEmpty()) {
				sb.append(" | ").append(t.replace('\n', ' '));
			}
		}
		return sb.length() > 3 ? sb.substring(3) : "";
	}
}
