/*
 * Lets the user pick a game, a face value and a quantity from single-choice dialogs fed by the
 * shared lists in GameStrategyResolve, then passes the choice and a computed total to
 * GameCardSecondActivity. The game must be chosen first, because that choice builds the face-value
 * array and the parallel price and product ID lists that the face-value picker and the next step
 * read. A separate order path builds a request, sends it on a background thread and handles the
 * reply on the main thread through HandlerGameCard. On success that path launches
 * QDPayPluginActivity with a JSON request, and the plugin's result decides whether to return to
 * MainActivity.
 */
package com.prilalix.ls_shanghuban.ServiceConvenience.gamecharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.GameChargeOrderRequest;
import com.prilalix.ls_shanghuban.resolve.GameStrategyResolve;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.qdpayplugin.QDPayPluginActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 游戏点卡充值函数
 */

public class GameCardActivity extends Activity implements View.OnClickListener {

    Button gamecard_back; //返回
    Button gamecharge_sure; //下一步
    RelativeLayout gamecard_selectgame, gamecharge_selectmoney, gamecharge_selectnumber; //下拉列表选择按钮
    EditText gamecard_game_text, gamecard_money_text, gamecard_number_text; //游戏名称、面额、数量
    ImageView gamecard_game, gamecard_money, gamecard_number; //游戏、面额、数量下拉箭头
    String[] gamecharge_list; //点卡游戏list
    String[] gamecharge_money; //点卡面额Info
    /**
     * Fixed quantity choices; index 0 ("1") is what a new game or face-value choice resets the
     * quantity text to.
     */
    String[] gamecharge_number = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    /**
     * Each listener keeps the index last picked in its dialog, so reopening the dialog shows that
     * item as checked.
     */
    private RadioOnClickGame radioOnClickGame = new RadioOnClickGame(0); //游戏名称列表
    private RadioOnClickMoney radioOnClickMoney = new RadioOnClickMoney(0); //面值列表
    private RadioOnClickNumber radioOnClickNumber = new RadioOnClickNumber(0); //数量列表
    /**
     * These three lists are filled together in one loop, so the same position in each refers to
     * the same product entry.
     */
    ArrayList<String> gamemoneyList; //获取面额（List）
    ArrayList<String> payGamemoneyList; //获取产品价格（List）
    ArrayList<String> productIdList; //获取产品ID（List）
    /**
     * Taken from the last matching entry when a game is picked, then used by the face-value
     * listener to match entries.
     */
    String categoryId; //根据选取的游戏，获取到类型ID
    String ProductMoney; //所选产品的单价
    String ProductId; //根据面值和类型，唯一确定产品ID
    Intent intent; //Intent意图
    ThreadGameCard threadGameCard;
    /**
     * Created as a field while the activity is constructed on the main thread, so its no-argument
     * Handler binds to the main looper and handleMessage can touch views.
     */
    HandlerGameCard handlerGameCard = new HandlerGameCard();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        setContentView(R.layout.gamecard);

        setButton();
        init();
    }

    /*
     * 初始化Button
     */
    public void setButton() {
        gamecard_back = (Button) findViewById(R.id.gamecard_back);
        gamecard_selectgame = (RelativeLayout) findViewById(R.id.gamecard_selectgame);
        gamecharge_selectmoney = (RelativeLayout) findViewById(R.id.gamecharge_selectmoney);
        gamecharge_selectnumber = (RelativeLayout) findViewById(R.id.gamecharge_selectnumber);
        gamecharge_sure = (Button) findViewById(R.id.gamecharge_sure);
        gamecard_game_text = (EditText) findViewById(R.id.gamecard_game_text);
        gamecard_money_text = (EditText) findViewById(R.id.gamecard_money_text);
        gamecard_number_text = (EditText) findViewById(R.id.gamecard_number_text);

        gamecard_game = (ImageView) findViewById(R.id.gamecard_game);
        gamecard_money = (ImageView) findViewById(R.id.gamecard_money);
        gamecard_number = (ImageView) findViewById(R.id.gamecard_number);

        // With no input type the soft keyboard does not open, so the game name can only come from
        // the selection dialog.
        gamecard_game_text.setInputType(InputType.TYPE_NULL); //设置游戏名称不能输入
        gamecard_back.setOnClickListener(this);
        gamecard_selectgame.setOnClickListener(this);
        gamecharge_selectmoney.setOnClickListener(this);
        gamecharge_selectnumber.setOnClickListener(this);
        gamecharge_sure.setOnClickListener(this);

        // The arrow images get the same listener as their rows, and onClick opens the same dialog
        // for either view.
        gamecard_game.setOnClickListener(this);
        gamecard_money.setOnClickListener(this);
        gamecard_number.setOnClickListener(this);
    }

    /**
     * Copies the game names from GameStrategyResolve.nameInfo into an array, because
     * setSingleChoiceItems takes a String array; three names give an array of length three.
     */
    public void init() {
        int i;   //获取点卡游戏列表
        gamecharge_list = new String[GameStrategyResolve.nameInfo.size()];
        for (i = 0; i < GameStrategyResolve.nameInfo.size(); i++) {
            gamecharge_list[i] = GameStrategyResolve.nameInfo.get(i);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gamecard_back: //返回
                finish();
                break;
            case R.id.gamecard_selectgame: //点击点卡游戏选择游戏名称
            {
                // The checked item comes from the listener's stored index, and the same listener
                // handles the tap, updates the fields and closes the dialog.
                AlertDialog ad = new AlertDialog.Builder(this)
                        .setTitle("请选择游戏")
                        .setSingleChoiceItems(gamecharge_list,
                                radioOnClickGame.getIndex(), radioOnClickGame)
                        .create();
                ad.show();
                break;
            }
            case R.id.gamecard_game: {
                AlertDialog ad = new AlertDialog.Builder(this)
                        .setTitle("请选择游戏")
                        .setSingleChoiceItems(gamecharge_list,
                                radioOnClickGame.getIndex(), radioOnClickGame)
                        .create();
                ad.show();
                break;
            }
            case R.id.gamecharge_selectmoney: //点击点卡面额选择面值
            {
                // gamecharge_money is only built inside RadioOnClickGame, so this dialog depends
                // on a game having been picked first.
                AlertDialog ad = new AlertDialog.Builder(this)
                        .setTitle("请选择面额")
                        .setSingleChoiceItems(gamecharge_money,
                                radioOnClickMoney.getIndex(), radioOnClickMoney)
                        .create();
                ad.show();
                break;
            }
            case R.id.gamecard_money: {
                AlertDialog ad = new AlertDialog.Builder(this)
                        .setTitle("请选择面额")
                        .setSingleChoiceItems(gamecharge_money,
                                radioOnClickMoney.getIndex(), radioOnClickMoney)
                        .create();
                ad.show();
                break;
            }
            case R.id.gamecharge_selectnumber: //点击点卡数量选择选择数量
            {
                // The quantity dialog uses the fixed 1 to 10 array, and its checked index is not
                // reset when the game or face value changes.
                AlertDialog ad = new AlertDialog.Builder(this)
                        .setTitle("请选择数量")
                        .setSingleChoiceItems(gamecharge_number,
                                radioOnClickNumber.getIndex(), radioOnClickNumber)
                        .create();
                ad.show();
                break;
            }
            case R.id.gamecard_number: {
                AlertDialog ad = new AlertDialog.Builder(this)
                        .setTitle("请选择数量")
                        .setSingleChoiceItems(gamecharge_number,
                                radioOnClickNumber.getIndex(), radioOnClickNumber)
                        .create();
                ad.show();
                break;
            }
            case R.id.gamecharge_sure: //点击下一步，若未设置某些点卡信息则不往下进行
                gamecharge_next();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the three text fields in order and shows a toast for the first empty one, so only one
     * message appears per tap.
     */
    public void gamecharge_next() { //点击下一步，若未设置某些点卡信息则不往下进行
        if (gamecard_game_text.getText().toString() == null || gamecard_game_text.getText().toString().equals("")) {
            Toast.makeText(this, "游戏未选择，请选择游戏后再进行操作。", Toast.LENGTH_SHORT).show();
        } else if (gamecard_money_text.getText().toString() == null || gamecard_money_text.getText().toString().equals("")) {
            Toast.makeText(this, "请选择点卡面额", Toast.LENGTH_SHORT).show();
        } else if (gamecard_number_text.getText().toString() == null || gamecard_number_text.getText().toString().equals("")) {
            Toast.makeText(this, "请选择购买数量", Toast.LENGTH_SHORT).show();
        } else {
            // Commas are stripped before parsing, so a unit price of "1,000.50" with quantity "3"
            // gives 1000.5 × 3 = 3001.5, passed on as the string "3001.5".
            String payProductMoney = String.valueOf((Double.parseDouble(ProductMoney.replace(",", ""))) * (Integer.parseInt(gamecard_number_text.getText().toString()))); //计算所有点卡面额
            // ProductId and ProductMoney here are the values set by the most recent game or
            // face-value choice.
            intent = new Intent(this, GameCardSecondActivity.class);
            intent.putExtra("ProductName", gamecard_game_text.getText().toString());
            intent.putExtra("productId", ProductId);
            intent.putExtra("productMe", gamecard_money_text.getText().toString());
            intent.putExtra("cardCount", gamecard_number_text.getText().toString());
            intent.putExtra("productMoney", payProductMoney);
            startActivity(intent);
        }
    }

    /**
     * Builds a ten-element request array (user ID, credentials, "2", game name, product ID, face
     * value, count, then three empty strings) and sends it off the main thread.
     */
    public void payGameCard() {

        String UserForId = Property.userInfo.getUserForId();
        String accessCredentials = Property.userInfo.getAccessCredentials();
        String[] requestGenerate = {UserForId, accessCredentials, "2", gamecard_game_text.getText().toString(), ProductId, gamecard_money_text.getText().toString(),
                gamecard_number_text.getText().toString(), "", "", ""};

        // Property.Dialog(this) is paired with the Property.dialog.dismiss() call in
        // HandlerGameCard when the reply arrives.
        Property.Dialog(this);
        threadGameCard = new ThreadGameCard(GameChargeOrderRequest.gameChargeOrderRequest(requestGenerate));
        new Thread(threadGameCard).start();

        // Both branches end by calling Property.dingshiqi; a running timer is cancelled first, and
        // the handler cancels the timer again once the reply arrives.
        if (Property.timer != null) {
            Property.timer.cancel();
            Property.dingshiqi(this);
        } else
            Property.dingshiqi(this);
    }

    /**
     * Called only when the order reply code is "0000"; Data[8] goes into appOrderid, Data[2] into
     * payMoney and the displayed amount, and Data[3] into backUrl.
     */
    public void QDPayPlugin(String[] Data) {
        // Four user fields are written to the "data" preferences before the plugin starts, and
        // onActivityResult reads them back into Property.userInfo when the plugin returns
        // RESULT_OK.
        SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE); //存入数据
        Editor sharedata = data.edit();//定义编辑器
        sharedata.putString("userName", Property.userInfo.getUserName()); //添加一条数据
        sharedata.putString("email", Property.userInfo.getEmail()); //添加一条数据
        sharedata.putString("userId", Property.userInfo.getUserId()); //添加一条数据
        sharedata.putString("phoneNumber", Property.userInfo.getPhoneNumber()); //添加一条数据
        sharedata.commit(); //提交数据
        Intent intent = new Intent(GameCardActivity.this, QDPayPluginActivity.class);
        String reqParam = "{\"appSign\":\"YOUR_APP_SIGN\","
                + "\"appOrderid\":\"" + Data[8] + "\","
                + "\"payMoney\":\"" + Data[2] + "\","
                + "\"displayInfo\":" + "[{title:\"业务类型\",content:\"游戏充值\"},"
                + "{title:\"金额\",content:\"" + Data[2] + "\"}]" + ","
                + "\"addInfo\":\"附加信息\","
                + "\"payeeNo\":\"10000010006\","
                + "\"payeeName\":\"游戏充值\","
                + "\"payeePhone\":\"payeePhone001\","
                + "\"payeeEmail\":" + "\"\","
                + "\"payeeSign\":\"10000\","
                + "\"payerNo\":\"payerNodemo\","
                + "\"payerName\":\"\","
                + "\"payerPhone\":\"payerPhone001\","
                + "\"payerEmail\":" + "\"" + (Property.userInfo.getAccessCredentials()) + "\","
                + "\"payerSign\":" + "\"" + (Property.userInfo.getUserForId()) + "\","
                + "\"isInputMoney\":false,"
                + "\"navBtns\":{"
                + "\"rightBtn\":\"辅助工具\","
                + "\"leftBtn\":\" 账　户\"},"
                + "\"backUrl\":" + "\"" + Data[3] + "\","
                + "\"paytype\":\"游戏充值\","
                + "\"maxMoney\":\"10000.00\","
                + "\"bankCardUnavailableMsg\":\"该银行卡不可使用\","
                + "\"moneyTooMuchMsg\":\"金额太大\","
                + "\"flag\":12,"
                + "\"eqNumberUnavailableMsg\":\"该刷卡器不可使用\""
                + "}";

        // The plugin receives the payment parameters nested as reqParam under the action "qd_pay",
        // in the "request" extra.
        String requestStr = "{action:\"qd_pay\",reqParam:" + reqParam + "}";

        intent.putExtra("request", requestStr);
        // Request code 0 is not checked in onActivityResult, which branches on the result code
        // alone.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:

                // The plugin's reply arrives as a JSON string in the "response" extra.
                String result = data.getExtras().getString("response");
                // rescode stays 0 if the reply cannot be parsed, so a malformed reply falls
                // through without the success toast.
                int rescode = 0;

                try {
                    rescode = new JSONObject(result).getInt("rescode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only rescode 1 counts as success, which opens MainActivity and finishes this
                // screen; any other value leaves the user here.
                if (rescode == 1) {
                    Toast.makeText(this, "购买成功", Toast.LENGTH_SHORT).show();
                    intent = new Intent(GameCardActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                // Restoring runs for every RESULT_OK return whatever the rescode, and a missing
                // key becomes an empty string; a cancelled plugin skips this step.
                SharedPreferences data2 = getSharedPreferences("data", Context.MODE_PRIVATE); //读出数据
                Property.userInfo.setPhoneNumber(data2.getString("phoneNumber", "")); //重新设置
                Property.userInfo.setUserName(data2.getString("userName", "")); //重新设置
                Property.userInfo.setEmail(data2.getString("email", "")); //重新设置
                Property.userInfo.setUserId(data2.getString("userId", ""));
                break;
            case RESULT_CANCELED:
                break;

        }

    }

    /**
     * Holds the prepared order JSON and posts the server's string-array reply to handlerGameCard,
     * so the network call stays off the main thread.
     */
    class ThreadGameCard implements Runnable {

        JSONObject jsonObject;

        public ThreadGameCard(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        public void run() {
            // The reply array is read by index in the handler: element 0 is the result code,
            // element 1 the message shown on failure, and the other indices feed QDPayPlugin.
            String[] initResult = CustomerHttpClient.getResObject(51, Property.URLSTRING, jsonObject, GameCardActivity.this, "游戏充值_生成订单");
            Message msg = new Message();
            Bundle b = new Bundle();// 存放数据
            // The key "str" must match the key HandlerGameCard reads back.
            b.putStringArray("str", initResult);
            msg.setData(b);
            handlerGameCard.sendMessage(msg);
        }

    }

    /*
     * 生成订单
     */
    class HandlerGameCard extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();// 获得数据
            Property.dialog.dismiss();
            String[] Data = b.getStringArray("str");
            if (Property.timer != null) {
                Property.timer.cancel();
            }
            // "0000" continues to payment, "0019" shows the message and sends the user to
            // LoginActivity, closing this screen, and any other code only shows the message.
            if (Data[0].equals("0000")) {
                QDPayPlugin(Data);
            } else if (Data[0].equals("0019")) {
                Toast.makeText(GameCardActivity.this, Data[1], Toast.LENGTH_SHORT).show();
                intent = new Intent(GameCardActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(GameCardActivity.this, Data[1], Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*
     * 游戏名称列表
     */
    class RadioOnClickGame implements DialogInterface.OnClickListener {
        private int index;

        public RadioOnClickGame(int index) {
            this.index = index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        //参数dialog实际为DialogInterface接口的实现类AlertDialog的对象
        public void onClick(DialogInterface dialog, int whichButton) {
            setIndex(whichButton);
            int i;
            gamecard_game_text.setText(gamecharge_list[index]);
            gamemoneyList = new ArrayList<String>();
            payGamemoneyList = new ArrayList<String>();
            productIdList = new ArrayList<String>();

            for (i = 0; i < GameStrategyResolve.moneyInfo.size(); i++) {
                if (gamecharge_list[index].equals(GameStrategyResolve.moneyInfo.get(i).getProductName())) {
                    gamemoneyList.add(GameStrategyResolve.moneyInfo.get(i).getProductMe());
                    payGamemoneyList.add(GameStrategyResolve.moneyInfo.get(i).getProductMoney());
                    productIdList.add(GameStrategyResolve.moneyInfo.get(i).getProductId());
                    categoryId = GameStrategyResolve.moneyInfo.get(i).getCategoryId();
                }
            }

            // Converted to an array because the face-value dialog takes a String array.
            gamecharge_money = new String[gamemoneyList.size()];
            for (i = 0; i < gamemoneyList.size(); i++) {
                gamecharge_money[i] = gamemoneyList.get(i);
            }

            // Assumes at least one moneyInfo entry matched the game, since index 0 of the new
            // array and lists is read right away.
            gamecard_money_text.setText(gamecharge_money[0]);
            gamecard_number_text.setText(gamecharge_number[0]);
            ProductMoney = payGamemoneyList.get(0);
            ProductId = productIdList.get(0);
            // A fresh listener at index 0 makes the face-value dialog check the first entry again,
            // matching the text set above.
            radioOnClickMoney = new RadioOnClickMoney(0);
            dialog.dismiss();
        }
    }

    /*
     * 点卡面额列表
     */
    class RadioOnClickMoney implements DialogInterface.OnClickListener {
        private int index;

        public RadioOnClickMoney(int index) {
            this.index = index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        //参数dialog实际为DialogInterface接口的实现类AlertDialog的对象
        public void onClick(DialogInterface dialog, int whichButton) {
            setIndex(whichButton);
            gamecard_money_text.setText(gamecharge_money[index]);
            for (int i = 0; i < GameStrategyResolve.moneyInfo.size(); i++) {
                // The assignment only runs if some moneyInfo entry has this face value and the
                // current categoryId; otherwise ProductMoney and ProductId keep their earlier
                // values.
                if ((gamecharge_money[index].equals(GameStrategyResolve.moneyInfo.get(i).getProductMe())) && (categoryId.equals(GameStrategyResolve.moneyInfo.get(i).getCategoryId()))) {
                    ProductMoney = payGamemoneyList.get(index);
                    // productIdList and payGamemoneyList were filled in the same loop order as
                    // gamecharge_money, so the dialog index selects the matching ID and price.
                    ProductId = productIdList.get(index);
                }
            }
            // Changing the face value resets the quantity text to "1".
            gamecard_number_text.setText(gamecharge_number[0]);
            dialog.dismiss();
        }
    }

    /*
     * 点卡数量列表
     */
    class RadioOnClickNumber implements DialogInterface.OnClickListener {
        private int index;

        public RadioOnClickNumber(int index) {
            this.index = index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        //参数dialog实际为DialogInterface接口的实现类AlertDialog的对象
        public void onClick(DialogInterface dialog, int whichButton) {
            setIndex(whichButton);
            gamecard_number_text.setText(gamecharge_number[index]);
            dialog.dismiss();
        }
    }
}
