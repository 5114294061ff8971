/*
 * Screen that shows the state of a submitted registration and keeps asking the server for it.
 * onCreate binds the views and builds the polling Runnable in setButton, and then init reads the
 * launching extras and fires the first TaskQueryAudit. Each finished query moves the shared type
 * field to pending (0), success (1) or rejection (2 or 3), and changeLayout redraws the screen for
 * that state. While type is 0, the Runnable repeats the query every 15 seconds and a one-second
 * Timer counts down on the pending panel. The two action buttons read type to decide which
 * registration screen comes next.
 */
package com.prilalix.ls_shanghuban.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.camera.Util;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.net.HttpsClient;
import com.prilalix.ls_shanghuban.request.QueryAuditRequest;
import com.prilalix.ls_shanghuban.salesquery.IncreaseAmountActivity;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.main.R;

import java.util.Timer;
import java.util.TimerTask;

// 审核结果
public class AuditResultsActivity extends Activity implements OnClickListener{
	Button auditresults_back,auditresults_first_btn,auditresults_second_btn,auditresults_refresh_btn;//返回按钮//刷新按钮
	TextView auditresults_title_first,auditresults_title_second;//审核状态 //审核状态
	
	RelativeLayout auditresultsing_re,auditresultserror_re,auditresultssuccess_re,auditresults_first_re_left;//审核中布局//审核失败布局//审核成功布局//左上角圆形背景
	TextView auditresultsing_content,auditresultsing_countdown,auditresultserror_content,
	auditresultserror_reviewtime_content,auditresultssuccess_depositcard_content,auditresultssuccess_createcard_content,textView2;//审核中内容//审核中倒计时//审核失败内容//审核失败复核时间//售卡审核内容//建行卡号内容//拨打电话
	
	int type=0;//（0正在审核）（1审核成功）（2实名认证审核失败）（3拍照审核失败）
	String[] resultGoup = null;//返回得审核信息数据
	private Handler auditResultHandler = null;//定时刷新审核结果得handler
	private Runnable runnable;
	/**
	 * Length of the pending countdown in seconds. It is reset to 300 each time a query reports the
	 * item as still pending.
	 */
	int time = 300;//倒计时秒数
	TaskQueryAudit taskQueryAudit;//查询审核状态
	/**
	 * Ticks counted by the Timer thread since the countdown last expired. It goes back to 0 only
	 * in the handler, once it passes time. initView does not reset it, so a refresh during a
	 * countdown continues from the current count.
	 */
	int i = 0;
	/**
	 * Opaque value taken from the launching intent and passed unchanged to the photo, agreement
	 * and amount screens.
	 */
	String sbumitdata = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);   //隐藏标题栏
		setContentView(R.layout.auditresults);
		// setButton has to run before init, because init posts the runnable that setButton
		// creates.
		setButton();
		init();
	}
	
	public void setButton(){
		auditresults_back = (Button)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_back);//返回按钮
		auditresults_first_re_left = (RelativeLayout)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_first_re_left);//左上角圆形背景
		auditresults_title_first = (TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_title_first);//审核状态
		auditresults_title_second = (TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_title_second);//审核状态
		
		auditresultsing_re = (RelativeLayout)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultsing_re);//审核中布局
		auditresultsing_content = (TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultsing_content);//审核中内容
		auditresultsing_countdown = (TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultsing_countdown);//审核中倒计时
		
		auditresultserror_re = (RelativeLayout)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultserror_re);//审核失败布局
		auditresultserror_content = (TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultserror_content);//审核失败内容
		auditresultserror_reviewtime_content = (TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultserror_reviewtime_content);//审核失败复核时间
		
		auditresultssuccess_re = (RelativeLayout)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultssuccess_re);//审核成功布局
		auditresultssuccess_depositcard_content = (TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultssuccess_depositcard_content);//售卡审核内容
		auditresultssuccess_createcard_content = (TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultssuccess_createcard_content);//建行卡号内容
		
		auditresults_first_btn = (Button)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_first_btn);//刷新审核结果
		auditresults_second_btn = (Button)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_second_btn);//下一步
		
		textView2 = (TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.textView2);//拨打电话
		auditresults_refresh_btn = (Button)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_refresh_btn);//刷新按钮
		
		auditresults_back.setOnClickListener(this);//返回
		auditresults_first_btn.setOnClickListener(this);
		auditresults_second_btn.setOnClickListener(this);
		
		textView2.setOnClickListener(this);//拨打电话
		auditresults_refresh_btn.setOnClickListener(this);//刷新按钮
		
		// This Handler is created on the main thread, so the polling runnable runs there and may
		// touch views directly.
		auditResultHandler = new Handler();
		runnable = new Runnable() {
			public void run() {
				// 要做的事情 
				if(type==0){
						
						refreshContent();
						auditResultHandler.postDelayed(this,15000);
						
					
				}else{
					auditResultHandler.removeCallbacks(this);
				}
			}	
		};
	}
	
	public void init(){
		intent = getIntent();
		// A missing extra gives type 0, which means the pending state and active polling.
		type = intent.getIntExtra("type", 0);
		// Read only here; refresh results never replace it. The pending layout shows element 6, so
		// when type is 0 this array must exist and have at least seven entries.
		resultGoup = intent.getStringArrayExtra("initResult");
		sbumitdata = intent.getStringExtra("sbumitdata");
		// The first query goes out at once, but the panels stay as the layout file defines them
		// until its result arrives. The timed chain starts 10 s later and then repeats every 15 s.
		refreshContent();
		auditResultHandler.postDelayed(runnable, 10000);
		
	}
	
	/**
	 * 根据返回信息改变
	 * 
	 */
	public void changeLayout(){
		// Picks the visible panel and the button labels from type. Types 2 and 3 fill the same
		// error panel, from different userInfoBean fields.
		if(type==0){//正在审核
			// Starts a new one-second Timer on every call, replacing the previous one.
			initView();
			auditresultsing_re.setVisibility(View.VISIBLE);//审核中布局
			auditresultserror_re.setVisibility(View.GONE);//审核失败布局
			auditresultssuccess_re.setVisibility(View.GONE);//审核成功布局
			auditresults_first_btn.setText("刷新审核结果");
			auditresults_first_btn.setVisibility(View.VISIBLE);
			auditresults_second_btn.setVisibility(View.VISIBLE);
			auditresults_refresh_btn.setVisibility(View.GONE);
			auditresults_first_re_left.setBackgroundResource(R.drawable.auditresultsing);//左上角圆形背景
			auditresults_title_first.setText("您提交的信息正在审核中...");//审核状态
			// The queue count is read from Property.userInfoBean on each redraw, so it only
			// changes when that bean has been updated.
			auditresults_title_second.setText("您前方还有【"+Property.userInfoBean.getDengDaiShenHeRenShu()+"】人在等待审核");//审核状态
			auditresultsing_content.setText(resultGoup[6]);//审核中内容
			textView2.setVisibility(View.VISIBLE);
		}else if(type==1){//审核成功
				// Success does not switch panels. It only opens the non-cancelable dialog, so the
				// views keep whatever the previous state set.
				Dialog("恭喜您注册成功");
		}else if(type==2){//实名认证审核失败
			auditresultsing_re.setVisibility(View.GONE);//审核中布局
			auditresultserror_re.setVisibility(View.VISIBLE);//审核失败布局
			auditresultssuccess_re.setVisibility(View.GONE);//审核成功布局
			auditresults_first_btn.setText("重新签名");
			auditresults_first_btn.setVisibility(View.VISIBLE);
			auditresults_second_btn.setVisibility(View.GONE);
			auditresults_refresh_btn.setVisibility(View.GONE);
			auditresults_first_re_left.setBackgroundResource(R.drawable.auditresultserror);//左上角圆形背景
			auditresults_title_first.setText("您的资料未通过审核！");//审核状态
			
			auditresultserror_content.setText(Property.userInfoBean.getRegisteredsignature_submissiontime());
			auditresultserror_reviewtime_content.setText(Property.userInfoBean.getRegisteredsignature_auditthroughtime());
			auditresults_title_second.setText("失败原因："+Property.userInfoBean.getReasons_failure_registrationsigned_audit());//审核状态
			
			textView2.setVisibility(View.VISIBLE);
		}else if(type==3){//拍照审核失败
			
			auditresultsing_re.setVisibility(View.GONE);//审核中布局
			auditresultserror_re.setVisibility(View.VISIBLE);//审核失败布局
			auditresultssuccess_re.setVisibility(View.GONE);//审核成功布局
			auditresults_first_btn.setText("重新拍照");
			auditresults_first_btn.setVisibility(View.VISIBLE);
			auditresults_second_btn.setVisibility(View.GONE);
			auditresults_refresh_btn.setVisibility(View.GONE);
			auditresults_first_re_left.setBackgroundResource(R.drawable.auditresultserror);//左上角圆形背景
			auditresults_title_first.setText("您的资料未通过审核！");//审核状态
			
			auditresultserror_content.setText(Property.userInfoBean.getSincetakingpictures_IDnumber_submissiontime());
			auditresultserror_reviewtime_content.setText(Property.userInfoBean.getSincetakingpictures_IDnumber_auditthroughtime());
			auditresults_title_second.setText("失败原因："+Property.userInfoBean.getSincetakingpictures_IDnumber_auditfailure());//审核状态
			
			textView2.setVisibility(View.VISIBLE);
		}
	}


	Intent intent;
	@Override
	public void onClick(View v) {
		// The same first and second buttons do different things depending on the current type, so
		// their meaning follows the last query result.
		switch (v.getId()) {
		case com.prilalix.ls_shanghuban.main.R.id.textView2://拨打电话
			Property.callDialog(this);
			break;
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_back://返回按钮
			auditResultHandler.removeCallbacks(runnable);
			finish();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_refresh_btn://刷新按钮
			refreshContent();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_first_btn://刷新审核结果
			if(type==0){
				refreshContent();
			}else if(type==1){
				
				if (null != FillInformationActivity.fillInformationActivity) {
					FillInformationActivity.fillInformationActivity.finish();
				}
				if (null != FillInformationSecondActivity.fillInformationSecondActivity) {
					FillInformationSecondActivity.fillInformationSecondActivity.finish();
				}

				if (null != RegisterActivity.registerActivity) {
					RegisterActivity.registerActivity.finish();
				}		
				
				intent = new Intent(this,RegisterSucActivity.class);
				startActivity(intent);
				finish();	
			}else if(type==2){
				// A rejected agreement discards the photo screen and goes back to the agreement
				// screen with type 0 and the submitted data.
				if (null != PhotographActivity.photographActivity) {
					PhotographActivity.photographActivity.finish();
				}
				intent = new Intent(this,MakeAgreementActivity.class);
				intent.putExtra("username", Property.userInfo.getUserName());
				intent.putExtra("type", 0);
				intent.putExtra("sbumitdata", sbumitdata);
		        startActivity(intent);
		        finish();
			}else if(type==3){
				if (null != PhotographActivity.photographActivity) {
					PhotographActivity.photographActivity.finish();
				}
				intent = new Intent(this, PhotographActivity.class);
	            // CLEAR_TOP removes any activities above an existing PhotographActivity, so the
	            // user returns to a single photo screen.
	            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            intent.putExtra("sbumitdata", sbumitdata);
				startActivity(intent);
				finish();
			}
			break;
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_second_btn://下一步
			// Polling is stopped before every branch. For types 2 and 3 nothing else happens here,
			// and that button is hidden in those layouts.
			auditResultHandler.removeCallbacks(runnable);
			if(type==0){
				
				intent = new Intent(this,LoginActivity.class);
				// The flag constant is reached through the intent instance. The value is the same
				// as Intent.FLAG_ACTIVITY_CLEAR_TOP.
				intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}else if(type==1){
				
				if (null != FillInformationActivity.fillInformationActivity) {
					FillInformationActivity.fillInformationActivity.finish();
				}
				if (null != FillInformationSecondActivity.fillInformationSecondActivity) {
					FillInformationSecondActivity.fillInformationSecondActivity.finish();
				}

				if (null != RegisterActivity.registerActivity) {
					RegisterActivity.registerActivity.finish();
				}		
				
				intent = new Intent(this,IncreaseAmountActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("sbumitdata", sbumitdata);
				startActivity(intent);
				finish();	
			}
			break;
		}
	}
	
	/**
	 * 刷新审核结果
	 * 
	 */
	public void refreshContent(){
		// The credentials come from the private preferences file "datas". A missing key gives an
		// empty string, which is still sent in the request.
		SharedPreferences sharedatas = getSharedPreferences("datas", MODE_PRIVATE);// 资源文件
		String fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");
		String yonghubianhao = sharedatas.getString("yonghubianhao","");
		Log.d("yonghubianhao",yonghubianhao);
		String[] group = { yonghubianhao,
				fangwenpingzheng, "register upgrade", "","","","" };
		// A new task starts on every call, so a manual refresh and a timed refresh can run at the
		// same time. Each one changes type when it finishes.
		taskQueryAudit = new TaskQueryAudit();
		taskQueryAudit.execute(group);
	}
	
	/**
	 * 向91发送请求
	 * 
	 */
	public void registSuccess(){//向91发送请求
		// Builds the eight request fields. The first seven are fixed values plus the package name
		// and IMEI, and the eighth is a checksum over them.
		String[] group = new String[8];
		
		group[0] = "2458";//应用ID（91统计）
		group[1] = getPackageName();//包名
		group[2] = Util.getIMEI(this);//IMEI号
		group[3] = "70";//价格
		group[4] = "120";//充值点数
		group[5] = "2";//操作类型
		group[6] = "4";//活动ID（91统计）
		
		String SignKey = "YOUR_91_SIGN_KEY";//密钥（91统计）
		// The checksum input is the seven fields joined with no separator in index order, followed
		// by the key. The MD5 hex is then lowercased.
		String rtn = group[0] + group[1] + group[2] + group[3] + group[4] + group[5] + group[6] + SignKey;
		group[7] = Property.md5(rtn).toLowerCase();//校验码（91统计）
		
		new PostTo91().execute(group);//向91发送请求
	}

	class PostTo91 extends AsyncTask<String, Integer, String> {
		String result;
		@Override
		protected String doInBackground(String... params) {

			try {
				result = HttpsClient.postTo91(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// "1" is returned whether or not the post succeeded. Any exception is only printed, so
			// the response in result is never used.
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println("11111111111111111111111111111111");
		}

		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}
	
	/**
	 * 查询审核状态
	 * 
	 */
	class TaskQueryAudit extends AsyncTask<String, Integer, String> {
		/**
		 * This field belongs to the task and holds only its own response. It is separate from the
		 * activity's resultGoup.
		 */
		String[] initResult;

		@Override
		protected void onPreExecute() {
			Property.Dialog(AuditResultsActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// The network call runs on the AsyncTask worker thread. Its request is built from the
			// seven-element group made in refreshContent.
			initResult = CustomerHttpClient.getResObject(
					4,
					Property.URLSTRING, QueryAuditRequest
							.queryAuditRequest(params), AuditResultsActivity.this,"查询审核状态");
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// A null response leaves type, the panels and polling unchanged. Only the progress
			// dialog is closed.
			if (initResult != null) {
				// A "0000" code means the call succeeded. The audit state is then read from
				// Property.userInfoBean and not from the response array. "10" means pending, "-1"
				// means signature rejection, and any other value means success.
				if (initResult[0].equals("0000")) {
					if (Property.userInfoBean.getRegistered_signature_identification().equals("10")) {// 仍在审核中
						// Resetting time restarts the pending state, and changeLayout starts a
						// fresh Timer. Because i is not reset, the number shown continues from the
						// current tick.
						time = 300;
						type = 0;
						changeLayout();
					}else if(Property.userInfoBean.getRegistered_signature_identification().equals("-1")){//实名认证失败
						auditResultHandler.removeCallbacks(runnable);
						type = 2;
						changeLayout();
						// This line repeats the failure-reason text that changeLayout has already
						// set for type 2.
						auditresults_title_second.setText("失败原因："+Property.userInfoBean.getReasons_failure_registrationsigned_audit());//审核状态
					} else {
						auditResultHandler.removeCallbacks(runnable);
						type = 1;
						changeLayout();
					}
				} else {
					// Any other code shows the message in element 1 and keeps the current type, so
					// polling goes on if it was active.
					Property.Dialogs(AuditResultsActivity.this, initResult[1]);
				}
			}
		}

		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}
	
	Timer timer;
	/**
	 * Created on the main thread, this Handler receives the Timer ticks and updates the countdown
	 * text safely. For example, with time 300 and i 1 the text reads 299; at i 301 the Timer is
	 * cancelled and the refresh prompt is shown.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (i > time) {
				if (timer != null) {
					timer.cancel();
					auditresultsing_countdown.setText("点击按钮刷新");
				}
				i = 0;
			} else {
				auditresultsing_countdown.setText("倒计时" + (time - i));
			}
		}
	};

	TimerTask task;

	/**
	 * 启动服务倒计时定时器
	 * 
	 */
	public void initView() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// The first tick fires with no delay, so the display starts at time minus 1 and then drops
		// by one each second.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				Message mesasge = new Message();
				i++;
				handler.sendMessage(mesasge);
			}
		}, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		// Stops the Timer, pending tick messages and the polling runnable, so none of them touch
		// views after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		auditResultHandler.removeCallbacks(runnable);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is consumed, so the user can only leave through the on-screen
		// buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
   
	
	/**
	 * 自定义标题的对话框
	 * 
	 */
	Dialog dialog;

	/**
	 * Shows a custom dialog that cannot be cancelled, closing any earlier one first. The success
	 * text changes what button1 does and hides button2.
	 */
	public void Dialog(final String str) {
		if (dialog != null) {
			dialog.dismiss();
		}
		final View v = getLayoutInflater().inflate(R.layout.alert_dialog, null);
		dialog = new Dialog(AuditResultsActivity.this, com.prilalix.ls_shanghuban.main.R.style.dialog);
		dialog.setContentView(v);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView textView2 = (TextView) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.textView2);
		Button button1 = (Button) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.button1);
		Button button2 = (Button) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.button2);
		textView2.setText(str);
		// The behaviour depends on exact equality with this text, which changeLayout passes for
		// type 1.
		if (str.equals("恭喜您注册成功")) {
			button2.setVisibility(View.GONE);
		}
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 要做的事情
				if (str.equals("恭喜您注册成功")) {
					if (null != RegisterActivity.registerActivity) {
						RegisterActivity.registerActivity.finish();
					}
					if (null != FillInformationActivity.fillInformationActivity) {
						FillInformationActivity.fillInformationActivity.finish();
					}
					if (null != FillInformationSecondActivity.fillInformationSecondActivity) {
						FillInformationSecondActivity.fillInformationSecondActivity.finish();
					}
					if (null != FillInformationThirdActivity.fillInformationThirdActivity) {
						FillInformationThirdActivity.fillInformationThirdActivity.finish();
					}
					dialog.dismiss();
					// When Property.活动开关 is "1", success goes to the login screen; otherwise it
					// goes to the registration-success screen. In both cases this activity is
					// finished.
					if(Property.活动开关.equals("1")){//做活动，返回首页
						intent = new Intent(AuditResultsActivity.this,LoginActivity.class);
			        	startActivity(intent);
			        	finish();
					}else{//未做活动，进入售卡界面
						intent = new Intent(AuditResultsActivity.this,RegisterSucActivity.class);
						startActivity(intent);
						finish();
					}
				} else {
					// For any other message, button1 opens the dialer with the customer-service
					// number from userInfoBean without placing the call.
					Uri uri = Uri.parse("tel:"
							+ Property.userInfoBean.get客服电话());
					Intent it = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(it);
					dialog.dismiss();
				}
			}
		});
		button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

}
