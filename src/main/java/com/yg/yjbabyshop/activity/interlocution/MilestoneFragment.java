/*
 * Lists the milestone entries of one category. onCreate reads the title and typeId that
 * MilestoneActivity put into the arguments. onCreateView inflates the list, attaches the adapter
 * over listBeans and then calls getData. getData fetches the entries for typeId on a background
 * thread and appends them to listBeans on the UI thread.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.adapter.MilestoneFragmentAdapter;
import com.yg.yjbabyshop.bean.MilestoneBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.NullUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长里程碑fragment
 */
public class MilestoneFragment extends Fragment {
	/**
	 * Key used only by newInstance; onCreate reads the title and typeId keys instead.
	 */
	private static final String ARG_POSITION = "position";
	private Activity mActivity;
	private View view;
	private MilestoneFragmentAdapter milestoneFragmentAdapter;
	// ListView
	private ListView lv_milestone_frament;
	private List<MilestoneBean.MilestoneListBean> listBeans = new ArrayList<MilestoneBean.MilestoneListBean>();
	// 标题
	private String title = null;
	private int typeId = 0;

	/**
	 * Stores only the position, so a fragment made here reads a null title and typeId 0 in
	 * onCreate.
	 */
	public static MilestoneFragment newInstance(int position) {
		MilestoneFragment f = new MilestoneFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		title = args != null ? args.getString("title") : "";
		// Bundle.getInt returns 0 for a missing key, the same as when there are no arguments.
		typeId = args != null ? args.getInt("typeId") : 0;
		// Cached so the background thread in getData can post its result to the UI thread.
		mActivity = getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.item_milestone_list_fragment, null);
		initView();
		// The adapter is attached before getData starts, so the callback's notifyDataSetChanged
		// has an adapter to refresh.
		initAdapter();
		getData();
		return view;
	}

	private void initView() {
		// 获取列表控件
		lv_milestone_frament = (ListView) view
				.findViewById(R.id.lv_milestone_frament);
	}

	private void initAdapter() {
		milestoneFragmentAdapter = new MilestoneFragmentAdapter(
				getActivity(), listBeans);
		lv_milestone_frament.setAdapter(milestoneFragmentAdapter);
	}

	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final MilestoneBean milestoneBean = HttpDataUtil.getMilestoneData(getActivity(), typeId);
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null response changes nothing; a false status or empty data still
						// triggers a refresh, with no new rows.
						if (milestoneBean != null) {
							if(milestoneBean.resultStatus){
								if (!NullUtil.isNull(milestoneBean.resultData)) {
									listBeans.addAll(milestoneBean.resultData);
								}
							}
							milestoneFragmentAdapter.notifyDataSetChanged();
						}
					}
				});
			}
		}).start();
	}
}
