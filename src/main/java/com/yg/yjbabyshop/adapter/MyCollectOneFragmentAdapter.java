/*
 * Shows favorite commodities. Each row has the name, an optional description, a distance shown
 * only for "SERVER" items, a struck-through retail or store price, the sold count, the current
 * price and an icon loaded by FinalBitmap. On every bind, views are looked up again through
 * ViewFindUtils. Each optional view is set explicitly to GONE or VISIBLE, so a recycled row keeps
 * none of the previous item's state.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.MyFavoriteCommodityBean;
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 
 * <p>
 * 类描述 : 商品收藏LISTVIEW ADAPTER
 * </P>
 */
public class MyCollectOneFragmentAdapter extends BaseAdapter {
	
	/**
	 * The constructor replaces this with the caller's list reference, so the caller's later
	 * changes appear after notifyDataSetChanged.
	 */
	private List<MyFavoriteCommodityBean.CommodityBean> commodityBeans = new ArrayList<MyFavoriteCommodityBean.CommodityBean>();
	private FinalBitmap finalBitMap = null;

	private LayoutInflater inflater;// 初始化导入类
	private Context context;

	public MyCollectOneFragmentAdapter(Context context,List<MyFavoriteCommodityBean.CommodityBean> commodityBeans) {
		this.context = context;
		this.commodityBeans = commodityBeans;
		inflater = LayoutInflater.from(context);
		finalBitMap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return commodityBeans.size();
	}

	@Override
	public MyFavoriteCommodityBean.CommodityBean getItem(int position) {
		return commodityBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_mycollect_fragment_listview_adapter, null);
		}
		
		MyFavoriteCommodityBean.CommodityBean myItem = commodityBeans.get(position);
		
		TextView item_commodity_name = ViewFindUtils.get(convertView, R.id.item_commodity_name);//商品名称
		item_commodity_name.setText(myItem.name);
		TextView item_commodity_description = ViewFindUtils.get(convertView, R.id.item_commodity_description);//商品描述
		if(NullUtil.isNull(myItem.desc)) {
			item_commodity_description.setVisibility(View.GONE);
		} else {
			item_commodity_description.setVisibility(View.VISIBLE);
			item_commodity_description.setText(myItem.desc);
		}

		
		TextView desc_juli_tv = ViewFindUtils.get(convertView, R.id.desc_juli_tv);//距离
		// Distance appears only when the type is exactly "SERVER" and distance passes NullUtil. A
		// non-"SERVER" item that has a distance still hides it.
		if(NullUtil.isNull(myItem.type) || !"SERVER".equals(myItem.type) || NullUtil.isNull(myItem.distance)) {
			desc_juli_tv.setVisibility(View.GONE);
		} else {
			desc_juli_tv.setVisibility(View.VISIBLE);
			desc_juli_tv.setText("距离:"+StringUtil.GetKm(myItem.distance));
		}
		
		//门市价
		TextView item_commodity_list_retailprice = ViewFindUtils.get(convertView, R.id.item_commodity_list_retailprice);
		
		// Any type other than "SERVER", including null, gets the retail-price label. "SERVER"
		// items get the store-price label. Both labels use the same retailprice value.
		if(NullUtil.isNull(myItem.type) || !"SERVER".equals(myItem.type)) {//零售
			item_commodity_list_retailprice.setText("零售价￥" + StringUtil.calculation(myItem.retailprice));
		} else {//服务
			item_commodity_list_retailprice.setText("门市价￥" + StringUtil.calculation(myItem.retailprice));
		}
		
		// Strike-through is added to the paint's other flags.
		item_commodity_list_retailprice.getPaint().setFlags(item_commodity_list_retailprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置中间横线
		
		//商品销量
		TextView item_commodity_list_salecount= ViewFindUtils.get(convertView, R.id.item_commodity_list_salecount);
		// soldCount is appended unformatted after the label.
		item_commodity_list_salecount.setText("售出:"+myItem.soldCount);

		//商品店铺图片
		ImageView item_commodity_list_icon = ViewFindUtils.get(convertView, R.id.item_commodity_list_icon);
		//现价
		TextView item_commodity_list_price = ViewFindUtils.get(convertView, R.id.item_commodity_list_price);
		// When popprice equals Constants.PROMPRIE, the row shows price. Otherwise it shows
		// popprice.
		if(Constants.PROMPRIE == myItem.popprice) {
			item_commodity_list_price.setText("￥" + StringUtil.calculation(myItem.price));
		} else {
			item_commodity_list_price.setText("￥" + StringUtil.calculation(myItem.popprice));
		}
		
		// Clearing the drawable in the else branch stops a recycled row from keeping the previous
		// item's image.
		if (myItem.icon != null && !NullUtil.isNull(myItem.icon)) {
			finalBitMap.display(item_commodity_list_icon, myItem.icon);
		} else {
			item_commodity_list_icon.setImageDrawable(null);
		}

		return convertView;
	}
}
