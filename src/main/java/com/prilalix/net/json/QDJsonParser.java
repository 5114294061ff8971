/*
 * Per-response parser contract: parseJSON fills internal state from the response object, then
 * getBean returns the result. QDNetResponse calls them in that order, and only when the body is
 * valid JSON.
 */
package com.prilalix.net.json;

import com.prilalix.beans.QDBean;

import org.json.JSONObject;

/**
 * 应答 JSON 的解析器，每种应答一个
 */
public interface QDJsonParser {

	public void parseJSON(JSONObject json);

	public QDBean getBean();

}
