/*
 * Shows a customer-service screen built on the pull-to-scroll base activity, which supplies the
 * header, view lookup, data and listener hooks this class overrides. The list data is a fixed
 * four-row JSONArray of icon resource ids and labels. Each row position is mapped to an
 * HtmlActivity launch that carries a type tag and a page address. Tapping the phone layout opens a
 * confirm dialog whose positive button places a direct call. getScrollActionName and
 * getScrollSerializable both return null, and doProcessForResultData ignores its input.
 */
package com.fentavo.activity.my.kefu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.fentavo.activity.HtmlActivity;
import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.PullToScrollActivity;
import com.fentavo.activity.R;
import com.fentavo.adapter.my.MyKefuAdapter;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.custom.ui.MyListView;
import com.umeng.socialize.utils.Log;

import java.io.Serializable;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/*** 
 * 我的客服
 */
public class MyKefuActivity extends PullToScrollActivity{

	private MyListView my_kefu_list;
	/**
	 * Both dialog fields are replaced with new instances on every tap of the phone layout, so no
	 * dialog is reused.
	 */
	private AlertDialog alert = null;
	private AlertDialog.Builder builder = null;
	private ListenerT listener;
	private LinearLayout layout_phone;
	@Override
	public View getContentViewChildForScroll(View layoutView) {
		return layoutView;
	}
	@Override
	public void setPulltoScrollHeaderValue(HeadView headerView) {
		headerView.setTitleValue("我的客服");
		headerView.setRightVisible();
		// ListenerT only reacts to the header back button, which closes this screen.
		listener = new ListenerT(this);
		listener.callValue(null, null);
		headerView.setLeftBtnClickLinstener(listener);
	}
	@Override
	public void setScrollFildAllViewById() {
		findViewById(R.id.include_mykefument).setVisibility(View.VISIBLE);
		layout_phone = (LinearLayout)findViewById(R.id.layout_phone);
		// The dialog uses MyKefuActivity.this as its context, because inside this anonymous
		// listener a bare this would be the listener.
		layout_phone.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(v==layout_phone){
					alert = null;
					builder = new AlertDialog.Builder(MyKefuActivity.this);
					// The leading spaces in the message pad the number toward the middle of the
					// dialog. The empty negative handler works because an AlertDialog button
					// dismisses the dialog by default.
					alert = builder.setMessage("                 400-555-0100").setNegativeButton("取消", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
						}
						
					})
					.setPositiveButton("拨打", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							// ACTION_CALL starts the call at once without showing the dialer, and
							// Android requires the CALL_PHONE permission for it.
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:400-555-0100"));
							startActivity(intent);
						}
					}).show();
				}
			}
		});
		// setButtonListener dereferences my_kefu_list, so it depends on this lookup having run
		// first.
		my_kefu_list = (MyListView)findViewById(R.id.my_kefu_list);
	}
	@Override
	public void initDataForPullToScroll() {
		// The order of the rows added below sets the list positions that the switch in
		// setButtonListener relies on: 0 account, 1 invest, 2 borrow, 3 online service. The borrow
		// row reuses the account icon.
		JSONArray jsonArr = new JSONArray();
		JSONObject accountRow = new JSONObject();
		accountRow.accumulate("resId", R.drawable.zhwt);
		accountRow.accumulate("text", "账户问题");
		JSONObject investRow = new JSONObject();
		investRow.accumulate("resId",R.drawable.tzwt);
		investRow.accumulate("text", "投资问题");
		JSONObject borrowRow = new JSONObject();
		borrowRow.accumulate("resId", R.drawable.zhwt);
		borrowRow.accumulate("text", "借款问题");
		JSONObject onlineServiceRow = new JSONObject();
		onlineServiceRow.accumulate("resId",R.drawable.zxkf);
		onlineServiceRow.accumulate("text", "在线客服");
		jsonArr.add(accountRow);
		jsonArr.add(investRow);
		jsonArr.add(borrowRow);
		jsonArr.add(onlineServiceRow);
		MyKefuAdapter adapter =new MyKefuAdapter(this, jsonArr);
		my_kefu_list.setAdapter(adapter);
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
	public void doProcessForResultData(String dataStr) {

	}

	@Override
	protected void setButtonListener() {
		my_kefu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is the row index from initDataForPullToScroll. With four rows, only
				// cases 0 to 3 are reached from those rows, and any unmatched position does
				// nothing.
				switch (position) {
				//账户问题
				case 0:
					Intent zhInt = new Intent(MyKefuActivity.this, HtmlActivity.class);
					zhInt.putExtra("type", "accountQuestion");
					zhInt.putExtra("htmlStr", "https://www.finance-app.example:443/static/themes/default/html/app/zhwt_app.html");
					startActivity(zhInt);
					break;
				//投资问题
				case 1:
					Intent tzInt = new Intent(MyKefuActivity.this, HtmlActivity.class);
					tzInt.putExtra("type", "investQuestion");
					tzInt.putExtra("htmlStr", "https://www.finance-app.example:443/static/themes/default/html/app/tzwt_app.html");
					startActivity(tzInt);
					break;
				//借款问题
				case 2:
					Intent kkInt = new Intent(MyKefuActivity.this, HtmlActivity.class);
					kkInt.putExtra("type", "borrowQuestion");
					kkInt.putExtra("htmlStr", "https://www.finance-app.example:443/static/themes/default/html/app/jkwt_app.html");
					Log.e("kefu", "https://www.finance-app.example:443/static/themes/default/html/app/jkwt_app.html");
					startActivity(kkInt);
					break;
				case 3:
				case 7:
					Intent kfInt = new Intent(MyKefuActivity.this, HtmlActivity.class);
					kfInt.putExtra("type", "zxkf");
					kfInt.putExtra("htmlStr", "http://chat16.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID");
					startActivity(kfInt);
					break;
				default:
					break;
				}
			}
		});
	}
	
	private class ListenerT extends ListenerHelper {

		public ListenerT(Context context) {
			super(context);
		}

		@Override
		public boolean doProcessOnclickStart(View v) {
			switch (v.getId()) {
			case R.id.custom_header_back:
				MyKefuActivity.this.finish();
				break;
			default:
				break;
			}
			// The return value goes back to ListenerHelper, and this method returns false for
			// every view id.
			return false;
		}

		@Override
		public void doProcessOnclickEnd(View v) {

		}

	}

}
