package com.prilalix.qdpayplugin.ui.view.transfer;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;

/**
 * 业务协议：type 0 转账汇款业务协议，1 信用卡还款业务协议
 */
public class RemittanceServiceProtocolView extends QDView {

	private View protocolView;
	private TextView textView;
	private int type = 0;

	public RemittanceServiceProtocolView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		protocolView = LayoutInflater.from(mainActivity).inflate(
				QDPAYR.layout.getId(packageName, "remittanceserviceprotocol"), null);
		setView(protocolView);
		textView = (TextView) protocolView.findViewById(QDPAYR.id.getId(packageName, "text"));
	}

	public void resultType(int type) {
		this.type = type;
	}

	@Override
	public void onShow() {
		super.onShow();
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		narViewController.getButtonL().setVisibility(View.VISIBLE);
		narViewController.getButtonL().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		if (type == 0) {
			narViewController.getNavView().setText("转账汇款业务协议");
			textView.setText(QDPAYR.string.getId(packageName, "remittanceserviceprotocol_transfer"));
		} else {
			narViewController.getNavView().setText("信用卡还款业务协议");
			textView.setText(QDPAYR.string.getId(packageName, "remittanceserviceprotocol_repayment"));
		}
	}
}
