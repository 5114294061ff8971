/*
 * Shows a list of stored serial strings as radio buttons in an inflated panel, where the user can
 * pick one, type a new one or ask to delete. The constructor fills the RadioGroup so that each
 * button's id equals its list index, preselects the last-used index, then attaches the listeners
 * through setLitener. User actions are passed to the QDSelectEifTextViewListener set through
 * setQdSelectEifTextViewListener. setEifList appends later entries to both the list and the group,
 * keeping the id-to-index match that onCheckedChanged relies on.
 */
package com.prilalix.qdpayplugin.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.adx.Device;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.tools.Constants;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.listener.QDConfirmListener;
import com.prilalix.qdpayplugin.ui.listener.QDSelectEifTextViewListener;

import java.util.ArrayList;
import java.util.List;

public class QDSelectElfTextView extends LinearLayout {
	
	public Button btn1;
	public Button btn2;
	public TextView textview2;
	public EditText input1;
	public RadioGroup eiflist;
	private Device adxDevice = null;
	/**
	 * Static, so it is shared by every instance; buttons created by this view are not stored in it.
	 */
	public static RadioButton rb;
	public TextView textview3;
	private TextView textview4;
	View view;
	public RelativeLayout layout5;
	
	private QDPayPluginActivity context;
	private String packageName;
	public  List<String> list;
	QDSelectEifTextViewListener qdSelectEifTextViewListener;
	public QDSelectElfTextView(QDPayPluginActivity  context,List<String> lists) {
		super(context);
		this.context=context;
		this.packageName = context.getPackageName();
		// The layout is inflated without a parent and then added to this view, so it becomes this
		// panel's only child.
		view=LayoutInflater.from(context).inflate(QDPAYR.layout.getId(packageName, "payplugin_select_elf"), null);
		super.addView(view);
		btn1=(Button) view.findViewById(QDPAYR.id.getId(packageName,"btn1"));//切换
		btn2=(Button) view.findViewById(QDPAYR.id.getId(packageName,"btn2"));//提交
		textview2=(TextView) view.findViewById(QDPAYR.id.getId(packageName,"textview2"));//帮助
		textview4=(TextView) view.findViewById(QDPAYR.id.getId(packageName,"payplugin_select_elf_textview3"));
		input1=(EditText) view.findViewById(QDPAYR.id.getId(packageName,"input1"));//输入框
		eiflist=(RadioGroup) view.findViewById(QDPAYR.id.getId(packageName,"eiflist"));//eif list
		textview3=(TextView) view.findViewById(QDPAYR.id.getId(packageName,"textview3"));//默认显示的eif
		layout5=(RelativeLayout) view.findViewById(QDPAYR.id.getId(packageName,"layout5"));//输入框显示
		
		// The input area starts hidden; btn1 toggles it.
		layout5.setVisibility(View.GONE);
		this.list=lists;
		Constants.logleo("list.size()::"+(list == null ? "null" : String.valueOf(list.size())));
		//赋值eif列表
		try {
			if (list != null && list.size() > 0)
			{
				for (int i = 0; i < list.size(); i++) {
					// Blank or null entries get no button, but they still use up their index. For
					// example, ["A","","C"] produces buttons with ids 0 and 2, so the ids stay
					// equal to list positions.
					if (null == list.get(i) || null == list.get(i).toString()
							|| "".equals(list.get(i).toString())) {
					} else {
						RadioButton rb = new RadioButton(context);
						rb.setTextColor(Color.BLACK);
						LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
						rb.setLayoutParams(parms);
						rb.setButtonDrawable(QDPAYR.drawable.getId(packageName,"radiobutton")); 
						rb.setText(list.get(i).toString());
						// The id is the list index; onCheckedChanged relies on this to read the
						// chosen string with list.get(checkedId).
						rb.setId(i);
						eiflist.addView(rb);
                    }
                }
                // A negative result falls back to index 0. An index past the end makes list.get
                // throw, which sends control to the catch below.
                int findLastELfin = Constants.findLastELfin();
                if(findLastELfin < 0){findLastELfin = 0;}
                textview3.setText(list.get(findLastELfin).toString());
                // The check listener is attached only later in setLitener, so this preselection
                // does not call getElfinNo.
                eiflist.check(findLastELfin);
			}
		} catch (Exception e) {
			// If filling or preselecting fails, both tables are emptied (every row with _id above
			// -1), the usedElfin preference is reset to empty, and the header shows
			// getLastElfinStr instead.
			e.printStackTrace();
			try {
				context.getDbAdapter().delete("num_secret_key", "_id > ?", new String[]{"-1"});
				context.getDbAdapter().delete("driver_type", "_id > ?", new String[]{"-1"});
				SharedPreferences.Editor edit = context.getSharedPer().edit();
				edit.putString("usedElfin", "");
				edit.commit();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			String str1 = context.getLastElfinStr();
			textview3.setText(str1);
        }
		setLitener();
	}
	
	
	/**
	 * 隐藏虚拟键盘
	 */
	public void hideKeyBoard() {
		// The keyboard is hidden using the activity's decor view window token, so it closes
		// whichever field has focus.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(context.getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}
	
	public void setLitener(){
		//switch显示输入框
		btn1.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyBoard();
				// Without a listener, btn1 neither toggles the input area nor changes its label.
				if(qdSelectEifTextViewListener!=null){
					int visibility=layout5.getVisibility();
					if(visibility==View.GONE){
						btn1.setText(getResources().getString(QDPAYR.string.getId(packageName,"select_elf_up")));
						getLayout5().setVisibility(View.VISIBLE);
					}else{
						btn1.setText(getResources().getString(QDPAYR.string.getId(packageName,"select_elf_change")));
						getLayout5().setVisibility(View.GONE);
					}
					
				}
				
				
			}
			
		});
		//提交输入的info 数据
		btn2.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyBoard();
				String elfin_str=input1.getText().toString();//提交的eifinf
				if(null==elfin_str||"".equals(elfin_str)){
					context.getQdView().alert(context.getResources().getString(QDPAYR.string.getId(packageName,"select_elf_nonumber")), null);
				}else if(elfin_str.length() < 10 || elfin_str.length() > 12){
					context.getQdView().alert(context.getResources().getString(QDPAYR.string.getId(packageName,"qdinputelfnumview_text6")), null);
				}else{
					// The Device is created on first submit and reused afterwards.
					if(adxDevice == null){
						adxDevice = new Device();
			        }
					// The input must pass checkSerialNum with a positive result and must not match
					// an existing entry (ignoring case). Only then is it handed to addElfinNo.
					if(adxDevice.checkSerialNum(elfin_str) > 0){
						if(isExists(list, elfin_str)){
							context.getQdView().alert(context.getResources().getString(QDPAYR.string.getId(packageName,"qd_elfmsg3")), null);
						}else if(qdSelectEifTextViewListener!=null){
							qdSelectEifTextViewListener.addElfinNo(elfin_str);
						}
					}else{
						context.getQdView().alert(context.getResources().getString(QDPAYR.string.getId(packageName,"qdinputelfnumview_text6")), null);
					}
				}
			}
		});
		//帮助listener
		textview2.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.getQdView().alertElf(context);
			}
		});
		//删除listener
		textview4.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion happens only through onOk; cancelling does nothing.
				context.getQdView().showConfirm(getResources().getString(QDPAYR.string.getId(packageName,"qd_prompt")), getResources().getString(QDPAYR.string.getId(packageName,"select_elf_msg1")),getResources().getString(QDPAYR.string.getId(packageName,"ok")), getResources().getString(QDPAYR.string.getId(packageName,"cancel")), new QDConfirmListener() {
					
					@Override
					public void onOk() {
						if(qdSelectEifTextViewListener!=null){
							qdSelectEifTextViewListener.deleteElfinNum();
						}
					}
					@Override
					public void onCancel() {}
				});
			}
		});
		//切换单选 选择
		eiflist.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Clearing the check reports id -1, for which the lookup finds no button. The null
				// and isChecked test also skips a button that has just been unchecked.
				RadioButton rb = (RadioButton)eiflist.findViewById(checkedId);
				if(rb != null && rb.isChecked()){
				btn1.setText(context.getResources().getString(QDPAYR.string.getId(packageName,"select_elf_change")));
				layout5.setVisibility(View.GONE);
				// This works only while button ids equal list indices, as set in the constructor
				// and in setEifList.
				String eqno=list.get(checkedId);
				textview3.setText(eqno);
				//设置选择好的eif
				if(qdSelectEifTextViewListener!=null){
					qdSelectEifTextViewListener.getElfinNo(eqno);
				}
				
			}
			}
		});
	}
	
	
	/**
	 * The comparison ignores case, so "abc" counts as already present when "ABC" is in the list;
	 * the list must be non-null.
	 */
	private boolean isExists(List<String> list, String elfin){
        boolean exists = false;
        for(int i = 0 ; i < list.size(); i++){
        	if(elfin.equalsIgnoreCase(list.get(i))){
        		exists = true;
        		break;
        	}
        }
        return exists;
    }

	
	public List<String> getList() {
		return list;
	}

	
	/**
	 * Replacing the list does not rebuild the radio buttons, so existing ids now index into the
	 * new list.
	 */
	public void setList(List<String> list) {
		this.list = list;
	}

	public QDSelectEifTextViewListener getQdSelectEifTextViewListener() {
		return qdSelectEifTextViewListener;
	}

	public void setQdSelectEifTextViewListener(
			QDSelectEifTextViewListener qdSelectEifTextViewListener) {
		this.qdSelectEifTextViewListener = qdSelectEifTextViewListener;
	}
    
    
    /**
     * A new string, compared ignoring case, gets a button whose id is its new last index. Calling
     * setChecked fires the group's check listener, which hides the input area and reports the
     * string through getElfinNo. The input field is also cleared.
     */
    public void setEifList(String elfin) {
		if (isHaveStr(list, elfin)) { //eif 包含
			Constants.log(elfin + " is allery in list");
		}else{
			Constants.log(elfin + " is not in list will be add");
			RadioButton rb = new RadioButton(getContext());
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
            rb.setLayoutParams(parms);
            rb.setButtonDrawable(QDPAYR.drawable.getId(packageName,"radiobutton")); 
            rb.setTextColor(Color.BLACK);
            rb.setText(elfin);
            // A non-empty list is appended in place, so callers holding the same list see the new
            // entry. An empty one is replaced by a fresh ArrayList.
            if(null != list && list.size() > 0){
                list.add(elfin);
			}else{
				list = new ArrayList<String>();
				list.add(elfin);
			}
            rb.setId(list.size() - 1);
            eiflist.addView(rb);
            input1.setText("");
            rb.setChecked(true);
            textview3.setText(elfin); //默认显示的
		}
	}
    
    /**
     * Same matching as isExists, but called on each element and with each comparison logged; it
     * stops at the first match.
     */
    private boolean isHaveStr(List<String> list, String elfin){
        boolean exists = false;
        for(int i = 0 ; i < list.size(); i++){
        	Constants.logleo("list.get(i)::"+list.get(i)+"    str"+elfin);
        	if(list.get(i).equalsIgnoreCase(elfin)){
        		exists = true;
        		break;
        	}
        }
        return exists;
    }

	/**
	 * btn1's click handler reads the input area through this getter.
	 */
	public RelativeLayout getLayout5() {
		return layout5;
	}


	/**
	 * The btn1 handler toggles whatever layout is set here, but the inflated one stays in the view
	 * tree.
	 */
	public void setLayout5(RelativeLayout layout5) {
		this.layout5 = layout5;
	}


	/**
	 * textview4 is the delete trigger; its click listener is attached in setLitener.
	 */
	public TextView getTextview4() {
		return textview4;
	}


	/**
	 * A replacement set here gets no delete listener, because setLitener has already run on the
	 * original.
	 */
	public void setTextview4(TextView textview4) {
		this.textview4 = textview4;
	}


	public TextView getTextview3() {
		return textview3;
	}


	/**
	 * Later selections and setEifList write their header text to whichever TextView is set here.
	 */
	public void setTextview3(TextView textview3) {
		this.textview3 = textview3;
	}
}
