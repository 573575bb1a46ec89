/*
 * Supplies the PullToRefreshFragment hooks for the paged "messagePage" action. Each request
 * carries the user's nickname, the page index given by the base class and the message type, and
 * pull-up loading is on. Object responses are unwrapped through pageView.voList before the array
 * reaches MyMessagesAdapter, which also receives the type.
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

public class IsReadFragment extends PullToRefreshFragment {

    private int type = 0;

    public IsReadFragment() {
    }

    /**
     * type selects the message kind for both the request and the adapter; the no-argument
     * constructor keeps 0.
     */
    public IsReadFragment(int type) {
        super();
        this.type = type;
    }

    @Override
    protected JSONArray getResultForJsonArr(String resultStr) {
        JsonUtils.JSON_TYPE jsonType = JsonUtils.getJSONType(resultStr);
        if (jsonType == JsonUtils.JSON_TYPE.JSON_TYPE_OBJECT) {
            // Paged responses nest the rows two levels down, under pageView and then voList.
            return JSONObject.fromObject(resultStr).getJSONObject("pageView").getJSONArray("voList");
        } else {
            return super.getResultForJsonArr(resultStr);
        }
    }

    @Override
    public Serializable getPullToRefreshSerializable(int pageIndex) {
        MessagePageParam param = new MessagePageParam();
        param.setNickName(GlobalVariables.loginUser.getNickName());
        // Unlike the red-packet list, this request uses the page index, so pull-up loads further
        // pages.
        param.setCurrentPage(pageIndex);
        param.setType(type);
        return param;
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
    public CustomAdapter getCustomAdapter(Context context, JSONArray array) {
        return new MyMessagesAdapter(context, array, type);
    }

    @Override
    public void setOnItemClick(View view, int position) {

    }

    @Override
    public boolean isOnPullUpToRefresh() {
        return true;
    }

}
