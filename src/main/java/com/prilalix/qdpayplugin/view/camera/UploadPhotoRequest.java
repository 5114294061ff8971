package com.prilalix.qdpayplugin.view.camera;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the upload-photo request; group[0] is the order number the photos belong to.
 */
public class UploadPhotoRequest
{
	public static String uploadPhotoRequest(String[] group)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("@订单号", group[0]);
			json.put("type", "uploadPhoto");
			json.put("@请求响应码", "?");
			json.put("@请求响应描述", "?");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json.toString();
	}
}
