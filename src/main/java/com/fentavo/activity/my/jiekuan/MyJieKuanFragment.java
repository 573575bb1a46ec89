/*
 * Supplies a loan list page to PullToRefreshFragment: per-page parameters for the logged-in user,
 * the "myBorrowList" action, and an adapter over the returned JSON array. Pull-up loading is off,
 * and item taps do nothing.
 */
package com.fentavo.activity.my.jiekuan;

import android.content.Context;
import android.view.View;

import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.my.MyJiekuanAdapter;
import com.fentavo.config.Constants;
import com.fentavo.config.GlobalVariables;
import com.fentavo.fragment.PullToRefreshFragment;
import com.fentavo.remote.model.MyBorrowParam;

import java.io.Serializable;

import net.sf.json.JSONArray;

public class MyJieKuanFragment extends PullToRefreshFragment {

	
	@Override
	public boolean isOnPullUpToRefresh() {
		return false;
	}

	@Override
	public Serializable getPullToRefreshSerializable(int whichpage) {
		MyBorrowParam myBorrowParam = new MyBorrowParam();
		// The user id is concatenated with an empty string so it is sent as text; the page size
		// comes from Constants.pagesize.
		myBorrowParam.setUserId(GlobalVariables.loginUser.getUserId() + "");
		myBorrowParam.setCurrentPage(whichpage);
		myBorrowParam.setPageSize(Constants.pagesize);
		return myBorrowParam;
	}

	@Override
	public String getActionName() {
		return "myBorrowList";
	}

	@Override
	public boolean isJsonArr() {
		return true;
	}

	@Override
	public CustomAdapter getCustomAdapter(Context context, JSONArray jsonArr) {
		return new MyJiekuanAdapter(context, jsonArr);
	}

	@Override
	public void setOnItemClick(View currentView, int position) {
		
	}
	
	
}
