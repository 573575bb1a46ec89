/*
 * Shows the logged-in user's referral figures for the current period and in total, plus a table of
 * reward levels, all filled from one inviteFriends reply. onActivityCreated binds the views and
 * sends the request; Handlar parses the reply into summary strings held in fields and into three
 * fresh adapters for the current, cumulative and reward lists. The two tab buttons each resend the
 * request, restyle the tabs, show one list and write that tab's held summary strings.
 * summaryNotShown lets only the first reply write the summary text; after that the text changes
 * only on a tab click.
 */
package com.fentavo.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentavo.activity.HandlerHelper;
import com.fentavo.activity.R;
import com.fentavo.adapter.my.MyRecommendAdapter;
import com.fentavo.adapter.my.MyRewardAdapter;
import com.fentavo.config.GlobalVariables;
import com.fentavo.info.MyRecommendInfo;
import com.fentavo.info.MyRewardInfo;
import com.fentavo.remote.model.LoginUser;
import com.fentavo.utils.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

//我推荐的人
public class MyRecommendFragment extends Fragment implements OnClickListener {

	private View mContentView;
	private TextView tv_this, tv_total, tv_money, tv_people;
	private TextView tv_no_recommend_this, tv_no_recommend_total;// 没有推荐人
	private LinearLayout layout_list_this, layout_list_total;
	private ListView recommend_listview, recommend_listview2; // 当期推荐列表，累计推荐列表
	private ListView recommend_list;
	private JSONArray currentArray;
	private JSONArray cumulativeArray;
	private MyRecommendInfo currentInfo, cumulativeInfo;
	private MyRecommendAdapter currentAdapter;
	private MyRecommendAdapter cumulativeAdapter;
	private MyRewardAdapter mwadapter;
	private List<MyRecommendInfo> currentInvestmentList;
	private List<MyRecommendInfo> cumulativeInvestmentList;
	private List<MyRewardInfo> configLevelList;
	private GradientDrawable drawable;
	private ProgressDialog pDialog; // 加载进度条
	private MyRewardInfo mwInfo;
	private String this_money3;// 本期推荐奖励
	private String this_referee;// 本期推荐好友
	private String total_money3;// 累计推荐奖励
	private String total_referee;// 累计推荐好友
	/**
	 * Set true when the views are bound and cleared by the first successful reply, so later
	 * replies do not overwrite the summary of whichever tab is selected.
	 */
	private Boolean summaryNotShown;

	public MyRecommendFragment() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// 初始化
		findAllViewById();
		// Must follow findAllViewById, which creates pDialog and the list views that the request
		// and its callbacks use.
		GetMyRecommend();
		super.onActivityCreated(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated once and returned again on later calls, keeping the bound widgets and
		// listeners.
		if (mContentView == null) {
			mContentView = inflater.inflate(R.layout.fragment_my_recomend,
					container, false);
		}
		return mContentView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	// View初始化,对View进行控件进行绑定
	private void findAllViewById() {
		summaryNotShown = true;
		layout_list_this = (LinearLayout) mContentView
				.findViewById(R.id.layout_list_this); // 当期 listview 外层
														// linearlayout
		layout_list_total = (LinearLayout) mContentView
				.findViewById(R.id.layout_list_total); // 累计 中列表

		tv_this = (TextView) mContentView.findViewById(R.id.tv_this); // 本期推荐奖励按钮
		tv_total = (TextView) mContentView.findViewById(R.id.tv_total); // 累计推荐奖励按钮
		tv_money = (TextView) mContentView.findViewById(R.id.tv_money); // 当期累计推荐金额
		tv_people = (TextView) mContentView.findViewById(R.id.tv_people); // 当期累计推荐人数

		tv_no_recommend_this = (TextView) mContentView
				.findViewById(R.id.tv_no_recommend_this); // 当期没有推荐的人
		tv_no_recommend_total = (TextView) mContentView
				.findViewById(R.id.tv_no_recommend_total); // 累计没有推荐的人

		recommend_listview = (ListView) mContentView
				.findViewById(R.id.recommend_listview); // 当期推荐列表
		recommend_list = (ListView) mContentView.findViewById(R.id.recommend_list); // 奖励列表
		recommend_listview2 = (ListView) mContentView
				.findViewById(R.id.recommend_listview2); // 累计推荐列表
		pDialog = new ProgressDialog(getActivity());
		// Outlined rectangle, 5 pixels wide, that marks the unselected tab; tv_total starts with
		// it and onClick moves it to whichever tab was not clicked.
		drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setStroke(5, 0x2273c5ff);
		drawable.setColor(0x22ffffff);
		tv_total.setBackgroundDrawable(drawable);
		tv_this.setOnClickListener(this);
		tv_total.setOnClickListener(this);
	}

	/**
	 * recommend 内部类，集体逻辑处理
	 */
	public class Handlar extends HandlerHelper {
		public Handlar(Context context) {
			super(context);
		}

		/**
		 * @desc 成功回调函数
		 * 
		 * @param dataStr
		 *            返回的字符串
		 */
		public void doProcessForBaseInfoSuccess(String dataStr) {
			// 关闭进度条
			ProgressDialogUtil.closeProdressDialog(pDialog);
			JSONObject jsonObject = JSONObject.fromObject(dataStr);
			currentArray = jsonObject.getJSONArray("currentInvestmentList");
			cumulativeArray = jsonObject.getJSONArray("cumulativeInvestmentList");
			JSONArray configList = jsonObject.getJSONArray("configLevelList");
			JSONArray arrayRule = jsonObject.getJSONArray("levelNumList");
			JSONArray arrayType = jsonObject.getJSONArray("configurateList");
			// Reward-level counts default to 3 and investType to 1 when levelNumList or
			// configurateList is empty; otherwise only the first object of each array is read.
			int lealnum1 = 3, lealnum2 = 3, lealnum3 = 3,lealnum4 = 3,lealnum5 = 3;
			int investType = 1;
			if (arrayRule.size() > 0) {
				lealnum1 = arrayRule.getJSONObject(0).getInt("lealnum1");
				lealnum2 = arrayRule.getJSONObject(0).getInt("lealnum2");
				lealnum3 = arrayRule.getJSONObject(0).getInt("lealnum3");
				lealnum4 = arrayRule.getJSONObject(0).getInt("lealnum4");
				lealnum5 = arrayRule.getJSONObject(0).getInt("lealnum5");
			}
			if (arrayType.size() > 0) {
				investType = arrayType.getJSONObject(0).getInt("investType");
			}
			// Summary text comes from the first current row's money3 and referee, not from a sum
			// over rows; for money3 12.5 and referee 3 the strings read 本期推荐奖励:12.5元 and
			// 本期推荐好友:3人, and an empty array yields 0 for both.
			if (currentArray.size() > 0) {
				JSONObject jObject = currentArray.getJSONObject(0);
				this_money3 = "本期推荐奖励:" + jObject.getString("money3") + "元";
				this_referee = "本期推荐好友:" + jObject.getString("referee") + "人";
				if (summaryNotShown) {
					tv_money.setText(this_money3);
					tv_people.setText(this_referee);
					summaryNotShown = false;
				}
			} else if (currentArray.size() == 0) {
				this_referee = "本期推荐好友:0人";
				this_money3 = "本期推荐奖励:0元";
				if (summaryNotShown) {
					tv_money.setText(this_money3);
					tv_people.setText(this_referee);
					summaryNotShown = false;
				}
			}

			// The cumulative strings are only stored here; they reach the screen when tv_total is
			// clicked.
			if (cumulativeArray.size() > 0) {
				JSONObject jObject2 = cumulativeArray.getJSONObject(0);
				total_money3 = "累计推荐奖励:" + jObject2.getString("money3") + "元";
				total_referee = "累计推荐好友:" + jObject2.getString("referee") + "人";
			} else if (cumulativeArray.size() == 0) {
				total_referee = "累计推荐好友:0人";
				total_money3 = "累计推荐奖励:0元";
			}

			if (currentArray.size() == 0) {
				tv_no_recommend_this.setVisibility(View.VISIBLE);
			} else {
				tv_no_recommend_this.setVisibility(View.GONE);
			}
			if (cumulativeArray.size() == 0) {
				tv_no_recommend_total.setVisibility(View.VISIBLE);
			} else {
				tv_no_recommend_total.setVisibility(View.GONE);
			}

			// Rows are collected into local lists first and handed to adapters only after every
			// array has been parsed.
			ArrayList<MyRecommendInfo> currentRows = new ArrayList<MyRecommendInfo>();
			ArrayList<MyRecommendInfo> cumulativeRows = new ArrayList<MyRecommendInfo>();
			ArrayList<MyRewardInfo> rewardRows = new ArrayList<MyRewardInfo>();
			int i;
			for (i = 0; i < currentArray.size(); i++) {
				JSONObject jObject2 = currentArray.getJSONObject(i);
				currentInfo = new MyRecommendInfo();
				currentInfo.setMoney1(jObject2.getString("money1"));
				currentInfo.setMoney2(jObject2.getString("money2"));
				currentInfo.setFriend(jObject2.getString("nickName"));
				currentInfo.setStats(jObject2.getString("redmoneyId"));
				currentInfo.setType(jObject2.getInt("type"));
				currentRows.add(currentInfo);
			}
			for (i = 0; i < cumulativeArray.size(); i++) {
				JSONObject jObject2 = cumulativeArray.getJSONObject(i);
				cumulativeInfo = new MyRecommendInfo();
				cumulativeInfo.setMoney1(jObject2.getString("money1"));
				cumulativeInfo.setMoney2(jObject2.getString("money2"));
				cumulativeInfo.setFriend(jObject2.getString("nickName"));
				cumulativeInfo.setStats(jObject2.getString("redmoneyId"));
				cumulativeInfo.setType(jObject2.getInt("type"));
				cumulativeRows.add(cumulativeInfo);
			}
			for (i = 0; i < configList.size(); i++) {
				JSONObject jObject2 = configList.getJSONObject(i);
				// Null entries in configLevelList are skipped and add no reward row.
				if(jObject2!=null){
					int levelnum = jObject2.getInt("levelnum");
					mwInfo = new MyRewardInfo();
					// levelnum 1 to 5 selects a title and the matching count from levelNumList;
					// for example levelnum 2 takes 实力派 with lealnum2, or 3 if levelNumList was
					// empty. Any other levelnum sets neither, but the row is still added.
					if(levelnum==1){
						mwInfo.setTitle("好基友");
						mwInfo.setLealnum(lealnum1);
					}else if(levelnum==2){
						mwInfo.setTitle("实力派");
						mwInfo.setLealnum(lealnum2);
					}else if(levelnum==3){
						mwInfo.setTitle("大富翁");
						mwInfo.setLealnum(lealnum3);
					}else if(levelnum==4){
						mwInfo.setTitle("比尔·gai茨");
						mwInfo.setLealnum(lealnum4);
					}else if(levelnum==5){
						mwInfo.setTitle("福布斯·壕");
						mwInfo.setLealnum(lealnum5);
					}
					mwInfo.setTjrfd(jObject2.getString("tjrfd"));
					mwInfo.setTjrjl(jObject2.getString("tjrjl"));
					mwInfo.setTzebegin(jObject2.getInt("tzebegin"));
					mwInfo.setTzeend(jObject2.getInt("tzeend"));
					mwInfo.setInvestType(investType);
					rewardRows.add(mwInfo);
				}
			}
			// Each reply builds new lists and adapters and sets them on the list views, replacing
			// the previous ones rather than updating them in place.
			currentInvestmentList = new ArrayList<MyRecommendInfo>();
			currentInvestmentList.clear();
			currentInvestmentList.addAll(currentRows);
			// The third argument is 1 for the current-period list and 2 for the cumulative one.
			currentAdapter = new MyRecommendAdapter(currentInvestmentList,
					getActivity(), 1);
			currentAdapter.notifyDataSetChanged();
			recommend_listview.setAdapter(currentAdapter);

			cumulativeInvestmentList = new ArrayList<MyRecommendInfo>();
			cumulativeInvestmentList.clear();
			cumulativeInvestmentList.addAll(cumulativeRows);
			cumulativeAdapter = new MyRecommendAdapter(cumulativeInvestmentList,
					getActivity(), 2);
			cumulativeAdapter.notifyDataSetChanged();
			recommend_listview2.setAdapter(cumulativeAdapter);

			configLevelList = new ArrayList<MyRewardInfo>();
			configLevelList.clear();
			configLevelList.addAll(rewardRows);
			mwadapter = new MyRewardAdapter(configLevelList, getActivity());
			mwadapter.notifyDataSetChanged();
			recommend_list.setAdapter(mwadapter);

		}

		public void joinWaitTime(Thread remoteWaitTime) {

		};

		/**
		 * 空回调函数
		 */
		@Override
		public void doProcessForBaseInfoErr() {
			// Closing the dialog is the only reaction to an error; the lists and summary keep the
			// last reply's values.
			ProgressDialogUtil.closeProdressDialog(pDialog);
		}

		/**
		 * Like the error callback, this only closes the progress dialog.
		 */
		@Override
		public void doProcessForBaseInfoNUll() {
			ProgressDialogUtil.closeProdressDialog(pDialog);
		}

	}

	// 远程获取推荐好友信息
	private void GetMyRecommend() {
		// 开启进度条
		ProgressDialogUtil.showProgressDialog(pDialog, getActivity(),
				R.string.login_pro_message);
		Handlar handlar = new Handlar(getActivity());
		// The request carries only the logged-in user's nickname, so GlobalVariables.loginUser
		// must be set before this runs.
		LoginUser info = new LoginUser();
		info.setNickName(GlobalVariables.loginUser.getNickName());
		handlar.remoteData(info, "inviteFriends");
	}

	@Override
	public void onClick(View v) {
		// Each tab click resends the request, swaps the filled and outlined styles between the two
		// tabs and shows only that tab's list.
		switch (v.getId()) {
		case R.id.tv_this:
			GetMyRecommend();
			tv_this.setBackgroundColor(getResources()
					.getColor(R.color.new1));
			tv_this.setTextColor(getResources().getColor(R.color.white));
			tv_total.setBackgroundDrawable(drawable);
			tv_total.setTextColor(getResources().getColor(R.color.new1));
			layout_list_this.setVisibility(View.VISIBLE);
			layout_list_total.setVisibility(View.GONE);
			// Reads this_money3 and this_referee as they stand when the click runs; before any
			// reply has been parsed they are still null.
			tv_money.setText(this_money3);
			tv_people.setText(this_referee);
			break;
		case R.id.tv_total:
			GetMyRecommend();
			tv_total.setBackgroundColor(getResources()
					.getColor(R.color.new1));
			tv_total.setTextColor(getResources().getColor(R.color.white));
			tv_this.setBackgroundDrawable(drawable);
			tv_this.setTextColor(getResources().getColor(R.color.new1));
			layout_list_total.setVisibility(View.VISIBLE);
			layout_list_this.setVisibility(View.GONE);
			tv_money.setText(total_money3);
			tv_people.setText(total_referee);
			break;
		default:
			break;
		}
	}

}
