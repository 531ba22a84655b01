/*
 * Shows favorite articles in the same row layout as favorite commodities, filling only the title,
 * the description and an icon loaded through FinalBitmap. On each bind, views are looked up again
 * through ViewFindUtils.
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
import com.yg.yjbabyshop.bean.MyFavoriteAnswerBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 
 * <p>
 * 类描述 : 收藏文章LISTVIEW ADAPTER
 * </P>
 */
public class MyCollectThressFragmentAdapter extends BaseAdapter {
	
	private ArrayList<MyFavoriteAnswerBean.AnswerBean> answerBeans = new ArrayList<MyFavoriteAnswerBean.AnswerBean>();
	private FinalBitmap finalBitMap = null;

	private LayoutInflater inflater;// 初始化导入类
	private Context context;

	public MyCollectThressFragmentAdapter(Context context,final ArrayList<MyFavoriteAnswerBean.AnswerBean> answerBeans) {
		this.context = context;
		this.answerBeans = answerBeans;
		inflater = LayoutInflater.from(context);
		finalBitMap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return answerBeans.size();
	}

	@Override
	public MyFavoriteAnswerBean.AnswerBean getItem(int position) {
		return answerBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// This layout is shared with the commodity favorites adapter. Its price, distance and
			// sales views are not touched here, so they show whatever the layout itself defines.
			convertView = inflater.inflate(R.layout.item_mycollect_fragment_listview_adapter,
					null);
		}
		
		MyFavoriteAnswerBean.AnswerBean myItem = answerBeans.get(position);
		
		TextView item_commodity_name = ViewFindUtils.get(convertView, R.id.item_commodity_name);//文章名称
		item_commodity_name.setText(myItem.title);
		TextView item_commodity_description = ViewFindUtils.get(convertView, R.id.item_commodity_description);//文章描述
		// The description is always set and never hidden, unlike the commodity adapter. A null
		// desc therefore shows as empty text.
		item_commodity_description.setText(myItem.desc);
		
		ImageView item_commodity_list_icon = ViewFindUtils.get(convertView, R.id.item_commodity_list_icon);
		
		// Clearing the image when there is no icon stops a recycled row from showing the previous
		// article's picture.
		if (myItem.icon != null && !NullUtil.isNull(myItem.icon)) {
			finalBitMap.display(item_commodity_list_icon, myItem.icon);
		} else {
			item_commodity_list_icon.setImageDrawable(null);
		}

		
		return convertView;

	}
}
