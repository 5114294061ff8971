package com.prilalix.qdpayplugin.net.usersign;

import com.prilalix.beans.QDBean;

/**
 * 上传签名的结果：只有响应码和描述
 */
public class QDUsersignBean extends QDBean {

}
