/*
 * Collects a reader number, real name and ID number, checks them in a fixed order, and sends the
 * real-name request on a background task. The navigation bar is shared with other views, so onShow
 * resets its title and buttons each time this view comes up and routes the left button to onBack.
 * On a success reply it puts a RealNameAuthenticationSuccView on top of the navigation stack and
 * passes it the parsed reply. Any other reply shows its description in an alert.
 */
package com.prilalix.qdpayplugin.view.realnameauthentication;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.net.newnet.CustomerHttpClient;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;

/**
 * 实名认证：小精灵编号（由刷卡页面带入）、真实姓名、身份证号，提交“实名认证”（接口7），成功后显示认证结果
 */
public class RealNameAuthenticationView extends QDView implements View.OnClickListener {

	private View realNameAuthenticationView;
	private EditText edittext1, edittext2, edittext3;

	public RealNameAuthenticationView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		realNameAuthenticationView = LayoutInflater.from(mainActivity).inflate(
				QDPAYR.layout.getId(packageName, "realnameauthentication"), null);
		setView(realNameAuthenticationView);
		edittext1 = (EditText) realNameAuthenticationView.findViewById(QDPAYR.id.getId(packageName,
				"payplugin_realnameauthentication_edittext1"));
		edittext2 = (EditText) realNameAuthenticationView.findViewById(QDPAYR.id.getId(packageName,
				"payplugin_realnameauthentication_edittext2"));
		edittext3 = (EditText) realNameAuthenticationView.findViewById(QDPAYR.id.getId(packageName,
				"payplugin_realnameauthentication_edittext3"));
		Button button1 = (Button) realNameAuthenticationView.findViewById(QDPAYR.id.getId(packageName,
				"payplugin_realnameauthentication_button1"));
		Button button2 = (Button) realNameAuthenticationView.findViewById(QDPAYR.id.getId(packageName,
				"payplugin_realnameauthentication_button2"));
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
	}

	/**
	 * 小精灵编号
	 */
	public void setedittext1(String elfinNum) {
		edittext1.setText(elfinNum);
	}

	@Override
	public void onShow() {
		super.onShow();
		narViewController.getNavView().setText("实名认证");
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		narViewController.getButtonL().setVisibility(View.VISIBLE);
		narViewController.getButtonL().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	}

	@Override
	public void onBack() {
		// A stack larger than one means another view sits underneath, so this view is popped. When
		// it is the only view, the cancel result goes back to the host activity instead.
		if (narViewController.getVcStack().size() > 1) {
			narViewController.popViewController();
		} else {
			mainActivity.sendTransferResult("0", "取消实名认证", "", "", "", "", "", "", "", "");
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks reach this method only from button1 and button2. So anything other than button2
		// is the submit button.
		if (v.getId() == QDPAYR.id.getId(packageName, "payplugin_realnameauthentication_button2")) {
			onBack();
			return;
		}
		String elfinNum = edittext1.getText().toString().trim();
		String name = edittext2.getText().toString().trim();
		String idNumber = edittext3.getText().toString().trim();
		// The checks run in order, and only the first one that fails shows an alert. The request
		// is built only when every field passes.
		if (elfinNum.equals("")) {
			alert("小精灵编号不能为空，请先刷卡！", null);
		} else if (name.equals("")) {
			alert("真实姓名不能为空，请填写后再进行操作！", null);
		} else if (!Constants.cheakName(name)) {
			alert("您输入的真实姓名格式有误，请确认后再次输入！", null);
		} else if (idNumber.equals("")) {
			alert("身份证号不能为空，请填写后再进行操作！", null);
		} else if (!idNumber.matches("\\d{15}|\\d{17}[\\dXx]")) {
			alert("您输入的身份证号格式有误，请确认后再次输入！", null);
		} else {
			// The reader number is stored on the app before the request goes out, so it stays
			// stored even if the request fails.
			qdApp().setSwipeElfinNum(elfinNum);
			// 字段顺序见 RealNameAuthenticationRequest
			String[] group = new String[10];
			group[0] = elfinNum;
			group[1] = "1";
			group[2] = name;
			group[3] = idNumber.toUpperCase();
			group[4] = Constants.bussOrder;
			group[5] = Constants.bussName;
			group[6] = Constants.getIMEI();
			group[7] = Constants.MobileType;
			group[8] = Constants.MobileVersion;
			group[9] = Constants.plugin_version;
			new TaskRealNameAuthentication().execute(group);
		}
	}

	/**
	 * The reply comes back through the initResult field, not the return value. doInBackground
	 * fills the field and always returns "1", and onPostExecute reads the field on the UI thread.
	 */
	class TaskRealNameAuthentication extends AsyncTask<String, Integer, String> {
		String[] initResult;

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			initResult = CustomerHttpClient.getResObject(Property.IsRealNameAuthen, "https://oem.example/entry.php",
					RealNameAuthenticationRequest.realNameAuthenticationRequest(params), mainActivity, "实名认证",
					Constants.bussOrder);
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			closeProgressDialog();
			// With no reply, the dialog is closed and nothing else is shown.
			if (initResult == null) {
				return;
			}
			// Only "1" in slot 0 counts as success. Any other code shows slot 1, the reply's
			// description.
			if ("1".equals(initResult[0])) {
				// 先放上结果页，setGroup 可能再压入图片认证页
				RealNameAuthenticationSuccView succView = new RealNameAuthenticationSuccView(mainActivity,
						narViewController);
				narViewController.changeTopViewController(succView);
				succView.setGroup(initResult);
			} else {
				alert(initResult[1], null);
			}
		}
	}
}
