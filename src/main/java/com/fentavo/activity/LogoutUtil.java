/*
 * Static helpers that end the logged-in session. logout keeps the current nickname for the login
 * field, resets push, global state and stored credentials, finishes every activity registered with
 * FinishActivity, detaches the network receiver, resets the redcon preference, removes the
 * account, and opens LoginActivity in a fresh task. exitProgram does only the global reset, the
 * activity finishing and the receiver removal.
 */
package com.fentavo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fentavo.common.AccountAuthenticatorManage;
import com.fentavo.config.Constants;
import com.fentavo.config.CooperativeConfigure;
import com.fentavo.config.FinishActivity;
import com.fentavo.config.GlobalVariables;
import com.fentavo.utils.JPushUtils;
import com.fentavo.utils.NetWorkReceiver;

public class LogoutUtil {
    public static void logout(Context context) {
        // Read before the global variables are cleared below.
        if(GlobalVariables.loginUser != null){ //把用户名保存起来
            Constants.isSaveUsername = GlobalVariables.loginUser.getNickName();
        }
        
        JPushUtils.initJPush(context, null); //初始化极光
        GlobalVariables.clearAllGlobalVariables();
        CooperativeConfigure.getInstance(context).onDestroy();
        FinishActivity.getInstance().finishAllActivity();
        NetWorkReceiver.getInstance().finish(FinishActivity.getInstance().getAllList());
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
		// the empty catch lets a repeated logout or exit continue.
		try {
			context.getApplicationContext().unregisterReceiver(NetWorkReceiver.getInstance());
		} catch (Exception e) {
		}
        // 存到配置文件里面
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("redcon", "8");
        editor.commit();
        
        AccountAuthenticatorManage accountAuthenticatorManage = new AccountAuthenticatorManage();
        accountAuthenticatorManage.removeAccount(context);
        
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes the task's existing activities before LoginActivity
        // starts. context must be an Activity, since it is cast and finished right after.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    	((Activity)context).finish();
    }
    
    public static void exitProgram(Context context){
    	GlobalVariables.clearAllGlobalVariables();
        FinishActivity.getInstance().finishAllActivity();
        NetWorkReceiver.getInstance().finish(FinishActivity.getInstance().getAllList());
		try {
			context.getApplicationContext().unregisterReceiver(NetWorkReceiver.getInstance());
		} catch (Exception e) {
		}
    }
}
