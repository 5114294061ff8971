/*
 * Shows a phone top-up confirmation screen filled from the launching intent's extras, then hands
 * payment to QDPayPluginActivity. The payment request is a JSON string built from those extras.
 * Before launching the plugin, four user profile fields are saved to the "data" preferences. When
 * the plugin returns RESULT_OK, those fields are read back into Property.userInfo, and a response
 * rescode of 1 returns to MainActivity with the back stack cleared. onCreate must run init before
 * getPhoneChargeInfo, because the latter writes into the views that init looks up.
 */
package com.prilalix.ls_shanghuban.ServiceConvenience.phonecharge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.qdpayplugin.QDPayPluginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneChargeSecondActivity extends Activity {
    Button returnButton;
    Button payButton;
    /**
     * The "group" extra array is read at indices 2 (payment total), 3 (position text), 4 (order
     * id), 6 (time) and 8 (back URL), so it needs at least 9 entries before the pay button is
     * pressed.
     */
    String[] group;
    Intent intent;
    TextView phoneNumberValue;
    TextView phonePositionValue;
    TextView phoneBusinessValue;
    TextView phoneChargeCountValue;
    TextView phoneCountValue;
    TextView phoneRecountValue;
    TextView phone_time_value;
    RelativeLayout phone_time;
    String phonePosition;
    String phoneNumber;
    String business;
    String phoneCharge;
    String payTotalCount;
    String tureCharge;
    String productId;
    String timeStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phonecharge_sencond);
        // Order matters: the TextView fields are null until init assigns them, and
        // getPhoneChargeInfo calls setText on them.
        init();
        getPhoneChargeInfo();
    }

    private void getPhoneChargeInfo() {
        // Each value comes straight from an intent extra; group indices are fixed, so group[2] is
        // both the displayed total and the amount later sent as payMoney.
        group = getIntent().getStringArrayExtra("group");

        phoneNumber = getIntent().getStringExtra("mobile");
        phonePosition = getIntent().getStringArrayExtra("group")[3];
        business = getIntent().getStringExtra("yys");
        phoneCharge = getIntent().getStringExtra("payMoney");
        tureCharge = getIntent().getStringExtra("payMoney");
        payTotalCount = getIntent().getStringArrayExtra("group")[2];

        productId = getIntent().getStringArrayExtra("group")[4];
        timeStr = getIntent().getStringArrayExtra("group")[6];
        phone_time_value.setText(timeStr);
        phoneNumberValue.setText(phoneNumber);
        phonePositionValue.setText(phonePosition);
        // Removes every carriage return, newline and tab from the carrier text, so a value like
        // "X\r\n" is shown as "X".
        business = business.replaceAll("\r|\n|\t",
                "");
        phoneBusinessValue.setText(business);
        // The count row shows the payMoney extra, while both rows below show group[2]; each figure
        // is passed through Property.StrToDouble and wrapped in a red font tag that Html.fromHtml
        // renders, followed by the yuan suffix.
        phoneCountValue.setText(Html.fromHtml("<font color='#ff0000'>"
                + Property.StrToDouble(phoneCharge) + "</font>元"));
        phoneRecountValue.setText(Html.fromHtml("<font color='#ff0000'>"
                + Property.StrToDouble(payTotalCount) + "</font>元"));
        phoneChargeCountValue.setText(Html.fromHtml("<font color='#ff0000'>"
                + Property.StrToDouble(payTotalCount) + "</font>元"));

    }

    private void init() {
        returnButton = (Button) findViewById(R.id.phonecharge_back);
        payButton = (Button) findViewById(R.id.phone_charge_pay);
        phoneNumberValue = (TextView) findViewById(R.id.phone_number_value);
        phonePositionValue = (TextView) findViewById(R.id.phone_position_value);
        phoneBusinessValue = (TextView) findViewById(R.id.phone_business_value);
        phoneCountValue = (TextView) findViewById(R.id.phone_count_value);
        phoneRecountValue = (TextView) findViewById(R.id.phone_recount_value);
        phoneChargeCountValue = (TextView) findViewById(R.id.phone_charge_count_value);
        phone_time_value = (TextView) findViewById(R.id.phone_time_value);
        phone_time = (RelativeLayout) findViewById(R.id.phone_time);
        // The time row is made visible so that the timeStr set above is displayed.
        phone_time.setVisibility(View.VISIBLE);

        returnButton.setOnClickListener(phoneChargeClickListener);
        payButton.setOnClickListener(phoneChargeClickListener);
    }

    /**
     * One listener serves both buttons and dispatches on the clicked view's id; ids other than
     * back and pay do nothing.
     */
    public View.OnClickListener phoneChargeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.phonecharge_back:
                    PhoneChargeSecondActivity.this.finish();
                    break;
                case R.id.phone_charge_pay:
                    QDPayPlugin();
                    break;
            }
        }

    };

    public void QDPayPlugin() {
        // The four profile fields are committed before leaving, so that onActivityResult can copy
        // them back into Property.userInfo after the plugin returns.
        SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor sharedata = share.edit();
        sharedata.putString("userName", Property.userInfo.getUserName());
        sharedata.putString("email", Property.userInfo.getEmail());
        sharedata.putString("userId", Property.userInfo.getUserId());
        sharedata.putString("phoneNumber", Property.userInfo.getPhoneNumber());
        sharedata.commit();


        Intent intent = new Intent(PhoneChargeSecondActivity.this,
                QDPayPluginActivity.class);

        // Built by string concatenation: appOrderid is productId, payMoney and the displayed
        // amount are payTotalCount, backUrl is group[8], and the payer email and sign slots carry
        // the access credential and user id from Property.userInfo.
        String arg = "{\"appSign\":\"YOUR_APP_SIGN\","
                + "\"appOrderid\":\""
                + productId
                + "\","
                + "\"payMoney\":\""
                + payTotalCount
                + "\","
                + "\"displayInfo\":[{title:\"业务类型\",content:\"手机充值\"},{title:\"金额\",content:\"" + payTotalCount + "\"}],"
                + "\"addInfo\":\"附加信息\","
                + "\"payeeNo\":\"10000010006\","
                + "\"payeeName\":\"手机充值\","
                + "\"payeePhone\":\"payeePhone001\","
                + "\"payeeEmail\":\"\","
                + "\"payeeSign\":\"10000\","
                + "\"payerNo\":\"payerNodemo\","
                + "\"payerName\":\"\","
                + "\"payerPhone\":\"payerPhone001\","
                + "\"payerEmail\":\""+Property.userInfo.getAccessCredentials()+"\","
                + "\"payerSign\":\""+Property.userInfo.getUserForId()+"\","
                + "\"isInputMoney\":false,"
                + "\"navBtns\":{\"rightBtn\":\"辅助工具\",\"leftBtn\":\" 账　户\"},"
                + "\"backUrl\":\"" + group[8] + "\","
                + "\"paytype\":\"手机充值\","
                + "\"maxMoney\":\"10000.00\","
                + "\"bankCardUnavailableMsg\":\"该银行卡不可使用\","
                + "\"moneyTooMuchMsg\":\"金额太大\","
                + "\"flag\":12,"
                + "\"eqNumberUnavailableMsg\":\"该刷卡器不可使用\"}";
        // Wraps the parameters as {action:"qd_pay",reqParam:{...}}; the plugin receives the whole
        // string under the "request" extra.
        String requestStr = "{action:" + "\"qd_pay\",reqParam:" + arg + "}";
        intent.putExtra("request", requestStr);
        // Request code 0 is not checked on return; onActivityResult branches only on resultCode.
        startActivityForResult(intent, 0);
    }

    /**
     * Only RESULT_OK is handled; a cancelled or other result leaves the screen and
     * Property.userInfo untouched.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // rescode stays 0 when the response cannot be parsed, so only an explicit rescode of 1
        // returns to MainActivity.
        int rescode = 0;
        switch (resultCode) {
            case RESULT_OK:
                try {
                    String response = data.getExtras().getString("response");
                    Log.e("phonrcharge", "response " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without an integer "rescode" throws here and leaves rescode at 0.
                    rescode = jsonObject.getInt("rescode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (rescode == 1) {
                    intent = new Intent(PhoneChargeSecondActivity.this,
                            MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    this.finish();
                }
                // Runs for every RESULT_OK, including after finish() on success; a key missing
                // from the preferences is restored as an empty string.
                SharedPreferences share = getSharedPreferences("data", MODE_PRIVATE);
                Property.userInfo.setPhoneNumber(share.getString("phoneNumber", ""));
                Property.userInfo.setUserName(share.getString("userName", ""));
                Property.userInfo.setEmail(share.getString("email", ""));
                Property.userInfo.setUserId(share.getString("userId", ""));
                break;
            default:
                break;
        }
    }
}
