/*
 * Lists the mother's weight records in the weight row layout. Rows whose isRecordBaby flag is set
 * show the creation time, status_time, weight and a fixed status label. Other rows show only the
 * creation time and weight, with dash placeholders in the time and status slots. The status color
 * is never set here. Rows are left unbound while a parent NoScrollListView is measuring.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.WeightMotherDBBean;
import com.yg.yjbabyshop.utils.ViewFindUtils;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class BodyDataWeightFragmentMotherAdapter extends BaseAdapter {
	private List<WeightMotherDBBean> items = new ArrayList<WeightMotherDBBean>();

	private Context context;
	private LayoutInflater inflater;

	public BodyDataWeightFragmentMotherAdapter(Context context,
			List<WeightMotherDBBean> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_weight_fragment_listview_adapter, null);
		}
		// Skips binding entirely during the parent's measuring pass.
		if (parent instanceof NoScrollListView) {
			if (((NoScrollListView) parent).isonMeasure) {
				return convertView;
			}
		}
		TextView weight_date = ViewFindUtils
				.get(convertView, R.id.weight_date);

		TextView weight_time = ViewFindUtils
				.get(convertView, R.id.weight_time);

		TextView weight_value = ViewFindUtils
				.get(convertView, R.id.weight_value);

		TextView weight_status = ViewFindUtils.get(convertView,
				R.id.weight_status);
		WeightMotherDBBean item = items.get(position);
		if(item.isRecordBaby()){
			weight_date.setText(item.getCreatetime());
			weight_time.setText(item.getStatus_time());
			weight_value.setText(item.getWeight() + "");
			// Every flagged record gets the same fixed status text; no status value of the item is
			// read.
			weight_status.setText("正常");
		}else{
			weight_date.setText(item.getCreatetime());
			// Unflagged records get the dash placeholder in both the time and status slots.
			weight_time.setText("--");
			weight_value.setText(item.getWeight()+"");
			weight_status.setText("--");
		}
		return convertView;
	}
}
