/*
 * Overlay screen: a tap anywhere on its root layout records that it has been seen and closes it.
 * The flag goes to the private preferences file maskBackSetBodyData as setBodyDataFirstStart set
 * to false. A spacer at the top is shown only on API level 19 and later.
 */
package com.yg.yjbabyshop.activity.identity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;

import net.tsz.afinal.annotation.view.ViewInject;

public class MaskBackSetBodyDataActivity extends Activity {

	@ViewInject(id = R.id.mask_back_set_body_data_activity)
	LinearLayout mask_back_set_body_data_activity;
	@ViewInject(id = R.id.soild_title)
	View soild_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mask_back_set_body_data);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		// The view fields are read only after FinalActivityHelper.initView has run.
		initView();
	}

	private void initView() {
		initTitleView();
		mask_back_set_body_data_activity
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The flag is written only on this tap path; leaving with the back key
						// closes the screen without saving it.
						saveFirstStartParams();
						MaskBackSetBodyDataActivity.this.finish();
					}
				});
	}

	public void saveFirstStartParams() {
		SharedPreferences preferences;
		// Readers of this flag must use the same file name and key.
		preferences = getSharedPreferences("maskBackSetBodyData", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("setBodyDataFirstStart", false);
		// 这里的commit()方法必须执行，因为只有commit()的时候才真正用键值对的方式将数据写入了首选项存储机制
		editor.commit();
	}

	/**
	 *适配Android系统版本大于等于4.4的手机顶部布局
	 */
	private void initTitleView() {
		if (Build.VERSION.SDK_INT >= 19) {
			soild_title.setVisibility(View.VISIBLE);
		} else {
			// Below API 19 the spacer takes no space at all, rather than being merely hidden.
			soild_title.setVisibility(View.GONE);
		}
	}
}
