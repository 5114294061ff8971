/*
 * Shows a paged list of withdrawal records in a grid. Each page is fetched by a background
 * AsyncTask, and its rows are appended to a static list that the detail screen reads by index.
 * onCreate reads the withdrawal type and card number from the launching intent, wires the buttons
 * and the scroll listener, then calls init to request page 1. When the grid comes to rest with its
 * last row visible, the next page is requested until currentPage reaches pageIndex. Refresh
 * empties the list and starts again from page 1, and tapping a row opens
 * ExtractionPaymentRecordsDetailActivity with that row's position.
 */
package com.prilalix.ls_shanghuban.accountdetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.bean.ExtractionPaymentRecordsBean;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.ExtractionPaymentRecordsRequest;
import com.prilalix.ls_shanghuban.resolve.ExtractionPaymentRecordsResolve;
import com.prilalix.ls_shanghuban.tools.Property;

import java.util.ArrayList;

public class ExtractionPaymentRecordsActivity extends Activity implements
		OnClickListener {
	Button extractionpaymentrecords_back, extractionpaymentrecords_refresh;
	// 提现类型，为1时查询不传银行卡号
	int tixiantype;
	// 提现银行卡卡号
	String tixianyinhangkahao;
	GridView extractionpaymentrecords_gridview;
	TextView extractionpaymentrecords_text;
	// 提现记录列表
	public static ArrayList<ExtractionPaymentRecordsBean> arrayExtractionPaymentRecordsBean = null;
	int visibleItemCount;
	// 当前在第几页
	int currentPage = 1;
	// 总页数
	int pageIndex;
	/**
	 * One past the index of the last visible row, written by onScroll and compared with the
	 * adapter count to detect the bottom of the grid.
	 */
	int lastItem;
	TaskExtractionPaymentRecords taskExtractionPaymentRecords;
	MyAdapter myAdapter;
	Intent intent;
	AbsListView.OnScrollListener loadListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// For example, a first visible row of 10 with 10 rows visible gives 20, which equals a
			// count of 20 once the final row is on screen.
			lastItem = firstVisibleItem + visibleItemCount;

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Acts only when scrolling stops with the final row visible, so each idle event starts
			// at most one page request.
			if (lastItem == myAdapter.getCount()
					&& scrollState == SCROLL_STATE_IDLE) {
				// A pageIndex below 2 means there is a single page. Otherwise, with pageIndex 3,
				// currentPage goes from 1 to 2 to 3, and a further scroll to the bottom shows the
				// toast.
				if (pageIndex >= 2 && pageIndex != currentPage) {
					currentPage = currentPage + 1;
					init();
				} else {
					Toast.makeText(ExtractionPaymentRecordsActivity.this,
							"已加载到最大条数", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.extractionpaymentrecords);
		arrayExtractionPaymentRecordsBean = new ArrayList<ExtractionPaymentRecordsBean>();
		// setButton must run before init, because init reads tixiantype and tixianyinhangkahao,
		// which setButton loads from the intent.
		setButton();
		init();
	}

	public void setButton() {
		intent = getIntent();
		// Defaults to 0 when the extra is absent.
		tixiantype = intent.getIntExtra("tixiantype", 0);
		tixianyinhangkahao = intent.getStringExtra("tixianyinhangkahao");
		extractionpaymentrecords_back = (Button) this
				.findViewById(R.id.extractionpaymentrecords_back);
		extractionpaymentrecords_text = (TextView) this
				.findViewById(R.id.extractionpaymentrecords_text);
		extractionpaymentrecords_gridview = (GridView) this
				.findViewById(R.id.extractionpaymentrecords_gridview);
		extractionpaymentrecords_refresh = (Button) this
				.findViewById(R.id.extractionpaymentrecords_refresh);
		extractionpaymentrecords_back.setOnClickListener(this);
		extractionpaymentrecords_refresh.setOnClickListener(this);
		extractionpaymentrecords_gridview.setOnScrollListener(loadListener);
	}

	public void init() {
		// Slot 0 holds the user id, 1 the access credentials, 2 the page number, 3 to 6 empty
		// strings and 7 the card number, or an empty string for type 1; slots 8 and 9 stay null.
		String params[] = new String[10];
		params[0] = Property.userInfo.getUserForId();
		params[1] = Property.userInfo.getAccessCredentials();
		params[2] = String.valueOf(currentPage);
		params[3] = "";
		params[4] = "";
		params[5] = "";
		params[6] = "";
		if (tixiantype == 1) {
			params[7] = "";
		} else {
			params[7] = tixianyinhangkahao;
		}
		// A new task is created on each call because an AsyncTask instance can be executed only
		// once.
		taskExtractionPaymentRecords = new TaskExtractionPaymentRecords();
		taskExtractionPaymentRecords.execute(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.extractionpaymentrecords_back:
			finish();
			break;
		case R.id.extractionpaymentrecords_refresh:
			// Resets to page 1 and empties the shared list before requesting, so the fresh page is
			// not appended after old rows; any tixiantype other than 0 or 1 makes refresh do
			// nothing.
			if (tixiantype == 0) {
				currentPage = 1;
				arrayExtractionPaymentRecordsBean
						.removeAll(arrayExtractionPaymentRecordsBean);
				if (myAdapter != null) {
					// Notifying now makes the grid drop the removed rows before the response
					// arrives.
					myAdapter.notifyDataSetChanged();
				}
				init();
			} else if (tixiantype == 1) {
				currentPage = 1;
				arrayExtractionPaymentRecordsBean
						.removeAll(arrayExtractionPaymentRecordsBean);
				if (myAdapter != null) {
					myAdapter.notifyDataSetChanged();
				}
				init();
			}
			break;
		}
	}

	/**
	 * Reads rows straight from the static list; getItem and getItemId return fixed placeholders,
	 * so only positions carry meaning.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrayExtractionPaymentRecordsBean.size();
		}

		@Override
		public Object getItem(int location) {
			return null;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Inflates a fresh row on every call instead of reusing convertView.
			LayoutInflater inflater = getLayoutInflater();
			View v = inflater.inflate(R.layout.extractionpaymentrecords_gridview,
					null);
			TextView extractionpaymentrecords_gridview_text1 = (TextView) v
					.findViewById(R.id.extractionpaymentrecords_gridview_time);
			TextView extractionpaymentrecords_gridview_text2 = (TextView) v
					.findViewById(R.id.extractionpaymentrecords_gridview_amount);
			TextView extractionpaymentrecords_gridview_text3 = (TextView) v
					.findViewById(R.id.extractionpaymentrecords_gridview_result);
			extractionpaymentrecords_gridview_text1
					.setText(arrayExtractionPaymentRecordsBean.get(position)
							.getApplicationTime());
			extractionpaymentrecords_gridview_text2
					.setText(String.valueOf(arrayExtractionPaymentRecordsBean
							.get(position).getAmountExtract())
							+ "元");
			// Status "0" shows processing in blue, "1" shows success in the layout's default
			// colour, and any other value shows failure in red.
			if (arrayExtractionPaymentRecordsBean.get(position)
					.getExtractionCondition().equals("0")) {
				extractionpaymentrecords_gridview_text3
						.setText("正在处理");
				extractionpaymentrecords_gridview_text3
				.setTextColor(Color.BLUE);
			} else if (arrayExtractionPaymentRecordsBean.get(position)
					.getExtractionCondition().equals("1")) {
				extractionpaymentrecords_gridview_text3
						.setText("提取成功");
			} else {
				extractionpaymentrecords_gridview_text3.setText("提取失败");
				extractionpaymentrecords_gridview_text3
				.setTextColor(Color.RED);
			}
			// Only the position is passed; the detail screen looks the record up in the same
			// static list.
			v.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					intent = new Intent(ExtractionPaymentRecordsActivity.this,
							ExtractionPaymentRecordsDetailActivity.class);
					intent.putExtra("position", position);
					startActivity(intent);
				}
			});
			return v;
		}
	}

	class TaskExtractionPaymentRecords extends
			AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			// The progress dialog shown here is the one that onPostExecute and onCancelled dismiss
			// through Property.dialog.
			Property.Dialog(ExtractionPaymentRecordsActivity.this);
		}

		String initResult[];

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread. The result array is read below as code at [0], message at
			// [1] and total record count at [7].
			initResult = CustomerHttpClient
					.getResObject(
							15,
							Property.URLSTRING,
							ExtractionPaymentRecordsRequest
									.extractionPaymentRecordsRequest(params),
							ExtractionPaymentRecordsActivity.this, "便捷POS商户_提现记录");
			// The return value is not used; onPostExecute reads the initResult field instead.
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// A null result only dismisses the dialog and leaves the screen as it was.
			if (initResult != null) {
				if (initResult[0].equals("0000")) {

					// An empty page hides the grid and shows the text view, whatever page was
					// requested.
					if (ExtractionPaymentRecordsResolve.arrayList.size() == 0) {
						extractionpaymentrecords_gridview.setVisibility(View.GONE);
						extractionpaymentrecords_text.setVisibility(View.VISIBLE);
					} else {
						// Page count assumes ten rows per page, e.g. initResult[7] of 25 gives
						// (25+9)/10 = 3.
						pageIndex = (Integer.parseInt(initResult[7]) + 9) / 10;
						arrayExtractionPaymentRecordsBean
								.addAll(ExtractionPaymentRecordsResolve.arrayList);
						extractionpaymentrecords_gridview.setVisibility(View.VISIBLE);
						extractionpaymentrecords_text.setVisibility(View.GONE);
						// A new adapter is set on every page; setSelection then scrolls to the
						// first row of the latest page, for example row 20 for page 3.
						myAdapter = new MyAdapter();
						extractionpaymentrecords_gridview.setAdapter(myAdapter);
						extractionpaymentrecords_gridview
								.setSelector(new ColorDrawable(
										Color.TRANSPARENT));
						extractionpaymentrecords_gridview
								.setSelection((currentPage - 1) * 10);
					}

				} else if (initResult[0].equals("0019")) {
					Property.printToast(ExtractionPaymentRecordsActivity.this,
							initResult[1], 1000 * 5);
					intent = new Intent(ExtractionPaymentRecordsActivity.this,
							LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					ExtractionPaymentRecordsActivity.this.finish();
				} else {
					// Any other code shows the server's message in a dialog.
					Property.Dialogs(ExtractionPaymentRecordsActivity.this,
							initResult[1]);
				}
			}
		}

		@Override
		protected void onCancelled() {
			// Cancellation must also close the dialog opened in onPreExecute.
			Property.dialog.dismiss();
		}
	}
}
