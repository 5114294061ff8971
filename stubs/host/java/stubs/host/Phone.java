/*
 * Stand-in for the rest of the phone (the host's part, used by the start command and the tests):
 * the system camera app and the media scanner, the back camera and the surface it previews on,
 * free memory and storage, a mounted SD card and Wi-Fi, the audio-jack plug of the card reader and
 * the reader's set-up keys.
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.tools.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class Phone {
	/**
	 * A phone with room: free memory, a mounted SD card with its camera folder, free storage, a back
	 * camera, Wi-Fi, and the media scanner that an app targeting SDK below 30 meets when it hands the
	 * camera a file:// output.
	 */
	public static void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 1500L << 20;
		memory.totalMem = 3L << 30;
		memory.threshold = 200L << 20;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
		ShadowStatFs.registerStats(Environment.getDataDirectory().getPath(), 1 << 20, 1 << 19, 1 << 19);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getPath(), 1 << 20, 1 << 19, 1 << 19);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///system/media/audio/ui/camera_click.ogg"), new ShadowMediaPlayer.MediaInfo());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
	}

	/** The media scanner: a scanned file keeps its file:// Uri, so the camera writes where the app asked. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Serial of the reader stand-in (stubs/main/java/com/prilalix/adx/o13/QDLink). */
	public static final String READER = "QD13000001";

	/**
	 * The camera app: answers the activity's pending ACTION_IMAGE_CAPTURE request by writing a
	 * placeholder JPEG to its EXTRA_OUTPUT and returning RESULT_OK. False when none is pending.
	 */
	public static boolean camera(Activity activity) throws Exception {
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		if (request == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
			return false;
		}
		Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap photo = photo();
		Intent data = new Intent();
		if (out != null) {
			OutputStream stream = "file".equals(out.getScheme()) ? new FileOutputStream(new File(out.getPath()))
					: activity.getContentResolver().openOutputStream(out);
			photo.compress(Bitmap.CompressFormat.JPEG, 80, stream);
			stream.close();
		} else {
			data.putExtra("data", photo);
		}
		shadow.receiveResult(request.intent, Activity.RESULT_OK, data);
		return true;
	}

	/** The picture the cameras take. */
	static Bitmap photo() {
		Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		new Canvas(photo).drawColor(Color.rgb(90, 140, 200));
		return photo;
	}

	/**
	 * The back camera (Robolectric's camera shadow shows no preview and takes an empty picture):
	 * while it previews it hands the preview callback a grey frame every 100 ms; it focuses and
	 * takes a JPEG picture.
	 */
	@Implements(Camera.class)
	public static class BackCamera extends ShadowCamera {
		@RealObject
		Camera camera;
		final Handler main = new Handler(Looper.getMainLooper());

		@Implementation
		protected void startPreview() {
			if (!isPreviewing()) {
				main.postDelayed(this::frame, 100);
			}
			super.startPreview();
		}

		void frame() {
			if (isPreviewing() && !isReleased()) {
				Camera.Size size = camera.getParameters().getPreviewSize();
				byte[] nv21 = new byte[size.width * size.height * 3 / 2];
				Arrays.fill(nv21, (byte) 128);
				invokePreviewCallback(nv21);
				main.postDelayed(this::frame, 100);
			}
		}

		@Implementation
		protected void autoFocus(Camera.AutoFocusCallback callback) {
			if (callback != null) {
				main.post(() -> callback.onAutoFocus(true, camera));
			}
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			photo().compress(Bitmap.CompressFormat.JPEG, 80, out);
			main.post(() -> jpeg.onPictureTaken(out.toByteArray(), camera));
		}
	}

	/** The JPEG encoder of camera frames (native, absent under Robolectric): each pixel in the grey of its luma. */
	@Implements(YuvImage.class)
	public static class FrameEncoder {
		@RealObject
		YuvImage image;

		@Implementation
		protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
			int[] pixels = new int[rect.width() * rect.height()];
			for (int i = 0; i < pixels.length; i++) {
				int luma = image.getYuvData()[(rect.top + i / rect.width()) * image.getWidth() + rect.left + i % rect.width()] & 0xff;
				pixels[i] = Color.rgb(luma, luma, luma);
			}
			return Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, stream);
		}
	}

	/** A SurfaceView's surface: created and sized once its window shows (Robolectric's shadow calls no holder callback). */
	@Implements(SurfaceView.class)
	public static class Surface extends ShadowSurfaceView {
		@RealObject
		SurfaceView view;

		@Implementation
		protected void onAttachedToWindow() {
			view.post(() -> {
				for (SurfaceHolder.Callback c : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
					c.surfaceCreated(view.getHolder());
					c.surfaceChanged(view.getHolder(), PixelFormat.RGBX_8888, view.getWidth(), view.getHeight());
				}
			});
		}
	}

	/**
	 * The reader is plugged into the headset jack. Nothing in the tree writes the reader's keys
	 * into the plugin's num_secret_key table, so the phone is set up with them here, as a phone
	 * that has used this reader before would be.
	 */
	public static void plugReader() {
		if (Constants.getSecretKey(READER).isEmpty()) {
			ContentValues keys = new ContentValues();
			keys.put("serial_number", READER);
			keys.put("public_key", "00");
			keys.put("private_key", "00");
			QDPayPluginApp.app.getDbAdapter().insert("num_secret_key", keys);
		}
		Intent plug = new Intent(Intent.ACTION_HEADSET_PLUG);
		plug.putExtra("state", 1);
		plug.putExtra("microphone", 1);
		RuntimeEnvironment.getApplication().sendBroadcast(plug);
	}
}
