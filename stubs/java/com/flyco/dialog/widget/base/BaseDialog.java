// Stand-in for flyco's BaseDialog: a Dialog showing the subclass's onCreateView(), then calling setUiBeforShow().
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog extends Dialog {
	protected Context context;
	private float widthScale;
	private BaseAnimatorSet showAnim;
	private View contentView;

	public BaseDialog(Context context) {
		super(context);
		this.context = context;
	}

	/** Builds the dialog's view; called once, on the first show. */
	public abstract View onCreateView();

	/** Called after onCreateView(), before the dialog appears. */
	public abstract boolean setUiBeforShow();

	/** The dialog width as a share of the screen width; 0 keeps the window's own width. */
	public void widthScale(float widthScale) {
		this.widthScale = widthScale;
	}

	public void showAnim(BaseAnimatorSet showAnim) {
		this.showAnim = showAnim;
	}

	public int dp2px(float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView = onCreateView();
		setContentView(contentView);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		if (widthScale > 0) {
			int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthScale);
			window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		setUiBeforShow();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (showAnim != null)
			showAnim.playOn(contentView);
	}
}
