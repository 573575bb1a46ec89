/*
 * Checks the login state held in GlobalVariables and refreshes it from the server on background
 * threads. RefreshMyAcountThread fetches the account of the logged-in nickname into
 * GlobalVariables.personAccount. RefreshUserThread logs in again with saved or typed credentials
 * and the device IMEI, then replaces GlobalVariables.loginUser. Each thread reports its result as
 * a Message whose what field holds a Constants code, sent to the Handler given at construction;
 * unknown_err also stores the server text in Constants.unknown_err_string.
 */
package com.fentavo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fentavo.activity.LoginActivity;
import com.fentavo.config.Constants;
import com.fentavo.config.CooperativeConfigure;
import com.fentavo.config.GlobalVariables;
import com.fentavo.remote.model.BaseInfo;
import com.fentavo.remote.model.LoginUser;
import com.fentavo.remote.model.LoginUserParam;
import com.fentavo.remote.model.PersonalAccount;
import com.fentavo.remote.model.PersonalAccountParam;
import com.fentavo.remote.util.UserDateBaseOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationUtil {
    Context context;

    public static boolean isLogin() {
        return GlobalVariables.loginUser != null ;
    }

    /**
     * Both the real name and the ID card number must be non-empty, and isLogin is checked first so
     * loginUser is never read when it is null.
     */
    public static boolean isRealName() {
        return isLogin() && ( !StringUtils.isEmpty(GlobalVariables.loginUser.getRealName())  &&
                !StringUtils.isEmpty(GlobalVariables.loginUser.getIdCardNo()));
    }

    /**
     * Returns 0 on every call without checking any state.
     */
    public static int isBankcard() {
        return 0;
    }

    public static class RefreshMyAcountThread  extends Thread {
        private Handler handler;

        public RefreshMyAcountThread(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            PersonalAccountParam personalAccountParam =new PersonalAccountParam();
            Message msg =new Message();
            // With no logged-in user, the nickname stays unset in the request.
            if(GlobalVariables.loginUser!=null){
            personalAccountParam.setNickName(GlobalVariables.loginUser.getNickName());
        }
            UserDateBaseOperation userDateBaseOperation=UserDateBaseOperation.getInstance();
            BaseInfo baseInfo= userDateBaseOperation.userAccount(personalAccountParam);
            // A response code of 0 means success; any other code with a response goes to the
            // unknown_err branch.
            if (baseInfo != null && baseInfo.getCode() ==0) {
                try {
                    GlobalVariables.personAccount= JSONHelper.parseObject(baseInfo.getData(), PersonalAccount.class);
                    msg.what=Constants.refreshMyAccount_succ;
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.what=Constants.refreshMyAccount_error;

                }
            }else if(baseInfo != null){
                msg.what = Constants.unknown_err;
                // The server message is kept in a static field, because the Message carries only a
                // code.
                Constants.unknown_err_string = baseInfo.getErrMsg();
            } else{
                msg.what=Constants.refreshMyAccount_error;

            }
            // Every path above sets a code, so the handler always receives exactly one message.
            handler.sendMessage(msg);
        }
    }

    public static class RefreshUserThread  extends Thread {
        private Handler handler;
        private Context mActivity;

        public RefreshUserThread(Context mActivity ,Handler handler) {
            this.mActivity = mActivity;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Saved preferences are the first source of credentials; only when they are missing
            // does the code fall back to the logged-in user and the login screen's password field.
            SharedPreferences privateConfig = CooperativeConfigure.getInstance(mActivity).mPrivateConfig;
            String nickName;
            String password;
            if (privateConfig != null) {
                nickName = privateConfig.getString("username",  "");
                password = privateConfig.getString("password",  "");
            }
            else {
                if(GlobalVariables.loginUser==null){
                    // With neither saved preferences nor a logged-in user, the thread ends without
                    // sending any message.
                    return ;
                }
                nickName=  GlobalVariables.loginUser.getNickName();
                password = LoginActivity.login_password.getText().toString();
            }
            // A saved but empty user name also falls back to the current user's nickname and the
            // typed password.
            if(StringUtils.isEmpty(nickName) && GlobalVariables.loginUser!=null){
                nickName=GlobalVariables.loginUser.getNickName();
                password = LoginActivity.login_password.getText().toString();
            }
            TelephonyManager telephonyManager = (TelephonyManager)mActivity .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager.getDeviceId();
            UserDateBaseOperation userOperation = UserDateBaseOperation.getInstance();
            LoginUserParam params =new LoginUserParam();
            params.setNickName(nickName);
            params.setPasswd(password);
            params.setImei(imei);
            BaseInfo baseInfo =userOperation.login(params);
            Message msg=new Message();
            if (baseInfo != null && baseInfo.getCode() ==0) {
                try {
                    JSONObject jsonObject=new JSONObject(baseInfo.getData());
                    JSONObject userJson = jsonObject.getJSONObject("user");
                    // The global login user is replaced before redCon and investCon are read, so a
                    // missing key still leaves the new user set while the message reports
                    // refreshUser_error.
                    GlobalVariables.loginUser=JSONHelper.parseObject(userJson,LoginUser.class);
                    JPushUtils.setTag(GlobalVariables.loginUser.getNickName());
                    String redcon=jsonObject.getString("redCon");
                    String investcon=jsonObject.getString("investCon");
                    SharedPreferences sp=mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=sp.edit();
                    editor.putString("redcon", redcon);
                    editor.putString("investCon", investcon);
                    // commit writes synchronously, which is acceptable here because this runs off
                    // the main thread.
                    editor.commit();
                    msg.what=Constants.refreshUser_succ;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what=Constants.refreshUser_error;

                }
            }else if(baseInfo != null){
                msg.what = Constants.unknown_err;
                Constants.unknown_err_string = baseInfo.getErrMsg();
            } else{
                msg.what=Constants.refreshUser_error;
            }
            handler.sendMessage(msg);
        }
    }
}
