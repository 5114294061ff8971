/*
 * Tests the free card-reader campaign. login(boolean) edits the user's status row on the stub
 * server before logging in, so one flag decides which page the campaign button opens. A merchant
 * who falls short gets the conditions page, and one who meets every condition gets the delivery
 * form. The form test submits after each field and reads the resulting toast, so the calls follow
 * the order in which the form checks its fields.
 */
package com.prilalix.ls_shanghuban.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.login.ElfGainActivity;
import com.prilalix.ls_shanghuban.login.ElfGivingActivity;
import com.prilalix.ls_shanghuban.login.ElfSubmitData;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.register.FillInformationActivity;
import com.prilalix.ls_shanghuban.salesquery.SelectSaleTypeActivity;
import com.prilalix.ls_shanghuban.single.SingleMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 免费领取手机刷卡器：活动页、领取条件、收货信息（检查、省市选择）、提交 */
public class FreeCardReaderTest extends AppTest {
	/** Logs in with the campaign switched on; qualifies = the merchant meets every condition. */
	static void login(boolean qualifies) throws Exception {
		// For a qualifying user both flags are "1" and the WeChat amount is 1500.00; otherwise
		// they are "0" and 200.00.
		JSONObject status = server.find("users", "phone", PHONE).getJSONObject("status");
		status.put("五月赠送刷卡器活动开关", "1").put("提升额度标识", qualifies ? "1" : "0")
				.put("提升额度签字标识", qualifies ? "1" : "0").put("微信收款金额", qualifies ? "1500.00" : "200.00");
		login();
	}

	/**
	 * Takes from's next started intent, which removes it from the queue, then checks its class and
	 * builds that screen with it.
	 */
	static Activity next(Activity from, Class<? extends Activity> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	@Test
	public void promotionFromMoreAndTheConditionsPage() throws Exception {
		login(false);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		assertEquals(View.VISIBLE, more.findViewById(R.id.more_activity_re).getVisibility());
		ElfGivingActivity giving = (ElfGivingActivity) MoreActivityTest.open(more, R.id.more_activity_re, ElfGivingActivity.class);
		assertEquals(View.VISIBLE, giving.findViewById(R.id.login_title).getVisibility());
		assertEquals(View.GONE, giving.findViewById(R.id.givingelf_jump_btn).getVisibility());

		// With login(false) the red button leads to the conditions page. Its two buttons open the
		// sales-type screen with sbumitdata set to backElf, and the single-payment screen.
		giving.findViewById(R.id.givingelf_red_btn).performClick();
		ElfSubmitData conditions = (ElfSubmitData) next(giving, ElfSubmitData.class);
		conditions.findViewById(R.id.submitdata_red_tie_btn).performClick();
		Intent raise = shadowOf(conditions).getNextStartedActivity();
		assertEquals(SelectSaleTypeActivity.class.getName(), raise.getComponent().getClassName());
		assertEquals("backElf", raise.getStringExtra("sbumitdata"));
		conditions.findViewById(R.id.submitdata_red_shoukuan_btn).performClick();
		assertEquals(SingleMainActivity.class.getName(), shadowOf(conditions).getNextStartedActivity().getComponent().getClassName());
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * The form answers each failed check with a toast straight away, so the latest toast can be
	 * read right after the click.
	 */
	static void submit(Activity a, String toast) {
		a.findViewById(R.id.start_register).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** Opens a picker and chooses item i. */
	static void pick(Activity a, int field, int i) {
		a.findViewById(field).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(picker).clickOnItem(i);
		// Idling lets the click on the item update the field before it is read.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void deliveryFormWithItsChecksAndPickersIsSubmitted() throws Exception {
		login(true);
		ElfGivingActivity giving = Robolectric.buildActivity(ElfGivingActivity.class).setup().get();
		giving.findViewById(R.id.givingelf_red_btn).performClick();
		final ElfGainActivity form = (ElfGainActivity) next(giving, ElfGainActivity.class);

		submit(form, "真实姓名不能为空，请填写后再进行操作");
		type(form, R.id.gainelf_name, "张三3");
		// A digit in the name and a ten-digit phone number are each refused as badly formatted.
		submit(form, "您输入的真实姓名格式有误，请确认后再进行操作");
		type(form, R.id.gainelf_name, "张三");
		type(form, R.id.gainelf_phone, "1390013900");
		submit(form, "收货人手机号码格式有误，请确认后再进行操作");
		type(form, R.id.gainelf_phone, "13900139000");
		submit(form, "省份不能为空，请选择后再进行操作");
		// The city picker refuses to open before a province is chosen. Item 8 of the province list
		// is 上海, and item 0 of its city list is 上海市.
		form.findViewById(R.id.fillinformationsecond_city).performClick();
		assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
		pick(form, R.id.fillinformationsecond_province, 8);
		assertEquals("上海", ((EditText) form.findViewById(R.id.fillinformationsecond_province)).getText().toString());
		submit(form, "城市不能为空，请选择后再进行操作");
		pick(form, R.id.fillinformationsecond_city, 0);
		assertEquals("上海市", ((EditText) form.findViewById(R.id.fillinformationsecond_city)).getText().toString());
		submit(form, "详细收货地址不能为空，请填写后再进行操作");
		type(form, R.id.gainelf_address, "浦东新区世纪大道100号");
		submit(form, "收货人邮编不能为空，请填写后再进行操作");
		type(form, R.id.gainelf_postcode, "200120");
		submit(form, "请您先接受邮费到付方案。");
		form.findViewById(R.id.agreen_check_btn).performClick();

		form.findViewById(R.id.start_register).performClick();
		waitFor(() -> dialogText() != null);
		assertEquals("您的收货信息已经提交，成功完成注册流程后将免费获取手机刷卡器。", dialogText());
		// The first stored delivery row holds the typed fields and 1 for the accepted
		// postage-on-delivery. Confirming the dialog then opens FillInformationActivity.
		JSONObject row = server.rows("elfDeliveries").getJSONObject(0);
		assertEquals("张三 13900139000 上海 上海市 浦东新区世纪大道100号 200120 1",
				String.join(" ", row.getString("收货人姓名"), row.getString("收货人手机号码"), row.getString("省份"),
						row.getString("城市"), row.getString("详细地址"), row.getString("收货人邮编"), row.getString("邮费到付")));
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertEquals(FillInformationActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}
}
