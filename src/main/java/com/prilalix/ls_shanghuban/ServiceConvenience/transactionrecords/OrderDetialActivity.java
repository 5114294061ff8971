/*
 * Shows the detail screen for one transaction record by filling at most one of eight per-type
 * sections from a positional string array passed in the launching Intent. onCreate sets the layout
 * and calls init, which reads the extras, looks up every view, sets visibility for paid or unpaid
 * orders, picks the status string for the order type, and then calls changerModel. changerModel
 * sends each type to its own fill method. Each fill method hides the other seven sections, writes
 * its views from fixed array indexes, masks card numbers, sets needRePayMoney and stores an order
 * id in the static Property.TRADEID_VALUE. For game recharges, a dialog lists card rows taken from
 * the static OrdersDetailsResolve.orderDetial_GameBeans.
 */
package com.prilalix.ls_shanghuban.ServiceConvenience.transactionrecords;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.bean.OrderDetial_GameBean;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.resolve.OrdersDetailsResolve;
import com.prilalix.ls_shanghuban.tools.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All screen state lives in fields that init assigns. The fill methods read orderDetail,
 * orderStatusString, orderTypeString and tradeId, so they are only valid after init has set those
 * fields.
 */
public class OrderDetialActivity extends Activity {
	/**
	 * Order-type codes that changerModel compares against the parsed orderType extra. The status
	 * lookup in init uses the same numbers as literals, so changing a code here means changing
	 * that chain too. Code 4 has no constant, so such an order shows no section.
	 */
	public static final int receiptModel = 8;
	public static final int transferModel = 5;
	public static final int cardModel = 6;
	public static final int qgameModel = 3;
	public static final int phoneModel = 1;
	public static final int gameModel = 2;
	public static final int lifepamentModel = 7;
	public static final int relnameauthchargeMode = 9;

	/**
	 * The eight section containers are toggled so that at most one is visible. The row layouts
	 * inside them are hidden when the order is unpaid or when their field is empty.
	 */
	RelativeLayout phoneLayout,q_gamecharge_paycard_re, orderpayLayout, transferLayout, cardLayout, lifepaymentLayout,
			gameLayout, qgameLayout, relnameauth, transfer_paybank_re, transfer_paycard_re, card_paybank_re,
			card_paycard_re, phone_paycard_re, lifepamentpaycardLayout, gamepaycardLayout, relnameauth_bankcardno_rel,
			relnameauth_banktype_rel, relnameauth_bankname_rel, transfer_refund_re, card_refund_re;

	/**
	 * The onclick listener handles back, which finishes the activity, and gameSeePws, which opens
	 * the card dialog.
	 */
	Button back, card_refund_sure, transfer_refund_sure, relnameauth_refund_sure, gameSeePws, repayorders_btn;

	/**
	 * Credit card repayment detail views
	 */
	TextView cardStateText, cardOrdernoText, cardTimeText, cardNameText, cardNoText,
			cardReturnMoneyText, cardOtherMoneyText, cardPayCardText, cardPayBankText,
			cardPayeeBankName, cardCharge1Text;

	/**
	 * Transfer detail views
	 */
	TextView transferStateText, transferOrdernoText, transferTimeText, transferNameText,
			transferCardText, transferMoneyText,transferOtherMoney,transferPayCard,transferPayBank,transferPayeeBankName,transferCharge1;

	/**
	 * Phone recharge detail views
	 */
	TextView phoneStateText, phoneTimeText, phoneOrderNoText, phoneNumberText,
			phoneChargeAddressText, phoneBusinessText, phoneChargeMoneyText, phoneRechargeMoneyText,
			phonePayCardText, phonePayBankText, phoneCharge1Text;

	/**
	 * Views for the order-number payment section, filled by orderPayModel for type 8.
	 */
	TextView orderpay_state_value, orderpay_time_value, orderpay_orderno_value, orderpay_paymoney_value,
			orderpay_othermoney_value, orderpay_paycard_value, orderpay_paybank_value, orderpay_charge1_value;
	/**
	 * Views for the life payment section, filled by showLifePaymentModel for type 7, including the
	 * optional bill key value.
	 */
	TextView lifepaymentStateText, lifepayment_time_value,lifepaymentOrdernoText,lifepaymentTypeText,
			lifepaymentChargeAddressText, lifepaymentBusinessText, lifepaymentUserNameText, lifepaymentStartDateText,
			lifepaymentEndDateText, lifepaymentShouldPaymoney,lifepamentPaycardText,lifepamentPaybankText,
			lifepamentCharge1Text,lifepayment_billKey_value;
	/**
	 * Life payment rows that are shown or hidden one by one. The bill key, start date and end date
	 * rows depend on whether their array entry is empty, and the user name row is hidden in every
	 * case.
	 */
	RelativeLayout lifepayment_billKey_re, lifepayment_startdate, lifepayment_enddate,lifepayment_username;
	/**
	 * Views for the game recharge section (type 2), filled by showGameModel.
	 */
	TextView gamepaymentStateText, gamepaymentOrdernoText,gameOrderTime,gamepaymentNmaeText, gamepaymentChargeText, gamepaymentNumberText,
			gamepaymentChargemoneyText,gamepaymentCardnumbText, gamepaymentBankNameText, gamepaymentCharge1Text;
	/**
	 * Views for the real-name authentication charge section (type 9). Their bank rows are hidden
	 * when the matching entry is empty.
	 */
	TextView relnameauth_status_value,relnameauth_orderno_value,relnameauth_time_value,relnameauth_productname_value,
	relnameauth_paymoney_value,relnameauth_bankcardno_value,relnameauth_bankyype_value,relnameauth_bankname_value,
	relnameauth_charge1_value;

	/**
	 * Views for the direct game recharge section (type 3). These use the q_gamecharge ids, while
	 * showGameModel fills the game ids.
	 */
	TextView qgamepaymentStateText, qgamepaymentOrdernoText,q_game_time_text_value,qgamepaymentNmaeText,
	qgamepaymentChargeText, qgamepaymentNumberText,
			qgamepaymentChargemoneyText, qgamepaymentCharge1Text;
	TextView qgamepaymentCardnumbText, qgamepaymentBankNameText;

	EditText transfer_refund_name, card_refund_name, card_refund_paybank,transfer_refund_paybank,relnameauth_refund_name,relnameauth_refund_paybank;

	/**
	 * orderStatusString comes from a type-specific index of orderDetail in init. orderTypeString
	 * is the fixed label chosen in changerModel, and only the life payment section displays it.
	 */
	String orderStatusString, orderTypeString;
	/**
	 * orderType is parsed from a string extra. position is read from the Intent with a default of
	 * 0.
	 */
	int orderType, position;
	/**
	 * ispaid decides in init whether the repay button or the paying-card rows are shown. When the
	 * extra is absent it defaults to false, so the order is treated as unpaid.
	 */
	public boolean ispaid;
	/**
	 * Positional fields of one order, and the meaning of an index depends on the order type. Index
	 * 3 is the time in every fill method. Index 10, however, is the order number for cards and
	 * transfers, the end date for life payments and the bank for phone orders. Each fill method
	 * needs the array to reach its highest index, for example 18 for life payments.
	 */
	String[] orderDetail;
	/**
	 * Strings written by the fill methods. Amount fields whose source entry is empty hold "0.00"
	 * instead. needRePayMoney holds the amount each section treats as payable.
	 */
	String tradeId, cardReturnMoneyStr, cardOtherMoneyStr, gameReturnChargMoneyStr, gameReturnPayNumber,
			needRePayMoney, lifepamentCharge1TextStr, lifepaymentShouldPaymoneyStr, transferMoneyStr,
			transferOtherStr, refundNameStr, refundPayBankStr, phoneChargeMoneyStr, phoneRechargeMoneyStr,
			orderPayMoneyStr;
	/**
	 * Static row count for the game card dialog. It is not assigned in this class, and
	 * getArrayData reads exactly this many entries from orderDetial_GameBeans.
	 */
	public static int gamepaymentCarNumber;
	/**
	 * Rows for the card dialog. getArrayData rebuilds this list on each call, and the
	 * SimpleAdapter reads it.
	 */
	List<Map<String, Object>> list;
	/**
	 * Set from the static OrdersDetailsResolve.orderDetial_GameBeans each time dialog() runs, so
	 * it reflects that list at the time of the tap.
	 */
	ArrayList<OrderDetial_GameBean> orderDetial_GameBeans;
	/**
	 * One listener shared by several buttons, dispatching on view id. Ids without a case fall
	 * through to the default branch and nothing happens.
	 */
	public View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.lifepayment_back:
				finish();
				break;
			case R.id.seegamepws_btn:
				dialog();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView; Android throws if a feature
		// is requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.orderinfo_detail);
		back = (Button) findViewById(R.id.lifepayment_back);
		back.setOnClickListener(onclick);

		// init runs after setContentView because every findViewById call in it needs the inflated
		// orderinfo_detail layout.
		init();
	}

	private void init() {

		// If the orderDetail extra is missing, the array stays null and the first index read in
		// init or a fill method throws NullPointerException.
		orderDetail = this.getIntent().getStringArrayExtra("orderDetail");
		ispaid = this.getIntent().getBooleanExtra("ispaid", false);

		position = this.getIntent().getIntExtra("position", 0);
		// A missing or non-numeric orderType extra makes Integer.parseInt throw
		// NumberFormatException during onCreate.
		orderType = Integer.parseInt(this.getIntent().getStringExtra("orderType"));
		// tradeId is shown as the order number in the game and direct game sections. It is also
		// what the life payment, game and direct game sections store in TRADEID_VALUE.
		tradeId = getIntent().getStringExtra("tradeId");

		// Every section lives in the one orderinfo_detail layout, so all views are looked up here.
		// Each fill method then hides the sections that don't apply.
		cardLayout = (RelativeLayout) findViewById(R.id.card);
		phoneLayout = (RelativeLayout) findViewById(R.id.phone);
		transferLayout = (RelativeLayout) findViewById(R.id.transfer);
		lifepaymentLayout = (RelativeLayout) findViewById(R.id.lifepayment);
		gameLayout = (RelativeLayout) findViewById(R.id.game);
		qgameLayout = (RelativeLayout) findViewById(R.id.q);
		relnameauth=(RelativeLayout) findViewById(R.id.relnameauth);
		transferStateText = (TextView) findViewById(R.id.transfer_state_value);
		transferOrdernoText = (TextView) findViewById(R.id.transfer_orderno_value);
		transferTimeText = (TextView) findViewById(R.id.transfer_time_value);
		transferNameText = (TextView) findViewById(R.id.transfer_transfername_value);
		transferCardText = (TextView) findViewById(R.id.transfer_transfercard_value);
		transferMoneyText = (TextView) findViewById(R.id.transfer_money_value);
		transferOtherMoney = (TextView) findViewById(R.id.transfer_othermoney_value);
		transferPayCard = (TextView) findViewById(R.id.transfer_paycard_value);
		transferPayBank = (TextView) findViewById(R.id.transfer_paybank_value);
		transferCharge1 = (TextView) findViewById(R.id.transfer_charge1_value);
		transferPayeeBankName = (TextView) findViewById(R.id.transfer_payeebankname_value);
		transfer_paycard_re = (RelativeLayout) findViewById(R.id.transfer_paycard);
		transfer_paybank_re = (RelativeLayout) findViewById(R.id.transfer_paybank);

		cardStateText = (TextView) findViewById(R.id.card_state_value);
		cardOrdernoText = (TextView) findViewById(R.id.card_orderno_value);
		cardTimeText = (TextView) findViewById(R.id.card_time_value);
		cardNameText = (TextView) findViewById(R.id.card_transfername_value);
		cardNoText = (TextView) findViewById(R.id.card_cardno_value);
		cardReturnMoneyText = (TextView) findViewById(R.id.card_returnmoney_value);
		cardOtherMoneyText = (TextView) findViewById(R.id.card_othermoney_value);
		cardPayCardText = (TextView) findViewById(R.id.card_paycard_value);
		cardPayBankText = (TextView) findViewById(R.id.card_paybank_value);
		cardCharge1Text = (TextView) findViewById(R.id.card_charge1_value);
		cardPayeeBankName = (TextView) findViewById(R.id.card_payeebankname_value);
		card_paycard_re = (RelativeLayout) findViewById(R.id.card_paycard);
		card_paybank_re = (RelativeLayout) findViewById(R.id.card_paybank);

		phoneStateText = (TextView) findViewById(R.id.phone_state_value);
		phoneTimeText = (TextView) findViewById(R.id.phone_time_value);
		phoneOrderNoText = (TextView) findViewById(R.id.phone_orderno_value);
		phoneNumberText = (TextView) findViewById(R.id.phone_phonenumber_value);
		phoneChargeAddressText = (TextView) findViewById(R.id.phone_chargeaddress_value);
		phoneBusinessText = (TextView) findViewById(R.id.phone_business_value);
		phoneChargeMoneyText = (TextView) findViewById(R.id.phone_chargemoney_value);
		phoneRechargeMoneyText = (TextView) findViewById(R.id.phone_rechargemoney_value);
		phone_paycard_re = (RelativeLayout) findViewById(R.id.phone_paycard_re);
		phonePayCardText = (TextView) findViewById(R.id.phone_paycard_value);
		phonePayBankText = (TextView) findViewById(R.id.phone_paybank_value);
		phoneCharge1Text = (TextView) findViewById(R.id.phone_charge1_value);
		// Life payment
		lifepaymentStateText = (TextView) findViewById(R.id.lifepayment_state_value);
		lifepayment_time_value = (TextView) findViewById(R.id.lifepayment_time_value);
		lifepaymentOrdernoText = (TextView) findViewById(R.id.lifepayment_orderno_value);
		lifepaymentTypeText = (TextView) findViewById(R.id.lifepayment_type_value);
		lifepaymentChargeAddressText = (TextView) findViewById(R.id.lifepayment_chargeaddress_value);
		lifepaymentBusinessText = (TextView) findViewById(R.id.lifepayment_business_value);
		lifepayment_billKey_value = (TextView) findViewById(R.id.lifepayment_billKey_value);
		lifepaymentUserNameText = (TextView) findViewById(R.id.lifepayment_username_value);
		lifepaymentStartDateText = (TextView) findViewById(R.id.lifepayment_startdate_value);
		lifepaymentEndDateText = (TextView) findViewById(R.id.lifepayment_enddate_value);
		lifepaymentShouldPaymoney = (TextView) findViewById(R.id.lifepayment_shouldpaymoney_value);
		lifepamentPaycardText = (TextView) findViewById(R.id.lifepament_paycard_value);
		lifepamentPaybankText = (TextView) findViewById(R.id.lifepament_paybank_value);
		lifepamentCharge1Text = (TextView) findViewById(R.id.lifepament_charge1_value);
		lifepamentpaycardLayout = (RelativeLayout) findViewById(R.id.lifepament_paycard);
		lifepayment_username = (RelativeLayout)findViewById(R.id.lifepayment_username);
		lifepayment_startdate = (RelativeLayout)findViewById(R.id.lifepayment_startdate);
		lifepayment_enddate = (RelativeLayout)findViewById(R.id.lifepayment_enddate);
		lifepayment_billKey_re = (RelativeLayout)findViewById(R.id.lifepayment_billKey_re);

		// Game recharge
		gamepaymentStateText = (TextView) findViewById(R.id.game_state_value);
		gamepaymentOrdernoText = (TextView) findViewById(R.id.game_orderno_value);
		gameOrderTime  = (TextView) findViewById(R.id.game_time_text_value);
		gamepaymentNmaeText = (TextView) findViewById(R.id.game_name_value);
		gamepaymentChargeText = (TextView) findViewById(R.id.game_charge_value);
		gamepaymentNumberText = (TextView) findViewById(R.id.game_number_value);
		gamepaymentChargemoneyText = (TextView) findViewById(R.id.game_chargemoney_value);
		gamepaymentCardnumbText = (TextView) findViewById(R.id.game_paycard_value);
		gamepaymentBankNameText = (TextView) findViewById(R.id.game_bankname_value);
		gamepaymentCharge1Text = (TextView) findViewById(R.id.game_charge1_value);
		gamepaycardLayout = (RelativeLayout) findViewById(R.id.game_paycard);

		gameSeePws = (Button) findViewById(R.id.seegamepws_btn);
		gameSeePws.setOnClickListener(onclick);

		// Direct game recharge
		qgamepaymentStateText = (TextView) findViewById(R.id.q_gamecharge_state_value);
		qgamepaymentOrdernoText = (TextView) findViewById(R.id.q_gamecharge_orderno_value);
		q_game_time_text_value = (TextView) findViewById(R.id.q_game_time_text_value);
		qgamepaymentNmaeText = (TextView) findViewById(R.id.q_gamecharge_name_value);
		qgamepaymentChargeText = (TextView) findViewById(R.id.q_gamecharge_charge_value);
		qgamepaymentNumberText = (TextView) findViewById(R.id.q_gamecharge_number_value);
		qgamepaymentChargemoneyText = (TextView) findViewById(R.id.q_gamecharge_chargemoney_value);
		qgamepaymentCharge1Text = (TextView) findViewById(R.id.q_gamecharge_charge1_value);

		// Real-name authentication charge
		relnameauth_status_value=(TextView) findViewById(R.id.relnameauth_status_value);
		relnameauth_orderno_value=(TextView) findViewById(R.id.relnameauth_orderno_value);
		relnameauth_time_value=(TextView) findViewById(R.id.relnameauth_time_value);
		relnameauth_productname_value=(TextView) findViewById(R.id.relnameauth_productname_value);
		relnameauth_paymoney_value=(TextView) findViewById(R.id.relnameauth_paymoney_value);
		relnameauth_bankcardno_value=(TextView) findViewById(R.id.relnameauth_bankcardno_value);
		relnameauth_bankyype_value=(TextView) findViewById(R.id.relnameauth_bankyype_value);
		relnameauth_bankname_value=(TextView) findViewById(R.id.relnameauth_bankname_value);
		relnameauth_charge1_value=(TextView) findViewById(R.id.relnameauth_charge1_value);

		// Order number payment
		orderpayLayout = (RelativeLayout) findViewById(R.id.orderpay);
		orderpay_state_value=(TextView) findViewById(R.id.orderpay_state_value);
		orderpay_time_value=(TextView) findViewById(R.id.orderpay_time_value);
		orderpay_orderno_value=(TextView) findViewById(R.id.orderpay_orderno_value);
		orderpay_paymoney_value=(TextView) findViewById(R.id.orderpay_paymoney_value);
		orderpay_othermoney_value=(TextView) findViewById(R.id.orderpay_othermoney_value);
		orderpay_paycard_value=(TextView) findViewById(R.id.orderpay_paycard_value);
		orderpay_paybank_value=(TextView) findViewById(R.id.orderpay_paybank_value);
		orderpay_charge1_value=(TextView) findViewById(R.id.orderpay_charge1_value);



		// Real-name bank rows and direct game paying-card views. relNameAuthChargeModel toggles
		// the bank rows by field, and init toggles the paying-card row by paid state.
		relnameauth_bankcardno_rel=(RelativeLayout) findViewById(R.id.relnameauth_bankcardno_rel);
		relnameauth_banktype_rel=(RelativeLayout) findViewById(R.id.relnameauth_banktype_rel);
		relnameauth_bankname_rel=(RelativeLayout) findViewById(R.id.relnameauth_bankname_rel);
		q_gamecharge_paycard_re = (RelativeLayout) findViewById(R.id.q_gamecharge_paycard_re);
		qgamepaymentCardnumbText = (TextView) findViewById(R.id.q_gamecharge_paycard_value);
		qgamepaymentBankNameText = (TextView) findViewById(R.id.q_gamecharge_bankname_value);

		// Refund rows, inputs and confirm buttons for the transfer and card sections. Both confirm
		// buttons get the shared onclick listener.
		transfer_refund_re = (RelativeLayout) findViewById(R.id.transfer_refund_re);
		transfer_refund_name = (EditText) findViewById(R.id.transfer_refund_name);
		transfer_refund_paybank = (EditText) findViewById(R.id.transfer_refund_paybank);
		transfer_refund_sure = (Button) findViewById(R.id.transfer_refund_sure);
		transfer_refund_sure.setOnClickListener(onclick);
		card_refund_re = (RelativeLayout) findViewById(R.id.card_refund_re);
		card_refund_name = (EditText) findViewById(R.id.card_refund_name);
		card_refund_paybank = (EditText) findViewById(R.id.card_refund_paybank);
		card_refund_sure = (Button) findViewById(R.id.card_refund_sure);
		card_refund_sure.setOnClickListener(onclick);
		repayorders_btn = (Button) findViewById(R.id.repayorders);
		// Unpaid orders show the repay button and hide the paying-card and bank rows of the game,
		// life payment, transfer, card, direct game and phone sections. Paid orders do the
		// reverse. The password button is hidden in both branches; the type 2 check below runs
		// later, so it can still show the button.
		if (!ispaid) {

			repayorders_btn.setVisibility(View.VISIBLE);
			repayorders_btn.setOnClickListener(onclick);
			gamepaycardLayout.setVisibility(View.GONE);
			gameSeePws.setVisibility(View.GONE);
			lifepamentpaycardLayout.setVisibility(View.GONE);
			transfer_paycard_re.setVisibility(View.GONE);
			transfer_paybank_re.setVisibility(View.GONE);
			card_paycard_re.setVisibility(View.GONE);
			card_paybank_re.setVisibility(View.GONE);
			q_gamecharge_paycard_re.setVisibility(View.GONE);
			phone_paycard_re.setVisibility(View.GONE);

		} else {

			repayorders_btn.setVisibility(View.GONE);
			gamepaycardLayout.setVisibility(View.VISIBLE);
			gameSeePws.setVisibility(View.GONE);
			lifepamentpaycardLayout.setVisibility(View.VISIBLE);
			transfer_paycard_re.setVisibility(View.VISIBLE);
			transfer_paybank_re.setVisibility(View.VISIBLE);
			card_paycard_re.setVisibility(View.VISIBLE);
			card_paybank_re.setVisibility(View.VISIBLE);
			q_gamecharge_paycard_re.setVisibility(View.VISIBLE);
			phone_paycard_re.setVisibility(View.VISIBLE);
		}

		// The status text sits at a different index for each order type
		if (orderType == 1) {
			orderStatusString = orderDetail[12];
		}else if (orderType == 5) {
			orderStatusString = orderDetail[12];
		}else if(orderType == 6){
			orderStatusString = orderDetail[12];
		}else if(orderType == 7){
			orderStatusString=orderDetail[18];
		}else if(orderType == 8){
			orderStatusString=orderDetail[10];
		}else if(orderType == 9){
			orderStatusString=orderDetail[10];
		}else if(orderType == 3){
			orderStatusString=orderDetail[14];
		}else if(orderType == 2){
			orderStatusString=orderDetail[14];
			// For game recharges, index 2 is parsed as a numeric status code, and only code 3
			// shows the button that opens the card dialog. A non-numeric entry throws
			// NumberFormatException.
			int orderStatus=Integer.parseInt(orderDetail[2]);
			if (orderStatus==3) {
				gameSeePws.setVisibility(View.VISIBLE);
			}else {
				gameSeePws.setVisibility(View.GONE);
			}
		}

		// Must run last, because the fill methods read orderStatusString and the view fields
		// assigned above.
		changerModel();

	}
	/**
	 * Shows the detail layout that matches the order type.
	 */
	private void changerModel() {
		// Each case sets a fixed label and calls the matching fill method. The default case shows
		// nothing and leaves Property.TRADEID_VALUE as it was.
		switch (orderType) {
			case phoneModel:
				orderTypeString = "\u624b\u673a\u5145\u503c";
				showPhoneModel();
				break;
			case transferModel:
				orderTypeString = "\u8f6c\u8d26\u6c47\u6b3e";
				showTransferModel();
				break;
			case cardModel:
				orderTypeString = "\u4fe1\u7528\u5361\u8fd8\u6b3e";
				showCardModel();
				break;
			case gameModel:
				orderTypeString = "\u6e38\u620f\u5145\u503c";
				showGameModel();
				break;
			case qgameModel:
				orderTypeString = "\u6e38\u620f\u76f4\u5145";
				showQGameModel();
				break;
			case lifepamentModel:
				orderTypeString = "\u751f\u6d3b\u7f34\u8d39";
				showLifePaymentModel();
				break;
			case receiptModel:
				orderTypeString = "\u8ba2\u5355\u53f7\u4ed8\u6b3e";
				orderPayModel();
				break;
			case relnameauthchargeMode:
				orderTypeString = "\u5b9e\u540d\u8ba4\u8bc1\u6536\u8d39";
				relNameAuthChargeModel();
				break;
			default:
				break;
		}
	}
	/***
	 * Life payment details
	 */
	private void showLifePaymentModel() {
		// Every fill method uses the same pattern: its own section VISIBLE and the other seven
		// GONE. This way the result does not depend on the layout's initial visibilities.
		lifepaymentLayout.setVisibility(View.VISIBLE);
		cardLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		orderpayLayout.setVisibility(View.GONE);
		transferLayout.setVisibility(View.GONE);
		gameLayout.setVisibility(View.GONE);
		qgameLayout.setVisibility(View.GONE);
		relnameauth.setVisibility(View.GONE);
		lifepaymentStateText.setText(orderStatusString);
		// In this section, time comes from index 3, the order number from 13, the charge address
		// from 5 and the business from 6.
		lifepayment_time_value.setText(orderDetail[3]);
		lifepaymentOrdernoText.setText(orderDetail[13]);
		lifepaymentTypeText.setText(orderTypeString);
		lifepaymentChargeAddressText.setText(orderDetail[5]);
		lifepaymentBusinessText.setText(orderDetail[6]);

		// The bill key row appears only when index 17 is non-empty. Otherwise both the value view
		// and its row are hidden.
		if (!orderDetail[17].equals("")) {
			lifepayment_billKey_value.setText(orderDetail[17]);
			lifepayment_billKey_value.setVisibility(View.VISIBLE);
			lifepayment_billKey_re.setVisibility(View.VISIBLE);
		}else {
			lifepayment_billKey_value.setVisibility(View.GONE);
			lifepayment_billKey_re.setVisibility(View.GONE);
		}
		// The user name row is hidden in every case, although its text is still filled from index
		// 7.
		lifepayment_username.setVisibility(View.GONE);
		lifepaymentUserNameText.setText(orderDetail[7]);
		// Start and end dates come from indexes 9 and 10. When an entry is empty, its row is
		// hidden and its text is set to "--".
		if (!orderDetail[9].equals("")) {
			lifepayment_startdate.setVisibility(View.VISIBLE);
			lifepaymentStartDateText.setText(orderDetail[9]);
		}else {
			lifepayment_startdate.setVisibility(View.GONE);
			lifepaymentStartDateText.setText("--");
		}
		if (!orderDetail[10].equals("")) {
			lifepayment_enddate.setVisibility(View.VISIBLE);
			lifepaymentEndDateText.setText(orderDetail[10]);
		}else {
			lifepayment_enddate.setVisibility(View.GONE);
			lifepaymentEndDateText.setText("--");
		}

		// Index 12 is the payable amount. The card and bank rows are only handled inside this
		// branch, so when it is empty they keep the visibility init chose from ispaid.
		lifepaymentShouldPaymoneyStr = orderDetail[12];
		if (!lifepaymentShouldPaymoneyStr.equals("")) {
			lifepaymentShouldPaymoney.setText(Property.StrToDouble(lifepaymentShouldPaymoneyStr) + "\u5143");

			if (!orderDetail[14].equals("")) {
				// Index 14 is masked to its first six and last four characters; for example,
				// "6222021234567890" becomes "622202****7890". An entry shorter than six
				// characters makes substring throw StringIndexOutOfBoundsException.
				String paycard = orderDetail[14];
				if (!paycard.equals("")) {
					// Mask the card number, keeping the first six and last four digits
					paycard = paycard.substring(0, 6) + "****"
							+ paycard.substring(paycard.length() - 4, paycard.length());
					lifepamentPaycardText.setText(paycard);
				} else {
					lifepamentPaycardText.setText(paycard);
				}
			}else{
				// The card line and the bank line share one container, lifepamentpaycardLayout. An
				// empty card at 14 or an empty bank at 15 therefore hides both, overriding the
				// VISIBLE that init set for paid orders.
				lifepamentpaycardLayout.setVisibility(View.GONE);
			}
			if (!orderDetail[15].equals("")) {
				lifepamentPaybankText.setText(orderDetail[15]);
			}else{
				lifepamentpaycardLayout.setVisibility(View.GONE);
			}
			// The total line repeats the payable amount, so both lines show the same formatted
			// value. needRePayMoney keeps the raw string from index 12, not the formatted one.
			lifepamentCharge1TextStr = lifepaymentShouldPaymoneyStr;
			lifepamentCharge1Text.setText(Property.StrToDouble(lifepamentCharge1TextStr) + "\u5143");
			needRePayMoney = orderDetail[12];
		} else {
			// With no amount, "0.00" is formatted onto both lines and stored in needRePayMoney.
			// This path leaves the paying-card rows untouched.
			lifepaymentShouldPaymoneyStr = "0.00";
			lifepaymentShouldPaymoney.setText(Property.StrToDouble(lifepaymentShouldPaymoneyStr) + "\u5143");
			lifepamentCharge1Text.setText(Property.StrToDouble(lifepaymentShouldPaymoneyStr) + "\u5143");
			needRePayMoney = lifepaymentShouldPaymoneyStr;
		}
		// Life payment stores the Intent's tradeId, not an array entry, as the shared order id.
		Property.TRADEID_VALUE = tradeId;
	}

	/***
	 * Game recharge details
	 */
	private void showGameModel() {
		lifepaymentLayout.setVisibility(View.GONE);
		cardLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		orderpayLayout.setVisibility(View.GONE);
		transferLayout.setVisibility(View.GONE);
		gameLayout.setVisibility(View.VISIBLE);
		qgameLayout.setVisibility(View.GONE);
		relnameauth.setVisibility(View.GONE);
		gamepaymentStateText.setText(orderStatusString);
		// Game orders show tradeId as the order number instead of an array entry.
		gamepaymentOrdernoText.setText(tradeId);
		gameOrderTime.setText(orderDetail[3]);
		gamepaymentNmaeText.setText(orderDetail[4]);
		// Index 6 fills the charge line. An empty entry becomes "0.00" and is shown directly,
		// without going through StrToDouble.
		gameReturnChargMoneyStr = orderDetail[6];
		if (!gameReturnChargMoneyStr.equals("")) {
			gamepaymentChargeText.setText(Property.StrToDouble(gameReturnChargMoneyStr) + "\u5143");
		} else {
			gameReturnChargMoneyStr = "0.00";
			gamepaymentChargeText.setText(gameReturnChargMoneyStr + "\u5143");
		}
		// Index 5 is the paid amount. It fills the charge-money line and needRePayMoney, and
		// through needRePayMoney it also sets the total line at the end.
		gameReturnPayNumber = orderDetail[5];

		if (!gameReturnPayNumber.equals("")) {
			gamepaymentChargemoneyText.setText(Property.StrToDouble(gameReturnPayNumber) + "\u5143");
			needRePayMoney = orderDetail[5];
		} else {
			gameReturnPayNumber = "0.00";
			gamepaymentChargemoneyText.setText(gameReturnPayNumber + "\u5143");
			needRePayMoney = gameReturnPayNumber;
		}

		// Index 9 is the account number here, while the direct game section reads index 8.
		gamepaymentNumberText.setText(orderDetail[9]);
		// Index 7 is masked in the same six-plus-four way. An empty card string is shown as empty.
		String paycard = orderDetail[7];
		if (!paycard.equals("")) {
			paycard = paycard.substring(0, 6) + "****" + paycard.substring(paycard.length() - 4, paycard.length());
			gamepaymentCardnumbText.setText(paycard);
		} else {
			gamepaymentCardnumbText.setText(paycard);
		}
		// Index 11 is the bank name for game orders.
		gamepaymentBankNameText.setText(orderDetail[11]);
		// The total repeats needRePayMoney. For example, index 5 = "30" puts StrToDouble("30") on
		// both the charge-money line and the total line, and an empty index 5 puts
		// StrToDouble("0.00") on both.
		gamepaymentCharge1Text.setText(Property.StrToDouble(needRePayMoney) + "\u5143");

		Property.TRADEID_VALUE = tradeId;

	}

	/**
	 * Builds the card dialog from orderinfo_detail_gamepws_list but only shows it when
	 * OrdersDetailsResolve.orderDetial_GameBeans is non-null. The close button and any row tap
	 * dismiss it. setCancelable(false) turns off back-key cancel before outside-touch cancel is
	 * enabled.
	 */
	public void dialog() {
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.orderinfo_detail_gamepws_list, null);

		final Dialog dialog = new Dialog(OrderDetialActivity.this, R.style.dialog);
		dialog.setContentView(v);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		ListView orderinfoDetailGamepwslist = (ListView) v.findViewById(R.id.orderinfo_detail_gamepwslist);
		Button orderinfoDetailBtn = (Button) v.findViewById(R.id.orderinfo_detail_btn);
		orderinfoDetailBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Takes the static list reference at tap time, so the rows are whatever
		// OrdersDetailsResolve holds at that moment.
		orderDetial_GameBeans = OrdersDetailsResolve.orderDetial_GameBeans;

		if (orderDetial_GameBeans != null) {
			dialog.show();
			// Must run before the adapter is built, because it replaces the list field that the
			// adapter receives.
			getArrayData();

			// The from-keys car, mi and date must match the keys getArrayData puts in each map.
			// They bind by position to the number, key and date TextViews of the item layout.
			SimpleAdapter arrayAdapter = new SimpleAdapter(this, list, R.layout.orderinfo_detail_gamepws_item,
					new String[] { "car", "mi", "date" },
					new int[] { R.id.gamepws_carnum_value, R.id.gamepws_carpws_value, R.id.gamepws_date_value });
			orderinfoDetailGamepwslist.setAdapter(arrayAdapter);
			// Tapping any card row closes the dialog
			orderinfoDetailGamepwslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

					dialog.dismiss();
				}
			});
		}

	}

	/**
	 * Rebuilds list with one map per card, reading the first gamepaymentCarNumber beans in order.
	 * A count of zero gives an empty list. A count larger than orderDetial_GameBeans.size() makes
	 * get throw IndexOutOfBoundsException.
	 */
	public void getArrayData() {
		list = new ArrayList<Map<String, Object>>();

		for (int j = 0; j < gamepaymentCarNumber; j++) {
			Map<String, Object> map = new HashMap<String, Object>();

			map.put("car", orderDetial_GameBeans.get(j).getCardNumber());
			map.put("mi", orderDetial_GameBeans.get(j).getCardKey());
			map.put("date", orderDetial_GameBeans.get(j).getCardTime());
			list.add(map);
		}
	}

	/***
	 * Direct game recharge details
	 */
	private void showQGameModel() {
		lifepaymentLayout.setVisibility(View.GONE);
		cardLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		orderpayLayout.setVisibility(View.GONE);
		transferLayout.setVisibility(View.GONE);
		gameLayout.setVisibility(View.GONE);
		qgameLayout.setVisibility(View.VISIBLE);
		relnameauth.setVisibility(View.GONE);
		// Field for field the same as showGameModel, but the account number comes from index 8
		// instead of 9. The password button is not handled here.
		qgamepaymentStateText.setText(orderStatusString);
		qgamepaymentOrdernoText.setText(tradeId);
		q_game_time_text_value.setText(orderDetail[3]);
		qgamepaymentNmaeText.setText(orderDetail[4]);

		// Index 6 fills the charge line, falling back to "0.00" shown directly when empty.
		gameReturnChargMoneyStr = orderDetail[6];
		if (!gameReturnChargMoneyStr.equals("")) {
			qgamepaymentChargeText.setText(Property.StrToDouble(gameReturnChargMoneyStr) + "\u5143");
		} else {
			gameReturnChargMoneyStr = "0.00";
			qgamepaymentChargeText.setText(gameReturnChargMoneyStr + "\u5143");
		}
		// Index 5 drives the charge-money line, needRePayMoney and the total line, as in the game
		// section.
		gameReturnPayNumber = orderDetail[5];
		if (!gameReturnPayNumber.equals("")) {
			qgamepaymentChargemoneyText.setText(Property.StrToDouble(gameReturnPayNumber) + "\u5143");
			needRePayMoney = orderDetail[5];
		} else {
			gameReturnPayNumber = "0.00";
			qgamepaymentChargemoneyText.setText(gameReturnPayNumber + "\u5143");
			needRePayMoney = gameReturnPayNumber;
		}

		qgamepaymentNumberText.setText(orderDetail[8]);
		// Index 7 is the paying card, masked six-plus-four when non-empty.
		String paycard = orderDetail[7];
		if (!paycard.equals("")) {
			paycard = paycard.substring(0, 6) + "****" + paycard.substring(paycard.length() - 4, paycard.length());
			qgamepaymentCardnumbText.setText(paycard);
		} else {
			qgamepaymentCardnumbText.setText(paycard);
		}
		qgamepaymentBankNameText.setText(orderDetail[11]);
		// The total repeats needRePayMoney, so it matches the charge-money line.
		qgamepaymentCharge1Text.setText(Property.StrToDouble(needRePayMoney) + "\u5143");

		Property.TRADEID_VALUE = tradeId;
	}

	/***
	 * Credit card repayment details
	 */
	private void showCardModel() {
		lifepaymentLayout.setVisibility(View.GONE);
		cardLayout.setVisibility(View.VISIBLE);
		phoneLayout.setVisibility(View.GONE);
		orderpayLayout.setVisibility(View.GONE);
		transferLayout.setVisibility(View.GONE);
		gameLayout.setVisibility(View.GONE);
		qgameLayout.setVisibility(View.GONE);
		relnameauth.setVisibility(View.GONE);
		cardStateText.setText(orderStatusString);
		// Index 10 is the order number, and this method also stores it in TRADEID_VALUE, whereas
		// the game types store tradeId.
		cardOrdernoText.setText(orderDetail[10]);

		cardPayeeBankName.setText(orderDetail[11]);
		cardTimeText.setText(orderDetail[3]);
		cardNameText.setText(orderDetail[4]);
		// The card at index 5 is masked to its first six and last four characters. It needs at
		// least six characters for substring to succeed.
		String cardNoStr = orderDetail[5];
		if (!cardNoStr.equals("")) {
			cardNoStr = cardNoStr.substring(0, 6) + "****"
					+ cardNoStr.substring(cardNoStr.length() - 4, cardNoStr.length());
			cardNoText.setText(cardNoStr);
		} else {
			cardNoText.setText(cardNoStr);
		}

		// Amounts at 6 and 7 are shown as raw strings with the suffix, not formatted through
		// StrToDouble. Empty entries become "0.00".
		cardReturnMoneyStr = orderDetail[6];
		if (!cardReturnMoneyStr.equals("")) {
			cardReturnMoneyText.setText(cardReturnMoneyStr + "\u5143");
		} else {
			cardReturnMoneyStr = "0.00";
			cardReturnMoneyText.setText(cardReturnMoneyStr + "\u5143");
		}

		cardOtherMoneyStr = orderDetail[7];
		if (!cardOtherMoneyStr.equals("")) {
			cardOtherMoneyText.setText(cardOtherMoneyStr + "\u5143");
		} else {
			cardOtherMoneyStr = "0.00";
			cardOtherMoneyText.setText(cardOtherMoneyStr + "\u5143");
		}
		// The paying card at index 8 is shown as received, without masking, and the bank at index
		// 9 follows.
		String cardPayCardStr = orderDetail[8];
		cardPayCardText.setText(cardPayCardStr);
		cardPayBankText.setText(orderDetail[9]);
		// The total is Property.Stringadd of the return and other amounts. Both inputs are
		// non-empty here because empty entries were replaced by "0.00" above, and the result also
		// becomes needRePayMoney.
		String numStr = Property.Stringadd(cardReturnMoneyStr, cardOtherMoneyStr);

		cardCharge1Text.setText(numStr + "\u5143");

		needRePayMoney = numStr;
		Property.TRADEID_VALUE = orderDetail[10];
	}

	/***
	 * Transfer details
	 */
	private void showTransferModel() {
		lifepaymentLayout.setVisibility(View.GONE);
		cardLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		orderpayLayout.setVisibility(View.GONE);
		transferLayout.setVisibility(View.VISIBLE);
		gameLayout.setVisibility(View.GONE);
		qgameLayout.setVisibility(View.GONE);
		relnameauth.setVisibility(View.GONE);
		transferStateText.setText(orderStatusString);
		// Index 10 is the order number and TRADEID_VALUE; index 11 is the payee bank name.
		transferOrdernoText.setText(orderDetail[10]);
		transferPayeeBankName.setText(orderDetail[11]);
		transferTimeText.setText(orderDetail[3]);
		transferNameText.setText(orderDetail[4]);
		// The payee card at index 5 is masked six-plus-four.
		String transferCardStr = orderDetail[5];
		if (!transferCardStr.equals("")) {
			transferCardStr = transferCardStr.substring(0, 6) + "****"
					+ transferCardStr.substring(transferCardStr.length() - 4, transferCardStr.length());
			transferCardText.setText(transferCardStr);
		} else {

			transferCardText.setText(transferCardStr);
		}
		// The display goes through StrToDouble, but transferMoneyStr keeps the raw string, and
		// that raw value is what Stringadd receives below.
		transferMoneyStr = orderDetail[6];
		if (!transferMoneyStr.equals("")) {
			transferMoneyText.setText(Property.StrToDouble(transferMoneyStr) + "\u5143");
		} else {
			transferMoneyStr = "0.00";
			transferMoneyText.setText(transferMoneyStr + "\u5143");
		}
		// The other amount at index 7 follows the same rule: a formatted display, the raw string
		// kept, and "0.00" when empty.
		transferOtherStr = orderDetail[7];
		if (!transferOtherStr.equals("")) {
			transferOtherMoney.setText(Property.StrToDouble(transferOtherStr) + "\u5143");
		} else {
			transferOtherStr = "0.00";
			transferOtherMoney.setText(transferOtherStr + "\u5143");
		}

		// Unlike in the card section, the paying card at index 8 is masked here.
		String transferPayCardStr = orderDetail[8];
		if (!transferPayCardStr.equals("")) {
			transferPayCardStr = transferPayCardStr.substring(0, 6) + "****"
					+ transferPayCardStr.substring(transferPayCardStr.length() - 4, transferPayCardStr.length());
			transferPayCard.setText(transferPayCardStr);
		} else {
			transferPayCard.setText(transferPayCardStr);
		}

		transferPayBank.setText(orderDetail[9]);

		// The total and needRePayMoney both come from Stringadd of the two raw amounts, which are
		// never empty at this point.
		String numStr = Property.Stringadd(transferMoneyStr, transferOtherStr);
		transferCharge1.setText(numStr + "\u5143");
		needRePayMoney = numStr;
		Property.TRADEID_VALUE = orderDetail[10];
	}

	/**
	 * Order number payment details
	 */
	private void orderPayModel() {
		lifepaymentLayout.setVisibility(View.GONE);
		cardLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		orderpayLayout.setVisibility(View.VISIBLE);
		transferLayout.setVisibility(View.GONE);
		gameLayout.setVisibility(View.GONE);
		qgameLayout.setVisibility(View.GONE);
		relnameauth.setVisibility(View.GONE);
		orderpay_state_value.setText(orderStatusString);
		orderpay_time_value.setText(orderDetail[3]);
		// Index 4 is both the displayed order number and the stored TRADEID_VALUE.
		orderpay_orderno_value.setText(orderDetail[4]);
		orderpay_paybank_value.setText(orderDetail[8]);
		// The paying card is at index 7 in this section, masked six-plus-four; the bank is at
		// index 8.
		String transferCardStr = orderDetail[7];
		if (!transferCardStr.equals("")) {
			transferCardStr = transferCardStr.substring(0, 6) + "****"
					+ transferCardStr.substring(transferCardStr.length() - 4, transferCardStr.length());
			orderpay_paycard_value.setText(transferCardStr);
		} else {
			orderpay_paycard_value.setText(transferCardStr);
		}
		orderPayMoneyStr = orderDetail[6];
		if (!orderPayMoneyStr.equals("")) {
			orderpay_paymoney_value.setText(Property.StrToDouble(orderPayMoneyStr) + "\u5143");
		} else {
			orderPayMoneyStr = "0.00";
			orderpay_paymoney_value.setText(orderPayMoneyStr + "\u5143");
		}

		// Index 9 is formatted without an empty check, so StrToDouble receives whatever string is
		// there.
		orderpay_othermoney_value.setText(Property.StrToDouble(orderDetail[9]) + "\u5143");
		// The total shows only the payment amount from index 6; index 9 is displayed but not added
		// to the total or to needRePayMoney. orderPayMoneyStr is overwritten with the formatted
		// value, so needRePayMoney gets the formatted string.
		orderPayMoneyStr = Property.StrToDouble(orderPayMoneyStr);
		orderpay_charge1_value.setText(orderPayMoneyStr + "\u5143");

		needRePayMoney = orderPayMoneyStr;
		Property.TRADEID_VALUE = orderDetail[4];
	}

	/***
	 * Phone recharge details
	 */
	private void showPhoneModel() {
		lifepaymentLayout.setVisibility(View.GONE);
		cardLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.VISIBLE);
		orderpayLayout.setVisibility(View.GONE);
		transferLayout.setVisibility(View.GONE);
		gameLayout.setVisibility(View.GONE);
		qgameLayout.setVisibility(View.GONE);
		relnameauth.setVisibility(View.GONE);
		phoneStateText.setText(orderStatusString);
		phoneTimeText.setText(orderDetail[3]);
		// Index 9 is the order number and is stored as TRADEID_VALUE; the phone number is at 4 and
		// the charge address at 5.
		phoneOrderNoText.setText(orderDetail[9]);
		phoneNumberText.setText(orderDetail[4]);
		phoneChargeAddressText.setText(orderDetail[5]);
		// Replace the carrier code with its display name
		switch (Integer.parseInt(orderDetail[6])) {
			// Codes 0 to 4 each get a fixed label written back into orderDetail[6], replacing the
			// code in the array itself. Any other integer keeps its digits, and a non-numeric
			// entry makes Integer.parseInt throw NumberFormatException.
			case 0:
				orderDetail[6] = "\u4e2d\u56fd\u79fb\u52a8";
				break;

			case 1:
				orderDetail[6] = "\u4e2d\u56fd\u8054\u901a";
				break;

			case 2:
				orderDetail[6] = "\u4e2d\u56fd\u7535\u4fe1";
				break;
			case 3:
				orderDetail[6] = "\u8054\u901a\u56fa\u8bdd";
				break;

			case 4:
				orderDetail[6] = "\u7535\u4fe1\u56fa\u8bdd";
				break;
		}

		phoneBusinessText.setText(orderDetail[6]);
		// Index 7 is the charge amount, formatted when present and "0.00" when empty.
		phoneChargeMoneyStr = orderDetail[7];
		if (!phoneChargeMoneyStr.equals("")) {

			phoneChargeMoneyText.setText(Property.StrToDouble(phoneChargeMoneyStr) + "\u5143");
		} else {
			phoneChargeMoneyStr = "0.00";
			phoneChargeMoneyText.setText(phoneChargeMoneyStr + "\u5143");
		}
		// Index 8 is the recharge amount. It feeds needRePayMoney and the total line.
		phoneRechargeMoneyStr = orderDetail[8];
		if (!phoneRechargeMoneyStr.equals("")) {
			phoneRechargeMoneyText.setText(Property.StrToDouble(phoneRechargeMoneyStr) + "\u5143");
			needRePayMoney = orderDetail[8];
		} else {
			phoneRechargeMoneyStr = "0.00";
			phoneRechargeMoneyText.setText(phoneRechargeMoneyStr + "\u5143");
			needRePayMoney = phoneRechargeMoneyStr;
		}
		// For phone orders the bank is at index 10 and the paying card at 11, which is masked
		// six-plus-four when non-empty.
		phonePayBankText.setText(orderDetail[10]);
		String phonePayCardStr = orderDetail[11];
		if (!phonePayCardStr.equals("")) {
			phonePayCardStr = phonePayCardStr.substring(0, 6) + "****"
					+ phonePayCardStr.substring(phonePayCardStr.length() - 4, phonePayCardStr.length());
			phonePayCardText.setText(phonePayCardStr);
		} else {
			phonePayCardText.setText(phonePayCardStr);
		}
		// The total repeats the recharge amount from index 8, or "0.00" when that entry was empty.
		phoneCharge1Text.setText(Property.StrToDouble(phoneRechargeMoneyStr) + "\u5143");
		Property.TRADEID_VALUE = orderDetail[9];

	}

	/**
	 * Real-name authentication charge details
	 */
	public void relNameAuthChargeModel(){
		lifepaymentLayout.setVisibility(View.GONE);
		cardLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		orderpayLayout.setVisibility(View.GONE);
		transferLayout.setVisibility(View.GONE);
		gameLayout.setVisibility(View.GONE);
		qgameLayout.setVisibility(View.GONE);
		relnameauth.setVisibility(View.VISIBLE);

		relnameauth_status_value.setText(orderStatusString);
		// Index 4 is the order number; TRADEID_VALUE is set from the same entry right after.
		relnameauth_orderno_value.setText(orderDetail[4]);

		Property.TRADEID_VALUE = orderDetail[4];
		relnameauth_time_value.setText(orderDetail[3]);
		// Time comes from index 3 and the product name from index 5.
		relnameauth_productname_value.setText(orderDetail[5]);
		String relnameauthPaymoneyStr = orderDetail[6];
		// In ARGB, 0xffff0000 is opaque red. It is applied to the amount on every call, whether or
		// not the amount is empty.
		relnameauth_paymoney_value.setTextColor(0xffff0000);
		// Index 6 is the payable amount. needRePayMoney gets the raw string, or "0.00" when the
		// entry is empty.
		if (!relnameauthPaymoneyStr.equals("")) {

			relnameauth_paymoney_value.setText(Property.StrToDouble(relnameauthPaymoneyStr) + "\u5143");
			needRePayMoney = relnameauthPaymoneyStr;
		} else {
			relnameauthPaymoneyStr = "0.00";
			relnameauth_paymoney_value.setText(relnameauthPaymoneyStr + "\u5143");
			needRePayMoney = relnameauthPaymoneyStr;
		}
		// The bank card at index 7 is masked six-plus-four, and its row is shown only when the
		// entry is non-empty.
		String relnameauthbankcardnovalueStr = orderDetail[7];
		if (!relnameauthbankcardnovalueStr.equals("")) {
			relnameauth_bankcardno_rel.setVisibility(View.VISIBLE);
			relnameauthbankcardnovalueStr = relnameauthbankcardnovalueStr.substring(0, 6) + "****"
					+ relnameauthbankcardnovalueStr.substring(relnameauthbankcardnovalueStr.length() - 4, relnameauthbankcardnovalueStr.length());
			relnameauth_bankcardno_value.setText(relnameauthbankcardnovalueStr);
		} else {
			relnameauth_bankcardno_rel.setVisibility(View.GONE);
		}

		// The bank type (index 8) and bank name (index 9) rows each appear only when their entry
		// is non-empty.
		if (!orderDetail[8].equals("")) {
			relnameauth_banktype_rel.setVisibility(View.VISIBLE);
			relnameauth_bankyype_value.setText(orderDetail[8]);
		} else {
			relnameauth_banktype_rel.setVisibility(View.GONE);
		}

		if (!orderDetail[9].equals("")) {
			relnameauth_bankname_rel.setVisibility(View.VISIBLE);
			relnameauth_bankname_value.setText(orderDetail[9]);
		} else {
			relnameauth_bankname_rel.setVisibility(View.GONE);
		}

		// The total formats the same amount as the pay line, after the "0.00" substitution for an
		// empty entry.
		relnameauth_charge1_value.setText(Property.StrToDouble(relnameauthPaymoneyStr) + "\u5143");
	}

}
