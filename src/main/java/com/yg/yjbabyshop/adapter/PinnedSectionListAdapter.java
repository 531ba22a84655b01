/*
 * Feeds a PinnedSectionListView a flat list of section headers and entries, told apart by each
 * bean's type field. getItemViewType returns that type and getViewTypeCount declares two kinds.
 * isItemViewTypePinned marks type 1 as the pinned header kind, so the list view pins header rows
 * while entries scroll. getView inflates one shared layout for both kinds and shows either the
 * header block or the entry block according to type. Entry icons load through a FinalBitmap
 * instance created once per adapter.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.PinnedSectionListItemBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;
import com.yg.yjbabyshop.widget.PinnedSectionListView;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 固定列表Adapter
 */
public class PinnedSectionListAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {

	private Context context;
	private ArrayList<PinnedSectionListItemBean> pinnedSectionListItemBeans = new ArrayList<PinnedSectionListItemBean>();
	/**
	 * Created in the constructor from the same context and reused for every row's icon.
	 */
	private FinalBitmap finalBitMap = null;

	public PinnedSectionListAdapter(Context context,
			ArrayList<PinnedSectionListItemBean> pinnedSectionListItemBeans) {
		super();
		this.context = context;
		this.pinnedSectionListItemBeans = pinnedSectionListItemBeans;
		finalBitMap = FinalBitmap.create(context);

	}

	@Override
	public int getCount() {
		return pinnedSectionListItemBeans.size();
	}

	@Override
	public PinnedSectionListItemBean getItem(int position) {
		return pinnedSectionListItemBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_pinned_section_list_adapter, null);
		}
		LinearLayout pinned_section_list_baby_title = (LinearLayout) ViewFindUtils
				.get(convertView, R.id.pinned_section_list_baby_title);
		TextView pinned_section_list_baby_title_years = (TextView) ViewFindUtils
				.get(convertView, R.id.pinned_section_list_baby_title_years);
		LinearLayout pinned_section_list_item_layout = (LinearLayout) ViewFindUtils
				.get(convertView, R.id.pinned_section_list_item_layout);
		TextView pinned_section_list_item_layout_days = (TextView) ViewFindUtils
				.get(convertView, R.id.pinned_section_list_item_layout_days);
		TextView pinned_section_list_item_layout_content = (TextView) ViewFindUtils
				.get(convertView, R.id.pinned_section_list_item_layout_content);
		ImageView pinned_section_list_item_layout_icon = (ImageView) ViewFindUtils
				.get(convertView, R.id.pinned_section_list_item_layout_icon);
		ImageView pinned_section_list_item_layout_ring = (ImageView) ViewFindUtils
				.get(convertView, R.id.pinned_section_list_item_layout_ring);
		PinnedSectionListItemBean pinnedSectionListItemBean = pinnedSectionListItemBeans
				.get(position);
		// Type 1 rows are headers and hide the entry block; a baby header shows the title with 宝
		// in front, so an itemTitle of "1岁" becomes "宝1岁".
		if (pinnedSectionListItemBean.type == 1) {
			pinned_section_list_item_layout.setVisibility(View.GONE);
			if (pinnedSectionListItemBean.isBaby) {
				pinned_section_list_baby_title.setVisibility(View.VISIBLE);
				pinned_section_list_baby_title_years.setText("宝"
						+ pinnedSectionListItemBean.itemTitle);
			} else {
				pinned_section_list_baby_title_years
						.setText(pinnedSectionListItemBean.itemTitle);
			}
		} else {
			pinned_section_list_item_layout.setVisibility(View.VISIBLE);
			pinned_section_list_baby_title.setVisibility(View.GONE);
			// Both branches apply the same rule: the date is shown with its text when itemDate is
			// non-empty, otherwise it is made INVISIBLE.
			if (pinnedSectionListItemBean.isBaby) {
				if (!NullUtil.isNull(pinnedSectionListItemBean.itemDate)) {
					// 日期
					pinned_section_list_item_layout_days
							.setText(pinnedSectionListItemBean.itemDate);
					pinned_section_list_item_layout_days
							.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE keeps the date's width in the layout, unlike the icon below, which
					// is removed with GONE.
					pinned_section_list_item_layout_days
							.setVisibility(View.INVISIBLE);
				}
			} else {
				if (!NullUtil.isNull(pinnedSectionListItemBean.itemDate)) {
					// 时间
					pinned_section_list_item_layout_days
							.setText(pinnedSectionListItemBean.itemDate);
					pinned_section_list_item_layout_days
							.setVisibility(View.VISIBLE);
				} else {
					pinned_section_list_item_layout_days
							.setVisibility(View.INVISIBLE);
				}
			}
			// The icon is loaded from itemIcon through the shared FinalBitmap and shown only when
			// itemIcon is non-empty.
			if (!NullUtil.isNull(pinnedSectionListItemBean.itemIcon)) {
				// 图标
				finalBitMap.display(pinned_section_list_item_layout_icon,
						pinnedSectionListItemBean.itemIcon);
				pinned_section_list_item_layout_icon.setVisibility(View.VISIBLE);
			} else {
				pinned_section_list_item_layout_icon.setVisibility(View.GONE);
			}
			pinned_section_list_item_layout_content
					.setText(pinnedSectionListItemBean.itemTitle);

		}

		return convertView;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Must agree with getItemViewType, so only beans whose type is 1 are pinned.
		return viewType == 1;
	}

	@Override
	public int getViewTypeCount() {
		// ListView expects getItemViewType to return values from 0 to this count minus one, so
		// every bean's type must be 0 or 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns the bean's raw type field with no mapping, which isItemViewTypePinned then
		// tests.
		return getItem(position).type;
	}

}
