/*
 * Lets a user photograph up to six images in each of three groups (lease contract, business
 * premises, goods sold), saves each as a fixed-name JPEG in a per-phone folder on external
 * storage, and previews it as a 90x80 thumbnail. onCreate binds the views and calls init, which
 * creates the folder and runs defultShow; that builds all eighteen file paths and draws every file
 * already on disk. Slots 2 to 6 of each group start disabled, and each shown or newly captured
 * photo enables the next slot, so a group fills in order. Tapping a slot stores a label in the
 * "datas" preferences and starts the camera with the slot's file as output. onActivityResult reads
 * the label back, checks the file and calls showPhotoAndThread, which records the path as not
 * uploaded in the shared Property.listStrings and Property.state before drawing it.
 */
package com.prilalix.ls_shanghuban.salesquery;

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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.qdpayplugin.tools.PublicImageChange;

import java.io.File;
import java.io.FileInputStream;

/**
 * 租赁合同照片
 *
 */
public class LeaseAgreementPhotographActivity extends BaseActivity implements
        OnClickListener {

    /**
     * onCreate assigns the newest instance to this static field, and no method here sets it back
     * to null.
     */
    public static LeaseAgreementPhotographActivity leaseAgreementPhotographActivity = null;

    /**
     * Fixed values 0 and 1; goPhoto passes a literal 0 to startActivityForResult, and
     * onActivityResult does not look at requestCode.
     */
    public final int SYSPHOTOH = 0;
    public final int PHOTOHRAPH = 1;
    /**
     * Folder for this phone number, set by init. Every path built in defultShow and the camera
     * output file in goPhoto sit under it, so both must use the same folder and file names.
     */
    String PHOTO_DIR = "";
    /**
     * Holds "/" + stem + ".jpg", set by goPhoto; new File(PHOTO_DIR, photoFileName) joins it with
     * the folder.
     */
    String photoFileName = "";
    Intent intent;
    /**
     * Static, so the last value is shared across instances; it is refreshed from the "datas"
     * preferences in init and again in showPhotoAndThread.
     */
    static String phoneNumber = "";
    /**
     * Label of the slot being photographed, such as "租赁合同2". onClick sets it and goPhoto saves it
     * under "phoneType". onActivityResult compares the saved value with the same exact strings, so
     * a label changed in one method must change in the other.
     */
    String phoneType = "";
    /**
     * Filled from the "fangwenpingzheng" and "yonghubianhao" preference keys in showPhotoAndThread
     * and handed to Property.userInfo.
     */
    static String fangwenpingzheng, yonghubianhao;
    // 图片
    String ZuLinHeTong1 = "";
    /**
     * These eighteen fields are full file paths, empty until defultShow fills them. Suffix n (1 to
     * 6) in each field name matches the _n in the file name and the view ending in imgn.
     */
    String ZuLinHeTong2 = "";
    String ZuLinHeTong3 = "";
    String ZuLinHeTong4 = "";
    String ZuLinHeTong5 = "";
    String ZuLinHeTong6 = "";
    String JingYingChangSuo1 = "";
    String JingYingChangSuo2 = "";
    String JingYingChangSuo3 = "";
    String JingYingChangSuo4 = "";
    String JingYingChangSuo5 = "";
    String JingYingChangSuo6 = "";
    String JingYingDeShangPin1 = "";
    String JingYingDeShangPin2 = "";
    String JingYingDeShangPin3 = "";
    String JingYingDeShangPin4 = "";
    String JingYingDeShangPin5 = "";
    String JingYingDeShangPin6 = "";

    // textview.添加照片界面
    TextView shili1, shili2, shili3;

    /**
     * Back button; onClick answers it with finish.
     */
    Button selectpicture_back;
    // ImageView.添加照片界面
    ImageView selectpicture_leaseagreement_img1,
            selectpicture_leaseagreement_img2,
            selectpicture_leaseagreement_img3,
            selectpicture_leaseagreement_img4,
            selectpicture_leaseagreement_img5,
            selectpicture_leaseagreement_img6;
    ImageView selectpicture_placebusiness_img1,
            selectpicture_placebusiness_img2,
            selectpicture_placebusiness_img3,
            selectpicture_placebusiness_img4,
            selectpicture_placebusiness_img5,
            selectpicture_placebusiness_img6;
    ImageView selectpicture_businessshop_img1,
            selectpicture_businessshop_img2,
            selectpicture_businessshop_img3,
            selectpicture_businessshop_img4,
            selectpicture_businessshop_img5,
            selectpicture_businessshop_img6;
    // Button.添加照片界面
    Button selectpicture_sure_btn, selectpicture_checkphotoupload_btn;
    /**
     * Scratch holder for the full-size decode in showPhoto and showPhotoAndThread. On the normal
     * path it is recycled and set to null right after the thumbnail is set.
     */
    Bitmap bitmap;
    // 判断这三类照片出现哪些
    int yyzzType = 0, jycsType = 0, jydspType = 0;
    /**
     * yyzzType, jycsType and jydspType above are set to 1 when a group is drawn from every file on
     * disk, and to 0 when showrules lets only uploaded files through. The flags ending in 1 are
     * set to 1 by imageViewShow when it meets an uploaded photo of that group, and nothing here
     * resets them.
     */
    int yyzzType1 = 0, jycsType1 = 0, jydspType1 = 0;

    // 主要用户重拍照片
    String chongPaiZhaoPian = "全部";

    /**
     * Set to true when the upload queue is opened and to false when the camera starts. onResume
     * redraws all slots only when it is true, so after a camera return the single changed slot is
     * handled by onActivityResult instead.
     */
    boolean isEnterPhotoUpload = false;

    /**
     * Sent as the "uploadtype" extra to PhotoUploadQueueActivity; the same word also starts every
     * file name built in defultShow.
     */
    String uploadtype = "leaseAgreement";

    /**
     * Binds every view and makes this activity their click listener. Must run after
     * setContentView, because findViewById searches the inflated layout, and before init, whose
     * drawing writes into these fields.
     */
    public void setButton() {
        // 返回
        selectpicture_back = (Button) findViewById(R.id.selectpicture_back);

        // 租赁合同
        selectpicture_leaseagreement_img1 = (ImageView) findViewById(R.id.selectpicture_leaseagreement_img1);
        selectpicture_leaseagreement_img2 = (ImageView) findViewById(R.id.selectpicture_leaseagreement_img2);
        selectpicture_leaseagreement_img3 = (ImageView) findViewById(R.id.selectpicture_leaseagreement_img3);
        selectpicture_leaseagreement_img4 = (ImageView) findViewById(R.id.selectpicture_leaseagreement_img4);
        selectpicture_leaseagreement_img5 = (ImageView) findViewById(R.id.selectpicture_leaseagreement_img5);
        selectpicture_leaseagreement_img6 = (ImageView) findViewById(R.id.selectpicture_leaseagreement_img6);

        // 经营场所
        selectpicture_placebusiness_img1 = (ImageView) findViewById(R.id.selectpicture_placebusiness_img1);
        selectpicture_placebusiness_img2 = (ImageView) findViewById(R.id.selectpicture_placebusiness_img2);
        selectpicture_placebusiness_img3 = (ImageView) findViewById(R.id.selectpicture_placebusiness_img3);
        selectpicture_placebusiness_img4 = (ImageView) findViewById(R.id.selectpicture_placebusiness_img4);
        selectpicture_placebusiness_img5 = (ImageView) findViewById(R.id.selectpicture_placebusiness_img5);
        selectpicture_placebusiness_img6 = (ImageView) findViewById(R.id.selectpicture_placebusiness_img6);

        // 经营的商品
        selectpicture_businessshop_img1 = (ImageView) findViewById(R.id.selectpicture_businessshop_img1);
        selectpicture_businessshop_img2 = (ImageView) findViewById(R.id.selectpicture_businessshop_img2);
        selectpicture_businessshop_img3 = (ImageView) findViewById(R.id.selectpicture_businessshop_img3);
        selectpicture_businessshop_img4 = (ImageView) findViewById(R.id.selectpicture_businessshop_img4);
        selectpicture_businessshop_img5 = (ImageView) findViewById(R.id.selectpicture_businessshop_img5);
        selectpicture_businessshop_img6 = (ImageView) findViewById(R.id.selectpicture_businessshop_img6);

        // 添加照片界面
        // 确定按钮
        selectpicture_sure_btn = (Button) findViewById(R.id.selectpicture_sure_btn);
        //查看照片上传
        selectpicture_checkphotoupload_btn = (Button) findViewById(R.id.selectpicture_checkphotoupload_btn);

        // The three sample labels open the sample-image dialogs handled in onClick.
        shili1 = (TextView) findViewById(R.id.shili1);
        shili2 = (TextView) findViewById(R.id.shili2);
        shili3 = (TextView) findViewById(R.id.shili3);

        // 返回
        selectpicture_back.setOnClickListener(this);

        // 租赁合同
        selectpicture_leaseagreement_img1.setOnClickListener(this);
        selectpicture_leaseagreement_img2.setOnClickListener(this);
        selectpicture_leaseagreement_img3.setOnClickListener(this);
        selectpicture_leaseagreement_img4.setOnClickListener(this);
        selectpicture_leaseagreement_img5.setOnClickListener(this);
        selectpicture_leaseagreement_img6.setOnClickListener(this);
        // 经营场所
        selectpicture_placebusiness_img1.setOnClickListener(this);
        selectpicture_placebusiness_img2.setOnClickListener(this);
        selectpicture_placebusiness_img3.setOnClickListener(this);
        selectpicture_placebusiness_img4.setOnClickListener(this);
        selectpicture_placebusiness_img5.setOnClickListener(this);
        selectpicture_placebusiness_img6.setOnClickListener(this);
        // 经营的商品
        selectpicture_businessshop_img1.setOnClickListener(this);
        selectpicture_businessshop_img2.setOnClickListener(this);
        selectpicture_businessshop_img3.setOnClickListener(this);
        selectpicture_businessshop_img4.setOnClickListener(this);
        selectpicture_businessshop_img5.setOnClickListener(this);
        selectpicture_businessshop_img6.setOnClickListener(this);

        // 租赁合同
        selectpicture_leaseagreement_img2.setEnabled(false);
        selectpicture_leaseagreement_img3.setEnabled(false);
        selectpicture_leaseagreement_img4.setEnabled(false);
        selectpicture_leaseagreement_img5.setEnabled(false);
        selectpicture_leaseagreement_img6.setEnabled(false);
        // 经营场所
        selectpicture_placebusiness_img2.setEnabled(false);
        selectpicture_placebusiness_img3.setEnabled(false);
        selectpicture_placebusiness_img4.setEnabled(false);
        selectpicture_placebusiness_img5.setEnabled(false);
        selectpicture_placebusiness_img6.setEnabled(false);
        // 经营的商品
        selectpicture_businessshop_img2.setEnabled(false);
        selectpicture_businessshop_img3.setEnabled(false);
        selectpicture_businessshop_img4.setEnabled(false);
        selectpicture_businessshop_img5.setEnabled(false);
        selectpicture_businessshop_img6.setEnabled(false);

        // The confirm button gets this listener, but onClick has no case for its id, so a tap
        // falls into default and does nothing.
        selectpicture_sure_btn.setOnClickListener(this);
        selectpicture_checkphotoupload_btn.setOnClickListener(this);
        shili1.setOnClickListener(this);
        shili2.setOnClickListener(this);
        shili3.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.leaseagreementphotograph);
        leaseAgreementPhotographActivity = this;
        // setButton must precede init, because init ends in defultShow, which draws into the views
        // bound here.
        setButton();
        init();
    }

    public void init() {

        // The stored phone number goes into Property.userInfo only when it is non-empty. The
        // folder path below uses it in either case.
        SharedPreferences datas = getSharedPreferences("datas", MODE_PRIVATE);
        phoneNumber = datas.getString("phoneNumber", "");
        if (!phoneNumber.equals("")) {
            Property.userInfo.setPhoneNumber(phoneNumber);
        }

        // One chained assignment sets both Property.PHOTO_DIR and this field. For phone number N
        // the folder is <external storage>/DCIM/Camera/.N/10000010006, so each number gets its own
        // folder.
        Property.PHOTO_DIR = PHOTO_DIR = Environment.getExternalStorageDirectory()
                + "/DCIM/Camera/." + phoneNumber + "/10000010006";
        try {
            // 创建目录
            File path1 = new File(PHOTO_DIR);
            if (!path1.exists()) {
                // mkdirs also creates missing parent folders. Any exception is only printed, and
                // init goes on to draw from whatever exists.
                path1.mkdirs();//创建父路径

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The retake choice is copied from userInfoBean only when the audit flag is "-1";
        // otherwise the default "全部" stays.
        if (Property.userInfoBean.getAudit_identified().equals("-1")) {
            chongPaiZhaoPian = Property.userInfoBean.getChongPaiZhaoPian();
        }
        defultShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate too. At that point isEnterPhotoUpload is still false, so the first
        // draw is the one init made.
        if (Property.userInfoBean.getAudit_identified().equals("-1")) {
            chongPaiZhaoPian = Property.userInfoBean.getChongPaiZhaoPian();
        }
        // delUploadPhotoData runs on every resume, before the conditional redraw below.
        delUploadPhotoData();
        Log.e("审核状态：" + Property.userInfoBean.getAudit_identified(),
                "重拍照片：" + chongPaiZhaoPian);
        if (isEnterPhotoUpload) {
            defultShow();
        }
    }

    // 拼接各照片的路径并显示
    public void defultShow() {
        // Reloads Property.listStrings first, so later lookups in imageViewShow and additions in
        // showPhotoAndThread work on the freshly read list.
        Property.listStrings = readListStrings();
        // 租赁合同
        ZuLinHeTong1 = PHOTO_DIR + "/" + "leaseAgreement_leaseAgreement_1"
                + ".jpg";
        // Names follow leaseAgreement_<group>_<n>.jpg and must equal the stems goPhoto gives the
        // camera. For example, tapping contract slot 2 writes leaseAgreement_leaseAgreement_2.jpg,
        // which is the path ZuLinHeTong2.
        ZuLinHeTong2 = PHOTO_DIR + "/" + "leaseAgreement_leaseAgreement_2"
                + ".jpg";
        ZuLinHeTong3 = PHOTO_DIR + "/" + "leaseAgreement_leaseAgreement_3"
                + ".jpg";
        ZuLinHeTong4 = PHOTO_DIR + "/" + "leaseAgreement_leaseAgreement_4"
                + ".jpg";
        ZuLinHeTong5 = PHOTO_DIR + "/" + "leaseAgreement_leaseAgreement_5"
                + ".jpg";
        ZuLinHeTong6 = PHOTO_DIR + "/" + "leaseAgreement_leaseAgreement_6"
                + ".jpg";
        // 经营场所
        JingYingChangSuo1 = PHOTO_DIR + "/" + "leaseAgreement_scence_1" + ".jpg";
        // The premises group uses the stem "scence", spelled the same as in the onClick cases and
        // the substring test in imageViewShow; all three must match.
        JingYingChangSuo2 = PHOTO_DIR + "/" + "leaseAgreement_scence_2" + ".jpg";
        JingYingChangSuo3 = PHOTO_DIR + "/" + "leaseAgreement_scence_3" + ".jpg";
        JingYingChangSuo4 = PHOTO_DIR + "/" + "leaseAgreement_scence_4" + ".jpg";
        JingYingChangSuo5 = PHOTO_DIR + "/" + "leaseAgreement_scence_5" + ".jpg";
        JingYingChangSuo6 = PHOTO_DIR + "/" + "leaseAgreement_scence_6" + ".jpg";
        // 经营的商品
        JingYingDeShangPin1 = PHOTO_DIR + "/" + "leaseAgreement_merchandise_1"
                + ".jpg";
        JingYingDeShangPin2 = PHOTO_DIR + "/" + "leaseAgreement_merchandise_2"
                + ".jpg";
        JingYingDeShangPin3 = PHOTO_DIR + "/" + "leaseAgreement_merchandise_3"
                + ".jpg";
        JingYingDeShangPin4 = PHOTO_DIR + "/" + "leaseAgreement_merchandise_4"
                + ".jpg";
        JingYingDeShangPin5 = PHOTO_DIR + "/" + "leaseAgreement_merchandise_5"
                + ".jpg";
        JingYingDeShangPin6 = PHOTO_DIR + "/" + "leaseAgreement_merchandise_6"
                + ".jpg";
        // Draws every group in full, without checking upload state.
        allShow();
    }

    /**
     * Draws each group's files in order 1 to 6. Each showPhoto enables the next slot before that
     * slot is drawn. Example: if contract files 1 and 2 exist, slot 1 enables slot 2 and slot 2
     * enables slot 3. Slot 3 then stays empty but tappable, and slots 4 to 6 stay disabled.
     */
    public void allShow() {
        // 租赁合同
        yyzzType = 1;
        showPhoto(ZuLinHeTong1, selectpicture_leaseagreement_img1);
        showPhoto(ZuLinHeTong2, selectpicture_leaseagreement_img2);
        showPhoto(ZuLinHeTong3, selectpicture_leaseagreement_img3);
        showPhoto(ZuLinHeTong4, selectpicture_leaseagreement_img4);
        showPhoto(ZuLinHeTong5, selectpicture_leaseagreement_img5);
        showPhoto(ZuLinHeTong6, selectpicture_leaseagreement_img6);

        // 经营场所
        jycsType = 1;
        showPhoto(JingYingChangSuo1, selectpicture_placebusiness_img1);
        showPhoto(JingYingChangSuo2, selectpicture_placebusiness_img2);
        showPhoto(JingYingChangSuo3, selectpicture_placebusiness_img3);
        showPhoto(JingYingChangSuo4, selectpicture_placebusiness_img4);
        showPhoto(JingYingChangSuo5, selectpicture_placebusiness_img5);
        showPhoto(JingYingChangSuo6, selectpicture_placebusiness_img6);

        // 经营的商品
        jydspType = 1;
        showPhoto(JingYingDeShangPin1, selectpicture_businessshop_img1);
        showPhoto(JingYingDeShangPin2, selectpicture_businessshop_img2);
        showPhoto(JingYingDeShangPin3, selectpicture_businessshop_img3);
        showPhoto(JingYingDeShangPin4, selectpicture_businessshop_img4);
        showPhoto(JingYingDeShangPin5, selectpicture_businessshop_img5);
        showPhoto(JingYingDeShangPin6, selectpicture_businessshop_img6);
    }

    public void showrules() {
        // chongPaiZhaoPian picks which group must be retaken. "全部" or an empty value sends all
        // three groups through imageViewShow, so only uploaded files are drawn. "合同", "场所" and
        // "商品" gate only the contract, premises or goods group and draw the other two in full with
        // showPhoto. Any other value changes no slot and no flag.
        if (chongPaiZhaoPian.equals("全部") || chongPaiZhaoPian.equals("")) {
            // 租赁合同
            yyzzType = 0;
            imageViewShow(ZuLinHeTong1, selectpicture_leaseagreement_img1, 0);
            imageViewShow(ZuLinHeTong2, selectpicture_leaseagreement_img2, 0);
            imageViewShow(ZuLinHeTong3, selectpicture_leaseagreement_img3, 0);
            imageViewShow(ZuLinHeTong4, selectpicture_leaseagreement_img4, 0);
            imageViewShow(ZuLinHeTong5, selectpicture_leaseagreement_img5, 0);
            imageViewShow(ZuLinHeTong6, selectpicture_leaseagreement_img6, 0);

            // 经营场所
            jycsType = 0;
            imageViewShow(JingYingChangSuo1, selectpicture_placebusiness_img1,
                    1);
            imageViewShow(JingYingChangSuo2, selectpicture_placebusiness_img2,
                    1);
            imageViewShow(JingYingChangSuo3, selectpicture_placebusiness_img3,
                    1);
            imageViewShow(JingYingChangSuo4, selectpicture_placebusiness_img4,
                    1);
            imageViewShow(JingYingChangSuo5, selectpicture_placebusiness_img5,
                    1);
            imageViewShow(JingYingChangSuo6, selectpicture_placebusiness_img6,
                    1);

            // 经营的商品
            jydspType = 0;
            imageViewShow(JingYingDeShangPin1, selectpicture_businessshop_img1,
                    2);
            imageViewShow(JingYingDeShangPin2, selectpicture_businessshop_img2,
                    2);
            imageViewShow(JingYingDeShangPin3, selectpicture_businessshop_img3,
                    2);
            imageViewShow(JingYingDeShangPin4, selectpicture_businessshop_img4,
                    2);
            imageViewShow(JingYingDeShangPin5, selectpicture_businessshop_img5,
                    2);
            imageViewShow(JingYingDeShangPin6, selectpicture_businessshop_img6,
                    2);

        } else if (chongPaiZhaoPian.equals("合同")) {
            // 租赁合同
            yyzzType = 0;
            // In this branch only the contract group is filtered by upload state.
            imageViewShow(ZuLinHeTong1, selectpicture_leaseagreement_img1, 0);
            imageViewShow(ZuLinHeTong2, selectpicture_leaseagreement_img2, 0);
            imageViewShow(ZuLinHeTong3, selectpicture_leaseagreement_img3, 0);
            imageViewShow(ZuLinHeTong4, selectpicture_leaseagreement_img4, 0);
            imageViewShow(ZuLinHeTong5, selectpicture_leaseagreement_img5, 0);
            imageViewShow(ZuLinHeTong6, selectpicture_leaseagreement_img6, 0);

            // 经营场所
            jycsType = 1;
            // The groups that are not being retaken are drawn from any file on disk, whether
            // uploaded or not.
            showPhoto(JingYingChangSuo1, selectpicture_placebusiness_img1);
            showPhoto(JingYingChangSuo2, selectpicture_placebusiness_img2);
            showPhoto(JingYingChangSuo3, selectpicture_placebusiness_img3);
            showPhoto(JingYingChangSuo4, selectpicture_placebusiness_img4);
            showPhoto(JingYingChangSuo5, selectpicture_placebusiness_img5);
            showPhoto(JingYingChangSuo6, selectpicture_placebusiness_img6);

            // 经营的商品
            jydspType = 1;
            showPhoto(JingYingDeShangPin1, selectpicture_businessshop_img1);
            showPhoto(JingYingDeShangPin2, selectpicture_businessshop_img2);
            showPhoto(JingYingDeShangPin3, selectpicture_businessshop_img3);
            showPhoto(JingYingDeShangPin4, selectpicture_businessshop_img4);
            showPhoto(JingYingDeShangPin5, selectpicture_businessshop_img5);
            showPhoto(JingYingDeShangPin6, selectpicture_businessshop_img6);

        } else if (chongPaiZhaoPian.equals("场所")) {
            // 租赁合同
            yyzzType = 1;
            // Here the contract group is drawn in full, while the premises group below is
            // filtered.
            showPhoto(ZuLinHeTong1, selectpicture_leaseagreement_img1);
            showPhoto(ZuLinHeTong2, selectpicture_leaseagreement_img2);
            showPhoto(ZuLinHeTong3, selectpicture_leaseagreement_img3);
            showPhoto(ZuLinHeTong4, selectpicture_leaseagreement_img4);
            showPhoto(ZuLinHeTong5, selectpicture_leaseagreement_img5);
            showPhoto(ZuLinHeTong6, selectpicture_leaseagreement_img6);

            // 经营场所
            jycsType = 0;
            imageViewShow(JingYingChangSuo1, selectpicture_placebusiness_img1,
                    1);
            imageViewShow(JingYingChangSuo2, selectpicture_placebusiness_img2,
                    1);
            imageViewShow(JingYingChangSuo3, selectpicture_placebusiness_img3,
                    1);
            imageViewShow(JingYingChangSuo4, selectpicture_placebusiness_img4,
                    1);
            imageViewShow(JingYingChangSuo5, selectpicture_placebusiness_img5,
                    1);
            imageViewShow(JingYingChangSuo6, selectpicture_placebusiness_img6,
                    1);

            // 经营的商品
            jydspType = 1;
            showPhoto(JingYingDeShangPin1, selectpicture_businessshop_img1);
            showPhoto(JingYingDeShangPin2, selectpicture_businessshop_img2);
            showPhoto(JingYingDeShangPin3, selectpicture_businessshop_img3);
            showPhoto(JingYingDeShangPin4, selectpicture_businessshop_img4);
            showPhoto(JingYingDeShangPin5, selectpicture_businessshop_img5);
            showPhoto(JingYingDeShangPin6, selectpicture_businessshop_img6);

        } else if (chongPaiZhaoPian.equals("商品")) {
            // 租赁合同
            yyzzType = 1;
            // Contract and premises are drawn in full; only goods is filtered.
            showPhoto(ZuLinHeTong1, selectpicture_leaseagreement_img1);
            showPhoto(ZuLinHeTong2, selectpicture_leaseagreement_img2);
            showPhoto(ZuLinHeTong3, selectpicture_leaseagreement_img3);
            showPhoto(ZuLinHeTong4, selectpicture_leaseagreement_img4);
            showPhoto(ZuLinHeTong5, selectpicture_leaseagreement_img5);
            showPhoto(ZuLinHeTong6, selectpicture_leaseagreement_img6);

            // 经营场所
            jycsType = 1;
            showPhoto(JingYingChangSuo1, selectpicture_placebusiness_img1);
            showPhoto(JingYingChangSuo2, selectpicture_placebusiness_img2);
            showPhoto(JingYingChangSuo3, selectpicture_placebusiness_img3);
            showPhoto(JingYingChangSuo4, selectpicture_placebusiness_img4);
            showPhoto(JingYingChangSuo5, selectpicture_placebusiness_img5);
            showPhoto(JingYingChangSuo6, selectpicture_placebusiness_img6);

            // 经营的商品
            jydspType = 0;
            imageViewShow(JingYingDeShangPin1, selectpicture_businessshop_img1,
                    2);
            imageViewShow(JingYingDeShangPin2, selectpicture_businessshop_img2,
                    2);
            imageViewShow(JingYingDeShangPin3, selectpicture_businessshop_img3,
                    2);
            imageViewShow(JingYingDeShangPin4, selectpicture_businessshop_img4,
                    2);
            imageViewShow(JingYingDeShangPin5, selectpicture_businessshop_img5,
                    2);
            imageViewShow(JingYingDeShangPin6, selectpicture_businessshop_img6,
                    2);
        }
    }

    /**
     * 特定某个照片显示的状态
     *
     * @param type 0代表租赁合同,1代表经营场所,2代表经营的商品
     */
    public void imageViewShow(String imgPath, ImageView imageView, int type) {
        // An existing file that has no entry in Property.listStrings is left undrawn, and its view
        // keeps its current state. Property.state is keyed by list index, so the list and the map
        // must stay aligned.
        if (fileIsExists(imgPath)) {
            // Every index holding this path is visited, so a duplicate entry is checked, and
            // possibly drawn, once per occurrence.
            for (int j = 0; j < Property.listStrings.size(); j++) {
                if (Property.listStrings.get(j).equals(imgPath)) {
                    // This log runs before the null check below, so a missing state prints as
                    // null.
                    Log.e("j  " + j,
                            "state "
                                    + Property.state.get(j)
                                    + " listStrings "
                                    + Property.listStrings.get(j));
                    // A missing state counts as not uploaded. Writing false back means the next
                    // lookup finds an entry.
                    if (Property.state.get(j) == null) {
                        Property.state.put(j, false);
                    }
                    if (Property.state.get(j))// 照片上传状态为true已经上传成功了
                    {
                        // 判断照片是那种类型的
                        if (Property.listStrings.get(j).contains(
                                "businessLicence_businessLicence")) {
                            // Tests run top to bottom and the first matching substring sets a
                            // single flag. Contract or licence paths set yyzzType1, merchandise
                            // paths set jydspType1, and scence paths set jycsType1, whichever
                            // prefix the path carries.
                            yyzzType1 = 1;
                        } else if (Property.listStrings.get(j).contains(
                                "businessLicence_merchandise")) {
                            jydspType1 = 1;
                        } else if (Property.listStrings.get(j).contains(
                                "businessLicence_scence")) {
                            jycsType1 = 1;
                        } else if (Property.listStrings.get(j).contains(
                                "leaseAgreement_leaseAgreement")) {
                            yyzzType1 = 1;
                        } else if (Property.listStrings.get(j).contains(
                                "leaseAgreement_merchandise")) {
                            jydspType1 = 1;
                        } else if (Property.listStrings.get(j).contains(
                                "leaseAgreement_scence")) {
                            jycsType1 = 1;
                        }
                        // Only uploaded photos reach showPhoto here, which also enables the next
                        // slot in the group.
                        showPhoto(imgPath, imageView);
                    } else// 照片上传状态为false,是本地照片。
                    {
                        // A file that is listed but not yet uploaded is not drawn. Instead the
                        // upload-queue button is made visible so the pending photo can be reached.
                        selectpicture_checkphotoupload_btn.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 控制页面控件
     *
     * @param imageView
     * @param position  0代表租赁合同,1代表经营场所,2代表经营的商品
     */
    public void noCliockShowPhoto(ImageView imageView, int position) {
        // Disables the given slot, then re-enables slot 1 of the chosen group with the highlighted
        // background. A position other than 0, 1 or 2 only logs.
        Log.e("AmountPhotographActivity", "noCliockShowPhoto" + position);
        // 租赁合同
        if (position == 0) {
            imageView.setEnabled(false);
            selectpicture_leaseagreement_img1
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_leaseagreement_img1.setEnabled(true);
        }
        // 经营场所
        else if (position == 1) {
            imageView.setEnabled(false);
            selectpicture_placebusiness_img1
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_placebusiness_img1.setEnabled(true);
        }
        // 经营的商品
        else if (position == 2) {
            imageView.setEnabled(false);
            selectpicture_businessshop_img1
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_businessshop_img1.setEnabled(true);
        }
    }

    public void setonclick(ImageView imageView) {
        // 租赁合同
        if (imageView.getId() == R.id.selectpicture_leaseagreement_img1) {
            selectpicture_leaseagreement_img2
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_leaseagreement_img2.setEnabled(true);
        } else if (imageView.getId() == R.id.selectpicture_leaseagreement_img2) {
            selectpicture_leaseagreement_img3
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_leaseagreement_img3.setEnabled(true);
        } else if (imageView.getId() == R.id.selectpicture_leaseagreement_img3) {
            selectpicture_leaseagreement_img4
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_leaseagreement_img4.setEnabled(true);
        } else if (imageView.getId() == R.id.selectpicture_leaseagreement_img4) {
            selectpicture_leaseagreement_img5
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_leaseagreement_img5.setEnabled(true);
        } else if (imageView.getId() == R.id.selectpicture_leaseagreement_img5) {
            selectpicture_leaseagreement_img6
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_leaseagreement_img6.setEnabled(true);
        } else if (imageView.getId() == R.id.selectpicture_placebusiness_img1) {
            selectpicture_placebusiness_img2
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_placebusiness_img2.setEnabled(true);

        } else if (imageView.getId() == R.id.selectpicture_placebusiness_img2) {
            selectpicture_placebusiness_img3
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_placebusiness_img3.setEnabled(true);

        } else if (imageView.getId() == R.id.selectpicture_placebusiness_img3) {
            selectpicture_placebusiness_img4
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_placebusiness_img4.setEnabled(true);

        } else if (imageView.getId() == R.id.selectpicture_placebusiness_img4) {
            selectpicture_placebusiness_img5
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_placebusiness_img5.setEnabled(true);

        } else if (imageView.getId() == R.id.selectpicture_placebusiness_img5) {
            selectpicture_placebusiness_img6
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_placebusiness_img6.setEnabled(true);
        } else if (imageView.getId() == R.id.selectpicture_businessshop_img1) {
            selectpicture_businessshop_img2
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_businessshop_img2.setEnabled(true);
        } else if (imageView.getId() == R.id.selectpicture_businessshop_img2) {
            selectpicture_businessshop_img3
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_businessshop_img3.setEnabled(true);
        } else if (imageView.getId() == R.id.selectpicture_businessshop_img3) {
            selectpicture_businessshop_img4
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_businessshop_img4.setEnabled(true);
        } else if (imageView.getId() == R.id.selectpicture_businessshop_img4) {
            selectpicture_businessshop_img5
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_businessshop_img5.setEnabled(true);
        } else if (imageView.getId() == R.id.selectpicture_businessshop_img5) {
            selectpicture_businessshop_img6
                    .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
            selectpicture_businessshop_img6.setEnabled(true);
        }

    }

    /**
     * 清空图片并显示默认背景
     *
     * @param imageView
     */
    public void noShowPhoto(ImageView imageView) {
        // Passing null removes the current image, so only the default background drawable shows.
        imageView.setImageBitmap(null);
        imageView
                .setBackgroundResource(R.drawable.amount_photograph_background1);
    }

    public void showPhoto(String imgPath, ImageView imageView) {
        // A missing file returns at once and leaves the view in the state setButton gave it.
        if (fileIsExists(imgPath)) {
            // The next slot is enabled before decoding, so it opens even if the decode below
            // fails.
            setonclick(imageView);
            imageView.setEnabled(true);
            try {

                FileInputStream fis = new FileInputStream(imgPath);
                // Decodes the whole file at full size. extractThumbnail then produces a centered
                // 90x80 image for the view.
                bitmap = BitmapFactory.decodeStream(fis);
                setBackground(imageView);
                imageView
                        .setImageBitmap(ThumbnailUtils
                                .extractThumbnail(bitmap, 90, 80));
                // On the normal path the full-size bitmap is recycled as soon as the thumbnail
                // exists, so only the small image stays referenced.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Property.printToast(LeaseAgreementPhotographActivity.this,
                        "由于手机内存不足，未做处理", 5000);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.selectpicture_back:

                finish();
                break;
            // 租赁合同
            case R.id.shili1:

                // Each sample dialog gets one or two drawables; 0 fills the second argument when a
                // group has a single sample image.
                showShiliDialog(R.drawable.shili_zulinhetong, 0);
                break;
            // 经营场所
            case R.id.shili2:

                showShiliDialog(R.drawable.shili_mentouzhao,
                        R.drawable.shili_renzaishouyin);
                break;
            // 经营的商品
            case R.id.shili3:

                showShiliDialog(R.drawable.shili_dianneizhao, 0);
                break;

            // 经营场所
            case R.id.selectpicture_placebusiness_img1:
                // Each slot case sets phoneType to a label for onActivityResult and passes goPhoto
                // the file stem. Both carry the same slot number, so the label identifies which
                // path to check when the camera returns.
                phoneType = "经营场所1";
                goPhoto("leaseAgreement_scence_1");
                break;
            case R.id.selectpicture_placebusiness_img2:
                phoneType = "经营场所2";
                goPhoto("leaseAgreement_scence_2");
                break;
            case R.id.selectpicture_placebusiness_img3:
                phoneType = "经营场所3";
                goPhoto("leaseAgreement_scence_3");
                break;
            case R.id.selectpicture_placebusiness_img4:
                phoneType = "经营场所4";
                goPhoto("leaseAgreement_scence_4");
                break;
            case R.id.selectpicture_placebusiness_img5:
                phoneType = "经营场所5";
                goPhoto("leaseAgreement_scence_5");
                break;
            case R.id.selectpicture_placebusiness_img6:
                phoneType = "经营场所6";
                goPhoto("leaseAgreement_scence_6");
                break;

            // 经营的商品
            case R.id.selectpicture_businessshop_img1:
                phoneType = "经营的商品1";
                goPhoto("leaseAgreement_merchandise_1");
                break;
            case R.id.selectpicture_businessshop_img2:
                phoneType = "经营的商品2";
                goPhoto("leaseAgreement_merchandise_2");
                break;
            case R.id.selectpicture_businessshop_img3:
                phoneType = "经营的商品3";
                goPhoto("leaseAgreement_merchandise_3");
                break;
            case R.id.selectpicture_businessshop_img4:
                phoneType = "经营的商品4";
                goPhoto("leaseAgreement_merchandise_4");
                break;
            case R.id.selectpicture_businessshop_img5:
                phoneType = "经营的商品5";
                goPhoto("leaseAgreement_merchandise_5");
                break;
            case R.id.selectpicture_businessshop_img6:
                phoneType = "经营的商品6";
                goPhoto("leaseAgreement_merchandise_6");
                break;
            // 租赁合同
            case R.id.selectpicture_leaseagreement_img1:
                phoneType = "租赁合同1";
                goPhoto("leaseAgreement_leaseAgreement_1");
                break;
            case R.id.selectpicture_leaseagreement_img2:
                phoneType = "租赁合同2";
                goPhoto("leaseAgreement_leaseAgreement_2");
                break;
            case R.id.selectpicture_leaseagreement_img3:
                phoneType = "租赁合同3";
                goPhoto("leaseAgreement_leaseAgreement_3");
                break;
            case R.id.selectpicture_leaseagreement_img4:
                phoneType = "租赁合同4";
                goPhoto("leaseAgreement_leaseAgreement_4");
                break;
            case R.id.selectpicture_leaseagreement_img5:
                phoneType = "租赁合同5";
                goPhoto("leaseAgreement_leaseAgreement_5");
                break;
            case R.id.selectpicture_leaseagreement_img6:
                phoneType = "租赁合同6";
                goPhoto("leaseAgreement_leaseAgreement_6");
                break;

            // 查看照片上传
            case R.id.selectpicture_checkphotoupload_btn:
                // The upload queue gets this screen's uploadtype and an empty
                // "businesslicenseregistrationnumber" extra.
                intent = new Intent(this, PhotoUploadQueueActivity.class);
                intent.putExtra("uploadtype", uploadtype);
                intent.putExtra("businesslicenseregistrationnumber", "");
                startActivity(intent);
                // Setting the flag makes onResume redraw every slot when the queue screen closes.
                isEnterPhotoUpload = true;
                break;


            default:
                break;
        }
    }


    public void goPhoto(String fileName) {


        // Returns a formatted size of available system memory, such as "1.50 GB" or "25 MB".
        String memory = getAvailMemory();
        Log.e("qqqqqqqqqqq", "qqqqqqqqqqqq " + memory);
        double avaialinternalmemory = 0.0;
        // The last two characters are taken as the unit. Double.parseDouble ignores the trailing
        // space left on the number, so "1.50 " parses cleanly.
        String unit = memory.substring(memory.length() - 2, memory.length());
        if (unit.equals("GB")) {
            // GB values are multiplied by 1000, so the comparison is roughly in MB: "1.50 GB"
            // becomes 1500.0. Any other unit is compared as written, so "25 MB" gives 25.0.
            avaialinternalmemory = Double.parseDouble(memory.substring(0, memory.length() - 2)) * 1000;
            Log.e("如果是GB", "如果是GB" + avaialinternalmemory);
        } else {
            avaialinternalmemory = Double.parseDouble(memory.substring(0, memory.length() - 2));
            Log.e("如果不是GB", "如果不是GB" + avaialinternalmemory);
        }
        // Below 30 the camera is not started and a toast asks for another phone. Example: 25.0
        // shows the toast, while 1500.0 continues.
        if (avaialinternalmemory < 30.0) {
            Property.printToast(LeaseAgreementPhotographActivity.this,
                    "手机内存不足，无法拍摄更多照片，请更换手机拍摄照片", 5000);
        } else {
            SharedPreferences.Editor sharedata = getSharedPreferences("datas",
                    MODE_PRIVATE).edit();
            // commit writes synchronously before the camera starts. onActivityResult reads the
            // label from preferences, so it still knows the slot if the activity was recreated
            // while the camera was in front.
            sharedata.putString("phoneType", phoneType);
            sharedata.commit();
            // The current list is saved before leaving, so the reload in defultShow does not lose
            // entries added since the last save.
            saveListStrings(Property.listStrings);
            // Clears the flag so onResume skips the full redraw after the camera returns.
            isEnterPhotoUpload = false;
            photoFileName = "/" + fileName + ".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The output file is PHOTO_DIR + "/" + stem + ".jpg", the same path defultShow built
            // for this slot.
            File out = new File(PHOTO_DIR, photoFileName);
            Uri uri = Uri.fromFile(out);
            // 指定存储路径，这样就可以保存原图了
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Request code 0 is passed, and onActivityResult does not check it.
            startActivityForResult(intent, 0);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without mounted external storage the method toasts and returns before reading the label
        // or touching any slot.
        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            Property.printToast(LeaseAgreementPhotographActivity.this, "检测到SD卡不可用",
                    5000);
            return;
        }
        SharedPreferences datas = getSharedPreferences("datas", MODE_PRIVATE);
        // The label comes from preferences, not the field, matching what goPhoto committed just
        // before the camera started.
        phoneType = datas.getString("phoneType", "");

        // -1 is the value of Activity.RESULT_OK. Any other result code goes to the retake toast at
        // the end.
        if (resultCode == -1) {
            Log.d("555555555555555", phoneType);
            // 租赁合同
            if (phoneType.equals("租赁合同1")) {
                // Each branch first checks that the camera really wrote the slot's file; a missing
                // file only produces a toast asking for that photo.
                if (!fileIsExists(ZuLinHeTong1)) {
                    Property
                            .printToast(
                                    LeaseAgreementPhotographActivity.this,
                                    "请拍摄租赁合同",
                                    5000);
                } else {
                    // showPhotoAndThread does not call setonclick, so this step is what opens the
                    // next slot after a fresh capture. It runs only if the slot is still disabled.
                    if (!selectpicture_leaseagreement_img2.isEnabled()) {
                        selectpicture_leaseagreement_img2
                                .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
                        selectpicture_leaseagreement_img2.setEnabled(true);
                    }
                    // For example, label "租赁合同1" with an existing
                    // leaseAgreement_leaseAgreement_1.jpg enables contract slot 2, then records
                    // and draws slot 1.
                    showPhotoAndThread(ZuLinHeTong1,
                            selectpicture_leaseagreement_img1);
                }

            } else if (phoneType.equals("租赁合同2")) {
                if (!fileIsExists(ZuLinHeTong2)) {
                    Property.printToast(
                            LeaseAgreementPhotographActivity.this,
                            "请拍摄租赁合同2", 5000);
                } else {
                    if (!selectpicture_leaseagreement_img3.isEnabled()) {
                        selectpicture_leaseagreement_img3
                                .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
                        selectpicture_leaseagreement_img3.setEnabled(true);
                    }
                    showPhotoAndThread(ZuLinHeTong2,
                            selectpicture_leaseagreement_img2);
                }
            } else if (phoneType.equals("租赁合同3")) {
                if (!fileIsExists(ZuLinHeTong3)) {
                    Property.printToast(
                            LeaseAgreementPhotographActivity.this,
                            "请拍摄租赁合同3", 5000);
                } else {
                    if (!selectpicture_leaseagreement_img4.isEnabled()) {
                        selectpicture_leaseagreement_img4
                                .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
                        selectpicture_leaseagreement_img4.setEnabled(true);
                    }
                    showPhotoAndThread(ZuLinHeTong3,
                            selectpicture_leaseagreement_img3);
                }
            } else if (phoneType.equals("租赁合同4")) {
                if (!fileIsExists(ZuLinHeTong4)) {
                    Property.printToast(
                            LeaseAgreementPhotographActivity.this,
                            "请拍摄租赁合同4", 5000);
                } else {
                    if (!selectpicture_leaseagreement_img5.isEnabled()) {
                        selectpicture_leaseagreement_img5
                                .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
                        selectpicture_leaseagreement_img5.setEnabled(true);
                    }
                    showPhotoAndThread(ZuLinHeTong4,
                            selectpicture_leaseagreement_img4);
                }
            } else if (phoneType.equals("租赁合同5")) {
                if (!fileIsExists(ZuLinHeTong5)) {
                    Property.printToast(
                            LeaseAgreementPhotographActivity.this,
                            "请拍摄租赁合同5", 5000);
                } else {
                    if (!selectpicture_leaseagreement_img6.isEnabled()) {
                        selectpicture_leaseagreement_img6
                                .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
                        selectpicture_leaseagreement_img6.setEnabled(true);
                    }
                    showPhotoAndThread(ZuLinHeTong5,
                            selectpicture_leaseagreement_img5);
                }
            } else if (phoneType.equals("租赁合同6")) {
                if (!fileIsExists(ZuLinHeTong6)) {
                    Property.printToast(
                            LeaseAgreementPhotographActivity.this,
                            "请拍摄租赁合同6", 5000);
                } else {
                    // Slot 6 has no following slot, so the last branch of each group only records
                    // and draws the photo.
                    showPhotoAndThread(ZuLinHeTong6,
                            selectpicture_leaseagreement_img6);
                }
            }
            // 经营场所
            else if (phoneType.equals("经营场所1")) {
                // The premises branches follow the same pattern: check the file, enable the next
                // slot, then record and draw.
                if (!fileIsExists(JingYingChangSuo1)) {
                    Property.printToast(
                            LeaseAgreementPhotographActivity.this,
                            "请拍摄经营场所1", 5000);
                } else {
                    if (!selectpicture_placebusiness_img2.isEnabled()) {
                        selectpicture_placebusiness_img2
                                .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
                        selectpicture_placebusiness_img2.setEnabled(true);
                    }
                    showPhotoAndThread(JingYingChangSuo1,
                            selectpicture_placebusiness_img1);
                }

            } else if (phoneType.equals("经营场所2")) {
                if (!fileIsExists(JingYingChangSuo2)) {
                    Property.printToast(
                            LeaseAgreementPhotographActivity.this,
                            "请拍摄经营场所2", 5000);
                } else {
                    if (!selectpicture_placebusiness_img3.isEnabled()) {
                        selectpicture_placebusiness_img3
                                .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
                        selectpicture_placebusiness_img3.setEnabled(true);
                    }
                    showPhotoAndThread(JingYingChangSuo2,
                            selectpicture_placebusiness_img2);
                }

            } else if (phoneType.equals("经营场所3")) {
                if (!fileIsExists(JingYingChangSuo3)) {
                    Property.printToast(
                            LeaseAgreementPhotographActivity.this,
                            "请拍摄经营场所3", 5000);
                } else {
                    if (!selectpicture_placebusiness_img4.isEnabled()) {
                        selectpicture_placebusiness_img4
                                .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
                        selectpicture_placebusiness_img4.setEnabled(true);
                    }
                    showPhotoAndThread(JingYingChangSuo3,
                            selectpicture_placebusiness_img3);
                }

            } else if (phoneType.equals("经营场所4")) {
                if (!fileIsExists(JingYingChangSuo4)) {
                    Property.printToast(
                            LeaseAgreementPhotographActivity.this,
                            "请拍摄经营场所4", 5000);
                } else {
                    if (!selectpicture_placebusiness_img5.isEnabled()) {
                        selectpicture_placebusiness_img5
                                .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
                        selectpicture_placebusiness_img5.setEnabled(true);
                    }
                    showPhotoAndThread(JingYingChangSuo4,
                            selectpicture_placebusiness_img4);
                }

            } else if (phoneType.equals("经营场所5")) {
                if (!fileIsExists(JingYingChangSuo5)) {
                    Property.printToast(
                            LeaseAgreementPhotographActivity.this,
                            "请拍摄经营场所5", 5000);
                } else {
                    if (!selectpicture_placebusiness_img6.isEnabled()) {
                        selectpicture_placebusiness_img6
                                .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
                        selectpicture_placebusiness_img6.setEnabled(true);
                    }
                    showPhotoAndThread(JingYingChangSuo5,
                            selectpicture_placebusiness_img5);
                }

            } else if (phoneType.equals("经营场所6")) {
                if (!fileIsExists(JingYingChangSuo6)) {
                    Property.printToast(
                            LeaseAgreementPhotographActivity.this,
                            "请拍摄经营场所6", 5000);
                } else {
                    showPhotoAndThread(JingYingChangSuo6,
                            selectpicture_placebusiness_img6);
                }
            }
            // 经营的商品
            else if (phoneType.equals("经营的商品1")) {
                // The goods branches do the same for leaseAgreement_merchandise files. A label
                // that matches no branch leaves the screen unchanged.
                if (!fileIsExists(JingYingDeShangPin1)) {
                    Property.printToast(
                            LeaseAgreementPhotographActivity.this,
                            "请拍摄经营商品1", 5000);
                } else {
                    if (!selectpicture_businessshop_img2.isEnabled()) {
                        selectpicture_businessshop_img2
                                .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
                        selectpicture_businessshop_img2.setEnabled(true);
                    }
                    showPhotoAndThread(JingYingDeShangPin1,
                            selectpicture_businessshop_img1);
                }
            } else if (phoneType.equals("经营的商品2")) {
                if (!fileIsExists(JingYingDeShangPin2)) {
                    Property.printToast(
                            LeaseAgreementPhotographActivity.this,
                            "请拍摄经营商品2", 5000);
                } else {
                    if (!selectpicture_businessshop_img3.isEnabled()) {
                        selectpicture_businessshop_img3
                                .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
                        selectpicture_businessshop_img3.setEnabled(true);
                    }
                    showPhotoAndThread(JingYingDeShangPin2,
                            selectpicture_businessshop_img2);
                }

            } else if (phoneType.equals("经营的商品3")) {
                if (!fileIsExists(JingYingDeShangPin3)) {
                    Property.printToast(
                            LeaseAgreementPhotographActivity.this,
                            "请拍摄经营商品3", 5000);
                } else {
                    if (!selectpicture_businessshop_img4.isEnabled()) {
                        selectpicture_businessshop_img4
                                .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
                        selectpicture_businessshop_img4.setEnabled(true);
                    }
                    showPhotoAndThread(JingYingDeShangPin3,
                            selectpicture_businessshop_img3);
                }

            } else if (phoneType.equals("经营的商品4")) {
                if (!fileIsExists(JingYingDeShangPin4)) {
                    Property.printToast(
                            LeaseAgreementPhotographActivity.this,
                            "请拍摄经营商品4", 5000);
                } else {
                    if (!selectpicture_businessshop_img5.isEnabled()) {
                        selectpicture_businessshop_img5
                                .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
                        selectpicture_businessshop_img5.setEnabled(true);
                    }
                    showPhotoAndThread(JingYingDeShangPin4,
                            selectpicture_businessshop_img4);
                }

            } else if (phoneType.equals("经营的商品5")) {
                if (!fileIsExists(JingYingDeShangPin5)) {
                    Property.printToast(
                            LeaseAgreementPhotographActivity.this,
                            "请拍摄经营商品5", 5000);
                } else {
                    if (!selectpicture_businessshop_img6.isEnabled()) {
                        selectpicture_businessshop_img6
                                .setBackgroundResource(R.drawable.amount_photograph_background_onclick);
                        selectpicture_businessshop_img6.setEnabled(true);
                    }
                    showPhotoAndThread(JingYingDeShangPin5,
                            selectpicture_businessshop_img5);
                }

            } else if (phoneType.equals("经营的商品6")) {
                if (!fileIsExists(JingYingDeShangPin6)) {
                    Property.printToast(
                            LeaseAgreementPhotographActivity.this,
                            "请拍摄经营商品6", 5000);
                } else {
                    showPhotoAndThread(JingYingDeShangPin6,
                            selectpicture_businessshop_img6);
                }
            }
        } else {
            // On cancel or failure the user is asked to shoot again. A file written by an earlier
            // capture for this slot stays on disk and in the list.
            Property.printToast(LeaseAgreementPhotographActivity.this, "请重新拍照",
                    5000);
        }
    }

    public void showPhotoAndThread(String imgPath, ImageView imageView) {
        // Records the path as pending upload, saves the list, draws the thumbnail, then refreshes
        // the user details in Property.userInfo from preferences.
        Log.e("showPhotoAndThread", "showPhoto" + imgPath);

        // 判断照片是否已在列表中
        boolean isHave = false;
        // Every index holding the path is visited, so duplicates already in the list all get their
        // state reset.
        for (int j = 0; j < Property.listStrings.size(); j++) {

            if (Property.listStrings.get(j).equals(imgPath)) {
                Property.listStrings.set(j, imgPath);
                // Marking the entry false returns a retaken photo to pending, even if its earlier
                // version had been uploaded. Example: with list [a, b] and path b, index 1 gets
                // state false.
                Property.state.put(j, false);
                isHave = true;
            }
        }

        if (!isHave) {
            // A new path is appended, and the loop below finds it at the last index. Example: with
            // list [a, b] and path c, c lands at index 2 and state gets 2 → false.
            Property.listStrings.add(imgPath);
            for (int j = 0; j < Property.listStrings.size(); j++) {
                if (Property.listStrings.get(j).equals(imgPath)) {
                    Property.state.put(j, false);
                }
            }
        }

        // The size check holds for every list, so the upload-queue button is made visible on each
        // call.
        if (Property.listStrings.size() >= 0) {
            selectpicture_checkphotoupload_btn.setVisibility(View.VISIBLE);
        }

        // Saved right away, so the pending entry survives a reload through readListStrings.
        saveListStrings(Property.listStrings);

        try {
            // PublicImageChange is constructed on the path before the file is read for the
            // preview, so the decode below reads the file after that step.
            new PublicImageChange(imgPath);
            FileInputStream fis = new FileInputStream(imgPath);
            bitmap = BitmapFactory.decodeStream(fis);

            setBackground(imageView);
            // Same thumbnail and recycle steps as showPhoto, but this method does not enable the
            // next slot; onActivityResult has already done so.
            imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap,
                    90, 80));

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            if (fis != null) {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Property.printToast(LeaseAgreementPhotographActivity.this,
                    "由于手机内存不足，未做处理", 5000);
        }
        // Asks the runtime for a collection after the large decode; the VM may ignore the request.
        System.gc();
        // Reloads the user number, access value and phone number from the "datas" preferences and
        // pushes them into Property.userInfo, and also into the static fields of this class.
        SharedPreferences sharedatas = getSharedPreferences("datas",
                MODE_PRIVATE);
        fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");
        yonghubianhao = sharedatas.getString("yonghubianhao", "");
        phoneNumber = sharedatas.getString("phoneNumber", "");
        Property.userInfo.setUserForId(yonghubianhao);
        Property.userInfo.setAccessCredentials(fangwenpingzheng);
        Property.userInfo.setPhoneNumber(phoneNumber);
    }

    // 判断文件是否存在
    public static boolean fileIsExists(String path) {
        // Only File.exists is consulted, so any file system entry at the path counts, whether file
        // or folder.
        File f = new File(path);
        return f.exists();
    }

    // 删除指定路径的文件
    public void delFile(String path) {
        // A path with nothing at it is skipped silently. Otherwise the absolute path is logged
        // before deleting.
        File delFile = new File(path);
        if (delFile.exists()) {
            Log.i("PATH", delFile.getAbsolutePath());
            delFile.delete();
        }
    }

    //获取当前系统的可用内存
    private String getAvailMemory() {
        // availMem is the system's available memory in bytes. formatFileSize turns it into text
        // such as "1.50 GB", and the comma is swapped for a dot so locales with decimal commas
        // still parse in goPhoto.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return Formatter.formatFileSize(getBaseContext(), mi.availMem).replace(',', '.');//将获取的内存大小规格化
    }
}
