/*
 * Stand-ins for the other apps on the phone (the host's part, used by the start command and the
 * tests): the contacts picker with one contact, the WeiKaFu client of the tutorial's card-learning
 * step (answers rescode "1"), the dialer and the browser (recorded only).
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class Apps {
	public static final String CONTACT_NAME = "李四", CONTACT_PHONE = "+86130 1234 5678";
	public static final String WEIKAFU = "com.prilalix.weikafu";

	public static void install() {
		Context app = RuntimeEnvironment.getApplication();
		PackageInfo weikafu = new PackageInfo();
		weikafu.packageName = WEIKAFU;
		shadowOf(app.getPackageManager()).installPackage(weikafu);
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
	}

	/** Answers the requester's intent to another app; returns what happened, or null when it is no other app's. */
	public static String answer(Activity requester, Intent intent) {
		String action = String.valueOf(intent.getAction());
		if (action.equals("com.prilalix.orderpay.OrderPayActivity")) {
			shadowOf(requester).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("rescode", "1"));
			return "微卡付客户端：学刷卡完成";
		}
		if (action.equals(Intent.ACTION_PICK) && String.valueOf(intent.getData()).startsWith("content://com.android.contacts")) {
			shadowOf(requester).receiveResult(intent, Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://com.android.contacts/contacts/1")));
			return "通讯录：选了 " + CONTACT_NAME + " " + CONTACT_PHONE;
		}
		if (action.equals(Intent.ACTION_DIAL) || action.equals(Intent.ACTION_CALL) || action.equals(Intent.ACTION_VIEW)) {
			return (action.equals(Intent.ACTION_VIEW) ? "浏览器：" : "拨号：") + intent.getData();
		}
		return null;
	}

	/** The phone's contacts: one contact with one mobile number, stored with +86 and spaces (contacts and phone rows alike). */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "display_name", "has_phone_number", "contact_id", "data1", "data2" });
			c.addRow(new Object[] { 1, CONTACT_NAME, 1, 1, CONTACT_PHONE, 2 });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
