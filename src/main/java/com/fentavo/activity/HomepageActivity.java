/*
 * Builds a home screen that shows either a newcomer loan card or a list of loans, a scrolling
 * notice header, an image banner, a share sheet and a daily sign-in dialog. onCreate shows a
 * progress dialog and fires several server requests through HandlerHelper subclasses. Each request
 * is a remoteData(param, methodName) call whose response comes back through the
 * doProcessForBaseInfoSuccess, Null or Err callbacks. The GetDateRemote thread logs in again,
 * loads the account and the home data into the noticeList and xiaodaibaoMap fields, then posts a
 * Message to handler, whose initDate case calls fillDate to build the lists.
 * GlobalVariables.loginUser and the stored investCon preference decide which layout, links and
 * sign-in flow the user gets.
 */
package com.fentavo.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.cry.loopviews.LoopViewPager;
import com.cry.loopviews.listener.OnItemSelectedListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fentavo.activity.licai.XDBDetailActivity;
import com.fentavo.adapter.licai.SmallFragmentView;
import com.fentavo.adapter.licai.SmallFragmentAdapter;
import com.fentavo.config.Constants;
import com.fentavo.config.ConstantsMethod;
import com.fentavo.config.CooperativeConfigure;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadViewForJTD;
import com.fentavo.custom.ui.LoadingView;
import com.fentavo.custom.ui.MarqueeView;
import com.fentavo.custom.ui.PullToRefreshUtil;
import com.fentavo.phote.util.FileUtils;
import com.fentavo.remote.model.BaseInfo;
import com.fentavo.remote.model.HomeParam;
import com.fentavo.remote.model.IndexPageBannerParam;
import com.fentavo.remote.model.LoginUser;
import com.fentavo.remote.model.LoginUserParam;
import com.fentavo.remote.model.PersonalAccount;
import com.fentavo.remote.model.PersonalAccountParam;
import com.fentavo.remote.model.ShareParam;
import com.fentavo.remote.model.SignUpParam;
import com.fentavo.remote.model.SignUpRecordParam;
import com.fentavo.remote.util.HttpConnection;
import com.fentavo.remote.util.UserDateBaseOperation;
import com.fentavo.utils.CustomDialogForQiandao;
import com.fentavo.utils.JPushUtils;
import com.fentavo.utils.JSONHelper;
import com.fentavo.utils.JsonUtils;
import com.fentavo.utils.LinkOrJPushUtils;
import com.fentavo.utils.NetWorkReceiver;
import com.fentavo.utils.ProgressDialogUtil;
import com.fentavo.utils.StringUtils;
import com.fentavo.utils.UpdateUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.json.JSONException;

/**
 * Implements netEventHandler so that NetWorkReceiver can call onNetChange once onCreate has
 * registered this activity as a listener.
 */
@SuppressLint({ "ResourceAsColor" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HomepageActivity extends FragmentActivity implements NetWorkReceiver.netEventHandler{

    // Loan list, shown instead of layout_new when the stored investCon flag is set and is not "0"
    // for a logged-in user.
    private ListView homepage_xiaodaibao;
    // Holds the "loanHomeList" array written by GetDateRemote; pull-to-refresh sets it to null
    // before reloading.
    private JSONArray xiaodaibaoMap;
    // Page index applied to the banner when handler receives scrollImageFlag.
    private int currentItem = 0;
	private PullToRefreshScrollView homepage_scrollview;
	private HeadViewForJTD headerView;//自定义的头部
	private LoadingView loadingView;
	private LinearLayout homepage_linearLayout;//主页中
	// The fields from here to newstate are copied from the first element of the "novice" response
	// in HandlarNew.
	private String newloanId;//新手标id
	private String newloanType;//新手标类型
	private double newrate;//年化利率
	private String newtime;//投资期限
	private String newbeginAmount;//起投金额
	private String newamount;//总金额
	private String newbiddingAmount;//已投金额
	// Status code of the newcomer loan; only 300 leaves the buy button enabled.
	private int newstate;//标状态
	
	private TextView tv_new_rate;//新手标 年化率
	private TextView tv_new_time;//新手标 期限
	private TextView tv_new_beginAmount;//新手标 起投额
	private TextView tv_new_ktje;//新手标 可投额
	private TextView tv_timeStr;//投资期限 单位str
	private TextView tv_new_title;//新手标 标题
	private TextView tv_buy;//按钮
	private TextView tv_share;//分享按钮
	//分享的内容
	private String title;
	private String url;
	private String image;
	private String text;
	private String qtitle;
	private String qtext;
	private String qurl;
	private LinearLayout layout_new;//新手标布局
	// Raw "termUnit" string; it is parsed as an int to choose the period label.
	private String newUnit;
	
	// "noticeList" array from the home response, read by noticeFull to build the header notices.
	private JSONArray noticeList;
	private CustomDialogForQiandao customDialog;
	// Built from the sponsoredPic URL when the share response arrives; it is used as media only
	// for the two WEIXIN targets.
	UMImage shareImage;
	private LinearLayout homepagenew_bannerlayout;//轮播指示点容器
	
	// Stored "investCon" value; "0" or a missing value keeps the newcomer card visible.
	private String investcon;//新手标示，来自登录返回的investCon
	
	// Message code that handler treats as a request to move the banner to currentItem.
	private static final int scrollImageFlag = 15;
	
	private AlertDialog.Builder alertBuilder;
	private AlertDialog alertDialog;
	// Kept as a field so that GetDataTask can send the "novice" request again on pull-to-refresh.
	private HandlarNew handlarNew;
	// Shown in onCreate and closed by whichever of HandlarNew's three callbacks runs first.
	private ProgressDialog pDialog; // 进度条
	private LoopViewPager viewPager;
	// Banner pages; initImage appends to this list and LoopViewPager receives it.
	private ArrayList<View> views = new ArrayList<View>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.homepagenew);
		UpdateUtil.update(this);
		// This dialog is closed only by the HandlarNew callbacks, so it stays up until the
		// "novice" request finishes.
		pDialog = new ProgressDialog(HomepageActivity.this); 
		//启动提示框
		ProgressDialogUtil.showProgressDialog(pDialog,HomepageActivity.this,R.string.login_pro_message);
		shareHandlar();
		// This thread starts before the views are looked up. Its UI work goes through
		// runOnUiThread and handler, which queue it on the main thread, so it runs only after
		// onCreate returns and the view fields are set. initData starts a second GetDateRemote, so
		// two login-and-home loads run and each posts its own message.
		GetDateRemote aDateRemote=new GetDateRemote();
		aDateRemote.start();
		findAllViewById();
		shareHandlar();
		initData();
		newLoanHandlar();//新手标
		setHeaderValue();
		setButtonListener();
		initImageData();
		// getInstance is called before the listener is registered; after registration onNetChange
		// runs on network changes.
		NetWorkReceiver.getInstance();
		NetWorkReceiver.setAvtivityNetChangeListeners(this);//网络变化监听
	}
	
	private void findAllViewById() {
		layout_new = (LinearLayout) findViewById(R.id.layout_new);
		homepage_xiaodaibao = (ListView) findViewById(R.id.homepage_xiaodaibao);
		// Reads the investCon flag that GetDateRemote saved on an earlier launch. The editor has
		// no pending changes, so commit writes nothing.
		SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		investcon = sp.getString("investCon", null);
		editor.commit();
		// The newcomer card is shown when no flag is stored, when the flag is "0", or when nobody
		// is logged in. Otherwise the loan list is shown. GetDateRemote and HandlarNew may change
		// this choice later.
		if(investcon!=null){
			if(investcon.equals("0")||GlobalVariables .loginUser==null){
				layout_new.setVisibility(View.VISIBLE);
				homepage_xiaodaibao.setVisibility(View.GONE);
			}else{
				layout_new.setVisibility(View.GONE);
				homepage_xiaodaibao.setVisibility(View.VISIBLE);
			}
			
		}else{
			layout_new.setVisibility(View.VISIBLE);
			homepage_xiaodaibao.setVisibility(View.GONE);
		}
		
		headerView = (HeadViewForJTD)findViewById(R.id.homepage_header);
		loadingView = (LoadingView)findViewById(R.id.homepage_loadingView);
		homepage_linearLayout = (LinearLayout)findViewById(R.id.homepage_linearLayout);
		tv_timeStr = (TextView)findViewById(R.id.tv_timeStr);
		tv_new_rate = (TextView)findViewById(R.id.tv_new_rate);
		tv_new_time = (TextView)findViewById(R.id.tv_new_time);
		tv_new_ktje = (TextView)findViewById(R.id.tv_new_ktje);
		tv_new_title = (TextView)findViewById(R.id.tv_new_title);
		tv_new_beginAmount = (TextView)findViewById(R.id.tv_new_qtje);
		tv_buy = (TextView)findViewById(R.id.tv_buy);
		tv_buy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the loan detail in "new" mode using the newcomer loan's id and type; these
				// stay null until the "novice" response has been handled.
				Intent intent = new Intent(HomepageActivity.this, XDBDetailActivity.class);
				intent.putExtra("intent_tpye", "new");
				intent.putExtra("loanId",newloanId);
				intent.putExtra("loanType",newloanType);
				startActivity(intent);
			}
		});
		tv_share = (TextView)findViewById(R.id.tv_share);//按钮
		tv_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				alertBuilder = new AlertDialog.Builder(HomepageActivity.this);
				final View view_custom = getLayoutInflater().inflate(R.layout.view_share, null, false);
				alertBuilder.setCancelable(true);
				// The dialog is shown before setContentView because an AlertDialog builds its own
				// layout when first shown, which would replace content set earlier. The window is
				// then pinned to the bottom and stretched to full width with no padding.
				alertDialog = alertBuilder.show();
				alertDialog.setContentView(view_custom);
				Window window = alertDialog.getWindow();
				window.setGravity(Gravity.BOTTOM);
				window.getDecorView().setPadding(0, 0, 0, 0);
				LayoutParams lp = window.getAttributes();
				lp.width = LayoutParams.MATCH_PARENT;
				lp.height = LayoutParams.WRAP_CONTENT;
				window.setAttributes(lp);
				view_custom.findViewById(R.id.img_weixin).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
							// Both WEIXIN targets attach shareImage; the QQ and SINA handlers
							// below share only text, title and link.
							new ShareAction(HomepageActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withText(text)
							.withTitle(title).withTargetUrl(url).withMedia(shareImage).share();
							alertDialog.dismiss();
					}
				});
				view_custom.findViewById(R.id.img_weixin_circle).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
							new ShareAction(HomepageActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withText(text)
							.withTitle(title).withTargetUrl(url).withMedia(shareImage).share();
							alertDialog.dismiss();
					}
				});
				view_custom.findViewById(R.id.img_zone).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
							new ShareAction(HomepageActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withText(text)
							.withTitle(title).withTargetUrl(url).share();
							alertDialog.dismiss();
					}
				});
				view_custom.findViewById(R.id.img_sina).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
							new ShareAction(HomepageActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).withText(text)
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
		});
		homepage_scrollview = (PullToRefreshScrollView)findViewById(R.id.homepage_scrollview);
	}

	// One listener serves the right header button and both notice icons, dispatching on the view
	// id.
	private void setHeaderValue() {
		headerView.setRightBtnClickLinstener(listener);
		headerView.setNoticeImageClickLinstener(listener);
		headerView.setNotice1ImageClickLinstener(listener);
		
	}
	OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.header_jtd_right:
				// A user who is not logged in is sent to login. Otherwise the sign-in web page
				// opens with the user id and isFrom=2 in the query.
				if(GlobalVariables .loginUser==null){
					Intent intent = new Intent(HomepageActivity.this,LoginActivity.class);
					startActivity(intent);
				}else{
					Intent intent =new Intent(HomepageActivity.this,HtmlActivity.class);
					intent.putExtra("type", "qiandao");
					intent.putExtra("htmlStr", "https://www.lending.example:443/signup/toSignApp?userId="+GlobalVariables .loginUser.getUserId()+"&isFrom=2");
					startActivity(intent);
				}
				break;
				
			case R.id.img_notice:
				Intent intent_notice=new Intent(HomepageActivity.this,NoticeListActivity.class);
				startActivity(intent_notice);
				break;
			case R.id.img_notice1:
				Intent intent_notice1=new Intent(HomepageActivity.this,NoticeListActivity.class);
				startActivity(intent_notice1);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 分享
	 */
	@SuppressWarnings("deprecation")
	private void shareHandlar() {
		// Asks the server for the sponsored share content; HandlarShareNew fills the share fields
		// from the reply.
		HandlarShareNew handlarShareNew =new HandlarShareNew(HomepageActivity.this,null);
		ShareParam sParam =new ShareParam();
		sParam.setSponsoredFrom("8");
		handlarShareNew.remoteData(sParam, "sponsoredLink");
	}
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(HomepageActivity.this,"分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(HomepageActivity.this,"分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(HomepageActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * 新手标
	 */
	@SuppressWarnings("deprecation")
	private void newLoanHandlar() {
		// Sends an empty parameter to "novice"; the reply drives the newcomer card in HandlarNew.
		handlarNew =new HandlarNew(HomepageActivity.this,null);
		handlarNew.remoteData("", "novice");
	}
	// Fills the newcomer loan card from the "novice" response and closes the startup progress
	// dialog on every outcome.
	private class HandlarNew extends HandlerHelper {
		public HandlarNew(Context context, ListenerHelper listener) {
			super(context, listener);
		}
		@Override
		public void joinWaitTime(Thread remote) {
		}
		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			ProgressDialogUtil.closeProdressDialog(pDialog);
			JSONArray jsonArray = JSONArray.fromObject(dataStr);
			// An empty list overrides the investCon choice by hiding the card, showing the loan
			// list and telling the user there is no newcomer loan.
			if(jsonArray.size()==0){
				layout_new.setVisibility(View.GONE);
				homepage_xiaodaibao.setVisibility(View.VISIBLE);
				Toast.makeText(HomepageActivity.this, "暂无新手标", Toast.LENGTH_LONG).show();
			}else{
				// Only the first loan in the array is used; any others are ignored.
				JSONObject jsonObject = (JSONObject) jsonArray.get(0);
				newUnit = jsonObject.getString("termUnit");
				// termUnit must be an integer string, because Integer.parseInt throws on anything
				// else before the rest of the card is filled.
				String limitStr = ConstantsMethod.limitType(Integer.parseInt(newUnit));
				tv_timeStr.setText("投资期限("+limitStr+")");
				newloanId = jsonObject.getString("loanId");
				newloanType = jsonObject.getString("loanType");
				newrate = jsonObject.getDouble("annualInterestRate");
				tv_new_rate.setText(Constants.decimalFormat.format(newrate)+"%");
				newtime = jsonObject.getString("termCount");
				tv_new_time.setText(newtime);
				newbeginAmount = jsonObject.getString("beginAmount");
				tv_new_beginAmount.setText(newbeginAmount);
				// For example, title "A", beginAmount "100" and maxAmount "5000" give
				// "A(100元起投，限投5000元)".
				tv_new_title.setText(jsonObject.getString("title")+"("+newbeginAmount+"元起投，限投"+jsonObject.getString("maxAmount")+"元)");
				newamount = jsonObject.getString("amount");
				newbiddingAmount = jsonObject.getString("biddingAmount");
				// Remaining amount is computed with BigDecimal so that money strings are
				// subtracted exactly. For example, "50000.00" minus "12000.50" shows "37999.50".
				// Either string being non-numeric throws NumberFormatException.
				BigDecimal biddingAmountBig=new BigDecimal(newbiddingAmount);
				BigDecimal amountBig=new BigDecimal(newamount);
				BigDecimal shenyuMoney =amountBig.subtract(biddingAmountBig);
				tv_new_ktje.setText(shenyuMoney+"");
				newstate = jsonObject.getInt("status");
				tv_buy.setText(ConstantsMethod.buyLoanButtonStatus(newstate));
				// Any status other than 300 switches the button to the disabled style and stops
				// clicks. Its text already comes from buyLoanButtonStatus.
				if(newstate!=300){
					tv_buy.setBackgroundResource(R.drawable.login_buttonstyle_selector);
					tv_buy.setEnabled(false);
					tv_buy.setClickable(false);
				}
			}
		}
		@Override
		public void doProcessForBaseInfoNUll() {
			ProgressDialogUtil.closeProdressDialog(pDialog);
		}
		@Override
		public void doProcessForBaseInfoErr() {
			ProgressDialogUtil.closeProdressDialog(pDialog);
		}
		
	}
	
	private void setButtonListener() {
	}
	// Fetches today's sign-in record with flag 2. A user who is not logged in sends an empty
	// nickname. HandlerT then passes gotToday and totalSignUpToday to qiandaoDialog.
	private void qiandao(){
		ProgressDialog prgDialog = new ProgressDialog(HomepageActivity.this);
		ProgressDialogUtil.showProgressDialog(prgDialog,HomepageActivity.this,R.string.login_pro_message);
		HandlerT handlerForQiandao =new HandlerT(HomepageActivity.this, prgDialog);
		handlerForQiandao.flag=2;
		SignUpRecordParam params = new SignUpRecordParam();
		params.setNickName(GlobalVariables.loginUser==null?"":GlobalVariables.loginUser.getNickName());
		handlerForQiandao.remoteData(params,"signUpRecord");
	}
	private CustomDialogForQiandao.Builder builder;
// Rebuilds the sign-in dialog after dismissing any earlier one, so repeated calls never stack
// dialogs. It has three layouts: not logged in (register and login buttons), already signed in
// today (amount and share), and not yet signed in (sign-in button).
private void qiandaoDialog(String gotToday,String totalSignUpToday) {
	if (customDialog!=null) {
		  customDialog.dismiss();
	  }
      builder = new CustomDialogForQiandao.Builder(this);
      builder.setCloseButton(new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			
		}
	});
      customDialog = builder.create();
      builder.dialog_qiandao_max.setText(Html.fromHtml("<font color=\"#FFFFFF\">每日签到领现金，财源滚滚来！</font>"));
      if(GlobalVariables .loginUser==null){//未登录
    	  builder.dialog_qiandao_qiandao.setVisibility(View.GONE);
    	  builder.dialog_qiandao_money.setVisibility(View.GONE);
    	  builder.dialog_qiaodao_share.setVisibility(View.GONE);
    	  builder.dialog_qiandao_button1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(HomepageActivity.this,RegisterZeroActivity.class);
				startActivity(intent);
			}
		});
    	  builder.dialog_qiandao_button2.setBackgroundResource(R.drawable.qiandaologin);
    	  builder.dialog_qiandao_button2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(HomepageActivity.this,LoginActivity.class);
				 startActivity(intent);
				
			}
		});
      }else{
    	  // gotToday "0" means not yet signed in today; any other value is shown as the amount
    	  // won, for example "1.50" becomes "￥1.50".
    	  if(!"0".equals(gotToday)){//已签到
    		  builder.dialog_qiandao_money.setText("￥"+gotToday);
    		  builder.dialog_qiandao_button1.setVisibility(View.GONE);
    		  builder.dialog_qiandao_button2.setVisibility(View.GONE);
    		  builder.dialog_qiaodao_share.setOnClickListener(new OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					customDialog.dismiss();
    					SHARE_MEDIA[] displaylist=new SHARE_MEDIA[] {
    							SHARE_MEDIA.WEIXIN,
    							SHARE_MEDIA.WEIXIN_CIRCLE,
    							SHARE_MEDIA.SINA,
    							SHARE_MEDIA.QZONE};
    					
    					// Opens the share panel limited to the four listed platforms, using the
    					// q-prefixed share fields.
    					new ShareAction(HomepageActivity.this).setDisplayList(displaylist)
    					.withText(qtext).withTargetUrl(qurl).withTitle(qtitle)
    	    			.setListenerList(umShareListener)
    	    			.open();
    				}
    			});
    	  }else{//未签到
    		  builder.dialog_qiandao_button1.setVisibility(View.GONE);
    		  builder.dialog_qiaodao_share.setVisibility(View.GONE);
    		  builder.dialog_qiandao_button2.setBackgroundResource(R.drawable.qiandaoqiandao);
    		  builder.dialog_qiandao_button2.setOnClickListener(new OnClickListener() {
    				@Override
    				public void onClick(View v) {							
    					// Signing in runs with flag 3; on success HandlerT calls qiandao, which
    					// reloads the record and rebuilds this dialog in its signed-in state.
    					qiandaoHandler();
    				}
    		  });
    		  builder.dialog_qiandao_money.setVisibility(View.GONE);
    	  }
      }
      
      // Wraps today's sign-in count in an orange font between white text.
      builder.dialog_qiandao_qiandao.setText(Html.fromHtml("<font color=\"#FFFFFF\">今日签到</font><font color=\"#F69E0A\">"+totalSignUpToday+"</font><font color=\"#FFFFFF\">人</font>"));
      customDialog.show();
      //拿到当前窗体
      WindowManager windowManager = this.getWindowManager();
      Display display = windowManager.getDefaultDisplay();
      LayoutParams lp = customDialog.getWindow().getAttributes();
      // The width is set after show() so that it applies to the window the dialog has just
      // created, making the dialog as wide as the screen.
      lp.width  =display.getWidth();
      
      customDialog.getWindow().setAttributes(lp);
}
	// Reached only from the logged-in branch of qiandaoDialog, so loginUser is non-null here.
	private void qiandaoHandler(){
		SignUpParam param = new SignUpParam();
		param.setNickName(GlobalVariables.loginUser.getNickName());
		ProgressDialog prgDialog = new ProgressDialog(HomepageActivity.this);
		ProgressDialogUtil.showProgressDialog(prgDialog,HomepageActivity.this,R.string.login_pro_message);
		HandlerT handlerForQiandao =new HandlerT(HomepageActivity.this, prgDialog);
		handlerForQiandao.flag=3;
		handlerForQiandao.remoteData(param, "signUp");
	}
	/**
	 * 加载数据
	 */
	private void initData() {
		
		// The reload button on the loading view starts a fresh GetDateRemote, which posts initDate
		// or baseInfoNUll again.
		loadingView.setReLoadingBtnClickEcent(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GetDateRemote aDateRemote=new GetDateRemote();
				aDateRemote.start();
			}
		});
		
		GetDateRemote aDateRemote = new GetDateRemote();
		aDateRemote.start();
	}

	// Runs from handler on initDate, after GetDateRemote has set noticeList and xiaodaibaoMap.
	private void fillDate() {
		//补充公告
		noticeFull();
		homepage_linearLayout.setVisibility(View.VISIBLE);
		
		SmallFragmentAdapter adapter_XDB = new SmallFragmentAdapter(this, xiaodaibaoMap);
		
		homepage_xiaodaibao.setAdapter(adapter_XDB);
		// The list sits inside a scroll view, so it is given the summed height of all its rows.
		// Every row is then laid out and the outer view does the scrolling.
		homepage_xiaodaibao.setLayoutParams(setHeight(adapter_XDB,homepage_xiaodaibao));
		// Keeps the list from taking focus inside the scroll view.
		homepage_xiaodaibao.setFocusable(false);
		homepage_xiaodaibao.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					// The adapter stores a SmallFragmentView tag on each row carrying that row's
					// loan id and type.
					SmallFragmentView view_tag = (SmallFragmentView)itemView.getTag();
					String loanId = view_tag.loanId;
					String loanType = view_tag.loanType ;
					
					Intent intent = new Intent(HomepageActivity.this, XDBDetailActivity.class);
					intent.putExtra("loanId", loanId);
					intent.putExtra("loanType", loanType);
					startActivity(intent);
			}
		});
		PullToRefreshUtil.changeTitleContent(homepage_scrollview);
		// Pull-to-refresh clears the loan data and runs GetDataTask; the listener is set again on
		// every fillDate.
		homepage_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						xiaodaibaoMap=null;
						new GetDataTask().execute();
			}
		});
		
		//是否打开推送消息
		if(LinkOrJPushUtils.bundle!=null && !StringUtils.isEmpty(LinkOrJPushUtils.bundle.getString(JPushInterface.EXTRA_ALERT))){
			if(LinkOrJPushUtils.getClassValueForJPush()!=null){
				Intent intent = new Intent(HomepageActivity.this,LinkOrJPushUtils.getClassValueForJPush());
				LinkOrJPushUtils.setIntentForJPush(intent);
				LinkOrJPushUtils.bundle = null;
				startActivity(intent);
			}
		}
		//是否打开外部链接
		if(LinkOrJPushUtils.linkUri!=null){
			Intent intent = new Intent(HomepageActivity.this,LinkOrJPushUtils.getClassValueForShare());
			LinkOrJPushUtils.linkUri = null;
			startActivity(intent);
		}
	}
	/**
	 * 添加轮滚
	 */
	private void noticeFull() {
		ArrayList<TextView> textViewArr = new ArrayList<TextView>();
		final List<String> teStrings=new ArrayList<String>();
		final List<String> id=new ArrayList<String>();
		
		for(int i=0;i<noticeList.size();i++){
			final JSONObject jsonObj = noticeList.getJSONObject(i);
			String title = jsonObj.getString("title");
			TextView textview = new TextView(this);
	        textview.setText(title);
	        textview.setGravity(Gravity.CENTER);
	        textview.setSingleLine();
	        textview.setMaxLines(15);
	        textview.setEllipsize(TruncateAt.END);
	        textview.setTextColor(Color.WHITE);
	        textview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HomepageActivity.this, HtmlActivity.class);
					intent.putExtra("type", "notice");
					// Each notice opens a static notice page whose address ends with that notice's
					// id.
					intent.putExtra("htmlStr", "https://www.lending.example:443/static/notice2_"+jsonObj.getString("id"));
					startActivity(intent);
				}
			});
	        id.add(jsonObj.getString("id"));
	        teStrings.add(title);
	        textViewArr.add(textview);
		}
		headerView.setNotice(teStrings);
		headerView.setNoticeClick(new MarqueeView.OnItemClickListener() {

			@Override
			public void onItemClick(int position, TextView textView) {
				Intent intent = new Intent(HomepageActivity.this, HtmlActivity.class);
				intent.putExtra("type", "notice");
				// The marquee reports a position, which indexes the id list filled in the same
				// order as the titles.
				intent.putExtra("htmlStr", "https://www.lending.example:443/static/notice2_"+id.get(position).toString());
				startActivity(intent);
			}
		});
		headerView.setLunbo(textViewArr);
		headerView.setAutoLunbo(this);
	}
    //按所有子项的高度计算ListView的高度
    public LinearLayout.LayoutParams setHeight(BaseAdapter mAdapter,ListView mListView){
     int mheight=0;
     for(int i=0,len=mAdapter.getCount();i<len;i++)
     {
      View listItem=mAdapter.getView(i, null, mListView);
      //measure child
      try {
    	  listItem.measure(0, 0);
	} catch (Exception e) {
		e.printStackTrace();
	}
     
      //get child's height
      mheight += listItem.getMeasuredHeight();
     }
     return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mheight);
    }
	// doInBackground starts another GetDateRemote thread and resends the "novice" request, then
	// returns at once. onPostExecute therefore stops the refresh indicator without waiting for the
	// data, and exceptions are swallowed.
	private class GetDataTask extends AsyncTask<Void, Void, Object> {

        @Override
        protected Object doInBackground(Void... params) {
        	try {
        		GetDateRemote remote=new GetDateRemote();
				remote.start();
				handlarNew.remoteData("", "novice");
			} catch (Exception e) {
			}
        	
        	
            return new Object();
        }

        @Override
        protected void onPostExecute(Object result) {
        	homepage_scrollview.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
	
	// Fills the share fields from the sponsored-content reply. A logged-in user's mobile number is
	// appended to the link as invitedCode.
	private class HandlarShareNew extends HandlerHelper {
		public HandlarShareNew(Context context, ListenerHelper listener) {
			super(context, listener);
		}
		@Override
		public void joinWaitTime(Thread remote) {
		}
		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			JSONObject jsonObject = JSONObject.fromObject(dataStr);
			image = jsonObject.getString("sponsoredPic");
			text = jsonObject.getString("sponsoredText");
			title = jsonObject.getString("sponsoredTitle");
			if(GlobalVariables .loginUser!=null){
				url = jsonObject.getString("sponsoredLink")+"?invitedCode="+GlobalVariables .loginUser.getMobile();
			}else{
				url = jsonObject.getString("sponsoredLink");
			}
			shareImage = new UMImage(HomepageActivity.this,image);
		}
		@Override
		public void doProcessForBaseInfoNUll() {
		}
		@Override
		public void doProcessForBaseInfoErr() {
		}
	}
// The flag chosen by the caller decides how a reply is read: 2 is a sign-in record that opens the
// dialog, 3 is a completed sign-in that reloads the record, and any other value goes to the
// image-saving branch.
private class HandlerT extends HandlerHelper {
	private int flag;
	private HandlerT(Context context, ListenerHelper listener) {
		super(context, listener);
	}
	public HandlerT(Context context, ProgressDialog dialog) {
		super(context, dialog);
	}
		@Override
		public void joinWaitTime(Thread remote) {
		}
		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			if(flag==2){//签到记录
				JSONObject jsonobject = JSONObject.fromObject(dataStr);
				String gotToday = jsonobject.getString("gotToday");
				String totalSignUpToday = jsonobject.getString("totalSignUpToday");
				qiandaoDialog(gotToday,totalSignUpToday);
			}else if(flag==3){//签到后刷新签到记录
				qiandao();
			}else{//保存启动页图片
				JSONObject jsonobject = JSONObject.fromObject(dataStr);
				// Only a "flag" of 1 leads to a download; a missing or non-numeric flag throws
				// instead.
				if (Integer.parseInt(jsonobject.get("flag").toString()) == 1) {
					String imageUrl = jsonobject.get("flag").toString();
					byte[]b = FileUtils.getImage("https://www.lending.example"+imageUrl);
					if(b!=null){
						FileUtils.saveBitmap(BitmapFactory.decodeByteArray(b, 0, b.length), "start_gxjr");
					}
				}
			}
		}
		@Override
		public void doProcessForBaseInfoNUll() {
		}
		@Override
		public void doProcessForBaseInfoErr() {
		}
}
	/**
	 * 登录信息重新获取一下
	 */
	private class GetDateRemote extends Thread {
			/**
			 * Runs off the main thread. It logs in again with saved credentials, then loads the
			 * personal account, then always loads the home data, and reports the result to handler
			 * as a Message.
			 */
			@Override
			public void run() {
				String nickName = "";
				String password = "";
				// Saved credentials come from the private config preferences. Only when those are
				// absent does it fall back to the logged-in user's nickname and the text in the
				// login screen's password field.
				SharedPreferences sha = CooperativeConfigure.getInstance(HomepageActivity.this).mPrivateConfig;
				if(sha!=null){
					nickName = sha.getString("username", "");
					password = sha.getString("password","");
				}else if(GlobalVariables.loginUser!=null){
					nickName = GlobalVariables.loginUser.getNickName();
					password = LoginActivity.login_password.getText().toString();
				}
				
				// Login and the account fetch happen only when a nickname is known; the home
				// request below runs either way.
				if(!StringUtils.isEmpty(nickName)){
				if (StringUtils.isEmpty(nickName) && GlobalVariables.loginUser!=null) {
						nickName = GlobalVariables.loginUser.getNickName();
						password = LoginActivity.login_password.getText().toString();
		        }
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				// The device IMEI is sent with the login; getDeviceId needs the phone-state
				// permission.
				String imei = telephonyManager.getDeviceId();
				UserDateBaseOperation userOperation = UserDateBaseOperation.getInstance();
				LoginUserParam params = new LoginUserParam();
				params.setNickName(nickName);
				params.setPasswd(password);
				params.setImei(imei);
				BaseInfo baseInfo = userOperation.login(params);
				
				// Code 0 marks a successful login; other codes leave the login state unchanged.
				if (baseInfo.getCode() == 0) {
					try {
						JSONObject jsonObject = JSONObject.fromObject(baseInfo.getData());
						JSONObject userJson = jsonObject.getJSONObject("user");
						//新用户
						String redcon = jsonObject.getString("redCon");
						// redCon and investCon are saved so that the next findAllViewById can
						// choose the layout before the network replies. Unlike findAllViewById,
						// the choice below ignores whether a user is logged in.
						final String investcon = jsonObject.getString("investCon");
						SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
						Editor editor = sp.edit();
						editor.putString("redcon", redcon);
						editor.putString("investCon", investcon);
						editor.commit();
						
						//界面只能在主线程中修改
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
						if(investcon!=null){
							if(investcon.equals("0")){
								layout_new.setVisibility(View.VISIBLE);
								homepage_xiaodaibao.setVisibility(View.GONE);
								
							}else{
								layout_new.setVisibility(View.GONE);
								homepage_xiaodaibao.setVisibility(View.VISIBLE);
							}
							
						}else{
							layout_new.setVisibility(View.VISIBLE);
							homepage_xiaodaibao.setVisibility(View.GONE);
						}
							}
						});
						
						// The global user is replaced by the parsed "user" object, and the push
						// tag is set to its nickname.
						GlobalVariables.loginUser = JSONHelper.parseObject(userJson.toString(),LoginUser.class);
						JPushUtils.setTag(GlobalVariables.loginUser.getNickName());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				//个人账户
				PersonalAccountParam personalAccountParam =new PersonalAccountParam();
				if(GlobalVariables.loginUser!=null){
					personalAccountParam.setNickName(GlobalVariables.loginUser.getNickName());
				}
				UserDateBaseOperation userDateBaseOperation = UserDateBaseOperation.getInstance();
				BaseInfo accountInfo = userDateBaseOperation.userAccount(personalAccountParam);
				// GlobalVariables.personAccount is updated only on code 0; a failed or null reply
				// keeps the previous value.
				if (accountInfo != null && accountInfo.getCode() == 0) {
					try {
						GlobalVariables.personAccount = JSONHelper.parseObject(accountInfo.getData(), PersonalAccount.class);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

				UserDateBaseOperation userOperationDateBase = UserDateBaseOperation.getInstance();
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				String imei = telephonyManager.getDeviceId();
				HomeParam params = new HomeParam();
				params.setImei(imei);
				BaseInfo baseInfo = userOperationDateBase.home(params);
				
				Message msg = new Message();
				// A null reply shows the reload button through baseInfoNUll. Code 0 stores the
				// notices and loans and posts initDate. Any other code puts the server message in
				// the shared Constants.unknown_err_string for the toast.
				if (baseInfo == null) {
					msg.what = Constants.baseInfoNUll;
				} else if (baseInfo.getCode() == 0) {
					
					JSONObject jsonobject = JSONObject.fromObject(baseInfo.getData());
					// Both fields are assigned before sendMessage, so fillDate sees them when the
					// message is handled on the main thread.
					noticeList = jsonobject.getJSONArray("noticeList");
					xiaodaibaoMap = jsonobject.getJSONArray("loanHomeList");//小贷宝
					msg.what = Constants.initDate;
				}else {
					msg.what = Constants.unknown_err;
					Constants.unknown_err_string = baseInfo.getErrMsg();
				} 
				handler.sendMessage(msg);
		}
	}
	
	// Created during field initialisation on the main thread, so handleMessage runs there and may
	// touch views.
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.parse_error:
				//异常
				Toast.makeText(HomepageActivity.this, R.string.parse_err, Toast.LENGTH_SHORT).show();
				break;
			case Constants.unknown_err:
				//未知错误
				Toast.makeText(HomepageActivity.this, Constants.unknown_err_string, Toast.LENGTH_SHORT).show();
				break;
			case Constants.parse_succ:
				//成功
				Toast.makeText(HomepageActivity.this, R.string.parse_succ, Toast.LENGTH_SHORT).show();
				break;
			case Constants.initDate:
				//加载成功
				fillDate();
				loadingView.setVisibility(View.GONE);
				break;
			case Constants.baseInfoNUll:
				loadingView.setReLoadingVisible();
				break;
			// Codes 12 and 13 both show the credential message, open login and finish this screen.
			case 12://过期
			case 13:
				Toast.makeText(HomepageActivity.this, R.string.nick_pass_valid, Toast.LENGTH_SHORT).show();
		        Intent intent = new Intent(HomepageActivity.this,LoginActivity.class);
		        startActivity(intent);
		        finish();
				break;
			case scrollImageFlag:
			viewPager.setCurrentItem(currentItem);
			break;
			default:
				break;
			}
		}
	};
	
	// Requests the banner list; bannerHandler builds the pager only when the reply holds at least
	// one item.
	private void initImageData() {
		homepagenew_bannerlayout = (LinearLayout) findViewById(R.id.homepagenew_bannerlayout);
		bannerHandler.remoteData(new IndexPageBannerParam(), "indexPageBanner");
	}
	@SuppressWarnings("rawtypes")
	private HandlerHelper bannerHandler = new HandlerHelper(HomepageActivity.this,(ListenerHelper) null) {
		
		@Override
		public void joinWaitTime(Thread remote) {
		}
		
		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			final JSONArray jsonArr = JSONArray.fromObject(dataStr);
			if (jsonArr.size() > 0) {
				initImage(jsonArr);
			}
		}
		@Override
		public void doProcessForBaseInfoNUll() {
		}
		@Override
		public void doProcessForBaseInfoErr() {
		}
	};

	@Override
	public void onNetChange() {
		ConnectivityManager manager =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if((gprs != null && gprs.isConnected()) || wifi.isConnected()){
			headerView.setNetworkVisible(View.GONE);
		}else{
			headerView.setNetworkVisible(View.VISIBLE);
			headerView.setNetworkClickLinstener();
		}
	}
	// Builds one banner page and one indicator dot per item. The loop stops at the first item
	// lacking a link or a picture, so later items are dropped. For example, [complete, no picture,
	// complete] yields one page. Because of this stop, dot index i always matches page index i.
	private void initImage(JSONArray jsonArr) {
		viewPager = (LoopViewPager) this.findViewById(R.id.vp);
		homepagenew_bannerlayout = (LinearLayout) this.findViewById(R.id.homepagenew_bannerlayout);
       
		List<ImageView> imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < jsonArr.size(); i++) {
			JSONObject jsonObject = jsonArr.getJSONObject(i);
            
			if (!JsonUtils.isEmpty(jsonObject, "link") && !JsonUtils.isEmpty(jsonObject, "picture")) {
				final String link = jsonObject.getString("link");
				final String picture = jsonObject.getString("picture");
				
				String imgUrl = HttpConnection.getServer() + "showImg?fileId=" + picture;
				ImageView imageView = new ImageView(this);
				// Each image gets its own RequestQueue and BitmapCache, so loaded bitmaps are not
				// shared between banner images.
				RequestQueue mQueue = Volley.newRequestQueue(this);
				ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCache());
				ImageListener listener = ImageLoader.getImageListener(imageView, 0, 0);
				imageLoader.get(imgUrl, listener, 0, 0);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				views.add(imageView);
				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						
						Intent intent = new Intent(HomepageActivity.this, HtmlActivity.class);
						intent.putExtra("type", "notice");
						
						// The recommendation link requires login. When logged in, the user id and
						// isFrom=2 are appended; otherwise the login screen opens instead.
						if(link.equals("https://www.lending.example/full/recommendApp")){
							if (GlobalVariables.loginUser == null) {
								intent = new Intent(HomepageActivity.this, LoginActivity.class);
								startActivity(intent);
								return;
							}
							
							
							intent.putExtra("htmlStr", link+"?userId="+ GlobalVariables.loginUser.getUserId()+"&isFrom=2");
						}else{
							intent.putExtra("htmlStr", link);
						}
						startActivity(intent);
					}
				});
				ImageView iv_dot = new ImageView(this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.leftMargin = 4;
				lp.rightMargin = 4;
				iv_dot.setLayoutParams(lp);
				// The first dot starts selected (ico_dot2) and the rest unselected (ico_dot1), the
				// same mapping setDots uses.
				if (i == 0) {
					iv_dot.setImageResource(R.drawable.ico_dot2);
				} else {
					iv_dot.setImageResource(R.drawable.ico_dot1);
				}
				imageViews.add(imageView);
				
				homepagenew_bannerlayout.addView(iv_dot);
			} else {
				break;
			}
		}
		
		viewPager.setViewList(views);
		viewPager.setAutoChange(true);
		// Pages advance automatically every 3000 ms, and each selection updates the dots.
		viewPager.setAutoChangeTime(3000);
		
		viewPager.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void selected(int item, View view) {
				setDots(item);
			}
		});
	}
    // LRU bitmap cache for Volley capped at 10 MiB, where each entry's size is its pixel bytes
    // (row bytes times height). For example, a 1080x400 ARGB_8888 bitmap takes 4320 × 400 =
    // 1,728,000 bytes, so about six such images fit before the least recently used one is evicted.
    public class BitmapCache implements ImageCache {
		 
		private LruCache<String, Bitmap> mCache;
	 
		public BitmapCache() {
			int maxSize = 10 * 1024 * 1024;
			mCache = new LruCache<String, Bitmap>(maxSize) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					return bitmap.getRowBytes() * bitmap.getHeight();
				}
			};
		}
	 
		@Override
		public Bitmap getBitmap(String url) {
			return mCache.get(url);
		}
	 
		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			mCache.put(url, bitmap);
		}
    }
    
    // Marks only the dot at selectedPosition with ico_dot2; an index outside the dot count leaves
    // every dot unselected.
    private void setDots(int selectedPosition) {
  		for (int i = 0; i < homepagenew_bannerlayout.getChildCount(); i++) {
  			if (i == selectedPosition) {
  				((ImageView) homepagenew_bannerlayout.getChildAt(i)).setImageResource(R.drawable.ico_dot2);
  			} else {
  				((ImageView) homepagenew_bannerlayout.getChildAt(i)).setImageResource(R.drawable.ico_dot1);
  			}
  		}
  	}
    

}
