/*
 * Shows a confirmation screen for a transfer and gates it behind a server-supplied verification
 * code image. setBean and setResultGroup must be called before onShow, which fills the labels from
 * the bean and the amount from resultGroup, sets the app sign, shows a placeholder picture and
 * starts TaskDetailInquiry to fetch the real image. Tapping the image fetches a new one. Tapping
 * the confirm button with a non-empty code starts TaskValidate, and when the server accepts the
 * code a QDPluginTransferView is pushed with the same resultGroup.
 */
package com.prilalix.qdpayplugin.ui.view.transfer;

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
import com.prilalix.qdpayplugin.net.transfer.QDTransferOrderBean;
import com.prilalix.qdpayplugin.net.transfer.ValidateImageRequest;
import com.prilalix.encryption.Base64Coder;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.ls_shanghuban.tools.FormatMoney;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.qdpayplugin.ui.view.QDPluginTransferView;

import java.io.ByteArrayInputStream;

public class QDTransferConfirmMessageView extends QDView implements View.OnClickListener {
	private QDTransferViewBean bean;
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView textView6;
	private TextView textView7;
	private TextView textView8;
	private TextView textView11;
	private TextView payplugin_transfer_confirm_textview10;
	private TextView payplugin_transfer_confirm_textview13;
	private ImageView payplugin_transfer_img;
	private EditText payplugin_transfer_edittext7;
	private RelativeLayout rlayout;
	/**
	 * Supplied by setResultGroup. Index 7 serves as the app sign and as the request sign, index 10
	 * as the pay amount. The whole array is passed on unchanged to the next view.
	 */
	String[] resultGroup = null;
	/**
	 * Screen width in pixels, read once here and used to scale the placeholder image to the screen
	 * width minus 40.
	 */
	int mScreenWidth = 0;
	private QDTransferOrderBean qDTransferOrderBean;
	private TaskDetailInquiry taskDetailInquiry;
	private TaskValidate taskValidate;

	/**
	 * Only the confirm button and the code image get this view as their click listener; onClick
	 * tells them apart by id.
	 */
	public QDTransferConfirmMessageView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);

		View view = LayoutInflater.from(mainActivity).inflate(
				QDPAYR.layout.getId(packageName, "payplugin_transfer_cofirm"), null);
		setView(view);
		DisplayMetrics dm = mainActivity.getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		textView1 = (TextView) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview1"));
		textView2 = (TextView) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview2"));
		textView3 = (TextView) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview3"));
		textView4 = (TextView) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview4"));
		textView5 = (TextView) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview5"));
		textView6 = (TextView) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview6"));
		textView7 = (TextView) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview7"));
		textView8 = (TextView) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview8"));
		textView11 = (TextView) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview11"));
		payplugin_transfer_confirm_textview10 = (TextView) view.findViewById(QDPAYR.id.getId(packageName,
				"payplugin_transfer_confirm_textview10"));
		payplugin_transfer_confirm_textview13 = (TextView) view.findViewById(QDPAYR.id.getId(packageName,
				"payplugin_transfer_confirm_textview13"));
		payplugin_transfer_img = (ImageView) view
				.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_img"));
		payplugin_transfer_edittext7 = (EditText) view.findViewById(QDPAYR.id.getId(packageName,
				"payplugin_transfer_edittext7"));
		rlayout = (RelativeLayout) view.findViewById(QDPAYR.id
				.getId(packageName, "payplugin_transfer_confirm_relativeLayout7"));
		Button button = (Button) view.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_button1"));
		button.setOnClickListener(this);
		payplugin_transfer_img.setOnClickListener(this);
	}

	@Override
	public void onShow() {
		super.onShow();
		narViewController.getNavView().setText("信息确认");
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		textView1.setText(bean.getPayeename());
		textView2.setText(bean.getPayeeCardno());
		textView3.setText(bean.getPayeeBankName());
		textView4.setText(FormatMoney.getChangeAmt(bean.getTransfermoney()) + "元");
		textView5.setText(FormatMoney.getMoney(bean.getAuxiliary_expenses()) + "元");
		// The paid amount is shown as stored with "元" appended, while the two amounts above pass
		// through FormatMoney first.
		textView6.setText(bean.getPaymoney() + "元");
		textView11.setText(bean.getPayerPhone());
		textView8.setText(bean.getArrivedesc());

		// resultGroup[10] becomes the activity's pay amount, and is also shown after
		// FormatMoney.getMoney and then getChangeAmt.
		mainActivity.setThisPayAmount(resultGroup[10]);

		payplugin_transfer_confirm_textview13.setText(FormatMoney.getChangeAmt(FormatMoney.getMoney(resultGroup[10]))
				+ "元");

		payplugin_transfer_confirm_textview10.setText(bean.getPayplugin_transfer());
		// A null or empty payee phone hides the whole payee phone row instead of showing a blank
		// value.
		if (bean.getPayeePhone() != null && !"".equals(bean.getPayeePhone())) {
			textView7.setText(bean.getPayeePhone());
		} else {
			rlayout.setVisibility(View.GONE);
		}

		// The app sign is set from resultGroup[7] before the image request starts.
		qdApp().setAppSign(resultGroup[7]);
		/**
		 * 获取验证码图片
		 * */
		Bitmap bp = ((BitmapDrawable) (mainActivity.getResources().getDrawable(
				QDPAYR.drawable.getId(packageName, "yanzhengma")))).getBitmap();
		// A local drawable is scaled to the screen width minus 40 by 100 pixels (1040×100 on a
		// 1080-pixel screen) and stays visible until getImageCode replaces it.
		Bitmap bp2 = Bitmap.createScaledBitmap(bp, mScreenWidth - 40, 100, true);
		payplugin_transfer_img.setImageBitmap(bp2);

		// Only index 3 (the sign) and index 7 ("transfer") are filled; the other slots stay null.
		String[] group = new String[10];
		group[3] = resultGroup[7];
		group[7] = "transfer";
		taskDetailInquiry = new TaskDetailInquiry();
		taskDetailInquiry.execute(group);
	}

	public void setBean(QDTransferViewBean bean) {
		this.bean = bean;
	}

	public void setResultGroup(String[] resultGroup) {
		this.resultGroup = resultGroup;
	}

	@Override
	public void onClick(View v) {

		// An empty code after trimming only raises an alert; it sends no request.
		if (v.getId() == QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_button1")) {
			if (payplugin_transfer_edittext7.getText().toString().trim() != null
					&& !payplugin_transfer_edittext7.getText().toString().trim().equals("")) {
				// The bean is stored in the app before validation runs, so it is stored even when
				// the server rejects the code.
				QDPayPluginApp.app.setQdTransferViewBean(bean);
				getNextView();
			} else {
				alert("验证码不能为空，请填写后再进行操作", null);
			}
		}
		// A tap resets the placeholder and repeats the same image request that onShow makes.
		if (v.getId() == QDPAYR.id.getId(packageName, "payplugin_transfer_img")) {

			Bitmap bp = ((BitmapDrawable) (mainActivity.getResources().getDrawable(
					QDPAYR.drawable.getId(packageName, "yanzhengma")))).getBitmap();
			Bitmap bp2 = Bitmap.createScaledBitmap(bp, mScreenWidth - 40, 100, true);
			payplugin_transfer_img.setImageBitmap(bp2);

			String[] group = new String[10];
			group[3] = resultGroup[7];
			group[7] = "transfer";
			taskDetailInquiry = new TaskDetailInquiry();
			taskDetailInquiry.execute(group);

		}
	}

	/**
	 * 获取下级界面
	 */
	private void getNextView() {
		// Request slots: 0 is the typed code, 1 the sign, 2 "transfer", 3 to 7 the order, merchant
		// and location values from Constants, 8 the IMEI and 9 the plugin version; slots 10 to 19
		// stay null.
		String[] result = new String[20];
		result[0] = payplugin_transfer_edittext7.getText().toString().trim();
		result[1] = resultGroup[7];
		result[2] = "transfer";
		result[3] = Constants.bussOrder;
		result[4] = Constants.bussName;
		result[5] = Constants.merchant_serial_number;
		result[6] = Constants.Latitude;
		result[7] = Constants.Longitude;
		result[8] = Constants.getIMEI();
		result[9] = Constants.plugin_version;

		taskValidate = new TaskValidate();
		taskValidate.execute(result);
	}

	/**
	 * 获取验证码图片
	 * */
	public void getImageCode(String imgU) {

		DisplayMetrics dm = mainActivity.getResources().getDisplayMetrics();
		int mScreenWidth = dm.widthPixels;

		byte[] sc2 = Base64Coder.decode(imgU);
		ByteArrayInputStream sbs2 = new ByteArrayInputStream(sc2);
		Bitmap bp1 = BitmapFactory.decodeStream(sbs2);
		Bitmap bp;
		if ("M040".equals(Constants.getPhoneMessage()[0])) {
			bp = Bitmap.createScaledBitmap(bp1, mScreenWidth - 40, 140, true);
		} else {
			bp = Bitmap.createScaledBitmap(bp1, mScreenWidth - 40, 100, true);
		}

		payplugin_transfer_img.setImageBitmap(bp);
	}

	/**
	 * 刷新验证码图片，失败时重新请求
	 */
	class TaskDetailInquiry extends AsyncTask<String, Integer, String> {
		String[] initResult;
		boolean isRetry = false;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... arg0) {
			// The reply is kept in initResult for onPostExecute; the returned "1" is not read
			// there.
			initResult = CustomerHttpClient.getResObject(Property.QDtransferImg, "https://oem.payplugin.example/entry.php",
					QDTransferImageRequest.qDTransferImageRequest(arg0), mainActivity, "refreshCode",
					Constants.bussOrder);

			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {

			// A null reply does nothing: no retry and no alert.
			if (initResult != null) {
				// "1" at index 0 means success, and index 3 then holds the Base64 image.
				if (initResult[0].equals("1")) {
					getImageCode(initResult[3]);
				} else if (!isRetry) {
					String[] group = new String[8];
					group[3] = resultGroup[7];
					group[7] = "transfer";
					// A new instance is needed because an AsyncTask can be executed only once. The
					// flag is set before execute so that onPostExecute of the new task reads it.
					taskDetailInquiry = new TaskDetailInquiry();
					taskDetailInquiry.isRetry = true;
					taskDetailInquiry.execute(group);
				} else {
					alert("验证码获取失败，请点击图片重试", null);
				}
			}

		}

		@Override
		protected void onCancelled() {
			// Dismisses the shared Property.dialog when the task is cancelled.
			Property.dialog.dismiss();
		}
	}

	class TaskValidate extends AsyncTask<String, Integer, String> {
		String[] initResult;

		@Override
		protected void onPreExecute() {

			// Shows the progress dialog before the network call; onPostExecute closes it.
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... arg0) {

			initResult = CustomerHttpClient.getResObject(Property.Validate, "https://oem.payplugin.example/entry.php",
					ValidateImageRequest.validateImageRequest(arg0), QDTransferConfirmMessageView.this.mainActivity,
					"转账还款_验证校验码", Constants.bussOrder);

			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {

			closeProgressDialog();
			// The code field is cleared whatever the result, so after a rejection the user must
			// type the code again.
			payplugin_transfer_edittext7.setText("");
			if (initResult != null) {
				if (initResult[0].equals("1")) {
					// On success the next view receives the same resultGroup and is pushed onto
					// the controller.
					QDPluginTransferView qPluginTransferView = new QDPluginTransferView(mainActivity, narViewController);
					qPluginTransferView.setReaultGroup(resultGroup);
					narViewController.pushViewController(qPluginTransferView);
				} else {
					// On failure, index 1 of the reply is shown as the alert message.
					alert(initResult[1], null);
				}
			}
		}

		@Override
		protected void onCancelled() {
			// Property.timer is cancelled only if it exists; the dialog is dismissed either way.
			if(Property.timer!=null){
				Property.timer.cancel();
			}
			Property.dialog.dismiss();
		}
	}
}
