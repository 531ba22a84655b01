/*
 * Lets the user edit the baby nickname, prefilling the field from the "nick_name" preference.
 * Login is judged once at start-up by whether the "access_Token" preference is non-empty. On save,
 * a trimmed, non-empty entry is written straight to preferences when logged out. When logged in,
 * it is sent to the server on a worker thread along with stage, sex, due date and photo read from
 * other preferences. Only a successful reply stores it locally, updates the chat profile and
 * closes the screen.
 */
package com.yg.yjbabyshop.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.chatActivity.DemoHelper;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @ClassName: UpdateNickNameActivity
 * @Description: 修改宝贝昵称
 */

public class UpdateNickNameActivity extends BaseActivity {

	@ViewInject(id = R.id.update_nick_name_et)
	EditText update_nick_name_et;
	@ViewInject(id = R.id.calendar_save_tv, click = "btnOnClick")
	TextView calendar_save_tv;
	@ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
	LinearLayout v2_title_bar_btnback;

	private String nickName;
	/**
	 * Set only from initView, so a login or logout while this screen is open is not seen until it
	 * is recreated.
	 */
	private boolean isLogin = false;
	/**
	 * These fields start empty and are passed to the update call as they stand; nothing in this
	 * class assigns birthday, so it is always sent as an empty string.
	 */
	String sex = "";
	String stage = "";
	String edd = "";
	String headImg = "";
	String birthday = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_nick_name);
		ExitApplication.getInstance().addActivity(this);
		FinalActivityHelper finalActivity = new FinalActivityHelper(this);
		finalActivity.initView();
		initView();
	}

	/**
	 * @Description: 初始化view数据
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		initTitleBar("修改昵称");

		nickName = PreferUtil.getString(this, "nick_name");
		if (!NullUtil.isNull(nickName)) {
			update_nick_name_et.setText(nickName);
			// Puts the cursor after the prefilled text, e.g. after the fourth character for a
			// four-letter name.
			update_nick_name_et.setSelection(update_nick_name_et.length());
		}
		calendar_save_tv.setVisibility(View.VISIBLE);

		isLogin();
	}

	/**
	 * @Description: 判断当前用户是否登录
	 */
	private void isLogin() {
		// 有access_Token则视为已登录
		String accessToken = PreferUtil.getString(this, "access_Token");
		if (!NullUtil.isNull(accessToken)) {
			isLogin = true;
		} else {
			isLogin = false;
		}
	}

	/**
	 * @param v
	 * @Description: Button Click
	 */
	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			finish();
			break;
		case R.id.calendar_save_tv:
			if (isLogin) {
				// 判断宝贝昵称有无输入，昵称不能为空
				if (checkParams()) {
					// 调用修改接口
					saveNickName();
				} else {
					ToastUtil.showShort(UpdateNickNameActivity.this, "请输入宝贝昵称");
				}
			} else {
				// 没有登录,直接保存本地
				if (checkParams()) {
					// The logged-out save gives no confirmation and leaves the screen open, unlike
					// the server path.
					PreferUtil.saveString(UpdateNickNameActivity.this, "nick_name",
							update_nick_name_et.getText().toString().trim());
				} else {
					ToastUtil.showShort(UpdateNickNameActivity.this, "请输入宝贝昵称");
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * @Description: 检测宝贝昵称是否为空
	 */
	private boolean checkParams() {
		return !NullUtil
				.isNull(update_nick_name_et.getText().toString().trim());
	}

	/**
	 * @Description: 修改宝贝昵称
	 */
	private void saveNickName() {
		// Shows a loading state that removeLoadingUI clears on the UI thread after either outcome.
		addLoginUI("");

		String appStatus = PreferUtil.getString(UpdateNickNameActivity.this,
				"app_status");
		// If "app_status" is "0", stage becomes PREGNANCY and sex NONE. Any other non-empty value
		// gives BORN, with "baby_status" "0" giving MALE and any other non-empty value FEMALE. If
		// a preference is empty, the fields keep their earlier values, initially "".
		if (!NullUtil.isNull(appStatus)) {
			if ("0".equals(appStatus)) {
				stage = "PREGNANCY";
				sex = "NONE";
			} else {
				stage = "BORN";
				String babyStatus = PreferUtil.getString(
						UpdateNickNameActivity.this, "baby_status");
				if (!NullUtil.isNull(babyStatus)) {
					if ("0".equals(babyStatus)) {
						sex = "MALE";
					} else {
						sex = "FEMALE";
					}
				}
			}
		}

		// 不存在则不传值，否者上传对应值
		if (!NullUtil.isNull(PreferUtil.getString(UpdateNickNameActivity.this,
				"baby_status_date"))) {
			// An empty "baby_status_date" leaves edd as it was, so an empty value is sent rather
			// than a blank date.
			edd = PreferUtil.getString(UpdateNickNameActivity.this,
					"baby_status_date");
		}

		// 不存在则不传值，否者上传对应值
		if (!NullUtil.isNull(PreferUtil.getString(UpdateNickNameActivity.this,
				"baby_photo_url"))) {
			headImg = PreferUtil.getString(UpdateNickNameActivity.this,
					"baby_photo_url");
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The request runs off the main thread; its result is handed back through
				// runOnUiThread because toasts, preferences and finish are done there.
				final HttpBaseSimple baseSimple = HttpDataUtil
						.updateUserInfo(UpdateNickNameActivity.this, birthday,
								update_nick_name_et.getText().toString().trim(),
								sex, headImg, stage, edd);
				UpdateNickNameActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null reply counts as a failure, the same as a false resultStatus.
						if (baseSimple != null && baseSimple.resultStatus) {
							PreferUtil.saveString(UpdateNickNameActivity.this,
									"nick_name", update_nick_name_et.getText()
											.toString().trim());
							DemoHelper
									.getInstance()
									.getUserProfileManager()
									.updateCurrentUserNickName(
											update_nick_name_et.getText()
													.toString().trim());
							ToastUtil.showShort(UpdateNickNameActivity.this,
									"修改昵称成功。");
							finish();
						} else {
							ToastUtil.showShort(UpdateNickNameActivity.this,
									"修改昵称失败！请重试。");
						}
						removeLoadingUI();
					}
				});
			}
		}).start();
	}
}
