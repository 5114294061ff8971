/*
 * Keeps a stack of QDView screens under one inflated navigation layout. push, change and pop all
 * end in showTop, which places the top view's body in the content area and then calls its onShow.
 * The left button sends back-presses to whichever view is on top.
 */
package com.prilalix.qdpayplugin.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;

import java.util.Stack;

/**
 * 导航控制器：顶部导航栏（左按钮、标题、右按钮）加内容区，内容区显示栈顶QDView的view
 */
public class QDNarViewController {

	private View view;
	private Button buttonL;
	private Button buttonR;
	private TextView navView;
	private LinearLayout linearLayout;
	private Stack<QDView> vcStack = new Stack<QDView>();

	public QDNarViewController(QDPayPluginActivity mainActivity) {
		String packageName = mainActivity.getPackageName();
		view = LayoutInflater.from(mainActivity).inflate(
				QDPAYR.layout.getId(packageName, "payplugin_navigation"), null);
		buttonL = (Button) view.findViewById(QDPAYR.id.getId(packageName, "nav_btn_back"));
		buttonR = (Button) view.findViewById(QDPAYR.id.getId(packageName, "nav_r"));
		navView = (TextView) view.findViewById(QDPAYR.id.getId(packageName, "navigation_title"));
		linearLayout = (LinearLayout) view.findViewById(QDPAYR.id.getId(packageName, "nav_linearlayout3"));
		// 默认左按钮返回上一级，各view在onShow中可替换
		buttonL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back-presses on an empty stack are ignored.
				if (!vcStack.isEmpty()) {
					vcStack.peek().onBack();
				}
			}
		});
	}

	public void pushViewController(QDView qdView) {
		vcStack.push(qdView);
		showTop();
	}

	/**
	 * 替换栈顶view
	 */
	public void changeTopViewController(QDView qdView) {
		// On an empty stack this simply pushes.
		if (!vcStack.isEmpty()) {
			vcStack.pop();
		}
		vcStack.push(qdView);
		showTop();
	}

	public void popViewController() {
		// The bottom view is never popped; with one entry, this call does nothing.
		if (vcStack.size() > 1) {
			vcStack.pop();
			showTop();
		}
	}

	private void showTop() {
		// Requires a non-empty stack. Every caller pushes first or checks for more than one entry.
		QDView top = vcStack.peek();
		showBody(top);
		// The body is attached before onShow runs, so onShow can change the bar and the body's
		// views.
		top.onShow();
	}

	/**
	 * 把view的内容放入内容区
	 */
	void showBody(QDView qdView) {
		// Clears whatever the previous view placed there.
		linearLayout.removeAllViews();
		View body = qdView.getView();
		if (body != null) {
			// A View can have only one parent, and addView throws IllegalStateException otherwise,
			// so the body is detached first.
			if (body.getParent() != null) {
				((ViewGroup) body.getParent()).removeView(body);
			}
			linearLayout.addView(body, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

	public Stack<QDView> getVcStack() {
		// Returns the live stack. Changes made through it skip showTop and do not update the
		// screen.
		return vcStack;
	}

	public View getView() {
		return view;
	}

	public Button getButtonL() {
		return buttonL;
	}

	public Button getButtonR() {
		return buttonR;
	}

	public TextView getNavView() {
		return navView;
	}

	public LinearLayout getLinearLayout() {
		return linearLayout;
	}
}
