/*
 * Runs the transfer form screen: it checks the payee card, name and amount, asks the server for
 * card details and arrival-time fee options, then submits the transfer order and pushes a
 * confirmation view. Tapping the arrival-time field runs toGetAuxiliary, which posts 105 to the
 * handler; that calls queryCardInfoNet, whose response posts 100 (choose a rate) or 99 (bank
 * details view). RadioOnClickRate stores the chosen index and snapshots the amount and card
 * number; toNextView checks them again and posts 102, which starts TaskDetailInquiry. Every step
 * reads shared state: bean, queryCardInfoBean, seleteRate, RateGroup and the static list
 * QDQueryCardInfoJsonParser.liftChargeDetail.
 */
package com.prilalix.qdpayplugin.ui.view.transfer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.net.QDNet;
import com.prilalix.net.QDNetRequestListener;
import com.prilalix.net.QDNetResponse;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.api.ClientTransferBean;
import com.prilalix.qdpayplugin.net.newnet.CustomerHttpClient;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.net.querycardinfo.QDQueryCardInfoBean;
import com.prilalix.qdpayplugin.net.querycardinfo.QDQueryCardInfoJsonParser;
import com.prilalix.qdpayplugin.net.querycardinfo.QDQueryCardInfoRequest;
import com.prilalix.qdpayplugin.net.querycardinfo.QDQueryCardInfoResponse;
import com.prilalix.qdpayplugin.net.transfer.QDTransferOrderBean;
import com.prilalix.qdpayplugin.net.transfer.QDTransferOrderRequest;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.ls_shanghuban.tools.EditTextPhoneNumber;
import com.prilalix.ls_shanghuban.tools.FormatCardNumber;
import com.prilalix.ls_shanghuban.tools.FormatMoney;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.qdpayplugin.ui.listener.QDTextSwitcher;
import com.prilalix.qdpayplugin.ui.view.QDPluginGetCardView;
import com.prilalix.qdpayplugin.view.accounttransferprotocol.AccountTransferProtocolListView;
import com.prilalix.qdpayplugin.view.accounttransferprotocol.AddAccountTransferProtocolNoticeView;
import com.prilalix.qdpayplugin.view.accounttransferprotocol.QueryProtocolAccountRequest;

import java.util.ArrayList;
import java.util.List;

public class QDTransferView extends QDView implements OnClickListener {

	/**
	 * In order: payee name, payee card number, amount, payer phone, payee phone, and the
	 * arrival-time field, which is filled from the rate dialog rather than typed.
	 */
	private EditText editText1, editText2, editText3, editText4, editText5,
			editText6;

	private CheckBox checkBox;

	private TextView textView2, payplugin_transfer_data;

	private RelativeLayout payplugin_transfer_re;

	TextView payplugin_transfer_textview2;

	private ClientTransferBean clientTransferBean;


	private QDQueryCardInfoBean queryCardInfoBean;
	private EditText payplugin_transfer_edittext7;
	private Button payplugin_transfer_button3;
	private QDTransferOrderBean qDTransferOrderBean;
	private TaskDetailInquiry taskDetailInquiry;
	private String paymoney = "";
	private List<QDTransferViewBean> listbean;
	private List bankList;
	private TaskIsAddAccountTransfer taskIsAddAccountTransfer;
	View transferview;

	/**
	 * The card check in both validation methods passes only while this is "1"; nothing in this
	 * class assigns it.
	 */
	private String cardtype = "1";
	/**
	 * Mirrors the agreement checkbox through its change listener; it starts true whatever state
	 * the layout gives the box.
	 */
	private boolean isChecked = true;


	/**
	 * Keeps the last chosen index, so each new rate or "more" dialog opens with that item checked.
	 */
	private RadioOnClickRate radioOnClickRate = new RadioOnClickRate(0);
	private RadioOnClickMore radioOnClickMore = new RadioOnClickMore(0);
	private String[] MoreGroup = new String[]{"转账常见问题", "转账协议账户"};

	/**
	 * Index into liftChargeDetail for the chosen arrival option; toNextView and case 102 read it.
	 */
	private int seleteRate = 0;
	/**
	 * Null until the first card-info response builds it; case 100 needs it, so the rate dialog
	 * only opens after a query.
	 */
	private String[] RateGroup = null;

	/**
	 * Amount and stripped card number captured when a rate is picked; toNextView compares them to
	 * the current fields, so edits made after choosing force a new choice.
	 */
	String editTextMoney = "";
	String editTextShouKuanCardNumber = "";

	/**
	 * Both codes push the same bank list view; BANKLIST only marks that saved payees were found.
	 */
	private static final int BANKLIST = 201;
	private static final int NOBANKLIST = -201;

	public QDTransferView(QDPayPluginActivity mainActivity,QDNarViewController narViewController) {
		super(mainActivity,narViewController );


		LayoutInflater layoutInflater = LayoutInflater.from(mainActivity);
		// The layout is kept in transferview so handler case 30 can put it back into the
		// navigation layout.
		transferview = layoutInflater.inflate(QDPAYR.layout.getId(packageName, "payplugin_transfer_new"), null);
		setView(transferview);

		Button buttonMore = (Button) transferview.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_button2"));
		buttonMore.setOnClickListener(this);
		Button buttonNext = (Button) transferview.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_button1"));
		buttonNext.setOnClickListener(this);

		payplugin_transfer_button3 = (Button) transferview.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_button3"));
		payplugin_transfer_button3.setOnClickListener(this);

		editText1 = (EditText) transferview.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_edittext1"));
		editText2 = (EditText) transferview.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_edittext2"));
		editText3 = (EditText) transferview.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_edittext3"));
		// Typing in the amount field goes through QDTextSwitcher.
		editText3.addTextChangedListener(new QDTextSwitcher());

		editText4 = (EditText) transferview.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_edittext4"));
		// 约束电话输入框只能输入数字
		EditTextPhoneNumber.phoneNumber(editText4);

		checkBox = (CheckBox) transferview.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_checkBox1"));
		editText5 = (EditText) transferview.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_edittext5"));
		editText6 = (EditText) transferview.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_edittext6"));
		textView2 = (TextView) transferview.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_textview2"));
		payplugin_transfer_data = (TextView) transferview.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_data"));

		payplugin_transfer_re = (RelativeLayout) transferview.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_re"));
		payplugin_transfer_edittext7 = (EditText) transferview.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_edittext7"));
		// Same resource id as textView2, so both fields reference one view: this label and the
		// click handler below act on it together.
		payplugin_transfer_textview2 = (TextView) transferview.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_textview2"));
		payplugin_transfer_textview2.setText(Html.fromHtml("同意<font color=\"#16bad8\">《转账汇款业务协议》</font>"));

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean argIsChecked) {
				QDTransferView.this.isChecked = argIsChecked;
			}
		});

		textView2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The right nav button is hidden before the protocol view is pushed; onShow makes
				// it visible again when this view returns.
				narViewController.getButtonR().setVisibility(View.INVISIBLE);
				RemittanceServiceProtocolView remittanceServiceProtocolView = new RemittanceServiceProtocolView(mainActivity,narViewController);
				remittanceServiceProtocolView.resultType(0);
				narViewController.pushViewController(remittanceServiceProtocolView);

			}
		});
		editText6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The arrival-time field acts as a button: tapping it validates the inputs and, if
				// they pass, starts the card query.
				toGetAuxiliary();
			}
		});

		// Supplies the payee number, app and payee signs for requests, and receives the order id
		// after a successful submit.
		clientTransferBean = QDPayPluginApp.app.getClientTransferBean();

		// Card text is always read with spaces removed (replace(" ", "")) before it is checked or
		// sent.
		FormatCardNumber.formatPin(editText2);
	}

	/**
	 * button2 validates and submits the order, button1 lists saved payees, and button3 opens the
	 * card view with request type 1.
	 */
	@Override
	public void onClick(View v) {
		// 点击更多
		if (v.getId() == QDPAYR.id.getId(packageName, "payplugin_transfer_button2")) {
			toNextView();
			// 点击添加收款人按钮
		} else if (v.getId() == QDPAYR.id.getId(packageName, "payplugin_transfer_button1")) {
			gotoBankListView();
			// 点击扫描银行卡
		} else if (v.getId() == QDPAYR.id.getId(packageName, "payplugin_transfer_button3")) {
			if (QDPayPluginApp.app.getQdTransferViewBean() != null) {
				// Clears the card number kept in the app-wide bean before the card view opens, so
				// a stale number is not reused.
				QDPayPluginApp.app.getQdTransferViewBean().setPayeeCardno("");
			}
			QDPluginGetCardView getCardNumberView = new QDPluginGetCardView(mainActivity, narViewController);
			getCardNumberView.setReqType(1);
			narViewController.pushViewController(getCardNumberView);
		}
	}

	// 点击跳转填入辅助费用详情view
	public void toGetAuxiliary() {
		// Applies the first seven checks of toNextView in the same order and stops at the first
		// failure; what 0 shows msg.obj as an alert, and what 105 starts the card query.
		String nameCardHoder = editText1.getText().toString();// 收款人姓名
		String cardNum = editText2.getText().toString().replace(" ", ""); // 收款人银行卡号
		String money = editText3.getText().toString(); // 转账金额

		Message msg = new Message();
		msg.what = 0;

		if (cardNum.equals("")) {

			msg.obj = "收款人银行卡号不能为空，请填写后再进行操作 ";

		} else if (cardNum.length() < 16 || !cardtype.equalsIgnoreCase("1")) {

			msg.obj = "您输入的银行卡号格式有误，请确认后再次输入 ";

		} else if (nameCardHoder.equals("")) {
			msg.obj = "收款人姓名不能为空，请填写后再进行操作 ";

		} else if (!Constants.cheakName(nameCardHoder)) {
			msg.obj = "您输入的收款人姓名格式有误，请确认后再次输入 ";

		} else if (money.equals("")) {
			msg.obj = "转账金额不能为空，请填写后再进行操作 ";

		} else if (!Constants.checkMoney(money)) {
			msg.obj = "您输入的金额有误，请确认后再次输入 ";

		} else if (Double.parseDouble(money) < 1) {
			msg.obj = "转账金额不能小于1元";

		} else {
			msg.what = 105;
		}
		handle.sendMessage(msg);
	}

	// 校验输入并提交转账订单
	private void toNextView() {
		// Copies every field into bean before validating, so bean holds the latest input even when
		// a check fails.
		String nameCardHoder = editText1.getText().toString();// 收款人姓名
		String cardNum = editText2.getText().toString().replace(" ", ""); // 收款人银行卡号
		String money = editText3.getText().toString(); // 转账金额
		// Dashes are removed from the payer phone before its length and format are checked.
		String payPhoneNum = editText4.getText().toString().replace("-", ""); // 付款人手机号码
		String receivablesPhoneNum = editText5.getText().toString();// 收款人手机号码
		String payplugin_transfer = payplugin_transfer_edittext7.getText().toString();
		bean.setPayeename(nameCardHoder);
		bean.setPayeeCardno(cardNum);
		bean.setTransfermoney(FormatMoney.getDeleteAmt(money));
		bean.setPayerPhone(payPhoneNum);
		bean.setPayeePhone(receivablesPhoneNum);
		bean.setPayplugin_transfer(payplugin_transfer);
		bean.setPayplugin_transfer(payplugin_transfer_edittext7.getText().toString());

		Message msg = new Message();
		msg.what = 0;

		if (cardNum.equals("")) {

			msg.obj = "收款人银行卡号不能为空，请填写后再进行操作 ";

		} else if (cardNum.length() < 16 || !cardtype.equalsIgnoreCase("1")) {

			msg.obj = "您输入的银行卡号格式有误，请确认后再次输入 ";

		} else if (nameCardHoder.equals("")) {
			msg.obj = "收款人姓名不能为空，请填写后再进行操作 ";

		} else if (!Constants.cheakName(nameCardHoder)) {
			msg.obj = "您输入的收款人姓名格式有误，请确认后再次输入 ";

		} else if (money.equals("")) {
			msg.obj = "转账金额不能为空，请填写后再进行操作 ";

		} else if (!Constants.checkMoney(money)) {
			msg.obj = "您输入的金额有误，请确认后再次输入 ";

		} else if (Double.parseDouble(money) < 1) {
			msg.obj = "转账金额不能小于1元";

		} else if (payplugin_transfer.equalsIgnoreCase("")) {
			msg.obj = "付款人姓名不能为空，请填写后再进行操作 ";

		} else if (!Constants.cheakName(payplugin_transfer)) {
			msg.obj = "您输入的付款人姓名格式有误，请确认后再次输入 ";

		} else if (payPhoneNum.equalsIgnoreCase("")) {
			msg.obj = "付款人手机号码不能为空，请填写后再进行操作 ";

		} else if (!(Constants.isValidMobileNo11(payPhoneNum) && payPhoneNum.length() >= 11)) {
			msg.obj = "您输入的手机号码格式有误，请确认后再次输入 ";

		} else {
			// The arrival-time checks run only after all field checks pass; they make sure a rate
			// was chosen for the same card and amount shown now.
			if (editText6.getText().toString().equals("")) {
				msg.obj = "到账时间未选择，请选择后再进行操作!";

			} else if (!editTextShouKuanCardNumber.equals(cardNum)) {
				msg.obj = "请重新选择到帐时间";

			} else if (!editTextMoney.equals(money)) {
				msg.obj = "请重新选择到帐时间 ";
			} else if (!isChecked) {

				msg.obj = "请阅读并同意《转账汇款业务协议》后再进行操作 ";
			} else {
				float imoney = Float.parseFloat(money);
				// The limit applies only when the app's max is positive; with max 50000, "60000"
				// shows the app's message, or the default text if that message is empty.
				if (qdApp().getMaxMoney() > 0) {
					if (imoney > qdApp().getMaxMoney()) {
						String moneyTooMuchMsg = qdApp().getMoneyTooMuchMsg();
						if ("".equals(moneyTooMuchMsg)) {
							moneyTooMuchMsg = "金额超出限制";
						}
						msg.obj = moneyTooMuchMsg;
					} else {
						// Fee and expected time come from the chosen liftChargeDetail entry,
						// overwriting the arrival text RadioOnClickRate stored from
						// queryCardInfoBean.
						String auxiliary_expenses = QDQueryCardInfoJsonParser.liftChargeDetail.get(seleteRate).getAuxiliary_Expenses();
						bean.setAuxiliary_expenses(auxiliary_expenses);
						bean.setArrivedesc(QDQueryCardInfoJsonParser.liftChargeDetail.get(seleteRate).getExpected_Time());
						msg.what = 102;
					}
				} else {
					String auxiliary_expenses = QDQueryCardInfoJsonParser.liftChargeDetail.get(seleteRate).getAuxiliary_Expenses();
					bean.setAuxiliary_expenses(auxiliary_expenses);
					bean.setArrivedesc(QDQueryCardInfoJsonParser.liftChargeDetail.get(seleteRate).getExpected_Time());
					msg.what = 102;
				}
			}
		}
		handle.sendMessage(msg);
	}

	/**
	 * Shared with the views this class pushes, so they see the values set here.
	 */
	private QDTransferViewBean bean = new QDTransferViewBean();

	/**
	 * Bound to the main looper, so messages posted from network callbacks and click paths change
	 * views on the UI thread.
	 */
	private Handler handle = new Handler(Looper.getMainLooper()) {

		public void handleMessage(Message msg) {

			switch (msg.what) {

				case 0:
					String text = msg.obj.toString();
					alert(text, null);
					break;
				// Puts this form back as the only child of the navigation layout.
				case 30:
					narViewController.getLinearLayout().removeAllViews();
					narViewController.getLinearLayout().addView(transferview);
					break;
				case 99:
					// Used when the query returned no bank name; the pushed view receives this
					// handler so it can post codes back into this switch.
					QDTransferBankMessageView view = new QDTransferBankMessageView(mainActivity,narViewController);
					view.setBean(bean);
					view.setCardInfo(queryCardInfoBean, handle);
					narViewController.pushViewController(view);
					break;
				case 100:

					// Items are the RateGroup labels built in queryCardInfoNet; choosing one is
					// handled by radioOnClickRate.
					AlertDialog ad2 = new AlertDialog.Builder(mainActivity).setTitle("请选择到账时间")
							.setSingleChoiceItems(RateGroup, radioOnClickRate.getIndex(), radioOnClickRate).create();
					ad2.show();
					break;

				case 105:
					queryCardInfoNet();
					break;

				case 102:
					// 请求参数数组固定为20项，末尾未用项为null
					String[] initParams = {QDQueryCardInfoJsonParser.liftChargeDetail.get(seleteRate).getUnique_identification(),
							bean.getPayplugin_transfer(),
							bean.getPaymoney(),
							Constants.getIMEI(),
							"transfer",
							bean.getPayerPhone(),
							queryCardInfoBean.getBank_Card_Type(),
							QDQueryCardInfoJsonParser.liftChargeDetail.get(seleteRate).getExemption_Amount(),
							bean.getPayeeCardno(),
							FormatMoney.getChangeAmt(bean.getTransfermoney()),
							QDQueryCardInfoJsonParser.liftChargeDetail.get(seleteRate).getAuxiliary_Expenses(),
							bean.getPayeename(),
							"--",
							Property.shanghumingcheng,
							queryCardInfoBean.getBankName(),
							"transfer",
							null,
							null,
							null,
							null};
					// A new task is created each time because an AsyncTask instance can execute
					// only once; the array positions must match what
					// QDTransferOrderRequest.qDTransferOrderRequest reads, and queryCardInfoBean
					// and seleteRate must already be set.
					taskDetailInquiry = new TaskDetailInquiry();
					taskDetailInquiry.execute(initParams);

					break;

				case NOBANKLIST:

					// Called with NOBANKLIST; bankList is not rebuilt on this path and keeps
					// whatever an earlier call left.
					QDTransactionBankListViewNew qdbanklist = new QDTransactionBankListViewNew(mainActivity,narViewController);
					qdbanklist.setBankList(bankList);
					qdbanklist.setListbean(listbean);
					narViewController.pushViewController(qdbanklist);
					break;

				case BANKLIST:

					QDTransactionBankListViewNew banklist = new QDTransactionBankListViewNew(mainActivity,narViewController);
					banklist.setBankList(bankList);
					banklist.setListbean(listbean);
					narViewController.pushViewController(banklist);
					break;

				case -1:
					// Shows the server's description from the last card query.
					alert(queryCardInfoBean.getDesc(), null);
					break;
			}
		}
	};


	@Override
	public void onShow() {
		super.onShow();
		narViewController.getButtonR().setVisibility(View.VISIBLE);
		narViewController.getButtonR().setText("更多");

		narViewController.getButtonL().setVisibility(View.VISIBLE);
		narViewController.getNavView().setText("转账汇款");
		narViewController.getButtonL().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});

		// The swiped card number and name are applied once and then cleared, so showing this view
		// again does not overwrite the user's edits.
		if(qdApp().getSwipeCardNumber()!=null && !"".equals(qdApp().getSwipeCardNumber())){
			editText2.setText(qdApp().getSwipeCardNumber());
			qdApp().setSwipeCardNumber("");
		}

		if(qdApp().getSwipeName()!=null && !"".equals(qdApp().getSwipeName())){
			editText1.setText(qdApp().getSwipeName());
			qdApp().setSwipeName("");
		}

		narViewController.getButtonR().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog ad2 = new AlertDialog.Builder(mainActivity).setTitle("更多") .setSingleChoiceItems(MoreGroup, radioOnClickMore.getIndex(), radioOnClickMore).create();
				ad2.show();
			}
		});
	}


	@Override
	public void onBack() {
		// If other views are on the stack it returns to the previous one; otherwise it reports a
		// cancel result with status "0" to the activity.
		if( narViewController.getVcStack().size()>1){
			// 返回view
			narViewController.popViewController();
		}else{
			// 发送空的结果数据
			mainActivity.sendTransferResult("0", "取消转账", "", "", "", "", "", "", "", "");
		}
	}

	// 点击添加收款人按钮

	public void gotoBankListView() {
		Message msg = new Message();
		msg.what = NOBANKLIST;
		// Reads saved payees of type 1 for this payee number; TaskDetailInquiry saves new payees
		// under the same key and type.
		listbean = Constants.getTransferBankList(clientTransferBean.getPayeeNo(), 1);

		if ((listbean != null) && listbean.size() > 0) {
			bankList = new ArrayList();
			for (int i = 0; i < listbean.size(); i++) {
				QDTransferViewBean tbean = listbean.get(i);
				String cardNo = "";
				if (tbean.getPayeeCardno() != null) {
					cardNo = tbean.getPayeeCardno();
					// Card numbers of 10 or more digits keep the first 6 and last 4, so
					// "6222021234567890" shows as "622202******7890"; shorter numbers are shown in
					// full.
					if (cardNo.length() >= 10) {
						cardNo = cardNo.substring(0, 6) + "******"
								+ cardNo.substring(cardNo.length() - 4, cardNo.length());
					}
				}
				String showmsgs = tbean.getPayeename() + "-" + cardNo;
				bankList.add(showmsgs);
			}
			msg.what = BANKLIST;
		}
		handle.sendMessage(msg);
	}

	public void queryCardInfoNet() {
		Constants.logwqs("queryCardInfoNet");
		showProgressDialog();
		// Sends the stripped card number, amount, signs and IMEI; the response is handled on the
		// callback below, which posts to the handler.
		QDQueryCardInfoRequest request = new QDQueryCardInfoRequest(mainActivity, this,
				clientTransferBean.getAppSign(),
				editText2.getText().toString().replace(" ", ""), clientTransferBean.getPayeeSign(),
				editText2.getText().toString().replace(" ", ""), "1",
				editText3.getText().toString(), Constants.getIMEI());
		request.setServerURL("https://api.transfer.example/entry.php");
		request.setReqMethod("POST");
		QDNet.getInstance().sendNetRequestAyn(request, new QDNetRequestListener() {
			@Override
			public void onResponse(QDNetResponse response) {
				queryCardInfoBean = (QDQueryCardInfoBean) ((QDQueryCardInfoResponse) response).getbean();
				int rescode = Integer.parseInt(queryCardInfoBean.getReturnCode());
				Log.e("QDTransferView","rescode:"+rescode);
				// Builds one label per liftChargeDetail entry, its account type followed by the
				// formatted fee, so RateGroup indexes match liftChargeDetail indexes.
				RateGroup = new String[QDQueryCardInfoJsonParser.liftChargeDetail.size()];
				for(int i = 0;i<RateGroup.length;i++){
					RateGroup[i] = QDQueryCardInfoJsonParser.liftChargeDetail.get(i).getAccount_Type()+
						"(手续费"+ FormatMoney.getMoney(QDQueryCardInfoJsonParser.liftChargeDetail.get(i).getAuxiliary_Expenses() )+")";
				}
				Message msg = new Message();
				QDTransferView.this.closeProgressDialog();
				// With code 1, a non-null card type and a bank name open the rate dialog, an empty
				// bank name opens the bank details view, and a null card type gets the debit-only
				// alert; codes other than 1 and -1 only close the progress dialog.
				switch (rescode) {
					case 1:

						if (queryCardInfoBean.getBank_Card_Type() != null) {
							if(queryCardInfoBean.getBankName()!= null && !"".equals(queryCardInfoBean.getBankName()) ){
								msg.what = 100;
								handle.sendMessage(msg);
							} else {
								msg.what = 99;
								handle.sendMessage(msg);
							}
						} else {
							msg.what = 0;
							msg.obj = "仅支持向借记卡转账!";
							handle.sendMessage(msg);
						}
						Log.e("QDTransferView","bean:"+ bean.toString());
						break;
					case -1:
						msg.what=-1;
						msg.obj = queryCardInfoBean.getDesc();
						handle.sendMessage(msg);
						break;
				}
			}
		});
	}

	/**
	 * 提交转账订单
	 *
	 */
	class TaskDetailInquiry extends AsyncTask<String, Integer, String> {

		/**
		 * Server result array: [0] is "1" on success, [1] holds the error text, [7] the app order
		 * id.
		 */
		String[] initResult;

		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			initResult = CustomerHttpClient.getResObject(Property.QDTransferOrder, "https://api.transfer.example/entry.php", QDTransferOrderRequest.qDTransferOrderRequest(params), mainActivity, "transfer", Constants.bussOrder);
			return "1";
		}

		protected void onProgressUpdate(Integer... progresses) {
		}

		/**
		 * A null result only closes the progress dialog, with no message.
		 */
		protected void onPostExecute(String result) {
			closeProgressDialog();
			if (initResult != null) {
				if (initResult[0].equals("1")) {

					// Saves the payee with type 1 under the payee number, so it appears in
					// gotoBankListView next time.
					Constants.saveBankList(bean.getPayeeBankName(),
							bean.getPayeeCardno(),
							bean.getPayeename(),
							bean.getPayeePhone(),
							bean.getPayerPhone(),
							"",
							"",
							"",
							"",
							"",
							"",
							"",
							clientTransferBean.getPayeeNo(),
							1
					);

					QDTransferConfirmMessageView view1 = new QDTransferConfirmMessageView(mainActivity,narViewController);

					clientTransferBean.setAppOrderid(initResult[7]);
					view1.setBean(bean);
					view1.setResultGroup(initResult);
					narViewController.pushViewController(view1);
				} else {
					alert(initResult[1], null);
				}
			}
		}

		/**
		 * Dismisses the shared Property.dialog rather than calling closeProgressDialog.
		 */
		protected void onCancelled() {
			Property.dialog.dismiss();
		}

	}

	class TaskIsAddAccountTransfer extends AsyncTask<String, Integer, String> {
		String[] initResult;
		protected void onPreExecute() {
			showProgressDialog();
		}
		@Override
		protected String doInBackground(String... params) {
			// Sends the protocol-account query; parameters are passed through to
			// QueryProtocolAccountRequest unchanged.
			initResult = CustomerHttpClient.getResObject(Property.QUERYPROTOCOLACCOUT, "https://api.transfer.example/entry.php", QueryProtocolAccountRequest.queryProtocolAccountRequest(params), mainActivity, "协议账户_查询", Constants.bussOrder);
			return "1";
		}
		protected void onProgressUpdate(Integer... progresses) {
		}
		protected void onPostExecute(String result) {
			closeProgressDialog();
			if (initResult != null) {
				// Success here is "0000", unlike the "1" that TaskDetailInquiry checks.
				if (initResult[0].equals("0000")) {
					if(initResult[2].equals("0")){//是否有正常可用协议0,无;1,有
						AddAccountTransferProtocolNoticeView addaccount = new AddAccountTransferProtocolNoticeView(mainActivity,narViewController);
						narViewController.pushViewController(addaccount);
					}else{
						AccountTransferProtocolListView account = new AccountTransferProtocolListView(mainActivity,narViewController);
						narViewController.pushViewController(account);
					}
				} else {
					alert(initResult[1], null);
				}
			}
		}

		protected void onCancelled() {
			Property.dialog.dismiss();
		}

	}

	class RadioOnClickMore implements DialogInterface.OnClickListener {

		private int index;

		public RadioOnClickMore(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		/**
		 * Index 0 opens the transfer questions, index 1 the protocol accounts. The dialog closes either way.
		 */
		public void onClick(DialogInterface dialog, int whichButton) {
			setIndex(whichButton);
			switch (index) {
				case 0:
					TransferQuestionView transferQuestionView= new TransferQuestionView(mainActivity,narViewController);
					transferQuestionView.setType(0);
					narViewController.pushViewController(transferQuestionView);
					break;
				case 1:
					taskIsAddAccountTransfer = new TaskIsAddAccountTransfer();
					// Passes the user id and access credentials, with four empty strings filling
					// the remaining request fields.
					taskIsAddAccountTransfer.execute(Constants.UserForID, Constants.AccessCredentials, "", "", "", "");
					break;
			}
			dialog.dismiss();
		}
	}

	class RadioOnClickRate implements DialogInterface.OnClickListener {
		private int index;

		public RadioOnClickRate(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		/**
		 * Stores the chosen index, shows the arrival-time row, fills the field and expected time,
		 * snapshots amount and card number for toNextView, and copies fee, total payment, amount
		 * and bank name into bean.
		 */
		public void onClick(DialogInterface dialog, int whichButton) {
			setIndex(whichButton);
			payplugin_transfer_re.setVisibility(View.VISIBLE);
			seleteRate = index;
			editText6.setText(RateGroup[index]);
			payplugin_transfer_data.setText(QDQueryCardInfoJsonParser.liftChargeDetail.get(index).getExpected_Time());
			editTextMoney = editText3.getText().toString();
			editTextShouKuanCardNumber = editText2.getText().toString().replace(" ", "");
			bean.setPayeeBankName(queryCardInfoBean.getBankName());

            bean.setHandlingmoney(QDQueryCardInfoJsonParser.liftChargeDetail.get(seleteRate).getAuxiliary_Expenses());
			bean.setPaymoney(QDQueryCardInfoJsonParser.liftChargeDetail.get(seleteRate).getTotal_Payment());
			bean.setTransfermoney(FormatMoney.getDeleteAmt(editText3.getText().toString()));
			bean.setArrivedesc(queryCardInfoBean.getExpected_Time());
			dialog.dismiss();

		}
	}

}
