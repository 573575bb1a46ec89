/*
 * Callbacks that SwipeMenuListView fires when a pull-down refresh or a load-more starts.
 */
package com.fentavo.zuohuarefresh;

/**
 * SwipeMenuListView的下拉刷新、上拉加载回调。
 */
public interface DTListViewListener {
	void onDTListRefresh();

	void onDTListLoadMore();
}
