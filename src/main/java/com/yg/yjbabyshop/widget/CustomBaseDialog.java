/*
 * Confirmation dialog built on the Flyco BaseDialog: onCreateView inflates a layout with two
 * messages and two buttons, sizes and animates it, and copies the stored strings into the views.
 * setUiBeforShow wires the buttons to the CustomDialogTest callback, which decides what cancel and
 * OK do. Set the strings before the dialog is shown, since onCreateView reads them once.
 */
package com.yg.yjbabyshop.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.flyco.animation.Attention.Swing;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.utils.ViewFindUtils;

public class CustomBaseDialog extends BaseDialog {
	/**
	 * Receives every button click; the dialog does not dismiss itself in the click handlers.
	 */
	private CustomDialogTest mTest;
	private String noticeMsg;
	private String updateMsg;
	private String btnCancel;
	private String btnExit;
	private TextView notice_msg;
	private TextView update_msg;
	private TextView tv_exit;
	private TextView tv_cancel;

	public CustomBaseDialog(Context context, CustomDialogTest test) {
		super(context);
		this.mTest = test;
	}

	@Override
	public View onCreateView() {
		// Dialog width is 85% of the width the library measures against, and the view gets a white
		// background with 10dp rounded corners.
		widthScale(0.85f);
		showAnim(new Swing());
		View inflate = View.inflate(context, R.layout.dialog_deposit_, null);
		tv_cancel = (TextView) ViewFindUtils.find(inflate, R.id.dialog_cancel);
		tv_exit = (TextView) ViewFindUtils.find(inflate, R.id.dialog_ok);
		notice_msg = (TextView) ViewFindUtils.find(inflate, R.id.notice_msg);
		update_msg = (TextView) ViewFindUtils.find(inflate, R.id.update_msg);
		inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(
				Color.parseColor("#ffffff"), dp2px(10)));
		setMsg();
		setBtnText();
		return inflate;
	}

	
	/**
	 * Needs onCreateView to have run first, because the TextViews are null until then.
	 */
	public void setMsg() {
		notice_msg.setText(noticeMsg);
		update_msg.setText(updateMsg);
	}

	@Override
	public boolean setUiBeforShow() {
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mTest.cancle();
			}
		});
		tv_exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mTest.ok();
			}
		});
		return false;
	}

	public interface CustomDialogTest {
		void cancle();

		void ok();
	}

	public String getNoticeMsg() {
		return noticeMsg;
	}

	public void setNoticeMsg(String noticeMsg) {
		this.noticeMsg = noticeMsg;
	}

	public String getUpdateMsg() {
		return updateMsg;
	}

	public void setUpdateMsg(String updateMsg) {
		this.updateMsg = updateMsg;
	}

	public String getBtnCancel() {
		return btnCancel;
	}

	public void setBtnCancel(String btnCancel) {
		this.btnCancel = btnCancel;
	}

	public String getBtnExit() {
		return btnExit;
	}

	public void setBtnExit(String btnExit) {
		this.btnExit = btnExit;
	}

	/**
	 * Writes the same field as setBtnCancel; either one works before the dialog is shown.
	 */
	public void setBtnCancelText(String btnCancel) {
		this.btnCancel = btnCancel;
	}

	public void setBtnOkText(String btnOK) {
		this.btnExit = btnOK;
	}

	/**
	 * Like setMsg, this needs the views from onCreateView; calling it later re-applies changed
	 * button labels.
	 */
	public void setBtnText() {
		tv_cancel.setText(this.btnCancel);
		tv_exit.setText(this.btnExit);
	}
}
