package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.tools.Constants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Stand-in for the rest of the phone (the host's part, used by the start command and the tests):
 * the system camera app, the audio-jack plug of the card reader and the reader's set-up keys.
 */
public class Phone {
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
