package com.fentavo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Endless notice carousel of the home header (HeadViewForJTD): page n shows view n % size, so the
 * automatic advance can keep counting up. Views are reused across pages, so a view is moved out of
 * its old parent before it is added.
 */
public class HomepageViewPageAdapter extends PagerAdapter {

	private ArrayList<TextView> viewList;
	/** owner[i]: the page that view i is showing now */
	private int[] owner;

	public HomepageViewPageAdapter(ArrayList<TextView> viewList) {
		this.viewList = viewList;
		owner = new int[viewList.size()];
	}

	@Override
	public int getCount() {
		return viewList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int index = position % viewList.size();
		TextView view = viewList.get(index);
		owner[index] = position;
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 视图循环复用：已被别的页拿去的不移除
		if (owner[position % viewList.size()] == position) {
			container.removeView((View) object);
		}
	}
}
