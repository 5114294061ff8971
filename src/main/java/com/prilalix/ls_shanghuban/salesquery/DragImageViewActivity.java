/*
 * Shows the photo file named by the "url" extra. It is decoded at a reduced size for the screen,
 * then scaled to the screen width and centred vertically. Touches move one Matrix: one finger
 * drags, and two fingers spread more than 10 pixels apart zoom around their midpoint. Each move is
 * applied again from the matrix saved when the gesture began. The back key, the back button and
 * the retake button all end in back, which returns the result.
 */
package com.prilalix.ls_shanghuban.salesquery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.prilalix.ls_shanghuban.main.R;

/**
 * 照片查看：单指拖动，双指缩放。
 * 返回时总带 type（"1" 重拍，"0" 返回）和 photoName（所看照片的路径）。
 */
public class DragImageViewActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	ImageView div_main;
	Button dragimageview_back, dragimageview_btn;// 返回// 重拍
	String url;
	Bitmap bitmap;

	/**
	 * matrix is what the view shows. savedMatrix is a copy taken when a gesture starts. Each move
	 * rebuilds matrix from that copy, so the offsets and scales do not pile up.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
	/**
	 * mode records whether the current gesture drags, zooms or does nothing. It is reset to NONE
	 * when any finger lifts.
	 */
	static final int NONE = 0, DRAG = 1, ZOOM = 2;
	int mode = NONE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dragimageview);
		div_main = (ImageView) findViewById(R.id.div_main);
		dragimageview_back = (Button) findViewById(R.id.dragimageview_back);
		dragimageview_btn = (Button) findViewById(R.id.dragimageview_btn);
		dragimageview_back.setOnClickListener(this);
		dragimageview_btn.setOnClickListener(this);
		div_main.setOnTouchListener(this);
		url = getIntent().getStringExtra("url");
		showPhoto();
	}

	// 按屏幕大小采样读入照片，缩放到屏幕宽度居中显示
	public void showPhoto() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(url, options);
		int sample = 1;
		// Halves the image again while both halves would still cover the screen. Take a 4320x7680
		// photo on a 1080x1920 screen. With sample 1 the halves are 2160 and 3840, so sample
		// becomes 2. With sample 2 they are 1080 and 1920, so sample becomes 4. With sample 4 the
		// half width is 540, which is smaller than the screen, so the loop stops. The photo is
		// then decoded at 1080x1920.
		while (options.outWidth / (sample * 2) >= dm.widthPixels && options.outHeight / (sample * 2) >= dm.heightPixels) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		bitmap = BitmapFactory.decodeFile(url, options);
		// decodeFile returns null when the file cannot be read. The view is then left empty, and
		// onDestroy has nothing to recycle.
		if (bitmap == null) {
			return;
		}
		div_main.setImageBitmap(bitmap);
		// The bitmap is scaled to the screen width, and the leftover height is split equally above
		// and below. For example, a 1080x1080 bitmap on a 1080x1920 screen keeps scale 1 and moves
		// down 420 pixels.
		float scale = (float) dm.widthPixels / bitmap.getWidth();
		matrix.setScale(scale, scale);
		matrix.postTranslate(0, (dm.heightPixels - bitmap.getHeight() * scale) / 2);
		div_main.setImageMatrix(matrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Fingers closer than 10 pixels would give unstable ratios, so a zoom only starts
			// beyond that distance.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM && event.getPointerCount() > 1) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// The scale is relative to the finger distance when the zoom began. For
					// example, 100 pixels growing to 150 gives a 1.5 zoom around the midpoint
					// fixed at that moment.
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		}
		// The matrix is applied after every event. Returning true keeps the later move and up
		// events coming to this listener.
		div_main.setImageMatrix(matrix);
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dragimageview_back:
			back("0");
			break;
		case R.id.dragimageview_btn:
			back("1");
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the same result as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back("0");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void back(String type) {
		Intent intent = new Intent();
		intent.putExtra("type", type);
		intent.putExtra("photoName", url);
		// The result is always RESULT_OK. The caller tells back from retake by the "type" extra.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			// The image is removed from the view before recycling, so the view never draws a
			// recycled bitmap.
			div_main.setImageBitmap(null);
			bitmap.recycle();
		}
	}
}
