/*
 * Shows the merchant home screen: a two-page pager of function buttons, account figures, badges,
 * and a click handler that routes each button to another activity. onCreate prepares a per-user
 * photo folder and wires the views through setButton. On each onStart, when Property.userInfo
 * holds a non-empty user id, TaskRefreshHomePage runs, and its success path calls init to fill the
 * views from the shared Property.userInfo and Property.userInfoBean. That same user id is the
 * login check: every onClick case sends a user without one to LoginActivity. The confirmation
 * dialogs pick their action by comparing the exact message text they were given.
 */
package com.prilalix.ls_shanghuban.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.ServiceConvenience.ServiceConvenienceActivity;
import com.prilalix.ls_shanghuban.accountdetails.AccountDetailsActivity;
import com.prilalix.ls_shanghuban.accountdetails.AccountOverviewDetailActivity;
import com.prilalix.ls_shanghuban.camera.Util;
import com.prilalix.ls_shanghuban.cashaccount.AddCardNumberActivity;
import com.prilalix.ls_shanghuban.cashaccount.CashAccountActivity;
import com.prilalix.ls_shanghuban.extractionpayment.ExtractionPaymentActivity;
import com.prilalix.ls_shanghuban.login.LoginActivity;
import com.prilalix.ls_shanghuban.more.BindingPosActivity;
import com.prilalix.ls_shanghuban.more.BuyPOSActivity;
import com.prilalix.ls_shanghuban.more.DeviceManageActivity;
import com.prilalix.ls_shanghuban.more.ModifyTickeNameActivity;
import com.prilalix.ls_shanghuban.more.ModifyTickeNameResult;
import com.prilalix.ls_shanghuban.more.ModifyTickeNameResultActivity;
import com.prilalix.ls_shanghuban.more.MoreActivity;
import com.prilalix.ls_shanghuban.net.CustomerHttpClient;
import com.prilalix.ls_shanghuban.request.RefreshHomePageRequest;
import com.prilalix.ls_shanghuban.salesquery.SalesQueryActivity;
import com.prilalix.ls_shanghuban.single.SingleMainActivity;
import com.prilalix.ls_shanghuban.soldnote.SoldNoteActivity;
import com.prilalix.ls_shanghuban.taskcenter.TaskCenterActivity;
import com.prilalix.ls_shanghuban.tools.BaseActivity;
import com.prilalix.ls_shanghuban.tools.Property;
import com.prilalix.ls_shanghuban.wealthvalue.WealthValueActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts both as the home activity and as the one click listener for every home button; onClick
 * dispatches each click by view id.
 */
public class MainActivity extends BaseActivity implements OnClickListener {
	TextView home_username_content, home_username_text, home_settlementpayment_content, home_paymentextracted_content, home_wealthvalue_content, home_merchartid_content,home_settlementpayment_text;
	ImageButton change_ticket_imgbtn,account_details_imgbtn, sold_note_imgbtn, sales_query_imgbtn, management_cash_account_imgbtn,tocash_account_imgbtn,
			pos_manage_imgbtn, home_more_imgbtn, extraction_payment_imgbtn,task_center_imgbtn,extraction_single_imgbtn;
	/**
	 * Shared by onClick, the dialogs and the refresh task; the navigation paths assign it just
	 * before calling startActivity.
	 */
	Intent intent;
	/**
	 * Holds the dialog built by Dialog or by the no-arg Dialog1. Their button listeners read this
	 * field when clicked, so a later call replaces the dialog they dismiss. Dialog1(String) keeps
	 * its own local dialog instead.
	 */
	Dialog dialog;
	Button look_free;
	Button look_refresh;
	ViewPager viewPager;
	/**
	 * Holds the two inflated function pages. The adapter takes its count and its pages straight
	 * from this list, so the order here is the swipe order.
	 */
	ArrayList<View> functionViews;
	LayoutInflater li;
	PagerAdapter functionViewAdapter;
	ImageView page0, page1, message_new,unfinished_task_bg;
	/**
	 * A new task is created for each refresh, because an AsyncTask instance can be executed only
	 * once.
	 */
	TaskRefreshHomePage taskRefreshHomePage;
	TextView unfinished_task_num;
	RelativeLayout home_settlementpayment_re, home_wealthvalue_re, home_paymentextracted_re;
	/**
	 * Static handle to the live home activity. onCreate sets it and logout clears it. init passes
	 * it to Util.getIMEI, and the session-expired branch finishes it.
	 */
	public static MainActivity mainActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// The photo folder is per user: external storage, then DCIM/Camera/ with a dot-prefixed
		// folder named after the phone number, then a fixed subfolder. Property.userInfo must
		// already hold the phone number when this activity is created.
		Property.PHOTO_DIR= Environment.getExternalStorageDirectory()+"/DCIM/Camera/."+Property.userInfo.getPhoneNumber()+"/"+"10000010006";
		mainActivity = this;

		// Any exception while creating the folder is printed and ignored, so the screen still
		// opens.
		try {
			File path1 = new File(Property.PHOTO_DIR);
			if (!path1.exists()) {
				path1.mkdirs();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// The views must be bound here, before onStart, because a refresh result calls init, which
		// writes into the fields that setButton sets.
		setButton();
	}

	
	/**
	 * Starts a home-page refresh with the stored credentials. The look_refresh click builds the
	 * same request inline, so the two must change together.
	 */
	public void refresh() {
		SharedPreferences sharedatas = getSharedPreferences("datas", MODE_PRIVATE);
		String fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");
		String yonghubianhao = sharedatas.getString("yonghubianhao", "");
		Log.d("yonghubianhao", yonghubianhao);
		// Order matters: yonghubianhao first, fangwenpingzheng second, then four empty strings and
		// two nulls. The eight entries reach RefreshHomePageRequest.refreshHomePageRequest
		// unchanged as params. A missing preference key gives an empty string, not null.
		String[] group={yonghubianhao, fangwenpingzheng, "", "", "", "", null, null};
		taskRefreshHomePage=new TaskRefreshHomePage();
		taskRefreshHomePage.execute(group);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including returns from the activities opened here, so figures and
		// badges are fetched again after each visit. With no user id nothing is fetched, and the
		// views keep what they last showed.
		if (Property.userInfo.getUserForId() != null && !Property.userInfo.getUserForId().equals(""))
			refresh();
	}
	
	@Override
	protected void onDestroy() {
		Log.d("222222222222222222", "2222222222222222222");
		super.onDestroy();
	}

	/**
	 * Inflates the two function pages, hooks up the pager, binds every view field and registers
	 * this activity as their click listener. It must run before init, which assumes these fields
	 * are set.
	 */
	public void setButton() {
		page0 = (ImageView) findViewById(R.id.page0);
		page1 = (ImageView) findViewById(R.id.page1);
		functionViews = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		li = LayoutInflater.from(this);
		View layout_function1 = li.inflate(R.layout.main_function1, null);
		View layout_function2 = li.inflate(R.layout.main_function2, null);
		functionViews.add(layout_function1);
		functionViews.add(layout_function2);
		// Uses the View-container callbacks. instantiateItem adds the already inflated page to the
		// pager and returns that same view as the page key, which is why isViewFromObject can
		// compare by identity.
		functionViewAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return functionViews.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				super.destroyItem(container, position, object);
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(functionViews.get(position));
				return functionViews.get(position);
			}
		};
		viewPager.setAdapter(functionViewAdapter);
		// Keeps the page0 and page1 indicator dots in step with the visible page.
		viewPager.setOnPageChangeListener(new ViewPagerListener());

		home_username_text = (TextView) findViewById(R.id.home_username_text);
		home_username_content = (TextView) findViewById(R.id.home_username_content);
		// The page buttons below are looked up inside the inflated page views, not the activity.
		// Those pages are added to the pager by instantiateItem, not by setContentView, so the
		// activity's findViewById cannot be relied on for them.
		home_merchartid_content = (TextView) findViewById(R.id.home_merchartid_content);
		// 提现
		extraction_payment_imgbtn = (ImageButton) layout_function1.findViewById(R.id.extraction_payment_imgbtn);
		// 账户明细
		account_details_imgbtn = (ImageButton) layout_function1.findViewById(R.id.account_details_imgbtn);
		// 已售笔记
		sold_note_imgbtn = (ImageButton) layout_function1.findViewById(R.id.sold_note_imgbtn);
		// 销售查询
		sales_query_imgbtn = (ImageButton) layout_function1.findViewById(R.id.sales_query_imgbtn);
		// 管理提现账户
		management_cash_account_imgbtn = (ImageButton) layout_function1.findViewById(R.id.management_cash_account_imgbtn);
		// 任务中心
		task_center_imgbtn = (ImageButton) layout_function1.findViewById(R.id.task_center_imgbtn);
		// 换小票称
		change_ticket_imgbtn = (ImageButton) layout_function2.findViewById(R.id.change_ticket_imgbtn);
		// 去提现
		tocash_account_imgbtn= (ImageButton) layout_function2.findViewById(R.id.tocash_account_imgbtn);
		// pos机管理
		pos_manage_imgbtn = (ImageButton) layout_function2.findViewById(R.id.pos_manage_imgbtn);
		// 更多
		home_more_imgbtn = (ImageButton) layout_function2.findViewById(R.id.home_more_imgbtn);	
		home_settlementpayment_text=(TextView)findViewById(R.id.home_settlementpayment_text);

		home_wealthvalue_content = (TextView) findViewById(R.id.home_wealthvalue_content);
		home_settlementpayment_content = (TextView) findViewById(R.id.home_settlementpayment_content);
		home_paymentextracted_content = (TextView) findViewById(R.id.home_paymentextracted_content);
		home_wealthvalue_re = (RelativeLayout) findViewById(R.id.home_wealthvalue_re);
		home_settlementpayment_re = (RelativeLayout) findViewById(R.id.home_settlementpayment_re);
		home_paymentextracted_re = (RelativeLayout) findViewById(R.id.home_paymentextracted_re);
		// Unlike the pager buttons, extraction_single_imgbtn belongs to the activity layout.
		extraction_single_imgbtn=(ImageButton)findViewById(R.id.extraction_single_imgbtn);
		
		look_free = (Button) findViewById(R.id.look_free);
		look_refresh = (Button) findViewById(R.id.look_refresh);
		
		// Together with home_paymentextracted_re further down, every listener here points at
		// onClick. A view added here also needs a case there, or its clicks do nothing.
		home_wealthvalue_re.setOnClickListener(this);
		tocash_account_imgbtn.setOnClickListener(this);
		pos_manage_imgbtn.setOnClickListener(this);
		task_center_imgbtn.setOnClickListener(this);
		extraction_payment_imgbtn.setOnClickListener(this);
		account_details_imgbtn.setOnClickListener(this);
		sold_note_imgbtn.setOnClickListener(this);
		sales_query_imgbtn.setOnClickListener(this);
		change_ticket_imgbtn.setOnClickListener(this);
		management_cash_account_imgbtn.setOnClickListener(this);
		home_more_imgbtn.setOnClickListener(this);
		look_free.setOnClickListener(this);
		look_refresh.setOnClickListener(this);
		home_settlementpayment_re.setOnClickListener(this);
		extraction_single_imgbtn.setOnClickListener(this);

		message_new = (ImageView) findViewById(R.id.message_new0);
		// The unfinished-task badge sits on the first function page, so it is found through
		// layout_function1.
		unfinished_task_bg=(ImageView)layout_function1.findViewById(R.id.unfinished_task_bg);
		unfinished_task_num=(TextView)layout_function1.findViewById(R.id.unfinished_task_num);
		// Checked once per creation, not on each refresh. When get需要提额标识() is "1" and get绑定个数() is
		// not "0", Dialog shows the prompt whose confirm button opens SalesQueryActivity. Both
		// getters must return non-null strings, because equals is called on them.
		if(Property.userInfoBean.get需要提额标识().equals("1")&&!Property.userInfoBean.get绑定个数().equals("0")){
			Dialog("        您本月收款额已接近月收款额度上限，是否申请提额？");
		}
		home_paymentextracted_re.setOnClickListener(this);
	}

	/**
	 * Copies the refreshed values from Property.userInfo and Property.userInfoBean into the views.
	 * Only the successful refresh path calls it, and it relies on setButton having bound every
	 * field.
	 */
	public void init() {
		// The new-message dot is shown only when the flag is exactly "1".
		if (Property.userInfoBean.getNew_messge().equals("1")) {
			message_new.setVisibility(View.VISIBLE);
		} else {
			message_new.setVisibility(View.GONE);
		}
		// The badge is hidden when the count is "0"; otherwise it is shown with the count.
		if(Property.userInfoBean.getUnfinishedTaskNum().equals("0")){
			unfinished_task_num.setVisibility(View.GONE);
			unfinished_task_bg.setVisibility(View.GONE);
		}else{
			unfinished_task_num.setText(Property.userInfoBean.getUnfinishedTaskNum());
			unfinished_task_num.setVisibility(View.VISIBLE);
			unfinished_task_bg.setVisibility(View.VISIBLE);
		}
		SharedPreferences sharedatas = getSharedPreferences("datas", MODE_PRIVATE);
		String fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");
		String yonghubianhao = sharedatas.getString("yonghubianhao", "");
		Log.d("yonghubianhao", yonghubianhao);
		// Caches the device id in Property.IMEI, reading it through the static mainActivity that
		// onCreate set to this instance.
		Property.IMEI = Util.getIMEI(mainActivity);
		try {
			home_username_text.setText(Property.userInfo.getUserName());
			// Masks the phone number to its first three and last four characters: 13812345678
			// becomes 138****5678. A null number or one shorter than four characters throws, as
			// does any other failure in this block. The catch then opens LoginActivity without
			// finishing this screen.
			home_username_content.setText(Property.userInfo.getPhoneNumber().substring(0, 3) + "****"
					+ Property.userInfo.getPhoneNumber().substring(Property.userInfo.getPhoneNumber().length() - 4, Property.userInfo.getPhoneNumber().length()));
			home_merchartid_content.setText(yonghubianhao);

			// The three amounts are shown as received, with only the unit appended.
			home_wealthvalue_content.setText(Property.userInfoBean.getKeyongwealthValue() + "点");
			home_settlementpayment_content.setText(Property.userInfoBean.getSettlementPayment() + "元");
			home_paymentextracted_content.setText(Property.userInfoBean.getPaymentExtracted() + "元");
		} catch (Exception e) {
			intent = new Intent(MainActivity.this, LoginActivity.class);
			startActivity(intent);
			e.printStackTrace();
		}
		// The label text itself records the settlement mode. onClick compares it with these two
		// exact strings to choose between AccountOverviewDetailActivity and SoldNoteActivity, so
		// the texts here and there must stay identical.
		if(Property.userInfoBean.getImmediatelyMark().equals("1")){
			home_settlementpayment_text.setText("去加急结算");
			home_settlementpayment_text.setTextColor(getResources().getColor(R.color.orange));
		}else{
			home_settlementpayment_text.setText("待结算货款");
			home_settlementpayment_text.setTextColor(getResources().getColor(R.color.white));
		}
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Builds the same request as refresh(), inline.
		case R.id.look_refresh:
			if (Property.userInfo.getUserForId() != null && !Property.userInfo.getUserForId().equals("")) {
				SharedPreferences sharedatas = getSharedPreferences("datas", MODE_PRIVATE);
				String fangwenpingzheng = sharedatas.getString("fangwenpingzheng", "");
				String yonghubianhao = sharedatas.getString("yonghubianhao", "");
				String[] group={yonghubianhao, fangwenpingzheng, "", "", "", "", null, null};
				taskRefreshHomePage=new TaskRefreshHomePage();
				taskRefreshHomePage.execute(group);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.look_free:
			if (Property.userInfo.getUserForId() != null && !Property.userInfo.getUserForId().equals("")) {
				intent = new Intent(this, SystemMessageActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.extraction_single_imgbtn:
			if (Property.userInfo.getUserForId() != null && !Property.userInfo.getUserForId().equals("")) {
				intent=new Intent(this,SingleMainActivity.class);
				startActivity(intent);
			}else{
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.home_wealthvalue_re:
			// 财富值明细页面
			if (Property.userInfo.getUserForId() != null && !Property.userInfo.getUserForId().equals("")) {
				intent = new Intent(this, WealthValueActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.home_settlementpayment_re:
			// 待结算页面
			if (Property.userInfo.getUserForId() != null && !Property.userInfo.getUserForId().equals("")) {
				// Both branches compare against the texts that init writes. The SoldNoteActivity
				// branch passes immediatelyMark "1", while sold_note_imgbtn passes "0" to the same
				// activity.
				if(home_settlementpayment_text.getText().toString().equals("待结算货款")){
					intent=new Intent(this,AccountOverviewDetailActivity.class);
				}else if(home_settlementpayment_text.getText().toString().equals("去加急结算")){
					intent=new Intent(this,SoldNoteActivity.class);
					intent.putExtra("immediatelyMark", "1");
				}	
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		// Uses the same logic as extraction_payment_imgbtn below, so keep both cases in step.
		// Pending tasks are checked before the card. With UnfinishedTaskNum "2", the task dialog
		// appears whatever the card count. With "0" tasks and BankCarNum "0", the add-card dialog
		// appears. Otherwise ExtractionPaymentActivity opens with type "0".
		case R.id.home_paymentextracted_re:
			// 提现
			if (Property.userInfo.getUserForId() != null && !Property.userInfo.getUserForId().equals("")) {
				//判断有无未完成的任务
				if(!Property.userInfoBean.getUnfinishedTaskNum().equals("0")){
					// Dialog1's confirm button maps this exact text to TaskCenterActivity.
					Dialog1("        您还有未完成的任务，请先完成任务再提现!");	
				}else{
				if(Property.userInfoBean.getBankCarNum().equals("0")){//判断有无提现卡
					// Dialog1 maps this exact text to AddCardNumberActivity; Dialog has no branch
					// for it.
					Dialog1("        您尚未添加提现卡,是否立即添加？");
				}else{
					intent = new Intent(this, ExtractionPaymentActivity.class);
					intent.putExtra("type", "0");
					startActivity(intent);
				}
				}
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.extraction_payment_imgbtn:
			// 提现
			if (Property.userInfo.getUserForId() != null && !Property.userInfo.getUserForId().equals("")) {
				//判断有无未完成的任务
				if(!Property.userInfoBean.getUnfinishedTaskNum().equals("0")){
					Dialog1("        您还有未完成的任务，请先完成任务再提现!");	
				}else{
					if(Property.userInfoBean.getBankCarNum().equals("0")){//判断有无提现卡
				     	Dialog1("        您尚未添加提现卡,是否立即添加？");
					}else{
					intent = new Intent(this, ExtractionPaymentActivity.class);
					intent.putExtra("type", "0");
					startActivity(intent);
					}
				}

			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.account_details_imgbtn:
			// 账户明细
			if (Property.userInfo.getUserForId() != null && !Property.userInfo.getUserForId().equals("")) {
				intent = new Intent(this, AccountDetailsActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.sold_note_imgbtn:// 已售笔记
			if (Property.userInfo.getUserForId() != null && !Property.userInfo.getUserForId().equals("")) {
				intent = new Intent(this, SoldNoteActivity.class);
				intent.putExtra("immediatelyMark", "0");
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.sales_query_imgbtn:
			// 销售查询
			if (Property.userInfo.getUserForId() != null && !Property.userInfo.getUserForId().equals("")) {
				intent = new Intent(this, SalesQueryActivity.class);
				boolean examineState=false;
				// examineState is true when the enhance-amount flag is "-1", or the audit flag is
				// "-1" or "10". For example, audit "10" gives true whatever the enhance value,
				// while audit "0" with enhance "1" gives false.
				if(Property.userInfoBean.getEnhance_amount_signature_identification().equals("-1") || Property.userInfoBean.getAudit_identified().equals("-1") || Property.userInfoBean.getAudit_identified().equals("10") ){
					examineState=true;
				}
				intent.putExtra("examineState", examineState);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.management_cash_account_imgbtn:
			// 便民生活
			if (Property.userInfo.getUserForId() != null && !Property.userInfo.getUserForId().equals("")) {
				intent = new Intent(this, ServiceConvenienceActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.tocash_account_imgbtn:
			// 去提现
			if (Property.userInfo.getUserForId() != null && !Property.userInfo.getUserForId().equals("")) {
				intent = new Intent(this, CashAccountActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.task_center_imgbtn:
			// 任务中心
			if (Property.userInfo.getUserForId() != null && !Property.userInfo.getUserForId().equals("")) {
				intent = new Intent(this, TaskCenterActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.change_ticket_imgbtn:
			// 换小票称
			if (Property.userInfo.getUserForId() != null && !Property.userInfo.getUserForId().equals("")) {
				ModifyTickeNameResult modifyTickeNameResult = new ModifyTickeNameResult(this);
				modifyTickeNameResult.next();
				modifyTickeNameResult.setBackInModifyTickeNameResult(new ModifyTickeNameResult.InModifyTickeNameResult() {

					@Override
					public void onComplete(String[] values) {
						// The result comes back as a string array. A non-empty values[6] opens
						// ModifyTickeNameResultActivity. An empty one opens
						// ModifyTickeNameActivity and hands it values[10]. So the array needs at
						// least eleven entries, with values[6] non-null.
						if (!values[6].equals("")) {
							intent = new Intent(MainActivity.this, ModifyTickeNameResultActivity.class);
							startActivity(intent);
						} else {
							intent = new Intent(MainActivity.this, ModifyTickeNameActivity.class);
							intent.putExtra("新小票名称", values[10]);
							startActivity(intent);
						}
					}
				});
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.pos_manage_imgbtn:
			// POS机管理
			if (Property.userInfo.getUserForId() != null && !Property.userInfo.getUserForId().equals("")) {
				intent = new Intent(this, DeviceManageActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.home_more_imgbtn:
			// 更多
			if (Property.userInfo.getUserForId() != null && !Property.userInfo.getUserForId().equals("")) {
				intent = new Intent(this, MoreActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the system does not close the activity; it stays
		// open unless the logout prompt is confirmed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Dialog("是否退出登录");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows a modal two-button dialog. button1's action is chosen by comparing message with fixed
	 * strings, so callers must pass those strings exactly. Any message without a branch makes
	 * button1 dial the number from Property.userInfoBean.get客服电话().
	 */
	public void Dialog(final String message) {
		View dialogview = getLayoutInflater().inflate(R.layout.alert_dialog,
				null);
		dialog = new Dialog(MainActivity.this, R.style.dialog);
		dialog.setContentView(dialogview);
		dialog.show();
		// Back presses and outside touches do not cancel it, so its buttons are the way to close
		// it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		TextView textView2 = (TextView) dialogview.findViewById(R.id.textView2);
		Button button1 = (Button) dialogview.findViewById(R.id.button1);
		Button button2 = (Button) dialogview.findViewById(R.id.button2);
		// For this message the second button is hidden, leaving one button that only dismisses.
		if(message.equals("        您尚未添加提现卡，请先在'管理提现账户'功能中添加。")){
			button2.setVisibility(View.GONE);
		}
		textView2.setText(message);
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logout opens LoginActivity with int extra type 1 and clears the user id, so the
				// onClick guards and onStart treat the user as logged out. It then drops the
				// static handle and finishes.
				if(message.equals("是否退出登录")){
					intent = new Intent(MainActivity.this, LoginActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
					dialog.dismiss();
					Property.userInfo.setUserForId("");
					mainActivity = null;
					MainActivity.this.finish();
				}else if(message.equals("        您本月收款额已接近月收款额度上限，是否申请提额？")){
					intent=new Intent(MainActivity.this,SalesQueryActivity.class);
					startActivity(intent);
					dialog.dismiss();
				}else if(message.equals("        您尚未添加提现卡，请先在'管理提现账户'功能中添加。")){
					dialog.dismiss();	
				}else if (message.equals("您尚未绑定POS，是否现在绑定？")) {
					intent = new Intent(MainActivity.this, DeviceManageActivity.class);
					startActivity(intent);
				}else {
					Uri uri = Uri.parse("tel:"+Property.userInfoBean.get客服电话());
					Intent it = new Intent(Intent.ACTION_DIAL, uri);
					MainActivity.this.startActivity(it);
					dialog.dismiss();
				}
			}
		});
		button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Works like Dialog, but uses a local final dialog and leaves the shared field alone. It has
	 * its own message-to-action table: the limit prompt opens SalesQueryActivity; the add-card
	 * text opens AddCardNumberActivity with int type 2 and the user name as tixianName; the
	 * pending-task text opens TaskCenterActivity; anything else dials the service number.
	 */
	public void Dialog1(final String message) {
		View dialogview = getLayoutInflater().inflate(R.layout.alert_dialog,
				null);
		final Dialog dialog1 = new Dialog(MainActivity.this, R.style.dialog);
		dialog1.setContentView(dialogview);
		dialog1.show();
		dialog1.setCancelable(false);
		dialog1.setCanceledOnTouchOutside(false);

		TextView textView2 = (TextView) dialogview.findViewById(R.id.textView2);
		Button button1 = (Button) dialogview.findViewById(R.id.button1);
		Button button2 = (Button) dialogview.findViewById(R.id.button2);
		textView2.setText(message);
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
		if(message.equals("        您本月收款额已接近月收款额度上限，是否申请提额？")){
				intent=new Intent(MainActivity.this,SalesQueryActivity.class);
				startActivity(intent);
				dialog1.dismiss();	
		}else if(message.equals("        您尚未添加提现卡,是否立即添加？")){
			String name=Property.userInfo.getUserName();
			Intent intent2 = new Intent(MainActivity.this, AddCardNumberActivity.class);
			intent2.putExtra("type", 2);
			intent2.putExtra("tixianName", name);
			startActivity(intent2);
			dialog1.dismiss();
		}else if(message.equals("        您还有未完成的任务，请先完成任务再提现!")){
			Intent intent1 =new Intent(MainActivity.this, TaskCenterActivity.class);
			startActivity(intent1);
			dialog1.dismiss();
		}else{
					Uri uri = Uri.parse("tel:" + Property.userInfoBean.get客服电话());
					Intent it = new Intent(Intent.ACTION_DIAL, uri);
					MainActivity.this.startActivity(it);
					dialog1.dismiss();
					}
			}
		});
		button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
	}
	
	/**
	 * Three-button variant that uses a different layout and takes no message. button1 opens
	 * BindingPosActivity with bangdingpos 0, button2 closes the dialog, and button3 opens
	 * BuyPOSActivity. It stores its dialog in the shared field.
	 */
	public void Dialog1() {
		View dialogview = getLayoutInflater().inflate(R.layout.alert_dialog_threebtn, null);
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(dialogview);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		Button button1 = (Button) dialogview.findViewById(R.id.button1);
		Button button2 = (Button) dialogview.findViewById(R.id.button2);
		Button button3 = (Button) dialogview.findViewById(R.id.button3);

		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, BindingPosActivity.class);
				intent.putExtra("bangdingpos", 0);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		button3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MainActivity.this, BuyPOSActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});

	}

	/**
	 * Handles only positions 0 and 1, matching the two pages in functionViews. A third page would
	 * need its own dot and case.
	 */
	class ViewPagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				page0.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
				page1.setImageDrawable(getResources().getDrawable(R.drawable.page));
				break;
			case 1:
				page1.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
				page0.setImageDrawable(getResources().getDrawable(R.drawable.page));
				break;
			}
		}
	}
	
	/**
	 * Runs the home-page request off the UI thread. The response reaches onPostExecute through the
	 * initResult field, not through the returned string, which is always "1".
	 */
	class TaskRefreshHomePage extends AsyncTask<String, Integer, String>{
		String[] initResult;
			protected void onPreExecute() {
				// Paired with the Property.dialog.dismiss() calls in onPostExecute and
				// onCancelled.
				Property.Dialog(MainActivity.this);
			}
			
			protected String doInBackground(String... params) {
				initResult=CustomerHttpClient.getResObject(30, Property.URLSTRING, 
						RefreshHomePageRequest.refreshHomePageRequest(params), MainActivity.this, "便捷POS商户_刷新首页");
				return "1";
			}
			protected void onProgressUpdate(Integer... progresses) {}

			protected void onPostExecute(String result) {
				Property.dialog.dismiss();
				// A null result only closes the progress dialog. Otherwise initResult[0] is read
				// as the status code and initResult[1] as the message text.
				if (initResult != null) {
					// "0000" means success: the photo URL from Property.userInfoBean goes to
					// setZhaoPianZhongJianURL, then init redraws the screen from the shared beans.
					if (initResult[0].equals("0000")) {
						setZhaoPianZhongJianURL(Property.userInfoBean.getZhaoPianZhongJianURL());
						init();
					}else if (initResult[0].equals("0019")) {
						Property.printToast(MainActivity.this, initResult[1], 5000);
						intent = new Intent(MainActivity.this, LoginActivity.class);
						startActivity(intent);
						if(mainActivity!=null){
							mainActivity.finish();
						}
						MainActivity.this.finish();
					}else {
						Property.Dialogs(MainActivity.this, initResult[1]);
					}
				}
			}
			/**
			 * A cancelled task still closes the progress dialog.
			 */
			protected void onCancelled() {
				Property.dialog.dismiss();
			}
	}

}
