/*
 * Caches the left and right text views of one WorryPolicyAdapter row.
 */
package com.fentavo.adapter.my;

import android.widget.TextView;

/**
 * 投资-[安心保障]-自动投标，显示已经投标的最高年化利率的标   弹出界面显示详情信息
 */
public final class WorryPolicyView{
	public TextView text1View;
	public TextView text2View;
}
