/*
 * Shows the signed-in user's task list in a grid and fetches the list again every time the screen
 * resumes. onResume calls init, which packs the stored user id and access credential into a
 * request array and runs TaskTaskCenter. Its background step posts the request, and its UI step
 * takes one of three paths: it attaches the adapter, sends the user to login on code "0019", or
 * shows the server's message. The adapter reads its rows from the shared static
 * TaskCenterResolve.arrayList. Tapping a row whose status is "0" or "-1" opens the photo screen.
 */
package com.prilalix.ls_shanghuban.taskcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.TaskCenterRequest;
import com.prilalix.ls_shanghuban.resolve.TaskCenterResolve;
import com.prilalix.ls_shanghuban.tools.Property;

public class TaskCenterActivity extends Activity implements OnClickListener {
	
	/**
	 * Static handle to the live instance. onDestroy clears it only while it still points at this
	 * object, so a newer instance's handle is not wiped.
	 */
	public static TaskCenterActivity taskCenterActivity;
	
	Button cashaccount_back;
	
	Intent intent;
	
	TaskTaskCenter taskCenter;
	
	GridView taskcenter_gridview;
	
	MyAdapterTaskCenter myAdapterTaskCenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.taskcenter);
		
		setButton();
		
		taskCenterActivity=this;
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (taskCenterActivity == this) {
			taskCenterActivity = null;
		}
	}
	
	public void setButton(){
		cashaccount_back=(Button) findViewById(R.id.cashaccount_back);
		taskcenter_gridview=(GridView) findViewById(R.id.taskcenter_gridview);
		// A transparent selector removes the default highlight drawn behind pressed grid cells.
		taskcenter_gridview.setSelector(new ColorDrawable(0));
		// The adapter is created here but only attached to the grid after a "0000" reply.
		myAdapterTaskCenter=new MyAdapterTaskCenter();
		
		cashaccount_back.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloading on every resume means that returning from the photo screen shows fresh task
		// states.
		init();
	}
	
	public void init(){
		// Only slots 0, 1 and 3 are filled; the rest stay null when the array is handed to
		// TaskCenterRequest.taskCenterRequest.
		String[] group = new String[10];
		group[0] = Property.userInfo.getUserForId();
		group[1] = Property.userInfo.getAccessCredentials();
		group[3] = "";
		taskCenter=new TaskTaskCenter();
		taskCenter.execute(group);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cashaccount_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	class  MyAdapterTaskCenter extends BaseAdapter{
		
		@Override
		public int getCount() {
			// The count follows the shared list's size at the moment the grid asks for it.
			return TaskCenterResolve.arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated for every position rather than reusing convertView.
			View v = getLayoutInflater().inflate(R.layout.taskcenter_gridview, null);
			
			TextView taskcenter_one, taskcenter_two, taskcenter_three;
			
			taskcenter_one=(TextView) v.findViewById(R.id.taskcenter_one);
			taskcenter_two=(TextView) v.findViewById(R.id.taskcenter_two);
			taskcenter_three=(TextView) v.findViewById(R.id.taskcenter_three);
			
			taskcenter_one.setText(TaskCenterResolve.arrayList.get(position).get任务名称());
			taskcenter_two.setText(TaskCenterResolve.arrayList.get(position).getInsertTime());
			
			
			// Status "0" shows the pending label, "10" the under-review label and "-1" the
			// review-failed label. Any other status leaves the third text as the layout sets it.
			if (TaskCenterResolve.arrayList.get(position).get任务状态().equals("0")) {
				taskcenter_three.setText("待完成");
			}else if (TaskCenterResolve.arrayList.get(position).get任务状态().equals("10")) {
				taskcenter_three.setText("审核中");
			}else if (TaskCenterResolve.arrayList.get(position).get任务状态().equals("-1")) {
				taskcenter_three.setText("审核失败");
			}
			
			
			// Each row gets its own listener that holds its position and looks the task up again
			// when tapped.
			v.setOnClickListener(new MyListViewOnClickListener(position));

			return v;
		}
	}
	
	class MyListViewOnClickListener implements OnClickListener{
		
		int position;
		
		public MyListViewOnClickListener(int position) {
			this.position=position;
		}

		@Override
		public void onClick(View v) {
			// Only pending ("0") or failed ("-1") tasks open the photo screen; taps on tasks under
			// review ("10") do nothing.
			if (TaskCenterResolve.arrayList.get(position).get任务状态().equals("0")|| TaskCenterResolve.arrayList.get(position).get任务状态().equals("-1")) {
				intent=new Intent(TaskCenterActivity.this,TaskCenterPhotographActivity.class);
				startActivity(intent);
			}
		}
	}
	
	
	class TaskTaskCenter extends AsyncTask<String, Integer, String >{

		String[] initResult;
		@Override
		protected void onPreExecute() {
		
			// Property.Dialog shows the progress dialog, which onPostExecute or onCancelled closes
			// through Property.dialog.
			Property.Dialog(TaskCenterActivity.this);
		}
		@Override
		protected String doInBackground(String... params) {

			// Request type 63 and the list label go to CustomerHttpClient. The result array is
			// kept in a field because onPostExecute ignores the returned string.
			initResult=CustomerHttpClient.getResObject(63,Property.URLSTRING, TaskCenterRequest.taskCenterRequest(params),TaskCenterActivity.this,"任务列表");
			
			return "1";
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
		
		}
		@Override
		protected void onPostExecute(String result) {
			
			Property.dialog.dismiss();
			
			// A null result only closes the dialog; the grid stays without an adapter.
			if (initResult!=null) {
				if (initResult[0].equals("0000")) {
					taskcenter_gridview.setAdapter(myAdapterTaskCenter);
				}else if(initResult[0].equals("0019")){
					Property.printToast(TaskCenterActivity.this, initResult[1], 5000);
					intent=new Intent(TaskCenterActivity.this,LoginActivity.class);
					startActivity(intent);
					if (MainActivity.mainActivity!=null) {
						MainActivity.mainActivity.finish();
					}
					finish();
				}else {
					Property.Dialogs(TaskCenterActivity.this, initResult[1]);
				}
			}
			
		}
		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}
	
}
