/*
 * Binds loan listings, each a Map of values read through toString, into homepage_licai_info1 rows.
 * getView reuses a HomepageLicaiXDLZView holder taken from the row's tag and copies the loan's id
 * and type into it. It then fills the title, rate, term, product label, amount and investment
 * steps. Finally it animates a RoundProgressBar toward the share already bid, using a background
 * thread started on each bind.
 */
package com.fentavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.config.Constants;
import com.fentavo.roundprogressbar.RoundProgressBar;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class HomepageLicaiXDLZAdapter extends BaseAdapter {



	public HomepageLicaiXDLZAdapter(Context c, List<Map> listZHLNotice) {
		mInflater = LayoutInflater.from(c);
		this.listZHLNotice = listZHLNotice;
		this.context = c;
	}

	public int getCount() {
		return listZHLNotice.size();
	}

	public Object getItem(int position) {
		return null;
	}

	/**
	 * 获取itemID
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
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		HomepageLicaiXDLZView holder;
		// The first use of a row looks up its seven views once; later binds of a recycled row
		// reuse them from the tag.
		if (convertView == null) {
			holder = new HomepageLicaiXDLZView();
			convertView = mInflater.inflate(R.layout.homepage_licai_info1,
					null);
			holder.text1View = ((TextView) convertView
					.findViewById(R.id.homepage_licai_info1_text1));
			holder.text2View = ((TextView) convertView
					.findViewById(R.id.homepage_licai_info1_text2));
			holder.text3View = ((TextView) convertView
					.findViewById(R.id.homepage_licai_info1_text3));
			holder.text4View = ((TextView) convertView
					.findViewById(R.id.homepage_licai_info1_text4));
			holder.text5View = ((TextView) convertView
					.findViewById(R.id.homepage_licai_info1_text5));
			holder.text6View = ((TextView) convertView
					.findViewById(R.id.homepage_licai_info1_text6));
			holder.progressBar = ((RoundProgressBar) convertView
					.findViewById(R.id.homepage_licai_info1_text7));
			convertView.setTag(holder);
		} else {
			holder = (HomepageLicaiXDLZView) convertView.getTag();
		}
		
		// Every key read below must be present in the Map, since toString on a missing key throws
		// NullPointerException.
		holder.loanId = listZHLNotice.get(position)
				.get("loanId").toString();
		holder.loanType = listZHLNotice.get(position)
				.get("loanType").toString();
		// 标题
		holder.text1View.setText(listZHLNotice.get(position)
				.get("title").toString());
		holder.text2View.setText(listZHLNotice.get(position)
				.get("annualInterestRate").toString()+"%");
		String limit = listZHLNotice.get(position)
				.get("termCount").toString();
		String limitType = listZHLNotice.get(position)
				.get("termUnit").toString();
		// termUnit 1 appends 天 and 3 appends 个月, so termCount 6 with unit 3 shows 6个月; any other
		// unit gives an empty term text.
		String limitStr = "";
		if ("1".equals(limitType)) {
			limitStr = limit + "天";
		} else if ("3".equals(limitType)) {
			limitStr = limit + "个月";
		}
		holder.text3View.setText(limitStr);
		// Only product ids 1, 2 and 3 set a label, each looked up in Constants.productTypeMap
		// under the same key.
		if ("1".equals(listZHLNotice.get(position)
				.get("productId").toString())) {
			holder.text4View
					.setText(Constants.productTypeMap.get(
							"1"));
		} else if ("2".equals(listZHLNotice.get(position)
				.get("productId").toString())) {
			holder.text4View
					.setText(Constants.productTypeMap.get(
							"2"));
		} else if ("3".equals(listZHLNotice.get(position)
				.get("productId").toString())) {
			holder.text4View
					.setText(Constants.productTypeMap.get(
							"3"));
		}
		holder.text5View.setText(listZHLNotice.get(position)
				.get("amount").toString());
		// For example, beginAmount 100 and increaseAmount 50 show 起投100元，递增50元.
		holder.text6View.setText("起投"
				+ listZHLNotice.get(position)
						.get("beginAmount").toString()
				+ "元，递增"
				+ listZHLNotice.get(position)
						.get("increaseAmount")
						.toString() + "元");
		final RoundProgressBar roundProgressBar = holder.progressBar;
		BigDecimal biddingAmount =new BigDecimal(listZHLNotice.get(position)
		.get("biddingAmount").toString());
		BigDecimal amount =new BigDecimal(listZHLNotice.get(position)
				.get("amount").toString());
		// Percent bid, truncated by intValue: biddingAmount 2500 over amount 10000 gives 0.25,
		// times 100 gives 25, and 33.9 would become 33. An amount of zero makes divide throw
		// ArithmeticException, and a non-numeric string makes the BigDecimal constructor throw
		// NumberFormatException.
		final int processInt = biddingAmount.divide(amount,Constants.decimalDivideFormat).multiply(new BigDecimal(100)).intValue();
		System.out.println("biddingAmount="+biddingAmount+",amount="+amount+",processInt="+processInt);
        // Each bind starts its own thread that steps the bar up from 0 by 1 every 30 ms, so 25
        // takes about 750 ms. The bar's tag marks the latest bind, so an earlier bind's thread
        // stops once the row is rebound.
        final Object owner = new Object();
        roundProgressBar.setTag(owner);
        roundProgressBar.setProgress(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int progress = 0;
                while (progress < processInt && roundProgressBar.getTag() == owner) {
                	progress += 1;
                    roundProgressBar.setProgress(progress);
                    // An interrupt is printed, and the loop goes on with the next step.
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
           }
          }).start();
		return convertView;
	}

	private List<Map> listZHLNotice;
	private Context context;
	private LayoutInflater mInflater;
}
