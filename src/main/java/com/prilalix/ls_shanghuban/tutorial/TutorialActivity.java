/*
 * Shows a three-step new-user guide and tracks which steps are done. init reads a progress code
 * from Property.userInfoBean to mark finished steps, and onActivityResult marks the card step when
 * the external client reports back. The next button appears once all three static flags equal 1.
 * Step buttons open AddCardNumberActivity, ExtractionPaymentActivity or an activity in another
 * package. The skip button and the back key share one custom confirmation dialog, and its message
 * text decides whether confirming exits the process or runs TaskSkipNoviceGuide to tell the server
 * and move on to MainActivity.
 */
package com.prilalix.ls_shanghuban.tutorial;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.cashaccount.AddCardNumberActivity;
import com.prilalix.ls_shanghuban.extractionpayment.ExtractionPaymentActivity;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.SkipNoviceGuideRequest;
import com.prilalix.ls_shanghuban.tools.Property;

import java.io.File;

/**
 * 新手引导
 */
public class TutorialActivity extends Activity implements OnClickListener {

	Button tutorial_skip;// 跳过
	/**
	 * Public static, so other classes can reach this button without holding the activity instance.
	 */
	public static Button tutorial_next;// 完成

	Button tutorial_learningcard_text2;// 微卡付客户端
	public static Button tutorial_addbankaccount_text2;// 添加银行账户
	public static Button tutorial_extractionpayment_text2;// 立即提现

	/**
	 * Static, so these flags outlive any single instance of this activity. Code here only ever
	 * sets them to 1 and never back to 0.
	 */
	public static int learningcardType = 0;// 0表示未完成，1表示已完成
	public static int addbankaccountType = 0;
	public static int extractionpaymentType = 0;

	Intent intent;

	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tutorial);
		setButton();
		// setButton must run first, because init uses the buttons it looks up.
		init();
	}

	public void setButton() {
		tutorial_skip = (Button) findViewById(R.id.tutorial_skip);

		tutorial_learningcard_text2 = (Button) findViewById(R.id.tutorial_learningcard_text2);
		tutorial_addbankaccount_text2 = (Button) findViewById(R.id.tutorial_addbankaccount_text2);
		tutorial_extractionpayment_text2 = (Button) findViewById(R.id.tutorial_extractionpayment_text2);
		tutorial_next = (Button) findViewById(R.id.tutorial_next);
		tutorial_skip.setOnClickListener(this);
		tutorial_learningcard_text2.setOnClickListener(this);
		tutorial_addbankaccount_text2.setOnClickListener(this);
		tutorial_extractionpayment_text2.setOnClickListener(this);
		tutorial_next.setOnClickListener(this);

	}

	public void init() {

		// Progress code mapping: "0" means no step is done, "1" the card step, "2" the bank step,
		// "3" the withdraw step, "4" card and bank, "5" card and withdraw, "6" bank and withdraw,
		// "7" all three. For example, "5" sets learningcardType and extractionpaymentType to 1 and
		// leaves only the bank button enabled. Any other value changes nothing.
		if (Property.userInfoBean.getYongHuYinDaoBiaoShi().equals("0")) {

		} else if (Property.userInfoBean.getYongHuYinDaoBiaoShi().equals("1")) {

			learningcardType = 1;
			tutorial_learningcard_text2.setText("已完成");
			tutorial_learningcard_text2.setEnabled(false);
			tutorial_addbankaccount_text2.setEnabled(true);
			tutorial_extractionpayment_text2.setEnabled(true);
		} else if (Property.userInfoBean.getYongHuYinDaoBiaoShi().equals("2")) {

			addbankaccountType = 1;
			tutorial_addbankaccount_text2.setText("已完成");
			tutorial_learningcard_text2.setEnabled(true);
			tutorial_addbankaccount_text2.setEnabled(false);
			tutorial_extractionpayment_text2.setEnabled(true);
		} else if (Property.userInfoBean.getYongHuYinDaoBiaoShi().equals("3")) {

			extractionpaymentType = 1;
			tutorial_extractionpayment_text2.setText("已完成");
			tutorial_learningcard_text2.setEnabled(true);
			tutorial_addbankaccount_text2.setEnabled(true);
			tutorial_extractionpayment_text2.setEnabled(false);
		} else if (Property.userInfoBean.getYongHuYinDaoBiaoShi().equals("4")) {

			learningcardType = 1;
			addbankaccountType = 1;
			tutorial_learningcard_text2.setText("已完成");
			tutorial_addbankaccount_text2.setText("已完成");
			tutorial_learningcard_text2.setEnabled(false);
			tutorial_addbankaccount_text2.setEnabled(false);
			tutorial_extractionpayment_text2.setEnabled(true);
		} else if (Property.userInfoBean.getYongHuYinDaoBiaoShi().equals("5")) {

			extractionpaymentType = 1;
			learningcardType = 1;
			tutorial_learningcard_text2.setText("已完成");
			tutorial_extractionpayment_text2.setText("已完成");
			tutorial_learningcard_text2.setEnabled(false);
			tutorial_addbankaccount_text2.setEnabled(true);
			tutorial_extractionpayment_text2.setEnabled(false);
		} else if (Property.userInfoBean.getYongHuYinDaoBiaoShi().equals("6")) {

			addbankaccountType = 1;
			extractionpaymentType = 1;
			tutorial_addbankaccount_text2.setText("已完成");
			tutorial_extractionpayment_text2.setText("已完成");
			tutorial_learningcard_text2.setEnabled(true);
			tutorial_addbankaccount_text2.setEnabled(false);
			tutorial_extractionpayment_text2.setEnabled(false);
		} else if (Property.userInfoBean.getYongHuYinDaoBiaoShi().equals("7")) {

			learningcardType = 1;
			addbankaccountType = 1;
			extractionpaymentType = 1;
			tutorial_learningcard_text2.setText("已完成");
			tutorial_addbankaccount_text2.setText("已完成");
			tutorial_extractionpayment_text2.setText("已完成");
			tutorial_learningcard_text2.setEnabled(false);
			tutorial_addbankaccount_text2.setEnabled(false);
			tutorial_extractionpayment_text2.setEnabled(false);
			// Only code "7" shows the next button here. Other codes leave its visibility as the
			// layout sets it.
			tutorial_next.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tutorial_skip:
			Dialog("是否跳过新手引导");
			break;
		case R.id.tutorial_learningcard_text2:
			InstallationAndroid();
			break;
		case R.id.tutorial_addbankaccount_text2:
			intent = new Intent(this, AddCardNumberActivity.class);
			// Both step activities receive the extra "type" set to 1. How it is used is up to
			// them.
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.tutorial_extractionpayment_text2:
			intent = new Intent(this, ExtractionPaymentActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.tutorial_next:
			intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			// finish removes the guide so that back from MainActivity does not return to it.
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// -1 equals Activity.RESULT_OK. requestCode is not checked, so any OK result whose
		// "rescode" extra is "1" counts as finishing the card step.
		case -1:

			if (data.getExtras().getString("rescode").equals("1")) {

				tutorial_learningcard_text2.setText("已完成");
				tutorial_learningcard_text2.setEnabled(false);
				learningcardType = 1;
				// The next button is revealed only when all three flags are 1, including flags set
				// earlier by init.
				if (extractionpaymentType == 1 && addbankaccountType == 1
						&& learningcardType == 1) {

					tutorial_next.setVisibility(View.VISIBLE);
				}
			}

			break;

		default:
			break;
		}

	}

	public void InstallationAndroid() {
		boolean browserInstalled = checkBrowser("com.prilalix.weikafu");// 判断相应应用是否安装

			// If the package is missing, only an alert is shown. Its button handler is empty and
			// simply closes it.
			if (!(browserInstalled)) {
				new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("请先安装微卡付客户端")
						.setNeutralButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
									}
								}).show();
			} else {
				intent = new Intent();
				intent.setAction("com.prilalix.orderpay.OrderPayActivity");
				intent.setPackage("com.prilalix.weikafu");
				// The "group" extra is a four-element String array: user id, access credentials,
				// "1" and null.
				intent.putExtra(
						"group",
						new String[] { Property.userInfo.getUserForId(),
								Property.userInfo.getAccessCredentials(), "1", null });
				// Request code 0. The outcome arrives in onActivityResult.
				startActivityForResult(intent, 0);
			}
	}

	/**
	 * 判断所需应用是否安装
	 */
	public boolean checkBrowser(String pname) {
		boolean hasInstalled = false;
		// A null or empty package name returns false without asking PackageManager.
		if (pname == null || "".equals(pname))
			return hasInstalled;
		PackageManager pm = getPackageManager();
		try {
			// getApplicationInfo throws NameNotFoundException when the package is absent.
			// GET_UNINSTALLED_PACKAGES also lets it match packages that were uninstalled but kept
			// their data.
			pm.getApplicationInfo(pname, PackageManager.GET_UNINSTALLED_PACKAGES);
			hasInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			hasInstalled = false;
		}
		return hasInstalled;
	}

	/**
	 * 安装外部存储中的APK
	 */
	public void add() {

		String filePath = "/Oem_shanghuban.apk"; // 文件路径

		// The fixed file name is joined to the external storage root.
		String fileName = Environment.getExternalStorageDirectory() + filePath;
		Intent intent = new Intent(Intent.ACTION_VIEW);

		// ACTION_VIEW with the package-archive MIME type hands the file to the system installer.
		intent.setDataAndType(Uri.fromFile(new File(fileName)),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 点击返回键
			Dialog("是否退出程序");
			 // Returning true consumes the back key, so the activity is not finished by the
			 // default handling. The dialog decides instead.
			 flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void skipNovice() {

		// Eight slots: user id, credentials, four empty strings, and slots 6 and 7 left null. All
		// are passed to SkipNoviceGuideRequest.
		String[] group = new String[8];
		group[0] = Property.userInfo.getUserForId();
		group[1] = Property.userInfo.getAccessCredentials();
		group[2] = "";
		group[3] = "";
		group[4] = "";
		group[5] = "";
		taskSkipNoviceGuide = new TaskSkipNoviceGuide();
		taskSkipNoviceGuide.execute(group);

	}

	TaskSkipNoviceGuide taskSkipNoviceGuide;

	class TaskSkipNoviceGuide extends AsyncTask<String, Integer, String> {

		String[] initResult;

		@Override
		protected void onPreExecute() {
			Property.Dialog(TutorialActivity.this);

		}

		@Override
		protected String doInBackground(String... params) {
			// Request id 31. The response array is kept in initResult, and the returned "1" is not
			// read by onPostExecute.
			initResult = CustomerHttpClient.getResObject(31, Property.URLSTRING,
					SkipNoviceGuideRequest.skipNoviceGuideRequest(params),
					TutorialActivity.this, "商户_跳过用户引导");
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(String result) {
			// The progress dialog shown by Property.Dialog is closed before the response is
			// examined.
			Property.dialog.dismiss();
			// A null response only closes the progress dialog. The guide and the confirmation
			// dialog stay open.
			if (initResult != null) {
				// On "0000", the login activity is finished if it still exists, MainActivity opens
				// with FLAG_ACTIVITY_CLEAR_TOP, and then the confirmation dialog and this activity
				// close.
				if (initResult[0].equals("0000")) {
					
					if (LoginActivity.loginActivity != null) {
						LoginActivity.loginActivity.finish();
					}

					intent = new Intent(TutorialActivity.this, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					dialog.dismiss();
					finish();

				} else if (initResult[0].equals("0019")) {//需要重新登录
					
				
					Property.printToast(TutorialActivity.this, initResult[1],
							5000);
					intent = new Intent(TutorialActivity.this, LoginActivity.class);
					startActivity(intent);
					dialog.dismiss();
					finish();
					
				}else {
					// Any other code shows the server's message from initResult[1] and leaves the
					// guide open.
					Property.Dialogs(TutorialActivity.this, initResult[1]);
				}
			}

		}

		@Override
		protected void onCancelled() {
			// Cancelling also closes the progress dialog so it is not left on screen.
			Property.dialog.dismiss();
		}

	}
	public void Dialog(final String message) {

		View v = this.getLayoutInflater().inflate(
				R.layout.alert_dialog, null);
		// The dialog field is replaced on every call. The task's dismiss calls act on the most
		// recent dialog.
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(v);
		dialog.show();
		// Back and outside touches cannot close it, so only button2 or the confirmed action
		// removes it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		TextView textView2 = (TextView) v.findViewById(R.id.textView2);
		Button button1 = (Button) v.findViewById(R.id.button1);
		Button button2 = (Button) v.findViewById(R.id.button2);
		textView2.setText(message);
		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The message text selects the action. The string compared here must match the one
				// passed from onKeyDown exactly, or confirming will skip the guide instead of
				// exiting.
				if (message.equals("是否退出程序")) {
					if (LoginActivity.loginActivity != null) {
						LoginActivity.loginActivity.finish();
					}
					finish();
					System.exit(0);
					android.os.Process.killProcess(android.os.Process.myPid());

				} else {
					// Any other message, such as the skip prompt, sends the skip request. The
					// dialog stays open until onPostExecute closes it on code "0000" or "0019".
					skipNovice();
				}

			}
		});

		button2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}


}
