/*
 * Shows the details of one sales record, picked by an index passed in the launching intent from
 * the static list SoldNoteActivity.arrayListSoldNoteBean. onCreate finds every view in setButton
 * and only then fills them in init, because init writes into those view fields. init also decides
 * which optional rows, the cancel/refund button, the entry-reversal prompt and the
 * urgent-settlement button appear. A click either closes the screen or starts the
 * urgent-settlement or cancel/refund screen, passing along the same index. While open, the
 * instance is published in a static field that is cleared in onDestroy.
 */
package com.prilalix.ls_shanghuban.soldnote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.R;

/**
 * 消费详情
 */
public class SoldNoteDetailActivity extends Activity implements OnClickListener {
	/**
	 * Static handle to the live instance, set in init and cleared in onDestroy, so other code can
	 * reach this screen while it is open.
	 */
	public static SoldNoteDetailActivity soldNoteDetailActivity;
	/**
	 * Index into SoldNoteActivity.arrayListSoldNoteBean. Every field shown and every extra sent on
	 * click is read from the record at this index.
	 */
	int position = 0;
	TextView ruxuchexiao;// 入账撤销提示信息
	// 借记卡金额、信用卡金额
	public static String jiejikamoney;
	public static String xinyongkamoney;

	/** 按钮 */
	Button soldnotedetail_back1;
	Button soldnotedetail_btn1;
	// 加急结算按钮
	Button soldnotedetail_btn2;
	// 标识能否加急结算
	public String immediatelyMark;

	/** 控件对象 */
	TextView soldnotedetail_merchartname_context;
	TextView soldnotedetail_merchartcode_context;
	TextView soldnotedetail_paymentcardtype_context;
	TextView soldnotedetail_paymentcardnumber_context;
	TextView soldnotedetail_paymentmoney_context;
	TextView soldnotedetail_transactionnumber_context;
	TextView soldnotedetail_data_context;
	TextView soldnotedetail_sellingcommission_context;
	TextView soldnotedetail_wealthvaluededuction_context;
	TextView soldnotedetail_transactionstatus_context;
	TextView soldnotedetail_settlementstatus_context;
	TextView soldnotedetail_settlementtime_context;
	TextView soldnotedetail_refundStatus_context;
	TextView soldnotedetail_refundamount_context;
	TextView soldnotedetail_settlementNotAmount_context;
	TextView soldnotedetail_yuqijiesuanshijian_context;
	TextView soldnotedetail_batchnumber_context;
	TextView soldnotedetail_vouchernumber_context;
	TextView soldnotedetail_terminalnumber_context;
	RelativeLayout soldnotedetail_refundStatus_re;
	RelativeLayout soldnotedetail_refundamount_re;
	RelativeLayout soldnotedetail_settlementtime_re;
	RelativeLayout soldnotedetail_settlementNotAmount_re;
	RelativeLayout soldnotedetail_yuqijiesuanshijian_re;

	/**
	 * Holds the launching intent after init, then is overwritten by each intent built in onClick.
	 */
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView. Requesting a window feature after the content is set
		// throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.soldnotedetail);
		// setButton has to come before init. init calls setText and setVisibility on the view
		// fields that setButton assigns, so reversing the order would leave them null.
		setButton();
		init();
	}

	@Override
	protected void onDestroy() {
		// Clears the static handle only if it still points at this instance, so a newer detail
		// screen that has already replaced it is not wiped when an older one is destroyed.
		if (soldNoteDetailActivity == this) {
			soldNoteDetailActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * Looks up every view from the soldnotedetail layout and registers this activity as click
	 * listener for the three buttons. No data is set here.
	 */
	public void setButton() {
		soldnotedetail_refundStatus_re=(RelativeLayout) findViewById(R.id.soldnotedetail_refundStatus_re);
		soldnotedetail_refundamount_re=(RelativeLayout) findViewById(R.id.soldnotedetail_refundamount_re);
		soldnotedetail_settlementtime_re=(RelativeLayout) findViewById(R.id.soldnotedetail_settlementtime_re);
		soldnotedetail_settlementNotAmount_re=(RelativeLayout) findViewById(R.id.soldnotedetail_settlementNotAmount_re);
		soldnotedetail_yuqijiesuanshijian_re=(RelativeLayout) findViewById(R.id.soldnotedetail_yuqijiesuanshijian_re);
		// 申请加急按钮
		soldnotedetail_btn2 = (Button) findViewById(R.id.soldnotedetail_btn2);
		// 入账撤销提示
		ruxuchexiao = (TextView) findViewById(R.id.ruxuchexiao);
		// 返回按钮
		soldnotedetail_back1 = (Button) findViewById(R.id.soldnotedetail_back1);
		// 商户名称
		soldnotedetail_merchartname_context = (TextView) findViewById(R.id.soldnotedetail_merchartname_context);
		// 商户编号
		soldnotedetail_merchartcode_context = (TextView) findViewById(R.id.soldnotedetail_merchartcode_context);
		// 支付卡类型和卡名称
		soldnotedetail_paymentcardtype_context = (TextView) findViewById(R.id.soldnotedetail_paymentcardtype_context);
		// 支付卡卡号
		soldnotedetail_paymentcardnumber_context = (TextView) findViewById(R.id.soldnotedetail_paymentcardnumber_context);
		// 支付金额
		soldnotedetail_paymentmoney_context = (TextView) findViewById(R.id.soldnotedetail_paymentmoney_context);
		// 交易流水号
		soldnotedetail_transactionnumber_context = (TextView) findViewById(R.id.soldnotedetail_transactionnumber_context);
		// 日期
		soldnotedetail_data_context = (TextView) findViewById(R.id.soldnotedetail_data_context);
		// 银联附加手续费
		soldnotedetail_sellingcommission_context = (TextView) findViewById(R.id.soldnotedetail_sellingcommission_context);
		// 财富值扣除
		soldnotedetail_wealthvaluededuction_context = (TextView) findViewById(R.id.soldnotedetail_wealthvaluededuction_context);
		// 交易状态
		soldnotedetail_transactionstatus_context = (TextView) findViewById(R.id.soldnotedetail_transactionstatus_context);
		// 结算状态
		soldnotedetail_settlementstatus_context = (TextView) findViewById(R.id.soldnotedetail_settlementstatus_context);
		// 结算时间
		soldnotedetail_settlementtime_context = (TextView) findViewById(R.id.soldnotedetail_settlementtime_context);
		// 退款状态
		soldnotedetail_refundStatus_context = (TextView) findViewById(R.id.soldnotedetail_refundStatus_context);
		// 退款金额
		soldnotedetail_refundamount_context = (TextView) findViewById(R.id.soldnotedetail_refundamount_context);
		// 未结算金额
		soldnotedetail_settlementNotAmount_context = (TextView) findViewById(R.id.soldnotedetail_settlementNotAmount_context);
		// 预期结算时间
		soldnotedetail_yuqijiesuanshijian_context = (TextView) findViewById(R.id.soldnotedetail_yuqijiesuanshijian_context);
		// 撤销交易/退款 按钮
		soldnotedetail_btn1 = (Button) findViewById(R.id.soldnotedetail_btn1);

		// All three buttons share the single onClick below, which tells them apart by view id.
		soldnotedetail_btn2.setOnClickListener(this);
		soldnotedetail_back1.setOnClickListener(this);
		soldnotedetail_btn1.setOnClickListener(this);
		
		// The batch, voucher and terminal views are looked up after the listeners are set. init
		// only needs them to exist before it runs.
		soldnotedetail_batchnumber_context=(TextView) findViewById(R.id.soldnotedetail_batchnumber_context);
		soldnotedetail_vouchernumber_context=(TextView) findViewById(R.id.soldnotedetail_vouchernumber_context);
		soldnotedetail_terminalnumber_context=(TextView) findViewById(R.id.soldnotedetail_terminalnumber_context);
	}

	public void init() {
		// Publishes this instance in the static field before any record data is read.
		soldNoteDetailActivity = SoldNoteDetailActivity.this;
		intent = getIntent();
		// Defaults to 0 when the extra is missing, so the first record in the list is shown in
		// that case.
		position = intent.getIntExtra("position", 0);
		// Not used to decide anything on this screen. It is only forwarded unchanged to whichever
		// screen onClick starts.
		immediatelyMark = intent.getStringExtra("immediatelyMark");

		// 商户名称
		soldnotedetail_merchartname_context
				.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
						.getMerchantName());
		// 商户编号
		soldnotedetail_merchartcode_context
				.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
						.getMerchantCode());
		// 支付卡类型和银行名称
		if(SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getPaymentCardType().equals("1")){
			// A card type of exactly "1" labels the bank name as a debit card. Every other value,
			// including unknown codes, falls to the credit card label.
			soldnotedetail_paymentcardtype_context.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
					.getPayBankName()+"(借记卡)");
		}else{
			soldnotedetail_paymentcardtype_context.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
					.getPayBankName()+"(信用卡)");
		}
		// Batch number is treated as blank when it is null, empty or the literal text "null", and
		// the row then shows "--". The voucher and terminal checks below follow the same rule.
		if(SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getBatchnumber()==null||SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getBatchnumber().equals("")||SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getBatchnumber().equals("null")){
			soldnotedetail_batchnumber_context.setText("--");
		}else{
			soldnotedetail_batchnumber_context.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
					.getBatchnumber());
		}
		if(SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getVouchernumber()==null||SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getVouchernumber().equals("")||SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getVouchernumber().equals("null")){
			soldnotedetail_vouchernumber_context.setText("--");
		}else{
			soldnotedetail_vouchernumber_context.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
					.getVouchernumber());
		}
		if(SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getTerminalnumber()==null||SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getTerminalnumber().equals("")||SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getTerminalnumber().equals("null")){
			soldnotedetail_terminalnumber_context.setText("--");
		}else{
			soldnotedetail_terminalnumber_context.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
					.getTerminalnumber());
		}
		// 支付卡卡号
		soldnotedetail_paymentcardnumber_context
				.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
						.getPayCardNumber());
		// 支付金额
		soldnotedetail_paymentmoney_context
				.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
						.getPayMoney() + "元");
		// 交易流水号
		soldnotedetail_transactionnumber_context
				.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
						.getTransactionNumber());
		// 日期
		soldnotedetail_data_context
				.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
						.getTransactionData());
		// 银联附加手续费
		soldnotedetail_sellingcommission_context.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
						.getSellingCommission() + "元");
		// 财富值扣除
		soldnotedetail_wealthvaluededuction_context
				.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
						.getWealthValueDeduction() + "点");
		// 交易状态
		soldnotedetail_transactionstatus_context
				.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
						.getTransactionStatus());
		// 结算状态
		if(SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getSettlementStatus().equals("2")){				
			// Only a settlement status of "2" counts as settled. Any other value shows the
			// unsettled text.
			soldnotedetail_settlementstatus_context.setText("已结算");
		}else{
			soldnotedetail_settlementstatus_context.setText("未结算");
		}
		// 结算时间
		if(SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getSettlementTime()==null||SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getSettlementTime().equals("")){
			// For these optional rows, a null or empty value hides the whole RelativeLayout row
			// rather than showing "--". Amount rows add the "元" suffix only when shown.
			soldnotedetail_settlementtime_re.setVisibility(View.GONE);
		}else{
			soldnotedetail_settlementtime_re.setVisibility(View.VISIBLE);
			soldnotedetail_settlementtime_context.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
					.getSettlementTime());
		}
		// 退款状态
		if(SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getRefundStatus()==null||SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getRefundStatus().equals("")){
			soldnotedetail_refundStatus_re.setVisibility(View.GONE);
		}else{
			soldnotedetail_refundStatus_re.setVisibility(View.VISIBLE);
			soldnotedetail_refundStatus_context
					.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
							.getRefundStatus());
		}
		// 退款金额
		if(SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getRefundAmount()==null||SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getRefundAmount().equals("")){
			soldnotedetail_refundamount_re.setVisibility(View.GONE);
		}else{
			soldnotedetail_refundamount_re.setVisibility(View.VISIBLE);
			soldnotedetail_refundamount_context
			.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
					.getRefundAmount() + "元");
		}
		// 未结算金额
		if(SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getSettlementNotAmount()==null||SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getSettlementNotAmount().equals("")){
			soldnotedetail_settlementNotAmount_re.setVisibility(View.GONE);
		}else{
			soldnotedetail_settlementNotAmount_re.setVisibility(View.VISIBLE);
			soldnotedetail_settlementNotAmount_context
			.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
					.getSettlementNotAmount() + "元");
		}
		// 预计结算时间
		if(SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getYuJiJieSuanDate()==null||SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getYuJiJieSuanDate().equals("")){
			soldnotedetail_yuqijiesuanshijian_re.setVisibility(View.GONE);
		}else{
			soldnotedetail_yuqijiesuanshijian_re.setVisibility(View.VISIBLE);
			soldnotedetail_yuqijiesuanshijian_context
			.setText(SoldNoteActivity.arrayListSoldNoteBean.get(position)
					.getYuJiJieSuanDate());
		}
		// The display-button code picks the action. "0" and any unrecognised value hide the
		// button, "1" shows it as cancel transaction and reveals the entry-reversal prompt, and
		// "2" shows it as refund. The same code is later sent as "type" when the button is
		// clicked.
		if (SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getDisplayButtonLogo().equals("0")) {
			soldnotedetail_btn1.setVisibility(View.GONE);
		} else if (SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getDisplayButtonLogo().equals("1")) {
			soldnotedetail_btn1.setVisibility(View.VISIBLE);
			soldnotedetail_btn1.setText("撤销交易");
			ruxuchexiao.setVisibility(View.VISIBLE);

		} else if (SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getDisplayButtonLogo().equals("2")) {
			soldnotedetail_btn1.setVisibility(View.VISIBLE);
			soldnotedetail_btn1.setText("退款");
		} else {
			soldnotedetail_btn1.setVisibility(View.GONE);
		}
		//判断入账撤销提示
		if(soldnotedetail_terminalnumber_context.getText().toString().equals("微信支付")){
			ruxuchexiao.setVisibility(View.GONE);
		}
		//当batchNumber为空的时候，ruxuchexiao也要隐藏
		if(SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getBatchnumber()==null||SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.getBatchnumber().equals("")){
			// A missing or empty batch number also hides the prompt. This overrides the visibility
			// set for code "1" above.
			ruxuchexiao.setVisibility(View.GONE);
		}
//		判断能否加急结算
		if(SoldNoteActivity.arrayListSoldNoteBean.get(position)
				.get可加急结算标识().equals("1")){
			// The urgent-settlement button appears only when the record's flag is exactly "1". The
			// immediatelyMark extra plays no part in this choice.
			soldnotedetail_btn2.setVisibility(View.VISIBLE);
		}else{
			soldnotedetail_btn2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//申请加急结算
		case R.id.soldnotedetail_btn2:
			// Reuses the intent field for the outgoing intent. It passes the list index and the
			// mark received at launch, so the next screen gets the same record position.
			intent = new Intent(SoldNoteDetailActivity.this,
					ImmediateSettlementActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("immediatelyMark", immediatelyMark);
			startActivity(intent);
			break;
		// 返回键
		case R.id.soldnotedetail_back1:
			// Closes this screen. onDestroy then clears the static handle.
			SoldNoteDetailActivity.this.finish();
			break;
		// 撤销交易/退款
		case R.id.soldnotedetail_btn1:
			// Starts the cancel/refund screen with the record's display-button code as "type", so
			// the code ("1" or "2") decides which action that screen receives.
			intent = new Intent(SoldNoteDetailActivity.this,
					CancelAndRefundActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("type", SoldNoteActivity.arrayListSoldNoteBean.get(position)
					.getDisplayButtonLogo());
			// Sends the unsettled amount exactly as stored, without the "元" suffix. It may be null
			// or empty when the unsettled row was hidden above.
			intent.putExtra("weijiesuan", SoldNoteActivity.arrayListSoldNoteBean.get(position).getSettlementNotAmount());
			intent.putExtra("immediatelyMark", immediatelyMark);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
