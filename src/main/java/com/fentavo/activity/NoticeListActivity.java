/*
 * Lists notices page by page through the pull-to-refresh base, requesting action "noticeList" and
 * opening a tapped notice as a web page. The base asks this class for the request parameter, the
 * reply's row array and the adapter, while the header back button closes the screen through
 * ListenerT.
 */
package com.fentavo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.NoticeListAdapter;
import com.fentavo.adapter.my.message.MyMessageView;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.NoticeListParam;
import com.fentavo.utils.JsonUtils;

import java.io.Serializable;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class NoticeListActivity extends PullToRefreshNewActivity {
    
    @Override
    protected JSONArray getJsonArrayForDataStr(String dataStr) {
        // An object reply carries its rows under pageView.voList; any other reply shape is handed
        // to the parent's parsing.
        JsonUtils.JSON_TYPE jsonType = JsonUtils.getJSONType(dataStr);
        if (jsonType == JsonUtils.JSON_TYPE.JSON_TYPE_OBJECT) {
            return JSONObject.fromObject(dataStr).getJSONObject("pageView").getJSONArray("voList");
        }else{
            return super.getJsonArrayForDataStr(dataStr);
        }
    }

    @Override
    public void initDataForChild() {}
    private ListenerT listener;
    
    @Override
    public void setPullRoRefreshHeaderValue(HeadView headerView) {
        headerView.setTitleValue("公告列表");
        
        headerView.setRightVisible();
        // The listener is created when the base sets up the header, and it serves as the left
        // (back) button handler.
        listener = new ListenerT(this);
        listener.callValue(null, null);
        headerView.setLeftBtnClickLinstener(listener);
    }

    private class ListenerT extends ListenerHelper{

        public ListenerT(Context context) {
            super(context);
        }

        @Override
        public boolean doProcessOnclickStart(View v) {
            // Only the back button is handled, by finishing the activity; every click returns
            // false.
            switch (v.getId()) {
                case R.id.custom_header_back:
                    NoticeListActivity.this.finish();
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void doProcessOnclickEnd(View v) {}
        
    }
    
    
    
    @Override
    public Serializable getPullToRefreshSerializable(int pageIndex) {
        // The page index comes from the base class; only the current page is set on the request
        // parameter.
        NoticeListParam param = new NoticeListParam();
        param.setCurrentPage(pageIndex);
        return param;
    }

    @Override
    public String getPullToRefreshActionName() {
        return "noticeList";
    }

    @Override
    public CustomAdapter getCustomAdapter(Context context, JSONArray jsonArr) {
        return new NoticeListAdapter(NoticeListActivity.this, jsonArr);
    }

    @Override
    public void setOnItemClick(View currentView, int position) {
        // Relies on the row's tag being a MyMessageView; any other tag type throws
        // ClassCastException. Its id is appended to a fixed notice address, which HtmlActivity
        // opens with type "notice".
        MyMessageView myMessageView = (MyMessageView) currentView.getTag();
        Intent intent = new Intent(NoticeListActivity.this,HtmlActivity.class);
        intent.putExtra("type","notice");
        intent.putExtra("htmlStr", "https://www.lending-site.example:443/static/notice2_" + myMessageView.id);
        startActivity(intent);
    }

    @Override
    protected void setButtonListener() {
        
    }
}
