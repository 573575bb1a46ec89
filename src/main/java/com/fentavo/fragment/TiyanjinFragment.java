/*
 * Shows the logged-in user's items from the action myTiyanjin through TiyanjinAdapter, using
 * PullToRefreshFragment for loading and display. Every request is identical, and pull-up fetches
 * nothing new.
 */
package com.fentavo.fragment;

import android.content.Context;
import android.view.View;

import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.my.TiyanjinAdapter;
import com.fentavo.config.GlobalVariables;
import com.fentavo.remote.model.MyTiyanjinParam;
import com.fentavo.utils.JsonUtils;

import java.io.Serializable;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class TiyanjinFragment extends PullToRefreshFragment {
	private int type;

	@Override
	protected JSONArray getResultForJsonArr(String resultStr) {
		JsonUtils.JSON_TYPE jsonType = JsonUtils.getJSONType(resultStr);
		// If the response is a JSON object, the rows are taken from investRedMoneyList; anything
		// else is parsed as a plain array.
		return jsonType == JsonUtils.JSON_TYPE.JSON_TYPE_OBJECT ? JSONObject.fromObject(resultStr).getJSONArray("investRedMoneyList") : super.getResultForJsonArr(resultStr);
	}

	public TiyanjinFragment() {
	}

	public TiyanjinFragment(int type) {
		this.type = type;
	}

	@Override
	public Serializable getPullToRefreshSerializable(int currentpage) {
		// The page number is ignored, so the request carries only the user's nickname.
		MyTiyanjinParam bean = new MyTiyanjinParam();
		bean.setNickName(GlobalVariables.loginUser.getNickName());
		return bean;
	}

	@Override
	public String getActionName() {
		return "myTiyanjin";
	}

	@Override
	public boolean isJsonArr() {
		return true;
	}

	@Override
	public CustomAdapter getCustomAdapter(Context mActivity, JSONArray array) {
		return new TiyanjinAdapter(mActivity, array, type);
	}

	@Override
	public void setOnItemClick(View view, int index) {
	}

	@Override
	public boolean isOnPullUpToRefresh() {
		// False makes pull-up run GetUpDataTask, which only closes the indicator after a delay.
		return false;
	}

}
