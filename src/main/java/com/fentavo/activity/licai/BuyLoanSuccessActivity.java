/*
 * Shows the confirmation screen after a product purchase: it reads the bought product and optional
 * red-packet extras from the launching Intent, turns them into label/value rows for
 * BuyLoanSuccessAdapter, and offers sharing through a bottom dialog. The header setup creates the
 * listener that the view lookup passes to HandlarShare, so the header must be set up first.
 * HandlarShare fills the title, text, url and image fields from a remote reply, and the share
 * buttons read those fields only when tapped. The back button reopens MainActivity on the "my" tab
 * and finishes the tracked activities.
 */
package com.fentavo.activity.licai;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.MainActivity;
import com.fentavo.activity.PullToScrollActivity;
import com.fentavo.activity.R;
import com.fentavo.adapter.licai.BuyLoanSuccessAdapter;
import com.fentavo.config.Constants;
import com.fentavo.config.FinishActivity;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.custom.ui.MyListView;
import com.fentavo.info.BuyLoanNewInfo;
import com.fentavo.remote.model.ShareParam;
import com.fentavo.utils.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 购买产品的成功界面
 */
public class BuyLoanSuccessActivity extends PullToScrollActivity implements OnClickListener {
	/**
	 * Handles the header back button and is also handed to HandlarShare, so it must exist before
	 * setScrollFildAllViewById runs.
	 */
	private ListenerT listener;
	private MyListView listView;
	private BuyLoanNewInfo info;//购买成功的一款产品的信息
	private ImageView img_showoff;
	// 声明AlertDialog.Builder对象
	private AlertDialog.Builder alertBuilder;
	private AlertDialog alertDialog;
	private TextView tv_packet_num;

	private String title;
	private String text;
	private String url;
	private String image;
	/**
	 * Built from the remote picture address. Only the WeChat and WeChat-circle shares attach it.
	 */
	UMImage shareImage;

	@Override
	public View getContentViewChildForScroll(View layoutView) {
		return layoutView;
	}

	@Override
	public void setPulltoScrollHeaderValue(HeadView headerView) {
		headerView.setTitleValue(getResources().getString(R.string.loan_productdetail));
		headerView.setRightVisible();
		// Created here because setScrollFildAllViewById passes this same object to HandlarShare.
		// If that method ran first, it would receive null.
		listener = new ListenerT(BuyLoanSuccessActivity.this);
		listener.callValue(null, null);
		headerView.setLeftBtnClickLinstener(listener);
	}

	@Override
	public void setScrollFildAllViewById() {
		View view = findViewById(R.id.include_buyloansuccessment);
		view.setVisibility(View.VISIBLE);

		// The reply goes to HandlarShare.doProcessForBaseInfoSuccess, which fills title, text, url
		// and shareImage for later shares.
		HandlarShare handlar = new HandlarShare(BuyLoanSuccessActivity.this, listener);
		ShareParam sParam = new ShareParam();
		sParam.setSponsoredFrom("9");
		handlar.remoteData(sParam, "sponsoredLink");

		listView = (MyListView) findViewById(R.id.licai_buyloansuccess);
		tv_packet_num = (TextView) findViewById(R.id.tv_packet_num);//成功信后面的红包数值
		// A missing extra reads as 0 and hides the line. For example, 20 shows "20元红包已发放您账户" with
		// the 20 coloured.
		int packetAmount = getIntent().getIntExtra("hongbao", 0);
		if (packetAmount != 0) {
			tv_packet_num.setText(Html.fromHtml("<font color=\"#73C5FF\">" + packetAmount + "</font>" + "元红包已发放您账户"));
		} else {
			tv_packet_num.setVisibility(View.GONE);
		}
		img_showoff = (ImageView) findViewById(R.id.img_showoff);
		img_showoff.setOnClickListener(this);
	}

	@Override
	public void initDataForPullToScroll() {
		// The Intent must carry this extra, because every row below reads from it.
		info = (BuyLoanNewInfo) getIntent().getSerializableExtra("buysuccessinfo");

		JSONArray jsonArray = new JSONArray();
		JSONObject cpmcRow = new JSONObject();
		cpmcRow.accumulate("left", "产品名称");
		cpmcRow.accumulate("right", info.getCpmc());

		JSONObject nhsyRow = new JSONObject();
		nhsyRow.accumulate("left", "年化收益");
		nhsyRow.accumulate("right", "<font color=\"#73C5FF\">" + info.getNhsy() + "%</font>");

		JSONObject tzqxRow = new JSONObject();
		tzqxRow.accumulate("left", "投资期限");
		// The term is split in two: the digits go inside the coloured span, and the multi-byte
		// unit characters follow it.
		String invest_time = info.getTzqx();
		// 去掉字符串中的非数字字符
		Pattern pattern = Pattern.compile("[^0-9]");
		Matcher matcher = pattern.matcher(invest_time);
		// 只保留多字节字符（如中文单位）
		StringBuffer invest_str = new StringBuffer();
		for (int i = 0; i < invest_time.length(); i++) {
			// 获取一个字符
			String substring = new StringBuilder(String.valueOf(invest_time.charAt(i))).toString();
			// A character whose default-charset encoding takes more than one byte is kept, so
			// "30天" keeps "天". ASCII letters are dropped from both parts.
			if (substring.getBytes().length > 1) {
				invest_str.append(invest_time.charAt(i));
			}
		}
		// Continuing "30天": replaceAll removes every non-digit and leaves "30". The value becomes
		// the coloured "30" followed by "天".
		tzqxRow.accumulate("right", "<font color=\"#73C5FF\">" + matcher.replaceAll("").trim() + "</font>" + invest_str);

		JSONObject zfjeRow = new JSONObject();
		zfjeRow.accumulate("left", "支付金额");
		zfjeRow.accumulate("right", "<font color=\"#73C5FF\">" + info.getZfje() + "</font>元");

		JSONObject jysjRow = new JSONObject();
		jysjRow.accumulate("left", "交易时间");
		jysjRow.accumulate("right", info.getJysj());

		JSONObject yjdqRow = new JSONObject();
		yjdqRow.accumulate("left", "预计到期");
		// yjdq is read as a whole number of days added to the transaction date. A non-numeric
		// value throws NumberFormatException.
		yjdqRow.accumulate("right", "" + parseDate(info.getJysj(), Integer.parseInt(info.getYjdq())));

		JSONObject yqsyRow = new JSONObject();
		yqsyRow.accumulate("left", "预期收益");
		String yqsy = "";
		// When yqsy is empty, the row shows an empty coloured span followed by "元".
		if (!StringUtils.isEmpty(info.getYqsy())) {
			yqsy = Constants.decimalFormat.format(new BigDecimal(info.getYqsy()));
		}
		yqsyRow.accumulate("right", "<font color=\"#73C5FF\">" + yqsy + "</font>" + "元");

		JSONObject redJSON = new JSONObject();
		jsonArray.add(cpmcRow);
		jsonArray.add(nhsyRow);
		jsonArray.add(tzqxRow);
		jsonArray.add(zfjeRow);
		// The deduction row appears only when the extra is present. It sits after the payment
		// amount, giving the order: name, rate, term, amount, [deduction], time, maturity,
		// earnings.
		if (getIntent().getStringExtra("dikou") != null) {
			redJSON.accumulate("left", "抵扣红包");
			redJSON.accumulate("right", "<font color=\"#73C5FF\">" + getIntent().getStringExtra("dikou") + "</font>元");
			jsonArray.add(redJSON);
		}
		jsonArray.add(jysjRow);
		jsonArray.add(yjdqRow);
		jsonArray.add(yqsyRow);

		BuyLoanSuccessAdapter adapter = new BuyLoanSuccessAdapter(BuyLoanSuccessActivity.this, jsonArray);
		listView.setAdapter(adapter);
	}

	/**
	 * 日期格式化
	 * @param startdate 起始日期
	 * @param count 加上的天数
	 */
	private String parseDate(String startdate, int count) {
		// Only the leading yyyy-MM-dd is parsed; parse stops after the day, so time text after the
		// date is ignored. Calendar.add rolls months and years, so adding 5 days to the 29th of a
		// 30-day month lands on the 4th of the next month.
		Date date = null;
		try {
			SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
			date = simple.parse(startdate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_MONTH, count);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		return f.format(cal.getTime());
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
	public void doProcessForResultData(String result) {

	}

	@Override
	protected void setButtonListener() {

	}

	private class ListenerT extends ListenerHelper {

		public ListenerT(Context context) {
			super(context);
		}

		@Override
		public boolean doProcessOnclickStart(View arg0) {

			// This returns true only for the quick-payment layout id. The back id and all other
			// ids return false.
			switch (arg0.getId()) {
				case R.id.myacc_quickpaymentlayout:
					return true;
				case R.id.custom_header_back:
					// "checkId" carries the "my" tab radio id so MainActivity can select that tab,
					// before finishAllActivity closes the tracked screens.
					Intent intent = new Intent(BuyLoanSuccessActivity.this, MainActivity.class);
					intent.putExtra("checkId", R.id.radio_button_my);
					BuyLoanSuccessActivity.this.startActivity(intent);
					FinishActivity.getInstance().finishAllActivity();
					break;
			}
			return false;
		}

		@Override
		public void doProcessOnclickEnd(View arg0) {

		}
	}

	private class HandlarShare extends HandlerHelper {

		public HandlarShare(Context context, ListenerHelper listener) {
			super(context, listener);
		}

		@Override
		public void joinWaitTime(Thread thread) {

		}

		@Override
		public void doProcessForBaseInfoErr() {

		}

		@Override
		public void doProcessForBaseInfoNUll() {

		}

		@Override
		public void doProcessForBaseInfoSuccess(String str) {
			// The reply must contain all four keys, since getString is used for each.
			JSONObject json = JSONObject.fromObject(str);
			text = json.getString("sponsoredText");
			title = json.getString("sponsoredTitle");
			// The invite code is the logged-in user's mobile number, so GlobalVariables.loginUser
			// must be set when this reply arrives.
			url = json.getString("sponsoredLink") + "?invitedCode=" + GlobalVariables.loginUser.getMobile();
			image = json.getString("sponsoredPic");
			shareImage = new UMImage(BuyLoanSuccessActivity.this, image);
		}
	}

	@Override
	public void onClick(View v) {
		// The builder is rebuilt on each tap, and each tap replaces alertDialog with a new dialog.
		if (v == img_showoff) {
			alertBuilder = new AlertDialog.Builder(this);
			View view_custom = getLayoutInflater().inflate(R.layout.view_share, null, false);
			alertBuilder.setCancelable(true);
			// setContentView is called after show() so that the custom layout replaces the
			// dialog's default content.
			alertDialog = alertBuilder.show();
			alertDialog.setContentView(view_custom);
			Window window = alertDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			// Clearing the decor padding together with MATCH_PARENT width makes the sheet span the
			// full screen width at the bottom.
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			view_custom.findViewById(R.id.img_weixin).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// text, title, url and shareImage are read at tap time, so a tap before the
					// remote reply shares null fields.
					new ShareAction(BuyLoanSuccessActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withText(text)
							.withTitle(title).withTargetUrl(url).withMedia(shareImage).share();
					alertDialog.dismiss();
				}
			});
			view_custom.findViewById(R.id.img_weixin_circle).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					new ShareAction(BuyLoanSuccessActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withText(text)
							.withTitle(title).withTargetUrl(url).withMedia(shareImage).share();
					alertDialog.dismiss();
				}
			});
			view_custom.findViewById(R.id.img_zone).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The QQ share, like the Sina one below, sends only text, title and link, with
					// no image.
					new ShareAction(BuyLoanSuccessActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withText(text)
							.withTitle(title).withTargetUrl(url).share();
					alertDialog.dismiss();
				}
			});
			view_custom.findViewById(R.id.img_sina).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					new ShareAction(BuyLoanSuccessActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).withText(text)
							.withTitle(title).withTargetUrl(url).share();
					alertDialog.dismiss();
				}
			});
			view_custom.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});

		}
	}

	/**
	 * 友盟分享监听
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(BuyLoanSuccessActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(BuyLoanSuccessActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(BuyLoanSuccessActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
		}
	};
}
