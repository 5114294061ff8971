/*
 * Builds a numeric keypad from a layout resolved by name under the context's package and records
 * typed digits in a StringBuilder. Each digit tap appends the button's label and passes it to
 * KeyBoardListener.showNum. The back key removes the last character and calls btn_back, and the OK
 * key hands the whole recorded string to clickOK. While inputMark is true, digit taps append and
 * report an empty string instead.
 */
package com.prilalix.qdpayplugin.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.qdpayplugin.tools.r.QDPAYR;

/**
 * 键盘View，提供给QDView调用显示的view
 * 
 */
@SuppressLint("ClickableViewAccessibility")
public class QDKeyBoardView extends LinearLayout {

	Context context;

	private View view;

	private Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn0;

	private Button[] btnArray;

	private int[] btnid;

	/** 退格 **/
	private LinearLayout btn_back;

	private TextView keyboard_delete_text;

	private LinearLayout keyboard_bg_layout;

	private LinearLayout num_keyboard_linearLayout_up;

	/** 确定 **/
	private Button btn_ok;

	private KeyBoardListener keyBoardListener;

	/**
	 * Holds every recorded digit for the life of the view; only the back key shortens it.
	 */
	private StringBuilder strbuilder;

	private boolean inputMark = false;

	/**
	 * packageName must be set before init runs, because init resolves every view id through it.
	 */
	public QDKeyBoardView(Context context, KeyBoardListener keyBoardListener) {
		super(context);
		this.context = context;
		this.keyBoardListener = keyBoardListener;
		packageName = context.getPackageName();
		view = LayoutInflater.from(context).inflate(
				QDPAYR.layout.getId(packageName, "payplugin_keyboard_layout"),
				null);
		super.addView(view);

		init();
	}

	/** 包名 **/
	private String packageName;

	/**
	 * Adds a view to the row above the keys; this relies on init having found that row, which the
	 * constructor ensures.
	 */
	public void addKeyViwe(View view) {
		this.num_keyboard_linearLayout_up.addView(view);
	}

	private void init() {
		strbuilder = new StringBuilder();
		num_keyboard_linearLayout_up = (LinearLayout) view.findViewById(QDPAYR.id.getId(packageName, "num_keyboard_linearLayout_up"));

		// 初始化数字按键
		btnArray = new Button[] { btn0, btn1, btn2, btn3, btn4, btn5, btn6,
				btn7, btn8, btn9 };
		btnid = new int[] {
				QDPAYR.id.getId(packageName, "button0"),
				QDPAYR.id.getId(packageName, "button1"),
				QDPAYR.id.getId(packageName, "button2"),
				QDPAYR.id.getId(packageName, "button3"),
				QDPAYR.id.getId(packageName, "button4"),
				QDPAYR.id.getId(packageName, "button5"),
				QDPAYR.id.getId(packageName, "button6"),
				QDPAYR.id.getId(packageName, "button7"),
				QDPAYR.id.getId(packageName, "button8"),
				QDPAYR.id.getId(packageName, "button9")
		};

		// btnid[k] is looked up by the name "button" followed by k, so slot k holds the key for
		// digit k, but the text sent is the button's own label, not k.
		for (int k = 0; k < btnid.length; k++) {
			final int i = k;
			btnArray[i] = (Button) view
					.findViewById(btnid[i]);
			btnArray[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String str = "";
					if (!inputMark) {
						str = btnArray[i].getText().toString();
					}
					strbuilder.append(str);
					keyBoardListener.showNum(str);
				}
			});
			// Turns the label white on press and black on release; returning false lets the click
			// listener still run.
			btnArray[i].setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						btnArray[i].setTextColor(Color.WHITE);
						break;
					case MotionEvent.ACTION_UP:
						btnArray[i].setTextColor(Color.BLACK);
						break;
					}
					return false;
				}
			});
		}

		btn_back = (LinearLayout) view
				.findViewById(QDPAYR.id.getId(packageName, "button_back"));
		keyboard_delete_text = (TextView) view
				.findViewById(QDPAYR.id.getId(packageName, "keyboard_delete_text"));
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The guard keeps an empty buffer from throwing, yet btn_back is still reported,
				// so the listener hears every back tap. For "123", one tap leaves "12".
				if (strbuilder.length() > 0) strbuilder.deleteCharAt(strbuilder.length() - 1);
				keyBoardListener.btn_back();
			}
		});
		btn_back.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					keyboard_delete_text.setTextColor(Color.WHITE);
					break;
				case MotionEvent.ACTION_UP:
					keyboard_delete_text.setTextColor(Color.BLACK);
					break;
				}
				return false;
			}
		});

		setBtn_ok((Button) view
				.findViewById(QDPAYR.id.getId(packageName, "button_ok")));

		getBtn_ok().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The buffer is not cleared here, so later digit taps keep appending to what was
				// already sent.
				keyBoardListener.clickOK(strbuilder.toString());
			}
		});

	}

	public boolean isInputMark() {
		return inputMark;
	}

	public void setInputMark(boolean inputMark) {
		this.inputMark = inputMark;
	}

	public Button getBtn_ok() {
		return btn_ok;
	}

	public void setBtn_ok(Button btn_ok) {
		this.btn_ok = btn_ok;
	}

	/**
	 * 输入键盘监听
	 */
	public interface KeyBoardListener {
		/**
		 * 点击完毕回调
		 * 
		 * @param strBuilder
		 *            已输入的内容
		 */
		void clickOK(String strBuilder);

		/**
		 * 显示按下的数字
		 * 
		 * @param str
		 *            内容
		 */
		void showNum(String str);
		
		/**
		 * 退格
		 */
		void btn_back();
	}

}
