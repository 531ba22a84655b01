/*
 * Fills a grid of encyclopedia entries, each cell showing a local drawable and a name from an
 * EncyclopediaItemBean. The icons come from app resources rather than from a network URL.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.EncyclopediaItemBean;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class EncyclopediaItemAdapter extends BaseAdapter {
	private ArrayList<EncyclopediaItemBean> encyclopediaItemBeans = new ArrayList<EncyclopediaItemBean>();
	private Context context;
	private FinalBitmap finalBitMap = null;

	public EncyclopediaItemAdapter(Context context, ArrayList<EncyclopediaItemBean> encyclopediaItemBeans) {
		this.context = context;
		this.encyclopediaItemBeans = encyclopediaItemBeans;

		finalBitMap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return encyclopediaItemBeans.size();
	}

	@Override
	public EncyclopediaItemBean getItem(int arg0) {
		return encyclopediaItemBeans.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_encyclopedia_gridview, null);
		}
		ImageView item_encyclopedia_gridview_icon = (ImageView) ViewFindUtils.get(convertView, R.id.item_encyclopedia_gridview_icon);
		TextView item_encyclopedia_gridview_name = (TextView) ViewFindUtils.get(convertView, R.id.item_encyclopedia_gridview_name);
		
		// EncyclopediaItemIcon is passed to setImageResource, so it must hold a drawable resource
		// id. Both the icon and the name are set on every bind, so a reused cell is fully
		// overwritten.
		item_encyclopedia_gridview_icon.setImageResource(encyclopediaItemBeans.get(position).EncyclopediaItemIcon);
		item_encyclopedia_gridview_name.setText(encyclopediaItemBeans.get(position).EncyclopediaItemName);
		
		return convertView;
	}


}
