/*
 * Builds an input row from a layout resolved by name under the host package: a title, a text field
 * the system keyboard does not type into, a clear button, a notice label and two buttons. The
 * constructor wires every listener once; after that, text reaches the field through setTextView or
 * through getAutocompletetextview. The first button is also stored in the static btn1 field shared
 * by all instances. onAttachedToWindow fills that field only when it is empty, and
 * onDetachedFromWindow clears it only if it still holds this instance's button.
 */
package com.prilalix.qdpayplugin.ui;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.tools.ClientReqType;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.listener.QDTiteTextViewListener;

public class QDAutoCompleteTextView extends LinearLayout {
	private View view;
	private TextView textview;
	private TextView textview2;
	LinearLayout payplugin_title_text_lin;
	private EditText autocompletetextview;
	/**
	 * Static, so all instances share one field. Each constructor, and setBtn1, replaces it, and
	 * the last one built wins. getBtn1 returns the instance's own button.
	 */
	public static Button btn1;

	private Button ownBtn1;

	private Button btn2;
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private RelativeLayout payplugin_title_textview_relativeLayout;
	private TextView payplugin_title_text_lin_zhuanzhangxuzhi;
	private ImageView del_number_btn;
	private String packageName;

	public QDTiteTextViewListener getTiteTextViewListener() {
		return titeTextViewListener;
	}

	public void setTiteTextViewListener(
			QDTiteTextViewListener titeTextViewListener) {
		this.titeTextViewListener = titeTextViewListener;
	}

	QDTiteTextViewListener titeTextViewListener;
	
	/*
	 * 创建Activity 变量
	 */
	QDPayPluginActivity mActivity;

	/**
	 * Takes the plugin activity rather than a plain Context because tapping the second title text
	 * calls the activity's getQdView().alertElf. The package name comes from the application and
	 * is used for every resource lookup.
	 */
	public QDAutoCompleteTextView(final QDPayPluginActivity context) {
		super(context);
		mActivity = context;
		this.packageName = context.getApplication().getPackageName();

		// The layout is inflated with a null parent and then added as this LinearLayout's child.
		view = LayoutInflater.from(context).inflate(
				QDPAYR.layout.getId(packageName, "payplugin_title_textview_layout"),
				null);
		super.addView(view);

		this.setTextview((TextView) view
				.findViewById(QDPAYR.id.getId(packageName, "payplugin_title_textview_textview1")));
		autocompletetextview = (EditText) view
				.findViewById(QDPAYR.id.getId(packageName, "payplugin_title_textview_autocompletetextview1"));
		payplugin_title_text_lin_zhuanzhangxuzhi = (TextView) view
				.findViewById(QDPAYR.id.getId(packageName, "payplugin_title_text_lin_zhuanzhangxuzhi"));
		payplugin_title_textview_relativeLayout = (RelativeLayout) view
				.findViewById(QDPAYR.id.getId(packageName, "payplugin_title_textview_relativeLayout"));
		payplugin_title_text_lin = (LinearLayout) view
				.findViewById(QDPAYR.id.getId(packageName, "payplugin_title_text_lin"));
		del_number_btn = (ImageView) view
				.findViewById(QDPAYR.id.getId(packageName, "del_number_btn"));

		// Returning true consumes the long press, so the field's default long-press handling, such
		// as the text selection menu, does not start.
		autocompletetextview.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		// Writing back the same text and selecting its length moves the cursor to the end on every
		// tap; for "6222" the cursor lands at index 4.
		autocompletetextview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = QDAutoCompleteTextView.this.autocompletetextview
						.getText().toString();
				QDAutoCompleteTextView.this.autocompletetextview.setText(str);
				QDAutoCompleteTextView.this.autocompletetextview
						.setSelection(str.length());
			}
		});

		// 转账汇款和信用卡提示语
		if (QDPayPluginApp.app.getClientReqType() == ClientReqType.TRANSFER) {
			payplugin_title_text_lin_zhuanzhangxuzhi.setText("转账须知：");
		} else {
			payplugin_title_text_lin_zhuanzhangxuzhi.setText("还款须知：");
		}

		del_number_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getAutocompletetextview().setText("");
			}
		});

		// TYPE_NULL tells the input method there is no editable text, so the soft keyboard is not
		// used to fill this field.
		autocompletetextview.setInputType(InputType.TYPE_NULL);

		// This also writes the shared static field; getBtn1 keeps returning each instance's own
		// button.
		ownBtn1 = (Button) view.findViewById(QDPAYR.id.getId(packageName, "btn1"));
		btn1 = ownBtn1;
		btn1.setText("完成");
		btn2 = (Button) view.findViewById(QDPAYR.id.getId(packageName, "btn2"));
		btn2.setVisibility(View.GONE);
		linearLayout1 = (LinearLayout) view
				.findViewById(QDPAYR.id.getId(packageName, "autotextlinearLayout1"));
		linearLayout2 = (LinearLayout) view
				.findViewById(QDPAYR.id.getId(packageName, "autolinearLayout2"));
		// An empty listener still makes the title clickable, so taps on it are consumed here
		// instead of reaching the parent.
		this.getTextview().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		this.setTextview2((TextView) view
				.findViewById(QDPAYR.id.getId(packageName, "payplugin_title_textview_textview2")));
		this.getTextview2().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.getQdView().alertElf(mActivity);
			}
		});

	}

	public void setTitle(String string) {
		this.getTextview().setText(string);
	}

	/**
	 * 设置EditView的显示信息
	 * 
	 * @param strInfo
	 *            要显示的信息
	 */
	public void setTextView(String strInfo) {
		this.autocompletetextview.setText(strInfo);
		// strInfo must not be null, because its length places the cursor after the last character.
		autocompletetextview.setSelection(strInfo.length());
	}

	/**
	 * Returns this instance's button, not the shared static field, which may belong to another
	 * instance.
	 */
	public Button getBtn1() {
		return ownBtn1;
	}

	/**
	 * Replaces both this instance's button and the shared static field.
	 */
	public void setBtn1(Button btn1) {
		this.ownBtn1 = btn1;
		QDAutoCompleteTextView.btn1 = btn1;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Refills the shared field only when no other instance holds it, so a newer instance's
		// button is not overwritten.
		if (btn1 == null) {
			btn1 = ownBtn1;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clears the shared field only if it still points at this instance's button, leaving
		// another instance's button in place.
		if (btn1 == ownBtn1) {
			btn1 = null;
		}
		super.onDetachedFromWindow();
	}

	public Button getBtn2() {
		return btn2;
	}

	public void setBtn2(Button btn2) {
		this.btn2 = btn2;
	}

	public LinearLayout getLinearLayout1() {
		return linearLayout1;
	}

	public void setLinearLayout1(LinearLayout linearLayout1) {
		this.linearLayout1 = linearLayout1;
	}

	public LinearLayout getLinearLayout2() {
		return linearLayout2;
	}

	public void setLinearLayout2(LinearLayout linearLayout2) {
		this.linearLayout2 = linearLayout2;
	}

	public EditText getAutocompletetextview() {
		return autocompletetextview;
	}

	public void setAutocompletetextview(EditText autocompletetextview) {
		this.autocompletetextview = autocompletetextview;
	}

	public TextView getTextview() {
		return textview;
	}

	private void setTextview(TextView textview) {
		this.textview = textview;
	}

	public void setEditView(int length) {
		autocompletetextview.setVisibility(View.VISIBLE);
	}

	public TextView getTextview2() {
		return textview2;
	}

	public void setTextview2(TextView textview2) {
		this.textview2 = textview2;
	}

	public RelativeLayout getPayplugin_title_textview_relativeLayout() {
		return payplugin_title_textview_relativeLayout;
	}

	public void setPayplugin_title_textview_relativeLayout(
			RelativeLayout payplugin_title_textview_relativeLayout) {
		this.payplugin_title_textview_relativeLayout = payplugin_title_textview_relativeLayout;
	}

	public ImageView getDel_number_btn() {
		return del_number_btn;
	}

	public void setDel_number_btn(ImageView del_number_btn) {
		this.del_number_btn = del_number_btn;
	}

	/**
	 * 设置提示信息显示
	 */
	public void setText_Lin() {
		payplugin_title_text_lin.setVisibility(View.VISIBLE);
	}

	QDAutoCompleteListener qdAutoCompleteListener;

	/**
	 * Callback that receives the field's text as a String.
	 */
	public interface QDAutoCompleteListener {
		void getTextValue(String text);
	}
}
