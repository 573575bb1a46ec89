package com.fentavo.custom.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fentavo.activity.R;

import java.util.List;

/**
 * 上下翻滚的公告栏：每条文字一行，每隔mvInterval毫秒向上换下一条；点击回报条目位置。
 * 属性见styleable MarqueeViewStyle（mvGravity: left 0, center 1, right 2）。
 */
public class MarqueeView extends ViewFlipper {

	public interface OnItemClickListener {
		void onItemClick(int position, TextView textView);
	}

	private int animDuration;
	private float textSize;
	private int textColor;
	private boolean singleLine;
	private int gravity;
	private OnItemClickListener onItemClickListener;

	public MarqueeView(Context context) {
		this(context, null);
	}

	public MarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle);
		setFlipInterval(a.getInteger(R.styleable.MarqueeViewStyle_mvInterval, 3000));
		animDuration = a.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, 1000);
		textSize = a.getDimension(R.styleable.MarqueeViewStyle_mvTextSize,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		textColor = a.getColor(R.styleable.MarqueeViewStyle_mvTextColor, Color.BLACK);
		singleLine = a.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, true);
		int g = a.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0);
		gravity = (g == 1 ? Gravity.CENTER_HORIZONTAL : g == 2 ? Gravity.RIGHT : Gravity.LEFT)
				| Gravity.CENTER_VERTICAL;
		a.recycle();
		setInAnimation(slide(1f, 0f));
		setOutAnimation(slide(0f, -1f));
	}

	private Animation slide(float fromY, float toY) {
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		anim.setDuration(animDuration);
		return anim;
	}

	/**
	 * 用这些文字重新开始滚动；多于一条时才翻动。
	 */
	public void startWithList(List<String> notices) {
		stopFlipping();
		removeAllViews();
		for (int i = 0; i < notices.size(); i++) {
			final int position = i;
			final TextView tv = new TextView(getContext());
			tv.setText(notices.get(i));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tv.setTextColor(textColor);
			tv.setGravity(gravity);
			if (singleLine) {
				tv.setSingleLine();
				tv.setEllipsize(TextUtils.TruncateAt.END);
			}
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position, tv);
					}
				}
			});
			addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		if (notices.size() > 1) {
			startFlipping();
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
