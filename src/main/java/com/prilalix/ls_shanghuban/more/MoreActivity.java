/*
 * Settings-style screen that routes each row tap to another screen, confirms logout or account
 * switching, and runs an in-app update. The update path goes from versionUpdate to
 * TaskVersionUpdate, which stores the server reply in versionUpdateResult. If a newer version is
 * reported, showNoticeDialog and then showDownloadDialog run, and hasStorage starts a thread
 * running mdownApkRunnable. That thread writes the APK and posts progress through mHandler, which
 * finally calls installApk to check the signature and open the installer. The dialog, progress bar
 * and result array are shared fields, so each step relies on the previous one having set them.
 */
package com.prilalix.ls_shanghuban.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.bean.ManagerPosBean;
import com.prilalix.ls_shanghuban.login.ElfGivingActivity;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.VersionUpdateRequest;
import com.prilalix.ls_shanghuban.salesquery.PhotoUploadQueueActivity;
import com.prilalix.ls_shanghuban.tools.Property;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * @describe 更多页面
 */
public class MoreActivity extends Activity implements View.OnClickListener {

	/**
	 * Shared by every navigation branch and the dialog callbacks; each click overwrites it before
	 * starting an activity.
	 */
	Intent intent;

	Button more_back;// 返回
	RelativeLayout more_question_re, more_contactcustomer_re,
			more_password_re, more_versionupdate_re, more_aboutus_re,
			more_sharefriend_re, more_modifytickename_re, more_photoupload_re,
			more_guanlitixianzhanghu_re, more_activity_re,
			more_codesubmit_re;
	/**
	 * Assigned in init, so it points to the most recently created instance.
	 */
	public static MoreActivity moreActivity;

	// 版本更新
	TaskVersionUpdate taskVersionUpdate;

	// 退出登录
	Button more_loginout;

	// 登录账户修改
	Button more_loginxiugai;

	/**
	 * Replaced with a new empty list every time setButton runs.
	 */
	public static ArrayList<ManagerPosBean> managerPosBeans = null;

	// 版本更新结果
	String[] versionUpdateResult = null;

	int bangdingpos = 0;

	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.more);

		// setButton must run before init, because init changes the visibility of more_activity_re,
		// which only exists once setButton has looked it up.
		setButton();

		init();

	}

	public void setButton() {

		managerPosBeans = new ArrayList<ManagerPosBean>();

		more_back = (Button) this.findViewById(R.id.more_back);
		more_question_re = (RelativeLayout) this
				.findViewById(R.id.more_question_re);
		more_contactcustomer_re = (RelativeLayout) this
				.findViewById(R.id.more_contactcustomer_re);
		more_password_re = (RelativeLayout) this
				.findViewById(R.id.more_password_re);
		more_versionupdate_re = (RelativeLayout) this
				.findViewById(R.id.more_versionupdate_re);
		more_aboutus_re = (RelativeLayout) this
				.findViewById(R.id.more_aboutus_re);
		more_sharefriend_re = (RelativeLayout) this
				.findViewById(R.id.more_sharefriend_re);

		more_loginout = (Button) this.findViewById(R.id.more_loginout);

		more_loginxiugai = (Button) this.findViewById(R.id.more_loginxiugai);

		more_modifytickename_re = (RelativeLayout) this
				.findViewById(R.id.more_modifytickename_re);

		more_photoupload_re = (RelativeLayout) this
				.findViewById(R.id.more_photoupload_re);

		more_guanlitixianzhanghu_re = (RelativeLayout) this
				.findViewById(R.id.more_guanlitixianzhanghu_re);


		more_activity_re = (RelativeLayout) this.findViewById(R.id.more_activity_re);

		more_codesubmit_re = (RelativeLayout) this.findViewById(R.id.more_codesubmit_re);

		more_loginxiugai.setOnClickListener(this);
		more_back.setOnClickListener(this);
		more_loginout.setOnClickListener(this);
		more_question_re.setOnClickListener(this);
		more_contactcustomer_re.setOnClickListener(this);
		more_password_re.setOnClickListener(this);
		more_versionupdate_re.setOnClickListener(this);
		more_aboutus_re.setOnClickListener(this);
		more_sharefriend_re.setOnClickListener(this);
		more_modifytickename_re.setOnClickListener(this);
		more_photoupload_re.setOnClickListener(this);
		more_guanlitixianzhanghu_re.setOnClickListener(this);
		more_activity_re.setOnClickListener(this);
		more_codesubmit_re.setOnClickListener(this);

	}

	public void init() {

		moreActivity = this;

		// The row is visible only when the first flag is "0" and the second is "1"; for example
		// "0" with "0", or "1" with "1", hides it.
		if (Property.userInfoBean.getXiaoJingLingLingQuBiaoShi().equals("0")&&Property.userInfoBean.getWYZengSongShuaKaQiKaiGuan().equals("1")){
			more_activity_re.setVisibility(View.VISIBLE);
		}else {
			more_activity_re.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 标题返回
			case R.id.more_back:
				finish();
				break;

			case R.id.more_question_re:
				intent = new Intent(MoreActivity.this,
						CommonQuestionActivity.class);
				startActivity(intent);
				break;
			case R.id.more_contactcustomer_re:
				Property.callDialog(MoreActivity.this);
				break;
			case R.id.more_password_re:
				intent = new Intent(MoreActivity.this,
						MoreResetPasswordActivity.class);
				startActivity(intent);
				break;
			case R.id.more_versionupdate_re:
				versionUpdate();
				break;
			case R.id.more_modifytickename_re:
				ModifyTickeNameResult modifyTickeNameResult = new ModifyTickeNameResult(
						MoreActivity.this);
				modifyTickeNameResult.next();
				modifyTickeNameResult
						.setBackInModifyTickeNameResult(new ModifyTickeNameResult.InModifyTickeNameResult() {

							@Override
							public void onComplete(String[] result) {
								// A non-empty element 6 opens the result screen; otherwise element
								// 10 is passed on as the initial value for the edit screen.
								if (!result[6].equals("")) {
									intent = new Intent(
											MoreActivity.this,
											ModifyTickeNameResultActivity.class);
									startActivity(intent);
								} else {
									intent = new Intent(MoreActivity.this,
											ModifyTickeNameActivity.class);
									intent.putExtra("新小票名称", result[10]);
									startActivity(intent);
								}
							}
						});
				break;
			case R.id.more_photoupload_re:
				intent = new Intent(MoreActivity.this,
						PhotoUploadQueueActivity.class);
				intent.putExtra("uploadtype","all");
				startActivity(intent);
				break;
			case R.id.more_codesubmit_re:
				// When the flag is not "0" the tap does nothing, with no message shown.
				if (Property.userInfoBean.getXiaoJingLingLingQuBiaoShi().equals("0")){
					intent = new Intent(MoreActivity.this,
							SubmitCodeActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.more_aboutus_re:
				intent = new Intent(MoreActivity.this, AboutUsActivity.class);
				startActivity(intent);
				break;
			case R.id.more_sharefriend_re:
				intent = new Intent(MoreActivity.this, ShareFriendActivity.class);
				startActivity(intent);
				break;
			case R.id.more_activity_re:
				// The same flag is checked again at tap time, so the screen opens only while it is
				// still "0".
				if (Property.userInfoBean.getXiaoJingLingLingQuBiaoShi().equals("0")) {
					intent = new Intent(MoreActivity.this,
							ElfGivingActivity.class);
					intent.putExtra("isview","visible");
					startActivity(intent);
				}
				break;
			case R.id.more_loginout:
				// Dialog compares the message with these exact literals to choose the action, so
				// the texts here and in Dialog must stay identical.
				Dialog("是否退出登录");
				break;
			case R.id.more_loginxiugai:
				Dialog("是否更换账户");
				break;

			default:
				break;
		}
	}

	/**
	 * 版本更新
	 */
	public void versionUpdate() {
		// Seven entries: user id, credentials, four empty strings and a null; they reach
		// doInBackground as params and are forwarded unchanged to versionUpdateRequest.
		String[] group = { Property.userInfo.getUserForId(),
				Property.userInfo.getAccessCredentials(), "", "", "", "", null };
		taskVersionUpdate = new TaskVersionUpdate();
		taskVersionUpdate.execute(group);
	}

	/**
	 * 退出登录、更换账户的对话框
	 */
	public void Dialog(final String message) {
		// Builds a dialog that cannot be dismissed by back or an outside tap; it is kept in the
		// field so the button listeners can close it.
		View v = getLayoutInflater().inflate(R.layout.alert_dialog, null);
		dialog = new Dialog(MoreActivity.this, R.style.dialog);

		dialog.setContentView(v);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		TextView textView2 = (TextView) v.findViewById(R.id.textView2);

		Button button1 = (Button) v.findViewById(R.id.button1);
		Button button2 = (Button) v.findViewById(R.id.button2);

		textView2.setText(message);

		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// button1 acts on the prompt text: logout sends type 1 to the login screen,
				// account change sends type 3, and any other text dials the service number.
				if (message.equals("是否退出登录")) {
					/**
					 * 退出登陆
					 */
					intent = new Intent(MoreActivity.this, LoginActivity.class);
					intent.putExtra("type", 1);
					// The main screen is finished before login starts, so pressing back afterwards
					// cannot return to the logged-in screens.
					MainActivity.mainActivity.finish();
					startActivity(intent);
					dialog.dismiss();
					finish();
				} else if (message.equals("是否更换账户")) {
					/**
					 * 账户修改
					 */
					intent = new Intent(MoreActivity.this, LoginActivity.class);
					intent.putExtra("type", 3);
					MainActivity.mainActivity.finish();
					startActivity(intent);
					dialog.dismiss();
					finish();
				} else {
					Uri uri = Uri
							.parse("tel:" + Property.userInfoBean.get客服电话());
					Intent it = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(it);
					dialog.dismiss();
				}
			}
		});

		// button2 only closes the dialog and leaves the user on this screen.
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
	}

	/**
	 * 提示版本更新信息
	 */
	@SuppressWarnings("deprecation")
	public void showNoticeDialog() {

		// Reads versionUpdateResult, so it must only run after TaskVersionUpdate has filled it;
		// element 9 becomes the notice text.
		View v1 = getLayoutInflater().inflate(R.layout.pay_success_dia,
				null);
		final Dialog dialog1 = new Dialog(this, R.style.dialog);
		dialog1.setContentView(v1);
		dialog1.show();
		dialog1.setCanceledOnTouchOutside(false);
		dialog1.setCancelable(false);

		final Button user_continue = (Button) v1.findViewById(R.id.button1);
		final Button user_back = (Button) v1.findViewById(R.id.button2);
		TextView text = (TextView) v1.findViewById(R.id.text);
		TextView text1 = (TextView) v1.findViewById(R.id.text1);
		text1.setText(versionUpdateResult[9]);
		user_continue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The notice is closed before the progress dialog opens, so the two are never
				// shown at the same time.
				dialog1.dismiss();
				showDownloadDialog();
			}
		});
		user_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});

	}

	/**
	 * 下载对话框
	 */
	@SuppressWarnings("deprecation")
	public void showDownloadDialog() {
		View v1 = getLayoutInflater().inflate(R.layout.progress, null);
		// downloadDialog and mProgress must be set before hasStorage starts the thread, because
		// the runnable and the handler use both.
		downloadDialog = new Dialog(MoreActivity.this, R.style.dialog);
		downloadDialog.setContentView(v1);
		downloadDialog.show();
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.setCancelable(false);

		TextView textView = (TextView) v1.findViewById(R.id.title_text);
		textView.setText("软件版本更新");
		mProgress = (ProgressBar) v1.findViewById(R.id.progress);

		hasStorage(this);

	}

	/**
	 * 判断是否有sd卡，有则开始下载
	 */
	public void hasStorage(Activity activity) {

		// Without mounted external storage the progress dialog is closed, a toast is shown and no
		// download starts.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {

			downloadApk(activity);

		} else {

			downloadDialog.dismiss();
			Toast.makeText(activity, "未发现您的SD卡，请先插入SD卡...", Toast.LENGTH_LONG)
					.show();
		}
	}

	Dialog downloadDialog;// 下载的那个对话框

	ProgressBar mProgress;
	/**
	 * Built once when the class loads; every download writes the same file name, so a new download
	 * overwrites the previous APK.
	 */
	private static final String savePath = Environment.getExternalStorageDirectory() + "/";
	private static final String saveFileName = savePath + "Oem_shanghuban.apk";

	// 下载状态
	public static final int DOWN_UPDATE = 1;

	public static final int DOWN_OVER = 2;

	/**
	 * Written by the download thread and read by mHandler on the main thread; the handler shows
	 * whatever value is current when it handles the message.
	 */
	public static int progress = 0;// 进度条

	Thread downLoadThread;

	public void downloadApk(Activity activity) {
		// A new thread is made on each call so that network and file work stay off the main
		// thread.
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();

	}

	/**
	 * The copy loop repeats while this is false; setting it to true stops the copy after the
	 * current chunk.
	 */
	boolean interceptFlag = false;
	// apk下载的进度控制
	public final Runnable mdownApkRunnable = new Runnable() {
		public void run() {

			try {
				// Element 11 of the version reply is used as the download address.
				URL url = new URL(versionUpdateResult[11]);

				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				// The total size reported by the server is the denominator of the progress
				// percentage.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdir();
				}
				String apkFile = saveFileName;
				File ApkFile = new File(apkFile);
				FileOutputStream fos = new FileOutputStream(ApkFile);
				int count = 0;
				byte[] buf = new byte[1024];
				do {
					int numread = is.read(buf);
					count += numread;

					// The float cast avoids integer division; for example, 51200 bytes read of
					// 102400 gives 0.5 × 100 = 50.
					progress = (int) (((float) count / length) * 100);
					mHandler.sendEmptyMessage(DOWN_UPDATE);

					// read returns -1 at end of stream, so the last round exits here without
					// writing; DOWN_OVER is what triggers installation.
					if (numread <= 0) {
						// 下载完成
						downloadDialog.dismiss();
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);

				} while (!interceptFlag);
				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				downloadDialog.dismiss();
			} catch (IOException e) {
				e.printStackTrace();
				downloadDialog.dismiss();
			}

		}

	};

	/**
	 * Created along with the activity on the main thread, so handleMessage runs there and may
	 * touch views; DOWN_UPDATE moves the bar and DOWN_OVER installs.
	 */
	public final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWN_UPDATE:
					mProgress.setProgress(progress);
					break;
				case DOWN_OVER:
					installApk();
					break;
				default:
					break;
			}
		}

	};

	/**
	 * Returns silently if no file exists. A file that fails the signature check is deleted, and
	 * only a matching file is handed to the package installer as a file URI in a new task.
	 */
	private void installApk() {
		File apkfile = new File(saveFileName);
		if (!apkfile.exists()) {
			return;
		}
		if (!isSignedLikeThisApp(apkfile)) {
			apkfile.delete();
			Toast.makeText(this, "安装包校验失败", Toast.LENGTH_LONG).show();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		startActivity(i);
	}

	/**
	 * Returns false when the archive cannot be parsed or has no signatures. Returns true only when
	 * the package name equals this app's and Arrays.equals finds both signature arrays equal
	 * element by element, in the same order. A lookup failure for this app also counts as a
	 * mismatch.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 版本更新的异步
	 */
	class TaskVersionUpdate extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			// Shows the shared wait dialog, which is closed through Property.dialog in
			// onPostExecute or onCancelled.
			Property.Dialog(MoreActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// The reply is stored in the field rather than returned; onPostExecute reads the field
			// and ignores the returned "1". This works because onPostExecute runs only after
			// doInBackground finishes.
			versionUpdateResult = CustomerHttpClient.getResObject(29,// 版本更新的下标
					Property.URLSTRING,
					VersionUpdateRequest.versionUpdateRequest(params),
					MoreActivity.this, "版本号检查更新");

			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {

		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// On a null reply only the wait dialog closes and nothing is shown. Code "0000" leads
			// to element 7: "0" opens the update notice, and anything else reports the app as
			// current.
			if (versionUpdateResult != null) {
				if (versionUpdateResult[0].equals("0000")) {
					// 0000成功

					if (versionUpdateResult[7].equals("0")) {
						// 有新版本，提示更新
						showNoticeDialog();
					} else {
						// 版本号一样，不用更新
						Property.printToast(MoreActivity.this, "您当前是最新版本",
								5000);
					}

				} else if (versionUpdateResult[0].equals("0019")) {

					// Code "0019" shows the server message from element 1, returns to login and
					// finishes both the main screen (if present) and this one.
					Property.printToast(MoreActivity.this,
							versionUpdateResult[1], 5000);

					intent = new Intent(MoreActivity.this, LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					finish();

				} else {
					// Any other code shows the server message from element 1 in a dialog.
					Property.Dialogs(MoreActivity.this,
							versionUpdateResult[1]);// 失败信息提示
				}
			}
		}

		@Override
		protected void onCancelled() {
			// Cancellation also closes the wait dialog, so it does not stay on screen when
			// onPostExecute is skipped.
			Property.dialog.dismiss();
		}

	}

}
