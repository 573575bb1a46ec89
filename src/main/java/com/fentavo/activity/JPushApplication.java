/*
 * Application subclass that sets up three process-wide services in onCreate, after the superclass
 * call and before any screen needs them: image loading defaults with memory and disk caching, push
 * messaging, and social-sharing platform keys. Each step is a private method that runs once per
 * process.
 */
package com.fentavo.activity;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.socialize.PlatformConfig;

public class JPushApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		imageConfig();

		jpushInit();
		shareConfig();
	}
	
	private void imageConfig(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ico_jiazai)
		.showImageOnFail(R.drawable.ico_jiazai).cacheInMemory(true)
		.cacheOnDisc(true).build();

		// ImageLoader config
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
		getApplicationContext())
		.defaultDisplayImageOptions(options)
		.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
		.writeDebugLogs().build();
		// ImageLoader is a singleton, so this init must happen before any screen asks it to
		// display an image. The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and at
		// 100 files.
		ImageLoader.getInstance().init(config);
	}

	private void jpushInit(){
		/*
		 * JPush
		 */
		
		JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
		// Debug mode is set before init, so logging is already on while push starts.
		JPushInterface.init(this);     		// 初始化 JPush
	}
	
	private void shareConfig(){
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		// 微信 appid appsecret
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");// QQ分享
		PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");// 新浪微博
	}
}
