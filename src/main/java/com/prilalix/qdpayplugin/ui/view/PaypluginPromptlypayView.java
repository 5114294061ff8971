/*
 * Builds the order-information screen and, from the constructor, starts a background request whose
 * twenty positional fields come from the shared Constants values. When the request finishes on the
 * UI thread, a first result element of "1" fills the text views from result fields 3, 4 and 6 plus
 * the formatted pay amount; any other code shows element 1 in an alert. Two more AsyncTask inner
 * classes fetch and check an image code, and a successful fetch passes its Base64 field to
 * getImageCode for display. Each task writes its response array into a field in doInBackground and
 * reads that field back in onPostExecute. Back navigation pops the controller stack or reports a
 * cancelled payment to the activity.
 */
package com.prilalix.qdpayplugin.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.net.newnet.CustomerHttpClient;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.net.pay.PaypluginPromptlypayRequest;
import com.prilalix.qdpayplugin.net.transfer.QDTransferImageRequest;
import com.prilalix.qdpayplugin.net.transfer.ValidateImageRequest;
import com.prilalix.encryption.Base64Coder;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.ls_shanghuban.tools.FormatMoney;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;

import java.io.ByteArrayInputStream;

/**
 * 用于显示订单信息的界面
 */
public class PaypluginPromptlypayView extends QDView implements View.OnClickListener
{
	
	private TaskDetailInquiry taskDetailInquiry;
	private TaskValidate taskValidate;
	private TaskPaypluginPromptlypay taskPaypluginPromptlypay;
	
	/**
	 * Response array for the order request, written on the worker thread and read in
	 * onPostExecute; while it stays null, onPostExecute leaves the screen unchanged.
	 */
	String[] PaypluginPromptlypayResult=null;
	
	
	
	View paypluginPromptlypayView;
	//第三方订单信息及数据
	private TextView payplugin_transfer_confirm_textview1;
	private TextView payplugin_transfer_confirm_textview2;
	private TextView payplugin_transfer_confirm_textview3;
	private TextView payplugin_transfer_confirm_textview10;
	
	private ImageView payplugin_transfer_img;
	private EditText payplugin_transfer_edittext7;
	private Button payplugin_transfer_confirm_button1;
	
    /**
     * Display width in pixels, read once in the constructor; getImageCode sizes the code picture
     * from it.
     */
    int mScreenWidth=0; 

	public PaypluginPromptlypayView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) 
	{
		super(mainActivity, narViewController);
		// The layout and every view id are looked up by name through QDPAYR with packageName, not
		// through generated R constants.
		paypluginPromptlypayView=LayoutInflater.from(mainActivity).inflate(QDPAYR.layout.getId(packageName, "payplugin_promptlypay"), null);						
		setView(paypluginPromptlypayView);
		 DisplayMetrics dm = mainActivity.getResources().getDisplayMetrics(); 
	        mScreenWidth = dm.widthPixels; 
		payplugin_transfer_confirm_textview1=(TextView) paypluginPromptlypayView.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview1"));
		payplugin_transfer_confirm_textview2=(TextView) paypluginPromptlypayView.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview2"));
		payplugin_transfer_confirm_textview3=(TextView) paypluginPromptlypayView.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview3"));
		payplugin_transfer_confirm_textview10=(TextView) paypluginPromptlypayView.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview10"));
		payplugin_transfer_img=(ImageView) paypluginPromptlypayView.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_img"));
		payplugin_transfer_edittext7=(EditText) paypluginPromptlypayView.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_edittext7"));
		payplugin_transfer_confirm_button1=(Button) paypluginPromptlypayView.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_button1"));
		payplugin_transfer_img.setOnClickListener(this);
		// The image code picture and its input field start hidden, and nothing shown here makes
		// them visible again.
		payplugin_transfer_img.setVisibility(View.GONE);
		payplugin_transfer_edittext7.setVisibility(View.GONE);
		payplugin_transfer_confirm_button1.setOnClickListener(this);
		
		
		 // 请求参数共20项，未用到的为空
		 String[] data={Constants.Longitude,Constants.getIMEI(),Constants.bussOrder,Constants.merchant_serial_number,Constants.saleBackUrl,
				 Constants.bussName,Constants.saleType,"sale",Constants.Latitude,Constants.bussName,Constants.bussName,FormatMoney.getChangeAmt(Constants.payMoney),Constants.plugin_version,"消费",
				 null,null,null,null,null,null};
		 taskPaypluginPromptlypay = new TaskPaypluginPromptlypay();
		   // The network call starts as soon as the view is constructed, before onShow runs.
		   taskPaypluginPromptlypay.execute(data);
		
		
		
	}

	@Override
	public void onClick(View v)
	{
		int id=v.getId();
		if(id==QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_button1"))
		{
		
		}
	}

	@Override
	public void onShow()
	{
		super.onShow();
		// The right nav button is hidden and the left one is rewired to onBack each time the view
		// is shown.
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		narViewController.getButtonL().setVisibility(View.VISIBLE);
		narViewController.getNavView().setText("订单信息");
		narViewController.getButtonL().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				onBack();
			}
		});
	}
	
	@Override
	public void onBack()
	{					
        	// With more than one controller stacked, this returns to the previous view; when this
        	// view is the only one, the activity gets a result with code "0" and empty remaining
        	// fields.
        	if(narViewController.getVcStack().size()>1)	
			{
				narViewController.popViewController();
			}
			else
			{
				mainActivity.sendTransferResult("0", "取消支付", "", "", "", "", "", "", "", "");
			}			
	}
	public void getImageCode(String imageCode)
	{
		// Base64 text is decoded to bytes and then to a Bitmap, which is scaled to the screen
		// width minus 40 and a fixed height: 140 when the first phone-message element equals
		// "M040", otherwise 100. For example, a 1080-px-wide screen gives a 1040 x 100 image.
		byte[] b = Base64Coder.decode(imageCode);
		

        ByteArrayInputStream bais = new ByteArrayInputStream(b);
        Bitmap bitmap=BitmapFactory.decodeStream(bais);
        Bitmap bitmapNew;
        if("M040".equals(Constants.getPhoneMessage()[0]))
        	bitmapNew=Bitmap.createScaledBitmap(bitmap,mScreenWidth-40,140,true);
        else
        	bitmapNew=Bitmap.createScaledBitmap(bitmap,mScreenWidth-40,100,true);
        payplugin_transfer_img.setImageBitmap(bitmapNew);
	}
		
	
	//刷新图片验证码
	class TaskDetailInquiry extends AsyncTask<String, Integer, String> {
		/**
		 * Set on the worker thread and read on the UI thread in onPostExecute.
		 */
		String[] detailInquiryResult;

		@Override
		protected void onPreExecute() {

		}
		@Override
		protected String doInBackground(String... strings) {
			detailInquiryResult = CustomerHttpClient.getResObject(Property.QDtransferImg,
					"https://pay.example/entry.php", QDTransferImageRequest.qDTransferImageRequest(strings),
					mainActivity, "refreshCode", Constants.bussOrder);

			return "1";
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
		}
		@Override
		protected void onPostExecute(String result) {
			// Only a result code of "1" loads the picture, with element 3 holding the Base64
			// image; any other code changes nothing on screen.
			if (detailInquiryResult != null) {
				if (detailInquiryResult[0].equals("1")) {
					getImageCode(detailInquiryResult[3]);
				} 
			}
		}
		@Override
		protected void onCancelled() {
			// On cancel this task dismisses the shared Property.dialog, whereas the other two
			// tasks call closeProgressDialog.
			Property.dialog.dismiss();
		}

	}
	
	//所查出来的图片验证码的校验
	class TaskValidate extends AsyncTask<String, Integer, String> {
		String [] validateResult;

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}
		@Override
		protected String doInBackground(String... strings) {
			validateResult = CustomerHttpClient.getResObject(Property.Validate,
					"https://pay.example/entry.php", ValidateImageRequest.validateImageRequest(strings),
					mainActivity, "验证校验码", Constants.bussOrder);
			return "1";
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
		}
		@Override
		protected void onPostExecute(String result) {
			closeProgressDialog();
			// The code input is cleared whatever the result, and any code other than "1" shows
			// element 1 as an alert.
			payplugin_transfer_edittext7.setText("");
			if (validateResult != null) {
				if (!validateResult[0].equals("1")) {
					alert(validateResult[1], null);
				}
			}
		}
		@Override
		protected void onCancelled() {
			closeProgressDialog();
		}

	}
	//订单明细
	class TaskPaypluginPromptlypay extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}
		@Override
		protected String doInBackground(String... strings) {
			PaypluginPromptlypayResult = CustomerHttpClient.getResObject(Property.PayPluginPromptlypay,
					"https://pay.example/entry.php", PaypluginPromptlypayRequest.paypluginPromptlypayRequest(strings),
					mainActivity, "sale", Constants.bussOrder);

			return "1";
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
		}
		@Override
		protected void onPostExecute(String result) {
			closeProgressDialog();
			// Constants.IsSale is reset to 0 as soon as the request returns, before the result is
			// checked, so it is reset on failure too.
			Constants.IsSale=0;
			if (PaypluginPromptlypayResult != null) {
				// On success, the amount line is shown in red from the locally held
				// Constants.payMoney rather than from the response.
				if (PaypluginPromptlypayResult[0].equals("1")) {
				payplugin_transfer_confirm_textview1.setText(PaypluginPromptlypayResult[3]);
				payplugin_transfer_confirm_textview2.setText(PaypluginPromptlypayResult[4]);
				payplugin_transfer_confirm_textview3.setTextColor(Color.RED);
				payplugin_transfer_confirm_textview3.setText(FormatMoney.getChangeAmt(Constants.payMoney));
				payplugin_transfer_confirm_textview10.setText(PaypluginPromptlypayResult[6]);
				} else {
					alert(PaypluginPromptlypayResult[1], null);
				}
			}
		}
		@Override
		protected void onCancelled() {
			// Cancelling only closes the progress dialog, so the text views keep their layout
			// defaults.
			closeProgressDialog();
		}

	}

}
