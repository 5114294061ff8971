/*
 * Collects a merchant's business name, actual business address and time in business, and submits
 * them in the background. The confirm button runs next, which checks the three fields in order; if
 * all are filled it packs the saved user number, access credential and field values into an array
 * and starts TaskFillBusinessLetter. The task opens the shared Property dialog, keeps the server
 * reply in its initResult field, then closes the dialog and acts on the reply code.
 */
package com.prilalix.ls_shanghuban.salesquery;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.FillBusinessLetterRequest;
import com.prilalix.ls_shanghuban.tools.Property;

public class FillBusinessLetterActivity extends Activity
	implements View.OnClickListener
{
	Button fillBusinessletter_back;
	EditText fillBusinessletter_mobile1;// 经营名称
	EditText fillBusinessletter_businessaddress_edit;// 实际经营地址
	EditText fillBusinessletter_businesstime_edit;// 已经营时间
	Button fillBusinessletter_sure;// 确定
	
	/**
	 * A new task is built on each valid confirm because an AsyncTask instance can be executed only
	 * once.
	 */
	TaskFillBusinessLetter taskFillBusinessLetter;
	Intent intent;
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		this.requestWindowFeature (Window.FEATURE_NO_TITLE);
		setContentView (R.layout.fillbusinessletter);
		setButton ();
		init ();
	}
	
	public void setButton ()
	{
		fillBusinessletter_back = (Button) this.findViewById (R.id.fillBusinessletter_back);
		fillBusinessletter_mobile1 =
			(EditText) this.findViewById (R.id.fillBusinessletter_mobile1);
		fillBusinessletter_businessaddress_edit = (EditText) this
			.findViewById (R.id.fillBusinessletter_businessaddress_edit);
		fillBusinessletter_businesstime_edit = (EditText) this
			.findViewById (R.id.fillBusinessletter_businesstime_edit);
		fillBusinessletter_sure = (Button) this.findViewById (R.id.fillBusinessletter_sure);
		
		fillBusinessletter_back.setOnClickListener (this);
		fillBusinessletter_sure.setOnClickListener (this);
	}
	
	public void init ()
	{
		
	}
	
	@Override
	public void onClick (View v)
	{
		switch (v.getId ())
		{
			case R.id.fillBusinessletter_back:
				finish ();
				break;
			case R.id.fillBusinessletter_sure:
				next ();
				break;
			default:
				break;
		}
	}
	
	public void next ()
	{
		// A false result from Property.editTextISNull is treated as an empty field, so only the
		// first empty field, checked as name, then address, then time, gets a toast.
		if (!Property.editTextISNull (fillBusinessletter_mobile1))
		{
			Property.printToast (this, "经营名称不能为空，请确认后再进行操作", 5000);
		}else
			if (!Property.editTextISNull (fillBusinessletter_businessaddress_edit))
			{
				Property.printToast (this, "实际经营地址不能为空，请确认后再进行操作", 5000);
			}else
				if (!Property.editTextISNull (fillBusinessletter_businesstime_edit))
				{
					Property.printToast (this, "已经营时间不能为空，请确认后再进行操作", 5000);
				}else
				{
					// Both values are read from the "datas" preferences in private mode; a missing
					// key yields an empty string, not null.
					SharedPreferences sharedatas = this.getSharedPreferences ("datas", 0);
					// 访问凭证
					String fangwenpingzheng = sharedatas.getString ("fangwenpingzheng", "");
					
					// 用户编号
					String yonghubianhao = sharedatas.getString ("yonghubianhao", "");
					
					Log.d ("yonghubianhao", yonghubianhao);
					// Slots 0 to 4 carry user number, credential, name, address and time in the
					// order FillBusinessLetterRequest receives them; slots 5 to 8 are sent as
					// empty strings.
					String[] group = new String[10];
					group[0] = yonghubianhao; // 用户编号
					group[1] = fangwenpingzheng;// 访问凭证
					group[2] = fillBusinessletter_mobile1.getText ().toString ();// 经营名称
					group[3] = fillBusinessletter_businessaddress_edit.getText ().toString ();// 实际经营地址
					group[4] = fillBusinessletter_businesstime_edit.getText ().toString ();// 已经营时间
					group[5] = "";
					group[6] = "";
					group[7] = "";
					group[8] = "";
					taskFillBusinessLetter = new TaskFillBusinessLetter ();
					taskFillBusinessLetter.execute (group);
				}
	}
	
	class TaskFillBusinessLetter extends AsyncTask<String, Integer, String>
	{
		String initResult[];
		protected void onPreExecute ()
		{
			// 弹出对话框
			Property.Dialog (FillBusinessLetterActivity.this);
		}
		
		@Override
		protected String doInBackground (String... params)
		{
			// The reply array is stored in the field because doInBackground always returns "1" and
			// onPostExecute reads the field instead of that value.
			initResult =
				CustomerHttpClient.getResObject (20, Property.URLSTRING,
					FillBusinessLetterRequest.fillBusinessLetterRequest (params),
					FillBusinessLetterActivity.this, "商户_经营信息");
			
			return "1";
		}
		
		@Override
		protected void onProgressUpdate (Integer... progresses)
		{
		}
		
		@Override
		protected void onPostExecute (String result)
		{
			Property.dialog.dismiss ();
			// A null reply only closes the dialog. Code "0000" sets the business-information flag
			// to "1", which IncreaseAmountActivity shows as 修改, and closes this screen. Code
			// "0019" shows the server text, opens login and also closes the main screen. Any other
			// code shows initResult[1] in a dialog.
			if (initResult != null)
			{
				if (initResult[0].equals ("0000"))
				{
					Property.userInfoBean.setJingYingXinXiTianXieBiaoShi ("1");
					Property.printToast (FillBusinessLetterActivity.this, "提交成功", 5000);
					FillBusinessLetterActivity.this.finish ();
				}else
					if (initResult[0].equals ("0019"))
					{
						Property.printToast (FillBusinessLetterActivity.this, initResult[1], 5000);
						
						intent =
							new Intent (FillBusinessLetterActivity.this, LoginActivity.class);
						FillBusinessLetterActivity.this.startActivity (intent);
						if (MainActivity.mainActivity != null)
						{
							MainActivity.mainActivity.finish ();
						}
						FillBusinessLetterActivity.this.finish ();
					}else
					{
						Property.Dialogs (FillBusinessLetterActivity.this, initResult[1]);
					}
			}
		}
		
		@Override
		protected void onCancelled ()
		{
			// Cancelling must also close the dialog opened in onPreExecute.
			Property.dialog.dismiss ();
		}
	}
	
}
