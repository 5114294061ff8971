/*
 * Helpers for the capture screen: choosing a preview size, turning preview frames into bitmaps,
 * rotating and scaling photos, mapping the on-screen crop box onto the picture, and reading free
 * storage. The methods are independent static calls with no shared state.
 */
package com.prilalix.ls_shanghuban.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 拍照界面的图片与设备工具
 */
public class QDCaptureTools {

	/** 从大到小排序（先尝试最大的尺寸） */
	public static List<Integer> listSort(List<Integer> list) {
		// Sorting a copy leaves the caller's list untouched.
		List<Integer> sorted = new ArrayList<Integer>(list);
		Collections.sort(sorted, Collections.reverseOrder());
		return sorted;
	}

	/**
	 * 预览尺寸：宽高比最接近 width/height（预览旋转90度显示，故传入屏幕高、宽）的支持尺寸，
	 * 比例相同时取宽最接近 width 的。
	 */
	public static Camera.Size getPreviewSizes(Camera camera, int width, int height,
			Camera.Parameters parameters) {
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		Camera.Size best = parameters.getPreviewSize();
		// Without a list of supported sizes or with a zero height, the camera's current preview
		// size is kept.
		if (sizes == null || height == 0) {
			return best;
		}
		double target = (double) width / height;
		double bestRatio = Double.MAX_VALUE;
		int bestWidth = Integer.MAX_VALUE;
		for (Camera.Size size : sizes) {
			double ratio = Math.abs((double) size.width / size.height - target);
			int widthDiff = Math.abs(size.width - width);
			// Ratios within 0.001 count as equal. For a target of 1920x1080, both 1280x720 and
			// 1920x1080 match the ratio, and 1920x1080 wins with a width difference of 0 against
			// 640.
			if (ratio < bestRatio - 0.001 || (Math.abs(ratio - bestRatio) <= 0.001 && widthDiff < bestWidth)) {
				best = size;
				bestRatio = ratio;
				bestWidth = widthDiff;
			}
		}
		return best;
	}

	/** 按角度旋转并等比缩放到 width x height 以内，返回新位图（原图不回收） */
	public static Bitmap getMainBitmap(int angle, Bitmap bitmap, int width, int height) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// At 90 or 270 degrees the result's width and height are swapped: a 4000x3000 bitmap at 90
		// degrees fitted into 600x800 scales by min(600/3000, 800/4000) = 0.2.
		boolean swap = angle % 180 != 0;
		int rw = swap ? bitmap.getHeight() : bitmap.getWidth();
		int rh = swap ? bitmap.getWidth() : bitmap.getHeight();
		float scale = Math.min((float) width / rw, (float) height / rh);
		matrix.postScale(scale, scale);
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
				matrix, true);
		// createBitmap may return the same bitmap when nothing changes, so a copy guarantees the
		// caller a separate bitmap.
		if (result == bitmap) {
			result = bitmap.copy(bitmap.getConfig(), false);
		}
		return result;
	}

	/** 预览帧（NV21）转位图 */
	public static Bitmap createBitmapFromNV21Data(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The frame is first encoded to JPEG at quality 90, then decoded, because YuvImage offers
		// no direct bitmap output.
		image.compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out);
		byte[] jpeg = out.toByteArray();
		return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
	}

	/**
	 * 屏幕中央的截图框（cutWidth x cutHeight，屏幕 screenWidth x screenHeight）在图片
	 * （picWidth x picHeight）上的位置：{x, y, 宽, 高}
	 */
	public static int[] getCoordinate(int screenWidth, int screenHeight, int picWidth,
			int picHeight, int cutWidth, int cutHeight) {
		// Multiplying before dividing keeps integer precision. With screen width 1080, box width
		// 540 and picture width 2000, w = 1000 and x = 500, so the box stays centred.
		int w = Math.min(picWidth, cutWidth * picWidth / screenWidth);
		int h = Math.min(picHeight, cutHeight * picHeight / screenHeight);
		return new int[] { (picWidth - w) / 2, (picHeight - h) / 2, w, h };
	}

	/** 手机内部存储可用字节数 */
	public static long getSystemAvailableSize() {
		return availableBytes(Environment.getDataDirectory().getPath());
	}

	/** SD卡可用字节数，未挂载时为0 */
	public static long getSDAvailableSize() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 0;
		}
		return availableBytes(Environment.getExternalStorageDirectory().getPath());
	}

	private static long availableBytes(String path) {
		StatFs stat = new StatFs(path);
		// The cast to long comes before the multiply, so large storage sizes do not overflow int.
		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}
}
