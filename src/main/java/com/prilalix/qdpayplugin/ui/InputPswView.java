/*
 * Builds a vertical form with card, amount and device-status lines, then a number keyboard that
 * contains the password display. The view keeps only the count of entered digits and shows that
 * many dots. The keyboard calls back through KeyBoardListener: showNum and btn_back adjust the
 * count, and clickOK forwards the keyboard's string to the listener.
 */
package com.prilalix.qdpayplugin.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.listener.InputPswLitener;

/**
 * 输入银行卡密码：卡号、金额、小精灵状态，密码用数字键盘输入，点确定交给InputPswLitener
 */
public class InputPswView extends LinearLayout implements QDKeyBoardView.KeyBoardListener {

	private QDPayPluginActivity mainActivity;
	private TextView cardText;
	private TextView moneyText;
	private TextView elfText;
	private TextView pswText;
	private int pswLength = 0;
	private InputPswLitener inputPswLitener;

	public InputPswView(QDPayPluginActivity mainActivity) {
		super(mainActivity);
		this.mainActivity = mainActivity;
		setOrientation(VERTICAL);
		// The order of these calls sets the order of the lines: card, then amount, then status.
		cardText = addText(18);
		moneyText = addText(18);
		elfText = addText(14);
		QDKeyBoardView keyBoardView = new QDKeyBoardView(mainActivity, this);
		pswText = new TextView(mainActivity);
		pswText.setTextSize(24);
		pswText.setPadding(20, 10, 20, 10);
		pswText.setHint("请输入银行卡密码");
		// The password display lives inside the keyboard view, not directly in this layout.
		keyBoardView.addKeyViwe(pswText);
		addView(keyBoardView);
	}

	private TextView addText(int size) {
		TextView tv = new TextView(mainActivity);
		tv.setTextSize(size);
		tv.setPadding(20, 10, 20, 0);
		addView(tv);
		return tv;
	}

	public void setViewText(int clientReqType, String cardNum, String money) {
		// Shows the card masked as the first 6 and last 4 digits; for example, "1234567890123456"
		// gives "123456******3456".
		cardText.setText("银行卡号：" + Constants.getCardNum(cardNum, 6, 4));
		// A null or empty amount hides the line entirely instead of showing "金额： 元".
		if (money == null || "".equals(money)) {
			moneyText.setVisibility(View.GONE);
		} else {
			moneyText.setVisibility(View.VISIBLE);
			moneyText.setText("金额：" + money + " 元");
		}
	}

	/**
	 * 小精灵状态：2 就绪，1 检测中，其他为未插入
	 */
	public void setElfStatus(int status) {
		// The device name is looked up by resource name on each call. If "qd_elfstr" is missing,
		// getString throws.
		String elf = mainActivity.getResources().getString(
				QDPAYR.string.getId(mainActivity.getPackageName(), "qd_elfstr"));
		if (status == 2) {
			elfText.setText(elf + "已就绪");
		} else if (status == 1) {
			elfText.setText(elf + "检测中...");
		} else {
			elfText.setText("请插入" + elf);
		}
	}

	public void setInputPswLitener(InputPswLitener inputPswLitener) {
		this.inputPswLitener = inputPswLitener;
	}

	@Override
	public void clickOK(String strBuilder) {
		if (inputPswLitener != null) {
			// Without a listener, confirming does nothing.
			inputPswLitener.btnOnClickAction(strBuilder);
		}
	}

	@Override
	public void showNum(String str) {
		// An empty key value adds no dot.
		if (!"".equals(str)) {
			pswLength++;
			showPsw();
		}
	}

	@Override
	public void btn_back() {
		// The count never drops below zero, so extra backspaces are ignored.
		if (pswLength > 0) {
			pswLength--;
			showPsw();
		}
	}

	private void showPsw() {
		StringBuilder dots = new StringBuilder();
		for (int i = 0; i < pswLength; i++) {
			// Example: a count of 3 shows "●●●". The digits themselves never reach this text view.
			dots.append('●');
		}
		pswText.setText(dots);
	}
}
