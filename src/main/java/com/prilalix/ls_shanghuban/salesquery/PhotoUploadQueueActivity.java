/*
 * Lists the locally stored photos for one upload type, uploads each photo in its own hand-built
 * multipart POST, and, once enough photos are taken and uploaded, sends a final submit request
 * that closes the related screens. getDate filters the shared Property.listStrings into row maps
 * for ButtonAdapter. getView can start a TaskQueryAudit for a pending row, and tapping a row's
 * button starts one too. Each successful upload sets Property.state at that path's index, feeds
 * addNumber and stores the server's photoFlag; next compares taken counts with uploaded counts
 * before calling taskImproveSale. The isUPload flag lets only one upload run at a time and blocks
 * back navigation, list touches and confirm while it is set.
 */
package com.prilalix.ls_shanghuban.salesquery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.encryption.DesEnryption;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.more.ModifyTickeNameActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.net.HttpRequestAndResponse;
import com.prilalix.ls_shanghuban.request.ImproveSaleRequest;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.MyProgressBar;
import com.prilalix.ls_shanghuban.tools.Property;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 照片集中，上传队列
 */


public class PhotoUploadQueueActivity extends BaseActivity{
	
	TextView photo_no;	//无照片
	
	/**
	 * Static, so the value outlives this instance. TaskQueryAudit sets it from the photo path's
	 * keyword: upgrade_improve_sale for businessLicence paths, upgrade_improve_address for
	 * leaseAgreement paths. It is also refreshed from userInfoBean while the upload flag there is
	 * not "1". taskImproveSale sends it as group[2].
	 */
	static String YanZhengPaiZhaoLeiXing = "";
	
	ListView photoList;	
	Button hotoupload_back;	//返回按钮
	Button upload_sure_btn;	//确定按钮
	
	ArrayList<HashMap<String, Object>> listItem;
	ButtonAdapter mAdapter;	//获取每个图标的名称，图片，按钮
	String photoFlag = "0";
    String fangwenpingzheng,yonghubianhao,phoneNumber;	//访问凭证，用户编号，电话号码
    
    String PHOTO_DIR;		//照片目录
	/**
	 * Set when an upload is queued and cleared when it finishes, fails or loses the network. The
	 * list touch listener, back button, onKeyDown, next and the row buttons all read it so that
	 * only one TaskQueryAudit runs at a time.
	 */
	boolean isUPload = false;
	TaskQueryAudit taskQueryAudit;		//图片上传数据异步类
	/**
	 * Last value from getAPNType, where -1 means no active network. It starts at 1 so the first
	 * rows drawn can start an upload before any check has run.
	 */
	int APNType = 1;		//网络连接方式
	/**
	 * Also used as a substring filter on photo paths. In "all" mode no path filter applies and the
	 * confirm button stays hidden.
	 */
	String uploadtype;		//上传照片的 业务类型，all,businessLicence,leaseAgreement
	
	
	/**
	 * The counters work in pairs. Each pai_ field counts listed photos of one kind in getDate, and
	 * its partner counts distinct uploaded paths of that kind in addNumber. next needs both counts
	 * to be at least 1, or at least 2 for the scene photos.
	 */
	int yyzzType = 0; 		//上传营业照片个数
	int pai_yyzzType = 0; 	//拍摄营业照片个数
	
	int jycsType = 0; 		//上传经营场所照片个数
	int pai_jycsType = 0; 	//拍摄经营场所照片个数
	
	int jydspType = 0; 		//上传经营商品照片个数
	int pai_jydspType = 0; 	//拍摄经营商品照片个数
	
	
	int yyzzType1 = 0; 		//上传租赁合同照片个数
	int pai_yyzzType1 = 0; 	//拍摄租赁合同照片个数
	
	int jycsType1 = 0; 		//上传经营场所照片个数
	int pai_jycsType1 = 0; 	//拍摄经营场所照片个数
	
	int jydspType1 = 0; 	//上传经营商品照片个数
	int pai_jydspType1 = 0; //拍摄经营商品照片个数
	
	
	int getDateSize = 0;	//列表中照片的数量
	
	TextView photoupload_businesslicese_text;
	String photoupload_businesslicese = "";
	TaskImproveSale taskImproveSale;
	/**
	 * Makes addNumber count each path once, because getView calls addNumber again every time an
	 * already uploaded row is redrawn.
	 */
	Set<String> countedPaths = new HashSet<String>();	//已计入上传张数的照片
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView; Android rejects window features requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photouploadqueue_list);
		
		upload_sure_btn = (Button)findViewById(R.id.upload_sure_btn);
		PHOTO_DIR = Property.PHOTO_DIR;
		// getDate calls equals on this value, so the launching intent must carry "uploadtype". For
		// businessLicence and leaseAgreement it must also carry the licence-number extra read
		// below.
		uploadtype = getIntent().getStringExtra("uploadtype");
		
		// The same "datas" preferences are read again in taskImproveSale and TaskQueryAudit, so
		// changes to the stored credentials are picked up there.
		SharedPreferences sharedatas = getSharedPreferences("datas",  MODE_PRIVATE);
        fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");
        yonghubianhao = sharedatas.getString("yonghubianhao", "");
        phoneNumber  = sharedatas.getString("phoneNumber", "");
		hotoupload_back = (Button)findViewById(R.id.photoupload_back);
		photoList = (ListView)findViewById(R.id.photo_list);
		photoupload_businesslicese_text = (TextView)findViewById(R.id.photoupload_businesslicese_text);
		
		photoupload_businesslicese = getIntent().getStringExtra("businesslicenseregistrationnumber");
		
		// While an upload runs on a live network, returning true consumes every touch, so rows
		// cannot be scrolled or tapped. isFastDoubleClick(1000) keeps the toast from repeating on
		// every touch event.
		photoList.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (APNType != -1 && isUPload) {
					// 防暴力点击
					if (!Property.isFastDoubleClick(1000)) {
						Toast.makeText(PhotoUploadQueueActivity.this, "正在上传、请稍候。", 5000).show();
					}
					return true;
				}else {
					return false;
				}
			}
		});
		
		photo_no = (TextView)findViewById(R.id.photo_no);
		
		upload_sure_btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				next();
			}
		});
		
		// getDate toggles the views found above, so it must run after them. Setting the adapter
		// lets getView start the first pending upload.
		mAdapter = new ButtonAdapter(this, getDate());
		photoList.setAdapter(mAdapter);
		 
		photoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				  Log.v("MyListViewBase", "你点击了ListView条目" + arg2);//在LogCat中输出信息
			}
			  
		  });
		 
		// Finishing is refused while an upload runs, so the task never updates an activity that
		// has been finished.
		hotoupload_back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				if (isUPload) {
					Toast.makeText(PhotoUploadQueueActivity.this, "正在上传、请稍候。", 5000).show();
				}else {
					finish();
				}
			}
		});
	}	
	
	@SuppressLint("NewApi")
	private ArrayList<HashMap<String, Object>> getDate(){
		
		ArrayList<HashMap<String, Object>> listItem = new  ArrayList<HashMap<String, Object>>();
	
		if (uploadtype.equals("businessLicence")||uploadtype.equals("leaseAgreement")) {
			Property.listStrings = readListStrings();
			if (!photoupload_businesslicese.equals("")) {
				photoupload_businesslicese_text.setText("营业执照号："+photoupload_businesslicese);
			}
			} else {
				photoupload_businesslicese_text.setVisibility(View.GONE);
		}
		
		List<String> listStrings=Property.listStrings;

		// This first visibility pass uses the raw list size. The pass after the loop uses the
		// filtered row count and overrides it.
		if (listStrings.size()<=0) {
				photo_no.setVisibility(View.VISIBLE);
				upload_sure_btn.setVisibility(View.GONE);
				photoList.setVisibility(View.GONE);
		}else {
				photo_no.setVisibility(View.GONE);
				upload_sure_btn.setVisibility(View.VISIBLE);
				photoList.setVisibility(View.VISIBLE);
			int num_yyzz = 0;		//营业执照条目序号
			int num_mmm = 0;		//租赁合同条目序号
			int num_jycs = 0;		//修改小票名称条目序号

			 for (int j = 0; j < listStrings.size(); j++) {
				 String str = listStrings.get(j);
				 // && binds tighter than ||, so in "all" mode every path is kept without the
				 // file-existence or phone-number checks. Other modes need the file to exist and
				 // the path to contain both uploadtype and phoneNumber.
				 if (fileIsExists(str)&&str.contains(uploadtype) && str.contains(phoneNumber)|| uploadtype.equals("all")) {
					 	
					 	Log.e("j  "+j, "listStrings "+listStrings.get(j));
					 	HashMap<String, Object> map = new HashMap<String, Object>();
					 	String ItemTitle = "", ItemText = "";
					 	// Titles are numbered per group. For example, two kept paths containing
					 	// "businessLicence_scence" become 营业执照1 and 营业执照2 with text 经营场景, and
					 	// pai_jycsType rises to 2.
					 	if (listStrings.get(j).contains("businessLicence")) {
							num_yyzz++;
							ItemTitle = "营业执照"+num_yyzz;
							
							if (listStrings.get(j).contains("businessLicence_businessLicence")) {
								ItemText = "营业执照";
								pai_yyzzType++;
								
							}else if (listStrings.get(j).contains("businessLicence_merchandise")) {
								ItemText = "经营商品";
								pai_jydspType++;
								
								
							}else if (listStrings.get(j).contains("businessLicence_scence")) {
								ItemText = "经营场景";
								pai_jycsType++;
							}
							
						}else if (listStrings.get(j).contains("leaseAgreement")) {
							num_mmm++;
							ItemTitle = "租赁合同"+num_mmm;
							if (listStrings.get(j).contains("leaseAgreement_leaseAgreement")) {
								ItemText = "租赁合同";
								pai_yyzzType1++;
								
							}else if (listStrings.get(j).contains("leaseAgreement_merchandise")) {
								ItemText = "经营商品";
								pai_jydspType1++;
							}else if (listStrings.get(j).contains("leaseAgreement_scence")) {
								ItemText = "经营场景";
								pai_jycsType1++;
							}
						}else if (listStrings.get(j).contains("modifyticke")) {
						
							num_jycs++;
							ItemTitle = "修改小票名称"+num_jycs;
							
					 		// Checks run in order, so "sfz1" wins over "sfz2" and "mm" is tried
					 		// last. A path matching none of them keeps an empty ItemText.
					 		if (listStrings.get(j).contains("sfz1")) {
								ItemText = "身份证正面";
							}else if (listStrings.get(j).contains("sfz2")) {
								ItemText = "身份证反面";
							}else if (listStrings.get(j).contains("yyzz")) {
								ItemText = "营业执照";
							}else if (listStrings.get(j).contains("mm")) {
								ItemText = "门脸";
							}
						}
					 	
					 	// The adapter looks this path up by equality in Property.listStrings to
					 	// find the index of its upload state.
					 	map.put("ItemPhoto", listStrings.get(j));
					 	map.put("ItemTitle", ItemTitle);
					 	map.put("ItemText", ItemText);
					 	listItem.add(map);
				 }
			 }
		} 
		 if (listItem.size()<=0) {
				photo_no.setVisibility(View.VISIBLE);
				upload_sure_btn.setVisibility(View.GONE);
				photoList.setVisibility(View.GONE);
			}else {
				photo_no.setVisibility(View.GONE);
				upload_sure_btn.setVisibility(View.VISIBLE);
				photoList.setVisibility(View.VISIBLE);
		}
		
		// With no final submit in these modes, the confirm button stays hidden even when rows
		// exist.
		if (uploadtype.equals("all")||uploadtype.contains("modifyticke")) {
			upload_sure_btn.setVisibility(View.GONE);
		}
		 
		 getDateSize = listItem.size();
		 return listItem;
		
	}
	
	/**
	 * 判断文件是否存在。
	 * 
	 * @return
	 */
	public static boolean fileIsExists(String data) {
		File f = new File(data);
		return f.exists();
	}
	
	 /*
	  * 显示图片 (ListView)
	  */
	 public Uri showPhoto(String imgPath) { 
		   Uri imageFileUri =null;
		   File path1=null;
		   
		   try {
			   
				   path1 = new File(imgPath);
				   if(!path1.exists()) { 
					   path1.mkdirs(); 
				   }
		   }catch(Exception e) {
			   e.printStackTrace();	   
		   }
		   path1.hashCode(); 
		   imageFileUri = Uri.fromFile(path1);
		   
		   return imageFileUri;
	  }
	 
    /**
     * Decodes the whole file on the calling thread, which is the UI thread from getView, and then
     * crops the centre to a 90×80 thumbnail. If the decode fails, bitmap stays null,
     * extractThumbnail returns null, and getView falls back to the launcher icon.
     */
    public Bitmap showPhotoBitmap(String imgPath) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(imgPath);
            try {
                bitmap = BitmapFactory.decodeStream(fis);
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Toast.makeText(PhotoUploadQueueActivity.this, "由于手机内存不足，未做处理。", 5000).show();
        }
        int newWidth = 90;  
        int newHeight= 80;  
        return ThumbnailUtils.extractThumbnail(bitmap, newWidth, newHeight);
    }	
	
	 
	/*
	 * 上传成功时  添加
	 */
	public void addNumber(String pathsString){
		
		//上传张数在此累加
		if (!countedPaths.add(pathsString)) {
			return;
		}

		if (pathsString.contains("businessLicence_businessLicence")) {
			yyzzType++;
		}else if (pathsString.contains("businessLicence_merchandise")) {
			jydspType++;
		}else if (pathsString.contains("businessLicence_scence")) {
			jycsType++;
		}else if (pathsString.contains("leaseAgreement_leaseAgreement")) {
			yyzzType1++;
		}else if (pathsString.contains("leaseAgreement_merchandise")) {
			jydspType1++;
		}else if (pathsString.contains("leaseAgreement_scence")) {
			jycsType1++;
		}
	}
	
	/*
	 * 确定，进行比较相等
	 */
	public void next(){
		
		if (isUPload) {
			Toast.makeText(PhotoUploadQueueActivity.this, "正在上传、请稍候。", 5000).show();
		}else if (getZhaoPianZhongJianURL().equals("0") || getZhaoPianZhongJianURL().equals("")) {
			Property.printToast(PhotoUploadQueueActivity.this,"由于上传过程出现问题，请全部重新上传照片。", 5000);
		}
		else {
			if (uploadtype.equals("businessLicence")) {
				
				//拍照张数在此比较
				if (pai_yyzzType == 0) {
					Property.printToast(PhotoUploadQueueActivity.this,"请拍摄营业执照", 5000);
				}else if (yyzzType == 0){
					Property.printToast(PhotoUploadQueueActivity.this,"请上传营业执照", 5000);
				}else if (pai_jycsType < 2){
					Property.printToast(PhotoUploadQueueActivity.this,"请拍摄至少2张经营场所", 5000);
				}else if (jycsType < 2){
					Property.printToast(PhotoUploadQueueActivity.this,"请上传至少2张经营场所", 5000);
				}else if (pai_jydspType == 0) {
					Property.printToast(PhotoUploadQueueActivity.this,"请拍摄至少1张经营的商品", 5000);
				}else if (jydspType == 0) {
					Property.printToast(PhotoUploadQueueActivity.this,"请上传至少1张经营的商品", 5000);
				}else {
					
					taskImproveSale();
				}
				
			}else if (uploadtype.equals("leaseAgreement")) {
				
				if (pai_yyzzType1== 0) {
					Property.printToast(PhotoUploadQueueActivity.this,"请拍摄租赁合同", 5000);
				}else if (yyzzType1 == 0){
					Property.printToast(PhotoUploadQueueActivity.this,"请上传租赁合同", 5000);
				}else if (pai_jycsType1 < 2){
					Property.printToast(PhotoUploadQueueActivity.this,"请拍摄至少2张经营场所", 5000);
				}else if (jycsType1 < 2){
					Property.printToast(PhotoUploadQueueActivity.this,"请上传至少2张经营场所", 5000);
				}else if (pai_jydspType1== 0) {
					Property.printToast(PhotoUploadQueueActivity.this,"请拍摄至少1张经营的商品", 5000);
				}else if (jydspType1 == 0) {
					Property.printToast(PhotoUploadQueueActivity.this,"请上传至少1张经营的商品", 5000);
				}else {
					taskImproveSale();
				}
			}
		}

	}
	
	/**
	 * Re-reads the credentials and copies them into Property.userInfo, then fills a 10-slot array:
	 * slots 4–6 are empty strings, 8–9 stay null, and slot 7 is the stored photo URL value.
	 * ImproveSaleRequest.improveSaleRequest turns the array into the request body on the
	 * background thread.
	 */
	public void taskImproveSale(){
		
		SharedPreferences sharedatas = getSharedPreferences("datas",
				MODE_PRIVATE);
		String fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");
		String yonghubianhao = sharedatas.getString("yonghubianhao", "");

		Property.userInfo.setUserForId(yonghubianhao);
		Property.userInfo.setAccessCredentials(fangwenpingzheng);
		Log.d("yonghubianhao", yonghubianhao);
		String group[] = new String[10];

		group[0] = yonghubianhao;
		group[1] = fangwenpingzheng;
		group[2] = YanZhengPaiZhaoLeiXing;
		group[3] = photoupload_businesslicese;
		group[4] = "";
		group[5] = "";
		group[6] = "";
		group[7] = getZhaoPianZhongJianURL();


		taskImproveSale = new PhotoUploadQueueActivity.TaskImproveSale();
		taskImproveSale.execute(group);
	}
	
	/**
	 * doInBackground returns "1" whatever happens. The real outcome is in the initResult field:
	 * [0] is the code, [1] the message, and on success [3] is the submission time.
	 */
	class TaskImproveSale extends AsyncTask<String, Integer, String> {

		String[] initResult;

		@Override
		protected void onPreExecute() {
			Property.Dialog(PhotoUploadQueueActivity.this);
		}

		@Override
		protected String doInBackground(String... data) {

			initResult = CustomerHttpClient.getResObject(23,
					Property.URLSTRING,
					ImproveSaleRequest.improveSaleRequest(data),
					PhotoUploadQueueActivity.this,
					"WPOS_商户_销售提额");
			return "1";

		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
			
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismisses the shared Property.dialog opened in onPreExecute. A null initResult ends
			// here with no message.
			Property.dialog.dismiss();

			if (initResult != null) {
				// On "0000", every list entry containing uploadtype gets state false, and
				// userInfoBean is marked with upload flag "1" and the returned time.
				// TaskQueryAudit then stops re-reading photoFlag from storage. Each registered
				// static screen instance is finished if it is not null, and then this activity
				// finishes.
				if (initResult[0].equals("0000")) {			

					int num = Property.listStrings.size();

					for (int j = num - 1; j >= 0; j--) {
						
						if (Property.listStrings.get(j).toString().contains(uploadtype)) {
							
							System.out.println(num+"    "
									+ Property.listStrings.get(j).toString());
							
							Property.state.put(j, false);
						}
					}
					
					Property.userInfoBean.setUpload_photo_ID_necessary("1");
					Property.userInfoBean.setPhotograph_protocolsubmissiontime(initResult[3]);

					if(SelectSaleTypeActivity.selectSaleTypeActivity!=null){
						SelectSaleTypeActivity.selectSaleTypeActivity.finish();
					}
					if (AmountPhotographActivity.amountPhotographActivity!=null) {
						AmountPhotographActivity.amountPhotographActivity.finish();
					}
					if (LeaseAgreementPhotographActivity.leaseAgreementPhotographActivity!=null) {
						LeaseAgreementPhotographActivity.leaseAgreementPhotographActivity.finish();
					}
					if (SelectPictureActivity.selectPictureActivity!=null) {
						SelectPictureActivity.selectPictureActivity.finish();
					}
					if (BusinessLicenseRegistrationNumberActivity.businessLicenseRegistrationNumberActivity!=null) {
						BusinessLicenseRegistrationNumberActivity.businessLicenseRegistrationNumberActivity.finish();
					}
					finish();

				} else if (initResult[0].equals("0019")) {
					Property.printToast(PhotoUploadQueueActivity.this,
							initResult[1], 5000);
					Intent intent = new Intent(PhotoUploadQueueActivity.this,
							LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.finish();
					}
					finish();

				} else {

					Property.Dialogs(PhotoUploadQueueActivity.this,
							initResult[1]);
				}
			}

		}

		@Override
		protected void onCancelled() {
			// Dismisses the progress dialog, which would otherwise stay open after cancelling.
			Property.dialog.dismiss(); // 关闭ProgressDialog

		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Writes the shared list back with saveListStrings so that readListStrings in getDate sees
		// it next time.
		saveListStrings(Property.listStrings); // 保存照片列表
	}

	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		
		// Swallows the back key while an upload runs, matching the back button handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && isUPload) {
			
			Toast.makeText(this, "正在上传、请稍候。", 5000).show();
			return true;
			
		}
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * Mobile networks whose extra info equals "cmnet" in any letter case give 3; other mobile
	 * networks give 2, including a null extra; Wi-Fi gives 1. No active network, or any other
	 * network type, gives -1, which the upload loop treats as a lost network.
	 */
	public static int getAPNType(Context context) {

		int netType = -1;
		final int CMNET = 3;

		final int CMWAP = 2;

		final int WIFI = 1;

		//NetworkInfo存储了一个网络接口的描述信息
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		if (networkInfo == null) {

			return netType;

		}

		//返回网络接口的类型，类型见整形常量
		int nType = networkInfo.getType();	

		if (nType == ConnectivityManager.TYPE_MOBILE) {

			String APNName = networkInfo.getExtraInfo();

			if (APNName != null && APNName.toLowerCase().equals("cmnet")) {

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
	 * Uploads one photo path. It keeps the row's button, position and progress bar so it can
	 * update that row as the upload progresses.
	 */
	class TaskQueryAudit extends AsyncTask<String, Integer, String[]> {

		String[] initResult;

		Activity activity;
		Button btn;
		String pathsString;
		int position;
		MyProgressBar progressBar;

		/**
		 * Writes the outer activity's fangwenpingzheng and yonghubianhao fields, not fields of the
		 * task.
		 */
		public TaskQueryAudit(Activity activity, Button btn, String paths,
				int position, MyProgressBar progressBar) {
			this.activity = activity;
			this.btn = btn;
			this.pathsString = paths;
			this.position = position;
			this.progressBar = progressBar;
			SharedPreferences sharedatas = PhotoUploadQueueActivity.this.getSharedPreferences("datas",
					MODE_PRIVATE);
			fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");
			yonghubianhao = sharedatas.getString("yonghubianhao", "");

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String[] doInBackground(String... arg0) {
			HttpURLConnection conn = null;
			OutputStream outputSteam = null;
			InputStream is = null;
			try {
				
				SharedPreferences sharedatas = PhotoUploadQueueActivity.this.getSharedPreferences("datas",
						MODE_PRIVATE);
				fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");
				yonghubianhao = sharedatas.getString("yonghubianhao", "");
				Log.d("yonghubianhao", yonghubianhao);
				// Until a final submit has set the flag to "1", each upload reloads photoFlag and
				// the type from the stored values.
				if (!Property.userInfoBean.getUpload_photo_ID_necessary().equals("1")) {
					photoFlag = getZhaoPianZhongJianURL();
					YanZhengPaiZhaoLeiXing = Property.userInfoBean.getYanZhengPaiZhaoLeiXing();
				}
				// A fresh random boundary for each request, so the boundary text is unlikely to
				// appear inside the photo bytes.
				String BOUNDARY = UUID.randomUUID().toString();
				String PREFIX = "--";
				String LINEND = "\r\n";
				String MULTIPART_FROM_DATA = "multipart/form-data";
				String CHARSET = "UTF-8";

				URL uri = new URL(Property.URLSTRING);

				conn = (HttpURLConnection) uri
						.openConnection();
				conn.setReadTimeout(30000);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Connection", "close");
				conn.setRequestProperty("Charsert", "UTF-8");
				conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA
						+ ";boundary=" + BOUNDARY);
				outputSteam = conn.getOutputStream();
				DataOutputStream outStream = new DataOutputStream(outputSteam);

				StringBuilder sbTemp = new StringBuilder();
				
				// Chooses the server photoType from the path keyword. For example, a path
				// containing "leaseAgreement_scence" sends "scence" with type
				// upgrade_improve_address. A path matching nothing sends an empty photoType and
				// leaves YanZhengPaiZhaoLeiXing as it was.
				String photoType = "";
				if (pathsString.contains("businessLicence_businessLicence")) {
					photoType = "businessLicence";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_sale";
				}else if (pathsString.contains("businessLicence_merchandise")) {
					photoType = "merchandise";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_sale";
				}else if (pathsString.contains("businessLicence_scence")) {
					photoType = "scence";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_sale";
				}

				else if (pathsString.contains("leaseAgreement_leaseAgreement")) {
					photoType = "leaseAgreement";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_address";
				}else if (pathsString.contains("leaseAgreement_merchandise")) {
					photoType = "merchandise";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_address";
				}else if (pathsString.contains("leaseAgreement_scence")) {
					photoType = "scence";
					YanZhengPaiZhaoLeiXing = "upgrade_improve_address";
				}

				else if (pathsString.contains("modifyticke")) {
					if (pathsString.contains("sfz1")) {
						photoType = "positive";
					}else if (pathsString.contains("sfz2")) {
						photoType = "nagive";
					}else if (pathsString.contains("yyzz")) {
						photoType = "business";
					}else if (pathsString.contains("mm")) {
						photoType = "scence";
					}
				}
				
				JSONObject json = new JSONObject();
				// photoFlag takes the stored value for this flow only when that value is non-empty
				// and differs from the current one. Example: on a first upload the stored value is
				// empty and photoFlag stays "0". After the server returns X, onPostExecute stores
				// X, so the next upload sends X.
				if (pathsString.contains("modifyticke")) {
					if (getXiaoPiao_ZhaoPianZhongJianURL().equals(photoFlag)) {

					} else {
						if (getXiaoPiao_ZhaoPianZhongJianURL().equals("")) {

						} else {

							photoFlag = getXiaoPiao_ZhaoPianZhongJianURL();
						}

					}
				}else {

					if (getZhaoPianZhongJianURL().equals(photoFlag)) {

					} else {
						if (getZhaoPianZhongJianURL().equals("")) {

						} else {

							photoFlag = getZhaoPianZhongJianURL();
						}

					}
				}

				if (photoFlag.equals("")) {
					photoFlag = "0";
				}
				// Fills userInfo from preferences only when no user id is set yet.
				if (Property.userInfo.getUserForId().equals("")) {
					Property.userInfo.setUserForId(yonghubianhao);
					Property.userInfo.setAccessCredentials(fangwenpingzheng);
				}
				try {
					json.put("@photoType", photoType);
					json.put("@userNo", yonghubianhao);
					// modifyticke uploads omit @uploadType; the other flows send it.
					if (pathsString.contains("modifyticke")) {
						json.put("@photoFlag", photoFlag);
					}else {
						json.put("@photoFlag", photoFlag);
						json.put("@uploadType", YanZhengPaiZhaoLeiXing);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sbTemp.append(PREFIX);
				sbTemp.append(BOUNDARY);
				sbTemp.append(LINEND);
				sbTemp.append("--" + BOUNDARY + "\r\n");
				sbTemp.append("Content-Disposition: form-data; name=\"req\"\r\n");
				sbTemp.append("\r\n");

				// org.json escapes "/" as "\/". Stripping backslashes sends plain paths and also
				// removes any other escape backslashes. encryptData hashes the same stripped text,
				// so the two parts stay consistent.
				sbTemp.append(json.toString().replace("\\", "") + "\r\n");

				sbTemp.append(LINEND);

				System.out.println(sbTemp.toString());
				outStream.write(sbTemp.toString().getBytes());
				outStream.write(LINEND.getBytes());

				StringBuilder sb1 = new StringBuilder();
				sb1.append(PREFIX);
				sb1.append(BOUNDARY);
				sb1.append(LINEND);
				sb1.append("--" + BOUNDARY + "\r\n");
				sb1.append("Content-Disposition: form-data; name=\"encryptData\"\r\n");
				sb1.append("\r\n");
				// The encryptData value is DesEnryption.getMD5 of the stripped JSON followed by
				// Property.md5pass.
				sb1.append(DesEnryption.getMD5(json.toString()
						.replace("\\", "")
						+ Property.md5pass)
						+ "\r\n");
				sb1.append(LINEND);

				System.out.println(sb1.toString());
				outStream.write(sb1.toString().getBytes());
				outStream.write(LINEND.getBytes());

				StringBuilder sb2 = new StringBuilder();
				sb2.append(PREFIX);
				sb2.append(BOUNDARY);
				sb2.append(LINEND);
				sb2.append("--" + BOUNDARY + "\r\n");
				sb2.append("Content-Disposition: form-data; name=\"queryType\"\r\n");
				sb2.append("\r\n");
				// queryType is resetReceipts for modifyticke paths and 新升级码_提额 for every other
				// path.
				if (pathsString.contains("modifyticke")) {
					sb2.append("resetReceipts" + "\r\n");
				}else {
					sb2.append("新升级码_提额" + "\r\n");
				}
				sb2.append(LINEND);

				System.out.println(sb2.toString());
				outStream.write(sb2.toString().getBytes());
				outStream.write(LINEND.getBytes());

				StringBuilder sb3 = new StringBuilder();
				sb3.append(PREFIX);
				sb3.append(BOUNDARY);
				sb3.append(LINEND);
				sb3.append("--" + BOUNDARY + "\r\n");
				sb3.append("Content-Disposition: form-data; name=\"merchantNo\"\r\n");
				sb3.append("\r\n");
				sb3.append("10000010006" + "\r\n");
				sb3.append(LINEND);

				System.out.println(sb3.toString());
				outStream.write(sb3.toString().getBytes());
				outStream.write(LINEND.getBytes());

				StringBuilder sb4 = new StringBuilder();
				sb4.append(PREFIX);
				sb4.append(BOUNDARY);
				sb4.append(LINEND);
				sb4.append("--" + BOUNDARY + "\r\n");
				sb4.append("Content-Disposition: form-data; name=\"userNo\"\r\n");
				sb4.append("\r\n");
				sb4.append(yonghubianhao + "\r\n");
				sb4.append(LINEND);

				System.out.println(sb4.toString());
				outStream.write(sb4.toString().getBytes());
				outStream.write(LINEND.getBytes());

				// This check runs after the text parts are already written. A missing file returns
				// 9999 without sending the photo part or reading a reply, and the finally block
				// closes the streams and disconnects.
				if (!fileIsExists(pathsString)) {
					initResult = new String[7];
					initResult[0] = "9999";
					initResult[1] = "上传照片不存在，请重新拍照";
					return initResult;
				} else {

					StringBuilder sb = new StringBuilder();
					sb.append(PREFIX);
					sb.append(BOUNDARY);
					sb.append(LINEND);
					sb.append("Content-Disposition: form-data; name=\"photo\"; filename=\""
							+ pathsString + "\"" + LINEND);
					sb.append("Content-Type: application/octet-stream; charset="
							+ CHARSET + LINEND);
					sb.append(LINEND);

					System.out.println(sb.toString());
					outStream.write(sb.toString().getBytes());

					is = new FileInputStream(pathsString);
					// For a local file, available() gives the bytes left to read, which is used as
					// the total size for the percentage.
					long total = is.available();
					String totalstr = String.valueOf(total);
					Log.d("文件大小", totalstr);

					byte[] buffer = new byte[5120];
					int len = 0;
					int lens = 0;

					// The network is checked before each chunk, and each chunk waits 100 ms. That
					// caps the rate near 51,200 bytes/s: a 1,048,576-byte photo needs 205 chunks
					// and at least about 20.5 s.
					while ((len = is.read(buffer)) != -1) {
						APNType = getAPNType(activity);

						if (APNType != -1) {
							Thread.sleep(100);
							outStream.write(buffer, 0, len);
							lens += len;
							// The values are sent bytes, total bytes and percent. For example,
							// 10240 of 20480 bytes gives 50. onProgressUpdate uses [2] for the
							// bar's progress and [0] for its length.
							publishProgress(lens, (int) total,
									(int) ((float) lens / total * 100));
						} else {
							// Losing the network mid-file clears isUPload from the background
							// thread and returns 9999, so the row returns to 上传 in onPostExecute.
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

					// The closing delimiter is the boundary with "--" on both sides, followed by
					// CRLF.
					StringBuilder sb5 = new StringBuilder();
					sb5.append(PREFIX);
					sb5.append(BOUNDARY);
					sb5.append(PREFIX);
					sb5.append(LINEND);
					byte[] end_data = sb5.toString().getBytes();
					outStream.write(end_data);
					outStream.flush();

					// Turning off keep-alive on API levels below 8 is a well-known workaround for
					// connection reuse problems in HttpURLConnection on those versions.
					if (Build.VERSION.SDK_INT < 8) {
						System.setProperty("http.keepAlive", "false");
					}

					BufferedReader in = new BufferedReader(
							new InputStreamReader(conn.getInputStream(),
									"UTF-8"), 10 * 1024);

					// Only the first line is parsed. A non-200 status skips parsing and returns
					// the initResult field as it stands.
					if (conn.getResponseCode() == 200) {
						String line = in.readLine();
						Log.d("aaaaaaaaaaaaa", line);
						while (line != null) {
							conn.disconnect();
							// Strips a leading UTF-8 byte order mark, which JSONObject would
							// otherwise reject.
							if (line != null && line.startsWith("\uFEFF")) { // UTF-8 byte order mark
								line = line.substring(1);
							}
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(line);

								// onPostExecute reads [0] as the code, [1] as the message and [2]
								// as the new photoFlag from this array.
								initResult = HttpRequestAndResponse
										.resolveRepose(activity, jsonObject, 21);
								Log.e("line", "initResult " + initResult);
								return initResult;
							} catch (JSONException e) {
								e.printStackTrace();
								throw e;
							} finally {
								outStream.flush();
								outStream.close();
								in.close();
							}
						}
					}
				}
			} catch (Exception e) {
				initResult = new String[7];
				initResult[0] = "9999";
				initResult[1] = "网络连接超时";
				e.printStackTrace();
			} finally {
				try {
					if (is != null) is.close();
					if (outputSteam != null) outputSteam.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (conn != null) conn.disconnect();
			}
			return initResult;
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {

			progressBar.setProgress(progresses[2]);

			btn.setText("上传中");
			photoList.setSelection(position);

			progressBar.setLength(progresses[0]);

			isUPload = true;

			APNType = getAPNType(PhotoUploadQueueActivity.this);

			if (APNType == -1) {
				Log.e("onProgressUpdate", "APNType:" + APNType);
				isUPload = false;
			}

		}

		@Override
		protected void onPostExecute(String[] result) {

			Log.e("onPostExecute", "result " + result.toString());
			if (initResult != null) {
				if (initResult[0].equals("0000")) {

					if (pathsString.contains("modifyticke")) {

						// The chained assignment gives ModifyTickeNameActivity the raw value. The
						// local copy is stripped of backslashes only for the comparison, and the
						// raw value is what gets stored.
						ModifyTickeNameActivity.photoFlag = photoFlag = initResult[2];
						photoFlag = initResult[2].replace("\\", "");
						if (photoFlag.equals(getXiaoPiao_ZhaoPianZhongJianURL())) {

						} else {
							if (photoFlag.equals("0")) {

							} else {

								setXiaoPiao_ZhaoPianZhongJianURL(initResult[2]);
							}

						}
					}else {
						photoFlag = initResult[2];
						if (photoFlag.equals(getZhaoPianZhongJianURL())) {

						} else {
							if (photoFlag.equals("0")) {

							} else {
	
								setZhaoPianZhongJianURL(initResult[2]);
								Property.userInfoBean
								.setZhaoPianZhongJianURL(initResult[2]);
							}
	
						}
					}

					btn.setEnabled(false);

					btn.setText("上传成功");
					isUPload = false;

					// Re-syncs the stored URL with userInfoBean after either branch, including the
					// modifyticke one.
					setZhaoPianZhongJianURL(Property.userInfoBean
							.getZhaoPianZhongJianURL());

					for (int j = 0; j < Property.listStrings.size(); j++) {

						if (Property.listStrings.get(j).equals(pathsString)) {

							Property.state.put(j, true);

						addNumber(pathsString);
						}
					}

					mAdapter.notifyDataSetChanged();

				} else {

					// On failure the row returns to 上传 with an empty bar. No redraw is requested,
					// so nothing restarts until rows are drawn again. isFastDoubleClick(5000)
					// suppresses repeat toasts within that window.
					for (int j = 0; j < Property.listStrings.size(); j++) {

						if (Property.listStrings.get(j).equals(pathsString)) {

							Property.state.put(j, false);
						}
					}

					btn.setEnabled(true);
					btn.setText("上传");
					progressBar.setProgress(0);
					progressBar.setLength(0);
					isUPload = false;

					// 防暴力点击
					if (Property.isFastDoubleClick(5000)) {
						return;
					} else {
						Toast.makeText(PhotoUploadQueueActivity.this,
								initResult[1] + "，请重新上传。", 5000).show();
					}

				}
			}
		}

		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * Renders the rows from getDate and, through getView, starts uploads and restores each row's
	 * uploaded or pending look from Property.state.
	 */
	class ButtonAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<HashMap<String, Object>> data;

		public ButtonAdapter(Context context,
				ArrayList<HashMap<String, Object>> data) {
			mInflater = LayoutInflater.from(context);
			this.data = data;

		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int arg0) {
			return data.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {

			final int currentPosition = position;
			ViewHolder holder = null;
			long totalSize;
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.photouploadqueue_item,
						null);
				holder = new ViewHolder();

				holder.iv = (ImageView) convertView
						.findViewById(R.id.photoupload_image);
				holder.name = (TextView) convertView
						.findViewById(R.id.photoupload_name);
				holder.text = (TextView) convertView
						.findViewById(R.id.photoupload_text);
				holder.btn = (Button) convertView.findViewById(R.id.photoupload_btn);
				holder.myProgressBar = (MyProgressBar) convertView
						.findViewById(R.id.pgsBar);
				convertView.setTag(holder);

			}else {

				holder = (ViewHolder) convertView.getTag();
			}

			/* 设置图片 */
			
			String pathsString = data.get(position).get("ItemPhoto").toString();
			Bitmap bitmap = showPhotoBitmap(pathsString);
			if (bitmap!=null) {
				holder.iv.setImageBitmap(bitmap);
			}else {
				holder.iv.setBackgroundResource(R.drawable.ic_launcher);
			}
			
			holder.name.setText(data.get(position).get("ItemTitle").toString());
			holder.text.setText(data.get(position).get("ItemText").toString());

			File newPath = new File(pathsString);
			// File.length() returns 0 for a missing file, so the bar's total is then 0.
			totalSize = newPath.length();

			holder.myProgressBar.setTotalSize(totalSize);

			for (int j = 0; j < Property.listStrings.size(); j++) {

				if (Property.listStrings.get(j).equals(
						data.get(position).get("ItemPhoto").toString())) {

					// A missing state entry defaults to false, so new rows start as 上传.
					if (Property.state.get(j) == null) {

						Property.state.put(j, false);
					}
					if (!Property.state.get(j)) {

						Property.state.put(j, false);

						holder.btn.setText("上传");
						holder.btn.setEnabled(true);
						holder.myProgressBar.setProgress(0);
						holder.myProgressBar.setLength(0);

					} else if (Property.state.get(j)) {
						Log.e("j " + j, "position " + position);
						holder.btn.setText("上传成功");
						// Redraws call this again for uploaded rows, and countedPaths keeps the
						// counts from growing on each redraw.
						addNumber(Property.listStrings.get(j));
						holder.btn.setEnabled(false);
						holder.myProgressBar.setProgress(100);
						holder.myProgressBar.setLength(new Long(totalSize)
								.intValue());
					}

				}
			}
			
			// Rows whose path contains uploadtype start automatically. Example: three pending
			// businessLicence rows with isUPload false. The first row drawn starts its task and
			// sets isUPload, and the others show 等待中 disabled. After a success, the redraw resets
			// pending rows to 上传 and the first one drawn starts.
			if (pathsString.contains(uploadtype)) {
				if (holder.btn.getText().toString().trim().equals("上传") && APNType != -1 && !isUPload) {
					pathsString = data.get(position).get("ItemPhoto").toString();
					holder.btn.setText("等待中");
					holder.btn.setEnabled(false);
					isUPload = true;
					taskQueryAudit = new TaskQueryAudit(
							PhotoUploadQueueActivity.this,
							holder.btn, pathsString, position,
							holder.myProgressBar);
					taskQueryAudit.execute(pathsString);
				}else if (holder.btn.getText().toString().trim().equals("上传") && APNType != -1) {
					holder.btn.setText("等待中");
					holder.btn.setEnabled(false);
				}
			}
			// A final copy so the anonymous listener can use the holder; currentPosition is final
			// for the same reason.
			final ViewHolder holder1 = holder;
			// The listener is set again on every call, so a recycled view always uploads the path
			// of the row it shows now.
			holder.btn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Log.e("v "+v.getId(), "btn"+holder1.btn);
						if (isUPload) {
							Toast.makeText(PhotoUploadQueueActivity.this, "正在上传、请稍候。", 5000).show();
						}else {
							String pathsString = data.get(currentPosition).get("ItemPhoto").toString();
							holder1.btn.setText("等待中");
							holder1.btn.setEnabled(false);
							isUPload = true;

							taskQueryAudit = new TaskQueryAudit(
									PhotoUploadQueueActivity.this,
									holder1.btn, pathsString, currentPosition,
									holder1.myProgressBar);
							

							taskQueryAudit.execute(pathsString);
						}
				}
			});

			

			return convertView;
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

	}

	/**
	 * Caches a row's child views in the convertView tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView iv = null;

		TextView name = null;
		
		TextView text = null;

		Button btn = null;
		
		MyProgressBar myProgressBar = null;
	}
	
	
}
