// Part of the EaseUI stand-in: the list rows of its fragments, built in code (avatar, then the text).
package com.easemob.easeui.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.tsz.afinal.FinalBitmap;

class EaseRows {

	static LinearLayout row(Context context, String avatar, String text) {
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, pad, pad, pad);
		ImageView image = new ImageView(context);
		row.addView(image, new LinearLayout.LayoutParams(6 * pad, 6 * pad));
		// A null avatar or one that is not an http URL leaves the image empty here, while EaseUI
		// shows its default avatar instead.
		if (avatar != null && avatar.startsWith("http")) {
			FinalBitmap.create(context).display(image, avatar);
		}
		TextView textView = new TextView(context);
		textView.setPadding(pad, 0, pad, 0);
		textView.setText(text);
		row.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return row;
	}

	static String text(String... lines) {
		StringBuilder text = new StringBuilder();
		for (String line : lines) {
			if (line != null && line.length() > 0) {
				text.append(text.length() > 0 ? "\n" : "").append(line);
			}
		}
		return text.toString();
	}
}
