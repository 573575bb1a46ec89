/*
 * Shows a JSON array of pledged bills as list rows, one object per position, each giving a bill
 * number, a face value and a due date. getView inflates the row layout only when no recycled view
 * is passed in, and caches the three text views in a LicaiLoanPledgedetailView stored as the
 * view's tag. It then fills those views from the object at that position.
 */
package com.fentavo.adapter.licai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.utils.DateUtil;

import java.util.Date;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class LicaiLoanPledgedetailAdapter extends BaseAdapter
{
    private LayoutInflater mInflater;
    private JSONArray array;
    private Context context;

    public LicaiLoanPledgedetailAdapter(Context context, JSONArray array)
    {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.array = array;
    }

    public int getCount()
    {
        return array.size();
    }

    /**
     * Returns null for every position, because getView reads each row straight from array instead.
     */
    public Object getItem(int arg0)
    {
        return null;
    }

    public long getItemId(int arg0)
    {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        LicaiLoanPledgedetailView holder;
        if (convertView == null)
        {
            holder = new LicaiLoanPledgedetailView();
            convertView = mInflater.inflate(R.layout.licai_loan_pledgedetail_info, null);
            holder.number = (TextView) convertView.findViewById(R.id.licai_loan_pledgedetail_info_number);
            holder.money = (TextView) convertView.findViewById(R.id.licai_loan_pledgedetail_info_money);
            holder.date = (TextView) convertView.findViewById(R.id.licai_loan_pledgedetail_info_dqr);
            convertView.setTag(holder);
        }
        else
        {
            holder = (LicaiLoanPledgedetailView) convertView.getTag();
        }

        // billOfExchangeNo and nominalDueDate.time are read with no presence check, so every entry
        // needs them. Only a missing nominalValue is handled, and it leaves the amount text empty
        // instead of showing a number followed by 元.
        JSONObject objectJson = (JSONObject) array.get(position);
        // 票据编号、票面金额
        holder.number.setText(objectJson.get("billOfExchangeNo").toString());
        holder.money.setText(objectJson.get("nominalValue") == null ? "" : (objectJson.get("nominalValue").toString() + "元"));
        // 到期日
        String time = objectJson.getJSONObject("nominalDueDate").get("time").toString();
        // The due date arrives as an object whose time field holds epoch milliseconds as text,
        // which is parsed to a long for the Date constructor.
        holder.date.setText(DateUtil.formatToYYYYMMDD(new Date(Long.parseLong(time))));

        return convertView;
    }
}
