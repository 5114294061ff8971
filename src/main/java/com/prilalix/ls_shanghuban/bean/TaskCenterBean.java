/*
 * Holds one task record as text fields, each with a getter and setter. Most fields use non-Latin
 * identifiers, and their accessor names repeat that spelling after get and set. Values are stored
 * unchecked and default to null.
 */
package com.prilalix.ls_shanghuban.bean;

public class TaskCenterBean {
	
	/**
	 * 任务分配时间
	 */
	private String insertTime;
	
	/**
	 * 任务名称
	 */
	private String 任务名称;
	
	/**
	 * 任务标题
	 */
	private String 任务标题;
	
	/**
	 *任务状态
	 */
	private String 任务状态;
	
	/**
	 * 已拍照片
	 */
	private String 已拍照片;
	
	/**
	 * 备注
	 */
	private String 备注;

	/**
	 * 照片标题
	 */
	private String 照片标题;
	
	/**
	 * 照片类型
	 */
	private String 照片类型;
	
	/**
	 * 照片张数
	 */
	private String 照片张数;
	
	/**
	 * 失败原因
	 */
	private String 失败原因;


	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public String get任务名称() {
		return 任务名称;
	}

	public void set任务名称(String 任务名称) {
		this.任务名称 = 任务名称;
	}

	public String get任务状态() {
		return 任务状态;
	}

	public void set任务状态(String 任务状态) {
		this.任务状态 = 任务状态;
	}

	public String get已拍照片() {
		return 已拍照片;
	}

	public void set已拍照片(String 已拍照片) {
		this.已拍照片 = 已拍照片;
	}

	public String get备注() {
		return 备注;
	}

	public void set备注(String 备注) {
		this.备注 = 备注;
	}

	/**
	 * These accessors follow 备注's pair although the field is declared second, and Java does not
	 * depend on that order.
	 */
	public String get任务标题() {
		return 任务标题;
	}

	public void set任务标题(String 任务标题) {
		this.任务标题 = 任务标题;
	}

	public String get照片标题() {
		return 照片标题;
	}

	public void set照片标题(String 照片标题) {
		this.照片标题 = 照片标题;
	}

	public String get照片类型() {
		return 照片类型;
	}

	public void set照片类型(String 照片类型) {
		this.照片类型 = 照片类型;
	}

	/**
	 * The count is a String, so an empty or non-numeric value is accepted, and any arithmetic
	 * needs parsing by the caller.
	 */
	public String get照片张数() {
		return 照片张数;
	}

	public void set照片张数(String 照片张数) {
		this.照片张数 = 照片张数;
	}

	public String get失败原因() {
		return 失败原因;
	}

	public void set失败原因(String 失败原因) {
		this.失败原因 = 失败原因;
	}

	
	

	

}
