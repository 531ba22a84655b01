/*
 * Lists food entries with a verdict on whether each may be eaten: every EncyclopediaListBean fills
 * one item_taboo_adapter_listview row with image, title, description and a coloured level label.
 * The constructor keeps the caller's ArrayList by reference, so getCount and getView see later
 * changes once notifyDataSetChanged is called. Images load through one FinalBitmap instance shared
 * by every row, and a bundled icon stands in when an entry has no image URL. The id of a row is
 * its position.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.EncyclopediaListBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 食物能不能吃的Listview适配器
 * 
 */
public class TabooArticleAdapter extends BaseAdapter {
	private ArrayList<EncyclopediaListBean> encyclopediaListBeans = new ArrayList<EncyclopediaListBean>();
	private Context context;
	private FinalBitmap finalBitMap = null;
	
	/** 
	 * @param mEncyclopediaListBeans 全部的标签,为封装的数据
	 */
	public TabooArticleAdapter(Context mContext, ArrayList<EncyclopediaListBean> mEncyclopediaListBeans) {
		this.context = mContext;
		this.encyclopediaListBeans = mEncyclopediaListBeans;
    	finalBitMap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return encyclopediaListBeans.size();
	}

	@Override
	public EncyclopediaListBean getItem(int position) {
		return encyclopediaListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null==convertView){
	        convertView = View.inflate(context, R.layout.item_taboo_adapter_listview, null);
		}
		
		// 照片
		ImageView item_encyclopedia_next_list_adapter_icon = ViewFindUtils.get(convertView, R.id.item_encyclopedia_next_list_adapter_icon);
		// 标题
		TextView item_encyclopedia_next_list_adapter_title = ViewFindUtils.get(convertView, R.id.item_encyclopedia_next_list_adapter_title);
		//          食物描述
		TextView item_encyclopedia_next_list_adapter_desc = ViewFindUtils.get(convertView, R.id.item_encyclopedia_next_list_adapter_desc);
		// 标签的图片 能吃，不能吃什么的
		ImageView item_taboo_adapter_sign_icon = ViewFindUtils.get(convertView, R.id.item_taboo_adapter_sign_icon);
		TextView item_taboo_adapter_sign_text = ViewFindUtils.get(convertView, R.id.item_taboo_adapter_sign_text);

		// 给 照片赋值
		String url = encyclopediaListBeans.get(position).itemIcon;
		// An empty itemIcon by NullUtil falls back to the bundled list icon, which also replaces
		// the image a recycled row showed before.
		if (!NullUtil.isNull(url)) {
			finalBitMap.display(item_encyclopedia_next_list_adapter_icon, url);
		}else{
			item_encyclopedia_next_list_adapter_icon.setImageResource(R.drawable.yjbb_encyclopedia_list_icon);
		}

		// 这里是标签,有
		// 能吃
		// 不能吃
		// 慎吃
		item_taboo_adapter_sign_text.setText(encyclopediaListBeans.get(position).level);
		// The colour comes from an exact string match: "能吃" (can eat) is green, "慎吃" (eat with
		// care) is yellow and "不能吃" (cannot eat) is red. equals is called on the literal, so a
		// null level skips all three without throwing. Any other value leaves the colour the view
		// already had, which for a reused row is the previous entry's colour.
		if ("能吃".equals(encyclopediaListBeans.get(position).level)) {
			item_taboo_adapter_sign_text.setTextColor(context.getResources().getColor(R.color.green_can));
		} else if ("慎吃".equals(encyclopediaListBeans.get(position).level)) {
			item_taboo_adapter_sign_text.setTextColor(context.getResources().getColor(R.color.yellow_maybe));
		} else if ("不能吃".equals(encyclopediaListBeans.get(position).level)) {
			item_taboo_adapter_sign_text.setTextColor(context.getResources().getColor(R.color.red_not));
		}

		// 食物标题
		item_encyclopedia_next_list_adapter_title.setText(encyclopediaListBeans.get(position).itemTitle);
		item_encyclopedia_next_list_adapter_desc.setText(encyclopediaListBeans.get(position).itemDesc);

		return convertView;
	}

}
