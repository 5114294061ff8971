package com.prilalix.qdpayplugin.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.qdpayplugin.QDPayPluginActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.Phone;

/** Base of the plugin-view tests: the phone's storage and media scanner, the plugin started as a host starts it. */
public abstract class PluginViewTest extends AppTest {
	@Before
	public void phone() {
		Phone.setUp();
	}

	/** Starts the plugin as the host does: extra "request" = {action, reqParam} */
	public static QDPayPluginActivity plugin(String action, String reqParam) {
		return Robolectric.buildActivity(QDPayPluginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), QDPayPluginActivity.class)
						.putExtra("request", "{action:\"" + action + "\",reqParam:{" + reqParam + "}}"))
				.setup().get();
	}

	/** The session of the logged-in merchant as the host passes it to the transfer actions */
	public static String session() {
		return "UserForID:\"" + Property.userInfo.getUserForId() + "\",AccessCredentials:\""
				+ Property.userInfo.getAccessCredentials() + "\"";
	}

	/** A view of the plugin's top page */
	public static View view(QDPayPluginActivity plugin, int id) {
		return plugin.getQdView().getView().findViewById(id);
	}

	/** Types into a field of the latest custom dialog and presses its button1 */
	public static void dialog(int field, String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(field)).setText(text);
		d.findViewById(R.id.button1).performClick();
	}

	/** Message of the latest plugin alert, or null */
	public static String alertText() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}
}
