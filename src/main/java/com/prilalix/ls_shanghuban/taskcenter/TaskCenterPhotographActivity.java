/*
 * Lets the user take one photo with the system camera, preview it, and upload it as Base64 text.
 * goPhoto checks free RAM and has the camera write to PHOTO_DIR/c.jpg. onActivityResult confirms
 * that file exists, shows a thumbnail and marks the slot done. next decodes and encodes c.jpg,
 * reads the id and credential from the "datas" preferences, and runs TaskDetailInquiry. On "0000"
 * that task deletes the photo and opens the detail screen. phoneType is written to the "data"
 * preferences before the camera starts and read back when the result arrives.
 */
package com.prilalix.ls_shanghuban.taskcenter;

import com.prilalix.ls_shanghuban.tools.Tools;
import android.app.ActivityManager;
import android.app.Dialog;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.encryption.Base64Coder;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.WithdrawalSincePhotoRequest;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.tools.PublicImageChange1;
import com.prilalix.ls_shanghuban.tools.SaveContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TaskCenterPhotographActivity extends BaseActivity implements OnClickListener {

	/**
	 * improveline_img2L receives the photo thumbnail; improveline_img2R gets the improveline_ok
	 * background once a photo exists.
	 */
	ImageView improveline_img2R,improveline_img2L;

	File photo_dir;
	/**
	 * Set in init to the camera folder on external storage. goPhoto, onActivityResult, next and
	 * delPhotoFile all build the c.jpg path from it.
	 */
	String PHOTO_DIR;

	Button improveline_btn3;
	
	//拍摄图片
	public ImageButton improveline_img2R_preview,improveline_img2R_remake;
	
	private TaskDetailInquiry taskDetailInquiry;
	
	Button photograph_back;

	public Dialog dlg;

	// 照片调用类型标识符
	private static final int RESULT_CAPTURE_IMAGE =1;
	public static String packageName;
	
	LinearLayout improveline_btn1_re1, improveline_btn2_re2;
	
	Intent intent;
	TextView textview1;
	
	/**
	 * SYSPHOTOH is the request code passed when starting the camera.
	 */
	public final int SYSPHOTOH = 0, PHOTOHRAPH = 1;

	/**
	 * 2 while a shot is in progress and 0 after a good result. A value of 1 makes the capture
	 * button show a "done" toast instead of opening the camera.
	 */
	int phoneType=0;
	/**
	 * Stays empty until a camera result confirms c.jpg; preview checks it before showing the
	 * dialog.
	 */
	String photoFileName = "";
	
	// 触发返回事件类型
	int onclickType = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photograph);

		// Stored in a static so other code can read the package name without a Context.
		packageName = getApplication().getPackageName();

		setButton();
		init();

	}

	public void setButton() {
		photograph_back=(Button) findViewById(R.id.photograph_back);
		improveline_btn1_re1 = (LinearLayout) findViewById(R.id.improveline_btn1_re1);
		improveline_btn2_re2 = (LinearLayout) findViewById(R.id.improveline_btn2_re2);
		improveline_img2L = (ImageView) findViewById(R.id.improveline_img2L);
		improveline_img2R = (ImageView) findViewById(R.id.improveline_img2R);

		improveline_btn3 = (Button) findViewById(R.id.improveline_btn3);

		photograph_back.setOnClickListener(this);
		
		improveline_btn2_re2.setOnClickListener(this);
		improveline_btn3.setOnClickListener(this);
		// Only the second capture row is used on this screen, so the first is hidden.
		improveline_btn1_re1.setVisibility(View.GONE);

		
		improveline_img2R_preview=(ImageButton) findViewById(R.id.improveline_img2R_preview);
		improveline_img2R_remake=(ImageButton) findViewById(R.id.improveline_img2R_remake);
		improveline_img2R_preview.setOnClickListener(this);
		improveline_img2R_remake.setOnClickListener(this);
		
		photograph_back.setVisibility(View.VISIBLE);
		
	}

	public void init() {
		intent = getIntent();
		// Example: with storage at /sdcard, the photo path becomes /sdcard/DCIM/Camera/c.jpg.
		PHOTO_DIR = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photograph_back:
			finish();
			break;
		case R.id.improveline_btn2_re2:
			if (phoneType==1) {
				Property.printToast(TaskCenterPhotographActivity.this, "已经拍摄完成，请继续操作。", 5000);
			} else {
				phoneType = 2;
				goPhoto("c");
			}
			break;
		case R.id.improveline_btn3:
			 // Any exception thrown while reading, encoding or sending the photo ends in a
			 // "retake" toast instead of a crash.
			 try {
				next();
			} catch (Exception e) {
				e.printStackTrace();
				Property.printToast(TaskCenterPhotographActivity.this, "请重新拍照", 5000);
			}
			
			break;
		case R.id.improveline_img2R_preview:
			if (!fileIsExists(photoFileName)) {
				Property.printToast(TaskCenterPhotographActivity.this, "请拍摄二代身份证", 5000);
				onclickType = 1;
			} else {
				showShiliDialog(photoFileName); // 显示图片事例
			}
			break;
		case R.id.improveline_img2R_remake:
			phoneType = 2;
			goPhoto("c");
			break;
		default:
			break;
		}
		

	}
	
	public void next(){
		// The path is rebuilt here instead of using the field, so upload works even if this
		// instance never received the camera result.
		String photoFileName = PHOTO_DIR + "/" + "c.jpg";
		if (!fileIsExists(photoFileName)) {
			Property.printToast(TaskCenterPhotographActivity.this, "请先拍摄真实头像再进行操作", 5000);
		} else {
			
			SaveContent sa = new SaveContent();
			sa.getContent(this);
			SharedPreferences sharedatas = getSharedPreferences("datas",
					MODE_PRIVATE);
			// The full-size image is decoded, converted to bytes by Property.Bitmap2Bytes,
			// Base64-encoded, then passed through Property.removeEnter.
			byte[] b = Property.Bitmap2Bytes(CPicture(photoFileName));
			String photoFileBase64String = Base64Coder
					.encodeLines(b);
			photoFileBase64String = Property
					.removeEnter(photoFileBase64String);
			String fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");
			String yonghubianhao = sharedatas.getString("yonghubianhao", "");
			
			// Shared userInfo is refreshed from the "datas" preferences so later requests carry
			// the same id and credential.
			Property.userInfo.setUserForId(yonghubianhao);
			Property.userInfo.setAccessCredentials(fangwenpingzheng);
			// Slots 0 to 2 carry the id, the credential and the photo text; the last two stay
			// null.
			String[] group = new String[5];
			group[0] = yonghubianhao;
			group[1] = fangwenpingzheng;
			group[2] = photoFileBase64String;
			taskDetailInquiry=new TaskDetailInquiry();
			taskDetailInquiry.execute(group);
		}
	}

	public void goPhoto(String fileName) {

		SharedPreferences.Editor sharedata = getSharedPreferences("data",
				MODE_PRIVATE).edit();
		sharedata.putInt("phoneType", phoneType);
		// commit writes synchronously, so phoneType is stored before the camera activity takes
		// over.
		sharedata.commit();
		Log.d("44444444444444444", String.valueOf(phoneType));
		String photoFileName = "/" + fileName + ".jpg";
		double size = 0 ;
		String  memory = getAvailMemory();
		// The last two characters of the formatted size are its unit. Example: "1.50 GB" parses to
		// 1.50 × 1000 = 1500, while "812 MB" parses to 812. Double.parseDouble trims the leftover
		// space. Under 50 the camera is not opened.
		String endStr = memory.substring(memory.length()-2,memory.length());
		if (endStr.equals("GB")) {
			size = Double.parseDouble(memory.substring(0,memory.length()-2))*1000;
			Log.e("如果是GB", "如果是GB"+size);
		}else{
			size = Double.parseDouble(memory.substring(0,memory.length()-2));
			Log.e("如果不是GB", "如果不是GB"+size);
		}
		if(size <50){
			Property.printToast(this, "手机内存不足，无法拍摄更多照片，请更换手机拍摄照片", 5000);
		}else{
			// 照相
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File out = new File(PHOTO_DIR, photoFileName);
			Uri uri = Uri.fromFile(out);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// The camera writes straight to the file passed as EXTRA_OUTPUT, so the result
			// intent's data is not read.
			startActivityForResult(intent, SYSPHOTOH);
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 判断SD卡是否可用

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// External storage is not mounted, so c.jpg cannot be read; the shot is treated as
			// failed.
			Property.printToast(TaskCenterPhotographActivity.this, "检测到SD卡不可用", 5000);
			onclickType = 1;
		} else {
			if (resultCode == RESULT_OK) {
				// Only the camera is started for a result in this class, so the request code is
				// not checked.
				photoFileName = PHOTO_DIR + "/" + "c.jpg";
				SharedPreferences sharedata1 = getSharedPreferences("data",
						MODE_PRIVATE);
				// Falls back to 1 if nothing was saved.
				phoneType = sharedata1.getInt("phoneType", 1);
				if (!fileIsExists(photoFileName)) {
					Property.printToast(TaskCenterPhotographActivity.this, "请拍摄真实头像", 5000);
					onclickType = 1;
				} else {
					showPhoto(photoFileName, improveline_img2L);
					improveline_img2R.setBackgroundResource(R.drawable.improveline_ok);
					phoneType = 0;
				} 
			} else {
				Property.printToast(TaskCenterPhotographActivity.this, "请重新拍照", 5000);
			}
		}
	}

	public void showPhoto(String imgPath, ImageView imageView) {
		Log.e("showPhotoAndThread", "showPhoto" + imgPath);
		// 显示图片
		FileInputStream fis = null;
		try {
			new PublicImageChange1(imgPath);
			fis = new FileInputStream(imgPath);
			Bitmap b = BitmapFactory.decodeStream(fis);
			// A 90×80 thumbnail is set, then the decoded full bitmap is recycled if still live.
			imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(
					b, 90, 80));
			if (b != null && !b.isRecycled()) {
				b.recycle();
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e1) {
			e1.printStackTrace();
			Property.printToast(TaskCenterPhotographActivity.this, "由于手机内存不足，未做处理", 5000);

		} finally {
			// Runs whether decoding succeeds or throws, so the stream is always handed to
			// closeQuietly.
			Tools.closeQuietly(fis);
		}
	}

	public boolean fileIsExists(String data) {
		File f = new File(data);
		if (!f.exists()) {

			return false;

		}

		return true;

	}
	/**
	 * 删除SD卡中的文件
	 */
	public void delFile(String path) {

		File delFile = new File(path);
		if (delFile.exists()) {
			delFile.delete();
		}
	}

	// 点击手机返回键的方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen before the key is passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	public void delPhotoFile() {
		// Called after a successful upload so the next task starts without an old c.jpg.
		String photoFileNameA = PHOTO_DIR + "/" + "c.jpg";
		if (fileIsExists(photoFileNameA)) {
			delFile(photoFileNameA);
		}
	}
	public Bitmap CPicture(String photoName) {
		// Returns null if the file cannot be opened.
		Bitmap b = null;

		try {

			FileInputStream fis = new FileInputStream(photoName);

			try {
				b = BitmapFactory.decodeStream(fis);
			} finally {
				Tools.closeQuietly(fis);
			}

		} catch (FileNotFoundException e) {

			e.printStackTrace();

		}

		return b;

	}
	private String getAvailMemory() {// 获取android当前可用内存大小

		ActivityManager am = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);

		// Commas become dots so locales that write "1,5 GB" give "1.5 GB", which goPhoto can
		// parse.
		return Formatter.formatFileSize(getBaseContext(), mi.availMem).replace(',', '.');// 将获取的内存大小规格化

	}
	
	/**
	 * 显示图片预览的Dialog
	 */
	public void showShiliDialog(String imgPath) {
		View v1 = getLayoutInflater().inflate(
				R.layout.yulan_alert_dialogs, null);
		ImageView linearLayout1=(ImageView) v1.findViewById(R.id.linearLayout1);
		linearLayout1.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		try {
			FileInputStream fis = new FileInputStream(imgPath);

			Bitmap b = BitmapFactory.decodeStream(fis);
			
			int bw = b.getWidth();

			int bh = b.getHeight();
			
			boolean isRotate = false;

			// A photo wider than tall gets the screen dimensions swapped. Example: a 4000×3000
			// photo on a 1080×1920 screen is fitted to 1920×1080.
			if (bw > bh)
			{
				isRotate = true;
			}

			int sw = Property.screenWidth;

			int sh = Property.screenHeight;

			if (isRotate)
			{
				sw = Property.screenHeight;

				sh = Property.screenWidth;
			}
			
			linearLayout1.setImageBitmap( ThumbnailUtils.extractThumbnail(b, sw, sh));

			if (b != null && !b.isRecycled()) {
				b.recycle();
			}
			if (fis != null) {
				fis.close();
			}
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}catch (IOException e) {

			e.printStackTrace();
		}
		
		// The dialog is shown even if decoding failed. Tapping its content or outside it closes
		// it.
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(v1);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		v1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	
	class TaskDetailInquiry extends AsyncTask<String, Integer, String>{

		String[] initResult;
		@Override
		protected void onPreExecute() {

			Property.Dialog(TaskCenterPhotographActivity.this);
		}
		@Override
		protected String doInBackground(String... params) {

			// Request type 3 and the upload label go to CustomerHttpClient along with the id,
			// credential and photo text.
			initResult=CustomerHttpClient.getResObject(3,Property.URLSTRING, WithdrawalSincePhotoRequest.withdrawalSincePhotoRequest(params),TaskCenterPhotographActivity.this,"提现任务_自拍照");
			
			return "1";
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
		
		}
		@Override
		protected void onPostExecute(String result) {
			
			Property.dialog.dismiss();
			
			if (initResult!=null) {
				// On success the local photo is removed before moving on, and this screen finishes
				// so back does not return to it.
				if (initResult[0].equals("0000")) {
					onclickType = 0;
					delPhotoFile();// 删除拍摄
					intent=new Intent(TaskCenterPhotographActivity.this,TaskCenterPhotographDetailActivity.class);
					startActivity(intent);
					finish();
				}else if(initResult[0].equals("0019")){
					Property.printToast(TaskCenterPhotographActivity.this, initResult[1], 5000);
					intent=new Intent(TaskCenterPhotographActivity.this,LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity!=null) {
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					// Other codes show the server message in a dialog and leave the photo in place
					// for another try.
					Property.Dialogs(TaskCenterPhotographActivity.this, initResult[1]);
					onclickType = 0;
				}
			}
			
		}
		@Override
		protected void onCancelled() {
			// Closes the progress dialog if the upload task is cancelled.
			Property.dialog.dismiss();
		}
		
	}
	
	
}
