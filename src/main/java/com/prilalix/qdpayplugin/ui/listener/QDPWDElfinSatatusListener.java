/*
 * Same status callback shape as QDElfinSatatusListener, kept separate for the password screen.
 */
package com.prilalix.qdpayplugin.ui.listener;

/**
 * 密码界面的小精灵状态回调，状态值同 {@link QDElfinSatatusListener}
 */
public interface QDPWDElfinSatatusListener {
	void setElfinStatus(int status);
}
