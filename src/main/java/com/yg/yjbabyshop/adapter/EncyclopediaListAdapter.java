/*
 * Lists the caller's KnowledgeStroyBean entries in item_encyclopedia_next_listview rows with an
 * icon, a title and a description. A non-empty icon string is loaded through FinalBitmap;
 * otherwise the ic_launcher drawable is shown as a placeholder. The same row layout is used by
 * EncyclopediaNextListAdapter.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.KnowledgeListBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class EncyclopediaListAdapter extends BaseAdapter {
	private ArrayList<KnowledgeListBean.KnowledgeStroyBean> knowledgeStroyBeans = new ArrayList<KnowledgeListBean.KnowledgeStroyBean>();
	private Context context;
	private FinalBitmap finalBitMap = null;

	public EncyclopediaListAdapter(Context context, ArrayList<KnowledgeListBean.KnowledgeStroyBean> knowledgeStroyBeans) {
		this.context = context;
		this.knowledgeStroyBeans = knowledgeStroyBeans;

		// The loader is created once per adapter and reused for every row's icon.
		finalBitMap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return knowledgeStroyBeans.size();
	}

	@Override
	public KnowledgeListBean.KnowledgeStroyBean getItem(int position) {
		return knowledgeStroyBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// New rows are inflated only when no recycled view is offered, so the icon, title and
			// description below are set again on every bind.
			convertView = View.inflate(context, R.layout.item_encyclopedia_next_listview, null);
		}
		ImageView item_encyclopedia_next_list_adapter_icon = (ImageView) ViewFindUtils.get(convertView, R.id.item_encyclopedia_next_list_adapter_icon);
		TextView item_encyclopedia_next_list_adapter_title = (TextView) ViewFindUtils.get(convertView, R.id.item_encyclopedia_next_list_adapter_title);
		TextView item_encyclopedia_next_list_adapter_desc = (TextView) ViewFindUtils.get(convertView, R.id.item_encyclopedia_next_list_adapter_desc);
		
		// The placeholder branch matters for reused rows: without it a row whose entry has no icon
		// would keep the picture of the entry it showed before.
		if (!NullUtil.isNull(knowledgeStroyBeans.get(position).icon)) {
			finalBitMap.display(item_encyclopedia_next_list_adapter_icon, knowledgeStroyBeans.get(position).icon);
		} else {
			item_encyclopedia_next_list_adapter_icon.setImageResource(R.drawable.ic_launcher);
		}
		item_encyclopedia_next_list_adapter_title.setText(knowledgeStroyBeans.get(position).title);
		item_encyclopedia_next_list_adapter_desc.setText(knowledgeStroyBeans.get(position).desc);
		
		return convertView;
	}
}
