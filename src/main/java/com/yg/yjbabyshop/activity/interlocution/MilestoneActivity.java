/*
 * Shows the growth-milestone screen: a horizontally scrolling tab strip over a ViewPager, with one
 * MilestoneFragment per category fetched from the server. onCreate sets up the views and then
 * starts getNavigationData, which loads the categories on a background thread and, back on the UI
 * thread, calls initNav. initNav inflates one tab per category and then calls initViewPager, which
 * builds the fragments in the same order. Tab clicks select a page through the tab's index tag.
 * MyOnPageChangeListener moves the indicator line under the tabs, using the shared fields
 * item_width, beginPosition, endPosition, currentFragmentIndex and isEnd across its scroll
 * callbacks.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.MilestoneNavigationBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 成长里程碑
 */
public class MilestoneActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Filled through the ViewInject annotation rather than looked up with findViewById like the
	 * other views; initView writes the screen title into it.
	 */
	@ViewInject(id = R.id.title_bar_name)
	TextView title_bar_name;
	private HorizontalScrollView hscroll_milestone_navigation;// 导航条滑动层
	private LinearLayout llayout_milestone_navigation_tab;// 导航条
	private LinearLayout v2_title_bar_btnback;// 返回按钮
	private ViewPager pager;
	/**
	 * Width of one tab, a quarter of the screen, so four tabs fit across; tab i and the indicator
	 * line for page i start at i * item_width.
	 */
	private int item_width;
	private ImageView image_milestone_line;
	/**
	 * False while the user drags (state 1) and true once the pager settles (state 2);
	 * onPageScrolled only moves the line while it is false.
	 */
	private boolean isEnd;
	/**
	 * beginPosition and endPosition are the x offsets, in pixels, where the indicator animation
	 * starts and ends; each new animation starts where the previous one ended.
	 */
	private int beginPosition;
	private int endPosition;
	/**
	 * Index of the last page reported by onPageSelected; the scroll math compares the pager's
	 * position against it.
	 */
	private int currentFragmentIndex;
	private int mScreenWidth;
	private ArrayList<MilestoneFragment> milestoneFragments;

	/**
	 * Filled once from the network; entry i, tab i and fragment i share the same index.
	 */
	private List<MilestoneNavigationBean.MilestoneNavigationListBean> milestoneNavigationListBeans = new ArrayList<MilestoneNavigationBean.MilestoneNavigationListBean>();
	private String title = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_milestone);
		ExitApplication.getInstance().addActivity(this);
		FinalActivityHelper helper = new FinalActivityHelper(this);
		helper.initView();
		initView();
		// Runs last because its callback calls initNav, which needs the views and the width found
		// by initView.
		getNavigationData();
	}

	private void initView() {
		title_bar_name.setText("成长里程碑");
		// 获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;

		v2_title_bar_btnback = (LinearLayout) findViewById(R.id.v2_title_bar_btnback);
		hscroll_milestone_navigation = (HorizontalScrollView) findViewById(R.id.hscroll_milestone_navigation);
		llayout_milestone_navigation_tab = (LinearLayout) findViewById(R.id.llayout_milestone_navigation_tab);
		image_milestone_line = (ImageView) findViewById(R.id.image_milestone_line);
		pager = (ViewPager) findViewById(R.id.view_pager_milestone);

		// Rounds to the nearest pixel, e.g. 1080 px gives 270.0 + 0.5, which becomes 270, and 1082
		// px gives 270.5 + 0.5, which becomes 271.
		item_width = (int) ((mScreenWidth / 4.0) + 0.5);
		// The indicator line is exactly one tab wide.
		image_milestone_line.getLayoutParams().width = item_width;
		// 导航控件动态添加完毕之前先隐藏
		hscroll_milestone_navigation.setVisibility(View.GONE);

		v2_title_bar_btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/**
		 * 透明状态栏，适用于4.4及以上版本的手机
		 */
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		/**
		 * 显示顶部占位控件
		 */
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			// Placeholder that takes up the space under the translucent status bar; the null check
			// lets layouts without it pass.
			View soild_title = findViewById(R.id.soild_title);
			if (soild_title != null) {
				soild_title.setVisibility(ViewGroup.VISIBLE);
			}
		}
	}

	/**
	 * Runs on the UI thread after the category fetch, even when the fetch failed, in which case no
	 * tabs are added and the pager gets no pages.
	 */
	private void initNav() {
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		for (int i = 0; i < milestoneNavigationListBeans.size(); i++) {
			View view = inflater
					.inflate(R.layout.layout_radio_butoon, null);
			TextView navName = (TextView) view
					.findViewById(R.id.layout_radio_button_button);

			navName.setText(milestoneNavigationListBeans.get(i).title);

			// 填充view,获取宽高
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			view.measure(w, h);
			// 设置view的宽、高属性
			int height = view.getMeasuredHeight();
			// Integer division happens before the + 0.5, so this is the floor of a quarter width:
			// 1082 px gives 270 here while item_width is 271.
			llayout_milestone_navigation_tab.addView(view,
					(int) (mScreenWidth / 4 + 0.5), height);

			// The tag i set below is what onClick turns into the page index.
			view.setOnClickListener(this);
			// 设置设别标识
			view.setTag(i);
		}
		// 将导航添加完毕后显示导航
		hscroll_milestone_navigation.setVisibility(View.VISIBLE);
		// Built after the tabs so that page i lines up with tab i.
		initViewPager();
	}

	/**
	 * 初始化viewpager
	 *
	 */
	private void initViewPager() {
		// Each fragment receives its category's title and typeId, which MilestoneFragment.onCreate
		// reads back.
		milestoneFragments = new ArrayList<>();
		for (int i = 0; i < milestoneNavigationListBeans.size(); i++) {
			Bundle data = new Bundle();
			data.putString("title", milestoneNavigationListBeans.get(i).title);
			data.putInt("typeId", milestoneNavigationListBeans.get(i).typeId);
			MilestoneFragment fragment = new MilestoneFragment();
			fragment.setArguments(data);
			milestoneFragments.add(fragment);
		}

		MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager());
		// Starts without a list, so setFragments removes no never-added fragments (which fails in
		// the support library).
		fragmentPagerAdapter.setFragments(milestoneFragments);

		pager.setAdapter(fragmentPagerAdapter);
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Selects page 0, the page under the indicator line's starting offset of 0.
		pager.setCurrentItem(0);
	}

	private void getNavigationData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final MilestoneNavigationBean milestoneNavigationBean = HttpDataUtil.getMilestoneNavigationData(MilestoneActivity.this);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null response, a false status or empty data leaves the list empty;
						// initNav still runs and shows the strip.
						if (milestoneNavigationBean != null) {
							if(milestoneNavigationBean.resultStatus){
								if (!NullUtil.isNull(milestoneNavigationBean.resultData)) {
									milestoneNavigationListBeans.addAll(milestoneNavigationBean.resultData);
								}
							}
						}
						initNav();
					}
				});
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		// Tags are the Integer indices set in initNav, so tab i selects page i.
		pager.setCurrentItem((Integer) v.getTag());
	}

	/**
	 * Gets its fragment list only through setFragments; getCount and getItem read that list, so it
	 * must be set before the adapter is attached to the pager.
	 */
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		private FragmentManager fm;
		private ArrayList<MilestoneFragment> fragments;

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<MilestoneFragment> fragments) {
			super(fm);
			this.fm = fm;
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public MilestoneFragment getItem(int position) {
			return fragments.get(position);
		}

		/**
		 * POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged and
		 * create it again from the current list.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		/**
		 * Removes the previous list's fragments from the manager before swapping in the new list
		 * and notifying the pager.
		 */
		public void setFragments(ArrayList<MilestoneFragment> fragments) {
			if (this.fragments != null) {
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : this.fragments) {
					ft.remove(f);
				}
				ft.commit();
				// Runs the removal at once, so it is finished before notifyDataSetChanged
				// re-creates the pages.
				fm.executePendingTransactions();
			}
			this.fragments = fragments;
			notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			return obj;
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) { // ViewPager页面有切换时调用
			// Jumps the line from the last end offset to the selected tab, e.g. page 2 with
			// item_width 270 ends at 540; duration 0 makes the move instant and setFillAfter keeps
			// the line there.
			Animation animation = new TranslateAnimation(endPosition,
					position * item_width, 0, 0);
			beginPosition = position * item_width;
			currentFragmentIndex = position;
			title = milestoneNavigationListBeans.get(position).title;

			if (animation != null) {
				animation.setFillAfter(true);
				animation.setDuration(0);
				// 根据当前Fragment移动标记线
				image_milestone_line.startAnimation(animation);
				// 根据当前Fragment的标题显示当前在HorizontalScrollView的位置
				hscroll_milestone_navigation
						.smoothScrollTo((currentFragmentIndex - 1) * item_width,
								0);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) { // ViewPager页面滑动时调用
			// Tracks the finger only while dragging; after settling, onPageScrollStateChanged
			// places the line instead.
			if (!isEnd) {
				// Position equals the current index while the next page slides in: current 1,
				// offset 0.25, width 270 gives 270 + 67 = 337.
				if (currentFragmentIndex == position) {// 向左滑动时
					endPosition = item_width * currentFragmentIndex
							+ (int) (item_width * positionOffset);
				}
				// Position is one less while the previous page slides in: current 2, offset 0.75,
				// width 270 gives 540 - (int) 67.5 = 540 - 67 = 473.
				if (currentFragmentIndex == position + 1) {// 向右滑动时
					endPosition = item_width * currentFragmentIndex
							- (int) (item_width * (1 - positionOffset));
				}

				Animation mAnimation = new TranslateAnimation(beginPosition,
						endPosition, 0, 0);

				mAnimation.setFillAfter(true);
				mAnimation.setDuration(0);
				image_milestone_line.startAnimation(mAnimation);// 不断更新Animation
				hscroll_milestone_navigation.invalidate();// 不断更新
				// The next frame starts from here, so the line moves in small steps without
				// jumping back.
				beginPosition = endPosition;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// 1 and 2 are ViewPager's dragging and settling states.
			if (state == 1) {
				isEnd = false;
			} else if (state == 2) {
				isEnd = true;
				// When the drag is released back onto the same page, no onPageSelected follows, so
				// the line is snapped back to that page's tab here and endPosition is reset to
				// match.
				beginPosition = currentFragmentIndex * item_width;
				if (pager.getCurrentItem() == currentFragmentIndex) {
					image_milestone_line.clearAnimation();
					Animation animation = new TranslateAnimation(endPosition,
							currentFragmentIndex * item_width, 0, 0);

					animation.setFillAfter(true);
					animation.setDuration(1);
					image_milestone_line.startAnimation(animation);

					hscroll_milestone_navigation.invalidate();// 不断更新
					endPosition = currentFragmentIndex * item_width;
				}
			}
		}
	}
}
