/*
 * Shows a page with two buttons. One queries the limit-raise state on a background AsyncTask and
 * routes to the next page from the reply. The other reports a cancel result to the host activity.
 * The constructor inflates the layout before wiring the buttons, because setButton looks them up
 * in that layout. The click handler builds the positional array RealNameAuthenticationStateRequest
 * expects; doInBackground stores the reply in a field, and onPostExecute reads it on the UI
 * thread.
 */
package com.prilalix.qdpayplugin.view.realnameauthentication;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.net.newnet.CustomerHttpClient;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.qdpayplugin.view.camera.ImproveLineView;
import com.prilalix.qdpayplugin.view.remittanceamount.RemittanceAmountView;

public class RealNameAuthenticationImgSuccView extends QDView implements
		View.OnClickListener
{
	View realNameAuthenticationImgSuccView;

	Button improveline_btn3, improveline_btn4;

	TaskIsRealImageState taskIsRealImageState;

	public RealNameAuthenticationImgSuccView(QDPayPluginActivity context,
			QDNarViewController vc)
	{
		super(context, vc);
		realNameAuthenticationImgSuccView = LayoutInflater.from(context)
				.inflate(QDPAYR.layout.getId(packageName,"realnameauthenticationimgsucc"), null);
		setView(realNameAuthenticationImgSuccView);
		setButton();
		init();
	}

	public void setButton()
	{
		improveline_btn3 = (Button) realNameAuthenticationImgSuccView
				.findViewById(QDPAYR.id.getId(packageName,"improveline_btn3"));
		improveline_btn4 = (Button) realNameAuthenticationImgSuccView
				.findViewById(QDPAYR.id.getId(packageName,"improveline_btn4"));
		improveline_btn3.setOnClickListener(this);
		improveline_btn4.setOnClickListener(this);
	}

	public void init()
	{

	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == QDPAYR.id.getId(packageName,"improveline_btn3"))
		{
			// Slots 0 to 11 follow the positions RealNameAuthenticationStateRequest reads, which
			// takes slot 5 as latitude and slot 6 as longitude, matching the assignments here.
			String[] group = new String[20];

			group[0] = qdApp().getSwipeElfinNum();
			group[1] = qdApp().getSwipeCardNumber();
			group[2] = Constants.bussOrder;
			group[3] = Constants.bussName;
			group[4] = "";
			group[5] = Constants.Latitude;
			group[6] = Constants.Longitude;
			group[7] = Constants.Address;
			group[8] = Constants.getIMEI();
			group[9] = Constants.MobileType;
			group[10] = Constants.MobileVersion;
			group[11] = Constants.plugin_version;
			
			// A new task is made per click because an AsyncTask instance can be executed only
			// once.
			taskIsRealImageState = new TaskIsRealImageState();
			taskIsRealImageState.execute(group);
		} else if (v.getId() == QDPAYR.id.getId(packageName,"improveline_btn4"))
		{
			mainActivity.sendPayResult(1, "取消查看", "", "");
		}
	}

	class TaskIsRealImageState extends AsyncTask<String, Integer, String>
	{
		/**
		 * Written on the worker thread in doInBackground and read in onPostExecute; it stays null
		 * when getResObject returns null.
		 */
		String[] initResult;

		@Override
		protected void onPreExecute()
		{

			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params)
		{
			initResult = CustomerHttpClient.getResObject(
					Property.QUERYAMOUNTSTATE, "https://oem.example/entry.php",
					RealNameAuthenticationStateRequest
							.realNameAuthenticationStateRequest(params),
					mainActivity, "查询提额状态", Constants.bussOrder);
			// The returned "1" is not used; onPostExecute reads initResult instead.
			return "1";

		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
		}

		@Override
		protected void onPostExecute(String result)
		{
			closeProgressDialog();
			// A null reply ends the flow with only the progress dialog closed.
			if (null != initResult)
			{
				// On reply code "1", slot 5 picks the page; for example, state "2" opens
				// RemittanceAmountView with sendType("2"). Code "-1" shows nothing, and any other
				// code shows the description from slot 1 in an alert.
				if (initResult[0].equals("1"))
				{
					// states "10" and "0" need no further page
					if (!initResult[5].equals("10"))
					{
						// State "-1" opens the image page with type 3 (retake). Any state other than "-1",
						// "0" or "10" goes to the remittance-amount page with the whole reply.
						if (initResult[5].equals("-1"))
						{
							Intent intent = new Intent(mainActivity,
									ImproveLineView.class);
							intent.putExtra("type", 3);
							mainActivity.startActivity(intent);
						} else if (!initResult[5].equals("0"))
						{
							RemittanceAmountView real = new RemittanceAmountView(
									mainActivity, narViewController);
							real.sendDate(initResult);
							real.sendType(initResult[5]);
							narViewController.changeTopViewController(real);
						}
					}
				} else if (!initResult[0].equals("-1"))
				{
					alert(initResult[1], null);
				}
			}
		}

		@Override
		protected void onCancelled()
		{
			// A cancelled task skips onPostExecute, so the shared progress dialog is dismissed
			// here.
			Property.dialog.dismiss();
		}
	}
}
