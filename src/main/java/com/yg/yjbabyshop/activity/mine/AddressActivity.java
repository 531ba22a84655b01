/*
 * Form for entering a new shipping address or editing an existing one. An incoming AddressBean
 * with a positive addressId fills the fields and marks the screen as an edit; otherwise addressId
 * stays 0 and saving creates a new address. Province, city and district live in static fields that
 * setCityData fills, both from the loaded bean and from outside callers, since the method is
 * public and static. Saving trims the inputs, checks them, builds an AddressBean and uploads it on
 * a worker thread. The screen closes only when that call succeeds.
 */
package com.yg.yjbabyshop.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.bean.AddressBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.AddressCityPopupWindow;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 收货地址
 */
public class AddressActivity extends BaseActivity{
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(click = "btnOnClick", id = R.id.calendar_save_tv)
	TextView calendar_save_tv;
	@ViewInject(id = R.id.ed_receive_userName)
	EditText ed_receive_userName;
	@ViewInject(id = R.id.ed_receive_phone)
	EditText ed_receive_phone;
	@ViewInject(id = R.id.ed_receive_postcode)
	EditText ed_receive_postcode;
	@ViewInject(id = R.id.ed_receive_streetAddress)
	EditText ed_receive_streetAddress;
	@ViewInject(id = R.id.ed_receive_detailAddress)
	EditText ed_receive_detailAddress;
	@ViewInject(click = "btnOnClick", id = R.id.ed_address_city)
	EditText ed_address_city;
	
	/**
	 * Trimmed copies of the form inputs, filled by savaAddress just before validation and upload.
	 */
	String userName = "";
	String phone = "";
	String postcode = "";
	String detailAddress = "";
	String streetAddress = "";
	String address_city = "";
	
	/**
	 * Static, so setCityData can be called without an instance. The values stay set after this
	 * screen closes and carry over into the next one opened.
	 */
	private static String mCurrentProviceName = "";
	private static String mCurrentCityName = "";
	private static String mCurrentDistrictName = "";
	
	private AddressCityPopupWindow addressCityPopupWindow;
	private int addressId = 0;// 地址ID，如果更新时就需要这个值,如果新添加就是0
	/**
	 * Assigned only in httpSavaAddress, where it holds the bean being uploaded. getIntentData's
	 * local variable of the same name shadows it.
	 */
	private AddressBean addressBeans = null;
	private boolean isJumpOrderConfirm = false;//是否是通过订单确认页面跳转过来的

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		ExitApplication.getInstance().addActivity(this);

		FinalActivityHelper finalActivityHelper = new FinalActivityHelper(this);
		finalActivityHelper.initView();
		
		initView();
		getIntentData();
	}
	
	/**
	 * 初始化
	 */
	private void initView() {
		initTitleBar(getResources().getString(R.string.title_bar_address));
		calendar_save_tv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 更新地点的数据
	 * 
	 * @param province
	 * @param city
	 * @param district
	 */
	public static void setCityData(String province, String city, String district) {
		mCurrentProviceName = province;
		mCurrentCityName = city;
		mCurrentDistrictName = district;
	}
	
	private void getIntentData() {
		Intent intent = getIntent();
		AddressBean addressBeans = (AddressBean) intent.getSerializableExtra("myAddressBean");
		if(addressBeans != null ) {
			// Beans without a positive id are ignored, which leaves the form blank and makes the
			// save a create.
			if(addressBeans.addressId > 0) {
				addressId = addressBeans.addressId; 
				setData(addressBeans);
			}
		}
		// Defaults to false when the extra is absent.
		isJumpOrderConfirm = intent.getBooleanExtra("isJumpOrderConfirm", false);
	}

	/**
	 * 
	 * 设置页面数据
	 * 
	 * @param addressBeans
	 */
	private void setData(AddressBean addressBeans) {
		ed_receive_userName.setText(addressBeans.nickName);// 收货人
		ed_receive_phone.setText(addressBeans.phoneNumber); // 联系电话
		ed_receive_postcode.setText(addressBeans.postcode);// 邮政编号
		// This reverses the join in httpSavaAddress. Everything before the last space is the street
		// and the rest is the door number.
		String detail = addressBeans.detailAddress == null ? "" : addressBeans.detailAddress;
		// Example: "Main Road 12" splits at index 9 into the street "Main Road" and the door
		// number "12". Text with no space becomes the street, and the door field is left empty.
		int sp = detail.lastIndexOf(' ');
		ed_receive_detailAddress.setText(sp < 0 ? "" : detail.substring(sp + 1)); // 门牌号
		ed_receive_streetAddress.setText(sp < 0 ? detail : detail.substring(0, sp)); // 街道（详细地址）
		// Seeds the static fields, so an edit saved without re-picking the city keeps the loaded
		// region.
		setCityData(addressBeans.province, addressBeans.city, addressBeans.region);
		
		// Shown as province, city and region joined by hyphens, e.g. "P-C-R". Because this is
		// string concatenation, a null part appears as the text "null".
		String ste = addressBeans.province+"-"+addressBeans.city+"-"+addressBeans.region;
		ed_address_city.setText(ste); // 地址城市
	}
	
	/**
	 * 关闭输入法
	 */
	private void closeInput() {
		Context context = getApplicationContext();
		InputMethodManager imm = (InputMethodManager) getSystemService(context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		imm.showSoftInput(ed_address_city, 2);

	}
	
	public void btnOnClick(View v) {
		switch (v.getId()) {

		// Tapping the city field hides the keyboard and opens the picker instead of editing the
		// text.
		case R.id.ed_address_city:
			// 选择城市
			closeInput();
			showPopupWindow();
			break;
		case R.id.v2_title_bar_btnback:
			// 返回
			finish();
			break;
		case R.id.calendar_save_tv:
			// 保存
			savaAddress();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示popuwindow窗口
	 */
	private void showPopupWindow() {
		// A new popup is built on every tap and bound to the city field. It is shown at the bottom
		// centre of the root layout act_address.
		addressCityPopupWindow = new AddressCityPopupWindow(AddressActivity.this, ed_address_city);

		// 设置layout在PopupWindow中显示的位置
		addressCityPopupWindow.showAtLocation((View) this.findViewById(R.id.act_address), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	
	/**
	 * 保存地址
	 */
	private void savaAddress() {
		userName = ed_receive_userName.getText().toString().trim();
		phone = ed_receive_phone.getText().toString().trim();
		postcode = ed_receive_postcode.getText().toString().trim();
		streetAddress = ed_receive_streetAddress.getText().toString().trim();
		detailAddress = ed_receive_detailAddress.getText().toString().trim();
		address_city = ed_address_city.getText().toString().trim();
		// Uploads only when every required field passes isCheckParams.
		if(isCheckParams()) {
			httpSavaAddress();
		}
	}
	
	/**
	 * 检查参数
	 * 
	 * @return
	 */
	private boolean isCheckParams() {
		// Checks run in order and stop at the first empty value, so only one toast appears per
		// attempt. streetAddress is not among them, so an empty street still passes.
		boolean result = false;
		
		if(NullUtil.isNull(userName)) {
			ToastUtil.showShort(AddressActivity.this, "请填写收货人姓名");
		} else if(NullUtil.isNull(phone)) {
			ToastUtil.showShort(AddressActivity.this, "请填写收货人电话");
		} else if(NullUtil.isNull(postcode)) {
			ToastUtil.showShort(AddressActivity.this, "请填写邮政编码");
		} else if(NullUtil.isNull(detailAddress)) {
			ToastUtil.showShort(AddressActivity.this, "请填写收货人详细地址");
		} else if(NullUtil.isNull(address_city)) {
			ToastUtil.showShort(AddressActivity.this, "请选择收货人地址");
		} else {
			result = true;
		}
		
		return  result;
	}
	
	private void httpSavaAddress() {
		// 显示正在加载的状态
		addLoginUI("保存中...");

		addressBeans = new AddressBean();
		// Province, city and district come from the static fields set through setCityData. They do
		// not come from the ed_address_city text; when editing, setData seeds them from the loaded bean.
		addressBeans.city = mCurrentCityName;
		// Joined with a single space so setData can split it again: "Main Road" and "12" give
		// "Main Road 12". With an empty street the result is " 12", which later splits into street
		// "" and door "12".
		addressBeans.detailAddress = streetAddress+" "+detailAddress;
		addressBeans.nickName = userName;
		addressBeans.phoneNumber = phone;
		addressBeans.postcode = postcode;
		addressBeans.province = mCurrentProviceName;
		addressBeans.region = mCurrentDistrictName;
		// For a new address the id is not set on the fresh bean. Only edits carry the positive id.
		if(addressId >0) { // 如果是修改地址
			addressBeans.addressId = addressId;
		}
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Blocking call on the worker thread; only its boolean outcome is used.
				final boolean myHttpBaseSimple = HttpDataUtil.getTradeAddress(AddressActivity.this, addressBeans);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						
						// 移除正在加载的状态
						removeLoadingUI();

						// On success the screen closes. On failure it stays open with the input
						// intact, so the user can try again.
						if (myHttpBaseSimple) {
							if(addressId >0) { // 如果是修改地址
								ToastUtil.showShort(AddressActivity.this, "修改地址成功");
								finish();
							} else {
								ToastUtil.showShort(AddressActivity.this, "保存地址成功");
								finish();
							}
						} else {
							if(addressId >0) { // 如果是修改地址
								ToastUtil.showShort(AddressActivity.this, "修改地址失败");
							} else {
								ToastUtil.showShort(AddressActivity.this, "保存地址失败");
							}
							
						}
					}
				});
			}
		}).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics agent sees when this screen is visible.
		MobclickAgent.onResume(this);

	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
