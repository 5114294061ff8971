/*
 * Screen for choosing how to raise the limit: a personal information row, a business information
 * row, and an upgrade code text that opens InputUpgradeCodeActivity. On every resume, init
 * refreshes the two status icons from userInfoBean flags whose values are "10", "1" or "-1", and
 * it disables a row once that step is finished. onClick uses the same flags to pick the next
 * screen and forwards the sbumitdata extra to it. The type extra decides where back leads:
 * "register" reopens SalesQueryActivity, and any other value just finishes this screen.
 */
package com.prilalix.ls_shanghuban.salesquery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.register.PhotoResultsActivity;
import com.prilalix.ls_shanghuban.register.PhotographActivity;
import com.prilalix.ls_shanghuban.tools.Property;

/**
 * 选择提额方式界面
 */

public class SelectSaleTypeActivity extends Activity implements android.view.View.OnClickListener {
    public static SelectSaleTypeActivity selectSaleTypeActivity;

    Button selectpicture_back;
    RelativeLayout selectpicture_businesslicence_re;
    RelativeLayout selectpicture_leaseagreement_re;
    Intent intent;
    ImageView devicemanage_pos_image, devicemanage_elf_image;

    /**
     * Both defaults are overwritten in onCreate; getStringExtra returns null when an extra is
     * absent, so either field can end up null.
     */
    String sbumitdata = "";
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.selectsaletype);
        selectSaleTypeActivity = this;

        setButton();

        // Read after setButton. The fields are used only in click handlers, so they just need to
        // be set before the first tap.
        sbumitdata = getIntent().getStringExtra("sbumitdata");
        type = getIntent().getStringExtra("type");
        Log.e("type" + type, "sbumitdata " + sbumitdata);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume, so the icons catch up after a step finishes on a screen opened from
        // here.
        init();
    }

    public void setButton() {
        selectpicture_back = (Button) findViewById(R.id.selectpicture_back);
        selectpicture_businesslicence_re = (RelativeLayout) findViewById(R.id.selectpicture_businesslicence_re);
        selectpicture_leaseagreement_re = (RelativeLayout) findViewById(R.id.selectpicture_leaseagreement_re);

        devicemanage_pos_image = (ImageView) findViewById(R.id.devicemanage_pos_image);
        devicemanage_elf_image = (ImageView) findViewById(R.id.devicemanage_elf_image);

        selectpicture_back.setOnClickListener(this);
        selectpicture_businesslicence_re.setOnClickListener(this);
        selectpicture_leaseagreement_re.setOnClickListener(this);
        findViewById(R.id.selectsaletype_text1).setOnClickListener(this);
    }

    public void init() {
        // A value outside "10", "1" and "-1" leaves the personal icon as the layout defined it.
        if (Property.userInfoBean.getSince_taking_pictures_ID().equals("10")) {
            devicemanage_pos_image.setBackgroundResource(R.drawable.salesup_personal_ing);
        } else if (Property.userInfoBean.getSince_taking_pictures_ID().equals("1")) {
            devicemanage_pos_image.setBackgroundResource(R.drawable.salesup_personal_end);
            // Called after setOnClickListener, which makes the view clickable, so this call takes
            // effect and blocks further taps on the finished row.
            selectpicture_businesslicence_re.setClickable(false);
        } else if (Property.userInfoBean.getSince_taking_pictures_ID().equals("-1")) {
            devicemanage_pos_image.setBackgroundResource(R.drawable.salesup_personal);
        }

        if (Property.userInfoBean.getAudit_identified().equals("10")) {
            devicemanage_elf_image.setBackgroundResource(R.drawable.saleup_commercial_ing);
        } else if (Property.userInfoBean.getAudit_identified().equals("1")&&Property.userInfoBean.getUpload_photo_ID_necessary().equals("1")) {

            devicemanage_elf_image.setBackgroundResource(R.drawable.saleup_commercial_end);
            selectpicture_leaseagreement_re.setClickable(false);
        } else if (Property.userInfoBean.getAudit_identified().equals("-1")) {
            devicemanage_elf_image.setBackgroundResource(R.drawable.saleup_commercial);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.selectpicture_back:


                // Null-checked because the type extra may be absent. Only "register" relaunches
                // SalesQueryActivity before finishing.
                if (type != null && type.equals("register")) {
                    intent = new Intent(SelectSaleTypeActivity.this, SalesQueryActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }

                break;
            case R.id.selectpicture_businesslicence_re:
                // With status "10" the review-result screen opens with the ID submission time in
                // slot 6 of a 7-entry array. With "1" only a toast appears, and any other value
                // opens the photographing screen.
                if (Property.userInfoBean.getSince_taking_pictures_ID().equals("10")) {
                    // 如果小初审核中
                    intent = new Intent(this, PhotoResultsActivity.class);
                    intent.putExtra("type", 0);
                    String[] strings = new String[7];
                    strings[6] = Property.userInfoBean.getSincetakingpictures_IDnumber_submissiontime();
                    intent.putExtra("initResult", strings);
                    intent.putExtra("sbumitdata", sbumitdata);
                    startActivity(intent);
                } else if (Property.userInfoBean.getSince_taking_pictures_ID().equals("1")) {
                    // 重复提交个人信息了
                    Property.printToast(this, "已完成提额，无需重复提交个人信息。", 3000);
                } else {
                    intent = new Intent(this, PhotographActivity.class);
                    intent.putExtra("sbumitdata", sbumitdata);
                    startActivity(intent);
                }

                break;
            case R.id.selectpicture_leaseagreement_re:
                // The business step requires the personal status to be exactly "1"; otherwise a
                // toast is shown and the return skips the rest of the handler.
                if (!Property.userInfoBean.getSince_taking_pictures_ID().equals("1")) {
                    // 个人信息未完善
                    Property.printToast(this, "完善个人信息后，才能完善经营信息。", 3000);
                    return;
                }
                // All four flags equal to "1", or an audit status of "10", both open the same
                // detail screen with identical extras. Every other combination opens the list
                // screen.
                if (Property.userInfoBean.getJingYingXinXiTianXieBiaoShi().equals("1")
                        && Property.userInfoBean.getEnhance_amount_signature_identification().equals("1")
                        && Property.userInfoBean.getAudit_identified().equals("1")
                        && Property.userInfoBean.getUpload_photo_ID_necessary().equals("1")) {
                    intent = new Intent(this, IncreaseAmountDetailActivity.class);

                    String[] strings = new String[7];
                    strings[6] = Property.userInfoBean.getPhotograph_protocolsubmissiontime();
                    intent.putExtra("initResult", strings);
                    intent.putExtra("type", 0);
                    intent.putExtra("sbumitdata", sbumitdata);
                    startActivity(intent);
                } else if (Property.userInfoBean.getAudit_identified().equals("10")) {
                    // 小初审，大初未完成
                    intent = new Intent(this, IncreaseAmountDetailActivity.class);

                    String[] strings = new String[7];
                    strings[6] = Property.userInfoBean.getPhotograph_protocolsubmissiontime();
                    intent.putExtra("initResult", strings);
                    intent.putExtra("type", 0);
                    intent.putExtra("sbumitdata", sbumitdata);
                    startActivity(intent);

                } else {
                    intent = new Intent(this, IncreaseAmountListActivity.class);
                    intent.putExtra("sbumitdata", sbumitdata);
                    startActivity(intent);
                }
                break;
            case R.id.selectsaletype_text1:
                // 输入升级码
                startActivity(new Intent(this, InputUpgradeCodeActivity.class));
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onkey = true;
        // Handles the hardware back key the same way as the back button and returns true to mark
        // the key as used. Other keys go to the default handling.
        if (keyCode == event.KEYCODE_BACK) {
            if (type != null && type.equals("register")) {
                intent = new Intent(this, SalesQueryActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }

        } else {
            onkey = super.onKeyDown(keyCode, event);
        }
        return onkey;
    }

}
