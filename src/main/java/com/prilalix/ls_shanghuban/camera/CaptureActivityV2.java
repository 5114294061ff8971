/*
 * Runs a camera screen that previews on a SurfaceView, keeps one preview frame per second in a
 * bounded bitmap queue, and on a shutter press takes a JPEG, rotates it to the display orientation
 * and saves it twice. surfaceCreated opens the camera, surfaceChanged configures it and starts the
 * preview through initCamera, and surfaceDestroyed or the back and finish buttons release it. A
 * shot goes to takePicture directly or after autoFocus. onPictureTaken saves the rotated photo
 * under the caller's name plus a timestamped copy with up to three queued frames drawn to its
 * right, and finish returns both paths.
 */
package com.prilalix.ls_shanghuban.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.ErrorCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.main.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class CaptureActivityV2 extends Activity implements SurfaceHolder.Callback, View.OnClickListener, AutoFocusCallback, ErrorCallback, PictureCallback, PreviewCallback, OnLongClickListener {
	SurfaceHolder holder;
	private Button btn_takepic, btn_back, btn_finish, btn_restart, btn_change_camera;
	/**
	 * Set while a shot is in progress so that repeated taps or long presses do not start another
	 * capture; restart and a failed focus clear it.
	 */
	boolean isClicked = false;
	SurfaceView mySurfaceView;
	Camera myCamera;
	/**
	 * Holds sampled preview frames, oldest first; processBitmap later picks some of them for the
	 * composite image.
	 */
	private QDBitmapQueue subPicQueue;
	/**
	 * Time of the last sampled frame, used to space samples at least 1000 ms apart.
	 */
	private long subPicLastTime;
	/**
	 * Positions in the oldest-first frame array that processBitmap picks when more than three
	 * frames are queued.
	 */
	private int[] subFrameIndex = { 1, 3, 5 };
	Intent intent;
	/**
	 * Starts as the intent's PHOTO_DIR, but checkAvailableSize replaces it when internal or SD
	 * storage has room.
	 */
	private String save_path;
	/**
	 * File name for the plain rotated photo, supplied by the caller as photoFileName.
	 */
	private String preview_imgName = "";
	/**
	 * Timestamped file name of the composite image, set in onPictureTaken.
	 */
	private String upload_imgName = "";

	/**
	 * linearLayout1 is shown while shooting and linearLayout2 after a picture is taken; the code
	 * always toggles them together.
	 */
	private LinearLayout linearLayout1, linearLayout2;
	/**
	 * Camera indexes found by checkFrontCamera; each stays 0 if no camera of that facing is found.
	 */
	private int mainCameraId = 0, frontCameraId = 0, currentCameraId = 0;
	boolean onOpenFrontCamera = false;
	/**
	 * True once a picture has been delivered; onAutoFocus ignores callbacks while it is set, and
	 * restart clears it.
	 */
	private boolean onTakePicture = false;

	/**
	 * Clockwise degrees set by setCameraDisplayOrientation and reused to rotate stills and preview
	 * frames.
	 */
	private int angle_rotation = 0;
	/**
	 * True only when the focus mode read in initCamera is auto; decides whether a shot calls
	 * autoFocus first.
	 */
	private boolean isAutoFocus = false;

	/**
	 * Time of the last accepted shutter tap, for the two-second debounce in onClick.
	 */
	private long cunrrentTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.framework_take_picture_v2);
		initUI();
		checkAvailableSize();
	}

	/**
	 * Reads the caller's file name and directory, wires the views, and picks the main camera
	 * before any surface exists. It also creates a 10-slot frame queue, which holds at most nine
	 * frames.
	 */
	public void initUI() {
		intent = getIntent();
		preview_imgName = intent.getStringExtra("photoFileName");
		save_path = intent.getStringExtra("PHOTO_DIR");
		mySurfaceView = (SurfaceView) findViewById(R.id.camera_preview);
		btn_takepic = (Button) findViewById(R.id.btn_takepic);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		btn_restart = (Button) findViewById(R.id.btn_restart);
		btn_change_camera = (Button) findViewById(R.id.btn_change_camera);

		linearLayout1 = (LinearLayout) this.findViewById(R.id.linearLayout1);
		linearLayout2 = (LinearLayout) this.findViewById(R.id.linearLayout2);

		// Must run after the buttons are found, because it sets the switch button's visibility.
		checkFrontCamera();
		currentCameraId = mainCameraId;
		holder = mySurfaceView.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		mySurfaceView.setOnLongClickListener(this);
		btn_takepic.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
		btn_restart.setOnClickListener(this);
		btn_change_camera.setOnClickListener(this);

		subPicQueue = new QDBitmapQueue(10);
	}

	/**
	 * Chooses the save directory by free space: each reported size is divided by 1024 twice and
	 * must exceed 5.
	 */
	private void checkAvailableSize() {

		if (QDCaptureTools.getSystemAvailableSize() / 1024 / 1024 > 5) {
			// Internal room wins and overrides the caller's directory with DCIM/Camera.
			save_path = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
		} else if (QDCaptureTools.getSDAvailableSize() / 1024 / 1024 > 5) {
			// The package-named folder is used only if external storage is mounted; otherwise the
			// caller's directory stays.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				save_path = Environment.getExternalStorageDirectory().getPath() + "/" + this.getPackageName();
			}
		} else {
			// With no room on either, a long toast is shown and the shutter button is hidden.
			Toast.makeText(this, "没有足够的存储空间，请清理手机存", Toast.LENGTH_LONG).show();
			btn_takepic.setVisibility(View.GONE);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Runs on every surface size or format change, so camera setup and preview start repeat
		// each time.
		initCamera();
	}

	/**
	 * Walks every camera: frontCameraId ends as the last front-facing index and mainCameraId as
	 * the last other one. The switch button's visibility is set per camera, so the final camera
	 * enumerated decides it. Below Gingerbread the button is hidden and both ids stay 0.
	 */
	private void checkFrontCamera() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			btn_change_camera.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
				CameraInfo info = new CameraInfo();
				Camera.getCameraInfo(i, info);
				if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
					btn_change_camera.setVisibility(View.VISIBLE);
					frontCameraId = i;
				} else {
					btn_change_camera.setVisibility(View.GONE);
					mainCameraId = i;
				}
			}
		}
	}

	/**
	 * Sets the display orientation, then asks for JPEG output, 640x480 preview and picture sizes
	 * and auto flash before starting the preview. If surfaceCreated opened no camera, the activity
	 * finishes instead.
	 */
	public void initCamera() {

		setCameraDisplayOrientation(currentCameraId);

		if (myCamera == null) {
			this.finish();

			return;
		}

		Parameters params = myCamera.getParameters();

		// Read before anything is changed, to serve as the fallback list if 640x480 is rejected.
		List<Size> list = params.getSupportedPictureSizes();

		params.setPictureFormat(ImageFormat.JPEG);

		params.setPreviewSize(640, 480);
		params.setPictureSize(640, 480);

		params.setFlashMode(Parameters.FLASH_MODE_AUTO);

		// Only the auto focus mode enables the focus-before-shot path; other modes shoot directly.
		String currentFocusMode = params.getFocusMode();
		if (Parameters.FOCUS_MODE_AUTO.equals(currentFocusMode))
			isAutoFocus = true;

		// From here frames flow into onPreviewFrame and the sampling queue.
		myCamera.setPreviewCallback(this);

		myCamera.setErrorCallback(this);

		boolean hasException = false;
		// setParameters or startPreview can throw when the fixed sizes are unsupported, which
		// triggers the fallback below.
		try {
			myCamera.setParameters(params);
			myCamera.startPreview();
		} catch (Throwable e) {
			hasException = true;
		}

		if (hasException) {
			// fall back to the supported sizes until one of them starts the preview
			for (int i = 0; i < list.size(); i++) {
				final int width = list.get(i).width;
				final int height = list.get(i).height;
				params.setPreviewSize(width, height);

				params.setPictureSize(width, height);

				try {
					myCamera.setParameters(params);
					myCamera.startPreview();
					return;
				} catch (Throwable e) {

				}
			}

			// Every supported size failed, so the preview stays stopped while the activity stays
			// open.
			return;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myCamera != null) {
			myCamera.setPreviewCallback(null);
			myCamera.stopPreview();
			myCamera.release();
			myCamera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		if (myCamera == null) {
			try {
				myCamera = Camera.open(currentCameraId);
			} catch (Throwable e) {
				e.printStackTrace();
				Toast.makeText(CaptureActivityV2.this, "无法启动相机，请重启手机或停止安全管理应用再尝试拍照", Toast.LENGTH_LONG).show();
				return;
			}
			try {

				// A failed setPreviewDisplay is only printed; the camera stays open.
				myCamera.setPreviewDisplay(holder);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (myCamera != null) {
			myCamera.setPreviewCallback(null);
			myCamera.stopPreview();
			myCamera.release();
			myCamera = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_takepic) {
			// Accepts a tap only two seconds after the last accepted one and only when no shot is
			// pending.
			if ((System.currentTimeMillis() - cunrrentTime >= 2000) && (!isClicked)) {
				isClicked = true;
				// Stops frame sampling so that the queue stays fixed at the moment of the shot.
				myCamera.setPreviewCallback(null);
				cunrrentTime = System.currentTimeMillis();

				// The front camera and non-auto focus modes skip focusing; otherwise onAutoFocus
				// takes the picture.
				if (onOpenFrontCamera || !isAutoFocus) {
					Parameters params = myCamera.getParameters();
					params.setPictureFormat(ImageFormat.JPEG);
					myCamera.setParameters(params);
					myCamera.takePicture(null, null, this);
				} else {
					myCamera.autoFocus(this);
				}
			}
		} else if (v.getId() == R.id.btn_restart) {
			// Returns to shooting: re-runs checkFrontCamera to restore the switch button that
			// onPictureTaken hid, resumes sampling, and restarts the preview that takePicture
			// stopped.
			isClicked = false;
			checkFrontCamera();
			onTakePicture = false;
			myCamera.setPreviewCallback(this);
			linearLayout1.setVisibility(View.VISIBLE);
			linearLayout2.setVisibility(View.GONE);
			myCamera.startPreview();
		} else if (v.getId() == R.id.btn_back) {
			// Leaves without setting a result, so the caller receives the default cancel result.
			if (myCamera != null) {
				myCamera.setPreviewCallback(null);
				myCamera.stopPreview();
				myCamera.release();
				myCamera = null;
			}

			this.finish();
		} else if (v.getId() == R.id.btn_finish) {
			if (myCamera != null) {
				myCamera.setPreviewCallback(null);
				myCamera.stopPreview();
				myCamera.release();
				myCamera = null;
			}

			// The camera is released first; sendResultIntent then returns both file paths and
			// finishes.
			sendResultIntent();
		} else if (v.getId() == R.id.btn_change_camera) {
			// Toggles between the main and front ids and calls the surface callbacks by hand to
			// release, reopen and reconfigure the camera on the existing surface.
			if (onOpenFrontCamera) {

				onOpenFrontCamera = false;
				currentCameraId = mainCameraId;
				surfaceDestroyed(mySurfaceView.getHolder());
				surfaceCreated(mySurfaceView.getHolder());
				initCamera();
			} else {
				onOpenFrontCamera = true;
				currentCameraId = frontCameraId;
				surfaceDestroyed(mySurfaceView.getHolder());
				surfaceCreated(mySurfaceView.getHolder());
				initCamera();
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (v.getId() == R.id.camera_preview) {
			if (!isClicked) {
				isClicked = true;
				myCamera.setPreviewCallback(null);

				if (onOpenFrontCamera || !isAutoFocus) {
					Parameters params = myCamera.getParameters();
					params.setPictureFormat(ImageFormat.JPEG);
					myCamera.setParameters(params);
					myCamera.takePicture(null, null, this);
				} else {
					myCamera.autoFocus(this);
				}
			}
		}
		return false;
	}

	/**
	 * Counts focus callbacks since the last delivered picture; onPictureTaken resets it.
	 */
	int autoFocusNumber = 0;

	@Override
	public void onAutoFocus(boolean success, Camera camera) {

		// Ignored once a picture has been delivered, until restart clears onTakePicture.
		if (!onTakePicture) {
			autoFocusNumber++;
			if (success) {
				Parameters params = myCamera.getParameters();
				params.setPictureFormat(ImageFormat.JPEG);
				myCamera.setParameters(params);
				myCamera.takePicture(null, null, this);

			} else {
				// A failed focus clears isClicked so the user can try again. Failures one to three
				// do nothing more, and the fourth consecutive failure (count 4 > 3) takes the
				// picture unfocused.
				isClicked = false;
				// after several failed focus attempts take the picture anyway
				if (autoFocusNumber > 3) {
					myCamera.setPreviewCallback(null);
					Parameters params = myCamera.getParameters();
					params.setPictureFormat(ImageFormat.JPEG);
					myCamera.setParameters(params);
					myCamera.takePicture(null, null, this);
				}
			}
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		captureSubPicFromPriview(data, camera);
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {

		autoFocusNumber = 0;

		Bitmap prc_bitmap = null;
		Bitmap savebitmap = null;

		if (data != null && data.length > 0) {
			onTakePicture = true;
			btn_change_camera.setVisibility(View.GONE);
			if (onOpenFrontCamera) {

				// Front-camera stills get an extra 180 degrees when the angle is 90 or 270; for
				// example, 270 becomes 450, which the Matrix treats as 90.
				if (angle_rotation == 0 || angle_rotation == 180) {
					prc_bitmap = rotate(Bytes2Bimap(data), angle_rotation);
				} else {
					prc_bitmap = rotate(Bytes2Bimap(data), 180 + angle_rotation);
				}
			} else {
				prc_bitmap = rotate(Bytes2Bimap(data), angle_rotation);
			}

            savebitmap = processBitmap(prc_bitmap);
		}

		// Three 's' letters pad the seconds to three digits, so 7 seconds prints as 007 in the
		// name.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmsss");
		// The plain photo goes under the caller's name and the composite under the timestamp name.
		savebit(save_path, preview_imgName, prc_bitmap);
		upload_imgName = format.format(new Date()) + ".jpg";
		savebit(save_path, upload_imgName, savebitmap);

		// When no frames were added, processBitmap returns prc_bitmap itself, so the second check
		// finds it already recycled and skips it.
		if (prc_bitmap != null && (!prc_bitmap.isRecycled())) {
			prc_bitmap.recycle();
		}
        if (savebitmap != null && (!savebitmap.isRecycled())) {
            savebitmap.recycle();
        }
		// Swaps to the review controls, where restart or finish decides the next step.
		linearLayout1.setVisibility(View.GONE);
		linearLayout2.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns null for an empty array; BitmapFactory also returns null for bytes it cannot decode.
	 */
	private Bitmap Bytes2Bimap(byte[] b) {
		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} else {
			return null;
		}
	}

	/**
	 * Rotates about the centre with filtering and recycles the source when a new bitmap is made,
	 * so callers must not reuse the argument. Zero degrees or a null bitmap returns the input, and
	 * an OutOfMemoryError returns the unrotated original.
	 */
	public static Bitmap rotate(Bitmap b, int degrees) {
		if (degrees != 0 && b != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
			try {
				Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);

				if (b != b2) {
					b.recycle();
					b = b2;
				}

			} catch (OutOfMemoryError ex) {
			}
		}
		return b;
	}

	/**
	 * Each sampled frame is converted from NV21, rotated like a still, round-tripped through JPEG
	 * and queued. When the queue is full, the oldest frame is removed and recycled first, and any
	 * exception skips that frame.
	 */
	private void captureSubPicFromPriview(byte[] data, Camera camera) {
		long currentTime = System.currentTimeMillis();
		// keep at most one preview frame per second
		if (currentTime - subPicLastTime >= 1000) {
			subPicLastTime = currentTime;
			if (subPicQueue.isFull()) {
				final Bitmap tmpBitmap = subPicQueue.deQueue();
				if (tmpBitmap != null && (!tmpBitmap.isRecycled())) {
					tmpBitmap.recycle();
				}
			}

			try {
				Bitmap tmpBm = null;
				if (onOpenFrontCamera) {
					if (angle_rotation == 0 || angle_rotation == 180) {
						tmpBm = rotate(QDCaptureTools.createBitmapFromNV21Data(data, camera), angle_rotation);
					} else {
						tmpBm = rotate(QDCaptureTools.createBitmapFromNV21Data(data, camera), 180 + angle_rotation);
					}
				} else {
					tmpBm = rotate(QDCaptureTools.createBitmapFromNV21Data(data, camera), angle_rotation);
				}
				Bitmap tmpBm2 = compressImage(tmpBm);
				subPicQueue.enQueue(tmpBm2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Encodes at JPEG quality 100 into memory and decodes the result back, returning a new bitmap
	 * and leaving the input untouched.
	 */
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);

		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap;
	}

	/**
	 * Builds the composite: the photo on the left and the chosen frames side by side to its right,
	 * top-aligned. Height stays the photo's height, and width adds the first frame's width once
	 * per frame. Returns the input itself when no frames qualify, and null for null.
	 */
	private Bitmap processBitmap(
			Bitmap tmpBitmap) {
		if (tmpBitmap == null) {
			return null;
		}

		Bitmap finalBitmap = null;

		int finalPicWidth = tmpBitmap.getWidth();
		int finalPicHeight = tmpBitmap.getHeight();

		int finalSubCount = 0;
		Bitmap[] finalSubPic = null;

		if (subPicQueue != null) {
			if (!subPicQueue.isEmpty()) {
				// Three frames or fewer are all used, oldest first.
				if (subPicQueue.size() <= subFrameIndex.length) {
					finalSubCount = subPicQueue.size();
					finalSubPic = subPicQueue.toArray();

				} else {
					Bitmap[] subPicArray = subPicQueue.toArray();
					finalSubPic = new Bitmap[subFrameIndex.length];
					int picIndex = 0;
					for (int i = 0; i < subFrameIndex.length; i++) {
						final int index = subFrameIndex[i];
						// A position is taken only if it is below length - 1. With 9 frames,
						// positions 1, 3 and 5 all qualify; with 4 frames only position 1 does, so
						// finalSubCount is 1.
						if (index < subPicArray.length - 1 && index >= 0 && index < subPicArray.length) {
							finalSubPic[picIndex++] = subPicArray[index];
							finalSubCount = picIndex;
						}
					}
				}

			}

			if (finalSubCount > 0) {
				// For example, a 480-wide photo with three 480-wide frames gives 480 + 3 × 480 =
				// 1920.
				finalPicWidth += finalSubPic[0].getWidth() * finalSubCount;
			}
		}
		if (finalSubCount > 0) {

			// place the preview frames to the right of the picture
			finalBitmap = Bitmap.createBitmap(finalPicWidth, finalPicHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(finalBitmap);

			final Bitmap bitmapConst = tmpBitmap;
			canvas.drawBitmap(bitmapConst, 0, 0, null);

			for (int i = 0; i < finalSubCount; i++) {
				if (!finalSubPic[i].isRecycled()) {
					canvas.drawBitmap(finalSubPic[i], bitmapConst.getWidth() + finalSubPic[i].getWidth() * i, 0, null);
					canvas.save(Canvas.ALL_SAVE_FLAG);
					canvas.restore();
				}

			}
			// The chosen frames are recycled once drawn.
			if (finalSubPic != null && finalSubPic.length > 0) {
				try {
					for (int i = 0; i < finalSubPic.length; i++) {
						if (finalSubPic[i] != null) {
							finalSubPic[i].recycle();
						}
					}
					finalSubPic = null;
				} catch (Exception ee) {
				}
			}

		} else {
			finalBitmap = tmpBitmap;
		}

		return finalBitmap;
	}

	/**
	 * Creates the directory with mkdir, which makes one level only, then writes the bitmap as JPEG
	 * at quality 100. Any exception, including one caused by a null bitmap, is printed and the
	 * method returns normally.
	 */
	public void savebit(String imgpath, String imgname, Bitmap saveBitma) {
		File localFile = new File(imgpath, imgname);
		File local = new File(imgpath);
		if (!local.exists()) {

			local.mkdir();
		}
		try {
			FileOutputStream fileoutstream = new FileOutputStream(localFile);
			try {
				// Flushes only when compress reports success; close runs either way.
				if (saveBitma.compress(CompressFormat.JPEG, 100, fileoutstream)) {
					fileoutstream.flush();
				}
			} finally {
				fileoutstream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void sendResultIntent() {
		Intent resultIntent = new Intent();
		// Both paths join save_path and a file name with a slash; before any picture is taken,
		// upload_imgName is empty and upload_path ends in a slash.
		resultIntent.putExtra("preview_path", save_path + "/" + preview_imgName);
		resultIntent.putExtra("upload_path", save_path + "/" + upload_imgName);
		setResult(Activity.RESULT_OK, resultIntent);
		this.finish();
	}

	/**
	 * Computes the clockwise preview rotation; the front camera mirrors, so its sum is inverted. A
	 * back sensor at 90 with display rotation 0 gives (90 - 0 + 360) % 360 = 90, and a front
	 * sensor at 270 gives 270, then (360 - 270) % 360 = 90.
	 */
	public void setCameraDisplayOrientation(int cameraId) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			btn_change_camera.setVisibility(View.GONE);
		} else {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, info);
			int degrees = getDisplayRotation(CaptureActivityV2.this);
			int result;
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				result = (info.orientation + degrees) % 360;
				result = (360 - result) % 360;
			} else {
				result = (info.orientation - degrees + 360) % 360;
			}

			// One device model is forced to 180 degrees.
			if ("M9".equalsIgnoreCase(Build.MODEL)) {
				result = 180;
			}
			// A result of 0 becomes a 90-degree rotation for both the display and the saved
			// images.
			if (result == 0)
				result = 90;
			angle_rotation = result;

			try {
				myCamera.setDisplayOrientation(result);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}


	/**
	 * Maps the display's Surface rotation constant to degrees; any other value gives 0.
	 */
	public int getDisplayRotation(Activity activity) {
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		switch (rotation) {
		case Surface.ROTATION_0:
			return 0;
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			return 270;
		}
		return 0;
	}

	@Override
	public void onError(int error, Camera camera) {
		return;
	}
}
