/*
 * Called once per newly created row; it receives no position.
 */
package com.fentavo.zuohuarefresh;

/**
 * 为每一行建左滑菜单：往给出的SwipeMenu里加菜单项。
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
