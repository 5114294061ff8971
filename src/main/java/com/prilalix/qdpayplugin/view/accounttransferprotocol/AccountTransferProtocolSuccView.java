/*
 * Shows the outcome of a protocol-account submission and lets the user refresh its review state.
 * The constructor inflates the layout and looks up every widget. One of three sendGroup methods
 * must then run: it fills the fields from two string arrays and keeps them, because onClick later
 * reads resultGroup1. Button 2 starts a background status query whose reply redraws the screen as
 * approved, in review or failed. Button 1 starts a background account query and, on code "0000",
 * makes a new AccountTransferProtocolListView the top view controller.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.net.newnet.CustomerHttpClient;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.ls_shanghuban.tools.FormatCardNumber;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;

public class AccountTransferProtocolSuccView extends QDView implements View.OnClickListener{

	/**
	 * Widget references are resolved once in setButton and rewritten by the send methods and by
	 * TaskqueryProtocolAccountsState.onPostExecute.
	 */
	private TextView payplugin_transfer_confirm_textview1;
	private TextView payplugin_transfer_confirm_textview2;
	private TextView payplugin_transfer_confirm_textview3;
	private TextView payplugin_realnameauthenticationsucc_msg1;
	private RelativeLayout payplugin_transfer_confirm_relativeLayout5;
	private Button payplugin_realnameauthenticationsucc_button1;
	private Button payplugin_realnameauthenticationsucc_button2;
	private RelativeLayout list_item_re4;
	private TextView list_item_name4;
	private TextView payplugin_transfer_confirm_textview4;
	private ImageView imageview1;
	private TextView textview1;
			
	/**
	 * Both arrays are set only by the send methods; onClick reads resultGroup1[0], so clicking
	 * button 2 before any send method has run would index a null array.
	 */
	String[] resultGroup = null;
	String[] resultGroup1 = null;
	
	/**
	 * Root of the inflated layout; every findViewById in setButton searches under it.
	 */
	View accountTransferProtocolSuccView;

	/**
	 * The order matters: the layout must be inflated before setButton can find widgets in it, and
	 * the send methods write to those widgets, so they can only be called after construction.
	 * packageName and mainActivity come from QDView.
	 */
	public AccountTransferProtocolSuccView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		accountTransferProtocolSuccView = LayoutInflater.from(mainActivity).inflate(
				 QDPAYR.layout.getId(packageName, "accounttransferprotocolsucc"), null);
		setView(accountTransferProtocolSuccView);
		setButton();
		init();
	}
	
	/**
	 * Ids are looked up by resource name at runtime through QDPAYR using packageName, and each
	 * result is cast to the widget type this code expects. Only the two buttons get this as their
	 * listener, so onClick handles just those two ids.
	 */
	public void setButton() {
		payplugin_transfer_confirm_textview1 = (TextView) accountTransferProtocolSuccView
				.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview1"));
		payplugin_transfer_confirm_textview2 = (TextView) accountTransferProtocolSuccView
				.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview2"));
		payplugin_transfer_confirm_textview3 = (TextView) accountTransferProtocolSuccView
				.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview3"));
		payplugin_realnameauthenticationsucc_msg1 = (TextView) accountTransferProtocolSuccView
				.findViewById(QDPAYR.id.getId(packageName, "payplugin_realnameauthenticationsucc_msg1"));
		payplugin_transfer_confirm_relativeLayout5 = (RelativeLayout) accountTransferProtocolSuccView
				.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_relativeLayout5"));
		payplugin_realnameauthenticationsucc_button1 = (Button) accountTransferProtocolSuccView
				.findViewById(QDPAYR.id.getId(packageName, "payplugin_realnameauthenticationsucc_button1"));
		payplugin_realnameauthenticationsucc_button2 = (Button) accountTransferProtocolSuccView
				.findViewById(QDPAYR.id.getId(packageName, "payplugin_realnameauthenticationsucc_button2"));

		list_item_re4 = (RelativeLayout) accountTransferProtocolSuccView
				.findViewById(QDPAYR.id.getId(packageName, "list_item_re4"));
		list_item_name4 = (TextView) accountTransferProtocolSuccView.findViewById(QDPAYR.id.getId(
				packageName, "list_item_name4"));
		payplugin_transfer_confirm_textview4 = (TextView) accountTransferProtocolSuccView
				.findViewById(QDPAYR.id.getId(packageName, "payplugin_transfer_confirm_textview4"));
		imageview1 = (ImageView) accountTransferProtocolSuccView.findViewById(QDPAYR.id.getId(
				packageName, "imageview1"));
		textview1 = (TextView) accountTransferProtocolSuccView.findViewById(QDPAYR.id.getId(packageName,
				"textview1"));
		
		
		
		payplugin_realnameauthenticationsucc_button1.setOnClickListener(this);
		payplugin_realnameauthenticationsucc_button2.setOnClickListener(this);
	}

	/**
	 * Both navigation buttons are hidden each time the view is shown, so the left button's onBack
	 * listener cannot be reached by a tap while it stays invisible.
	 */
	@Override
	public void onShow() {
		super.onShow();
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		
		narViewController.getButtonL().setVisibility(View.INVISIBLE);
		narViewController.getButtonL().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	}
    /**
     * Sets the in-review heading and shows result1[0] and result1[2] formatted by
     * FormatCardNumber, plus result[4]. result therefore needs at least 5 elements and result1 at
     * least 3.
     */
    public void sendGroup(String[] result,String[] result1){
    	this.resultGroup = result;
    	this.resultGroup1 = result1;
    	textview1.setText("协议账户资料审核中!");
    	narViewController.getButtonL().setVisibility(View.INVISIBLE);
    	payplugin_transfer_confirm_textview1.setText(FormatCardNumber.formatNumber(resultGroup1[0]));
    	payplugin_transfer_confirm_textview2.setText(FormatCardNumber.formatNumber(resultGroup1[2]));
		payplugin_transfer_confirm_textview3.setText(resultGroup[4]);
    }
	
	/**
	 * Same as sendGroup, except it reads result[3] instead of result[4] and leaves the heading
	 * text as the layout defines it.
	 */
	public void sendGroup1(String[] result,String[] result1){
		this.resultGroup = result;
		this.resultGroup1 = result1;
		narViewController.getButtonL().setVisibility(View.INVISIBLE);
		payplugin_transfer_confirm_textview1.setText(FormatCardNumber.formatNumber(resultGroup1[0]));
		payplugin_transfer_confirm_textview2.setText(FormatCardNumber.formatNumber(resultGroup1[2]));
		payplugin_transfer_confirm_textview3.setText(resultGroup[3]);
	}
	
	/**
	 * Switches straight to the failure layout: reveals row 4 with the reason from result[1] and
	 * swaps in the transaction_3 image. It also hides the message, relativeLayout5 and button 2,
	 * so no status query can be started from this state.
	 */
	public void sendGroupError(String[] result,String[] result1){
		this.resultGroup = result;
		this.resultGroup1 = result1;
		payplugin_transfer_confirm_textview1.setText(FormatCardNumber.formatNumber(resultGroup1[0]));
		payplugin_transfer_confirm_textview2.setText(FormatCardNumber.formatNumber(resultGroup1[2]));
		payplugin_transfer_confirm_textview3.setText(resultGroup[4]);
		list_item_re4.setVisibility(View.VISIBLE);
		list_item_name4.setText("失败原因：");
		payplugin_transfer_confirm_textview4.setText(resultGroup[1]);
		imageview1.setBackgroundResource(QDPAYR.drawable.getId(packageName, "transaction_3"));
		textview1.setText("协议账户资料审核失败！");
		payplugin_realnameauthenticationsucc_msg1.setVisibility(View.GONE);
		payplugin_transfer_confirm_relativeLayout5.setVisibility(View.GONE);
		payplugin_realnameauthenticationsucc_button2.setVisibility(View.GONE);
	}
	
	
	/**
	 * Holds the most recent query task; onClick creates a new one on every tap because an
	 * AsyncTask instance can be executed only once.
	 */
	TaskqueryProtocolAccountsState taskqueryProtocolAccountsState;
	public void init(){
		
	}
	
	private TaskIsAddAccountTransfer taskIsAddAccountTransfer;
	@Override
	public void onClick(View v) {
		// The clicked id is compared with ids looked up by name at each click, so the two names
		// must match the ones used in setButton.
		if(v.getId() == QDPAYR.id.getId(packageName, "payplugin_realnameauthenticationsucc_button2")){
			// Request slots: [0] user id, [1] access credentials, [2] the first element of
			// resultGroup1, [4] to [7] empty strings; [3], [8] and [9] stay null when passed to
			// the request builder.
			String[] queryProtocolAccountsStateGroup = new String[10];
			queryProtocolAccountsStateGroup[0] = Constants.UserForID;
			queryProtocolAccountsStateGroup[1] = Constants.AccessCredentials;
			queryProtocolAccountsStateGroup[2] = resultGroup1[0];
			queryProtocolAccountsStateGroup[4] = "";
			queryProtocolAccountsStateGroup[5] = "";
			queryProtocolAccountsStateGroup[6] = "";
			queryProtocolAccountsStateGroup[7] = "";
			taskqueryProtocolAccountsState = new TaskqueryProtocolAccountsState();
			taskqueryProtocolAccountsState.execute(queryProtocolAccountsStateGroup);
		}else if(v.getId() == QDPAYR.id.getId(packageName, "payplugin_realnameauthenticationsucc_button1")){
			// Only slots 0 to 5 of the 20 are filled: user id, credentials and four empty strings.
			String[] addAccountTransferStateGroup = new String[20];
			addAccountTransferStateGroup[0] = Constants.UserForID;
			addAccountTransferStateGroup[1] = Constants.AccessCredentials;
			addAccountTransferStateGroup[2] = "";
			addAccountTransferStateGroup[3] = "";
			addAccountTransferStateGroup[4] = "";
			addAccountTransferStateGroup[5] = "";
			taskIsAddAccountTransfer = new TaskIsAddAccountTransfer();
			taskIsAddAccountTransfer.execute(addAccountTransferStateGroup);
		}
	}
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
	 * The network reply is passed to onPostExecute through initResult, not through the returned
	 * "1", which is ignored.
	 */
	class TaskIsAddAccountTransfer extends AsyncTask<String, Integer, String> {
		String[] initResult;

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			String request = QueryProtocolAccountRequest
					.queryProtocolAccountRequest(params);
			// getResObject takes the property code, the gateway URL, the built request, the
			// activity, a label and Constants.bussOrder. Element 0 of the returned array is the
			// code checked in onPostExecute.
			initResult = CustomerHttpClient.getResObject(Property.QUERYPROTOCOLACCOUT,
					"https://oem.paygateway.example/entry.php", request, mainActivity,"协议账户_查询",Constants.bussOrder);
			
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		@Override
		protected void onPostExecute(String result) {
			closeProgressDialog();
			// A null reply only closes the dialog and leaves the screen unchanged.
			if (initResult != null) {
				// "0000" makes a new list view the top view, "-2" shows initResult[1] in an alert,
				// and any other code is dropped without feedback.
				if (initResult[0].equals("0000")) {									
					AccountTransferProtocolListView account = new AccountTransferProtocolListView(mainActivity, narViewController);
					narViewController.changeTopViewController(account);						
				} else if(initResult[0].equals("-2")){
					alert(initResult[1], null);
					
				}
			}
		}
		
		/**
		 * On cancellation the shared Property.dialog is dismissed directly instead of through
		 * closeProgressDialog.
		 */
		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}
	
	
	
	/**
	 * Queries the review state and redraws the screen in one of three layouts. All three hide
	 * button 2, so one answered query ends further refreshes from this screen.
	 */
	class TaskqueryProtocolAccountsState extends AsyncTask<String, Integer, String> {
		String[] initResult;

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			String request = QueryProtocolAccountsStateRequest
					.queryProtocolAccountsStateRequest(params);
			initResult = CustomerHttpClient.getResObject(Property.QUERYPROTOCOLACCOUNTSSTATE,
					"https://oem.paygateway.example/entry.php", request, mainActivity,"协议账户_查询审核状态",Constants.bussOrder);
			
			return "1";
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
		}

		@Override
		protected void onPostExecute(String result) {
			closeProgressDialog();
			if (initResult != null) {
					// Approved layout: row 4 shows the pass time from initResult[3] with the
					// transaction_1 image; the third field is left as the send method set it.
					if (initResult[0].equals("1")) {//审核成功
						list_item_re4.setVisibility(View.VISIBLE);
						list_item_name4.setText("通过审核时间：");
						payplugin_transfer_confirm_textview4.setText(initResult[3]);
						imageview1.setBackgroundResource(QDPAYR.drawable.getId(packageName, "transaction_1"));
						textview1.setText("协议账户添加成功！");
						payplugin_realnameauthenticationsucc_msg1.setVisibility(View.GONE);
						payplugin_transfer_confirm_relativeLayout5.setVisibility(View.GONE);
						payplugin_realnameauthenticationsucc_button2.setVisibility(View.GONE);
					}else if (initResult[0].equals("0017")) {
						//审核中
						list_item_re4.setVisibility(View.VISIBLE);
						// Unlike the approved branch, this one also overwrites the third field
						// with initResult[4] and shows initResult[1] as the status text.
						list_item_name4.setText("审核状态：");
						payplugin_transfer_confirm_textview4.setText(initResult[1]);
						imageview1.setBackgroundResource(QDPAYR.drawable.getId(packageName, "transaction_1"));
						textview1.setText("协议账户资料审核中!");
						payplugin_transfer_confirm_textview3.setText(initResult[4]);
						payplugin_realnameauthenticationsucc_msg1.setVisibility(View.GONE);
						payplugin_transfer_confirm_relativeLayout5.setVisibility(View.GONE);
						payplugin_realnameauthenticationsucc_button2.setVisibility(View.GONE);
					}else {
						//审核失败
						list_item_re4.setVisibility(View.VISIBLE);
						// Reached for every code other than "1" and "0017", including codes this
						// code does not list. It produces the same layout as sendGroupError, but
						// takes the reason and third field from the reply.
						list_item_name4.setText("失败原因：");
						payplugin_transfer_confirm_textview4.setText(initResult[1]);
						imageview1.setBackgroundResource(QDPAYR.drawable.getId(packageName, "transaction_3"));
						textview1.setText("协议账户资料审核失败！");
						payplugin_transfer_confirm_textview3.setText(initResult[4]);
						payplugin_realnameauthenticationsucc_msg1.setVisibility(View.GONE);
						payplugin_transfer_confirm_relativeLayout5.setVisibility(View.GONE);
						payplugin_realnameauthenticationsucc_button2.setVisibility(View.GONE);
					} 	
				
			}
		}
		
		/**
		 * Dismisses the shared dialog directly, as the other task does.
		 */
		@Override
		protected void onCancelled() {
			Property.dialog.dismiss();
		}
	}
	
}
