/*
 * Shows contact search results as rows of item_search_contacts, each with a nickname and an
 * avatar. Binding is skipped while a NoScrollListView parent is measuring. Otherwise the avatar
 * loads from imageUrl through a FinalBitmap created once in the constructor, and the launcher icon
 * is used when imageUrl is empty.
 */
package com.yg.yjbabyshop.adapter;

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
 * 搜索适配器：搜索联系人
 */
public class SearchContactsAdapter extends BaseAdapter {

	private Context context;
	private List<RspSearchBean.Linkman> recommended = new ArrayList<RspSearchBean.Linkman>();
	private FinalBitmap finalBitMap = null;

	public SearchContactsAdapter(Context context, List<RspSearchBean.Linkman> myRecommended) {
		super();
		this.context = context;
		this.recommended = myRecommended;
		finalBitMap = FinalBitmap.create(context);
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
					R.layout.item_search_contacts, null);
		}
		// Checked after inflation so that a measuring pass still receives a non-null view.
		if (parent instanceof NoScrollListView
				&& ((NoScrollListView) parent).isonMeasure) {
			// 测量大小时不需要设置数据，直接返回convertView
			return convertView;
		}
		RspSearchBean.Linkman myItem = recommended.get(position);
		TextView item_commodity_name = (TextView) ViewFindUtils.get(
				convertView, R.id.item_commodity_name);
		item_commodity_name.setText(myItem.nickName);

		ImageView item_commodity_list_icon = (ImageView) ViewFindUtils.get(
				convertView, R.id.item_commodity_list_icon);

		String url = myItem.imageUrl;
		if (!NullUtil.isNull(url)) {
			finalBitMap.display(item_commodity_list_icon, url);
		} else {
			// Set explicitly when imageUrl is empty so a recycled row does not keep the previous
			// contact's avatar.
			item_commodity_list_icon.setImageResource(R.drawable.ic_launcher);
		}

		return convertView;
	}

}
