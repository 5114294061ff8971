/*
 * Process-wide handler installed once through getInstance. It logs each uncaught exception's stack
 * trace, then passes the exception on to the handler that was set before it.
 */
package com.prilalix.qdpayplugin.tools;

/**
 * 未捕获异常处理：记录日志后交给原来的处理器
 */
public class QDUEHandler implements Thread.UncaughtExceptionHandler {

	private static QDUEHandler instance;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private QDUEHandler() {
		// The old handler is captured before this one replaces it, so the chaining never calls
		// itself.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * Synchronization makes sure only one instance is created and installed.
	 */
	public static synchronized QDUEHandler getInstance() {
		if (instance == null) {
			instance = new QDUEHandler();
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Constants.log("uncaughtException in " + thread.getName() + ": "
				+ android.util.Log.getStackTraceString(ex));
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
