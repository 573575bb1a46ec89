/*
 * Row holder for BuyLoanVerifyAdapter. Either textView or layoutView is shown, and the spinner is
 * hidden.
 */
package com.fentavo.adapter.licai;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentavo.adapter.CustomView;

public class BuyLoanVerifyView extends CustomView {
	public TextView leftView;
	public TextView textView;
	public Spinner spinnerView;
	public LinearLayout layoutView;
	public EditText editText;	
	public ImageView imageView;
}
