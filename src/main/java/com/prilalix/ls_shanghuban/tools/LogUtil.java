/*
 * Wraps android.util.Log.i behind the DEBUG switch, so setting DEBUG to false silences all logging
 * sent through it.
 */
package com.prilalix.ls_shanghuban.tools;

import android.util.Log;

public class LogUtil {
	 // 代表日志输出tag信息
    public static final String TAG = "Hcc";
    /**
     * 打印日志调试信息的开关，true:打印控制台，false：不打印控制台
     */
    public static final boolean DEBUG = true;
    
    /**
     * Logs under the fixed tag "Hcc".
     */
    public static void Log(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }
    
    /**
     * 对日志输出的调用
     * @param tag 日志记录的tag信息
     * @param msg  日志记录的内容信息
     */
    public static void Log(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }
}
