/*
 * Builds a vertical transaction-result layout in code: a header row with a 64×64 icon and a 20sp
 * title, then a description line, then two empty vertical containers. Callers fill those
 * containers through the getters with info rows and buttons. The title is also published through
 * the static textview1 so other code can reach the result title of the page on screen. Attach and
 * detach keep that reference pointing at the attached page's title, or at null.
 */
package com.prilalix.qdpayplugin.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 交易结果页面：结果图标、结果标题、说明，下面是信息列表区(linearLayout2)和按钮区(linearLayout3)
 */
public class QDTransactionTextView extends LinearLayout {

	/**
	 * 最近创建且仍挂在窗口上的结果标题，拍照补充信息后改为“信息已提交”；页面从窗口移除后置为 null
	 */
	public static TextView textview1;

	private ImageView imageview1;
	private TextView title;
	private TextView textview2;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;

	public QDTransactionTextView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LinearLayout head = new LinearLayout(context);
		head.setGravity(Gravity.CENTER_VERTICAL);
		head.setPadding(20, 20, 20, 20);
		imageview1 = new ImageView(context);
		head.addView(imageview1, new LayoutParams(64, 64));
		title = new TextView(context);
		title.setTextSize(20);
		title.setPadding(20, 0, 0, 0);
		head.addView(title);
		// Set at construction too, so the title is reachable even before the view is attached.
		textview1 = title;
		addView(head);
		textview2 = new TextView(context);
		textview2.setPadding(20, 0, 20, 10);
		addView(textview2);
		linearLayout2 = new LinearLayout(context);
		linearLayout2.setOrientation(VERTICAL);
		addView(linearLayout2);
		linearLayout3 = new LinearLayout(context);
		linearLayout3.setOrientation(VERTICAL);
		addView(linearLayout3);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		textview1 = title;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clears the shared reference only if it still points at this page's title, so a page
		// attached later keeps its own.
		if (textview1 == title) {
			textview1 = null;
		}
		super.onDetachedFromWindow();
	}

	public ImageView getImageview1() {
		return imageview1;
	}

	public TextView getTextview1() {
		return title;
	}

	public TextView getTextview2() {
		return textview2;
	}

	public LinearLayout getLinearLayout2() {
		return linearLayout2;
	}

	public LinearLayout getLinearLayout3() {
		return linearLayout3;
	}
}
