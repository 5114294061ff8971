/*
 * Runs a payment screen that drives a point-of-sale service through JSON request strings. On
 * creation it reads the amount and subject from the launching intent, builds a time-based trade
 * number and asks the service to check device activation. Each reply goes to an
 * MsPosServiceCallBack that writes into this screen's text view. The action button alternates
 * between creating a trade and cancelling it, tracked by isclick, and the back button cancels the
 * same trade number before closing. When the service call throws a NullPointerException, the
 * screen opens the installer for a package file on external storage.
 */
package com.prilalix.ls_shanghuban.single;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mspos.MsPosService;
import com.prilalix.ls_shanghuban.main.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPosMSPosActivity extends Activity implements View.OnClickListener {

	TextView aliposmspos_text;
	Button aliposmspos_back;
	Button aliposmspos_btn;
	FrameLayout sound_sensor_area;
	String money = "";
	String subject = "";
	/**
	 * True when the next press of the action button should create a trade; false while a create
	 * has been sent, so the next press cancels.
	 */
	boolean isclick = true;
	/**
	 * Generated once in init and reused by the create request and by both cancel requests, so a
	 * cancel always names the trade this screen created.
	 */
	String outTradeNo = "";
	Intent intent;
	ImageView left_block, right_block;
	/**
	 * Static handle set in onCreate so the callback's activation handler can close this screen
	 * when the device is not activated.
	 */
	public static AliPosMSPosActivity aliPosMSPosActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aliposmspos);
		aliPosMSPosActivity = this;
		// setButton must run before init, because init passes aliposmspos_text to the callback;
		// reversing them would give the callback a null view.
		setButton();
		init();
	}

	public void setButton() {
		aliposmspos_back = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.aliposmspos_back);
		aliposmspos_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.aliposmspos_btn);
		sound_sensor_area = (FrameLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.sound_sensor_area);
		aliposmspos_text = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.aliposmspos_text);
		// The sound sensor area stays hidden until a trade is started from the action button.
		sound_sensor_area.setVisibility(View.GONE);
		aliposmspos_back.setOnClickListener(this);
		aliposmspos_btn.setOnClickListener(this);
	}

	public void init() {
		// SS prints milliseconds padded to at least two digits, so 7 ms prints "07" and 250 ms
		// prints "250". The trade number is therefore 16 or 17 characters long.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmssSS");
		outTradeNo = sdf1.format(new Date());
		intent = getIntent();
		money = intent.getStringExtra("money");
		subject = intent.getStringExtra("subject");

		left_block = (ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.left_block);
		right_block = (ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.right_block);
		Animation animationleft = AnimationUtils.loadAnimation(this,
				R.anim.top_down);
		left_block.startAnimation(animationleft);
		Animation animationright = AnimationUtils.loadAnimation(this,
				R.anim.show_from);
		right_block.startAnimation(animationright);
		JSONObject json = new JSONObject();
		JSONObject paramsjson = new JSONObject();
		// Asks the service whether the device is activated, with its own screen shown if not; the
		// reply is handled by the callback's activate method.
		try {
			json.put("serviceType", "activate");
			json.put("actionType", "checkactivate");
			paramsjson.put("showInterfaceOnNotActivate", true);
			json.put("params", paramsjson);
			String reqStr = json.toString();
			Log.v("fastCashDemo", reqStr);
			// A NullPointerException from this call is treated as the service being unavailable
			// and falls through to the installer below.
			MsPosService.getInstance().msPosServiceRequest(reqStr,
					new MsPosServiceCallBack(aliposmspos_text));
		} catch (JSONException e) {
		} catch (NullPointerException e) {
			// 服务不可用时打开本地安装包
			String fileName = Environment.getExternalStorageDirectory()
					+ "/AliPay_FastCash.apk";
			// ACTION_VIEW on a file Uri with the package-archive MIME type hands the file to the
			// system package installer.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(fileName)),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case com.prilalix.ls_shanghuban.main.R.id.aliposmspos_back:
			// The cancel is sent whether or not a trade was created, and its errors are swallowed
			// so that finish always runs.
			try {
				JSONObject json = new JSONObject();
				JSONObject params = new JSONObject();
				params.put("outTradeNo", outTradeNo);
				json.put("serviceType", "trade");
				json.put("actionType", "cancel");
				json.put("params", params);
				String reqStr = json.toString(); // 请求入参
				MsPosService.getInstance().msPosServiceRequest(reqStr,
						new MsPosServiceCallBack(aliposmspos_text));
			} catch (JSONException e) {
			} catch (NullPointerException e) {
			}
			finish();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.aliposmspos_btn:
			if (isclick) {
				// The flag flips before the request is sent, so a second press sends a cancel even
				// if no reply to the create has arrived yet.
				isclick = false;
				aliposmspos_btn
						.setBackgroundResource(com.prilalix.ls_shanghuban.main.R.drawable.pay_face_to_face_wave_sel);
				sound_sensor_area.setVisibility(View.VISIBLE);
				try {
					JSONObject json = new JSONObject();
					JSONObject params = new JSONObject();
					try {
						params.put("outTradeNo", outTradeNo);
						params.put("amount", money);
						params.put("subject", subject);
						params.put("tradeExpired", "3");
						json.put("serviceType", "trade");
						json.put("actionType", "create");
						json.put("params", params);
						String reqStr = json.toString(); // 请求入参
						MsPosService.getInstance().msPosServiceRequest(reqStr,
								new MsPosServiceCallBack(aliposmspos_text));
					} catch (JSONException e) {
					}
				} catch (NullPointerException n) {
					n.printStackTrace();
					aliposmspos_btn
							.setBackgroundResource(com.prilalix.ls_shanghuban.main.R.drawable.pay_face_to_face_wave_nor);
					isclick = true;
					sound_sensor_area.setVisibility(View.GONE);
					String fileName = Environment.getExternalStorageDirectory()
							+ "/AliPay_FastCash.apk";
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(fileName)),
							"application/vnd.android.package-archive");
					startActivity(intent);
				}
			} else {
				// Second press: restores the idle look and flag, then cancels the pending trade by
				// the same outTradeNo.
				aliposmspos_btn
						.setBackgroundResource(com.prilalix.ls_shanghuban.main.R.drawable.pay_face_to_face_wave_nor);
				isclick = true;
				sound_sensor_area.setVisibility(View.GONE);
				try {
					JSONObject json = new JSONObject();
					JSONObject params = new JSONObject();
					params.put("outTradeNo", outTradeNo);
					json.put("serviceType", "trade");
					json.put("actionType", "cancel");
					json.put("params", params);
					String reqStr = json.toString(); // 请求入参
					MsPosService.getInstance().msPosServiceRequest(reqStr,
							new MsPosServiceCallBack(aliposmspos_text));
				} catch (JSONException e) {
				}
			}
			break;
		default:
			break;
		}
	}
}
