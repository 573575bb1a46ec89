/*
 * Lists a user's investments from a list of Maps in loanfundraising rows. getView reuses a
 * LoanFundraisingView holder and writes the title, date, invested amount, annual rate, collected
 * interest and per-term repayment through Constants.decimalFormat. It stores the row's investor,
 * loan and product ids and its Map on the holder. The type given at construction decides whether a
 * row shows a detail link that opens XiaoDaiBaoDetailMainActivity with those ids.
 */
package com.fentavo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.activity.my.licai.XiaoDaiBaoDetailMainActivity;
import com.fentavo.config.Constants;
import com.fentavo.info.view.LoanFundraisingView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class LoanFundraisingAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<Map> listShareCapital;
	/**
	 * Only 0 and 2 show the detail link and check for the early-repayment mark; any other value
	 * hides the link.
	 */
	private int type;

	public LoanFundraisingAdapter(Context c,
			List<Map> listShareCapital, int type) {
		this.context = c;
		mInflater = LayoutInflater.from(c);
		this.listShareCapital = listShareCapital;
		this.type=type;
	}

	public int getCount() {
		return listShareCapital.size();
	}

	public Object getItem(int position) {
		return null;
	}

	/**
	 *
	 * 功能描述: 获取itemID
	 *
	 * @param position
	 */
	public long getItemId(int position) {
		return 0;
	}

	/**
	 *
	 * 功能描述: 主函数
	 *
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public View getView(int position, View convertView,
			ViewGroup parent) {
		LoanFundraisingView holder;
		// The views are found once per new row and then cached in the tag for recycled rows.
		if (convertView == null) {
			holder = new LoanFundraisingView();
			convertView = mInflater.inflate(R.layout.loanfundraising,
					null);
			holder.loanFundraising_title = ((TextView) convertView
					.findViewById(R.id.loanFundraising_title));
			holder.loanFundraising_money = ((TextView) convertView
					.findViewById(R.id.loanFundraising_money));
			holder.loanFundraising_date = ((TextView) convertView
					.findViewById(R.id.loanFundraising_date));
			holder.loanFundraising_nhsy = ((TextView) convertView
					.findViewById(R.id.loanFundraising_nhsy));
			holder.loanFundraising_yssy = ((TextView) convertView
					.findViewById(R.id.loanFundraising_yssy));
			holder.loanFundraising_status = ((TextView) convertView
					.findViewById(R.id.loanFundraising_status));
			holder.loanFundraising_detail = ((TextView) convertView
					.findViewById(R.id.loanFundraising_detail));
			holder.loanFundraising_tiqian = ((ImageView) convertView
					.findViewById(R.id.loanFundraising_tiqian));
			holder.loanFundraising_dqhk = ((TextView) convertView
					.findViewById(R.id.loanFundraising_dqhk));
			convertView.setTag(holder);
		} else {
			holder = (LoanFundraisingView) convertView.getTag();
		}
		holder.loanFundraising_title.setText(listShareCapital
				.get(position).get("title").toString());
		holder.loanFundraising_date.setText(listShareCapital
				.get(position).get("zidingyidate").toString());
		// investAmount goes through Double.parseDouble while the other amounts use BigDecimal;
		// both throw NumberFormatException on a non-numeric string.
		holder.loanFundraising_money.setText(Constants.decimalFormat
				.format(Double.parseDouble(listShareCapital
						.get(position).get("investAmount").toString()))
				+ "元");
		holder.loanFundraising_nhsy.setText(Constants.decimalFormat
				.format(new BigDecimal(listShareCapital
						.get(position).get("annualInterestRate")
						.toString())) + "%");
		holder.loanFundraising_yssy
				.setText(Constants.decimalFormat
						.format(new BigDecimal(listShareCapital
								.get(position).get("collectedInterest")
								.toString())));
		// Every row shows the same status text, whatever its data.
		holder.loanFundraising_status.setText("投资成功");
		// id, loanId and productId must be integer strings such as 12; a value like 12.0 makes
		// Integer.parseInt throw.
		holder.loanInvestorId = Integer.parseInt(listShareCapital
				.get(position).get("id").toString());
		holder.loanId = Integer.parseInt(listShareCapital
				.get(position).get("loanId").toString());
		holder.map = listShareCapital.get(position);
		holder.productId = Integer.parseInt(listShareCapital
				.get(position).get("productId").toString());
		holder.loanFundraising_dqhk.setText(Constants.decimalFormat
				.format(new BigDecimal(listShareCapital
						.get(position).get("termReturnAmount")
						.toString())) + "元");
		if (type == 0 || type == 2) {
			holder.loanFundraising_detail.setVisibility(View.VISIBLE);
			String isRepaid = listShareCapital
					.get(position).get("isRepaid")
					.toString();
			// The empty check adds nothing beyond equals("3"): only the exact string 3 shows the
			// early-repayment image.
			if (!isRepaid.equals("")&&isRepaid.equals("3")) {
				holder.loanFundraising_tiqian
						.setVisibility(View.VISIBLE);
			} else {
				// 复用的行可能带着上一项的提前还款标记
				holder.loanFundraising_tiqian
						.setVisibility(View.GONE);
			}
			// The listener reads the ids from the holder at click time, not at bind time. Each
			// bind rewrites those ids, so a click opens the loan the row currently shows.
			final LoanFundraisingView holderT = holder;
			holder.loanFundraising_detail
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(context,
									XiaoDaiBaoDetailMainActivity.class);
							intent.putExtra("loanId", holderT.loanId);
							intent.putExtra("loanInvestorId",
									holderT.loanInvestorId);
							intent.putExtra("productId",holderT.productId);
							context.startActivity(intent);
						}
					});
		} else {
			holder.loanFundraising_detail
					.setVisibility(View.GONE);
		}
		return convertView;
	}
}
