/*
 * Vertical list with one TextView per name-value pair, built once in the constructor.
 */
package com.prilalix.qdpayplugin.ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 交易信息列表：每项一行，显示名称和值（名称可含&lt;font&gt;标签）
 */
public class QDDisplayListView extends LinearLayout {

	public QDDisplayListView(Context context, List<NameValuePair> list, int textColor) {
		super(context);
		setOrientation(VERTICAL);
		setPadding(20, 10, 20, 10);
		for (NameValuePair pair : list) {
			TextView item = new TextView(context);
			String value = pair.getValue() == null ? "" : pair.getValue();
			// The name is parsed as HTML, while the value is escaped first, so a "<" in a value
			// shows literally. A null value shows as empty.
			item.setText(Html.fromHtml(pair.getName() + TextUtils.htmlEncode(value)));
			item.setTextColor(textColor);
			item.setTextSize(16);
			item.setPadding(0, 8, 0, 8);
			addView(item);
		}
	}
}
