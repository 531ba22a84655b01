/*
 * Feeds a list of plain strings to a list view, one contact name per row; a row inflates
 * item_interlocution_linkman_layout only when no recycled view is offered, and otherwise only has
 * its name text replaced.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;

//聊天联系人列表 适配器
public class InterlocutionLinkManAdapter extends BaseAdapter {
	public Context context;
	/**
	 * The constructor keeps the caller's list reference, so getCount and getView read whatever
	 * that list holds at the time they run.
	 */
	public ArrayList<String> linkManDetails;

	public InterlocutionLinkManAdapter(Context context,
			ArrayList<String> linkManDetails) {
		this.context = context;
		this.linkManDetails = linkManDetails;
	}

	@Override
	public int getCount() {
		return linkManDetails.size();
	}

	@Override
	public Object getItem(int index) {
		return linkManDetails.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout is built once per row view; later binds reuse it and only reset the text.
			convertView = View.inflate(context, R.layout.item_interlocution_linkman_layout, null);
		}
		TextView Commodity_Nmae = ViewFindUtils.get(convertView, R.id.interlocution_itme_person_name);
		Commodity_Nmae.setText(linkManDetails.get(position));
		return convertView;
	}
}
