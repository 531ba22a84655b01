/*
 * Hosts four body-data pages (height, weight, head circumference and a SleepFragment page) in a
 * ViewPager. The pager is kept in step with a four-button RadioGroup and with a sliding underline
 * one quarter of the screen wide. onCreate runs in a fixed order: afinal injection binds the
 * annotated views, then a first-visit mask may be launched, the start code is read from the intent
 * and the adapter is built. After that, initView measures the screen, wires the radio group and
 * jumps to the start page, and the page listener is attached last. Swiping checks the matching
 * radio button, and checking a button moves the pager, so either control drives the other.
 */
package com.yg.yjbabyshop.activity.identity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class SetBodyDataActivity extends FragmentActivity
{
	@ViewInject(id = R.id.my_bodydata_navigation_bar_group)
	RadioGroup my_bodydata_navigation_bar_group;
	@ViewInject(id = R.id.my_bodydata_navigation_bar_line)
	ImageView my_bodydata_navigation_bar_line;
	@ViewInject(id = R.id.my_collect_viewpager)
	ViewPager my_collect_viewpager;
	@ViewInject(id = R.id.title_bar_name, click = "btnOnClick")
	TextView title_bar_name;
	@ViewInject(id = R.id.my_height_radiobutton_one)
	RadioButton my_height_radiobutton_one;
	@ViewInject(id = R.id.my_weight_radiobutton_two)
	RadioButton my_weight_radiobutton_two;
	@ViewInject(id = R.id.my_head_circumference_radiobutton_three)
	RadioButton my_head_circumference_radiobutton_three;
	@ViewInject(id = R.id.my_water_radiobutton_four)
	RadioButton my_water_radiobutton_four;
	@ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
	LinearLayout v2_title_bar_btnback;

	/**
	 * Page order is fixed by LoadViewPagerView: index 0 height, 1 weight, 2 head circumference, 3
	 * the SleepFragment; both listeners and SetColor rely on this order.
	 */
	List<Fragment> fragmentList;
	HeightFragment myHeightFragment;
	WeightFragment myWeightFragment;
	HeadCircumferenceFragment myHeadCircumferenceFragment;
	SleepFragment myWaterFragment;
	/**
	 * Filled by initView; onPageScrolled divides it into four equal tab slots for the underline.
	 */
	private int screenWidth; // 屏幕的宽度
	// 当前默认页
	private int defaultPageValue = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_body_data);
		ExitApplication.getInstance().addActivity(this);
		// Must run after setContentView so the @ViewInject fields and the btnOnClick click
		// bindings find their views; every later step uses those fields.
		new FinalActivityHelper(this).initView(); // 加载afinal框架
		setMask();
		getIntentData();
		// The adapter has to exist before initView, whose SetColor call moves the pager to the
		// requested page.
		LoadViewPagerView();
		initView();
		setPagerChangeLister();// viewpager的滑动监听
	}

	// 首次进入该界面提示蒙版
	private void setMask()
	{
		// The flag defaults to true when it was never written, so a fresh install shows the mask
		// activity on top of this screen; the flag is only read here.
		if (getSharedPreferences("maskBackSetBodyData", MODE_PRIVATE).getBoolean("setBodyDataFirstStart", true))
		{
			// 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
			boolean startVal = getSharedPreferences("maskBackSetBodyData", MODE_PRIVATE).getBoolean("setBodyDataFirstStart", true);
			if (startVal)// 判断首次启动的值是否为true
			{
				IntentUtils.getInstance().startActivity(SetBodyDataActivity.this, MaskBackSetBodyDataActivity.class);
			}
		}
	}

	private void getIntentData()
	{
		// Holds an intent code, not a page index; SetColor maps it to a page, and 0 (the default)
		// or any unknown code leaves the pager where it is.
		defaultPageValue = getIntent().getIntExtra("isChangeValue", 0);		
	}

	private void LoadViewPagerView()
	{
		fragmentList = new ArrayList<Fragment>();
		myHeightFragment = new HeightFragment(this);
		myWeightFragment = new WeightFragment(this);
		myHeadCircumferenceFragment = new HeadCircumferenceFragment(this);
		myWaterFragment = new SleepFragment(this);

		fragmentList.add(myHeightFragment);
		fragmentList.add(myWeightFragment);
		fragmentList.add(myHeadCircumferenceFragment);
		fragmentList.add(myWaterFragment);

		// getItem returns the same instances held in fragmentList, so the four fragments built
		// above are the ones the adapter shows.
		my_collect_viewpager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
	}

	class myPagerAdapter extends FragmentStatePagerAdapter
	{
		public myPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int index)
		{
			return fragmentList.get(index);
		}

		@Override
		public int getCount()
		{
			return fragmentList.size();
		}
	}

	// / <summary>
	// / 列表滑动监听
	// / </summary>
	private void setPagerChangeLister()
	{
		my_collect_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int arg0)
			{
				// Checking a button here also fires the RadioGroup listener, which calls
				// setCurrentItem with the page already shown.
				switch (arg0)
				{
					case 0:
						// 测量身高
						my_height_radiobutton_one.setChecked(true);
						break;
					case 1:
						// 测量体重
						my_weight_radiobutton_two.setChecked(true);
						break;
					case 2:
						// 测量头围
						my_head_circumference_radiobutton_three.setChecked(true);
						break;
					case 3:
						// 喝水
						my_water_radiobutton_four.setChecked(true);
						break;					
				}
			}

			// arg0，此时页卡的位置；arg1，当前页面偏移的百分比；arg2，第一次进入到该页面时，屏幕从左至右的偏移量值
			/**
			 * 1、arg0 ： 当前页面，及你点击滑动的页面 ； 2、arg1：当前页面偏移的百分比；
			 * 3、arg2：当前页面偏移的像素位置，由0变到arg0,arg0变到0 ；
			 */
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
				// Position plus fractional offset gives a continuous tab index, each tab
				// screenWidth/4 wide; e.g. width 1080 and a swipe halfway from page 1 to page 2
				// gives (1 + 0.5) * 1080 / 4 = 405 px of left margin.
				LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) my_bodydata_navigation_bar_line.getLayoutParams();
				// 底部导航条的显示
				lp.leftMargin = (int) ((arg0 + arg1) * screenWidth / 4.0f);
				my_bodydata_navigation_bar_line.setLayoutParams(lp);

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{				
			}
		});
	}

	private void initView()
	{
		// 设置标题
		title_bar_name.setText("数据设置");

		// 获取屏幕的宽
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;

		// 给选项线条设置长宽
		android.widget.LinearLayout.LayoutParams i_line_lp = (android.widget.LinearLayout.LayoutParams) my_bodydata_navigation_bar_line.getLayoutParams();

		// Integer division: with width 1080 the underline is 270 px, the same quarter used for its
		// margin while swiping.
		i_line_lp.width = screenWidth / 4;
		my_bodydata_navigation_bar_line.setLayoutParams(i_line_lp);
		
		if(Build.VERSION.SDK_INT >= 19)
		{
			// Translucent status bar from API 19 on; under the same condition the view
			// soild_title, if the layout contains it, is made visible.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
		            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		if(Build.VERSION.SDK_INT >= 19)
		{
			View soild_title = findViewById(R.id.soild_title);
			if(soild_title != null)
			{
				soild_title.setVisibility(View.VISIBLE);
			}
		}

		// 设置按钮单选事件
		my_bodydata_navigation_bar_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1)
			{
				// Button ids map to the same page order as fragmentList.
				switch (arg1)
				{
					case R.id.my_height_radiobutton_one:
						// 设置页卡需要切换的项
						my_collect_viewpager.setCurrentItem(0);
						break;

					case R.id.my_weight_radiobutton_two:
						my_collect_viewpager.setCurrentItem(1);
						break;

					case R.id.my_head_circumference_radiobutton_three:
						my_collect_viewpager.setCurrentItem(2);
						break;

					case R.id.my_water_radiobutton_four:
						my_collect_viewpager.setCurrentItem(3);
						break;
				}
			}
		});
		
		// Runs after the group listener is set, so checking a button here also moves the pager
		// through that listener.
		SetColor(defaultPageValue);
	}
	
	public void btnOnClick(View v)
	{
		switch (v.getId())
		{
			case R.id.v2_title_bar_btnback:
				finish();
				break;

		}
	}
	
	/**
	 * 设置页面跳转
	 */
	public void SetColor(int defeater)
	{
		// Intent codes do not equal page indexes: 1 opens weight (page 1), 2 the SleepFragment
		// page (3), 3 head circumference (2), 4 height (0); any other code changes nothing.
		switch (defeater)
		{
			case 1:
				my_collect_viewpager.setCurrentItem(1);
				my_weight_radiobutton_two.setChecked(true);
				break;
			case 2:
				my_collect_viewpager.setCurrentItem(3);
				my_water_radiobutton_four.setChecked(true);
				break;
			case 3:
				my_collect_viewpager.setCurrentItem(2);
				my_head_circumference_radiobutton_three.setChecked(true);
				break;
			case 4:
				my_collect_viewpager.setCurrentItem(0);
				my_height_radiobutton_one.setChecked(true);
				break;
			default:
				break;

		}
	}
}
