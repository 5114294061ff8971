/*
 * Binds a request to QDQueryCardInfoJsonParser, which parses the card info reply.
 */
package com.prilalix.qdpayplugin.net.querycardinfo;

import com.prilalix.net.QDNetRequest;
import com.prilalix.net.QDNetResponse;

public class QDQueryCardInfoResponse extends QDNetResponse {

	public QDQueryCardInfoResponse(QDNetRequest request) {
		super(request, new QDQueryCardInfoJsonParser());
	}

}
