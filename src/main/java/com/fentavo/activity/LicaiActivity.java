/*
 * Screen with two tabs that swap a LoanListFragment into one container: the car tab passes 1 and
 * the ticket tab passes 0. Each switch also recolours both tab labels so the chosen one is
 * highlighted. The car tab is selected on creation. The activity registers for network change
 * callbacks, and onNetChange shows or hides the header's no-network banner. When launched with
 * extra type "homepage", the header's left button is given the shared listener.
 */
package com.fentavo.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.custom.ui.HeadView;
import com.fentavo.fragment.LoanListFragment;
import com.fentavo.utils.NetWorkReceiver;
import com.fentavo.utils.StringUtils;

/**
 * 投资理财
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LicaiActivity extends FragmentActivity implements NetWorkReceiver.netEventHandler{
	private HeadView headerView;
    private LinearLayout licai_main_linearlayout;
    private TextView tv_car;
    private TextView tv_ticket;
    private FragmentManager fm;
    private FragmentTransaction ft;
    private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Read before the views are set up because typeInit depends on it; it is null when the
		// extra is absent, which typeInit treats as not homepage.
		type = getIntent().getStringExtra("type");
		setContentView( R.layout.licai_main);
		
        findAllViewById();
		setHeaderValue();
		// Car tab, LoanListFragment(1), is the initial selection.
		addCarFragmentTransaction();
		typeInit();
		// The receiver instance is created first; this activity then registers so that
		// connectivity changes call onNetChange.
		NetWorkReceiver.getInstance();
		NetWorkReceiver.setAvtivityNetChangeListeners(this);
	}

	private void findAllViewById(){
		headerView = (HeadView)findViewById(R.id.licai_main_header);
		licai_main_linearlayout = (LinearLayout)findViewById(R.id.licai_main_linearlayout);
		tv_car = (TextView)findViewById(R.id.tv_car);
		tv_ticket = (TextView)findViewById(R.id.tv_ticket);
		
		tv_car.setOnClickListener(listener);
		tv_ticket.setOnClickListener(listener);
	}

	/**
	 * Shared by both tab labels and, for homepage launches, the header's left button. The view id
	 * picks the action, and ids outside the three cases are ignored.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.custom_header_back:
					finish();
					break;
				case R.id.tv_car:
					addCarFragmentTransaction();
					break;
				case R.id.tv_ticket:
					addFragmentTransaction();
					break;
			}
		}
	};
	
	
	private void setHeaderValue(){
		headerView.setTitleValue(getResources().getString(R.string.touzilibiao));
		headerView.setLeftVisible();
		headerView.setRightVisible();
	}
	
	
 

	/**
	 * Each tab switch begins and commits its own transaction. ft is a field because smallInit and
	 * carInit add their replace to it, so they may only run between beginTransaction and commit.
	 */
	private void addFragmentTransaction(){
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		smallInit();
		ft.commit();
		
	}
	
	private void addCarFragmentTransaction(){
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		carInit();
		ft.commit();
		
	}
	
	private void smallInit(){
		tv_ticket.setBackgroundColor(getResources().getColor(R.color.new1));
		tv_ticket.setTextColor(getResources().getColor(R.color.white));
		tv_car.setBackgroundColor(getResources().getColor(R.color.white));
		tv_car.setTextColor(getResources().getColor(R.color.black));
		// replace drops whatever fragment the container holds, so clicking the same tab again
		// builds a fresh list.
		ft.replace(R.id.licai_main_linearlayout, new LoanListFragment(0));
	}
	
	private void carInit(){
		tv_car.setBackgroundColor(getResources().getColor(R.color.new1));
		tv_car.setTextColor(getResources().getColor(R.color.white));
		tv_ticket.setBackgroundColor(getResources().getColor(R.color.white));
		tv_ticket.setTextColor(getResources().getColor(R.color.black));
		ft.replace(R.id.licai_main_linearlayout, new LoanListFragment(1));
	}
	
	private void typeInit(){
		// The isEmpty check runs first, so a null type never reaches equals.
		if(!StringUtils.isEmpty(type) && type.equals("homepage")){
			headerView.setLeftVisible();
			headerView.setLeftBtnClickLinstener(listener);
		}
	}

	@Override
	public void onNetChange() {
		   // The network counts as available if either the mobile or the Wi-Fi connection reports
		   // connected. getNetworkInfo returns null for a network type the device lacks, hence the
		   // null checks.
		   ConnectivityManager connectivityManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	       NetworkInfo gprs= connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	       NetworkInfo wifi=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        if((gprs != null && gprs.isConnected()) || (wifi != null && wifi.isConnected())){
	            //网络可用
	            headerView.setNetworkVisible(View.GONE);
	        }else{
	            //网络不可用
	        	headerView.setNetworkVisible(View.VISIBLE);
	        	// The banner's click handler is attached each time the network is found to be
	        	// down.
	        	headerView.setNetworkClickLinstener();
	        }
	}
}
