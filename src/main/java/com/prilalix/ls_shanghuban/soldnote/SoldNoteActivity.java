/*
 * Shows a merchant's sales records in a grid, fetched from the server ten per page by an AsyncTask
 * and filtered either by a start/end date or by an amount. init builds the request array from the
 * filter fields and the page number. TaskSoldNote then appends rows from SoldNoteResolve's static
 * lists into the static arrayListSoldNoteBean and rebuilds the adapter. Refresh, date search and
 * amount search each empty that list and reset currentPage to 1 before calling init, while
 * scrolling to the bottom raises currentPage and calls init again so rows build up. The
 * immediatelyMark intent extra chooses which resolved list feeds the grid and is passed on to the
 * detail screen.
 */
package com.prilalix.ls_shanghuban.soldnote;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.bean.SoldNoteBean;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.SoldNoteRequest;
import com.prilalix.ls_shanghuban.resolve.SoldNoteResolve;
import com.prilalix.ls_shanghuban.tools.FormatMoney;
import com.prilalix.ls_shanghuban.tools.Property;

import java.util.ArrayList;
import java.util.Calendar;

public class SoldNoteActivity extends Activity implements OnClickListener {
	Button soldnote_back, soldnote_refresh, soldnote_data, button1, button2;
	TextView startdata_text, enddata_text, soldnote_text;
	private int mYear, mMonth, mDay;
	/**
	 * type is 1 while a date filter is on, and 0 otherwise. dataselec picks which date field the
	 * picker fills (0 start, 1 end). datasize is the server's total row count and pageIndex the
	 * page count derived from it. currentPage is the last page requested. lastItem is the position
	 * just past the last visible cell.
	 */
	int type = 0, lastItem, datasize, pageIndex, currentPage, dataselec = 0,visibleItemCount;
	/**
	 * typeMoney is 1 while an amount filter from the money dialog is on; init then sends
	 * searchMoney.
	 */
	int typeMoney = 0;
	String startdata, enddata, searchMoney = "";
	Intent intent;
	GridView soldnote_gridview;
	TaskSoldNote taskSoldNote;
	MyAdapterSoldNote myAdapterSoldNote;
	LinearLayout showmore;
	Dialog dialog;
	/**
	 * Holds the latest instance, assigned in init.
	 */
	public static SoldNoteActivity soldNoteActivity = null;
	private static final int DATE_DIALOG_ID = 1;
	/**
	 * SHOW_DATAPICK is 0, the same as a new Message's default what value.
	 */
	private static final int SHOW_DATAPICK = 0;
	private String immediatelyMark; // 是否是加急的页面标识

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.soldnote);
		// The list must exist before init starts the first load, since onPostExecute appends into
		// it and the adapter reads it.
		arrayListSoldNoteBean = new ArrayList<SoldNoteBean>();
		setButton();
		init();
	}

	public void setButton() {
		currentPage = 1;
		soldnote_text = (TextView) findViewById(R.id.soldnote_text);
		soldnote_back = (Button) findViewById(R.id.soldnote_back);
		soldnote_refresh = (Button) findViewById(R.id.soldnote_refresh);
		soldnote_data = (Button) findViewById(R.id.soldnote_data);
		soldnote_gridview = (GridView) findViewById(R.id.soldnote_gridview);
		showmore = (LinearLayout) findViewById(R.id.showmore);

		soldnote_data.setOnClickListener(this);
		soldnote_back.setOnClickListener(this);
		soldnote_refresh.setOnClickListener(this);

		// Scrolling to the end of the grid drives the paged loading in loadListener.
		soldnote_gridview.setOnScrollListener(loadListener);

	}

		public void init(){
		soldNoteActivity = this;
		// Read again on every init call; "1" selects the expedited list in onPostExecute.
		immediatelyMark = getIntent().getStringExtra("immediatelyMark");
		System.out.println("***********************************"+immediatelyMark);
		// Slots: 0 merchant id, 1 credential, 2 amount filter, 6 page number, 7 and 8 start and
		// end dates as yyyyMMdd digits; slots 3 to 5 are sent empty.
		String str[] = new String[10];
		str[0] = Property.userInfo.getUserForId(); // 代理商编号
		str[1] = Property.userInfo.getAccessCredentials(); // 代理商登录凭证
		if (typeMoney == 0) {
			str[2] = "";
		} else {
			// Thousands separators are stripped, so "1,250.00" is sent as "1250.00".
			str[2] = searchMoney.replace(",", "");
		}
		str[3] = "";
		str[4] = "";
		str[5] = "";
		str[6] = currentPage + "";
		// The date and amount dialogs each clear the other's flag, so a request carries at most
		// one of the two filters.
		if (type == 0) {
			str[7] = "";
			str[8] = "";
		} else {
			str[7] = startdata;
			str[8] = enddata;
		}
		// A new task is created per request, because an AsyncTask instance can execute only once.
		taskSoldNote = new TaskSoldNote();
		taskSoldNote.execute(str);
	}

	/**
	 * Backs the grid with arrayListSoldNoteBean; a fresh row view is inflated for every position.
	 */
	class MyAdapterSoldNote extends BaseAdapter {

		@Override
		public int getCount() {
			return arrayListSoldNoteBean.size();
		}

		@Override
		public Object getItem(int position) {
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View v = getLayoutInflater().inflate(R.layout.soldnote_gridview, null);

			RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.soldnote_gridview_re);
			TextView cashaccount_gridview_text = (TextView) v.findViewById(R.id.cashaccount_pos_num);
			TextView cashaccount_gridview_text1 = (TextView) v.findViewById(R.id.cashaccount_amount);
			TextView cashaccount_gridview_text2 = (TextView) v.findViewById(R.id.cashaccount_time);
			TextView cashaccount_gridview_text3 = (TextView) v.findViewById(R.id.cashaccount_result);

			cashaccount_gridview_text.setText(arrayListSoldNoteBean.get(position).getTradeType()); // 交易类型
			cashaccount_gridview_text1.setText(arrayListSoldNoteBean.get(position).getPayMoney() + "元"); // 交易金额
			cashaccount_gridview_text2.setText(arrayListSoldNoteBean.get(position).getTransactionData()); // 交易时间

			// A row whose expedited-settlement flag is "1" shows that label in place of its
			// transaction status.
			if(arrayListSoldNoteBean.get(position).get可加急结算标识().equals("1")){
				cashaccount_gridview_text3.setText("可加急");//标识为("1")则为可以加急
			}else{
				cashaccount_gridview_text3.setText(arrayListSoldNoteBean.get(position).getTransactionStatus());
			}
			
			cashaccount_gridview_text3.setTextColor(Color.rgb(0, 0, 0));// 字体颜色

			// The click passes only the row index and immediatelyMark; the row's data stays at
			// that index in the static list.
			v.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					intent = new Intent(SoldNoteActivity.this, SoldNoteDetailActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("immediatelyMark", immediatelyMark);
					startActivity(intent);
				}
			});

			return v;
		}
	}

	/**
	 * Runs one page request. It shows the shared progress dialog, calls the server off the UI
	 * thread, and then handles the response code on the UI thread. Rows are not returned by the
	 * task; they are taken from SoldNoteResolve's static lists afterwards.
	 */
	class TaskSoldNote extends AsyncTask<String, Integer, String> {
		String initResult[];

		@Override
		protected void onPreExecute() {
			Property.Dialog(SoldNoteActivity.this);
		}

		@Override
		protected String doInBackground(String... str) {

			initResult = CustomerHttpClient.getResObject(9, Property.URLSTRING,
					SoldNoteRequest.soldNoteRequest(str), SoldNoteActivity.this, "商户_便捷POS销售记录列表");

			// The returned string is ignored; onPostExecute works from initResult, and when that
			// is null it only closes the progress dialog.
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {

			Property.dialog.dismiss();
			if (initResult != null) {
				// "0000" is success: the refresh button is hidden and the search button shown.
				if (initResult[0].equals("0000")) {
					soldnote_refresh.setVisibility(View.GONE);
					soldnote_data.setVisibility(View.VISIBLE);

					// Success with no rows, and none from earlier pages, shows the empty-state text.
					if (arrayListSoldNoteBean.isEmpty() && ("1".equals(immediatelyMark)
							? (SoldNoteResolve.immediately_arrayList == null || SoldNoteResolve.immediately_arrayList.size() == 0)
							: (SoldNoteResolve.arrayList == null || SoldNoteResolve.arrayList.size() == 0))) {
						soldnote_gridview.setVisibility(View.GONE);
						soldnote_text.setVisibility(View.VISIBLE);
					} else {
						soldnote_text.setVisibility(View.GONE);

						// Slot 7 holds the total count, turned into pages of ten: 25 rows give
						// 25/10 = 2 plus 1 for the remainder of 5, so 3 pages; 20 rows give
						// exactly 2.
						datasize = Integer.parseInt(initResult[7]); // 数据总条数
						pageIndex = (datasize / 10) + 1; // 页数
						if (datasize % 10 > 0) {
							pageIndex = (datasize / 10) + 1; // 页数
						} else {
							pageIndex = (datasize / 10); // 页数
						}
						// In the expedited view rows come from immediately_arrayList, which the
						// empty check above also uses for that view.
						if(immediatelyMark.equals("1")){
							if(SoldNoteResolve.immediately_arrayList!=null){
								arrayListSoldNoteBean.addAll(SoldNoteResolve.immediately_arrayList);
							}
						}else{
							arrayListSoldNoteBean.addAll(SoldNoteResolve.arrayList);
						}
						
						soldnote_gridview.setVisibility(View.VISIBLE);
						// A new adapter resets the scroll position, so setSelection jumps to the
						// first row of the page just loaded; after page 3 that is index 20.
						myAdapterSoldNote = new MyAdapterSoldNote();
						soldnote_gridview.setAdapter(myAdapterSoldNote);
						soldnote_gridview.setSelector(new ColorDrawable(0));
						soldnote_gridview.setSelection((currentPage - 1) * 10);
					}
				} else if (initResult[0].equals("0019")) {
					Property.printToast(SoldNoteActivity.this, initResult[1], 5000);

					intent = new Intent(SoldNoteActivity.this, LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					// Any other code shows the server's message in a dialog.
					Property.Dialogs(SoldNoteActivity.this, initResult[1]);
				}
			}
		}

		@Override
		protected void onCancelled() {
			// A cancelled task still closes the progress dialog opened in onPreExecute.
			Property.dialog.dismiss();
		}
	}

	/**
	 * Static list of every row loaded so far, across pages; getCount and getView read it.
	 */
	public static ArrayList<SoldNoteBean> arrayListSoldNoteBean = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.soldnote_refresh:
			type = 0;
			currentPage = 1;
			// removeAll with the list itself empties it. typeMoney is left as is, so an amount
			// filter set earlier still applies after refresh.
			arrayListSoldNoteBean.removeAll(arrayListSoldNoteBean);
			init();
			break;
		case R.id.soldnote_back:
			finish();
			break;
		case R.id.soldnote_data:
			Dialog();
			break;
		}
	}

	// 弹出选择起止日期的对话框
	public void Dialog(String title) {
		// Builds the start/end date dialog. button1 and button2 choose which date the picker sets,
		// and enterdata_btn checks the range and starts a date-filtered search.
		View v = getLayoutInflater().inflate(R.layout.dataselect, null);

		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(v);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		TextView textView2 = (TextView) v.findViewById(R.id.textView2);
		button1 = (Button) v.findViewById(R.id.button1);
		button2 = (Button) v.findViewById(R.id.button2);
		startdata_text = (TextView) v.findViewById(R.id.startdata_text);
		enddata_text = (TextView) v.findViewById(R.id.enddata_text);
		Button enterdata_btn = (Button) v.findViewById(R.id.enterdata_btn);
		// These placeholder texts are what enterdata_btn checks to tell that a date was never
		// picked.
		startdata_text.setText("请选择开始日期");
		enddata_text.setText("请选择结束日期");
		textView2.setText(title);

		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dataselec = 0;
				// msg.what stays 0, equal to SHOW_DATAPICK, so the picker is requested whatever
				// the comparison gives. The message is queued, so setDateTime runs first and fills
				// the field with today's date, which the picker then opens on.
				Message msg = new Message();
				if (soldnote_data.equals((Button) v))
					msg.what = SHOW_DATAPICK;
				saleHandler.sendMessage(msg);

				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);
				setDateTime();

			}
		});

		button2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The same flow for the end date, with dataselec 1 routing output to enddata_text.
				dataselec = 1;
				Message msg = new Message();
				if (soldnote_data.equals((Button) v))
					msg.what = SHOW_DATAPICK;
				saleHandler.sendMessage(msg);

				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);
				setDateTime();
			}
		});

		enterdata_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (startdata_text.getText().toString().equals("请选择开始日期")) {
					Toast.makeText(SoldNoteActivity.this, "请选择开始日期", 0).show();
				} else if (enddata_text.getText().toString().equals("请选择结束日期")) {
					Toast.makeText(SoldNoteActivity.this, "请选择结束日期", 0).show();
				} else if (Double.parseDouble(enddata_text.getText().toString().replace("-", "")) < Double
						.parseDouble(startdata_text.getText().toString().replace("-", ""))) {
					Toast.makeText(SoldNoteActivity.this, "开始时间不能大于结束时间", 0).show();
				} else {
					// type = 1 turns on the date filter and typeMoney = 0 drops any amount filter;
					// the list is emptied so page 1 replaces the old rows.
					type = 1;
					typeMoney = 0;
					currentPage = 1;
					arrayListSoldNoteBean.removeAll(arrayListSoldNoteBean);
					init();
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * 初始化时间
	 */

	private void setDateTime() {
		// 获取当前时间，并初始化文本值
		final Calendar c = Calendar.getInstance();
		// Resets the fields to today and writes them into whichever text field dataselec names.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		updateDisplay();
	}

	/**
	 * 显示所选日期
	 */

	private void updateDisplay() {

		// mMonth is zero-based, so 2 is written as "03", and a day of 5 becomes "05", giving
		// fixed-width yyyy-MM-dd text; startdata keeps the digits only.
		if (dataselec == 0) {
			startdata_text.setText(new StringBuilder().append(mYear + "-").append(
					(mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-").toString()
					+ ((mDay < 10) ? "0" + mDay : mDay));
			startdata = startdata_text.getText().toString().replace("-", "");
			System.out.println("1111111111111111111" + startdata);
		} else {
			enddata_text.setText(new StringBuilder().append(mYear + "-").append(
					(mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-").toString()
					+ ((mDay < 10) ? "0" + mDay : mDay));

		}
		// This runs for either field, so enddata always mirrors the end text without dashes, even
		// when only the start changed.
		enddata = enddata_text.getText().toString().replace("-", "");
		System.out.println("2222222222222222" + enddata);

	}

	/**
	 * 创建日期选择对话框
	 */

	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog calls this once per id; the picker opens on mYear, mMonth, mDay.
		switch (id) {

		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		}
		return null;
	}

	/**
	 * 每次显示对话框之前对对话框进行数据初始化
	 */

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// The dialog created once is reused by later showDialog calls, so its date is reset here
		// to the current fields each time.
		switch (id) {

		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	/**
	 * 日期控件的事件
	 */

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		// The date the user confirms replaces the fields and is written into the text field chosen
		// by dataselec.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

			updateDisplay();
		}
	};

	/**
	 * Created on the UI thread with the Activity, so handleMessage runs there after the click
	 * handler returns.
	 */
	Handler saleHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);

				break;
			default:
				break;
			}
		}
	};

	// 弹出对话框，按日期或金额选择搜索
	public void Dialog() {

		// First step of a search: choose date or amount, then this dialog is dismissed and the
		// matching one opened. Every dialog is stored in the same dialog field, which later
		// dismiss calls use.
		View v = getLayoutInflater().inflate(R.layout.alert_dialog, null);

		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(v);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		TextView textView2 = (TextView) v.findViewById(R.id.textView2);
		Button button1 = (Button) v.findViewById(R.id.button1);
		Button button2 = (Button) v.findViewById(R.id.button2);
		button1.setText("日期搜索");
		button2.setText("金额搜索");
		textView2.setText("请选择搜索方式");

		button1.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				dialog.dismiss();
				Dialog("选择查询日期");

			}
		});

		button2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				DialogMoney();
			}
		});
	}

	// 弹出输入金额的对话框
	public void DialogMoney() {
		// Amount search dialog; only button1 is shown, as the confirm button.
		View v = getLayoutInflater().inflate(R.layout.dialog_searchmoney, null);

		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(v);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
		TextView textView2 = (TextView) v.findViewById(R.id.textView2);
		Button button1 = (Button) v.findViewById(R.id.button1);
		Button button2 = (Button) v.findViewById(R.id.button2);
		button2.setVisibility(View.GONE);
		final EditText dialog_searchmoney = (EditText) v.findViewById(R.id.dialog_searchmoney);
		button1.setText("确定");
		FormatMoney.formatMoney(dialog_searchmoney);
		textView2.setText("请输入搜索金额");

		button1.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				// Empty input is refused with a toast; otherwise the amount search starts.
				if (dialog_searchmoney.getText().toString().equals("")) {
					Toast.makeText(SoldNoteActivity.this, "请输入搜索金额", 0).show();
				} else {
					// type = 0 drops the date filter; searchMoney keeps the typed text, and init
					// strips its commas.
					type = 0;
					typeMoney = 1;
					currentPage = 1;
					arrayListSoldNoteBean.removeAll(arrayListSoldNoteBean);
					searchMoney = dialog_searchmoney.getText().toString();
					init();

					dialog.dismiss();
				}
			}
		});
	}

	// 滚动加载
	OnScrollListener loadListener = new OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			// lastItem is one past the last visible position, so it equals getCount only when the
			// final row is on screen.
			lastItem = firstVisibleItem + visibleItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// Loading waits until scrolling stops at the end of the grid. With 3 pages and
			// currentPage 1, this loads page 2, then page 3. Once currentPage equals pageIndex, or
			// there is only one page, a toast reports that all rows are loaded.
			if (lastItem == myAdapterSoldNote.getCount()
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (pageIndex >= 2 && pageIndex != currentPage) {
					int currentCount = soldnote_gridview.getCount();

					// More cells than the server's total means nothing is left to fetch.
					if (currentCount > datasize) {
						soldnote_text.setVisibility(View.GONE);
						Toast.makeText(SoldNoteActivity.this, "已加载到最大条数", 0).show();

					} else {

						currentPage = currentPage + 1;
						init();
						// init only starts the task; new rows arrive later in onPostExecute, which
						// sets a new adapter.
						myAdapterSoldNote.notifyDataSetChanged();
					}

				} else {
					Toast.makeText(SoldNoteActivity.this, "已加载到最大条数", 0).show();
				}

			}
		}
	};
}
