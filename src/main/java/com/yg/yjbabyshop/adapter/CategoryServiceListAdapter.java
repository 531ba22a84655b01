/*
 * Binds a list of city-shop service records to list rows, one record per row, reusing recycled row
 * views. Each row shows the store name, its rating, an optional distance, an image loaded through
 * one FinalBitmap instance that the constructor creates and every row shares, and the category and
 * region text. Under that come up to three service name and price lines, which are built on every
 * bind. The adapter keeps a reference to the caller's list, so getCount and getView always read
 * its current contents. Because rows are recycled, getView overwrites or clears every field it
 * touches.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.RspCityShopServiceBean;
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 
 * 城市门店服务列表Adapter
 * 
 */
public class CategoryServiceListAdapter extends BaseAdapter {

	private Context context;
	private List<RspCityShopServiceBean.ServiceInfo> recommended = new ArrayList<RspCityShopServiceBean.ServiceInfo>();
	private FinalBitmap finalBitMap = null;
	public CategoryServiceListAdapter(Context context,
			List<RspCityShopServiceBean.ServiceInfo> recommended) {
		super();
		this.context = context;
		this.recommended = recommended;
		// The same drawable is used while an image loads and when loading fails, so a row shows
		// the default icon until its picture arrives or if it never does.
		finalBitMap = FinalBitmap.create(context);// 初始化FinalBitmap模块
		finalBitMap.configLoadingImage(R.drawable.icon_default_one);
		finalBitMap.configLoadfailImage(R.drawable.icon_default_one);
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
			convertView = View.inflate(context, R.layout.category_service_adapter, null);
		}

		RspCityShopServiceBean.ServiceInfo myItem = recommended.get(position);
		TextView item_commodity_name = ViewFindUtils.get(convertView,
				R.id.item_commodity_name);
		item_commodity_name.setText(myItem.storeName);
		
		RatingBar store_gardes=ViewFindUtils.get(convertView, R.id.room_grade);
		// Both branches set a rating, so a recycled row never keeps the previous store's stars; a
		// grades value of 0 gives an empty bar.
		if(0.0f!=myItem.grades){
			store_gardes.setRating(myItem.grades);
		}else{
			store_gardes.setRating(0.0f);
		}
		//距离
		TextView item_commodity_list_distance = ViewFindUtils.get(convertView, R.id.item_commodity_list_distance);
		// The distance is hidden when it is empty, so a recycled row cannot show a stale distance
		// from another store.
		if(NullUtil.isNull(myItem.distance)){
			item_commodity_list_distance.setVisibility(View.GONE);
		}else{
			item_commodity_list_distance.setVisibility(View.VISIBLE);
			item_commodity_list_distance.setText(StringUtil.GetKm(myItem.distance));
		}
		//图片
		ImageView item_commodity_list_icon = ViewFindUtils.get(convertView,R.id.item_commodity_list_icon);
		if (null != myItem.imagerurl
				&& !NullUtil.isNull(myItem.imagerurl)) {
			finalBitMap.display(item_commodity_list_icon,
					myItem.imagerurl);
		}else{
			// The default image is set explicitly so that a recycled row without a URL does not
			// keep the previous store's picture.
			item_commodity_list_icon.setImageResource(R.drawable.icon_default_one);
		}
		TextView item_commodity_list_type = ViewFindUtils.get(convertView,
				R.id.item_commodity_list_type);
		item_commodity_list_type.setText("类别\t"+myItem.style);
		TextView item_commodity_list_region = ViewFindUtils.get(convertView,
				R.id.item_commodity_list_region);
		item_commodity_list_region.setText("区域\t"+myItem.regional);
		
		LinearLayout ll_item_home_ordermgr_order_details = ViewFindUtils.get(convertView,
				R.id.ll_item_home_ordermgr_order_details);
		// A recycled row still holds the service lines from its last binding. Clearing them here
		// stops lines from piling up on each bind.
		if(null!=ll_item_home_ordermgr_order_details){
			ll_item_home_ordermgr_order_details.removeAllViews();
		}
		// This early return comes after the container was cleared, so a store without services
		// shows an empty service area.
		if(NullUtil.isNull(recommended)||NullUtil.isNull(myItem.server)){
			return convertView;
		}
		for (int i = 0; i < myItem.server.size(); i++) {
			// Only indices 0 to 2 are inflated. For example, five services show the first three,
			// and the loop passes over the other two.
			if(i<3){
				View serverDetailsView = LayoutInflater.from(context).inflate(
						R.layout.layout_item_category_server_details, null);
				TextView server_name=(TextView)serverDetailsView.findViewById(R.id.item_commodity_list_server_name);
				TextView server_price=(TextView)serverDetailsView.findViewById(R.id.item_commodity_list_server_price);
				server_name.setText(myItem.server.get(i).name);
				// When popprice equals Constants.PROMPRIE, the regular price is shown. Any other
				// popprice value is displayed in its place.
				if(Constants.PROMPRIE==myItem.server.get(i).popprice){
					// 价格
					server_price.setText("￥"+ StringUtil.calculation(myItem.server.get(i).price));
				}else{
					// 价格
					server_price.setText("￥"+ StringUtil.calculation(myItem.server.get(i).popprice));
				}
				//添加视图
				ll_item_home_ordermgr_order_details.addView(serverDetailsView);
			}
		}
		

		return convertView;
	}

}
