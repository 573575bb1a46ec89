/*
 * Shows the logged-in user's revenue summary: the total still to collect, its principal part and
 * its interest part, plus a list built from the response's yueList. The class hands the action
 * name "profit" and a ProfitParam to its pull-to-scroll base, and the response string comes back
 * through doProcessForResultData, which fills the three totals and the list adapter. Without a
 * login user it opens LoginActivity and finishes, and the parameter getter returns null. The
 * header's calendar button opens RevenueCalendarActivity, and its back button opens MainActivity.
 */
package com.fentavo.activity.revenue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.LoginActivity;
import com.fentavo.activity.MainActivity;
import com.fentavo.activity.PullToScrollActivity;
import com.fentavo.activity.R;
import com.fentavo.adapter.revenue.RevenueAdapter;
import com.fentavo.config.Constants;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.custom.ui.MyListView;
import com.fentavo.remote.model.ProfitParam;
import com.fentavo.utils.JsonUtils;
import com.fentavo.utils.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;

import net.sf.json.JSONObject;

public class RevenueActivity extends PullToScrollActivity {

	private ListenerT listener;
	private TextView revenuemain_dsze;
	private TextView revenuemain_dsbj;
	private TextView revenuemain_dssy;
	private MyListView listView;
	
	@Override
	public View getContentViewChildForScroll(View layoutView) {
		return layoutView;
	}
	@Override
	public void setPulltoScrollHeaderValue(HeadView headerView) {
		headerView.setTitleValue(this.getResources().getString(R.string.revenue_my));
		try {
			// A missing "tpye" extra gives null here; the exception from equals is swallowed, so
			// the rest of the header is still set up.
			String tpye = getIntent().getStringExtra("tpye");
			if(tpye.equals("0")){
				headerView.setLeftVisible();
			}
		} catch (Exception e) {
		}
		headerView.setRightVisible();
		headerView.setShareBackground(R.drawable.calendar);
		listener = new ListenerT(this);
		listener.callValue(null, null);
		headerView.setShareClickLinstener(listener);
		headerView.setLeftBtnClickLinstener(listener);
		// The left button is also shown whenever the isNotHomepage extra is empty, so either this
		// check or the tpye check can reveal it.
		if(StringUtils.isEmpty(getIntent().getStringExtra("isNotHomepage"))){
			headerView.setLeftVisible();
		}
	}
	@Override
	public void setScrollFildAllViewById() {
		findViewById(R.id.include_revenuement).setVisibility(View.VISIBLE);
		listView = (MyListView)findViewById(R.id.revenuemain_list);
		revenuemain_dsze = (TextView) findViewById(R.id.revenuemain_dsze);
		revenuemain_dsbj = (TextView) findViewById(R.id.revenuemain_dsbj);
		revenuemain_dssy = (TextView) findViewById(R.id.revenuemain_dssy);
	}
	@Override
	protected void setButtonListener() {
	}
	
	@Override
	public void initDataForPullToScroll() {
		if(GlobalVariables.loginUser==null){
			Intent intent = new Intent(RevenueActivity.this,LoginActivity.class);
	        startActivity(intent);
	        finish();
		}
	}
	@Override
	public Serializable getScrollSerializable() {
		if(GlobalVariables.loginUser==null){
			return null;
		}else{
			ProfitParam param = new ProfitParam();
			param.setNickName(GlobalVariables.loginUser.getNickName());
			// Only the nickname comes from the user; both loan ids are fixed at 0.
			param.setLoanId(0);
			param.setLoanInvestorId(0);
			return param;
		}
	}
	@Override
	public String getScrollActionName() {
		return "profit";
	}
	
	
	private class ListenerT extends ListenerHelper {

		public ListenerT(Context context) {
			super(context);
		}
		@Override
		public boolean doProcessOnclickStart(View v) {
			switch (v.getId()) {
			case R.id.custom_header_back:
				// Back opens MainActivity with checkId set to radio_button_my rather than just
				// finishing this screen.
				Intent intent = new Intent(RevenueActivity.this, MainActivity.class);
				intent.putExtra("checkId", R.id.radio_button_my);
		        RevenueActivity.this.startActivity(intent);
		        break;
			case R.id.custom_header_share:
				RevenueActivity.this.calendar();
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

	private void calendar(){
		Intent intent = new Intent(RevenueActivity.this,RevenueCalendarActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void doProcessForResultData(String data) {
		JSONObject jsonobject = JSONObject.fromObject(data);
		// The totals come from the nested userAccountInfo object; the list below parses data again
		// because jsonobject now points at that nested object.
		jsonobject = jsonobject.getJSONObject("userAccountInfo");
		BigDecimal toCollectPrincipal = BigDecimal.ZERO;
		BigDecimal toCollectInterest = BigDecimal.ZERO;
		// Interest is read only when principal is present, and both default to zero otherwise; for
		// principal 1000.00 and interest 25.50 the total shown is 1025.50.
		if(!JsonUtils.isEmpty(jsonobject, "toCollectPrincipal")) {
			toCollectPrincipal = new BigDecimal(jsonobject.getString("toCollectPrincipal"));
			toCollectInterest = new BigDecimal(jsonobject.getString("toCollectInterest"));
		}
		// The BigDecimal values reach fillDate as strings through concatenation and are parsed to
		// doubles there.
		fillDate(toCollectPrincipal.add(toCollectInterest)+"", toCollectPrincipal+"", toCollectInterest+"");
		
		//收益列表
		RevenueAdapter adapter = new RevenueAdapter(this,
                JSONObject.fromObject(data).getJSONArray("yueList"));
		listView.setAdapter(adapter);
	}
	
	/**
	 * Each value is parsed to double only to go through the shared decimal format.
	 */
	private void fillDate(String dsze, String dsbj, String dssy) {
		double d_dsze = Double.parseDouble(dsze);
		double d_dsbj = Double.parseDouble(dsbj);
		double d_dssy = Double.parseDouble(dssy);
		revenuemain_dsze.setText(Constants.decimalFormat.format(d_dsze));
		revenuemain_dsbj.setText(Constants.decimalFormat.format(d_dsbj));
		revenuemain_dssy.setText(Constants.decimalFormat.format(d_dssy));
	}
}
