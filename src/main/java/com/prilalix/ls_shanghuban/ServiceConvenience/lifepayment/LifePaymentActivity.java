/*
 * Runs the form for paying one of four utility charges: the user picks a city and a billing
 * company, fills in up to four company-specific fields and a bill number, and the amount owed is
 * then looked up before LifePaymentSecondActivity opens. Cities come from the static list in
 * Lift_NEW_getsdmCityMsgResolve. Picking a city starts ThreadLiftCharge on a worker thread.
 * HandlerLiftCharge then reads the companies from the static
 * Lift_NEW_ChargeResolve.liftTLChargeDetail, fills the parallel company arrays and lays out the
 * fields through fileNewMGS. The Next button runs gastlchargeNext, which checks the form and
 * starts ThreadgastlchargeUser; HandlergastlchargeUser turns the reply into the intent for the
 * next screen. Field titles, option labels and codes, chosen values and the isFiledNDesc flags are
 * shared by the layout pass, the option dialogs and the submit step, so a layout pass must run
 * before either of the other two reads them.
 */
package com.prilalix.ls_shanghuban.ServiceConvenience.lifepayment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.bean.SdmTLChargeBean;
import com.prilalix.ls_shanghuban.bean.SdmTLUserInfoBean;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.GetLift_NEW_ChargeCompanyRequest;
import com.prilalix.ls_shanghuban.request.GetLift_NEW_ChargeOrderRequest;
import com.prilalix.ls_shanghuban.resolve.Life_New_ChargeUserInfoResolve;
import com.prilalix.ls_shanghuban.resolve.Lift_NEW_ChargeResolve;
import com.prilalix.ls_shanghuban.resolve.Lift_NEW_getsdmCityMsgResolve;
import com.prilalix.ls_shanghuban.tools.Property;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Registers itself as the click listener for every tappable view, so one onClick handles them all
 * by view id.
 */
public class LifePaymentActivity extends Activity implements View.OnClickListener {

	/**
	 * Row containers for the four dynamic fields; a row is hidden when the selected company gives
	 * that field no title.
	 */
	RelativeLayout file_re1;
	RelativeLayout file_re2;
	RelativeLayout file_re3;
	RelativeLayout file_re4;

	/**
	 * Inputs for the four fields. For a list of options the box is disabled and filled with the
	 * chosen label; for free text it is enabled, cleared and given a hint built from the title.
	 */
	EditText file_edit1;
	EditText file_edit2;
	EditText file_edit3;
	EditText file_edit4;

	/**
	 * Containers around the dropdown icons. They are made visible only for fields that hold a list
	 * of options, and a tap opens that field's option dialog.
	 */
	RelativeLayout file_img_re1;
	RelativeLayout file_img_re2;
	RelativeLayout file_img_re3;
	RelativeLayout file_img_re4;

	/**
	 * Dropdown icons; a tap opens the same dialog as the container around the icon.
	 */
	ImageView file_img1;
	ImageView file_img2;
	ImageView file_img3;
	ImageView file_img4;

	/**
	 * Fixed controls for the back button, the city and company pickers, the amount and bill-number
	 * inputs, the remark and the title.
	 */
	Button gastlcharge_back;
	ImageView gastlcharge_company;
	ImageView gastlcharge_city;
	RelativeLayout gastlcharge_selectcity_re;
	RelativeLayout gastlcharge_company_re;
	EditText gastlcharge_selectcity_text;
	EditText gastlcharge_company_text;
	RelativeLayout gastlcharge_all_re;
	RelativeLayout gastlcharge_line_re;
	EditText gastlcharge_text_one;
	EditText gastlcharge_text_two;
	EditText gastlcharge_text_three;
	Button gastlcharge_next;
	TextView gastlcharge_remark_text;
	TextView gastlcharge_title;

	RelativeLayout userManegementOtherOneRel;
	RelativeLayout userManegementOtherThreeRel;

	/**
	 * Lists rebuilt in HandlerLiftCharge from the company reply; position i in each list describes
	 * entry i of Lift_NEW_ChargeResolve.liftTLChargeDetail.
	 */
	ArrayList<String> gastlchargeCompanyList;
	ArrayList<String> gastlchargeCompanyCodeList;
	ArrayList<String> gastlproductTypeList;
	ArrayList<String> gastlItemidpeList;
	ArrayList<String> gastlchargeUserInfoList;

	/**
	 * Array copies of the company names and codes used by the company dialog. gasCompaneyList is
	 * set to null for each new city query, and comPaneyDialog refuses to open while it is null.
	 */
	String[] gasCompaneyList = null;
	String[] gasCompaneyCodeList = null;
	/**
	 * Charge rule and remark per company, indexed like the company arrays.
	 * gasCompaneyChargeRuleCheckStr is the rule in force and starts empty; only fileMGS assigns
	 * it, and gastlchargeNext asks for an amount only when it is 12.
	 */
	String[] gasCompaneyChargeRuleCheckStrs = null;
	String gasCompaneyChargeRuleCheckStr = "";
	/**
	 * Remark per company, filled before fileNewMGS first reads it by index.
	 */
	String[] remarkStrs = null;

	/**
	 * Worker for the company query; a new one is made for each city pick.
	 */
	ThreadLiftCharge threadLiftCharge;
	String productTypeString;
	String ltemidString;
	/**
	 * Charge type read from the launching intent. Values 1, 2 and 3 have their own branches and
	 * any other value takes the last one; it is also the suffix of the saved preference keys.
	 */
	String liftChargeType = "";
	/**
	 * Amount for rule 12, stripped of commas. The handler overwrites it with the amount from the
	 * server reply.
	 */
	String payAmount = "";
	/**
	 * Set per charge type in init.
	 */
	String ruleStyle;
	String remark = "";

	/**
	 * Listeners for the four field dialogs. Each keeps the last picked position, so reopening the
	 * dialog shows that item as selected.
	 */
	private RadioOnClickfile1 radioOnClickFile1 = new RadioOnClickfile1(0);
	private RadioOnClickfile2 radioOnClickFile2 = new RadioOnClickfile2(0);
	private RadioOnClickfile3 radioOnClickFile3 = new RadioOnClickfile3(0);
	private RadioOnClickfile4 radioOnClickFile4 = new RadioOnClickfile4(0);
	/**
	 * Field titles as read by fileMGS. filed1NameStr is also compared with the literal
	 * filed2Desc.value to decide whether field 1 takes its hint from field 2.
	 */
	String filed1NameStr;
	String filed2NameStr;
	String filed3NameStr;
	String filed4NameStr;
	/**
	 * Option labels for fields that hold a list, parsed from the field description.
	 */
	String[] file1ListStr = null;
	String[] file2ListStr = null;
	String[] file3ListStr = null;
	String[] file4ListStr = null;
	/**
	 * Codes paired with the labels above, position by position; the chosen code, not the label, is
	 * sent.
	 */
	String[] file1ListStr_code = null;
	String[] file2ListStr_code = null;
	String[] file3ListStr_code = null;
	String[] file4ListStr_code = null;
	/**
	 * Value sent for each field: the picked code for a list, or the box text copied at submit time
	 * for free text; cleared when fileNewMGS finds the field has no title.
	 */
	String file1ListStr_vlaue = "";
	String file2ListStr_vlaue = "";
	String file3ListStr_vlaue = "";
	String file4ListStr_vlaue = "";
	/**
	 * Field titles set by the layout passes and used as the titles of the option dialogs.
	 */
	String radioFile1Title;
	String radioFile2Title;
	String radioFile3Title;
	String radioFile4Title;
	/**
	 * True when the field is free text that must be filled in; gastlchargeNext copies and checks
	 * only fields with this flag set.
	 */
	boolean isFiled1Desc = false;
	boolean isFiled2Desc = false;
	boolean isFiled3Desc = false;
	boolean isFiled4Desc = false;

	/**
	 * City and company dialog listeners. Each keeps the last picked position as the item selected
	 * next time.
	 */
	private RadioOnClickGasCity radioOnClickGasCity = new RadioOnClickGasCity(
			0);
	private RadioOnClickGasCompaney radioOnClickGasComPaney = new RadioOnClickGasCompaney(
			0);
	/**
	 * City names and codes built in init from the static city list, in the same order.
	 */
	String[] gasCityList = null;
	String[] gasCityCodeList = null;
	/**
	 * Codes of the current city and company. gasCompanyCode is cleared on each city pick and set
	 * to the first company when the list arrives.
	 */
	String gasCityCode = "";
	String gasCompanyCode = "";

	/**
	 * Reused for both the next-screen intent and the login intent.
	 */
	Intent intent;

	/**
	 * Worker and main-thread handler for the amount query.
	 */
	ThreadgastlchargeUser threadgastlchargeUser;
	HandlergastlchargeUser handlergastlchargeUser = new HandlergastlchargeUser();
	/**
	 * Masking mode that customerNameShow parses as an integer.
	 */
	String customerStr;
	/**
	 * Name of the last picked city.
	 */
	String isCommonCity;

	/**
	 * requestWindowFeature has to come before setContentView. setButton must bind the views before
	 * init writes the title into gastlcharge_title.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.life_new_payment);
		setButton();
		init();
	}

	/**
	 * Binds every view and registers this activity for clicks. The extra row
	 * userManegementOtherOneRel starts hidden, and checkChargeRule can show it.
	 */
	public void setButton() {
		gastlcharge_back = (Button) findViewById(R.id.gastlcharge_back);
		gastlcharge_selectcity_re = (RelativeLayout) findViewById(R.id.gastlcharge_selectcity_re);
		gastlcharge_company_re = (RelativeLayout) findViewById(R.id.gastlcharge_company_re);
		gastlcharge_selectcity_text = (EditText) findViewById(R.id.gastlcharge_selectcity_text);
		// TYPE_NULL keeps the soft keyboard away, so the city and company boxes are filled only
		// through their dialogs.
		gastlcharge_selectcity_text.setInputType(InputType.TYPE_NULL);
		gastlcharge_company_text = (EditText) findViewById(R.id.gastlcharge_company_text);
		gastlcharge_company_text.setInputType(InputType.TYPE_NULL);
		gastlcharge_line_re = (RelativeLayout) findViewById(R.id.gastlcharge_line_re);
		gastlcharge_all_re = (RelativeLayout) findViewById(R.id.gastlcharge_all_re);
		gastlcharge_text_one = (EditText) findViewById(R.id.gastlcharge_text_one);
		gastlcharge_text_two = (EditText) findViewById(R.id.gastlcharge_text_two);
		gastlcharge_text_three = (EditText) findViewById(R.id.gastlcharge_text_three);
		gastlcharge_next = (Button) findViewById(R.id.gastlcharge_next);
		gastlcharge_remark_text = (TextView) findViewById(R.id.gastlcharge_remark_text);
		gastlcharge_city = (ImageView) findViewById(R.id.gastlcharge_city);
		gastlcharge_company = (ImageView) findViewById(R.id.gastlcharge_company);
		gastlcharge_title = (TextView) findViewById(R.id.gastlcharge_title);

		userManegementOtherOneRel = (RelativeLayout) findViewById(R.id.user_manegement_other_one);
		userManegementOtherOneRel.setVisibility(View.GONE);
		userManegementOtherThreeRel = (RelativeLayout) findViewById(R.id.user_manegement_other_three);
		userManegementOtherThreeRel
				.setBackgroundResource(R.drawable.single_edittext);

		// Both the row and the icon open the city dialog, and the same holds for the company
		// dialog.
		gastlcharge_back.setOnClickListener(this);
		gastlcharge_selectcity_re.setOnClickListener(this);
		gastlcharge_company_re.setOnClickListener(this);
		gastlcharge_next.setOnClickListener(this);
		gastlcharge_city.setOnClickListener(this);
		gastlcharge_company.setOnClickListener(this);

		// The four field rows are bound here, but their look is set later by a layout pass once a
		// company is known.
		file_re1 = (RelativeLayout) findViewById(R.id.file_re1);
		file_re2 = (RelativeLayout) findViewById(R.id.file_re2);
		file_re3 = (RelativeLayout) findViewById(R.id.file_re3);
		file_re4 = (RelativeLayout) findViewById(R.id.file_re4);
		file_edit1 = (EditText) findViewById(R.id.file_edit1);
		file_edit2 = (EditText) findViewById(R.id.file_edit2);
		file_edit3 = (EditText) findViewById(R.id.file_edit3);
		file_edit4 = (EditText) findViewById(R.id.file_edit4);

		file_img_re1 = (RelativeLayout) findViewById(R.id.file_img_re1);
		file_img_re2 = (RelativeLayout) findViewById(R.id.file_img_re2);
		file_img_re3 = (RelativeLayout) findViewById(R.id.file_img_re3);
		file_img_re4 = (RelativeLayout) findViewById(R.id.file_img_re4);

		file_img1 = (ImageView) findViewById(R.id.file_img1);
		file_img2 = (ImageView) findViewById(R.id.file_img2);
		file_img3 = (ImageView) findViewById(R.id.file_img3);
		file_img4 = (ImageView) findViewById(R.id.file_img4);

		// Both the container and the icon open each field's option dialog, so onClick maps both
		// ids to the same method.
		file_img_re1.setOnClickListener(this);
		file_img_re2.setOnClickListener(this);
		file_img_re3.setOnClickListener(this);
		file_img_re4.setOnClickListener(this);
		file_img1.setOnClickListener(this);
		file_img2.setOnClickListener(this);
		file_img3.setOnClickListener(this);
		file_img4.setOnClickListener(this);

	}

	/**
	 * Copies city names and codes from the static list into two parallel arrays, then sets the
	 * title and ruleStyle from liftChargeType. The launching intent must carry liftChargeType,
	 * because the value is compared without a null check.
	 */
	public void init() {
		// The arrays are sized from the list as it is now; an empty list gives zero-length arrays,
		// not null.
		gasCityList = new String[Lift_NEW_getsdmCityMsgResolve.lifeCityMsgBeanList
				.size()];
		gasCityCodeList = new String[Lift_NEW_getsdmCityMsgResolve.lifeCityMsgBeanList
				.size()];
		for (int j = 0; j < Lift_NEW_getsdmCityMsgResolve.lifeCityMsgBeanList
				.size(); j++) {
			gasCityList[j] = Lift_NEW_getsdmCityMsgResolve.lifeCityMsgBeanList
					.get(j).getCityName();
			gasCityCodeList[j] = Lift_NEW_getsdmCityMsgResolve.lifeCityMsgBeanList
					.get(j).getCityCode();
		}
		// getStringExtra returns null when the extra is absent, and the equals call below would
		// then throw.
		liftChargeType = getIntent().getStringExtra("liftChargeType");
		SharedPreferences sharedPreferences = getSharedPreferences("life",
				Context.MODE_PRIVATE);
		String share[] = new String[2];
		// Each branch sets the visible title and ruleStyle and reads the saved city entries for
		// that type. The keys are the base name plus liftChargeType, for example gasCityList3 and
		// gasCityCodeList3 for type 3.
		if (liftChargeType.equals("1")) {
			gastlcharge_title.setText("燃气费");
			ruleStyle = "10";
			share[0] = sharedPreferences.getString("gasCityList"
					+ liftChargeType, "");
			share[1] = sharedPreferences.getString("gasCityCodeList"
					+ liftChargeType, "");
			sharedPreferences.getInt("gasCityIndex" + liftChargeType, 0);
		} else if (liftChargeType.equals("2")) {
			gastlcharge_title.setText("供暖费");
			ruleStyle = "11";
			share[0] = sharedPreferences.getString("gasCityList"
					+ liftChargeType, "");
			share[1] = sharedPreferences.getString("gasCityCodeList"
					+ liftChargeType, "");
			sharedPreferences.getInt("gasCityIndex" + liftChargeType, 0);
		} else if (liftChargeType.equals("3")) {
			gastlcharge_title.setText("水费");
			ruleStyle = "8";
			share[0] = sharedPreferences.getString("gasCityList"
					+ liftChargeType, "");
			share[1] = sharedPreferences.getString("gasCityCodeList"
					+ liftChargeType, "");
			sharedPreferences.getInt("gasCityIndex" + liftChargeType, 0);
		} else {
			gastlcharge_title.setText("电费");
			ruleStyle = "9";
			share[0] = sharedPreferences.getString("gasCityList"
					+ liftChargeType, "");
			share[1] = sharedPreferences.getString("gasCityCodeList"
					+ liftChargeType, "");
			sharedPreferences.getInt("gasCityIndex" + liftChargeType, 0);
		}
		// Uses the text of the title view as the window title too.
		setTitle(gastlcharge_title.getText().toString());
	}

	/**
	 * Sends each tapped view id to its dialog or action. Unknown ids fall to the default case and
	 * do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gastlcharge_back:
			finish();
			break;
		case R.id.gastlcharge_selectcity_re:
			cityDialog();
			break;
		case R.id.gastlcharge_city:
			cityDialog();
			break;
		case R.id.gastlcharge_company_re:
			comPaneyDialog();
			break;
		case R.id.gastlcharge_company:
			comPaneyDialog();
			break;
		case R.id.gastlcharge_next:
			gastlchargeNext();
			break;

		case R.id.file_img_re1:
			fild1Dialog();
			break;
		case R.id.file_img1:
			fild1Dialog();
			break;
		case R.id.file_img_re2:
			fild2Dialog();
			break;
		case R.id.file_img2:
			fild2Dialog();
			break;
		case R.id.file_img_re3:
			fild3Dialog();
			break;
		case R.id.file_img3:
			fild3Dialog();
			break;
		case R.id.file_img_re4:
			fild4Dialog();
			break;
		case R.id.file_img4:
			fild4Dialog();
			break;

		default:
			break;
		}
	}

	/**
	 * Opens the single-choice city list with the last picked position selected; the listener does
	 * the follow-up work.
	 */
	public void cityDialog() {
		if (gasCityList == null) {
			Toast.makeText(this, "缴费城市未选择，请选择后再进行操作。", Toast.LENGTH_SHORT).show();
		} else {
			// The listener is both the click target and the source of the selected position, so
			// the two always agree.
			AlertDialog cityAlert = new AlertDialog.Builder(this)
					.setTitle("请选择缴费城市")
					.setSingleChoiceItems(gasCityList,
							radioOnClickGasCity.getIndex(), radioOnClickGasCity)
					.create();
			cityAlert.show();
		}
	}

	/**
	 * Will not open until a city is shown and a company list has arrived. Both failures show the
	 * same city-missing message.
	 */
	public void comPaneyDialog() {
		if (gastlcharge_selectcity_text.getText().toString().trim()
				.equals("")) {
			Toast.makeText(this, "缴费城市未选择，请选择后再进行操作。", Toast.LENGTH_SHORT)
					.show();
		} else if (gasCompaneyList == null) {
			Toast.makeText(this, "缴费城市未选择，请选择后再进行操作。", Toast.LENGTH_SHORT)
					.show();
		} else {
			AlertDialog companyAlert = new AlertDialog.Builder(this)
					.setTitle("请选择缴费公司")
					.setSingleChoiceItems(gasCompaneyList,
							radioOnClickGasComPaney.getIndex(),
							radioOnClickGasComPaney).create();

			companyAlert.show();
		}
	}

	/**
	 * Opens field 1's option list with the title and labels left by the last layout pass and the
	 * last picked position selected.
	 */
	public void fild1Dialog() {

		AlertDialog cityAlert = new AlertDialog.Builder(this)
				.setTitle(radioFile1Title)
				.setSingleChoiceItems(file1ListStr,
						radioOnClickFile1.getIndex(), radioOnClickFile1)
				.create();
		cityAlert.show();
	}

	/**
	 * Field 2's option list, following the same rules as field 1.
	 */
	public void fild2Dialog() {
		AlertDialog cityAlert = new AlertDialog.Builder(this)
				.setTitle(radioFile2Title)
				.setSingleChoiceItems(file2ListStr,
						radioOnClickFile2.getIndex(), radioOnClickFile2)
				.create();
		cityAlert.show();
	}

	/**
	 * Field 3's option list, following the same rules as field 1.
	 */
	public void fild3Dialog() {
		AlertDialog cityAlert = new AlertDialog.Builder(this)
				.setTitle(radioFile3Title)
				.setSingleChoiceItems(file3ListStr,
						radioOnClickFile3.getIndex(), radioOnClickFile3)
				.create();
		cityAlert.show();
	}

	/**
	 * Field 4's option list, following the same rules as field 1.
	 */
	public void fild4Dialog() {
		AlertDialog cityAlert = new AlertDialog.Builder(this)
				.setTitle(radioFile4Title)
				.setSingleChoiceItems(file4ListStr,
						radioOnClickFile4.getIndex(), radioOnClickFile4)
				.create();
		cityAlert.show();
	}

	/**
	 * Saves the chosen city name, code and position under keys ending in liftChargeType, so each
	 * charge type keeps its own choice. dataStrings must hold the name at 0 and the code at 1. All
	 * four branches write the same three keys.
	 */
	public void setSharedPreferencesData(String[] dataStrings, int i) {
		SharedPreferences sharedPreferences = getSharedPreferences("life",
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		if (liftChargeType.equals("1")) {
			editor.putInt("gasCityIndex" + liftChargeType, i);
			editor.putString("gasCityList" + liftChargeType, dataStrings[0]);
			editor.putString("gasCityCodeList" + liftChargeType,
					dataStrings[1]);
		} else if (liftChargeType.equals("2")) {
			editor.putInt("gasCityIndex" + liftChargeType, i);
			editor.putString("gasCityList" + liftChargeType, dataStrings[0]);
			editor.putString("gasCityCodeList" + liftChargeType,
					dataStrings[1]);
		} else if (liftChargeType.equals("3")) {
			editor.putInt("gasCityIndex" + liftChargeType, i);
			editor.putString("gasCityList" + liftChargeType, dataStrings[0]);
			editor.putString("gasCityCodeList" + liftChargeType,
					dataStrings[1]);
		} else {
			editor.putInt("gasCityIndex" + liftChargeType, i);
			editor.putString("gasCityList" + liftChargeType, dataStrings[0]);
			editor.putString("gasCityCodeList" + liftChargeType,
					dataStrings[1]);
		}
		// commit writes to storage before it returns, unlike apply.
		editor.commit();
	}

	/**
	 * Listener for the city dialog. It stores the tapped position, which cityDialog passes back as
	 * the selected item.
	 */
	class RadioOnClickGasCity implements DialogInterface.OnClickListener {
		private int index;

		public RadioOnClickGasCity(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			setIndex(whichButton);
			gastlcharge_selectcity_text.setText(gasCityList[index]);
			// Clears the bill number so a number typed for the old city is not sent with the new
			// one.
			gastlcharge_text_three.setText("");
			gasCityCode = gasCityCodeList[index];
			isCommonCity = gasCityList[index];
			String[] gasCityInfo = { gasCityList[index],
					gasCityCodeList[index] };
			// The company query starts before the choice is saved. Its reply comes back later on
			// the main thread, through HandlerLiftCharge.
			getgastlcharge(gasCityInfo);
			setSharedPreferencesData(gasCityInfo, index);
			dialog.dismiss();
		}
	}

	/**
	 * Builds a six-slot company request of label, product code for the type, city code, user id
	 * and credential, leaving slot 5 unset. It then clears the old company choice and runs the
	 * request on a new thread.
	 */
	public void getgastlcharge(String[] gasCityInfo) {
		String[] gastlchargeGesture = new String[6];
		gastlchargeGesture[0] = "水电煤缴费_公司";
		// Type 3 sends 000101, 4 sends 000102, 1 sends 000103 and 2 sends 000104. Any other type
		// leaves slot 1 null.
		if (liftChargeType.equals("3")) {
			gastlchargeGesture[1] = "000101";
		} else if (liftChargeType.equals("4")) {
			gastlchargeGesture[1] = "000102";
		} else if (liftChargeType.equals("1")) {
			gastlchargeGesture[1] = "000103";
		} else if (liftChargeType.equals("2")) {
			gastlchargeGesture[1] = "000104";
		}
		gastlchargeGesture[2] = gasCityInfo[1];
		// The user id and credential come from the shared Property.userInfo, which must already be
		// set.
		gastlchargeGesture[3] = Property.userInfo.getUserForId();
		gastlchargeGesture[4] = Property.userInfo.getAccessCredentials();
		// Property.Dialog opens the wait dialog, and HandlerLiftCharge closes it through
		// Property.dialog.dismiss.
		Property.Dialog(this);
		// Wipes the company lists and selection, so comPaneyDialog stays closed and
		// gastlchargeNext stops at the company check until new data arrives.
		gastlchargeCompanyList = null;
		gastlchargeCompanyCodeList = null;
		gastlcharge_company_text.setText("");
		gasCompanyCode = "";
		gasCompaneyList = null;
		gastlchargeCompanyList = null;
		threadLiftCharge = new ThreadLiftCharge(
				GetLift_NEW_ChargeCompanyRequest
						.getLiftChargeCompanyRequest(gastlchargeGesture));
		// The network call runs off the main thread; only the handler touches views.
		new Thread(threadLiftCharge).start();
		// Any running Property.timer is cancelled before Property.dingshiqi is called again; both
		// branches end by calling it.
		if (Property.timer != null) {
			Property.timer.cancel();
			Property.dingshiqi(this);
		} else {
			Property.dingshiqi(this);
		}
	}

	/**
	 * Listener for the company dialog; its stored position is also the index into
	 * liftTLChargeDetail and remarkStrs.
	 */
	class RadioOnClickGasCompaney implements
			DialogInterface.OnClickListener {
		private int index;

		public RadioOnClickGasCompaney(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			setIndex(whichButton);
			gastlcharge_company_text.setText(gasCompaneyList[index]);
			gasCompanyCode = gasCompaneyCodeList[index];
			gastlcharge_text_three.setText("");
			// All four dropdown containers are hidden before the layout pass, so only fields that
			// hold a list of options get theirs back.
			file_img_re1.setVisibility(View.GONE);
			file_img_re2.setVisibility(View.GONE);
			file_img_re3.setVisibility(View.GONE);
			file_img_re4.setVisibility(View.GONE);
			// This works only because the company arrays and liftTLChargeDetail were built in the
			// same order.
			fileNewMGS(index);
			dialog.dismiss();
		}
	}

	/**
	 * Rule 12 shows the extra row and gives the bill-number row the text_down background. Any
	 * other non-empty rule hides the row and restores single_edittext. A null or empty rule
	 * changes nothing.
	 */
	public void checkChargeRule(String chargeRule) {

		if (chargeRule != null && !chargeRule.equals("")) {
			if (chargeRule.equals("12")) {
				gastlcharge_text_one.setHint("输入缴费金额");
				// A new watcher is added to the amount box each time rule 12 is applied.
				gastlcharge_text_one.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						String str = s.toString();
						if (str.length() > 0) {
							int i = 0;
							String[] str1 = { "0", "1", "2", "3", "4", "5",
									"6", "7", "8", "9" };
							// Takes the last typed character and scans the strings 0 to 9 for it.
							// i stops at the match, for example 3 for a typed 3, and reaches 10
							// for any other character.
							String str2 = str.substring(str.length() - 1);
							while (i < str1.length) {
								if (str2.equals(str1[i])) {
									break; // 正确的话跳出循环
								}
								i++;
							}
						}
					}
				});

				// The amount row becomes visible for rule 12, and the bill-number row below it
				// changes background to match.
				userManegementOtherOneRel.setVisibility(View.VISIBLE);
				userManegementOtherThreeRel
						.setBackgroundResource(R.drawable.text_down);
			} else {
				userManegementOtherOneRel.setVisibility(View.GONE);
				userManegementOtherThreeRel
						.setBackgroundResource(R.drawable.single_edittext);
			}
		}
	}

	/**
	 * Shows the bill-number row only when hasInvoice is exactly 1 and hides it for any other
	 * value. gastlchargeNext allows an empty bill number only while that row is hidden.
	 */
	public void isHasInvoice(String hasInvoice) {
		if (hasInvoice.equals("1")) {
			userManegementOtherThreeRel.setVisibility(View.VISIBLE);
		} else {
			userManegementOtherThreeRel.setVisibility(View.GONE);
		}
	}

	/**
	 * Listener for field 1's option dialog. It shows the picked label and stores the paired code
	 * in file1ListStr_vlaue, which is what gets sent.
	 */
	class RadioOnClickfile1 implements DialogInterface.OnClickListener {
		private int index;

		public RadioOnClickfile1(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		/**
		 * The label and code arrays have the same length, because the layout pass fills them in
		 * one loop, so the tapped position is valid for both.
		 */
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			setIndex(whichButton);
			file_edit1.setText(file1ListStr[index]);
			file1ListStr_vlaue = file1ListStr_code[index];
			Log.e("file_edit1", "" + file1ListStr_vlaue);

			dialog.dismiss();
		}
	}

	/**
	 * Field 2's option listener, following the same rules as field 1.
	 */
	class RadioOnClickfile2 implements DialogInterface.OnClickListener {
		private int index;

		public RadioOnClickfile2(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		/**
		 * Stores the code of the picked option for field 2.
		 */
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			setIndex(whichButton);
			file_edit2.setText(file2ListStr[index]);
			file2ListStr_vlaue = file2ListStr_code[index];
			Log.e("file_edit2", "" + file2ListStr_vlaue);
			dialog.dismiss();
		}
	}

	/**
	 * Field 3's option listener, following the same rules as field 1.
	 */
	class RadioOnClickfile3 implements DialogInterface.OnClickListener {
		private int index;

		public RadioOnClickfile3(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		/**
		 * Stores the code of the picked option for field 3.
		 */
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			setIndex(whichButton);
			file_edit3.setText(file3ListStr[index]);
			file3ListStr_vlaue = file3ListStr_code[index];
			Log.e("file_edit3", "" + file3ListStr_vlaue);
			dialog.dismiss();
		}
	}

	/**
	 * Field 4's option listener, following the same rules as field 1.
	 */
	class RadioOnClickfile4 implements DialogInterface.OnClickListener {
		private int index;

		public RadioOnClickfile4(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		/**
		 * Stores the code of the picked option for field 4.
		 */
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			setIndex(whichButton);
			file_edit4.setText(file4ListStr[index]);
			file4ListStr_vlaue = file4ListStr_code[index];
			Log.e("file_edit4", "" + file4ListStr_vlaue);
			dialog.dismiss();
		}
	}

	/**
	 * Lays out the four fields and the remark for the company at index in liftTLChargeDetail. A
	 * field with an empty title is hidden and its value cleared. A description without '=' makes a
	 * free-text box, and one with '=' is read as a list of code=label options joined by '&'. Plain
	 * descriptions, the bill-key note and the company remark are gathered into the remark label.
	 * Any exception is printed and leaves the layout partly updated.
	 */
	public void fileNewMGS(int index) {
		try {
			SdmTLChargeBean sdmTLChargeBean = new SdmTLChargeBean();
			sdmTLChargeBean = Lift_NEW_ChargeResolve.liftTLChargeDetail
					.get(index);
			ltemidString = sdmTLChargeBean.getItemid();
			productTypeString = Lift_NEW_ChargeResolve.liftTLChargeDetail.get(
					index).getProductType();


			// Collects the notes, one per line, for the remark label.
			StringBuffer sb = new StringBuffer();
			radioFile1Title = sdmTLChargeBean.getFiled1();
			if (radioFile1Title.equals("")) {
				file_re1.setVisibility(View.GONE);
				isFiled1Desc = false;
				file1ListStr_vlaue = "";
			} else {
				file_re1.setVisibility(View.VISIBLE);
				String Filed1Desc = sdmTLChargeBean.getFiled1Desc();
				// With no '=' the description is a note, not options, so the field becomes a
				// required free-text input.
				if (!Filed1Desc.contains("=")) {
					file_img_re1.setVisibility(View.GONE);
					file_edit1.setEnabled(true);
					file_edit1.setText("");
					file_edit1.setHint("请输入" + radioFile1Title);
					// Titles that contain 日期, 金额, 条形码 or 号 get the phone keypad, and all others
					// get plain text.
					if (Stringjudge(radioFile1Title)) {
						file_edit1.setInputType(InputType.TYPE_CLASS_PHONE);
					} else {
						file_edit1.setInputType(InputType.TYPE_CLASS_TEXT);
					}

					if (!Filed1Desc.equals("")) {
						sb.append(Filed1Desc + "\n");
					}
					isFiled1Desc = true;
				} else {
					isFiled1Desc = false;
					file_img_re1.setVisibility(View.VISIBLE);
					file_edit1.setEnabled(false);
					// Example: "01=A&02=B" splits into codes [01, 02] and labels [A, B]; the box
					// shows A and the value starts as 01. A part with no '=' throws at index 1,
					// and the catch below handles it.
					String[] Desc1 = Filed1Desc.split("&");
					file1ListStr_code = new String[Desc1.length];
					file1ListStr = new String[Desc1.length];
					for (int i = 0; i < Desc1.length; i++) {
						file1ListStr_code[i] = Desc1[i].split("=")[0];
						Desc1[i] = Desc1[i].split("=")[1];
						file1ListStr[i] = Desc1[i];
						// Runs on every pass of the loop but always writes the first option, so
						// the default choice is position 0.
						file_edit1.setText(file1ListStr[0]);
						file1ListStr_vlaue = file1ListStr_code[0];
					}
				}
			}

			// Field 2 follows the same rules as field 1 and adds its own notes to the same buffer.
			radioFile2Title = sdmTLChargeBean.getFiled2();
			if (radioFile2Title.equals("")) {
				file_re2.setVisibility(View.GONE);
				isFiled2Desc = false;
				file2ListStr_vlaue = "";
			} else {
				file_re2.setVisibility(View.VISIBLE);
				String Filed2Desc = sdmTLChargeBean.getFiled2Desc();
				if (!Filed2Desc.contains("=")) {
					file_img_re2.setVisibility(View.GONE);
					file_edit2.setEnabled(true);
					file_edit2.setText("");
					file_edit2.setHint("请输入" + radioFile2Title);
					if (Stringjudge(radioFile2Title)) {
						file_edit2.setInputType(InputType.TYPE_CLASS_PHONE);
					} else {
						file_edit2.setInputType(InputType.TYPE_CLASS_TEXT);
					}

					if (!Filed2Desc.equals("")) {
						sb.append(Filed2Desc + "\n");
					}
					isFiled2Desc = true;
				} else {
					isFiled2Desc = false;
					file_img_re2.setVisibility(View.VISIBLE);
					file_edit2.setEnabled(false);
					String[] Desc2 = Filed2Desc.split("&");
					file2ListStr_code = new String[Desc2.length];
					file2ListStr = new String[Desc2.length];
					for (int i = 0; i < Desc2.length; i++) {
						file2ListStr_code[i] = Desc2[i].split("=")[0];
						Desc2[i] = Desc2[i].split("=")[1];
						file2ListStr[i] = Desc2[i];
						file_edit2.setText(file2ListStr[0]);
						file2ListStr_vlaue = file2ListStr_code[0];
					}
				}
			}

			// Field 3 follows the same rules as field 1.
			radioFile3Title = sdmTLChargeBean.getFiled3();
			if (radioFile3Title.equals("")) {
				file_re3.setVisibility(View.GONE);
				isFiled3Desc = false;
				file3ListStr_vlaue = "";
			} else {
				file_re3.setVisibility(View.VISIBLE);
				String Filed3Desc = sdmTLChargeBean.getFiled3Desc();
				if (!Filed3Desc.contains("=")) {
					file_img_re3.setVisibility(View.GONE);
					file_edit3.setEnabled(true);
					file_edit3.setText("");
					file_edit3.setHint("请输入" + radioFile3Title);
					if (Stringjudge(radioFile3Title)) {
						file_edit3.setInputType(InputType.TYPE_CLASS_PHONE);
					} else {
						file_edit3.setInputType(InputType.TYPE_CLASS_TEXT);
					}

					if (!Filed3Desc.equals("")) {
						sb.append(Filed3Desc + "\n");
					}
					isFiled3Desc = true;
				} else {
					isFiled3Desc = false;
					file_img_re3.setVisibility(View.VISIBLE);
					file_edit3.setEnabled(false);
					String[] Desc3 = Filed3Desc.split("&");
					file3ListStr_code = new String[Desc3.length];
					file3ListStr = new String[Desc3.length];
					for (int i = 0; i < Desc3.length; i++) {
						file3ListStr_code[i] = Desc3[i].split("=")[0];
						Desc3[i] = Desc3[i].split("=")[1];
						file3ListStr[i] = Desc3[i];
						file_edit3.setText(file3ListStr[0]);
						file3ListStr_vlaue = file3ListStr_code[0];
					}
				}
			}

			// Field 4 follows the same rules as field 1.
			radioFile4Title = sdmTLChargeBean.getFiled4();
			if (radioFile4Title.equals("")) {
				file_re4.setVisibility(View.GONE);
				isFiled4Desc = false;
				file4ListStr_vlaue = "";
			} else {
				file_re4.setVisibility(View.VISIBLE);
				String Filed4Desc = sdmTLChargeBean.getFiled4Desc();
				if (!Filed4Desc.contains("=")) {
					file_img_re4.setVisibility(View.GONE);
					file_edit4.setEnabled(true);
					file_edit4.setText("");
					file_edit4.setHint("请输入" + radioFile4Title);

					if (Stringjudge(radioFile4Title)) {
						file_edit4.setInputType(InputType.TYPE_CLASS_PHONE);
					} else {
						file_edit4.setInputType(InputType.TYPE_CLASS_TEXT);
					}
					if (!Filed4Desc.equals("")) {
						sb.append(Filed4Desc + "\n");
					}
					isFiled4Desc = true;
				} else {
					isFiled4Desc = false;
					file_img_re4.setVisibility(View.VISIBLE);
					file_edit4.setEnabled(false);
					String[] Desc4 = Filed4Desc.split("&");
					file4ListStr_code = new String[Desc4.length];
					file4ListStr = new String[Desc4.length];
					for (int i = 0; i < Desc4.length; i++) {
						file4ListStr_code[i] = Desc4[i].split("=")[0];
						Desc4[i] = Desc4[i].split("=")[1];
						file4ListStr[i] = Desc4[i];
						file_edit4.setText(file4ListStr[0]);
						file4ListStr_vlaue = file4ListStr_code[0];
					}
				}
			}
			// The bill-number row is always shown after this pass. An empty BillKey clears the box
			// and falls back to the generic bill-number hint.
			userManegementOtherThreeRel.setVisibility(View.VISIBLE);
			if (!sdmTLChargeBean.getBillKey().equals("")) {
				gastlcharge_text_three.setHint("请输入"
						+ sdmTLChargeBean.getBillKey());

				if (!sdmTLChargeBean.getBillKeyDesc().equals("")) {
					sb.append(sdmTLChargeBean.getBillKeyDesc() + "\n");
				}
			} else {
				gastlcharge_text_three.setText("");
				gastlcharge_text_three.setHint("请输入缴费单编号");
			}

			// remarkStrs is filled in HandlerLiftCharge before the first call here, so the company
			// list has to arrive before this runs.
			remark = remarkStrs[index];
			if (!remark.equals("")) {
				sb.append(remark + "\n");
			}
			// Hides the remark label when no notes were gathered; otherwise it shows them after
			// the 备注 prefix.
			if (!sb.toString().equals("")) {
				gastlcharge_remark_text.setVisibility(View.VISIBLE);
				gastlcharge_remark_text.setText("备注：" + sb.toString());
			} else {
				gastlcharge_remark_text.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when the title contains any of the four substrings; the layout pass then
	 * switches to the phone keypad. For example, 缴费单日期 contains 日期 and returns true.
	 */
	public boolean Stringjudge(String str) {
		return str.contains("日期") || str.contains("金额")|| str.contains("条形码")
				|| str.contains("号");
	}

	/**
	 * Another layout pass for the company at index, which branches on product type 1002. For 1002
	 * it applies the charge rule and remark and reads any non-empty description as options. For
	 * other types it uses each field's explicit type: 0 for visible text, 2 for hidden password
	 * text, 1 for a list. Any other type leaves that input as it was.
	 */
	public void fileMGS(int index) {
		try {
			SdmTLChargeBean sdmTLChargeBean = new SdmTLChargeBean();
			sdmTLChargeBean = Lift_NEW_ChargeResolve.liftTLChargeDetail
					.get(index);
			ltemidString = sdmTLChargeBean.getItemid();
			productTypeString = Lift_NEW_ChargeResolve.liftTLChargeDetail.get(
					index).getProductType();
			// Only this branch sets gasCompaneyChargeRuleCheckStr, which gastlchargeNext tests for
			// 12.
			if (productTypeString.equals("1002")) {
				gasCompaneyChargeRuleCheckStr = gasCompaneyChargeRuleCheckStrs[index];
				checkChargeRule(gasCompaneyChargeRuleCheckStr);

				remark = remarkStrs[index];
				if (!remark.equals("")) {
					gastlcharge_remark_text.setVisibility(View.VISIBLE);
					gastlcharge_remark_text.setText("备注：" + remark);
				} else {
					gastlcharge_remark_text.setVisibility(View.GONE);
				}
				radioFile1Title = sdmTLChargeBean.getFiled1();
				// Logs field 1's title for type 1002.
				Log.d("333333333333333", radioFile1Title);
				if (radioFile1Title.equals("")) {
					file_re1.setVisibility(View.GONE);
					isFiled1Desc = false;
				} else {
					file_re1.setVisibility(View.VISIBLE);
					String Filed1Desc = sdmTLChargeBean.getFiled1Desc();
					// Here a description counts as options just by being non-empty, unlike
					// fileNewMGS, which looks for '='.
					if (Filed1Desc.equals("")) {
						file_img_re1.setVisibility(View.GONE);
						file_edit1.setEnabled(true);
						file_edit1.setText("");
						file_edit1.setHint("请输入" + radioFile1Title);
						// Only the exact title 缴费单日期 gets the phone keypad in this branch.
						if (radioFile1Title.equals("缴费单日期")) {
							file_edit1
									.setInputType(InputType.TYPE_CLASS_PHONE);
						}
						isFiled1Desc = true;
					} else {
						isFiled1Desc = false;
						file_img_re1.setVisibility(View.VISIBLE);
						file_edit1.setEnabled(false);
						String[] Desc1 = Filed1Desc.split("&");

						file1ListStr_code = new String[Desc1.length];
						file1ListStr = new String[Desc1.length];
						for (int i = 0; i < Desc1.length; i++) {
							file1ListStr_code[i] = Desc1[i].split("=")[0];
							Desc1[i] = Desc1[i].split("=")[1];
							file1ListStr[i] = Desc1[i];
							file_edit1.setText(file1ListStr[0]);
							file1ListStr_vlaue = file1ListStr_code[0];
						}
					}
				}

				radioFile2Title = sdmTLChargeBean.getFiled2();
				if (radioFile2Title.equals("")) {
					file_re2.setVisibility(View.GONE);
					isFiled2Desc = false;
				} else {
					file_re2.setVisibility(View.VISIBLE);
					String Filed2Desc = sdmTLChargeBean.getFiled2Desc();
					if (Filed2Desc.equals("")) {
						file_img_re2.setVisibility(View.GONE);
						file_edit2.setEnabled(true);
						file_edit2.setText("");
						file_edit2.setHint("请输入" + radioFile2Title);
						if (radioFile2Title.equals("缴费单日期")) {
							file_edit2
									.setInputType(InputType.TYPE_CLASS_PHONE);
						}
						isFiled2Desc = true;
					} else {
						isFiled2Desc = false;
						file_img_re2.setVisibility(View.VISIBLE);
						file_edit2.setEnabled(false);
						String[] Desc2 = Filed2Desc.split("&");

						file2ListStr_code = new String[Desc2.length];
						file2ListStr = new String[Desc2.length];
						for (int i = 0; i < Desc2.length; i++) {
							file2ListStr_code[i] = Desc2[i].split("=")[0];
							Desc2[i] = Desc2[i].split("=")[1];
							file2ListStr[i] = Desc2[i];
							file_edit2.setText(file2ListStr[0]);
							file2ListStr_vlaue = file2ListStr_code[0];
						}
					}
				}

				radioFile3Title = sdmTLChargeBean.getFiled3();
				if (radioFile3Title.equals("")) {
					file_re3.setVisibility(View.GONE);
					isFiled3Desc = false;
				} else {
					file_re3.setVisibility(View.VISIBLE);
					String Filed3Desc = sdmTLChargeBean.getFiled3Desc();
					if (Filed3Desc.equals("")) {
						file_img_re3.setVisibility(View.GONE);
						file_edit3.setEnabled(true);
						file_edit3.setText("");
						file_edit3.setHint("请输入" + radioFile3Title);
						if (radioFile3Title.equals("缴费单日期")) {
							file_edit3
									.setInputType(InputType.TYPE_CLASS_PHONE);
						}
						isFiled3Desc = true;
					} else {
						isFiled3Desc = false;
						file_img_re3.setVisibility(View.VISIBLE);
						file_edit3.setEnabled(false);
						String[] Desc3 = Filed3Desc.split("&");

						file3ListStr_code = new String[Desc3.length];
						file3ListStr = new String[Desc3.length];
						for (int i = 0; i < Desc3.length; i++) {
							file3ListStr_code[i] = Desc3[i].split("=")[0];
							Desc3[i] = Desc3[i].split("=")[1];
							file3ListStr[i] = Desc3[i];
							file_edit3.setText(file3ListStr[0]);
							file3ListStr_vlaue = file3ListStr_code[0];
						}
					}
				}

				radioFile4Title = sdmTLChargeBean.getFiled4();
				if (radioFile4Title.equals("")) {
					file_re4.setVisibility(View.GONE);
					isFiled4Desc = false;
				} else {
					file_re4.setVisibility(View.VISIBLE);
					String Filed4Desc = sdmTLChargeBean.getFiled4Desc();
					if (Filed4Desc.equals("")) {
						file_img_re4.setVisibility(View.GONE);
						file_edit4.setEnabled(true);
						file_edit4.setText("");
						file_edit4.setHint("请输入" + radioFile4Title);
						if (radioFile4Title.equals("缴费单日期")) {
							file_edit4
									.setInputType(InputType.TYPE_CLASS_PHONE);
						}
						isFiled4Desc = true;
					} else {
						isFiled4Desc = false;
						file_img_re4.setVisibility(View.VISIBLE);
						file_edit4.setEnabled(false);
						String[] Desc4 = Filed4Desc.split("&");
						file4ListStr_code = new String[Desc4.length];
						file4ListStr = new String[Desc4.length];
						for (int i = 0; i < Desc4.length; i++) {
							file4ListStr_code[i] = Desc4[i].split("=")[0];
							Desc4[i] = Desc4[i].split("=")[1];
							file4ListStr[i] = Desc4[i];
							file_edit4.setText(file4ListStr[0]);
							file4ListStr_vlaue = file4ListStr_code[0];
						}
					}
				}

			} else {
				System.out.println(sdmTLChargeBean.toString());
				// The bill-number row is shown or hidden by the hasInvoice flag of the entry.
				isHasInvoice(sdmTLChargeBean.getHasInvoice());

				StringBuffer sb = new StringBuffer();

				filed1NameStr = sdmTLChargeBean.getFiled1();
				if (filed1NameStr.equals("")) {
					file_re1.setVisibility(View.GONE);
					isFiled1Desc = false;
				} else {
					file_re1.setVisibility(View.VISIBLE);
					String Filed1Desc = sdmTLChargeBean.getFiled1Desc();
					Log.e("Filed1Desc", "location:" + Filed1Desc);
					// A non-empty description first marks the field required and adds a note; if
					// the type is 1, the flag is cleared again below.
					if (!Filed1Desc.equals("")) {

						isFiled1Desc = true;
						sb.append(Filed1Desc + "\n");
					}
					String Filed1Type = sdmTLChargeBean.getFiled1Type();
					sdmTLChargeBean.getFiled1Length();
					if (Filed1Type.equals("0")) {
						file_img_re1.setVisibility(View.GONE);
						file_img_re1.setPadding(0, 0, 0, 0);
						file_edit1.setPadding(0, 0, 0, 0);
						file_edit1.setEnabled(true);
						file_edit1.setText("");
						// A title equal to the literal filed2Desc.value skips its own hint; field
						// 2's parsing below supplies one from its first label.
						if (!filed1NameStr.equals("filed2Desc.value")) {
							file_edit1.setHint("请输入" + filed1NameStr);
						}

						// Type 0 shows the text as typed, using the visible-password variation;
						// type 2 below uses the hidden password variation.
						file_edit1.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						isFiled1Desc = true;

					} else if (Filed1Type.equals("2")) {
						file_img_re1.setVisibility(View.GONE);
						file_img_re1.setPadding(0, 0, 0, 0);
						file_edit1.setPadding(0, 0, 0, 0);
						file_edit1.setEnabled(true);
						file_edit1.setText("");
						if (!filed1NameStr.equals("filed2Desc.value")) {
							file_edit1.setHint("请输入" + filed1NameStr);
						}

						file_edit1.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
						isFiled1Desc = true;

					} else if (Filed1Type.equals("1")) {
						isFiled1Desc = false;
						file_img_re1.setVisibility(View.VISIBLE);
						// The extra right padding leaves room for the dropdown icon; the text
						// types set it back to zero.
						file_img_re1.setPadding(0, 0, 10, 0);
						file_edit1.setPadding(0, 0, 35, 0);
						file_edit1.setEnabled(false);
						String[] Desc1 = Filed1Desc.split("&");
						file1ListStr_code = new String[Desc1.length];
						file1ListStr = new String[Desc1.length];
						for (int i = 0; i < Desc1.length; i++) {
							file1ListStr_code[i] = Desc1[i].split("=")[0];
							Desc1[i] = Desc1[i].split("=")[1];
							file1ListStr[i] = Desc1[i];
							file_edit1.setText(file1ListStr[0]);
							file1ListStr_vlaue = file1ListStr_code[0];
						}
					}
				}

				filed2NameStr = sdmTLChargeBean.getFiled2();
				if (filed2NameStr.equals("")) {
					// An empty title here only hides the row, so the flag and value for field 2
					// keep whatever they held before.
					file_re2.setVisibility(View.GONE);

				} else {
					file_re2.setVisibility(View.VISIBLE);
					String Filed2Desc = sdmTLChargeBean.getFiled2Desc();
					if (!Filed2Desc.equals("")) {
						isFiled2Desc = true;
						sb.append(Filed2Desc + "\n");
					}
					String Filed2Type = sdmTLChargeBean.getFiled2Type();
					sdmTLChargeBean.getFiled2Length();
					if (Filed2Type.equals("0")) {
						file_img_re2.setVisibility(View.GONE);
						file_img_re2.setPadding(0, 0, 0, 0);
						file_edit2.setPadding(0, 0, 0, 0);
						file_edit2.setEnabled(true);
						file_edit2.setText("");
						file_edit2.setHint("请输入" + filed2NameStr);

						file_edit2.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

						isFiled2Desc = true;

					} else if (Filed2Type.equals("2")) {
						file_img_re2.setVisibility(View.GONE);
						file_img_re2.setPadding(0, 0, 0, 0);
						file_edit2.setPadding(0, 0, 0, 0);
						file_edit2.setEnabled(true);
						file_edit2.setText("");
						file_edit2.setHint("请输入" + filed2NameStr);
						file_edit2.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);

						isFiled2Desc = true;

					} else if (Filed2Type.equals("1")) {
						isFiled2Desc = false;
						file_img_re2.setVisibility(View.VISIBLE);
						file_img_re2.setPadding(0, 0, 10, 0);
						file_edit2.setPadding(0, 0, 35, 0);
						file_edit2.setEnabled(false);
						String[] Desc2 = Filed2Desc.split("&");
						file2ListStr_code = new String[Desc2.length];
						file2ListStr = new String[Desc2.length];
						for (int i = 0; i < Desc2.length; i++) {
							file2ListStr_code[i] = Desc2[i].split("=")[0];
							Desc2[i] = Desc2[i].split("=")[1];
							file2ListStr[i] = Desc2[i];
							file_edit2.setText(file2ListStr[0]);
							file2ListStr_vlaue = file2ListStr_code[0];

							// When field 1's title is the literal filed2Desc.value, field 1's hint
							// becomes the first label of field 2.
							if (filed1NameStr.equals("filed2Desc.value")) {
								file_edit1.setHint("请输入" + file2ListStr[0]);
							}
						}
					}
				}

				// Field 3 follows the same type rules as field 2.
				filed3NameStr = sdmTLChargeBean.getFiled3();
				if (filed3NameStr.equals("")) {
					file_re3.setVisibility(View.GONE);

				} else {
					file_re3.setVisibility(View.VISIBLE);
					String Filed3Desc = sdmTLChargeBean.getFiled3Desc();
					if (!Filed3Desc.equals("")) {
						isFiled3Desc = true;
						sb.append(Filed3Desc + "\n");
					}
					String Filed3Type = sdmTLChargeBean.getFiled3Type();
					sdmTLChargeBean.getFiled3Length();
					if (Filed3Type.equals("0")) {
						file_img_re3.setVisibility(View.GONE);
						file_img_re3.setPadding(0, 0, 0, 0);
						file_edit3.setPadding(0, 0, 0, 0);
						file_edit3.setEnabled(true);
						file_edit3.setText("");
						file_edit3.setHint("请输入" + filed3NameStr);
						file_edit3.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

						isFiled3Desc = true;

					} else if (Filed3Type.equals("2")) {
						file_img_re3.setVisibility(View.GONE);
						file_img_re3.setPadding(0, 0, 0, 0);
						file_edit3.setPadding(0, 0, 0, 0);
						file_edit3.setEnabled(true);
						file_edit3.setText("");
						file_edit3.setHint("请输入" + filed3NameStr);

						file_edit3.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);

						isFiled3Desc = true;

					} else if (Filed3Type.equals("1")) {
						isFiled3Desc = false;
						file_img_re3.setVisibility(View.VISIBLE);
						file_img_re3.setPadding(0, 0, 10, 0);
						file_edit3.setPadding(0, 0, 35, 0);
						file_edit3.setEnabled(false);
						String[] Desc3 = Filed3Desc.split("&");
						file3ListStr_code = new String[Desc3.length];
						file3ListStr = new String[Desc3.length];
						for (int i = 0; i < Desc3.length; i++) {
							file3ListStr_code[i] = Desc3[i].split("=")[0];
							Desc3[i] = Desc3[i].split("=")[1];
							file3ListStr[i] = Desc3[i];
							file_edit3.setText(file3ListStr[0]);
							file3ListStr_vlaue = file3ListStr_code[0];
						}
					}
				}

				// Field 4 follows the same type rules as field 2.
				filed4NameStr = sdmTLChargeBean.getFiled4();
				if (filed4NameStr.equals("")) {
					file_re4.setVisibility(View.GONE);

				} else {
					file_re4.setVisibility(View.VISIBLE);
					String Filed4Desc = sdmTLChargeBean.getFiled4Desc();
					if (!Filed4Desc.equals("")) {
						isFiled4Desc = true;
						sb.append(Filed4Desc + "\n");
					}
					String Filed4Type = sdmTLChargeBean.getFiled4Type();
					sdmTLChargeBean.getFiled4Length();
					if (Filed4Type.equals("0")) {
						file_img_re4.setVisibility(View.GONE);
						file_img_re4.setPadding(0, 0, 0, 0);
						file_edit4.setPadding(0, 0, 0, 0);
						file_edit4.setEnabled(true);
						file_edit4.setText("");
						file_edit4.setHint("请输入" + filed4NameStr);
						file_edit4.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

						isFiled4Desc = true;

					} else if (Filed4Type.equals("2")) {
						file_img_re4.setVisibility(View.GONE);
						file_img_re4.setPadding(0, 0, 0, 0);
						file_edit4.setPadding(0, 0, 0, 0);
						file_edit4.setEnabled(true);
						file_edit4.setText("");
						file_edit4.setHint("请输入" + filed4NameStr);
						file_edit4.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);

						isFiled4Desc = true;

					} else if (Filed4Type.equals("1")) {
						isFiled4Desc = false;
						file_img_re4.setVisibility(View.VISIBLE);
						file_img_re4.setPadding(0, 0, 10, 0);
						file_edit4.setPadding(0, 0, 35, 0);
						file_edit4.setEnabled(false);
						String[] Desc4 = Filed4Desc.split("&");
						file4ListStr_code = new String[Desc4.length];
						file4ListStr = new String[Desc4.length];
						for (int i = 0; i < Desc4.length; i++) {
							file4ListStr_code[i] = Desc4[i].split("=")[0];
							Desc4[i] = Desc4[i].split("=")[1];
							file4ListStr[i] = Desc4[i];
							file_edit4.setText(file4ListStr[0]);
							file4ListStr_vlaue = file4ListStr_code[0];
						}
					}
				}

				// Shows the gathered notes, or hides the label when there are none.
				if (!sb.toString().equals("")) {
					gastlcharge_remark_text.setVisibility(View.VISIBLE);
					gastlcharge_remark_text.setText("备注：" + sb.toString());
				} else {
					gastlcharge_remark_text.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses length as an int and caps the box at that many characters; for example "11" allows at
	 * most 11. A non-numeric string throws NumberFormatException, and setting filters replaces any
	 * the box already had.
	 */
	public void editLength(EditText et, String length) {
		int len = Integer.valueOf(length);
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(len) });
	}

	/**
	 * Checks the form in order: city, company, each required free-text field, the amount under
	 * rule 12, then the bill number. It stops with a message at the first gap and starts the
	 * amount query only when all checks pass.
	 */
	public void gastlchargeNext() {
		if (gastlcharge_selectcity_text.getText().toString().trim() == null
				|| gastlcharge_selectcity_text.getText().toString().trim()
						.equals("")) {
			Toast.makeText(this, "缴费城市未选择，请选择后再进行操作。", Toast.LENGTH_SHORT)
					.show();
		} else if (gastlcharge_company_text.getText().toString().trim() == null
				|| gastlcharge_company_text.getText().toString().trim()
						.equals("")) {
			Toast.makeText(this, "缴费公司未选择，请选择后再进行操作。", Toast.LENGTH_SHORT)
					.show();
		} else {

			// The free-text value is copied before the check, and the box's hint is reused as the
			// message, for example 请输入 plus the title.
			if (isFiled1Desc) {
				file1ListStr_vlaue = file_edit1.getText().toString();
				if (file_edit1.getText().toString().trim() == null
						|| file_edit1.getText().toString().trim().equals("")) {
					Toast.makeText(this, file_edit1.getHint().toString().trim(),
							Toast.LENGTH_SHORT).show();
					return;
				}
			}

			if (isFiled2Desc) {
				file2ListStr_vlaue = file_edit2.getText().toString();
				if (file_edit2.getText().toString().trim() == null
						|| file_edit2.getText().toString().trim().equals("")) {
					Toast.makeText(this, file_edit2.getHint().toString().trim(),
							Toast.LENGTH_SHORT).show();
					return;
				}
			}

			if (isFiled3Desc) {
				file3ListStr_vlaue = file_edit3.getText().toString();
				if (file_edit3.getText().toString().trim() == null
						|| file_edit3.getText().toString().trim().equals("")) {
					Toast.makeText(this, file_edit3.getHint().toString().trim(),
							Toast.LENGTH_SHORT).show();
					return;
				}
			}

			if (isFiled4Desc) {
				file4ListStr_vlaue = file_edit4.getText().toString();
				if (file_edit4.getText().toString().trim() == null
						|| file_edit4.getText().toString().trim().equals("")) {
					Toast.makeText(this, file_edit4.getHint().toString().trim(),
							Toast.LENGTH_SHORT).show();
					return;
				}
			}

			// Rule 12 needs an amount; commas are removed, so 1,250.00 becomes 1250.00.
			if (gasCompaneyChargeRuleCheckStr.equals("12")) {
				if (gastlcharge_text_one.getText().toString().trim() == null
						|| gastlcharge_text_one.getText().toString().trim()
								.equals("")) {
					Toast.makeText(this, "请输入缴费金额", Toast.LENGTH_SHORT).show();
					return;
				}
				payAmount = gastlcharge_text_one.getText().toString().trim()
						.replace(",", "");
			}

			// An empty bill number is accepted only while its row is hidden, as it is when
			// isHasInvoice got a value other than 1.
			if (gastlcharge_text_three.getText().toString().trim() != null
					&& (!(gastlcharge_text_three.getText().toString().trim()
							.equals(""))
					|| userManegementOtherThreeRel.getVisibility() != View.VISIBLE)) {

				// Slots 0 to 11 carry label, company code, bill number, the four field values,
				// user id, credential, city code, item id and product type; slots 12 to 14 stay
				// null.
				String[] gastlUserInfo = new String[15];
				gastlUserInfo[0] = "水电煤缴费_查询缴费金额";
				gastlUserInfo[1] = gasCompanyCode;
				gastlUserInfo[2] = gastlcharge_text_three.getText().toString()
						.trim();
				gastlUserInfo[3] = file1ListStr_vlaue;
				gastlUserInfo[4] = file2ListStr_vlaue;
				gastlUserInfo[5] = file3ListStr_vlaue;
				gastlUserInfo[6] = file4ListStr_vlaue;
				gastlUserInfo[7] = Property.userInfo.getUserForId();
				gastlUserInfo[8] = Property.userInfo.getAccessCredentials();
				gastlUserInfo[9] = gasCityCode;
				gastlUserInfo[10] = ltemidString;
				gastlUserInfo[11] = productTypeString;
				// The wait dialog and timer are handled as in getgastlcharge, and
				// HandlergastlchargeUser closes them.
				Property.Dialog(this);
				threadgastlchargeUser = new ThreadgastlchargeUser(
						GetLift_NEW_ChargeOrderRequest
								.getLiftChargeOrderRequest(gastlUserInfo));
				new Thread(threadgastlchargeUser).start();
				if (Property.timer != null) {
					Property.timer.cancel();
					Property.dingshiqi(this);
				} else {
					Property.dingshiqi(this);
				}

			} else {
				Toast.makeText(this, "缴费单编号不能为空，请填写后再进行操作。",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Handles the amount query reply on the main thread. It first closes the wait dialog and
	 * cancels the timer, and stops there when the result is null. Code 0000 opens
	 * LifePaymentSecondActivity, 0019 shows the message and returns to LoginActivity, and any
	 * other code shows resString[1].
	 */
	class HandlergastlchargeUser extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			Property.dialog.dismiss();
			String[] resString = bundle.getStringArray("str");
			if (Property.timer != null) {
				Property.timer.cancel();
			}
			if (resString == null) {
				return;
			}
			// The extras mix form state, slots 3, 7, 9 and 10 of the reply, the whole reply as
			// group, and the parsed user info.
			if (resString[0].equals("0000")) {
				intent = new Intent(LifePaymentActivity.this, LifePaymentSecondActivity.class);

				intent.putExtra("city",
						gastlcharge_selectcity_text.getText().toString());
				intent.putExtra("chargestyle",
						gastlcharge_title.getText().toString());
				intent.putExtra("unit", gastlcharge_company_text.getText()
						.toString());
				intent.putExtra("billKey",
						gastlcharge_text_three.getText().toString().trim());
				intent.putExtra("gasCompanyName", gastlcharge_company_text
						.getText().toString());
				intent.putExtra("cityCode", gasCityCode);
				intent.putExtra("gasCompanyCode", resString[3]);
				intent.putExtra("liftChargeType", liftChargeType);
				intent.putExtra("isFiled1Desc", isFiled1Desc);
				intent.putExtra("file_edit1",
						file_edit1.getHint().toString().trim());
				intent.putExtra("file_edit1_value", file1ListStr_vlaue);

				intent.putExtra("ressign", resString[9]);
				intent.putExtra("restimestamp", resString[10]);

				// The user details come from the static bean in Life_New_ChargeUserInfoResolve,
				// not from resString.
				SdmTLUserInfoBean sdmTLUserInfo = Life_New_ChargeUserInfoResolve.sdmTLUserInfo;

				// Replaces any amount typed under rule 12 with the amount from the reply.
				payAmount = sdmTLUserInfo.getPayAmount();
				Log.e("payAmount", "a" + payAmount);
				intent.putExtra("contractNo", sdmTLUserInfo.getContractNo());
				intent.putExtra("customerName", sdmTLUserInfo.getCustomerName());
				intent.putExtra("balance", sdmTLUserInfo.getBalance());
				intent.putExtra("payAmount", payAmount);
				intent.putExtra("beginDate", sdmTLUserInfo.getBeginDate());
				intent.putExtra("endDate", sdmTLUserInfo.getEndDate());
				intent.putExtra("totalNum", resString[7]);

				intent.putExtra("productId", productTypeString);
				intent.putExtra("group", resString);
				intent.putExtra("remark", remark);
				intent.putExtra("filed1", sdmTLUserInfo.getFiled1());
				intent.putExtra("filed2", sdmTLUserInfo.getFiled2());
				intent.putExtra("filed4", sdmTLUserInfo.getFiled4());

				startActivity(intent);

			} else if (resString[0].equals("0019")) {
				Toast.makeText(LifePaymentActivity.this, resString[1],
						Toast.LENGTH_SHORT).show();
				intent = new Intent(LifePaymentActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(LifePaymentActivity.this, resString[1],
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Runs off the main thread. It posts the JSON with request id 53 to Property.URLSTRING and
	 * hands the string-array result, which may be null, to handlerLiftCharge under the key str.
	 */
	class ThreadLiftCharge implements Runnable {
		JSONObject jsonObject;

		public ThreadLiftCharge(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		public void run() {
			String[] initResult = CustomerHttpClient.getResObject(53,
					Property.URLSTRING, jsonObject,
					LifePaymentActivity.this,
					"水电煤缴费_公司");
			// A Bundle carries the array across threads; both handlers read it back with the same
			// str key.
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putStringArray("str", initResult);
			msg.setData(bundle);
			handlerLiftCharge.sendMessage(msg);
		}
	}

	/**
	 * Created in a field initializer while the activity is being built on the main thread, so its
	 * messages run there and may touch views.
	 */
	HandlerLiftCharge handlerLiftCharge = new HandlerLiftCharge();

	/**
	 * Handles the company reply. Code 0000 rebuilds every company list from the static
	 * liftTLChargeDetail, lays out the first company's fields and selects it. Code 0019 returns to
	 * login, other codes show resString[1], and a null result stops after closing the wait dialog.
	 */
	class HandlerLiftCharge extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			Property.dialog.dismiss();
			String[] resString = bundle.getStringArray("str");
			if (Property.timer != null) {
				Property.timer.cancel();
			}
			if (resString != null) {
				if (resString[0].equals("0000")) {
					gastlchargeCompanyList = new ArrayList<String>();
					gastlchargeCompanyCodeList = new ArrayList<String>();
					gastlproductTypeList = new ArrayList<String>();
					gastlItemidpeList = new ArrayList<String>();
					int size = Lift_NEW_ChargeResolve.liftTLChargeDetail
							.size();
					// The rule and remark arrays are sized to the reply, so indexes from the
					// company dialog stay in range.
					gasCompaneyChargeRuleCheckStrs = new String[size];
					remarkStrs = new String[size];
					for (int i = 0; i < size; i++) {
						gastlchargeCompanyList
								.add(Lift_NEW_ChargeResolve.liftTLChargeDetail
										.get(i).getCompanyName());
						gastlchargeCompanyCodeList
								.add(Lift_NEW_ChargeResolve.liftTLChargeDetail
										.get(i).getCompanyCode());
						gasCompaneyChargeRuleCheckStrs[i] = Lift_NEW_ChargeResolve.liftTLChargeDetail
								.get(i).getChargeRuleCheck();
						remarkStrs[i] = Lift_NEW_ChargeResolve.liftTLChargeDetail
								.get(i).getRemark();

						gastlproductTypeList
								.add(Lift_NEW_ChargeResolve.liftTLChargeDetail
										.get(i).getProductType());
						gastlItemidpeList
								.add(Lift_NEW_ChargeResolve.liftTLChargeDetail
										.get(i).getItemid());

					}

					// Runs after remarkStrs is filled, because fileNewMGS reads remarkStrs[index].
					// With an empty list, get(0) throws inside it and the catch leaves the fields
					// as they were.
					fileNewMGS(0);
					gasCompaneyList = new String[gastlchargeCompanyList.size()];
					gasCompaneyCodeList = new String[gastlchargeCompanyList
							.size()];
					for (int i = 0; i < gastlchargeCompanyList.size(); i++) {
						gasCompaneyList[i] = gastlchargeCompanyList.get(i);
						gasCompaneyCodeList[i] = gastlchargeCompanyCodeList
								.get(i);
					}
					// With no companies the company box stays empty after the clearing in
					// getgastlcharge, and the code is set to empty.
					if (gasCompaneyList.length > 0) {
						gastlcharge_company_text.setText(gasCompaneyList[0]);
					}
					if (gasCompaneyCodeList.length > 0) {
						gasCompanyCode = gasCompaneyCodeList[0];
					} else {
						gasCompanyCode = "";
					}

					// A fresh listener puts the dialog's selection back at position 0, to match
					// the first company chosen here.
					radioOnClickGasComPaney = new RadioOnClickGasCompaney(0);
					// Shows the block that holds the rest of the form and gives the divider the
					// gascharge_line_down background.
					gastlcharge_all_re.setVisibility(View.VISIBLE);
					gastlcharge_line_re
							.setBackgroundResource(R.drawable.gascharge_line_down);
				} else if (resString[0].equals("0019")) {
					Toast.makeText(LifePaymentActivity.this, resString[1],
							Toast.LENGTH_SHORT).show();
					intent = new Intent(LifePaymentActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(LifePaymentActivity.this, resString[1],
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Runs off the main thread. It posts the JSON with request id 54 and hands the result to
	 * handlergastlchargeUser under the key str.
	 */
	class ThreadgastlchargeUser implements Runnable {
		JSONObject jsonObject;

		public ThreadgastlchargeUser(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		public void run() {
			String[] initResult = CustomerHttpClient.getResObject(54,
					Property.URLSTRING, jsonObject,
					LifePaymentActivity.this,
					"水电煤缴费_查询缴费金额");
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putStringArray("str", initResult);
			msg.setData(bundle);
			handlergastlchargeUser.sendMessage(msg);
		}
	}

	// 姓名脱敏处理
	public String customerNameShow(String str) {
		// Masks a name by its length and by the mode parsed from customerStr: 0 hides it all, 1
		// keeps the tail, 2 keeps the head, and any other mode returns it unchanged. An empty name
		// gives --.
		String newStr = "";
		if (str.equals("")) {
			newStr = "--";
		} else {
			int num1 = str.length();
			// customerStr must hold an integer, or parseInt throws NumberFormatException.
			int num2 = Integer.parseInt(customerStr);
			if (num1 == 2) { // 判断是否为两位姓名
				switch (num2) {
				case 0:
					newStr = "**";
					break;
				case 1:
					String name1 = str.substring(1, str.length());
					newStr = "*" + name1;
					break;
				case 2:
					String name2 = str.substring(0, 1);
					newStr = name2 + "*";
					break;
				default:
					newStr = str;
					break;
				}
			} else if (num1 == 4) { // 判断是否为四位姓名
				// A four-character name hides or keeps two characters at a time; for example, mode
				// 1 turns ABCD into **CD.
				switch (num2) {
				case 0:
					newStr = "****";
					break;
				case 1:
					String name3 = str.substring(2, str.length());
					newStr = "**" + name3;
					break;
				case 2:
					String name4 = str.substring(0, 2);
					newStr = name4 + "**";
					break;
				default:
					newStr = str;
					break;
				}
			} else {
				// Any length other than 2 or 4 falls here. A five-character name in mode 0 still
				// becomes ***, and in mode 2 becomes its first character plus **.
				switch (num2) {
				case 0:
					newStr = "***";
					break;
				case 1:
					String name1 = str.substring(1, str.length());
					newStr = "*" + name1;
					break;
				case 2:
					String name2 = str.substring(0, 1);
					newStr = name2 + "**";
					break;
				default:
					newStr = str;
					break;
				}
			}
		}
		return newStr;
	}

}
