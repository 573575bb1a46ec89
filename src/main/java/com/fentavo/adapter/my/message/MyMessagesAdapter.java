/*
 * Binds a JSON array of messages to swipeable rows. Each row shows the send time and title, plus
 * an unread dot whose visibility follows the constructor's type. The adapter keeps every bound
 * row's swipe container in a position-keyed map, along with an open-menu flag and tag shared by
 * all rows. Because of this shared state, if one row's menu is open and another row is touched,
 * every row collapses. Tapping a row either closes its open menu or opens the message detail page.
 * Tapping delete sends a messageDel request and, on success, removes the item from the array and
 * refreshes the list.
 */
package com.fentavo.adapter.my.message;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.HtmlActivity;
import com.fentavo.activity.R;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.CustomView;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.SwLinView;
import com.fentavo.remote.MessageDelParam;
import com.fentavo.utils.ProgressDialogUtil;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class MyMessagesAdapter extends CustomAdapter {

	private int type;// 1显示红点 2隐藏红点

	public MyMessagesAdapter(Context context, JSONArray jsonArr, int type) {
		super(context, jsonArr);
		this.type = type;
		mapView = new HashMap<Integer, SwLinView>();
	}


	/**
	 * Swipe container of each row bound so far, keyed by list position. A later bind at the same
	 * position replaces the entry, and showMainLayout walks the whole map to close every row.
	 */
	private Map<Integer, SwLinView> mapView;
	/**
	 * True while some row reports its menu screen (screen 1) as open. All rows' listeners share
	 * it, and it is cleared by canTouch or by touching the open row again.
	 */
	private boolean mTouch = false;
	/**
	 * Tag of the row whose menu opened last; it is only set together with mTouch in changeScreen.
	 */
	private String showMenuTag;


	public int getLayout() {

		return R.layout.my_message_info_fragment;
	}

	@Override
	public CustomView initCustomView(View v, int position) {
		final MyMessageView customViewT = new MyMessageView();
		customViewT.swlinview = (SwLinView) v
				.findViewById(R.id.my_message_info_swlinview);
		customViewT.deleteView = (TextView) v
				.findViewById(R.id.my_message_info_fragment_delete);
		customViewT.my_message_info_round = (TextView) v
				.findViewById(R.id.my_message_info_round);
		customViewT.titleView = (TextView) v
				.findViewById(R.id.my_message_info_title);
		customViewT.dateView = (TextView) v
				.findViewById(R.id.my_message_info_date);
		customViewT.contentView = (TextView) v
				.findViewById(R.id.my_message_info_content);
		customViewT.my_message_info_redpoint = (ImageView) v
				.findViewById(R.id.my_message_info_redpoint);
		customViewT.relativeLayout = (RelativeLayout) v
				.findViewById(R.id.my_message_info_relativelayout);

		return customViewT;
	}

	@Override
	public void doProcess(CustomView customView, final JSONArray jsonArr,
			final int position, View contentView, ViewGroup parent) {
		MyMessageView customViewT = (MyMessageView) customView;

		JSONObject jsonObject = (JSONObject) jsonArr.get(position);

		// Values other than 1 and 2 skip this whole block, so this adapter sets no text, id or dot
		// state for the row.
		if (type == 1) {
			customViewT.my_message_info_round.setText("息");
			customViewT.titleView.setText("消息");
			customViewT.dateView.setText(jsonObject.get("sendtime").toString());
			customViewT.contentView.setText(jsonObject.get("title").toString());
			customViewT.id = jsonObject.get("id").toString();
			customViewT.my_message_info_redpoint.setVisibility(View.VISIBLE);

		} else if (type == 2) {
			customViewT.my_message_info_round.setText("息");
			customViewT.titleView.setText("消息");
			customViewT.dateView.setText(jsonObject.get("sendtime").toString());
			customViewT.contentView.setText(jsonObject.get("title").toString());
			customViewT.id = jsonObject.get("id").toString();
			customViewT.my_message_info_redpoint.setVisibility(View.GONE);

		}

		// The container's tag and the map key are both the position, so the lookup in the row
		// click handler finds this row's container.
		customViewT.swlinview.setTag(position);
		mapView.put(position, customViewT.swlinview);
		// 监听事件
		customViewT.swlinview.setScreenListener(new SwLinView.ScreenListener() {
			// 滑动
			@Override
			public boolean startTouch(String tag) {
				// With a menu open, touching the same row just clears the flag, while touching a
				// different row collapses every row first. The method therefore returns true only
				// when another row's menu was open.
				if (mTouch) {
					if (showMenuTag.equals(tag)) {
						mTouch = false;
					} else {
						Integer.parseInt(showMenuTag);
						showMainLayout();
					}
				}
				return mTouch;
			}
			// 屏幕变化
			@Override
			public void changeScreen(int screen, String tag) {
				if (screen == 1) {
					mTouch = true;
					showMenuTag = tag;

				}
			}

			@Override
			public void canTouch(boolean touch) {
				System.out.println("canTouch:" + touch);

				mTouch = false;
			}
		});

		// 拿到布局文件进行设置点击事件
		customViewT.relativeLayout.setTag(jsonObject.get("id"));

		customViewT.relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击主界面，如果左边已经显示，取消显示返回
				SwLinView swlinview = mapView.get(position);
				// A null entry or screen 0 means no menu is showing, so the tap opens the detail
				// page and then closes any menu left open on another row.
				if (swlinview != null && swlinview.getCurrentScreen() == 1) {
					swlinview.showScreen(0);
				} else {
					detail(customViewT);

					showMainLayout();
				}

			}
		});

		// 删除事件
		customViewT.deleteView.setTag(position);
		customViewT.deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A new dialog is created per tap and shows the login progress message while the
				// delete request runs.
				ProgressDialog pDialog = new ProgressDialog(context);
				ProgressDialogUtil.showProgressDialog(pDialog, context,
						R.string.login_pro_message);
				HandlerHelper handler = new HandlerHelper(context, pDialog) {
					@Override
					public void doProcessForBaseInfoErr() {

					}

					@Override
					public void joinWaitTime(Thread remote) {

					}

					@Override
					public void doProcessForBaseInfoSuccess(String dataStr) {

						// Uses the position captured at bind time to drop the item from the shared
						// array; notifyDataSetChanged then rebinds the remaining rows.
						jsonArr.remove(position);
						notifyDataSetChanged();

					}

					@Override
					public void doProcessForBaseInfoNUll() {
					}
				};
				MessageDelParam sParam = new MessageDelParam();
				// The id comes from the holder's id field, which was set from the item's id during
				// binding.
				sParam.setReadId(((MyMessageView) customView).id);
				handler.remoteData(sParam, "messageDel");
				// Runs right after the request starts, not after its result, so all menus close
				// immediately.
				showMainLayout();
			}
		});

	}

	/**
	 * Opens HtmlActivity with type mymessage and a detail-page address built from the holder's id
	 * and the logged-in user's nickname. GlobalVariables.loginUser must be set before this is
	 * called.
	 */
	public void detail(MyMessageView messageView) {
		Intent tIntent = new Intent(context, HtmlActivity.class);
		tIntent.putExtra("type", "mymessage");
		System.out.println("https://www.finance.example:443/account/toMsgDetailPage2?readId="
				+ messageView.id + "&nickName="
				+ GlobalVariables.loginUser.getNickName());
		// Only this copy passes the nickname through Uri.encode, so spaces or ampersands in it
		// cannot break the query string; the printed copy above is not encoded.
		tIntent.putExtra("htmlStr", "https://www.finance.example:443"
				+ "/account/toMsgDetailPage2?readId="
				+ messageView.id + "&nickName="
				+ Uri.encode(GlobalVariables.loginUser.getNickName()));
		context.startActivity(tIntent);

	}

	// 显示时改变所有主界面
	public void showMainLayout() {
		// Returns every stored container to screen 0, the main content, including rows that are no
		// longer on screen.
		for (int i : mapView.keySet()) {
			mapView.get(i).showScreen(0);
		}
	}

}
