/*
 * Binds a request to QDRepaymentJsonParser, which parses the repayment reply.
 */
package com.prilalix.qdpayplugin.net.repayment;

import com.prilalix.net.QDNetRequest;
import com.prilalix.net.QDNetResponse;

public class QDRepaymentResponse extends QDNetResponse {

	public QDRepaymentResponse(QDNetRequest request) {
		super(request, new QDRepaymentJsonParser());
	}

}
