package com.prilalix.qdpayplugin.ui.view.repayment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.qdpayplugin.ui.view.transfer.QDTransferAddBankListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款常用收款人列表。选中一项把卡号和姓名交给 QDRepaymentView（onShow 读取），添加按钮进入 QDTransferAddBankListView。
 */
public class QDRepaymentBankListViewNew extends QDView implements View.OnClickListener {

	public static List<QDRepaymentViewBean> listbean;
	public static List<String> bankList;

	private View banklistView;
	private ListView listView;
	private TextView emptyText;

	public QDRepaymentBankListViewNew(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		banklistView = LayoutInflater.from(mainActivity).inflate(
				QDPAYR.layout.getId(packageName, "payplugin_transaction_banklist"), null);
		setView(banklistView);
		listView = (ListView) banklistView.findViewById(QDPAYR.id.getId(packageName, "listView1"));
		emptyText = (TextView) banklistView.findViewById(QDPAYR.id.getId(packageName, "payplugin_banklistview_textView2"));
		Button button = (Button) banklistView.findViewById(QDPAYR.id.getId(packageName, "payplugin_banklistview_button1"));
		button.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				QDRepaymentViewBean bean = listbean.get(position);
				qdApp().setSwipeCardNumber(bean.getPayeeCardno());
				qdApp().setSwipeName(bean.getPayeename());
				QDRepaymentBankListViewNew.this.narViewController.popViewController();
			}
		});
	}

	@Override
	public void onShow() {
		super.onShow();
		narViewController.getNavView().setText("常用收款人");
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		narViewController.getButtonL().setVisibility(View.VISIBLE);
		narViewController.getButtonL().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		boolean empty = listbean == null || listbean.isEmpty() || bankList == null;
		listView.setAdapter(new ArrayAdapter<String>(mainActivity, android.R.layout.simple_list_item_1,
				empty ? new ArrayList<String>() : bankList));
		emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == QDPAYR.id.getId(packageName, "payplugin_banklistview_button1")) {
			QDTransferAddBankListView addView = new QDTransferAddBankListView(mainActivity, narViewController);
			addView.setTransferorRepayment(1);
			narViewController.pushViewController(addView);
		}
	}
}
