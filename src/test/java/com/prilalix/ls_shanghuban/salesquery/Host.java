package com.prilalix.ls_shanghuban.salesquery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

import stubs.host.Phone;

/** The photo screens' phone (Phone.setUp), the camera shot of a photo slot and the operator's review hook. */
final class Host {
	/** The operator decides the pending quota review: /stub/quotaReview. */
	static String review(String origin, String phone, String result, String retake) throws Exception {
		String q = "phone=" + phone + "&result=" + result + (retake == null ? "" : "&retake=" + URLEncoder.encode(retake, "UTF-8")
				+ "&reason=" + URLEncoder.encode("营业执照模糊|门头照不完整", "UTF-8") + "&advice="
				+ URLEncoder.encode("请对焦后重拍|请拍下完整招牌", "UTF-8"));
		try (InputStreamReader in = new InputStreamReader(new URL(origin + "/stub/quotaReview?" + q).openStream(), "UTF-8")) {
			StringBuilder sb = new StringBuilder();
			for (int c; (c = in.read()) >= 0;) {
				sb.append((char) c);
			}
			return sb.toString().trim();
		}
	}

	/** Taps a photo slot, answers its example dialog if one opens, and lets the camera take the picture. */
	static void shoot(Activity a, int slot) throws Exception {
		a.findViewById(slot).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing() && d.findViewById(com.prilalix.ls_shanghuban.main.R.id.ask_btn) != null) {
			d.findViewById(com.prilalix.ls_shanghuban.main.R.id.ask_btn).performClick();
		}
		if (!stubs.host.Phone.camera(a)) {
			throw new AssertionError("no camera request for slot " + a.getResources().getResourceEntryName(slot));
		}
		shadowOf(a).getNextStartedActivity();// the camera's intent, answered
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}
}
