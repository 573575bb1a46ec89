/*
 * Caches the three text views of one pledge-detail row so recycled rows skip the lookups.
 */
package com.fentavo.adapter.licai;

import android.widget.TextView;

public final class LicaiLoanPledgedetailView
{
    // 票据编号
    public TextView number;
    // 票面金额
    public TextView money;
    // 到期日
    public TextView date;
}
