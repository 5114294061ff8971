/*
 * Lets the user photograph up to three images with the system camera: an identity card front (a),
 * a self-portrait (b) and a payment card (c). It saves them under a per-phone-number folder in the
 * external camera directory, previews each one, and uploads them as one multipart POST. The
 * integer `type` extra decides which rows are shown, which photos must exist before upload, where
 * "orderId" comes from and what the "type" form field says. ThreadUploadPhone runs post off the
 * main thread and hands its String[] result to HandlerUploadPhone, which dismisses the shared
 * QDView.progressDialog and finishes on a "1" code. Photos are deleted after a successful upload
 * and when the activity finishes.
 */
package com.prilalix.qdpayplugin.view.camera;

import com.prilalix.ls_shanghuban.tools.Tools;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.net.consume.QDConsumeJsonParser;
import com.prilalix.qdpayplugin.net.newnet.CustomerHttpClient;
import com.prilalix.qdpayplugin.net.newnet.HttpRequestAndResponse;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.net.transferpaymentverify.QDTransferPayMentVerifyJsonParser;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.tools.DialogButton;
import com.prilalix.qdpayplugin.tools.DialogWapper;
import com.prilalix.qdpayplugin.tools.PublicImageChange;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDAutoCompleteTextView;
import com.prilalix.qdpayplugin.ui.QDTransactionTextView;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.qdpayplugin.ui.view.QDPasswordView;
import com.prilalix.qdpayplugin.ui.view.QDPluginGetCardView;
import com.prilalix.qdpayplugin.ui.view.QDTransactionSuccessView;
import com.prilalix.qdpayplugin.ui.view.transaction.QDTransactionNewView;
import com.prilalix.qdpayplugin.view.realnameauthentication.RealNameAuthenticationImgSuccView;
import com.prilalix.qdpayplugin.view.realnameauthentication.RealNameAuthenticationSuccView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善资料
 */
public class ImproveLineView extends Activity implements OnClickListener {
	
	private static final int RESULT_CAPTURE_IMAGE = 1;
	
	Button improveline_btn1,improveline_btn2,improveline_btn3,nav_btn_back,improveline_btn4,improveline_btn5;
	
	TextView improveline_text11,improveline_text22,textview1,improveline_text4;
	
	ImageView improveline_img1L,improveline_img2L,improveline_img1R,improveline_img2R,improveline_img4R,imageview1,improveline_img3L;
	
	RelativeLayout improveline_btn1_re1,improveline_btn2_re2,modifypersonalinfor_improveline_re1_2,modifypersonalinfor_improveline_re1_1,improveline_btn2_re3;
	public final int SYSPHOTOH = 0;//使用系统相机
	public final int PHOTOHRAPH = 1;// 拍照
	/**
	 * Which slot the pending camera shot belongs to: onClick sets 1 for a, 2 for b and 3 for c.
	 * onActivityResult reads it to pick the file to check and resets it to 0 once a preview is
	 * shown.
	 */
	int phoneType = 0;// 哪张照片
	/**
	 * Static so the static showProgressDialogAuto can resolve resources by name. It is set in
	 * onCreate before init, and every QDPAYR lookup here depends on it.
	 */
	public static String packageName;
	/**
	 * Computed at the start of each post from Property.img1status and img2status. It selects which
	 * image parts are written: "1" writes only a, "2" writes only b, and any other value lets
	 * `type` decide.
	 */
	static String flag;
	/**
	 * Created while the activity is being constructed, so the no-argument Handler binds to the
	 * main thread's looper. Results posted from the upload thread are therefore handled on the UI
	 * thread.
	 */
	HandlerUploadPhone handlerUploadPhone = new HandlerUploadPhone();
	
	/**
	 * 上传类型
	 * 值为0：由验证项决定（转为1或8）
	 *    1：按验证项上传
	 *    2、3：完善资料   a b
	 *    6：付款卡   c
	 *    8：双张a b
	 */
	int type = 0;
	
	/**
	 * 1 after a failed photo check or a camera/storage warning, 0 after an upload result. The
	 * positive button built in showDialog only runs its completion steps (update views, finish)
	 * when this is 0; otherwise it just closes the dialog.
	 */
	int onclickType=0;
	
	Intent intent;
	/**
	 * Holds the last dialog built by showDialog; its button listeners dismiss this field, so it
	 * refers to the dialog currently on screen.
	 */
	public Dialog dlg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 自定义视图去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		packageName = getApplication().getPackageName();
		// init reads the "type" extra, inflates the layout, creates the photo folder, binds the
		// views and may rewrite `type`.
		init();
	}

	View transferview;

	/**
	 * Set by goPhoto to a leading-slash name such as "/a.jpg"; it is joined onto PHOTO_DIR when
	 * building the camera output file.
	 */
	String photoFileName;
	
	public void init() {
		intent = getIntent();
		// Defaults to 0 when the extra is absent; 0 is then resolved below from the verification
		// list.
		type = intent.getIntExtra("type", 0);
		transferview = LayoutInflater.from(this).inflate(
				QDPAYR.layout.getId(packageName, "modifypersonalinformation_improveline"), null);
		setContentView(transferview);
		// Must run before any path is built, because onClick, onActivityResult and delPhotoFile
		// all prefix their file names with PHOTO_DIR.
		createFile();
		
		improveline_btn1_re1 = (RelativeLayout) findViewById(QDPAYR.id.getId(packageName, "improveline_btn1_re1"));
		improveline_btn2_re2 = (RelativeLayout) findViewById(QDPAYR.id.getId(packageName, "improveline_btn2_re2"));
		improveline_btn2_re3 = (RelativeLayout) findViewById(QDPAYR.id.getId(packageName, "improveline_btn2_re3"));
		improveline_btn1 = (Button) findViewById(QDPAYR.id.getId(packageName, "improveline_btn1"));
		improveline_btn2 = (Button) findViewById(QDPAYR.id.getId(packageName, "improveline_btn2"));
		improveline_btn3 = (Button) findViewById(QDPAYR.id.getId(packageName, "improveline_btn3"));
		improveline_btn4 = (Button) findViewById(QDPAYR.id.getId(packageName, "improveline_btn4"));
		improveline_img1L = (ImageView) findViewById(QDPAYR.id.getId(packageName, "improveline_img1L"));
		improveline_img2L = (ImageView) findViewById(QDPAYR.id.getId(packageName, "improveline_img2L"));
		improveline_img3L = (ImageView) findViewById(QDPAYR.id.getId(packageName, "improveline_img3L"));
		improveline_img1R = (ImageView) findViewById(QDPAYR.id.getId(packageName, "improveline_img1R"));
		improveline_img2R = (ImageView) findViewById(QDPAYR.id.getId(packageName, "improveline_img2R"));
		improveline_img4R = (ImageView) findViewById(QDPAYR.id.getId(packageName, "improveline_img4R"));
		improveline_text11 = (TextView) findViewById(QDPAYR.id.getId(packageName, "improveline_text11"));
		improveline_text22 = (TextView) findViewById(QDPAYR.id.getId(packageName, "improveline_text22"));
		improveline_text4 = (TextView) findViewById(QDPAYR.id.getId(packageName, "improveline_text4"));
		nav_btn_back = (Button) findViewById(QDPAYR.id.getId(packageName, "nav_btn_back"));
		textview1 = (TextView) findViewById(QDPAYR.id.getId(packageName, "textview1"));
		imageview1 = (ImageView)findViewById(QDPAYR.id.getId(packageName, "imageview1"));
		modifypersonalinfor_improveline_re1_1 = (RelativeLayout)findViewById(QDPAYR.id.getId(packageName, "modifypersonalinfor_improveline_re1_1"));
		modifypersonalinfor_improveline_re1_2 = (RelativeLayout)findViewById(QDPAYR.id.getId(packageName, "modifypersonalinfor_improveline_re1_2"));
		improveline_btn5 = (Button) findViewById(QDPAYR.id.getId(packageName, "improveline_btn5"));
		
		
		// The image views are registered as well, but onClick only has branches for the row
		// layouts and some buttons, so taps on the images match none of its checks.
		nav_btn_back.setOnClickListener(this);
		
		improveline_btn1.setOnClickListener(this);
		improveline_btn2.setOnClickListener(this);
		improveline_btn3.setOnClickListener(this);
		improveline_img1L.setOnClickListener(this);
		improveline_img2L.setOnClickListener(this);
		improveline_btn1_re1.setOnClickListener(this);
		improveline_btn2_re2.setOnClickListener(this);
		improveline_btn2_re3.setOnClickListener(this);
		improveline_img1R.setOnClickListener(this);
		improveline_img2R.setOnClickListener(this);
		improveline_btn5.setOnClickListener(this);
		
		
		// Resolves an unset type from QDTransferPayMentVerifyJsonParser.arrayList. One item gives
		// type 1 and shows only the row for that item's photo kind. Two items give type 8 with the
		// payment-card row hidden. Any other size (for example 0 or 3) gives type 1 with every row
		// visible.
		if (type == 0) {
			if(QDTransferPayMentVerifyJsonParser.arrayList.size() == 1){
				type = 1;
				
				// Only the first item's kind is read. Example: "selfiePhoto" hides the
				// identity-card and payment-card rows, leaving just the portrait row. Any kind
				// other than the two named here leaves only the payment-card row.
				if (QDTransferPayMentVerifyJsonParser.arrayList.get(0).getPhoneType().equals("idCardPhoto")) {
					improveline_btn2_re2.setVisibility(View.GONE);
					improveline_btn2_re3.setVisibility(View.GONE);
				}else if (QDTransferPayMentVerifyJsonParser.arrayList.get(0).getPhoneType().equals("selfiePhoto")) {
					improveline_btn1_re1.setVisibility(View.GONE);
					improveline_btn2_re3.setVisibility(View.GONE);
				}else {
					improveline_btn1_re1.setVisibility(View.GONE);
					improveline_btn2_re2.setVisibility(View.GONE);
				}
				
			}else if (QDTransferPayMentVerifyJsonParser.arrayList.size() == 2) {
				type = 8;
				improveline_btn2_re3.setVisibility(View.GONE);
			}else {
				type = 1;
			}
			
		}
		
	}

	// 文件在sd卡上创建路径
	String PHOTO_DIR;
	File photo_dir;

	/**
	 * Builds PHOTO_DIR as external storage + "/DCIM/Camera/" + the user's phone number and creates
	 * the folders when missing. Exceptions are printed and swallowed, so PHOTO_DIR is still set
	 * even if the folder could not be created.
	 */
	public void createFile() {

		// 得到SDCard目录
		PHOTO_DIR = Environment.getExternalStorageDirectory()
				+ "/DCIM/Camera/" + Property.userInfo.getPhoneNumber();
		try {
			// 创建文件路径
			File path = new File(PHOTO_DIR);
			if (!path.exists()) {// 文件不存在，创建文件
				path.mkdirs();// 创建多个文件夹路径
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Resource ids are looked up by name at runtime, so each branch does its own QDPAYR lookup
		// rather than a switch on constants.
		if (v.getId() == QDPAYR.id.getId(packageName, "improveline_btn1_re1")) {//身份证正面
			
			goPhoto("a");
			// Setting the slot after goPhoto is fine because startActivityForResult returns at
			// once; the result arrives later in onActivityResult, by which time phoneType holds
			// this value.
			phoneType = 1;
		}else
			if (v.getId() == QDPAYR.id.getId(packageName, "improveline_btn1")) {//身份证正面上传按钮
			
			goPhoto("a");
			phoneType = 1;
		}else if (v.getId() == QDPAYR.id.getId(packageName, "improveline_btn2_re2")) {//上传真实头像按钮
			goPhoto("b");
			phoneType = 2;
		}else if (v.getId() == QDPAYR.id.getId(packageName, "improveline_btn2_re3")) {//上传付款卡
			goPhoto("c");
			phoneType = 3;
		}else if (v.getId() == QDPAYR.id.getId(packageName, "nav_btn_back")) {
			
			finish();
		}else if (v.getId() == QDPAYR.id.getId(packageName, "improveline_btn5")) {
			// Reports cancellation (-1) through whichever host activity is set, preferring
			// RealNameAuthenticationSuccView when it is non-null, then closes this screen.
			if(RealNameAuthenticationSuccView.mainActivity == null){
				QDPluginGetCardView.mainActivity.sendPayResult(-1, "取消照相", "", "");
				finish();
			}else{
				RealNameAuthenticationSuccView.mainActivity.sendPayResult(-1, "取消照相", "", "");
				finish();
			}
			
			
		}else if (v.getId() == QDPAYR.id.getId(packageName,"improveline_btn3")) {// 开始处理

			// Fixed names per slot, matching those used by goPhoto, onActivityResult and
			// delPhotoFile; retaking a photo overwrites the same file.
			String photoFileNameA = PHOTO_DIR + "/" + "a" + ".jpg";

			String photoFileNameB = PHOTO_DIR + "/" + "b" + ".jpg";

			String photoFileNameC = PHOTO_DIR + "/" + "c" + ".jpg";

			if (type == 0) {
				// A photo counts as missing only when its file is absent and its status is neither
				// "1" nor "2". Example: img1status "2" with no a.jpg on disk passes this check,
				// and upload proceeds with the a path anyway.
				if (!fileIsExists(photoFileNameA)&&!Property.img1status.equals("1")&&!Property.img1status.equals("2")) {// 判断身份证
					improveline_img1R.setBackgroundResource(QDPAYR.drawable.getId(
							packageName, "improveline_no"));
					
					Toast.makeText(this, "请先拍摄二代身份证（正面）后再进行操作", Toast.LENGTH_LONG).show();
					onclickType=1;
				} else if (!fileIsExists(photoFileNameB)&&!Property.img2status.equals("1")&&!Property.img2status.equals("2")) {// 判断是否拍摄真实头像

					improveline_img2R.setBackgroundResource(QDPAYR.drawable.getId(
							packageName, "improveline_no"));

					Toast.makeText(this, "请先拍摄真实头像后再进行操作", 5000).show();
					onclickType=1;
				} else if (!fileIsExists(photoFileNameC)&&!Property.img2status.equals("1")&&!Property.img2status.equals("2")) {// 判断是否拍摄付款卡

					Toast.makeText(this, "请先拍摄付款卡（正面）后再进行操作", 5000).show();
					onclickType=1;
				
				}else { 
					
					// The shared progress dialog is dismissed by HandlerUploadPhone when the
					// thread posts its result.
					showProgressDialogAuto(this, "正在处理，请稍候");
					
					// Each tap that passes the checks starts a new thread; the field only keeps
					// the latest Runnable.
					threadUploadPhone = new ThreadUploadPhone(this, photoFileNameA, photoFileNameB, photoFileNameC);
					new Thread(threadUploadPhone).start();
				}
			}else if (type == 1) {// 按验证项上传照片
				
				// Type 1 checks only the first verification item and passes "" for the slots it
				// does not want. post skips those parts because its != "" tests see the same
				// interned literal.
				if (QDTransferPayMentVerifyJsonParser.arrayList.get(0).getPhoneType().equals("idCardPhoto")) {
					if (!fileIsExists(photoFileNameA)) {// 判断身份证
						improveline_img1R.setBackgroundResource(QDPAYR.drawable.getId(
								packageName, "improveline_no"));
						Toast.makeText(this, "请先拍摄二代身份证（正面）后再进行操作", 5000).show();
						onclickType=1;
					}else { 
						showProgressDialogAuto(this, "正在处理，请稍候");
						threadUploadPhone = new ThreadUploadPhone(this, photoFileNameA, "", "");
						new Thread(threadUploadPhone).start();
					}
				}else if (QDTransferPayMentVerifyJsonParser.arrayList.get(0).getPhoneType().equals("selfiePhoto")) {
					if (!fileIsExists(photoFileNameB)) {
						improveline_img2R.setBackgroundResource(QDPAYR.drawable.getId(
								packageName, "improveline_no"));
						Toast.makeText(this, "请先拍摄真实头像后再进行操作", 5000).show();
						onclickType=1;
					}else { 
						
						showProgressDialogAuto(this, "正在处理，请稍候");
						threadUploadPhone = new ThreadUploadPhone(this, "", photoFileNameB, "");
						new Thread(threadUploadPhone).start();
					}
				}else if (QDTransferPayMentVerifyJsonParser.arrayList.get(0).getPhoneType().equals("paymentCardPhoto")) {
					if (!fileIsExists(photoFileNameC)) {
						Toast.makeText(this, "请先拍摄付款卡（正面）后再进行操作", 5000).show();
						onclickType=1;
					}else { 
						
						showProgressDialogAuto(this, "正在处理，请稍候");
						threadUploadPhone = new ThreadUploadPhone(this, "", "", photoFileNameC);
						new Thread(threadUploadPhone).start();
					}
				}else {
					if (!fileIsExists(photoFileNameA)&&!Property.img1status.equals("1")&&!Property.img1status.equals("2")) {// 判断身份证
						improveline_img1R.setBackgroundResource(QDPAYR.drawable.getId(
								packageName, "improveline_no"));
						Toast.makeText(this, "请先拍摄二代身份证（正面）后再进行操作", 5000).show();
						onclickType=1;
					} else if (!fileIsExists(photoFileNameB)&&!Property.img2status.equals("1")&&!Property.img2status.equals("2")) {// 判断是否拍摄真实头像

						improveline_img2R.setBackgroundResource(QDPAYR.drawable.getId(
								packageName, "improveline_no"));

						Toast.makeText(this, "请先拍摄真实头像后再进行操作", 5000).show();
						onclickType=1;
					} else if (!fileIsExists(photoFileNameC)&&!Property.img2status.equals("1")&&!Property.img2status.equals("2")) {// 判断是否拍摄付款卡

						Toast.makeText(this, "请先拍摄付款卡（正面）后再进行操作", 5000).show();
						onclickType=1;
					}else { 
						showProgressDialogAuto(this, "正在处理，请稍候");
						threadUploadPhone = new ThreadUploadPhone(this, photoFileNameA, photoFileNameB, photoFileNameC);
						new Thread(threadUploadPhone).start();
					}
				}
				
				
				
			}else if (type == 3) {
				if (!fileIsExists(photoFileNameA)&&!Property.img1status.equals("1")&&!Property.img1status.equals("2")) {// 判断身份证
					improveline_img1R.setBackgroundResource(QDPAYR.drawable.getId(
							packageName, "improveline_no"));
					Toast.makeText(this, "请先拍摄二代身份证（正面）后再进行操作", 5000).show();
					onclickType=1;
				} else if (!fileIsExists(photoFileNameB)&&!Property.img2status.equals("1")&&!Property.img2status.equals("2")) {// 判断是否拍摄真实头像

					improveline_img2R.setBackgroundResource(QDPAYR.drawable.getId(
							packageName, "improveline_no"));

					Toast.makeText(this, "请先拍摄真实头像后再进行操作", 5000).show();
					onclickType=1;
				}else { 
					showProgressDialogAuto(this, "正在处理，请稍候");
					threadUploadPhone = new ThreadUploadPhone(this, photoFileNameA, photoFileNameB, photoFileNameC);
					new Thread(threadUploadPhone).start();
				}
			}else if(type == 2){
				if (!fileIsExists(photoFileNameA)&&!Property.img1status.equals("1")&&!Property.img1status.equals("2")) {// 判断身份证
					improveline_img1R.setBackgroundResource(QDPAYR.drawable.getId(
							packageName, "improveline_no"));
					
					Toast.makeText(this, "请先拍摄二代身份证（正面）后再进行操作", 5000).show();
					onclickType=1;
				} else if (!fileIsExists(photoFileNameB)&&!Property.img2status.equals("1")&&!Property.img2status.equals("2")) {// 判断是否拍摄真实头像

					improveline_img2R.setBackgroundResource(QDPAYR.drawable.getId(
							packageName, "improveline_no"));

					Toast.makeText(this, "请先拍摄真实头像后再进行操作", 5000).show();
					onclickType=1;
				}else { 
					showProgressDialogAuto(this, "正在处理，请稍候");
					threadUploadPhone = new ThreadUploadPhone(this, photoFileNameA, photoFileNameB, photoFileNameC);
					new Thread(threadUploadPhone).start();
				}
			}else if (type == 6) {
				
				if (!fileIsExists(photoFileNameC)&&!Property.img2status.equals("1")&&!Property.img2status.equals("2")) {// 判断是否拍摄付款卡

					Toast.makeText(this, "请先拍摄付款卡（正面）后再进行操作", 5000).show();
					onclickType=1;
				}else { 
					showProgressDialogAuto(this, "正在处理，请稍候");
					threadUploadPhone = new ThreadUploadPhone(this, photoFileNameA, photoFileNameB, photoFileNameC);
					new Thread(threadUploadPhone).start();
				}
				
			}else if(type == 8){//自动化上传('双张a  b')
				
				if (!fileIsExists(photoFileNameA)&&!Property.img1status.equals("1")&&!Property.img1status.equals("2")) {// 判断身份证
					improveline_img1R.setBackgroundResource(QDPAYR.drawable.getId(
							packageName, "improveline_no"));
					Toast.makeText(this, "请先拍摄二代身份证（正面）后再进行操作", 5000).show();
					onclickType=1;
				} else if (!fileIsExists(photoFileNameB)&&!Property.img2status.equals("1")&&!Property.img2status.equals("2")) {// 判断是否拍摄真实头像

					improveline_img2R.setBackgroundResource(QDPAYR.drawable.getId(
							packageName, "improveline_no"));

					Toast.makeText(this, "请先拍摄真实头像后再进行操作", 5000).show();
					onclickType=1;
				}else { 
					
					showProgressDialogAuto(this, "正在处理，请稍候");
					threadUploadPhone = new ThreadUploadPhone(this, photoFileNameA, photoFileNameB, photoFileNameC);
					new Thread(threadUploadPhone).start();
				}
			}
		}
	}
	
	// 拍照
	public void goPhoto(String name) {
		// With java.io.File's (parent, child) constructor the leading slash is joined onto the
		// parent, giving PHOTO_DIR/a.jpg for name "a".
		photoFileName = "/" + name + ".jpg";
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		File out = new File(PHOTO_DIR, photoFileName);
		Uri uri = Uri.fromFile(out);
		// EXTRA_OUTPUT asks the camera app to write the full-size image to this file instead of
		// returning a small bitmap in the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Request code 0; onActivityResult does not check it and relies on phoneType to know which
		// slot was shot.
		startActivityForResult(intent, 0);
	}
	
	// 离开本页时删除照片：未上传成功的身份证、头像和付款卡照片不留在公共目录里
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isFinishing is false when the activity is destroyed for a configuration change, so
		// photos survive a rotation and are deleted only when the screen is really leaving.
		if (isFinishing()) {
			delPhotoFile();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// The storage check comes first; with no mounted external storage the saved photo cannot
		// be read. onclickType 1 makes the dialog's OK button only close the dialog.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			showDialog(this, "提示", "检测到SD卡不可用", 0, new DialogButton(getResources()
					.getString(QDPAYR.string.getId(packageName, "ok")), null), null, null,
					null, 0);
			onclickType = 1;
		} else {
			// A cancelled camera (any result other than RESULT_OK) changes nothing, and phoneType
			// keeps its value until the next tap.
			if (resultCode == Activity.RESULT_OK) {

				String photoFileNameA = PHOTO_DIR + "/" + "a" + ".jpg";// 照片1

				String photoFileNameB = PHOTO_DIR + "/" + "b" + ".jpg";// 照片2

				String photoFileNameC = PHOTO_DIR + "/" + "c" + ".jpg";// 照片3

				// 按拍摄的照片类型处理
				if (phoneType == 1) {
					if (!fileIsExists(photoFileNameA)) {
						showDialog(ImproveLineView.this, "提示", "请拍摄二代身份证", 0,
								new DialogButton(getResources().getString(
										QDPAYR.string.getId(packageName, "ok")), null), null, null,
								null, 0);
						onclickType = 1;
					} else {
						// On success the hint text is hidden, a thumbnail is loaded, the row is
						// marked with the "ok" icon and phoneType is cleared.
						improveline_text11.setVisibility(View.GONE);
						showPhoto(photoFileNameA, improveline_img1L);
						improveline_img1R.setBackgroundResource(QDPAYR.drawable.getId(packageName,
								"improveline_ok"));
						phoneType = 0;
					}
				} else if (phoneType == 3) {
					if (!fileIsExists(photoFileNameC)) {
						showDialog(ImproveLineView.this, "提示", "请拍摄付款卡", 0,
								new DialogButton(getResources().getString(
										QDPAYR.string.getId(packageName, "ok")), null), null, null,
								null, 0);
						onclickType = 1;
					} else {
						improveline_text4.setVisibility(View.GONE);
						showPhoto(photoFileNameC, improveline_img3L);
						improveline_img4R.setBackgroundResource(QDPAYR.drawable.getId(packageName,
								"improveline_ok"));
						phoneType = 0;
					}
				} else {
					if (!fileIsExists(photoFileNameB)) {
						showDialog(ImproveLineView.this, "提示", "请拍摄真实头像", 0,
								new DialogButton(getResources().getString(
										QDPAYR.string.getId(packageName, "ok")), null), null, null,
								null, 0);
						onclickType = 1;
					} else {
						improveline_text22.setVisibility(View.GONE);
						showPhoto(photoFileNameB, improveline_img2L);
						improveline_img2R.setBackgroundResource(QDPAYR.drawable.getId(packageName,
								"improveline_ok"));
						phoneType = 0;
					}
				}
			}
		}
	}
	
	/**
	 * Shows the shared progress dialog, then lets PublicImageChange work on the file. Its
	 * completion callback decodes the image, puts a 100x90 thumbnail into the given view and
	 * dismisses the dialog. The callback's int argument is only logged.
	 */
	public void showPhoto(final String imgPath,final ImageView imageView) {
		Log.e("showPhotoAndThread", "showPhoto" + imgPath);

		showProgressDialogAuto(this, "正在处理，请稍候");

		PublicImageChange publicImageChange = new PublicImageChange(imgPath);
		publicImageChange.setOnBackLocation(new PublicImageChange.BitmapManage() {

			@Override
			public void onComplete(int i) {
				Log.e("onComplete", "i:" + i);
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(imgPath);
					// The whole file is decoded at camera resolution before scaling down, which is
					// why OutOfMemoryError is caught below.
					Bitmap b = BitmapFactory.decodeStream(fis);
					imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(b, 100,
							90));
					// extractThumbnail produced the bitmap now shown, so the full-size source is
					// recycled to free its memory.
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
					if (fis != null) {
						fis.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}catch (OutOfMemoryError e) {
					e.printStackTrace();
					Property.printToast(ImproveLineView.this, "由于手机内存不足，未做处理", 5000);
				} finally {
					// Covers the paths where an exception skipped the explicit close above;
					// closing an already closed FileInputStream has no further effect.
					Tools.closeQuietly(fis);
				}
				// Runs after the try, so the dialog is dismissed even when decoding failed.
				// Nulling the shared field lets the next showProgressDialogAuto build a new
				// dialog.
				if (QDView.progressDialog != null) {

					QDView.progressDialog.dismiss();
					QDView.progressDialog = null;
				}

			}
		});
	}
	
	/*判断文件是否存在*/
	public boolean fileIsExists(String data) {
		// True for any existing path, including a directory; the contents are not checked.
		File f = new File(data);
		return f.exists();
	}

	/**
	 * Receives the upload result under the "str" key as [code, message], on the main thread. A
	 * code of "1" means success; any other code shows the message.
	 */
	class HandlerUploadPhone extends Handler {//照片提交的回调

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String[] string = msg.getData().getStringArray("str");
			if (QDView.progressDialog != null) {

				QDView.progressDialog.dismiss();
				QDView.progressDialog = null;
			}

			if (string != null) {
				// On success, types 3 and 2 push the image-success view onto whichever navigation
				// controller exists; others show a toast. All success paths then delete the
				// photos, set Constants.isCamera to 1 and finish.
				if (string[0].equals("1")) {
					if(type == 3 || type == 2){
						if (RealNameAuthenticationSuccView.mainActivity == null) {
							RealNameAuthenticationImgSuccView payMentVerifySuccView = new RealNameAuthenticationImgSuccView(
									QDPluginGetCardView.mainActivity, QDPluginGetCardView.narViewController);
							QDPluginGetCardView.narViewController.pushViewController(payMentVerifySuccView);
							finish();
						} else {
							RealNameAuthenticationImgSuccView payMentVerifySuccView = new RealNameAuthenticationImgSuccView(
									RealNameAuthenticationSuccView.mainActivity, RealNameAuthenticationSuccView.narViewController);
							RealNameAuthenticationSuccView.narViewController.pushViewController(payMentVerifySuccView);
							finish();
						}
					}else if(type == 6){
						Toast.makeText(ImproveLineView.this, "上传成功", 5000).show();
						onclickType = 0;
					}else{
						Toast.makeText(ImproveLineView.this, "上传成功", 5000).show();
						onclickType = 0;
					}
					
					delPhotoFile();
					Constants.isCamera = 1;
					finish();
				} else {
					// On failure the photos are kept, so the user can tap upload again without
					// retaking them.
					Toast.makeText(ImproveLineView.this, string[1], 5000).show();
					onclickType = 0;
				}
			}

		}
	}

	/**
	 * Runs post on a plain background thread, because network I/O is not allowed on the main
	 * thread, and posts the result to handlerUploadPhone.
	 */
	class ThreadUploadPhone implements Runnable {

		Activity activity;
		String photoFileNameA;
		String photoFileNameB;
		String photoFileNameC;

		public ThreadUploadPhone(Activity activity, String photoFileNameA,
				String photoFileNameB, String photoFileNameC) {
			this.activity = activity;
			this.photoFileNameA = photoFileNameA;
			this.photoFileNameB = photoFileNameB;
			this.photoFileNameC = photoFileNameC;
		}

		@Override
		public void run() {
			String[] s = null;
			try {
				s = post(activity, photoFileNameA, photoFileNameB, photoFileNameC);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Null covers both a caught IOException and a post that returned nothing (non-200
			// reply or no parsable line), so the handler always gets a two-element array from this
			// path.
			if (s == null) {
				s = new String[] { "0", "上传失败，请稍后重试" };
			}
			Message msg = new Message();
			Bundle b = new Bundle();
			// The key "str" must match the one read in HandlerUploadPhone.handleMessage.
			b.putStringArray("str", s);
			msg.setData(b);
			handlerUploadPhone.sendMessage(msg);
		}
	}

	ThreadUploadPhone threadUploadPhone;

	/**
	 * 上传照片接口
	 * 
	 * @param FileNameA
	 *            身份证照片 1
	 * @param FileNameB
	 *            本人照片 2
	 * @param FileNameC
	 *            照片3付款卡照
	 * @param activity
	 *            联网所在的活动
	 * @return 调用后的返回值，成功 初始化页面 失败 错误提示码
	 * @throws IOException 
	 */
	public String[] post(Activity activity, String FileNameA, String FileNameB,
			String FileNameC) throws IOException
	{
		
		
		// Derives flag from the two statuses; "low" below means "-1" or "0". Only img1 low gives
		// "1" (img1 "0", img2 "2"). Only img2 low gives "2" (img1 "1", img2 "0"). Both low (img1
		// "-1", img2 "-1") or neither low (img1 "1", img2 "2") gives "3".
		if (!Property.img1status.equals("-1") && !Property.img1status.equals("0")) {//是否上传照片
			if (Property.img2status.equals("-1") || Property.img2status.equals("0")) {
				flag = "2";
				if (Property.img1status.equals("-1") || Property.img1status.equals("0")) {
					flag = "3";
				}
			} else {
				flag = "3";
			}
			
		}else {
			flag= "1";
			if (Property.img2status.equals("-1") || Property.img2status.equals("0")) {
				flag = "3";
			}
		}
		
		final String type2 = "uploadPhoto";
		final String merchantNo = Constants.bussOrder;
		Property.userInfo.getPhoneNumber();
		// A new random UUID per request serves as the multipart boundary, which must not occur
		// inside any part's bytes.
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		String PREFIX = "--", LINEND = "\r\n";
		String MULTIPART_FROM_DATA = "multipart/form-data";
		String CHARSET = "UTF-8";
		URL uri = new URL(Property.serverURL("https://api.payment.example/entry.php"));
		HttpURLConnection connection = (HttpURLConnection) uri.openConnection();
		HttpURLConnection conn;
		if (uri.getProtocol().toLowerCase().equals("https")) {
			new CustomerHttpClient();
			HttpsURLConnection https = (HttpsURLConnection) uri.openConnection();
			conn = https;
		} else {
			conn = (HttpURLConnection) uri.openConnection();
		}
		// 设置网路连接超时时间
		conn.setReadTimeout(1000 * 60);
		conn.setDoInput(true); // 允许输入
		conn.setDoOutput(true); // 允许输出
		conn.setUseCaches(false); // 不允许使用缓存
		conn.setRequestMethod("POST"); // 请求方式
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty("Charsert", "UTF-8");
		// The boundary in this header must be the same string used to delimit every part written
		// below.
		conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);

		// Opening the output stream connects and sends the request headers; no request property
		// can be changed after this.
		DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
		// 发送通用请求参数
		
		if (type == 6) {
			StringBuilder sb = new StringBuilder();
			// Each text part is written as PREFIX+BOUNDARY+CRLF, then "--"+BOUNDARY+CRLF again,
			// then the disposition header, a blank line, the value with CRLF, and two more CRLFs.
			sb.append(PREFIX);
			sb.append(BOUNDARY);
			sb.append(LINEND);
			sb.append("--" + BOUNDARY + "\r\n");
			sb.append("Content-Disposition: form-data; name=\"orderId\"\r\n");
			sb.append("\r\n");
			sb.append(QDConsumeJsonParser.bean.getApporderid()
					+ "\r\n");
			sb.append(LINEND);
			System.out.println(sb.toString());
			// String.getBytes() with no argument uses the platform default charset, which on
			// Android is UTF-8.
			outStream.write(sb.toString().getBytes());
			outStream.write(LINEND.getBytes());
		}else if (type == 1) {
			StringBuilder sb = new StringBuilder();
			sb.append(PREFIX);
			sb.append(BOUNDARY);
			sb.append(LINEND);
			sb.append("--" + BOUNDARY + "\r\n");
			sb.append("Content-Disposition: form-data; name=\"orderId\"\r\n");
			sb.append("\r\n");
			if (QDPasswordView.clientTransferBean == null) {
				sb.append(QDPasswordView.clientRepaymentBean
						.getAppOrderid() + "\r\n");
			} else {
				sb.append(QDPasswordView.clientTransferBean
						.getAppOrderid() + "\r\n");
			}

			sb.append(LINEND);
			System.out.println(sb.toString());
			outStream.write(sb.toString().getBytes());
			outStream.write(LINEND.getBytes());
			
		}  else {
			StringBuilder sb = new StringBuilder();
			sb.append(PREFIX);
			sb.append(BOUNDARY);
			sb.append(LINEND);
			sb.append("--" + BOUNDARY + "\r\n");
			sb.append("Content-Disposition: form-data; name=\"orderId\"\r\n");
			sb.append("\r\n");
			sb.append(QDPayPluginApp.app.getSwipeElfinNum() + "\r\n");
			sb.append(LINEND);
			System.out.println(sb.toString());
			outStream.write(sb.toString().getBytes());
			outStream.write(LINEND.getBytes());
		}
		// Fixed "req" and "encryptData" parts are sent with every upload, regardless of type.
		StringBuilder sb = new StringBuilder();
		sb.append(PREFIX);
		sb.append(BOUNDARY);
		sb.append(LINEND);
		sb.append("--" + BOUNDARY + "\r\n");
		sb.append("Content-Disposition: form-data; name=\"req\"\r\n");
		sb.append("\r\n");
		sb.append("{\"订单号\":" + "\"" + "123456" + "\"" + "}" + "\r\n");
		sb.append(LINEND);
		System.out.println(sb.toString());
		outStream.write(sb.toString().getBytes());
		outStream.write(LINEND.getBytes());
		StringBuilder sb2 = new StringBuilder();
		sb2.append(PREFIX);
		sb2.append(BOUNDARY);
		sb2.append(LINEND);
		sb2.append("--" + BOUNDARY + "\r\n");
		sb2.append("Content-Disposition: form-data; name=\"encryptData\"\r\n");
		sb2.append("\r\n");
		sb2.append("1234546" + "\r\n");
		sb2.append(LINEND);
		System.out.println(sb2.toString());
		outStream.write(sb2.toString().getBytes());
		outStream.write(LINEND.getBytes());

		// queryType "uploadPhoto" and the merchant number from Constants.bussOrder follow, written
		// in the same part layout.
		StringBuilder sb3 = new StringBuilder();
		sb3.append(PREFIX);
		sb3.append(BOUNDARY);
		sb3.append(LINEND);
		sb3.append("--" + BOUNDARY + "\r\n");
		sb3.append("Content-Disposition: form-data; name=\"queryType\"\r\n");
		sb3.append("\r\n");
		sb3.append(type2 + "\r\n");
		sb3.append(LINEND);
		System.out.println(sb3.toString());
		outStream.write(sb3.toString().getBytes());
		outStream.write(LINEND.getBytes());
		StringBuilder sb4 = new StringBuilder();
		sb4.append(PREFIX);
		sb4.append(BOUNDARY);
		sb4.append(LINEND);
		sb4.append("--" + BOUNDARY + "\r\n");
		sb4.append("Content-Disposition: form-data; name=\"merchantNo\"\r\n");
		sb4.append("\r\n");
		sb4.append(merchantNo + "\r\n");
		sb4.append(LINEND);
		System.out.println(sb4.toString());
		outStream.write(sb4.toString().getBytes());
		outStream.write(LINEND.getBytes());
		
		// The "type" form field: types 2 and 3 send "improve", 6 sends "checkCard", and 0, 1 and 8
		// send "risk". Any other type writes no "type" part.
		if (type == 3 || type == 2) {
			
			StringBuilder sb16 = new StringBuilder();
			sb16.append(PREFIX);
			sb16.append(BOUNDARY);
			sb16.append(LINEND);
			sb16.append("--" + BOUNDARY + "\r\n");
			sb16.append("Content-Disposition: form-data; name=\"type\"\r\n");
			sb16.append("\r\n");
			sb16.append("improve" + "\r\n");
			sb16.append(LINEND);
			System.out.println(sb16.toString());
			outStream.write(sb16.toString().getBytes());
			outStream.write(LINEND.getBytes());
			
		}else if (type == 6) {
			StringBuilder sb16 = new StringBuilder();
			sb16.append(PREFIX);
			sb16.append(BOUNDARY);
			sb16.append(LINEND);
			sb16.append("--" + BOUNDARY + "\r\n");
			sb16.append("Content-Disposition: form-data; name=\"type\"\r\n");
			sb16.append("\r\n");
			sb16.append("checkCard" + "\r\n");
			sb16.append(LINEND);
			System.out.println(sb16.toString());
			outStream.write(sb16.toString().getBytes());
			outStream.write(LINEND.getBytes());
			
		}else if (type == 0 ) {
			StringBuilder sb16 = new StringBuilder();
			sb16.append(PREFIX);
			sb16.append(BOUNDARY);
			sb16.append(LINEND);
			sb16.append("--" + BOUNDARY + "\r\n");
			sb16.append("Content-Disposition: form-data; name=\"type\"\r\n");
			sb16.append("\r\n");
			sb16.append("risk" + "\r\n");
			sb16.append(LINEND);
			System.out.println(sb16.toString());
			outStream.write(sb16.toString().getBytes());
			outStream.write(LINEND.getBytes());
		}else if (type == 1 || type == 8) {
			StringBuilder sb16 = new StringBuilder();
			sb16.append(PREFIX);
			sb16.append(BOUNDARY);
			sb16.append(LINEND);
			sb16.append("--" + BOUNDARY + "\r\n");
			sb16.append("Content-Disposition: form-data; name=\"type\"\r\n");
			sb16.append("\r\n");
			sb16.append("risk" + "\r\n");
			sb16.append(LINEND);
			System.out.println(sb16.toString());
			outStream.write(sb16.toString().getBytes());
			outStream.write(LINEND.getBytes());
		}
		// 发送图片数据
		if (flag.equals("1")) {//只有a图片
			// != compares references: the "" literals passed from onClick are the same interned
			// string as this literal, so they are skipped, while a real path built by
			// concatenation is a different object and is sent.
			if (FileNameA != "") {
				StringBuilder sb5 = new StringBuilder();
				sb5.append(PREFIX);
				sb5.append(BOUNDARY);
				sb5.append(LINEND);
				sb5.append("Content-Disposition: form-data; name=\"a\"; filename=\"a.jpg\""
						+ LINEND);
				sb5.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND);
				sb5.append(LINEND);
				System.out.println(sb5.toString());
				outStream.write(sb5.toString().getBytes());
				// The file is streamed in 1 KB chunks straight into the request body, so large
				// photos are never held whole in memory.
				InputStream is = new FileInputStream(FileNameA);
				try {
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = is.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
				} finally {
					is.close();
				}
				outStream.write(LINEND.getBytes());
			}
			
		}else if (flag.equals("2")) {//只有b图片
			if (FileNameB != "") {
				StringBuilder sb5 = new StringBuilder();
				sb5.append(PREFIX);
				sb5.append(BOUNDARY);
				sb5.append(LINEND);
				sb5.append("Content-Disposition: form-data; name=\"b\"; filename=\"b.jpg\""
						+ LINEND);
				sb5.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND);
				sb5.append(LINEND);
				System.out.println(sb5.toString());
				outStream.write(sb5.toString().getBytes());
				InputStream is = new FileInputStream(FileNameB);
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
				is.close();
				outStream.write(LINEND.getBytes());
			}
		}else {
			// Type 8 sends a and b as idCardPhoto and selfiePhoto; any c path is ignored.
			if (type == 8) {//如果为自动化传输a b两张图
				if (FileNameA != "") {
					StringBuilder sb5 = new StringBuilder();
					sb5.append(PREFIX);
					sb5.append(BOUNDARY);
					sb5.append(LINEND);
					sb5.append("Content-Disposition: form-data; name=\"idCardPhoto\"; filename=\"a.jpg\""
							+ LINEND);
					sb5.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND);
					sb5.append(LINEND);
					System.out.println(sb5.toString());
					outStream.write(sb5.toString().getBytes());
					InputStream is = new FileInputStream(FileNameA);
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = is.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
					is.close();
					outStream.write(LINEND.getBytes());

				}
				
				if (FileNameB != "") {
					StringBuilder sb5 = new StringBuilder();
					sb5.append(PREFIX);
					sb5.append(BOUNDARY);
					sb5.append(LINEND);
					sb5.append("Content-Disposition: form-data; name=\"selfiePhoto\"; filename=\"b.jpg\""
							+ LINEND);
					sb5.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND);
					sb5.append(LINEND);
					outStream.write(sb5.toString().getBytes());
					InputStream is = new FileInputStream(FileNameB);
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = is.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
					is.close();
					outStream.write(LINEND.getBytes());
				}
			}else{
				// Type 6 sends only the payment card, guarded by a null check alone, since onClick
				// passes a full path for c here.
				if (type == 6) {//只传付款卡
					if (FileNameC != null) {
						StringBuilder sb5 = new StringBuilder();
						sb5.append(PREFIX);
						sb5.append(BOUNDARY);
						sb5.append(LINEND);
						sb5.append("Content-Disposition: form-data; name=\"paymentCardPhoto\"; filename=\"c.jpg\""
								+ LINEND);
						sb5.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND);
						sb5.append(LINEND);
						System.out.println(sb5.toString());
						outStream.write(sb5.toString().getBytes());
						InputStream is = new FileInputStream(FileNameC);
						byte[] buffer = new byte[1024];
						int len = 0;
						while ((len = is.read(buffer)) != -1) {
							outStream.write(buffer, 0, len);
						}
						is.close();
						outStream.write(LINEND.getBytes());
					}
				}else if (type != 2 && type != 3) {//普通传三张图
					if (FileNameA != "") {
						StringBuilder sb5 = new StringBuilder();
						sb5.append(PREFIX);
						sb5.append(BOUNDARY);
						sb5.append(LINEND);
						sb5.append("Content-Disposition: form-data; name=\"idCardPhoto\"; filename=\"a.jpg\""
								+ LINEND);
						sb5.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND);
						sb5.append(LINEND);
						System.out.println(sb5.toString());
						outStream.write(sb5.toString().getBytes());
						InputStream is = new FileInputStream(FileNameA);
						byte[] buffer = new byte[1024];
						int len = 0;
						while ((len = is.read(buffer)) != -1) {
							outStream.write(buffer, 0, len);
						}
						is.close();
						outStream.write(LINEND.getBytes());
					}
					if (FileNameB != "") {
						StringBuilder sb5 = new StringBuilder();
						sb5.append(PREFIX);
						sb5.append(BOUNDARY);
						sb5.append(LINEND);
						sb5.append("Content-Disposition: form-data; name=\"selfiePhoto\"; filename=\"b.jpg\""
								+ LINEND);
						sb5.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND);
						sb5.append(LINEND);
						System.out.println(sb5.toString());
						outStream.write(sb5.toString().getBytes());
						InputStream is = new FileInputStream(FileNameB);
						byte[] buffer = new byte[1024];
						int len = 0;
						while ((len = is.read(buffer)) != -1) {
							outStream.write(buffer, 0, len);
						}
						is.close();
						outStream.write(LINEND.getBytes());
					}
					if (FileNameC != null && FileNameC != "") {
						StringBuilder sb5 = new StringBuilder();
						sb5.append(PREFIX);
						sb5.append(BOUNDARY);
						sb5.append(LINEND);
						sb5.append("Content-Disposition: form-data; name=\"paymentCardPhoto\"; filename=\"c.jpg\""
								+ LINEND);
						sb5.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND);
						sb5.append(LINEND);
						System.out.println(sb5.toString());
						outStream.write(sb5.toString().getBytes());
						InputStream is = new FileInputStream(FileNameC);
						byte[] buffer = new byte[1024];
						int len = 0;
						while ((len = is.read(buffer)) != -1) {
							outStream.write(buffer, 0, len);
						}
						is.close();
						outStream.write(LINEND.getBytes());
					}
				}else {//完善资料传两张图
					if (FileNameA != "") {
						StringBuilder sb5 = new StringBuilder();
						sb5.append(PREFIX);
						sb5.append(BOUNDARY);
						sb5.append(LINEND);
						sb5.append("Content-Disposition: form-data; name=\"idCardPhoto\"; filename=\"a.jpg\""
								+ LINEND);
						sb5.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND);
						sb5.append(LINEND);
						System.out.println(sb5.toString());
						outStream.write(sb5.toString().getBytes());
						InputStream is = new FileInputStream(FileNameA);
						byte[] buffer = new byte[1024];
						int len = 0;
						while ((len = is.read(buffer)) != -1) {
							outStream.write(buffer, 0, len);
						}
						is.close();
						outStream.write(LINEND.getBytes());
					}
					if (FileNameB != "") {
						StringBuilder sb5 = new StringBuilder();
						sb5.append(PREFIX);
						sb5.append(BOUNDARY);
						sb5.append(LINEND);
						sb5.append("Content-Disposition: form-data; name=\"selfiePhoto\"; filename=\"b.jpg\""
								+ LINEND);
						sb5.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND);
						sb5.append(LINEND);
						outStream.write(sb5.toString().getBytes());
						InputStream is = new FileInputStream(FileNameB);
						byte[] buffer = new byte[1024];
						int len = 0;
						while ((len = is.read(buffer)) != -1) {
							outStream.write(buffer, 0, len);
						}
						is.close();
						outStream.write(LINEND.getBytes());
					}
					
				}
				
			}
			
		}
		// The closing delimiter is "--" + boundary + "--" + CRLF; a multipart body must end with
		// it.
		byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();// 定义数据最后分割线
		outStream.write(end_data);
		// The request body must be flushed and closed before the response is read.
		outStream.flush();// 发送请求
		outStream.close();
		// 得到响应码

		BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 1024 * 100);
		String inputLine;
		String[] resultC = null;
		// Only a 200 reply is parsed; any other code falls through and returns null.
		if (conn.getResponseCode() == 200) {

			// The first line that parses as JSON is resolved and returned at once. Lines that fail
			// to parse are skipped, and the loop moves on to the next line.
			while ((inputLine = in.readLine()) != null) {
				conn.disconnect();
				Log.d("4444444444444444", inputLine);
				try {
					// Strips a leading U+FEFF byte-order mark, which the JSONObject constructor
					// would otherwise reject.
					if (inputLine != null && inputLine.startsWith("\ufeff")) {
						inputLine = inputLine.substring(1);
					}
					// resolveRepose turns the JSON into the [code, message] array that
					// HandlerUploadPhone reads.
					resultC = HttpRequestAndResponse.resolveRepose(activity,
							new JSONObject(inputLine), Property.UploadPhoto);
					in.close();
					return resultC;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		in.close();

		// Null here means no usable reply; ThreadUploadPhone replaces it with a generic failure
		// message.
		return resultC;
	}

	/**
	 * Reads the stream to its end in 1 KB chunks into a byte array and closes the input. An empty
	 * stream gives a zero-length array.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while ((len = inStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		inStream.close();
		return bos.toByteArray();
	}
	
	/**
	 * 删除照片。
	 */
	public void delPhotoFile() {

		// Same three fixed paths as the rest of the class, so this removes every photo this screen
		// can create.
		String photoFileNameA = PHOTO_DIR + "/" + "a" + ".jpg";// 照片1

		String photoFileNameB = PHOTO_DIR + "/" + "b" + ".jpg";// 照片2

		String photoFileNameC = PHOTO_DIR + "/" + "c" + ".jpg";// 照片3

		if (fileIsExists(photoFileNameA)) {
			delFile(photoFileNameA);

		}
		if (fileIsExists(photoFileNameB)) {
			delFile(photoFileNameB);

		}
		if (fileIsExists(photoFileNameC)) {
			delFile(photoFileNameC);

		}
	}
	/**
	 * 提示对话框
	 * @param context
	 * @param title
	 * @param message
	 * @param iconId
	 * @param positiveButton
	 * @param neutralButton
	 * @param negativeButton
	 * @param view
	 * @param align
	 */
	public void showDialog( Context context, String title,
			String message, int iconId, DialogButton positiveButton,
			DialogButton neutralButton, DialogButton negativeButton,
			View view, int align) {
		// Builds a full-screen-styled dialog whose back and menu key presses return false, so they
		// skip the Dialog's own key handling.
		dlg = new Dialog(context, QDPAYR.style.getId(packageName, "Dialog_Fullscreen")) {

			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						|| keyCode == KeyEvent.KEYCODE_MENU) {
					return false;
				}
				return super.onKeyDown(keyCode, event);
			}
		};
		// The dialog is shown first and its content is set at the end through its window,
		// replacing any default content.
		dlg.show();
		LayoutInflater factory = LayoutInflater.from(context);
		final DialogWapper dialogWapper = new DialogWapper(title, message,
				iconId, positiveButton, neutralButton, negativeButton, view);
		View v = factory.inflate(QDPAYR.layout.getId(packageName, "alert_dialog"), null);
		ImageView iv=(ImageView)v.findViewById(QDPAYR.id.getId(packageName, "imageView1"));
		TextView tv1=(TextView)v.findViewById(QDPAYR.id.getId(packageName, "textView1"));
		// With a null or empty title, both the icon and the title text are hidden.
		if (title!=null&&!title.equalsIgnoreCase("")) {
			iv.setVisibility(View.VISIBLE);
			tv1.setVisibility(View.VISIBLE);
		}else{
			iv.setVisibility(View.GONE);
			tv1.setVisibility(View.GONE);
		}
		TextView tv2 = (TextView) v.findViewById(QDPAYR.id.getId(packageName, "textView2"));
		Button b1 = (Button) v.findViewById(QDPAYR.id.getId(packageName, "button1"));
		Button b2 = (Button) v.findViewById(QDPAYR.id.getId(packageName, "button2"));
		Button b3 = (Button) v.findViewById(QDPAYR.id.getId(packageName, "button3"));
		// Each button is shown only when its DialogButton is non-null and has a title; otherwise
		// it is hidden.
		if (dialogWapper.getPositiveButton() != null) {
			if (dialogWapper.getPositiveButton().getTitle() != null) {
				b1.setText(dialogWapper.getPositiveButton().getTitle());
				b1.setVisibility(View.VISIBLE);
				b1.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (dialogWapper.getPositiveButton().isEnable()) {

							dlg.dismiss();
							// onclickType is read when the button is tapped, not when the dialog
							// is built. A caller can therefore set it after showDialog returns, as
							// TaskDetailInquiry does.
							if (onclickType == 0) {
								// Type 6 relabels the success view's button, clears
								// Constants.isCamera and finishes. Type 1 also builds a
								// transaction view titled with the submitted message, and other
								// types relabel static views when they exist; both then finish.
								if(type == 6){
									QDTransactionSuccessView.btn_addSign.setText("完成");
									Constants.isCamera = 0;
									finish();
									return;
								}else if(type == 1){
									Constants.isCamera = 0;
									if (QDAutoCompleteTextView.btn1 != null) {
										QDAutoCompleteTextView.btn1.setText("完成");
									}
									if (QDTransactionTextView.textview1 != null) {
										QDTransactionTextView.textview1.setText("信息已提交");
									}
									QDTransactionNewView transactionNewView = new QDTransactionNewView(QDPasswordView.mainActivity,QDPasswordView.narViewController);
									transactionNewView.setButtonLString("完成");
									transactionNewView.setTitle(1, "转账信息已提交！");
									
								}else {
									if (QDAutoCompleteTextView.btn1 != null) {
										QDAutoCompleteTextView.btn1.setText("完成");
									}
									if (QDTransactionTextView.textview1 != null) {
										QDTransactionTextView.textview1.setText("信息已提交");
									}
									new QDTransactionNewView(QDPasswordView.mainActivity,QDPasswordView.narViewController).setButtonLString("完成");
								} 
								
								finish();
							}
						}
					}
				});
			} else {
				b1.setVisibility(View.GONE);
			}
		} else {
			b1.setVisibility(View.GONE);
		}
		if (dialogWapper.getNeutralButton() != null) {
			if (dialogWapper.getNeutralButton().getTitle() != null) {
				b2.setText(dialogWapper.getNeutralButton().getTitle());
				b2.setVisibility(View.VISIBLE);
				b2.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (dialogWapper.getNeutralButton().isEnable()) {

							dlg.dismiss();
							// Neutral and negative buttons close the dialog first, then run their
							// own listener when one was supplied.
							if (dialogWapper.getNeutralButton().getListener() != null) {								
								dialogWapper.getNeutralButton().getListener().onClick();
							}
						}
					}
				});
			} else {
				b2.setVisibility(View.GONE);
			}
		} else {
			b2.setVisibility(View.GONE);
		}
		
		if (dialogWapper.getNegativeButton() != null) {
			if (dialogWapper.getNegativeButton().getTitle() != null) {
				b3.setText(dialogWapper.getNegativeButton().getTitle());
				b3.setVisibility(View.VISIBLE);
				b3.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (dialogWapper.getNegativeButton().isEnable()) {

							dlg.dismiss();
							if (dialogWapper.getNegativeButton().getListener() != null) {								
								dialogWapper.getNegativeButton().getListener().onClick();
							}
						}
					}
				});
			} else {
				b3.setVisibility(View.GONE);
			}
		} else {
			b3.setVisibility(View.GONE);
		}
		
		// A zero icon id leaves the layout's default background; a null title or message keeps the
		// layout's text.
		if (iconId != 0) {
			iv.setBackgroundResource(iconId);
		}
		if (title != null) {
			tv1.setText(title);
		}
		if (message != null) {
			tv2.setText(message);
		}
		// A custom view replaces everything inside the relativeLayout2 container.
		if (view != null) {
			LinearLayout lv = (LinearLayout) v.findViewById(QDPAYR.id.getId(packageName, "relativeLayout2"));
			lv.removeAllViews();
			lv.addView(view);
		}
		dlg.getWindow().setContentView(v);
		v.requestFocus();

	}
	
	/**
	 * Keeps a single shared progress dialog in QDView.progressDialog. If none exists, it creates
	 * and shows one with back and menu keys blocked; otherwise it just swaps in new content with
	 * the new message. Callers dismiss it and set the field back to null. packageName must already
	 * be set, because this static method resolves resources with it.
	 */
	public static void showProgressDialogAuto(Context context,String asg){
		if (QDView.progressDialog==null) {
			QDView.progressDialog = new ProgressDialog(context, QDPAYR.style.getId(packageName, "Dialog_Fullscreen")){

				public boolean onKeyDown(int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK
							|| keyCode == KeyEvent.KEYCODE_MENU) {
						return false;
					}
					return super.onKeyDown(keyCode, event);
				}
			};
			
			// Exceptions from show are swallowed, so a failed show still leaves the dialog object
			// in the shared field with its content set.
			try{
				QDView.progressDialog.setCanceledOnTouchOutside(false);
				QDView.progressDialog.show();
			}catch(Exception e){
				
			}
			LayoutInflater factory = LayoutInflater.from(context);
			View v = factory.inflate(QDPAYR.layout.getId(packageName, "progress_dialog"), null);
			v.setPadding(15, 15, 15, 15);
			TextView tv1 = (TextView) v.findViewById(QDPAYR.id.getId(packageName, "text"));
			tv1.setText(asg);
			QDView.progressDialog.getWindow().setContentView(v);
		}else{
			LayoutInflater factory = LayoutInflater.from(context);
			View v = factory.inflate(QDPAYR.layout.getId(packageName, "progress_dialog"), null);
			v.setPadding(15, 15, 15, 15);
			TextView tv1 = (TextView) v.findViewById(QDPAYR.id.getId(packageName, "text"));
			tv1.setText(asg);
			QDView.progressDialog.getWindow().setContentView(v);
		}
	}
	
	/*上传照片任务*/
	private TaskDetailInquiry taskDetailInquiry;
	/**
	 * Upload path through CustomerHttpClient.getResObject as an AsyncTask. The progress dialog is
	 * shown before the work, and the result appears in a showDialog prompt rather than as a toast.
	 */
	class TaskDetailInquiry extends AsyncTask<String, Integer, String> {
		String[] initResult;

		@Override
		protected void onPreExecute() {
			showProgressDialogAuto(ImproveLineView.this, "正在处理，请稍候");
		}

		@Override
		protected String doInBackground(String... params) {
			
			// The [code, message] result is stored in a field for onPostExecute; the returned "1"
			// is not read there.
			initResult = CustomerHttpClient.getResObject(
					Property.UploadPhoto,
					"https://api.payment.example/entry.php",
					UploadPhotoRequest.uploadPhotoRequest(params),
					ImproveLineView.this, "uploadPhoto",
					Constants.bussOrder);
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {

		}

		@Override
		protected void onPostExecute(String result) {
			if (QDView.progressDialog != null) {

				QDView.progressDialog.dismiss();
				QDView.progressDialog = null;
			}
			if (initResult != null) {

				// On success onclickType is set to 0 after the dialog is built. That still takes
				// effect because the OK listener reads it at tap time, and it then runs the
				// completion steps and finishes.
				if (initResult[0].equals("1")) {
					showDialog(ImproveLineView.this, "提示",
							"上传成功", 0, new DialogButton(
									getResources().getString(
											QDPAYR.string.getId(packageName, "ok")),
									null), null, null, null, 0);
					
					onclickType = 0;
					Constants.isCamera = 0;
					delPhotoFile();
				} else {
					showDialog(ImproveLineView.this, "提示",
							initResult[1], 0, new DialogButton(
									getResources().getString(
											QDPAYR.string.getId(packageName, "ok")),
									null), null, null, null, 0);
					onclickType = 0;
				}

			}

		}

		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}

	}
	
	/*****
	 * ===========删除指定照片====================
	 */
	 public void delFile(String path) {
		// Deletes the file only if it exists and logs its absolute path first; a missing file is a
		// no-op.
		File file = new File(path);
		if (file.exists()) {
			Log.i("PATH", file.getAbsolutePath());
			file.delete();
		}
	}
}
