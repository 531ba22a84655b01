/*
 * Reports when a horizontal scroll comes to rest: startScrollerTask records the position and posts
 * a task that rechecks every DELAY ms, reposting itself until two reads match, then calls the
 * listener once with that position.
 */
package com.yg.yjbabyshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可监听滚动停止的HorizontalScrollView
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {
	private static final int DELAY = 100;
	private OnScrollStopListner onScrollStopListner;
	private int initialPosition;

	public interface OnScrollStopListner {
		/** Called once the scroll has stopped, with getScrollX() in pixels. */
		void onScrollChange(int scrollX);
	}

	/** Polls every DELAY ms until the scroll X is unchanged, then reports it. */
	private final Runnable scrollerTask = new Runnable() {
		@Override
		public void run() {
			int newPosition = getScrollX();
			if (newPosition == initialPosition) {
				if (onScrollStopListner != null) {
					onScrollStopListner.onScrollChange(newPosition);
				}
			} else {
				initialPosition = newPosition;
				// Example: start at 300, first check 420 reposts, second check 420 reports 420,
				// about 200 ms after the start.
				postDelayed(this, DELAY);
			}
		}
	};

	public ObservableHorizontalScrollView(Context context) {
		super(context);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollStopListner(OnScrollStopListner listener) {
		this.onScrollStopListner = listener;
	}

	public void startScrollerTask() {
		initialPosition = getScrollX();
		// Dropping any pending task keeps a single polling chain even when started again
		// mid-scroll.
		removeCallbacks(scrollerTask);
		postDelayed(scrollerTask, DELAY);
	}
}
