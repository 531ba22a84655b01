/*
 * Runs a three-step phone sign-up screen inside one activity. The user enters a phone number and
 * accepts the agreement, then types the SMS code, then sets a password. The pageType field records
 * which step is showing; initPhoneView, initCodeView and initPwdView switch the three included
 * layouts and set pageType, and btnOnClick and the back key choose their action from it. Each
 * server call (getCode, getRegister, userSetPwd) runs on a new background thread and hands its
 * result to the UI thread with runOnUiThread, which moves to the next step or shows a toast. After
 * the password is set, checkJump uses the saved preferences to choose the next screen, passing
 * through getUserInfo and the handler when both status values are stored.
 */
package com.yg.yjbabyshop.activity.account;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.MyApp;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.browser.WebViewActivity;
import com.yg.yjbabyshop.activity.identity.IdentityActivity;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.bean.RspLoginRegisterBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NetUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.utils.UserinforHttpUtil;
import com.yg.yjbabyshop.widget.ActHome;
import com.yg.yjbabyshop.widget.DialogCreator;

import net.tsz.afinal.annotation.view.ViewInject;

/** 注册界面 */
public class RegisterActivity extends BaseActivity {
    /** 手机号界面 */
    private static final int EDIT_REFISTER_PHONE = 0;
    /** 验证码界面 */
    private static final int EDIT_REFISTER_CODE = 1;
    /** 设置密码界面 */
    private static final int EDIT_REFISTER_PWD = 2;
    /** 新用户填写推荐码 */
    @ViewInject(id = R.id.register_recommend_layout)
    LinearLayout register_recommend_layout;
    /**
     * Link shown only on the phone step; the other two step views hide it.
     */
    @ViewInject(id = R.id.register_nexttv)
    TextView register_nexttv;
    /** 填写推荐码 */
    @ViewInject(id = R.id.recommend_num)
    EditText recommend_num;
    /**
     * Clicking it restarts this activity from the phone step. It is hidden when the ID extra is 0
     * and again when getRegister reports a NEW or OLD user.
     */
    @ViewInject(click = "btnOnClick", id = R.id.register_next_tv)
    TextView register_next_tv;
    /** 加载动画图片 */
    @ViewInject(id = R.id.loading_left_img)
    ImageView loading_left_img;
    /** 注册是否同意协议 */
    @ViewInject(id = R.id.register_ck_one)
    CheckBox cb_xieyi;
    /** 当前页面 */
    private int pageType = EDIT_REFISTER_PHONE;
    /** 提示框 */
    private Dialog dialogCreator = null;
    /**
     * Countdown that locks the resend button. Each successful code request replaces it, and
     * onDestroy cancels it.
     */
    private TimeCount myTimeCount;
    /** 手机号 */
    @ViewInject(id = R.id.login_phone_num)
    TextView login_phone_num;
    /**
     * Second label on the code step; initCodeView fills it with the same phone number as
     * login_phone_num.
     */
    @ViewInject(id = R.id.login_phone_num_two)
    TextView login_phone_num_two;
    /** 协议view */
    @ViewInject(click = "btnOnClick", id = R.id.register_xieyi_layout)
    LinearLayout register_xieyi_layout;
    /** 注册子页面- 验证码 */
    @ViewInject(id = R.id.include_register_code_itme)
    LinearLayout include_register_code_itme;
    /** include_register_phone_itme 注册子页面 ：输入手机号 */
    @ViewInject(id = R.id.include_register_phone_itme)
    LinearLayout include_register_phone_itme;
    /** include_register_pwd_itme 注册子页面 设置密码 */
    @ViewInject(id = R.id.include_register_pwd_itme)
    LinearLayout include_register_pwd_itme;
    /** 注册手机号码 */
    @ViewInject(id = R.id.user_name)
    EditText register_user_name;
    /** 注册用户密码 */
    @ViewInject(id = R.id.user_pwd)
    EditText register_pwd;
    /** 注册验证码 */
    @ViewInject(id = R.id.user_verification_code)
    EditText verification_code;
    /** 确定 */
    @ViewInject(click = "btnOnClick", id = R.id.register_confrim_btn)
    Button register_confrim_btn;
    /** 获取验证码 */
    @ViewInject(click = "btnOnClick", id = R.id.user_get_code)
    Button get_code;
    /** 显示密码 */
    @ViewInject(click = "btnOnClick", id = R.id.user_show_pwd_btn)
    Button register_show_pwd_btn;
    /** 显示密码 */
    @ViewInject(click = "btnOnClick", id = R.id.user_show_pwd_layout)
    LinearLayout register_show_pwd_layout;
    /**
     * The four boxes code_TextView1 to code_TextView4 mirror the first four characters of
     * verification_code through the watcher added in initCodeNumbers.
     */
    @ViewInject(id = R.id.code_textview1)
    TextView code_TextView1;
    @ViewInject(id = R.id.code_textview2)
    TextView code_TextView2;
    @ViewInject(id = R.id.code_textview3)
    TextView code_TextView3;
    @ViewInject(id = R.id.code_textview4)
    TextView code_TextView4;
    /** 返回 */
    @ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
    LinearLayout v2_title_bar_btnback;
    /** 注册名称 --phone */
    private String userName = "";
    /** 注册密码 */
    private String userPwd = "";
    /** 验证码 */
    private String Code = "";
    /** 是否显示密码 */
    private boolean isShowPwd = false;
    /**
     * Shared result holder. The background threads of getCode and userSetPwd write it, and their
     * UI-thread callbacks read it right after.
     */
    private HttpBaseSimple httpBaseSimple = new HttpBaseSimple();
    /** 注册返回数据 */
    private RspLoginRegisterBean rspHttpBaseSimple = new RspLoginRegisterBean();
    /** 推荐码 */
    private String recommendNum = "";
    // 是否从登录页进入
    private boolean is_login = false;
    // 是否是新用户
    private boolean is_new = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs last because it reads the annotated view fields, which the helper handles
        // first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ExitApplication.getInstance().addActivity(RegisterActivity.this);
        FinalActivityHelper finalHelper = new FinalActivityHelper(this);
        finalHelper.initView();
        initView();
    }

    private void initView() {
        // On first creation pageType is still EDIT_REFISTER_PHONE, so the phone step is shown.
        switch (pageType) {
            // 手机号码界面
            case EDIT_REFISTER_PHONE:
                initPhoneView();
                break;
            // 点击下一步后下一步后的 输入验证码
            case EDIT_REFISTER_CODE:
                initCodeView();
                break;
            // 设置密码界面
            case EDIT_REFISTER_PWD:
                initPwdView();
                break;
            default:
                break;
        }
        // The loading dialog is built once here and reused by getRegister, userSetPwd and
        // checkJump, which show, dismiss or cancel it.
        dialogCreator = DialogCreator.createLoadingLeftImageDialog(this, "请稍后...");
    }

    private void initPhoneView() {
        // The default is 1 when the extra is missing, so only an explicit 0 gives the
        // forgot-password title and hides the restart link.
        int id = getIntent().getIntExtra("ID", 1);
        // Remembered so that checkJump can close the login screen when this screen was opened from
        // it.
        is_login = getIntent().getBooleanExtra("login", false);
        if (id == 0) {
            initTitleBar("忘记了密码");
            register_next_tv.setVisibility(View.GONE);
        } else {
            initTitleBar("新用户");
        }
        register_confrim_btn.setText("下一步");
        pageType = EDIT_REFISTER_PHONE;
        include_register_phone_itme.setVisibility(View.VISIBLE);
        include_register_code_itme.setVisibility(View.GONE);
        include_register_pwd_itme.setVisibility(View.GONE);
        register_xieyi_layout.setVisibility(View.VISIBLE);
        register_nexttv.setVisibility(View.VISIBLE);
        // The resend button is hidden on this step; the first code request goes through the
        // confirm button instead.
        get_code.setVisibility(View.GONE);
    }

    private void initCodeView() {
        initTitleBar("填写验证码");
        pageType = EDIT_REFISTER_CODE;
        register_confrim_btn.setText("下一步");
        include_register_code_itme.setVisibility(View.VISIBLE);
        include_register_phone_itme.setVisibility(View.GONE);
        include_register_pwd_itme.setVisibility(View.GONE);
        register_xieyi_layout.setVisibility(View.GONE);
        register_nexttv.setVisibility(View.GONE);
        get_code.setVisibility(View.VISIBLE);
        // Attaches the watcher that copies the typed code into the four digit boxes.
        initCodeNumbers();
        // userName was set by checkPhoneParams before the code request succeeded.
        login_phone_num.setText(userName);
        login_phone_num_two.setText(userName);
    }

    private void initPwdView() {
        initTitleBar("设置密码");
        pageType = EDIT_REFISTER_PWD;
        register_confrim_btn.setText("确定");
        include_register_pwd_itme.setVisibility(View.VISIBLE);
        include_register_phone_itme.setVisibility(View.GONE);
        include_register_code_itme.setVisibility(View.GONE);
        register_xieyi_layout.setVisibility(View.GONE);
        register_nexttv.setVisibility(View.GONE);
        get_code.setVisibility(View.GONE);
    }

    /** 监听 */
    public void btnOnClick(View v) {
        // Bound by name through the click attribute of the ViewInject annotations above, so
        // renaming this method breaks every annotated click.
        switch (v.getId()) {
            case R.id.user_get_code:
                // The resend button is visible only on the code step. It reads the phone field
                // again and skips checkPhoneParams.
                userName = register_user_name.getText().toString().trim();
                getCode();
                break;
            case R.id.register_confrim_btn:
                // The confirm button does one job per step: on the phone step it validates and
                // requests a code, on the code step it verifies the code, on the password step it
                // submits the password.
                switch (pageType) {
                    case EDIT_REFISTER_PHONE:
                        if (checkPhoneParams()) {
                            // Each request shows loading UI here, and its UI-thread callback calls
                            // removeLoadingUI.
                            addLoginUI("获取验证码");
                            getCode();

                        }
                        break;
                    case EDIT_REFISTER_CODE:
                        if (checkCodeParams()) {

                            addLoginUI("验证中...");
                            // true is passed through as the isJump argument of
                            // HttpDataUtil.getLoginRegister.
                            getRegister(true);

                        }
                        break;
                    case EDIT_REFISTER_PWD:
                        if (checkPwdParams()) {
                            userSetPwd();

                        }
                        break;
                    default:
                        break;
                }

                break;
            case R.id.register_xieyi_layout:

                IntentUtils.getInstance().startWebActivity(RegisterActivity.this, WebViewActivity.class, "示例商城用户协议",
                        null, "http://www.shop.example:21130/users.html", false, -1, "WEB", null, null);
                break;
            case R.id.v2_title_bar_btnback:
                // The title-bar back button returns from the code step to the phone step. On the
                // phone and password steps it closes the screen.
                switch (pageType) {
                    case EDIT_REFISTER_PHONE:
                        finish();
                        break;
                    case EDIT_REFISTER_CODE:
                        pageType = EDIT_REFISTER_PHONE;

                        initPhoneView();
                        break;
                    case EDIT_REFISTER_PWD:
                        finish();

                        break;
                    default:
                        break;
                }

                break;
            case R.id.user_show_pwd_layout:
            case R.id.user_show_pwd_btn:
                // Flips between masked and plain text and swaps the eye icon to match.
                if (isShowPwd) {
                    isShowPwd = false;
                    register_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    register_show_pwd_btn.setBackgroundResource(R.drawable.login_unsee);
                    // Moves the cursor back to the end of the text after the transformation
                    // changes.
                    register_pwd.setSelection(register_pwd.length());
                } else {
                    isShowPwd = true;
                    register_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    register_show_pwd_btn.setBackgroundResource(R.drawable.login_see);
                    register_pwd.setSelection(register_pwd.length());
                }
                break;
            case R.id.register_next_tv:
                // Opens a fresh copy of this screen and closes the current one.
                IntentUtils.getInstance().startActivity(RegisterActivity.this, RegisterActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    /** 跳转界面 */
    private void checkJump() {
        // getRegister writes both values, and only when the server returns a stage and an edd.
        String status = PreferUtil.getString(RegisterActivity.this, "app_status");
        String user_status_date = PreferUtil.getString(RegisterActivity.this, "baby_status_date");
        // Closes the login screen only when this screen was opened with the login extra and that
        // instance still exists.
        if (is_login && LoginActivity.instance != null) {
            LoginActivity.instance.finish();
        }
        // When both values are present the user info is loaded and the handler chooses the next
        // screen. Otherwise the identity screen opens directly.
        if (!NullUtil.isNull(status) && !NullUtil.isNull(user_status_date)) {
            getUserInfo();
        } else {
            if (dialogCreator != null) {
                dialogCreator.cancel();
            }
            IntentUtils.getInstance().startActivity(RegisterActivity.this, IdentityActivity.class);

        }
        // finish runs on both branches, so this screen closes even while getUserInfo is still
        // running.
        finish();
    }

    /**
     * 验证手机号输入信息
     * 
     * @return
     */
    public boolean checkPhoneParams() {
        // Also stores userName, which getCode sends. Checks run in order (empty, phone format,
        // agreement checkbox), and the first failure shows its message and returns false.
        userName = register_user_name.getText().toString().trim();
        if ("".equals(userName)) {
            promptMsg(RegisterActivity.this, "手机号码不能为空！");
            return false;
        } else if (!StringUtil.checkIsPhone(userName)) {
            promptMsg(RegisterActivity.this, "请输入正确的手机号码！");
            return false;
        } else if (!cb_xieyi.isChecked()) {
            promptMsg(RegisterActivity.this, "请点击同意示例商城用户协议！");
            return false;
        }

        return true;
    }

    public boolean checkCodeParams() {
        // Only emptiness is checked here; the server judges whether the code is right.
        Code = verification_code.getText().toString().trim();

        if ("".equals(Code)) {
            promptMsg(RegisterActivity.this, "短信验证码不能为空！");
            return false;
        }

        return true;
    }

    public boolean checkPwdParams() {
        // Length is measured after trimming: "  abc12  " becomes "abc12", 5 characters, and is
        // rejected.
        userPwd = register_pwd.getText().toString().trim();
        if ("".equals(userPwd)) {
            promptMsg(RegisterActivity.this, "密码不能为空！");
            return false;
        } else if (userPwd.length() < 6) {
            promptMsg(RegisterActivity.this, "密码长度不应该少于6位！");
            return false;
        }
        return true;
    }

    /** 获取验证码成功 */
    private void phoneNext() {
        // Called only from getCode's success callback while on the phone step.
        initCodeView();

    }

    /** 注册成功 */
    private void codeNext() {
        initPwdView();
    }

    /** 验证验证码是否正确 , 是否打开设置密码界面 */
    private void getRegister(final boolean isJump) {
        // With no network the dialog is dismissed and no request is sent.
        if (!NetUtils.isConnected(RegisterActivity.this)) {
            if (dialogCreator != null) {
                dialogCreator.dismiss();
            }
        } else {
            // An empty recommend field is sent as an empty string.
            recommendNum = recommend_num.getText().toString();
            if (NullUtil.isNull(recommendNum)) {
                recommendNum = "";
            }
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Runs off the main thread; the result goes into the field that the UI
                    // runnable reads next.
                    rspHttpBaseSimple = HttpDataUtil.getLoginRegister(getApplicationContext(), userName, userPwd, Code,
                            recommendNum, isJump);
                    RegisterActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            removeLoadingUI();
                            // On success the token, password and phone number are saved to
                            // preferences before the step changes.
                            if (rspHttpBaseSimple != null && rspHttpBaseSimple.resultStatus) {
                                PreferUtil.saveString(RegisterActivity.this, "access_Token",
                                        rspHttpBaseSimple.resultData.accessToken);
                                PreferUtil.saveString(RegisterActivity.this, "password",
                                        rspHttpBaseSimple.resultData.password);

                                PreferUtil.saveString(RegisterActivity.this, "user_name", userName);

                                // app_status becomes "0" when the stage is PREGNANCY and "1" for
                                // any other non-null stage. A null stage writes nothing, so any
                                // earlier value stays.
                                if (!NullUtil.isNull(rspHttpBaseSimple.resultData.stage)) {
                                    if ("PREGNANCY".equals(rspHttpBaseSimple.resultData.stage)) {
                                        PreferUtil.saveString(RegisterActivity.this, "app_status", "0");
                                    } else {
                                        PreferUtil.saveString(RegisterActivity.this, "app_status", "1");
                                    }
                                }
                                if (!NullUtil.isNull(rspHttpBaseSimple.resultData.edd)) {
                                    PreferUtil.saveString(RegisterActivity.this, "baby_status_date",
                                            rspHttpBaseSimple.resultData.edd);
                                }
                                if (!NullUtil.isNull(rspHttpBaseSimple.resultData.referrer)) {
                                    recommendNum = rspHttpBaseSimple.resultData.referrer;
                                }

                                MyApp.Login();
                                // Switches to the password step first; the branch below then
                                // decides whether the recommend layout is shown on it.
                                codeNext();
                                // A stateME of NEW or OLD shows the recommend-code layout and sets
                                // is_new, which userSetPwd later passes to getResetPwd.
                                if ("NEW".equals(rspHttpBaseSimple.resultData.stateME)
                                        || "OLD".equals(rspHttpBaseSimple.resultData.stateME)) {
                                    register_next_tv.setVisibility(View.GONE);
                                    register_recommend_layout.setVisibility(View.VISIBLE);
                                    is_new = true;
                                } else {
                                    register_recommend_layout.setVisibility(View.GONE);
                                }

                            } else {
                                // On failure it shows the server's errorMessage, or the fixed text
                                // when there was no response at all.
                                ToastUtil.showLong(RegisterActivity.this,
                                        rspHttpBaseSimple != null ? rspHttpBaseSimple.errorMessage : "验证失败,请重试!");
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

    /** 获取验证码 */
    private void getCode() {
        // With no network the loading UI is removed and the failure toast is shown without a
        // request.
        if (NetUtils.isConnected(RegisterActivity.this)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    httpBaseSimple = HttpDataUtil.getCode(getApplicationContext(), userName);
                    RegisterActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            removeLoadingUI();
                            if (httpBaseSimple != null && httpBaseSimple.resultStatus) {
                                // The step advances only from the phone step. A resend from the
                                // code step keeps the page and only restarts the timer.
                                switch (pageType) {
                                    case EDIT_REFISTER_PHONE:
                                        phoneNext();
                                        break;
                                    default:
                                        break;
                                }

                                ToastUtil.showLong(RegisterActivity.this, "获取验证码成功!");
                                // The old timer is cancelled first so that two countdowns do not
                                // both write the button label.
                                if (myTimeCount != null) {
                                    myTimeCount.cancel();
                                }
                                // 60000 ms in total with a tick every 1000 ms; onTick shows whole
                                // seconds left, so 59999 ms remaining shows 59.
                                myTimeCount = new TimeCount(60000, 1000);
                                myTimeCount.start();
                            } else {
                                ToastUtil.showShort(RegisterActivity.this, "验证码获取失败请重试");
                            }
                        }
                    });
                }
            }).start();

        } else {
            removeLoadingUI();
            ToastUtil.showShort(RegisterActivity.this, "验证码获取失败请重试");
        }
    }

    /** 设置密码 */
    private void userSetPwd() {
        // With no network nothing happens: no toast and no dialog.
        if (NetUtils.isConnected(RegisterActivity.this)) {
            recommendNum = recommend_num.getText().toString();
            // The dialog is shown without a null check. initView always creates it before any
            // click can reach here.
            dialogCreator.show();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // is_new stays false unless getRegister saw a NEW or OLD stateME.
                    httpBaseSimple = HttpDataUtil.getResetPwd(RegisterActivity.this, userPwd, recommendNum, is_new);
                    RegisterActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (httpBaseSimple != null && httpBaseSimple.resultStatus) {

                                // On success checkJump chooses the next screen and finishes this
                                // one; the dialog is cancelled after it returns.
                                checkJump();
                            } else {
                                ToastUtil.showShort(RegisterActivity.this, "设置密码失败,请重试!");
                            }
                            if (dialogCreator != null) {
                                dialogCreator.cancel();
                            }
                        }
                    });
                }
            }).start();

        }
    }

    /** 动画 */
    private void startAnimation() {
        // Loads the looping loading animation and starts it on loading_left_img.
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_singel_animation);
        loading_left_img.startAnimation(hyperspaceJumpAnimation);

    }

    /**
     * Countdown for the resend button: it keeps the button disabled with the seconds left, then
     * re-enables it and restores its label.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            get_code.setEnabled(true);
            get_code.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            // Integer division drops the fraction, so 4500 ms left shows 4.
            get_code.setText(millisUntilFinished / 1000 + "秒");
            get_code.setEnabled(false);
        }
    }

    private void initCodeNumbers() {

        // Two callbacks work together here. onTextChanged updates the one box that was typed into
        // or deleted from, and afterTextChanged then rewrites the boxes from the whole text.
        verification_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means one character was inserted at index start; it is copied into
                // box start + 1. Inserts at index 4 or later are ignored because there are only
                // four boxes.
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
                // count == 0 means characters were removed at index start; that box is cleared.
                // Deleting the last character of "123" gives start = 2 and clears the third box.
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

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lengths 1 to 4 fill the first n boxes and leave later boxes as onTextChanged set
                // them. Length 0, or any length above 4, clears all four boxes.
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
        // Stops the countdown so its callbacks do not touch views after the activity is destroyed.
        if (myTimeCount != null) {
            myTimeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The hardware back key works like the title-bar back button, except the default branch
        // also covers any unknown step. Returning true consumes the key; other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (pageType) {
                case EDIT_REFISTER_CODE:
                    pageType = EDIT_REFISTER_PHONE;
                    initPhoneView();
                    break;
                default:
                    finish();
                    break;
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void getUserInfo() {
        // Passes the shared dialog, the handler below and 1500 to UserinforHttpUtil. The handler's
        // cases 404, 1500 and 1400 are the results this screen acts on.
        UserinforHttpUtil.getInstance(RegisterActivity.this).getUserInfo(dialogCreator, handler, 1500, true);
    }

    /**
     * Created while the activity is being constructed, so its messages are handled on the main
     * thread, where starting activities and finishing are allowed.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 404 only closes the screen. Message 1500 opens the home screen and
                // message 1400 opens the identity screen, each closing this one.
                case 404:
                    finish();
                    break;
                case 1500: // 进首页
                    IntentUtils.getInstance().startActivity(RegisterActivity.this, ActHome.class);
                    finish();
                    break;
                case 1400: // 选择身份
                    IntentUtils.getInstance().startActivity(RegisterActivity.this, IdentityActivity.class);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
