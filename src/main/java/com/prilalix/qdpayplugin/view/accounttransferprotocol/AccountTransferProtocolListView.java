/*
 * Lists protocol accounts from QueryProtocolAccountJson's static result array in a grid. Each cell
 * shows the account name, the formatted card number with the holder's name, and the review status.
 * Tapping a cell starts TaskProtocolAccountDetail with the user id, access credentials, card
 * number and status. When the response code is "0000", it pushes
 * AccountTransferProtocolTransferView with the full response and the account name. Any other code
 * shows the response's message.
 */
package com.prilalix.qdpayplugin.view.accounttransferprotocol;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.net.newnet.CustomerHttpClient;
import com.prilalix.qdpayplugin.net.newnet.Property;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.ls_shanghuban.tools.FormatCardNumber;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议账户列表：显示“协议账户_查询”的结果集，点一项查询明细（接口12）后进入 AccountTransferProtocolTransferView
 */
public class AccountTransferProtocolListView extends QDView {

	private View listView;
	private GridView gridView;
	private List<QueryProtocolAccountsStateBean> list;

	public AccountTransferProtocolListView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		listView = LayoutInflater.from(mainActivity).inflate(
				QDPAYR.layout.getId(packageName, "accounttransferprotocollist"), null);
		setView(listView);
		gridView = (GridView) listView.findViewById(QDPAYR.id.getId(packageName, "accounttransferprotocollist_gridview"));
		// The static array is read once here; a null array becomes an empty list, so the adapter
		// never sees null.
		list = QueryProtocolAccountJson.queryProtocolAccountsStateBeanArray;
		if (list == null) {
			list = new ArrayList<QueryProtocolAccountsStateBean>();
		}
		gridView.setAdapter(new MyAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				QueryProtocolAccountsStateBean bean = list.get(position);
				// The user id, credentials, the account's card number and review status, then four
				// empty strings, in the order the detail request builder reads them.
				String[] group = { Constants.UserForID, Constants.AccessCredentials, bean.getFukuankahao(),
						bean.getShenhezhuangtai(), "", "", "", "" };
				// The account name travels with the task because the response is not used for the
				// next view's title.
				new TaskProtocolAccountDetail(bean.getXieyizhanghuming()).execute(group);
			}
		});
	}

	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = mainActivity.getLayoutInflater().inflate(
					QDPAYR.layout.getId(packageName, "accounttransferprotocollist_gridview"), null);
			QueryProtocolAccountsStateBean bean = list.get(position);
			((TextView) v.findViewById(QDPAYR.id.getId(packageName, "authorizetransaction_gridview_sequence_text")))
					.setText(bean.getXieyizhanghuming());
			((TextView) v.findViewById(QDPAYR.id.getId(packageName, "authorizetransaction_gridview_nameofbusiness_content")))
					.setText(FormatCardNumber.formatNumber(bean.getFukuankahao()) + "  " + bean.getFukuankachikarenxingming());
			((TextView) v.findViewById(QDPAYR.id.getId(packageName, "authorizetransaction_gridview_submissiontime_content")))
					.setText(bean.getShenhezhuangtai());
			return v;
		}
	}

	@Override
	public void onShow() {
		super.onShow();
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		narViewController.getButtonL().setVisibility(View.VISIBLE);
		narViewController.getNavView().setText("转账协议账户");
		narViewController.getButtonL().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	}

	class TaskProtocolAccountDetail extends AsyncTask<String, Integer, String> {
		/**
		 * Filled on the background thread; null means no response.
		 */
		String[] initResult;
		String accountName;

		TaskProtocolAccountDetail(String accountName) {
			this.accountName = accountName;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			initResult = CustomerHttpClient.getResObject(Property.QUERYPROTOCOLACCOUNTDETAIL,
					"https://oem.paygateway.example/entry.php",
					QueryProtocolAccountDetailRequest.queryProtocolAccountDetailRequest(params), mainActivity,
					"协议账户_查询明细", Constants.bussOrder);
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			closeProgressDialog();
			if (initResult == null) {
				// With no response, the dialog closes and nothing is shown.
				return;
			}
			// Success here is "0000", not the "1" the repayment order uses; otherwise slot 1 holds
			// the message.
			if ("0000".equals(initResult[0])) {
				AccountTransferProtocolTransferView transferView = new AccountTransferProtocolTransferView(mainActivity,
						narViewController);
				transferView.sendgroup(initResult);
				// The tapped account's name is passed on for the next view to show.
				transferView.setText(accountName);
				narViewController.pushViewController(transferView);
			} else {
				alert(initResult[1], null);
			}
		}
	}
}
