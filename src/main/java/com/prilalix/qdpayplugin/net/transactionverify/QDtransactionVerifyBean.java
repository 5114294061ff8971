/*
 * Holds a transaction verify reply: limit prompt title and content, three fanhuibeizhu strings, an
 * answer, and a problem list, next to the QDBean code and description.
 */
package com.prilalix.qdpayplugin.net.transactionverify;

import com.prilalix.beans.QDBean;

import org.json.JSONArray;

public class QDtransactionVerifyBean extends QDBean {

	private String limit_totle; // --限额提示标题
	private String limit_content; // --限额提示内容
	/**
	 * The three fanhuibeizhu fields have setters only, so no getter in this class reads them back.
	 */
	private String fanhuibeizhu1; // --返回备注1
	private String fanhuibeizhu2; // --返回备注2
	private String fanhuibeizhu3; // --返回备注3
	private String answer_data; // --交易提示的答案
	/**
	 * The JSONArray object itself is stored and returned, so changes a caller makes to it are
	 * visible through this bean.
	 */
	private JSONArray problem_list; // --交易提示的问题列表

	public String getLimit_totle() {
		return limit_totle;
	}

	public void setLimit_totle(String limit_totle) {
		this.limit_totle = limit_totle;
	}

	public String getLimit_content() {
		return limit_content;
	}

	public void setLimit_content(String limit_content) {
		this.limit_content = limit_content;
	}

	public void setFanhuibeizhu1(String fanhuibeizhu1) {
		this.fanhuibeizhu1 = fanhuibeizhu1;
	}

	public void setFanhuibeizhu2(String fanhuibeizhu2) {
		this.fanhuibeizhu2 = fanhuibeizhu2;
	}

	public void setFanhuibeizhu3(String fanhuibeizhu3) {
		this.fanhuibeizhu3 = fanhuibeizhu3;
	}

	public String getAnswer_data() {
		return answer_data;
	}

	public void setAnswer_data(String answer_data) {
		this.answer_data = answer_data;
	}

	public JSONArray getProblem_list() {
		return problem_list;
	}

	public void setProblem_list(JSONArray problem_list) {
		this.problem_list = problem_list;
	}

}
