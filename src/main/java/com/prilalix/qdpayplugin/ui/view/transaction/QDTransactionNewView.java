/*
 * Builds the result screen in code on a QDTransactionTextView: a footer text and one button are
 * added to its third layout. Callers fill in the icon, texts, list, bean, button type and listener
 * through the setters. The button passes the stored QDBean and button type to the listener. Back
 * does nothing and both navigation buttons are hidden, so the button is the only exit this view
 * offers.
 */
package com.prilalix.qdpayplugin.ui.view.transaction;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prilalix.beans.QDBean;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDDisplayListView;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDTransactionTextView;
import com.prilalix.qdpayplugin.ui.QDView;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 转账、还款的交易结果页面：结果图标和标题、说明、交易信息列表、底部提示和一个按钮
 */
public class QDTransactionNewView extends QDView {

	private QDTransactionTextView resultView;
	private TextView footView;
	private Button button;
	/**
	 * Defaults to 0 and is passed to the listener unchanged.
	 */
	private int buttnType = 0;
	private QDBean qdbean;
	private QDTransactionButtonOkOnClickListener button1Listener;

	public QDTransactionNewView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		resultView = new QDTransactionTextView(mainActivity);
		footView = new TextView(mainActivity);
		footView.setPadding(20, 10, 20, 10);
		resultView.getLinearLayout3().addView(footView);
		button = new Button(mainActivity);
		button.setText("完成");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is looked up at click time, so it may be set after construction;
				// without one the click does nothing.
				if (button1Listener != null) {
					button1Listener.onClickListener(qdbean, buttnType);
				}
			}
		});
		resultView.getLinearLayout3().addView(button);
		setView(resultView);
	}

	@Override
	public void onShow() {
		super.onShow();
		// Both navigation buttons are hidden to match the empty onBack.
		narViewController.getButtonL().setVisibility(View.INVISIBLE);
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		narViewController.getNavView().setText("交易结果");
	}

	/**
	 * 结果页面不能返回，只能点按钮
	 */
	@Override
	public void onBack() {
	}

	/**
	 * @param iconType 1 成功，2 失败，-1 未知
	 */
	public void setTitle(int iconType, String title) {
		// 1 maps to transaction_1, 2 to transaction_3, and any other value, including -1, to
		// transaction_4.
		String icon = iconType == 1 ? "transaction_1" : iconType == 2 ? "transaction_3" : "transaction_4";
		resultView.getImageview1().setBackgroundResource(QDPAYR.drawable.getId(packageName, icon));
		// The title is green only for success (1); failure and unknown both show in red.
		resultView.getTextview1().setTextColor(iconType == 1 ? Color.rgb(0x2E, 0x7D, 0x32) : Color.RED);
		resultView.getTextview1().setText(title);
	}

	public void setSubTitle(String subTitle) {
		resultView.getTextview2().setText(subTitle);
	}

	public void setListView(List<NameValuePair> list) {
		// Existing rows are removed first, so calling this again replaces the list instead of
		// adding a second one.
		resultView.getLinearLayout2().removeAllViews();
		resultView.getLinearLayout2().addView(new QDDisplayListView(mainActivity, list, Color.BLACK));
	}

	public void setFootMsg(String footMsg) {
		// The footer is parsed as HTML, so callers can pass font tags such as colours.
		footView.setText(Html.fromHtml(footMsg));
	}

	public void setButtonLString(String text) {
		button.setText(text);
	}

	public void setButtnType(int buttnType) {
		this.buttnType = buttnType;
	}

	public void setQdbean(QDBean qdbean) {
		this.qdbean = qdbean;
	}

	public void setButton1Listener(QDTransactionButtonOkOnClickListener button1Listener) {
		this.button1Listener = button1Listener;
	}
}
