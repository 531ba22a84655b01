/*
 * Lets the user pick coupons for an order and returns the picks to the calling screen. The coupon
 * list arrives as an intent extra, and a setup request is sent for the order before any row can be
 * tapped. Each tap sends a check or cancel request on a background thread. On success the UI
 * thread posts a message to the handler, which changes the row's isselect and amount and then
 * refreshes the adapter. Back key, back button and confirm all leave through finishSave, which
 * returns every selected coupon.
 */
package com.yg.yjbabyshop.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.adapter.CouponListAdapter;
import com.yg.yjbabyshop.bean.CouponCheck;
import com.yg.yjbabyshop.bean.RspCouponListBean.CouponListInfo;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class CouponListActivity extends BaseActivity {

	@ViewInject(id = R.id.coupon_lv)
	ListView coupon_lv;
	
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	
	@ViewInject(click = "btnOnClick", id = R.id.index_time_confirm_tv)
	TextView index_time_confirm_tv;


	@ViewInject(id = R.id.title_bar_name)
	TextView title_bar_name;
	

	/**
	 * The same list object is given to the adapter, so the handler's in-place edits to its entries
	 * show after notifyDataSetChanged.
	 */
	private List<CouponListInfo> myCouponList = new ArrayList<CouponListInfo>();
	/**
	 * Result payload filled by finishSave: one map per selected coupon, with "ID" holding the
	 * coupon id and "P" its current amount.
	 */
	private ArrayList<HashMap<String, Integer>> myCoupon = new ArrayList<HashMap<String, Integer>>();
	private CouponListAdapter myCouponListAdapter = null;
	private String outTradeNo = null;
	/**
	 * Order id from the intent. Every request body built by InitCoupon uses this field.
	 */
	private int orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		/** 获取Intent传参 */
		getIntentData();
		initView();
		initData();
		initEvent();
	}

	private void getIntentData() {

		Intent intent = getIntent();
		myCouponList = (List<CouponListInfo>) intent.getSerializableExtra("coupon_list");
		// Starts each coupon's current amount at its full price, before any server check changes
		// it.
		for (CouponListInfo cou : myCouponList) {
			cou.currentprice = cou.price;
		}
		outTradeNo = intent.getExtras().getString("ID");
		orderId= intent.getExtras().getInt("orderId");
		index_time_confirm_tv.setVisibility(View.VISIBLE);
		// Runs after orderId is assigned, because InitOrder builds its body from the field rather
		// than its parameter.
		InitOrder(orderId);
	}
	/**
	 * Sends the order id with coupon id -1 to set up coupon checking for this order. A null
	 * response or any rcode other than "1" shows a toast and closes the screen.
	 */
	private void InitOrder(int orderid){

		addLoginUI("");
		// A coupon id of -1 marks the setup call. SelectTicket and CancelTicket send nothing for
		// rows whose id is -1.
		final String boby = this.InitCoupon(orderId, -1);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final CouponCheck check = HttpDataUtil.getCouponInit( CouponListActivity.this,boby);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						removeLoadingUI();
						if (check == null || !"1".equals(check.rcode)) {
							ToastUtil.showShort(CouponListActivity.this,"优惠券获取失败,请重试");
							 finish();
						}
					}
				});
			}
		}).start();
	
	}

	private void initView() {
		// 初始化标题
		initTitleBar("优惠列表");
		/** 初始化优惠券布局 */
		myCouponListAdapter = new CouponListAdapter(this, myCouponList);
		coupon_lv.setAdapter(myCouponListAdapter);
	}
	
	private void initData() {
		// 数据刷新
		myCouponListAdapter.notifyDataSetChanged();
	}
	
	private void initEvent() {
		// The row's isselect flag picks the request: selected rows are cancelled, others are
		// checked. The flag itself changes only after the server answers, through the handler.
		coupon_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CouponListInfo myItem = myCouponList.get(position);
				if (myItem.isselect) {
					CancelTicket(myItem.couponmanagId,myItem, myItem.price);
				} else {
					SelectTicket(myItem.couponmanagId, myItem, myItem.price);
				}
			}
		});
	}
	
	/**
	 * Serializes the two ids with Gson into a JSON object with the fields couponmanagid and
	 * orderid, used as the body of setup, check and cancel requests.
	 */
	private String InitCoupon(int orderId,int couponmanagid){
		
		Gson gson = new Gson();
		couponInit init = new couponInit();
		init.couponmanagid = couponmanagid;
		init.orderid = orderId;
		return gson.toJson(init);
		
	}

	
	// 选择优惠券状态
	protected void SelectTicket(int couponmanagid, final CouponListInfo myItem, final int price) {
		if(couponmanagid!=-1){
			addLoginUI("");
			final String boby = this.InitCoupon(orderId, couponmanagid);
			new Thread(new Runnable() {
				@Override
				public void run() {
					
			  		final CouponCheck check = HttpDataUtil.getCouponCheck( CouponListActivity.this,boby);
			  		runOnUiThread( new Runnable() {
						
						@Override
						public void run() {
							
							if(check != null && "1".equals(check.rcode)){
								// rmomey is a decimal yuan string; the rest of this class keeps
								// amounts in hundredths.
								double momey = Double.parseDouble(check.rmomey);
								// A zero amount means the coupon cannot apply: only the server's
								// text is shown and the row stays unselected.
								if(momey == 0 ){
									ToastUtil.showShort(CouponListActivity.this,check.rtext);
								} else{
									// price is in hundredths, so price 1000 against rmomey "8"
									// (800) shows the partial-use toast but still selects the
									// coupon with 800 as its amount.
									if(price != Math.round(momey*100)){
										ToastUtil.showShort(CouponListActivity.this,"该券只能抵消"+momey+"元");
									} 
									Message msg = Message.obtain();
									msg.what = 1;
									msg.obj = myItem;
									// The amount is rounded to the nearest hundredth. For example,
									// "12.5" becomes 1250.
									msg.arg1 = (int)Math.round(momey*100);
									handler.sendMessage(msg);
								}

							}else{
								// A null response shows no toast; the loading UI is still removed
								// below.
								if (check != null) {
									ToastUtil.showShort(CouponListActivity.this,check.rtext);
								}
							}
							removeLoadingUI();
						}
					});
				}
				}).start();
		}
	}

	// 取消优惠券状态
	protected void CancelTicket(int couponmanagid, final CouponListInfo myItem,final int price) {
		if(couponmanagid!=-1){
			addLoginUI("");
			final String boby = this.InitCoupon(orderId, couponmanagid);
			new Thread(new Runnable() {
				@Override
				public void run() {
					
			  		final CouponCheck check = HttpDataUtil.getCouponCancel(CouponListActivity.this,boby);
			  		runOnUiThread( new Runnable() {
						@Override
						public void run() {
							
							// On success the handler restores the full price passed in, replacing
							// any smaller amount a check stored. On failure the row stays selected
							// and nothing is shown.
							if(check != null && "1".equals(check.rcode)){
								Message msg = Message.obtain();
								msg.what = 2;
								msg.obj = myItem;
								msg.arg1 = price;
								handler.sendMessage(msg);

							}
							removeLoadingUI();
						}
					});
				}
				}).start();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finishSave sets the result before super handles the key, so the caller receives the
		// selections.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishSave();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void btnOnClick(View v) {
		switch (v.getId()) {

		case R.id.v2_title_bar_btnback:
			finishSave();
			break;
		
		case R.id.index_time_confirm_tv:
			finishSave();
			break;
			
		default:
			break;
		}

	}
	
	/**
	 * Runs on the main thread. Both cases edit the shared list entry in place, so finishSave later
	 * reads the updated isselect and currentprice.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				CouponListInfo info = (CouponListInfo) msg.obj;
				info.isselect = true;
				info.setCurrentprice(msg.arg1);
				myCouponListAdapter.notifyDataSetChanged();
				break;
			case 2:
				CouponListInfo infocancel = (CouponListInfo) msg.obj;
				infocancel.isselect = false;
				infocancel.setCurrentprice(msg.arg1);
				myCouponListAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		};
    };

	/**
	 * Only selected coupons are added; with none selected the caller gets an empty list. The
	 * result code is 0, and the extra "C" is set to true.
	 */
	private void finishSave() {
		for (CouponListInfo info : myCouponList) {
			if (info.isselect) {
				HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
				hashMap.put("ID", new Integer(info.couponmanagId));
				hashMap.put("P", new Integer(info.currentprice));
				myCoupon.add(hashMap);
			}
		}

		Intent mIntent = new Intent();
		mIntent.putExtra("coupon_info", myCoupon);
		mIntent.putExtra("C", true);
		setResult(0, mIntent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}
	/**
	 * Shape of the Gson request body. The private fields are still written, because Gson reads
	 * fields by reflection.
	 */
	class couponInit{
		
		private int couponmanagid;
		private int orderid;
	}
	

}
