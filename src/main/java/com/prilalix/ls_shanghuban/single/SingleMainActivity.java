/*
 * Numeric keypad screen for entering one charge amount. Each tap edits the StringBuffer sbmoney,
 * then mon() trims it to the allowed shape (at most 9 characters, one dot, two decimals, no
 * leading zero on a whole number). The result is shown with a "¥" prefix in a field the system
 * keyboard cannot edit. Confirm checks the buffer and sends the displayed amount, without its
 * prefix, as the "money" extra to SingleActivity.
 */
package com.prilalix.ls_shanghuban.single;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.Property;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 单笔消费输入界面
 */
public class SingleMainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Points at the live instance; onDestroy clears it only if it still refers to that instance.
	 */
	public static SingleMainActivity singleMainActivity;
	/**
	 * Raw typed characters and the only source of the amount; mon receives this same object, so
	 * edits through either name change both.
	 */
	StringBuffer sbmoney;
	Button singlemain_1;
	Button singlemain_2;
	Button singlemain_3;
	Button singlemain_4;
	Button singlemain_5;
	Button singlemain_6;
	Button singlemain_7;
	Button singlemain_8;
	Button singlemain_9;
	Button singlemain_dian;
	Button singlemain_0;
	LinearLayout singlemain_del;
	Button single_del_btn;
	Button single_back;
	EditText singlemain_money;
	Button single_sure_btn;
	Button single_clear_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, which is why it comes
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singlemain);
		singleMainActivity = this;
		sbmoney = new StringBuffer();
		/**获取界面上的控件**/
		singlemain_money = (EditText) findViewById(R.id.singlemain_money);
		// With no input type and no focus the soft keyboard never appears; the field changes only
		// through setText at the end of onClick.
		singlemain_money.setInputType(InputType.TYPE_NULL);
		singlemain_money.setFocusable(false); //禁用
		singlemain_money.setOnClickListener(null);
		singlemain_money.setHint("请输入付款金额");
		
		singlemain_1 = (Button) findViewById(R.id.singlemain_1);//1
		singlemain_2 = (Button) findViewById(R.id.singlemain_2);//2
		singlemain_3 = (Button) findViewById(R.id.singlemain_3);//3
		singlemain_4 = (Button) findViewById(R.id.singlemain_4);//4
		singlemain_5 = (Button) findViewById(R.id.singlemain_5);//5
		singlemain_6 = (Button) findViewById(R.id.singlemain_6);//6
		singlemain_7 = (Button) findViewById(R.id.singlemain_7);//7
		singlemain_8 = (Button) findViewById(R.id.singlemain_8);//8
		singlemain_9 = (Button) findViewById(R.id.singlemain_9);//9
		singlemain_0 = (Button) findViewById(R.id.singlemain_0);//0
		singlemain_dian = (Button) findViewById(R.id.singlemain_dian);// 小数点
		single_back = (Button) findViewById(R.id.single_back);// 返回
		single_sure_btn = (Button) findViewById(R.id.single_sure_btn);// 确认
		single_del_btn = (Button) findViewById(R.id.single_del_btn);// 回退
		single_clear_btn = (Button)findViewById(R.id.single_clear_btn);//清空
		/**给页面控件设置监听器**/
		singlemain_1.setOnClickListener(this);
		singlemain_2.setOnClickListener(this);
		singlemain_3.setOnClickListener(this);
		singlemain_4.setOnClickListener(this);
		singlemain_5.setOnClickListener(this);	
		singlemain_6.setOnClickListener(this);
		singlemain_7.setOnClickListener(this);
		singlemain_8.setOnClickListener(this);
		singlemain_9.setOnClickListener(this);
		singlemain_0.setOnClickListener(this);
		singlemain_dian.setOnClickListener(this);
		single_back.setOnClickListener(this);
		single_sure_btn.setOnClickListener(this);
		single_del_btn.setOnClickListener(this);
		single_clear_btn.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// The identity check keeps a newer instance's reference from being cleared by an older
		// one.
		if (singleMainActivity == this) {
			singleMainActivity = null;
		}
		super.onDestroy();
	}
	/**
	 * 按钮点击事件
	 */
	public void onClick(View v) {
		// After every case, including back and confirm, control falls through to the mon() call
		// and the redraw below the switch.
		switch (v.getId()) {
		case R.id.single_back:// 退出
			this.finish();
			break;
		case R.id.singlemain_7:// 金额输入
			sbmoney.append("7");
			break;
		case R.id.singlemain_8:// 金额输入
			sbmoney.append("8");
			break;
		case R.id.singlemain_9:// 金额输入
			sbmoney.append("9");
			break;
		case R.id.single_clear_btn:// 清空
			sbmoney.setLength(0);
			break;
		case R.id.singlemain_4:// 金额输入
			sbmoney.append("4");
			break;
		case R.id.singlemain_5:// 金额输入
			sbmoney.append("5");
			break;
		case R.id.singlemain_6:// 金额输入
			sbmoney.append("6");
			break;
		case R.id.single_del_btn: {// 回退

			// On an empty buffer the delete key does nothing.
			int sbsize2 = sbmoney.length();
			if (sbsize2 > 0) {
				sbmoney.delete(sbsize2 - 1, sbsize2);
			}
			break;
		}
		case R.id.singlemain_1:// 金额输入
			sbmoney.append("1");
			break;
		case R.id.singlemain_2:// 金额输入
			sbmoney.append("2");
			break;
		case R.id.singlemain_3:// 金额输入
			sbmoney.append("3");
			break;
		case R.id.singlemain_0:// 金额输入
			sbmoney.append("0");
			break;
		case R.id.singlemain_dian: {// 点
			// The dot is appended without checks; mon removes a second one.
			sbmoney.append(".");
			break;
		}
		case R.id.single_sure_btn:// 点击确认按钮
			// Checks run on the raw buffer in order: empty, zero-like, then below 0.02.
			if (sbmoney.toString().equals("")) {
				Property.printToast(SingleMainActivity.this, "金额不能为空，请确认后再进行操作",
						5000);

			} else if (sbmoney.toString().equals(".")
					|| sbmoney.toString().equals("0")
					|| sbmoney.toString().equals("0.0")
					|| sbmoney.toString().equals("0.00")) {
				Property.printToast(SingleMainActivity.this, "您输入的金额有误，请确认后再进行操作", 5000);

			} else if (Double.valueOf(Property.StrToDouble(sbmoney.toString())
					.replace(",", "")) < 0.02) {
				Toast.makeText(SingleMainActivity.this, "您输入的金额不能小于0.02，请确认后再次输入",
						Toast.LENGTH_LONG).show();
			}

			else {// 不为空
				// Drops the first character, the "¥" added by the previous redraw, e.g. "¥12.5"
				// becomes "12.5"; the display already matches the buffer because mon ran on the
				// earlier tap.
				String moneyString = singlemain_money.getText().toString()
						.substring(1,
								singlemain_money.getText().toString().length());
				Intent intent = new Intent(SingleMainActivity.this,
						SingleActivity.class);
				intent.putExtra("money", moneyString);
				startActivity(intent);
			}

			break;
		}

		String money = mon(sbmoney);

		if (money.length() > 0) {
			// The prefix is added only to a non-empty amount, so an empty buffer shows the hint
			// instead.
			money = "\u00a5" + money;
		}
		
		singlemain_money.setText(money);
		singlemain_money.setCursorVisible(false);
	}

	/**
	 * 功能描述：以货币方式格式化浮点型数据。
	 * 
	 * @param str
	 *            浮点数字符串。
	 * @param digits
	 *            小数点后保留的位数。
	 * @return 货币格式化字符串。
	 */
	public String formatMoney(String str, int digits) {
		// Null, empty or "." gives "". With digits 2 the pattern is "###,###.##": "1234.5" becomes
		// "1,234.5", and "1234" becomes "1,234" followed by ".00".
		if (str == null || str.length() < 1 || str.equals("."))
			return "";
		double d = Double.parseDouble(str);
		NumberFormat nf;
		if (digits != 0) {
			StringBuffer fmt = new StringBuffer();
			int j = digits;
			fmt.append("###,###.");
			while (j > 0) {
				fmt.append("#");
				j--;
			}

			nf = new DecimalFormat(fmt.toString());
		} else {
			nf = new DecimalFormat("###,###");
		}

		String result = nf.format(d);

		// ".00" is added only when no fraction was printed, so a single decimal stays unpadded.
		if (result.indexOf(".") == -1) {
			result += ".00";
		}

		// Prefixes U+FFE5, the fullwidth yen sign, not the U+00A5 sign used on the display.
		return ("\uffe5" + result);
	}

	/**
	 * 统计字符串中特定字符（str的首字符）出现的次数
	 * 
	 * @param specter
	 */
	public static int getSpecterCount(String specter, String str) {
		int count = 0;
		// An empty str makes charAt(0) throw; e.g. specter "1.2.3" with str "." returns 2.
		char c = str.charAt(0);
		for (int i = 0; i < specter.length(); i++) {
			char tmp = specter.charAt(i);
			if (String.valueOf(c).equals(String.valueOf(tmp)))
				count++;
		}
		return count;
	}

	/**
	 * 拼接输入的金额
	 */
	public String mon(StringBuffer sBuffer) {
		// Called here with sbmoney itself, so sbsize1 and every delete refer to the same buffer
		// that is returned.
		String money = "";
		try {
			int sbsize1 = sbmoney.length();
			/**
			 * 限制输入长度不超过9位
			 */
			if (sBuffer.toString().length() > 9) {
				if (sbsize1 > 0) {
					sbmoney.delete(sbsize1 - 1, sbsize1);
				}
				money = sBuffer.toString();
				return money;
			}

			/**
			 * 控制不能输入两个小数点
			 */
			int posDot = sBuffer.indexOf(".");
			if (sBuffer.substring(posDot + 1, sBuffer.length()).indexOf(".") != -1) {
				sBuffer.delete(sBuffer.length() - 1, sBuffer.length());
				money = sBuffer.toString();
				return money;
			}

			/**
			 * 判断小数点后面能否输入两位小数
			 */
			int dotIndex = sBuffer.indexOf(".");
			if (dotIndex != -1) {
				// A leading "." becomes "0.", but dotIndex stays 0, so money becomes the whole
				// "0." of length 2 and passes unchanged.
				if (dotIndex == 0) {
					sBuffer.insert(0, 0).toString();
				}
				// Keeps the dot and the fraction, e.g. "1.234" gives ".234", to count the
				// decimals.
				money = sBuffer.substring(dotIndex, sBuffer.length());
			} else {
				/**
				 * 判断第一位输入首位为0不可用
				 */
				if (sBuffer.toString().subSequence(0, 1).equals("0")) {
					sbmoney.delete(sbsize1 - 1, sbsize1);
				}
			}

			if (money.length() > 3) {
				// More than two decimals: the character at dotIndex+3 is removed, so "1.234"
				// becomes "1.23".
				sBuffer.delete(dotIndex + 3, dotIndex + 4);
				money = sBuffer.toString();
				return money;
			}

		} catch (Exception e) {
			// Any exception returns the buffer as it stands, without further trimming.
			e.printStackTrace();
			money = sBuffer.toString();
			return money;
		} catch (java.lang.StackOverflowError e) {
			e.printStackTrace();
			money = sBuffer.toString();
			return money;
		}

		money = sBuffer.toString();
		return money;
	}

}
