/*
 * Exercises the newer quota-raise flows: licence, lease contract and personal credit-card proof.
 * Each runs through its form, photo screen, upload and submit, followed by review checks. Helpers
 * fill the business form, shoot the minimum photo set by resource name, count stored photos per
 * group, and open the result screen once it has content. The later tests check each form's input
 * rules through the toast a click raises. Every test starts logged in, with Phone.setUp already
 * run.
 */
package com.prilalix.ls_shanghuban.salesquery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.RefreshHomePageRequest;
import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.host.Phone;

/** 新流程提额：营业执照、租赁合同、个人资产证明；审核中、通过、驳回重拍；以及它们的输入检查 */
public class RaiseQuotaTest extends AppTest {
	@Before
	public void setUp() {
		login();
		Phone.setUp();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Opens the field's list dialog and clicks the item at index. Idling the main looper lets the
	 * selection handler run before the next field is used.
	 */
	static void pick(Activity a, int field, int index) {
		a.findViewById(field).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(d).clickOnItem(index);
		ShadowLooper.idleMainLooper();
	}

	/** 经营信息表单（type 0 执照 / 1 租赁），填好提交，返回它打开的拍照界面的 Intent */
	static Intent businessForm(Intent form, String licence) throws Exception {
		// A null licence leaves the number empty, as the lease form needs. Province index 10 and
		// city index 1 are expected to give 浙江 and 宁波市, as the licence test asserts. The start
		// comes after the form's submit returns, hence the polling.
		final BusinessLicenseAndLeaseAgreementTypeActivity a = Robolectric.buildActivity(
				BusinessLicenseAndLeaseAgreementTypeActivity.class, form).setup().get();
		if (licence != null) {
			type(a, R.id.businesslicenseregistrationnumber_edit, licence);
		}
		pick(a, R.id.fillinformationsecond_province, 10);
		pick(a, R.id.fillinformationsecond_city, 1);
		type(a, R.id.run_address_edit, "宁波市海曙区中山西路1号");
		type(a, R.id.seller_name_edit, "张三便利店");
		a.findViewById(R.id.businesslicenseregistrationnumber_btn).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Resolves a view id from its resource name so that slot ids like
	 * selectpicture_placebusiness_img2 can be built in a loop. getIdentifier returns 0 when the
	 * name is unknown.
	 */
	static int id(String name) {
		return org.robolectric.RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
				"com.prilalix.ls_shanghuban.main");
	}

	/** 拍齐最少的照片，点上传，等“上传完成”框，确定提交；返回提交后打开的 Intent */
	static Intent shootUploadSubmit(final Activity a, String first, int firstCount) throws Exception {
		// Each pair is a slot prefix and how many numbered slots to shoot. With firstCount 1 that
		// is 1 + 3 + 2 + 1 = 7 photos, the count the licence and lease tests expect.
		String[][] groups = { { first, "" + firstCount }, { "placebusiness", "3" }, { "i_placebusiness", "2" },
				{ "businessshop", "1" } };
		for (String[] g : groups) {
			for (int i = 1; i <= Integer.parseInt(g[1]); i++) {
				Host.shoot(a, id("selectpicture_" + g[0] + "_img" + i));
			}
		}
		// The upload ends in a dialog containing 上传完成. Its button1 submits, and the test polls for
		// the screen that starts.
		a.findViewById(R.id.selectpicture_checkphotoupload_btn).performClick();
		waitFor(() -> dialogText() != null && dialogText().contains("上传完成"));
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	static JSONObject status() throws Exception {
		return server.find("users", "phone", PHONE).getJSONObject("status");
	}

	/**
	 * Counts quotaPhotos rows whose group equals the argument. After shootUploadSubmit with one
	 * licence photo this is 7.
	 */
	static int photos(String group) throws Exception {
		JSONArray all = server.rows("quotaPhotos");
		int n = 0;
		for (int i = 0; i < all.length(); i++) {
			n += all.getJSONObject(i).getString("group").equals(group) ? 1 : 0;
		}
		return n;
	}

	static IncreaseAmountDetail_NEWActivity result() throws Exception {
		final IncreaseAmountDetail_NEWActivity r = Robolectric.buildActivity(IncreaseAmountDetail_NEWActivity.class).setup().get();
		// Covers both outcomes the tests reach: a pending review fills the second title, and a
		// rejection puts 未通过 into the first.
		waitFor(() -> ((TextView) r.findViewById(R.id.auditresults_title_second)).getText().length() > 0
				|| ((TextView) r.findViewById(R.id.auditresults_title_first)).getText().toString().contains("未通过"));
		return r;
	}

	@Test
	public void licenceFlowUploadsPhotosSubmitsAndIsApproved() throws Exception {
		// 首页刷新（MainActivity 进入时做的）带回提额进度；选择提额方式 → 经营信息 → 营业执照
		assertEquals("0000", CustomerHttpClient.getResObject(30, Property.URLSTRING, RefreshHomePageRequest.refreshHomePageRequest(
				new String[] { Property.userInfo.getUserForId(), Property.userInfo.getAccessCredentials(), "", "", "", "" }),
				null, "便捷POS商户_刷新首页")[0]);
		SelectSaleTypeActivity select = Robolectric.buildActivity(SelectSaleTypeActivity.class).setup().get();
		// The selectpicture_leaseagreement_re row on this screen is what opens the type list, and
		// from there the licence row opens the form.
		select.findViewById(R.id.selectpicture_leaseagreement_re).performClick();
		IncreaseAmountListActivity l = Robolectric.buildActivity(IncreaseAmountListActivity.class,
				shadowOf(select).getNextStartedActivity()).setup().get();
		l.findViewById(R.id.type_businesslicense_re).performClick();
		Intent photos = businessForm(shadowOf(l).getNextStartedActivity(), "330203000123456");
		assertEquals(AmountPhotograph_NEWActivity.class.getName(), photos.getComponent().getClassName());
		assertEquals("浙江", photos.getStringExtra("province"));
		assertEquals("宁波市", photos.getStringExtra("city"));
		// Submitting the form already stores the licence number in the shop record, before any
		// photo is taken.
		assertEquals("330203000123456", server.find("users", "phone", PHONE).getJSONObject("shop").getString("licence"));

		AmountPhotograph_NEWActivity a = Robolectric.buildActivity(AmountPhotograph_NEWActivity.class, photos).setup().get();
		Intent next = shootUploadSubmit(a, "businesslicence", 1);
		assertEquals(IncreaseAmountDetail_NEWActivity.class.getName(), next.getComponent().getClassName());

		JSONObject st = status();
		assertEquals("10", st.getString("审核标识"));
		assertEquals("upgrade_improve_sale", st.getString("验证拍照类型"));
		// 7 = 1 licence + 3 + 2 + 1, all in the group named by 照片中间URL.
		assertEquals(7, photos(st.getString("照片中间URL")));
		JSONObject review = server.find("quotaReviews", "group", st.getString("照片中间URL"));
		assertEquals("330203000123456", review.getString("number"));
		assertEquals("浙江", review.getString("province"));

		IncreaseAmountDetail_NEWActivity r = result();
		// The pending page reads the waiting count, which is zero here.
		assertEquals("您前方还有【0】人在等待审核", ((TextView) r.findViewById(R.id.auditresults_title_second)).getText().toString());

		// pass approves and answers "1". The first button re-queries, and the status then carries
		// a 储蓄卡单月代销限额 of 300000.
		assertEquals("1", Host.review(server.url(), PHONE, "pass", null));
		r.findViewById(R.id.auditresults_first_btn).performClick();
		waitFor(() -> dialogText() != null && dialogText().contains("恭喜您审核成功"));
		assertEquals("300000", status().getString("储蓄卡单月代销限额"));
	}

	@Test
	public void leaseFlowSubmitsContractPhotosWithProvinceAndCity() throws Exception {
		// Lease form, type 1, without a licence number. The province and city picked in
		// businessForm travel to the review row.
		Intent photos = businessForm(new Intent().putExtra("type", 1), null);
		assertEquals(LeaseAgreementPhotograph_NEWActivity.class.getName(), photos.getComponent().getClassName());
		LeaseAgreementPhotograph_NEWActivity a = Robolectric.buildActivity(LeaseAgreementPhotograph_NEWActivity.class, photos).setup().get();
		assertEquals(IncreaseAmountDetail_NEWActivity.class.getName(),
				shootUploadSubmit(a, "leaseagreement", 1).getComponent().getClassName());

		JSONObject st = status();
		assertEquals("upgrade_improve_address", st.getString("验证拍照类型"));
		JSONObject review = server.find("quotaReviews", "group", st.getString("照片中间URL"));
		assertEquals("宁波市", review.getString("city"));
		// One lease photo plus the 3 + 2 + 1 shared slots gives 7.
		assertEquals(7, review.getInt("photos"));
	}

	static PersonalTypePhotographActivity personal(int type) {
		return Robolectric.buildActivity(PersonalTypePhotographActivity.class, new Intent().putExtra("type", type)).setup().get();
	}

	/** 上传后按钮变为“确认无误，提交审核”，再点提交；返回提交后打开的 Intent */
	static Intent uploadAndSubmit(final PersonalTypePhotographActivity a) throws Exception {
		// The same button first uploads, then changes its text and submits on the second click. A
		// toast confirms the upload in between.
		final TextView submit = (TextView) a.findViewById(R.id.submit_btn);
		submit.performClick();
		waitFor(() -> submit.getText().toString().equals("确认无误，提交审核"));
		assertEquals("上传完毕，请提交审核。", ShadowToast.getTextOfLatestToast());
		submit.performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void creditCardProofUploadsAndSubmits() throws Exception {
		// Type 0 needs one photo and a 16-digit card number. The number is stored as the review
		// row's number.
		PersonalTypePhotographActivity a = personal(0);
		Host.shoot(a, R.id.photo_img1);
		type(a, R.id.credit_card_edit, "4111111111111111");
		assertEquals(IncreaseAmountDetail_NEWActivity.class.getName(), uploadAndSubmit(a).getComponent().getClassName());
		JSONObject st = status();
		assertEquals("personal_improve_1", st.getString("验证拍照类型"));
		assertEquals("4111111111111111", server.find("quotaReviews", "group", st.getString("照片中间URL")).getString("number"));
	}

	@Test
	public void rejectedReviewShowsReasonsAndRetakeReopensTheForm() throws Exception {
		Intent photos = businessForm(new Intent().putExtra("type", 0), "330203000123456");
		AmountPhotograph_NEWActivity a = Robolectric.buildActivity(AmountPhotograph_NEWActivity.class, photos).setup().get();
		shootUploadSubmit(a, "businesslicence", 1);
		// The reject call sends the pipe-joined reasons and advice, which the result grid shows
		// split into items.
		assertEquals("-1", Host.review(server.url(), PHONE, "reject", "营业执照"));

		IncreaseAmountDetail_NEWActivity r = result();
		assertEquals("您的资料未通过审核！", ((TextView) r.findViewById(R.id.auditresults_title_first)).getText().toString());
		android.widget.GridView reasons = (android.widget.GridView) r.findViewById(R.id.auditresults_list);
		// Idling lets the grid lay out its children before they are read. Child 1 carries the
		// first reason and its advice.
		ShadowLooper.idleMainLooper();
		assertEquals("营业执照模糊", ((TextView) reasons.getChildAt(1).findViewById(R.id.auditresults_item_text_why)).getText().toString().trim());
		assertEquals("请对焦后重拍", ((TextView) reasons.getChildAt(1).findViewById(R.id.auditresults_item_text_advice)).getText().toString().trim());
		assertEquals("重新拍照", ((TextView) r.findViewById(R.id.auditresults_first_btn)).getText().toString());

		// After a rejection the first button reads 重新拍照 and reopens the form with type 0. The
		// draft licence number is still filled in.
		r.findViewById(R.id.auditresults_first_btn).performClick();
		Intent retake = shadowOf(r).getNextStartedActivity();
		assertEquals(BusinessLicenseAndLeaseAgreementTypeActivity.class.getName(), retake.getComponent().getClassName());
		assertEquals(0, retake.getIntExtra("type", -1));
		// 草稿还在：营业执照号和地址已填好
		BusinessLicenseAndLeaseAgreementTypeActivity f = Robolectric.buildActivity(BusinessLicenseAndLeaseAgreementTypeActivity.class, retake).setup().get();
		assertEquals("330203000123456", ((EditText) f.findViewById(R.id.businesslicenseregistrationnumber_edit)).getText().toString());
	}

	// ---- 输入检查 ----

	static BusinessLicenseAndLeaseAgreementTypeActivity form() {
		// A fresh licence form, type 0, used by the input checks.
		return Robolectric.buildActivity(BusinessLicenseAndLeaseAgreementTypeActivity.class, new Intent().putExtra("type", 0)).setup().get();
	}

	static String next(Activity a) {
		// Returns the latest toast, so if a click raises none, the previous message comes back
		// again.
		a.findViewById(R.id.businesslicenseregistrationnumber_btn).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void licenceNumberProvinceAndCityAreChecked() {
		// The checks fire in order: number, province, city, then format. Tapping city before any
		// province is refused on its own. With every field filled, "3302" fails only the format
		// check.
		BusinessLicenseAndLeaseAgreementTypeActivity a = form();
		assertEquals("请输入营业执照注册号", next(a));
		type(a, R.id.businesslicenseregistrationnumber_edit, "3302");
		assertEquals("请选择您所在的省份", next(a));
		a.findViewById(R.id.fillinformationsecond_city).performClick();
		assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
		pick(a, R.id.fillinformationsecond_province, 0);
		assertEquals("请选择您所在的城市", next(a));
		pick(a, R.id.fillinformationsecond_city, 0);
		type(a, R.id.run_address_edit, "北京市东城区");
		type(a, R.id.seller_name_edit, "张三便利店");
		assertEquals("营业执照注册号格式有误", next(a));
	}

	@Test
	public void tooFewPhotosAreRefused() throws Exception {
		// One licence photo and one premises photo leave the premises group below its minimum of
		// 3, so the check button refuses.
		AmountPhotograph_NEWActivity a = Robolectric.buildActivity(AmountPhotograph_NEWActivity.class,
				new Intent().putExtra("businesslicenseregistrationnumber", "330203000123456")).setup().get();
		Host.shoot(a, R.id.selectpicture_businesslicence_img1);
		Host.shoot(a, R.id.selectpicture_placebusiness_img1);
		a.findViewById(R.id.selectpicture_checkphotoupload_btn).performClick();
		assertEquals("请拍摄至少3张门头照或摊位照片", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shortCardNumberIsRefused() throws Exception {
		// Submitting before any photo is refused. After one photo, a 12-digit number, four short
		// of the 16 accepted above, is refused as well.
		PersonalTypePhotographActivity a = personal(0);
		a.findViewById(R.id.submit_btn).performClick();
		assertEquals("请将照片拍摄完整", ShadowToast.getTextOfLatestToast());
		Host.shoot(a, R.id.photo_img1);
		type(a, R.id.credit_card_edit, "411111111111");
		a.findViewById(R.id.submit_btn).performClick();
		assertEquals("信用卡号格式不正确，请正确填写信用卡号", ShadowToast.getTextOfLatestToast());
	}
}
