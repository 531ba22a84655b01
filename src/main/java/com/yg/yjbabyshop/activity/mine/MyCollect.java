/*
 * Shows three collection fragments in a ViewPager that stays in step with a three-button
 * RadioGroup and an underline that slides under the checked button. onCreate first builds the
 * fragment list and the adapter, then measures the screen and sets up the underline and the radio
 * listener, and only then adds the page listener. Checking a button moves the pager to the
 * matching page, and selecting a page checks the matching button. While a page scrolls, the
 * underline moves by a third of the screen width per page.
 */
package com.yg.yjbabyshop.activity.mine;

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

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 我的收藏
 *
 */
public class MyCollect extends FragmentActivity
{  
	@ViewInject(click = "btnOnClick", id = R.id.title_bar_name)
	TextView title_bar_name;
	/**
	 * The back button in the title bar is the only id that btnOnClick handles, and it finishes
	 * this activity.
	 */
	@ViewInject(click = "btnOnClick",id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	
	@ViewInject(id = R.id.my_collect_navigation_bar_group)
	RadioGroup my_collect_navigation_bar_group;
	//商品
	@ViewInject(id = R.id.my_collect_navigation_bar_radiobutton_one)
	RadioButton my_collect_navigation_bar_radiobutton_one;
	//专题
	@ViewInject(id = R.id.my_collect_navigation_bar_radiobutton_two)
	RadioButton my_collect_navigation_bar_radiobutton_two;
	//店铺
	@ViewInject(id = R.id.my_collect_navigation_bar_radiobutton_three)
	RadioButton my_collect_navigation_bar_radiobutton_three;
	//移动导航线
	@ViewInject(id = R.id.my_collect_navigation_bar_line)
	ImageView my_collect_navigation_bar_line;
	//手机屏幕宽度
	private int  screenWidth;
	
	/**
	 * Its three pages map to radio buttons one to three by index 0 to 2, in both listeners.
	 */
	@ViewInject(id = R.id.my_collect_viewpager)
	ViewPager   my_collect_viewpager;
	//viewpager集合
	List<Fragment> fragmentList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		// The adapter needs fragmentList, so this runs first. initView sets screenWidth before the
		// page listener that uses it is added.
		LoadViewPagerView();
		initView();
		setPagerChangeLister();
	}

	private void LoadViewPagerView() {
		fragmentList = new ArrayList<Fragment>();
		myCollectOneFragment=new MyCollectOneFragment();
		myCollectTwoFragment=new MyCollectTwoFragment();
		myCollectThreeFragment=new MyCollectThreeFragment();
		fragmentList.add(myCollectOneFragment);
		fragmentList.add(myCollectTwoFragment);
		fragmentList.add(myCollectThreeFragment);
		my_collect_viewpager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
	}
	MyCollectOneFragment myCollectOneFragment;
	MyCollectTwoFragment myCollectTwoFragment;
	MyCollectThreeFragment myCollectThreeFragment;
	/**
	 * Gives the pager the instances built in LoadViewPagerView, so getItem returns the same object
	 * for an index each time.
	 */
	class myPagerAdapter extends FragmentStatePagerAdapter{

		public myPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0)
		{
			// arg0 ranges from 0 to getCount() - 1, which is 0 to 2 for the three fragments.
			return fragmentList.get(arg0);
		}

		@Override
		public int getCount()
		{
			return fragmentList.size();
		}
		
	}
	private void setPagerChangeLister() {
		my_collect_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			
			@Override
			public void onPageSelected(int arg0)
			{
				 // Checking a button fires the RadioGroup listener in initView, which calls
				 // setCurrentItem with this same page.
				 switch (arg0) {
		            case 0:
		            	my_collect_navigation_bar_radiobutton_one.setChecked(true);
		                break;
		            case 1:
		            	my_collect_navigation_bar_radiobutton_two.setChecked(true);
		                break;
		            case 2:
		            	my_collect_navigation_bar_radiobutton_three.setChecked(true);
		                break;
		            default:
		                break;
		        }
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels)
			{
				//注意：这里是LinearLayout.LayoutParams;
				LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) my_collect_navigation_bar_line.getLayoutParams();
				//设置动画跟随所按RadioButton移动,有动画
				lp.leftMargin = (int) ((position + positionOffset) * screenWidth / 3);
		     	// The margin tracks the scroll continuously. With screenWidth 1080, position 1 and
		     	// offset 0.5, (1.5 * 1080) / 3 = 540 px, halfway between the second and third
		     	// thirds.
		     	my_collect_navigation_bar_line .setLayoutParams(lp);
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0)
			{
				
			}
		});
	}

	private void initView()
	{
		title_bar_name.setText("我的收藏");
		/********************** 导航栏的线变化  **********************/
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels; 
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) my_collect_navigation_bar_line.getLayoutParams();
		// The underline spans one tab, so a 1080 px screen gives it a width of 360 px, matching
		// the per-page step in onPageScrolled.
		lp.width=screenWidth/3;
		my_collect_navigation_bar_line.setLayoutParams(lp);

		 // On API 19 and above, the status bar is made translucent, and the soild_title view is
		 // shown if the layout has it.
		 if (Build.VERSION.SDK_INT >= 19) {
			 getWindow().setFlags(
					 WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					 WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		 }
		 if (Build.VERSION.SDK_INT >= 19) 
		 {
			
			View soild_title = findViewById(R.id.soild_title);
			if (soild_title != null) 
			{
				soild_title.setVisibility(View.VISIBLE);
			}
		 }
		 // Maps each radio id to its page index. Any other id is ignored.
		 my_collect_navigation_bar_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
			{
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId)
				{
					switch (checkedId)
					{
					case R.id.my_collect_navigation_bar_radiobutton_one:
						my_collect_viewpager.setCurrentItem(0);
						break;
					case R.id.my_collect_navigation_bar_radiobutton_two:
						my_collect_viewpager.setCurrentItem(1);
						break;
					case R.id.my_collect_navigation_bar_radiobutton_three:
						my_collect_viewpager.setCurrentItem(2);
						break;
					default:
						break;
					}
				}
			});
	}

	/**
	 * 点击能监听
	 * @param v
	 */
	public void btnOnClick(View v)
	{
		switch (v.getId())
		{
		case R.id.v2_title_bar_btnback:
			finish();
			break;

		}
	}

}
