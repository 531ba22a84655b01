/*
 * Draws, after the rows, a copy of the current section header over the list's top edge.
 * dispatchDraw finds the nearest pinned-type row at or above the first visible row, binds and
 * measures a reused view for it and pushes it up as the next header arrives; the copy is never
 * added as a child, so touches reach the rows beneath.
 */
package com.yg.yjbabyshop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题固定在顶部的ListView：当前分组的标题行画在最上面，下一个标题到达时把它推上去
 */
public class PinnedSectionListView extends ListView {
	private View pinnedView;

	public static interface PinnedSectionListAdapter extends ListAdapter {
		/** Whether rows of this view type are section headers to pin. */
		boolean isItemViewTypePinned(int viewType);
	}

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		// A HeaderViewListAdapter is unwrapped first, so header and footer views added to the list
		// do not hide the section adapter.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (!(adapter instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
			return;
		}
		PinnedSectionListAdapter pinnedAdapter = (PinnedSectionListAdapter) adapter;
		// Adapter position of the top row; negative while list header views are still on screen,
		// which skips pinning.
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		// A header row that is itself at the top needs no pinned copy above it.
		if (first < 0 || first >= pinnedAdapter.getCount()
				|| (isPinned(pinnedAdapter, first) && getChildAt(0).getTop() >= 0)) {
			return;
		}
		int section = first;
		while (section >= 0 && !isPinned(pinnedAdapter, section)) {
			section--;
		}
		if (section < 0) {
			return;
		}
		// The previous pinned view is passed as convertView so the adapter can rebind it instead
		// of inflating each frame.
		pinnedView = pinnedAdapter.getView(section, pinnedView, this);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
		// The next header pushes the pinned one up as it reaches it.
		int offset = 0;
		for (int i = 1; i < getChildCount(); i++) {
			int position = first + i;
			if (position < pinnedAdapter.getCount() && isPinned(pinnedAdapter, position)) {
				// With a 40 px header, a next header at top 25 gives offset -15, pushing the copy
				// up; at top 60 the offset stays 0.
				offset = Math.min(0, getChildAt(i).getTop() - pinnedView.getMeasuredHeight());
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		canvas.clipRect(0, 0, width, pinnedView.getMeasuredHeight());
		pinnedView.draw(canvas);
		canvas.restore();
	}

	private boolean isPinned(PinnedSectionListAdapter adapter, int position) {
		return adapter.isItemViewTypePinned(adapter.getItemViewType(position));
	}
}
