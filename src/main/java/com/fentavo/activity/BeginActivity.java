/*
 * Splash screen that shows the begin layout for two seconds and then routes the user. onCreate
 * sets up push with a stored nickname, keeps any launch URI and extras in static fields of
 * LinkOrJPushUtils, and starts a worker thread that sleeps and then posts message 1 to the
 * handler. The handler runs on the main thread. It sends a first launch to YinDaoActivity. On
 * later launches it opens GestureVerifyActivity when a known username has rows in the local user
 * database, and MainActivity otherwise.
 */
package com.fentavo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.fentavo.activity.my.account.GestureVerifyActivity;
import com.fentavo.config.CooperativeConfigure;
import com.fentavo.config.GlobalVariables;
import com.fentavo.sqlite.UserDBManager;
import com.fentavo.utils.JPushUtils;
import com.fentavo.utils.LinkOrJPushUtils;
import com.fentavo.utils.StringUtils;

/**
 * 线程开启欢迎页和主页面
 * 
 */
public class BeginActivity extends InstrumentedActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.begin);
		JPushUtils.initJPush(this,getNickName());
		//活动开始，保存跳转链接和推送数据
		Intent intent  = getIntent();
		Uri uri = intent.getData();
		if(uri !=null ){
			// Each value is stored only when present, so a launch without a URI or extras leaves
			// whatever an earlier launch put in the static fields untouched.
			LinkOrJPushUtils.linkUri = uri;
		}
		
		Bundle bundle = intent.getExtras();
		if(bundle!=null){
			LinkOrJPushUtils.bundle = bundle;
		}
		
		getMain();

	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	
	
	/**
	 * 起一个新的线程，使其延迟2秒后由handler发送一个消息
	 * 在handler中处理，开启对应的页面
	 */
	private void getMain() {
		new Thread(new ThreadShow()).start();
	}

	// 创建子线程，让其延迟2秒，然后传递一个消息，在handler中处理
	class ThreadShow implements Runnable {
		@Override
		public void run() {
			try {
				// If the sleep is interrupted, the catch swallows it, no message is sent and the
				// splash stays on screen.
				Thread.sleep(2000);// 设置开启的时间
				Message msg = new Message();
				msg.what = 1;// 发送消息的标记
				handler.sendMessage(msg);// 发送消息给handler，在handler中开启页面

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("thread error...");
			}
		}
	}

	// 创建handler让其获得消息后而执行操作
	Handler handler = new Handler() {
		// The handler is created as a field while the activity is built on the main thread, so
		// this runs there and may start activities.
		public void handleMessage(Message msg) {// 重写handlerMessage方法
			switch (msg.what) {
			case 1: {
				SharedPreferences setting = getSharedPreferences(getResources().getString(R.string.FENTAVO_ACCCOUNT_TYPE), 0); 
				// The flag defaults to true, so a missing key counts as a first launch. commit
				// writes false synchronously before the guide opens, so the next launch takes the
				// else branch.
				Boolean user_first = setting.getBoolean("FIRST", true);  
				if(user_first){//第一次  
				    setting.edit().putBoolean("FIRST", false).commit();  
				    Intent intent  = new Intent(BeginActivity.this, YinDaoActivity.class);
					startActivity(intent);
					BeginActivity.this.finish();
					
				}else{  
				    //启动主界面  
					SharedPreferences sha = CooperativeConfigure.getInstance(BeginActivity.this).mPrivateConfig;
					if (sha != null) {
						// A stored username wins. Only when it is empty, or the config is missing,
						// does the in-memory loginUser decide. With neither, the app goes straight
						// to MainActivity.
						if(!StringUtils.isEmpty(sha.getString("username",""))) {		
							String username = sha.getString("username", ""); 
							openGesture(username); 
					   } else {
						   if(null != GlobalVariables.loginUser){
								String username = GlobalVariables.loginUser.getNickName();
								openGesture(username); 
						   } else {
							    Intent intent  = new Intent(BeginActivity.this, MainActivity.class);
								startActivity(intent);
								BeginActivity.this.finish();
						   }
					    }
					} else {
						 if(null != GlobalVariables.loginUser){
								String username = GlobalVariables.loginUser.getNickName();
								openGesture(username); 
						 } else {
							    Intent intent  = new Intent(BeginActivity.this, MainActivity.class);
								startActivity(intent);
								BeginActivity.this.finish();
						 }
					}
				}  
			}
				break;
			}
		}
	};
	
	/**打开手势密码*/
	private void openGesture(String username) {
		UserDBManager userDBManager = new UserDBManager(this);
		// Any row for the username sends the user to gesture verification. Zero rows, for example
		// for a name never saved locally, go to MainActivity. Both paths finish the splash so back
		// does not return to it.
		int size = userDBManager.query(username).size();
		if (size > 0) {
			Intent in  = new Intent(this, GestureVerifyActivity.class);
			startActivity(in);
			finish();
		} else {
			Intent in  = new Intent(this, MainActivity.class);
			startActivity(in);
			finish();
		}
	}
	
	/**
	 * Unlike the handler, this returns an empty stored username as is. loginUser is consulted only
	 * when the private config itself is null, and "" results when neither supplies a name.
	 */
	private String getNickName(){
		String nickName = "";
		SharedPreferences sha = CooperativeConfigure.getInstance(this).mPrivateConfig;
		if (sha != null) {
			if(sha.getString("username","")==null){
				nickName = "";
			}else{ 
				nickName = sha.getString("username", "");
			}
		} else {
			if(null != GlobalVariables.loginUser){
				if(GlobalVariables.loginUser.getNickName()==null){	
		    		nickName = "";
				}else{
					nickName = GlobalVariables.loginUser.getNickName();
				}
			}
		}
		return nickName;
	}
}
