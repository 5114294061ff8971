/*
 * Registers a back camera and a shutter sound with Robolectric's shadows, then drives
 * CaptureActivity and CaptureActivityV2 through surface creation, preview frames, autofocus and
 * the finish button. The tests check the result code and result extras and, for the first screen,
 * the saved photo file. Private camera and popup fields are reached by reflection through
 * getField().
 */
package com.prilalix.ls_shanghuban.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.PopupWindow;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;

/** 应用内拍照：CaptureActivity（normal、cut）和 CaptureActivityV2 把照片交回调用者；Robolectric 的相机作手机相机 */
public class CaptureActivityTest extends AppTest {
	/**
	 * Every capture writes its photo into this folder under the app's files dir, passed as
	 * PHOTO_DIR with the file name p.jpg.
	 */
	File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photos");

	/** The phone's back camera */
	@Before
	public void backCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		info.orientation = 90;
		// Camera id 0 faces back with a sensor orientation of 90 degrees.
		ShadowCamera.addCameraInfo(0, info);
		// the phone's shutter sound
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse("file:///system/media/audio/ui/camera_click.ogg")), new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	/** One NV21 preview frame of the camera's preview size, mid grey */
	static byte[] frame(Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 needs width*height luma bytes plus half as many interleaved chroma bytes; a 640x480
		// preview, for example, gives 460800 bytes.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(nv21, (byte) 128);
		return nv21;
	}

	Intent intent(Class<?> c, String mode) {
		// V2 is given a null capture_mode, so only the directory and file name extras matter
		// there.
		return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("capture_mode", mode)
				.putExtra("PHOTO_DIR", dir.getPath()).putExtra("photoFileName", "p.jpg");
	}

	void captureV1(String mode) throws Exception {
		final CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class, intent(CaptureActivity.class, mode))
				.setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) a.findViewById(R.id.surfaceView1)).getFakeSurfaceHolder();
		// The callbacks are copied to an array first, so a callback that registers or removes
		// callbacks cannot disturb the loop.
		for (SurfaceHolder.Callback cb : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
			cb.surfaceCreated(holder);
		}
		// Reports a 480x800 surface, which the activity sees as a real surface change.
		holder.emitSurfaceChanged(PixelFormat.RGBX_8888, 480, 800);
		Camera camera = (Camera) getField(a, "mCamera");
		ShadowCamera shadow = shadowOf(camera);
		// the screen draws the capture window
		View window = ((PopupWindow) getField(a, "cutWindow")).getContentView();
		// Drawing the image view into an 8x8 bitmap runs its draw code without a real display.
		window.findViewById(R.id.imageView1).draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		shadow.invokePreviewCallback(frame(camera));
		shadow.invokePreviewCallback(frame(camera));
		// Runs whatever the frames posted to the main looper before the ok tap.
		ShadowLooper.idleMainLooper();
		window.findViewById(R.id.btn_ok).performClick();
		shadow.invokeAutoFocusCallback(true, camera);
		// the activity takes a preview frame only 2 s after the last tap (by System.currentTimeMillis, which
		// Robolectric's clock does not drive in app code): the camera sends frames until it is taken
		final View ok = window.findViewById(R.id.btn_ok);
		// Each poll feeds one more frame while ok is still visible, and the wait ends once the
		// activity has hidden it.
		waitFor(() -> {
			if (ok.getVisibility() != View.GONE) {
				shadow.invokePreviewCallback(frame(camera));
			}
			return ok.getVisibility() == View.GONE;
		});
		window.findViewById(R.id.btn_finish).performClick();
		// Finishing may happen after posted work, hence a wait rather than a direct assertion.
		waitFor(() -> a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(shadowOf(a).getResultIntent().getByteArrayExtra("result_pic").length > 0);
		assertTrue(new File(dir, "p.jpg").length() > 0);
	}

	static Object getField(Object o, String name) throws Exception {
		// getDeclaredField looks only at the runtime class, so a field declared in a superclass
		// throws NoSuchFieldException.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void normalModeReturnsThePicture() throws Exception {
		captureV1(CaptureActivity.WINDOW_MODE_NORMAL);
	}

	@Test
	public void v2ReturnsThePicturePaths() throws Exception {
		CaptureActivityV2 a = Robolectric.buildActivity(CaptureActivityV2.class, intent(CaptureActivityV2.class, null))
				.setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) a.findViewById(R.id.camera_preview)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
			cb.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(PixelFormat.RGBX_8888, 480, 800);
		// V2 keeps its camera in myCamera; CaptureActivity uses mCamera.
		Camera camera = (Camera) getField(a, "myCamera");
		a.findViewById(R.id.btn_takepic).performClick();
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		a.findViewById(R.id.btn_finish).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// V2 returns the path, not the bytes: PHOTO_DIR + "/p.jpg".
		assertEquals(dir.getPath() + "/p.jpg", shadowOf(a).getResultIntent().getStringExtra("preview_path"));
	}
}
