/*
 * Base activity that shows a subclass layout under a shared header and loading view and, when the
 * subclass names an action, requests that action's data as soon as the screen is built. Through
 * the inherited onCreate order, the base layout is inflated and passed to the subclass and the
 * header and loading view are found. initData then runs the subclass set-up, registers for network
 * changes and sends the request via HandlerT. Every HandlerT outcome hides the loading view.
 * Success passes the data to doProcessForResultData, while an error or empty result calls an
 * overridable hook that does nothing by default.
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
public abstract class CustomLodingForTopupActivity extends CustomActivity implements NetWorkReceiver.netEventHandler{
	protected HeadView headerView;
	
	private LoadingView loadingView;
	private HandlerT handler;
	
	private View view;
	@Override
	protected void setContentView() {
		view = this.getLayoutInflater().inflate(
				R.layout.base_loading, null);
		// The header and loading view IDs found next must exist inside the view the subclass
		// returns.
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
		// With no action, the loading view is hidden, no handler exists and getHandler returns
		// null.
		if(getActionName() ==null){
			loadingView.setVisibility(View.GONE);
		}else{
			if(handler == null){
				handler = new HandlerT(this, null);
			}
			loadingView.setReLoadingBtnClickEcent(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Resends the request with parameters read again at click time.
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
		ConnectivityManager manager = (ConnectivityManager)CustomLodingForTopupActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// 设备可能不支持某种网络类型，此时对应的NetworkInfo为null
		if((gprs == null || !gprs.isConnected())&&(wifi == null || !wifi.isConnected())){
			// Shown only when neither mobile nor Wi-Fi is connected; a null NetworkInfo counts as
			// not connected.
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
			loadingView.setVisibility(View.GONE);
			doProcessForBaseInfoErrG();
		}

		@Override
		public void doProcessForBaseInfoNUll() {
			// An empty result is handled like an error here: the loading view goes away and the
			// subclass hook decides what the user sees.
			loadingView.setVisibility(View.GONE);
			doProcessForBaseInfoNUllG();
		}

		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			loadingView.setVisibility(View.GONE);
			CustomLodingForTopupActivity.this.doProcessForResultData(dataStr);
		}

		@Override
		public void joinWaitTime(Thread remote) {
			try {
				// Waits at most 5000 ms for the request thread; an interrupt is printed and ends
				// the wait.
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
	 * <b>功能：</b>子类重写该方法，处理获取数据为空的情况<br>
	 */
	protected void doProcessForBaseInfoNUllG(){
		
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
