/*
 * Turns headset-plug broadcasts into one plug code for a single registered listener. It swallows
 * media-button broadcasts when they are ordered.
 */
package com.prilalix.qdpayplugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 耳机孔插拔监听。插入带麦克风的设备（小精灵）为 1，插入不带麦克风的耳机为 2，拔出为 0；
 * 线控按键广播在有序广播时被拦截，不再传给其他应用。
 */
public class InLineCtrlBroadcastReceiver extends BroadcastReceiver {

	private InLineCtrlBroadcastReceiverListener listener;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
			int state = intent.getIntExtra("state", 0);
			int microphone = intent.getIntExtra("microphone", 0);
			int plug = 0;
			// Example: state 1 with microphone 0 gives plug 2, and state 1 with microphone 1 gives
			// 1. Any state of 0 or below leaves plug at 0.
			if (state > 0) {
				plug = microphone > 0 ? 1 : 2;
			}
			// Until a listener is set, plug events are dropped.
			if (listener != null) {
				listener.onState(plug);
			}
		} else if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
			// abortBroadcast only applies to ordered broadcasts, so a normal one is left alone.
			if (isOrderedBroadcast()) {
				abortBroadcast();
			}
		}
	}

	public void setIneCtrlBroadcastReceiverListener(
			InLineCtrlBroadcastReceiverListener listener) {
		this.listener = listener;
	}

	public interface InLineCtrlBroadcastReceiverListener {
		/**
		 * @param state
		 *            大于0 插入（2 为耳机），小于等于0 拔出
		 */
		void onState(int state);
	}
}
