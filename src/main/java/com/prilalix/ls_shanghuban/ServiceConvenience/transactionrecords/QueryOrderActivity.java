/*
 * Shows the merchant's transaction records, fetched from the server one page at a time. init and
 * loadMoreData build a request for currentPage and run ThreadLoadQueryOrder on a worker thread.
 * Its reply travels as a string array through HandlerQueryOrder back to the main thread. There the
 * code shows the empty notice, rebuilds the list adapter while keeping the scroll position, or
 * sends the user to login. The scroll listener asks for the next page when the list end is reached
 * or flung, and isCurrentPage blocks a second page request until the handler has answered.
 */
package com.prilalix.ls_shanghuban.ServiceConvenience.transactionrecords;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.bean.Order;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.QueryOrdersRequest;
import com.prilalix.ls_shanghuban.tools.Property;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class QueryOrderActivity extends Activity {
	public static QueryOrderActivity queryOrderActivity;
	Button queryOrderBackButton;
	/**
	 * Created together with the activity on the main thread, so it is bound to the main looper and
	 * handleMessage runs where views may be touched.
	 */
	HandlerQueryOrder handlerQueryOrder = new HandlerQueryOrder();
	static EditText editText;
	static boolean ispaid;
	static boolean isShow;
	boolean isorderDel;
	ThreadLoadQueryOrder threadLoadQueryOrder;
	public static final int phoneCharge = 1;
	public static final int lifePaymentCharge = 3;
	public static final int gameCharge = 4;
	public static final int transferCharge = 5;
	public static final int cardCharge = 6;
	/**
	 * Static order list handed to each new CheckboxAdapter; init replaces it with an empty list
	 * and loadMoreData swaps in a new list with the same orders before each further request.
	 */
	public static ArrayList<Order> orderInfos = new ArrayList<Order>();
	/**
	 * One past the index of the last visible row, kept by onScroll; it equals the adapter count
	 * when the final row is on screen.
	 */
	int lastItem;
	int visibleItemCount;
	/**
	 * pageIndex is the page count derived from the server total, currentPage the page last
	 * requested (starting at 1), and datasize that total.
	 */
	int pageIndex;
	int currentPage;
	int datasize;
	/**
	 * While false, the handler dismisses Property.dialog on the next reply.
	 */
	boolean refreshable;
	static CheckboxAdapter listItemAdapter;
	HashMap<Integer, Boolean> state;
	static ListView orderInfoList;
	ArrayList<CheckBox> imageViews = new ArrayList<CheckBox>();
	CheckBox checkBox;
	ArrayList<Integer> delPosition = new ArrayList<Integer>();
	/**
	 * True from a scroll-triggered page request until the handler has processed its reply, so
	 * overlapping requests are not started.
	 */
	boolean isCurrentPage = false;
	static LinearLayout orderInfoLoadMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.orderinfo_state);
		queryOrderActivity = this;
		init();
	}

	@Override
	protected void onDestroy() {
		// Clears the statics only if no newer instance has replaced this one, so a later screen
		// keeps its views.
		if (queryOrderActivity == this) {
			queryOrderActivity = null;
			editText = null;
			listItemAdapter = null;
			orderInfoList = null;
			orderInfoLoadMore = null;
		}
		super.onDestroy();
	}

	private void init() {
		// Each opening starts again at page 1 with an empty list.
		currentPage = 1;
		isorderDel = false;
		refreshable = false;
		isShow = false;
		ispaid = true;
		orderInfos = new ArrayList<Order>();
		orderInfoList = (ListView) findViewById(R.id.orderinfolist);
		orderInfoList.setOnScrollListener(loadListener);
		queryOrderBackButton = (Button) findViewById(R.id.orderinfo_back);
		queryOrderBackButton.setOnClickListener(checkPayStatesClickListener);
		editText = (EditText) findViewById(R.id.oderinfo_null);
		orderInfoLoadMore = (LinearLayout) findViewById(R.id.showmore);
		// Request fields: user id, access credential and page number; the last two slots stay
		// null.
		String[] group = new String[5];
		group[0] = Property.userInfo.getUserForId();
		group[1] = Property.userInfo.getAccessCredentials();
		group[2] = currentPage + "";
		threadLoadQueryOrder = new ThreadLoadQueryOrder(
				QueryOrdersRequest.queryOrdersRequest(group));
		new Thread(threadLoadQueryOrder).start();
		// Both branches restart the timer through Property.dingshiqi; an existing timer is
		// cancelled first.
		if (Property.timer != null) {
			Property.timer.cancel();
			Property.dingshiqi(this);
		} else {
			Property.dingshiqi(this);
		}
		
		// Shares CheckboxAdapter's static state map instead of keeping its own.
		state = CheckboxAdapter.state;
		
	}

	AbsListView.OnScrollListener loadListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			Log.e(lastItem+"  "+listItemAdapter.getCount(), scrollState+"  "+SCROLL_STATE_IDLE);
			// A page request starts only when none is pending and the list has either come to rest
			// with its last row visible or been flung.
			if (!isCurrentPage && (((lastItem == listItemAdapter.getCount()) && scrollState
					== SCROLL_STATE_IDLE)
					|| 
					scrollState == SCROLL_STATE_FLING)) {
					
				
				// More pages remain only when the total spans two or more pages and the last
				// requested one is not the final one; pageIndex 3 with currentPage 3 gives the
				// end-of-list toast.
				if(pageIndex >= 2 && pageIndex != currentPage){
					
					// The request is marked pending before the page advances; the handler clears
					// the flag and, on a 9999 reply, steps currentPage back.
					isCurrentPage = true;
					refreshable = true;
					currentPage++;
					loadMoreData();
					listItemAdapter.notifyDataSetChanged();
					
				}else{
					Toast.makeText(QueryOrderActivity.this, "已加载到最大条数", Toast.LENGTH_SHORT).show();
				}
				
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			lastItem = firstVisibleItem + visibleItemCount;

		}
	};
	
	private void loadMoreData(){
		
		try {
			// Requests again only while the shown count does not exceed the server total held in
			// datasize.
			int count = listItemAdapter.getCount();
			
			if(count <= datasize){
				String[] group = new String[5];
				group[0] = Property.userInfo.getUserForId();
				group[1] = Property.userInfo.getAccessCredentials();
				group[2] = currentPage + "";
				refreshable = false;
				
				// Shows the loading footer; the handler hides it again on every non-null reply
				// except the 0019 login redirect.
				orderInfoLoadMore.setVisibility(View.VISIBLE);	
				
				orderInfos = new ArrayList<Order>(orderInfos);
				threadLoadQueryOrder = new ThreadLoadQueryOrder(QueryOrdersRequest.queryOrdersRequest(group));
				new Thread(threadLoadQueryOrder).start();
				if (Property.timer != null) {
					Property.timer.cancel();
					Property.dingshiqi(this);
				} else {
					Property.dingshiqi(this);
				}
				
			}else{
				orderInfoLoadMore.setVisibility(View.GONE);
				
				Toast.makeText(QueryOrderActivity.this, "已加载到最大条数", Toast.LENGTH_SHORT).show();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	class HandlerQueryOrder extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Bundle b = msg.getData();
			// The dialog is dismissed unless refreshable is set, and the flag is then cleared for
			// the next reply.
			if(!refreshable){
				Property.dialog.dismiss();
			}
			
			refreshable = false;
			// Reply layout: str[0] status code, str[1] message text, str[2] total record count; a
			// null array skips all view updates.
			String[] str = b.getStringArray("str");

			if (Property.timer != null) {
				Property.timer.cancel();
			}

			// orderInfoList is null after onDestroy, so a reply that arrives later is ignored.
			if (str != null && orderInfoList != null) {
				if (str[0].equals("0000")) {
					// A total of "0" shows the empty notice in place of the list.
					if (str[2].equals("0")) {
						editText.setVisibility(View.VISIBLE);
						orderInfoList.setVisibility(View.GONE);
						orderInfoLoadMore.setVisibility(View.GONE);
						
						
						
						Toast.makeText(QueryOrderActivity.this, "暂无交易记录",
								Toast.LENGTH_SHORT).show();
					} else {
						editText.setVisibility(View.GONE);
						orderInfoList.setVisibility(View.VISIBLE);
						
						// A fresh adapter is built over the current orderInfos on every successful
						// reply.
						listItemAdapter = new CheckboxAdapter(QueryOrderActivity.this,
								orderInfos);
						
						// str[2] must parse as an integer, or NumberFormatException leaves
						// handleMessage.
						datasize = Integer.parseInt(str[2]);
						pageIndex = datasize / 10 + 1;
						// Ten records a page, rounded up: 25 gives 25/10+1 = 3 and 30 gives 30/10
						// = 3.
						if(datasize % 10 > 0){
							pageIndex = datasize / 10 + 1;
						}else{
							pageIndex = datasize / 10;
						}
						
						
						// The first visible row and its pixel offset are saved because setAdapter
						// resets the scroll; setSelectionFromTop restores them once the new
						// adapter is set.
						int firstPosition = orderInfoList.getFirstVisiblePosition();
						View firstChild = orderInfoList.getChildAt(0);
						int firstTop = firstChild == null ? 0 : firstChild.getTop();
						orderInfoList.setAdapter(listItemAdapter);
						listItemAdapter.notifyDataSetChanged();
						orderInfoList.setSelectionFromTop(firstPosition, firstTop);
						
						orderInfoLoadMore.setVisibility(View.GONE);
					}

				} else if (str[0].equals("0019")) {
					Toast.makeText(QueryOrderActivity.this, str[1],
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(QueryOrderActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();

				} else {
					orderInfoLoadMore.setVisibility(View.GONE);
					Toast.makeText(QueryOrderActivity.this, str[1],
							Toast.LENGTH_SHORT).show();
				}
				
				// A 9999 reply to a scroll-triggered request undoes its page advance, so the same
				// page is asked for again next time.
				if(str[0].equals("9999")){
					if(isCurrentPage){
						currentPage--;
					}
				}
				
				
			}
			// Cleared for every message, even a null reply, so scrolling can request again.
			isCurrentPage = false;
		}
	}

	/**
	 * Worker that sends one prepared request and forwards the reply array, which may be null, to
	 * the main-thread handler under the key "str".
	 */
	class ThreadLoadQueryOrder implements Runnable {

		JSONObject jsonObject;

		ThreadLoadQueryOrder(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		public void run() {
			// Blocking network call with request code 56; it runs here to stay off the main
			// thread.
			String[] str = CustomerHttpClient.getResObject(
					56, Property.URLSTRING, jsonObject,
					QueryOrderActivity.this, "查询交易记录");
			
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putStringArray("str", str);
			msg.setData(b);
			handlerQueryOrder.sendMessage(msg);
		}
	}
	


	/**
	 * Only the back button is wired to this listener, and it closes the screen.
	 */
	public View.OnClickListener checkPayStatesClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.orderinfo_back:
				finish();
				break;

			default:
				break;
			}
		}
		
	};

}
