/*
 * Walks the ID-front and face photo screen. A submit before any photo is refused with a toast.
 * Each image slot is then tapped, shot through Phone.camera and hidden, and the submit leads to
 * the results screen. The test checks what the stub recorded, approves through the review hook,
 * and waits for the success dialog after a refresh.
 */
package com.prilalix.ls_shanghuban.register;

import static com.prilalix.ls_shanghuban.main.Steps.await;
import static com.prilalix.ls_shanghuban.main.Steps.follow;
import static com.prilalix.ls_shanghuban.main.Steps.hook;
import static com.prilalix.ls_shanghuban.main.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import stubs.host.Phone;

/** 身份证正面和头像：相机拍照、提交、审核中、审核通过 */
public class PhotoTest extends AppTest {
	@Test
	public void idAndFacePhotosAreSubmittedAndTheReviewResultShown() throws Exception {
		Phone.setUp();
		login();
		PhotographActivity photos = Robolectric.buildActivity(PhotographActivity.class).setup().get();
		photos.findViewById(R.id.improveline_btn3).performClick();
		// The first submit comes before any photo, so the toast asking for the ID front is
		// expected.
		assertEquals("请先拍摄二代身份证（正面）再进行操作", ShadowToast.getTextOfLatestToast());

		photos.findViewById(R.id.improveline_img1).performClick();
		assertTrue(Phone.camera(photos));
		// A slot hides itself after a successful shot, so GONE confirms that this photo was taken
		// before the next slot is used.
		assertEquals(View.GONE, photos.findViewById(R.id.improveline_img1).getVisibility());
		photos.findViewById(R.id.improveline_img2).performClick();
		assertTrue(Phone.camera(photos));
		assertEquals(View.GONE, photos.findViewById(R.id.improveline_img2).getVisibility());
		photos.findViewById(R.id.improveline_btn3).performClick();

		final PhotoResultsActivity result = follow(PhotoResultsActivity.class);
		await(() -> text(result, R.id.auditresults_title_first).equals("您提交的信息正在审核中..."));
		JSONObject user = server.find("users", "phone", PHONE);
		// After submit the stub holds "10" for this flag and two photo rows, one per slot.
		assertEquals("10", user.getJSONObject("status").getString("自拍照_身份证号审核标识"));
		assertEquals(2, server.rows("photos").length());

		// kind is Chinese, so it is URL-encoded, and result=1 approves. The result screen's first
		// button then re-queries and shows the success dialog.
		hook(server, "review?user=U0001&kind=" + URLEncoder.encode("自拍照_身份证号审核标识", "UTF-8") + "&result=1");
		result.findViewById(R.id.auditresults_first_btn).performClick();
		await(() -> "恭喜您个人资料审核成功".equals(dialogText()));
	}
}
