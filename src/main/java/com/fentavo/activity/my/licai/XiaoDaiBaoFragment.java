/*
 * Shows one of three loan lists for the logged-in user as a pull-to-refresh list, loaded one page
 * at a time from UserDateBaseOperation. A GetDateRemote thread fetches the page whose number comes
 * from how many rows list already holds. The first page travels to mHandler as a message that
 * fills list and builds the adapter; later pages are parked in newList for GetDataTask to append
 * on the UI thread. list backs the adapter and is shared by the UI thread and the fetch threads.
 * The views must be inflated and found before the first fetch starts.
 */
package com.fentavo.activity.my.licai;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentavo.activity.R;
import com.fentavo.adapter.LoanFundraisingAdapter;
import com.fentavo.config.Constants;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.LoadingView;
import com.fentavo.custom.ui.PullToRefreshUtil;
import com.fentavo.remote.model.BaseInfo;
import com.fentavo.remote.model.LoanFundraisingParam;
import com.fentavo.remote.util.UserDateBaseOperation;
import com.fentavo.utils.DateUtil;
import com.fentavo.utils.JSONParseMap;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 理财列表
 * 
 */
public class XiaoDaiBaoFragment extends Fragment {

	/**
	 * Found only in onActivityCreated, so initData and mHandler rely on that call having run
	 * first.
	 */
	private LoadingView mLoadingView;

	/**
	 * Inflated once and reused if onCreateView runs again, so views found earlier still belong to
	 * the tree that is returned.
	 */
	private View mContentView = null;
	/**
	 * Selects the request in GetDateRemote: 1 fundraising, 0 payment, 2 completed; the no-argument
	 * constructor leaves it at 0. Any other value leaves baseInfo null, which shows the reload
	 * button.
	 */
	private int type;
	private Activity mActivity;
	/** 数据列表 */
	private LinkedList<Map> list = new LinkedList<Map>();
	/** 下一页数据 */
	private List<Map> newList = null;
	/**
	 * Built anew each time fillDate runs, always over the same list instance.
	 */
	private LoanFundraisingAdapter loanFindraisingAdapter;

	/** 下拉刷新列表 */
	private PullToRefreshListView mPullRefreshListView;

	private String unknown_err_string;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Views are looked up before initData, which gives mLoadingView a listener and starts the
		// first fetch.
		findAllViewById();
		initData();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mContentView == null)
			mContentView = inflater.inflate(R.layout.my_licai_list, container,
					false);

		return mContentView;
	}

	/*
	 * 
	 * 说明：通过布局填充器找到所有的控件
	 */
	private void findAllViewById() {

		mLoadingView = (LoadingView) mContentView
				.findViewById(R.id.my_licai_list_loadingView);

	}

	public XiaoDaiBaoFragment() {
	}

	public XiaoDaiBaoFragment(int type) {
		super();
		this.type = type;

	}

	private void initData() {
		// An empty list makes the first fetch ask for page 1 and report through a message rather
		// than newList.
		list.clear();
		newList = null;
		// A reload after a failed first load still finds list empty, so it again asks for page 1
		// and goes the message path.
		mLoadingView.setReLoadingBtnClickEcent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new GetDateRemote().start();
			}
		});

		new GetDateRemote().start();
	}

	/**
	 * 
	 * 说明：填充数据
	 */
	private void fillDate() {

		mPullRefreshListView = (PullToRefreshListView) mContentView
				.findViewById(R.id.my_licai_list_listview);
		// 配置下拉刷新文本提示
		PullToRefreshUtil.changeTitleContent(mPullRefreshListView);
		// list 数据适配器
		ListView dataList = mPullRefreshListView.getRefreshableView();
		registerForContextMenu(dataList);
		// The adapter reads list directly, so later addAll calls need only notifyDataSetChanged to
		// show new rows.
		loanFindraisingAdapter = new LoanFundraisingAdapter(mActivity, list,
				type);
		dataList.setAdapter(loanFindraisingAdapter);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Emptying the list resets the request to page 1. The fetch then hands
						// its rows to message 6, which fills list and rebuilds the list view.
						list.clear();
						newList = null;
						loanFindraisingAdapter.notifyDataSetChanged();
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-up keeps list, so the fetch asks for the next page and parks it in
						// newList for onPostExecute.
						new GetDataTask().execute();
					}
				});
		// Runs right after mHandler copied the first page into list, so an empty reply shows the
		// no-data toast.
		if (list.size() == 0) {
			Toast toast = Toast.makeText(mActivity, R.string.no_data,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 
	 * 说明：获取远程数据
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Object[]> {

		@Override
		protected Object[] doInBackground(Void... params) {
			try {
				// 启动加载线程并最多等待5秒
				GetDateRemote getDateRemote = new GetDateRemote();
				getDateRemote.start();
				// If the fetch runs past 5000 ms or the wait is interrupted, the task still
				// finishes and onPostExecute uses whatever newList holds at that moment.
				getDateRemote.join(5000);
			} catch (InterruptedException e) {
			}
			return new Object[0];
		}

		@Override
		protected void onPostExecute(Object[] result) {
			// newList is null after a pull-down, whose page went by message, or after a failed
			// fetch, so only a parked page is appended; resetting it keeps the same page from
			// being added twice.
			if (newList != null) {
				list.addAll(newList);
			}
			newList = null;
			loanFindraisingAdapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}

	}

	private class GetDateRemote extends Thread {
		@Override
		public void run() {
			// Without a logged-in user nothing is fetched and no message is sent, so the loading
			// view stays as it is.
			if (GlobalVariables.loginUser != null) {

				UserDateBaseOperation userOperationDateBase = UserDateBaseOperation
						.getInstance();
				LoanFundraisingParam loanFundraisingParam = new LoanFundraisingParam();
				/** 获取页码 **/
				int pageNum = list.size() % Constants.pagesize + 1 + (list.size() / Constants.pagesize);
				loanFundraisingParam.setCurrentPage(pageNum);
				loanFundraisingParam.setPageSize(Constants.pagesize);
				loanFundraisingParam.setIsrateincrease("");
				loanFundraisingParam.setMobile(GlobalVariables.loginUser
						.getMobile());
				BaseInfo baseInfo = null;
				if (type == 1) {
					/** 获取融资借款 **/
					baseInfo = userOperationDateBase
							.loanFundraising(loanFundraisingParam);
				} else if (type == 0) {
					/** 获取借款支付 **/
					baseInfo = userOperationDateBase
							.loanPayment(loanFundraisingParam);
				} else if (type == 2) {
					/** 获取借款完成 **/
					baseInfo = userOperationDateBase
							.loanCompleted(loanFundraisingParam);
				}
				Message msg = new Message();
				if (baseInfo != null) {
					if (baseInfo.getCode() == 0) {
						JSONArray loanJson = JSONArray.fromObject(baseInfo.getData());
						// 引用临时变量
						LinkedList<Map> listjubu = new LinkedList<Map>();
						for (int i = 0; i < loanJson.size(); i++) {
							JSONObject jsonObject = (JSONObject) loanJson.get(i);
							// 存放解析结果的Map
							Map<String, Object> map = JSONParseMap
									.parseJSON2Map(jsonObject);
							// investTime must be a nested object with a time field; its text is
							// parsed as a long and formatted by DateUtil, then stored under
							// zidingyidate.
							Object objStart = ((JSONObject) jsonObject
									.get("investTime")).get("time");
							String zidingyidate = DateUtil
									.formatToYYYYMMDDMMHHSS(Long.parseLong(objStart
											.toString()));
							map.put("zidingyidate", zidingyidate);
							listjubu.add(map);

						}
						// With rows already shown, the page is parked in newList and no message is
						// sent; GetDataTask.onPostExecute appends it on the UI thread. For an empty
						// list the page goes with message 6, which fills list on the UI thread and
						// then builds the adapter.
						if (list.size() > 0) {
							newList = listjubu;
							return;
						} else {

							msg.obj = listjubu;
						}
						// 数据加载完成
						msg.what = Constants.initDate;
					} else {
						// 未知错误
						msg.what = Constants.unknown_err;
						// The error text goes into a static field on Constants, which the
						// unknown_err case reads when it shows the toast.
						Constants.unknown_err_string = baseInfo.getErrMsg();
					}
				} else {
					// 加载失败
					msg.what = Constants.baseInfoNUll;
				}
				mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Handler:跟线程之间交互是用：handler 接口主要用于更新ui
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.parse_error:
				Toast.makeText(mActivity, R.string.parse_err, Toast.LENGTH_SHORT).show();
				break;
			case Constants.unknown_err:
				Toast.makeText(mActivity, Constants.unknown_err_string,
						Toast.LENGTH_SHORT).show();
				break;
			case Constants.parse_succ:
				Toast.makeText(mActivity, R.string.parse_succ, Toast.LENGTH_SHORT).show();
				break;
			case Constants.initDate:
				// Replaces list with the page from msg.obj, then fillDate builds the adapter and
				// refresh listeners over it.
				list.clear();
				list.addAll((List<Map>) msg.obj);
				fillDate();
				mLoadingView.setVisibility(View.GONE);
				break;
			case Constants.baseInfoNUll:
				// A null reply or an unhandled type shows the reload button, whose listener starts
				// a new fetch.
				mLoadingView.setReLoadingVisible();
				break;
			default:
				break;
			}
		};
	};
}
