/*
 * Result of one HTTP exchange for a request. The caller sets the HttpResponse and calls
 * processResponse, which checks the status and reads the body, then uses the parser to fill a
 * QDBean. Afterwards hasError, getErrorCode and getbean give the outcome. Network-level failures
 * go through onSystemError, which only reaches QDNetJsonRequest instances and delivers their
 * listener callback on the main thread.
 */
package com.prilalix.net;

import android.os.Handler;
import android.os.Looper;

import com.prilalix.beans.QDBean;
import com.prilalix.net.json.QDJsonParser;
import com.prilalix.net.json.QDNetJsonRequest;
import com.prilalix.qdpayplugin.listener.INetErrorListener;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络应答：读出应答 JSON，交给解析器得到 Bean；出错时通知请求的 INetErrorListener
 */
public class QDNetResponse {

	private QDNetRequest request;
	private QDJsonParser parser;
	private HttpResponse httpResponse;
	private QDBean bean;
	/**
	 * Set only by setError and never reset, so it stays true once set.
	 */
	private boolean hasError = false;
	private int errorCode;
	private boolean isSysError = false;

	public QDNetResponse(QDNetRequest request, QDJsonParser parser) {
		this.request = request;
		this.parser = parser;
	}

	public void setHttpResponse(HttpResponse httpResponse) {
		this.httpResponse = httpResponse;
	}

	/**
	 * 读出应答（UTF-8）并解析；不是 200 算协议错误，不是 JSON 时 Bean 为空
	 */
	public void processResponse() throws IOException {
		if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			// The entity is consumed so the connection can be reused; the body is not parsed and
			// bean stays null.
			EntityUtils.consume(httpResponse.getEntity());
			setError(-100, null);
			return;
		}
		// The body is read in full even when there is no parser, which also drains the connection.
		String body = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		// No parser (as with QDKeepAliveRequest): the body is discarded and bean stays null.
		if (parser == null) {
			return;
		}
		try {
			// The body is trimmed before parsing. Invalid JSON is caught here without setting an
			// error, so the response looks successful but has a null bean.
			parser.parseJSON(new JSONObject(body.trim()));
			bean = parser.getBean();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the response as failed; a later call overwrites the code.
	 */
	public void setError(int code, String desc) {
		hasError = true;
		errorCode = code;
	}

	public boolean hasError() {
		return hasError;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public boolean getIsSysError() {
		return isSysError;
	}

	public void setIsSysError(boolean isSysError) {
		this.isSysError = isSysError;
	}

	public QDBean getbean() {
		return bean;
	}

	/**
	 * 把错误交给请求的 INetErrorListener：-101 超时，其余（-100 协议、-102 连接、-103 应答无法解析）为连接错误。
	 * 监听者会关进度框、弹提示，所以在主线程回调。
	 */
	public void onSystemError(final int code, String errorDesc, String dlurl) {
		// Requests that are not QDNetJsonRequest have no error listener, so the error goes
		// nowhere.
		if (!(request instanceof QDNetJsonRequest)) {
			return;
		}
		final INetErrorListener listener = ((QDNetJsonRequest) request).getErrorListener();
		// A non-empty caller description wins; otherwise the fixed text for the code is used. For
		// example (-102, "") gives the default network-error text and calls doConnError.
		final String text = errorDesc != null && errorDesc.length() > 0 ? errorDesc : getErrorText(code);
		// Posted to the main looper because the listener closes dialogs and shows messages.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Only -101 counts as a timeout; every other code, including unknown ones, goes to
				// doConnError.
				if (code == -101) {
					listener.doTimeOut(request, text);
				} else {
					listener.doConnError(request, text);
				}
			}
		});
	}

	private String getErrorText(int code) {
		// -102 and any unlisted code fall through to the default text.
		switch (code) {
		case -101:
			return "网络连接超时，请稍后再试";
		case -100:
			return "服务器响应异常，请稍后再试";
		case -103:
			return "服务器返回的数据有误，请稍后再试";
		default:
			return "网络错误，请检查网络!";
		}
	}

}
