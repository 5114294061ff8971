package com.prilalix.qdpayplugin.net.repayment;

import com.prilalix.qdpayplugin.net.transfer.QDTransferBean;

/**
 * 信用卡还款结果：与转账结果字段相同
 */
public class QDRepaymentBean extends QDTransferBean {
}
