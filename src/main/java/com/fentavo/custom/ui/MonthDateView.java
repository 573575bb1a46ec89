package com.fentavo.custom.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月历：在画布上画出一个月（周日开头，最多6行），有回款的日子下方画红点，
 * 选中的日子画实心圆；点一个日子即选中它并回调DateClick。
 */
public class MonthDateView extends View {

	public interface DateClick {
		void onClickOnDate();
	}

	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	private static final int SELECT_COLOR = Color.parseColor("#FF6A3D");

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private final int touchSlop;
	private int mSelYear, mSelMonth, mSelDay;
	private int todayYear, todayMonth, todayDay;
	private List<String> daysHasThingList = new ArrayList<String>();
	private TextView tvDate, tvWeek;
	private DateClick dateClick;
	private float downX, downY;

	public MonthDateView(Context context) {
		this(context, null);
	}

	public MonthDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setTodayToView();
	}

	public void setTextView(TextView date, TextView week) {
		tvDate = date;
		tvWeek = week;
		updateText();
	}

	public void setDateClick(DateClick dateClick) {
		this.dateClick = dateClick;
	}

	/** 有事项的日子，格式yyyy-MM-dd。 */
	public void setDaysHasThingList(List<String> list) {
		daysHasThingList = list;
		invalidate();
	}

	/** 选中的日子。 */
	public Date getmDate() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(mSelYear, mSelMonth, mSelDay);
		return c.getTime();
	}

	/** 选中的月份，0为一月。 */
	public int getmSelMonth() {
		return mSelMonth;
	}

	public int getmSelYear() {
		return mSelYear;
	}

	/** 回到今天所在的月并选中今天。 */
	public void setTodayToView() {
		Calendar c = Calendar.getInstance();
		todayYear = c.get(Calendar.YEAR);
		todayMonth = c.get(Calendar.MONTH);
		todayDay = c.get(Calendar.DAY_OF_MONTH);
		setSelected(todayYear, todayMonth, todayDay);
	}

	/** 上一个月 */
	public void onLeftClick() {
		moveMonth(-1);
	}

	/** 下一个月 */
	public void onRightClick() {
		moveMonth(1);
	}

	private void moveMonth(int step) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(mSelYear, mSelMonth, 1);
		c.add(Calendar.MONTH, step);
		int day = Math.min(mSelDay, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		setSelected(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day);
	}

	private void setSelected(int year, int month, int day) {
		mSelYear = year;
		mSelMonth = month;
		mSelDay = day;
		updateText();
		invalidate();
	}

	private void updateText() {
		if (tvDate != null) {
			tvDate.setText(mSelYear + "年" + (mSelMonth + 1) + "月");
		}
		if (tvWeek != null) {
			Calendar c = Calendar.getInstance();
			c.setTime(getmDate());
			tvWeek.setText(WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
		}
	}

	/** 本月1日是星期几（0为周日）。 */
	private int firstWeekday() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(mSelYear, mSelMonth, 1);
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	private int daysInMonth() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(mSelYear, mSelMonth, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : (int) (6 * 44 * density);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellW = getWidth() / 7f, cellH = getHeight() / 6f;
		float radius = Math.min(cellW, cellH) * 0.4f;
		paint.setTextSize(15 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		int first = firstWeekday();
		for (int day = 1; day <= daysInMonth(); day++) {
			int cell = first + day - 1;
			float cx = (cell % 7 + 0.5f) * cellW, cy = (cell / 7 + 0.5f) * cellH;
			int textColor = Color.DKGRAY;
			if (day == mSelDay) {
				paint.setColor(SELECT_COLOR);
				canvas.drawCircle(cx, cy, radius, paint);
				textColor = Color.WHITE;
			} else if (mSelYear == todayYear && mSelMonth == todayMonth && day == todayDay) {
				textColor = SELECT_COLOR;
			}
			paint.setColor(textColor);
			canvas.drawText(String.valueOf(day), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
			if (daysHasThingList.contains(String.format("%04d-%02d-%02d", mSelYear, mSelMonth + 1, day))) {
				paint.setColor(day == mSelDay ? Color.WHITE : Color.RED);
				canvas.drawCircle(cx, cy + radius * 0.7f, 2.5f * density, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
				int col = (int) (event.getX() * 7 / getWidth());
				int row = (int) (event.getY() * 6 / getHeight());
				int day = row * 7 + col - firstWeekday() + 1;
				if (col < 7 && row < 6 && day >= 1 && day <= daysInMonth()) {
					setSelected(mSelYear, mSelMonth, day);
					if (dateClick != null) {
						dateClick.onClickOnDate();
					}
				}
			}
			break;
		}
		super.onTouchEvent(event);
		return true;
	}
}
