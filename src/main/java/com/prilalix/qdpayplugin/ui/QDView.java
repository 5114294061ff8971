/*
 * Base for plugin pages: each holds the hosting activity, the navigation controller that stacks
 * pages, and one content view, and offers alert, confirm, three-button and progress dialogs. Every
 * dialog method goes through runOnUi, so it may be called from any thread and runs on the main
 * looper, inline when already there. The progress dialog is one static instance shared by all
 * pages: showProgressDialog shows it and closeProgressDialog dismisses and clears it. Network
 * timeouts and connection errors arrive through INetErrorListener, and each closes the progress
 * dialog and alerts the error text.
 */
package com.prilalix.qdpayplugin.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.prilalix.net.QDNetRequest;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.listener.INetErrorListener;
import com.prilalix.qdpayplugin.ui.listener.QDConfirmListener;
import com.prilalix.qdpayplugin.ui.listener.QDOnclickListener;

/**
 * 插件页面基类：一个页面的view、导航控制器以及对话框、进度框。
 * 对话框和进度框的方法可在任意线程调用，都在主线程执行。
 */
public class QDView implements INetErrorListener {

	public QDPayPluginActivity mainActivity;

	public QDNarViewController narViewController;

	public String packageName;

	/**
	 * Shared by all pages and null whenever no progress dialog is open, so the next show creates
	 * one with that caller's context.
	 */
	public static ProgressDialog progressDialog;

	private View view;

	public QDView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		this.mainActivity = mainActivity;
		this.narViewController = narViewController;
		this.packageName = mainActivity.getPackageName();
	}

	public QDPayPluginApp qdApp() {
		// Returns the process-wide app instance held in a static field, not one tied to this page.
		return QDPayPluginApp.app;
	}

	/**
	 * 设置页面内容；本页面正在显示时立即替换内容区
	 */
	public void setView(View view) {
		this.view = view;
		// Only the page on top of the controller's stack is redrawn; a page set up before being
		// pushed just stores its view until it is shown.
		if (narViewController != null && !narViewController.getVcStack().isEmpty()
				&& narViewController.getVcStack().peek() == this) {
			narViewController.showBody(this);
		}
	}

	public View getView() {
		return view;
	}

	public void onShow() {
	}

	public void onBack() {
		// The root page is never popped, so on a one-page stack back does nothing here; the
		// business pages override this to report cancellation instead.
		if (narViewController.getVcStack().size() > 1) {
			narViewController.popViewController();
		}
	}

	private static void runOnUi(Runnable r) {
		// Runs inline on the main thread so dialogs appear in call order with no post delay; other
		// threads post to a new main-looper handler.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}

	public void alert(String msg, QDOnclickListener listener) {
		alertByContext(mainActivity, msg, listener);
	}

	public void alertByContext(final Context context, final String msg, final QDOnclickListener listener) {
		// A plain alert is a success dialog with no title.
		showSuccessDialog(context, null, msg, listener);
	}

	/**
	 * 小精灵使用帮助
	 */
	public void alertElf(QDPayPluginActivity activity) {
		alertByContext(activity, "请将小精灵插入手机耳机孔，待提示“请刷卡”后刷卡。小精灵编号印在设备背面，为10至12位字母或数字。", null);
	}

	public void showSuccessDialog(String title, String msg, QDOnclickListener listener) {
		showSuccessDialog(mainActivity, title, msg, listener);
	}

	private void showSuccessDialog(final Context context, final String title, final String msg,
			final QDOnclickListener listener) {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// A null or empty title is left out, so the dialog shows only the message.
				if (title != null && !"".equals(title)) {
					builder.setTitle(title);
				}
				builder.setMessage(msg);
				// Not cancelable: the OK button is the only way out, so the listener runs whenever
				// this dialog closes.
				builder.setCancelable(false);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							listener.onClick();
						}
					}
				});
				builder.show();
			}
		});
	}

	public void showConfirm(final String title, final String msg, final String ok, final String cancel,
			final QDConfirmListener listener) {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				// Both buttons close the dialog by the builder's default behavior; the listener
				// only learns which one was pressed.
				new AlertDialog.Builder(mainActivity).setTitle(title).setMessage(msg).setCancelable(false)
						.setPositiveButton(ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (listener != null) {
									listener.onOk();
								}
							}
						}).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (listener != null) {
									listener.onCancel();
								}
							}
						}).show();
			}
		});
	}

	/**
	 * 三个按钮的对话框，按钮为空监听时只关闭对话框
	 */
	public void showDialogVertical(final Context context, final String msg, final String yes, final String no,
			final String cancel, final QDOnclickListener yesListener, final QDOnclickListener noListener,
			final QDOnclickListener cancelListener) {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(context).setMessage(msg).setCancelable(false)
						.setPositiveButton(yes, click(yesListener))
						.setNeutralButton(no, click(noListener))
						.setNegativeButton(cancel, click(cancelListener)).show();
			}
		});
	}

	/**
	 * Shared adapter from a nullable QDOnclickListener to a dialog button handler; a null listener
	 * means the button just closes the dialog.
	 */
	private static DialogInterface.OnClickListener click(final QDOnclickListener listener) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onClick();
				}
			}
		};
	}

	public void showProgressDialog() {
		showProgressDialog(mainActivity, "", "请稍候...");
	}

	public void showProgressDialog(final Context context, final String title, final String msg) {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				// Reuses an open dialog and only updates its texts, so repeated calls never stack
				// dialogs; the context passed is used only when a new dialog is created.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(context);
					progressDialog.setCancelable(false);
				}
				progressDialog.setTitle(title);
				progressDialog.setMessage(msg);
				// show is guarded so a failure is logged instead of reaching the caller; the
				// dialog reference stays set.
				try {
					progressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void showProgressDialogAuto(Context context, String msg) {
		showProgressDialog(context, "", msg);
	}

	public void closeProgressDialog() {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Cleared even if dismiss failed, so the next show starts with a new dialog.
					progressDialog = null;
				}
			}
		});
	}

	@Override
	public void doTimeOut(QDNetRequest request, String errorDesc) {
		// Timeout and connection error are handled the same way: hide the spinner first, then show
		// the error text with no follow-up action.
		closeProgressDialog();
		alert(errorDesc, null);
	}

	@Override
	public void doConnError(QDNetRequest request, String errorDesc) {
		closeProgressDialog();
		alert(errorDesc, null);
	}
}
