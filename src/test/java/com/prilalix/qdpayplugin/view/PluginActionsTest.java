package com.prilalix.qdpayplugin.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.prilalix.adx.o13.QDLink;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.TestActivity;
import com.prilalix.qdpayplugin.api.ClientSkydownloadBean;
import com.prilalix.qdpayplugin.tools.ClientReqType;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.ui.InputPswView;
import com.prilalix.qdpayplugin.ui.QDSelectElfTextView;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.qdpayplugin.ui.view.QDPasswordView;
import com.prilalix.qdpayplugin.ui.view.QDPluginSkyDownLoadView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.host.Phone;

/** 插件的读卡器动作：小精灵编号管理、卡号和设备号、银行卡校验（空中下载）；TestActivity */
public class PluginActionsTest extends PluginViewTest {

	/** The first view of type type in the activity's window */
	@SuppressWarnings("unchecked")
	static <T> T find(View v, Class<T> type) {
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

	/** The shown button with this text, or null */
	static Button button(View v, String text) {
		if (v instanceof Button && v.isShown() && text.equals(((Button) v).getText().toString())) {
			return (Button) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = button(((ViewGroup) v).getChildAt(i), text);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	static void useReader(String serial) {
		RuntimeEnvironment.getApplication().getSharedPreferences(Constants.SHARED_NAME, Context.MODE_PRIVATE).edit()
				.putString("usedElfin", serial).commit();
	}

	static JSONObject response(Activity plugin) throws Exception {
		waitFor(() -> plugin.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(plugin).getResultCode());
		return new JSONObject(shadowOf(plugin).getResultIntent().getStringExtra("response"));
	}

	static String string(String name) {
		Context c = RuntimeEnvironment.getApplication();
		return c.getString(c.getResources().getIdentifier(name, "string", c.getPackageName()));
	}

	@Test
	public void readerSerialsAreAddedChosenAndDeleted() throws Exception {
		useReader("");
		final QDPayPluginActivity plugin = plugin("qd_getCardNoAndEQDeviceNo", "appSign:\"t\"");
		EditText first = (EditText) plugin.findViewById(R.id.textView2);
		first.setText("QD1");
		plugin.findViewById(R.id.button1).performClick();
		waitFor(() -> string("qdinputelfnumview_text6").equals(alertText()));
		first.setText(Phone.READER);
		plugin.findViewById(R.id.button1).performClick();
		assertEquals(Phone.READER, plugin.getLastElfinStr());

		final QDSelectElfTextView select = find(plugin.getWindow().getDecorView(), QDSelectElfTextView.class);
		select.input1.setText("QD13000002");
		select.btn2.performClick();
		assertEquals("QD13000002", plugin.getLastElfinStr());
		select.input1.setText("qd13000002");
		select.btn2.performClick();
		waitFor(() -> string("qd_elfmsg3").equals(alertText()));
		select.input1.setText("QD-1300000");
		select.btn2.performClick();
		waitFor(() -> string("qdinputelfnumview_text6").equals(alertText()));

		select.eiflist.findViewById(0).performClick();
		assertEquals(Phone.READER, plugin.getLastElfinStr());
		select.getTextview4().performClick();
		waitFor(() -> string("select_elf_msg1").equals(alertText()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "QD13000002".equals(plugin.getLastElfinStr()));
	}

	@Test
	public void cardNumberWithDeviceNumber() throws Exception {
		useReader(Phone.READER);
		QDPayPluginActivity plugin = plugin("qd_getCardNoAndEQDeviceNo", "appSign:\"t\"");
		Phone.plugReader();
		QDLink.swipe(null);
		JSONObject r = response(plugin);
		assertEquals(1, r.getInt("rescode"));
		assertEquals("6222020200000000001", r.getString("cardno"));
		assertEquals(Phone.READER, r.getString("money"));
	}

	@Test
	public void cardCheckVerifiesCardAndPin() throws Exception {
		login();
		useReader(Phone.READER);
		final QDPayPluginActivity plugin = plugin("qd_query", "appSign:\"t\",payerSign:\"" + session().split("\"")[1]
				+ "\",payerEmail:\"" + session().split("\"")[3] + "\"");
		QDPayPluginApp.app.setClientReqType(ClientReqType.SKYDOWNLOAD);
		ClientSkydownloadBean bean = new ClientSkydownloadBean();
		bean.setAppSign("t");
		QDPayPluginApp.app.setClientSkydownloadBean(bean);
		QDView top = plugin.getQdView();
		top.narViewController.changeTopViewController(new QDPluginSkyDownLoadView(plugin, top.narViewController));
		Phone.plugReader();
		QDLink.swipe(null);
		waitFor(() -> plugin.getQdView() instanceof QDPasswordView);
		find(plugin.getWindow().getDecorView(), InputPswView.class).clickOK("123456");
		waitFor(() -> button(plugin.getWindow().getDecorView(), "完成") != null);
		button(plugin.getWindow().getDecorView(), "完成").performClick();
		JSONObject r = response(plugin);
		assertEquals(1, r.getInt("rescode"));
		assertEquals("6222020200000000001", r.getString("cardno"));
	}

	@Test
	public void testActivityStartsEachActionAndShowsTheResponse() throws Exception {
		useReader(Phone.READER);
		TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		String[] actions = { "REALNAMEAUTHEN", "qd_pay", "qd_query", "qd_transfer", "qd_repayment",
				"qd_getCardNoAndEQDeviceNo", "qd_devicenumber" };
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button8, R.id.button9, R.id.button10, R.id.button11 };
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
		shadowOf(test).receiveResult(started, Activity.RESULT_OK, shadowOf(plugin).getResultIntent());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(shadowOf(plugin).getResultIntent().getStringExtra("response"), alertText());
	}
}
