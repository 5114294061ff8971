/*
 * Sends form fields to the server as a multipart/form-data POST and returns the first line of the
 * reply. sendInitialization opens a connection to the address produced by Property.serverURL,
 * writes four parts through test, then writes the closing boundary and reads the body. readStream
 * is a separate helper that drains a stream into bytes.
 */
package com.prilalix.qdpayplugin.net.newnet;

import android.util.Log;

import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.encryption.DesEnryption;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class HttpsClient {
    static String MULTIPART_FROM_DATA = "multipart/form-data";
    static String phone = Property.userInfo.getPhoneNumber();
    /**
     * Set once when the class loads, so every request in the process carries the same boundary.
     */
    static String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
    static String PREFIX = "--";
    static String LINEND = "\r\n";

    /**
     * Returns null when the status is not 200, when the body is empty or when any step throws,
     * because the catch block logs and swallows the exception rather than letting the throws
     * clause carry it. The finally block disconnects in every case.
     */
    public static String sendInitialization(String url, String reqjosn,
	    String queryType, String merchantNo) throws Exception {
	HttpURLConnection conn = null;
	try {
	    URL url_ = new URL(Property.serverURL(url));
	    HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
	    if (url_.getProtocol().toLowerCase().equals("https")) {
		new CustomerHttpClient();
		conn = (HttpsURLConnection) url_.openConnection();
		((HttpsURLConnection) conn).setHostnameVerifier(hv);
	    } else {
		conn = (HttpURLConnection) url_.openConnection();
	    }
	    conn.setReadTimeout(60000);
	    conn.setDoInput(true);// 允许输入
	    conn.setDoOutput(true);// 允许输出
	    conn.setUseCaches(false);
	    conn.setRequestMethod("POST");
	    conn.setRequestProperty("connection", "keep-alive");
	    conn.setRequestProperty("Charsert", "UTF-8");
	    conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";"
		    + "boundary=" + BOUNDARY);
	    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
	    test("req", reqjosn, dos);
	    // This part holds the MD5 digest, from DesEnryption.getMD5, of the request JSON followed
	    // by Constants.md5pass.
	    test("encryptData", DesEnryption.getMD5(reqjosn + Constants.md5pass),
		    dos);
	    test("queryType", queryType, dos);
	    test("merchantNo", merchantNo, dos);
	    byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
	    dos.write(end_data);
	    dos.flush();
	    dos.close();

	    // 如果响应码为200，说明请求成功
	    BufferedReader in = new BufferedReader(new InputStreamReader(
		    conn.getInputStream(), "UTF-8"), 10 * 1024);
	    // getInputStream is called before this check, and HttpURLConnection throws IOException
	    // there for error statuses such as 404, so those reach the catch block rather than this
	    // test.
	    if (conn.getResponseCode() == 200) {
		// 接收响应中的BODY数据
		String s = in.readLine();
		if (s != null) {
		    conn.disconnect();
		       Log.d("44444444444444444444444444444",s);
		    return s;
		}
	    }
	    in.close();

	} catch (Exception e) {
	    Log.e("Exception", "conn");
	    e.printStackTrace();
	} finally {
	    if (conn != null) {
		conn.disconnect();
	    }
	}
	return null;

    }

    /**
     * Writes one part named req with data as its value. An IOException becomes a RuntimeException,
     * which sendInitialization's catch turns into a null result.
     */
    public static void test(String req, String data, DataOutputStream dos) {
	StringBuilder sb1 = new StringBuilder();
	sb1.append(PREFIX);
	sb1.append(BOUNDARY);
	sb1.append(LINEND);
	sb1.append("--" + BOUNDARY + "\r\n");
	sb1.append("Content-Disposition: form-data; name=" + req + "\r\n");
	sb1.append("\r\n");
	sb1.append(data + "\r\n");
	sb1.append(LINEND);
	System.out.println(sb1.toString());
	try {
	    dos.write(sb1.toString().getBytes());
	    dos.write(LINEND.getBytes());
	} catch (IOException e) {
	    e.printStackTrace();
	    throw new RuntimeException(e);
	}

    }

    /**
     * Collects bytes in reads of up to 1024 until read returns -1, then closes is; a 2500-byte
     * stream could arrive as reads of 1024, 1024 and 452.
     */
    public static byte[] readStream(InputStream is) throws Exception {
	byte[] buffer = new byte[1024];
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	for (;;) {
	    int len = is.read(buffer);
	    if (len == -1) {
		is.close();
		return baos.toByteArray();
	    }
	    baos.write(buffer, 0, len);
	}
    }
}
