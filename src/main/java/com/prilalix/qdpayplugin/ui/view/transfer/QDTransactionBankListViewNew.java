/*
 * Shows saved payees as text rows and returns the chosen one to the form through qdApp()'s swipe
 * card number and name. The two static lists are shared by every instance and the setters.
 * Subclasses point the protected accessors at their own lists, so the same screen serves transfer
 * and repayment. onShow rebuilds the adapter from bankList() each time. A click reads listbean()
 * at the same position, so both lists must stay in step.
 */
package com.prilalix.qdpayplugin.ui.view.transfer;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 转账常用收款人列表。选中一项把卡号和姓名交给 QDTransferView（onShow 读取），添加按钮进入 QDTransferAddBankListView。
 * listbean 与 bankList 下标一一对应，QDTransferAddBankListView 保存后直接改写这两个静态变量。
 */
public class QDTransactionBankListViewNew extends QDView implements View.OnClickListener {

	/**
	 * Static, so values set through the setters or by another screen are seen by every later
	 * instance.
	 */
	public static List<QDTransferViewBean> listbean;
	public static List<String> bankList;

	private View banklistView;
	private ListView listView;
	private TextView emptyText;

	public QDTransactionBankListViewNew(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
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
				// The row position indexes listbean(); this only works while bankList() was built
				// in the same order.
				QDTransferViewBean bean = listbean().get(position);
				qdApp().setSwipeCardNumber(bean.getPayeeCardno());
				qdApp().setSwipeName(bean.getPayeename());
				// Popping returns to the form, whose onShow reads and clears the swipe values just
				// stored.
				QDTransactionBankListViewNew.this.narViewController.popViewController();
			}
		});
	}

	public void setBankList(List bankList) {
		QDTransactionBankListViewNew.bankList = bankList;
	}

	public void setListbean(List<QDTransferViewBean> listbean) {
		QDTransactionBankListViewNew.listbean = listbean;
	}

	/** 列表所属业务的收款人、显示文字和添加页面的类型（0 转账），还款列表覆盖 */
	protected List<? extends QDTransferViewBean> listbean() {
		return listbean;
	}

	protected List<String> bankList() {
		return bankList;
	}

	protected int transferorRepayment() {
		return 0;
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
		// 没有保存过收款人时 bankList 可能为 null 或是旧列表，以 listbean 为准
		boolean empty = listbean() == null || listbean().isEmpty() || bankList() == null;
		// A new adapter is created on every show, so lists changed while another view was on top
		// are picked up on return.
		listView.setAdapter(new ArrayAdapter<String>(mainActivity, android.R.layout.simple_list_item_1,
				empty ? new ArrayList<String>() : bankList()));
		emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == QDPAYR.id.getId(packageName, "payplugin_banklistview_button1")) {
			QDTransferAddBankListView addView = new QDTransferAddBankListView(mainActivity, narViewController);
			// The add screen gets 0 for transfer here, or 1 from the repayment subclass.
			addView.setTransferorRepayment(transferorRepayment());
			narViewController.pushViewController(addView);
		}
	}
}
