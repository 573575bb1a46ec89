/*
 * Collects free-text feedback, shows a live character count, and submits it under the "complaint"
 * action. The header back button and the submit button each get their own ListenerT, and only the
 * submit one is given a field and a message id through callValue. On submit, doProcessOnclickEnd
 * builds a ComplaintParam from the trimmed text, a fixed title and the logged-in user's mobile.
 * HandlerT shows a toast and closes the activity on success; its error and empty-reply callbacks
 * are empty.
 */
package com.fentavo.activity.my.complain;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.PullToScrollActivity;
import com.fentavo.activity.R;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.ComplaintParam;

import java.io.Serializable;

public class MyComplainActivity extends PullToScrollActivity {
	
	/**
	 * Used as the denominator of the counter label; for example, 37 typed characters show as
	 * "37/200".
	 */
	private int MAX_LENGTH = 200;
	
	private EditText my_complain_edit;
	private Button my_complain_button;
	private ListenerT listener;
	private ListenerT listenerB;	
	private HandlerT handlerT;
	private TextView textView;
	
	@Override
	public View getContentViewChildForScroll(View layoutView) {
		return layoutView;
	}

	@Override
	public void setPulltoScrollHeaderValue(HeadView headerView) {
		headerView.setTitleValue("意见反馈");
		headerView.setRightVisible();
		listener = new ListenerT(this);
		listener.callValue(null, null);
		headerView.setLeftBtnClickLinstener(listener);		
	}

	@Override
	public void setScrollFildAllViewById() {		
		findViewById(R.id.include_complainment).setVisibility(View.VISIBLE);
		my_complain_edit = (EditText) findViewById(R.id.my_complain_edit);
		textView = (TextView) findViewById(R.id.my_complain_text);
		my_complain_button = (Button) findViewById(R.id.my_complain_button);
	}

	@Override
	public void initDataForPullToScroll() {
		// Starts the counter at zero before any typing; the text watcher updates it after that.
		textView.setText("0/" + MAX_LENGTH);
	}

	@Override
	public Serializable getScrollSerializable() {
		return null;
	}

	@Override
	public String getScrollActionName() {
		return null;
	}

	@Override
	public void doProcessForResultData(String dataStr) {

	}

	@Override
	protected void setButtonListener() {
		my_complain_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// This reads the field rather than s, but both hold the new text once
				// onTextChanged fires, so the count is the full current length.
				String content = my_complain_edit.getText().toString();
				textView.setText(content.length() + "/" + MAX_LENGTH);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// These are parallel arrays with one message id per field, and they are handed to the
		// submit listener.
		EditText[] arrEditText = new EditText[]{my_complain_edit};
		int[] messages = new int[]{R.string.mycomplaim_null};
		listenerB = new ListenerT(this);
		listenerB.callValue(arrEditText, messages);
		my_complain_button.setOnClickListener(listenerB);
	}

	private class ListenerT extends ListenerHelper {
		
		public ListenerT(Context context) {
			super(context);
		}

		@Override
		public boolean doProcessOnclickStart(View v) {
			// Returns true only for the submit button; back closes the screen and yields false, as
			// does any other id.
			boolean flag = false;
			switch (v.getId()) {
			case R.id.custom_header_back:
				finish();
				break;
			case R.id.my_complain_button:
				flag = true;
				break;
			}
			return flag;
		}

		@Override
		public void doProcessOnclickEnd(View v) {
			ComplaintParam complaintParam = new ComplaintParam();
			// The content is trimmed, so leading and trailing whitespace is never sent.
			complaintParam.setContent(my_complain_edit.getText().toString().trim());
			complaintParam.setTitle("用户投诉");
			// Requires GlobalVariables.loginUser to be set before this screen is used.
			complaintParam.setMobile(GlobalVariables.loginUser.getMobile());
			handlerT = new HandlerT(MyComplainActivity.this, listenerB);
			handlerT.remoteData(complaintParam, "complaint");
		}

	}
	
	private class HandlerT extends HandlerHelper{

		private HandlerT(Context context, ListenerT listener) {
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
			// Toasts on the application context because the activity finishes right after.
			Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
			finish();
		}

		@Override
		public void joinWaitTime(Thread remote) {		
		}
		
	}
}
