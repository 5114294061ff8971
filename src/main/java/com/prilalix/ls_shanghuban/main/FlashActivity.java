/*
 * Splash screen that, about one second after it opens, sends an initialisation request and then
 * routes the user onward. A one-second timer posts messages to a main-thread Handler, which counts
 * recLen down and starts TaskFlash on the first tick. TaskFlash's result chooses
 * JulyExerciseActivity when the campaign switch is "1" and firstRun is true, or MainActivity
 * otherwise; a non-success code shows the server message instead. firstRun reads the local
 * user_other table and records the answer in Property.isFirst.
 */
package com.prilalix.ls_shanghuban.main;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.prilalix.ls_shanghuban.database.User_SqliteHelper;
import com.prilalix.ls_shanghuban.julyExercise.JulyExerciseActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.InitialiseRequest;
import com.prilalix.ls_shanghuban.tools.Property;

import java.util.Timer;
import java.util.TimerTask;

public class FlashActivity extends Activity {

	TaskFlash taskFlash;
	public static FlashActivity flashActivity = null;
	String[] initResult = null;
	Intent intent;
	public static Timer timer = new Timer();
	/**
	 * Tick counter: it starts at 5 and drops by one per timer tick, so it equals 4 only on the
	 * first tick and the request is sent once.
	 */
	private int recLen = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flash);
		flashActivity = FlashActivity.this;
		setButton();
	}

	public void setButton() {
		// Created on the UI thread, so handleMessage and the AsyncTask it starts run there even
		// though the TimerTask fires on the timer's own thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					recLen--;
					if (recLen == 4) {
						String[] inits = new String[] { "", Property.qudao, "",
								"", null };
						taskFlash = new TaskFlash();
						taskFlash.execute(inits);
					}
				}
				super.handleMessage(msg);
			}
		};
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// The timer is static, so a timer left by an earlier instance is cancelled before a daemon
		// replacement is scheduled: first run after 1000 ms, then every 1000 ms until onDestroy.
		timer.cancel();
		timer = new Timer(true);
		timer.schedule(task, 1000, 1000);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	class TaskFlash extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... arg0) {

			initResult = CustomerHttpClient
					.getResObject(
							27,
							Property.URLSTRING,
							InitialiseRequest
									.initialiseRequest(arg0),
							FlashActivity.this, "初始化");

			return "1";
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result skips routing entirely, so the splash stays on screen.
			if (initResult != null) {
				if (initResult[0].equals("0000")) {
					if (Property.活动开关.equals("1")) {
						if (firstRun()) {
							intent = new Intent(FlashActivity.this,
									JulyExerciseActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("activityTime", Property.活动时间);
							intent.putExtras(bundle);
							startActivity(intent);
							finish();
						} else {
							intent = new Intent(FlashActivity.this,
									MainActivity.class);
							intent.putExtra("type", 0);
							startActivity(intent);
							finish();
						}
					} else {
						intent = new Intent(FlashActivity.this,
								MainActivity.class);
						intent.putExtra("type", 0);
						startActivity(intent);
						finish();
					}
				} else {
					Property.printToast(FlashActivity.this, initResult[1], 5000);
				}
			}
		}

	}

	// user_other 表中没有记录时视为首次运行
	public boolean firstRun() {
		boolean first = false;
		// Opens database shanghuban at version 2; both branches close the cursor and the helper
		// before returning.
		User_SqliteHelper usersql = new User_SqliteHelper(FlashActivity.this,
				"shanghuban", null, 2);
		Cursor cursor = usersql.query("user_other");
		int length = cursor.getCount();
		if (length > 0) {
			for (int i = 0; i < length; i++) {
				cursor.moveToPosition(i);
			}
			cursor.close();
			usersql.close();
			Property.isFirst = false;
			return first;
		} else {
			cursor.close();
			usersql.close();
			Property.isFirst = true;
			return true;
		}
	}

}
