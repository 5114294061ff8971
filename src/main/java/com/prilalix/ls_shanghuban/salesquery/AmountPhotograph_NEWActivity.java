/*
 * Lets a merchant photograph pictures into fixed slots in a per-phone folder on external storage,
 * show them as thumbnails, upload them one at a time as multipart POSTs with progress, and then
 * submit the request once enough photos are uploaded. Each slot's file path is built from
 * PHOTO_DIR by the set...Button methods. Property.yyzzlistStrings (a list of paths) and
 * Property.yyzzstate (list index mapped to an uploaded flag) hold the shared upload state, read
 * and written through readList_NEWStrings and saveList_NEWStrings. onCreate must run init before
 * setButton: init creates PHOTO_DIR, and setButton builds the paths from it and ends with allShow,
 * which loads the thumbnails through MyAsyncTask. Tapping the upload button starts a
 * TaskQueryAudit for the first pending photo; that task's onPostExecute clears isUPload and clicks
 * the button again, so uploads chain until every listed photo is marked done and a confirmation
 * dialog leads to TaskImproveSale.
 */
package com.prilalix.ls_shanghuban.salesquery;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.encryption.DesEnryption;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;

import com.prilalix.ls_shanghuban.net.HttpRequestAndResponse;
import com.prilalix.ls_shanghuban.request.ImproveSaleRequest;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.ImageLoader;
import com.prilalix.ls_shanghuban.tools.MyProgressBar;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.qdpayplugin.tools.PublicImageChange;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for every slot, example link and button, so onClick
 * dispatches on the view id. A static self-reference lets other screens reach the instance.
 */
public class AmountPhotograph_NEWActivity extends BaseActivity implements
		View.OnClickListener {
	Button selectpicture_back, selectpicture_sure_btn,
			selectpicture_checkphotoupload_btn;
	/**
	 * Each MyProgressBar is one photo slot that shows both the thumbnail and the upload
	 * percentage. myProgressBars finds the view for a slot by that slot's file path.
	 */
	MyProgressBar selectpicture_businesslicence_img1,
			selectpicture_placebusiness_img1,
			selectpicture_placebusiness_img2,
			selectpicture_placebusiness_img3,
			selectpicture_placebusiness_img4,
			selectpicture_placebusiness_img5,
			selectpicture_placebusiness_img6,

			selectpicture_i_placebusiness_img1,
			selectpicture_i_placebusiness_img2,
			selectpicture_i_placebusiness_img3,
			selectpicture_i_placebusiness_img4,
			selectpicture_i_placebusiness_img5,
			selectpicture_i_placebusiness_img6,

			selectpicture_businessshop_img1,
			selectpicture_businessshop_img2,
			selectpicture_businessshop_img3,
			selectpicture_businessshop_img4,
			selectpicture_businessshop_img5,
			selectpicture_businessshop_img6;
	LinearLayout selectpicture_handheld_attorneybook_re,
			selectpicture_attorneybook_re;
	TextView mention_the_forehead_phone, shibaiyuanyin, yyzz_shili1,
			yyzz_shili2, yyzz_shili3, yyzz_shili4;
	Bitmap b;
	/**
	 * Request codes for startActivityForResult. The camera is started with the literal 0, which
	 * equals SYSPHOTOH, so onActivityResult only tells SEEPHOTO apart from every other code.
	 */
	public final int SYSPHOTOH = 0; // 系统相册
	public final int PHOTOHRAPH = 1; // 照相
	public final int SEEPHOTO = 2; // 查看照片

	/**
	 * Set in onCreate to the current instance, so code holding only the class can reach the live
	 * screen.
	 */
	public static AmountPhotograph_NEWActivity amountPhotographActivity;
	/**
	 * Filled by createFile. Every slot path and the camera output file are built on it.
	 */
	String PHOTO_DIR = "";
	TaskQueryAudit taskQueryAudit1;
	/**
	 * Holds "/" plus the slot name plus ".jpg", set in goPhoto. onActivityResult reuses it to
	 * retake the same slot after the viewer asks for a new shot.
	 */
	String photoFileName = "";
	/**
	 * A slot label such as "经营场所2". goPhoto writes it to the "datas" preferences before launching
	 * the camera, and onActivityResult reads it back so that takePhoto knows which slot the result
	 * belongs to.
	 */
	String phoneType = "";
	/**
	 * Access credential and user number, reloaded from the "datas" preferences before uploads and
	 * shared as static fields with the upload task.
	 */
	static String fangwenpingzheng;
	static String yonghubianhao;
	static String phoneNumber = "";
	/**
	 * Upload type sent as index 2 of the submission. TaskQueryAudit overwrites it from the path
	 * marker of the file it uploads, so it ends up holding the type of the last uploaded photo.
	 */
	static String YanZhengPaiZhaoLeiXing = "";
	public static Timer timer;
	RelativeLayout selectpicture_businesslicence_img_re1,
			selectpicture_placebusiness_img_re1,
			selectpicture_placebusiness_img_re2,
			selectpicture_i_placebusiness_img_re1,
			selectpicture_i_placebusiness_img_re2,
			selectpicture_businessshop_img_re1,
			selectpicture_businessshop_img_re2;

	/**
	 * Absolute slot paths, assigned in the set...Button methods. chongPaiZhaoPian holds the retake
	 * instruction; AsyncTaskShow tests it with contains for "全部" and for the category keywords.
	 */
	String YingYeZhiZhao1 = "", YingYeZhiZhao2 = "", YingYeZhiZhao3 = "",
			YingYeZhiZhao4 = "", YingYeZhiZhao5 = "", YingYeZhiZhao6 = "",
			JingYingChangSuo1 = "", JingYingChangSuo2 = "",
			JingYingChangSuo3 = "", JingYingChangSuo4 = "",
			JingYingChangSuo5 = "", JingYingChangSuo6 = "",
			IJingYingChangSuo1 = "", IJingYingChangSuo2 = "",
			IJingYingChangSuo3 = "", IJingYingChangSuo4 = "",
			IJingYingChangSuo5 = "", IJingYingChangSuo6 = "",
			JingYingDeShangPin1 = "", JingYingDeShangPin2 = "",
			JingYingDeShangPin3 = "", JingYingDeShangPin4 = "",
			JingYingDeShangPin5 = "", JingYingDeShangPin6 = "",
			chongPaiZhaoPian = "全部";
	public static TimerTask task;
	boolean isEnterPhotoUpload = false;
	/**
	 * uploadtype is the substring TaskImproveSale uses to reset the uploaded flags after a
	 * successful submission; every slot path built here contains "businessLicence".
	 */
	String uploadtype = "businessLicence",
			photoupload_businesslicese;
	String photoFlag = "0", photoFlag2 = "0";
	/**
	 * True while the upload chain runs. The stream loop checks it before each chunk, so clearing
	 * it pauses the current file; while it is set, the back key and every click except the upload
	 * button are refused with a toast.
	 */
	boolean isUPload = false;
	MyAsyncTask myAsyncTask;
	Intent intent;
	/**
	 * Maps of path to slot view, handed to MyAsyncTask. allShow appends one map each time it runs.
	 */
	private List<HashMap<String, MyProgressBar>> mData;

	HashMap<String, MyProgressBar> myProgressBars;
	int APNType = 1;

	/**
	 * Slot paths in the order allShow registers them: licence, six scene, six i_scence, six
	 * merchandise. onClick walks this order to pick the next photo to upload.
	 */
	List<String> myPathList = new ArrayList<String>();
	/**
	 * Reset to true for each upload-button click and cleared once a task starts, so a single click
	 * launches at most one TaskQueryAudit.
	 */
	boolean isContinue = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, and init must run before setButton
		// because the path fields depend on the PHOTO_DIR that init creates.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.amountphotograph_new);
		amountPhotographActivity = this;
		mData = new ArrayList<HashMap<String, MyProgressBar>>();
		init();
		setButton();
	}

	/**
	 * Builds the photo folder from the stored phone number and publishes it to Property.PHOTO_DIR.
	 * With the phone number "123" the folder is <external
	 * storage>/DCIM/Camera/.123/10000010006/upgrade_improve_sale; with an empty number the dot
	 * segment is empty.
	 */
	public void createFile() {
		SharedPreferences datas = this.getSharedPreferences("datas",
				Context.MODE_PRIVATE);
		phoneNumber = datas.getString("phoneNumber", "");
		// An empty stored number leaves Property.userInfo unchanged.
		if (!phoneNumber.equals("")) {
			Property.userInfo.setPhoneNumber(phoneNumber);
		}
		PHOTO_DIR = Environment.getExternalStorageDirectory()
				+ "/DCIM/Camera/."
				+ phoneNumber
				+ "/10000010006/upgrade_improve_sale";
		Property.PHOTO_DIR = PHOTO_DIR;
		try {
			File path = new File(PHOTO_DIR);
			// mkdirs creates every missing parent folder. Exceptions are only printed, so later
			// file checks report missing files rather than failing here.
			if (!path.exists()) {
				path.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the launching intent (used later by taskImproveSale), prepares the folder, and fills
	 * histroyList with failure reasons and advice for the list dialog.
	 */
	public void init() {
		intent = getIntent();
		createFile();
		shibaiyuanyin = (TextView) findViewById(R.id.shibaiyuanyin);
		shibaiyuanyin.setOnClickListener(this);
		chongPaiZhaoPian = Property.userInfoBean.getChongPaiZhaoPian();
		try {
			// Row 0 is always the header row; the reason rows follow it.
			HistroyBean histroyBean2 = new HistroyBean();
			histroyBean2.setWhy("          失败原因");
			histroyBean2.setAdvice("          拍摄建议");
			histroyList.add(histroyBean2);
			// The token "占位符" in the server texts is turned into a space before the texts are
			// split.
			String yonghutishi = Property.userInfoBean.getYongHuTiShi()
					.toString()
					.replace("占位符", " ");
			String kehuduanxianshi = Property.userInfoBean.getKeHuDuanXianShi()
					.toString()
					.replace("占位符", " ");
			boolean isNUll = false;
			String auditfailure = Property.userInfoBean
					.getProtocolphoto_auditfailure();
			// When only the audit-failure text exists, it becomes the reason list, the advice is
			// blanked, and isNUll stops any advice from being paired with it.
			if (!auditfailure.equals("") && yonghutishi.equals("")) {
				yonghutishi = auditfailure;
				kehuduanxianshi = "";
				isNUll = true;
				shibaiyuanyin.setVisibility(View.VISIBLE);
			} else if (auditfailure.equals("") && yonghutishi.equals("")
					&& kehuduanxianshi.equals("")) {
				shibaiyuanyin.setVisibility(View.GONE);
			}

			// "|" is first rewritten to "@#" because String.split takes a regular expression and a
			// bare "|" would match the empty string. For example "a|b" becomes "a@#b", which
			// splits into ["a","b"]; a literal "@#" in the text also splits.
			if (yonghutishi.contains("|") || kehuduanxianshi.contains("|")) {
				yonghutishi = yonghutishi.replace("|", "@#");
				String arr1[] = yonghutishi.split("@#");
				kehuduanxianshi = kehuduanxianshi.replace("|", "@#");
				String arr2[] = kehuduanxianshi.split("@#");
				for (int i = 0; i < arr1.length; i++) {
					HistroyBean histroyBean = new HistroyBean();
					histroyBean.setWhy("        " + arr1[i]);
					// Advice is paired with a reason by index, and only while the advice array is
					// long enough; extra reasons keep a null advice.
					if (!isNUll && i < arr2.length) {
						histroyBean.setAdvice("        " + arr2[i]);
					}
					histroyList.add(histroyBean);
				}
			} else {
				HistroyBean histroyBean = new HistroyBean();
				histroyBean.setWhy("        " + yonghutishi);
				histroyBean.setAdvice("        " + kehuduanxianshi);
				histroyList.add(histroyBean);
			}

			// The upload type has the last word on the visibility of the failure-reason link and
			// overrides the choices made above.
			if (Property.userInfoBean.getYanZhengPaiZhaoLeiXing().equals(
					"upgrade_improve_sale")) {
				shibaiyuanyin.setVisibility(View.VISIBLE);
			} else if (Property.userInfoBean.getYanZhengPaiZhaoLeiXing()
					.equals("upgrade_improve_address")) {
				shibaiyuanyin.setVisibility(View.GONE);
			} else {
				shibaiyuanyin.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		chongPaiZhaoPian = Property.userInfoBean.getChongPaiZhaoPian();
		Log.e("审核状态："
				+ Property.userInfoBean.getAudit_identified(), "重拍照片："
				+ chongPaiZhaoPian);
		if (isEnterPhotoUpload) {
			allShow();
		}
	}

	/**
	 * Reloads the persisted path list, rebuilds the path-to-view map for the 19 registered slots
	 * (only licence slot 1 is registered), and starts MyAsyncTask to show the thumbnails and apply
	 * progress states.
	 */
	public void allShow() {
		Property.yyzzlistStrings = readList_NEWStrings("营业执照");
		myProgressBars = new HashMap<String, MyProgressBar>();

		ListAdd(YingYeZhiZhao1, selectpicture_businesslicence_img1);

		ListAdd(JingYingChangSuo1, selectpicture_placebusiness_img1);
		ListAdd(JingYingChangSuo2, selectpicture_placebusiness_img2);
		ListAdd(JingYingChangSuo3, selectpicture_placebusiness_img3);
		ListAdd(JingYingChangSuo4, selectpicture_placebusiness_img4);
		ListAdd(JingYingChangSuo5, selectpicture_placebusiness_img5);
		ListAdd(JingYingChangSuo6, selectpicture_placebusiness_img6);

		ListAdd(IJingYingChangSuo1, selectpicture_i_placebusiness_img1);
		ListAdd(IJingYingChangSuo2, selectpicture_i_placebusiness_img2);
		ListAdd(IJingYingChangSuo3, selectpicture_i_placebusiness_img3);
		ListAdd(IJingYingChangSuo4, selectpicture_i_placebusiness_img4);
		ListAdd(IJingYingChangSuo5, selectpicture_i_placebusiness_img5);
		ListAdd(IJingYingChangSuo6, selectpicture_i_placebusiness_img6);

		ListAdd(JingYingDeShangPin1, selectpicture_businessshop_img1);
		ListAdd(JingYingDeShangPin2, selectpicture_businessshop_img2);
		ListAdd(JingYingDeShangPin3, selectpicture_businessshop_img3);
		ListAdd(JingYingDeShangPin4, selectpicture_businessshop_img4);
		ListAdd(JingYingDeShangPin5, selectpicture_businessshop_img5);
		ListAdd(JingYingDeShangPin6, selectpicture_businessshop_img6);
		mData.add(myProgressBars);
		myAsyncTask = new MyAsyncTask(mData);
		myAsyncTask.execute();
	}

	/**
	 * Each path is both a map key and an entry in myPathList; the list keeps growing if allShow
	 * runs again.
	 */
	public void ListAdd(String photoPath, MyProgressBar myProgressBar) {
		myProgressBars.put(photoPath, myProgressBar);
		myPathList.add(photoPath);
	}

	/**
	 * Clears the "删除未通过上传照片组" flag for the upgrade_improve_sale type. Because MyAsyncTask calls
	 * this after AsyncTaskShow, a value of "1" causes at most one deletion pass.
	 */
	public void setShowProgress() {
		if (Property.userInfoBean.getYanZhengPaiZhaoLeiXing().equals("upgrade_improve_sale")) {
			SharedPreferences data = getSharedPreferences("data", MODE_PRIVATE);
			SharedPreferences.Editor shareDate = data.edit();
			shareDate.putString("删除未通过上传照片组", "0");
			shareDate.commit();
		}

		createFile();
		// Walks the persisted list in order and stops at the first path whose file is gone.
		// Uploaded entries show 100%; any other entry is set to false and reset to 0.
		for (int j = 0; j < Property.yyzzlistStrings.size(); j++) {
			String str = Property.yyzzlistStrings.get(j);

			if (fileIsExists(str)) {
				// Missing states count as not uploaded, so the Boolean comparison below does not
				// meet a null.
				if (Property.yyzzstate.get(j) == null) {
					Property.yyzzstate.put(j, false);
				}
				if (Property.yyzzstate.get(j) == true) {
					myProgressBars.get(str).setProgress(100);
				} else {
					Property.yyzzstate.put(j, false);
					myProgressBars.get(str).setProgress(0);
					myProgressBars.get(str).setLength(0);
				}
			} else {
				break;
			}
		}
	}

	/**
	 * For an existing slot file, first applies any pending retake deletion, then makes sure the
	 * path is listed and draws the thumbnail. A file that the deletion removed is neither listed
	 * nor drawn.
	 */
	public void AsyncTaskShow(String imgPath, MyProgressBar imageView) {

		if (fileIsExists(imgPath)) {
			SharedPreferences data = getSharedPreferences("data", MODE_PRIVATE);
			String photoupload_businesslicese_delete = data.getString(
					"删除未通过上传照片组", "");
			// The upgrade_improve_address type never deletes photos, whatever the stored flag
			// says.
			if (Property.userInfoBean.getYanZhengPaiZhaoLeiXing().equals("upgrade_improve_address")) {
				photoupload_businesslicese_delete = "0";
			}
			Log.e(
					"AsyncTaskShow","删除未通过上传照片组:" + photoupload_businesslicese_delete);
			if (photoupload_businesslicese_delete.equals("1")) {// 判断调整重拍照片
				// "全部" wins and removes the whole folder. Otherwise the first keyword found
				// chooses one category, and only paths carrying that category's file marker are
				// deleted.
				if (chongPaiZhaoPian.contains("全部")) {
					Property.deleteFolder(Property.PHOTO_DIR);
				} else if (chongPaiZhaoPian.contains("营业执照")
						&& !chongPaiZhaoPian.contains("全部")) {
					if (imgPath.contains("businessLicence_businessLicence")) {
						delFile(imgPath);
					}
				} else if (chongPaiZhaoPian.contains("合同")
						&& !chongPaiZhaoPian.contains("全部")) {
					if (imgPath.contains("leaseAgreement_leaseAgreement")) {
						delFile(imgPath);
					}
				} else if (chongPaiZhaoPian.contains("场所")
						&& !chongPaiZhaoPian.contains("全部")) {
					if (imgPath.contains("scence")) {
						delFile(imgPath);
					}
				} else if (chongPaiZhaoPian.contains("商品")
						&& !chongPaiZhaoPian.contains("全部")) {
					if (imgPath.contains("merchandise")) {
						delFile(imgPath);
					}
				}

			}

			if (fileIsExists(imgPath)) {
				boolean isHave = false;
				// Appends the path only when it is not already listed, so repeated showings add no
				// duplicates, and existing entries keep the indices that key Property.yyzzstate.
				for (int j = 0; j < Property.yyzzlistStrings.size(); j++) {
					if (Property.yyzzlistStrings.get(j).equals(imgPath)) {
						Property.yyzzlistStrings.set(j, imgPath);
						isHave = true;
					}
				}
				if (!isHave) {
					Property.yyzzlistStrings.add(imgPath);
				}
				try {
					// This runs on the UI thread through MyAsyncTask's posted runnable, so the
					// pause blocks the UI for 50 ms per drawn photo.
					Thread.sleep(50);
					ImageLoader il = new ImageLoader(this,
							R.drawable.amount_photograph_background_onclick_xml);
					il.DisplayImage(imgPath, imageView);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					Property.printToast(this, "由于手机内存不足，未做处理", 5000);
				}
			}
		}

	}

	/**
	 * Only the first licence slot view is looked up and wired here; all six licence paths are
	 * still assigned.
	 */
	public void setYingYeZhiZButton() {
		selectpicture_businesslicence_img_re1 = (RelativeLayout) findViewById(R.id.selectpicture_businesslicence_img_re1);
		selectpicture_businesslicence_img1 = (MyProgressBar) findViewById(R.id.selectpicture_businesslicence_img1);

		selectpicture_businesslicence_img1
				.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);

		selectpicture_businesslicence_img1.setOnClickListener(this);
		YingYeZhiZhao1 = PHOTO_DIR + "/"
				+ "businessLicence_businessLicence_1.jpg";
		YingYeZhiZhao2 = PHOTO_DIR + "/"
				+ "businessLicence_businessLicence_2.jpg";
		YingYeZhiZhao3 = PHOTO_DIR + "/"
				+ "businessLicence_businessLicence_3.jpg";
		YingYeZhiZhao4 = PHOTO_DIR + "/"
				+ "businessLicence_businessLicence_4.jpg";
		YingYeZhiZhao5 = PHOTO_DIR + "/"
				+ "businessLicence_businessLicence_5.jpg";
		YingYeZhiZhao6 = PHOTO_DIR + "/"
				+ "businessLicence_businessLicence_6.jpg";

	}

	/**
	 * Wires the six scene slots, shows their second row and assigns paths with the
	 * businessLicence_scence_N marker that the upload task maps to photoType "scence".
	 */
	public void setsetMenTouButton() {
		selectpicture_placebusiness_img_re1 = (RelativeLayout) findViewById(R.id.selectpicture_placebusiness_img_re1);
		selectpicture_placebusiness_img1 = (MyProgressBar) findViewById(R.id.selectpicture_placebusiness_img1);
		selectpicture_placebusiness_img2 = (MyProgressBar) findViewById(R.id.selectpicture_placebusiness_img2);
		selectpicture_placebusiness_img3 = (MyProgressBar) findViewById(R.id.selectpicture_placebusiness_img3);

		selectpicture_placebusiness_img_re2 = (RelativeLayout) findViewById(R.id.selectpicture_placebusiness_img_re2);
		selectpicture_placebusiness_img4 = (MyProgressBar) findViewById(R.id.selectpicture_placebusiness_img4);
		selectpicture_placebusiness_img5 = (MyProgressBar) findViewById(R.id.selectpicture_placebusiness_img5);
		selectpicture_placebusiness_img6 = (MyProgressBar) findViewById(R.id.selectpicture_placebusiness_img6);

		selectpicture_placebusiness_img_re2.setVisibility(View.VISIBLE);

		selectpicture_placebusiness_img1
				.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);

		selectpicture_placebusiness_img1.setOnClickListener(this);
		selectpicture_placebusiness_img2.setOnClickListener(this);
		selectpicture_placebusiness_img3.setOnClickListener(this);
		selectpicture_placebusiness_img4.setOnClickListener(this);
		selectpicture_placebusiness_img5.setOnClickListener(this);
		selectpicture_placebusiness_img6.setOnClickListener(this);

		JingYingChangSuo1 = PHOTO_DIR + "/"
				+ "businessLicence_scence_1.jpg";
		JingYingChangSuo2 = PHOTO_DIR + "/"
				+ "businessLicence_scence_2.jpg";
		JingYingChangSuo3 = PHOTO_DIR + "/"
				+ "businessLicence_scence_3.jpg";
		JingYingChangSuo4 = PHOTO_DIR + "/"
				+ "businessLicence_scence_4.jpg";
		JingYingChangSuo5 = PHOTO_DIR + "/"
				+ "businessLicence_scence_5.jpg";
		JingYingChangSuo6 = PHOTO_DIR + "/"
				+ "businessLicence_scence_6.jpg";

	}

	/**
	 * Same pattern for the i_scence slots. The upload task maps these paths to photoType "people".
	 */
	public void setBenRenButton() {
		selectpicture_i_placebusiness_img_re1 = (RelativeLayout) findViewById(R.id.selectpicture_i_placebusiness_img_re1);
		selectpicture_i_placebusiness_img1 = (MyProgressBar) findViewById(R.id.selectpicture_i_placebusiness_img1);
		selectpicture_i_placebusiness_img2 = (MyProgressBar) findViewById(R.id.selectpicture_i_placebusiness_img2);
		selectpicture_i_placebusiness_img3 = (MyProgressBar) findViewById(R.id.selectpicture_i_placebusiness_img3);

		selectpicture_i_placebusiness_img_re2 = (RelativeLayout) findViewById(R.id.selectpicture_i_placebusiness_img_re2);
		selectpicture_i_placebusiness_img4 = (MyProgressBar) findViewById(R.id.selectpicture_i_placebusiness_img4);
		selectpicture_i_placebusiness_img5 = (MyProgressBar) findViewById(R.id.selectpicture_i_placebusiness_img5);
		selectpicture_i_placebusiness_img6 = (MyProgressBar) findViewById(R.id.selectpicture_i_placebusiness_img6);

		selectpicture_i_placebusiness_img_re2.setVisibility(View.VISIBLE);

		selectpicture_i_placebusiness_img1
				.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);

		selectpicture_i_placebusiness_img1.setOnClickListener(this);
		selectpicture_i_placebusiness_img2.setOnClickListener(this);
		selectpicture_i_placebusiness_img3.setOnClickListener(this);
		selectpicture_i_placebusiness_img4.setOnClickListener(this);
		selectpicture_i_placebusiness_img5.setOnClickListener(this);
		selectpicture_i_placebusiness_img6.setOnClickListener(this);

		IJingYingChangSuo1 = PHOTO_DIR + "/"
				+ "businessLicence_i_scence_1.jpg";
		IJingYingChangSuo2 = PHOTO_DIR + "/"
				+ "businessLicence_i_scence_2.jpg";
		IJingYingChangSuo3 = PHOTO_DIR + "/"
				+ "businessLicence_i_scence_3.jpg";
		IJingYingChangSuo4 = PHOTO_DIR + "/"
				+ "businessLicence_i_scence_4.jpg";
		IJingYingChangSuo5 = PHOTO_DIR + "/"
				+ "businessLicence_i_scence_5.jpg";
		IJingYingChangSuo6 = PHOTO_DIR + "/"
				+ "businessLicence_i_scence_6.jpg";

	}

	/**
	 * Same pattern for the merchandise slots. The upload task maps these paths to photoType
	 * "merchandise".
	 */
	public void setShangPinButton() {
		selectpicture_businessshop_img_re1 = (RelativeLayout) findViewById(R.id.selectpicture_businessshop_img_re1);
		selectpicture_businessshop_img1 = (MyProgressBar) findViewById(R.id.selectpicture_businessshop_img1);
		selectpicture_businessshop_img2 = (MyProgressBar) findViewById(R.id.selectpicture_businessshop_img2);
		selectpicture_businessshop_img3 = (MyProgressBar) findViewById(R.id.selectpicture_businessshop_img3);

		selectpicture_businessshop_img_re2 = (RelativeLayout) findViewById(R.id.selectpicture_businessshop_img_re2);
		selectpicture_businessshop_img4 = (MyProgressBar) findViewById(R.id.selectpicture_businessshop_img4);
		selectpicture_businessshop_img5 = (MyProgressBar) findViewById(R.id.selectpicture_businessshop_img5);
		selectpicture_businessshop_img6 = (MyProgressBar) findViewById(R.id.selectpicture_businessshop_img6);

		selectpicture_businessshop_img_re2.setVisibility(View.VISIBLE);

		selectpicture_businessshop_img1
				.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);

		selectpicture_businessshop_img1.setOnClickListener(this);
		selectpicture_businessshop_img2.setOnClickListener(this);
		selectpicture_businessshop_img3.setOnClickListener(this);
		selectpicture_businessshop_img4.setOnClickListener(this);
		selectpicture_businessshop_img5.setOnClickListener(this);
		selectpicture_businessshop_img6.setOnClickListener(this);

		JingYingDeShangPin1 = PHOTO_DIR + "/"
				+ "businessLicence_merchandise_1.jpg";
		JingYingDeShangPin2 = PHOTO_DIR + "/"
				+ "businessLicence_merchandise_2.jpg";
		JingYingDeShangPin3 = PHOTO_DIR + "/"
				+ "businessLicence_merchandise_3.jpg";
		JingYingDeShangPin4 = PHOTO_DIR + "/"
				+ "businessLicence_merchandise_4.jpg";
		JingYingDeShangPin5 = PHOTO_DIR + "/"
				+ "businessLicence_merchandise_5.jpg";
		JingYingDeShangPin6 = PHOTO_DIR + "/"
				+ "businessLicence_merchandise_6.jpg";

	}

	public void setWeiTuoSHuButton() {

	}

	public void setShouChiWeiTuoSHuButton() {

	}

	/**
	 * The four slot setters must run before allShow, which reads the path fields they assign. The
	 * two attorney-book rows are hidden on this screen.
	 */
	public void setButton() {
		setYingYeZhiZButton();
		setsetMenTouButton();
		setBenRenButton();
		setShangPinButton();

		selectpicture_attorneybook_re = (LinearLayout) findViewById(R.id.selectpicture_attorneybook_re);
		selectpicture_handheld_attorneybook_re = (LinearLayout) findViewById(R.id.selectpicture_handheld_attorneybook_re);
		selectpicture_attorneybook_re.setVisibility(View.GONE);
		selectpicture_handheld_attorneybook_re.setVisibility(View.GONE);

		selectpicture_back = (Button) findViewById(R.id.selectpicture_back);
		selectpicture_back.setOnClickListener(this);

		selectpicture_sure_btn = (Button) findViewById(R.id.selectpicture_sure_btn);
		selectpicture_sure_btn.setOnClickListener(this);

		selectpicture_checkphotoupload_btn = (Button) findViewById(R.id.selectpicture_checkphotoupload_btn);
		selectpicture_checkphotoupload_btn.setOnClickListener(this);

		mention_the_forehead_phone = (TextView) findViewById(R.id.mention_the_forehead_phone);
		mention_the_forehead_phone.setOnClickListener(this);

		yyzz_shili1 = (TextView) findViewById(R.id.yyzz_shili1);
		yyzz_shili2 = (TextView) findViewById(R.id.yyzz_shili2);
		yyzz_shili3 = (TextView) findViewById(R.id.yyzz_shili3);
		yyzz_shili4 = (TextView) findViewById(R.id.yyzz_shili4);
		// 营业执照示例
		yyzz_shili1.setOnClickListener(this);
		// 门头照示例
		yyzz_shili2.setOnClickListener(this);
		// 本人在店内示例
		yyzz_shili3.setOnClickListener(this);
		// 经营的商品
		yyzz_shili4.setOnClickListener(this);

		allShow();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.selectpicture_checkphotoupload_btn) {
			// Counters of existing photos per category. isDone stays true only if every existing
			// listed photo is flagged as uploaded.
			int yyzzUploadedType = 0;
			int jycsUploadedType = 0;
			int BRjycsUploadedType = 0;
			int jydspUploadedType = 0;
			boolean isDone = true;

			// The markers do not overlap: "businessLicence_i_scence" does not contain
			// "businessLicence_scence", so each file is counted once.
			for (int j = 0; j < Property.yyzzlistStrings.size(); j++) {
				String str = Property.yyzzlistStrings.get(j);
				if (fileIsExists(str)) {
					if (str.contains("businessLicence_businessLicence")) {
						yyzzUploadedType++;
					} else if (str.contains("businessLicence_scence")) {
						jycsUploadedType++;
					} else if (str.contains("businessLicence_i_scence")) {
						BRjycsUploadedType++;
					} else if (str.contains("businessLicence_merchandise")) {
						jydspUploadedType++;
					}
					if (Property.yyzzstate.get(j) == null) {
						Property.yyzzstate.put(j, false);
					}
					if (Property.yyzzstate.get(j) == false) {
						isDone = false;
					}
				}
			}
			Log.e("提交",
					"营业执照yyzzUploadedType" + yyzzUploadedType
							+ "\n门头照或摊位照片jycsType" + jycsUploadedType
							+ "\n本人在店内照片BRjycsType" + BRjycsUploadedType
							+ "\n经营商品照片jydspUploadedType"
							+ jydspUploadedType);
			// Minimums are checked in this order: 1 licence, 3 scene, 2 i_scence, 1 merchandise.
			// With 1, 2, 2, 1 photos the scene toast appears and nothing uploads.
			if (yyzzUploadedType < 1) {
				Property.printToast(this, "请拍摄至少1张营业执照", 5000);
				return;
			}
			if (jycsUploadedType < 3) {
				Property.printToast(this, "请拍摄至少3张门头照或摊位照片", 5000);
				return;
			}
			if (BRjycsUploadedType < 2) {
				Property.printToast(this, "请拍摄至少2张本人在店内照片", 5000);
				return;
			}
			if (jydspUploadedType < 1) {
				Property.printToast(this, "请拍摄至少1张经营商品照片", 5000);
				return;
			}
			// With every listed photo uploaded, the button becomes a submit label and the
			// completion dialog appears; its confirm button calls taskImproveSale.
			if (isDone) {
				isUPload = false;
				selectpicture_checkphotoupload_btn.setText("提交审核");
				callDialog("上传完成，点击“确定”提交审核。点击“取消”可补拍或重新拍摄。");
				return;
			}

			// Toggles between running and paused. Pausing only clears the flag; the running task
			// sees it before its next chunk.
			if (!isUPload) {
				isUPload = true;
				selectpicture_checkphotoupload_btn.setText("暂停上传");
			}
			else {
				isUPload = false;
				selectpicture_checkphotoupload_btn.setText("继续上传");
			}
			isContinue = true;
			// Walks the slots in myPathList order and starts a task for the first listed, existing
			// photo that is not yet uploaded. For example, with licence 1 done and scene 1
			// pending, scene 1 starts. A listed path whose file is gone ends the handler at that
			// point.
			for (int i = 0; i < myPathList.size(); i++) {
				String mystr = myPathList.get(i);
				for (int j = 0; j < Property.yyzzlistStrings.size(); j++) {
					String str = Property.yyzzlistStrings.get(j);
					if (fileIsExists(str)) {
						if (isUPload && mystr.equals(str)) {
							if (Property.yyzzstate.get(j) == null) {
								Property.yyzzstate.put(j, false);
							}
							if (isContinue) {
								if (Property.yyzzstate.get(j) == false) {
									isContinue = false;
									taskQueryAudit1 = new TaskQueryAudit(this,
											str, j, myProgressBars.get(str));
									taskQueryAudit1.execute();
									isDone = false;
								}
							}
						} else {
							isDone = false;
						}
					} else {
						return;
					}
				}
			}
			if (isDone) {
				isUPload = false;
				callDialog("上传完成，点击“确定”提交审核。点击“取消”可补拍或重新拍摄。");
				return;
			}
			return;
		} else {
			// While uploading, slot taps would change files being sent, so they are refused.
			if (isUPload) {
				Property.printToast(this, "正在上传，请稍候。", 1000);
				return;
			} else {
				switch (v.getId()) {
				case R.id.selectpicture_back:
					this.finish();
					break;
				// Tapping an empty first slot shows the example dialog first; its OK button (type
				// 1) opens the camera for this slot. A filled slot goes through goPhoto to the
				// viewer.
				case R.id.selectpicture_businesslicence_img1:
					if (!fileIsExists(YingYeZhiZhao1)) {
						showAskDialog(R.string.yyzz, R.string.yyzz1,
								R.drawable.shili_yingyezhizhao, 0, 1, true);
						return;
					}
					phoneType = "营业执照1";
					goPhoto("businessLicence_businessLicence_1");
					break;
				case R.id.selectpicture_placebusiness_img1:
					if (!fileIsExists(JingYingChangSuo1)) {
						showAskDialog(R.string.yyzz_mentou,
								R.string.yyzz_mentou1,
								R.drawable.shili_mentouzhao, 0, 2, true);
						return;
					}
					phoneType = "经营场所1";
					goPhoto("businessLicence_scence_1");
					break;
				// Later slots skip the example dialog and go straight to goPhoto, which picks the
				// viewer or the camera depending on whether the file exists.
				case R.id.selectpicture_placebusiness_img2:
					phoneType = "经营场所2";
					goPhoto("businessLicence_scence_2");
					break;
				case R.id.selectpicture_placebusiness_img3:
					phoneType = "经营场所3";
					goPhoto("businessLicence_scence_3");
					break;
				case R.id.selectpicture_placebusiness_img4:
					phoneType = "经营场所4";
					goPhoto("businessLicence_scence_4");
					break;
				case R.id.selectpicture_placebusiness_img5:
					phoneType = "经营场所5";
					goPhoto("businessLicence_scence_5");
					break;
				case R.id.selectpicture_placebusiness_img6:
					phoneType = "经营场所6";
					goPhoto("businessLicence_scence_6");
					break;

				case R.id.selectpicture_businessshop_img1:
					if (!fileIsExists(JingYingDeShangPin1)) {
						showAskDialog(R.string.yyzz_shangpin,
								R.string.yyzz_shangpin1,
								R.drawable.shili_jingyingshangpin, 0, 4, true);
						return;
					}
					phoneType = "经营的商品1";
					goPhoto("businessLicence_merchandise_1");
					break;
				case R.id.selectpicture_businessshop_img2:
					phoneType = "经营的商品2";
					goPhoto("businessLicence_merchandise_2");
					break;
				case R.id.selectpicture_businessshop_img3:
					phoneType = "经营的商品3";
					goPhoto("businessLicence_merchandise_3");
					break;
				case R.id.selectpicture_businessshop_img4:
					phoneType = "经营的商品4";
					goPhoto("businessLicence_merchandise_4");
					break;
				case R.id.selectpicture_businessshop_img5:
					phoneType = "经营的商品5";
					goPhoto("businessLicence_merchandise_5");
					break;
				case R.id.selectpicture_businessshop_img6:
					phoneType = "经营的商品6";
					goPhoto("businessLicence_merchandise_6");
					break;

				case R.id.mention_the_forehead_phone:
					Property.callDialog(this);
					break;

				case R.id.shibaiyuanyin:
					showListDialog();
					break;
				// 营业执照示例
				case R.id.yyzz_shili1:
					showAskDialog(R.string.yyzz, R.string.yyzz1,
							R.drawable.shili_yingyezhizhao, 0, 1, false);
					break;

				case R.id.selectpicture_businesslicence_img2:
					phoneType = "营业执照2";
					goPhoto("businessLicence_businessLicence_2");
					break;
				case R.id.selectpicture_businesslicence_img3:
					phoneType = "营业执照3";
					goPhoto("businessLicence_businessLicence_3");
					break;
				case R.id.selectpicture_businesslicence_img4:
					phoneType = "营业执照4";
					goPhoto("businessLicence_businessLicence_4");
					break;
				case R.id.selectpicture_businesslicence_img5:
					phoneType = "营业执照5";
					goPhoto("businessLicence_businessLicence_5");
					break;
				case R.id.selectpicture_businesslicence_img6:
					phoneType = "营业执照6";
					goPhoto("businessLicence_businessLicence_6");
					break;
				case R.id.selectpicture_businesslicence_img7:
					phoneType = "营业执照7";
					goPhoto("businessLicence_businessLicence_7");
					break;
				case R.id.selectpicture_businesslicence_img8:
					phoneType = "营业执照8";
					goPhoto("businessLicence_businessLicence_8");
					break;
				case R.id.selectpicture_businesslicence_img9:
					phoneType = "营业执照9";
					goPhoto("businessLicence_businessLicence_9");
					break;

				// 门头照示例
				case R.id.yyzz_shili2:
					showAskDialog(R.string.yyzz_mentou, R.string.yyzz_mentou1,
							R.drawable.shili_mentouzhao, 0, 2, false);
					break;
				case R.id.selectpicture_placebusiness_img7:
					phoneType = "经营场所7";
					goPhoto("businessLicence_scence_7");
					break;
				case R.id.selectpicture_placebusiness_img8:
					phoneType = "经营场所8";
					goPhoto("businessLicence_scence_8");
					break;
				case R.id.selectpicture_placebusiness_img9:
					phoneType = "经营场所9";
					goPhoto("businessLicence_scence_9");
					break;

				// 本人在店内示例
				case R.id.yyzz_shili3:
					showAskDialog(R.string.yyzz_benren, R.string.yyzz_benren1,
							R.drawable.shili_renzaishouyin, 0, 3, false);
					break;
				case R.id.selectpicture_i_placebusiness_img1:
					if (!fileIsExists(IJingYingChangSuo1)) {
						showAskDialog(R.string.yyzz_benren,
								R.string.yyzz_benren1,
								R.drawable.shili_renzaishouyin, 0, 3, true);
						return;
					}
					phoneType = "本人在店内1";
					goPhoto("businessLicence_i_scence_1");
					break;
				case R.id.selectpicture_i_placebusiness_img2:
					phoneType = "本人在店内2";
					goPhoto("businessLicence_i_scence_2");
					break;
				case R.id.selectpicture_i_placebusiness_img3:
					phoneType = "本人在店内3";
					goPhoto("businessLicence_i_scence_3");
					break;
				case R.id.selectpicture_i_placebusiness_img4:
					phoneType = "本人在店内4";
					goPhoto("businessLicence_i_scence_4");
					break;
				case R.id.selectpicture_i_placebusiness_img5:
					phoneType = "本人在店内5";
					goPhoto("businessLicence_i_scence_5");
					break;
				case R.id.selectpicture_i_placebusiness_img6:
					phoneType = "本人在店内6";
					goPhoto("businessLicence_i_scence_6");
					break;
				case R.id.selectpicture_i_placebusiness_img7:
					phoneType = "本人在店内7";
					goPhoto("businessLicence_i_scence_7");
					break;
				case R.id.selectpicture_i_placebusiness_img8:
					phoneType = "本人在店内8";
					goPhoto("businessLicence_i_scence_8");
					break;
				case R.id.selectpicture_i_placebusiness_img9:
					phoneType = "本人在店内9";
					goPhoto("businessLicence_i_scence_9");
					break;

				// 经营的商品
				case R.id.yyzz_shili4:
					showAskDialog(R.string.yyzz_shangpin,
							R.string.yyzz_shangpin1,
							R.drawable.shili_jingyingshangpin, 0, 4, false);
					break;
				case R.id.selectpicture_businessshop_img7:
					phoneType = "经营的商品7";
					goPhoto("businessLicence_merchandise_7");
					break;
				case R.id.selectpicture_businessshop_img8:
					phoneType = "经营的商品8";
					goPhoto("businessLicence_merchandise_8");
					break;
				case R.id.selectpicture_businessshop_img9:
					phoneType = "经营的商品9";
					goPhoto("businessLicence_merchandise_9");
					break;
				default:
					break;
				}
			}
		}
	}

	// 弹出一个Dialog选择提交
	public void callDialog(final String str) {
		View v = getLayoutInflater().inflate(R.layout.alert_dialog,
				null);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(v);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		TextView textView2 = (TextView) v.findViewById(R.id.textView2);
		Button button1 = (Button) v.findViewById(R.id.button1);
		Button button2 = (Button) v.findViewById(R.id.button2);

		textView2.setText("        " + str);
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (str.equals("上传完成，点击“确定”提交审核。点击“取消”可补拍或重新拍摄。")
						) {
					taskImproveSale();

				}
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

	}

	/**
	 * Refuses to shoot when free system memory is under 30 MB. Otherwise it saves the slot label
	 * and path list, then opens the viewer for an existing file or the camera writing straight
	 * into the slot file.
	 */
	public void goPhoto(String str) {
		double i;
		String availMemory = getAvailMemory();
		// getAvailMemory returns text such as "1.50 GB" or "512 MB". The last two characters pick
		// the unit: "1.50 " parses to 1.5, times 1000 gives 1500; "512 " gives 512.
		// Double.parseDouble ignores the trailing space.
		if (availMemory
				.substring((availMemory.length() - 2),
						availMemory.length()).equals("GB")) {
			i = Double.parseDouble(availMemory.substring(0,
					availMemory.length() - 2)) * 1000;
			Log.e("如果是GB", "如果是GB" + i);
		} else {
			i = Double.parseDouble(availMemory.substring(0,
					availMemory.length() - 2));
			Log.e("如果不是GB", "如果不是GB" + i);
		}
		if (i < 30) {
			Property.printToast(this, "手机内存不足，无法拍摄更多照片，请更换手机拍摄照片", 5000);
		} else {
			SharedPreferences data2 = this.getSharedPreferences("datas",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor shareDate2 = data2.edit();
			shareDate2.putString("phoneType", phoneType);
			shareDate2.commit();

			// The list is saved before leaving the screen, so the allShow/readList path can
			// restore it.
			saveList_NEWStrings(Property.yyzzlistStrings, "营业执照");
			isEnterPhotoUpload = false;
			photoFileName = "/" + str + ".jpg";
			if (fileIsExists(PHOTO_DIR + photoFileName)) {
				try {
					Intent intent2 = new Intent(this,
							DragImageViewActivity.class);
					intent2.putExtra("url", PHOTO_DIR + photoFileName);
					startActivityForResult(intent2, SEEPHOTO);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// EXTRA_OUTPUT makes the camera write the full image to the slot file rather than
				// returning a thumbnail in the intent.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File file = new File(PHOTO_DIR, photoFileName);
				Uri uri = Uri.fromFile(file);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

				startActivityForResult(intent, 0);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Property.printToast(this, "检测到SD卡不可用", 5000);
			return;
		}

		// The viewer returns "type" equal to "1" to ask for a retake, which reopens the camera on
		// the same photoFileName.
		if (requestCode == SEEPHOTO) {
			// 从图片浏览界面返回数据
			if (data != null) {
				String type = data.getExtras().getString("type");
				if (type != null && type.equals("1")) {
					Intent intent2 = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File file2 = new File(PHOTO_DIR, photoFileName);
					Uri uri2 = Uri.fromFile(file2);
					intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri2);

					startActivityForResult(intent2, 0);
				}
			}
		} else {
			SharedPreferences data2 = this.getSharedPreferences("datas",
					Context.MODE_PRIVATE);
			phoneType = data2.getString("phoneType", "");

			// -1 is Activity.RESULT_OK.
			if (resultCode == -1) {
				takePhoto(1);
			} else {
				takePhoto(0);
			}
		}
	}

	/**
	 * Dispatches on the restored slot label. If the slot file is absent after the camera returns,
	 * the slot is dropped from the list and shows its placeholder. If it exists, the next slot of
	 * that category is enabled and the photo is processed and re-marked as pending.
	 */
	public void takePhoto(int photoState) {
		if (phoneType.equals("营业执照1")) {
			if (!fileIsExists(YingYeZhiZhao1)) {
				addNumber(YingYeZhiZhao1, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(YingYeZhiZhao1, selectpicture_businesslicence_img1);
				selectpicture_businesslicence_img1.setEnabled(true);
			} else {
				showPhotoAndThread(YingYeZhiZhao1,selectpicture_businesslicence_img1);
			}
			
		}

		if (phoneType.equals("经营场所1")) {
			if (!fileIsExists(JingYingChangSuo1)) {
				addNumber(JingYingChangSuo1, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingChangSuo1, selectpicture_placebusiness_img1);
				selectpicture_placebusiness_img1.setEnabled(true);
			} else {
				// Taking scene N enables scene N+1 with the clickable background, so the slots
				// open one after another; slot 6 has no successor.
				if (!selectpicture_placebusiness_img2.isEnabled() ) {
					selectpicture_placebusiness_img2
							.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
					selectpicture_placebusiness_img2.setEnabled(true);
				}
				showPhotoAndThread(JingYingChangSuo1,selectpicture_placebusiness_img1);
			}
		} else if (phoneType.equals("经营场所2")) {
			if (!fileIsExists(JingYingChangSuo2)) {
				addNumber(JingYingChangSuo2, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingChangSuo2, selectpicture_placebusiness_img2);
				selectpicture_placebusiness_img2.setEnabled(true);
			} else {
				if (!selectpicture_placebusiness_img3.isEnabled() ) {
					selectpicture_placebusiness_img3
							.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
					selectpicture_placebusiness_img3.setEnabled(true);
				}
				showPhotoAndThread(JingYingChangSuo2,selectpicture_placebusiness_img2);
			}
		} else if (phoneType.equals("经营场所3")) {
			if (!fileIsExists(JingYingChangSuo3)) {
				addNumber(JingYingChangSuo3, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingChangSuo3, selectpicture_placebusiness_img3);
				selectpicture_placebusiness_img3.setEnabled(true);
			} else {
				if (!selectpicture_placebusiness_img4.isEnabled() ) {
					selectpicture_placebusiness_img4
							.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
					selectpicture_placebusiness_img4.setEnabled(true);
				}
				showPhotoAndThread(JingYingChangSuo3,selectpicture_placebusiness_img3);
			}
		} else if (phoneType.equals("经营场所4")) {
			if (!fileIsExists(JingYingChangSuo4)) {
				addNumber(JingYingChangSuo4, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingChangSuo4, selectpicture_placebusiness_img4);
				selectpicture_placebusiness_img4.setEnabled(true);
			} else {
				if (!selectpicture_placebusiness_img5.isEnabled() ) {
					selectpicture_placebusiness_img5
							.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
					selectpicture_placebusiness_img5.setEnabled(true);
				}
				showPhotoAndThread(JingYingChangSuo4,selectpicture_placebusiness_img4);
			}
		} else if (phoneType.equals("经营场所5")) {
			if (!fileIsExists(JingYingChangSuo5)) {
				addNumber(JingYingChangSuo5, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingChangSuo5, selectpicture_placebusiness_img5);
				selectpicture_placebusiness_img5.setEnabled(true);
			} else {
				if (!selectpicture_placebusiness_img6.isEnabled() ) {
					selectpicture_placebusiness_img6
							.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
					selectpicture_placebusiness_img6.setEnabled(true);
				}
				showPhotoAndThread(JingYingChangSuo5,selectpicture_placebusiness_img5);
			}
		} else if (phoneType.equals("经营场所6")) {
			if (!fileIsExists(JingYingChangSuo6)) {
				addNumber(JingYingChangSuo6, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingChangSuo6, selectpicture_placebusiness_img6);
				selectpicture_placebusiness_img6.setEnabled(true);
			} else {
				
				showPhotoAndThread(JingYingChangSuo6,selectpicture_placebusiness_img6);
			}
		}

		if (phoneType.equals("本人在店内1")) {
			if (!fileIsExists(IJingYingChangSuo1)) {
				addNumber(IJingYingChangSuo1, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(IJingYingChangSuo1, selectpicture_i_placebusiness_img1);
				selectpicture_i_placebusiness_img1.setEnabled(true);
			} else {
				if (!selectpicture_i_placebusiness_img2.isEnabled() ) {
					selectpicture_i_placebusiness_img2
							.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
					selectpicture_i_placebusiness_img2.setEnabled(true);
				}
				showPhotoAndThread(IJingYingChangSuo1,selectpicture_i_placebusiness_img1);
			}
		} else if (phoneType.equals("本人在店内2")) {
			if (!fileIsExists(IJingYingChangSuo2)) {
				addNumber(IJingYingChangSuo2, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(IJingYingChangSuo2, selectpicture_i_placebusiness_img2);
				selectpicture_i_placebusiness_img2.setEnabled(true);
			} else {
				if (!selectpicture_i_placebusiness_img3.isEnabled() ) {
					selectpicture_i_placebusiness_img3
							.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
					selectpicture_i_placebusiness_img3.setEnabled(true);
				}
				showPhotoAndThread(IJingYingChangSuo2,selectpicture_i_placebusiness_img2);
			}
		} else if (phoneType.equals("本人在店内3")) {
			if (!fileIsExists(IJingYingChangSuo3)) {
				addNumber(IJingYingChangSuo3, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(IJingYingChangSuo3, selectpicture_i_placebusiness_img3);
				selectpicture_i_placebusiness_img3.setEnabled(true);
			} else {
				if (!selectpicture_i_placebusiness_img4.isEnabled() ) {
					selectpicture_i_placebusiness_img4
							.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
					selectpicture_i_placebusiness_img4.setEnabled(true);
				}
				showPhotoAndThread(IJingYingChangSuo3,selectpicture_i_placebusiness_img3);
			}
		} else if (phoneType.equals("本人在店内4")) {
			if (!fileIsExists(IJingYingChangSuo4)) {
				addNumber(IJingYingChangSuo4, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(IJingYingChangSuo4, selectpicture_i_placebusiness_img4);
				selectpicture_i_placebusiness_img4.setEnabled(true);
			} else {
				if (!selectpicture_i_placebusiness_img5.isEnabled() ) {
					selectpicture_i_placebusiness_img5
							.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
					selectpicture_i_placebusiness_img5.setEnabled(true);
				}
				showPhotoAndThread(IJingYingChangSuo4,selectpicture_i_placebusiness_img4);
			}
		} else if (phoneType.equals("本人在店内5")) {
			if (!fileIsExists(IJingYingChangSuo5)) {
				addNumber(IJingYingChangSuo5, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(IJingYingChangSuo5, selectpicture_i_placebusiness_img5);
				selectpicture_i_placebusiness_img5.setEnabled(true);
			} else {
				if (!selectpicture_i_placebusiness_img6.isEnabled() ) {
					selectpicture_i_placebusiness_img6
							.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
					selectpicture_i_placebusiness_img6.setEnabled(true);
				}
				showPhotoAndThread(IJingYingChangSuo5,selectpicture_i_placebusiness_img5);
			}
		} else if (phoneType.equals("本人在店内6")) {
			if (!fileIsExists(IJingYingChangSuo6)) {
				addNumber(IJingYingChangSuo6, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(IJingYingChangSuo6, selectpicture_i_placebusiness_img6);
				selectpicture_i_placebusiness_img6.setEnabled(true);
			} else {
				
				showPhotoAndThread(IJingYingChangSuo6,selectpicture_i_placebusiness_img6);
			}
		}

		if (phoneType.equals("经营的商品1")) {
			if (!fileIsExists(JingYingDeShangPin1)) {
				addNumber(JingYingDeShangPin1, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingDeShangPin1, selectpicture_businessshop_img1);
				selectpicture_businessshop_img1.setEnabled(true);
			} else {
				if (!selectpicture_businessshop_img2.isEnabled() ) {
					selectpicture_businessshop_img2
							.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
					selectpicture_businessshop_img2.setEnabled(true);
				}
				showPhotoAndThread(JingYingDeShangPin1,selectpicture_businessshop_img1);
			}
		} else if (phoneType.equals("经营的商品2")) {
			if (!fileIsExists(JingYingDeShangPin2)) {
				addNumber(JingYingDeShangPin2, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingDeShangPin2, selectpicture_businessshop_img2);
				selectpicture_businessshop_img2.setEnabled(true);
			} else {
				if (!selectpicture_businessshop_img3.isEnabled() ) {
					selectpicture_businessshop_img3
							.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
					selectpicture_businessshop_img3.setEnabled(true);
				}
				showPhotoAndThread(JingYingDeShangPin2,selectpicture_businessshop_img2);
			}
		} else if (phoneType.equals("经营的商品3")) {
			if (!fileIsExists(JingYingDeShangPin3)) {
				addNumber(JingYingDeShangPin3, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingDeShangPin3, selectpicture_businessshop_img3);
				selectpicture_businessshop_img3.setEnabled(true);
			} else {
				if (!selectpicture_businessshop_img4.isEnabled() ) {
					selectpicture_businessshop_img4
							.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
					selectpicture_businessshop_img4.setEnabled(true);
				}
				showPhotoAndThread(JingYingDeShangPin3,selectpicture_businessshop_img3);
			}
		} else if (phoneType.equals("经营的商品4")) {
			if (!fileIsExists(JingYingDeShangPin4)) {
				addNumber(JingYingDeShangPin4, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingDeShangPin4, selectpicture_businessshop_img4);
				selectpicture_businessshop_img4.setEnabled(true);
			} else {
				if (!selectpicture_businessshop_img5.isEnabled() ) {
					selectpicture_businessshop_img5
							.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
					selectpicture_businessshop_img5.setEnabled(true);
				}
				showPhotoAndThread(JingYingDeShangPin4,selectpicture_businessshop_img4);
			}
		} else if (phoneType.equals("经营的商品5")) {
			if (!fileIsExists(JingYingDeShangPin5)) {
				addNumber(JingYingDeShangPin5, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingDeShangPin5, selectpicture_businessshop_img5);
				selectpicture_businessshop_img5.setEnabled(true);
			} else {
				if (!selectpicture_businessshop_img6.isEnabled() ) {
					selectpicture_businessshop_img6
							.setBackgroundResource(R.drawable.amount_photograph_background_onclick_xml);
					selectpicture_businessshop_img6.setEnabled(true);
				}
				showPhotoAndThread(JingYingDeShangPin5,selectpicture_businessshop_img5);
			}
		} else if (phoneType.equals("经营的商品6")) {
			if (!fileIsExists(JingYingDeShangPin6)) {
				addNumber(JingYingDeShangPin6, 2);
				ImageLoader il = new ImageLoader(this,
						R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingDeShangPin6, selectpicture_businessshop_img6);
				selectpicture_businessshop_img6.setEnabled(true);
			} else {
				showPhotoAndThread(JingYingDeShangPin6,selectpicture_businessshop_img6);
			}
		}

	}

	/**
	 * Shows the shared dialog, hands the file to PublicImageChange and, when onComplete fires,
	 * dismisses the dialog, resets the button to its upload label, clears the deletion flag and
	 * redraws the slot. The rest marks the photo as not uploaded and reloads the credentials.
	 */
	public void showPhotoAndThread(final String imgPath,final MyProgressBar imageView) {
		Log.e("showPhotoAndThread", "showPhoto" + imgPath);
		Property.Dialog(this);
		PublicImageChange     publicImageChange = new   PublicImageChange(imgPath);
		publicImageChange.setOnBackLocation(new PublicImageChange.BitmapManage() {
			@Override
			public void onComplete(int i) {
				Property.dialog.dismiss();
				Log.e("onComplete", "i:"+i);
				try {
					selectpicture_checkphotoupload_btn.setText("上传照片");

					SharedPreferences data3 = getSharedPreferences(
							"data", 0);
					SharedPreferences.Editor shareDate2 = data3.edit();
					shareDate2.putString("删除未通过上传照片组", "0");
					shareDate2.commit();
					ImageLoader il = new ImageLoader(
							AmountPhotograph_NEWActivity.this,
							R.drawable.amount_photograph_background_onclick_xml);
					il.DisplayImage(imgPath, imageView);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					Property.printToast(AmountPhotograph_NEWActivity.this, "由于手机内存不足，未做处理",
							5000);
				}
				
			}
		});

		// A re-shot photo already in the list keeps its index but loses its uploaded flag and
		// progress, so the next upload run sends it again.
		boolean isHave = false;
		for (int j = 0; j < Property.yyzzlistStrings.size(); j++) {
			if (Property.yyzzlistStrings.get(j).equals(imgPath)) {
				Property.yyzzlistStrings.set(j, imgPath);
				Property.yyzzstate.put(j, false);
				myProgressBars.get(imgPath).setProgress(0);
				myProgressBars.get(imgPath).setLength(0);
				isHave =true;
			}
		}
		Log.e("showPhotoAndThread", "照片是否存在 "+isHave);
		if (!isHave) {
			Property.yyzzlistStrings.add(imgPath);
			// A new path is appended at the end, and the scan finds its index (size minus one) to
			// store false.
			for (int j = 0; j < Property.yyzzlistStrings.size(); j++) {
				if (Property.yyzzlistStrings.get(j).equals(imgPath)) {
					Property.yyzzstate.put(j, false);
				}
			}
		}
		Property.yyzzlistStrings.size();

		saveList_NEWStrings(Property.yyzzlistStrings, "营业执照");
		System.gc();

		SharedPreferences datas = getSharedPreferences("datas", Context.MODE_PRIVATE);
		// Credentials are reloaded from the "datas" preferences into the statics and
		// Property.userInfo before any upload uses them.
		fangwenpingzheng = datas.getString("fangwenpingzheng", "");
		yonghubianhao = datas.getString("yonghubianhao", "");
		phoneNumber = datas.getString("phoneNumber", "");
		Property.userInfo.setUserForId(yonghubianhao);
		Property.userInfo.setAccessCredentials(fangwenpingzheng);
		Property.userInfo.setPhoneNumber(phoneNumber);
	}

	/**
	 * True only when the file exists and its path contains "businessLicence". An existing
	 * ".../businessLicence_scence_1.jpg" passes; a path without that marker fails even when the
	 * file is present.
	 */
	public static boolean fileIsExists(String data) {
		File f = new File(data);
		if (!f.exists() || !data.contains("businessLicence")) {
			return false;
		}
		return true;
	}

	public void delFile(String path) {
		File delFile = new File(path);
		if (delFile.exists()) {
			Log.i("PATH", delFile.getAbsolutePath());
			delFile.delete();
		}
	}

	// 获得手机剩余内存
	private String getAvailMemory() {
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return Formatter.formatFileSize(getBaseContext(), mi.availMem).replace(',', '.');
	}

	/**
	 * For type 2, removes the entry whose path equals the given one (within the four slot
	 * categories) and resets its progress bar. The list is saved whatever the type.
	 */
	public void addNumber(String pathsString, int type) {
		if (type == 2) {
			if (pathsString
					.contains("businessLicence_businessLicence")) {
				for (int j = 0; j < Property.yyzzlistStrings.size(); j++) {
					if (Property.yyzzlistStrings.get(j).equals(pathsString)) {
						Property.yyzzlistStrings.remove(j);
						Property.yyzzstate.remove(pathsString);
						myProgressBars.get(pathsString).setProgress(0);
						myProgressBars.get(pathsString).setLength(0);
					}
				}
			}else if (pathsString
					.contains("businessLicence_scence")) {
				for (int j = 0; j < Property.yyzzlistStrings.size(); j++) {
					if (Property.yyzzlistStrings.get(j).equals(pathsString)) {
						Property.yyzzlistStrings.remove(j);
						Property.yyzzstate.remove(pathsString);
						myProgressBars.get(pathsString).setProgress(0);
						myProgressBars.get(pathsString).setLength(0);
					}
				}
			}else if (pathsString
					.contains("businessLicence_i_scence")) {
				for (int j = 0; j < Property.yyzzlistStrings.size(); j++) {
					if (Property.yyzzlistStrings.get(j).equals(pathsString)) {
						Property.yyzzlistStrings.remove(j);
						Property.yyzzstate.remove(pathsString);
						myProgressBars.get(pathsString).setProgress(0);
						myProgressBars.get(pathsString).setLength(0);
					}
				}
			}else if (pathsString
					.contains("businessLicence_merchandise")) {
				for (int j = 0; j < Property.yyzzlistStrings.size(); j++) {
					if (Property.yyzzlistStrings.get(j).equals(pathsString)) {
						Property.yyzzlistStrings.remove(j);
						Property.yyzzstate.remove(pathsString);
						myProgressBars.get(pathsString).setProgress(0);
						myProgressBars.get(pathsString).setLength(0);
					}
				}
			}

		}

		saveList_NEWStrings(Property.yyzzlistStrings, "营业执照");

	}

	/**
	 * 提交商家信息
	 */
	TaskImproveSale taskImproveSale;

	/**
	 * Builds the submission parameters from the stored credentials, the launching intent's extras
	 * and the photo group, and runs TaskImproveSale. Index 2 holds the type left by the last
	 * upload; indices 8 and 9 stay null.
	 */
	public void taskImproveSale() {
		SharedPreferences datas = this.getSharedPreferences("datas",
				Context.MODE_PRIVATE);
		String fangwenpingzheng = datas.getString("fangwenpingzheng", "");
		String yonghubianhao = datas.getString("yonghubianhao", "");
		Property.userInfo.setUserForId(yonghubianhao);
		Property.userInfo.setAccessCredentials(fangwenpingzheng);

		Log.d("yonghubianhao", yonghubianhao);

		String[] newKey = new String[10];
		newKey[0] = yonghubianhao;// 用户ID
		newKey[1] = fangwenpingzheng;// 访问凭证
		newKey[2] = YanZhengPaiZhaoLeiXing;// 验证拍照类型
		newKey[3] = intent.getStringExtra("businesslicenseregistrationnumber");// 营业执照注册号
		newKey[4] = intent.getStringExtra("province");// 省
		newKey[5] = intent.getStringExtra("city");// 市
		newKey[6] = "";// 区
		newKey[7] = getPhotoFlag2();// 照片组
		taskImproveSale = new TaskImproveSale();
		taskImproveSale.execute(newKey);
	}

	/**
	 * Maps the active network to -1 (none or another type), 1 (Wi-Fi), 2 (mobile with any other
	 * extra info) or 3 (mobile whose extra info is "cmnet", any case). The upload loop treats -1
	 * as a dropped connection.
	 */
	public static int getAPNType(Context context) {
		int netType = -1;
		int WIFI = 1;
		int CMWAP = 2;
		int CMNET = 3;

		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			if ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) {
				netType = CMNET;
			} else {
				netType = CMWAP;
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = WIFI;
		}
		return netType;
	}

	/**
	 * 显示弹窗
	 */
	public void showAskDialog(int title, int text, int pic1, int pic2,
			final int type, boolean isShowOkBtn) {
		View v1 = getLayoutInflater().inflate(
				R.layout.ask_alert_dialogs, null);
		TextView ask_title = (TextView) v1.findViewById(R.id.ask_title);
		ask_title.setText(title);
		TextView ask_text = (TextView) v1.findViewById(R.id.ask_text);
		ask_text.setText(text);

		Button ask_btn = (Button) v1.findViewById(R.id.ask_btn);
		LinearLayout linearLayout1 = (LinearLayout) v1
				.findViewById(R.id.linearLayout1);
		linearLayout1.setBackgroundResource(pic1);
		LinearLayout linearLayout2 = (LinearLayout) v1
				.findViewById(R.id.linearLayout2);
		linearLayout2.setBackgroundResource(pic2);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(v1);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		if (isShowOkBtn) {
			ask_btn.setVisibility(View.VISIBLE);
		} else {
			ask_btn.setVisibility(View.GONE);
		}
		ask_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (type == 1) {
					phoneType = "营业执照1";
					goPhoto("businessLicence_businessLicence_1");
				} else if (type == 2) {
					phoneType = "经营场所1";
					goPhoto("businessLicence_scence_1");
				} else if (type == 3) {
					phoneType = "本人在店内1";
					goPhoto("businessLicence_i_scence_1");
				} else if (type == 4) {
					phoneType = "经营的商品1";
					goPhoto("businessLicence_merchandise_1");
				}
			}
		});

		// Tapping anywhere on the content view closes the dialog.
		v1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * 显示弹窗
	 */
	public void showListDialog() {
		View v1 = getLayoutInflater().inflate(
				R.layout.alert_dialog_list, null);
		ListView alert_dialog_list = (ListView) v1
				.findViewById(R.id.alert_dialog_list);
		MyAdapter myAdapter = new MyAdapter();
		alert_dialog_list.setAdapter(myAdapter);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(v1);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		v1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Reads histroyList directly, so rows reflect whatever init added. getView inflates a new row
	 * every time rather than reusing arg1.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return histroyList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			View v2 = getLayoutInflater().inflate(R.layout.auditresults_item, null);
			TextView auditresults_item_text_why = (TextView) v2
					.findViewById(R.id.auditresults_item_text_why);
			TextView auditresults_item_text_advice = (TextView) v2
					.findViewById(R.id.auditresults_item_text_advice);
			auditresults_item_text_why.setText(histroyList.get(position)
					.getWhy());
			auditresults_item_text_advice.setText(histroyList.get(position)
					.getAdvice());
			return v2;
		}
	}

	/**
	 * One row of the failure-reason dialog: a reason text and an optional advice text.
	 */
	class HistroyBean {
		private String why, advice;

		public String getWhy() {
			return why;
		}

		public void setWhy(String why) {
			this.why = why;
		}

		public String getAdvice() {
			return advice;
		}

		public void setAdvice(String advice) {
			this.advice = advice;
		}

	}

	/**
	 * Although declared after the methods that use it, field initializers run at construction, so
	 * the list exists before onCreate calls init.
	 */
	List<HistroyBean> histroyList = new ArrayList<HistroyBean>();

	/**
	 * Uploads one slot file as a multipart POST, reports chunk progress to its bar, and on success
	 * marks the file's index as uploaded and clicks the upload button to chain the next file.
	 */
	class TaskQueryAudit extends AsyncTask<String, Integer, String[]> {
		String[] initResult;
		String pathsString;
		int position;
		MyProgressBar progressBar;
		Activity activity;

		public TaskQueryAudit(Activity activity, String pathsString,
				int position, MyProgressBar progressBar) {
			this.activity = activity;
			this.pathsString = pathsString;
			this.position = position;
			this.progressBar = progressBar;

			// Runs on the UI thread when the task is created and refreshes the static credentials
			// before the background work starts.
			SharedPreferences datas = getSharedPreferences("datas",
					Context.MODE_PRIVATE);
			fangwenpingzheng = datas.getString("fangwenpingzheng", "");
			yonghubianhao = datas.getString("yonghubianhao", "");

			if (!fileIsExists(pathsString)) {
			}
		}

		public void Executors(ExecutorService newFixedThreadPool) {

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String[] doInBackground(String... params) {
			try {

				SharedPreferences datas = getSharedPreferences(
						"datas", Context.MODE_PRIVATE);
				fangwenpingzheng = datas.getString("fangwenpingzheng", "");
				yonghubianhao = datas.getString("yonghubianhao", "");
				Log.d("yonghubianhao", yonghubianhao);

				// When upload_photo_ID_necessary is not "1", photoFlag and the type are seeded
				// from the stored values; the path markers below may still override the type.
				if (!Property.userInfoBean.getUpload_photo_ID_necessary()
						.equals("1")) {
					photoFlag = getZhaoPianZhongJianURL();
					YanZhengPaiZhaoLeiXing = Property.userInfoBean
							.getYanZhengPaiZhaoLeiXing();
				}

				// A fresh random boundary per request keeps it from appearing inside the file
				// bytes by chance.
				final String BOUNDARY = UUID.randomUUID().toString();
				final String PREFIX = "--";
				final String LINEND = "\r\n"; // 换行
				final String MULTIPART_FROM_DATA = "multipart/form-data";
				final String CHARSET = "UTF-8";
				URL uri = new URL(Property.URLSTRING);

				HttpURLConnection conn = (HttpURLConnection) uri
						.openConnection();// 打开连接
				conn.setReadTimeout(30 * 1000);// 读取超时时间
				conn.setDoInput(true);// 允许输入
				conn.setDoOutput(true);// 允许输出
				conn.setUseCaches(false);// 不允许缓存
				conn.setRequestMethod("POST");// 方式
				conn.setRequestProperty("Connection", "close");
				conn.setRequestProperty("Charsert", "UTF-8");

				conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA
						+ ";boundary=" + BOUNDARY);
				DataOutputStream outStream = new DataOutputStream(
						conn.getOutputStream());

				// The path marker picks photoType and the upload type. For example
				// ".../businessLicence_i_scence_2.jpg" gives "people" and "upgrade_improve_sale".
				String photoType = "";
				if (pathsString.contains("businessLicence_businessLicence")) {
					photoType = "businessLicence";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_sale";
				} else if (pathsString.contains("businessLicence_merchandise")) {
					photoType = "merchandise";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_sale";
				} else if (pathsString.contains("businessLicence_scence")) {
					photoType = "scence";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_sale";
				} else if (pathsString.contains("businessLicence_i_scence")) {
					photoType = "people";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_sale";
				} else if (pathsString.contains("businessLicence_attorneybook")) {
					photoType = "attorneybook";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_sale";
				} else if (pathsString.contains("handheld_attorneybook")) {
					photoType = "handheld_attorneybook";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_sale";
				} else if (pathsString.contains("leaseAgreement_leaseAgreement")) {
					photoType = "leaseAgreement";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_address";
				} else if (pathsString.contains("leaseAgreement_merchandise")) {
					photoType = "merchandise";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_address";
				} else if (pathsString.contains("leaseAgreement_scence")) {
					photoType = "scence";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_address";
				} else if (pathsString.contains("leaseAgreement_i_scence")) {
					photoType = "people";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_address";
				} else if (pathsString.contains("modifyticke")) {
					if (pathsString.contains("sfz1")) {
						photoType = "positive";
					} else if (pathsString.contains("sfz2")) {
						photoType = "nagive";
					} else if (pathsString.contains("yyzz")) {
						photoType = "business";
					} else if (pathsString.contains("mm")) {
						photoType = "scence";
					}

				}

				JSONObject json = new JSONObject();
				if (pathsString.contains("modifyticke")) {
					if (getXiaoPiao_ZhaoPianZhongJianURL().equals(photoFlag)) {
						photoFlag = getXiaoPiao_ZhaoPianZhongJianURL();
					} else if (!getZhaoPianZhongJianURL().equals("")) {
						photoFlag = getXiaoPiao_ZhaoPianZhongJianURL();
					}
				} else {
					// Net effect: photoFlag takes the stored URL value unless that value is empty,
					// in which case photoFlag keeps what it had.
					if (getZhaoPianZhongJianURL().equals(photoFlag)) {
						photoFlag = getZhaoPianZhongJianURL();
					} else if (!getZhaoPianZhongJianURL().equals("")) {
						photoFlag = getZhaoPianZhongJianURL();
					}
				}
				photoFlag2 = Property.photoFlag2;

				// An empty or "0" group becomes a new id of the current date as yyyy-MM-dd, a
				// slash, then the current milliseconds. It is saved with setPhotoFlag2 so the
				// later uploads of this batch share it.
				if (photoFlag2.equals("")) {
					photoFlag2 = "0";
				}

				if (photoFlag2.equals("0")) {
					StringBuffer sb2 = new StringBuffer();
					Date dt2 = new Date();
					SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
					sb2.append(sdf2.format(dt2) + "/");
					sb2.append(Calendar.getInstance().getTimeInMillis());
					photoFlag2 = sb2.toString();
					setPhotoFlag2(photoFlag2);
				}
				if (Property.userInfo.getUserForId().equals("")) {
					Property.userInfo.setUserForId(yonghubianhao);
					Property.userInfo.setAccessCredentials(fangwenpingzheng);
				}
				try {
					// 数据设置区
					json.put("@photoType",photoType);// 照片类型

					json.put("@userNo",yonghubianhao);// 用户ID
					if (pathsString.contains("modifyticke")) {
						json.put("@photoFlag",photoFlag2);
					} else {
						json.put("@photoFlag",photoFlag2);
						json.put("@uploadType",YanZhengPaiZhaoLeiXing);// 验证拍照类型
					}
				} catch (JSONException e2) {
					e2.printStackTrace();
				}

				// Each text part is written as the boundary line twice, a Content-Disposition
				// header, a blank line, the value and extra CRLFs. The server side must accept
				// this exact layout.
				StringBuilder sb = new StringBuilder();
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINEND);
				sb.append("--" + BOUNDARY + "\r\n");
				sb.append("Content-Disposition: form-data; name=\"req\"\r\n");
				sb.append("\r\n");
				// org.json escapes "/" as "\/", so stripping backslashes keeps the date/millis
				// group id readable. The same stripped text feeds the digest below, so both parts
				// match.
				sb.append(json.toString().replace("\\", "") + "\r\n");
				sb.append(LINEND);

				System.out.println(sb.toString());
				outStream.write(sb.toString().getBytes());
				outStream.write(LINEND.getBytes());// 写回车换行

				StringBuilder sb2 = new StringBuilder();
				sb2.append(PREFIX);
				sb2.append(BOUNDARY);
				sb2.append(LINEND);
				sb2.append("--" + BOUNDARY + "\r\n");
				sb2.append("Content-Disposition: form-data; name=\"encryptData\"\r\n");
				sb2.append("\r\n");
				// encryptData is DesEnryption.getMD5 applied to the stripped JSON with
				// Property.md5pass appended; the JSON text and the appended value must both match
				// what the server expects.
				sb2.append(DesEnryption.getMD5(json.toString()
						.replace("\\", "") + Property.md5pass)
						+ "\r\n");
				sb2.append(LINEND);
				System.out.println(sb2.toString());
				outStream.write(sb2.toString().getBytes());
				outStream.write(LINEND.getBytes());// 写回车换行

				StringBuilder sb3 = new StringBuilder();
				sb3.append(PREFIX);
				sb3.append(BOUNDARY);
				sb3.append(LINEND);
				sb3.append("--" + BOUNDARY + "\r\n");
				sb3.append("Content-Disposition: form-data; name=\"queryType\"\r\n");
				sb3.append("\r\n");
				// The queryType value depends only on whether the path has the "modifyticke"
				// marker.
				if (pathsString.contains("modifyticke")) {
					sb3.append("resetReceipts\r\n");
				} else {
					sb3.append("新升级码_提额\r\n");
				}
				sb3.append(LINEND);

				System.out.println(sb3.toString());
				outStream.write(sb3.toString().getBytes());
				outStream.write(LINEND.getBytes());// 写回车换行

				StringBuilder sb4 = new StringBuilder();
				sb4.append(PREFIX);
				sb4.append(BOUNDARY);
				sb4.append(LINEND);
				sb4.append("--" + BOUNDARY + "\r\n");
				sb4.append("Content-Disposition: form-data; name=\"merchantNo\"\r\n");
				sb4.append("\r\n");
				sb4.append("10000010006\r\n");
				sb4.append(LINEND);

				System.out.println(sb4.toString());
				outStream.write(sb4.toString().getBytes());
				outStream.write(LINEND.getBytes());// 写回车换行

				StringBuilder sb121 = new StringBuilder();
				sb121.append(PREFIX);
				sb121.append(BOUNDARY);
				sb121.append(LINEND);
				sb121.append("--" + BOUNDARY + "\r\n");
				sb121.append("Content-Disposition: form-data; name=\"userNo\"\r\n");
				sb121.append("\r\n");
				sb121.append(yonghubianhao + "\r\n");
				sb121.append(LINEND);
				System.out.println(sb121.toString());
				outStream.write(sb121.toString().getBytes());
				outStream.write(LINEND.getBytes());// 写回车换行

				// The existence check runs after the text parts are sent; a vanished file returns
				// the retake message and the request is never completed.
				if (!fileIsExists(pathsString)) {
					initResult = new String[7];
					initResult[0] = "9999";
					initResult[1] = "上传照片不存在，请重新拍照";
					return initResult;
				}

				StringBuilder sb1 = new StringBuilder();
				sb1.append(PREFIX);
				sb1.append(BOUNDARY);
				sb1.append(LINEND);
				// The file part's filename is the full local path, and the content type is generic
				// binary.
				sb1.append("Content-Disposition: form-data; name=\"photo\"; filename=\""
						+ pathsString + "\"" + LINEND);
				sb1.append("Content-Type: application/octet-stream; charset="
						+ CHARSET + LINEND);
				sb1.append(LINEND);
				System.out.println(sb1.toString());
				outStream.write(sb1.toString().getBytes());
				InputStream is = new FileInputStream(pathsString);
				// available() on a freshly opened FileInputStream gives the remaining bytes and
				// serves as the total. For a 20480-byte file the first 5120-byte chunk reports
				// 25%.
				long total = is.available();
				String totalstr = String.valueOf(total);
				Log.d("文件大小", totalstr);
				byte[] buffer = new byte[1024 * 5];
				int len = 0;
				int count = 0;

				// isUPload is checked before every read, so a pause clicked on the UI thread stops
				// the loop at the next chunk; the request is then ended and the status check below
				// returns "已暂停".
				while (isUPload && ((count = is.read(buffer)) != -1)) {
					if (isUPload == false) {
						conn.disconnect();
						outStream.flush();
						outStream.close();
						is.close();
					}
					// The network is checked once per chunk, and each chunk sleeps 10 ms: a 1 MB
					// file (205 chunks) spends about 2 s sleeping. Losing the network stops the
					// chain and returns the interrupted-network message.
					int i = getAPNType(this.activity);
					APNType = i;
					if (i != -1) {
						Thread.sleep(10);
						outStream.write(buffer, 0, count);

						len += count;
						// publishProgress passes bytes sent, total bytes and percent; only the
						// percent (index 2) is shown.
						publishProgress(len, (int) total,
								(int) (((float) len / total) * 100));
					} else {
						isUPload = false;
						outStream.flush();
						initResult = new String[7];
						initResult[0] = "9999";
						initResult[1] = "上传中网络突然中断，检查网络";
						return initResult;
					}
				}
				is.close();
				outStream.write(LINEND.getBytes());
				// 请求结束标志
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND)
						.getBytes();
				outStream.write(end_data);
				outStream.flush();

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO){
					System.setProperty("http.keepAlive", "false");
				}

				// Only the first response line is parsed. A leading byte-order mark is stripped
				// first because JSONObject would reject it, and resolveRepose with code 21 turns
				// the JSON into the result array.
				BufferedReader in = new BufferedReader(
						new InputStreamReader(conn.getInputStream(), "UTF-8"),
						10240);
				if (isUPload && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					String line = in.readLine();
					while (line != null) {
						conn.disconnect();
						if (line != null && line.startsWith("\uFEFF")) {
							line = line.substring(1);
						}
						try {
							initResult = HttpRequestAndResponse.resolveRepose(
									activity, new JSONObject(line), 21);
							Log.e("line", "initResult " + initResult);
							return initResult;
						} catch (JSONException e1) {
							e1.printStackTrace();
						} finally {
							outStream.flush();
							outStream.close();
							in.close();
						}
					}
				} else {
					initResult = new String[7];
					initResult[0] = "9999";
					initResult[1] = "已暂停";
					return initResult;
				}
			} catch (Exception e) {
				initResult = new String[7];
				initResult[0] = "9999";
				initResult[1] = "网络连接超时";
				e.printStackTrace();
				return initResult;
			}
			return initResult;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			progressBar.setProgress((Integer) values[2]);
			APNType = getAPNType(AmountPhotograph_NEWActivity.this);
			if (APNType == -1) {
				Log.e("onProgressUpdate", "APNType:" + APNType);
				isUPload = false;
			}
		}

		@Override
		protected void onPostExecute(String[] result) {

			Log.e("onPostExecute" + Property.yyzzlistStrings.size(), "position "
					+ position);
			if (initResult != null) {
				if (initResult[0].equals("0000")) {

					progressBar.setEnabled(true);

					// initResult[2] is the group value from the server. Backslashes are removed
					// for the comparison, but the raw value is what gets stored.
					photoFlag = initResult[2].replace("\\", "");

					if (!photoFlag.equals(getZhaoPianZhongJianURL())
							&& !photoFlag.equals("0")) {
						setZhaoPianZhongJianURL(initResult[2]);
						Property.userInfoBean.setZhaoPianZhongJianURL(initResult[2]);
					}

					if (!photoFlag2.equals("0")) {
						setPhotoFlag2(initResult[2]);
					}

					for (int j = 0; j < Property.yyzzlistStrings.size(); j++) {
						if (Property.yyzzlistStrings.get(j).equals(pathsString)
								) {
							Property.yyzzstate.put(j, true);
						}
					}

					// The complete check scans indices 0 to size minus one of Property.yyzzstate,
					// turning gaps into false, and relabels the button only when every index is
					// true.
					boolean isComplate = true;
					for (int j = 0; j < Property.yyzzstate.size(); j++) {
						if (Property.yyzzstate.get(j) == null) {
							Property.yyzzstate.put(j, false);
						}
						if (Property.yyzzstate.get(j) == false) {
							isComplate = false;
						}
					}
					if (isUPload && isComplate) {
						selectpicture_checkphotoupload_btn.setText("提交审核");
					}
					isUPload = false;
					selectpicture_checkphotoupload_btn.performClick();
					Log.e("onPostExecute "+Property.yyzzlistStrings.size(), "position "
							+ position+" isComplate "+isComplate);
				} else {
					for (int j = 0; j < Property.yyzzlistStrings.size(); j++) {
						if (Property.yyzzlistStrings.get(j).equals(pathsString)) {
							Property.yyzzstate.put(j, false);
						}
					}
					isUPload = false;
					progressBar.setEnabled(true);
					progressBar.setProgress(0);
					progressBar.setLength(0);
					if (!Property.isFastDoubleClick(5000)) {
						Toast.makeText(AmountPhotograph_NEWActivity.this,
								initResult[1] + "，请重新上传。", 1000).show();
					}
				}
			}

		}

	}

	/**
	 * Shows the shared dialog, posts a runnable that calls AsyncTaskShow for every path in every
	 * map on the UI thread, then applies progress states and dismisses the dialog in
	 * onPostExecute.
	 */
	class MyAsyncTask extends AsyncTask<Void, Void, Void> {
		List<HashMap<String, MyProgressBar>> mData;

		public MyAsyncTask(List<HashMap<String, MyProgressBar>> mData) {
			this.mData = mData;
		}

		@Override
		protected void onPreExecute() {
			Property.Dialog(AmountPhotograph_NEWActivity.this);
		}

		@Override
		protected Void doInBackground(Void... params) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < mData.size(); i++) {
						HashMap<String, MyProgressBar> hm = mData.get(i);
						Iterator<Map.Entry<String, MyProgressBar>> it = hm
								.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<String, MyProgressBar> entry = it.next();
							String Key = entry.getKey();
							MyProgressBar Value = entry.getValue();
							AsyncTaskShow(Key, Value);
						}
					}
				}
			});
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			setShowProgress();
			Property.dialog.dismiss();

		}
	}

	/**
	 * 提交商家信息
	 */
	class TaskImproveSale extends AsyncTask<String, Integer, String> {
		String[] initResult;

		@Override
		protected void onPreExecute() {
			Property.Dialog(AmountPhotograph_NEWActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			initResult = CustomerHttpClient.getResObject(23, Property.URLSTRING,
					ImproveSaleRequest.improveSaleRequest(params),
					AmountPhotograph_NEWActivity.this, "WPOS_商户_销售提额");
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// 返回0000成功
			if (initResult != null) {
				// On success: resets Property.photoFlag2 so the next batch gets a new group,
				// clears the uploaded flags of entries containing uploadtype, marks the upload as
				// done and stores the submission time from initResult[3]. It then closes the other
				// photo screens via their static references and opens the detail screen.
				if (initResult[0].equals("0000")) {
					Property.photoFlag2 = "0";

					int size = Property.yyzzlistStrings.size();
					for (int j = size - 1; j >= 0; j--) {
						if (Property.yyzzlistStrings.get(j).toString()
								.contains(uploadtype)) {
							System.out.println(size + "    "
									+ Property.yyzzlistStrings.get(j)
											.toString());
							Property.yyzzstate.put(j, false);
						}
					}

					Property.userInfoBean.setUpload_photo_ID_necessary("1");
					Property.userInfoBean
							.setPhotograph_protocolsubmissiontime(initResult[3]);
					if (LeaseAgreementPhotographActivity.leaseAgreementPhotographActivity != null) {
						LeaseAgreementPhotographActivity.leaseAgreementPhotographActivity
								.finish();
					}
					if (SelectPictureActivity.selectPictureActivity != null) {
						SelectPictureActivity.selectPictureActivity.finish();
					}

					if (BusinessLicenseAndLeaseAgreementTypeActivity.businessLicenseRegistrationNumberActivity != null) {
						BusinessLicenseAndLeaseAgreementTypeActivity.businessLicenseRegistrationNumberActivity
								.finish();
					}

					intent = new Intent(AmountPhotograph_NEWActivity.this,
							IncreaseAmountDetail_NEWActivity.class);
					startActivity(intent);
					finish();
				} else if (initResult[0].equals("0019")) {
					Property.printToast(AmountPhotograph_NEWActivity.this,
							initResult[1], 5000);
					Intent intent = new Intent(
							AmountPhotograph_NEWActivity.this,
							LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					// Every other code is shown with Property.Dialogs and the user stays on this
					// screen.
					Property.Dialogs(AmountPhotograph_NEWActivity.this,
							initResult[1]);
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;
		if (keyCode == KeyEvent.KEYCODE_BACK && isUPload) {
			Toast.makeText(this, "正在上传，请稍候。", 1000).show();
			b = true;
		} else {
			if (taskQueryAudit1 != null) {
				taskQueryAudit1.cancel(false);
			}
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

}
