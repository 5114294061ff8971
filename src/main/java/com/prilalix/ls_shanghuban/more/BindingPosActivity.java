/*
 * Drives a POS terminal page that requests either an activation code or a deregistration code, and
 * asks for a terminal list whenever the user leaves. setButton reads the intent extras and binds
 * views, then init masks the phone number and chooses a layout per mode. Clicks fill a ten-slot
 * string array and pass it to one of two AsyncTasks. Each task opens Property's progress dialog
 * first and closes it on finish or cancel. On status "0000" a task updates or leaves the page, on
 * "0019" it sends the user to login, and on any other status it shows the server message.
 */
package com.prilalix.ls_shanghuban.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.BindingPosRequest;
import com.prilalix.ls_shanghuban.request.ManagerPosRequest;
import com.prilalix.ls_shanghuban.resolve.ManagerPosResolve;
import com.prilalix.ls_shanghuban.tools.Property;

/**
 * One screen serves two flows, chosen by the "bangdingpos" extra: 0 fetches a terminal activation
 * code, and 1 and above fetch a deregistration code for the terminal passed in "jiebangpos".
 */
public class BindingPosActivity extends Activity implements OnClickListener{

	Button bingdingpos_back;
	TextView bindingpos_phonenumber;
	EditText bindingpos_posnumbers;
	TextView bindingpos_yibangpos;
	TextView bindingpos_jhmnumber;
	Button bindingpos_jhmbtn;
	TextView bindingpos_shuoming;
	Intent intent;
	RelativeLayout bindingpos_phonenumber_username_re1;
	RelativeLayout bindingpos_phonenumber_username_re10;
	TextView bindingpos_zxmnumber;
	Button bindingpos_zxmbtn;
	TextView bindingpos_zxshuoming;
	/**
	 * This holds the raw mode read from the "bangdingpos" extra, and init uses it once to choose
	 * the layout and jiebangpostype.
	 */
	int bangdingpos;
	TextView jiebang_title;
	RelativeLayout bindingpos_phonenumber_username_re;
	RelativeLayout jiebangpos_phonenumber_username_re;
	TextView jiebangpos_phonenumber;
	/**
	 * Set to 0 for activation or 1 for deregistration just before setbindingpos runs.
	 * TaskBindingPos reads it again in onPostExecute, so its value at that moment decides which
	 * views receive the code.
	 */
	int type = 0;
	/**
	 * A value of 0 takes the terminal number from the edit field, and 1 to 3 take it from the
	 * jiebangpos extra.
	 */
	int jiebangpostype = 0;
	String jiebangpos;
	TextView bindingpos_shilishuoming;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 	
		setContentView(R.layout.morebindingpos);
		setButton();

		init();
		
	}

	/**
	 * Each click creates a new task, because an AsyncTask instance can be executed only once.
	 * These fields hold only the most recent one.
	 */
	TaskBindingPos taskBindingPos ;
	TaskManagerPos taskManagerPos ;
	/**
	 * This must run before init, because init dereferences every view bound here.
	 */
	public void setButton(){
		
		intent = getIntent();
		// A missing extra gives 0, the activation flow; the fourth device on
		// (4 and above) uses slot 3.
		bangdingpos =intent.getIntExtra("bangdingpos", 0);
		// Used as the terminal number in modes 1 and above. It is null when the extra is absent.
		jiebangpos = intent.getStringExtra("jiebangpos");
		
		bingdingpos_back = (Button)findViewById(R.id.bingdingpos_back);
		bindingpos_phonenumber =(TextView)findViewById(R.id.bindingpos_phonenumber);
		bindingpos_yibangpos = (TextView)findViewById(R.id.bindingpos_yibangpos);
		bindingpos_posnumbers = (EditText)findViewById(R.id.bindingpos_posnumbers);
		bindingpos_jhmnumber = (TextView)findViewById(R.id.bindingpos_jhmnumber);
		bindingpos_jhmbtn = (Button)findViewById(R.id.bindingpos_jhmbtn);
		bindingpos_shuoming = (TextView)findViewById(R.id.bindingpos_shuoming);
		bindingpos_phonenumber_username_re1 = (RelativeLayout)findViewById(R.id.bindingpos_phonenumber_username_re1);
		bindingpos_phonenumber_username_re10 = (RelativeLayout)findViewById(R.id.bindingpos_phonenumber_username_re10);
		bindingpos_phonenumber_username_re = (RelativeLayout)findViewById(R.id.bindingpos_phonenumber_username_re);
		jiebangpos_phonenumber_username_re = (RelativeLayout)findViewById(R.id.jiebangpos_phonenumber_username_re);
		bindingpos_zxmbtn = (Button)findViewById(R.id.bindingpos_zxmbtn);
		bindingpos_zxmnumber = (TextView)findViewById(R.id.bindingpos_zxmnumber);
		bindingpos_zxshuoming = (TextView)findViewById(R.id.bindingpos_zxshuoming);
		jiebangpos_phonenumber =  (TextView)findViewById(R.id.jiebangpos_phonenumber);
		bindingpos_shilishuoming = (TextView)findViewById(R.id.bindingpos_shilishuoming);
		jiebang_title = (TextView)findViewById(R.id.jiebang_title);
		
		bindingpos_shilishuoming.setOnClickListener(this);
	}
	public void init(){
		bindingpos_zxmnumber.setOnClickListener(this);
		bindingpos_zxmbtn.setOnClickListener(this);
		bindingpos_phonenumber_username_re10.setOnClickListener(this);
		bindingpos_zxshuoming.setOnClickListener(this);
		bingdingpos_back.setOnClickListener(this);
		bindingpos_phonenumber.setOnClickListener(this);
		bindingpos_posnumbers.setOnClickListener(this);
		bindingpos_jhmnumber.setOnClickListener(this);
		bindingpos_jhmbtn.setOnClickListener(this);
		bindingpos_shuoming.setOnClickListener(this);
		bindingpos_phonenumber_username_re1.setOnClickListener(this);
		// The help text and code-result rows start hidden. TaskBindingPos.onPostExecute shows them
		// only after a code is fetched.
		bindingpos_shuoming.setVisibility(View.GONE);
		bindingpos_zxshuoming.setVisibility(View.GONE);

		bindingpos_phonenumber_username_re10.setVisibility(View.GONE);
		bindingpos_phonenumber_username_re1.setVisibility(View.GONE);
		// Keeps the first three and last four characters, so "13812345678" becomes "138****5678".
		// A number shorter than four characters throws a StringIndexOutOfBoundsException.
		bindingpos_phonenumber.setText(
				Property.userInfo.getPhoneNumber().substring(0, 3)+"****"+
				Property.userInfo.getPhoneNumber().substring(Property.userInfo.getPhoneNumber().length()-4, Property.userInfo.getPhoneNumber().length()));
		
		// Modes 1 and above behave the same way. Each swaps the phone row for the terminal row,
		// retitles the page and hides the activation button.
		if(bangdingpos == 0){
			// Mode 0 keeps the phone row and the activation button and hides only the
			// deregistration button. A negative extra matches no branch, so jiebangpostype stays 0
			// and both buttons stay visible.
			jiebangpostype = 0;
			bindingpos_zxmbtn.setVisibility(View.GONE);
		}else if(bangdingpos == 1){
			jiebangpostype = 1;
			bindingpos_phonenumber_username_re.setVisibility(View.GONE);
			jiebangpos_phonenumber_username_re.setVisibility(View.VISIBLE);
			jiebangpos_phonenumber.setText(jiebangpos);
			jiebang_title.setText("解绑POS");
			bindingpos_jhmbtn.setVisibility(View.GONE);
		}else if(bangdingpos ==2){
			jiebangpostype = 2;
			bindingpos_phonenumber_username_re.setVisibility(View.GONE);
			jiebangpos_phonenumber_username_re.setVisibility(View.VISIBLE);
			jiebangpos_phonenumber.setText(jiebangpos);
			jiebang_title.setText("解绑POS");
			bindingpos_jhmbtn.setVisibility(View.GONE);
		}else if (bangdingpos >=3){
			// Every mode from 3 upward collapses into jiebangpostype 3.
			jiebangpostype = 3;
			bindingpos_phonenumber_username_re.setVisibility(View.GONE);
			jiebangpos_phonenumber_username_re.setVisibility(View.VISIBLE);
			jiebangpos_phonenumber.setText(jiebangpos);
			jiebang_title.setText("解绑POS");
			bindingpos_jhmbtn.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button does not close the page directly. It asks for the terminal list, and
		// TaskManagerPos.onPostExecute closes the page or moves on.
		case R.id.bingdingpos_back:	
			
			// Slots 0 and 1 carry the user id and access credential, and slots 3 to 6 are empty
			// strings. Slot 2 and slots 7 to 9 stay null.
			String[] ManagerPos0 = new String[10];
			ManagerPos0[0] = Property.userInfo.getUserForId();
			ManagerPos0[1] = Property.userInfo.getAccessCredentials();
			ManagerPos0[3] = "";
			ManagerPos0[4] = "";
			ManagerPos0[5] = "";
			ManagerPos0[6] = "";

			taskManagerPos = new TaskManagerPos();
			taskManagerPos.execute(ManagerPos0);
			
			
			break;
			
		case R.id.bindingpos_jhmbtn:
			// Only activation checks the edit field. With an empty field it shows a toast and
			// sends no request.
			if(bindingpos_posnumbers.getText().toString()==null||bindingpos_posnumbers.getText().toString().equals("")){
				Property.printToast(this, "请输入POS设备编号", 5000);
			}else {
				type = 0;
				setbindingpos();
			}
			break;
		case R.id.bindingpos_zxmbtn://注销
			// Deregistration skips any input check, because its terminal number comes from the
			// jiebangpos extra.
			type = 1;
			setbindingpos();
			break;	
		case R.id.bindingpos_shilishuoming:
			// Passing 0 as the second resource makes setBackgroundResource clear the second
			// panel's background, so only the example image shows.
			showShiliDialog(R.drawable.bianhaotishi,0);
			break;
			default:
			break;
		}
	}
	
	
	/**
	 * Builds the request array. Slot 2 is the terminal number chosen by jiebangpostype and slot 7
	 * is the business type. For example, mode 2 with extra "T01" and a deregistration click gives
	 * slot 2 = "T01" and slot 7 = "注销". Slots 8 and 9 stay null.
	 */
	public void setbindingpos(){
		
		String strposnumbers = bindingpos_posnumbers.getText().toString();
		
		String[] strBind = new String[10] ;
		
		//用户ID
		strBind[0] = Property.userInfo.getUserForId();
		//访问凭证
		strBind[1] = Property.userInfo.getAccessCredentials();
		//终端编号
		if(jiebangpostype == 0){
			strBind[2] = strposnumbers;
		}else if(jiebangpostype == 1){
			strBind[2] = jiebangpos;
		} else if(jiebangpostype == 2){
			strBind[2] = jiebangpos;
		} else if (jiebangpostype == 3){
			strBind[2] = jiebangpos;
		}
		strBind[3] = "";
		strBind[4] = "";
		strBind[5] = "";
		strBind[6] = "";
		//业务类型
		if(type ==0){
			//激活
			strBind[7] = "激活";
		}else{
			//注销
			strBind[7] = "注销";
		}
		taskBindingPos = new TaskBindingPos();
		taskBindingPos.execute(strBind);
	}
	
	
	class TaskBindingPos extends AsyncTask<String, Integer, String>{
        
        @Override
        protected void onPreExecute() {
        	
            // The progress dialog opened here is closed through Property.dialog in onPostExecute
            // or onCancelled.
            Property.Dialog(BindingPosActivity.this);
            
			
        } 
        
        /**
         * This field is written on the background thread and read in onPostExecute. AsyncTask
         * makes writes from doInBackground visible to onPostExecute.
         */
        String[] initResult;
        @Override
        protected String doInBackground(String... params) {

			// 耗时的方法
			// 发送http请求

        	if(type== 0){
        		//激活
        		initResult = CustomerHttpClient.getResObject(33,
        				Property.URLSTRING, BindingPosRequest.bindingPosRequest(params), BindingPosActivity.this, "商户便捷POS_获取终端激活码");
        		
        	}else {
        		//注销
        		initResult = CustomerHttpClient.getResObject(33,
        				Property.URLSTRING, BindingPosRequest.bindingPosRequest(params), BindingPosActivity.this, "商户便捷POS_获取终端激活码");
        	}
			
			// The returned string is ignored, and the outcome travels in initResult instead.
			return "1";
        }
        
        @Override
        protected void onProgressUpdate(Integer... progresses) {
        }
        
        @Override
        protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// A null result only closes the dialog and leaves the page unchanged.
			if (initResult != null) {
				// Slot 0 holds the status code, slot 1 the server message and slot 7 the fetched
				// code.
				if (initResult[0].equals("0000")) {
					if(type == 0){
						bindingpos_jhmnumber.setText(initResult[7]);
						bindingpos_jhmbtn.setText("获取成功");
						bindingpos_jhmbtn.setBackgroundResource(R.drawable.long_btn_down);
						// After a successful fetch the button is restyled and made unclickable, so
						// each kind of code is fetched at most once per page.
						bindingpos_jhmbtn.setClickable(false);
						bindingpos_shuoming.setVisibility(View.VISIBLE);
						bindingpos_phonenumber_username_re1.setVisibility(View.VISIBLE);
					}else{
						bindingpos_zxmnumber.setText(initResult[7]);
						bindingpos_zxmbtn.setText("获取成功");
						bindingpos_zxmbtn.setBackgroundResource(R.drawable.long_btn_down);
						bindingpos_zxmbtn.setClickable(false);
						bindingpos_zxshuoming.setVisibility(View.VISIBLE);
						bindingpos_phonenumber_username_re10.setVisibility(View.VISIBLE);
					}
					
				}else if(initResult[0].equals("0019")){
					// For status "0019" the code shows the server message, opens LoginActivity and
					// finishes this page.
					Property.printToast(BindingPosActivity.this, initResult[1], 5000);
					//跳转到登录界面
					intent = new Intent(BindingPosActivity.this, LoginActivity.class);
					startActivity(intent);
					// The static MainActivity instance is closed when present, so going back after
					// login does not return to it.
					if(MainActivity.mainActivity!=null){
						
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					
					// Any other status shows the server message and keeps the page open for
					// another try.
					Property.Dialogs(BindingPosActivity.this, initResult[1]);
					
				}
				
			} 
         }
        
        @Override
        protected void onCancelled() {
        	Property.dialog.dismiss();
        }
   }
	
	
	
	/**
	 * Sends service 34 with only the user id and credential. Its answer decides whether leaving
	 * the page simply closes it or reopens ManagerPosActivity.
	 */
	class TaskManagerPos extends AsyncTask<String, Integer, String>{
        
        @Override
        protected void onPreExecute() {
            Property.Dialog(BindingPosActivity.this);
        } 
        
        String[] initResult;
        @Override
        protected String doInBackground(String... params) {
			// 耗时的方法
			// 发送http请求
    		initResult = CustomerHttpClient.getResObject(34,
    				Property.URLSTRING, ManagerPosRequest.managerPosRequest(params),
    				BindingPosActivity.this, "便捷POS_用户绑定");
			return "1";
        }
        
        @Override
        protected void onProgressUpdate(Integer... progresses) {
        }
        
        @Override
        protected void onPostExecute(String result) {
			
			Property.dialog.dismiss();
			if (initResult != null) {
				if (initResult[0].equals("0000")) {
					
					// A slot 7 value of "0" only closes the page. Any other value finishes the
					// current static ManagerPosActivity, if present, and starts a new one. The new
					// one receives a seven-slot array whose slot 0 is that value.
					if(initResult[7].equals("0")){
						finish();
					}else{

						if(ManagerPosActivity.managerPosActivity!= null){
							ManagerPosActivity.managerPosActivity .finish();
						}
							intent = new Intent(BindingPosActivity.this,
									ManagerPosActivity.class);
							
							String[] ManagerPos = new String[7];
							ManagerPos[0] =  initResult[7];
							intent.putExtra("initResult", ManagerPos);
							startActivity(intent);	
					}
					
					if(ManagerPosResolve.arrayList!=null){
						
						ManagerPosResolve.arrayList.size();
					}
					// Every "0000" result ends this page, including after ManagerPosActivity has
					// been started.
					finish();
					
				}else if(initResult[0].equals("0019")){
					Property.printToast(BindingPosActivity.this, initResult[1], 5000);
					//跳转到登录界面
					intent = new Intent(BindingPosActivity.this, LoginActivity.class);
					startActivity(intent);
					if(MainActivity.mainActivity!=null){
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					Property.Dialogs(BindingPosActivity.this, initResult[1]);
				}
				
			} 
         }
        
        @Override
        protected void onCancelled() {
        	Property.dialog.dismiss();
        }
   }

	/**
	 * Builds a two-panel image dialog. Tapping its content, tapping outside it or pressing back
	 * dismisses it.
	 */
	public void showShiliDialog(int resID1, int resID2){
		
		
        View view = getLayoutInflater().inflate(R.layout.shili_alert_dialogs, null);
        LinearLayout linearLayout1 = (LinearLayout) view.findViewById(R.id.linearLayout1);
        linearLayout1.setBackgroundResource(resID1);
        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.linearLayout2);
        linearLayout2.setBackgroundResource(resID2);
        
        
        final Dialog dialog = new Dialog(this,R.style.dialog);
        dialog.setContentView(view);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        
        view.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                
            }
        });
        
	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isTrue = true;
		
		// Returning true consumes the back key, so the default finish does not run. TaskManagerPos
		// then decides whether and where the page goes, the same as the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String[] ManagerPos0 = new String[10];
			ManagerPos0[0] = Property.userInfo.getUserForId();
			ManagerPos0[1] = Property.userInfo.getAccessCredentials();
			ManagerPos0[3] = "";
			ManagerPos0[4] = "";
			ManagerPos0[5] = "";
			ManagerPos0[6] = "";
			taskManagerPos = new TaskManagerPos();
			taskManagerPos.execute(ManagerPos0);
			
		} else {
			// Every key other than back keeps its default handling.
			isTrue = super.onKeyDown(keyCode, event);
		}

		return isTrue;
	}
    
}
