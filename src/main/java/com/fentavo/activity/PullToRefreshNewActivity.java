/*
 * Pages a JSON list into a pull-to-refresh ListView, with subclasses supplying the request
 * payload, action name, adapter, header text and item-click handling. Each getSerializable call
 * advances pageIndex, so each request asks for the next page. A pull-down clears the list and
 * resets the count first. When rows arrive while the list is empty, they are added at once and
 * fillData builds the adapter. Otherwise they wait in newJsonArr until GetDataTask.onPostExecute
 * appends them on the UI thread.
 */
package com.fentavo.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.utils.PullToRefreshListViewUtil;

import java.io.Serializable;

import net.sf.json.JSONArray;

public abstract class PullToRefreshNewActivity  extends CustomLodingActivity{
	
	
	@Override
	public View getContentViewChild(View view) {
		pageIndex = 0;
		return getLayoutInflater().inflate(R.layout.pulltorefresh, (ViewGroup)view, true);
	}
	
	@Override
	public void setHeaderValue(HeadView headerView) {
		setPullRoRefreshHeaderValue(headerView);
	}
	
	@Override
	public void setChildFindAllViewById() {
		pulltorefreshView = (PullToRefreshListView)getRootView().findViewById(R.id.pulltorefresh);
	}
	
	@Override
	public Serializable getSerializable() {
		// Incrementing before building the payload makes each request ask for the page after the
		// last one, so after a reset to 0 the next call asks for page 1.
		pageIndex++;
		System.out.println("pageIndex====="+pageIndex);
		return getPullToRefreshSerializable(pageIndex);
	}
	
	@Override
	public String getActionName() {
		return getPullToRefreshActionName();
	}
	
	@Override
	public void doProcessForResultData(String json_str) {
		JSONArray jsonArr_t = getJsonArrayForDataStr(json_str);
		if(pageIndex==1){
			jsonArr.clear();
			newJsonArr = null;
		}
		// Example: page 1 brings 10 rows into a list just cleared, so they are added directly and
		// fillData runs. Page 2's 10 rows then find size 10, so they are parked in newJsonArr and
		// appended to make 20 in GetDataTask.onPostExecute.
		if(jsonArr.size()>0){
			newJsonArr = jsonArr_t;
		}else{
			jsonArr.addAll(jsonArr_t);
			fillData();
		}
	}
	protected JSONArray getJsonArrayForDataStr(String dataStr){
		return JSONArray.fromObject(dataStr);
	}
	/**
	 * Builds a new adapter over jsonArr and sets the refresh and click listeners on each call,
	 * then shows a centred toast when there are no rows.
	 */
	protected void fillData() {
		PullToRefreshListViewUtil.changeTitleContent(pulltorefreshView);
		ListView list = pulltorefreshView.getRefreshableView();
		registerForContextMenu(list);
		customAdapter = getCustomAdapter(PullToRefreshNewActivity.this, jsonArr);
		list.setAdapter(customAdapter);
		pulltorefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
						@Override
						public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
							jsonArr.clear();
							newJsonArr = null;
							pageIndex = 0;
							new GetDataTask().execute();
						}
						@Override
						public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
							new GetDataTask().execute();
						}});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						setOnItemClick(view,position);
					}});
		if(jsonArr.size()==0){
			Toast warningToast = Toast.makeText(PullToRefreshNewActivity.this, R.string.no_data, Toast.LENGTH_LONG);
			warningToast.setGravity(Gravity.CENTER, 0, 0);
			warningToast.show();
		}
	}
	
	/**
	 * Sends the remote request off the UI thread. onPostExecute merges any parked page and stops
	 * the refresh indicator, and it uses customAdapter, so fillData must have run first.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, Object[]> {
		@Override
		public Object[] doInBackground(Void... params) {
			getHandler().remoteData(getSerializable(), getPullToRefreshActionName());
			return new Object[] {};
		}
		@Override
		protected void onPostExecute(Object[] result) {
			if(newJsonArr!=null){
				jsonArr.addAll(newJsonArr);
			}
			newJsonArr = null;
			customAdapter.notifyDataSetChanged();
			pulltorefreshView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	@Override
	public void joinWaitTime(Thread remote) {
		// Waits at most 5000 ms for the remote thread; an interruption is printed and the call
		// returns.
		try {	remote.join(5000);} catch (InterruptedException e) {	e.printStackTrace();	}
	}
	public abstract Serializable getPullToRefreshSerializable(int pageIndex);
	public abstract String getPullToRefreshActionName();
	public abstract CustomAdapter getCustomAdapter(Context context,JSONArray jsonArr);
	public abstract void setPullRoRefreshHeaderValue(HeadView headerView);
	public abstract void setOnItemClick(View view, int position);
	
	protected PullToRefreshListView pulltorefreshView;
	protected JSONArray jsonArr = new JSONArray();
	/**
	 * Page held back until GetDataTask.onPostExecute appends it; null when nothing is pending.
	 */
	private JSONArray newJsonArr;
	protected int pageIndex = 0;
	private CustomAdapter customAdapter;
}
