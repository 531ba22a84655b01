/*
 * Shows one tab of the user's coupons, filtering a single server coupon list by the status picked
 * through `position`. `onCreateView` inflates the layout, binds the adapter to `couponList` in
 * `initView`, then calls `refreshData`. `refreshData` empties the list and starts `getData`.
 * `getData` fetches on a background thread and hands the result to the UI thread. There it keeps
 * only items matching the tab's status, or shows the no-data background when nothing is kept.
 */
package com.yg.yjbabyshop.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.adapter.MyCouponsFragmentAdapter;
import com.yg.yjbabyshop.bean.RspMineCouponListBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.widget.CustomProgressDialog;
import com.yg.yjbabyshop.widget.LoadingUI;

import java.util.ArrayList;
import java.util.List;

public class MyCouponsFragment extends Fragment {
	private static final String ARG_POSITION = "position";
	// 优惠券页码
	private int pageNo = 1;
	/**
	 * Selects the status filter: 1 keeps UNUSED, 2 OVERDUE and 3 USED coupons; any other value
	 * keeps nothing, so the no-data view shows.
	 */
	private int position = 1;
	private Activity mActivity;
	private String jsonBody = "";
	public RspMineCouponListBean myCouponList = null;
	public List<RspMineCouponListBean.MineCouponInfo> couponList = new ArrayList<RspMineCouponListBean.MineCouponInfo>();
	private View mView;
	private ListView layout_my_coupons_list_listview;
	private MyCouponsFragmentAdapter myCouponsFragmentAdapter;
	CustomProgressDialog dialog;
	protected LoadingUI loadingUI;
	RelativeLayout nodata_bg;
	FrameLayout rowView;

	public MyCouponsFragment(int position) {
		this.position = position;
	}

	public MyCouponsFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		// Restores the tab after recreation, when the no-argument constructor has left `position`
		// at its default of 1.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("position", position);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("position", position);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.layout_my_coupons_fragment, null);
		initView();
		// Must follow `initView()`, because the UI-thread callback of `getData` notifies the
		// adapter and toggles views created there.
		refreshData();
		return mView;
	}

	private void initView() {
		nodata_bg = (RelativeLayout) mView.findViewById(R.id.nodata_bg);
		layout_my_coupons_list_listview = (ListView) mView
				.findViewById(R.id.layout_my_coupons_list_listview);
		myCouponsFragmentAdapter = new MyCouponsFragmentAdapter(mActivity,
				couponList);

		layout_my_coupons_list_listview.setAdapter(myCouponsFragmentAdapter);

	}

	protected void refreshData() {
		if (!NullUtil.isNull(couponList)) {
			// Clearing first keeps a refresh from appending the same coupons a second time.
			couponList.clear();
		}
		getData();
	}

	private void getData() {
		// 加载优惠券列表，按当前页签的状态筛选
		addLoginUI("加载中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Fetches every coupon regardless of tab; this fragment does the status filtering
				// itself.
				myCouponList = HttpDataUtil.getMineCouponList(getActivity());
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						removeLoadingUI();
						// On a failed or empty response nothing is added, so the list cleared by
						// `refreshData` stays empty and the check below shows the no-data view.
						if (myCouponList != null && myCouponList.resultStatus
								&& !NullUtil.isNull(myCouponList.resultData)) {
							
							for (int i = 0; i < myCouponList.resultData.size(); i++) {
								RspMineCouponListBean.MineCouponInfo item=myCouponList.resultData.get(i);
								// Example: with `position` 2, a list of UNUSED, OVERDUE and
								// OVERDUE items keeps only the two OVERDUE ones.
								if (position == 1&& "UNUSED".equals(item.status)) {
									couponList.add(item);
								}
								if (position == 2&& "OVERDUE".equals(item.status)) {
									couponList.add(item);
								}
								if (position == 3&& "USED".equals(item.status)) {
									couponList.add(item);
								}
							}
							
							myCouponsFragmentAdapter.notifyDataSetChanged();
						}
						if(NullUtil.isNull(couponList)){
							layout_my_coupons_list_listview.setVisibility(View.GONE);
							nodata_bg.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Creates and shows a new progress dialog and keeps it in `dialog`, so `removeLoadingUI` can
	 * cancel the latest one.
	 */
	public void addLoginUI(String loadingText) {
		dialog = new CustomProgressDialog(getActivity(), "",
				R.anim.base_loading_anim);
		dialog.show();

	}

	public void removeLoadingUI() {
		if (dialog != null) {
			dialog.cancel();
		}
	}

}
