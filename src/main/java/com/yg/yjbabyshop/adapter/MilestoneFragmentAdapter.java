/*
 * Shows milestone entries as rows with a round icon, a title and a description. Rows read from the
 * list handed to the constructor, and getItem returns the typed MilestoneListBean, so callers need
 * no cast. Icons load through a FinalBitmap created once per adapter, and entries without an icon
 * get a bundled default picture.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.MilestoneBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;
import com.yg.yjbabyshop.widget.CircularImage;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MilestoneFragmentAdapter extends BaseAdapter{
	private List<MilestoneBean.MilestoneListBean> listBeans = new ArrayList<MilestoneBean.MilestoneListBean>();
	private FinalBitmap finalBitMap = null;

	private Context context;

	public MilestoneFragmentAdapter(Context context ,List<MilestoneBean.MilestoneListBean> listBeans){
		this.context = context;
		this.listBeans = listBeans;
		finalBitMap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return listBeans.size();
	}

	/**
	 * The return type narrows from Object to the bean type, which Java's covariant override rules
	 * allow.
	 */
	@Override
	public MilestoneBean.MilestoneListBean getItem(int index) {
		return listBeans.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(context, R.layout.item_milestone_fragment_adapter,null);
		}
		CircularImage cimage_item_milestone_fragmetn_adapter_icon = ViewFindUtils.get(convertView,R.id.cimage_item_milestone_fragmetn_adapter_icon);
		TextView tv_item_milestone_fragmetn_adapter_title = ViewFindUtils.get(convertView,R.id.tv_item_milestone_fragmetn_adapter_title);
		TextView tv_item_milestone_fragmetn_adapter_desc = ViewFindUtils.get(convertView,R.id.tv_item_milestone_fragmetn_adapter_desc);

		// Title and description are set on every bind, so recycled rows never keep the previous
		// entry's text.
		MilestoneBean.MilestoneListBean milestoneListBean = listBeans.get(position);

		tv_item_milestone_fragmetn_adapter_title.setText(milestoneListBean.title);
		tv_item_milestone_fragmetn_adapter_desc.setText(milestoneListBean.desc);

		// Both branches set the image, so a recycled row never keeps the last entry's icon. An
		// icon that NullUtil.isNull flags shows icon_default_one instead of going to the loader.
		if (NullUtil.isNull(milestoneListBean.icon)) {
			cimage_item_milestone_fragmetn_adapter_icon.setImageResource(R.drawable.icon_default_one);
		} else {
			finalBitMap.display(cimage_item_milestone_fragmetn_adapter_icon,milestoneListBean.icon);
		}

		return convertView;
	}
}
