/*
 * Abstract contract that a device link implementation fills in. It covers start and stop with
 * status and running queries, rate and APDU-type settings, raw APDU exchange, reading track data
 * and card numbers, and encrypting card data with an amount and PIN. Asynchronous notifications go
 * through an OnRecvDataListener. The class holds no state or logic of its own.
 */
package com.prilalix.adx;

public abstract class QDLinkBase {
	public abstract String getSID(String sOrgSid);

	public abstract void start();

	public abstract void stop();

	public abstract byte getStatus();

	public abstract boolean isRuning();
	
	public abstract int getRateType();
	
	public abstract void setRateType(int nRateType);
	
	public abstract int getApduType();
	
	public abstract void setApduType(int nApduType);

	public abstract void play(String str, int nCount);

	public abstract int getElectric();

	public abstract int adxApduCommand(byte[] inbuf, long inlen, byte[] outbuf);

	public abstract void setOnRecvDataListener(OnRecvDataListener inOnRecvDataListener);

	public abstract void callHandler(int isPlayMusic);

	public abstract String getTrackData(long sType);

	public abstract String getCardNumber(String str_bcd_track1,
			String str_bcd_trac2, String str_bcd_track3);
	
	public abstract String getEncData(String strCardNo, String strAmount,
			String strPin, String strSequence);

	public abstract void setHandsetPlug(int nStatus);
	
	public abstract boolean endReadCard();

	public abstract void release();
}
