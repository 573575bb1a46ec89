/*
 * Holds the phase, amount and due-date text views of one row, found once by
 * LoanDetailHKJHAdapter.initCustomView.
 */
package com.fentavo.adapter.licai;

import android.widget.TextView;

import com.fentavo.adapter.CustomView;

public class LoanDetailHKJHView extends CustomView
{
    // 左侧TextView
    public TextView leftView;
    // 中间TextView
    public TextView centerView;
    // 右侧TextView
    public TextView rightView;
}
