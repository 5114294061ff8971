/*
 * Explains protocol account binding and, on its button, pushes AddPpaymentCardView.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;

/**
 * 绑定协议账户：说明后进入添加付款人（AddPpaymentCardView）
 */
public class AccountTransferProtocolBindingsView extends QDView implements View.OnClickListener {

	private View bindingsView;
	/**
	 * 0 转账协议账户，1 还款协议账户
	 */
	private int isType = 0;

	public AccountTransferProtocolBindingsView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		bindingsView = LayoutInflater.from(mainActivity).inflate(
				QDPAYR.layout.getId(packageName, "accounttransferprotocolbindings"), null);
		setView(bindingsView);
		Button button1 = (Button) bindingsView.findViewById(QDPAYR.id.getId(packageName, "button1"));
		button1.setOnClickListener(this);
	}

	public void setType(int type) {
		isType = type;
	}

	@Override
	public void onShow() {
		super.onShow();
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		narViewController.getButtonL().setVisibility(View.VISIBLE);
		// Any value other than 0 shows the repayment title.
		narViewController.getNavView().setText(isType == 0 ? "添加转账协议账户" : "添加还款协议账户");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == QDPAYR.id.getId(packageName, "button1")) {
			// A new AddPpaymentCardView is pushed on each click, whatever the type.
			narViewController.pushViewController(new AddPpaymentCardView(mainActivity, narViewController));
		}
	}
}
