// Stand-in for flyco's CornerUtils: builds rounded-corner background drawables.
package com.flyco.dialog.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class CornerUtils {
	private CornerUtils() {
	}

	/** A solid bgColor shape with all corners rounded by radius pixels. */
	public static Drawable cornerDrawable(int bgColor, float radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(bgColor);
		drawable.setCornerRadius(radius);
		return drawable;
	}
}
