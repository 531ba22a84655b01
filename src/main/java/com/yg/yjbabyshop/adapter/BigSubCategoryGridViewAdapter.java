/*
 * Feeds a grid of subcategory cells, each with a name and an icon that FinalBitmap loads from the
 * entry's icon value. The constructor sets up one loader that uses the same default drawable while
 * loading and on failure. getView then fills each recycled or new cell. When the parent is a
 * NoScrollGridView in its measuring pass, cells are returned without data.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.RspBigCategoryListBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;
import com.yg.yjbabyshop.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BigSubCategoryGridViewAdapter extends BaseAdapter {
	private List<RspBigCategoryListBean.CategoryInfo> subCategorys = new ArrayList<RspBigCategoryListBean.CategoryInfo>();

	private Context context;

	private FinalBitmap finalBitMap = null;

	public BigSubCategoryGridViewAdapter(Context context,
			List<RspBigCategoryListBean.CategoryInfo> myRecommended) {
		this.context = context;
		this.subCategorys = myRecommended;

		// One loader serves the whole adapter, and its placeholder settings apply to every display
		// call made in getView.
		finalBitMap = FinalBitmap.create(context);
		finalBitMap.configLoadfailImage(R.drawable.icon_default_one);
		finalBitMap.configLoadingImage(R.drawable.icon_default_one);
	}

	@Override
	public int getCount() {
		return subCategorys.size();
	}

	@Override
	public Object getItem(int position) {
		return subCategorys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_cityshop_sub_category_gv, null);
		}
		TextView item_commodity_name = ViewFindUtils.get(convertView,
				R.id.item_commodity_name);
		ImageView item_subcategory_icon = ViewFindUtils.get(convertView,
				R.id.item_subcategory_icon);
		// While the grid reports isonMeasure, the view lookups above have already run, but the
		// text and image are left as they were.
		if (parent instanceof NoScrollGridView) {
			if (((NoScrollGridView) parent).isonMeasure) {
				return convertView;
			}
		}

		RspBigCategoryListBean.CategoryInfo myBigCategoryListBean = subCategorys
				.get(position);

		item_commodity_name.setText(myBigCategoryListBean.name);
		// A null or empty icon value shows the default drawable directly instead of starting a
		// load.
		if (myBigCategoryListBean.icon != null
				&& !NullUtil.isNull(myBigCategoryListBean.icon)) {
			finalBitMap
					.display(item_subcategory_icon, myBigCategoryListBean.icon);
		} else {
			item_subcategory_icon.setImageResource(R.drawable.icon_default_one);
		}
		return convertView;
	}
}
