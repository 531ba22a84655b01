/*
 * Loading overlay: a vertical, centred LinearLayout with the loading background holding an
 * indeterminate spinner that uses a custom drawable, above a 14sp text showing the notice passed
 * to the constructor.
 */
package com.yg.yjbabyshop.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yg.yjbabyshop.R;

public class LoadingUI extends LinearLayout {
	private Context context;
	private TextView noticeTv;

	public LoadingUI(Context context, final String notice) {
		super(context);
		this.context = context;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundResource(R.drawable.loading);
		ProgressBar progressBar = new ProgressBar(context);
		// One WRAP_CONTENT params object is reused for both children, so both are sized to their
		// content.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(lp);
		progressBar.setIndeterminateDrawable(context.getResources()
				.getDrawable(R.drawable.progerssbar_bg));
		addView(progressBar);
		noticeTv = new TextView(context);
		noticeTv.setText(notice);
		noticeTv.setTextSize(14);
		noticeTv.setLayoutParams(lp);
		addView(noticeTv);

	}

}
