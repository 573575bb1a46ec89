/*
 * Holds, with no behaviour of its own, the widgets of one loan row along with its loan, investor
 * and product ids and a raw Map; all fields are public and set directly.
 */
package com.fentavo.info.view;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

public class LoanFundraisingView{
	public int loanInvestorId;
	public int productId;
	public  ImageView  loanFundraising_tiqian;
	public  TextView loanFundraising_title;
	public  TextView loanFundraising_money;
	public  TextView loanFundraising_status;
	public  TextView loanFundraising_nhsy;
	public  TextView loanFundraising_dqhk;
	public  TextView loanFundraising_hkjd;
	public  TextView loanFundraising_date;
	public  TextView loanFundraising_detail;
	public  TextView loanFundraising_yssy;
	public  int     loanId;
	public Map map;
}
