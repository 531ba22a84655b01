/*
 * Turns three WheelViews, found inside the given view, into a year, month and day picker.
 * initDateTimePicker must run before getTime. It binds the wheels, gives them adapters and the
 * starting date, and then makes every year or month change rebuild the day wheel so the day count
 * fits the month. getTime reads the three current indexes and turns them back into a date string.
 */
package com.yg.yjbabyshop.widget;

import android.view.View;

import com.yg.yjbabyshop.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月日三个滚轮（R.id.year / month / day）组成的日期选择
 */
public class WheelMain {
	/**
	 * The year wheel's index is an offset from START_YEAR, both when the date is set and when it
	 * is read in getTime.
	 */
	private static final int START_YEAR = 1990;
	private static final int END_YEAR = 2100;
	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	/** Screen height in px, set before initDateTimePicker; scales the text. */
	public int screenheight;

	public WheelMain(View view) {
		this.view = view;
	}

	/**
	 * @param month zero-based, as Calendar.MONTH
	 */
	public void initDateTimePicker(int year, int month, int day) {
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);
		// The division happens first. A screen height of 1920 gives 19 * 3 = 57 px. A height below
		// 100, or one never set (0), gives 0, and the wheels keep their default text size.
		int textSize = screenheight / 100 * 3;
		if (textSize > 0) {
			wv_year.setTextSize(textSize);
			wv_month.setTextSize(textSize);
			wv_day.setTextSize(textSize);
		}
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		// setCurrentItem clamps to the adapter, so a year outside the range lands on the first or
		// last item.
		wv_year.setCurrentItem(year - START_YEAR);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCurrentItem(month);
		// The listeners are not attached yet, so the year and month calls above do not rebuild the
		// days. This explicit call is needed, and it must come before the day is set, because the
		// day is clamped to the new adapter's count.
		updateDays();
		wv_day.setCurrentItem(day - 1);
		// Added first, so the day count is right before any caller's listener reads getTime().
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		// Only the year and month wheels are listened to, since only they change the length of the
		// day wheel.
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener);
	}

	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		// clear() drops every time field, so only the year, the month and day 1 are set.
		// getActualMaximum then gives the month's length, for example 29 for February in a leap
		// year. The new day adapter clamps the current day, so day index 30 becomes 27 when the
		// month changes to a 28-day February.
		calendar.clear();
		calendar.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
		wv_day.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}

	/** The selected date as yyyy-MM-dd. */
	public String getTime() {
		// Locale.US keeps the digits ASCII. The month and day indexes are zero-based, so month
		// index 0 prints as 01 and day index 4 prints as 05.
		return String.format(Locale.US, "%d-%02d-%02d", START_YEAR + wv_year.getCurrentItem(),
				wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
	}
}
