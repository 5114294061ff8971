/*
 * Receives JSON result strings from the point-of-sale service and shows them on the text view it
 * was given. resCallBack wraps each result in a Message and posts it to a Handler, so parsing and
 * view updates run on the Looper thread that built the callback. handleMessage reads serviceType,
 * actionType and params and routes params to the handler for that service type. Each handler pulls
 * resultCode, resultInfo and resultData and writes a summary line or shows a Toast. An activation
 * failure also closes the payment screen through its static reference.
 */
package com.prilalix.ls_shanghuban.single;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.fastcash.bean.EvoucherVerifyBean;
import com.alipay.mspos.IMsPosServiceCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MsPosServiceCallBack implements IMsPosServiceCallBack {

	/**
	 * The view that replies are written to; the activity creates a new callback for each request,
	 * all sharing the same view.
	 */
	TextView messageTextView;

	// 结果显示在传入的文本控件上
	MsPosServiceCallBack(TextView textView) {
		this.messageTextView = textView;
	}

	@Override
	public void resCallBack(String result) {
		try {

			android.util.Log.i("MsPosServiceRequestImpl resCallBack",
					"result=" + result);
			// Posting to the handler moves the work off whatever thread delivered the result; what
			// = 1 is the only code handleMessage acts on.
			Message message = new Message();
			message.what = 1;
			message.obj = result;
			callBackHandler.sendMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// handler用来接收消息，来发送Toast
	Handler callBackHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String retStr = (String) msg.obj;
				try {
					Log.d("aaaaaaaaaaaaaaaaa", retStr);
					// getString throws if a key is missing, so a reply lacking serviceType,
					// actionType or params is logged and dropped.
					JSONObject jsonObject = new JSONObject(retStr);
					String serviceType = jsonObject.getString("serviceType");
					String actionType = jsonObject.getString("actionType");
					// params is read as text, a nested object giving its JSON string, and each
					// handler parses it again.
					String params = jsonObject.getString("params");
					if ("evoucher".equals(serviceType)) {
						evoucher(actionType, params);
					}
					if ("activate".equals(serviceType)) {
						activate(actionType, params);
					}
					if ("trade".equals(serviceType)) {
						trade(actionType, params);
					}
					if ("setting".equals(serviceType)) {
						setting(actionType, params);
					}
					if ("common".equals(serviceType)) {
						common(actionType, params);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	// 处理电子券返回事件
	private void evoucher(String actionType, String params) {
		try {
			JSONObject jsonParams = new JSONObject(params);
			// resultCode is required; resultInfo is optional and stays empty when absent.
			String resultCode = jsonParams.getString("resultCode");
			String resultInfo = ("");

			try {
				resultInfo = jsonParams.getString("resultInfo");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Only SUCCESS reads resultData. Any other code shows code and info, e.g. code "FAIL"
			// with info "x" gives "FAIL:x".
			if ("SUCCESS".equals(resultCode)) {
				String resultData = (String) jsonParams.getString("resultData");
				JSONObject jsonParamsresultData = new JSONObject(resultData);

				if ("query".equals(actionType)) {
					String verifyCode = jsonParamsresultData
							.getString("evoucherCode");
					String mobileEnd = jsonParamsresultData
							.getString("mobileEnd");
					String verifyTimes = jsonParamsresultData
							.getString("verifyTimes");
					String evoucherName = jsonParamsresultData
							.getString("evoucherName");
					com.alipay.fastcash.bean.EvoucherVerifyBean evoucherVerifyBean = new EvoucherVerifyBean();
					// 用来核验的手机尾号
					evoucherVerifyBean.setMobileEnd(mobileEnd);
					// 用来核验的核验码
					evoucherVerifyBean.setVerifyCode(verifyCode);
					// 用来核验的次数(一般为1)
					evoucherVerifyBean.setVerifyTimes("1");
					pushmessageTextView(resultCode + ":" + evoucherName);
				}

				// A verify reply shows the code with the returned verifyId.
				if ("verify".equals(actionType)) {
					String verifyId = jsonParamsresultData
							.getString("verifyId");
					pushmessageTextView(resultCode + ":" + verifyId);
				}

				if ("revoke".equals(actionType)) {
					// 处理冲正操作
					pushmessageTextView(resultCode + ":" + resultInfo);
				}
			} else {
				pushmessageTextView(resultCode + ":" + resultInfo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void pushmessageTextView(String string) {
		messageTextView.setText(string);
	}

	// 激活事件提示信息
	private void activate(String actionType, String params) {
		try {
			Log.d("aaaaaaaaaaaaaaaaa", params);
			JSONObject jsonParams = new JSONObject(params);
			String resultCode = jsonParams.getString("resultCode");
			String resultInfo = ("");
			try {
				resultInfo = jsonParams.getString("resultInfo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Only the exact code FAIL acts; the Toast is shown with SingleActivity's static
			// instance as its context.
			if (resultCode.equals("FAIL")) {
				Toast.makeText(SingleActivity.singleActivity, "设备未激活", 5000)
						.show();
				// The payment screen may not be open, hence the null check before closing it.
				if (AliPosMSPosActivity.aliPosMSPosActivity != null) {
					AliPosMSPosActivity.aliPosMSPosActivity.finish();
				}

			}
		} catch (JSONException e) {

		}
	}

	// 交易返回提示信息
	private void trade(String actionType, String params) {
		JSONObject jsonParams = null;
		String resultCode = null;
		Log.d("aaaaaaaaaaaaaaaaaaa", params);
		try {
			jsonParams = new JSONObject(params);
			resultCode = jsonParams.getString("resultCode");
			String resultInfo = ("");
			try {
				resultInfo = jsonParams.getString("resultInfo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
		}

		// For a create reply, any resultCode other than FAIL is shown as success, for example
		// SUCCESS.
		if ("create".equals(actionType)) {
			String resultData = (String) jsonParams.opt("resultData");
			// 在返回数据非空的情况下，提取交易号字段
			if (null != resultData && !"".equals(resultData)) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(resultData);
				} catch (JSONException e) {
				}
				String tradeNo = (String) jsonObject.opt("tradeNo").toString();
			}
			if (resultCode.equals("FAIL")) {
				pushmessageTextView("交易失败");
			} else {
				pushmessageTextView("交易成功");
				Toast.makeText(SingleActivity.singleActivity, "交易成功", 5000)
						.show();
			}

		} else if ("cancel".equals(actionType)) {
			// A cancel reply clears the text view whatever its result.
			pushmessageTextView("");
		}
	}

	// 代理操作返回提示信息
	private void setting(String actionType, String params) {
		JSONObject jsonParams = null;
		String resultCode = null;
		String resultInfo = null;
		try {
			jsonParams = new JSONObject(params);
			resultCode = jsonParams.getString("resultCode");
			try {
				resultInfo = jsonParams.getString("resultInfo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
		}
		// opt gives null when resultData is absent, and then the data part of the message stays
		// empty.
		String resultData = (String) jsonParams.opt("resultData");
		String result = "";
		if (null != resultData && !"".equals(resultData)) {
			result = resultData.toString();
		}

		// String concatenation prints missing values as "null", so code SUCCESS with no resultInfo
		// or resultData shows "代理操作结果结果:SUCCESS:null;data=".
		pushmessageTextView("代理操作结果结果:" + resultCode + ":" + resultInfo
				+ ";data=" + result);
	}

	// 取消监听返回提示信息
	private void common(String actionType, String params) {
		JSONObject jsonParams = null;
		String resultCode = null;
		String resultInfo = null;
		try {
			jsonParams = new JSONObject(params);
			resultCode = jsonParams.getString("resultCode");
			try {
				resultInfo = jsonParams.getString("resultInfo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
		}
		// As in setting, a missing or empty resultData leaves the data part empty.
		String resultData = (String) jsonParams.opt("resultData");
		String result = "";
		if (null != resultData && !"".equals(resultData)) {
			result = resultData.toString();
		}
		// Same message format as setting under a different prefix; a missing resultInfo is printed
		// as "null".
		pushmessageTextView("取消监听结果:" + resultCode + ":" + resultInfo
				+ ";data=" + result);

	}
}
