/*
 * Shows a landscape signature pad and records each stroke as a flat list of integer coordinates.
 * Touch callbacks append points to signList, and the clear button archives the current points into
 * a LoopArray built with three slots. The OK button freezes the points into finalSign and hands
 * both to the application object. It then saves the pad to an image and delivers the decoded
 * bitmap through the static listener. The back key is swallowed, so OK is the only path in this
 * class that calls finish.
 */
package com.prilalix.qdpayplugin.sign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.tools.LoopArray;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.ls_shanghuban.sign.QDWordPadView;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 签名界面
 */
@SuppressLint("NewApi")
public class SignActivity extends Activity {
	private QDWordPadView pad;
	private LoopArray loopArray;
	private static final int SIZE = 3;// 保存签名的数量
	private List<Integer> signList;
	public String packageName;
	private static SignActivity signActivity;
	private QDView qdview;
	private int[] finalSign;
	private QDPayPluginApp qdApp;
	/**
	 * Must be assigned before OK is pressed; when null the image is not delivered and the activity
	 * stays open.
	 */
	public static ShowSignImageListener showSignImageListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		packageName = getApplication().getPackageName();
		signActivity = SignActivity.this;
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(QDPAYR.layout.getId(packageName, "payplugin_sign1"),null);
		setContentView(view);
		setPad((QDWordPadView) findViewById(QDPAYR.id.getId(packageName,"pad")));
		Button delBtn = (Button) findViewById(QDPAYR.id.getId(packageName,"paylugin_sign_del_button"));
		Button okBtn = (Button) findViewById(QDPAYR.id.getId(packageName, "paylugin_sign_ok_button"));
		qdApp = (QDPayPluginApp) getApplication();
		initloopArray();
		qdApp = (QDPayPluginApp) getApplication();
		signList = new ArrayList<Integer>();

		delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPad().clear();
				saveCleanedSign();
			}
		});

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// signList is emptied by every clear and by every OK that gets past this check, so
				// pressing OK straight after clearing shows the alert instead.
				if (signList.size() == 0) {
					 QDPayPluginActivity.mainActivity.getQdView().alertByContext(SignActivity.this,getResources().getString(QDPAYR.string.getId(packageName, "qdsignview_msg1")),null);
				} else {
					saveFinalSign();
					qdApp.loopArray = loopArray;
					qdApp.finalSign = finalSign;
					getPad().save(220, 120);
					if (showSignImageListener != null) {
						try {
							// Reads image.png from the app's private files; if opening fails, the
							// exception is printed and finish is skipped.
							FileInputStream fis = openFileInput("image.png");
							Bitmap mBitmap = BitmapFactory.decodeStream(fis);
							showSignImageListener.isShowImage(mBitmap);
							fis.close();
							signActivity.finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

		getPad().setOnTouchEventListener(new QDWordPadView.OnTouchEventListener() {
			@Override
			public void onUp() {
				// -1,0 marks a pen lift; example: a stroke from (10,20) to (15,25) leaves
				// [10,20,15,25,-1,0].
				signList.add(-1);
				signList.add(0);
			}

			@Override
			public void onStart(float x, float y) {
				signList.add((int) x);
				signList.add((int) y);
			}

			@Override
			public void onMove(float x, float y) {
				signList.add((int) x);
				signList.add((int) y);
			}
		});
	}

	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		// Any requested exit animation is replaced by the package's out animation.
		super.overridePendingTransition(enterAnim, QDPAYR.anim.getId(
				packageName, "out"));
	}

	/**
	 * 保存清除后的签名
	 */
	public void saveCleanedSign() {
		// -1,-1 terminates a whole signature, distinct from the -1,0 stroke break; the list is
		// then reset for new input.
		signList.add(-1);
		signList.add(-1);
		int[] s = new int[signList.size()];
		for (int i = 0; i < s.length; i++) {
			s[i] = signList.get(i);
		}
		loopArray.add(s);
		signList.clear();
	}

	/**
	 * 保存最后的签名
	 */
	private void saveFinalSign() {
		signList.add(-1);
		signList.add(-1);
		// 赋值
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
		// SIZE sets how many cleared signatures the LoopArray is built to hold.
		loopArray = new LoopArray(SIZE);
	}

	/**
	 * 禁用返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public interface ShowSignImageListener {
		void isShowImage(Bitmap bmp);
	}
}
