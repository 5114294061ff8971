/*
 * Runs the first step of password recovery: it collects a phone number, requests an SMS code
 * through GetMessageCode, and then verifies the entered code on a background thread.
 * ThreadForgetPwd makes the blocking request and posts the result array to HandlerForgetPwd, which
 * runs on the main thread and picks the next screen. On success it opens ResetActivity with the
 * cleaned phone number. The activity stores itself in a static field, so ResetActivity can close
 * it once the reset is done. Property.dialog and Property.timer are shared with other screens:
 * they are started before each request and torn down when the response arrives.
 */
package com.prilalix.ls_shanghuban.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.CheckMsgRequest;
import com.prilalix.ls_shanghuban.tools.EditTextPhoneNumber;
import com.prilalix.ls_shanghuban.tools.GetMessageCode;
import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class FindPasswordActivity extends Activity implements View.OnClickListener {
    EditText findpassword_mobile1;
    EditText findpassword_verification;
    Button findpassword_click_get;
    Button findpassword_click_get2;
    Button findpassword_login;
    Button findpassword_back;
    TextView findpassword_lookmsg;
    String mobileNumberString;
    Intent intent;
    /**
     * Assigned in init and read by ResetActivity, which calls finish() on it after a successful
     * reset so the user does not land back on this screen.
     */
    public static FindPasswordActivity findPasswordActivity = null;
    ThreadForgetPwd threadForgetPwd;
    /**
     * Built during construction on the main thread, so it is bound to the main Looper and its
     * handleMessage may update views.
     */
    HandlerForgetPwd handlerForgetPwd = new HandlerForgetPwd();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.findpassword);
        setButton();
        init();
    }

    public void setButton() {
        findpassword_mobile1 = (EditText) findViewById(R.id.findpassword_mobile1);
        findpassword_verification = (EditText) findViewById(R.id.findpassword_verification);
        findpassword_click_get = (Button) findViewById(R.id.findpassword_click_get);
        findpassword_click_get2 = (Button) findViewById(R.id.findpassword_click_get2);
        findpassword_login = (Button) findViewById(R.id.findpassword_login);
        findpassword_back = (Button) findViewById(R.id.findpassword_back);
        findpassword_lookmsg = (TextView) findViewById(R.id.findpassword_lookmsg);
        findpassword_click_get.setOnClickListener(this);
        findpassword_login.setOnClickListener(this);
        findpassword_back.setOnClickListener(this);
        findpassword_click_get2.setOnClickListener(this);
    }

    public void init() {
        // Every later read of this field strips "-" before the number is used or sent.
        EditTextPhoneNumber.phoneNumber(findpassword_mobile1);
        findPasswordActivity = this;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.findpassword_login:

                next();
                break;
            case R.id.findpassword_back:
                finish();
                break;
            case R.id.findpassword_click_get:

                if (findpassword_mobile1.getText().toString().trim() == null ||
                        findpassword_mobile1.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "手机号码不能为空，请填写后再进行操作", Toast.LENGTH_SHORT).show();
                } else {
                    // substring(0, 1) cannot go out of range here, because this branch runs only
                    // when the trimmed text is non-empty. Input with leading spaces fails this
                    // check, because the untrimmed text is tested.
                    if (!findpassword_mobile1.getText().toString().substring(0, 1).equals("1")) {
                        Toast.makeText(this, "您输入的手机号码格式有误，请确认后再进行操作", Toast.LENGTH_SHORT).show();
                    } else {
                        mobileNumberString = findpassword_mobile1.getText().toString().replace("-", "");
                        // The button is passed in so GetMessageCode can drive it; on a successful
                        // check the handler cancels GetMessageCode.mac_timer and restores this
                        // button's label.
                        GetMessageCode msmCode = new GetMessageCode(this, findpassword_click_get, mobileNumberString, "retrievepwd");
                        msmCode.setMsgType(0);
                        msmCode.getMessageCode();
                    }
                }
                break;
            case R.id.findpassword_click_get2:

                if (findpassword_mobile1.getText().toString().trim() == null ||
                        findpassword_mobile1.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "手机号码不能为空，请填写后再进行操作", Toast.LENGTH_SHORT).show();
                } else {
                    if (!findpassword_mobile1.getText().toString().substring(0, 1).equals("1")) {
                        Toast.makeText(this, "您输入的手机号码格式有误，请确认后再进行操作", Toast.LENGTH_SHORT).show();
                    } else {
                        mobileNumberString = findpassword_mobile1.getText().toString().replace("-", "");
                        // Differs from the first button only in the type string, the message type
                        // 1 and the button handed over; the success handler resets only the first
                        // button.
                        GetMessageCode msmCode = new GetMessageCode(this, findpassword_click_get2, mobileNumberString, "忘记密码");
                        msmCode.setMsgType(1);
                        msmCode.getMessageCode();
                    }
                }
                break;
        }
    }

    /**
     * Checks run in order: phone present, phone starts with "1", code present, code exactly four
     * characters. The first failure shows its own toast and stops.
     */
    public void next() {

        if (findpassword_mobile1.getText().toString().trim() == null ||
                findpassword_mobile1.getText().toString().trim().equals("")) {
            Toast.makeText(this, "手机号码不能为空，请填写后再进行操作", Toast.LENGTH_SHORT).show();
        } else {
            if (!findpassword_mobile1.getText().toString().substring(0, 1).equals("1")) {
                Toast.makeText(this, "您输入的手机号码格式有误，请确认后再进行操作", Toast.LENGTH_SHORT).show();
            } else {
                if (findpassword_verification.getText().toString().trim() == null ||
                        findpassword_verification.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "验证码不能为空，请填写后再进行操作", Toast.LENGTH_SHORT).show();
                } else {
                    // Both "123" and "12345" are rejected here; only a four-character trimmed code
                    // goes to the server.
                    if (findpassword_verification.getText().toString().trim().length() != 4) {
                        Toast.makeText(this, "您输入的短信验证码格式有误，请确认后再进行操作", Toast.LENGTH_SHORT).show();
                    } else {
                        // For example "138-1234-5678" becomes "13812345678" before it is put in
                        // the request.
                        mobileNumberString = findpassword_mobile1.getText().toString().replace("-", "");
                        //短信验证码校验
                        String[] group = new String[4];
                        group[0] = mobileNumberString;                       // 手机号
                        group[1] = findpassword_verification.getText().toString().trim();         //短信验证码
                        group[2] = "retrievepwd";
                        // The progress dialog is shown before the thread starts; HandlerForgetPwd
                        // dismisses Property.dialog when the result comes back.
                        Property.Dialog(this);
                        threadForgetPwd = new ThreadForgetPwd(CheckMsgRequest.checkMsgRequest(group));
                        new Thread(threadForgetPwd).start();
                        // Both branches call dingshiqi. A timer left running from an earlier
                        // request is cancelled first, so only one runs, and the handler cancels it
                        // again on response.
                        if (Property.timer != null) {
                            Property.timer.cancel();
                            Property.dingshiqi(this);
                        } else {
                            Property.dingshiqi(this);
                        }
                    }
                }
            }
        }

    }

    class ThreadForgetPwd implements Runnable {
        JSONObject jsonObject;

        public ThreadForgetPwd(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        public void run() {
            // Network call made off the main thread; the returned array holds a status code at
            // index 0 and a message at index 1, and on success the handler also reads index 2.
            String[] initResult = CustomerHttpClient.getResObject(18, Property.URLSTRING, jsonObject, FindPasswordActivity.this, "短信验证码校验");
            Message msg = new Message();
            Bundle b = new Bundle();                                   // 存放数据
            b.putStringArray("str", initResult);
            msg.setData(b);
            // The array travels under the key "str", which handleMessage reads back from the same
            // Bundle.
            handlerForgetPwd.sendMessage(msg);
        }
    }

    class HandlerForgetPwd extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            // Dismissed before any branching, so the dialog closes whatever the outcome.
            Property.dialog.dismiss();
            String[] group = b.getStringArray("str");
            if (Property.timer != null) {
                Property.timer.cancel();
            }
            if (group[0].equals("0000")) {

                if (GetMessageCode.mac_timer != null) {
                    GetMessageCode.mac_timer.cancel();
                    findpassword_click_get.setEnabled(true);
                    findpassword_click_get.setText("获取短信验证码");
                }

                Intent intent = new Intent(FindPasswordActivity.this, ResetActivity.class);   //跳转重置密码界面
                // The same dash-free number that was verified is passed on, together with group[2]
                // as "userGid".
                intent.putExtra("mobile", findpassword_mobile1.getText().toString().trim().replace("-", ""));
                intent.putExtra("userGid", group[2]);
                Property.contantLog("11111111111111111111", findpassword_mobile1.getText().toString().trim() + "," + group[2]);
                startActivity(intent);
            } else if (group[0].equals("0019")) {
                Property.printToast(FindPasswordActivity.this, group[1], 5000);
                intent = new Intent(FindPasswordActivity.this, LoginActivity.class);
                startActivity(intent);
                if (MainActivity.mainActivity != null) {
                    MainActivity.mainActivity.finish();
                }
                finish();
            } else {
                // Any other code shows the server's message from group[1] in a dialog and leaves
                // the user on this screen to retry.
                Property.Dialogs(FindPasswordActivity.this, group[1]);
            }
        }
    }
}
