/*
 * Calls CustomerHttpClient.getResObject directly with built request bodies, then checks the
 * returned string array and the Property fields its parsing fills. login sends a fixed phone
 * number with the given password. One test checks that the initialise call sets the agreement
 * address and the activity switch. The other sends a corrupted token, then points server.origin at
 * a closed port.
 */
package com.prilalix.ls_shanghuban.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.request.InitialiseRequest;
import com.prilalix.ls_shanghuban.request.LoginRequest;
import com.prilalix.ls_shanghuban.request.RefreshHomePageRequest;
import com.prilalix.ls_shanghuban.tools.Property;

import org.junit.Test;

import java.net.ServerSocket;


/** 商户端传输：请求 → CustomerHttpClient → 替身服务器 → 解析类 → Property */
public class CustomerHttpClientTest extends AppTest {
	static String[] login(String password) {
		return CustomerHttpClient.getResObject(5, Property.URLSTRING,
				LoginRequest.loginRequest(new String[] { "13800138000", password, "", "", "", "", "" }), null, "便捷POS登录");
	}

	@Test
	public void initialiseFillsAddressesAndSwitches() {
		// Clearing the switch first proves that the "0" read below comes from the response.
		Property.活动开关 = "";

		String[] r = CustomerHttpClient.getResObject(27, Property.URLSTRING,
				InitialiseRequest.initialiseRequest(new String[] { "", Property.qudao, "", "", null }), null, "初始化");

		assertEquals("0000", r[0]);
		assertEquals(server.url() + "/web/personal_agreement.html", Property.个人签字协议地址);
		assertEquals("0", Property.活动开关);
	}

	@Test
	public void wrongTokenAndDeadServer() throws Exception {
		login("abc123");
		String token = server.find("users", "userNo", "U0001").getString("token");

		// Appending "x" guarantees the token no longer matches the stored one, and this call is
		// expected to return code 0019.
		String[] r = CustomerHttpClient.getResObject(30, Property.URLSTRING,
				RefreshHomePageRequest.refreshHomePageRequest(new String[] { "U0001", token + "x", "", "", "", "", null, null }),
				null, "便捷POS商户_刷新首页");
		assertEquals("0019", r[0]);

		// Binding port 0 and closing it leaves a port with nothing listening, so the login cannot
		// connect. The finally block restores server.origin so later tests reach the stub again.
		// The failure is still expected to return at least 16 elements.
		ServerSocket free = new ServerSocket(0);
		free.close();
		System.setProperty("server.origin", "http://127.0.0.1:" + free.getLocalPort());
		try {
			r = login("abc123");
		} finally {
			System.setProperty("server.origin", server.url());
		}
		assertEquals("9999", r[0]);
		assertTrue(r.length >= 16);
	}
}
