/*
 * Shows the result page after a real-name authentication. After construction, setGroup fills the
 * labels from a reply array and uses its slot-7 flag either to hide the second button or to push
 * RealNameAuthenticationImgSuccView straight away. Button 1 reports success to the host activity,
 * and button 2 opens ImproveLineView with type 2. The activity and navigation controller are held
 * in static fields, which setGroup, onClick and onBack all read.
 */
package com.prilalix.qdpayplugin.view.realnameauthentication;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.ls_shanghuban.tools.FormatCardNumber;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.qdpayplugin.view.camera.ImproveLineView;

public class RealNameAuthenticationSuccView extends QDView implements
		View.OnClickListener
{
	View realNameAuthenticationSuccView;

	private TextView payplugin_transfer_confirm_textview1,
			payplugin_transfer_confirm_textview2,
			payplugin_transfer_confirm_textview3,
			payplugin_transfer_confirm_textview4,
			payplugin_transfer_confirm_textview5;
	private Button payplugin_realnameauthenticationsucc_button1,
			payplugin_realnameauthenticationsucc_button2;

	/**
	 * Static, so each construction overwrites these, and every instance uses the activity and
	 * controller passed to the most recent one.
	 */
	public static QDPayPluginActivity mainActivity;
	public static QDNarViewController narViewController;
	/**
	 * Holds the array given to setGroup; it is null until setGroup is called.
	 */
	String[] resultGroup;

	public RealNameAuthenticationSuccView(QDPayPluginActivity context,
			QDNarViewController vc)
	{
		super(context, vc);
		realNameAuthenticationSuccView = LayoutInflater.from(context)
				.inflate(QDPAYR.layout.getId(packageName,"realnameauthenticationsucc"), null);
		setView(realNameAuthenticationSuccView);

		mainActivity = context;
		narViewController = vc;

		payplugin_transfer_confirm_textview1 = (TextView) realNameAuthenticationSuccView
				.findViewById(QDPAYR.id.getId(packageName,"payplugin_transfer_confirm_textview1"));
		payplugin_transfer_confirm_textview2 = (TextView) realNameAuthenticationSuccView
				.findViewById(QDPAYR.id.getId(packageName,"payplugin_transfer_confirm_textview2"));
		payplugin_transfer_confirm_textview3 = (TextView) realNameAuthenticationSuccView
				.findViewById(QDPAYR.id.getId(packageName,"payplugin_transfer_confirm_textview3"));
		payplugin_transfer_confirm_textview4 = (TextView) realNameAuthenticationSuccView
				.findViewById(QDPAYR.id.getId(packageName,"payplugin_transfer_confirm_textview4"));
		payplugin_transfer_confirm_textview5 = (TextView) realNameAuthenticationSuccView
				.findViewById(QDPAYR.id.getId(packageName,"payplugin_transfer_confirm_textview5"));

		payplugin_realnameauthenticationsucc_button1 = (Button) realNameAuthenticationSuccView
				.findViewById(QDPAYR.id.getId(packageName,"payplugin_realnameauthenticationsucc_button1"));
		payplugin_realnameauthenticationsucc_button2 = (Button) realNameAuthenticationSuccView
				.findViewById(QDPAYR.id.getId(packageName,"payplugin_realnameauthenticationsucc_button2"));
		payplugin_realnameauthenticationsucc_button1.setOnClickListener(this);
		payplugin_realnameauthenticationsucc_button2.setOnClickListener(this);
	}

	/**
	 * Call only after construction, with slots 2, 3, 6 and 7 set; slot 7 must not be null because
	 * equals is called on it. For example, flag "1" hides button 2, "-1" or "10" push the image
	 * page on top at once, and any other value leaves the page as shown.
	 */
	public void setGroup(String[] group)
	{
		resultGroup = group;
		payplugin_transfer_confirm_textview1.setText(resultGroup[6]);
		payplugin_transfer_confirm_textview2.setText(resultGroup[2]);
		payplugin_transfer_confirm_textview3
				.setText(FormatCardNumber.formatNumber(resultGroup[3]));

		if (resultGroup[7].equals("1"))
		{
			payplugin_realnameauthenticationsucc_button2
					.setVisibility(View.GONE);
		} else if (resultGroup[7].equals("-1"))
		{
			RealNameAuthenticationImgSuccView realNameAuthenticationImgSuccView = new RealNameAuthenticationImgSuccView(
					mainActivity, narViewController);
			narViewController.pushViewController(realNameAuthenticationImgSuccView);
		}else if (resultGroup[7].equals("10"))
		{
			RealNameAuthenticationImgSuccView realNameAuthenticationImgSuccView = new RealNameAuthenticationImgSuccView(
					mainActivity, narViewController);
			narViewController.pushViewController(realNameAuthenticationImgSuccView);
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == QDPAYR.id.getId(packageName,"payplugin_realnameauthenticationsucc_button1"))
		{
			// Button 1 ends the flow by handing result code 0 and a success message to the host
			// activity.
			mainActivity.sendPayResult(0, "实名认证成功", "", "");
		} else if (v.getId() == QDPAYR.id.getId(packageName,"payplugin_realnameauthenticationsucc_button2"))
		{
			// Type 2 tells ImproveLineView which flow it was opened from.
			// RealNameAuthenticationImgSuccView uses type 3 for a retake.
			Intent intent = new Intent(mainActivity, ImproveLineView.class);
			intent.putExtra("type", 2);
			mainActivity.startActivity(intent);
		}
	}

	@Override
	public void onBack()
	{
		// With another page beneath, back pops to it; as the only page, back ends the flow by
		// sending transfer result "0" with nine empty fields.
		if (narViewController.getVcStack().size() > 1)
		{
			narViewController.popViewController();
		} else
		{
			mainActivity.sendTransferResult("0", "", "", "", "", "", "", "",
					"", "");
		}
	}

	@Override
	public void onShow()
	{
		super.onShow();
		// Both navigation buttons are hidden, yet the left one still gets a back listener, so back
		// handling is ready once it is made visible.
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		narViewController.getButtonL().setVisibility(View.INVISIBLE);
		narViewController.getNavView().setText("实名认证");
		narViewController.getButtonL().setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				onBack();
			}
		});
	}
}
