/*
 * Shows a full-width white drop-down that lists the category names from a string array resource,
 * one tappable text row each. The row whose name equals the current category name gets a different
 * colour. Tapping a row posts a message to the caller's Handler and then closes the popup.
 */
package com.yg.yjbabyshop.widget.category;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yg.yjbabyshop.R;

/**
 * 分类列表左侧下拉：列出 R.array.category_list，选中后发 what=0、arg1=序号、obj=名称
 */
public class LeftPopupWindow extends PopupWindow {

	public LeftPopupWindow(Activity context, String currentCategoryName, final Handler handler) {
		super(context);
		final String[] names = context.getResources().getStringArray(R.array.category_list);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < names.length; i++) {
			// Each click listener captures its own row number through this final copy of the loop
			// index.
			final int index = i;
			TextView item = new TextView(context);
			item.setText(names[i]);
			item.setTextSize(15);
			// The text size is in sp, but the padding is in raw pixels.
			item.setPadding(40, 28, 40, 28);
			// The current category is shown in red.
			item.setTextColor(names[i].equals(currentCategoryName) ? 0xffe8383d : 0xff333333);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// obtainMessage takes a Message whose target is this handler, so sendMessage
					// delivers it on the handler's thread.
					handler.sendMessage(handler.obtainMessage(0, index, 0, names[index]));
					dismiss();
				}
			});
			layout.addView(item);
		}
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, with outside touches and a background set, lets a tap outside the popup or
		// the back key close it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}
}
