/*
 * Binds a JSON array of reward records to list rows, and the constructor's type picks one of two
 * renderings. With type 2, each row shows an experience-fund entry: amount, expiry, rate and term.
 * With any other type, each row shows a red-envelope entry whose text depends on its category
 * letters, loan-day limit and deduction percentage. initCustomView fills a TiyanjinView with the
 * row's widgets, and doProcess writes one position's data into it. Only rows with status 0 get a
 * click handler, which may show a dialog, open a screen or start a remote call through one of the
 * three HandlerHelper subclasses.
 */
package com.fentavo.adapter.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.InvestActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.licai.XDBDetailActivity;
import com.fentavo.activity.my.account.CertificationActivity;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.CustomView;
import com.fentavo.config.Constants;
import com.fentavo.config.GlobalVariables;
import com.fentavo.remote.model.UseRedParam;
import com.fentavo.utils.DateUtil;
import com.fentavo.utils.StringUtils;

import java.util.Date;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class TiyanjinAdapter extends CustomAdapter{
	
	/**
	 * Selects the rendering: 2 means experience-fund rows, and every other value means
	 * red-envelope rows.
	 */
	private int type;
	
	public TiyanjinAdapter(Context context, JSONArray jsonArr,int type) {
		super(context, jsonArr);
		this.type = type;
	}
	
	@Override
	public int getLayout() {
		return R.layout.my_tyj_info;
	}

	@Override
	public CustomView initCustomView(View convertView,int position) {
		// Besides returning the holder, this overwrites the customViewT and builder fields on
		// every call. The real-name prompts later call builder, so they use the builder made for
		// the most recently created row view.
		customViewT = new TiyanjinView();
		//定义dialog 构造器
		builder = new AlertDialog.Builder(context);

		customViewT.moneyView = (TextView) convertView.findViewById(R.id.my_tyj_info_money);
		customViewT.text1View = (TextView) convertView.findViewById(R.id.my_tjy_info_text1);
		customViewT.text2View = (TextView) convertView.findViewById(R.id.my_tjy_info_text2);
		customViewT.button = (Button) convertView.findViewById(R.id.my_tyj_info_button);
		customViewT.image = (ImageView) convertView.findViewById(R.id.img_state);
		
		return customViewT;
	}
	
	/**
	 * doProcess declares a local variable with the same name that shadows this field. The field
	 * therefore only keeps the last holder built by initCustomView.
	 */
	TiyanjinView customViewT;
	/**
	 * Shared by the click handlers: view_custom holds the latest inflated real-name prompt, and
	 * alert holds the dialog shown from it. Its two buttons call alert.dismiss() on this field.
	 */
	private View view_custom;
	AlertDialog alert = null;  
    AlertDialog.Builder builder = null;
    
	@Override
	public void doProcess(final CustomView customView, final JSONArray jsonArr, int position, View convertView,
			ViewGroup parent) {
		
		final TiyanjinView customViewT = (TiyanjinView) customView;
		
		// Expected keys for type 2 are amount, expireTime, interestRate, termCount, status, id and
		// interest. Red-envelope rows also read redMoneyCatagory, redMoneyLoanDay, redMoneyPoint
		// and, for status 1, useTime.
		final JSONObject jsonObject = (JSONObject) jsonArr.get(position);
		
		if(type == 2){
			// The amount is read as a string and parsed with Double.valueOf before formatting, so
			// a non-numeric amount throws NumberFormatException here.
			customViewT.moneyView.setText("￥"+ Constants.decimalFormat.format(Double.valueOf(jsonObject.getString("amount"))));
			// expireTime is a nested object whose time field holds epoch milliseconds, which are
			// turned into a Date and shown as year-month-day.
			customViewT.text1View.setText("到期时间："+ DateUtil.formatToYYYYMMDD(new Date(jsonObject.getJSONObject("expireTime").getLong("time"))));
			customViewT.text2View.setText("年化收益"+ jsonObject.get("interestRate").toString() +"%,投资期限"+jsonObject.getString("termCount")+"天,到期可获体验金收益");//年化收益
			String statusStr = "";
			
			// This is the default background for statuses 1 to 3. Status 0 replaces it with the
			// new1 colour just below.
			customViewT.button.setBackgroundResource(R.drawable.login_buttonstyle_selector);
			
			//体验金状态: 0=未使用  1=已使用     2=已过期  3.到账 
			int status = jsonObject.getInt("status");
			// Statuses 1, 2 and 3 only get a label. A status outside 0 to 3 leaves statusStr
			// empty, so the button text is blank.
			if(status == 0){
				statusStr = "立即使用";
				customViewT.button.setBackgroundResource(R.color.new1);
				customViewT.button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//若未实名认证跳转到实名界面
						if(GlobalVariables.loginUser != null && StringUtils.isEmpty(GlobalVariables.loginUser.getRealName())){
							LayoutInflater inflater = ((Activity) context).getLayoutInflater(); 
							view_custom = inflater.inflate(
									R.layout.view_false_name, null, false);
							builder.setView(view_custom);//设置布局
							builder.setCancelable(false);
							// show() creates and displays the dialog, and the result is kept in
							// alert so the buttons below can dismiss it. Because
							// setCancelable(false) was set, only those two buttons close it.
							alert = builder.show();
							
							//去实名认证
							view_custom.findViewById(R.id.btn_blog).setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									alert.dismiss();
									Intent intent = new Intent(context,CertificationActivity.class);  
							        context.startActivity(intent);  
								}
							});
							//取消
							view_custom.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									alert.dismiss();
								}
							});
						}else {
							// The confirmation dialog repeats the row's amount, term, rate and
							// interest, with a fixed interest-at-maturity method label.
							RelativeLayout detailLayout = (RelativeLayout)((Activity)context).getLayoutInflater()
									.inflate(R.layout.view_true_name, null);
							
							TextView tv_money = (TextView) detailLayout.findViewById(R.id.tv_money);
							TextView tv_time = (TextView) detailLayout.findViewById(R.id.tv_time);
							TextView tv_rate = (TextView) detailLayout.findViewById(R.id.tv_rate);
							TextView tv_profit = (TextView) detailLayout.findViewById(R.id.tv_profit);
							TextView tv_method = (TextView) detailLayout.findViewById(R.id.tv_method);
							
							tv_money.setText(Html.fromHtml("<font color=\"#73C5FF\">"+ jsonObject.getString("amount").toString()+"</font>")+"元");
							tv_time.setText(Html.fromHtml("<font color=\"#73C5FF\">"+ jsonObject.getString("termCount")+"</font>")+"天");
							tv_rate.setText(Html.fromHtml("<font color=\"#73C5FF\">"+ Constants.decimalFormat.format(jsonObject.get("interestRate"))+"</font>")+"%");
							tv_profit.setText(Html.fromHtml("<font color=\"#73C5FF\">"+ jsonObject.get("interest").toString()+"</font>")+"元");
							tv_method.setText("到期付息");
							
							// This local builder shadows the field, so the confirmation dialog
							// leaves the shared builder's view and cancelable setting untouched.
							AlertDialog.Builder builder=new AlertDialog.Builder(context);
							AlertDialog dialog=builder.setView(detailLayout)
									.setNegativeButton("取消",null)
									.setPositiveButton("使用", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											//修改按钮状态
											customViewT.button.setBackgroundResource(R.drawable.login_buttonstyle_selector);
											customViewT.button.setText("已经使用");
											customViewT.button.setEnabled(false);                         //禁用按钮
											customViewT.button.setFocusable(false);						  //不可获取焦点
											HandlarTYJ handlarTYJ = new HandlarTYJ(context);
											
											UseRedParam param = new UseRedParam();
											param.setId(jsonObject.getString("id"));
											param.setNickName(GlobalVariables.loginUser.getNickName());
											// Sends the record id and the user's nick name as a
											// useTiyanjin request. On success, HandlarTYJ shows a
											// toast.
											handlarTYJ.remoteData(param, "useTiyanjin");
										}
									}).create();
							dialog.show();
						}
						
					}
				});
			}else if(status == 1){
				statusStr = "已经使用";
			}else if(status == 2){
				statusStr = "已经过期";
			}else if(status == 3){
				statusStr = "已经到账";
			}
			// The label is applied after the status branch, so every type 2 row gets its text
			// here, including rows with status 0.
			customViewT.button.setText(statusStr);
		}else{
			// The icon is made visible only in red-envelope mode. Which image it shows is decided
			// further down.
			customViewT.image.setVisibility(View.VISIBLE);
			customViewT.moneyView.setText("￥"+ Constants.decimalFormat.format(Double.valueOf(jsonObject.getString("amount"))));
			customViewT.text1View.setText("到期时间："+ DateUtil.formatToYYYYMMDD(new Date(jsonObject.getJSONObject("expireTime").getLong("time"))));
			int status = jsonObject.getInt("status");
			// This is final because the click handler reads it later. Letters A to G inside it
			// mark the product categories the envelope can be used on.
			final String redMoneyCatagory = jsonObject.getString("redMoneyCatagory");
			String redMoneyLoanDay = jsonObject.getString("redMoneyLoanDay");
			String redMoneyPoint = jsonObject.getString("redMoneyPoint");
			// A loan-day value of exactly "0" gives the any-recommended-product wording. Any other
			// value builds a category list and a minimum term.
			if(redMoneyLoanDay.equals("0")){
				customViewT.text2View.setText("投资任意推荐标使用，抵扣比例"+ redMoneyPoint+"%");
			}else{
				String xinpin 		= "";
				String zhengxin 	= "";
				String baoli 		= "";
				String rongzi 		= "";
				String duifu 		= "";
				String manbiaohuodong = "";
				String xinshou 		= "";
				// Each letter found adds its label, and the labels are joined in the fixed order
				// A, B, C, D, E, G, F whatever order the letters appear in. For example, "B;A;"
				// gives the A label then the B label, each ending in the list separator; only F's
				// label has none.
				if(redMoneyCatagory.contains("A")){
					xinpin = "新品、";
				}
				if(redMoneyCatagory.contains("B")){
					zhengxin = "个人车贷、";
				}
				if(redMoneyCatagory.contains("C")){
					baoli = "个人车贷定向、";
				}
				if(redMoneyCatagory.contains("D")){
					rongzi = "融资、";
				}
				if(redMoneyCatagory.contains("E")){
					duifu = "企业定向、";
				}
				if(redMoneyCatagory.contains("G")){
					xinshou = "新手专享、";
				}
				if(redMoneyCatagory.contains("F")){
					manbiaohuodong = "满标活动";
				}
				String biaoString = xinpin 		+
									zhengxin 	+
									baoli 		+
									rongzi		+
									duifu		+
									xinshou		+
									manbiaohuodong;
				customViewT.text2View.setText("投资产品期限>="+redMoneyLoanDay+"天的"+biaoString+"标使用，抵扣比例"+ redMoneyPoint+"%");
			}
			// Only the exact string "G;" matches. It replaces the text built above with
			// novice-only wording, while "A;G;" keeps the composed list.
			if(redMoneyCatagory.equals("G;")){
				customViewT.text2View.setText("投资新手标使用，抵扣比例"+ redMoneyPoint+"%");
			}
			// An empty category marks a cash envelope: it gets the cash icon, and its description
			// replaces any text set above. Any non-empty category gets the deduction icon.
			if(redMoneyCatagory.equals("")){
				customViewT.image.setImageResource(R.drawable.ico_choice_cash);
				//将这个字段的文字改成已实名认证用户点击使用，自动发放至账户
				customViewT.text2View.setText("已实名认证用户点击使用，自动发放至账户");
			}else{
				customViewT.image.setImageResource(R.drawable.ico_choice_dikou);
			}
			// Captured as final so the cash-claim click handler can send this id.
			final String RedId = jsonObject.getString("id");
			String statusStr = "";
			customViewT.button.setBackgroundResource(R.drawable.login_buttonstyle_selector);
			// Only status 0 is clickable. Status 1 swaps the expiry line for the use time, and
			// every other status, including 3, gets the expired label.
			if(status == 0){
				statusStr = "立即使用";
				customViewT.button.setBackgroundResource(R.color.new1);
				// Click routing: an empty category claims cash, with the same real-name check used
				// for type 2. A category containing G fetches the novice product. Any other
				// category opens InvestActivity with type "homepage".
				customViewT.button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 无类别的为现金红包，已实名用户可直接领取
						if(redMoneyCatagory.equals("")){
							//若未实名认证跳转到实名界面
							if(GlobalVariables.loginUser != null && StringUtils.isEmpty(GlobalVariables.loginUser.getRealName())){
								LayoutInflater inflater = ((Activity) context).getLayoutInflater(); 
								view_custom = inflater.inflate(
										R.layout.view_false_name, null, false);
								builder.setView(view_custom);//设置布局
								builder.setCancelable(false);
								alert = builder.show();
								
								//去实名认证
								view_custom.findViewById(R.id.btn_blog).setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										alert.dismiss();
										Intent intent = new Intent(context,CertificationActivity.class);  
								        context.startActivity(intent);  
									}
								});
								//取消
								view_custom.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										alert.dismiss();
									}
								});
							}else{
								//修改按钮状态
								customViewT.button.setBackgroundResource(R.drawable.login_buttonstyle_selector);
								customViewT.button.setText("已经使用");
								customViewT.button.setEnabled(false);                         //禁用按钮
								customViewT.button.setFocusable(false);						  //不可获取焦点
								customViewT.button.setClickable(false);						  //禁用点击事件
								//请求数据
								HandlarHB handlarHB = new HandlarHB(context);
								
								UseRedParam param = new UseRedParam();
								param.setId(RedId);
								param.setNickName(GlobalVariables.loginUser.getNickName());
								// The catchRedMoney request carries the envelope id and nick name.
								// On success, a toast reports the cash as received.
								handlarHB.remoteData(param, "catchRedMoney");
							}
						}else if(redMoneyCatagory.contains("G")){
							//请求数据
							HandlarNew handlerNew = new HandlarNew(context);
							// Sends a novice request with an empty parameter. HandlarNew opens the
							// first product in the reply.
							handlerNew.remoteData("", "novice");
						}else{
							Intent intent = new Intent(context, InvestActivity.class);
				 	    	intent.putExtra("type", "homepage");
				 	    	context.startActivity(intent);
						}
						
					}
				});
				customViewT.button.setTag(position);
			}else if(status == 1){
				statusStr = "已经使用";
				// useTime has the same shape as expireTime: a nested object whose time field holds
				// epoch milliseconds.
				customViewT.text1View.setText("使用时间："+ DateUtil.formatToYYYYMMDD(new Date(jsonObject.getJSONObject("useTime").getLong("time"))));
			}else{
				statusStr = "已经过期";
			}
			customViewT.button.setText(statusStr);
		}
	}
	
	/**
	 * 请求
	 */
	private class HandlarNew extends HandlerHelper {

		public HandlarNew(Context context) {
			super(context);
		}
		
		/**
		 * Null or error replies produce no feedback, so a failed novice lookup does nothing
		 * visible.
		 */
		@Override
		public void doProcessForBaseInfoNUll() {
			
		}
		
		@Override
		public void doProcessForBaseInfoErr() {
			
		}

		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
				// Only the first element of the reply array is used. Its loanId, loanType and
				// annualInterestRate (read with getInt) become extras, with intent_tpye set to
				// "new".
				JSONArray allJsonArray = JSONArray.fromObject(dataStr);
				JSONObject jsonO = (JSONObject) allJsonArray.get(0);
				//直接跳转到新手标
				Intent intent = new Intent(context, XDBDetailActivity.class);
				intent.putExtra("intent_tpye", "new");
				intent.putExtra("loanId", jsonO.getString("loanId"));
				intent.putExtra("loanType", jsonO.getString("loanType"));
				intent.putExtra("rate", jsonO.getInt("annualInterestRate"));
 	    		context.startActivity(intent);
		}
		/**
		 * Left empty, like the other joinWaitTime overrides here.
		 */
		@Override
		public void joinWaitTime(Thread remote) {	
			
		}
	}
	
	
	/**
	 * 使用现金红包操作
	 */
	private class HandlarHB extends HandlerHelper {

		public HandlarHB(Context context) {
			super(context);
		}
		
		/**
		 * No feedback on null or error replies. The row's button stays disabled after a failed
		 * claim.
		 */
		@Override
		public void doProcessForBaseInfoNUll() {
			
		}
		
		@Override
		public void doProcessForBaseInfoErr() {
		}

		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			Toast.makeText(context, "恭喜，现金红包已到账", Toast.LENGTH_LONG).show();
		}
		@Override
		public void joinWaitTime(Thread remote) {	
			
		}
	}
	
	/**
	 * 使用体验金操作
	 */
	private class HandlarTYJ extends HandlerHelper {

		public HandlarTYJ(Context context) {
			super(context);
		}
		
		/**
		 * No feedback on null or error replies. The type 2 button stays disabled after a failed
		 * request.
		 */
		@Override
		public void doProcessForBaseInfoNUll() {
		}
		
		@Override
		public void doProcessForBaseInfoErr() {
		}

		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			Toast.makeText(context, "恭喜，体验金已成功使用", Toast.LENGTH_LONG).show();
		}
		@Override
		public void joinWaitTime(Thread remote) {
			
		}
	}
	
}
