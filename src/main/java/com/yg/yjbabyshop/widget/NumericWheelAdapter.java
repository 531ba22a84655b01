/*
 * Presents the integers from minValue to maxValue inclusive as wheel items, indexed from minValue.
 */
package com.yg.yjbabyshop.widget;

/**
 * 数字滚轮适配器：min 到 max 的整数
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public String getItem(int index) {
		return String.valueOf(minValue + index);
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		// Both ends are checked because of the sign: for -10 to 5 the widest is "-10", 3
		// characters.
		return Math.max(String.valueOf(maxValue).length(), String.valueOf(minValue).length());
	}
}
