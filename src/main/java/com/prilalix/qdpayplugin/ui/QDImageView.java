/*
 * Shows the card-reading state of a payment with an animated GIF, a static image, a progress
 * spinner and message lines, all inflated from a layout resolved by name under the context's
 * package. setElfinStatus maps a status code and a first-attempt flag to one combination of these
 * views. setShow_eif_msg and setTextvVisibility choose which numbered notice lines appear for a
 * card type. Several views are public fields, so other code can also change them directly, outside
 * these methods.
 */
package com.prilalix.qdpayplugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilalix.qdpayplugin.tools.ElfGifView;
import com.prilalix.qdpayplugin.tools.r.QDPAYR;

/**
 * 刷卡显示View,要完成文本文件小黄人和图像的来回切换及Listener提供的interface{@link QDImageViewListener#setStatus(int)}的对应方法
 */

public class QDImageView extends LinearLayout {

	private View bodyView;
	public ImageView imageview1;
	private QDImageViewListener listener;
	private LinearLayout imagelinearLayout;
	public ProgressBar progressbar;
	public ElfGifView elfGifView;
	public TextView show_eif_msg;
	public TextView show_eif_fail_msg;

	// 滚动显示提示信息
	private TextView show_eif_msg_3;
	private TextView show_eif_msg_6;
	private TextView show_eif_msg_7;
	private TextView show_eif_msg_8;

	private String packageName;
	private Context context;

	/**
	 * The progress bar starts hidden, so nothing spins until setElfinStatus is called with status
	 * 1.
	 */
	public QDImageView(final Context context) {
		super(context);
		this.context = context;
		this.packageName = context.getPackageName();

		setBodyView(LayoutInflater.from(context).inflate(
				QDPAYR.layout.getId(packageName, "payplugin_imageview"), null));

		imageview1 = (ImageView) getBodyView().findViewById(
				QDPAYR.id.getId(packageName, "payplugin_imageview_imageview1"));
		elfGifView = (ElfGifView) getBodyView().findViewById(
				QDPAYR.id.getId(packageName, "elf_gif_view"));
		show_eif_msg = (TextView) getBodyView().findViewById(
				QDPAYR.id.getId(packageName, "show_eif_msg"));
		progressbar = (ProgressBar) getBodyView().findViewById(
				QDPAYR.id.getId(packageName, "payplugin_progressbar"));
		imagelinearLayout = (LinearLayout) getBodyView().findViewById(
				QDPAYR.id.getId(packageName, "imagelinearLayout"));
		show_eif_msg_3 = (TextView) getBodyView().findViewById(
				QDPAYR.id.getId(packageName, "show_eif_msg_3"));
		show_eif_fail_msg = (TextView) getBodyView().findViewById(
				QDPAYR.id.getId(packageName, "show_eif_fail_msg"));
		show_eif_msg_6 = (TextView) getBodyView().findViewById(
				QDPAYR.id.getId(packageName, "show_eif_msg_6"));
		show_eif_msg_7 = (TextView) getBodyView().findViewById(
				QDPAYR.id.getId(packageName, "show_eif_msg_7"));
		show_eif_msg_8 = (TextView) getBodyView().findViewById(
				QDPAYR.id.getId(packageName, "show_eif_msg_8"));

		progressbar.setVisibility(View.GONE);
		super.addView(getBodyView());

	}

	/**
	 * Each handled status sets the message, colours it red, and shows either the GIF or the static
	 * image, never both. Any other code, such as 3 or 5, leaves every view as it was. isFirst
	 * matters only for 2, 4 and 6: when it is false the failure label appears, and for 2 and 4 a
	 * fixed retry message replaces the resource prompt.
	 */
	@SuppressWarnings("deprecation")
	public void setElfinStatus(boolean isFirst, int status) {
		switch (status) {
		case 0:// 插卡
			show_eif_msg.setTextColor(Color.RED);
			show_eif_msg.setText(context.getResources().getString(
					QDPAYR.string.getId(packageName, "insert_elf")));
			imageview1.setVisibility(View.GONE);
			elfGifView.setMovieResource(QDPAYR.drawable.getId(packageName,
					"insert_elf"));
			elfGifView.setVisibility(View.VISIBLE);
			show_eif_fail_msg.setVisibility(View.GONE);
			progressbar.setVisibility(View.GONE);
			break;
		// Uses the same animation and message colour as status 0, but with the checking text and
		// the progress bar shown; this is the only status that makes the bar visible.
		case 1:// 检测中
			show_eif_msg.setTextColor(Color.RED);
			show_eif_msg.setText(context.getResources().getString(
					QDPAYR.string.getId(packageName, "check_elf")));
			imageview1.setVisibility(View.GONE);
			elfGifView.setMovieResource(QDPAYR.drawable.getId(packageName,
					"insert_elf"));
			elfGifView.setVisibility(View.VISIBLE);
			show_eif_fail_msg.setVisibility(View.GONE);
			progressbar.setVisibility(View.VISIBLE);
			break;

		// When isFirst is false, the push animation stays and the failure label appears under a
		// fixed retry message.
		case 2:// 等待刷卡
			if (isFirst) {
				show_eif_msg.setText(context.getResources()
						.getString(QDPAYR.string.getId(packageName, "qd_elfmsg6")));
				show_eif_fail_msg.setVisibility(View.GONE);
			} else {
				show_eif_msg.setText("刷卡失败，请您重新刷卡");
				show_eif_fail_msg.setVisibility(View.VISIBLE);
			}
			show_eif_msg.setTextColor(Color.RED);
			imageview1.setVisibility(View.GONE);
			elfGifView.setMovieResource(QDPAYR.drawable.getId(packageName,
					"push_elf"));
			elfGifView.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.INVISIBLE);
			progressbar.setVisibility(View.GONE);
			break;
		// This negative code shows the IC no-card message over the insert animation, with the
		// failure label hidden.
		case -5:// IC无卡
			show_eif_msg.setTextColor(Color.RED);
			show_eif_fail_msg.setVisibility(View.GONE);
			show_eif_msg.setText(context.getResources()
					.getString(QDPAYR.string.getId(packageName, "payplugin_qdimageview_eif_msg1")));
			imageview1.setVisibility(View.GONE);
			elfGifView.setMovieResource(QDPAYR.drawable.getId(packageName,
					"insert_elf"));// 缺少IC无卡图片
			elfGifView.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.GONE);
			break;

		// Same layout as status 2 except for the first-attempt prompt, which comes from
		// qd_elfmsg9.
		case 4:// NFC等待刷卡
			if (isFirst) {
				show_eif_msg.setText(context.getResources().getString(
						QDPAYR.string.getId(packageName, "qd_elfmsg9")));
				show_eif_fail_msg.setVisibility(View.GONE);
			} else {
				show_eif_msg.setText("刷卡失败，请您重新刷卡");
				show_eif_fail_msg.setVisibility(View.VISIBLE);
			}
			show_eif_msg.setTextColor(Color.RED);
			imageview1.setVisibility(View.GONE);
			elfGifView.setMovieResource(QDPAYR.drawable.getId(packageName,
					"push_elf"));
			elfGifView.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.INVISIBLE);
			progressbar.setVisibility(View.GONE);
			break;

		// The message is emptied in both branches and the static image replaces the animation; the
		// image is set as the view's background, not its image source.
		case 6:// NFC显示图片
			if (isFirst) {
				show_eif_msg.setText("");
				show_eif_fail_msg.setVisibility(View.GONE);
			} else {
				show_eif_msg.setText("");
				show_eif_fail_msg.setVisibility(View.VISIBLE);
			}
			show_eif_msg.setTextColor(Color.RED);
			imageview1.setBackgroundResource(QDPAYR.drawable.getId(
					packageName, "eifimage"));
			imageview1.setVisibility(View.VISIBLE);
			elfGifView.setVisibility(View.GONE);
			progressbar.setVisibility(View.INVISIBLE);
			progressbar.setVisibility(View.GONE);
			break;

		// A read error after insertion is shown with the insert animation and no spinner, like
		// status 0 but with the error text.
		case 13:
			show_eif_msg.setTextColor(Color.RED);// IC卡插卡，读取卡信息错误
			show_eif_fail_msg.setVisibility(View.GONE);
			show_eif_msg.setText(context.getResources()
					.getString(QDPAYR.string.getId(packageName, "check_elf_error")));
			imageview1.setVisibility(View.GONE);
			elfGifView.setMovieResource(QDPAYR.drawable.getId(packageName,
					"insert_elf"));
			elfGifView.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	public QDImageViewListener getListener() {
		return listener;
	}

	public ProgressBar getProgressbar() {
		return progressbar;
	}

	public void setProgressbar(ProgressBar progressbar) {
		this.progressbar = progressbar;
	}

	/**
	 * 获得bodyView
	 * 
	 * @return
	 */
	public View getBodyView() {
		return bodyView;
	}

	/**
	 * 设置bodyview
	 * 
	 * @param bodyView
	 */
	public void setBodyView(View bodyView) {
		this.bodyView = bodyView;
	}

	/**
	 * 获得imagelinearLayout
	 * 
	 * @return
	 */
	public LinearLayout getImagelinearLayout() {
		return imagelinearLayout;
	}

	public void setImagelinearLayout(LinearLayout imagelinearLayout) {
		this.imagelinearLayout = imagelinearLayout;
	}

	public TextView getShow_eif_msg_3() {
		return show_eif_msg_3;
	}

	public void setShow_eif_msg_3(TextView show_eif_msg_3) {
		this.show_eif_msg_3 = show_eif_msg_3;
	}

	/**
	 * 设置显示的提示信息
	 * 
	 * @param stype
	 *            卡类型
	 */
	public void setShow_eif_msg(int stype) {
		// Does nothing when show_eif_msg_3 was not found in the layout.
		if (show_eif_msg_3 != null) {
			switch (stype) {
			case 0:
				setTextvVisibility(false);
				show_eif_msg_3.setText("2、转账汇款不支持信用卡支付。");
				show_eif_msg_6.setText("1、消费不支持未设置交易密码的信用卡支付。");

				break;
			case 1:
				setTextvVisibility(false);
				show_eif_msg_3.setText("2、转账汇款不支持信用卡支付。");
				show_eif_msg_6.setText("1、消费不支持未设置交易密码的信用卡支付。");
				break;
			case 2:
				setTextvVisibility(true);
				break;
			default:
				setTextvVisibility(false);
				show_eif_msg_3.setText("2、转账汇款不支持信用卡支付。");
				show_eif_msg_6.setText("1、消费不支持未设置交易密码的信用卡支付。");
				break;
			}
		}
	}

	/**
	 * 改变提示信息的出现情况
	 * 
	 * @param isdebit
	 *            true代表没有提示信息3
	 */
	public void setTextvVisibility(boolean isdebit) {
		if (isdebit) {
			show_eif_msg_6.setVisibility(View.VISIBLE);
			show_eif_msg_7.setVisibility(View.VISIBLE);
			show_eif_msg_8.setVisibility(View.VISIBLE);
			show_eif_msg_3.setVisibility(View.GONE);
		} else {
			show_eif_msg_6.setVisibility(View.VISIBLE);
			show_eif_msg_7.setVisibility(View.GONE);
			show_eif_msg_8.setVisibility(View.GONE);
			show_eif_msg_3.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Callback with one method that receives an image status code.
	 */
	public interface QDImageViewListener {
		/**
		 * 改变imageview的显示状态
		 * 
		 * @param status
		 *            状态
		 */
		void setStatus(int status);
	}
}
