/*
 * Binds a request to a QDCheckOrderStateJsonParser, so its reply is parsed into a
 * QDCheckOrderStateBean.
 */
package com.prilalix.qdpayplugin.net.checkorderstate;

import com.prilalix.net.QDNetRequest;
import com.prilalix.net.QDNetResponse;

public class QDCheckOrderStateResponse extends QDNetResponse {

	public QDCheckOrderStateResponse(QDNetRequest request) {
		super(request, new QDCheckOrderStateJsonParser());
	}

}
