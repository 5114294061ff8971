/*
 * Sends HTTP and HTTPS requests through Apache HttpClient, either synchronously or on a new thread
 * that reports to a listener. Before each send, the preferred telephony APN is checked, and a WAP
 * proxy is set when that APN's name contains "WAP". A connect failure through the proxy is retried
 * once without it. Outside the proxy case, one keep-alive client is cached for the last server
 * URL. A cookie and the proxy host are kept in static fields and shared by every request in the
 * process. Error codes -100, -101, -102 and -103 mark protocol, timeout, other failures and an
 * empty parsed body.
 */
package com.prilalix.net;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.prilalix.beans.QDNetHeader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 网络请求
 *
 */
public final class QDNet {
	
	private static QDNet instance;
	
	public static final int CMWAP_PROXY_PORT = 80;
	/**
	 * This is the default proxy host; getCurrentUsedAPNType overwrites it with the preferred APN's
	 * proxy column whenever that column is non-null.
	 */
	public static String CMWAP_PROXY = "10.0.0.172";

	private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	private static final String HTTPS_DEFAULT_PORT = "443";
	
	/**
	 * Holds the value of the most recent Set-Cookie header from any response; it is sent as the
	 * Cookie header on every later request.
	 */
	public static String COOKIE;
	
	public enum APNType {
		CMWAP, CMNET, Unknow
	};
	
	private QDNet(){}
	
	/**
	 * The single instance is created on the first call and returned on every later one.
	 */
	public static QDNet getInstance(){
		if(instance==null ){
			instance =new QDNet();
		}
		return instance;
	}
	
	public QDNetResponse sendNetRequestSyn(QDNetRequest request){
		System.out.println("QDNetResponse");
		HttpClient httpclient = getHttpClientforKeepAlive(request);// 获取连接
		HttpParams params = httpclient.getParams();
		// The request's timeout overrides both the connect and read timeouts; because the client
		// may be the cached one, these values stay on it for later reuse.
		HttpConnectionParams.setConnectionTimeout(params, request.getTimeout());
		HttpConnectionParams.setSoTimeout(params, request.getTimeout());

		HttpUriRequest httpRequest = null;
		// Any method string other than exactly "GET" is sent as a POST.
		if (request.getMethod().equals("GET")) {// 判断请求方式GET,POST
			httpRequest = new HttpGet(request.getServerURL());
		} else {
			HttpPost httpPost = new HttpPost(request.getServerURL());
			try {
				if (request.getStr_Params() != null) {
					// In SD mode the value of the first parameter is sent as the whole UTF-8 body;
					// string parameters take precedence over the byte-array body.
					if(request.isSDOperation()){//第一个参数的值整体作为请求体，不进行拆分
						httpPost.setEntity(new StringEntity(((NameValuePair) request.getStr_Params().get(0)).getValue(),HTTP.UTF_8));
					}
					else
					{//表单参数
				        httpPost.setEntity(new UrlEncodedFormEntity(request.getStr_Params(), HTTP.UTF_8));
					}
				} else if (request.getByteArray_params() != null) {
					httpPost.setEntity(new ByteArrayEntity(request
							.getByteArray_params()));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpRequest = httpPost;
		}
		
		/*支持cookie*/
		if(COOKIE != null) {
			httpRequest.setHeader("Cookie", COOKIE);
		}

		// Headers are added in list order after the cookie; addHeader appends, so a repeated key
		// yields several headers.
		if (request.getHeaderlist() != null
				&& request.getHeaderlist().size() > 0) {
			for (int i = 0; i < request.getHeaderlist().size(); i++) {
				String key = ((QDNetHeader) request.getHeaderlist().get(i)).getKey();
				String value = ((QDNetHeader) request.getHeaderlist().get(i)).getValue();
				httpRequest.addHeader(key, value);
			}
		}

		// realNeedProxy turns true after a refused connection through the WAP proxy, so the next
		// pass removes the proxy and connects directly.
		boolean realNeedProxy=false;
		boolean needRetry=false;
		int tmpNum=0;
		QDNetResponse response;
		do{
			tmpNum++;
			needRetry=false;
			if (isNeedProxy(request)&&!realNeedProxy) {
				HttpHost proxy = new HttpHost(CMWAP_PROXY, CMWAP_PROXY_PORT);
				httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
			
			// 代理连接失败后去掉代理重试
			if(isNeedProxy(request)&&realNeedProxy){
				httpclient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
			}
			
			// A fresh response object is made on each attempt, so an error set on an earlier
			// attempt is not carried into the next one.
			response = request.createQDNetResponse();// 获取相应的Response
			try {
				HttpResponse httpResponse = httpclient.execute(httpRequest);
				if(httpResponse.getFirstHeader("Set-Cookie") != null)
					COOKIE = httpResponse.getFirstHeader("Set-Cookie").getValue();
				response.setHttpResponse(httpResponse);
				response.processResponse();
			} catch (ClientProtocolException e) {
				response.setError(-100, null);
				e.printStackTrace();
			}catch (Exception e) {
				
				// Timeouts become -101 and unknown hosts -102, and both return at once without a
				// retry.
				if(e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException){
					response.setError(-101, null);
					e.printStackTrace();
					return response;
				}
				if(e instanceof UnknownHostException){
					response.setError(-102, null);
					e.printStackTrace();
					return response;
				}
				// On the third failed attempt the response is returned as it is, without setting
				// another error code here.
				if(tmpNum>=3){
					return response;
				}	
				// Only a refused connection while on a WAP APN causes another pass; every other
				// exception is marked -102 and ends the loop.
				if(isNeedProxy(request)&&e instanceof HttpHostConnectException){
					realNeedProxy=true;
					needRetry=true;
				}
				
				response.setError(-102, null);
				e.printStackTrace();
			}catch(Throwable t)
			{
				// Errors and other throwables are also recorded as -102 without a retry.
				response.setError(-102, null);
			}

		}while(needRetry);

		return response;
	}
	

	private boolean isNeedProxy(QDNetRequest request){
		APNType type= getCurrentUsedAPNType(request);
		return  type==APNType.CMWAP;
	}
	
	/**
	 * Builds a new client on every call; this is used in the WAP case, where the proxy is set per
	 * call. HTTPS uses the port taken from the URL, and any failure while building falls back to a
	 * default DefaultHttpClient.
	 */
	private HttpClient getHttpClient(QDNetRequest request) {
		DefaultHttpClient ret;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory sf = new MySSLSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme(
					"http",PlainSocketFactory.getSocketFactory(), 80));
			int port = getPort(request.getServerURL(), HTTPS_DEFAULT_PORT);
			registry.register(new Scheme("https", sf, port));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			ret = new DefaultHttpClient(ccm, params);

		} catch (Exception e) {
			return new DefaultHttpClient();
		}
		return ret;
	}

	/**
	 * 异步
	 * @param request
	 * @param listener
	 */
	public void sendNetRequestAyn(QDNetRequest request, QDNetRequestListener listener) {
		System.out.println("sendNetRequestAyn");
		// The work runs on a new thread, so every listener callback arrives off the main thread.
		new Thread() {
			public void run() {
				QDNetResponse response = sendNetRequestSyn(request);
					// Each error code goes through createSysError, and unknown codes are reported
					// as -102; if the response still has an error after this block, an
					// IQDNetRequestListenerV2 also gets onRequestError.
					if (response.hasError()) {                                           //报文出错
							switch (response.getErrorCode()) {
							case -102:
								createSysError(response, -102);
								break;
							case -101:
								createSysError(response, -101);

								break;
							case -100:
								createSysError(response, -100);
	
								break;
							default:
								createSysError(response, -102);
								break;
							}
					} else if (!response.getIsSysError()) {                             // 不是系统错误但是报文解析错误，自己设置为系统错误
						// A null parsed bean becomes -103 only for listeners that are not V2; V2
						// listeners get onResponse even with a null bean. A response already
						// flagged as a system error without an error reaches no callback.
						if (response.getbean() == null&&!(listener instanceof IQDNetRequestListenerV2)) {                   // 响应内容解析后为空，自己设置为系统错误
							createSysError(response, -103);
						} else {
							listener.onResponse(response);
						}
					}
				/*
				 * V2接口处理错误
				 */
				if (response.hasError()&& listener instanceof IQDNetRequestListenerV2) {
					((IQDNetRequestListenerV2) listener).onRequestError(response);
				}
			}
		}.start();
	}
	
	/**
	 * 设置为系统错误
	 * @param response
	 * @param code
	 */
	private void createSysError(QDNetResponse response,int code){
		// onSystemError always receives an empty description and an empty download URL from this
		// path.
		String errorDesc="";
		String dlurl="";
		response.setIsSysError(true);
		response.onSystemError(code, errorDesc, dlurl);
	}
	

	
	public static int getPort(String url, String defaultPort) {
		int port = Integer.parseInt(defaultPort);
		String tmp = url.substring(url.indexOf(":") + 1);
		// Only the host part can name a port, so a colon in the path or query is not read as one.
		tmp = tmp.replaceFirst("^(//[^/?#]*).*", "$1");
		int secondColon = tmp.indexOf(":") + url.indexOf(":") + 1;
		if (secondColon != url.indexOf(":")) {
			tmp = url.substring(secondColon + 1, url.length());
			if (tmp.indexOf("/") != -1) {
				tmp = tmp.substring(0, tmp.indexOf("/"));
			} else {
				tmp = tmp.substring(0, tmp.length());
			}
			port = Integer.parseInt(tmp);
		}
		return port;
	}

	/**
	 * Creates TLS sockets from its own SSLContext, which is initialised with the platform's
	 * default key and trust managers rather than the key store given to the superclass.
	 */
	public class MySSLSocketFactory extends SSLSocketFactory {
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public MySSLSocketFactory(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			// 使用系统默认的证书校验
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			int i = port;
			// A negative port, meaning none was given, is replaced by 80 before the layered socket
			// is created.
			if (port < 0) {
				i = 80;
			}

			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
					.createSocket(socket, host, i, autoClose);
			// The hostname is checked against the server certificate before the socket is
			// returned; the verifier throws an IOException on a mismatch.
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}
		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}

	};


	public static APNType getCurrentUsedAPNType(QDNetRequest request) {
		APNType type=APNType.Unknow;
		Cursor cursor = null;
		try{
			ContentResolver cr = request.getContext().getContentResolver();
	
			ConnectivityManager nw= (ConnectivityManager)request.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netinfo= nw.getActiveNetworkInfo();
			// On Wi-Fi, the result is Unknow and no proxy is used; a null active network throws
			// and is caught below, also giving Unknow.
			if(netinfo.getTypeName().toUpperCase().indexOf("WIFI")!=-1)
			{
				return  APNType.Unknow;
				
			}
	
			cursor = cr.query(PREFERRED_APN_URI, new String[] {
					"_id", "apn", "type", "proxy", "port" }, null, null, null);
			cursor.moveToFirst();
	
			if (cursor.isAfterLast()) {
				return APNType.Unknow;
			}
	
			// get proxy params
			String apn = cursor.getString(1);
			// "WAP" is checked before "NET", so a name such as "cmwap" gives CMWAP and "cmnet"
			// gives CMNET. The WAP branch also updates the shared proxy host.
			if (apn.toUpperCase().indexOf("WAP") != -1) {
				String proxyStr = cursor.getString(3);
				if (proxyStr != null) {
					CMWAP_PROXY=proxyStr;
				}
				type= APNType.CMWAP;
			} else if (apn.toUpperCase().indexOf("NET") != -1) {
				type= APNType.CMNET;
			}
			else{
				type= APNType.Unknow;
			}
		}catch(Exception e)
		{
			return APNType.Unknow;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return type;

	}

	/**
	 * Together with oldUrl, this caches one keep-alive client for the last server URL; both are
	 * static, so all callers share them.
	 */
	private static HttpClient mHttpClient;
	private static String oldUrl="";
	public  HttpClient getHttpClientforKeepAlive(QDNetRequest request) {
		// In the WAP case a new client is built each time, and the cached client and oldUrl are
		// left untouched.
		if(isNeedProxy(request))
			return getHttpClient( request);
		else if (mHttpClient!=null&&oldUrl==request.getServerURL())
		{
			return mHttpClient;
		} else {

			oldUrl=request.getServerURL();
			
			SSLSocketFactory sf = null;
			
			KeyStore trustStore;
			try {
				trustStore = KeyStore.getInstance(KeyStore
						.getDefaultType());
				trustStore.load(null, null);

				sf= new MySSLSocketFactory(trustStore);
			} catch (Exception e) {
				return new DefaultHttpClient();
			}       
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			HttpParams params = new BasicHttpParams();

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			// With Expect: 100-continue, a POST first waits for the server's go-ahead before
			// sending its body.
			HttpProtocolParams.setUseExpectContinue(params, true);

			// The pool wait is 3 minutes, the connect timeout 60 seconds and the read timeout 3
			// minutes; sendNetRequestSyn then overrides connect and read with the request's own
			// timeout.
			ConnManagerParams.setTimeout(params, 1000*60*3);
			HttpConnectionParams.setConnectionTimeout(params, 1000* 60);

			HttpConnectionParams.setSoTimeout(params, 1000*60*3);

			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			int port = getPort(request.getServerURL(), HTTPS_DEFAULT_PORT);
			schReg.register(new Scheme("https",sf ,port));
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
			mHttpClient=new  DefaultHttpClient(conMgr, params);
			return mHttpClient;
		}
	}
	
	/**
	 * Sends a HEAD request through the shared client and returns true only for status 200. Any
	 * other status, a protocol error or an I/O error gives false.
	 */
	public static boolean priorConn(QDNetRequest request){
		HttpHead httpHead;
		try {
			httpHead = new HttpHead(request.getServerURL());
			HttpClient httpClient = getInstance().getHttpClientforKeepAlive(request);
			HttpResponse response = httpClient.execute(httpHead);
			if(response.getStatusLine().getStatusCode() == 200)
				return true;
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return false;
	}
}
