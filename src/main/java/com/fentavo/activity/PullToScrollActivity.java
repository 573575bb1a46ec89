/*
 * Base for screens whose content sits in a pull-to-refresh ScrollView. It inflates the shared
 * layout and finds the scroll view, then hands content, header, view lookup, payload and action
 * name to subclass hooks. A pull, or a pulltoDownRefresh call, starts GetDataTask, whose
 * background step does no work. Its onPostExecute reruns the inherited initData on the UI thread
 * and then ends the refresh indicator.
 */
package com.fentavo.activity;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.custom.ui.PullToRefreshUtil;

import java.io.Serializable;

public abstract class PullToScrollActivity  extends CustomLodingActivity{

	@Override
	public View getContentViewChild(View layoutView) {
		View rootView = getLayoutInflater().inflate(R.layout.pulltoscroll, (ViewGroup)layoutView, true);
		return getContentViewChildForScroll(rootView);
	}
	public abstract View getContentViewChildForScroll(View layoutView);
	
	@Override
	public void setHeaderValue(HeadView headerView) {
		setPulltoScrollHeaderValue(headerView);
	}
	public abstract void setPulltoScrollHeaderValue(HeadView headerView) ;
	@Override
	public void setChildFindAllViewById() {
		scrollView = (PullToRefreshScrollView)getRootView().findViewById(R.id.pulltoscroll_scrollview);
		setScrollFildAllViewById();
	}
	public abstract void setScrollFildAllViewById();

	@Override
	public void initDataForChild() {
		// The refresh listener is attached before the subclass's own setup in
		// initDataForPullToScroll runs.
		PullToRefreshUtil.changeTitleContent(scrollView);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						new GetDataTask().execute();
					}});
		initDataForPullToScroll();
	}
	protected void pulltoDownRefresh(){
		new GetDataTask().execute();
	}
	public abstract void initDataForPullToScroll();

	@Override
	public Serializable getSerializable() {
		return getScrollSerializable();
	}
	public abstract Serializable getScrollSerializable();
	
	@Override
	public String getActionName() {
		return getScrollActionName();
	}
	public abstract String getScrollActionName();
	@Override
	public void joinWaitTime(Thread remote) {
	}

	private PullToRefreshScrollView scrollView;
	/**
	 * Only defers initData to the task's UI-thread callback; doInBackground makes no request and
	 * returns an empty Object.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Object doInBackground(Void... params) {
			return new Object();
		}
		@Override
		protected void onPostExecute(Object result) {
			initData();
			scrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
