/*
 * Lets the user edit a receipt name and capture four required photos with the system camera,
 * uploading each photo as soon as it is taken. Each photo is saved under PHOTO_DIR with a fixed
 * file name. onActivityResult checks that file, shows a thumbnail and starts ThreadUploadPhone,
 * which sends a multipart request through post and passes the result to HandlerUploadPhone on the
 * UI thread. Upload outcomes live in the shared Property.listStrings and Property.state, matched
 * by index, and set the per-photo flags sfz1type to mmtype; imageViewShow reads them back later.
 * next requires the name and all four flags before TaskImproveSale sends the rename request.
 */
package com.prilalix.ls_shanghuban.more;

import com.prilalix.ls_shanghuban.tools.Tools;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilalix.encryption.DesEnryption;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.net.HttpRequestAndResponse;
import com.prilalix.ls_shanghuban.request.ModifyTicketNameRequest;
import com.prilalix.ls_shanghuban.salesquery.PhotoUploadQueueActivity;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.tools.PublicImageChange1;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyTickeNameActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * Static, so one value is shared by every instance. It goes into each upload's JSON, is
	 * replaced by the server's str[2] after a successful upload, and falls back to "0" when empty.
	 */
	public static String photoFlag = "0";
	
	Button modifyticketname_back;
	
    Button improveline_btn3;
	
    EditText improveline_text4;
	
	  String PHOTO_DIR = "";
	  
	    /**
	     * Selects the photo slot: 1 to 4 for the four capture buttons, reset to 0 after a
	     * successful submit. It is read again when the camera result arrives and when an upload
	     * succeeds.
	     */
	    int phoneType = 0;
	 
	    String photoFileName = "";
	    
	    /**
	     * Scratch bitmap, recycled as soon as its thumbnail is made.
	     */
	    Bitmap b;
	   
	    public final int SYSPHOTOH = 0;
	    
	    RelativeLayout improveline_btn1_re1, improveline_btn1_re5,
		           improveline_btn2_re2, improveline_btn2_re6;

		   ImageView  improveline_img1L, improveline_img5L,
		           improveline_img2L, improveline_img6L;
		   
		   HandlerUploadPhone handlerUploadPhone = new HandlerUploadPhone();
			ThreadUploadPhone threadUploadPhone;
	
			 /**
			  * Absolute paths of the four photos, filled in by init. Their file names contain
			  * sfz1, sfz2, yyzz and mm, which later code matches by substring.
			  */
			 String sfz1;
			  String sfz2;
			  String yyzz;

			  /**
			   * Each flag stays 0 until its photo is confirmed uploaded; next refuses to submit
			   * while any is 0.
			   */
			  int sfz1type = 0;
			  int sfz2type = 0;
			  int yyzztype = 0;

			  int mmtype = 0;
			  
			  TaskImproveSale taskImproveSale;

			
			    Button selectpicture_checkphotoupload_btn;
			    
			    String mm;
			    /**
			     * Set true when the upload queue screen opens, so onResume redraws the thumbnails
			     * on return. goPhoto resets it so that returning from the camera doesn't redraw,
			     * since onActivityResult handles that case.
			     */
			    boolean isEnterPhotoUpload = false;
			    String oldString = "";
			    
				/**
				 * Passed to PhotoUploadQueueActivity as the "uploadtype" extra.
				 */
				String uploadtype = "modifyticke";
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modifytickename);

		// setButton must run before init, because init writes into improveline_text4 and
		// defultShow draws into the image views.
		setButton();
		init();
	}

	public void setButton() {
		modifyticketname_back = (Button) findViewById(R.id.modifyticketname_back);
		improveline_text4 = (EditText) findViewById(R.id.improveline_text4);
		improveline_btn1_re1 = (RelativeLayout) findViewById(R.id.improveline_btn1_re1);
		improveline_btn1_re5 = (RelativeLayout) findViewById(R.id.improveline_btn1_re5);
		improveline_btn2_re2 = (RelativeLayout) findViewById(R.id.improveline_btn2_re2);
		improveline_btn2_re6 = (RelativeLayout) findViewById(R.id.improveline_btn2_re6);
		improveline_img1L = (ImageView) findViewById(R.id.improveline_img1L);
		improveline_img5L = (ImageView) findViewById(R.id.improveline_img5L);
		improveline_img2L = (ImageView) findViewById(R.id.improveline_img2L);
		improveline_img6L = (ImageView) findViewById(R.id.improveline_img6L);
		improveline_btn3 = (Button) findViewById(R.id.improveline_btn3);
		selectpicture_checkphotoupload_btn = (Button) findViewById(R.id.selectpicture_checkphotoupload_btn);
		
		 modifyticketname_back.setOnClickListener(this);
		 improveline_btn1_re1.setOnClickListener(this);
		 improveline_btn1_re5.setOnClickListener(this);
		 improveline_btn2_re2.setOnClickListener(this);
		 improveline_btn2_re6.setOnClickListener(this);
		 improveline_btn3.setOnClickListener(this);
		 selectpicture_checkphotoupload_btn.setOnClickListener(this);
	}

	 public void init() {
		 // Prefills the name field with the current value passed in the intent extra; a missing
		 // extra gives null, which setText shows as empty.
		 oldString = getIntent().getStringExtra("新小票名称");
		 improveline_text4.setText(oldString);
			   
			   
			    // Per-user photo folder under external storage, inside a dot-prefixed subfolder of
			    // DCIM/Camera. Property.userInfo must already be set here. Property.PHOTO_DIR is
			    // updated only when the folder is newly created.
			    PHOTO_DIR = Environment.getExternalStorageDirectory()
			             + "/DCIM/Camera/." + Property.userInfo.getPhoneNumber()
			             + "/10000010006";

			   try {
			    File path = new File(PHOTO_DIR);
			    if (!path.exists()) {
			     path.mkdirs();
			     Property.PHOTO_DIR = PHOTO_DIR;
			    }
			   } catch (Exception e1) {
			    e1.printStackTrace();
			   }

			  
			   // Fixed names mean a new photo for a slot overwrites the previous one. goPhoto
			   // builds the camera output path from the same names, so they must stay in step.
			   sfz1 = this.PHOTO_DIR + "/" + "modifyticke_sfz1.jpg";
			   sfz2 = this.PHOTO_DIR + "/" + "modifyticke_sfz2.jpg";
			   yyzz = this.PHOTO_DIR + "/" + "modifyticke_yyzz.jpg";
			   mm = this.PHOTO_DIR + "/" + "modifyticke_mm.jpg";
			   defultShow();
			  }

			  /**
			   * Redraws only after a visit to the upload queue, where retries may have changed
			   * Property.state.
			   */
			  public void onResume() {
			   super.onResume();

			   if (isEnterPhotoUpload) {
			    defultShow();
			   }
			  }
			  
			  /**
			   * Redraws all four slots from the files on disk and the shared upload state.
			   */
			  public void defultShow() {

				   imageViewShow(sfz1, improveline_img1L);
				   imageViewShow(sfz2, improveline_img5L);
				   imageViewShow(yyzz, improveline_img2L);
				   imageViewShow(mm, improveline_img6L);
				  }

				  /**
				   * If the file exists, the method searches Property.listStrings for an exact path
				   * match. A match with state true marks the slot uploaded, shows the real
				   * thumbnail and hides the queue button. A match with state false shows the
				   * placeholder and the queue button. An existing file with no match leaves the
				   * view as it is. A missing file always shows the placeholder.
				   */
				  public void imageViewShow(String imgPath, ImageView imageView) {

				   if (fileIsExists(imgPath)) {
				    for (int j = 0; j < Property.listStrings.size(); j++) {

				     if (Property.listStrings.get(j).equals(imgPath)) {
				      Log.e("j  " + j
				        + " state "
				        + Property.state.get(j), "listStrings:"
				        + Property.listStrings.get(j)
				        + " imgPath " + imgPath);
				      noShowPhoto(imgPath, imageView);

				      selectpicture_checkphotoupload_btn
				        .setVisibility(View.VISIBLE);
				      // Entries appended by the failure path in HandlerUploadPhone have no state
				      // yet, so a missing state counts as not uploaded.
				      if (Property.state.get(j) == null) {
				       Property.state.put(j, false);
				      }
				      if (Property.state.get(j)) {// 调用接口之后拿到的返回值
				       // The slot is chosen by substring, tested in the order sfz1, sfz2, yyzz,
				       // mm; the first match wins.
				       if (Property.listStrings.get(j).contains("sfz1")) {
				        sfz1type = 1;
				       } else if (Property.listStrings.get(j)
				         .contains("sfz2")) {
				        sfz2type = 1;
				       } else if (Property.listStrings.get(j)
				         .contains("yyzz")) {
				        yyzztype = 1;
				       } else if (Property.listStrings.get(j)
				         .contains("mm")) {
				        mmtype = 1;
				       }
				       showPhoto(imgPath, imageView);

				       selectpicture_checkphotoupload_btn
				         .setVisibility(View.GONE);

				      } else {
				       noShowPhoto(imgPath, imageView);
				       selectpicture_checkphotoupload_btn
				         .setVisibility(View.VISIBLE);
				      }
				     }
				    }
				   } else {
				    noShowPhoto(imgPath, imageView);
				   }

				  }
				  
				  /**
				   * Decodes the whole file, shows an 80x70 thumbnail and recycles the full bitmap
				   * at once to keep memory low. OutOfMemoryError is caught separately and reported
				   * with a toast. closeQuietly in finally covers the paths where the explicit
				   * close was skipped.
				   */
				  public void showPhoto(String imgPath, ImageView imageView) {

					   Log.e("ModifyTickeNameActivity-showPhoto", "showPhoto" + imgPath);
					   FileInputStream fis = null;

					   try {

					    fis = new FileInputStream(imgPath);

					    b = BitmapFactory.decodeStream(fis);

					    imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(b, 80, 70));

					    if (b != null && !b.isRecycled()) {
					     b.recycle();
					     b = null;
					    }

					    if (fis != null) {
					     fis.close();
					    }

					   } catch (Exception e1) {
					    e1.printStackTrace();
					   } catch (OutOfMemoryError e1) {
					    e1.printStackTrace();
					    Property
					      .printToast(this, "由于手机内存不足，未做处理", 5000);
					   } finally {
					    Tools.closeQuietly(fis);
					   }
					  }
				  
				  /**
				   * Clears any bitmap and sets the slot's placeholder background, chosen by the
				   * same substring order as elsewhere.
				   */
				  public void noShowPhoto(String imgPath, ImageView imageView) {
					   imageView.setImageBitmap(null);

					   if (imgPath.contains("sfz1")) {
					    imageView.setBackgroundResource(R.drawable.modifyticket_identity_zheng);
					   } else if (imgPath.contains("sfz2")) {
					    imageView.setBackgroundResource(R.drawable.modifyticket_identity_fan);
					   } else if (imgPath.contains("yyzz")) {
					    imageView.setBackgroundResource(R.drawable.modifyticket_jingying);
					   } else if (imgPath.contains("mm")) {
					    imageView.setBackgroundResource(R.drawable.modifyticket_mentou);
					   }
					  }
				  
			
	@Override
	public void onClick(View view) {
		// Each photo button records its slot in phoneType before goPhoto, because the camera
		// result carries no slot information.
		switch (view.getId()) {
		case R.id.modifyticketname_back:

			this.finish();
			break;
			
		case R.id.improveline_btn1_re1:
			phoneType = 1;
			goPhoto("modifyticke_sfz1");
			break;
		case R.id.improveline_btn1_re5:
			phoneType = 2;
			goPhoto("modifyticke_sfz2");
			break;
		case R.id.improveline_btn2_re2:
			phoneType = 3;
			goPhoto("modifyticke_yyzz");
			break;
		case R.id.improveline_btn2_re6:
			phoneType = 4;
			goPhoto("modifyticke_mm");
			break;
			
		case R.id.improveline_btn3:

			next();
			break;

		case R.id.selectpicture_checkphotoupload_btn:
			Intent intent = new Intent(ModifyTickeNameActivity.this,PhotoUploadQueueActivity.class);
			intent.putExtra("uploadtype", uploadtype);
			startActivity(intent);
			isEnterPhotoUpload = true;
			break;
		}
	}

	
	/**
	 * Saves phoneType to the "data" preferences and sets the output file name. It checks available
	 * memory and then launches the camera with EXTRA_OUTPUT, so the photo lands at the slot's
	 * fixed path.
	 */
	public void goPhoto(String str) {

		// phoneType选择照片
		SharedPreferences sharedata = this.getSharedPreferences("data", MODE_PRIVATE);
		SharedPreferences.Editor share_edit = sharedata.edit();
		share_edit.putInt("phoneType", phoneType);
		share_edit.commit();
		Log.d("phoneType " + phoneType, "str " + str);
		photoFileName = "/" + str + ".jpg";

		// Parses the formatted memory text. For example, "1.23 GB" has the suffix "GB", so d =
		// 1.23 * 1000 = 1230. "850 MB" gives d = 850. A comma decimal such as "1,5 GB" becomes
		// 1.5, so d = 1500. A prefix that isn't a number throws NumberFormatException.
		String availMemory = getAvailMemory();
		String c = availMemory.substring(availMemory.length() - 2,
				availMemory.length());

		double d = 0.0;
		if (c.equals("GB")) {
			d = Double.parseDouble(availMemory.substring(0,
					availMemory.length() - 2).trim().replace(',', '.')) * 1000;
		} else {
			d = Double.parseDouble(availMemory.substring(0,
					availMemory.length() - 2).trim().replace(',', '.'));
		}
		// Under 50 (in MB when the suffix is MB), the camera is not opened and the user only sees
		// a toast.
		if (d < 50) {
			Property.printToast(this,
					"手机内存不足，无法拍摄更多照片，请更换手机拍摄照片", 5000);
		} else {

			isEnterPhotoUpload = false;
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

			// File(parent, "/name.jpg") resolves to the same path as the matching field, so
			// onActivityResult finds the photo there.
			File out = new File(PHOTO_DIR, photoFileName);
			Uri uri = Uri.fromFile(out);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, SYSPHOTOH);
		}

	}
	
	
	
	/**
	 * Does nothing but toast unless external storage is mounted. On RESULT_OK, phoneType picks the
	 * slot; a missing output file gives a toast, otherwise the photo is shown and uploaded. Any
	 * other result code only toasts.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Property.printToast(this, "检测到SD卡不可用",
					5000);
			return;
		}

		if (resultCode == RESULT_OK) {

			if (phoneType == 1) {// 身份证正面
				if (!fileIsExists(sfz1)) {

					Property.printToast(this, "请拍摄身份证正面",
							5000);
				} else {
					showPhotoAndThread(sfz1, improveline_img1L);
				}

			} else if (phoneType == 2) {// 身份证反面
				if (!fileIsExists(sfz2)) {

					Property.printToast(this, "请拍摄身份证反面",
							5000);
				} else {
					showPhotoAndThread(sfz2, improveline_img5L);
				}

			} else if (phoneType == 3) {// 营业执照
				if (!fileIsExists(yyzz)) {

					Property.printToast(this,
							"请拍摄营业执照或经营场所", 5000);
				} else {
					showPhotoAndThread(yyzz, improveline_img2L);
				}
			} else if (phoneType == 4) {// 门脸
				if (!fileIsExists(mm)) {

					Property.printToast(this,
							"请拍摄门脸", 5000);
				} else {
					showPhotoAndThread(mm, improveline_img6L);
				}
			}

		} else {
			Property.printToast(this, "请重新拍照",
					5000);

		}

	}

	
	/**
	 * Passes the file to PublicImageChange1 before decoding, then shows the thumbnail the same way
	 * showPhoto does.
	 */
	public void showPhotoAndThread(String photofile, ImageView imageView) {
		Log.e("ModifyTickeNameActivity-showPhotoAndThread", "showPhoto" + photofile);
		FileInputStream fis = null;

		try {
			new PublicImageChange1(photofile);

			fis = new FileInputStream(photofile);
			/* 将fis转换为Bitmap */
			b = BitmapFactory.decodeStream(fis);

			imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(b, 80,
					70));
			if (b != null && !b.isRecycled()) {
				b.recycle();
				b = null;
			}

			if (fis != null) {
				fis.close();
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e1) {
			e1.printStackTrace();
			Property.printToast(this, "由于手机内存不足，未做处理",
					5000);
		} finally {
			Tools.closeQuietly(fis);
		}
		// Sits outside the try block, so the upload starts even when the thumbnail could not be
		// decoded.
		threadUploadPhone(photofile, imageView);
		
	}
	
	/**
	 * Starts a new thread for each photo; the field keeps only the most recent runnable.
	 */
	public void threadUploadPhone(String photopath, ImageView imageView) {
		threadUploadPhone = new ThreadUploadPhone(ModifyTickeNameActivity.this,
				photopath, imageView);
		new Thread(threadUploadPhone).start();
	}
	
	/**
	 * The constructor runs on the UI thread and opens the shared progress dialog. run works off
	 * the UI thread, and HandlerUploadPhone dismisses the dialog once the result arrives.
	 */
	class ThreadUploadPhone implements Runnable {
		Activity activity;
		String photoFileNameA;
		ImageView imageView;

		public ThreadUploadPhone(Activity activity, String photoFileNameA,
				ImageView imageView) {
			this.activity = activity;
			this.photoFileNameA = photoFileNameA;
			this.imageView = imageView;

			Property.Dialog(ModifyTickeNameActivity.this);
		}

		@Override
		public void run() {
			String[] initResult;
			try {
				// Any exception, including IOException from a non-2xx response, becomes a
				// 7-element result with code "9999" so the handler takes its failure branch. post
				// can also return null, and then the handler only dismisses the dialog.
				initResult = post(activity, photoFileNameA);
			} catch (Exception e) {
				initResult = new String[7];
				initResult[0] = "9999";
				initResult[1] = "上传失败，请进入上传队列重试。";
				e.printStackTrace();
			}
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putStringArray("str", initResult);
			b.putString("photeName", photoFileNameA);
			// Sends the view id rather than the view; the handler looks the view up again with
			// findViewById.
			b.putInt("imageView", imageView.getId());
			msg.setData(b);
			handlerUploadPhone.sendMessage(msg);

		}

	}
	/**
	 * android上传文件到服务器
	 * 
	 * @param activity
	 *            当前界面
	 * @param FileName
	 *            需要上传的文件
	 * @return 返回响应的内容
	 */
	public String[] post(Activity activity, String FileName) throws IOException {
		// Builds the multipart body by hand, in this order: req (the JSON), encryptData, queryType
		// "resetReceipts", merchantNo, userNo, and finally the photo file. Text parts are written
		// in full before the file is checked. A missing file returns a "9999" result without
		// reading any response.
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		String PREFIX = "--", LINEND = "\r\n";
		String MULTIPART_FROM_DATA = "multipart/form-data";
		String CHARSET = "UTF-8";
		URL uri = new URL(Property.URLSTRING);
		HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
		conn.setReadTimeout(30000); // 读取超时时间
		conn.setDoInput(true);// 允许输入
		conn.setDoOutput(true);// 允许输出
		conn.setUseCaches(false); // 不允许使用缓存
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Connection", "close");
		conn.setRequestProperty("Charsert", "UTF-8");
		conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);
		DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
		// Maps the file name to the server's photoType by the same substring order; an unmatched
		// name sends an empty type.
		String photoType = "";
		if (FileName.contains("sfz1")) {
			photoType = "positive";
		} else if (FileName.contains("sfz2")) {
			photoType = "nagive";
		} else if (FileName.contains("yyzz")) {
			photoType = "business";
		} else if (FileName.contains("mm")) {
			photoType = "scence";
		} 
		JSONObject json = new JSONObject();

		Log.e("" + photoFlag, "" + photoFlag.replace("\\", ""));
		// photoFlag takes the stored value whenever that value is non-empty and otherwise keeps
		// its own. For example, stored "" and photoFlag "0" leave "0"; an empty result is turned
		// into "0".
		if (getXiaoPiao_ZhaoPianZhongJianURL().equals(photoFlag)) {
			photoFlag = getXiaoPiao_ZhaoPianZhongJianURL();
		} else if (!getXiaoPiao_ZhaoPianZhongJianURL().equals("")) {
			photoFlag = getXiaoPiao_ZhaoPianZhongJianURL();
		}
		if ("".equals(photoFlag)) {
			photoFlag = "0";
		}

		try {
			json.put("@photoType", photoType);
			json.put("@userNo", Property.userInfo.getUserForId());
			json.put("@photoFlag", photoFlag.replace("\\", ""));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		StringBuilder sb = new StringBuilder();
		sb.append(PREFIX);
		sb.append(BOUNDARY);
		sb.append(LINEND);
		sb.append("--" + BOUNDARY + "\r\n");
		sb.append("Content-Disposition: form-data; name=\"" + "req" + "\"" + "\r\n");
		sb.append("\r\n");
		sb.append(json.toString().replace("\\", "") + "\r\n");
		sb.append(LINEND);
		System.out.println(sb.toString());
		outStream.write(sb.toString().getBytes());
		outStream.write(LINEND.getBytes());

		sb = new StringBuilder();
		sb.append(PREFIX);
		sb.append(BOUNDARY);
		sb.append(LINEND);
		sb.append("--" + BOUNDARY + "\r\n");
		sb.append("Content-Disposition: form-data; name=\"" + "encryptData" + "\"" + "\r\n");
		sb.append("\r\n");
		// The signature field is the result of DesEnryption.getMD5 on the same backslash-stripped
		// JSON text followed by Property.md5pass, so both must be built from identical text.
		sb.append(DesEnryption.getMD5(json.toString().replace("\\", "") + Property.md5pass) + "\r\n");
		sb.append(LINEND);
		System.out.println(sb.toString());
		outStream.write(sb.toString().getBytes());
		outStream.write(LINEND.getBytes());



		sb = new StringBuilder();
		sb.append(PREFIX);
		sb.append(BOUNDARY);
		sb.append(LINEND);
		sb.append("--" + BOUNDARY + "\r\n");
		sb.append("Content-Disposition: form-data; name=\"" + "queryType" + "\"" + "\r\n");
		sb.append("\r\n");
		sb.append("resetReceipts" + "\r\n");
		sb.append(LINEND);
		System.out.println(sb.toString());
		outStream.write(sb.toString().getBytes());
		outStream.write(LINEND.getBytes());

		sb = new StringBuilder();
		sb.append(PREFIX);
		sb.append(BOUNDARY);
		sb.append(LINEND);
		sb.append("--" + BOUNDARY + "\r\n");
		sb.append("Content-Disposition: form-data; name=\"" + "merchantNo" + "\"" + "\r\n");
		sb.append("\r\n");
		sb.append("10000010006" + "\r\n");
		sb.append(LINEND);
		System.out.println(sb.toString());
		outStream.write(sb.toString().getBytes());
		outStream.write(LINEND.getBytes());

		sb = new StringBuilder();
		sb.append(PREFIX);
		sb.append(BOUNDARY);
		sb.append(LINEND);
		sb.append("--" + BOUNDARY + "\r\n");
		sb.append("Content-Disposition: form-data; name=\"" + "userNo" + "\"" + "\r\n");
		sb.append("\r\n");
		sb.append(Property.userInfo.getUserForId() + "\r\n");
		sb.append(LINEND);
		System.out.println(sb.toString());
		outStream.write(sb.toString().getBytes());
		outStream.write(LINEND.getBytes());

		if (fileIsExists(FileName)) {
			// 发送图片数据
			StringBuilder sb1 = new StringBuilder();
			sb1.append(PREFIX);
			sb1.append(BOUNDARY);
			sb1.append(LINEND);
			sb1.append("Content-Disposition: form-data; name=\"photo\"; filename=\"" + FileName + "\"" + LINEND);
			sb1.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND);
			sb1.append(LINEND);
			System.out.println(sb1.toString());
			outStream.write(sb1.toString().getBytes());
			InputStream is = new FileInputStream(FileName);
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
			// Closing delimiter "--" + BOUNDARY + "--" ends the multipart body.
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
			outStream.write(end_data);
			outStream.flush();
			String[] data = null;
			if (Build.VERSION.SDK_INT < 8) {
				System.setProperty("http.keepAlive", "false");
			}

			// getInputStream is called before getResponseCode; for a non-2xx status it throws
			// IOException, which run turns into "9999". A 2xx code other than 200 returns null
			// data.
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 10240);
			// 得到响应码
			int res = conn.getResponseCode();
			String line;
			if (res == 200) {

				try {
				// Takes the first line that parses as JSON after a leading BOM is stripped, and
				// decodes it with HttpRequestAndResponse.resolveRepose using type 21. Lines that
				// are not JSON are skipped; if none parse, data stays null.
				while( (line = in.readLine()) != null) {// 从流中读取一行
					Log.d("aaaaaaaaaaaaa",line);
					if(line!=null&&line.startsWith("\uFEFF")) {
						// 去掉BOM头
						line = line.substring(1);
					}
					try {
						JSONObject jsonObject = new JSONObject(line);
						data = HttpRequestAndResponse.resolveRepose(activity, jsonObject, 21);
					} catch (JSONException e) {
						e.printStackTrace();
						continue;
					}
					break;
				}
				} finally {
					outStream.flush();
					outStream.close();
					in.close();
					conn.disconnect();
				}
			}
			return data;
		}

		String[] data = new String[7];
		data[0] = "9999";
		data[1] = "上传照片不存在，请重新拍照。";
		return data;

	}
	

	/**
	 * Plain existence check with no readability test; the string is used as a path.
	 */
	public static boolean fileIsExists(String data) {
		File f = new File(data);
		return f.exists();
	}
	
	/**
	 * Created as a field initializer on the UI thread, so its messages are handled on the main
	 * looper and may touch views.
	 */
	class HandlerUploadPhone extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			String[] str = b.getStringArray("str");
			String photeName = b.getString("photeName");
			int imageView = b.getInt("imageView");
			
			if (Property.dialog != null) {
			    		Property.dialog.dismiss();
			   	     Property.dialog = null;
			   	    }
			if (str != null) {
				// On success the slot comes from phoneType at the time the message is handled, not
				// from photeName. The server's str[2] becomes photoFlag and is persisted only when
				// it differs from the stored value and is not "0". Matching queue entries are
				// marked uploaded; a path not in the list is not added.
				if (str[0].equals("0000")) {
					
					if (phoneType == 1) {
						sfz1type = 1;
						
					} else if (phoneType == 2) {
						sfz2type = 1;
						
					} else if (phoneType == 3) {
						yyzztype = 1;
						
					} else if (phoneType == 4) {
						mmtype = 1;
						
					}
					
					photoFlag = str[2].replace("\\", "");

					if (!photoFlag.equals(getXiaoPiao_ZhaoPianZhongJianURL()) && !photoFlag.equals("0")) {
						
						setXiaoPiao_ZhaoPianZhongJianURL(str[2]);
					}
					for (int j = 0; j < Property.listStrings.size(); j++) {

						if (Property.listStrings.get(j).equals(photeName)) {
							Property.state.put(j, true);
						}
					}

				} else if (str[0].equals("0019")) {
					if (Property.listStrings.size() >= 0) {
						selectpicture_checkphotoupload_btn
								.setVisibility(View.VISIBLE);
					}
					Property.printToast(ModifyTickeNameActivity.this, str[1], 5000);
					Intent intent4 = new Intent(ModifyTickeNameActivity.this,
							LoginActivity.class);
					startActivity(intent4);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					ModifyTickeNameActivity.this.finish();

				} else {

					// Any other code records the path as pending: an existing entry is reset to
					// false, a new one is appended with no state, which imageViewShow reads as
					// false. The slot then shows its placeholder and the queue button becomes
					// visible.
					boolean isHave = false;
					for (int j = 0; j < Property.listStrings.size(); j++) {

						if (Property.listStrings.get(j).equals(photeName)) {
							Property.listStrings.set(j, photeName);
							Property.state.put(j, false);
							isHave = true;
						}
					}
					if (!isHave) {
						Property.listStrings.add(photeName);
					}
					ImageView iv = (ImageView) ModifyTickeNameActivity.this
							.findViewById(imageView);
					noShowPhoto(photeName, iv);
					if (Property.listStrings.size() >= 0) {
						selectpicture_checkphotoupload_btn
								.setVisibility(View.VISIBLE);
					}
					Property.Dialogs(ModifyTickeNameActivity.this, str[1]);

				}
			}
		}

	}

	
	/**
	 * doInBackground stores the server result in initResult; its own return value "1" is ignored.
	 * onPostExecute reads initResult on the UI thread.
	 */
	class TaskImproveSale extends AsyncTask<String, Integer, String> {
		String[] initResult;

		@Override
		protected void onPreExecute() {
			Property.Dialog(ModifyTickeNameActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {

			JSONObject request = ModifyTicketNameRequest.modifyTicketNameRequest(params);
			// Request type 37 goes to the same URL as the photo uploads; the final string is
			// passed to getResObject as a label.
			initResult = CustomerHttpClient.getResObject(37,
					Property.URLSTRING, request,
					ModifyTickeNameActivity.this, "便捷POS_修改小票名称");
			return "1";
		}

		protected void onProgressUpdate(Integer... progresses) {

		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			if (initResult != null) {
				if (initResult[0].equals("0000")) {

					// On success every queue entry is removed and its state reset to false, then
					// the result screen opens and this one closes.
					int size = Property.listStrings.size();

					// Walking down from the end keeps each j in range, since each pass shrinks the
					// list by one.
					for (int j = size - 1; j >= 0; j--) {
						System.out.println(size + "    "
								+ Property.listStrings.get(j).toString());
						// 移除时，移除的是对象，而不是对象对应的下标
						String str = Property.listStrings.get(j);
						Property.state.put(j, false);
						Property.listStrings.remove(str);
					}

					Intent intent = new Intent(ModifyTickeNameActivity.this,ModifyTickeNameResultActivity.class);
					startActivity(intent);

					phoneType = 0;
					ModifyTickeNameActivity.this.finish();
				} else if (initResult[0].equals("0019")) {
					Property.printToast(ModifyTickeNameActivity.this, initResult[1], 5000);
					Intent intent4 = new Intent(ModifyTickeNameActivity.this,
							LoginActivity.class);
					startActivity(intent4);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					ModifyTickeNameActivity.this.finish();
				} else {
					Property.Dialogs(ModifyTickeNameActivity.this, initResult[1]);

				}
			}
		}

		protected void onCancelled() {
			Property.dialog.dismiss();
		}


	}
	
	/**
	 * Checks in order: a non-blank name, then each of the four upload flags, and shows the first
	 * failure as a toast. Credentials are read from the "datas" preferences and copied into
	 * Property.userInfo. The 10-element array is passed by position to
	 * ModifyTicketNameRequest.modifyTicketNameRequest.
	 */
	public void next() {


		if (improveline_text4.getText().toString().trim().equals("")) {
			Property.printToast(this, "请填写小票名称", 5000);
		} else if (sfz1type == 0) {

			Property.printToast(this, "请拍摄身份证正面", 5000);
		} else if (sfz2type == 0) {

			Property.printToast(this, "请拍摄身份证反面", 5000);
		} else if (yyzztype == 0) {

			Property.printToast(this, "请拍摄营业执照或经营场所", 5000);
		} else if (mmtype == 0) {

			Property.printToast(this, "请拍摄门脸", 5000);
		} else {
			String phototype;
			if (yyzztype != 0) {
				phototype = "小票_有照";
			} else {
				phototype = "小票_无照";
			}

			Log.e("" + photoFlag, "" + photoFlag.replace("\\", ""));
			SharedPreferences sharedatas = getSharedPreferences("datas", this.MODE_PRIVATE);
			String fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");// 获取访问凭证
			String yonghubianhao = sharedatas.getString("yonghubianhao", "");// 获取用户编号

			Property.userInfo.setUserForId(yonghubianhao);
			Property.userInfo.setAccessCredentials(fangwenpingzheng);

			Log.d("yonghubianhao", yonghubianhao);
			String[] ass = { yonghubianhao, fangwenpingzheng, getXiaoPiao_ZhaoPianZhongJianURL(), phototype, "",
					improveline_text4.getText().toString().trim(), "", "", "", "" };
			taskImproveSale = new TaskImproveSale();
			taskImproveSale.execute(ass);
		}

	}
	

	/**
	 * Returns the system's available RAM as text from Formatter.formatFileSize. The format depends
	 * on the locale, which is why goPhoto swaps a comma decimal for a dot.
	 */
	private String getAvailMemory() {
		// 获取android当前可用内存大小
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return Formatter.formatFileSize(getBaseContext(), mi.availMem);// 将获取的内存大小规格化
	}

}
