package com.prilalix.qdpayplugin.ui.view.transfer;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;

/**
 * 常见问题：type 0 转账，1 信用卡还款
 */
public class TransferQuestionView extends QDView {

	private View questionView;
	private TextView textView;
	private int type = 0;

	public TransferQuestionView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		questionView = LayoutInflater.from(mainActivity).inflate(
				QDPAYR.layout.getId(packageName, "transferquestion"), null);
		setView(questionView);
		textView = (TextView) questionView.findViewById(QDPAYR.id.getId(packageName, "text"));
	}

	public void setType(int type) {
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
			narViewController.getNavView().setText("转账常见问题");
			textView.setText(QDPAYR.string.getId(packageName, "transferquestion_transfer"));
		} else {
			narViewController.getNavView().setText("还款常见问题");
			textView.setText(QDPAYR.string.getId(packageName, "transferquestion_repayment"));
		}
	}
}
