/*
 * The start command: starts the server replacement, launches
 * main.FlashActivity under Robolectric with server.origin pointing at it, keeps the activity stack
 * as the phone would, and follows the steps of -Dsteps=FILE (default /dev/tty), printing after each
 * the foreground activity, any toast or dialog, the SMS the phone receives and the visible texts.
 * Run on demand only:
 * mvn -q test -Dtest=Launcher -Dsteps=stubs/host/example.steps
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.FlashActivity;
import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { Phone.BackCamera.class, Phone.FrameEncoder.class, Phone.Surface.class })
public class Launcher {
	static final String APP = "com.prilalix.ls_shanghuban.";
	final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	final List<Object[]> forResult = new ArrayList<>(); // {requester, request intent, started controller}
	int toasts, sms;
	String web;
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
			while (c != null && !c.isClickable() && !touches(c) && !(c.getParent() instanceof AdapterView)) {
				c = c.getParent() instanceof View ? (View) c.getParent() : null;
			}
			if (c == null || touches(c) && !c.isClickable()) {
				// 只收触摸、不收点击的视图（签名板）：画一笔
				finger(c == null ? v : c, 20, 20, 170, 60);
			} else if (!c.isEnabled()) {
				System.out.println("disabled: " + a[1]);
			} else if (touches(c)) {
				// 自己处理触摸的视图（开关）：手指在中心按下、抬起
				finger(c, c.getWidth() / 2f, c.getHeight() / 2f, c.getWidth() / 2f, c.getHeight() / 2f);
			} else if (c.isClickable()) {
				c.performClick();
			} else {
				AdapterView<?> list = (AdapterView<?>) c.getParent();
				int pos = list.getPositionForView(c);
				list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
			}
			break;
		case "type":
			JSONArray sms = server.rows("smsCodes");
			((EditText) find(a[1])).setText(a.length < 3 ? "" : a[2].equals("$sms") ? sms.optJSONObject(sms.length() - 1).optString("code") : a[2]);
			break;
		case "scroll":
			View s = find(a.length > 2 ? a[1] + " " + a[2] : a[1]);
			while (!(s instanceof AbsListView)) {
				s = (View) s.getParent();
			}
			for (int n = 0; n == 0 || n < 50 && ((AbsListView) s).getLastVisiblePosition() < ((AbsListView) s).getCount() - 1; n++) {
				finger(s, s.getWidth() / 2f, s.getHeight() * 0.8f, s.getWidth() / 2f, s.getHeight() * 0.2f);
			}
			break;
		case "back":
			// 按键送到最上层可获得焦点的窗口（不可聚焦的弹出窗口收不到）
			View w = windows().stream().filter(x -> (((WindowManager.LayoutParams) x.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0).findFirst().get();
			w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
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
		case "get":
			System.out.println(get(server.url() + a[1]));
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
			Bitmap bmp = screen();
			try (OutputStream out = new FileOutputStream(a[1])) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("shot " + a[1] + " " + bmp.getWidth() + "x" + bmp.getHeight());
			break;
		default:
			System.out.println("? steps: tap, type, scroll, back, wait, plug, swipe, camera, get, start, shot, quit");
		}
		settle(300);
	}

	/** The screen: the showing windows drawn over each other where their layout puts them, a dialog dimming what is behind it. */
	Bitmap screen() {
		List<View> ws = windows();
		View root = ws.get(ws.size() - 1);
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		for (int k = ws.size() - 1; k >= 0; k--) {
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ws.get(k).getLayoutParams();
			Rect at = new Rect();
			Gravity.apply(lp.gravity, ws.get(k).getWidth(), ws.get(k).getHeight(), new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), lp.x, lp.y, at);
			if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
				canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
			}
			canvas.save();
			canvas.translate(at.left, at.top);
			ws.get(k).draw(canvas);
			canvas.restore();
		}
		return bmp;
	}

	/** The view by id name, visible text or an EditText's hint, in the showing dialogs and popups first. */
	View find(String key) {
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(key, "id", RuntimeEnvironment.getApplication().getPackageName());
		for (View root : windows()) {
			View v = id != 0 ? root.findViewById(id) : null;
			if (v != null && v.isShown()) {
				return v;
			}
			for (View t : views(root, new ArrayList<>())) {
				if (key.equals(label(t)) || ("<" + key + ">").equals(label(t)) || t instanceof EditText && key.equals(String.valueOf(((EditText) t).getHint()))) {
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

	/** The showing windows, newest first: the dialogs and popup windows over the top activity, then the activity. */
	List<View> windows() {
		List<View> all = WindowManagerGlobal.getInstance().getWindowViews(), out = new ArrayList<>();
		View decor = top().getWindow().getDecorView();
		for (int i = all.size() - 1; i >= 0 && all.get(i) != decor; i--) {
			if (all.get(i).isShown()) {
				out.add(all.get(i));
			}
		}
		out.add(decor);
		return out;
	}

	/** A view of the app's own that handles touches itself (overrides onTouchEvent). */
	static boolean touches(View v) throws Exception {
		return !v.getClass().getMethod("onTouchEvent", MotionEvent.class).getDeclaringClass().getName().startsWith("android.");
	}

	/** A finger put down at (x0, y0), moved in ten steps to (x1, y1) and lifted after a pause. */
	static void finger(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10 && (x0 != x1 || y0 != y1); i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** The status and text of the server's answer to a GET, or what failed. */
	static String get(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
			try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
				return c.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
			}
		} catch (Exception e) {
			return e.toString();
		}
	}

	/**
	 * Runs the main looper for ms of the phone's time while background threads run in wall time,
	 * starting the activities the app starts; then the screen is drawn.
	 */
	void settle(long ms) throws Exception {
		long start = System.currentTimeMillis(), done = 0;
		do {
			// The main looper's clock advances only through idleFor, by up to ms in total, while
			// background threads run in wall time. On a phone both share one clock, so a slow
			// background reply can miss the phone time a wait step allows.
			long due = Math.min(ms, System.currentTimeMillis() - start);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(due - done));
			done = due;
			drain();
			Thread.sleep(20);
		} while (done < ms);
		if (top() != null) {
			screen();
		}
	}

	void drain() throws Exception {
		ShadowActivity inst = shadowOf(top());
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			ShadowActivity.IntentForResult r = inst.peekNextStartedActivityForResult();
			boolean result = r != null && r.intent.filterEquals(i);
			// Unlike a phone, no camera app answers ACTION_IMAGE_CAPTURE here. The request stays
			// unanswered until a camera step takes the photo.
			if (MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())) {
				System.out.println("camera app open (step: camera)");
				continue;
			}
			if (result) {
				result = inst.getNextStartedActivityForResult().requestCode >= 0;
			}
			// Intents without a component go to Apps.answer instead of Android's intent
			// resolution. Any intent it does not know is printed and dropped.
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
			// Finished activities leave the stack only here, after the looper has run, not at
			// finish() as on Android. The activity below gets restart().resume() only when the top
			// one goes.
			if (stack.get(k).get().isFinishing()) {
				close(stack.remove(k));
				if (k == stack.size() && !stack.isEmpty()) {
					stack.get(k - 1).restart().resume();
				}
			}
		}
	}

	void launch(Intent intent, Activity requester) throws Exception {
		// Only FLAG_ACTIVITY_CLEAR_TOP is looked at, and only against this stack. Android also
		// honours other flags and the manifest's launch modes such as singleTop or singleTask,
		// which are ignored here, so such a start always adds a new activity on top.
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
		int code = shadowOf(a).getResultCode();
		Intent data = shadowOf(a).getResultIntent();
		ctl.pause().stop().destroy();
		if (code != Activity.RESULT_CANCELED || data != null) {
			System.out.println("result " + code + " " + (data == null || data.getExtras() == null ? "" : new TreeSet<>(data.getExtras().keySet())));
		}
		for (Object[] r : new ArrayList<>(forResult)) {
			if (r[2] == ctl) {
				forResult.remove(r);
				shadowOf((Activity) r[0]).receiveResult((Intent) r[1], code, data);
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
		if (top == null) {
			return;
		}
		for (View w : windows()) {
			System.out.println((w == top.getWindow().getDecorView() ? "texts: " : w.getClass().getSimpleName().startsWith("Popup") ? "popup: " : "dialog: ") + texts(w));
			for (View v : views(w, new ArrayList<>())) {
				String url = v instanceof WebView ? shadowOf((WebView) v).getLastLoadedUrl() : null;
				if (url != null && !(v + url).equals(web)) {
					web = v + url;
					System.out.println("web: " + url + " " + get(url).split(" ")[0]);
				}
			}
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
				String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : String.valueOf(((EditText) v).getHint());
				sb.append(" | [").append(id).append("]=").append(t);
			} else if (!t.isEmpty()) {
				sb.append(" | ").append(t.replace('\n', ' '));
			}
		}
		return sb.length() > 3 ? sb.substring(3) : "";
	}
}
