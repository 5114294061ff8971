/*
 * Lets a merchant photograph four groups of proof for an address upgrade: lease agreement,
 * storefront or stall, the owner inside the shop, and merchandise, with six slots per group. Each
 * photo is uploaded as a multipart POST, and the batch is then submitted for audit. Photos live as
 * files under PHOTO_DIR, and upload progress is kept in two shared structures:
 * Property.zlhtlistStrings holds photo paths and Property.zlhtstate maps an index to an uploaded
 * flag, so the two must stay aligned by position. A slot tap runs goPhoto, onActivityResult,
 * takePhoto and showPhotoAndThread, which registers the path as pending. The upload button starts
 * one TaskQueryAudit at a time; each success clicks the button again to start the next, and when
 * all are done callDialog leads to taskImproveSale.
 */
package com.prilalix.ls_shanghuban.salesquery;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import java.io.IOException;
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
import java.util.Map.Entry;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click, from slots, example links and buttons, reaches the single onClick below and is told
 * apart by view id.
 */
public class LeaseAgreementPhotograph_NEWActivity extends BaseActivity implements OnClickListener {
	Button selectpicture_back, selectpicture_checkphotoupload_btn, selectpicture_sure_btn;
	TextView wz_zlht_shili1, wz_changsuo_shili2, wz_benren_shili3, wz_shangpin_shili4, mention_the_forehead_phone, shibaiyuanyin;
	// 本地路径
	String PHOTO_DIR = "", photoFileName = "", phoneType = "";
	// 照片保存路径
	String ZuLinHeTong1 = "", ZuLinHeTong2 = "", ZuLinHeTong3 = "", ZuLinHeTong4 = "", ZuLinHeTong5 = "", ZuLinHeTong6 = "";
	/**
	 * With the ZuLinHeTong fields above and the two lines below, these hold the full paths of the
	 * 24 photo files. Only the set*Button methods fill them, so they stay empty until setButton
	 * runs after createFile has set PHOTO_DIR.
	 */
	String JingYingChangSuo1 = "", JingYingChangSuo2 = "", JingYingChangSuo3 = "", JingYingChangSuo4 = "", JingYingChangSuo5 = "", JingYingChangSuo6 = "";
	/**
	 * The "_i_" segment keeps owner-in-shop files apart from storefront files. A path such as
	 * leaseAgreement_i_scence_2.jpg does not contain "leaseAgreement_scence", so the group counts
	 * in onClick and the type mapping in TaskQueryAudit can tell them apart.
	 */
	String IJingYingChangSuo1 = "", IJingYingChangSuo2 = "", IJingYingChangSuo3 = "", IJingYingChangSuo4 = "", IJingYingChangSuo5 = "", IJingYingChangSuo6 = "";
	String JingYingDeShangPin1 = "", JingYingDeShangPin2 = "", JingYingDeShangPin3 = "", JingYingDeShangPin4 = "", JingYingDeShangPin5 = "", JingYingDeShangPin6 = "";

	RelativeLayout selectpicture_leaseagreement_img_re1, selectpicture_leaseagreement_img_re2;
	/**
	 * Each slot is a MyProgressBar that shows the photo and its upload percentage. Its enabled
	 * state also marks the slot as unlocked in the chain that setonclick and takePhoto advance.
	 */
	MyProgressBar selectpicture_leaseagreement_img1, selectpicture_leaseagreement_img2, selectpicture_leaseagreement_img3, selectpicture_leaseagreement_img4, selectpicture_leaseagreement_img5,
			selectpicture_leaseagreement_img6;

	RelativeLayout selectpicture_placebusiness_img_re1, selectpicture_placebusiness_img_re2;
	MyProgressBar selectpicture_placebusiness_img1, selectpicture_placebusiness_img2, selectpicture_placebusiness_img3, selectpicture_placebusiness_img4, selectpicture_placebusiness_img5,
			selectpicture_placebusiness_img6;

	RelativeLayout selectpicture_i_placebusiness_img_re1, selectpicture_i_placebusiness_img_re2;
	MyProgressBar selectpicture_i_placebusiness_img1, selectpicture_i_placebusiness_img2, selectpicture_i_placebusiness_img3, selectpicture_i_placebusiness_img4,
			selectpicture_i_placebusiness_img5, selectpicture_i_placebusiness_img6;

	RelativeLayout selectpicture_businessshop_img_re1, selectpicture_businessshop_img_re2;
	MyProgressBar selectpicture_businessshop_img1, selectpicture_businessshop_img2, selectpicture_businessshop_img3, selectpicture_businessshop_img4, selectpicture_businessshop_img5,
			selectpicture_businessshop_img6;

	/**
	 * Static, so the number read from preferences is shared by every instance of this screen;
	 * createFile and showPhotoAndThread both reload it.
	 */
	static String phoneNumber = "";
	/**
	 * Static upload type. TaskQueryAudit sets it from the photo path, and taskImproveSale sends it
	 * as the third request field, so a submit sends whatever the last upload left here.
	 */
	static String YanZhengPaiZhaoLeiXing = "";

	/**
	 * Names which photos must be retaken, and AsyncTaskShow matches substrings of it. init and
	 * onResume replace this initial value from Property.userInfoBean.
	 */
	String chongPaiZhaoPian = "全部";

	// bitmap
	Bitmap b;

	Intent intent;

	/**
	 * onResume rebuilds the slots only while this is true; goPhoto sets it to false before leaving
	 * for the camera.
	 */
	boolean isEnterPhotoUpload = false;

	static String fangwenpingzheng, yonghubianhao;

	/**
	 * Static handle to the live screen, assigned in onCreate.
	 */
	public static LeaseAgreementPhotograph_NEWActivity leaseAgreementPhotographActivity;

	/**
	 * Prefix of every photo file name built here, and the value fileIsExists depends on: because
	 * of it, all 24 paths contain "leaseAgreement".
	 */
	String uploadType = "leaseAgreement";
	/**
	 * photoFlag carries the value from getZhaoPianZhongJianURL. photoFlag1 is the batch flag
	 * shared by every photo in one batch and by the final submit, and "0" means no batch flag has
	 * been made yet.
	 */
	String photoFlag = "0", photoFlag1 = "0";
	/**
	 * The last upload task started; onKeyDown cancels it when the user leaves.
	 */
	TaskQueryAudit taskQueryAudit1;

	TaskImproveSale taskImproveSale;
	/**
	 * True while photos are uploading. It blocks other taps and the back key, and the chunk loop
	 * in TaskQueryAudit stops at the next chunk once it turns false.
	 */
	boolean isUPload = false;
	/**
	 * The last network type from getAPNType; -1 ends an upload in progress.
	 */
	int APNType = 1;
	/**
	 * Sent as the fourth submit field. Nothing in this class assigns it after this line, so it
	 * goes out empty.
	 */
	String photoupload_businesslicese = "";
	/**
	 * Slot paths in the order allShow registers them: lease agreement 1 to 6, then storefront,
	 * owner, and merchandise. The upload loop walks this list to pick which pending photo goes
	 * next. Each allShow call appends again, so entries repeat after a rebuild.
	 */
	List<String> myPathList;
	/**
	 * Maps a photo path to its slot view so progress can be set by path; allShow replaces it with
	 * a new map on each run.
	 */
	HashMap<String, MyProgressBar> myProgressBars;
	/**
	 * Every map allShow has built, in order; MyAsyncTask redraws the slots of each map in it.
	 */
	private List<HashMap<String, MyProgressBar>> mData;

	/**
	 * Rows for the failure-reason dialog: one heading row, then one row per reason with its
	 * advice.
	 */
	List<HistroyBean> histroyList;

	/**
	 * One row of that dialog: why holds the reason and advice holds the suggestion. Either can
	 * stay null, and a null shows as empty text.
	 */
	class HistroyBean {
		private String why;
		private String advice;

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
	};

	/**
	 * Both lists are created before onCreate, so init can add the heading row and allShow can
	 * register paths at once.
	 */
	public LeaseAgreementPhotograph_NEWActivity() {
		myPathList = new ArrayList<String>();
		histroyList = new ArrayList<HistroyBean>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android needs requestWindowFeature before setContentView, so this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
		setContentView(R.layout.leaseagreementphotograph_new);
		leaseAgreementPhotographActivity = this;

		mData = new ArrayList<HashMap<String, MyProgressBar>>();

		// init runs before setButton because createFile inside it sets PHOTO_DIR, and every path
		// built in setButton starts with that folder.
		init();
		setButton();
	}

	/**
	 * Binds the lease-agreement slots, shows both rows, gives slot 1 the active background and
	 * builds the six file paths. The other three group methods repeat this for their own views and
	 * name segment.
	 */
	public void setZuLinHeTongButton() {
		selectpicture_leaseagreement_img_re1 = (RelativeLayout) findViewById(R.id.selectpicture_leaseagreements_img_re);
		selectpicture_leaseagreement_img1 = (MyProgressBar) findViewById(R.id.selectpicture_leaseagreement_img1);
		selectpicture_leaseagreement_img2 = (MyProgressBar) findViewById(R.id.selectpicture_leaseagreement_img2);
		selectpicture_leaseagreement_img3 = (MyProgressBar) findViewById(R.id.selectpicture_leaseagreement_img3);

		selectpicture_leaseagreement_img_re2 = (RelativeLayout) findViewById(R.id.selectpicture_leaseagreements_img_re2);
		selectpicture_leaseagreement_img4 = (MyProgressBar) findViewById(R.id.selectpicture_leaseagreement_img4);
		selectpicture_leaseagreement_img5 = (MyProgressBar) findViewById(R.id.selectpicture_leaseagreement_img5);
		selectpicture_leaseagreement_img6 = (MyProgressBar) findViewById(R.id.selectpicture_leaseagreement_img6);

		selectpicture_leaseagreement_img_re2.setVisibility(View.VISIBLE);

		// Only slot 1 starts with the active background; each later slot gets it once the previous
		// slot is filled.
		selectpicture_leaseagreement_img1.setBackgroundResource(R.drawable.amount_photograph_background_onclick);

		// 点击事件
		selectpicture_leaseagreement_img1.setOnClickListener(this);
		selectpicture_leaseagreement_img2.setOnClickListener(this);
		selectpicture_leaseagreement_img3.setOnClickListener(this);

		selectpicture_leaseagreement_img4.setOnClickListener(this);
		selectpicture_leaseagreement_img5.setOnClickListener(this);
		selectpicture_leaseagreement_img6.setOnClickListener(this);

		// Paths take the form PHOTO_DIR/leaseAgreement_leaseAgreement_N.jpg, so slot 3 is
		// ".../leaseAgreement_leaseAgreement_3.jpg". The "leaseAgreement_leaseAgreement" part is
		// what onClick, AsyncTaskShow and TaskQueryAudit match on.
		ZuLinHeTong1 = PHOTO_DIR + "/" + uploadType + "_" + "leaseAgreement" + "_" + 1 + ".jpg";
		ZuLinHeTong2 = PHOTO_DIR + "/" + uploadType + "_" + "leaseAgreement" + "_" + 2 + ".jpg";
		ZuLinHeTong3 = PHOTO_DIR + "/" + uploadType + "_" + "leaseAgreement" + "_" + 3 + ".jpg";

		ZuLinHeTong4 = PHOTO_DIR + "/" + uploadType + "_" + "leaseAgreement" + "_" + 4 + ".jpg";
		ZuLinHeTong5 = PHOTO_DIR + "/" + uploadType + "_" + "leaseAgreement" + "_" + 5 + ".jpg";
		ZuLinHeTong6 = PHOTO_DIR + "/" + uploadType + "_" + "leaseAgreement" + "_" + 6 + ".jpg";
	}

	/**
	 * Same set-up for the storefront or stall slots, whose file names use the "scence" segment.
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

		selectpicture_placebusiness_img1.setBackgroundResource(R.drawable.amount_photograph_background_onclick);

		// 点击事件
		selectpicture_placebusiness_img1.setOnClickListener(this);
		selectpicture_placebusiness_img2.setOnClickListener(this);
		selectpicture_placebusiness_img3.setOnClickListener(this);

		selectpicture_placebusiness_img4.setOnClickListener(this);
		selectpicture_placebusiness_img5.setOnClickListener(this);
		selectpicture_placebusiness_img6.setOnClickListener(this);

		// Example: slot 2 becomes PHOTO_DIR/leaseAgreement_scence_2.jpg, and TaskQueryAudit sends
		// it with photo type "scence".
		JingYingChangSuo1 = PHOTO_DIR + "/" + uploadType + "_" + "scence" + "_" + 1 + ".jpg";
		JingYingChangSuo2 = PHOTO_DIR + "/" + uploadType + "_" + "scence" + "_" + 2 + ".jpg";
		JingYingChangSuo3 = PHOTO_DIR + "/" + uploadType + "_" + "scence" + "_" + 3 + ".jpg";

		JingYingChangSuo4 = PHOTO_DIR + "/" + uploadType + "_" + "scence" + "_" + 4 + ".jpg";
		JingYingChangSuo5 = PHOTO_DIR + "/" + uploadType + "_" + "scence" + "_" + 5 + ".jpg";
		JingYingChangSuo6 = PHOTO_DIR + "/" + uploadType + "_" + "scence" + "_" + 6 + ".jpg";
	}

	/**
	 * Same set-up for the owner-in-shop slots, whose names use "_i_scence" and upload with photo
	 * type "people".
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

		selectpicture_i_placebusiness_img1.setBackgroundResource(R.drawable.amount_photograph_background_onclick);

		// 点击事件
		selectpicture_i_placebusiness_img1.setOnClickListener(this);
		selectpicture_i_placebusiness_img2.setOnClickListener(this);
		selectpicture_i_placebusiness_img3.setOnClickListener(this);

		selectpicture_i_placebusiness_img4.setOnClickListener(this);
		selectpicture_i_placebusiness_img5.setOnClickListener(this);
		selectpicture_i_placebusiness_img6.setOnClickListener(this);

		IJingYingChangSuo1 = PHOTO_DIR + "/" + uploadType + "_i_" + "scence" + "_" + 1 + ".jpg";
		IJingYingChangSuo2 = PHOTO_DIR + "/" + uploadType + "_i_" + "scence" + "_" + 2 + ".jpg";
		IJingYingChangSuo3 = PHOTO_DIR + "/" + uploadType + "_i_" + "scence" + "_" + 3 + ".jpg";

		IJingYingChangSuo4 = PHOTO_DIR + "/" + uploadType + "_i_" + "scence" + "_" + 4 + ".jpg";
		IJingYingChangSuo5 = PHOTO_DIR + "/" + uploadType + "_i_" + "scence" + "_" + 5 + ".jpg";
		IJingYingChangSuo6 = PHOTO_DIR + "/" + uploadType + "_i_" + "scence" + "_" + 6 + ".jpg";
	}

	/**
	 * Same set-up for the merchandise slots, whose file names use the "merchandise" segment.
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

		selectpicture_businessshop_img1.setBackgroundResource(R.drawable.amount_photograph_background_onclick);

		// 点击事件
		selectpicture_businessshop_img1.setOnClickListener(this);
		selectpicture_businessshop_img2.setOnClickListener(this);
		selectpicture_businessshop_img3.setOnClickListener(this);

		selectpicture_businessshop_img4.setOnClickListener(this);
		selectpicture_businessshop_img5.setOnClickListener(this);
		selectpicture_businessshop_img6.setOnClickListener(this);

		JingYingDeShangPin1 = PHOTO_DIR + "/" + uploadType + "_" + "merchandise" + "_" + 1 + ".jpg";
		JingYingDeShangPin2 = PHOTO_DIR + "/" + uploadType + "_" + "merchandise" + "_" + 2 + ".jpg";
		JingYingDeShangPin3 = PHOTO_DIR + "/" + uploadType + "_" + "merchandise" + "_" + 3 + ".jpg";

		JingYingDeShangPin4 = PHOTO_DIR + "/" + uploadType + "_" + "merchandise" + "_" + 4 + ".jpg";
		JingYingDeShangPin5 = PHOTO_DIR + "/" + uploadType + "_" + "merchandise" + "_" + 5 + ".jpg";
		JingYingDeShangPin6 = PHOTO_DIR + "/" + uploadType + "_" + "merchandise" + "_" + 6 + ".jpg";

	}

	/**
	 * Wires all four groups, the back, confirm and upload buttons, the four example links and the
	 * hotline text. allShow is called last because it needs both the paths and the slot views set
	 * here.
	 */
	public void setButton() {
		setZuLinHeTongButton();
		setsetMenTouButton();
		setBenRenButton();
		setShangPinButton();

		selectpicture_back = (Button) findViewById(R.id.selectpicture_back);
		selectpicture_sure_btn = (Button) findViewById(R.id.selectpicture_sure_btn);
		selectpicture_checkphotoupload_btn = (Button) findViewById(R.id.selectpicture_checkphotoupload_btn);

		wz_zlht_shili1 = (TextView) findViewById(R.id.wz_zlht_shili1);
		wz_changsuo_shili2 = (TextView) findViewById(R.id.wz_changsuo_shili2);
		wz_benren_shili3 = (TextView) findViewById(R.id.wz_benren_shili3);
		wz_shangpin_shili4 = (TextView) findViewById(R.id.wz_shangpin_shili4);

		selectpicture_back.setOnClickListener(this);
		selectpicture_sure_btn.setOnClickListener(this);
		selectpicture_checkphotoupload_btn.setOnClickListener(this);

		wz_zlht_shili1.setOnClickListener(this);
		wz_changsuo_shili2.setOnClickListener(this);
		wz_benren_shili3.setOnClickListener(this);
		wz_shangpin_shili4.setOnClickListener(this);
		mention_the_forehead_phone = (TextView) findViewById(R.id.mention_the_forehead_phone);
		mention_the_forehead_phone.setOnClickListener(this);
		allShow();
	}

	/**
	 * Prepares the photo folder and builds the failure-reason rows from the user's audit texts,
	 * then decides whether the reason link is shown.
	 */
	public void init() {
		createFile();
		shibaiyuanyin = (TextView) findViewById(R.id.shibaiyuanyin);
		shibaiyuanyin.setOnClickListener(this);
		chongPaiZhaoPian = Property.userInfoBean.getChongPaiZhaoPian();

		try {
			// The first row is a fixed heading; the rows after it come from the server texts.
			HistroyBean bean = new HistroyBean();
			bean.setWhy("          失败原因");
			bean.setAdvice("          拍摄建议");
			histroyList.add(bean);

			String yonghutishi = Property.userInfoBean.getYongHuTiShi().toString();
			// Both texts swap the placeholder word for a space before they are shown. A null from
			// any getter here throws, and the catch below then hides the link.
			String kehuduanxianshi = Property.userInfoBean.getKeHuDuanXianShi().toString().replace("占位符", " ");

			String auditfailure = Property.userInfoBean.getProtocolphoto_auditfailure().replace("占位符", " ");

			// When there is an audit-failure text but no user hint, the failure text becomes the
			// reason, the advice is dropped, and isNUll stops the pairing loop from adding advice.
			// Otherwise the hint and the advice text are used as they are.
			boolean isNUll = false;
			if (auditfailure.equals("") || !yonghutishi.equals("")) {

			} else {
				isNUll = true;
				yonghutishi = auditfailure;
				kehuduanxianshi = "";
			}

			// With no text at all the link is hidden, but the type check further down sets the
			// final visibility and can show it again.
			if (auditfailure.equals("") && yonghutishi.equals("") && kehuduanxianshi.equals("")) {
				shibaiyuanyin.setVisibility(View.GONE);
			}

			if (yonghutishi.contains("|") || kehuduanxianshi.contains("|")) {
				// "|" is swapped for "@#" before splitting because String.split takes a regex, and
				// a bare "|" would match the empty string. Example: reasons "A|B" with advice
				// "x|y" give the rows A/x and B/y.
				String str1[] = yonghutishi.replace("|", "@#").split("@#");
				String str2[] = kehuduanxianshi.replace("|", "@#").split("@#");

				// Advice pairs with reasons by position. A reason without a matching advice part, or
				// any reason when isNUll is set, keeps a null advice.
				for (int i = 0; i < str1.length; i++) {
					HistroyBean bean1 = new HistroyBean();
					bean1.setWhy("        " + str1[i]);
					if (!isNUll && i < str2.length) {
						bean1.setAdvice("        " + str2[i]);
					}
					histroyList.add(bean1);
				}
			} else {
				// Without a separator, the whole hint and the whole advice make one row.
				HistroyBean bean1 = new HistroyBean();
				bean1.setWhy("        " + yonghutishi);
				bean1.setAdvice("        " + kehuduanxianshi);
				histroyList.add(bean1);
			}

			// This check sets the final visibility: only upgrade_improve_address shows the link,
			// and every other type hides it.
			if (Property.userInfoBean.getYanZhengPaiZhaoLeiXing().equals("upgrade_improve_sale")) {
				shibaiyuanyin.setVisibility(View.GONE);
			} else if (Property.userInfoBean.getYanZhengPaiZhaoLeiXing().equals("upgrade_improve_address")) {
				shibaiyuanyin.setVisibility(View.VISIBLE);
			} else {
				shibaiyuanyin.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any failure while building the rows, a null text included, hides the link rather
			// than showing partial rows.
			e.printStackTrace();
			shibaiyuanyin.setVisibility(View.GONE);
		}

	}

	/**
	 * Reads the merchant phone number from the "datas" preferences, builds the per-number photo
	 * folder, publishes it as Property.PHOTO_DIR and creates it when missing. setShowProgress also
	 * calls this, recomputing the folder from the number stored at that time.
	 */
	public void createFile() {
		SharedPreferences sharedatas1 = getSharedPreferences("datas", MODE_PRIVATE);
		phoneNumber = sharedatas1.getString("phoneNumber", "");// 商户手机号码
		if (!phoneNumber.equals("")) {
			// Only a non-empty number overwrites the one already in Property.userInfo.
			Property.userInfo.setPhoneNumber(phoneNumber);
		}
		// The folder includes the phone number, so each merchant's photos on one device stay
		// apart; AsyncTaskShow may delete this whole folder.
		PHOTO_DIR = Environment.getExternalStorageDirectory() + "/DCIM/Camera/." + phoneNumber + "/10000010006/upgrade_improve_address";
		Property.PHOTO_DIR = PHOTO_DIR;

		// 创建照片目录
		try {
			// mkdirs also creates missing parent folders. A failure here is only logged, and later
			// file checks simply find nothing.
			File path = new File(PHOTO_DIR);
			if (!path.exists())
				path.mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads the retake selection on every return, because Property.userInfoBean may have changed
	 * while the screen was away.
	 */
	@Override
	public void onResume() {
		super.onResume();
		chongPaiZhaoPian = Property.userInfoBean.getChongPaiZhaoPian();
		Log.e("审核状态：" + Property.userInfoBean.getAudit_identified(), "重拍照片：" + chongPaiZhaoPian);
		// The slots are rebuilt only when isEnterPhotoUpload is set; camera returns go through
		// onActivityResult instead.
		if (isEnterPhotoUpload) {
			allShow();
		}
	}

	/**
	 * Restores the stored path list, maps every slot path to its view in slot order, adds that map
	 * to mData and starts MyAsyncTask to redraw photos and progress.
	 */
	public void allShow() {
		// Restores the persisted list of photo paths, so upload order and indexes survive leaving
		// and re-entering the screen.
		Property.zlhtlistStrings = readList_NEWStrings("租凭合同");

		// A fresh map each time; the old one stays in mData, so MyAsyncTask also walks earlier
		// maps.
		myProgressBars = new HashMap<String, MyProgressBar>();
		// 租凭合同
		{
			ListAdd(ZuLinHeTong1, selectpicture_leaseagreement_img1);
			ListAdd(ZuLinHeTong2, selectpicture_leaseagreement_img2);
			ListAdd(ZuLinHeTong3, selectpicture_leaseagreement_img3);

			ListAdd(ZuLinHeTong4, selectpicture_leaseagreement_img4);
			ListAdd(ZuLinHeTong5, selectpicture_leaseagreement_img5);
			ListAdd(ZuLinHeTong6, selectpicture_leaseagreement_img6);

		}

		// 经营场所
		{
			ListAdd(JingYingChangSuo1, selectpicture_placebusiness_img1);
			ListAdd(JingYingChangSuo2, selectpicture_placebusiness_img2);
			ListAdd(JingYingChangSuo3, selectpicture_placebusiness_img3);

			ListAdd(JingYingChangSuo4, selectpicture_placebusiness_img4);
			ListAdd(JingYingChangSuo5, selectpicture_placebusiness_img5);
			ListAdd(JingYingChangSuo6, selectpicture_placebusiness_img6);
		}
		// 本人在店内
		{
			ListAdd(IJingYingChangSuo1, selectpicture_i_placebusiness_img1);
			ListAdd(IJingYingChangSuo2, selectpicture_i_placebusiness_img2);
			ListAdd(IJingYingChangSuo3, selectpicture_i_placebusiness_img3);

			ListAdd(IJingYingChangSuo4, selectpicture_i_placebusiness_img4);
			ListAdd(IJingYingChangSuo5, selectpicture_i_placebusiness_img5);
			ListAdd(IJingYingChangSuo6, selectpicture_i_placebusiness_img6);
		}

		// 经营的商品
		{
			ListAdd(JingYingDeShangPin1, selectpicture_businessshop_img1);
			ListAdd(JingYingDeShangPin2, selectpicture_businessshop_img2);
			ListAdd(JingYingDeShangPin3, selectpicture_businessshop_img3);

			ListAdd(JingYingDeShangPin4, selectpicture_businessshop_img4);
			ListAdd(JingYingDeShangPin5, selectpicture_businessshop_img5);
			ListAdd(JingYingDeShangPin6, selectpicture_businessshop_img6);
		}

		// mData grows by one map on every allShow call.
		mData.add(myProgressBars);

		myAsyncTask = new MyAsyncTask(mData);
		myAsyncTask.execute();

	}

	/**
	 * Registers one slot: the path is keyed to its view for progress updates and appended to
	 * myPathList, the order that uploads follow.
	 */
	public void ListAdd(String photoPath, MyProgressBar myProgressBar) {
		myProgressBars.put(photoPath, myProgressBar);
		myPathList.add(photoPath);
	}

	/**
	 * Runs after MyAsyncTask has drawn the photos. It sets each listed photo's bar to 100 when its
	 * stored state is true and to 0 otherwise, and gives a missing state the value false.
	 */
	public void setShowProgress() {

		// In the address flow the retake-deletion flag is reset here, so a later pass of
		// AsyncTaskShow reads "0" and keeps the photos.
		if (Property.userInfoBean.getYanZhengPaiZhaoLeiXing().equals("upgrade_improve_address")) {
			SharedPreferences sharedata = getSharedPreferences("data", MODE_PRIVATE);
			Editor editor = sharedata.edit();
			editor.putString("删除未通过上传照片组", "0");
			editor.commit();
		}
		// Recomputes PHOTO_DIR from the phone number stored at this moment.
		createFile();

		// Walks the list in order and stops at the first path whose file is gone, so entries after
		// a missing photo keep their current bar.
		for (int i = 0; i < Property.zlhtlistStrings.size(); i++) {
			String pathsString = Property.zlhtlistStrings.get(i);
			if (fileIsExists(pathsString)) {
				// zlhtstate may lack this index, for example for a path AsyncTaskShow has just
				// added; a missing entry counts as not uploaded.
				if (Property.zlhtstate.get(i) == null) {
					Property.zlhtstate.put(i, false);
				}
				if (Property.zlhtstate.get(i) == true) {
					myProgressBars.get(pathsString).setProgress(100);
				} else {
					Property.zlhtstate.put(i, false);
					myProgressBars.get(pathsString).setProgress(0);
					myProgressBars.get(pathsString).setLength(0);
				}
			} else {
				break;
			}
		}

	}

	MyAsyncTask myAsyncTask;

	/**
	 * Opens the shared progress dialog, redraws every registered slot, then restores the progress
	 * bars and closes the dialog in onPostExecute.
	 */
	class MyAsyncTask extends AsyncTask<Void, Void, Void> {
		List<HashMap<String, MyProgressBar>> mData;

		public MyAsyncTask(List<HashMap<String, MyProgressBar>> mData) {
			this.mData = mData;
		}

		@Override
		protected void onPreExecute() {
			Property.Dialog(LeaseAgreementPhotograph_NEWActivity.this);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The redraw touches views, so the work is posted back to the UI thread; the
			// background thread does nothing else.
			runOnUiThread(new Runnable() {
				public void run() {

					for (int i = 0; i < mData.size(); i++) {
						HashMap<String, MyProgressBar> hm = mData.get(i);
						Iterator<Entry<String, MyProgressBar>> it = hm.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<String, MyProgressBar> entry = (Map.Entry<String, MyProgressBar>) it.next();
							String Key = (String) entry.getKey();
							MyProgressBar Value = (MyProgressBar) entry.getValue();
							AsyncTaskShow(Key, Value);
						}
					}
				}
			});

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// 初始化显示上传进度
			setShowProgress();
			// Closes the dialog that onPreExecute opened through Property.Dialog.
			Property.dialog.dismiss();
		}

	}

	/**
	 * For a slot whose photo exists, this applies any pending retake deletions, registers the path
	 * in Property.zlhtlistStrings when absent and loads the image into the slot. Slots without a
	 * file are left untouched.
	 */
	public void AsyncTaskShow(String pathsString, MyProgressBar selectpicture_map_img) {
		if (fileIsExists(pathsString)) {

			// When this preference holds "1", the photos named by chongPaiZhaoPian are deleted
			// before drawing. showPhotoAndThread, and setShowProgress in the address flow, write
			// "0".
			SharedPreferences sharedata = getSharedPreferences("data", MODE_PRIVATE);
			String delete = sharedata.getString("删除未通过上传照片组", "");

			// The sale-upgrade flow never deletes here.
			if (Property.userInfoBean.getYanZhengPaiZhaoLeiXing().equals("upgrade_improve_sale")) {
				delete = "0";
			}

			Log.e("AsyncTaskShow", "删除未通过上传照片组:" + delete);
			if (delete.equals("1")) {
				// The first matching branch wins. A selection containing "全部" deletes the whole
				// photo folder, and one containing both "合同" and "场所" deletes only lease-agreement
				// files. The "场所" branch matches "scence", which covers both storefront and
				// owner-in-shop files.
				if (chongPaiZhaoPian.contains("全部")) {
					Property.deleteFolder(Property.PHOTO_DIR);
				} else if (chongPaiZhaoPian.contains("营业执照") && !chongPaiZhaoPian.contains("全部")) {
					if (pathsString.contains("businessLicence_businessLicence")) {
						delFile(pathsString);
					}
				} else if (chongPaiZhaoPian.contains("合同")) {
					if (pathsString.contains("leaseAgreement_leaseAgreement")) {
						delFile(pathsString);
					}
				} else if (chongPaiZhaoPian.contains("场所")) {
					if (pathsString.contains("scence")) {
						delFile(pathsString);
					}
				} else if (chongPaiZhaoPian.contains("商品")) {
					if (pathsString.contains("merchandise")) {
						delFile(pathsString);
					}
				}
			}

			// The file may just have been deleted above; the slot then stays empty and the path is
			// not registered.
			if (!fileIsExists(pathsString)) {
				return;
			}

			// The path is appended only when no equal entry exists, so one path keeps one index
			// and its state in zlhtstate stays attached to it.
			boolean isHave = false;
			for (int i = 0; i < Property.zlhtlistStrings.size(); i++) {
				if (Property.zlhtlistStrings.get(i).equals(pathsString)) {
					Property.zlhtlistStrings.set(i, pathsString);
					isHave = true;
				}
			}
			if (!isHave) {
				Property.zlhtlistStrings.add(pathsString);
			}
			try {
				// A short pause comes before each load. An OutOfMemoryError while loading is
				// caught and reported with a toast instead of closing the screen.
				Thread.sleep(50);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background_onclick_xml);
				il.DisplayImage(pathsString, selectpicture_map_img);
			} catch (Exception e1) {
				e1.printStackTrace();
			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
				Property.printToast(LeaseAgreementPhotograph_NEWActivity.this, "由于手机内存不足，未做处理", 5000);
			}

		}
	}

	/**
	 * Unlocks the slot after the given one in the same group by giving it the active background
	 * and enabling it. Slot 3 also makes the second row visible. If the next slot is already
	 * enabled, the method returns at once.
	 */
	public void setonclick(String pathsString, MyProgressBar selectpicture_map_img) {
		// 租凭合同
		if (selectpicture_map_img.getId() == R.id.selectpicture_leaseagreement_img1) {
			// The return also skips the later group checks; each view id belongs to only one
			// group, so none of them would match.
			if (selectpicture_leaseagreement_img2.isEnabled()) {
				return;
			}
			selectpicture_leaseagreement_img2.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_leaseagreement_img2.setEnabled(true);
		}

		else if (selectpicture_map_img.getId() == R.id.selectpicture_leaseagreement_img2) {
			if (selectpicture_leaseagreement_img3.isEnabled()) {
				return;
			}
			selectpicture_leaseagreement_img3.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_leaseagreement_img3.setEnabled(true);
		}

		else if (selectpicture_map_img.getId() == R.id.selectpicture_leaseagreement_img3) {
			selectpicture_leaseagreement_img_re2.setVisibility(View.VISIBLE);
			if (selectpicture_leaseagreement_img4.isEnabled()) {
				return;
			}
			selectpicture_leaseagreement_img4.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_leaseagreement_img4.setEnabled(true);
		}

		else if (selectpicture_map_img.getId() == R.id.selectpicture_leaseagreement_img4) {
			if (selectpicture_leaseagreement_img5.isEnabled()) {
				return;
			}
			selectpicture_leaseagreement_img5.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_leaseagreement_img5.setEnabled(true);
		}

		else if (selectpicture_map_img.getId() == R.id.selectpicture_leaseagreement_img5) {
			if (selectpicture_leaseagreement_img6.isEnabled()) {
				return;
			}
			selectpicture_leaseagreement_img6.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_leaseagreement_img6.setEnabled(true);
		}

		// 场所
		if (selectpicture_map_img.getId() == R.id.selectpicture_placebusiness_img1) {
			if (selectpicture_placebusiness_img2.isEnabled()) {
				return;
			}
			selectpicture_placebusiness_img2.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_placebusiness_img2.setEnabled(true);
		}

		else if (selectpicture_map_img.getId() == R.id.selectpicture_placebusiness_img2) {
			if (selectpicture_placebusiness_img3.isEnabled()) {
				return;
			}
			selectpicture_placebusiness_img3.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_placebusiness_img3.setEnabled(true);
		}

		else if (selectpicture_map_img.getId() == R.id.selectpicture_placebusiness_img3) {
			selectpicture_placebusiness_img_re2.setVisibility(View.VISIBLE);
			if (selectpicture_placebusiness_img4.isEnabled()) {
				return;
			}
			selectpicture_placebusiness_img4.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_placebusiness_img4.setEnabled(true);
		}

		else if (selectpicture_map_img.getId() == R.id.selectpicture_placebusiness_img4) {
			if (selectpicture_placebusiness_img5.isEnabled()) {
				return;
			}
			selectpicture_placebusiness_img5.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_placebusiness_img5.setEnabled(true);
		}

		else if (selectpicture_map_img.getId() == R.id.selectpicture_placebusiness_img5) {
			if (selectpicture_placebusiness_img6.isEnabled()) {
				return;
			}
			selectpicture_placebusiness_img6.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_placebusiness_img6.setEnabled(true);
		}

		// 本人在店内
		if (selectpicture_map_img.getId() == R.id.selectpicture_i_placebusiness_img1) {
			if (selectpicture_i_placebusiness_img2.isEnabled()) {
				return;
			}
			selectpicture_i_placebusiness_img2.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_i_placebusiness_img2.setEnabled(true);
		}

		else if (selectpicture_map_img.getId() == R.id.selectpicture_i_placebusiness_img2) {
			if (selectpicture_i_placebusiness_img3.isEnabled()) {
				return;
			}
			selectpicture_i_placebusiness_img3.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_i_placebusiness_img3.setEnabled(true);
		}

		else if (selectpicture_map_img.getId() == R.id.selectpicture_i_placebusiness_img3) {
			selectpicture_i_placebusiness_img_re2.setVisibility(View.VISIBLE);
			if (selectpicture_i_placebusiness_img4.isEnabled()) {
				return;
			}
			selectpicture_i_placebusiness_img4.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_i_placebusiness_img4.setEnabled(true);
		}

		else if (selectpicture_map_img.getId() == R.id.selectpicture_i_placebusiness_img4) {
			if (selectpicture_i_placebusiness_img5.isEnabled()) {
				return;
			}
			selectpicture_i_placebusiness_img5.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_i_placebusiness_img5.setEnabled(true);
		}

		else if (selectpicture_map_img.getId() == R.id.selectpicture_i_placebusiness_img5) {
			if (selectpicture_i_placebusiness_img6.isEnabled()) {
				return;
			}
			selectpicture_i_placebusiness_img6.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_i_placebusiness_img6.setEnabled(true);
		}

		// 经营的商品
		if (selectpicture_map_img.getId() == R.id.selectpicture_businessshop_img1) {
			if (selectpicture_businessshop_img2.isEnabled()) {
				return;
			}
			selectpicture_businessshop_img2.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_businessshop_img2.setEnabled(true);
		}

		else if (selectpicture_map_img.getId() == R.id.selectpicture_businessshop_img2) {
			if (selectpicture_businessshop_img3.isEnabled()) {
				return;
			}
			selectpicture_businessshop_img3.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_businessshop_img3.setEnabled(true);
		}

		else if (selectpicture_map_img.getId() == R.id.selectpicture_businessshop_img3) {
			selectpicture_businessshop_img_re2.setVisibility(View.VISIBLE);
			if (selectpicture_businessshop_img4.isEnabled()) {
				return;
			}
			selectpicture_businessshop_img4.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_businessshop_img4.setEnabled(true);
		}

		else if (selectpicture_map_img.getId() == R.id.selectpicture_businessshop_img4) {
			if (selectpicture_businessshop_img5.isEnabled()) {
				return;
			}
			selectpicture_businessshop_img5.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_businessshop_img5.setEnabled(true);
		}

		else if (selectpicture_map_img.getId() == R.id.selectpicture_businessshop_img5) {
			if (selectpicture_businessshop_img6.isEnabled()) {
				return;
			}
			selectpicture_businessshop_img6.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
			selectpicture_businessshop_img6.setEnabled(true);
		}

	}

	/**
	 * Clears the slot image and restores the empty-slot background.
	 */
	public void noShowPhoto(ImageView imageView) {
		// 没拍照，图片为空
		imageView.setImageBitmap(null);
		// 修改背景为虚图标
		imageView.setBackgroundResource(R.drawable.amount_photograph_background1);
	}

	/**
	 * For the upload button, this validates the group counts and then either offers submission or
	 * starts, pauses or resumes the upload. Any other view is ignored with a toast while
	 * uploading; otherwise it opens the camera or viewer, an example dialog, the hotline or the
	 * reason list.
	 */
	@Override
	public void onClick(View v) {

		if (R.id.selectpicture_checkphotoupload_btn == v.getId()) {
			int yyzzUploadedType = 0;
			int mpkyjyJyUploadedType = 0;
			int BRJyUploadedType = 0;
			int jydspUploadedType = 0;

			// isDone turns false when any listed photo that still exists has not been uploaded.
			boolean isDone = true;
			for (int i = 0; i < Property.zlhtlistStrings.size(); i++) {

				String pathsString = Property.zlhtlistStrings.get(i);
				if (fileIsExists(pathsString)) {
					// Counts photos per group by name segment. The "_i_" test is separate from the
					// storefront test because "leaseAgreement_i_scence" does not contain
					// "leaseAgreement_scence".
					if (pathsString.contains(uploadType + "_" + "leaseAgreement")) {
						yyzzUploadedType++;
					} else if (pathsString.contains(uploadType + "_" + "scence")) {
						mpkyjyJyUploadedType++;
					} else if (pathsString.contains(uploadType + "_" + "i_" + "scence")) {
						BRJyUploadedType++;
					} else if (pathsString.contains(uploadType + "_" + "merchandise")) {
						jydspUploadedType++;
					}

					// A listed path with no state entry counts as not uploaded.
					if (Property.zlhtstate.get(i) == null) {
						Property.zlhtstate.put(i, false);
					}

					if (Property.zlhtstate.get(i) == false) {
						isDone = false;
					}
				}

			}

			Log.e("提交", "租赁合同yyzzUploadedType" + yyzzUploadedType + "\n门头照或摊位照片jycsType" + mpkyjyJyUploadedType + "\n本人在店内照片BRjycsType"
					+ BRJyUploadedType + "\n经营商品照片jydspUploadedType" + jydspUploadedType);
			// The minimums are 1 lease agreement, 3 storefront, 2 owner-in-shop and 1 merchandise
			// photo. The checks run in that order and stop at the first shortfall: 1 agreement
			// with 2 storefront photos shows only the storefront message.
			if (yyzzUploadedType < 1) {
				Property.printToast(LeaseAgreementPhotograph_NEWActivity.this, "请拍摄至少1张租赁合同", 5000);
				return;
			} else if (mpkyjyJyUploadedType < 3) {
				Property.printToast(LeaseAgreementPhotograph_NEWActivity.this, "请拍摄至少3张门头照或摊位照片", 5000);
				return;
			} else if (BRJyUploadedType < 2) {
				Property.printToast(LeaseAgreementPhotograph_NEWActivity.this, "请拍摄至少2张本人在店内照片", 5000);
				return;
			} else if (jydspUploadedType < 1) {
				Property.printToast(LeaseAgreementPhotograph_NEWActivity.this, "请拍摄至少1张经营商品照片", 5000);
				return;
			}

			// Everything is uploaded, so submission is offered instead of another upload.
			if (isDone) {
				isUPload = false;
				selectpicture_checkphotoupload_btn.setText("提交审核");
				callDialog("上传完成，点击“确定”提交审核。点击“取消”可补拍或重新拍摄。");
				return;
			} else {
				// Otherwise the button toggles: a press while idle starts uploading, and a press
				// during upload pauses it, which TaskQueryAudit's chunk loop then sees.
				if (!isUPload) {
					isUPload = true;
					selectpicture_checkphotoupload_btn.setText("暂停上传");
				} else {
					isUPload = false;
					selectpicture_checkphotoupload_btn.setText("继续上传");
				}
			}

			// isContinue lets at most one TaskQueryAudit start per click; the next one starts when
			// that task succeeds and clicks this button again.
			isContinue = true;
			// Upload order follows myPathList, lease agreement first and merchandise last, not the
			// order in which photos were taken.
			for (int i = 0; i < myPathList.size(); i++) {
				String mystr = myPathList.get(i);

				for (int j = 0; j < Property.zlhtlistStrings.size(); j++) {
					String pathsString = Property.zlhtlistStrings.get(j);
					if (fileIsExists(pathsString)) {

						// Only a path equal to the current slot and not yet uploaded is sent. Its
						// index j is passed along so the result is recorded at the same position.
						if (isUPload && mystr.equals(pathsString)) {
							if (Property.zlhtstate.get(j) == null) {
								Property.zlhtstate.put(j, false);
							}
							if (isContinue && Property.zlhtstate.get(j) == false) {
								isContinue = false;
								taskQueryAudit1 = new TaskQueryAudit(LeaseAgreementPhotograph_NEWActivity.this, pathsString, j, myProgressBars.get(pathsString));
								taskQueryAudit1.execute();
								isDone = false;
							}
						} else {
							isDone = false;
						}

					} else {
						// A listed path whose file no longer counts as present is skipped, and
						// the remaining photos still upload.
						continue;
					}
				}
				if (isDone) {
					isUPload = false;
					selectpicture_checkphotoupload_btn.setText("上传完成");
					callDialog("上传完成，点击“确定”提交审核。点击“取消”可补拍或重新拍摄。");
				}

			}
			return;
		}

		// While uploading, every other tap only shows a toast, so photos cannot change mid-upload.
		if (isUPload) {
			Property.printToast(LeaseAgreementPhotograph_NEWActivity.this, "正在上传，请稍候。", 1000);
		} else {
			switch (v.getId()) {
			case R.id.selectpicture_back:
				finish();
				break;

			case R.id.selectpicture_placebusiness_img1:
				// An empty first slot shows the example dialog first, and its shoot button then
				// calls goPhoto for slot 1. A filled first slot goes straight to goPhoto, which
				// opens the viewer.
				if (!fileIsExists(JingYingChangSuo1)) {
					showAskDialog(R.string.zlht_mentou, R.string.zlht_mentou1, R.drawable.shili_mentouzhao, 0, 2, true);
				} else {
					phoneType = "经营场所1";
					goPhoto(uploadType + "_" + "scence" + "_" + 1);
				}

				break;

			// phoneType names the slot, so takePhoto knows which slot the camera result belongs
			// to.
			case R.id.selectpicture_placebusiness_img2:
				phoneType = "经营场所2";
				goPhoto(uploadType + "_" + "scence" + "_" + 2);
				break;

			case R.id.selectpicture_placebusiness_img3:
				phoneType = "经营场所3";
				goPhoto(uploadType + "_" + "scence" + "_" + 3);
				break;

			case R.id.selectpicture_placebusiness_img4:
				phoneType = "经营场所4";
				goPhoto(uploadType + "_" + "scence" + "_" + 4);
				break;

			case R.id.selectpicture_placebusiness_img5:
				phoneType = "经营场所5";
				goPhoto(uploadType + "_" + "scence" + "_" + 5);
				break;

			case R.id.selectpicture_placebusiness_img6:
				phoneType = "经营场所6";
				goPhoto(uploadType + "_" + "scence" + "_" + 6);
				break;

			case R.id.selectpicture_businessshop_img1:
				if (!fileIsExists(JingYingDeShangPin1)) {
					showAskDialog(R.string.zlht_shangpin, R.string.zlht_shangpin1, R.drawable.shili_jingyingshangpin, 0, 4, true);
				} else {
					phoneType = "经营的商品1";
					goPhoto(uploadType + "_" + "merchandise" + "_" + 1);
				}

				break;

			case R.id.selectpicture_businessshop_img2:
				phoneType = "经营的商品2";
				goPhoto(uploadType + "_" + "merchandise" + "_" + 2);
				break;

			case R.id.selectpicture_businessshop_img3:
				phoneType = "经营的商品3";
				goPhoto(uploadType + "_" + "merchandise" + "_" + 3);
				break;

			case R.id.selectpicture_businessshop_img4:
				phoneType = "经营的商品4";
				goPhoto(uploadType + "_" + "merchandise" + "_" + 4);
				break;

			case R.id.selectpicture_businessshop_img5:
				phoneType = "经营的商品5";
				goPhoto(uploadType + "_" + "merchandise" + "_" + 5);
				break;

			case R.id.selectpicture_businessshop_img6:
				phoneType = "经营的商品6";
				goPhoto(uploadType + "_" + "merchandise" + "_" + 6);
				break;

			case R.id.mention_the_forehead_phone:
				Property.callDialog(LeaseAgreementPhotograph_NEWActivity.this);
				break;

			// 显示失败原因dialog
			case R.id.shibaiyuanyin:
				showListDialog();
				break;

			case R.id.selectpicture_placebusiness_img7:
				phoneType = "经营场所7";
				goPhoto(uploadType + "_" + "scence" + "_" + 7);
				break;
			case R.id.selectpicture_placebusiness_img8:
				phoneType = "经营场所8";
				goPhoto(uploadType + "_" + "scence" + "_" + 8);
				break;
			case R.id.selectpicture_placebusiness_img9:
				phoneType = "经营场所9";
				goPhoto(uploadType + "_" + "scence" + "_" + 9);
				break;

			// 本人是否在店内照片
			case R.id.selectpicture_i_placebusiness_img1:
				if (!fileIsExists(IJingYingChangSuo1)) {
					showAskDialog(R.string.zlht_benren, R.string.zlht_benren1, R.drawable.shili_renzaishouyin, 0, 3, true);
				} else {
					phoneType = "本人在店内1";
					goPhoto(uploadType + "_i_" + "scence" + "_" + 1);
				}

				break;

			case R.id.selectpicture_i_placebusiness_img2:
				phoneType = "本人在店内2";
				goPhoto(uploadType + "_i_" + "scence" + "_" + 2);
				break;

			case R.id.selectpicture_i_placebusiness_img3:
				phoneType = "本人在店内3";
				goPhoto(uploadType + "_i_" + "scence" + "_" + 3);
				break;

			case R.id.selectpicture_i_placebusiness_img4:
				phoneType = "本人在店内4";
				goPhoto(uploadType + "_i_" + "scence" + "_" + 4);
				break;

			case R.id.selectpicture_i_placebusiness_img5:
				phoneType = "本人在店内5";
				goPhoto(uploadType + "_i_" + "scence" + "_" + 5);
				break;

			case R.id.selectpicture_i_placebusiness_img6:
				phoneType = "本人在店内6";
				goPhoto(uploadType + "_i_" + "scence" + "_" + 6);
				break;

			case R.id.selectpicture_i_placebusiness_img7:
				phoneType = "本人在店内7";
				goPhoto(uploadType + "_i_" + "scence" + "_" + 7);
				break;
			case R.id.selectpicture_i_placebusiness_img8:
				phoneType = "本人在店内8";
				goPhoto(uploadType + "_i_" + "scence" + "_" + 8);
				break;
			case R.id.selectpicture_i_placebusiness_img9:
				phoneType = "本人在店内9";
				goPhoto(uploadType + "_i_" + "scence" + "_" + 9);
				break;

			case R.id.selectpicture_businessshop_img7:
				phoneType = "经营的商品7";
				goPhoto(uploadType + "_" + "merchandise" + "_" + 7);
				break;
			case R.id.selectpicture_businessshop_img8:
				phoneType = "经营的商品8";
				goPhoto(uploadType + "_" + "merchandise" + "_" + 8);
				break;
			case R.id.selectpicture_businessshop_img9:
				phoneType = "经营的商品9";
				goPhoto(uploadType + "_" + "merchandise" + "_" + 9);
				break;

			// 租凭合同

			case R.id.selectpicture_leaseagreement_img1:
				if (!fileIsExists(ZuLinHeTong1)) {
					showAskDialog(R.string.zlht, R.string.zlht1, R.drawable.shili_zulinhetong, 0, 1, true);
				} else {
					phoneType = "租赁合同1";
					goPhoto(uploadType + "_" + "leaseAgreement" + "_" + 1);
				}

				break;

			case R.id.selectpicture_leaseagreement_img2:
				phoneType = "租赁合同2";
				goPhoto(uploadType + "_" + "leaseAgreement" + "_" + 2);
				break;

			case R.id.selectpicture_leaseagreement_img3:
				phoneType = "租赁合同3";
				goPhoto(uploadType + "_" + "leaseAgreement" + "_" + 3);
				break;

			case R.id.selectpicture_leaseagreement_img4:
				phoneType = "租赁合同4";
				goPhoto(uploadType + "_" + "leaseAgreement" + "_" + 4);
				break;

			case R.id.selectpicture_leaseagreement_img5:
				phoneType = "租赁合同5";
				goPhoto(uploadType + "_" + "leaseAgreement" + "_" + 5);
				break;

			case R.id.selectpicture_leaseagreement_img6:
				phoneType = "租赁合同6";
				goPhoto(uploadType + "_" + "leaseAgreement" + "_" + 6);
				break;

			case R.id.selectpicture_leaseagreement_img7:
				phoneType = "租赁合同7";
				goPhoto(uploadType + "_" + "leaseAgreement" + "_" + 7);
				break;
			case R.id.selectpicture_leaseagreement_img8:
				phoneType = "租赁合同8";
				goPhoto(uploadType + "_" + "leaseAgreement" + "_" + 8);
				break;
			case R.id.selectpicture_leaseagreement_img9:
				phoneType = "租赁合同9";
				goPhoto(uploadType + "_" + "leaseAgreement" + "_" + 9);
				break;

			// The example links open the same dialogs with the shoot button hidden, because the
			// last argument is false.
			case R.id.wz_zlht_shili1:
				showAskDialog(R.string.zlht, R.string.zlht1, R.drawable.shili_zulinhetong, 0, 1, false);
				break;
			case R.id.wz_changsuo_shili2:
				showAskDialog(R.string.zlht_mentou, R.string.zlht_mentou1, R.drawable.shili_mentouzhao, 0, 2, false);
				break;
			case R.id.wz_benren_shili3:
				showAskDialog(R.string.zlht_benren, R.string.zlht_benren1, R.drawable.shili_renzaishouyin, 0, 3, false);
				break;
			case R.id.wz_shangpin_shili4:
				showAskDialog(R.string.zlht_shangpin, R.string.zlht_shangpin1, R.drawable.shili_jingyingshangpin, 0, 4, false);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 显示对话框
	 * 
	 * @param str
	 */
	public void callDialog(final String str) {
		LayoutInflater inflaterDl = getLayoutInflater();
		View v = inflaterDl.inflate(R.layout.alert_dialog, null);

		// A modal dialog that neither back nor an outside tap can close; only its two buttons do.
		final Dialog dialog = new Dialog(LeaseAgreementPhotograph_NEWActivity.this, R.style.dialog);
		dialog.setContentView(v);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		TextView textView2 = (TextView) v.findViewById(R.id.textView2);

		Button button1 = (Button) v.findViewById(R.id.button1);
		Button button2 = (Button) v.findViewById(R.id.button2);
		textView2.setText("        " + str);
		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Only this exact completion text makes the confirm button submit. Both callers
				// pass it, and any other text just closes the dialog.
				if (str.equals("上传完成，点击“确定”提交审核。点击“取消”可补拍或重新拍摄。")) {
					taskImproveSale();
				}

			}
		});
		button2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Refuses to open the camera when available memory is under 30 MB, then saves the slot name
	 * and the path list. It opens the viewer for an existing photo or the camera for a new one,
	 * writing to PHOTO_DIR plus the slot file name.
	 */
	public void goPhoto(final String photoFileName1) {
		String memoryText = getAvailMemory();
		Log.e("qqqqqqqqqqq", "qqqqqqqqqqqq " + memoryText);

		double availMemory = 0;
		// The formatted size ends in a two-letter unit. Example: "1.52 GB" keeps "1.52 ", which
		// parseDouble accepts despite the trailing space, and times 1000 gives 1520. "25 MB" gives
		// 25, which trips the limit below, and any other unit is read as megabytes.
		if (memoryText.substring(memoryText.length() - 2, memoryText.length()).equals("GB")) {
			availMemory = Double.parseDouble(memoryText.substring(0, memoryText.length() - 2)) * 1000;
			Log.e("如果是GB", "如果是GB" + availMemory);
		} else {
			availMemory = Double.parseDouble(memoryText.substring(0, memoryText.length() - 2));
			Log.e("如果不是GB", "如果不是GB" + availMemory);
		}

		// After the conversion above, 30 is in megabytes.
		if (availMemory < 30) {
			Property.printToast(LeaseAgreementPhotograph_NEWActivity.this, "手机内存不足，无法拍摄更多照片，请更换手机拍摄照片", 5000);
			return;
		}

		// onActivityResult reads phoneType back from these preferences, not from the field, before
		// it calls takePhoto.
		SharedPreferences sharedatas2 = getSharedPreferences("datas", MODE_PRIVATE);
		Editor editor2 = sharedatas2.edit();
		editor2.putString("phoneType", phoneType);
		editor2.commit();

		// The list is persisted before leaving, so allShow can restore it if the screen is
		// rebuilt.
		saveList_NEWStrings(Property.zlhtlistStrings, "租凭合同");
		isEnterPhotoUpload = false;

		// Kept in a field, so a retake requested from the viewer in onActivityResult writes to the
		// same file.
		photoFileName = "/" + photoFileName1 + ".jpg";
		// An existing photo opens in the viewer with SEEPHOTO as the request code; the viewer may
		// ask for a retake.
		if (fileIsExists(PHOTO_DIR + photoFileName)) {
			// 有照片
			try {
				Intent intent = new Intent(LeaseAgreementPhotograph_NEWActivity.this, DragImageViewActivity.class);
				intent.putExtra("url", PHOTO_DIR + photoFileName);
				startActivityForResult(intent, SEEPHOTO);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			// 如果没图片，拍照赋值
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定存放拍摄照片的位置
			File file = new File(PHOTO_DIR, photoFileName);
			// EXTRA_OUTPUT makes the camera write the photo straight to the slot file, so the
			// result is found by path rather than in the returned intent.
			Uri imageUri = Uri.fromFile(file);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, SYSPHOTOH);
		}
	}

	/**
	 * Request codes: SYSPHOTOH for the camera and SEEPHOTO for the viewer.
	 */
	public final int SYSPHOTOH = 0;
	public final int PHOTOHRAPH = 1;
	public final int SEEPHOTO = 2;

	/**
	 * Results are handled only while external storage is mounted; otherwise a toast is shown and
	 * the result is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 调用照相机返回图像文件
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			switch (requestCode) {
			case SEEPHOTO:
				if (data != null) {
					// The viewer reports its choice in the "type" extra. "1" relaunches the camera
					// on the same file, while any other value or no data keeps the photo.
					String type = data.getExtras().getString("type");
					if (type != null) {
						if (type.equals("1")) {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// 指定存放拍摄照片的位置
							File file = new File(PHOTO_DIR, photoFileName);
							Uri imageUri = Uri.fromFile(file);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
							startActivityForResult(intent, SYSPHOTOH);
						}
					}
				}

				break;
			default:
				// Every request code other than SEEPHOTO, the camera's included, is treated as a
				// camera result.
				SharedPreferences sharedatas = getSharedPreferences("datas", MODE_PRIVATE);
				phoneType = sharedatas.getString("phoneType", "");
				// takePhoto does not read its argument; the outcome depends only on whether the
				// slot file now exists.
				if (resultCode == RESULT_OK) {
					Log.d("555555555555555", phoneType);

					takePhoto(1);
				} else {
					takePhoto(0);
				}
				break;

			}

		} else {
			Property.printToast(LeaseAgreementPhotograph_NEWActivity.this, "检测到SD卡不可用", 5000);
		}
	}

	/**
	 * Acts on the slot named by phoneType after the camera returns. With no file, the path leaves
	 * the upload list and the slot shows the empty background; with a file, the next slot is
	 * unlocked and showPhotoAndThread processes it. Each group is a separate if chain, and only
	 * one name matches.
	 */
	public void takePhoto(int type) {

		// 租凭合同
		if (phoneType.equals("租赁合同1")) {
			if (!fileIsExists(ZuLinHeTong1)) {
				// With type 2, addNumber removes the path from the list and resets its bar.
				addNumber(ZuLinHeTong1, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(ZuLinHeTong1, selectpicture_leaseagreement_img1);
				selectpicture_leaseagreement_img1.setEnabled(true);
			} else {
				// The same unlocking as setonclick, without its early return; slot 6 has no next
				// slot.
				if (!selectpicture_leaseagreement_img2.isEnabled()) {
					selectpicture_leaseagreement_img2.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_leaseagreement_img2.setEnabled(true);
				}

				// The photo counts as new or retaken, so it is marked not uploaded and must be
				// sent again.
				showPhotoAndThread(ZuLinHeTong1, selectpicture_leaseagreement_img1);
			}

		} else if (phoneType.equals("租赁合同2")) {
			if (!fileIsExists(ZuLinHeTong2)) {
				addNumber(ZuLinHeTong2, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(ZuLinHeTong2, selectpicture_leaseagreement_img2);
				selectpicture_leaseagreement_img2.setEnabled(true);
			} else {
				if (!selectpicture_leaseagreement_img3.isEnabled()) {
					selectpicture_leaseagreement_img3.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_leaseagreement_img3.setEnabled(true);
				}
				showPhotoAndThread(ZuLinHeTong2, selectpicture_leaseagreement_img2);

			}

		} else if (phoneType.equals("租赁合同3")) {
			if (!fileIsExists(ZuLinHeTong3)) {
				addNumber(ZuLinHeTong3, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(ZuLinHeTong3, selectpicture_leaseagreement_img3);
				selectpicture_leaseagreement_img3.setEnabled(true);
			} else {
				if (!selectpicture_leaseagreement_img4.isEnabled()) {
					selectpicture_leaseagreement_img4.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_leaseagreement_img4.setEnabled(true);
				}

				showPhotoAndThread(ZuLinHeTong3, selectpicture_leaseagreement_img3);
			}

		} else if (phoneType.equals("租赁合同4")) {
			if (!fileIsExists(ZuLinHeTong4)) {
				addNumber(ZuLinHeTong4, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(ZuLinHeTong4, selectpicture_leaseagreement_img4);
				selectpicture_leaseagreement_img4.setEnabled(true);
			} else {
				if (!selectpicture_leaseagreement_img5.isEnabled()) {
					selectpicture_leaseagreement_img5.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_leaseagreement_img5.setEnabled(true);
				}

				showPhotoAndThread(ZuLinHeTong4, selectpicture_leaseagreement_img4);
			}

		} else if (phoneType.equals("租赁合同5")) {
			if (!fileIsExists(ZuLinHeTong5)) {
				addNumber(ZuLinHeTong5, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(ZuLinHeTong5, selectpicture_leaseagreement_img5);
				selectpicture_leaseagreement_img5.setEnabled(true);
			} else {
				if (!selectpicture_leaseagreement_img6.isEnabled()) {
					selectpicture_leaseagreement_img6.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_leaseagreement_img6.setEnabled(true);
				}

				showPhotoAndThread(ZuLinHeTong5, selectpicture_leaseagreement_img5);
			}

		} else if (phoneType.equals("租赁合同6")) {
			if (!fileIsExists(ZuLinHeTong6)) {
				addNumber(ZuLinHeTong6, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(ZuLinHeTong6, selectpicture_leaseagreement_img6);
				selectpicture_leaseagreement_img6.setEnabled(true);
			} else {
				showPhotoAndThread(ZuLinHeTong6, selectpicture_leaseagreement_img6);
			}

		}

		// 经营场所
		if (phoneType.equals("经营场所1")) {
			if (!fileIsExists(JingYingChangSuo1)) {
				addNumber(JingYingChangSuo1, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingChangSuo1, selectpicture_placebusiness_img1);
				selectpicture_placebusiness_img1.setEnabled(true);
			} else {
				if (!selectpicture_placebusiness_img2.isEnabled()) {
					selectpicture_placebusiness_img2.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_placebusiness_img2.setEnabled(true);
				}

				showPhotoAndThread(JingYingChangSuo1, selectpicture_placebusiness_img1);
			}

		} else if (phoneType.equals("经营场所2")) {
			if (!fileIsExists(JingYingChangSuo2)) {
				addNumber(JingYingChangSuo2, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingChangSuo2, selectpicture_placebusiness_img2);
				selectpicture_placebusiness_img2.setEnabled(true);
			} else {
				if (!selectpicture_placebusiness_img3.isEnabled()) {
					selectpicture_placebusiness_img3.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_placebusiness_img3.setEnabled(true);
				}

				showPhotoAndThread(JingYingChangSuo2, selectpicture_placebusiness_img2);
			}

		} else if (phoneType.equals("经营场所3")) {
			if (!fileIsExists(JingYingChangSuo3)) {
				addNumber(JingYingChangSuo3, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingChangSuo3, selectpicture_placebusiness_img3);
				selectpicture_placebusiness_img3.setEnabled(true);
			} else {
				if (!selectpicture_placebusiness_img4.isEnabled()) {
					selectpicture_placebusiness_img4.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_placebusiness_img4.setEnabled(true);
				}

				showPhotoAndThread(JingYingChangSuo3, selectpicture_placebusiness_img3);
			}

		} else if (phoneType.equals("经营场所4")) {
			if (!fileIsExists(JingYingChangSuo4)) {
				addNumber(JingYingChangSuo4, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingChangSuo4, selectpicture_placebusiness_img4);
				selectpicture_placebusiness_img4.setEnabled(true);
			} else {
				if (!selectpicture_placebusiness_img5.isEnabled()) {
					selectpicture_placebusiness_img5.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_placebusiness_img5.setEnabled(true);
				}

				showPhotoAndThread(JingYingChangSuo4, selectpicture_placebusiness_img4);
			}

		} else if (phoneType.equals("经营场所5")) {
			if (!fileIsExists(JingYingChangSuo5)) {
				addNumber(JingYingChangSuo5, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingChangSuo5, selectpicture_placebusiness_img5);
				selectpicture_placebusiness_img5.setEnabled(true);
			} else {
				if (!selectpicture_placebusiness_img6.isEnabled()) {
					selectpicture_placebusiness_img6.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_placebusiness_img6.setEnabled(true);
				}

				showPhotoAndThread(JingYingChangSuo5, selectpicture_placebusiness_img5);
			}

		} else if (phoneType.equals("经营场所6")) {
			if (!fileIsExists(JingYingChangSuo6)) {
				addNumber(JingYingChangSuo6, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingChangSuo6, selectpicture_placebusiness_img6);
				selectpicture_placebusiness_img6.setEnabled(true);
			} else {
				showPhotoAndThread(JingYingChangSuo6, selectpicture_placebusiness_img6);
			}

		}

		// 本人在店内照片
		if (phoneType.equals("本人在店内1")) {
			if (!fileIsExists(IJingYingChangSuo1)) {
				addNumber(IJingYingChangSuo1, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(IJingYingChangSuo1, selectpicture_i_placebusiness_img1);
				selectpicture_i_placebusiness_img1.setEnabled(true);
			} else {
				if (!selectpicture_i_placebusiness_img2.isEnabled()) {
					selectpicture_i_placebusiness_img2.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_i_placebusiness_img2.setEnabled(true);
				}

				showPhotoAndThread(IJingYingChangSuo1, selectpicture_i_placebusiness_img1);
			}

		} else if (phoneType.equals("本人在店内2")) {
			if (!fileIsExists(IJingYingChangSuo2)) {
				addNumber(IJingYingChangSuo2, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(IJingYingChangSuo2, selectpicture_i_placebusiness_img2);
				selectpicture_i_placebusiness_img2.setEnabled(true);
			} else {
				if (!selectpicture_i_placebusiness_img3.isEnabled()) {
					selectpicture_i_placebusiness_img3.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_i_placebusiness_img3.setEnabled(true);
				}

				showPhotoAndThread(IJingYingChangSuo2, selectpicture_i_placebusiness_img2);
			}

		} else if (phoneType.equals("本人在店内3")) {
			if (!fileIsExists(IJingYingChangSuo3)) {
				addNumber(IJingYingChangSuo3, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(IJingYingChangSuo3, selectpicture_i_placebusiness_img3);
				selectpicture_i_placebusiness_img3.setEnabled(true);
			} else {
				if (!selectpicture_i_placebusiness_img4.isEnabled()) {
					selectpicture_i_placebusiness_img4.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_i_placebusiness_img4.setEnabled(true);
				}

				showPhotoAndThread(IJingYingChangSuo3, selectpicture_i_placebusiness_img3);
			}

		} else if (phoneType.equals("本人在店内4")) {
			if (!fileIsExists(IJingYingChangSuo4)) {
				addNumber(IJingYingChangSuo4, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(IJingYingChangSuo4, selectpicture_i_placebusiness_img4);
				selectpicture_i_placebusiness_img4.setEnabled(true);
			} else {
				if (!selectpicture_i_placebusiness_img5.isEnabled()) {
					selectpicture_i_placebusiness_img5.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_i_placebusiness_img5.setEnabled(true);
				}

				showPhotoAndThread(IJingYingChangSuo4, selectpicture_i_placebusiness_img4);
			}

		} else if (phoneType.equals("本人在店内5")) {
			if (!fileIsExists(IJingYingChangSuo5)) {
				addNumber(IJingYingChangSuo5, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(IJingYingChangSuo5, selectpicture_i_placebusiness_img5);
				selectpicture_i_placebusiness_img5.setEnabled(true);
			} else {

				if (!selectpicture_i_placebusiness_img6.isEnabled()) {
					selectpicture_i_placebusiness_img6.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_i_placebusiness_img6.setEnabled(true);
				}

				showPhotoAndThread(IJingYingChangSuo5, selectpicture_i_placebusiness_img5);
			}

		} else if (phoneType.equals("本人在店内6")) {
			if (!fileIsExists(IJingYingChangSuo6)) {
				addNumber(IJingYingChangSuo6, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(IJingYingChangSuo6, selectpicture_i_placebusiness_img6);
				selectpicture_i_placebusiness_img6.setEnabled(true);
			} else {
				showPhotoAndThread(IJingYingChangSuo6, selectpicture_i_placebusiness_img6);
			}

		}

		// 经营的商品
		if (phoneType.equals("经营的商品1")) {
			if (!fileIsExists(JingYingDeShangPin1)) {
				addNumber(JingYingDeShangPin1, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingDeShangPin1, selectpicture_businessshop_img1);
				selectpicture_businessshop_img1.setEnabled(true);
			} else {

				if (!selectpicture_businessshop_img2.isEnabled()) {
					selectpicture_businessshop_img2.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_businessshop_img2.setEnabled(true);
				}

				showPhotoAndThread(JingYingDeShangPin1, selectpicture_businessshop_img1);
			}

		} else if (phoneType.equals("经营的商品2")) {
			if (!fileIsExists(JingYingDeShangPin2)) {
				addNumber(JingYingDeShangPin2, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingDeShangPin2, selectpicture_businessshop_img2);
				selectpicture_businessshop_img2.setEnabled(true);
			} else {
				if (!selectpicture_businessshop_img3.isEnabled()) {
					selectpicture_businessshop_img3.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_businessshop_img3.setEnabled(true);
				}

				showPhotoAndThread(JingYingDeShangPin2, selectpicture_businessshop_img2);
			}

		} else if (phoneType.equals("经营的商品3")) {
			if (!fileIsExists(JingYingDeShangPin3)) {
				addNumber(JingYingDeShangPin3, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingDeShangPin3, selectpicture_businessshop_img3);
				selectpicture_businessshop_img3.setEnabled(true);
			} else {
				if (!selectpicture_businessshop_img4.isEnabled()) {
					selectpicture_businessshop_img4.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_businessshop_img4.setEnabled(true);
				}

				showPhotoAndThread(JingYingDeShangPin3, selectpicture_businessshop_img3);
			}

		} else if (phoneType.equals("经营的商品4")) {
			if (!fileIsExists(JingYingDeShangPin4)) {
				addNumber(JingYingDeShangPin4, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingDeShangPin4, selectpicture_businessshop_img4);
				selectpicture_businessshop_img4.setEnabled(true);
			} else {
				if (!selectpicture_businessshop_img5.isEnabled()) {
					selectpicture_businessshop_img5.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_businessshop_img5.setEnabled(true);
				}
				showPhotoAndThread(JingYingDeShangPin4, selectpicture_businessshop_img4);
			}

		} else if (phoneType.equals("经营的商品5")) {

			if (!fileIsExists(JingYingDeShangPin5)) {
				addNumber(JingYingDeShangPin5, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingDeShangPin5, selectpicture_businessshop_img5);
				selectpicture_businessshop_img5.setEnabled(true);
			} else {

				if (!selectpicture_businessshop_img6.isEnabled()) {
					selectpicture_businessshop_img6.setBackgroundResource(R.drawable.amount_photograph_background_onclick);
					selectpicture_businessshop_img6.setEnabled(true);
				}

				showPhotoAndThread(JingYingDeShangPin5, selectpicture_businessshop_img5);
			}

		} else if (phoneType.equals("经营的商品6")) {
			if (!fileIsExists(JingYingDeShangPin6)) {
				addNumber(JingYingDeShangPin6, 2);
				ImageLoader il = new ImageLoader(this, R.drawable.amount_photograph_background1);
				il.DisplayImage(JingYingDeShangPin6, selectpicture_businessshop_img6);
				selectpicture_businessshop_img6.setEnabled(true);
			} else {
				showPhotoAndThread(JingYingDeShangPin6, selectpicture_businessshop_img6);
			}

		}

	}

	/**
	 * Lets onClick start only one TaskQueryAudit per pass of its loop.
	 */
	boolean isContinue = true;

	/**
	 * 处理拍摄的照片，并重置该照片的上传状态
	 * 
	 * @param pathsString
	 * @param selectpicture_map_img
	 */
	public void showPhotoAndThread(final String pathsString, final MyProgressBar selectpicture_map_img) {
		Log.e("showPhotoAndThread", "showPhoto" + pathsString);
		// Opens the shared progress dialog, which the onComplete callback below dismisses.
		Property.Dialog(LeaseAgreementPhotograph_NEWActivity.this);
		PublicImageChange publicImageChange = new PublicImageChange(pathsString);
		// onComplete runs when PublicImageChange reports back for this file. It resets the upload
		// button text, sets the retake-deletion flag to "0" and redraws the slot.
		publicImageChange.setOnBackLocation(new PublicImageChange.BitmapManage() {
			@Override
			public void onComplete(int i) {
				Property.dialog.dismiss();
				Log.e("onComplete", "i:" + i);
				try {

					selectpicture_checkphotoupload_btn.setText("上传照片");

					SharedPreferences sharedata = getSharedPreferences("data", MODE_PRIVATE);
					Editor editor = sharedata.edit();
					editor.putString("删除未通过上传照片组", "0");
					editor.commit();

					ImageLoader il = new ImageLoader(LeaseAgreementPhotograph_NEWActivity.this, R.drawable.amount_photograph_background1);
					il.DisplayImage(pathsString, selectpicture_map_img);
				} catch (Exception e1) {
					e1.printStackTrace();
				} catch (OutOfMemoryError e1) {
					e1.printStackTrace();
					Property.printToast(LeaseAgreementPhotograph_NEWActivity.this, "由于手机内存不足，未做处理", 5000);
				}

			}
		});

		// A retaken photo keeps its index, but its state goes back to false and its bar to 0.
		// Example: retaking a photo listed at index 1 sets zlhtstate[1] to false.
		boolean isHave = false;
		for (int i = 0; i < Property.zlhtlistStrings.size(); i++) {
			if (Property.zlhtlistStrings.get(i).equals(pathsString)) {
				Property.zlhtlistStrings.set(i, pathsString);
				Property.zlhtstate.put(i, false);
				myProgressBars.get(pathsString).setProgress(0);
				myProgressBars.get(pathsString).setLength(0);
				isHave = true;
			}
		}
		Log.e("showPhotoAndThread", "isHave " + isHave);
		// A new photo is appended, and the index it lands at gets state false, so onClick sees it
		// as pending.
		if (!isHave) {
			Property.zlhtlistStrings.add(pathsString);
			for (int i = 0; i < Property.zlhtlistStrings.size(); i++) {
				if (Property.zlhtlistStrings.get(i).equals(pathsString)) {
					Property.zlhtstate.put(i, false);
				}
			}
		}

		Property.zlhtlistStrings.size();

		// Persisting at once lets a rebuild of the screen find the new entry.
		saveList_NEWStrings(Property.zlhtlistStrings, "租凭合同");

		System.gc();

		// Credentials and the phone number are reloaded from preferences into the statics and
		// Property.userInfo, which TaskQueryAudit reads when uploading.
		SharedPreferences sharedatas1 = getSharedPreferences("datas", MODE_PRIVATE);
		fangwenpingzheng = sharedatas1.getString("fangwenpingzheng", "");// 访问凭证
		yonghubianhao = sharedatas1.getString("yonghubianhao", "");// 商户用户编号
		phoneNumber = sharedatas1.getString("phoneNumber", "");// 商户手机号码

		Property.userInfo.setUserForId(yonghubianhao);
		Property.userInfo.setAccessCredentials(fangwenpingzheng);
		Property.userInfo.setPhoneNumber(phoneNumber);
	}

	/** 判断文件是否存在 **/
	public static boolean fileIsExists(String strFile) {
		// True only when the file exists and its path contains "leaseAgreement". Every path built
		// in this class starts with uploadType "leaseAgreement", so for these paths it is a plain
		// existence check.
		File f = new File(strFile);
		if (!f.exists()) {
			return false;
		}

		else {
			if (strFile.contains("leaseAgreement")) {
				return true;
			} else {
				return false;
			}
		}
	}

	/** 删除文件 **/
	public void delFile(String strFile) {
		// Deletes the file when it exists; the result of delete is not checked.
		File delFile = new File(strFile);
		if (delFile.exists()) {
			Log.i("PATH", delFile.getAbsolutePath());
			delFile.delete();
		}
	}

	/**
	 * Returns the system's available memory as a formatted size, with any decimal comma turned
	 * into a point so goPhoto can parse it.
	 */
	private String getAvailMemory() {// 获取android当前可用内存大小

		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		MemoryInfo mi = new MemoryInfo();
		am.getMemoryInfo(mi);
		// mi.availMem; 当前系统的可用内存
		return Formatter.formatFileSize(getBaseContext(), mi.availMem).replace(',', '.');// 将获取的内存大小规格化
	}

	/** type 为 2 时从上传列表中移除该照片 **/
	public void addNumber(String pathsString, int type) {
		Log.e("type" + type, "pathsString" + pathsString);
		// Only type 2 removes anything, but every call persists the list below. A path outside the
		// four groups is left in place.
		if (type == 2) {
			if (pathsString.contains(uploadType + "_" + "leaseAgreement")) {
				for (int i = 0; i < Property.zlhtlistStrings.size(); i++) {
					if (Property.zlhtlistStrings.get(i).equals(pathsString)) {
						// Removing an entry shifts later entries down by one, so shiftStates moves
						// their states to match.
						Property.zlhtlistStrings.remove(i);
						shiftStates(i);
						myProgressBars.get(pathsString).setProgress(0);
						myProgressBars.get(pathsString).setLength(0);
					}
				}

			} else if (pathsString.contains(uploadType + "_" + "scence")) {
				for (int i = 0; i < Property.zlhtlistStrings.size(); i++) {
					if (Property.zlhtlistStrings.get(i).equals(pathsString)) {
						Property.zlhtlistStrings.remove(i);
						shiftStates(i);
						myProgressBars.get(pathsString).setProgress(0);
						myProgressBars.get(pathsString).setLength(0);
					}
				}
			} else if (pathsString.contains(uploadType + "_i_" + "scence")) {
				for (int i = 0; i < Property.zlhtlistStrings.size(); i++) {
					if (Property.zlhtlistStrings.get(i).equals(pathsString)) {
						Property.zlhtlistStrings.remove(i);
						shiftStates(i);
						myProgressBars.get(pathsString).setProgress(0);
						myProgressBars.get(pathsString).setLength(0);
					}
				}

			} else if (pathsString.contains(uploadType + "_" + "merchandise")) {
				for (int i = 0; i < Property.zlhtlistStrings.size(); i++) {
					if (Property.zlhtlistStrings.get(i).equals(pathsString)) {
						Property.zlhtlistStrings.remove(i);
						shiftStates(i);
						myProgressBars.get(pathsString).setProgress(0);
						myProgressBars.get(pathsString).setLength(0);
					}
				}
			}
		}

		saveList_NEWStrings(Property.zlhtlistStrings, "租凭合同");
	}

	/**
	 * Moves the upload states after a removed list entry down by one index.
	 */
	private void shiftStates(int index) {
		// Runs after the removal, so size is already the new length. Example: list A, B, C with
		// states true, false, true; removing B at index 1 leaves size 2, copies state 2 into 1 and
		// drops key 2, giving true, true.
		int size = Property.zlhtlistStrings.size();
		for (int k = index; k < size; k++) {
			Boolean next = Property.zlhtstate.get(k + 1);
			if (next == null) {
				Property.zlhtstate.remove(k);
			} else {
				Property.zlhtstate.put(k, next);
			}
		}
		// Drops the old last key, which is now one past the end.
		Property.zlhtstate.remove(size);
	}

	/**
	 * 提交
	 */
	public void taskImproveSale() {
		// Reloads credentials from the "datas" preferences. It fills the request fields from them,
		// the last upload's type, the intent's province and city and the batch flag, then starts
		// TaskImproveSale. Fields 8 and 9 stay null.
		SharedPreferences sharedatas2 = getSharedPreferences("datas", MODE_PRIVATE);

		String fangwenpingzheng = sharedatas2.getString("fangwenpingzheng", "");// 访问凭证
		String yonghubianhao = sharedatas2.getString("yonghubianhao", "");// 商户用户编号

		Property.userInfo.setUserForId(yonghubianhao);
		Property.userInfo.setAccessCredentials(fangwenpingzheng);

		Log.d("yonghubianhao", yonghubianhao);

		String requestURLString[] = new String[10];
		requestURLString[0] = yonghubianhao;// 商户用户编号
		requestURLString[1] = fangwenpingzheng;// 访问凭证
		requestURLString[2] = YanZhengPaiZhaoLeiXing; // 验证拍照类型
		requestURLString[3] = photoupload_businesslicese;

		requestURLString[4] = getIntent().getStringExtra("province");// 省
		requestURLString[5] = getIntent().getStringExtra("city"); // 市

		requestURLString[6] = "";
		// The same batch flag each photo upload sent, so the submit refers to those photos.
		requestURLString[7] = getPhotoFlag1(); // 图片标识

		taskImproveSale = new TaskImproveSale();
		taskImproveSale.execute(requestURLString);
	}

	/**
	 * Sends the submit request through CustomerHttpClient off the UI thread, then acts on the
	 * result code in onPostExecute.
	 */
	class TaskImproveSale extends AsyncTask<String, Integer, String> {
		String[] initResult;

		@Override
		protected void onPreExecute() {
			Property.Dialog(LeaseAgreementPhotograph_NEWActivity.this);
		}

		@Override
		protected String doInBackground(String... params) {
			// initResult is read in onPostExecute. A null result closes the dialog and changes
			// nothing else.
			int transType = 23;
			initResult = CustomerHttpClient
					.getResObject(transType, Property.URLSTRING, ImproveSaleRequest.improveSaleRequest(params), LeaseAgreementPhotograph_NEWActivity.this, "WPOS_商户_销售提额");
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(String result) {
			// The batch flag in Property resets to "0" whatever the outcome.
			Property.photoFlag1 = "0";
			Property.dialog.dismiss();
			if (initResult != null) {
				// On this success code, every photo of this flow goes back to not uploaded and the
				// submit time from initResult[3] is stored. Earlier photo screens are then closed
				// and the detail screen opens.
				if (initResult[0].equals("0000")) {
					int size = Property.zlhtlistStrings.size();
					for (int i = size - 1; i >= 0; i--) {
						if (Property.zlhtlistStrings.get(i).toString().contains(uploadType)) {
							System.out.println(size + "    " + Property.zlhtlistStrings.get(i).toString());
							Property.zlhtstate.put(i, false);
						}
					}

					Property.userInfoBean.setUpload_photo_ID_necessary("1");
					Property.userInfoBean.setPhotograph_protocolsubmissiontime(initResult[3]);

					// 关闭其他几个类
					if (AmountPhotograph_NEWActivity.amountPhotographActivity != null) {
						AmountPhotograph_NEWActivity.amountPhotographActivity.finish();
					}
					if (SelectPictureActivity.selectPictureActivity != null) {
						SelectPictureActivity.selectPictureActivity.finish();
					}
					if (BusinessLicenseAndLeaseAgreementTypeActivity.businessLicenseRegistrationNumberActivity != null) {
						BusinessLicenseAndLeaseAgreementTypeActivity.businessLicenseRegistrationNumberActivity.finish();
					}

					Intent intent = new Intent(LeaseAgreementPhotograph_NEWActivity.this, IncreaseAmountDetail_NEWActivity.class);
					startActivity(intent);
					finish();

				} else if (initResult[0].equals("0019")) {
					// This code shows the server's message, opens the login screen and also closes
					// the main screen.
					Property.printToast(LeaseAgreementPhotograph_NEWActivity.this, initResult[1], 5000);
					Intent intent = new Intent(LeaseAgreementPhotograph_NEWActivity.this, LoginActivity.class);
					startActivity(intent);
					// 重新登录时关闭主界面
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					finish();
				} else {
					// Any other code shows the server's message from initResult[1] in a dialog.
					Property.Dialogs(LeaseAgreementPhotograph_NEWActivity.this, initResult[1]);
				}
			}
		}

		/**
		 * Only the dialog is closed; a cancelled submit leaves all states unchanged.
		 */
		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}

	/**
	 * Uploads one photo as a multipart POST to Property.URLSTRING, moving its progress bar as
	 * chunks go out. On success it marks the photo uploaded and clicks the upload button to chain
	 * the next one.
	 */
	class TaskQueryAudit extends AsyncTask<String, Integer, String[]> {
		String[] initResult;
		Activity activity;
		String pathsString;
		int position;
		MyProgressBar progressBar;

		/**
		 * Stores which photo this task sends and its list index, where its state lives.
		 * Credentials are loaded into the statics here and again in doInBackground.
		 */
		public TaskQueryAudit(Activity activity, String pathsStrings, int position, MyProgressBar progressBar) {
			this.activity = activity;
			this.pathsString = pathsStrings;
			this.position = position;
			this.progressBar = progressBar;
			SharedPreferences sharedatas1 = getSharedPreferences("datas", MODE_PRIVATE);
			fangwenpingzheng = sharedatas1.getString("fangwenpingzheng", "");// 访问凭证
			yonghubianhao = sharedatas1.getString("yonghubianhao", "");// 商户用户编号

			Log.e("TaskQueryAudit " + fileIsExists(pathsString), "pathsString=" + pathsString + " position=" + position);
			if (!fileIsExists(pathsStrings)) {

			}

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String[] doInBackground(String... params) {
			try {
				SharedPreferences sharedatas2 = getSharedPreferences("datas", MODE_PRIVATE);
				fangwenpingzheng = sharedatas2.getString("fangwenpingzheng", "");// 访问凭证
				yonghubianhao = sharedatas2.getString("yonghubianhao", "");// 商户用户编号

				Log.d("yonghubianhao", yonghubianhao);
				// getZhaoPianZhongJianURL is read only while the ID-photo step is not flagged "1".
				if (!Property.userInfoBean.getUpload_photo_ID_necessary().equals("1")) {
					photoFlag = getZhaoPianZhongJianURL();
					YanZhengPaiZhaoLeiXing = Property.userInfoBean.getYanZhengPaiZhaoLeiXing();
				}

				String PREFIX = "--", LINEND = "\r\n";
				String MULTIPART_FROM_DATA = "multipart/form-data";
				// A fresh random boundary per request is unlikely to occur inside the JSON or the
				// image bytes.
				String BOUNDARY = UUID.randomUUID().toString(); // 边界标识随机生成
				String CHARSET = "UTF-8"; // 内容类型

				URL uri = new URL(Property.URLSTRING); // 创建URL对象

				/*********** 创建连接 **/
				HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
				// Read timeout of 30 seconds; a timeout surfaces as an exception and ends in the
				// "网络连接超时" result.
				conn.setReadTimeout(3 * 10 * 1000); // 读取超时时间
				conn.setDoInput(true);// 允许输入
				conn.setDoOutput(true);// 允许输出
				conn.setUseCaches(false); // 不允许使用缓存
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Connection", "close");
				conn.setRequestProperty("Charsert", "UTF-8");
				conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);

				/*********** conn.getOutputStream会隐含的进行connect */
				DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());

				// 上传参数准备
				String photoType = "";

				// Maps the file name to the server photo type and upload type. Every file from
				// this screen starts with leaseAgreement_, so it reaches the leaseAgreement
				// branches with type upgrade_improve_address. Example:
				// leaseAgreement_i_scence_2.jpg gives "people".
				if (pathsString.contains("businessLicence_businessLicence")) {
					// 营业执照
					photoType = "businessLicence";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_sale";
				} else if (pathsString.contains("businessLicence_merchandise")) {
					// 经营的商品
					photoType = "merchandise";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_sale";
				} else if (pathsString.contains("businessLicence_scence")) {
					// 场所
					photoType = "scence";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_sale";
				} else if (pathsString.contains("businessLicence_i_scence")) {
					// 本人在店内
					photoType = "people";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_sale";
				} else if (pathsString.contains("businessLicence_attorneybook")) {
					// 授权委托书照片
					photoType = "attorneybook";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_sale";
				} else if (pathsString.contains("handheld_attorneybook")) {
					// 手持授权委托书照片
					photoType = "handheld_attorneybook";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_sale";
				} else if (pathsString.contains("leaseAgreement_leaseAgreement")) {
					// 租赁合同
					photoType = "leaseAgreement";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_address";
				} else if (pathsString.contains("leaseAgreement_merchandise")) {
					// 经营的商品
					photoType = "merchandise";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_address";
				} else if (pathsString.contains("leaseAgreement_scence")) {
					// 场所
					photoType = "scence";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_address";
				} else if (pathsString.contains("leaseAgreement_i_scence")) {
					// 本人在店内
					photoType = "people";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_address";
				} else if (pathsString.contains("modifyticke")) {
					// 重置回执单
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
					if (getZhaoPianZhongJianURL().equals(photoFlag)) {
						photoFlag = getZhaoPianZhongJianURL();
					} else if (!getZhaoPianZhongJianURL().equals("")) {
						photoFlag = getZhaoPianZhongJianURL();
					}

				}

				// All photos of one batch share one flag. An empty value or "0" means there is
				// none yet, so a new one is built from the current day and epoch milliseconds
				// joined by "/", then stored with setPhotoFlag1 for the next photos.
				photoFlag1 = getPhotoFlag1();
				if (photoFlag1.equals("")) {
					photoFlag1 = "0";
				}
				if (photoFlag1.equals("0")) {
					StringBuffer sb = new StringBuffer();
					Date dt = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					sb.append(sdf.format(dt) + "/");
					sb.append(Calendar.getInstance().getTimeInMillis());
					photoFlag1 = sb.toString();
					setPhotoFlag1(photoFlag1);
				}

				// Fills Property.userInfo from preferences when no user id is set yet.
				if (Property.userInfo.getUserForId().equals("")) {
					Property.userInfo.setUserForId(yonghubianhao);
					Property.userInfo.setAccessCredentials(fangwenpingzheng);
				}

				try {

					// The req part is a JSON object with the photo type, the user number, the
					// batch flag and, for non-receipt photos, the upload type.
					json.put("@photoType", photoType);
					json.put("@userNo", yonghubianhao);

					if (pathsString.contains("modifyticke")) {
						json.put("@photoFlag", photoFlag1);
					} else {
						json.put("@photoFlag", photoFlag1);
						json.put("@uploadType", YanZhengPaiZhaoLeiXing);
					}

				} catch (JSONException e2) {
					e2.printStackTrace();
				}

				// 上传文件
				StringBuilder sb = new StringBuilder();
				// Each text part is written as boundary lines, a Content-Disposition header, a
				// blank line and the value, followed by an extra CRLF.
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINEND);
				sb.append(PREFIX + BOUNDARY + LINEND);
				sb.append("Content-Disposition: form-data; name=\"" + "req" + "\"" + LINEND);
				sb.append(LINEND);
				// Backslashes are stripped from the JSON before sending, and the same stripped
				// text is hashed below, so req and its digest match.
				sb.append(json.toString().replace("\\", "") + LINEND);
				sb.append(LINEND);
				System.out.println(sb.toString());
				outStream.write(sb.toString().getBytes());
				outStream.write(LINEND.getBytes());

				sb.setLength(0);
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINEND);
				sb.append(PREFIX + BOUNDARY + LINEND);
				sb.append("Content-Disposition: form-data; name=\"" + "encryptData" + "\"" + LINEND);
				sb.append(LINEND);
				// encryptData is an MD5 digest of the sent JSON text followed by Property.md5pass.
				sb.append(DesEnryption.getMD5(json.toString().replace("\\", "") + Property.md5pass) + LINEND);
				sb.append(LINEND);
				System.out.println(sb.toString());
				outStream.write(sb.toString().getBytes());
				outStream.write(LINEND.getBytes());

				sb.setLength(0);
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINEND);
				sb.append(PREFIX + BOUNDARY + LINEND);
				sb.append("Content-Disposition: form-data; name=\"" + "queryType" + "\"" + LINEND);
				sb.append(LINEND);

				// Receipt photos are tagged "resetReceipts"; every photo from this screen gets the
				// other query type.
				if (pathsString.contains("modifyticke")) {
					sb.append("resetReceipts" + LINEND);
				} else {
					sb.append("新升级码_提额" + LINEND);
				}

				sb.append(LINEND);
				System.out.println(sb.toString());
				outStream.write(sb.toString().getBytes());
				outStream.write(LINEND.getBytes());

				sb.setLength(0);
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINEND);
				sb.append(PREFIX + BOUNDARY + LINEND);
				sb.append("Content-Disposition: form-data; name=\"" + "merchantNo" + "\"" + LINEND);
				sb.append(LINEND);
				sb.append("10000010006" + LINEND);
				sb.append(LINEND);
				System.out.println(sb.toString());
				outStream.write(sb.toString().getBytes());
				outStream.write(LINEND.getBytes());

				sb.setLength(0);
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINEND);
				sb.append(PREFIX + BOUNDARY + LINEND);
				sb.append("Content-Disposition: form-data; name=\"" + "userNo" + "\"" + LINEND);
				sb.append(LINEND);
				sb.append(yonghubianhao + LINEND);
				sb.append(LINEND);
				System.out.println(sb.toString());
				outStream.write(sb.toString().getBytes());
				outStream.write(LINEND.getBytes());

				InputStream is = null;
				// The file is checked again just before the photo part because it may have been
				// deleted meanwhile. A missing file returns code 9999 with a retake message.
				if (!fileIsExists(pathsString)) {
					initResult = new String[7];
					initResult[0] = "9999";
					initResult[1] = "上传照片不存在，请重新拍照";
					return initResult;
				} else
					try {
						sb.setLength(0);
						sb.append(PREFIX);
						sb.append(BOUNDARY);
						sb.append(LINEND);
						sb.append("Content-Disposition: form-data; name=\"photo\"; filename=\"" + pathsString + "\"" + LINEND);
						sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINEND);
						sb.append(LINEND);
						System.out.println(sb.toString());
						outStream.write(sb.toString().getBytes());

						is = new FileInputStream(pathsString);
						// For a newly opened file stream, available() gives the bytes left, which
						// is the file size; it serves as the total for the percentages.
						long total = is.available();// 获取文件大小
						String totalstr = String.valueOf(total);// 文件大小
						Log.d("文件大小", totalstr);

						byte[] buffer = new byte[5 * 1024];
						int len = 0;
						// The loop tests isUPload before each 5 KB read, so a pause from onClick
						// or onProgressUpdate stops sending at the next chunk boundary.
						int length = 0;

						// 分块上传，每块之间检查是否暂停及网络状态
						while (isUPload && (len = is.read(buffer)) != -1) {
							if (!isUPload) {
								conn.disconnect();
								outStream.flush();
								outStream.close();
								is.close();
							}

							// The network is checked for every chunk. If it is lost, isUPload
							// turns false and code 9999 returns with a network message.
							APNType = getAPNType(activity);
							if (APNType == -1) {
								// 网络已断开
								isUPload = false;
								outStream.flush();
								initResult = new String[7];
								initResult[0] = "9999";
								initResult[1] = "上传中网络突然中断，检查网络";
								return initResult;
							} else {
								Thread.sleep(10);// 缓冲时间
								outStream.write(buffer, 0, len);
								length += len;
								// The arguments are bytes sent, total bytes and percent. Example:
								// 102400 of 512000 bytes gives (102400/512000)*100 = 20.
								publishProgress(length, (int) total, (int) (((float) length / total) * 100));
							}
							continue;

						}

						is.close();
						outStream.write(LINEND.getBytes());

						// The closing delimiter is "--" plus the boundary plus "--", then CRLF.
						byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();// 数据结束标志

						outStream.write(end_data);
						outStream.flush();
						// Android 2.2 以下的 HttpURLConnection 复用连接会出问题，关闭 keepAlive
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
							System.setProperty("http.keepAlive", "false");
						}
						// 取得响应内容
						BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 10 * 1024);
						// A pause or any status other than 200 returns code 9999 with "已暂停", which
						// onPostExecute treats as a failure.
						if (!isUPload || conn.getResponseCode() != 200) {

							in.close();
							initResult = new String[7];
							initResult[0] = "9999";
							initResult[1] = "已暂停";
							return initResult;

						}

						// The first response line that parses as JSON is passed to
						// HttpRequestAndResponse.resolveRepose, and its array becomes the result
						// read in onPostExecute.
						for (String line = in.readLine(); line != null; line = in.readLine()) {
							conn.disconnect();
							// 去掉 UTF-8 BOM
							if (line != null && line.startsWith("\ufeff")) {
								line = line.substring(1);
							}

							try {
								JSONObject json2 = new JSONObject(line);
								initResult = HttpRequestAndResponse.resolveRepose(activity, json2, 21);
								Log.e("line", "initResult " + initResult);
								return initResult;
							} catch (JSONException e) {
								e.printStackTrace();
							} finally {
								outStream.flush();
								outStream.close();
								in.close();
							}

						}

						return initResult;
					} catch (Exception ee) {
						// Any error during the file part ends as code 9999 with "网络连接超时". The
						// finally block closes the file, the stream and the connection on every
						// path.
						initResult = new String[7];
						initResult[0] = "9999";
						initResult[1] = "网络连接超时";
						ee.printStackTrace();
						return initResult;
					} finally {
						try {
							if (is != null) {
								is.close();
							}
						} catch (IOException e3) {
							e3.printStackTrace();
						}
						try {
							outStream.close();
						} catch (IOException e4) {
							e4.printStackTrace();
						}
						conn.disconnect();
					}

			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Errors before the file part, such as a failed connection, reach this fallback with
			// the same timeout result.
			initResult = new String[7];
			initResult[0] = "9999";
			initResult[1] = "网络连接超时";
			return initResult;
		}

		/**
		 * Runs on the UI thread: moves the slot bar to the percent in values[2] and stops the
		 * upload when the network is gone.
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {
			// 设置进度值
			progressBar.setProgress(values[2]);
			APNType = getAPNType(activity);
			if (APNType == -1) {
				Log.e("onProgressUpdate", "APNType:" + APNType);
				isUPload = false;
			}
		}

		@Override
		protected void onPostExecute(String[] result) {

			if (initResult != null) {
				if (initResult[0].equals("0000")) {

					progressBar.setEnabled(true);
					// photoFlag为每组照片的PhotoFlag标识
					photoFlag1 = initResult[2].replace("\\", "");

					// photoFlag1 now holds the server's batch flag. The stored
					// getZhaoPianZhongJianURL value is replaced only when photoFlag differs from
					// it and is not "0".
					if (!photoFlag.equals(getZhaoPianZhongJianURL()) && !photoFlag.equals("0")) {
						setZhaoPianZhongJianURL(initResult[2]);
						Property.userInfoBean.setZhaoPianZhongJianURL(initResult[2]);
					}

					if (!photoFlag1.equals("0")) {
						setPhotoFlag1(initResult[2]);
					}

					// The uploaded state is stored at every index that holds this path.
					for (int i = 0; i < Property.zlhtlistStrings.size(); i++) {
						if (Property.zlhtlistStrings.get(i).equals(pathsString)) {
							Property.zlhtstate.put(i, true);
						}
					}
					boolean isComplate = true;

					// Walks indexes from 0 up to the map's size, treating a missing key as false;
					// isComplate stays true only when every one is true.
					for (int i = 0; i < Property.zlhtstate.size(); i++) {
						if (Property.zlhtstate.get(i) == null) {
							Property.zlhtstate.put(i, false);
						}

						if (Property.zlhtstate.get(i) == false) {
							isComplate = false;
						}

					}

					Log.e("onPostExecute", "isComplate" + isComplate);
					if (isUPload && isComplate) {
						selectpicture_checkphotoupload_btn.setText("提交审核");
					}
					// Clearing isUPload before performClick makes the chained click take the start
					// branch. It sets isUPload again and starts the next pending photo, or shows
					// the submit dialog once all photos are uploaded.
					isUPload = false;

					selectpicture_checkphotoupload_btn.performClick();
					Log.e("onPostExecute " + (Property.zlhtlistStrings.size()), "position " + position + " isComplate " + isComplate);
				} else {

					// On failure the photo stays pending, the upload stops, and the bar resets so
					// the user can press upload again.
					for (int i = 0; i < Property.zlhtlistStrings.size(); i++) {
						if (Property.zlhtlistStrings.get(i).equals(pathsString)) {
							Property.zlhtstate.put(i, false);
						}
					}

					isUPload = false;
					progressBar.setEnabled(true);
					progressBar.setProgress(0);
					progressBar.setLength(0);

					// The toast is skipped when Property.isFastDoubleClick(5000) returns true.
					if (!Property.isFastDoubleClick(5000)) {
						Toast.makeText(LeaseAgreementPhotograph_NEWActivity.this, initResult[1] + "，请重新上传。", Toast.LENGTH_LONG).show();
					}
				}
			}
		}

	}

	/**
	 * Returns -1 with no active network, 1 for Wi-Fi, 3 for a mobile network whose extra info
	 * equals "cmnet" and 2 for any other mobile network. Any other network type also gives -1,
	 * which the upload treats as no network.
	 */
	public static int getAPNType(Context context) {
		int netType = -1;
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			if ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) {
				netType = 3;
			} else {
				netType = 2;
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = 1;
		}

		return netType;
	}

	/**
	 * Shows a cancelable example dialog with a title, a text and two background images. When
	 * isShow is true, its shoot button opens slot 1 of the group chosen by type: 1 lease
	 * agreement, 2 storefront, 3 owner in shop, 4 merchandise.
	 */
	public void showAskDialog(int title_id, int text_id, int pic1, int pic2, int type, boolean isShow) {
		LayoutInflater inflaterDl = getLayoutInflater();
		View v1 = inflaterDl.inflate(R.layout.ask_alert_dialogs, null);

		TextView ask_title = (TextView) v1.findViewById(R.id.ask_title);
		ask_title.setText(title_id);
		TextView ask_text = (TextView) v1.findViewById(R.id.ask_text);
		ask_text.setText(text_id);
		Button ask_btn = (Button) v1.findViewById(R.id.ask_btn);

		LinearLayout linearLayout1 = (LinearLayout) v1.findViewById(R.id.linearLayout1);
		linearLayout1.setBackgroundResource(pic1);
		LinearLayout linearLayout2 = (LinearLayout) v1.findViewById(R.id.linearLayout2);
		// Callers pass 0 for pic2, and setBackgroundResource(0) removes the background.
		linearLayout2.setBackgroundResource(pic2);

		final Dialog dialog = new Dialog(LeaseAgreementPhotograph_NEWActivity.this, R.style.dialog);
		dialog.setContentView(v1);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		// The same dialog serves both as a first-photo prompt, with the button, and as a plain
		// example from the links, without it.
		if (isShow)
			ask_btn.setVisibility(View.VISIBLE);
		else
			ask_btn.setVisibility(View.GONE);
		ask_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if (type == 1) {
					phoneType = "租赁合同1";
					goPhoto(uploadType + "_" + "leaseAgreement" + "_" + 1);
				} else if (type == 2) {
					phoneType = "经营场所1";
					goPhoto(uploadType + "_" + "scence" + "_" + 1);
				} else if (type == 3) {
					phoneType = "本人在店内1";
					goPhoto(uploadType + "_i_" + "scence" + "_" + 1);
				} else if (type == 4) {
					phoneType = "经营的商品1";
					goPhoto(uploadType + "_" + "merchandise" + "_" + 1);
				}

			}
		});
		// A tap on the dialog content outside the button also closes it.
		v1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Lists histroyList through MyAdapter in a dialog that back, an outside tap or a tap on its
	 * content closes.
	 */
	public void showListDialog() {

		LayoutInflater inflaterDl = getLayoutInflater();
		View v1 = inflaterDl.inflate(R.layout.alert_dialog_list, null);

		ListView alert_dialog_list = (ListView) v1.findViewById(R.id.alert_dialog_list);
		MyAdapter myAdapter = new MyAdapter();
		alert_dialog_list.setAdapter(myAdapter);

		final Dialog dialog = new Dialog(LeaseAgreementPhotograph_NEWActivity.this, R.style.dialog);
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

	/**
	 * Back is swallowed with a toast while uploading. Otherwise the last upload task is cancelled
	 * without interrupting it, so its onPostExecute does not run, and the key is passed on.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDown;
		if (keyCode == KeyEvent.KEYCODE_BACK && isUPload) {
			Toast.makeText(LeaseAgreementPhotograph_NEWActivity.this, "正在上传，请稍候。", 5000).show();
			onKeyDown = true;
		} else {
			if (taskQueryAudit1 != null) {
				taskQueryAudit1.cancel(false);
			}
			onKeyDown = super.onKeyDown(keyCode, event);
		}
		return onKeyDown;

	}

	/**
	 * Feeds histroyList to the reason dialog. getView inflates a new row each time and ignores the
	 * recycled view, while getItem and getItemId return null and 0.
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
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			View view1 = getLayoutInflater().inflate(R.layout.auditresults_item, null);
			TextView auditresults_item_text_why = (TextView) view1.findViewById(R.id.auditresults_item_text_why);
			TextView auditresults_item_text_advice = (TextView) view1.findViewById(R.id.auditresults_item_text_advice);
			auditresults_item_text_why.setText(histroyList.get(arg0).getWhy());
			auditresults_item_text_advice.setText(histroyList.get(arg0).getAdvice());
			return view1;
		}
	}
}
