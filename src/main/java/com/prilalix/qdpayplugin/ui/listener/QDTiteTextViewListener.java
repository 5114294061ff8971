package com.prilalix.qdpayplugin.ui.listener;

/**
 * 标题输入框（QDAutoCompleteTextView）的监听，调用方未用到任何方法
 */
public interface QDTiteTextViewListener {
}
