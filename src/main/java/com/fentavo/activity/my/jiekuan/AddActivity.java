/*
 * Loan application form with phone, name, a sex radio group, an amount spinner with two fixed
 * choices and a pair of purpose check boxes, submitted to the "myBorrowAdd" action. Setup runs
 * through the PullToScrollActivity hooks: views are found, then the footer text and spinner are
 * filled. After that, setButtonListener wires the check boxes, the spinner and two ListenerT
 * instances, one for header back and one for submit. On submit, doProcessOnclickStart runs
 * check(), and doProcessOnclickEnd gathers the form into an AddJiekuanParam with the logged-in
 * user's id. HandlerT toasts and closes the screen on success.
 */
package com.fentavo.activity.my.jiekuan;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.PullToScrollActivity;
import com.fentavo.activity.R;
import com.fentavo.config.Constants;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.AddJiekuanParam;
import com.fentavo.utils.RegularUtils;
import com.fentavo.utils.ToastUtil;

import java.io.Serializable;

public class AddActivity extends PullToScrollActivity {
	
	
	private EditText phoneView;
	private EditText nameView;
	private CheckBox oneselfCheckBox;
	private CheckBox qiyeCheckBox;
	private Spinner moneyView;
	private Button botton;
	private RadioGroup radioGroup;
	
	private TextView bottomstr;
	
	
	private ListenerT listener;	
	private ListenerT listenerB;

	@Override
	public View getContentViewChildForScroll(View layoutView) {
		return layoutView;
	}

	@Override
	public void setPulltoScrollHeaderValue(HeadView headerView) {
		headerView.setTitleValue(getResources().getString(R.string.myjiekuan));
		headerView.setRightVisible();
		listener = new ListenerT(this);
		listener.callValue(null, null);
		headerView.setLeftBtnClickLinstener(listener);
	}

	@Override
	public void setScrollFildAllViewById() {
		findViewById(R.id.include_myjiekuanaddment).setVisibility(View.VISIBLE);
		phoneView = (EditText) findViewById(R.id.my_jiekuan_add_phone);
		nameView = (EditText) findViewById(R.id.my_jiekuan_add_name);
		radioGroup = (RadioGroup) findViewById(R.id.my_jiekuan_add_radioGroup);
		moneyView = (Spinner) findViewById(R.id.my_jiekuan_add_money);
		oneselfCheckBox = (CheckBox) findViewById(R.id.my_jiekuan_add_oneself);
		qiyeCheckBox = (CheckBox) findViewById(R.id.my_jiekuan_add_qiye);
		botton = (Button) findViewById(R.id.my_jiekuan_info_button);
		bottomstr = (TextView) findViewById(R.id.my_jiekuan_add_bottomstr);
	}

	@Override
	public void initDataForPullToScroll() {
		String tjxxh = getResources().getString(R.string.myjiekuan_tjxxh);
		String hotline = "400-555-0100";
		// The hotline is wrapped in a font tag before being formatted into the resource template,
		// so Html.fromHtml colors only the number.
		String str = String.format(tjxxh,"<font color=\"#73C5FF\">" +hotline+"</font>" );
		bottomstr.setText(Html.fromHtml(str));
		// These are the spinner's two amount labels; the selected label itself is sent as money.
		String[] cates = new String[]{"20万以下","30万"};		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_cate_item, cates);
        moneyView.setAdapter(adapter);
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
				
		// Together with the listener below, this keeps exactly one purpose box checked once either
		// is touched, because unchecking one box checks the other. It does not loop, since
		// setChecked only fires a listener on a real change. For example, checking oneself calls
		// qiye.setChecked(false); qiye's listener then sets qiye false and oneself true, both
		// already so, and stops.
		oneselfCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){	
					qiyeCheckBox.setChecked(false);
					oneselfCheckBox.setChecked(true);
				}else{
					oneselfCheckBox.setChecked(false);
					qiyeCheckBox.setChecked(true);
				}
			}
		});
		
		// Mirror of the listener above, with the two boxes' roles swapped.
		qiyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){	
					oneselfCheckBox.setChecked(false);
					qiyeCheckBox.setChecked(true);
				}else{
					qiyeCheckBox.setChecked(false);
					oneselfCheckBox.setChecked(true);
				}
			}
		});
		
		moneyView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		    @Override
		    public void onItemSelected(AdapterView<?> parent, View view,
		        int position, long id) {
		        // The cast requires the spinner row view to be a TextView.
		        TextView tv = (TextView) view;		 
			    tv.setTextColor(getResources().getColor(R.color.black));		        
		    }
		    @Override
		    public void onNothingSelected(AdapterView<?> parent) {        
		    }
		});
		
		// Phone and name are paired by position with their empty-field message ids.
		EditText[] arrEditText = new EditText[] { phoneView, nameView};
		int[] messages = new int[] { R.string.myjiekuan_phone_null, R.string.myjiekuan_name_null  };
		listenerB = new ListenerT(this);
		listenerB.callValue(arrEditText, messages);
		botton.setOnClickListener(listenerB);
	}	
	
	private class ListenerT extends ListenerHelper {
		
		public ListenerT(Context context) {
			super(context);
		}

		@Override
		public boolean doProcessOnclickStart(View v) {
			// Submit returns whatever check() gives, so a failed validation yields false; back
			// closes the screen and yields false.
			boolean flag = false;
			switch (v.getId()) {
			case R.id.custom_header_back:
				finish();
				break;
			case R.id.my_jiekuan_info_button:
				flag = check();
				break;
			}
			return flag;
		}

		@Override
		public void doProcessOnclickEnd(View v) {
			String money = moneyView.getSelectedItem().toString(); 
			String name = nameView.getText().toString().trim();
			String phone = phoneView.getText().toString().trim();
			// Sex is the label of the radio button whose id the group reports as checked.
			RadioButton radioButton = (RadioButton) AddActivity.this.findViewById(
					radioGroup.getCheckedRadioButtonId());
			String sex = radioButton.getText().toString().trim();
			// Purpose starts empty; if both boxes were checked, the later test would win.
			String use = "";
			if(oneselfCheckBox.isChecked()){
				use = oneselfCheckBox.getText().toString();
			}
			if(qiyeCheckBox.isChecked()){
				use = qiyeCheckBox.getText().toString();
			}
			AddJiekuanParam  addJiekuanParam = new AddJiekuanParam();
			addJiekuanParam.setMoney(money);
			addJiekuanParam.setName(name);
			addJiekuanParam.setPhone(phone);
			addJiekuanParam.setSex(sex);
			addJiekuanParam.setUse(use);
			addJiekuanParam.setUserId(GlobalVariables.loginUser.getUserId());		
			new HandlerT(AddActivity.this, listenerB).remoteData(addJiekuanParam, "myBorrowAdd");
		}
	}
	
	/**
	 * Returns false at the first failing rule, checked in order: phone format, then purpose. Each
	 * failure toasts beside the offending view and moves focus to it. For example, a valid phone
	 * with neither box touched fails on purpose.
	 */
	private boolean check(){
		boolean flag = false;
		String phone = phoneView.getText().toString().trim();
		boolean mobile = RegularUtils.mobilePhoneValidate(phone);
		if(!mobile){
			// This fills the static Constants.location array with the field's screen position,
			// which toastAtPosition uses to place the message.
			phoneView.getLocationOnScreen(Constants.location);
			ToastUtil.toastAtPosition(AddActivity.this, "手机号码不合法", Constants.location, phoneView, 10);
			phoneView.requestFocus();
			phoneView.setFocusableInTouchMode(true);
			return flag;
		}else if(!oneselfCheckBox.isChecked()&&!qiyeCheckBox.isChecked()){
			oneselfCheckBox.getLocationOnScreen(Constants.location);
			ToastUtil.toastAtPosition(AddActivity.this, "请选择借款用途", Constants.location, oneselfCheckBox, 10);
			oneselfCheckBox.requestFocus();
			oneselfCheckBox.setFocusableInTouchMode(true);
			return flag;
		}
		flag = true;
		return flag;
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
			// Success returns to the previous screen; the error and empty-reply callbacks here do
			// nothing.
			Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
			finish();
		}

		@Override
		public void joinWaitTime(Thread remote) {		
		}
		
	}
}
