/*
 * Builds a rating dialog with a title, a subtitle that is either text or a view supplied by the
 * caller, a star bar, a message field, and send and quit buttons. The Builder setters only store
 * values, and create() reads them once to inflate the layout into a dialog themed with
 * R.style.StarEvaluateDialog. The send and quit handlers are attached only if their listeners are
 * set before create(). The dismiss listener is looked up when the dialog closes.
 */
package com.yg.yjbabyshop.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.yg.yjbabyshop.R;

public class StarEvaluateDialog extends Dialog {

    public StarEvaluateDialog(Context context) {
        super(context);
    }

	public StarEvaluateDialog(Context context, int theme) {
		super(context, theme);
	}

    public static class Builder{
	    private String title;
	    private String titleContent;
	    private String messageSend;
	    private String sendMsgHint;
		private View contentView;
		private Context context;
		private StarEvaluateDialog dialog;
		/**
		 * Rating handed to the send listener. Every bar change overwrites it with the bar's
		 * progress, so if the user never touches the bar the send callback receives 8.
		 */
		int ratingBarSize = 8;
		public BtnSendOnClickListener btnSendOnClickListener;
		public BtnCancleOnClickListener btnCancleOnClickListener;
		DialogDismissListener dialogDismissListener;

		String  sendMsg;

		/**
		 * The callback receives the listener itself, the current ratingBarSize, the trimmed
		 * message and the dialog. Nothing here dismisses the dialog, so the implementation must
		 * close it if that is wanted.
		 */
		public interface BtnSendOnClickListener {
			void onTitleBackClicked(BtnSendOnClickListener onClickListener, int rateV,String sendMsg,StarEvaluateDialog dialog);
		}
		public interface DialogDismissListener{
			void onDialogDismissListener(StarEvaluateDialog dialog);
		}
		public void setBtnSendOnClickListener(BtnSendOnClickListener btnSendOnClickListener) {
			this.btnSendOnClickListener = btnSendOnClickListener;
		}

		public interface BtnCancleOnClickListener {
			void onFinishClicked(StarEvaluateDialog dialog);
		}
		public void setBtnCancleOnClickListener(BtnCancleOnClickListener btnCancleOnClickListener) {
			this.btnCancleOnClickListener = btnCancleOnClickListener;
		}
		public  void setDialogDismissListener(DialogDismissListener dialogDismissListener ){
		   this.dialogDismissListener=dialogDismissListener;
		}
		public StarEvaluateDialog.Builder setTitleContent(String titleContent) {
			this.titleContent = titleContent;
			return this;
		}
		public StarEvaluateDialog.Builder setTitleContent(int titleContent) {
			this.titleContent = (String) context.getText(titleContent);
			return this;
		}
		public StarEvaluateDialog.Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public StarEvaluateDialog.Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public StarEvaluateDialog.Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setSendMsgHint(String sendMsgHint) {
			this.sendMsgHint = sendMsgHint;
			return this;
		}

		public Builder(Context context) {
			this.context = context;
		}

		public StarEvaluateDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final StarEvaluateDialog dialog = new StarEvaluateDialog(context, R.style.StarEvaluateDialog);
			 View layout = inflater.inflate(R.layout.layout_dialog_star_evaluate, null);
            dialog.addContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView tv_star_dialog_title = (TextView) layout.findViewById(R.id.tv_star_dialog_title);
            TextView tv_star_dialog_title_content = (TextView) layout.findViewById(R.id.tv_star_dialog_title_content);

            final RatingBar ratingbar_star_dialog = (RatingBar) layout.findViewById(R.id.ratingbar_star_dialog);

            final TextView tv_star_dialog_send_msg = (TextView) layout.findViewById(R.id.tv_star_dialog_send_msg);
            Button btn_star_dialog_send = (Button) layout.findViewById(R.id.btn_star_dialog_send);
            Button btn_star_dialog_quit = (Button) layout.findViewById(R.id.btn_star_dialog_quit);

            tv_star_dialog_title.setText(title);

            // A subtitle string takes precedence, and the custom view is used only when no
            // subtitle string was set. If neither is set, the text view stays as it was inflated.
            if(titleContent!=null){
				tv_star_dialog_title_content.setText(titleContent );
			}else if (contentView != null) {
				tv_star_dialog_title_content.setVisibility(View.GONE);
				// The custom view is inserted at the hidden text view's index so it takes the same
				// slot. For example, if the text view is child 1, contentView becomes child 1 and
				// the text view moves to index 2 while staying GONE.
				ViewGroup titleContentParent = (ViewGroup) tv_star_dialog_title_content.getParent();
				titleContentParent.addView(contentView, titleContentParent.indexOfChild(tv_star_dialog_title_content));
			}
			ratingbar_star_dialog.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
					// The integer progress is stored, not the float rating, and it is read again
					// only when send is tapped.
					ratingBarSize = ratingBar.getProgress();//获取用户点击五角星的个数

                    float rank = ratingBarSize * 1;
                }
            });
			// Without a send listener the button gets no click handler, and tapping it does
			// nothing.
			if(btnSendOnClickListener!=null){
			btn_star_dialog_send.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The text is read and trimmed at click time, so an entry made only of spaces
					// reaches the listener as an empty string.
					sendMsg = tv_star_dialog_send_msg.getText().toString().trim();
					btnSendOnClickListener.onTitleBackClicked(btnSendOnClickListener,ratingBarSize,sendMsg,dialog);
				}
			});
			}
			if(btnCancleOnClickListener!=null){
				btn_star_dialog_quit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						btnCancleOnClickListener.onFinishClicked(dialog);
					}
				});
			}
			// This is registered every time, and the null check runs on each dismiss, so
			// setDialogDismissListener still takes effect after create().
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					if (dialogDismissListener != null) {
						dialogDismissListener.onDialogDismissListener(dialog);
					}
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
