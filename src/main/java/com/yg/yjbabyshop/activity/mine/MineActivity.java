/*
 * Builds the "mine" screen: a profile header read from stored preferences, order and wallet
 * counters fetched from the server, and rows that open the order, wallet, address and collection
 * screens. onResume drives the refresh: it reloads the header, sets isLogin from the stored access
 * token, and then either fetches the counters on a worker thread or hides them. btnOnClick routes
 * the injected clicks, and most targets send a user who is not logged in to the login screen.
 * Logout runs through the chat helper's callback, which posts message 800 to the handler so that
 * clearing preferences and opening the login screen run on the main thread. The back key asks
 * whether to exit the app.
 */
package com.yg.yjbabyshop.activity.mine;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.account.LoginActivity;
import com.yg.yjbabyshop.bean.MyAllOrderAndPurseBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.ImageUtils;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.utils.UmengPushUtils;
import com.yg.yjbabyshop.utils.Utils;
import com.yg.yjbabyshop.widget.CircularImage;
import com.yg.yjbabyshop.widget.DialogCreator;
import com.yg.yjbabyshop.widget.chatActivity.DemoHelper;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 我的 大界面
 *
 */
public class MineActivity extends BaseActivity
{

	/**
	 * Each field carrying click = "btnOnClick" has its clicks routed to btnOnClick. Injected
	 * fields stay null until the helper call in onCreate has run.
	 */
	@ViewInject(id = R.id.title_bar_name)
	TextView title_bar_name;

	/***** 个人信息 ******/
	// 个人信息
	@ViewInject(click = "btnOnClick", id = R.id.act_mine_personal_include)
	RelativeLayout act_mine_personal_include;
	// 宝宝头像
	@ViewInject(id = R.id.include_mine_personal_photo)
	CircularImage include_mine_personal_photo;
	// 宝宝昵称
	@ViewInject(id = R.id.include_mine_personal_name)
	TextView include_mine_personal_name;
	// 宝宝性别
	@ViewInject(id = R.id.include_mine_personal_name_rank)
	ImageView include_mine_personal_name_rank;
	// 宝宝绑定状态
	@ViewInject(id = R.id.include_mine_personal_detail)
	TextView include_mine_personal_detail;

	/***** 我的订单 ******/
	// 所有订单
	@ViewInject(click = "btnOnClick", id = R.id.include_mine_myorder_all_order)
	RelativeLayout allOrder;
	// 待付款数量
	@ViewInject(click = "btnOnClick", id = R.id.include_mine_myorder_pending_payment)
	RelativeLayout pendingPayment;
	/**
	 * Each of these counter views is hidden when its count is 0 and shows the number otherwise.
	 * getAllOrdereCler hides them when no one is logged in.
	 */
	@ViewInject(id = R.id.include_mine_myorder_pending_payment_num)
	TextView myorder_pending_payment_num;
	// 待入库数量
	@ViewInject(click = "btnOnClick", id = R.id.include_mine_myorder_pending_received)
	RelativeLayout pendingInbound;
	@ViewInject(id = R.id.include_mine_myorder_pending_received_num)
	TextView myorder_pending_received_num;
	// 待评论
	@ViewInject(click = "btnOnClick", id = R.id.include_mine_myorder_pending_evaluated)
	RelativeLayout pendingEvaluated;
	@ViewInject(id = R.id.include_mine_myorder_pending_evaluated_num)
	TextView myorder_pending_evaluated_num;
	// 售后
	@ViewInject(click = "btnOnClick", id = R.id.include_mine_myorder_my_aftermarket)
	RelativeLayout myAftermarket;
	@ViewInject(id = R.id.include_mine_myorder_my_aftermarket_num)
	TextView myorder_my_aftermarket_num;

	/***** 我的钱包 ******/
	// 我的钱包 展开-or-隐藏
	@ViewInject(click = "btnOnClick", id = R.id.include_mine_mywallet_layout)
	LinearLayout include_mine_mywallet_layout;

	/*** 展开的中的线 ***/
	@ViewInject(id = R.id.mywallet_line_one)
	View mywallet_line_one;
	@ViewInject(id = R.id.mywallet_line_two)
	View mywallet_line_two;
	@ViewInject(id = R.id.mywallet_line_three)
	View mywallet_line_three;

	// 消费码
	@ViewInject(click = "btnOnClick", id = R.id.include_mine_mywallet_consumption_code)
	LinearLayout include_mine_mywallet_consumption_code;
	@ViewInject(id = R.id.include_mine_mywallet_consumption_code_num)
	TextView consumption_code_num;
	// 优惠券
	@ViewInject(click = "btnOnClick", id = R.id.include_mine_mywallet_coupons)
	LinearLayout include_mine_mywallet_coupons;
	@ViewInject(id = R.id.include_mine_mywallet_coupons_num)
	TextView coupons_num;
	// 账户余额
	@ViewInject(click = "btnOnClick", id = R.id.include_mine_mywallet_deposit)
	LinearLayout include_mine_mywallet_deposit;
	@ViewInject(id = R.id.include_mine_mywallet_deposit_num)
	TextView include_mine_mywallet_deposit_num;

	/***** 我的钱包(END) ******/
	// 地址管理
	@ViewInject(click = "btnOnClick", id = R.id.mine_address_layout)
	RelativeLayout mine_address_layout;
	// 我的收藏
	@ViewInject(click = "btnOnClick", id = R.id.mine_my_collect_layout)
	RelativeLayout mine_my_collect_layout;
	// 安全退出
	@ViewInject(click = "btnOnClick", id = R.id.mine_my_logout_ok_layout)
	RelativeLayout my_logout_ok_layout;

	/**
	 * Replaced wholesale on the UI thread by each fetch.
	 */
	private MyAllOrderAndPurseBean allOrderAndPurseBean = new MyAllOrderAndPurseBean();


	/**** 用户信息 *****/
	private boolean isBaby = true;
	/**
	 * Shares a case with include_mine_mywallet_layout, so a tap on either one toggles the same
	 * wallet rows.
	 */
	@ViewInject(click = "btnOnClick", id = R.id.mywallet_layout)
	RelativeLayout mywallet_layout;

	/**
	 * Set only by the wallet toggle and never reset in onResume, so the expanded or collapsed
	 * state survives leaving the screen and coming back.
	 */
	private boolean isShowMywallet = false; // 默认隐藏

	/**
	 * Recomputed from the stored access token on every onResume. Every order and wallet entry in
	 * btnOnClick checks it.
	 */
	private boolean isLogin = false; // 默认未登录

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before the injection helper runs, because the helper looks the
		// annotated views up by id.
		setContentView(R.layout.activity_mine);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		initView();
	}

	private void initView()
	{
		// On API 19 and above, shows the soild_title view when the layout contains it. The null
		// check covers a layout without that id.
		if (Build.VERSION.SDK_INT >= 19)
		{
			View soild_title = findViewById(R.id.soild_title);
			if (soild_title != null)
			{
				soild_title.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 点击能监听
	 * 
	 * @param v
	 */
	public void btnOnClick(View v)
	{
		// The order rows pass status indexes 0 to 4 to GoOrder, in this order: all orders, pending
		// payment, pending received, pending evaluated and after-sales.
		switch (v.getId())
		{

		case R.id.act_mine_personal_include: // 个人信息
			IntentUtils.getInstance().startActivity(MineActivity.this, UserInfoActivity.class);
			break;
		case R.id.include_mine_myorder_all_order: // 我的所有订单
			if (isLogin)
				GoOrder(0);
			else
				NotLogin();
			break;

		case R.id.include_mine_myorder_pending_payment: // 待付款
			if (isLogin)
				GoOrder(1);
			else
				NotLogin();
			break;

		case R.id.include_mine_myorder_pending_received: // 待入库
			if (isLogin)
				GoOrder(2);
			else
				NotLogin();
			break;

		case R.id.include_mine_myorder_pending_evaluated: // 待评论
			if (isLogin)
				GoOrder(3);
			else
				NotLogin();
			break;

		case R.id.include_mine_myorder_my_aftermarket: // 售后
			if (isLogin)
				GoOrder(4);
			else
				NotLogin();
			break;

		case R.id.mywallet_layout:
		case R.id.include_mine_mywallet_layout: // 我的钱包
			// The three wallet entries and their three divider lines always switch together, all
			// between GONE and VISIBLE.
			if (isShowMywallet)
			{
				// 折叠隐藏
				isShowMywallet = false;
				include_mine_mywallet_consumption_code.setVisibility(View.GONE);
				include_mine_mywallet_coupons.setVisibility(View.GONE);
				include_mine_mywallet_deposit.setVisibility(View.GONE);
				mywallet_line_one.setVisibility(View.GONE);
				mywallet_line_two.setVisibility(View.GONE);
				mywallet_line_three.setVisibility(View.GONE);
			} else
			{
				// 展开显示
				isShowMywallet = true;
				include_mine_mywallet_consumption_code.setVisibility(View.VISIBLE);
				include_mine_mywallet_coupons.setVisibility(View.VISIBLE);
				include_mine_mywallet_deposit.setVisibility(View.VISIBLE);
				mywallet_line_one.setVisibility(View.VISIBLE);
				mywallet_line_two.setVisibility(View.VISIBLE);
				mywallet_line_three.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.include_mine_mywallet_consumption_code: // 消费码
			if (isLogin)
				IntentUtils.getInstance().startActivity(MineActivity.this, MyConsumptionCodeActivity.class);
			else
				NotLogin();
			break;

		case R.id.include_mine_mywallet_coupons: // 优惠券
			if (isLogin)
				IntentUtils.getInstance().startActivity(MineActivity.this, MyCouponsActivity.class);
			else
				NotLogin();
			break;

		case R.id.include_mine_mywallet_deposit: // 账户余额
			if (isLogin)
				IntentUtils.getInstance().startActivity(MineActivity.this, MyDepositActivity.class);
			else
				NotLogin();
			break;

		case R.id.mine_address_layout: // 地址管理
			if (isLogin)
				IntentUtils.getInstance().startActivity(MineActivity.this, AddressManagerActivity.class);
			else
				NotLogin();
			break;

		case R.id.mine_my_collect_layout: // 我的收藏
			if (isLogin)
				IntentUtils.getInstance().startActivity(MineActivity.this, MyCollect.class);
			else
				NotLogin();
			break;

		case R.id.mine_my_logout_ok_layout: // 安全退出
			// When no one is logged in, this row opens the login screen with the same "userJump"
			// extra (404) that NotLogin sends, but without the toast.
			if (isLogin)
				logout();
			else IntentUtils.getInstance().startActivity(MineActivity.this, LoginActivity.class, "userJump", 404);
			break;

		}
	}

	/**
	 * 注销账号
	 */
	private void logout()
	{
		// The loading dialog is created before the asynchronous logout, and both the success and
		// the error callback dismiss it.
		final Dialog progressDialog = DialogCreator.createLoadingLeftImageDialog(MineActivity.this, "正在注销....");
		DemoHelper.getInstance().logout(false, new EMCallBack()

		{

			@Override
			public void onSuccess()
			{
				progressDialog.dismiss();
				// Posting 800 hands the rest of the logout to the handler, so logoutSuccess runs
				// on the thread that created the handler rather than the callback's thread.
				handler.sendEmptyMessage(800);
			}

			@Override
			public void onProgress(int arg0, String arg1)
			{

			}

			@Override
			public void onError(int arg0, String arg1)
			{
				progressDialog.dismiss();
				// On error no stored credential is cleared, so the next onResume still finds the
				// token and treats the user as logged in.
				ToastUtil.showLong(MineActivity.this, "注销失败!");
			}
		});
	}

	/**
	 * Restarts push with true, blanks six stored keys (including access_Token, which onResume
	 * reads to set isLogin), removes the header photo and opens the login screen.
	 */
	protected void logoutSuccess()
	{
		UmengPushUtils.getInstance().startUmengPush(MineActivity.this, true);
		PreferUtil.saveString(MineActivity.this, "access_Token", "");
		PreferUtil.saveString(MineActivity.this, "password", "");
		PreferUtil.saveString(MineActivity.this, "baby_photo_url", "");
		PreferUtil.saveString(MineActivity.this, "gpa", "");
		PreferUtil.saveString(MineActivity.this, "idcard", "");
		PreferUtil.saveString(MineActivity.this, "user_name", "");
		ImageUtils.getInstance().deletePhoto(include_mine_personal_photo);
		IntentUtils.getInstance().startActivity(MineActivity.this, LoginActivity.class, "userJump", 404);
	}

	/**
	 * Created as a field, so it binds to the looper of the thread that built the activity. Only
	 * what == 800 is acted on, and any other message is ignored.
	 */
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 800:
				logoutSuccess();
				break;

			}
		}
	};

	/**
	 * 跳转订单中心
	 *
	 * @param i
	 *            订单状态
	 */
	private void GoOrder(int i)
	{
		// The index reaches the order center as the "my_order_center_status" extra. For example,
		// the pending-evaluated row sends 3.
		IntentUtils.getInstance().startActivity(MineActivity.this, MyOrderCenter.class, "my_order_center_status", i);
	}

	private void NotLogin()
	{
		// Shows a short toast, then opens login with the same "userJump" 404 extra used after
		// logout.
		ToastUtil.showShort(this, "还未登陆，请登录!");
		IntentUtils.getInstance().startActivity(MineActivity.this, LoginActivity.class, "userJump", 404);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is always consumed, after the exit prompt is shown. Every other key goes to
		// the superclass, which decides the result.
		boolean isConsume = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			exitApp();
		} else
		{
			isConsume = super.onKeyDown(keyCode, event);
		}
		return isConsume;
	}

	// 退出方法
	private void exitApp()
	{
		// Passes three string resources to the exit prompt: the tip text and the confirm and
		// cancel labels.
		Utils.exitapp(this, R.string.app_exit_tip, R.string.app_exit_ok, R.string.app_exit_no);
	}

	/**
	 * 页面返回
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause, so the analytics session covers the time
		// the screen is visible.
		MobclickAgent.onResume(this);
		// 刷新用户信息
		loadUserInfo();
		// Only this stored token decides which branch runs, so clearing it in logoutSuccess
		// switches the next resume to the logged-out branch.
		String accessToken = PreferUtil.getString(MineActivity.this, "access_Token");
		if (!NullUtil.isNull(accessToken))
		{
			isLogin = true;
			getAllOrderAndPurseData();
		} else
		{
			isLogin = false;
			// Hides the four order counters plus the consumption-code and coupon counters, so
			// counts from an earlier session do not stay on screen.
			getAllOrdereCler();
		}
	}

	/** 隐藏所有数量 */
	private void getAllOrdereCler()
	{
		myorder_pending_payment_num.setVisibility(View.GONE);
		myorder_pending_received_num.setVisibility(View.GONE);
		myorder_pending_evaluated_num.setVisibility(View.GONE);
		myorder_my_aftermarket_num.setVisibility(View.GONE);

		consumption_code_num.setVisibility(View.GONE);
		coupons_num.setVisibility(View.GONE);
	}

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo()
	{
		// 宝宝头像
		ImageUtils.getInstance().setUserPhoto(MineActivity.this, include_mine_personal_photo);
		// 宝宝昵称
		String nickName = PreferUtil.getString(MineActivity.this, "nick_name");
		// If no nickname is stored, a fixed placeholder text is shown.
		if (!NullUtil.isNull(nickName))
		{
			include_mine_personal_name.setText(nickName);
		} else
		{
			include_mine_personal_name.setText("宝宝昵称");
		}
		// 宝宝性别
		String appStstus = PreferUtil.getString(MineActivity.this, "app_status");
		// Only app_status "1" shows the gender icon. Inside that branch, baby_status "0" picks the
		// boy icon, and any other value, including a missing one, picks the girl icon.
		if ("1".equals(appStstus))
		{
			isBaby = true;
		} else
		{
			isBaby = false;
		}
		if (isBaby) // 绑定身份
		{
			String babyStatus = PreferUtil.getString(MineActivity.this, "baby_status");
			if ("0".equals(babyStatus)) // 男宝
			{
				include_mine_personal_name_rank.setImageResource(R.drawable.yjbb_mine_gender_boy_icon);
			} else
			// 女宝
			{
				include_mine_personal_name_rank.setImageResource(R.drawable.yjbb_mine_gender_girl_icon);
			}
			include_mine_personal_name_rank.setVisibility(View.VISIBLE);
		} else
		{
			include_mine_personal_name_rank.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载 我的订单和我的钱包数据
	 */
	private void getAllOrderAndPurseData()
	{
		// The loading UI is shown here and removed at the end of the UI-thread runnable, whatever
		// the fetch returned.
		addLoginUI("加载中...");
		// Each resume starts a new thread. If two fetches overlap, the one that finishes last sets
		// the field and the counters.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The network call runs off the main thread, and its result may be null. The view
				// updates below happen only inside runOnUiThread.
				final MyAllOrderAndPurseBean bean = HttpDataUtil.getAllOrderAndPurse(MineActivity.this);
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{

						// The field is replaced even by a null or failed result. In that case, or
						// when order or purse is null, the counters keep what they last showed.
						allOrderAndPurseBean = bean;
						if (allOrderAndPurseBean != null && allOrderAndPurseBean.resultStatus)
						{
							if (allOrderAndPurseBean.resultData != null)
							{
								if (allOrderAndPurseBean.resultData.order != null)
								{

									/***************** 订单数量 *****************/

									// 待支付数量
									if (allOrderAndPurseBean.resultData.order.nopayment == 0)
									{
										// For example, nopayment 3 makes the badge visible with
										// "3", and 0 hides it. The other three order counters
										// follow the same rule.
										myorder_pending_payment_num.setVisibility(View.GONE);
									} else
									{
										myorder_pending_payment_num.setVisibility(View.VISIBLE);
										myorder_pending_payment_num.setText(allOrderAndPurseBean.resultData.order.nopayment + "");
									}

									// 待配货数量
									if (allOrderAndPurseBean.resultData.order.noreceive == 0)
									{
										myorder_pending_received_num.setVisibility(View.GONE);
									} else
									{
										myorder_pending_received_num.setVisibility(View.VISIBLE);
										myorder_pending_received_num.setText(allOrderAndPurseBean.resultData.order.noreceive + "");
									}

									// 待评论数量
									if (allOrderAndPurseBean.resultData.order.nocomment == 0)
									{
										myorder_pending_evaluated_num.setVisibility(View.GONE);
									} else
									{
										myorder_pending_evaluated_num.setVisibility(View.VISIBLE);
										myorder_pending_evaluated_num.setText(allOrderAndPurseBean.resultData.order.nocomment + "");
									}

									// 售后数量
									if (allOrderAndPurseBean.resultData.order.refund == 0)
									{
										myorder_my_aftermarket_num.setVisibility(View.GONE);
									} else
									{
										myorder_my_aftermarket_num.setVisibility(View.VISIBLE);
										myorder_my_aftermarket_num.setText(allOrderAndPurseBean.resultData.order.refund + "");
									}
								}

								/***************** 钱包 *****************/
								if (allOrderAndPurseBean.resultData.purse != null)
								{
									 //消费码
									if(allOrderAndPurseBean.resultData.purse.consumerCode == 0)
									{
										consumption_code_num.setVisibility(View.GONE);
									}else
									{
										consumption_code_num.setVisibility(View.VISIBLE);
										// Wallet counts get a "张" suffix, so consumerCode 2 shows
										// "2张". The coupon count works the same way.
										consumption_code_num.setText(allOrderAndPurseBean.resultData.purse.consumerCode+"张");
									}
									// 优惠券
									if(allOrderAndPurseBean.resultData.purse.coupons == 0)
									{
										coupons_num.setVisibility(View.GONE);
									}else
									{
										coupons_num.setVisibility(View.VISIBLE);
										coupons_num.setText(allOrderAndPurseBean.resultData.purse.coupons+"张");
									}
								}
							}
						}
						// Runs on every path, including a null bean or resultStatus false, so the
						// loading UI never stays on screen.
						removeLoadingUI();
					}
				});
			}
		}).start();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
