/*
 * Shows a web page whose URL comes in the intent's htmlStr extra, titles the header from the type
 * extra, and for the sign-in and about-us types fetches share content from the server through
 * HandlerHelper subclasses. The fetched values fill two field sets: plain text/title/url/image for
 * share type 0 and the q-prefixed set for type 1. The four platform share methods hand one of
 * these sets to a Umeng ShareAction. The about-us bottom sheet uses type 0, while page JavaScript
 * calling the "my" bridge uses type 1. Links on the page's host or the server's host stay in the
 * WebView and others open externally; Back walks WebView history before closing.
 */
package com.fentavo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fentavo.activity.my.tuijian.MyRecommendActivity;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.remote.model.ShareParam;
import com.fentavo.remote.util.HttpConnection;
import com.fentavo.utils.NetWorkReceiver;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import net.sf.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class HtmlActivity extends Activity implements NetWorkReceiver.netEventHandler {

	private HeadView headerView;
	private WebView webview;
	private String htmlStr;
	private String type;
	private AlertDialog.Builder alertBuilder;
	private AlertDialog alertDialog;
	/**
	 * About-us share content, filled by HandlarShare and sent when a share method gets type 0.
	 */
	private String image, text, title, url;
	/**
	 * Sign-in share content, filled by HandlarQiandao and sent when a share method gets type 1.
	 */
	private String qimage, qtext, qtitle, qurl;
	/**
	 * Shared by both sets: whichever handler succeeds last decides it, a picture from the fetched
	 * URL for about-us or the bundled icon for sign-in.
	 */
	UMImage shareImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("html=" + htmlStr);
		// Both extras are read as Serializable and cast to String; htmlStr is both the URL loaded
		// by loadPage and the host reference for link routing.
		htmlStr = (String) getIntent().getSerializableExtra("htmlStr");
		System.out.println("html=" + htmlStr);
		type = (String) getIntent().getSerializableExtra("type");
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_aboutus);
		findAllViewById();
		setHeaderValue();
		loadPage();
		NetWorkReceiver.getInstance();
		// Hands this activity to NetWorkReceiver as its net-change listener; onNetChange below
		// toggles the header's offline indicator.
		NetWorkReceiver.setAvtivityNetChangeListeners(this);

	}

	private void findAllViewById() {
		headerView = (HeadView) findViewById(R.id.my_aboutus_header);
		webview = (WebView) findViewById(R.id.my_aboutus_webview);
	}

	private void setHeaderValue() {
		// Picks the title by comparing type against fixed keys; a null or unmatched type falls to
		// the final branch and gets an empty title.
		if ("accountQuestion".equals(type)) {
			headerView.setTitleValue("账户问题");
		} else if ("investQuestion".equals(type)) {
			headerView.setTitleValue("投资问题");
		} else if ("borrowQuestion".equals(type)) {
			headerView.setTitleValue("借款问题");
		} else if ("zxkf".equals(type)) {
			headerView.setTitleValue("在线客服/意见反馈");
		} else if ("loan_jkht".equals(type)) {
			headerView.setTitleValue("隐私条款");
		} else if ("loan_tzwfxy".equals(type)) {
			headerView.setTitleValue("投资服务协议");
		} else if ("my_recommend".equals(type)) {
			headerView.setTitleValue("推荐规则");
		} else if ("qiandao".equals(type)) {
			headerView.setTitleValue("签到");
			// 分享签到
			HandlarQiandao handlarQiandao = new HandlarQiandao(HtmlActivity.this, null);
			ShareParam sParam = new ShareParam();
			// Sent with the action name sponsoredLink; sign-in sends "6" and about-us sends "5",
			// and the answer fills the matching field set.
			sParam.setSponsoredFrom("6");
			handlarQiandao.remoteData(sParam, "sponsoredLink");

		} else if ("my_gywm".equals(type)) {
			// 分享用户
			HandlarShare handlarShare = new HandlarShare(HtmlActivity.this, null);
			ShareParam sParam = new ShareParam();
			sParam.setSponsoredFrom("5");
			handlarShare.remoteData(sParam, "sponsoredLink");

			headerView.setTitleValue("关于我们");
			headerView.setShareBackground(R.drawable.ico_toshare);
			// Attached to the header view itself, so tapping the header opens the bottom share
			// sheet.
			headerView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertBuilder = new AlertDialog.Builder(HtmlActivity.this);
					View view_custom = getLayoutInflater().inflate(R.layout.view_share, null, false);
					alertBuilder.setCancelable(true);
					// show() creates the dialog window first; setContentView then replaces its
					// default content with the share layout.
					alertDialog = alertBuilder.show();
					alertDialog.setContentView(view_custom);

					Window window = alertDialog.getWindow();
					// Bottom gravity, zero decor padding and a MATCH_PARENT width make the dialog
					// span the screen edge to edge at the bottom.
					window.setGravity(Gravity.BOTTOM);
					window.getDecorView().setPadding(0, 0, 0, 0);
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.width = WindowManager.LayoutParams.MATCH_PARENT;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					window.setAttributes(lp);

					view_custom.findViewById(R.id.img_weixin).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Argument 0 selects the about-us field set; each button shares and
							// then dismisses the sheet.
							weChat(0);
							alertDialog.dismiss();

						}
					});
					view_custom.findViewById(R.id.img_weixin_circle).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							weFriends(0);
							alertDialog.dismiss();
						}
					});
					view_custom.findViewById(R.id.img_zone).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							qqFriend(0);

							alertDialog.dismiss();
						}
					});
					view_custom.findViewById(R.id.img_sina).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							weiBo(0);
							alertDialog.dismiss();
						}
					});
					view_custom.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});

				}
			});

		} else if ("mymessage".equals(type)) {
			headerView.setTitleValue("我的消息");
		} else if ("registerfwxy".equals(type)) {
			headerView.setTitleValue("服务协议");
		} else if ("notice".equals(type)) {
			headerView.setTitleValue("公告");
		} else if ("zxkf".equals(type)) {
			headerView.setTitleValue("在线客服");
		} else {
			headerView.setTitleValue("");
		}

		// The shared click listener reacts only to custom_header_back, so this wires the back
		// arrow to finish().
		headerView.setLeftBtnClickLinstener(listener);
		headerView.setRightValue("");
	}

	private void loadPage() {
		WebSettings webSettings = webview.getSettings();
		// JavaScript has to be enabled for the page to reach the bridge registered below as
		// window.my, for example my.shareWechat().
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webview.loadUrl(htmlStr);
		webview.setWebViewClient(new webViewClient());
		webview.addJavascriptInterface(this, "my");
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.custom_header_back:
				finish();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Gives feedback for all shares made here: one Toast each for success, failure and
	 * cancellation.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(HtmlActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(HtmlActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(HtmlActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	private class webViewClient extends WebViewClient {

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 本站(打开的页面或服务器所在的站)的链接留在这里, 其他站的交给系统浏览器
			String host = Uri.parse(url).getHost();
			// For example, when the loaded page and a link share a host, the link opens in this
			// WebView; a link to any other host goes to an ACTION_VIEW intent. Links with no host,
			// such as mailto: or tel:, give null and also leave the app. Both branches return
			// true, so this method handles every navigation itself.
			if (host != null && (host.equals(Uri.parse(htmlStr).getHost()) || host.equals(Uri.parse(HttpConnection.getServer()).getHost()))) {
				view.loadUrl(url);
			} else {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			return true;

		}
	}

	@JavascriptInterface
	public void startFunction() {
		// Bridge methods are called on a WebView background thread, so each one posts its work to
		// the UI thread before starting activities or sharing.
		HtmlActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = new Intent(HtmlActivity.this, InvestActivity.class);
				// Type homepage makes InvestActivity attach its back-button listener; this page
				// closes after the hand-off.
				intent.putExtra("type", "homepage");
				startActivity(intent);
				HtmlActivity.this.finish();
			}
		});

	}

	@JavascriptInterface
	public void reCommend() {
		HtmlActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				// Opens the recommend screen and closes this page, so Back from there does not
				// return here.
				Intent intent = new Intent(HtmlActivity.this, MyRecommendActivity.class);
				startActivity(intent);
				HtmlActivity.this.finish();
			}
		});

	}

	@JavascriptInterface
	public void shareWechat() {
		HtmlActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				// Type 1 shares the sign-in set filled by HandlarQiandao.
				weChat(1);
			}
		});

	}

	@JavascriptInterface
	public void shareFriends() {

		HtmlActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				weFriends(1);
			}
		});
	}

	@JavascriptInterface
	public void shareQQ() {

		HtmlActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				qqFriend(1);
			}
		});
	}

	@JavascriptInterface
	public void shareWeibo() {
		HtmlActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				weiBo(1);
			}
		});
	}

	// 处理分享
	private class HandlarShare extends HandlerHelper {

		public HandlarShare(Context context, ListenerHelper listener) {
			super(context, listener);
		}

		@Override
		public void joinWaitTime(Thread remote) {
		}

		@Override
		public void doProcessForBaseInfoNUll() {

		}

		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			// Fills the about-us set from the JSON payload; a sponsoredLink value L becomes
			// L?invitedCode= followed by the logged-in user's mobile number.
			JSONObject jsonObject = JSONObject.fromObject(dataStr);
			text = jsonObject.getString("sponsoredText");
			title = jsonObject.getString("sponsoredTitle");
			url = jsonObject.getString("sponsoredLink") + "?invitedCode=" + GlobalVariables.loginUser.getMobile();
			image = jsonObject.getString("sponsoredPic");
			// Here the share image is built from the fetched sponsoredPic URL.
			shareImage = new UMImage(HtmlActivity.this, image);

		}

		@Override
		public void doProcessForBaseInfoErr() {

		}

	}

	// 处理签到
	private class HandlarQiandao extends HandlerHelper {

		public HandlarQiandao(Context context, ListenerHelper listener) {
			super(context, listener);
		}

		@Override
		public void joinWaitTime(Thread remote) {
		}

		@Override
		public void doProcessForBaseInfoNUll() {

		}

		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			JSONObject jsonObject = JSONObject.fromObject(dataStr);
			qtext = jsonObject.getString("sponsoredText");
			qtitle = jsonObject.getString("sponsoredTitle");
			// Builds the invite link the same way as the about-us handler, but into the q-prefixed
			// fields.
			qurl = jsonObject.getString("sponsoredLink") + "?invitedCode=" + GlobalVariables.loginUser.getMobile();
			qimage = jsonObject.getString("sponsoredPic");
			// The sign-in share image is the bundled icon180 drawable rather than the fetched
			// picture.
			shareImage = new UMImage(HtmlActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon180));

		}

		@Override
		public void doProcessForBaseInfoErr() {

		}

	}

	// 底部分享 微信
	public void weChat(int type) {
		// Type 0 sends text/title/url and type 1 sends qtext/qtitle/qurl, with shareImage in both;
		// any other value does nothing. The other three share methods follow the same pattern for
		// their platforms.
		if (type == 0) {// 分享用户
			new ShareAction(HtmlActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withText(text).withTitle(title).withTargetUrl(url).withMedia(shareImage).share();
		} else if (type == 1) {// 分享签到
			new ShareAction(HtmlActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withText(qtext).withTitle(qtitle).withTargetUrl(qurl).withMedia(shareImage).share();
		}
	}

	// 底部分享 朋友圈
	public void weFriends(int type) {
		if (type == 0) {
			new ShareAction(HtmlActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withText(text).withTitle(title).withTargetUrl(url).withMedia(shareImage).share();
		} else if (type == 1) {
			new ShareAction(HtmlActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withText(qtext).withTitle(qtitle).withTargetUrl(qurl).withMedia(shareImage).share();
		}
	}

	// 底部分享 QQ
	public void qqFriend(int type) {
		if (type == 0) {
			new ShareAction(HtmlActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withText(text).withTitle(title).withTargetUrl(url).withMedia(shareImage).share();
		} else if (type == 1) {
			new ShareAction(HtmlActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withText(qtext).withTitle(qtitle).withTargetUrl(qurl).withMedia(shareImage).share();
		}
	}

	// 底部分享 微博
	public void weiBo(int type) {
		if (type == 0) {
			new ShareAction(HtmlActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).withText(text).withTitle(title).withTargetUrl(url).withMedia(shareImage).share();
		} else if (type == 1) {
			new ShareAction(HtmlActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).withText(qtext).withTitle(qtitle).withTargetUrl(qurl).withMedia(shareImage).share();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.begin, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through WebView history; only with no history left does it finish the
		// activity, while other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		finish();
		return false;
	}

	@Override
	public void onNetChange() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取GPRS状态
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// 获取WIFI状态
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Either mobile data or Wi-Fi being connected hides the header's offline indicator;
		// otherwise it is shown and made clickable. Both NetworkInfo values are null-checked
		// because a device may not support that network type.
		if ((gprs != null && gprs.isConnected()) || (wifi != null && wifi.isConnected())) {
			headerView.setNetworkVisible(android.view.View.GONE);
		} else {
			headerView.setNetworkVisible(android.view.View.VISIBLE);
			headerView.setNetworkClickLinstener();

		}
	}
}
