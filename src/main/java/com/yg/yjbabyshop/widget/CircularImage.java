/*
 * An ImageView that clips its own drawing to the largest circle centred in its bounds, rebuilding
 * the path on every draw so size changes are followed.
 */
package com.yg.yjbabyshop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：每次绘制时按圆裁剪，之后设置的任何图片都是圆形
 */
public class CircularImage extends ImageView {
	private final Path path = new Path();

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		// For a 100x80 view the circle sits at (50, 40) with radius 40.
		path.addCircle(getWidth() / 2f, getHeight() / 2f,
				Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
