/*
 * Helpers for external-storage state, directory creation, file existence and deletion, quietly
 * closing streams, and classifying the active network connection. isSdCardOk is an instance method
 * and the others are static.
 */
package com.prilalix.ls_shanghuban.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

//文件与网络工具
public class Tools {

	/** SD卡是否可用 */
	public boolean isSdCardOk() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 创建目录（含上级目录） */
	public static void createDir(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			// mkdirs also creates any missing parent directories.
			file.mkdirs();
		}
	}

	/** 关闭流，关闭时的异常只记日志 */
	public static void closeQuietly(Closeable c) {
		// Accepts null so callers can pass a stream that was never opened.
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isFileExist(String path) {
		return new File(path).exists();
	}

	public static void delFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 网络类型：-1 无网络，1 WIFI，2 CMWAP，3 CMNET
	 */
	public static int getAPNType(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// No active network gives -1.
		if (networkInfo == null) {
			return -1;
		}
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			// Mobile connections are split by the extra info of the active network: "cmnet" in any
			// letter case gives 3, and any other value, including null, gives 2.
			return "cmnet".equalsIgnoreCase(networkInfo.getExtraInfo()) ? 3 : 2;
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		// Connection types other than mobile and Wi-Fi also give -1, the same as having no
		// network.
		return -1;
	}
}
