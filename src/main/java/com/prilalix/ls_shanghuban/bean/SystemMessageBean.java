/*
 * Carries one system message as text fields for receiver, type, id, send time, title, salutation,
 * content, read marker, send reason and sending number, each with a plain getter and setter.
 * Nothing is validated or converted, and unset fields read as null.
 */
package com.prilalix.ls_shanghuban.bean;

public class SystemMessageBean {
	
	/**
	 * 消息接收对象
	 */
	private String messageReceive;
	
	/**
	 * 消息类型
	 */
	private String messageType;
	
	/**
	 * 消息id
	 */
	private String messageGid;
	
	/**
	 * 消息发送时间
	 */
	private String sendTime;
	
	/**
	 * 消息的标题
	 */
	private String messageTitle;
	
	/**
	 * 用户称呼
	 */
	private String messageChengHu;
	
	/**
	 * 消息内容
	 */
	private String messageContent;
	
	/**
	 * 消息已读标签
	 */
	private String readLabels;
	
	/**
	 * 消息发送原因
	 */
	private String sendReason;
	
	/**
	 * 发送消息号码
	 */
	private String sendNumber;
	
	
	/**
	 * The messageType accessors come before the messageReceive ones, the reverse of the field
	 * order above, which has no effect on behaviour.
	 */
	public String getMessageType() {
		return messageType;
	}
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	public String getMessageReceive() {
		return messageReceive;
	}
	public void setMessageReceive(String messageReceive) {
		this.messageReceive = messageReceive;
	}
	public String getMessageGid() {
		return messageGid;
	}
	public void setMessageGid(String messageGid) {
		this.messageGid = messageGid;
	}
	/**
	 * The send time is kept as text, so ordering messages by time needs the caller to parse it.
	 */
	public String getSendTime() {
		return sendTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public String getMessageTitle() {
		return messageTitle;
	}
	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}
	public String getMessageChengHu() {
		return messageChengHu;
	}
	public void setMessageChengHu(String messageChengHu) {
		this.messageChengHu = messageChengHu;
	}
	public String getMessageContent() {
		return messageContent;
	}
	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
	/**
	 * The read marker is a String rather than a boolean, so the code using this bean fixes which
	 * values mean read.
	 */
	public String getReadLabels() {
		return readLabels;
	}
	public void setReadLabels(String readLabels) {
		this.readLabels = readLabels;
	}
	public String getSendReason() {
		return sendReason;
	}
	public void setSendReason(String sendReason) {
		this.sendReason = sendReason;
	}
	public String getSendNumber() {
		return sendNumber;
	}
	public void setSendNumber(String sendNumber) {
		this.sendNumber = sendNumber;
	}
	

}
