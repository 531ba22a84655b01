/*
 * Screen with two swipeable pages: the user's deposit records and their picking records, switched
 * by a two-button radio bar with a sliding underline. A radio selection moves the pager, sets
 * `isMyDepositList` and reloads that page. A swipe checks the matching radio button, which reaches
 * the same reload through the group listener. `onResume` also reloads the current page. Each load
 * clears its list, fetches on a background thread and fills the list on the UI thread. Tapping a
 * deposit row opens `ConsignPickingActivity` with that record.
 */
package com.yg.yjbabyshop.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.adapter.MineConsignPickingRecordListAdapter;
import com.yg.yjbabyshop.adapter.MineConsignRecordListAdapter;
import com.yg.yjbabyshop.bean.MineConsignPickingRecordBean;
import com.yg.yjbabyshop.bean.MineConsignRecordBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.LogUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ToastUtil;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 我的寄存
 */
public class MyDepositActivity extends BaseActivity {
	@ViewInject(id = R.id.my_deposit_navigation_bar_group)
	RadioGroup my_deposit_navigation_bar_group;
	@ViewInject(id = R.id.my_deposit_navigation_bar_radiobutton_one)
	RadioButton my_deposit_navigation_bar_radiobutton_one;
	@ViewInject(id = R.id.my_deposit_navigation_bar_radiobutton_two)
	RadioButton my_deposit_navigation_bar_radiobutton_two;

	@ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
	LinearLayout v2_title_bar_btnback;

	@ViewInject(id = R.id.my_deposit_viewpager)
	ViewPager my_deposit_viewpager;

	@ViewInject(id = R.id.my_deposit_navigation_bar_line)
	ImageView my_deposit_navigation_bar_line;
	/**
	 * Cached in `initView`; the underline's width and offset are both derived from it.
	 */
	private int screenWidth; // 屏幕宽度

	// 当前是否显示我的寄存列表
	private boolean isMyDepositList = true;

	// 我的寄存数据源
	private ArrayList<MineConsignRecordBean.MineConsignRecordListBean> myConsignRecordListBeans = new ArrayList<MineConsignRecordBean.MineConsignRecordListBean>();
	private MineConsignRecordListAdapter myConsignRecordListAdapter = null;

	// 我的拣货数据源
	private ArrayList<MineConsignPickingRecordBean.MineConsignPickingRecordListBean> myConsignPickingRecordListBeans = new ArrayList<MineConsignPickingRecordBean.MineConsignPickingRecordListBean>();
	private MineConsignPickingRecordListAdapter myConsignPickingRecordListAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_deposit);
		ExitApplication.getInstance().addActivity(this);
		// Comes before `initView()`, which uses the `@ViewInject` view fields.
		new FinalActivityHelper(this).initView();
		initView();
	}

	private void initView() {
		initTitleBar("我的寄存");
		initLayout();

		// 获取屏幕宽度
		DisplayMetrics outMetrics = new DisplayMetrics();
		this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics); // 获取屏幕分辨率
		// The underline spans half the screen because there are exactly two tabs; for a 1080 px
		// screen it is 540 px wide.
		screenWidth = outMetrics.widthPixels;
		// 获取ImageView的布局参数
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) my_deposit_navigation_bar_line
				.getLayoutParams();
		// 设置布局中组件的宽度为屏幕宽度的 1/2
		lp.width = screenWidth / 2;
		// 重置布局的参数
		my_deposit_navigation_bar_line.setLayoutParams(lp);
	}

	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化ViewPager布局
	 */
	private void initLayout() {

		LayoutInflater mLi = LayoutInflater.from(this);
		// The same layout is inflated twice, so each page gets its own `lv_my_deposit` ListView,
		// looked up separately below.
		View myDepositList = mLi.inflate(R.layout.layout_my_deposit_refresh_list, null);
		View myDepositRecord = mLi.inflate(R.layout.layout_my_deposit_refresh_list, null);

		initMyDepositList(myDepositList);
		initMyDepositRecord(myDepositRecord);

		/* 每个页面的view数据 */
		final ArrayList<View> views = new ArrayList<View>();
		// The list order is the page order: index 0 is deposit records and index 1 is picking
		// records, matching the radio buttons and `isMyDepositList`.
		views.add(myDepositList);
		views.add(myDepositRecord);

		/* 填充ViewPager的数据适配器 */
		final PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};

		/* 绑定适配器 */
		my_deposit_viewpager.setAdapter(mPagerAdapter);
		/* 绑定切换监听事件 */
		my_deposit_viewpager
				.setOnPageChangeListener(new MyMemberMgrOnPageChangeListener());

		initEvent();
	}

	/**
	 * 
	 * @descrition 当Tab变换时使用的事件监听
	 * 
	 */
	public class MyMemberMgrOnPageChangeListener implements
			ViewPager.OnPageChangeListener {
		/* 滑动状态改变时调用 */
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		/*
		 * 当前页面被滑动时调用
		 * 
		 * ① position ：当前页面 ② positionOffset：当前页面偏移的百分比 ③ positionOffsetPixels：当前页面偏移的像素位置
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) my_deposit_navigation_bar_line
					.getLayoutParams();
			// Slides the underline along with the swipe: with a 1080 px screen, position 0 and
			// offset 0.5 give a 270 px margin, and position 1 with offset 0 gives 540 px.
			lp.leftMargin = (int) ((position + positionOffset) * screenWidth / 2.0F);
			// 重新设置布局参数
			my_deposit_navigation_bar_line.setLayoutParams(lp);
		}

		/* 新的页面被选中时调用 */
		@Override
		public void onPageSelected(int position) {
			LogUtils.d("TAG", "onPageSelected" + System.currentTimeMillis());
			// Checking a radio button fires the group's listener in `initEvent` when the checked
			// state changes, which reloads the newly shown page.
			switch (position) {
			case 0:
				my_deposit_navigation_bar_radiobutton_one.setChecked(true);
				break;
			case 1:
				my_deposit_navigation_bar_radiobutton_two.setChecked(true);
				break;
			}
		}
	}

	/**
	 * 初始化事件处理
	 */
	private void initEvent() {
		my_deposit_navigation_bar_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						switch (checkedId) {
						case R.id.my_deposit_navigation_bar_radiobutton_one:
							my_deposit_viewpager.setCurrentItem(0);
							isMyDepositList = true;
							break;
						case R.id.my_deposit_navigation_bar_radiobutton_two:
							my_deposit_viewpager.setCurrentItem(1);
							isMyDepositList = false;
							break;
						}
						// Reloads the page just selected. The flag is set above first because
						// `getData` branches on it.
						getData();
					}
				});
	}

	private ListView lvMyDepositList;// 我的寄存列表
	private ListView lvMyDepositRecord;// 我的寄存记录

	/**
	 * 
	 * @description 初始化我的寄存列表布局
	 * @param myDepositList
	 */
	private void initMyDepositList(View myDepositList) {
		// Each page looks this ID up in its own inflated view, so the two lists never collide.
		lvMyDepositList = (ListView) myDepositList.findViewById(R.id.lv_my_deposit);
		
		myConsignRecordListAdapter = new MineConsignRecordListAdapter(this, myConsignRecordListBeans);
		
		lvMyDepositList.setAdapter(myConsignRecordListAdapter);
		
		lvMyDepositList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position 从0开始
				MineConsignRecordBean.MineConsignRecordListBean consignRecordListBean = myConsignRecordListBeans
						.get(position);
				
				Intent intent = new Intent(MyDepositActivity.this,
						ConsignPickingActivity.class);
				// The clicked record goes to `ConsignPickingActivity` under the key "CON";
				// `position` indexes the same list the adapter shows.
				intent.putExtra("CON", consignRecordListBean);
				startActivity(intent);
			}

		});

	}

	/**
	 * @description 初始化我的寄存记录列表
	 * @param myDepositRecord
	 */
	private void initMyDepositRecord(View myDepositRecord) {
		lvMyDepositRecord = (ListView) myDepositRecord
				.findViewById(R.id.lv_my_deposit);
		
		myConsignPickingRecordListAdapter = new MineConsignPickingRecordListAdapter(this, myConsignPickingRecordListBeans);
		
		lvMyDepositRecord.setAdapter(myConsignPickingRecordListAdapter);
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes only the page `isMyDepositList` points at, including when returning from
		// `ConsignPickingActivity`.
		getData();
	}
	
	/**
	 * 数据刷新
	 */
	private void getData() {
		if (isMyDepositList) {
			// Clears and notifies before fetching, so old rows disappear at once and the fetched
			// results are not appended to them.
			if (!NullUtil.isNull(myConsignRecordListBeans)) {
				myConsignRecordListBeans.clear();
				myConsignRecordListAdapter.notifyDataSetChanged();
			}
			getMyDepositList();
		} else {
			if (!NullUtil.isNull(myConsignPickingRecordListBeans)) {
				myConsignPickingRecordListBeans.clear();
				myConsignPickingRecordListAdapter.notifyDataSetChanged();
			}
			getMyDepositRecord();
		}
		
	}

	/**
	 * 获取我的寄存列表
	 */
	private void getMyDepositList() {
		// 查询我的寄存列表
		addLoginUI("查询中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread; the list and adapter are touched only inside the
				// `runOnUiThread` callback below.
				MineConsignRecordBean mineConsignRecordBean = HttpDataUtil
						.getMineConsignRecordData(MyDepositActivity.this);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
						// A failed or null response and an empty success both leave the list
						// empty, but they show different toasts.
						if (mineConsignRecordBean != null && mineConsignRecordBean.resultStatus) {
							if (!NullUtil.isNull(mineConsignRecordBean.resultData)) {
								myConsignRecordListBeans.addAll(mineConsignRecordBean.resultData);
							} else {
								ToastUtil.showShort(MyDepositActivity.this, "无数据");
							}
						} else {
							ToastUtil.showShort(MyDepositActivity.this, "查询失败！！");
						}
						// Runs on every path, so the adapter also sees a list that stayed empty,
						// and the progress dialog is always cancelled.
						myConsignRecordListAdapter.notifyDataSetChanged();
						removeLoadingUI();
					}
				});
			}
		}).start();
	}

	/**
	 * 获取我的拣货
	 */
	private void getMyDepositRecord() {
		// 查询我的拣货记录
		addLoginUI("查询中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				// Same flow as `getMyDepositList`, but for picking records, which fill the second
				// page's list and adapter.
				MineConsignPickingRecordBean pickingRecordBean = HttpDataUtil.getMineConsignPickingRecordData(MyDepositActivity.this);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (pickingRecordBean != null && pickingRecordBean.resultStatus) {
							if (!NullUtil.isNull(pickingRecordBean.resultData)) {
								myConsignPickingRecordListBeans.addAll(pickingRecordBean.resultData);
							} else {
								ToastUtil.showShort(MyDepositActivity.this, "无数据");
							}
						} else {
							ToastUtil.showShort(MyDepositActivity.this, "查询失败！！");
						}
						myConsignPickingRecordListAdapter.notifyDataSetChanged();
						removeLoadingUI();
					}
				});
			}
		}).start();
	}
	


}
