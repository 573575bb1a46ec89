/*
 * Lists banks fetched from bankCardMobile and returns the tapped bank's name, code and id to the
 * caller as RESULT_OK. A GetDateRemote thread loads the rows and posts them to handler, which
 * copies them into list and calls fillDate to attach an adapter, item clicks and pull-to-refresh.
 * Pulling down clears list and newList before fetching again through GetDataTask. Pulling up
 * fetches while list still holds rows, so the result is kept in newList and no message is sent.
 * Failures show a toast and the loading view's reload button, which starts another GetDateRemote.
 */
package com.fentavo.activity.my.account;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentavo.activity.R;
import com.fentavo.adapter.my.BDBankcardAdapter;
import com.fentavo.adapter.my.BDBankcardView;
import com.fentavo.config.Constants;
import com.fentavo.config.FinishActivity;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.custom.ui.LoadingView;
import com.fentavo.custom.ui.PullToRefreshUtil;
import com.fentavo.remote.model.BankCardMobileParma;
import com.fentavo.remote.model.BaseInfo;
import com.fentavo.remote.util.UserDateBaseOperation;
import com.fentavo.utils.NetWorkReceiver;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

//银行列表页面
public class BankcardListActivity extends Activity implements NetWorkReceiver.netEventHandler{
	
	private HeadView headerView;
	private LoadingView base_list_loadingView;
	private PullToRefreshListView base_list__listview;
	private BDBankcardAdapter bdbankcardAdapter;
	/**
	 * Holds rows fetched while list already had entries. GetDateRemote sets it; initData and
	 * pull-down reset it to null.
	 */
	private List newList;
	/**
	 * This list backs the adapter. GetDateRemote hands its rows to the handler, which adds them on
	 * the UI thread.
	 */
	private LinkedList<Map> list = new LinkedList<Map>();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_listandheader);
		FinishActivity.getInstance().addActivity(this);//加入管理
		findAllViewById();
		setHeaderValue();
		initData();
		
		NetWorkReceiver.getInstance();
		NetWorkReceiver.setAvtivityNetChangeListeners(this);
	}

	private void findAllViewById() {//匹配所有控件
		headerView = (HeadView)findViewById(R.id.base_listandheader_header);
		base_list_loadingView = (LoadingView)findViewById(R.id.base_listandheader_loadingView);
		base_list__listview = (PullToRefreshListView)findViewById(R.id.base_listandheader_listview);
	}
	private void setHeaderValue(){
		headerView.setTitleValue(getResources().getString(R.string.my_account_bdbank));
		headerView.setRightVisible();
		headerView.setLeftBtnClickLinstener(listener);
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.custom_header_back:
				BankcardListActivity.this.finish();
				break;
			}
			
		}
	};

	/**
	 * Resetting list and newList first makes the initial fetch take the path that posts rows to
	 * handler rather than storing them in newList.
	 */
	private void initData(){
		list.clear();
		newList = null;
		base_list_loadingView.setReLoadingBtnClickEcent(new View.OnClickListener(){
			public void onClick(View v) {
				new GetDateRemote().start();
			}
		});
		new GetDateRemote().start();
	}
	
	private class GetDateRemote extends Thread {
		
		private GetDateRemote() {}
		@Override
		public void run() {
			// Each start sends one bankCardMobile request with a freshly built parameter object.
			UserDateBaseOperation userOperationDateBase = UserDateBaseOperation.getInstance();
			BankCardMobileParma bankCardMobileParma  = new BankCardMobileParma();
			BaseInfo bankCardMobileInfo = userOperationDateBase.bankCardMobile(bankCardMobileParma);
			Message msg = new Message();
			if(bankCardMobileInfo==null){
				msg.what = Constants.baseInfoNUll;//请重试
				
			}else{
				if(bankCardMobileInfo.getCode()==0){
					//解析
					JSONArray bankCardJson = JSONArray.fromObject(bankCardMobileInfo.getData());
					// When rows are already shown, the parsed rows go only to newList and run
					// returns without a message, so handler leaves the displayed list unchanged.
					if(list.size()>0){
						newList = JSONArray.toList(bankCardJson, Map.class);
						return;
					}
					msg.obj = JSONArray.toList(bankCardJson, Map.class);
					// Code 6 makes the handler fill list with these rows and call fillDate, which
					// builds a new adapter over list.
					msg.what = Constants.initDate;//成功
					
				}else{
					msg.what = Constants.unknown_err;
					Constants.unknown_err_string = bankCardMobileInfo.getErrMsg();
				}
			}
			handler.sendMessage(msg);
		}
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.parse_error:
				Toast.makeText(BankcardListActivity.this, R.string.parse_err, Toast.LENGTH_SHORT).show();
				base_list_loadingView.setReLoadingVisible();
				break;
			case Constants.unknown_err:
				Toast.makeText(BankcardListActivity.this, Constants.unknown_err_string, Toast.LENGTH_SHORT).show();
				base_list_loadingView.setReLoadingVisible();
				break;
			case Constants.parse_succ:
				Toast.makeText(BankcardListActivity.this, R.string.parse_succ, Toast.LENGTH_SHORT).show();
				break;
			case Constants.initDate:
				// Clearing before addAll replaces the rows rather than appending, so a second
				// success message does not duplicate banks.
				list.clear();
				list.addAll((List) msg.obj);
				fillDate();//填充
				base_list_loadingView.setVisibility(View.GONE);
				break;
			case Constants.baseInfoNUll:
				base_list_loadingView.setReLoadingVisible();
				break;
			}
			
		}
	};
	/**
	 * Called on every success message. Each call builds a new adapter over list and sets the click
	 * and refresh listeners again.
	 */
	private void fillDate() {
		PullToRefreshUtil.changeTitleContent(base_list__listview);
		ListView dataList = base_list__listview.getRefreshableView();
		registerForContextMenu(dataList);
		bdbankcardAdapter = new BDBankcardAdapter(this, list);
		dataList.setAdapter(bdbankcardAdapter);
		
		base_list__listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()  {//顶部刷新及底部刷新
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {//顶部刷新
				// Emptying list before the task starts means the fetch sees size 0 and posts its
				// rows to handler.
				list.clear();
				newList = null;
				bdbankcardAdapter.notifyDataSetChanged();
				new GetDataTask().execute();
				
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {//底部刷新
				// list still holds rows here, so the fetch stores its result in newList only.
				new GetDataTask().execute();
			}
        });
		dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Values come from the row view's tag, cast to BDBankcardView, not from list by
				// position.
				String name = ((BDBankcardView)view.getTag()).nameView.getText().toString();
				String bankCode = ((BDBankcardView)view.getTag()).bankCode;
				String bankId = ((BDBankcardView)view.getTag()).bankId;
				Intent resultIntent = new Intent();
				Bundle bundle = new Bundle();
				// These keys match the ones read in BankCardActivity.onActivityResult.
				bundle.putString("name", name);
				bundle.putString("bankCode", bankCode);
				bundle.putString("bankId", bankId);
				resultIntent.putExtras(bundle);
				setResult(RESULT_OK, resultIntent);
				finish();
            }
		   });
		// An empty response still builds the adapter, then shows the no_data toast centred on
		// screen.
		if(list.size()==0){
			Toast toast = Toast.makeText(this, R.string.no_data, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	/**
	 * 底部刷新及顶部刷新
	 */
	private class GetDataTask extends AsyncTask<Void,Void,Object[]>{

		@Override
		protected Object[] doInBackground(Void... params) {
			try {
				GetDateRemote getDateRemote = new GetDateRemote();
				getDateRemote.start();
				// Waits at most 1000 ms for the fetch. If it takes longer, onRefreshComplete runs
				// anyway and the rows arrive later through handler; an interrupt is ignored.
				getDateRemote.join(1000);
			} catch (InterruptedException e) {
			}
			return new Object[] {};
		}
		@Override
		protected void onPostExecute(Object[] result) {
			base_list__listview.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	@Override
	public void onNetChange() {
		ConnectivityManager  manager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Same rule as the bind screen: the warning shows only when neither mobile nor Wi-Fi is
		// connected.
		if((gprs == null || !gprs.isConnected()) && !wifi.isConnected()){
			headerView.setNetworkVisible(View.VISIBLE);
			headerView.setNetworkClickLinstener();
		}else{
			headerView.setNetworkVisible(View.GONE);
		}
	}

}
