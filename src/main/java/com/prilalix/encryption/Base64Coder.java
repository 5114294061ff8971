package com.prilalix.encryption;

import android.util.Base64;

/** Base64 编解码（照片上传、签名图片、对象存入 SharedPreferences） */
public class Base64Coder {

	/** 不换行的 Base64 字符 */
	public static char[] encode(byte[] in) {
		return Base64.encodeToString(in, Base64.NO_WRAP).toCharArray();
	}

	/** 每 76 个字符换行的 Base64 文本（调用方用 Property.removeEnter 去掉换行） */
	public static String encodeLines(byte[] in) {
		return Base64.encodeToString(in, Base64.DEFAULT);
	}

	/** 解码，忽略换行等空白；"" 得到空数组 */
	public static byte[] decode(String s) {
		return Base64.decode(s, Base64.DEFAULT);
	}
}
