/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.prilalix.encryption;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** 加密工具：密码与请求校验串（encryptData）使用的 MD5 */
public class DesEnryption {

	/** 字符串 UTF-8 字节的 MD5，32 位小写十六进制 */
	public static String getMD5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each byte gives its high nibble, then its low one, and the mask makes negative
				// bytes give 0 to f; 0x0a becomes "0a", keeping the leading zero.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
