/*
 * Shows and edits the user's profile screen, filling every row from values stored in PreferUtil
 * and switching rows on or off by login state. On each resume a logged-in, online user gets a
 * loading dialog and a user-info request whose completion reaches the handler as code 1500, which
 * re-renders the rows through setDateView and loginStatus. The avatar flow runs from a
 * camera-or-gallery dialog to the system crop screen, then to a background thread that writes a
 * JPEG and uploads it, and finally to handler code 200. Logout goes through the chat helper and
 * handler code 800 before stored login fields are cleared. The version row opens an update dialog
 * that can start UpdateService.
 */
package com.yg.yjbabyshop.activity.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.yg.yjbabyshop.MyApp;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.account.LoginActivity;
import com.yg.yjbabyshop.activity.identity.IdentityActivity;
import com.yg.yjbabyshop.activity.identity.SettingDateActivity;
import com.yg.yjbabyshop.activity.identity.SettingUserSexActivity;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.http.NetWorking;
import com.yg.yjbabyshop.service.UpdateService;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.ImageUtils;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.JSONUtils;
import com.yg.yjbabyshop.utils.NetUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.utils.UmengPushUtils;
import com.yg.yjbabyshop.utils.UserinforHttpUtil;
import com.yg.yjbabyshop.widget.CircularImage;
import com.yg.yjbabyshop.widget.DialogCreator;
import com.yg.yjbabyshop.widget.chatActivity.DemoHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 功能 ：我的-个人信息
 */
public class UserInfoActivity extends BaseActivity {

	/**
	 * Tapping this row opens the camera-or-gallery dialog that starts the avatar flow.
	 */
	@ViewInject(id = R.id.user_info_photo_layout, click = "btnOnClick")
	LinearLayout user_info_phone_layout;

	/**
	 * Shown only when app_status is "1", with the birthday and gender rows inside it.
	 */
	@ViewInject(id = R.id.user_info_baby_layout)
	LinearLayout user_info_baby_layout;// 想要填写宝宝信息一栏

	@ViewInject(id = R.id.user_info_baby_updata_layout, click = "btnOnClick")
	LinearLayout lin_update;

	@ViewInject(id = R.id.user_info_phonenumber_layout)
	LinearLayout user_info_number_layout;

	/**
	 * Shown only when app_status is "0", with the pregnancy date row inside it.
	 */
	@ViewInject(id = R.id.user_info_mother_layout)
	LinearLayout user_info_mother_layout;

	@ViewInject(id = R.id.user_info_gpa_layout)
	LinearLayout user_info_gpa_layout;

	@ViewInject(id = R.id.user_info_baby_infor_layout, click = "btnOnClick")
	LinearLayout user_info_baby_infor_layout;

	@ViewInject(id = R.id.user_info_baby_birthday_layout, click = "btnOnClick")
	LinearLayout user_info_baby_birthday_layout;

	@ViewInject(id = R.id.user_info_baby_gender_layout, click = "btnOnClick")
	LinearLayout user_info_baby_gender_layout;

	@ViewInject(id = R.id.user_info_pre_date_layout, click = "btnOnClick")
	LinearLayout user_info_pre_date_layout;

	@ViewInject(id = R.id.user_info_state_layout, click = "btnOnClick")
	LinearLayout user_info_state_layout;

	@ViewInject(id = R.id.user_info_nickname_layout, click = "btnOnClick")
	LinearLayout user_info_nickname_layout;

	@ViewInject(id = R.id.user_info_phone)
	CircularImage user_info_phone;// 头像

	@ViewInject(id = R.id.user_info_phonenumber)
	TextView user_info_phonenumber;

	@ViewInject(id = R.id.user_info_baby_update)
	TextView update_tv;

	@ViewInject(id = R.id.tv_info)
	TextView info_tv;

	@ViewInject(id = R.id.user_info_nicknames)
	TextView user_info_nickname;

	@ViewInject(id = R.id.user_info_pre_date)
	TextView user_info_pre_date;

	@ViewInject(id = R.id.user_info_baby_birthday)
	TextView user_info_baby_birthday;

	@ViewInject(id = R.id.user_info_baby_gender)
	TextView user_info_baby_gender;

	/**
	 * Each tap toggles the text between masked and plain, tracked by ischeck.
	 */
	@ViewInject(id = R.id.user_info_gpa, click = "btnOnClick")
	TextView user_info_gpa;

	@ViewInject(id = R.id.user_info_baby_infor)
	TextView user_info_baby_infor;

	@ViewInject(id = R.id.user_info_state)
	TextView user_info_state;

	@ViewInject(id = R.id.user_login_btn, click = "btnOnClick")
	Button user_login_btn;

	@ViewInject(id = R.id.user_logout_btn, click = "btnOnClick")
	Button user_logout_btn;

	@ViewInject(id = R.id.user_info_phonenumber_view)
	View user_infor_phonenumber_view;

	@ViewInject(id = R.id.user_info_baby_infor_view)
	View user_info_baby_infor_view;

	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;

	/**
	 * A new DialogCreator is made on each tap of the photo row, replacing this static reference.
	 */
	private static DialogCreator dialogCreator;

	/**
	 * Created once in initView and reused on every resume, so it must exist before onResume calls
	 * show on it.
	 */
	private Dialog dialogUser = null;
	/** 使用照相机拍照获取图片 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
	/** 使用相册中的图片 */
	private static final int PHOTO_REQUEST_GALLERY = 2;
	/** 剪切图片 */
	private static final int PHOTO_REQUEST_CUT = 3;
	/** 用于保存调用照相机返回图片的文件 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(),
			getPhotoFileName());

	private String nickName;
	/**
	 * True means the GPA text is plain now, so the next tap masks it.
	 */
	private boolean ischeck = true;
	/**
	 * Loaded by loginStatus and passed on to the identity-card screen.
	 */
	private String idcard = null;
	/**
	 * Reloaded in onResume and loginStatus; the avatar save thread also reads it to decide whether
	 * to upload.
	 */
	private String token = null;
	/**
	 * Set by showUpdateDialog and read later by its confirm listener as the download address.
	 */
	private String url = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the helper binds the annotated view fields, and those
		// fields must be bound before initView and onResume use them.
		setContentView(R.layout.activity_user_info);
		// Registers this screen with ExitApplication's list of activities.
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		getData();
		initView();
	}

	private void getData() {
	}

	/**
	 * 设置界面显示数据
	 */
	private void setDateView() {
		// An empty or missing nickname falls back to a fixed placeholder label.
		nickName = PreferUtil.getString(this, "nick_name");
		if (!NullUtil.isNull(nickName)) {
			user_info_nickname.setText(nickName);
		} else {
			user_info_nickname.setText("宝宝昵称");
		}

		// The app_status "0" branch is the pregnancy view and "1" is the born view; any other
		// value leaves both layouts as the XML set them.
		if ("0".equals(PreferUtil.getString(this, "app_status"))) {
			user_info_mother_layout.setVisibility(View.VISIBLE);
			user_info_baby_layout.setVisibility(View.GONE);
			user_info_state.setText("怀孕中");
			user_info_pre_date.setText(PreferUtil.getString(this,
					"baby_status_date"));
		} else if ("1".equals(PreferUtil.getString(this, "app_status"))) {
			user_info_mother_layout.setVisibility(View.GONE);
			user_info_baby_layout.setVisibility(View.VISIBLE);
			user_info_state.setText("宝宝已出生");
			user_info_baby_birthday.setText(PreferUtil.getString(this,
					"baby_status_date"));
			// For baby_status, "0" shows male and "1" female; any other value leaves the gender
			// text unchanged.
			if ("0".equals(PreferUtil.getString(this, "baby_status"))) {
				user_info_baby_gender.setText("男");
			} else if ("1".equals(PreferUtil.getString(this, "baby_status"))) {
				user_info_baby_gender.setText("女");
			}
		}
		// Login-dependent rows are always refreshed last, after the status rows.
		loginStatus();
	}

	/**
	 * 判断用户登录状态
	 */
	private void loginStatus() {
		// An empty token counts as logged out: the phone, GPA and identity rows and their dividers
		// are hidden, and only the login button shows.
		token = PreferUtil.getString(this, "access_Token");
		if (NullUtil.isNull(token)) {
			user_logout_btn.setVisibility(View.GONE);
			user_login_btn.setVisibility(View.VISIBLE);
			user_info_baby_infor_view.setVisibility(View.GONE);
			user_infor_phonenumber_view.setVisibility(View.GONE);
			user_info_number_layout.setVisibility(View.GONE);
			user_info_gpa_layout.setVisibility(View.GONE);
			user_info_baby_infor_layout.setVisibility(View.GONE);
		} else {
			String number = PreferUtil.getString(UserInfoActivity.this,
					"user_name");
			String gpa = PreferUtil.getString(this, "gpa");
			idcard = PreferUtil.getString(this, "idcard");
			String name = PreferUtil.getString(this, "name");
			String face = PreferUtil.getString(this, "face");
			String side = PreferUtil.getString(this, "back");
			if (NullUtil.isNull(number)) {
				user_infor_phonenumber_view.setVisibility(View.GONE);
				user_info_number_layout.setVisibility(View.GONE);
			} else {
				user_infor_phonenumber_view.setVisibility(View.VISIBLE);
				user_info_number_layout.setVisibility(View.VISIBLE);
				user_info_phonenumber.setText(number);
			}
			if (NullUtil.isNull(gpa)) {
				user_info_gpa_layout.setVisibility(View.GONE);
			} else {
				user_info_gpa_layout.setVisibility(View.VISIBLE);
				user_info_gpa.setText("1000");
			}
			// Identity shows as verified only when all four values are stored: idcard, name, and
			// the front and back images.
			if (NullUtil.isNull(idcard) || NullUtil.isNull((name))
					|| NullUtil.isNull(face) || NullUtil.isNull(side)) {
				user_info_baby_infor.setText("未认证");
			} else {
				user_info_baby_infor.setText("已认证");
			}
			user_info_baby_infor_view.setVisibility(View.VISIBLE);
			user_info_baby_infor_layout.setVisibility(View.VISIBLE);
			user_logout_btn.setVisibility(View.VISIBLE);
			user_login_btn.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		initTitleBar("个人信息");
		// The version row only accepts clicks when MyApp.IS_UPDATE says a newer build exists.
		if (MyApp.IS_UPDATE) {
			update_tv.setText("发现新版本");
			info_tv.setVisibility(View.VISIBLE);
			lin_update.setClickable(true);
		} else {
			update_tv.setText("已是最新版本");
			info_tv.setVisibility(View.INVISIBLE);
			lin_update.setClickable(false);
		}
		dialogUser = DialogCreator.createLoadingLeftImageDialog(this,
				"正在登录，请稍后...");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The token is re-read on every resume because login or child screens may have changed the
		// stored values meanwhile.
		token = PreferUtil.getString(this, "access_Token");
		if (!NullUtil.isNull(token)) {
			if (!NetUtils.isConnected(this)) {
				// When offline but logged in, the first listener opens network settings and the
				// second renders the screen from cached preferences only.
				DialogCreator.createConfirmDialogStr(this, "网络未连接!打开网络连接!",
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								NetUtils.openNetSetting(UserInfoActivity.this);
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								setDateView();
							}
						}, false, null, null, true);
			} else {
				// The dialog is passed to getUserInfo, so on this path it is left open here.
				dialogUser.show();
				getUserInfo();
			}
		} else {
			setDateView();
		}
		// The avatar view is refreshed on every resume.
		ImageUtils.getInstance().setUserPhoto(this, user_info_phone);
		// On the logged-out or offline paths no request is made, so any loading dialog still
		// showing is closed here.
		if ((NullUtil.isNull(token) || !NetUtils.isConnected(this))
				&& dialogUser != null && dialogUser.isShowing()) {
			dialogUser.cancel();
		}
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		// Handing over the handler and code 1500 routes completion to setDateView in the handler.
		UserinforHttpUtil.getInstance(this).getUserInfo(
				dialogUser,
				handler,
				1500,
				false);
	}

	/**
	 * Receives clicks from each view bound with click = "btnOnClick" and dispatches by view id.
	 */
	public void btnOnClick(View v) {
		switch (v.getId()) {
		// 从图库取图片
		case R.id.user_info_photo_layout:
			dialogCreator = new DialogCreator();
			dialogCreator.createPhotoDialog(UserInfoActivity.this, "插入图片",
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							ToastUtil.showShort(UserInfoActivity.this, "拍照");
							Intent cameraintent = new Intent(
									"android.media.action.IMAGE_CAPTURE");
							// The camera writes to tempFile because onActivityResult later crops
							// from that file instead of reading returned data.
							cameraintent.putExtra("output",
									Uri.fromFile(tempFile));
							// 1代表照相的requestCode
							startActivityForResult(cameraintent,
									PHOTO_REQUEST_TAKEPHOTO);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							ToastUtil.showShort(UserInfoActivity.this,
									"从图库中选择");
							Intent getAlbum = new Intent(
									Intent.ACTION_GET_CONTENT);
							getAlbum.setType("image/*");
							// 2代表相册的requestCode
							startActivityForResult(getAlbum,
									PHOTO_REQUEST_GALLERY);
						}
					});
			break;
		// 设置孕期
		case R.id.user_info_pre_date_layout:
			if (NetUtils.isConnected(this)) {
				// Both date rows open SettingDateActivity; app_status "0" edits the due date and
				// "1" edits the birthday.
				IntentUtils.getInstance().startActivity(this,
						SettingDateActivity.class, "number", true,
						"app_status", "0");
			} else {
				ToastUtil.showShort(UserInfoActivity.this, R.string.net_connet);
			}
			break;
		// 宝宝生日
		case R.id.user_info_baby_birthday_layout:
			if (NetUtils.isConnected(this)) {
				IntentUtils.getInstance().startActivity(this,
						SettingDateActivity.class, "number", true,
						"app_status", "1");
			} else {
				ToastUtil.showShort(UserInfoActivity.this, R.string.net_connet);
			}
			break;
		// 宝宝性别
		case R.id.user_info_baby_gender_layout:
			if (NetUtils.isConnected(this)) {
				IntentUtils.getInstance().startActivity(this,
						SettingUserSexActivity.class, "number", true);
			} else {
				ToastUtil.showShort(UserInfoActivity.this, R.string.net_connet);
			}
			break;
		// 状态
		case R.id.user_info_state_layout:
			if (NetUtils.isConnected(this)) {
				IntentUtils.getInstance().startActivity(this,
						IdentityActivity.class, "number", true);
			} else {
				ToastUtil.showShort(UserInfoActivity.this, R.string.net_connet);
			}

			break;
		// 认证
		case R.id.user_info_baby_infor_layout:
			// This row checks the cached token instead of the network, and passes idcard and token
			// to the identity-card screen.
			if (NullUtil.isNull(token)) {
				ToastUtil.showShort(this, "请先登陆");
			} else {
				IntentUtils.getInstance().startActivity(this,
						InformationCartActivity.class, "number", true,
						"idcard", idcard, "access_Token", token);
			}
			break;

		// 昵称
		case R.id.user_info_nickname_layout:
			if (NetUtils.isConnected(this)) {
				IntentUtils.getInstance().startActivity(this,
						UpdateNickNameActivity.class);
			} else {
				ToastUtil.showShort(UserInfoActivity.this, R.string.net_connet);
			}
			break;
		// 版本更新
		case R.id.user_info_baby_updata_layout:
			showUpdateDialog();
			break;
		// GPA
		case R.id.user_info_gpa:
			// Switching the transformation method masks or reveals the same text without changing
			// it.
			if (ischeck) {
				user_info_gpa
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				ischeck = false;
			} else {
				user_info_gpa
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				ischeck = true;
			}
			break;
		// 返回键
		case R.id.v2_title_bar_btnback:
			finish();
			break;
		// 退出
		case R.id.user_logout_btn:
			logout();
			break;
		// 登陆
		case R.id.user_login_btn:
			// Login passes userJump 404 and closes this screen, so it is rebuilt fresh after
			// login.
			IntentUtils.getInstance().startActivity(this, LoginActivity.class,
					"userJump", 404);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 退出
	 */
	private void logout() {
		final Dialog progressDialog = DialogCreator
				.createLoadingLeftImageDialog(this, "正在注销....");
		// Success is sent to the handler as code 800 so that logoutSuccess runs on the handler's
		// thread; on error only a toast shows and stored data stays.
		DemoHelper.getInstance().logout(false, new EMCallBack() {
			@Override
			public void onSuccess() {
				progressDialog.dismiss();
				handler.sendEmptyMessage(800);
			}

			@Override
			public void onProgress(int arg0, String arg1) {

			}

			@Override
			public void onError(int arg0, String arg1) {
				progressDialog.dismiss();
				ToastUtil.showLong(UserInfoActivity.this, "注销失败!");
			}
		});
	}

	/**
	 * 注销成功，清除数据
	 */
	protected void logoutSuccess() {
		// Stored login fields are overwritten with empty strings instead of removed; nick_name,
		// app_status and the baby dates are kept.
		UmengPushUtils.getInstance().startUmengPush(this, true);
		PreferUtil.saveString(this, "access_Token", "");
		PreferUtil.saveString(this, "password", "");
		PreferUtil.saveString(this, "baby_photo_url", "");
		PreferUtil.saveString(this, "gpa", "");
		PreferUtil.saveString(this, "idcard", "");
		PreferUtil.saveString(this, "user_name", "");
		// With access_Token now empty, loginStatus switches the screen to its logged-out layout.
		loginStatus();
		ImageUtils.getInstance().deletePhoto(user_info_phone);
	}

	/**
	 * 显示更新的dialog
	 */
	protected void showUpdateDialog() {
		// The server's version URL is used when version info was loaded, otherwise a built-in
		// address.
		if (MyApp.DOWN_URL != null) {
			url = MyApp.DOWN_URL.resultData.version_url;
		} else {
			url = "http://www.shop.example:21140/images/download/YjBabyShop.apk";
		}
		View.OnClickListener okListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A download is started only when none is running, so repeated taps don't launch a
				// second one.
				if (!UpdateService.isIs_loading()) {
					Intent updateIntent = new Intent(UserInfoActivity.this,
							UpdateService.class);
					updateIntent.putExtra("app_name", R.string.app_name);
					updateIntent.putExtra("downurl", url);
					startService(updateIntent);
				}
			}

		};
		View.OnClickListener cancleListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		};
		String msg;
		boolean update = false;
		// A running download gets a fixed wait message and update set to true; otherwise the
		// server's release notes have each literal backslash-n pair turned into a newline, so
		// "a\\nb" shows as two lines.
		if (UpdateService.isIs_loading()) {
			msg = "APP正在下载中,请稍候....";
			update = true;
		} else if (MyApp.DOWN_URL != null) {
			msg = MyApp.DOWN_URL.resultData.version_content.replace("\\n",
					"\n");
		} else {
			msg = "";
		}
		DialogCreator.createConfirmDialogUpdata(this,
				MyApp.DOWN_URL != null ? MyApp.DOWN_URL.resultData.version_name
						: "", msg, update, okListener,
				cancleListener);
	}

	/**
	 * Message codes: 800 logout finished, 1500 user info loaded, 200 avatar uploaded with its URL
	 * in obj, 404 close, 1400 open the identity screen and close.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 注销成功
			case 800:
				logoutSuccess();
				break;
			// 根据授权信息获取用户信息
			case 1500:
				setDateView();
				break;
			// 头像上传成功
			case 200:
				// The new URL is saved first, then the avatar view is refreshed and the same URL
				// is sent to the chat profile.
				PreferUtil.saveString(UserInfoActivity.this,
						"baby_photo_url", (String) msg.obj);
				ImageUtils.getInstance().setUserPhoto(UserInfoActivity.this,
						user_info_phone);
				// 同步环信头像
				DemoHelper.getInstance().getUserProfileManager()
						.uploadUserAvatar((String) msg.obj);
				break;
			// 返回我的页面
			case 404:
				finish();
				break;
			case 1400:
				IntentUtils.getInstance().startActivity(UserInfoActivity.this,
						IdentityActivity.class);
				finish();
				break;
			}
		}
	};

	// ---------------------------以下是设置图像的方法--------------------------

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery results are checked for null data because a cancel returns none; camera results
		// are checked with RESULT_OK because the image is in tempFile, not in data.
		switch (requestCode) {
		case PHOTO_REQUEST_GALLERY:
			// 从相册返回的数据
			if (data != null) {
				startPhotoZoom(data.getData());
			}
			break;
		case PHOTO_REQUEST_TAKEPHOTO:
			// 从相机返回的数据
			if (resultCode == RESULT_OK) {
				startPhotoZoom(Uri.fromFile(tempFile));
			}
			break;
		case PHOTO_REQUEST_CUT:
			// 从剪切图片返回的数据
			if (data != null) {
				sentPicToNext(data);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 用当前时间给取得的图片命名
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		// The quoted 'IMG' is literal, so names read IMG_, then yyyyMMdd, an underscore, HHmmss
		// and .jpg; being called at field setup, one name is fixed per activity instance.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * 剪切图片
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri) {
		// 调用系统中自带的图片剪裁
		Intent intent = new Intent("com.android.camera.action.CROP");
		// The crop is square (aspect 1:1) and scaled to 300 by 300; return-data makes the bitmap
		// come back in the result extras under "data".
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		// The result returns as PHOTO_REQUEST_CUT and is handled by sentPicToNext.
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 将图片显示在image
	 */
	private void sentPicToNext(Intent data) {
		// Without extras nothing is shown or saved.
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			// 获取到截取下来的图片
			Bitmap photo = bundle.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);
			// The cropped image shows right away, before the save and upload finish.
			user_info_phone.setImageDrawable(drawable);
			savePhoto(photo);
		}
	}

	/**
	 * 保存头像文件到本地--按照路径-- PHOTO_PATH
	 */
	private void savePhoto(final Bitmap photo) {
		// File writing and the upload run off the main thread; only the upload's result goes back
		// through the handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// One fixed file name is used, so each new avatar replaces the previous one.
				String path1 = Constants.PHOTO_PATH + "user_info_photo" + ".jpg";
				try {
					File files = new File(path1);
					// Deleting then recreating the file ensures the JPEG is written to an empty
					// file.
					if (files.exists())
						files.delete();
					files.createNewFile();
					FileOutputStream fos = new FileOutputStream(files);
					try {
						// JPEG at quality 100; the finally block closes the stream even if
						// compressing throws.
						photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
					} finally {
						fos.close();
					}
					// Upload happens only when logged in and online; otherwise the avatar stays
					// local.
					if (!token.equals("") && !NullUtil.isNull(token)) {
						if (NetUtils.isConnected(UserInfoActivity.this)) {
							uploadPhoto(path1);
						}
					}
				} catch (Exception e) {
					// Any failure here is only printed, with no message to the user.
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 上传头像
	 * 
	 * @param path1
	 *            头像本地地址
	 */
	private void uploadPhoto(String path1) throws IOException {
		String url = NetWorking.SUNBABY_MINE_CUSTOM_HEADIMG_UPLOAD;
		String accessToken = PreferUtil
				.getString(UserInfoActivity.this, "access_Token");
		// Sent as a multipart POST with the file under "headImage" and the stored token in the
		// accessToken header.
		AjaxParams params = new AjaxParams();
		params.put("headImage", new File(path1));
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.addHeader("accessToken", accessToken);
		finalHttp.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				HttpBaseSimple baseSimple = JSONUtils.fromJson(t,
						HttpBaseSimple.class);
				// A null parse result, a false status or empty resultData each count as a failed
				// upload.
				if (baseSimple == null || !baseSimple.resultStatus
						|| NullUtil.isNull(baseSimple.resultData)) {
					ToastUtil.showShort(UserInfoActivity.this, "头像上传失败！");
				} else {
					// On success, resultData is passed to the handler as the new avatar URL under
					// code 200.
					Message msg = Message.obtain();
					msg.what = 200;
					msg.obj = baseSimple.resultData;
					handler.sendMessage(msg);
				}
			}

		});
	}

}
