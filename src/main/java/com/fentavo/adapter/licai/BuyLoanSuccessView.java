/*
 * Holder for BuyLoanSuccessAdapter's plain left label and HTML right text.
 */
package com.fentavo.adapter.licai;

import android.widget.TextView;

import com.fentavo.adapter.CustomView;

public class BuyLoanSuccessView extends CustomView {

	public TextView leftView;
	public TextView rightView;	

}
