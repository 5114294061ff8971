/*
 * Builds the transfer request sent to the server. The constructor packs order, card, device and
 * session fields into a JSON object, logs it, and adds it as the req parameter. It also adds an
 * MD5 digest of that text plus Constants.md5pass, the query type and the merchant number.
 * createQDNetResponse wraps the reply in a QDTransferResponse tied to this request.
 */
package com.prilalix.qdpayplugin.net.transfer;

import android.content.Context;

import com.prilalix.net.QDNetResponse;
import com.prilalix.net.json.QDNetJsonRequest;
import com.prilalix.qdpayplugin.listener.INetErrorListener;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.encryption.DesEnryption;

import org.json.JSONException;
import org.json.JSONObject;

public class QDTransferRequest extends QDNetJsonRequest {

    private QDTransferResponse response;

    public QDTransferRequest(Context context, INetErrorListener listener,
                             String appsign, String pbcclientgid, String apporderid, String eqno, String phoneeqno, String transfermoney,
                             String paymoney, String displayinfo, String addinfo, String cardno, String trackinfo, String loc, String cardpassword, String payeephone, String payerphone, String agentno, String agentsign, String agentname, String payeename, String payeecardno, String payeebankname,
                             String drivertype, // 加密类型
                             String backurl,
                             String deviceinfo, String transferspeed, String payername, String terminalno, String channels, String transfer, String shanghubianhao, String type) {
        // The parent constructor runs before any parameter is added, as Java requires.
        super(context, listener);

        String msg = "";
        JSONObject xml = new JSONObject();
        try {
            xml.put("@用户编号", Constants.UserForID);
            xml.put("@访问凭证", Constants.AccessCredentials);
            xml.put("@订单号", apporderid);
            xml.put("@订单号类型", transfer);
            xml.put("@商户编号", Constants.bussOrder);
            xml.put("@商户名称", Constants.bussName);

            xml.put("@支付金额", paymoney);
            xml.put("@小精灵编号", eqno);
            xml.put("@付款卡号", cardno); // 付款卡号
            xml.put("@磁道信息", trackinfo);

            xml.put("@密码密文", cardpassword);
            xml.put("@加密类型", drivertype);
            xml.put("@位置信息", Constants.Address);
            xml.put("@IP地址", Constants.IP);
            xml.put("@手机设备编号", phoneeqno);

            xml.put("@手机类型", "android");
            xml.put("@手机系统版本号", Property.shoujixitongbanbenhao);
            xml.put("@插件版本号", Constants.plugin_version);
            // Keys set to "?" include the ones QDTransferJsonParser reads back from the reply,
            // such as the response code, order status and the daily and monthly remaining limits.
            xml.put("@请求类型", "?");
            xml.put("@请求响应码", "?");
            xml.put("@请求响应描述", "?");
            xml.put("@订单状态", "?");
            xml.put("@订单描述", "?");
            // type is sent both inside the JSON and again as the queryType parameter.
            xml.put("type", type);
            xml.put("schema", "oem_personal");
            xml.put("prefix", "interface");
            xml.put("@商户流水号", Constants.merchant_serial_number);
            xml.put("@经度", Constants.Longitude);
            xml.put("@纬度", Constants.Latitude);
            xml.put("@日剩余付款额度", "?");
            xml.put("@月剩余付款额度", "?");
            xml.put("@交易时间", "?");
        } catch (JSONException e) {
            // The exception is only printed, so msg then holds only the keys added before the
            // failure.
            e.printStackTrace();
        }
        msg = xml.toString();

        Constants.log("转账请求：" + msg);
        addStr_Params("req", msg);
        // The digest is taken over the same msg string sent as req, so req and encryptData must
        // both come from this one string.
        String encryptData = DesEnryption.getMD5(msg + Constants.md5pass);
        addStr_Params("encryptData", encryptData);
        addStr_Params("queryType", type);
        addStr_Params("merchantNo", Constants.bussOrder);
    }

    @Override
    public QDNetResponse createQDNetResponse() {
        // Each call makes a new response and replaces the one held in the field.
        response = new QDTransferResponse(this);
        return response;
    }

}
