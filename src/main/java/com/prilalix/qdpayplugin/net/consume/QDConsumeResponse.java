/*
 * Binds a request to a QDConsumeJsonParser, which parses the payment reply.
 */
package com.prilalix.qdpayplugin.net.consume;

import com.prilalix.net.QDNetRequest;
import com.prilalix.net.QDNetResponse;

public class QDConsumeResponse extends QDNetResponse {

	public QDConsumeResponse(QDNetRequest request) {
		super(request, new QDConsumeJsonParser());
	}

}
