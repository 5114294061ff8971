/*
 * Lets the user take two photos with the system camera, saved as a.jpg and b.jpg in a folder named
 * after the stored phone number, preview them, and submit both. goPhoto writes phoneType to the
 * "data" preferences before the camera starts. onShow reads it back after the camera returns, so
 * it knows which thumbnail to refresh first. next() checks that both files exist, Base64-encodes
 * them into a 22-slot request array and runs TaskDetailInquiry. The server's result code then
 * decides whether to delete the photos and open PhotoResultsActivity, send the user to
 * LoginActivity, or show the server's message.
 */
package com.prilalix.ls_shanghuban.register;

import com.prilalix.ls_shanghuban.tools.Tools;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.prilalix.encryption.Base64Coder;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.AmountRequest;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.tools.PublicImageChange1;
import com.prilalix.ls_shanghuban.tools.SaveContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PhotographActivity extends BaseActivity implements OnClickListener {

	// 拍照功能的类
	private static final int RESULT_CAPTURE_IMAGE = 1;
	/**
	 * 1 selects shot a (a.jpg) and 2 selects shot b (b.jpg); onShow sets it back to 0 once a photo
	 * is displayed.
	 */
	int phoneType = 0;// 判断是点哪个拍照button
	public static PhotographActivity photographActivity;
	public Dialog dlg;
	public final int SYSPHOTOH = 0;
	public final int PHOTOHRAPH = 1;
	/**
	 * Built in init as external storage + "/DCIM/Camera/" + the saved phone number, so a number of
	 * 123 gives <external>/DCIM/Camera/123.
	 */
	String PHOTO_DIR;// 相册目录
	int type = 0;
	int onclickType = 0;
	public static String packageName;

	// 照片
	String photoFileName;
	/**
	 * init calls onShow, which replaces these with the full a.jpg and b.jpg paths before any click
	 * is handled.
	 */
	String photoFileNameA = "";
	String photoFileNameB = "";
	/**
	 * Taken from the launching intent and passed unchanged to PhotoResultsActivity after a
	 * successful submit.
	 */
	String sbumitdata = "";
	Intent intent;
	Button photograph_back;
	ImageView improveline_img1L, improveline_img2L;
	ImageButton improveline_img1R, improveline_img2R, improveline_img2R_remake,improveline_img2R_preview;
	TextView textview1;

	Button improveline_btn3;

	ImageView improveline_img1,improveline_img2;

	File photo_dir;

	private TaskDetailInquiry taskDetailInquiry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photograph);
		packageName = getApplication().getPackageName();
		setButton();
		init();
	}

	// 【2】定义按钮变量
	public void setButton() {
		photograph_back = (Button) findViewById(R.id.photograph_back);
		improveline_img1L = (ImageView) findViewById(R.id.improveline_img1L);
		improveline_img1R = (ImageButton) findViewById(R.id.improveline_img1R);
		improveline_img2L = (ImageView) findViewById(R.id.improveline_img2L);
		improveline_img2R = (ImageButton) findViewById(R.id.improveline_img2R);
		improveline_img2R_preview = (ImageButton) findViewById(R.id.improveline_img2R_preview);
		improveline_img2R_remake = (ImageButton) findViewById(R.id.improveline_img2R_remake);
		improveline_img1 = (ImageView) findViewById(R.id.improveline_img1);
		improveline_img2 = (ImageView) findViewById(R.id.improveline_img2);
		
		// Placeholder views start visible; onShow hides each one once its photo file exists.
		improveline_img1.setVisibility(View.VISIBLE);
		improveline_img2.setVisibility(View.VISIBLE);
		
		improveline_img2R.setOnClickListener(this);
		improveline_img2R_remake.setOnClickListener(this);

		
		improveline_btn3 = (Button) findViewById(R.id.improveline_btn3);
		
		improveline_img1L.setOnClickListener(this);
		improveline_img2L.setOnClickListener(this);
		
		photograph_back.setOnClickListener(this);
		improveline_btn3.setOnClickListener(this);
		improveline_img1R.setOnClickListener(this);
		improveline_img2R_preview.setOnClickListener(this);
		
		improveline_img1.setOnClickListener(this);
		improveline_img2.setOnClickListener(this);
		
	}

	// 【3】 页面的初始化操作
	public void init() {
		// Static reference to the live instance.
		photographActivity = this;
		intent= getIntent();
		type = intent.getIntExtra("type", 0);
		sbumitdata = intent.getStringExtra("sbumitdata");
		// 判断前面是否登录
		SharedPreferences sharedPreferences = getSharedPreferences("datas", Activity.MODE_PRIVATE);
		String phoneNumber = sharedPreferences.getString("phoneNumber", "");
		if(!phoneNumber.equals("")) {
			Property.userInfo.setPhoneNumber(phoneNumber);
		}
		PHOTO_DIR = Environment.getExternalStorageDirectory()+ "/DCIM/Camera/"+phoneNumber;
		try {
			// 相册目录
			File photo_dir = new File(PHOTO_DIR);
			if (!photo_dir.exists()) {
				photo_dir.mkdirs();
			}
			// Runs at start-up so photos left in the folder from an earlier visit are shown
			// straight away.
			onShow();
		} catch (Exception e) {
			e.printStackTrace();
			Property.printToast(PhotographActivity.this, "创建相册目录失败，请确定您的SD卡是否存在。", 5000);
		}
	}
	
	//【4】点击事件的处理
	@Override
	public void onClick(View v) {
		// img1, img1L and img2R start shot a; img2, img2L and img2R_remake start shot b; img1R and
		// img2R_preview open a full-size preview only if that file exists.
		switch (v.getId()) {
		//第一步 重新拍摄正面照
		case R.id.improveline_img1L:
			phoneType =1;
			goPhoto("a");
			break;
		//【1】第一步 预览正面照
		case R.id.improveline_img1R:
			// A missing file shows a toast, and break skips the preview.
			if(!fileIsExists(photoFileNameA)){//判断第一张照片是否存在
				//不存在给出错误提示
				Property.printToast(PhotographActivity.this, "请拍摄二代身份证", 5000);
				onclickType = 1;
				break;
			}
			showShiliDialog(photoFileNameA);
			break;
		//【2】第二步 重新拍摄真实头像
		case R.id.improveline_img2L:
			phoneType =2;
			goPhoto("b");
			break;
		case R.id.improveline_img2R:
			phoneType =1;
			goPhoto("a");
			break;
		case R.id.improveline_btn3:
			// Any exception from next() is only printed, so the screen stays as it is.
			try {
				next();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.photograph_back:
			finish();
			break;
		case R.id.improveline_img1: //拍摄第一张照片
			phoneType =1;
			goPhoto("a");
			break;
		case R.id.improveline_img2:
			phoneType =2;
			goPhoto("b");
			break;
		case R.id.improveline_img2R_preview:
			if(!fileIsExists(photoFileNameB)){//判断第二张照片是否存在
				//不存在给出错误提示
				Property.printToast(PhotographActivity.this, "请拍摄二代身份证", 5000);
				onclickType = 1;
				break;
			}
			showShiliDialog(photoFileNameB);
			break;
		case R.id.improveline_img2R_remake:
			phoneType =2;
			goPhoto("b");
			break;
			
		default:
			break;
		}
	}

	// 【6】完成拍照后的处理操作
	public void next() {// 下一步
		// 拍摄的图片
		if (!fileIsExists(photoFileNameA)) {
			Property.printToast(this, "请先拍摄二代身份证（正面）再进行操作", 5000);
		} else if (!fileIsExists(photoFileNameB)) {
			Property.printToast(this, "请先拍摄真实头像再进行操作", 5000);
		} else {
			SaveContent sa = new SaveContent();
			sa.getContent(this);
			// Both files are fully decoded and converted to bytes on the UI thread before the task
			// starts.
			byte[] photoBytesA = Property.Bitmap2Bytes(CPicture(photoFileNameA));
			byte[] photoBytesB = Property.Bitmap2Bytes(CPicture(photoFileNameB));
			SharedPreferences sharedatas = getSharedPreferences("datas",Activity.MODE_PRIVATE);
			String yonghubianhao = sharedatas.getString("yonghubianhao", "");
			Log.d("yonghubianhao", yonghubianhao);
			// 存入数据
			String[] group = new String[22];
			group[0] = Property.userInfo.getUserForId();// 用户id
			group[1] = Property.userInfo.getAccessCredentials();// 登陆凭证
			group[2] ="pandu_improve";// 功能Id
			group[3] = "";
			group[4] = "";
			group[5] = "";
			group[6] = "";
			group[7] = "";
			group[8] = "";
			// b.jpg goes in slot 9 and a.jpg in slot 10, each as Base64 text passed through
			// Property.removeEnter.
			group[9] = Property.removeEnter(Base64Coder.encodeLines(photoBytesB));//真实头像
			group[10] = Property.removeEnter(Base64Coder.encodeLines(photoBytesA));//二代身份证正面
			group[11] = "";
			group[12] = "";
			group[13] = "";
			group[14] = "";
			group[15] = "";
			group[16] = "";
			group[17] = "";
			group[18] = "";
			group[19] = "";
			group[20] = "";
			// A new task is made on each submit because an AsyncTask instance can only be executed
			// once.
			taskDetailInquiry = new TaskDetailInquiry();
			taskDetailInquiry.execute(group);
		}

	}

	public void goPhoto(String str) {
		// commit() writes synchronously, so phoneType is stored before the camera app takes over,
		// and onShow reads it from here afterwards.
		SharedPreferences.Editor  sharedata = getSharedPreferences("data", Activity.MODE_PRIVATE).edit(); 
		sharedata .putInt("phoneType", phoneType);
		sharedata.commit();
		photoFileName ="/"+str+".jpg";
		// The formatted size looks like "1.5 GB" or "512 MB", and a decimal comma becomes a dot.
		// The last two characters are the unit, so "1.5 GB" gives 1.5 × 1000 = 1500 and "512 MB"
		// gives 512. parseDouble ignores the trailing space.
		String substring = getAvailMemory().replace(',', '.');
		double doublename;
		if(substring.substring(substring.length()-2,substring.length()).equals("GB")){
			doublename =1000*Double.parseDouble(substring.substring(0,substring.length()-2));
			Log.e("如果是GB", "如果是GB" + doublename);
		}else{
			doublename =Double.parseDouble(substring.substring(0,substring.length()-2));
			Log.e("如果不是GB", "如果不是GB" + doublename);
		}
		
		// 可用内存不足50M时不允许拍照
		if(doublename < 50){
			Property.printToast(PhotographActivity.this, "手机内存不足，无法拍摄更多照片，请更换手机拍摄照片", 5000);
		}else{
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write straight to PHOTO_DIR/a.jpg or b.jpg, so onShow
			// reads the file rather than the returned intent.
			File out = new File(PHOTO_DIR, photoFileName);
			Uri uri = Uri.fromFile(out);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// Request code 0 is not checked in onActivityResult.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 未检测到SD卡
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Property.printToast(PhotographActivity.this, "检测到SD卡不可用", 5000);
			onclickType = 1 ;
		} else {
			// A cancelled capture leaves the thumbnails unchanged.
			if (resultCode == RESULT_OK) {
				onShow();
			}
		}
	}

	// 拍摄结束之后显示照片
	public void onShow() {
		photoFileNameA = PHOTO_DIR + "/"+"a.jpg";
		photoFileNameB = PHOTO_DIR + "/"+ "b.jpg";
		SharedPreferences sharedatas = getSharedPreferences("data",Activity.MODE_PRIVATE);
		// Defaults to 1 when nothing has been saved, so the first check is for a.jpg.
		phoneType=sharedatas.getInt("phoneType", 1);

		// Branch 1 shows a and then b, with no toast if b is missing. The other branch shows b and
		// then a, and warns if a is missing. Example: shooting b first with phoneType 2 shows b
		// and then toasts that the ID photo is still needed.
		if(phoneType ==1){
			if(!fileIsExists(photoFileNameA)){//判断第一张照片是否存在
				//不存在给出错误提示
				Property.printToast(PhotographActivity.this, "请拍摄二代身份证", 5000);
				onclickType = 1;
			}else{
				improveline_img1.setVisibility(View.GONE);
				//改变第一张照片存在的话显示视图
				showPhoto(photoFileNameA,improveline_img1L);
				//如果已经赋值为1的话，将其抽象为0
				phoneType = 0;
				
				if(!fileIsExists(photoFileNameB)){//判断第二张照片是否存在
					//如果不存在的话
					onclickType = 1;
				}else{
					
					//改变第二张照片存在的话显示视图
					improveline_img2.setVisibility(View.GONE);
					//改变第二张照片存在的话显示视图
					showPhoto(photoFileNameB,improveline_img2L);
					//如果已经赋值为2的话，将其抽象为0
					phoneType = 0;
				}
			}
		}else{
			if(!fileIsExists(photoFileNameB)){//判断第二张照片是否存在
				//如果不存在的话
				Property.printToast(PhotographActivity.this, "请拍摄真实头像", 5000);
				onclickType = 1;
			}else{
				//如果已经赋值为2的话，将其抽象为0
				improveline_img2.setVisibility(View.GONE);
				//改变第二张照片存在的话显示视图
				showPhoto(photoFileNameB,improveline_img2L);
				phoneType = 0;
				
				if(!fileIsExists(photoFileNameA)){//判断第一张照片是否存在
					Property.printToast(PhotographActivity.this, "请拍摄二代身份证", 5000);
					onclickType = 1;

				}else{
					improveline_img1.setVisibility(View.GONE);
					//如果已经赋值为1的话，将其抽象为0
					showPhoto(photoFileNameA,improveline_img1L);
					phoneType = 0;
				}
				
			}
		}
		
	}
	// 该方法设置照片的按钮和显示图片的操作
	public void showPhoto(String imgPath,ImageView imageView){
		Bitmap bit = null;
		Log.e("showPhotoAndThread", "showPhoto" + imgPath);
		FileInputStream fis = null;
		try {
					new PublicImageChange1(imgPath);
					fis = new FileInputStream(imgPath);
					bit= BitmapFactory.decodeStream(fis);
					// ThumbnailUtils scales and centre-crops the decoded image to 110×76 for the
					// small view.
					imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(bit, 110, 76));
					// 缩略图已单独生成，回收原图
					if (bit != null && !bit.isRecycled()) {  
					     bit.recycle(); 
					     bit = null;  
					     
					    }
					if(fis!=null){
						fis.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}catch(OutOfMemoryError e){
					e.printStackTrace();
					Property.printToast(PhotographActivity.this, "由于手机内存不足，未做处理", 5000);
				} finally {
					// The finally block also closes the stream when an exception skipped the
					// explicit close above.
					Tools.closeQuietly(fis);
				}
	}

	// 判断文件是否存在
	public boolean fileIsExists(String data) {
		File f = new File(data);
		return f.exists();
	}

	// 删除相对应的照片
	public void delFile(String path) {
		File delFile = new File(path);
		if (delFile.exists()) {
			delFile.delete();
		}
	}

	// 删除拍摄的两张照片
	public void delPhotoFile() {
		// Only these two fixed files are removed; the folder itself is kept.
		String photoFileNameA = PHOTO_DIR + "/" + "a.jpg";
		String photoFileNameB = PHOTO_DIR + "/" + "b.jpg";
		if (fileIsExists(photoFileNameA)) {
			delFile(photoFileNameA);
		}
		if (fileIsExists(photoFileNameB)) {
			delFile(photoFileNameB);
		}
	}

	// 查看照片，返回的是Bitmap

	public Bitmap CPicture(String photoName) {
		// Returns null when the file is missing; decodeStream also returns null for data it cannot
		// decode.
		Bitmap b = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(photoName);
			b = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			Tools.closeQuietly(fis);
		}
		return b;
	}
	
	// 判断手机是否有足够的内存进行拍摄
	private String getAvailMemory() {
		// 获取内存信息类
		ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// 返回格式化后的可用内存
		return Formatter.formatFileSize(getBaseContext(), mi.availMem);
	}

	public void showShiliDialog(String imgPath) {
		View imgEntryView = getLayoutInflater().inflate(R.layout.yulan_alert_dialogs, null);
		ImageView iv = (ImageView) imgEntryView.findViewById(R.id.linearLayout1);
		iv.setScaleType(ScaleType.FIT_CENTER);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(imgPath);
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			if (bitmap == null) {
				Property.printToast(PhotographActivity.this, "照片读取失败，请重新拍摄", 5000);
				// Returns before any dialog is built, so no empty preview appears.
				return;
			}
			int bw = bitmap.getWidth();
			int bh = bitmap.getHeight();
			boolean isRotate =false;
			// A landscape image swaps the target size; a 4000×3000 photo on a 1080×1920 screen is
			// cropped to 1920×1080.
			if(bw>bh){
				isRotate = true;
			}
			 int sw = Property.screenWidth;
			 int sh = Property.screenHeight;
			 
			 if(isRotate){
				 sw = Property.screenHeight;
				 sh = Property.screenWidth;
			 }
			iv.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap, sw, sh));
			if (bitmap != null && !bitmap.isRecycled()) {  
			     bitmap.recycle();   
			     bitmap = null;
			    } 
			if(fis!=null){
				fis.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			Tools.closeQuietly(fis);
		}
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(imgEntryView);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true); // Sets whether this dialog is
												// canceled when touched outside
												// the window's bounds. If
												// setting to true, the dialog
												// is set to be cancelable if
												// not already set.
		dialog.setCancelable(true); // Sets whether this dialog is cancelable
									// with the BACK key.
		// 点击预览图关闭对话框
		imgEntryView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	// 数据提交
	class TaskDetailInquiry extends AsyncTask<String, Integer, String> {
		/**
		 * Filled on the background thread and read in onPostExecute; element 0 is the result code
		 * and element 1 is the message.
		 */
		String[] initResult;

		@Override
		protected void onPreExecute() {
			Property.Dialog(PhotographActivity.this);
		}

		@Override
		protected String doInBackground(String... arg0) {
			initResult = CustomerHttpClient.getResObject(
					3,
					Property.URLSTRING,
					AmountRequest
							.amountRequest(arg0), PhotographActivity.this, "提额");
			// The return value is always "1"; the outcome travels in initResult instead.
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(String result) {
			// The progress dialog is closed before any branch, whatever the outcome.
			Property.dialog.dismiss();
			// A null result only closes the dialog, so the user stays here with the photos kept.
			if (initResult != null) {
				// "0000" deletes both photos so the next visit starts empty, then opens
				// PhotoResultsActivity with type 0 and closes this screen.
				if (initResult[0].equals("0000")) {
					onclickType = 0;
					delPhotoFile();
					intent = new Intent(PhotographActivity.this,
							PhotoResultsActivity.class);
					intent.putExtra("type", 0);
					intent.putExtra("initResult", initResult);
					intent.putExtra("sbumitdata", sbumitdata);
					startActivity(intent);
					finish();
				} else if(initResult[0].equals("0019")){
					Property.printToast(
							PhotographActivity.this,
							initResult[1], 5000);
					intent = new Intent(PhotographActivity.this,
							LoginActivity.class);
					startActivity(intent);
					if(MainActivity.mainActivity!=null){
						MainActivity.mainActivity.finish();
					}
					finish();
				}else {
					Property.Dialogs(PhotographActivity.this,
							initResult[1]);
					onclickType = 0;
				}
			}
		}

		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}
}
