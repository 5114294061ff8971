/*
 * Process-wide static state for the merchant app (device info, init settings, signature data,
 * photo paths and upload states), plus shared dialog, timer, click-throttle, money and file
 * helpers. The usual request sequence is Dialog to show the progress dialog, dingshiqi to start a
 * 60-second timeout, then the caller dismisses dialog and cancels timer when the reply arrives.
 * Screens exchange data through these static fields, so their values persist across activities for
 * the life of the process.
 */
package com.prilalix.ls_shanghuban.tools;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.encryption.DesEnryption;
import com.prilalix.ls_shanghuban.bean.UserInfoBean;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.qdpayplugin.tools.LoopArray;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 商户版的全局数据与公用方法。
 * 与插件共用的成员（userInfo、dialog、timer、printToast、StrToDouble、matcherPSW、Bitmap2Bytes、
 * removeEnter、TRADEID_VALUE、QueryType、屏幕宽高等）继承自 newnet.Property。
 */
public class Property extends com.prilalix.qdpayplugin.net.newnet.Property {

	/** 服务器地址（照片上传也直接提交到这里），系统属性 server.origin 可替换协议、主机和端口 */
	public static String URLSTRING = serverURL("https://gateway.example/entry.php");
	public static String md5pass = "YOUR_MD5_PASS";// 请求校验串 encryptData = MD5(req + md5pass)
	public static String qudao = "便捷POS";// 渠道标识

	/**
	 * Built once at class load from the device model and OS release string.
	 */
	public static String TERMINALSYSTEM = Build.MODEL + " android" + Build.VERSION.RELEASE;// 终端系统
	public static String IMEI = "";// 手机串号（刷新首页后取得）
	public static String loc = "";// 位置信息
	public static String lat = "0.0";// 经度
	public static String lon = "0.0";// 纬度
	public static String IP = "";// IP地址

	public static UserInfoBean userInfoBean = new UserInfoBean();// 商户状态标识
	public static String UserMobile = "";// 注册手机号

	// 初始化接口返回
	public static String COMMONQUESTIONURL = "";// 常见问题地址
	public static String 商户签字协议地址 = "";
	public static String 个人签字协议地址 = "";
	public static String 个人签字协议地址1 = "";
	public static String UPGRADECODEINTRODUCEURL = "";// 升级码介绍地址
	public static String 活动开关 = "0";// "1" 开启活动
	public static String 活动时间 = "";
	public static String actionSwitch = "";// 活动开关1
	public static String actionTime = "";// 活动时间1

	public static String tijiaotime = "";// 提额提交时间

	// 签名
	public static int[] finalSign;// 签名轨迹
	public static LoopArray loopArray;// 清除过的签名
	public static Bitmap bit;// 签名图片

	// 提额照片
	public static String PHOTO_DIR;// 照片目录
	public static List<String> listStrings = new ArrayList<String>();// 照片路径
	public static List<String> yyzzlistStrings = new ArrayList<String>();// 营业执照照片
	public static List<String> zlhtlistStrings = new ArrayList<String>();// 租赁合同照片
	public static Map<Integer, Boolean> state = new HashMap<Integer, Boolean>();// 上传状态
	public static Map<Integer, Boolean> yyzzstate = new HashMap<Integer, Boolean>();
	public static Map<Integer, Boolean> zlhtstate = new HashMap<Integer, Boolean>();
	public static List<HashMap<Integer, Boolean>> personalTypeUploadState = new ArrayList<HashMap<Integer, Boolean>>();// 个人资产证明各类型的上传状态
	public static List<String> photoFlags = new ArrayList<String>();// 个人资产证明各类型的照片组标识
	static {
		// Seeds seven "0" entries so photoFlags.get(i) is valid for indexes 0 to 6 from the start.
		for (int i = 0; i < 7; i++) {
			photoFlags.add("0");
		}
	}
	public static String photoFlag1 = "0";// 租赁合同照片组标识
	public static String photoFlag2 = "0";// 营业执照照片组标识
	public static String creditCard0 = "";// 已保存的信用卡号
	public static String creditCard3 = "";

	/** 超时定时器的等待时间 */
	private static final long TIMEOUT = 60 * 1000;
	/**
	 * Time of the last call that was not judged a repeat; it is static, so one value is shared by
	 * every caller.
	 */
	private static long lastClickTime;

	/** 显示进度条（存入 dialog，收到结果后由调用方关闭） */
	public static void Dialog(Activity activity) {
		// Any previous progress dialog is closed first, so only one is held in the shared dialog
		// field; replacing the reference alone would leave the old one on screen with nothing able
		// to close it.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在加载，请稍候...");
		// Not cancelable by the user, so only the caller or the timeout in dingshiqi closes it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		dialog = progressDialog;
		dialog.show();
	}

	/** 提示框，一个确定按钮 */
	public static void Dialogs(Activity activity, String message) {
		// Reuses the two-button alert layout and hides the second button.
		View view = activity.getLayoutInflater().inflate(R.layout.alert_dialog, null);
		final Dialog alert = new Dialog(activity, R.style.dialog);
		alert.setContentView(view);
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		((TextView) view.findViewById(R.id.textView2)).setText(message);
		view.findViewById(R.id.button2).setVisibility(View.GONE);
		view.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
		alert.show();
	}

	/** 拨打客服电话提示框 */
	public static void callDialog(final Activity activity) {
		final String phone = userInfoBean.get客服电话();
		View view = activity.getLayoutInflater().inflate(R.layout.alert_dialog, null);
		final Dialog alert = new Dialog(activity, R.style.dialog);
		alert.setContentView(view);
		((TextView) view.findViewById(R.id.textView2)).setText("是否拨打客服电话：" + phone);
		Button button1 = (Button) view.findViewById(R.id.button1);
		Button button2 = (Button) view.findViewById(R.id.button2);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
				// ACTION_DIAL opens the dialer with the number filled in; the user still has to
				// place the call.
				activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
		alert.show();
	}

	/** 请求超时定时器：到时仍在加载则关闭进度条并提示（调用方收到结果后 timer.cancel()） */
	public static void dingshiqi(final Activity activity) {
		// Replaces the shared timer reference, which callers use to cancel it. The true flag makes
		// it a daemon timer.
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so the dialog and toast work is moved
				// onto the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The toast appears only if the dialog is still showing. A reply that
						// already dismissed the dialog therefore suppresses the timeout message.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
							printToast(activity, "网络连接超时，请稍后重试", Toast.LENGTH_LONG);
						}
					}
				});
			}
		}, TIMEOUT);
	}

	/** 输入框有内容时返回 true */
	public static boolean editTextISNull(EditText editText) {
		// Returns true when the text has a non-whitespace character; whitespace-only input counts
		// as empty.
		return editText.getText().toString().trim().length() > 0;
	}

	/** 两个金额相加，保留两位小数 */
	public static String Stringadd(String str1, String str2) {
		// Decimal arithmetic on the strings avoids binary rounding; "0.105" + "0.2" = 0.305, which
		// rounds half-up to "0.31". Non-numeric input throws NumberFormatException.
		return new BigDecimal(str1).add(new BigDecimal(str2))
				.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** 删除文件夹及其中的文件 */
	public static boolean deleteFolder(String path) {
		if (path == null) {
			return false;
		}
		// Returns false when nothing exists at the path.
		return deleteFile(new File(path));
	}

	private static boolean deleteFile(File file) {
		if (!file.exists()) {
			return false;
		}
		// listFiles returns null for a plain file, so the recursion bottoms out there and the file
		// is deleted directly.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				// The children's results are ignored. The return value only reflects the final
				// delete, which fails if any child was left behind.
				deleteFile(f);
			}
		}
		// A directory is deleted after its contents because File.delete only removes empty
		// directories.
		return file.delete();
	}

	public static void contantLog(String tag, String msg) {
		Log.i(tag, msg);
	}

	/** 防止重复点击：距上一次（未判为重复的）调用不足 time 毫秒时返回 true */
	public static boolean isFastDoubleClick(long time) {
		long now = System.currentTimeMillis();
		long interval = now - lastClickTime;
		// With time 1000, calls at t=0 and t=400 make the second return true while lastClickTime
		// stays at 0; a call at t=1100 returns false and records 1100. A zero or negative interval
		// never counts as a repeat.
		if (interval > 0 && interval < time) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public static String md5(String str) {
		// Delegates to DesEnryption.getMD5.
		return DesEnryption.getMD5(str);
	}
}
