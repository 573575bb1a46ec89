/*
 * Binds each entry of a JSON array of quick-payment bank cards to a row showing a bank-coloured
 * background, the bank name and logo, a masked card number and a binding-status icon. It fills the
 * three hooks of CustomAdapter: the row layout id, a QuickPayMentView holder built from that
 * layout's views, and a binding step for the JSONObject at the row's position. The binding step
 * also copies the card's identifying strings onto the holder.
 */
package com.fentavo.adapter.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.CustomView;
import com.fentavo.utils.AsyncImageLoader;
import com.fentavo.utils.JsonUtils;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 快捷支付
 */
@SuppressLint("NewApi")
public class QuickPayMentAdapter extends CustomAdapter {

	/** 加载图片工具 */
	private AsyncImageLoader imageLoader;

	/**
	 * The image loader is created once per adapter and reused for every row's bank logo.
	 */
	public QuickPayMentAdapter(Context context,JSONArray jsonArr) {
		super(context,jsonArr);
		imageLoader=new AsyncImageLoader(context);
	}

	@Override
	public int getLayout() {
		return R.layout.my_account_quickpayinfo;
	}

	@Override
	public CustomView initCustomView(View convertView, int position) {
		QuickPayMentView customViewT = new QuickPayMentView();
		customViewT.linear = (LinearLayout) convertView.findViewById(R.id.my_account_quickpayinfo_linear);
		customViewT.bankcardImage = (ImageView) convertView.findViewById(R.id.my_account_quickpayinfo_icon);
		customViewT.nameView = (TextView)convertView.findViewById(R.id.my_account_quickpayinfo_name);
		customViewT.idcardView = (TextView)convertView.findViewById(R.id.my_account_quickpayinfo_idcard);
		customViewT.statusImage = (ImageView) convertView.findViewById(R.id.my_account_quickpayinfo_status);
		return customViewT;
	}

	@Override
	public void doProcess(CustomView customView, JSONArray jsonArr, int position, View convertView, ViewGroup parent) {
		QuickPayMentView customViewT = (QuickPayMentView) customView;
		JSONObject jsonObject = (JSONObject) jsonArr.get(position);
		
		// 银行配色 (格式 r_g_b)
		if (!JsonUtils.isEmpty(jsonObject, "bankColor")) {
			String bankColor = jsonObject.get("bankColor").toString();
			// bankColor is read as "r_g_b" decimal parts, for example "51_102_204", which gives
			// Color.rgb(51, 102, 204). The background is left unchanged when the key is empty.
			String[] rgb = bankColor.split("_");
			// 设置背景色
			customViewT.linear.setBackgroundColor(Color.rgb(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
		}

		// 设置银行名称
		customViewT.nameView.setText(jsonObject.get("bankName").toString());

		// 卡号
		String bankcardno = jsonObject.get("bankCardNo").toString();
		// Only the last four digits are kept, so "6222020012345678" shows as "***  ****  ****
		// 5678". The card number needs at least four characters.
		customViewT.idcardView.setText("***  ****  ****" + "  " + bankcardno.substring(bankcardno.length() - 4, bankcardno.length()));

		// 银行logo
		String imgUrl = jsonObject.get("img_url").toString();
		// The URL is stored as the view's tag and the placeholder is set before loading. The view
		// shows the placeholder unless loadImage returns a bitmap at once, and an empty URL skips
		// loading.
		customViewT.bankcardImage.setTag(imgUrl);
		customViewT.bankcardImage.setImageResource(R.drawable.ic_launcher);
		if (!TextUtils.isEmpty(imgUrl)) {
			Bitmap bitmap=imageLoader.loadImage(customViewT.bankcardImage,imgUrl);
			if (bitmap!=null) {
				customViewT.bankcardImage.setImageBitmap(bitmap);
			}
		}
		// 绑卡状态
		int isBinded = Integer.parseInt(jsonObject.get("isBinded").toString());
		customViewT.statusImage.setImageResource(R.drawable.ic_launcher);
		// An isBinded value of exactly 1 shows the bound-card icon. Every other value shows the
		// in-progress icon.
		if (isBinded == 1) {
			customViewT.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.bankcardsuccess));
		} else {
			customViewT.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.bankcardbedoing));
		}

		// These values are stored on the holder so that code holding the row's QuickPayMentView
		// can read that card's owner, bank, number, mobile and ids without the JSON.
		customViewT.username = jsonObject.get("userRealName").toString();
		customViewT.bankcardname = jsonObject.get("bankName").toString();
		customViewT.bankcardno = bankcardno;
		customViewT.mobile = jsonObject.get("mobile").toString();

		customViewT.id = jsonObject.get("id").toString();
		customViewT.bankId = jsonObject.get("bankId").toString();
	}

}
