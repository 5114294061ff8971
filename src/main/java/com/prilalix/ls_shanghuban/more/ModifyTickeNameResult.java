/*
 * Runs one ticket-name result request off the main thread and hands the parsed reply to a
 * registered callback. next reads the user id and the access credential from the "datas"
 * preferences and stores them in Property.userInfo. It then starts a TaskImproveSale with those
 * two values as its first parameters. The task shows the Property progress dialog and calls
 * CustomerHttpClient in the background. Back on the main thread, it closes the dialog and routes
 * the reply by its first element.
 */
package com.prilalix.ls_shanghuban.more;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.main.MainActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.ModifyTicketNameRequest2;
import com.prilalix.ls_shanghuban.tools.Property;

public class ModifyTickeNameResult {
	public ModifyTickeNameResult(Activity activity) {
		//获取Activity
		this.activity = activity;
	}

	Activity activity;
	
	public void next()
	{
		// 获取用户编号和访问凭证
		SharedPreferences sharedata = activity.getSharedPreferences("datas",
				activity.MODE_PRIVATE);
		String fangwenpingzheng = sharedata.getString("fangwenpingzheng", "");
		String yonghubianhao = sharedata.getString("yonghubianhao", "");
		// 在property里面设置用户编号，后续请求里面要用到此项
		Property.userInfo.setUserForId(yonghubianhao);
		// 在property里面设置访问凭证，后续请求里面要用到此项
		Property.userInfo.setAccessCredentials(fangwenpingzheng);
		Log.d("yonghubianhao", yonghubianhao);
		// Only slots 0 and 1 are filled; the other eight stay null when they are passed on to
		// ModifyTicketNameRequest2.
		String[] bodyGroup=new String[10];
		bodyGroup[0]=yonghubianhao;
		bodyGroup[1]=fangwenpingzheng;
		// A new task is created on every call, because an AsyncTask instance can be executed only
		// once.
		taskImproveSale = new TaskImproveSale();
		taskImproveSale.execute(bodyGroup);
	}
	TaskImproveSale taskImproveSale = null;

	class TaskImproveSale extends AsyncTask<String, Integer, String> {
		String[] initResult;

		@Override
		protected void onPreExecute() {
			// 任务启动，显示进度对话框
			Property.Dialog(activity);

		}

		@Override
		protected String doInBackground(String... params) {
			// The reply is kept in this field rather than returned, and onPostExecute reads it
			// from here; the returned "1" is not used.
			initResult = CustomerHttpClient.getResObject(38,
					Property.URLSTRING,
					ModifyTicketNameRequest2.modifyTicketNameRequest(params),
					activity,"便捷POS_小票名称修改结果");

			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(String result) {
			Property.dialog.dismiss();
			// A null reply only closes the dialog and leaves the screen as it was.
			if (initResult != null) {
				// Only this code reaches the callback, so the listener must be set before the task
				// ends; setting it right after next() works, because onPostExecute runs later on
				// the main thread.
				if (initResult[0].equals("0000")) {
					//进入结果
					minModifyTickeNameResult.onComplete(initResult);
				}else if(initResult[0].equals("0019")){
					// Shows initResult[1], opens LoginActivity, and finishes MainActivity if one
					// exists as well as the calling activity.
					Property.printToast(activity, initResult[1], 5000);
					Intent intent=new Intent(activity,LoginActivity.class);
					activity.startActivity(intent);
					if (MainActivity.mainActivity!=null) {
						MainActivity.mainActivity.finish();
					}
					activity.finish();
				} else {
					Property.Dialogs(activity, initResult[1]);
				}
			} 
		}

		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}

	}
	
	public InModifyTickeNameResult minModifyTickeNameResult;
	public interface InModifyTickeNameResult
	{
		public void onComplete(String[] resultstring);
	}
	public void setBackInModifyTickeNameResult(
			InModifyTickeNameResult mInModifyTickeNameResult) {
		this.minModifyTickeNameResult=mInModifyTickeNameResult;		
	}
}
