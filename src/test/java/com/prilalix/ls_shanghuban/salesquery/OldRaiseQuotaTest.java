/*
 * Runs the older quota-raise path from its three-item checklist through to a rejected review.
 * Status flags are zeroed, then the test submits business information, signs the agreement with
 * synthetic touches, shoots four photos, enters a registration number and submits from the upload
 * queue. After each step the stub's user status or quotaReviews row is checked. The helpers take
 * the next started intent, build an activity from an intent, and dispatch one MotionEvent at a
 * view.
 */
package com.prilalix.ls_shanghuban.salesquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.register.MakeAgreementActivity;
import com.prilalix.ls_shanghuban.sign.SignActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.host.Phone;

/** 旧流程提额：三步清单、经营信息、提额协议签名、营业执照照片与注册号、上传队列、提交、审核结果 */
public class OldRaiseQuotaTest extends AppTest {
	/**
	 * Consumes the queued intent, so the next call only sees a later start.
	 */
	static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/**
	 * Down and event time are both now, so each event is a single instant. The event goes straight
	 * to the view's dispatchTouchEvent, with meta state 0.
	 */
	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void checklistLetterSignaturePhotosQueueSubmitAndReview() throws Exception {
		// st is the live status object. It is zeroed before login and reread after each step to
		// see what the app changed.
		JSONObject st = server.find("users", "phone", PHONE).getJSONObject("status");
		st.put("经营信息填写标识", "0").put("提升额度签字标识", "0").put("上传必要照片标识", "0").put("审核标识", "0");
		login();
		Phone.setUp();

		IncreaseAmountActivity list = open(IncreaseAmountActivity.class, new Intent().putExtra("sbumitdata", ""));
		// With every flag at 0, the checklist's next button starts disabled.
		assertTrue(!list.findViewById(R.id.increaseamount_next).isEnabled());

		// 1. 经营信息
		list.findViewById(R.id.increaseamount_businessinformation_btn).performClick();
		// letter is final so the waitFor lambda can poll isFinishing after the submit.
		final FillBusinessLetterActivity letter = open(FillBusinessLetterActivity.class, started(list));
		((EditText) letter.findViewById(R.id.fillBusinessletter_mobile1)).setText("张三便利店");
		((EditText) letter.findViewById(R.id.fillBusinessletter_businessaddress_edit)).setText("北京市东城区东四北大街1号");
		((EditText) letter.findViewById(R.id.fillBusinessletter_businesstime_edit)).setText("3年");
		letter.findViewById(R.id.fillBusinessletter_sure).performClick();
		waitFor(() -> letter.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The text typed into fillBusinessletter_mobile1 ends up as the shop name in the users
		// row.
		assertEquals("张三便利店", server.find("users", "phone", PHONE).getJSONObject("shop").getString("name"));

		// 2. 提额协议签名
		list.findViewById(R.id.increaseamount_makeagreement_btn).performClick();
		Intent sign = started(list);
		// The checklist starts the agreement with int extra type 1, and the default 0 would fail
		// this check.
		assertEquals(1, sign.getIntExtra("type", 0));
		final MakeAgreementActivity agreement = open(MakeAgreementActivity.class, sign);
		agreement.findViewById(R.id.makeagreement_signname_btn).performClick();
		SignActivity pad = open(SignActivity.class, started(agreement));
		View padView = pad.findViewById(R.id.pad);
		// A down, move and up sequence gives the pad one stroke, so the OK and confirm that follow
		// are accepted.
		touch(padView, MotionEvent.ACTION_DOWN, 20, 20);
		touch(padView, MotionEvent.ACTION_MOVE, 60, 40);
		touch(padView, MotionEvent.ACTION_UP, 100, 30);
		pad.findViewById(R.id.paylugin_sign_ok_button).performClick();
		agreement.findViewById(R.id.makeagreement_sure_btn).performClick();
		waitFor(() -> agreement.isFinishing());
		// Signing sets 提升额度签字标识 to "1" in the status object.
		assertEquals("1", st.getString("提升额度签字标识"));

		// 3. 营业执照照片、注册号、上传队列、提交
		list.findViewById(R.id.increaseamount_photograph_btn).performClick();
		SelectPictureActivity select = open(SelectPictureActivity.class, started(list));
		select.findViewById(R.id.selectpicture_businesslicence_re).performClick();
		AmountPhotographActivity photos = open(AmountPhotographActivity.class, started(select));
		// Host.shoot answers each slot's example dialog and the camera request, so all four slots
		// are filled before the check button.
		for (int slot : new int[] { R.id.selectpicture_businesslicence_img1, R.id.selectpicture_placebusiness_img1,
				R.id.selectpicture_placebusiness_img2, R.id.selectpicture_businessshop_img1 }) {
			Host.shoot(photos, slot);
		}
		photos.findViewById(R.id.selectpicture_checkphotoupload_btn).performClick();
		BusinessLicenseRegistrationNumberActivity number = open(BusinessLicenseRegistrationNumberActivity.class, started(photos));
		((EditText) number.findViewById(R.id.businesslicenseregistrationnumber_edit)).setText("110101000123456");
		number.findViewById(R.id.businesslicenseregistrationnumber_btn).performClick();
		final PhotoUploadQueueActivity queue = open(PhotoUploadQueueActivity.class, started(number));
		// The number typed on the previous screen reaches the queue, shown with its prefix.
		assertEquals("营业执照号：110101000123456", ((TextView) queue.findViewById(R.id.photoupload_businesslicese_text)).getText().toString());
		// Uploads run while the queue is open. The test waits for at least four quotaPhotos rows
		// and isUPload false before submitting.
		waitFor(() -> server.rows("quotaPhotos").length() >= 4 && !queue.isUPload);
		queue.findViewById(R.id.upload_sure_btn).performClick();
		waitFor(() -> queue.isFinishing());
		assertEquals("10", st.getString("审核标识"));
		// 照片中间URL in the status is the group linking the review row to its photos. That row
		// records the number and a count of four.
		assertEquals("110101000123456", server.find("quotaReviews", "group", st.getString("照片中间URL")).getString("number"));
		assertEquals(4, server.find("quotaReviews", "group", st.getString("照片中间URL")).getInt("photos"));

		// 下一步：审核结果（审核中）
		list.onResume();
		assertTrue(list.findViewById(R.id.increaseamount_next).isEnabled());
		list.findViewById(R.id.increaseamount_next).performClick();
		final IncreaseAmountDetailActivity result = open(IncreaseAmountDetailActivity.class, started(list));
		waitFor(() -> ((TextView) result.findViewById(R.id.auditresults_title_first)).getText().length() > 0);
		assertEquals(View.VISIBLE, result.findViewById(R.id.auditresultsing_re).getVisibility());

		// 驳回后刷新：页面读出运营写的失败原因
		assertEquals("-1", Host.review(server.url(), PHONE, "reject", "营业执照"));
		result.findViewById(R.id.auditresults_refresh_btn).performClick();
		waitFor(() -> ((TextView) result.findViewById(R.id.auditresults_title_first)).getText().toString().contains("未通过"));
		assertEquals("失败原因：营业执照模糊|门头照不完整", ((TextView) result.findViewById(R.id.auditresults_title_second)).getText().toString());
	}
}
