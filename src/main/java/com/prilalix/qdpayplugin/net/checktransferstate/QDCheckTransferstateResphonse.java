/*
 * Binds a request to a QDCheckTransferstateJsonParser, so its reply becomes a
 * QDCheckTransferstateBean.
 */
package com.prilalix.qdpayplugin.net.checktransferstate;

import com.prilalix.net.QDNetRequest;
import com.prilalix.net.QDNetResponse;

public class QDCheckTransferstateResphonse extends QDNetResponse {

	public QDCheckTransferstateResphonse(QDNetRequest request) {
		super(request, new QDCheckTransferstateJsonParser());
	}

}
