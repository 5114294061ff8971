/*
 * Ties a skydownload request to a new QDSkydownloadJsonParser, handing both to the QDNetResponse
 * constructor.
 */
package com.prilalix.qdpayplugin.net.skydownload;

import com.prilalix.net.QDNetRequest;
import com.prilalix.net.QDNetResponse;

public class QDSkydownloadResponse extends QDNetResponse {

	public QDSkydownloadResponse(QDNetRequest request) {
		super(request, new QDSkydownloadJsonParser());
	}

}
