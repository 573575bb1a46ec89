// Stand-in for the com.cry.loopviews library (not served by any registry): a ViewPager that pages a
// list of views in a loop (after the last comes the first), optionally turning the page by itself.
package com.cry.loopviews;

import java.util.ArrayList;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cry.loopviews.listener.OnItemSelectedListener;

/**
 * 三个及以上的 view 时适配器给出 view 数的 LOOPS 倍页，从中间开始，页号对 view 数取余即 view 下标，
 * 两边都能一直翻；少于三个时同一 view 会同时落在相邻两页，只按原样翻页，自动翻过最后一页回到第一页。
 */
public class LoopViewPager extends ViewPager {
	private static final int LOOPS = 10000;

	private LoopAdapter adapter;
	private boolean autoChange;
	private int autoChangeTime = 3000;
	private OnItemSelectedListener onItemSelectedListener;
	private final Handler handler = new Handler();
	private final Runnable turnPage = new Runnable() {
		@Override
		public void run() {
			int current = getCurrentItem();
			if (current + 1 < adapter.getCount()) {
				setCurrentItem(current + 1, true);
			} else if (!adapter.looping) {
				setCurrentItem(0, true);
			} else {
				// 循环页用尽：不动画地回到中间的同一个 view 再往后翻
				setCurrentItem(adapter.middle() + current % adapter.views.size(), false);
				setCurrentItem(getCurrentItem() + 1, true);
			}
		}
	};

	public LoopViewPager(Context context) {
		this(context, null);
	}

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				int item = position % adapter.views.size();
				if (onItemSelectedListener != null) {
					onItemSelectedListener.selected(item, adapter.views.get(item));
				}
				restartAutoChange();
			}
		});
	}

	public void setViewList(ArrayList<View> viewList) {
		adapter = new LoopAdapter(viewList);
		setAdapter(adapter);
		super.setCurrentItem(adapter.middle());
		restartAutoChange();
	}

	public void setAutoChange(boolean autoChange) {
		this.autoChange = autoChange;
		restartAutoChange();
	}

	public void setAutoChangeTime(int ms) {
		autoChangeTime = ms;
		restartAutoChange();
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	/** 翻到 setViewList 中下标为 item 的 view */
	@Override
	public void setCurrentItem(int item) {
		int current = getCurrentItem();
		super.setCurrentItem(adapter.looping ? current - current % adapter.views.size() + item : item);
	}

	private void restartAutoChange() {
		handler.removeCallbacks(turnPage);
		if (autoChange && adapter != null && adapter.views.size() > 1 && getWindowToken() != null) {
			handler.postDelayed(turnPage, autoChangeTime);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restartAutoChange();
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(turnPage);
		super.onDetachedFromWindow();
	}

	private static class LoopAdapter extends PagerAdapter {
		/** 副本：调用方之后改动自己的列表不影响已显示的页 */
		final ArrayList<View> views;
		final boolean looping;
		/** 每个 view 当前所在的页号 */
		private final int[] pageOf;

		LoopAdapter(ArrayList<View> viewList) {
			views = new ArrayList<View>(viewList);
			looping = views.size() >= 3;
			pageOf = new int[views.size()];
		}

		int middle() {
			return looping ? views.size() * LOOPS / 2 : 0;
		}

		@Override
		public int getCount() {
			return looping ? views.size() * LOOPS : views.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int item = position % views.size();
			View view = views.get(item);
			// 翻页时旧页可能还没销毁，view 先从原处取下
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
			pageOf[item] = position;
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// 已被新页取走的 view 不移除
			if (pageOf[position % views.size()] == position) {
				container.removeView((View) object);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
