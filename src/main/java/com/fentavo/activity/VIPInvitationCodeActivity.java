/*
 * Screen that shows a header titled with the activecode string and a back button that finishes it.
 * remoteConnect binds a VIP invitation code for the logged-in user's mobile number on a worker
 * thread. It posts the outcome to the handler, which turns each Constants code into a toast on the
 * main thread.
 */
package com.fentavo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.fentavo.config.Constants;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.BaseInfo;
import com.fentavo.remote.model.BindVIPInvitationCodeParam;
import com.fentavo.remote.util.UserDateBaseOperation;

public class VIPInvitationCodeActivity extends Activity {
	/*头部*/
	private HeadView headerView;
	private String unknown_err_string;
	private int[] location=new int[2];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa);
		
		findAllViewById();
		setHeaderValue();
		setButtonListener();
	}

	private void findAllViewById(){
		headerView=(HeadView)findViewById(R.id.my_account_activecode_header);
	}
	
	private void setHeaderValue(){
		headerView.setTitleValue(getResources().getString(R.string.my_account_activecode_code));
		// The same listener reacts only to the custom_header_back ID; clicks with other IDs are
		// ignored.
		headerView.setLeftBtnClickLinstener(listener);
	}
	
	private void setButtonListener(){
	}

	private View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.custom_header_back:VIPInvitationCodeActivity.this.finish();break;
				
			}
		}
	};
	
	/**
	 * Built as a field on the main thread, so messages sent from the worker are handled there and
	 * may show toasts.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case Constants.parse_error:
				Toast.makeText(VIPInvitationCodeActivity.this,
						R.string.parse_err,
						Toast.LENGTH_SHORT).show();
				break;
			case Constants.unknown_err:
				// Shows the server message that remoteConnect stored just before it sent this
				// message.
				Toast.makeText(VIPInvitationCodeActivity.this, unknown_err_string, Toast.LENGTH_SHORT)
						.show();
				break;
			case Constants.parse_succ:
				Toast.makeText(VIPInvitationCodeActivity.this,
						R.string.parse_succ,
						Toast.LENGTH_SHORT).show();
				break;
			case Constants.nullFlag:
				Toast.makeText(VIPInvitationCodeActivity.this,
						R.string.parse_null,
						Toast.LENGTH_SHORT).show();
			case Constants.listFlag:
				showList();
				break;
			}
		}
	};
	
	private void remoteConnect(){
		new Thread(new Runnable() { 
			@Override
			public void run() {
				final UserDateBaseOperation userDateBaseOperation = UserDateBaseOperation.getInstance();
				BindVIPInvitationCodeParam params =new BindVIPInvitationCodeParam();
				params.setMobile(GlobalVariables.loginUser.getMobile());
				BaseInfo baseInfo = userDateBaseOperation.bindVIPInvitationCode(params);
				Message msg = new Message();
				// A code of 0 means success. Any other code is an error whose message is saved in
				// the field before sendMessage, so the handler can read it. Requires loginUser to
				// be set and bindVIPInvitationCode to return an object.
				if (baseInfo.getCode() == 0) {
					msg.what = Constants.parse_succ;
				} else {
					msg.what = Constants.unknown_err;
					unknown_err_string = baseInfo.getErrMsg();// 添加失败原因
				}
				VIPInvitationCodeActivity.this.handler.sendMessage(msg);
			}
		}).start();
	}
	private void showList(){
		
	}
}
