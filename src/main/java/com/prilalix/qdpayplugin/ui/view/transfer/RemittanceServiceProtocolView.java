/*
 * Reuses TransferQuestionView with the remittanceserviceprotocol layout and string prefix and the
 * two agreement titles. resultType just forwards to setType: 0 shows the transfer agreement, any
 * other value the repayment one.
 */
package com.prilalix.qdpayplugin.ui.view.transfer;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.ui.QDNarViewController;

/**
 * 业务协议：type 0 转账汇款业务协议，1 信用卡还款业务协议
 */
public class RemittanceServiceProtocolView extends TransferQuestionView {

	public RemittanceServiceProtocolView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController, "remittanceserviceprotocol", "转账汇款业务协议", "信用卡还款业务协议");
	}

	public void resultType(int type) {
		setType(type);
	}
}
