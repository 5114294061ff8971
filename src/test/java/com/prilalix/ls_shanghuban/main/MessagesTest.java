/*
 * Loads the system message list from the stub server and drives its scroll listener by hand to
 * fetch the second page. It then opens the newest message to check that the server marks it read
 * and the detail shows its content.
 */
package com.prilalix.ls_shanghuban.main;

import static com.prilalix.ls_shanghuban.main.Steps.await;
import static com.prilalix.ls_shanghuban.main.Steps.follow;
import static com.prilalix.ls_shanghuban.main.Steps.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.prilalix.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 系统消息：分页列表，打开一条后标为已读 */
public class MessagesTest extends AppTest {
	@Test
	public void messagesArePagedAndOpeningOneMarksItRead() throws Exception {
		login();
		final SystemMessageActivity list = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
		final GridView grid = (GridView) list.findViewById(R.id.systemmessage_gridview);
		await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);

		// 滚到最后一行：取第 2 页（共 12 条），再滚到底就没有了
		list.loadListener.onScroll(grid, 0, 10, 10);
		list.loadListener.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> grid.getAdapter().getCount() == 12);
		// The onScroll arguments are first visible item, visible count and total. 0+10 reaches the
		// total of 10, so the idle state that follows requests the next page. 2+10 reaches 12
		// again, but with everything loaded only the toast appears.
		list.loadListener.onScroll(grid, 2, 10, 12);
		list.loadListener.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("已加载到最大条数", ShadowToast.getTextOfLatestToast());

		// Row 0 is the message M012 and shows the new badge until it is opened.
		View newest = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.VISIBLE, newest.findViewById(R.id.message_new).getVisibility());
		newest.performClick();
		final SystemMessageDetailActivity detail = follow(SystemMessageDetailActivity.class);
		await(() -> "1".equals(server.find("messages", "logGid", "M012").getString("阅读标识")));
		await(() -> text(detail, R.id.systemmessagedetail_content).equals(
				server.find("messages", "logGid", "M012").getString("消息内容")));
	}
}
