/*
 * Lets the user type the receiving bank. setBean and setCardInfo must both be called before the
 * view is pushed: onShow reads the bean, and confirming writes the trimmed name into the bean and
 * the card info. Confirming then pops back to the transfer screen and sends message 100 to its
 * handler to carry on with choosing the arrival time.
 */
package com.prilalix.qdpayplugin.ui.view.transfer;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.net.querycardinfo.QDQueryCardInfoBean;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;
import com.prilalix.qdpayplugin.ui.QDNarViewController;
import com.prilalix.qdpayplugin.ui.QDView;

/**
 * 卡信息查询没有返回开户行时显示：由用户填写收款银行，写回转账界面的 bean 和卡信息后返回，接着选择到账时间
 */
public class QDTransferBankMessageView extends QDView implements View.OnClickListener {

	private View bankMessageView;
	private EditText editText1;
	private QDTransferViewBean bean;
	private QDQueryCardInfoBean cardInfo;
	private Handler transferHandle;

	public QDTransferBankMessageView(QDPayPluginActivity mainActivity, QDNarViewController narViewController) {
		super(mainActivity, narViewController);
		bankMessageView = LayoutInflater.from(mainActivity).inflate(
				QDPAYR.layout.getId(packageName, "payplugin_transfer_bankmessage"), null);
		setView(bankMessageView);
		editText1 = (EditText) bankMessageView.findViewById(QDPAYR.id.getId(packageName, "payplugin_bankmessage_edittext1"));
		Button button1 = (Button) bankMessageView.findViewById(QDPAYR.id.getId(packageName, "payplugin_bankmessage_button1"));
		button1.setOnClickListener(this);
	}

	public void setBean(QDTransferViewBean bean) {
		this.bean = bean;
	}

	/**
	 * 转账界面读开户行的卡信息，和它的消息处理（100 选择到账时间）
	 */
	public void setCardInfo(QDQueryCardInfoBean cardInfo, Handler transferHandle) {
		this.cardInfo = cardInfo;
		this.transferHandle = transferHandle;
	}

	@Override
	public void onShow() {
		super.onShow();
		narViewController.getNavView().setText("收款银行");
		narViewController.getButtonR().setVisibility(View.INVISIBLE);
		narViewController.getButtonL().setVisibility(View.VISIBLE);
		narViewController.getButtonL().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		// Prefills with whatever bank name the bean already holds.
		editText1.setText(bean.getPayeeBankName());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == QDPAYR.id.getId(packageName, "payplugin_bankmessage_button1")) {
			// Trimmed, so a name made only of spaces counts as empty and is refused.
			String bankName = editText1.getText().toString().trim();
			if (bankName.equals("")) {
				alert("收款银行不能为空，请填写后再进行操作！", null);
				return;
			}
			bean.setPayeeBankName(bankName);
			cardInfo.setBankName(bankName);
			// The view is popped before the message is sent, so the transfer screen is on top
			// again when its handler runs.
			onBack();
			transferHandle.sendEmptyMessage(100);
		}
	}
}
