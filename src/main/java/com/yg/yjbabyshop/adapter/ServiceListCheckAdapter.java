/*
 * Shows the commodities of a service order as check rows, with name, price, quantity and icon for
 * each ReqCommodityInfoBean. getView reuses convertView when one is given or inflates
 * item_shop_commodity_list_check, then fills the row from the entry at that position. When the
 * parent is a NoScrollListView with its isonMeasure flag set, the row is returned with no data
 * bound. The list from the constructor is held by reference, so later changes by the caller show
 * after notifyDataSetChanged.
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
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ServiceListCheckAdapter extends BaseAdapter {

    private List<ReqCommodityInfoBean> recommended = new ArrayList<ReqCommodityInfoBean>();
    private Context context;
    private FinalBitmap finalBitMap = null;

    public ServiceListCheckAdapter(Context context, List<ReqCommodityInfoBean> myRecommended) {
        this.context = context;
        this.recommended = myRecommended;
        finalBitMap = FinalBitmap.create(context);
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

        if (null == convertView) {
            convertView = View.inflate(context,
                    R.layout.item_shop_commodity_list_check, null);
        }
        // In the empty branch, with a NoScrollListView parent whose isonMeasure is true, no
        // lookup, text or image call happens and the row keeps what it showed before, or its
        // layout defaults if just inflated.
        if (parent instanceof NoScrollListView
                && ((NoScrollListView) parent).isonMeasure) {

        } else {
            ReqCommodityInfoBean myItem = recommended.get(position);

            TextView item_commodity_name = ViewFindUtils.get(convertView,
                    R.id.item_commodity_name);
            item_commodity_name.setText(myItem.name);

            ImageView item_commodity_list_icon = ViewFindUtils.get(convertView,
                    R.id.item_commodity_list_icon);
            TextView item_commodity_list_price = ViewFindUtils.get(convertView,
                    R.id.item_commodity_list_price);
            // When popprice equals Constants.PROMPRIE the regular price is shown, otherwise
            // popprice itself; both go through StringUtil.calculation with a "￥" prefix.
            if (myItem.popprice == Constants.PROMPRIE) {
                item_commodity_list_price.setText("￥"
                        + StringUtil.calculation(myItem.price));
            } else {
                item_commodity_list_price.setText("￥"
                        + StringUtil.calculation(myItem.popprice));
            }

            TextView item_commodity_list_count = ViewFindUtils.get(convertView,
                    R.id.item_commodity_list_count);

            // "数量:" means quantity; count is appended as is.
            item_commodity_list_count.setText("数量:" + myItem.count);

            // With no icon the drawable is cleared, so a reused row shows no image from its
            // earlier item.
            if (myItem.icon != null && !NullUtil.isNull(myItem.icon)) {
                finalBitMap.display(item_commodity_list_icon, myItem.icon);
            } else {
                item_commodity_list_icon.setImageDrawable(null);
            }
        }

        return convertView;
    }

}
