/*
 * Shows story or video categories as a row of tabs over a ViewPager with one NewsFragment per
 * category. onCreate reads the intent, binds the views and measures the screen. getData then
 * fetches the categories on a worker thread and, on the UI thread, hands them to initNav, which
 * builds the tabs and then calls initViewPager. Tabs and pages share the same index: tapping a tab
 * selects that page, and MyOnPageChangeListener moves the indicator image by index times
 * item_width. The indicator fields beginPosition, endPosition, currentFragmentIndex and isEnd are
 * written only by the page listener callbacks.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.content.Intent;
import android.os.Build;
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
import com.yg.yjbabyshop.adapter.EncyclopediaListAdapter;
import com.yg.yjbabyshop.bean.TypeStroyVideoBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.http.NetWorking;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.widget.CustomProgressDialog;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 故事/视频分类列表
 */
public class EncyclopediaListActivity extends FragmentActivity implements
View.OnClickListener {

	private ArrayList<NewsFragment> newsFragments;
	private ViewPager pager;
	private HorizontalScrollView encyclopedia_navigation_layout;
	private LinearLayout encyclopedia_navigation_tab;
	private ImageView encyclopedia_navigation_image;
	private EncyclopediaListAdapter encyclopediaListAdapter;
	/**
	 * Filled once from the category response. Its order defines both the tab order and the page
	 * order, and the click tag and the page position index into it.
	 */
	private ArrayList<TypeStroyVideoBean.TypeBean> typeBeans = new ArrayList<TypeStroyVideoBean.TypeBean>();
	private LinearLayout v2_title_bar_btnback;
	private String titleName = null;
	private String httpUrl = null;
	private String stage = null;
	private String type = null;
	private String title = null;
	@ViewInject(id = R.id.voide_no)
	private LinearLayout lin_pager;
	@ViewInject(id = R.id.title_bar_name)
	TextView title_bar_name;
	CustomProgressDialog dialog;
	private TypeStroyVideoBean knowledgeListTypeBean;
	private int pageSize = 10;
	private int pageNo = 1;
	/**
	 * Chosen from the intent's type in getIntentData and passed to every page together with
	 * httpUrl.
	 */
	private boolean isStroy = true;
	private int mScreenWidth; // 屏幕的宽度
	/**
	 * Width of one tab and of the indicator, set in initNav; every indicator offset is a multiple
	 * of it.
	 */
	private int item_width; // CurrentItem宽度
	private int currentFragmentIndex; // 当前fragment索引值
	/**
	 * beginPosition and endPosition are x offsets in pixels of the indicator's last animation
	 * start and end. Each new TranslateAnimation starts where the previous one left off, because
	 * setFillAfter keeps the image at its end point.
	 */
	private int beginPosition;
	private int endPosition;
	private boolean isEnd; // 为true时滑动过程中不再移动指示条

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout must be set before annotation injection, and getIntentData
		// must run before initView (title text) and getData (stage and type). initView must also
		// run before getData, so mScreenWidth and the tab views exist when initNav uses them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_encyclopedia_list);
		ExitApplication.getInstance().addActivity(this);
		// 注解方式加载页面
		FinalActivityHelper finalActivity = new FinalActivityHelper(this);
		finalActivity.initView();
		getIntentData(); // 获取intent
		initView(); // 初始化页面
		if (!NullUtil.isNull(typeBeans))
			typeBeans.clear();
		getData();
	}

	/**
	 * 请求标题数据
	 */
	private void getData() {
		// The dialog shown here is cancelled in initNav when the request returns a successful
		// result, and directly otherwise.
		addLoginUI("正在加载");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs the blocking request off the main thread; the result is stored in a field
				// and read back inside runOnUiThread, where all view changes happen.
				knowledgeListTypeBean = HttpDataUtil.getStoryVideotabData(
						EncyclopediaListActivity.this, stage, type);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (knowledgeListTypeBean != null
								&& knowledgeListTypeBean.resultStatus) {
							// An empty category list shows the voide_no placeholder instead of the
							// pager. initNav still runs, with a count of zero, so the tab bar
							// stays hidden.
							if (knowledgeListTypeBean.resultData.isEmpty()) {
								lin_pager.setVisibility(View.VISIBLE);
								pager.setVisibility(View.GONE);
							} else {
								typeBeans
										.addAll(knowledgeListTypeBean.resultData);
							}
							initNav();
						} else {
							removeLoadingUI();
						}
					}
				});
			}
		}).start();

	}

	/**
	 * 初始化ViewPage
	 */
	private void initViewPager() {
		// One fragment per category, each given the list URL, the stage, the category's typeId and
		// the story/video flag as arguments.
		newsFragments = new ArrayList<NewsFragment>();
		for (int i = 0; i < typeBeans.size(); i++) {
			Bundle data = new Bundle();
			data.putString("httpUrl", httpUrl);
			data.putString("stage", stage);
			data.putInt("typeId", typeBeans.get(i).typeId);
			data.putBoolean("isStroy", isStroy);
			NewsFragment fragment = new NewsFragment();
			fragment.setArguments(data);
			newsFragments.add(fragment);
		}
		MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager());
		// The adapter starts without a list, so this call only hands it over and notifies the
		// pager: removing never-added fragments fails in the support library.
		fragmentPagerAdapter.setFragments(newsFragments);
		pager.setAdapter(fragmentPagerAdapter);
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		pager.setCurrentItem(0);
	}

	/**
	 * 初始化导航栏
	 */
	private void initNav() {
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		View view;
		int count = typeBeans.size();
		for (int i = 0; i < count; i++) {
			view = inflater.inflate(R.layout.layout_radio_butoon, null);
			TextView navName = (TextView) view
					.findViewById(R.id.layout_radio_button_button);
			navName.setText(typeBeans.get(i).title);
			// Measuring with UNSPECIFIED specs gives the inflated tab its natural height, which is
			// used as its fixed height when it is added.
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			view.measure(w, h);
			int height = view.getMeasuredHeight();
			encyclopedia_navigation_tab.addView(view,
					(int) ((mScreenWidth / count) + 0.5), height);
			view.setOnClickListener(this);
			// The tag is the category index that onClick passes to the pager.
			view.setTag(i);
		}
		if (count == 0) {
			encyclopedia_navigation_layout.setVisibility(View.GONE);
		} else {
			// item宽度为屏幕宽度按分类数平分
			item_width = (int) ((mScreenWidth / count) + 0.5);
			encyclopedia_navigation_image.getLayoutParams().width = item_width;
			encyclopedia_navigation_layout.setVisibility(View.VISIBLE);
		}
		// The tabs are built before the pager, so item_width is set before any page callback reads
		// it.
		removeLoadingUI();
		initViewPager();
	}

	/**
	 * 获取Intent数据
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		titleName = intent.getStringExtra("titleName");
		stage = intent.getStringExtra("stage");
		type = intent.getStringExtra("type");
		// Only the exact value "STORY" selects the story list; any other type, including a missing
		// extra, selects the video list.
		if ("STORY".equals(type)) {
			isStroy = true;
			httpUrl = NetWorking.SUNBABY_ANSWER_TOOLS_STORY_LIST;
		} else {
			isStroy = false;
			httpUrl = NetWorking.SUNBABY_ANSWER_TOOLS_VIDEO_LIST;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化页面
	 */
	private void initView() {

		// title_bar_name is injected by FinalActivityHelper, so this only works after initView on
		// the helper has run.
		title_bar_name.setText(titleName);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen width is captured here because initNav divides it among the category tabs.
		mScreenWidth = dm.widthPixels;
		v2_title_bar_btnback = (LinearLayout) findViewById(R.id.v2_title_bar_btnback);
		encyclopedia_navigation_layout = (HorizontalScrollView) findViewById(R.id.encyclopedia_navigation_layout);
		encyclopedia_navigation_tab = (LinearLayout) findViewById(R.id.encyclopedia_navigation_tab);
		encyclopedia_navigation_image = (ImageView) findViewById(R.id.encyclopedia_navigation_image);
		pager = (ViewPager) findViewById(R.id.encyclopedia_view_pager);

		// The tab bar stays hidden until initNav knows there is at least one category.
		encyclopedia_navigation_layout.setVisibility(View.GONE);
		v2_title_bar_btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		// From KitKat on, the status bar is made translucent and the soild_title view, when the
		// layout has one, is made visible.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			View soild_title = findViewById(R.id.soild_title);
			if (soild_title != null) {
				soild_title.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// The tag is the index set in initNav, so the page selected matches the tapped tab.
		pager.setCurrentItem((Integer) v.getTag());
	}

	/**
	 * ViewPage Fragment适配器
	 */
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Kept so setFragments can open its own transaction to remove the previous fragments.
		 */
		private FragmentManager fm;
		private ArrayList<NewsFragment> fragments;

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<NewsFragment> fragments) {
			super(fm);
			this.fm = fm;
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE for every page makes the pager destroy and recreate all
			// pages on each notifyDataSetChanged, so a replaced list is fully rebuilt.
			return POSITION_NONE;
		}

		public void setFragments(ArrayList<NewsFragment> fragments) {
			if (this.fragments != null) {
				// Earlier fragments are removed and the removal is executed at once, before the
				// new list is installed and the pager notified.
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : this.fragments) {
					ft.remove(f);
				}
				ft.commit();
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

	/**
	 * Viewpage 发生改变事件
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// Dragging re-enables live tracking in onPageScrolled. Once the pager starts settling,
			// tracking stops and the rest is left to onPageSelected or to the snap-back below.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				isEnd = false;
			} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
				isEnd = true;
				beginPosition = currentFragmentIndex * item_width;
				// When the pager settles back on the same page, no onPageSelected follows. The
				// indicator is therefore returned here from its dragged offset to
				// currentFragmentIndex * item_width.
				if (pager.getCurrentItem() == currentFragmentIndex) {

					encyclopedia_navigation_image.clearAnimation();
					Animation animation = new TranslateAnimation(
							endPosition, currentFragmentIndex* item_width, 0, 0);
					animation.setFillAfter(true);
					animation.setDuration(1);
					encyclopedia_navigation_image.startAnimation(animation);
					encyclopedia_navigation_layout.invalidate();
					endPosition = currentFragmentIndex * item_width;
				}

			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Each frame moves the indicator with a zero-length animation from the last offset to
			// the new one. Dragging toward the next page reports position equal to the current
			// index: with item_width 154, index 2 and offset 0.5, endPosition = 308 + 77 = 385.
			// Dragging toward the previous page reports position index - 1, with an offset falling
			// from 1: at 0.75, endPosition = 308 - (int) 38.5 = 270.
			if (!isEnd) {
				if (currentFragmentIndex == position) {
					endPosition = item_width * currentFragmentIndex
							+ (int) (item_width * positionOffset);
				}
				if (currentFragmentIndex == position + 1) {
					endPosition = item_width * currentFragmentIndex
							- (int) (item_width * (1 - positionOffset));
				}
				Animation mAnimation = new TranslateAnimation(beginPosition,
						endPosition, 0, 0);
				mAnimation.setFillAfter(true);
				mAnimation.setDuration(0);
				encyclopedia_navigation_image.startAnimation(mAnimation);
				encyclopedia_navigation_layout.invalidate();
				beginPosition = endPosition;
			}
		}

		@Override
		public void onPageSelected(int position) {
			// The indicator jumps from its last tracked offset to the selected tab, and the new
			// page becomes the index that scroll tracking measures from.
			Animation animation = new TranslateAnimation(endPosition, item_width * position, 0, 0);
			beginPosition = item_width * position;
			currentFragmentIndex = position;
			title = typeBeans.get(position).title;
			if (animation != null) {
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(0); // 设置动画时间
				encyclopedia_navigation_image.startAnimation(animation);
				// Scrolling the tab bar to one tab before the selected one keeps the left
				// neighbour in view. For page 0 the negative target is clamped to 0 by the scroll
				// view.
				encyclopedia_navigation_layout.smoothScrollTo((currentFragmentIndex - 1)* item_width, 0);
			}
		}
	}
	/**
	 * loading dialog始化
	 * @param loadingtext
	 */
	public void addLoginUI(String loadingtext) {
		// Each call makes a new dialog and overwrites the field, so removeLoadingUI cancels only
		// the latest one.
		dialog = new CustomProgressDialog(this, loadingtext,
				R.anim.base_loading_anim);
		dialog.show();
	}
	/**
	 * 隐藏loading dialog
	 */
	public void removeLoadingUI() {
		// The null check covers a cancel before any dialog was shown.
		if (dialog != null)
			dialog.cancel();
	}
}
