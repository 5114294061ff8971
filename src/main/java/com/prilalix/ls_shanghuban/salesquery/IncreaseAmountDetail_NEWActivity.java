/*
 * Screen that fetches an audit status from the server and shows one of four layouts: waiting,
 * approved, signature rejected, or photos rejected with a grid of reasons and advice. onCreate
 * binds the views, init reads the intent, and refreshContent builds a request from saved
 * preferences and runs TaskQueryAudit. Its onPostExecute reads flags from the shared
 * Property.userInfoBean, sets the type field and calls changeLayout. onClick then routes each
 * button by that same type, and MyAdapter renders histroyList, which changeLayout fills only in
 * the photo-rejection case.
 */
package com.prilalix.ls_shanghuban.salesquery;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.QueryAuditRequest;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.main.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The back key is swallowed in onKeyDown, so this screen is left only through its own buttons or
 * the success dialog.
 */
public class IncreaseAmountDetail_NEWActivity extends BaseActivity implements View.OnClickListener{
	RelativeLayout auditresults_first_re_left;
	Button auditresults_back,auditresults_first_btn,auditresults_home_btn,reincrease_btn;
	TextView auditresults_title_first,auditresults_title_second,auditresultserror_content,auditresultserror_reviewtime_content,auditresults_call,auditresults_new_zhushi;
	RelativeLayout auditresultserror_re,auditresultserror_re2;
	GridView auditresults_list; 
	/**
	 * Layout selector: 0 waiting, 1 approved, 2 signature rejected, 3 photos rejected. Its
	 * starting value comes from the intent, but each successful query overwrites it.
	 */
	int type = 0;
	ScrollView auditresults_scrollview;
	String[] resultGoup = null;
	
	Intent intent;
	Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setButton must run before init, because init starts the query whose result handler
		// writes into the bound views.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.auditresults_new);
		setButton();
		init();

	}
	public void setButton(){
		auditresults_back = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_back);
		auditresults_first_re_left = (RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_first_re_left);
		auditresults_title_first = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_title_first);
		auditresults_title_second = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_title_second);
		auditresultserror_re = (RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultserror_re);
		auditresultserror_content = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultserror_content);
		auditresultserror_reviewtime_content = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultserror_reviewtime_content);
		auditresultserror_re2 = (RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultserror_re2);
		auditresults_first_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_first_btn);
		reincrease_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.reincrease_btn);
		auditresults_home_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_home_btn);
		auditresults_call = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_call);
		auditresults_call.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		auditresults_list = (GridView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_list);
		auditresults_scrollview = (ScrollView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_scrollview);
		auditresults_new_zhushi = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_new_zhushi);
		
		auditresults_back.setOnClickListener(this);
		auditresults_first_btn.setOnClickListener(this);
		reincrease_btn.setOnClickListener(this);
		auditresults_home_btn.setOnClickListener(this);
		auditresults_call.setOnClickListener(this);
		 
		// The grid sits inside a ScrollView. While a finger is down the parent is told not to
		// steal the gesture, so the grid scrolls itself; on ACTION_UP the parent gets control
		// back.
		auditresults_list.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					auditresults_scrollview.requestDisallowInterceptTouchEvent(false);
					break;
				default:
					auditresults_scrollview.requestDisallowInterceptTouchEvent(true);
					break;
				}
				
				// Returning false leaves the event unconsumed, so the grid still does its own
				// scrolling and clicks.
				return false;
			}
		});
	}
	/**
	 * The extras read here only seed the fields; refreshContent is always called, and its result
	 * replaces type.
	 */
	public void init(){
		intent = getIntent();
		type = intent.getIntExtra("type", 0);
		resultGoup = intent.getStringArrayExtra("initResult");
		sbumitdata = intent.getStringExtra("sbumitdata");
		refreshContent();
	}
	public void changeLayout(){
		// Waiting state: the grid and the second error block are hidden, and the first button
		// becomes a refresh that reruns refreshContent (see onClick).
		if(type == 0){
			auditresults_first_btn.setText("刷新审核结果");
			auditresults_list.setVisibility(View.GONE);
			
			
			auditresults_first_btn.setVisibility(View.VISIBLE);
			auditresultserror_re2.setVisibility(View.GONE);
			auditresults_home_btn.setVisibility(View.VISIBLE);
			auditresults_home_btn.setText("返回首页");
			
			auditresults_first_re_left.setBackgroundResource(R.drawable.auditresultsnew_ing);

			auditresultserror_content.setText("提交时间："+Property.userInfoBean.getPhotograph_protocolsubmissiontime());
			auditresults_title_second.setText("您前方还有【"+Property.userInfoBean.getDengDaiShenHeRenShu()+"】人在等待审核");
			auditresults_call.setVisibility(View.VISIBLE);
			
			
		}else if(type == 1){
			// Approved state: shows a dialog that cannot be dismissed, then blanks every saved
			// field of both cached forms so a later request starts empty. commit writes them
			// synchronously.
			Dialog("恭喜您审核成功");
			SharedPreferences sharedatas = IncreaseAmountDetail_NEWActivity.this.getSharedPreferences(
					"AddressIncreaseInfo", 0);
			SharedPreferences.Editor sharedataEditor = sharedatas.edit();
			sharedataEditor.putString("province", "");
			sharedataEditor.putString("city", "");
			sharedataEditor.putString("runAddress", "");
			sharedataEditor.putString("sellerName", "");
			sharedataEditor.commit();
			
			SharedPreferences sharedatas2 = IncreaseAmountDetail_NEWActivity.this.getSharedPreferences(
					"BusinessIncreaseInfo", 0);
			SharedPreferences.Editor sharedataEditor2 = sharedatas2.edit();
			sharedataEditor2.putString("businessNum", "");
			sharedataEditor2.putString("province", "");
			sharedataEditor2.putString("city", "");
			sharedataEditor2.putString("runAddress", "");
			sharedataEditor2.putString("sellerName", "");
			sharedataEditor2.commit();
			
		}else if(type == 2){
			// Signature-rejected state: shows review time, submit time and failure reason from
			// userInfoBean, and the first button leads back to IncreaseAmountListActivity.
			auditresults_list.setVisibility(View.GONE);
			auditresultserror_re.setVisibility(View.VISIBLE);
			
			auditresults_first_btn.setText("重新签名");
			
			auditresults_first_btn.setVisibility(View.VISIBLE);
			auditresults_home_btn.setVisibility(View.VISIBLE);
			auditresultserror_re2.setVisibility(View.VISIBLE);
			

			
			auditresults_first_re_left.setBackgroundResource(R.drawable.auditresultsnew_error);
			
			auditresultserror_reviewtime_content.setText("审核时间："+Property.userInfoBean.getTime_through_agreementsigning_audit());
			auditresultserror_content.setText("提交时间："+Property.userInfoBean.getAgreementsigning_submissiontime());
			auditresults_title_second.setText("失败原因："+Property.userInfoBean.getReasons_failure_agreementsigning_audit());
			auditresults_call.setVisibility(View.VISIBLE);
		}else if(type == 3){
			// Photo-rejected state: the grid is shown and filled from histroyList, and both the
			// retake button and the re-increase button become visible.
			auditresults_list.setVisibility(View.VISIBLE);
			auditresultserror_re.setVisibility(View.VISIBLE);
			
			auditresults_first_btn.setText("重新拍照");
			reincrease_btn.setVisibility(View.VISIBLE);
			auditresults_first_btn.setVisibility(View.VISIBLE);
			auditresults_home_btn.setVisibility(View.VISIBLE);
			auditresultserror_re2.setVisibility(View.VISIBLE);
			
			
			auditresults_first_re_left.setBackgroundResource(R.drawable.auditresultsnew_error);
			
			auditresults_title_first.setText("您的资料未通过审核！");
			auditresultserror_reviewtime_content.setText("审核时间："+Property.userInfoBean.getPhotograph_auditthrough_timeprotocol());
			auditresultserror_content.setText("提交时间："+Property.userInfoBean.getPhotograph_protocolsubmissiontime());
			
			auditresults_title_second.setVisibility(View.GONE);
			auditresults_call.setVisibility(View.VISIBLE);
			auditresults_new_zhushi.setVisibility(View.VISIBLE);
			
			// Any exception while building rows, such as a null tip from userInfoBean, is caught
			// and only logged, leaving whatever rows were already added.
			try {

				// The first row is a header pair, added before any data rows, so the grid always
				// has at least one row here.
				HistroyBean histroyBean = new HistroyBean();
				histroyBean.setWhy("          "+"失败原因");
				histroyBean.setAdvice("          "+"拍摄建议");
				histroyList.add(histroyBean);
				
				String failureReason =  Property.userInfoBean.getProtocolphoto_auditfailure(); // ---审核失败原因
				String userTip =  Property.userInfoBean.getYongHuTiShi().toString().replace("占位符", " ");
				
				String clientTip = Property.userInfoBean.getKeHuDuanXianShi().toString().replace("占位符", " ");
				
			   
				
				String[] userTips;
				String[] clientTips;
				boolean isNUll = false;

				// If only the failure reason is present, it is used as the reason text with no
				// advice, and isNUll stops advice being read from clientTips below. If all three
				// strings are empty, the grid is hidden but the header row stays in the list.
				if(!failureReason.equals("") && userTip.equals("")){
					userTip = failureReason;
					clientTip = "";
					isNUll = true;
					auditresults_list.setVisibility(View.VISIBLE);
				}else if(failureReason.equals("") && userTip.equals("") && clientTip.equals("")){
					auditresults_list.setVisibility(View.GONE);
				}
				
				
				// Without a "|" in either string, the whole text becomes one reason/advice row.
				if(!userTip.contains("|") && !clientTip.contains("|")){
					HistroyBean histroyBean2 = new HistroyBean();
					histroyBean2.setWhy("        "+userTip);
					histroyBean2.setAdvice("        "+clientTip);
					histroyList.add(histroyBean2);
				}else{
					// split takes a regex in which a bare "|" means an empty alternative, so "|"
					// is first replaced by "@#" and then split on that. Example: userTip "A|B|C"
					// with clientTip "x|y" gives rows A/x, B/y and C with no advice.
					userTips = userTip.replace("|", "@#").split("@#");
					clientTips = clientTip.replace("|", "@#").split("@#");
					
					
					for (int i = 0; i < userTips.length; i++){
						HistroyBean histroyBean2 = new HistroyBean();
						histroyBean2.setWhy("        "+userTips[i]);
						
						// Extra reasons past the end of clientTips keep a null advice, which the
						// adapter shows as blank text.
						if(!isNUll && i<clientTips.length){
							histroyBean2.setAdvice("        "+clientTips[i]);
						}
						
						histroyList.add(histroyBean2);
					}
				}
				
			
			} catch (Exception e) {
				e.printStackTrace();
				auditresults_title_second.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_back:
			finish();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_first_btn:
			// The first button's action depends on the current type: refresh, go home, back to the
			// list, or retake photos.
			if(type == 0){
				refreshContent();
			}else if(type == 1){
				Intent intent = new Intent(IncreaseAmountDetail_NEWActivity.this,MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}else if(type == 2){
				Intent intent = new Intent(IncreaseAmountDetail_NEWActivity.this,IncreaseAmountListActivity.class);
				startActivity(intent);
				finish();
			}else{
				// For photo rejection, the photo-type string from userInfoBean picks the capture
				// screen. personal_improve_1 to _7 map to PersonalTypePhotographActivity type 0 to
				// 6, and the two upgrade_ values map to
				// BusinessLicenseAndLeaseAgreementTypeActivity type 0 or 1.
				Intent it = null;
				
				// ----- 不通过，返回原先拍照所拍的照片的种类方式
				 if(Property.userInfoBean.getYanZhengPaiZhaoLeiXing().equals("personal_improve_1")){
            		it = new Intent(IncreaseAmountDetail_NEWActivity.this,PersonalTypePhotographActivity.class);
       	    		it.putExtra("type", 0);
				 }else if(Property.userInfoBean.getYanZhengPaiZhaoLeiXing().equals("personal_improve_2")){ 
					it = new Intent(IncreaseAmountDetail_NEWActivity.this,PersonalTypePhotographActivity.class);
		    		it.putExtra("type", 1);
				 }else if(Property.userInfoBean.getYanZhengPaiZhaoLeiXing().equals("personal_improve_3")){
					it = new Intent(IncreaseAmountDetail_NEWActivity.this,PersonalTypePhotographActivity.class);
		    		it.putExtra("type", 2);
				 }else if(Property.userInfoBean.getYanZhengPaiZhaoLeiXing().equals("personal_improve_4")){
					it = new Intent(IncreaseAmountDetail_NEWActivity.this,PersonalTypePhotographActivity.class);
		    		it.putExtra("type", 3);
				 }else if(Property.userInfoBean.getYanZhengPaiZhaoLeiXing().equals("personal_improve_5")){
					it = new Intent(IncreaseAmountDetail_NEWActivity.this,PersonalTypePhotographActivity.class);
		    		it.putExtra("type", 4);
				 }else if(Property.userInfoBean.getYanZhengPaiZhaoLeiXing().equals("personal_improve_6")){
					it = new Intent(IncreaseAmountDetail_NEWActivity.this,PersonalTypePhotographActivity.class);
		    		it.putExtra("type", 5);
				 }else if(Property.userInfoBean.getYanZhengPaiZhaoLeiXing().equals("personal_improve_7")){
					it = new Intent(IncreaseAmountDetail_NEWActivity.this,PersonalTypePhotographActivity.class);
		    		it.putExtra("type", 6);
				 }else if(Property.userInfoBean.getYanZhengPaiZhaoLeiXing().equals("upgrade_improve_sale")){
					it = new Intent(IncreaseAmountDetail_NEWActivity.this,BusinessLicenseAndLeaseAgreementTypeActivity.class);
            		it.putExtra("type", 0);
					
				 }else if(Property.userInfoBean.getYanZhengPaiZhaoLeiXing().equals("upgrade_improve_address")){
					it = new Intent(IncreaseAmountDetail_NEWActivity.this,BusinessLicenseAndLeaseAgreementTypeActivity.class);
            	    it.putExtra("type", 1);
				 }
				startActivity(it);
			}
			break;
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_home_btn:
			// Closes any capture screens still held in static fields, then returns to MainActivity
			// with CLEAR_TOP so the screens above it on the back stack are dropped.
			if(AmountPhotograph_NEWActivity.amountPhotographActivity!=null){
				AmountPhotograph_NEWActivity.amountPhotographActivity.finish();
			}
			if(LeaseAgreementPhotographActivity.leaseAgreementPhotographActivity!=null){
				LeaseAgreementPhotographActivity.leaseAgreementPhotographActivity.finish();
			}
			if(SelectPictureActivity.selectPictureActivity!=null){
				SelectPictureActivity.selectPictureActivity.finish();
			}
			if(BusinessLicenseAndLeaseAgreementTypeActivity.businessLicenseRegistrationNumberActivity!=null){
				BusinessLicenseAndLeaseAgreementTypeActivity.businessLicenseRegistrationNumberActivity.finish();
			}
			Intent intent = new Intent(IncreaseAmountDetail_NEWActivity.this,MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
			
		case com.prilalix.ls_shanghuban.main.R.id.auditresults_call:
			Property.callDialog(IncreaseAmountDetail_NEWActivity.this);
			break;
		case com.prilalix.ls_shanghuban.main.R.id.reincrease_btn:
			
			// Unlike the other navigation branches, this one does not finish the current screen,
			// so it stays below the list screen.
			Intent intents = new Intent(IncreaseAmountDetail_NEWActivity.this,IncreaseAmountListActivity.class);
            startActivity(intents); 
			
			
			
			break;
		default:
			break;
		} 
	}
	/**
	 * Holds the most recent query task; each refresh replaces it with a new one.
	 */
	TaskQueryAudit taskQueryAudit;
	String sbumitdata = "";
	/**
	 * Builds the 7-slot request array. Slot 0 holds the saved "yonghubianhao" value and slot 1 the
	 * saved "fangwenpingzheng" value from the "datas" preferences; the rest are empty strings.
	 * Both fall back to "" if never saved.
	 */
	public void refreshContent(){ 
		String[] group = new String[7];
		 
		SharedPreferences sharedatas = getSharedPreferences(
				"datas", 0); 
		String fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");
		String yonghubianhao = sharedatas.getString("yonghubianhao", ""); 
		android.util.Log.d("yonghubianhao", yonghubianhao); 
		group[0] = yonghubianhao;
		group[1] = fangwenpingzheng;
		group[2] = ""; 
		group[3] = ""; 
		group[4] = ""; 
		group[5] = ""; 
		group[6] = ""; 
		taskQueryAudit = new TaskQueryAudit();
		taskQueryAudit.execute(group); 
	}
	/**
	 * Runs the audit-status request off the main thread. The parsed response is kept in
	 * initResult, and the String result is a constant that nothing reads.
	 */
	class TaskQueryAudit extends AsyncTask<String, Integer, String>{
		String[] initResult;

		@Override
		protected void onPreExecute() {
			Property.Dialog(IncreaseAmountDetail_NEWActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// getResObject's array is stored in the field rather than returned, so onPostExecute
			// reads it from there.
			initResult = CustomerHttpClient.getResObject(4, Property.URLSTRING, QueryAuditRequest.queryAuditRequest(params) ,IncreaseAmountDetail_NEWActivity.this,"查询审核状态");
		
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		@Override
		protected void onPostExecute(String result) {
			// The progress dialog opened in onPreExecute is closed first on every path, including
			// a null response, where nothing else happens.
			Property.dialog.dismiss();
				
			if(initResult != null){
				// "0000" is handled as success; the flags in userInfoBean then pick the layout.
				// The signature flag is checked before the audit flag, so a "10" or "-1" signature
				// flag wins whatever the audit flag holds.
				if(initResult[0].equals("0000")){
					// changeLayout adds the rows to histroyList after this; the notify below hands
					// them to the grid.
					MyAdapter myAdapter = new MyAdapter();
					auditresults_list.setAdapter(myAdapter);
					if(Property.userInfoBean.getEnhance_amount_signature_identification().equals("10")){
						type = 0;
						changeLayout();
					}else if(Property.userInfoBean.getEnhance_amount_signature_identification().equals("-1")){
						type = 2;
						changeLayout();
					}else if(Property.userInfoBean.getAudit_identified().equals("10")){
						type = 0;
						changeLayout();
					}else if(Property.userInfoBean.getAudit_identified().equals("-1")){
						// Audit flag "-1" stores a marker under the "data" preferences, shows the
						// photo-rejection layout and passes the photo URL from userInfoBean to
						// setZhaoPianZhongJianURL.
						SharedPreferences.Editor sharedata = IncreaseAmountDetail_NEWActivity.this.getSharedPreferences("data", MODE_PRIVATE).edit();
						sharedata.putString("删除未通过上传照片组", "1");
						sharedata.commit();
						type = 3;
						changeLayout();
						setZhaoPianZhongJianURL(Property.userInfoBean.getZhaoPianZhongJianURL());
					}else if(Property.userInfoBean.getAudit_identified().equals("3")){
						SharedPreferences.Editor sharedata = IncreaseAmountDetail_NEWActivity.this.getSharedPreferences("data", MODE_PRIVATE).edit();
						sharedata.putString("删除未通过上传照片组", "1");
						sharedata.commit();
						type = 3;
						changeLayout();
						
						// Flag "3" is handled like "-1", and afterwards the shared flag is set to
						// "1", so later checks in the same process will not see "3".
						Property.userInfoBean.setAudit_identified("1");
						setZhaoPianZhongJianURL(Property.userInfoBean.getZhaoPianZhongJianURL());
					}else{
						// Any other flag combination is treated as approved.
						type = 1;
						changeLayout();
					}
					myAdapter.notifyDataSetChanged();
				}else if(initResult[0].equals("0019")){
					type = 0;
					Property.printToast(IncreaseAmountDetail_NEWActivity.this, initResult[1], 5000);
					intent = new Intent(IncreaseAmountDetail_NEWActivity.this,LoginActivity.class);
					startActivity(intent);
					if(MainActivity.mainActivity!=null){
						MainActivity.mainActivity.finish();
					}
					finish();
					
				}else{
					// Any other code shows the server message from slot 1 in a dialog and keeps
					// this screen open.
					type = 0;
					Property.Dialogs(IncreaseAmountDetail_NEWActivity.this, initResult[1]);
				}
			}
		}

		@Override
		protected void onCancelled() {
			// Also closes the progress dialog when the task is cancelled, since onPostExecute does
			// not run then.
			Property.dialog.dismiss();
		}
		
	}
	/**
	 * Adapter over histroyList; getItem and getItemId are placeholders because rows are read
	 * straight from the list by position.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() { 
			return histroyList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row view is inflated on every call and convertView is ignored, so recycling
			// never happens.
			View v = getLayoutInflater().inflate(R.layout.auditresults_item, null);
			TextView auditresults_item_text_why = (TextView) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_item_text_why);
			TextView auditresults_item_text_advice = (TextView) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresults_item_text_advice);
			auditresults_item_text_why.setText(histroyList.get(position).getWhy());
			auditresults_item_text_advice.setText(histroyList.get(position). getAdvice());
			return v;
		}
		
	}
	/**
	 * Shared row list. refreshContent and changeLayout append to it and nothing here clears it.
	 */
	List<HistroyBean> histroyList = new ArrayList<HistroyBean>();
	/**
	 * One grid row: a reason text and an advice text. Advice may stay null.
	 */
	class HistroyBean {
		private String why;

		public String getWhy() {
			return why;
		}

		public void setWhy(String why) {
			this.why = why;
		}

		public String getAdvice() {
			return advice;
		}

		public void setAdvice(String advice) {
			this.advice = advice;
		}

		private String advice;
	}
	
	 
	/**
	 * Deletes saved photos for the category named by the "retake" value in userInfoBean. With "全部"
	 * the whole photo folder is deleted; otherwise only paths containing that category's keyword
	 * are deleted. An empty list deletes nothing, even for "全部".
	 */
	public void delPhoto(){
		List<String> listStrings = readListStrings();
		// The list read here is also published to Property.listStrings before anything is deleted.
		Property.listStrings = listStrings;
		String chongPaiZhaoPian = Property.userInfoBean.getChongPaiZhaoPian();
		
		for(int i=0;i<listStrings.size();i++){
			String ls = listStrings.get(i).toString();
			if(chongPaiZhaoPian.equals("全部")){
				Property.deleteFolder(Property.PHOTO_DIR);
			}else if(chongPaiZhaoPian.equals("营业执照")){
				if(ls.contains("businessLicence_businessLicence")){
					delFile(ls);
				}
			}else if(chongPaiZhaoPian.equals("合同")){
				if(ls.contains("leaseAgreement_leaseAgreement")){
					delFile(ls);
				}
			}else if(chongPaiZhaoPian.equals("场所")){
				if(ls.contains("scence")){
					delFile(ls);
				}
			}else if(chongPaiZhaoPian.equals("商品")){
				if(ls.contains("merchandise")){
					delFile(ls);
				}
			}
		}
	}
	/**
	 * Deletes one file only if it exists and logs its absolute path. The boolean from delete is
	 * ignored, so a failed delete passes silently.
	 */
	public void delFile(String path){
		File delFile = new File(path);
		if(delFile.exists()){ 
			Log.i("PATH",delFile.getAbsolutePath());
			delFile.delete();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes BACK, so the system never finishes this screen through that key.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	Timer timer;
	TimerTask task;
	/**
	 * Tick limit for the timer: with one tick per 1000 ms, the handler stops it on the tick where
	 * i first goes above 300, about 301 seconds.
	 */
	int time = 300;
	int i = 0;
	
	/**
	 * Starts a 1-second repeating timer with no initial delay. Each tick runs on the timer's
	 * thread, increments i and posts an empty message to the handler.
	 */
	public void initView(){
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			
			@Override
			public void run() {
				
				Message mesasge = new Message();
				i++;
				handler.sendMessage(mesasge);
			}
		}, 0, 1000); //执行task,其中0毫秒延迟执行，间隔1000毫秒运行一次
	}
	/**
	 * This field is created while the activity is constructed on the main thread, so the handler
	 * uses that thread's looper. It cancels the timer once i passes time and resets i to 0.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(i > time){
				if(timer!=null){
					timer.cancel();
				}
				i = 0;
			}
		}
	};
	/*
	 * 审核成功后显示跳出来的dialog
	 * textString 显示内容
	 */
	public void Dialog(String textString){
		// Builds a styled dialog that cannot be cancelled by back or by touching outside. For the
		// success text, the second button is hidden and only the first button acts.
		View v = getLayoutInflater().inflate(R.layout.alert_dialog, null);
		dialog = new Dialog(this, com.prilalix.ls_shanghuban.main.R.style.dialog);
		dialog.setContentView(v);
		dialog.show();
		
		dialog.setCancelable(false); 
		dialog.setCanceledOnTouchOutside(false);  
		
		TextView textView2 = (TextView) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.textView2); 
		Button button1 = (Button) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.button1);
		Button button2 = (Button) v.findViewById(com.prilalix.ls_shanghuban.main.R.id.button2);      
		textView2.setText(textString);
		// The success text is both the message shown and the key that enables the button
		// behaviour, so changing the string at the call site would disable both.
		if(textString.equals("恭喜您审核成功")){
			button2.setVisibility(View.GONE);
		}
		button1.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
				if(textString.equals("恭喜您审核成功")){
					dialog.dismiss();
					// Closes the capture and query screens still held in static fields, then opens
					// a new SalesQueryActivity with examineState false and finishes this one.
					if(AmountPhotograph_NEWActivity.amountPhotographActivity!=null){
						AmountPhotograph_NEWActivity.amountPhotographActivity.finish();
					}
					if(LeaseAgreementPhotograph_NEWActivity.leaseAgreementPhotographActivity!=null){
						LeaseAgreementPhotograph_NEWActivity.leaseAgreementPhotographActivity.finish();
					}
					if(BusinessLicenseAndLeaseAgreementTypeActivity.businessLicenseRegistrationNumberActivity!=null){
						BusinessLicenseAndLeaseAgreementTypeActivity.businessLicenseRegistrationNumberActivity.finish();
					}
					if(	SalesQueryActivity.salesQueryActivity!=null){
						SalesQueryActivity.salesQueryActivity.finish();
					}
					
					intent = new Intent(IncreaseAmountDetail_NEWActivity.this,SalesQueryActivity.class);
					intent.putExtra("examineState", false);
					startActivity(intent);
					finish();
				}
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {  

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
