/*
 * Fills three-column rows from a JSON array of phases: the phase position, a formatted amount and
 * a due date. initCustomView finds the three text views and puts them in a LoanDetailHKJHView, and
 * doProcess casts that holder back and fills it for one position. An empty amount text, or an
 * absent dueDate object or dueDate.time field, leaves that column blank. The constructor also
 * keeps a productId.
 */
package com.fentavo.adapter.licai;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavo.activity.R;
import com.fentavo.adapter.CustomAdapter;
import com.fentavo.adapter.CustomView;
import com.fentavo.config.Constants;
import com.fentavo.utils.DateUtil;
import com.fentavo.utils.JsonUtils;
import com.fentavo.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Date;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class LoanDetailHKJHAdapter extends CustomAdapter
{
    private int productId;

    public LoanDetailHKJHAdapter(Context context, JSONArray jsonArr, int productId)
    {
        super(context, jsonArr);
        this.productId = productId;
    }

    @Override
    public int getLayout()
    {
        return R.layout.licai_loandetail_hkjh_info;
    }

    @Override
    public CustomView initCustomView(View convertView, int position)
    {
        LoanDetailHKJHView customViewT = new LoanDetailHKJHView();
        customViewT.leftView = (TextView) convertView.findViewById(R.id.licai_loandetail_hkjh_info_left);
        customViewT.centerView = (TextView) convertView.findViewById(R.id.licai_loandetail_hkjh_info_center);
        customViewT.rightView = (TextView) convertView.findViewById(R.id.licai_loandetail_hkjh_info_right);
        return customViewT;
    }

    @Override
    public void doProcess(CustomView customView, JSONArray jsonArr, int position, View convertView, ViewGroup parent)
    {
        LoanDetailHKJHView customViewT = (LoanDetailHKJHView) customView;

        // The phase total is the array size, so phaseNumber 3 in a 12-entry array shows "3/12".
        // plannedTermAmount is read before the emptiness test, so that key must exist.
        JSONObject jsonObject = (JSONObject) jsonArr.get(position);
        // 期数
        customViewT.leftView.setText(jsonObject.get("phaseNumber").toString() + "/" + jsonArr.size());
        // 回款金额
        String centerStr = jsonObject.get("plannedTermAmount").toString();
        if (!StringUtils.isEmpty(centerStr))
        {
            // The amount text is parsed as a BigDecimal before Constants.decimalFormat formats it,
            // so a non-numeric value throws NumberFormatException.
            centerStr = Constants.decimalFormat.format(new BigDecimal(centerStr));
            customViewT.centerView.setText(centerStr);
        }
        else
        {
            customViewT.centerView.setText("");
        }
        // 回款日期
        Long dueTime;
        // Both the dueDate object and its time field are checked first, so getJSONObject and
        // parseLong run only when the value is present.
        if (!JsonUtils.isEmpty(jsonObject, "dueDate") && !JsonUtils.isEmpty(jsonObject.getJSONObject("dueDate"), "time"))
        {
            dueTime = Long.parseLong(((JSONObject) jsonObject.get("dueDate")).get("time").toString());
            customViewT.rightView.setText(DateUtil.formatToYYYYMMDD(new Date(dueTime)));
        }
        else
        {
            customViewT.rightView.setText("");
        }
    }
}
