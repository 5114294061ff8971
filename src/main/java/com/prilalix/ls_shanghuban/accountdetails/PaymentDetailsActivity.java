/*
 * Shows a paged list of account payment records in a grid, filtered by a type of 0, 1 or 2 that
 * the all, in and out buttons choose. Each load builds a string array from the stored user id and
 * credentials, the type and the page number, and runs it through an AsyncTask that posts the
 * request and, on a "0000" status, appends the parsed rows to the static list arrayPaymentDetails.
 * The scroll listener asks for the next page when the grid stops at its last row. The filter and
 * refresh buttons reset to page 1 and empty the list before loading again.
 */
package com.prilalix.ls_shanghuban.accountdetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.bean.PaymentDetailsBean;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.PaymentDetailsRequest;
import com.prilalix.ls_shanghuban.resolve.PaymentDetailsResolve;
import com.prilalix.ls_shanghuban.tools.Property;

import java.util.ArrayList;

/**
 * 账户-收支明细
 */
public class PaymentDetailsActivity extends Activity implements OnClickListener {
	Button paymentdetails_all, paymentdetails_in, paymentdetails_out,
			paymentdetails_back,paymentdetails_refresh;
	GridView paymentdetails_gridview;
	TextView paymentdetails_text;
	TaskPaymentDetails taskPaymentDetails;
	MyAdapter myAdapter;
	Intent intent;
	/**
	 * Public and static, so every instance shares it; onCreate replaces it with an empty list each
	 * time the screen is created.
	 */
	public static ArrayList<PaymentDetailsBean> arrayPaymentDetails = null;
	/**
	 * type is sent as group[2] and matches the selected button (0 all, 1 in, 2 out); pageIndex is
	 * the page count derived from the response; lastItem is the index just past the last visible
	 * row.
	 */
	int type = 0,pageIndex, visibleItemCount, lastItem;
	/**
	 * One-based page number, sent as group[3] and also used to scroll to the first row of the
	 * newly loaded page.
	 */
	int currentPage=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paymentdetails);
		// Created before init so that onPostExecute always has a list to append to.
		arrayPaymentDetails = new ArrayList<PaymentDetailsBean>();
		setButton();
		init(type);
	}

	public void setButton() {
		paymentdetails_back = (Button) findViewById(R.id.paymentdetails_back);
		paymentdetails_all = (Button) findViewById(R.id.paymentdetails_all);
		paymentdetails_in = (Button) findViewById(R.id.paymentdetails_in);
		paymentdetails_out = (Button) findViewById(R.id.paymentdetails_out);
		paymentdetails_text = (TextView) findViewById(R.id.paymentdetails_text);
		paymentdetails_gridview = (GridView) findViewById(R.id.paymentdetails_gridview);
		paymentdetails_refresh= (Button) findViewById(R.id.paymentdetails_refresh);
		paymentdetails_back.setOnClickListener(this);
		paymentdetails_all.setOnClickListener(this);
		paymentdetails_in.setOnClickListener(this);
		paymentdetails_out.setOnClickListener(this);
		paymentdetails_refresh.setOnClickListener(this);
		paymentdetails_gridview.setOnScrollListener(loadListener);
		// Starts with the all button selected, matching the initial type of 0.
		paymentdetails_all.setSelected(true);
	}

	/**
	 * Request slots are positional for PaymentDetailsRequest.paymentDetailsRequest: slots 4 to 7
	 * are sent empty, slot 8 carries a label, and slot 9 stays null.
	 */
	public void init(int type) {
		String[] group = new String[10];
		group[0] = Property.userInfo.getUserForId();
		group[1] = Property.userInfo.getAccessCredentials();
		group[2] = type + "";
		group[3] = currentPage+"";
		group[4] = "";
		group[5] = "";
		group[6] = "";
		group[7] = "";
		group[8] = "商户_收支明细";
		// myAdapter is null until the first page with rows arrives; refreshing it here makes a
		// just-emptied list show as empty before the new response comes in.
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
		taskPaymentDetails = new TaskPaymentDetails();
		taskPaymentDetails.execute(group);
	}

	class TaskPaymentDetails extends AsyncTask<String, Integer, String> {
		/**
		 * Written on the background thread and read in onPostExecute: index 0 is the status code,
		 * 1 the message and 7 the total record count; null means nothing is shown.
		 */
		String[] initResult;

		// 运行在UI线程中,执行在后台的耗时方法之前,传进来的参数
		@Override
		protected void onPreExecute() {
			// Shows the shared dialog that onPostExecute and onCancelled close through
			// Property.dialog.
			Property.Dialog(PaymentDetailsActivity.this);
		}

		// 后台运行的线程
		@Override
		protected String doInBackground(String... params) {
			initResult = CustomerHttpClient.getResObject(14,
					Property.URLSTRING, PaymentDetailsRequest
							.paymentDetailsRequest(params),
					PaymentDetailsActivity.this, "商户_收支明细");
			// The return value is not used; onPostExecute reads initResult instead.
			return "1";
		}

		// 运行在ui线程中,在doInBackground()执行完毕后,传进来的返回值
		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			if (initResult != null) {
				if (initResult[0].equals("0000")) {
					// PaymentDetailsResolve.arrayList holds the rows parsed from the latest
					// response.
					if(PaymentDetailsResolve.arrayList.size()!=0){
					// The total count is split into pages of 10, rounding up: a
					// total of 25 gives 3 and 9 gives 1. A value of 1 stops further loading on
					// scroll.
					pageIndex = (Integer.parseInt(initResult[7]) + 9) / 10;
					// Appends rather than replaces, so earlier pages stay; with 25 records, page 3
					// adds the last 5.
					arrayPaymentDetails.addAll(PaymentDetailsResolve.arrayList);			
					paymentdetails_gridview.setVisibility(View.VISIBLE);
					paymentdetails_text.setVisibility(View.GONE);
					// A fresh adapter resets the grid's scroll position, so setSelection jumps to
					// the first row of the page just loaded: page 2 goes to position 10.
					myAdapter = new MyAdapter();
					paymentdetails_gridview.setAdapter(myAdapter);
					paymentdetails_gridview.setSelector(new ColorDrawable(0));
					myAdapter.notifyDataSetChanged();
					paymentdetails_gridview.setSelection((currentPage-1)*10);
					}else{//第一页即为空时显示无数据
						// An empty later page leaves the rows already shown in place.
						if(currentPage==1){
						paymentdetails_gridview.setVisibility(View.GONE);
						paymentdetails_text.setVisibility(View.VISIBLE);
						}
					}
				} else if (initResult[0].equals("0019")) {// 判断是否过期
					Property.printToast(PaymentDetailsActivity.this,
							initResult[1], 5000);
					intent = new Intent(PaymentDetailsActivity.this,
							LoginActivity.class);
					startActivity(intent);
					// Also closes the main screen so that only the login screen remains.
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					// Any other status shows the server message and leaves the list unchanged.
					Property
							.Dialogs(PaymentDetailsActivity.this, initResult[1]);
				}
			}

		}

		// 运行在ui线程中,在调用cancel()后执行。
		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}

		// 运行在ui线程中,在调用onProgessUpdate(Progess...)时执行
		@Override
		protected void onProgressUpdate(Integer... values) {

		}

	}

	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {

			// Reads the static field on each call, so the new list that onClick assigns is picked
			// up.
			return arrayPaymentDetails.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call instead of reusing convertView.
			View v = getLayoutInflater().inflate(
					R.layout.paymentdetails_gridview, null);
			TextView paymentdetails_gridview_text1 = (TextView) v.findViewById(R.id.paymentdetails_type);
			TextView paymentdetails_gridview_text2 = (TextView) v.findViewById(R.id.paymentdetails_time);
			TextView paymentdetails_gridview_text3 = (TextView) v.findViewById(R.id.paymentdetails_amount);
			paymentdetails_gridview_text1.setText(arrayPaymentDetails.get(position)
					.getOperationType());
			paymentdetails_gridview_text2.setText(arrayPaymentDetails.get(position)
					.getInsertTime());
			paymentdetails_gridview_text3.setText(arrayPaymentDetails.get(position)
					.getMoney()
					+ "元");
			v.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					intent=new Intent(PaymentDetailsActivity.this,PaymentTwoActivity.class);
					// The index into arrayPaymentDetails is the only data passed to the detail
					// screen.
					intent.putExtra("position", position);
					startActivity(intent);
				}
			});
			return v;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paymentdetails_back:
			finish();
			break;
		case R.id.paymentdetails_refresh:
			// Refresh keeps the current filter; removeAll on the list itself empties it in place.
			if (type == 0) {
				currentPage = 1;
				arrayPaymentDetails.removeAll(arrayPaymentDetails);
				Log.e("type0000000000000", "type0000000000000");
				setBackGround(0);
			} else if (type == 1) {
				currentPage = 1;
				arrayPaymentDetails.removeAll(arrayPaymentDetails);
				Log.e("type111111111111111", "type111111111111111111");
				setBackGround(1);
			} else if(type==2){
				currentPage = 1;
				arrayPaymentDetails.removeAll(arrayPaymentDetails);
				Log.e("type22222222222222222", "type22222222222222222");
				setBackGround(2);
			}
			break;

		case R.id.paymentdetails_all:
			 type=0;
			currentPage = 1;
			// The filter buttons assign a new empty list rather than clearing the old one.
			arrayPaymentDetails = new ArrayList<PaymentDetailsBean>();	
			setBackGround(type);
			break;

		case R.id.paymentdetails_in:
			 type=1;
			currentPage = 1;
			arrayPaymentDetails = new ArrayList<PaymentDetailsBean>();
			setBackGround(type);
			break;

		case R.id.paymentdetails_out:
			 type=2;
			currentPage = 1;
			arrayPaymentDetails = new ArrayList<PaymentDetailsBean>();
			setBackGround(type);
			break;

		default:
			break;
		}
	}

	/**
	 * Any type other than 0 or 1 selects the out button; the load then starts with the given type.
	 */
	public void setBackGround(int type) {
		if (type == 0) {
			paymentdetails_all.setSelected(true);
			paymentdetails_in.setSelected(false);
			paymentdetails_out.setSelected(false);
		} else if (type == 1) {
			paymentdetails_all.setSelected(false);
			paymentdetails_in.setSelected(true);
			paymentdetails_out.setSelected(false);
		} else {
			paymentdetails_all.setSelected(false);
			paymentdetails_in.setSelected(false);
			paymentdetails_out.setSelected(true);
		}
		init(type);
	}
	OnScrollListener loadListener = new OnScrollListener(){
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Equals the row count when the bottom row is visible: first 5 plus 5 visible in 10
			// rows gives 10.
			lastItem=firstVisibleItem+visibleItemCount;
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 0 即 SCROLL_STATE_IDLE,滚动停止时
			if (lastItem == myAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
				// Loads the next page only when there is more than one page and the last has not
				// been reached; with pageIndex 3 and currentPage 3, the toast shows instead.
				if(pageIndex>=2&&pageIndex!=currentPage){
				currentPage++;
				init(type);
				}else{
					Toast.makeText(PaymentDetailsActivity.this, "已加载到最大条数",Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	};
}
