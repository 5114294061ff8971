/*
 * Requests a verification code for a mobile number and, once the server answers with code "0000",
 * counts down on the given button for 60 seconds. Each request method builds a string array, turns
 * it into JSON through GetMessageCodeRequest and runs the HTTP call on a new thread. The result
 * travels back in a Bundle to a Handler. The Handler dismisses the progress dialog, cancels
 * Property.timer and then either starts the countdown or shows the server's text.
 */
package com.prilalix.ls_shanghuban.tools;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.GetMessageCodeRequest;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 
 *        获取短信验证码类
 *
 */
public class GetMessageCode {
	/**
	 * Created along with the object, so the Handler binds to the Looper of the constructing
	 * thread; build GetMessageCode on the UI thread so handleMessage can touch views.
	 */
	HandlerGetMessageCode handlerGetMessageCode = new HandlerGetMessageCode();
	ThreadGetMessageCode threadGetMessageCode;
	/**
	 * Static, so every instance shares one countdown timer reference.
	 */
	public static Timer mac_timer;

	Activity activity;
	Button btn;
	String mobileNumber;
	String Type;
	public final int time = 60;//设置倒数几秒
	/**
	 * 0为短信验证码
	 * 1为外呼验证码
	 */
	private int MsgType =0;
	public GetMessageCode(Activity activity,Button btn,String mobileNumber,String Type){
		this.activity = activity;
		this.btn = btn;
		this.mobileNumber = mobileNumber;
		this.Type = Type;
		// Defaults to SMS; call setMsgType(1) before requesting to switch the labels sent with the
		// request and shown after the countdown.
		setMsgType(0);
	}
	
	/**
	 * 请求下发验证码
	 */
	public void getMessageCode(){
		Property.Dialog(activity);//调用进度条方法
		// The third element is the label chosen by MsgType; any MsgType other than 0 or 1 leaves
		// it empty.
		String group[] = new String[]{mobileNumber,Type,""}; 
		if(MsgType==0){
			group[2] = "下发短信验证码";
		}else if(MsgType==1){
			group[2] = "下发外呼验证码";
		}
		threadGetMessageCode = new ThreadGetMessageCode(GetMessageCodeRequest.getMessageCodeRequest(group));
		new Thread(threadGetMessageCode).start();
		// A pending Property.timer is cancelled before dingshiqi is called again.
		if(Property.timer!=null){
			Property.timer.cancel();
			Property.dingshiqi(activity);
		}else{
			Property.dingshiqi(activity);
		}
	}
	/***
	 * 获取语音验证方法
	 */
	public void getOutCall(String str){
		Property.Dialog(activity);
		String group[] = new String[3]; 					
		group[0] = mobileNumber;
		group[1] = Type;
		threadGetMessageCode = new ThreadGetMessageCode(GetMessageCodeRequest.getMessageCodeRequest(group));
		new Thread(threadGetMessageCode).start();
		if(Property.timer!=null){
			Property.timer.cancel();
			Property.dingshiqi(activity);
		}else{
			Property.dingshiqi(activity);
		}
	}
	
	class HandlerGetMessageCode extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			Property.dialog.dismiss();
			// Key "str" must match the one ThreadGetMessageCode puts; element 0 is compared with
			// "0000" and element 1 is the text shown otherwise.
			String group[] = b.getStringArray("str");
			if(Property.timer!=null){
				Property.timer.cancel();
			}
			if(group[0].equals("0000")){
				initView();
			}else{
				Property.Dialogs(activity,group[1]);
			}
		};
	}

	class ThreadGetMessageCode implements Runnable{
		JSONObject jsonObject;
		public ThreadGetMessageCode(JSONObject jsonObject){
			this.jsonObject = jsonObject;
		}
		@Override
		public void run() {
			// MsgType is read here on the worker thread, so its value when the thread runs is
			// used, not its value when the request was built.
			String str = "下发短信验证码";
			if(MsgType==0){
				str = "下发短信验证码";
			}else if(MsgType==1){
				str = "下发外呼验证码";
			}
			String[] group;
			group = CustomerHttpClient.getResObject(1,Property.URLSTRING,jsonObject,activity,str);
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putStringArray("str", group);
			msg.setData(b);
			handlerGetMessageCode.sendMessage(msg);
		}
	}
	
    /**
     * 获取验证码通知计时
     */
    public void initView() {
		// Ticks start at once, every 1000 ms: tick 1 shows 59 seconds and tick 60 shows 0. On
		// tick 61 the timer stops and the button is enabled again.
		mac_timer = new Timer();
		mac_timer.scheduleAtFixedRate(new TimerTask() {
			int i = 0;

			@Override
			public void run() {
				i++;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Disabled on every tick, so the button stays unusable for the whole
						// count.
						btn.setEnabled(false);
						if (i > time) {
							if (mac_timer != null) {
								mac_timer.cancel();
								btn.setEnabled(true);
								if(MsgType==0){
									btn.setText("获取短信验证码");
								}else{
									btn.setText("获取语音验证码");
								}
							}
							i = 0;
						} else {
							// Tick 5 gives 60 - 5 = 55, shown as "55秒后可重新获取验证码".
							btn.setText((time-i) + "秒后可重新获取验证码");
						}
					}
				});
			}
		}, 0, 1000);
	}
	public int getMsgType() {
		return MsgType;
	}
	public void setMsgType(int msgType) {
		MsgType = msgType;
	}
}
