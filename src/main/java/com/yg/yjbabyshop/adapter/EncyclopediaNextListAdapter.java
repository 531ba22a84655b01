/*
 * Lists the caller's EncyclopediaListBean entries in item_encyclopedia_next_listview rows, showing
 * itemIcon, itemTitle and itemDesc. When NullUtil.isNull rejects itemIcon, the icon is loaded
 * through FinalBitmap; otherwise the local yjbb_encyclopedia_list_icon drawable is shown instead.
 * The row layout is the same one EncyclopediaListAdapter uses, so both lists look alike.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.EncyclopediaListBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class EncyclopediaNextListAdapter extends BaseAdapter {
	private ArrayList<EncyclopediaListBean> encyclopediaListBeans = new ArrayList<EncyclopediaListBean>();
	private Context context;
	private FinalBitmap finalBitMap = null;

	public EncyclopediaNextListAdapter(Context context, ArrayList<EncyclopediaListBean> encyclopediaListBeans) {
		this.context = context;
		this.encyclopediaListBeans = encyclopediaListBeans;

		// The loader is created once per adapter and reused for every row's icon.
		finalBitMap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return encyclopediaListBeans.size();
	}

	@Override
	public EncyclopediaListBean getItem(int position) {
		return encyclopediaListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// New rows are inflated only when no recycled view is offered, so every field below is
			// set again on each bind.
			convertView = View.inflate(context, R.layout.item_encyclopedia_next_listview, null);
		}
		ImageView item_encyclopedia_next_list_adapter_icon = (ImageView) ViewFindUtils.get(convertView, R.id.item_encyclopedia_next_list_adapter_icon);
		TextView item_encyclopedia_next_list_adapter_title = (TextView) ViewFindUtils.get(convertView, R.id.item_encyclopedia_next_list_adapter_title);
		TextView item_encyclopedia_next_list_adapter_desc = (TextView) ViewFindUtils.get(convertView, R.id.item_encyclopedia_next_list_adapter_desc);
		
		// The fallback drawable is set explicitly so that a reused row whose entry has no icon
		// does not keep the previous entry's loaded picture.
		if (!NullUtil.isNull(encyclopediaListBeans.get(position).itemIcon)) {
			finalBitMap.display(item_encyclopedia_next_list_adapter_icon, encyclopediaListBeans.get(position).itemIcon);
		} else {
			item_encyclopedia_next_list_adapter_icon.setImageResource(R.drawable.yjbb_encyclopedia_list_icon);
		}
		item_encyclopedia_next_list_adapter_title.setText(encyclopediaListBeans.get(position).itemTitle);
		item_encyclopedia_next_list_adapter_desc.setText(encyclopediaListBeans.get(position).itemDesc);
		
		return convertView;
	}
}
