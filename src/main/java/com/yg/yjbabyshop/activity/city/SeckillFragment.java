/*
 * Shows one flash-sale session's promotions as a list. The session object comes in through the
 * fragment arguments under "seckillinfo" and is read in onCreate. When the view is built, the
 * session's promotions feed a SeckillListAdapter. Tapping a row opens CommodityDetailActivity with
 * that promotion's product id and type plus the session's timing and status.
 */
package com.yg.yjbabyshop.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.adapter.SeckillListAdapter;
import com.yg.yjbabyshop.bean.RspCityShopSeckill;

/**
 * 秒杀专场列表项
 * 
 */
public class SeckillFragment extends Fragment {

    private SeckillListAdapter mySeckillListAdapter;

    /** 秒杀 */
    private ListView item_encyclopedia_list_listview;

    private static final String ARG_POSITION = "position";
    /**
     * Set in onCreate from the "seckillinfo" argument and left null when there are no arguments;
     * initAdapter reads its promotions, so the arguments must be set before the fragment is
     * created.
     */
    private RspCityShopSeckill.SeckillInfo mySeckillInfo=null;

    public static SeckillFragment newInstance(int position) {
        SeckillFragment f = new SeckillFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The cast assumes the argument was stored as a RspCityShopSeckill.SeckillInfo, as
        // SeckillSpecialActivity.initViewPager does.
        mySeckillInfo =(RspCityShopSeckill.SeckillInfo) (args != null?args.getSerializable("seckillinfo"):null);
        super.onCreate(savedInstanceState);
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View itemView = inflater.inflate(R.layout.item_seckill_list_fragment, null);
        item_encyclopedia_list_listview = (ListView) itemView.findViewById(R.id.item_encyclopedia_list_listview);
        initAdapter(itemView);
        return itemView;
    }


    private void initAdapter(View view) {
    	// The adapter and the click handler read the same promotions list, so a clicked row
    	// position indexes the same promotion in both.
    	mySeckillListAdapter = new SeckillListAdapter(getActivity(),mySeckillInfo.promotions);
        item_encyclopedia_list_listview.setAdapter(mySeckillListAdapter);
        item_encyclopedia_list_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// 选中
            	
           	 Intent intent = new Intent(getActivity(),CommodityDetailActivity.class);
             intent.putExtra("commodity_id", mySeckillInfo.promotions.get(position).productId);
             // Every row of one page sends the same fixed storeId, the isSeckill flag and the
             // session's start, duration, server time and status; only commodity_id and type vary
             // per row.
             intent.putExtra("storeId", 1825);
             intent.putExtra("isSeckill", true);
             intent.putExtra("startTime",mySeckillInfo.startTime);
             intent.putExtra("durationTime", mySeckillInfo.durationTime);
             intent.putExtra("systime", mySeckillInfo.sysTime);
             intent.putExtra("status", mySeckillInfo.status);
             intent.putExtra("type",mySeckillInfo.promotions.get(position).type);
             startActivity(intent);
            }

        });

    }
}
