/*
 * Draws a vertical picker with the current adapter item in the middle and its neighbours above and
 * below it, and lets the user drag or fling through the items. Touches go to a GestureDetector.
 * Drags call doScroll directly. Flings and snap-backs run on a Scroller, which computeScroll reads
 * frame by frame and passes to doScroll. doScroll turns the pixel offset it has collected into
 * whole-item steps through setCurrentItem, so listeners hear every step, and keeps the remainder
 * in scrollOffset. When movement stops, justify scrolls that remainder to the nearest item.
 */
package com.yg.yjbabyshop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：拖动或甩动后停在最近的一项，当前项改变时通知监听
 */
public class WheelView extends View {
	/**
	 * onDraw also paints one row above and one row below these, so rows coming into view during a
	 * drag are already drawn.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private WheelAdapter adapter;
	private int currentItem;
	private int textSize;
	/** Drag offset of the items in px, kept within one item height; positive moves them down. */
	private int scrollOffset;
	/**
	 * Holds the Scroller's last Y, so computeScroll passes on only the change since the previous
	 * frame. It is reset to 0 whenever a scroll starts at 0.
	 */
	private int lastScrollY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The default size is 18 sp, converted to px.
		textSize = (int) (18 * context.getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stops any running fling or snap so the new touch starts from where the wheel is
				// standing.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// The detector's dy is positive when the finger moves up. Negating it makes a
				// downward drag positive, which matches scrollOffset, where positive moves the
				// items down.
				doScroll((int) -dy);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				lastScrollY = 0;
				// The fling starts at 0 with the finger's velocity. The very wide bounds never end
				// it early; the ends of the list are enforced in doScroll instead.
				scroller.fling(0, 0, 0, (int) vy, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// This clamps without notifying the listeners, unlike setCurrentItem. For example, index
		// 30 with a 28-item adapter silently becomes 27.
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Selects the item (clamped to the adapter) and notifies the changing listeners. */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// With an empty adapter, min gives -1 and max turns it into 0. Then count > 0 fails, so
		// nothing changes and no listener is called.
		index = Math.max(0, Math.min(index, count - 1));
		if (index != currentItem && count > 0) {
			int old = currentItem;
			currentItem = index;
			// The loop runs over a copy, so a listener that adds listeners while it is being
			// called does not break the iteration.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** Text size in px. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		requestLayout();
		invalidate();
	}

	private int itemHeight() {
		// Each row is twice the text size. For example, 54 px text gives 108 px rows.
		return textSize * 2;
	}

	private void doScroll(int delta) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		scrollOffset += delta;
		// Integer division keeps only whole items, and its remainder keeps its sign. For example,
		// with h = 100, currentItem 5 and an offset of 250, the target is 3 and the offset left
		// over is 250 - 200 = 50.
		int target = currentItem - scrollOffset / itemHeight();
		target = Math.max(0, Math.min(target, count - 1));
		scrollOffset -= (currentItem - target) * itemHeight();
		setCurrentItem(target);
		// At the first item while moving down, or at the last while moving up, the remainder is
		// dropped and any fling is stopped, so the wheel cannot be pulled past its ends.
		if ((target == 0 && scrollOffset > 0) || (target == count - 1 && scrollOffset < 0)) {
			scrollOffset = 0;
			scroller.forceFinished(true);
		}
		invalidate();
	}

	/** Scrolls the rest of the way to the nearest item. */
	private void justify() {
		int h = itemHeight();
		// Picks the nearest boundary. With h = 100, an offset of 60 gives a delta of 40, which
		// carries on to the next item. An offset of 30 gives -30, back to the current item. An
		// offset of -70 gives -100 + 70 = -30.
		int delta = scrollOffset > h / 2 ? h - scrollOffset : scrollOffset < -h / 2 ? -h - scrollOffset : -scrollOffset;
		if (delta != 0) {
			lastScrollY = 0;
			// A 200 ms scroll starting at 0. computeScroll passes it to doScroll like a fling.
			scroller.startScroll(0, 0, 0, delta, 200);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Stops the parent from taking over the vertical drag.
		getParent().requestDisallowInterceptTouchEvent(true);
		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// The snap happens here only when no fling is running. A fling snaps through computeScroll
		// once it ends.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			// Once a fling ends, this snaps to the nearest item. Once a snap ends, its remainder
			// is already 0, so justify starts nothing and the loop stops.
			if (scroller.isFinished()) {
				justify();
			}
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is the longest label in characters (at least 2) plus two, times the text size,
		// or 4 characters without an adapter. For example, 4-character labels at 54 px give 6 * 54
		// = 324 px.
		int length = adapter == null ? 4 : Math.max(adapter.getMaximumLength(), 2);
		setMeasuredDimension(resolveSize((length + 2) * textSize, widthMeasureSpec),
				resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int h = itemHeight();
		float centerY = getHeight() / 2f;
		paint.setColor(0xffdddddd);
		// Two lines mark the band of the selected row in the centre.
		canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
		canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
		if (adapter == null) {
			return;
		}
		paint.setTextSize(textSize);
		// With 5 visible items this runs i from -3 to 3.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (index >= 0 && index < adapter.getItemsCount()) {
				paint.setColor(i == 0 ? 0xff222222 : 0xff999999);
				// Adding a third of the text size moves the baseline down so the glyphs sit near
				// the centre of their row.
				canvas.drawText(adapter.getItem(index), getWidth() / 2f,
						centerY + i * h + scrollOffset + textSize / 3f, paint);
			}
		}
	}
}
