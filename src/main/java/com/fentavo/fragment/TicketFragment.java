/*
 * Shows a paged list of loans fetched with the action paperLoan, ten per page, turning each voList
 * entry into a TicketInfo for LoanListAdapter. onActivityCreated first builds the views, lists and
 * adapter, then initData wires the list and sends the first request. Pull-down and the "more" text
 * both clear the data and reload from page 1. Pull-up asks for the next page only when the last
 * page was full; otherwise NoRemoteTask just closes the indicator after a second. mlist counts the
 * raw rows received and sets the page number, list holds what the adapter shows, and array keeps
 * the most recent page.
 */
package com.fentavo.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.R;
import com.fentavo.adapter.licai.LoanListAdapter;
import com.fentavo.custom.ui.LoadingView;
import com.fentavo.custom.ui.PullToRefreshUtil;
import com.fentavo.info.TicketInfo;
import com.fentavo.remote.model.LoanListParam;
import com.fentavo.utils.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 票据
 */
public class TicketFragment extends Fragment {
	private View mContentView;
	/**
	 * Its visibility is what setUserVisibleHint checks before running initData again.
	 */
	private PullToRefreshListView base_list__listview;
	private LoanListAdapter adapter;
	/**
	 * Holds the TicketInfo objects given to LoanListAdapter; it is cleared and appended to in
	 * place, never reassigned after findAllViewById.
	 */
	private List<TicketInfo> list;
	private LoadingView base_list_loadingView;
	/**
	 * Used only for its size, which RemoteTask turns into the next page number.
	 */
	private LinkedList<TicketInfo> mlist;
	private ProgressDialog pDialog;
	private TicketInfo info;
	/**
	 * Stays null until the first successful response, which the pull-up check relies on.
	 */
	private JSONArray array;
	private TextView tv_more;
	private LinearLayout layout_noloan;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reloads when the fragment becomes visible to the user while its list view is not
		// showing.
		if (isVisibleToUser && isVisible()) {
			if (base_list__listview.getVisibility() != ListView.VISIBLE) {
				initData();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// findAllViewById must run before initData, because initData uses the list view, adapter
		// and loading view created there.
		findAllViewById();
		initData();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The inflated view is kept and returned again on later calls instead of being inflated a
		// second time.
		if (mContentView == null) {
			mContentView = inflater.inflate(R.layout.base_list, container, false);
		}
		return mContentView;
	}

	private void findAllViewById() {
		base_list_loadingView = (LoadingView) mContentView.findViewById(R.id.base_list_loadingView);
		base_list__listview = (PullToRefreshListView) mContentView.findViewById(R.id.base_list__listview);
		layout_noloan = (LinearLayout) mContentView.findViewById(R.id.layout_noloan);
		tv_more = (TextView) mContentView.findViewById(R.id.tv_more);

		pDialog = new ProgressDialog(getActivity());
		list = new ArrayList<TicketInfo>();
		mlist = new LinkedList<>();
		adapter = new LoanListAdapter(getActivity(), list);
		tv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mlist.clear();
				list.clear();
				adapter.notifyDataSetChanged();
				RemoteTask();
			}
		});

	}

	private void initData() {

		PullToRefreshUtil.changeTitleContent(base_list__listview);
		final ListView dataList = base_list__listview.getRefreshableView();
		registerForContextMenu(dataList);
		dataList.setAdapter(adapter);

		base_list__listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新任务
				mlist.clear();
				list.clear();
				adapter.notifyDataSetChanged();
				RemoteTask();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉刷新 加载的任务
				if (array != null && array.size() == 10) {
					RemoteTask();
				} else {
					new NoRemoteTask().execute();
				}
			}
		});

		base_list_loadingView.setReLoadingBtnClickEcent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RemoteTask();
			}
		});
		RemoteTask();

	}

	private void RemoteTask() {
		// Each call shows the progress dialog and uses a new ListHandler. The page is 1 +
		// mlist.size()/10: 0 rows give page 1, 10 give page 2, 25 give page 3.
		ProgressDialogUtil.showProgressDialog(pDialog, getActivity(), R.string.login_pro_message);
		ListHandler listHandler = new ListHandler(getActivity());
		LoanListParam loanListParam = new LoanListParam();
		loanListParam.setCurrentPage(1 + (mlist.size() / 10));
		loanListParam.setPageSize(10);
		loanListParam.setProductSortIndex(1);// 排序方式
		listHandler.remoteData(loanListParam, "paperLoan");
	}

	public class ListHandler extends HandlerHelper {

		public ListHandler(Context context) {
			super(context);
		}

		/**
		 * A failure is handled exactly like an empty result.
		 */
		@Override
		public void doProcessForBaseInfoErr() {
			doProcessForBaseInfoNUll();
		}

		/**
		 * Closes the dialog and the refresh indicator, then shows the loading view with its reload
		 * button.
		 */
		@Override
		public void doProcessForBaseInfoNUll() {
			ProgressDialogUtil.closeProdressDialog(pDialog);
			base_list__listview.onRefreshComplete();
			base_list_loadingView.setVisibility(LoadingView.VISIBLE);
			base_list_loadingView.setReLoadingVisible();
		}

		@Override
		public void doProcessForBaseInfoSuccess(String resultStr) {
			JSONObject object = JSONObject.fromObject(resultStr);
			ProgressDialogUtil.closeProdressDialog(pDialog);
			array = object.getJSONArray("voList");
			// The empty-state layout depends only on the page just received, not on rows loaded
			// earlier.
			if (array.size() == 0) {
				layout_noloan.setVisibility(LinearLayout.VISIBLE);
			} else {
				layout_noloan.setVisibility(LinearLayout.GONE);
			}
			base_list_loadingView.setVisibility(LoadingView.GONE);
			List<TicketInfo> tlist = new ArrayList<TicketInfo>();
			for (int i = 0; i < array.size(); i++) {
				JSONObject json = array.getJSONObject(i);
				info = new TicketInfo();
				info.setAmount(json.getString("amount"));
				info.setAnnualInterestRate(json.getString("annualInterestRate"));
				info.setBeginAmount(json.getString("beginAmount"));
				info.setBiddingAmount(json.getString("biddingAmount"));
				info.setCatagory(json.getString("catagory"));
				info.setLoanId(json.getString("loanId"));
				info.setLoanType(json.getString("loanType"));
				info.setProductId(json.getString("productId"));
				info.setTermCount(json.getString("termCount"));
				info.setTermUnit(json.getString("termUnit"));
				info.setTitle(json.getString("title"));
				info.setStatus(json.getString("status"));
				// displaylogo may be absent and then defaults to "", while every other key is read
				// directly from each row.
				if (json.containsKey("displaylogo")) {
					info.setDisplaylogo(json.getString("displaylogo"));
				} else {
					info.setDisplaylogo("");
				}
				tlist.add(info);
			}
			// Raw rows go into mlist so its size advances the page count, and the converted rows
			// go into list for display.
			mlist.addAll(array);
			list.addAll(tlist);
			adapter.notifyDataSetChanged();
			base_list__listview.onRefreshComplete();
		}

		@Override
		public void joinWaitTime(Thread remoteThread) {

		}

	}

	/**
	 * 模拟请求网路的异步任务
	 */
	class NoRemoteTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			base_list__listview.onRefreshComplete();
		}
	}

}
