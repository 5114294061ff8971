/*
 * Provides a handwriting pad that draws finger strokes as short black line segments into an
 * off-screen, screen-sized bitmap, and copies that bitmap to the screen on each redraw.
 * onTouchEvent passes the pen-down point, every batched and current move point, and the lift to
 * touch_start, touch_move and touch_up. Those methods also forward the points to an optional
 * OnTouchEventListener. initCanvas paints the buffer white and resets the segment count, and clear
 * reuses it. save scales the buffer to a requested size, writes it as image.png in app-private
 * storage and releases the buffer.
 */
package com.prilalix.ls_shanghuban.sign;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;

public class QDWordPadView extends View {
	private Paint bitmapPaint;
	private Bitmap bufferBitmap;
	private Canvas canvas;
	private Path path;
	private float mX, mY;
	private OnTouchEventListener listener;
	private Context context;
	/**
	 * Upper bound on the segments drawn since the last clear; once it is reached, touch input is
	 * refused.
	 */
	public static final int MAX_LINE = 1500;
	private int line_num = 0;
	private int temp = 0;
	boolean bool = true;
	private int screen_width, screen_height;
	public float oldx;
	public float oldy;

	public QDWordPadView(Context context) {
		super(context);
		// This constructor leaves the buffer unallocated, so onDraw draws nothing until initCanvas
		// runs.
		init();
	}

	public QDWordPadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The context must be an Activity; the full display size becomes the buffer size, whatever
		// the view's own bounds are.
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay(); // 获取屏幕高，宽度
		screen_width = display.getWidth();
		screen_height = display.getHeight();
		init();
		initCanvas();
	}

	private void init() {
		initPaint();
		path = new Path();
	}

	private void initPaint() {
		bitmapPaint = new Paint(Paint.DITHER_FLAG);
	    bitmapPaint.setAntiAlias(true); 
	    bitmapPaint.setDither(true);  
	    bitmapPaint.setColor(0xFF000000); 
	    bitmapPaint.setStyle(Paint.Style.STROKE);  
	    bitmapPaint.setStrokeJoin(Paint.Join.ROUND);  
	    bitmapPaint.setStrokeCap(Paint.Cap.ROUND);  
	    bitmapPaint.setStrokeWidth(5);  
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bufferBitmap != null) {
			canvas.drawBitmap(bufferBitmap, 0, 0, bitmapPaint);
			canvas.drawPath(path, bitmapPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Refusing the event stops all further ink; for example, after 1500 segments nothing more
		// is drawn until clear resets line_num to 0.
		if (line_num >= MAX_LINE)
			return false;
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touch_start(x, y);
			invalidate(); // 请求重绘
			break;
		case MotionEvent.ACTION_MOVE:
			// A move event can batch several samples; replaying them in order keeps fast strokes
			// smooth, so one event with 3 historical samples adds 4 segments.
			int N = event.getHistorySize();

			for (int i = 0; i < N; i++) {
				touch_move((int) event.getHistoricalX(i),
						(int) event.getHistoricalY(i));
				invalidate();
			}
			touch_move(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			touch_up();
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Records the pen-down point and reports it to the listener. The first segment is drawn on the next move.
	 */
	private void touch_start(float x, float y) {
		oldx = x;
		oldy = y;
		if(listener!=null)
			listener.onStart(x, y);
	}

	private void touch_move(float x, float y) {
		// Ink goes straight into the buffer bitmap, from the previous point to this one, with both
		// points truncated to whole pixels.
		canvas.drawLine((int)oldx, (int)oldy, (int) x, (int) y, bitmapPaint);
		// 每画一条线段计数加一
		line_num++;
		oldx = x;
		oldy = y;
		if(listener!=null)
			listener.onMove(oldx,oldy);
	}

	private void touch_up() {
		if(listener!=null)
			listener.onUp();
	}

	public void clear() {
		initCanvas();
		invalidate();
	}

	public String save(int zoomWidth, int zoomHeight) {
		int w = bufferBitmap.getWidth(); // 得到图片的宽，高
		int h = bufferBitmap.getHeight();
		Bitmap oldbmp = bufferBitmap;
		Matrix matrix = new Matrix(); // 创建操作图片用的矩阵对象
		float scaleWidth = ((float) zoomWidth / w); // 计算伸缩量
		float scaleHeight = ((float) zoomHeight / h);
		matrix.postScale(scaleWidth, scaleHeight); // 设置伸缩比例
		// Example: a 1280x720 buffer saved at 220x80 is scaled by 0.171875 horizontally and about
		// 0.111 vertically, with filtering on.
		Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, w, h, matrix, true); // 创建新的图片
		// oldbmp and bufferBitmap are the same object. After these checks the view holds no
		// buffer, and a later clear allocates a new one through initCanvas.
		if (oldbmp != null && !oldbmp.isRecycled()) {
			oldbmp.recycle();
		}
		if (bufferBitmap != null && !bufferBitmap.isRecycled()) {
			bufferBitmap.recycle();
			bufferBitmap = null;
		}
		String filePath = "";
		try {
			FileOutputStream out = context.openFileOutput("image.png",
					Context.MODE_PRIVATE);
			// PNG is lossless, so the quality value has no effect; the file is overwritten on
			// every save.
			newbmp.compress(Bitmap.CompressFormat.PNG, 50, out);
			out.close();
			filePath = context.getFilesDir() + "/image.png";
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays empty when writing the file fails.
		return filePath;

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 在相应位置画图片
	 * 
	 * @param img
	 *            源文件
	 * @param x_src
	 *            画的位置
	 * @param y_src
	 *            画的位置
	 * @param angle
	 *            旋转角度
	 */
	public void drawRegion(Bitmap img, int x_src, int y_src, int angle) {

		// Rotating around the draw point and then back leaves later strokes unrotated. The image
		// goes into the buffer and only appears after the next invalidate.
		canvas.rotate(angle, x_src, y_src);
		canvas.drawBitmap(img, x_src, y_src, bitmapPaint);
		canvas.rotate(-angle, x_src, y_src);
	}

	private void initCanvas() {
		line_num = 0;
		// Allocated only once, so later clears reuse the same bitmap and canvas.
		if (bufferBitmap == null) {
			bufferBitmap = Bitmap.createBitmap(screen_width, screen_height,
					Bitmap.Config.ARGB_4444);
			canvas = new Canvas(bufferBitmap);
		}
		// The shared paint is switched to white fill only for the background. initPaint then
		// rebuilds the black 5-pixel stroke paint; without that step, later strokes would be drawn
		// as white fill.
		bitmapPaint.setStyle(Paint.Style.FILL);
		bitmapPaint.setColor(0xFFFFFFFF);
		canvas.drawRect(0, 0, screen_width, screen_height, bitmapPaint);
		initPaint();
	}

	public void setOnTouchEventListener(OnTouchEventListener listener) {
		this.listener = listener;
	}

	public interface OnTouchEventListener {
		void onStart(float x, float y);

		void onMove(float x, float y);

		void onUp();
	}

}
