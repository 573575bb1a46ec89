/*
 * Base activity that wraps a subclass layout around a shared header and loading view and, when the
 * subclass names an action, fetches that action's data at start-up. The inherited onCreate order
 * drives it. The base layout is inflated and handed to the subclass, then the header and loading
 * view are found before the subclass's own views. initData then runs the subclass set-up and sends
 * the request through HandlerT. On success HandlerT hides the loading view and passes the data to
 * doProcessForResultData; on failure it shows the reload button. The activity also registers for
 * network changes and toggles the header's network notice.
 */
package com.fentavo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.fentavo.custom.ui.HeadView;
import com.fentavo.custom.ui.LoadingView;
import com.fentavo.utils.NetWorkReceiver;

import java.io.Serializable;

/**
 * <b>功能：</b>自定义带加载页面的Activity<br>
 */
@SuppressLint("InflateParams")
public abstract class CustomLodingActivity extends CustomActivity implements NetWorkReceiver.netEventHandler{
	protected HeadView headerView;
	
	private LoadingView loadingView;
	private HandlerT handler;
	
	private View view;
	@Override
	protected void setContentView() {
		view = this.getLayoutInflater().inflate(
				R.layout.base_loading, null);
		// The subclass returns the view to show, and the header and loading IDs looked up next
		// must be inside it.
		setContentView(getContentViewChild(view));
	}
	
	@Override
	protected void findAllViewById() {
		headerView = (HeadView) findViewById(R.id.base_loading_header);
		loadingView  = (LoadingView)findViewById(R.id.base_loading_loadingView);
		setChildFindAllViewById();
		setHeaderValue(headerView);

	}

	@Override
	protected void initData() {
		initDataForChild();
		NetWorkReceiver.getInstance();
		NetWorkReceiver.setAvtivityNetChangeListeners(this);
		// A null action means nothing to load, so the loading view is hidden and no handler is
		// created; getHandler then returns null.
		if(getActionName() ==null){
			loadingView.setVisibility(View.GONE);
		}else{
			if(handler == null){
				handler = new HandlerT(this, null);
			}
			loadingView.setReLoadingBtnClickEcent(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The reload button resends the same request, reading getSerializable and
					// getActionName again at the time of the click.
					handler.remoteData(getSerializable(), getActionName());
				}
			});
			handler.remoteData(getSerializable(), getActionName());
		}
	}
	
	public View getRootView(){
		return view;
	}
	
	/*得到HandlerHelper
	 * */
	public HandlerHelper getHandler(){
		return handler;
	}
	
	/*网络异常处理*/
	@Override
	public void onNetChange() {
		ConnectivityManager manager = (ConnectivityManager)CustomLodingActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// 设备可能不支持某种网络类型，此时对应的NetworkInfo为null
		if((gprs == null || !gprs.isConnected())&&(wifi == null || !wifi.isConnected())){
			headerView.setNetworkVisible(View.VISIBLE);
			headerView.setNetworkClickLinstener();
		}else{
			headerView.setNetworkVisible(View.GONE);
		}
	}
	
	private class HandlerT extends HandlerHelper{

		public HandlerT(Context context, ListenerHelper listener) {
			super(context, listener);
		}

		@Override
		public void doProcessForBaseInfoErr() {
			loadingView.setReLoadingVisible();
			doProcessForBaseInfoErrG();
		}

		@Override
		public void doProcessForBaseInfoNUll() {
			loadingView.setReLoadingVisible();
		}

		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			loadingView.setVisibility(View.GONE);
			CustomLodingActivity.this.doProcessForResultData(dataStr);
		}

		@Override
		public void joinWaitTime(Thread remote) {
			try {
				// Waits at most 5000 ms for the request thread; an interrupt is printed and the
				// wait ends.
				remote.join(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
	}
	/**
	 * <b>功能：</b>子类重写该方法<br>
	 */
	protected void doProcessForBaseInfoErrG(){
		
	};
	
	/**
	 * <b>功能：</b>设置页面布局<br>
	 */
	public abstract View getContentViewChild(View view);
	
	/**
	 * <b>功能：</b>设置header<br>
	 */
	public abstract void setHeaderValue(HeadView headView);
	
	/**
	 * <b>功能：</b>绑定ID<br>
	 */
	public abstract void setChildFindAllViewById();
	
	/**
	 * <b>功能：</b>初始化数据<br>
	 */
	public abstract void initDataForChild();
	
	/**
	 * <b>功能：</b>把返回数据的处理交给子类<br>
	 */
	public abstract void doProcessForResultData(String dataStr);
	
	/**
	 * <b>功能：</b>执行方法名<br>
	 */
	public abstract String getActionName();
	
	/**
	 * <b>功能：</b>请求参数<br>
	 */
	public abstract Serializable getSerializable();
	
	/**
	 * <b>功能：</b>等待请求线程<br>
	 */
	public abstract void joinWaitTime(Thread thread);
}
