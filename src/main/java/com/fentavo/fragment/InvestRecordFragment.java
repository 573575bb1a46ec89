/*
 * Lists the investor records of one loan. onActivityCreated binds the views, then initData shows
 * the loading view and sends a "loanInvestorRecord" request for loanId through a handler built by
 * handlerT. On success the response array becomes a list of maps, each given a "zidingyidate"
 * entry holding its formatted investTime, and fillDate sets the three column headings, hides the
 * loading view and shows the maps through LicaiInfoRecordAdapter.
 */
package com.fentavo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.R;
import com.fentavo.adapter.licai.LicaiInfoRecordAdapter;
import com.fentavo.custom.ui.LoadingView;
import com.fentavo.custom.ui.MyListView;
import com.fentavo.remote.model.LoanInvestorRecordParam;
import com.fentavo.utils.DateUtil;
import com.fentavo.utils.JSONParseMap;

import java.util.Date;
import java.util.LinkedList;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class InvestRecordFragment extends Fragment {

	private Activity mActivity;
	private MyListView homepage_licai_detailmain_detail_productContentlist;
	private TextView licai_loandetail_hkjh_info_left,licai_loandetail_hkjh_info_center,licai_loandetail_hkjh_info_right;
	private View mContentView;
	private LoadingView loadingView;
	
	private ListenerHelper listenerT;
	private String loanId;

	public InvestRecordFragment() {
	}

	/**
	 * loanId is the only request input; the no-argument constructor leaves it null.
	 */
	public InvestRecordFragment(String loanId) {
		super();
		this.loanId = loanId;
	}

	// 实现真正的操作
	// Built when the request is sent, once mActivity is attached.
	private HandlerHelper handlerT() { return new HandlerHelper(mActivity, listenerT) {

		@Override
		public void joinWaitTime(Thread remote) {
		}
		
		@Override
		public void doProcessForBaseInfoSuccess(String jsonString) {
			// json转换map
			@SuppressWarnings("unchecked")
			JSONArray json = JSONArray.fromObject(jsonString);
			LinkedList<Map> listjubu = new LinkedList<Map>();
			for (int i = 0; i < json.size(); i++) {
				JSONObject obj = (JSONObject) json.get(i);
				Map<String, Object> object = JSONParseMap.parseJSON2Map(obj);
				// investTime is a nested object whose "time" field is passed to Date(long), so it
				// must be milliseconds since the epoch.
				Long longtime = Long.parseLong(((JSONObject)obj.get("investTime")).get("time").toString());
				// The formatted date is added under its own key next to the fields copied from the
				// JSON object.
				object.put("zidingyidate", DateUtil.formatToYYYYMMDD(new Date(longtime)));
				listjubu.add(object);
			}
			fillDate(listjubu);
		}

		@Override
		public void doProcessForBaseInfoNUll() {
		}

		@Override
		public void doProcessForBaseInfoErr() {
		}

	}; }
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		// Views must be bound before initData, which uses loadingView.
		findAllViewById();
		initData();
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
			mContentView = inflater.inflate(R.layout.homepage_licai_detailmain_detialtzjl, container,false);
		}
	    return mContentView;
    }
	
	private void findAllViewById() {
		loadingView = (LoadingView) mContentView
				.findViewById(R.id.homepage_licai_detailmain_detailtzjl_loadingView);
		homepage_licai_detailmain_detail_productContentlist = (MyListView) mContentView
				.findViewById(R.id.homepage_licai_detailmain_detailtzjl_productContentlist);
		licai_loandetail_hkjh_info_left = (TextView)mContentView.findViewById(R.id.licai_loandetail_hkjh_info_left);                                 
		licai_loandetail_hkjh_info_center = (TextView)mContentView.findViewById(R.id.licai_loandetail_hkjh_info_center);
		licai_loandetail_hkjh_info_right = (TextView)mContentView.findViewById(R.id.licai_loandetail_hkjh_info_right);
	}
	private void initData() {
		// Stays visible until fillDate hides it after a successful response.
		loadingView.setVisibility(View.VISIBLE);
		LoanInvestorRecordParam param = new LoanInvestorRecordParam();
		param.setLoanId(loanId);
		handlerT().remoteData(param, "loanInvestorRecord");
	}

	private void fillDate(LinkedList<Map> listjubu) {
		// Headings are set only once data arrives, together with the list.
		licai_loandetail_hkjh_info_left.setText("投资人");
		licai_loandetail_hkjh_info_center.setText("投资金额");
		licai_loandetail_hkjh_info_right.setText("投资时间");
		loadingView.setVisibility(View.GONE);
		LicaiInfoRecordAdapter adapter = new LicaiInfoRecordAdapter(mActivity, listjubu);
		homepage_licai_detailmain_detail_productContentlist.setAdapter(adapter);
	}
}
