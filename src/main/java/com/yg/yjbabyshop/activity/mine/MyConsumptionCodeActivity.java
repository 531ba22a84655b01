/*
 * Shows the user's consumption codes as a paged pull-to-refresh list and opens a detail screen for
 * a tapped entry. Every load goes through getData, which fetches one page of 20 on a worker thread
 * and then, on the UI thread, converts the response with resultDataToMyConsumptionCodeMiddleBean
 * and appends it to the list the adapter shares. onResume and pull-down reset to page 1 and bump
 * loadGeneration, so an older in-flight response is dropped; pull-up advances pageNo. When the
 * shared list is empty after a load, the empty-state view replaces the list.
 */
package com.yg.yjbabyshop.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.adapter.MyConsumptionCodeAdapter;
import com.yg.yjbabyshop.bean.MyConsumptionCodeBean;
import com.yg.yjbabyshop.bean.MyConsumptionCodeMiddleBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ToastUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class MyConsumptionCodeActivity extends BaseActivity {
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(id = R.id.my_consumption_code_layout)
	LinearLayout my_consumption_code_layout;
	@ViewInject(id = R.id.my_consumption_code_listview)
	PullToRefreshListView my_consumption_code_listview;
	@ViewInject(id = R.id.nodata_bg)
	RelativeLayout nodata_bg;

	private MyConsumptionCodeAdapter myConsumptionCodeAdapter;
	private FinalBitmap finalBitmap;
	/**
	 * Holds the most recent accepted response. Each load that is not discarded overwrites it, and
	 * it becomes null when the request returns nothing.
	 */
	public MyConsumptionCodeBean myConsumptionCodeBean = new MyConsumptionCodeBean();
	/**
	 * Page number of the next or current request, starting at 1. loadData raises it, and a failed
	 * later page moves it back by one.
	 */
	private int pageNo = 1;
	/**
	 * Increased each time the list resets to page 1; a load started before the reset drops its
	 * result.
	 */
	private int loadGeneration = 0;
	/**
	 * Backing list shared by reference with the adapter. It is cleared and appended in place,
	 * followed by notifyDataSetChanged, rather than replaced.
	 */
	private ArrayList<MyConsumptionCodeMiddleBean> myConsumptionCodeMiddleBeans = new ArrayList<MyConsumptionCodeMiddleBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_my_consumption_code);
		// Called after setContentView and before initView and initAdapter, which read the
		// @ViewInject fields.
		new FinalActivityHelper(this).initView();
		initView();
		initAdapter();
	}

	private void initAdapter() {
		myConsumptionCodeAdapter = new MyConsumptionCodeAdapter(this, myConsumptionCodeMiddleBeans);
		my_consumption_code_listview.setAdapter(myConsumptionCodeAdapter);
		my_consumption_code_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh header occupies position 0
				MyConsumptionCodeMiddleBean consumptionCodeMiddleBeann = myConsumptionCodeMiddleBeans.get(position - 1);
				Intent mIntent = new Intent(MyConsumptionCodeActivity.this, MyConsumptionCodeDetailsActivity.class);
				// The detail screen reads this extra back under the same key with
				// getSerializableExtra.
				mIntent.putExtra("consumptionCodeMiddleBean", consumptionCodeMiddleBeann);
				startActivity(mIntent);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first show and on every return to this screen, such as coming back from the
		// detail screen, so the list is rebuilt from page 1 each time.
		pageNo = 1;
		loadGeneration++;
		if (!NullUtil.isNull(myConsumptionCodeMiddleBeans)) {
			myConsumptionCodeMiddleBeans.clear();
			myConsumptionCodeAdapter.notifyDataSetChanged();
		}
		getData();
	}

	private void getData() {
		addLoginUI("加载中");
		// Captured before the thread starts so the UI-thread block can compare them with the
		// fields as they stand when the response arrives.
		final int generation = loadGeneration;
		final int requestPage = pageNo;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the UI thread and asks for 20 rows per page. The result is kept in a
				// local and stored in the field by the UI-thread block below.
				final MyConsumptionCodeBean result = HttpDataUtil.getMyConsumption(MyConsumptionCodeActivity.this, 20, requestPage);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A reset happened after this request started. The result is thrown away
						// so stale rows are not appended to the fresh list, but the loading UI is
						// still hidden.
						if (generation != loadGeneration) {
							removeLoadingUI();
							return;
						}
						myConsumptionCodeBean = result;
						if (myConsumptionCodeBean == null || !myConsumptionCodeBean.resultStatus) {
							// Rolls back the increment from loadData so the next pull-up asks for
							// the same page again. For example, if page 3 fails, pageNo becomes 2
							// and the next pull-up requests 3. The rollback is skipped when pageNo
							// has moved on since the request, and it never goes below 1.
							if (requestPage > 1 && requestPage == pageNo) {
								pageNo = requestPage - 1;
							}
						}
						if (myConsumptionCodeBean != null) {
							if (myConsumptionCodeBean.resultStatus) {
								if (!NullUtil.isNull(myConsumptionCodeBean.resultData)) {
									myConsumptionCodeMiddleBeans.addAll(resultDataToMyConsumptionCodeMiddleBean(myConsumptionCodeBean.resultData));
								}
							} else {
								if (!NullUtil.isNull(myConsumptionCodeBean.errorMessage)) {
									ToastUtil.showShort(MyConsumptionCodeActivity.this, myConsumptionCodeBean.errorMessage);
								}
							}
						}
						removeLoadingUI();
						myConsumptionCodeAdapter.notifyDataSetChanged();
						// Ends the pull indicator whether or not a pull started this load.
						my_consumption_code_listview.onRefreshComplete();
						if (NullUtil.isNull(myConsumptionCodeMiddleBeans)) {
							my_consumption_code_listview.setVisibility(View.GONE);
							nodata_bg.setVisibility(View.VISIBLE);
						} else {
							my_consumption_code_listview.setVisibility(View.VISIBLE);
							nodata_bg.setVisibility(View.GONE);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Converts one page of server orders into display beans, walking resultData from last to
	 * first, so each page's rows are appended in reverse of the server order. An order with no
	 * details keeps only its order number and creation date. Otherwise the title and expiry come
	 * from its first detail, and each detail becomes one code entry with number, QR image and
	 * status. An empty store address, phone or name gets a fixed fallback text instead.
	 */
	private ArrayList<MyConsumptionCodeMiddleBean> resultDataToMyConsumptionCodeMiddleBean(ArrayList<MyConsumptionCodeBean.ConsumptionCodeBean> resultData) {
		ArrayList<MyConsumptionCodeMiddleBean> myConsumptionCodeMiddleBeans = new ArrayList<MyConsumptionCodeMiddleBean>();
		for (int i = resultData.size() - 1; i >= 0; i--) {
			MyConsumptionCodeMiddleBean consumptionCodeMiddleBean = new MyConsumptionCodeMiddleBean();
			consumptionCodeMiddleBean.outTradeNo = resultData.get(i).outTradeNo;
			consumptionCodeMiddleBean.consumptionCodeCreateDate = resultData.get(i).createTime;
			if (!NullUtil.isNull(resultData.get(i).orderDetails)) {
				consumptionCodeMiddleBean.consumptionCodeTitle = resultData.get(i).orderDetails.get(0).name;
				consumptionCodeMiddleBean.consumptionCodeExpiryDate = resultData.get(i).orderDetails.get(0).expiryDate;
				consumptionCodeMiddleBean.consumptionCodeShopName = "店铺名称";
				if (!NullUtil.isNull(resultData.get(i).storeAddr)) {
					consumptionCodeMiddleBean.consumptionCodeAddress = "地址:" + resultData.get(i).storeAddr;
				} else {
					consumptionCodeMiddleBean.consumptionCodeAddress = "地址:null null null null";
				}
				if (!NullUtil.isNull(resultData.get(i).storePhone)) {
					consumptionCodeMiddleBean.consumptionCodePhoneNum = resultData.get(i).storePhone;
				} else {
					consumptionCodeMiddleBean.consumptionCodePhoneNum = "";
				}
				if (!NullUtil.isNull(resultData.get(i).storeName)) {
					consumptionCodeMiddleBean.consumptionCodeShopName = resultData.get(i).storeName;
				} else {
					consumptionCodeMiddleBean.consumptionCodeShopName = "null null null null";
				}
				ArrayList<MyConsumptionCodeMiddleBean.CodeMiddleBean> codeMiddleBeans = new ArrayList<MyConsumptionCodeMiddleBean.CodeMiddleBean>();
				for (int j = 0; j < resultData.get(i).orderDetails.size(); j++) {
					MyConsumptionCodeMiddleBean.CodeMiddleBean codeMiddleBean = new MyConsumptionCodeMiddleBean().new CodeMiddleBean();
					codeMiddleBean.consumptionCodeNum = resultData.get(i).orderDetails.get(j).number;
					codeMiddleBean.consumptionCodeImage = resultData.get(i).orderDetails.get(j).qrcode;
					codeMiddleBean.consumptionCodeStatus = resultData.get(i).orderDetails.get(j).status;
					codeMiddleBeans.add(codeMiddleBean);
				}
				consumptionCodeMiddleBean.codeMiddleBeans = codeMiddleBeans;
			}
			myConsumptionCodeMiddleBeans.add(consumptionCodeMiddleBean);
		}
		return myConsumptionCodeMiddleBeans;
	}

	private void initView() {
		initTitleBar("消费码");
		finalBitmap = FinalBitmap.create(this);
		my_consumption_code_listview.setMode(PullToRefreshBase.Mode.BOTH);
		my_consumption_code_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				resumeDate();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData();
			}
		});
	}

	/**
	 * Pull-up handler that advances to the next page before fetching; getData rolls pageNo back if
	 * that page fails.
	 */
	protected void loadData() {
		pageNo++;
		getData();

	}

	/**
	 * Pull-down handler, doing the same reset as onResume.
	 */
	public void resumeDate() {
		pageNo = 1;
		loadGeneration++;
		if (!NullUtil.isNull(myConsumptionCodeMiddleBeans)) {
			myConsumptionCodeMiddleBeans.clear();
			myConsumptionCodeAdapter.notifyDataSetChanged();
		}
		getData();
	}

	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			this.finish();
			break;
		default:
			break;
		}
	}

}
