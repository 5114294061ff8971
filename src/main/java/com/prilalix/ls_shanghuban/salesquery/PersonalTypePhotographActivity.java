/*
 * Drives the photo step of a personal credit-limit raise for one category, chosen by the intent's
 * "type" extra (0 to 6). That extra sets the file prefix, title, upload type, whether one or three
 * photo slots are shown, and for types 0 and 3 a card number field. Tapping a slot opens the
 * system camera writing to photoDir+photoPre+slot+".jpg", or a preview screen if that file already
 * exists. The submit button's text is the state machine: in upload state it verifies the card
 * (types 0 and 3) and then posts each not-yet-uploaded photo as multipart data, and once every
 * slot is flagged uploaded it sends the review request instead. Per-slot upload flags, the
 * photo-group flag and saved card numbers are kept on Property, so an unfinished upload resumes
 * with the same group flag when the screen is reopened.
 */
package com.prilalix.ls_shanghuban.salesquery;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.bean.HistoryBean;
import com.prilalix.encryption.DesEnryption;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;

import com.prilalix.ls_shanghuban.net.HttpRequestAndResponse;
import com.prilalix.ls_shanghuban.request.ImproveSaleRequest;
import com.prilalix.ls_shanghuban.request.VerifyCreditCardNum;
import com.prilalix.ls_shanghuban.tools.EditTextReg;
import com.prilalix.ls_shanghuban.tools.ImageLoader;
import com.prilalix.ls_shanghuban.tools.MyProgressBar;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.qdpayplugin.tools.PublicImageChange;
import com.prilalix.ls_shanghuban.tools.Tools;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人提额拍照页
 *
 */
public class PersonalTypePhotographActivity extends Activity implements View.OnClickListener {

	/**
	 * Rows for the fail-reason dialog: init adds a header row and then the parsed reason/advice
	 * pairs, and MyAdapter reads them by position.
	 */
	private List<HistoryBean> histroyList = new ArrayList<HistoryBean>();// 失败原因列表
	public TextView title_name; // 标题
	public TextView title_explain; // 标题说明（示例）
	public TextView fail_reasons;// 失败原因;
	public TextView mention_the_forehead_phone;// 提额客服电话

	public Button back_btn; // 返回键
	public Button submit_btn; // 提交事件

	/**
	 * Captured in setButton; init reads the "type" extra from it, so setButton must run first.
	 */
	public Intent intent;
	public String titleName;
	/**
	 * Photos are stored as photoDir + photoPre + slot + ".jpg", e.g. slot 2 of type 2 is
	 * ".../personalType/work_card2.jpg"; every method rebuilds paths this way.
	 */
	public String photoPre;
	public String uploadType; // 上传类型
	/**
	 * Group flag sent with each upload; "0" means no group exists yet, and the first upload then
	 * builds one and stores it through setZhaoPianZhongJianURL.
	 */
	public String photoFlag; // 上传照片返回的标记
	public String photoDir; // 拍照保存路径
	/**
	 * Set to 1 or 3 by init; bounds every slot loop, which runs 1..number and indexes
	 * progressBarList at i-1.
	 */
	public int number; // 拍照个数
	/**
	 * 1-based slot last opened by goPhoto; onActivityResult uses it to tie a camera result to a
	 * slot, including retakes that start from the preview screen.
	 */
	public int now_img; // 当前拍的第几张
	/**
	 * Index into Property.photoFlags and Property.personalTypeUploadState; defaults to 0 when the
	 * extra is absent.
	 */
	public int type; // 上传到哪个类型

	public RelativeLayout credit_area; // 信用卡上传区
	public EditText credit_card_edit; // 输入信用卡号
	public boolean isCreditCardOk; // 验证信用卡是否过了

	/**
	 * Slot views in slot order, index 0 being slot 1; init keeps its size equal to number.
	 */
	public ArrayList<MyProgressBar> progressBarList;
	public MyProgressBar photo_img1, photo_img2, photo_img3;// 本地图片放入

	/**
	 * Request code for the preview screen; onActivityResult treats every other request code as a
	 * camera result.
	 */
	public final int SEEPHOTO = 2;
	public final int SYSPHOTOH = 0; // 打开系统照相机时的返回码
	// 判断获得具体在用什么网络
	public int APNType = 1;
	// 是否在提交中
	public boolean isUPload = false;
	/**
	 * Reads the current type's group flag from the shared list, so it outlives this activity
	 * instance.
	 */
	public String getZhaoPianZhongJianURL() {
		return Property.photoFlags.get(type);
	}

	/**
	 * Writes the group flag back to the shared list; TaskImproveSale resets it to "0" after a
	 * successful review submission.
	 */
	public void setZhaoPianZhongJianURL(String zhaoPianZhongJianURL) {
		Property.photoFlags.set(type,zhaoPianZhongJianURL);
	}

	private String ZhaoPianZhongJianURL = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personal_type_photograph);
		// Views and the intent must exist before init configures them by type.
		setButton();
		init();

	}

	/**
	 * 设置按钮并且绑定事件
	 */
	public void setButton() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_explain = (TextView) findViewById(R.id.title_explain);
		fail_reasons = (TextView) findViewById(R.id.fail_reasons);
		mention_the_forehead_phone = (TextView) findViewById(R.id.mention_the_forehead_phone);
		back_btn = (Button) findViewById(R.id.back_btn);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		// Stored here because init reads the type from it.
		intent = getIntent();
		photo_img1 = (MyProgressBar) findViewById(R.id.photo_img1);
		photo_img2 = (MyProgressBar) findViewById(R.id.photo_img2);
		photo_img3 = (MyProgressBar) findViewById(R.id.photo_img3);

		back_btn.setOnClickListener(this);

		photo_img1.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
		photo_img2.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
		photo_img3.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
		photo_img1.setOnClickListener(this);
		photo_img2.setOnClickListener(this);
		photo_img3.setOnClickListener(this);
		fail_reasons.setOnClickListener(this);
		title_explain.setOnClickListener(this);
		mention_the_forehead_phone.setOnClickListener(this);

		credit_area = (RelativeLayout) findViewById(R.id.credit_area);
		credit_card_edit = (EditText) findViewById(R.id.credit_card_edit);
		// The pattern matches any non-digit character and is handed to EditTextReg together with
		// the card field.
		final String regStr = "[^0-9]";
		credit_card_edit.addTextChangedListener(new EditTextReg(credit_card_edit, regStr));
		submit_btn.setOnClickListener(this);
	}

	/**
	 * Configures the screen for the current type: slots, title, upload type, restored card number,
	 * existing photos, saved upload flags, button text, and the fail-reason rows.
	 */
	public void init() {
		type = intent.getIntExtra("type", 0);
		// Created below with Tools.createDir before any photo path is used.
		photoDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera/ls/personalType/";
		
		progressBarList = new ArrayList<MyProgressBar>();
		// Slot 1 is always present; slots 2 and 3 are added only by the three-photo types, which
		// keeps the list size equal to number.
		progressBarList.add(photo_img1);
		photoFlag = Property.photoFlags.get(type); // 获得图片标示符(若是上一次上传未成功的话，则保存之前的标示，若之前已上传成功，则为新标示）
		Tools.createDir(photoDir);
		// An unknown type leaves number at 0, so every slot loop below does nothing.
		switch (type) {
		case 0:
			photoPre="credit_card";
			titleName="信用卡正面照【1张】";
			uploadType="personal_improve_1";
			number=1;
			credit_area.setVisibility(View.VISIBLE);
			// A saved number is put back into the field so it can be resubmitted without retyping.
			if(!Property.creditCard0.equals("")){
				//判断信用卡号是否为空，若不为空，则表明之前上传成功过，若需要上传，则填入被保存号码
				credit_card_edit.setText(Property.creditCard0);
			}
			break;
		case 1:
			photoPre="driving_card";
			titleName="拍摄资产证明_汽车行驶证【1张】";
			uploadType="personal_improve_2";
			number=1;
			break;
		case 2:
			photoPre="work_card";
			titleName="工作证件照【3张】";
			uploadType="personal_improve_3";
			number=3;
			photo_img2.setVisibility(View.VISIBLE);
			photo_img3.setVisibility(View.VISIBLE);
			progressBarList.add(photo_img2);
			progressBarList.add(photo_img3);

			break;
		case 3:
			photoPre="vip_credit_card";
			titleName="白金卡正面照【1张】";
			uploadType="personal_improve_4";
			number=1;
			credit_area.setVisibility(View.VISIBLE);
			if(!Property.creditCard3.equals("")){
				//判断信用卡号是否为空，若不为空，则表明之前上传成功过，若需要上传，则填入被保存号码
				credit_card_edit.setText(Property.creditCard3);
			}
			break;
		case 4:
			photoPre="house_owner_card";
			titleName="房产证件照【3张】";
			uploadType="personal_improve_5";
			number=3;
			photo_img2.setVisibility(View.VISIBLE);
			photo_img3.setVisibility(View.VISIBLE);
			progressBarList.add(photo_img2);
			progressBarList.add(photo_img3);
			break;
		case 5:
			photoPre="credit_report";
			titleName="央行信用报告照【3张】";
			uploadType="personal_improve_6";
			
			
			number=3;
			photo_img2.setVisibility(View.VISIBLE);
			photo_img3.setVisibility(View.VISIBLE);
			progressBarList.add(photo_img2);
			progressBarList.add(photo_img3);
			break;
		case 6:
			photoPre="loan_report";
			titleName="银行贷款证明照【3张】";
			uploadType="personal_improve_7";
			number=3;
			photo_img2.setVisibility(View.VISIBLE);
			photo_img3.setVisibility(View.VISIBLE);
			progressBarList.add(photo_img2);
			progressBarList.add(photo_img3);
			break;
		default:
			break;
		}
		// Must follow the switch, which is where titleName gets its value.
		title_name.setText(titleName);
		// 若不是当前提额的需要上传的话，获得原因隐藏起来
		if(!Property.userInfoBean.getYanZhengPaiZhaoLeiXing().equals(uploadType)){
			// The reason link is shown only when the upload type the server is waiting on matches
			// this screen's type.
			fail_reasons.setVisibility(View.GONE);
		}
		// Runs after the switch because it uses number and the fully built progressBarList.
		showExistPhoto();//显示已拍过的照片

		// Seven maps, one per type 0..6, created once and then shared by every later opening of
		// this screen.
		if(Property.personalTypeUploadState.size()==0){//若未保存过状态，则初始化状态
			for(int i=1;i<=7;i++){
				Property.personalTypeUploadState.add(new HashMap<Integer,Boolean>());
			}
		}
		
		// Each slot key 1..number starts as not uploaded; existing maps are left alone, so earlier
		// upload flags survive.
		if(Property.personalTypeUploadState.get(type).isEmpty()){//当前类型无状态时，表示未上传过
			for(int i=1;i<=number;i++){
				Property.personalTypeUploadState.get(type).put(i, false);
			}
		}
	
		// Restores bar progress from the saved flags: 100 for uploaded slots, 0 otherwise.
		for(int i=1;i<=number;i++){
			if(Property.personalTypeUploadState.get(type).get(i)){
				progressBarList.get(i-1).setProgress(100);
			}else{
				progressBarList.get(i-1).setProgress(0);
			}
		}
		
				

		// The button switches to the submit text only if slots 1..number are all flagged; the loop
		// stops at the first false. For example, with number 3 and flags true,false,true it breaks
		// at i=2 and the button keeps its layout text.
		for(int i=1;i<=number;i++){
			if(Property.personalTypeUploadState.get(type).get(i))
				if(i==number){
					submit_btn.setText("确认无误，提交审核");//全部已上传
				}
				else{
					continue;
				}
			else
				break;
		}
		
		
	      try {
	    	  
	    	  // Header row shown at the top of the fail-reason list.
	    	  HistoryBean HistoryBean1 = new HistoryBean();
				HistoryBean1.setWhy("          失败原因");
				HistoryBean1.setAdvice("          拍摄建议");
				histroyList.add(HistoryBean1);
			String auditfailure = Property.userInfoBean.getProtocolphoto_auditfailure();
			// The placeholder token in the server text is replaced by a space before parsing.
			String yonghutishi = Property.userInfoBean.getYongHuTiShi().toString().replace("占位符", " ");
			String kehuduanxianshi = Property.userInfoBean.getKeHuDuanXianShi().toString().replace("占位符", " ");
		    boolean isNUll=false;
			// If only the audit-failure text exists, it becomes the reason, advice is blanked, and
			// isNUll then suppresses per-item advice in the split branch.
			if(!auditfailure.equals("") && yonghutishi.equals("")){
				 yonghutishi = auditfailure;
				 kehuduanxianshi ="";
				 isNUll=true;
			}else if(auditfailure.equals("") && yonghutishi.equals("")){
				kehuduanxianshi = "";
			}
			// Without a "|" in either text, reason and advice form one row.
			if(!yonghutishi.contains("|") && !kehuduanxianshi.contains("|")){
				HistoryBean HistoryBean2 = new HistoryBean();
				HistoryBean2.setWhy("        "+yonghutishi);
				HistoryBean2.setAdvice("        "+kehuduanxianshi);
				 histroyList.add(HistoryBean2);
			}else{
			// "|" is swapped for "@#" before splitting because split takes a regex, and a bare "|"
			// would match the empty string. For example, "a|b" becomes ["a","b"].
			String[] yonghutishis=yonghutishi.replace("|", "@#").split("@#");
			String[] kehuduanxianshis=kehuduanxianshi.replace("|", "@#").split("@#");
			for(int i=0;i<yonghutishis.length;i++){
			HistoryBean HistoryBean2 = new HistoryBean();
			HistoryBean2.setWhy("        "+yonghutishis[i]);
			// Advice is paired with reasons by index; reasons beyond the advice count get no
			// advice text.
			if(!isNUll && i<kehuduanxianshis.length){
			  HistoryBean2.setAdvice("        "+kehuduanxianshis[i]);
			}
				histroyList.add(HistoryBean2);
			}
			}
		} catch (Exception e) {
			// Any exception, such as a missing field on the user bean, keeps whatever rows were
			// added before it.
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// Slot taps go through goPhoto; the submit branch decides what to do from the button's
		// current text.
		switch (v.getId()) {
		case R.id.mention_the_forehead_phone:
			Property.callDialog(this);
			break;
		case R.id.back_btn:
			finish();
			break;
		case R.id.fail_reasons:
			showFailReasons();
			break;
		case R.id.title_explain:
			showPhotoRequire();
			break;
		case R.id.photo_img1:
			goPhoto(1);
			break;
		case R.id.photo_img2:
			goPhoto(2);
			break;
		case R.id.photo_img3:
			goPhoto(3);
			break;
		case R.id.submit_btn: 
			//上传照片
			if(submit_btn.getText().equals("上传照片")){
				//上传照片时，要先判断照片是否存在，不存在时，提醒将照片拍摄完整
				if(isPhotoOk()){
					//若是信用卡，则验证收信用卡号；若不是，则直接上传照片
					if(type==0 || type==3){
						// Card types verify the number first; the task's success handler then
						// starts the upload.
						verifyCreditCardNum();
					}else{
						uploadImgs();
					}
				}
				//点击按钮，开始正式上传照片
			}else if(submit_btn.getText().equals("正在上传，请稍候……")){
				// Repeated taps are ignored while uploads are running.
				Toast.makeText(this, "正在上传请稍候。。。", Toast.LENGTH_SHORT).show();
			}else{
				// 已经是提交审核状态时，若信用卡号有改动，则重新验证，否则直接走提交审核的程序
				if(isPhotoOk()){
					// In submit state, a card number that differs from the saved one is verified
					// again; with no saved number, or the same number, the review is sent
					// directly.
					if(type==0 ){//若是信用卡，则比较和之前的是否一样，一样的话直接提交审核
						if(!Property.creditCard0.equals("") && !credit_card_edit.getText().toString().trim().equals(Property.creditCard0)){//若已保存的卡号和输入的不相等，则需要验证一下信用卡号
							verifyCreditCardNum();
						}else{//否则直接提交审核
							taskImproveSale();
						}
						
					}else if(type==3){
						if(!Property.creditCard3.equals("") && !credit_card_edit.getText().toString().trim().equals(Property.creditCard3)){//若已保存的卡号和输入的不相等，则需要验证一下信用卡号
							verifyCreditCardNum();
						}else{//否则直接提交审核
							taskImproveSale();
						}
						
					}
					else{//若是非信用卡，直接提交审核
						// Non-card types have no number to verify.
						taskImproveSale();
					}
					
				}
			}
			
			break;
		default:
			break;
		}

	}

	/**
	 * 进行拍照或查看已拍的照片
	 * 
	 * @param i
	 *            i代表第几次拍照
	 */
	public void goPhoto(int i) {
		//拍照前，先判断手机内存大小，若是不小于30M，可以拍照
		now_img=i;//先将当前拍第几张赋值
		// Sets now_img before any early return, so the result handler knows the slot.
		String photoName = photoDir+photoPre+i+".jpg";
		// isMemoryEnough compares the MB figure from getAvailMemory against 30.
		if(!isMemoryEnough(30)){
			Property.printToast(this, "手机内存不足，无法拍摄更多照片，请更换手机拍摄照片", 5000);
			return ;
		}
		// An existing file opens the preview, which can ask for a retake; otherwise the camera
		// writes straight to photoName.
		if (Tools.isFileExist(photoName)) {
			try {
				// 图片大图查看界面参数
				Intent intent = new Intent(this, DragImageViewActivity.class);
				intent.putExtra("url", photoName);
				startActivityForResult(intent, SEEPHOTO);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// 用系统照相机
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			File out = new File(photoName);
			Uri uri = Uri.fromFile(out);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// The camera gets the target file through EXTRA_OUTPUT, so the image lands on the
			// slot's path and the result intent carries no image.
			startActivityForResult(intent, SYSPHOTOH);
		}
	}

	// 返回到此界面的回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If the SD card check fails, only a toast is shown and the result is otherwise ignored.
		Tools tools = new Tools();
		if (!tools.isSdCardOk()) {
			Property.printToast(this, "检测到SD卡不可用", 5000);
		} else if (requestCode == SEEPHOTO) {
			if (data != null) {
				// The preview screen returns "type" and "photoName"; a type of "1" asks for a
				// retake into that path.
				String previewAction = data.getExtras().getString("type");
				String photoName = data.getExtras().getString("photoName");
				if (previewAction != null && previewAction.equals("1")) {
					// 用系统照相机
					Intent intent = new Intent(
							"android.media.action.IMAGE_CAPTURE");
					File out = new File(photoName);
					Uri uri = Uri.fromFile(out);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

					startActivityForResult(intent, SYSPHOTOH);
				}
			}
		} else {
			// -1 is Activity.RESULT_OK.
			if (resultCode == -1) {
				//上传过的状态，如果重拍，则要变成上传前
				progressBarList.get(now_img-1).setProgress(0);
				Property.personalTypeUploadState.get(type).put(now_img, false);
				showPhoto(photoDir+photoPre+now_img+".jpg",
						progressBarList.get(now_img-1));
				submit_btn.setText("上传照片");
				
			} else {
				Property.printToast(this, "拍照失败，请重新拍照", 5000);
			}
		}
	}
	/**
	 * 判断是否拍摄完成
	 */
	public boolean isPhotoOk() {
		// Toasts once at the first missing slot file; card types also need a non-empty number of
		// at least 16 characters, so "1234" fails with the format message.
		boolean flag=true;
		for(int i=1;i<=number;i++){
			//判断照片是否存在，若不存在则提示照片拍摄完整
			if(!Tools.isFileExist(photoDir+photoPre+i+".jpg")){
			    flag= false;
			    Toast.makeText(this, "请将照片拍摄完整", Toast.LENGTH_SHORT).show();
				break;
			}
		}
		if(flag && (type==0 || type==3)){//若flag为true，表明照片是全的，验证信用卡号是否为空，且是否正确
			String creditCardId = credit_card_edit.getText().toString().trim();
			if(creditCardId.equals("")){
				Toast.makeText(this, "请填写信用卡号", Toast.LENGTH_SHORT).show();
				flag =false;
			}else if(creditCardId.length()<16){
				Toast.makeText(this, "信用卡号格式不正确，请正确填写信用卡号", Toast.LENGTH_SHORT).show();
				flag =false;
			}
		}
		return flag;
	}

	/**
	 * 上传尚未上传过的照片
	 */
	public void uploadImgs() {
		// Re-checks completeness, then sets the in-progress text that onClick uses to block
		// further taps.
		if(isPhotoOk()){
			submit_btn.setText("正在上传，请稍候……");
			for(int i=1;i<=number;i++){
				// Only slots whose flag is false get a task, so a retry after a partial failure
				// sends just the failed slots.
				if (!Property.personalTypeUploadState.get(type).get(i)) {//若已上传过的，不再重新上传
					String photoName = photoDir+photoPre+i+".jpg";
					// Each task receives its slot's bar, which shows that slot's progress and is
					// reset by it on failure.
					UploadImgAsyncTask uploadImgTask = new UploadImgAsyncTask(this,
							photoName,progressBarList.get(i-1));
					uploadImgTask.execute();
				}
			}
		}
		
	}
	
	/**
	 * 设置图片的路径显示
	 * 
	 * @param imgPath
	 *            图片的路径
	 * @param imgView
	 *            显示图片的框
	 */
	public void showPhoto(String imgPath, final MyProgressBar imgView) {
		// When the PublicImageChange callback fires, the shared progress dialog is dismissed and
		// the image is shown in the slot through ImageLoader, with a placeholder drawable.
		PublicImageChange publicImageChange = new PublicImageChange(imgPath);
		publicImageChange.setOnBackLocation(new PublicImageChange.BitmapManage() {
			@Override
			public void onComplete(int i) {
				Property.dialog.dismiss();
				Log.e("onComplete", "i:" + i);
				try {
					// 保存删除未通过上传照片组的标识
					SharedPreferences.Editor sharedata = getSharedPreferences(
							"data", 0).edit();
					// Writes "0" under this key in the "data" preferences each time a photo is
					// displayed.
					sharedata.putString("删除未通过上传照片组", "0");
					sharedata.commit();
					ImageLoader il = new ImageLoader(
							PersonalTypePhotographActivity.this,
							R.drawable.amount_photograph_background1);
					il.DisplayImage(imgPath, imgView);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					Property.printToast(PersonalTypePhotographActivity.this, "由于手机内存不足，未做处理", 5000);
				}
			}
		});

	}

	
	/**
	 * 显示本地已拍过的照片
	 */
	public void showExistPhoto() {
		// Slots without a file keep their layout background.
		for(int i=1;i<=number;i++){
			//判断照片是否存在，存在则显示
			String photoName = photoDir+photoPre+i+".jpg";
			if(Tools.isFileExist(photoName)){
				showPhoto(photoName, progressBarList.get(i-1));
			}
		}
	}
	
	

	/**
	 * 提交提额审核
	 * 
	 */
	public void taskImproveSale() {
		// Credentials come from the "datas" preferences and are also copied onto
		// Property.userInfo.
		SharedPreferences sharedatas = getSharedPreferences("datas", MODE_PRIVATE);
		String fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");
		String yonghubianhao = sharedatas.getString("yonghubianhao", "");
		Property.userInfo.setUserForId(yonghubianhao);
		Property.userInfo.setAccessCredentials(fangwenpingzheng);

		// Fixed positions for ImproveSaleRequest: 0 user, 1 credential, 2 upload type, 3 card
		// number, 4 to 6 empty, 7 group flag, 8 and 9 left null.
		String[] group = new String[10];
		group[0] = yonghubianhao;
		group[1] = fangwenpingzheng;
		group[2] = uploadType;
		group[4] = "";
		group[5] = "";
		group[6] = "";
		group[3] = credit_card_edit.getText().toString().trim();
		group[7] = getZhaoPianZhongJianURL();// 照片组URL
		new TaskImproveSale().execute(group);
	}
	
	/**
	 * 验证信用卡号有效性
	 * 
	 */
	public void verifyCreditCardNum() {
		// Same credential source as taskImproveSale.
		SharedPreferences sharedatas = getSharedPreferences("datas", MODE_PRIVATE);
		String fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");
		String yonghubianhao = sharedatas.getString("yonghubianhao", "");
		Property.userInfo.setUserForId(yonghubianhao);
		Property.userInfo.setAccessCredentials(fangwenpingzheng);

		// The layout differs from taskImproveSale: here index 2 is the card number and index 3 is
		// the upload type.
		String[] group = new String[10];
		group[0] = yonghubianhao;
		group[1] = fangwenpingzheng;
		group[2] = credit_card_edit.getText().toString().trim();
		group[3] = uploadType;
		group[4] = "";
		group[5] = "";
		group[6] = "";
		new VerifyCreditCardNumTask().execute(group);
	}

	/**
	 * 验证信用卡卡号
	 * 
	 * 
	 */
	class VerifyCreditCardNumTask extends AsyncTask<String, Integer, String> {
		String[] initResult;

		// 任务执行之前的准备
		@Override
		protected void onPreExecute() {
			// Shows the shared Property dialog, which onPostExecute dismisses.
			Property.Dialog(PersonalTypePhotographActivity.this);

		}

		// 执行主要方法
		@Override
		protected String doInBackground(String... params) {
			// Blocking request with code 65; the response parts are kept in initResult for
			// onPostExecute.
			initResult = CustomerHttpClient.getResObject(65,
					Property.URLSTRING, VerifyCreditCardNum.verifyCreditCard(params),
					PersonalTypePhotographActivity.this,
					"个人提额_验证信用卡");
			return "1";

		}

		// 任务执行完后的工作
		@Override
		protected void onPostExecute(String result) {
			//上传完毕，不管怎么样都需要将dialog消失，之后再进行相关处理
			Property.dialog.dismiss();
			// "0000" means the number was accepted; any other code shows the server message held
			// in initResult[2].
			if (initResult[0].equals("0000")) {
				if(type==0){
					// A saved number while the button is not in upload state means this is a
					// re-verify from submit state, so the review goes out directly; otherwise the
					// number is saved and the uploads start.
					if(!Property.creditCard0.equals("") && !submit_btn.getText().equals("上传照片")){//信用卡号已被保存了
						taskImproveSale();//直接请求提额
					}else{//信用卡号未保存
						Property.creditCard0 = credit_card_edit.getText().toString().trim();//保存信用卡号
						uploadImgs();
					}
				}else if(type==3){
					if(!Property.creditCard3.equals("") && !submit_btn.getText().equals("上传照片")){//信用卡号已被保存了
						taskImproveSale();//直接请求提额
					}else{//信用卡号未保存
						Property.creditCard3 = credit_card_edit.getText().toString().trim();//保存信用卡号
						uploadImgs();
					}
				}
			
			} else {
				Toast.makeText(PersonalTypePhotographActivity.this, initResult[2], 4000).show();
			}
		}
	}
	/**
	 * 上传照片
	 * 
	 * 
	 */
	class UploadImgAsyncTask extends AsyncTask<String, Integer, String[]> {
		/**
		 * Result parts: [0] status code, [1] message, [2] photo-group flag returned by the server.
		 */
		String[] initResult;
		Activity activity;
		String pathsString; //上传的图片路径
		MyProgressBar progressBar;

		public UploadImgAsyncTask(Activity activity, String pathsString,
				MyProgressBar progressBar) {
			// One task uploads one slot's file; the path also tells onPostExecute which slot it
			// was.
			this.pathsString = pathsString;
			this.activity = activity;
			this.progressBar = progressBar;
			if (!Tools.isFileExist(pathsString)) {
				
			}
		}

		// 执行主要方法
		@Override
		protected String[] doInBackground(String... strings) {
			// User number is sent both inside the JSON and as its own form part.
			SharedPreferences sharedatas = getSharedPreferences("datas", MODE_PRIVATE);
			String yonghubianhao = sharedatas.getString("yonghubianhao", "");
			HttpURLConnection conn = null;
			DataOutputStream outStream = null;
			InputStream is = null;
			BufferedReader in = null;
			try {
				// A new random boundary for each request.
				String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
				String PREFIX = "--";
				String LINEND = "\r\n";
				String MULTIPART_FROM_DATA = "multipart/form-data";// 请求头
				String CHARSET = "UTF-8";
				URL uri = new URL(Property.URLSTRING); // 提交路径
				conn = (HttpURLConnection) uri
						.openConnection();
				conn.setReadTimeout(30000); // 超时时间
				conn.setDoInput(true); // 允许输入流
				conn.setDoOutput(true); // 允许输出流
				conn.setUseCaches(false); // 不允许缓存
				conn.setRequestMethod("POST"); // 请求方式
				conn.setRequestProperty("Connection", "close");
				conn.setRequestProperty("Charsert", CHARSET);// 编码类型
				conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA
						+ ";boundary=" + BOUNDARY); // 多文件上传需要BOUNDARY分割
				outStream = new DataOutputStream(
						conn.getOutputStream());// 数据流
				// 参数设置与获取
				JSONObject json = new JSONObject();

				// 第一次传过去为默认值0
				if (photoFlag.equals("0")) {
					// New group flag in the form date "yyyy-MM-dd", then a slash, then epoch
					// milliseconds; it is saved on Property so sibling slot tasks and later
					// openings reuse it.
					StringBuffer sb = new StringBuffer();
					Date dt = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					sb.append(sdf.format(dt) + "/");
					sb.append(Calendar.getInstance().getTimeInMillis());
					photoFlag = sb.toString();
					// 保存到常量和地址中
					setZhaoPianZhongJianURL(photoFlag);
				} else {
					// An existing flag is re-read from Property to pick up a value another task
					// may have just set.
					photoFlag = getZhaoPianZhongJianURL();
				}
				try {
					// JSON fields sent in the "req" part.
					json.put("@photoType", "presonalprove");
					json.put("@userNo", sharedatas.getString("yonghubianhao",
							""));
					json.put("@photoFlag", photoFlag);
					json.put("@uploadType",uploadType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 上传参数
				StringBuilder sb = new StringBuilder();
				// Each text part is written as the boundary line, then "--"+boundary again, the
				// disposition header, a blank line, the value, and two more CRLFs.
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINEND);
				sb.append("--" + BOUNDARY + "\r\n"); // 一个参数间的分隔标识
				sb.append("Content-Disposition: form-data; name=\"req\"\r\n");
				sb.append("\r\n");
				// Backslashes are stripped from the JSON text; the exact same stripped string is
				// hashed in the next part, so the two must change together.
				sb.append(json.toString().replace("\\", "") + "\r\n");
				sb.append(LINEND);
				System.out.println(sb.toString());
				outStream.write(sb.toString().getBytes());
				outStream.write(LINEND.getBytes());

				// 第二个参数
				StringBuilder sb2 = new StringBuilder();
				sb2.append(PREFIX);
				sb2.append(BOUNDARY);
				sb2.append(LINEND);
				sb2.append("--" + BOUNDARY + "\r\n");
				sb2.append("Content-Disposition: form-data; name=\"encryptData\"\r\n");
				sb2.append("\r\n");
				// Digest is the MD5 of the stripped JSON followed by Property.md5pass.
				sb2.append(DesEnryption.getMD5(json.toString()
						.replace("\\", "") + Property.md5pass)
						+ "\r\n");// 数据摘要
				sb2.append(LINEND);
				System.out.println(sb2.toString());
				outStream.write(sb2.toString().getBytes());
				outStream.write(LINEND.getBytes());

				// 第三个参数
				StringBuilder sb3 = new StringBuilder();
				sb3.append(PREFIX);
				sb3.append(BOUNDARY);
				sb3.append(LINEND);
				sb3.append("--" + BOUNDARY + "\r\n");
				sb3.append("Content-Disposition: form-data; name=\"queryType\"\r\n");
				sb3.append("\r\n");
				// None of this screen's paths contain "modifyticke", so the second value is the
				// one sent here.
				if (pathsString.contains("modifyticke")) {
					sb3.append("resetReceipts\r\n");
				} else {
					sb3.append("新升级码_提额" + "\r\n");
				}
				sb3.append(LINEND);
				System.out.println(sb3.toString());
				outStream.write(sb3.toString().getBytes());
				outStream.write(LINEND.getBytes());

				// 第四个参数
				StringBuilder sb4 = new StringBuilder();
				sb4.append(PREFIX);
				sb4.append(BOUNDARY);
				sb4.append(LINEND);
				sb4.append("--" + BOUNDARY + "\r\n");
				sb4.append("Content-Disposition: form-data; name=\"merchantNo\"\r\n");
				sb4.append("\r\n");
				sb4.append("10000010006" + "\r\n");
				sb4.append(LINEND);
				System.out.println(sb4.toString());
				outStream.write(sb4.toString().getBytes());
				outStream.write(LINEND.getBytes());

				// 第五个参数
				StringBuilder sb5 = new StringBuilder();
				sb5.append(PREFIX);
				sb5.append(BOUNDARY);
				sb5.append(LINEND);
				sb5.append("--" + BOUNDARY + "\r\n");
				sb5.append("Content-Disposition: form-data; name=\"userNo\"\r\n");
				sb5.append("\r\n");
				sb5.append(yonghubianhao + "\r\n");// 用户编号
				sb5.append(LINEND);
				System.out.println(sb5.toString());
				outStream.write(sb5.toString().getBytes());
				outStream.write(LINEND.getBytes());

				// Checked after the text parts are written; a missing file returns a 9999 result
				// before the file part is sent.
				if (!Tools.isFileExist(pathsString)) {
					initResult = new String[7];
					initResult[0] = "9999";
					initResult[1] = "上传照片不存在，请重新拍照";
					return initResult;
				}
				// 第六个参数
				StringBuilder sb6 = new StringBuilder();
				sb6.append(PREFIX);
				sb6.append(BOUNDARY);
				sb6.append(LINEND);
				/**
				 * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件
				 * filename是文件的名字，包含后缀名的 比如:abc.png
				 */
				sb6.append("Content-Disposition: form-data; " + "name=\""
						+ "photo" + "\"; " + "filename=\"" + pathsString + "\""
						+ LINEND);
				// The file part's filename is the full local path.
				sb6.append("Content-Type: application/octet-stream; charset="
						+ CHARSET + LINEND);
				sb6.append(LINEND);
				System.out.println(sb6.toString());
				outStream.write(sb6.toString().getBytes());
				is = new FileInputStream(pathsString);
				// available() is taken as the file size for the percentage.
				long total = is.available();// 获得文件大小
				String totalstr = String.valueOf(total);
				Log.d("文件大小", totalstr);
				byte[] buffer = new byte[5 * 1024];
				int len = 0;
				int length = 0;
				while ((len = is.read(buffer)) != -1) {
					// The network type is re-read for each 5 KB chunk; -1 aborts with a "network
					// interrupted" result.
					APNType=Tools.getAPNType(activity);
					if(APNType!=-1){
						outStream.write(buffer, 0, len);
						length += len; // 当前上传文件大小
						// Sends bytes sent, total and percent; e.g. 51200 of 204800 bytes
						// publishes 25.
						publishProgress(length, (int) total,
								(int) (((float) length / total) * 100));
					}else{
						outStream.flush();
						initResult = new String[7];
						initResult[0] = "9999";
						initResult[1] = "上传中网络突然中断，检查网络";
						return initResult;
					}
					
				}
				is.close();
				outStream.write(LINEND.getBytes());
				// Closing delimiter is "--" + boundary + "--" + CRLF.
				byte[] end_data = (new StringBuilder(String.valueOf(PREFIX))
						.append(BOUNDARY).append(PREFIX).append(LINEND))
						.toString().getBytes();
				outStream.write(end_data);
				outStream.flush();
				// 对响应码的判断
				if (android.os.Build.VERSION.SDK_INT < 8)
					System.setProperty("http.keepAlive", "false");
				in = new BufferedReader(new InputStreamReader(
						conn.getInputStream(), "UTF-8"), 10 * 1024);
				// Read after the input stream is opened; only 200 is parsed.
				int res = conn.getResponseCode(); // 获得服务器的响应码
				if (res == 200) {
					// Only the first response line is parsed, with a leading BOM removed.
					String line = in.readLine();
					if (line != null) {
						conn.disconnect();
						if (line != null && line.startsWith("\uFEFF")) {
							line = line.substring(1);
						}
						try {
							// 解析返回参数
							initResult = HttpRequestAndResponse.resolveRepose(
									activity, new JSONObject(line), 21);
							Log.e("line", "initResult " + initResult);
							return initResult;
						} catch (JSONException e) {
							e.printStackTrace();
							initResult = new String[7];
							initResult[0] = "9999";
							initResult[1] = "上传失败";
						} finally {
							// 主动关闭
							outStream.flush();
							outStream.close();
							in.close();
						}
					}
				} else {
					// 接口返回值是不成功
					initResult = new String[7];
					// Any non-200 response becomes a 9999 result carrying the "paused" message.
					initResult[0] = "9999";
					initResult[1] = "已暂停";

					return initResult;
				}

			} catch (Exception e) {
				// Any exception, including a timeout or I/O failure, becomes a 9999 result with
				// the timeout message.
				initResult = new String[7];
				initResult[0] = "9999";
				initResult[1] = "网络连接超时";
				e.printStackTrace();
				return initResult; // 网慢
			} finally {
				// Runs on every path, so streams and the connection are released even after early
				// returns.
				Tools.closeQuietly(is);
				Tools.closeQuietly(outStream);
				Tools.closeQuietly(in);
				if (conn != null) {
					conn.disconnect();
				}
			}
			// Reached after a 200 with an empty first line, which leaves initResult null;
			// onPostExecute then does nothing.
			return initResult;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// values[2] is the percent from publishProgress.
			progressBar.setProgress(values[2]);
			APNType = Tools.getAPNType(PersonalTypePhotographActivity.this);
			if (APNType == -1) {
				Log.e("onProgressUpdate", "APNType:" + APNType);
			}
		}

		// 任务执行完后的工作
		@Override
		protected void onPostExecute(String[] result) {
			// Reads the field rather than the parameter; every return above returns the same
			// array.
			if (initResult != null) {
				if (initResult[0].equals("0000")) {
					// Slot number is the character before ".jpg", e.g. ".../work_card3.jpg" gives
					// "3"; this relies on single-digit slot numbers.
					String i=pathsString.substring(pathsString.length()-5, pathsString.length()-4);
					
					//记录上传的状态，若全部被改变，那么变为提交
					Property.personalTypeUploadState.get(type).put(Integer.parseInt(i), true);
					String photoName_now=photoDir+photoPre+i+".jpg";
					// Only when slots 1..number are all flagged does the button switch to submit
					// and the toast appear, once, at j == number.
					for(int j=1;j<=number;j++){
						if(Property.personalTypeUploadState.get(type).get(j)){
							//若是最后一项，则将 确认无误，提交审核覆盖
							if(j==number){
								submit_btn.setText("确认无误，提交审核");
								Toast.makeText(PersonalTypePhotographActivity.this, "上传完毕，请提交审核。", 2000).show();
							}
						}else{
							break;
						}
					}
					
				
					progressBar.setEnabled(true);
					// The server's group flag, with backslashes stripped, replaces the local
					// photoFlag; a value other than "0" is stored unstripped on userInfoBean.
					photoFlag = initResult[2].replace("\\", "");
					if (photoFlag.equals("0")) {
						// 表示不做任何操作
					} else {
						Property.userInfoBean.setZhaoPianZhongJianURL(initResult[2]);
					}
				} else {
					// On failure the slot's bar resets and the button returns to upload state;
					// other slots keep their flags, so a retry resends only unflagged slots.
					progressBar.setEnabled(true);
					progressBar.setProgress(0);
					progressBar.setLength(0);
					// 提示上传错误
					Toast.makeText(PersonalTypePhotographActivity.this,
							initResult[1] + "，请重新上传。", 1000).show();
					submit_btn.setText("上传照片");
					
					
					
				}

			}

		}
	}

	
	/**
	 * 提交审核
	 * 
	 * 
	 */
	class TaskImproveSale extends AsyncTask<String, Integer, String> {
		/**
		 * Response parts: [0] status code, [1] message.
		 */
		String[] initResult;

		// 任务执行之前的准备
		@Override
		protected void onPreExecute() {
			Property.Dialog(PersonalTypePhotographActivity.this);

		}

		// 执行主要方法
		@Override
		protected String doInBackground(String... params) {
			// Blocking request with code 23, built from the taskImproveSale array.
			initResult = CustomerHttpClient.getResObject(23,
					Property.URLSTRING, ImproveSaleRequest.improveSaleRequest(params),
					PersonalTypePhotographActivity.this,
					"WPOS_商户_销售提额");
			return "1";

		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		// 任务执行完后的工作
		@Override
		protected void onPostExecute(String result) {
			//上传完毕，不管怎么样都需要将dialog消失，之后再进行相关处理
			Property.dialog.dismiss();
			if (initResult != null) {
				// Success clears the saved card number, deletes this type's photos, resets slot
				// flags and the group flag, then opens the detail screen with CLEAR_TOP.
				if (initResult[0].equals("0000")) {
					//提交审核成功，一方面将提额页面可照信用卡号清空，另外将拍摄好的照片删除，最后保存有拍摄照片都删除了的信息
					//信用卡号及照片的保存只在未成功上传之前需要保存
					if(type==0){
						Property.creditCard0="";//删除保存的信息
					}else if(type==3){
						Property.creditCard3="";//删除保存的信息
					}
					//将拍摄照片删除
					for(int i=1;i<=number;i++){
						String photoName = photoDir+photoPre+i+".jpg";
						Tools.delFile(photoName);
						Property.personalTypeUploadState.get(type).put(i, false);
					}
					//将上传照片组地址删除
					setZhaoPianZhongJianURL("0");
					Intent intent = new Intent(
							PersonalTypePhotographActivity.this,
							IncreaseAmountDetail_NEWActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				
				} else if (initResult[0].equals("0019")) {
					// session不存在或者时间已经过期
					Property.printToast(PersonalTypePhotographActivity.this,
							initResult[1], 5000);
					// Session-expired code: sends the user to login and finishes the main activity
					// if it exists.
					Intent intent = new Intent(PersonalTypePhotographActivity.this,
							LoginActivity.class);
					startActivity(intent);
					 if (MainActivity.mainActivity != null) {
						 MainActivity.mainActivity.finish();
					 }
					finish();
				} else {
					// 失败提示说明
					Property.Dialogs(PersonalTypePhotographActivity.this,
							initResult[1]);
				}
			}
		}

		@Override
		protected void onCancelled() {
			// Dismisses the shared dialog when the task is cancelled as well.
			Property.dialog.dismiss();
		}
	}

	/**
	 * 说明失败原因等
	 */
	public void showFailReasons() {
		//查看提额失败原因
		View v1 = getLayoutInflater().inflate(
				R.layout.alert_dialog_list, null);
		// The list shows histroyList through MyAdapter.
		ListView alert_dialog_list = (ListView) v1
				.findViewById(R.id.alert_dialog_list);
		MyAdapter myAdapter=new MyAdapter();
		alert_dialog_list.setAdapter(myAdapter);
		

			final Dialog dialog = new Dialog(this,
					R.style.dialog);
			dialog.setContentView(v1);
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);

			 // Tapping anywhere on the dialog content closes it.
			 v1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			    
	}
	
	/**
	 * Rows come from histroyList; getItem and getItemId return fixed values, and getView inflates
	 * a new row on every call.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return histroyList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			   View v = getLayoutInflater().inflate(R.layout.auditresults_item, null);
			   TextView auditresults_item_text_why=(TextView) v.findViewById(R.id.auditresults_item_text_why);
			   TextView auditresults_item_text_advice=(TextView) v.findViewById(R.id.auditresults_item_text_advice);
			   auditresults_item_text_why.setText(histroyList.get(position).getWhy());
			   auditresults_item_text_advice.setText(histroyList.get(position).getAdvice());
			return v;
		}
		
	}

	/**
	 * 显示示例图片
	 */
	public void showPhotoRequire() {
		View v1 = getLayoutInflater().inflate(
				R.layout.ask_alert_dialogs,
				null);
		TextView ask_title = (TextView) v1.findViewById(R.id.ask_title);
		// Drops the last four characters, the count suffix, e.g. "工作证件照【3张】" becomes "工作证件照".
		ask_title.setText(titleName.substring(0, titleName.length()-4));//若传过来有【1张】，则不显示
		TextView ask_text = (TextView) v1.findViewById(R.id.ask_text);
		LinearLayout linearLayout1 = (LinearLayout)v1.findViewById(R.id.linearLayout1);
		LinearLayout linearLayout2 = (LinearLayout)v1.findViewById(R.id.linearLayout2);
		switch (type) {
		case 0:
			ask_text.setText(R.string.credit_card);
			linearLayout1.setBackgroundResource(R.drawable.credit_card);
			// Resource 0 clears the second layout's background; every case shows a single sample
			// image.
			linearLayout2.setBackgroundResource(0);
			
			break;
		case 1:
			ask_text.setText(R.string.driving_card);
			linearLayout1.setBackgroundResource(R.drawable.driving_card);
			linearLayout2.setBackgroundResource(0);
			break;
		case 2:
			ask_text.setText(R.string.work_card);
			linearLayout1.setBackgroundResource(R.drawable.work_card);
			linearLayout2.setBackgroundResource(0);
			break;
		case 3:
			ask_text.setText(R.string.vip_credit_card);
			linearLayout1.setBackgroundResource(R.drawable.vip_credit_card);
			linearLayout2.setBackgroundResource(0);
			break;
		case 4:
			ask_text.setText(R.string.house_owner_card);
			linearLayout1.setBackgroundResource(R.drawable.house_owner_card);
			linearLayout2.setBackgroundResource(0);
			break;
		case 5:
			ask_text.setText(R.string.credit_report);
			linearLayout1.setBackgroundResource(R.drawable.credit_report);
			linearLayout2.setBackgroundResource(0);
			break;
		case 6:
			ask_text.setText(R.string.loan_report);
			linearLayout1.setBackgroundResource(R.drawable.loan_report);
			linearLayout2.setBackgroundResource(0);
			break;

		default:
			break;
		}
		Button ask_btn = (Button) v1.findViewById(R.id.ask_btn);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(v1);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		ask_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		v1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		

		
	}
	/**
	 * 获得运行内存（单位MB）
	 */
	private Double getAvailMemory() {// 获取android当前可用内存大小
		double availMb;
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// 将获取的内存大小规格化
		String sizeText= Formatter.formatFileSize(getBaseContext(), mi.availMem).replace(',', '.');
		if(sizeText.substring(sizeText.length()-2, sizeText.length()).equals("GB")){//若为G
			availMb=Double.parseDouble(sizeText.substring(0, sizeText.length()-2))*1000;
			
			Log.e("如果是GB", "如果是GB"+availMb);
		}else{
			availMb=Double.parseDouble(sizeText.substring(0, sizeText.length()-2));
			Log.e("如果不是GB", "如果不是GB"+availMb);
		}
		
		return availMb;
	}
	/**
	 * 判断手机内存剩余是否满足最小大小（单位MB）
	 * @param minMemory
	 */
	public boolean isMemoryEnough(int minMemory){
		// Returns false only when the figure is strictly below minMemory; exactly 30 passes.
		double availMemory = getAvailMemory();
		if(availMemory<minMemory){
			return false;
		}else{
			return true;
		}
	}



}
