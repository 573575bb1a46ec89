/*
 * Shows one loan product's details and lets a logged-in user enter an amount, then moves on to the
 * buy-confirmation screen. onCreate reads the loan id and type from the intent and wires the
 * views. initDate then either sends the user to login or starts up to three remote requests: the
 * personal account (only when GlobalVariables has none), the share content, and the loan detail.
 * HandlerT's success path stores the loan JSON in totalJsonObject, fills the views, derives
 * jxfsBig for the expected-return preview and loads the first tab's fragment. The buy button runs
 * check() against that JSON and the account before starting LoanBuyVerifyActivity, and the share
 * icon opens a bottom dialog fed by HandlarShare's reply.
 */
package com.fentavo.activity.licai;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.HtmlActivity;
import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.LoginActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.my.account.CertificationActivity;
import com.fentavo.config.Constants;
import com.fentavo.config.ConstantsMethod;
import com.fentavo.config.FinishActivity;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.custom.ui.PullToRefreshUtil;
import com.fentavo.fragment.BorrorDetailFragment;
import com.fentavo.fragment.HKJHFragment;
import com.fentavo.fragment.InvestRecordFragment;
import com.fentavo.info.BuyLoanNewInfo;
import com.fentavo.remote.model.LoanDetailParam;
import com.fentavo.remote.model.PersonalAccount;
import com.fentavo.remote.model.PersonalAccountParam;
import com.fentavo.remote.model.ShareParam;
import com.fentavo.utils.CertificationUtil;
import com.fentavo.utils.JSONHelper;
import com.fentavo.utils.NetWorkReceiver;
import com.fentavo.utils.ProgressDialogUtil;
import com.fentavo.utils.RegularUtils;
import com.fentavo.utils.StringUtils;
import com.fentavo.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.math.BigDecimal;
import java.util.Calendar;

import net.sf.json.JSONObject;

import org.json.JSONException;

@SuppressLint("NewApi")
public class XDBDetailActivity extends FragmentActivity implements NetWorkReceiver.netEventHandler{

	/**
	 * Tab labels: textView1 shows the detail fragment, textView2 the record fragment and textView3
	 * the HKJH fragment. Each tab method colours its own label and greys out the other two.
	 */
	private TextView homepage_licai_detailmain_textView1;
	private TextView homepage_licai_detailmain_textView2;
	private TextView homepage_licai_detailmain_textView3;
	private TextView hp_lc_dtm_nhll,hp_lc_dtm_qtje,hp_lc_dtm_ktje,hp_lc_dtm_hkfs,hp_lc_dtm_yeqt,hp_lc_dtm_zhye,hp_lc_dtm_bzfs,hp_lc_dtm_tzqx;
	private TextView hp_lc_dtm_title,hp_lc_dtm_tzfwxy,hp_lc_dtm_tiane,hp_lc_dtm_jkht;
	private Button hp_lc_dtm_button;
	private LinearLayout layout_edit0, layout_edit;
	private PullToRefreshScrollView scrollview;
	private RelativeLayout layout_edit1;

	private CheckBox hp_lc_dtm_checkbox;
	private ListenerT listenerT;
	private HandlerT handlerT;
	private HeadView headerView;

	private FragmentManager fm;
	private FragmentTransaction ft;
	private BorrorDetailFragment detailFragment;
	private InvestRecordFragment recordFragment;
	/**
	 * Parsed loan-detail reply. It stays null until loanDetail's request succeeds, and check(),
	 * the tab fragments and the buy-click guard all read it.
	 */
	private JSONObject totalJsonObject;
	private String loanId;
	private String loanType;
	/**
	 * Chooses what the header's refresh button reloads: "detail" reloads the detail fragment, and
	 * any other value reloads the record fragment.
	 */
	private String type = "detail";
	/**
	 * Collects display values (name, rate, term, due offset) when the loan detail arrives; amounts
	 * and the loan id are added on the buy click, and the whole object is passed on as the "info"
	 * extra.
	 */
	private BuyLoanNewInfo info = new BuyLoanNewInfo();
	/**
	 * builder is created once in onCreate and reused for the real-name prompt; alert keeps the
	 * shown dialog so its cancel button can dismiss it.
	 */
	private AlertDialog alert=null;
	private android.app.AlertDialog.Builder builder = null;
	private View view_custom;//自定义view
	private EditText hp_lc_dtm_editext;
	/**
	 * Factor that the entered amount is multiplied by to give the expected return, taken from
	 * ConstantsMethod.jixifangshi with the term count, term unit and annual rate; null until the
	 * loan detail arrives.
	 */
	private BigDecimal jxfsBig;
	/**
	 * productType (intent default 1) is handed to the detail and HKJH fragments; catagory (default
	 * 1) is forwarded to the verify activity.
	 */
	private int productType;
	private int catagory;
	/**
	 * When this extra equals "new", the record and HKJH tabs are hidden.
	 */
	private String intent_tpye;
	private HKJHFragment hkjhFragment;


	/**
	 * intent_tpye must be read before findAllViewById because it decides tab visibility, and the
	 * views must exist before setHeaderValue and setButtonListener attach listeners to them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.homepage_licai_detailmain);
		// Registers this activity with the FinishActivity singleton.
		FinishActivity.getInstance().addActivity(this);
		builder = new AlertDialog.Builder(this);


		// Intent extras: loanId and loanType identify the loan for the detail request and the
		// fragments.
		intent_tpye = getIntent().getStringExtra("intent_tpye");
		loanId = getIntent().getStringExtra("loanId");
		loanType=getIntent().getStringExtra("loanType");
		productType = getIntent().getIntExtra("productType",1);
		catagory = getIntent().getIntExtra("catagory",1);
		findAllViewById();
		setHeaderValue();
		initDate();
		setButtonListener();

		// Gets the receiver singleton and registers this activity, so onNetChange toggles the
		// header's offline indicator.
		NetWorkReceiver.getInstance(); // 网络监听
		NetWorkReceiver.setAvtivityNetChangeListeners(this);

	}

	private void findAllViewById() {
		headerView = (HeadView) findViewById(R.id.homepage_licai_detailmain_header);
		homepage_licai_detailmain_textView1 = (TextView)findViewById(R.id.homepage_licai_detailmain_textView1);
		homepage_licai_detailmain_textView2 = (TextView)findViewById(R.id.homepage_licai_detailmain_textView2);
		homepage_licai_detailmain_textView3 = (TextView) this.findViewById(R.id.homepage_licai_detailmain_textView3);
		if(intent_tpye != null && intent_tpye.equals("new")){
			homepage_licai_detailmain_textView2.setVisibility(View.GONE);
			homepage_licai_detailmain_textView3.setVisibility(View.GONE);
		}


		hp_lc_dtm_title = (TextView) findViewById(R.id.hp_lc_dtm_title);
		hp_lc_dtm_nhll = (TextView) findViewById(R.id.hp_lc_dtm_nhll);
		hp_lc_dtm_qtje = (TextView) findViewById(R.id.hp_lc_dtm_qtje);
		hp_lc_dtm_ktje = (TextView) findViewById(R.id.hp_lc_dtm_ktje);
		hp_lc_dtm_tiane = (TextView) findViewById(R.id.hp_lc_dtm_tiane);
		hp_lc_dtm_hkfs = (TextView) findViewById(R.id.hp_lc_dtm_hkfs);
		hp_lc_dtm_editext = (EditText) findViewById(R.id.hp_lc_dtm_editext);
		hp_lc_dtm_yeqt = (TextView) findViewById(R.id.hp_lc_dtm_yeqt);
		hp_lc_dtm_button = (Button) findViewById(R.id.hp_lc_dtm_button);
		hp_lc_dtm_checkbox = (CheckBox)findViewById(R.id.hp_lc_dtm_checkbox);
		// The agreement box starts ticked, so check()'s final step passes unless the user unticks
		// it.
		hp_lc_dtm_checkbox.setChecked(true);
		hp_lc_dtm_tzfwxy = (TextView)findViewById(R.id.hp_lc_dtm_tzfwxy);
		scrollview = (PullToRefreshScrollView) findViewById(R.id.hp_lc_dtm_scrollview);
		hp_lc_dtm_jkht = (TextView)findViewById(R.id.hp_lc_dtm_jkht);
		hp_lc_dtm_zhye = (TextView)findViewById(R.id.hp_lc_dtm_zhye);
		hp_lc_dtm_bzfs = (TextView)findViewById(R.id.hp_lc_dtm_bzfs);
		hp_lc_dtm_tzqx = (TextView) findViewById(R.id.hp_lc_dtm_tzqx);

		layout_edit = (LinearLayout)findViewById(R.id.layout_edit);
		layout_edit0 = (LinearLayout)findViewById(R.id.layout_edit0);
		layout_edit1 = (RelativeLayout)findViewById(R.id.layout_edit1);


	}

	/**
	 * Back, refresh, and share all go to the shared listener, whose switch picks the action by
	 * view id.
	 */
	private void setHeaderValue() {
		headerView.setTitleValue("产品详情");
		headerView.setRightValue("刷新");
		headerView.setLeftBtnClickLinstener(listener);
		headerView.setRightBtnClickLinstener(listener);
		headerView.setShareBackground(R.drawable.ico_toshare);
		headerView.setShareClickLinstener(listener);
		headerView.setRightVisible();
	}

	private void setButtonListener() {
		homepage_licai_detailmain_textView1.setOnClickListener(listener);
		homepage_licai_detailmain_textView2.setOnClickListener(listener);
		homepage_licai_detailmain_textView3.setOnClickListener(listener);
		// Attaches ListenerT to the buy button.
		touzi();
		hp_lc_dtm_yeqt.setTextSize(13);
		hp_lc_dtm_yeqt.setOnClickListener(listener);

		// Runs on every edit. The returned text is not used here; the call matters for the way
		// getYqsy clears a leading "0" or ".".
		hp_lc_dtm_editext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s,int start, int before, int count){
				// jxfsBig is null until the loan detail has arrived.
				if (jxfsBig != null) getYqsy(s.toString());
			}
			@Override
			public void beforeTextChanged(CharSequence s,int start, int count,int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		hp_lc_dtm_tzfwxy.setOnClickListener(listener);
		hp_lc_dtm_jkht.setOnClickListener(listener);


	}

	/**
	 * Without a logged-in user this opens LoginActivity and finishes, and no request is sent.
	 * Otherwise the account, share and loan requests are started together, so their replies can
	 * arrive in any order. The buy-click guard waits for both totalJsonObject and personAccount.
	 */
	private void initDate() {
		if (GlobalVariables.loginUser == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			this.finish();
		} else {
			if(GlobalVariables.personAccount == null){
				ProgressDialog prgDialog = new ProgressDialog(this);
   				ProgressDialogUtil.showProgressDialog(prgDialog, this, R.string.login_pro_message);
				PersonalAccountParam personalAccountParam = new PersonalAccountParam();
				personalAccountParam.setNickName(GlobalVariables.loginUser.getNickName());
				// flag 5 makes HandlerT parse the reply into GlobalVariables.personAccount instead
				// of treating it as loan detail.
				HandlerT accountHandler = new HandlerT(this, prgDialog);
				accountHandler.flag =5;
				accountHandler.remoteData(personalAccountParam, "personalAccount");
			}

			// The share reply fills text, title, url and shareImage used by the share dialog;
			// sponsoredFrom is sent as "3".
			HandlarShare handlarShare=new HandlarShare(this, null);
			ShareParam sParam = new ShareParam();
			sParam.setSponsoredFrom("3");
			handlarShare.remoteData(sParam, "sponsoredLink");

			loanDetail();
		}


	}

	/**
	 * Requests this loan's detail. The new HandlerT keeps flag 0, so its success path takes the
	 * loan branch.
	 */
	private void loanDetail() {
		LoanDetailParam params = new LoanDetailParam();
		params.setLoanId(loanId);
		params.setLoanType(loanType);
		ProgressDialog prgDialog = new ProgressDialog(this);
		ProgressDialogUtil.showProgressDialog(prgDialog, this, R.string.login_pro_message);
		handlerT = new HandlerT(this, prgDialog);
		handlerT.remoteData(params, "loanDetail");
	}

	/**
	 * Starts an account-refresh thread that reports through handler; on refreshMyAccount_succ the
	 * handler calls touzi again to re-arm the buy button.
	 */
	private void buyButton() {
		CertificationUtil.RefreshMyAcountThread refreshMyAccountThread = new CertificationUtil.RefreshMyAcountThread(handler);
		refreshMyAccountThread.start();
	}
	
	
	/**
	 * fm is assigned here, and the three tab methods use it, so they depend on this having run;
	 * the loan-detail success path calls it once the data is in.
	 */
	private void addFragmentTransaction() {
		fm = getSupportFragmentManager();
		if("detail".equals(type)){
			jumpFragmentFordetail();
		}else{
			jumpFragmentForRecord();
		}
	}

	/**
	 * Each call builds a new BorrorDetailFragment from the current totalJsonObject and replaces
	 * the container's contents with it.
	 */
	private void jumpFragmentFordetail() {
		ft = fm.beginTransaction();
		homepage_licai_detailmain_textView1.setTextColor(getResources().getColor(R.color.login_button));
		homepage_licai_detailmain_textView2.setTextColor(Color.parseColor("#666666"));
		homepage_licai_detailmain_textView2.setBackground(null);
		homepage_licai_detailmain_textView3.setTextColor(Color.parseColor("#666666"));
		homepage_licai_detailmain_textView3.setBackground(null);
		detailFragment = new BorrorDetailFragment(loanId,loanType,productType,totalJsonObject);
		ft.replace(R.id.homepage_licai_detailmain_linearlayout, detailFragment);
		ft.commit();
		type = "detail";
	}

	/**
	 * Sets type to "recode", so a later refresh reloads this record fragment.
	 */
	private void jumpFragmentForRecord() {
		ft = fm.beginTransaction();
		homepage_licai_detailmain_textView2.setTextColor(getResources().getColor(R.color.login_button));
		homepage_licai_detailmain_textView1.setTextColor(Color.parseColor("#666666"));
		homepage_licai_detailmain_textView1.setBackground(null);
		homepage_licai_detailmain_textView3.setTextColor(Color.parseColor("#666666"));
		homepage_licai_detailmain_textView3.setBackground(null);
		recordFragment = new InvestRecordFragment(loanId);
		ft.replace(R.id.homepage_licai_detailmain_linearlayout, recordFragment);
		ft.commit();
		type = "recode";
	}

	/**
	 * Like the other tabs, this replaces the container with a new fragment. Because type becomes
	 * "recode", a later refresh loads the record fragment, since addFragmentTransaction handles
	 * every value other than "detail" that way.
	 */
	private void hkjh()
	{
		ft = fm.beginTransaction();
		homepage_licai_detailmain_textView3.setTextColor(getResources().getColor(R.color.login_button));
		homepage_licai_detailmain_textView1.setTextColor(Color.parseColor("#666666"));
		homepage_licai_detailmain_textView1.setBackground(null);
		homepage_licai_detailmain_textView2.setTextColor(Color.parseColor("#666666"));
		homepage_licai_detailmain_textView2.setBackground(null);
		hkjhFragment = new HKJHFragment(loanId,loanType,productType,totalJsonObject);
		ft.replace(R.id.homepage_licai_detailmain_linearlayout, hkjhFragment);
		ft.commit();
		type = "recode";
	}



	/**
	 * Makes a new ListenerT, pairs the amount field with R.string.loan_money_null through
	 * callValue, and sets it as the buy button's click listener. Each call replaces the previous
	 * instance.
	 */
	private void touzi() {
		EditText[] editTextArr = new EditText[] { hp_lc_dtm_editext };// 校验内容
		int[] msg = new int[] { R.string.loan_money_null };
		// 消息
		listenerT = new ListenerT(this);
		listenerT.callValue(editTextArr, msg);
		hp_lc_dtm_button.setOnClickListener(listenerT);
	}

	/**
	 * Only loan status 300 allows buying; any other status returns false with no message. For
	 * status 300 the checks run in this order: age, real name, amount format, loan not sold out,
	 * not above the remaining amount, minimum amount, combined funds, increase multiple, cash
	 * balance, agreement box. The first failure shows a message near the field and stops.
	 */
	private boolean check() {
		
		boolean ret = true;
		int status = Integer.parseInt(totalJsonObject.getJSONObject("loan").get("status").toString());
		if(status==300){
			// 已实名认证的用户需校验是否成年
			if (CertificationUtil.isRealName()) {
				String idCard = GlobalVariables.loginUser
						.getIdCardNo();
				Calendar rightNow = Calendar.getInstance();
				int cday = rightNow.get(Calendar.DATE);
				int cmonth = rightNow.get(Calendar.MONTH) + 1;
				int cyear = rightNow.get(Calendar.YEAR);
				// Reads birth year, month and day from characters 6–13 of the ID number. For
				// someone whose 18th birthday is tomorrow, the year difference is 18, the month is
				// the same and today's day is one lower, so the user is rejected as under age.
				int uyear = Integer.valueOf(idCard.substring(6, 10));
				int umonth = Integer.valueOf(idCard.substring(10, 12));
				int uday = Integer.valueOf(idCard.substring(12, 14));
				
				if (cyear - uyear < 18) {
					Toast.makeText(this, "未成年的用户无法投资", Toast.LENGTH_LONG).show();
					return false;
				} else if (cyear - uyear == 18) {
					if (cmonth < umonth) {
						Toast.makeText(this, "未成年的用户无法投资",
								Toast.LENGTH_LONG).show();
						return false;
					} else if (cmonth == umonth && cday < uday) {
						Toast.makeText(this, "未成年的用户无法投资",
								Toast.LENGTH_LONG).show();
						return false;
					}
				}
			}

			// 没有进行过实名认证 需要返回，重新进行界面选择
			if (GlobalVariables.loginUser != null && StringUtils.isEmpty(GlobalVariables.loginUser.getRealName())) {
				LayoutInflater inflater = getLayoutInflater();
				view_custom = inflater.inflate(
						R.layout.view_false_name, null, false);
				builder.setView(view_custom);
				builder.setCancelable(true);
				alert = builder.show();

				view_custom.findViewById(R.id.btn_blog).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										XDBDetailActivity.this,
										CertificationActivity.class);
								startActivity(intent);
							}
						});

				view_custom.findViewById(R.id.btn_cancle).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								alert.dismiss();
							}
						});
				ret = false;
			} else {

				//投资/增加金额(必须为100整倍数)
				String edittext = hp_lc_dtm_editext.getText().toString().trim();
				
				String amount=totalJsonObject.getJSONObject("loan").get("amount").toString();
				String biddingAmount=totalJsonObject.getJSONObject("loan").get("biddingAmount").toString();
				//产品金额减去出借金额
				BigDecimal shenyu = new BigDecimal(amount).subtract(new BigDecimal(biddingAmount));//剩余金额
				// The pattern accepts only whole positive multiples of 100 with no leading zero:
				// "1500" passes, while "50", "0100" and "150.5" fail.
				boolean edittextCheck=RegularUtils.customValidate(edittext, "^[1-9]\\d*00$");					
				if (!edittextCheck) {
					hp_lc_dtm_editext.getLocationOnScreen(Constants.location);
					ToastUtil.toastAtPosition(this, "输入金额不合法，请输入100的整数倍", Constants.location, hp_lc_dtm_editext, 0);
					hp_lc_dtm_editext.requestFocus();
					hp_lc_dtm_editext.setFocusableInTouchMode(true);
					ret =false;				
				}  else {
					
					//资金账户可用金额
					String tzjeStr = hp_lc_dtm_editext.getText().toString().trim();
					String zjzhktjeStr = new StringBuilder().append(GlobalVariables.personAccount.getUserAccountInfo().getCash()).toString();
					BigDecimal zjzhktje = new BigDecimal(zjzhktjeStr);
					if("".equals(tzjeStr)){
						hp_lc_dtm_editext.getLocationOnScreen(Constants.location);
						ToastUtil.toastAtPosition(this, R.string.dialog_loan_buy_tzje_null, Constants.location, hp_lc_dtm_editext, 0);
						hp_lc_dtm_editext.requestFocus();
						hp_lc_dtm_editext.setFocusableInTouchMode(true);
						ret =false;
					}  else if(shenyu.compareTo(BigDecimal.ZERO)<=0){//项目都投完了	
						Toast.makeText(this, R.string.dialog_loan_buy_shenyu_0, Toast.LENGTH_SHORT).show();
						ret =false;
					} else{
						BigDecimal tzjeBig = new BigDecimal(tzjeStr);
						if(tzjeBig.compareTo(shenyu) > 0){//投资金额>剩余金额
							hp_lc_dtm_editext.getLocationOnScreen(Constants.location);
							ToastUtil.toastAtPosition(this, R.string.dialog_loan_buy_zhzh_xiaoyu, Constants.location, hp_lc_dtm_editext, 0);
							hp_lc_dtm_editext.requestFocus();
							hp_lc_dtm_editext.setFocusableInTouchMode(true);
							ret =false;
						}else {
							//起投金额
							String qitou = totalJsonObject.getJSONObject("loan").get("beginAmount").toString();
							BigDecimal qitouBig = new BigDecimal(qitou);
							// Below-minimum amounts are refused only while the remaining amount
							// exceeds the minimum. With minimum 1000 and 600 left, entering 500
							// passes this step, so the last portion can still be bought.
							if(tzjeBig.compareTo(qitouBig) < 0 && shenyu.compareTo(qitouBig) > 0){
								hp_lc_dtm_editext.getLocationOnScreen(Constants.location);
								ToastUtil.toastAtPosition(this, R.string.dialog_loan_buy_hqbzhtze_dyqtje, Constants.location, hp_lc_dtm_editext, 0);
								hp_lc_dtm_editext.requestFocus();
								hp_lc_dtm_editext.setFocusableInTouchMode(true);
								ret =false;
							}else{
								//资金账户总额（资金账户可用+活期宝）
								BigDecimal zjzhMoney = new BigDecimal(GlobalVariables.personAccount.getUserAccountInfo().getCash());
								BigDecimal hqbMoney = new BigDecimal(GlobalVariables.personAccount.getUserAccountInfo().getUseableAmount());								
								// The limit here is cash plus the "useable amount" together; the
								// check on cash alone comes after it.
								if(tzjeBig.compareTo(zjzhMoney.add(hqbMoney))>0){
									hp_lc_dtm_editext.getLocationOnScreen(Constants.location);
									ToastUtil.toastAtPosition(this, R.string.dialog_loan_buy_zhzh_chaoguo, Constants.location, hp_lc_dtm_editext, 0);
									hp_lc_dtm_editext.requestFocus();
									hp_lc_dtm_editext.setFocusableInTouchMode(true);
									ret =false;
								}else {
									// The increase-multiple rule applies only when the minimum is
									// below the remaining amount. With increase 500, entering 1200
									// leaves remainder 200 and is refused; this branch returns
									// false directly.
									if (qitouBig.compareTo(shenyu) < 0) {
										// 递增金额
										String dizen = totalJsonObject.getJSONObject("loan").get("increaseAmount").toString();
										BigDecimal dizenBig = new BigDecimal(dizen);
										BigDecimal baifen = tzjeBig.divideAndRemainder(dizenBig)[1];
										if (baifen.compareTo(BigDecimal.ZERO) != 0) {
											hp_lc_dtm_editext.getLocationOnScreen(Constants.location);
											ToastUtil.toastAtPosition(this, "请输入递增金额的整数倍", Constants.location, hp_lc_dtm_editext, 0);
											hp_lc_dtm_editext.requestFocus();
											hp_lc_dtm_editext.setFocusableInTouchMode(true);
											return false;
										}
									}
									
									//资金账户投资金额
									BigDecimal zjzhtze = new BigDecimal(tzjeStr);
									// The cash balance alone must cover the amount, even if the
									// earlier combined check passed.
									if(zjzhktje.compareTo(zjzhtze)<0){
										hp_lc_dtm_editext.getLocationOnScreen(Constants.location);
										ToastUtil.toastAtPosition(this, "资金账户可用金额不足", Constants.location,hp_lc_dtm_editext, 0);
										hp_lc_dtm_editext.requestFocus();
										hp_lc_dtm_editext.setFocusableInTouchMode(true);
										ret =false;
									}  else{		
										if (!hp_lc_dtm_checkbox.isChecked()) {
											hp_lc_dtm_checkbox.getLocationOnScreen(Constants.location);
											ToastUtil.toastAtPosition(this, "请选择已阅读！", Constants.location,hp_lc_dtm_checkbox, 60);
											hp_lc_dtm_checkbox.requestFocus();
											hp_lc_dtm_checkbox.setFocusableInTouchMode(true);
											ret =false;
										}  else {
											ret = true;
										}
									}
								}
							}
						}
					}
				}
			}
		}else{
			ret =false;
		}
		
		return ret;
	}

	private class ListenerT extends ListenerHelper {

		private ListenerT(Context context) {
			super(context);
		}

		/**
		 * The && short-circuit means check() runs only once both the loan JSON and the account
		 * have arrived; until then the click is refused silently.
		 */
		@Override
		public boolean doProcessOnclickStart(View v) {
			// check() needs the loan detail and the account, both fetched when the screen opens.
			return totalJsonObject != null && GlobalVariables.personAccount != null && check();
		}

		/**
		 * Runs after a successful start check. It stores the trimmed amount as both bid and
		 * payment amount, along with the expected return from getYqsy, then opens the verify
		 * screen.
		 */
		@Override
		public void doProcessOnclickEnd(View v) {
			info.setTbje(hp_lc_dtm_editext.getText().toString().trim());// 投标金额
			info.setZfje(hp_lc_dtm_editext.getText().toString().trim());// 支付金额
			info.setYqsy(getYqsy(hp_lc_dtm_editext.getText().toString()));//预期收益
			info.setHkfs(hp_lc_dtm_hkfs.getText().toString());
			info.setLoanId(loanId);
			Intent intents = new Intent(XDBDetailActivity.this,LoanBuyVerifyActivity.class);
			intents.putExtra("info", info);
			intents.putExtra("catagory", catagory);
			startActivity(intents);
			listenerT.closeProcessForDialogAndListenerFocus();
		}

	}


	/**
	 * A single click handler for the header, tabs, "use balance" text, agreement links and share
	 * icon, dispatched by view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.custom_header_back:
				XDBDetailActivity.this.finish();
				break;
			case R.id.custom_header_right:
				addFragmentTransaction();
				break;
			case R.id.homepage_licai_detailmain_textView1:
				jumpFragmentFordetail();
				break;
			case R.id.homepage_licai_detailmain_textView2:
				jumpFragmentForRecord();
				break;
				case R.id.homepage_licai_detailmain_textView3:

					hkjh();
					break;
			case R.id.hp_lc_dtm_yeqt:
				if (GlobalVariables.loginUser == null) {
					Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
				} else {
					// Rounds both the user's cash and the displayed available amount down to
					// multiples of 100 and fills in the smaller one. For example, cash 1234.5
					// gives 1200 and available 800 gives 800, so 800 is entered.
					String cash = "" + GlobalVariables.loginUser.getCash();
					Double dcash = Double.valueOf(cash);
					int icash = (int) (dcash / 100) * 100;
					String ktje = XDBDetailActivity.this.hp_lc_dtm_ktje.getText().toString();
					Double dktje = Double.valueOf(ktje);
					int iktje = (int) (dktje / 100) * 100;
					if (iktje < icash) {
						XDBDetailActivity.this.hp_lc_dtm_editext.setText(iktje + "");
					} else {
						XDBDetailActivity.this.hp_lc_dtm_editext.setText(icash + "");
					}

				}
				break;

			case R.id.hp_lc_dtm_tzfwxy:
				// Opens HtmlActivity, with the type key and the page address as extras.
				Intent intent1 = new Intent(XDBDetailActivity.this,HtmlActivity.class);
				intent1.putExtra("type", "loan_tzwfxy");
				intent1.putExtra("htmlStr", "https://www.lending-platform.example:443/common/serviceRegister");
				startActivity(intent1);
				break;
			case R.id.hp_lc_dtm_jkht:
				Intent intent2 = new Intent(XDBDetailActivity.this,HtmlActivity.class);
				intent2.putExtra("type", "loan_jkht");
				intent2.putExtra("htmlStr", "https://www.lending-platform.example:443/common/privacy");
				startActivity(intent2);
				break;
			case R.id.custom_header_share:
				// The dialog is shown first and then given its content view and window attributes,
				// so it sits at the bottom of the screen at full width. The four share targets
				// read text, title, url and shareImage, which stay null until HandlarShare's reply
				// arrives.
				alertBuilder = new AlertDialog.Builder(XDBDetailActivity.this);
				LayoutInflater inflater =  XDBDetailActivity.this.getLayoutInflater();
				View view_custom = inflater.inflate(R.layout.view_share, null, false);
				alertBuilder.setCancelable(true);
				alertDialog = alertBuilder.show();
				alertDialog.setContentView(view_custom);

				Window window = alertDialog.getWindow();
				window.setGravity(Gravity.BOTTOM);
				window.getDecorView().setPadding(0, 0, 0, 0);
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
				window.setAttributes(lp);
				view_custom.findViewById(R.id.img_weixin).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The two WEIXIN targets also attach shareImage; the QQ and SINA targets
						// send text, title and link only.
						new ShareAction(XDBDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withText(text).withTitle(title).withTargetUrl(url).withMedia(shareImage).share();
						alertDialog.dismiss();
					}
				});
				view_custom.findViewById(R.id.img_weixin_circle).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new ShareAction(XDBDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withText(text).withTitle(title).withTargetUrl(url).withMedia(shareImage) .share();
						alertDialog.dismiss();
					}
				});
				view_custom.findViewById(R.id.img_zone).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new ShareAction(XDBDetailActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withText(text).withTitle(title).withTargetUrl(url).share();
						alertDialog.dismiss();
					}
				});
				view_custom.findViewById(R.id.img_sina).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new ShareAction(XDBDetailActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).withText(text).withTitle(title).withTargetUrl(url).share();
						alertDialog.dismiss();
					}
				});
				view_custom.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				break;
			default:
				break;
			}
		}
	};
	// 计算预期收益
	public String getYqsy(String editText){
		// With an empty field, the result is jxfsBig formatted alone. Otherwise it is the amount ×
		// jxfsBig; for example, a factor of 0.01 and "1000" give 10, formatted through
		// Constants.decimalFormat.
		String yjsy = "";
		if (StringUtils.isEmpty(editText) ) {
			yjsy = new StringBuilder().append(Constants.decimalFormat.format(jxfsBig)).toString();
		} else {
			// A leading "0" or "." clears the field. setText fires onTextChanged again with an
			// empty string, and this call stops there.
			if(editText.startsWith("0")||editText.startsWith(".")){
				hp_lc_dtm_editext.setText("");
				hp_lc_dtm_editext.setSelection(0);
				return yjsy;
			}
			BigDecimal amountBig = new BigDecimal(editText);
			yjsy = Constants.decimalFormat.format(amountBig.multiply(jxfsBig));
		}
		return yjsy;
	}

	/**
	 * Receives results from the CertificationUtil refresh threads started by buyButton and
	 * onActivityResult. Errors show toasts, account success re-arms the buy button, and codes 12
	 * and 13 both show nick_pass_valid and open LoginActivity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.parse_error:
				Toast.makeText(XDBDetailActivity.this, R.string.parse_err,Toast.LENGTH_SHORT).show();
				break;
			case Constants.unknown_err:
				Toast.makeText(XDBDetailActivity.this, Constants.unknown_err_string,Toast.LENGTH_SHORT).show();
				break;
			case Constants.parse_succ:
				Toast.makeText(XDBDetailActivity.this, R.string.parse_succ,Toast.LENGTH_SHORT).show();
				break;
			case Constants.refreshMyAccount_error:
				Toast.makeText(XDBDetailActivity.this, R.string.refresh_useraccount_error,Toast.LENGTH_SHORT).show();
				break;
			case Constants.refreshUser_error:
				Toast.makeText(XDBDetailActivity.this, R.string.refresh_user_error,Toast.LENGTH_SHORT).show();
				break;
			case Constants.refreshMyAccount_succ:
				touzi();
				break;
			case 12:
			case 13:
				Toast.makeText(XDBDetailActivity.this, R.string.nick_pass_valid,Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(XDBDetailActivity.this,LoginActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * Handles both the account request (flag 5) and the loan-detail request (any other flag); the
	 * error, null and wait callbacks do nothing.
	 */
	private class HandlerT extends HandlerHelper {
		private int flag;
		private HandlerT(Context context, ListenerHelper listener) {
			super(context, listener);
		}

		public HandlerT(Context context, ProgressDialog dialog) {
			super(context, dialog);
		}

		@Override
		public void doProcessForBaseInfoErr() {

		}

		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			if(flag==5){
				try {
					// If parsing fails, the stack trace is printed and personAccount keeps its
					// earlier value, so the buy guard keeps refusing when that value was null.
					GlobalVariables.personAccount = JSONHelper.parseObject(dataStr,
							PersonalAccount.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{

			// totalJsonObject is replaced on every loan reply; the fragments created afterwards
			// take this newest object.
			totalJsonObject = JSONObject.fromObject(dataStr);
			//网络请求到的借款标的信息
			String name = totalJsonObject.getJSONObject("loan").get("title").toString().trim();
			double annualInterestRate = Double.valueOf(totalJsonObject.getJSONObject("loan").get("annualInterestRate").toString());
			String qitou = totalJsonObject.getJSONObject("loan").get("beginAmount").toString();

			String amount = totalJsonObject.getJSONObject("loan").get("amount").toString();
			String biddingAmount = totalJsonObject.getJSONObject("loan").get("biddingAmount").toString();
			BigDecimal biddingAmountBig = new BigDecimal(biddingAmount);
			BigDecimal amountBig = new BigDecimal(amount);
			BigDecimal shenyuMoney = amountBig.subtract(biddingAmountBig);//剩余金额
			
			BigDecimal current_rate = new BigDecimal(annualInterestRate);
			String limitType = totalJsonObject.getJSONObject("loan").get("termUnit").toString();
			String limit = totalJsonObject.getJSONObject("loan").get("termCount").toString();
			String limitStr = ConstantsMethod.limitType(Integer.parseInt(limitType));
			String huankuangfangshiStr = "";
			String productId = totalJsonObject.getJSONObject("loan").get("productId").toString().trim();

			// productId "1", "2" or "3" selects the matching productTypeMap entry; every other id
			// falls back to key "4".
			if ("1".equals(productId)) {
				huankuangfangshiStr = Constants.productTypeMap.get("1");
			} else if ("2".equals(productId)) {
				huankuangfangshiStr = Constants.productTypeMap.get("2");
			} else if ("3".equals(productId)) {
				huankuangfangshiStr = Constants.productTypeMap.get("3");
			} else {
				huankuangfangshiStr = Constants.productTypeMap.get("4");
			}

			int status = Integer.parseInt(totalJsonObject.getJSONObject("loan").get("status").toString());
			hp_lc_dtm_title.setText(name);
			hp_lc_dtm_nhll.setText(new StringBuilder().append(Constants.decimalFormat.format(annualInterestRate)).append("%").toString());
			hp_lc_dtm_qtje.setText(Constants.decimalFormat.format(new BigDecimal(qitou)));
			hp_lc_dtm_ktje.setText(new StringBuilder().append(Constants.decimalFormat.format(shenyuMoney)).toString());
			// jxfsBig must be set here before the text watcher can compute previews, because the
			// watcher skips the call while it is null.
			jxfsBig = ConstantsMethod.jixifangshi(Integer.parseInt(limit),Integer.parseInt(limitType),current_rate);
			hp_lc_dtm_tiane.setText(limit);
			hp_lc_dtm_tzqx.setText("投资期限("+ConstantsMethod.limitType(Integer.parseInt(limitType))+")");
			hp_lc_dtm_hkfs.setText(new StringBuilder().append(huankuangfangshiStr).toString());
			String dbgs = "";
			//某些借款标的的担保信息没有，将根据该字段进行空值判断
			if(StringUtils.isEmpty(totalJsonObject.getJSONObject("assureOrganization").get("organizationName").toString())){
				dbgs = "无";
			}else{
				dbgs = "担保公司担保";
			}
			hp_lc_dtm_bzfs.setText(Html.fromHtml(new StringBuilder().append("<font color=\"#666666\">保障方式:</font><font color=\"#73C5FF\">")
					.append(dbgs).append("</font>").toString()));
			// The balance shown comes from the login user's cash, not from personAccount.
			hp_lc_dtm_zhye.setText(Html.fromHtml("账户余额：<font color=\"#73C5FF\">" + Constants.decimalFormat.format(GlobalVariables.loginUser.getCash()) + "</font>元"));
			hp_lc_dtm_button.setTextSize(14);
			hp_lc_dtm_button.setText(ConstantsMethod.buyLoanButtonStatus(status));

			// Called after totalJsonObject is assigned, so the first fragment receives the loaded
			// data.
			addFragmentTransaction();

			info.setCpmc(name);
			info.setNhsy(Constants.decimalFormat.format(annualInterestRate));
			info.setTzqx(limit + limitStr);
			// Due-day offset: term unit 1 gives termCount − 1, and unit 3 gives termCount × 30 − 1
			// (6 gives 179); any other unit leaves 0.
			int yjdq = 0;
			if(Integer.parseInt(limitType) == 1){
				yjdq = Integer.parseInt(limit) - 1;
			}else if(Integer.parseInt(limitType) == 3){
				yjdq = Integer.parseInt(limit) * 30 - 1;
			}
			info.setYjdq(yjdq + "");

			PullToRefreshUtil.changeTitleContent(scrollview);
			
			//按钮状态为非出借状态，隐藏校验按钮及编辑框，不可点击购买
			if(status != 300){
				layout_edit.setVisibility(View.GONE);
				layout_edit0.setVisibility(View.GONE);
				layout_edit1.setVisibility(View.GONE);
				hp_lc_dtm_button.setBackgroundResource(R.drawable.login_buttonstyle_selector);
				hp_lc_dtm_button.setEnabled(false);
				hp_lc_dtm_button.setClickable(false);
			}
			}

		}

		@Override
		public void doProcessForBaseInfoNUll() {

		}

		@Override
		public void joinWaitTime(Thread remote) {

		}
	}







	@Override
	public void onNetChange() {
		ConnectivityManager manager = (ConnectivityManager) XDBDetailActivity.this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// 设备可能没有移动网络或WiFi，此时对应的NetworkInfo为null
		if ((gprs == null || !gprs.isConnected())&&(wifi == null || !wifi.isConnected())) {
			headerView.setNetworkVisible(View.VISIBLE);
			headerView.setNetworkClickLinstener();
		} else {
			headerView.setNetworkVisible(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 refreshes the user and code 2 refreshes the account, and only on
		// RESULT_OK; both report through handler.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			CertificationUtil.RefreshUserThread refreshUserThread = new CertificationUtil.RefreshUserThread(this,handler);
			refreshUserThread.start();
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			CertificationUtil.RefreshMyAcountThread refreshMyAccountThread = new CertificationUtil.RefreshMyAcountThread(handler);
			refreshMyAccountThread.start();
		}
	}

	/**
	 * Rebuilt on each share tap; alertDialog is the open share sheet, which each target button
	 * dismisses.
	 */
	private android.app.AlertDialog.Builder alertBuilder;
	private android.app.AlertDialog alertDialog;
	/**
	 * Shows a toast for a cancelled, failed or successful share.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onCancel(SHARE_MEDIA shareMedia) {
			Toast.makeText(XDBDetailActivity.this,"分享取消了",Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onError(SHARE_MEDIA shareMedia,Throwable throwable) {
			Toast.makeText(XDBDetailActivity.this,"分享失败啦",Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onResult(SHARE_MEDIA shareMedia) {
			Toast.makeText(XDBDetailActivity.this,"分享成功啦",Toast.LENGTH_SHORT).show();
		}

	};

	/**
	 * Share content set by HandlarShare; image holds the picture address that shareImage wraps.
	 */
	private String text,title,url,image;
	UMImage shareImage;
	
	
	/**
	 * Handles the share-content reply. The link gets "?invitedCode=" plus the login user's mobile
	 * number appended, and the picture address becomes a UMImage. The error and null callbacks do
	 * nothing.
	 */
	private class HandlarShare extends HandlerHelper {
		public HandlarShare(Context context, ListenerHelper listener) {
			super(context, listener);
		}

		@Override
		public void doProcessForBaseInfoErr() {
			
		}

		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			
			JSONObject jsonObject = JSONObject.fromObject(dataStr);
			text = jsonObject.getString("sponsoredText");
			title = jsonObject.getString("sponsoredTitle");
			url = jsonObject.getString("sponsoredLink")+"?invitedCode="+GlobalVariables.loginUser.getMobile();
			image = jsonObject.getString("sponsoredPic");
			shareImage = new UMImage(XDBDetailActivity.this, image);
		}

		@Override
		public void doProcessForBaseInfoNUll() {
		}	

		@Override
		public void joinWaitTime(Thread remote) {
			
		}

	}

}
