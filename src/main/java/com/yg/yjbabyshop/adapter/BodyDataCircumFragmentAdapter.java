/*
 * Lists circumference records as rows of date, time, value with a cm suffix, and status text. It
 * reuses the height row layout and its view ids. The caller's list is stored by reference, and
 * each position doubles as the item id. Inside a NoScrollListView that is measuring, rows come
 * back unbound.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.CircumDBBean;
import com.yg.yjbabyshop.utils.ViewFindUtils;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class BodyDataCircumFragmentAdapter extends BaseAdapter {
	private List<CircumDBBean> items = new ArrayList<CircumDBBean>();

	private Context context;
	private LayoutInflater inflater;

	public BodyDataCircumFragmentAdapter(Context context,
			List<CircumDBBean> items) {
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
					R.layout.item_height_fragment_listview_adapter, null);
		}
		// When the parent reports isonMeasure, the row is returned as inflated or recycled. The
		// item is not read and no text is set.
		if (parent instanceof NoScrollListView) {
			if (((NoScrollListView) parent).isonMeasure) {
				return convertView;
			}
		}
		CircumDBBean item = items.get(position);

		TextView weight_date = ViewFindUtils
				.get(convertView, R.id.height_date);
		weight_date.setText(item.getCreatetime());

		TextView weight_time = ViewFindUtils
				.get(convertView, R.id.height_time);
		weight_time.setText(item.getStatus_time());

		TextView weight_value = ViewFindUtils
				.get(convertView, R.id.height_value);
		// The unit is appended to the value; for example, a circum of 45.5 shows as 45.5cm.
		weight_value.setText(item.getCircum() + "cm");

		TextView weight_status = ViewFindUtils.get(convertView,
				R.id.height_status);
		weight_status.setText(item.getStandard());
		// Only the two fixed status strings change the color: black for the first and red_timeout
		// for the second. Any other status leaves the text color as it was.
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
