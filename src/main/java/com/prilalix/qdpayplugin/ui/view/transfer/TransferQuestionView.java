/*
 * Shows a titled page of static text from one layout. The constructor's name picks the layout and
 * the string prefix. In onShow, type 0 selects the first title and the "_transfer" string, and any
 * other value selects the second title and the "_repayment" string.
 */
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
	/** 布局名（也是两段文字 name_transfer、name_repayment 的前缀）和两种业务的标题 */
	private String name;
	/**
	 * Only indexes 0 and 1 are read, so callers must pass at least two titles.
	 */
	private String[] titles;

	public TransferQuestionView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		this(mainActivity, narViewController, "transferquestion", "转账常见问题", "还款常见问题");
	}

	protected TransferQuestionView(QDPayPluginActivity mainActivity, QDNarViewController narViewController,
			String name, String... titles) {
		super(mainActivity, narViewController);
		this.name = name;
		this.titles = titles;
		questionView = LayoutInflater.from(mainActivity).inflate(
				QDPAYR.layout.getId(packageName, name), null);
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
		narViewController.getNavView().setText(titles[type == 0 ? 0 : 1]);
		// E.g. with the default name and type 1, the title is "还款常见问题" and the text is the string
		// named transferquestion_repayment.
		textView.setText(QDPAYR.string.getId(packageName, name + (type == 0 ? "_transfer" : "_repayment")));
	}
}
