/*
 * Supplies grid cells for a list of category names, each cell pairing a name with a fixed icon
 * picked by its position. When the parent is a NoScrollGridView that has isonMeasure set, the cell
 * is returned without any binding.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.utils.ViewFindUtils;
import com.yg.yjbabyshop.widget.NoScrollGridView;

import java.util.List;

/**
 * 城市门店分类Adapter
 * 
 */

public class CityShopCategoryAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mNormals;

	private LayoutInflater mInflater;
	private int[] drawableIcon={R.drawable.category_one_icon,R.drawable.category_two_icon,R.drawable.category_three_icon,R.drawable.category_four_icon,R.drawable.category_five_icon,
			R.drawable.category_six_icon,R.drawable.category_seven_icon,R.drawable.category_eight_icon};
	public CityShopCategoryAdapter(Context context, List<String> normals) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mNormals = normals;

	}

	@Override
	public int getCount() {
		return mNormals.size();
	}

	@Override
	public Object getItem(int position) {
		return mNormals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.item_cityshop_category, null);

		}

		// During a measure pass of the NoScrollGridView, the inflated cell is returned as is. Its
		// size comes from the layout alone, and the cost of binding is avoided.
		if ((parent instanceof NoScrollGridView)
				&& ((NoScrollGridView) parent).isonMeasure) {
			return convertView;
		}
		String item = mNormals.get(position);
		ImageView category_iv = ViewFindUtils.get(convertView, R.id.category_iv);
		category_iv.setBackgroundResource(drawableIcon[position]);
		TextView category_name = ViewFindUtils.get(convertView,
				R.id.category_name);
		category_name.setText(item);

		return convertView;
	}

}
