/*
 * Lets the user pick an expected due date or a baby's birth date on year, month and day wheels,
 * then stores it. The mode comes from "app_status" ("0" is pregnancy, anything else is birth),
 * taken from the intent or else from preferences. The wheel listener rewrites the label on every
 * scroll. On confirm, GetData checks the date against now. A logged-in user's date is sent to the
 * server on a worker thread; otherwise it is saved only to preferences. Both paths then open
 * UserInfoActivity or ActHome, depending on the "number" flag, and close this screen.
 */
package com.yg.yjbabyshop.activity.identity;

import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.mine.UserInfoActivity;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.ActHome;
import com.yg.yjbabyshop.widget.OnWheelChangedListener;
import com.yg.yjbabyshop.widget.WheelMain;
import com.yg.yjbabyshop.widget.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 设置预计时间
 */
public class SettingDateActivity extends BaseActivity {
	@ViewInject(click = "btnOnClick", id = R.id.index_time_confirm_tv)
	TextView index_time_confirm_tv;
	/**
	 * Wheel references are found by id in initView, not injected; they exist only after initDate
	 * has set the content view.
	 */
	WheelView year;
	WheelView month;
	WheelView day;
	/** 滚轮页面 */
	WheelMain wheelMain;
	/** 滚轮页面展示时间 */
	@ViewInject(id = R.id.time_tv)
	TextView time_tv;
	/** 时间格式 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	/**
	 * Set from whether an access token is stored; decides between the server save and the local
	 * save on confirm.
	 */
	private boolean isLogin = false;
	/** 引导到此页面的app_status状态传递 0:准妈妈 1:宝宝 */
	private String status;
	/** 用于跟UserInfoActivity页面之间传递数据 */
	private boolean IS_INFOR=false;
	@ViewInject(id = R.id.des_tv)
	TextView des_tv;
	/**
	 * Request fields for updateUserInfo; birthday is never filled here and is sent empty, and sex
	 * stays "NONE" unless a baby sex choice is stored.
	 */
	String stage = "";
	String edd = "";
	String headImg = "";
	String birthday = "";
	String nickName = "";
	String sex = "NONE";

	/**
	 * 当前activity创建调用
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		// initDate calls setContentView, so it must run before initView's findViewById calls.
		initDate();
		FinalActivityHelper finalActivityHelper = new FinalActivityHelper(this);
		finalActivityHelper.initView();
		getIntnetData();
		initView();
		isLogin();
	}

	/**
	 * 获取传递数据
	 */
	private void getIntnetData() {
		Intent intent = getIntent();
		status = intent.getStringExtra("app_status");
		if(NullUtil.isNull(status)){
			status=PreferUtil.getString(this, "app_status");
		}
		IS_INFOR=intent.getBooleanExtra("number", false);
	}

	/**
	 * 初始化日期控件
	 */
	private void initDate() {
		// The inflated root becomes the content view, so the wheels inside it are the ones found
		// later by id.
		View timepickerview = LayoutInflater.from(this).inflate(
				R.layout.activity_settingdate, null);
		wheelMain = new WheelMain(timepickerview);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		wheelMain.screenheight = dm.heightPixels;
		String time = PreferUtil.getString(this, "baby_status_date");
		if (NullUtil.isNull(time)) {
			time = dateFormat.format(new Date());
		}
		Calendar calendar = Calendar.getInstance();

		// If the stored text is not a valid yyyy-MM-dd date, the calendar keeps the current time
		// and the wheels start at today.
		if (DateUtil.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(DateUtil.getShowTime(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so a stored March date passes 2 here.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);

		wheelMain.initDateTimePicker(year, month, day);
		setContentView(timepickerview);
	}

	/**
	 * 判断是否登录
	 */
	private void isLogin() {
		String accessToken = PreferUtil.getString(this, "access_Token");

		// Only the presence of a token counts; it is not validated.
		if (!NullUtil.isNull(accessToken)) {
			isLogin = true;
		} else {
			isLogin = false;
		}
	}

	/**
	 * 返回点击返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back always finishes this screen without saving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void initView() {
		initTitleBar("设置时间");
		year = (WheelView) findViewById(R.id.year);
		month = (WheelView) findViewById(R.id.month);
		day = (WheelView) findViewById(R.id.day);
		// One shared listener on all three wheels, so any scroll refreshes the label.
		year.addChangingListener(myOnWheelChangedListener);
		month.addChangingListener(myOnWheelChangedListener);
		day.addChangingListener(myOnWheelChangedListener);
		index_time_confirm_tv.setVisibility(View.VISIBLE);
		setViewData();
		// The label shows the stored date if there is one, and the wheels start at that same date.
		String time = PreferUtil.getString(this, "baby_status_date");
		if (NullUtil.isNull(time)) {
			time_tv.setText(dateFormat.format(new Date()));
		} else {
			time_tv.setText(time);
		}
	}

	/**
	 * 滚动前后TextView改变
	 */
	private OnWheelChangedListener myOnWheelChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			time_tv.setText(getShowTime());
		}
	};

	/**
	 * 获得当前时间
	 */
	private String getShowTime() {
		// If the wheel text fails to parse, the calendar keeps the current time and the label
		// shows today; parsing and reformatting also gives the wheel text a fixed yyyy-MM-dd
		// shape.
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(dateFormat.parse(wheelMain.getTime()));
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * 设置界面显示
	 */
	private void setViewData() {
		if (!NullUtil.isNull(status) && ("0").equals(status)) {
			des_tv.setText("我的预产期");
		} else if (!NullUtil.isNull(status) && ("1").equals(status)) {
			des_tv.setText("宝宝出生日期");
		}
	}

	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			finish();
			break;
		case R.id.index_time_confirm_tv:// 确定
			// GetData must pass first; it also writes app_status to preferences.
			if (GetData()) {
				if (isLogin) {
					saveDate(getShowTime());
				} else {
					// Without login the date is kept only locally and the screen closes at once,
					// with no server call.
					PreferUtil.saveString(this, "baby_status_date",getShowTime());
					if(IS_INFOR){
						IntentUtils.getInstance().startActivity(this,UserInfoActivity.class);
					}else{
						IntentUtils.getInstance().startActivity(this, ActHome.class);
					}
					finish();
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 修改用户信息
	 * 
	 * @param date
	 */
	private void saveDate(String date) {
		// The loading UI shown here is removed on the UI thread after the request, on success and
		// on failure alike.
		addLoginUI("");
		if (!NullUtil.isNull(status) && status.equals("0")) {
			stage = "PREGNANCY";
		} else {
			stage = "BORN";
			String str=PreferUtil.getString(this, "baby_status");
			if(!NullUtil.isNull(str)){
				// "0" (set by the boy button in SettingUserSexActivity) maps to MALE; any other
				// stored value maps to FEMALE.
				if("0".equals(str)){
					sex="MALE";
				}else {
					sex="FEMALE";
				}
			}
		}
		// The date goes in the edd field for both stages.
		edd = date;
		if(!NullUtil.isNull(PreferUtil.getString(this,"nick_name"))){
			nickName=PreferUtil.getString(this,"nick_name");
		}
		if(!NullUtil.isNull(PreferUtil.getString(this,"baby_photo_url"))){
			headImg=PreferUtil.getString(this,"baby_photo_url");
		}
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The network call runs off the main thread; the result is handled on the UI
				// thread through runOnUiThread.
				final HttpBaseSimple baseSimple = HttpDataUtil
						.updateUserInfo(SettingDateActivity.this, birthday,nickName,sex,headImg,stage,edd);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A null result counts as failure; the date is saved locally only after
						// the server accepts it.
						if(baseSimple!=null&&baseSimple.resultStatus){
							PreferUtil.saveString(SettingDateActivity.this,
									"baby_status_date", edd);
							ToastUtil.showShort(SettingDateActivity.this,
									"保存信息成功..");
							if(IS_INFOR){
								IntentUtils.getInstance().startActivity(SettingDateActivity.this,UserInfoActivity.class);
							}else {
								IntentUtils.getInstance().startActivity(SettingDateActivity.this, ActHome.class);
							}
							
							finish();
						}else{
							ToastUtil.showShort(SettingDateActivity.this,
									"保存信息失败！请重试。");
						}
						removeLoadingUI();
					}
				});
			}
		}).start();
	}

	/**
	 * 判断是否填写正确
	 */
	public boolean GetData() {
		boolean flag=true;
		// Pregnancy mode needs a date strictly after now; the parsed date is midnight, so choosing
		// today is rejected as too early.
		if (!NullUtil.isNull(status) && status.equals("0")) {
			// The mode is saved before validation, so it is stored even when the date is rejected.
			PreferUtil.saveString(this, "app_status", "0");
			Calendar calendar = Calendar.getInstance();
			try {
				calendar.setTime(dateFormat.parse(wheelMain.getTime()));
				Date now=new Date();
				if(calendar.getTime().after(now)){
					return true;
				}else {
					ToastUtil.showShort(this, "选择预产期错误,请重新选择!");
				}

			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
			
		} else {
			PreferUtil.saveString(this, "app_status", "1");
			// 出生日期
			Calendar calendar = Calendar.getInstance();
			try {
				calendar.setTime(dateFormat.parse(wheelMain.getTime()));
				Date now=new Date();
				// Birth mode rejects only future dates; today's midnight is not after now, so
				// today is accepted.
				if(calendar.getTime().after(now)){
					ToastUtil.showShort(this, "选择出生日期错误,请重新选择!");
					flag=false;
				}
				return flag;
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
		}
		// Reached when the pregnancy date is not in the future or when parsing fails in either
		// mode.
		return false;
	}
}
