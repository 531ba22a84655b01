/*
 * Shows the chat contact list and opens a chat screen when a contact is tapped. Each onResume
 * shows a progress dialog and fetches the linkman data on a worker thread. On the UI thread, the
 * result becomes a map from username to EaseUser, filled from the micro merchant, then the
 * merchant list, then the friend list. A successful load replaces the EaseContactListFragment with
 * a new one built from that map. A failed load shows a toast, and the dialog is removed in both
 * cases.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.ui.EaseBaseActivity;
import com.easemob.easeui.ui.EaseContactListFragment;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.LinkmanBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.CustomProgressDialog;
import com.yg.yjbabyshop.widget.LoadingUI;
import com.yg.yjbabyshop.widget.chatActivity.DemoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

public class ContactListActivity extends EaseBaseActivity {
	/**
	 * Set in initView and cleared on destroy, giving other code access to the live list screen.
	 */
	public static ContactListActivity activityInstance;
	private EaseContactListFragment contactListFragment;
	private List<String> usernames = new ArrayList<String>();

	protected LoadingUI loadingUI;
	@ViewInject(id = R.id.title_bar_name)
	TextView title_bar_name;
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(click = "btnOnClick", id = R.id.title_mine_right_search)
	LinearLayout title_mine_right_search;
	@ViewInject(click = "btnOnClick", id = R.id.interlocution_baike_layout)
	RelativeLayout baiKeLayout;
	/**
	 * Current progress dialog. It is replaced on each load and cancelled by removeLoadingUI.
	 */
	CustomProgressDialog dialog;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_contact_list);
		ExitApplication.getInstance().addActivity(this);
		FinalActivityHelper finalActivityHelper = new FinalActivityHelper(this);
		finalActivityHelper.initView();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 数据加载
		addLoginUI("正在记载中...");
		getLinkManData();
	}

	private void getLinkManData() {

		// A fresh map is built for each load, keyed by username, so a later entry replaces an
		// earlier one with the same key. Example: a friend whose friend_username equals a
		// merchant's username overwrites that merchant, losing its merchant flag and description.
		final Map<String, EaseUser> contacts = new HashMap<String, EaseUser>();

		EMChatManager.getInstance().getChatOptions().setUseRoster(true);
		// The network call runs off the main thread. All map building and view work is posted back
		// through runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final LinkmanBean linkmanBean = HttpDataUtil.getLinkman(ContactListActivity.this);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (null != linkmanBean) {// 初始化默认咨询师
							if (linkmanBean.resultStatus) {
								EaseUser microMerchantUser = null;
								// The micro merchant entry is added only when both the object and
								// its userRegistration are present. It is flagged as non-merchant.
								if (null != linkmanBean.resultData.microMerchant
										&& null != linkmanBean.resultData.microMerchant.userRegistration) {

									if (null != linkmanBean.resultData.microMerchant.userRegistration) {
										microMerchantUser = new EaseUser(
												linkmanBean.resultData.microMerchant.userRegistration.username);
										microMerchantUser
												.setIsShangHu(false/* 非商户 */);
									}
									// Nick order: the micro merchant's own nickName, else the
									// registration nickname joined directly to the username, else
									// the username alone. Example: nickname "Ann" with username
									// "u7" gives "Annu7".
									if (!NullUtil
											.isNull(linkmanBean.resultData.microMerchant.nickName)) {
										microMerchantUser
												.setNick(linkmanBean.resultData.microMerchant.nickName);
									} else {
										if (!NullUtil
												.isNull(linkmanBean.resultData.microMerchant.userRegistration.nickname)) {
											microMerchantUser
													.setNick(linkmanBean.resultData.microMerchant.userRegistration.nickname
															+ linkmanBean.resultData.microMerchant.userRegistration.username);
										} else {
											microMerchantUser
													.setNick(linkmanBean.resultData.microMerchant.userRegistration.username);
										}
									}
									// Avatar and description are set only when non-empty;
									// otherwise EaseUser keeps its own values.
									if (!NullUtil
											.isNull(linkmanBean.resultData.microMerchant.imageUrl)) {
										microMerchantUser
												.setAvatar(linkmanBean.resultData.microMerchant.imageUrl);
									}
									if (!NullUtil
											.isNull(linkmanBean.resultData.microMerchant.introduction)) {
										microMerchantUser
												.setDesc(linkmanBean.resultData.microMerchant.introduction);
									}
									contacts.put(
											linkmanBean.resultData.microMerchant.userRegistration.username,
											microMerchantUser);
								}
								if (!NullUtil
										.isNull(linkmanBean.resultData.merchant)) {
									// Merchants without a userRegistration are skipped. The rest
									// use the same nick fallback but without appending the
									// username, and are flagged as merchants.
									for (int i = 0; i < linkmanBean.resultData.merchant
											.size(); i++) {
										if (null != linkmanBean.resultData.merchant
												.get(i).userRegistration) {
											EaseUser merchantUser = new EaseUser(
													linkmanBean.resultData.merchant
															.get(i).userRegistration.username);
											if (!NullUtil
													.isNull(linkmanBean.resultData.merchant
															.get(i).nickName)) {
												merchantUser
														.setNick(linkmanBean.resultData.merchant
																.get(i).nickName);
											} else {
												if (!NullUtil
														.isNull(linkmanBean.resultData.merchant
																.get(i).userRegistration.nickname)) {
													merchantUser
															.setNick(linkmanBean.resultData.merchant
																	.get(i).userRegistration.nickname);
												} else {
													merchantUser
															.setNick(linkmanBean.resultData.merchant
																	.get(i).userRegistration.username);
												}

											}
											if (!NullUtil
													.isNull(linkmanBean.resultData.merchant
															.get(i).imageUrl)) {
												merchantUser
														.setAvatar(linkmanBean.resultData.merchant
																.get(i).imageUrl);
											}
											if (!NullUtil
													.isNull(linkmanBean.resultData.merchant
															.get(i).introduction)) {
												merchantUser
														.setDesc(linkmanBean.resultData.merchant
																.get(i).introduction);
											}
											merchantUser.setIsShangHu(true/* 是商户 */);
											contacts.put(
													linkmanBean.resultData.merchant
															.get(i).userRegistration.username,
													merchantUser);

										}
									}
								}
								if (!NullUtil
										.isNull(linkmanBean.resultData.friends)) {
									// Friends need no registration object. Their nick falls back
									// to friend_username, and no description is set.
									for (int i = 0; i < linkmanBean.resultData.friends
											.size(); i++) {
										EaseUser friendUser = new EaseUser(
												linkmanBean.resultData.friends
														.get(i).friend_username);
										if (!NullUtil
												.isNull(linkmanBean.resultData.friends
														.get(i).friend_nickname)) {
											friendUser
													.setNick(linkmanBean.resultData.friends
															.get(i).friend_nickname);
										} else {
											friendUser
													.setNick(linkmanBean.resultData.friends
															.get(i).friend_username);
										}

										if (!NullUtil
												.isNull(linkmanBean.resultData.friends
														.get(i).friend_url)) {
											friendUser
													.setAvatar(linkmanBean.resultData.friends
															.get(i).friend_url);
										}
										contacts.put(
												linkmanBean.resultData.friends
														.get(i).friend_username,
												friendUser);

									}
								}
								// Reached whenever resultStatus is true, even if all three sources
								// are empty, which gives an empty list.
								initFragment(contacts);

							} else {
								// On failure, the server's errorMessage is shown when present,
								// otherwise a generic retry message.
								if ((null != linkmanBean)
										&& !NullUtil
												.isNull(linkmanBean.errorMessage)) {
									ToastUtil.showShort(ContactListActivity.this,
											linkmanBean.errorMessage);
								} else {
									ToastUtil.showShort(ContactListActivity.this,
											"请求数据失败！请稍后再试。");
								}
							}
						} else {
							if ((null != linkmanBean)
									&& !NullUtil
											.isNull(linkmanBean.errorMessage)) {
								ToastUtil.showShort(ContactListActivity.this,
										linkmanBean.errorMessage);
							} else {
								ToastUtil.showShort(ContactListActivity.this,
										"请求数据失败！请稍后再试。");
							}

						}
						// Runs after either outcome, so the dialog opened by addLoginUI is closed
						// once the request finishes.
						removeLoadingUI();
					}
				});
			}
		}).start();

	}

	/**
	 * Shared click handler for the annotated encyclopedia layout, back button and search button.
	 */
	public void btnOnClick(View view) {
		switch (view.getId()) {
		case R.id.interlocution_baike_layout:
			IntentUtils.getInstance().startActivity(this,
					EncyclopediaActivity.class);
			break;
		case R.id.v2_title_bar_btnback:
			finish();
			break;
		case R.id.title_mine_right_search:
			IntentUtils.getInstance().startActivity(this,
					HxFriendsActivity.class);
			break;
		default:
			break;
		}
	}

	private void initView() {
		activityInstance = this;
		// On API 19 and above the status bar becomes translucent, and the soild_title view is
		// shown if the layout contains it.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		if (Build.VERSION.SDK_INT >= 19) {
			View soild_title = findViewById(R.id.soild_title);
			if (null != soild_title) {
				soild_title.setVisibility(View.VISIBLE);
			}
		}
		title_bar_name.setText("联系人");
		title_mine_right_search.setVisibility(View.VISIBLE);

	}

	private void initFragment(final Map<String, EaseUser> contacts) {
		contactListFragment = new EaseContactListFragment();
		contactListFragment.setContactsMap(contacts);
		contactListFragment
				.setContactListItemClickListener(new EaseContactListFragment.EaseContactListItemClickListener() {

					@Override
					public void onListItemClicked(EaseUser user) {
						DemoHelper.getInstance().setmes(user);
						Intent intent = new Intent(ContactListActivity.this,
								ChatActivity.class);
						// These extras use the keys ChatActivity reads: userId, merchantId and
						// nickname.
						intent.putExtra("userId", user.getUsername());
						intent.putExtra("merchantId", user.getMerchantId());
						intent.putExtra("nickname", user.getNick());
						startActivity(intent);
					}

				});
		// replace swaps out the fragment from any earlier load. commitAllowingStateLoss lets a
		// response that arrives after the state is saved still commit instead of throwing.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, contactListFragment)
				.commitAllowingStateLoss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityInstance = null;
	}

	public void addLoginUI(String failText) {
		// Cancels any earlier dialog first, so repeated resumes do not stack dialogs.
		removeLoadingUI();
		dialog = new CustomProgressDialog(this, "", R.anim.base_loading_anim);
		dialog.show();
	}

	public void removeLoadingUI() {
		// The null check covers calls made before any dialog exists. The field still holds the
		// cancelled dialog afterwards.
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
