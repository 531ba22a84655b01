/*
 * Shows a list of saved delivery addresses. Each row has the name, phone, a "province-city-region
 * detail" line and a radio button, which is checked when the address status is "DEFAULT". Outside
 * buying mode, each row also gets three actions. Checking the radio asks whether to make that
 * address the default, the delete area asks for confirmation before deleting, and the update area
 * opens AddressActivity with the address. A confirmed action runs its HTTP call on a new thread
 * and then posts an AddressSendBean on the default EventBus, with status "DEFAULT" or "DEL". The
 * adapter never edits its own list, so an event subscriber has to reload it.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.mine.AddressActivity;
import com.yg.yjbabyshop.bean.AddressBean;
import com.yg.yjbabyshop.bean.AddressSendBean;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.LogUtils;
import com.yg.yjbabyshop.widget.CustomBaseDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * @ClassName: MyAddressManagerAdapter
 * @Description: 收货地址管理，查看adapter
 */
public class MyAddressManagerAdapter extends BaseAdapter {

	/**
	 * The constructor overwrites this with the caller's list reference, so the adapter and the
	 * caller share one list, and getCount follows it after notifyDataSetChanged.
	 */
	private ArrayList<AddressBean> myAddressBeans = new ArrayList<AddressBean>();

	private Context context;
	/**
	 * Each dialog method reassigns this field. The ok/cancle callbacks dismiss whatever dialog the
	 * field holds at the moment they run.
	 */
	private CustomBaseDialog customBaseDialog = null;
	/**
	 * Fixed per adapter. When true, every row hides its radio button and gets no listeners from
	 * setClickListener.
	 */
	private boolean isBuying = false;
	/**
	 * 
	 * <p>
	 * 功能描述 : 初始化
	 * </P>
	 * 
	 * @param context
	 *            上下文
	 * @param myAddressBeans
	 *            集合
	 */
	public MyAddressManagerAdapter(Context context,final ArrayList<AddressBean> myAddressBeans,boolean isBuying) {
		this.context = context;
		this.myAddressBeans = myAddressBeans;
		this.isBuying = isBuying;
	}

	@Override
	public int getCount() {
		return myAddressBeans.size();
	}

	@Override
	public AddressBean getItem(int position) {
		return myAddressBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_address_manager_adapter,null);
			holder.update_layout = (LinearLayout) convertView.findViewById(R.id.update_layout);
			holder.address_name = (TextView) convertView.findViewById(R.id.address_name);
			holder.phone_tv = (TextView) convertView.findViewById(R.id.phone_tv);
			holder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
			holder.delete_layout = (LinearLayout) convertView.findViewById(R.id.delete_layout);
			holder.item_address_manager_checkbox = (RadioButton) convertView.findViewById(R.id.item_address_manager_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final AddressBean myAddressBean = myAddressBeans.get(position);

		// The listener must be cleared before setAddressData calls setChecked. On a recycled row,
		// the old listener still holds the previous row's bean, so checking the box would open the
		// default-address dialog for the wrong address.
		holder.item_address_manager_checkbox.setOnCheckedChangeListener(null);
		setAddressData(holder, myAddressBean);

		// In buying mode the radio listener stays null from the step above, and the delete and
		// update areas get no listeners from this method.
		if(isBuying) {//购买页面
			holder.item_address_manager_checkbox.setVisibility(View.GONE);
		} else {
			setClickListener(position, holder, myAddressBean);
			holder.item_address_manager_checkbox.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * 
	 * <p>
	 * 功能描述 : 列表地址的点击事件
	 * </P>
	 *
	 * @param position 列表下标 
	 * @param holder adpater的holder
	 * @param myAddressBean 地址实体
	 */
	private void setClickListener(final int position, ViewHolder holder, final AddressBean myAddressBean) {
		holder.item_address_manager_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only a change to checked opens the dialog. Unchecking, which also happens when
				// another row is rebound, does nothing.
				if(isChecked) {
					LogUtils.e("setClickListener");
					showDefaultAddressDialog(myAddressBean);
				}
			}
		});

		//删除地址
		holder.delete_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(myAddressBean);
			}
		});
		//修改地址
		holder.update_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AddressActivity.class);
				// This reads the list again by the captured position when the click happens,
				// instead of using the captured bean.
				intent.putExtra("myAddressBean", myAddressBeans.get(position));
				context.startActivity(intent);
			}
		});
	}

	/**
	 * 
	 * <p>
	 * 功能描述 : 设置地址
	 * </P>
	 *
	 * @param holder listview adpater holder
	 * @param myAddressBean  地址实体
	 */
	private void setAddressData(ViewHolder holder, final AddressBean myAddressBean) {
		holder.address_name.setText(myAddressBean.nickName);
		holder.phone_tv.setText(myAddressBean.phoneNumber);
		// For province "A", city "B", region "C" and detail "D", the row shows "A-B-C D".
		String addressSum = myAddressBean.province +"-" + myAddressBean.city + "-" +
				myAddressBean.region;
		holder.address_tv.setText(addressSum + " " + myAddressBean.detailAddress);

		// Writing the constant first avoids calling equals on a null status. Any other status,
		// including null, leaves the radio unchecked.
		if("DEFAULT".equals(myAddressBean.status)) {//默认地址
			holder.item_address_manager_checkbox.setChecked(true);
		} else {
			holder.item_address_manager_checkbox.setChecked(false);
		}
	}

	/**
	 * 
	 * <p>
	 * 功能描述 : 删除地址弹出
	 * </P>
	 */
	private void showDialog(final AddressBean myAddressBean) {
		customBaseDialog = new CustomBaseDialog(context,
				new CustomBaseDialog.CustomDialogTest() {

					@Override
					public void ok() {
						// delAddress only starts a thread and returns, so the dialog closes before
						// the server has answered.
						delAddress(myAddressBean);
						customBaseDialog.dismiss();
					}

					@Override
					public void cancle() {

						customBaseDialog.dismiss();
					}
				});
		customBaseDialog.setNoticeMsg("是否删除该收货地址");
		customBaseDialog.setBtnCancelText("取消");
		customBaseDialog.setBtnOkText("删除");
		customBaseDialog.setCanceledOnTouchOutside(false);
		customBaseDialog.show();
	}

	/**
	 * 
	 * <p>
	 * 功能描述 : 弹出设置默认地址
	 * </P>
	 *
	 * @param myAddressBean 地址实体
	 */
	private void showDefaultAddressDialog(final AddressBean myAddressBean){

		customBaseDialog = new CustomBaseDialog(context, new CustomBaseDialog.CustomDialogTest() {
					@Override
					public void ok() {
						setDefaultAddress(myAddressBean);
						customBaseDialog.dismiss();
					}

					@Override
					public void cancle() {
						customBaseDialog.dismiss();
						// Rebinding every row resets each radio from its bean's status. This
						// undoes the check the user just made, because that address is still not
						// "DEFAULT".
						notifyDataSetChanged();
					}
				});

		customBaseDialog.setNoticeMsg("是否设置为默认收货地址");
		customBaseDialog.setBtnCancelText("取消");
		customBaseDialog.setBtnOkText("确定");
		customBaseDialog.setCanceledOnTouchOutside(false);
		customBaseDialog.show();

	}

	/**
	 * 
	 * <p>
	 * 功能描述 : 设置默认地址
	 * </P>
	 *
	 * @param myAddressBean 地址实体
	 */
	private void setDefaultAddress( final AddressBean myAddressBean) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// The call runs on a worker thread, so the main thread never waits on the network.
				// The event is posted whether the call succeeded or failed, and isOk carries the
				// result.
				boolean isOk = HttpDataUtil.setDefaultAddress(context, myAddressBean.addressId);

				AddressSendBean customEvent = new AddressSendBean();
				customEvent.isOk = isOk;
				customEvent.status = "DEFAULT";
				EventBus.getDefault().post(customEvent);
			}
		}).start();
	}

	/**
	 * 
	 * <p>
	 * 功能描述 : 删除地址
	 * </P>
	 *
	 * @param myAddressBean 地址实体
	 */
	private void delAddress(final AddressBean myAddressBean) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpBaseSimple isOk = HttpDataUtil.getDelAddress(context, myAddressBean.addressId);
				// When the response is null, no event is posted, so subscribers get no signal for
				// this delete.
				if(isOk != null) {
					AddressSendBean customEvent = new AddressSendBean();
					customEvent.isOk = isOk.resultStatus;
					customEvent.status = "DEL";
					EventBus.getDefault().post(customEvent);
				}
			}
		}).start();
	}

	/**
	 * 
	 * <p>
	 * 类描述 : LISTVIEW ADPATER HOLDER
	 * </P>
	 */
	class ViewHolder {
		public LinearLayout update_layout,delete_layout;
		public TextView address_name;
		public TextView phone_tv;
		public TextView address_tv;
		public RadioButton item_address_manager_checkbox;
	}
}
