/*
 * Lists sleep records in the weight row layout and its view ids. Each row shows creation time,
 * status_time, sleep hours with an h suffix, and status text. Status text matching one of two
 * fixed strings is colored black or red. The list is held by reference, positions serve as ids,
 * and rows stay unbound while a parent NoScrollListView measures.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.SleepDBBean;
import com.yg.yjbabyshop.utils.ViewFindUtils;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class BodyDataSleepFragmentAdapter extends BaseAdapter {
	private List<SleepDBBean> items = new ArrayList<SleepDBBean>();

	private Context context;
	private LayoutInflater inflater;

	public BodyDataSleepFragmentAdapter(Context context,
			List<SleepDBBean> items) {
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
		// While the parent list reports isonMeasure, the row is handed back before any binding.
		if (parent instanceof NoScrollListView) {
			if (((NoScrollListView) parent).isonMeasure) {
				return convertView;
			}
		}
		SleepDBBean item = items.get(position);

		TextView weight_date = ViewFindUtils
				.get(convertView, R.id.weight_date);
		weight_date.setText(item.getCreatetime());

		TextView weight_time = ViewFindUtils
				.get(convertView, R.id.weight_time);
		weight_time.setText(item.getStatus_time());

		TextView weight_value = ViewFindUtils
				.get(convertView, R.id.weight_value);
		// The hour value gets an h suffix; for example, 8 sleep hours shows as 8h.
		weight_value.setText(item.getSleephour()+"h");

		TextView weight_status = ViewFindUtils.get(convertView,
				R.id.weight_status);
		weight_status.setText(item.getStandard());
		// Black for the first fixed status string, red_timeout for the second. Any other text
		// leaves the current color untouched.
		if ("正常".equals(item.getStandard())) {
			weight_status.setTextColor(context.getResources().getColor(
					R.color.black));
		} else if ("异常".equals(item.getStandard())) {
			weight_status.setTextColor(context.getResources().getColor(
					R.color.red_timeout));
		}
		return convertView;
	}
}
