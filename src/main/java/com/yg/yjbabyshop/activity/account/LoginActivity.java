/*
 * Runs the phone-number login screen. A click on the login button validates the input with
 * checkParams, shows the loading dialog and calls onLogin. onLogin posts the credentials on a
 * worker thread and handles the reply on the UI thread. On success it stores the token, binds the
 * push id, logs into the chat service and calls getUserInfo. getUserInfo reports back through the
 * handler, which picks the next screen from userJump. The loading dialog, the latest reply and the
 * static instance are shared across these steps.
 */
package com.yg.yjbabyshop.activity.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.message.Log;
import com.umeng.message.UmengRegistrar;
import com.yg.yjbabyshop.MyApp;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.identity.IdentityActivity;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.bean.RspLoginRegisterBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.ImageUtils;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.MD5;
import com.yg.yjbabyshop.utils.NetUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.utils.UmengPushUtils;
import com.yg.yjbabyshop.utils.UserinforHttpUtil;
import com.yg.yjbabyshop.widget.ActHome;
import com.yg.yjbabyshop.widget.CustomBaseDialog;
import com.yg.yjbabyshop.widget.DialogCreator;
import com.yg.yjbabyshop.widget.chatActivity.DemoHelper;

import net.tsz.afinal.annotation.view.ViewInject;

public class LoginActivity extends BaseActivity {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
	 * newer login screen keeps its reference.
	 */
	public static LoginActivity instance = null;
	@ViewInject(id = R.id.login_item_user_name_et)
	EditText etName;
	
	@ViewInject(id = R.id.login_item_login_pwd_et)
	EditText etPwd;

	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;

	@ViewInject(click = "btnOnClick", id = R.id.forget_pwd_btn)
	TextView forget_pwd_btn;

	@ViewInject(click = "btnOnClick", id = R.id.login_login_btn)
	Button btnLogin;

	@ViewInject(click = "btnOnClick", id = R.id.login_register_btn)
	Button btnRegister;

	@ViewInject(click = "btnOnClick", id = R.id.login_item_pwd_show_btn)
	Button btnSeePwd;

	@ViewInject(click = "btnOnClick", id = R.id.login_item_pwd_show_layout)
	LinearLayout layoutSeePwd;
	
	/**
	 * Trimmed copies of the two input fields, filled by checkParams and sent by onLogin.
	 */
	private String loginName = "";
	private String loginPwd = "";
	/**
	 * Tracks whether the password field currently shows plain text, so each tap on the show button
	 * flips the state.
	 */
	private boolean isShowPwd = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// 添加Activity方便管理
		ExitApplication.getInstance().addActivity(this);
		// Binds the ViewInject fields and their btnOnClick handlers before initView and the click
		// handlers use them.
		FinalActivityHelper helper = new FinalActivityHelper(this);
		helper.initView();
		instance = this;
		initView();
		getIntentData();
	}
	
	private void initView(){
		initTitleBar("登录");
		dialogCreator = DialogCreator.createLoadingLeftImageDialog(this,
				"正在登录，请稍后...");
		ImageUtils.getInstance().deletePhoto(null);
	}
	/**
	 * Message code handed to getUserInfo and matched by handler. The default 1500 opens the home
	 * screen unless the caller passes another userJump extra.
	 */
	private int userJump = 1500;
	private void getIntentData() {
		userJump = getIntent().getIntExtra("userJump",
				1500);
	}

	/** 按钮点击事件 **/
	public void btnOnClick(View v) {
		// Both the register and forget-password buttons open RegisterActivity with "login" true.
		// Only the "ID" extra tells them apart: 1 for register, 0 for forget password.
		switch (v.getId()) {
		case R.id.login_login_btn:
			if (!checkParams()) {
				return;
			}
			dialogCreator.show();
			onLogin();
			break;
			
		case R.id.login_register_btn:
			IntentUtils.getInstance().startActivity(this,
					RegisterActivity.class, "login",
					true, "ID",
					1);
			break;

		case R.id.forget_pwd_btn:
			IntentUtils.getInstance().startActivity(this,
					RegisterActivity.class, "login",
					true, "ID",
					0);
			break;

		case R.id.v2_title_bar_btnback:
			finish();
			break;
		case R.id.login_item_pwd_show_layout:
		case R.id.login_item_pwd_show_btn:
			// HideReturnsTransformationMethod shows the text plainly and
			// PasswordTransformationMethod masks it. Both branches then move the cursor back to
			// the end of the text.
			if (!isShowPwd) {
				isShowPwd = true;
				etPwd.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				btnSeePwd.setBackgroundResource(R.drawable.login_see);
				etPwd.setSelection(etPwd.length());
			} else {
				isShowPwd = false;
				etPwd.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				btnSeePwd.setBackgroundResource(R.drawable.login_unsee);
				etPwd.setSelection(etPwd.length());
			}
			break;
		default:
			break;
		}

	}

	/** 登录环信 **/
	private void Login() {
		// Logs into the chat service with the phone number and the MD5 of the password. Its
		// callback runs asynchronously, so getUserInfo below is started without waiting for it.
		EMChatManager.getInstance().login(etName.getText().toString(), MD5.getMD5(etPwd.getText().toString()), new EMCallBack() {

			@Override
			public void onSuccess() {
				MyApp.isHxLogin = true;
				PreferUtil.saveString(LoginActivity.this, "user_name",
						loginName);
				PreferUtil.saveString(LoginActivity.this, "access_Token",
						httpBaseSimple.resultData.accessToken);
				PreferUtil.saveString(LoginActivity.this, "password",
						MD5.getMD5(etPwd.getText().toString()));
				// 登录环信成功，设置当前用户名
				DemoHelper.getInstance().setCurrentUserName(etName.getText().toString());
				String nickname = PreferUtil.getString(LoginActivity.this,
						"nick_name");
				if (!nickname.equals("") || !NullUtil.isNull(nickname)) {
					DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nickname);
				}
				// 注册群组和联系人监听
				DemoHelper.getInstance().registerGroupAndContactListener();
				// 处理好友和群组
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				// 获取当前用户的信息
				DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				// A failed chat login only clears the flag and closes the loading dialog. The
				// server login already saved its token.
				MyApp.isHxLogin = false;
				runOnUiThread(new Runnable() {
					public void run() {
						// login failure
						if (dialogCreator != null) {
							dialogCreator.cancel();
						}
					}
				});
			}
		});
		// Fetches the user profile right after the chat login is started. The handler then picks
		// the next screen from its result.
		runOnUiThread(new Runnable() {
			public void run() {
				getUserInfo();
			}
		});
	}
	
	private Dialog dialogCreator = null;
	/**
	 * Holds the latest server login reply. It is written on the worker thread and read on the UI
	 * thread and in the chat callback.
	 */
	private RspLoginRegisterBean httpBaseSimple = null;

	private void onLogin() {
		// Without a network connection the dialog is closed and nothing is sent.
		if (!NetUtils.isConnected(LoginActivity.this)) {
			if (dialogCreator != null) {
				dialogCreator.cancel();
			}
			return;
		}
		// The network call runs off the UI thread, and its result is handed back through
		// runOnUiThread before any view is touched.
		new Thread(new Runnable() {
			@Override
			public void run() {
				httpBaseSimple = HttpDataUtil.getLoginRegister(
						getApplicationContext(), loginName, loginPwd, "", "",
						false);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On success the user name, access token and user id are stored before
						// push binding, analytics sign-in and the chat login, which read or rely
						// on this session.
						if (null != httpBaseSimple && httpBaseSimple.resultStatus) {
							PreferUtil.saveString(LoginActivity.this, "user_name",
									loginName);
							PreferUtil.saveString(LoginActivity.this,
									"access_Token",
									httpBaseSimple.resultData.accessToken);
							PreferUtil.saveString(LoginActivity.this,
									"access_userId",
									"" + httpBaseSimple.resultData.userId);
							// 友盟推送
							UmengPushUtils.getInstance().startUmengPush(
									LoginActivity.this, false);
							// 绑定PushId
							bindPushId(httpBaseSimple.resultData.userId + "");
							MobclickAgent.onProfileSignIn(loginName);
							Login();
						} else{
							// A null reply only closes the dialog. With an error code, "010010"
							// offers registration and "010030" shows a wrong-credentials toast,
							// while any other code shows nothing. With no error code, the server's
							// errorMessage is shown.
							if(null!=httpBaseSimple){
								if(!NullUtil.isNull(httpBaseSimple.errorCode)){
									if ("010010".equals(httpBaseSimple.errorCode)) {
										showDialog();
									}
									if ("010030".equals(httpBaseSimple.errorCode)) {
										ToastUtil.showShort(LoginActivity.this,
												"用户名或密码错误");
									}
								}else{
									ToastUtil.showShort(LoginActivity.this,
											httpBaseSimple.errorMessage);
								}
								btnLogin.setEnabled(true);
							}
							if (dialogCreator != null) {
								dialogCreator.cancel();
							}
						}
					}
				});
			}
		}).start();
	}
	
	/** 绑定pushId **/
	private void bindPushId(final String userId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Uses the cached device token if there is one. Otherwise it fetches the
				// registration id and caches it for later logins.
				String deviceToken = PreferUtil.getString(LoginActivity.this,
						"umeng_push_id");
				if (NullUtil.isNull(deviceToken)) {
					deviceToken = UmengRegistrar
							.getRegistrationId(LoginActivity.this);
					PreferUtil.saveString(LoginActivity.this,
							"umeng_push_id", deviceToken);
				}
				Log.e("xxxxx", "device_token" + deviceToken);
				HttpBaseSimple httpBaseSimple = HttpDataUtil.putUmengPushId(
						LoginActivity.this, userId);
				// A failed or empty bind reply stores "NO" under BIND_PUSH.
				if (httpBaseSimple == null || !httpBaseSimple.resultStatus) {
					PreferUtil.saveString(LoginActivity.this,
							"BIND_PUSH", "NO");
				}
			}
		}).start();
	}
	
	private CustomBaseDialog customBaseDialog = null;
	/** 弹出注册提示窗口 **/
	private void showDialog() {
		// Shown when the server reports the number as unregistered. OK opens RegisterActivity
		// without extras, and both buttons dismiss the dialog.
		customBaseDialog = new CustomBaseDialog(LoginActivity.this,
				new CustomBaseDialog.CustomDialogTest() {
					@Override
					public void ok() {
						customBaseDialog.dismiss();
						startActivity(new Intent(LoginActivity.this,
								RegisterActivity.class));
					}
					@Override
					public void cancle() {
						customBaseDialog.dismiss();
					}
				});
		customBaseDialog.setNoticeMsg("该手机号尚未注册");
		customBaseDialog.setUpdateMsg("是否注册");
		customBaseDialog.setCanceledOnTouchOutside(false);
		customBaseDialog.show();
	}
	
	/**
	 * Receives the userJump code passed through getUserInfo. 1500 opens ActHome, 1400 opens
	 * IdentityActivity, 1800 and 404 just close this screen, and any other code leaves it open.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1500:
				IntentUtils.getInstance().startActivity(LoginActivity.this,
						ActHome.class);
				finish();
				break;
			case 1400:
				IntentUtils.getInstance().startActivity(LoginActivity.this,
						IdentityActivity.class);
				finish();
				break;
			case 1800:
				finish();
				break;
			case 404:
				finish();
				break;

			default:
				break;
			}
		}
	};
	
	/** 获取用户信息 **/
	private void getUserInfo() {
		// Hands over the loading dialog and the handler, so the utility can close the dialog and
		// post the jump code when it finishes.
		UserinforHttpUtil.getInstance(this).getUserInfo(dialogCreator,
				handler, userJump, true);
	}
	
	/** 提交数据---验证 **/
	public boolean checkParams() {
		// Checks run in order and only the first failure is shown. For example, "12345" passes the
		// empty check but fails the six-character minimum. Because of trim, a password of only
		// spaces counts as empty.
		loginName = etName.getText().toString().trim();
		loginPwd = etPwd.getText().toString().trim();
		boolean submit = false;
		if ("".equals(loginName)) {
			promptMsg(this, "手机号码不能为空！");
		} else if (!StringUtil.checkIsPhone(loginName)) {
			promptMsg(this, "请输入正确的手机号码！");
		} else if ("".equals(loginPwd)) {
			promptMsg(this, "密码不能为空！");
		} else if (loginPwd.length() < 6) {
			promptMsg(this, "密码长度不应该少于6位！");
		} else {
			submit = true;
		}
		return submit;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
	/** 返回键事件 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly and returns true, so the event is treated as handled
		// here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
