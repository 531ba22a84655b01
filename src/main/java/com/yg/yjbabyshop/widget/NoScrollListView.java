/*
 * A ListView measured to the full height of all its rows, for use inside a ScrollView, with the
 * same measure-time flag as NoScrollGridView.
 */
package com.yg.yjbabyshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView里全部展开的ListView
 */
public class NoScrollListView extends ListView {
	/**
	 * True from the measure pass until the next layout; adapters return rows unbound meanwhile.
	 */
	public boolean isonMeasure;

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		isonMeasure = true;
		// Integer.MAX_VALUE >> 2 stays inside the 30 size bits beside the two mode bits; AT_MOST
		// with it makes ListView sum the heights of all rows.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		isonMeasure = false;
		super.onLayout(changed, l, t, r, b);
	}
}
