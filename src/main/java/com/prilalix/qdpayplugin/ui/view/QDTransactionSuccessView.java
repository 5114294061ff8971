/*
 * Builds the transaction-result screen: six value rows are filled from a result array, rows marked
 * by a sentinel are hidden, and a finish button and a re-sign button are offered. Depending on the
 * signature setting, the camera flag and the business name, finishing reports through
 * mainActivity.sendPayResult, opens a signing activity, or uploads the signature first. The upload
 * goes through the TaskUserSign AsyncTask for order-number payment, or through a QDNet request
 * whose reply reaches the main-thread handler. When a signature image comes back through
 * isShowImage, the finish button is swapped for the re-sign button and the tappable text view is
 * shown. The fields type and bufferBitmap are shared between the click handlers and the handler.
 */
package com.prilalix.qdpayplugin.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.net.QDNet;
import com.prilalix.net.QDNetRequestListener;
import com.prilalix.net.QDNetResponse;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.net.newnet.CustomerHttpClient;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.net.usersign.QDUsersignBean;
import com.prilalix.qdpayplugin.net.usersign.QDUsersignRequest;
import com.prilalix.qdpayplugin.sign.SignActivity;
import com.prilalix.qdpayplugin.sign.SignRequest;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.qdpayplugin.ui.listener.QDOnclickListener;
import com.prilalix.qdpayplugin.view.camera.ImproveLineView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QDTransactionSuccessView extends QDView implements SignActivity.ShowSignImageListener{

	private View view;

	/**
	 * Result code that the COMPLETE message reports; the click paths set it to 1 or 4 just before
	 * calling doNetUpdateUserSign.
	 */
	private int type=-99;

	private static String TAG="System.out";

	private TaskUserSign TaskUserSign;

	private Bitmap bufferBitmap;
	private TextView textView;
	private ImageView imageView;
	private RelativeLayout relativeLayout_all;

	/**
	 * Entries 0 to 5 fill the rows, and entries 0 and 6 go to sendPayResult, so the array needs at
	 * least seven entries.
	 */
	String[] resultGroup=null;

	/**
	 * Static, so every new instance overwrites it with its own button.
	 */
	public static Button btn_addSign;
	private Button btn_re_sign;

	private static final int COMPLETE=10001;//完成


	/**
	 * Bound to the main looper, so replies from the network callback update views on the UI
	 * thread. Every message first closes the progress dialog. COMPLETE releases the signature
	 * bitmap and reports success with type and the app order id; any other what shows msg.obj as
	 * alert text.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			closeProgressDialog();
			switch (msg.what) {
				case COMPLETE:
					// Detaching the bitmap before recycling it keeps the ImageView from drawing a
					// recycled bitmap.
					imageView.setImageBitmap(null);
					if(bufferBitmap!=null&&!bufferBitmap.isRecycled()){
						bufferBitmap.recycle();
						bufferBitmap=null;
					}
					mainActivity.sendPayResult(type, "成功", "0", qdApp().appOrderid);
					break;
				default:
					alert((String) msg.obj,null);
					break;
			}
		}

	};

	public QDTransactionSuccessView(QDPayPluginActivity mainActivity,
									QDNarViewController narViewController,String[] resultGroups) {
		super(mainActivity, narViewController);
		this.resultGroup = resultGroups;
		view=LayoutInflater.from(mainActivity).inflate(QDPAYR.layout.getId(packageName, "payplugin_transaction_success"), null);
		TextView listItemValue1=(TextView) view.findViewById(QDPAYR.id.getId(packageName, "list_item_value1"));
		TextView listItemValue2=(TextView) view.findViewById(QDPAYR.id.getId(packageName, "list_item_value2"));
		TextView listItemValue3=(TextView) view.findViewById(QDPAYR.id.getId(packageName, "list_item_value3"));
		TextView listItemValue4=(TextView) view.findViewById(QDPAYR.id.getId(packageName, "list_item_value4"));
		TextView listItemValue5=(TextView) view.findViewById(QDPAYR.id.getId(packageName, "list_item_value5"));
		TextView listItemValue6=(TextView) view.findViewById(QDPAYR.id.getId(packageName, "list_item_value6"));
		TextView fanbenbiaoti=(TextView) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transation_success_textview2"));
		TextPaint tp = fanbenbiaoti.getPaint();
		tp.setFakeBoldText(true);
		RelativeLayout rlt1=(RelativeLayout) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transation_success_relativeLayout00"));
		RelativeLayout rlt2=(RelativeLayout) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transation_success_relativeLayout10"));
		RelativeLayout rlt3=(RelativeLayout) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transation_success_relativeLayout11"));
		RelativeLayout rlt4=(RelativeLayout) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transation_success_relativeLayout12"));
		RelativeLayout rlt5=(RelativeLayout) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transation_success_relativeLayout13"));
		RelativeLayout rlt6=(RelativeLayout) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transation_success_relativeLayout14"));
		RelativeLayout rlt7=(RelativeLayout) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transation_success_relativeLayout15"));
		RelativeLayout rlt8=(RelativeLayout) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transation_success_relativeLayout20"));
		RelativeLayout rlt9=(RelativeLayout) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transation_success_relativeLayout17"));
		// rlts holds eight layouts, but the loop is bounded by the six text views, so only rlt1 to
		// rlt6 can be hidden. For example, resultGroups[2] equal to "-99" hides rlt3 and leaves
		// listItemValue3 untouched. A null entry makes equalsIgnoreCase throw a
		// NullPointerException.
		RelativeLayout[] rlts=new RelativeLayout[]{rlt1,rlt2,rlt3,rlt4,rlt5,rlt6,rlt7,rlt8};
		TextView[] tvs=new TextView[]{listItemValue1,listItemValue2,listItemValue3,listItemValue4,listItemValue5,listItemValue6};
		// "-99" 表示该项不显示
		for(int i=0;i< tvs.length;i++){
			if(resultGroups[i].equalsIgnoreCase("-99")){
				rlts[i].setVisibility(View.GONE);
			}else{
				tvs[i].setText(resultGroups[i]);
			}
		}

		relativeLayout_all=(RelativeLayout) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transation_success_relativeLayout1"));

		textView = (TextView) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transation_success_textView_2"));
		imageView =(ImageView) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transaction_imagetext_imageView1"));
		btn_addSign = (Button) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transaction_success_button2"));
		btn_re_sign = (Button) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transaction_success_button3"));



		textView.setVisibility(View.GONE);
		// INVISIBLE hides the signature area but still reserves its space in the layout.
		if(!QDPayPluginApp.app.isShowUserSign()){//不展示签名
			rlt9.setVisibility(View.INVISIBLE);
			btn_addSign.setText("完成");
		}
		if(Constants.isCamera==-21){
			btn_addSign.setText("完成");
		}else{
			btn_addSign.setText("完成");
		}
		// textView starts hidden and becomes visible only in isShowImage, so this listener can
		// fire only after a signature image is shown.
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(qdApp().getClientConsumeBean().isShowDialog()){//弹窗
					showDialog();
					return;
				}
				// Order-number payment uploads the signature first; other businesses report
				// success at once with resultGroup[6] and resultGroup[0].
				if (Constants.bussName.equals("订单号付款")) {
					updataPhoto();
				} else {
					type = 1;
					btn_re_sign.setEnabled(false);
					mainActivity.sendPayResult(1, "成功",resultGroup[6],resultGroup[0]);
				}
			}
		});

		imageView.setVisibility(View.GONE);
		btn_re_sign.setVisibility(View.GONE);

		btn_addSign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {//不展示 弹窗则弹窗  不弹窗 则直接完成
				// With signatures hidden, the user gets the choice dialog or a direct upload with
				// type 1. With signatures shown, the user goes to the camera signing screen, to
				// SignActivity for order-number payment, or to an immediate success report.
				if(!QDPayPluginApp.app.isShowUserSign()){
					if(qdApp().getClientConsumeBean().isShowDialog()){//弹窗
						showDialog();
					}else{
						type = 1;
						btn_re_sign.setEnabled(false);
						doNetUpdateUserSign();
					}
				}else{//否则 正常签名
					if(Constants.isCamera==-21) {
						Intent intent = new Intent(mainActivity, ImproveLineView.class);
						intent.putExtra("type", 6);
						mainActivity.startActivity(intent);
					}else{
						if (Constants.bussName.equals("订单号付款")) {
							// The static listener must be set before SignActivity starts so that
							// the captured image is delivered back here through isShowImage.
							SignActivity.showSignImageListener = QDTransactionSuccessView.this;
							Intent intent = new Intent(mainActivity, SignActivity.class);
							mainActivity.startActivity(intent);
						} else {
							mainActivity.sendPayResult(1, "成功", resultGroup[6], resultGroup[0]);
						}
					}
				}
			}
		});

		btn_re_sign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Constants.bussName.equals("订单号付款")) {
					updataPhoto();
				} else {
					mainActivity.sendPayResult(1, "成功",resultGroup[6],resultGroup[0]);
				}
			}
		});

		// The content view is wrapped in a background layout; that wrapper becomes this QDView's
		// view, and the inner view slides in.
		RelativeLayout background=(RelativeLayout) LayoutInflater.from(mainActivity).inflate(QDPAYR.layout.getId(packageName, "payplugin_transaction_details2"), null);
		background.addView(view);
		this.setView(background);
		view.setAnimation(AnimationUtils.loadAnimation(mainActivity, QDPAYR.anim.getId(packageName, "push_up_in")));
	}

	/**
	 * Needs app.finalSign; without it, the code shows a toast and sends nothing. Only the first
	 * four of the 22 slots are filled, and the rest stay null when passed to
	 * SignRequest.signRequest.
	 */
	public void updataPhoto() {
		if(QDPayPluginApp.app.finalSign==null){
			Property.printToast(mainActivity, "请先签名", 5000);
		}else{
			String[] group = new String[22];
			group[0] = Constants.UserForID;
			group[1] = Constants.AccessCredentials;
			group[2] = Constants.merchant_serial_number;
			group[3] = Constants.convertArray2String(qdApp().finalSign);
			TaskUserSign = new TaskUserSign();
			TaskUserSign.execute(group);
		}
	}


	/**
	 * The first call builds a fullscreen dialog that ignores the back and menu keys. Later calls
	 * reuse that dialog and only replace its content with a new message view. Exceptions from
	 * show() are swallowed, and the content is still set on the window afterwards.
	 */
	@Override
	public void showProgressDialogAuto(Context context, String msg) {
		if (progressDialog == null){
			progressDialog = new ProgressDialog(context,QDPAYR.style.getId(packageName, "Dialog_Fullscreen")){
				@Override
				public boolean onKeyDown(int keyCode, KeyEvent event)
				{
					boolean rv;
					// Returning false for back and menu skips the default dialog handling, so
					// these keys cannot dismiss the dialog.
					switch (keyCode) // 这里重写回退按钮的方法
					{
						case KeyEvent.KEYCODE_BACK:
							rv = false;
							break;
						case KeyEvent.KEYCODE_MENU:
							rv = false;
							break;
						default:
							rv = super.onKeyDown(keyCode, event);
							break;
					}
					return rv;
				}
			};
			try{
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			}catch(Exception e){}
			LayoutInflater factory = LayoutInflater.from(context);
			View view = factory.inflate(QDPAYR.layout.getId(packageName, "progress_dialog"), null);
			view.setPadding(15, 15, 15, 15);
			TextView textView = (TextView) view.findViewById(QDPAYR.id.getId(packageName, "text"));
			textView.setText(msg);
			progressDialog.getWindow().setContentView(view);
		} else{
			LayoutInflater factory = LayoutInflater.from(context);
			View view = factory.inflate(QDPAYR.layout.getId(packageName, "progress_dialog"), null);
			view.setPadding(15, 15, 15, 15);
			TextView textView = (TextView) view.findViewById(QDPAYR.id.getId(packageName, "text"));
			textView.setText(msg);
			progressDialog.getWindow().setContentView(view);
		}
	}

	/**  异步更新用户签名任务
	 */

	class TaskUserSign extends AsyncTask<String, Integer, String>
	{

		/**
		 * Written by the worker thread in doInBackground and read on the UI thread in
		 * onPostExecute.
		 */
		String[] initResult ;

		@Override
		protected void onPreExecute() {
			showProgressDialogAuto(mainActivity, "正在处理，请稍候");
		}

		@Override
		protected String doInBackground(String... params) {

			// Runs as a blocking call on the worker thread; the constant return value carries
			// nothing, and the outcome travels in initResult.
			initResult = CustomerHttpClient.getResObject(Property.USERSIGN, "https://oem.example/entry.php",
					SignRequest.signRequest(params),
					mainActivity, "订单签名", Constants.bussOrder);


			return "1";

		}

		@Override
		protected void onProgressUpdate(Integer... progress) {

		}


		@Override
		protected void onPostExecute(String result) {
			if (progressDialog != null)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}

			// If initResult is null, the dialog closes but nothing is reported, so the screen
			// stays as it is.
			if (initResult != null) {

				// A first element of "0000" is reported as 成功; anything else is reported as the
				// signature failure text. Both reports use resultGroup[6] and resultGroup[0].
				if (initResult[0].equals("0000")) {


					mainActivity.sendPayResult(1, "成功",resultGroup[6],resultGroup[0]);

				} else {

					mainActivity.sendPayResult(1, "订单号付款签名失败",resultGroup[6],resultGroup[0]);

				}
			}
		}

		@Override
		protected void onCancelled() {
			if (progressDialog != null)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	@Override
	public void onShow() {
		super.onShow();
		// Hiding both navigation buttons removes the navigation-bar way to leave the result
		// screen.
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		narViewController.getButtonL().setVisibility(View.INVISIBLE);
		narViewController.getNavView().setText("交易结果");
	}

	/**
	 * When signatures are disabled, COMPLETE is posted directly without any network call.
	 * Otherwise the code builds JSON with finalSignData and with cleanedSignData, which holds each
	 * int[] from loopArray as a nested array; for example, {3,5} and {7} become the string
	 * "[[3,5],[7]]". A JSONException is only printed, and the request is still sent with whatever
	 * fields were added.
	 */
	protected void doNetUpdateUserSign() {
		if (!QDPayPluginApp.app.isShowUserSign()) {
			Message msg = new Message();
			msg.what = COMPLETE;
			handler.sendMessage(msg);
		}else {
			final JSONObject sign = new JSONObject();
			try {
				String finalSign = Constants.convertArray2String(qdApp().finalSign);
				sign.put("finalSignData", finalSign);
				JSONArray cleanedArray = new JSONArray();
				Object[] cleaned = qdApp().loopArray.getAll();
				for (int i = 0; i < cleaned.length; i++) {
					// Each loopArray element must be an int[], or the cast throws a
					// ClassCastException.
					int[] tt = (int[]) cleaned[i];
					JSONArray ttArray = new JSONArray();
					for (int j = 0; j < tt.length; j++) {
						ttArray.put(tt[j]);
					}
					cleanedArray.put(ttArray);
				}
				sign.put("cleanedSignData", cleanedArray.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONArray mArray = new JSONArray();
			mArray.put(new JSONArray());
			String usersignature = sign.toString();
			Constants.d(TAG, "sign::" + usersignature);
			String pbcclientgid = qdApp().getGuid();
			String appsign = qdApp().getAppSign();
			QDUsersignRequest request = new QDUsersignRequest(mainActivity, this, appsign, pbcclientgid, usersignature);
			QDNet net = QDNet.getInstance();
			showProgressDialog();
			net.sendNetRequestAyn(request, new QDNetRequestListener() {

				@Override
				public void onResponse(QDNetResponse response) {
					QDUsersignBean bean = (QDUsersignBean) response.getbean();
					// A non-numeric return code makes parseInt throw. Code 1 posts COMPLETE; every
					// other code posts what = -99, which the handler shows as an alert with the
					// bean's desc.
					int code = Integer.parseInt(bean.getReturnCode());
					Message msg = new Message();
					msg.obj=bean.getDesc();
					switch (code) {
						case 1:
							msg.what = COMPLETE;
							handler.sendMessage(msg);
							break;
						default:
							msg.what=-99;
							handler.sendMessage(msg);
							break;
					}
				}
			});
		}
	}
	/**
	 * The yes button uploads with type 1, and the no button uploads with type 4; both disable
	 * re-sign first. The cancel button gets a null listener.
	 */
	public void showDialog() {


		String msg =mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "payplugin_transaction_description"));
		String yesMsg=mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "yes"));
		String noMsg=mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "no"));
		String cancelMsg=mainActivity.getResources().getString(QDPAYR.string.getId(packageName, "cancel"));
		showDialogVertical(mainActivity, msg, yesMsg, noMsg, cancelMsg, new QDOnclickListener() {

			@Override
			public void onClick() {
				type = 1;
				btn_re_sign.setEnabled(false);
				doNetUpdateUserSign();
			}
		}, new QDOnclickListener() {

			@Override
			public void onClick() {
				type = 4;
				btn_re_sign.setEnabled(false);
				doNetUpdateUserSign();
			}
		}, null);
	}
	@Override
	public void isShowImage(Bitmap bitmap) {
		if (bitmap != null&&!bitmap.isRecycled()) {
			// The bitmap is kept in bufferBitmap so that COMPLETE can recycle it later.
			bufferBitmap =  Bitmap.createBitmap(bitmap);
			imageView.setImageBitmap(bufferBitmap);
			imageView.setVisibility(View.VISIBLE);
			Display display = mainActivity.getWindowManager().getDefaultDisplay();
			int screen_width = display.getWidth();

			ViewGroup.LayoutParams para = imageView.getLayoutParams();
			// At a screen width of 320 or less, the signature image is fixed at 160 by 140 pixels;
			// wider screens keep the layout's size.
			if (screen_width <= 320) {//小屏幕缩小签名图片

				para = imageView.getLayoutParams();
				para.height=140;
				para.width =160;
				imageView.setLayoutParams(para);

			}

			// After a signature is shown, finishing moves to the re-sign button and the text view,
			// and the finish button is hidden.
			btn_addSign.setVisibility(View.GONE);
			btn_re_sign.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
			relativeLayout_all.setBackgroundResource(QDPAYR.drawable.getId(packageName, "sign_bg1"));
		}

	}
}
