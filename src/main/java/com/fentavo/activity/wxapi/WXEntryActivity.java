package com.fentavo.activity.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 在module的包名+.wxapi下创建一个WXEntryActivity
 * 让它继承关于微信的WXCallbackActivity
 * @ClassName: WXEntryActivity 
 *
 */
public class WXEntryActivity extends WXCallbackActivity{

}
