/*
 * Base screen for a paged list whose rows open a swipe menu, built on SwipeMenuListView with its
 * own refresh and load-more callbacks. Unlike the plain pull-to-refresh base, it counts pages in
 * pageIndex: getSerializable advances it for each request, and GetDataTask steps it back when a
 * load brings no stashed rows. Replies follow the same split: the first fills jsonArr and builds
 * the list, and later ones wait in newJsonArr until onPostExecute appends them, re-sets the
 * adapter and stops the list's loading states. Subclasses supply the action, page parameters,
 * adapter, swipe item look, and menu and row click handlers.
 */
package com.fentavo.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fentavo.adapter.CustomAdapter;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.zuohuarefresh.DTListViewListener;
import com.fentavo.zuohuarefresh.SwipeMenu;
import com.fentavo.zuohuarefresh.SwipeMenuCreator;
import com.fentavo.zuohuarefresh.SwipeMenuItem;
import com.fentavo.zuohuarefresh.SwipeMenuListView;

import java.io.Serializable;

import net.sf.json.JSONArray;

public abstract class PullToRefreshForLeftDeleteActivity extends
		CustomLodingActivity implements DTListViewListener {
	public SwipeMenuListView listview;
	protected CustomAdapter customAdapter;
	/**
	 * Last page requested; 0 means nothing has been requested since creation or the last refresh.
	 */
	private int pageIndex = 0;
	private JSONArray newJsonArr; // 第二排时返回的数据

	@Override
	public View getContentViewChild(View view) {
		return getLayoutInflater().inflate(
				R.layout.pulltorefresh_forleftdelete, (ViewGroup) view, true);
	}

	public abstract void setPullRoRefreshHeaderValue(HeadView headerView);

	public abstract String getPullToRefreshActionName();

	public abstract Serializable getPullToRefreshSerializable(int pageIndex);

	public abstract CustomAdapter getCustomAdapter(Context context,
			JSONArray jsonArr);

	public abstract void setOnItemClick(View currentView, int position);

	public abstract void setSwipeMenuItem(SwipeMenuItem openItem);

	public abstract void setOnMenuItemClick(int position, SwipeMenu menu,
			int index);

	public abstract DTListViewListener getDTListViewListener();

	protected JSONArray jsonArr = new JSONArray();

	@Override
	public void setHeaderValue(HeadView headerView) {
		setPullRoRefreshHeaderValue(headerView);
	}

	@Override
	public void setChildFindAllViewById() {
		listview = (SwipeMenuListView) getRootView().findViewById(
				R.id.pulltorefreshforleftdelete);
	}

	@Override
	public Serializable getSerializable() {
		// Pre-increment: after a reset to 0 the first request asks for page 1 and the next for
		// page 2.
		++pageIndex;
		return getPullToRefreshSerializable(pageIndex);
	}

	@Override
	public String getActionName() {
		return getPullToRefreshActionName();
	}

	@Override
	public void doProcessForResultData(String dataStr) {
		JSONArray jsonArrT = getJsonArray(dataStr);

		// Rows already present mean a later page, kept for onPostExecute; otherwise the rows fill
		// the list directly.
		if (jsonArr.size() > 0) {
			newJsonArr = jsonArrT;
		} else {
			jsonArr.addAll(jsonArrT);
			fillData();
		}
	}

	protected JSONArray getJsonArray(String dataStr) {
		return JSONArray.fromObject(dataStr);
	}

	protected void fillData() {
		customAdapter = getCustomAdapter(PullToRefreshForLeftDeleteActivity.this,
				jsonArr);
		// 设置是否可以上拉加载
		listview.setPullLoadEnable(true);
		// 设置是否可以下拉刷新
		listview.setPullRefreshEnable(true);
		// Pull gestures are reported to whichever listener the subclass returns from
		// getDTListViewListener.
		listview.setXListViewListener(getDTListViewListener());
		listview.setAdapter(customAdapter);
		// The creator adds one menu item per row, styled by the subclass through setSwipeMenuItem.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				setSwipeMenuItem(openItem);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		// set creator
		listview.setMenuCreator(creator);
		listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				setOnMenuItemClick(position, menu, index);
				// Always returns true once the subclass has handled the menu click.
				return true;
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				setOnItemClick(view, position);
			}
		});

		if (jsonArr.size() == 0) {
			Toast toast = Toast.makeText(this, R.string.no_data,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	public void joinWaitTime(Thread remote) {
		try {
			remote.join(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public class GetDataTask extends AsyncTask<Void, Void, Object[]> {
		// 后台处理部分
		@Override
		public Object[] doInBackground(Void... params) {
			// getSerializable advances pageIndex on every call, so each task requests the page
			// after the last one asked for.
			getHandler().remoteData(getSerializable(), getPullToRefreshActionName());
			return new Object[] {};
		}

		// 根据AsyncTask的原理，onPostExecute里的result的值就是doInBackground()的返回值
		@Override
		protected void onPostExecute(Object[] result) {
			// With no stashed rows the counter steps back one, so the next load asks for the same
			// page again; a first page filled directly (after a refresh) is not asked again.
			if (newJsonArr != null) {
				jsonArr.addAll(newJsonArr);
			}else if (pageIndex > 1 || jsonArr.size() == 0) {
			  --pageIndex;
			}
			newJsonArr = null;
			customAdapter.notifyDataSetChanged();
			listview.setAdapter(customAdapter);
			// 结束加载更多和刷新状态
			listview.stopLoadMore();
			listview.stopRefresh();
			super.onPostExecute(result);
		}
	}

	@Override
	public void onDTListRefresh() {
		// Refresh empties the rows and resets pageIndex to 0, so the next request asks for page 1
		// and its reply goes through fillData.
		jsonArr.clear();
		newJsonArr = null;
		pageIndex = 0;
		new GetDataTask().execute();
	}

	@Override
	public void onDTListLoadMore() {
		// Load-more needs no reset, since the task's call to getSerializable moves on to the next
		// page.
		new GetDataTask().execute();
	}
}
