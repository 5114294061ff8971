/*
 * Shows a WeChat pay QR code for the amount passed in the Intent, then polls the server until the
 * order's payment status is settled. onCreate reads the extras and calls setQrCode, which runs
 * TaskQrCode; on response code "0000" it draws the QR code with createImage and starts dingshiqi
 * with the response's order field. The Timer ticks every 10 seconds after a 3-second delay, and
 * each tick runs TaskCheckOrder while isalive is true. isalive is shared between the Timer thread
 * and the UI thread, and clearing it (by a final status, an error, or onDestroy) stops the
 * polling.
 */
package com.prilalix.ls_shanghuban.single;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.main.ReduceRateActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.WeiXinOrderStatusRequest;
import com.prilalix.ls_shanghuban.request.WeiXinPayRequest;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.GetSHA1;
import com.prilalix.ls_shanghuban.tools.Property;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class WeiXinPayActivity extends BaseActivity {
	Button back;
	TextView money;
	TextView subject;
	ImageView image;
	TextView status;
	String moneyString;
	String subjectString;
	/**
	 * Both sizes set the pixel size of the encoded QR matrix and of the pixel buffer and Bitmap
	 * filled from it.
	 */
	private final int QR_WIDTH = 400;
	private final int QR_HEIGHT = 400;
	/**
	 * URL prefix placed in front of the signed query string that becomes the QR content.
	 */
	private final String wxURL = "weixin://wxpay/bizpayurl?";
	Dialog dialog;
	/**
	 * Chooses the success dialog: 1 gives "sales_query", 0 gives "main". A missing extra reads as
	 * 0.
	 */
	int to_prilalix;
	/**
	 * Polling continues while this is true.
	 */
	private boolean isalive = true;
	TaskCheckOrder taskCheckOrder;
	TaskQrCode taskQrCode;
	/**
	 * Kept so onDestroy can cancel the Timer without waiting for its next tick.
	 */
	Timer pollTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_weixinpay);

		back = (Button) findViewById(R.id.weixinpay_back);

		money = (TextView) findViewById(R.id.more_weixinpay_money);
		subject = (TextView) findViewById(R.id.more_weixinpay_subject);
		image = (ImageView) findViewById(R.id.more_weixinpay_image);
		status = (TextView) findViewById(R.id.more_weixinpay_status);

		moneyString = getIntent().getStringExtra("money");
		subjectString = getIntent().getStringExtra("subject");
		to_prilalix = getIntent().getIntExtra("to_prilalix", 0);

		money.setText("支付金额：" + moneyString + "元");
		subject.setText("商\t\t品：" + subjectString);
		// The order request starts at once, before the back button is wired.
		setQrCode(moneyString);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				WeiXinPayActivity.this.finish();
			}
		});
	}

	/**
	 * 设置二维码
	 */
	public void setQrCode(String money) { 

		// Request slots: 0 user id, 1 credentials, 2 amount, 4 to_prilalix. Slots 3, 8 and 9 stay
		// null.
		String[] temp = new String[10];
		temp[0] = Property.userInfo.getUserForId();
		temp[1] = Property.userInfo.getAccessCredentials();
		temp[2] = money;
		temp[4] = String.valueOf(to_prilalix);
		temp[5] = "";
		temp[6] = "";
		temp[7] = "";
		taskQrCode = new TaskQrCode();
		taskQrCode.execute(temp);
	}

	/**
	 * 生成图片
	 */
	private void createImage(String[] temp) {
		try {
			// Reads the server response by position: 6 productid, 7 appid, 8 appkey, 9 timestamp,
			// 10 nonce. The response must therefore hold at least 11 entries. The nonce loses its
			// hyphens, so "ab-cd" becomes "abcd".
			String productid = temp[6];
			String appid = temp[7];
			String appkey = temp[8];
			String timestamp = temp[9];
			String noncestr = temp[10].replace("-", "");

			// Keys are joined in alphabetical order (appid, appkey, noncestr, productid,
			// timestamp). The SHA1 is taken over this exact string, so the order and values must
			// stay in step with the query below.
			String text = "appid=" + appid + "&appkey=" + appkey + "&noncestr="
					+ noncestr + "&productid=" + productid + "&timestamp="
					+ timestamp;

			String sign = GetSHA1.encode("SHA1", text);

			// The key is signed but left out of the code, so whoever scans it does not learn it.
			StringBuffer buffbody = new StringBuffer();

			buffbody.append(wxURL);
			buffbody.append("sign=" + sign);
			buffbody.append("&");
			buffbody.append("appid=" + appid);
			buffbody.append("&");

			buffbody.append("noncestr=" + noncestr);
			buffbody.append("&");
			buffbody.append("productid=" + productid);
			buffbody.append("&");
			buffbody.append("timestamp=" + timestamp);

			String st = buffbody.toString();
			QRCodeWriter writer = new QRCodeWriter();
			if (st == null || "".equals(st) || st.length() < 1) {

			} else { 
				BitMatrix martix = writer.encode(st, BarcodeFormat.QR_CODE,
						QR_WIDTH, QR_HEIGHT);
				System.out.println("w:" + martix.getWidth() + "h:"
						+ martix.getHeight());

				// The UTF-8 hint applies to the matrix that is actually drawn.
				Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
				hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
				BitMatrix bitMatrix = new QRCodeWriter().encode(st,
						BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
				// Row-major buffer: pixel (x=5, y=2) lands at 2*400+5 = 805. Set modules become
				// opaque black and the rest opaque white.
				int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
				for (int y = 0; y < QR_HEIGHT; y++) {
					for (int x = 0; x < QR_WIDTH; x++) {
						if (bitMatrix.get(x, y)) {
							pixels[y * QR_WIDTH + x] = 0xff000000;
						} else {
							pixels[y * QR_WIDTH + x] = 0xffffffff;
						}

					}
				}
				Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
						Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

				// Called from onPostExecute, so the view is updated on the UI thread.
				image.setImageBitmap(bitmap);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始执行定时器
	 */
	public void dingshiqi(final String order) {
		// Each call makes its own Timer thread. The task cancels it through this local reference.
		final Timer timer = new Timer();
		pollTimer = timer;

		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// This flag stops polling. The first tick after isalive turns false cancels the
				// Timer.
				if (isalive) {
					checkOrderStatus(order);
				} else {
					timer.cancel();
				}
			}

		};
		// Checks run at about 3 s, 13 s, 23 s and so on after the QR code appears.
		timer.schedule(task, 3000, 10 * 1000);
	}

	/**
	 * 判断订单的支付状态
	 */
	public void checkOrderStatus(String order) {

		// Slot 2 carries the order value taken from response index 6 of the QR request.
		String[] temp = new String[10];
		temp[0] = Property.userInfo.getUserForId();
		temp[1] = Property.userInfo.getAccessCredentials();
		temp[2] = order;
		temp[4] = "";
		temp[5] = "";
		temp[6] = "";
		temp[7] = "";
		taskCheckOrder = new TaskCheckOrder();
		taskCheckOrder.execute(temp);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag as well as cancelling stops a tick already in progress from starting
		// another check.
		isalive = false;
		if (pollTimer != null) {
			pollTimer.cancel();
		}
	}

	/**
	 * 成功提示框
	 */
	public void Dialog(final String type) {
		View view = getLayoutInflater().inflate(
				R.layout.alert_dialog,
				null);
		// The dialog cannot be cancelled, so only button1 leaves it.
		dialog = new Dialog(WeiXinPayActivity.this, R.style.dialog);
		dialog.setContentView(view);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView textView2 = (TextView) view.findViewById(R.id.textView2);
		Button button1 = (Button) view.findViewById(R.id.button1);
		Button button2 = (Button) view.findViewById(R.id.button2);
		// Only one button is used; the second is hidden.
		button2.setVisibility(View.GONE);
		textView2.setText("支付成功");
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both branches return to MainActivity and close any earlier screens of this flow
				// that are still alive. Which screens are closed depends on the caller's
				// to_prilalix.
				if (type.equals("sales_query")) {
					Intent intent = new Intent(WeiXinPayActivity.this,
							MainActivity.class);
					startActivity(intent);
					dialog.dismiss();
					finish();
					if (ReduceRateActivity.reduceRateActivity != null) {
						ReduceRateActivity.reduceRateActivity.finish();
					}
					if (SingleActivity.singleActivity != null) {
						SingleActivity.singleActivity.finish();
					}
				} else if (type.equals("main")) {
					Intent intent = new Intent(WeiXinPayActivity.this,
							MainActivity.class);
					startActivity(intent);
					dialog.dismiss();
					finish();
					if (SingleActivity.singleActivity != null) {
						SingleActivity.singleActivity.finish();
					}
					if (SingleMainActivity.singleMainActivity != null) {
						SingleMainActivity.singleMainActivity.finish();
					}

				}

			}
		});
	}

	/**
	 * 获取二维码
	 */
	class TaskQrCode extends AsyncTask<String, Integer, String> {
		String[] initResult;

		@Override
		protected void onPreExecute() {
			// Shows the shared dialog that onPostExecute and onCancelled later close through
			// Property.dialog.
			Property.Dialog(WeiXinPayActivity.this);
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Runs off the UI thread. The parsed response goes into initResult for onPostExecute;
			// the returned "1" is not read.
			initResult = CustomerHttpClient
					.getResObject(
							39,
							Property.URLSTRING,
							WeiXinPayRequest.weiXinPayRequest(arg0),
							WeiXinPayActivity.this,
							"LPOS_微支付获取订单号");
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// A null response shows nothing and starts no polling.
			if (initResult == null) {
			} else if (initResult[0].equals("0000")) {
				createImage(initResult);
				// Polling begins only after a successful response, using the same field
				// createImage reads as productid.
				dingshiqi(initResult[6]);
			} else if (initResult[0].equals("0019")) {
				// Code "0019" shows the message, opens LoginActivity, and closes MainActivity if
				// it is alive and then this screen.
				Property.printToast(WeiXinPayActivity.this, initResult[1], 5000);
				Intent intent = new Intent(WeiXinPayActivity.this,
						LoginActivity.class);
				startActivity(intent);
				if (MainActivity.mainActivity != null) {
					MainActivity.mainActivity.finish();
				}
				finish();
			} else {
				// Any other code shows the server message from index 1.
				Property.Dialogs(WeiXinPayActivity.this, initResult[1]);
			}
		}

		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}

	/**
	 * 请求服务器，获取订单状态
	 */
	class TaskCheckOrder extends AsyncTask<String, Integer, String> {
		String[] initResult;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... arg0) {
			initResult = CustomerHttpClient
					.getResObject(
							40,
							Property.URLSTRING,
							WeiXinOrderStatusRequest
									.weiXinOrderStatusRequest(arg0),
							WeiXinPayActivity.this,
							"LPOS_微支付_订单查询");
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			// A null response ends polling; the Timer cancels on its next tick.
			if (initResult == null) {
				isalive = false;
			} else if (initResult[0].equals("0000")) {
				// A status of "0" keeps polling. Any other value, for example "1", makes the next
				// tick cancel the Timer.
				if (!(initResult[6].equals("0")))
					isalive = false;
				// Index 7 holds the status text that is displayed and then tested below.
				status.setText(initResult[7]);
				// Success is detected from the displayed text, so the server text must match
				// exactly after trimming. A to_prilalix value other than 0 or 1 shows no dialog.
				if (status.getText().toString().trim().equals("支付成功")
						&& to_prilalix == 1) {
					Dialog("sales_query");
				}
				if (status.getText().toString().trim().equals("支付成功")
						&& to_prilalix == 0) {
					Dialog("main");

				}
			} else if (initResult[0].equals("0019")) {
				// Polling stops before leaving for the login screen, so no further checks are
				// queued.
				isalive = false;
				Property.printToast(WeiXinPayActivity.this, initResult[1], 5000);
				Intent intent = new Intent(WeiXinPayActivity.this,
						LoginActivity.class);
				startActivity(intent);
				if (MainActivity.mainActivity != null) {
					MainActivity.mainActivity.finish();
				}
				finish();
			} else {
				// Polling stops and the server message is shown.
				isalive = false;
				Property.Dialogs(WeiXinPayActivity.this, initResult[1]);
			}
		}

		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}
}
