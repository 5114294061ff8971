package com.prilalix;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.LoginRequest;
import com.prilalix.ls_shanghuban.tools.Property;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubs.server.StubServer;

/** Base of the Robolectric tests: one fresh server replacement per test class, pointed at by server.origin. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** The seeded merchant of stubs/server/seed.json. */
	public static final String PHONE = "13800138000", PASSWORD = "abc123";
	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StubServer().start(0);
		System.setProperty("server.origin", server.url());
		Property.URLSTRING = Property.serverURL(Property.URLSTRING);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty("server.origin");
	}

	/** Runs the main looper until done holds (background requests finished), at most 10 s. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertEquals(true, done.call());
	}

	/** Text of the latest app dialog (alert_dialog's textView2), or null. */
	public static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.textView2);
		return text == null ? null : text.getText().toString();
	}

	/** Logs the seeded merchant in as LoginActivity does: session in Property.userInfo and the "datas" preferences. */
	public static void login() {
		String[] r = CustomerHttpClient.getResObject(5, Property.URLSTRING,
				LoginRequest.loginRequest(new String[] { PHONE, PASSWORD, "", "", "", "", "" }), null, "便捷POS登录");
		assertEquals("0000", r[0]);
		RuntimeEnvironment.getApplication().getSharedPreferences("datas", Context.MODE_PRIVATE).edit()
				.putString("yonghubianhao", Property.userInfo.getUserForId())
				.putString("fangwenpingzheng", Property.userInfo.getAccessCredentials())
				.putString("phoneNumber", PHONE).commit();
	}
}
