/*
 * Shows the account overview as a list of four groups, each a name plus a grid of icon, label and
 * amount cells. The data does not come through the paged pull-to-refresh request, whose action and
 * parameters are null. Instead, initDataForChild sends the "accountCenter" request through
 * HandlerT, and on success initJSONArray reshapes the response into jsonArr and fillData draws it.
 * Pulling the list afterwards runs GetDataTask, which fetches nothing and only ends the refresh
 * animation. The left header button closes the screen.
 */
package com.fentavo.activity.my.account;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.PullToRefreshActivity;
import com.fentavo.activity.R;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.my.AccountTotalAdapter;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.AccountCenterParam;

import java.io.Serializable;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 账户总览界面
 * 
 * 
 */
public class AccountTotalActivity extends PullToRefreshActivity {
	private ListenerT listener;// 监听
	/**
	 * Created on the first initDataForChild call and reused on later calls.
	 */
	private HandlerT handler;

	@Override
	public void setPullRoRefreshHeaderValue(HeadView headerView) {
		headerView.setTitleValue(getResources().getString(
				R.string.account_total));
		headerView.setRightVisible();
		listener = new ListenerT(this);
		listener.callValue(null, null);
		headerView.setLeftBtnClickLinstener(listener);// 标题的左侧按钮
	}

	@Override
	protected void setButtonListener() {
	}
	
	/**
	 * Returns null because this screen loads through initDataForChild, not through paged requests.
	 */
	@Override
	public Serializable getPullToRefreshSerializable(int pageIndex) {
		return null;
	}

	@Override
	public String getPullToRefreshActionName() {
		return null;
	}

	@Override
	public CustomAdapter getCustomAdapter(Context context,
			JSONArray jsonArr) {
		return new AccountTotalAdapter(context, jsonArr);
	}

	@Override
	public void setOnItemClick(View currentView, int position) {
		
	}

	@Override
	public void initDataForChild() {
		// The request is keyed by the logged-in user's nickname, so GlobalVariables.loginUser must
		// be set.
		AccountCenterParam params  = new AccountCenterParam();
		params.setNickName(GlobalVariables.loginUser.getNickName());
		if (handler == null)
			handler = new HandlerT(this, null);
		handler.remoteData(params,  "accountCenter");
	}

	/**
	 * Every click finishes the activity, whatever view was tapped; the listener is attached only
	 * to the header's left button.
	 */
	private class ListenerT extends ListenerHelper {

		public ListenerT(Context context) {
			super(context);
		}

		@Override
		public boolean doProcessOnclickStart(View v) {
			finish();
			return false;
		}

		@Override
		public void doProcessOnclickEnd(View v) {

		}
	}

	private class HandlerT extends HandlerHelper {
		private HandlerT(Context context, ListenerT listener) {
			super(context, listener);
		}

		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			// Replaces the list data with the four regrouped sections, redraws the list, then
			// installs the pull listeners. Both pull directions run the same GetDataTask, so
			// pulling does not reload anything from the server.
			jsonArr=initJSONArray(JSONObject.fromObject(dataStr));
			fillData();
			pulltorefreshView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							new GetDataTask().execute();
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							new GetDataTask().execute();
						}
					});
		}

		@Override
		public void joinWaitTime(Thread remote) {

		}

		@Override
		public void doProcessForBaseInfoNUll() {
		}

		@Override
		public void doProcessForBaseInfoErr() {
		}

	}
	
	/**
	 * 处理JSON数据
	 */
	private JSONArray initJSONArray(JSONObject remoteobject)
	{
		// Groups the flat response into sections in a fixed order: 理财基金 with four cells, 众筹基金 and
		// 众筹优惠券 with two each, and 粮票 with one real cell plus a blank. Each amount is the response
		// value turned into a string with toString, so every key read below is expected in the
		// response.
		JSONArray totalArray=new JSONArray();//最外部
		
		JSONArray lcjjArray=new JSONArray();//理财基金内的格子RUL数据
		JSONObject djjeobj=new JSONObject();
		// imageurl holds a drawable resource id, not a URL.
		djjeobj.put("imageurl", R.drawable.djje_03);
		djjeobj.put("textstr", "冻结资金（元）");
		djjeobj.put("money", remoteobject.get("frozenCapital").toString());
		lcjjArray.add(djjeobj);
		JSONObject dsbjobj=new JSONObject();
		dsbjobj.put("imageurl", R.drawable.dsbj_05);
		dsbjobj.put("textstr", "待收本金（元）");
		dsbjobj.put("money", remoteobject.get("toCollectPrincipal").toString());
		lcjjArray.add(dsbjobj);
		JSONObject dssyobj=new JSONObject();
		dssyobj.put("imageurl", R.drawable.dssy_09);
		dssyobj.put("textstr", "待收收益（元）");
		dssyobj.put("money", remoteobject.get("toCollectInterest").toString());
		lcjjArray.add(dssyobj);
		JSONObject dhjeobj=new JSONObject();
		dhjeobj.put("imageurl", R.drawable.dhje_11);
		dhjeobj.put("textstr", "待还金额（元）");
		dhjeobj.put("money", remoteobject.get("totalToRepayAmount").toString());
		lcjjArray.add(dhjeobj);
		
		JSONObject lcjjobj=new JSONObject();
		lcjjobj.put("name", "理财基金");
		lcjjobj.put("grid", lcjjArray);
		
		JSONArray zcjjArray=new JSONArray();//众筹基金内的格子RUL数据
		JSONObject zcjeobj=new JSONObject();
		zcjeobj.put("imageurl", R.drawable.zcje_16);
		zcjeobj.put("textstr", "支持金额（元）");
		zcjeobj.put("money", remoteobject.get("supportAmount").toString());
		zcjjArray.add(zcjeobj);
		JSONObject zzxmobj=new JSONObject();
		zzxmobj.put("imageurl", R.drawable.zcxm_19);
		zzxmobj.put("textstr", "支持项目（个）");
		zzxmobj.put("money", remoteobject.get("supportNumber").toString());
		zcjjArray.add(zzxmobj);
		
		
		JSONObject zcjjobj=new JSONObject();
		zcjjobj.put("name", "众筹基金");
		zcjjobj.put("grid", zcjjArray);
		
		JSONArray zcyhqArray=new JSONArray();//众筹优惠券内的格子RUL数据
		JSONObject yhqljzeobj=new JSONObject();
		yhqljzeobj.put("imageurl", R.drawable.yhq_26);
		yhqljzeobj.put("textstr", "累计总额（元）");
		yhqljzeobj.put("money", remoteobject.get("accumulativeAmount").toString());
		zcyhqArray.add(yhqljzeobj);
		JSONObject yhqzsobj=new JSONObject();
		yhqzsobj.put("imageurl", R.drawable.yhqzs_23);
		yhqzsobj.put("textstr", "优惠券张数（张）");
		yhqzsobj.put("money", remoteobject.get("accumulativeCount").toString());
		zcyhqArray.add(yhqzsobj);
		
		
		JSONObject zcyhqobj=new JSONObject();
		zcyhqobj.put("name", "众筹优惠券");
		zcyhqobj.put("grid", zcyhqArray);
		
		JSONArray lpArray=new JSONArray();//粮票内的格子RUL数据
		JSONObject lpzjeobj=new JSONObject();
		lpzjeobj.put("imageurl", R.drawable.lp_31);
		lpzjeobj.put("textstr", "粮票总金额（元）");
		lpzjeobj.put("money", remoteobject.get("amount").toString());
		lpArray.add(lpzjeobj);
		
		// Blank cell with no image and empty text, padding 粮票 to two cells like the two groups
		// before it.
		JSONObject customobj=new JSONObject();
		customobj.put("imageurl", null);
		customobj.put("textstr", "");
		customobj.put("money", "");
		lpArray.add(customobj);
		JSONObject lpobj=new JSONObject();
		lpobj.put("name", "粮票");
		lpobj.put("grid", lpArray);
				
		// The order of these adds is the order the groups are listed on screen.
		totalArray.add(lcjjobj);
		totalArray.add(zcjjobj);
		totalArray.add(zcyhqobj);
		totalArray.add(lpobj);
		
		return totalArray;
	}

	/**
	 * 模拟异步请求
	 *
	 */
	public class GetDataTask extends AsyncTask<Void, Void, Object[]> {
		/**
		 * Returns an empty array at once; the task exists only to reach onPostExecute on the UI
		 * thread.
		 */
		@Override
		public Object[] doInBackground(Void... params) {
			// Simulates a background job.
			return new Object[] {};
		}
		
		/**
		 * Ends the pull-to-refresh indicator on the UI thread and leaves the list data as it was.
		 */
		@Override
		protected void onPostExecute(Object[] result) {
			// Call onRefreshComplete when the list has been refreshed.
			pulltorefreshView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

}
