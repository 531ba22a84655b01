/*
 * Feeds a list of commodity rows from the caller's list, using the collect item layout. Each row
 * shows a name and an optional description. A distance line appears only for items of type SERVER
 * that have a distance. A struck-through reference price carries a label that depends on that
 * type. The sold count, the selling price and an icon follow; one FinalBitmap set up in the
 * constructor loads the icons. Each optional view is set visible in one branch and gone in the
 * other, so recycled rows don't keep the previous item's state.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.RspCityShopCommodityBean;
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CategoryCommodityListAdapter extends BaseAdapter {
	private List<RspCityShopCommodityBean.CommondityInfo> recommended = new ArrayList<RspCityShopCommodityBean.CommondityInfo>();

	private Context context;

	private FinalBitmap finalBitMap = null;

	public CategoryCommodityListAdapter(Context context,
			List<RspCityShopCommodityBean.CommondityInfo> myRecommended) {
		this.context = context;
		this.recommended = myRecommended;

		finalBitMap = FinalBitmap.create(context);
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
			convertView = View.inflate(context,
					R.layout.item_mycollect_fragment_listview_adapter, null);
		}

		RspCityShopCommodityBean.CommondityInfo myItem = recommended
				.get(position);

		TextView item_commodity_name = ViewFindUtils.get(convertView,
				R.id.item_commodity_name);
		item_commodity_name.setText(myItem.name);

		TextView item_commodity_description = ViewFindUtils.get(convertView,
				R.id.item_commodity_description);
		// NullUtil.isNull decides what counts as a blank description, and a blank one hides the
		// view instead of leaving it empty.
		if (NullUtil.isNull(myItem.desc)) {
			item_commodity_description.setVisibility(View.GONE);
		} else {
			item_commodity_description.setVisibility(View.VISIBLE);
			item_commodity_description.setText(myItem.desc);
		}

		TextView desc_juli_tv = ViewFindUtils.get(convertView,
				R.id.desc_juli_tv);
		// For the line to appear, the type must be SERVER and the distance must be non-empty. Any
		// other type hides it even when a distance is present.
		if ((!NullUtil.isNull(myItem.type) && "SERVER".equals(myItem.type))
				&& !NullUtil.isNull(myItem.distance)) {
			desc_juli_tv.setVisibility(View.VISIBLE);
			desc_juli_tv.setText("距离:" + StringUtil.GetKm(myItem.distance));
		} else {
			desc_juli_tv.setVisibility(View.GONE);
		}

		TextView item_commodity_list_retailprice = ViewFindUtils.get(
				convertView, R.id.item_commodity_list_retailprice);
		// SERVER items get one price label and every other type gets the other.
		// StringUtil.calculation formats the amount either way.
		if ((!NullUtil.isNull(myItem.type) && "SERVER".equals(myItem.type))) {
			item_commodity_list_retailprice.setText("门市价￥"
					+ StringUtil.calculation(myItem.retailprice));
		} else {
			item_commodity_list_retailprice.setText("零售价￥"
					+ StringUtil.calculation(myItem.retailprice));
		}

		// The strike-through bit is ORed into the existing paint flags. Other flags are kept, and
		// repeating this on a recycled row changes nothing.
		item_commodity_list_retailprice.getPaint().setFlags(
				item_commodity_list_retailprice.getPaint().getFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);

		TextView item_commodity_list_salecount = ViewFindUtils.get(convertView,
				R.id.item_commodity_list_salecount);
		item_commodity_list_salecount.setText("售出:" + myItem.soldCount);

		TextView item_commodity_list_price = ViewFindUtils.get(convertView,
				R.id.item_commodity_list_price);
		
		// When popprice equals Constants.PROMPRIE, the regular price is shown. Any other popprice
		// value is itself shown, formatted the same way.
		if(Constants.PROMPRIE == myItem.popprice){
			item_commodity_list_price.setText("￥"+StringUtil.calculation(myItem.price));
		}else{
			item_commodity_list_price.setText("￥"+StringUtil.calculation(myItem.popprice));
		}

		ImageView item_commodity_list_icon = ViewFindUtils.get(convertView,
				R.id.item_commodity_list_icon);
		// A null or NullUtil-null icon shows the default drawable at once. Otherwise FinalBitmap
		// shows that same drawable while loading or if the load fails.
		if (myItem.icon != null && !NullUtil.isNull(myItem.icon)) {
			finalBitMap.display(item_commodity_list_icon, myItem.icon);
		} else {
			item_commodity_list_icon.setImageResource(R.drawable.icon_default_one);
		}
		return convertView;
	}
}
