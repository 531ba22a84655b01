/*
 * Lists weight records in the weight row layout. What a row shows depends on the item's
 * isRecordBaby flag. When the flag is set, the time slot gets status_time and the status color
 * follows the status text. When it is unset, the creation time fills both the date and time slots
 * and the color is not touched. Rows inside a measuring NoScrollListView are returned unbound.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.WeightDBBean;
import com.yg.yjbabyshop.utils.ViewFindUtils;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class BodyDataWeightFragmentAdapter extends BaseAdapter {
	private List<WeightDBBean> items = new ArrayList<WeightDBBean>();

	private Context context;
	private LayoutInflater inflater;

	public BodyDataWeightFragmentAdapter(Context context,
			List<WeightDBBean> items) {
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
		// Returns before any lookup or binding while the parent list is measuring.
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
		WeightDBBean item = items.get(position);
		if(item.isRecordBaby()){
			weight_date.setText(item.getCreatetime());
			weight_time.setText(item.getStatus_time());
			// Adding an empty string turns the weight into its text form, with no unit suffix.
			weight_value.setText(item.getWeight() + "");
			weight_status.setText(item.getStandard());
			// Only the two fixed status strings set a color; any other status keeps the current
			// one.
			if ("正常".equals(item.getStandard())) {
				weight_status.setTextColor(context.getResources().getColor(
						R.color.black));
			} else if ("异常".equals(item.getStandard())) {
				weight_status.setTextColor(context.getResources().getColor(
						R.color.red_timeout));
			}
		}else{
			weight_date.setText(item.getCreatetime());
			// This branch never reads status_time. The creation time fills the time slot too, and
			// the status color is left as it was.
			weight_time.setText(item.getCreatetime());
			weight_value.setText(item.getWeight()+"");
			weight_status.setText(item.getStandard());
		}

		return convertView;
	}
}
