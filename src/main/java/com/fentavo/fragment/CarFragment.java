/*
 * Shows a pull-to-refresh list of car-loan entries fetched in pages of ten through the
 * "carLoanScale" remote action. onActivityCreated binds the views, builds empty backing lists and
 * the adapter, then initData wires the refresh listeners and sends the first request through
 * RemoteTask. ListHandler parses each response's "voList" into TicketInfo rows appended to list,
 * which the adapter shows, while mlist grows by the raw entries and so sets the next page number.
 * Pull-down and the "more" text clear both lists and fetch page one again; pull-up asks for
 * another page only when the last page held ten entries.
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

public class CarFragment extends Fragment {
    /**
     * Inflated once and kept, so onCreateView hands back the same view if the fragment's view is
     * created again.
     */
    private View mContentView;
    private LoadingView base_list_loadingView;
    private PullToRefreshListView base_list__listview;
    /**
     * The adapter holds this same list instance, so adding or clearing rows followed by
     * notifyDataSetChanged updates what is shown.
     */
    private List<TicketInfo> list;
    private LoanListAdapter adapter;
    private TicketInfo info;
    /**
     * Last page received; its size decides whether pull-up requests another page.
     */
    private JSONArray array;
    /**
     * Counts the entries loaded so far and so drives the page number in RemoteTask; it is always
     * cleared together with list.
     */
    private LinkedList<TicketInfo> mlist;
    private LinearLayout layout_noloan;
    private ProgressDialog pDialog;
    private TextView tv_more;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebinds and reloads only when the fragment becomes visible while its list view is not
        // shown.
        if (isVisibleToUser && isVisible()) {
            if (base_list__listview.getVisibility() != View.VISIBLE) {
                findAllViewById();
                initData();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // findAllViewById must come first because initData uses the views, lists and adapter it
        // creates.
        findAllViewById();
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // Each call creates a fresh dialog, fresh empty lists and a new adapter over the new list.
        pDialog = new ProgressDialog(getActivity());
        list = new ArrayList<>();
        mlist = new LinkedList<>();
        adapter = new LoanListAdapter(getActivity(),list);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing mlist makes RemoteTask request page 1, since 0 / 10 + 1 = 1.
                mlist.clear();
                list.clear();
                RemoteTask();
            }
        });
    }

    private void initData() {
        // 修改下拉刷新控件文字
        PullToRefreshUtil.changeTitleContent(base_list__listview);
        ListView dataList = base_list__listview.getRefreshableView();
        // The inner ListView, not the pull-to-refresh wrapper, receives the context menu and the
        // adapter.
        registerForContextMenu(dataList);
        dataList.setAdapter(adapter);
        base_list__listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下啦刷新
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                mlist.clear();
                list.clear();
                RemoteTask();
            }

            // 上拉加载更多
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // A full page of ten means more may follow: after ten entries another page is
                // requested, after seven only the refresh indicator is stopped.
                if (array.size() == 10) {
                    RemoteTask();
                } else {
                    new NoRemoteTask().execute();
                }
            }
        });
        // 设置加载视图重新按钮事件
        base_list_loadingView.setReLoadingBtnClickEcent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteTask();
            }
        });

        // First load; mlist is empty here, so page 1 is requested.
        RemoteTask();
    }
    // 真正的数据操作
    public class ListHandler extends HandlerHelper {

        public ListHandler(Context parent) {
            super(parent);
        }

        @Override
        public void joinWaitTime(Thread remote) {
        }

        @Override
        public void doProcessForBaseInfoSuccess(String jsonString) {
            JSONObject json = JSONObject.fromObject(jsonString); // jsonString为后台传回的json字符串
            // The progress dialog shown by RemoteTask is closed as soon as a successful response
            // arrives.
            ProgressDialogUtil.closeProdressDialog(pDialog);
            array = json.getJSONArray("voList");
            // An empty page shows the no-loan layout; any entries hide it.
            if (array.size() == 0) {
                layout_noloan.setVisibility(View.VISIBLE);
            }else {
                layout_noloan.setVisibility(View.GONE);
            }
            base_list_loadingView.setVisibility(View.GONE);
            // Rows are built into a local list and appended in one step before the adapter is
            // notified.
            List<TicketInfo> tlist =  new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                info = new TicketInfo();
                info.setAmount(object.getString("amount"));
                info.setAnnualInterestRate(object.getString("annualInterestRate"));
                info.setBeginAmount(object.getString("beginAmount"));
                info.setBiddingAmount(object.getString("biddingAmount"));
                info.setCatagory(object.getString("catagory"));
                info.setLoanId(object.getString("loanId"));
                info.setLoanType(object.getString("loanType"));
                info.setProductId(object.getString("productId"));
                info.setTermCount(object.getString("termCount"));
                info.setTermUnit(object.getString("termUnit"));
                info.setTitle(object.getString("title"));
                info.setStatus(object.getString("status"));
                // displaylogo is optional and becomes an empty string when absent; the other
                // fields are read with getString and so are expected in every entry.
                if(object.containsKey("displaylogo")){
                    info.setDisplaylogo(object.getString("displaylogo"));
                }else{
                    info.setDisplaylogo("");
                }
                tlist.add(info);
            }
            // mlist grows by the page size, so after two full pages it holds 20 and the next
            // request asks for page 3.
            mlist.addAll(array);
            list.addAll(tlist);
            adapter.notifyDataSetChanged();
            // Ends the pull animation started by either refresh gesture.
            base_list__listview.onRefreshComplete();

        }

        @Override
        public void doProcessForBaseInfoNUll() {

        }

        @Override
        public void doProcessForBaseInfoErr() {

        }
    }

    /**
     * Waits one second off the UI thread, then ends the refresh on the UI thread, so a pull-up
     * with nothing more to load still finishes its animation.
     */
    class NoRemoteTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupted wait only prints the trace; onPostExecute still stops the
                // refresh.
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

    /**
     * Page index = mlist.size() / 10 + 1. For example 0 rows gives 1, 10 gives 2, 20 gives 3.
     */
    private void RemoteTask() {
        // Shown on every request and closed in ListHandler's success callback.
        ProgressDialogUtil.showProgressDialog(pDialog, getActivity(),
                R.string.login_pro_message);
        ListHandler zxHandler = new ListHandler(getActivity());
        LoanListParam param = new LoanListParam();
        param.setCurrentPage(mlist.size() / 10 + 1);
        // Page size ten matches the full-page check in onPullUpToRefresh.
        param.setPageSize(10);
        param.setProductSortIndex(1);
        zxHandler.remoteData(param, "carLoanScale");
    }
}
