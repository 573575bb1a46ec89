/*
 * Click listener base that gates an action behind two checks: a network connection, and, when
 * callValue has supplied fields, that none of them is blank. If those checks and the subclass's
 * doProcessOnclickStart all pass, the clicked view is disabled, a progress dialog is shown, and
 * doProcessOnclickEnd runs. closeProcessForDialogAndListenerFocus undoes the disabling and closes
 * the dialog.
 */
package com.fentavo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fentavo.config.Constants;
import com.fentavo.utils.NetworkConnectedHelper;
import com.fentavo.utils.ProgressDialogUtil;
import com.fentavo.utils.ToastUtil;

public abstract class ListenerHelper implements View.OnClickListener{

	private Context context;
	private EditText[] editTextArr;
	private View v;
	private int[] msg;
	private ProgressDialog prgDialog;
	
 
	public ListenerHelper(Context context){
		this.context = context;
	}
	
	
	/**
	 * msg needs at least as many entries as editTextArr, because msg[i] is the message shown when
	 * editTextArr[i] is blank.
	 */
	public void callValue(EditText[] editTextArr , int[] msg){
		this.editTextArr = editTextArr;
		this.msg = msg;
	}
	
	public abstract boolean doProcessOnclickStart(View v);
	public abstract void doProcessOnclickEnd(View v);
	@Override
	public void onClick(View v) {
		this.v = v;
		// Short-circuit: doProcessOnclickStart is not called when the built-in checks fail.
		if(doProcessStart() && doProcessOnclickStart(v)){
			doProcessEnd();
			doProcessOnclickEnd(v);
		}
	}
	private boolean doProcessStart(){
		 
		

		if(!NetworkConnectedHelper.isNetworkConnected(context)){
			Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if(editTextArr != null){
			// Stops at the first blank field, trimmed so that whitespace-only input counts as
			// blank. It shows that field's message near it and moves focus there.
			for(int i = 0 ;i < editTextArr.length ;i ++){
				String str = editTextArr[i].getText().toString().trim();
				if("".equals(str)){
					// The field's screen x and y are written into the shared Constants.location
					// array, which positions the toast beside the field.
					editTextArr[i].getLocationOnScreen(Constants.location);
					ToastUtil.toastAtPosition(context, msg[i], Constants.location, editTextArr[i], 40);
					editTextArr[i].requestFocus();
		    	    editTextArr[i].setFocusableInTouchMode(true);
		    	    return false;
				}
			}
			
			
		}
		return true;
	}
	
	public void doProcessEnd(){
		if(v != null){
			v.setFocusable(false);
			v.setEnabled(false);
		}
		prgDialog = new ProgressDialog(context);
		ProgressDialogUtil.showProgressDialog(prgDialog,context,R.string.login_pro_message);
	}
	
    /**
     * Shows the server-error toast only while the dialog is still showing. It does not close the
     * dialog.
     */
    public void timeoutHiddenProgessDialog(){
    	if(ProgressDialogUtil.isShow(prgDialog)){
	    	Toast.makeText(context, R.string.connect_server_error, Toast.LENGTH_SHORT).show();
    	}
    }
    
	public void closeProcessForDialogAndListenerFocus(){
		if(v != null){
			v.setFocusable(true);
			v.setEnabled(true);
		}
		ProgressDialogUtil.closeProdressDialog(prgDialog);
	}
}
