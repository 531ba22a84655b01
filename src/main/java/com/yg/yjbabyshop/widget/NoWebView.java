/*
 * WebView that overrides onTouchEvent without calling the superclass, so the WebView's own touch
 * handling never runs; it only controls whether the parent may intercept touches.
 */
package com.yg.yjbabyshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * js里无点击效果的webview自定义
 */
public class NoWebView extends WebView {

	public NoWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoWebView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The parent is blocked from intercepting during a gesture and allowed again on ACTION_UP.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			requestDisallowInterceptTouchEvent(false);
		} else {
			requestDisallowInterceptTouchEvent(true);
		}
		return false;
	}

}
