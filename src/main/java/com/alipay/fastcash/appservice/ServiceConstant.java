/*
 * Two public int result codes, 101 and 102, that callers compare an install outcome against.
 */
package com.alipay.fastcash.appservice;

public class ServiceConstant {

    public static final int INSTALL_RESULT_SUCCESS = 101;
    public static final int INSTALL_RESULT_FAILD = 102;

}
