package com.fentavo.adapter.licai;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the invest list (InvestActivity), one Fragment per tab.
 */
public class InvestPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public InvestPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
