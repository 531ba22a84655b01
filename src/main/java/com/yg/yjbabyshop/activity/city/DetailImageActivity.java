/*
 * Shows a full-screen pager of images taken from one ';'-separated URL string, opened at a 1-based
 * position. initView splits and filters the string, builds one tap-to-close page per URL and hands
 * the pages to the adapter. The page-change listener keeps the "n/total" label in step with the
 * pager. Touch and scroll handlers stop parent views from intercepting swipes.
 */
package com.yg.yjbabyshop.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class DetailImageActivity extends BaseActivity {
	
	@ViewInject(id = R.id.my_detail_image_viewpager)
	private ViewPager viewPager;
	
	@ViewInject(id = R.id.image_content)
	private TextView image_content;
	
	private ArrayList<View> pageViews;
	/**
	 * Kept 1-based as text because it goes straight into the label. It is parsed back and
	 * decremented to get the pager index.
	 */
	private String position = "1";
	private String url;
	private String[] iconUrl;
	private FinalBitmap finalBitMap = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailimage);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		/** 获取Intent传参 */
		getIntentData();
		initView();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		// Defaults to 1, the first image, when the caller sends no position.
		position = intent.getIntExtra("position", 1) + "";
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		finalBitMap = FinalBitmap.create(this);

		String picture = url;
		// Drops one leading separator, so ";a;b" becomes "a;b". Other empty pieces are removed by
		// the filter below.
		if (picture.startsWith(";") && picture.length() > 1) {
			picture = picture.substring(1, picture.length());
		}
		String[] returnPictures = picture.split(";");
		int adViewImageNums = 0;

		// Two passes: the first counts usable entries to size the array, the second copies them.
		// Entries rejected by NullUtil.isNull or equal to the text "null" are skipped in both, so
		// "a;null;b" yields 2 URLs.
		for (int i = 0; i < returnPictures.length; i++) {
			if (!NullUtil.isNull(returnPictures[i])
					&& !"null".equals(returnPictures[i])) {
				adViewImageNums++;
			}
		}

		iconUrl = new String[adViewImageNums];
		int j = 0;
		for (int i = 0; i < returnPictures.length; i++) {
			if (!NullUtil.isNull(returnPictures[i])
					&& !"null".equals(returnPictures[i])) {
				iconUrl[j++] = returnPictures[i];
			}
		}

		// With no usable URL the label is left unchanged and the pager gets no pages.
		if (iconUrl != null && iconUrl.length > 0) {
			image_content.setText(position + "/" + iconUrl.length);
		}

		pageViews = new ArrayList<View>();
		for (int i = 0; i < iconUrl.length; i++) {
			String myAdinfo = iconUrl[i];
			LinearLayout layout = new LinearLayout(this);
			ViewGroup.LayoutParams ltp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			ImageView imageView = new ImageView(this);
			// The image and its wrapping layout each close the screen when tapped.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
				finalBitMap.display(imageView, myAdinfo);


			
			layout.addView(imageView, ltp);
			pageViews.add(layout);
		}

		viewPager.setAdapter(new GuidePageAdapter(pageViews));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Asks ancestor views not to intercept this gesture, so horizontal swipes reach
				// the pager. Returning false lets the pager still handle the event itself.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		// Converts to a 0-based index: position 3 opens the third image.
		viewPager.setCurrentItem(Integer.parseInt(position) - 1);
	}

	/**
	 * Serves the prebuilt page views. isViewFromObject compares identity because instantiateItem
	 * returns the view itself as the page key.
	 */
	class GuidePageAdapter extends PagerAdapter {

		ArrayList<View> pageViewList;

		public GuidePageAdapter(ArrayList<View> myPageViews) {
			this.pageViewList = myPageViews;
		}

		@Override
		public int getCount() {
			return pageViewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViewList.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			// Replaces the wrapper's close-on-tap listener with an empty one each time a page is
			// added, so after that only a tap on the ImageView finishes the screen.
			pageViewList.get(arg1).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			((ViewPager) arg0).addView(pageViewList.get(arg1));
			return pageViewList.get(arg1);
		}

	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			viewPager.getParent().requestDisallowInterceptTouchEvent(true);
		}

		@Override
		public void onPageSelected(int arg0) {
			// arg0 is 0-based, so selecting the second page shows "2/total".
			image_content.setText((arg0 + 1) + "/" + iconUrl.length);
		}

	}

}
