/*
 * Lists system messages page by page in a grid, ten per page. init requests currentPage through
 * TaskSystemMessage, whose result appends the parsed messages to the static systemMessageBean list
 * and rebuilds the adapter. Scrolling to the end loads the next page, while refresh and onRestart
 * clear the list and start again from page 1. SystemMessageDetailActivity reads the same static
 * list by the position a grid tap passes, so that position only has meaning against the list as it
 * stands.
 */
package com.prilalix.ls_shanghuban.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.bean.SystemMessageBean;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.SystemMessageRequest;
import com.prilalix.ls_shanghuban.resolve.SystemMessageResolve;
import com.prilalix.ls_shanghuban.tools.Property;

import java.util.ArrayList;

public class SystemMessageActivity extends Activity implements View.OnClickListener {
	Button systemmessage_back, systemmessage_refresh;
	TextView systemmessage_text;
	GridView systemmessage_gridview;
	Intent intent;
	TaskSystemMessage taskSystemMessage;
	/**
	 * Static so the detail screen can index it; each onCreate replaces it with a fresh empty list.
	 */
	public static ArrayList<SystemMessageBean> systemMessageBean = null;
	MyAdapter myAdapter;
	/**
	 * currentPage is the 1-based page last requested; pageIndex is the total page count from the
	 * latest successful response.
	 */
	int currentPage, pageIndex;
	/**
	 * Index just past the last visible grid item, updated by onScroll and compared with the
	 * adapter count to detect reaching the end.
	 */
	int lastItem;
	int visibleItemCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.systemmessage);
		systemMessageBean = new ArrayList<SystemMessageBean>();
		setButton();
		init();
	}

	/**
	 * 返回本页时清空列表并重新加载第一页
	 * */
	@Override
	protected void onRestart() {
		super.onRestart();
		currentPage = 1;
		// Removing every element of the list from itself empties it; the adapter is told before
		// the reload so the grid does not keep showing old rows.
		systemMessageBean.removeAll(systemMessageBean);
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
		init();
	}

	public void setButton() {
		currentPage = 1;
		systemmessage_back = (Button) findViewById(R.id.systemmessage_back);
		systemmessage_text = (TextView) findViewById(R.id.systemmessage_text);
		systemmessage_gridview = (GridView) findViewById(R.id.systemmessage_gridview);
		systemmessage_refresh = (Button) findViewById(R.id.systemmessage_refresh);
		systemmessage_gridview.setOnScrollListener(loadListener);
		systemmessage_back.setOnClickListener(this);
		systemmessage_refresh.setOnClickListener(this);
	}

	public void init() {
		String inits[] = { Property.userInfo.getUserForId(),
				Property.userInfo.getAccessCredentials(),
				currentPage + "", "", "", "", "", null };
		taskSystemMessage = new TaskSystemMessage();
		taskSystemMessage.execute(inits);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.systemmessage_back:
			finish();
			break;
		case R.id.systemmessage_refresh:
			currentPage = 1;
			systemMessageBean.removeAll(systemMessageBean);
			if (myAdapter != null) {
				myAdapter.notifyDataSetChanged();
			}
			init();
			break;
		}
	}

	class TaskSystemMessage extends AsyncTask<String, Integer, String> {

		String[] initResult;

		@Override
		protected void onPreExecute() {
			Property.Dialog(SystemMessageActivity.this);
		}

		@Override
		protected String doInBackground(String... arg0) {
			initResult = CustomerHttpClient
					.getResObject(
							28,
							Property.URLSTRING,
							SystemMessageRequest
									.systemMessageRequest(arg0),
							SystemMessageActivity.this, "便捷POS更多_系统消息列表");
			return "1";
		}

		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			if (initResult != null) {
				if (initResult[0].equals("0000")) {
					if (SystemMessageResolve.arrayList != null
							&& SystemMessageResolve.arrayList.size() != 0) {
						// 用于判断页码索引
						pageIndex = (Integer.parseInt(initResult[7]) + 9) / 10;
						Log.e("pageIndex", "pageIndex  " + pageIndex);

						systemMessageBean.addAll(SystemMessageResolve.arrayList);
						systemmessage_text.setVisibility(View.GONE);
						systemmessage_gridview.setVisibility(View.VISIBLE);
						myAdapter = new MyAdapter();
						systemmessage_gridview.setAdapter(myAdapter);
						systemmessage_gridview
								.setSelector(new ColorDrawable(0));
						// Scrolls to the first row of the page just loaded; for example, page 2
						// selects item 10.
						systemmessage_gridview
								.setSelection((currentPage - 1) * 10);
					}
				} else if (initResult[0].equals("0019")) {
					Property.printToast(SystemMessageActivity.this,
							initResult[1], 5000);
					intent = new Intent(SystemMessageActivity.this,
							LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					Property.Dialogs(SystemMessageActivity.this, initResult[1]);
				}
			}
		}

	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return systemMessageBean.size();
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
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			// Inflates a new row on every call instead of reusing arg1, so each row gets fresh
			// views and a fresh click listener.
			View v = getLayoutInflater().inflate(R.layout.systemmessage_gridview, null);
			TextView systemmessage_gridview_text1 = (TextView) v
					.findViewById(R.id.systemmessage_gridview_text1);
			TextView systemmessage_gridview_text2 = (TextView) v
					.findViewById(R.id.systemmessage_gridview_text2);
			TextView systemmessage_gridview_text3 = (TextView) v
					.findViewById(R.id.systemmessage_gridview_text3);
			ImageView message_new = (ImageView) v.findViewById(R.id.message_new);
			String fenduan1;
			String fenduan2;
			String titleLength = systemMessageBean.get(arg0).getMessageTitle();
			// Titles over ten characters are split onto two lines after the tenth: a 14-character
			// title shows 10 characters, a newline, then 4.
			if (titleLength.length() > 10) {
				fenduan1 = systemMessageBean.get(arg0).getMessageTitle().substring(0, 10);
				fenduan2 = systemMessageBean.get(arg0).getMessageTitle().substring(10, systemMessageBean.get(arg0).getMessageTitle().length());
				systemmessage_gridview_text1.setText(fenduan1+"\n"+fenduan2);
			}else {
				systemmessage_gridview_text1
				.setText(systemMessageBean.get(arg0).getMessageTitle());
			}
			// 如果不是新消息的话就把“新”字隐藏
			if(systemMessageBean.get(arg0).getReadLabels().equals("1")){
				message_new.setVisibility(View.GONE);
			}else{
				message_new.setVisibility(View.VISIBLE);
			}
			systemmessage_gridview_text2
					.setText(systemMessageBean.get(arg0).getMessageContent());
			systemmessage_gridview_text3
					.setText(systemMessageBean.get(arg0).getSendTime());
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intent = new Intent(SystemMessageActivity.this,
							SystemMessageDetailActivity.class);
					// Passes the list index, which the detail screen uses to read the same entry
					// from the static list.
					intent.putExtra("position", arg0);
					startActivity(intent);
				}
			});
			return v;
		}
	}

	AbsListView.OnScrollListener loadListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Acts only when scrolling stops with the last item on screen; for example, 10 loaded
			// rows with lastItem 10.
			if (lastItem == myAdapter.getCount()
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// Loads another page while fewer than pageIndex pages have been requested: with 3
				// pages, pages 2 and 3 follow, then the toast reports that no more are available.
				if (pageIndex >= 2 && pageIndex != currentPage) {
					currentPage++;
					init();
					myAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(SystemMessageActivity.this, "已加载到最大条数",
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
}
