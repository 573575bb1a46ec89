/*
 * Applies a fixed set of refresh modes and header or footer labels to pull-to-refresh widgets from
 * the handmark library. The list overload turns on both pull directions and labels each end
 * separately. The scroll overload turns on only the pull from the top. The methods keep no state
 * and are meant to run once, when the widget is set up.
 */
package com.fentavo.custom.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class PullToRefreshUtil {
	
	/**
	 * The first two flags of getLoadingLayoutProxy pick the layouts at the start (header) and at
	 * the end (footer). (true, false) targets only the header, and (false, true) only the footer.
	 */
	public static void changeTitleContent(PullToRefreshListView mPullRefreshListView){
		// 设置刷新模式为上拉下拉刷新模式
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置下拉刷新效果描述
		mPullRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		// An empty pull label leaves the text area blank while the user is still dragging, before
		// the release point is reached.
		mPullRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("");
		mPullRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		mPullRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
		// 设置上拉加载刷新效果描述
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

	}
	
	
	/**
	 * Unlike the list overload, this one enables only the top pull, so a scroll view gets no
	 * load-more footer.
	 */
	public static void changeTitleContent(PullToRefreshScrollView mPullToRefreshScorllView){
		// 设置刷新模式为下拉刷新模式
		mPullToRefreshScorllView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 设置下拉刷新效果描述
		mPullToRefreshScorllView.getLoadingLayoutProxy().setLastUpdatedLabel("下拉刷新");
		mPullToRefreshScorllView.getLoadingLayoutProxy().setPullLabel("");
		mPullToRefreshScorllView.getLoadingLayoutProxy().setRefreshingLabel("正在加载...");
		mPullToRefreshScorllView.getLoadingLayoutProxy().setReleaseLabel("放开以加载");
	}
}
