/*
 * Shows push notification settings as four rows built from the logged-in user's jpush string and
 * handed to MySettingTuisongAdapter. The string is split on underscores, and each of three message
 * types is looked up among the parts with ConstantsMethod.jpushforName. A non-empty result turns
 * that row's flag on. The first row is always on, with id "0". No request is defined, and the
 * header back button just closes the screen.
 */
package com.fentavo.activity.my.account;

import android.content.Context;
import android.view.View;

import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.PullToScrollActivity;
import com.fentavo.activity.R;
import com.fentavo.adapter.my.setting.MySettingTuisongAdapter;
import com.fentavo.config.ConstantsMethod;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.custom.ui.MyListView;

import java.io.Serializable;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

/**
 * 推送设置
 *
 */
public class MySettingTuisongActivity extends PullToScrollActivity {


	private MyListView my_setting_tuisong_list;
	
	// 处理监听器
	private ListenerT listener;
	
	private JSONObject jsonobject;

	//加载PullToScroll中的其他View，在此方法中,对其他View进行查找绑定，例ListView等
	@Override
	public View getContentViewChildForScroll(View layoutView) {
		return layoutView;
	}

	//设置标题栏
	@Override
	public void setPulltoScrollHeaderValue(HeadView headerView) {
		headerView.setTitleValue("推送设置");
		headerView.setRightVisible();
		listener = new ListenerT(MySettingTuisongActivity.this);
		listener.callValue(null, null);
		headerView.setLeftBtnClickLinstener(listener);
	}

	//绑定自定义布局中的View组件
	@Override
	public void setScrollFildAllViewById() {
		findViewById(R.id.include_mysettingtuisongment).setVisibility(View.VISIBLE);
		
		my_setting_tuisong_list = (MyListView) findViewById(R.id.my_setting_tuisong_list);
	}

	//这里进行View组件数据加载填充，或是其他数据初始化处理
	@Override
	public void initDataForPullToScroll() {
			
		String jpush = GlobalVariables.loginUser.getJpush();
        
		String[] jpushs = null;
		// An empty or null jpush leaves jpushs null, and that null array is still passed to
		// jpushforName below; "a_b" would split into two parts.
		if(!StringUtils.isEmpty(jpush)){
			jpushs = jpush.split("_");
		}
	
		JSONArray jsonArr = new JSONArray();
		
		JSONObject newMessageRow = new JSONObject();
		newMessageRow.accumulate("left", "接受新消息通知");
	    // This row's flag is fixed at true and does not depend on the jpush string.
	    newMessageRow.accumulate("flag", true);
	    newMessageRow.accumulate("id", "0");
		
	    JSONObject czRow = new JSONObject();
	    String czjpushname = ConstantsMethod.jpushforName(jpushs, ConstantsMethod.cz_success_jpush);
		czRow.accumulate("left", ConstantsMethod.cz_success_jpush);
	    // The flag is on only when jpushforName finds this type among the user's parts and returns
	    // a non-empty name.
	    czRow.accumulate("flag", !StringUtils.isEmpty(czjpushname));
	    // The row id comes from jpushforName on the same constant that is shown as the label.
	    czRow.accumulate("id", ConstantsMethod.jpushforName(ConstantsMethod.cz_success_jpush));
	    			
	    JSONObject txRow = new JSONObject();
	    String txjpushname = ConstantsMethod.jpushforName(jpushs, ConstantsMethod.tx_success_jpush);
		txRow.accumulate("left", ConstantsMethod.tx_success_jpush);
	    txRow.accumulate("flag", !StringUtils.isEmpty(txjpushname));
	    txRow.accumulate("id", ConstantsMethod.jpushforName(ConstantsMethod.tx_success_jpush));
	    
	    JSONObject loanRow = new JSONObject();
	    String loanjpushname = ConstantsMethod.jpushforName(jpushs, ConstantsMethod.loan_success_jpush);
	    loanRow.accumulate("left", ConstantsMethod.loan_success_jpush);
	    loanRow.accumulate("flag", !StringUtils.isEmpty(loanjpushname));
	    loanRow.accumulate("id", ConstantsMethod.jpushforName(ConstantsMethod.loan_success_jpush));
	    
			
		// Rows are added in display order: the general message row first, then the three per-type
		// rows.
		jsonArr.add(newMessageRow);
		jsonArr.add(czRow);
		jsonArr.add(txRow);
		jsonArr.add(loanRow);

		MySettingTuisongAdapter adapter = new MySettingTuisongAdapter(this, jsonArr);
		my_setting_tuisong_list.setAdapter(adapter);
		
	}

	//此方法提供网络请求参数实体
	@Override
	public Serializable getScrollSerializable() {
		// Returning null here and from getScrollActionName supplies no request for this screen.
		return null;
	}

	//此方法提供网络请求的ActionName
	@Override
	public String getScrollActionName() {
		return null;
	}

	//处理网络请求返回的json数据
	@Override
	public void doProcessForResultData(String dataStr) {
		JSONObject.fromObject(dataStr);
		
	}

	//此方法提供主要View组件的处理
	@Override
	protected void setButtonListener() {
		

	}
	
    //自定义监听器
 	private class ListenerT extends ListenerHelper {

 		public ListenerT(Context context) {
 			super(context);
 		}

 		@Override
 		public boolean doProcessOnclickStart(View v) {
 			switch (v.getId()) {
 			case R.id.custom_header_back:
 				// Only the header back id is handled; it closes this screen, and false is returned
 				// either way.
 				MySettingTuisongActivity.this.finish();
				break;
 			}
 			return false;
 		}

 		@Override
 		public void doProcessOnclickEnd(View v) {
 		}
 	}

}
