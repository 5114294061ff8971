/*
 * Response for the transaction-verify request; the QDNetResponse base uses a
 * QDtransactionVerifyJsonParser to read the reply.
 */
package com.prilalix.qdpayplugin.net.transactionverify;

import com.prilalix.net.QDNetRequest;
import com.prilalix.net.QDNetResponse;

public class QDtransactionVerifyResponse extends QDNetResponse {

	public QDtransactionVerifyResponse(QDNetRequest request) {
		super(request, new QDtransactionVerifyJsonParser());
	}

}
