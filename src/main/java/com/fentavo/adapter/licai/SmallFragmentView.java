/*
 * Caches the views of one recycled loan row for SmallFragmentAdapter, along with the loanId and
 * loanType last bound to it.
 */
package com.fentavo.adapter.licai;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentavo.adapter.CustomView;

public final class SmallFragmentView extends CustomView
{
    public int id;
    public TextView text1View;
    public TextView text4View;
    public TextView text6View;
    public TextView licai_smallloan_bottom;
    public ProgressBar progressBar;
    public Button button;
    /**
     * Rewritten on every bind and read by the buy button's click listener.
     */
    public String loanId;
    public String loanType;
    public ImageView licai_smalllian_imageview;
    public TextView licai_smalllian_textview;

    public int progress=0;
}
