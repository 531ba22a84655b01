/*
 * Renders a city shop's recommended items as list rows, caching the row's views in a ViewHolder
 * kept in the view tag. Lookups therefore happen only when a row is inflated. A recycled row is
 * blanked by resetViewHolder before it is bound again. SERVER items that have a distance show the
 * store name, the service name, the distance and a "门市价" label. Every other item shows its name, a
 * description and a "零售价" label. All rows show a struck-through retail price, the sold count, a
 * current price and an icon loaded through the shared FinalBitmap.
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
import com.yg.yjbabyshop.bean.RspCityShopIndexBean;
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 城市门店获取商品列表
 * 
 */

public class CityShopCommodityListAdapter extends BaseAdapter {
	private Context context;
	private List<RspCityShopIndexBean.CityShopRecommond> recommended = new ArrayList<RspCityShopIndexBean.CityShopRecommond>();
	private FinalBitmap finalBitMap = null;

	public CityShopCommodityListAdapter(Context context,
			List<RspCityShopIndexBean.CityShopRecommond> recommended) {
		super();
		this.context = context;
		this.recommended = recommended;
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
		ViewHolder holder = null;
		// A row inflated here gets a new holder stored in its tag. A reused row depends on that
		// tag being a ViewHolder.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.item_mycollect_fragment_listview_adapter, null);

			holder.item_commodity_name = (TextView) convertView
					.findViewById(R.id.item_commodity_name);
			holder.item_commodity_description = (TextView) convertView
					.findViewById(R.id.item_commodity_description);
			holder.item_commodity_list_salecount = (TextView) convertView
					.findViewById(R.id.item_commodity_list_salecount);
			holder.item_commodity_list_icon = (ImageView) convertView
					.findViewById(R.id.item_commodity_list_icon);
			holder.item_commodity_list_price = (TextView) convertView
					.findViewById(R.id.item_commodity_list_price);
			holder.item_commodity_list_retailprice = (TextView) convertView
					.findViewById(R.id.item_commodity_list_retailprice);
			holder.item_commodity_distance = (TextView) convertView
					.findViewById(R.id.desc_juli_tv);
			// 设置缓存视图集合
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Clearing first means any field left unset by the branch below stays blank instead of
			// showing another item's data.
			resetViewHolder(holder);
		}
		// During a NoScrollListView measure pass, the row is returned without binding. A recycled
		// row has already been blanked by this point.
		if ((parent instanceof NoScrollListView)
				&& ((NoScrollListView) parent).isonMeasure) {
			return convertView;
		}

		RspCityShopIndexBean.CityShopRecommond myItem = recommended
				.get(position);

		// All three conditions are needed for the service layout. A SERVER item with no distance
		// falls through to the product branch, and that branch never sets the distance text.
		if (!NullUtil.isNull(myItem.type)
				&& ("SERVER".equals(myItem.type))
				&& !NullUtil.isNull(myItem.distance)) {// 界面是服务 距离
			holder.item_commodity_distance.setText("距离:"
					+ StringUtil.GetKm(myItem.distance));
			// An empty store name becomes a single space rather than the empty value.
			holder.item_commodity_name.setText(NullUtil
					.isNull(myItem.storeName) ? " " : myItem.storeName);
			holder.item_commodity_description.setText(myItem.name);
			holder.item_commodity_list_retailprice.setText("门市价￥"
					+ StringUtil.calculation(myItem.retailprice));
		} else {
			holder.item_commodity_name.setText(myItem.name);
			holder.item_commodity_description.setText(myItem.desc);
			holder.item_commodity_list_retailprice.setText("零售价￥"
					+ StringUtil.calculation(myItem.retailprice));
		}

		// The strike-through flag is OR-ed into the existing paint flags, so flags the view
		// already has are kept.
		holder.item_commodity_list_retailprice.getPaint().setFlags(
				holder.item_commodity_list_retailprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 删除线
		holder.item_commodity_list_salecount
				.setText("已售出:" + myItem.soldCount);

		// This is the same rule as in the service list: popprice equal to Constants.PROMPRIE
		// selects the regular price, and any other popprice is shown itself.
		if (Constants.PROMPRIE == myItem.popprice) {
			holder.item_commodity_list_price.setText("￥"
					+ StringUtil.calculation(myItem.price));
		} else {
			holder.item_commodity_list_price.setText("￥"
					+ StringUtil.calculation(myItem.popprice));
		}

		if (null != myItem.icon && !NullUtil.isNull(myItem.icon)) {
			finalBitMap.display(holder.item_commodity_list_icon, myItem.icon);
		} else {
			// With no icon URL, the image is cleared rather than replaced with a placeholder.
			holder.item_commodity_list_icon.setImageDrawable(null);
		}
		return convertView;
	}

	/**
	 * Blanks every text and image the holder caches. It is called only for recycled rows, before
	 * they are bound again.
	 */
	private void resetViewHolder(ViewHolder holder) {
		holder.item_commodity_description.setText(null);
		holder.item_commodity_name.setText(null);
		holder.item_commodity_distance.setText(null);
		holder.item_commodity_list_salecount.setText(null);
		holder.item_commodity_list_price.setText(null);
		holder.item_commodity_list_retailprice.setText(null);
		holder.item_commodity_list_icon.setImageDrawable(null);
	}

	/**
	 * Holds the seven views that are looked up once per inflated row. The distance field maps to
	 * desc_juli_tv.
	 */
	class ViewHolder {

		TextView item_commodity_name;
		TextView item_commodity_description;
		TextView item_commodity_list_salecount;
		TextView item_commodity_list_price;
		TextView item_commodity_list_retailprice;
		ImageView item_commodity_list_icon;

		TextView item_commodity_distance;
	}

}
