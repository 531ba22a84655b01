/*
 * Lets the user choose between the two app modes and routes to the next setup screen. Tapping
 * babying_iv stores app_status "0" and opens SettingDateActivity with that status; tapping
 * babyed_iv stores "1" and opens SettingUserSexActivity; both pass on the "number" extra read from
 * the launching intent. Picking the mode already stored just closes the screen. A stored
 * access_Token hides the link to the login screen.
 */
package com.yg.yjbabyshop.activity.identity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.account.LoginActivity;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import net.tsz.afinal.annotation.view.ViewInject;

public class IdentityActivity extends BaseActivity {

	@ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
	LinearLayout v2_title_bar_btnback;
	@ViewInject(id = R.id.babying_iv, click = "btnOnClick")
	ImageView babying_iv;
	@ViewInject(id = R.id.babyed_iv, click = "btnOnClick")
	ImageView babyed_iv;
	@ViewInject(id = R.id.identity_existing_account, click = "btnOnClick")
	TextView identity_existing_account;
	/**
	 * Set to this instance in initView and held in a static field.
	 */
	public static Activity IdentityActivity;
	private boolean isLogin = false;
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private boolean IS_INFOR = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		isLogin();
		getIntentData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the login state each time the screen comes back.
		isLogin();
	}

	private void isLogin() {
		String accessToken = PreferUtil.getString(this, "access_Token");
		if (!NullUtil.isNull(accessToken)) {
			isLogin = true;
		} else {
			isLogin = false;
		}
	}

	private void getIntentData() {
		// Defaults to false when the launching intent has no "number" extra; it is handed
		// unchanged to the next screen.
		IS_INFOR = getIntent().getBooleanExtra("number", false);
	}

	private void initView() {
		initTitleBar("选择身份");
		IdentityActivity = this;
		if(isLogin){
			identity_existing_account.setVisibility(View.GONE);
		}else{
			identity_existing_account.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the back key closes this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() is called and the key still goes on to the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			finish();
			break;
		case R.id.babying_iv:
			SetButInfor("0", false);
			break;
		case R.id.babyed_iv:
			SetButInfor("1", true);
			break;
		case R.id.identity_existing_account:
			// Finishing after starting the login screen keeps this one out of the back stack.
			IntentUtils.getInstance().startActivity(this, LoginActivity.class);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @param stateid 选择的状态
	 * @param born 是否宝宝出生
	 */
	private void SetButInfor(String stateid, boolean born) {
		// Comparing with the stored value first means an unchanged choice saves nothing and opens
		// nothing.
		if (stateid.equals(PreferUtil.getString(this, "app_status"))) {
			finish();
		} else {
			// The new mode is stored before the next screen is started.
			PreferUtil.saveString(this, "app_status", stateid);
			if (born) {
				IntentUtils.getInstance().startActivity(this,
						SettingUserSexActivity.class, "number", this.IS_INFOR);
			} else {
				IntentUtils.getInstance().startActivity(this,
						SettingDateActivity.class, "number", this.IS_INFOR,
						"app_status", stateid);
			}
			finish();
		}
	}
}
