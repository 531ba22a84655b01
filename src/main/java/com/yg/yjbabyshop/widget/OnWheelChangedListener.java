/*
 * Callback for when a WheelView's value changes, receiving old and new values.
 */
package com.yg.yjbabyshop.widget;

/**
 * 滚轮变更监听
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
