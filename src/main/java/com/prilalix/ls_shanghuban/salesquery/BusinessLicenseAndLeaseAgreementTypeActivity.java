/*
 * Collects merchant business details in one of two modes chosen by the "type" intent extra: 0 for
 * a business licence entry, 1 for a lease-agreement entry that hides
 * auditresultssuccess_depositcard_re. init prefills the fields from a per-mode SharedPreferences
 * file. onClick opens province and city pick dialogs through the two radio listeners, and next
 * validates the form, saves the trimmed values back to that file and calls transValue. transValue
 * sends the values with stored credentials through TaskFillBusinessLetter, whose onPostExecute
 * opens the matching photograph screen or handles the reply code. A province must be picked before
 * a city, because the province pick is what fills cityGroup.
 */
package com.prilalix.ls_shanghuban.salesquery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.FillBusinessLetterRequest;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.EditTextReg;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.main.R;

/**
 * 填单 营业执照注册号&租赁合同类型
 * 
 */
public class BusinessLicenseAndLeaseAgreementTypeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Points at the most recently created instance; it is assigned in onCreate before the views
	 * are bound.
	 */
	public static BusinessLicenseAndLeaseAgreementTypeActivity businessLicenseRegistrationNumberActivity;
	Button businesslicenseregistrationnumber_back, businesslicenseregistrationnumber_btn;
	EditText businesslicenseregistrationnumber_edit,fillinformationsecond_province,fillinformationsecond_city,
	         run_address_edit,seller_name_edit,run_limit_time_edit;
	Intent intent;
	String uploadtype = "";
	String url = "";
	/**
	 * Verification type passed on with the success intent; init sets it for each mode, and it
	 * stays empty if type is neither 0 nor 1.
	 */
	String YanZhengPaiZhaoLeiXing = "";
	RelativeLayout auditresultssuccess_depositcard_re;
	TextView businesslicenseregistrationnumber_title, zhushi_text;
	/**
	 * City arrays indexed by the position picked in R.array.province_item, so both resources must
	 * list provinces in the same order. A pick beyond these 34 entries would throw
	 * ArrayIndexOutOfBoundsException in RadioOnClickProvince.
	 */
	private int city[] = { R.array.beijin_province_item, R.array.tianjin_province_item, R.array.heibei_province_item, R.array.shanxi1_province_item, R.array.neimenggu_province_item, R.array.liaoning_province_item, R.array.jilin_province_item, R.array.heilongjiang_province_item, R.array.shanghai_province_item, R.array.jiangsu_province_item, R.array.zhejiang_province_item, R.array.anhui_province_item, R.array.fujian_province_item, R.array.jiangxi_province_item, R.array.shandong_province_item, R.array.henan_province_item, R.array.hubei_province_item, R.array.hunan_province_item, R.array.guangdong_province_item, R.array.guangxi_province_item, R.array.hainan_province_item, R.array.chongqing_province_item, R.array.sichuan_province_item, R.array.guizhou_province_item, R.array.yunnan_province_item, R.array.xizang_province_item, R.array.shanxi2_province_item, R.array.gansu_province_item, R.array.qinghai_province_item, R.array.linxia_province_item, R.array.xinjiang_province_item, R.array.hongkong_province_item, R.array.aomen_province_item, R.array.taiwan_province_item };
	
	/**
	 * Each listener remembers its last chosen position, so its dialog reopens with that item
	 * checked; index 0 preselects the first entry before any choice is made.
	 */
	private RadioOnClickProvince radioOnClickProvince = new RadioOnClickProvince(0);
	String[] provinceGroup = null;
	
	private RadioOnClickCity radioOnClickCity = new RadioOnClickCity(0);
	/**
	 * Stays null until a province is picked on this screen, even when province and city were
	 * restored from preferences, so the city dialog will not open until then.
	 */
	String[] cityGroup = null;
	int type = 0;//0 营业执照；1 租赁合同
	PersonalTypePhotographActivity.TaskImproveSale taskImproveSale;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.businesslicenseandleaseagreementtype);
		businessLicenseRegistrationNumberActivity = this;
		// setButton must come before init, because init writes into the views that setButton looks
		// up.
		setButton();
		init();
	}

	/**
	 * 设置基本控件
	 */
	public void setButton() {
		businesslicenseregistrationnumber_back = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.businesslicenseregistrationnumber_back);
		businesslicenseregistrationnumber_edit = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.businesslicenseregistrationnumber_edit);
		run_address_edit = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.run_address_edit);
		seller_name_edit = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.seller_name_edit);
		run_limit_time_edit = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.run_limit_time_edit);
		businesslicenseregistrationnumber_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.businesslicenseregistrationnumber_btn);
		fillinformationsecond_province = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.fillinformationsecond_province);
		fillinformationsecond_city = (EditText) findViewById(com.prilalix.ls_shanghuban.main.R.id.fillinformationsecond_city);
		auditresultssuccess_depositcard_re = (RelativeLayout) findViewById(com.prilalix.ls_shanghuban.main.R.id.auditresultssuccess_depositcard_re);
		businesslicenseregistrationnumber_title = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.businesslicenseregistrationnumber_title);
		zhushi_text = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.zhushi_text);
		businesslicenseregistrationnumber_back.setOnClickListener(this);
		businesslicenseregistrationnumber_btn.setOnClickListener(this);
		fillinformationsecond_province.setOnClickListener(this);
		fillinformationsecond_city.setOnClickListener(this);
	
		// Matches any character other than an ASCII letter or digit; EditTextReg watches the
		// licence field with this pattern.
		String regStr = "[^a-zA-Z0-9]";
		businesslicenseregistrationnumber_edit.addTextChangedListener(new EditTextReg(businesslicenseregistrationnumber_edit,regStr));
		
	}

	public void init() {
		intent = getIntent();
		// A missing extra defaults to 0, the business licence mode.
		type = intent.getIntExtra("type", 0);
		
		if (type == 1) {
			auditresultssuccess_depositcard_re.setVisibility(View.GONE);
			YanZhengPaiZhaoLeiXing = "upgrade_improve_address";
			zhushi_text.setText("注：您所选择的省市必须与店铺租凭合同上的地址保持一致。");
			
			// Lease mode reads and later writes AddressIncreaseInfo, kept apart from the licence
			// mode's BusinessIncreaseInfo, so each form restores its own last input.
			SharedPreferences preferences = getSharedPreferences("AddressIncreaseInfo", MODE_PRIVATE);
			// A stored empty string leaves the field as the layout set it; only non-empty saved
			// values are copied in.
			if(!"".equals(preferences.getString("province","")) && preferences.getString("province", "")!=null)
				fillinformationsecond_province.setText(preferences.getString("province",""));
			if(!"".equals(preferences.getString("city","")) && preferences.getString("city", "")!=null)
				fillinformationsecond_city.setText(preferences.getString("city",""));
			if(!"".equals(preferences.getString("runAddress","")) && preferences.getString("runAddress", "")!=null)
				run_address_edit.setText(preferences.getString("runAddress",""));
			if(!"".equals(preferences.getString("sellerName","")) && preferences.getString("sellerName", "")!=null)
				seller_name_edit.setText(preferences.getString("sellerName",""));
		}else if(type == 0){
			// Licence mode also restores the saved registration number, which lease mode never
			// stores.
			SharedPreferences preferences = getSharedPreferences("BusinessIncreaseInfo", MODE_PRIVATE);
			if(!"".equals(preferences.getString("businessNum","")) && preferences.getString("businessNum","")!=null)
				businesslicenseregistrationnumber_edit.setText( preferences.getString("businessNum",""));
			if(!"".equals(preferences.getString("province","")) && preferences.getString("province", "")!=null)
				fillinformationsecond_province.setText(preferences.getString("province",""));
			if(!"".equals(preferences.getString("city","")) && preferences.getString("city", "")!=null)
				fillinformationsecond_city.setText(preferences.getString("city",""));
			if(!"".equals(preferences.getString("runAddress","")) && preferences.getString("runAddress", "")!=null)
				run_address_edit.setText(preferences.getString("runAddress",""));
			if(!"".equals(preferences.getString("sellerName","")) && preferences.getString("sellerName", "")!=null)
				seller_name_edit.setText(preferences.getString("sellerName",""));
			YanZhengPaiZhaoLeiXing = "upgrade_improve_sale";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.prilalix.ls_shanghuban.main.R.id.businesslicenseregistrationnumber_back:
			finish();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.fillinformationsecond_province:
			
			// Reloaded each time the dialog opens; city[] depends on the order of this list.
			provinceGroup = getResources().getStringArray(R.array.province_item);
			
			AlertDialog ad2 = new AlertDialog.Builder(this).setTitle("请选择省份")
					.setSingleChoiceItems(provinceGroup, radioOnClickProvince.getIndex(), radioOnClickProvince).create();
			ad2.show();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.fillinformationsecond_city:
			// cityGroup is filled only by RadioOnClickProvince, so without a province pick this
			// toast appears and no dialog opens.
			if(cityGroup==null||cityGroup.length==0){
				Property.printToast(this, "请先选择省份",5000);
				break;
			}
				
			AlertDialog ad3 = new AlertDialog.Builder(this).setTitle("请选择城市")
					.setSingleChoiceItems(cityGroup, radioOnClickCity.getIndex(), radioOnClickCity).create();
			ad3.show();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.businesslicenseregistrationnumber_btn:
			next();
			break;
		default:
			break;
		}
	}

	/**
	 * 填写经营信息
	 */
	public void next() {
		
		// Checks run in field order and stop at the first field for which Property.editTextISNull
		// returns false, showing a prompt for it; nothing is saved or sent until all checks pass.
		if(type == 0){
			if (!Property.editTextISNull(businesslicenseregistrationnumber_edit)) {
				Property.printToast(this, "请输入营业执照注册号",
						5000);
			} else if (!Property.editTextISNull(fillinformationsecond_province)) {
				Property.printToast(this, "请选择您所在的省份",
						5000);
			} else if (!Property.editTextISNull(fillinformationsecond_city)) {
				Property.printToast(this,"请选择您所在的城市",
						5000);		
			} else if (!Property.editTextISNull(run_address_edit)) {
				Property.printToast(this, "请您输入实际经营地址", 5000);
			} else if (!Property.editTextISNull(seller_name_edit)) {
				Property.printToast(this, "请输入商户名称", 5000);
			} else {
				// Length is counted after trimming, so "  AB12 " has 4 characters and is rejected,
				// while "AB123" passes.
				if(businesslicenseregistrationnumber_edit.getText().toString().trim().length() < 5){
					Property.printToast(this, "营业执照注册号格式有误", 5000);
					return;
				}
					// Values are saved before the request is sent, so they are restored on the
					// next visit even if the request fails.
					SharedPreferences preferences = getSharedPreferences("BusinessIncreaseInfo", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("businessNum", businesslicenseregistrationnumber_edit.getText().toString().trim());
					editor.putString("province", fillinformationsecond_province.getText().toString().trim());
					editor.putString("city", fillinformationsecond_city.getText().toString().trim());
					editor.putString("runAddress", run_address_edit.getText().toString().trim());
					editor.putString("sellerName", seller_name_edit.getText().toString().trim());
					editor.commit();
					transValue();
			}
		}else{
			if (!Property.editTextISNull(fillinformationsecond_province)) {
				Property.printToast(this, "请选择您所在的省份",5000);
			} else if (!Property.editTextISNull(fillinformationsecond_city)) {
				Property.printToast(this,"请选择您所在的城市",5000);		
			} else if (!Property.editTextISNull(run_address_edit)) {
				Property.printToast(this, "请您输入实际经营地址", 5000);
			} else if (!Property.editTextISNull(seller_name_edit)) {
				Property.printToast(this, "请输入商户名称", 5000);
			} else {
				SharedPreferences preferences = getSharedPreferences("AddressIncreaseInfo", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("province", fillinformationsecond_province.getText().toString().trim());
				editor.putString("city", fillinformationsecond_city.getText().toString().trim());
				editor.putString("runAddress", run_address_edit.getText().toString().trim());
				editor.putString("sellerName", seller_name_edit.getText().toString().trim());
				editor.commit();
				transValue();
			}
		}
	}
	
	/**
	 * Builds the request parameters from the credentials kept in the "datas" preferences and the
	 * form's current text, then starts TaskFillBusinessLetter. Unlike the saved copies, this text
	 * is not trimmed.
	 */
	public void transValue() {
		SharedPreferences sharedatas = getSharedPreferences("datas", MODE_PRIVATE);
		String fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");
		String yonghubianhao = sharedatas.getString("yonghubianhao", "");
		Log.d("yonghubianhao", yonghubianhao);
		// the request expects ten parameters; the last one stays null
		String[] group = new String[10];
		group[0] = yonghubianhao;
		group[1] = fangwenpingzheng;
		group[2] = seller_name_edit.getText().toString();
		group[3] = run_address_edit.getText().toString();
		group[4] = run_limit_time_edit.getText().toString();
		group[5] = businesslicenseregistrationnumber_edit.getText().toString();
		group[6] = "";
		group[7] = "";
		group[8] = "";
		new TaskFillBusinessLetter().execute(group);
	}

	/**
	 * Runs the fill request off the UI thread. The response is kept in initResult because
	 * doInBackground returns a fixed "1", which onPostExecute ignores.
	 */
	class TaskFillBusinessLetter extends AsyncTask<String, Integer, String> {
		String[]  initResult;

		@Override
		protected void onPreExecute() {
			// Shows the shared Property dialog, which onPostExecute and onCancelled later dismiss
			// through Property.dialog.
			Property.Dialog(BusinessLicenseAndLeaseAgreementTypeActivity.this);

		}

		@Override
		protected String doInBackground(String... parms) {

			// onPostExecute treats a null result as no reply; otherwise it reads element 0 as the
			// reply code and element 1 as the message.
			initResult = CustomerHttpClient.getResObject(20,
					Property.URLSTRING, FillBusinessLetterRequest
							.fillBusinessLetterRequest(parms),
					BusinessLicenseAndLeaseAgreementTypeActivity.this, "商户_经营信息");

			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {

		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// A null result only dismisses the progress dialog, and the user stays on this screen.
			if (initResult != null) {
				if (initResult[0].equals("0000")) {
					Intent intent;
					// Licence mode opens the amount photograph screen with the trimmed number;
					// lease mode opens the lease photograph screen with an empty number.
					if(type == 0){
						intent = new Intent(BusinessLicenseAndLeaseAgreementTypeActivity.this , AmountPhotograph_NEWActivity.class);
						intent.putExtra("businesslicenseregistrationnumber", businesslicenseregistrationnumber_edit
								.getText().toString().trim());
					}else{
						intent = new Intent(BusinessLicenseAndLeaseAgreementTypeActivity.this , LeaseAgreementPhotograph_NEWActivity.class);
						intent.putExtra("businesslicenseregistrationnumber", "");
					}
					intent.putExtra("province", fillinformationsecond_province
							.getText().toString().trim());
					intent.putExtra("city", fillinformationsecond_city
							.getText().toString().trim());
					intent.putExtra("YanZhengPaiZhaoLeiXing", YanZhengPaiZhaoLeiXing);
					startActivity(intent);
				} else if (initResult[0].equals("0019")) {
					Property.printToast(
							BusinessLicenseAndLeaseAgreementTypeActivity.this, initResult[1],
							5000);
					// Assigns the activity's intent field, because the local intent exists only in
					// the success branch.
					intent = new Intent(BusinessLicenseAndLeaseAgreementTypeActivity.this, LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {// 关闭主界面
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					// Any other code shows the server's message in a dialog and leaves the form as
					// it is.
					Property.Dialogs(
							BusinessLicenseAndLeaseAgreementTypeActivity.this, initResult[1]);
				}
			}
		}

		@Override
		protected void onCancelled() {

			// Cancellation also dismisses the shared dialog so that it does not stay on screen.
			Property.dialog.dismiss();
		}
	}
	

	/**
	 * Handles a province pick: it shows the name, loads that province's cities into cityGroup and
	 * clears the city text, so a city from the previous province cannot remain.
	 */
	class RadioOnClickProvince implements DialogInterface.OnClickListener {
		private int index;

		public RadioOnClickProvince(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		// 相应按钮点击事件
		public void onClick(DialogInterface dialog, int which) {
			setIndex(which);
			fillinformationsecond_province.setText(provinceGroup[index]);
			// For example, picking position 8 loads R.array.shanghai_province_item, the ninth
			// entry of city.
			cityGroup = getResources().getStringArray(city[index]);
			fillinformationsecond_city.setText("");
			dialog.dismiss();
		}
	}
	
	/**
	 * Handles a city pick from cityGroup. Its index is not reset when the province changes, so the
	 * next city dialog preselects the same position in the new list.
	 */
	class RadioOnClickCity implements DialogInterface.OnClickListener {
		private int index;

		public RadioOnClickCity(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		// 相应按钮点击事件
		public void onClick(DialogInterface dialog, int which) {
			setIndex(which);
			fillinformationsecond_city.setText(cityGroup[index]);
			dialog.dismiss();
		}
	}

}
