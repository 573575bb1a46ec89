/*
 * Supplies the PullToRefreshFragment hooks for the "investRedMoney" list. The request carries only
 * the logged-in user's nickname with no page index, and pull-up loading is off, so one response
 * fills the list. Object responses are unwrapped to their "investRedMoneyList" array; others go to
 * the base parser.
 */
package com.fentavo.fragment;

import android.content.Context;
import android.view.View;

import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.my.TiyanjinAdapter;
import com.fentavo.config.GlobalVariables;
import com.fentavo.remote.model.InvestRedMoneyParam;
import com.fentavo.utils.JsonUtils;

import java.io.Serializable;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class HongBaoFragment extends PullToRefreshFragment {

    private int type = 0;

    public HongBaoFragment() {
    }

    public HongBaoFragment(int type) {
        super();
        this.type = type;
    }

    @Override
    protected JSONArray getResultForJsonArr(String resultStr) {
        JsonUtils.JSON_TYPE jsonType = JsonUtils.getJSONType(resultStr);
        if (jsonType == JsonUtils.JSON_TYPE.JSON_TYPE_OBJECT) {
            return JSONObject.fromObject(resultStr).getJSONArray("investRedMoneyList");
        } else {
            return super.getResultForJsonArr(resultStr);
        }
    }

    @Override
    public Serializable getPullToRefreshSerializable(int pageIndex) {
        InvestRedMoneyParam param = new InvestRedMoneyParam();
        // Needs GlobalVariables.loginUser to be set before a request is built.
        param.setNickName(GlobalVariables.loginUser.getNickName());
        return param;
    }

    @Override
    public String getActionName() {
        return "investRedMoney";
    }

    @Override
    public boolean isJsonArr() {
        return true;
    }

    @Override
    public CustomAdapter getCustomAdapter(Context context, JSONArray array) {
        return new TiyanjinAdapter(context, array, type);
    }

    @Override
    public void setOnItemClick(View view, int position) {

    }

    @Override
    public boolean isOnPullUpToRefresh() {
        return false;
    }

}
