/*
 * Shows the full details of one withdrawal record, read by index from
 * ExtractionPaymentRecordsActivity's static list using the "position" intent extra. onCreate binds
 * the views in setButton and then fills them in init, which closes the screen at once if the list
 * is null or the position lies past its end. Status "0" shows the expected arrival time, and "1"
 * shows the actual arrival time. Any other status hides the time row and shows the failure cause
 * instead.
 */
package com.prilalix.ls_shanghuban.accountdetails;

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

public class ExtractionPaymentRecordsDetailActivity extends Activity implements
		OnClickListener {
	Button extractionpaymentrecordsdetail_back;
	TextView extractionpaymentrecordsdetail_extractionmoney_context,
			extractionpaymentrecordsdetail_extractionaccount_context,
			extractionpaymentrecordsdetail_applicationtime_context,
			extractionpaymentrecordsdetail_extractioncondition_context,
			extractionpaymentrecordsdetail_timearrive_context,
			extractionpaymentrecordsdetail_error_context,
			extractionpaymentrecordsdetail_timearrive_text;
	RelativeLayout extractionpaymentrecordsdetail_timearrive_Re,
			extractionpaymentrecordsdetail_error_Re;
	/**
	 * Replaced in init by the intent extra.
	 */
	int position = 0;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.extractionpaymentrecordsdetail);
		// init writes into the views, so setButton must bind them first.
		setButton();
		init();
	}

	public void setButton() {
		extractionpaymentrecordsdetail_back = (Button) this
				.findViewById(R.id.extractionpaymentrecordsdetail_back);
		extractionpaymentrecordsdetail_extractionmoney_context = (TextView) this
				.findViewById(R.id.extractionpaymentrecordsdetail_extractionmoney_context);
		extractionpaymentrecordsdetail_extractionaccount_context = (TextView) this
				.findViewById(R.id.extractionpaymentrecordsdetail_extractionaccount_context);
		extractionpaymentrecordsdetail_applicationtime_context = (TextView) this
				.findViewById(R.id.extractionpaymentrecordsdetail_applicationtime_context);
		extractionpaymentrecordsdetail_extractioncondition_context = (TextView) this
				.findViewById(R.id.extractionpaymentrecordsdetail_extractioncondition_context);
		extractionpaymentrecordsdetail_timearrive_context = (TextView) this
				.findViewById(R.id.extractionpaymentrecordsdetail_timearrive_context);
		extractionpaymentrecordsdetail_timearrive_Re = (RelativeLayout) this
				.findViewById(R.id.extractionpaymentrecordsdetail_timearrive_Re);
		extractionpaymentrecordsdetail_timearrive_text=(TextView)this
				.findViewById(R.id.extractionpaymentrecordsdetail_timearrive_text);
		extractionpaymentrecordsdetail_error_Re = (RelativeLayout) this
				.findViewById(R.id.extractionpaymentrecordsdetail_error_Re);
		extractionpaymentrecordsdetail_error_context = (TextView) this
				.findViewById(R.id.extractionpaymentrecordsdetail_error_context);
		extractionpaymentrecordsdetail_back.setOnClickListener(this);
	}

	public void init() {
		intent = getIntent();
		// Falls back to 0 when the extra is absent.
		position = intent.getIntExtra("position", 0);
		// If the list is null or the index is past its end, the screen finishes, and return stops
		// any further lookup.
		if (ExtractionPaymentRecordsActivity.arrayExtractionPaymentRecordsBean == null
				|| position >= ExtractionPaymentRecordsActivity.arrayExtractionPaymentRecordsBean
						.size()) {
			finish();
			return;
		}
		extractionpaymentrecordsdetail_extractionmoney_context
				.setText(String
						.valueOf(ExtractionPaymentRecordsActivity.arrayExtractionPaymentRecordsBean
								.get(position).getAmountExtract())
						+ "元");
		// 银行名加卡号后四位，过长时换行
		String bankinfo = ExtractionPaymentRecordsActivity.arrayExtractionPaymentRecordsBean
				.get(position).getBankName()
				+ "("
				+ ExtractionPaymentRecordsActivity.arrayExtractionPaymentRecordsBean
						.get(position)
						.getCardNumber()
						.substring(
								ExtractionPaymentRecordsActivity.arrayExtractionPaymentRecordsBean
										.get(position).getCardNumber()
										.length() - 4,
								ExtractionPaymentRecordsActivity.arrayExtractionPaymentRecordsBean
										.get(position).getCardNumber().length())
				+ ")";
		// The card number needs at least four characters for the substring. A 16-character result
		// is split into its first 12 characters, a newline and the last 4; results of 14
		// characters or fewer stay on one line.
		if (bankinfo.length() > 14) {
			bankinfo = bankinfo.substring(0, 12) + "\n"
					+ bankinfo.substring(12, bankinfo.length());
		}
		extractionpaymentrecordsdetail_extractionaccount_context
				.setText(bankinfo);
		extractionpaymentrecordsdetail_applicationtime_context
				.setText(ExtractionPaymentRecordsActivity.arrayExtractionPaymentRecordsBean
						.get(position).getApplicationTime());
		// Status decides which time is shown, or whether the failure row replaces the time row.
		if (ExtractionPaymentRecordsActivity.arrayExtractionPaymentRecordsBean
				.get(position).getExtractionCondition().equals("0")) {
			extractionpaymentrecordsdetail_extractioncondition_context
					.setText("正在处理");
			// The label is set only for pending records; for successful ones it keeps the layout's
			// own text.
			extractionpaymentrecordsdetail_timearrive_text
					.setText("预计到帐时间：");
			extractionpaymentrecordsdetail_timearrive_context
					.setText(ExtractionPaymentRecordsActivity.arrayExtractionPaymentRecordsBean
							.get(position).getExpectedTime());
		} else if (ExtractionPaymentRecordsActivity.arrayExtractionPaymentRecordsBean
				.get(position).getExtractionCondition().equals("1")) {
			extractionpaymentrecordsdetail_extractioncondition_context
					.setText("提取成功");
			extractionpaymentrecordsdetail_timearrive_context
					.setText(ExtractionPaymentRecordsActivity.arrayExtractionPaymentRecordsBean
							.get(position).getDaoZhangTime());
		} else {
			extractionpaymentrecordsdetail_extractioncondition_context
					.setText("提取失败");
			// Only failures hide the arrival row and show the error row with its cause.
			extractionpaymentrecordsdetail_timearrive_Re.setVisibility(View.GONE);
			extractionpaymentrecordsdetail_error_Re.setVisibility(View.VISIBLE);
			extractionpaymentrecordsdetail_error_context
					.setText(ExtractionPaymentRecordsActivity.arrayExtractionPaymentRecordsBean
							.get(position).getFailureCauses());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.extractionpaymentrecordsdetail_back:
			// Back only finishes this screen, returning to the list.
			finish();
			break;
		}
	}
}
