/*
 * Turns a transfer response JSONObject into a QDTransferBean holding the response code,
 * description, order status, message and raw JSON. It also copies the transaction time and the
 * remaining daily and monthly payment limits into the shared Constants.transferGroup array.
 * getBean returns null until parseJSON has run once.
 */
package com.prilalix.qdpayplugin.net.transfer;

import com.prilalix.beans.QDBean;
import com.prilalix.net.json.QDJsonParser;
import com.prilalix.qdpayplugin.tools.Constants;

import org.json.JSONObject;

public class QDTransferJsonParser implements QDJsonParser {

    private QDTransferBean bean;

    public QDTransferJsonParser() {

    }


    /**
     * 重写解析JSONObject类型数据的方法
     */
    @Override
    public void parseJSON(JSONObject json) {
        // A new bean is built on each parse, so an earlier bean returned by getBean is not changed
        // by later calls.
        bean = new QDTransferBean();
        bean.setReturnCode(Constants.getJSONString(json, "@请求响应码"));
        bean.setDesc(Constants.getJSONString(json, "@请求响应描述"));
        bean.setSucflag(Constants.getJSONString(json, "@订单状态"));
        bean.setMsg(Constants.getJSONString(json, "@订单描述"));
        bean.setInserttime(Constants.getJSONString(json, "@交易时间"));
        // transferGroup slots 0, 1 and 2 get time, daily limit and monthly limit, overwritten on
        // every parse.
        Constants.transferGroup[0] = Constants.getJSONString(json, "@交易时间");
        bean.setTransagent(Constants.getJSONString(json, "@日剩余付款额度"));
        Constants.transferGroup[1] = Constants.getJSONString(json, "@日剩余付款额度");
        bean.setTransagentNo(Constants.getJSONString(json, "@月剩余付款额度"));
        Constants.transferGroup[2] = Constants.getJSONString(json, "@月剩余付款额度");
        bean.setServerJSON(json);
    }

    /**
     * 返回解析后获得的Bean对象
     */
    @Override
    public QDBean getBean() {
        return bean;
    }

}
