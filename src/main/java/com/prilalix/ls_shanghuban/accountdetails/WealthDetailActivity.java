/*
 * Shows a merchant's wealth-value detail records in a paged grid, filtered as all, in or out, and
 * fetches each page of ten rows on a background task. onCreate wires the views and calls init,
 * which packs the user id, credentials, filter and page number into a String array and starts a
 * TaskPaymentDetails. That task sends the request off the UI thread and, back on it, appends the
 * returned rows to arrayPaymentDetails and rebinds the grid through MyAdapter. The filter and
 * refresh buttons reset currentPage to 1, clear the list and go through setBackGround, which
 * reselects the buttons and calls init again. Scrolling to the bottom while idle asks for the next
 * page until pageIndex, the page count from the last response, is reached.
 */
package com.prilalix.ls_shanghuban.accountdetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.bean.PaymentDetailsBean;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.PaymentDetailsRequest;
import com.prilalix.ls_shanghuban.resolve.WealthDetailResolve;
import com.prilalix.ls_shanghuban.tools.Property;

import java.util.ArrayList;

/***
 * 
 * <h1>商户_财富明细</h1>
 *
 ***/
public class WealthDetailActivity extends Activity implements View.OnClickListener {

	Button paymentdetails_back, paymentdetails_all, paymentdetails_in,
			paymentdetails_out,paymentdetails_refresh;
	TextView paymentdetails_text,paymentdetail_title;
	GridView paymentdetails_gridview;
	/**
	 * Holds the most recently started request; the scroll listener waits for it to finish, and
	 * onPostExecute drops results from any task that is no longer this one.
	 */
	TaskPaymentDetails taskPaymentDetails;
	LinearLayout showmore;//滚动到底部显示的布局
	/**
	 * type is 0, 1 or 2 for the all, in and out buttons; currentPage starts at 1 and grows by one
	 * per extra page; pageIndex is the page count taken from the last non-empty response.
	 */
	int type = 0, currentPage = 1,pageIndex,lastItem,visibleItemCount;//lastItem底部最后一个item所处的位置
	Intent intent;
	MyAdapter myAdapter;
	/**
	 * Accumulates rows across pages; it is cleared whenever the filter changes or refresh is
	 * pressed, and MyAdapter reads it by position.
	 */
	ArrayList<PaymentDetailsBean> arrayPaymentDetails;

	/* 在onCreate()开始方法中先实例化一个支付明显实体类对象 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paymentdetails);
		// Created before init runs so that the task's onPostExecute and MyAdapter have a list to
		// append to and count.
		arrayPaymentDetails = new ArrayList<PaymentDetailsBean>();
		setButton();
		init(type);

	}
	
	/**按钮设置**/
	public void setButton() {

		paymentdetails_back = (Button) findViewById(R.id.paymentdetails_back);
		paymentdetails_all = (Button) findViewById(R.id.paymentdetails_all);
		paymentdetails_in = (Button) findViewById(R.id.paymentdetails_in);
		paymentdetails_out = (Button) findViewById(R.id.paymentdetails_out);
		paymentdetails_text = (TextView) findViewById(R.id.paymentdetails_text);
		paymentdetails_gridview = (GridView) findViewById(R.id.paymentdetails_gridview);
		paymentdetail_title = (TextView) findViewById(R.id.paymentdetail_title);
		showmore = (LinearLayout) findViewById(R.id.showmore);
		paymentdetails_refresh=(Button) findViewById(R.id.paymentdetails_refresh);
		paymentdetails_back.setOnClickListener(this);
		paymentdetails_all.setOnClickListener(this);
		paymentdetails_in.setOnClickListener(this);
		paymentdetails_out.setOnClickListener(this);
		paymentdetails_refresh.setOnClickListener(this);
		paymentdetails_gridview.setOnScrollListener(loadListener);
		// Starts with the all button selected, matching the initial type of 0.
		paymentdetails_all.setSelected(true);
	}
	/**初始化网络请求方法**/
	public void init(int type) {

		paymentdetail_title.setText("财富值明细");
		// Ten-slot argument array handed unchanged to PaymentDetailsRequest.paymentDetailsRequest
		// in doInBackground: user id, credentials, filter type and page number as strings, then
		// four empty slots, a label and null.
		String[] initString = { Property.userInfo.getUserForId(),
				Property.userInfo.getAccessCredentials(), type + "", currentPage+ "", "", "", "", "", "商户_财富值明细", null };
		// Callers clear the list before calling init, so notifying here shows the grid empty while
		// the new request runs; on the first call there is no adapter yet.
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
		// A new task on each call, since an AsyncTask can be executed only once; reassigning the
		// field is what lets an older task's onPostExecute see that it is stale.
		taskPaymentDetails = new TaskPaymentDetails();
		taskPaymentDetails.execute(initString);
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.paymentdetails_back:
			WealthDetailActivity.this.finish();
			break;
		case R.id.paymentdetails_refresh:
			// Keeps the current filter and reloads from page 1; the three branches differ only in
			// the value they pass, and a type outside 0 to 2 does nothing.
			if(type == 0){
				currentPage = 1;
				arrayPaymentDetails.removeAll(arrayPaymentDetails);
				setBackGround(0);
			}else if(type == 1){
				currentPage = 1;
				arrayPaymentDetails.removeAll(arrayPaymentDetails);
				setBackGround(1);
			}else if(type == 2){
				currentPage = 1;
				arrayPaymentDetails.removeAll(arrayPaymentDetails);
				setBackGround(2);
			}
			break;
		case R.id.paymentdetails_all:
			// Each filter button sets type, restarts at page 1 and clears the old rows;
			// setBackGround then highlights the button and fires init.
			type = 0;
			currentPage = 1;
			arrayPaymentDetails.removeAll(arrayPaymentDetails);
			setBackGround(type);
			break;
		case R.id.paymentdetails_in:
			type = 1;
			currentPage = 1;
			arrayPaymentDetails.removeAll(arrayPaymentDetails);
			setBackGround(type);
			break;
		case R.id.paymentdetails_out:
			type = 2;
			currentPage = 1;
			arrayPaymentDetails.removeAll(arrayPaymentDetails);
			setBackGround(type);
			break;
		default:
			break;

		}

	}

	/**
	 * 下面的listview的滑动监听事件
	 */
	AbsListView.OnScrollListener loadListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
			// Index one past the last visible item, which equals the adapter count only when the
			// final row is on screen.
			lastItem = firstVisibleItem + visibleItemCount;
			
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (lastItem == myAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
				// Ignores the gesture while a request is still pending or running, so one scroll
				// cannot start two loads of the same page.
				if (taskPaymentDetails.getStatus() != AsyncTask.Status.FINISHED) {
					return;
				}
				// Loads the next page while more remain. With pageIndex 3, currentPage goes from 1
				// to 2 to 3 on successive bottom scrolls, and then the toast shows; a pageIndex of
				// 0 or 1 always shows the toast.
				if (pageIndex >=2 && pageIndex!=currentPage) {
					currentPage = currentPage + 1;
					init(type);
				} else {
					Toast.makeText(WealthDetailActivity.this, "已加载到最大条数",0).show();
				}
			}

		}
	};

	/**设置3个按钮的背景**/
	public void setBackGround(int type) {
		// Exactly one of the three buttons ends up selected; any type other than 0 or 1 selects
		// the out button.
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
		// Every caller of setBackGround also triggers a network load for the chosen filter.
		init(type);
	}
	
	
	/** 设置Gridview的Adapter对象 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			
			return arrayPaymentDetails.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a fresh row on every call rather than reusing convertView.
			View layout = getLayoutInflater().inflate(R.layout.paymentdetails_gridview, null);
			TextView paymentdetails_gridview_text1 = (TextView) layout.findViewById(R.id.paymentdetails_type);
			TextView paymentdetails_gridview_text2 = (TextView) layout.findViewById(R.id.paymentdetails_time);
			TextView paymentdetails_gridview_text3 = (TextView) layout.findViewById(R.id.paymentdetails_amount);
			paymentdetails_gridview_text1.setText(arrayPaymentDetails.get(position).getOperationType());
			paymentdetails_gridview_text2.setText(arrayPaymentDetails.get(position).getInsertTime());
			paymentdetails_gridview_text3.setText(arrayPaymentDetails.get(position).getMoney() + "点");
			
			return layout;
		}

	}

	/***财富值明細的网络请求***/
	class TaskPaymentDetails extends AsyncTask<String, Integer, String> {

		/**
		 * Response fields written by doInBackground and read in onPostExecute; if it is null, only
		 * the progress UI is hidden.
		 */
		String[] initResult;

		@Override
		protected void onPreExecute() {

			if (currentPage == 1) {// 当第一次加载的时候显示dialog
				Property.Dialog(WealthDetailActivity.this);
			}else{
				showmore.setVisibility(View.VISIBLE);//滚动到底部加载更多的时候显示
			}

		}

		@Override
		protected String doInBackground(String... params) {

			// Runs the request on the worker thread and keeps the result array in initResult;
			// onPostExecute never looks at the returned "1".
			initResult = CustomerHttpClient.getResObject(
					16, Property.URLSTRING, PaymentDetailsRequest.paymentDetailsRequest(params),  WealthDetailActivity.this,"商户_财富值明细");
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {}

		@Override
		protected void onPostExecute(String result) {
			// A newer task has replaced this one, for example after a filter change mid-request,
			// so its rows would belong to the old filter or page and are discarded.
			if (taskPaymentDetails != this) {
				showmore.setVisibility(View.GONE);
				return;
			}
			
			if(currentPage==1){
				Property.dialog.dismiss();
			}else{
				showmore.setVisibility(View.GONE);//滚动到底部加载更多的时候影藏
			}
			
			
			if (initResult != null) {

				// Only a first element of "0000" takes the path that reads rows; "0019" sends the
				// user to login, and anything else shows initResult[1] in a dialog.
				if (initResult[0].equals("0000")) {
					
					if(WealthDetailResolve.arrayList.size()!=0){
						// Page count from the value at index 7, rounded up to pages of ten: 23
						// gives (23+9)/10 = 3, and 20 gives 2.
						pageIndex=(Integer.parseInt(initResult[7])+9)/10;
						// Appends rather than replaces, so earlier pages stay in the grid; the
						// rows come from the static WealthDetailResolve.arrayList.
						arrayPaymentDetails.addAll(WealthDetailResolve.arrayList);
						paymentdetails_gridview.setVisibility(View.VISIBLE);
						paymentdetails_text.setVisibility(View.GONE);
						myAdapter = new MyAdapter();
						paymentdetails_gridview.setAdapter(myAdapter);
						paymentdetails_gridview.setSelector(new ColorDrawable(0));
						myAdapter.notifyDataSetChanged();
						// Scrolls to the first row of the new page, so page 3 selects position 20;
						// this is needed because setting a new adapter above resets the position.
						paymentdetails_gridview.setSelection((currentPage-1)*10);//滚动到加载更多的位置
						
					}else if(currentPage==1){
						paymentdetails_gridview.setVisibility(View.GONE);
						paymentdetails_text.setVisibility(View.VISIBLE);
					}
					
					
				}else if(initResult[0].equals("0019")){
					//异常登录
					Property.Dialogs(WealthDetailActivity.this, initResult[1]);
					// Opens login, finishes the main screen if its static reference is set, then
					// closes this screen.
					intent = new Intent(WealthDetailActivity.this, LoginActivity.class);
					startActivity(intent);
					if(MainActivity.mainActivity!=null){
						MainActivity.mainActivity.finish();
					}
					finish();
				}else{
					Property.Dialogs(WealthDetailActivity.this, initResult[1]);
				}

			}

		}

		@Override
		protected void onCancelled() {
			
			Property.dialog.dismiss();
			
		}

	}
	

}
