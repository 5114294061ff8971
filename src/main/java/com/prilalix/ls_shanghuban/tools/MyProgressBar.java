/*
 * A ProgressBar that takes its size and background from the amount_photograph_background1 bitmap
 * and paints the current progress as white percentage text in its centre. initText runs from each
 * constructor: it loads the bitmap, records its size for onMeasure and prepares the paint.
 * setProgress stores the value and rebuilds the text, which both onDraw and setOnClickListener
 * read. At 0% the text is hidden and a click listener is accepted; at any other value the listener
 * is dropped.
 */
package com.prilalix.ls_shanghuban.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.prilalix.ls_shanghuban.main.R;

/***
 * 进度条类
 *
 */
public class MyProgressBar extends ProgressBar {
	/**
	 * 全局变量
	 */
	Context context;
	private int viewWidth;
	private int viewHeight;
	ImageView image;
	Paint mPaint;
	String text;
	int progress;
	
	public MyProgressBar(Context context) {
		super(context);
		this.context = context;
		initText();
	}
	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initText();
	}
	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initText();
	}
	
	/**
	 * 重载父类方法，仅在进度为0%时设置点击监听
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// The listener is accepted only while the last progress set was 0; at any other value the
		// call does nothing.
		if(text.equals("0%")){
			super.setOnClickListener(l);
		}
	};
	
	/**
	 * 重载setProgress方法
	 * @param progress 进度值
	 * @see android.widget.ProgressBar#setProgress(int)
	 */
	@Override
	public synchronized void setProgress(int progress) {
		// Kept here because getProgress is overridden to return this field; the text is rebuilt
		// before super.setProgress so it is ready when the bar redraws.
		this.progress = progress;
		setText(progress);
		super.setProgress(progress);
	}
	
	/***
	 * 重载setBackgroundDrawable方法
	 * @param d
	 * @see android.view.View#setBackgroundDrawable(android.graphics.drawable.Drawable)
	 */
	@Override
	public void setBackgroundDrawable(Drawable d) {
		super.setBackgroundDrawable(d);
	}
	
	/*** 
	 * 重载onMeasure方法，按背景图片尺寸设置大小
	 * @param widthMeasureSpec  宽
	 * @param heightMeasureSpec 高
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is fixed to the amount_photograph_background1 bitmap's pixels, and both measure specs are ignored.
		setMeasuredDimension(viewWidth, viewHeight);   
	}
	
	/*
	 * 绘制进度文字
	 */	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Rect rect = new Rect();
		mPaint.getTextBounds(text, 0, text.length(), rect);
		// Centres the text bounds: with width 200 and a bounds centreX of 20, x = 100 - 20 = 80.
		int x = (getWidth() / 2) - rect.centerX();
		// Text bounds sit above the baseline, so centreY is negative: with height 60 and centreY
		// -9, y = 30 + 9 = 39 puts the baseline low enough to centre the glyphs.
		int y = (getHeight() / 2) - rect.centerY();
		if(!text.equals("0%")){
			canvas.drawText(text, x, y, this.mPaint);
		}
	}
	
	/**
	 * 初始化资源类
	 */
	private void initText() {   
		// The cast requires amount_photograph_background1 to be a bitmap drawable.
		BitmapDrawable rawDrawable = (BitmapDrawable)context.getResources().getDrawable(R.drawable.amount_photograph_background1);
		Bitmap rawBitmap = rawDrawable.getBitmap();
		viewWidth = rawBitmap.getWidth();   
		viewHeight = rawBitmap.getHeight();  
		setImage(rawBitmap);
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		// Paint text size is in pixels, so it does not scale with screen density.
		mPaint.setTextSize(25);
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}
	
	/**
	 * 设置进度提示
	 * @param progress
	 */
	private void setText(int progress) {   
		this.text = String.valueOf(progress) + "%";   
	} 

	/**
	 * 全局变量
	 */
	long totalSize;
	int length;
	
	public long getTotalSize() {
		return totalSize;
	}
	public void setTotalSize(long totalSize) {
		// Stored divided by 1024 with integer truncation, so 3000 becomes 2, and the getter
		// returns the divided value.
		this.totalSize = totalSize/1024;
	}
	
	public int getLength() {
		return length;
	}	
	public void setLength(int length) {
		// Same truncating division as setTotalSize: 5000 becomes 4.
		this.length = length/1024;
	} 
	
	public ImageView getImage() {
		return image;
	}

	public void setImage(Bitmap bm) {
		// The bitmap becomes the background, and the ImageView holding the same bitmap is only
		// returned by getImage.
		Drawable drawable = new BitmapDrawable(bm);
		this.setBackgroundDrawable(drawable);
		this.image = new ImageView(getContext());
		this.image.setImageBitmap(bm);
	}
	
	@Override
	public int getProgress() {
		return progress;
	}
}
