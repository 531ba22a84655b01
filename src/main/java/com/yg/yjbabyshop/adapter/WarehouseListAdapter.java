/*
 * Binds pickup points (WareHouseInfo) to item_warehouse_list rows with name, optional phone,
 * address and distance. No images are loaded. getView reads the entry at the position from the
 * caller's list, held by reference, and overwrites each text field of the new or recycled row.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.RspWareHouseListBean.WareHouseInfo;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;
import java.util.List;

public class WarehouseListAdapter extends BaseAdapter {

    private List<WareHouseInfo> recommended = new ArrayList<WareHouseInfo>();
    private Context context;

    public WarehouseListAdapter(Context context, List<WareHouseInfo> myRecommended) {
        this.context = context;
        this.recommended = myRecommended;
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
            convertView = View.inflate(context, R.layout.item_warehouse_list, null);
        }
        WareHouseInfo myItem = recommended.get(position);

        TextView since_name = ViewFindUtils.get(convertView, R.id.since_name);
        since_name.setText(myItem.placepointname);

        TextView since_phone = ViewFindUtils.get(convertView, R.id.since_phone);
        // The phone view is hidden when NullUtil reports no number and made visible otherwise, so
        // a recycled row never keeps the other state.
        if (!NullUtil.isNull(myItem.phone_number)) {
            since_phone.setVisibility(View.VISIBLE);
            since_phone.setText(myItem.phone_number);
        } else {
            since_phone.setVisibility(View.GONE);
        }

        String province = myItem.province;
        String city = myItem.city;
        String region = myItem.region;

        TextView since_address = ViewFindUtils.get(convertView, R.id.since_address);
        // The address is province, city and region joined with no separator.
        since_address.setText(province + city + region);

        TextView since_distence = ViewFindUtils.get(convertView, R.id.since_distance);
        // 距离最多显示前4个字符
        String distance = myItem.space_km.length() > 4 ? myItem.space_km.substring(0, 4) : myItem.space_km;
        since_distence.setText("\u8ddd\u79bb\u60a8" + "  " + distance + "km");

        return convertView;
    }


}
