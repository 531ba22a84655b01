/*
 * Records the baby's sex in preferences as "baby_status" ("0" for the boy button, "1" for the girl
 * button), then opens SettingDateActivity in birth-date mode ("app_status" "1") and closes itself.
 * The "number" flag from the incoming intent is passed on, so the date screen later returns to the
 * same destination.
 */
package com.yg.yjbabyshop.activity.identity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.PreferUtil;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 用户设置宝宝信息界面
 */
public class SettingUserSexActivity extends BaseActivity {
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;// 返回
	@ViewInject(click = "btnOnClick", id = R.id.boy_iv)
	ImageView boy_iv;// 男宝宝
	@ViewInject(click = "btnOnClick", id = R.id.girl_iv)
	ImageView girl_iv;// 女宝宝
	/**
	 * Copied from the "number" extra and forwarded unchanged to the date screen.
	 */
	private boolean IS_INFOR=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usersex);
		ExitApplication.getInstance().addActivity(this);
		FinalActivityHelper finalActivityHelper = new FinalActivityHelper(this);
		finalActivityHelper.initView();
		getIntentData();
		initView();
	}
	/**
	 * 获取用于判断界面履历状态
	 */
	private void getIntentData(){
		Intent intent=getIntent();
		IS_INFOR=intent.getBooleanExtra("number", false);
	}
	
	private void initView() {
		initTitleBar("设置宝宝性别");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			finish();
			break;
		case R.id.boy_iv:
			SetButInfor("0");
			break;
		case R.id.girl_iv:
			SetButInfor("1");
			break;
		default:
			break;
		}

	}

	/**
	 * 按钮点击设置 0男1女
	 */
	private void SetButInfor(String stats_id) {
		PreferUtil.saveString(this, "baby_status", stats_id);
		// Forces birth mode on the date screen, whatever the stored app_status is.
		IntentUtils.getInstance().startActivity(this,SettingDateActivity.class,"number",IS_INFOR,"app_status", "1");
		// Finishing here means back from the date screen does not return to this sex choice.
		finish();
	}
}
