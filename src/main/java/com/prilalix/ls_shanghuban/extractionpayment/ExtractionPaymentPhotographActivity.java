/*
 * Lets the user take a photo with the system camera, preview the shot and upload it as a Base64
 * string together with stored credentials. init builds the album directory from external storage
 * and the saved phone number. goPhoto checks free memory and asks the camera to write c.jpg there,
 * and onActivityResult checks that file and shows a thumbnail. next encodes c.jpg and starts
 * TaskDetailInquiry, whose onPostExecute branches on the first response field to open the detail
 * screen, return to login or show the message. init must run before any click, since every photo
 * path depends on PHOTO_DIR.
 */
package com.prilalix.ls_shanghuban.extractionpayment;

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
import android.view.LayoutInflater;
import android.view.View;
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
import com.prilalix.qdpayplugin.tools.PublicImageChange;
import com.prilalix.ls_shanghuban.tools.SaveContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ExtractionPaymentPhotographActivity extends BaseActivity implements View.OnClickListener{
	
	
	public Dialog dlg;
	
	public final int SYSPHOTOH=0;//对应系统照相
	public final int PHOTOHRAPH=1;//自拍
	
    /**
     * PHOTO_DIR is null until init runs, and every path built from it in goPhoto, next,
     * onActivityResult and delPhotoFile assumes init has already run.
     */
    String PHOTO_DIR;//自拍存放目录
    /**
     * Holds the path of the last capture request; the preview click uses it to decide whether a
     * photo exists, and onActivityResult resets it to the fixed c.jpg path.
     */
    String photoFileName;
    File photo_dir;
    
    ImageView improveline_img2L,improveline_img2,improveline_img2R;//最左的影响背景图片按钮  第二美工影响按钮（没有中标志的背景图片） 最右的美工影响按钮（有中标志的背景图片）
    ImageView improveline_img2R_preview,improveline_img2R_remake;//拍摄图片预览按钮 重新拍摄按钮
	LinearLayout improveline_btn1_re1,improveline_btn2_re2;//包裹第一个按钮的：改布局包裹着拍摄图片文本  第二个按钮的：该布局包裹着拍摄图片文本
	
	TextView textview1;//影像文本字体
	Button improveline_btn3;//下一步操作的按钮
	Button photograph_back;//返回按钮
	
	String [] resultGroup;//调取接口的返回数据  数组对象
	/**
	 * Set to 2 before each capture, saved to the "data" preferences in goPhoto and read back in
	 * onActivityResult, which resets it to 0 once a photo is found.
	 */
	int phoneType = 0;//手机类型
	int type = 0;//判断从哪里来
	int onclickType = 0;//点击状态
	
	private TaskDetailInquiry taskDetailInquiry ;
	/**
	 * Static handle to the most recently initialised instance, assigned in init.
	 */
	public static ExtractionPaymentPhotographActivity photographActivity;
	public static String packageName;
	
	private static final int RESULT_CAPTURE_IMAGE = 1;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photograph);
		
	    packageName = getApplication().getPackageName();
		
		setButton();
		init();
	}
	
	/**
     * 初始化查询图片操作界面按钮
     */
    public void setButton(){
      	photograph_back = (Button) findViewById(R.id.photograph_back);
      	improveline_btn1_re1 = (LinearLayout) findViewById(R.id.improveline_btn1_re1);
      	improveline_btn2_re2 = (LinearLayout) findViewById(R.id.improveline_btn2_re2);
      	improveline_img2R_preview = (ImageButton) findViewById(R.id.improveline_img2R_preview);
      	improveline_img2R_remake = (ImageButton) findViewById(R.id.improveline_img2R_remake);
      	
      	improveline_img2L = (ImageView) findViewById(R.id.improveline_img2L);
      	improveline_img2 = (ImageView) findViewById(R.id.improveline_img2);
        improveline_img2R = (ImageView) findViewById(R.id.improveline_img2R);
        improveline_btn3 = (Button) findViewById(R.id.improveline_btn3);

        //button点击事件的初始化
        photograph_back.setOnClickListener(this);
        improveline_img2L.setOnClickListener(this);
        improveline_btn2_re2.setOnClickListener(this);
        improveline_img2R_remake.setOnClickListener(this);
        improveline_img2R_preview.setOnClickListener(this);
        improveline_btn3.setOnClickListener(this);
        improveline_img2.setOnClickListener(this);
        
        // At start only the plain camera image is shown: the first button's wrapper is removed
        // from the layout with GONE and the back button is forced visible.
        improveline_img2.setVisibility(View.VISIBLE);//第二美工影响按钮（没有中标志的背景图片）
        improveline_btn1_re1.setVisibility(View.GONE);
        photograph_back.setVisibility(View.VISIBLE);
    }

    /** 初始化相框保存的路径等信息
     * 用于初始化所有参数及路径，可生成照片保存路径
     * */
    public void init(){
    	photographActivity = ExtractionPaymentPhotographActivity.this;
    	 
        intent = getIntent();
        type = intent.getIntExtra("type", 0);
        // resultGroup is not read on this screen; after a "0000" response it is forwarded
        // unchanged to ExtractionPaymentDetailActivity.
        resultGroup = intent.getStringArrayExtra("initResult");
        
        SharedPreferences sharePreferences = getSharedPreferences("datas",
                0);
        // The phone number from the "datas" preferences updates Property.userInfo only when it is
        // non-empty. It is always appended to the album path with no separator, so "123" gives
        // ".../DCIM/Camera123" and an empty number gives ".../DCIM/Camera".
        String phoneNumber = sharePreferences.getString("phoneNumber", "");
        if (!phoneNumber.equals("")) {
            Property.userInfo.setPhoneNumber(phoneNumber);
        }
    	PHOTO_DIR = Environment.getExternalStorageDirectory()+"/DCIM/Camera"+phoneNumber;
        try{   
          // An existing directory is left as it is; mkdirs also creates any missing parent
          // folders.
          File photoDir = new File(PHOTO_DIR);
          if(!photoDir.exists()){
              photoDir.mkdirs();
          }
        }catch(Exception e1){
        	e1.printStackTrace();
        	Property.printToast(this, "创建相册目录失败，请确定您的SD卡是否存在。",5000);
        }
    }
    
    /**
     * 照相按钮点击事件
     */
    public void onClick(View v) {
    	
        switch (v.getId()) {
        //打开系统相机,拍摄
        case R.id.improveline_img2:
        	phoneType = 2;
       		goPhoto("c");
	        break;
        case R.id.improveline_img2L:
        	phoneType = 2;
       		goPhoto("c");
	        break;
        case R.id.improveline_img2R_remake:
        	phoneType = 2;
        	goPhoto("c");
	     	break;
	    //回上一页
        case R.id.photograph_back:
        	finish();
	        break;
        //确认按钮  	
	    case R.id.improveline_btn3:
		    next();
		    break;
	    case R.id.improveline_img2R_preview:
	    	// Preview needs both a capture path and an existing file; otherwise it prompts for a
	    	// photo and returns before any dialog is built.
	    	if(photoFileName == null || !fileIsExists(photoFileName)){
				 Property.printToast(this, "请拍摄二代身份证", 5000);
				 onclickType = 1;
				 return;
			 }
	    	showShiliDialog(photoFileName);
			break;
	    	
        }
    }
    
    /**
     * 向服务器提交用户编号、访问凭证和拍摄照片的Base64字符串
     * 在此开启异步线程,向服务器提交
     *
     **/
    public  void next(){
    		
    		//第一步判断照片是否已存在
    		String photoFileName = PHOTO_DIR + "/" + "c.jpg";
    	
    		//如果照片不存在
    		if(!fileIsExists(photoFileName)){
    	   		Property.printToast(this, "请先拍摄真实头像再进行操作", 5000);
    	   		return;
    	   	}	
    		
 	   		SaveContent sa = new SaveContent();
 	    	sa.getContent(this);
 	    	//这一步是得到图片的位图
 	    	Bitmap b = CPicture(photoFileName);
 	    	//这一步将图片的位图转化为二进制流
 	    	byte[] by = Property.Bitmap2Bytes(b);
 	    	//将二进制图片转化为Base64位的二进制流
 	    	String photoFileBase64String = Property.removeEnter(Base64Coder.encodeLines(by));
     	SharedPreferences sharedatas = getSharedPreferences("datas", MODE_PRIVATE);
         String fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");
         String yonghubianhao = sharedatas.getString("yonghubianhao", "");
         // Credentials come from the "datas" preferences, not the "data" file used for phoneType.
         // They are copied to Property.userInfo before the request and sent as its first two
         // entries.
         Property.userInfo.setUserForId(yonghubianhao);
         Property.userInfo.setAccessCredentials(fangwenpingzheng);
         //存储用户登陆用户账户和访问凭证和拍摄照片的base64字符串成字符串数组用于调用请求数据的方法的参数传递  
         String [] group = new String[5];
         group[0] = yonghubianhao;
         group[1] = fangwenpingzheng;
         group[2] = photoFileBase64String;
         taskDetailInquiry = new TaskDetailInquiry();
         // The task runs asynchronously, so next returns at once and the outcome is handled in
         // TaskDetailInquiry.onPostExecute on the UI thread.
         taskDetailInquiry.execute(group);
    }
    
    /**
     * 启动系统相机拍摄照片，照片保存在PHOTO_DIR下
     * @param baseName 照片文件名（不含扩展名）
     */
    public void goPhoto(String baseName){
    	
    	SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
    	SharedPreferences.Editor sharedata = share.edit();
    	// Persisted so that onActivityResult can read it back from the same "data" file, even if
    	// this activity is recreated while the camera runs.
    	sharedata.putInt("phoneType", phoneType);
    	sharedata.commit();
        Log.d("44444444444444444", String.valueOf(phoneType));
        
        // The file name comes from baseName, but onActivityResult and next look only for c.jpg;
        // every caller in onClick passes "c".
        photoFileName =  PHOTO_DIR + "/" + baseName + ".jpg";
		// getAvailMemory measures free RAM, not storage, as text such as "1,5 GB". Commas become
		// dots and the last two characters pick the unit, so "1.5 GB" becomes 1500 and "45 MB"
		// becomes 45, which is below 50 and blocks the camera. parseDouble tolerates the space
		// left before the unit.
		String availMemory=getAvailMemory().replace(',', '.');
	    double availMemory1;
		if(availMemory.substring((availMemory.length()-2),availMemory.length()).equals("GB")){
	    	availMemory1=(Double.parseDouble(availMemory.substring(0, (availMemory.length()-2))))*1000;
	    	Log.e("如果是GB", "如果是GB"+availMemory1);
	    }else{
	    	availMemory1=Double.parseDouble(availMemory.substring(0, (availMemory.length()-2)));
	    	Log.e("如果不是GB", "如果不是GB"+availMemory1);
	    }
		
		if(availMemory1<50){
			Property.printToast(this, "手机内存不足，无法拍摄更多照片，请更换手机拍摄照片", 5000);
		}else{
	        // EXTRA_OUTPUT makes the camera write the full image to photoFileName instead of
	        // returning it in the result Intent, which is why onActivityResult checks the file
	        // rather than data.
	        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        /*下面这句指定调用相机拍照后的照片存储的路径*/
	        File out = new File(photoFileName);
	        Uri uri = Uri.fromFile(out);
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
	        startActivityForResult(intent, 0);
		}
    }
  
    /**
     * 对拍摄的结果进行响应
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
		super.onActivityResult(requestCode, resultCode, data);
		//resultCode 返回照相状态  -1 正常
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){ 
			Property.printToast(this, "检测到SD卡不可用",5000);
			onclickType = 1;
		}else{
			if(resultCode == RESULT_OK ) 
			{
					photoFileName = PHOTO_DIR + "/" + "c.jpg";
					SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
			    	// Reads back the value goPhoto stored, defaulting to 1 if the key is missing.
			    	phoneType = share.getInt("phoneType", 1);
		         	//照片不存在
					if(!fileIsExists(photoFileName))
					{	
						Property.printToast(this, "请拍摄真实头像", 5000);
						onclickType = 1;
					}			
					else
					{
						 // The thumbnail goes into the left image, and the right image switches to
						 // the ok drawable to mark that a photo is ready.
						 showPhoto(photoFileName,improveline_img2L);
                         improveline_img2R.setBackgroundResource(R.drawable.improveline_ok); 
                         phoneType = 0;
					}				
			}
			else
			{
				Property.printToast(this, "请重新拍照",5000);
			}
		}
    }
    
    /**
     * 显示拍摄照片，加载照片
     * @param imgPath
     * @param imageView
     */
    public void showPhoto(String imgPath,ImageView imageView){
    // The full bitmap is decoded only to build a 90x80 thumbnail and is recycled right after. An
    // OutOfMemoryError is caught separately, so an oversized image shows a toast instead of ending
    // the app. The stream is closed again in finally through Tools.closeQuietly.
    FileInputStream fis = null;
    try{
	  //这一步是判断图片是否需要修改倾角
	  Log.e("showPhotoAndThread","showPhoto"+imgPath);
	  new PublicImageChange(imgPath);
	  fis = new FileInputStream(imgPath);
	  Bitmap b = BitmapFactory.decodeStream(fis);
	  imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(b, 90, 80));
	  if(b != null && !b.isRecycled()){    
	      b.recycle();	   
	  }
	  if(fis!=null) fis.close();  
    }catch(Exception e1){
    	e1.printStackTrace();
    }catch(OutOfMemoryError e1){
    	e1.printStackTrace();
    	Property.printToast(this, "由于手机内存不足，未做处理", 5000);
    }finally{
    	Tools.closeQuietly(fis);
    }
	  
    }
    
    /**
     * 判断文件是否存在
     *
     */ 
    public boolean fileIsExists(String data){
    	File f = new File(data);
    	return f.exists();
    }
    
    /**
     * 删除文件
     *
     */
    public void delFile(String path){
    	File delFile = new File(path);
    	if(delFile.exists()){
    		delFile.delete();
    	}
    }
    
    /**
     * 删除照片
     *
     */
    public void delPhotoFile(){
        	
    	// Removes a.jpg, b.jpg and c.jpg from PHOTO_DIR, skipping any that are absent. It runs
    	// only after a "0000" response, so when any other response comes back c.jpg stays for
    	// another attempt.
    	String photoFileNameA = PHOTO_DIR + "/" + "a.jpg";
    	String photoFileName = PHOTO_DIR + "/" + "b.jpg";
    	if(fileIsExists(photoFileNameA)){
    		delFile(photoFileNameA);
    	}	
    	if(fileIsExists(photoFileName)){
    		delFile(photoFileName);
    	}
    	String photoFileNameC = PHOTO_DIR + "/" + "c.jpg";
    	if(fileIsExists(photoFileNameC)){
    		delFile(photoFileNameC);
    	}
    }
    
    /**
     * 计算和转化为位图对象的方法
     */
    public Bitmap CPicture(String photoName){
   
    	// Returns null when the file cannot be opened or decoded; the stream is closed through
    	// Tools.closeQuietly in finally on every path.
    	Bitmap b = null;
    	
    	FileInputStream fis1 = null;
    	try{
        	fis1 = new FileInputStream(photoName);
			b = BitmapFactory.decodeStream(fis1);
        }catch(FileNotFoundException e){
        	e.printStackTrace();
        }finally{
        	Tools.closeQuietly(fis1);
        }
          	
    	return b;
    }

	private String getAvailMemory() {
	    ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
	    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    am.getMemoryInfo(mi);
	    // Formats the free RAM reported by ActivityManager with Formatter.formatFileSize,
	    // producing the text that goPhoto parses.
	    return Formatter.formatFileSize(getBaseContext(), mi.availMem);
	 }
	 
	//当点击确认按钮向服务器提交提现任务自拍照
	class TaskDetailInquiry extends AsyncTask<String,Integer,String>{
		
		/**
		 * Written on the background thread and read in onPostExecute. If getResObject yields null,
		 * onPostExecute only dismisses the progress dialog.
		 */
		String[] initResult = null;
    	
    	@Override
		protected void onPreExecute() {
    		//显示提示进度框
    		Property.Dialog(ExtractionPaymentPhotographActivity.this);
		}
		@Override
		protected String doInBackground(String... params) {
			//请求信息打包
			initResult = CustomerHttpClient.getResObject(3,Property.URLSTRING,
					WithdrawalSincePhotoRequest.withdrawalSincePhotoRequest(params),
					ExtractionPaymentPhotographActivity.this,
					"提现任务_自拍照");
		   // The returned string is ignored; onPostExecute works only from initResult.
		   return "1";
		}
		@Override
		protected void onProgressUpdate(Integer... progresses) {
			}
		
		@Override
		protected void onPostExecute(String result) {
			//关闭提示进度框
			Property.dialog.dismiss();
			if(initResult!=null){
				//请求成功
				if(initResult[0].equals("0000")){
					onclickType = 0;
					//删除拍摄照片
					delPhotoFile();	
					intent = new Intent(ExtractionPaymentPhotographActivity.this,ExtractionPaymentDetailActivity.class);
					intent.putExtra("type",0);
					
					intent.putExtra("initResult", resultGroup);
					startActivity(intent);
					finish();
				}else if(initResult[0].equals("0019")){
					Property.printToast(ExtractionPaymentPhotographActivity.this, initResult[1],5000);
					intent = new Intent(ExtractionPaymentPhotographActivity.this,LoginActivity.class);
					startActivity(intent);
					if(MainActivity.mainActivity != null){
						MainActivity.mainActivity.finish();//关闭主页面
					}
					finish();
				}else{
					// Any other code shows initResult[1] in a dialog and leaves this screen open.
					Property.Dialogs(ExtractionPaymentPhotographActivity.this,initResult[1]);	
					onclickType = 0;
				}
			}
		
		}
		@Override
		protected void onCancelled() {
			//隐藏提示进度圈标志
			Property.dialog.dismiss();
		}
	}
	
	/**
     * 显示示例图
     * @param imgPath
     */
    public void showShiliDialog(String imgPath){
    	   LayoutInflater inflater1 = getLayoutInflater();
           View v1 = inflater1.inflate(R.layout.yulan_alert_dialogs, null);
           ImageView linearLayout1 = (ImageView)v1.findViewById(R.id.linearLayout1);
           linearLayout1.setScaleType(ImageView.ScaleType.FIT_CENTER);
           
            try {
            	FileInputStream fis = new FileInputStream(imgPath);
				Bitmap b = BitmapFactory.decodeStream(fis);
                int bw = b.getWidth();
				int bh = b.getHeight();
				// If the photo is wider than it is tall, the screen width and height are swapped
				// so the preview keeps landscape proportions; a 4000x3000 photo on a 1080x1920
				// screen gives a 1920x1080 thumbnail.
				boolean isRotate = false;
				if(bw > bh ){
				isRotate = true;
				}
				int sw = Property.screenWidth;
				int sh = Property.screenHeight;
				if(isRotate){
				sw = Property.screenHeight;
				sh = Property.screenWidth;
				}
				// extractThumbnail scales and center-crops to the target size, and the full bitmap
				// is then recycled to free its memory.
				linearLayout1.setImageBitmap(ThumbnailUtils.extractThumbnail(b, sw, sh));
				if(b != null && !b.isRecycled()){    
				      b.recycle();	   
				}
    			 if(fis!=null) fis.close(); 
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
            
            final Dialog dialog = new Dialog(this,R.style.dialog);
                
            dialog.setContentView(v1);
            
            // Once shown, the dialog closes on back, on a touch outside it, or on a tap on the
            // inflated view itself.
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            
            //再次点击即可取消
            v1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});
                
    }
}
