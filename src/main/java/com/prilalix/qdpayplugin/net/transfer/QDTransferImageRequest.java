/*
 * Builds a small JSON string holding the order number from str[3] and the order type from str[7],
 * passes it to Constants.log and returns it.
 */
package com.prilalix.qdpayplugin.net.transfer;

import com.prilalix.qdpayplugin.tools.Constants;

public class QDTransferImageRequest {
	public static String qDTransferImageRequest(String[] str) {
		String getVerificationCodeString = "{\"@订单号\":\"" + str[3] + "\",\"@订单类型\":\"" + str[7]
				+ "\"}";

		Constants.log("转账请求：" + getVerificationCodeString);
		return getVerificationCodeString;
	}
}
