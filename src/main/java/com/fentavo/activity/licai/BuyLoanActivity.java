/*
 * Shows the purchase summary for a loan from the "buyLoanInfo" intent extra and submits the
 * investment. The steps are: initData turns nine BuyLoanInfo values into label/value rows and
 * sizes the ListView to fit them all. buy() checks the pay password, the agreement checkbox and
 * the network, then disables the button, shows a progress dialog and starts SubmitThread. The
 * thread calls userInvest and posts one result message to the handler, and a delayed
 * PROGRESS_DIALOG message acts as a timeout. Every message the handler receives re-enables the
 * button and closes the dialog, so whichever arrives first ends the wait. onNetChange, registered
 * through NetWorkReceiver, toggles the header's no-network indicator.
 */
package com.fentavo.activity.licai;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.activity.HtmlActivity;
import com.fentavo.activity.R;
import com.fentavo.activity.my.licai.XiaoDaiBaoActivity;
import com.fentavo.adapter.licai.BuyLoanAdapter;
import com.fentavo.config.Constants;
import com.fentavo.config.FinishActivity;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.info.BuyLoanInfo;
import com.fentavo.remote.model.BaseInfo;
import com.fentavo.remote.model.UserInvestParam;
import com.fentavo.remote.util.UserDateBaseOperation;
import com.fentavo.utils.NetWorkReceiver;
import com.fentavo.utils.NetworkConnectedHelper;
import com.fentavo.utils.ProgressDialogUtil;
import com.fentavo.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class BuyLoanActivity extends Activity implements NetWorkReceiver.netEventHandler{
	/**
	 * Scratch array filled by getLocationOnScreen, so the empty-code toast can be placed next to
	 * the input.
	 */
	private int[] location=new int[2];
	private HeadView headerView;
	private ListView licai_loan_buy_listview;
	private CheckBox licai_loan_buy_checkbox;
	private TextView licai_loan_buy_fwxy,licai_loan_buy_ystk;
	private Button licai_loan_buy_buyButton;
	private EditText licai_loan_buy_validateCode;
	
	private BuyLoanInfo buyLoanInfo;
	
    private ProgressDialog prgDialog = null;
    /**
     * Message code for the timeout. Its value must not collide with any Constants result code the
     * handler switches on.
     */
    private final int PROGRESS_DIALOG = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.licai_loan_buy);
		
		FinishActivity.getInstance().addActivity(this);
		
		// Precondition: the starting intent must carry this extra. initData and buy() dereference
		// it without a null check.
		buyLoanInfo=(BuyLoanInfo)getIntent().getSerializableExtra("buyLoanInfo");
		
		findAllViewById();
		setHeaderValue();
		initData();
		setButtonListener();
		NetWorkReceiver.getInstance();
		// Registers this activity so that network changes reach onNetChange.
		NetWorkReceiver.setAvtivityNetChangeListeners(this);
	}

	private void setHeaderValue() {
		headerView.setTitleValue(getResources().getString(R.string.buy_info));
		headerView.setLeftBtnClickLinstener(listener);
		headerView.setRightVisible();
	}
	

	
	private View.OnClickListener listener=new View.OnClickListener(){
		@Override
		public void onClick(View paramView) {
			switch (paramView.getId()) {
			case R.id.custom_header_back:
				finish();
				break;
			case R.id.licai_loan_buy_fwxy:
				fwxy();
				break;
			case R.id.licai_loan_buy_ystk:
				ystk();
				break;
			case R.id.licai_loan_buy_buyButton:
				buy();
				break;
			}
		}
	};
	
	private void findAllViewById(){
		headerView=(HeadView)findViewById(R.id.licai_loan_buy_header);
		licai_loan_buy_listview=(ListView)findViewById(R.id.licai_loan_buy_listview);
		licai_loan_buy_validateCode=(EditText)findViewById(R.id.licai_loan_buy_validateCode);
		licai_loan_buy_checkbox=(CheckBox)findViewById(R.id.licai_loan_buy_checkbox);
		licai_loan_buy_fwxy=(TextView)findViewById(R.id.licai_loan_buy_fwxy);
		licai_loan_buy_ystk=(TextView)findViewById(R.id.licai_loan_buy_ystk);
		licai_loan_buy_buyButton=(Button)findViewById(R.id.licai_loan_buy_buyButton);
	}
	private void setButtonListener(){
		licai_loan_buy_buyButton.setOnClickListener(listener);
		licai_loan_buy_fwxy.setOnClickListener(listener);
		licai_loan_buy_ystk.setOnClickListener(listener);
	}
	
	private void fwxy(){
		Intent intent=new Intent(this,HtmlActivity.class);
		intent.putExtra("type", "registerfwxy");
		intent.putExtra("htmlStr", "https://www.lending-platform.example/common/serviceRegister");
		startActivity(intent);
	}
	
	private void ystk(){
		Intent intent=new Intent(this,HtmlActivity.class);
		intent.putExtra("type", "loan_jkht");
		intent.putExtra("htmlStr", "https://www.lending-platform.example/common/privacy");
		startActivity(intent);
	}
	
	/**
	 * The rows appear in the order they are added. Each map holds the label string under "text1"
	 * and the BuyLoanInfo value under "text2", the keys BuyLoanAdapter is given.
	 */
	private void initData(){
		LinkedList<Map> infolist=new LinkedList<Map>();
		Map<String,String> jkjeRow=new HashMap<String, String>();
		jkjeRow.put("text1", getResources().getString(R.string.buy_loan_jkje));
		jkjeRow.put("text2", buyLoanInfo.getJkje());
		Map<String,String> jkzqRow=new HashMap<String, String>();
		jkzqRow.put("text1",getResources().getString(R.string.buy_loan_jkzq));
		jkzqRow.put("text2", buyLoanInfo.getJkzq());
		Map<String,String> hkfsRow=new HashMap<String, String>();
		hkfsRow.put("text1",getResources().getString(R.string.buy_loan_hkfs));
		hkfsRow.put("text2", buyLoanInfo.getHkfs());
		Map<String,String> yqnhsyRow=new HashMap<String, String>();
		yqnhsyRow.put("text1",getResources().getString(R.string.buy_loan_yqnhsy));
		yqnhsyRow.put("text2", buyLoanInfo.getYqnhsy());
		Map<String,String> syjeRow=new HashMap<String, String>();
		syjeRow.put("text1",getResources().getString(R.string.buy_loan_syje));
		syjeRow.put("text2", buyLoanInfo.getSyje());
		Map<String,String> tbjeRow=new HashMap<String, String>();
		tbjeRow.put("text1",getResources().getString(R.string.buy_loan_tbje));
		tbjeRow.put("text2", buyLoanInfo.getTbje());
		Map<String,String> zjztzRow=new HashMap<String, String>();
		zjztzRow.put("text1",getResources().getString(R.string.buy_loan_zjzhtz));
		zjztzRow.put("text2", buyLoanInfo.getZjztz());
		Map<String,String> hqbzhtzRow=new HashMap<String, String>();
		hqbzhtzRow.put("text1",getResources().getString(R.string.buy_loan_hqbzhtz));
		hqbzhtzRow.put("text2", buyLoanInfo.getHqbzhtz());
		Map<String,String> sjtzjeRow=new HashMap<String, String>();
		sjtzjeRow.put("text1",getResources().getString(R.string.buy_loan_sjtzje));
		sjtzjeRow.put("text2", buyLoanInfo.getSjtzje());
		infolist.add(jkjeRow);
		infolist.add(jkzqRow);
		infolist.add(hkfsRow);
		infolist.add(yqnhsyRow);
		infolist.add(syjeRow);
		infolist.add(tbjeRow);
		infolist.add(zjztzRow);
		infolist.add(hqbzhtzRow);
		infolist.add(sjtzjeRow);
		BuyLoanAdapter infoAdapter=new BuyLoanAdapter(this, infolist);
		licai_loan_buy_listview.setAdapter(infoAdapter);
		licai_loan_buy_listview.setLayoutParams(setHeight(infoAdapter));
	}
	/**
	 * Adds up the natural height of every row so the ListView can be given a fixed height that
	 * shows all rows at once. For example, nine rows measuring 48px each give 432px. Each getView
	 * call builds a fresh view with no parent. measure(0, 0) passes an UNSPECIFIED spec for both
	 * width and height, so each row reports its own preferred height.
	 */
	public LinearLayout.LayoutParams setHeight(BaseAdapter infoAdapter) {
		// LayoutParams 相当于一个Layout的信息包,它封装了Layout的位置、高、宽等信息
		int totalHeight = 0;
		for (int i = 0, len = infoAdapter.getCount(); i < len; i++) {
			View listItem = infoAdapter.getView(i, null, null);
			listItem.measure(0, 0); // 计算子项的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
	}
	
	private void buy(){
		String validateCode=licai_loan_buy_validateCode.getText().toString().trim();
		// The pay password is required. Its emptiness is judged after trimming, so a field of only
		// spaces counts as empty.
		if("".equals(validateCode)){
			licai_loan_buy_validateCode.getLocationOnScreen(location);
			ToastUtil.toastAtPosition(this, R.string.paymentCode_null,location, licai_loan_buy_validateCode, 10);
			licai_loan_buy_validateCode.requestFocus();
			licai_loan_buy_validateCode.setFocusableInTouchMode(true);
			return;
		}
		
		if(!licai_loan_buy_checkbox.isChecked()){
			Toast.makeText(this, getResources().getString(R.string.register_earnagree_null)	, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// When offline, only a toast is shown: the button stays enabled and no dialog or thread is
		// started.
		if(!NetworkConnectedHelper.isNetworkConnected(this)){
    		Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
    	}else{
    		// The button is disabled before the thread starts, so a second tap cannot submit twice
    		// while a request is in flight.
    		licai_loan_buy_buyButton.setFocusable(false);
    		licai_loan_buy_buyButton.setEnabled(false);
    		prgDialog = new ProgressDialog(this);
            ProgressDialogUtil.showProgressDialog(prgDialog,BuyLoanActivity.this,R.string.login_pro_message);
            SubmitThread submitThread=new SubmitThread();
            submitThread.zjzhtzje=buyLoanInfo.getZjztz();
            submitThread.huoqibaoInvestAmount=buyLoanInfo.getHqbzhtz();
            // This value is stored on the thread, but run() sends the sum of the two account
            // amounts as the invest amount.
            submitThread.investAmount=buyLoanInfo.getQtje();
            submitThread.loanId=buyLoanInfo.getLoanId();
            submitThread.mobile=GlobalVariables.loginUser.getMobile();
            submitThread.validateCode=validateCode;
            submitThread.start();
            // Clears any pending timeout from an earlier attempt before scheduling a new one
            // WAIT_TIME later. If the result arrives first, the dialog is already closed, and the
            // later timeout shows nothing.
            handler.removeMessages(PROGRESS_DIALOG);
            handler.sendEmptyMessageDelayed(PROGRESS_DIALOG,Constants.WAIT_TIME);
    	}
	}
	
	private class SubmitThread extends Thread{
    		private String mobile;
    		private String validateCode;
    		private String zjzhtzje;
    		private String huoqibaoInvestAmount;
    		private String investAmount;
    		private String loanId;
    		
    	@Override
    	public void run() {
    		UserDateBaseOperation userOperationDateBase = UserDateBaseOperation.getInstance();
    		Message message = null;
    		BaseInfo baseInfo;
    			UserInvestParam investParam = new UserInvestParam();
    			investParam.setBalanceInvestAmount(zjzhtzje);
    			investParam.setHuoqibaoInvestAmount(huoqibaoInvestAmount);
				// The total is the exact decimal sum of the two parts, for example "100.50" and
				// "200" give "300.50". Both must be numeric strings. Otherwise BigDecimal throws,
				// the thread ends without a message, and only the timeout re-enables the button.
				investParam.setInvestAmount(""+(new BigDecimal(zjzhtzje).add(new BigDecimal(huoqibaoInvestAmount))));
    			investParam.setLoanId(loanId);
    			investParam.setMobile(mobile);
    			investParam.setPayPassword(validateCode);
    			baseInfo = userOperationDateBase.userInvest(investParam);
    		if (baseInfo == null) {
    			message = new Message();
    			message.what = Constants.baseInfoNUll;
    		} else if (baseInfo.getCode() == 0) {
    			message = new Message();
    			message.what = Constants.submit_success;
    		} else {
    			message = new Message();
    			// The error text goes into a static field before the message is sent, so the
    			// handler on the main thread can read it when it handles unknown_err.
    			message.what = Constants.unknown_err;
    			Constants.unknown_err_string = baseInfo.getErrMsg();
    		}
    		handler.sendMessage(message);
    	}
    	}
    	


	@SuppressLint("HandlerLeak") 
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case Constants.parse_error:
				Toast.makeText(BuyLoanActivity.this, R.string.parse_err , Toast.LENGTH_SHORT).show();
				break;
			case Constants.unknown_err:
				Toast.makeText(BuyLoanActivity.this, Constants.unknown_err_string , Toast.LENGTH_SHORT).show();
				break;
			case Constants.parse_succ:
				Toast.makeText(BuyLoanActivity.this, R.string.parse_succ , Toast.LENGTH_SHORT).show();
				break;
			case Constants.baseInfoNUll:
				Toast.makeText(BuyLoanActivity.this, R.string.find_err , Toast.LENGTH_SHORT).show();
				break;
	    	case Constants.submit_success:
	    		Toast.makeText(BuyLoanActivity.this,
						R.string.submit_success, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(BuyLoanActivity.this,XiaoDaiBaoActivity.class);
				// XiaoDaiBaoActivity is given the type minus one, for example type 2 becomes 1.
				intent.putExtra("type",buyLoanInfo.getType()-1);
				startActivity(intent);
				finish();
	    		break;
			case PROGRESS_DIALOG:
				dealWithProgressDialog();
				break;
			default:
				break;
			}
			// Runs for every message, including the timeout, and it is what ends the waiting
			// state.
			licai_loan_buy_buyButton.setFocusable(true);
    		licai_loan_buy_buyButton.setEnabled(true);
    		ProgressDialogUtil.closeProdressDialog(prgDialog);
		}
	};
	
	/**
     * @discription 处理正在加载窗口
     */
    private void dealWithProgressDialog() {
        // Only warns about the server if the dialog is still up when the timeout fires, meaning no
        // result has been handled yet.
        if (ProgressDialogUtil.isShow(prgDialog)) {
        	licai_loan_buy_buyButton.setFocusable(true);
    		licai_loan_buy_buyButton.setEnabled(true);
        	Toast.makeText(this, R.string.connect_server_error, Toast.LENGTH_SHORT).show();
        }
    }
	
	/**
	 * 网络状态变化
	 */
	@Override
	public void onNetChange() {
		ConnectivityManager connectManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE); // 获得网络连接服务
		NetworkInfo gprsInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // 获得GPRS状态
		NetworkInfo wifiInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);// 获得WIFI状态
		// The indicator shows only when neither mobile nor Wi-Fi is connected. A missing mobile
		// network counts as not connected.
		if ((gprsInfo == null || !gprsInfo.isConnected()) && !wifiInfo.isConnected()) {
			headerView.setNetworkVisible(View.VISIBLE);
			headerView.setNetworkClickLinstener();
		} else {
			headerView.setNetworkVisible(View.GONE);
		}
	}
}
