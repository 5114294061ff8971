/*
 * Holds the signed-in user's id, access credential, name, phone number, ID card number and email,
 * all as strings.
 */
package com.prilalix.ls_shanghuban.bean;

import java.io.Serializable;

/**
 * 登录用户（Property.userInfo），登录/注册结果写入，BaseActivity 以 Java 序列化存入 "datas"。
 * idCardCount 未设置时为 null：BaseActivity 据此判断静态数据已丢失并重新读取。
 */
public class User implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored objects readable after compatible edits; removing or
	 * retyping a field can still break reading them.
	 */
	private static final long serialVersionUID = 1L;

	private String userForId;// 用户编号
	/**
	 * Requests such as adding a card send the user id and this credential together, so both must
	 * be set before such calls.
	 */
	private String accessCredentials;// 访问凭证
	private String userName;// 姓名
	private String phoneNumber;// 手机号
	private String idCardCount;// 身份证号
	private String userId;// 身份证
	private String email;// 邮箱地址

	public String getUserForId() {
		return userForId;
	}

	public void setUserForId(String userForId) {
		this.userForId = userForId;
	}

	public String getAccessCredentials() {
		return accessCredentials;
	}

	public void setAccessCredentials(String accessCredentials) {
		this.accessCredentials = accessCredentials;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getIdCardCount() {
		return idCardCount;
	}

	public void setIdCardCount(String idCardCount) {
		this.idCardCount = idCardCount;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
