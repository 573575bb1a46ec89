/*
 * Builds the account settings screen from four lists: account rows filled from the logged-in user,
 * a password row, push and about rows, and a version row that is filled only once the version
 * reply arrives. Each list gets a MySettingAdapter over a JSONArray of rows with resId, text and
 * text1 keys. Each list's click handler switches on row position, so row order and the switch
 * cases must stay in step. One ListenerT instance serves both the header back button and the
 * logout button. A tap on the version row hands off to UpdateManager.
 */
package com.fentavo.activity.my.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.fentavo.activity.HtmlActivity;
import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.LogoutUtil;
import com.fentavo.activity.PullToScrollActivity;
import com.fentavo.activity.R;
import com.fentavo.adapter.my.setting.MySettingAdapter;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.custom.ui.MyListView;
import com.fentavo.remote.model.VersionParam;
import com.fentavo.version.update.UpdateManager;

import java.io.Serializable;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 我的设置
 *
 */
public class MySettingActivity extends PullToScrollActivity {

	private MyListView my_setting_zjxx;
	private MyListView my_setting_aqsz;
	private MyListView my_setting_qxsz;
	private MyListView my_setting_xtsz;

	private Button my_setting_button;
	ProgressDialog dialog;

	// 处理监听器
	private ListenerT listener;
	/**
	 * Installed versionCode, read in doProcessForResultData; keeps its earlier value, 0 at first,
	 * if the package lookup throws.
	 */
	private int currentVersion;
	/**
	 * Version number taken from the versionInfo reply and compared for equality with
	 * currentVersion.
	 */
	private int serviceversion;


	//加载PullToScroll中的其他View，在此方法中,对其他View进行查找绑定，例ListView等
	@Override
	public View getContentViewChildForScroll(View layoutView) {
		return layoutView;
	}

	//设置标题栏
	@Override
	public void setPulltoScrollHeaderValue(HeadView headerView) {
		headerView.setTitleValue("我的设置");
		headerView.setRightVisible();
		// The listener built here is also attached to my_setting_button in setButtonListener, so
		// this setup has to run first or that button receives a null listener.
		listener = new ListenerT(MySettingActivity.this);
		listener.callValue(null, null);
		headerView.setLeftBtnClickLinstener(listener);
	}

	//绑定自定义布局中的View组件
	@Override
	public void setScrollFildAllViewById() {
		findViewById(R.id.include_mysettingment).setVisibility(View.VISIBLE);

		my_setting_zjxx = (MyListView) findViewById(R.id.my_setting_zjxx);
		my_setting_aqsz = (MyListView) findViewById(R.id.my_setting_aqsz);
		my_setting_qxsz = (MyListView) findViewById(R.id.my_setting_qxsz);
		my_setting_xtsz = (MyListView) findViewById(R.id.my_setting_xtsz);
		my_setting_button = (Button) findViewById(R.id.my_setting_button);
	}

	//这里进行View组件数据加载填充，或是其他数据初始化处理
	@Override
	public void initDataForPullToScroll() {
		//手机号码加密处理
		String phone = GlobalVariables.loginUser.getMobile();
		// Only 11-character numbers are masked, keeping the first three and last four characters:
		// 12345678901 becomes 123****8901; any other length is shown unchanged.
		if(phone.length() == 11){
			phone = phone.substring(0, 3) + "****" + phone.substring(phone.length()-4, phone.length());	
		}
		JSONArray jsonArr = new JSONArray();

		JSONObject userNameRow = new JSONObject();
		userNameRow.accumulate("resId", R.drawable.yhm);
		userNameRow.accumulate("text", "用户名");
		userNameRow.accumulate("text1", GlobalVariables.loginUser.getNickName());

		JSONObject phoneRow = new JSONObject();
		phoneRow.accumulate("resId", R.drawable.bdsj);
		phoneRow.accumulate("text", "绑定手机");
		phoneRow.accumulate("text1", phone);

		JSONObject realNameRow = new JSONObject();
		realNameRow.accumulate("resId", R.drawable.bdsj);
		realNameRow.accumulate("text",
				"实名认证");
		// A non-empty real name shows only its first character followed by "**"; an empty name
		// leaves the right-hand text blank.
		if(!"".equals(GlobalVariables.loginUser.getRealName())){
			String jiamiString = GlobalVariables.loginUser.getRealName().substring(0,1);
			realNameRow.accumulate("text1", jiamiString+"**");	
		}else{
			realNameRow.accumulate("text1", "");	
		}

		JSONObject bankcardRow = new JSONObject();
		bankcardRow.accumulate("resId", R.drawable.bdsj);
		bankcardRow.accumulate("text",
				"我的银行卡");
		bankcardRow.accumulate("text1", "");

		// Row order here fixes the positions the my_setting_zjxx click handler switches on: 2
		// opens certification and 3 opens the bank card screen, while rows 0 and 1 have no action.
		jsonArr.add(userNameRow);
		jsonArr.add(phoneRow);
		jsonArr.add(realNameRow);
		jsonArr.add(bankcardRow);

		MySettingAdapter adapter = new MySettingAdapter(this, jsonArr);
		my_setting_zjxx.setAdapter(adapter);

		//----------------------------------------------------------------------
		JSONArray jsonArrAq = new JSONArray();

		JSONObject jsonObjAq1 = new JSONObject();
		jsonObjAq1.accumulate("resId", R.drawable.password);
		jsonObjAq1.accumulate("text",
				"修改登录密码");
		jsonObjAq1.accumulate("text1", "");

		jsonArrAq.add(jsonObjAq1);

		MySettingAdapter adapterAq = new MySettingAdapter(this, jsonArrAq);
		my_setting_aqsz.setAdapter(adapterAq);

		//----------------------------------------------------------------------

		JSONArray jsonArrQX = new JSONArray();

		JSONObject jsonObjQX1 = new JSONObject();
		jsonObjQX1.accumulate("resId", R.drawable.tuisong);
		jsonObjQX1.accumulate("text", "推送设置");
		jsonObjQX1.accumulate("text1", "");
		
		
		JSONObject jsonObjQX2 = new JSONObject();
		jsonObjQX2.accumulate("resId", R.drawable.gywm);
		jsonObjQX2.accumulate("text", "关于我们");
		jsonObjQX2.accumulate("text1", "");

		jsonArrQX.add(jsonObjQX1);
		jsonArrQX.add(jsonObjQX2);

		MySettingAdapter adapterQX = new MySettingAdapter(this, jsonArrQX);
		my_setting_qxsz.setAdapter(adapterQX);

		//----------------------------------------------------------------------

	}

	//此方法提供网络请求参数实体
	@Override
	public Serializable getScrollSerializable() {
		// This parameter object and the action name below describe the version request whose reply
		// is handed to doProcessForResultData.
		return new VersionParam();
	}

	//此方法提供网络请求的ActionName
	@Override
	public String getScrollActionName() {
		return "versionInfo";
	}

	//处理网络请求返回的json数据，比较服务器版本与当前版本
	@Override
	public void doProcessForResultData(String dataStr) {
		// Expects the reply to be a JSON object with an integer "version" field.
		serviceversion = JSONObject.fromObject(dataStr).getInt("version");
		try {
			// Looks the installed package up by its fixed package name to get versionCode;
			// versionName is read the same way below for the row label.
			currentVersion = getPackageManager().getPackageInfo("com.fentavo.activity", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		JSONArray jsonArrXT = new JSONArray();
		JSONObject jsonObjXT1 = new JSONObject();
		jsonObjXT1.accumulate("resId", R.drawable.tuisong);
		String currentVersionName = null;
		try {
			currentVersionName = getPackageManager().getPackageInfo("com.fentavo.activity", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		jsonObjXT1.accumulate("text", "当前版本号"+ currentVersionName);
		// Only exact equality reads as up to date; any difference, higher or lower, marks the row
		// as having a new version.
		if(currentVersion == serviceversion){
			jsonObjXT1.accumulate("text1", "已是最新版本");	
		}else{
			jsonObjXT1.accumulate("text1", "有新版本");
		}
		jsonArrXT.add(jsonObjXT1);
		
		// my_setting_xtsz gets its adapter only here, so the version row appears after the reply
		// arrives, and a tap on its position 0 runs update().
		MySettingAdapter adapterXT = new MySettingAdapter(this, jsonArrXT);
		my_setting_xtsz.setAdapter(adapterXT);
	}

	//此方法提供主要View组件的处理
	@Override
	protected void setButtonListener() {
		my_setting_zjxx.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 2:

					Intent intent1 = new Intent(MySettingActivity.this,
							CertificationActivity.class);
					MySettingActivity.this.startActivity(intent1);
					break;

				case 3:
					Intent intent2 = new Intent(MySettingActivity.this,
							BindBankCardActivity.class);
					MySettingActivity.this.startActivity(intent2);
					break;
				}
			}
		});

		my_setting_aqsz.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					Intent intent1 = new Intent(MySettingActivity.this,
							EditLoginPassActivity.class);
					MySettingActivity.this.startActivity(intent1);
					break;
				}
			}
		});

		my_setting_qxsz.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0://推送设置
					Intent intent = new Intent(MySettingActivity.this,
							MySettingTuisongActivity.class);
					MySettingActivity.this.startActivity(intent);
					break;
				case 1://关于我们
					Intent intent2 = new Intent(MySettingActivity.this,
							HtmlActivity.class);
					intent2.putExtra("type", "my_gywm");
					intent2.putExtra("htmlStr", "https://www.finance.example:443/static/themes/default/html/app/aboutus_app.html");
					MySettingActivity.this.startActivity(intent2);
					break;
				}
			}
		});
		
		my_setting_xtsz.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					update();
					break;
				}
			}
		});
		// The logout button shares the header's ListenerT, which tells the two apart by view id.
		my_setting_button.setOnClickListener(listener);
	}

	//自定义监听器
	private class ListenerT extends ListenerHelper {

		public ListenerT(Context context) {
			super(context);
		}

		@Override
		public boolean doProcessOnclickStart(View v) {
			// Header back closes this screen and the logout button calls LogoutUtil; other ids
			// fall through, and false is returned in every case.
			switch (v.getId()) {
			case R.id.custom_header_back:
				MySettingActivity.this.finish();
				break;
			case R.id.my_setting_button:// 注销
				logout();
				break;
			}
			return false;
		}

		@Override
		public void doProcessOnclickEnd(View v) {
		}
	}

	private void update() {
		// Each tap creates a new UpdateManager bound to this activity and starts its update check.
		new UpdateManager(this).checkUpdate();
	}
	private void logout() {
		LogoutUtil.logout(this);
	}

}
