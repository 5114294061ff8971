/*
 * Reads the response code, description and order number from a photo-upload reply into a 10-slot
 * array; a missing or JSON-null order number becomes "", while a missing code or description stops
 * parsing and leaves the later slots null.
 */
package com.prilalix.qdpayplugin.view.camera;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPhotoJsonParser
{
	public static String[] uploadPhotoJsonParser(JSONObject jsonObject)

	{
		String[] msg = new String[10];
		try
		{
			msg[0] = jsonObject.getString("@请求响应码");
			msg[1] = jsonObject.getString("@请求响应描述");
			msg[2] = jsonObject.isNull("@订单号") ? "" : jsonObject.getString("@订单号");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return msg;
	}
}
