/*
 * Notice screen shown before a protocol account is added. Its single button creates
 * AccountTransferProtocolBindingsView and pushes it onto the navigation controller. setType
 * chooses the variant: 0 for a transfer account, any other value for a repayment account. Both the
 * title and the type handed to the pushed view follow that choice.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;

public class AddAccountTransferProtocolNoticeView extends QDView 
			implements View.OnClickListener{

	private Button addaccounttransfernotice_btn;
	
	View addAccountTransferProtocolNoticeView;
	/**
	 * 0 selects the transfer variant; every other value is treated as repayment.
	 */
	int isType=0;

	public AddAccountTransferProtocolNoticeView(QDPayPluginActivity mainActivity,
			QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		addAccountTransferProtocolNoticeView = LayoutInflater.from(mainActivity)
				.inflate(QDPAYR.layout.getId(packageName, "addaccounttransferprotocolnotice"),
						null);
		setView(addAccountTransferProtocolNoticeView);
		setButton();
		init();
	}

	
	public void setButton() {
		addaccounttransfernotice_btn = (Button) addAccountTransferProtocolNoticeView.findViewById(QDPAYR.id.getId(
				packageName, "addaccounttransfernotice_btn"));
		addaccounttransfernotice_btn.setOnClickListener(this);
	}

	public void init() {

	}
	/**
	 * The title set here is set again by onShow according to the type.
	 */
	public void setType(int type)
	{
		isType=type;
		if (isType==0) {
			narViewController.getNavView().setText("添加转账协议账户");
		} else {
			narViewController.getNavView().setText("添加还款协议账户");
		}
	}

	@Override
	public void onClick(View v) {
		// Only the notice button is handled; its id is looked up by name through QDPAYR.
		if (v.getId() == QDPAYR.id.getId(packageName, "addaccounttransfernotice_btn")) {
			AccountTransferProtocolBindingsView account =new AccountTransferProtocolBindingsView(mainActivity,narViewController);
			// Any nonzero isType is passed on as 1.
			if (isType==0) {
				account.setType(0);
			} else {
				account.setType(1);
			}
			narViewController.pushViewController(account);
		}
	}
	@Override
	public void onShow() {
		super.onShow();
		// The right nav button is hidden because this screen gives it no action.
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		narViewController.getButtonL().setVisibility(View.VISIBLE);
		narViewController.getNavView().setText(isType==0 ? "转账协议账户" : "添加还款协议账户");
	}
}
