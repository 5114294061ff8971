/*
 * Shows the outcome of an ID photo review and lets the user ask the server for it again. On
 * creation the views are bound, the intent extras are read and a background query is started. Its
 * result sets type to 0 (pending), 3 (rejected) or 1 (approved), and changeLayout then switches
 * the visible panel, the button texts and what each button does. While the review is pending, a
 * java.util.Timer ticks once a second on its own thread and posts to a main-thread Handler, which
 * draws a countdown from time. The hardware back key is swallowed, so the page is left only
 * through its buttons or the success dialog.
 */
package com.prilalix.ls_shanghuban.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.QueryAuditRequest;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.main.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 身份证审核结果页面
 *
 */
public class PhotoResultsActivity extends Activity implements View.OnClickListener{
	TextView auditresultserror_reviewtime_content,
			auditresultssuccess_depositcard_content,auditresults_title_second,
			auditresultssuccess_createcard_content,auditresults_title_first,
	        auditresultsing_content,textView2,
			auditresultsing_countdown,auditresultserror_content;
	RelativeLayout auditresults_first_re_left,
			auditresultsing_re,auditresultserror_re,auditresultssuccess_re;
	Timer timer;
	Button auditresults_back,auditresults_second_btn,
			auditresults_first_btn,auditresults_refresh_btn;
	ImageView imageview;
	/**
	 * Review state: 0 pending, 1 approved, 3 rejected. onClick and changeLayout branch on it, and
	 * no other value is handled.
	 */
	int type = 0; //获取是什么类型
	TaskQueryAudit taskQueryAudit;//查询审核结果
	/**
	 * Comes from the "initResult" extra. Index 6 is shown as the pending text, so it must hold at
	 * least seven entries whenever type becomes 0.
	 */
	String[] resultGoup = null;
	
	TimerTask task;
	/**
	 * Length of the countdown in one-second ticks; 300 is about five minutes.
	 */
	int time = 300;
	/**
	 * Elapsed ticks. The timer thread increments it and the handler reads it.
	 */
	int i = 0;
	Dialog dialog;
	String sbumitdata = ""; 
	
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.auditresults);
		// Views are bound first because init starts the query whose result writes into them.
		setButton();
		init();
	}
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Drops ticks still queued, so handleMessage cannot touch views after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	public void setButton(){
		auditresults_back = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_back);
		auditresults_first_re_left = (RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_first_re_left);
		auditresults_title_first = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_title_first);
		auditresults_title_second = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_title_second);
		auditresultsing_re = (RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultsing_re);
		auditresultsing_content = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultsing_content);
		auditresultsing_countdown = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultsing_countdown);
		auditresultserror_re = (RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultserror_re);
		auditresultserror_content = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultserror_content);
		auditresultserror_reviewtime_content =(TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultserror_reviewtime_content);
		auditresultssuccess_re = (RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultssuccess_re);
		auditresultssuccess_depositcard_content = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultssuccess_depositcard_content);
		auditresultssuccess_createcard_content = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultssuccess_createcard_content);
		auditresults_first_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_first_btn);
		auditresults_second_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_second_btn);
		auditresults_refresh_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_refresh_btn);
		textView2 = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.textView2);
		imageview = (ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.imageview);
		imageview.setVisibility(View.GONE);
		auditresults_back.setOnClickListener(this);
		auditresults_first_btn.setOnClickListener(this);
		auditresults_second_btn.setOnClickListener(this);
		textView2.setOnClickListener(this);
		auditresults_refresh_btn.setOnClickListener(this);	
	}
	public void init(){
		intent = getIntent();
		type = intent.getIntExtra("type", 0);
		resultGoup = intent.getStringArrayExtra("initResult");
		// Only logged on this page.
		sbumitdata = getIntent().getStringExtra("sbumitdata");
		Log.e("backElf", "sbumitdata "+sbumitdata);
		refreshContent();
		}
	public void changeLayout(){
		// Pending: restarts the countdown, shows the pending panel and offers refresh plus a
		// button to go home.
		if (type == 0) { //审核中
			initView();
			auditresultsing_re.setVisibility(View.VISIBLE);
			auditresultserror_re.setVisibility(View.GONE);
			auditresultssuccess_re.setVisibility(View.GONE);
			auditresults_first_btn.setText("刷新审核结果");
			auditresults_second_btn.setVisibility(View.VISIBLE);
			auditresults_refresh_btn.setVisibility(View.GONE);
			auditresults_first_re_left.setBackgroundResource(R.drawable.auditresultsing);
			auditresults_title_first.setText("您提交的信息正在审核中...");
			// The waiting count comes from the shared user bean, which the audit query fills in.
			auditresults_title_second.setText("您前方还有【"+Property.userInfoBean.getDengDaiShenHeRenShu()+"】人在等待审核");
			auditresultsing_content.setText(resultGoup[6]);
			textView2.setVisibility(View.VISIBLE);
		}
		else if (type == 1) { //审核成功
			// Approved needs no panel change; the modal dialog's button closes the page.
			Dialog("恭喜您个人资料审核成功");
		}
		
		else if (type == 3) { //审核失败
			auditresultsing_re.setVisibility(View.GONE);
			auditresultserror_re.setVisibility(View.VISIBLE);
			auditresultssuccess_re.setVisibility(View.GONE);
			auditresults_first_btn.setText("重新拍照");
			auditresults_first_btn.setVisibility(View.VISIBLE);
			auditresults_second_btn.setVisibility(View.GONE);
			auditresults_refresh_btn.setVisibility(View.GONE);
			auditresults_first_re_left.setBackgroundResource(R.drawable.auditresultserror);
			auditresults_title_first.setText("您的资料未通过审核！");
			// Submission time, review time and failure reason are all read from the shared bean.
			auditresultserror_content.setText(Property.userInfoBean.getSincetakingpictures_IDnumber_submissiontime());
			auditresultserror_reviewtime_content.setText(Property.userInfoBean.getSincetakingpictures_IDnumber_auditthroughtime());
			auditresults_title_second.setText("失败原因："+Property.userInfoBean.getSincetakingpictures_IDnumber_auditfailure());
			textView2.setVisibility(View.VISIBLE);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.prilalix.ls_shanghuban.main.R.id.textView2: //咨询客服
			Property.callDialog(this);
			break;
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_back:
			finish();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_refresh_btn:
			refreshContent();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_first_btn:
			// The same button refreshes, closes or retakes depending on the current state.
			if (type == 0) {//重新刷新内容
				refreshContent();
			}
			else if (type == 1) { //通过了
				finish();
			}
			else if (type == 3) { //拒绝。返回到拍照页面
				// Closes the camera page still kept in its static field, so only the new one
				// started below stays on the stack.
				if (PhotographActivity.photographActivity != null) {
					PhotographActivity.photographActivity.finish();
				}
				intent = new Intent(this, PhotographActivity.class);
				startActivity(intent);
				finish();							
			}
			break;
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_second_btn:
			if (type == 0) { //去首页
				intent = new Intent(this, MainActivity.class);
				// With CLEAR_TOP, if MainActivity is already in the task, the activities above it
				// are closed instead of a second copy being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else if (type == 1) { //通过了
				finish();
			}
			
			break;

		default:
			break;
		}
	}
	//重新更新服务端内容
	public void refreshContent(){
		// These two stored values are only logged; the request itself takes its ID and credential
		// from Property.userInfo.
		SharedPreferences sharedatas = getSharedPreferences("datas", MODE_PRIVATE);
		String fangwenpingzheng=sharedatas.getString("fangwenpingzheng", ""); //访问凭证	
		String yonghubianhao=sharedatas.getString("yonghubianhao", "");
	
		Log.d("yonghubianhao", yonghubianhao);
        Log.e("fangwenpingzheng", fangwenpingzheng.isEmpty() ? "empty" : "set");
       
        // Request parameters: user ID, access credential, the operation name and four empty slots,
        // passed to QueryAuditRequest.queryAuditRequest.
        String[] group = new String []{ Property.userInfo.getUserForId(),
        		Property.userInfo.getAccessCredentials(),"register upgrade","","","","" };  
     
        // A fresh task is built on every refresh because an AsyncTask instance can be executed
        // only once.
        taskQueryAudit = new TaskQueryAudit();
        taskQueryAudit.execute(group);
	}
	
	
	/**
	 * 查询审核结果
	 *
	 */
	class TaskQueryAudit extends AsyncTask<String, Integer, String>{
		String[] initResult;
		@Override
		protected void onPreExecute() {			
			// Shows the shared progress dialog; onPostExecute and onCancelled dismiss it through
			// Property.dialog.
			Property.Dialog(PhotoResultsActivity.this);
		}
		@Override
		protected String doInBackground(String... params) {
			 
			// The parsed response is kept in a field for onPostExecute; the returned "1" is not
			// read.
			initResult = CustomerHttpClient.getResObject(4, Property.URLSTRING,
					QueryAuditRequest.queryAuditRequest(params), PhotoResultsActivity.this,"查询审核状态");			
			return "1";
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
		
		}
		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// A null response closes the progress dialog and leaves the page as it was, with no
			// message.
			if (initResult != null) {
				// "0000" means the query succeeded; otherwise initResult[1] is shown as the error
				// text.
				if (initResult[0].equals("0000")) { //查询成功
					// Status "10" is pending and "-1" is rejected. Any other value, including an
					// unknown code, is treated as approved.
					if (Property.userInfoBean.getSince_taking_pictures_ID().equals("10")) { //审核中
						// Resets the countdown length before changeLayout restarts the timer.
						time = 300; 
						type = 0;
						changeLayout();
					}else if (Property.userInfoBean.getSince_taking_pictures_ID().equals("-1")) { //审核失败
						type = 3;
						changeLayout();
						auditresults_title_second.setText("失败原因："+Property.userInfoBean.getSincetakingpictures_IDnumber_auditfailure());
					}else { //审核成功
						type = 1;
						changeLayout();
					}					
				}
				else {
					Property.Dialogs(PhotoResultsActivity.this, initResult[1]);
				}
			}
		}
		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // Returning true consumes the back key, so it neither finishes the page nor reaches other
        // handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
	
	
	public void initView(){
		// A cancelled Timer cannot be scheduled again, so the old one is stopped and a new one is
		// made; this also keeps two timers from ticking at once.
		if (timer != null) {
			timer.cancel();
		}
		i = 0;
		timer = new Timer();
		// First tick at once, then one every 1000 ms; each tick bumps i and posts an empty
		// message.
		timer.scheduleAtFixedRate(new TimerTask() {			
			@Override
			public void run() {
				Message mesasge = new Message();
				i = i + 1;
				handler.sendMessage(mesasge);				
			}
		},	0,	1000);			
	}
	 /**
	  * Built during construction on the main thread, so its messages are handled on the UI thread
	  * where the views may be changed.
	  */
	 private Handler handler = new Handler() {
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            // With time 300, the first tick has i 1 and shows 299, i 300 shows 0, and at i 301
	            // the timer stops and the text asks the user to tap refresh.
	            if (i>time) {
	            	if (timer != null) {  
	                    timer.cancel();  
	                    auditresultsing_countdown.setText("点击按钮刷新");
	                }
	            	i = 0;
				}else {
					auditresultsing_countdown.setText("倒计时"+(time-i));
				}	            	           	            
	        }
	    };
	    
	    /**
	     * Shows a non-cancellable custom dialog; its buttons decide whether the page stays open.
	     */
	    public void Dialog(String message){
			View v = getLayoutInflater().inflate(R.layout.alert_dialog, null);
			dialog = new Dialog(this, com.prilalix.ls_shanghuban.main.R.style.dialog);
			dialog.setContentView(v);
			dialog.show();
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			TextView textView2 = (TextView) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.textView2);
			Button button1 = (Button) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.button1);
			Button button2 = (Button) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.button2);
			textView2.setText(message);
			// The approval text is matched literally: it hides the second button, and the first
			// button then closes the dialog and the page.
			if (message.equals("恭喜您个人资料审核成功")) {
				button2.setVisibility(View.GONE);
			}
			button1.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View view) {
					// For any other message this button does nothing, so the dialog can be closed
					// only with the second button.
					if (message.equals("恭喜您个人资料审核成功")) {//审核已经通过
						dialog.dismiss();
						finish();
					}
				}
			});
			button2.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			}); 
		}

}
