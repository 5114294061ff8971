/*
 * Drives headset-jack card readers: it loads two reader drivers by reflection, picks one by a type
 * letter and a version id, runs a swipe on a background thread, and reports progress to UI
 * listeners as numeric message and status codes. initADX must run first. It fills the driver array
 * and registers a headset-plug/media-button receiver and a call-state listener, whose callbacks
 * pass each state to every loaded driver and, on a plug event, call getAdxStatus. startAdxThread
 * runs oSwipeCard or tSwipeCard by currentAdxType, guarded by a one-permit semaphore, while
 * OnRecvDataNotify relays driver progress during the blocking read. onDestroy unregisters,
 * releases drivers on its own thread and clears the singleton.
 */
package com.prilalix.qdpayplugin.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.prilalix.adx.Device;
import com.prilalix.adx.OnRecvDataListener;
import com.prilalix.adx.QDLinkBase;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.receiver.InLineCtrlBroadcastReceiver;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.ui.listener.QDDriveListener;
import com.prilalix.qdpayplugin.ui.listener.QDElfinSatatusListener;
import com.prilalix.qdpayplugin.ui.listener.QDPWDElfinSatatusListener;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Registered with the driver as its receive listener only while getTrackData blocks, so
 * OnRecvDataNotify fires only during a swipe.
 */
public class QDDrveSo implements OnRecvDataListener{
	private static String TAG = "System.out";
	/**
	 * 主类实例
	 */
	public static QDDrveSo instance;
	/**
	 * 主类
	 */
	private QDPayPluginActivity mainActivity;
	/**
	 * 更新UI
	 */
	private QDDriveListener driveListener;
	/**
	 * 设备状态
	 */
	private int elflnStatus = 0;
	/**
	 * 广播监听
	 */
	private InLineCtrlBroadcastReceiver currentBroadcastReceiver;
	/**
	 * Kept so onDestroy can unregister it with LISTEN_NONE.
	 */
	private TelePhoneStateListener telePhoneStateListener;
	/**
	 * 密钥
	 */
	private String publicKey = "";
	/**
	 * Both keys come from Constants.getSecretKey in a one-way swipe (list entries 0 and 1) and go
	 * to getCardNumber and setSwipeData; two-way swipes pass empty strings instead.
	 */
	private String privateKey = "";
	/**
	 * 当前设备类型:单向设备类型 0 双向设备类型 1
	 */
	private int currentAdxType = 0;
	/**
	 * 小精灵编号
	 */
	private String elfinNum;
	/**
	 * adx线程控制信号量
	 */
	private Semaphore adxStartSemaphore = new Semaphore(1);
	/**
	 * 设备对象
	 */
	private Device adxDevice = null;
	/**
	 * 当前使用驱动列表
	 */
	private String[] adxDriverCalssNameList = {
			"com.prilalix.adx.t26.QDLink",
			"com.prilalix.adx.o13.QDLink",
	};
	/**
	 * 持卡类型列表,T:双向 O:单向
	 */
	private String[] adxDriverTypeList = {
			"T",
			"O",
	};
	/**
	 * 适应驱动设备id,需对应上条持卡设备ID
	 */
	private int[] adxDriverVersionList = {
			26,
			13,
	};
	/**
	 * 已加载的驱动实例
	 */
	private QDLinkBase[] adxDriverList = new QDLinkBase[adxDriverCalssNameList.length];
	/**
	 * adx当前使用的驱动
	 */
	public QDLinkBase qdadx;
	/**
	 * 当前使用的驱动下标
	 */
	private int currentDriverIndex = -1;
	/**
	 * elfin状态监听
	 */
	private QDElfinSatatusListener elfinSatatusListener;
	/**
	 * 耳机插拔状态
	 */
	private final int HEADSET_UNKNOW = -1;
	/**
	 * HEADSET_OUT and HEADSET_IN share values with handsetPlugState's states 0 and 1;
	 * HEADSET_EARPHONE is only used for handsetEarphoneState.
	 */
	private final int HEADSET_OUT = 0;
	private final int HEADSET_IN = 1;
	private final int HEADSET_EARPHONE = 2;
	/**
	 * Set to HEADSET_EARPHONE when the receiver reports 2 and to HEADSET_OUT when it reports 0 or
	 * less; a report of 1 keeps the earlier value.
	 */
	private int handsetEarphoneState = 0;
	/**
	 * 插拔状态：未知 -1，拔出 0，插入 1
	 */
	private int handsetPlugState = -1;
	/**
	 * 是否第一次刷卡
	 */
	private boolean isFirstBrush = true;

	/**
	 * 是否初始化ADX
	 */
	private boolean isInitADX = false;

	/**
	 * 是否在密码输入框
	 */
	private boolean onPasswordView = false;
	
	/**
	 * 是否可以接收数据
	 */
	private boolean onReceiveData = true;

	/**
	 * Last rate seen by oSwipeCard; starting at 0 makes the first one-way swipe release the driver
	 * once, and later swipes skip the release while sampleRateInHz stays at 8000.
	 */
	int tmpSampleRateInHz = 0;
	int sampleRateInHz = 8000;

	/**
	 * Receives the device status after 4 is mapped to 2, unlike elfinSatatusListener, which gets
	 * the raw value.
	 */
	private QDPWDElfinSatatusListener pwdelfinSatatusListener;

	/**
	 * The activity is the Context handed to each driver's getInstance and the host for the
	 * receiver and telephony registration.
	 */
	private QDDrveSo(QDPayPluginActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * 获得Driver单例
	 * 
	 * @param mainActivity
	 * @return
	 */
	public static QDDrveSo getInstance(QDPayPluginActivity mainActivity) {
		// Lazy and unsynchronized; once an instance exists the argument is ignored, until
		// onDestroy's thread sets instance back to null.
		if (null == instance) {
			instance = new QDDrveSo(mainActivity);
		}
		return instance;
	}

    /**
     * Leaves mainActivity null, so initADX on such an instance registers no receiver or call
     * listener and hands null to each driver's getInstance.
     */
    public QDDrveSo() {
    }

    /**
     * 接收数据变化回调
     * 
     * @param dataLen
     * @param state
     */
	@Override
	public void OnRecvDataNotify(int dataLen, int state, String sn) {
		Constants.d(TAG, "dataLen:" + dataLen + " state:" + state);
		
		// Normalizes the serial by uppercasing and then removing every 'F', wherever it occurs:
		// "12af3fff" becomes "12A3". driveListener must already be set, as it is used without a
		// null check.
		if (sn != null) {
			// 序列号
			String sn2 = sn.toUpperCase().replaceAll("F", "");
			driveListener.setSerialNumber(sn2);
		}
		
		Constants.log("dataLen:" + dataLen + " state:" + state);
		// Maps driver states to UI messages: 1 re-enables receiving and sends 14, 3 sends 15, -5
		// sends -5; any other state is only logged.
		if (state == 1) {
			setOnReceiveData(true);
			setHandleListener(14);
		} else if (state == 3) {
			// 输出UI
			Constants.d(TAG, "trackData :\u6570\u636e\u63a5\u6536\u5b8c\u6210");
			setHandleListener(15);
		} else if (state == -5) {
			// 超时
			setHandleListener(-5);
		}
	}


	/**
	 * 初始化AIDx驱动
	 */
	public void initADX() {
		// Set before loading, so it reads true even when driver loading fails.
		isInitADX = true;
		if (adxDevice == null) {
			adxDevice = new Device();
		}
		// A failure is only logged; the method goes on to register listeners with whatever drivers
		// were loaded.
		if (initAdxDriver()) {
			Constants.d(TAG, "OK!");
		} else {
			Constants.d(TAG, "Error!");
		}

		if (null != mainActivity) {
			// Each call creates and registers a new receiver and overwrites this field, and
			// onDestroy unregisters only the one held here, so initADX is called once per
			// instance.
			currentBroadcastReceiver = new InLineCtrlBroadcastReceiver();
			// 监听广播状态
			currentBroadcastReceiver
					.setIneCtrlBroadcastReceiverListener(new InLineCtrlBroadcastReceiver.InLineCtrlBroadcastReceiverListener() {
						@Override
						public void onState(int state) {
							Constants.log("\u8033\u673a\u76d1\u542c\u72b6\u6001\uff1a" + state);
							// Traced: state 2 gives plug 1 and earphone mode; state 1 gives plug 1
							// with the earphone mode unchanged; 0 or below sets both to 0.
							// handsetPlug then receives the raw state in every case.
							if (state > 0) {
								handsetPlugState = 1;
								if (state == 2) {
									handsetEarphoneState = HEADSET_EARPHONE;
								} 
							} else {
								handsetEarphoneState = HEADSET_OUT;
								handsetPlugState = HEADSET_OUT;
							}
							handsetPlug(state);
						}
					});
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_HEADSET_PLUG);
			filter.addAction(Intent.ACTION_MEDIA_BUTTON);
			// Highest priority puts this receiver first for ordered broadcasts such as the media
			// button. ACTION_HEADSET_PLUG is sticky, so the system can deliver the current plug
			// state as soon as the receiver is registered.
			filter.setPriority(Integer.MAX_VALUE);
			Constants.log("\u6ce8\u518c\u5e7f\u64ad");
			mainActivity.registerReceiver(currentBroadcastReceiver, filter);

			// 监听电话是否呼入等待
			TelephonyManager telephonyManager = (TelephonyManager) mainActivity
					.getSystemService(Context.TELEPHONY_SERVICE);
			telePhoneStateListener = new TelePhoneStateListener();
			telephonyManager.listen(telePhoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
	/**
	 * 电话状态变更监测
	 */
	class TelePhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			// Every call state, idle included, reaches the drivers before the logging switch.
			callHandle(state);
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				Constants.d("ADX", "CALL_STATE_IDLE");
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				Constants.d("ADX", "CALL_STATE_RINGING");
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				Constants.d("ADX", "CALL_STATE_OFFHOOK");
				break;
			}
		}

	}

	/**
	 * 设置是插入或拔出
	 * 
	 * @param state
	 *            大于等于0 重新检测设备状态，小于0 停止当前驱动
	 */
	public void handsetPlug(int state) {
		// Every loaded driver gets the raw state, not only the current one.
		for (int i = 0; i < adxDriverList.length; i++) {
			if (adxDriverList[i] != null) {
				adxDriverList[i].setHandsetPlug(state);
			}
		}
		System.out.println("******" + state);
		// A state of 0 (unplugged) also takes this branch; getAdxStatus then reports status 0
		// because handsetPlugState is no longer 1. A negative state stops the current driver
		// without releasing it and clears the index, so the next lookup starts it again.
		if(state >= 0){
			isFirstBrush = true;
			getAdxStatus();
		}else{
			if (currentDriverIndex >= 0) {
				adxDriverList[currentDriverIndex].stop();
				currentDriverIndex = -1;
			}
		}
	}

	/**
	 * 回调 监测通话时电话
	 * 
	 * @param state
	 */
	public void callHandle(int state) {
		// Forwards to all loaded drivers; null slots from a failed load are skipped.
		for (int i = 0; i < adxDriverList.length; i++) {
			if (adxDriverList[i] != null) {
				adxDriverList[i].callHandler(state);
			}
		}
	}

	/**
	 * 初始化驱动参数
	 * 
	 * @return
	 */
	public boolean initAdxDriver() {
		// Each driver class must declare a static getInstance(Context); the first argument to
		// invoke is ignored for a static method. Any exception (class not found, no such method,
		// failed cast) ends the loop: earlier slots keep their drivers, later ones stay null, and
		// the result is false.
		try {
			for (int i = 0; i < adxDriverCalssNameList.length; i++) {
				Class<?> c = Class.forName(adxDriverCalssNameList[i]);
				Method m = c.getDeclaredMethod("getInstance", Context.class);
				adxDriverList[i] = (QDLinkBase) m.invoke(c, mainActivity);
			}
			return true;
		} catch (Exception e) {
			Constants.d(TAG, "e:" + e.getMessage());
		}
		return false;
	}

	/**
	 * 查找当前使用的刷卡驱动，如果已经找到反回当前的adx 并设定设备id
	 * 
	 * @param type
	 * @param v
	 * @return
	 */
	public QDLinkBase getCurrentDriver(String type, int v) {
		// The three arrays are read in parallel by index: ("T", 26) matches index 0 and ("O", 13)
		// index 1. Any other pair returns null and leaves the current driver unchanged. Switching
		// stops and releases the old driver before starting the new one; choosing the same driver
		// again calls start again.
		for (int i = 0; i < adxDriverCalssNameList.length; i++) {
			if (adxDriverTypeList[i].equals(type)
					&& adxDriverVersionList[i] == v) {
				if (currentDriverIndex >= 0) {
					// 如果已设置
					if (currentDriverIndex != i) {
						// 已设置的非当前设备
						adxDriverList[currentDriverIndex].stop();
						adxDriverList[currentDriverIndex].release();
						currentDriverIndex = i;
						adxDriverList[i].setApduType(1);
						adxDriverList[i].start();
						return adxDriverList[i];
					} else {
						// 已设置的是当前设备
						adxDriverList[i].start();
						adxDriverList[i].setApduType(1);
						return adxDriverList[i];
					}
				} else {
					// 如果还没有设置
					currentDriverIndex = i;
					adxDriverList[i].setApduType(1);
					adxDriverList[i].start();
					return adxDriverList[i];
				}
			}
		}
		return null;
	}

	/**
	 * 获取设备编号-仅支持T26
	 */
	public void getDeviceNumber() {
		// Expects Constants.adxTypeId to match the T entry's version (26); getCurrentDriver
		// returns null otherwise. getSID is called with null here, without track data.
		qdadx = getCurrentDriver("T", Constants.adxTypeId);

		String sn = qdadx.getSID(null);
		if (sn != null) {
			// 序列号
			String sn2 = sn.toUpperCase().replaceAll("F", "");
			driveListener.setSerialNumber(sn2);
		} else {
			driveListener.setSerialNumber("");
		}
	}

	public void startAdxThread() {
		Constants.d(TAG, "\u5f00\u59cb\u7ebf\u7a0b");
		
		// Swiping starts only off the password view and with the plug state at 1; otherwise the
		// call only logs.
		if ((onPasswordView == false) && (handsetPlugState == 1)) {
			// 开启子线程刷卡
			Thread adxThread = new Thread() {
				public void run() {
					try {
						// Cleared before the permit is tried, so it stays false even when this
						// thread gives up; OnRecvDataNotify sets it back on driver state 1.
						setOnReceiveData(false);
						// tryAcquire does not block: a second call while a swipe holds the permit
						// ends without swiping or sending a message.
						if (adxStartSemaphore.tryAcquire()) {
							try {
							Constants.d(TAG,"adxTypeId--\u5f53\u524d\u9a71\u52a8\u7c7b\u578b:" + Constants.adxTypeId);
							if (currentAdxType == 0) {
								oSwipeCard();
							} else {
								tSwipeCard();
							}
							Constants.log("\u5237\u5361\u7ed3\u675f");
							// An unplug during the blocking read is reported as status -1 once the
							// swipe returns.
							if(handsetPlugState != HEADSET_IN){
								setCurrentDeviceStatus(-1);
							}
							
							} finally {
							Constants.d(TAG, "adxStartSemaphore");
							adxStartSemaphore.release();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// An exception from the swipe sends message 3; the permit has already been
						// returned by the inner finally.
						setHandleListener(3);
					}

				}
			};
			adxThread.start();
		} else {
			Constants.log("\u5f53\u524d\u662f\u5728\u52a0\u5bc6\u754c\u9762");
		}
	}
	

	/**
	 * 单向设备刷卡
	 */
	public void oSwipeCard() {
		Constants.log("\u83b7\u53d6\u5355\u5411\u5237\u5361\u9a71\u52a8 ");
		qdadx = getCurrentDriver("O", Constants.adxTypeId);

		if (qdadx != null) {
			if(tmpSampleRateInHz != sampleRateInHz){
				qdadx.release();
			}
			tmpSampleRateInHz = sampleRateInHz;
			
			// The one-way path needs a status above 0; 0 or below goes to the message 13 branch.
			int status = qdadx.getStatus();
			Constants.d(TAG, "\u5355\u5411\u8bbe\u5907\u72b6\u6001 adx.getStatus():" + status);

			if (status > 0) {
				Constants.d(TAG, "\u5355\u5411\u8bbe\u5907-\u7b49\u5f85\u5237\u5361\uff01\uff01");
				
				qdadx.setOnRecvDataListener(this); // 刷卡回调函数
				Constants.d(TAG, "\u8c03\u7528\u5237\u5361\u51fd\u6570\u5f00\u59cb");
				// 刷卡所得信息
				String trackData = qdadx.getTrackData(-1);
					Constants.d(TAG, "\u8c03\u7528\u5237\u5361\u51fd\u6570\u7ed3\u675f");
					qdadx.setOnRecvDataListener(null);
					Constants.d(TAG, "\u5355\u5411trackData:" + (trackData == null ? "null" : trackData.length() + " chars"));
					// Only track data longer than 4 chars counts as a swipe; 1 to 4 chars clears
					// isFirstBrush, while null or "" leaves it as it is.
					if (trackData != null && trackData.length() > 4) {
						driveListener.setTrackData(trackData, status);
						String serialNumber = qdadx.getSID(trackData);
						// Falls back to the number set with setElfinNum when the driver finds no
						// serial in the track data.
						if (null == serialNumber) {
							serialNumber = elfinNum;
						}
						Constants.d(TAG, "\u5355\u5411serialNumber:" + serialNumber);

						if (isUsefulNum(serialNumber)) {
							driveListener.setSerialNumber(serialNumber);
							List<String> listStr = Constants.getSecretKey(serialNumber);
							// A non-empty list must hold at least two entries, public key first
							// and private key second; an empty list means message 12.
							if (!listStr.isEmpty()) {
								publicKey = listStr.get(0);

								privateKey = listStr.get(1);

								String cardNumber = qdadx.getCardNumber(trackData, publicKey, privateKey);
								// 判断是否可以获取卡号
								if (null == cardNumber || "".equals(cardNumber)) {
									// An empty or null card number sends message 3 and clears
									// isFirstBrush, so the next swipe is not counted as the first.
									setHandleListener(3);
									isFirstBrush = false;
								} else {
									driveListener.setSwipeData(cardNumber, serialNumber, "O",
											publicKey, privateKey, trackData);
								}
							} else {
								setHandleListener(12);  // 不支持业务
							}
						}else{
							setHandleListener(3);
						}
					} else {
						if (trackData != null && trackData.length() > 0){
							isFirstBrush = false;
						}
						// Message 3 is sent only while the reader is still plugged in and running,
						// so an unplug or stop during the read produces no error message.
						if (handsetPlugState == HEADSET_IN && qdadx.isRuning()) {
							setHandleListener(3);
						}
					}
			}
			else {
				if (handsetPlugState == HEADSET_IN && qdadx.isRuning()) {
					setHandleListener(13);
				}
			}
		} else {
			// 获取适配失败
			Constants.d(TAG, "\u5355\u5411\u8bbe\u5907-\u65e0\u6cd5\u83b7\u5f97\u5bf9\u5e94\u7684\u9a71\u52a8\uff01\uff01");
			// -21 means no driver matched ("O", Constants.adxTypeId).
			setHandleListener(-21);
		}
	}

	/**
	 * 双向设备刷卡
	 */
	public void tSwipeCard() {
		Constants.log("\u5237\u5361\u7ebf\u7a0b--\u53cc\u5411\u8bbe\u5907 --\u5f00\u59cb");
		// Reuses the driver that getAdxStatus may already have selected, with rate type 1 set. The
		// lookup only happens when qdadx is null or no driver is currently started.
		if(qdadx == null || currentDriverIndex < 0){
			qdadx = getCurrentDriver("T", Constants.adxTypeId);
			if (qdadx != null) {
				qdadx.setRateType(1);
			}
		}
		if (qdadx != null) {
			int status = 16;
			Constants.log("\u5237\u5361\u7ebf\u7a0b--\u53cc\u5411\u8bbe\u5907--\u72b6\u6001 " + status);
			if (status >= 0) {
				Constants.d(TAG, "\u5237\u5361\u7ebf\u7a0b--\u53cc\u5411\u8bbe\u5907-\u7b49\u5f85\u5237\u5361\uff01\uff01");

				qdadx.setOnRecvDataListener(this); // 刷卡回调函数
				Constants.d(TAG, "\u8c03\u7528\u5237\u5361\u51fd\u6570\u5f00\u59cb");
				// 刷卡所得信息
				String trackData = qdadx.getTrackData(-1);
					Constants.d(TAG, "\u8c03\u7528\u5237\u5361\u51fd\u6570\u5f00\u59cb");
					qdadx.setOnRecvDataListener(null);
					Constants.d(TAG, "\u53cc\u5411trackData:" + (trackData == null ? "null" : trackData.length() + " chars"));
					if (trackData != null
							&& trackData.length() > 4) {
						driveListener.setTrackData(trackData, status);
						// The two-way path takes its serial only from setElfinNum; null or ""
						// sends message 3.
						String serialNumber = elfinNum;

						if (null != serialNumber && !"".equals(serialNumber)) {
							Constants.d(TAG, "\u53cc\u5411\u5c0f\u7cbe\u7075serialNumber:" + serialNumber);

							driveListener.setSerialNumber(serialNumber);

							String cardNumber = qdadx.getCardNumber(trackData,
									"", ""); // 双向加密
							// Normalized so a null result follows the same failure path as "":
							// message 3 and isFirstBrush cleared.
							cardNumber = cardNumber == null ? "" : cardNumber;
							if (null == cardNumber || "".equals(cardNumber)) {
								setHandleListener(3);
								isFirstBrush = false;
							} else {
								driveListener.setSwipeData(cardNumber, serialNumber,
										"T", "", "", trackData);
							}
						} else {
							setHandleListener(3);
						}
					} else {
						if (trackData != null && trackData.length() > 0){
							isFirstBrush = false;
						}
						if (handsetPlugState == HEADSET_IN && qdadx.isRuning()) {
							setHandleListener(3);
						}
					}
			}
			else {
				Constants.d(TAG, "\u53cc\u5411\u8bbe\u5907-\u5c0f\u7cbe\u7075\u68c0\u67e5\u5931\u8d25\uff01\uff01 handsetPlugState="+handsetPlugState);
				if (handsetPlugState == HEADSET_IN && qdadx.isRuning()) {
					setHandleListener(13);
				}
			}
		} else {
			// 获取适配失败
			Constants.d(TAG, "\u53cc\u5411\u8bbe\u5907-\u65e0\u6cd5\u83b7\u5f97\u5bf9\u5e94\u7684\u9a71\u52a8\uff01\uff01");
			setHandleListener(-21);
		}
	}

	/**
	 * 获取状态
	 */
	public void getAdxStatus() {
		// Runs on a new thread each call and reports through setCurrentDeviceStatus: 0 unplugged,
		// 1 checking, 2 ready, 4 ready in earphone mode, 13 two-way check failed, -21 no driver.
		// The one-way branch does not touch any driver.
		Constants.log("\u8bbe\u5907\u72b6\u6001\u68c0\u6d4b\u65b9\u6cd5--\u5f00\u59cb--handsetPlugState:"+handsetPlugState);

		new Thread() {
			public void run() {
				if (handsetPlugState != HEADSET_IN) {
					setCurrentDeviceStatus(0);
				} else {
					if (currentAdxType == 0) {
						Constants.log("\u8bbe\u5907\u72b6\u6001\u68c0\u6d4b\u65b9\u6cd5--\u5355\u5411\u8bbe\u5907\u68c0\u6d4b\u5f00\u59cb:");
						if (handsetEarphoneState == HEADSET_EARPHONE) {
							setCurrentDeviceStatus(4);
						}else {
							setCurrentDeviceStatus(2); // 设备准备
						}
					} else {
						Constants.log("\u8bbe\u5907\u72b6\u6001\u68c0\u6d4b\u65b9\u6cd5--\u53cc\u5411\u8bbe\u5907\u68c0\u6d4b\u5f00\u59cb"
								+ Constants.adxTypeId);
						setCurrentDeviceStatus(1); // 正在检测
						
						// Selects and starts the T driver with rate type 1 and keeps it in qdadx,
						// where a later tSwipeCard picks it up.
						qdadx = getCurrentDriver("T", Constants.adxTypeId);
						if (qdadx != null) {
							qdadx.setRateType(1);
							Constants.log("\u8bbe\u5907\u72b6\u6001\u68c0\u6d4b\u65b9\u6cd5--\u53cc\u5411\u8bbe\u5907\u68c0\u6d4b\u4e2d");
							int status = qdadx.getStatus();
							Constants.log("\u8bbe\u5907\u72b6\u6001\u68c0\u6d4b\u65b9\u6cd5--\u53cc\u5411\u8bbe\u5907\u68c0\u6d4b\u4e2d-status:" + status);

							if (status >= 0) {
								Constants.log("\u8bbe\u5907\u72b6\u6001\u68c0\u6d4b\u65b9\u6cd5--\u53cc\u5411\u8bbe\u5907\u68c0\u6d4b\u5b8c\u6210--\u8bf7\u5237\u5361");
								if (handsetEarphoneState == HEADSET_EARPHONE) {
									setCurrentDeviceStatus(4);
								}else {
									setCurrentDeviceStatus(2); // 设备准备
								}
							} else {
								Constants.d(TAG, "\u8bbe\u5907\u72b6\u6001\u68c0\u6d4b\u65b9\u6cd5--\u8bbe\u5907\u68c0\u6d4b\u5b8c\u6210-\u68c0\u6d4b\u5931\u8d25\uff01\uff01");
								if (handsetPlugState == HEADSET_IN) {
									if (currentAdxType == 1) {
										setCurrentDeviceStatus(13);
									}
								}else {
									setCurrentDeviceStatus(0);
								}
							}
						} else {
							setCurrentDeviceStatus(-21);
						}
					}
					Constants.log("\u8bbe\u5907\u72b6\u6001\u68c0\u6d4b\u65b9\u6cd5--\u7ed3\u675f");
				}
			}
		}.start();
	}

	/**
	 * 停止刷卡线程
	 */
	public void stopAdxThread() {
		// Stops the current driver without releasing it and does not interrupt a running swipe
		// thread; the next getCurrentDriver starts the driver again.
		Constants.d(TAG, "\u505c\u6b62\u7ebf\u7a0b");
		Constants.d(TAG, "currentDriverIndex:" + currentDriverIndex);
		if (currentDriverIndex >= 0) {
			adxDriverList[currentDriverIndex].stop();
			currentDriverIndex = -1;
		}
	}

	/**
	 * 判断序列号是否可用
	 * 
	 * @param serialNumber
	 * @return
	 */
	private boolean isUsefulNum(String serialNumber) {
		// Accepts a serial only when its first char is an ASCII digit or letter: "A123" passes,
		// while "#12", "" and null fail.
		if (!"".equals(serialNumber) && null != serialNumber) {
			char f = serialNumber.charAt(0);
			if ((f >= '0' && f <= '9') || (f >= 'a' && f <= 'z')
					|| (f >= 'A' && f <= 'Z')) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 关闭程序，释放资源
	 */
	public void onDestroy() {
		Constants.log("QDDriveSo  onDestroy");
		
		// Cleanup runs on its own thread, so getInstance can still return this instance until the
		// thread sets instance to null.
		new Thread() {
			public void run() {
				if (instance != null) {
					if (mainActivity != null) {
						try {
							// Throwables are swallowed, for example when no receiver was ever
							// registered.
							mainActivity.unregisterReceiver(currentBroadcastReceiver);
						} catch (Throwable e) {
						}
						if (telePhoneStateListener != null) {
							((TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE))
									.listen(telePhoneStateListener, PhoneStateListener.LISTEN_NONE);
							telePhoneStateListener = null;
						}
						
					}
					// The current driver is stopped and released, and its index cleared, before
					// qdadx is released and dropped.
					if (currentDriverIndex >= 0) {
						adxDriverList[currentDriverIndex].stop();
						adxDriverList[currentDriverIndex].release();
						currentDriverIndex = -1;
					}
					if (qdadx != null) {
						qdadx.release();
						qdadx = null;
					}
					
					Constants.log(">>22");
					adxStartSemaphore.release();
					
					instance = null;
					
				}
			}
		}.start();
	}

	/**
	 * Encryption goes through whichever driver the last lookup stored in qdadx; without one, the
	 * result is "".
	 */
	public String getEncrypt(String pwd, String trackData, String publicKey,
			String privateKey) {
		Constants.log("getEncrypt:");
		String p = "";
		if (qdadx != null) {
			Log.d("44444444444444444", "4444444444444444");
			
			p = qdadx.getEncData(pwd, trackData, publicKey, privateKey);
		}
		return p;
	}
	
	public String getTerminalno(String channels) {
		String p = "";
		return p;
	}
	
	/**
	 * 设置当前插件状态
	 * 
	 * @param state
	 */
	private void setCurrentDeviceStatus(int state) {
		// 4 goes raw to elfinSatatusListener, then is stored and sent to the password listener as
		// 2: setCurrentDeviceStatus(4) gives 4 to the first listener and 2 to elflnStatus and the
		// password listener.
		Constants.log("\u8bbe\u7f6e\u72b6\u6001\uff1a"+state);
        if (elfinSatatusListener != null) {
            elfinSatatusListener.setElfinStatus(state);
        }else{
        	Constants.log("elfinSatatusListener==null");
        }
        if(state == 4){
        	state = 2;
        }
        setElflnStatus(state);
        
        if(pwdelfinSatatusListener != null){
        	pwdelfinSatatusListener.setElfinStatus(state);
        }
        
	}

	
	/**
	 * 发送消息
	 * 
	 * @param messageHandle
	 */
	private void setHandleListener(int messageHandle) {
		// With no listener set, the message is dropped silently.
		if (null != driveListener) {
			driveListener.sendMessage(messageHandle);
		}
	}

	public QDDriveListener getDriveListener() {
		return driveListener;
	}

	public void setDriveListener(QDDriveListener driveListener) {
		this.driveListener = driveListener;
	}

	public int getElflnStatus() {
		return elflnStatus;
	}

	public void setElflnStatus(int elflnStatus) {
		this.elflnStatus = elflnStatus;
	}

	public int getCurrentAdxType() {
		return currentAdxType;
	}

	/**
	 * 0 selects the one-way paths in startAdxThread and getAdxStatus; any other value selects the
	 * two-way paths.
	 */
	public void setCurrentAdxType(int currentAdxType) {
		this.currentAdxType = currentAdxType;
	}

	public String getElfinNum() {
		return elfinNum;
	}

	/**
	 * Used as the serial for two-way swipes and as the fallback serial for one-way swipes.
	 */
	public void setElfinNum(String elfinNum) {
		this.elfinNum = elfinNum;
	}

	public int getHandsetPlugState() {
		return handsetPlugState;
	}

	/**
	 * Only a value of 1 (HEADSET_IN) lets startAdxThread start a swipe and getAdxStatus check the
	 * device.
	 */
	public void setHandsetPlugState(int handsetPlugState) {
		this.handsetPlugState = handsetPlugState;
	}

	public boolean isFirstBrush() {
		return isFirstBrush;
	}

	public void setFirstBrush(boolean isFirstBrush) {
		this.isFirstBrush = isFirstBrush;
	}

	public QDElfinSatatusListener getElfinSatatusListener() {
		return elfinSatatusListener;
	}

	public void setElfinSatatusListener(QDElfinSatatusListener elfinSatatusListener) {
		this.elfinSatatusListener = elfinSatatusListener;
	}

	public boolean isInitADX() {
		return isInitADX;
	}

	public void setInitADX(boolean isInitADX) {
		this.isInitADX = isInitADX;
	}

	public QDPWDElfinSatatusListener getPwdelfinSatatusListener() {
		return pwdelfinSatatusListener;
	}

	public void setPwdelfinSatatusListener(
			QDPWDElfinSatatusListener pwdelfinSatatusListener) {
		this.pwdelfinSatatusListener = pwdelfinSatatusListener;
	}

	public boolean isOnPasswordView() {
		return onPasswordView;
	}

	/**
	 * While true, startAdxThread does not start a swipe.
	 */
	public void setOnPasswordView(boolean onPasswordView) {
		this.onPasswordView = onPasswordView;
	}

	public boolean isOnReceiveData() {
		return onReceiveData;
	}

	public void setOnReceiveData(boolean onReceiveData) {
		this.onReceiveData = onReceiveData;
	}
}
