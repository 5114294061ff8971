/*
 * Binds a request to QDQueryBalabcdJsonParser, which parses the balance reply.
 */
package com.prilalix.qdpayplugin.net.querybalance;

import com.prilalix.net.QDNetRequest;
import com.prilalix.net.QDNetResponse;

public class QDQueryBalanceResponse extends QDNetResponse {

	public QDQueryBalanceResponse(QDNetRequest request) {
		super(request, new QDQueryBalabcdJsonParser());
	}

}
