/*
 * Checks the card and device data for a balance query before handing it to the parent business
 * flow. setAllData stores the data and sends a verification request tagged with the guid created
 * in the constructor. The response's return code is turned into a message for a main-looper
 * Handler: "0000" continues to password entry through super.setAllData, limit codes open a confirm
 * dialog, and every other code shows a result dialog. Confirm answers can resend the request with
 * addinfo2 set to "1", open the real-name view, or stop the device thread with message 3.
 * parseAnswer and alertProbMsg step through a JSON question array, using probIndex as the cursor.
 */
package com.prilalix.qdpayplugin.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.prilalix.net.QDNet;
import com.prilalix.net.QDNetRequest;
import com.prilalix.net.QDNetRequestListener;
import com.prilalix.net.QDNetResponse;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.api.ClientQueryBean;
import com.prilalix.qdpayplugin.net.queryverify.QDQueryVerifyRequest;
import com.prilalix.qdpayplugin.net.transactionverify.QDtransactionVerifyBean;
import com.prilalix.qdpayplugin.net.transactionverify.QDtransactionVerifyRequest;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.listener.QDConfirmListener;
import com.prilalix.qdpayplugin.ui.listener.QDOnclickListener;
import com.prilalix.qdpayplugin.view.realnameauthentication.RealNameAuthenticationView;

import org.json.JSONArray;
import org.json.JSONObject;

public class QDPluginBalanceView extends QDPluginBusinessView
{	
	private String guid="";
	private int probIndex=0;
	private int ianswer_data=0;
	private QDtransactionVerifyBean transactionVerifyBean;
	private JSONArray js;
	private String cardNum="";
	private String elfinNum="";
	private String deviceType="";
	private String trackData="";
	private String publicKey="";
	private String privateKey="";
	private ClientQueryBean clientQueryBean = qdApp().getClientQueryBean();
	/**
	 * Sent as an add-info field in every verification; it starts at "0" and becomes "1" once the
	 * user accepts the limit dialog.
	 */
	String addinfo2="0";
	
	/**
	 * Network callbacks post message codes here so the dialogs and views are handled on the main
	 * thread.
	 */
	public Handler paymenthandle = new Handler(Looper.getMainLooper()) 
	{
		public void handleMessage(Message msg) 
		{
			switch (msg.what)
			{
			case 3:
				// Message 3 ends the flow by stopping the QDDrveSo thread and then querying its
				// status.
				QDDrveSo.getInstance(mainActivity).stopAdxThread();
				QDDrveSo.getInstance(mainActivity).getAdxStatus();
				break;
			case 200:
				parseAnswer();
				break;
			case 201:
				doNetTransactionVerify();
				break;
			case 301: // 限额不足
				// The ok label matters: showProbMsg's onOk branches on it, and "同意绑定" leads to a
				// resend with addinfo2 set to "1".
				showProbMsg(transactionVerifyBean.getLimit_totle(),
						transactionVerifyBean.getLimit_content(),
						"同意绑定",
						"结束交易",
						"","");
				break;
				
			case 303: // 限额绑定
				// With the label "立即绑定", onOk tears down QDDrveSo and switches to the real-name
				// authentication view.
				showProbMsg(transactionVerifyBean.getLimit_totle(),
						transactionVerifyBean.getLimit_content(),
						"立即绑定",
						"结束交易",
						"","");
				break;
				
			case 302: // 前台回显
				showSuccessDialog(transactionVerifyBean.getLimit_totle(),
						transactionVerifyBean.getDesc(),null);
				break;
			case 11:
				toInputPswView();
				break;
			}
		}
	};
   
    public QDPluginBalanceView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) 
    {
		super(mainActivity, narViewController);
		// A fresh guid for each view instance is stored in the app object and sent with each
		// verification request.
		guid=Constants.createUUID();
		qdApp().setGuid(guid);
	}
    
    @Override
	public void onShow()
	{
    	narViewController.getButtonL().setVisibility(View.VISIBLE);
		narViewController.getButtonL().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				onBack();
			}
		});
		super.onShow();
	}
    
	@Override
	public void onBack()
	{
		Constants.log("QDBalanceView:onBack");
		// Going back releases QDDrveSo and reports code 0 through the query result, not the
		// transfer result.
		QDDrveSo.getInstance(mainActivity).onDestroy();
		mainActivity.sendQueryResult(0, "取消", "", "");	
	}
	
	@Override
	public void setAllData(String cardNum,String elfinNum,String deviceType,String publicKey,String privateKey,String trackData)
	{
		// These fields are reused by each resend of the verification request and by
		// toInputPswView.
		this.cardNum=cardNum;
		this.elfinNum=elfinNum;
		this.deviceType=deviceType;
		this.trackData=trackData;
		this.publicKey=publicKey;
		this.privateKey=privateKey;
		
		doNetTransactionVerify();
	}
	
	// 商户及机具真实性验证接口
	private void doNetTransactionVerify() 
	{
		// This dialog is closed in onResponse, or in doTimeOut or doConnError when the request
		// fails.
		showProgressDialog(mainActivity,"提示","交易验证中，请稍候");
		String displayInfo="";
		String addInfo="";
		String payeeno="";
		String payeename="";
		String payeephone="";
		String payeeemail="";
		String payeesign="";
		// Each optional client field falls back to "" when clientQueryBean or that getter returns
		// null.
		if(clientQueryBean!=null&&clientQueryBean.getDisplayInfo()!=null)
		{
			displayInfo =clientQueryBean.getDisplayInfo().toString();
		}
		if(clientQueryBean!=null&&clientQueryBean.getAddInfo()!=null)
		{
			addInfo =clientQueryBean.getAddInfo();
		}
		
		if(clientQueryBean!=null&&clientQueryBean.getPayeeno()!=null)
		{
			payeeno =clientQueryBean.getPayeeno();
		}
		if(clientQueryBean!=null&&clientQueryBean.getPayeename()!=null)
		{
			payeename =clientQueryBean.getPayeename();
		}
		if(clientQueryBean!=null&&clientQueryBean.getPayeephone()!=null)
		{
			payeephone =clientQueryBean.getPayeephone();
		}
		if(clientQueryBean!=null&&clientQueryBean.getPayeeemail()!=null)
		{
			payeeemail =clientQueryBean.getPayeeemail();
		}
		if(clientQueryBean!=null&&clientQueryBean.getPayeesign()!=null)
		{
			payeesign =clientQueryBean.getPayeesign();
		}
		
		// This overwrites the shared Constants.merchant_serial_number before the request is built,
		// so other screens reading it see this value.
		Constants.merchant_serial_number="123";
		// trackData and deviceType are each passed twice, and addinfo2 carries the current
		// limit-agreement state.
		QDtransactionVerifyRequest request = new QDtransactionVerifyRequest(mainActivity, this,"111111",
				 guid, "11111111",elfinNum,
				Constants.getIMEI(), "0", "0", addinfo2, cardNum, trackData,
				Constants.Address, "", "", "","", "", "","", "",
				 "", "", deviceType, "", qdApp().getDeviceinfo(),"消费","sale",trackData,deviceType,"查询余额");
		request.setServerURL("https://pay.example/entry.php");
		request.setReqMethod("POST");
		QDNet.getInstance().sendNetRequestAyn(request, new QDNetRequestListener()
		{
			public void onResponse(QDNetResponse resp) 
			{
				closeProgressDialog();
				// The return code chooses the message: "0000" sends 11, "0103" and "0002" send
				// 301, "0003" sends 303, and any other code sends 302.
				transactionVerifyBean = (QDtransactionVerifyBean) resp.getbean();
				String rescode = transactionVerifyBean.getReturnCode();

				if (rescode.equals("0000")) 
				{
					
					paymenthandle.sendEmptyMessage(11);
					
				} 
				else if (rescode.equals("0103")) 
				{ // 校验限额
					paymenthandle.sendEmptyMessage(301);
				}
				else if (rescode.equals("0002")) 
				{
					paymenthandle.sendEmptyMessage(301);
				} 
				else if (rescode.equals("0003")) 
				{
					paymenthandle.sendEmptyMessage(303);
				}
				else if(rescode.equals("0004"))
				{
					paymenthandle.sendEmptyMessage(302);
				}
				else if (rescode.equals("0001")) 
				{
					paymenthandle.sendEmptyMessage(302);
				}
				else
					paymenthandle.sendEmptyMessage(302);
			};
		});
	}
	
	public void showProbMsg(String title,String text,final String okTitle,String cancelTitle,final String problem_number,String if_cancel)
	{		
		showConfirm(title, text, okTitle, cancelTitle, 
				new QDConfirmListener() 
		{					
			@Override
			public void onOk() 
			{
				// ianswer_data accumulates Constants.fill of the question number; the limit
				// dialogs pass an empty number.
				ianswer_data=ianswer_data+Constants.fill(problem_number);
				//限额绑定
				if(okTitle.equals("立即绑定"))
				{
					QDDrveSo.getInstance(mainActivity).onDestroy();
					RealNameAuthenticationView real = new RealNameAuthenticationView(mainActivity, narViewController);
					real.setedittext1(elfinNum);
					narViewController.changeTopViewController(real);
				}
				else if(okTitle.equals("同意绑定"))
				{
					addinfo2 = "1";
					doNetTransactionVerify();
				}
				else
				{
					paymenthandle.sendEmptyMessage(201);
				}
			}							
			@Override
			public void onCancel() 
			{
				paymenthandle.sendEmptyMessage(3);
			}
		});
	}
	
	public void alertProbMsg(String text)
	{
		alert(text,new QDOnclickListener() {
			
			@Override
			public void onClick() {
				// While questions remain, this advances probIndex and asks for the next one; after
				// the last question it sends 3. For example, with three questions, indexes 0 and 1
				// advance and index 2 ends the flow.
				if(probIndex<(js.length()-1))
				{
					probIndex++;
					paymenthandle.sendEmptyMessage(200);
				}
				else
				{
					paymenthandle.sendEmptyMessage(3);
				}
			}
		});
	}
	
	
	
	public void parseAnswer()
	{
		Constants.logwqs("parseAnswer");
		
		String text="";
		String okTitle="";
		String cancelTitle="";
		String problem_type="";
		String if_cancel="";
		String problem_number="";
			
		try 
		{						
			// If a key is missing or a value is not a String, message 3 is sent, and problem_type
			// stays empty, so the branch below sends 3 again.
			JSONObject jobj = js.getJSONObject(probIndex); 
		    text=(String)jobj.get("problem_text");
		    // Literal backslash-n sequences in the question text become real line breaks.
		    text=text.replaceAll("\\\\n","\n");
		    okTitle=(String)jobj.get("answer_yes_text");
		    cancelTitle=(String)jobj.get("answer_no_text");
		    problem_type=(String)jobj.get("problem_type");
		    if_cancel=(String)jobj.get("if_cancel");
		    problem_number=(String)jobj.get("problem_number");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			paymenthandle.sendEmptyMessage(3);				
		}
		
		// Type "1" is a notice with a single button, type "2" is a yes/no question, and any other
		// type ends the flow.
		if("1".equals(problem_type))
			alertProbMsg(text);
		else if("2".equals(problem_type))
			showProbMsg("提示",text,okTitle,cancelTitle,problem_number,if_cancel);
		else
			paymenthandle.sendEmptyMessage(3);
	}
	
	public void toInputPswView()
	{
		// Calling super skips this class's override, which would otherwise send the verification
		// request again.
		super.setAllData(cardNum, elfinNum, deviceType, publicKey, privateKey, trackData);
	}
	
	@Override
	public void doTimeOut(QDNetRequest request,String errorDesc) 
	{
		closeProgressDialog();
		// For a QDQueryVerifyRequest, dismissing the alert ends the flow with message 3; any other
		// request, including the verification request, only shows the error.
		if(request instanceof QDQueryVerifyRequest)
		{
			alert(errorDesc,new QDOnclickListener() {
				
				@Override
				public void onClick() 
				{
					paymenthandle.sendEmptyMessage(3);
				}
			});
		}
		else
		{
			alert(errorDesc, null);
		}
	}
	
	@Override
	public void doConnError(QDNetRequest request,String errorDesc) 
	{
		// Same handling as doTimeOut: close the dialog, and end the flow only for a
		// QDQueryVerifyRequest.
		closeProgressDialog();
		if(request instanceof QDQueryVerifyRequest)
		{
			alert(errorDesc,new QDOnclickListener() {
				
				@Override
				public void onClick() 
				{
					paymenthandle.sendEmptyMessage(3);
				}
			});
		}
		else
		{
			alert(errorDesc, null);
		}
	}
	
	
	
}
