/*
 * Shows one system message and reports it as read. The message is looked up by the position extra
 * in SystemMessageActivity's static list. message_yuedu sends its id, receive, type and title
 * through TaskSystemMessageRead, and only a success reply fills the title and content views, which
 * come from that list rather than from the reply. The refresh button resends the same request.
 */
package com.prilalix.ls_shanghuban.main;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.SystemMessageReadRequest;
import com.prilalix.ls_shanghuban.tools.Property;

public class SystemMessageDetailActivity extends Activity implements
		View.OnClickListener {
	Button systemmessagedetail_back, systemmessagedetail_refresh;
	TextView systemmessagedetail_title, systemmessagedetail_content;
	Intent intent;
	TaskSystemMessageRead taskSystemMessageRead;
	int position = 0;
	String[] resultGoup = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.systemmessagedetail);

		setButton();
		// Order matters: init sets position before message_yuedu uses it to index the list.
		init();
		message_yuedu();
	}

	public void setButton() {
		systemmessagedetail_back = (Button) findViewById(R.id.systemmessagedetail_back);
		systemmessagedetail_title = (TextView) findViewById(R.id.systemmessagedetail_title);
		systemmessagedetail_content = (TextView) findViewById(R.id.systemmessagedetail_content);
		systemmessagedetail_refresh = (Button) findViewById(R.id.systemmessagedetail_refresh);
		systemmessagedetail_back.setOnClickListener(this);
		systemmessagedetail_refresh.setOnClickListener(this);
	}

	public void init() {
		intent = getIntent();
		// Defaults to 0 when the extra is absent, which selects the first message.
		position = intent.getIntExtra("position", 0);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.systemmessagedetail_back:
			finish();
			break;
		case R.id.systemmessagedetail_refresh:
			message_yuedu();
			break;
		}
	}

	public void message_yuedu() { // 系统消息接口需要上传一些数据，这些数据就在此方法予以实现并传值给taskSystemMessageRead类
		String messagegid = SystemMessageActivity.systemMessageBean
				.get(position).getMessageGid();
		String messagereceive = SystemMessageActivity.systemMessageBean
				.get(position).getMessageReceive();
		String messagetype = SystemMessageActivity.systemMessageBean.get(
				position).getMessageType();
		String messagegtitle = SystemMessageActivity.systemMessageBean.get(
				position).getMessageTitle();
		Log.e("messagegid", "messagegid " + messagegid);
		Log.e("messagereceive", "messagereceive " + messagereceive);
		Log.e("messagetype", "messagetype " + messagetype);
		Log.e("messagegtitle", "messagegtitle " + messagegtitle);
		// Ten fields: user id and credentials first, the message id third, then four empty slots,
		// and the receive, type and title values last.
		String inits[] = { Property.userInfo.getUserForId(),
				Property.userInfo.getAccessCredentials(), messagegid, "", "",
				"", "", messagereceive, messagetype, messagegtitle };
		taskSystemMessageRead = new TaskSystemMessageRead();
		taskSystemMessageRead.execute(inits);
	}

	class TaskSystemMessageRead extends AsyncTask<String, Integer, String> {

		String[] initResult;

		@Override
		protected void onPreExecute() {
			Property.Dialog(SystemMessageDetailActivity.this);
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Request code 35 with the built request body; a null result leaves the views
			// untouched once the dialog is dismissed.
			initResult = CustomerHttpClient.getResObject(
					35,
					Property.URLSTRING,
					SystemMessageReadRequest
							.systemMessageReadRequest(arg0),
					SystemMessageDetailActivity.this, "便捷POS更多_系统消息阅读");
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
					// Both views are filled from the shared list entry; the read reply only
					// decides whether they are shown.
					systemmessagedetail_title
							.setText(SystemMessageActivity.systemMessageBean
									.get(position).getMessageTitle());
					systemmessagedetail_content
							.setText(SystemMessageActivity.systemMessageBean
									.get(position).getMessageContent());
				} else if (initResult[0].equals("0019")) {
					Property.printToast(SystemMessageDetailActivity.this,
							initResult[1], 5000);
					intent = new Intent(SystemMessageDetailActivity.this,
							LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					// Any other code shows the server's message text in a dialog and leaves the
					// views as they were.
					Property.Dialogs(SystemMessageDetailActivity.this,
							initResult[1]);
				}
			}
		}
	}
}
