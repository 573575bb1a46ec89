/*
 * Singleton broadcast receiver that tells every registered listener when connectivity changes.
 * getInstance must run before listeners are added, because it creates the receiver and its
 * connectivity-action filter. Adding a listener registers the receiver with the application
 * context and immediately notifies all listeners. finish removes the given activities from the
 * shared static list.
 */
package com.fentavo.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class NetWorkReceiver extends BroadcastReceiver {

	private static NetWorkReceiver netstate = null;
	private static IntentFilter filter = null;
	private static List<netEventHandler> avtivityNetChangeListeners = new ArrayList<netEventHandler>();
	
	/**
	 * synchronized so that concurrent first calls create only one receiver and filter.
	 */
	public synchronized static NetWorkReceiver getInstance(){
		if(netstate==null){
			netstate = new NetWorkReceiver();
			filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		}
		return netstate;
	}
	
	public static IntentFilter getIntentFilter(){
		return filter;
	}
	
	/**
	 * The handler must also be a Context, because it is cast to one for registration.
	 */
	public static void setAvtivityNetChangeListeners(netEventHandler eventhandler){
		avtivityNetChangeListeners.add(eventhandler);
		
		((Context) eventhandler).getApplicationContext().registerReceiver(netstate, filter);  
		
		// A null intent is passed, which onReceive ignores, so listeners get an initial
		// notification right away.
		netstate.onReceive((Context)eventhandler,null);
	}
	
	
	
	private NetWorkReceiver(){
		
	}
	
	
	public void finish(List<Activity> lst){
		try{
			if(avtivityNetChangeListeners.size()>0&&lst.size()>0){
				// removeAll matches by equals, so only activities that were registered as handlers
				// are removed.
				avtivityNetChangeListeners.removeAll(lst);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static interface netEventHandler{	
		public void onNetChange();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is not inspected; each broadcast notifies all listeners in the order they
		// were added.
		if(avtivityNetChangeListeners.size()>0) {
			for(netEventHandler eh : avtivityNetChangeListeners){
				eh.onNetChange();
			}	
		}	
	}
}
