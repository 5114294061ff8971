/*
 * Shows the transfer limits from a limit-raise state reply as formatted amounts, along with a
 * title for the raise state. The caller must hand over the reply array with sendDate before onShow
 * runs, because onShow indexes it directly. Both navigation buttons are hidden, so button1 is the
 * only way out, and it reports a pay result of 0 to the host activity.
 */
package com.prilalix.qdpayplugin.view.remittanceamount;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.ls_shanghuban.tools.FormatMoney;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;

/**
 * 转账额度：显示“查询提额状态”的结果（下标见 RealNameAuthenticationStateJson）
 */
public class RemittanceAmountView extends QDView implements View.OnClickListener {

	private View remittanceAmountView;
	private TextView titleText, amountText;
	private String[] resultGroup;
	private String type = "";

	public RemittanceAmountView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		remittanceAmountView = LayoutInflater.from(mainActivity).inflate(
				QDPAYR.layout.getId(packageName, "remittanceamount"), null);
		setView(remittanceAmountView);
		titleText = (TextView) remittanceAmountView.findViewById(QDPAYR.id.getId(packageName, "title_text"));
		amountText = (TextView) remittanceAmountView.findViewById(QDPAYR.id.getId(packageName, "text"));
		Button button1 = (Button) remittanceAmountView.findViewById(QDPAYR.id.getId(packageName, "button1"));
		button1.setOnClickListener(this);
	}

	/**
	 * Holds the array as given. onShow reads slots 3, 4, 6, 7, 9 and 10, so the array needs at
	 * least 11 entries.
	 */
	public void sendDate(String[] resultGroup) {
		this.resultGroup = resultGroup;
	}

	/**
	 * 提额状态
	 */
	public void sendType(String type) {
		this.type = type;
	}

	@Override
	public void onShow() {
		super.onShow();
		narViewController.getNavView().setText("转账额度");
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		// Both bar buttons are hidden, so this screen offers no back navigation.
		narViewController.getButtonL().setVisibility(View.INVISIBLE);
		// Only "1" gives the success title. Any other value, including the default "" when
		// sendType was never called, shows the under-review title.
		titleText.setText("1".equals(type) ? "额度提升成功" : "额度提升审核中");
		// Slots 5 and 8 are skipped here. Each amount passes through FormatMoney.getChangeAmt
		// before "元" is appended.
		amountText.setText("日累计转账额度：" + FormatMoney.getChangeAmt(resultGroup[3]) + "元\n"
				+ "当日已转出：" + FormatMoney.getChangeAmt(resultGroup[4]) + "元\n"
				+ "月累计转账额度：" + FormatMoney.getChangeAmt(resultGroup[6]) + "元\n"
				+ "当月已转出：" + FormatMoney.getChangeAmt(resultGroup[7]) + "元\n"
				+ "单笔转账限额：" + FormatMoney.getChangeAmt(resultGroup[9]) + "元\n"
				+ "单笔还款限额：" + FormatMoney.getChangeAmt(resultGroup[10]) + "元");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == QDPAYR.id.getId(packageName, "button1")) {
			mainActivity.sendPayResult(0, "实名认证成功", "", "");
		}
	}
}
