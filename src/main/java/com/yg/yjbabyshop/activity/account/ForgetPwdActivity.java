/*
 * Walks a user through resetting a forgotten password in three steps (phone number, SMS code, new
 * password), all inside one layout whose sections are shown or hidden. The pageType field records
 * the current step, and the confirm button's click goes to that step's check method, which
 * advances to the next step only when the input passes. The code request and the password reset
 * run on plain background threads, store the response in the shared httpBaseSimple field, and
 * handle it back on the UI thread through runOnUiThread. A successful code request starts a
 * 60-second countdown on the get-code button, and onDestroy cancels it.
 */
package com.yg.yjbabyshop.activity.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NetUtils;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.CustomBaseDialog;
import com.yg.yjbabyshop.widget.DialogCreator;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 找回密码
 */
public class ForgetPwdActivity extends BaseActivity{
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(click = "btnOnClick", id = R.id.register_confrim_btn)
	Button register_confrim_btn;
	@ViewInject(click = "btnOnClick", id = R.id.user_get_code)
	Button get_code;
	@ViewInject(id = R.id.user_verification_code)
	EditText verification_code;//验证码输入框
	@ViewInject(id = R.id.user_name)
	EditText register_user_name;
	@ViewInject(click = "btnOnClick", id = R.id.user_show_pwd_btn)
	Button register_show_pwd_btn;
	@ViewInject(click = "btnOnClick", id = R.id.user_show_pwd_layout)
	LinearLayout register_show_pwd_layout;
	@ViewInject(id = R.id.user_pwd)
	EditText register_pwd;
	@ViewInject(id = R.id.loading_left_img)
	ImageView loading_left_img;
	@ViewInject(id = R.id.register_nexttv)
	TextView register_nexttv;
	@ViewInject(id = R.id.register_xieyi_layout)
	LinearLayout register_xieyi_layout;
	@ViewInject(id = R.id.include_register_phone_itme)
	LinearLayout include_register_phone_itme;

	@ViewInject(id = R.id.include_register_code_itme)
	LinearLayout include_register_code_itme;

	@ViewInject(id = R.id.include_register_pwd_itme)
	LinearLayout include_register_pwd_itme;
	// ==============4位验证码===================
	@ViewInject(id = R.id.code_textview1)
	TextView code_TextView1;
	@ViewInject(id = R.id.code_textview2)
	TextView code_TextView2;
	@ViewInject(id = R.id.code_textview3)
	TextView code_TextView3;
	@ViewInject(id = R.id.code_textview4)
	TextView code_TextView4;
	private CustomBaseDialog customBaseDialog;
	/**
	 * The values of these step constants are stored in pageType and switched on in both initView
	 * and btnOnClick.
	 */
	private final static int EDIT_REFISTER_PHONE = 0;
	private final static int EDIT_REFISTER_CODE = 1;
	private final static int EDIT_REFISTER_PWD = 2;
	/**
	 * userName, userPwd and Code are trimmed inputs captured when a button is clicked, and the
	 * background threads read them later.
	 */
	private String userName = "";
	private String userPwd = "";
	private String Code = "";
	private boolean isShowPwd = false;
	private Dialog dialogCreator = null;
	/**
	 * Holds at most one live countdown, because getCode cancels the previous timer before
	 * replacing it.
	 */
	private TimeCount myTimeCount;
	// 当前页面步骤
	private int pageType = EDIT_REFISTER_PHONE;
	/**
	 * The worker threads write this field and the UI-thread runnables then read it, so each
	 * request's result passes through here.
	 */
	private HttpBaseSimple httpBaseSimple = new HttpBaseSimple();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_register);
		ExitApplication.getInstance().addActivity(ForgetPwdActivity.this);
		FinalActivityHelper finalActivityHelper = new FinalActivityHelper(this);
		finalActivityHelper.initView();
		// Must run after finalActivityHelper.initView(), because the step setup methods use the
		// injected views.
		initView();

	}

	/** 初始化view **/
	private void initView() {
		// 初始化进入type
		switch (pageType) {
		case EDIT_REFISTER_PHONE:
			initPhoneView();
			break;
		case EDIT_REFISTER_CODE:
			initCodeView();
			break;
		case EDIT_REFISTER_PWD:
			initPwdView();
			break;
		default:
			break;
		}
		// The loading dialog is built once here, and getResetPwd dismisses it when the request
		// finishes or when there is no network.
		dialogCreator = DialogCreator.createLoadingLeftImageDialog(this,
				"正在注册，请稍后...");
	}

	/**
	 * 
	 * @todo 初始化注册手机号界面
	 * 
	 * @return void
	 */
	private void initPhoneView() {
		// Each init*View method sets pageType and makes exactly one of the three input sections
		// visible.
		initTitleBar("验证码登陆");
		register_confrim_btn.setText("下一步");
		pageType = EDIT_REFISTER_PHONE;
		include_register_phone_itme.setVisibility(View.VISIBLE);
		include_register_code_itme.setVisibility(View.GONE);
		include_register_pwd_itme.setVisibility(View.GONE);
		register_xieyi_layout.setVisibility(View.VISIBLE);
		register_nexttv.setVisibility(View.VISIBLE);
		get_code.setVisibility(View.GONE);
	}

	/**
	 * 
	 * @todo 初始化注册验证码界面
	 * 
	 * @return void
	 */
	private void initCodeView() {
		initTitleBar("填写验证码");
		pageType = EDIT_REFISTER_CODE;
		register_confrim_btn.setText("下一步");
		include_register_code_itme.setVisibility(View.VISIBLE);
		include_register_phone_itme.setVisibility(View.GONE);
		include_register_pwd_itme.setVisibility(View.GONE);
		register_xieyi_layout.setVisibility(View.GONE);
		register_nexttv.setVisibility(View.GONE);
		// The get-code button is visible only on the code step.
		get_code.setVisibility(View.VISIBLE);
		initCodeNumbers();
	}

	/**
	 * 
	 * @todo 初始化注册密码界面
	 * 
	 * @return void
	 */
	private void initPwdView() {
		initTitleBar("设置密码");
		pageType = EDIT_REFISTER_PWD;
		register_confrim_btn.setText("进入米哚贝贝");
		include_register_pwd_itme.setVisibility(View.VISIBLE);
		include_register_phone_itme.setVisibility(View.GONE);
		include_register_code_itme.setVisibility(View.GONE);
		register_xieyi_layout.setVisibility(View.GONE);
		register_nexttv.setVisibility(View.GONE);
		get_code.setVisibility(View.GONE);
	}

	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			finish();
			break;
		case R.id.user_get_code:
			// The number is read at click time, so getCode requests a code for whatever is
			// currently in the field.
			userName = register_user_name.getText().toString().trim();
			{
				getCode("RESET_PWD");
			}
			break;
		case R.id.register_confrim_btn:
			// 点击进行下一步判断是否进入验证码界面
			switch (pageType) {
			case EDIT_REFISTER_PHONE:
				if (checkPhoneParams()) {
					phoneNext();
				}
				break;
			case EDIT_REFISTER_CODE:
				if (checkCodeParams()) {
					codeNext();
				}
				break;
			case EDIT_REFISTER_PWD:
				if (checkPwdParams()) {
					pwdNext();
				}
				break;
			default:
				break;
			}

			break;
		case R.id.user_show_pwd_btn:
		case R.id.user_show_pwd_layout:
			// 点击是否显示用户密码
			if (!isShowPwd) {
				isShowPwd = true;
				register_pwd
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				register_show_pwd_btn.setBackgroundResource(R.drawable.login_see);
			} else {
				isShowPwd = false;
				register_pwd
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				register_show_pwd_btn
						.setBackgroundResource(R.drawable.login_unsee);
			}

			break;
		}

	}

	/**
	 * 
	 * @todo 校验手机号码是否为空及格式是否正确
	 * @return boolean 是否合格
	 */
	public boolean checkPhoneParams() {
		boolean result = false;
		userName = register_user_name.getText().toString().trim();
		// Emptiness is tested before format, so a blank field gets its own message instead of the
		// format error.
		if ("".equals(userName)) {
			promptMsg(this, "手机号码不能为空！");
		} else if (!StringUtil.checkIsPhone(userName)) {
			promptMsg(this, "请输入正确的手机号码！");
		} else {
			result = true;
		}
		return result;
	}

	/** 输入验证码判断 **/
	public boolean checkCodeParams() {
		Code = verification_code.getText().toString().trim();
		if ("".equals(Code)) {
			promptMsg(ForgetPwdActivity.this, "短信验证码不能为空！");
			return false;
		}
		return true;
	}

	public boolean checkPwdParams() {
		boolean result = false;
		userPwd = register_pwd.getText().toString().trim();
		if ("".equals(userPwd)) {
			promptMsg(this, "密码不能为空！");
		} else if (userPwd.length() < 6) {
			promptMsg(this, "密码长度不应该少于6位！");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 
	 * @todo 进入验证码界面
	 * 
	 * @return void
	 */
	private void phoneNext() {
		// 进入验证码首页
		initCodeView();
	}

	private void codeNext() {
		// Goes to validateCode, which switches to the password step with no further check.
		validateCode();
	}

	private void pwdNext() {
		getResetPwd();
	}
	
	/**
	 * 忘记密码后重置密码网络请求
	 */
	private void getResetPwd() {
		// When offline, the method only dismisses the loading dialog and shows no message.
		if (!NetUtils.isConnected(this)) {
			if (dialogCreator != null) {
				dialogCreator.dismiss();
			}
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The request runs off the main thread, and the response is stored in the
					// shared field before being handled on the UI thread.
					httpBaseSimple = HttpDataUtil.getResetPwd(
							getApplicationContext(),userPwd,"",false);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// On success the user is sent to LoginActivity and this screen
							// finishes. On failure the toast shows the server's errorMessage, or a
							// fixed message when the response is null.
							if (httpBaseSimple != null && httpBaseSimple.resultStatus ) {
								ToastUtil.showLong(ForgetPwdActivity.this,"更改密码成功!");
								//进入登录
								IntentUtils.getInstance().startActivity(ForgetPwdActivity.this, LoginActivity.class);
								finish();
								} else {
								ToastUtil.showLong(ForgetPwdActivity.this,httpBaseSimple != null ? httpBaseSimple.errorMessage : "更改密码失败，请重试");
							}
							if (dialogCreator != null) {
								dialogCreator.dismiss();
							}

						}
					});
				}
			}).start();
		}
	}

	/**
	 * 验证码验证成功之后进入这里 用户在这里设置密码
	 */
	private void validateCode() {
		pageType = EDIT_REFISTER_PWD;
		initPwdView();

	}

	/**
	 * 
	 * @todo从网络端获取验证码
	 * 
	 * @return void
	 */
	private void getCode(final String parms) {
		// When offline, nothing happens at all: no request, no toast and no countdown.
		if (NetUtils.isConnected(ForgetPwdActivity.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					httpBaseSimple = HttpDataUtil.getCode(
							getApplicationContext(), userName);
					ForgetPwdActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (httpBaseSimple != null
									&& httpBaseSimple.resultStatus ) {
								ToastUtil.showLong(ForgetPwdActivity.this, "获取验证码成功!");
								// 开始倒计时
								if (myTimeCount != null) {
									myTimeCount.cancel();
								}
								// Runs for 60000 ms in total and calls onTick about every 1000 ms.
								myTimeCount = new TimeCount(60000, 1000);
								myTimeCount.start();
								} else {
								ToastUtil.showShort(ForgetPwdActivity.this,
										"验证码获取失败请重试");
							}
						}
					});
				}
			}).start();
		}
	}

	/* 验证码倒计时 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 总时长,计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the countdown ends, the button is enabled again and its original label is
			// restored.
			get_code.setEnabled(true);
			get_code.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// The remaining time is shown in whole seconds using integer division, so 59999 ms
			// remaining shows as 59秒.
			get_code.setText(millisUntilFinished / 1000 + "秒");
			// The button stays disabled during the countdown, so no new code can be requested
			// until onFinish runs.
			get_code.setEnabled(false);
		}
	}

	/** 开启动画 **/
	private void startAnimation() {
		// 获得动画对象
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this,
				R.anim.loading_singel_animation);
		// 让ImageView控件使用这个动画
		loading_left_img.startAnimation(hyperspaceJumpAnimation);
	}

	/**
	 * 
	 * @todo 展示验证码
	 * 
	 * @return void
	 */
	private void initCodeNumbers() {
		verification_code
				.addTextChangedListener(new TextWatcher() {
					public void afterTextChanged(Editable s) {
						// The boxes are rewritten from the whole text. Lengths 1 to 4 fill that
						// many leading boxes, and length 0 or more than 4 clears all four.
						switch (s.length()) {
						case 1:
							code_TextView1.setText(s.charAt(0) + "");
							break;
						case 2:
							code_TextView1.setText(s.charAt(0) + "");
							code_TextView2.setText(s.charAt(1) + "");
							break;
						case 3:
							code_TextView1.setText(s.charAt(0) + "");
							code_TextView2.setText(s.charAt(1) + "");
							code_TextView3.setText(s.charAt(2) + "");
							break;
						case 4:
							code_TextView1.setText(s.charAt(0) + "");
							code_TextView2.setText(s.charAt(1) + "");
							code_TextView3.setText(s.charAt(2) + "");
							code_TextView4.setText(s.charAt(3) + "");
							break;
						default:
							code_TextView1.setText("");
							code_TextView2.setText("");
							code_TextView3.setText("");
							code_TextView4.setText("");
							break;
						}

					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// When one character is inserted at index start, it is written into the
						// box at that index, so typing "7" at position 2 sets box three.
						if (count == 1) {
							switch (start) {
							case 0:
								code_TextView1.setText(s.charAt(0) + "");
								break;
							case 1:
								code_TextView2.setText(s.charAt(1) + "");
								break;
							case 2:
								code_TextView3.setText(s.charAt(2) + "");
								break;
							case 3:
								code_TextView4.setText(s.charAt(3) + "");
								break;
							default:
								break;
							}
						}
						// When characters are removed, count is 0 and the box at start is cleared.
						// For example, deleting the third character of "123" gives start=2 and
						// clears box three, and then afterTextChanged refills boxes one and two.
						if (count == 0) {
							switch (start) {
							case 0:
								code_TextView1.setText("");
								break;
							case 1:
								code_TextView2.setText("");
								break;
							case 2:
								code_TextView3.setText("");
								break;
							case 3:
								code_TextView4.setText("");
								break;
							default:
								break;
							}
						}
					}
				});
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
		// Cancelling the timer here stops further ticks from writing to get_code after the
		// activity is gone.
		if (myTimeCount != null) {
			myTimeCount.cancel();
		}
		super.onDestroy();
	}

	/** 弹出未注册提示dialog **/
	private void showDialog() {

		// Both dialog callbacks dismiss the dialog first, and ok then opens RegisterActivity.
		customBaseDialog = new CustomBaseDialog(this,
				new CustomBaseDialog.CustomDialogTest() {

					@Override
					public void ok() {
						customBaseDialog.dismiss();
						startActivity(new Intent(ForgetPwdActivity.this, RegisterActivity.class));

					}

					@Override
					public void cancle() {
						customBaseDialog.dismiss();
					}

				});
		customBaseDialog.setNoticeMsg("该手机号尚未注册");
		customBaseDialog.setUpdateMsg("是否一键注册");
		customBaseDialog.setCanceledOnTouchOutside(false);
		customBaseDialog.show();
	}

}
