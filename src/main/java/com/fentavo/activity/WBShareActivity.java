package com.fentavo.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博分享回调页
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
