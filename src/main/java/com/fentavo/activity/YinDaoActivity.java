/*
 * Builds one full-screen TextView and one indicator dot for each entry in PAGES, then gives the
 * prebuilt views to an adapter that only adds and removes them. Page changes redraw the dots and
 * relabel the jump button. The button, or a tap on the last page, opens MainActivity and closes
 * this screen.
 */
package com.fentavo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 引导页：第一次启动时由 BeginActivity 打开。左右滑动几页介绍，圆点标出当前页；
 * "跳过"或最后一页的"立即体验"进入 MainActivity 并关闭本页。
 */
public class YinDaoActivity extends CustomActivity {

	/** 每页的介绍文字 */
	private static final String[] PAGES = { "芬塔沃理财\n欢迎您", "精选项目\n收益稳健", "随时随地\n轻松理财" };

	private ViewPager vpager;
	private LinearLayout point_group;
	private Button jump_btn;
	private ArrayList<View> views = new ArrayList<View>();
	private ArrayList<ImageView> points = new ArrayList<ImageView>();

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_yindao);
	}

	@Override
	protected void findAllViewById() {
		vpager = (ViewPager) findViewById(R.id.vpager);
		point_group = (LinearLayout) findViewById(R.id.point_group);
		jump_btn = (Button) findViewById(R.id.jump_btn);
	}

	@Override
	protected void setButtonListener() {
		jump_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goMain();
			}
		});
		vpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectPoint(position);
			}
		});
	}

	@Override
	protected void initData() {
		// Converts 5 dp to pixels, so at density 2.0 each dot gets 10 px of margin on either side.
		int margin = (int) (5 * getResources().getDisplayMetrics().density);
		// Pages and dots are built in the same loop, so index i in views and in points always
		// refers to the same page.
		for (int i = 0; i < PAGES.length; i++) {
			TextView page = new TextView(this);
			page.setText(PAGES[i]);
			page.setTextSize(28);
			page.setTextColor(0xFF333333);
			page.setGravity(Gravity.CENTER);
			page.setBackgroundColor(Color.WHITE);
			views.add(page);

			ImageView point = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, 0, margin, 0);
			point_group.addView(point, lp);
			points.add(point);
		}
		// 最后一页点一下也进入主界面
		views.get(views.size() - 1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goMain();
			}
		});
		vpager.setAdapter(new YinDaoAdapter());
		// onPageSelected does not fire for the starting page, so the first dot and the button
		// label are set here.
		selectPoint(0);
	}

	/** 当前页的圆点用 ico_dot2，其余用 ico_dot1；最后一页按钮显示"立即体验" */
	private void selectPoint(int position) {
		for (int i = 0; i < points.size(); i++) {
			points.get(i).setImageResource(i == position ? R.drawable.ico_dot2 : R.drawable.ico_dot1);
		}
		// With three pages, only position 2 shows the enter label; every earlier page shows skip.
		jump_btn.setText(position == PAGES.length - 1 ? "立即体验" : "跳过");
	}

	private void goMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	private class YinDaoAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Follows views, which initData fills before it sets the adapter.
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The prebuilt view itself is returned as the page key, which is the object
			// isViewFromObject compares against.
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
