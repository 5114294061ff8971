/*
 * Adapter that renders a list of orders, one freshly inflated row per position. Each row shows an
 * icon chosen by product type, the name, the creation time and the amount, plus a checkbox that is
 * visible only while QueryOrderActivity.isShow is set. Checked rows are tracked by position in the
 * static state map, which the constructor clears. Tapping a row shows a progress dialog, starts
 * Property's timer and runs ThreadLoadOrderDetail on a new thread. That thread posts the server
 * reply to HandlerOrderDetail, which dismisses the dialog, cancels the timer and opens the detail
 * screen, the login screen or a toast depending on the result code.
 */
package com.prilalix.ls_shanghuban.ServiceConvenience.transactionrecords;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.bean.Order;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.QueryOrdersDetailRequest;
import com.prilalix.ls_shanghuban.tools.Property;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckboxAdapter extends BaseAdapter {
    Activity context;
    ArrayList<Order> orderInfos;
    // 手机充值
    public static final int phoneCharge = 1;
    // 游戏充值
    public static final int gameCharge = 2;
    // q币充值
    public static final int qgameCharge = 3;
    // 生活缴费
    public static final int lifePaymentCharge = 4;
    // 汇款
    public static final int transferCharge = 5;
    // 缴费卡
    public static final int cardCharge = 6;
    // 燃气
    public static final int lifeRanQiCharge = 7;
    // 电子收据
    public static final int receiptCharge = 8;
    // 实名认证
    public static final int relnameauthCharge = 9;
    /**
     * Overwritten on every getView call, so it holds only the most recently built row's checkbox;
     * each row's listener closes over its own position, not this field.
     */
    CheckBox check;
    /**
     * Static, so it is shared by every adapter instance; keys are row positions and only checked
     * positions are present, which lets getView restore check marks on rebuilt rows.
     */
    public static final HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
    /**
     * Created with the field initializer, so it is bound to the looper of the thread that
     * constructs the adapter, and handleMessage runs there.
     */
    HandlerOrderDetail handlerOrderDetail = new HandlerOrderDetail();
    ThreadLoadOrderDetail threadLoadOrderDetail;
    /**
     * Holds the position of the last tapped row, passed on as the "position" extra; if a second
     * row is tapped before the first reply arrives, the later position is sent.
     */
    int delPosition;

    public CheckboxAdapter(Activity context, ArrayList<Order> orderInfos) {
        this.context = context;
        this.orderInfos = orderInfos;
        // A new adapter starts with no rows checked.
        state.clear();
    }

    @Override
    public int getCount() {
        return orderInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return orderInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so listeners and check state are rebuilt on each call,
        // which is why checks live in the state map rather than in the views.
        View view = LayoutInflater.from(context).inflate(
                R.layout.order_state_gridview, null);
        ImageView listImageView = (ImageView) view.findViewById(R.id.order_logo);
        RelativeLayout ordersBtn = (RelativeLayout) view.findViewById(R.id.orders);
        // getProductType must be a numeric string or parseInt throws NumberFormatException; a type
        // outside 1–9 matches no case and leaves the icon as the layout defines it.
        switch (Integer.parseInt(orderInfos.get(position).getProductType())) {
            case phoneCharge:
                listImageView.setBackgroundResource(R.drawable.phone);
                break;
            case gameCharge:
                listImageView.setBackgroundResource(R.drawable.game);
                // A game-charge order with exactly this product name gets the Alipay icon
                // instead.
                if (orderInfos.get(position).getProductName().equals("支付宝预付卡")) {
                    listImageView.setBackgroundResource(R.drawable.alipay);
                }
                break;
            case qgameCharge:
                listImageView.setBackgroundResource(R.drawable.q);
                break;
            case lifePaymentCharge:
                listImageView.setBackgroundResource(R.drawable.life);
                break;
            case transferCharge:
                listImageView.setBackgroundResource(R.drawable.transfer);
                break;
            case cardCharge:
                listImageView.setBackgroundResource(R.drawable.card);
                break;
            case lifeRanQiCharge:
                listImageView.setBackgroundResource(R.drawable.life);
                break;
            case receiptCharge:
                listImageView.setBackgroundResource(R.drawable.receipt);
                break;
            case relnameauthCharge:
                listImageView.setBackgroundResource(R.drawable.relnameauth);
                break;
        }
        check = (CheckBox) view.findViewById(R.id.order_del);
        if (QueryOrderActivity.isShow) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.GONE);
        }
        // The listener is attached before setChecked below, so restoring a checked row calls it
        // and re-puts the same entry, while an unchecked box does not change and does not call it.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    //如果被选中，就把这个被选中的id添加到hash数组中
                    state.put(position, isChecked);
                } else {
                    // 如果反选，则去除
                    state.remove(position);
                }

            }
        });

        TextView orderName = (TextView) view.findViewById(R.id.ordername);
        orderName.setText(orderInfos.get(position).getProductName());
        TextView createTime = (TextView) view.findViewById(R.id.ordertime);
        createTime.setText(orderInfos.get(position).getCreateTime());
        TextView orderMonty = (TextView) view.findViewById(R.id.ordermontycount);
        String tradeMoney = orderInfos.get(position).getTradeMoney();
        orderMonty.setText(tradeMoney + "元");

        ordersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                delPosition = position;
                // Indices 0–3 hold the user id, the access credential, the trade id and the
                // product type, in the order QueryOrdersDetailRequest reads them into the request.
                String[] group = new String[6];
                group[0] = Property.userInfo.getUserForId();
                group[1] = Property.userInfo.getAccessCredentials();
                group[2] = orderInfos.get(position).getTradeId();
                group[3] = orderInfos.get(position).getProductType();
                // The dialog is shown before the thread starts; HandlerOrderDetail dismisses it
                // when the reply arrives.
                Property.Dialog(context);
                Property.QueryType = Integer.parseInt(orderInfos.get(position)
                        .getProductType());
                {
                    threadLoadOrderDetail = new ThreadLoadOrderDetail(
                            QueryOrdersDetailRequest.queryOrdersDetailRequest(group));
                    new Thread(threadLoadOrderDetail).start();
                    // Both branches start the timer through dingshiqi; the check only cancels an
                    // existing timer first.
                    if (Property.timer != null) {
                        Property.timer.cancel();
                        Property.dingshiqi(context);
                    } else {
                        Property.dingshiqi(context);
                    }
                }
            }
        });
        check.setChecked(state.get(position) != null);
        return view;
    }

    class ThreadLoadOrderDetail implements Runnable {
        JSONObject jsonObject;

        public ThreadLoadOrderDetail(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        public void run() {
            try {
                // Runs off the UI thread; 57 and the label are passed to CustomerHttpClient with
                // the request, and the returned array may be null, which the handler reports with
                // a "null" toast.
                String[] result = CustomerHttpClient.getResObject(57,
                        Property.URLSTRING, jsonObject,
                        context, "查询订单详情");
                Message msg = new Message();
                Bundle b = new Bundle();
                // Type and trade id are read back from the request object itself; if either key is
                // absent, a JSONException is thrown and no message is sent.
                b.putString("type", jsonObject.getString("@订单类型"));
                b.putString("tradeId", jsonObject.getString("@订单号"));
                b.putStringArray("strs", result);
                msg.setData(b);
                handlerOrderDetail.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    class HandlerOrderDetail extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            // The dialog and the timer are stopped for every reply, whatever its result.
            Property.dialog.dismiss();
            String[] group = b.getStringArray("strs");
            if (Property.timer != null) {
                Property.timer.cancel();
            }
            if (group != null) {
                // group[0] is the result code and group[1] the message; "0000" opens the detail
                // screen with the full array, the trade id, the type, the paid flag and the tapped
                // position.
                if (group[0].equals("0000")) {
                    Intent intent = new Intent(context, OrderDetialActivity.class);
                    intent.putExtra("orderDetail", group);
                    intent.putExtra("tradeId", b.getString("tradeId"));
                    intent.putExtra("orderType", b.getString("type"));
                    intent.putExtra("ispaid", QueryOrderActivity.ispaid);
                    intent.putExtra("position", delPosition);
                    context.startActivity(intent);
                } else if (group[0].equals("0019")) {
                    Toast.makeText(context, group[1], Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    context.finish();
                } else {
                    Toast.makeText(context, group[1], Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "null", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
