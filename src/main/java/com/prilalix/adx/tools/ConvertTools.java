/*
 * Static conversions between hex text, byte arrays, ints and padded strings, with no shared state.
 * Hex text uses two characters per byte: strToHexByte parses it, and bytesToHexStr produces it in
 * lowercase. ASCIIToStr chains strToHexByte, GetString and GetStringValue to turn hex-encoded
 * ASCII back into text up to the first NUL. ToUInt16 hex-encodes bytes and reads the result with
 * HexToInt.
 */
package com.prilalix.adx.tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;

public class ConvertTools {
	/** *//**
	 * 将16进制字符串转换为bytes
	 * 
	 * @param hexString
	 * @return
	 */
	public static byte[] strToHexByte(String hexString) {
		// Null or empty input gives null rather than an empty array.
		if (hexString == null || hexString.equals(""))
			return null;
		hexString = hexString.toUpperCase();
		// An odd-length string drops its last character, so "ABC" yields the single byte 0xAB.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// The high digit is shifted four bits and ORed with the low digit: "1f" becomes "1F",
			// giving 1<<4 | 15 = 0x1F.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/** *//**
	 * Convert char to byte
	 * 
	 * @param c
	 *            char
	 * @return byte
	 */
	private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/** *//**
	 * bytes转换为16进制字符串
	 * 
	 * @param bArray
	 * @return
	 */
	public static String bytesToHexStr(byte[] bArray) {
		String returnStr = "";
		if (bArray != null) {
			for (int i = 0; i < bArray.length; i++) {
				// Adding 0x100 forces three hex digits, so substring(1) keeps two with a leading
				// zero: 0x0A gives 266, then "10a", then "0a".
				returnStr += Integer.toString((bArray[i] & 0xff) + 0x100, 16)
						.substring(1);
			}
			return returnStr;
		} else {
			return returnStr;
		}
	}

	public static String byteToBase64String(byte[] bArray) {
		return null;
	}

	/** *//**
	 * 字符串转换为16进制ascii string
	 * 
	 * @param strPart
	 * @return
	 */
	public static String strToASCIIString(String strPart) {
		byte[] bArray = null;
		try {
			// US-ASCII is a standard charset, so the catch never runs; non-ASCII characters encode
			// as '?'. For example, "A1" becomes "4131".
			bArray = strPart.getBytes("US-ASCII");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bytesToHexStr(bArray);
	}

	public static String ASCIIToStr(String srcb) {
		String rstr = "";
		// srcb must be non-empty, because null or "" makes strToHexByte return null and GetString
		// then throws NullPointerException.
		byte[] hexDatas = strToHexByte(srcb);
		String st = GetString(hexDatas);
		rstr = GetStringValue(st.toCharArray());

		return rstr;
	}

	/** *//**
	 * 将每个byte按字符转换为字符串
	 * 
	 * @param rstr
	 * @return
	 */
	private static String GetString(byte[] rstr) {
		StringBuffer tStringBuf = new StringBuffer();

		int tRecvCount = rstr.length;

		char tChars[] = new char[tRecvCount];
		for (int i = 0; i < tRecvCount; i++) {
			// The cast sign-extends, so bytes 0x80 to 0xFF become chars U+FF80 to U+FFFF rather
			// than Latin-1 letters.
			tChars[i] = (char) rstr[i];
		}

		tStringBuf.append(tChars);
		return tStringBuf.toString();
	}

	/**
	 * 字符串预处理
	 * 
	 * @param str
	 *            源串
	 * @param len
	 *            倍数
	 * @param cstr
	 *            不够倍数补全的字符串
	 * @param FrmOrEnd
	 *            0-代表前面补，1-代表后面补
	 * @return 返回补全后的字符串
	 */
	public static String StrCover(String str, int len, String cstr, int FrmOrEnd)
	// 当字符串长度不是标定长度的倍数时，在字符串的前面或后面添加cstr
	{
		// len must be nonzero, and each pass adds all of cstr. With a one-character cstr and len
		// 4, "abc" becomes "0abc" when padding at the front or "abc0" at the end. Any other
		// FrmOrEnd returns str unchanged.
		if (FrmOrEnd == 0) {
			while ((str.length() % len) != 0) {
				str = cstr + str;
			}

		} else if (FrmOrEnd == 1) {
			while ((str.length() % len) != 0) {
				str = str + cstr;
			}
		}
		return str;

	}

	/**
	 * 16进制字符串转换成10进制整数
	 * 
	 * @param HexStr
	 *            16进制字符串
	 * @return 10进制整数
	 */
	public static int HexToInt(String HexStr)
	// 16进制字符转十进制整数
	{
		int dec = 0;
		int temp = 0;
		// i starts at the weight of the leftmost digit and drops by one per character, so "1F" is
		// 1*16^1 + 15*16^0 = 31; an empty string gives 0.
		int i = HexStr.length() - 1;
		char[] charHexStr = HexStr.toCharArray();
		for (char c : charHexStr)
		// 循环转数值
		{
			switch (Character.toUpperCase(c))// 转换大写
			{
			case 'A':
				temp = 10;
				break;
			case 'B':
				temp = 11;
				break;
			case 'C':
				temp = 12;
				break;
			case 'D':
				temp = 13;
				break;
			case 'E':
				temp = 14;
				break;
			case 'F':
				temp = 15;
				break;
			default:
				// Decimal digits go through parseInt, and any other character throws
				// NumberFormatException.
				temp = Integer.parseInt(Character.toString(c));
				break;
			}
			dec += (int) (temp * Math.pow(16, i--));
		}
		return dec;
	}

	/**
	 * 将10进制转换成16进制
	 * 
	 * @param dec
	 *            十进制整数
	 * @param Len
	 *            转换成的字符串长度
	 * @return 16进制字符串
	 */
	public static String DecToHex(int dec, int Len) {
		String res = "";
		String rep = "";
		// Each pass takes the lowest hex digit as the remainder and prepends it: 255 gives
		// remainder 15 ("f") and leaves 15 for the leading digit, so the result is "ff".
		while (dec >= 16) {
			int rem = 0;
			int div = 0;
			div = dec / 16;
			rem = dec % 16;
			if (rem > 9) {
				switch (rem) {
				case 10:
					rep = "a";
					break;
				case 11:
					rep = "b";
					break;
				case 12:
					rep = "c";
					break;
				case 13:
					rep = "d";
					break;
				case 14:
					rep = "e";
					break;
				case 15:
					rep = "f";
					break;
				default:
					break;

				}

			}

			else {
				rep = String.valueOf(rem);
			}
			res = rep + res;
			dec = div;

		}
		// The last quotient, which is below 16, becomes the most significant digit; an input of 0
		// yields "0".
		if (dec > 9) {
			switch (dec) {
			case 10:
				rep = "a";
				break;
			case 11:
				rep = "b";
				break;
			case 12:
				rep = "c";
				break;
			case 13:
				rep = "d";
				break;
			case 14:
				rep = "e";
				break;
			case 15:
				rep = "f";
				break;
			default:
				break;

			}

		}

		else {
			rep = String.valueOf(dec);
		}
		res = rep + res;
		// Shorter results are zero-padded to Len, so DecToHex(10, 4) is "000a". Longer ones return
		// the literal "OverFlow" instead of digits, so DecToHex(255, 1) is "OverFlow".
		if (res.length() <= Len)
		// 长度不足Len，前面补0
		{
			while (res.length() < Len) {
				res = "0" + res;
			}
			return res;
		} else {
			return "OverFlow";
		}
	}

	/**
	 * 将bytes依次拼成16进制字符串后转换为整数（startIndex未使用）
	 * 
	 * @param bytearray
	 *            字节数组
	 */
	public static int ToUInt16(byte[] bytearray, int startIndex)
	// 将全部bytes转换为整数
	{
		// Every byte is read, not just two, most significant first: {0x01, 0x02} becomes "0102"
		// and then 258.
		byte[][] bytes = new byte[bytearray.length][1];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = new byte[] { bytearray[i] };
		}
		String str = "";
		for (int i = 0; i < bytes.length; i++) {
			str += bytesToHexStr(bytes[i]);
		}
		return HexToInt(str);
	}

	/** *//**
	 * 取得string类型的字符串(字符数组前面的有效位数，遇\0中断)
	 * 
	 * @param scr
	 *            : char数组
	 * @return String: 目标字符串类型
	 */
	public static String GetStringValue(char[] scr) {
		String temp = "";
		for (char a : scr) {
			// Copies characters up to, but not including, the first '\0'; without one, the whole
			// array becomes the string.
			if (a != '\0') {
				temp += String.valueOf(a);
			} else {
				break;
			}
		}
		return temp;
	}

	public static byte[] intToByteArray(int a) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(buf);
		// DataOutputStream writes the int big-endian, so 258 becomes {0, 0, 1, 2}.
		out.writeInt(a);
		byte[] b = buf.toByteArray();
		out.close();
		buf.close();
		return b;
	}
}
