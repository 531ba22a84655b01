/*
 * Builds the sort drop-down for a category list, using the service sorts or the goods sorts
 * depending on isService. The TextView passed in is both read and written. Its trimmed text picks
 * the highlighted row when the popup is built. A tap overwrites it, so the next popup highlights
 * the newest choice.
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

/**
 * 分类列表右侧排序下拉：把选中的排序写进 sortLabel，再发 what=1（obj=排序名）
 */
public class RightPopupWindow extends PopupWindow {
	/** Must match CategoryListActivity's orderTypes and foods, which its handler compares with. */
	private static final String[] GOODS_SORTS = { "默认排序", "销量排序", "价格排序" };
	private static final String[] SERVICE_SORTS = { "默认排序", "距离排序", "销量排序" };

	public RightPopupWindow(Activity context, final TextView sortLabel, final Handler handler, boolean isService) {
		super(context);
		// Trimming keeps spaces around the label from stopping the highlight match.
		String current = sortLabel.getText().toString().trim();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The final loop variable gives each click listener its own sort name.
		for (final String sort : isService ? SERVICE_SORTS : GOODS_SORTS) {
			TextView item = new TextView(context);
			item.setText(sort);
			item.setTextSize(15);
			item.setPadding(40, 28, 40, 28);
			item.setTextColor(sort.equals(current) ? 0xffe8383d : 0xff333333);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The label is updated before the message is sent, so a handler that reads the
					// label sees the new sort.
					sortLabel.setText(sort);
					// This overload sets what and obj and leaves arg1 at 0.
					handler.sendMessage(handler.obtainMessage(1, sort));
					dismiss();
				}
			});
			layout.addView(item);
		}
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}
}
