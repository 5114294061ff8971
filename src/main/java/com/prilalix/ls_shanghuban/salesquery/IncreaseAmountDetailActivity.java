/*
 * Shows the audit state of a raise-amount submission and sends the user to the next step. onCreate
 * binds the views, then init reads the type, the initial result array and a return marker from the
 * launching intent and starts TaskQueryAudit through refreshContent. When the server answers with
 * code 0000, onPostExecute may delete photos marked for reshooting, derives type from flags in
 * Property.userInfoBean and calls changeLayout to show the pending, failed or success view. The
 * type field is shared by changeLayout and onClick and decides what the first and second buttons
 * do; until a 0000 reply arrives it keeps the intent's value.
 */
package com.prilalix.ls_shanghuban.salesquery;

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

import com.prilalix.ls_shanghuban.login.ElfGivingActivity;
import com.prilalix.ls_shanghuban.login.ElfSubmitData;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.QueryAuditRequest;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.main.R;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IncreaseAmountDetailActivity extends BaseActivity implements View.OnClickListener{
	
	//返回按钮
	Button auditresults_back;
		
	RelativeLayout auditresults_first_re_left;
	TextView auditresults_title_first,auditresults_title_second;
	
	//正在审核结构体
	RelativeLayout auditresultsing_re;
	TextView auditresultsing_content;//提交时间
	TextView auditresultsing_countdown;//倒计时显示
	
	//失败结构体
	RelativeLayout auditresultserror_re;
	TextView auditresultserror_reviewtime_content;//审核时间
	TextView auditresultserror_content;//提交时间
	
	//成功结构体
	RelativeLayout auditresultssuccess_re;
	TextView auditresultssuccess_depositcard_content;//办加行卡状态
	TextView auditresultssuccess_createcard_content;//开立帐户状态
	
	Button auditresults_first_btn;//第一个按钮
	Button auditresults_second_btn;//第二个按钮
	Button auditresults_refresh_btn;//刷新按钮
	
	/**
	 * Set from the intent extra and overwritten by each 0000 reply; a value outside 0 to 3 leaves
	 * changeLayout doing nothing and sends the first button to IncreaseAmountActivity.
	 */
	int type=0;//0待审核情况，1成功，2重新签名，3重新拍照
	/**
	 * Array passed in by the launching screen; changeLayout reads only index 6, shown as the
	 * submission time in the pending view, so the array needs at least seven entries when type 0
	 * is shown.
	 */
	String[] resultGoup=null;//获取的字符串
	TaskQueryAudit taskQueryAudit;
	
	/**
	 * Countdown length in timer ticks; with the 1000 ms period set in initView this is 300
	 * seconds.
	 */
	int time=300;
	/**
	 * Tick counter for the countdown; it is incremented on the Timer thread, read on the main
	 * thread by handler, and reset to 0 once it passes time.
	 */
	int i=0;
	
	TextView textView2;
	ImageView imageview;
	TimerTask task;
	Timer timer;
	Dialog dialog;	
	Intent intent;
	/**
	 * Return marker from the intent; the value backElf makes the success paths only finish this
	 * screen instead of opening MainActivity or SalesQueryActivity, and null when the extra is
	 * absent is checked for before equals.
	 */
	String sbumitdata="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.auditresults);
	
		// Views are bound before init because init starts the query whose callback writes into
		// them.
		setButton();
		init();
	}
	
	/**
	 * Looks up every view used later and registers this activity as click listener for the back,
	 * first, second and refresh buttons and textView2; the image view starts hidden.
	 */
	public void setButton(){
		auditresults_back=(Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_back);
		auditresults_first_re_left=(RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_first_re_left);
		auditresults_title_first=(TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_title_first);
		auditresults_title_second=(TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_title_second);
		
		//正在审核
		auditresultsing_re=(RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultsing_re);
		auditresultsing_content=(TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultsing_content);//提交时间
		auditresultsing_countdown=(TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultsing_countdown);//倒计时显示
		
		//失败
		auditresultserror_re=(RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultserror_re);
		auditresultserror_content=(TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultserror_content);//提交时间
		auditresultserror_reviewtime_content=(TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultserror_reviewtime_content);//审核时间
		
		//成功
		auditresultssuccess_re=(RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultssuccess_re);
		auditresultssuccess_depositcard_content=(TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultssuccess_depositcard_content);//办理行卡状态
		auditresultssuccess_createcard_content=(TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultssuccess_createcard_content);//开立帐户状态
		auditresults_first_btn=(Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_first_btn);
		auditresults_second_btn=(Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_second_btn);
		auditresults_refresh_btn=(Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_refresh_btn);
		imageview=(ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.imageview);
		textView2=(TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.textView2);
		imageview.setVisibility(View.GONE);
		auditresults_back.setOnClickListener(this);
		auditresults_first_btn.setOnClickListener(this);
		auditresults_second_btn.setOnClickListener(this);
		textView2.setOnClickListener(this);
		auditresults_refresh_btn.setOnClickListener(this);
	}
	
	public void init(){
		intent=getIntent();
		// With the extra missing, type defaults to 0, so the buttons behave as in the pending
		// state until a reply changes it.
		type=intent.getIntExtra("type", 0);
		resultGoup=intent.getStringArrayExtra("initResult");//返回的信息
		sbumitdata=intent.getStringExtra("sbumitdata");
		// No state-specific layout appears until this query returns, because only its callback
		// calls changeLayout.
		refreshContent();//自动刷新数据
	}
	
	 
	/**
	 * Switches the three status panels and the buttons according to type; type 1 instead opens the
	 * success dialog and leaves the panels untouched, and any other value changes nothing.
	 */
	public void changeLayout(){
		if(type==0){//待审核
			auditresultsing_re.setVisibility(View.VISIBLE);
			auditresultserror_re.setVisibility(View.GONE);
			auditresultssuccess_re.setVisibility(View.GONE);
			auditresults_first_btn.setText("刷新审核结果");
			auditresults_first_btn.setVisibility(View.VISIBLE);
			auditresults_refresh_btn.setVisibility(View.VISIBLE);
			auditresults_second_btn.setVisibility(View.VISIBLE);
			auditresults_second_btn.setText("返回首页");
			auditresults_first_re_left.setBackgroundResource(R.drawable.auditresultsing);
			auditresults_title_first.setText("您提交的信息正在审核中...");
            // The queue size comes from the shared Property.userInfoBean, not from the query's
            // result array.
            auditresults_title_second.setText("您前方还有【"+Property.userInfoBean.getDengDaiShenHeRenShu()+"】人在等待审核");
            // The submission time comes from index 6 of the intent's array, not from the query
            // just made.
            auditresultsing_content.setText(resultGoup[6]);
            System.out.println("asdaaaaaaaadsasdsd"+Property.tijiaotime+resultGoup[6]);
            textView2.setVisibility(View.VISIBLE);
		}else if(type==1){//成功
			Dialog("恭喜您审核成功");
		}else if(type==2){//重新签名
			auditresultsing_re.setVisibility(View.GONE);
			auditresultserror_re.setVisibility(View.VISIBLE);
			auditresultssuccess_re.setVisibility(View.GONE);
			auditresults_first_btn.setText("重新签名");
			auditresults_first_btn.setVisibility(View.VISIBLE);
			// A rejected signature offers only the re-sign action; the second and refresh buttons
			// are hidden.
			auditresults_second_btn.setVisibility(View.GONE);
			auditresults_refresh_btn.setVisibility(View.GONE);
			auditresults_first_re_left.setBackgroundResource(R.drawable.auditresultserror);
			auditresults_title_first.setText("您的资料未通过审核！");
            auditresultserror_reviewtime_content.setText(Property.userInfoBean.getTime_through_agreementsigning_audit());
            auditresultserror_content.setText(Property.userInfoBean.getAgreementsigning_submissiontime());
            auditresults_title_second.setText("失败原因："+Property.userInfoBean.getReasons_failure_agreementsigning_audit());
            textView2.setVisibility(View.VISIBLE);	
		}else if(type==3){//重新拍照
			auditresultsing_re.setVisibility(View.GONE);
			auditresultserror_re.setVisibility(View.VISIBLE);
			auditresultssuccess_re.setVisibility(View.GONE);
			auditresults_first_btn.setText("重新拍照");
			auditresults_first_btn.setVisibility(View.VISIBLE);
			auditresults_second_btn.setVisibility(View.GONE);
			auditresults_refresh_btn.setVisibility(View.GONE);
			auditresults_first_re_left.setBackgroundResource(R.drawable.auditresultserror);
			auditresults_title_first.setText("您的资料未通过审核！");
            // Photo rejections take their review time, submission time and reason from the
            // photo-protocol fields instead of the signature fields used for type 2.
            auditresultserror_reviewtime_content.setText(Property.userInfoBean.getPhotograph_auditthrough_timeprotocol());
            auditresultserror_content.setText(Property.userInfoBean.getPhotograph_protocolsubmissiontime());
            auditresults_title_second.setText("失败原因："+Property.userInfoBean.getProtocolphoto_auditfailure());
            textView2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The first button's action depends on the current type, and the second button acts only
		// when type is 0.
		switch (v.getId()) {
		case com.prilalix.ls_shanghuban.main.R.id.textView2:
			Property.callDialog(this);
			break;
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_back:
			finish();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_refresh_btn:
			refreshContent();//刷新内容
			break;
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_first_btn:
			if(type==0){//刷新
				refreshContent();//刷新内容
			}else if(type==1){
				// With the backElf marker the screen only finishes, so the user lands on the
				// activity beneath it in the back stack.
				if (sbumitdata != null && sbumitdata.equals("backElf")) {
					Intent intent = new Intent(this, ElfGivingActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
				} else {
				intent = new Intent(this, MainActivity.class); //进入首页
				// CLEAR_TOP closes the activities above an existing MainActivity in the task, so
				// home is brought back rather than stacked again.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				}
			}else if(type==2){
				// Both rejection types reopen IncreaseAmountActivity to redo the submission and
				// close this screen.
				intent = new Intent(this, IncreaseAmountActivity.class);
				startActivity(intent);
				finish();
			}else{
				intent = new Intent(this, IncreaseAmountActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_second_btn:	
			
			if(type==0) { //返回首页
				// Each screen of the submission flow keeps a static reference to itself; finishing
				// every non-null one before going home keeps them out of the back stack.
				if (SelectSaleTypeActivity.selectSaleTypeActivity != null) {
		        	SelectSaleTypeActivity.selectSaleTypeActivity.finish();
		        }
				if (AmountPhotographActivity.amountPhotographActivity != null) {
					AmountPhotographActivity.amountPhotographActivity.finish();
				}
				
				if (LeaseAgreementPhotographActivity.leaseAgreementPhotographActivity != null) {
					LeaseAgreementPhotographActivity.leaseAgreementPhotographActivity.finish();
				}
				
				if (SelectPictureActivity.selectPictureActivity != null ) {
					SelectPictureActivity.selectPictureActivity.finish();	
				}
				if (BusinessLicenseRegistrationNumberActivity.businessLicenseRegistrationNumberActivity != null) {
		        	BusinessLicenseRegistrationNumberActivity.businessLicenseRegistrationNumberActivity.finish();
				}
				 
				if (ElfGivingActivity.elfGivingActivity != null) {
		        	ElfGivingActivity.elfGivingActivity.finish();
				}
				if (ElfSubmitData.elfSubmitData != null) {
		        	ElfSubmitData.elfSubmitData.finish();
		        }
				intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	
	//内容刷新 
	public void refreshContent(){
        // Request parameters are the user number and access credential from the datas preferences,
        // the business code upgrade_improve_sale and four empty slots; missing preferences yield
        // empty strings.
        String[] group = new String[7];
        SharedPreferences sharedatas = getSharedPreferences("datas", MODE_PRIVATE);
        String fangwenpingzheng = sharedatas.getString("fangwenpingzheng",
                "");
        String yonghubianhao = sharedatas.getString("yonghubianhao", "");
        Log.d("yonghubianhao", yonghubianhao);
        group[0] = yonghubianhao;// 用户编号
        group[1] = fangwenpingzheng;// 访问凭证
        group[2] = "upgrade_improve_sale";
        group[3] = "";
        group[4] = "";
        group[5] = "";
        group[6] = "";
        // A new task is created on every refresh because an AsyncTask instance can be executed
        // only once.
        taskQueryAudit = new TaskQueryAudit();
        taskQueryAudit.execute(group);
	}
	
	//通过审查删除多余照片
	public void delPhoto() {
        // readListStrings is inherited; the list is also published in Property.listStrings for
        // other screens.
        List<String> listStrings = readListStrings();
        Property.listStrings = listStrings;
        String chongPaiZhaoPian=Property.userInfoBean.getChongPaiZhaoPian();
        // Paths are matched by substring: 营业执照 deletes those containing
        // businessLicence_businessLicence, 合同 leaseAgreement_leaseAgreement, 场所 scence and 商品
        // merchandise, while 全部 deletes the whole PHOTO_DIR once per list entry. With an empty
        // list nothing is deleted for any value, and an unknown value deletes nothing.
        for (int i = 0; i < listStrings.size(); i++) {
            String ls = listStrings.get(i).toString();
            if(chongPaiZhaoPian.equals("全部")){
        		Property.deleteFolder(Property.PHOTO_DIR);
        	} else if(chongPaiZhaoPian.equals("营业执照")){
            	if (ls.contains("businessLicence_businessLicence")) {
        			this.delFile(ls);
        		}
            	continue;
            } else if(chongPaiZhaoPian.equals("合同")){
            	if (ls.contains("leaseAgreement_leaseAgreement")) {
        			this.delFile(ls);
        		}
            	continue;
            } else if(chongPaiZhaoPian.equals("场所")){
            	if (ls.contains("scence")) {
        			this.delFile(ls);
        		} 
            	continue;
            } else if(chongPaiZhaoPian.equals("商品")){
            	if (ls.contains("merchandise")) {
        			this.delFile(ls);//取到文件名删除
        		} 
            	continue;
            }
		}
	}

	/**
	 * Deletes one file if it exists; the boolean returned by delete is not checked, so a failed
	 * deletion passes silently.
	 */
	public void delFile(String path) {
		File delFile = new File(path);
		if (delFile.exists()) {
			Log.i("PATH", delFile.getAbsolutePath());
			delFile.delete();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
	      // The back key is consumed and does nothing, so the screen can only be left through its
	      // own buttons or the navigation that follows a query result.
	      case  KeyEvent.KEYCODE_BACK :
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Starts a Timer that fires at once and then every 1000 ms; each tick increments i off the
	 * main thread and posts an empty message so handler updates the countdown text on the main
	 * thread.
	 */
	public void initView(){	
		timer=new Timer();//时间控制		
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {				
				Message mesasge=new Message();
				i++;
				handler.sendMessage(mesasge);		
			}
		}, 0, 1000);	
	}
	
	  //倒计时显示
	private Handler handler = new Handler() {
		// The first tick shows 倒计时299; when i reaches 301 the timer is cancelled, the text
		// switches to the refresh prompt and i returns to 0, so a later initView starts a full
		// countdown again.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			if(i>time){
				if(timer!=null){
					timer.cancel();	
					auditresultsing_countdown.setText("点击按钮刷新");
				}
				i=0;
			}else{
				auditresultsing_countdown.setText("倒计时"+(time-i));
				
			}
		}
	};

	//自定义审核成功
	public void Dialog(final String str){
        // Builds a modal dialog that neither the back key nor an outside tap can close. For the
        // success text only button1 is shown and it opens SalesQueryActivity, or just closes this
        // screen when sbumitdata is backElf; for any other text button1 does nothing and button2
        // only dismisses.
        View v = getLayoutInflater().inflate(R.layout.alert_dialog, null);//为弹出窗口指定布局文件
	    dialog=new Dialog(this, com.prilalix.ls_shanghuban.main.R.style.dialog);
	    dialog.setContentView(v);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView textView2=(TextView) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.textView2);
		Button  button1=(Button) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.button1);
		Button  button2=(Button) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.button2);
		textView2.setText(str);
		if(str.equals("恭喜您审核成功")){
			button2.setVisibility(View.GONE);
		}
	    button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { 
            	if(str.equals("恭喜您审核成功")){
            		dialog.dismiss();
            		
            		if (sbumitdata != null && sbumitdata.equals("backElf")) {
            			Intent intent=new Intent(IncreaseAmountDetailActivity.this, ElfGivingActivity.class);
        				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    					finish();
    				} else {
		            		intent=new Intent(IncreaseAmountDetailActivity.this, SalesQueryActivity.class);
		        			startActivity(intent);
			        		finish();
    				}
            	}
            }
        });
	    button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	dialog.dismiss();
            }
        });
	}
	
	/**
	 * Runs one audit-status query: it shows Property's progress dialog, calls the server off the
	 * main thread, then hides the dialog and interprets the reply on the main thread. The reply
	 * reaches onPostExecute through the initResult field rather than through the returned value.
	 */
	class TaskQueryAudit extends AsyncTask<String, Integer, String> {
        String[] initResult;

        @Override
        // 方法1：
        protected void onPreExecute() {
            Property.Dialog(IncreaseAmountDetailActivity.this);
        }

        @Override
        // 方法2：
        protected String doInBackground(String... params) {
            initResult = CustomerHttpClient.getResObject(4,
                    Property.URLSTRING, QueryAuditRequest.queryAuditRequest(params), IncreaseAmountDetailActivity.this,"查询审核状态");
            return "1";
        }

        @Override
        // 方法3：
        protected void onProgressUpdate(Integer... progresses) {
        }

        @Override
        // 方法4：
        protected void onPostExecute(String result) {
            Property.dialog.dismiss();
            // A null reply only dismisses the progress dialog and leaves the layout and type as
            // they were.
            if (initResult != null) {
            	// On 0000 the state is read from userInfoBean: the signature flag is checked first
            	// (10 pending, -1 rejected), then the photo audit flag (10 pending, -1 or 3
            	// rejected), and any other combination counts as success. For example, signature
            	// flag 1 with audit flag -1 gives type 3.
            	if (initResult[0].equals("0000")) {
            		// Photo cleanup runs whenever the upload flag is -1, whichever state is shown
            		// afterwards.
            		if(Property.userInfoBean.getUpload_photo_ID_necessary().equals("-1")){
        				delPhoto();//删除需要重拍的照片
              		}
        	            if(Property.userInfoBean.getEnhance_amount_signature_identification().equals("10")){
        	            	type=0;
        	            	changeLayout();
        	            }else if(Property.userInfoBean.getEnhance_amount_signature_identification().equals("-1")){
        	            	type=2;
        	            	changeLayout();
        	            	auditresults_title_second.setText("失败原因："+Property.userInfoBean.getReasons_failure_agreementsigning_audit());
        	            }else if(Property.userInfoBean.getAudit_identified().equals("10")){
        	            	type=0;
        	            	changeLayout();
        	            }else if(Property.userInfoBean.getAudit_identified().equals("-1")){
        	            	type=3;//审核未通过
        	            	changeLayout();
        	            	setZhaoPianZhongJianURL(Property.userInfoBean.getZhaoPianZhongJianURL());//重新设置图片区域
        	            	auditresults_title_second.setText("失败原因："+Property.userInfoBean.getProtocolphoto_auditfailure());
        	            }else if(Property.userInfoBean.getAudit_identified().equals("3")){
        	            	type=3;
        	            	changeLayout();
        	            	// The shared bean's audit flag is changed from 3 to 1 once this
        	            	// rejection has been shown.
        	            	Property.userInfoBean.setAudit_identified("1");
        	            	setZhaoPianZhongJianURL(Property.userInfoBean.getZhaoPianZhongJianURL());//重新设置图片区域
            	            auditresults_title_second.setText("失败原因："+Property.userInfoBean.getProtocolphoto_auditfailure());
        	            }else{
        	            	type=1;//审核成功
        	            	changeLayout();
        	            }
            	} else if (initResult[0].equals("0019")) {
            		Property.printToast(IncreaseAmountDetailActivity.this, initResult[1], 5000);
            		intent = new Intent(IncreaseAmountDetailActivity.this, LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					finish();
            	} else {
            		// Any other code shows the message at index 1 in a dialog and keeps the
            		// current layout and type.
            		Property.Dialogs(IncreaseAmountDetailActivity.this, initResult[1]);
            	}
            }
        }

        @Override
        // 方法5：
        protected void onCancelled() {
            Property.dialog.dismiss();
        }
    }

}
