/*
 * Lists the coupons passed in the intent extra "coupon" and lets a signed-in user claim each one.
 * The adapter reports taps through the shared Handler: message 1000 asks to claim a coupon, and
 * message 100 marks a coupon as claimed and redraws the list. The sign-in state is cached in
 * IS_LOGIN and read again from the stored access token on each resume. When the user is not signed
 * in, a dialog offers the login screen instead. A claim runs on a background thread and posts its
 * outcome back to the UI thread.
 */
package com.yg.yjbabyshop.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.account.LoginActivity;
import com.yg.yjbabyshop.adapter.ReceiveCouponAdapter;
import com.yg.yjbabyshop.bean.APPCouponDefBean;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.DialogCreator;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ReceiveCouponActivity extends BaseActivity {

	@ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
	LinearLayout v2_title_bar_btnback;

	@ViewInject(id = R.id.my_coupons_list_listview)
	ListView listview;
	
	@ViewInject(id = R.id.query_mycoupon, click = "btnOnClick")
	TextView query_mycoupon;
	
	private ReceiveCouponAdapter couponAdapter;
	private List<APPCouponDefBean.APPCoupon> listdata;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receivecoupon);
		
		ExitApplication.getInstance().addActivity(this);
		FinalActivityHelper finalActiviy = new FinalActivityHelper(this);
		finalActiviy.initView();
		
		getIntents();
		initView();
	}
	
	private void getIntents() {
		listdata = (List<APPCouponDefBean.APPCoupon>) getIntent().getSerializableExtra("coupon");
	}

	private void initView() {
		initTitleBar("优惠券领取");
		// handler is a field initializer, so it already exists when onCreate passes it to the
		// adapter here.
		couponAdapter = new ReceiveCouponAdapter(this, listdata,handler);
		listview.setAdapter(couponAdapter);
	}

	public void btnOnClick(View view){
		switch (view.getId()) {
		case R.id.query_mycoupon:
			if(IS_LOGIN){
				IntentUtils.getInstance().startActivity(ReceiveCouponActivity.this, MyCouponsActivity.class
						);
			}else{
				popLogin();
			}
			break;
		case R.id.v2_title_bar_btnback:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Runs on the main thread, so changing the coupon flag and notifying the adapter here is done
	 * on the UI thread.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 100:
				APPCouponDefBean.APPCoupon appCoupon = (APPCouponDefBean.APPCoupon) msg.obj;
				appCoupon.setIsselect(true);
				couponAdapter.notifyDataSetChanged();
				break;
			// A coupon already flagged as selected only shows a toast and is not sent to the
			// server again.
			case 1000:
				//领取优惠券
				if(IS_LOGIN){
					APPCouponDefBean.APPCoupon myitem = (APPCouponDefBean.APPCoupon) msg.obj;
					if(myitem.isselect){
						ToastUtil.showShort(ReceiveCouponActivity.this, "您已领取该券!");
					}else{
						LeadingCoupon(myitem);
					}
				}else{
					//请先登录再领取
					popLogin();
				}
				break;

			default:
				break;
			}
		};

	};
	
	/**
	 * false until the first onResume, which runs after onCreate and before the user can tap
	 * anything.
	 */
	private boolean IS_LOGIN;
	protected void popLogin() {
		DialogCreator.createConfirmDialogStr(ReceiveCouponActivity.this, "您还未登陆，请先登录在领取!",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Confirming opens the login screen with the "userJump" extra set to 404;
						// cancelling only closes the dialog.
						IntentUtils.getInstance().startActivity(ReceiveCouponActivity.this, LoginActivity.class,
								"userJump", 404);
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				}, true, "确定", "取消", true);
	}
	
	protected void LeadingCoupon(final APPCouponDefBean.APPCoupon myitem){
		addLoginUI("");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Runs off the UI thread with the coupon's range id and valid days; a null result
				// is treated as a failure below.
				final HttpBaseSimple base = HttpDataUtil.LeadingCoupon(ReceiveCouponActivity.this, myitem.apprangeid, myitem.validdays);
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(base == null || !base.resultStatus){
							ToastUtil.showShort(ReceiveCouponActivity.this, "领取失败!");
						}else{
							// Only resultData "1" or "-1" counts as claimed; any other value with
							// a successful status shows no toast and leaves the coupon unflagged.
							if("1".equals(base.resultData) || "-1".equals(base.resultData)){
								Message msg = Message.obtain();
								msg.what = 100;
								msg.obj = myitem;
								handler.sendMessage(msg);
								ToastUtil.showShort(ReceiveCouponActivity.this, "领取成功!");
							}
						}
						// The loading indicator is removed on every path, success or failure.
						removeLoadingUI();
					}
				});
			}
		}).start();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Checked again on every resume, so returning from the login screen enables claiming
		// without reopening this screen.
		IS_LOGIN = login();
	}
	
	private boolean login(){
		String token = PreferUtil.getString(ReceiveCouponActivity.this, "access_Token");
		if(NullUtil.isNull(token)){
			return false;
		}else{
			return true;
		}
	}
}
