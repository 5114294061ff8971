/*
 * Runs a full-screen portrait camera screen that shows a live preview under a popup overlay,
 * captures one main photo plus an optional rolling set of smaller burst frames, and returns JPEG
 * bytes and crop values to the calling activity. The surface callbacks drive the camera:
 * surfaceCreated opens it, surfaceChanged configures it through initCamera and shows the overlay,
 * and the overlay's first two image shows start the preview. A shutter tap in onClick calls
 * capture, which autofocuses; onAutoFocus then either calls takePicture (handled by
 * onPictureTaken) or sets canCapture so that onPreviewFrame grabs the next frame. Finish runs
 * processBitmap, encodes the result, saves a file and returns RESULT_OK; back, pause or key-back
 * release everything and return RESULT_CANCELED. callbackNumber, the cunrrentTime throttle and the
 * accelerometer-fed direction are shared by these paths.
 */
package com.prilalix.ls_shanghuban.camera;

import com.prilalix.ls_shanghuban.tools.Tools;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prilalix.ls_shanghuban.main.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,Camera.PreviewCallback, QDCaptureImageViewListener ,Camera.PictureCallback,Camera.AutoFocusCallback,View.OnClickListener{

	protected static final String TAG = "qd_capture";
	
	public static final String WINDOW_MODE_CUT = "cut";
	
	public static final String WINDOW_MODE_NORMAL = "normal";
	
	public static final String WINDOW_MODE_NORMAL_HD = "normal_hd";

	private int bw, bh, mainWidth, mainHeight, // 预览图的宽高
			/** 小图信息 */
			subWidth, subHeight, captureInterval // 间隔时间返回一张连拍照片(单位：秒)
			;

	/**
	 * Both cut window sizes are overwritten by drawFrame with the size actually drawn, so
	 * processBitmap crops with the visible hole.
	 */
	private int cutWindowWidth; // 截图框宽度

	private int cutWindowHeight; // 截图框高度

	/**
	 * Keep the intent-supplied cut sizes so switching back from the front camera can restore them
	 * after the front camera enlarged the hole.
	 */
	private int cutWindowHeighOld;
	private int cutWindowWidthOld;

	/**
	 * Set by onAutoFocus when preview frames are flowing; onPreviewFrame consumes it so that
	 * exactly one frame becomes the main picture.
	 */
	private boolean canCapture; // 是否可以取景

	private String packageName; 

	/**
	 * Capacity of the burst queue; when full, captureSubPicFromPriview recycles the oldest frame
	 * before adding a new one.
	 */
	private final int BITMAP_QUEUE_SIZE = 10; // 小图缓存长度

	/**
	 * Stays null unless sub width, sub height and a non-empty index array were all passed, and
	 * null disables burst capture everywhere.
	 */
	private QDBitmapQueue subPicQueue; // 小图片缓存队列

	private Camera mCamera; // 本地摄像头对像

	/**
	 * previewBitmap_7 is only built on SDK below 8, rotated 90 degrees further than previewBitmap.
	 */
	private Bitmap previewBitmap, previewBitmap_7;

	/**
	 * Counts delivered preview frames; below 2 means preview callbacks are not arriving (always
	 * the case in HD mode, where none is registered), so the full takePicture path is used
	 * instead.
	 */
	private long callbackNumber;

	private long subPicLastTime; // 这次连照的启动时间

	private String captureMode; // 取景框模式

	/**
	 * Mask of size bw x bh drawn by drawFrame and shown on imageView1 in cut mode.
	 */
	private Bitmap popowindowbitmap; // 取景框背景

	private SurfaceView surfaceView;

	private SurfaceHolder surfaceHolder;

	private Bitmap finalBitmap; // 处理好后输出的大图

	/**
	 * JPEG bytes returned to the caller as result_pic; cleared by every releaseBitmap call.
	 */
	private byte[] imgdata;

	private PopupWindow cutWindow; // 截图框

	/**
	 * Negative entries pick burst frames counted back from the end of the queue array, so -1 is
	 * the last one; other values are ignored.
	 */
	private int[] subFrameIndex;// 小图索引

	private String preview_imgName = "";// 主图图片名称

	/**
	 * Passed to Camera.open on SDK 9 and later; 0 until the user switches cameras.
	 */
	private int currentCameraId = 0; // 本地操作中的摄像头ID

	private int mainCameraId; // 主摄像头ID

	/**
	 * -1 when no front camera exists, so the currentCameraId == frontCameraId checks stay false.
	 */
	private int frontCameraId = -1; // 前置摄像头

	private boolean hasFrontCamera; // 是否有前置摄像头

	/**
	 * Gate on the shutter: set by imgViewOnShow and buttonRestart, cleared by the first accepted
	 * tap so one overlay cycle starts only one capture.
	 */
	private boolean isCanTouchWindow = false; // 截图框是否可以操作

	/**
	 * Crop x, y, width and height returned to the caller; filled by processBitmap or by
	 * sendResultIntent.
	 */
	private int[] processBitmapParameters = new int[4];

	// 方向模块
	private enum Direction {
		UPPER, RIGHT, LOWER, LEFT
	};

	/**
	 * Updated continuously by the accelerometer listener; the capture paths copy it into
	 * oldDirection, which the angle methods read, so later tilts do not change a shot in progress.
	 */
	private Direction direction = Direction.UPPER;

	private Direction oldDirection = Direction.UPPER;

	// 截图框图片显示的次数，前两次显示时启动预览
	private int canputreImageShowNum = 0;
	
	/**
	 * Directory and name (preview_imgName) used by savebit for the final JPEG.
	 */
	String save_path="";

	private QDCaptureMusic am;
	
	private boolean mPreviewRunning = false;
	
	/**
	 * Time of the last accepted shutter tap; preview frames are ignored for 2000 ms after it, and
	 * the overlay back button needs 5000 ms.
	 */
	long cunrrentTime = 0;
	
	/**
	 * Failed autofocus results are retried while autoFocusTmp is below this; the next failure is
	 * treated as success. VIBRATETIME is in milliseconds.
	 */
	private  final int AUTO_FOCUS_MIX_TMP =3;
	private int autoFocusTmp ;
	private final int VIBRATETIME = 30;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// initWindow must run before setContentView because requestWindowFeature is only accepted
		// before content is set.
		initWindow();

		packageName = getPackageName();

		// Reads the extras that the surface callbacks, drawFrame and the capture paths depend on,
		// so it precedes the layout and camera setup.
		getCaptureMsg();

		setContentView(R.layout.framework_take_picture);

		initSurfaceView();

		// Finds front and main camera IDs before surfaceCreated opens a camera and before
		// showCutWindow decides whether the switch button is shown.
		initCameraInfo();

		// 根据方向调整照片角度
		setPhoneDirection();
		
		am = QDCaptureMusic.getInstance(this);

	}

	@Override
	protected void onPause() {
		// Any pause cancels the screen: onback stops the preview, releases bitmaps, sets
		// RESULT_CANCELED and finishes.
		onback();
		super.onPause();
	}

	/** 设置横竖屏，及全屏 */
	@SuppressWarnings("deprecation")
	private void initWindow() {

		// Below SDK 8 the screen is held in landscape; from 8 on it is portrait and the camera
		// display is rotated 90 degrees in surfaceCreated and initCamera.
		if (Build.VERSION.SDK_INT < 8) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		WindowManager windowManager = getWindowManager();

		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Provisional sizes only; initCamera re-reads the display and then rescales them to match
		// the preview aspect.
		bw = windowManager.getDefaultDisplay().getWidth();
		bh = windowManager.getDefaultDisplay().getHeight();

		Log("SDK版本: " + Build.VERSION.SDK_INT);
	}

	/** 获取传递的参数 */
	private void getCaptureMsg() {

		Intent intent = getIntent();

		captureMode = intent.getStringExtra("capture_mode");

		// Defaults: one burst frame per second and a 300 x 300 main picture; sub sizes default to
		// 0, which disables burst capture.
		captureInterval = intent.getIntExtra("capture_interval", 1);

		mainWidth = intent.getIntExtra("main_width", 300);

		mainHeight = intent.getIntExtra("main_height", 300);

		subWidth = intent.getIntExtra("sub_width", 0);
		
        save_path = intent.getStringExtra("PHOTO_DIR");

		subHeight = intent.getIntExtra("sub_height", 0);

		// 获取主图片名称
		preview_imgName = intent.getStringExtra("photoFileName");

		// 获取小图片索引
		subFrameIndex = intent.getIntArrayExtra("sub_frame_index");

		cutWindowWidth = intent.getIntExtra("cut_window_width", 200);

		cutWindowHeight = intent.getIntExtra("cut_window_height", 200);
		
		cutWindowHeighOld=cutWindowHeight;
		cutWindowWidthOld=cutWindowWidth;

		// Burst capture needs all three inputs; with any missing, subPicQueue stays null and
		// onPreviewFrame skips the burst branch.
		if (subWidth != 0 && subHeight != 0 && subFrameIndex != null
				&& subFrameIndex.length > 0) {
			subPicQueue = new QDBitmapQueue(BITMAP_QUEUE_SIZE);
		}

	}

	private void initSurfaceView() {
		surfaceView = (SurfaceView) findViewById(com.prilalix.ls_shanghuban.main.R.id.surfaceView1);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Push buffers are what camera preview surfaces require on older releases.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	private void initCameraInfo() {

		// Camera.getNumberOfCameras exists from SDK 9; earlier devices keep mainCameraId 0 and no
		// front camera. When several cameras face the same way, the last one found wins.
		if (Build.VERSION.SDK_INT >= 9) {
			int numberOfCameras = Camera.getNumberOfCameras();
			for (int i = 0; i < numberOfCameras; i++) {
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				Camera.getCameraInfo(i, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					hasFrontCamera = true;
					frontCameraId = i;
				} else {
					mainCameraId = i;
				}
			}
		}
	}
	/**
	 * Chooses a picture size at most 1280 wide: candidate widths and heights are sorted separately
	 * by QDCaptureTools.listSort, the i-th width is paired with the i-th height, and each pair is
	 * applied to the camera until one is accepted. Returns {0,0} when no size qualifies or every
	 * attempt throws, and the caller then leaves the size unchanged.
	 */
	public int[] setCameraPictureSize(List<Camera.Size> list,Camera.Parameters parameters){
		List<Integer> listW = new ArrayList<Integer>();
		List<Integer> listH = new ArrayList<Integer>();
		
		int wh[] = new int[2];
		for (int i = 0; i < list.size(); i++) {
			int w = list.get(i).width;
			int h = list.get(i).height;
			if (w<= 1280 ) {
				listW.add(w);
				listH.add(h);
			}
		}
		
		if(listW.size()>0){
			listW = QDCaptureTools.listSort(listW);
			listH  = QDCaptureTools.listSort(listH);

			for (int i = 0; i < listW.size(); i++) {
				try {
					parameters.setPictureSize(listW.get(i), listH.get(i));
					mCamera.setParameters(parameters);
					wh[0] = listW.get(i);
					wh[1] = listH.get(i);
					break;
				} catch (Exception e) {
				}
				
			
			}
		}else {
			wh[0]=0;
			wh[1]=0;
		}
		return wh;
	}
	/** 初始化摄像头设备 */
	private void initCamera(SurfaceHolder holder) {
		// Re-read the display because the surface may change after initWindow; the values are
		// overwritten again below.
		bw = getWindowManager().getDefaultDisplay().getWidth();
		bh = getWindowManager().getDefaultDisplay().getHeight();
		Camera.Parameters parameters = mCamera.getParameters();
		
		if(Build.VERSION.SDK_INT >= 8) {
			mCamera.setDisplayOrientation(90);
			parameters.set("orientation", "landscape");
		}
		
		// Height and width are passed swapped because the sensor preview is landscape while the
		// screen is portrait.
		Camera.Size size = QDCaptureTools.getPreviewSizes(mCamera,bh,bw,parameters);
		int w = size.width;
		int h = size.height;
		
		if(Build.VERSION.SDK_INT >= 8) {
			parameters.setPreviewSize(w,h);
		}else {
			parameters.setPreviewSize(h,w);
		}
		
		// A picture size cached in shared preferences is reused; otherwise it is probed once and
		// stored, so the probe runs only until a non-zero size is saved.
		if (Util.getShareLong(this, "mCamera_width", 0L)!=0
				&& Util.getShareLong(this, "mCamera_height", 0L)!=0) {
			long w2 = Util.getShareLong(this, "mCamera_width", 0L);
			long h2 = Util.getShareLong(this, "mCamera_height", 0L);
			parameters.setPictureSize((int)w2, (int)h2);
		}else {
			int[] oictureSizes = setCameraPictureSize(parameters.getSupportedPictureSizes(), parameters);
			if (oictureSizes[0]!=0) {
				parameters.setPictureSize(oictureSizes[0], oictureSizes[1]);
				Util.setShareLong(this, "mCamera_width",oictureSizes[0]);
				Util.setShareLong(this, "mCamera_height",oictureSizes[1]);
			}
			
		}
		
		try {
			if (!WINDOW_MODE_NORMAL_HD
					.equalsIgnoreCase(captureMode))
				mCamera.setPreviewCallback(this);

			mCamera.setParameters(parameters);

		} catch (Exception e) {
			// Clearing the cache makes the next start probe a new picture size; the retry sets
			// only the preview size on fresh parameters.
			Util.setShareLong(this, "mCamera_width", 0L);
			Util.setShareLong(this, "mCamera_height", 0L);
			
			parameters = mCamera.getParameters();
			Log("erro:适配预览出错 "+e.getMessage());
			
			if(Build.VERSION.SDK_INT >= 8) {
				parameters.setPreviewSize(w,h);
			}else {
				parameters.setPreviewSize(h,w);
			}
			mCamera.setParameters(parameters);

		}

		// No preview callback in HD mode, so callbackNumber stays 0 there and onAutoFocus takes
		// the full-resolution picture path.
		try {
			if (!WINDOW_MODE_NORMAL_HD
					.equalsIgnoreCase(captureMode))
				mCamera.setPreviewCallback(this);

			mCamera.setPreviewDisplay(holder);

		} catch (Exception e) {
		}

		mPreviewRunning = true;
		
		// Resize the surface view to the preview aspect scaled by 1.5. Example with a 640x480
		// preview and bw 480: bh = 1.5*640/480*480 = 960, then bw = 1.5*480/640*960 = 1080, since
		// bw uses the new bh.
		if(Build.VERSION.SDK_INT >= 8) {
			bh = (int)(1.5*mCamera.getParameters().getPreviewSize().	width/mCamera.getParameters().getPreviewSize().height*bw);
			bw  =  (int)(1.5*mCamera.getParameters().getPreviewSize().	height/mCamera.getParameters().getPreviewSize().width*bh);
			
		}else{
			bw = (int)(1.5*mCamera.getParameters().getPreviewSize().	width/mCamera.getParameters().getPreviewSize().height*bh);
			bh =  (int)(1.5*mCamera.getParameters().getPreviewSize().	height/mCamera.getParameters().getPreviewSize().width*bw);
		}

		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) surfaceView
				.getLayoutParams();

		linearParams.height = bh;
		linearParams.width = bw;

		surfaceView.setLayoutParams(linearParams);
	}

	/** 显示截图视框 */
	private void showCutWindow() {

		// 获取填充PopupWindow的LayoutInflater
		LayoutInflater inflater = (LayoutInflater) CaptureActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// SDK below 8 uses the landscape overlay layout.
		View cutLayout;
		if (Build.VERSION.SDK_INT < 8) {
			cutLayout = inflater.inflate(R.layout.cut_window_old, null);
		}else {
			cutLayout = inflater.inflate(R.layout.cut_window, null);
		}
        
		// Width and height -1 make the popup match the parent; the popup is created once and
		// reused on later surface changes.
		if (cutWindow == null) {
			cutWindow = new PopupWindow(cutLayout, -1, -1);
		}

		Button btn_ok = (Button) cutLayout.findViewById(com.prilalix.ls_shanghuban.main.R.id.btn_ok);
		Button btn_restart = (Button) cutLayout.findViewById(com.prilalix.ls_shanghuban.main.R.id.btn_restart);
		Button btn_finish = (Button) cutLayout.findViewById(com.prilalix.ls_shanghuban.main.R.id.btn_finish);
		Button btn_change_camera = (Button) cutLayout
				.findViewById(com.prilalix.ls_shanghuban.main.R.id.btn_change_camera);
		LinearLayout cup_window_linearLayout1 = (LinearLayout) cutLayout
				.findViewById(com.prilalix.ls_shanghuban.main.R.id.cup_window_linearLayout1);
		// Hide the post-capture button bar until a picture exists.
		cup_window_linearLayout1.setVisibility(LinearLayout.INVISIBLE);

		QDCaptureImageView img = (QDCaptureImageView) cutLayout
				.findViewById(com.prilalix.ls_shanghuban.main.R.id.imageView1);

		// The image view calls imgViewOnShow when shown, which starts the preview.
		img.setOnCaputreShowListener(CaptureActivity.this);

		img.setOnClickListener(CaptureActivity.this);
		img.setOnCaputreShowListener(CaptureActivity.this);
		btn_ok.setOnClickListener(CaptureActivity.this);
		btn_restart.setOnClickListener(CaptureActivity.this);
		btn_finish.setOnClickListener(CaptureActivity.this);
		btn_change_camera.setOnClickListener(CaptureActivity.this);
		
		Button btn_back = (Button) cutLayout
				.findViewById(com.prilalix.ls_shanghuban.main.R.id.cut_button_back);
		btn_back.setOnClickListener(CaptureActivity.this);

		/** 加载前置摄像头按钮 */
		if (Build.VERSION.SDK_INT >= 9 && hasFrontCamera
				&& !WINDOW_MODE_NORMAL_HD
						.equalsIgnoreCase(captureMode)) {
			btn_change_camera.setVisibility(View.VISIBLE);
		} else {
			btn_change_camera.setVisibility(View.GONE);
		}

		// Only cut mode draws the dark mask with a hole; other modes clear imageView2 to
		// transparent.
		if (WINDOW_MODE_CUT.equals(captureMode)) {
			restartBitmap();
		} else {
			((ImageView) cutWindow.getContentView().findViewById(
					com.prilalix.ls_shanghuban.main.R.id.imageView2)).setImageBitmap(null);
			((ImageView) cutWindow.getContentView().findViewById(
					com.prilalix.ls_shanghuban.main.R.id.imageView2)).setBackgroundColor(Color.argb(
					0, 0,0,0));
		}

		if (cutWindow != null)
			cutWindow.showAtLocation(surfaceView, 135, 0, 0);

	}

	/** 重绘个人照取景框 */
	private void restartBitmap() {
		// With a front camera the cut size can change between cameras, so the mask is rebuilt;
		// otherwise the existing bitmap is redrawn.
		if (hasFrontCamera) {
			if (popowindowbitmap != null) {
				popowindowbitmap.recycle();
				popowindowbitmap = null;
			}
		}
		if (popowindowbitmap == null)
			popowindowbitmap = Bitmap.createBitmap(bw, bh,
					Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(popowindowbitmap);
		Paint paint = new Paint();
		if (WINDOW_MODE_CUT.equals(captureMode)) {
			drawFrame(canvas, paint, false);
		}

		if (cutWindow != null) {
			ImageView iv = (ImageView) cutWindow.getContentView()
					.findViewById(com.prilalix.ls_shanghuban.main.R.id.imageView1);
			iv.setImageBitmap(popowindowbitmap);
		}
	}

	/** 绘制取景框 */
	private void drawFrame(Canvas canvas, Paint paint, boolean isSubWindow) {

		// Fills the canvas with a transparent color, then draws four opaque black rectangles
		// around a centered picw x pich hole and light-blue corner brackets, each one third of a
		// side long and 2 px outside the hole.
		paint.setColor(0x00000000);
		canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()),
				paint);

		paint.setColor(0xff000000);

		int picw = 0, pich = 0;

		// 绘制个人照箭头
		{
			// The hole defaults to two thirds of the view, uses the requested size if smaller than
			// the view, and on the main camera shrinks to one third when both sides exceed half
			// the view. Example bw 1080, bh 960, request 600x600: 600 > 540 and 600 > 480, so
			// 360x320.
			picw = (int) (bw / 3.0 * 2.0);
			pich = (int) (bh / 3.0 * 2.0);

			if (cutWindowWidth < bw && cutWindowHeight < bh) {
				picw = cutWindowWidth;
				pich = cutWindowHeight;
			}
			if (currentCameraId == frontCameraId && Build.VERSION.SDK_INT > 8) {

			} else {
				if (cutWindowWidth > bw / 2 && cutWindowHeight > bh / 2) {
					picw = (int) (bw / 3.0);
					pich = (int) (bh / 3.0);
				}
			}
			// Store the drawn size so processBitmap crops with what the user saw.
			cutWindowWidth = picw;
			cutWindowHeight = pich;

			// 上侧
			canvas.drawRect(new Rect(0, 0, bw, (bh - pich) / 2), paint);
			// 左侧
			canvas.drawRect(new Rect(0, (bh - pich) / 2, (bw - picw) / 2,
					(bh - pich) / 2 + pich), paint);
			// 右侧
			canvas.drawRect(new Rect((bw - picw) / 2 + picw, (bh - pich) / 2,
					bw, (bh - pich) / 2 + pich), paint);
			// 下侧
			canvas.drawRect(new Rect(0, (bh - pich) / 2 + pich, bw, bh), paint);

			paint.setColor(0xff65adf2);
			int strake = 2;
			paint.setStrokeWidth(strake);
			// 左上角
			canvas.drawLine((bw - picw) / 2 - strake,
					(bh - pich) / 2 - strake,
					(bw - picw) / 2 + picw / 3,
					(bh - pich) / 2 - strake, paint );
			canvas.drawLine((bw - picw) / 2 - strake,
					(bh - pich) / 2 - strake,
					(bw - picw) / 2 - strake,
					(bh - pich) / 2 - strake + pich / 3, paint);
			// 左下角
			canvas.drawLine((bw - picw) / 2 - strake,
					(bh - pich) / 2 + strake + pich,
					(bw - picw) / 2 - strake + picw / 3,
					(bh - pich) / 2 + strake + pich, paint);
			canvas.drawLine((bw - picw) / 2 - strake,
					(bh - pich) / 2 + strake + pich,
					(bw - picw) / 2 - strake,
					(bh - pich) / 2 + strake + pich - pich / 3, paint);
			// 右上角
			canvas.drawLine(bw - (bw - picw) / 2 + strake,
					(bh - pich) / 2 - strake,
					bw - (bw - picw) / 2 + strake - picw / 3,
					(bh - pich) / 2 - strake, paint);
			canvas.drawLine(bw - (bw - picw) / 2 + strake,
					(bh - pich) / 2 - strake, bw - (bw - picw) / 2 + strake,
					(bh - pich) / 2 - strake + pich / 3, paint);
			// 右下角
			canvas.drawLine(bw - (bw - picw) / 2 + strake,
					(bh - pich) / 2 + pich + strake,
					bw - (bw - picw) / 2 + strake - picw / 3,
					(bh - pich) / 2 + pich + strake, paint);
			canvas.drawLine(bw - (bw - picw) / 2 + strake,
					(bh - pich) / 2 + pich + strake,
					bw - (bw - picw) / 2 + strake,
					(bh - pich) / 2 + pich + strake - pich / 3, paint);
		}

	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		// Stop a running preview before parameters change; the preview is restarted later by
		// imgViewOnShow, buttonRestart or the camera switch.
		if (mPreviewRunning) {
			mCamera.stopPreview();
		}

		initCamera(holder);

		showCutWindow();
	}

	public void surfaceCreated(SurfaceHolder holder) {

		// A new camera is opened on currentCameraId; an existing one is reconnected, and if that
		// fails a new one is opened.
		if (mCamera == null) {
			if (Build.VERSION.SDK_INT >= 9) {
				mCamera = Camera.open(currentCameraId);
				mCamera.setDisplayOrientation(90);
			} else if (Build.VERSION.SDK_INT == 8) {
				mCamera = Camera.open();
				mCamera.setDisplayOrientation(90);
			} else {
				mCamera = Camera.open();
			}

		} else {
			try {
				mCamera.reconnect();
			} catch (IOException e) {
				e.printStackTrace();
				if (Build.VERSION.SDK_INT >= 9) {
					mCamera = Camera.open(currentCameraId);
					mCamera.setDisplayOrientation(90);
				} else if (Build.VERSION.SDK_INT == 8) {
					mCamera = Camera.open();
					mCamera.setDisplayOrientation(90);
				} else {
					mCamera = Camera.open();
				}
			}
		}

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			// The callback is cleared before stopping and releasing so no frame reaches a released
			// camera; the camera switch calls this method directly.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mPreviewRunning = false;
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * 预览图片获取
	 */
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Every frame is counted, even those ignored, since callbackNumber only needs to show that
		// frames arrive.
		callbackNumber++;
		if (data != null) {
			// Locks the activity, as onClick and the finish thread do, so a frame capture cannot
			// interleave with a tap or with buttonFinish.
			synchronized (this) {
				// Frames within 2 s of the last shutter tap are dropped, covering both main and
				// burst capture.
				if(System.currentTimeMillis()-cunrrentTime>2000){
					if (canCapture) {

						canCapture = false;
						oldDirection = direction;
						try {
							captureFromPreview(data, camera);
						} catch (Exception e) {
							e.printStackTrace();
						}
						musicPlay();
					} else if (subPicQueue != null) {// 连拍

						try {
							if (subPicQueue != null) {
								captureSubPicFromPriview(data, camera);
							}
						} catch (Exception e) {
						}

					}
				}
			
			}

		}
	}

	/**
	 * Full-resolution path, used when fewer than 2 preview frames arrived. The JPEG is written to
	 * a file, its bounds decoded, and it is decoded again with inSampleSize = outWidth/1024 (at
	 * least 1); a 3264-wide picture gives 3.
	 */
	public void onPictureTaken(byte[] data, Camera camera) {
		
		Toast.makeText(this, "00000000000000000", 5000).show();
		System.gc();
		
		oldDirection = direction;
		canCapture = false;

		BitmapFactory.Options options = new BitmapFactory.Options();
		String pathName = getFilesDir() + "imghd";
		FileOutputStream fox = null;
		try {

			fox = new FileOutputStream(pathName);
			fox.write(data);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Tools.closeQuietly(fox);
		}

		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(pathName, options); // 此时返回bm为空

		options.inJustDecodeBounds = false;
		// 计算缩放比
		int be = (int) (options.outWidth / (float) 1024);
		if (be <= 0)
			be = 1;

		options.inSampleSize = be;
		// 重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
		Bitmap tmpBitmap = BitmapFactory.decodeFile(pathName, options);

		int w = tmpBitmap.getWidth();
		int h = tmpBitmap.getHeight();

		// Only in HD mode is previewBitmap rebuilt at 1024x768 and encoded at quality 90 into
		// imgdata; other modes show the existing previewBitmap.
		if (WINDOW_MODE_NORMAL_HD
				.equalsIgnoreCase(captureMode)) {
			// 压缩图片格式

			previewBitmap = QDCaptureTools.getMainBitmap(getHdPictureAngle(),
					tmpBitmap, 1024, 768);

			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				if (Build.VERSION.SDK_INT < 8) {
					previewBitmap_7 = QDCaptureTools.getMainBitmap(
							getHdPictureAngle() + 90, tmpBitmap, 1024, 768);
					previewBitmap_7.compress(Bitmap.CompressFormat.JPEG, 90,
							baos);
				} else {
					previewBitmap.compress(Bitmap.CompressFormat.JPEG, 90,
							baos);
				}

				imgdata = baos.toByteArray();
				baos.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 预览画面
		showPerviewView(previewBitmap);

		if (tmpBitmap != null) {
			tmpBitmap.recycle();
		}
		if (previewBitmap_7 != null) {
			previewBitmap_7.recycle();
			previewBitmap_7 = null;
		}

		// Switch the overlay to the post-capture bar with restart and finish.
		changeWindowVisibility(true);

	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// Marks that focus answered, so the capture watchdog does not force a shot.
		isAutoFocus = true;
		if (!success) {
			// Failures with autoFocusTmp 0, 1 and 2 each retry through capture; the fourth failure
			// sees 3, counts as success and resets the counter.
			if (autoFocusTmp++ >= AUTO_FOCUS_MIX_TMP) {
				 success = true;
				 autoFocusTmp = 0;
			}else{
				capture();
			}
			 
		}
		if (success) {
			// Without flowing preview frames the camera takes a full picture; otherwise canCapture
			// makes the next preview frame the photo.
			if (callbackNumber < 2)
				mCamera.takePicture(null, null, this);
			else
				canCapture = true;
			
			vibrate();
     
		}

	}


	public void onClick(View v) {

		// Shutter: btn_ok, the overlay image and textView2 all start a capture.
		if (v.getId() == com.prilalix.ls_shanghuban.main.R.id.btn_ok || v.getId() == com.prilalix.ls_shanghuban.main.R.id.imageView1
		|| com.prilalix.ls_shanghuban.main.R.id.cut_window_textView2 == v.getId()) {

			// Requires flowing preview frames unless in HD mode, the one-shot isCanTouchWindow
			// gate, and 2 s since the last accepted tap.
			if (callbackNumber >= 2
					|| captureMode.equalsIgnoreCase(WINDOW_MODE_NORMAL_HD)) {
				synchronized (this) {
					if (isCanTouchWindow) {
						isCanTouchWindow = false;
						if(System.currentTimeMillis()-cunrrentTime>2000){
							cunrrentTime=System.currentTimeMillis();
							capture();
							
						}
					}
				}
				

			}

		} else if (v.getId() == com.prilalix.ls_shanghuban.main.R.id.btn_finish) {
			// The button is disabled against double taps, and buttonFinish runs on a worker thread
			// under the activity lock shared with onPreviewFrame.
			final Button btn_finish = (Button) v;
			btn_finish.setEnabled(false);
			new Thread() {
				@Override
				public void run() {
					synchronized (CaptureActivity.this) {
						buttonFinish();
					}
				}
			}.start();

		} else if (v.getId() == com.prilalix.ls_shanghuban.main.R.id.btn_restart) {
			// Restores the pre-capture overlay, clears the shown picture and frees the captured
			// bitmaps while keeping the burst queue and the mask.
			buttonRestart();
			((ImageView) cutWindow.getContentView().findViewById(
					com.prilalix.ls_shanghuban.main.R.id.imageView2)).setImageBitmap(null);
			((ImageView) cutWindow.getContentView().findViewById(
					com.prilalix.ls_shanghuban.main.R.id.imageView2)).setBackgroundColor(Color.argb(
					0, 0,0,0));
			releaseBitmap(false);
		} else if (v.getId() == com.prilalix.ls_shanghuban.main.R.id.btn_change_camera) {
			// Camera switch: release the current camera, flip the ID, adjust the cut size, then
			// reopen, configure and restart the preview.
			if (hasFrontCamera) {
				surfaceDestroyed(surfaceHolder);
				if (currentCameraId == frontCameraId) {
					currentCameraId = mainCameraId;
					
					cutWindowWidth = cutWindowWidthOld;
					cutWindowHeight = cutWindowHeighOld;

					if (WINDOW_MODE_CUT.equals(captureMode)) {
						restartBitmap();
					} else {
						((ImageView) cutWindow.getContentView().findViewById(
								com.prilalix.ls_shanghuban.main.R.id.imageView2)).setImageBitmap(null);
						((ImageView) cutWindow.getContentView().findViewById(
								com.prilalix.ls_shanghuban.main.R.id.imageView2)).setBackgroundColor(Color.argb(
								0, 0,0,0));
					}

				} else {
					currentCameraId = frontCameraId;
					// + binds tighter than >>, so this is (cutWindowWidth + bw) >> 1; 200 + 1080
					// gives 640, and the height copies it for a square hole.
					cutWindowWidth = cutWindowWidth + bw>>1;
					cutWindowHeight = cutWindowWidth;
				

					if (WINDOW_MODE_CUT.equals(captureMode)) {
						restartBitmap();
					} else {
						((ImageView) cutWindow.getContentView().findViewById(
								com.prilalix.ls_shanghuban.main.R.id.imageView2)).setImageBitmap(null);
						((ImageView) cutWindow.getContentView().findViewById(
								com.prilalix.ls_shanghuban.main.R.id.imageView2)).setBackgroundColor(Color.argb(
								0, 0,0,0));
					}
				
				}

				surfaceCreated(surfaceHolder);
				initCamera(surfaceHolder);
				mCamera.startPreview();
				releaseBitmap(false);
				changeWindowVisibility(false);

			}
			
		} else if(v.getId() == com.prilalix.ls_shanghuban.main.R.id.cut_button_back) {
		  // Back on the overlay is ignored within 5 s of the last shutter tap; cunrrentTime starts
		  // at 0, so it works at once before any tap.
		  if(System.currentTimeMillis()-cunrrentTime>=5000){
			  onback();
		  }
			
		}
		
	}

	/**
	 * Messages are discarded.
	 */
	private void Log(String msg) {
	}

	private void buttonFinish() {
		
		// Outside HD mode the main picture is cropped and combined with burst frames, then encoded
		// at quality 50; in HD mode imgdata already holds the JPEG from onPictureTaken and
		// finalBitmap refers to previewBitmap.
		if (!WINDOW_MODE_NORMAL_HD.equalsIgnoreCase(captureMode)) {

			if (Build.VERSION.SDK_INT < 8) {
				finalBitmap = processBitmap(previewBitmap_7);
				previewBitmap_7.recycle();
				previewBitmap_7 = null;
			} else {
				finalBitmap = processBitmap(previewBitmap);
			}
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
			imgdata = baos.toByteArray();
			

			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			finalBitmap = previewBitmap;
		}

		sendResultIntent();
	}

	private void buttonRestart() {
		// Same switch-button visibility rule as showCutWindow.
		if (Build.VERSION.SDK_INT >= 9 && hasFrontCamera
				&& !WINDOW_MODE_NORMAL_HD
						.equalsIgnoreCase(captureMode)
				) {
			cutWindow.getContentView().findViewById(com.prilalix.ls_shanghuban.main.R.id.btn_change_camera)
					.setVisibility(View.VISIBLE);
		} else {
			cutWindow.getContentView().findViewById(com.prilalix.ls_shanghuban.main.R.id.btn_change_camera)
					.setVisibility(View.GONE);
		}
		changeWindowVisibility(false);
		isCanTouchWindow = true;

		// takePicture leaves the preview stopped, so it is restarted only on that path; the
		// preview-frame path never stopped it.
		if (callbackNumber < 2) {

			mCamera.startPreview();
		}

		if (WINDOW_MODE_CUT.equals(captureMode)) {
			restartBitmap();
		}

	}

	private void capture() {

		cutWindow.getContentView().findViewById(com.prilalix.ls_shanghuban.main.R.id.btn_change_camera)
				.setVisibility(View.GONE);

		// The front camera skips autofocus and is treated as focused at once.
		if (currentCameraId == frontCameraId) {
			onAutoFocus(true, mCamera);
		} else {
			// Each attempt takes a new sequence number under autoMutex, so a watchdog from an
			// older attempt, such as one replaced by an onAutoFocus retry, neither forces a shot
			// nor clears the flag.
			final int seq;
			synchronized (autoMutex) {
				isAutoFocus = false;
				seq = ++autoFocusSeq;
			}
			mCamera.autoFocus(this);
			// 对焦超时后强制拍照
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Waits up to 2 s for focus. If onAutoFocus has not set isAutoFocus by then,
					// pending focus is cancelled and the shot is forced. The flag is cleared for
					// the next capture unless a newer attempt has started.
					synchronized (autoMutex) {
						try {
							autoMutex.wait(2000);
						} catch (InterruptedException e2) {
							e2.printStackTrace();
						}
						if(!isAutoFocus && seq == autoFocusSeq){
							try {
								mCamera.autoFocus(null);
								onAutoFocus(true, mCamera);
							} catch (Exception e) {
							}
						}
						if (seq == autoFocusSeq)
							isAutoFocus = false;
					}
				}
			}).start();
			
		}
	}

	/**
	 * Lock for isAutoFocus and autoFocusSeq; isAutoFocus is volatile because onAutoFocus sets it
	 * without the lock.
	 */
	protected Object autoMutex = new Object();
	protected volatile boolean isAutoFocus=false;
	private int autoFocusSeq;
	/**
	 * Kept so onDestroy can unregister the accelerometer listener.
	 */
	private SensorEventListener mySensorListener;

	@Override
	public void imgViewOnShow() {
		// Only the first two shows (counter 0 and 1) enable the shutter and start the preview;
		// later shows leave both alone.
		if (canputreImageShowNum++ <= 1) {
			isCanTouchWindow = true;
			mCamera.startPreview();
		}
	}

	/** 捕获预览图像 */
	private void captureFromPreview(byte[] data, Camera camera) throws Exception {
		// Convert the NV21 preview frame, then rotate and scale it to mainWidth x mainHeight.
		canCapture = false;

		Bitmap tmpBitmap = QDCaptureTools.createBitmapFromNV21Data(data,
				camera);

		previewBitmap = QDCaptureTools.getMainBitmap(getPreviewAngle(),
				tmpBitmap, mainWidth, mainHeight);

		if (Build.VERSION.SDK_INT < 8) {
			previewBitmap_7 = QDCaptureTools.getMainBitmap(
					getPreviewAngle() + 90, tmpBitmap, mainWidth, mainHeight);
		}

		showPerviewView(previewBitmap);
        tmpBitmap.recycle();
		changeWindowVisibility(true);
	}

	/**
	 * Base 90 degrees on SDK 8 and later matches the 90-degree display rotation, plus 180 for the
	 * front camera. Outside cut mode the snapshot direction adds an offset: back camera, RIGHT
	 * gives -90 + 90 = 0; front camera, LEFT gives 90 + 270 = 360. Cut mode ignores device tilt.
	 */
	private int getPreviewAngle() {
		int angle = 0;
		int angleM = 0;
		
		if (Build.VERSION.SDK_INT >= 8) {
			angleM = 90;
		} else {
			angleM = 0;
		}
	
		if (currentCameraId == frontCameraId) {
			angleM += 180;
		}
		if (!WINDOW_MODE_CUT.equalsIgnoreCase(captureMode)) {
			switch (oldDirection) {
			case UPPER:
				angle = 0 + angleM;
				break;
			case RIGHT:
				angle = -90 + angleM;
				break;
			case LOWER:
				angle = 180 + angleM;
				break;
			case LEFT:
				angle = 90 + angleM;
				break;
			}
		} else {
			angle = angleM;
		}
		return angle;
	}

	/**
	 * Same tilt mapping as getPreviewAngle without the front-camera or cut-mode cases, used for
	 * the HD full picture.
	 */
	private int getHdPictureAngle() {
		int angle = 0;
		int angleM = 0;
		if (Build.VERSION.SDK_INT >= 8) {
			angleM = 90;
		} else {
			angleM = 0;
		}
		switch (oldDirection) {
		case UPPER:
			angle = 0 + angleM;
			break;
		case RIGHT:
			angle = -90 + angleM;
			break;
		case LOWER:
			angle = 180 + angleM;
			break;
		case LEFT:
			angle = 90 + angleM;
			break;
		}
		return angle;
	}

	/** 捕获连拍预览小图片 */
	private void captureSubPicFromPriview(byte[] data, Camera camera)
			throws Exception {

		long currentTime = System.currentTimeMillis();
		// At most one burst frame per captureInterval; subPicLastTime starts at 0, so the first
		// eligible frame is always taken.
		if (currentTime - subPicLastTime >= captureInterval * 1000) {
			oldDirection = direction;
			subPicLastTime = currentTime;

			// Keeps at most BITMAP_QUEUE_SIZE frames by recycling the oldest before adding.
			if (subPicQueue.isFull()) {
				Bitmap tmpBitmap = subPicQueue.deQueue();
				tmpBitmap.recycle();
			}
			Bitmap tmpBm = QDCaptureTools.createBitmapFromNV21Data(data, camera);

			Bitmap tmpM;
			if (Build.VERSION.SDK_INT < 8) {
				tmpM = QDCaptureTools.getMainBitmap(getPreviewAngle() + 90,
						tmpBm, subWidth, subHeight);
			} else {
				tmpM = QDCaptureTools.getMainBitmap(getPreviewAngle(), tmpBm,
						subWidth, subHeight);
			}
			tmpBm.recycle();
			subPicQueue.enQueue(tmpM);
		}
	}

	/** 变换截图框为照后状态 */
	@SuppressWarnings("deprecation")
	private void changeWindowVisibility(boolean isCapture) {
		// true shows the post-capture bar (restart, finish) and hides the shutter text and button;
		// false shows the text and hides restart and finish.
		if (isCapture) {
			cutWindow.getContentView()
					.findViewById(com.prilalix.ls_shanghuban.main.R.id.cut_window_textView2)
					.setVisibility(View.INVISIBLE);
			cutWindow.getContentView()
					.findViewById(com.prilalix.ls_shanghuban.main.R.id.cup_window_linearLayout1)
					.setVisibility(View.VISIBLE);

			cutWindow.getContentView().findViewById(com.prilalix.ls_shanghuban.main.R.id.btn_ok)
					.setVisibility(View.GONE);
			cutWindow.getContentView().findViewById(com.prilalix.ls_shanghuban.main.R.id.btn_restart)
					.setVisibility(View.VISIBLE);
			cutWindow.getContentView().findViewById(com.prilalix.ls_shanghuban.main.R.id.btn_finish)
					.setVisibility(View.VISIBLE);
		} else {
			cutWindow.getContentView()
					.findViewById(com.prilalix.ls_shanghuban.main.R.id.cut_window_textView2)
					.setVisibility(View.VISIBLE);
			cutWindow.getContentView()
					.findViewById(com.prilalix.ls_shanghuban.main.R.id.cup_window_linearLayout1)
					.setVisibility(View.INVISIBLE);
			cutWindow.getContentView().findViewById(com.prilalix.ls_shanghuban.main.R.id.btn_restart)
					.setVisibility(View.GONE);
			cutWindow.getContentView().findViewById(com.prilalix.ls_shanghuban.main.R.id.btn_finish)
					.setVisibility(View.GONE);
		}
	}

	protected void onDestroy() {
		super.onDestroy();

		// Stop accelerometer updates that would otherwise keep writing direction after
		// destruction.
		if (mySensorListener != null) {
			((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(mySensorListener);
		}

		// Forced release also frees the burst queue and the mask bitmap.
		releaseBitmap(true);

		if (cutWindow != null) {
			cutWindow.dismiss();
			cutWindow = null;
		}
	}

	/**
	 * Shows the captured picture on imageView2 over an opaque background, covering the live
	 * preview until restart.
	 */
	private void showPerviewView(Bitmap tmpBitmap) {

		ImageView imgView = (ImageView) cutWindow.getContentView()
				.findViewById(com.prilalix.ls_shanghuban.main.R.id.imageView2);
		imgView.setBackgroundColor(-16777216);
		imgView.setImageBitmap(tmpBitmap);

	}

	/** 将结果返回给主体调用 */
	private void sendResultIntent() {

		Intent resultIntent = new Intent();

		// imgdata must already be set by buttonFinish or onPictureTaken.
		resultIntent.putExtra("result_pic", imgdata);

		resultIntent.putExtra("sub_frame_num", finalSubCount);

		// In normal and HD modes the crop covers the whole picture, with width and height swapped
		// below SDK 8; cut mode keeps the values from processBitmap.
		if (WINDOW_MODE_NORMAL.equalsIgnoreCase(captureMode)) {

			processBitmapParameters[0] = 0;
			processBitmapParameters[1] = 0;

			if (Build.VERSION.SDK_INT < 8) {
				processBitmapParameters[2] = previewBitmap.getHeight();
				processBitmapParameters[3] = previewBitmap.getWidth();
			} else {
				processBitmapParameters[2] = previewBitmap.getWidth();
				processBitmapParameters[3] = previewBitmap.getHeight();
			}

		} else if (WINDOW_MODE_NORMAL_HD
				.equalsIgnoreCase(captureMode)) {

			processBitmapParameters[0] = 0;
			processBitmapParameters[1] = 0;

			if (Build.VERSION.SDK_INT < 8) {
				processBitmapParameters[2] = previewBitmap.getHeight();
				processBitmapParameters[3] = previewBitmap.getWidth();
			} else {
				processBitmapParameters[2] = previewBitmap.getWidth();
				processBitmapParameters[3] = previewBitmap.getHeight();
			}
		}
		
		
		resultIntent.putExtra("process_x", processBitmapParameters[0]);

		resultIntent.putExtra("process_y", processBitmapParameters[1]);

		resultIntent.putExtra("process_w", processBitmapParameters[2]);

		resultIntent.putExtra("process_h", processBitmapParameters[3]);

		resultIntent.putExtra("process_pic_w", finalBitmap.getWidth());

		resultIntent.putExtra("process_pic_h", finalBitmap.getHeight());
		resultIntent.putExtra("process_pic_w", 0);
		resultIntent.putExtra("process_pic_h", 0);
        
		setResult(Activity.RESULT_OK, resultIntent);
		// The file is written from finalBitmap after the result is set and before finish.
		savebit(save_path, preview_imgName, finalBitmap);
		finish();

	}

	/** 内存回收操作 */
	private void releaseBitmap(boolean isForceReCycle) {

		// Without force, only captured data is freed so a retake can reuse the burst queue and
		// mask.
		if (isForceReCycle) {
			if (subPicQueue != null) {
				subPicQueue.recycleAll();
				subPicQueue = null;
			}
		}
		imgdata = null;
		
		if (isForceReCycle) {
			if (popowindowbitmap != null) {
				popowindowbitmap.recycle();
				popowindowbitmap = null;
			}
		} 
		
		if (previewBitmap != null) {
			previewBitmap.recycle();
			previewBitmap = null;
		}
		if (finalBitmap != null) {
			finalBitmap.recycle();
			finalBitmap = null;
		}

	}

	// 返回位图中小图片的数量
	private int finalSubCount;

	/* 输入主图 输出处理好的大图 */
	private Bitmap processBitmap(Bitmap tmpBitmap) {

		// Returns null for null input; otherwise the crop goes to processBitmapParameters and
		// burst frames are appended to the right of the main picture.
		if (tmpBitmap == null)
			return null;

		int finalPicHeight = tmpBitmap.getHeight();

		int finalPicWidth = tmpBitmap.getWidth();

		processBitmapParameters = QDCaptureTools.getCoordinate(bw, bh,
				finalPicWidth, finalPicHeight, cutWindowWidth, cutWindowHeight);

		Bitmap[] allSubPic = null;

		Bitmap[] finalSubPic = null;

		finalSubCount = 0;

		if (subPicQueue != null) {

			if (!subPicQueue.isEmpty()) {

				// When the queue holds no more frames than there are indices, every frame is used
				// in array order.
				if (subPicQueue.size() <= subFrameIndex.length) {
					allSubPic = subPicQueue.toArray();
					finalSubPic = allSubPic;
					if (finalSubPic != null) {
						finalSubCount = finalSubPic.length;
					}
				} else {
					allSubPic = subPicQueue.toArray();

					finalSubPic = new Bitmap[subFrameIndex.length];
					for (int i = 0, j = 0; i < subFrameIndex.length; i++) {

						// An index of -k picks allSubPic[length - k]; with 10 frames, {-1, -3}
						// picks elements 9 and 7. Non-negative or out-of-range indices are skipped
						// and j advances only on a match, so chosen frames stay packed.
						if (subFrameIndex[i] < 0) {
							int index = Math.abs(subFrameIndex[i]) - 1;
							if (index >= 0) {
								index = allSubPic.length - index - 1;
								if (index >= 0 && index < allSubPic.length) {
									finalSubPic[j] = allSubPic[index];
									finalSubCount = ++j;
								}
							}
						}

					}

				}

			}

			if (finalSubCount > 0) {
				// Width grows by the count times the first frame's width, while height stays the
				// main picture's.
				finalPicWidth += finalSubCount * finalSubPic[0].getWidth();
			}

		} 

		if (finalSubCount > 0) {
			
			Runtime t = Runtime.getRuntime();   
			t.gc();      
			Bitmap finalBitmap = Bitmap.createBitmap(finalPicWidth, finalPicHeight, Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(finalBitmap);
			Paint paint = new Paint();
			paint.setColor(0xffff0000);
			paint.setStyle(Paint.Style.FILL);

			canvas.drawBitmap(tmpBitmap, 0, 0, new Paint());

			// Frames are drawn side by side at the top, starting right after the main picture;
			// recycled frames leave a gap.
			for (int i = 0; i < finalSubCount; i++) {
				if (!finalSubPic[i].isRecycled())
					canvas.drawBitmap(finalSubPic[i],
							tmpBitmap.getWidth() + finalSubPic[i].getWidth() * i, 0, paint);
			}
			
			if (finalSubPic != null && finalSubPic.length > 0) {
				try {
					for (int i = 0; i < finalSubPic.length; i++) {
						finalSubPic[i].recycle();
						finalSubPic = null;
					}
				} catch (Exception e) {

				}

			}
			return finalBitmap;
		}
		// With no burst frames the input itself is returned, so finalBitmap refers to
		// previewBitmap.
		return tmpBitmap;

	}

	private final void setPhoneDirection() {
		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor aSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		mySensorListener = new SensorEventListener() {

			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			public void onSensorChanged(SensorEvent event) {

				// Gravity along x and y is truncated to ints. Integer division x/y in [-1, 1]
				// means gravity is mostly along y, giving UPPER or LOWER by y's sign; otherwise
				// RIGHT or LEFT by x's sign. x=9, y=2 gives 4, so RIGHT; x=3, y=9 gives 0, so
				// UPPER. A y that truncates to 0 keeps the previous direction.
				int xAqxis = (int) event.values[0];
				int yAqxis = (int) event.values[1];

				if (yAqxis != 0) {
					if (xAqxis / yAqxis >= -1 && xAqxis / yAqxis <= 1) {
						if (yAqxis > 0) {
							direction = Direction.UPPER;
						} else {
							direction = Direction.LOWER;
						}
					} else {
						if (xAqxis > 0) {
							direction = Direction.RIGHT;
						} else {
							direction = Direction.LEFT;
						}
					}
				}
			}
		};

		// Game rate keeps direction current when the shutter fires.
		sm.registerListener(mySensorListener, aSensor,
				SensorManager.SENSOR_DELAY_GAME);

	}

	private void vibrate() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(VIBRATETIME);
	}

	private void musicPlay() {
		// No shutter sound in HD mode.
		if(!WINDOW_MODE_NORMAL_HD.equalsIgnoreCase(captureMode)){
			if(am!=null)
			am.start();
		}
	}
	
	private void onback() {
		// Stop the preview, free everything, report cancel, then close the overlay and the
		// activity.
		mCamera.stopPreview();
         
		releaseBitmap(true);
		setResult(Activity.RESULT_CANCELED, null);
		if (cutWindow != null) {
			cutWindow.dismiss();
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// Back always cancels; menu is swallowed.
		case KeyEvent.KEYCODE_BACK:
			onback();
			return true;
		case KeyEvent.KEYCODE_MENU:
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}
	
	   public void savebit(String imgpath,String imgname ,Bitmap saveBitma){
			
			File f1 = new File(imgpath,imgname);
			File f = new File(imgpath);
			// mkdir creates only the last directory level. The JPEG is written at quality 100,
			// flushed only if compress succeeds, and the stream is always closed.
			if(!f.exists()){
				f.mkdir();
			}
			
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(f1);
				if(saveBitma.compress(Bitmap.CompressFormat.JPEG, 100, fos)){
					fos.flush();
				}
			}catch (Exception e) {
				e.printStackTrace();
			} finally {
				Tools.closeQuietly(fos);
			}

		}

}
