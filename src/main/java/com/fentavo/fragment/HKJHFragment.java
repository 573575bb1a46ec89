/*
 * Shows one loan's repayment plan from a JSON detail object handed to the constructor, without any
 * request of its own. onActivityCreated binds the views and fills them only when that object is
 * present. fillDate reads loan.productId to choose a repayment-method label for the heading and
 * passes the "loanphaselist" array with the numeric product id to LoanDetailHKJHAdapter.
 */
package com.fentavo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.adapter.licai.LoanDetailHKJHAdapter;
import com.fentavo.custom.ui.LoadingView;
import com.fentavo.custom.ui.MyListView;
import com.fentavo.info.BuyLoanInfo;

import net.sf.json.JSONObject;

public class HKJHFragment extends Fragment {

	private Activity mActivity;
	private MyListView homepage_licai_detailmain_detail_productContentlist;
	private TextView hp_lc_dtmhkjh_hkjh, hp_lc_dtmhkjh_jhb;
	private View mContentView;
	private LoadingView loadingView;
	
	private int[] location = new int[2];
	private BuyLoanInfo buyLoanInfo;
	private String loanId; 
	private String loanType;
	private int productType;
	private static final int buyButtonSucc = 14;
	private JSONObject totalJsonObject;

	/**
	 * Leaves totalJsonObject null, the case onActivityCreated skips.
	 */
	public HKJHFragment() {
	}

	/**
	 * Supplies the detail JSON that fillDate reads; loanId, loanType and productType are only
	 * stored.
	 */
	public HKJHFragment(String loanId, String loanType, int productType, JSONObject totalJsonObject) {
	    super();
	    this.loanId = loanId;
	    this.loanType = loanType;
	    this.productType = productType;
	    this.totalJsonObject = totalJsonObject;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// A recreated fragment has no plan; the activity replaces it when the detail arrives.
		if (totalJsonObject != null) {
			findAllViewById();
			initData();
		}
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		mActivity = activity;
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mContentView == null) {
			mContentView = inflater.inflate(R.layout.homepage_licai_detailmain_detialhkjh, container,false);
		}
		return mContentView;
	}
	
	private void findAllViewById() {
		loadingView = (LoadingView) mContentView
				.findViewById(R.id.homepage_licai_detailmain_detailhkjh_loadingView);
		homepage_licai_detailmain_detail_productContentlist = (MyListView) mContentView
				.findViewById(R.id.homepage_licai_detailmain_detailhkjh_productContentlist);
		hp_lc_dtmhkjh_hkjh = (TextView)mContentView.findViewById(R.id.hp_lc_dtmhkjh_hkjh);
		hp_lc_dtmhkjh_jhb = (TextView)mContentView.findViewById(R.id.hp_lc_dtmhkjh_jhb);
	}
	private void initData() {
		// The data is already at hand, so the loading view is hidden at once.
		loadingView.setVisibility(View.GONE);
		fillDate();
	}

	private void fillDate() {
		// The id is compared as a trimmed string against the three known values.
		String productId = totalJsonObject.getJSONObject("loan").get("productId").toString().trim();
		String huankuangfangshiStr = "";
		// Any id other than "1", "2" or "3" leaves the label empty, so the heading shows empty
		// parentheses.
		if ("1".equals(productId)) {
			// 按月付息，到期还本
			huankuangfangshiStr = "按月付息，到期还本";
		}else if ("2".equals(productId)) {
			// 一次性还本付息
			huankuangfangshiStr = "一次性还本付息";
		}else if ("3".equals(productId)) {
			// 等额本息
			huankuangfangshiStr = "等额本息";
		}
		hp_lc_dtmhkjh_hkjh.setText("还款计划（"+huankuangfangshiStr+"）");
		hp_lc_dtmhkjh_jhb.setText("此为计划表（具体到账日以银行实际到账时间为准）");
		
		// Here the id is not trimmed, so Integer.parseInt needs it to be a plain integer string or
		// it throws NumberFormatException.
		LoanDetailHKJHAdapter adapter = new LoanDetailHKJHAdapter(mActivity,
				totalJsonObject.getJSONArray("loanphaselist"),
				Integer.parseInt(totalJsonObject.getJSONObject("loan").get("productId").toString())
				);
		homepage_licai_detailmain_detail_productContentlist.setAdapter(adapter);
	}
}
