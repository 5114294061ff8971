/*
 * Holds two Strings, a reason and a handling advice, behind plain getters and setters with no
 * validation.
 */
package com.prilalix.ls_shanghuban.bean;

/****
 * 
 * <h1>商户_查询费率的历史记录实体 Bean</h1>
 *
 ****/
public class HistoryBean {
	private String why;//为什么
	private String advice;//处理意见
	
	public String getWhy() {
		return why;
	}
	public void setWhy(String why) {
		this.why = why;
	}
	public String getAdvice() {
		return advice;
	}
	public void setAdvice(String advice) {
		this.advice = advice;
	}
	
}
