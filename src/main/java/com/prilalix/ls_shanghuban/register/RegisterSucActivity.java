/*
 * Shows the post-registration screen, whose two tabs list card limits, settlement cycle, daily
 * withdrawal limit and rates, filled from a sales-limit query that starts while the screen is
 * created. onCreate calls init, which binds the views and starts TaskSalesQuery with the logged-in
 * user's id and access credential. The task shows a progress dialog, calls CustomerHttpClient off
 * the UI thread, and in onPostExecute acts on the response code: "0000" fills both tabs through
 * assignment, "0019" sends the user to login, and any other code shows the message. The tab
 * buttons switch which panel is visible, home and the back key both return to MainActivity, and
 * the confirm button opens SelectSaleTypeActivity.
 */
package com.prilalix.ls_shanghuban.register;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.SalesQueryRequest;
import com.prilalix.ls_shanghuban.resolve.SalesQueryResolve;
import com.prilalix.ls_shanghuban.salesquery.SelectSaleTypeActivity;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.Property;

public class RegisterSucActivity extends BaseActivity implements View.OnClickListener{
	Intent intent;
	
	// tab标签
	Button pos_btn,elf_btn;
	
	// 注册成功主页
	LinearLayout tab1;
	TextView tab1_txt2;
	TextView tab1_txt3;
	TextView tab1_txt22;
	TextView tab1_txt33;
	TextView tab1_txt111;
	TextView tab1_txt222;
	TextView tab1_txt2222;
	TextView tab1_txt3333;
	TextView tab1_txt4444;
	
	// 小精灵主页
	LinearLayout tab2;
	TextView tab2_txt2;
	TextView tab2_txt3;
	TextView tab2_txt11;
	TextView tab2_txt22;
	TextView tab2_txt333;
	TextView tab2_txt222;
	TextView tab2_txt2222;
	TextView tab2_txt3333;
	TextView tab2_txt4444;
	
	Button register_back;
	
	Button sure_btn;
	
	TextView text_suc;
	
	TaskSalesQuery taskSalesQuery;
	
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(1);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registersuc);
		init();
	}
	
	public void init(){
		tab1_txt2=(TextView)findViewById(R.id.tab1_txt2);
		tab1_txt3=(TextView)findViewById(R.id.tab1_txt3);
		tab1_txt22=(TextView)findViewById(R.id.tab1_txt22);
		tab1_txt33=(TextView)findViewById(R.id.tab1_txt33);
		tab1_txt111=(TextView)findViewById(R.id.tab1_txt111);
		tab1_txt222=(TextView)findViewById(R.id.tab1_txt222);
		tab1_txt2222=(TextView)findViewById(R.id.tab1_txt2222);
		tab1_txt3333=(TextView)findViewById(R.id.tab1_txt3333);
		
		tab2_txt2=(TextView)findViewById(R.id.tab2_txt2);
		tab2_txt3=(TextView)findViewById(R.id.tab2_txt3);
		tab2_txt11=(TextView)findViewById(R.id.tab2_txt11);
		tab2_txt22=(TextView)findViewById(R.id.tab2_txt22);
		tab2_txt333=(TextView)findViewById(R.id.tab2_txt333);
		tab2_txt222=(TextView)findViewById(R.id.tab2_txt222);
		
		text_suc=(TextView)findViewById(R.id.text_suc);
		text_suc.setVisibility(View.VISIBLE);
		
		pos_btn=(Button)findViewById(R.id.pos_btn);
		elf_btn=(Button)findViewById(R.id.elf_btn);
		
		tab1=(LinearLayout)findViewById(R.id.tab1);
		tab2=(LinearLayout)findViewById(R.id.tab2);
		
		register_back=(Button)findViewById(R.id.register_back);
		// The reused back button is relabelled and restyled as a home button, and its click is
		// handled in onClick as a return to MainActivity.
		register_back.setText("首页");
		register_back.setBackgroundResource(R.drawable.home_null_xml);
		
		sure_btn = (Button)findViewById(R.id.sure_btn);
		
		// 查询销售额度
		String[] requ=new String[7];
		// Slot 0 is the user id and slot 1 the access credential, both read from the shared
		// Property.userInfo; slots 2 to 5 are sent as empty strings to
		// SalesQueryRequest.salesQueryRequest.
		requ[0]=Property.userInfo.getUserForId();
		requ[1]=Property.userInfo.getAccessCredentials();
		requ[2]= "";
		requ[3]= "";
		requ[4]= "";
		requ[5]= "";
		
		// A new task is created and executed on every init, since an AsyncTask instance can be
		// executed only once.
		taskSalesQuery=new TaskSalesQuery();
		taskSalesQuery.execute(requ);
		
		pos_btn.setOnClickListener(this);
		elf_btn.setOnClickListener(this);
		register_back.setOnClickListener(this);
		sure_btn.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back:
			intent = new Intent(this, MainActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought
			// forward and the activities above it are closed.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
			startActivity(intent);
			finish();
			break;

		case R.id.pos_btn:
			// Showing one panel and hiding the other with GONE lets the visible panel take the
			// full space, and the two button backgrounds are swapped to mark the active tab.
			tab1.setVisibility(View.VISIBLE);
			tab2.setVisibility(View.GONE);
			pos_btn.setBackgroundResource(R.drawable.pos_left_down);
			elf_btn.setBackgroundResource(R.drawable.elf_right_up);
			break;
			
		case R.id.elf_btn:
			tab1.setVisibility(View.GONE);
			tab2.setVisibility(View.VISIBLE);
			pos_btn.setBackgroundResource(R.drawable.pos_left_up);
			elf_btn.setBackgroundResource(R.drawable.elf_right_down);
			break;
			
		case R.id.sure_btn:
			intent=new Intent(RegisterSucActivity.this, SelectSaleTypeActivity.class);
			// The target activity receives the string "register" under the key "type".
			intent.putExtra("type", "register");
			startActivity(intent);
			finish();
			break;
			
		default:
			break;
		}
	}
	
	// 赋值操作
	public void assignment(String[] result){
		// Expects a response array of at least 16 entries and a non-empty
		// SalesQueryResolve.arrayList. The first tab takes the settlement cycle and both rates
		// from element 0 of that list. The second tab takes them from result[8], result[6] and
		// result[7]. Both tabs read the daily withdrawal limit from result[15].
		tab1_txt2.setText("借记卡、储蓄卡："+result[13]);
		tab1_txt3.setText("信用卡、贷记卡："+result[14]);
		tab1_txt22.setText("借记卡、储蓄卡："+result[11]+"/"+result[9]);
		tab1_txt33.setText("信用卡、贷记卡："+result[12]+"/"+result[10]);
		tab1_txt111.setText("结算周期："+SalesQueryResolve.arrayList.get(0).getSettlementCycle());
		tab1_txt222.setText("日提现额度（元）："+result[15]);
		tab1_txt2222.setText("借记卡/储蓄卡："+SalesQueryResolve.arrayList.get(0).getDebitCardRates());
		tab1_txt3333.setText("信用卡/贷记卡："+SalesQueryResolve.arrayList.get(0).getCreditCardRates());
		
		tab2_txt2.setText("借记卡、储蓄卡："+result[11]);
		tab2_txt3.setText("信用卡、贷记卡："+result[12]);
		tab2_txt11.setText("结算周期："+result[8]);
		tab2_txt22.setText("日提现额度（元）："+result[15]);
		tab2_txt222.setText("借记卡/储蓄卡："+result[6]);
		tab2_txt333.setText("信用卡/贷记卡："+result[7]);
	}
	
	
	/**
	 * The back key behaves like the home button, and returning true marks it as handled; other
	 * keys fall through to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag= true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
			startActivity(intent);
			finish();
			break;
		default:
			flag =  super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
	
	//  自定义任务类实现后台操作   
	class TaskSalesQuery extends AsyncTask<String,Integer,String>{                     
		/**
		 * Written in doInBackground on the worker thread and read in onPostExecute on the UI
		 * thread, which runs after it.
		 */
		String[] initResult;	// 接收返回的集合
		
        @Override    
        protected void onPreExecute() {// 任务启动，可以在这里显示一个对话框，这里简单处理 
        	
        	// Opens the dialog that onPostExecute and onCancelled later close through
        	// Property.dialog.
        	Property.Dialog(RegisterSucActivity.this);
        }    

		@Override
		protected String doInBackground(String... params) { // 必须实现    
			//	调用销售额度查询接口
			initResult=CustomerHttpClient.getResObject(10,Property.URLSTRING, SalesQueryRequest.salesQueryRequest(params),RegisterSucActivity.this, "商户_销售额度查询_亮刷");
	      	// The returned "1" is not read by onPostExecute, which relies on initResult instead.
	      	return "1";   
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {  // 可以使用进度条    
			  
		}    

		@Override
		protected void onPostExecute(String result) {  // 任务完成后更新界面
			Property.dialog.dismiss(); // 结束后 关闭进度框
			// A null result only closes the dialog and leaves the tabs unfilled.
			if(initResult != null){
				if(initResult[0].equals("0000")){
					assignment(initResult);
				}else if (initResult[0].equals("0019")) {
					Property.printToast(RegisterSucActivity.this, initResult[1], 5000);
					intent = new Intent(RegisterSucActivity.this,LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					Property.Dialogs(RegisterSucActivity.this, initResult[1]);
				}
			}
		}    

		@Override
		protected void onCancelled() {//如果调用cancell方法不在会执行 onPostExecute操作   
			// onPostExecute does not run after a cancel, so the dialog has to be closed here as
			// well.
			Property.dialog.dismiss();
		} 
	}
	
}
