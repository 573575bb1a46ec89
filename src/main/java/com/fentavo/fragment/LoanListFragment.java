/*
 * Shows a paged list of loans in a pull-to-refresh list, loading each page from a remote endpoint
 * chosen by the constructor's type. onCreateView inflates and caches the layout, and
 * onActivityCreated then binds the views, builds the collections and adapter, wires the listeners
 * and requests the first page. Every request goes through RemoteTask, whose ListHandler parses the
 * reply, appends rows to the shared lists and ends the refresh. Pull-down and the more button
 * empty both lists so loading starts again at page 1, while pull-up asks for the next page only
 * while recordCount exceeds the rows already held.
 */
package com.fentavo.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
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

@SuppressLint("ValidFragment")
public class LoanListFragment extends Fragment {

	private LoadingView base_list_loadingView; // 加载提示
	private PullToRefreshListView base_list__listview; // 下拉刷新控件

	private TextView tv_more; // 更多按钮
	private LinearLayout layout_noloan; // 没有标时的提示
	
	private ProgressDialog pDialog; // 加载进度条

	private LoanListAdapter adapter; // 适配器
	private JSONArray array; // 理财标列表
	private TicketInfo info; // 理财标单条信息实体

	private List<TicketInfo> list; // 理财标存储集合
	/**
	 * Grows by the raw row count of each reply and is cleared together with list; its size picks
	 * the next page in RemoteTask and decides in onPullUpToRefresh whether another page exists.
	 */
	private LinkedList<TicketInfo> mlist;

	private View mContentView; // 创建View
	private int type; // fragment类型
	/**
	 * Total count from the last response. Pull-up asks for another page only while this is above
	 * the number of rows loaded.
	 */
	private int recordCount;

	/**
	 * With this constructor type stays 0, so RemoteTask requests paperLoan.
	 */
	public LoanListFragment() {
	}

	/**
	 * type 0 selects the paperLoan request and 1 selects carLoanScale; any other value makes
	 * RemoteTask show the progress dialog without sending a request.
	 */
	public LoanListFragment(int type) {
		this.type = type;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// 初始化
		findAllViewById();
		// initData needs the adapter and views that findAllViewById has just set up, and its last
		// step fetches the first page.
		initData();
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 创建并缓存内容View
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept and returned on later calls, so the widgets and listeners
		// bound to it persist; findAllViewById reads this field, so this method must run before
		// it.
		if (mContentView == null) {
			mContentView = inflater
					.inflate(R.layout.base_list, container, false);
		}
		return mContentView;
	}

	/**
	 * View初始化,对View进行控件进行绑定
	 * 
	 * @return void
	 */
	private void findAllViewById() {
		base_list_loadingView = (LoadingView) mContentView
				.findViewById(R.id.base_list_loadingView);
		base_list__listview = (PullToRefreshListView) mContentView
				.findViewById(R.id.base_list__listview);
		layout_noloan = (LinearLayout) mContentView.findViewById(R.id.layout_noloan);
		tv_more = (TextView) mContentView.findViewById(R.id.tv_more);

		pDialog = new ProgressDialog(getActivity());
		list = new ArrayList<TicketInfo>();
		mlist = new LinkedList<TicketInfo>();

		// The adapter wraps list itself, so clearing or appending to list and then calling
		// notifyDataSetChanged is how the shown rows change.
		adapter = new LoanListAdapter(getActivity(), list);
		tv_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Emptying both collections first makes the page formula restart at 1 and lets the
				// reply replace the shown rows.
				mlist.clear();
				list.clear();
				RemoteTask();
			}
		});

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		PullToRefreshUtil.changeTitleContent(base_list__listview);
		ListView dataList = base_list__listview.getRefreshableView();
		registerForContextMenu(dataList);
		dataList.setAdapter(adapter);
		// 下拉刷新、上拉加载
		base_list__listview
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mlist.clear();
						list.clear();
						RemoteTask();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Once every record is listed there is no further page, so the refresh is only
						// ended after a short delay.
						if (recordCount > mlist.size()) {
							// With recordCount 25 and 20 rows loaded this fetches page 3; once 25
							// rows are held the else branch runs instead.
							RemoteTask();
						} else {
							new NoRemoteTask().execute();
						}
					}
				});

		// 重新加载
		base_list_loadingView.setReLoadingBtnClickEcent(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RemoteTask();
			}
		});
		RemoteTask();
	}

	/**
	 * ListHandler内部类，集体逻辑处理
	 */
	public class ListHandler extends HandlerHelper {
		public ListHandler(Context context) {
			super(context);
		}

		/**
		 * @desc 成功回调函数
		 * 
		 * @param dataStr
		 *            返回的字符串
		 */
		public void doProcessForBaseInfoSuccess(String dataStr) {
			JSONObject jObject = JSONObject.fromObject(dataStr);
			// 关闭进度条
			ProgressDialogUtil.closeProdressDialog(pDialog);
			recordCount = jObject.getInt("recordCount");
			array = jObject.getJSONArray("voList");
			// The empty hint follows only this reply's voList size, not the rows already held.
			if(array.size()==0){
				layout_noloan.setVisibility(View.VISIBLE);
			}else{
				layout_noloan.setVisibility(View.GONE);
			}
			base_list_loadingView.setVisibility(View.GONE);
			List<TicketInfo> tlist = new ArrayList<TicketInfo>();
			for (int i = 0; i < array.size(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				info = new TicketInfo();
				info.setAmount(jsonObject.getString("amount"));
				info.setAnnualInterestRate(jsonObject
						.getString("annualInterestRate"));
				info.setBeginAmount(jsonObject.getString("beginAmount"));
				info.setBiddingAmount(jsonObject.getString("biddingAmount"));
				info.setCatagory(jsonObject.getString("catagory"));
				info.setLoanId(jsonObject.getString("loanId"));
				info.setLoanType(jsonObject.getString("loanType"));
				info.setProductId(jsonObject.getString("productId"));
				info.setTermCount(jsonObject.getString("termCount"));
				info.setTermUnit(jsonObject.getString("termUnit"));
				info.setTitle(jsonObject.getString("title"));
				info.setStatus(jsonObject.getString("status"));
				// displaylogo may be missing from a row and then an empty string is stored; every
				// other key here is read without a check.
				if (jsonObject.containsKey("displaylogo")) {
					info.setDisplaylogo(jsonObject.getString("displaylogo"));
				} else {
					info.setDisplaylogo("");
				}
				tlist.add(info);
			}
			
			// mlist and list both grow by array.size(), keeping their sizes equal; list feeds the
			// adapter and mlist feeds the page count.
			mlist.addAll(array);
			list.addAll(tlist);
			adapter.notifyDataSetChanged();
			// 关闭刷新功能
			base_list__listview.onRefreshComplete();
		}

		public void joinWaitTime(Thread remoteWaitTime) {

		};

		/**
		 * 空回调函数
		 */
		@Override
		public void doProcessForBaseInfoErr() {

		}

		@Override
		public void doProcessForBaseInfoNUll() {

		}

	}

	private void RemoteTask() {
		// 开启进度条
		ProgressDialogUtil.showProgressDialog(pDialog, getActivity(),
				R.string.login_pro_message);
		// 远程获取数据
		ListHandler listHandler = new ListHandler(getActivity());
		LoanListParam loanListParam = new LoanListParam();
		// Pages hold 10 rows, so with 0 rows loaded this asks for page 1 and with 20 rows for page
		// 3.
		loanListParam.setCurrentPage(1 + mlist.size() / 10);
		// Page size 10 must match the 10 used in the page formula.
		loanListParam.setPageSize(10);
		loanListParam.setProductSortIndex(1);
		if (type == 0)
			listHandler.remoteData(loanListParam, "paperLoan");
		else if (type == 1)
			listHandler.remoteData(loanListParam, "carLoanScale");
	}

	// 没有更多数据时，延时后结束刷新
	class NoRemoteTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Waits one second off the UI thread; onPostExecute then runs on the UI thread,
				// where the refresh control is ended.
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
