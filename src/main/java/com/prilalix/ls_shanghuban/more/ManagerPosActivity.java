/*
 * Shows the device numbers held in the static list ManagerPosResolve.arrayList and opens
 * BindingPosActivity for them. onCreate first binds the views in setButton. Then init reads the
 * "initResult" array from the launching intent and attaches myAdapter to the list view. Every
 * route to BindingPosActivity passes an int "bangdingpos". The managerpos_jhmbtn button passes 0
 * with no device number. A fixed button or a list row passes n together with the device number at
 * list index n-1 as "jiebangpos".
 */
package com.prilalix.ls_shanghuban.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.ls_shanghuban.resolve.ManagerPosResolve;

public class ManagerPosActivity extends Activity implements View.OnClickListener {

	Button managerpos_back, managerpos_phonenumber_btn1,
			managerpos_phonenumber_btn2, managerpos_phonenumber_btn3,managerpos_jhmbtn;

	TextView managerpos_phonenumber, managerpos_yibangpos,
			managerpos_yibangpostwo;


	RelativeLayout managerpos_phonenumber_text1_re,
			managerpos_yibangpos_text1_re, managerpos_yibangpostwo_text1_re;

	/**
	 * Holds the launching intent until init has read it, and is then overwritten by each outgoing
	 * BindingPosActivity intent.
	 */
	Intent intent;
	/**
	 * Set to the running instance in onCreate and never cleared here, so it points at the most
	 * recently created screen.
	 */
	public static ManagerPosActivity managerPosActivity;
	int bangdingpos = 0;
	ListView listView1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.moremanagerpos);
managerPosActivity=this;
		// setButton must run before init, because init attaches the adapter to listView1, which
		// setButton looks up.
		setButton();
		init();
	}
String[] resultGoup=null;
	public void setButton() {
		managerpos_back = (Button) findViewById(R.id.managerpos_back);
managerpos_jhmbtn = (Button) findViewById(R.id.managerpos_jhmbtn);
		managerpos_phonenumber = (TextView) findViewById(R.id.managerpos_phonenumber);
		managerpos_yibangpos = (TextView) findViewById(R.id.managerpos_yibangpos);
		managerpos_yibangpostwo = (TextView) findViewById(R.id.managerpos_yibangpostwo);

		managerpos_phonenumber_text1_re = (RelativeLayout) findViewById(R.id.managerpos_phonenumber_text1_re);
		managerpos_yibangpos_text1_re = (RelativeLayout) findViewById(R.id.managerpos_yibangpos_text1_re);
		managerpos_yibangpostwo_text1_re = (RelativeLayout) findViewById(R.id.managerpos_yibangpostwo_text1_re);

		managerpos_phonenumber_btn1 = (Button) findViewById(R.id.managerpos_phonenumber_btn1);
		managerpos_phonenumber_btn2 = (Button) findViewById(R.id.managerpos_phonenumber_btn2);
		managerpos_phonenumber_btn3 = (Button) findViewById(R.id.managerpos_phonenumber_btn3);
		listView1 = (ListView) findViewById(R.id.listView1);
		managerpos_phonenumber_btn1.setOnClickListener(this);
		managerpos_phonenumber_btn2.setOnClickListener(this);
		managerpos_phonenumber_btn3.setOnClickListener(this);
		managerpos_back.setOnClickListener(this);	managerpos_jhmbtn.setOnClickListener(this);
	}

	public void init() {
		intent = getIntent();
	
		resultGoup = intent
				.getStringArrayExtra("initResult");
		// Reads index 0, so the caller is expected to pass a non-empty "initResult" array.
		System.out.println("resultGoup "+resultGoup[0]);
		listView1.setAdapter(new myAdapter());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.managerpos_back:
			finish();
			break;
		case R.id.managerpos_jhmbtn:
			
				intent = new Intent(ManagerPosActivity.this,
						BindingPosActivity.class);
				// This is the only launch that sends 0 and carries no "jiebangpos" device number.
				intent.putExtra("bangdingpos", 0);
				startActivity(intent);
			
			break;
			
		case R.id.managerpos_phonenumber_btn1:
			if (ManagerPosResolve.arrayList.size() < 1) break;
		
				intent = new Intent(ManagerPosActivity.this,
						BindingPosActivity.class);
				intent.putExtra("bangdingpos", 1);
				// The fixed buttons 1 to 3 map to list indices 0 to 2. Each one does nothing unless
				// the list holds at least that many entries.
				intent.putExtra("jiebangpos", ManagerPosResolve.arrayList.get(0).getDevicenumber());
				startActivity(intent);
			
			break;

		case R.id.managerpos_phonenumber_btn2:
			if (ManagerPosResolve.arrayList.size() < 2) break;
			
				intent = new Intent(ManagerPosActivity.this,
						BindingPosActivity.class);
				intent.putExtra("bangdingpos", 2);
				intent.putExtra("jiebangpos", ManagerPosResolve.arrayList.get(1).getDevicenumber());
				startActivity(intent);
			
			break;

		case R.id.managerpos_phonenumber_btn3:
			if (ManagerPosResolve.arrayList.size() < 3) break;
			
				intent = new Intent(ManagerPosActivity.this,
						BindingPosActivity.class);
				intent.putExtra("bangdingpos", 3);
				intent.putExtra("jiebangpos", ManagerPosResolve.arrayList.get(2).getDevicenumber());
				startActivity(intent);
			
			break;

		}

	}
	class myAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The row count follows the static list each time the ListView asks; the adapter keeps
			// no copy of the entries.
			return ManagerPosResolve.arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return 0 for every position; rows take their data straight
			// from ManagerPosResolve.arrayList in getView.
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and binds its text and button to the entry at position.
			View v = getLayoutInflater().inflate(R.layout.moremanagerpos_item, null);
			 TextView managerpos_phonenumber = (TextView) v.findViewById(R.id.managerpos_phonenumber);
			 managerpos_phonenumber.setText(ManagerPosResolve.arrayList.get(position).getDevicenumber());
			 Button managerpos_phonenumber_btn1 = (Button) v.findViewById(R.id.managerpos_phonenumber_btn1);
			managerpos_phonenumber_btn1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
						intent = new Intent(ManagerPosActivity.this,
								BindingPosActivity.class);
						// The row index is shifted by one to match the fixed buttons: row 0 sends
						// 1, and row 2 sends 3 together with the device number at index 2.
						intent.putExtra("bangdingpos", position+1);
						intent.putExtra("jiebangpos", ManagerPosResolve.arrayList.get(position).getDevicenumber());
						startActivity(intent);
					
				}
			});
			return v;
		}
	}
}
