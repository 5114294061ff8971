/*
 * Robolectric tests drive the quota screen and the upgrade-code flow against the shared stub
 * server inherited from AppTest, with a fresh login before each test. Expected label texts are
 * built from the server's own data through limit(), not written as fixed values. The upgrade test
 * changes server state by redeeming a code, then opens a new quota screen to read the raised limit
 * back, so it depends on that earlier write.
 */
package com.prilalix.ls_shanghuban.salesquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.main.ReduceRateActivity;
import com.prilalix.ls_shanghuban.tools.Property;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** 我的额度（限额、费率、切页、降费率）和升级码（有效、无效、介绍页） */
public class SalesQueryActivityTest extends AppTest {
	@Before
	public void logIn() {
		// The screens load the logged-in user's data from the server, so every test needs a
		// session first.
		login();
	}

	/**
	 * Casts to TextView, so a wrong id fails with ClassCastException, or NullPointerException when
	 * the view is absent.
	 */
	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 用户自己的额度，没有时是 config.limits 的 */
	static String limit(String key) {
		// The user's own limits win only when that object exists and holds the key; otherwise the
		// config default is used, and optString gives an empty string when neither has it.
		org.json.JSONObject own = server.find("users", "phone", PHONE).optJSONObject("limits");
		return own != null && own.has(key) ? own.optString(key) : server.config("limits").optString(key);
	}

	@Test
	public void myQuotaShowsLimitsAndRatesAndSwitchesTabs() throws Exception {
		final SalesQueryActivity a = Robolectric.buildActivity(SalesQueryActivity.class).setup().get();
		// Labels are filled asynchronously, so wait for the first one to be non-empty before
		// comparing any of them.
		waitFor(() -> text(a, R.id.tab1_txt2).length() > 0);

		assertEquals("借记卡、储蓄卡：" + limit("借记卡单笔最高限额"), text(a, R.id.tab1_txt2));
		assertEquals("结算周期：" + limit("结算周期"), text(a, R.id.tab1_txt111));
		assertEquals("信用卡/贷记卡：" + limit("信用卡费率"), text(a, R.id.tab1_txt3333));
		assertEquals("借记卡、储蓄卡：" + limit("借记卡月可用限额"), text(a, R.id.tab2_txt2));
		assertEquals(View.VISIBLE, a.findViewById(R.id.tab1).getVisibility());

		// The tab button swaps which panel is shown: tab1 goes GONE and tab2 becomes VISIBLE.
		a.findViewById(R.id.elf_btn).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.tab1).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.tab2).getVisibility());

		// 费率 0.78% 时可以去降费率
		a.findViewById(R.id.increase_feilv_btn).performClick();
		// getNextStartedActivity removes the intent it returns, so the next check sees only what
		// sure_btn started.
		assertEquals(ReduceRateActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// 还没有审核：“立即提升额度”去选择提额方式
		a.findViewById(R.id.sure_btn).performClick();
		assertEquals(SelectSaleTypeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void upgradeCodeRaisesQuotaOnceAndWrongCodeIsRefused() throws Exception {
		// 选择提额方式页的“已有升级码？点此输入”
		SelectSaleTypeActivity type = Robolectric.buildActivity(SelectSaleTypeActivity.class).setup().get();
		// The input screen is built from the intent the type screen really started, so it gets
		// exactly the extras that screen passes.
		type.findViewById(R.id.selectsaletype_text1).performClick();
		final InputUpgradeCodeActivity a = Robolectric.buildActivity(InputUpgradeCodeActivity.class,
				shadowOf(type).getNextStartedActivity()).setup().get();
		EditText code = (EditText) a.findViewById(R.id.auditresultssuccess_depositcard);

		// An empty field is refused on the screen with a toast, before any server call.
		a.findViewById(R.id.auditresults_second_btn).performClick();
		assertEquals("请输入升级码", ShadowToast.getTextOfLatestToast());

		code.setText("NOSUCHCODE");
		a.findViewById(R.id.auditresults_second_btn).performClick();
		// An unknown code is only refused after the server answers, so the test waits for the
		// dialog.
		waitFor(() -> dialogText() != null);
		assertEquals("升级码无效，请核对后重新输入", dialogText());

		code.setText("UPG2015A8");
		a.findViewById(R.id.auditresults_second_btn).performClick();
		// peek leaves the intent in the queue, so the get on the next line still finds it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(InputUpgradeCodeDetailActivity.class.getName(), next.getComponent().getClassName());
		// Redeeming writes the current user's id into the code's row on the server.
		assertEquals("UPG2015A8", server.find("upgradeCodes", "usedBy", "U0001").getString("code"));

		InputUpgradeCodeDetailActivity d = Robolectric.buildActivity(InputUpgradeCodeDetailActivity.class, next).setup().get();
		assertEquals("200000元", text(d, R.id.inputupgradecodedetail_jiejika_context));
		// 我的额度：手机刷卡器收款的月可用额度是新的
		final SalesQueryActivity q = Robolectric.buildActivity(SalesQueryActivity.class).setup().get();
		// A new quota screen reloads from the server, so it shows the raised monthly limit.
		waitFor(() -> text(q, R.id.tab2_txt2).length() > 0);
		assertEquals("借记卡、储蓄卡：200000", text(q, R.id.tab2_txt2));

		a.findViewById(R.id.inputupgradecode_text2).performClick();
		Intent intro = shadowOf(a).getNextStartedActivity();
		assertEquals(UpgradeCodeIntroduceActivity.class.getName(), intro.getComponent().getClassName());
		UpgradeCodeIntroduceActivity i = Robolectric.buildActivity(UpgradeCodeIntroduceActivity.class, intro).setup().get();
		ShadowWebView web = shadowOf((android.webkit.WebView) i.findViewById(R.id.upgradecodeintroduce_webview));
		// assertNotNull first gives a clearer failure when no URL was loaded at all.
		assertNotNull(web.getLastLoadedUrl());
		assertEquals(Property.UPGRADECODEINTRODUCEURL, web.getLastLoadedUrl());
	}
}
