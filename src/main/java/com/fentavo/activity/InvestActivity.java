/*
 * Hosts a two-page ViewPager, CarFragment at index 0 and TicketFragment at index 1, with two tab
 * labels kept in step with it. A tab tap recolours both labels and moves the pager; a swipe
 * reaches onPageSelected, which recolours the same way. The header back button gets a listener
 * only when the intent's type extra is homepage, as sent by HtmlActivity's page bridge. Network
 * changes toggle the header's offline indicator.
 */
package com.fentavo.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fentavo.adapter.licai.InvestPagerAdapter;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.fragment.CarFragment;
import com.fentavo.fragment.TicketFragment;
import com.fentavo.utils.NetWorkReceiver;
import com.fentavo.utils.StringUtils;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class InvestActivity extends FragmentActivity implements NetWorkReceiver.netEventHandler, ViewPager.OnPageChangeListener  {

	private HeadView headerView;
	private TextView tv_car,tv_ticket;
	private String type;
	private ViewPager vpager;
	
	private CarFragment carFragment;
	private TicketFragment ticketFragment;
	private ArrayList<Fragment> list;


	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// type is read before typeInit runs; requestWindowFeature above still precedes
		// setContentView, as the platform requires.
		type = getIntent().getStringExtra("type");
		setContentView(R.layout.invest_main);	
		findAllViewById();
		setHeaderValue();
		typeInit();
		NetWorkReceiver.getInstance();
		NetWorkReceiver.setAvtivityNetChangeListeners(this);

		
	}

	private void findAllViewById(){
		headerView = (HeadView)findViewById(R.id.licai_main_header);
		tv_car = (TextView)findViewById(R.id.tv_car);
		tv_ticket = (TextView)findViewById(R.id.tv_ticket);
		vpager= (ViewPager)findViewById(R.id.vpager);
		
		tv_car.setOnClickListener(listener);
		tv_ticket.setOnClickListener(listener);
		// The list order fixes the page indices: 0 is CarFragment and 1 is TicketFragment,
		// matching the indices used by the tab listener and onPageSelected.
		list = new ArrayList<Fragment>();
		carFragment = new CarFragment();
		ticketFragment = new TicketFragment();
		list.add(carFragment);
		list.add(ticketFragment);
		InvestPagerAdapter adapter = new InvestPagerAdapter(
				getSupportFragmentManager(), list);		
		vpager.setAdapter(adapter);
		// Registers this activity so swipes reach onPageSelected and keep the tab colours in step.
		vpager.setOnPageChangeListener(this);
		vpager.setCurrentItem(0);



	}
	private void setHeaderValue() {
		headerView.setTitleValue(getResources().getString(R.string.touzilibiao));	
		// Both side buttons are made visible here, but the back button's click listener is
		// attached only in typeInit.
		headerView.setLeftVisible();
		headerView.setRightVisible();
	}

	/**
	 * Highlights the ticket tab with the new1 background and white text and resets the car tab to
	 * white with black text; carInit is its mirror.
	 */
	private void smallInit(){
		tv_ticket.setBackgroundColor(getResources().getColor(R.color.new1));
		tv_ticket.setTextColor(getResources().getColor(R.color.white));
		tv_car.setBackgroundColor(getResources().getColor(R.color.white));
		tv_car.setTextColor(getResources().getColor(R.color.black));


	
	}
	private void carInit(){
		tv_car.setBackgroundColor(getResources().getColor(R.color.new1));
		tv_car.setTextColor(getResources().getColor(R.color.white));
		tv_ticket.setBackgroundColor(getResources().getColor(R.color.white));
		tv_ticket.setTextColor(getResources().getColor(R.color.black));

	}
	private void typeInit(){
		// Only type "homepage" attaches the back listener; any other value leaves the back button
		// without one.
		if (!StringUtils.isEmpty(type)) {
			if ("homepage".equals(type)){
				headerView.setLeftVisible();
				headerView.setLeftBtnClickLinstener(listener);
			}	
		} 
	}
	
	private android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(android.view.View v) {
			switch (v.getId()) {
			case R.id.custom_header_back:
				finish();
				break;
			case R.id.tv_car:
				carInit();
				// The tab recolours at once, and setCurrentItem then also fires onPageSelected,
				// which applies the same colours again.
				vpager.setCurrentItem(0);
				break;
			case R.id.tv_ticket:
				smallInit();
				vpager.setCurrentItem(1);
				break;



			default:
				break;
			}
		}
	};
	

	
	public class MyPagerAdapter extends FragmentPagerAdapter {		
		private ArrayList<Fragment> viewLists;

		public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			viewLists = list;
		}

		@Override
		public int getCount() {
			return viewLists.size();
		}

		@Override
		public boolean isViewFromObject(android.view.View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Fragment getItem(int position) {
			return viewLists.get(position);
		}

	}
	
	@Override
	public void onNetChange() {
			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// 获取GPRS状态
			NetworkInfo gprs = manager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// 获取WIFI状态
			NetworkInfo wifi = manager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Either mobile data or Wi-Fi being connected hides the header's offline indicator;
			// otherwise it is shown and made clickable.
			if ((gprs != null && gprs.isConnected()) || (wifi != null && wifi.isConnected())) {
				headerView.setNetworkVisible(android.view.View.GONE);
			} else {
				headerView.setNetworkVisible(android.view.View.VISIBLE);
				headerView.setNetworkClickLinstener();
				
			}
		}

	@Override
	public void onPageScrollStateChanged(int index) {
		
	}






	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}



	@Override
	public void onPageSelected(int index) {
		// Index 0 highlights the car tab and 1 the ticket tab; with two pages no other index
		// occurs, and any other would change nothing.
		switch (index) {
		case 0:
			carInit();
			break;
		case 1:
			smallInit();
			break;

		default:
			break;
		}
	}
	
}
