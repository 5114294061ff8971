/*
 * Collects three photos from the system camera, checks that each exists, shrinks them,
 * Base64-encodes them and uploads them with two values from the "group" extra. A row tap calls
 * goPhoto and sets phoneType, and onActivityResult later uses phoneType to check the matching file
 * and update its row. The submit button validates the files and starts TaskDetailInquiry, which
 * shows the shared QDView progress dialog, posts the request and, on "0000", pushes the confirm
 * view onto AddPpaymentCardView's navigation controller. The photos live at fixed names in a
 * public folder and are deleted when the activity finishes.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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

import com.prilalix.qdpayplugin.net.newnet.CustomerHttpClient;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.encryption.Base64Coder;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.tools.DialogButton;
import com.prilalix.qdpayplugin.tools.DialogWapper;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AddPaymentCardCameraView extends Activity implements OnClickListener {
    private Button nav_btn_back;
    Button improveline_btn1,improveline_btn2,improveline_btn3,improveline_btn4;
    RelativeLayout improveline_btn1_re1,improveline_btn2_re2,improveline_btn2_re3;
    ImageView improveline_img1L,improveline_img1R,improveline_img2L,improveline_img2R,improveline_img3L,improveline_img4R;
    TextView improveline_text11,improveline_text22,improveline_text4;
    Intent intent;
    TaskDetailInquiry taskDetailInquiry;
    /**
     * Static because the static showProgressDialogAuto also resolves resources with it; every
     * QDPAYR lookup needs it, so onCreate must set it before any view or dialog is built.
     */
    public static String packageName;
    /**
     * Holds the most recently built dialog; the button listeners dismiss through this field, so a
     * second showDialog call replaces what they close.
     */
    public Dialog dlg;
    /**
     * Which photo the pending camera result belongs to: 1 for a.jpg, 2 for b.jpg, 3 for c.jpg, 0
     * once the result is accepted. onActivityResult treats any value other than 1 or 3, including
     * 0, as b.jpg.
     */
    int phoneType=0;
    String PHOTO_DIR="";// 建立图片存储路径
    String  photoFileName="";// 照片的命名


    public final int SYSPHOTOH = 0;//调取系统摄像头
    /**
     * Comes from the "group" intent extra; submission reads indices 0 and 1 and the whole array
     * goes to the confirm view, so it needs at least two elements.
     */
    String[] Group = null;
    /**
     * Becomes true only after a "0000" reply; the positive dialog button reads it to decide
     * whether to move on to the confirm view.
     */
    boolean isNext=false;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        packageName = this.getApplication().getPackageName();

        setContentView(QDPAYR.layout.getId(packageName, "addpaymentcardcamera"));
        // Every photo path in this class is built from this folder plus a fixed one-letter name,
        // so a retake overwrites the previous photo.
        PHOTO_DIR = Environment.getExternalStorageDirectory() +"/DCIM/Camera";

        setButton();
        init();
    }
    /**
     * Looks each view up by resource name; only the three photo rows, improveline_btn3 and the
     * back button get this activity as their click listener.
     */
    public void setButton(){
        nav_btn_back=(Button)findViewById(QDPAYR.id.getId(packageName, "nav_btn_back"));
        improveline_btn1_re1=(RelativeLayout)findViewById(QDPAYR.id.getId(packageName, "improveline_btn1_re1"));
        improveline_btn2_re2=(RelativeLayout)findViewById(QDPAYR.id.getId(packageName, "improveline_btn2_re2"));
        improveline_btn2_re3=(RelativeLayout)findViewById(QDPAYR.id.getId(packageName, "improveline_btn2_re3"));
        improveline_btn1=(Button)findViewById(QDPAYR.id.getId(packageName, "improveline_btn1"));
        improveline_btn2=(Button)findViewById(QDPAYR.id.getId(packageName, "improveline_btn2"));
        improveline_btn3=(Button)findViewById(QDPAYR.id.getId(packageName, "improveline_btn3"));
        improveline_btn4=(Button)findViewById(QDPAYR.id.getId(packageName, "improveline_btn4"));

        improveline_img1L=(ImageView)findViewById(QDPAYR.id.getId(packageName, "improveline_img1L"));
        improveline_img2L=(ImageView)findViewById(QDPAYR.id.getId(packageName, "improveline_img2L"));
        improveline_img3L=(ImageView)findViewById(QDPAYR.id.getId(packageName, "improveline_img3L"));
        improveline_img1R=(ImageView)findViewById(QDPAYR.id.getId(packageName, "improveline_img1R"));
        improveline_img2R=(ImageView)findViewById(QDPAYR.id.getId(packageName, "improveline_img2R"));
        improveline_img4R=(ImageView)findViewById(QDPAYR.id.getId(packageName, "improveline_img4R"));

        improveline_text11=(TextView)findViewById(QDPAYR.id.getId(packageName, "improveline_text11"));
        improveline_text22=(TextView)findViewById(QDPAYR.id.getId(packageName, "improveline_text22"));
        improveline_text4=(TextView)findViewById(QDPAYR.id.getId(packageName, "improveline_text4"));

        improveline_btn1_re1.setOnClickListener(this);
        improveline_btn2_re2.setOnClickListener(this);
        improveline_btn2_re3.setOnClickListener(this);
        improveline_btn3.setOnClickListener(this);
        nav_btn_back.setOnClickListener(this);

    }
    /**
     * getStringArrayExtra returns null when the extra is absent, and Group stays null in that
     * case.
     */
    public void init(){
        intent=this.getIntent();
        Group=intent.getStringArrayExtra("group");


    }




    @Override
    public void onClick(View v) {
        if(v.getId()==QDPAYR.id.getId(packageName, "improveline_btn3")){
            // Resetting the flag keeps the OK button of a validation dialog from navigating away.
            isNext=false;

            String savePhotoName1=PHOTO_DIR+"/"+"a.jpg";//以身份证正面命名
            String savePhotoName2=PHOTO_DIR+"/"+"b.jpg";//以真实头像命名
            String savePhotoName3=PHOTO_DIR+"/"+"c.jpg";//以付款卡命名

            // Files are checked in the order a, b, c, and only the first missing one is reported.
            // For example, with a.jpg and c.jpg present but b.jpg missing, only img2R is marked
            // and the b.jpg prompt appears. The upload starts only when all three exist.
            if(!fileIsExists(savePhotoName1))
            {
                improveline_img1R.setBackgroundResource(QDPAYR.drawable.getId(packageName,"improveline_no" ));
                showDialog(this, "提示", "请先拍摄付款卡持卡人手持付款卡正面后再进行操作", 0,new DialogButton(getResources().getString(QDPAYR.string.getId(packageName, "ok")), null) ,null ,null ,null, 0);
            }else if(!fileIsExists(savePhotoName2))
            {
                improveline_img2R.setBackgroundResource(QDPAYR.drawable.getId(packageName,"improveline_no" ));
                showDialog(this, "提示", "请先拍摄二代身份证（正面）后再进行操作", 0,new DialogButton(getResources().getString(QDPAYR.string.getId(packageName, "ok")), null) ,null ,null ,null, 0);
            }else if(!fileIsExists(savePhotoName3))
            {
                showDialog(this, "提示", "请先拍摄付款卡正面后再进行操作", 0,new DialogButton(getResources().getString(QDPAYR.string.getId(packageName, "ok")), null) ,null ,null ,null, 0);
            }
            else {
                // CPicture also rewrites each file on disk through onPictureTaken before returning
                // a 300x300 bitmap for Bitmap2Bytes.
                byte[] fulbyte1=Property.Bitmap2Bytes(CPicture(savePhotoName1));
                byte[] fulbyte2=Property.Bitmap2Bytes(CPicture(savePhotoName2));
                byte[] fulbyte3=Property.Bitmap2Bytes(CPicture(savePhotoName3));
                // Positional arguments for AmountRequest.amountRequest, so a slot's index is its
                // meaning. Slots 8, 9 and 10 take the images in the order c, a, b, not in file
                // order.
                final String [] paramStrings=new String[22];
                paramStrings[0]=Constants.UserForID;
                paramStrings[1]=Constants.AccessCredentials;
                paramStrings[2]="agreement_account";
                paramStrings[3]=Group[0];
                paramStrings[4]=Group[1];
                paramStrings[5]="";
                paramStrings[6]="";
                paramStrings[7]="";
                paramStrings[8]=Property.removeEnter(Base64Coder.encodeLines(fulbyte3));//付款卡正面

                paramStrings[9]=Property.removeEnter(Base64Coder.encodeLines(fulbyte1));//身份证正面
                paramStrings[10]=Property.removeEnter(Base64Coder.encodeLines(fulbyte2));//真实头像


                paramStrings[11]="";
                paramStrings[12]="";
                paramStrings[13]="";

                paramStrings[14]="";
                paramStrings[15]="";
                paramStrings[16]="";
                paramStrings[17]="";
                paramStrings[18]="";
                paramStrings[19]="";
                paramStrings[20]="";
                // A fresh task is built for each submit because an AsyncTask instance can be
                // executed only once.
                taskDetailInquiry=new TaskDetailInquiry();
                taskDetailInquiry.execute(paramStrings);

            }

        }else if(v.getId()==QDPAYR.id.getId(packageName, "improveline_btn1_re1")){//身份证正面照片
            // startActivityForResult returns at once, so setting phoneType just after goPhoto is
            // still done before the result arrives.
            goPhoto("a");//以身份证正面命名
            phoneType=1;

        }else if(v.getId()==QDPAYR.id.getId(packageName, "improveline_btn2_re2")){//真实头像
            goPhoto("b");

            phoneType=2;
        }else if(v.getId()==QDPAYR.id.getId(packageName, "improveline_btn2_re3")){//付款卡正面
            goPhoto("c");

            phoneType=3;
        }else if(v.getId()==QDPAYR.id.getId(packageName, "nav_btn_back")){
            // finish leads to onDestroy with isFinishing true, which deletes any photos taken so
            // far.
            finish();
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 重写屏蔽键

        boolean bl = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回

            finish();
        } else {

            bl = super.onKeyDown(keyCode, event);
        }

        return bl;

    }
    //调用系统摄像头
    public void goPhoto(String FileName)
    {
        photoFileName="/"+FileName+".jpg";
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);                    //调用系统摄像头
        File file = new File(PHOTO_DIR, photoFileName);// 存放照片的文件
        Uri takepathuri = Uri.fromFile(file);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, takepathuri);// 照相获取图片

        startActivityForResult(camera, SYSPHOTOH);
    }
    //离开本页时删除照片：未提交成功的身份证、头像和付款卡照片不留在公共目录里
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is only being recreated, for example on rotation,
        // so the photos survive that case.
        if (isFinishing()) {
            delPhotoFile();
        }
    }
    //默认系统摄像头返回执行的方法

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            showDialog(this, "提示", "检测到SD卡不可用", 0,new DialogButton(getResources().getString(QDPAYR.string.getId(packageName, "ok")), null) ,null ,null ,null, 0);
            return;
        }

        // When the camera is cancelled nothing changes, and phoneType keeps its value.
        if (resultCode == Activity.RESULT_OK) {
            String savePhotoName1=PHOTO_DIR+"/"+"a.jpg";//以身份证正面命名
            String savePhotoName2=PHOTO_DIR+"/"+"b.jpg";//以真实头像命名
            String savePhotoName3=PHOTO_DIR+"/"+"c.jpg";//以付款卡命名
            if(phoneType==1)
            {

                if(!fileIsExists(savePhotoName1))
                {
                    showDialog(this, "提示", "请拍摄二代身份证", 0,new DialogButton(getResources().getString(QDPAYR.string.getId(packageName, "ok")), null) ,null ,null ,null, 0);
                }else{
                    improveline_text11.setVisibility(View.GONE);
                    improveline_img1R.setBackgroundResource(QDPAYR.drawable.getId(packageName, "improveline_ok"));
                    // phoneType is reset only once the file is confirmed, so a failed capture can
                    // be retried for the same row.
                    phoneType=0;
                }
            }else if(phoneType==3)
            {

                if(!fileIsExists(savePhotoName3))
                {
                    showDialog(this, "提示", "请拍摄付款卡", 0,new DialogButton(getResources().getString(QDPAYR.string.getId(packageName, "ok")), null) ,null ,null ,null, 0);
                }else{
                    improveline_text4.setVisibility(View.GONE);
                    improveline_img4R.setBackgroundResource(QDPAYR.drawable.getId(packageName, "improveline_ok"));
                    phoneType=0;
                }
            }
            else{
                if(!fileIsExists(savePhotoName2))
                {
                    showDialog(this, "提示", "请拍摄真实头像", 0,new DialogButton(getResources().getString(QDPAYR.string.getId(packageName, "ok")), null) ,null ,null ,null, 0);
                }else{
                    improveline_text22.setVisibility(View.GONE);
                    improveline_img2R.setBackgroundResource(QDPAYR.drawable.getId(packageName, "improveline_ok"));
                    phoneType=0;
                }
            }


        }

    }
    //设定提示框
    public void showDialog(Context cx, String title,String showMessage,int icon,DialogButton aa ,DialogButton button2,DialogButton button3 ,View coustomView, int number) {
        // The key override handles MENU and BACK without calling super, so the default cancel
        // never starts and the dialog closes only through its buttons.
        dlg = new Dialog(cx, QDPAYR.style.getId(packageName, "Dialog_Fullscreen")) {
            /**
             * 屏蔽Android手机上的返回键和菜单键
             */
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_MENU)
                        || (keyCode == KeyEvent.KEYCODE_BACK)) {
                    return false;
                }

                return super.onKeyDown(keyCode, event);

            }
        };
        dlg.show();

        LayoutInflater factory = LayoutInflater.from(cx);
        final DialogWapper dialogWapper = new DialogWapper(title,showMessage,icon,aa,button2,button3,coustomView );//自定义的AlertDialog

        final View view = factory.inflate(QDPAYR.layout.getId(packageName, "alert_dialog"), null);//得到加载view
        ImageView imageView = (ImageView)view.findViewById(QDPAYR.id.getId(packageName, "imageView1"));
        TextView textView = (TextView)view.findViewById(QDPAYR.id.getId(packageName, "textView1"));
        // A null or empty title hides both the header icon and the title text.
        if(title!=null&&!title.equalsIgnoreCase("")) {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }

        TextView ll_content = (TextView)view.findViewById(QDPAYR.id.getId(packageName, "textView2"));
        Button bt1 = (Button)view.findViewById(QDPAYR.id.getId(packageName, "button1"));
        Button bt2 = (Button)view.findViewById(QDPAYR.id.getId(packageName, "button2"));
        Button bt3 = (Button)view.findViewById(QDPAYR.id.getId(packageName, "button3"));
        if(dialogWapper.getPositiveButton()!=null) {
            if(dialogWapper.getPositiveButton().getTitle()!=null) {
                bt1.setText(dialogWapper.getPositiveButton().getTitle());
                bt1.setVisibility(View.VISIBLE);
                bt1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The positive button does not call the DialogButton's listener; it only
                        // dismisses and, when isNext is true, pushes the confirm view and
                        // finishes.
                        if(dialogWapper.getPositiveButton().isEnable()) {
                            dlg.dismiss();
                            if (isNext) {
                                AddPaymentCardConfirmView addPaymentCardConfirmView = new AddPaymentCardConfirmView(AddPpaymentCardView.mainActivity, AddPpaymentCardView.narViewController);
                                addPaymentCardConfirmView.resultGroup(Group);
                                AddPpaymentCardView.narViewController.pushViewController(addPaymentCardConfirmView);
                                finish();
                            }
                        }
                    }
                });
            }else {
                bt1.setVisibility(View.GONE);
            }
        }else {
            bt1.setVisibility(View.GONE);
        }

        if(dialogWapper.getNeutralButton()!=null) {
            if(dialogWapper.getNeutralButton().getTitle()!=null) {
                bt2.setText(dialogWapper.getNeutralButton().getTitle());
                bt2.setVisibility(View.VISIBLE);
                bt2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(dialogWapper.getNeutralButton().isEnable()) {
                            dlg.dismiss();

                            // The neutral and negative buttons dismiss first and then run their
                            // listener if one was supplied.
                            if(dialogWapper.getNeutralButton().getListener()!=null){
                                dialogWapper.getNeutralButton().getListener().onClick();
                            }
                        }
                    }
                });
            }else {
                bt2.setVisibility(View.GONE);
            }
        }else {
            bt2.setVisibility(View.GONE);
        }

        if(dialogWapper.getNegativeButton()!=null) {
            if(dialogWapper.getNegativeButton().getTitle()!=null) {
                bt3.setText(dialogWapper.getNegativeButton().getTitle());
                bt3.setVisibility(View.VISIBLE);
                bt3.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(dialogWapper.getNegativeButton().isEnable()) {
                            dlg.dismiss();

                            if(dialogWapper.getNegativeButton().getListener()!=null){
                                dialogWapper.getNegativeButton().getListener().onClick();
                            }
                        }
                    }
                });
            }else {
                bt3.setVisibility(View.GONE);
            }
        }else {
            bt3.setVisibility(View.GONE);
        }

        if(icon!=0) {
            imageView.setBackgroundResource(icon);
        }

        if(title!=null) {
            textView.setText(title);
        }

        if(showMessage!=null) {
            ll_content.setText(showMessage);
        }

        // A custom view replaces every child of relativeLayout2 instead of being added next to
        // them.
        if(coustomView!=null) {
            LinearLayout relativeLayout = (LinearLayout)view.findViewById(QDPAYR.id.getId(packageName, "relativeLayout2"));
            relativeLayout.removeAllViews();
            relativeLayout.addView(coustomView);
        }
        // Setting the window content after show() replaces the dialog's default layout with the
        // fully wired view.
        dlg.getWindow ().setContentView(view);

        view.requestFocus();

    }
    //文件是否存在
    public boolean fileIsExists(String strFile) {
        File f = new File(strFile);
        return f.exists();

    }

    /**
     * The result of delete is ignored, so a failed deletion is silent apart from the path logged
     * before it.
     */
    public void delFile(String strFile) {
        File f = new File(strFile);

        if (f.exists()) {

            Log.i("PATH", f.getAbsolutePath());
            f.delete();
        }
    }
    /*
     * 加载动画精度条
     *
     */
    public static void showProgressDialogAuto(Context cx,String showText){
        if(QDView.progressDialog==null){
            QDView.progressDialog = new ProgressDialog(cx, QDPAYR.style.getId(packageName, "Dialog_Fullscreen")) {
                /**
                 * 屏蔽Android手机上的返回键和菜单键
                 */
                @Override
                public boolean onKeyDown(int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_MENU)
                            || (keyCode == KeyEvent.KEYCODE_BACK)) {
                        return false;
                    }

                    return super.onKeyDown(keyCode, event);

                }
            };
            // Any exception from show is swallowed, and the content view is still set afterwards.
            try{
                QDView.progressDialog.setCanceledOnTouchOutside(false);
                QDView.progressDialog.show();}
            catch(Exception e){

            }
            LayoutInflater factory = LayoutInflater.from(cx);
            final View view = factory.inflate(QDPAYR.layout.getId(packageName, "progress_dialog"), null);//得到加载view
            // setPadding takes raw pixels, so the 15 is not scaled by screen density.
            view.setPadding(15, 15, 15, 15);
            TextView textView = (TextView)view.findViewById(QDPAYR.id.getId(packageName, "text"));
            textView.setText(showText);
            QDView.progressDialog.getWindow ().setContentView(view);
        }else{
            LayoutInflater factory = LayoutInflater.from(cx);
            final View view = factory.inflate(QDPAYR.layout.getId(packageName, "progress_dialog"), null);//得到加载view
            view.setPadding(15, 15, 15, 15);
            TextView textView = (TextView)view.findViewById(QDPAYR.id.getId(packageName, "text"));
            textView.setText(showText);
            QDView.progressDialog.getWindow ().setContentView(view);
        }

    }

    //文件删除
    public void delPhotoFile(){
        String savePhotoName1=PHOTO_DIR+"/"+"a.jpg";//以身份证正面命名
        String savePhotoName2=PHOTO_DIR+"/"+"b.jpg";//以真实头像命名
        String savePhotoName3=PHOTO_DIR+"/"+"c.jpg";//以付款卡命名
        if(fileIsExists(savePhotoName1))
        delFile(savePhotoName1);
        if(fileIsExists(savePhotoName2))
        delFile(savePhotoName2);
        if(fileIsExists(savePhotoName3))
        delFile(savePhotoName3);
    }

    /**
     * 压缩图
     */
    public Bitmap CPicture(String photoPath){
        ByteArrayInputStream isBm = new ByteArrayInputStream(picture(photoPath));
        Bitmap bit=android.graphics.BitmapFactory.decodeStream(isBm);
        Bitmap bitmap=Bitmap.createScaledBitmap(bit,300,300, true);
        return bitmap;

    }
    /**
     * 取得图片并处理压缩
     */
    public byte[] picture(String photoPath){
        ByteArrayOutputStream bos = null;
        try{
            bos = new ByteArrayOutputStream();
            InputStream in = new FileInputStream(photoPath);
            byte[] buf = new byte[1024];
            int size = 0;
            while ((size = in.read(buf))!= -1)
            {
                bos.write(buf, 0, size);
            }
            in.close();
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(bos.toByteArray());

        Bitmap bm = BitmapFactory.decodeStream(isBm);
        bm = onPictureTaken(bm, photoPath);


        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        baos.toByteArray();
        return baos.toByteArray();

    }

    /**
     * 缩放图像并写回照片文件
     */
    public Bitmap onPictureTaken(Bitmap bm, String strCaptureFilePath){
        File myCaptureFile=new File(strCaptureFilePath);//照片地址
        try {

            bm= ImageScale(bm,myCaptureFile);
            bm = gerZoomRotateBitmap(bm, 90);

            BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(myCaptureFile));

            //当面质量赛选最高100
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);//写回照片文件
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }
    /**
     * 缩放
     */
    public Bitmap ImageScale(Bitmap bmp,File file) {
        Uri.fromFile(file);
        // display_height takes the screen width and display_width takes half the screen height;
        // the ratios below divide outHeight by the latter and outWidth by the former.
        int display_height=Property.screenWidth;//屏幕宽度
        int display_width=Property.screenHeight/2;//屏幕高度的1/2；
        try{
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds=true;
            int higth=(int)Math.ceil(opts.outHeight/(float)display_width);//取整
            int width=(int)Math.ceil(opts.outWidth/(float)display_height);//取整
            System.out.println("hRatio:"+higth+"  wRatio:"+width);
            // inSampleSize takes the larger of the two ratios, and only when either ratio is above
            // 1.
            if(higth>1||width>1){//同比例缩放
                if(higth>width)
                    opts.inSampleSize=higth;
                else
                    opts.inSampleSize=width;
            }
            opts.inJustDecodeBounds=false; // 这里一定要将其设置回false，因为之前我们将其设置成了true
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return bmp;
    }
    // 对图片的缩放方法
    private Bitmap gerZoomRotateBitmap(Bitmap bmpOrg, int rotate) {
        // The scale factors stretch each axis to 300 on its own. For example, 1200x1600 gives sw
        // 0.25 and sh 0.1875 and yields 300x300, so the aspect ratio is not kept.
        int width = bmpOrg.getWidth();
        int height = bmpOrg.getHeight();
        int newWidth = 300;
        int newheight = 300;
        float sw = ((float) newWidth) / width;
        float sh = ((float) newheight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(sw, sh); // 长和宽放大缩小的比例
        Bitmap resizedBitmap = Bitmap.createBitmap(bmpOrg, 0, 0, width, height, matrix, true);
        return resizedBitmap;
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
     * The reply travels through the initResult field rather than the returned "1", which
     * onPostExecute ignores.
     */
    class TaskDetailInquiry extends AsyncTask<String, Integer, String> {
        String[] initResult;

        @Override
        protected void onPreExecute() {
            showProgressDialogAuto(AddPaymentCardCameraView.this, "正在处理，请稍候");
        }

        @Override
        protected String doInBackground(String... param) {
             String  payrequestXmlString = AmountRequest.amountRequest(param);// 请求字符串
             // The reply array is read as a code in [0] and a message in [1]; null means no usable
             // reply.
             initResult = CustomerHttpClient.getResObject(Property.AMOUNT,"https://pay.example/entry.php", payrequestXmlString,
                    AddPaymentCardCameraView.this,"提额", Constants.bussOrder);
             return "1";
        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {

        }

        @Override
        protected void onPostExecute(String result) {
            // Setting the shared field to null makes the next showProgressDialogAuto build a new
            // dialog instead of updating this dismissed one.
            if (QDView.progressDialog != null) {
                QDView.progressDialog.dismiss();
                QDView.progressDialog = null;
            }
            // With a null result only the progress dialog closes; no message is shown and the user
            // can submit again.
            if (initResult != null) { // 请求有返回结果
                if (initResult[0].equals("0000")) {

                    isNext=true;
                    AddPaymentCardConfirmView addPaymentCardConfirmView = new AddPaymentCardConfirmView(AddPpaymentCardView.mainActivity, AddPpaymentCardView.narViewController);
                    addPaymentCardConfirmView.resultGroup(Group);
                    AddPpaymentCardView.narViewController.pushViewController(addPaymentCardConfirmView);
                    // finish only schedules destruction, so the explicit delete runs first; the
                    // later onDestroy pass finds nothing left to delete.
                    finish();
                    delPhotoFile();

                }else {
                    isNext=false;
                    // The server's own message from initResult[1] is shown, and isNext stays
                    // false, so OK only closes the dialog.
                    showDialog(AddPaymentCardCameraView.this, "提示", initResult[1] , 0,new DialogButton(getResources().getString(QDPAYR.string.getId(packageName, "ok")), null) ,null ,null ,null, 0);

                }
            }

        }

        @Override
        protected void onCancelled() {
            if (QDView.progressDialog != null) {
                QDView.progressDialog.dismiss();
                QDView.progressDialog = null;
            }
        }

    }

}
