package com.prilalix.qdpayplugin.api;

/**
 * 信用卡还款请求参数（qd_repayment 的 reqParam），与转账汇款的参数相同
 */
public class ClientRepaymentBean extends ClientTransferBean {
}
