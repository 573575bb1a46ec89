/*
 * Shows the pending principal and interest for one investment. initDataForPullToScroll reads the
 * loan investor, loan and product ids from the launching intent. getScrollSerializable packs the
 * logged-in user's nickname and the two loan ids into a ProfitParam under the action name
 * "profit". doProcessForResultData sums the returned terms into three header totals and hands the
 * same array to the list adapter. With no logged-in user, the parameter returned is null.
 */
package com.fentavo.activity.my.licai;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.PullToScrollActivity;
import com.fentavo.activity.R;
import com.fentavo.adapter.licai.JiaoYiRecordNewAdapter;
import com.fentavo.config.Constants;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.custom.ui.MyListView;
import com.fentavo.remote.model.ProfitParam;

import java.io.Serializable;
import java.math.BigDecimal;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/*** 
 * 小贷宝收益详情主页面
 */
public class XiaoDaiBaoDetailMainActivity extends PullToScrollActivity {

	private TextView revenuemain_dsze;
	private TextView revenuemain_dsbj;
	private TextView revenuemain_dssy;
	private ListenerT listener;
	private MyListView listView;
	private int loanInvestorId;// 投资id
	private int loanId;// 产品id
	/**
	 * productId is not sent with the request; it is only passed to JiaoYiRecordNewAdapter.
	 */
	private int productId;//小贷宝类型的Id

	@Override
	public View getContentViewChildForScroll(View layoutView) {
		return layoutView;
	}

	@Override
	public void setPulltoScrollHeaderValue(HeadView headerView) {
		headerView.setTitleValue(getResources().getString(R.string.revenue_my));
		headerView.setRightVisible();
		listener = new ListenerT(this);
		listener.callValue(null, null);
		headerView.setLeftBtnClickLinstener(listener);
	}

	@Override
	public void setScrollFildAllViewById() {
		findViewById(R.id.include_myrevenuement).setVisibility(View.VISIBLE);
		listView = (MyListView) findViewById(R.id.my_revenuemain_list);
		revenuemain_dsze = (TextView) findViewById(R.id.my_revenuemain_ysze);
		revenuemain_dsbj = (TextView) findViewById(R.id.my_revenuemain_ysbj);
		revenuemain_dssy = (TextView) findViewById(R.id.my_revenuemain_yssy);

	}

	@Override
	public void initDataForPullToScroll() {
		// A missing extra defaults to 0 for each of the three ids.
		loanInvestorId=getIntent().getIntExtra("loanInvestorId", 0);
		loanId=getIntent().getIntExtra("loanId", 0);
		productId = getIntent().getIntExtra("productId", 0);
	}

	@Override
	public Serializable getScrollSerializable() {
		ProfitParam profiteParam = null;
		if (GlobalVariables.loginUser == null) {
		} else {
			profiteParam = new ProfitParam();
			profiteParam.setNickName(GlobalVariables.loginUser.getNickName());
			profiteParam.setLoanId(loanId);
			profiteParam.setLoanInvestorId(loanInvestorId);
		}
		return profiteParam;
	}

	@Override
	public String getScrollActionName() {
		return "profit";
	}

	@Override
	public void doProcessForResultData(String dataStr) {
		// BigDecimal keeps the money sums exact instead of accumulating floating-point error. An
		// empty resultList leaves both totals at zero.
		BigDecimal bigtotalPrincipal = new BigDecimal(0);// 待收总本金
		BigDecimal bigtotalInterest = new BigDecimal(0);// 待收总利息
		JSONObject jobj = JSONObject.fromObject(dataStr);
		JSONArray jsonarray = jobj.getJSONArray("resultList");
		for (int i = 0; i < jsonarray.size(); i++) {
			JSONObject obj = jsonarray.getJSONObject(i);
			// Each term's amounts are parsed from their string form, so a non-numeric value throws
			// NumberFormatException.
			bigtotalPrincipal = bigtotalPrincipal.add(new BigDecimal(obj.getString("plannedTermPrincipal")));
			bigtotalInterest = bigtotalInterest.add(new BigDecimal(obj.getString("plannedTermInterest")));

		}
		// Only the principal is rounded, half-up to a whole unit; the total uses the unrounded
		// principal. For example, principal 1000.40 and interest 25.35 give a total of 1025.75, a
		// principal of 1000 and interest of 25.35, each then formatted by Constants.decimalFormat.
		fillDate(
				Constants.decimalFormat.format(bigtotalPrincipal.add(bigtotalInterest)),
				Constants.decimalFormat.format(new BigDecimal(bigtotalPrincipal + "").setScale(0, BigDecimal.ROUND_HALF_UP)),
				Constants.decimalFormat.format(bigtotalInterest));
		// The adapter receives the raw term array together with productId.
		JiaoYiRecordNewAdapter adapter = new JiaoYiRecordNewAdapter(this, jsonarray, productId);
		listView.setAdapter(adapter);

	}

	@Override
	protected void setButtonListener() {

	}

	private class ListenerT extends ListenerHelper {

		public ListenerT(Context context) {
			super(context);

		}

		@Override
		public boolean doProcessOnclickStart(View v) {
			switch (v.getId()) {
			// header_back
			case R.id.custom_header_back:
				XiaoDaiBaoDetailMainActivity.this.finish();
				break;
			default:
				break;
			}
			// false is returned for every view id, including after finish().
			return false;
		}

		@Override
		public void doProcessOnclickEnd(View v) {


		}
	}

	/**
	 * 填充投资信息
	 */
	private void fillDate(String dsze, String dssbj, String dssy) {
		// The arguments fill the total, principal and interest views in that order.
		revenuemain_dsze.setText(dsze);
		revenuemain_dsbj.setText(dssbj);
		revenuemain_dssy.setText(dssy);
	}

}
