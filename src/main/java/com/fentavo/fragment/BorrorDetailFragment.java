/*
 * Shows one loan's details from a JSON object handed to the constructor, and does not load them
 * itself. onCreateView inflates the layout once and keeps it. Once the activity exists and data is
 * present, findAllViewById binds the views and creates bList, and initData then fills three areas.
 * fillDate builds a label/value list, aboutPicTure builds a thumbnail grid that opens a full-size
 * pager when tapped, and carDetail fills the person and car fields. All of these read the shared
 * totalJsonObject without null checks, so its "loan", "companyInformationEntry", "loanImages" and
 * "personcarInfo" entries must exist.
 */
package com.fentavo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.activity.licai.ImagePagerActivity;
import com.fentavo.adapter.licai.BorrorDetailAdapter;
import com.fentavo.adapter.licai.LoanDetailAdapter;
import com.fentavo.config.Constants;
import com.fentavo.config.ConstantsMethod;
import com.fentavo.custom.ui.LoadingView;
import com.fentavo.custom.ui.MyListView;
import com.fentavo.info.BuyLoanInfo;
import com.fentavo.phote.util.NoScrollGridView;
import com.fentavo.remote.util.HttpConnection;
import com.fentavo.remote.model.BorrorDetailParam;
import com.fentavo.utils.DateUtil;
import com.fentavo.utils.JsonUtils;
import com.fentavo.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class BorrorDetailFragment extends Fragment {
	private static final int buyButtonSucc = 14;
	private View mContentView;
	private Activity mActivity;
	private View fragment_car;
	private MyListView homepage_licai_detailmain_detail_productContentlist;
	private LoadingView loadingView;
	private JSONObject totalJsonObject;
	private BuyLoanInfo buyLoanInfo;
	private NoScrollGridView grid_list;
	private LinearLayout layout_picture;
	private List<BorrorDetailParam> bList;
	private BorrorDetailAdapter borrorDetailAdapter;
	private BorrorDetailParam borrorDetailParam;
	private String loanType;
	private String loanId;
	
	/**
	 * zq_* views show the creditor's fields, jk_* the car owner's, and car_* the pawned car's, as
	 * carDetail fills them from personcarInfo.
	 */
	private TextView zq_name,jk_name,zq_age,jk_age,zq_detail,jk_car,car_name,car_band,car_kilo,car_num,car_price,car_price1,car_time,car_time1;
	private TextView zq_income,jk_house,zq_sex,jk_income,jk_sex;
	
	private int productType;
	private int[] location = new int[2];
	
	/**
	 * Android restores fragments through a public no-argument constructor, so this one must stay;
	 * it leaves every data field null.
	 */
	public BorrorDetailFragment() {
	}

	/**
	 * Values passed here are not saved in the arguments Bundle, so they live only as long as this
	 * instance.
	 */
	public BorrorDetailFragment(String loanId, String loanType,
			int productType, JSONObject totalJsonObject) {
		this.loanId = loanId;
		this.loanType = loanType;
		this.productType = productType;
		this.totalJsonObject = totalJsonObject;
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Views must be looked up before initData fills them, so these two calls keep this order.
		// A recreated fragment has no loan data; the activity replaces it when the detail arrives.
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
		// The inflated view is cached, so a later onCreateView returns the same tree with its
		// filled-in text instead of inflating a blank one. attachToRoot is false because the
		// fragment manager adds the view to the container.
		if (mContentView == null) {
			mContentView = inflater.inflate(
					R.layout.homepage_licai_detailmain_detial, container, false);
		}
		return mContentView;
	}

	private void findAllViewById() {
		// bList is created here and aboutPicTure clears and refills it, so this method must run
		// first.
		bList = new ArrayList<BorrorDetailParam>();
		loadingView = (LoadingView) mContentView
				.findViewById(R.id.homepage_licai_detailmain_detail_loadingView);
		homepage_licai_detailmain_detail_productContentlist = (MyListView) mContentView
				.findViewById(R.id.homepage_licai_detailmain_detail_productContentlist);
		grid_list = (NoScrollGridView) mContentView.findViewById(R.id.grid_list);
		layout_picture = (LinearLayout) mContentView.findViewById(R.id.layout_picture);
		
		fragment_car=mContentView.findViewById(R.id.fragment_car);
		// Only catagory "2" or "3" forces the car section visible; any other value leaves whatever
		// visibility the layout gives it. carDetail still fills the car fields in every case.
		String catagory = totalJsonObject.getJSONObject("loan").get("catagory").toString();
		if(catagory.equals("2") || catagory.equals("3")){
			fragment_car.setVisibility(View.VISIBLE);
		}
		zq_name = (TextView) mContentView.findViewById(R.id.zq_name);
		zq_age = (TextView) mContentView.findViewById(R.id.zq_age);
		zq_detail = (TextView) mContentView.findViewById(R.id.zq_detail);
		zq_income = (TextView) mContentView.findViewById(R.id.zq_income);
		zq_sex = (TextView) mContentView.findViewById(R.id.zq_sex);
		
		jk_name = (TextView) mContentView.findViewById(R.id.jk_name);
		jk_age = (TextView) mContentView.findViewById(R.id.jk_age);
		jk_car = (TextView) mContentView.findViewById(R.id.jk_car);
		jk_house = (TextView) mContentView.findViewById(R.id.jk_house);
		jk_income = (TextView) mContentView.findViewById(R.id.jk_income);
		jk_sex = (TextView) mContentView.findViewById(R.id.jk_sex);
		
		
		car_name = (TextView) mContentView.findViewById(R.id.car_name);
		car_band = (TextView) mContentView.findViewById(R.id.car_band);
		car_kilo = (TextView) mContentView.findViewById(R.id.car_kilo);
		car_num = (TextView) mContentView.findViewById(R.id.car_num);
		car_price = (TextView) mContentView.findViewById(R.id.car_price);
		car_price1 = (TextView) mContentView.findViewById(R.id.car_price1);
		car_time = (TextView) mContentView.findViewById(R.id.car_time);
		car_time1 = (TextView) mContentView.findViewById(R.id.car_time1);
		
	}

	private void initData() {
		// The data already came in through the constructor, so the loading indicator is hidden
		// before anything is filled.
		loadingView.setVisibility(View.GONE);
		fillDate();
		aboutPicTure();
		carDetail();
		
	}
	
	private void fillDate(){
		
		// This local copy, read from the JSON, shadows the constructor's loanType field. Only "1"
		// (personal) and "2" (company) give a label, and any other value leaves jklx empty so the
		// type row is dropped later.
		String loanType = totalJsonObject.getJSONObject("loan").get("loanType").toString().trim();
		String jklx = "";
		if("1".equals(loanType)){
			jklx = "个人借款";
		}
		else if("2".equals(loanType)){
			jklx = "企业借款";
		}
		// openEndTime.time holds epoch milliseconds as text; it is parsed with Long.parseLong when
		// the raise-end row is built.
		String time = totalJsonObject.getJSONObject("loan").getJSONObject("openEndTime").get("time").toString().trim();
		String qitou = totalJsonObject.getJSONObject("loan").get("beginAmount").toString();
		String xiantou = totalJsonObject.getJSONObject("loan").get("maxAmount").toString();
		String projectNote = "";
		// "description" is preferred and "descr" is the fallback. If both are missing or empty,
		// projectNote stays "" and its row is skipped.
		if(!JsonUtils.isEmpty(totalJsonObject.getJSONObject("loan"), "description") && !StringUtils.isEmpty(totalJsonObject.getJSONObject("loan").get("description").toString())){
			projectNote = totalJsonObject.getJSONObject("loan").get("description").toString();
		}else if(!JsonUtils.isEmpty(totalJsonObject.getJSONObject("loan"), "descr") && !StringUtils.isEmpty(totalJsonObject.getJSONObject("loan").get("descr").toString())){
			projectNote = totalJsonObject.getJSONObject("loan").get("descr").toString();
		}
		String qxrqTime ="T+0 (满标后放款当日)";
		String tzsm ="";
		// productId only chooses the repayment wording inside the investment note. For example,
		// beginAmount 100, maxAmount 50000 and productId 3 give "100元起投,个人限投50000元(等额本息),…". Any
		// id other than 1–4 drops the per-person cap and says the amount is unlimited.
		int productId = totalJsonObject.getJSONObject("loan").getInt("productId");
		if(productId == 1){
			tzsm = qitou + "元起投,"+"个人限投"
					+ xiantou + "元(按月付息，到期还本),若借款人提前还款，您将提前赎回本金及实际投资时长收益。";
		}else if(productId == 2){
			tzsm = qitou + "元起投,"+"个人限投"
					+ xiantou + "元(一次性还本付息),若借款人提前还款，您将提前赎回本金及实际投资时长收益。";
		}else if(productId == 3){
			tzsm = qitou + "元起投,"+"个人限投"
					+ xiantou + "元(等额本息),若借款人提前还款，您将提前赎回本金及实际投资时长收益。";
		}else if(productId == 4){
			tzsm = qitou + "元起投,"+"个人限投"
					+ xiantou + "元(满标付息，到期还本),若借款人提前还款，您将提前赎回本金及实际投资时长收益。";
		}else{
			tzsm = qitou + "元起投,不限额度,若借款人提前还款，您将提前赎回本金及实际投资时长收益。";
		}
		// Each row is a JSON object with a "left" label and a "right" value, and LoanDetailAdapter
		// renders the array as the list. accumulate on a fresh key just sets that key.
		JSONArray jsonArray = new JSONArray();
		 JSONObject typeRow = new JSONObject();
         typeRow.accumulate("left","融资类型：");
         typeRow.accumulate("right",jklx);
         
         JSONObject creditRow = new JSONObject();
         creditRow.accumulate("left","信用等级：");
         creditRow.accumulate("right",totalJsonObject.getJSONObject("loan").getString("creditDegree"));
         
         JSONObject interestDateRow = new JSONObject();
         interestDateRow.accumulate("left","起息日期：");
         interestDateRow.accumulate("right",qxrqTime);
         
         JSONObject raiseEndRow = new JSONObject();
         raiseEndRow.accumulate("left","筹集到期日:");
         raiseEndRow.accumulate("right",DateUtil.formatToYYYYMMDD(new Date(Long.parseLong(time))));
 
         JSONObject investNoteRow = new JSONObject();
         investNoteRow.accumulate("left","投资说明：");
         investNoteRow.accumulate("right",tzsm);
 
         JSONObject projectNoteRow = new JSONObject();
         projectNoteRow.accumulate("left","项目说明：");
         projectNoteRow.accumulate("right",projectNote);
         
         JSONObject fundsUseRow = new JSONObject();
         fundsUseRow.accumulate("left","资金用途：");
         fundsUseRow.accumulate("right",totalJsonObject.getJSONObject("companyInformationEntry").getString("fundsUse"));
         
         JSONObject repaymentSourceRow = new JSONObject();
         repaymentSourceRow.accumulate("left","还款来源：");
         repaymentSourceRow.accumulate("right",totalJsonObject.getJSONObject("companyInformationEntry").getString("repaymentSource"));
         
         JSONObject amountRow = new JSONObject();
         amountRow.accumulate("left","融资总额：");
         // The amount is parsed as a BigDecimal rather than a double, so the exact decimal text
         // reaches Constants.decimalFormat.
         amountRow.accumulate("right",Constants.decimalFormat.format(new BigDecimal(totalJsonObject.getJSONObject("loan").getString("amount"))));
         
         JSONObject assureRow = new JSONObject();
         assureRow.accumulate("left","担保方式：");
         assureRow.accumulate("right",totalJsonObject.getJSONObject("companyInformationEntry").getString("assureOpinion"));
         
         JSONObject riskRow = new JSONObject();
         riskRow.accumulate("left","风控意见：");
         riskRow.accumulate("right",totalJsonObject.getJSONObject("companyInformationEntry").getString("riskMeasures"));
     	
     	// Rows are added in this fixed display order, which differs from the order they were built
     	// in. Each row is added only when its value is non-empty.
     	if(!jklx.equals("")){
     		 jsonArray.add(typeRow);
		}
     	if(!totalJsonObject.getJSONObject("loan").getString("creditDegree").equals("")){
     		 jsonArray.add(creditRow);
		}
     	if(!totalJsonObject.getJSONObject("loan").getString("amount").equals("")){
     		 jsonArray.add(amountRow);
		}
     	// qxrqTime is a fixed literal, so the interest-date row is always shown.
     	if(!qxrqTime.equals("")){
     		 jsonArray.add(interestDateRow);
		}
         if(!time.equals("")){
        	 jsonArray.add(raiseEndRow);
     	} 
         if(!tzsm.equals("")){
        	 jsonArray.add(investNoteRow); 
         }
         if(!projectNote.equals("")){
        	 jsonArray.add(projectNoteRow);
         }
         if(!totalJsonObject.getJSONObject("companyInformationEntry").getString("fundsUse").equals("")){
        	 jsonArray.add(fundsUseRow);
         }
         if(!totalJsonObject.getJSONObject("companyInformationEntry").getString("repaymentSource").equals("")){
        	 jsonArray.add(repaymentSourceRow);
         }
         if(!totalJsonObject.getJSONObject("companyInformationEntry").getString("assureOpinion").equals("")){
        	 jsonArray.add(assureRow);
         }
         if(!totalJsonObject.getJSONObject("companyInformationEntry").getString("riskMeasures").equals("")){
        	 jsonArray.add(riskRow);
         }
    	
    	// mActivity, set in onAttach, is the adapter's context here, while aboutPicTure uses
    	// getActivity().
    	LoanDetailAdapter adapter = new LoanDetailAdapter(mActivity,jsonArray);
    	homepage_licai_detailmain_detail_productContentlist.setAdapter(adapter);
	}
	
	public void aboutPicTure() {
		 // With no images the picture area is hidden, but the loop and adapter below still run and
		 // leave the grid empty.
		 JSONArray array = totalJsonObject.getJSONArray("loanImages");
		 if(array.size()==0){
			 layout_picture.setVisibility(View.GONE);
		 }
		 ArrayList<BorrorDetailParam> mlist = new ArrayList<BorrorDetailParam>();
		 final ArrayList<String> imageUrls = new ArrayList<String>();
		 for (int i = 0; i < array.size(); i++) {
			 JSONObject jsonObject = array.getJSONObject(i);
			 borrorDetailParam=new BorrorDetailParam();
			 int userId = jsonObject.getInt("userId");
			 String fileName = jsonObject.getString("fileName");
			 // Both URLs come from the server base, userId and fileName: "prototype" is the full
			 // image and "140px" the thumbnail. Only full URLs go into imageUrls, in grid order,
			 // so a tapped position indexes the matching full image.
			 String urlString=HttpConnection.getServer()+"showMinPic/prototype/"+userId+"/loanCreditMaterial/"+fileName+"/";
			 String smallString=HttpConnection.getServer()+"showMinPic/140px/"+userId+"/loanCreditMaterial/"+fileName+"/";
			 borrorDetailParam.setPicture(urlString);
			 borrorDetailParam.setSmall(smallString);
			 mlist.add(borrorDetailParam);
			 imageUrls.add(urlString);
		 }
		    // The list is refilled in place so the adapter built next holds the same bList
		    // instance.
		    bList.clear();
			bList.addAll(mlist);
			this.borrorDetailAdapter = new BorrorDetailAdapter(this.bList, this.getActivity());
			borrorDetailAdapter.notifyDataSetChanged();
		    grid_list.setAdapter(borrorDetailAdapter);
		    
		    // A transparent selector removes the default press highlight on the grid cells.
		    grid_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
		    
		    grid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView parent, View view,
						int position, long id) {
					// imageUrls is final so this listener can capture it; each click passes the
					// whole list plus the tapped index.
					imageBrower(position, imageUrls);
				}
			});
	}

	/**
	 * Sends the full-size URL list under "image_urls" and the start position under "image_index".
	 * ImagePagerActivity must read these same keys.
	 */
	protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        getActivity().startActivity(intent);
  }
	
	public void carDetail(){
		// The object carries three groups, read in turn: creditor fields, car-owner fields and
		// pawned-car fields.
		JSONObject object = totalJsonObject.getJSONObject("personcarInfo");
		
		String creditorName = object.getString("creditorName");
		String creditorAge = object.getString("creditorAge");
		String creditorDetail = object.getString("creditorDetail");
		String creditorIncome = object.getString("creditorIncome");
		String creditorGender = object.getString("creditorGender");
		
		
		String carOwnerName = object.getString("carOwnerName");
		String carOwnerAge = object.getString("carOwnerAge");
		String carOwnerCar = object.getString("carOwnerCar");
		String carOwnerHouse = object.getString("carOwnerHouse");
		String carOwnerIncome = object.getString("carOwnerIncome");
		String carOwnerGender = object.getString("carOwnerGender");
		
		String pawnCarBrand = object.getString("pawnCarBrand");
		String pawnModel = object.getString("pawnModel");
		String pawnKilometer = object.getString("pawnKilometer");
		String pawnPlateNum = object.getString("pawnPlateNum");
		String pawnBuyPrice = object.getString("pawnBuyPrice");
		String pawnEstimatePrice = object.getString("pawnEstimatePrice");
		
		String buydate = "";
		// json-lib gives back a null JSONObject, whose toString is "null", when the value is JSON
		// null. Only a real date object has its millisecond "time" formatted; otherwise buydate
		// stays "".
		if(!object.getJSONObject("pawnBuyDate").toString().equals("null")){
			long pawnBuyDate = object.getJSONObject("pawnBuyDate").getLong("time");
			buydate = Constants.simpleDateFormat.format(new Date(pawnBuyDate));
		}
		String pinggudate = "";
		if(!object.getJSONObject("pawnEstimateDate").toString().equals("null")){
			long pawnEstimateDate = object.getJSONObject("pawnEstimateDate").getLong("time");
			pinggudate = Constants.simpleDateFormat.format(new Date(pawnEstimateDate));
		}
		
		
		
		
		// Names pass through ConstantsMethod.carJiami with mode 0; the plate number uses mode 1.
		zq_name.setText("姓名:"+ConstantsMethod.carJiami(0, creditorName));
		zq_age.setText("年龄:"+creditorAge);
		zq_detail.setText("详情:"+creditorDetail);
		// Incomes are parsed with Double.valueOf before formatting, so a non-numeric string throws
		// NumberFormatException and stops the rest of the filling.
		zq_income.setText("月收入:"+Constants.decimalFormat.format(Double.valueOf(creditorIncome))+"元");
		zq_sex.setText("性别:"+ConstantsMethod.sexString(creditorGender));
		
		jk_name.setText("姓名:"+ConstantsMethod.carJiami(0, carOwnerName));
		jk_age.setText("年龄:"+carOwnerAge);
		jk_car.setText("购车情况:"+ConstantsMethod.carString(carOwnerCar));
		jk_house.setText("购房情况:"+ConstantsMethod.houseString(carOwnerHouse));
		jk_income.setText("月收入:"+Constants.decimalFormat.format(Double.valueOf(carOwnerIncome))+"元");
		jk_sex.setText("性别:"+ConstantsMethod.sexString(carOwnerGender));
		
		car_name.setText("车辆品牌:"+pawnCarBrand);
		car_band.setText("型号:"+pawnModel);
		car_kilo.setText("行驶公里数:"+pawnKilometer);
		car_num.setText("车牌号:"+ConstantsMethod.carJiami(1, pawnPlateNum));
		// Prices are divided by 10000 so they show in 万元. For example, 156000 becomes 15.6 before
		// Constants.decimalFormat formats it.
		car_price.setText("购买价格:"+Constants.decimalFormat.format(Double.valueOf(pawnBuyPrice)/10000)+"万元");
		car_price1.setText("评估价格:"+Constants.decimalFormat.format(Double.valueOf(pawnEstimatePrice)/10000)+"万元");
		// buydate and pinggudate may be "", and the label is then shown with no date after it.
		car_time.setText("购买时间:"+buydate);
		car_time1.setText("评估时间:"+pinggudate);
		
	}

}
