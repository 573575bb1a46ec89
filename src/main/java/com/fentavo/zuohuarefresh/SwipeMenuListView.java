/*
 * The header and footer are TextViews whose text shows the pull and load state, and the header's
 * height follows the drag and is 0 when idle. touchState decides, per gesture, between a
 * horizontal swipe of one row and vertical movement. onInterceptTouchEvent takes the gesture from
 * the rows once a direction is chosen, and onTouchEvent then scrolls the row or resizes the
 * header. Refresh and load-more each set a flag that blocks the other until stopRefresh or
 * stopLoadMore clears it. MenuAdapter wraps the caller's adapter so that each row is a MenuLayout.
 */
package com.fentavo.zuohuarefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉（或点底部）加载更多的ListView，每行可向左滑出SwipeMenuCreator建的菜单。
 * 点菜单项回调OnMenuItemClickListener，返回true则收起菜单；行点击和菜单回调的position都是数据的位置。
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	/**
	 * NONE means no direction chosen yet, X a row swipe and Y a vertical drag. EAT means the
	 * gesture only closed a menu, and its remaining events are swallowed.
	 */
	private static final int TOUCH_NONE = 0, TOUCH_X = 1, TOUCH_Y = 2, TOUCH_EAT = 3;

	private final int touchSlop;
	/**
	 * 60dp. This is the pull distance needed to refresh, the header height while refreshing, and
	 * the footer height.
	 */
	private final int refreshHeight;
	private final TextView headerText;
	private final TextView footerText;
	private boolean pullRefreshEnable = true, pullLoadEnable, refreshing, loading;
	private DTListViewListener listViewListener;
	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private int touchState;
	private float downX, downY, lastX, lastY;
	/**
	 * touchRow is the row under the finger at ACTION_DOWN, or null for the header, the footer or
	 * empty space. openRow is the row left with its menu showing.
	 */
	private MenuLayout touchRow, openRow;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		headerText = label(context, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		headerText.setPadding(0, 0, 0, refreshHeight / 3);
		header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Added as non-selectable; it takes adapter position 0, which shifts data positions by
		// one.
		addHeaderView(header, null, false);
		LinearLayout footer = new LinearLayout(context);
		footerText = label(context, Gravity.CENTER);
		footerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));
		addFooterView(footer, null, false);
		setPullLoadEnable(false);
	}

	private static TextView label(Context context, int gravity) {
		TextView tv = new TextView(context);
		tv.setGravity(gravity);
		tv.setTextColor(Color.GRAY);
		return tv;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerText.setVisibility(enable ? VISIBLE : GONE);
		footerText.setText("查看更多");
	}

	public void setXListViewListener(DTListViewListener listener) {
		listViewListener = listener;
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		onMenuItemClickListener = listener;
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText("查看更多");
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts the header so that position 0 is the first data row.
				listener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(new MenuAdapter(adapter));
	}

	private void setHeaderHeight(int height) {
		// Negative heights from an upward drag are clamped to 0.
		headerText.getLayoutParams().height = Math.max(0, height);
		headerText.setText(refreshing ? "正在刷新..." : height > refreshHeight ? "松开刷新数据" : "下拉刷新");
		headerText.requestLayout();
	}

	private void startLoadMore() {
		// Ignores repeat requests while loading and any request during a refresh; loading stays
		// true until stopLoadMore.
		if (pullLoadEnable && !loading && !refreshing) {
			loading = true;
			footerText.setText("正在加载...");
			if (listViewListener != null) {
				listViewListener.onDTListLoadMore();
			}
		}
	}

	/** 按下时定下摸到的行；别处有打开的菜单（或点在打开菜单那行的内容上）时，只收起菜单。 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			downY = lastY = ev.getY();
			touchState = TOUCH_NONE;
			// pointToPosition gives -1 off any row, and getChildAt returns null for an index
			// outside the children, so touchRow becomes null.
			View v = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
			touchRow = v instanceof MenuLayout ? (MenuLayout) v : null;
			// width − scrollX is where the open menu begins. With width 720 and 180 px of menu
			// shown, that is 540, so a touch left of 540 or on another row closes the menu. A
			// touch on the menu passes through to its buttons.
			if (openRow != null && (openRow != touchRow || downX < openRow.getWidth() - openRow.getScrollX())) {
				openRow.scrollTo(0, 0);
				openRow = null;
				touchState = TOUCH_EAT;
				// Intercepting the down keeps it from the row, and TOUCH_EAT makes onTouchEvent
				// consume the rest of the gesture until up or cancel.
				return true;
			}
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && detect(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean detect(MotionEvent ev) {
		if (touchState == TOUCH_NONE) {
			float dx = ev.getX() - downX, dy = ev.getY() - downY;
			// A horizontal swipe needs movement past touchSlop that is more sideways than
			// vertical, on a row whose menu has width. Otherwise only vertical movement past the
			// slop decides the direction.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && touchRow != null
					&& touchRow.menuWidth() > 0) {
				touchState = TOUCH_X;
				lastX = ev.getX();
			} else if (Math.abs(dy) > touchSlop) {
				touchState = TOUCH_Y;
			}
		}
		// The choice holds until the next down or an up resets it.
		return touchState != TOUCH_NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
		if (touchState == TOUCH_EAT) {
			if (end) {
				touchState = TOUCH_NONE;
			}
			return true;
		}
		if (action == MotionEvent.ACTION_MOVE) {
			// Needed when no child took the down, because then moves arrive here without passing
			// through the intercept check.
			detect(ev);
		}
		if (touchState == TOUCH_X) {
			if (action == MotionEvent.ACTION_MOVE) {
				// Dragging left raises scrollX, clamped to 0..menuWidth, so the row never scrolls
				// past its menu.
				int x = touchRow.getScrollX() + (int) (lastX - ev.getX());
				touchRow.scrollTo(Math.max(0, Math.min(x, touchRow.menuWidth())), 0);
				lastX = ev.getX();
			} else if (end) {
				// Snaps at the halfway point: with a 180 px menu, scrollX 100 opens it fully and
				// 80 closes it.
				boolean open = touchRow.getScrollX() > touchRow.menuWidth() / 2;
				touchRow.scrollTo(open ? touchRow.menuWidth() : 0, 0);
				openRow = open ? touchRow : null;
				touchState = TOUCH_NONE;
				// The ListView gets a cancel instead of the up, so the swipe is not taken as an
				// item click.
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
			}
			return true;
		}
		int headerHeight = headerText.getLayoutParams().height;
		if (action == MotionEvent.ACTION_MOVE) {
			float deltaY = ev.getY() - lastY;
			lastY = ev.getY();
			// The header is pulled only at the top, and only when dragging down or when it is
			// already out, so dragging back up shrinks it.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || deltaY > 0)) {
				// Damped: 90 px of finger movement adds 50 px of header.
				setHeaderHeight(headerHeight + (int) (deltaY / 1.8f));
				setSelection(0);
				return true;
			}
		} else if (end) {
			touchState = TOUCH_NONE;
			if (!refreshing && headerHeight > 0) {
				// A release past the threshold keeps the header at refreshHeight until
				// stopRefresh; a shorter pull, or one made during loading, collapses it.
				if (headerHeight > refreshHeight && !loading) {
					refreshing = true;
					setHeaderHeight(refreshHeight);
					if (listViewListener != null) {
						listViewListener.onDTListRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			} else if (downY - ev.getY() > refreshHeight / 2 && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
		}
		return super.onTouchEvent(ev);
	}

	/** 一行：内容占满宽度，菜单排在右边，靠scrollX滑出。 */
	private class MenuLayout extends ViewGroup {
		View content;
		final LinearLayout menuView;
		final SwipeMenu menu;
		/**
		 * Data position of the item bound to this row. getView sets it, and menu clicks read it at
		 * click time.
		 */
		int position;

		MenuLayout(Context context, View content, SwipeMenu menu) {
			super(context);
			this.content = content;
			this.menu = menu;
			menuView = new LinearLayout(getContext());
			for (int i = 0; i < menu.items.size(); i++) {
				final int index = i;
				SwipeMenuItem item = menu.items.get(i);
				TextView tv = label(getContext(), Gravity.CENTER);
				tv.setText(item.title);
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundDrawable(item.background);
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onMenuItemClickListener == null
								|| onMenuItemClickListener.onMenuItemClick(position, MenuLayout.this.menu, index)) {
							scrollTo(0, 0);
							openRow = null;
						}
					}
				});
				menuView.addView(tv, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
			}
			addView(content);
			addView(menuView);
		}

		int menuWidth() {
			// 0 before the first measure or when there are no menu items, which disables swiping
			// on this row.
			return menuView.getMeasuredWidth();
		}

		/**
		 * The wrapped adapter may return a new view instead of reusing the old one; the new view
		 * goes back at index 0, ahead of menuView.
		 */
		void setContent(View v) {
			if (v != content) {
				removeView(content);
				content = v;
				addView(content, 0);
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			LayoutParams lp = content.getLayoutParams();
			// The content gets the row's full width exactly. Its height follows its own layout
			// params, or wraps when it has none.
			content.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
			int height = content.getMeasuredHeight();
			// An unspecified width lets the menu take the sum of its item widths, and its height
			// matches the content.
			menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			content.layout(0, 0, r - l, b - t);
			// The menu sits just past the right edge and shows only as scrollX grows.
			menuView.layout(r - l, 0, r - l + menuView.getMeasuredWidth(), b - t);
		}
	}

	/** 把每行包进MenuLayout；数据变化直接由原adapter通知。 */
	private class MenuAdapter extends BaseAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		public int getCount() {
			return adapter.getCount();
		}

		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers attach to the wrapped adapter, so its notifyDataSetChanged reaches the
			// list directly.
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is a MenuLayout built by this method; its menu was created once and
			// is kept on reuse.
			MenuLayout row = (MenuLayout) convertView;
			if (row == null) {
				SwipeMenu menu = new SwipeMenu();
				if (menuCreator != null) {
					menuCreator.create(menu);
				}
				row = new MenuLayout(getContext(), adapter.getView(position, null, parent), menu);
			} else {
				row.setContent(adapter.getView(position, row.content, parent));
				// Rebinding closes the row below, so it can no longer be the open one.
				if (row == openRow) {
					openRow = null;
				}
			}
			row.position = position;
			row.scrollTo(0, 0);
			return row;
		}
	}
}
