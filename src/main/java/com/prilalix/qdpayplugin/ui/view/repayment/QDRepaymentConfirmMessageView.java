/*
 * Shows a repayment confirmation screen with payee and payer details from the bean, figures from
 * resultGroup, and an image verification code the user must type before going on. onShow fills the
 * fields, puts up a placeholder image and starts TaskDetailInquiry, which fetches a Base64 image
 * and hands it to getImageCode. The confirm button checks that the entry is not empty and runs
 * TaskValidate. A successful reply pushes QDPluginRepaymentView with the same resultGroup; any
 * other non-null reply shows the server message. setBean and setResultGroup must be called before
 * onShow, since the fills and every request read them.
 */
package com.prilalix.qdpayplugin.ui.view.repayment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.net.newnet.CustomerHttpClient;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.net.transfer.QDTransferImageRequest;
import com.prilalix.qdpayplugin.net.transfer.ValidateImageRequest;
import com.prilalix.encryption.Base64Coder;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.ls_shanghuban.tools.FormatMoney;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.qdpayplugin.ui.view.QDPluginRepaymentView;

import java.io.ByteArrayInputStream;

/**
 * Listens to both its confirm button and its code image; onClick tells them apart by comparing
 * resource ids.
 */
public class QDRepaymentConfirmMessageView extends QDView implements View.OnClickListener {
	
	/**
	 * Resolves every widget by name through QDPAYR against packageName, so the inflated layout
	 * must hold each named id; the screen width is read once here and reused for every placeholder
	 * scaling.
	 */
	public QDRepaymentConfirmMessageView(QDPayPluginActivity mainActivity,
			QDNarViewController narViewController) {
		
		super(mainActivity, narViewController);
		LayoutInflater inflater = LayoutInflater.from(mainActivity);
		View view = inflater.inflate(QDPAYR.layout.getId(packageName,"payplugin_repayment_cofirm"),
				null);
		setView(view);
		
	/* 获取屏幕宽度 */
	  DisplayMetrics dm = mainActivity.getResources().getDisplayMetrics();  
	   mScreenWidth   = dm.widthPixels;
		 
		textView1 = (TextView)view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview1"));
		textView2 = (TextView)view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview2"));
		textView3 = (TextView)view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview3"));
		textView4 = (TextView)view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview10"));
		textView5 = (TextView)view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview11"));
		textView6 = (TextView)view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview4"));
		textView7 = (TextView)view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview5"));
		payplugin_transfer_confirm_textview8 = (TextView)view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview8"));
		payplugin_transfer_confirm_textview13 = (TextView)view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview13"));
		payplugin_transfer_img = (ImageView)view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_img"));
		// textView11 resolves to the same id as textView7, payplugin_transfer_confirm_textview5,
		// so both fields point at one widget; onShow writes only through textView11.
		textView11 =(TextView)view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview5"));
		
		rlayout = (RelativeLayout)view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_relativeLayout7"));
		
		payplugin_transfer_edittext7 = (EditText)view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_edittext7"));
		
		Button button = (Button)view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_button1"));
		
		button.setOnClickListener(this);
		
		payplugin_transfer_img.setOnClickListener(this);
	}

	
	/**
	 * Runs on every visit, so each showing refills the fields and fetches a fresh code.
	 */
	public void onShow() {
		super.onShow();
		narViewController.getNavView().setText("信息确认");

		narViewController.getButtonR().setVisibility(View.INVISIBLE);

		textView1.setText(bean.getPayeename());
		textView2.setText(bean.getPayeeCardno());
		textView3.setText(resultGroup[4]);
		textView4.setText(bean.getPayName());
		textView5.setText(bean.getPayerPhone());
		textView6.setText(FormatMoney.getChangeAmt(bean.getTransfermoney())+"元");
		textView11.setText(resultGroup[5]+"元");
		rlayout.setVisibility(View.GONE);
		
		payplugin_transfer_confirm_textview8.setText(resultGroup[8]);
		
		// The activity keeps resultGroup[7] unformatted, while the label below shows the
		// FormatMoney form.
		mainActivity.setThisPayAmount(resultGroup[7]);
		payplugin_transfer_confirm_textview13.setText(FormatMoney.getChangeAmt(resultGroup[7])+"元");

		Bitmap b = ((BitmapDrawable)mainActivity.getResources().getDrawable(QDPAYR.drawable.getId(packageName, "yanzhengma"))).getBitmap();
		// The placeholder spans the screen width less 40 pixels at a fixed height of 100; on a
		// 1080-pixel-wide screen that gives 1040 by 100.
		Bitmap c = Bitmap.createScaledBitmap(b, mScreenWidth-40, 100, true);
		payplugin_transfer_img.setImageBitmap(c);
		
		// Only slot 3, the order id from resultGroup[3], and slot 7 are filled; the other eight
		// slots stay null when passed to the request builder.
		String[] group = new String[10]; 
		group[3] = resultGroup[3];
		group[7] = "payments";
		taskDetailInquiry = new TaskDetailInquiry();
		taskDetailInquiry.execute(group);
		
		
	}

	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView textView6;
	private TextView textView7;
	private TextView payplugin_transfer_confirm_textview8;
	private TextView payplugin_transfer_confirm_textview13;
	private ImageView payplugin_transfer_img;
	private TextView textView11;
	private RelativeLayout rlayout;
	private EditText payplugin_transfer_edittext7;
	private QDRepaymentViewBean bean;
	/**
	 * Stays null until setResultGroup; onShow and both click paths index into it, reading slots 3,
	 * 4, 5, 7 and 8.
	 */
	String[] resultGroup=null;
	
	public void setBean(QDRepaymentViewBean bean) {
		this.bean = bean;
	}

	public void setResultGroup(String[] resultGroup) {
		this.resultGroup = resultGroup;
	}

	private TaskDetailInquiry taskDetailInquiry;
	private TaskValidate taskValidate;
	
	/**
	 * Set once in the constructor; getImageCode reads its own local width instead of this field.
	 */
	int mScreenWidth=0;

	
	
	public void onClick(View v) {
		if(v.getId()==QDPAYR.id.getId(packageName, 
				"payplugin_transfer_confirm_button1")){
			// Only an empty entry stops here; any non-empty text, even a lone space, is sent for
			// checking.
			if(!(payplugin_transfer_edittext7.getText().toString()!=null&&!payplugin_transfer_edittext7.getText().toString().equals(""))){
				alert("验证码不能为空，请填写后再进行操作！", null);
				return ;
			}
			// The order id and the bean are stored on the app before the request goes out, so they
			// are already in place whatever the reply is.
			qdApp().getClientRepaymentBean().setAppOrderid(resultGroup[3]);
			QDPayPluginApp.app.setQdRepaymentViewBean(bean);
			// Twenty slots, of which 0 to 9 are filled: the typed code, the order id, the fixed
			// "payments" tag, then values from Constants; slots 10 to 19 stay null.
			String[] group = new String[20]; 
			group[0] = payplugin_transfer_edittext7.getText().toString();
			group[1] = resultGroup[3];
			group[2] = "payments";
			group[3] = Constants.bussOrder;
			group[4] = Constants.bussName;
			group[5] = Constants.merchant_serial_number;
			group[6] = Constants.Latitude;
			group[7] = Constants.Longitude;
			group[8] = Constants.getIMEI();
			group[9] = Constants.plugin_version;
			
			taskValidate = new TaskValidate();
			taskValidate.execute(group);

			return ;	
		}else if(v.getId()==QDPAYR.id.getId(packageName, "payplugin_transfer_img")){

			// Tapping the image swaps in the placeholder at once, then requests a new code the
			// same way onShow does.
			Bitmap b = ((BitmapDrawable)mainActivity.getResources().getDrawable(QDPAYR.drawable.getId(packageName, "yanzhengma"))).getBitmap();
			Bitmap c = Bitmap.createScaledBitmap(b, mScreenWidth-40, 100, true);
			payplugin_transfer_img.setImageBitmap(c);
			
			String[] group = new String[10]; 
			group[3] = resultGroup[3];
			group[7] = "payments";
			taskDetailInquiry = new TaskDetailInquiry();
			taskDetailInquiry.execute(group);
			
		}
		
		


	}
	/**
	 * Fetches a new image code; doInBackground always returns "1", so the real reply travels in
	 * initResult and is read by onPostExecute on the UI thread.
	 */
	class TaskDetailInquiry extends AsyncTask<String, Integer, String> {

		
		String[] initResult;
		/**
		 * Set only on the follow-up task built in onPostExecute, which caps automatic retries at
		 * one per chain.
		 */
		boolean isRetry = false;


		protected void onPreExecute() {
			
		}

		
		protected String doInBackground(String... result) {
			initResult = CustomerHttpClient.getResObject(
					Property.QDtransferImg, "https://oem.paygateway.example/entry.php",
					QDTransferImageRequest.qDTransferImageRequest(result),QDRepaymentConfirmMessageView.this.mainActivity,"refreshCode",Constants.bussOrder);
			return "1";

		}

		protected void onProgressUpdate(Integer... progress) {
		}


		protected void onPostExecute(String result) {
			if (initResult != null) {
				// A status other than "1" starts one new inquiry; a second failure asks the user
				// to tap the image. A null response ends the chain and leaves the current image
				// in place.
				if(initResult[0].equals("1")) {					
					// Slot 3 of a successful reply holds the Base64 image text.
					getImageCode(initResult[3]);
				}else if (!isRetry) {
					String[] group = new String[10]; 
					group[3] = resultGroup[3];
					group[7] = "payments";
					taskDetailInquiry = new TaskDetailInquiry();
					taskDetailInquiry.isRetry = true;
					taskDetailInquiry.execute(group);
				} else {
					alert("验证码获取失败，请点击图片重试", null);
				}
			}
		}

		
		/**
		 * Dismisses the shared dialog held in Property; this task never opens one itself.
		 */
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}
	
	/**
	 * Hands on the same resultGroup, so the next screen works with the same order data.
	 */
	private void getNextView(){
		QDPluginRepaymentView pluginTransferView = new QDPluginRepaymentView(mainActivity,
				narViewController);
		pluginTransferView.setResultGroup(resultGroup);
		narViewController.pushViewController(pluginTransferView);
	}
	
	/**
	 * Decodes the Base64 text to bytes and then to a Bitmap, and scales it to the screen width
	 * less 40, like the placeholder. Its height is 140 when the first entry of
	 * Constants.getPhoneMessage() is "M040", and 100 otherwise.
	 */
	public void getImageCode(String imgU) {
		byte[] input = Base64Coder.decode(imgU);  
		ByteArrayInputStream isBm = new ByteArrayInputStream(input);  
		Bitmap b = BitmapFactory.decodeStream(isBm);  
		/* 获取屏幕宽度 */
		  DisplayMetrics dm = mainActivity.getResources().getDisplayMetrics();  
		  int mScreenWidth   = dm.widthPixels;
		  Bitmap c;
		  if("M040".equals(Constants.getPhoneMessage()[0])){
			   c = Bitmap.createScaledBitmap(b, mScreenWidth-40, 140, true); 
			}else{
				c = Bitmap.createScaledBitmap(b, mScreenWidth-40, 100, true); 
			}
		payplugin_transfer_img.setImageBitmap(c);
	}

	/**
	 * Sends the typed code for checking behind a progress dialog; as in TaskDetailInquiry, the
	 * reply is carried in initResult rather than in the return value.
	 */
	class TaskValidate extends AsyncTask<String, Integer, String> {

		
		String[] initResult;

		protected void onPreExecute() {
			showProgressDialog();
		}


		protected String doInBackground(String... result) {
			
				initResult = CustomerHttpClient.getResObject(
						Property.Validate, "https://oem.paygateway.example/entry.php",
						ValidateImageRequest.validateImageRequest(result),QDRepaymentConfirmMessageView.this.mainActivity,"验证校验码",Constants.bussOrder);
				
			return "1";

		}

		protected void onProgressUpdate(Integer... progress) {
		}


		/**
		 * Whatever the outcome, the entry is cleared and a new code is requested before the reply
		 * is read, so the next attempt starts with an empty field and a fresh image; a null reply
		 * ends here with no message.
		 */
		protected void onPostExecute(String result) {
			closeProgressDialog();
			
			payplugin_transfer_edittext7.setText("");
			
			Bitmap b = ((BitmapDrawable)mainActivity.getResources().getDrawable(QDPAYR.drawable.getId(packageName, "yanzhengma"))).getBitmap();
			Bitmap c = Bitmap.createScaledBitmap(b, mScreenWidth-40, 100, true);
			payplugin_transfer_img.setImageBitmap(c);
			
			String[] group = new String[10]; 
			group[3] = resultGroup[3];
			group[7] = "payments";
			taskDetailInquiry = new TaskDetailInquiry();
			taskDetailInquiry.execute(group);
			
			
			
			if (initResult != null) {
				if(initResult[0].equals("1")) {					
					
					getNextView();
				}else {
					// On failure, slot 1 of the reply supplies the alert text.
					alert(initResult[1], null);
				}
			}
		}

		
		/**
		 * Closes the same shared Property dialog that the TaskDetailInquiry cancel path dismisses.
		 */
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}
}
