/*
 * Holds one row's plain left label and its CustomTextView right value, both filled by
 * LoanDetailAdapter.doProcess.
 */
package com.fentavo.adapter.licai;

import android.widget.TextView;

import com.fentavo.adapter.CustomView;
import com.fentavo.custom.ui.CustomTextView;

public class LoanDetailView extends CustomView
{
    // 左侧TextView
    public TextView leftView;
    // 右侧TextView
    public CustomTextView rightView;
}
