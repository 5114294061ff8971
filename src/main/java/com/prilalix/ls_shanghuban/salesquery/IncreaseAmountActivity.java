/*
 * Shows the three steps a merchant completes before a higher amount (business information,
 * photographs and the agreement) and opens the screen for each. On every resume, init rewrites
 * each step button's text, enabled state and background from status flags in
 * Property.userInfoBean. The next button is then enabled only when all three texts read as done or
 * under review. Because that check compares button texts, init must run first, and coming back
 * from a step screen refreshes the view. The next button passes the launch submission data to
 * IncreaseAmountDetailActivity and closes this screen.
 */
package com.prilalix.ls_shanghuban.salesquery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.register.MakeAgreementActivity;
import com.prilalix.ls_shanghuban.tools.Property;

public class IncreaseAmountActivity extends Activity
	implements View.OnClickListener
{
    Button increaseamount_back;
    public Button increaseamount_businessinformation_btn;// 商家信息
    public Button increaseamount_photograph_btn;// 照片拍摄
    public Button increaseamount_makeagreement_btn;// 签约
    Button increaseamount_next;
    
    /**
     * Replaced in onCreate by the launch intent's extra, so it becomes null if the caller gave
     * none; it is only passed on to the detail screen.
     */
    String sbumitdata = "";
    Intent intent;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        this.requestWindowFeature (Window.FEATURE_NO_TITLE);
        setContentView (R.layout.increaseamount);
        intent = getIntent ();
        sbumitdata = intent.getStringExtra ("sbumitdata");

        setButton ();
    }

    @Override
    protected void onResume ()
    {
        init ();
        // Business information counts when its button reads 修改 or 已完成, the other two when they
        // read 已完成 or 审核中. Example: business flag "1", signature flag "10" and photo flag "1" give
        // 修改, 审核中 and 已完成, so next is enabled; business flag "0" gives 立即填写 and disables it.
        if ((increaseamount_photograph_btn.getText ().toString ().equals ("已完成") || increaseamount_photograph_btn
            .getText ().toString ().equals ("审核中"))
            && (increaseamount_businessinformation_btn.getText ().toString ().equals ("已完成") || increaseamount_businessinformation_btn
                .getText ().toString ().equals ("修改"))
            && (increaseamount_makeagreement_btn.getText ().toString ().equals ("已完成") || increaseamount_makeagreement_btn
                .getText ().toString ().equals ("审核中")))
        {
            increaseamount_next.setEnabled (true);
            increaseamount_next
                .setBackgroundResource (R.drawable.long_btn_xml);
        }else
        {
            increaseamount_next.setEnabled (false);
            increaseamount_next
                .setBackgroundResource (R.drawable.long_btn_down);
        }
        super.onResume ();
    }

    public void setButton ()
    {
        increaseamount_back = (Button)this
            .findViewById (R.id.increaseamount_back);

        increaseamount_businessinformation_btn = (Button)this
            .findViewById (R.id.increaseamount_businessinformation_btn);

        increaseamount_makeagreement_btn = (Button)this
            .findViewById (R.id.increaseamount_makeagreement_btn);

        increaseamount_photograph_btn = (Button)this
            .findViewById (R.id.increaseamount_photograph_btn);

        increaseamount_next = (Button)this
            .findViewById (R.id.increaseamount_next);

        increaseamount_back.setOnClickListener (this);
        increaseamount_businessinformation_btn.setOnClickListener (this);
        increaseamount_makeagreement_btn.setOnClickListener (this);
        increaseamount_photograph_btn.setOnClickListener (this);
        increaseamount_next.setOnClickListener (this);
    }

    /**
     * Each of the three chains compares one flag against fixed codes; a flag matching none of them
     * leaves that button's text and state as they were, from the layout or an earlier resume.
     */
    @SuppressLint("ResourceAsColor")
    public void init ()
    {
        // Business-information flag: "0" offers to fill now, "10" is under review and locks the
        // button, "1" is filled but still editable. FillBusinessLetterActivity sets it to "1"
        // after a successful submit.
        if (Property.userInfoBean.getJingYingXinXiTianXieBiaoShi ()
            .equals ("0"))
        {
            increaseamount_businessinformation_btn.setText ("立即填写");
            increaseamount_businessinformation_btn.setEnabled (true);
        }else if (Property.userInfoBean.getJingYingXinXiTianXieBiaoShi ()
            .equals ("10"))
        {
            increaseamount_businessinformation_btn.setText ("审核中");
            increaseamount_businessinformation_btn.setEnabled (false);
            increaseamount_businessinformation_btn
                .setBackgroundResource (R.drawable.short_btn_down);
        }else if (Property.userInfoBean.getJingYingXinXiTianXieBiaoShi ()
            .equals ("1"))
        {
            increaseamount_businessinformation_btn.setText ("修改");
            increaseamount_businessinformation_btn.setEnabled (true);
            increaseamount_businessinformation_btn
                .setBackgroundResource (R.drawable.short_btn_complete);
        }

    	//增额签约状态 0：未签约，1：签约成功，10：审核中，-1：审核失败，
        if (Property.userInfoBean.getEnhance_amount_signature_identification ()
            .equals ("0"))
        {
            increaseamount_makeagreement_btn.setText ("立即签订");
            increaseamount_makeagreement_btn.setEnabled (true);
        }else if (Property.userInfoBean
            .getEnhance_amount_signature_identification ().equals ("10"))
        {
            increaseamount_makeagreement_btn.setText ("审核中");
            increaseamount_makeagreement_btn.setTextColor (com.prilalix.qdpayplugin.R.color.blue);
            increaseamount_makeagreement_btn.setEnabled (false);
            increaseamount_makeagreement_btn
                .setBackgroundResource (R.drawable.short_btn_down);
        }else if (Property.userInfoBean
            .getEnhance_amount_signature_identification ().equals ("-1"))
        {
            increaseamount_makeagreement_btn.setText ("重新签字");
            increaseamount_makeagreement_btn.setTextColor (com.prilalix.qdpayplugin.R.color.blue);
            increaseamount_makeagreement_btn.setEnabled (true);
        }else if (Property.userInfoBean
            .getEnhance_amount_signature_identification ().equals ("1"))
        {
            increaseamount_makeagreement_btn.setText ("已完成");
            increaseamount_makeagreement_btn.setTextColor (com.prilalix.qdpayplugin.R.color.blue);
            increaseamount_makeagreement_btn.setEnabled (false);
            increaseamount_makeagreement_btn
                .setBackgroundResource (R.drawable.short_btn_complete);
        }
        //照片录入 0：未录入，1：录入成功，10：审核中，-1：审核失败，
        if (Property.userInfoBean.getUpload_photo_ID_necessary ().equals ("0"))
        {
            increaseamount_photograph_btn.setText ("立即拍摄");
            increaseamount_photograph_btn.setEnabled (true);
        }else
            if (Property.userInfoBean.getUpload_photo_ID_necessary ().equals (
                "10")
                || Property.userInfoBean.getAudit_identified ().equals ("10"))
            {
                increaseamount_photograph_btn.setText ("审核中");
                increaseamount_photograph_btn.setEnabled (false);
                increaseamount_photograph_btn
                    .setBackgroundResource (R.drawable.short_btn_down);
            }else
                if (Property.userInfoBean.getUpload_photo_ID_necessary ()
                    .equals ("-1"))
                {
                    increaseamount_photograph_btn.setText ("重新拍照");
                    increaseamount_photograph_btn.setEnabled (true);
                }else
                    if (Property.userInfoBean
                        .getUpload_photo_ID_necessary ().equals ("1"))
                    {
                        increaseamount_photograph_btn.setText ("已完成");
                        increaseamount_photograph_btn.setEnabled (false);
                        increaseamount_photograph_btn
                            .setBackgroundResource (R.drawable.short_btn_complete);
                    }
    }

    @Override
    public void onClick (View v)
    {
        switch (v.getId ())
        {
        case R.id.increaseamount_back:
            finish ();
            break;
        // The form's outcome comes back only through Property.userInfoBean and appears on the next
        // onResume.
        case R.id.increaseamount_businessinformation_btn:
            intent = new Intent (this, FillBusinessLetterActivity.class);
            startActivity (intent);
            
            break;
        // The agreement screen gets the logged-in user name and type 1, while the next button
        // sends type 0 to the detail screen.
        case R.id.increaseamount_makeagreement_btn:
            intent = new Intent (this, MakeAgreementActivity.class);
            intent.putExtra ("username", Property.userInfo.getUserName ());
            intent.putExtra ("type", 1);
            startActivity (intent);
            break;
        case R.id.increaseamount_photograph_btn:
            intent = new Intent (this, SelectPictureActivity.class);
            startActivity (intent);
            break;
        case R.id.increaseamount_next:
            intent =
                new Intent (this, IncreaseAmountDetailActivity.class);
            // Only index 6 is filled, with the photo and agreement submission time; the other six
            // entries are still null when the array reaches IncreaseAmountDetailActivity as
            // initResult.
            String[] group = new String[7];
            group[6] = Property.userInfoBean.getPhotograph_protocolsubmissiontime();
            System.out.println ("--------------刷新审核协议拍照提交时间--------："+"  "+group[6]);
            intent.putExtra ("initResult", group);
            intent.putExtra ("type", 0);
            intent.putExtra ("sbumitdata", sbumitdata);
            startActivity (intent);
            // This screen finishes after starting the detail screen, so going back from there does
            // not return here.
            finish ();
            break;
        default:
            break;
        }
    }
}
