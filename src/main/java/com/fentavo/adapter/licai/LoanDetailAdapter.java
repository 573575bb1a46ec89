/*
 * Fills two-column rows from a JSON array through the CustomAdapter hooks. getLayout names the row
 * layout, initCustomView looks up the left and right views into a LoanDetailView, and doProcess
 * fills that holder from the object at the given position.
 */
package com.fentavo.adapter.licai;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.CustomView;
import com.fentavo.custom.ui.CustomTextView;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class LoanDetailAdapter extends CustomAdapter
{

    public LoanDetailAdapter(Context context, JSONArray jsonArr)
    {
        super(context, jsonArr);
    }

    @Override
    public int getLayout()
    {
        return R.layout.licai_loandetail_info;
    }

    @Override
    public CustomView initCustomView(View convertView, int position)
    {
        LoanDetailView customViewT = new LoanDetailView();
        customViewT.leftView = (TextView) convertView.findViewById(R.id.licai_loandetail_info_left);
        customViewT.rightView = (CustomTextView) convertView.findViewById(R.id.licai_loandetail_info_right);
        return customViewT;
    }

    @Override
    public void doProcess(CustomView customView, JSONArray jsonArr, int position, View convertView, ViewGroup parent)
    {
        // The cast holds only for holders built by initCustomView above, so both methods must
        // agree on LoanDetailView.
        LoanDetailView customViewT = (LoanDetailView) customView;

        JSONObject jsonObject = (JSONObject) jsonArr.get(position);
        customViewT.leftView.setText(jsonObject.get("left").toString());
        // The right text goes through Html.fromHtml, so tags in the value are rendered as styled
        // text rather than shown literally.
        customViewT.rightView.setText(Html.fromHtml(jsonObject.get("right").toString()));
    }
}
