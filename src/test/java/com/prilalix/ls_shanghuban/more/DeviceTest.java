/*
 * Tests the device screens after the inherited login. For POS terminals, it fetches the activation
 * code for a typed device number, and leaving that screen opens the bound-terminal list. A row's
 * unbind button then reopens BindingPosActivity in unbind mode to fetch a cancellation code, and
 * each step is checked against the terminal's row on the stub server. For card readers, elves
 * reads the bound-list dialog, and answer fills and confirms the input dialogs that the list
 * opens.
 */
package com.prilalix.ls_shanghuban.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalix.AppTest;
import com.prilalix.ls_shanghuban.main.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 设备管理：POS 激活码、已绑定 POS 列表、注销码；小精灵列表、添加、凭登录密码解除绑定 */
public class DeviceTest extends AppTest {
	@Before
	public void logIn() {
		login();
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void posActivationListAndCancellationCodes() throws Exception {
		final DeviceManageActivity device = Robolectric.buildActivity(DeviceManageActivity.class).setup().get();
		device.findViewById(R.id.devicemanage_pos_lin).performClick();
		waitFor(() -> shadowOf(device).peekNextStartedActivity() != null);
		Intent next = shadowOf(device).getNextStartedActivity();
		assertEquals(BindingPosActivity.class.getName(), next.getComponent().getClassName());
		final BindingPosActivity bind = Robolectric.buildActivity(BindingPosActivity.class, next).setup().get();
		assertEquals("138****8000", text(bind, R.id.bindingpos_phonenumber));

		// Without a device number the code request is refused by toast.
		bind.findViewById(R.id.bindingpos_jhmbtn).performClick();
		assertEquals("请输入POS设备编号", ShadowToast.getTextOfLatestToast());
		((EditText) bind.findViewById(R.id.bindingpos_posnumbers)).setText("P20150002");
		bind.findViewById(R.id.bindingpos_jhmbtn).performClick();
		// The button's own text changes to the success text once the code arrives, and the server
		// then records the terminal as bound to user U0001.
		waitFor(() -> "获取成功".equals(text(bind, R.id.bindingpos_jhmbtn)));
		assertEquals(server.find("posTerminals", "设备编号", "P20150002").getString("激活码"), text(bind, R.id.bindingpos_jhmnumber));
		assertEquals("U0001", server.find("posTerminals", "设备编号", "P20150002").getString("userNo"));

		// 离开时查绑定列表：打开一个已绑定 POS 的界面
		bind.findViewById(R.id.bingdingpos_back).performClick();
		waitFor(() -> bind.isFinishing());
		next = shadowOf(bind).getNextStartedActivity();
		assertEquals(ManagerPosActivity.class.getName(), next.getComponent().getClassName());
		// Leaving the screen starts only the list screen.
		assertEquals(null, shadowOf(bind).getNextStartedActivity());
		ManagerPosActivity list = Robolectric.buildActivity(ManagerPosActivity.class, next).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listView1);
		assertEquals(1, rows.getAdapter().getCount());
		android.view.View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("P20150002", ((TextView) row.findViewById(R.id.managerpos_phonenumber)).getText().toString());

		row.findViewById(R.id.managerpos_phonenumber_btn1).performClick();
		next = shadowOf(list).getNextStartedActivity();
		// The row's first button passes bangdingpos 1, which makes BindingPosActivity show the
		// terminal number in its unbind field.
		assertEquals(1, next.getIntExtra("bangdingpos", 0));
		final BindingPosActivity unbind = Robolectric.buildActivity(BindingPosActivity.class, next).setup().get();
		assertEquals("P20150002", text(unbind, R.id.jiebangpos_phonenumber));
		unbind.findViewById(R.id.bindingpos_zxmbtn).performClick();
		waitFor(() -> "获取成功".equals(text(unbind, R.id.bindingpos_zxmbtn)));
		assertEquals(server.find("posTerminals", "设备编号", "P20150002").getString("注销码"), text(unbind, R.id.bindingpos_zxmnumber));
		// Fetching the cancellation code empties the terminal's userNo on the server.
		assertEquals("", server.find("posTerminals", "设备编号", "P20150002").getString("userNo"));
	}

	/**
	 * Opens the bound card-reader dialog and checks what it shows. An empty expectation means the
	 * no-reader message; otherwise the expectation is the item labels joined by commas, such as
	 * "QD13000001,QD13000002" after two additions. Waiting on the title skips any earlier alert
	 * that is still counted as the latest.
	 */
	static AlertDialog elves(DeviceManageActivity device, String shown) throws Exception {
		device.findViewById(R.id.devicemanage_elf_lin).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "已绑定的小精灵".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		if (shown.isEmpty()) {
			assertEquals("您尚未绑定小精灵", shadowOf(list).getMessage().toString());
		} else {
			assertEquals(shown, String.join(",", shadowOf(list).getItems()));
		}
		return list;
	}

	/** Types into the latest AlertDialog's EditText and presses its positive button. */
	static void answer(String title, String text) {
		// Idling first lets the prompt opened by the previous click appear as the latest alert;
		// its custom view is the EditText being typed into.
		ShadowLooper.idleMainLooper();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(d).getTitle().toString());
		((EditText) shadowOf(d).getView()).setText(text);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void cardReadersListAddAndRemoveWithTheLoginPassword() throws Exception {
		DeviceManageActivity device = Robolectric.buildActivity(DeviceManageActivity.class).setup().get();
		AlertDialog list = elves(device, "");
		for (String reader : new String[] { "QD13000001", "QD13000002" }) {
			list.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			answer("添加小精灵", reader);
			waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
			// Clearing the toasts makes the next wait see a fresh success toast rather than the
			// one left from the first reader.
			ShadowToast.reset();
			list = elves(device, reader.equals("QD13000001") ? "QD13000001" : "QD13000001,QD13000002");
		}

		// Item 1 is QD13000002. A wrong login password is refused by dialog and the reader stays
		// bound to U0001, while the real password unbinds it and empties its userNo.
		shadowOf(list).clickOnItem(1);
		answer("解除绑定小精灵 QD13000002", "abc999");
		waitFor(() -> dialogText() != null);
		assertEquals("登录密码错误", dialogText());
		assertEquals("U0001", server.find("elves", "小精灵编号", "QD13000002").getString("userNo"));

		list = elves(device, "QD13000001,QD13000002");
		shadowOf(list).clickOnItem(1);
		answer("解除绑定小精灵 QD13000002", PASSWORD);
		waitFor(() -> "解除绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		elves(device, "QD13000001");
		assertTrue(server.find("elves", "小精灵编号", "QD13000002").getString("userNo").isEmpty());
	}
}
