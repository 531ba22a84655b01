/*
 * Lists consignment records, showing the commodity name, the count still unfetched, the consign
 * date and the store name in each row. The row's button starts ConsignPickingActivity and passes
 * the whole record under the extra key "CON", so that screen starts from the record bean rather
 * than from single fields. The adapter reads the list the constructor was given.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.mine.ConsignPickingActivity;
import com.yg.yjbabyshop.bean.MineConsignRecordBean;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;

public class MineConsignRecordListAdapter extends BaseAdapter {
	private ArrayList<MineConsignRecordBean.MineConsignRecordListBean> myConsignRecordListBeans = new ArrayList<MineConsignRecordBean.MineConsignRecordListBean>();
	private Context context;

    public MineConsignRecordListAdapter(Context context, ArrayList<MineConsignRecordBean.MineConsignRecordListBean> myConsignRecordListBeans){
		this.context = context;
		this.myConsignRecordListBeans = myConsignRecordListBeans;
	}

	@Override
	public int getCount() {
		return myConsignRecordListBeans.size();
	}

	@Override
	public Object getItem(int index) {
		return myConsignRecordListBeans.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// The layout is inflated only when no recycled view is offered; every field and the
			// listener are set again on each bind.
			convertView = View.inflate(context,R.layout.item_mine_consign_record_list,null);
		}

		TextView tv_mine_consign_list_commodity_name = ViewFindUtils.get(convertView, R.id.tv_mine_consign_list_commodity_name);
		TextView tv_mine_consign_list_status = ViewFindUtils.get(convertView, R.id.tv_mine_consign_list_status);
		TextView tv_mine_consign_list_buy_time = ViewFindUtils.get(convertView, R.id.tv_mine_consign_list_buy_time);
		TextView tv_btn_mine_consign_list = ViewFindUtils.get(convertView, R.id.tv_btn_mine_consign_list);
		ImageView view = ViewFindUtils.get(convertView, R.id.icon_mine_consign_list);
		TextView tv_mine_consign_list_buy_address = ViewFindUtils.get(convertView, R.id.tv_mine_consign_list_buy_address);


		// The record is final so the click listener can capture it. Because the listener is
		// rebuilt on each bind, a recycled row sends its current record.
		final MineConsignRecordBean.MineConsignRecordListBean consignRecordListBean = myConsignRecordListBeans.get(position);

		tv_mine_consign_list_commodity_name.setText(consignRecordListBean.commodityName);
		// Puts a fixed label in front of the count; for example, an unFetchCount of 5 shows
		// "寄存：单位×5".
		tv_mine_consign_list_status.setText("寄存：单位×"+consignRecordListBean.unFetchCount);
		// The yyyy-MM-dd pattern means only the day of consignDate is shown.
		tv_mine_consign_list_buy_time.setText(DateUtil.MilTime2Str(consignRecordListBean.consignDate,"yyyy-MM-dd"));
		tv_mine_consign_list_buy_address.setText(consignRecordListBean.storeName);
		tv_btn_mine_consign_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter's stored context launches the activity. putExtra accepts the bean
				// only as a Serializable or Parcelable, so its type must implement one of them.
				Intent intent = new Intent(context,ConsignPickingActivity.class);
				intent.putExtra("CON",consignRecordListBean);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
