/*
 * Login screen. It checks that the username and password are non-blank, removes any stored account
 * and credentials, then runs the login request on a background LoginThread while a progress dialog
 * is shown. The thread stores the parsed user and posts a result code to handler on the main
 * thread, which reports the outcome, re-enables the login button and closes the dialog. A delayed
 * PROGRESS_DIALOG message acts as a timeout. On success, the remember-name and auto-login boxes
 * decide whether the name is kept and an account is saved, and then MainActivity opens.
 */
package com.fentavo.activity;

import android.accounts.AccountAuthenticatorActivity;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.common.AccountAuthenticatorManage;
import com.fentavo.config.Constants;
import com.fentavo.config.CooperativeConfigure;
import com.fentavo.config.FinishActivity;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.BaseInfo;
import com.fentavo.remote.model.LoginUser;
import com.fentavo.remote.model.LoginUserParam;
import com.fentavo.remote.util.UserDateBaseOperation;
import com.fentavo.utils.CustomDialog;
import com.fentavo.utils.InputManagerUtil;
import com.fentavo.utils.JPushUtils;
import com.fentavo.utils.JSONHelper;
import com.fentavo.utils.NetworkConnectedHelper;
import com.fentavo.utils.ProgressDialogUtil;
import com.fentavo.utils.ToastUtil;

import org.json.JSONObject;

/**
 * 登陆
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LoginActivity extends AccountAuthenticatorActivity {

    private HeadView headerView;
    private EditText login_username;
    /**
     * Static, so it can be reached without an instance; each onCreate overwrites it with the
     * current screen's field.
     */
    public static EditText login_password;
    private Button login_button;
    private CheckBox login_remembername;
    private CheckBox login_autologin;
    private TextView login_forgetpass;
    private TextView login_register;
    private TextView login_text1;
    /**
     * Reused buffer that getLocationOnScreen fills with x and y before each positioned toast.
     */
    private int[] location = new int[2];
    private ProgressDialog prgDialog = null;
    private LoginUser loginUser;
    /**
     * Message codes for handler: 1 success, 2 server-reported failure, 3 timeout.
     */
    private final int login_succ = 1;
    private final int PROGRESS_DIALOG = 3;
    private final int unknown_err = 2;
    /**
     * Written by LoginThread before it sends unknown_err, and read on the main thread when handler
     * processes that message.
     */
    private String unknown_err_string = "";

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);

        // Registered with FinishActivity so that logout and exit can finish this screen along with
        // the others.
        if(this instanceof Activity){
			FinishActivity.getInstance().delLastActivity(this);
			FinishActivity.getInstance().addActivity(this);
		}

        findAllViewById();
        setHeaderValue();
        setButtonListener();
        initData();
    }

    private void findAllViewById() {
        headerView=(HeadView) findViewById(R.id.login_header);
        login_username = (EditText) findViewById(R.id.login_username);
        login_password = (EditText) findViewById(R.id.login_password);
        login_button = (Button) findViewById(R.id.login_button);
        login_remembername = (CheckBox) findViewById(R.id.login_remembername);
        login_autologin = (CheckBox) findViewById(R.id.login_autologin);
        login_forgetpass = (TextView) findViewById(R.id.login_forgetpass);
        login_register = (TextView) findViewById(R.id.login_register);
        login_text1 = (TextView) findViewById(R.id.login_text1);

        // Remember-name cannot be unchecked while auto-login is checked; unchecking it is
        // immediately reverted.
        login_remembername.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                if(login_autologin.isChecked() && !isChecked){
                    login_remembername.setChecked(true);
                }
            }
        });

        // Remember-name follows auto-login: checking auto-login checks it and unchecking clears
        // it. The clear goes through because auto-login is already unchecked when the
        // remember-name listener runs.
        login_autologin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                if(isChecked){
                    login_remembername.setChecked(true);
                }else{
                	login_remembername.setChecked(false);
                }
            }
        });
        
        login_text1.setOnClickListener(listener);
    }
    
    private void setHeaderValue(){
    	headerView.setTitleValue("");
    	// The back button opens MainActivity instead of finishing this screen; see the
    	// custom_header_back case in listener.
    	headerView.setLeftBtnClickLinstener(listener);
    	headerView.setRightVisible();
    	headerView.setBackgroundColor(Color.TRANSPARENT);
    	headerView.setBottmViewColor(Color.TRANSPARENT);
    }

    /**
     * 设置按钮事件
     */
    private void setButtonListener() {
    
        login_button.setOnClickListener(listener);
        login_forgetpass.setOnClickListener(listener);
        login_register.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
	            case R.id.login_button:
	            	login();
	                break;
	            case R.id.login_forgetpass:
	                forgetPass();
	                break;
	            case R.id.login_register:
	            	register();
	               break;
	            case R.id.custom_header_back:
					Intent intent = new Intent(LoginActivity.this,MainActivity.class);
					startActivity(intent);
					break;
				case R.id.login_text1:
					openPhone();
					break;
            }
        }
    };
    
    private void openPhone(){
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		String content = "是否拨打客服电话";
		builder.setMessage(content);
		builder.setTitle(getResources().getString(R.string.alert_dialog_title));
		builder.setPositiveButton("是",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_CALL dials the number directly without showing the dialer, which
						// needs the CALL_PHONE permission.
						Intent intent = new Intent(
								Intent.ACTION_CALL,
								Uri.parse("tel:"
										+ getResources().getString(R.string.login_kfdh1)));
						startActivity(intent);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("否",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}

				});
		builder.create().show();
    	               
	}

    /**
     * 登录验证
     */
    private void login() {
       
       

        // Both values are trimmed, so a password with leading or trailing spaces is sent without
        // them.
        final String userName = login_username.getText().toString().trim();
        final String passWord = login_password.getText().toString().trim();
        // Checks run in order (network, then username, then password), and only the first failure
        // is reported.
        if(!NetworkConnectedHelper.isNetworkConnected(this)){
        	Toast.makeText(LoginActivity.this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
        }else if ("".equals(userName)){

            login_username.getLocationOnScreen(location);
            ToastUtil.toastAtPosition(this, R.string.login_username_null, location, login_username, 100);
            /*
             * toast文字后获取光标
             */
            login_username.requestFocus();
            login_username.setFocusableInTouchMode(true);
        }else if ("".equals(passWord)){
           
            login_password.getLocationOnScreen(location);
            ToastUtil.toastAtPosition(this, R.string.login_password_null, location, login_password, 100);
            login_password.requestFocus();
            login_password.setFocusableInTouchMode(true);
        }else{
        	// Saved credentials and the stored account are cleared before every attempt, so a
        	// failed login leaves no account behind.
        	CooperativeConfigure.getInstance(LoginActivity.this).onDestroy();  //删除
			AccountAuthenticatorManage accountAuthenticatorManage = new AccountAuthenticatorManage();
			accountAuthenticatorManage.removeAccount(this);
			
	
			// Disabled to block a second concurrent attempt; every handler message re-enables it.
			login_button.setFocusable(false);
			login_button.setEnabled(false);
			
			
	        // 登录调用方法
	        prgDialog = new ProgressDialog(this);
	        ProgressDialogUtil.showProgressDialog(prgDialog, this, R.string.login_pro_message);
	        // Credentials are passed to the thread through its fields before start.
	        LoginThread loginThread = new LoginThread();
	        loginThread.userName = userName;
	        loginThread.passWord = passWord;
	        loginThread.start();
	        // Sets a 30 000 ms timeout. This message is sent whether or not login finishes first,
	        // and each delivery re-enables the button and closes the dialog; an earlier attempt's
	        // timeout is removed first, so it cannot end this one.
	        handler.removeMessages(PROGRESS_DIALOG);
	        handler.sendEmptyMessageDelayed(PROGRESS_DIALOG, Constants.WAIT_TIME);
        }
    }


    /**
     * 找回密码
     */
    private void forgetPass() {
        Intent intent=new Intent(this,ForgetPassZeroActivity.class);
        startActivity(intent);
        finish();
    }
    
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views; LoginThread only posts messages. Whatever the code, the button is re-enabled and the
     * dialog closed after the switch.
     */
    private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case login_succ:
				dealWithLoginResult();
				break;
			case unknown_err:
				Toast.makeText(LoginActivity.this, unknown_err_string, Toast.LENGTH_SHORT).show();
				break;
			case PROGRESS_DIALOG:
				dealWithProgressDialog();
				break;
			}
			login_button.setFocusable(true);
			login_button.setEnabled(true);
			ProgressDialogUtil.closeProdressDialog(prgDialog);
		}
    	
    		
    };
    
    /**
     * Runs after LoginThread has set loginUser; if it is still null, the generic failure toast is
     * shown. The remembered name is the server's nickname, not the typed text, and initData
     * restores it on the next visit.
     */
    private void dealWithLoginResult(){
    	
    	login_button.setFocusable(true);
		login_button.setEnabled(true);
		if(loginUser != null ) {
			 if (login_remembername.isChecked()) {
					Constants.isSaveUsername=loginUser.getNickName();
			 }else{
					Constants.isSaveUsername="";
			 }
			if(login_autologin.isChecked()){//是否选中了自动登录
				System.out.println("选中了记住账号");
				accountManageAndSet();
			}
			InputManagerUtil.hideSoftInput(this, 2);	
			Intent intent = new Intent(LoginActivity.this,MainActivity.class);
	        startActivity(intent);
	        finish();
		} else {
			Toast.makeText(LoginActivity.this, R.string.login_unkown_fail, Toast.LENGTH_SHORT).show();
		}
	 
    }
    
    private void loginFailTip(){
		Toast.makeText(LoginActivity.this, unknown_err_string, Toast.LENGTH_SHORT).show();
    }
    
   


    /**
     * An account is added only when GlobalVariables.accountExist is false after the isExist call.
     * Then the nickname, trimmed password and id card number are handed to CooperativeConfigure.
     */
    private void accountManageAndSet(){
		AccountAuthenticatorManage accountAuthenticatorManage = new AccountAuthenticatorManage();
		accountAuthenticatorManage.isExist(this);
		if(!GlobalVariables.accountExist){
			accountAuthenticatorManage.addAccount(this,loginUser.getNickName());
		}
	
		CooperativeConfigure.getInstance(LoginActivity.this)
			.setPrivateUserUsernamepassword(loginUser.getNickName(),
					login_password.getText().toString().trim(), loginUser.getIdCardNo()); //认证

	}
    
   
	/**
	 * Timeout path: if the dialog is still up when the delayed message arrives, no result came
	 * back in time and a server-error toast is shown. handleMessage then closes the dialog.
	 */
	private void dealWithProgressDialog(){
		if(ProgressDialogUtil.isShow(prgDialog)){
	    	login_button.setFocusable(true);
	    	login_button.setEnabled(true);
	    	Toast.makeText(LoginActivity.this, R.string.connect_server_error, Toast.LENGTH_SHORT).show();
    	}
	}

    /**
     * 注册
     */
    private void register() {
        Intent intent = new Intent(this, RegisterZeroActivity.class);
        startActivity(intent);
    }

    /**
     * 初始值
     */
    private void initData() {
        // Shows the name kept in Constants.isSaveUsername, which a remembered login or a logout
        // sets; otherwise it shows whatever value that field holds.
        login_username.setText(Constants.isSaveUsername);
    }

    /**
     * Runs the blocking login call off the main thread and reports back only through handler
     * messages.
     */
    private class LoginThread extends Thread {
        private String userName;
        private String passWord;

        @Override
        public void run() {
            try {
                UserDateBaseOperation userOperation = UserDateBaseOperation.getInstance();
                TelephonyManager telephonyManager = (TelephonyManager) LoginActivity.this
                        .getSystemService("phone");
                // The device IMEI is sent with the credentials.
                String imei = telephonyManager.getDeviceId();
               
                LoginUserParam params = new LoginUserParam();
        		params.setNickName(userName);
        		params.setPasswd(passWord);
        		params.setImei(imei);
                
                BaseInfo baseInfo = userOperation.login(params);
                final Message msg = new Message();
                // Code 0 is success; the data is a JSON string holding a user object plus redCon
                // and investCon strings.
                if (baseInfo.getCode() == 0) { // 登录成功
                    JSONObject object = new JSONObject(baseInfo.getData());
                    JSONObject userObject = object.getJSONObject("user");
                    loginUser = JSONHelper.parseObject(userObject, LoginUser.class);
                    GlobalVariables.loginUser = loginUser;
                    //初始化极光标签设置
                    JPushUtils.setTag(GlobalVariables.loginUser.getNickName());
                    // getString throws if either key is missing, which ends in the catch below.
                    String redcon = object.getString("redCon"); 
                    String investcon = object.getString("investCon");
                    
                    // 存到配置文件里面
                    SharedPreferences sp = getSharedPreferences("config",
                            MODE_PRIVATE);
                    // Stored in the "config" preferences, the same file whose redcon entry
                    // LogoutUtil resets.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("redcon", redcon);
                    editor.putString("investCon", investcon);
                    editor.commit();
                    
                    msg.what = login_succ;
                } else {
                    msg.what = unknown_err;
                    // Set before sendMessage, so the text is in place when handler shows it.
                    unknown_err_string = baseInfo.getErrMsg();
                }
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
