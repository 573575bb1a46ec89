/*
 * Builds the signed-in user's account screen: four amounts from the account response, a three-row
 * menu, and buttons for top-up, withdrawal, sharing and the message inbox. During view setup it
 * requests share content through HandlarShare, which fills the text, title, url and shareImage
 * fields that the share sheet reads later. When account data arrives it is stored in
 * GlobalVariables.personAccount, refreshLoginUser sends a loginUser request whose HandlerT
 * callback replaces GlobalVariables.loginUser, and then the amount views are filled. Every click
 * goes through one ListenerT that routes by view id; top-up and withdrawal first need a bank card
 * on personAccount and then pass through the real-name check in topup.
 */
package com.fentavo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.activity.my.MyFuliActivity;
import com.fentavo.activity.my.MyMessagesActivity;
import com.fentavo.activity.my.TopupActivity;
import com.fentavo.activity.my.WithdrawalDetailActivity;
import com.fentavo.activity.my.account.BindBankCardActivity;
import com.fentavo.activity.my.account.CertificationActivity;
import com.fentavo.activity.my.account.MySettingActivity;
import com.fentavo.activity.my.kefu.MyKefuActivity;
import com.fentavo.activity.my.licai.XiaoDaiBaoActivity;
import com.fentavo.activity.revenue.RevenueActivity;
import com.fentavo.adapter.my.MyNewAdapter;
import com.fentavo.config.Constants;
import com.fentavo.config.CooperativeConfigure;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.custom.ui.MyListView;
import com.fentavo.custom.ui.popdialog.RedPointPopDialogView;
import com.fentavo.remote.model.LoginUser;
import com.fentavo.remote.model.LoginUserParam;
import com.fentavo.remote.model.PersonalAccount;
import com.fentavo.remote.model.PersonalAccountParam;
import com.fentavo.remote.model.ShareParam;
import com.fentavo.utils.CertificationUtil;
import com.fentavo.utils.DensityUtil;
import com.fentavo.utils.JPushUtils;
import com.fentavo.utils.JSONHelper;
import com.fentavo.utils.ProgressDialogUtil;
import com.fentavo.utils.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.Serializable;
import java.math.BigDecimal;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.json.JSONException;

/**
 * Account screen built on PullToScrollActivity hooks; setButtonListener registers the listener
 * field, which is only assigned in setPulltoScrollHeaderValue, so if that hook has not run first
 * the buttons receive null.
 */
@SuppressLint("ResourceAsColor")
public class MyNewActivity extends PullToScrollActivity {
  
  private MyListView listView;
  private TextView mynew_dsje, mynew_sy, mynew_kyje, mynew_zzc,tv_share;
  private ListenerT listener;
  private AlertDialog alert = null;
  private AlertDialog.Builder builder = null;
  private LinearLayout layout_wait, layout_canuse, layout_total;
  private RedPointPopDialogView popview;
  private Button mynew_topup,mynew_withdrawal;
  private int type;
  
  /**
   * These stay null until HandlarShare's success callback runs, so a share sheet opened before the
   * response arrives passes nulls to ShareAction.
   */
  private String image;
  private String text;
  private String title;
  private String url;
  /**
   * Built from the bundled icon180 drawable when the share response arrives, not from the
   * downloaded image field.
   */
  UMImage shareImage;
  /**
   * One callback object shared by all four share platforms; it only shows a toast for cancel,
   * error or success.
   */
  private UMShareListener umShareListener = new UMShareListener() {
    @Override
    public void onCancel(SHARE_MEDIA arg0) {
      Toast.makeText(MyNewActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onError(SHARE_MEDIA arg0, Throwable arg1) {
      Toast.makeText(MyNewActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onResult(SHARE_MEDIA arg0) {
      Toast.makeText(MyNewActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
    }
  };
  /**
   * Held as fields so the click handlers inside the share sheet can dismiss it; each tap on
   * tv_share replaces both.
   */
  private AlertDialog.Builder alertBuilder;
  private AlertDialog alertDialog;
  
  @Override
  public View getContentViewChildForScroll(View layoutView) {
    return layoutView;
  }
  
  @Override
  public void setPulltoScrollHeaderValue(HeadView headerView) {
    headerView.setTitleValue(getResources().getString(R.string.my_myaccount));
    headerView.setLeftVisible();
    
    // The only assignment of listener; the header, the buttons and the three summary layouts all
    // reuse this instance.
    listener = new ListenerT(this);
    listener.callValue(null,null);
    // Starts with the plain tuisong icon; doProcessForResultData switches it to tuisongm when the
    // message count is positive, and clicks on it reach myMessage through the custom_header_share
    // id.
    headerView.setShareBackground(R.drawable.tuisong);
    headerView.setShareClickLinstener(listener);
    headerView.setRightVisible();
  }
  
  @Override
  public void setScrollFildAllViewById() {
    findViewById(R.id.include_myment).setVisibility(View.VISIBLE);
    
    // Sends the share-info request at setup with sponsoredFrom "7"; no listener is passed, and the
    // result only lands in the share fields.
    HandlarShare handlarShare=new HandlarShare(MyNewActivity.this, null);
    ShareParam sParam = new ShareParam();
    sParam.setSponsoredFrom("7");
    handlarShare.remoteData(sParam, "sponsoredLink");
    
    layout_wait = (LinearLayout) findViewById(R.id.layout_wait);
    layout_canuse = (LinearLayout) findViewById(R.id.layout_canuse);
    layout_total = (LinearLayout) findViewById(R.id.layout_total);
    listView = (MyListView) findViewById(R.id.mynew_list);
    mynew_dsje = (TextView) findViewById(R.id.mynew_dsje);
    mynew_sy = (TextView) findViewById(R.id.mynew_sy);
    mynew_kyje = (TextView) findViewById(R.id.mynew_kyje);
    mynew_zzc = (TextView) findViewById(R.id.mynew_zzc);
    tv_share = (TextView) findViewById(R.id.tv_share);
    mynew_topup=(Button) findViewById(R.id.mynew_topup);
    mynew_withdrawal=(Button) findViewById(R.id.mynew_withdrawal);
    // Outlined rectangle for the withdrawal button: a 5 px stroke, with ARGB colours whose 0x22
    // alpha (34 of 255) makes both stroke and fill mostly transparent.
    GradientDrawable myGrad = new GradientDrawable();
    myGrad.setShape(GradientDrawable.RECTANGLE);
    myGrad.setStroke(5, 0x2273c5ff);
    myGrad.setColor(0x22ffffff);
    mynew_withdrawal.setBackgroundDrawable(myGrad);
  }
  
  @Override
  public void initDataForPullToScroll() {
    // Row order fixes the click positions in setButtonListener (0 welfare, 1 settings, 2 customer
    // service), so inserting a row here shifts those targets.
    JSONArray jsonArray = new JSONArray();
    JSONObject fuliItem = new JSONObject();
    fuliItem.accumulate("left", "我的福利");
    JSONObject settingItem = new JSONObject();
    settingItem.accumulate("left", "我的设置");
    JSONObject kefuItem = new JSONObject();
    kefuItem.accumulate("left", "我的客服");
    jsonArray.add(fuliItem);
    jsonArray.add(settingItem);
    jsonArray.add(kefuItem);
    MyNewAdapter adapter = new MyNewAdapter(this, jsonArray);
    listView.setAdapter(adapter);
  }
  
  @Override
  public Serializable getScrollSerializable() {
    // Reads GlobalVariables.loginUser without a null check, so a user must already be logged in.
    PersonalAccountParam personalAccountParam = new PersonalAccountParam();
    personalAccountParam.setNickName(GlobalVariables.loginUser.getNickName());
    
    return personalAccountParam;
  }
  
  @Override
  public String getScrollActionName() {
    // Same action name that onActivityResult sends with a PersonalAccountParam for request code 2.
    return "personalAccount";
  }
  
  @Override
  public void doProcessForResultData(String dataStr) {
    try {
      // personAccount is stored globally before any view is touched; on JSONException the method
      // returns, leaving the old global value, the old text and the header icon unchanged.
      GlobalVariables.personAccount = JSONHelper.parseObject(dataStr,
          PersonalAccount.class);
      // Every account response triggers a new loginUser request, so GlobalVariables.loginUser is
      // replaced again after each refresh.
      refreshLoginUser();
      mynew_sy.setText(""
          + Constants.decimalFormat.format(GlobalVariables.personAccount.getUserAccountInfo().getTotalIncome()));
      
      // The pending amount is principal plus interest added as BigDecimal, e.g. 100.50 + 3.25 =
      // 103.75, then formatted with Constants.decimalFormat like the other three values.
      BigDecimal dsbj = new BigDecimal(GlobalVariables.personAccount.getUserAccountInfo().getToCollectPrincipal());
      BigDecimal dslx = new BigDecimal(GlobalVariables.personAccount.getUserAccountInfo().getToCollectInterest());
      mynew_dsje.setText(""
          + Constants.decimalFormat.format(dsbj.add(dslx)));
      mynew_kyje.setText(""
          + Constants.decimalFormat.format(GlobalVariables.personAccount.getUserAccountInfo().getCash()));
      mynew_zzc.setText(""
          + Constants.decimalFormat.format(GlobalVariables.personAccount.getUserAccountInfo().getTotalAssets()));
    } catch (JSONException e) {
      e.printStackTrace();
      return;
    }
    // Only switches to the marked icon; nothing here switches back when the count drops to zero.
    if(GlobalVariables.personAccount.getMessagecount()>0){
      headerView.setShareBackground(R.drawable.tuisongm);
    }
  }
  
  @Override
  protected void setButtonListener() {
    
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match the row order built in initDataForPullToScroll; any other position does
        // nothing.
        switch (position) {
          case 0:
            Intent fuliIntent = new Intent(MyNewActivity.this,
                MyFuliActivity.class);
            startActivity(fuliIntent);
            break;
          case 1:
            Intent settingIntent = new Intent(MyNewActivity.this,
                MySettingActivity.class);
            startActivity(settingIntent);
            break;
          case 2:
            Intent kefuIntent = new Intent(MyNewActivity.this,
                MyKefuActivity.class);
            startActivity(kefuIntent);
            break;
        }
      }
    });
    // All six views share the ListenerT instance, which tells them apart by view id.
    mynew_topup.setOnClickListener(listener);
    mynew_withdrawal.setOnClickListener(listener);
    tv_share.setOnClickListener(listener);
    layout_wait.setOnClickListener(listener);
    layout_canuse.setOnClickListener(listener);
    layout_total.setOnClickListener(listener);
    
  }
  
  private class ListenerT extends ListenerHelper {
    
    public ListenerT(Context context) {
      super(context);
    }
    
    @Override
    public boolean doProcessOnclickStart(View v) {
      // Routes each click by view id; ids not listed fall through to default and do nothing.
      switch (v.getId()) {
        case R.id.custom_header_share:// 头部 消息
          myMessage();
          break;
        case R.id.custom_header_back:// 返回
          finish();
          break;
        case R.id.mynew_topup:// 充值
          // Without a bank card on the account, a dialog offers to open BindBankCardActivity;
          // otherwise topup runs with type 1, while the withdrawal case below differs only in
          // passing 2.
          if (null == GlobalVariables.personAccount.getBankcard()) {
            alert = null;
            builder = new AlertDialog.Builder(MyNewActivity.this);
            alert = builder
                .setTitle("提示")
                .setMessage("为保障您的资金安全，App采用同卡进出，请先进行银行卡验证。")
                .setPositiveButton("立即验证",
                    new DialogInterface.OnClickListener() {
                      
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MyNewActivity.this,
                            BindBankCardActivity.class);
                        startActivity(intent);
                      }
                    })
                .setNegativeButton("取消", null)
                .create();
            alert.show();
          } else {
            topup(CertificationActivity.class,1);
          }
          break;
        case R.id.mynew_withdrawal:// 提现
          if (null == GlobalVariables.personAccount.getBankcard()) {
            alert = null;
            builder = new AlertDialog.Builder(MyNewActivity.this);
            alert = builder
                .setTitle("提示")
                .setMessage("为保障您的资金安全，App采用同卡进出，请先进行银行卡验证。")
                .setPositiveButton("立即验证",
                    new DialogInterface.OnClickListener() {
                      
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MyNewActivity.this,
                            BindBankCardActivity.class);
                        startActivity(intent);
                      }
                    })
                .setNegativeButton("取消", null)
                .create();
            alert.show();
          } else {
            topup(CertificationActivity.class,2);
          }
          break;
        case R.id.tv_share:// 分享
          alertBuilder = new AlertDialog.Builder(MyNewActivity.this);
          View view_custom = getLayoutInflater().inflate(R.layout.view_share, null, false);
          alertBuilder.setCancelable(true);
          // The dialog object is only obtained from show(), so the custom sheet view is set on it
          // afterwards, replacing the default alert content.
          alertDialog = alertBuilder.show();
          alertDialog.setContentView(view_custom);
          
          Window window = alertDialog.getWindow();
          // 显示在屏幕底部，宽度铺满
          window.setGravity(Gravity.BOTTOM);
          // Zero decor padding lets the MATCH_PARENT width reach the screen edges rather than
          // stopping at the window's default inset.
          window.getDecorView().setPadding(0, 0, 0, 0);
          WindowManager.LayoutParams lp = window.getAttributes();
          lp.width = WindowManager.LayoutParams.MATCH_PARENT;
          lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
          window.setAttributes(lp);
          // Each platform button builds a fresh ShareAction from the same text, title, url and
          // image, then dismisses the sheet; only the SHARE_MEDIA value differs (WEIXIN,
          // WEIXIN_CIRCLE, QQ for img_zone, SINA).
          view_custom.findViewById(R.id.img_weixin).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
              new ShareAction(MyNewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                  .withText(text)
                  .withTitle(title)
                  .withTargetUrl(url)
                  .withMedia(shareImage)
                  .share();
              alertDialog.dismiss();
            }
          });
          view_custom.findViewById(R.id.img_weixin_circle).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
              new ShareAction(MyNewActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                  .withText(text)
                  .withTitle(title)
                  .withTargetUrl(url)
                  .withMedia(shareImage)
                  .share();
              alertDialog.dismiss();
            }
          });
          view_custom.findViewById(R.id.img_zone).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
              new ShareAction(MyNewActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                  .withText(text)
                  .withTitle(title)
                  .withTargetUrl(url)
                  .withMedia(shareImage)
                  .share();
              alertDialog.dismiss();
            }
          });
          view_custom.findViewById(R.id.img_sina).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
              new ShareAction(MyNewActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                  .withText(text)
                  .withTitle(title)
                  .withTargetUrl(url)
                  .withMedia(shareImage)
                  .share();
              alertDialog.dismiss();
            }
          });
          // Cancel only dismisses; nothing is shared and umShareListener is not called.
          view_custom.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
              alertDialog.dismiss();
            }
          });
          break;
        case R.id.layout_wait:// 待收利息
          Intent revenueIntent = new Intent(MyNewActivity.this,
              RevenueActivity.class);
          // The extra key is spelled "tpye" and carries the string "0", so the receiver must read
          // exactly that key.
          revenueIntent.putExtra("tpye", "0");
          startActivity(revenueIntent);
          break;
        case R.id.layout_canuse:// 可用余额
          Intent withdrawalIntent = new Intent(MyNewActivity.this,
              WithdrawalDetailActivity.class);
          startActivity(withdrawalIntent);
          break;
        case R.id.layout_total:// 我的投资
          Intent investIntent = new Intent(MyNewActivity.this,
              XiaoDaiBaoActivity.class);
          startActivity(investIntent);
          break;
        
        default:
          break;
      }
      return false;
    }
    
    @Override
    public void doProcessOnclickEnd(View v) {
    }
    
  }
  
  /**
   * 查询分享信息
   */
  private class HandlarShare extends HandlerHelper {
    
    public HandlarShare(Context context, ListenerHelper listener) {
      super(context, listener);
    }
    
    @Override
    public void doProcessForBaseInfoNUll() {
    }
    
    @Override
    public void doProcessForBaseInfoSuccess(String dataStr) {
      // Fills the share fields from the response; when a user is logged in the link gets
      // "?invitedCode=" plus that user's mobile, so a link L and mobile M give L?invitedCode=M.
      JSONObject jsonObject = JSONObject.fromObject(dataStr);
      text = jsonObject.getString("sponsoredText");
      title = jsonObject.getString("sponsoredTitle");
      if(GlobalVariables.loginUser!=null){
      url = jsonObject.getString("sponsoredLink")+"?invitedCode="+GlobalVariables.loginUser.getMobile();
      }else{
        url = jsonObject.getString("sponsoredLink");
      }
      image = jsonObject.getString("sponsoredPic");
      shareImage = new UMImage(MyNewActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon180));
      
    }
    
    @Override
    public void joinWaitTime(Thread arg0) {
    }
    
    @Override
    public void doProcessForBaseInfoErr() {
    }
    
  }
  
  /**
   * Request handler used for both the login refresh and the account reload; the constructor chosen
   * decides whether a listener or a progress dialog goes to HandlerHelper.
   */
  private class HandlerT extends HandlerHelper {
    
    private HandlerT(Context context, ListenerT listener) {
      super(context, listener);
    }
    
    public HandlerT(Context context, ProgressDialog progressDialog) {
      super(context, progressDialog);
    }
    
    /**
     * Only the value 6 selects the bind-list branch below; any other value, including the default
     * 0, treats the response as a login result.
     */
    private int flag;
    
    @Override
    public void doProcessForBaseInfoNUll() {
    }
    
    @Override
    public void doProcessForBaseInfoSuccess(String dataStr) {
      if (flag == 6) {
        // The response is a list; only the first element's isBinded is read, and an empty list
        // does nothing.
        JSONArray bindList = JSONArray.fromObject(dataStr);
        if (bindList.size() > 0) {
          int isBinded = Integer.parseInt(bindList.getJSONObject(0).get(
              "isBinded").toString());
          
          // isBinded 1 opens TopupActivity with the activity's type field; any other number shows
          // the pending-binding toast.
          if (isBinded == 1) {
            Intent intent = new Intent(MyNewActivity.this,
                TopupActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
          } else {
            Toast.makeText(getApplicationContext(), "绑卡申请中。。。",
                Toast.LENGTH_SHORT).show();
          }
        }
        
      } else {
        try {
//					用于登录
        	JSONObject dataJson = JSONObject.fromObject(dataStr);
					// Replaces the global login user with the "user" object from the response,
					// then sets the push tag to that user's nickname.
					JSONObject userJson = dataJson.getJSONObject("user");
					GlobalVariables.loginUser = JSONHelper.parseObject(userJson.toString(), LoginUser.class);
					JPushUtils.setTag(GlobalVariables.loginUser.getNickName());
				} catch (JSONException e) {
					e.printStackTrace();
				}
      }
    }
    
    @Override
    public void joinWaitTime(Thread arg0) {
    }
    
    @Override
    public void doProcessForBaseInfoErr() {
    }
  }
  
  /**
   * 重新登录用户账户信息
   */
  private void refreshLoginUser() {
    // Credentials come from the private preferences first; if they are absent, or the stored
    // username is empty while a user is logged in, it falls back to the logged-in nickname and the
    // text of LoginActivity's static password field.
    SharedPreferences sha = CooperativeConfigure.getInstance(this).mPrivateConfig;
    String nickInputName, nickInputPassWord;
    if (sha != null) {
      nickInputName = sha.getString("username", "");
      nickInputPassWord = sha.getString("password", "");
    } else {
      // With no preferences and no logged-in user there is nothing to log in with, so no request
      // is sent.
      if (GlobalVariables.loginUser == null)
        return;
      nickInputName = GlobalVariables.loginUser.getNickName();
      nickInputPassWord = LoginActivity.login_password.getText().toString();
    }
    if(StringUtils.isEmpty(nickInputName)&&GlobalVariables.loginUser!=null){
      nickInputName = GlobalVariables.loginUser.getNickName();
      nickInputPassWord = LoginActivity.login_password.getText().toString();
    }
    // getDeviceId needs the READ_PHONE_STATE permission; the returned IMEI is sent with the
    // credentials.
    TelephonyManager tm = (TelephonyManager) this
        .getSystemService(Context.TELEPHONY_SERVICE);
//  imei号
    String imei = tm.getDeviceId();
    LoginUserParam params = new LoginUserParam();
    params.setNickName(nickInputName);
    params.setPasswd(nickInputPassWord);
    params.setImei(imei);
    // The (ListenerT) cast picks the private constructor; a bare null would match both
    // constructors and would not compile.
    HandlerT handlerT = new HandlerT(this, (ListenerT) null);
    handlerT.remoteData(params,"loginUser");
  }
  
  // 我的消息
  private void myMessage() {
    Intent intent = new Intent(MyNewActivity.this,
        MyMessagesActivity.class);
    startActivity(intent);
  }
  
  // 进出方法
  private void topup(Class cla,int type) {
    // When the user is not real-name verified, cla (CertificationActivity from both callers) opens
    // with flag 4 and CLEAR_TOP under request code 1, and onActivityResult then refreshes the
    // login on RESULT_OK; otherwise TopupActivity opens with type, 1 or 2.
    if (!CertificationUtil.isRealName()) {
      Intent intent = new Intent();
      intent.setClass(this, cla);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("flag", 4);
      startActivityForResult(intent, 1);
    } else {
      Intent intent = new Intent(MyNewActivity.this, TopupActivity.class);
      intent.putExtra("type", type); 
      startActivity(intent);
    }
  }
  
  /**
   * Dismisses any earlier popup before creating a new one, so at most one badge is held in
   * popview.
   */
  private void showMessageCount(){
    if (popview != null) {
      popview.dismiss();
    }
    // The badge text is the message count as a string (e.g. 3 becomes "3"), with width and height
    // of 15 dp converted to pixels.
    popview = new RedPointPopDialogView(this,
        GlobalVariables.personAccount.getMessagecount() + "",
        DensityUtil.dip2px(this, 15), DensityUtil.dip2px(this, 15));
    popview.setFocusable(true);
    popview.showAtLocation(headerView,
        Gravity.RIGHT | Gravity.TOP, 50, 50);
    popview.showAsDropDown(headerView, 0, 0);
    popview.update();
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Non-OK results are ignored for both codes; code 1 (certification) re-runs the login refresh.
    if (requestCode == 1) {
      if (resultCode != RESULT_OK)
        return;
      refreshLoginUser();
    } else if(requestCode == 2){
      if (resultCode != RESULT_OK)
        return;
      
      // Code 2 reloads the account through HandlerT with a progress dialog, using the same
      // "personalAccount" action and nickname parameter as getScrollSerializable.
      final ProgressDialog prgDialog = new ProgressDialog(this);
      ProgressDialogUtil.showProgressDialog(prgDialog, this, R.string.login_pro_message);

      PersonalAccountParam personalAccountParam = new PersonalAccountParam();
      personalAccountParam.setNickName(GlobalVariables.loginUser.getNickName());
      MyNewActivity.HandlerT handlerT=new MyNewActivity.HandlerT(this, prgDialog);
      handlerT.remoteData(personalAccountParam,"personalAccount");
    }
    
  }
}
