/*
 * Shows the merchant's sales limits and card rates on two switchable tabs (the pos and elf
 * buttons), loading them from the server on every resume and on each tap of the refresh button.
 * onCreate runs setButton, which binds the buttons and tabs and reads the examineState extra into
 * flag1. onResume then runs init, which binds the text views and starts a TaskSalesQuery. That
 * task's onPostExecute branches on the status code in initResult[0] and, on success, calls
 * assignment to fill both tabs. Besides the views, the code shares state through
 * Property.userInfo, Property.userInfoBean, Property.dialog and SalesQueryResolve.arrayList, and
 * setButton must run before any result arrives because assignment uses the tabs and buttons it
 * binds.
 */
package com.prilalix.ls_shanghuban.salesquery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.main.ReduceRateActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.SalesQueryRequest;
import com.prilalix.ls_shanghuban.resolve.SalesQueryResolve;
import com.prilalix.ls_shanghuban.tools.Property;

/**
 *  销售额度查询
 */
public class SalesQueryActivity extends Activity implements android.view.View.OnClickListener {
    /**
     * Holds the most recently created instance; set in onCreate and cleared in onDestroy.
     */
    public static SalesQueryActivity salesQueryActivity;
    /**
     * Reused for every navigation; each branch that starts a screen replaces it with a fresh
     * Intent.
     */
    Intent intent;
    TextView tab1_txt2, tab1_txt3, tab1_txt22, tab1_txt33;
    TextView tab2_txt2, tab2_txt3, tab2_txt11, tab2_txt22, tab2_txt333, tab2_txt222;
    TextView tab1_txt111, tab1_txt222, tab1_txt2222, tab1_txt3333;
    TextView tab2_txt4444, tab1_txt4444;
    Button salesquery_back, salesquery_btn1, salesquery_refresh;
    Button pos_btn, elf_btn;
    Button increase_feilv_btn;
    /**
     * Replaced by a new task on each init call, so only the latest started task is referenced
     * here.
     */
    TaskSalesQuery taskSalesQuery;
    LinearLayout tab1, tab2;
    /**
     * Copied once from the examineState extra in setButton. It picks the main button's label and
     * which screen a tap on that button opens.
     */
    boolean flag1;
    Dialog dialog;
    TextView register_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.registersuc);
        salesQueryActivity = this;

        setButton();

    }

    @Override
    protected void onDestroy() {
        // Cleared only when the stored reference is still this instance, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (salesQueryActivity == this) {
            salesQueryActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because init runs here rather than in onCreate, the query is repeated every time the
        // screen comes back to the front.
        init();
    }

    public void setButton() {
        salesquery_back = (Button) findViewById(R.id.register_back);
        salesquery_btn1 = (Button) findViewById(R.id.sure_btn);
        increase_feilv_btn = (Button) findViewById(R.id.increase_feilv_btn);
        salesquery_refresh = (Button) findViewById(R.id.salesquery_refresh);
        salesquery_refresh.setVisibility(View.VISIBLE);

        register_title = (TextView) findViewById(R.id.register_title);
        register_title.setText("我的额度");

        pos_btn = (Button) findViewById(R.id.pos_btn);
        elf_btn = (Button) findViewById(R.id.elf_btn);
        tab1 = (LinearLayout) findViewById(R.id.tab1);
        tab2 = (LinearLayout) findViewById(R.id.tab2);

        salesquery_back.setOnClickListener(this);
        salesquery_btn1.setOnClickListener(this);
        salesquery_refresh.setOnClickListener(this);
        pos_btn.setOnClickListener(this);
        elf_btn.setOnClickListener(this);
        intent = getIntent();
        // A missing extra gives false, so the button falls back to the raise-limit label and flow.
        flag1 = intent.getBooleanExtra("examineState", false);
        this.increase_feilv_btn.setOnClickListener(this);
        if (flag1) {
            salesquery_btn1.setText("查看审核结果");
        } else {
            salesquery_btn1.setText("立即提升额度");
        }

    }

    /**
     * Views are looked up again on every call, which is harmless but repeated on each refresh.
     */
    public void init() {
        tab1_txt2 = (TextView) findViewById(R.id.tab1_txt2);
        tab1_txt3 = (TextView) findViewById(R.id.tab1_txt3);
        tab1_txt22 = (TextView) findViewById(R.id.tab1_txt22);
        tab1_txt33 = (TextView) findViewById(R.id.tab1_txt33);
        tab1_txt111 = (TextView) findViewById(R.id.tab1_txt111);
        tab1_txt222 = (TextView) findViewById(R.id.tab1_txt222);
        tab1_txt2222 = (TextView) findViewById(R.id.tab1_txt2222);
        tab1_txt3333 = (TextView) findViewById(R.id.tab1_txt3333);

        tab2_txt2 = (TextView) findViewById(R.id.tab2_txt2);
        tab2_txt3 = (TextView) findViewById(R.id.tab2_txt3);
        tab2_txt11 = (TextView) findViewById(R.id.tab2_txt11);
        tab2_txt22 = (TextView) findViewById(R.id.tab2_txt22);
        tab2_txt333 = (TextView) findViewById(R.id.tab2_txt333);
        tab2_txt222 = (TextView) findViewById(R.id.tab2_txt222);

        // Seven request values: the user id and access credentials from Property.userInfo, four
        // empty strings and a trailing null. They are passed unchanged to
        // SalesQueryRequest.salesQueryRequest.
        String[] strings = new String[]{Property.userInfo.getUserForId(),
                Property.userInfo.getAccessCredentials(), "", "", "", "", null};
        taskSalesQuery = new TaskSalesQuery();
        taskSalesQuery.execute(strings);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.register_back:
                intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP closes any screens above an existing MainActivity, so back returns to
                // it instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case R.id.salesquery_refresh:
                init();
                break;
            case R.id.pos_btn:
                tab1.setVisibility(View.VISIBLE);
                tab2.setVisibility(View.GONE);
                pos_btn.setBackgroundResource(R.drawable.pos_left_down);
                elf_btn.setBackgroundResource(R.drawable.elf_right_up);
                break;
            case R.id.elf_btn:
                tab1.setVisibility(View.GONE);
                tab2.setVisibility(View.VISIBLE);
                pos_btn.setBackgroundResource(R.drawable.pos_left_up);
                elf_btn.setBackgroundResource(R.drawable.elf_right_down);
                break;
            case R.id.increase_feilv_btn:
                intent = new Intent(this, ReduceRateActivity.class);
                startActivity(intent);
                break;
            case R.id.sure_btn:
                if (flag1) {
                    // 立即查看进度
                    this.intent = new Intent(this, IncreaseAmountDetail_NEWActivity.class);
                    // Only index 6 is filled, with the protocol photo submission time; the other
                    // six entries stay null.
                    String[] strings = new String[7];
                    strings[6] = Property.userInfoBean.getPhotograph_protocolsubmissiontime();
                    System.out.println("--------------立即提额协议拍照提交时间1--------：  " + strings[6]);
                    intent.putExtra("initResult", strings);
                    // Type stays 0 unless a flag is "-1". The signature flag is checked first, so
                    // when both the signature and photo flags are "-1" the type is 2; when only
                    // the photo flag is "-1" it is 3.
                    int type = 0;
                    if (Property.userInfoBean.getEnhance_amount_signature_identification().equals("-1")) {
                        type = 2;
                    } else if (Property.userInfoBean.getUpload_photo_ID_necessary().equals("-1")) {
                        type = 3;
                    }
                    intent.putExtra("type", type);
                    startActivity(intent);
                } else {
                    // 直接提额
                    this.intent = new Intent(this, SelectSaleTypeActivity.class);
                    startActivity(intent);

                }
                break;
        }
    }

    /**
     * Expects initResult to hold at least 16 entries, and SalesQueryResolve.arrayList to be
     * non-empty because tab 1 reads its first element.
     */
    public void assignment(String[] initResult) {
        // A value of "1" in initResult[3] switches the view to tab 2 and sets the matching button
        // images; any other value leaves the current tab as it is.
        if (initResult[3].equals("1")) {
            tab1.setVisibility(View.GONE);
            tab2.setVisibility(View.VISIBLE);
            pos_btn.setBackgroundResource(R.drawable.pos_left_up);
            elf_btn.setBackgroundResource(R.drawable.elf_right_down);
        }
        tab1_txt2.setText("借记卡、储蓄卡：" + initResult[13]);
        tab1_txt3.setText("信用卡、贷记卡：" + initResult[14]);
        // Tab 1's settlement cycle and rates come from the parsed list, while tab 2's come
        // straight from initResult.
        tab1_txt111.setText("结算周期：" + SalesQueryResolve.arrayList.get(0).getSettlementCycle());
        tab1_txt222.setText("日提现额度（元）：" + initResult[15]);
        tab1_txt2222.setText("借记卡/储蓄卡：" + SalesQueryResolve.arrayList.get(0).getDebitCardRates());
        tab1_txt3333.setText("信用卡/贷记卡：" + SalesQueryResolve.arrayList.get(0).getCreditCardRates());


        tab2_txt2.setText("借记卡、储蓄卡：" + initResult[11]);
        tab2_txt3.setText("信用卡、贷记卡：" + initResult[12]);
        tab2_txt11.setText("结算周期：" + initResult[8]);
        // Both tabs show the same daily withdrawal amount from initResult[15].
        tab2_txt22.setText("日提现额度（元）：" + initResult[15]);
        tab2_txt222.setText("借记卡/储蓄卡：" + initResult[6]);
        tab2_txt333.setText("信用卡/贷记卡：" + initResult[7]);

        // 查看初始费率1
        if (initResult[6].equals("0.78%")) {
            increase_feilv_btn.setVisibility(View.VISIBLE);
        } else {
            increase_feilv_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onkey = true;
        if (keyCode == event.KEYCODE_BACK) {
            intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            onkey = super.onKeyDown(keyCode, event);
        }
        return onkey;
    }

    /**
     * The result type is unused: doInBackground always returns "1", and onPostExecute works from
     * the initResult field that doInBackground fills.
     */
    class TaskSalesQuery extends AsyncTask<String, Integer, String> {
        // 提交结果
        String[] initResult;

        @Override
        protected void onPreExecute() {
            // Shows the shared Property.dialog. onPostExecute and onCancelled both dismiss it, so
            // every run of the task closes the dialog it opened.
            Property.Dialog(SalesQueryActivity.this);
        }

        @Override
        protected String doInBackground(String... params) {

            initResult = CustomerHttpClient
                    .getResObject(10, Property.URLSTRING,
                            SalesQueryRequest.salesQueryRequest(params),
                            SalesQueryActivity.this, "商户_销售额度查询_亮刷");

            return "1";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            Property.dialog.dismiss();
            // A null response only dismisses the dialog and leaves the screen unchanged.
            if (null != initResult) {
                if (initResult[0].equals("0000")) {
                    // The main button is hidden only when all five userInfoBean flags equal "1";
                    // any other value on any flag keeps it visible.
                    if (Property.userInfoBean.getLifting_line_identification().equals("1")
                            && Property.userInfoBean.getUpload_photo_ID_necessary().equals("1")
                            && Property.userInfoBean
                            .getEnhance_amount_signature_identification()
                            .equals("1")
                            && Property.userInfoBean.getJingYingXinXiTianXieBiaoShi().equals("1")
                            && Property.userInfoBean.getAudit_identified().equals("1")) {
                        salesquery_btn1.setVisibility(View.GONE);
                    } else {
                        salesquery_btn1.setVisibility(View.VISIBLE);
                    }
                    assignment(initResult);
                } else if (initResult[0].equals("0019")) {
                    // Shows the server message for 5000 ms, opens login and finishes both
                    // MainActivity, if one is referenced, and this screen.
                    Property.printToast(SalesQueryActivity.this, initResult[1], 5000);
                    intent = new Intent(SalesQueryActivity.this, LoginActivity.class);
                    startActivity(intent);
                    if (MainActivity.mainActivity != null) {
                        MainActivity.mainActivity.finish();
                    }
                    finish();
                } else if (initResult[0].substring(0, 2).equals("10")) {
                    // 审核中
                    DialogSales(initResult);
                } else {
                    // Every remaining code shows the server message initResult[1] in a Property
                    // dialog.
                    Property.Dialogs(SalesQueryActivity.this, initResult[1]);
                }

            }
        }

        @Override
        protected void onCancelled() {
            Property.dialog.dismiss();
        }

    }

    /**
     * 审核中提示框
     */
    public void DialogSales(String[] initResult) {
        // The dialog cannot be closed by back or by an outside touch, so one of its two buttons
        // must be used. The first button applies the results, and the second closes this screen.
        View view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        dialog = new Dialog(SalesQueryActivity.this, R.style.dialog);
        dialog.setContentView(view);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView text_message = (TextView) view.findViewById(R.id.textView2);
        Button btn_sure = (Button) view.findViewById(R.id.button1);
        Button se_btn = (Button) view.findViewById(R.id.button2);
        // Final copy captured by the confirm listener so it can pass the same result to
        // assignment.
        final String[] initResult_d = initResult;
        text_message.setText(initResult[1]);
        btn_sure.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Applies the same button-visibility rule as the success path, but checks four
                // flags and leaves out getLifting_line_identification.
                if (Property.userInfoBean.getUpload_photo_ID_necessary().equals("1")
                        && Property.userInfoBean.getEnhance_amount_signature_identification().equals("1")
                        && Property.userInfoBean.getJingYingXinXiTianXieBiaoShi().equals("1")
                        && Property.userInfoBean.getAudit_identified().equals("1")) {
                    salesquery_btn1.setVisibility(View.GONE);
                } else {
                    salesquery_btn1.setVisibility(View.VISIBLE);
                }
                assignment(initResult_d);

            }
        });
        se_btn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();

            }
        });
    }

}
