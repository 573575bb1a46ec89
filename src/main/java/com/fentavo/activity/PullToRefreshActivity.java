/*
 * Base screen for a paged list with pull-down refresh and pull-up load-more over a
 * PullToRefreshListView. Subclasses supply the request action, the parameter object for a page,
 * the adapter and the row click. This class keeps every loaded row in jsonArr, and the adapter is
 * built over it. A reply that arrives while jsonArr is empty is copied in, and fillData builds the
 * list; later replies are stashed in newJsonArr and appended by GetDataTask.onPostExecute, which
 * then notifies the adapter and ends the refresh animation.
 */
package com.fentavo.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.config.Constants;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.utils.PullToRefreshListViewUtil;

import java.io.Serializable;

import net.sf.json.JSONArray;

public abstract class PullToRefreshActivity extends CustomLodingActivity {
    
    protected PullToRefreshListView pulltorefreshView;
    
    private CustomAdapter customAdapter;
    
    protected JSONArray jsonArr = new JSONArray();
    
    /**
     * Holds a later page's rows until onPostExecute appends them; null when nothing is pending.
     */
    private JSONArray newJsonArr; //第二排时返回的数据
    
    @Override
    public View getContentViewChild(View view) {
        return getLayoutInflater().inflate(R.layout.pulltorefresh, (ViewGroup)view, true);
    }
    
    public abstract void setPullRoRefreshHeaderValue(HeadView headerView);
    
    @Override
    public void setHeaderValue(HeadView headerView) {
        setPullRoRefreshHeaderValue(headerView);
    }

    @Override
    public void setChildFindAllViewById() {
        pulltorefreshView = (PullToRefreshListView)getRootView().findViewById(R.id.pulltorefresh);
    }

    public abstract Serializable getPullToRefreshSerializable(int pageIndex) ;
    
    public abstract String getPullToRefreshActionName();

    @Override
    public Serializable getSerializable() {
        // The next page is derived from the rows already held. With a page size of 10 and 20 rows
        // held: 20%10 + 1 + 20/10 = 0 + 1 + 2 = 3, the page after the two full ones. An empty list
        // gives page 1.
        int pageIndex = jsonArr.size()%Constants.pagesize+1 + jsonArr.size()/Constants.pagesize;
        return getPullToRefreshSerializable(pageIndex);
    }

    @Override
    public String getActionName() {
        return getPullToRefreshActionName();
    }

    @Override
    public void doProcessForResultData(String dataStr) {
        JSONArray jsonArrT = getJsonArray(dataStr);
        
        // An empty jsonArr means a first load or a pulled-down refresh, so the rows go straight in
        // and the list is rebuilt; otherwise they wait in newJsonArr.
        if (jsonArr.size() > 0) {
            newJsonArr = jsonArrT;
        }else{
            jsonArr.addAll(jsonArrT);
            fillData();
        }
    }

    protected JSONArray getJsonArray(String dataStr) {
        return JSONArray.fromObject(dataStr);
    }
    
	protected void fillData() {
        PullToRefreshListViewUtil.changeTitleContent(pulltorefreshView);
        
        ListView dataList = pulltorefreshView.getRefreshableView();
        // Each fillData call sets the list up anew, with a fresh adapter over the same jsonArr and
        // new listeners.
        registerForContextMenu(dataList);
        customAdapter = getCustomAdapter(PullToRefreshActivity.this, jsonArr);
        dataList.setAdapter(customAdapter);

        pulltorefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                pulltoDownRefresh();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                new GetDataTask().execute();
            }
        });
        
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                setOnItemClick(view, position);
            }
        });
        
        // Only a reply that leaves jsonArr empty here shows the centred no-data toast.
        if (jsonArr.size() == 0) {
            Toast toast = Toast.makeText(this, R.string.no_data,
            Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER|Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    
    protected void pulltoDownRefresh(){
        // Clearing jsonArr makes the next reply take the fillData path and restarts paging at page
        // 1.
        jsonArr.clear();
        newJsonArr = null;
        new GetDataTask().execute();
    }

    @Override
    public void joinWaitTime(Thread remote) {
        try {
            // Waits at most five seconds for the request thread, then carries on.
            remote.join(5000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    public class GetDataTask extends AsyncTask<Void, Void, Object[]> {
        // 后台处理部分
        @Override
        public Object[] doInBackground(Void... params) {
            // Uses the same page formula as getSerializable, computed from the rows present when
            // the task starts.
            int pageIndex = jsonArr.size()%Constants.pagesize+1 + jsonArr.size()/Constants.pagesize;
            getHandler().remoteData(getPullToRefreshSerializable(pageIndex), getPullToRefreshActionName());
            return new Object[]{};
        }
        
        // 根据AsyncTask的原理，onPostExecute里的result的值就是doInBackground()的返回值 
        @Override 
        protected void onPostExecute(Object[] result) { 
            // onPostExecute runs on the UI thread, so stashed rows join jsonArr there before the
            // adapter is notified. customAdapter is only set by fillData, which must have run
            // before any task completes.
            if (newJsonArr != null) {
                jsonArr.addAll(newJsonArr);
            }
            newJsonArr = null;
 
            // 通知程序数据集已经改变，如果不做通知，那么将不会刷新mListItems的集合
            customAdapter.notifyDataSetChanged();
            // 调用onRefreshComplete来告诉UI界面刷新已经完成了
            pulltorefreshView.onRefreshComplete(); 
 
            super.onPostExecute(result);
        }

    }
    
    public abstract CustomAdapter getCustomAdapter(
            Context context, JSONArray jsonArr);
    
    public abstract void setOnItemClick(View currentView,int position);
}
