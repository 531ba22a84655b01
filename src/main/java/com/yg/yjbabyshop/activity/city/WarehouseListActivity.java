/*
 * Shows the store list received as an RspWareHouseListBean under the intent extra "warehouse_list"
 * and returns the store the user taps. onCreate reads the extra first, then builds the adapter
 * over myWareHouseList, then fills that list, so the adapter exists before notifyDataSetChanged is
 * called. Choosing a row sends that WareHouseInfo back to the caller under the same key, with
 * result code 1, and finishes the activity.
 */
package com.yg.yjbabyshop.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.adapter.WarehouseListAdapter;
import com.yg.yjbabyshop.bean.RspWareHouseListBean;
import com.yg.yjbabyshop.bean.RspWareHouseListBean.WareHouseInfo;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class WarehouseListActivity extends BaseActivity {

	@ViewInject(id = R.id.title_bar_name)
	TextView title_bar_name;

	@ViewInject(id = R.id.warehouse_lv)
	ListView warehouse_lv;

	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	
	/**
	 * The adapter's backing list; it is filled once, in onCreate, from the bean's resultData.
	 */
	private List<WareHouseInfo> myWareHouseList = new ArrayList<WareHouseInfo>();
	private RspWareHouseListBean myRspWareHouseListBean = null;
	private WarehouseListAdapter myWarehouseListAdapter = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warehouse);
		ExitApplication.getInstance().addActivity(this);
		FinalActivityHelper myFinalActivityHelper = new FinalActivityHelper(this);
		myFinalActivityHelper.initView();
		getIntentData();
		initView();
		initData();
		initEvent();
	}
 
	private void getIntentData() {
		// This is null when the extra is absent, and initData then leaves the list empty.
		myRspWareHouseListBean=(RspWareHouseListBean) getIntent().getSerializableExtra("warehouse_list");
	}

	private void initView() {
		initTitleBar("门店列表");
		myWarehouseListAdapter=new WarehouseListAdapter(this,myWareHouseList);
		warehouse_lv.setAdapter(myWarehouseListAdapter);
	}

	private void initData() {
		if (myRspWareHouseListBean!=null) {
			if (!NullUtil.isNull(myRspWareHouseListBean.resultData)) {
			myWareHouseList.addAll(myRspWareHouseListBean.resultData);
			myWarehouseListAdapter.notifyDataSetChanged();
			}
		}
	}

	private void initEvent() {
		warehouse_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Reads from resultData rather than from the adapter list; both have the same
				// order because the list was filled by addAll, and rows exist only when resultData
				// was non-null.
				WareHouseInfo myItem=myRspWareHouseListBean.resultData.get(position);
				finishSave(myItem);
			}
		});
	}

	// 点击事件
	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void finishSave(WareHouseInfo myItem) {
		Intent mIntent = new Intent();
		mIntent.putExtra("warehouse_list", myItem);
		// Result code 1 is not RESULT_OK (which is -1), so the caller has to test for 1.
		setResult(1, mIntent);
		finish();
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); 
	}
	
	
	
}
