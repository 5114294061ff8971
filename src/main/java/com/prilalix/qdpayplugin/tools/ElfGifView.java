/*
 * Plays a GIF resource in a loop. It sizes itself to the movie and redraws continuously, taking
 * the frame time from the uptime clock.
 */
package com.prilalix.qdpayplugin.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.prilalix.ls_shanghuban.tools.Tools;

import java.io.InputStream;

/**
 * 循环播放GIF动画（小精灵插入/刷卡提示）
 */
public class ElfGifView extends View {

	private Movie movie;
	private long movieStart = 0;

	public ElfGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置要播放的GIF资源
	 */
	public void setMovieResource(int resId) {
		InputStream is = getResources().openRawResource(resId);
		try {
			movie = Movie.decodeStream(is);
		} finally {
			Tools.closeQuietly(is);
		}
		// Resetting the start makes a newly set GIF begin from its first frame.
		movieStart = 0;
		// The measured size depends on the movie, so a new layout pass is needed as well as a
		// redraw.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie != null) {
			setMeasuredDimension(movie.width(), movie.height());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		// A duration of 0 would make the modulo below divide by zero, so 1000 ms is used instead.
		if (duration == 0) {
			duration = 1000;
		}
		// Example: 2500 ms after the start with a 1000 ms duration gives frame time 500.
		movie.setTime((int) ((now - movieStart) % duration));
		movie.draw(canvas, 0, 0);
		// Invalidating from onDraw schedules the next frame, which keeps the animation running
		// while the view is shown.
		invalidate();
	}
}
