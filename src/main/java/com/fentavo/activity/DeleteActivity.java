/*
 * Dialog-style screen that asks whether to unlink a bank card. Delete sends a bankCardUnlink
 * request built from the "id" intent extra and the logged-in user's ID, and Cancel closes the
 * screen. A tap on the inner layout shows a hint toast, and a touch that no view consumes closes
 * the screen.
 */
package com.fentavo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fentavo.config.GlobalVariables;
import com.fentavo.remote.model.BankCardUnlinkParam;

public class DeleteActivity extends Activity implements View.OnClickListener{
	//三个控件
	private Button delete_delete,delete_cancel;
	private HandlerT handler;
	private LinearLayout layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete);
		delete_delete= (Button) findViewById(R.id.delete_delete);
		delete_cancel=(Button) findViewById(R.id.delete_cancel);
		layout = (LinearLayout) findViewById(R.id.delete_layout);
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！", Toast.LENGTH_SHORT).show();
			}
		});
		delete_cancel.setOnClickListener(this);
		delete_delete.setOnClickListener(this);
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true to consume the touch; any touch reaching the activity, such as one outside
		// the dialog layout, closes it.
		finish();
		return true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_delete:
			delete();
			break;
		case R.id.delete_cancel:
			finish();
			break;

		default:
			break;
		}
	}
	
	public void delete(){
		String id = getIntent().getStringExtra("id");
		
		BankCardUnlinkParam params=new BankCardUnlinkParam();
		params.setId(id);
		// Requires GlobalVariables.loginUser to be set. The request is started and the screen
		// finished at once, without waiting for the result.
		params.setUserId(GlobalVariables.loginUser.getUserId());
		handler = new HandlerT(this, null);// 在开始的时候创建加载
		handler.remoteData(params, "bankCardUnlink");
		finish();
	}
	private class HandlerT extends HandlerHelper{
	private HandlerT(Context context, ListenerHelper listener) {
			super(context, listener);
	}
		@Override
		public void doProcessForBaseInfoErr() {
			
		}

		@Override
		public void doProcessForBaseInfoNUll() {
			
		}

		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			// Success is the only outcome the user sees; error and empty results are ignored.
			Toast.makeText(DeleteActivity.this, R.string.submit_success, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void joinWaitTime(Thread remote) {
			
		}
		
	}
}
