/*
 * Shows account overview entries in a grid, loaded ten per page from the server. getMessage packs
 * the user id, credential and currentPage into a request and runs TaskAccountOverview. That task
 * shows a dialog, fetches on a background thread and, on success, appends the entries parsed into
 * AccountOverviewResolve.arrayList to the static list that the grid adapter reads. Scrolling to
 * the end loads the next page, and the refresh button clears the list and reloads page 1. A 0019
 * status returns the user to login.
 */
package com.prilalix.ls_shanghuban.accountdetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.bean.AccountOverviewBean;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.AccountOverviewRequest;
import com.prilalix.ls_shanghuban.resolve.AccountOverviewResolve;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.main.R;

import java.util.ArrayList;

public class AccountOverviewDetailActivity extends Activity implements View.OnClickListener{
	
	Button accountoverviewdetail_back;
	TextView accountoverviewdetail_text;
	GridView accountoverviewdetail_gridview;
	Button accountoverviewdetail_refresh;
	
	/**
	 * Page asked for the next time getMessage runs; the scroll listener advances it and refresh
	 * resets it.
	 */
	int currentPage = 1;
	TaskAccountOverview taskAccountOverview;
	/**
	 * Accumulates every loaded page; init replaces it and MyAdapter reads it for each cell.
	 */
	public static ArrayList<AccountOverviewBean> arrayListAccountOverview = null;
	MyAdapter myAdapter;
	Intent intent;
	int lastItem;
	int visibleItemCount;
	/**
	 * Total page count from the last successful reply; it stays 0 until then, which makes the
	 * scroll listener show the end toast.
	 */
	int pageIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.accountoverviewdetail);				
		
		setButton();
		init();
	}
	public void setButton(){
		accountoverviewdetail_back = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.accountoverviewdetail_back);
		accountoverviewdetail_text = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.accountoverviewdetail_text);
		accountoverviewdetail_gridview = (GridView) findViewById(com.prilalix.ls_shanghuban.main.R.id.accountoverviewdetail_gridview);
		accountoverviewdetail_refresh = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.accountoverviewdetail_refresh);
		
		accountoverviewdetail_back.setOnClickListener(this);
		accountoverviewdetail_refresh.setOnClickListener(this);
		accountoverviewdetail_gridview.setOnScrollListener(loadListener);
	}
	public void init(){
		arrayListAccountOverview = new ArrayList<AccountOverviewBean>();
		myAdapter = new MyAdapter();
		
		// A transparent selector hides the grid's press highlight.
		accountoverviewdetail_gridview.setSelector(
				new ColorDrawable(Color.TRANSPARENT));
		
		getMessage();
	}
	public void getMessage(){
		// Seven request fields: user id, credential, page number and four empty strings.
		String[] str = {
				Property.userInfo.getUserForId(),
				Property.userInfo.getAccessCredentials(),
				currentPage+"",
				"",
				"",
				"",
				""};		
		taskAccountOverview = new TaskAccountOverview();
		taskAccountOverview.execute(str);		
	}
	
	AbsListView.OnScrollListener loadListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {			
			// Reacts only when the grid has stopped with its last cell visible; onScroll keeps
			// lastItem one past the last visible position.
			if (lastItem == myAdapter.getCount() && 
				scrollState == SCROLL_STATE_IDLE) {				
				
				// Fetches the next page only when at least two pages exist and the current one is
				// not the last; currentPage advances before the call and is not rolled back if
				// that request fails.
				if(pageIndex >= 2 && pageIndex != currentPage){
					currentPage++;
					getMessage();
				}else{
					Toast.makeText(AccountOverviewDetailActivity.this,
							"已加载到最大条数", 
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			lastItem = firstVisibleItem + visibleItemCount;			
		}
	};
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case com.prilalix.ls_shanghuban.main.R.id.accountoverviewdetail_back:
			finish();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.accountoverviewdetail_refresh:
			currentPage = 1;
			// Removing the list from itself empties it, and notifying clears the grid before page
			// 1 is fetched again.
			arrayListAccountOverview.removeAll(arrayListAccountOverview);
			myAdapter.notifyDataSetChanged();
			getMessage();
			break;
		}
	}
	
	class TaskAccountOverview extends AsyncTask<String,Integer,String>{
		/**
		 * Reply array written in doInBackground on the worker thread and read in onPostExecute:
		 * index 0 is the status, 1 the message and 7 the total.
		 */
		String[] initResult;
		
		@Override
		protected void onPreExecute() {
			Property.Dialog(AccountOverviewDetailActivity.this);
		}
		
		@Override
		protected String doInBackground(String... params) {
			initResult = CustomerHttpClient.getResObject(
					13, 
					Property.URLSTRING, 
					AccountOverviewRequest.accountOverviewRequest(params), 
					AccountOverviewDetailActivity.this, 
					"商户_账户概览");
			
			// The returned value is fixed; onPostExecute works from initResult instead.
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before any check, so a null reply only closes it.
			Property.dialog.dismiss();
			if(initResult != null){
				if(initResult[0].equals("0000")){
					// A success with a null or empty parsed list changes nothing on screen.
					if(AccountOverviewResolve.arrayList != null &&
							AccountOverviewResolve.arrayList.size() != 0){
						accountoverviewdetail_text.setVisibility(View.GONE);
						
						// Pages of 10, rounding up, with initResult[7] parsed as the total. For
						// example, 25 gives 3 and 30 gives 3. A non-numeric value throws here.
						pageIndex = (Integer.parseInt(initResult[7]) + 9) / 10;
						// Appends instead of replacing, so each page grows the list; only refresh
						// empties it.
						arrayListAccountOverview.addAll(AccountOverviewResolve.arrayList);
						accountoverviewdetail_gridview.
							setAdapter(myAdapter);
						myAdapter.notifyDataSetChanged();
						// Jumps to the first cell of the page just added: page 3 selects position
						// 20.
						accountoverviewdetail_gridview.setSelection(
								(currentPage-1)*10);
					}
				}else if(initResult[0].equals("0019")){
					// Status 0019 shows the message for 5000 ms, opens login and closes both the
					// main screen and this one.
					Property.printToast(AccountOverviewDetailActivity.this, 
							initResult[1], 5000);
				
					intent = new Intent(AccountOverviewDetailActivity.this, 
							LoginActivity.class);
					startActivity(intent);
					if(MainActivity.mainActivity != null){
						MainActivity.mainActivity.finish();
					}
					finish();
				}else{
					// Any other status shows its message in a dialog.
					Property.Dialogs(AccountOverviewDetailActivity.this, 
							initResult[1]);
				}
			}
		}
		
		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}

	/**
	 * Adapter over the static list; getItem and getItemId return placeholders, so cells are
	 * addressed only by position.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return arrayListAccountOverview.size();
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
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			// Inflates a new cell on each call and does not reuse the view passed in arg1.
			View v = AccountOverviewDetailActivity.this.getLayoutInflater().inflate(
					R.layout.accountoverviewdetail_gridview, null);
			
			TextView accountoverviewdetail_gridview_text = 
				(TextView) v.findViewById(
						com.prilalix.ls_shanghuban.main.R.id.accountoverviewdetail_gridview_text);			
			TextView accountoverviewdetail_gridview_context1 = 
				(TextView) v.findViewById(
						com.prilalix.ls_shanghuban.main.R.id.accountoverviewdetail_gridview_context1);
			TextView accountoverviewdetail_gridview_context2 = 
				(TextView) v.findViewById(
						com.prilalix.ls_shanghuban.main.R.id.accountoverviewdetail_gridview_context2);
			TextView accountoverviewdetail_gridview_context3 = 
				(TextView) v.findViewById(
						com.prilalix.ls_shanghuban.main.R.id.accountoverviewdetail_gridview_context3);
			TextView accountoverviewdetail_gridview_context4 = 
				(TextView) v.findViewById(
						com.prilalix.ls_shanghuban.main.R.id.accountoverviewdetail_gridview_context4);
			
			// Fills the time text and four amounts, each with a currency suffix, from the entry at
			// this position.
			accountoverviewdetail_gridview_text.setText(			
			arrayListAccountOverview.
			get(arg0).getInsertTime());	
			
			accountoverviewdetail_gridview_context1.setText(			
			arrayListAccountOverview.
			get(arg0).getUnclaimedPayment() + "元");
			
			accountoverviewdetail_gridview_context2.setText(			
			arrayListAccountOverview.
			get(arg0).getClaimedPayment() + "元");
			
			accountoverviewdetail_gridview_context3.setText(			
			arrayListAccountOverview.
			get(arg0).getFrozenGoods() + "元");
			
			accountoverviewdetail_gridview_context4.setText(			
			arrayListAccountOverview.
			get(arg0).getTotalMoney() + "元");
			
			
			return v;
		}		
	}	
}
