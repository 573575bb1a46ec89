/*
 * Holds a push-setting row's label, toggle, note, and the status text that row 0 shows instead of
 * the toggle.
 */
package com.fentavo.adapter.my.setting;

import android.widget.TextView;
import android.widget.ToggleButton;

import com.fentavo.adapter.CustomView;

public class MySettingTuisongView extends CustomView {
	public TextView leftView;
	public ToggleButton rightView;
	public TextView remarkView;
	public TextView my_setting_tuisong_info_righttext;
}
