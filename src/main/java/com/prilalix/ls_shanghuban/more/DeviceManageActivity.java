/*
 * Manages the user's devices. The POS row sends a binding query, and the reply decides whether the
 * activation screen or the management screen opens. The elf row queries the bound elves and lists
 * them from GetDeviceInfoResolve.deviceInfos. Tapping an entry asks for the login password and
 * unbinds that elf, and the dialog's button asks for a number and binds a new one. Every request
 * runs through one TaskDevice, whose what value picks both the interface and how the reply is
 * handled. After an add or remove succeeds, the list is queried again, and a successful query
 * reopens the dialog with the fresh list.
 */
package com.prilalix.ls_shanghuban.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.AddBindingElfRequest;
import com.prilalix.ls_shanghuban.request.ManagerPosRequest;
import com.prilalix.ls_shanghuban.request.QueryDeviceManagementRequest;
import com.prilalix.ls_shanghuban.request.RemoveDeviceRequest;
import com.prilalix.ls_shanghuban.resolve.GetDeviceInfoResolve;
import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONObject;

/**
 * 设备管理：POS机（激活码/注销码）和小精灵（查询、添加、解除绑定）
 */
public class DeviceManageActivity extends Activity implements View.OnClickListener {
	Button about_us_back;
	LinearLayout devicemanage_pos_lin, devicemanage_elf_lin;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.devicemanage);
		setButton();
	}

	public void setButton() {
		about_us_back = (Button) findViewById(R.id.about_us_back);
		devicemanage_pos_lin = (LinearLayout) findViewById(R.id.devicemanage_pos_lin);
		devicemanage_elf_lin = (LinearLayout) findViewById(R.id.devicemanage_elf_lin);
		about_us_back.setOnClickListener(this);
		devicemanage_pos_lin.setOnClickListener(this);
		devicemanage_elf_lin.setOnClickListener(this);
	}

	/**
	 * Every request here takes the same seven-slot group: user id, access credential, elf number,
	 * password, and three empty strings. Callers pass "" for slots they do not need.
	 */
	public String[] userGroup(String elfNumber, String password) {
		return new String[] { Property.userInfo.getUserForId(),
				Property.userInfo.getAccessCredentials(), elfNumber, password, "", "", "" };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_us_back:
			finish();
			break;
		case R.id.devicemanage_pos_lin:
			// POS机绑定情况
			new TaskDevice(34, "便捷POS_用户绑定").execute(ManagerPosRequest.managerPosRequest(userGroup("", "")));
			break;
		case R.id.devicemanage_elf_lin:
			queryElf();
			break;
		}
	}

	// 查询绑定小精灵
	public void queryElf() {
		new TaskDevice(45, "查询绑定小精灵").execute(
				QueryDeviceManagementRequest.queryDeviceManagementRequest(userGroup("", "")));
	}

	// 已绑定的小精灵列表：点一项解除绑定，按钮添加绑定
	public void showElfDialog() {
		// Copies the shared list at the moment the dialog opens. The array is final, so each item
		// click gets the same entry that was shown.
		final String[] elfs = GetDeviceInfoResolve.deviceInfos.toArray(new String[0]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("已绑定的小精灵");
		// An AlertDialog shows either a message or a list, so only one of the two is set here.
		if (elfs.length == 0) {
			builder.setMessage("您尚未绑定小精灵");
		} else {
			builder.setItems(elfs, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					removeElf(elfs[which]);
				}
			});
		}
		builder.setPositiveButton("添加小精灵", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				addElf();
			}
		}).setNegativeButton("取消", null).show();
	}

	public void addElf() {
		final EditText edit = new EditText(this);
		edit.setHint("请输入小精灵编号");
		new AlertDialog.Builder(this).setTitle("添加小精灵").setView(edit)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String elfNumber = edit.getText().toString().trim();
						// The number is trimmed, and a blank one only shows a toast. The dialog
						// still closes, and no request is sent.
						if (elfNumber.equals("")) {
							Property.printToast(DeviceManageActivity.this, "请输入小精灵编号", 5000);
						} else {
							new TaskDevice(44, "添加绑定小精灵").execute(
									AddBindingElfRequest.addBindingElfRequest(userGroup(elfNumber, "")));
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	public void removeElf(final String elfNumber) {
		final EditText edit = new EditText(this);
		edit.setHint("请输入登录密码");
		edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(this).setTitle("解除绑定小精灵 " + elfNumber).setView(edit)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Unlike the elf number, the password is not trimmed, so it is sent
						// exactly as typed.
						String password = edit.getText().toString();
						if (password.equals("")) {
							Property.printToast(DeviceManageActivity.this, "登录密码不能为空，请填写后再进行操作", 5000);
						} else {
							new TaskDevice(43, "解除绑定小精灵").execute(
									RemoveDeviceRequest.removeDeviceRequest(userGroup(elfNumber, password)));
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Holds the interface number what and the label sent as queryType. It stores the parsed reply
	 * for onPostExecute, where what chooses the branch.
	 */
	class TaskDevice extends AsyncTask<JSONObject, Integer, String> {
		String[] initResult;
		int what;
		String label;

		TaskDevice(int what, String label) {
			this.what = what;
			this.label = label;
		}

		@Override
		protected void onPreExecute() {
			Property.Dialog(DeviceManageActivity.this);
		}

		@Override
		protected String doInBackground(JSONObject... params) {
			initResult = CustomerHttpClient.getResObject(what, Property.URLSTRING, params[0],
					DeviceManageActivity.this, label);
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// A null result means the reply could not be parsed, and nothing is shown. A network
			// failure has code "9999" and reaches the final error dialog.
			if (initResult != null) {
				if (initResult[0].equals("0000")) {
					if (what == 34) {
						// Slot 7 is "0" or empty when no POS is bound. In that case the binding
						// screen opens with bangdingpos 0. Any other value is passed to the
						// management screen as a one-element array.
						if (initResult[7].equals("0") || initResult[7].equals("")) {
							// 尚未绑定POS：获取激活码
							intent = new Intent(DeviceManageActivity.this, BindingPosActivity.class);
							intent.putExtra("bangdingpos", 0);
						} else {
							intent = new Intent(DeviceManageActivity.this, ManagerPosActivity.class);
							intent.putExtra("initResult", new String[] { initResult[7] });
						}
						startActivity(intent);
					} else if (what == 45) {
						showElfDialog();
					} else {
						Property.printToast(DeviceManageActivity.this, initResult[1], 3000);
						queryElf();
					}
				} else if (initResult[0].equals("0019")) {
					Property.printToast(DeviceManageActivity.this, initResult[1], 5000);
					intent = new Intent(DeviceManageActivity.this, LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					Property.Dialogs(DeviceManageActivity.this, initResult[1]);
				}
			}
		}

		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}
}
