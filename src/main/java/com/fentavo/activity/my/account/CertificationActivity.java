/*
 * Collects a real name and ID card number and submits them to verify the logged-in user's
 * identity. initData reads GlobalVariables to decide whether verification is still needed. With no
 * real name on record, name and phone are shown read-only and the submit button is wired; with
 * one, all four fields are filled and locked. A tap runs an underage check on the birth date
 * inside the ID number, then connectivity and field checks, then disables the button, shows a
 * progress dialog with a timeout message and starts a worker thread. The handler turns the result
 * into a toast, a RESULT_OK finish or a move to RealNameNextActivity, depending on the flag extra.
 */
package com.fentavo.activity.my.account;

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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fentavo.activity.R;
import com.fentavo.config.Constants;
import com.fentavo.config.FinishActivity;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.BaseInfo;
import com.fentavo.remote.model.UserRealNameParam;
import com.fentavo.remote.util.UserDateBaseOperation;
import com.fentavo.utils.NetWorkReceiver;
import com.fentavo.utils.NetworkConnectedHelper;
import com.fentavo.utils.ProgressDialogUtil;
import com.fentavo.utils.StringUtils;
import com.fentavo.utils.ToastUtil;
import com.umeng.socialize.utils.Log;

import java.util.Calendar;

public class CertificationActivity extends Activity implements
 NetWorkReceiver.netEventHandler {
	/**
	 * Static, so it outlives the activity; the worker thread writes the server's error text here
	 * before posting unknown_err, and the handler reads it.
	 */
	public static String unknown_err_string="";
	/**
	 * Mode taken from the "flag" intent extra, 1 when absent; values 2, 3 and 4 return success to
	 * the caller, and any other value continues to the next step.
	 */
	private int flag;
	private HeadView headerView;
	private EditText my_account_name, my_account_phone, my_account_certification_name,my_account_certification_idcard;
	private Button my_account_certification_button;
	private ProgressDialog prgDialog = null;
	private RelativeLayout my_account_certificationLayout;
	private int[] location = new int[2];

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.custom_header_back:
				CertificationActivity.this.finish();
				break;
			case R.id.my_account_certification_button:
				certification();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Runs on the UI thread. Failure cases re-enable the submit button so the user can retry,
	 * while success hides and disables it.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.parse_error: // JSON解析异常
				my_account_certification_button.setFocusable(true);
				my_account_certification_button.setEnabled(true);
				Toast.makeText(CertificationActivity.this, R.string.parse_err,
						Toast.LENGTH_SHORT).show(); // 提示JSON解析异常
				break;
			case Constants.unknown_err:
				my_account_certification_button.setFocusable(true);
				my_account_certification_button.setEnabled(true);
				Toast.makeText(CertificationActivity.this,unknown_err_string, Toast.LENGTH_SHORT).show(); // 提示异常信息
				break;
			case Constants.parse_succ:
				Toast.makeText(CertificationActivity.this, R.string.my_account_rz_succ, Toast.LENGTH_SHORT).show(); // 提示认证成功
				my_account_certification_button.setVisibility(View.GONE);
				my_account_certification_button.setFocusable(false);
				my_account_certification_button.setEnabled(false);
				// Flags 2 to 4 all hand RESULT_OK with an empty intent back to the starting
				// activity and close this screen.
				if(flag == 2){
					Intent resultIntent=new Intent();
					CertificationActivity.this.setResult(Activity.RESULT_OK, resultIntent);
					CertificationActivity.this.finish();
				}else if(flag == 3){
					Intent resultIntent=new Intent();
					CertificationActivity.this.setResult(Activity.RESULT_OK, resultIntent);
					CertificationActivity.this.finish();
				}else if(flag == 4){
					Intent resultIntent=new Intent();
					CertificationActivity.this.setResult(Activity.RESULT_OK, resultIntent);
					CertificationActivity.this.finish();
				}else{
					// Any other flag, including the default 1, opens the second step and closes
					// this screen so Back does not return here.
					Intent intent=new Intent(CertificationActivity.this,
							RealNameNextActivity.class); // 跳转到实名认证的第二步
					CertificationActivity.this.startActivity(intent);
					CertificationActivity.this.finish();
				}
				
				break;
			default:
				break;
			}

			// Runs after every message, including the delayed PROGRESS_DIALOG one, which matches
			// no case and only reaches this line; that is how the dialog closes after
			// Constants.WAIT_TIME if no reply arrives.
			ProgressDialogUtil.closeProdressDialog(prgDialog);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_account_certification);
		FinishActivity.getInstance().addActivity(this);
		
		flag = getIntent().getIntExtra("flag",1); // 获取传递过来的键为flag的值

		findAllViewById();
		setHeaderValue();
		setButtonListener();
		initData();
		// 获得网络状态
		NetWorkReceiver.getInstance();
		// 添加Activity的方式广播事件扩展
		NetWorkReceiver.setAvtivityNetChangeListeners(this);
      
	}

	private void findAllViewById() {
		headerView = (HeadView) findViewById(R.id.licai_current_buy_header);
		my_account_name = (EditText) findViewById(R.id.my_account_name);
		my_account_phone = (EditText) findViewById(R.id.my_account_phone);
		my_account_certification_name = (EditText) findViewById(R.id.my_account_certification_name);
		my_account_certification_idcard = (EditText) findViewById(R.id.my_account_certification_idcard);
		my_account_certification_button = (Button) findViewById(R.id.my_account_certification_button);
		

	}

	private void setHeaderValue() {
		headerView.setTitleValue(getResources().getString(
				R.string.my_account_certification));
		headerView.setRightVisible();
		headerView.setLeftBtnClickLinstener(listener);
		
	}

	/**
	 * Empty; the submit button gets its listener in initData, and only in the branches where no
	 * real name is on record.
	 */
	private void setButtonListener() {
	}
	
	/**
	 * The first three branches give the same UI and cover no account, no account settings, and an
	 * empty real name. Only the last branch, reached when a real name exists, shows the stored
	 * name and ID and locks every field; there the button is not given the click listener.
	 */
	private void initData(){
		if (GlobalVariables.personAccount == null) {
			my_account_name.setText(GlobalVariables.loginUser.getNickName());
			my_account_phone.setText(GlobalVariables.loginUser.getMobile());
			my_account_name.setFocusable(false);
			my_account_name.setEnabled(false);
			my_account_phone.setFocusable(false);
			my_account_phone.setEnabled(false);
			my_account_certification_button.setVisibility(View.VISIBLE);
			my_account_certification_button.setOnClickListener(listener);
		} else if (GlobalVariables.personAccount.getUserAccountSetting() == null) {
			my_account_name.setText(GlobalVariables.loginUser.getNickName());
			my_account_phone.setText(GlobalVariables.loginUser.getMobile());
			my_account_name.setFocusable(false);
			my_account_name.setEnabled(false);
			my_account_phone.setFocusable(false);
			my_account_phone.setEnabled(false);
			my_account_certification_button.setVisibility(View.VISIBLE);
			my_account_certification_button.setOnClickListener(listener);
		} else if (StringUtils.isEmpty(GlobalVariables.personAccount.getUserAccountSetting()
				.getRealName())) {
			my_account_name.setText(GlobalVariables.loginUser.getNickName());
			my_account_phone.setText(GlobalVariables.loginUser.getMobile());
			my_account_name.setFocusable(false);
			my_account_name.setEnabled(false);
			my_account_phone.setFocusable(false);
			my_account_phone.setEnabled(false);
			my_account_certification_button.setVisibility(View.VISIBLE);
			my_account_certification_button.setOnClickListener(listener);
		} else {
			my_account_name.setText(GlobalVariables.loginUser.getNickName());
			my_account_name.setFocusable(false);
			my_account_name.setEnabled(false);
			my_account_phone.setText(GlobalVariables.loginUser.getMobile());
			my_account_phone.setFocusable(false);
			my_account_phone.setEnabled(false);
			my_account_certification_name.setText(GlobalVariables.personAccount
					.getUserAccountSetting().getRealName());
			my_account_certification_name.setFocusable(false);
			my_account_certification_name.setEnabled(false);
			my_account_certification_idcard.setText(GlobalVariables.personAccount
					.getUserAccountSetting().getIdCard());
			my_account_certification_idcard.setFocusable(false);
			my_account_certification_idcard.setEnabled(false);
			
		}
	}
	
	/**
	 * Neither value is trimmed, so a name made only of spaces passes the empty check below.
	 */
	private void certification(){
		final String name = my_account_certification_name.getText().toString();
		final String idcard = my_account_certification_idcard.getText().toString();
		
		//检查是否为未成年人
		if(idcard.length() >= 18 && idcard.substring(6, 14).matches("\\d{8}")){
			Log.e("dev", "my_account_certification_idcard.getText().toString().length()="+idcard.length());
			
			// 获取当前日期
			Calendar rightNow=Calendar.getInstance();
			int cday=rightNow.get(Calendar.DATE);
			int cmonth=rightNow.get(Calendar.MONTH)+1;
			int cyear=rightNow.get(Calendar.YEAR);
			
			//获取用户出生年月日
			int uyear = Integer.valueOf(idcard.substring(6, 10));
			int umonth = Integer.valueOf(idcard.substring(10, 12));
			int uday = Integer.valueOf(idcard.substring(12, 14));
			
			// Age is compared by year, then month, then day. Example: a year difference of 18 in
			// the same month, with current day 14 and birth day 15, is still under age and
			// rejected; on day 15 or later it passes. A difference over 18 passes at once.
			if((cyear - uyear) < 18){ //未成年用户不可以实名认证
				Toast.makeText(this, "未成年的用户无法实名认证", Toast.LENGTH_LONG).show(); 
				return ;
			}else if((cyear - uyear) == 18){ //到了18岁之后，计算用户出生那天到现在的日子是否18岁
				if(cmonth < umonth){
					Toast.makeText(this, "未成年的用户无法实名认证", Toast.LENGTH_LONG).show(); 
					return ;
				}else if(cmonth == umonth){
					if(cday < uday){
						Toast.makeText(this, "未成年的用户无法实名认证", Toast.LENGTH_LONG).show(); 
						return ;
					}
				}
			}
		}
		
		

		

		// After the age check come network, empty name, empty ID and then the ID format via
		// Constants.idcardRegular; each failure shows a toast and focuses the field, and only a
		// full pass sends a request.
		if (!NetworkConnectedHelper.isNetworkConnected(this)) { // 判断网络
			Toast.makeText(this, R.string.network_unavailable,
					Toast.LENGTH_SHORT).show(); // 网络不可用
		} else if ("".equals(name)) {
			my_account_certification_name.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(this, R.string.name_null, location, my_account_certification_name,0);
			my_account_certification_name.requestFocus();
			my_account_certification_name.setFocusableInTouchMode(true);

		} else if ("".equals(idcard)) {
			my_account_certification_idcard.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(this, R.string.idcard_null, location, my_account_certification_idcard,0);
			my_account_certification_idcard.requestFocus();
			my_account_certification_idcard.setFocusableInTouchMode(true);
			
		} else if(!idcard.matches(Constants.idcardRegular)){
			my_account_certification_idcard.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(this, R.string.idcard_geshi_null, location, my_account_certification_idcard,0);
			my_account_certification_idcard.requestFocus();
			my_account_certification_idcard.setFocusableInTouchMode(true);
		}else {
             //不可编辑
			my_account_certification_button.setFocusable(false);
			my_account_certification_button.setEnabled(false);
			
			prgDialog = new ProgressDialog(this);
			ProgressDialogUtil.showProgressDialog(prgDialog, this,
					R.string.login_pro_message);
			// 设置超时关闭
			handler.removeMessages(Constants.PROGRESS_DIALOG);
			handler.sendEmptyMessageDelayed(Constants.PROGRESS_DIALOG, Constants.WAIT_TIME);
			
			// 联网发送请求
			new Thread(new Runnable() {
				public void run() {
					// 发送实名认证请求
					UserDateBaseOperation userDateBaseOperation = UserDateBaseOperation
							.getInstance();
					
					UserRealNameParam params = new UserRealNameParam();
					params.setRealName(name);
					params.setIdCardNo(idcard);
					params.setUserId(GlobalVariables.loginUser.getUserId());
					
					
					//实名认证
					BaseInfo baseInfo = userDateBaseOperation.userRealName(params);

					Message msg = new Message();

					// Code 0 is success; otherwise the server's message is stored in the static
					// field before the message is posted.
					if (baseInfo.getCode() == 0) {
						msg.what = Constants.parse_succ; // 实名认证成功
						
					} else { // 认证失败
						msg.what = Constants.unknown_err; // 实名认证异常
						unknown_err_string = baseInfo.getErrMsg();
					}

					handler.sendMessage(msg); // 发送消息，提示认证结果
				}
			}).start();
		}

	}

	@Override
	public void onNetChange() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 检查网络连接
		NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The indicator shows only when mobile is missing or disconnected and wifi is disconnected
		// as well.
		if ((gprs == null || !gprs.isConnected()) && !wifi.isConnected()) {
			headerView.setNetworkVisible(View.VISIBLE);
			headerView.setNetworkClickLinstener();
		} else {
			headerView.setNetworkVisible(View.GONE);
		}
	}

}
