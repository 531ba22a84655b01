/*
 * Turns a list of video search results into list rows showing each video's title, description and
 * icon, using the same row layout and view ids as the story adapter. The list from the constructor
 * is kept by reference and read on every getCount and getView call. getView skips binding while a
 * NoScrollListView parent is measuring, and otherwise fills the recycled or newly inflated row for
 * that position.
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
 * 描述：搜索结果中视频列表的适配器
 */
public class SearchVideosAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This initial ArrayList is always overwritten in the constructor, so a non-null list must be
	 * passed in.
	 */
	private List<RspSearchBean.Videos> recommended = new ArrayList<RspSearchBean.Videos>();

	private FinalBitmap finalBitMap = null;

	public SearchVideosAdapter(Context mContext, List<RspSearchBean.Videos> myRecommended) {
		this.context = mContext;
		this.recommended = myRecommended;
		// A FinalBitmap is built once per adapter from the context and used to show every row's
		// icon.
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
		// The row id equals the position, not anything taken from the video.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflation happens only when no recycled row view is supplied.
			convertView = View
					.inflate(context, R.layout.item_search_cityshop, null);
		}
		// During a NoScrollListView measure pass (isonMeasure true), the row comes back without
		// its fields set, so no text is written and no image load starts.
		if (parent instanceof NoScrollListView) {
			NoScrollListView mNoScrollListView = (NoScrollListView) parent;
			if (mNoScrollListView.isonMeasure) {
				return convertView;
			}
		}

		// position must be a valid index into the current list.
		RspSearchBean.Videos myItem = recommended.get(position);
		TextView knowledge_name = (TextView) ViewFindUtils.get(
				convertView, R.id.item_commodity_name);
		knowledge_name.setText(myItem.title);

		TextView knowledge_desc = (TextView) ViewFindUtils.get(
				convertView, R.id.item_commodity_description);
		knowledge_desc.setText(myItem.desc);

		ImageView item_commodity_list_icon = (ImageView) ViewFindUtils.get(
				convertView, R.id.item_commodity_list_icon);

		// An icon that NullUtil.isNull treats as absent clears the ImageView, so a reused row does
		// not show a stale image.
		if (!NullUtil.isNull(myItem.icon)) {
			finalBitMap.display(item_commodity_list_icon, myItem.icon);
		} else {
			item_commodity_list_icon.setImageDrawable(null);
		}

		return convertView;
	}
}
