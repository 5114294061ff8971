package com.prilalix.qdpayplugin.api;

/**
 * 信用卡还款新版本接口请求参数，金额单位为分，与转账汇款的参数相同
 */
public class ClientRepaymentBeanV2 extends ClientTransferBeanV2 {
}
