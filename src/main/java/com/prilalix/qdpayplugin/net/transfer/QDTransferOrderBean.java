package com.prilalix.qdpayplugin.net.transfer;

/**
 * 转账订单（界面只声明了字段，没有使用）
 */
public class QDTransferOrderBean {

}
