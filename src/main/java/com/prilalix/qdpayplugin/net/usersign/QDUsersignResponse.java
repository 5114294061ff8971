/*
 * Response for the signature upload; the QDNetResponse base uses a QDUsersignJsonParser to read
 * the reply.
 */
package com.prilalix.qdpayplugin.net.usersign;

import com.prilalix.net.QDNetRequest;
import com.prilalix.net.QDNetResponse;

public class QDUsersignResponse extends QDNetResponse {

	public QDUsersignResponse(QDNetRequest request) {
		super(request, new QDUsersignJsonParser());
	}

}
