/*
 * Shows a one-to-one chat screen for the peer named by the launching intent's "userId" extra. It
 * hosts a ChatFragment that gets the same extras as its arguments. onCreate binds the annotated
 * views and tints the status bar. initView then reads the extras and sets the title, and
 * initFragment attaches the fragment. The static activityInstance lets other code reach the live
 * screen, for example to forward robot messages to the fragment. A rating can be posted to the
 * server on a worker thread, and the screen closes once the reply is handled.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.easeui.ui.EaseBaseActivity;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.utils.EaseUserUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.StarEvaluateDialog;
import com.yg.yjbabyshop.widget.chatActivity.ChatFragment;

import net.tsz.afinal.annotation.view.ViewInject;

public class ChatActivity extends EaseBaseActivity {
	/**
	 * Points at the most recently initialized chat screen. onDestroy clears it only if it still
	 * refers to the instance being destroyed.
	 */
	public static ChatActivity activityInstance;
	private EaseChatFragment chatFragment;
	String toChatUsername;
	private Activity context;
	private String nickName;
	/**
	 * Stays 0 when the intent carries no merchantId extra, because initView treats -1 as the
	 * absent marker and skips the assignment.
	 */
	private int merchantId;

	@ViewInject(id = R.id.title_bar_name)
	TextView title_bar_name;
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_chat);
		ExitApplication.getInstance().addActivity(this);
		// The @ViewInject fields must be bound here, before initView writes to title_bar_name.
		FinalActivityHelper finalActivityHelper = new FinalActivityHelper(this);
		finalActivityHelper.initView();

		// Translucency is applied only on API 19 and above. The tint manager then paints the area
		// behind the status bar with the title colour.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.title_background);
		context = this;
		initView();
		initFragment();

	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	private void initView() {
		activityInstance = this;
		toChatUsername = getIntent().getExtras().getString("userId");
		// Example: with no merchantId extra, getInt returns the default -1, so the field keeps 0.
		// With an extra of 12, the field stores 12.
		if (-1 != getIntent().getExtras().getInt("merchantId", -1)) {
			merchantId = getIntent().getExtras().getInt("merchantId");
		}
		nickName = getIntent().getExtras().getString("nickname");
		// The title falls back from the nickname extra to the cached user's nick, then to the raw
		// username. When the nickname is empty and no cached user exists, the title is left unset.
		if (NullUtil.isNull(nickName)) {
			if (null != EaseUserUtils.getUserInfo(toChatUsername)) {
				if (!NullUtil.isNull(EaseUserUtils.getUserInfo(toChatUsername)
						.getNick())) {
					title_bar_name.setText(EaseUserUtils.getUserInfo(
							toChatUsername).getNick());
				} else {
					title_bar_name.setText(toChatUsername);
				}
			}
		} else {
			title_bar_name.setText(nickName);
		}

	}

	private void initFragment() {
		chatFragment = new ChatFragment();
		chatFragment.setEaseChatFragmentBackOnClickListener(new EaseChatFragment.EaseChatFragmentBackOnClickListener() {

			@Override
			public void onTitleBackClicked() {
				context.finish();
			}
		});

		chatFragment
				.setEaseChatFragmentTitleUserInfoListener(new EaseChatFragment.EaseChatFragmentTitleUserInfoListener() {

					@Override
					public void onTitleBackClicked() {
					}
				});
		// The fragment receives the full extras bundle, so it sees the same userId, merchantId and
		// nickname keys that initView reads.
		chatFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container1, chatFragment).commit();

	}

	private void showDialog() {
		StarEvaluateDialog.Builder build = new StarEvaluateDialog.Builder(this);
		build.setTitle("您确定结束本次咨询吗？");
		build.setTitleContent("请对本次服务做出评价，谢谢！");
		build.setBtnSendOnClickListener(new StarEvaluateDialog.Builder.BtnSendOnClickListener() {

			@Override
			public void onTitleBackClicked(
					StarEvaluateDialog.Builder.BtnSendOnClickListener btnSendOnClickListener,
					int ratingBarSize, String sendMsg, StarEvaluateDialog dialog) {
				dialog.cancel();
				addCounselorComment(ratingBarSize, merchantId);
			}
		});
		build.setBtnCancleOnClickListener(new StarEvaluateDialog.Builder.BtnCancleOnClickListener() {

			@Override
			public void onFinishClicked(StarEvaluateDialog dialog) {
				dialog.cancel();
			}
		});
		build.setDialogDismissListener(new StarEvaluateDialog.Builder.DialogDismissListener() {

			@Override
			public void onDialogDismissListener(StarEvaluateDialog dialog) {
				context.finish();

			}
		});

		build.create().show();

	}

	/**
	 * Runs the HTTP call off the main thread, then switches back with runOnUiThread to toast and
	 * close. The screen finishes on success, on a false resultStatus and on a null response. A
	 * toast appears only for success or a null response.
	 */
	private void addCounselorComment(final int ratingBarSize, final int merchantId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final HttpBaseSimple baseSimple = HttpDataUtil
						.getAddCounselorCommentData(ChatActivity.this,
								ratingBarSize, merchantId);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (null != baseSimple) {
							if (baseSimple.resultStatus == true) {
								ToastUtil.showShort(ChatActivity.this, "评论成功");
								finish();
							} else {
								finish();
							}
						} else {
							ToastUtil.showShort(ChatActivity.this, "接口异常");
							finish();
						}
					}
				});
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer chat started from onNewIntent may already have replaced the static reference, so
		// only a matching instance clears it.
		if (activityInstance == this) {
			activityInstance = null;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// make sure only one chat activity is opened
		String username = intent.getStringExtra("userId");
		// A null or different userId fails this check, so the current screen finishes and a fresh
		// one starts with the new intent.
		if (toChatUsername.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity directly, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			context.finish();
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Back presses that reach here are handed to the fragment instead of closing the activity.
		chatFragment.onBackPressed();
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	/**
	 * The cast relies on initFragment always creating a ChatFragment.
	 */
	public void sendRobotMessage(String txtContent, String menuId) {
		((ChatFragment) chatFragment).sendRobotMessage(txtContent, menuId);
	}

	public void btnOnClick(View view) {
		switch (view.getId()) {
		case R.id.v2_title_bar_btnback:
			context.finish();
			break;
		default:
			break;
		}
	}
}
