/*
 * Every dialog except the loading one is laid out by create and then passed through show, which
 * skips showing when the context is an Activity that is finishing. The public methods differ only
 * in title, message, button labels and whether back or outside taps may close the dialog.
 */
package com.yg.yjbabyshop.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 对话框工厂。确认、更新、优惠券和选图对话框创建后即显示；加载框只创建，由调用者显示。
 */
public class DialogCreator {

	/**
	 * @param customText true to use okText/cancelText, false for 确定/取消
	 * @param cancelable whether back and outside taps close the dialog
	 */
	public static Dialog createConfirmDialogStr(Context context, String msg,
			View.OnClickListener okListener, View.OnClickListener cancelListener,
			boolean customText, String okText, String cancelText, boolean cancelable) {
		// With customText false the passed okText and cancelText are ignored, so callers may pass
		// null.
		if (!customText) {
			okText = "确定";
			cancelText = "取消";
		}
		// Labels and listeners are given in the same order: the first button is OK, the second
		// cancel.
		return show(context, create(context, null, msg, cancelable,
				new String[] { okText, cancelText },
				new View.OnClickListener[] { okListener, cancelListener }));
	}

	/** As createConfirmDialogStr, with string resources; the text ids are read only when customText. */
	public static Dialog createConfirmDialogInt(Context context, int msgRes,
			View.OnClickListener okListener, View.OnClickListener cancelListener,
			boolean customText, int okTextRes, int cancelTextRes, boolean cancelable) {
		return createConfirmDialogStr(context, context.getString(msgRes), okListener,
				cancelListener, customText, customText ? context.getString(okTextRes) : null,
				customText ? context.getString(cancelTextRes) : null, cancelable);
	}

	/** 左侧转圈、右侧文字的加载框，不自动显示。 */
	public static Dialog createLoadingLeftImageDialog(Context context, String msg) {
		// Created without buttons; the back key can still cancel it because only outside taps are
		// turned off below.
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		// Padding values are pixels, not dp.
		layout.setPadding(40, 30, 40, 30);
		layout.addView(new ProgressBar(context));
		TextView textView = text(context, msg);
		textView.setPadding(30, 0, 0, 0);
		layout.addView(textView);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/** 版本更新提示；downloading 为 true 时内容是下载中的提示。 */
	public static Dialog createConfirmDialogUpdata(Context context, String versionName,
			String content, boolean downloading, View.OnClickListener okListener,
			View.OnClickListener cancelListener) {
		// Not cancelable, so only one of the two buttons closes it.
		return show(context, create(context, "发现新版本 " + versionName, content, false,
				new String[] { downloading ? "确定" : "立即更新", downloading ? "取消" : "以后再说" },
				new View.OnClickListener[] { okListener, cancelListener }));
	}

	/** 首页优惠券礼包；msg 为 null 时用默认文字。 */
	public static Dialog createLoadingcouponDialog(Context context, String msg,
			View.OnClickListener okListener, View.OnClickListener cancelListener) {
		// Not cancelable either, so back and outside taps leave it open.
		return show(context, create(context, "优惠券礼包", msg != null ? msg : "恭喜您获得优惠券礼包，快去领取吧！",
				false, new String[] { "立即领取", "关闭" },
				new View.OnClickListener[] { okListener, cancelListener }));
	}

	public static void showDialog(Activity activity, Dialog dialog) {
		// Skips a dialog that is already up, so calling this twice shows it once, and never shows
		// on a finishing activity.
		if (!activity.isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
	}

	/** 拍照 / 从图库中选择 / 取消 */
	public Dialog createPhotoDialog(Context context, String title,
			View.OnClickListener cameraListener, View.OnClickListener galleryListener) {
		// Passes a null message, so the dialog shows only the title and three buttons; unlike the
		// others this is an instance method.
		return show(context, create(context, title, null, true,
				new String[] { "拍照", "从图库中选择", "取消" },
				new View.OnClickListener[] { cameraListener, galleryListener, null }));
	}

	private static Dialog show(Context context, Dialog dialog) {
		// Non-Activity contexts always show; for a finishing Activity the dialog is returned
		// unshown.
		if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
			dialog.show();
		}
		return dialog;
	}

	/** Title and message (either may be null) over a row of buttons; each button closes the dialog, then runs its listener (null = just close). */
	private static Dialog create(Context context, String title, String msg, boolean cancelable,
			String[] texts, final View.OnClickListener[] listeners) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(30, 30, 30, 20);
		if (title != null) {
			TextView titleView = text(context, title);
			titleView.setTextSize(18);
			layout.addView(titleView);
		}
		if (msg != null) {
			TextView msgView = text(context, msg);
			msgView.setPadding(0, 20, 0, 20);
			layout.addView(msgView);
		}
		LinearLayout buttons = new LinearLayout(context);
		for (int i = 0; i < texts.length; i++) {
			// Copied into a final local so each anonymous click handler keeps its own listener;
			// listeners must have at least as many entries as texts.
			final View.OnClickListener listener = listeners[i];
			Button button = new Button(context);
			button.setText(texts[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						listener.onClick(v);
					}
				}
			});
			// Width 0 with weight 1 splits the row evenly among the buttons.
			buttons.addView(button, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		layout.addView(buttons);
		dialog.setContentView(layout);
		// One flag drives both the back key and outside taps.
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		return dialog;
	}

	private static TextView text(Context context, String s) {
		TextView textView = new TextView(context);
		textView.setText(s);
		textView.setTextColor(0xff333333);
		// Size 15 is in scaled pixels; titles are raised to 18 by create.
		textView.setTextSize(15);
		return textView;
	}
}
