/*
 * Android screen that withdraws a merchant's available payment to one of their bank cards.
 * onCreate binds the views, then init() runs TaskExtractionPayment to load the cards, the
 * withdrawable amount and the automatic-transfer state; its result fills cardNumberGroup,
 * position, isPhoto and extractionType, which the click handlers read later. next() checks the
 * amount and card, then runs TaskWithdrawDeposit, which opens a photograph screen or a detail
 * screen depending on isPhoto. TaskExtractionBtn toggles automatic transfer. Each task shows
 * Property.Dialog before its request and dismisses Property.dialog afterwards, and code "0019"
 * sends the user back to login.
 */
package com.prilalix.ls_shanghuban.extractionpayment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.accountdetails.ExtractionPaymentRecordsActivity;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.ExtractionBtnRequest;
import com.prilalix.ls_shanghuban.request.ExtractionPaymentRequest;
import com.prilalix.ls_shanghuban.request.WithdrawDepositRequest;
import com.prilalix.ls_shanghuban.resolve.ExtractionPaymentResolve;
import com.prilalix.ls_shanghuban.tools.FormatMoney;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.main.R;

public class ExtractionPaymentActivity extends Activity implements View.OnClickListener {
	TaskExtractionPayment taskExtractionPayment;// 业务请求
	TaskWithdrawDeposit taskWithdrawDeposit;// 任务
	TaskExtractionBtn taskExtractionBtn;

	Intent intent;

	/**
	 * Remembers the checked item of the card dialog; it starts at 0 and is moved to the priority
	 * card once the cards load.
	 */
	private RadioOnClickCardNumber radioOnClickCardNumber = new RadioOnClickCardNumber(0);
	/**
	 * Built from ExtractionPaymentResolve.arrayList in the same order, so index i names the same
	 * card in both; null until the first successful load.
	 */
	String[] cardNumberGroup = null; // 可提现银行卡尾号数组

	/**
	 * Index into ExtractionPaymentResolve.arrayList of the chosen card, read by next() and by the
	 * records button.
	 */
	int position = 0;
	/**
	 * Read from the "type" intent extra, defaulting to 0, and passed on to the next screen after a
	 * withdrawal.
	 */
	int type = 0; //0.正常提现，1.引导提现

	/**
	 * Filled from initResult[8]: "-1" blocks next(), and "1" or "2" routes a successful withdrawal
	 * to the photograph screen.
	 */
	String isPhoto = ""; // 数据接口返回，判断是否需要拍照

	/**
	 * Value sent by the toggle request: "1" while automatic transfer is off (the button offers to
	 * turn it on), "0" while it is on.
	 */
	String extractionType = "0";// 标识，传给服务器

	Button extractionpayment_back;
	EditText extractionpayment_cardnumber; // 可提现银行卡
	TextView extractionpayment_text2; // 可提现金额
	EditText extractionpayment_money; // 提现金额
	TextView extractionpayment_text3; // 手续费
	Button extractionpayment_next_btn; // 下一步
	Button extractionpayment_refresh; // 刷新
	Button extractionpayment_fuck_btn; //提现记录


	/**
	 * Second amount field, shown instead of extractionpayment_money on the terminals listed in
	 * setButton().
	 */
	EditText extractionpayment_money1;
	Button extractionpayment_tixian_btn;
	RelativeLayout extractionpayment_tixian_re;
	TextView extractionpayment_tixian_wenhao_text5;
	Button extractionpayment_tixian_wenhao_btn;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.extractionpayment);

		// The views must be bound before init(), because the load task's result is written into
		// them.
		setButton();

		init();
	}

	/**
	 * Binds the views, registers this activity as their click listener, and shows exactly one of
	 * the two amount fields, chosen by substrings of Property.TERMINALSYSTEM.
	 */
	public void setButton() {
		extractionpayment_back = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.extractionpayment_back);
		extractionpayment_cardnumber = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.extractionpayment_cardnumber);
		extractionpayment_text2 = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.extractionpayment_text2);
		extractionpayment_money = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.extractionpayment_money);
		extractionpayment_text3 = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.extractionpayment_text3);
		extractionpayment_next_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.extractionpayment_next_btn);
		extractionpayment_refresh = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.extractionpayment_refresh); // 刷新
		extractionpayment_fuck_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.extractionpayment_fuck_btn);


		extractionpayment_money1 = (EditText)findViewById(com.prilalix.ls_shanghuban.main.R.id.extractionpayment_money1);
		extractionpayment_tixian_btn = (Button)findViewById(com.prilalix.ls_shanghuban.main.R.id.extractionpayment_tixian_btn);
		extractionpayment_tixian_re = (RelativeLayout)findViewById(com.prilalix.ls_shanghuban.main.R.id.extractionpayment_tixian_re);
		extractionpayment_tixian_wenhao_text5 = (TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.extractionpayment_tixian_wenhao_text5);
		extractionpayment_tixian_wenhao_btn = (Button)findViewById(com.prilalix.ls_shanghuban.main.R.id.extractionpayment_tixian_wenhao_btn);


		extractionpayment_back.setOnClickListener(this);
		extractionpayment_cardnumber.setOnClickListener(this);
		extractionpayment_next_btn.setOnClickListener(this);
		extractionpayment_refresh.setOnClickListener(this);
		extractionpayment_fuck_btn.setOnClickListener(this);

		extractionpayment_tixian_btn.setOnClickListener(this);
		extractionpayment_tixian_wenhao_text5.setOnClickListener(this);
		extractionpayment_tixian_wenhao_btn.setOnClickListener(this);


		String SYSTEMTERMINAL = Property.TERMINALSYSTEM.trim();

		Log.d("aaaaaaaaaaaaaaa", SYSTEMTERMINAL);

		// This terminal list must stay identical to the one in next(), which reads whichever
		// amount field this branch made visible; e.g. a terminal string containing "vivo" uses
		// extractionpayment_money1.
		if(SYSTEMTERMINAL.contains("vivo") ||
				SYSTEMTERMINAL.contains("G606-T00") || SYSTEMTERMINAL.contains("T789") ||
				SYSTEMTERMINAL.contains("S870e") || SYSTEMTERMINAL.contains("S868t") ||
				SYSTEMTERMINAL.contains("GT-N7100") || SYSTEMTERMINAL.contains("GT-N7102") ||
				SYSTEMTERMINAL.contains("U06")
				){
			extractionpayment_money1.setVisibility(View.VISIBLE);
			extractionpayment_money.setVisibility(View.GONE);
			// Only the visible amount field gets the money formatting.
			FormatMoney.formatMoney(extractionpayment_money1);
		}else {
			extractionpayment_money1.setVisibility(View.GONE);
			extractionpayment_money.setVisibility(View.VISIBLE);
			FormatMoney.formatMoney(extractionpayment_money);
		}
	}

	/**
	 * Also run by the refresh button, so a reload rebuilds cardNumberGroup and resets the default
	 * card selection.
	 */
	public void init() {
		type = getIntent().getIntExtra("type", 0);

		String[] str = new String[7];
		str[0] = Property.userInfo.getUserForId();// 用户id
		str[1] = Property.userInfo.getAccessCredentials();// 验证信息
		str[2] = "";
		str[3] = "";
		str[4] = "";
		str[5] = "";// 商户类型
		taskExtractionPayment = new TaskExtractionPayment();
		taskExtractionPayment.execute(str);
	}

	@Override
	public void onClick(View v) {
		// Views are told apart by resource id.
		switch (v.getId()) {

			case com.prilalix.ls_shanghuban.main.R.id.extractionpayment_back://返回
				finish();
				break;

			case com.prilalix.ls_shanghuban.main.R.id.extractionpayment_refresh:
				init();
				break;

			case com.prilalix.ls_shanghuban.main.R.id.extractionpayment_cardnumber://可提现银行卡
				// null means the load has not succeeded yet, and empty means the server returned
				// no cards; both get the same message.
				if(cardNumberGroup == null || cardNumberGroup.length == 0){
					Property.printToast(this, "您暂无可提现银行卡", 5000);
				}else {
					// The dialog pre-checks the listener's index, which is the priority card after
					// a load or the last card picked.
					AlertDialog ad2 = new AlertDialog.Builder(this)
							.setTitle("请选择银行卡")
							.setSingleChoiceItems(cardNumberGroup,
									radioOnClickCardNumber.getIndex(), radioOnClickCardNumber).create();
					ad2.show();
				}
				break;

			case com.prilalix.ls_shanghuban.main.R.id.extractionpayment_next_btn://下一步

				// Only "-1" refuses; any other value, including "" before the load finishes, goes
				// on to validation in next().
				if (isPhoto.equals("-1")) {
					Property.printToast(this, "该账户不可提现", 5000);
				}else {
					next();
				}
				break;

			case com.prilalix.ls_shanghuban.main.R.id.extractionpayment_fuck_btn://提现记录
				intent = new Intent(this, ExtractionPaymentRecordsActivity.class);
				// Without cards, the records screen gets tixiantype 1 and a blank card number;
				// otherwise it gets the card at position.
				if(cardNumberGroup == null || cardNumberGroup.length == 0){
					intent.putExtra("tixiantype", 1);
					intent.putExtra("tixianyinhangkahao", "");
				}else {
					intent.putExtra("tixiantype", 0);
					intent.putExtra("tixianyinhangkahao", ExtractionPaymentResolve.arrayList.get(position).getCardNumber());
				}
				startActivity(intent);
				break;

			case com.prilalix.ls_shanghuban.main.R.id.extractionpayment_tixian_btn://自动提现

				// The automatic-transfer toggle needs at least one withdrawable card.
				if(cardNumberGroup == null || cardNumberGroup.length == 0){
					Property.printToast(this, "您暂无可提现银行卡", 5000);
				}else {
					extractionBtn();
				}
				break;

			// The question-mark text and button both open the same explanation screen.
			case com.prilalix.ls_shanghuban.main.R.id.extractionpayment_tixian_wenhao_text5://自动提现问号
				intent = new Intent(this, ExtractionPaymentTixianExplainActivity.class);
				startActivity(intent);
				break;

			case com.prilalix.ls_shanghuban.main.R.id.extractionpayment_tixian_wenhao_btn://自动提现问号
				intent = new Intent(this, ExtractionPaymentTixianExplainActivity.class);
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	/**
	 * Sends extractionType in slot 2. The button text and extractionType only change after the
	 * server accepts the request in TaskExtractionBtn.
	 */
	public void extractionBtn(){
		String [] str = new String[7];
		str[0] = Property.userInfo.getUserForId(); // 用户Id
		str[1] = Property.userInfo.getAccessCredentials(); // 验证信息
		str[2] = extractionType; // 标识
		str[3] = "";
		str[4] = "";
		str[5] = "";
		str[6] = "";
		taskExtractionBtn = new TaskExtractionBtn();
		taskExtractionBtn.execute(str);
	}

	// 下一步
	public void next() {
		// Repeats setButton's terminal check so the amount is read from the field that is actually
		// shown.
		String SYSTEMTERMINAL = Property.TERMINALSYSTEM.trim();


		if (SYSTEMTERMINAL.contains("vivo") ||
				SYSTEMTERMINAL.contains("G606-T00") || SYSTEMTERMINAL.contains("T789") ||
				SYSTEMTERMINAL.contains("S870e") || SYSTEMTERMINAL.contains("S868t") ||
				SYSTEMTERMINAL.contains("GT-N7100") || SYSTEMTERMINAL.contains("GT-N7102") ||
				SYSTEMTERMINAL.contains("U06")
				) {
			// Property.editTextISNull is used as true-when-filled here: a false result triggers
			// the empty-amount message.
			if (!Property.editTextISNull(extractionpayment_money1)) {
				Property.printToast(this, "金额不能为空，请确认后再进行操作", 5000);
			} else if (extractionpayment_money1.getText().toString().equals("0")
					|| extractionpayment_money1.getText().toString().equals("0.0")
					|| extractionpayment_money1.getText().toString()
					.equals("0.00")) {
				// Only the exact strings "0", "0.0" and "0.00" are rejected at this step.
				Property.printToast(this, "您输入的金额有误，请确认后再进行操作1", 5000);
			} else if (!Property.editTextISNull(extractionpayment_cardnumber)) {
				Property.printToast(this, "银行卡号不能为空，请选择后再进行操作", 5000);
			} else {
				String[] str = new String[10];
				str[0] = Property.userInfo.getUserForId();// 用户id
				str[1] = Property.userInfo.getAccessCredentials();// 验证信息
				// position comes from the load task's priority card or from the card dialog.
				str[2] = ExtractionPaymentResolve.arrayList.get(position).getCardNumber();// 提现卡号
				str[3] = ExtractionPaymentResolve.arrayList.get(position).getGuid();// 银行卡的guid
				// Grouping commas are stripped, e.g. "1,234.50" is sent as "1234.50".
				str[4] = extractionpayment_money1.getText().toString()
						.replace(",", "");// 提现金额
				str[5] = "123";// 提取服务费
				// type 0 sends the manual-withdrawal category, and any other type sends "guide".
				if (type == 0) {
					str[6] = "手动提现";// 业务类别
				} else {
					str[6] = "guide";// 业务类别
				}
				str[7] = "";// 投诉标签
				str[8] = "";// 是否加密
				str[9] = ""; // 商户号
				taskWithdrawDeposit = new TaskWithdrawDeposit();
				taskWithdrawDeposit.execute(str);


			}
		} else {
			// Same checks and request as the branch above, applied to extractionpayment_money.
			if (!Property.editTextISNull(extractionpayment_money)) {
				Property.printToast(this, "金额不能为空，请确认后再进行操作", 5000);
			} else if (extractionpayment_money.getText().toString().equals("0")
					|| extractionpayment_money.getText().toString().equals("0.0")
					|| extractionpayment_money.getText().toString()
					.equals("0.00")) {
				Property.printToast(this, "您输入的金额有误，请确认后再进行操作", 5000);
			} else {
				if (!Property.editTextISNull(extractionpayment_cardnumber)) {
					Property.printToast(this, "银行卡号不能为空，请选择后再进行操作", 5000);
				} else {
					String[] str = new String[10];
					str[0] = Property.userInfo.getUserForId();// 用户id
					str[1] = Property.userInfo.getAccessCredentials();// 验证信息
					str[2] = ExtractionPaymentResolve.arrayList.get(position).getCardNumber();// 提现卡号
					str[3] = ExtractionPaymentResolve.arrayList.get(position).getGuid();// 银行卡的guid
					str[4] = extractionpayment_money.getText().toString()
							.replace(",", "");// 提现金额
					str[5] = "123";// 提取服务费
					if (type == 0) {
						str[6] = "手动提现";// 业务类别
					} else {
						str[6] = "guide";// 业务类别
					}
					str[7] = "";// 投诉标签
					str[8] = "";// 是否加密
					str[9] = ""; // 商户号
					taskWithdrawDeposit = new TaskWithdrawDeposit();
					taskWithdrawDeposit.execute(str);
				}
			}

		}
	}

	// 业务请求
	class TaskExtractionPayment extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			Property.Dialog(ExtractionPaymentActivity.this);
		}

		/**
		 * Written by doInBackground and read by onPostExecute; if it stays null, only the progress
		 * dialog is dismissed. Slots used: 0 code, 1 message, 4 auto-transfer availability, 5
		 * auto-transfer state, 7 withdrawable amount, 8 isPhoto.
		 */
		String[] initResult;

		@Override
		protected String doInBackground(String... params) {
			initResult = CustomerHttpClient
					.getResObject(11, Property.URLSTRING,
							ExtractionPaymentRequest
									.extractionPaymentRequest(params),
							ExtractionPaymentActivity.this,
							"接口_提取货款");
			// The return value is unused; the response travels through initResult.
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed first so the dialog closes on every outcome.
			Property.dialog.dismiss();
			if (initResult != null) {
				if (initResult[0].equals("0000")) {
					// 银行卡数据
					cardNumberGroup = new String[ExtractionPaymentResolve.arrayList.size()];
					isPhoto = initResult[8];

					// Each label is the bank name, "(尾号", the last four digits and ")借记卡", e.g. a
					// number ending 6789 gives "...(尾号6789)借记卡"; each card number needs at least
					// four characters for the substring.
					for (int i = 0; i < cardNumberGroup.length; i++) {
						String bankNumberLastNumber = ExtractionPaymentResolve
								.arrayList.get(i)
								.getCardNumber()
								.substring(
										ExtractionPaymentResolve.arrayList
												.get(i).getCardNumber()
												.length() - 4,
										ExtractionPaymentResolve.arrayList
												.get(i).getCardNumber().length());
						cardNumberGroup[i] = ExtractionPaymentResolve.arrayList
								.get(i).getBankName()
								+ "(尾号"
								+ bankNumberLastNumber
								+ ")"
								+ "借记卡";
						// The card whose priority is "0" becomes the default; if several match,
						// the last one wins, and if none does, the text, position and dialog index
						// are left unchanged.
						if (ExtractionPaymentResolve.arrayList.get(i)
								.getPriority().equals("0")) {
							extractionpayment_cardnumber
									.setText(cardNumberGroup[i]);
							position = i;
							radioOnClickCardNumber.setIndex(i);
						}
					}
					extractionpayment_text2.setText(initResult[7] + "元");

					//自动提现功能
					if(initResult[4].equals("1")){
						extractionpayment_tixian_re.setVisibility(View.GONE);
					}else {
						extractionpayment_tixian_re.setVisibility(View.VISIBLE);
						if(initResult[5].equals("0")){
							extractionType = "1";
							extractionpayment_tixian_btn.setText("开启自动到账");
						}else {
							extractionType = "0";
							extractionpayment_tixian_btn.setText("关闭自动到账");
						}
					}
				} else if(initResult[0].equals("0019")){
					// Session code: shows the message, opens login, and finishes both the main
					// screen (if one is registered) and this screen.
					Property.printToast(ExtractionPaymentActivity.this, initResult[1], 5000);
					intent = new Intent(ExtractionPaymentActivity.this, LoginActivity.class);
					startActivity(intent);
					if(MainActivity.mainActivity != null){
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					// Any other code shows the server message in a dialog.
					Property.Dialogs(ExtractionPaymentActivity.this,
							initResult[1]);
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onCancelled() {
			// The dialog must be closed here too, because onPostExecute does not run after a
			// cancel.
			Property.dialog.dismiss();
		}
	}

	// 任务 /提现
	class TaskWithdrawDeposit extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			Property.Dialog(ExtractionPaymentActivity.this);
		}

		/**
		 * The whole response array is passed on to the next screen.
		 */
		String[] initResult;

		@Override
		protected String doInBackground(String... params) {
			initResult = CustomerHttpClient.getResObject(12,
					Property.URLSTRING, WithdrawDepositRequest
							.withdrawDepositRequest(params),
					ExtractionPaymentActivity.this, "提现_任务");
			return "1";

		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			if (initResult != null) {
				if (initResult[0].equals("0000")) {
					Log.d("111111111111111", isPhoto);
					// isPhoto "1" or "2" goes to the photograph screen, and any other value goes
					// to the detail screen; both get type, and this screen is closed.
					if (isPhoto.equals("1") || isPhoto.equals("2")) {
						intent = new Intent(ExtractionPaymentActivity.this,
								ExtractionPaymentPhotographActivity.class);
						intent.putExtra("initResult", initResult);
						intent.putExtra("type", type);
						startActivity(intent);
						finish();
					} else {
						intent = new Intent(ExtractionPaymentActivity.this,
								ExtractionPaymentDetailActivity.class);
						intent.putExtra("initResult", initResult);
						intent.putExtra("type", type);
						startActivity(intent);
						finish();
					}
				} else if(initResult[0].equals("0019")){
					Property.printToast(ExtractionPaymentActivity.this, initResult[1], 5000);
					intent = new Intent(ExtractionPaymentActivity.this, LoginActivity.class);
					startActivity(intent);
					if(MainActivity.mainActivity != null){
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					Property.Dialogs(ExtractionPaymentActivity.this,
							initResult[1]);
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}

	/**
	 * Sends the automatic-transfer toggle. On success it flips extractionType and the button
	 * label, so the next press sends the opposite value; e.g. "1" becomes "0" with the label
	 * "关闭自动到账". On failure nothing changes.
	 */
	class TaskExtractionBtn extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			Property.Dialog(ExtractionPaymentActivity.this);
		}

		String[] initResult;

		@Override
		protected String doInBackground(String... params) {
			initResult = CustomerHttpClient.getResObject(59,
					Property.URLSTRING, ExtractionBtnRequest
							.extractionBtnRequest(params),
							ExtractionPaymentActivity.this, "T2提现开关");
			return "1";

		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			if (initResult != null) {
				if (initResult[0].equals("0000")) {

					if(extractionType.equals("1")){
						extractionType = "0";
						extractionpayment_tixian_btn.setText("关闭自动到账");
					}else {
						extractionType = "1";
						extractionpayment_tixian_btn.setText("开启自动到账");
					}

				} else if(initResult[0].equals("0019")){
					Property.printToast(ExtractionPaymentActivity.this, initResult[1], 5000);
					intent = new Intent(ExtractionPaymentActivity.this, LoginActivity.class);
					startActivity(intent);
					if(MainActivity.mainActivity != null){
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					Property.Dialogs(ExtractionPaymentActivity.this,
							initResult[1]);
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}


	// 选择银行卡弹窗
	class RadioOnClickCardNumber implements DialogInterface.OnClickListener {
		/**
		 * Handed to setSingleChoiceItems as the checked item, so a reopened dialog shows the
		 * current card.
		 */
		private int index;

		public RadioOnClickCardNumber(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		/**
		 * whichButton is the index of the tapped item. Storing it, updating the field and
		 * position, and dismissing right away makes one tap the final choice.
		 */
		public void onClick(DialogInterface dialog, int whichButton) {
			setIndex(whichButton);
			extractionpayment_cardnumber.setText(cardNumberGroup[index]);
			position = index;
			dialog.dismiss();
		}
	}
}
