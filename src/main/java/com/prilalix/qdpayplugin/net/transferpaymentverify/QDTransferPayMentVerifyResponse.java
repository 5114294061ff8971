/*
 * Response for the transfer payment-verify request; the QDNetResponse base uses a
 * QDTransferPayMentVerifyJsonParser to read the reply.
 */
package com.prilalix.qdpayplugin.net.transferpaymentverify;

import com.prilalix.net.QDNetRequest;
import com.prilalix.net.QDNetResponse;

public class QDTransferPayMentVerifyResponse extends QDNetResponse {

	public QDTransferPayMentVerifyResponse(QDNetRequest request) {
		super(request, new QDTransferPayMentVerifyJsonParser());
	}

}
