/*
 * Drives the splash and home screens. splash builds the splash activity and returns the first
 * intent the application starts, which depends on the server's init config: normally the home
 * screen, and the July campaign page when its switch is "1". The home tests log in, wait for the
 * home refresh to fill the account fields, then click buttons and check the intents they start.
 * After a confirmed back-key log-out, those buttons lead to the login screen instead. activityOff
 * resets Property.活动开关 after every test.
 */
package com.prilalix.ls_shanghuban.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.prilalix.ls_shanghuban.main.Steps.next;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.extractionpayment.ExtractionPaymentActivity;
import com.prilalix.ls_shanghuban.julyExercise.JulyExerciseActivity;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.soldnote.SoldNoteActivity;
import com.prilalix.ls_shanghuban.tools.Property;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** 启动页、首页：初始化后去七月活动页或首页，刷新首页，翻页，首页按钮，返回键退出登录 */
public class HomeTest extends AppTest {
	/**
	 * The one-element array lets the lambda keep the intent between polls. The null check before
	 * next() stops a later poll from taking another intent off the queue once one has been found.
	 */
	static Intent splash() throws Exception {
		Robolectric.buildActivity(FlashActivity.class).setup();
		final Intent[] started = new Intent[1];
		Steps.await(() -> started[0] != null || (started[0] = next()) != null);
		return started[0];
	}

	/** 活动开关 stays in Property for the later test classes of this sandbox */
	@After
	public void activityOff() {
		Property.活动开关 = "0";
	}

	@Test
	public void splashOpensJulyPageOnFirstRunWhenTheActivityIsOnElseHome() throws Exception {
		assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());

		// Turning the campaign switch on in the init config changes where the second splash goes.
		// The campaign time is passed on as the activityTime extra and shown on the page.
		server.config("init").put("活动开关", "1").put("活动时间", "7月1日至7月31日");
		Intent july = splash();
		assertEquals(JulyExerciseActivity.class.getName(), july.getComponent().getClassName());
		assertEquals("7月1日至7月31日", july.getStringExtra("activityTime"));
		JulyExerciseActivity page = Robolectric.buildActivity(JulyExerciseActivity.class, july).setup().get();
		assertEquals("7月1日至7月31日", ((TextView) page.findViewById(R.id.julyexercise_text2)).getText().toString());
		page.findViewById(R.id.julyexercise_skip_btn).performClick();
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void homeRefreshShowsTheAccountAndButtonsOpenTheirScreens() throws Exception {
		login();
		final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		final TextView phone = (TextView) home.findViewById(R.id.home_username_content);
		// The account text stays empty until the home refresh answers, so it serves as the signal
		// that all the fields below are filled.
		waitFor(() -> phone.getText().length() > 0);
		// The phone number is shown with its middle four digits replaced by asterisks.
		assertEquals("138****8000", phone.getText().toString());
		assertEquals("张三", ((TextView) home.findViewById(R.id.home_username_text)).getText().toString());
		assertEquals("U0001", ((TextView) home.findViewById(R.id.home_merchartid_content)).getText().toString());
		assertEquals("120点", ((TextView) home.findViewById(R.id.home_wealthvalue_content)).getText().toString());
		assertEquals("300.00元", ((TextView) home.findViewById(R.id.home_settlementpayment_content)).getText().toString());
		assertEquals("1000.00元", ((TextView) home.findViewById(R.id.home_paymentextracted_content)).getText().toString());
		assertEquals("去加急结算", ((TextView) home.findViewById(R.id.home_settlementpayment_text)).getText().toString());

		// 功能按钮分两页，翻到第二页时第二个圆点亮
		home.viewPager.setCurrentItem(1);
		assertEquals(R.drawable.page_now, shadowOf(home.page1.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.page, shadowOf(home.page0.getDrawable()).getCreatedFromResId());

		home.findViewById(R.id.look_free).performClick();
		assertEquals(SystemMessageActivity.class.getName(), next().getComponent().getClassName());
		// functionViews holds the pages of function buttons; the sold-note button is on the first
		// one.
		home.functionViews.get(0).findViewById(R.id.sold_note_imgbtn).performClick();
		assertEquals(SoldNoteActivity.class.getName(), next().getComponent().getClassName());

		// 返回键：确认退出登录后回到登录界面（type 1），之后每个按钮都去登录
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("是否退出登录", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Intent login = next();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1, login.getIntExtra("type", 0));
		// Confirming the log-out also finishes home and empties the user id in Property.userInfo,
		// which is why the same sold-note button now starts LoginActivity.
		assertTrue(home.isFinishing());
		assertEquals("", Property.userInfo.getUserForId());
		home.functionViews.get(0).findViewById(R.id.sold_note_imgbtn).performClick();
		Intent again = next();
		assertNotNull(again);
		assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
	}

	/** 首页的提现：有未完成的任务时先去做任务；任务审核通过后（有提现卡）打开提现 */
	@Test
	public void withdrawalWaitsForTheOpenTaskThenOpens() throws Exception {
		login();
		final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> ((TextView) home.findViewById(R.id.home_username_content)).getText().length() > 0);
		assertEquals("1", ((TextView) home.findViewById(R.id.unfinished_task_num)).getText().toString());
		home.findViewById(R.id.home_paymentextracted_re).performClick();
		assertEquals("        您还有未完成的任务，请先完成任务再提现!", dialogText());

		// The task hook's reply is ignored. The refresh that follows shows its effect: the
		// unfinished count drops from "1" to "0", after which withdrawal opens
		// ExtractionPaymentActivity.
		Steps.hook(server, "task?phone=" + PHONE + "&state=1");
		home.findViewById(R.id.look_refresh).performClick();
		waitFor(() -> "0".equals(Property.userInfoBean.getUnfinishedTaskNum()));
		home.findViewById(R.id.home_paymentextracted_re).performClick();
		assertEquals(ExtractionPaymentActivity.class.getName(), next().getComponent().getClassName());
	}
}
