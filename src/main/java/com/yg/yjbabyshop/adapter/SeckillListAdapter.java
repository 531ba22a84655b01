/*
 * Binds a list of flash-sale commodities to list rows, one item_seckill_next_listview row per
 * entry. The constructor keeps the caller's list by reference, so getCount and getView read its
 * current contents, and changes reach the screen after notifyDataSetChanged. Each row gets the
 * product image through a shared FinalBitmap loader, the name, the original and flash-sale prices
 * formatted by StringUtil.calculation, and the stock count.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.RspCityShopSeckill.CommodityInfo;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 秒杀商品list适配器
 * 
 */
public class SeckillListAdapter extends BaseAdapter {
	private List<CommodityInfo> commodities = new ArrayList<CommodityInfo>();
	private Context context;
	private FinalBitmap finalBitMap = null;
	
	public SeckillListAdapter(Context context, List<CommodityInfo> knowledgeStroyBeans) {
		this.context = context;
		this.commodities = knowledgeStroyBeans;
    	// One FinalBitmap loader is created per adapter and reused by every getView call.
    	finalBitMap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return commodities.size();
	}

	@Override
	public CommodityInfo getItem(int position) {
		return commodities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay tied to an item if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView triggers inflation; a recycled row is reused as is, which is why
		// every field below is set again on each bind.
		if(null == convertView){
	        convertView = View.inflate(context, R.layout.item_seckill_next_listview, null);
		}
		CommodityInfo myCommodityInfo = commodities.get(position);

		ImageView item_encyclopedia_next_list_adapter_icon = ViewFindUtils.get(convertView, R.id.item_encyclopedia_next_list_adapter_icon);
		TextView item_encyclopedia_next_list_adapter_title = ViewFindUtils.get(convertView, R.id.item_encyclopedia_next_list_adapter_title);
		TextView item_original_price = ViewFindUtils.get(convertView, R.id.item_original_price);
		TextView item_price_spike = ViewFindUtils.get(convertView, R.id.item_price_spike);
		TextView item_productCount = ViewFindUtils.get(convertView, R.id.item_productCount);
		
		String url = myCommodityInfo.productIcon;
		if (!NullUtil.isNull(url)) {
			finalBitMap.display(item_encyclopedia_next_list_adapter_icon, url);
		} else {
    		item_encyclopedia_next_list_adapter_icon.setImageResource(R.drawable.ic_launcher);
		}
		item_encyclopedia_next_list_adapter_title.setText(myCommodityInfo.productName);
		// The labels read original price, flash-sale price and stock.
		item_original_price.setText("原价:￥"+ StringUtil.calculation(myCommodityInfo.productPrice));
		item_price_spike.setText("秒杀价:￥"+ StringUtil.calculation(myCommodityInfo.buyingPrice));
		item_productCount.setText("库存:"+myCommodityInfo.productCount);
		
		return convertView;
	}


}
