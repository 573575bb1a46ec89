/*
 * One screen handles both deposit and withdrawal, chosen once from the "type" extra and kept in
 * isWithdrawal. That flag then selects the title, hint, button text, list request and submit
 * action. getActionName and getSerializable name the list request and its parameters, and
 * doProcessForResultData builds the list adapter from the reply. A button press runs check through
 * ListenerT, which stores the trimmed amount in money. HandlerT sends that amount and, on success,
 * passes money and any payId to the next screen.
 */
package com.fentavo.activity.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavo.activity.CustomLodingForTopupActivity;
import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.R;
import com.fentavo.adapter.my.BankcardLimitAdapter;
import com.fentavo.adapter.my.WithdrawWarmAdapter;
import com.fentavo.config.Constants;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.custom.ui.MyListView;
import com.fentavo.remote.model.BankCard;
import com.fentavo.remote.model.BankcardLimitParam;
import com.fentavo.remote.model.PrePaidParam;
import com.fentavo.remote.model.WithdrawWarmParam;
import com.fentavo.utils.ToastUtil;

import java.io.Serializable;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 充值 / 提现：MyNewActivity 用 int extra "type" 打开（1 充值，2 提现）。
 * 显示同卡进出的银行卡和可用余额，输入金额。
 * 充值：发 "fastPayRecharge" 取得鉴权 payId，进入 TopupNextActivity 输短信验证码；下面列出各银行限额（"bankcardLimit"）。
 * 提现：金额不能超过可用余额，发 "withdrawals"，成功进入 TopupSuccessActivity；下面列出提现注意事项（"withdrawWarm"）。
 */
public class TopupActivity extends CustomLodingForTopupActivity {

	private boolean isWithdrawal; // 是提现还是充值
	private TextView my_withdrawal_topup_bankcard, my_withdrawal_topup_balance, my_withdrawal_topup_listtitle;
	private EditText my_withdrawal_topup_money;
	private Button my_withdrawal_topup_button;
	private MyListView my_withdrawal_topup_list;
	private ListenerT listener;
	private String money;

	@Override
	public View getContentViewChild(View view) {
		getLayoutInflater().inflate(R.layout.my_withdrawal_topup, (ViewGroup) view, true);
		return view;
	}

	@Override
	public void setChildFindAllViewById() {
		// Any value other than 2, including a missing extra, means deposit.
		isWithdrawal = getIntent().getIntExtra("type", 1) == 2;
		my_withdrawal_topup_bankcard = (TextView) findViewById(R.id.my_withdrawal_topup_bankcard);
		my_withdrawal_topup_balance = (TextView) findViewById(R.id.my_withdrawal_topup_balance);
		my_withdrawal_topup_listtitle = (TextView) findViewById(R.id.my_withdrawal_topup_listtitle);
		my_withdrawal_topup_money = (EditText) findViewById(R.id.my_withdrawal_topup_money);
		my_withdrawal_topup_button = (Button) findViewById(R.id.my_withdrawal_topup_button);
		my_withdrawal_topup_list = (MyListView) findViewById(R.id.my_withdrawal_topup_list);
	}

	@Override
	public void setHeaderValue(HeadView headView) {
		headView.setTitleValue(getString(isWithdrawal ? R.string.withdrawal_withdrawal : R.string.withdrawal_topup));
		headView.setRightVisible();
		headView.setLeftBtnClickLinstener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void setButtonListener() {
		listener = new ListenerT(this);
		listener.callValue(null, null);
		my_withdrawal_topup_button.setOnClickListener(listener);
	}

	@Override
	public void initDataForChild() {
		BankCard bankcard = GlobalVariables.personAccount.getBankcard();
		String cardNo = bankcard.getCardNo();
		my_withdrawal_topup_bankcard.setText(bankcard.getAccountBankName() + "  " + getString(R.string.withdrawal_tail)
				+ cardNo.substring(cardNo.length() - 4));
		my_withdrawal_topup_balance.setText(getString(R.string.withdrawal_balance)
				+ Constants.decimalFormat.format(GlobalVariables.personAccount.getUserAccountInfo().getCash()) + "元");
		if (isWithdrawal) {
			my_withdrawal_topup_money.setHint(R.string.withdrawal_tixian);
			my_withdrawal_topup_button.setText(R.string.withdrawal_comfirmwithdrawal);
			my_withdrawal_topup_listtitle.setText("温馨提示");
		} else {
			my_withdrawal_topup_money.setHint(R.string.withdrawal_inmoney);
			my_withdrawal_topup_button.setText(R.string.withdrawal_comfirmtopup);
			my_withdrawal_topup_listtitle.setText("银行限额（单笔 / 单日 / 单月）");
		}
	}

	@Override
	public String getActionName() {
		// The action name here and the parameter object below both depend on isWithdrawal, so they
		// must stay paired.
		return isWithdrawal ? "withdrawWarm" : "bankcardLimit";
	}

	@Override
	public Serializable getSerializable() {
		return isWithdrawal ? new WithdrawWarmParam() : new BankcardLimitParam();
	}

	/** 提现：{"withdrawWarm":[注意事项...]}；充值：[{bank_name, singleTransactionAmount, dailyLimit, singleMonth}] */
	@Override
	public void doProcessForResultData(String dataStr) {
		// The two replies have different shapes: withdrawal tips come wrapped in an object under
		// "withdrawWarm", while bank limits arrive as a bare array.
		if (isWithdrawal) {
			my_withdrawal_topup_list.setAdapter(new WithdrawWarmAdapter(this,
					JSONObject.fromObject(dataStr).getJSONArray("withdrawWarm")));
		} else {
			my_withdrawal_topup_list.setAdapter(new BankcardLimitAdapter(this, JSONArray.fromObject(dataStr)));
		}
	}

	@Override
	public void joinWaitTime(Thread thread) {
	}

	/** 金额须为正数，提现时不能超过可用余额 */
	private boolean check() {
		// money is kept in a field because ListenerT and HandlerT read it later, so the amount
		// sent and forwarded is the one that passed this check.
		money = my_withdrawal_topup_money.getText().toString().trim();
		String message = null;
		double amount;
		try {
			amount = Double.parseDouble(money);
		} catch (NumberFormatException e) {
			// Text that is not a number counts as 0 and then fails the positivity test, so empty
			// input gets the "enter an amount" message.
			amount = 0;
		}
		// For example, "0" or "-5" fail here, while "120.5" against a cash balance of 100 passes
		// for deposit but fails for withdrawal.
		if (amount <= 0) {
			message = getString(isWithdrawal ? R.string.withdrawal_money_tixian_null : R.string.withdrawal_money_null);
		} else if (isWithdrawal && amount > GlobalVariables.personAccount.getUserAccountInfo().getCash()) {
			message = "提现金额不能大于可用余额";
		}
		if (message != null) {
			// Writes the field's screen position into the shared Constants.location array, which
			// places the toast next to the field.
			my_withdrawal_topup_money.getLocationOnScreen(Constants.location);
			ToastUtil.toastAtPosition(this, message, Constants.location, my_withdrawal_topup_money, 40);
			my_withdrawal_topup_money.requestFocus();
			return false;
		}
		return true;
	}

	private class ListenerT extends ListenerHelper {

		public ListenerT(Context context) {
			super(context);
		}

		@Override
		public boolean doProcessOnclickStart(View v) {
			return check();
		}

		@Override
		public void doProcessOnclickEnd(View v) {
			PrePaidParam param = new PrePaidParam();
			param.setAmount(money);
			// The user id is sent as a string, made by joining it to an empty string.
			param.setUserId("" + GlobalVariables.loginUser.getUserId());
			// The same PrePaidParam carries both requests; only the action name differs.
			new HandlerT(TopupActivity.this, listener).remoteData(param, isWithdrawal ? "withdrawals" : "fastPayRecharge");
		}
	}

	private class HandlerT extends HandlerHelper {

		public HandlerT(Context context, ListenerHelper listener) {
			super(context, listener);
		}

		/** 充值：{"payId":"鉴权ID"} 交给短信验证一步；提现：直接到提现成功页 */
		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			Intent intent;
			if (isWithdrawal) {
				intent = new Intent(TopupActivity.this, TopupSuccessActivity.class);
				intent.putExtra("iswithdrawal", true);
				intent.putExtra("money", money);
				startActivity(intent);
				// After a withdrawal succeeds this screen closes, while for a deposit it stays
				// open behind TopupNextActivity.
				finish();
			} else {
				intent = new Intent(TopupActivity.this, TopupNextActivity.class);
				// A successful deposit reply must carry a payId field, which the SMS step needs.
				intent.putExtra("payId", JSONObject.fromObject(dataStr).getString("payId"));
				intent.putExtra("money", money);
				startActivity(intent);
			}
		}

		@Override
		public void doProcessForBaseInfoNUll() {
		}

		@Override
		public void doProcessForBaseInfoErr() {
		}

		@Override
		public void joinWaitTime(Thread remote) {
		}
	}
}
