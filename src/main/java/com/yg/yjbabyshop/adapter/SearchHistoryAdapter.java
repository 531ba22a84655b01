/*
 * Shows saved search-history entries as cells of item_search_history, one per SearchHistoryBean,
 * and binds only the text from getContent(). When the parent is a NoScrollGridView whose
 * isonMeasure flag is set, the cell is returned unbound.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.SearchHistoryBean;
import com.yg.yjbabyshop.utils.ViewFindUtils;
import com.yg.yjbabyshop.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面历史记录
 */
public class SearchHistoryAdapter extends BaseAdapter {

	private Context context;
	private List<SearchHistoryBean> recommended = new ArrayList<SearchHistoryBean>();

	public SearchHistoryAdapter(Context context,
			List<SearchHistoryBean> myRecommended) {
		super();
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
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_search_history, null);
		}
		// The test is against NoScrollGridView rather than NoScrollListView, so only a grid parent
		// that is measuring skips binding here.
		if (parent instanceof NoScrollGridView
				&& ((NoScrollGridView) parent).isonMeasure) {
			// 测量大小时不需要设置数据，直接返回convertView
			return convertView;
		}
		SearchHistoryBean myItem = recommended.get(position);
		TextView search_name = (TextView) ViewFindUtils.get(
				convertView, R.id.search_name);
		// The cell's only bound value, so a recycled cell is fully overwritten by this one call.
		search_name.setText(myItem.getContent());
		return convertView;
	}

}
