/*
 * Shows the review status of a submitted photo task and lets the user refresh it, retake photos or
 * leave. An int type read from the launching intent picks one of three layouts in changeLayout.
 * The refresh button runs TaskQueryAudit, which sends the stored user values to the server. On
 * success it reads the first record of the resolver's static arrayList, sets type and redraws the
 * layout. Finishing goes through static references to TaskCenterActivity and MainActivity.
 * Separate helpers drive a once-a-second countdown through a Handler and delete photo files chosen
 * by the user info's getChongPaiZhaoPian value.
 */
package com.prilalix.ls_shanghuban.taskcenter;

import android.app.Dialog;
import android.content.Context;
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

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.TaskCenterPhoneGraphDetailRequest;
import com.prilalix.ls_shanghuban.resolve.TaskCenterPhoneGraphDetailReslove;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.main.R;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TaskCenterPhotographDetailActivity extends BaseActivity implements View.OnClickListener{

	Button auditresults_back,auditresults_first_btn,auditresults_second_btn;
	RelativeLayout auditresults_first_re_left,auditresultsing_re,auditresultserror_re,auditresultssuccess_re;
	TextView auditresults_title_first,auditresults_title_second,auditresultsing_content,auditresultsing_countdown;
	TextView auditresultserror_content,auditresultserror_reviewtime_content;
	TextView textView2;
	TextView auditresultssuccess_depositcard_content,auditresultssuccess_createcard_content;
    ImageView imageview_bottom;
	//0:审核中，1：审核成功，-1：审核失败
	int type=0;
	Intent intent;
	TaskQueryAudit taskQueryAudit;
	
	Timer timer;
	TimerTask task;
	Dialog dialog;
	
	/**
	 * Countdown length in timer ticks. The counter i is raised on the Timer thread and read by
	 * handler, so with 1-second ticks the countdown covers about 300 seconds.
	 */
	int time=300;
	int i=0;
	/**
	 * Runs on the thread that created the activity, so it may touch views that the Timer thread
	 * must not. Worked example: at i=5 it shows the prefix followed by 295. Once i reaches 301 the
	 * timer is cancelled, the refresh prompt is shown and i restarts at 0.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(i>time){
				if(timer!=null){
					timer.cancel();
					auditresultsing_countdown.setText("点击按钮刷新");
					
				}
				i=0;
			}else {
				
				auditresultsing_countdown.setText("倒计时"+(time-i));
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.auditresults);
		setButton();
	
		init();
	}

	public void setButton() {
		// Views must be bound before init, because changeLayout dereferences them straight away.
		auditresults_back=(Button)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_back);
		auditresults_first_re_left=(RelativeLayout)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_first_re_left);
		auditresults_title_first=(TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_title_first);
		auditresults_title_second=(TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_title_second);
		
		auditresultsing_re=(RelativeLayout)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultsing_re);
		auditresultsing_content=(TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultsing_content);
		auditresultsing_countdown=(TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultsing_countdown);
		
		auditresultserror_re=(RelativeLayout)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultserror_re);
		auditresultserror_content=(TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultserror_content);
		
		textView2=(TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.textView2);
		
		auditresultserror_reviewtime_content=(TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultserror_reviewtime_content);
		
		auditresultssuccess_re=(RelativeLayout)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultssuccess_re);
		auditresultssuccess_depositcard_content=(TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultssuccess_depositcard_content);
		auditresultssuccess_createcard_content=(TextView)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultssuccess_createcard_content);
				
		auditresults_first_btn=(Button)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_first_btn);
		auditresults_second_btn=(Button)findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_second_btn);
				
		auditresults_back.setOnClickListener(this);
		auditresults_first_btn.setOnClickListener(this);
		textView2.setOnClickListener(this);
		auditresults_second_btn.setOnClickListener(this);
		imageview_bottom=(ImageView)findViewById(com.prilalix.ls_shanghuban.main.R.id.imageview);
		// The bottom image from the shared layout is hidden on this screen.
		imageview_bottom.setVisibility(View.GONE);
	}
		
	
	public void init(){
		intent=this.getIntent();
		
		// A missing extra defaults to 0, the in-review layout.
		type=intent.getIntExtra("type", 0);
		
		changeLayout();
	}
	
	public void changeLayout(){
		Log.d("bbbbbbbbbbbbbbbbbbbbbbbbb", type+"");
		// The in-review branch never sets auditresultsing_re itself. It stays as the layout file
		// declares it unless an earlier call to this method hid it.
		if(type==0){
			
			auditresultserror_re.setVisibility(View.GONE);
			auditresultssuccess_re.setVisibility(View.GONE);
			
			auditresults_first_btn.setText("刷新审核结果");
			auditresults_second_btn.setVisibility(View.VISIBLE);
			auditresults_second_btn.setText("返回首页");
			
			auditresults_first_re_left.setBackgroundResource(R.drawable.auditresultsing);
			auditresults_title_first.setText("您提交的信息正在审核中...");
			
		}else if(type==1){
			
			// On success all three detail panels and the second button are hidden, so only the
			// title and the single finish button remain.
			auditresultsing_re.setVisibility(View.GONE);
			auditresultserror_re.setVisibility(View.GONE);
			auditresultssuccess_re.setVisibility(View.GONE);
			
			auditresults_first_btn.setText("完成");
			auditresults_second_btn.setVisibility(View.GONE);
			
			auditresults_first_re_left.setBackgroundResource(R.drawable.auditresultssuccrss);
			auditresults_title_first.setText("您的资料已通过审核！");
			auditresults_title_second.setVisibility(View.GONE);
		
		}else if(type==-1){
			
			auditresultsing_re.setVisibility(View.GONE);
			auditresultserror_re.setVisibility(View.VISIBLE);
			auditresultssuccess_re.setVisibility(View.GONE);
			
			auditresults_first_btn.setText("重新拍照");
			auditresults_second_btn.setVisibility(View.VISIBLE);
			auditresults_second_btn.setText("返回首页");
			
			auditresults_first_re_left.setBackgroundResource(R.drawable.auditresultserror);
			auditresults_title_first.setText("您的资料未通过审核！");
			
			// Needs at least one record already parsed into the resolver's static list. Entering
			// with type -1 depends on an earlier query having filled it.
			auditresultserror_content.setText(TaskCenterPhoneGraphDetailReslove.arrayList.get(0).getInsertTime());
			auditresultserror_reviewtime_content.setText(TaskCenterPhoneGraphDetailReslove.arrayList.get(0).getUpdateTime());
			// The reason text uses '|' as a separator. For example, "a|b" is shown as two lines
			// under the label.
			auditresults_title_second.setText("失败原因：\n"+TaskCenterPhoneGraphDetailReslove.arrayList.get(0).get失败原因().replace("|", "\n"));
		}
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.prilalix.ls_shanghuban.main.R.id.textView2:
			Property.callDialog(this);
			break;
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_back:
			finish();
			// After success the task center screen behind this one is also closed, so the user
			// doesn't return to it.
			if(type==1){
				if(TaskCenterActivity.taskCenterActivity!=null){
					TaskCenterActivity.taskCenterActivity.finish();
				}
			}
			break;
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_first_btn:
			if(type==0){
				//refresh the content
				refreshContent();
			}else if(type==1){
				//success
				finish();
				if(TaskCenterActivity.taskCenterActivity!=null){
					TaskCenterActivity.taskCenterActivity.finish();
				}
			}else {
				//repeat
				
				intent=new Intent(TaskCenterPhotographDetailActivity.this,TaskCenterPhotographActivity.class);
				startActivity(intent);
				// Finishing after starting the photo screen keeps this result page off the back
				// stack.
				finish();
			}
			
			break;
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_second_btn:
			
			// When type is 1 this button is hidden, so the check only guards the other two states.
			if(type!=1){
				intent=new Intent(this,MainActivity.class);
				startActivity(intent);
				finish();
			}
			
			break;
		}
	}
	
	public void refreshContent(){
		String[] group = new String[7];
		// Missing keys in the "datas" preferences come back as empty strings, and those are sent
		// unchanged.
		SharedPreferences sharedatas = getSharedPreferences("datas",Context.MODE_PRIVATE);
		String fangwenpingzheng = sharedatas.getString("fangwenpingzheng","");
		String yonghubianhao = sharedatas.getString("yonghubianhao", "");
		Log.d("yonghubianhao", yonghubianhao);
		// The request builder takes seven positional values: user number, credential, a fixed task
		// label and four empty fields.
		group[0] = yonghubianhao;
		group[1] = fangwenpingzheng;
		group[2] = "提现拍照";
		group[3] = "";
		group[4] = "";
		group[5] = "";
		group[6] = "";
		
		// A new task is created on each click, because an AsyncTask instance can be executed only
		// once.
		taskQueryAudit =new TaskQueryAudit();
	
		taskQueryAudit.execute(group);
	}
	class TaskQueryAudit extends AsyncTask<String, Integer, String>{
		/**
		 * Holds the server response from the background thread for onPostExecute. It stays null if
		 * getResObject returns null, and then nothing but dismissing the dialog happens.
		 */
		String[] initResult;
		@Override
		protected void onPreExecute() {
			Property.Dialog(TaskCenterPhotographDetailActivity.this);
		}
		@Override
		protected String doInBackground(String... params) {
			initResult=CustomerHttpClient.getResObject(61, Property.URLSTRING,TaskCenterPhoneGraphDetailRequest.taskCenterPhoneGraphDetailRequest(params), TaskCenterPhotographDetailActivity.this,"任务列表_查询审核");
		
			// The returned string is a constant. The real outcome travels through initResult.
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		@Override
		protected void onPostExecute(String result) {
			// The progress dialog is dismissed on every completion path before the response is
			// checked.
			Property.dialog.dismiss();
			if(initResult!=null){
				if(initResult[0].equals("0000")){
					Log.d("aaaaaaaaaaaaaaa", TaskCenterPhoneGraphDetailReslove.arrayList.get(0).get任务状态());
					// Status "10" leaves type and layout unchanged, so the screen stays in review.
					// "1" switches to success. Any other status, for example "3", switches to the
					// failure layout.
					if(!TaskCenterPhoneGraphDetailReslove.arrayList.get(0).get任务状态().equals("10")){
						if(TaskCenterPhoneGraphDetailReslove.arrayList.get(0).get任务状态().equals("1")){
							
							type=1;
							changeLayout();
							
						}else {
							type=-1;
							changeLayout();
						}
					}
					
					
				}else if(initResult[0].equals("0019")){
					Property.printToast(TaskCenterPhotographDetailActivity.this, initResult[1], 5000);
					intent=new Intent(TaskCenterPhotographDetailActivity.this,LoginActivity.class);
					startActivity(intent);
					
					if(MainActivity.mainActivity!=null){
						MainActivity.mainActivity.finish();
					}
					finish();
				}else {
					// Any other code shows the server's message text from the second array slot in
					// a dialog.
					Property.Dialogs(TaskCenterPhotographDetailActivity.this, initResult[1]);
				}
			}
		
		}
		@Override
		protected void onCancelled() {
			// Dismissing here as well keeps the dialog from staying up when the task is cancelled.
			Property.dialog.dismiss();
		}
		
	}
	
	
	
	
	
	public void delPhoto(){
		// The list is also stored in Property.listStrings, where other code can read it.
		List<String> listStrings=readListStrings();
		Property.listStrings=listStrings;
		String chongPaiZhaoPian=Property.userInfoBean.getChongPaiZhaoPian();
		
		// The loop stops at the first listed path that does not exist, so later paths in the list
		// are not examined. Each value of the setting selects which filename fragments are
		// deleted. For example, "01" removes paths containing the business licence or scene
		// fragment.
		for (int i = 0; i < listStrings.size(); i++) {
			String ls = listStrings.get(i).toString();
			// 判断照片文件是否存在，如果不存在直接结束循环
			if (!fileIsExists(ls)) {
				break;
			} else {
				// 如果存在则按需删除照片
				if (chongPaiZhaoPian.equals("全部")) {
					// 全部重拍
					Property.deleteFolder(Property.PHOTO_DIR);
				} else if (chongPaiZhaoPian.equals("营业执照")) {
					if (ls.contains("businessLicence_businessLicence")) {
						delFile(ls);
					}
				} else if (chongPaiZhaoPian.equals("合同")) {
					if (ls.contains("leaseAgreement_leaseAgreement")) {
						delFile(ls);
					}
				} else if (chongPaiZhaoPian.equals("场所")) {
					if (ls.contains("scence")) {
						delFile(ls);
					}
				} else if (chongPaiZhaoPian.equals("商品")) {
					if (ls.contains("merchandise")) {
						delFile(ls);
					}
				} else if (chongPaiZhaoPian.equals("01")) {
					// 营、场
					if (ls.contains("businessLicence_businessLicence")
							|| ls.contains("scence")) {
						delFile(ls);
					}
				} else if (chongPaiZhaoPian.equals("02")) {
					// 营、商
					if (ls.contains("businessLicence_businessLicence")
							|| ls.contains("merchandise")) {
						delFile(ls);
					}
				} else if (chongPaiZhaoPian.equals("12")) {
					// 场、商
					if (ls.contains("scence") || ls.contains("merchandise")) {
						delFile(ls);
					}
				} else if (chongPaiZhaoPian.equals("31")) {
					// 合、场
					if (ls.contains("leaseAgreement_leaseAgreement")
							|| ls.contains("scence")) {
						delFile(ls);
					}
				} else if (chongPaiZhaoPian.equals("32")) {
					// 合、商
					if (ls.contains("leaseAgreement_leaseAgreement")
							|| ls.contains("merchandise")) {
						delFile(ls);
					}
				}
			}
		}
		
	}
	
	/**
	 * 判断文件是否存在
	 */
	public static boolean fileIsExists(String data) {
		// Static and stateless: true only when the path exists on disk at call time.
		File f = new File(data);
		if (!f.exists()) {
			return false;
		}
		return true;
	}
	
	/**
	 * 删除指定路径下的文件
	 */
	public void delFile(String path) {
		Log.e("执行删除", "path:" + path);
		File delFile = new File(path);
		if (delFile.exists()) {
			Log.i("PATH", delFile.getAbsolutePath());
			// The boolean result of delete is ignored, so a failed deletion is only visible
			// through the logs above.
			delFile.delete();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the hardware back key leaves the on-screen buttons as the only way off this
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 拦截事件
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void initView(){
        	
        	timer=new Timer();
        	// Fixed-rate ticks start immediately and repeat every 1000 ms. Each tick raises i and
        	// posts an empty message, so handler does all the view updates.
        	timer.scheduleAtFixedRate(new TimerTask() {
				
				@Override
				public void run() {
					Message mesasge=new Message();
                	i++;
					handler.sendMessage(mesasge);
				}
			}, 0, 1000);
        
	}
	
}
