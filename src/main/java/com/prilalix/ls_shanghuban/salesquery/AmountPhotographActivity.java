/*
 * Lets a merchant photograph one licence picture and two groups of six site and goods pictures.
 * Each picture is stored as a fixed-name JPEG in a folder named after the phone number, and its
 * slot shows a 90×80 thumbnail. onCreate binds the views, then init builds the folder and
 * defultShow fills every slot from files already on disk. A tap on a slot saves its label to
 * preferences and launches the system camera aimed at that slot's file; onActivityResult reads the
 * label back, checks the file exists and hands it to showPhotoAndThread, which records the path in
 * the shared Property.listStrings and Property.state. Within each group, showing slot n unlocks
 * slot n+1, so slots open in order.
 */
package com.prilalix.ls_shanghuban.salesquery;

import com.prilalix.ls_shanghuban.tools.Tools;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.qdpayplugin.tools.PublicImageChange;
import com.prilalix.ls_shanghuban.main.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles clicks for every button, photo slot and sample label itself; onClick tells the views
 * apart by id.
 */
public class AmountPhotographActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Set to the newest instance in onCreate and keeps that reference until another onCreate
	 * replaces it.
	 */
	public static AmountPhotographActivity amountPhotographActivity;
	Button selectpicture_back, selectpicture_sure_btn,
			selectpicture_checkphotoupload_btn;
	/**
	 * Thirteen photo slots: one licence slot plus six site and six goods slots. Slots 2–6 of each
	 * group start disabled and are unlocked one at a time by setonclick and onActivityResult.
	 */
	ImageView selectpicture_businesslicence_img1, selectpicture_placebusiness_img1,
			selectpicture_placebusiness_img2, selectpicture_placebusiness_img3,
			selectpicture_placebusiness_img4, selectpicture_placebusiness_img5,
			selectpicture_placebusiness_img6, selectpicture_businessshop_img1,
			selectpicture_businessshop_img2, selectpicture_businessshop_img3,
			selectpicture_businessshop_img4, selectpicture_businessshop_img5,
			selectpicture_businessshop_img6;
	/**
	 * Sample labels; tapping one opens example pictures through showShiliDialog.
	 */
	TextView shili1, shili2, shili3;
	
	public final int SYSPHOTOH = 0x000; //使用系统相册
	public final int PHOTOHRAPH = 0x001; //拍照
	/**
	 * Set once in init. Every slot path in defultShow and the camera target in goPhoto are built
	 * from it, so it must be set before either runs.
	 */
	String PHOTO_DIR = "";
	String photoFileName = "";
	/**
	 * Slot label such as "经营场所3". It is saved to preferences before the camera opens and compared
	 * verbatim in onActivityResult, so the labels written in onClick and those tested there must
	 * match exactly.
	 */
	String phoneType = "";
	/**
	 * Full paths of the thirteen slot files, filled by defultShow. Their file names must equal the
	 * base names onClick passes to goPhoto, or a capture lands in a file no slot reads.
	 */
	String YingYeZhiZhaoA = "", JingYingChangSuo1 = "",JingYingChangSuo2 = "",
			JingYingChangSuo3 = "",JingYingChangSuo4 = "",JingYingChangSuo5 = "",
			JingYingChangSuo6 = "",JingYingDeShangPin1 = "",JingYingDeShangPin2 = "",
			JingYingDeShangPin3 = "",JingYingDeShangPin4 = "",
			JingYingDeShangPin5 = "",JingYingDeShangPin6 = "";
	/**
	 * Per group, set to 1 when allShow or showrules draws that group straight from disk and 0 when
	 * it goes through imageViewShow.
	 */
	int yyzzType = 0;
	int jycsType = 0;
	int jydspType = 0;
	Intent intent;
	
	/**
	 * Set to 1 by imageViewShow when a matching list entry has a true state flag, chosen by the
	 * group word in the file name.
	 */
	int yyzzType1 = 0;
	int jycsType1 = 0;
	int jydspType1 = 0;
	
	/**
	 * Holds a full-size decode only while a thumbnail is cut from it; showPhoto and
	 * showPhotoAndThread recycle and clear it straight after.
	 */
	Bitmap currentBitmap;//压缩图片
	/**
	 * Chooses which groups showrules checks against Property.state. "全部" (the default) or an empty
	 * value means all three groups. It is replaced from userInfoBean only when the audit flag is
	 * "-1".
	 */
	String chongPaiZhaoPian = "全部";
	/**
	 * True once the upload page is opened, so onResume redraws the slots on return. goPhoto sets
	 * it false so that coming back from the camera does not redraw everything.
	 */
	boolean isEnterPhotoUpload = false;
	
	//计时器
	public static Timer timer;
	public static TimerTask task;
	
	/**
	 * Sent as the "uploadtype" extra when the upload page is opened.
	 */
	String uploadtype = "businessLicence";
	
	/**
	 * Static and rewritten from preferences by init and showPhotoAndThread. It names the photo
	 * folder, so init reads it before building PHOTO_DIR.
	 */
	static String phoneNumber = "";
	
	/**
	 * Reloaded from preferences after each capture and copied into Property.userInfo together with
	 * the user number.
	 */
	static String fangwenpingzheng;//访问凭证
	static String yonghubianhao;//用户编号
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws when the feature
		// is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.amountphotograph);
		amountPhotographActivity = this;
		// setButton has to run before init, because init's defultShow draws into the views that
		// setButton looks up.
		setButton();
		init();
	}
	
	/**************************************
	 *功    能：布局中控件初始化
	 **************************************
	 */
	public void setButton(){
		selectpicture_back = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.selectpicture_back);
		
		selectpicture_businesslicence_img1 = (ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.selectpicture_businesslicence_img1);
		selectpicture_placebusiness_img1 = (ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.selectpicture_placebusiness_img1);
		selectpicture_placebusiness_img2 = (ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.selectpicture_placebusiness_img2);
		selectpicture_placebusiness_img3 = (ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.selectpicture_placebusiness_img3);
		selectpicture_placebusiness_img4 = (ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.selectpicture_placebusiness_img4);
		selectpicture_placebusiness_img5 = (ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.selectpicture_placebusiness_img5);
		selectpicture_placebusiness_img6 = (ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.selectpicture_placebusiness_img6);
		selectpicture_businessshop_img1 = (ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.selectpicture_businessshop_img1);
		selectpicture_businessshop_img2 = (ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.selectpicture_businessshop_img2);
		selectpicture_businessshop_img3 = (ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.selectpicture_businessshop_img3);
		selectpicture_businessshop_img4 = (ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.selectpicture_businessshop_img4);
		selectpicture_businessshop_img5 = (ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.selectpicture_businessshop_img5);
		selectpicture_businessshop_img6 = (ImageView) findViewById(com.prilalix.ls_shanghuban.main.R.id.selectpicture_businessshop_img6);
		
		selectpicture_sure_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.selectpicture_sure_btn);
		selectpicture_checkphotoupload_btn = (Button) findViewById(com.prilalix.ls_shanghuban.main.R.id.selectpicture_checkphotoupload_btn);
		shili1 = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.shili1);
		shili2 = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.shili2);
		shili3 = (TextView) findViewById(com.prilalix.ls_shanghuban.main.R.id.shili3);
		
		selectpicture_back.setOnClickListener(this);
		
		selectpicture_businesslicence_img1.setOnClickListener(this);
		selectpicture_placebusiness_img1.setOnClickListener(this);
		selectpicture_placebusiness_img2.setOnClickListener(this);
		selectpicture_placebusiness_img3.setOnClickListener(this);
		selectpicture_placebusiness_img4.setOnClickListener(this);
		selectpicture_placebusiness_img5.setOnClickListener(this);
		selectpicture_placebusiness_img6.setOnClickListener(this);
		selectpicture_businessshop_img1.setOnClickListener(this);
		selectpicture_businessshop_img2.setOnClickListener(this);
		selectpicture_businessshop_img3.setOnClickListener(this);
		selectpicture_businessshop_img4.setOnClickListener(this);
		selectpicture_businessshop_img5.setOnClickListener(this);
		// Every slot gets the listener, but slots 2–6 of each group are disabled next. They take
		// taps only after setonclick or onActivityResult enables them.
		selectpicture_businessshop_img6.setOnClickListener(this);
		
		//设置不可点击样式
		selectpicture_placebusiness_img2.setEnabled(false);
		selectpicture_placebusiness_img3.setEnabled(false);
		selectpicture_placebusiness_img4.setEnabled(false);
		selectpicture_placebusiness_img5.setEnabled(false);
		selectpicture_placebusiness_img6.setEnabled(false);
		
		selectpicture_businessshop_img2.setEnabled(false);
		selectpicture_businessshop_img3.setEnabled(false);
		selectpicture_businessshop_img4.setEnabled(false);
		selectpicture_businessshop_img5.setEnabled(false);
		selectpicture_businessshop_img6.setEnabled(false);
		
		selectpicture_sure_btn.setOnClickListener(this);
		selectpicture_checkphotoupload_btn.setOnClickListener(this);
		shili1.setOnClickListener(this);
		shili2.setOnClickListener(this);
		shili3.setOnClickListener(this);
	}
	
	/**************************************
	 *功    能：初始化图片存放文件夹
	 **************************************
	 */
	public void init(){
		//读取当前登陆用户手机号
		SharedPreferences sharedatas = getSharedPreferences("datas", MODE_PRIVATE);
		// An empty stored number leaves Property.userInfo as it is but still goes into the folder
		// name. The path then becomes ".../DCIM/Camera/./10000010006", which resolves to
		// ".../DCIM/Camera/10000010006".
		phoneNumber = sharedatas.getString("phoneNumber", "");
		if(!phoneNumber.equals("")){
			Property.userInfo.setPhoneNumber(phoneNumber);
		}
		
		//创建手机号目录，存储照片
		Property.PHOTO_DIR = PHOTO_DIR = Environment
				.getExternalStorageDirectory() + "/DCIM/Camera/" + "." + phoneNumber + 
				"/10000010006";
		// Both this field and Property.PHOTO_DIR hold the same path. mkdirs also creates any
		// missing parent folders, and an existing folder is left untouched.
		try {
			File files = new File(PHOTO_DIR);
			if (!files.exists()) {
				files.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 判断审核状态显示
		if(Property.userInfoBean.getAudit_identified().equals("-1")){
			//审核未通过显示要重拍照片，其他状态默认显示全部
			chongPaiZhaoPian = Property.userInfoBean.getChongPaiZhaoPian();
		}
		// 设置样式
		defultShow();
	}
	
	/**************************************
	 *功    能：执行页面恢复功能
	 **************************************
	 */
	@Override
	public void onResume(){
		// onResume also runs right after onCreate. Because isEnterPhotoUpload starts false, the
		// first draw comes only from init. Android calls onActivityResult just before onResume, so
		// a fresh capture is already drawn when this runs.
		super.onResume();
		// 判断审核状态显示
		if(Property.userInfoBean.getAudit_identified().equals("-1")){
			//审核未通过显示要重拍照片，其他状态默认显示全部
			chongPaiZhaoPian = Property.userInfoBean.getChongPaiZhaoPian();
		}
		// Runs on every resume, before the optional redraw below.
		delUploadPhotoData();
		
		Log.e("审核状态："+Property.userInfoBean.getAudit_identified(), 
				"重拍照片："+chongPaiZhaoPian);
		// 判断是否是从上传页面返回刷新UI
		if(isEnterPhotoUpload){
			// 刷新样式
			defultShow();
		}
	}
	
	/**************************************
	 *功    能：图片地址设置
	 **************************************
	 */
	public void defultShow() {
		// 文件存放集合
		Property.listStrings = readListStrings();
		
		// 营业执照照片
		YingYeZhiZhaoA = PHOTO_DIR + "/" + "businessLicence_businessLicence_1.jpg";
		// 经营场所照片
		JingYingChangSuo1 = PHOTO_DIR + "/" + "businessLicence_scence_1.jpg";
		// Names follow group_kind_index.jpg. For example, site slot 3 resolves to PHOTO_DIR +
		// "/businessLicence_scence_3.jpg", the same file goPhoto targets when site slot 3 is
		// tapped.
		JingYingChangSuo2 = PHOTO_DIR + "/" + "businessLicence_scence_2.jpg";
		JingYingChangSuo3 = PHOTO_DIR + "/" + "businessLicence_scence_3.jpg";
		JingYingChangSuo4 = PHOTO_DIR + "/" + "businessLicence_scence_4.jpg";
		JingYingChangSuo5 = PHOTO_DIR + "/" + "businessLicence_scence_5.jpg";
		JingYingChangSuo6 = PHOTO_DIR + "/" + "businessLicence_scence_6.jpg";
		// 经营的商品照片
		JingYingDeShangPin1 = PHOTO_DIR + "/" + "businessLicence_merchandise_1.jpg";
		JingYingDeShangPin2 = PHOTO_DIR + "/" + "businessLicence_merchandise_2.jpg";
		JingYingDeShangPin3 = PHOTO_DIR + "/" + "businessLicence_merchandise_3.jpg";
		JingYingDeShangPin4 = PHOTO_DIR + "/" + "businessLicence_merchandise_4.jpg";
		JingYingDeShangPin5 = PHOTO_DIR + "/" + "businessLicence_merchandise_5.jpg";
		JingYingDeShangPin6 = PHOTO_DIR + "/" + "businessLicence_merchandise_6.jpg";
		
		// The paths must be set before allShow reads them. The list is reloaded first, so
		// Property.listStrings reflects the saved record before any slot is drawn.
		allShow();
	}
	
	/**************************************
	 *功    能：样式设置
	 **************************************
	 */
	public void allShow() {
		// 营业执照照片
		yyzzType = 1;
		// allShow draws every slot straight from disk with showPhoto and never consults
		// Property.state. A missing file leaves its slot as it was.
		showPhoto(YingYeZhiZhaoA, selectpicture_businesslicence_img1);
		
		// 经营场所6张照片
		jycsType = 1;
		// Drawing slots 1 to 6 in order lets each present file unlock its successor. For example,
		// if site 1 and 2 exist but 3 does not, slot 3 ends up enabled with the clickable
		// background and slots 4–6 stay disabled.
		showPhoto(JingYingChangSuo1, selectpicture_placebusiness_img1);
		showPhoto(JingYingChangSuo2, selectpicture_placebusiness_img2);
		showPhoto(JingYingChangSuo3, selectpicture_placebusiness_img3);
		showPhoto(JingYingChangSuo4, selectpicture_placebusiness_img4);
		showPhoto(JingYingChangSuo5, selectpicture_placebusiness_img5);
		showPhoto(JingYingChangSuo6, selectpicture_placebusiness_img6);
		
		// 经营的商品6张照片
		jydspType = 1;
		showPhoto(JingYingDeShangPin1, selectpicture_businessshop_img1);
		showPhoto(JingYingDeShangPin2, selectpicture_businessshop_img2);
		showPhoto(JingYingDeShangPin3, selectpicture_businessshop_img3);
		showPhoto(JingYingDeShangPin4, selectpicture_businessshop_img4);
		showPhoto(JingYingDeShangPin5, selectpicture_businessshop_img5);
		showPhoto(JingYingDeShangPin6, selectpicture_businessshop_img6);
	}
	
	/**************************************
	 *功    能：各个样式规则
	 **************************************
	 */
	public void showrules() {
		// Groups named by chongPaiZhaoPian go through imageViewShow, which consults
		// Property.state; the other groups are drawn directly. For example, "场所" checks only the
		// six site slots while the licence and goods slots are shown as stored. A value matching
		// no branch changes nothing.
		if (chongPaiZhaoPian.equals("全部") || chongPaiZhaoPian.equals("")) {
			yyzzType = 0;
			imageViewShow(YingYeZhiZhaoA, selectpicture_businesslicence_img1, 0);

			jycsType = 0;
			imageViewShow(JingYingChangSuo1, selectpicture_placebusiness_img1, 1);
			imageViewShow(JingYingChangSuo2, selectpicture_placebusiness_img2, 1);
			imageViewShow(JingYingChangSuo3, selectpicture_placebusiness_img3, 1);
			imageViewShow(JingYingChangSuo4, selectpicture_placebusiness_img4, 1);
			imageViewShow(JingYingChangSuo5, selectpicture_placebusiness_img5, 1);
			imageViewShow(JingYingChangSuo6, selectpicture_placebusiness_img6, 1);

			jydspType = 0;
			imageViewShow(JingYingDeShangPin1, selectpicture_businessshop_img1, 2);
			imageViewShow(JingYingDeShangPin2, selectpicture_businessshop_img2, 2);
			imageViewShow(JingYingDeShangPin3, selectpicture_businessshop_img3, 2);
			imageViewShow(JingYingDeShangPin4, selectpicture_businessshop_img4, 2);
			imageViewShow(JingYingDeShangPin5, selectpicture_businessshop_img5, 2);
			imageViewShow(JingYingDeShangPin6, selectpicture_businessshop_img6, 2);
		} else if (chongPaiZhaoPian.equals("营业执照")) {
			yyzzType = 0;
			imageViewShow(YingYeZhiZhaoA, selectpicture_businesslicence_img1, 0);

			jycsType = 1;
			showPhoto(JingYingChangSuo1, selectpicture_placebusiness_img1);
			showPhoto(JingYingChangSuo2, selectpicture_placebusiness_img2);
			showPhoto(JingYingChangSuo3, selectpicture_placebusiness_img3);
			showPhoto(JingYingChangSuo4, selectpicture_placebusiness_img4);
			showPhoto(JingYingChangSuo5, selectpicture_placebusiness_img5);
			showPhoto(JingYingChangSuo6, selectpicture_placebusiness_img6);

			jydspType = 1;
			showPhoto(JingYingDeShangPin1, selectpicture_businessshop_img1);
			showPhoto(JingYingDeShangPin2, selectpicture_businessshop_img2);
			showPhoto(JingYingDeShangPin3, selectpicture_businessshop_img3);
			showPhoto(JingYingDeShangPin4, selectpicture_businessshop_img4);
			showPhoto(JingYingDeShangPin5, selectpicture_businessshop_img5);
			showPhoto(JingYingDeShangPin6, selectpicture_businessshop_img6);
		} else if (chongPaiZhaoPian.equals("场所")) {
			yyzzType = 1;
			showPhoto(YingYeZhiZhaoA, selectpicture_businesslicence_img1);

			jycsType = 0;
			imageViewShow(JingYingChangSuo1, selectpicture_placebusiness_img1, 1);
			imageViewShow(JingYingChangSuo2, selectpicture_placebusiness_img2, 1);
			imageViewShow(JingYingChangSuo3, selectpicture_placebusiness_img3, 1);
			imageViewShow(JingYingChangSuo4, selectpicture_placebusiness_img4, 1);
			imageViewShow(JingYingChangSuo5, selectpicture_placebusiness_img5, 1);
			imageViewShow(JingYingChangSuo6, selectpicture_placebusiness_img6, 1);

			jydspType = 1;
			showPhoto(JingYingDeShangPin1, selectpicture_businessshop_img1);
			showPhoto(JingYingDeShangPin2, selectpicture_businessshop_img2);
			showPhoto(JingYingDeShangPin3, selectpicture_businessshop_img3);
			showPhoto(JingYingDeShangPin4, selectpicture_businessshop_img4);
			showPhoto(JingYingDeShangPin5, selectpicture_businessshop_img5);
			showPhoto(JingYingDeShangPin6, selectpicture_businessshop_img6);
		} else if (chongPaiZhaoPian.equals("商品")) {
			yyzzType = 1;
			showPhoto(YingYeZhiZhaoA, selectpicture_businesslicence_img1);

			jycsType = 1;
			showPhoto(JingYingChangSuo1, selectpicture_placebusiness_img1);
			showPhoto(JingYingChangSuo2, selectpicture_placebusiness_img2);
			showPhoto(JingYingChangSuo3, selectpicture_placebusiness_img3);
			showPhoto(JingYingChangSuo4, selectpicture_placebusiness_img4);
			showPhoto(JingYingChangSuo5, selectpicture_placebusiness_img5);
			showPhoto(JingYingChangSuo6, selectpicture_placebusiness_img6);

			jydspType = 0;
			imageViewShow(JingYingDeShangPin1, selectpicture_businessshop_img1, 2);
			imageViewShow(JingYingDeShangPin2, selectpicture_businessshop_img2, 2);
			imageViewShow(JingYingDeShangPin3, selectpicture_businessshop_img3, 2);
			imageViewShow(JingYingDeShangPin4, selectpicture_businessshop_img4, 2);
			imageViewShow(JingYingDeShangPin5, selectpicture_businessshop_img5, 2);
			imageViewShow(JingYingDeShangPin6, selectpicture_businessshop_img6, 2);
		}
	}
	
	/**************************************
	 *功    能：照片显示处理流程
	 **************************************
	 */
	public void imageViewShow(String imgPath, ImageView imageView, int type) {
		// Nothing happens if the file is missing. Otherwise every list entry equal to the path is
		// handled, so a path listed twice is processed twice.
		if (fileIsExists(imgPath)) {
			for (int j = 0; j < Property.listStrings.size(); j++) {
				if (Property.listStrings.get(j).equals(imgPath)) {
					Log.e("j  " + j
							+ " state "
							+ String.valueOf(Property.state.get(Integer
									.valueOf(j))), "listStrings:"
							+ Property.listStrings.get(j) + " imgPath "
							+ imgPath);
					// A missing flag is stored as false first, so unboxing it in the next check
					// cannot meet null.
					if (Property.state.get(j) == null) {
						Property.state.put(j, false);
					}
					// A true flag sets the matching group's type1 field, treating the
					// businessLicence and leaseAgreement prefixes alike, and then draws the photo.
					// A false flag leaves the slot undrawn and reveals the upload-check button.
					if (Property.state.get(j)) {
						//根据不同的图片不同的参数，判断逻辑
						if(Property.listStrings.get(j).contains("businessLicence_businessLicence")){
							yyzzType1 = 1;
						}else if(Property.listStrings.get(j).contains("businessLicence_merchandise")){
							jydspType1 = 1;
						}else if(Property.listStrings.get(j).contains("businessLicence_scence")){
							jycsType1 = 1;
						}else if(Property.listStrings.get(j).contains("leaseAgreement_leaseAgreement")){
							yyzzType1 = 1;
						}else if(Property.listStrings.get(j).contains("leaseAgreement_merchandise")){
							jydspType1 = 1;
						}else if(Property.listStrings.get(j).contains("leaseAgreement_scence")){
							jycsType1 = 1;
						}
						showPhoto(imgPath, imageView);
					} else {
						selectpicture_checkphotoupload_btn.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	
	/**************************************
	 *功    能：禁用当前图片，启用该组第一张图片
	 **************************************
	 */
	public void noCliockShowPhoto(ImageView imageView, int type) {
		// Type 1 disables the given view and re-enables site slot 1 with the clickable background;
		// type 2 does the same for goods slot 1. Any other value only logs.
		Log.e("AmountPhotographActivity", "noCliockShowPhoto" + type);
		if (type == 1) {
			imageView.setEnabled(false);
			selectpicture_placebusiness_img1.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_placebusiness_img1.setEnabled(true);
		} else if (type == 2) {
			imageView.setEnabled(false);
			selectpicture_businessshop_img1
					.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_businessshop_img1.setEnabled(true);
		}
	}
	
	/**************************************
	 *功    能：不显示图片
	 **************************************
	 */
	public void noShowPhoto(ImageView imageView) {
		// Clears the thumbnail and restores the default empty background.
		imageView.setImageBitmap(null);
		imageView.setBackgroundResource(R.drawable.amount_photograph_background1);
	}
	
	/**************************************
	 *功    能：设置下一张图片可点击
	 **************************************
	 */
	public void setonclick(ImageView imageView) {
		// Maps a slot to its successor in the same group by view id: site 1→2 … 5→6 and goods 1→2
		// … 5→6. Slot 6 of each group, the licence slot and any other view unlock nothing.
		Log.e("imageView", "imageView " + imageView.getId());
		if (imageView.getId() == com.prilalix.ls_shanghuban.main.R.id.selectpicture_placebusiness_img1) {
			Log.e("imageView", "selectpicture_placebusiness_img1 ");
			selectpicture_placebusiness_img2
					.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_placebusiness_img2.setEnabled(true);
		} else if (imageView.getId() == com.prilalix.ls_shanghuban.main.R.id.selectpicture_placebusiness_img2) {
			selectpicture_placebusiness_img3
					.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_placebusiness_img3.setEnabled(true);
		} else if (imageView.getId() == com.prilalix.ls_shanghuban.main.R.id.selectpicture_placebusiness_img3) {
			selectpicture_placebusiness_img4
					.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_placebusiness_img4.setEnabled(true);
		} else if (imageView.getId() == com.prilalix.ls_shanghuban.main.R.id.selectpicture_placebusiness_img4) {
			selectpicture_placebusiness_img5
					.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_placebusiness_img5.setEnabled(true);
		} else if (imageView.getId() == com.prilalix.ls_shanghuban.main.R.id.selectpicture_placebusiness_img5) {
			selectpicture_placebusiness_img6
					.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_placebusiness_img6.setEnabled(true);
		} else if (imageView.getId() == com.prilalix.ls_shanghuban.main.R.id.selectpicture_businessshop_img1) {
			selectpicture_businessshop_img2
					.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_businessshop_img2.setEnabled(true);
		} else if (imageView.getId() == com.prilalix.ls_shanghuban.main.R.id.selectpicture_businessshop_img2) {
			selectpicture_businessshop_img3
					.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_businessshop_img3.setEnabled(true);
		} else if (imageView.getId() == com.prilalix.ls_shanghuban.main.R.id.selectpicture_businessshop_img3) {
			selectpicture_businessshop_img4
					.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_businessshop_img4.setEnabled(true);
		} else if (imageView.getId() == com.prilalix.ls_shanghuban.main.R.id.selectpicture_businessshop_img4) {
			selectpicture_businessshop_img5
					.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_businessshop_img5.setEnabled(true);
		} else if (imageView.getId() == com.prilalix.ls_shanghuban.main.R.id.selectpicture_businessshop_img5) {
			selectpicture_businessshop_img6
					.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_businessshop_img6.setEnabled(true);
		}
	}

	/**************************************
	 *功    能：显示图片
	 **************************************
	 */
	@SuppressWarnings("deprecation")
	public void showPhoto(String imgPath, ImageView imageView) {
		// A missing file is skipped entirely, so the slot keeps its state. A present file unlocks
		// the next slot and enables this one, even if decoding then fails.
		if (fileIsExists(imgPath)) {
			setonclick(imageView);
			imageView.setEnabled(true);
			
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(imgPath);
				// Decodes at full size but keeps only a 90×80 thumbnail on the view. The large
				// bitmap is recycled at once to limit memory use.
				currentBitmap = BitmapFactory.decodeStream(fis);
		        setBackground(imageView);
		        imageView.setImageBitmap(ThumbnailUtils
		        		.extractThumbnail(currentBitmap, 90, 80));
		        
		        if (currentBitmap != null && !currentBitmap.isRecycled()) {
		        	currentBitmap.recycle();
		        	currentBitmap = null;
		        }
		        
		        if (fis != null) {
		        	fis.close();
		        }
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				Property.printToast(this, "由于手机内存不足，未做处理", 5000);
			} finally {
				// The stream may already have been closed in the try. Closing a closed stream has
				// no effect, so this close only matters when an exception skipped the first one.
				Tools.closeQuietly(fis);
			}
		}
	}
	
	/**************************************
	 *功    能：按钮点击事件
	 **************************************
	 */
	@Override
	public void onClick(View v) {
		// Slot taps store a label in phoneType and pass the matching base file name to goPhoto.
		// Sample labels open example pictures: shili2 passes two drawables, while the others pass
		// one drawable and 0.
		switch (v.getId()) {
		case com.prilalix.ls_shanghuban.main.R.id.selectpicture_back:
			finish();
			break;
		case com.prilalix.ls_shanghuban.main.R.id.shili1:
			showShiliDialog(com.prilalix.ls_shanghuban.main.R.drawable.shili_yingyezhizhao, 0);
			break;
		case com.prilalix.ls_shanghuban.main.R.id.selectpicture_businesslicence_img1:
			//照片不同文件编号处理
			phoneType = "营业执照";
			goPhoto("businessLicence_businessLicence_1");
			break;
		case com.prilalix.ls_shanghuban.main.R.id.shili2:
			showShiliDialog(com.prilalix.ls_shanghuban.main.R.drawable.shili_mentouzhao,
					com.prilalix.ls_shanghuban.main.R.drawable.shili_renzaishouyin);
			break;
		case com.prilalix.ls_shanghuban.main.R.id.selectpicture_placebusiness_img1:
			phoneType = "经营场所1";
			goPhoto("businessLicence_scence_1");
			break;
		case com.prilalix.ls_shanghuban.main.R.id.selectpicture_placebusiness_img2:
			phoneType = "经营场所2";
			goPhoto("businessLicence_scence_2");
			break;
		case com.prilalix.ls_shanghuban.main.R.id.selectpicture_placebusiness_img3:
			phoneType = "经营场所3";
			goPhoto("businessLicence_scence_3");
			break;
		case com.prilalix.ls_shanghuban.main.R.id.selectpicture_placebusiness_img4:
			phoneType = "经营场所4";
			goPhoto("businessLicence_scence_4");
			break;
		case com.prilalix.ls_shanghuban.main.R.id.selectpicture_placebusiness_img5:
			phoneType = "经营场所5";
			goPhoto("businessLicence_scence_5");
			break;
		case com.prilalix.ls_shanghuban.main.R.id.selectpicture_placebusiness_img6:
			phoneType = "经营场所6";
			goPhoto("businessLicence_scence_6");
			break;
		case com.prilalix.ls_shanghuban.main.R.id.shili3:
			showShiliDialog(com.prilalix.ls_shanghuban.main.R.drawable.shili_dianneizhao, 0);
			break;
		case com.prilalix.ls_shanghuban.main.R.id.selectpicture_businessshop_img1:
			phoneType = "经营的商品1";
			goPhoto("businessLicence_merchandise_1");
			break;
		case com.prilalix.ls_shanghuban.main.R.id.selectpicture_businessshop_img2:
			phoneType = "经营的商品2";
			goPhoto("businessLicence_merchandise_2");
			break;
		case com.prilalix.ls_shanghuban.main.R.id.selectpicture_businessshop_img3:
			phoneType = "经营的商品3";
			goPhoto("businessLicence_merchandise_3");
			break;
		case com.prilalix.ls_shanghuban.main.R.id.selectpicture_businessshop_img4:
			phoneType = "经营的商品4";
			goPhoto("businessLicence_merchandise_4");
			break;
		case com.prilalix.ls_shanghuban.main.R.id.selectpicture_businessshop_img5:
			phoneType = "经营的商品5";
			goPhoto("businessLicence_merchandise_5");
			break;
		case com.prilalix.ls_shanghuban.main.R.id.selectpicture_businessshop_img6:
			phoneType = "经营的商品6";
			goPhoto("businessLicence_merchandise_6");
			break;
		case com.prilalix.ls_shanghuban.main.R.id.selectpicture_checkphotoupload_btn:
			// Opens the upload page with uploadtype and sets isEnterPhotoUpload, so onResume
			// redraws the slots on return.
			intent = new Intent(this, BusinessLicenseRegistrationNumberActivity.class);
			intent.putExtra("uploadtype", uploadtype);
			startActivity(intent);
			//设置是否跳转到上传页面的判断
			isEnterPhotoUpload = true;
			break;
		default:
			break;
		}
	}
	
	/**************************************
	 *功    能：进入拍照页面
	 **************************************
	 */
	public void goPhoto(String fileName) {
		// getAvailMemory gives a string such as "1.50 GB" or "512 MB". The last two characters
		// choose the unit, and the rest is parsed as a number of megabytes.
		String availMemory = getAvailMemory();
		Log.e("qqqqqqqqqqq", "qqqqqqqqqqqq " + availMemory);
		double availMb = 0.0;
		if (availMemory
				.substring(
						availMemory.length() - 2,
						availMemory.length()).equals("GB")) {
			// For example, "1.50 GB" gives 1.50 × 1000 = 1500, and "512 MB" gives 512.
			// Double.parseDouble ignores the space left before the unit.
			availMb = Double.parseDouble(availMemory.substring(0,
					availMemory.length() - 2)) * 1000;
			Log.e("如果是GB", "如果是GB" + availMb);
		} else {
			availMb = Double.parseDouble(availMemory.substring(0,
					availMemory.length() - 2));
			Log.e("如果不是GB", "如果不是GB" + availMb);
		}
		// Below 30 the camera is not launched and only a toast appears. For example, 1500 passes
		// and 25 does not.
		if (availMb < 30) {
			Property.printToast(this, "手机内存不足，无法拍摄更多照片，请更换手机拍摄照片", 5000);
		} else {
			// commit writes synchronously. onActivityResult reads the label back from preferences,
			// so it is still known even if this activity was recreated while the camera was open.
			SharedPreferences.Editor sharedata = getSharedPreferences("datas", MODE_PRIVATE).edit();
			sharedata.putString("phoneType", phoneType);
			sharedata.commit();
			// The current list is saved before the camera takes over.
			saveListStrings(Property.listStrings);
			isEnterPhotoUpload = false;
			// For example, "businessLicence_scence_3" becomes "/businessLicence_scence_3.jpg".
			// File(PHOTO_DIR, name) joins it to the folder, giving the same path as
			// JingYingChangSuo3.
			photoFileName = "/" + fileName + ".jpg";
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			File out = new File(PHOTO_DIR, photoFileName);
			Uri uri = Uri.fromFile(out);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// Uses request code 0. onActivityResult does not check the code and relies on the
			// stored label instead.
			startActivityForResult(intent, 0);
		}
	}
	
	/**************************************
	 *功    能：拍照页面返回执行的方法
	 **************************************
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Without mounted external storage, nothing is drawn and only a toast is shown, whatever
		// the camera returned.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Property.printToast(this, "检测到SD卡不可用", 5000);
		} else {
			SharedPreferences sharedata = getSharedPreferences("datas",
					MODE_PRIVATE);
			// The label comes from preferences, so it is the one goPhoto saved. An empty label
			// matches no branch, and an OK result is then ignored.
			phoneType = sharedata.getString("phoneType", "");

			// 拍照成功则显示图片
			if (resultCode == RESULT_OK) {
				// For each label, the expected file must exist; an OK result without the file asks
				// for that photo. On success the next slot in the group is unlocked if still
				// disabled, and then the photo is recorded and drawn.
				if (phoneType.equals("营业执照")) {
					if(!fileIsExists(YingYeZhiZhaoA)){
						Property.printToast(this, "请拍摄营业执照", 5000);
					}else {
						showPhotoAndThread(YingYeZhiZhaoA, selectpicture_businesslicence_img1);
					}
				} else if (phoneType.equals("经营场所1")) {
					if(!fileIsExists(JingYingChangSuo1)){
						Property.printToast(this, "请拍摄经营场所1", 5000);
					}else {
						if (!selectpicture_placebusiness_img2.isEnabled()) {
							selectpicture_placebusiness_img2.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
							selectpicture_placebusiness_img2.setEnabled(true);
						}
						showPhotoAndThread(JingYingChangSuo1, selectpicture_placebusiness_img1);
					}
				} else if (phoneType.equals("经营场所2")) {
					if(!fileIsExists(JingYingChangSuo2)){
						Property.printToast(this, "请拍摄经营场所2", 5000);
					}else {
						if (!selectpicture_placebusiness_img3.isEnabled()) {
							selectpicture_placebusiness_img3.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
							selectpicture_placebusiness_img3.setEnabled(true);
						}
						showPhotoAndThread(JingYingChangSuo2, selectpicture_placebusiness_img2);
					}
				} else if (phoneType.equals("经营场所3")) {
					if(!fileIsExists(JingYingChangSuo3)){
						Property.printToast(this, "请拍摄经营场所3", 5000);
					}else {
						if (!selectpicture_placebusiness_img4.isEnabled()) {
							selectpicture_placebusiness_img4.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
							selectpicture_placebusiness_img4.setEnabled(true);
						}
						showPhotoAndThread(JingYingChangSuo3, selectpicture_placebusiness_img3);
					}
				} else if (phoneType.equals("经营场所4")) {
					if(!fileIsExists(JingYingChangSuo4)){
						Property.printToast(this, "请拍摄经营场所4", 5000);
					}else {
						if (!selectpicture_placebusiness_img5.isEnabled()) {
							selectpicture_placebusiness_img5.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
							selectpicture_placebusiness_img5.setEnabled(true);
						}
						showPhotoAndThread(JingYingChangSuo4, selectpicture_placebusiness_img4);
					}
				} else if (phoneType.equals("经营场所5")) {
					if(!fileIsExists(JingYingChangSuo5)){
						Property.printToast(this, "请拍摄经营场所5", 5000);
					}else {
						if (!selectpicture_placebusiness_img6.isEnabled()) {
							selectpicture_placebusiness_img6.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
							selectpicture_placebusiness_img6.setEnabled(true);
						}
						showPhotoAndThread(JingYingChangSuo5, selectpicture_placebusiness_img5);
					}
				} else if (phoneType.equals("经营场所6")) {
					if(!fileIsExists(JingYingChangSuo6)){
						Property.printToast(this, "请拍摄经营场所6", 5000);
					}else {
						// Slot 6 has no successor, so only the photo is recorded and drawn.
						showPhotoAndThread(JingYingChangSuo6, selectpicture_placebusiness_img6);
					}
				} else if (phoneType.equals("经营的商品1")) {
					if(!fileIsExists(JingYingDeShangPin1)){
						Property.printToast(this, "请拍摄经营商品1", 5000);
					}else {
						if (!selectpicture_businessshop_img2.isEnabled()) {
							selectpicture_businessshop_img2.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
							selectpicture_businessshop_img2.setEnabled(true);
						}
						showPhotoAndThread(JingYingDeShangPin1, selectpicture_businessshop_img1);
					}
				} else if (phoneType.equals("经营的商品2")) {
					if(!fileIsExists(JingYingDeShangPin2)){
						Property.printToast(this, "请拍摄经营商品2", 5000);
					}else {
						if (!selectpicture_businessshop_img3.isEnabled()) {
							selectpicture_businessshop_img3.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
							selectpicture_businessshop_img3.setEnabled(true);
						}
						showPhotoAndThread(JingYingDeShangPin2, selectpicture_businessshop_img2);
					}
				} else if (phoneType.equals("经营的商品3")) {
					if(!fileIsExists(JingYingDeShangPin3)){
						Property.printToast(this, "请拍摄经营商品3", 5000);
					}else {
						if (!selectpicture_businessshop_img4.isEnabled()) {
							selectpicture_businessshop_img4.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
							selectpicture_businessshop_img4.setEnabled(true);
						}
						showPhotoAndThread(JingYingDeShangPin3, selectpicture_businessshop_img3);
					}
				} else if (phoneType.equals("经营的商品4")) {
					if(!fileIsExists(JingYingDeShangPin4)){
						Property.printToast(this, "请拍摄经营商品4", 5000);
					}else {
						if (!selectpicture_businessshop_img5.isEnabled()) {
							selectpicture_businessshop_img5.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
							selectpicture_businessshop_img5.setEnabled(true);
						}
						showPhotoAndThread(JingYingDeShangPin4, selectpicture_businessshop_img4);
					}
				} else if (phoneType.equals("经营的商品5")) {
					if(!fileIsExists(JingYingDeShangPin5)){
						Property.printToast(this, "请拍摄经营商品5", 5000);
					}else {
						if (!selectpicture_businessshop_img6.isEnabled()) {
							selectpicture_businessshop_img6.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
							selectpicture_businessshop_img6.setEnabled(true);
						}
						showPhotoAndThread(JingYingDeShangPin5, selectpicture_businessshop_img5);
					}
				} else if (phoneType.equals("经营的商品6")) {
					if(!fileIsExists(JingYingDeShangPin6)){
						Property.printToast(this, "请拍摄经营商品6", 5000);
					}else {
						showPhotoAndThread(JingYingDeShangPin6, selectpicture_businessshop_img6);
					}
				}
			} else {
				// Any result other than RESULT_OK, such as a cancel, only prompts a retake; the
				// list and slots stay unchanged.
				Property.printToast(this, "请重新拍照", 5000);
			}
		}
	}
	
	/**
	 * Registers a fresh capture and shows it. The path's state flag is reset to false, the list is
	 * saved and the upload-check button shown. The file then goes to PublicImageChange and is
	 * reloaded as a thumbnail, and the stored credentials and phone number are copied into
	 * Property.userInfo.
	 */
	public void showPhotoAndThread(String imgPath, ImageView imageView){
		
		Log.e("showPhotoAndThread", "showPhoto"+imgPath);
		
		// Every existing entry equal to the path gets its flag reset, and the path is appended
		// only when none exists. For example, with list [A, B], recapturing B resets state[1],
		// while capturing C gives [A, B, C] with state[2] = false.
		boolean isHave = false;
		for(int j=0; j<Property.listStrings.size(); j++){
			if(Property.listStrings.get(j).equals(imgPath)){
				Property.listStrings.set(j, imgPath);
				Property.state.put(j, false);
				isHave = true;
			}
		}
		if(!isHave){
			Property.listStrings.add(imgPath);
			// The appended path sits at the last index, and no earlier entry matched it, so this
			// loop sets only that index.
			for(int j=0; j<Property.listStrings.size(); j++){
				if(Property.listStrings.get(j).equals(imgPath)){
					Property.state.put(j, false);
				}
			}
		}
		
		// A list size is never below zero, so the upload-check button becomes visible after every
		// recorded capture.
		if (Property.listStrings.size() >= 0) {
			selectpicture_checkphotoupload_btn.setVisibility(View.VISIBLE);
		}
		
		// Saved before the image work, so the record persists even if the decode below fails.
		saveListStrings(Property.listStrings);

		//图片压缩
		@SuppressWarnings("deprecation")
		FileInputStream fis = null;
		try {
			// PublicImageChange is built on the path before the file is reopened, so the thumbnail
			// comes from whatever that step leaves at this path.
			new PublicImageChange(imgPath);
			//压缩后显示图片
			fis = new FileInputStream(imgPath);
			currentBitmap = BitmapFactory.decodeStream(fis);
	        setBackground(imageView);
	        imageView.setImageBitmap(ThumbnailUtils
	        		.extractThumbnail(currentBitmap, 90, 80));
	        
	        if (currentBitmap != null && !currentBitmap.isRecycled()) {
	        	currentBitmap.recycle();
	        	currentBitmap = null;
	        }
	        
	        if (fis != null) {
	        	fis.close();
	        }
		} catch (Exception e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e1) {
			e1.printStackTrace();
			Property.printToast(this, "由于手机内存不足，未做处理", 5000);
		} finally {
			Tools.closeQuietly(fis);
		}
		
        // System.gc only asks the VM to collect; the VM may ignore it.
        System.gc();

		// The credentials and phone number are reread from preferences after each capture, so
		// Property.userInfo holds the stored values. Missing keys become empty strings.
		SharedPreferences sharedatas = getSharedPreferences("datas", MODE_PRIVATE);
		fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");
		yonghubianhao = sharedatas.getString("yonghubianhao", "");
		phoneNumber = sharedatas.getString("phoneNumber", "");
		Property.userInfo.setUserForId(yonghubianhao);
		Property.userInfo.setAccessCredentials(fangwenpingzheng);
		Property.userInfo.setPhoneNumber(phoneNumber);
	}

	/**************************************
	 *功能：判断文件是否存在
	 **************************************
	 */
	public static boolean fileIsExists(String path) {
		// Returns true for any existing path, a folder included. Every check in this class of
		// whether a slot's photo was taken goes through it.
		File file = new File(path);

		return file.exists();
	}

	/**
	 * Logs the absolute path and removes the file when present; a missing file is a no-op.
	 */
	public void delFile(String path) {
		File delFile = new File(path);
		if (delFile.exists()) {
			Log.i("PATH", delFile.getAbsolutePath());

			delFile.delete();
		}
	}
	
	/**
	 * Reads system-wide available RAM from ActivityManager.MemoryInfo.availMem and formats it as a
	 * size string. Commas become dots so that a locale writing "1,50 GB" still parses in goPhoto,
	 * since Double.parseDouble accepts only a dot.
	 */
	private String getAvailMemory() {// 获取android当前可用内存大小

		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);

		return Formatter.formatFileSize(getBaseContext(), mi.availMem).replace(',', '.');// 将获取的内存大小规格化
	}
}
