package com.prilalix.qdpayplugin.view.realnameauthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalix.ls_shanghuban.main.R;
import com.prilalix.qdpayplugin.QDPayPluginActivity;
import com.prilalix.qdpayplugin.QDPayPluginApp;
import com.prilalix.qdpayplugin.ui.QDView;
import com.prilalix.qdpayplugin.view.PluginViewTest;
import com.prilalix.qdpayplugin.view.camera.ImproveLineView;
import com.prilalix.qdpayplugin.view.remittanceamount.RemittanceAmountView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import stubs.host.Phone;

/** 实名认证（REALNAMEAUTHEN）：认证、上传身份证和头像提额、查询提额状态；驳回后重拍 */
public class RealNameAuthenticationTest extends PluginViewTest {
	static final String ID = "110101199001011234";

	static void operator(String query) throws Exception {
		InputStream in = new URL(server.url() + "/stub/realNameReview?" + query).openStream();
		in.close();
	}

	/** 刷卡页的“立即绑定”：实名认证页带着小精灵编号换到栈顶 */
	static QDPayPluginActivity realNamePage(String elfin) {
		QDPayPluginActivity plugin = plugin("REALNAMEAUTHEN", "appSign:\"t\"");
		QDView swipe = plugin.getQdView();
		RealNameAuthenticationView real = new RealNameAuthenticationView(plugin, swipe.narViewController);
		real.setedittext1(elfin);
		swipe.narViewController.changeTopViewController(real);
		return plugin;
	}

	/** ImproveLineView 由 intent 启动，拍两张照片后上传 */
	static void takeAndUpload(Intent intent) throws Exception {
		assertEquals(ImproveLineView.class.getName(), intent.getComponent().getClassName());
		final ImproveLineView photos = Robolectric.buildActivity(ImproveLineView.class, intent).setup().get();
		for (int id : new int[] { R.id.improveline_btn1_re1, R.id.improveline_btn2_re2 }) {
			photos.findViewById(id).performClick();
			assertTrue(Phone.camera(photos));
		}
		photos.findViewById(R.id.improveline_btn3).performClick();
		waitFor(() -> photos.isFinishing());
	}

	@Test
	public void verifyUploadPhotosAndRaiseLimit() throws Exception {
		final QDPayPluginActivity plugin = realNamePage(Phone.READER);
		((EditText) view(plugin, R.id.payplugin_realnameauthentication_edittext2)).setText("张三");
		((EditText) view(plugin, R.id.payplugin_realnameauthentication_edittext3)).setText("1101011990");
		view(plugin, R.id.payplugin_realnameauthentication_button1).performClick();
		assertEquals("您输入的身份证号格式有误，请确认后再次输入！", alertText());
		((EditText) view(plugin, R.id.payplugin_realnameauthentication_edittext3)).setText(ID);
		view(plugin, R.id.payplugin_realnameauthentication_button1).performClick();
		waitFor(() -> plugin.getQdView() instanceof RealNameAuthenticationSuccView);
		assertEquals("张三", ((TextView) view(plugin, R.id.payplugin_transfer_confirm_textview2)).getText().toString());
		assertEquals("0", server.find("realNames", "elfinNum", Phone.READER).getString("state"));

		view(plugin, R.id.payplugin_realnameauthenticationsucc_button2).performClick();
		takeAndUpload(shadowOf(plugin).getNextStartedActivity());
		JSONObject row = server.find("realNames", "elfinNum", Phone.READER);
		assertEquals("10", row.getString("state"));
		assertTrue(plugin.getQdView() instanceof RealNameAuthenticationImgSuccView);

		operator("elfin=" + Phone.READER + "&result=1");
		view(plugin, R.id.improveline_btn3).performClick();
		waitFor(() -> plugin.getQdView() instanceof RemittanceAmountView);
		assertEquals("额度提升成功", ((TextView) view(plugin, R.id.title_text)).getText().toString());
		assertTrue(((TextView) view(plugin, R.id.text)).getText().toString().contains("单笔转账限额：20,000.00元"));
	}

	@Test
	public void rejectedPhotosAreTakenAgain() throws Exception {
		server.rows("realNames").put(new JSONObject().put("elfinNum", "QD13000002").put("name", "李四")
				.put("idCard", ID).put("state", "10").put("reason", ""));
		operator("elfin=QD13000002&result=-1&reason=" + URLEncoder.encode("照片不清晰", "UTF-8"));
		final QDPayPluginActivity plugin = plugin("REALNAMEAUTHEN", "appSign:\"t\"");
		QDPayPluginApp.app.setSwipeElfinNum("QD13000002");
		QDView top = plugin.getQdView();
		top.narViewController.pushViewController(new RealNameAuthenticationImgSuccView(plugin, top.narViewController));

		view(plugin, R.id.improveline_btn3).performClick();
		waitFor(() -> shadowOf(plugin).peekNextStartedActivity() != null);
		takeAndUpload(shadowOf(plugin).getNextStartedActivity());
		assertEquals("10", server.find("realNames", "elfinNum", "QD13000002").getString("state"));
	}
}
