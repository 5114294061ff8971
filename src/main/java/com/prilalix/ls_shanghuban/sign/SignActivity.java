/*
 * Runs a landscape signature screen around QDWordPadView and records the strokes as a flat list of
 * integer coordinate pairs. Each pen-down and move point adds its x and y, each lift adds -1 then
 * 0, and a capture is closed with -1, -1. The delete button clears the pad and stores the closed
 * capture in loopArray. The OK button publishes the final capture, loopArray and a 220x80 image of
 * the drawing through Property fields and the agreement screen's image view, then finishes the
 * screen.
 */
package com.prilalix.ls_shanghuban.sign;

import com.prilalix.ls_shanghuban.tools.Tools;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.register.MakeAgreementActivity;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.qdpayplugin.tools.LoopArray;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class SignActivity extends Activity {
	private QDWordPadView pad;
	private List<Integer> signList;
	private int[] finalSign;
	private LoopArray loopArray;
	public String packageName;
	/**
	 * Holds the latest instance; the OK handler finishes the screen through it.
	 */
	private static SignActivity signActivity;
	private static final int SIZE = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		packageName = getApplication().getPackageName();
		signActivity = this;
		setContentView(R.layout.payplugin_sign);
		pad = (QDWordPadView) findViewById(R.id.pad);
		Button buttonDel = (Button) findViewById(R.id.paylugin_sign_del_button);
		Button buttonOk = (Button) findViewById(R.id.paylugin_sign_ok_button);
		
		initloopArray();
		signList = new ArrayList<Integer>();

		buttonDel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getPad().clear();
				saveCleanedSign();
			}
		});
		buttonOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is emptied by every delete and OK, so this check also rejects an OK
				// pressed right after deleting.
				if (signList.size() == 0) {
					Property.printToast(SignActivity.this, "签名不能为空，请先签名后再进行操作", 5000);
				} else {
					saveFinalSign();
					Property.loopArray = loopArray;
					Property.finalSign = finalSign;
					// save writes image.png synchronously, so it must run before the file is
					// reopened below; the path it returns is not used.
					getPad().save(220, 80);
					FileInputStream file = null;
					try {
						file = openFileInput("image.png");
						Bitmap bitmap = BitmapFactory.decodeStream(file);
						Property.bit = bitmap;
						if (MakeAgreementActivity.makeagreement_sign_img != null) {
							MakeAgreementActivity.makeagreement_sign_img.setImageBitmap(bitmap);
						}
						// On any failure the screen stays open, but saveFinalSign has already
						// emptied signList.
						signActivity.finish();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						Tools.closeQuietly(file);
					}
				}
			}
		});
		getPad().setOnTouchEventListener(
				new QDWordPadView.OnTouchEventListener() {

					@Override
					public void onUp() {
						// Example: a tap at (10,20), a move to (15,25) and a lift produce 10, 20,
						// 15, 25, -1, 0.
						signList.add(-1);
						signList.add(0);
					}

					@Override
					public void onStart(float x, float y) {
						signList.add((int)x);
						signList.add((int)y);
					}

					@Override
					public void onMove(float x, float y) {
						signList.add((int)x);
						signList.add((int)y);
					}
				});
	}

	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
	}

	public void saveCleanedSign() {
		// The -1, -1 pair ends the capture; the list is copied into an int array before it is
		// reset.
		signList.add(-1);
		signList.add(-1);
		int[] num = new int[signList.size()];
		for (int i = 0; i < num.length; i++) {
			num[i] = signList.get(i);
		}
		loopArray.add(num);
		signList.clear();
	}

	private void saveFinalSign() {
		signList.add(-1);
		signList.add(-1);
		finalSign = new int[signList.size()];
		for (int i = 0; i < finalSign.length; i++) {
			finalSign[i] = signList.get(i);
		}
		signList.clear();
	}

	public QDWordPadView getPad() {
		return pad;
	}

	private void setPad(QDWordPadView pad) {
		this.pad = pad;
	}

	public void initloopArray() {
		loopArray = new LoopArray(SIZE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so it does not close the screen; the shown code finishes the
		// screen only from the OK button.
		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(
				keyCode, event);
	}

}
