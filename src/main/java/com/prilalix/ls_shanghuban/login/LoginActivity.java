/*
 * Runs the login screen. At start it reads the saved account names from the local SQLite table
 * user_else into the account field's dropdown, and it prefills the default account unless type is
 * 3. The login button checks both fields, then TaskLogin sends the request on a background thread
 * through CustomerHttpClient. A "0000" reply goes to loginSuccess. That method saves the
 * credential values in SharedPreferences "datas", rewrites user_else, records the first run in
 * user_other, and stores the screen size and IMEI in Property. It then picks the next screen from
 * the audit and tutorial flags in Property.userInfoBean.
 */
package com.prilalix.ls_shanghuban.login;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.camera.Util;
import com.prilalix.ls_shanghuban.database.User_SqliteHelper;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.register.AuditResultsActivity;
import com.prilalix.ls_shanghuban.register.PhotoResultsActivity;
import com.prilalix.ls_shanghuban.register.RegisterActivity;
import com.prilalix.ls_shanghuban.request.LoginRequest;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.tutorial.TutorialActivity;

import java.util.ArrayList;

/**
 * 登录（type：1 退出登录，3 切换账户）
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	AutoCompleteTextView login_username;// 账户名（手机号）
	EditText login_password;// 登录密码
	CheckBox remeber_loginname;// 记住账户名
	Button login_btn, login_register;// 登录// 注册
	TextView login_forgetpassword;// 忘记密码
	Intent intent;
	/**
	 * Read from the intent extra "type", with 0 when the extra is absent. In this class only the
	 * value 3 is tested: it leaves the account field empty.
	 */
	int type = 0;
	TaskLogin taskLogin;
	/**
	 * Set in init, so it points at the most recently created instance.
	 */
	public static LoginActivity loginActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		setButton();
		init();
	}

	public void setButton() {
		login_username = (AutoCompleteTextView) findViewById(R.id.login_username);
		login_password = (EditText) findViewById(R.id.login_password);
		remeber_loginname = (CheckBox) findViewById(R.id.remeber_loginname);
		login_btn = (Button) findViewById(R.id.login_btn);
		login_register = (Button) findViewById(R.id.login_register);
		login_forgetpassword = (TextView) findViewById(R.id.login_forgetpassword);
		login_btn.setOnClickListener(this);
		login_register.setOnClickListener(this);
		login_forgetpassword.setOnClickListener(this);
	}

	public void init() {
		loginActivity = this;
		type = getIntent().getIntExtra("type", 0);
		// 记住的账户名（user_else），默认账户预先填入；切换账户时不填
		ArrayList<String> names = new ArrayList<String>();
		String defult = "";
		// The database name and version here match the ones in loginSuccess, so both open the same
		// user_else table.
		User_SqliteHelper usersql = new User_SqliteHelper(this, "shanghuban", null, 2);
		Cursor cursor = usersql.query("user_else");
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex("userName"));
			names.add(name);
			// If several rows had isdefult 1, the last one read would win. loginSuccess clears
			// every flag before it marks a new row, which normally leaves at most one.
			if (cursor.getInt(cursor.getColumnIndex("isdefult")) == 1) {
				defult = name;
			}
		}
		cursor.close();
		usersql.close();
		login_username.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, names));
		// The dropdown of saved names opens after one typed character.
		login_username.setThreshold(1);
		if (type != 3) {
			login_username.setText(defult);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			login();
			break;
		case R.id.login_register:
			intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login_forgetpassword:
			intent = new Intent(this, FindPasswordActivity.class);
			startActivity(intent);
			break;
		}
	}

	public void login() {
		// Going by the messages, a false result means the field is empty. The check stops at the
		// first empty field, so only one toast is shown.
		if (!Property.editTextISNull(login_username)) {
			Property.printToast(this, "账户名不能为空，请填写后再进行操作", 5000);
			return;
		} else if (!Property.editTextISNull(login_password)) {
			Property.printToast(this, "登录密码不能为空，请填写后再进行操作", 5000);
			return;
		}
		// The array has seven slots: the trimmed account, the password as typed, and five empty
		// strings. TaskLogin takes slot 0 as the account for loginSuccess.
		String[] group = { login_username.getText().toString().trim(),
				login_password.getText().toString(), "", "", "", "", "" };
		taskLogin = new TaskLogin();
		taskLogin.execute(group);
	}

	/**
	 * 登录成功后：保存凭证和账户名，记下首次运行，按审核和新手引导标识进入下一界面
	 */
	public void loginSuccess(String[] initResult, String account) {
		SharedPreferences.Editor shareDate = getSharedPreferences("datas", MODE_PRIVATE).edit();
		// Slots 2, 4 and 6 of the parsed reply are saved under these three keys.
		shareDate.putString("fangwenpingzheng", initResult[2]);
		shareDate.putString("yonghubianhao", initResult[4]);
		shareDate.putString("phoneNumber", initResult[6]);
		shareDate.commit();

		User_SqliteHelper usersql = new User_SqliteHelper(this, "shanghuban", null, 2);
		SQLiteDatabase db = usersql.getWritableDatabase();
		// The account's old row is removed first, so the name is never stored twice. If the box is
		// unchecked, the name drops out of the dropdown for good.
		db.delete("user_else", "userName=?", new String[] { account });
		if (remeber_loginname.isChecked()) {
			ContentValues isdefult = new ContentValues();
			isdefult.put("isdefult", 0);
			// Every row loses its default flag before the new row is inserted. The account just
			// used then becomes the only default.
			db.update("user_else", isdefult, null, null);
			ContentValues user = new ContentValues();
			user.put("userName", account);
			user.put("isdefult", 1);
			db.insert("user_else", null, user);
		}
		Cursor cursor = db.query("user_other", null, null, null, null, null, null);
		// The row with id 1 is inserted only while user_other is empty, so later logins leave it
		// unchanged.
		if (cursor.getCount() == 0) {
			ContentValues firstRun = new ContentValues();
			firstRun.put("id", 1);
			firstRun.put("firstRun", "1");
			db.insert("user_other", null, firstRun);
		}
		cursor.close();
		usersql.close();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		Property.screenWidth = dm.widthPixels;
		Property.screenHeight = dm.heightPixels;
		Property.IMEI = Util.getIMEI(this);

		// Only slot 6, the submission time, is filled. The other six slots stay null.
		String[] auditResult = new String[7];
		if (Property.userInfoBean.getRegistered_signature_identification().equals("10")
				|| Property.userInfoBean.getRegistered_signature_identification().equals("-1")) {
			// 注册签字审核中/未通过
			auditResult[6] = Property.userInfoBean.getRegisteredsignature_submissiontime();
			intent = new Intent(this, AuditResultsActivity.class);
			// Flag "10" (under review) passes type 0, and "-1" (rejected) passes type 2.
			intent.putExtra("type", Property.userInfoBean.getRegistered_signature_identification().equals("10") ? 0 : 2);
			intent.putExtra("initResult", auditResult);
			startActivity(intent);
			finish();
		} else if (Property.userInfoBean.getSince_taking_pictures_ID().equals("10")) {
			// 注册拍照审核中
			auditResult[6] = Property.userInfoBean.getSincetakingpictures_IDnumber_submissiontime();
			intent = new Intent(this, PhotoResultsActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra("initResult", auditResult);
			startActivity(intent);
			finish();
		} else if (!Property.userInfoBean.getComplete_userguidelogo().equals("7")
				&& !Property.userInfoBean.getSkipthelogo().equals("1")) {
			// 新手引导未完成：登录界面留在下面，由引导界面关闭
			intent = new Intent(this, TutorialActivity.class);
			startActivity(intent);
		} else {
			intent = new Intent(this, MainActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP means an existing MainActivity in the task is reused, and
			// the activities above it are closed.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Shows the shared progress dialog, sends the login request with interface number 5, and keeps
	 * the reply and the account in fields for onPostExecute.
	 */
	class TaskLogin extends AsyncTask<String, Integer, String> {
		String[] initResult;
		String account;

		@Override
		protected void onPreExecute() {
			Property.Dialog(LoginActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			account = params[0];
			initResult = CustomerHttpClient.getResObject(5, Property.URLSTRING,
					LoginRequest.loginRequest(params), LoginActivity.this, "便捷POS登录");
			// The returned string is not used. onPostExecute reads the fields instead.
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// A null result means the reply could not be parsed, and nothing is shown. A network
			// failure comes back with code "9999" and a message, so it goes to the error dialog.
			if (initResult != null) {
				if (initResult[0].equals("0000")) {
					loginSuccess(initResult, account);
				} else {
					Property.Dialogs(LoginActivity.this, initResult[1]);
				}
			}
		}

		@Override
		protected void onCancelled() {
			// The progress dialog also has to close if the task is cancelled.
			Property.dialog.dismiss();
		}
	}
}
