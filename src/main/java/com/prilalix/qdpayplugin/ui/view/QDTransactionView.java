/*
 * Shows the outcome screen for a card payment, a balance query or a card check, and turns the
 * user's button press into a result call on the host activity. Each callback of the listener built
 * in the constructor fills a fresh QDTransactionTextView with detail rows and a button panel. It
 * then calls setPayStyle, setBalanceStyle or setSkydownloadStyle to wire the panel's buttons to
 * sendPayResult, sendQueryResult or sendSkydownloadResult. For a pay result that is still pending
 * or unknown, the refresh button sends an asynchronous order-state request; its reply is mapped to
 * a message code and posted to handler, which builds a new instance of this view and routes the
 * reply to that instance's listener. The callbacks, the style methods and the click listeners
 * share fields such as cardNum, payeeno and qdConsumeBean, and the listeners read them when a
 * button is clicked, not when it is wired.
 */
package com.prilalix.qdpayplugin.ui.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.beans.QDBean;
import com.prilalix.net.QDNet;
import com.prilalix.net.QDNetRequest;
import com.prilalix.net.QDNetRequestListener;
import com.prilalix.net.QDNetResponse;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.api.ClientConsumeBean;
import com.prilalix.qdpayplugin.net.checkorderstate.QDCheckOrderStateBean;
import com.prilalix.qdpayplugin.net.checkorderstate.QDCheckOrderStateRequest;
import com.prilalix.qdpayplugin.net.checkorderstate.QDCheckOrderStateResponse;
import com.prilalix.qdpayplugin.net.consume.QDConsumeBean;
import com.prilalix.qdpayplugin.net.consume.QDConsumeJsonParser;
import com.prilalix.qdpayplugin.net.querybalance.QDQueryBalanceBean;
import com.prilalix.qdpayplugin.net.skydownload.QDSkydownloadBean;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.ls_shanghuban.tools.FormatMoney;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDAutoCompleteTextView;
import com.prilalix.qdpayplugin.ui.QDDisplayListView;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDTransactionTextView;
import com.prilalix.qdpayplugin.ui.QDView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QDTransactionView extends QDView {

	/**
	 * Handler message code that handleMessage matches but takes no action on.
	 */
	private static final int CONSUME_SUCCESS = 10000;
	private QDDisplayListView qdDisplayListView_;
	private QDAutoCompleteTextView qdautoCompleteTextView;
	/**
	 * Payee number sent with every order-state request; it stays empty unless the client consume
	 * bean supplies one.
	 */
	private String payeeno = "";
	/**
	 * Card number used by the card-check screens and sent in order-state requests;
	 * setSkydownloadSuccess fills it from the bean, and handleMessage copies it into the new view
	 * for the unknown-result case.
	 */
	private String cardNum =""; 
	private String moneyNum ="";
	/**
	 * Consume bean last handled; setPayFail and setPaySuccess set it, and the pay button listeners
	 * read its order id from it.
	 */
	QDConsumeBean qdConsumeBean = null;
	QDSkydownloadBean qdSkeyDownLoadBean = null;
	QDQueryBalanceBean qdQueryBalanceBean = null;
	private QDTransactionTextView transactionDetailTextView;
	private QDTransactionViewStyleListener transactionViewStylelistener; //状态监听
	private ClientConsumeBean consumeBean;
	private String guid;
	//query status  -1 fail,1 success , -2 未知,-3取消、完成，-4处理中
	QDCheckOrderStateBean qdCheckOrderStateBean = null;
	/**
	 * Read by the reply handler of the result-unknown refresh: when the server returns a code
	 * other than 1 or 0, true maps to sucflag 3 and false to -1, and both then take the default
	 * branch of the switch that follows.
	 */
	public boolean isEffectiveOrder = true;
	/**
	 * Takes the client consume bean from the app once, so its app sign and order id are available
	 * to later order-state requests; payeeno keeps its empty default when the bean or its payee
	 * number is null.
	 */
	public QDTransactionView(QDPayPluginActivity mainActivity,
			QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		this.mainActivity = mainActivity;
		consumeBean = qdApp().getClientConsumeBean();
		if( consumeBean != null && consumeBean.getPayeeNo()!= null )
		{
			payeeno = consumeBean.getPayeeNo();
		}
		
		// Each callback replaces transactionDetailTextView and qdautoCompleteTextView with new
		// widgets. The style method it calls reads qdautoCompleteTextView, so it must run after
		// that field is assigned, and setView comes last to show the finished screen.
		transactionViewStylelistener = new QDTransactionViewStyleListener() {
			
			// Card check succeeded: stores the bean's card number in cardNum, lists it masked by
			// deal along with any non-empty remark, and wires style 1, which shows the bean's
			// description and reports the card number.
			@Override
			public void setSkydownloadSuccess(QDBean bean) {
				transactionDetailTextView = new QDTransactionTextView(
						mainActivity);
				transactionDetailTextView.getImageview1().setBackgroundResource(
						QDPAYR.drawable.getId(packageName, "transaction_1"));
				transactionDetailTextView.getTextview1().setTextColor(Color.RED);
				ArrayList<NameValuePair> valueList = new ArrayList<NameValuePair>();
				cardNum = ((QDSkydownloadBean)bean).getCardno();
				valueList.add(new BasicNameValuePair("银行卡号："+deal(cardNum), ""));
				String remark = ((QDSkydownloadBean)bean).getRemark();
				if(remark!=null&&!"".equals(remark))
				{
					valueList.add(new BasicNameValuePair("备注：", remark));
				}
				qdDisplayListView_ = new QDDisplayListView(mainActivity,
						valueList, mainActivity.getResources().getColor(
								QDPAYR.color
										.getId(packageName, "qdlistwhilte")));
				qdautoCompleteTextView = new QDAutoCompleteTextView(mainActivity);
				setSkydownloadStyle(cardNum,bean.getDesc(),1);
				transactionDetailTextView.getTextview1().setText("银行卡校验成功");
				int backgroundstatus = mainActivity.getResources().getColor(
						QDPAYR.color.getId(packageName, "sucees_green"));
				transactionDetailTextView.getTextview1().setTextColor(
						backgroundstatus);
				transactionDetailTextView.getTextview2().setText("");
				transactionDetailTextView.getLinearLayout2().addView(
						qdDisplayListView_);
				transactionDetailTextView.getLinearLayout3().addView(
						qdautoCompleteTextView);
				setView(transactionDetailTextView);
				
			}
			
			// Card check failed: the reason row shows an empty text when the return code is "0"
			// and the bean's description otherwise; the numeric return code picks the button
			// style.
			@Override
			public void setSkydownloadFail(QDBean bean) {
				// 银行卡校验失败
				transactionDetailTextView = new QDTransactionTextView(
						mainActivity);
				transactionDetailTextView.getImageview1().setBackgroundResource(
						QDPAYR.drawable.getId(packageName, "transaction_3"));
				transactionDetailTextView.getTextview1().setTextColor(Color.RED);
				ArrayList<NameValuePair> valueList = new ArrayList<NameValuePair>();
				
				qdSkeyDownLoadBean =  (QDSkydownloadBean)(bean);
				String msg = "银行卡校验失败";
				if( qdSkeyDownLoadBean.getReturnCode().equals("0") )
				{
					msg = "";
				}
				else
				{
					try{
						msg = qdSkeyDownLoadBean.getDesc();
					}catch(Exception e){	}
				}
				// Stays -1 when the return code is not a number. A code of -6 later becomes style
				// -3 and every other code becomes -1, so "-6" gives -3 while "5" gives -1.
				int code = -1;
				try{
					code =  Integer.parseInt(qdSkeyDownLoadBean.getReturnCode());
				}catch(Exception e){	}
				
				valueList.add(new BasicNameValuePair("失败原因："+msg, ""));
				String remark = ((QDSkydownloadBean)bean).getRemark();
				if(remark!=null&&!"".equals(remark))
				{
					valueList.add(new BasicNameValuePair("备注：", remark));
				}
				qdDisplayListView_ = new QDDisplayListView(mainActivity,
						valueList, mainActivity.getResources().getColor(
								QDPAYR.color
										.getId(packageName, "qdlistwhilte")));
				qdautoCompleteTextView = new QDAutoCompleteTextView(mainActivity);
				transactionDetailTextView.getLinearLayout2().addView(
						qdDisplayListView_);
				transactionDetailTextView.getLinearLayout3().addView(
						qdautoCompleteTextView);
				transactionDetailTextView.getTextview1().setText("银行卡校验失败");
				transactionDetailTextView.getTextview1().setTextColor(Color.RED);
				transactionDetailTextView.getTextview2().setText("");
				if(code==-6)   {
					code =-3; // 流水不存在
				}else code = -1;
				// Passes cardNum as this instance holds it, plus an empty message, so the done
				// button of style -1 reports an empty text.
				setSkydownloadStyle(cardNum,"",code);
				
				setView(transactionDetailTextView);
			}
			
			// Unknown pay result: there is no detail list, only an inflated title layout, and
			// style -2 wires a refresh button that polls the order state.
			@Override
			public void setPayUnKnow(QDBean bean) {
				// 结果未知
				transactionDetailTextView = new QDTransactionTextView(
						mainActivity);
				transactionDetailTextView.getImageview1().setBackgroundResource(
						QDPAYR.drawable.getId(packageName, "transaction_4"));
				transactionDetailTextView.getTextview1().setTextColor(Color.GREEN);

				qdautoCompleteTextView = new QDAutoCompleteTextView(mainActivity);
				transactionDetailTextView.getLinearLayout3().addView(
						qdautoCompleteTextView);
				transactionDetailTextView.getTextview1().setText("交易结果未知");
				transactionDetailTextView.getTextview1().setTextColor(Color.RED);
				transactionDetailTextView.getTextview2().setText("");
				LayoutInflater layoutInflater = LayoutInflater
						.from(mainActivity);
				View v = layoutInflater.inflate(QDPAYR.layout.getId(packageName,
						"payplugin_title_textview_layout_transaction"), null);
				transactionDetailTextView.getLinearLayout2().addView(v);
				// In style -2 the done button is configured but left hidden; only the refresh
				// button shows.
				setPayStyle(-2, "结果未知","100.0f");

				setView(transactionDetailTextView);
			}

			// Successful payment: copies the bean's fields into an eight-slot array and pushes a
			// QDTransactionSuccessView built from it, so unlike the other callbacks it never calls
			// setView on this view.
			@Override
			public void setPaySuccess(QDBean bean) {
				// 交易成功，跳转至成功页
				String[] strValue = new String[8];
				qdConsumeBean = (QDConsumeBean) bean;
				// Stores the bean in a static field of QDConsumeJsonParser, where any other code
				// reading that field still sees it after this screen.
				QDConsumeJsonParser.bean = qdConsumeBean;
				transactionDetailTextView = new QDTransactionTextView(
						mainActivity);
				transactionDetailTextView.getImageview1().setBackgroundResource(
						QDPAYR.drawable.getId(packageName, "transaction_1"));
				transactionDetailTextView.getTextview1().setTextColor(Color.RED);

				List<NameValuePair> valueList = new ArrayList<NameValuePair>();
				// The bean passed in (consume reply or polled state) becomes the parser's bean.
				strValue[0] = QDConsumeJsonParser.bean.getApporderid();
				if (QDConsumeJsonParser.bean.getPayeeNo() != null) {
					valueList.add(new BasicNameValuePair("用户编号："
							+ QDConsumeJsonParser.bean.getPayeeNo(), ""));
				}
				strValue[1] = QDConsumeJsonParser.bean.getModifytime();
				String cardType = "";
				// Card type "1" is labelled debit and "2" credit; any other value leaves the label
				// empty.
				if (QDConsumeJsonParser.bean.getCardtype().equalsIgnoreCase("1")) {
					cardType = "借记卡";
				} else if (QDConsumeJsonParser.bean.getCardtype()
						.equalsIgnoreCase("2")) {
					cardType = "贷记卡";
				} 
				valueList.add(new BasicNameValuePair("订单编号："
							+ QDConsumeJsonParser.bean.getApporderid(), ""));
				if(QDConsumeJsonParser.bean.getModifytime()!=null){
					valueList.add(new BasicNameValuePair("交易时间："
							+ QDConsumeJsonParser.bean.getModifytime(), ""));
				}
				valueList.add(new BasicNameValuePair("消费卡号："+ deal(QDConsumeJsonParser.bean
						.getCardno()), ""));
				valueList.add(new BasicNameValuePair("消费卡别："
						+ QDConsumeJsonParser.bean.getBankcardname() + "  "
						+ cardType, ""));
				valueList.add(new BasicNameValuePair("交易金额："
						+ QDConsumeJsonParser.bean.getPaymoney() + " 元", ""));
				// strValue layout: 0 order id, 1 modify time, 2 bank name and card type, 3 masked
				// card number, 4 amount, 5 modify time, 6 amount with unit, 7 remark.
				strValue[2]= QDConsumeJsonParser.bean.getBankcardname()+"  "
				+ cardType;
				strValue[3]=deal(QDConsumeJsonParser.bean.getCardno());
				strValue[4]=QDConsumeJsonParser.bean.getPaymoney();
				// Publishes the order id through the shared app object, where it outlives this
				// view.
				qdApp().appOrderid = QDConsumeJsonParser.bean.getApporderid();
				if(QDConsumeJsonParser.bean.getModifytime()!=null)
				{
					strValue[5]= QDConsumeJsonParser.bean.getModifytime();
				}else{
					// "-99" is stored when the time is missing, and likewise below when the remark
					// is empty, so slots 5 and 7 of the array are never null.
					strValue[5]= "-99";
				}
				strValue[6]= QDConsumeJsonParser.bean.getPaymoney() + " 元";
				if(QDConsumeJsonParser.bean.getRemark()!=null&&!"".equals(QDConsumeJsonParser.bean.getRemark()))
				{
					strValue[7]= qdConsumeBean.getRemark();
				}else{
					strValue[7]= "-99";
				}
				
				QDTransactionSuccessView qdTranViewText = new QDTransactionSuccessView(
						mainActivity, narViewController, strValue);
				narViewController.pushViewController(qdTranViewText);
			}

			// 查询余额成功
			@Override
			public void setBalanceSuccess(String cardNum, String monay,String remark,String cardType,String searchDate,String bankName) {
				// Balance query succeeded: the caller passes every field as a string, and the
				// screen lists bank and card type, the masked card number, the amount, the query
				// time and any remark before wiring style 1.
				transactionDetailTextView = new QDTransactionTextView(
						mainActivity);
				transactionDetailTextView.getImageview1().setBackgroundResource(
						QDPAYR.drawable.getId(packageName, "transaction_1"));
				transactionDetailTextView.getTextview1().setTextColor(Color.RED);

				ArrayList<NameValuePair> valueList = new ArrayList<NameValuePair>();
				// Only "1" counts as a debit card; any other value is labelled as a credit card.
				String s = cardType.equals("1")?"借记卡":"信用卡";
				valueList.add(new BasicNameValuePair("银行卡类别："+bankName+"（"+s+"）", ""));
				valueList.add(new BasicNameValuePair("银行卡号："+deal(cardNum), ""));
				// The amount is formatted by FormatMoney.getChangeAmt and wrapped in a red font
				// tag inside the row text.
				String amountHtml = "<font color='#FF0000'>"
						+ FormatMoney.getChangeAmt(monay) + "</font>";
				valueList.add(new BasicNameValuePair("余额："+amountHtml+" 元", ""));
				valueList.add(new BasicNameValuePair("查询时间："+searchDate, ""));
				if(remark!=null&&!"".equals(remark))
				{
					valueList.add(new BasicNameValuePair("备注：", remark));
				}
				qdDisplayListView_ = new QDDisplayListView(mainActivity,
						valueList, mainActivity.getResources().getColor(
								QDPAYR.color
										.getId(packageName, "qdlistwhilte")));
				qdautoCompleteTextView = new QDAutoCompleteTextView(mainActivity);
				setBalanceStyle(1,cardNum,monay);
				transactionDetailTextView.getTextview1().setText("查询余额成功");
				int backgroundstatus = mainActivity.getResources().getColor(
						QDPAYR.color.getId(packageName, "sucees_green"));
				transactionDetailTextView.getTextview1().setTextColor(
						backgroundstatus);
				transactionDetailTextView.getTextview2().setText("");
				transactionDetailTextView.getLinearLayout2().addView(
						qdDisplayListView_);
				transactionDetailTextView.getLinearLayout3().addView(
						qdautoCompleteTextView);
				setView(transactionDetailTextView);

			}

			// 查询余额失败
			@Override
			public void setBalanceFail(QDBean bean) {
				// Balance query failed: the reason is the bean's description, and the fixed text
				// is kept only if getDesc throws. A return code of -6 selects style -3; any other
				// code, including one that cannot be parsed, selects -1.
				Constants.logwqs("setBalanceFail(String mseeage)");
				transactionDetailTextView = new QDTransactionTextView(
						mainActivity);
				transactionDetailTextView.getImageview1().setBackgroundResource(
						QDPAYR.drawable.getId(packageName, "transaction_3"));
				transactionDetailTextView.getTextview1().setTextColor(Color.RED);

				ArrayList<NameValuePair> valueList = new ArrayList<NameValuePair>();
				qdQueryBalanceBean = (QDQueryBalanceBean)bean;
				String msg = "查询余额失败";
				try{
					msg = qdQueryBalanceBean.getDesc();
				}catch(Exception e){	}
				int code = -1;
				try{
					code =  Integer.parseInt(qdQueryBalanceBean.getReturnCode());
				}catch(Exception e){	}
				valueList.add(new BasicNameValuePair("失败原因："+msg, ""));
				String remark = ((QDQueryBalanceBean) bean).getRemark();
				if(remark!=null&&!"".equals(remark))
				{
					valueList.add(new BasicNameValuePair("备注：", remark));
				}
				qdDisplayListView_ = new QDDisplayListView(mainActivity,
						valueList, mainActivity.getResources().getColor(
								QDPAYR.color
										.getId(packageName, "qdlistwhilte")));
				qdautoCompleteTextView = new QDAutoCompleteTextView(mainActivity);
				transactionDetailTextView.getLinearLayout2().addView(
						qdDisplayListView_);
				transactionDetailTextView.getLinearLayout3().addView(
						qdautoCompleteTextView);
				transactionDetailTextView.getTextview1().setText("查询余额失败");
				transactionDetailTextView.getTextview1().setTextColor(Color.RED);
				transactionDetailTextView.getTextview2().setText("");
				if(code==-6)   { 
					code =-3; // 流水不存在
				}else code = -1;
				
				setBalanceStyle(code,"","");
				setView(transactionDetailTextView);
			}

			// 支付处理中
			@Override
			public void setPayLoading(QDBean bean) {
				// Payment still processing: same layout as the unknown case but with style -4,
				// whose refresh reply is mapped differently from style -2.
				transactionDetailTextView = new QDTransactionTextView(
						mainActivity);
				transactionDetailTextView.getImageview1().setBackgroundResource(
						QDPAYR.drawable.getId(packageName, "transaction_4"));
				transactionDetailTextView.getTextview2().setText("");
				transactionDetailTextView.getTextview1().setTextColor(Color.GREEN);

				qdautoCompleteTextView = new QDAutoCompleteTextView(mainActivity);
				transactionDetailTextView.getLinearLayout3().addView(
						qdautoCompleteTextView);
				transactionDetailTextView.getTextview1().setText("交易结果未知");
				transactionDetailTextView.getTextview1().setTextColor(Color.RED);
				transactionDetailTextView.getTextview2().setText("");
				LayoutInflater layoutInflater = LayoutInflater
						.from(mainActivity);
				View v = layoutInflater.inflate(QDPAYR.layout.getId(packageName,
						"payplugin_title_textview_layout_transaction"), null);
				transactionDetailTextView.getLinearLayout2().addView(v);
				setPayStyle(-4, "处理中","100.0f");

				setView(transactionDetailTextView);
			
				
			}

			// 支付失败
			@Override
			public void setPayFail(QDBean bean) {
				// Payment failed: keeps the bean as qdConsumeBean so the button listeners can read
				// its order id, adds only the failure-reason row, and maps the return code to a
				// button style.
				Constants.logwqs("setPayFail(QDBean bean)");
				qdConsumeBean = (QDConsumeBean) bean;
				transactionDetailTextView = new QDTransactionTextView(
						mainActivity);
				transactionDetailTextView.getImageview1().setBackgroundResource(
						QDPAYR.drawable.getId(packageName, "transaction_3"));
				transactionDetailTextView.getTextview1().setTextColor(Color.RED);
				ArrayList<NameValuePair> valueList = new ArrayList<NameValuePair>();
				String msg = "交易失败";
				try{
					msg = bean.getDesc();
				}catch(Exception e){	}
				valueList.add(new BasicNameValuePair("失败原因："+msg, ""));
				String remark = qdConsumeBean.getRemark();
				if(remark!=null&&!"".equals(remark))
				{
				}
				qdDisplayListView_ = new QDDisplayListView(mainActivity,
						valueList, mainActivity.getResources().getColor(
								QDPAYR.color
										.getId(packageName, "qdlistwhilte")));
				qdautoCompleteTextView = new QDAutoCompleteTextView(mainActivity);
				transactionDetailTextView.getLinearLayout2().addView(
						qdDisplayListView_);
				transactionDetailTextView.getLinearLayout3().addView(
						qdautoCompleteTextView);
				transactionDetailTextView.getTextview1().setText("交易失败");
				transactionDetailTextView.getTextview1().setTextColor(Color.RED);
				transactionDetailTextView.getTextview2().setText("");
				
				// For example, a return code of "0" gives -4, so this failure screen gets the
				// refresh button of the processing case, while "-3" passes through unchanged and
				// "abc" stays -1.
				int code = -1;
				try{
					code = Integer.parseInt(qdConsumeBean.getReturnCode());
				}catch(Exception e){	}
				
				// -6 becomes -3 (no record) and 0 becomes -4 (processing); every other code is a
				// failure (-1).
				if(code==-6)  {
					code =-3; // 流水不存在
				}else if( code==0 )
				{
					code =-4; // 处理中
				}else if( code!=-3 ){
					code =-1;
				}
				String desc = "失败";
				try{
					desc = qdConsumeBean.getDesc();
				}catch(Exception e){	}
				// The amount passed on is the activity's current pay amount, which a successful
				// order-state poll overwrites.
				setPayStyle(code, desc,mainActivity.getThisPayAmount());

				setView(transactionDetailTextView);
			}
		};
	}

	
	/**
	 * Hides both navigation buttons and sets the title: a client request type of 602 gets the
	 * balance-query title, and any other type gets the transaction-result title.
	 */
	@Override
	public void onShow() {
		super.onShow();
		narViewController.getButtonL().setVisibility(View.INVISIBLE);
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		if(QDPayPluginApp.app.getClientReqType()==602)
		{
			narViewController.getNavView().setText("余额查询");
		}else
		narViewController.getNavView().setText("交易结果");
	}

	/**
	 * Left empty, so a back press on this screen does nothing here.
	 */
	@Override
	public void onBack() {
	}

	/**
	 * Masks a card number to its first six and last four characters, e.g. "1234567890123456"
	 * becomes "123456******3456". The input must be non-null and at least six characters long, or
	 * substring throws; with six to nine characters the prefix and suffix overlap in the output.
	 */
	protected String deal(String cardNo) {
		int len = cardNo.length();
		Constants.logdada("str::" + len);
		String prefix = cardNo.substring(0, 6);
		String suffix = cardNo.substring(len - 4, len);
		StringBuffer sb = new StringBuffer("******");

		return prefix + sb.toString() + suffix;
	}

	
	/**
	 * Bound to the main looper, so the network callbacks of the refresh buttons can post poll
	 * replies and have the result screens built on the UI thread.
	 */
	public Handler handler= new Handler(Looper.getMainLooper()){

		// Every message first closes the progress dialog that a refresh click opened, then builds
		// a fresh view; the message object must be a QDBean, which the refresh callbacks fill with
		// a consume bean converted from the poll reply.
		@Override
		public void handleMessage(Message msg) {

			closeProgressDialog();
			// The new view has its own listener and widgets; in every case except success it is
			// pushed onto the controller, so the result appears as a new screen.
			QDTransactionView tv = new QDTransactionView(mainActivity,narViewController);
			
			switch (msg.what) {
			case -3: //流水不存在 -
				((QDBean)msg.obj).setDesc("订单未提交成功！");
				tv.getTransactionViewStylelistener().setPayFail(((QDBean)msg.obj));
				narViewController.pushViewController(tv);
				break;
			case 1: //成功
				Constants.logdada("消费成功");
				// There is no push here because setPaySuccess itself pushes a
				// QDTransactionSuccessView.
				tv.getTransactionViewStylelistener().setPaySuccess((QDBean)msg.obj);
				break;
				
			case 2: //失败
				Constants.logdada("消费失败");
				tv.getTransactionViewStylelistener().setPayFail(((QDBean)msg.obj));
				narViewController.pushViewController(tv);
				break;
				
				
			case 3: //未知
				Constants.logdada("结果未知");
				tv.getTransactionViewStylelistener().setPayUnKnow((QDBean)msg.obj);
				// Setting this after the callback still works, because the refresh listener reads
				// cardNum only when it is clicked, so the next poll carries this card number.
				tv.setCardNum(cardNum);
				narViewController.pushViewController(tv);
				break;
				
				
			case CONSUME_SUCCESS: //消费成功
				 
				break;
				
				
			default:
				break;
			}
		}
		
	};
	
	
	/**
	 * 余额的状态
	 */
	public void setBalanceStyle(int code, final String banckCardNum,final String money) {

		// Starts from a single visible done button with no click listener; any code other than -3,
		// 1 and -1 leaves it that way.
		final Button btn1 = qdautoCompleteTextView.getBtn1();
		final Button btn2 = qdautoCompleteTextView.getBtn2();

		LinearLayout linearLayout2 = qdautoCompleteTextView
				.getLinearLayout2();
		TextView textview = qdautoCompleteTextView.getTextview();
		btn1.setText("完成");
		btn1.setVisibility(View.VISIBLE);
		btn2.setVisibility(View.GONE);

		switch (code) {
		case -3:
			// 流水不存在
			linearLayout2.setVisibility(View.GONE);
			btn1.setText("完成");
			btn1.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.GONE);

			btn1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mainActivity.sendQueryResult(-3, "查询失败", "", "");
				}
			});
			break;
			
		case 1:
			// 查询成功
			qdautoCompleteTextView.getPayplugin_title_textview_relativeLayout()
					.setVisibility(View.GONE);

			textview.setText("信用卡余额查询结果由发卡银行设定，可能为可用额度、取现额度或授权金额。最终解释权归各发卡银行。");
			textview.setTextColor(Color.RED);
			textview.setOnClickListener(null);
			btn1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mainActivity.sendQueryResult(1, "查询成功", money, banckCardNum);
				}

			});
			break;
			

		case -1:
			
			linearLayout2.setVisibility(View.GONE);
			btn1.setText("重新刷卡");
			btn2.setText("完成");
			btn1.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.VISIBLE);

			btn2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mainActivity.sendQueryResult(-1, "查询失败", "",
							"");
				}
			});
			// Puts a new QDPluginBalanceView in place through changeTopViewController, rather than
			// the pushViewController used for result screens.
			btn1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// 跳转到刷卡界面
		
					QDPluginBalanceView balanceView = new QDPluginBalanceView(
							mainActivity, narViewController);
					narViewController.changeTopViewController(balanceView);
				}
			});

			break;

		default:
			break;
		}
	}

	
	/**
	 * Hides the panel's second layout, then wires buttons by result code. For -3 and 1, a done
	 * button reports that code. For -4 and -2, a refresh button polls the order state. For -1, a
	 * retry button reports -5 and a done button reports -1. Any other code leaves the buttons as
	 * the widget created them.
	 */
	public void setPayStyle(int rescode, final String resmsg,final String payMoney) {
		final Button btn1 = qdautoCompleteTextView.getBtn1();
		final Button btn2 = qdautoCompleteTextView.getBtn2();

		LinearLayout linearLayout2 = qdautoCompleteTextView
				.getLinearLayout2();

		linearLayout2.setVisibility(View.GONE);

		switch (rescode) {
		case -3:
			btn1.setText("完成");
			btn1.setVisibility(View.VISIBLE);
			if(null!=btn2) btn2.setVisibility(View.GONE);
			
			btn1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String apporderid = "";
					// Reports an empty order id when qdConsumeBean or its order id is null.
					if(qdConsumeBean!=null
							&&qdConsumeBean.getApporderid()!=null)
					{
						apporderid = qdConsumeBean.getApporderid();
					}
					mainActivity.sendPayResult(rescode, resmsg,payMoney+"", apporderid);
				}
			});
			break;

		case 1:
			// 支付成功
			btn1.setText("完成");
			btn1.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.GONE);
			btn1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mainActivity.sendPayResult(rescode, resmsg,payMoney+"", qdConsumeBean.getApporderid());
					 
				}
			});

			break;
		case -4:
			// 处理中
				narViewController.getButtonR().setVisibility(View.INVISIBLE);
			btn1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					showProgressDialog(); 
					
					// The request carries the app sign and order id from the client consume bean,
					// the value from getLastElfinStr, this view's cardNum and payeeno, and the
					// current pay amount; this view is passed to it as well.
					QDCheckOrderStateRequest request = new QDCheckOrderStateRequest(
							mainActivity, QDTransactionView.this,
							consumeBean.getAppSign(), 
							mainActivity.getLastElfinStr(), 
							consumeBean.getAppOrderid(), cardNum,
							mainActivity.getThisPayAmount(), payeeno);
					
					request.setServerURL("https://oem.payplugin.example/entry.php");
					
					QDNet.getInstance().sendNetRequestAyn(request,new QDNetRequestListener() {
						
						@Override
						public void onResponse(QDNetResponse response) {
							QDCheckOrderStateBean bean = (QDCheckOrderStateBean) ((QDCheckOrderStateResponse)response).getbean();
							// qdConsumeBean must already be set, as setPayFail does, before this
							// reply arrives, since its return code is overwritten here.
							qdConsumeBean.setReturnCode(bean.getReturnCode());
							
							Message message = new Message();
							message.obj = convertToConsumeBean(bean);
							
							Constants.logwqs("bean.getDesc() :"+ bean.getDesc());
						
							// sucflag stays 3 unless the return code is 1; then the reply's
							// sucflag decides. A sucflag of 0, 2 or 3 posts 3 (unknown screen); 1
							// posts 1 only with a non-empty order id and 2 otherwise; any other
							// value posts 2. For example, return code 1 with sucflag "1" and an
							// order id shows the success screen.
							int sucflag = 3;
							if( Integer.parseInt(bean.getReturnCode()) == 1 )
							{
								sucflag =Integer.parseInt(bean.getSucflag());
							}
							switch (sucflag) {
							case 0://失败
								message.what = 3;
								handler.sendMessage(message);
								break;
								
							case 1://成功
								if(bean.getApporderid()!=null&&bean.getApporderid().length()>0)
								{
									message.what = 1;
									// The reply's amount replaces the activity's pay amount before
									// the success screen is built from it.
									mainActivity.setThisPayAmount(bean.getPaymoney());
									handler.sendMessage(message);
									
								}else{
									message.what = 2;
									handler.sendMessage(message);
								}
								break;
								
							case 2://未知
							case 3:
								message.what = 3;
								handler.sendMessage(message);
								break;
	
							default:
								message.what = 2;
								handler.sendMessage(message);								
								break;
							}
						}
						
						// Copies the reply fields that the success and failure screens read into a
						// new QDConsumeBean, so handleMessage can pass it to the same callbacks as
						// a consume reply.
						private QDConsumeBean convertToConsumeBean(
								QDCheckOrderStateBean  bean) {
							QDConsumeBean conBean = new QDConsumeBean();
							conBean.setDesc(bean.getDesc());
							conBean.setPayeeName(bean.getPayeename());
							conBean.setPaymoney(bean.getPaymoney());
							conBean.setApporderid(bean.getApporderid());
							conBean.setCardno(bean.getCardno());
							conBean.setModifytime(bean.getModifytime());
							conBean.setPbcclientgid(bean.getPbcclientgid());
							conBean.setBankcardname(bean.getCardbankname());
							conBean.setCardtype(bean.getCardtype());
							conBean.setSucflag(bean.getSucflag());
							conBean.setPayeeNo(bean.getPayeeno());
							return conBean;
							
						}
					});
				}
			});
			btn1.setText("刷新结果");
			btn1.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.GONE);
			break;
			case -2: //结果未知
				narViewController.getButtonR().setVisibility(View.INVISIBLE);
				btn1.setOnClickListener(new OnClickListener() {


					@Override
					public void onClick(View v) {
						
						showProgressDialog();
						
						QDCheckOrderStateRequest request = new QDCheckOrderStateRequest(
								mainActivity, QDTransactionView.this,
								consumeBean.getAppSign(), 
								mainActivity.getLastElfinStr(), 
								consumeBean.getAppOrderid(), cardNum,
								mainActivity.getThisPayAmount(),payeeno);
						
						request.setServerURL("https://oem.payplugin.example/entry.php");
						
						QDNet.getInstance().sendNetRequestAyn(request,new QDNetRequestListener() {
							
							@Override
							public void onResponse(QDNetResponse response) {
								QDCheckOrderStateBean bean = (QDCheckOrderStateBean) ((QDCheckOrderStateResponse)response).getbean();
								Message message = new Message();
								message.obj = convertToConsumeBean(bean);
								
								Constants.logwqs("bean.getDesc() :"+ bean.getDesc());
								int returnCode = Integer.parseInt( bean.getReturnCode() );
								
								// Return code 1 uses the reply's sucflag, 0 forces 0, and any
								// other code gives 3 or -1 depending on isEffectiveOrder. A
								// sucflag of 0 then posts 3, 1 posts 1 with no order-id check, and
								// every other value posts 2. For example, return code "-6" gives
								// sucflag 3, which posts 2 and shows the failure screen.
								int sucflag = -1;
								if(returnCode == 1 )
								{
									sucflag =Integer.parseInt(bean.getSucflag());
									
								}
								else if( returnCode ==0 )
								{
									sucflag = 0;
								}
								else
								{
									if(isEffectiveOrder){
										sucflag = 3;
									}else{
										sucflag = -1;
									}
								}
								switch (sucflag) {
								case 0://失败
									message.what = 3;
									handler.sendMessage(message);
									break;
									
								case 1://成功
										message.what = 1;
										mainActivity.setThisPayAmount(bean.getPaymoney());
										handler.sendMessage(message);
										break;
								
								default:
									message.what = 2;
									handler.sendMessage(message);	
									break;
								}
							}
							
							private QDConsumeBean convertToConsumeBean(
									QDCheckOrderStateBean  bean) {
								QDConsumeBean conBean = new QDConsumeBean();
								conBean.setDesc(bean.getDesc());
								conBean.setPayeeName(bean.getPayeename());
								conBean.setPaymoney(bean.getPaymoney());
								conBean.setApporderid(bean.getApporderid());
								conBean.setCardno(bean.getCardno());
								conBean.setModifytime(bean.getModifytime());
								conBean.setPbcclientgid(bean.getPbcclientgid());
								conBean.setBankcardname(bean.getCardbankname());
								conBean.setCardtype(bean.getCardtype());
								conBean.setSucflag(bean.getSucflag());
								conBean.setPayeeNo(bean.getPayeeno());
								return conBean;
								
							}
						});
					}
				});
				btn1.setText("刷新结果");
				btn1.setVisibility(View.VISIBLE);
				btn2.setVisibility(View.GONE);
				// The done button stays hidden; if it were shown, it would report -1 with a cancel
				// text and no amount or order id.
				btn2.setText("完成");
				btn2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mainActivity.sendPayResult(-1, "取消支付", "", "");
					}
				});
				break;
			case -1:
				btn1.setText("重新支付");
				btn2.setText("完成");
				btn1.setVisibility(View.VISIBLE);
				btn2.setVisibility(View.VISIBLE);
				narViewController.getButtonR().setVisibility(
						View.INVISIBLE);
				btn1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Retry reports -5 with this screen's message, amount and order id, while
						// the done button below reports the original code.
						mainActivity.sendPayResult(-5, resmsg,payMoney+"", qdConsumeBean.getApporderid());
					}
				});
				btn2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mainActivity.sendPayResult(rescode, resmsg,payMoney+"", qdConsumeBean.getApporderid());
					}
				});
		default:
			break;
		}
	}
	
	/**
	 * Wires the button panel for a card check, where each done button reports the type through
	 * sendSkydownloadResult. Type -3 and -1 hide the second layout; type -3 reports a fixed
	 * failure text and an empty card number, and -1 reports msg and the card number. Type 1 hides
	 * the title layout, shows msg and reports the card number.
	 */
	public void setSkydownloadStyle(String banckCardNum, String msg, int type) {

		final Button btn1 = qdautoCompleteTextView.getBtn1();
		final Button btn2 = qdautoCompleteTextView.getBtn2();

		LinearLayout linearLayout2 = qdautoCompleteTextView
				.getLinearLayout2();
		TextView textview = qdautoCompleteTextView.getTextview();
		btn1.setText("完成");
		btn1.setVisibility(View.VISIBLE);
		btn2.setVisibility(View.GONE);

		switch (type) {
		case -3:
			linearLayout2.setVisibility(View.GONE);
			btn1.setText("完成");
			btn1.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.GONE);

			btn1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mainActivity.sendSkydownloadResult(type, "银行卡校验失败", "");
				}
			});
			break;
			
		case 1:
			// 校验成功
			qdautoCompleteTextView.getPayplugin_title_textview_relativeLayout()
					.setVisibility(View.GONE);
			textview.setText(msg);
			textview.setTextColor(Color.RED);
			textview.setOnClickListener(null);
			btn1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mainActivity.sendSkydownloadResult(type, "银行卡校验成功", banckCardNum);
				}

			});
			break;
			

		case -1:
			
			linearLayout2.setVisibility(View.GONE);
			btn1.setText("完成");
			btn1.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.GONE);

			btn1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mainActivity.sendSkydownloadResult(type, msg, banckCardNum);
				}
			});

			break;

		default:
			break;
		}
	}

	/**
	 * Outcome callbacks, one per screen; the implementation in the constructor builds each screen
	 * on this view, except setPaySuccess, which pushes a separate success view.
	 */
	public interface QDTransactionViewStyleListener {
		public void setPaySuccess(QDBean bean);

		public void setPayLoading(QDBean bean);

		public void setPayFail(QDBean bean);

		public void setPayUnKnow(QDBean bean);

		public void setBalanceSuccess(String cardNum, String money,String remark,String cardType,String searchDate,String bankName);

		public void setBalanceFail(QDBean bean);

		public void setSkydownloadSuccess(QDBean bean);

		public void setSkydownloadFail(QDBean bean);
	}
	

	   /**
	    * handleMessage calls this on a newly built view, so the callback fills that view and not
	    * the one that received the message.
	    */
	   public QDTransactionViewStyleListener getTransactionViewStylelistener() {
		return transactionViewStylelistener;
	}


	public String getCardNum() {
		return cardNum;
	}


	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}


	public String getGuid() {
		return guid;
	}


	public void setGuid(String guid) {
		this.guid = guid;
	}


	public String getMoneyNum() {
		return moneyNum;
	}


	public void setMoneyNum(String moneyNum) {
		this.moneyNum = moneyNum;
	}


	/**
	 * Closes any progress dialog still showing, such as the one a refresh click opens, and tells
	 * the user the connection timed out.
	 */
	@Override
	public void doTimeOut(QDNetRequest request, String errorDesc) 
	{
		closeProgressDialog();
		alert("联网超时,请稍后再试", null);
	}



}
