/*
 * Collects the payer's and payee's card numbers and names, and lets either card number be filled
 * by swiping a card. It validates all four fields and passes them to the AddPaymentCardCameraView
 * activity as a "group" extra. Swiping pushes a QDPluginGetCardView, and swipCard records which
 * button started it. Later, onShow copies the swiped number from qdApp() into the matching field
 * and clears it. mainActivity and narViewController are static, so the most recently constructed
 * instance sets them for all instances.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.ls_shanghuban.tools.FormatCardNumber;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.qdpayplugin.ui.view.QDPluginGetCardView;

/**
 * 添加付款人
 * 
 */
public class AddPpaymentCardView extends QDView implements OnClickListener {

	/**
	 * 布局
	 */
	View addPpaymentCardView;
	/**
	 * 引用当前类的变量
	 */
	public static QDPayPluginActivity mainActivity;

	/**
	 * Both static fields are assigned in the constructor after super(), and the click handlers
	 * read them to push views and start the activity.
	 */
	public static QDNarViewController narViewController;
	/**
	 * 付款人刷银行卡
	 */
	private Button payplugin_transfer_button3;
	/**
	 * 收款人刷银行卡
	 */
	private Button payplugin_transfer_button31;
	/**
	 * 付款人银行卡卡号
	 */
	private EditText payplugin_transfer_edittext2;
	/**
	 * 付款人姓名
	 */
	private EditText payplugin_transfer_edittext1;
	/**
	 * 收款人银行卡卡号
	 */
	private EditText payplugin_transfer_edittext21;
	/**
	 * 收款人姓名
	 */
	private EditText payplugin_transfer_edittext11;
	/**
	 * 提交
	 */
	private Button improveline_btn3;

	public AddPpaymentCardView(QDPayPluginActivity mainActivity,
			QDNarViewController narViewController) {
		super(mainActivity, narViewController);

		addPpaymentCardView = LayoutInflater.from(mainActivity).inflate(
				QDPAYR.layout.getId(packageName, "addppaymentcard"), null);
		setView(addPpaymentCardView);
		AddPpaymentCardView.mainActivity = mainActivity;
		AddPpaymentCardView.narViewController = narViewController;
		setButton();
		init();
	}

	/**
	 * 按钮初始化
	 */
	public void setButton() {
		payplugin_transfer_button3 = (Button) addPpaymentCardView
				.findViewById(QDPAYR.id.getId(packageName,
						"payplugin_transfer_button3"));
		payplugin_transfer_button31 = (Button) addPpaymentCardView
				.findViewById(QDPAYR.id.getId(packageName,
						"payplugin_transfer_button31"));
		payplugin_transfer_edittext2 = (EditText) addPpaymentCardView
				.findViewById(QDPAYR.id.getId(packageName,
						"payplugin_transfer_edittext2"));
		payplugin_transfer_edittext1 = (EditText) addPpaymentCardView
				.findViewById(QDPAYR.id.getId(packageName,
						"payplugin_transfer_edittext1"));
		payplugin_transfer_edittext21 = (EditText) addPpaymentCardView
				.findViewById(QDPAYR.id.getId(packageName,
						"payplugin_transfer_edittext21"));
		payplugin_transfer_edittext11 = (EditText) addPpaymentCardView
				.findViewById(QDPAYR.id.getId(packageName,
						"payplugin_transfer_edittext11"));
		improveline_btn3 = (Button) addPpaymentCardView
				.findViewById(QDPAYR.id.getId(packageName, "improveline_btn3"));
		payplugin_transfer_button3.setOnClickListener(this);
		payplugin_transfer_button31.setOnClickListener(this);
		improveline_btn3.setOnClickListener(this);

	}

	/**
	 * 0 routes a swiped number to the payer field and any other value to the payee field; the
	 * default is the payer.
	 */
	int swipCard = 0;

	/**
	 * 初始化
	 */
	public void init() {

		// Both card fields get the same input formatting, and the validation and space stripping
		// in onClick work on that formatted text.
		FormatCardNumber.formatPin(payplugin_transfer_edittext2);
		FormatCardNumber.formatPin(payplugin_transfer_edittext21);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == QDPAYR.id.getId(packageName,
				"payplugin_transfer_button3")) {

			// This flag has to be set before the card view is pushed, because onShow reads it
			// after that view returns.
			swipCard = 0;

			QDPluginGetCardView getCardNumberView = new QDPluginGetCardView(mainActivity,
					narViewController);
			getCardNumberView.setReqType(1);
			narViewController.pushViewController(getCardNumberView);
		} else if (v.getId() == QDPAYR.id.getId(packageName,
				"payplugin_transfer_button31")) {

			swipCard = 1;

			QDPluginGetCardView getCardNumberView = new QDPluginGetCardView(mainActivity,
					narViewController);
			getCardNumberView.setReqType(1);
			narViewController.pushViewController(getCardNumberView);
		} else if (v.getId() == QDPAYR.id.getId(packageName,
				"improveline_btn3")) {
			// The checks run in this order: payer card, payer name, payee card, payee name, then
			// that the two cards differ. The first failure shows an alert and stops, so only one
			// message appears per press.
			if (payplugin_transfer_edittext2.getText().toString().trim() != null
					&& !payplugin_transfer_edittext2.getText().toString().trim()
							.equals("")) {
				// The length is measured before spaces are removed. For example, 16 digits with
				// three spaces is 19 characters and passes, while the same 16 digits without
				// spaces is 16 characters and is rejected.
				if (payplugin_transfer_edittext2.getText().toString().trim()
						.length() < 19) {
					alert("您输入的付款人银行卡号格式有误，请确认后再次输入！", null);
				} else {
					if (payplugin_transfer_edittext1.getText().toString()
							.trim() != null
							&& !payplugin_transfer_edittext1.getText()
									.toString().trim().equals("")) {
						if (!Constants
								.cheakName(payplugin_transfer_edittext1
										.getText().toString().trim())) {
							alert("您输入的付款人姓名格式有误，请确认后再次输入！", null);
						} else {

							if (payplugin_transfer_edittext21.getText()
									.toString().trim() != null
									&& !payplugin_transfer_edittext21.getText()
											.toString().trim().equals("")) {
								if (payplugin_transfer_edittext21.getText()
										.toString().trim().length() < 19) {
									alert("您输入的收款人银行卡号格式有误，请确认后再次输入！",
											null);
								} else {
									if (payplugin_transfer_edittext11.getText()
											.toString().trim() != null
											&& !payplugin_transfer_edittext11
													.getText().toString()
													.trim().equals("")) {
										if (!Constants
												.cheakName(payplugin_transfer_edittext11
														.getText().toString()
														.trim())) {
											alert("您输入的收款人姓名格式有误，请确认后再次输入！",
													null);
										} else {
											// This compares the trimmed text as typed, including
											// any spaces.
											if (payplugin_transfer_edittext2
													.getText()
													.toString()
													.trim()
													.equals(payplugin_transfer_edittext21
															.getText()
															.toString().trim())) {
												alert("收款人银行卡号不能与付款人银行卡号相同！",
														null);
											} else {
												// Only slots 0 to 3 are filled: payer card without
												// spaces, payer name, payee card without spaces,
												// payee name. Slots 4 to 9 stay null.
												String[] group = new String[10];
												group[0] = payplugin_transfer_edittext2
														.getText()
														.toString()
														.trim()
														.replace(" ", "");
												group[1] = payplugin_transfer_edittext1
														.getText().toString()
														.trim();
												group[2] = payplugin_transfer_edittext21
														.getText()
														.toString()
														.trim()
														.replace(" ", "");
												group[3] = payplugin_transfer_edittext11
														.getText().toString()
														.trim();

												// Unlike the swipe flow, this leaves the plugin's
												// view controller and starts a separate activity.
												Intent intent = new Intent(
														mainActivity, AddPaymentCardCameraView.class);
												intent.putExtra("group", group);
												mainActivity
														.startActivity(intent);

											}

										}
									} else {
										alert("收款人姓名不能为空，请填写后再进行操作！", null);
									}
								}
							} else {
								alert("收款人银行卡号不能为空，请填写后再进行操作！", null);
							}
						}
					} else {
						alert("付款人姓名不能为空，请填写后再进行操作！", null);
					}
				}
			} else {
				alert("付款人银行卡号不能为空，请填写后再进行操作！", null);
			}

		}

	}

	@Override
	public void onShow() {
		super.onShow();
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		narViewController.getButtonL().setVisibility(View.VISIBLE);
		// 设置标题内容
		narViewController.getNavView().setText("转账协议账户");

		narViewController.getButtonL().setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						onBack();
					}
				});

		// The swiped number is reset to "" after it is used, so a later onShow does not fill it in
		// again.
		if (qdApp().getSwipeCardNumber() != null
				&& !"".equals(qdApp().getSwipeCardNumber())) {

			if (swipCard == 0) {
				payplugin_transfer_edittext2.setText(qdApp()
						.getSwipeCardNumber());
				qdApp().setSwipeCardNumber("");
			} else {
				payplugin_transfer_edittext21.setText(qdApp()
						.getSwipeCardNumber());
				qdApp().setSwipeCardNumber("");
			}

		}
	}

}
