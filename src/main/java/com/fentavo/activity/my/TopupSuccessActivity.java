/*
 * Result page after a recharge or a withdrawal. It fills in the hooks of
 * PullToScrollForTopupActivity: header setup, view lookup, initial text and a description of the
 * request. The intent's iswithdrawal flag picks the title and text. For a recharge, the screen
 * also reads money and supplies a PrePaidParam under the action "chongzhi", showing a dialog that
 * every result hook closes. For a withdrawal, both request hooks return null. ListenerT handles
 * the back button and the button that returns to MainActivity.
 */
package com.fentavo.activity.my;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.MainActivity;
import com.fentavo.activity.PullToScrollForTopupActivity;
import com.fentavo.activity.R;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.PrePaidParam;
import com.fentavo.utils.ProgressDialogUtil;

import java.io.Serializable;

/**
 * 充值成功
 */
public class TopupSuccessActivity extends PullToScrollForTopupActivity {
	private Button my_topupsuccessbutton;
	private TextView my_topupsuccess_text; // 充值成功字样
	private Boolean iswithdrawal; // 是提现还是充值操作
	private String money;
	private ListenerT listen;
	private ProgressDialog pDialog;
	private ListenerT listenerT;

	public View getContentViewChildForScroll(View layoutView) {
		return layoutView;
	}

	public void setPulltoScrollHeaderValue(HeadView headerView) {
		// iswithdrawal is unboxed in the later hooks, so they depend on this hook having run
		// first.
		iswithdrawal = getIntent().getBooleanExtra("iswithdrawal", false); // 获得所给的数据
		if (iswithdrawal) {
			headerView.setTitleValue(getResources().getString(R.string.withdrawalsuccess));
		} else {
			headerView.setTitleValue(getResources().getString(R.string.topupsuccess));
			money = getIntent().getStringExtra("money");
		}
		headerView.setRightVisible();
		// This ListenerT instance is only used for the header's back button. setButtonListener
		// creates a separate one for the page button.
		listen = new ListenerT(this);
		listen.callValue(null, null);
		headerView.setLeftBtnClickLinstener(listen); // 返回键的点击事件
	}

	public void setScrollFildAllViewById() {
		findViewById(R.id.include_topupsuccessment).setVisibility(View.VISIBLE);
		// The one dialog shown in getScrollSerializable and closed by each of the three result
		// hooks.
		pDialog = new ProgressDialog(this);
		my_topupsuccessbutton = (Button) findViewById(R.id.my_topupsuccessbutton);
		my_topupsuccess_text = (TextView) findViewById(R.id.my_topupsuccess_text);
	}

	public void initDataForPullToScroll() {
		if (iswithdrawal) {
			my_topupsuccess_text.setText(getResources().getString(R.string.withdrawalsuccess));
		} else {
			my_topupsuccess_text.setText(getResources().getString(R.string.topupsuccess));
		}
	}

	@Override
	public Serializable getScrollSerializable() {
		Serializable scrollSerializable = null;
		if (!iswithdrawal) {
			// 需要进行转化
			ProgressDialogUtil.showProgressFalseDialog(pDialog, this, R.string.login_pro_message);
			PrePaidParam prePaidParam = new PrePaidParam();
			// 获得充值金额
			prePaidParam.setAmount(money);
			// 获得用户id
			prePaidParam.setUserId("" + GlobalVariables.loginUser.getUserId());
			scrollSerializable = prePaidParam;
		}
		return scrollSerializable;
	}

	public String getScrollActionName() {
		String scrollActionName = null;
		if (!iswithdrawal) {
			scrollActionName = "chongzhi";
		}
		return scrollActionName;
	}

	/**
	 * dataStr is ignored; a successful response only closes the dialog.
	 */
	public void doProcessForResultData(String dataStr) {
		ProgressDialogUtil.closeProdressDialog(pDialog); // 隐藏对话框
	}

	@Override
	protected void setButtonListener() {
		listenerT = new ListenerT(this);
		listenerT.callValue(null, null);
		my_topupsuccessbutton.setOnClickListener(listenerT);
	}

	private class ListenerT extends ListenerHelper {

		public ListenerT(Context context) {
			super(context);
		}
		
		@Override
		public void doProcessOnclickEnd(View v) {
		}

		@Override
		public boolean doProcessOnclickStart(View v) {
			switch (v.getId()) {

			case R.id.custom_header_back: // 左上角返回键
				finish();
				break;
			case R.id.my_topupsuccessbutton:
				Intent intent = new Intent(TopupSuccessActivity.this, MainActivity.class);
				// checkId tells MainActivity which bottom radio button to select, here
				// radio_button_my.
				intent.putExtra("checkId", R.id.radio_button_my);
				startActivity(intent);
				finish();
				break;
			}
			// Every branch returns false.
			return false;
		}
	}

	@Override
	protected void doProcessForBaseInfoNUllG() {
		ProgressDialogUtil.closeProdressDialog(pDialog); // 隐藏对话框
	}

	@Override
	protected void doProcessForBaseInfoErrG() {
		ProgressDialogUtil.closeProdressDialog(pDialog); // 隐藏对话框
	}
}
