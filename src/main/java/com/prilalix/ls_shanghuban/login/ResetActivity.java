/*
 * Runs the second step of password recovery: it validates a new password entered twice and submits
 * it for the phone number received from FindPasswordActivity. resetNext builds the request.
 * ThreadReset sends it on a worker thread, and HandlerReset handles the reply on the main thread.
 * A successful reply closes both this screen and the FindPasswordActivity instance held in its
 * static field. As in the first step, Property.dialog and Property.timer are set up before the
 * request and torn down in the handler.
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
import android.widget.Toast;

import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.FindPasswordRequest;
import com.prilalix.ls_shanghuban.tools.Property;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ResetActivity extends Activity implements View.OnClickListener {
    EditText reset_password;
    EditText reset_password_again;
    Button reset_next;
    Button reset_back;
    int isDisplay = 0;
    int isDisplay_again = 0;
    Intent intent;
    String mobile = "";
    String msg = "";
    ThreadReset threadReset;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs where
     * views and finish() can be used.
     */
    HandlerReset handlerReset = new HandlerReset();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reset);
        setButton();
        init();
    }

    public void setButton() {
        reset_password = (EditText)findViewById(R.id.reset_password);
        reset_password_again = (EditText)findViewById(R.id.reset_password_again);
        reset_next = (Button)findViewById(R.id.reset_next);
        reset_back = (Button)findViewById(R.id.reset_back);
        reset_next.setOnClickListener(this);
        reset_back.setOnClickListener(this);
    }

    public void init() {
        intent = getIntent();
        // Carries the dash-free number put under "mobile" by FindPasswordActivity; it is sent
        // unchanged as group[0].
        mobile = intent.getStringExtra("mobile");
        Property.contantLog("2222222222222222222", mobile);
        msg = intent.getStringExtra("msg");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_next://重置密码

                resetNext();
                break;
            case R.id.reset_back:
                finish();
                break;
        }
    }

    /**
     * Validation stops at the first failure: new password present, at least six characters,
     * accepted by Property.matcherPSW, then the same three checks on the confirmation, then
     * equality of the two.
     */
    public void resetNext() {

        if (reset_password.getText().toString().trim() == null ||
                reset_password.getText().toString().trim().equals("")) {
            Property.printToast(this, "新密码不能为空，请填写后再进行操作", 5000);
        } else {
            // A five-character entry such as "abc12" is rejected here, before the
            // Property.matcherPSW check runs.
            if (reset_password.getText().toString().trim().length() < 6) {
                Property.printToast(this, "您输入的新密码格式有误，请确认后再进行操作", 5000);
            } else {
                if (!Property.matcherPSW(reset_password.getText().toString().trim())) {
                    Property.printToast(this, "您输入的新密码格式有误，请确认后再进行操作", 5000);
                } else {
                    if (reset_password_again.getText().toString().trim() == null ||
                            reset_password_again.getText().toString().trim().equals("")) {
                        Property.printToast(this, "确认新密码不能为空，请填写后再进行操作", 5000);
                    } else {
                        if (reset_password_again.getText().toString().trim().length() < 6) {
                            Property.printToast(this, "您输入的确认新密码格式有误，请确认后再进行操作", 5000);
                        } else {
                            if (!Property.matcherPSW(reset_password_again.getText().toString().trim())) {
                                Property.printToast(this, "您输入的确认新密码格式有误，请确认后再进行操作", 5000);
                            } else {
                                // Equality is checked last, so both entries have already passed
                                // the length and pattern rules on their own.
                                if (!reset_password_again.getText().toString().trim().equals(
                                        reset_password.getText().toString().trim())) {
                                    Property.printToast(this, "您两次输入的密码不一致，请确认后再进行操作", 5000);
                                } else {
                                    //数据提交
                                    Property.Dialog(this);
                                    // The request array has six slots: index 0 is the phone
                                    // number, indices 1 and 2 are empty strings, and indices 3 and
                                    // 4 are the two passwords.
                                    String[] group = new String[6];
                                    group[0] = mobile;                                    //注册手机号
                                    group[1] = "";
                                    group[2] = "";
                                    // The submitted passwords are the field text as typed, not the
                                    // trimmed text that was validated above.
                                    group[3] = reset_password.getText().toString();                //密码
                                    group[4] = reset_password_again.getText().toString();         //确认密码

                                    threadReset = new ThreadReset(FindPasswordRequest.findPasswordRequest(group));
                                    new Thread(threadReset).start();
                                    // dingshiqi runs in both branches; a running timer is
                                    // cancelled first so only one is active, and HandlerReset
                                    // cancels it again when the reply arrives.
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
            }
        }

    }

    class ThreadReset implements Runnable {
        JSONObject jsonObject;

        public ThreadReset(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        public void run() {
            // Blocking request on the worker thread; the result array is handed to the handler
            // under the key "str".
            String[] initResult = CustomerHttpClient.getResObject(19, Property.URLSTRING, jsonObject, ResetActivity.this, "找回密码");
            Message msg = new Message();
            Bundle b = new Bundle();                                   // 存放数据
            b.putStringArray("str", initResult);
            msg.setData(b);
            handlerReset.sendMessage(msg);
        }
    }

    class HandlerReset extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            // Dismissed first so the progress dialog closes on every outcome.
            Property.dialog.dismiss();
            String[] group = b.getStringArray("str");
            if (Property.timer != null) {
                Property.timer.cancel();
            }

            // On "0000" the earlier recovery screen is finished through its static reference, and
            // then this one, so the user returns to whatever was below both.
            if (group[0].equals("0000")) {
                Toast.makeText(ResetActivity.this, "密码重置成功", Toast.LENGTH_SHORT).show();
                if (FindPasswordActivity.findPasswordActivity != null) {
                    FindPasswordActivity.findPasswordActivity.finish();
                }
                finish();
            } else if (group[0].equals("0019")) {
                Property.printToast(ResetActivity.this, group[1], 5000);
                intent = new Intent(ResetActivity.this, LoginActivity.class);
                startActivity(intent);
                if (MainActivity.mainActivity != null) {
                    MainActivity.mainActivity.finish();
                }
                finish();
            } else {
                // Any other code shows group[1] in a dialog and keeps the entered passwords so the
                // user can retry.
                Property.Dialogs(ResetActivity.this, group[1]);
            }
        }
    }
}
