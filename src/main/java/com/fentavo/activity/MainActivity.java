/*
 * Hosts three tab screens inside one window: showTab maps a tab button id to an activity class,
 * starts it through the LocalActivityManager under its class name and puts that window's decor
 * view into main_content. onCheckedChanged, onNewIntent and the login fallback all read and write
 * currentId, so each real tab change shows exactly one screen. A child screen that finishes is
 * destroyed while the host stays, and the back key ends the whole program.
 */
package com.fentavo.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.fentavo.config.GlobalVariables;

/**
 * 主界面：底部 main_radio 三个页签（首页、投资、我的），每个页签是一个完整的 Activity，
 * 由 LocalActivityManager 放进 main_content。int 型 extra "checkId"（页签按钮的 R.id）选中对应页签，
 * onNewIntent 同样处理（清单中为 singleTask）。本页不登记到 FinishActivity。
 */
@SuppressWarnings("deprecation")
public class MainActivity extends ActivityGroup implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup main_radio;
	private FrameLayout main_content;
	/** 当前显示的页签按钮 id；未登录点"我的"时退回到它 */
	private int currentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		main_content = (FrameLayout) findViewById(R.id.main_content);
		main_radio = (RadioGroup) findViewById(R.id.main_radio);
		main_radio.setOnCheckedChangeListener(this);
		// Must be set before the first showTab, because a request for the "my" tab without a login
		// falls back to currentId.
		currentId = R.id.radio_button_home;
		showTab(getIntent().getIntExtra("checkId", R.id.radio_button_home), false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// 回到主界面（如推送、实名认证、充值、投资完成后）时重建要显示的页签页面，重新加载数据；
		// 没有 checkId 时显示当前页签
		showTab(intent.getIntExtra("checkId", currentId), true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// main_radio.check inside showTab fires this listener again with the id it just stored in
		// currentId; this comparison stops the tab from being started twice.
		if (checkedId != currentId) {
			showTab(checkedId, false);
		}
	}

	/** 显示 id 对应的页签（reload 为 true 时重建页签页面）；"我的"需要登录，未登录时打开登录页并保留原页签 */
	private void showTab(int id, boolean reload) {
		Class<?> cls;
		if (id == R.id.radio_button_invest) {
			cls = LicaiActivity.class;
		} else if (id == R.id.radio_button_my) {
			if (GlobalVariables.loginUser == null) {
				startActivity(new Intent(this, LoginActivity.class));
				// Falls back to the tab shown before, so from the invest tab the invest button is
				// checked again and LicaiActivity stays on screen.
				id = currentId;
				cls = id == R.id.radio_button_invest ? LicaiActivity.class : HomepageActivity.class;
			} else {
				cls = MyNewActivity.class;
			}
		} else {
			// Any other id, including a missing or unknown checkId, is treated as the home tab.
			id = R.id.radio_button_home;
			cls = HomepageActivity.class;
		}
		currentId = id;
		main_radio.check(id);
		Intent tab = new Intent(this, cls);
		if (reload) {
			// This flag makes the manager rebuild a tab activity that is already running; a plain
			// tab switch reuses the running one.
			tab.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		Window window = getLocalActivityManager().startActivity(cls.getName(), tab);
		View view = window.getDecorView();
		// A reused tab gives back the same decor view that is already in main_content, and adding
		// it again would fail because a view can have only one parent.
		if (view.getParent() != main_content) {
			main_content.removeAllViews();
			main_content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * 页签里的页面被关闭（如 FinishActivity.finishAllActivity）时不关闭主界面，
	 * 只丢掉该页面，下次显示该页签时重新创建。
	 */
	@Override
	public void finishFromChild(Activity child) {
		String tag = child.getClass().getName();
		// Only the activity now registered under that class name is destroyed; a child that was
		// already replaced is ignored.
		if (getLocalActivityManager().getActivity(tag) == child) {
			getLocalActivityManager().destroyActivity(tag, true);
		}
	}

	/** 返回键不交给页签里的页面，直接退出程序 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Acting only on the first ACTION_DOWN stops a held key or its ACTION_UP from exiting
			// twice, and every back event is consumed so tab screens never get it.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				LogoutUtil.exitProgram(this);
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
