/*
 * Turns a list of story search results into list rows, each showing a title, a description and an
 * icon image. The constructor keeps the list it is given by reference, so getCount and getView
 * always read whatever that list holds when the list view asks. getView reuses or inflates a row
 * and returns it unbound while a NoScrollListView parent has its isonMeasure flag set. Otherwise
 * it fills the row from the item at that position.
 */
package com.yg.yjbabyshop.adapter.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.RspSearchBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 描述：搜索结果中故事列表的适配器
 */
public class SearchStoriesAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The empty ArrayList set here is always replaced by the constructor argument, so callers must
	 * pass a non-null list because getCount and getView use it directly.
	 */
	private List<RspSearchBean.Stories> recommended = new ArrayList<RspSearchBean.Stories>();

	private FinalBitmap finalBitMap = null;

	public SearchStoriesAdapter(Context mContext, List<RspSearchBean.Stories> myRecommended) {
		this.context = mContext;
		this.recommended = myRecommended;
		// Each adapter makes its own FinalBitmap from the given context and uses it for every icon
		// it loads.
		this.finalBitMap = FinalBitmap.create(mContext);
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
		// The id is simply the index, so it follows the position rather than the story at it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated from item_search_cityshop only when the list offers no recycled
		// view to reuse.
		if (convertView == null) {
			convertView = View
					.inflate(context, R.layout.item_search_cityshop, null);
		}
		// While a NoScrollListView is only measuring (isonMeasure true), the row is returned as
		// inflated or as last bound, with no text set and no image load started.
		if (parent instanceof NoScrollListView) {
			NoScrollListView mNoScrollListView = (NoScrollListView) parent;
			if (mNoScrollListView.isonMeasure) {
				return convertView;
			}
		}

		// position must lie in 0..size-1 of the current list, or get throws.
		RspSearchBean.Stories myItem = recommended.get(position);
		TextView knowledge_name = (TextView) ViewFindUtils.get(
				convertView, R.id.item_commodity_name);
		knowledge_name.setText(myItem.title);

		TextView knowledge_desc = (TextView) ViewFindUtils.get(
				convertView, R.id.item_commodity_description);
		knowledge_desc.setText(myItem.desc);

		ImageView item_commodity_list_icon = (ImageView) ViewFindUtils.get(
				convertView, R.id.item_commodity_list_icon);

		// When NullUtil.isNull reports no icon, the image is cleared so a recycled row does not
		// keep the previous item's picture.
		if (!NullUtil.isNull(myItem.icon)) {
			finalBitMap.display(item_commodity_list_icon, myItem.icon);
		} else {
			item_commodity_list_icon.setImageDrawable(null);
		}

		return convertView;
	}
}
