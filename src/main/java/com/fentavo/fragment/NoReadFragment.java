/*
 * Supplies the hooks PullToRefreshFragment needs to page through messages of one type for the
 * logged-in user. Each request carries the user's nickname, the page number computed by the base
 * class and the type given to the constructor. Object responses are unwrapped to their row array,
 * and pull-up loads further pages.
 */
package com.fentavo.fragment;

import android.content.Context;
import android.view.View;

import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.my.message.MyMessagesAdapter;
import com.fentavo.config.GlobalVariables;
import com.fentavo.remote.model.MessagePageParam;
import com.fentavo.utils.JsonUtils;

import java.io.Serializable;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class NoReadFragment extends PullToRefreshFragment {
	@Override
	protected JSONArray getResultForJsonArr(String str) {
		JsonUtils.JSON_TYPE type=JsonUtils.getJSONType(str);
		// If the response is a JSON object, the rows are taken from pageView.voList; any other
		// shape is parsed as a plain array by the base class.
		return type==JsonUtils.JSON_TYPE.JSON_TYPE_OBJECT?JSONObject.fromObject(str).getJSONObject("pageView").getJSONArray("voList"):super.getResultForJsonArr(str);
	}

	/**
	 * Passed both to the request and to MyMessagesAdapter; it stays 0 when the no-argument
	 * constructor is used.
	 */
	private int type;
	public NoReadFragment() {
	}

	public NoReadFragment(int type) {
		this.type = type;
	}

	@Override
	public Serializable getPullToRefreshSerializable(int currentpage) {
		MessagePageParam messagePageParam = new MessagePageParam();
		// GlobalVariables.loginUser must already be set, or this throws a NullPointerException.
		messagePageParam.setNickName(GlobalVariables.loginUser.getNickName());
		messagePageParam.setCurrentPage(currentpage);
		messagePageParam.setType(type);
		return messagePageParam;
	}

	@Override
	public void setOnItemClick(View view, int index) {

	}

	@Override
	public String getActionName() {
		return "messagePage";
	}

	@Override
	public boolean isJsonArr() {
		return true;
	}

	@Override
	public CustomAdapter getCustomAdapter(Context mActivity, JSONArray array) {
		return new MyMessagesAdapter(mActivity, array, type);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean isOnPullUpToRefresh() {
		return true;
	}

}
