/*
 * Mutates the shared user object in place instead of creating a new one, so every screen holding
 * Property.userInfo sees the reloaded values.
 */
package com.prilalix.ls_shanghuban.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilalix.ls_shanghuban.bean.User;

/**
 * 从 SharedPreferences 重新读取登录用户信息到 Property.userInfo：
 * "datas" 中的用户编号、访问凭证，"data" 中的姓名、邮箱、身份证、手机号。没有保存的项保持原值。
 */
public class SaveContent {

	public void getContent(Context context) {
		// Same object as the inherited userInfo field; the setters below change it for all
		// readers.
		User user = Property.userInfo;
		SharedPreferences datas = context.getSharedPreferences("datas", Context.MODE_PRIVATE);
		user.setUserForId(datas.getString("yonghubianhao", user.getUserForId()));
		user.setAccessCredentials(datas.getString("fangwenpingzheng", user.getAccessCredentials()));
		SharedPreferences data = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		user.setUserName(data.getString("userName", user.getUserName()));
		user.setEmail(data.getString("email", user.getEmail()));
		user.setUserId(data.getString("userId", user.getUserId()));
		user.setPhoneNumber(data.getString("phoneNumber", user.getPhoneNumber()));
	}
}
