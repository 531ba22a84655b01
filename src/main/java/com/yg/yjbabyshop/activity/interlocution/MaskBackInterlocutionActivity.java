/*
 * Shows a one-time guide overlay for the chat screen. It reveals the encyclopedia hint, hides the
 * consult hint, and closes on the first tap anywhere on its root layout. On creation it writes
 * interlocutionFirstStart as false in the maskBackInterlocution preferences, the flag
 * InterlocutionActivity reads to decide whether to open this screen.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;

import net.tsz.afinal.annotation.view.ViewInject;

public class MaskBackInterlocutionActivity extends Activity {
	@ViewInject(id = R.id.mask_back_interlocution_activity)
	LinearLayout mask_back_interlocution_activity;
	@ViewInject(id = R.id.interlocution_baike_layout)
	RelativeLayout interlocution_baike_layout;
	@ViewInject(id = R.id.ease_frament_conversation_list_headview_item_ask)
	LinearLayout ease_frament_conversation_list_headview_item_ask;

	@ViewInject(id = R.id.soild_title)
	View soild_title;
	
	@ViewInject(id = R.id.image_mask_back_interlocution_encyclopedia)
	ImageView image_mask_back_interlocution_encyclopedia;
	@ViewInject(id = R.id.image_mask_back_interlocution_consult)
	ImageView image_mask_back_interlocution_consult;

	/**
	 * Counts taps on the overlay; only the first tap finishes the activity, and later taps fall to
	 * the default branch and do nothing.
	 */
	private int onClickSum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MaskBackInterlocutionActivity.this
				.setContentView(R.layout.activity_mask_back_interlocution);
		ExitApplication.getInstance().addActivity(MaskBackInterlocutionActivity.this);
		FinalActivityHelper finalActivityHelper = new FinalActivityHelper(
				MaskBackInterlocutionActivity.this);
		finalActivityHelper.initView();
		initView();

	}

	/**
	 * 初始化Activity
	 */
	private void initView() {
		initTitleView();
		image_mask_back_interlocution_consult.setVisibility(View.GONE);
		ease_frament_conversation_list_headview_item_ask.setVisibility(View.GONE);
		image_mask_back_interlocution_encyclopedia.setVisibility(View.VISIBLE);
		interlocution_baike_layout.setVisibility(View.VISIBLE);
		mask_back_interlocution_activity.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onClickSum++;
						switch (onClickSum) {
						case 1:
							MaskBackInterlocutionActivity.this.finish();
							break;
						default:
							break;
						}
					}
				});
		// Saved as soon as the overlay is set up, so the mask counts as shown even if it is left
		// without a tap.
		saveFirstStartParams();
	}

	/**
	 * 保存已显示过引导蒙层的标记
	 */
	public void saveFirstStartParams() {
		SharedPreferences preferences = MaskBackInterlocutionActivity.this
				.getSharedPreferences("maskBackInterlocution",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("interlocutionFirstStart", false);
		// commit writes to storage synchronously before returning; its boolean result is not
		// checked.
		editor.commit();
	}
	
	/**
	 * 初始化标题View
	 */
	private void initTitleView() {
		// Shown on KitKat and later and hidden below, matching how InterlocutionActivity.initView
		// treats its own soild_title view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			soild_title.setVisibility(View.VISIBLE);
		} else {
			soild_title.setVisibility(View.GONE);
		}
	}

}
