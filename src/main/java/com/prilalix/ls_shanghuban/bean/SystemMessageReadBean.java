/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.prilalix.ls_shanghuban.bean;

public class SystemMessageReadBean {
	
}
