/*
 * Lets a pull-to-refresh list both refresh on pull-down and load more on pull-up, and replaces the
 * library's default status labels at each end with custom text.
 */
package com.fentavo.utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PullToRefreshListViewUtil {
	/*
	 * 自定义下拉刷新和加载更多的文字
	 */
	public static void changeTitleContent(PullToRefreshListView mPullRefreshListView) {
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);// 设置上下拉刷新均可用

		// 设置显示状态的标签
		// 下拉刷新的标签
		mPullRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("下拉刷新");
		mPullRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel("");
		mPullRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		mPullRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

		// 上拉加载的标签
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

	}
}
