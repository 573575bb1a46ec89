/*
 * Shows the logged-in user's fund flow as a paged pull-to-refresh list, loaded with the
 * "incomeDetailed" action and drawn by WithdrawalAdapter. The header's right button opens a pop-up
 * of five filter rows. Picking a row stores its type in checkType and refreshes the list, and
 * every page request built by getPullToRefreshSerializable sends that type. The left header button
 * closes the screen. checkType is the only state shared between the pop-up and the request
 * builder.
 */
package com.fentavo.activity.my;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.PullToRefreshActivity;
import com.fentavo.activity.R;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.my.WithdrawalAdapter;
import com.fentavo.adapter.my.runwater.MyRunwaterDialogAdapter;
import com.fentavo.adapter.my.runwater.MyRunwaterDialogView;
import com.fentavo.config.Constants;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.custom.ui.popdialog.RightPopDialogView;
import com.fentavo.remote.model.IncomeDetailedParam;
import com.fentavo.utils.DateUtil;
import com.fentavo.utils.DensityUtil;

import java.io.Serializable;
import java.util.Date;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 我的资金流水
 *
 */
public class WithdrawalDetailActivity extends PullToRefreshActivity {
    /**
     * Pop-up filter dialog, kept so that opening it again can dismiss the earlier one, and so the
     * focus and item listeners can close it.
     */
    private RightPopDialogView popview;
    private ListenerT listener;

    @Override
    public void setPullRoRefreshHeaderValue(HeadView headerView) {
        headerView.setTitleValue("我的资金流水");
        headerView.setRightVisible();
        listener = new ListenerT(this);
        listener.callValue( null, null);
        headerView.setLeftBtnClickLinstener(listener);//标题的左侧按钮
        headerView.setShareBackground(R.drawable.xuanxiangka);// 按钮背景图片
        headerView.setShareClickLinstener(listener);// 右侧按钮监听
    }

    /**
     * Builds the request for one page. The index becomes a string, pages hold 10 rows, the range
     * runs from the fixed start 1700-01-01 to today, and the filter is checkType. For example,
     * pageIndex 2 with checkType 1100 sends currentPage "2" and type "1100".
     * GlobalVariables.loginUser must be set, since its mobile is read here.
     */
    @Override
    public Serializable getPullToRefreshSerializable(int pageIndex) {
        IncomeDetailedParam params = new IncomeDetailedParam();
        params.setCurrentPage(pageIndex + "");
        params.setPageSize("10");
        params.setStartTime("1700-01-01");
        params.setEndTime(DateUtil.formatToYYYYMMDD(new Date()));
        params.setMobile(GlobalVariables.loginUser.getMobile());
        params.setType(checkType + "");
        return params;
    }

    @Override
    public String getPullToRefreshActionName() {
        return "incomeDetailed";
    }

    @Override
    public CustomAdapter getCustomAdapter(Context context, JSONArray jsonArr) {
        return new WithdrawalAdapter(this, jsonArr);
    }

    @Override
    public void setOnItemClick(View currentView, int position) {

    }

    @Override
    public void initDataForChild() {

    }

    @Override
    protected void setButtonListener() {

    }

    /**
     * Handles header clicks by view id: the back arrow finishes the activity and the right button
     * opens the filter pop-up.
     */
    private class ListenerT extends ListenerHelper {

        public ListenerT(Context context) {
            super(context);
        }

        @Override
        public boolean doProcessOnclickStart(View v) {
            switch (v.getId()) {
                case R.id.custom_header_back:// 点左侧箭头
                    finish();
                    break;
                case R.id.custom_header_share:// 点右侧按钮
                    tanchuceng();
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void doProcessOnclickEnd(View v) {

        }
    }

    /**
     * 弹出浮层
     */
    private void tanchuceng() {
        // Closes any pop-up still open from an earlier tap before a fresh one is built.
        if (popview != null) {
            popview.dismiss();
        }
        // Each row carries the label shown, the type code that becomes checkType when the row is
        // picked, and an icon resource id. Rows appear in the order they are added below.
        JSONArray jsonArr = new JSONArray();
        JSONObject allRow = new JSONObject();
        allRow.accumulate("name", "全部");
        allRow.accumulate("type", 0);
        allRow.accumulate("resId", R.drawable.xxkall);
        JSONObject topupRow = new JSONObject();
        topupRow.accumulate("name", "充值");
        topupRow.accumulate("type", 100);
        topupRow.accumulate("resId", R.drawable.xxkcz);
        JSONObject withdrawalRow = new JSONObject();
        withdrawalRow.accumulate("name", "提现");
        withdrawalRow.accumulate("type", 1100);
        withdrawalRow.accumulate("resId", R.drawable.xxktx);
        JSONObject investRow = new JSONObject();
        investRow.accumulate("name", "投资");
        investRow.accumulate("type", 1350);
        investRow.accumulate("resId", R.drawable.xxktz);
        JSONObject tiyanjinRow = new JSONObject();
        tiyanjinRow.accumulate("name", "体验金");
        tiyanjinRow.accumulate("type", 889);
        tiyanjinRow.accumulate("resId", R.drawable.xxktyj);
        jsonArr.add(allRow);
        jsonArr.add(topupRow);
        jsonArr.add(withdrawalRow);
        jsonArr.add(investRow);
        jsonArr.add(tiyanjinRow);
        // The adapter receives the current checkType along with the rows.
        MyRunwaterDialogAdapter adapter = new MyRunwaterDialogAdapter(this,
                jsonArr, checkType);
        // The 125 and 500 dp sizes are converted to pixels for this screen's density.
        popview = new RightPopDialogView(WithdrawalDetailActivity.this,
                adapter, DensityUtil.dip2px(this, 125.0F),
                DensityUtil.dip2px(this, 500.0F));
        // Dismisses the pop-up as soon as its content view loses focus.
        popview.getContentView().setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus == false) {
                            popview.dismiss();
                        }
                    }
                });
        popview.rightpopdialog_listview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The type is read from the tapped row view's tag, not looked up in
                        // jsonArr by position.
                        MyRunwaterDialogView diaview = (MyRunwaterDialogView) view
                                .getTag();
                        checkType = diaview.type;
                        // The type is stored before the refresh, so the reloaded list is requested
                        // with the new filter.
                        pulltoDownRefresh();
                        popview.dismiss();
                    }
                });

        popview.setFocusable(true); // 设置可以获取到焦点
        // Constants.location is a shared array that getLocationOnScreen fills with the header's x
        // and y. The pop-up is shown on the right 20 px above that y, then also anchored as a
        // drop-down below the header.
        headerView.getLocationOnScreen(Constants.location);
        popview.showAtLocation(headerView, Gravity.RIGHT,
                Constants.location[0], Constants.location[1] - 20);
        popview.showAsDropDown(headerView, 0, 0);
        popview.update();
    }

    /**
     * Current filter type. Its default of 0 equals the 全部 row's type, so the first load requests
     * all records.
     */
    private int checkType;
}
