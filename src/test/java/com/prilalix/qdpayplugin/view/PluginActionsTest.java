/*
 * Drives the plugin's card-reader actions under Robolectric: typing, choosing and deleting reader
 * serials, reading a card together with the reader's serial, and starting each action from
 * TestActivity. Each test first writes the saved serial into shared preferences with useReader,
 * then starts the plugin. It then polls with waitFor until an alert shows or the plugin finishes.
 * response reads the JSON the plugin put into its result intent.
 */
package com.prilalix.qdpayplugin.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prilalix.adx.o13.QDLink;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.TestActivity;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.ui.QDSelectElfTextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.host.Phone;

/** 插件的读卡器动作：小精灵编号管理、卡号和设备号；TestActivity */
public class PluginActionsTest extends PluginViewTest {

	/** The first view of type type in the activity's window */
	@SuppressWarnings("unchecked")
	static <T> T find(View v, Class<T> type) {
		// Depth-first and pre-order: a view is tested before its children, so the first match in
		// layout order wins. When nothing under v matches, the result is null.
		if (type.isInstance(v)) {
			return (T) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * commit writes synchronously, so the serial is stored before the plugin activity is built in
	 * the same thread.
	 */
	static void useReader(String serial) {
		RuntimeEnvironment.getApplication().getSharedPreferences(Constants.SHARED_NAME, Context.MODE_PRIVATE).edit()
				.putString("usedElfin", serial).commit();
	}

	static JSONObject response(Activity plugin) throws Exception {
		// Blocks until the plugin finishes. Any result code other than RESULT_OK fails the test
		// before the "response" extra is parsed.
		waitFor(() -> plugin.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(plugin).getResultCode());
		return new JSONObject(shadowOf(plugin).getResultIntent().getStringExtra("response"));
	}

	static String string(String name) {
		Context c = RuntimeEnvironment.getApplication();
		// Looks the resource up by name, so alerts are compared with the app's own texts. An
		// unknown name gives id 0, and getString(0) throws Resources.NotFoundException.
		return c.getString(c.getResources().getIdentifier(name, "string", c.getPackageName()));
	}

	@Test
	public void readerSerialsAreAddedChosenAndDeleted() throws Exception {
		// An empty saved serial, so the test starts by typing a serial into the entry field
		// textView2.
		useReader("");
		final QDPayPluginActivity plugin = plugin("qd_getCardNoAndEQDeviceNo", "appSign:\"t\"");
		EditText first = (EditText) plugin.findViewById(R.id.textView2);
		// "QD1" is refused with the qdinputelfnumview_text6 alert, and the next line sets a serial
		// that is accepted.
		first.setText("QD1");
		plugin.findViewById(R.id.button1).performClick();
		waitFor(() -> string("qdinputelfnumview_text6").equals(alertText()));
		first.setText(Phone.READER);
		plugin.findViewById(R.id.button1).performClick();
		assertEquals(Phone.READER, plugin.getLastElfinStr());

		// The selection view is reached by its type through the decor view, not by an id.
		final QDSelectElfTextView select = find(plugin.getWindow().getDecorView(), QDSelectElfTextView.class);
		select.input1.setText("QD13000002");
		select.btn2.performClick();
		assertEquals("QD13000002", plugin.getLastElfinStr());
		// The lowercase form of the serial just added gives qd_elfmsg3, and the hyphenated one
		// gives qdinputelfnumview_text6. Neither changes the selection.
		select.input1.setText("qd13000002");
		select.btn2.performClick();
		waitFor(() -> string("qd_elfmsg3").equals(alertText()));
		select.input1.setText("QD-1300000");
		select.btn2.performClick();
		waitFor(() -> string("qdinputelfnumview_text6").equals(alertText()));

		// The row with id 0 holds Phone.READER, the serial entered first, as the assertion below
		// checks.
		select.eiflist.findViewById(0).performClick();
		assertEquals(Phone.READER, plugin.getLastElfinStr());
		// The delete action asks select_elf_msg1 first. Confirming with the positive button leaves
		// QD13000002 as the selected serial.
		select.getTextview4().performClick();
		waitFor(() -> string("select_elf_msg1").equals(alertText()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "QD13000002".equals(plugin.getLastElfinStr()));
	}

	@Test
	public void cardNumberWithDeviceNumber() throws Exception {
		useReader(Phone.READER);
		QDPayPluginActivity plugin = plugin("qd_getCardNoAndEQDeviceNo", "appSign:\"t\"");
		// The reader is plugged in before the swipe, and the swipe passes null.
		Phone.plugReader();
		QDLink.swipe(null);
		JSONObject r = response(plugin);
		assertEquals(1, r.getInt("rescode"));
		assertEquals("6222020200000000001", r.getString("cardno"));
		// The reader's serial comes back under the key "money".
		assertEquals(Phone.READER, r.getString("money"));
	}

	@Test
	public void testActivityStartsEachActionAndShowsTheResponse() throws Exception {
		useReader(Phone.READER);
		TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		// Parallel arrays: clicking buttons[i] must start the plugin with actions[i].
		String[] actions = { "REALNAMEAUTHEN", "qd_pay", "qd_query", "qd_transfer", "qd_repayment",
				"qd_getCardNoAndEQDeviceNo", "qd_devicenumber" };
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button8, R.id.button9, R.id.button10, R.id.button11 };
		// After the loop this holds the last intent started, the one for qd_devicenumber.
		Intent started = null;
		for (int i = 0; i < buttons.length; i++) {
			test.findViewById(buttons[i]).performClick();
			started = shadowOf(test).getNextStartedActivityForResult().intent;
			assertEquals(QDPayPluginActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(actions[i], new JSONObject(started.getStringExtra("request")).getString("action"));
		}
		QDPayPluginActivity plugin = Robolectric.buildActivity(QDPayPluginActivity.class, started).setup().get();
		Phone.plugReader();
		// 设备号只有双向读卡器（T26）能给，插着的单向读卡器给不出
		JSONObject r = response(plugin);
		assertEquals(-1, r.getInt("rescode"));
		assertEquals("获取设备号失败", r.getString("resmsg"));
		// Hands the plugin's result back to TestActivity as a returning activity would. The alert
		// must then show the raw response string.
		shadowOf(test).receiveResult(started, Activity.RESULT_OK, shadowOf(plugin).getResultIntent());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(shadowOf(plugin).getResultIntent().getStringExtra("response"), alertText());
	}
}
