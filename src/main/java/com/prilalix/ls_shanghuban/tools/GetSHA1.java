/*
 * Hashes the UTF-8 bytes of the text with the named MessageDigest algorithm and returns the digest
 * as lowercase hex, two characters per byte; any failure, such as an unknown algorithm name, is
 * rethrown as a RuntimeException.
 */
package com.prilalix.ls_shanghuban.tools;

import java.security.MessageDigest;

//摘要：按算法名（如 "SHA1"）计算文本的小写十六进制摘要
public class GetSHA1 {

	public static String encode(String algorithm, String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff turns the signed byte into 0..255, so a byte of -1 prints as
				// "ff" rather than a sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
