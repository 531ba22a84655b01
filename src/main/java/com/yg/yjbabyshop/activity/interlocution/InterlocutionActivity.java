/*
 * Shows the chat screen: a conversation list fragment topped by consultant entries fetched from
 * the server, plus title-bar buttons for the encyclopedia page, search and contacts. Each onResume
 * shows a loading dialog, clears users and, when online, starts getConsultant on a worker thread.
 * Its UI-thread callback turns the response into EaseUser entries in users, queues the consultant
 * ids and image URLs to the handler for storage, then builds the fragment with initFragments and
 * closes the dialog. requestSeq and destroyed make sure only the newest callback of a living
 * activity changes this state. The back key asks to exit the app rather than only closing this
 * screen.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.ui.EaseContactListFragment;
import com.easemob.easeui.ui.EaseConversationListFragment;
import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.MyApp;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.account.LoginActivity;
import com.yg.yjbabyshop.activity.browser.WebViewActivity;
import com.yg.yjbabyshop.activity.search.SearchActivity;
import com.yg.yjbabyshop.adapter.InterlocutionLinkManAdapter;
import com.yg.yjbabyshop.bean.ConsultantListBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NetUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.utils.Utils;
import com.yg.yjbabyshop.widget.CustomProgressDialog;
import com.yg.yjbabyshop.widget.chatActivity.DemoHelper;
import com.yg.yjbabyshop.widget.chatActivity.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 会话页面
 *
 */

public class InterlocutionActivity extends FragmentActivity {
	/**
	 * onCreate calls FinalActivityHelper.initView before initView and initAdapter, which use these
	 * view fields; moving those calls earlier would read the fields before that step.
	 */
	@ViewInject(id = R.id.interlocution_conversation_fragment)
	FrameLayout fragment;
	@ViewInject(id = R.id.title_bar_name)
	TextView title_bar_name;
	@ViewInject(id = R.id.interlocution_baike_tv)
	TextView baiKeTv;
	@ViewInject(id = R.id.interlocution_listview)
	ListView interlocution_listview;
	@ViewInject(click = "btnOnClick", id = R.id.title_mine_right_install)
	LinearLayout title_mine_right_install;
	@ViewInject(click = "btnOnClick", id = R.id.interlocution_baike_layout)
	RelativeLayout baiKeLayout;
	@ViewInject(click = "btnOnClick", id = R.id.title_search_layout)
	RelativeLayout title_search_layout;
	private InterlocutionLinkManAdapter interlocutionLinkManAdapter;
	private ArrayList<String> linkManDetails = new ArrayList<String>();
	// fragments
	private EaseConversationListFragment conversationListFragment;
	private EaseContactListFragment contactListFragment;

	private FragmentManager mFragMgr;
	CustomProgressDialog dialog;
	private ConsultantListBean consultantListBean = new ConsultantListBean();
	/**
	 * Consultant entries built by the latest getConsultant callback and handed to the conversation
	 * fragment as its top data; onResume clears the list before each new request.
	 */
	private List<EaseUser> users = new ArrayList<EaseUser>();
	private int pageSize = 20;// 每页个数
	private int pageNo = 1;// 哪一页
	private boolean isLogin = false;// 是否登陆
	/**
	 * Set in onDestroy; a consultant callback still queued then sees it and returns without
	 * touching the views or the fragment.
	 */
	private boolean destroyed = false;
	/**
	 * Incremented by each getConsultant call, and a callback whose captured number differs is
	 * dropped as stale. Example: two resumes start requests 1 and 2; if request 1 answers after
	 * request 2 began, 1 != 2 and its result is ignored.
	 */
	private int requestSeq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_interlocution);
		ExitApplication.getInstance().addActivity(this);
		FinalActivityHelper finalActivityHelper = new FinalActivityHelper(this);
		finalActivityHelper.initView();

		initView();
		initAdapter();
		setMask();
	}

	/**
	 * 首次进入时显示引导蒙层
	 */
	private void setMask() {
		SharedPreferences preferences = getSharedPreferences(
				"maskBackInterlocution", Context.MODE_PRIVATE);
		// The flag defaults to true, so the mask screen opens on every creation until
		// MaskBackInterlocutionActivity stores false under the same file and key.
		boolean isFirstStart = preferences.getBoolean(
				"interlocutionFirstStart", true);
		if (isFirstStart) {
			IntentUtils.getInstance().startActivity(this,
					MaskBackInterlocutionActivity.class);
		}
	}

	/**
	 * 初始化fragments
	 */
	private void initFragments() {
		// Runs on the UI thread after the latest consultant request, whether or not the request
		// succeeded. So users is already filled when it is handed to the fragment.
		conversationListFragment = new EaseConversationListFragment();
		// Tapping a conversation row opens ChatActivity with that conversation's user name and
		// does no login check.
		conversationListFragment
				.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
					@Override
					public void onListItemClicked(EMConversation conversation) {
						startActivity(new Intent(InterlocutionActivity.this,
								ChatActivity.class).putExtra("userId",
								conversation.getUserName()));
					}

				});
		// 设置会话列表项上方数据
		conversationListFragment.setTopData(users);
		conversationListFragment
				.setEaseConversationListTopItemClickListener(new EaseConversationListFragment.EaseConversationListTopItemClickListener() {

					@Override
					public void onTopListItemClicked(EaseUser user) {
						// isLogin comes from the stored access token read in onResume, and
						// MyApp.IS_login is checked second. With no token, a toast is shown and
						// the login screen gets the extra userJump set to 404. With a token but
						// IS_login false, the login screen opens with no extra.
						if (isLogin) {
							if (MyApp.IS_login()) {
								Intent intent = new Intent(
										InterlocutionActivity.this,
										ChatActivity.class);
								intent.putExtra("userId", user.getUsername());
								intent.putExtra("merchantId",
										user.getMerchantId());
								intent.putExtra("nickname", user.getNick());
								InterlocutionActivity.this
										.startActivity(intent);
							} else {
								IntentUtils.getInstance().startActivity(
										InterlocutionActivity.this,
										LoginActivity.class);
							}
						} else {
							ToastUtil.showShort(InterlocutionActivity.this,
									"还未登陆，请登录!");
							IntentUtils.getInstance().startActivity(
									InterlocutionActivity.this,
									LoginActivity.class, "userJump", 404);
						}
					}
				});
		// 设置会话列表项上方数据“热点回复”监听
		conversationListFragment
				.setEaseConversationListTopItemReturnHotClickListener(new EaseConversationListFragment.EaseConversationListTopItemReturnHotClickListener() {

					@Override
					public void onTopListItemClicked(EaseUser user) {
						// The hot-reply entry opens the web view on the user's hotReply URL and
						// does no login check.
						Intent intent = new Intent(InterlocutionActivity.this,
								WebViewActivity.class);
						intent.putExtra("titleName", "热点回复");
						intent.putExtra("webPageUrl", user.getHotReply());
						InterlocutionActivity.this.startActivity(intent);
					}
				});

		// replace drops any list fragment built by an earlier resume, so the container holds only
		// the newest one. commitAllowingStateLoss lets the commit go through even after the state
		// has been saved, which can happen because this runs from a network callback.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.interlocution_conversation_fragment,conversationListFragment).commitAllowingStateLoss();

	}

	// 初始化数据适配器
	private void initAdapter() {
		interlocutionLinkManAdapter = new InterlocutionLinkManAdapter(this,
				linkManDetails);
		interlocution_listview.setAdapter(interlocutionLinkManAdapter);
	}

	// 初始化View方法
	private void initView() {
		// The soild_title view is made visible only on KitKat and later; on older versions its
		// layout visibility is left unchanged, and a missing view is skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View soild_title = findViewById(R.id.soild_title);
			if (soild_title != null) {
				soild_title.setVisibility(View.VISIBLE);
			}
		}
		title_search_layout.setVisibility(View.VISIBLE);
		title_bar_name.setText("会话");
		title_mine_right_install.setVisibility(View.VISIBLE);
		mFragMgr = getSupportFragmentManager();
		// With a stored access token but no chat login reported by DemoHelper, MyApp.Login is
		// called. When a token is present and DemoHelper is already logged in, nothing is done.
		String accessToken = PreferUtil.getString(this, "access_Token");
		if (!NullUtil.isNull(accessToken.toString())
				&& !DemoHelper.getInstance().isLoggedIn()) {
			// 登陆环信
			MyApp.Login();
		}

	}

	/**
	 * btn点击事件
	 * 
	 * @param v
	 */
	public void btnOnClick(View v) {
		switch (v.getId()) {
		// 调转百科页面
		case R.id.interlocution_baike_layout:
			IntentUtils.getInstance().startActivity(this,
					EncyclopediaActivity.class);
			break;
		// 搜索
		case R.id.title_search_layout:
			Intent jumpIntent = new Intent(this, SearchActivity.class);
			// SearchActivity receives from_page as the string 2.
			jumpIntent.putExtra("from_page", "2");
			startActivity(jumpIntent);
			break;
		// 联系人
		case R.id.title_mine_right_install:
			// Contacts need a login; without one, the login screen opens instead.
			if (MyApp.IS_login()) {
				IntentUtils.getInstance().startActivity(this,
						ContactListActivity.class);
			} else {
				IntentUtils.getInstance().startActivity(this,
						LoginActivity.class);
			}
			break;
		}
	}
	/**
	 * Created while the activity is being built on the main thread, so handleMessage runs on the
	 * UI thread, after the callback that sent the message has returned.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				ArrayList<ConsultantListBean.ConsultantBean> beanList = (ArrayList<ConsultantListBean.ConsultantBean>) msg.obj;
				int count = beanList.size();

				// Stores the consultant count, then each consultant's hxId and imageUrl under
				// indices 0 to count-1. With 3 consultants, id becomes "3" and indices 0, 1 and 2
				// are written. Entries at higher indices left from an earlier, longer list are not
				// removed here.
				PreferenceManager.getInstance().setid(String.valueOf(count));
				for (int i = 0; i < count; i++) {
					PreferenceManager.getInstance().Setname(i,
							beanList.get(i).hxId);
					PreferenceManager.getInstance().Seturl(i,
							beanList.get(i).imageUrl);
				}
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// A new dialog is created on every resume. It is dismissed in getConsultant's UI callback
		// after the request, or at once when there is no network.
		addLoginUI("数据加载中...");
		// 清除之前数据
		if (!NullUtil.isNull(users)) {
			users.clear();
		}
		// 联网获取数据
		if (NetUtils.isConnected(this)) {
			getConsultant();
		} else {
			ToastUtil.showShort(this, R.string.net_connet);
			removeLoadingUI();
		}

		// 获取本地数据
		String accessToken = PreferUtil.getString(this, "access_Token");
		// isLogin is set after getConsultant has started but before its callback. That callback is
		// posted to the UI thread and so runs only after onResume returns.
		if (!NullUtil.isNull(accessToken)) {
			isLogin = true;
		} else {
			isLogin = false;
		}
	}

	// 获取咨询师数据
	private void getConsultant() {
		// seq captures this request's number for the staleness check inside the callback.
		final int seq = ++requestSeq;
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread, and the result is applied only inside runOnUiThread
				// below, because users, the toasts and the fragment are changed there.
				final ConsultantListBean result = HttpDataUtil.getConsultantData(
						InterlocutionActivity.this, pageSize, pageNo);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (destroyed || seq != requestSeq) {
							return;
						}
						// A null result skips parsing and toasts, yet initFragments still runs, so
						// the fragment is rebuilt with users as cleared by onResume.
						consultantListBean = result;
						if (consultantListBean != null) {

							if (consultantListBean.resultStatus) {
								if (!NullUtil.isNull(consultantListBean.resultData)) {
									
									// The message is queued, so the PreferenceManager writes
									// happen after this callback finishes, not before the loop
									// below.
									Message message = Message.obtain();
									message.what = 100;
									message.obj = consultantListBean.resultData;								
									handler.sendMessage(message);

									for (int i = 0; i < consultantListBean.resultData
											.size(); i++) {
										EaseUser mUser = new EaseUser(
												consultantListBean.resultData
														.get(i).userRegistration.username);
										// 设置昵称
										if (!NullUtil
												.isNull(consultantListBean.resultData
														.get(i).nickName)) {
											// The nickname falls back in this order: nickName,
											// then userRegistration.nickname, then
											// userRegistration.username. Example: an empty
											// nickName with a registration nickname present gives
											// the registration nickname.
											mUser.setNick(consultantListBean.resultData
													.get(i).nickName);
										} else {
											if (!NullUtil
													.isNull(consultantListBean.resultData
															.get(i).userRegistration.nickname)) {
												mUser.setNick(consultantListBean.resultData
														.get(i).userRegistration.nickname);
											} else {
												mUser.setNick(consultantListBean.resultData
														.get(i).userRegistration.username);
											}
										}
										// 设置图片连接
										if (!NullUtil
												.isNull(consultantListBean.resultData
														.get(i).imageUrl)) {
											mUser.setAvatar(consultantListBean.resultData
													.get(i).imageUrl);
										}
										// 介绍
										if (!NullUtil
												.isNull(consultantListBean.resultData
														.get(i).desc)) {
											mUser.setDesc(consultantListBean.resultData
													.get(i).desc);
										}
										// 是否在线开关
										mUser.setIsLine(consultantListBean.resultData
												.get(i).onlineStatus);
										// 上班时间
										mUser.setIsLineTime(consultantListBean.resultData
												.get(i).onlineTime);
										// 评星数
										mUser.setStartsNum(consultantListBean.resultData
												.get(i).prize);
										// 接诊数
										mUser.setReceiveNum(consultantListBean.resultData
												.get(i).receptionNum);
										// 商户ID
										mUser.setMerchantId(consultantListBean.resultData
												.get(i).merchantId);
										// 热点回复
										mUser.setHotReply(consultantListBean.resultData
												.get(i).hotReply);
										users.add(mUser);

									}
								} else {
									ToastUtil.showShort(
											InterlocutionActivity.this, "咨询师列表为空");
								}
							} else {
								ToastUtil.showShort(
										InterlocutionActivity.this,
										consultantListBean.errorMessage);
							}
						}
						// 加载 会话列表fragment
						initFragments();
						// This is reached on every outcome of the latest request, so the dialog
						// always closes once a request has been made.
						removeLoadingUI();
					}
				});
			}
		});
		t.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// destroyed is set first, so any consultant callback queued behind onDestroy finds it set
		// and does nothing.
		destroyed = true;
		removeLoadingUI();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed and routed to exitApp, so the default back handling does not finish
		// this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@SuppressWarnings("unused")
	private long mExitTime;

	/**
	 * 退出应用程序
	 */
	private void exitApp() {
		Utils.exitapp(InterlocutionActivity.this, R.string.app_exit_tip,
				R.string.app_exit_ok, R.string.app_exit_no);
	}

	/**
	 * 显示加载过渡对话框
	 * */
	public void addLoginUI(String loadingDetail) {
		// Any dialog still shown is cancelled before the field is replaced.
		removeLoadingUI();
		// loadingDetail is not passed on; the dialog gets an empty string and the loading
		// animation.
		dialog = new CustomProgressDialog(this, "", R.anim.base_loading_anim);
		dialog.show();
	}

	/**
	 * 取消加载过渡对话框
	 * */
	public void removeLoadingUI() {
		// dialog stays assigned after cancel, so later calls, such as the one in onDestroy, cancel
		// the same dialog again.
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
