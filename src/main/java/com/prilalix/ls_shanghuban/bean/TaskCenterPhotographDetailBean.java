/*
 * Details of a selfie task: insert and update times, status and failure reason. The last two
 * fields and their accessors use Chinese identifiers, so any code naming them must use those exact
 * characters.
 */
package com.prilalix.ls_shanghuban.bean;

/** 任务中心_自拍照任务详情 */
public class TaskCenterPhotographDetailBean {
	private String insertTime;// 插入时间
	private String updateTime;// 修改时间
	private String 任务状态;// 任务状态
	private String 失败原因;// 失败原因

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String get任务状态() {
		return 任务状态;
	}

	public void set任务状态(String 任务状态) {
		this.任务状态 = 任务状态;
	}

	public String get失败原因() {
		return 失败原因;
	}

	public void set失败原因(String 失败原因) {
		this.失败原因 = 失败原因;
	}
}
