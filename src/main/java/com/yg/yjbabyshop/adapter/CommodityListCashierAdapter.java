/*
 * Lists the commodities shown at the cashier, giving each row its name, quantity, price, an
 * optional gift line and an icon. Binding is skipped during a NoScrollListView measure pass. Icons
 * load through a FinalBitmap created in the constructor. Unlike the other list adapters, this one
 * sets no loading or failure image, and a row without an icon URL has its image cleared.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.ReqCommodityInfoBean;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 商品列表收银台
 * 
 */
public class CommodityListCashierAdapter extends BaseAdapter {

	private Context context;
	private List<ReqCommodityInfoBean> recommended = new ArrayList<ReqCommodityInfoBean>();
	private FinalBitmap finalBitMap = null;

	public CommodityListCashierAdapter(Context context,
			List<ReqCommodityInfoBean> recommended) {
		super();
		this.context = context;
		this.recommended = recommended;
		// No loading or failure drawables are configured on this FinalBitmap instance.
		finalBitMap = FinalBitmap.create(context);// 初始化FinalBitmap模块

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
			convertView = View.inflate(context, R.layout.commoditylistcashier_adapter, null);
		}

		// During the parent's measure pass, the row is returned unbound so that measuring skips
		// the data work.
		if ((parent instanceof NoScrollListView)
				&& ((NoScrollListView) parent).isonMeasure) {
			return convertView;
		}
		ReqCommodityInfoBean myBigCategoryListBean = recommended.get(position);
		TextView item_commodity_name = ViewFindUtils.get(convertView,
				R.id.my_order_commodity_name);
		
		item_commodity_name.setText(myBigCategoryListBean.name);
		//价格
		TextView item_commodity_list_price = ViewFindUtils.get(convertView,
				R.id.my_order_commodity_price);
		//数量
		TextView item_commodity_list_count = ViewFindUtils.get(convertView,
				R.id.my_order_commodity_num);
		// A count of 2 is shown as "数量:×2".
		item_commodity_list_count.setText("数量:×"+myBigCategoryListBean.count);
		// 价格
		item_commodity_list_price.setText("￥" + StringUtil.calculation(myBigCategoryListBean.price));
		
		
		TextView my_order_promsale_tv=ViewFindUtils.get(convertView, R.id.my_order_promsale_tv);
		//有活动 
		if(myBigCategoryListBean.presentCommCount>0&&myBigCategoryListBean.price==0){
			my_order_promsale_tv.setVisibility(View.VISIBLE);
			my_order_promsale_tv.setText("赠品: ("+myBigCategoryListBean.presentCommName+") 数量:"+myBigCategoryListBean.presentCommCount);
		}else{
			my_order_promsale_tv.setVisibility(View.GONE);
		}
		
		ImageView item_commodity_list_icon = ViewFindUtils.get(convertView,
				R.id.my_order_commodity_icon);
		// With an empty icon, the image is cleared so that a recycled row does not keep the
		// previous commodity's picture.
		if (!NullUtil.isNull(myBigCategoryListBean.icon)) {
			finalBitMap.display(item_commodity_list_icon, myBigCategoryListBean.icon);
		} else {
			item_commodity_list_icon.setImageDrawable(null);
		}

		return convertView;
	}

}
