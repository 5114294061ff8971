package com.prilalix.qdpayplugin.ui.listener;

/**
 * 刷卡驱动回调（QDDrveSo）
 */
public interface QDDriveListener {
	/** 设备序列号 **/
	void setSerialNumber(String serialNumber);

	/** 磁道数据 **/
	void setTrackData(String trackData, int status);

	/** 刷卡成功：卡号、设备编号、设备类型 T 双向 / O 单向、公钥、私钥、磁道数据 **/
	void setSwipeData(String cardNumber, String serialNumber, String deviceType,
			String publicKey, String privateKey, String trackData);

	/**
	 * 消息：3 刷卡失败，12 不支持业务，13 设备检测失败，14 接收数据中，15 接收完成，-5 超时，-21 无驱动
	 */
	void sendMessage(int code);
}
