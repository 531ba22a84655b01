/*
 * Lists pickup records, one read-only row each, showing the commodity name, the fetched count, the
 * fetch date, the address, the store name and a status text. Rows have no click handling. getView
 * copies bean fields into the row's text views each time a row is shown, overwriting whatever a
 * recycled row held.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.MineConsignPickingRecordBean;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;

public class MineConsignPickingRecordListAdapter extends BaseAdapter {
	/**
	 * The constructor swaps in the caller's list, so getCount and getView follow that list's
	 * contents as they are when the view asks.
	 */
	private ArrayList<MineConsignPickingRecordBean.MineConsignPickingRecordListBean> myConsignPickingRecordListBeans = new ArrayList<MineConsignPickingRecordBean.MineConsignPickingRecordListBean>();
	private Context context;

    public MineConsignPickingRecordListAdapter(Context context, ArrayList<MineConsignPickingRecordBean.MineConsignPickingRecordListBean> myConsignPickingRecordListBeans){
		this.context = context;
		this.myConsignPickingRecordListBeans = myConsignPickingRecordListBeans;
	}

	@Override
	public int getCount() {
		return myConsignPickingRecordListBeans.size();
	}

	@Override
	public Object getItem(int index) {
		return myConsignPickingRecordListBeans.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// The layout is inflated only when no recycled view is offered; every text field below
			// is reset on each bind.
			convertView = View.inflate(context,R.layout.item_mine_consign_picking_record_list,null);
		}

		TextView tv_mine_consign_picking_list_commodity_name = ViewFindUtils.get(convertView, R.id.tv_mine_consign_picking_list_commodity_name);
		TextView tv_mine_consign_picking_list_status = ViewFindUtils.get(convertView, R.id.tv_mine_consign_picking_list_status);
		TextView tv_mine_consign_picking_list_picking_time = ViewFindUtils.get(convertView, R.id.tv_mine_consign_picking_list_picking_time);
		TextView tv_mine_consign_picking_list_picking_address = ViewFindUtils.get(convertView, R.id.tv_mine_consign_picking_list_picking_address);
		TextView tv_btn_mine_consign_picking_list = ViewFindUtils.get(convertView, R.id.tv_btn_mine_consign_picking_list);
		TextView tv_mine_consign_picking_list_picking_storeId = ViewFindUtils.get(convertView, R.id.tv_mine_consign_picking_list_picking_storeid);
		ImageView view = ViewFindUtils.get(convertView, R.id.icon_mine_consign_list);

		MineConsignPickingRecordBean.MineConsignPickingRecordListBean consignPickingRecordListBean = myConsignPickingRecordListBeans.get(position);

		tv_mine_consign_picking_list_commodity_name.setText(consignPickingRecordListBean.commodityName);
		// Puts a fixed label in front of the count; for example, a fetchCount of 2 gives
		// "提取：单位×2".
		tv_mine_consign_picking_list_status.setText("提取：单位×"+consignPickingRecordListBean.fetchCount);
		// DateUtil.MilTime2Str renders fetchDate with the pattern yyyy-MM-dd, so the row shows the
		// day only, with no time of day.
		tv_mine_consign_picking_list_picking_time.setText(DateUtil.MilTime2Str(consignPickingRecordListBean.fetchDate,"yyyy-MM-dd"));
		tv_mine_consign_picking_list_picking_address.setText(consignPickingRecordListBean.address);
		// usestatus is shown as the bean gives it, with no mapping; this view gets text only and
		// no listener.
		tv_btn_mine_consign_picking_list.setText(consignPickingRecordListBean.usestatus);

		// The view whose id names a store id receives the store's name.
		tv_mine_consign_picking_list_picking_storeId.setText(consignPickingRecordListBean.storeName);

		return convertView;
	}
}
