/*
 * Base activity that makes the status bar translucent on KitKat and later, offers title bar setup,
 * a loading dialog and toast helpers, and reports pause and resume to Umeng analytics.
 */
package com.yg.yjbabyshop.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.CustomProgressDialog;
import com.yg.yjbabyshop.widget.LoadingUI;

public class BaseActivity extends Activity {

	protected LoadingUI loadingUI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag lets content draw under the status bar. The matching version check in
		// initTitleBar reveals the soild_title view in that case.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		
	}

	FrameLayout rowView;

	public void initTitleBar(String titleBarName) {

		// Both views are optional, and layouts without them are left untouched.
		TextView titleBarNameTextView = (TextView) findViewById(R.id.title_bar_name);
		if (titleBarNameTextView != null) {
			titleBarNameTextView.setText(titleBarName);
		}
		
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			View  view=BaseActivity.this.findViewById(R.id.soild_title);
			if(view!=null){
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	CustomProgressDialog dialog;

	public void addLoginUI(String loadingText) {

		// Each call replaces the stored dialog, so removeLoadingUI cancels only the most recent
		// one.
		dialog = new CustomProgressDialog(BaseActivity.this, loadingText,R.anim.base_loading_anim);
		dialog.show();
	}

	public void removeLoadingUI() {
		
		// Null if addLoginUI was never called.
		if (dialog != null) {
			dialog.cancel();
		}
	}
	


	public void promptMsg(Activity activity, int string_id) {
		ToastUtil.showShort(activity, string_id);
	}

	public void promptMsg(Activity activity, String msg) {
		ToastUtil.showShort(activity, msg);
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so Umeng can measure the time this activity is in the foreground.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	
}
