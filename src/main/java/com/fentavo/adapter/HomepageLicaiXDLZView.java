/*
 * Row holder for HomepageLicaiXDLZAdapter: caches six text views and a round progress bar, plus
 * the bound loan's id and type as strings.
 */
package com.fentavo.adapter;

import android.widget.TextView;

import com.fentavo.roundprogressbar.RoundProgressBar;

public final class HomepageLicaiXDLZView {
	public TextView text1View;
	public TextView text2View;
	public TextView text3View;
	public TextView text4View;
	public TextView text5View;
	public TextView text6View;
	public RoundProgressBar progressBar;		
	public String loanId;
	public String loanType;
}
