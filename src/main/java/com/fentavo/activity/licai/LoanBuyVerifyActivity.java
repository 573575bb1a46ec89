/*
 * Confirmation screen for buying a loan product, showing the order details passed in as a
 * BuyLoanNewInfo and sending the purchase as a "userInvest" request. Unless catagory is 5, the
 * scroll base class is given a PacketParam and the "loanRedMoney" action, and
 * doProcessForResultData turns the reply into the packet list for a picker dialog. Picking a
 * packet sets HBid and Dikou, which the invest request and the success screen read later.
 * ListenerT routes every click, and HandlerT opens BuyLoanSuccessActivity once the invest call
 * succeeds.
 */
package com.fentavo.activity.licai;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.PullToScrollActivity;
import com.fentavo.activity.R;
import com.fentavo.adapter.LoanPacketAdapter;
import com.fentavo.config.Constants;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.info.BuyLoanNewInfo;
import com.fentavo.info.LoanPacketInfo;
import com.fentavo.remote.model.PacketParam;
import com.fentavo.remote.model.UserInvestParam;
import com.fentavo.utils.Code;
import com.fentavo.utils.DateUtil;
import com.fentavo.utils.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class LoanBuyVerifyActivity extends PullToScrollActivity{

	private TextView tv_packet,tv_buycode;
	/**
	 * Formatted deduction string, null until a packet is picked or after "不使用红包"; it is only
	 * handed to the success screen as "dikou" and is not part of the invest request.
	 */
	private String Dikou;//红包抵扣金额
	private LoanPacketInfo loanPacketInfo;
	/**
	 * Replaced wholesale in doProcessForResultData; the click handler indexes it by list position,
	 * which matches the adapter because both are built over this same list.
	 */
	private List<LoanPacketInfo> plist;
	private Button button;
	private ImageView imageview;
	
	private String HBid;//红包ID
	/**
	 * Read from the intent with default 1; the value 5 switches the screen to subscription-code
	 * mode, with no captcha and no red packets.
	 */
	private int catagory;//投资类型
	private EditText edittext;//验证码
	private TextView cpmcview;//产品名称
	private TextView yjnhview;//预计年化
	private TextView tzqxview;//投资期限
	private TextView tbjeview;//投标金额
	private TextView yjsyview;//预计收益
	private TextView hkfsview;//还款方式
	private TextView zfjeview;//支付金额
	private BuyLoanNewInfo info;//标信息
	private LoanPacketAdapter adapter;	//适配器（我的红包）

	private LinearLayout tv_packettext;
	
	private HandlerT handler;
	/**
	 * Created in setPulltoScrollHeaderValue and reused by setButtonListener and by each HandlerT,
	 * so the header must be set up before the buttons are wired.
	 */
	private ListenerT listener;
	
	@Override
	public View getContentViewChildForScroll(View layoutView) {
		return layoutView;
	}

	@Override
	public void setPulltoScrollHeaderValue(HeadView headerView) {
		headerView.setTitleValue("投资确认");
		headerView.setRightVisible();
		listener = new ListenerT(LoanBuyVerifyActivity.this );
		// Wired to the header's left button, whose custom_header_back id makes ListenerT call
		// finish().
		listener.callValue(null, null);
		headerView.setLeftBtnClickLinstener(listener);
	}

	@Override
	public void setScrollFildAllViewById() {
		findViewById(R.id.include_buyloanverifyment).setVisibility(View.VISIBLE);
		catagory = getIntent().getIntExtra("catagory", 1);
		plist = new ArrayList<LoanPacketInfo>();
		button=(Button)findViewById(R.id.licai_buylianverify_button);
		cpmcview=(TextView)findViewById(R.id.licai_buyloanverify_cpmc);
		yjnhview=(TextView)findViewById(R.id.licai_buyloanverify_yjnh);
		tzqxview=(TextView)findViewById(R.id.licai_buyloanverify_tzqx);
		tbjeview=(TextView)findViewById(R.id.licai_buyloanverify_tbje);
		yjsyview=(TextView)findViewById(R.id.licai_buyloanverify_yjsy);
		hkfsview=(TextView)findViewById(R.id.licai_buyloanverify_hkfs);
		zfjeview=(TextView)findViewById(R.id.licai_buyloanverify_zfje);
		tv_packet= (TextView) findViewById(R.id.tv_packet);
		tv_buycode= (TextView) findViewById(R.id.tv_buycode);
		tv_packettext= (LinearLayout) findViewById(R.id.tv_packettext);
		edittext=(EditText)findViewById(R.id.licai_buyloanverify_edittext);
		imageview=(ImageView)findViewById(R.id.licai_buyloanverify_image);
		// In subscription-code mode the same EditText takes the code, so the label changes and the
		// packet row and captcha image are hidden.
		if(catagory == 5){
			tv_buycode.setText("认购码:");
			tv_packettext.setVisibility(View.GONE);
			imageview.setVisibility(View.GONE);
		}
	}

	@Override
	public void initDataForPullToScroll() {
		// The intent must carry "info"; tbje and zfje go through Double.valueOf, so a missing or
		// non-numeric value throws here.
		info = (BuyLoanNewInfo) getIntent().getSerializableExtra("info");
		cpmcview.setText(Html.fromHtml(info.getCpmc()));
		yjnhview.setText(Html.fromHtml("<font color=\"#73C5FF\">"+info.getNhsy()+"%"+"</font>"));
		tzqxview.setText(Html.fromHtml("<font color=\"#73C5FF\">"+info.getTzqx()+"</font>"));
		tbjeview.setText(Html.fromHtml("<font color=\"#73C5FF\">"+Constants.decimalFormat.format(Double.valueOf(info.getTbje()))+"</font>元"));
		String yqsy="";
		// An empty expected yield leaves the amount blank rather than failing in BigDecimal.
		if(!StringUtils.isEmpty(info.getYqsy())){
			yqsy = Constants.decimalFormat.format(new BigDecimal(info.getYqsy()));
		}
		yjsyview.setText(Html.fromHtml("<font color=\"#73C5FF\">"+yqsy+"</font>元"));		
		hkfsview.setText(Html.fromHtml(info.getHkfs()));
		zfjeview.setText(Html.fromHtml("<font color=\"#73C5FF\">"+Constants.decimalFormat.format(Double.valueOf(info.getZfje()))+"</font>元"));
		
		// Draws the first captcha; check() compares input against the same Code singleton.
		imageview.setImageBitmap(Code.getInstance().createBitmap());
	}
	@Override
	public Serializable getScrollSerializable() {
		PacketParam p = null;
		// Category 5 gets a null parameter and, from getScrollActionName, a null action, so no
		// packet query is made for it.
		if(catagory != 5){
			p = new PacketParam();
			p.setNickName(GlobalVariables.loginUser.getNickName());
			p.setLoanId(info.getLoanId());
		}
		return p;
	}

	@Override
	public String getScrollActionName() {
		return catagory != 5?"loanRedMoney":null;
	}

	@Override
	public void doProcessForResultData(String dataStr) {
		JSONObject data = JSONObject.fromObject(dataStr);
		JSONArray redMoneyList = data.getJSONArray("loanRedMoneyList");
		ArrayList<LoanPacketInfo> pplist = new ArrayList<LoanPacketInfo>();
		for (int i = 0; i < redMoneyList.size(); i++) {		
			JSONObject redMoney = redMoneyList.getJSONObject(i);
		    // expireTime is an object whose "time" field holds epoch milliseconds.
		    Long times = redMoney.getJSONObject("expireTime").getLong("time");  
	        String time = Constants.simpleDateFormat.format(new Date(times));
			loanPacketInfo = new LoanPacketInfo();
			loanPacketInfo.setTime(time);
			loanPacketInfo.setMoney(redMoney.getString("amount"));
			loanPacketInfo.setRate(redMoney.getString("redMoneyPoint"));
			loanPacketInfo.setId(redMoney.getString("id"));
			pplist.add(loanPacketInfo);
		}
		// A fresh list keeps this reply's packets separate from any list an earlier adapter holds.
		plist = new ArrayList<LoanPacketInfo>();
		plist.clear();
		plist.addAll(pplist);
		// With no packets the row is disabled, so the picker dialog cannot open on an empty list.
		if(plist.size() == 0){
			tv_packet.setFocusable(false);
			tv_packet.setEnabled(false);
		}else{
			tv_packet.setText("请选择红包");
		}
		// The adapter is only stored here; it is attached to a ListView each time the picker
		// dialog is built.
		adapter=new LoanPacketAdapter(LoanBuyVerifyActivity.this, plist);
		adapter.notifyDataSetChanged();
	}
	

	@Override
	protected void setButtonListener() {
		button.setOnClickListener(listener);
		tv_packet.setOnClickListener(listener);
		imageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				imageview.setImageBitmap(Code.getInstance().createBitmap());			
			}
		});
	}

	/**
	 * Returns true only when the input passes: outside category 5 it must match the captcha
	 * ignoring case, and in category 5 any non-blank code is accepted. Each failure shows a toast
	 * and returns false.
	 */
	private boolean check(){
		boolean flag = false;
		String validateCode = edittext.getText().toString().trim();
		if(catagory != 5){
		
			// 校验验证码
			if ("".equals(validateCode)) {
				Toast.makeText(getApplicationContext(), "请输入验证码！", Toast.LENGTH_SHORT)
						.show();
				return flag;
			}else{
				// Both sides are lower-cased, so "aB3d" matches a captcha of "AB3D".
				String realCode = Code.getInstance().getCode().toLowerCase();
				if (!validateCode.toLowerCase().equals(realCode)) {
					Toast.makeText(this, "验证码错误！", Toast.LENGTH_SHORT).show();
					return flag;
				}
			}
		}else{
			// 校验认购码
			if ("".equals(validateCode)) {
				Toast.makeText(getApplicationContext(), "请输入认购码！", Toast.LENGTH_SHORT)
						.show();
				return flag;
			}
		}
		flag = true;
		return flag;
	}

	
	private class HandlerT extends HandlerHelper{

		private HandlerT(Context context, ListenerT listener) {
			super(context, listener);
		}

		@Override
		public void doProcessForBaseInfoNUll() {
			
		}

		@Override
		public void joinWaitTime(Thread remote) {
			
		}

		@Override
		public void doProcessForBaseInfoErr() {
			
		}

		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			try {
				// investDate.time is epoch milliseconds, later turned into the transaction time on
				// info.
				String time = JSONObject.fromObject(dataStr).getJSONObject("investDate").get("time").toString().trim();
				JSONArray ja1 = JSONObject.fromObject(dataStr).getJSONArray("list");
				JSONArray ja2 = JSONObject.fromObject(dataStr).getJSONArray("lst");
				int sum1 = 0;
				// The packet amounts from "list" and "lst" are added as ints, e.g. amounts 5 and
				// 10 in list and 20 in lst give 35, sent as "hongbao".
				for(int i=0;i<ja1.size();i++){
					JSONObject hb=ja1.getJSONObject(i);
					int amout=hb.getInt("amount");
					sum1=sum1+amout;
				}
				
				int sum2 = 0;
				for(int i=0;i<ja2.size();i++){
					JSONObject hb=ja2.getJSONObject(i);
					int amout=hb.getInt("amount");
					sum2=sum2+amout;
				}
				int sum=sum1+sum2;
				info.setJysj(DateUtil.formatToYYYYMMDDMMHHSS(new Date(Long.parseLong(time))));
				Intent intent = new Intent(LoanBuyVerifyActivity.this, BuyLoanSuccessActivity.class);
				intent.putExtra("buysuccessinfo", info);
				intent.putExtra("hongbao", sum);
				intent.putExtra("dikou", Dikou);
				startActivity(intent);
				finish();
			} catch (Exception e) {
				String time = JSONObject.fromObject(dataStr).getJSONObject("investDate").get("time").toString().trim();
				info.setJysj(DateUtil.formatToYYYYMMDDMMHHSS(new Date(Long.parseLong(time))));
				Intent intent = new Intent(LoanBuyVerifyActivity.this, BuyLoanSuccessActivity.class);
				intent.putExtra("buysuccessinfo", info);
				intent.putExtra("dikou", Dikou);
				startActivity(intent);
				finish();
			}
			
			
	
		}
		
	}
	
	private class ListenerT extends ListenerHelper{

		public ListenerT(Context context) {
			super(context);
		}

		@Override
		public boolean doProcessOnclickStart(View v) {
			switch (v.getId()) {
			// The captcha or code result is returned to ListenerHelper; every other branch returns
			// false.
			case R.id.licai_buylianverify_button:
				return check();
			case R.id.custom_header_back:
				finish();
				break;
			case R.id.tv_packet:
				// A new dialog and ListView are built on each tap, reusing the adapter from
				// doProcessForResultData.
				final RelativeLayout packetView = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_hongbao, null);
				 ListView list = (ListView) packetView.findViewById(R.id.list);
				 list.setAdapter(adapter);
				 AlertDialog.Builder builder = new AlertDialog.Builder(LoanBuyVerifyActivity.this);
				 final AlertDialog dialog = builder.
					        setView(packetView).
					        setNegativeButton(
					        "不使用红包", 
					        new DialogInterface.OnClickListener() {
						       public void onClick(DialogInterface dialog, int which) {
                                tv_packet.setText("不使用红包");
                                // A null HBid keeps rmId out of the invest request, and no packet means no deduction.
                                HBid =null;
                                Dikou =null;
						       }
						      }).
					        create();
					        dialog.show();
					// The item listener is set after show() and captures the final dialog so a
					// pick can dismiss it.
					list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

								   @Override
								   public void onItemClick(AdapterView<?> a, View v, int position,long row) {
								       String HbMoney=plist.get(position).getMoney();
								       String HbRate=plist.get(position).getRate();
								       String Zfje=info.getZfje();
								       Double doubleMoney=Double.valueOf(HbMoney);
								       Double doubleRate=Double.valueOf(HbRate);
								       Double doubleZfje=Double.valueOf(Zfje);
								       // 抵扣金额取支付金额按比例折算值与红包金额中的较小者
								       if(        ((doubleZfje*doubleRate)/100) < doubleMoney){
								    	   Dikou=Constants.decimalFormat.format((doubleZfje.doubleValue()*doubleRate.doubleValue()/100));
								       }else{
								    	    Dikou=Constants.decimalFormat.format(doubleMoney);
								       }
								      // The chosen packet's id is later sent as rmId in the invest
								      // request.
								      HBid=plist.get(position).getId();
								      tv_packet.setText(HbMoney+"元"+"红包");
								      dialog.dismiss();
								   }});
				break;

			default:
				break;
			}
			return false;
		}

		@Override
		public void doProcessOnclickEnd(View v) {
			 //发起投资
			UserInvestParam param = new UserInvestParam();
			// In subscription-code mode the typed text goes to the server as the loan code; its
			// correctness is not checked locally.
			if(catagory == 5){
				param.setLoanCode(edittext.getText().toString());
			}
			if(HBid!=null){
				param.setRmId(HBid);
			}
			param.setCatagory(catagory+"");
			// The whole payment amount is sent as both the balance amount and the invest amount,
			// with zero from the other source and an empty pay password.
			param.setBalanceInvestAmount(info.getZfje());
			param.setHuoqibaoInvestAmount("0");
			param.setInvestAmount(info.getZfje());
			param.setLoanId(info.getLoanId());
			param.setMobile(GlobalVariables.loginUser.getMobile());
			param.setPayPassword("");
			// A new handler per submit; its success callback reads info and Dikou as they stand
			// when the reply arrives.
			handler = new HandlerT(LoanBuyVerifyActivity.this,listener);
		    handler.remoteData(param, "userInvest");
			
		}

	}

	
}
