// Stand-in for the com.cry.loopviews library (not served by any registry): told which view the loop
// pager settled on.
package com.cry.loopviews.listener;

import android.view.View;

public interface OnItemSelectedListener {
	/** item 是 setViewList 中的下标 */
	void selected(int item, View view);
}
