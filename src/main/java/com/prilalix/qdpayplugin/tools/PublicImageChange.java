/*
 * All the work runs synchronously in the constructor on the calling thread. The source file is
 * overwritten in place, and the outcome is held in result until a callback is posted. A caller on
 * the main thread blocks for the whole decode, rotate and encode.
 */
package com.prilalix.qdpayplugin.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;

/**
 * 照片处理：按拍照时的方向（EXIF）把图片转正，并缩小到长边不超过 MAX_SIDE 后按JPEG写回原文件。
 * 构造时即完成处理；setOnBackLocation 设置的回调在主线程收到结果：1 已处理，0 处理失败。
 */
public class PublicImageChange {

	private static final int MAX_SIDE = 1280;

	private int result;

	public PublicImageChange(String path) {
		result = change(path);
	}

	private int change(String path) {
		try {
			int degree = 0;
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Orientations other than these three rotations, such as mirrored ones, are left
			// unrotated.
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degree = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degree = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degree = 270;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the dimensions and allocates no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sample = 1;
			// Example: for 4000x3000 the sample goes 1, 2, 4, because 4000/2 = 2000 is still above
			// 1280 and 4000/4 = 1000 is not. The result is about 1000x750. Because steps are
			// powers of two, the long side can end well under 1280.
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap == null) {
				return 0;
			}
			if (degree != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(degree);
				Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				// createBitmap may return the same object, and recycling it then would destroy the
				// bitmap still in use.
				if (rotated != bitmap) {
					bitmap.recycle();
				}
				bitmap = rotated;
			}
			// Bitmap.compress writes no EXIF, so the rewritten file drops the orientation tag
			// along with the rotation it described.
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			bitmap.recycle();
			return 1;
		} catch (Exception e) {
			Constants.log("PublicImageChange:" + e);
		} catch (OutOfMemoryError e) {
			Constants.log("PublicImageChange:" + e);
		}
		return 0;
	}

	public void setOnBackLocation(final BitmapManage bitmapManage) {
		// The callback is always posted, even from the main thread, so it runs later and never
		// inside this call.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				bitmapManage.onComplete(result);
			}
		});
	}

	public interface BitmapManage {
		void onComplete(int i);
	}
}
