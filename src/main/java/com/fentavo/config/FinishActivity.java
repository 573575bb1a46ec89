/*
 * Keeps an in-memory stack of activities in a LinkedList, where addActivity appends the newest at
 * the end. Callers use it to finish the newest activity, one by class, all of them, or all but one
 * class. The instance is a lazily created singleton obtained through getInstance. Each removal
 * also calls finish() on the removed activity.
 */
package com.fentavo.config;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * FileName:FinishActivity
 * 
 * Brief:It is a collection for the activity in the application
 */
public class FinishActivity extends Application {
	/**
	 * Oldest activity at index 0, newest at the end.
	 */
	private List<Activity> mList = new LinkedList<Activity>();
	private static FinishActivity instance;
	private int mCount = 0;

	private FinishActivity() {
	}

	public synchronized static FinishActivity getInstance() {
		if (null == instance) {
			instance = new FinishActivity();
		}
		return instance;
	}

	public List<Activity> getAllList() {
		return mList;
	}
	public void addActivity(Activity activity) {
		mCount++;
		mList.add(activity);
	}

	/**
	 * Removes and finishes the newest entry whatever activity is passed; mCount is lowered before
	 * the empty check.
	 */
	public void delLastActivity2(Activity activity) {
		mCount--;
		int size = mList.size();
		if (size == 0) {
			return;
		} else {
			Activity last = mList.remove(mList.size() - 1);
			last.finish();
			System.gc();
		}
	}


	public void delLastActivity(Activity activity) {
		int size = mList.size();
		if (size == 0) {
			return;
		}
		// Walks from newest to oldest and compares class names ignoring case, so only the most
		// recent matching instance is finished.
		for (int i = 0; i < size; i++) {
			if (mList.get(size - 1 - i).getClass().getName()
					.equalsIgnoreCase(activity.getClass().getName())) {
				Activity temp = mList.remove(size - 1 - i);
				temp.finish();
				mCount--;
				debugPrintList();
				return;
			}
		}
		debugPrintList();
	}

	public void finishAllActivity() {
		try {
			// Pops from the end, so activities finish newest first.
			while (mList.size() > 0) {
				Activity activity = mList.remove(mList.size() - 1);
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void finishAllExcept(Class<?> clz) {
		if (mList.size() == 0) {
			return;
		}
		// Drops non-matching entries from the front until the head matches clz, then drops
		// non-matching ones from the back until the tail matches. For example [A,B,C,B] with clz
		// B: A is removed, the head B matches, the tail B matches, and [B,C,B] remains with C
		// kept. For [B,C]: C is removed, leaving [B].
		while (true) {
			if (mList.get(0).getClass().getName()
					.equalsIgnoreCase(clz.getName())) {
				while (true) {
					if (mList.get(mList.size() - 1).getClass().getName()
							.equalsIgnoreCase(clz.getName())) {
						return;
					} else {
						Activity activity = mList.remove(mList.size() - 1);
						activity.finish();
					}
					if (mList.size() == 0) {
						return;
					}
				}
			}
			else {
				Activity activity = mList.remove(0);
				activity.finish();
			}
			if (mList.size() == 0) {
				return;
			}
		}
	}

	public void debugPrintList() {
		// Collects class names in stack order into a local array.
		int size = mList.size();
		String[] str = new String[size];
		for (int i = 0; i < size; i++) {
			str[i] = mList.get(i).getClass().getName();
		}
	}
}
