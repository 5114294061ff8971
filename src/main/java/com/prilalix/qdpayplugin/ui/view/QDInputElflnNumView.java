/*
 * Inflates the device-number entry layout by resource name and wires its button to submit. Submit
 * trims the input and rejects empty text, a number outside 10 to 12 characters, or one failing the
 * Device serial check, each with a string-resource alert shown through the activity's QDView. A
 * valid number is saved as the current device and passed to the listener, and the driver is then
 * asked for device status.
 */
package com.prilalix.qdpayplugin.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prilalix.adx.Device;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.listener.QDInputElflnNumListener;

/**
 * 输入小精灵编号（还没有使用过的小精灵时显示）
 */
public class QDInputElflnNumView {

	private QDPayPluginActivity mainActivity;
	private QDNarViewController narViewController;
	private String packageName;
	private View view;
	private EditText input;
	private QDInputElflnNumListener inputElflnNumListener;

	public QDInputElflnNumView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		this.mainActivity = mainActivity;
		this.narViewController = narViewController;
		packageName = mainActivity.getPackageName();
		view = LayoutInflater.from(mainActivity).inflate(
				QDPAYR.layout.getId(packageName, "payplugin_input_elfnum"), null);
		input = (EditText) view.findViewById(QDPAYR.id.getId(packageName, "textView2"));
		Button ok = (Button) view.findViewById(QDPAYR.id.getId(packageName, "button1"));
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	public void init(int type) {
		narViewController.getNavView().setText(mainActivity.getResources().getString(
				QDPAYR.string.getId(packageName, "qdinputelfnumview_text1")));
	}

	private void submit() {
		String elfin = input.getText().toString().trim();
		if ("".equals(elfin)) {
			alert("select_elf_nonumber");
		} else if (elfin.length() < 10 || elfin.length() > 12 || new Device().checkSerialNum(elfin) <= 0) {
			alert("qdinputelfnumview_text6");
		} else {
			// Saved first, so the stored current number is already updated when the listener runs.
			QDSwipeView.saveElfin(mainActivity, elfin);
			if (inputElflnNumListener != null) {
				inputElflnNumListener.getElflnNum(elfin);
			}
			// 刷卡页面已显示，检测小精灵状态
			QDDrveSo.getInstance(mainActivity).getAdxStatus();
		}
	}

	private void alert(String name) {
		// Looks up the message by resource name in this package and shows it with no follow-up
		// action.
		mainActivity.getQdView().alert(mainActivity.getResources().getString(
				QDPAYR.string.getId(packageName, name)), null);
	}

	public View getView() {
		return view;
	}

	public void setInputElflnNumListener(QDInputElflnNumListener inputElflnNumListener) {
		this.inputElflnNumListener = inputElflnNumListener;
	}
}
