/*
 * Shows a form for adding a saved payee to either the transfer or the repayment bank list.
 * Pressing the save button checks the name and then the card number, and stops at the first
 * problem with an alert. When both pass, the entry is saved through Constants.saveBankList under
 * the current client bean's payee number. The static listbean of the matching bank list view is
 * then reloaded, its bankList is rebuilt as masked display strings, and onBack returns to that
 * list.
 */
package com.prilalix.qdpayplugin.ui.view.transfer;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.ls_shanghuban.tools.FormatCardNumber;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.qdpayplugin.ui.view.repayment.QDRepaymentBankListViewNew;
import com.prilalix.qdpayplugin.ui.view.repayment.QDRepaymentViewBean;

import java.util.ArrayList;
import java.util.List;

public class QDTransferAddBankListView extends QDView implements View.OnClickListener {
	private List<QDTransferViewBean> listbean;
	View qdtransferaddbanklistview;
	/**
	 * Selects where the payee is saved. The default 0 uses the transfer client bean, list type 1
	 * and QDTransactionBankListViewNew. Any other value uses the repayment client bean, list type
	 * 2 and QDRepaymentBankListViewNew.
	 */
	int isTransferorRepay = 0;
	EditText payplugin_repayment_edittext1, payplugin_repayment_edittext3;
	Button payplugin_repayment_button2;

	/**
	 * setButton must run before init, because init formats the card EditText that setButton looks
	 * up.
	 */
	public QDTransferAddBankListView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		qdtransferaddbanklistview = LayoutInflater.from(mainActivity).inflate(
				QDPAYR.layout.getId(packageName, "qdtransferaddbanklistview"), null);
		setView(qdtransferaddbanklistview);
		setButton();
		init();
	}

	public void setButton() {
		payplugin_repayment_edittext1 = (EditText) qdtransferaddbanklistview.findViewById(QDPAYR.id.getId(packageName,
				"payplugin_repayment_edittext1"));
		payplugin_repayment_edittext3 = (EditText) qdtransferaddbanklistview.findViewById(QDPAYR.id.getId(packageName,
				"payplugin_repayment_edittext3"));
		payplugin_repayment_button2 = (Button) qdtransferaddbanklistview.findViewById(QDPAYR.id.getId(packageName,
				"payplugin_repayment_button2"));
		payplugin_repayment_button2.setOnClickListener(this);
	}

	/**
	 * Call this before the save button is pressed to switch to the repayment list; without it the
	 * transfer path is used.
	 */
	public void setTransferorRepayment(int type) {
		this.isTransferorRepay = type;
	}

	public void init() {
		FormatCardNumber.formatPin(payplugin_repayment_edittext3);
	}

	@Override
	public void onShow() {
		super.onShow();
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		narViewController.getButtonL().setVisibility(View.VISIBLE);
		narViewController.getNavView().setText("添加常用收款人");
	}

	@Override
	public void onClick(View v) {

		// The checks run in this order: the name must be non-empty, the name must pass
		// Constants.cheakName, the card number must be non-empty, and the card number must have at
		// least 16 characters. The first check that fails shows its alert, and nothing is saved.
		if (v.getId() == QDPAYR.id.getId(packageName, "payplugin_repayment_button2")) {
			if (payplugin_repayment_edittext1.getText().toString().trim() != null
					&& !payplugin_repayment_edittext1.getText().toString().trim().equals("")) {
				if (!Constants.cheakName(payplugin_repayment_edittext1.getText().toString().trim())) {
					alert("您输入的收款人姓名格式有误，请确认后再次输入！", null);
				} else {
					if (payplugin_repayment_edittext3.getText().toString().trim() != null
							&& !payplugin_repayment_edittext3.getText().toString().trim().equals("")) {
						// Spaces are removed before the length is counted. For example, "6222 0000
						// 1111 22" has 14 characters without spaces, so the format alert is shown.
						if (payplugin_repayment_edittext3.getText().toString().trim().replace(" ", "").length() < 16) {
							alert("您输入的收款人银行卡号格式有误，请确认后再次输入！", null);
						} else {
							if (isTransferorRepay == 0) {
								// Saves the card number without spaces and the trimmed name,
								// leaves the other fields blank, and keys the entry by the
								// transfer payee number with type 1.
								Constants.saveBankList("", payplugin_repayment_edittext3.getText().toString().trim()
										.replace(" ", ""), payplugin_repayment_edittext1.getText().toString().trim(),
										"", "", "", "", "", "", "", "", "", QDPayPluginApp.app
												.getClientTransferBean().getPayeeNo(), 1);
								// Replaces the transfer list view's static listbean directly, so
								// that view sees the new entry after onBack. bankList is rebuilt
								// only when the reloaded list is non-null and non-empty; otherwise
								// it is left as it was.
								QDTransactionBankListViewNew.listbean = Constants.getTransferBankList(QDPayPluginApp.app
										.getClientTransferBean().getPayeeNo(), 1);
								if (QDTransactionBankListViewNew.listbean != null
										&& QDTransactionBankListViewNew.listbean.size() > 0) {
									QDTransactionBankListViewNew.bankList = new ArrayList<String>();
									for (int i = 0; i < QDTransactionBankListViewNew.listbean.size(); i++) {
										QDTransferViewBean tbean = QDTransactionBankListViewNew.listbean.get(i);
										String cardNo = "";
										if (tbean.getPayeeCardno() != null) {
											cardNo = tbean.getPayeeCardno();
											if (cardNo.length() >= 4) {
												// Keeps the first 6 and last 4 characters. For
												// example, "6222000011112222" becomes
												// "622200******2222".
												cardNo = cardNo.substring(0, 6)
														+ "******"
														+ cardNo.substring(cardNo.length() - 4, cardNo.length());
											}
										}
										// Each display row is the payee name and the masked card
										// number joined by "-". The rows keep the order of
										// listbean, so index i in bankList matches index i in
										// listbean.
										String showmsgs = tbean.getPayeename() + "-" + cardNo;
										QDTransactionBankListViewNew.bankList.add(showmsgs);
									}
								}
							} else {
								// Same save and rebuild as the transfer branch, but it uses the
								// repayment client bean's payee number, type 2 and
								// QDRepaymentBankListViewNew's static lists.
								Constants.saveBankList("", payplugin_repayment_edittext3.getText().toString().trim()
										.replace(" ", ""), payplugin_repayment_edittext1.getText().toString().trim(),
										"", "", "", "", "", "", "", "", "", QDPayPluginApp.app
												.getClientRepaymentBean().getPayeeNo(), 2);
								QDRepaymentBankListViewNew.listbean = Constants.getRepaymentBankList(QDPayPluginApp.app
										.getClientRepaymentBean().getPayeeNo(), 2);
								if (QDRepaymentBankListViewNew.listbean != null
										&& QDRepaymentBankListViewNew.listbean.size() > 0) {
									QDRepaymentBankListViewNew.bankList = new ArrayList<String>();
									for (int i = 0; i < QDRepaymentBankListViewNew.listbean.size(); i++) {
										QDRepaymentViewBean tbean = QDRepaymentBankListViewNew.listbean.get(i);
										String cardNo = "";
										if (tbean.getPayeeCardno() != null) {
											cardNo = tbean.getPayeeCardno();
											if (cardNo.length() >= 4) {
												cardNo = cardNo.substring(0, 6)
														+ "******"
														+ cardNo.substring(cardNo.length() - 4, cardNo.length());
											}
										}
										String showmsgs = tbean.getPayeename() + "-" + cardNo;
										QDRepaymentBankListViewNew.bankList.add(showmsgs);
									}
								}

							}
							// Reached only after a successful save. Each failed check stays on the
							// form with its alert instead.
							onBack();
						}
					} else {
						alert("收款人银行卡号不能为空，请填写后再进行操作！", null);
					}
				}

			} else {
				alert("收款人姓名不能为空，请填写后再进行操作！", null);
			}
		}

	}

}
