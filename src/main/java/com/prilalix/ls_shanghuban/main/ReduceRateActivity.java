/*
 * Offers two options beside a back button: increasing the amount opens SelectSaleTypeActivity, and
 * reducing the rate opens SingleActivity with a fixed amount. On creation it binds the views, then
 * recolours the tail of the instruction text and publishes itself through a static field that
 * onDestroy clears.
 */
package com.prilalix.ls_shanghuban.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.salesquery.SelectSaleTypeActivity;
import com.prilalix.ls_shanghuban.single.SingleActivity;

public class ReduceRateActivity extends Activity implements View.OnClickListener {
	public static ReduceRateActivity reduceRateActivity = null;
	private Button increase_amount, reduce_rate, back_btn;
	private TextView instruction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reduce_rate);

		setButton();
		// Must follow setButton, because init reads the instruction view that setButton looks up.
		init();
	}

	private void setButton() {
		instruction = (TextView) findViewById(R.id.instruction);
		increase_amount = (Button) findViewById(R.id.increase_amount);
		reduce_rate = (Button) findViewById(R.id.reduce_rate);
		back_btn = (Button) findViewById(R.id.back_btn);

		increase_amount.setOnClickListener(this);
		reduce_rate.setOnClickListener(this);
		back_btn.setOnClickListener(this);
	}

	private void init() {
		reduceRateActivity = this;

		// 将一段文本中的某几个字改成不同的颜色
		String modifyStr = instruction.getText().toString();
		int length = modifyStr.length();
		SpannableStringBuilder style = new SpannableStringBuilder(modifyStr);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
		// Colours the last five characters red; for a 12-character text the span covers indexes 7
		// to 11. Text shorter than five characters gives a negative start, which setSpan rejects
		// with an exception.
		style.setSpan(redSpan, length - 5, length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		instruction.setText(style);
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points at this instance, so destroying an older instance does
		// not wipe a newer instance's reference.
		if (reduceRateActivity == this) {
			reduceRateActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.reduce_rate, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		case R.id.increase_amount:
			Intent intent = new Intent(this, SelectSaleTypeActivity.class);
			startActivity(intent);
			break;

		case R.id.reduce_rate:
			Intent to_prilalix = new Intent(this, SingleActivity.class);
			// The amount goes as the string "50" and to_prilalix as the int 1; SingleActivity reads
			// both extras.
			to_prilalix.putExtra("money", "50");
			to_prilalix.putExtra("to_prilalix", 1);
			startActivity(to_prilalix);
			break;
		}
	}

}
