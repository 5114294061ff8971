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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.tools.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Stand-in for the rest of the phone (the host's part, used by the start command and the tests):
 * the system camera app and the media scanner, free memory, a mounted SD card and Wi-Fi, the
 * audio-jack plug of the card reader and the reader's set-up keys.
 */
public class Phone {
	/**
	 * A phone with room: free memory, a mounted SD card with its camera folder, Wi-Fi, and the media
	 * scanner that an app targeting SDK below 30 meets when it hands the camera a file:// output.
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
		Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		new Canvas(photo).drawColor(Color.rgb(90, 140, 200));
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
