/*
 * Puts a placeholder on a MyProgressBar at once, then decodes a downscaled bitmap from a local
 * file on a background thread and hands it to the view on the main thread. Every loader instance
 * shares one single-thread executor, so decodes run one at a time in submission order. When
 * decodeFile returns null, nothing is posted and the placeholder stays.
 */
package com.prilalix.ls_shanghuban.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 照片缩略图加载：先显示占位图，再在后台按缩略尺寸解码本地图片文件，完成后在主线程设为控件背景。
 * 文件不存在或解码失败时保留占位图。
 */
public class ImageLoader {

	/** 缩略图长边的最小像素，按2的幂采样 */
	private static final int REQUIRED_SIZE = 200;
	/**
	 * Static, so all ImageLoader instances queue onto the same single worker thread.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Results are posted to the main looper because the view is updated there.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Drawable resource id shown as the background until the decoded image arrives.
	 */
	private final int stubId;

	public ImageLoader(Context context, int stubId) {
		this.stubId = stubId;
	}

	/**
	 * The placeholder is set synchronously on the calling thread before any background work
	 * starts, so this is expected to be called on the UI thread.
	 */
	public void DisplayImage(final String path, final MyProgressBar view) {
		view.setBackgroundResource(stubId);
		executor.execute(new Runnable() {
			public void run() {
				// Runs on the worker thread; the view is not touched here.
				final Bitmap bitmap = decodeFile(path);
				if (bitmap == null) {
					return;
				}
				handler.post(new Runnable() {
					public void run() {
						view.setImage(bitmap);
					}
				});
			}
		});
	}

	private static Bitmap decodeFile(String path) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass only reads the image dimensions into outWidth and outHeight, without
			// allocating pixels.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, o);
			int scale = 1;
			// Doubles the sample size while the halved long side stays at least 200. For a
			// 1600x1200 image the scale goes 2, 4, 8 and stops at 8 (1600/16 = 100), so the result
			// is about 200x150.
			while (Math.max(o.outWidth, o.outHeight) / (scale * 2) >= REQUIRED_SIZE) {
				scale *= 2;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			return BitmapFactory.decodeFile(path, o2);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}
}
