/*
 * Shows each CommodityDetailSelectBean name in a grid cell and styles the cell from the bean's
 * isEnable and isSelect flags.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.CommodityDetailSelectBean;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格选择的Adapter
 */
public class CommoditySizeGridViewAdapter extends BaseAdapter {

	private List<CommodityDetailSelectBean> recommended = new ArrayList<CommodityDetailSelectBean>();
	private Context context;

	public CommoditySizeGridViewAdapter(Context context, List<CommodityDetailSelectBean> myRecommended) {
		this.context = context;
		recommended = myRecommended;
	}

	@Override
	public int getCount() {
		return recommended.size();
	}

	@Override
	public Object getItem(int arg0) {
		return recommended.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_detail_select_color, null);
		}
		CommodityDetailSelectBean item = recommended.get(position);
		TextView category_name = (TextView) ViewFindUtils.get(convertView, R.id.category_name);
		category_name.setText(item.name);
		// Every bind first applies the unselected style, so a reused cell never keeps a selected
		// look. An enabled and selected item then gets the selected background and the
		// title_background color, while a disabled item gets the gray background. An enabled but
		// unselected item keeps the reset style, and isSelect has no effect when the item is
		// disabled.
		category_name.setBackgroundResource(R.drawable.commodity_detail_unselect_bg);
		category_name.setTextColor(context.getResources().getColor(R.color.black));
		if (item.isEnable) {
			if (item.isSelect) {
				category_name.setBackgroundResource(R.drawable.commodity_detail_select_bg);
				category_name.setTextColor(context.getResources().getColor(R.color.title_background));
			}
		} else {
			category_name.setBackgroundResource(R.drawable.commodity_detail_select_gray_bg);
			category_name.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}
}
