/*
 * Tests the withdrawal form, which covers amount checks, the auto-payout switch and the selfie
 * step the server can require, and the task-center selfie task with its review result. freshState
 * resets four server collections plus the withdrawal config, logs in and calls Phone.setUp().
 * Screens load through the server, so every action that reaches it is followed by loaded(), which
 * waits until the progress dialog is hidden. Each test checks the screen text as well as the
 * server rows: status(), withdrawals and tasks.
 */
package com.prilalix.ls_shanghuban.extractionpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.taskcenter.TaskCenterActivity;
import com.prilalix.ls_shanghuban.taskcenter.TaskCenterPhotographActivity;
import com.prilalix.ls_shanghuban.taskcenter.TaskCenterPhotographDetailActivity;
import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import stubs.server.StubServer;

import stubs.host.Phone;

/** 提现（含自拍照）、自动到账开关、金额检查；任务中心的提现拍照任务与审核结果 */
public class ExtractionPaymentActivityTest extends AppTest {
	@Before
	public void freshState() throws Exception {
		JSONObject seed = new StubServer().db;
		for (String c : new String[] { "users", "withdrawals", "ledger", "tasks" }) {
			server.db.put(c, seed.getJSONArray(c));
		}
		// Only the withdrawal key of config is replaced; other config keys keep whatever earlier
		// tests set.
		server.db.getJSONObject("config").put("withdrawal", seed.getJSONObject("config").getJSONObject("withdrawal"));
		login();
		Phone.setUp();
	}

	static void loaded() throws Exception {
		// The hidden progress dialog is taken as the sign that the last server reply has been
		// handled.
		waitFor(() -> !Property.dialog.isShowing());
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
				.setup().get();
		loaded();
		return activity;
	}

	/** 首页的提现按钮打开它的方式（type 为字符串 "0"） */
	static ExtractionPaymentActivity withdrawal() throws Exception {
		return open(ExtractionPaymentActivity.class, new Intent().putExtra("type", "0"));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static JSONObject status() throws Exception {
		return server.find("users", "phone", PHONE).getJSONObject("status");
	}

	/**
	 * Returns the Intent the form started, or null when the amount was refused;
	 * getNextStartedActivity consumes it, so each call sees only its own start.
	 */
	static Intent submit(ExtractionPaymentActivity form, String amount) throws Exception {
		((EditText) form.findViewById(R.id.extractionpayment_money)).setText(amount);
		form.findViewById(R.id.extractionpayment_next_btn).performClick();
		loaded();
		return shadowOf(form).getNextStartedActivity();
	}

	@Test
	public void withdrawToTheDefaultCard() throws Exception {
		// Makes C0002 the default card ("0") for this test; cashAccounts is not reset in
		// freshState, so the finally block restores both rows.
		server.find("cashAccounts", "Gid", "C0001").put("优先级", "1");
		server.find("cashAccounts", "Gid", "C0002").put("优先级", "0");
		try {
			ExtractionPaymentActivity form = withdrawal();
			// The form shows the 1000.00 balance and the default card ending in 0002.
			assertEquals("1000.00元", text(form, R.id.extractionpayment_text2));
			assertEquals("中国农业银行(尾号0002)借记卡", text(form, R.id.extractionpayment_cardnumber));

			Intent next = submit(form, "300.00");
			assertEquals(ExtractionPaymentDetailActivity.class.getName(), next.getComponent().getClassName());
			// 1000.00 − 300.00 leaves 700.00 on the server.
			assertEquals("700.00", status().getString("可提取货款"));
			JSONArray records = server.rows("withdrawals");
			// The new record is the last row of withdrawals.
			JSONObject record = records.getJSONObject(records.length() - 1);
			assertEquals("6228480010000000002", record.getString("银行卡号"));
			assertEquals("300.00", record.getString("提取金额"));

			ExtractionPaymentDetailActivity receipt = open(ExtractionPaymentDetailActivity.class, next);
			assertEquals("正在提取", text(receipt, R.id.extractionpaymentdetail_extractioncondition_context));
			assertTrue(text(receipt, R.id.extractionpaymentdetail_extractionaccount_context).contains("0002"));
		} finally {
			server.find("cashAccounts", "Gid", "C0001").put("优先级", "0");
			server.find("cashAccounts", "Gid", "C0002").put("优先级", "1");
		}
	}

	@Test
	public void emptyAndTooLargeAmountsAreRefused() throws Exception {
		ExtractionPaymentActivity form = withdrawal();
		// An empty amount is refused with a toast, and 1000.01 exceeds the 1000.00 available,
		// which gives a dialog instead.
		assertEquals(null, submit(form, ""));
		assertEquals("金额不能为空，请确认后再进行操作", ShadowToast.getTextOfLatestToast());
		assertEquals(null, submit(form, "1000.01"));
		assertEquals("提现金额不能大于可提现金额1000.00元", dialogText());
		// 删掉整数部分只剩小数
		((EditText) form.findViewById(R.id.extractionpayment_money)).setText(".50");
		// The field rewrites a leading decimal point, so ".50" shows as "0.50".
		assertEquals("0.50", text(form, R.id.extractionpayment_money));
		// Neither refused attempt touched the balance or added to the 2 seeded withdrawal rows.
		assertEquals("1000.00", status().getString("可提取货款"));
		assertEquals(2, server.rows("withdrawals").length());
	}

	@Test
	public void autoPayoutSwitchesOnAndOff() throws Exception {
		ExtractionPaymentActivity form = withdrawal();
		assertEquals("开启自动到账", text(form, R.id.extractionpayment_tixian_btn));
		// Each click flips the server flag ("0" → "1" → "0") and the button then offers the
		// opposite action.
		form.findViewById(R.id.extractionpayment_tixian_btn).performClick();
		loaded();
		assertEquals("1", status().getString("可自动提现标识"));
		assertEquals("关闭自动到账", text(form, R.id.extractionpayment_tixian_btn));
		form.findViewById(R.id.extractionpayment_tixian_btn).performClick();
		loaded();
		assertEquals("0", status().getString("可自动提现标识"));
		assertEquals("开启自动到账", text(form, R.id.extractionpayment_tixian_btn));
	}

	@Test
	public void withdrawalWithTheSelfieTheServerAsksFor() throws Exception {
		// With the config asking for a photo, the form goes to the photograph screen instead of
		// the receipt.
		server.config("withdrawal").put("是否需要拍照", "1");
		Intent next = submit(withdrawal(), "100.00");
		assertEquals(ExtractionPaymentPhotographActivity.class.getName(), next.getComponent().getClassName());
		ExtractionPaymentPhotographActivity photo = open(ExtractionPaymentPhotographActivity.class, next);

		// Submitting before a photo is taken only shows a toast.
		photo.findViewById(R.id.improveline_btn3).performClick();
		assertEquals("请先拍摄真实头像再进行操作", ShadowToast.getTextOfLatestToast());
		photo.findViewById(R.id.improveline_img2).performClick();
		// Phone.camera(photo) has to return true after the image is tapped, or no photo is
		// attached.
		assertTrue(Phone.camera(photo));
		photo.findViewById(R.id.improveline_btn3).performClick();
		loaded();

		JSONObject task = server.find("tasks", "任务名称", "提现拍照");
		// Submitting sets the selfie task's status to "10" and stores the photo as a string of
		// more than 100 characters.
		assertEquals("10", task.getString("任务状态"));
		assertTrue(task.getString("自拍照片").length() > 100);
		Intent receipt = shadowOf(photo).getNextStartedActivity();
		assertEquals(ExtractionPaymentDetailActivity.class.getName(), receipt.getComponent().getClassName());
		// Index 10 of the receipt's initResult extra holds the amount, 100.00.
		assertEquals("100.00", open(ExtractionPaymentDetailActivity.class, receipt).getIntent()
				.getStringArrayExtra("initResult")[10]);
	}

	@Test
	public void taskCenterSelfieAndItsReview() throws Exception {
		TaskCenterActivity tasks = open(TaskCenterActivity.class, new Intent());
		GridView grid = (GridView) tasks.findViewById(R.id.taskcenter_gridview);
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals("提现拍照", ((TextView) row.findViewById(R.id.taskcenter_one)).getText().toString());
		// The seeded selfie task is row 0, still shown as 待完成.
		assertEquals("待完成", ((TextView) row.findViewById(R.id.taskcenter_three)).getText().toString());
		row.performClick();

		TaskCenterPhotographActivity photo = open(TaskCenterPhotographActivity.class,
				shadowOf(tasks).getNextStartedActivity());
		photo.findViewById(R.id.improveline_btn2_re2).performClick();
		assertTrue(Phone.camera(photo));
		photo.findViewById(R.id.improveline_btn3).performClick();
		loaded();
		assertEquals("10", server.find("tasks", "任务名称", "提现拍照").getString("任务状态"));

		TaskCenterPhotographDetailActivity review = open(TaskCenterPhotographDetailActivity.class,
				shadowOf(photo).getNextStartedActivity());
		assertEquals("您提交的信息正在审核中...", text(review, R.id.auditresults_title_first));
		// A rejection reason split by "|" is shown one part per line: "照片模糊|请重拍" becomes
		// "失败原因：\n照片模糊\n请重拍".
		operator("state=-1&reason=" + URLEncoder.encode("照片模糊|请重拍", "UTF-8"));
		// Pressing the button while under review reloads the status from the server.
		review.findViewById(R.id.auditresults_first_btn).performClick();
		loaded();
		assertEquals("您的资料未通过审核！", text(review, R.id.auditresults_title_first));
		assertEquals("失败原因：\n照片模糊\n请重拍", text(review, R.id.auditresults_title_second));
		assertEquals("重新拍照", text(review, R.id.auditresults_first_btn));

		operator("state=1");
		// A new review screen built from an empty Intent still loads the task's status, here
		// approved after state=1.
		TaskCenterPhotographDetailActivity again = open(TaskCenterPhotographDetailActivity.class, new Intent());
		again.findViewById(R.id.auditresults_first_btn).performClick();
		loaded();
		assertEquals("您的资料已通过审核！", text(again, R.id.auditresults_title_first));
	}

	/** 运营审核提现拍照任务（替身服务器的 /stub/task） */
	static void operator(String query) throws Exception {
		// Calls the stub server's /stub/task with the test phone number and the given state (and
		// reason); the body must be "ok", otherwise the assertion fails.
		InputStream in = new URL(server.url() + "/stub/task?phone=" + PHONE + "&" + query).openStream();
		assertEquals("ok", new String(in.readAllBytes(), "UTF-8").trim());
		in.close();
	}
}
