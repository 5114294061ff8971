/*
 * Picks the first screen of the swipe flow from the activity's last elfin string: an empty string
 * leads to the number-entry view, and anything else leads straight to the swipe view. This object
 * registers itself as the listener of whichever child view it builds. After a number is entered,
 * it replaces the navigation layout's content with a swipe view. Card data and delete requests
 * from the swipe view are passed on to the outer QDSwipeProcessViewListener. getView must run
 * before getElflnNum, because that callback uses the activity and controller that getView stores.
 */
package com.prilalix.qdpayplugin.ui.view;

import android.view.View;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.listener.QDInputElflnNumListener;
import com.prilalix.qdpayplugin.ui.listener.QDSwipeProcessViewListener;
import com.prilalix.qdpayplugin.ui.listener.QDSwipeViewListener;

/**
 * 作用 判断流程是否要输入小精灵编号
 */
public class QDSwipeProcess implements QDInputElflnNumListener,QDSwipeViewListener {

	/**
	 * Receiver for forwarded swipe results; while it is null, setAllData does nothing and
	 * delteElfinNo only logs.
	 */
	private QDSwipeProcessViewListener swipeProcessViewListener;
	private QDPayPluginActivity mainActivity;
	private QDNarViewController narViewController;

	public View getView(QDPayPluginActivity mainActivity,QDNarViewController narViewController){
		this.mainActivity=mainActivity;
		this.narViewController=narViewController;
		String lastElfin=mainActivity.getLastElfinStr();
		View view;
		// Only an exact empty string selects the entry view; since "".equals(null) is false, a
		// null value takes the swipe branch.
		if("".equals(lastElfin)){
			Constants.log("小精灵为空--进入输入小精灵编号view");
			QDInputElflnNumView inputElflnNumView=new QDInputElflnNumView(mainActivity,narViewController);
			inputElflnNumView.setInputElflnNumListener(this);
			inputElflnNumView.init(0);
			view=inputElflnNumView.getView();
		}else{
			Constants.log("小精灵不为空--进入刷卡view");
			narViewController.getNavView().setText("请刷卡");
			QDSwipeView swipeView=new QDSwipeView(mainActivity,narViewController);
			swipeView.setSwipeProcessListener(this);
			view=swipeView.getView();
		}
		return view;
	}

	@Override
	public void getElflnNum(String elflnNum) {//获得小精灵编号
		Constants.log("输入的小精灵编号："+elflnNum);
		QDSwipeView swipeView=new QDSwipeView(mainActivity,narViewController);
		narViewController.getNavView().setText("请刷卡");
		swipeView.setSwipeProcessListener(this);
		// Clearing the layout first makes the swipe view replace the number-entry view instead of
		// being added below it.
		narViewController.getLinearLayout().removeAllViews();
		narViewController.getLinearLayout().addView(swipeView.getView());
	}
	@Override
	public void setAllData(String cardNum,String elfinNum,String deviceType,
						   String publicKey, String privateKey, String trackData) {

		if(swipeProcessViewListener!=null){
			swipeProcessViewListener.setAllData(cardNum,elfinNum,deviceType,publicKey,privateKey,trackData);
		}
	}
	public QDSwipeProcessViewListener getSwipeProcessViewListener() {
		return swipeProcessViewListener;
	}
	public void setSwipeProcessViewListener(
			QDSwipeProcessViewListener swipeProcessViewListener) {
		this.swipeProcessViewListener = swipeProcessViewListener;
	}
	@Override
	public void delteElfinNo() {
		Constants.log(">>>>>>>删除小精灵");
		if(swipeProcessViewListener!=null){
			swipeProcessViewListener.delteElfinNo();
		}
	}


}
