/*
 * Holds the single text view that shows one branch's name.
 */
package com.fentavo.adapter.my.setting;

import android.widget.TextView;

import com.fentavo.adapter.CustomView;

public class MySettingBankcardkhhView extends CustomView {

	public TextView leftView;
}
