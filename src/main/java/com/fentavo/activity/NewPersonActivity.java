/*
 * Shows a newcomer task board of five reward rows, marks the tasks already done and sends taps on
 * the rest to the screen that completes each one. init reads the saved completion string once,
 * sets the remaining-task counter and decides which rows get click listeners. onClick then
 * dispatches by comparing the tapped view with the fields init filled. The second row is the only
 * one that fetches data: for a logged-in user it asks the server for the newcomer loan, and
 * HandlarNew opens that loan's detail screen from the reply.
 */
package com.fentavo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.activity.licai.XDBDetailActivity;
import com.fentavo.activity.my.tuijian.MyRecommendActivity;
import com.fentavo.config.GlobalVariables;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class NewPersonActivity extends Activity implements View.OnClickListener{
	
	private ImageView img_back,img_question;
	
	private ImageView img_complete_one,img_complete_two,img_complete_three
	,img_complete_four,img_complete_five;
	
	private TextView tv_text_1,tv_text2,tv_text3,tv_text4,tv_text5,tv_num,tv_rule;
	
	private LinearLayout layout_first,layout_second,layout_three,layout_four,layout_five;
	
	/**
	 * Count of tasks still open; onCreate starts it at 5, and init subtracts one per completed
	 * task before showing it in tv_num.
	 */
	int number;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_newperson);
		// Must be set before init runs, because init only ever decrements it.
		number=5;
		init();
	}
	
	private void init(){
		// The builder is created once here and reused by both dialog branches in onClick, so
		// onClick depends on init having run.
		builder = new AlertDialog.Builder(this);
		SharedPreferences sp = getSharedPreferences("config", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Completion marks are read as a string of task digits; null means nothing is recorded, so
		// every row stays open.
		String redcon=sp.getString("redcon", null);
		editor.commit();
		
		tv_text_1=(TextView)findViewById(R.id.tv_text_1);
		// Reward lines are HTML so Html.fromHtml can render the amounts enlarged and in an accent
		// colour inside a single TextView.
		tv_text_1.setText(Html.fromHtml("财富值:"+"<font color=\"#835725\"><big>8888</big></font>"+"元体验金+"+"<font color=\"#835725\"><big>5</big></font>"+"元红包+新手专享"
				+"<font color=\"#835725\"><big>17%</big></font>"+"收益率"));
		tv_text2=(TextView)findViewById(R.id.text_2);
		tv_text2.setText(Html.fromHtml("财富值:"+"<font color=\"#835725\"><big>150</big></font>"+"元红包"));
		tv_text3=(TextView)findViewById(R.id.text_3);
		tv_text3.setText(Html.fromHtml("财富值:"+"<font color=\"#835725\"><big>200</big/></font>"+"元红包"));
		tv_text4=(TextView)findViewById(R.id.text_4);
		tv_text4.setText(Html.fromHtml("财富值:"+"<font color=\"#835725\"><big>100</big></font>"+"元红包+"+"最高"+"<font color=\"#835725\"><big>40</big></font>"+"元现金返现"));
		tv_text5=(TextView)findViewById(R.id.text_5);
		tv_text5.setText(Html.fromHtml("财富值:"+"<font color=\"#835725\"><big>50</big></font>"+"元红包+"+"最高"+"<font color=\"#835725\"><big>50</big></font>"+"元现金返现"));
		tv_num=(TextView)findViewById(R.id.tv_num);
		
		tv_rule=(TextView)findViewById(R.id.tv_rule);
		// Draws the rule text underlined; tapping it opens the rules dialog.
		tv_rule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		layout_first=(LinearLayout)findViewById(R.id.layout_first);
		layout_second=(LinearLayout)findViewById(R.id.layout_second);
		layout_three=(LinearLayout)findViewById(R.id.layout_three);
		layout_four=(LinearLayout)findViewById(R.id.layout_four);
		layout_five=(LinearLayout)findViewById(R.id.layout_five);
		
		img_back=(ImageView)findViewById(R.id.img_back);
		img_question=(ImageView)findViewById(R.id.img_question);
		
		img_complete_one=(ImageView)findViewById(R.id.img_complete_one);
		img_complete_two=(ImageView)findViewById(R.id.img_complete_two);
		img_complete_three=(ImageView)findViewById(R.id.img_complete_three);
		img_complete_four=(ImageView)findViewById(R.id.img_complete_four);
		img_complete_five=(ImageView)findViewById(R.id.img_complete_five);
		
		tv_rule.setOnClickListener(this);
		img_back.setOnClickListener(this);
		// Each digit 1 to 5 found anywhere in redcon marks that task done: its check image shows,
		// number drops by one, and the row gets no click listener, so it cannot be tapped. For
		// example, redcon "1,3" leaves number at 3, with rows two, four and five clickable.
		// contains matches substrings, so "12" counts as both task 1 and task 2.
		if (redcon!=null) {
			if (redcon.contains("1")) {
				number--;
				img_complete_one.setVisibility(View.VISIBLE);
			}else {
				layout_first.setOnClickListener(this);
			}
			if (redcon.contains("2")) {
				number--;
				img_complete_two.setVisibility(View.VISIBLE);
			}else {
				layout_second.setOnClickListener(this);
			}
			if (redcon.contains("3")) {
				number--;
				img_complete_three.setVisibility(View.VISIBLE);
			}else {
				layout_three.setOnClickListener(this);
			}
			if (redcon.contains("4")) {
				number--;
				img_complete_four.setVisibility(View.VISIBLE);
			}else {
				layout_four.setOnClickListener(this);
			}
			if (redcon.contains("5")) {
				number--;
				img_complete_five.setVisibility(View.VISIBLE);
			}else {
				layout_five.setOnClickListener(this);
			}
		}else {
			layout_first.setOnClickListener(this);
			layout_second.setOnClickListener(this);
			layout_three.setOnClickListener(this);
			layout_four.setOnClickListener(this);
			layout_five.setOnClickListener(this);
		}
		tv_num.setText(number+"");
		// The help icon is wired outside both branches, unlike the rows, so it stays active
		// whatever is completed.
		img_question.setOnClickListener(this);
	}

	/**
	 * Holds the most recently shown dialog; each cancel handler dismisses whatever this points to
	 * when the button is tapped.
	 */
	private AlertDialog alert = null;
    private AlertDialog.Builder builder = null;
    View view_custom;
	@Override
	public void onClick(View v) {
		// The rule link and the help icon do the same thing: each tap inflates a fresh rules view,
		// attaches it to the shared builder and shows a cancelable dialog.
		if (v==tv_rule) {
			LayoutInflater inflater = getLayoutInflater();
			view_custom = inflater.inflate(R.layout.view_rule, null,false);
			builder.setView(view_custom);
			builder.setCancelable(true);
	        alert = builder.show();
			view_custom.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					alert.dismiss();
				}
			});
		}else if (v==img_back) {
			finish();
		}else if (v==img_question) {
			LayoutInflater inflater = getLayoutInflater();
			view_custom = inflater.inflate(R.layout.view_rule, null,false);
			builder.setView(view_custom);
			builder.setCancelable(true);
	        alert = builder.show();
			view_custom.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					alert.dismiss();
				}
			});
		}else if (v==layout_first) {
			Intent intent=new Intent(this,RegisterZeroActivity.class);
			startActivity(intent);
		}else if (v==layout_second) {
			// Without a logged-in user the row opens login instead; the request runs only when
			// GlobalVariables.loginUser is set, using action "novice" and an empty parameter.
			if (GlobalVariables.loginUser == null) {
				Intent intent=new Intent(this,LoginActivity.class);
				startActivity(intent);
			}else {
				new HandlarNew(NewPersonActivity.this).remoteData("", "novice");
			}
		}else if (v==layout_three) {
			// Tasks three and four lead to the same product list, opened with type "homepage".
			Intent intent=new Intent(this,LicaiActivity.class);
			intent.putExtra("type", "homepage");
			startActivity(intent);
		}else if (v==layout_four) {
			Intent intent=new Intent(this,LicaiActivity.class);
			intent.putExtra("type", "homepage");
			startActivity(intent);
		}else if (v==layout_five) {
			// Task five, like task two, requires a login before the referral screen opens.
			if (GlobalVariables.loginUser == null) {
				Intent intent=new Intent(this,LoginActivity.class);
				startActivity(intent);
			}else {
				Intent intent=new Intent(this,MyRecommendActivity.class);
				startActivity(intent);
			}
		}
	}
	/**
	 * Reply handler for the "novice" request; only the success callback does any work.
	 */
	private class HandlarNew extends HandlerHelper{
		public HandlarNew(Context context) {
			super(context);
		}
		@Override
		public void doProcessForBaseInfoSuccess(String dataStr) {
			// The reply must parse as a JSON array, and only its first element is used. An empty
			// array shows a toast saying no newcomer loan is available. Otherwise loanId, loanType
			// and annualInterestRate, read as an int, are passed to XDBDetailActivity with
			// intent_tpye set to "new".
			JSONArray jsonArray=JSONArray.fromObject(dataStr);
			
			if (jsonArray.size()==0) {
				Toast.makeText(NewPersonActivity.this, "暂无新手标", Toast.LENGTH_LONG).show();
			}else {
				JSONObject jsonObject=(JSONObject) jsonArray.get(0);
				
				Intent intent=new Intent(NewPersonActivity.this,XDBDetailActivity.class);
				intent.putExtra("intent_tpye", "new");
				intent.putExtra("loanId", jsonObject.getString("loanId"));
				intent.putExtra("loanType", jsonObject.getString("loanType"));
				intent.putExtra("rate", jsonObject.getInt("annualInterestRate"));
				NewPersonActivity.this.startActivity(intent);
			}

		}

		@Override
		public void doProcessForBaseInfoErr() {
			
		}

		@Override
		public void doProcessForBaseInfoNUll() {
			
		}

		@Override
		public void joinWaitTime(Thread remote) {
			
		}
		
	}
}
