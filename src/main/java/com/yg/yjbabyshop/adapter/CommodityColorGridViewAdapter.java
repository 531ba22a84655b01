/*
 * Shows the option cells a commodity offers, drawing each name in a style set by isEnable and
 * isSelect. Every bind first resets the cell to the unselected background with black text. An
 * enabled and selected item then gets the selected background and the title color. A disabled item
 * gets the gray background whatever its isSelect value.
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
 * 商品类型select颜色
 * 
 */

public class CommodityColorGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<CommodityDetailSelectBean> recommended = new ArrayList<CommodityDetailSelectBean>();


	public CommodityColorGridViewAdapter(Context context, List<CommodityDetailSelectBean> recommended) {
		super();
		this.context = context;
		this.recommended = recommended;
	}

	@Override
	public int getCount() {
		return recommended.size();
	}

	@Override
	public Object getItem(int position) {
		return recommended.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_detail_select_color, null);
		}
		

		CommodityDetailSelectBean item=recommended.get(position);
		TextView category_name = ViewFindUtils.get(convertView,
				R.id.category_name);
		category_name.setText(item.name);
		
		// The style is reset before the state checks so that a recycled cell drops a selected or
		// gray look it had before. An enabled item that is not selected keeps this default.
		category_name.setBackgroundResource(R.drawable.commodity_detail_unselect_bg);
		category_name.setTextColor(context.getResources().getColor(R.color.black));
		
		
		if(item.isEnable){//可用状态
			if(item.isSelect){
				category_name.setBackgroundResource(R.drawable.commodity_detail_select_bg);//选中后bg
				category_name.setTextColor(context.getResources().getColor(R.color.title_background));
			}
		}else{
			// A disabled item is drawn gray even when isSelect is true.
			category_name.setBackgroundResource(R.drawable.commodity_detail_select_gray_bg);//灰色
			category_name.setTextColor(context.getResources().getColor(R.color.black));
		}
		
		return convertView;
	}


}
