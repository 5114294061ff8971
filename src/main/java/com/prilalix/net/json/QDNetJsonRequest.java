/*
 * Base for JSON requests sent by POST. The constructor takes the headers and timeout from the
 * shared QDPayPluginApp.app instance and the address from SERVICE_URL, so the application object
 * must be created before any request.
 */
package com.prilalix.net.json;

import android.content.Context;

import com.prilalix.net.QDNetRequest;
import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.listener.INetErrorListener;

public abstract class QDNetJsonRequest extends QDNetRequest {

	/**
	 * Public and not final, and read only when a request is constructed, so a new value affects
	 * requests built afterwards but not ones that already exist.
	 */
	public static String SERVICE_URL = "https://oem.paygateway.example/entry.php";
	private INetErrorListener errorListener;

	public QDNetJsonRequest(Context context, INetErrorListener errorListener) {
		super(context);
		setErrorListener(errorListener);
		setReqMethod("POST");
		// This field is set in the QDPayPluginApp constructor; if it were still null here, the
		// next line would throw a NullPointerException.
		QDPayPluginApp qdApp = QDPayPluginApp.app;
		// The list that onCreate builds holds one CLIENT_VERSION entry; it is null after cleanApp
		// clears it and before onCreate runs again.
		setHeaderlist(qdApp.getHeader());
		setServerURL(SERVICE_URL);

		// Uses the application's current value, which is 60000 unless something has changed it.
		setTimeout(qdApp.getNetwork_timeout());
	}

	public INetErrorListener getErrorListener() {
		return errorListener;
	}

	public void setErrorListener(INetErrorListener errorListener) {
		this.errorListener = errorListener;
	}
}
