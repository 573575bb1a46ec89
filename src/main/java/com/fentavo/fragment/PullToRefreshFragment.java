/*
 * Base fragment that fetches a list through HandlerT, turns the response into rows in one shared
 * JSONArray and shows them in a pull-to-refresh ListView through an adapter supplied by a
 * subclass. Subclasses choose the action name, build the request for a page number, say whether
 * the response is an array or a summary object, and decide whether pull-up loads more. initData
 * sends the first request. The success callback reaches doProcessForResultData, which either fills
 * jsonArr and rebuilds the list in fillData or, when rows already exist, parks the new page in
 * newJsonArr for GetDataTask to append. Pull-down empties jsonArr, so the next response rebuilds
 * the list from scratch.
 */
package com.fentavo.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.R;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.custom.ui.LoadingView;
import com.fentavo.utils.PullToRefreshListViewUtil;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public abstract class PullToRefreshFragment extends CustomFrament {
	private LinkedList<Map> list = new LinkedList<>();
	/**
	 * Holds every row shown so far. The same instance is passed to getCustomAdapter and is only
	 * cleared or appended to, never reassigned.
	 */
	private JSONArray jsonArr = new JSONArray();// 传过来的jsonArr
	private LoadingView loadingView;
	private HandlerT handler;
	private PullToRefreshListView pulltorefreshView;
	private CustomAdapter customAdapter;
	private List newList;
	/**
	 * Holds a page received while jsonArr already had rows. It stays here until
	 * GetDataTask.onPostExecute appends it and sets it back to null.
	 */
	private JSONArray newJsonArr;

	@Override
	protected int getLayout() {
		return R.layout.pulltorefresh_forfragment;
	}

	@Override
	protected void findAllViewById() {
		loadingView = (LoadingView) mContentView.findViewById(R.id.pulltorefresh_forfragment_loadingView);
		pulltorefreshView = (PullToRefreshListView) mContentView.findViewById(R.id.pulltorefresh_forfragment_pulltorefresh);
	}

	@Override
	protected void initData() {
		// The handler is created once with a null listener and reused, so the reload button and
		// all later requests go through the same instance.
		if (handler == null) {
			handler = new HandlerT(mActivity, null);
		}
		loadingView.setReLoadingBtnClickEcent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.remoteData(getSerializable(), getActionName());
			}
		});
		handler.remoteData(getSerializable(), getActionName());
	}

	public Serializable getSerializable() {
		return getPullToRefreshSerializable(1 + (jsonArr.size() % 10) + (jsonArr.size() / 10));// 第几页
	}

	public void doProcessForResultData(String resultStr) {
		if (isJsonArr()) {
			JSONArray resultArr = getResultForJsonArr(resultStr);
			// When rows are already present, the page is not shown yet. It is parked in newJsonArr
			// and fillData is skipped, so the adapter and listeners are not rebuilt. When jsonArr
			// is empty (first load or after pull-down), the rows go straight in.
			if (jsonArr.size() > 0) {
				newJsonArr = resultArr;
				return;
			} else {
				jsonArr.addAll(resultArr);
			}
		} else {
			// A summary object becomes three rows, each holding one of persons, moneyTotal and
			// pushMoney under the key customtext, appended in that order.
			JSONObject jsonobj = JSONObject.fromObject(resultStr);
			{
				JSONObject personsRow = new JSONObject();
				personsRow.accumulate("customtext", jsonobj.get("persons"));
				JSONObject moneyTotalRow = new JSONObject();
				moneyTotalRow.accumulate("customtext", jsonobj.get("moneyTotal"));
				JSONObject pushMoneyRow = new JSONObject();
				pushMoneyRow.accumulate("customtext", jsonobj.get("pushMoney"));
				jsonArr.add(personsRow);
				jsonArr.add(moneyTotalRow);
				jsonArr.add(pushMoneyRow);
			}
		}
		fillData();

	}

	/**
	 * jsonArr处理方法，这个子类可以重写的
	 */
	protected JSONArray getResultForJsonArr(String resultStr) {
		return JSONArray.fromObject(resultStr);
	}

	public abstract String getActionName();

	/**
	 * Rebuilds the list view from jsonArr. Each run installs a new adapter and new refresh and
	 * click listeners, then hides the loading view.
	 */
	private void fillData() {
		PullToRefreshListViewUtil.changeTitleContent(pulltorefreshView);
		ListView dataList = pulltorefreshView.getRefreshableView();
		registerForContextMenu(dataList);
		customAdapter = getCustomAdapter(mActivity, jsonArr);
		dataList.setAdapter(customAdapter);
		pulltorefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新任务
				jsonArr.clear();
				// Emptying both arrays sends the next response down the empty-jsonArr path in
				// doProcessForResultData, so the list is rebuilt rather than appended to. With 0
				// rows, getSerializable asks for page 1.
				newJsonArr = null;
				new GetDataTask().execute();
			}

			// On a list that pages by pull-up, pull-up asks for the next page and GetDataTask merges
			// it; elsewhere GetUpDataTask waits 700 ms and closes the indicator without requesting data.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (isOnPullUpToRefresh()) {
					new GetDataTask().execute();
				} else {
					new GetUpDataTask().execute();
				}
			}
		});
		dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setOnItemClick(view, position);
			}
		});
		// An empty result is reported with a centered toast, but the list still gets its adapter.
		if (jsonArr.size() == 0) {
			Toast toast = Toast.makeText(mActivity, R.string.no_data, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Sends the request for the page derived from the current jsonArr size on a background thread.
	 * The response itself arrives through HandlerT, not through this task's result.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, Object[]> {
		@Override
		public Object[] doInBackground(Void... params) {
			handler.remoteData(getSerializable(), getActionName());
			return new Object[] {};
		}

		@Override
		protected void onPostExecute(Object[] result) {
			// A parked page is appended only in paging mode, and clearing newJsonArr afterwards
			// keeps the same page from being added twice. The adapter is notified and the
			// indicator closed in either mode.
			if (isOnPullUpToRefresh()) {
				if (newJsonArr != null) {
					jsonArr.addAll(newJsonArr);
				}
				newJsonArr = null;
			}
			customAdapter.notifyDataSetChanged();
			pulltorefreshView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * 上拉刷新的加载事件
	 */
	public class GetUpDataTask extends AsyncTask<Void, Void, Object[]> {
		@Override
		public Object[] doInBackground(Void... params) {
			try {
				Thread.sleep(700L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}// 延迟加载
			return new Object[] {};
		}

		@Override
		protected void onPostExecute(Object[] result) {
			pulltorefreshView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Routes request outcomes to the view. Failure or an empty result shows the reload button;
	 * success hides the loading view and hands the text to doProcessForResultData.
	 */
	private class HandlerT extends HandlerHelper {

		public HandlerT(Context context, ListenerHelper listener) {
			super(context, listener);
		}

		@Override
		public void doProcessForBaseInfoErr() {
			loadingView.setReLoadingVisible();
		}

		@Override
		public void doProcessForBaseInfoNUll() {
			loadingView.setReLoadingVisible();
		}

		@Override
		public void doProcessForBaseInfoSuccess(String resultStr) {
			loadingView.setVisibility(View.GONE);
			doProcessForResultData(resultStr);
		}

		/**
		 * Waits at most 5000 ms for the request thread to finish; an interrupt is only printed.
		 */
		@Override
		public void joinWaitTime(Thread remoteThread) {
			try {
				remoteThread.join(5000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	public abstract void setOnItemClick(View currentView, int index);

	/**
	 * True makes responses go through getResultForJsonArr and be treated as rows; false makes them
	 * be read as one summary object.
	 */
	public abstract boolean isJsonArr();

	/**
	 * Receives the 1-based page number worked out by getSerializable and returns the request body
	 * sent with getActionName.
	 */
	public abstract Serializable getPullToRefreshSerializable(int currentpage);

	public abstract CustomAdapter getCustomAdapter(Context mActivity, JSONArray array);

	/**
	 * 是不是上拉加载的
	 */
	public abstract boolean isOnPullUpToRefresh();
}
