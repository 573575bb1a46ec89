/*
 * Shows the user's bank card form by filling in the overridden hooks of PullToScrollActivity. The
 * header gets a fixed title and a back handler, the included bank card section is made visible and
 * its fields are looked up, and the holder name and phone are filled from the logged-in user when
 * a real name exists. The click listener acts only on the header back button, and the remaining
 * hooks are empty or return null.
 */
package com.fentavo.activity.my.account;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.PullToScrollActivity;
import com.fentavo.activity.R;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.utils.StringUtils;

import java.io.Serializable;

/**
 * The button fields my_account_bankcard__button and my_bankcard_findkhh and the fields
 * my_bankcard_card, my_account_bankcard_khh and my_bankcard_bankcardname are only looked up in
 * this class.
 */
public class MyBankcardActivity extends PullToScrollActivity{
	private ListenerT listener;
	private Button my_account_bankcard__button,my_bankcard_findkhh;
	private EditText my_bankcard_card,my_bankcard_inputBankPhone,my_account_bankcard_khh;
	private TextView my_bankcard_bankcardPersonText,my_bankcard_bankcardname;
	@Override
	public View getContentViewChildForScroll(View layoutView) {
		return layoutView;
	}

	@Override
	public void setPulltoScrollHeaderValue(HeadView headerView) {
		headerView.setTitleValue("我的银行卡");
		headerView.setRightVisible();
		// The listener is built with this activity as its context before it is attached to the
		// back button.
		listener = new ListenerT(this);
		listener.callValue(null, null);
		headerView.setLeftBtnClickLinstener(listener);
	}

	@Override
	public void setScrollFildAllViewById() {
		// Makes the included bank card section visible before its child views are looked up.
		findViewById(R.id.include_mybankcardment).setVisibility(View.VISIBLE);
		my_bankcard_bankcardPersonText = (TextView) findViewById(R.id.my_bankcard_bankcardPersonText);
		my_bankcard_bankcardname = (TextView) findViewById(R.id.my_bankcard_bankcardname);
		my_account_bankcard_khh = (EditText) findViewById(R.id.my_account_bankcard_khh);
		my_bankcard_findkhh = (Button) findViewById(R.id.my_bankcard_findkhh);
		my_bankcard_card = (EditText) findViewById(R.id.my_bankcard_card);
		my_bankcard_inputBankPhone = (EditText) findViewById(R.id.my_bankcard_inputBankPhone);
		my_account_bankcard__button = (Button) findViewById(R.id.my_account_bankcard__button);
	}

	@Override
	public void initDataForPullToScroll() {
		// Without a real name the form stays blank and a toast asks the user to complete
		// verification; with one, the holder name and the user's mobile number are filled in.
		if (StringUtils.isEmpty(GlobalVariables.loginUser.getRealName())) {
			Toast.makeText(getApplicationContext(), "您还未实名认证，请先实名认证",Toast.LENGTH_SHORT).show();
		}else {
			my_bankcard_bankcardPersonText.setText(GlobalVariables.loginUser.getRealName());
			my_bankcard_inputBankPhone.setText(GlobalVariables.loginUser.getMobile());
		}

	}

	@Override
	protected void setButtonListener() {

	}

	@Override
	public void doProcessForResultData(String responseStr) {

	}

	@Override
	public Serializable getScrollSerializable() {
		return null;
	}

	@Override
	public String getScrollActionName() {
		return null;
	}





	/**
	 * Handles only the header back button; every other id falls through, and doProcessOnclickStart
	 * returns false in both cases.
	 */
	private class ListenerT extends ListenerHelper {

		public ListenerT(Context context) {
			super(context);
		}

		@Override
		public boolean doProcessOnclickStart(View v) {
			switch (v.getId()) {// 匹配按钮
				case R.id.custom_header_back:
					MyBankcardActivity.this.finish();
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



}
