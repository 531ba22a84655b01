/*
 * Shows a three-page intro in a ViewPager. initView builds every page once into pageViews, and the
 * adapter only attaches and detaches those same views. The button on the last page writes
 * firstStart=false into the startParams preferences, opens IdentityActivity and finishes this
 * screen.
 */
package com.yg.yjbabyshop.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.identity.IdentityActivity;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 引导页：三页介绍，最后一页的按钮记下已看过引导，进入身份选择
 */
public class GuideActivity extends BaseActivity {

	@ViewInject(id = R.id.guide_viewpager)
	ViewPager guide_viewpager;

	/**
	 * PAGE_COLORS and PAGE_TEXTS are read with the same index in initView. PAGE_COLORS needs at
	 * least as many entries as PAGE_TEXTS, or the loop throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] PAGE_COLORS = { 0xFFF8BBD0, 0xFFB3E5FC, 0xFFC8E6C9 };
	private static final String[] PAGE_TEXTS = { "孕期育儿，每天关注宝宝的成长", "问答百科，育儿疑问随时解答",
			"同城团购，母婴好物就在身边" };
	private ArrayList<View> pageViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		initView();
	}

	private void initView() {
		for (int i = 0; i < PAGE_TEXTS.length; i++) {
			View page = getLayoutInflater().inflate(R.layout.item_guide_page, null);
			page.setBackgroundColor(PAGE_COLORS[i]);
			((TextView) page.findViewById(R.id.guide_page_tv)).setText(PAGE_TEXTS[i]);
			pageViews.add(page);
		}
		// Each inflated page has its own copy of the start button. Only the copy on the last page
		// (index 2 with three texts) is made visible and given a click handler; the others keep
		// the layout's default.
		View startBtn = pageViews.get(pageViews.size() - 1).findViewById(R.id.guide_start_btn);
		startBtn.setVisibility(View.VISIBLE);
		startBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goIdentity();
			}
		});
		// The adapter is set only after pageViews is filled, because getCount reads its size.
		guide_viewpager.setAdapter(new GuidePageAdapter());
	}

	/**
	 * 写入WelcomeActivity读取的首次启动标记，之后不再显示引导页
	 */
	private void goIdentity() {
		// commit() writes the flag synchronously, so it is stored before the next screen starts.
		getSharedPreferences("startParams", MODE_PRIVATE).edit().putBoolean("firstStart", false).commit();
		IntentUtils.getInstance().startActivity(this, IdentityActivity.class);
		// Finishing removes the guide from the back stack, so Back from the identity screen does
		// not return here.
		finish();
	}

	class GuidePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is removed from the container but kept in pageViews, so instantiateItem can
			// add it back when the user swipes back.
			container.removeView((View) object);
		}
	}
}
