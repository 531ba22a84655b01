/*
 * Feeds a list view with category entries from the caller's list, one row per entry. Each row
 * shows the entry's name. The row is painted white when the entry's isSelected flag is set, and
 * with the left-column category color otherwise.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.RspBigCategoryListBean;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

public class BigCategoryListViewAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty default with the caller's list, so the caller's list is
	 * what gets shown. That list must not be null.
	 */
	private List<RspBigCategoryListBean.CategoryListInfo> recommended = new ArrayList<RspBigCategoryListBean.CategoryListInfo>();

	private Context context;

	public BigCategoryListViewAdapter(Context context,
			List<RspBigCategoryListBean.CategoryListInfo> myRecommended) {
		this.context = context;
		this.recommended = myRecommended;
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
		// Inflates the row layout only when there is no recycled view to reuse.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_big_category_left, null);
		}
		RspBigCategoryListBean.CategoryListInfo myBigCategoryListBean = recommended
				.get(position);

		TextView category_name = ViewFindUtils.get(convertView,
				R.id.category_name);
		category_name.setText(myBigCategoryListBean.name);

		LinearLayout big_category_item = ViewFindUtils.get(convertView,
				R.id.big_category_item);

		// Both branches set a background, so a recycled row never keeps the highlight of the entry
		// it showed before.
		if (myBigCategoryListBean.isSelected) {
			big_category_item.setBackgroundResource(R.color.white);
		} else {
			big_category_item
					.setBackgroundResource(R.color.big_category_item_left);
		}
		return convertView;
	}
}
