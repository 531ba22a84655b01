/*
 * Lists city-shop search results in rows of item_mycollect_fragment_listview_adapter. getView
 * skips binding while a NoScrollListView parent reports that it is measuring. Otherwise it fills
 * in name, description, distance, retail price, sold count, price and icon. Rows whose type is
 * "SERVER" show a distance and label the struck-through price 门市价; all other rows label it 零售价.
 * The main price shows popprice unless popprice equals Constants.PROMPRIE, in which case it shows
 * price.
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
import com.yg.yjbabyshop.bean.RspSearchBean;
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 搜索界面：搜索同城购
 */
public class SearchCityShopAdapter extends BaseAdapter {

	private Context context;
	private List<RspSearchBean.CityShop> recommended = new ArrayList<RspSearchBean.CityShop>();
	/**
	 * Created once in the constructor and shared by every row's icon load.
	 */
	private FinalBitmap finalBitMap = null;

	public SearchCityShopAdapter(Context context,
			List<RspSearchBean.CityShop> myRecommended) {
		super();
		this.context = context;
		this.recommended = myRecommended;
		finalBitMap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return recommended.size();
	}

	@Override
	public RspSearchBean.CityShop getItem(int position) {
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
		// Checked after inflation so that even a measuring pass returns a real view; a parent of
		// any other class always gets a fully bound row.
		if (parent instanceof NoScrollListView
				&& ((NoScrollListView) parent).isonMeasure) {
			// 测量大小时不需要设置数据，直接返回convertView
			return convertView;
		}

		RspSearchBean.CityShop myItem = recommended.get(position);
		TextView item_commodity_name = (TextView) ViewFindUtils.get(
				convertView, R.id.item_commodity_name);
		item_commodity_name.setText(myItem.name);
		TextView item_commodity_description = (TextView) ViewFindUtils.get(
				convertView, R.id.item_commodity_description);
		item_commodity_description.setText(myItem.desc);
		TextView desc_juli_tv = (TextView) ViewFindUtils.get(
				convertView, R.id.desc_juli_tv);
		// The distance shows only when type is exactly "SERVER" and distance is non-empty, as 距离:
		// followed by StringUtil.GetKm(distance); in every other case it is hidden with GONE.
		if (!NullUtil.isNull(myItem.type)
				&& "SERVER".equals(myItem.type)
				&& !NullUtil.isNull(myItem.distance)) {
			desc_juli_tv.setVisibility(View.VISIBLE);
			desc_juli_tv.setText("距离:" + StringUtil.GetKm(myItem.distance));
		} else {
			desc_juli_tv.setVisibility(View.GONE);
		}
		TextView item_commodity_list_retailprice = (TextView) ViewFindUtils
				.get(convertView, R.id.item_commodity_list_retailprice);
		// The same "SERVER" test picks the label for the retail price.
		if (!NullUtil.isNull(myItem.type)
				&& "SERVER".equals(myItem.type)) {
			item_commodity_list_retailprice.setText("门市价￥"
					+ StringUtil.calculation(myItem.retailprice));
		} else {
			item_commodity_list_retailprice.setText("零售价￥"
					+ StringUtil.calculation(myItem.retailprice));
		}
		// Strike-through is added to the paint's existing flags, which are kept.
		item_commodity_list_retailprice.getPaint().setFlags(
				item_commodity_list_retailprice.getPaint().getFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);
		TextView item_commodity_list_salecount = (TextView) ViewFindUtils.get(
				convertView, R.id.item_commodity_list_salecount);
		// soldCount is appended by plain string concatenation, with no formatting.
		item_commodity_list_salecount.setText("售出:" + myItem.soldCount);
		TextView item_commodity_list_price = (TextView) ViewFindUtils.get(
				convertView, R.id.item_commodity_list_price);

		// A popprice equal to Constants.PROMPRIE means there is no promotion and the regular price
		// is shown; any other popprice is shown in place of price.
		if (Constants.PROMPRIE == myItem.popprice) { // 没有促销
			item_commodity_list_price.setText("￥"
					+ StringUtil.calculation(myItem.price));
		} else { // 有促销
			item_commodity_list_price.setText("￥"
					+ StringUtil.calculation(myItem.popprice));
		}
		ImageView item_commodity_list_icon = (ImageView) ViewFindUtils.get(
				convertView, R.id.item_commodity_list_icon);

		// An empty icon sets default_collect rather than leaving the image from the shop the
		// recycled row showed before.
		if (myItem.icon != null && !NullUtil.isNull(myItem.icon)) {
			finalBitMap.display(item_commodity_list_icon, myItem.icon);
		} else {
			item_commodity_list_icon.setImageResource(R.drawable.default_collect);
		}

		return convertView;
	}

}
