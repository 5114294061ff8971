/*
 * Collects a credit card number, card holder, amount and payer, then submits a repayment order.
 * toNextView checks the inputs in a fixed order and puts the request fields into an array.
 * TaskRepaymentOrder sends the array off the UI thread. On success it fills the shared bean from
 * the response, saves the payee and pushes the confirmation view. A card picked in
 * QDRepaymentBankListViewNew comes back through qdApp()'s swipe card number and name, which onShow
 * reads and then clears. The repayment bean from QDPayPluginApp is read once in the constructor
 * and supplies the payee number for both the saved list and the order id.
 */
package com.prilalix.qdpayplugin.ui.view.repayment;

import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.api.ClientRepaymentBean;
import com.prilalix.qdpayplugin.net.newnet.CustomerHttpClient;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.net.repayment.RepaymentOrderRequest;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.ls_shanghuban.tools.EditTextPhoneNumber;
import com.prilalix.ls_shanghuban.tools.FormatCardNumber;
import com.prilalix.ls_shanghuban.tools.FormatMoney;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.qdpayplugin.ui.listener.QDTextSwitcher;
import com.prilalix.qdpayplugin.ui.view.transfer.RemittanceServiceProtocolView;
import com.prilalix.qdpayplugin.ui.view.transfer.TransferQuestionView;

import java.util.ArrayList;

/**
 * 信用卡还款：填写信用卡、持卡人、还款金额和付款人，提交还款订单（接口5）后进入信息确认
 */
public class QDRepaymentView extends QDView implements OnClickListener {

	private View repaymentView;
	private EditText editText1;// 持卡人姓名
	private EditText editText2;// 还款金额
	private EditText editText3;// 信用卡卡号
	private EditText editText4;// 付款人手机号
	private EditText editText7;// 付款人姓名
	/**
	 * Starts true and follows the agreement checkbox through its listener; toNextView refuses to
	 * submit while it is false.
	 */
	private boolean isChecked = true;
	private ClientRepaymentBean clientRepaymentBean;
	/**
	 * Replaced with a fresh instance on each submit that passes the checks, filled in by the task
	 * on success and handed to the confirmation view.
	 */
	private QDRepaymentViewBean bean = new QDRepaymentViewBean();

	public QDRepaymentView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		repaymentView = LayoutInflater.from(mainActivity).inflate(
				QDPAYR.layout.getId(packageName, "payplugin_repayment"), null);
		setView(repaymentView);

		editText1 = (EditText) repaymentView.findViewById(QDPAYR.id.getId(packageName, "payplugin_repayment_edittext1"));
		editText2 = (EditText) repaymentView.findViewById(QDPAYR.id.getId(packageName, "payplugin_repayment_edittext2"));
		editText3 = (EditText) repaymentView.findViewById(QDPAYR.id.getId(packageName, "payplugin_repayment_edittext3"));
		editText4 = (EditText) repaymentView.findViewById(QDPAYR.id.getId(packageName, "payplugin_repayment_edittext4"));
		editText7 = (EditText) repaymentView.findViewById(QDPAYR.id.getId(packageName, "payplugin_repayment_edittext7"));
		editText2.addTextChangedListener(new QDTextSwitcher());
		// toNextView removes spaces from the card number and dashes from the phone before checking
		// them, so separators shown in these fields never reach validation or the request.
		EditTextPhoneNumber.phoneNumber(editText4);
		FormatCardNumber.formatPin(editText3);

		Button button1 = (Button) repaymentView.findViewById(QDPAYR.id.getId(packageName, "payplugin_repayment_button1"));
		Button button2 = (Button) repaymentView.findViewById(QDPAYR.id.getId(packageName, "payplugin_repayment_button2"));
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);

		CheckBox checkBox = (CheckBox) repaymentView.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_checkBox1"));
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean argIsChecked) {
				isChecked = argIsChecked;
			}
		});
		TextView textView2 = (TextView) repaymentView.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_textview2"));
		textView2.setText(Html.fromHtml("同意<font color=\"#16bad8\">《信用卡还款业务协议》</font>"));
		textView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RemittanceServiceProtocolView protocolView = new RemittanceServiceProtocolView(
						QDRepaymentView.this.mainActivity, QDRepaymentView.this.narViewController);
				// Type 1 makes the protocol view show the repayment agreement title and text
				// instead of the transfer ones.
				protocolView.resultType(1);
				QDRepaymentView.this.narViewController.pushViewController(protocolView);
			}
		});

		// Read once here; gotoBankListView and the success handler both use its payee number, and
		// the success handler stores the new order id on it.
		clientRepaymentBean = QDPayPluginApp.app.getClientRepaymentBean();
	}

	@Override
	public void onShow() {
		super.onShow();
		// The navigation bar is shared by all views, so its title and both buttons are set again
		// each time this view appears.
		narViewController.getNavView().setText("信用卡还款");
		narViewController.getButtonL().setVisibility(View.VISIBLE);
		narViewController.getButtonL().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		narViewController.getButtonR().setVisibility(View.VISIBLE);
		narViewController.getButtonR().setText("常见问题");
		narViewController.getButtonR().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TransferQuestionView questionView = new TransferQuestionView(mainActivity, narViewController);
				questionView.setType(1);
				narViewController.pushViewController(questionView);
			}
		});

		// 常用收款人列表选中的卡号和姓名，用一次即清空
		if (qdApp().getSwipeCardNumber() != null && !"".equals(qdApp().getSwipeCardNumber())) {
			editText3.setText(qdApp().getSwipeCardNumber());
			// Cleared after use so that coming back to this view later does not overwrite what the
			// user has typed since.
			qdApp().setSwipeCardNumber("");
		}
		if (qdApp().getSwipeName() != null && !"".equals(qdApp().getSwipeName())) {
			editText1.setText(qdApp().getSwipeName());
			qdApp().setSwipeName("");
		}
	}

	@Override
	public void onBack() {
		// When this is the only view on the stack there is nothing to pop, so back ends the flow
		// and reports result code "0" with a cancel message to the activity.
		if (narViewController.getVcStack().size() > 1) {
			narViewController.popViewController();
		} else {
			mainActivity.sendRepayMentResult("0", "取消还款", "", "", "", "", "", "", "", "");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == QDPAYR.id.getId(packageName, "payplugin_repayment_button1")) {
			gotoBankListView();
		} else if (v.getId() == QDPAYR.id.getId(packageName, "payplugin_repayment_button2")) {
			toNextView();
		}
	}

	// 常用收款人
	private void gotoBankListView() {
		// The last argument 2 is the same one passed to Constants.saveBankList on success, so this
		// reads the list that successful orders saved.
		QDRepaymentBankListViewNew.listbean = Constants.getRepaymentBankList(clientRepaymentBean.getPayeeNo(), 2);
		QDRepaymentBankListViewNew.bankList = new ArrayList<String>();
		// On a null list, bankList stays empty and the list view shows its empty text.
		if (QDRepaymentBankListViewNew.listbean != null) {
			for (int i = 0; i < QDRepaymentBankListViewNew.listbean.size(); i++) {
				QDRepaymentViewBean tbean = QDRepaymentBankListViewNew.listbean.get(i);
				String cardNo = tbean.getPayeeCardno() == null ? "" : tbean.getPayeeCardno();
				if (cardNo.length() >= 10) {
					// Keeps the first six and last four digits, e.g. "1234567890123456" becomes
					// "123456******3456"; numbers shorter than 10 characters are shown unmasked.
					cardNo = cardNo.substring(0, 6) + "******" + cardNo.substring(cardNo.length() - 4);
				}
				// Entries are added in listbean order, so a clicked row's position also indexes
				// listbean.
				QDRepaymentBankListViewNew.bankList.add(tbean.getPayeename() + "-" + cardNo);
			}
		}
		narViewController.pushViewController(new QDRepaymentBankListViewNew(mainActivity, narViewController));
	}

	// 校验输入并提交还款订单
	private void toNextView() {
		String name = editText1.getText().toString();
		String cardNum = editText3.getText().toString().replace(" ", "");
		String money = editText2.getText().toString();
		String payName = editText7.getText().toString();
		String payPhone = editText4.getText().toString().replace("-", "");

		// Only the first failing check sets text, and null means every check passed; the order is
		// card, holder, amount, payer name, phone, agreement, limit.
		String text = null;
		if (cardNum.equals("")) {
			text = "信用卡卡号不能为空，请填写后再进行操作 ";
		} else if (cardNum.length() < 16) {
			text = "您输入的信用卡卡号格式有误，请确认后再次输入 ";
		} else if (name.equals("")) {
			text = "持卡人姓名不能为空，请填写后再进行操作 ";
		} else if (!Constants.cheakName(name)) {
			text = "您输入的持卡人姓名格式有误，请确认后再次输入 ";
		} else if (money.equals("")) {
			text = "还款金额不能为空，请填写后再进行操作 ";
		} else if (!Constants.checkMoney(money)) {
			text = "您输入的金额有误，请确认后再次输入 ";
		} else if (Double.parseDouble(money) < 1) {
			text = "还款金额不能小于1元";
		} else if (payName.equals("")) {
			text = "付款人姓名不能为空，请填写后再进行操作 ";
		} else if (!Constants.cheakName(payName)) {
			text = "您输入的付款人姓名格式有误，请确认后再次输入 ";
		} else if (payPhone.equals("")) {
			text = "付款人手机号码不能为空，请填写后再进行操作 ";
		} else if (!(Constants.isValidMobileNo11(payPhone) && payPhone.length() >= 11)) {
			text = "您输入的手机号码格式有误，请确认后再次输入 ";
		} else if (!isChecked) {
			text = "请阅读并同意《信用卡还款业务协议》后再进行操作 ";
		} else if (qdApp().getMaxMoney() > 0 && Float.parseFloat(money) > qdApp().getMaxMoney()) {
			text = qdApp().getMoneyTooMuchMsg();
			// Falls back to a built-in message when the app gives none or an empty one.
			if (text == null || "".equals(text)) {
				text = "金额超出限制";
			}
		}
		if (text != null) {
			alert(text, null);
			return;
		}

		bean = new QDRepaymentViewBean();
		bean.setPayeename(name);
		bean.setPayeeCardno(cardNum);
		bean.setTransfermoney(FormatMoney.getDeleteAmt(money));
		bean.setPayName(payName);
		bean.setPayerPhone(payPhone);

		// 请求字段顺序见 RepaymentOrderRequest
		String[] group = new String[20];
		// "payments" is also the method name passed to getResObject; only slots 0 to 10 are filled
		// and the rest stay null.
		group[0] = "payments";
		group[1] = Constants.bussOrder;
		group[2] = Property.shanghumingcheng;
		group[3] = Constants.merchant_serial_number;
		group[4] = FormatMoney.getChangeAmt(bean.getTransfermoney());
		group[5] = payName;
		group[6] = payPhone;
		group[7] = cardNum;
		group[8] = name;
		group[9] = "";
		group[10] = Constants.getIMEI();
		new TaskRepaymentOrder().execute(group);
	}

	/**
	 * 提交还款订单
	 */
	class TaskRepaymentOrder extends AsyncTask<String, Integer, String> {
		/**
		 * Written on the background thread and read in onPostExecute; null means the request
		 * produced no response.
		 */
		String[] initResult;

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			initResult = CustomerHttpClient.getResObject(Property.RepaymentOrder, "https://api.transfer.example/entry.php",
					RepaymentOrderRequest.repaymentOrderRequest(params), mainActivity, "payments", Constants.bussOrder);
			// The return value is always "1"; onPostExecute judges the outcome from initResult
			// only.
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			closeProgressDialog();
			if (initResult == null) {
				alert("网络连接失败，请稍后再试", null);
				return;
			}
			// "1" in slot 0 marks success; any other value shows the message in slot 1.
			if ("1".equals(initResult[0])) {
				// [3]订单号 [4]发卡行 [5]手续费 [7]付款总额
				bean.setApporderID(initResult[3]);
				bean.setPayeeBankName(initResult[4]);
				bean.setHandlingmoney(initResult[5]);
				bean.setPaymoney(initResult[7]);
				// The payee is saved only after a successful order, under the same payee number
				// and type 2 that gotoBankListView reads.
				Constants.saveBankList(bean.getPayeeBankName(), bean.getPayeeCardno(), bean.getPayeename(), "",
						bean.getPayerPhone(), "", "", "", "", "", "", "", clientRepaymentBean.getPayeeNo(), 2);
				// The order id is also stored on the shared repayment bean, so later steps can
				// read it from the app.
				clientRepaymentBean.setAppOrderid(initResult[3]);

				QDRepaymentConfirmMessageView view = new QDRepaymentConfirmMessageView(mainActivity, narViewController);
				view.setBean(bean);
				// The whole response array is passed on as well as the bean, so the confirmation
				// view can read fields the bean does not copy.
				view.setResultGroup(initResult);
				narViewController.pushViewController(view);
			} else {
				alert(initResult[1], null);
			}
		}
	}
}
