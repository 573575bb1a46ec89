/*
 * Runs the screen where the logged-in user changes their login password. onCreate finds the views,
 * draws a captcha image, attaches one shared click listener and registers for network-change
 * callbacks. On submit, passwordModify checks connectivity and the fields in a fixed order and
 * stops at the first failure, showing a toast next to the field at fault. It then compares the
 * typed captcha, ignoring case, with the text held by Code. If every check passes it disables the
 * button and sends the request on a worker thread, which posts the outcome to handler on the UI
 * thread: success logs the user out, failure re-enables the button and shows the server's message.
 */
package com.fentavo.activity.my.account;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentavo.activity.LogoutUtil;
import com.fentavo.activity.R;
import com.fentavo.config.Constants;
import com.fentavo.config.FinishActivity;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.BaseInfo;
import com.fentavo.remote.model.PasswordModifyParam;
import com.fentavo.remote.util.UserDateBaseOperation;
import com.fentavo.utils.Code;
import com.fentavo.utils.NetWorkReceiver;
import com.fentavo.utils.NetworkConnectedHelper;
import com.fentavo.utils.ToastUtil;

/**
 * Implements NetWorkReceiver.netEventHandler so the receiver can call onNetChange when
 * connectivity changes.
 */
public class EditLoginPassActivity extends Activity implements NetWorkReceiver.netEventHandler {
	private HeadView headerView;
	private Button my_account_editloginpass_button;
	private ImageView my_account_editloginpass_oldpassimage,my_account_editloginpass_newpassimage,my_account_editloginpass_verifypassimage,my_account_editloginpass_txyzmimage;
	private EditText my_account_editloginpass_oldpass,my_account_editloginpass_newpass,my_account_editloginpass_verifypass,my_account_editloginpass_txyzm;
	/**
	 * Written by the worker thread just before it sends the unknown_err message, and read by
	 * handler when that message arrives.
	 */
	private String unknown_err_string;
	/**
	 * Reused buffer that getLocationOnScreen fills with the x and y of whichever field a
	 * validation toast is anchored to.
	 */
	private int[] location = new int[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_account_editloginpass);
		// Adds this activity to FinishActivity's shared instance.
		FinishActivity.getInstance().addActivity(this);
		// The views must be found first, because the header, captcha and listener steps that
		// follow dereference these fields.
		findAllViewById();
		setHeaderValue();
		initDate();
		setButtonListener();
		NetWorkReceiver.getInstance();
		// After this call, connectivity changes reach onNetChange, which toggles the header's
		// network banner.
		NetWorkReceiver.setAvtivityNetChangeListeners(this);
	}

	private void findAllViewById() {
		headerView = (HeadView) findViewById(R.id.my_account_editlogin_header);
		my_account_editloginpass_oldpass = (EditText) findViewById(R.id.my_account_editloginpass_oldpass);
		my_account_editloginpass_newpass = (EditText) findViewById(R.id.my_account_editloginpass_newpass);
		my_account_editloginpass_verifypass = (EditText) findViewById(R.id.my_account_editloginpass_verifypass);
		my_account_editloginpass_txyzm = (EditText) findViewById(R.id.my_account_editloginpass_txyzm);
		my_account_editloginpass_oldpassimage = (ImageView) findViewById(R.id.my_account_editloginpass_oldpassimage);
		my_account_editloginpass_newpassimage = (ImageView) findViewById(R.id.my_account_editloginpass_newpassimage);
		my_account_editloginpass_verifypassimage = (ImageView) findViewById(R.id.my_account_editloginpass_verifypassimage);
		my_account_editloginpass_txyzmimage = (ImageView) findViewById(R.id.my_account_editloginpass_txyzmimage);
		my_account_editloginpass_button = (Button) findViewById(R.id.my_account_editloginpass_button);
	}

	private void setHeaderValue() {
		headerView.setTitleValue(this.getResources().getString(
				R.string.my_account_editloginpass_editPass));
		headerView.setRightVisible();
		headerView.setLeftBtnClickLinstener(listener);
	}

	private void initDate() {
		// Draws the first captcha; passwordModify later checks the input against
		// Code.getInstance().getCode().
		my_account_editloginpass_txyzmimage.setImageBitmap(Code.getInstance().createBitmap());
	}

	private void setButtonListener() {
		my_account_editloginpass_button.setOnClickListener(listener);
		my_account_editloginpass_oldpassimage.setOnClickListener(listener);
		my_account_editloginpass_newpassimage.setOnClickListener(listener);
		my_account_editloginpass_verifypassimage.setOnClickListener(listener);
		my_account_editloginpass_txyzmimage.setOnClickListener(listener);
		// Each tag holds the drawable id the eye icon currently shows, and showHidePass reads it
		// as the toggle state; an untagged icon would make the (Integer) unboxing there throw
		// NullPointerException.
		my_account_editloginpass_oldpassimage.setTag(R.drawable.showpassword);
		my_account_editloginpass_newpassimage.setTag(R.drawable.showpassword);
		my_account_editloginpass_verifypassimage.setTag(R.drawable.showpassword);
	}

	/**
	 * One listener serves the header back button, the three eye icons, the captcha image and the
	 * submit button, dispatched by view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.custom_header_back://header返回按钮
					EditLoginPassActivity.this.finish();
					break;
				case R.id.my_account_editloginpass_oldpassimage://查看原密码
					showHidePass(my_account_editloginpass_oldpassimage,my_account_editloginpass_oldpass);
					break;
				case R.id.my_account_editloginpass_newpassimage://查看新密码
					showHidePass(my_account_editloginpass_newpassimage,my_account_editloginpass_newpass);
					break;
				case R.id.my_account_editloginpass_verifypassimage://查看确认密码
					showHidePass(my_account_editloginpass_verifypassimage,my_account_editloginpass_verifypass);
					break;
				case R.id.my_account_editloginpass_txyzmimage://触摸验证码
					// Replaces the captcha image, so text typed for the previous image no longer
					// matches.
					my_account_editloginpass_txyzmimage.setImageBitmap(Code.getInstance().createBitmap());
					break;
				case R.id.my_account_editloginpass_button:
					passwordModify();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Flips one field between masked and plain text and keeps the icon and tag in step: a tag of
	 * showpassword switches to plain text and the hidepassword icon, and any other tag switches
	 * back.
	 */
	private void showHidePass(ImageView imageV,EditText edit){
		int tag = (Integer) imageV.getTag();
		System.out.println(tag);
		if (tag == R.drawable.showpassword) {//显示当前密码
			imageV.setImageResource(R.drawable.hidepassword);
			imageV.setTag(R.drawable.hidepassword);
			edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {//隐藏当前密码
			imageV.setImageResource(R.drawable.showpassword);
			imageV.setTag(R.drawable.showpassword);
			edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}

	/**
	 * Validation order: network, old password empty, new password empty, new password against
	 * Constants.passRegular, confirmation empty, confirmation differs, new equals old, then
	 * captcha. Only the first failure is reported; for example, empty old and new fields show only
	 * the old-password prompt.
	 */
	private void passwordModify(){
		String oldpass=my_account_editloginpass_oldpass.getText().toString().trim();
		String newpass=my_account_editloginpass_newpass.getText().toString().trim();
		String verifypass=my_account_editloginpass_verifypass.getText().toString().trim();

		// Checked before the fields, so with no network none of the field prompts appear.
		if(!NetworkConnectedHelper.isNetworkConnected(this)){
			Toast.makeText(this,R.string.network_unavailable,Toast.LENGTH_SHORT).show();
		}else if("".equals(oldpass)){
			this.my_account_editloginpass_oldpass.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(this, R.string.find_password_old_pass_null, location,my_account_editloginpass_oldpass,0);
			my_account_editloginpass_oldpass.requestFocus();
			my_account_editloginpass_oldpass.setFocusableInTouchMode(true);
		}else if("".equals(newpass)){
			this.my_account_editloginpass_newpass.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(this, R.string.find_password_new_pass_null, location,my_account_editloginpass_newpass,0);
			my_account_editloginpass_newpass.requestFocus();
			my_account_editloginpass_newpass.setFocusableInTouchMode(true);
		}else if(!newpass.matches(Constants.passRegular)){
			this.my_account_editloginpass_newpass.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(this, R.string.find_password_pass_jiandan, location,my_account_editloginpass_newpass,0);
			my_account_editloginpass_newpass.requestFocus();
			my_account_editloginpass_newpass.setFocusableInTouchMode(true);
		}else if("".equals(verifypass)){
			this.my_account_editloginpass_verifypass.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(this, R.string.find_password_verify_pass_null, location,my_account_editloginpass_verifypass,0);
			my_account_editloginpass_verifypass.requestFocus();
			my_account_editloginpass_verifypass.setFocusableInTouchMode(true);
		}else if(!newpass.equals(verifypass)){
			this.my_account_editloginpass_verifypass.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(this, R.string.new_verify_pass_err, location,my_account_editloginpass_verifypass,0);
			my_account_editloginpass_verifypass.requestFocus();
			my_account_editloginpass_verifypass.setFocusableInTouchMode(true);
		}else if(newpass.equals(oldpass)){
			this.my_account_editloginpass_newpass.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(this, R.string.new_old_new_pass_err, location,my_account_editloginpass_newpass,0);
			my_account_editloginpass_newpass.requestFocus();
			my_account_editloginpass_newpass.setFocusableInTouchMode(true);
		}else {
			// The captcha field is read only once every password check has passed.
			String txyzm=my_account_editloginpass_txyzm.getText().toString().trim();
			if ("".equals(txyzm)) {
				my_account_editloginpass_txyzm.getLocationOnScreen(Constants.location);
				ToastUtil.toastAtPosition(this, R.string.validateCode_null, Constants.location,my_account_editloginpass_txyzm,0);
				my_account_editloginpass_txyzm.requestFocus();
				my_account_editloginpass_txyzm.setFocusableInTouchMode(true);
			} else {
				// Both sides are lowercased, so typing "ab3x" is accepted for the text "AB3X".
				String code = Code.getInstance().getCode().toLowerCase();
				if (!txyzm.toLowerCase().equals(code)) {
					Toast.makeText(this,"验证码错误！", Toast.LENGTH_SHORT).show();
				} else {
					// Disabling the button stops repeat submissions while the request runs; only
					// the error branches of handler enable it again.
					my_account_editloginpass_button.setFocusable(false);
					my_account_editloginpass_button.setEnabled(false);
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The fields are read again on the worker thread, and these values are
							// the ones sent.
							String oldpass = my_account_editloginpass_oldpass.getText().toString().trim();
							String newpass = my_account_editloginpass_newpass.getText().toString().trim();
							String verifypass = my_account_editloginpass_verifypass.getText().toString().trim();

							UserDateBaseOperation userDateBaseOperation = UserDateBaseOperation.getInstance();
							PasswordModifyParam params = new PasswordModifyParam();
							params.setOldPassword(oldpass);
							params.setNewPassword(newpass);
							params.setConfirmPassword(verifypass);
							// Reads the nickname from GlobalVariables.loginUser.
							params.setNickName(GlobalVariables.loginUser.getNickName());
							BaseInfo baseInfo = userDateBaseOperation.passwordModify(params);
							Message msg = new Message();
							// A code of 0 counts as success; any other code takes its text from
							// getErrMsg for handler to display.
							if (baseInfo.getCode() == 0) {
								msg.what = Constants.parse_succ;
							} else {
								msg.what = Constants.unknown_err;
								unknown_err_string = baseInfo.getErrMsg();
							}
							handler.sendMessage(msg);
						}
					}).start();
				}
			}
		}
	}

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * the UI thread and may touch views and show toasts.
	 */
	private Handler handler = new Handler() {// 定义handle更新UI
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case Constants.parse_error:
							Toast.makeText(EditLoginPassActivity.this,R.string.parse_err,Toast.LENGTH_SHORT).show();
							my_account_editloginpass_button.setFocusable(true);
							my_account_editloginpass_button.setEnabled(true);
							break;
						case Constants.unknown_err:
							Toast.makeText(EditLoginPassActivity.this,unknown_err_string,Toast.LENGTH_SHORT).show();
							my_account_editloginpass_button.setFocusable(true);
							my_account_editloginpass_button.setEnabled(true);
							break;
						case Constants.parse_succ:
							// On success the button stays disabled, and LogoutUtil.logout is given
							// this activity.
							LogoutUtil.logout(EditLoginPassActivity.this);
							break;
						default:
							break;
					}

				}
			};

	@Override
	public void onNetChange() {
		// 步骤1：获取ConnectivityManager
		ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 步骤2：获取NetworkInfo对象
		NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// 获取WIFI网络连接状态
		NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The banner is shown only when the mobile network is absent or disconnected and Wi-Fi is
		// disconnected; otherwise it is hidden.
		if ((gprs == null || !gprs.isConnected()) && (!wifi.isConnected())) {
			headerView.setNetworkVisible(View.VISIBLE);
			headerView.setNetworkClickLinstener();
		} else {
			headerView.setNetworkVisible(View.GONE);
		}
	}
}
