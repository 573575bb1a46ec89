/*
 * Shows a month calendar of repayments: days with repayments are marked, the month's to-collect
 * and collected sums appear in one text line, and the selected day's repayment records fill a
 * list. The "profit" response is kept in jsonobject, and fillDate recomputes everything from it
 * whenever data arrives or a date is tapped. Arrow clicks and horizontal flings on several views
 * both go through onLeftClick or onRightClick, which set type and start GetNextTask; after an 800
 * ms pause it moves the month view, calls pulltoDownRefresh, and undoes a move that goes before
 * the current month or past the last repayment month.
 */
package com.fentavo.activity.revenue;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.activity.ListenerHelper;
import com.fentavo.activity.PullToScrollActivity;
import com.fentavo.activity.R;
import com.fentavo.adapter.revenue.RevenueCalendarAdapter;
import com.fentavo.config.Constants;
import com.fentavo.config.GlobalVariables;
import com.fentavo.custom.ui.HeadView;
import com.fentavo.custom.ui.MonthDateView;
import com.fentavo.custom.ui.MyListView;
import com.fentavo.info.CalendarInfo;
import com.fentavo.remote.model.ProfitParam;
import com.fentavo.utils.DateUtil;
import com.fentavo.utils.ProgressDialogUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 日历详情类
 * 
 */
public class RevenueCalendarActivity extends PullToScrollActivity implements 
	GestureDetector.OnGestureListener, View.OnTouchListener  {

	GestureDetector mGestureDetector;
	private TextView revenuemain_calendar_money;
	private ImageView iv_right;
	private ImageView iv_left;
	private MyListView listView;
    private MonthDateView monthDateView;
    private TextView tv_no_money;
    private TextView tv_blank;
    private TextView tv_date;
    private TextView tv_week;
	/**
	 * Fling thresholds: horizontal travel must exceed 50 pixels, and a velocity limit of 0 accepts
	 * any nonzero horizontal speed.
	 */
	private static final int FLING_MIN_DISTANCE = 50;
	private static final int FLING_MIN_VELOCITY = 0;
    /**
     * Direction of the pending month move, 0 for earlier and 1 for later; it is set before
     * GetNextTask starts and read in its onPostExecute.
     */
    int type;
	/**
	 * Last parsed response; fillDate reads it, so fillDate must run only after
	 * doProcessForResultData has stored it.
	 */
	private JSONObject jsonobject;
	private String date;
	/**
	 * Repayment dates as formatted strings, appended by every fillDate pass and later split into
	 * year and month by GetNextTask.
	 */
	List<String> list;
	private List<CalendarInfo> iList;
	private ProgressDialog pDialog;
	private ListenerT listener;
	LinearLayout layout;
	
	@Override
	public View getContentViewChildForScroll(View layoutView) {
		return layoutView;
	}
	@Override
	public void setPulltoScrollHeaderValue(HeadView headerView) {
		headerView.setTitleValue(this.getResources().getString(R.string.revenue_my));
		headerView.setRightVisible();
		listener = new ListenerT(this);
		listener.callValue(null, null);
		headerView.setLeftBtnClickLinstener(listener);
	}
	
	@Override
	public void setScrollFildAllViewById() {
		View view = findViewById(R.id.include_revenuecalendarment);
		list = new ArrayList<String>();
		iList = new ArrayList<CalendarInfo>();
		view.setVisibility(View.VISIBLE);
		pDialog = new ProgressDialog(this);
    	mGestureDetector = new GestureDetector(this);
    	tv_no_money = (TextView) findViewById(R.id.tv_no_money);
    	layout = (LinearLayout) findViewById(R.id.layout);
    	listView = (MyListView)findViewById(R.id.revenuemain_calendar_list);
    	revenuemain_calendar_money = (TextView) findViewById(R.id.revenuemain_calendar_money);
    	iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        monthDateView = (MonthDateView) findViewById(R.id.monthDateView);
        tv_date = (TextView) findViewById(R.id.date_text);
		tv_week = (TextView) findViewById(R.id.week_text);
		tv_blank = (TextView) findViewById(R.id.tv_blank);
		
		// Each of these views forwards touches to the gesture detector. Because they are
		// long-clickable they consume the down event themselves, since onDown returns false, so
		// the rest of the gesture still arrives and a fling can be detected.
		monthDateView.setOnTouchListener(this);
        monthDateView.setLongClickable(true);
        revenuemain_calendar_money.setOnTouchListener(this);
        revenuemain_calendar_money.setLongClickable(true);
        listView.setOnTouchListener(this);
        listView.setLongClickable(true);
        tv_no_money.setOnTouchListener(this);
        tv_no_money.setLongClickable(true);
        tv_blank.setOnTouchListener(this);
        tv_blank.setLongClickable(true);
	}
	
	@Override
	public void initDataForPullToScroll() {
		monthDateView.setTextView(tv_date, tv_week);
        // Tapping a date recomputes the month sums and the day list for the new selection from the
        // stored response.
        monthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickOnDate() {
            	fillDate();
            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
	}
	
	@Override
	public Serializable getScrollSerializable() {
		ProfitParam param = new ProfitParam();
		param.setNickName(GlobalVariables.loginUser.getNickName());
		return param;
	}
	@Override
	public String getScrollActionName() {
		return "profit";
	}
	
	@Override
	public void doProcessForResultData(String data) {
		// The response is stored so later date taps can reuse it without a new request.
		jsonobject = JSONObject.fromObject(data);
		fillDate();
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
			case R.id.custom_header_back:
		        RevenueCalendarActivity.this.finish();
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
	
	
	private void fillDate() {
		// Both placeholders start visible and are hidden only if some record falls on the selected
		// day.
		tv_no_money.setVisibility(View.VISIBLE);
		tv_blank.setVisibility(View.VISIBLE);
		JSONArray jsonArray = jsonobject.getJSONArray("resultList");
		JSONArray dayRepayments =  new JSONArray();
		BigDecimal dsk = new BigDecimal(0);
		BigDecimal ysk = new BigDecimal(0);

		String selectDate = DateUtil.formatToYYYYMMDD(monthDateView.getmDate());

		for (int i = 0; i < jsonArray.size(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// repayMentDate is an object whose time field holds epoch milliseconds.
			date = DateUtil.formatToYYYYMMDD(new Date(jsonObject.getJSONObject(
		        "repayMentDate").getLong("time")));
			String dateMonth = date.substring(0, 7);// 这个月一共有什么钱待收，已收
			
			// The first seven characters of the formatted date are its year and month part, so
			// this compares months.
			String selectMonth = selectDate.substring(0, 7);
			
			if(dateMonth.equals(selectMonth)){
				String status = jsonObject.get("status").toString();
				// Each record adds its interest plus principal; for a collected record of 100
				// interest and 1000 principal and a pending one of 50 and 500, ysk ends at 1100
				// and dsk at 550.
				BigDecimal plannedTermInterest = new BigDecimal(jsonObject.get("plannedTermInterest").toString());
				BigDecimal plannedTermPrincipal = new BigDecimal(jsonObject.get("plannedTermPrincipal").toString());
				if("1".equals(status)){//已收
					ysk = ysk.add(plannedTermInterest).add(plannedTermPrincipal);
				}else{//待收
					dsk = dsk.add(plannedTermInterest).add(plannedTermPrincipal);
				}
			}
			// The day match is checked for every record, independent of the month sums, and it
			// collects the records shown in the list.
			if (date.equals(selectDate)) {
				dayRepayments.add(jsonObject);
				tv_blank.setVisibility(View.GONE);
				tv_no_money.setVisibility(View.GONE);
			}
			// Every record's date is added whatever its month, so the calendar can mark all days
			// with repayments.
			list.add(date);
		}
		monthDateView.setDaysHasThingList(list);
		revenuemain_calendar_money.setText(("待收款：" + Constants.decimalFormat.format(dsk)
						+ "元              "
						+ "已收款：" + Constants.decimalFormat.format(ysk)
						+ "元"));
		RevenueCalendarAdapter adapter = new RevenueCalendarAdapter(
				RevenueCalendarActivity.this, dayRepayments);
		listView.setAdapter(adapter);
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A finger moving left, for example from x 300 to x 200 (100 > 50), advances to the next
		// month, and moving right goes back; returning false leaves the event unconsumed.
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
            onRightClick();
        } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
        	onLeftClick();
        }
		return false;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}    

	/**
	 * 向前加载数据
	 */
	public void onLeftClick() {
		type = 0;
		new GetNextTask().execute();
	}
	
	/**
	 * 向后加载数据
	 */
	public void onRightClick() {
		type = 1;
		new GetNextTask().execute();
	}
	
	private class GetNextTask extends AsyncTask<Void, Void, Object> {
		@Override
		protected void onPreExecute() {
			ProgressDialogUtil.showProgressDialog(pDialog,
		        RevenueCalendarActivity.this, R.string.login_pro_message);
			super.onPreExecute();
		}
		@Override
		protected Object doInBackground(Void... params) {
			try {
				// The background step does nothing but wait 800 ms; all month changes happen
				// afterwards on the UI thread in onPostExecute.
				Thread.sleep(800);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return new Object();
		}
		
		@Override
		protected void onPostExecute(Object result) {
			
			if (type == 0) {
			 	monthDateView.onLeftClick();
			 	pulltoDownRefresh();
			 	// Both months get +1 so they compare on the same basis; if the selection is now
			 	// before the current month, for example month 4 when today is in month 5 of the
			 	// same year, the view is reset to today.
			 	int month = monthDateView.getmSelMonth()+1;
				int year = monthDateView.getmSelYear();
				
			 	Calendar rightNow = Calendar.getInstance();  
		        int cmonth = rightNow.get(Calendar.MONTH)+1;
		        int cyear = rightNow.get(Calendar.YEAR);
		        if(year < cyear || (year == cyear && month < cmonth)){
		        	monthDateView.setTodayToView();
		        	Toast.makeText(RevenueCalendarActivity.this, "无法查看当前月之前的月份。", Toast.LENGTH_LONG).show();
				}
		        ProgressDialogUtil.closeProdressDialog(pDialog);
             } else if (type == 1) {
            	 monthDateView.onRightClick();
            	 pulltoDownRefresh();
            	 List<CalendarInfo> clist = new ArrayList<CalendarInfo>();
            	 // Rebuilds iList from every collected date string, taking characters 0-4 as the
            	 // year and 5-7 as the month.
            	 for(int i=0;i<list.size();i++){
            		 CalendarInfo info = new CalendarInfo();
            		 String month = list.get(i).substring(5, 7);
            		 String year = list.get(i).substring(0, 4);
            		 int imonth = Integer.parseInt(month);
            		 int iyear = Integer.parseInt(year);
            		 info.setMouth(imonth);
            		 info.setYear(iyear);
            		 clist.add(info);
            	 }
            	 iList.clear();
            	 iList.addAll(clist);
            	 int cmonth=0 , cyear=0;
            	 // The latest year and month among the collected dates, year and month taken
            	 // together; with no dates both stay 0.
            	 for(int i=0;i<iList.size();i++){
            		 if(i==0 || iList.get(i).getYear()*12+iList.get(i).getMouth() > cyear*12+cmonth){
            			 cmonth = iList.get(i).getMouth();
            			 cyear = iList.get(i).getYear();
            		 }
            	 }
            	 int smonth = monthDateView.getmSelMonth()+1;
            	 int syear = monthDateView.getmSelYear();
            	 // Months are compared as year*12+month; if the latest repayment is in month 8 of
            	 // year Y, moving to month 9 of Y gives a larger value and the view steps back.
            	 // With no dates the latest stays 0, so any forward move is undone.
            	 if(syear*12+smonth > cyear*12+cmonth){
            		 monthDateView.onLeftClick();//判断最后向左滑动，防止滑出边界
            		 Toast.makeText(RevenueCalendarActivity.this, "后面月份无回款项。", Toast.LENGTH_LONG).show();
            	 }
            	 ProgressDialogUtil.closeProdressDialog(pDialog);
             }
			super.onPostExecute(result);
		}
	}
}
