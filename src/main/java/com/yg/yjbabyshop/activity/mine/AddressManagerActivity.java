/*
 * Shows the user's shipping addresses fetched from the server and reloads them on every resume, so
 * returning from AddressActivity shows any changes. When the screen is opened with isBuying true,
 * tapping a row sets that address as the default on a worker thread and closes the screen at once.
 * Results of such operations arrive as AddressSendBean events through EventBus. Each event
 * triggers a reload on success or a failure toast otherwise. The activity registers with EventBus
 * in onCreate and unregisters in onDestroy.
 */
package com.yg.yjbabyshop.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.adapter.MyAddressManagerAdapter;
import com.yg.yjbabyshop.bean.AddressBean;
import com.yg.yjbabyshop.bean.AddressListBean;
import com.yg.yjbabyshop.bean.AddressSendBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.CustomBaseDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 地址管理
 */
public class AddressManagerActivity extends BaseActivity {

	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(click = "btnOnClick", id = R.id.add_address_btn)
	Button add_address_btn;
	@ViewInject(id = R.id.address_manager_lv)
	ListView address_manager_lv;

	private MyAddressManagerAdapter myAddressManagerAdapter;
	private AddressBean myAddressBean = new AddressBean();
	private AddressListBean myAddressListBean = new AddressListBean();
	/**
	 * Backing list shared with the adapter. It is cleared and refilled in place on each load.
	 */
	private ArrayList<AddressBean> myAddressBeans = new ArrayList<AddressBean>();
	
	/**
	 * Read from the intent, false if absent. It decides whether rows respond to taps and is also
	 * passed to the adapter.
	 */
	private boolean isBuying = false;
	private CustomBaseDialog customBaseDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressmanager);
		ExitApplication.getInstance().addActivity(this);

		FinalActivityHelper finalActivityHelper = new FinalActivityHelper(this);
		finalActivityHelper.initView();
		
		// Must run before initAdapter, which reads isBuying.
		getIntentData();
		initView();
		initAdapter();
		EventBus.getDefault().register(this);
	}
	
	private void getIntentData() {
		isBuying = getIntent().getBooleanExtra("isBuying", false);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		initTitleBar(getResources().getString(R.string.title_bar_address));
	}
	
	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		myAddressManagerAdapter = new MyAddressManagerAdapter(AddressManagerActivity.this, myAddressBeans,isBuying);
		address_manager_lv.setAdapter(myAddressManagerAdapter);
		// When isBuying is false no item listener is set, so taps on rows do nothing here.
		if(isBuying) {
			address_manager_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					AddressBean myAddressBean = myAddressManagerAdapter.getItem(position);
					setDefaultAddress(myAddressBean);
				}
	
			});
		}
	}

	private void setDefaultAddress(final AddressBean myAddressBean) {
		addLoginUI("正在设置");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Whatever the result, an event carrying it and the status "DEFAULT" is posted.
				// onEventMainThread uses that status to choose the failure message.
				boolean isOk = HttpDataUtil.setDefaultAddress(AddressManagerActivity.this, myAddressBean.addressId);
				AddressSendBean customEvent = new AddressSendBean();
				customEvent.isOk = isOk;
				customEvent.status = "DEFAULT";
				EventBus.getDefault().post(customEvent);
				removeLoadingUI();
			}
		}).start();
		// Finishes right after starting the thread, without waiting for the server reply.
		this.finish();
	}
	
	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.add_address_btn:
			// 添加地址
			Intent intent = new Intent(AddressManagerActivity.this, AddressActivity.class);
			startActivity(intent);
			break;
		case R.id.v2_title_bar_btnback:
			// 返回
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 使用 EventBus，在MainThread中执行
	 * 
	 * @param orderEvent
	 */
	public void onEventMainThread(AddressSendBean orderEvent) {
		// Any successful event reloads the list. A failed event with status "DEFAULT" is reported
		// as a default-address failure, and any other status is reported as a delete failure.
		if(orderEvent.isOk) { // 如果为true的话，就刷新页面
			getAddressListData();
		} else { // 如果为false，就显示错误信息
			
			if("DEFAULT".equals(orderEvent.status)) { // 设置默认地址是false的情况
				ToastUtil.showShort(AddressManagerActivity.this,"设置默认地址失败");
			} else {
				ToastUtil.showShort(AddressManagerActivity.this,"删除地址失败");
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reloads on every resume, including the first one after onCreate.
		getAddressListData();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void getAddressListData() {
		// Clears and redraws before the fetch, so the list shows empty while loading and after a
		// failed query.
		if (!NullUtil.isNull(myAddressBeans)) {
			myAddressBeans.clear();
			myAddressManagerAdapter.notifyDataSetChanged();
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// Blocking call on the worker thread. The result reaches the UI-thread block below
				// through this field.
				myAddressListBean = HttpDataUtil.getAddressList(AddressManagerActivity.this);
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						if (myAddressListBean != null && myAddressListBean.resultStatus) {
							if (!NullUtil.isNull(myAddressListBean.resultData)) {
								myAddressBeans.addAll(myAddressListBean.resultData);
							} else {
								ToastUtil.showShort(AddressManagerActivity.this, "无地址数据");
							}
							
							// The new rows are shown only on a successful response. An empty
							// result also shows a toast.
							myAddressManagerAdapter.notifyDataSetChanged();
						} else {
							ToastUtil.showShort(AddressManagerActivity.this, "查询地址失败");
						}
					}
				});
			}
		}).start();
	}

}
