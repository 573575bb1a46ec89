/*
 * Binds push-notification setting rows, each with a label and a toggle set from its flag. Row 0 is
 * a fixed status row that shows text and a note instead of a toggle. Changing any toggle rebuilds
 * the list of enabled row ids and sends it with the user id as a jpush request. On success, the
 * global login user is replaced with the returned one, and the hosting activity is asked to reload
 * its data.
 */
package com.fentavo.adapter.my.setting;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.R;
import com.fentavo.activity.my.account.MySettingTuisongActivity;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.CustomView;
import com.fentavo.config.GlobalVariables;
import com.fentavo.remote.model.JpushParam;
import com.fentavo.remote.model.LoginUser;
import com.fentavo.utils.JSONHelper;
import com.fentavo.utils.ProgressDialogUtil;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;

@SuppressLint("ResourceAsColor")
public class MySettingTuisongAdapter extends CustomAdapter {

	public MySettingTuisongAdapter(Context context, JSONArray jsonArr) {
		super(context, jsonArr);

	}

	public int getLayout() {

		return R.layout.my_setting_tuisong_info;
	}

	@Override
	public CustomView initCustomView(View v, int position) {
		final MySettingTuisongView customViewT = new MySettingTuisongView();
		customViewT.leftView = (TextView) v.findViewById(R.id.my_setting_tuisong_info_left);
		customViewT.rightView = (ToggleButton) v.findViewById(R.id.my_setting_tuisong_info_right);
		customViewT.remarkView = (TextView) v.findViewById(R.id.my_setting_tuisong_info_remark);
		customViewT.my_setting_tuisong_info_righttext = (TextView) v
				.findViewById(R.id.my_setting_tuisong_info_righttext);
		return customViewT;
	}

	@Override
	public void doProcess(CustomView customView, final JSONArray jsonArr, final int position,
			View contentView, ViewGroup parent) {
		final MySettingTuisongView customViewT = (MySettingTuisongView) customView;
		// Only row 0 shows the status text and the note; the else branch hides the note because
		// the other rows never use it.
		if (position == 0) {
			customViewT.rightView.setVisibility(View.GONE);
			customViewT.my_setting_tuisong_info_righttext.setVisibility(View.VISIBLE);
			customViewT.my_setting_tuisong_info_righttext.setText("已开启");
			customViewT.remarkView.setVisibility(View.VISIBLE);
			customViewT.remarkView.setText("您可以在设置>通知>示例应用中手动设置消息接收");

		} else {
			customViewT.remarkView.setVisibility(View.GONE);
		}
		JSONObject jsonObject = (JSONObject) jsonArr.get(position);
		customViewT.leftView.setText(jsonObject.get("left").toString());
		// flag must be a boolean in the item. The toggle's state is set before the listener below
		// is attached.
		customViewT.rightView.setChecked(jsonObject.getBoolean("flag"));

		final ToggleButton toggleButton = customViewT.rightView;
		customViewT.rightView
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						changeValue(position,isChecked,jsonArr,toggleButton);

						
					}
				});

	}

	private void changeValue(final int position, boolean isChecked,
			JSONArray jsonArr,final ToggleButton toggleButton) {
		String ids = "";
		String id = "";
		// Starts at 1 because row 0 has no id of its own. The loop collects the ids of rows whose
		// stored flag is true, each followed by an underscore.
		for(int i=1;i<jsonArr.size();i++){
			JSONObject jsonObject = (JSONObject) jsonArr.get(i);
			String rowId = jsonObject.getString("id");
			boolean flag = jsonObject.getBoolean("flag");
			if(flag){
				ids+=rowId+"_";
			}
		}
		// For row 0, id stays empty.
		if (position != 0) {
			JSONObject jsonObject = (JSONObject) jsonArr.get(position);
			id = jsonObject.getString("id");
		}
		// The array's flags are not updated before this call, so the toggled row still has its old
		// flag; adding its id when checked and removing it when unchecked gives the new list.
		// Example: ids a, b, c with flags true, false, true give "a_c_". Checking b gives
		// "a_c_b_", which is trimmed below to "a_c_b". Unchecking c turns "_a_c_" into "_a_" and
		// then "a_".
		if (isChecked) {
			ids+=id + "_";
		} else {
			// The leading underscore lets the first id match the "_id_" pattern as well.
			ids = ("_" + ids).replace("_" + id + "_", "_").substring(1);
		}
		// Only the checked path drops the trailing underscore; an unchecked result keeps it.
		if (!StringUtils.isEmpty(ids) && ids.endsWith("_") && isChecked) {
			ids = ids.substring(0, ids.length() - 1);
		}
		final ProgressDialog prgDialog = new ProgressDialog(context);
		ProgressDialogUtil.showProgressDialog(prgDialog, context,
				R.string.login_pro_message);

		final HandlerT handlerT = new HandlerT(context, prgDialog,toggleButton);
		JpushParam params = new JpushParam();
		params.setUserId(GlobalVariables.loginUser.getUserId());
		params.setJpush(ids);
		// The request is sent under the name jpush, and its result is delivered to HandlerT.
		handlerT.remoteData(params, "jpush");
	}

	private class HandlerT extends HandlerHelper {

		private ToggleButton toggleButton;

		private HandlerT(Context context, ListenerHelper listener) {
			super(context, listener);
		}

		public HandlerT(Context context, ProgressDialog dialog,
				ToggleButton toggleButton) {
			super(context, dialog);
			this.toggleButton = toggleButton;
		}

		@Override
		public void doProcessForBaseInfoErr() {

		}

		@Override
		public void joinWaitTime(Thread remote) {

		}

		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			// The response body is taken as the full updated user and replaces
			// GlobalVariables.loginUser.
			JSONObject jsonObject = JSONObject.fromObject(dataStr);
			// If parsing throws JSONException, the trace is printed and the old user stays. In
			// either case, the adapter's context is then cast to MySettingTuisongActivity, so it
			// must be one, and its initDataForChild is called.
			try {
				GlobalVariables.loginUser = JSONHelper.parseObject(
						jsonObject.toString(), LoginUser.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			((MySettingTuisongActivity) MySettingTuisongAdapter.this.context).initDataForChild();
		}

		@Override
		public void doProcessForBaseInfoNUll() {

		}
	}

}
