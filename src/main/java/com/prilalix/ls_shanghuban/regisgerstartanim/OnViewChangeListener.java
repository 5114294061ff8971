/*
 * Callback with one method that is handed an int identifying a view.
 */
package com.prilalix.ls_shanghuban.regisgerstartanim;

/**
 * 自定义接口
 */

public interface OnViewChangeListener {
  public abstract void OnViewChange(int view);
}
