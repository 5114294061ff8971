/*
 * Response for the transfer request; the QDNetResponse base uses a QDTransferJsonParser to read
 * the reply.
 */
package com.prilalix.qdpayplugin.net.transfer;

import com.prilalix.net.QDNetRequest;
import com.prilalix.net.QDNetResponse;

public class QDTransferResponse extends QDNetResponse {

	public QDTransferResponse(QDNetRequest request) {
		super(request, new QDTransferJsonParser());
	}

}
