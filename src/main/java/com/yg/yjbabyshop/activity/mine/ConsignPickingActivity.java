/*
 * Submits a pickup request for part of a consigned item, described by the record bean passed under
 * "CON". The record supplies fetchId and the remaining count unFetchCount, which caps the quantity
 * stepper; the quantity starts at 1. On each onResume, a record whose storeId is not 1825 shows
 * that store's contact block. Otherwise the default shipping address is fetched on a worker thread
 * and either shown or replaced by a button that opens AddressManagerActivity. Returning from that
 * screen triggers onResume again, so the address is fetched again. On submit, checkParams picks
 * expressId (the store id, or the fetched address id) and getMineConsignPickingData sends it with
 * the quantity and fetchId.
 */
package com.yg.yjbabyshop.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.bean.AddressDefaultBean;
import com.yg.yjbabyshop.bean.CouponCheck;
import com.yg.yjbabyshop.bean.MineConsignRecordBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ToastUtil;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 寄存提货申请页面
 * 
 */
public class ConsignPickingActivity extends BaseActivity {

	@ViewInject(click = "btnOnClick", id = R.id.btn_picking_commodity_sure)
	Button btn_picking_commodity_sure;// 提交
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	// 快递方式
	@ViewInject(id = R.id.consign_picking_express_name)
	TextView consign_picking_express_name;

	@ViewInject(id = R.id.consign_picking_express_phone)
	TextView consign_picking_express_phone;

	@ViewInject(id = R.id.consign_picking_express_address)
	TextView consign_picking_express_address;

	@ViewInject(id = R.id.consign_picking_express_name_business)
	TextView business_store;// 商家

	@ViewInject(id = R.id.consign_picking_express_address_business)
	TextView business_adress;// 商家的地址

	@ViewInject(id = R.id.consign_picking_express_phone_business)
	TextView business_phone;// 商家的电话
	// 选择提货数量
	@ViewInject(click = "btnOnClick", id = R.id.tv_picking_select_num_left)
	TextView tv_picking_select_num_left;
	@ViewInject(id = R.id.tv_picking_select_num_num)
	TextView tv_picking_select_num_num;
	@ViewInject(click = "btnOnClick", id = R.id.tv_picking_select_num_right)
	TextView tv_picking_select_num_right;
	// 选择快递方式
	@ViewInject(click = "btnOnClick", id = R.id.btn_picking_commodity_select_default_address)
	Button btn_picking_commodity_select_default_address;
	@ViewInject(click = "btnOnClick", id = R.id.rl_picking_commodity_addressinfo_layout)
	RelativeLayout rl_picking_commodity_addressinfo_layout;
	// 商家自取地址
	@ViewInject(id = R.id.rl_picking_business_addressinfo_layout)
	RelativeLayout business_layout;
	/**
	 * Written on the worker thread in getDefaultAddress, then read on the UI thread by setAddress,
	 * setAddressUI and checkParams.
	 */
	private AddressDefaultBean myAddressDefaultBean = null;

	private int fetchId;// 取货id
	/**
	 * Starts at -1. checkParams always overwrites it before a request is sent.
	 */
	private int expressId = -1;// addressId取得默认地址id
	/**
	 * Upper bound for numTemp, taken from the record's unFetchCount.
	 */
	private int myLeftCount = 0;
	/**
	 * Quantity to pick up, kept between 1 and myLeftCount by the stepper.
	 */
	private int numTemp = 1;
	private MineConsignRecordBean.MineConsignRecordListBean con = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consign_picking);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		getIntentData();
		initView();
	}

	private void getIntentData() {
		con = (MineConsignRecordBean.MineConsignRecordListBean) getIntent()
				.getSerializableExtra("CON");
		// Without a record, the screen closes and fetchId and myLeftCount keep their defaults.
		if (con == null) {
			finish();
			return;
		}
		fetchId = con.fetchId;
		myLeftCount = con.unFetchCount;
	}

	/**
	 * When the store address is empty, the store name is shown in the address line instead.
	 */
	private void setStoreUi(String phone, String storeName, String address) {
		business_layout.setVisibility(View.VISIBLE);
		if (NullUtil.isNull(address)) {
			business_adress.setText(storeName);
		} else {
			business_adress.setText(address);
		}
		business_store.setText(storeName);
		business_phone.setText(phone);
	}

	private void initView() {
		initTitleBar("申请提货");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Store id 1825 selects the shipping-address flow. Any other id shows the store's own
		// phone, name and address.
		if (1825 != con.storeId) {
			setStoreUi(con.phoneNumber,con.storeName, con.address);
		} else {
			getDefaultAddress();
		}
	}

	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback: {
			finish();
		}
			break;
		case R.id.tv_picking_select_num_left: {
			// Never goes below 1. For example, at 1 the left tap does nothing.
			if (numTemp > 1) {
				numTemp--;
				tv_picking_select_num_num.setText(numTemp + "");
			}
		}
			break;
		case R.id.tv_picking_select_num_right: {
			// With myLeftCount 3, right taps go 1→2→3 and a fourth tap shows the shortage toast.
			// With myLeftCount 0 or 1, the first tap already shows the toast.
			if (numTemp < myLeftCount) {
				numTemp++;
				tv_picking_select_num_num.setText(numTemp + "");
			} else {
				ToastUtil.showShort(this, "提货数量不足!");
			}
		}
			break;
		case R.id.btn_picking_commodity_select_default_address:
		// Both the add-address button and the address block open the address manager, and onResume
		// reloads the default when this screen returns.
		case R.id.rl_picking_commodity_addressinfo_layout: {
			Intent addressIntent = new Intent(this, AddressManagerActivity.class);
			addressIntent.putExtra("isBuying", true);
			startActivity(addressIntent);
		}
			break;
		case R.id.btn_picking_commodity_sure: {
			checkParams();
		}
			break;
		}
	}

	private void getDefaultAddress() {
		// The loading UI is removed in the callback whether or not the fetch succeeded.
		addLoginUI("请求数据中...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				myAddressDefaultBean = HttpDataUtil
						.getDefaultAddress(ConsignPickingActivity.this);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A null bean or a false resultStatus falls back to the add-address
						// button.
						if (myAddressDefaultBean != null
								&& myAddressDefaultBean.resultStatus) {
							setAddress();
						} else {
							showAddAddressBtn();
						}
						removeLoadingUI();
					}
				});
			}
		}).start();
	}

	private void setAddress() {
		// An address counts as present only when its detailAddress is non-empty; otherwise the
		// add-address button is shown instead.
		if (myAddressDefaultBean != null
				&& myAddressDefaultBean.resultData != null
				&& myAddressDefaultBean.resultData.detailAddress.length() > 0) {
			setAddressUI();
			expressId = myAddressDefaultBean.resultData.addressId;
		} else {
			showAddAddressBtn();
		}
	}

	private void showAddAddressBtn() {
		btn_picking_commodity_select_default_address.setVisibility(View.VISIBLE);
		rl_picking_commodity_addressinfo_layout.setVisibility(View.GONE);
	}

	private void setAddressUI() {
		btn_picking_commodity_select_default_address.setVisibility(View.GONE);
		rl_picking_commodity_addressinfo_layout.setVisibility(View.VISIBLE);
		consign_picking_express_name
				.setText(myAddressDefaultBean.resultData.nickName);
		consign_picking_express_phone
				.setText(myAddressDefaultBean.resultData.phoneNumber);
		// Joins the parts as province-city-region-detail with "-" between them.
		consign_picking_express_address
				.setText(myAddressDefaultBean.resultData.province + "-"
						+ myAddressDefaultBean.resultData.city + "-"
						+ myAddressDefaultBean.resultData.region + "-"
						+ myAddressDefaultBean.resultData.detailAddress);
	}

	private void checkParams() {
		// For any store other than 1825, the store id itself is sent as expressId and no address
		// is needed.
		if (1825 != con.storeId) {
			expressId = con.storeId;
		} else {
			// Only checks that an address result exists; its addressId is then sent even if
			// setAddress showed the add-address button.
			if (myAddressDefaultBean == null || myAddressDefaultBean.resultData == null) {
				ToastUtil.showShort(this, "请选择收货地址!");
				return;
			}
			expressId = myAddressDefaultBean.resultData.addressId;
		}
		getMineConsignPickingData();
	}

	private void getMineConsignPickingData() {
		addLoginUI("提交中...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Sends the chosen expressId, the current quantity and the record's fetchId.
				final CouponCheck couponCheck = HttpDataUtil
						.getMineConsignPickingData(
								ConsignPickingActivity.this, expressId,
								numTemp, fetchId);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// An rcode of "1" means success: rtext is shown and the screen closes. Any
						// other rcode shows errorMessage, and a null result shows nothing.
						if (couponCheck != null
								&& "1".equals(couponCheck.rcode)) {
							ToastUtil.showShort(ConsignPickingActivity.this,couponCheck.rtext);
							finish();
						} else if (couponCheck != null) {
							ToastUtil.showShort(ConsignPickingActivity.this,	couponCheck.errorMessage);
						}
						// Runs in every branch, so the loading UI added at the start of the submit
						// is always removed.
						removeLoadingUI();
					}
				});
			}
		}).start();
	}
}
