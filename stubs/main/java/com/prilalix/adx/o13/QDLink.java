/*
 * Stand-in for the one-way audio-jack card reader ("小精灵", type "O", version 13) whose driver
 * QDDrveSo loads by name and the tree lacks. No audio: while a swipe is awaited it waits, as a
 * reader does, for the card that swipe() hands it (the start command's swipe step, the tests;
 * default the seeded test card 6222020200000000001), reads it once, and answers in the shapes
 * the T26 driver gives. The jack talks to the screen that opened the reader last: getInstance
 * with another Context opens a new reader, and a swipe reaches only that one.
 *  - getTrackData: lowercase hex of [account length][account, digits, 'f'-padded]
 *    [track-2 length][track 2 = card + "d4912101", 'f'-padded to 8 bytes];
 *  - getCardNumber: the account digits of that track data;
 *  - getSID: the reader serial SERIAL;
 *  - getEncData(pin, trackData, …): the PIN block, lowercase hex of MD5(cardNo + pin) (UTF-8),
 *    which the server replacement recomputes from the card's PIN. Not the maker's scheme.
 */
package com.prilalix.adx.o13;

import android.content.Context;

import com.prilalix.adx.OnRecvDataListener;
import com.prilalix.adx.QDLinkBase;

import java.security.MessageDigest;

public class QDLink extends QDLinkBase {
	public static final String SERIAL = "QD13000001";
	private static QDLink instance = null;
	private volatile boolean running = false;
	private int rateType = 0;
	private int apduType = 0;
	private OnRecvDataListener recvDataListener = null;
	private final Context context;
	private String swiped = null;

	private QDLink(Context ctx) {
		context = ctx;
	}

	public synchronized static QDLink getInstance(Context ctx) {
		if (instance == null || instance.context != ctx) {
			instance = new QDLink(ctx);
		}
		return instance;
	}

	public String getSID(String trackData) {
		return SERIAL;
	}

	public void start() {
		running = true;
	}

	public void stop() {
		running = false;
	}

	public byte getStatus() {
		return 16;
	}

	public boolean isRuning() {
		return running;
	}

	public int getRateType() {
		return rateType;
	}

	public void setRateType(int nRateType) {
		rateType = nRateType;
	}

	public int getApduType() {
		return apduType;
	}

	public void setApduType(int nApduType) {
		apduType = nApduType;
	}

	public void play(String str, int nCount) {
	}

	public int getElectric() {
		return 100;
	}

	public int adxApduCommand(byte[] inbuf, long inlen, byte[] outbuf) {
		return -3;
	}

	public void setOnRecvDataListener(OnRecvDataListener inOnRecvDataListener) {
		recvDataListener = inOnRecvDataListener;
	}

	public void callHandler(int isPlayMusic) {
	}

	/** 刷一张卡（空为种子测试卡）：最后打开的读卡器等刷卡时读它一次 */
	public static synchronized void swipe(String card) {
		if (instance != null) {
			synchronized (instance) {
				instance.swiped = card == null || card.isEmpty() ? "6222020200000000001" : card;
				instance.notifyAll();
			}
		}
	}

	/**
	 * 刷卡：等到有卡刷过或读卡器停下，停下时为空值（没有读到）
	 */
	public String getTrackData(long sType) {
		String card;
		synchronized (this) {
			while (running && swiped == null) {
				try {
					wait(100);
				} catch (InterruptedException e) {
					return "";
				}
			}
			if (!running) {
				return "";
			}
			card = swiped;
			swiped = null;
		}
		String account = pad(card, 2);
		String track2 = pad(card + "d4912101", 2);
		String track = String.format("%02x", account.length() / 2) + account
				+ String.format("%02x", track2.length() / 2) + pad(track2, 16);
		OnRecvDataListener l = recvDataListener;
		if (l != null) {
			l.OnRecvDataNotify(track.length() / 2, 1, null);
			l.OnRecvDataNotify(track.length() / 2, 3, null);
		}
		return track;
	}

	private static String pad(String s, int n) {
		while (s.length() % n != 0) {
			s += "f";
		}
		return s;
	}

	public String getCardNumber(String trackData, String publicKey, String privateKey) {
		if (trackData == null || trackData.length() < 4) {
			return "";
		}
		int len = Integer.parseInt(trackData.substring(0, 2), 16) * 2;
		if (len >= trackData.length() - 2) {
			return "";
		}
		return trackData.substring(2, len + 2).toUpperCase().replace("F", "");
	}

	public String getEncData(String pin, String trackData, String publicKey, String privateKey) {
		String card = getCardNumber(trackData, publicKey, privateKey);
		if ("".equals(card)) {
			return "";
		}
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest((card + pin).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public void setHandsetPlug(int nStatus) {
	}

	public boolean endReadCard() {
		return true;
	}

	public void release() {
	}
}
