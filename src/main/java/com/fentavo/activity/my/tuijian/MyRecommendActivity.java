/*
 * Shows the recommendation page: a MyRecommendFragment inside a pull-to-refresh scroll view, plus
 * buttons that share an invitation link, copy it, or show it as a QR code. On creation a progress
 * dialog opens and HandlarShare requests the share data. Its success callback fills text, title,
 * url and shareImage, which the share, copy and QR-code handlers read later. Each HandlarShare
 * callback closes the dialog, and pulling the scroll view down swaps in a fresh fragment.
 */
package com.fentavo.activity.my.tuijian;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.HtmlActivity;
import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.R;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.PullToRefreshUtil;
import com.fentavo.fragment.MyRecommendFragment;
import com.fentavo.remote.model.ShareParam;
import com.fentavo.utils.ProgressDialogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import net.sf.json.JSONObject;

/**
 * 我的推荐页面
 * 
 */
public class MyRecommendActivity extends FragmentActivity implements
		View.OnClickListener {
	private PullToRefreshScrollView scrollView;
	private TextView tv_code, tv_copy;
	private ImageView img_back, img_question, img_share_friend, img_share_qq,
			img_share_weibo, img_share_weixin;
	/**
	 * Obtained in onCreate; the copy button writes the invitation link to it.
	 */
	private ClipboardManager myClipboard;

	private FragmentManager fm;
	/**
	 * Begun in addFragmentTransaction and filled by recommendInit, so it must be begun before
	 * recommendInit uses it; each refresh replaces it with a new transaction.
	 */
	private FragmentTransaction ft;

	/**
	 * text, title and url hold null until doProcessForBaseInfoSuccess sets them from the reply.
	 */
	private String text;
	private String url;
	private String image;
	private String title;

	private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recommend);
		// The dialog opens before the share-link request. HandlarShare closes it on any reply.
		pDialog = new ProgressDialog(this);
		ProgressDialogUtil.showProgressDialog(pDialog, this,
				R.string.login_pro_message);

		HandlarShare handlarShare = new HandlarShare(this, null);
		com.fentavo.remote.model.ShareParam param = new ShareParam();
		param.setSponsoredFrom("10");
		handlarShare.remoteData(param, "sponsoredLink");
		myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

		// init must run before refreshConfig, which attaches its listener to the scroll view that
		// init looks up.
		init();
		refreshConfig();
		addFragmentTransaction();

	}



	private void refreshConfig() {
		// 配置下拉刷新文本提示
		PullToRefreshUtil.changeTitleContent(scrollView);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Each pull puts a new MyRecommendFragment in place, and the refresh indicator is
				// closed at once without waiting for the fragment to load.
				addFragmentTransaction();
				scrollView.onRefreshComplete();
			}
		});

	}

	private void addFragmentTransaction() {
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		// 我的推荐
		recommendInit();
		ft.commit();
	}

	private void recommendInit() {
		MyRecommendFragment fragment = new MyRecommendFragment();
		// replace removes whatever fragment is already in R.id.layout, so repeated refreshes leave
		// a single fragment there.
		ft.replace(R.id.layout, fragment);
	}

	private void init() {
		scrollView = (PullToRefreshScrollView) findViewById(R.id.pulltoscroll_scrollview);

		tv_code = (TextView) findViewById(R.id.tv_code);
		tv_copy = (TextView) findViewById(R.id.tv_copy);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_question = (ImageView) findViewById(R.id.img_question);
		img_share_friend = (ImageView) findViewById(R.id.img_share_friend);
		img_share_qq = (ImageView) findViewById(R.id.img_share_qq);
		img_share_weibo = (ImageView) findViewById(R.id.img_share_weibo);
		img_share_weixin = (ImageView) findViewById(R.id.img_share_weixin);

		tv_code.setOnClickListener(this);
		tv_copy.setOnClickListener(this);
		img_back.setOnClickListener(this);
		img_question.setOnClickListener(this);
		img_share_friend.setOnClickListener(this);
		img_share_qq.setOnClickListener(this);
		img_share_weibo.setOnClickListener(this);
		img_share_weixin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields set in init.
		if (v == img_back) {
			// 退出当前Activity的时候Finish
			finish();
		} else if (v == img_question) {
			Intent intent = new Intent(this, HtmlActivity.class);
			intent.putExtra("type", "my_recommend");
			intent.putExtra("htmlStr", "https://www.recommend-app.example:443/static/themes/default/html/app/wdtj_app.html");
			startActivity(intent);
		} else if (v == img_share_friend) {
			// All four share buttons send the same text, title, url and shareImage from the share
			// reply; only the platform differs.
			new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
					.setCallback(umShareListener).withText(text)
					.withTitle(title).withTargetUrl(url).withMedia(shareImage)
					.share();

		} else if (v == img_share_qq) {
			new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
					.setCallback(umShareListener).withTitle(title)
					.withText(text).withTargetUrl(url).withMedia(shareImage)
					.share();

		} else if (v == img_share_weibo) {
			new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
					.setCallback(umShareListener).withText(text)
					.withTargetUrl(url).withTitle(title).withMedia(shareImage)
					.share();

		} else if (v == img_share_weixin) {
			new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
					.setCallback(umShareListener).withText(text)
					.withTitle(title).withTargetUrl(url).withMedia(shareImage)
					.share();

		} else if (v == tv_copy) {
			ClipData myClip;
			// Copies the invitation link, not the share text.
			myClip = ClipData.newPlainText("text", url);
			myClipboard.setPrimaryClip(myClip);
			Toast.makeText(this, "复制成功！", Toast.LENGTH_LONG).show();

		} else if (v == tv_code) {
			LinearLayout codeLayout = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.view_two_code, null);
			ImageView img_code = (ImageView) codeLayout
					.findViewById(R.id.img_code);
			try {
				// The QR code encodes url, which carries the invitedCode suffix when a user was
				// logged in at reply time. If Create2DCode fails it shows its own toast and
				// returns null, so the dialog shows no image.
				img_code.setImageBitmap(Create2DCode(url));
			} catch (WriterException e) {
				e.printStackTrace();
			}
			new AlertDialog.Builder(this).setView(codeLayout)
					.setNegativeButton("取消", null).create().show();

		}

	}

	/**
	 * 将字符串生成二维码
	 * 
	 * @param str
	 * @return
	 * @throws WriterException
	 */
	public Bitmap Create2DCode(String str) throws WriterException {
		// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
		Bitmap bitmap = null;
		try {
			BitMatrix matrix = new MultiFormatWriter().encode(str,
					BarcodeFormat.QR_CODE, 400, 400);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						// Pixels are stored row by row: with a width of 400, the module at x = 3,
						// y = 2 lands at 2 * 400 + 3 = 803. Set modules become opaque black; the
						// rest stay 0, which is fully transparent in ARGB_8888.
						pixels[y * width + x] = 0xff000000;
					}
				}
			}

			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		} catch (Exception e) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
		}

		return bitmap;
	}

	// 分享
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {

			Toast.makeText(MyRecommendActivity.this, "分享成功啦", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(MyRecommendActivity.this, "分享失败啦",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(MyRecommendActivity.this, "分享取消了",
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 
	 * 说明：发送请求后的提示信息处理
	 * 
	 */
	private class HandlarShare extends HandlerHelper {


		public HandlarShare(Context mContext, ListenerHelper listener) {
			super(mContext, listener);
		}

		@Override
		public void doProcessForBaseInfoSuccess(String obj) {
			// The dialog is closed before parsing, so it also closes when the parsing below
			// throws.
			ProgressDialogUtil.closeProdressDialog(pDialog);
			JSONObject jsonObject = JSONObject.fromObject(obj);
			// A reply body consisting of the text null skips filling the share fields, so they
			// stay unset.
			if (!"null".equals(obj)) {
				text = jsonObject.getString("sponsoredText");
				title = jsonObject.getString("sponsoredTitle");
				if (GlobalVariables.loginUser != null) {
					// Example: link L and user mobile M give L?invitedCode=M; without a logged-in
					// user the bare link is used.
					url = jsonObject.getString("sponsoredLink")
							+ "?invitedCode="
							+ GlobalVariables.loginUser.getMobile();

				} else {
					url = jsonObject.getString("sponsoredLink");

				}
				image = jsonObject.getString("sponsoredPic");
				// The share image is built from the bundled icon180 drawable, not from the reply.
				shareImage = new UMImage(MyRecommendActivity.this,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.icon180));
			}
		}

		@Override
		public void doProcessForBaseInfoNUll() {
			// Null and error replies only close the dialog; the share fields stay null.
			ProgressDialogUtil.closeProdressDialog(pDialog);
		}

		@Override
		public void doProcessForBaseInfoErr() {
			ProgressDialogUtil.closeProdressDialog(pDialog);
		}

		@Override
		public void joinWaitTime(Thread thread) {

		}

	}

	/**
	 * Set only in doProcessForBaseInfoSuccess; the share buttons pass it to withMedia.
	 */
	UMImage shareImage;
}
