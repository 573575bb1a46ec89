/*
 * Collects a bank card to bind to the logged-in user. The bank name comes from
 * BankcardListActivity through onActivityResult, together with bankId and bankCode, while the card
 * number and phone are typed in. submit checks the network and the three fields, disables the
 * button, shows a progress dialog and calls bindBankCard on a worker thread, which posts a result
 * code to handler. handler shows a toast for that code and, on success, finishes the screen. A
 * delayed PROGRESS_DIALOG message reaches the shared tail of handler, which restores the button
 * and closes the dialog even when no result message arrives.
 */
package com.fentavo.activity.my.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.activity.MainActivity;
import com.fentavo.activity.R;
import com.fentavo.config.Constants;
import com.fentavo.config.FinishActivity;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.BaseInfo;
import com.fentavo.remote.model.BindBankCardParam;
import com.fentavo.remote.util.UserDateBaseOperation;
import com.fentavo.utils.NetWorkReceiver;
import com.fentavo.utils.NetworkConnectedHelper;
import com.fentavo.utils.ProgressDialogUtil;
import com.fentavo.utils.StringUtils;
import com.fentavo.utils.ToastUtil;

public class BankCardActivity  extends Activity implements NetWorkReceiver.netEventHandler{
	private HeadView headerView;
	private TextView my_account_bankcard_bankcardPersonText;//持卡人
	private Button my_account_bankcard__button,my_bankcard_findkhh;//提交按钮 查找开户行 
	private TextView my_account_bankcard_bankcard;//开户银行
	private EditText my_account_bankcard_card,my_account_bankcard_inputBankPhone;//银行帐号 手机号码
	private EditText my_account_bankcard_khh;//开户行
	/**
	 * Set only from the picker result in onActivityResult, and sent unchanged in the bind request.
	 */
	private String bankId;
	private String bankCode;
	/**
	 * Reused buffer for getLocationOnScreen, so each validation toast is placed beside the field
	 * that failed.
	 */
	private int[] location= new int[2];
	private ProgressDialog prgDialog = null;
	/**
	 * The what code of the timeout message posted in submit. handler has no case for it, so it
	 * only triggers the re-enable and dialog-close steps after the switch.
	 */
	private final int PROGRESS_DIALOG = 6;
	/**
	 * Read from the "flag" extra with default 1. A value of 2 makes a successful bind return
	 * RESULT_OK to the caller; any other value just finishes.
	 */
	private int flag;//返回类型  确定返回到哪里
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_account_bankcard);
		FinishActivity.getInstance().addActivity(this);//加入管理
		flag = getIntent().getIntExtra("flag", 1);
		findAllViewById();
		setHeaderValue();
		initDate();
		setButtonListener();
		NetWorkReceiver.getInstance();
		// Registers this activity so that network changes call onNetChange, which updates the
		// header's network indicator.
		NetWorkReceiver.setAvtivityNetChangeListeners(this);
	}
	private void findAllViewById(){//匹配所有控件
		headerView = (HeadView)findViewById(R.id.my_account_bankcard_header);
		my_account_bankcard__button = (Button)findViewById(R.id.my_account_bankcard__button);//提交按钮
		my_account_bankcard_bankcard = (TextView)findViewById(R.id.my_account_bankcard_bankcard);//开户银行
		my_account_bankcard_card = (EditText)findViewById(R.id.my_account_bankcard_card);//银行帐号
		
		my_account_bankcard_inputBankPhone = (EditText)findViewById(R.id.my_account_bankcard_inputBankPhone);//手机号码
		my_account_bankcard_bankcardPersonText = (TextView)findViewById(R.id.my_account_bankcard_bankcardPersonText);//持卡人
		my_account_bankcard_khh = (EditText)findViewById(R.id.my_account_bankcard_khh);//开户行
		my_bankcard_findkhh = (Button)findViewById(R.id.my_bankcard_findkhh);//查找开户行
	}
	private void setHeaderValue() {
		headerView.setTitleValue(getResources().getString(R.string.my_account_addBank));
		headerView.setRightVisible();
		headerView.setLeftBtnClickLinstener(listener);
	}
	private void setButtonListener() {
		my_account_bankcard__button.setOnClickListener(listener);
		my_account_bankcard_bankcard.setOnClickListener(listener);
		my_bankcard_findkhh.setOnClickListener(listener);
	}
	/**
	 * Only checks that the branch field is non-empty; when text is entered, nothing further
	 * happens.
	 */
	private void findkhh() {
		String khhstr = my_account_bankcard_khh.getText().toString();
		if(StringUtils.isEmpty(khhstr)){
			my_account_bankcard_khh.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(BankCardActivity.this, "请输入开户行！", location, my_account_bankcard_khh, 10);
			my_account_bankcard_khh.requestFocus();
			my_account_bankcard_khh.setFocusableInTouchMode(true);
		}
		
		
	}
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.my_account_bankcard_bankcard://开户银行  选择
					chooseCard();
					break;
				case R.id.custom_header_back:
					BankCardActivity.this.finish();
					break;
				case R.id.my_bankcard_findkhh:
					findkhh();
					break;
				case R.id.my_account_bankcard__button://提交按钮
					submit();
					break;
			}
		}
	};
	

	/**
	 * onActivityResult matches request code 1 to read the chosen bank.
	 */
	private void chooseCard(){
		Intent intent =new Intent();
		intent.setClass(this, BankcardListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent,1);
	}



	/**
	 *提交
	 */
	private void submit() {
		final String name = my_account_bankcard_bankcard .getText().toString().trim();
		final String card = my_account_bankcard_card.getText().toString().trim();
		final String phone = my_account_bankcard_inputBankPhone.getText().toString().trim();
		// Checks run in order: network, bank, card number, phone. Only the first failure is
		// reported, and focus moves to that field.
		if (!NetworkConnectedHelper.isNetworkConnected(this)) {
			Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
		}else if ("".equals(name)) {
			my_account_bankcard_bankcard .getLocationOnScreen(location);
			ToastUtil.toastAtPosition(BankCardActivity.this, R.string.my_account_bank_null, location, my_account_bankcard_bankcard, 10);
			my_account_bankcard_bankcard .requestFocus();
			my_account_bankcard_bankcard .setFocusableInTouchMode(true);
		}else if ("".equals(card)) {
			my_account_bankcard_card.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(BankCardActivity.this, R.string.my_account_card_null, location, my_account_bankcard_card, 10);
			my_account_bankcard_card.requestFocus();
			my_account_bankcard_card.setFocusableInTouchMode(true);
		}else if ("".equals(phone)) {
			my_account_bankcard_inputBankPhone.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(BankCardActivity.this, R.string.my_account_inputBankPhone_null, location, my_account_bankcard_inputBankPhone, 10);
			my_account_bankcard_inputBankPhone.requestFocus();
			my_account_bankcard_inputBankPhone.setFocusableInTouchMode(true);
		}else {
			//设置提交按钮不可用  防止重复提交
			my_account_bankcard__button.setFocusable(false);
			my_account_bankcard__button.setEnabled(false);
			prgDialog = new ProgressDialog(BankCardActivity.this);
			ProgressDialogUtil.showProgressDialog(prgDialog, BankCardActivity.this, R.string.login_pro_message);
			
			new Thread(new Runnable() {//调用绑定卡接口
				@Override
				public void run() {
					// Any exception in this block is only printed, so no result message is sent
					// and the screen waits for the delayed PROGRESS_DIALOG message to restore the
					// button.
					try{
						UserDateBaseOperation userOperation = UserDateBaseOperation.getInstance();
						BindBankCardParam bindBankCardParam = new BindBankCardParam();
						bindBankCardParam.setBankCardNo(card);
						bindBankCardParam.setBankCode(bankCode);
						bindBankCardParam.setBankId(bankId);
						bindBankCardParam.setBankName(name);
						bindBankCardParam.setMobile(phone);
						bindBankCardParam.setUserId(GlobalVariables.loginUser.getUserId());
						BaseInfo bindBankCardInfo = userOperation.bindBankCard(bindBankCardParam);
						Message msg = new Message();
						if(bindBankCardInfo==null){
							msg.what = Constants.baseInfoNUll;//请重试
							
						}else{
							if(bindBankCardInfo.getCode()==0){
								msg.what = Constants.submit_success;//提交银行卡成功  
								
							}else{
								msg.what = Constants.unknown_err;
								// The server's error text goes into the shared
								// Constants.unknown_err_string field, which handler reads when it
								// shows the toast.
								Constants.unknown_err_string = bindBankCardInfo.getErrMsg();
							}
						}
						handler.sendMessage(msg);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}).start();
			//30秒后恢复提交按钮并关闭进度条
			handler.removeMessages(PROGRESS_DIALOG);
			handler.sendEmptyMessageDelayed(PROGRESS_DIALOG, Constants.WAIT_TIME);
		}
	}

	private void initDate() {
	}
	/**
	 * Built during activity construction on the UI thread, so the worker's messages are handled
	 * here, where views may be touched.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.parse_error:
				Toast.makeText(BankCardActivity.this, R.string.parse_err, Toast.LENGTH_SHORT).show();
				break;
			case Constants.unknown_err:
				Toast.makeText(BankCardActivity.this, Constants.unknown_err_string, Toast.LENGTH_SHORT).show();
				break;
			case Constants.parse_succ:
				Toast.makeText(BankCardActivity.this, R.string.parse_succ, Toast.LENGTH_SHORT).show();
				break;
			case Constants.baseInfoNUll:
				Toast.makeText(BankCardActivity.this, R.string.find_err, Toast.LENGTH_SHORT).show();
				break;
			case Constants.submit_success:{
				Toast.makeText(BankCardActivity.this, R.string.my_account_rz_succ, Toast.LENGTH_SHORT).show();
				// The button stays GONE even though the shared tail below enables it again.
				my_account_bankcard__button.setVisibility(View.GONE);//设置按钮不可见了
				my_account_bankcard__button.setFocusable(false);
				my_account_bankcard__button.setEnabled(false);
				if(flag == 2){//返回页面
					Intent resultIntent = new Intent();
					BankCardActivity.this.setResult(RESULT_OK, resultIntent);
					finish();
				}else{
					Intent mainIntent = new Intent(BankCardActivity.this, MainActivity.class).putExtra("checkId", R.id.radio_button_my);
					finish();
				}
				break;
				}
			}
			// Runs after every message, including the PROGRESS_DIALOG timeout, so whichever
			// arrives first resets the button and dialog and the later one repeats the reset.
			my_account_bankcard__button.setFocusable(true);
			my_account_bankcard__button.setEnabled(true);
			ProgressDialogUtil.closeProdressDialog(prgDialog); 
		}
	};
	/**
	 * 回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// Expects the name, bankId and bankCode extras that BankcardListActivity's item
				// click puts in the result bundle.
				Bundle bundle = data.getExtras();
				System.out.println(bundle.getString("name"));
				String name = bundle.getString("name");
				bankId = bundle.getString("bankId");
				bankCode = bundle.getString("bankCode");
				my_account_bankcard_bankcard.setText(name);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onNetChange() {
		ConnectivityManager  manager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The warning shows only when mobile is absent or disconnected and Wi-Fi is disconnected.
		// For example, mobile info null and Wi-Fi off gives VISIBLE, while Wi-Fi on gives GONE.
		if((gprs == null || !gprs.isConnected()) && !wifi.isConnected()){
			headerView.setNetworkVisible(View.VISIBLE);
			headerView.setNetworkClickLinstener();
		}else{
			headerView.setNetworkVisible(View.GONE);
		}
	}
}
