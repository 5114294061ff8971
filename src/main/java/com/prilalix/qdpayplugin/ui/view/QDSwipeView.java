/*
 * Swipe screen that links the shared QDDrveSo driver to a status image and a device-number
 * selector. It registers itself as the driver's drive and status listener, and each driver
 * callback is posted to the main looper before it touches views. Status 2 or 4 starts the read
 * thread, failures and timeouts request status again, and a read card goes to the
 * QDSwipeViewListener. Device numbers are kept in the driver_type table, with the current one
 * under the "usedElfin" preference; the static helpers read and add them for other pages.
 */
package com.prilalix.qdpayplugin.ui.view;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDImageView;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDSelectElfTextView;
import com.prilalix.qdpayplugin.ui.listener.QDDriveListener;
import com.prilalix.qdpayplugin.ui.listener.QDElfinSatatusListener;
import com.prilalix.qdpayplugin.ui.listener.QDSelectEifTextViewListener;
import com.prilalix.qdpayplugin.ui.listener.QDSwipeViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷卡页面：显示小精灵状态和小精灵编号选择，小精灵就绪后开始刷卡，读到卡交给QDSwipeViewListener。
 * 驱动的回调在子线程，这里转到主线程处理。
 */
public class QDSwipeView implements QDDriveListener, QDElfinSatatusListener, QDSelectEifTextViewListener {

	private QDPayPluginActivity mainActivity;
	private View view;
	private QDImageView imageView;
	private QDSelectElfTextView selectElfTextView;
	private QDSwipeViewListener swipeProcessListener;
	private QDDrveSo drveSo;
	/**
	 * Bound to the main looper so that callbacks from the driver's thread can update views.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public QDSwipeView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		this.mainActivity = mainActivity;
		String packageName = mainActivity.getPackageName();
		view = LayoutInflater.from(mainActivity).inflate(
				QDPAYR.layout.getId(packageName, "payplugin_swipe"), null);
		imageView = new QDImageView(mainActivity);
		((LinearLayout) view.findViewById(QDPAYR.id.getId(packageName, "payment_linearLayout_2")))
				.addView(imageView);
		selectElfTextView = new QDSelectElfTextView(mainActivity, getElfinList(mainActivity));
		selectElfTextView.setQdSelectEifTextViewListener(this);
		((LinearLayout) view.findViewById(QDPAYR.id.getId(packageName, "payment_linearLayout_3")))
				.addView(selectElfTextView);

		drveSo = QDDrveSo.getInstance(mainActivity);
		drveSo.setDriveListener(this);
		drveSo.setElfinSatatusListener(this);
		// The driver starts with the activity's last used number, before the selector picks
		// anything.
		drveSo.setElfinNum(mainActivity.getLastElfinStr());
		// 驱动版本26为双向设备，其余为单向设备
		drveSo.setCurrentAdxType(Constants.adxTypeId == 26 ? 1 : 0);
		// The initial image uses the driver's current status, drawn with the first-swipe flag set.
		imageView.setElfinStatus(true, drveSo.getElflnStatus());
	}

	public View getView() {
		return view;
	}

	public void setSwipeProcessListener(QDSwipeViewListener swipeProcessListener) {
		this.swipeProcessListener = swipeProcessListener;
	}

	/**
	 * 小精灵状态变化：就绪（2、4）时开始刷卡
	 */
	@Override
	public void setElfinStatus(final int status) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				imageView.setElfinStatus(drveSo.isFirstBrush(), status);
				// Only the ready states start reading; other states just update the image.
				if (status == 2 || status == 4) {
					drveSo.startAdxThread();
				}
			}
		});
	}

	@Override
	public void sendMessage(final int code) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				String elf = mainActivity.getResources().getString(
						QDPAYR.string.getId(mainActivity.getPackageName(), "qd_elfstr"));
				// Codes not listed below are ignored.
				switch (code) {
				case 3:// 刷卡失败
				case -5:// 超时
					// After a failed or timed-out swipe, the first-swipe flag is cleared and
					// status is requested again, so reading restarts when the device reports
					// ready.
					drveSo.setFirstBrush(false);
					drveSo.getAdxStatus();
					break;
				case 12:
					mainActivity.getQdView().alert("该" + elf + "不支持此业务", null);
					break;
				case 13:
					// Code 13 is shown through the same image update used for status changes.
					imageView.setElfinStatus(true, 13);
					break;
				// Codes 14 and 15 bracket data reception by showing and then hiding the progress
				// bar.
				case 14:
					imageView.getProgressbar().setVisibility(View.VISIBLE);
					break;
				case 15:
					imageView.getProgressbar().setVisibility(View.GONE);
					break;
				case -21:
					mainActivity.getQdView().alert("没有找到" + elf + "的驱动", null);
					break;
				}
			}
		});
	}

	@Override
	public void setSerialNumber(String serialNumber) {
	}

	@Override
	public void setTrackData(String trackData, int status) {
	}

	@Override
	public void setSwipeData(final String cardNumber, final String serialNumber, final String deviceType,
			final String publicKey, final String privateKey, final String trackData) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The driver's serial number is passed on as the device number; with no listener
				// set, the read is dropped.
				if (swipeProcessListener != null) {
					swipeProcessListener.setAllData(cardNumber, serialNumber, deviceType,
							publicKey, privateKey, trackData);
				}
			}
		});
	}

	@Override
	public void addElfinNo(String elfinNo) {
		saveElfin(mainActivity, elfinNo);
		// 添加并选中，选中时回调getElfinNo
		selectElfTextView.setEifList(elfinNo);
	}

	@Override
	public void getElfinNo(String elfinNo) {
		// Selecting a number makes it current both in preferences and in the driver, without
		// touching the table.
		mainActivity.getSharedPer().edit().putString("usedElfin", elfinNo).commit();
		drveSo.setElfinNum(elfinNo);
	}

	/**
	 * 删除当前小精灵编号，改用列表中的第一个；列表空时重新输入编号
	 */
	@Override
	public void deleteElfinNum() {
		// Deletes the rows for the number the activity reports as last used, from both the device
		// table and the key table.
		String[] args = new String[] { mainActivity.getLastElfinStr() };
		mainActivity.getDbAdapter().delete("driver_type", "serial_number = ?", args);
		mainActivity.getDbAdapter().delete("num_secret_key", "serial_number = ?", args);
		List<String> list = getElfinList(mainActivity);
		// The oldest remaining number becomes current, or empty text when none remain; the
		// listener then rebuilds the swipe flow.
		mainActivity.getSharedPer().edit().putString("usedElfin", list.isEmpty() ? "" : list.get(0)).commit();
		if (swipeProcessListener != null) {
			swipeProcessListener.delteElfinNo();
		}
	}

	/**
	 * 已添加的小精灵编号，按添加顺序
	 */
	static List<String> getElfinList(QDPayPluginActivity mainActivity) {
		List<String> list = new ArrayList<String>();
		// Ordered by _id, which gives insertion order; the cursor is closed after every row is
		// read.
		Cursor c = mainActivity.getDbAdapter().query("driver_type", new String[] { "serial_number" },
				null, null, "_id");
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		return list;
	}

	/**
	 * 记下小精灵编号（已有的不再添加）并作为当前使用的小精灵
	 */
	static void saveElfin(QDPayPluginActivity mainActivity, String elfinNo) {
		boolean exists = false;
		for (String s : getElfinList(mainActivity)) {
			// The comparison ignores case, so "ab12" and "AB12" count as the same device and only
			// the first is stored.
			exists = exists || s.equalsIgnoreCase(elfinNo);
		}
		if (!exists) {
			ContentValues values = new ContentValues();
			values.put("serial_number", elfinNo);
			// Each row records the driver type in effect when the number was added.
			values.put("type_id", Constants.adxTypeId);
			mainActivity.getDbAdapter().insert("driver_type", values);
		}
		// The number becomes current even when its row already existed.
		mainActivity.getSharedPer().edit().putString("usedElfin", elfinNo).commit();
	}
}
