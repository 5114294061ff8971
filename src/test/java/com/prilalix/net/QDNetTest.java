/*
 * Tests the plugin's QDNet transport against a StubServer that is started once per class on a free
 * port. The server's URL is published through the server.origin system property, and its user
 * U0001 gets the token that Constants carries as credentials. balanceRequest builds a real
 * balance-query request from a card swiped on the reader stub, and await pumps the main looper
 * until a callback has landed. server.origin is process-wide state: the timeout test points it at
 * local sockets, and its finally block sets it back to the stub server.
 */
package com.prilalix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;


import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.prilalix.adx.o13.QDLink;
import com.prilalix.qdpayplugin.listener.INetErrorListener;
import com.prilalix.qdpayplugin.net.querybalance.QDQueryBalanceRequest;
import com.prilalix.qdpayplugin.tools.Constants;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;



import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import stubs.host.Phone;
import stubs.server.StubServer;


/** 插件的 QDNet 传输：超时和连接被拒交给请求的 INetErrorListener */
@RunWith(RobolectricTestRunner.class)
public class QDNetTest {
	/**
	 * Shared by every test here; it is started in startServer and stopped in stopServer.
	 */
	static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the OS choose a free port, so the address is read back from server.url()
		// rather than assumed.
		server = new StubServer().start(0);
		System.setProperty("server.origin", server.url());
		server.find("users", "userNo", "U0001").put("token", "t0001");
		// Constants holds the same user id and token as the seeded server user, so requests carry
		// a matching identity.
		Constants.UserForID = "U0001";
		Constants.AccessCredentials = "t0001";
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		// Clearing the property keeps later test classes from picking up this server's address.
		System.clearProperty("server.origin");
	}

	/** 记下 INetErrorListener 收到的回调 */
	static class Errors implements INetErrorListener {
		/**
		 * Stays null until a callback arrives, and await polls it. A later callback overwrites
		 * what an earlier one recorded.
		 */
		String kind;
		QDNetRequest request;
		String desc;

		public void doTimeOut(QDNetRequest request, String errorDesc) {
			kind = "timeout";
			this.request = request;
			desc = errorDesc;
		}

		public void doConnError(QDNetRequest request, String errorDesc) {
			kind = "conn";
			this.request = request;
			desc = errorDesc;
		}
	}

	/** 刷读卡器替身里的卡、输入密码后查询余额的请求（与 QDPasswordView 的参数顺序相同） */
	static QDQueryBalanceRequest balanceRequest(INetErrorListener listener, String pin) {
		Context ctx = RuntimeEnvironment.getApplication();
		QDLink reader = QDLink.getInstance(ctx);
		// The reader stub is started before swipe(null) feeds it a card. Track 0 then supplies
		// both the card number and the input for PIN encryption.
		reader.start();
		QDLink.swipe(null);
		String track = reader.getTrackData(0);
		QDQueryBalanceRequest request = new QDQueryBalanceRequest(ctx, listener, "", "", "", QDLink.SERIAL,
				"860000000000001", "", "", reader.getCardNumber(track, "", ""), reader.getEncData(pin, track, "", ""),
				track, "", "O", "", "", "", "", "", "", "B0001", "", "");
		request.setServerURL("https://oem.example/entry.php");
		return request;
	}

	/** 跑主线程消息，直到条件成立（最多 20 秒） */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// Each round runs pending main-looper messages, so callbacks posted to the main thread
		// execute. It then sleeps 10 ms so background threads can progress. Past 20 seconds the
		// assertion fails with "timed out".
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	/** 首选 APN 表（借用手机替身里的空 provider）：记下最后交出的游标 */
	public static class PreferredApn extends Phone.MediaScanner {
		/**
		 * Static so the test can inspect the cursor after QDNet has used it.
		 */
		static MatrixCursor last;

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// The row has five values: id 1, the APN name, the type, then two nulls. The query
			// must therefore ask for exactly five columns, or MatrixCursor.addRow throws.
			last = new MatrixCursor(columns);
			last.addRow(new Object[] { 1, "cmnet", "default", null, null });
			return last;
		}
	}

	/** 移动网络下每个请求都查首选 APN，查完游标要关上 */
	@Test
	public void apnOfAMobileConnectionIsReadAndItsCursorClosed() {
		// Registered under the telephony authority so the preferred-APN lookup reaches this
		// provider.
		Robolectric.setupContentProvider(PreferredApn.class, "telephony");
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// The type name is written by reflection so the connection also reports MOBILE by name,
		// not only by the type constant.
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(mobile);

		assertEquals(QDNet.APNType.CMNET, QDNet.getCurrentUsedAPNType(balanceRequest(new Errors(), "123456")));
		// Reading the APN is not enough: the cursor handed out must also have been closed by
		// QDNet.
		assertTrue(PreferredApn.last.isClosed());
	}

	/** https 的端口只从主机部分读：路径或参数里的冒号不算 */
	@Test
	public void httpsPortIsReadFromTheHostOnly() {
		// ":8443" right after the host gives 8443. In the second URL the only colon sits in the
		// query "12:30", so the default "443" comes back as 443.
		assertEquals(8443, QDNet.getPort("https://oem.example:8443/entry.php", "443"));
		assertEquals(443, QDNet.getPort("https://oem.example/entry.php?at=12:30", "443"));
	}

	@Test
	public void timeoutAndRefusedConnectionReachTheErrorListener() throws Exception {

		try {
			// 接受连接却不回答的服务器：读超时
			Errors timeout = new Errors();
			QDQueryBalanceRequest request;
			// A bound ServerSocket that never calls accept still lets the connection complete in
			// its backlog, but nothing is ever read or written, so the 300 ms timeout fires. The
			// socket stays open inside this block until the callback has arrived.
			try (ServerSocket silent = new ServerSocket(0)) {
				System.setProperty("server.origin", "http://127.0.0.1:" + silent.getLocalPort());
				request = balanceRequest(timeout, "123456");
				request.setTimeout(300);
				// Any successful answer ends the test through fail, so only the error listener may
				// respond.
				QDNet.getInstance().sendNetRequestAyn(request, r -> fail("answered"));
				await(() -> timeout.kind != null);
			}
			assertEquals("timeout", timeout.kind);
			assertSame(request, timeout.request);
			assertTrue(timeout.desc.length() > 0);

			// 没有人监听的端口：连接被拒
			int port;
			// Opening and then closing a socket yields a port number that has no listener right
			// afterwards, so the connection is refused.
			try (ServerSocket closed = new ServerSocket(0)) {
				port = closed.getLocalPort();
			}
			System.setProperty("server.origin", "http://127.0.0.1:" + port);
			Errors refused = new Errors();
			QDNet.getInstance().sendNetRequestAyn(balanceRequest(refused, "123456"), r -> fail("answered"));
			await(() -> refused.kind != null);
			assertEquals("conn", refused.kind);
			assertTrue(refused.desc.length() > 0);
		} finally {
			// Restores the stub server's address whatever happened above, because later tests in
			// the class build requests from server.origin.
			System.setProperty("server.origin", server.url());
		}
	}
}
