/*
 * Shows an agreement page in a WebView and submits the user's drawn signature with the stored user
 * id and credentials. The type extra (0 by default) chooses the agreement URL, whether the back
 * button shows, which request slot carries the signature, and what happens after success. The sign
 * button opens SignActivity, while next() reads the signature from Property.finalSign and
 * Property.bit, which this class never sets. TaskMakeAgreement sends the request on a worker
 * thread and, on "0000", either moves on to AuditResultsActivity (type 0) or marks the signature
 * flag and closes (type 1).
 */
package com.prilalix.ls_shanghuban.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.prilalix.encryption.Base64Coder;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.AmountRequest;
import com.prilalix.ls_shanghuban.sign.SignActivity;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.tools.SaveContent;

public class MakeAgreementActivity extends Activity implements View.OnClickListener {
	Button makeagreement_back;
	/**
	 * Static, so code outside this instance can reach the image view; onDestroy clears it only
	 * when the view belongs to the activity being destroyed.
	 */
	public static ImageView makeagreement_sign_img;
	Button makeagreement_signname_btn;
	Button makeagreement_sure_btn;
	WebView makeagreement_webview;
	Intent intent;
	String username="";
	ImageView register_img4;
	int type=0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.makeagreement);
		setButton();
		init();
	}
	public void setButton()
	{
		makeagreement_back=(Button)findViewById(R.id.makeagreement_back);
		makeagreement_sign_img=(ImageView)findViewById(R.id.makeagreement_sign_img);
		makeagreement_signname_btn=(Button)findViewById(R.id.makeagreement_signname_btn);
		makeagreement_sure_btn=(Button)findViewById(R.id.makeagreement_sure_btn);
		makeagreement_webview=(WebView)findViewById(R.id.makeagreement_webview);
		
		makeagreement_back.setOnClickListener(this);
		makeagreement_signname_btn.setOnClickListener(this);
		makeagreement_sure_btn.setOnClickListener(this);
		
		register_img4=(ImageView)findViewById(R.id.register_img4);
	}
	@SuppressLint("SetJavaScriptEnabled")
	public void init()
	{
		intent=getIntent();
		username=intent.getStringExtra("username");
		// A missing extra gives 0, the personal-agreement flow that registration starts.
		type=intent.getIntExtra("type", 0);
		makeagreement_webview.getSettings().setDefaultTextEncodingName("UTF-8");
		makeagreement_webview.getSettings().setJavaScriptEnabled(true);
		if(type==0){
			makeagreement_webview.loadUrl(Property.个人签字协议地址);
		}else{
			makeagreement_webview.loadUrl(Property.商户签字协议地址);
		}
		makeagreement_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	
		// Only type 1 shows the back button and hides register_img4; for type 0 both keep their
		// layout visibility.
		if(type==1){
			makeagreement_back.setVisibility(View.VISIBLE);
			register_img4.setVisibility(View.GONE);
		}
		makeagreement_webview.setWebViewClient(new WebViewClient(){  
            @Override  
            public void onReceivedSslError(WebView view,  
                    SslErrorHandler handler, SslError error) {  
                // Cancelling makes the WebView abort any page whose certificate fails, rather than
                // loading it.
                handler.cancel();
                Log.e("onReceivedSslError", "三星就是贱不加不显示");
            }});  
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.makeagreement_back:
			finish();
			break;
		case R.id.makeagreement_signname_btn:
			intent=new Intent(MakeAgreementActivity.this,SignActivity.class);
			startActivity(intent);
			break;
		case R.id.makeagreement_sure_btn:
			next();
			break;
		default:
			break;
		}
	}
	
	
	
	
	public void next()
	{
		
		// The signature is checked first; when no username came in the intent, SaveContent reloads
		// saved user data so the name can be taken from Property.userInfo.
		if (Property.finalSign!=null&&Property.finalSign.length!=0) {
			if (username==null||username.equals("")) {
				SaveContent sa=new SaveContent();
				sa.getContent(this);
				username=Property.userInfo.getUserName();
			}
			
		}else{
			Property.printToast(this, "签名不能为空，请先签名后再进行操作", 5000);
			return;
		}
		
		
		// Reads what FillInformationThirdActivity wrote after registering; a missing key yields an
		// empty string, which is sent as is.
		SharedPreferences sharedatas = getSharedPreferences("datas",MODE_PRIVATE); 
		String fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");
		String yonghubianhao = sharedatas.getString("yonghubianhao", "");
		Log.d("yonghubianhao", yonghubianhao);
		// Slots 0–20 are assigned below, and slot 21 stays null.
		String[] strings=new String[22];
		strings[0]=yonghubianhao;
		strings[1]=fangwenpingzheng;
		//如果是提升额度
		if(type==1){
			strings[2]="agreement_sign";
		}else{
			strings[2]="register_sign";
		}
        strings[3]="";
		strings[4]=username;
		strings[5]="";
		strings[6]="";
		
		strings[7]="";
		strings[8]="";
		strings[9]="";
		
		
		strings[10]="";
		strings[11]="";
		strings[12]="";
		strings[13]="";
		strings[14]="";
		// The bitmap in Property.bit is turned into bytes, Base64-encoded and passed through
		// Property.removeEnter; type 0 puts it in slot 15, type 1 in slot 16, and the other slot
		// is sent empty.
		String strentity=Base64Coder.encodeLines(Property.Bitmap2Bytes(Property.bit));
		if(type==0){
			strings[15]=Property.removeEnter(strentity);
			strings[16]="";
		}else{
			strings[15]="";
			strings[16]=Property.removeEnter(strentity);
		}
		strings[17]="";
		strings[18]="";
		strings[19]="";
		strings[20]="";
		taskMakeAgreement=new TaskMakeAgreement();
		taskMakeAgreement.execute(strings);
	}
	TaskMakeAgreement taskMakeAgreement;
	class TaskMakeAgreement extends AsyncTask<String, Integer, String>{
		String[] initResult;
		@Override
		protected void onPreExecute() {
			Property.Dialog(MakeAgreementActivity.this);
		}
		@Override
		protected String doInBackground(String... params) {
			initResult=CustomerHttpClient.getResObject(3, Property.URLSTRING, AmountRequest.amountRequest(params), 
					MakeAgreementActivity.this, "提额");
			return "1";
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			
		}
		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			if(initResult!=null){
				// Type 0 passes the whole response array to AuditResultsActivity, closes this
				// screen and clears finalSign, so a later submission needs a new signature. Type 1
				// only sets the signature flag to "1" and closes.
				if(initResult[0].equals("0000")){
					if(type==0){
						intent=new Intent(MakeAgreementActivity.this,AuditResultsActivity.class);
						intent.putExtra("type", 0);
						String[] strings=new String[7];
						
						
						strings[6]=Property.userInfoBean.getSincetakingpictures_IDnumber_submissiontime();
						intent.putExtra("initResult", initResult);
						startActivity(intent);
						finish();
						Property.finalSign=null;
					}else{
						Property.userInfoBean.setEnhance_amount_signature_identification("1");
						finish();
					}
				}else{
					Property.Dialogs(MakeAgreementActivity.this, initResult[1]);
				}
			}
		}
		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Compares the view's context with this activity so that a newer instance's static
		// reference survives.
		if (makeagreement_sign_img != null && makeagreement_sign_img.getContext() == this) {
			makeagreement_sign_img = null;
		}
		super.onDestroy();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always returns true without calling super, so for type 0 it is consumed and
		// nothing happens; type 1 finishes the activity. Other keys get the default handling.
		boolean back=true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(type==1){
				finish();
			}
			
			break;
		default:
			back= super.onKeyDown(keyCode, event);
			break;
		}
		return back;
	}
}
