/*
 * Drives the receipt-name change screens end to end against the stub server. Before each test it
 * logs in, runs Phone.setUp and strips any pending change from user U0001's receipt row. After
 * each test it empties Property's static photo list and state. The helpers open whatever screen
 * the More entry starts, shoot one photo and wait for its upload, read a TextView's text, and call
 * the stub's review endpoint. The tests cover a full submit and approval, refusal when the licence
 * photo is missing, a rejection showing its reason, and a failed upload retried from the photo
 * upload queue.
 */
package com.prilalix.ls_shanghuban.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.salesquery.PhotoUploadQueueActivity;
import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import stubs.server.MoreHandlers;
import stubs.server.StubServer;

import stubs.host.Phone;

/** 修改小票名称：四张照片逐张上传、提交、审核中、运营审核通过或不通过 */
public class ReceiptNameTest extends AppTest {
	/**
	 * The row returned by server.find is edited in place, and the first test later reads the app's
	 * changes through that same object. Removing these keys here clears whatever review state an
	 * earlier test left behind.
	 */
	@Before
	public void phoneWithRoom() throws Exception {
		login();
		Phone.setUp();
		// 每个测试从没有修改申请的小票名称开始
		JSONObject receipt = server.find("receipts", "userNo", "U0001");
		// Without these five keys, has("审核结果") starts false, which the missing-licence test relies
		// on. Resetting name gives the 张三便利店 that the first test expects in the name field.
		for (String k : new String[] { "审核结果", "审核结果描述", "审核时间", "旧小票名称", "新小票名称" }) {
			receipt.remove(k);
		}
		receipt.put("name", "张三便利店");
	}

	@After
	public void forgetThePhotoList() {
		// Property's photo list is static and outlives the test
		Property.listStrings.clear();
		// Property.state is also reached through the class, so it is cleared for the same reason
		// as the photo list.
		Property.state.clear();
	}

	/** 更多 → 修改小票名称：先查审核结果，再打开它启动的界面 */
	static Activity openFromMore(Class<? extends Activity> expected) throws Exception {
		final MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.more_modifytickename_re).performClick();
		// peek leaves the intent queued so getNextStartedActivity can take it. Polling is needed
		// because the start only happens after the lookup returns.
		waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
		Intent next = shadowOf(more).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** Takes one photo with the camera stand-in and waits for its upload. */
	static void photo(Activity a, int button) throws Exception {
		a.findViewById(button).performClick();
		assertTrue(Phone.camera(a));
		waitFor(() -> Property.dialog == null || !Property.dialog.isShowing());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Only the request matters: the stream is closed unread. The query is appended as is, so
	 * callers encode their values themselves, as the rejection test does.
	 */
	static void review(String query) throws Exception {
		InputStream in = new URL(server.url() + "/stub/receiptReview?userNo=U0001&" + query).openStream();
		in.close();
	}

	@Test
	public void newNameWithLicencePhotosIsReviewedAndApproved() throws Exception {
		final ModifyTickeNameActivity m = (ModifyTickeNameActivity) openFromMore(ModifyTickeNameActivity.class);
		assertEquals("张三便利店", text(m, R.id.improveline_text4));
		int[] buttons = { R.id.improveline_btn1_re1, R.id.improveline_btn1_re5, R.id.improveline_btn2_re2, R.id.improveline_btn2_re6 };
		for (int b : buttons) {
			photo(m, b);
		}
		// photo() waits for each upload, so the last four receiptPhotos rows are these four shots
		// in button order. Rows n-4 and n-1 sharing a group shows all four went into one group.
		// Row n-2 is the third button, improveline_btn2_re2, stored as business.
		int n = server.rows("receiptPhotos").length();
		String group = server.rows("receiptPhotos").getJSONObject(n - 1).getString("group");
		assertEquals(group, server.rows("receiptPhotos").getJSONObject(n - 4).getString("group"));
		assertEquals("business", server.rows("receiptPhotos").getJSONObject(n - 2).getString("photoType"));

		((EditText) m.findViewById(R.id.improveline_text4)).setText("张三百货");
		// Submitting closes the form, so the test waits for isFinishing before reading the row.
		// The assertions below expect 照片URL to equal the shared photo group.
		m.findViewById(R.id.improveline_btn3).performClick();
		waitFor(() -> m.isFinishing());
		JSONObject receipt = server.find("receipts", "userNo", "U0001");
		assertEquals("张三百货", receipt.getString("新小票名称"));
		assertEquals("小票_有照", receipt.getString("照片类型"));
		assertEquals(group, receipt.getString("照片URL"));

		// The submit also started the result screen. Replaying its intent builds that screen,
		// which first shows 审核中.
		Intent next = shadowOf(m).getNextStartedActivity();
		final ModifyTickeNameResultActivity r = Robolectric.buildActivity(ModifyTickeNameResultActivity.class, next).setup().get();
		waitFor(() -> "审核中".equals(text(r, R.id.modifytickenameresults_title_first)));

		// The stub approves first, then the first button re-queries. The title becomes 审核成功, the
		// second line starts with the review time, and the receipt row's name now holds the new
		// name.
		review("result=1");
		r.findViewById(R.id.modifytickename_btn1).performClick();
		waitFor(() -> "审核成功".equals(text(r, R.id.modifytickenameresults_title_first)));
		assertTrue(text(r, R.id.modifytickenameresult_title_second).startsWith("审核时间："));
		assertEquals("张三百货", receipt.getString("name"));
	}

	@Test
	public void withoutTheLicencePhotoTheNameIsNotSubmitted() throws Exception {
		// Only three photos are shot, skipping improveline_btn2_re2, the one stored as business in
		// the first test. Submit is refused with a toast, and no 审核结果 key is written.
		ModifyTickeNameActivity m = (ModifyTickeNameActivity) openFromMore(ModifyTickeNameActivity.class);
		photo(m, R.id.improveline_btn1_re1);
		photo(m, R.id.improveline_btn1_re5);
		photo(m, R.id.improveline_btn2_re6);
		m.findViewById(R.id.improveline_btn3).performClick();
		assertEquals("请拍摄营业执照或经营场所", ShadowToast.getTextOfLatestToast());
		assertEquals(false, server.find("receipts", "userNo", "U0001").has("审核结果"));
	}

	@Test
	public void rejectedReviewShowsTheReasonAndLeadsToANewChange() throws Exception {
		// A pending change is seeded straight into the row and then rejected with a URL-encoded
		// reason. Because the row now has a result, More opens the result screen instead of the
		// form.
		server.find("receipts", "userNo", "U0001").put("审核结果", "0").put("旧小票名称", "张三便利店").put("新小票名称", "张三超市");
		review("result=-1&reason=" + java.net.URLEncoder.encode("营业执照不清晰", "UTF-8"));

		final ModifyTickeNameResultActivity r = (ModifyTickeNameResultActivity) openFromMore(ModifyTickeNameResultActivity.class);
		waitFor(() -> "审核失败".equals(text(r, R.id.modifytickenameresults_title_first)));
		assertEquals("失败原因：营业执照不清晰", text(r, R.id.modifytickenameresult_title_second));
		// The second button reopens the form and passes the rejected new name as the extra 新小票名称.
		r.findViewById(R.id.modifytickename_btn2).performClick();
		Intent next = shadowOf(r).getNextStartedActivity();
		assertEquals(ModifyTickeNameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("张三超市", next.getStringExtra("新小票名称"));
	}

	@Test
	public void failedPhotoIsUploadedAgainFromTheQueueOfAllPhotos() throws Exception {
		// Replacing the resetReceipts handler makes the first upload fail with 系统繁忙, shown in a
		// dialog. MoreHandlers.register then re-registers the handlers so the retry from the queue
		// can succeed.
		server.on("resetReceipts", c -> StubServer.reply("0096", "系统繁忙"));
		ModifyTickeNameActivity m = (ModifyTickeNameActivity) openFromMore(ModifyTickeNameActivity.class);
		photo(m, R.id.improveline_btn1_re1);
		waitFor(() -> dialogText() != null);
		assertEquals("系统繁忙", dialogText());
		MoreHandlers.register(server);
		// before is the index where the retried photo's row will land.
		int before = server.rows("receiptPhotos").length();

		final MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		PhotoUploadQueueActivity queue = (PhotoUploadQueueActivity) MoreActivityTest.open(more, R.id.more_photoupload_re,
				PhotoUploadQueueActivity.class);
		ListView list = (ListView) queue.findViewById(R.id.photo_list);
		// The queue holds exactly one entry: the failed photo. Its label and type text joined with
		// a space read 修改小票名称1 身份证正面.
		assertEquals(1, list.getAdapter().getCount());
		final View row = list.getAdapter().getView(0, null, list);
		assertEquals("修改小票名称1 身份证正面", ((TextView) row.findViewById(R.id.photoupload_name)).getText() + " "
				+ ((TextView) row.findViewById(R.id.photoupload_text)).getText());
		row.findViewById(R.id.photoupload_btn).performClick();
		// The row's own button text turns to 上传成功 when the retry is done. The new row is stored as
		// positive, and its group equals what m.getXiaoPiao_ZhaoPianZhongJianURL returns, so the
		// retry feeds back into the still-open form.
		waitFor(() -> "上传成功".equals(((TextView) row.findViewById(R.id.photoupload_btn)).getText().toString()));
		JSONObject photo = server.rows("receiptPhotos").getJSONObject(before);
		assertEquals("positive", photo.getString("photoType"));
		assertEquals(photo.getString("group"), m.getXiaoPiao_ZhaoPianZhongJianURL());
	}
}
