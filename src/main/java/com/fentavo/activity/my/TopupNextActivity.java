/*
 * Second recharge step: the user enters a verification code, which is sent together with the payId
 * from the launching intent. submit checks the network and that the code is not empty. It then
 * disables the button, shows a progress dialog, starts SubmitThread and schedules a
 * PROGRESS_DIALOG timeout after Constants.WAIT_TIME. SubmitThread calls fastPayRechargPaid off the
 * main thread and posts one result code to handler. The handler toasts, on success opens
 * TopupSuccessActivity, and after every message re-enables the button and closes the dialog. Error
 * text travels through the static Constants.unknown_err_string.
 */
package com.fentavo.activity.my;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fentavo.activity.R;
import com.fentavo.config.Constants;
import com.fentavo.config.FinishActivity;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.BaseInfo;
import com.fentavo.remote.model.FastPayRechargPaidParam;
import com.fentavo.remote.util.UserDateBaseOperation;
import com.fentavo.utils.NetWorkReceiver;
import com.fentavo.utils.NetWorkReceiver.netEventHandler;
import com.fentavo.utils.NetworkConnectedHelper;
import com.fentavo.utils.ProgressDialogUtil;
import com.fentavo.utils.ToastUtil;

/**
 * 提现充值下一步
 */
public class TopupNextActivity extends Activity implements netEventHandler{
	private HeadView headerView;
	private EditText my_withdrawal_topup_next_edit;//提现充值text
	private Button my_withdrawal_topup_next_button;//提现充值button
	/**
	 * Filled by getLocationOnScreen so the empty-code toast appears next to the input field.
	 */
	private int[] location = new int[2]; //当前结果点击编辑框的位置信息
	private String payId;//支付ID
	private ProgressDialog prgDialog = null;

	
	/**创建充值下一步Activity*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不显示标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Read before the layout is set. It stays null if the launching intent has no "payId"
		// extra, and SubmitThread sends it as is.
		payId = getIntent().getStringExtra("payId");
		setContentView(R.layout.my_withdrawal_topup_next);
		FinishActivity.getInstance().addActivity(this); //销毁时关闭
		findAllViewById(); //查找控件
		setHeaderValue(); //设置页面头
		setButtonListener(); //给按钮增加监听事件
		NetWorkReceiver.getInstance();
		NetWorkReceiver.setAvtivityNetChangeListeners(this); // 增加网络监听
	}

	

	/**
	 * findViewById
	 */
	private void findAllViewById(){
		headerView = (HeadView) findViewById(R.id.my_withdrawal_topup_next_header);
		my_withdrawal_topup_next_edit = (EditText) findViewById(R.id.my_withdrawal_topup_next_edit);
		my_withdrawal_topup_next_button = (Button) findViewById(R.id.my_withdrawal_topup_next_button);
		
	}
	
	/**设置头中的内容*/
	private void setHeaderValue(){
		headerView.setTitleValue(getResources().getString(R.string.withdrawal_topup));//设置标题 
		headerView.setRightValue(getResources().getString(R.string.withdrawal_paymentDetail));
		headerView.setLeftBtnClickLinstener(listener);//返回键的点击事件
		headerView.setRightVisible();
	}
	
	/**将listener注册到每一项中*/
	private void setButtonListener(){
		my_withdrawal_topup_next_button.setOnClickListener(listener);
	}
	
	
	private OnClickListener listener = new OnClickListener(){

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.custom_header_back://左上角返回键
				finish();
				break;
			case R.id.my_withdrawal_topup_next_button:
				submit();
				break;
			}
		}
	}; 
	
	private void submit() {
		String code = my_withdrawal_topup_next_edit.getText().toString().trim();
		if(!NetworkConnectedHelper.isNetworkConnected(this)){
			Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Because of trim(), input made only of spaces also counts as empty and takes this branch.
		if("".equals(code)){
			my_withdrawal_topup_next_edit.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(this, R.string.register_inputmessagecode_null, 
					location, my_withdrawal_topup_next_edit,10);
			my_withdrawal_topup_next_edit.requestFocus();
			my_withdrawal_topup_next_edit.setFocusableInTouchMode(true);
		}else{
			// 设置提交按钮不可点
			my_withdrawal_topup_next_button.setFocusable(false);
			my_withdrawal_topup_next_button.setEnabled(false);
			//显示滚动等待框
			prgDialog = new ProgressDialog(this);
			ProgressDialogUtil.showProgressDialog(prgDialog, this, R.string.login_pro_message);
			//和服务器通信提交数据
			SubmitThread thread = new SubmitThread();
			thread.verifyCode = code;
			thread.start();
			// 设置超时时间，30秒
			handler.removeMessages(Constants.PROGRESS_DIALOG);
			handler.sendEmptyMessageDelayed(Constants.PROGRESS_DIALOG, Constants.WAIT_TIME);
		}
	}

	/**多线程和handler的结合*/
	private Handler handler = new Handler(){
		@Override
	    public void handleMessage(Message msg) {
	    	switch (msg.what) {
			case Constants.parse_error:
				dealWithProgressDialog();
				Toast.makeText(TopupNextActivity.this, R.string.parse_err, Toast.LENGTH_SHORT).show();
				break;
			case Constants.unknown_err://异常数据信息
				// SubmitThread writes this static field before sending the message, so it holds
				// the server's error text.
				Toast.makeText(TopupNextActivity.this, Constants.unknown_err_string,Toast.LENGTH_SHORT).show();
				break;
			case Constants.parse_succ:
				Toast.makeText(TopupNextActivity.this, R.string.parse_succ,Toast.LENGTH_SHORT).show();
				break;
           	 	case Constants.baseInfoNUll: //未获得响应数据
           	 		Toast.makeText(TopupNextActivity.this, R.string.find_err,Toast.LENGTH_SHORT).show();
           	 		break;
           	 	case Constants.submit_success: //充值成功，跳转到充值成功页面
           	 		Intent intent = new Intent(TopupNextActivity.this, TopupSuccessActivity.class);
           	 		intent.putExtra("iswithdrawal", false);
           	 		// Passes on the "money" extra that this screen itself was started with.
           	 		intent.putExtra("money", getIntent().getStringExtra("money"));
            		startActivity(intent);//启动 充值成功页面
				// Finishing here means pressing back on the success page does not return to the
				// code entry.
				finish();
				break;
			case Constants.PROGRESS_DIALOG: // 从服务端获取消息超时 
				// 关闭滚动等待框
				dealWithProgressDialog();
				break;
			}
	    	// 设置提交按钮可点
	    	my_withdrawal_topup_next_button.setFocusable(true);
			my_withdrawal_topup_next_button.setEnabled(true);
			// 关闭等待框
			ProgressDialogUtil.closeProdressDialog(prgDialog);
	    }
	};
	
	/** 验证验证码的线程 **/
	private class SubmitThread extends Thread{
		/**
		 * Set by submit before start(), so run() sees the trimmed, non-empty code.
		 */
		private String verifyCode;

		@Override
		public void run() {
			UserDateBaseOperation userOperation = UserDateBaseOperation.getInstance();
			FastPayRechargPaidParam params = new FastPayRechargPaidParam();
			params.setPayId(payId);
			params.setVerifyCode(verifyCode);
			BaseInfo baseInfo = userOperation.fastPayRechargPaid(params); // 解析数据信息
			Message msg = new Message();
			// Three outcomes: a null response becomes baseInfoNUll, code 0 becomes submit_success,
			// and any other code, for example 3, becomes unknown_err with the server's errMsg
			// stored first.
			if (baseInfo == null) { // 调用服务端接口失败
				msg.what = Constants.baseInfoNUll;
			} else if(baseInfo.getCode() == 0){ // 获取成功
				msg.what = Constants.submit_success;
			}else{ 
				msg.what = Constants.unknown_err;
				Constants.unknown_err_string = baseInfo.getErrMsg();
			}
			// 将线程转交给UI主线程进行处理
			handler.sendMessage(msg);
			return;
		}
	}


	/**
	 * 当前网络有无的判断方法
	 */
	@Override
	public void onNetChange() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if((gprs == null || !gprs.isConnected()) && !wifi.isConnected()) {
			headerView.setNetworkVisible(View.VISIBLE);
			headerView.setNetworkClickLinstener();//设置网络监听
		} else {
			headerView.setNetworkVisible(View.GONE);
		}
	}
	
	/**
	 * 处理等待框滚动
	 */
	private void dealWithProgressDialog() {
		// Toasts the connection error only while the dialog is still showing. Once a result has
		// already closed it, a late timeout toasts nothing.
		if(ProgressDialogUtil.isShow(prgDialog)){
			my_withdrawal_topup_next_button.setFocusable(true);
			my_withdrawal_topup_next_button.setEnabled(true);
			Toast.makeText(this, R.string.connect_server_error, Toast.LENGTH_SHORT).show();
		}
	}
}
