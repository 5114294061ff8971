/*
 * Reads the device IMEI and stores long values in the private "camera" preferences file, one value
 * per key.
 */
package com.prilalix.ls_shanghuban.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

//手机串号与拍照参数的保存
public class Util {

	private static final String SHARE_NAME = "camera";

	/** 手机串号，取不到时返回"" */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can return null or throw without the phone permission; both cases end in
			// an empty string.
			String imei = tm.getDeviceId();
			if (imei != null) {
				return imei;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static long getShareLong(Context context, String key, long defValue) {
		return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE).getLong(key, defValue);
	}

	public static void setShareLong(Context context, String key, long value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SHARE_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putLong(key, value);
		// commit writes synchronously, so the value is stored when this method returns.
		editor.commit();
	}
}
