/*
 * Holds a row's menu items; SwipeMenuListView reads items to build the menu buttons.
 */
package com.fentavo.zuohuarefresh;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的左滑菜单：按加入顺序从左到右排的菜单项。
 */
public class SwipeMenu {

	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
