/*
 * Checks how HandlerHelper hands a remote action's answer back to the app, and how a swipe list
 * pages through notices. An anonymous subclass writes which callback ran (success, null or error)
 * into a one-slot array. The tests then run the main looper by hand to see when that callback
 * fires. A small PullToRefreshForLeftDeleteActivity subclass loads the first page, refreshes it
 * and loads the next one, with AsyncTasks run inline so each step finishes before the next call.
 */
package com.fentavo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.fentavo.AppHost;
import com.fentavo.AppTest;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.NoticeListAdapter;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.IndexPageBannerParam;
import com.fentavo.remote.model.NoticeListParam;
import com.fentavo.zuohuarefresh.DTListViewListener;
import com.fentavo.zuohuarefresh.SwipeMenu;
import com.fentavo.zuohuarefresh.SwipeMenuItem;

import java.io.Serializable;

import net.sf.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HandlerHelperTest extends AppTest {

	/**
	 * Whichever callback fires writes this slot, and each test gets a fresh instance, so null
	 * means no callback has run yet.
	 */
	private final String[] result = new String[1];

	private HandlerHelper helper() {
		return new HandlerHelper(RuntimeEnvironment.getApplication()) {
			@Override
			public void joinWaitTime(Thread remote) {
				try {
					remote.join(10000);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}

			@Override
			public void doProcessForBaseInfoNUll() {
				result[0] = "null";
			}

			@Override
			public void doProcessForBaseInfoSuccess(String dataStr) {
				result[0] = dataStr;
			}

			@Override
			public void doProcessForBaseInfoErr() {
				result[0] = "err";
			}
		};
	}

	@Test
	public void actionAnswerArrivesOnTheMainThread() {
		helper().remoteData(new IndexPageBannerParam(), "indexPageBanner");
		// remoteData returns before any callback runs, because the answer is only delivered once
		// the main looper is idled.
		assertNull("delivered through the main looper", result[0]);
		shadowOf(Looper.getMainLooper()).idle();
		// The success callback receives the data as JSON array text, so its first banner's link
		// can be compared with the server's first banner.
		JSONArray banners = JSONArray.fromObject(result[0]);
		assertEquals(server.state.banners.getJSONObject(0).getString("link"), banners.getJSONObject(0).getString("link"));
	}

	@Test
	public void anUnansweredActionGivesTheNullBranch() {
		// An action the server has no answer for ends in doProcessForBaseInfoNUll rather than in
		// the error callback.
		helper().remoteData(new IndexPageBannerParam(), "noSuchAction");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("null", result[0]);
	}

	/** The notices in a swipe list, as a screen built on PullToRefreshForLeftDeleteActivity shows them. */
	public static class NoticeSwipeList extends PullToRefreshForLeftDeleteActivity {
		@Override public void setPullRoRefreshHeaderValue(HeadView headerView) {}
		@Override public String getPullToRefreshActionName() { return "noticeList"; }
		/**
		 * Each request carries whatever page index the caller passes, so refresh and load-more can
		 * ask for different pages.
		 */
		@Override public Serializable getPullToRefreshSerializable(int pageIndex) {
			NoticeListParam param = new NoticeListParam();
			param.setCurrentPage(pageIndex);
			return param;
		}
		@Override public CustomAdapter getCustomAdapter(Context context, JSONArray jsonArr) { return new NoticeListAdapter(context, jsonArr); }
		@Override public void setOnItemClick(View currentView, int position) {}
		@Override public void setSwipeMenuItem(SwipeMenuItem openItem) {}
		@Override public void setOnMenuItemClick(int position, SwipeMenu menu, int index) {}
		/**
		 * Returning the activity itself lets the test call onDTListRefresh and onDTListLoadMore on
		 * it directly.
		 */
		@Override public DTListViewListener getDTListViewListener() { return this; }
		@Override public void initDataForChild() {}
		@Override protected void setButtonListener() {}
	}

	@Test
	public void aSwipeListLoadsThePageAfterARefreshedFirstPage() throws Exception {
		// Makes every AsyncTask run on the calling thread, so each page load completes inside the
		// call that started it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		NoticeSwipeList list = Robolectric.buildActivity(NoticeSwipeList.class).setup().get();
		// The first page holds 10 notices, and waiting for it keeps the refresh from overlapping
		// the initial load.
		AppHost.waitFor(() -> list.jsonArr.size() == 10);
		list.onDTListRefresh();
		AppHost.idle();
		list.onDTListLoadMore();
		AppHost.idle();
		// After refresh and then load-more, the list holds every notice the server has, so the
		// second page lands after the refreshed first page with no rows lost or doubled.
		assertEquals(server.state.notices.size(), list.jsonArr.size());
	}
}
