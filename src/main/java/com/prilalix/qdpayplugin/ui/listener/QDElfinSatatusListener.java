package com.prilalix.qdpayplugin.ui.listener;

/**
 * 小精灵状态回调：0 拔出，1 检测中，2 可刷卡，4 可刷卡（耳机），13 检测失败，-21 无驱动，-1 刷卡时拔出
 */
public interface QDElfinSatatusListener {
	void setElfinStatus(int status);
}
