/*
 * Exercises the messages screen opened from the my tab's header. It covers the unread and read
 * tabs, opening a message into an HTML page, deleting one, surviving recreation and paging by
 * pull-up. Each screen test logs in as the same account, whose messages come from the server's
 * state. Rows are found with row, which waits until some visible row holds the text. The unread
 * list shows first; clicking tv_ok shows the read list under the same pull-to-refresh id. The last
 * test uses only the file helper, with no screen.
 */
package com.fentavo.my;

import static com.fentavo.my.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.fentavo.AppHost;
import com.fentavo.AppTest;
import com.fentavo.activity.HtmlActivity;
import com.fentavo.activity.MyNewActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.my.MyMessagesActivity;
import com.fentavo.utils.FileSream;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The messages the my tab's header opens: unread and read tabs, opening one, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTest {

	@Test
	public void messagesAreListedByTabOpenedAndADeletedOneIsGone() throws Exception {
		logIn("13800000001", "abc123");
		MyNewActivity my = Robolectric.buildActivity(MyNewActivity.class).setup().get();
		// The header's share view is where this screen places the messages entry.
		my.findViewById(R.id.custom_header_share).performClick();
		MyMessagesActivity messages = AppHost.launch(AppHost.nextStarted(my));
		ListView unread = list(messages, R.id.pulltorefresh_forfragment_pulltorefresh);
		// Waiting on a known unread row first means the list has loaded before the test asserts
		// what the list lacks.
		row(unread, "您获得一个50元投资红包");
		assertFalse(text(messages), text(messages).contains("欢迎加入芬塔沃理财"));

		// The click goes to the row's inner layout, not the list item, to open the detail.
		row(unread, "您的充值10000.00元已到账").findViewById(R.id.my_message_info_relativelayout).performClick();
		Intent detail = AppHost.nextStarted(messages);
		assertEquals(HtmlActivity.class.getName(), target(detail));
		// The detail URL ends with the message's read id and the logged-in nickname, here 101 and
		// 13800000001.
		assertTrue(detail.getStringExtra("htmlStr"), detail.getStringExtra("htmlStr").endsWith("readId=101&nickName=13800000001"));

		row(unread, "您获得一个50元投资红包").findViewById(R.id.my_message_info_fragment_delete).performClick();
		// The row leaves the list only after the server replies, so the test waits for it to
		// vanish.
		AppHost.waitFor(() -> !text(messages).contains("您获得一个50元投资红包"));
		// The delete must reach the server's state, not just the adapter.
		assertEquals(4, server.state.user("13800000001").getJSONArray("messages").size());

		messages.findViewById(R.id.tv_ok).performClick();
		// idle lets the read list's load finish before its rows are searched.
		AppHost.idle();
		row(list(messages, R.id.pulltorefresh_forfragment_pulltorefresh), "欢迎加入芬塔沃理财");
		// The recharge message stays off the read tab even though it was opened above.
		assertFalse(text(messages), text(messages).contains("您的充值10000.00元已到账"));

		// A new screen reloads from the server, so it shows the delete persisted while the opened
		// message is still unread.
		MyMessagesActivity again = Robolectric.buildActivity(MyMessagesActivity.class).setup().get();
		row(list(again, R.id.pulltorefresh_forfragment_pulltorefresh), "您的充值10000.00元已到账");
		assertFalse(text(again), text(again).contains("您获得一个50元投资红包"));
	}

	@Test
	public void bothMessageTabsComeBackWhenTheSystemRecreatesTheScreen() throws Exception {
		logIn("13800000001", "abc123");
		// The controller is kept so recreate() can tear the activity down and rebuild it as the
		// system would.
		ActivityController<MyMessagesActivity> messages = Robolectric.buildActivity(MyMessagesActivity.class).setup();
		row(list(messages.get(), R.id.pulltorefresh_forfragment_pulltorefresh), "您的充值10000.00元已到账");
		messages.recreate();
		row(list(messages.get(), R.id.pulltorefresh_forfragment_pulltorefresh), "您的充值10000.00元已到账");
		messages.get().findViewById(R.id.tv_ok).performClick();
		AppHost.idle();
		row(list(messages.get(), R.id.pulltorefresh_forfragment_pulltorefresh), "欢迎加入芬塔沃理财");
		// Recreating while on the read tab brings the screen back with the unread list, as the
		// next row check shows.
		messages.recreate();
		row(list(messages.get(), R.id.pulltorefresh_forfragment_pulltorefresh), "您的充值10000.00元已到账");
		// The server counts messagePage requests. Waiting for exactly six means no reply is still
		// in flight, and idle then drains their callbacks before the test ends.
		AppHost.waitFor(() -> server.requests("messagePage") == 6);
		AppHost.idle();
	}

	@Test
	public void pullUpBringsTheNextPageOfUnreadMessages() throws Exception {
		// Nine extra unread messages, with ids 201 to 209 on consecutive days, are added to the
		// server's state before login, so the list has a further page to fetch.
		JSONArray mine = server.state.user("13800000001").getJSONArray("messages");
		for (int i = 1; i <= 9; i++) {
			mine.add(new JSONObject().element("id", "20" + i).element("sendtime", "2026-11-0" + i + " 08:00:00")
					.element("title", "消息" + i).element("read", false));
		}
		logIn("13800000001", "abc123");
		MyMessagesActivity messages = Robolectric.buildActivity(MyMessagesActivity.class).setup().get();
		PullToRefreshListView pull = messages.findViewById(R.id.pulltorefresh_forfragment_pulltorefresh);
		ListView unread = pull.getRefreshableView();
		row(unread, "您的充值10000.00元已到账");
		// The count is taken only after a known row shows, so it is the size of the first page.
		int shown = unread.getAdapter().getCount();
		// Pulling from the end fetches the next page, which here adds two rows to the adapter.
		AppHost.pull(pull, false);
		AppHost.waitFor(() -> unread.getAdapter().getCount() == shown + 2);
	}

	@Test
	public void aMessageFileIsSavedWholeAndAnUnreadableOneReadsAsNull() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		String path = new File(dir, "message/notice").getPath();
		// SaveFile gets one stream built from two UTF-8 byte arrays. The saved text matches only
		// if it reads through both parts to the end.
		FileSream.SaveFile(path, new SequenceInputStream(new ByteArrayInputStream("公告".getBytes("UTF-8")), new ByteArrayInputStream("一".getBytes("UTF-8"))));
		assertEquals("公告一", FileSream.getFileContent(path));
		// A directory path cannot be read as a file, and getFileContent answers null for it rather
		// than throwing.
		assertNull(FileSream.getFileContent(dir.getPath()));
	}
}
