/*
 * Shows favorite stores, with name, description, optional distance, optional address and an icon
 * loaded through FinalBitmap. Views are fetched through ViewFindUtils on each bind. The optional
 * fields are toggled between VISIBLE and GONE, so recycled rows stay correct.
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
import com.yg.yjbabyshop.bean.StoreBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 
 * <p>
 * 类描述 : 店铺收藏LISTVIEW ADAPTER
 * </P>
 */
public class MyCollectTwoFragmentAdapter extends BaseAdapter {
	
	/**
	 * The constructor overwrites this with the caller's list reference.
	 */
	private ArrayList<StoreBean> storeBeans = new ArrayList<StoreBean>();
	private FinalBitmap finalBitMap = null;

	private LayoutInflater inflater;// 初始化导入类
	private Context context;

	public MyCollectTwoFragmentAdapter(Context context,final ArrayList<StoreBean> storeBeans) {
		this.context = context;
		this.storeBeans = storeBeans;
		inflater = LayoutInflater.from(context);
		finalBitMap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return storeBeans.size();
	}

	@Override
	public StoreBean getItem(int position) {
		return storeBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_mycollectstore_fragment_listview_adapter,
					null);
		}
		
		StoreBean myItem = storeBeans.get(position);
		
		TextView item_commodity_name = ViewFindUtils.get(convertView, R.id.item_commodity_name);//店铺名称
		item_commodity_name.setText(myItem.name);
		TextView item_commodity_description = ViewFindUtils.get(convertView, R.id.item_commodity_description);//店铺描述
		item_commodity_description.setText(myItem.desc);
		
		//店铺距离
		TextView desc_juli_tv = ViewFindUtils.get(convertView, R.id.desc_juli_tv);
		
		// farway is formatted by StringUtil.Km. The distance view is hidden when farway fails the
		// NullUtil check.
		if(!NullUtil.isNull(myItem.farway)) {
			desc_juli_tv.setText(StringUtil.Km(myItem.farway));
			desc_juli_tv.setVisibility(View.VISIBLE);
		} else {
			desc_juli_tv.setVisibility(View.GONE);
		}
		
		//店铺地址
		TextView item_commodity_address = ViewFindUtils.get(convertView, R.id.item_commodity_address);
		ImageView item_commodity_list_icon = ViewFindUtils.get(convertView, R.id.item_commodity_list_icon);
		// The address is shown only when present. Setting GONE otherwise keeps a recycled row from
		// showing the previous store's address.
		if(!NullUtil.isNull(myItem.address)) {
			item_commodity_address.setText(myItem.address);
			item_commodity_address.setVisibility(View.VISIBLE);
		} else {
			item_commodity_address.setVisibility(View.GONE);
		}
		// Clearing the image when icon_url is missing stops a reused row from keeping another
		// store's icon.
		if (!NullUtil.isNull(myItem.icon_url)) {
			finalBitMap.display(item_commodity_list_icon, myItem.icon_url);
		} else {
			item_commodity_list_icon.setImageDrawable(null);
		}
		return convertView;
	}
}
