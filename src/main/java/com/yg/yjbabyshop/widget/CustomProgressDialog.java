/*
 * A title-less dialog with a transparent window showing an image whose background is the given
 * drawable, with an optional white caption; show starts the drawable if it is an
 * AnimationDrawable.
 */
package com.yg.yjbabyshop.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载对话框：播放帧动画，下面可带一行文字
 */
public class CustomProgressDialog extends Dialog {
	private ImageView imageView;

	/**
	 * @param animRes an animation-list drawable (R.anim.base_loading_anim), started on show.
	 */
	public CustomProgressDialog(Context context, String msg, int animRes) {
		super(context);
		// Must come before setContentView, which Dialog requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		imageView = new ImageView(context);
		imageView.setBackgroundResource(animRes);
		layout.addView(imageView);
		// A null or empty msg adds no caption at all.
		if (msg != null && msg.length() > 0) {
			TextView textView = new TextView(context);
			textView.setText(msg);
			textView.setTextColor(Color.WHITE);
			layout.addView(textView);
		}
		setContentView(layout);
		// Outside taps do not close it; the back key still cancels, as Dialog is cancelable by
		// default.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		super.show();
		if (imageView.getBackground() instanceof AnimationDrawable) {
			((AnimationDrawable) imageView.getBackground()).start();
		}
	}
}
