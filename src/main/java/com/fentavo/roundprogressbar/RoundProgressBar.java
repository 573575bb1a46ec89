package com.fentavo.roundprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fentavo.activity.R;

/**
 * 圆环进度条：底环roundColor，进度弧roundProgressColor，中间显示百分比。
 * style为STROKE(0)时画弧线，FILL(1)时画扇形。setProgress可在工作线程里调用。
 */
public class RoundProgressBar extends View {

	private static final int STROKE = 0;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private int max;
	private boolean textIsDisplayable;
	private int style;
	private volatile int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		float density = getResources().getDisplayMetrics().density;
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.RED);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 4 * density);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.RED);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 12 * density);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) - roundWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);

		int p = progress;
		paint.setColor(roundProgressColor);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		if (style == STROKE) {
			canvas.drawArc(oval, -90, 360f * p / max, false, paint);
		} else if (p != 0) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawArc(oval, -90, 360f * p / max, true, paint);
		}

		if (textIsDisplayable && style == STROKE) {
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(p * 100 / max + "%", cx, cy + textSize / 3, paint);
		}
	}

	/**
	 * 设置进度（0~max），可在非UI线程调用。
	 */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}
}
