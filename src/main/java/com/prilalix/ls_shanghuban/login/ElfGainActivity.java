/*
 * Collects delivery details (name, phone, province, city, street address, postcode) and an
 * agreement toggle, checks them in a fixed order and submits them in the background. Province and
 * city come from single-choice dialogs: the chosen province position selects a city string array
 * from city[], and the city dialog then offers that array. next() validates the fields and packs
 * them into a string array for MyTaskr, which posts it through CustomerHttpClient. On a "0000"
 * reply a confirmation dialog appears; its button closes the related offer screens and opens
 * FillInformationActivity.
 */
package com.prilalix.ls_shanghuban.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.register.FillInformationActivity;
import com.prilalix.ls_shanghuban.request.ElfSubmitDataRequest;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.main.R;

public class ElfGainActivity extends BaseActivity implements OnClickListener{

	Button start_register ;
	Intent intent;
	Button about_us_back;
	TextView sendMessage;
	EditText fillinformationsecond_province;
	EditText fillinformationsecond_city;
	ImageButton agreen_check_btn;
	/**
	 * 0 means not agreed and 1 means agreed; the agreement button toggles it, and next() refuses
	 * to submit while it is 0.
	 */
	int isAgreen = 0;
	MyTaskr myTaskr;
	
	EditText gainelf_name;
	EditText gainelf_phone;
	EditText gainelf_address;
	EditText gainelf_postcode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before the content is set, which Android requires, so
		// this call must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elfgain);
		start_register =(Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.start_register);
		sendMessage = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.sendMessage);
		fillinformationsecond_province = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.fillinformationsecond_province);
		fillinformationsecond_city = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.fillinformationsecond_city);
		agreen_check_btn = (ImageButton) findViewById(com.prilalix.ls_shanghuban.main.R.id.agreen_check_btn);
		about_us_back = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.about_us_back);
		
		
		start_register.setOnClickListener(this);
		fillinformationsecond_province.setOnClickListener(this);
		fillinformationsecond_city.setOnClickListener(this);
		about_us_back.setOnClickListener(this);
		agreen_check_btn.setOnClickListener(this);
		
		
		
		gainelf_name = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.gainelf_name);
		gainelf_address = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.gainelf_address);
		gainelf_phone = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.gainelf_phone);
		gainelf_postcode = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.gainelf_postcode);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case com.prilalix.ls_shanghuban.main.R.id.about_us_back:
			// When no MainActivity instance is recorded, the login screen is opened before this
			// screen closes; otherwise Back just finishes.
			if(MainActivity.mainActivity==null)
			{
				intent = new Intent(ElfGainActivity.this,LoginActivity.class);
				startActivity(intent);
			}
			finish();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.fillinformationsecond_province:
			// The province list is reloaded from resources each time, and the dialog preselects
			// the last chosen position, which starts at 0.
			provinceGroup = this.getResources().getStringArray(R.array.province_item);
			AlertDialog ad2 = new AlertDialog.Builder(this)
			.setTitle("请选择省份")
			.setSingleChoiceItems(provinceGroup, 
					radioOnClickProvince.getIndex(), radioOnClickProvince)
					.create();
			ad2.show();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.fillinformationsecond_city:
			// cityGroup stays null until a province has been picked, so the city dialog can only
			// open after the province dialog.
			if(cityGroup==null||cityGroup.length==0)
			{
				Property.printToast(ElfGainActivity.this, "请先选择省份", 5000);
			}
			else
			{
				ad2 = new AlertDialog.Builder(this)
				.setTitle("请选择城市")
				.setSingleChoiceItems(cityGroup, 
						radioOnClickCity.getIndex(), radioOnClickCity)
						.create();
				ad2.show();
			}
			break;
		case com.prilalix.ls_shanghuban.main.R.id.agreen_check_btn:
				// Flips between 0 and 1 and swaps the check image to match, so the picture always
				// reflects the value next() tests.
				if(isAgreen == 0)
				{
					isAgreen = 1;
					agreen_check_btn.setBackgroundResource(com.prilalix.ls_shanghuban.main.R.drawable.login_check);
				}
				else
				{
					isAgreen = 0;
					agreen_check_btn.setBackgroundResource(com.prilalix.ls_shanghuban.main.R.drawable.login_notcheck);
				}
			break;
		case com.prilalix.ls_shanghuban.main.R.id.start_register:
			next();
			break;
		}
	}
	
	
	// 制定省市
	private int city[] = {
			R.array.beijin_province_item, R.array.tianjin_province_item, R.array.heibei_province_item, R.array.shanxi1_province_item, R.array.neimenggu_province_item, R.array.liaoning_province_item, R.array.jilin_province_item, R.array.heilongjiang_province_item, R.array.shanghai_province_item, R.array.jiangsu_province_item, R.array.zhejiang_province_item, R.array.anhui_province_item, R.array.fujian_province_item, R.array.jiangxi_province_item, R.array.shandong_province_item, R.array.henan_province_item, R.array.hubei_province_item, R.array.hunan_province_item, R.array.guangdong_province_item, R.array.guangxi_province_item, R.array.hainan_province_item, R.array.chongqing_province_item, R.array.sichuan_province_item, R.array.guizhou_province_item, R.array.yunnan_province_item, R.array.xizang_province_item, R.array.shanxi2_province_item, R.array.gansu_province_item, R.array.qinghai_province_item, R.array.linxia_province_item, R.array.xinjiang_province_item, R.array.hongkong_province_item, R.array.aomen_province_item, R.array.taiwan_province_item};

	// 单选省份
	private RadioOnClickProvince radioOnClickProvince = new RadioOnClickProvince(0);
	/**
	 * Filled when the province dialog opens; RadioOnClickProvince reads it by the chosen position.
	 */
	String[] provinceGroup = null;
	// 单选城市
	private RadioOnClickCity radioOnClickCity = new RadioOnClickCity(0);
	String[] cityGroup = null;
	/**
	 * Listener for the province dialog that keeps the last chosen position, so reopening the
	 * dialog preselects it.
	 */
	class RadioOnClickProvince implements DialogInterface.OnClickListener
	{
		
		private int index;
		
		public RadioOnClickProvince(int index)
		{
			this.index = index;
		}
		
		public void setIndex(int index)
		{
			this.index = index;
		}
		
		public int getIndex()
		{
			return index;
		}
		
		public void onClick(DialogInterface dialog, int whichButton)
		{
			// The position is stored first, so the label and the city lookup below both use the
			// same value.
			setIndex(whichButton);
			fillinformationsecond_province.setText(provinceGroup[index]);
			// The dialog position indexes city[] directly, so city[] must list its arrays in the
			// same order as R.array.province_item. For example, position 8 loads
			// shanghai_province_item.
			cityGroup = ElfGainActivity.this.getResources().getStringArray(city[index]);
			// The old city may not belong to the new province, so it is cleared, and next() will
			// then reject the form until a new city is picked.
			fillinformationsecond_city.setText("");

			dialog.dismiss();
		}
	}
	/**
	 * Listener for the city dialog; it writes the chosen entry of cityGroup, which the province
	 * listener filled.
	 */
	class RadioOnClickCity implements DialogInterface.OnClickListener
	{
		
		private int index;
		
		public RadioOnClickCity(int index)
		{
			this.index = index;
		}
		
		public void setIndex(int index)
		{
			this.index = index;
		}
		
		public int getIndex()
		{
			return index;
		}
		
		public void onClick(DialogInterface dialog, int whichButton)
		{
			setIndex(whichButton);
			fillinformationsecond_city.setText(cityGroup[index]);
			dialog.dismiss();
		}
	}
	
	
	/**
	 * Accepts one or more Latin letters, CJK ideographs from U+4E00 to U+9FA5, or the middle-dot
	 * and bullet characters. Digits and spaces fail: "Anna" passes, "Anna 1" does not.
	 */
	String namePattern = "^[A-Za-z\u4e00-\u9fa5\u00B7\u2022]+$";//正则表达式
	/**
	 * The checks run top to bottom and stop at the first failure, showing one toast, so only one
	 * problem is reported per tap. A false result from Property.editTextISNull leads to the
	 * "cannot be empty" message for that field. A request is started only when every check passes.
	 */
	public void next()
	{
		 if(!Property.editTextISNull(gainelf_name))
		{
			Property.printToast(ElfGainActivity.this, "真实姓名不能为空，请填写后再进行操作", 5000);
		}
		else if(!gainelf_name.getText().toString().matches(namePattern))
			
		{
			Property.printToast(ElfGainActivity.this, "您输入的真实姓名格式有误，请确认后再进行操作", 5000);
		}
		else if(!Property.editTextISNull(gainelf_phone))
		{
			Property.printToast(ElfGainActivity.this, "收货人手机号码不能为空，请填写后再进行操作", 5000);
		}
		else if(!(gainelf_phone.getText().toString().length()==11))
		{
			Property.printToast(ElfGainActivity.this, "收货人手机号码格式有误，请确认后再进行操作", 5000);
		}
		else if(!Property.editTextISNull(fillinformationsecond_province))
		{
			Property.printToast(ElfGainActivity.this, "省份不能为空，请选择后再进行操作", 5000);
		}
		else if(!Property.editTextISNull(fillinformationsecond_city))
		{
			Property.printToast(ElfGainActivity.this, "城市不能为空，请选择后再进行操作", 5000);
		}
		else if(!Property.editTextISNull(gainelf_address))
		{
			Property.printToast(ElfGainActivity.this, "详细收货地址不能为空，请填写后再进行操作", 5000);
		}
		else if(!Property.editTextISNull(gainelf_postcode))
		{
			Property.printToast(ElfGainActivity.this, "收货人邮编不能为空，请填写后再进行操作", 5000);
		}
		else if(isAgreen == 0)
		{
			Property.printToast(ElfGainActivity.this, "请您先接受邮费到付方案。", 5000);
		}
		else
		{

			// The array has 15 slots, but only positions 0 to 8 are filled and the rest stay null.
			// The positions must match what ElfSubmitDataRequest.elfSubmitDataRequest reads. Slot
			// 7 is a fixed "1" because the agreement check has already passed at this point.
			String[] group = new String[15];
			group[0] = gainelf_name.getText().toString();//姓名
			group[1] = gainelf_phone.getText().toString();//电话
			group[2] = gainelf_postcode.getText().toString();//邮编
			group[3] = fillinformationsecond_province.getText().toString();  //省份
			group[4] = fillinformationsecond_city.getText().toString();//城市
			group[5] = "";//县区
			group[6] = gainelf_address.getText().toString();//收货地址
			group[7] = "1";//是否知晓邮费到付
			group[8] = Property.qudao;//渠道标识
			
			
			
			myTaskr = new MyTaskr();
			// execute hands the array to doInBackground as its params.
			myTaskr.execute(group);
			
		}
	}
	
	
	/**
	 * Shows Property's progress dialog first, fills initResult on a worker thread, then on the UI
	 * thread dismisses the progress dialog and reacts to the reply.
	 */
	class MyTaskr extends AsyncTask<String, Integer, String>
	{
		String[] initResult;

		@Override
		protected void onPreExecute() {
			Property.Dialog(ElfGainActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// The reply is kept in the field, not in the return value; the returned "1" is ignored
			// by onPostExecute.
			initResult = CustomerHttpClient.getResObject(
					42,
					Property.URLSTRING, 
					ElfSubmitDataRequest.elfSubmitDataRequest(params),
					ElfGainActivity.this, 
					"便捷POS_赠送小精灵活动收货信息提交");
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();

			// A null reply only dismisses the progress dialog. Otherwise element 0 is the status:
			// "0000" shows the success dialog, and any other status shows element 1 through
			// Property.Dialogs.
			if (initResult != null) {
				if (initResult[0].equals("0000")) {
					Dialog("您的收货信息已经提交，成功完成注册流程后将免费获取手机刷卡器。");
					
				} else {
					Property.Dialogs(ElfGainActivity.this, initResult[1]);
				}
			}
		}
		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}	
	}
	
	
	/**
	 * Holds the dialog built last, so its button listeners can dismiss it.
	 */
	Dialog dialog;
	/**
	 * Builds a custom dialog from alert_dialog, and the exact message text decides its mode. For
	 * the give-up question, the second button is shown and OK goes to MainActivity. For any other
	 * message, only OK is shown; it finishes any ElfGivingActivity and ElfSubmitData instances and
	 * then opens FillInformationActivity.
	 */
	public void Dialog(final String message)
	{
		View v = getLayoutInflater().inflate(
				R.layout.alert_dialog, null);
		dialog = new Dialog(
				ElfGainActivity.this,
				com.prilalix.ls_shanghuban.main.R.style.dialog);
		dialog.setContentView(v);
		dialog.show();
		// Back presses and taps outside the dialog are ignored, so the user must press one of its
		// buttons to go on.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView textView2 = (TextView) v
				.findViewById(com.prilalix.ls_shanghuban.main.R.id.textView2);
		Button button1 = (Button) v
				.findViewById(com.prilalix.ls_shanghuban.main.R.id.button1);
		Button button2 = (Button) v
				.findViewById(com.prilalix.ls_shanghuban.main.R.id.button2);
		
		if(message.equals("您真的放弃免费领取刷卡器吗？"))
		{
			button2.setVisibility(View.VISIBLE);
		}
		else
		{
			button2.setVisibility(View.GONE);
		}
		textView2.setText(message);
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if(message.equals("您真的放弃免费领取刷卡器吗？"))
				{
					intent = new Intent(ElfGainActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
				else
				{
					// These static references let this screen finish the earlier offer screens, so
					// they are off the back stack when the form opens.
					if(ElfGivingActivity.elfGivingActivity!=null)
					{
						ElfGivingActivity.elfGivingActivity.finish();
					}
					
					if(ElfSubmitData.elfSubmitData!=null)
					{
						ElfSubmitData.elfSubmitData.finish();
					}
					Intent intent = new Intent(ElfGainActivity.this,FillInformationActivity.class);
					// CLEAR_TOP finishes any activities above an existing FillInformationActivity
					// in the task, then brings that activity forward.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
			}
		});
		
		// The second button is visible only for the give-up question; it just closes the dialog
		// and stays on this screen.
		button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	
}
