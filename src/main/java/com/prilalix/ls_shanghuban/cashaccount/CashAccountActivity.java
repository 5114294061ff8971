/*
 * Shows the merchant's list of withdrawal bank cards. On create it binds the views, stores itself
 * in a static field and starts an AsyncTask that posts a list request built from the user id and
 * access credentials. The parsed cards live in the static CashAccountListResolve.arrayList, which
 * the adapter reads directly and which CashAccountDetailActivity later indexes by the clicked
 * position. Reply code 0000 fills the grid or shows the empty text and saves the cardholder name
 * from slot 6. Code 0019 opens login and closes this and the main screen, and any other code shows
 * the message from slot 1.
 */
package com.prilalix.ls_shanghuban.cashaccount;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.CashAccountListRequest;
import com.prilalix.ls_shanghuban.resolve.CashAccountListResolve;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.main.R;

/**
 * 提现账户列表
 */
public class CashAccountActivity extends Activity implements View.OnClickListener {
	Button cashaccount_back, cashaccount_add_btn;
	GridView cashaccount_gridview;
	TextView cashaccount_text;
	TaskCashAccount taskCashAccount;
	Intent intent;
	/**
	 * Set in init so CashAccountDetailActivity can finish this screen before reopening the list
	 * after a change; it holds the most recently created instance.
	 */
	public static CashAccountActivity cashAccountActivity;

	// 持卡人姓名
	String tixianName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cashaccount);

		// Views have to be bound before init starts the task, since onPostExecute toggles the text
		// and grid visibility.
		setButton();
		init();
	}

	// 按钮定义
	public void setButton() {
		cashaccount_back = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.cashaccount_back);
		cashaccount_add_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.cashaccount_add_btn);
		cashaccount_gridview = (GridView) findViewById(com.prilalix.ls_shanghuban.main.R.id.cashaccount_gridview);
		cashaccount_text = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.cashaccount_text);
		cashaccount_back.setOnClickListener(this);
		cashaccount_add_btn.setOnClickListener(this);
	}

	// 初始化
	public void init() {
		cashAccountActivity = this;
		// Seven request fields: user id, access credentials, four empty strings and a trailing
		// null, passed unchanged to CashAccountListRequest.cashAccountListRequest.
		String[] Strarg = { Property.userInfo.getUserForId(),
				Property.userInfo.getAccessCredentials(), "", "", "", "", null };
		taskCashAccount = new TaskCashAccount();
		taskCashAccount.execute(Strarg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.prilalix.ls_shanghuban.main.R.id.cashaccount_back:
			finish();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.cashaccount_add_btn:
			intent = new Intent(CashAccountActivity.this,
					AddCardNumberActivity.class);
			// Type 0 and the cardholder name from the last list reply go to AddCardNumberActivity;
			// the name is still empty if no 0000 reply has arrived yet.
			intent.putExtra("type", 0);
			intent.putExtra("tixianName", tixianName);
			CashAccountActivity.this.startActivity(intent);
			break;

		default:
			break;
		}
	}

	// 新建网络请求线程内部类
	class TaskCashAccount extends AsyncTask<String, Integer, String> {
		/**
		 * Filled on the background thread and read in onPostExecute: slot 0 is the reply code,
		 * slot 1 a message, slot 6 the cardholder name.
		 */
		String[] initResult;

		@Override
		protected void onPreExecute() {
			// Opens a progress dialog through Property; onPostExecute and onCancelled both dismiss
			// it through Property.dialog.
			Property.Dialog(CashAccountActivity.this);
		}

		@Override
		protected String doInBackground(String... param) {
			initResult = CustomerHttpClient.getResObject(6, Property.URLSTRING,
					CashAccountListRequest.cashAccountListRequest(param),
					CashAccountActivity.this, "提现账户_列表");
			// The returned string is ignored; onPostExecute works only from initResult.
			return "1";

		}

		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// A null reply leaves the screen unchanged and shows no message.
			if (initResult != null) {
				// 响应码:非0000错误
				if (initResult[0].equals("0000")) {
					// A null list and an empty list are treated alike: the empty-state text
					// replaces the grid.
					if (CashAccountListResolve.arrayList == null
							|| CashAccountListResolve.arrayList.size() == 0) {
						cashaccount_text.setVisibility(View.VISIBLE);
						cashaccount_gridview.setVisibility(View.GONE);
					} else {
						Log.e("默认判断", "默认判断");
						cashaccount_text.setVisibility(View.GONE);
						cashaccount_gridview.setVisibility(View.VISIBLE);
						myAdapter = new MyAdapter();
						cashaccount_gridview.setAdapter(myAdapter);
						// A ColorDrawable of color 0 is fully transparent, which hides the grid's
						// default press highlight.
						cashaccount_gridview.setSelector(new ColorDrawable(0));
					}
					// This runs for empty and non-empty lists alike, so every 0000 reply updates
					// the stored user name.
					tixianName=initResult[6];
					Property.userInfo.setUserName(tixianName);
				} else if (initResult[0].equals("0019")) {
					Property.printToast(CashAccountActivity.this, initResult[1],
							5000);
					intent = new Intent(CashAccountActivity.this,
							LoginActivity.class);
					startActivity(intent);
					// MainActivity may already be gone, so its static reference is checked before
					// finishing it; this screen then finishes too, leaving login on top.
					if (MainActivity.mainActivity!=null) {
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					// Any reply code other than 0000 or 0019 shows the server message in a dialog
					// and keeps the screen open.
					Property.Dialogs(CashAccountActivity.this, initResult[1]);
				}

			}
		}

		@Override
		protected void onCancelled() {
			// onPostExecute does not run after cancellation, so the progress dialog is dismissed
			// here instead.
			Property.dialog.dismiss();
		}
	}

	/**
	 * Only created when the reply has at least one card, so the adapter never sees a null list
	 * when first attached.
	 */
	MyAdapter myAdapter;

	// 卡包
	class MyAdapter extends BaseAdapter {

		/**
		 * The count is read live from the static list, so the grid shows whatever
		 * CashAccountListResolve holds when it lays out.
		 */
		@Override
		public int getCount() {
			return CashAccountListResolve.arrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			// No item object or id is supplied; each cell's click listener passes its position
			// instead.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh cell is inflated on every call and convertView is not reused.
			View v = getLayoutInflater().inflate(R.layout.cashaccount_gridview,
					null);

			ImageView bank_icon = (ImageView) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.bank_icon);
			TextView card_moren = (TextView) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.card_moren);
			TextView bank_name = (TextView) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.bank_name);
			TextView card_type = (TextView) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.card_type);
			TextView card_num = (TextView) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.card_num);

			// Keeps the last four characters of the card number, e.g. 1234567812345678 gives 5678,
			// shown as 尾号：5678.
			String carn = CashAccountListResolve.arrayList.get(position)
					.getCardNumber().substring(
							CashAccountListResolve.arrayList.get(position)
									.getCardNumber().length() - 4,
							CashAccountListResolve.arrayList.get(position)
									.getCardNumber().length());
			String cardnu = "尾号：" + carn;
			card_num.setText(cardnu);

			// Priority "0" marks the default card and shows its badge; morens ends up holding the
			// value for whichever cell was rendered last.
			if (CashAccountListResolve.arrayList.get(position).getPriority()
					.equals("0")) {
				// 默认账户
				morens = true;
				card_moren.setVisibility(View.VISIBLE);
				Log.e("默认出现", "默认出现");
			} else {
				// 非默认账户
				morens = false;
				card_moren.setVisibility(View.GONE);

			}
			String cardName = CashAccountListResolve.arrayList.get(position)
					.getBankName();
			bank_name.setText(cardName);
			// Checks run top to bottom and stop at the first match. 农业, 工商 and 中国银行 need an exact
			// name, the others match by substring, and any unmatched name gets the generic icon.
			if (cardName.contains("中国建设银行")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.jianshe_icon);
			} else if (cardName.equals("中国农业银行")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.nongye_icon);
			} else if (cardName.equals("中国工商银行")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.gongshang_icon);
			} else if (cardName.contains("交通银行")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.jiaotong_icon);
			} else if (cardName.equals("中国银行")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.zhongguo_icon);
			} else if (cardName.contains("招商银行")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.zhaoshang_icon);
			} else if (cardName.contains("邮政储蓄")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.youchu_icon);
			} else if (cardName.contains("民生银行")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.minsheng_icon);
			} else if (cardName.contains("宁波银行")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.ningbo_icon);
			} else if (cardName.contains("浦发银行")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.pufa_icon);
			} else if (cardName.contains("上海银行")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.shanghai_icon);
			} else if (cardName.contains("广发银行")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.guangfa_icon);
			} else if (cardName.contains("光大银行")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.guangda_icon);
			} else if (cardName.contains("大连银行")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.dalian_icon);
			} else if (cardName.contains("华夏银行")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.huaxia_icon);
			} else if (cardName.contains("深圳发展银行")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.shenzhenfazhan_icon);
			} else if (cardName.contains("兴业银行")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.xingye_icon);
			} else if (cardName.contains("中信银行")) {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.zhongxin_icon);
			} else {
				bank_icon.setImageResource(com.prilalix.ls_shanghuban.main.R.drawable.moren_icon);
			}

			if (CashAccountListResolve.arrayList.get(position).getBankType()
					.equals("1")) {
				card_type.setText("借记卡");
			} else {
				card_type.setText("借记卡");

			}
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 跳转到提现账户详情界面
					intent = new Intent(CashAccountActivity.this,
							CashAccountDetailActivity.class);
					// The detail screen reads the same static list at this index, so the list must
					// still hold the same cards when that screen starts.
					intent.putExtra("position", position);
					Property.contantLog("1233333333333333333", position + "");
					CashAccountActivity.this.startActivity(intent);
				}
			});
			return v;
		}

	}

	private static class ViewHolder {
		Button mTopBtn;
		// 删除
		Button mDeleteBtn;
		TextView mContentTv;
	}

	// 默认标志
	public static boolean morens = false;
}
