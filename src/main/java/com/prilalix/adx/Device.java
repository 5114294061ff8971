/*
 * Sends a serial number's default-charset bytes and their length to the native QDDevice library,
 * which is loaded when the class initialises, for checking.
 */
package com.prilalix.adx;

public class Device {
	private native int checkSerialNum(byte[] data, int dataLen);

	public int checkSerialNum(String sn) {
		byte[] pos = sn.getBytes();
		return checkSerialNum(pos, pos.length);
	}

	static {
		System.loadLibrary("QDDevice");
	}
	
	
	
}
