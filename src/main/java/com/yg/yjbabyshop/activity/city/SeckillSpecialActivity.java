/*
 * Shows flash-sale sessions as a row of time tabs above a ViewPager that holds one SeckillFragment
 * per session. onCreate reads the session list from the "seckill_list" extra and moves running
 * sessions to the front. It then fills catalogs and builds the tabs (initNav) and pages
 * (initViewPager) in that same order, so tab i, catalogs entry i and page i all refer to
 * resultData entry i. The pager opens on a running session, else the first upcoming one, else the
 * first. Page changes recolor and scroll the tab row, and a tab tap selects its page by the index
 * kept in its tag.
 */
package com.yg.yjbabyshop.activity.city;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.RspCityShopSeckill;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 秒杀专场列表
 * 
 */
public class SeckillSpecialActivity extends FragmentActivity implements View.OnClickListener{

	private ViewPager pager;
	
	private LinearLayout seckill_navigation_tab;//tab 标题容器

	private HorizontalScrollView seckill_navigation_layout;// tab 标题 

	/**
	 * Reset at the start of initNav(), so fure_state records just the first FUTURE session of the
	 * current list.
	 */
	private static boolean isfirst=true;
	/**
	 * 秒杀正在进行打标位置
	 */
	private static int ing_state = 10;
	
	/**
	 * 秒杀已结束 打标位置
	 */
	private static int over_state = 10;
	
	/**
	 * 秒杀尚未开始打标位置
	 */
	private static int fure_state = 10;
	
	/**
	 * One fragment per session in resultData order, each carrying its session under "seckillinfo".
	 */
	private ArrayList<SeckillFragment> newsFragments;
	
	@ViewInject(id=R.id.title_bar_name)
	TextView title_bar_name;
	
	 /**
     * 屏幕宽度
     */
    private int mScreenWidth;
    /** 返回 */
	private LinearLayout v2_title_bar_btnback;
	
	  
	private int currentFragmentIndex;// 当前开始位置

    private int beginPosition;// 开始X轴

    private int endPosition;// 结束X轴
    
    private int item_width;// 标签目录宽度
    
    private boolean isEnd;//ViewPager 滚动状态是否结束
    
    /**
     * Start time of each session, index-aligned with resultData; its size bounds the tab loops,
     * the pages and the recoloring in onPageSelected.
     */
    private final List<String> catalogs = new ArrayList<String>();//标题
    
    private RspCityShopSeckill myRspCityShopSeckill=null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckillspecial_list);
        ExitApplication.getInstance().addActivity(this);
        // initView() writes to title_bar_name, which this class only marks with @ViewInject and
        // never assigns, so this helper call stays ahead of initView().
        FinalActivityHelper fah = new FinalActivityHelper(this);
        fah.initView();
        // getIntentData reorders resultData in place, and initTitle then reads that order, so this
        // order of calls keeps tabs and pages aligned.
        getIntentData();
        initView();
        initTitle();
        
    }

    /**
     * Rebuilds catalogs from each session's startTime; tabs and pages are only built when the
     * intent carried a non-empty session list.
     */
    private void initTitle() {
    	if(!NullUtil.isNull(catalogs)){
    		catalogs.clear();
    	}
		if(myRspCityShopSeckill!=null&&!NullUtil.isNull(myRspCityShopSeckill.resultData)){
			for(int i=0;i<myRspCityShopSeckill.resultData.size();i++){
				catalogs.add(myRspCityShopSeckill.resultData.get(i).startTime);
			}
		
			initNav();
			initViewPager();
		}
	}
    
	  /**
     * ViewPager适配器
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;
        private ArrayList<SeckillFragment> fragments;

        /**
         * Leaves fragments null, and getCount reads that list, so setFragments must run before the
         * adapter is handed to a ViewPager, as initViewPager does.
         */
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<SeckillFragment> fragments) {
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
            // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged
            // instead of keeping the old ones.
            return POSITION_NONE;
        }

        public void setFragments(ArrayList<SeckillFragment> fragments) {
            if (this.fragments != null) {
                // Old fragments are removed and the transaction run at once so the manager holds
                // none of them when the new list is shown; on the first call the list is null and
                // this is skipped.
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
            return  obj;
        }
    }


	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		newsFragments = new ArrayList<SeckillFragment>();
		for(int i=0;i<catalogs.size();i++){
				Bundle mData = new Bundle();
				mData.putSerializable("seckillinfo", myRspCityShopSeckill.resultData.get(i));
				SeckillFragment fragment = new SeckillFragment();
				fragment.setArguments(mData);
				newsFragments.add(fragment);
				
		}
		
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        fragmentPagerAdapter.setFragments(newsFragments);
        pager.setAdapter(fragmentPagerAdapter);
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
        // The value 10 means "no such session"; for example with [PROCESSING, OVERDUE, FUTURE],
        // ing_state is 0 and page 0 opens, while with [OVERDUE, FUTURE, FUTURE] ing_state stays 10
        // and fure_state is 1, so page 1 opens.
        if(ing_state!=10){
        	pager.setCurrentItem(ing_state);
        }else{
        	if(fure_state!=10){
            	pager.setCurrentItem(fure_state);
            }else{
            	pager.setCurrentItem(0);
            }
        }
        
    }

	  public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	        @Override
	        public void onPageSelected(int position) {
	            Animation animation = new TranslateAnimation(endPosition, item_width * position, 0, 0);
	            beginPosition = item_width * position;
	            currentFragmentIndex = position;
	            if (animation != null) {
	            	// Scrolls the tab row so the tab before the selected one sits at the left
	            	// edge; with item_width 270 and page 3 selected, it scrolls to x = 540.
	            	seckill_navigation_layout.smoothScrollTo((currentFragmentIndex - 1) * item_width, 0);
	            }
	            // For an inner page, every tab is set back to black_3_order and the selected tab is
	            // highlighted.
	            if( position >0 && position<catalogs.size()-1){
	            	for(int i=0;i<catalogs.size();i++){
	            		seckill_navigation_tab.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.black_3_order));
	            	}
	            	View view = seckill_navigation_tab.getChildAt(position);
		    		view.setBackgroundColor(getResources().getColor(R.color.title_background));
	            }
	            
	            // With a single session, position 0 is also the last position, so both of these
	            // branches run and both leave that one tab highlighted.
	            if(position ==0){
	            	View view = seckill_navigation_tab.getChildAt(position);
		    		view.setBackgroundColor(getResources().getColor(R.color.title_background));
		    		for(int i=1;i<catalogs.size();i++){
		    			View v = seckill_navigation_tab.getChildAt(i);
		    			v.setBackgroundColor(getResources().getColor(R.color.black_3_order));
		    		}
	            }
	            if(position ==catalogs.size()-1){
	            	View view = seckill_navigation_tab.getChildAt(position);
		    		view.setBackgroundColor(getResources().getColor(R.color.title_background));
		    		for(int i=0;i<catalogs.size()-1;i++){
		    			View v = seckill_navigation_tab.getChildAt(i);
		    			v.setBackgroundColor(getResources().getColor(R.color.black_3_order));
		    		}
	            }
	        }


			@Override
	        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	            // While dragging, endPosition follows the finger; with item_width 270 on page 2, a
	            // rightward offset of 0.5 gives 540 + 135 = 675, and a leftward move (position 1,
	            // offset 0.25) gives 540 - (int)(202.5) = 338.
	            if (!isEnd) {// 判断下移动的方向。
	                if (currentFragmentIndex == position) {// 向右移动
	                    endPosition = item_width * currentFragmentIndex + (int) (item_width * positionOffset);
	                }
	                if (currentFragmentIndex == position + 1) {// 向左移动
	                    endPosition = item_width * currentFragmentIndex - (int) (item_width * (1 - positionOffset));
	                }
	                Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
	                mAnimation.setFillAfter(true);
	                mAnimation.setDuration(0);
	                seckill_navigation_layout.invalidate();
	                beginPosition = endPosition;
	            }
	        }


	        @Override
	        public void onPageScrollStateChanged(int state) {
	            // Dragging re-enables tracking in onPageScrolled; settling stops it and resets
	            // beginPosition to the current page's tab.
	            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
	                isEnd = false;
	            } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
	                isEnd = true;
	                beginPosition = currentFragmentIndex * item_width;
	                // currentFragmentIndex is only changed by onPageSelected, so an equal current
	                // item means the drag was let go without changing page and endPosition snaps
	                // back to the current tab.
	                if (pager.getCurrentItem() == currentFragmentIndex) {// 未跳入下一个页面
	                    Animation animation = new TranslateAnimation(endPosition, currentFragmentIndex * item_width, 0, 0);
	                    animation.setFillAfter(true);// True:图片停在动画结束位置
	                    animation.setDuration(1);
	                    seckill_navigation_layout.invalidate();
	                    endPosition = currentFragmentIndex * item_width;
	                }
	            }
	        }
	    }

	/**
	 * 初始化Nav
	 */
	private void initNav() {
		// Builds one tab per session showing its time and a status label; statuses other than
		// OVERDUE, FUTURE and PROCESSING keep the layout's own text and colors.
		LayoutInflater inflater =LayoutInflater.from(getApplicationContext()); 
		// The markers are static and shared by all instances, so they are reset before each scan
		// of the list.
		isfirst=true;
		ing_state=10;
		over_state=10;
		fure_state=10;
		for(int i=0;i<catalogs.size();i++){
			View viewOne = inflater.inflate(R.layout.item_seckill_title_fragment,  null);
			TextView time=(TextView) viewOne.findViewById(R.id.seckill_time);
			time.setText(getTime(catalogs.get(i)));
			TextView seckill_status=(TextView) viewOne.findViewById(R.id.seckill_status);
			String status=myRspCityShopSeckill.resultData.get(i).status;
			if("OVERDUE".equals(status)){
				seckill_status.setText("已结束");
				// Each OVERDUE session overwrites over_state, so it ends up holding the last
				// overdue index.
				over_state=i;
				seckill_status.setTextColor(getResources().getColor(R.color.white));
				time.setTextColor(getResources().getColor(R.color.white));
				viewOne.setBackgroundColor(getResources().getColor(R.color.black_3_order));
			}
			if("FUTURE".equals(status)){
				seckill_status.setText("即将开始");
				if(isfirst){
					fure_state=i;
					isfirst=false;
				}
				seckill_status.setTextColor(getResources().getColor(R.color.white));
				time.setTextColor(getResources().getColor(R.color.white));
				viewOne.setBackgroundColor(getResources().getColor(R.color.black_3_order));
			}
			if("PROCESSING".equals(status)){
				seckill_status.setText("正在进行");
				// Each PROCESSING session overwrites ing_state, so it holds the last running index
				// in the reordered list.
				ing_state=i;
				seckill_status.setTextColor(getResources().getColor(R.color.white));
				time.setTextColor(getResources().getColor(R.color.white));
				viewOne.setBackgroundColor(getResources().getColor(R.color.black_3_order));
			}
			seckill_navigation_tab.addView(viewOne);
			viewOne.setOnClickListener(this);
			// The tag is the tab's index, which onClick turns back into a page number.
			viewOne.setTag(i);
			// Run on every pass, this leaves tab 0 highlighted when the loop ends.
			seckill_navigation_tab.getChildAt(0).setBackgroundColor(
					getResources().getColor(R.color.title_background));
		}
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm", formats it back and keeps the text after the space, the HH:mm
	 * part; if parsing fails, the empty string is returned.
	 */
	private String getTime(String time) {
		String temp="";
		try {
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			temp=format.format(format.parse(time));
			temp=temp.split(" ")[1];
		} catch (Exception e) {
		}
		return temp;
	}

	/**
	 * 获取上级的参数值
	 */
	private void getIntentData() {
		// Moves each PROCESSING session to index 0. Elements before it shift right, so later
		// running sessions end up first: [A, P1, P2] becomes [P1, A, P2] and then [P2, P1, A]. The
		// extra and its resultData must be present.
		myRspCityShopSeckill=(RspCityShopSeckill)getIntent().getSerializableExtra("seckill_list");
		List<RspCityShopSeckill.SeckillInfo> resultData=myRspCityShopSeckill.resultData;
		for(int i=0;i<resultData.size();i++){
			if("PROCESSING".equals(resultData.get(i).status)){
				RspCityShopSeckill.SeckillInfo info=resultData.get(i);
				resultData.remove(i);
				resultData.add(0, info);
			}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化绑定View
	 */
	private void initView() {
		title_bar_name.setText("秒杀专场");
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        
        v2_title_bar_btnback = (LinearLayout)findViewById(R.id.v2_title_bar_btnback);
        seckill_navigation_layout= (HorizontalScrollView) findViewById(R.id.seckill_navigation_layout);
        seckill_navigation_tab=(LinearLayout) findViewById(R.id.seckill_navigation_tab);
        pager = (ViewPager) findViewById(R.id.seckill_view_pager);
        // Four tabs fit the screen width, rounded to the nearest pixel; a 1080-pixel screen gives
        // (int)(270 + 0.5) = 270.
        item_width = (int) (mScreenWidth /4.0 + 0.5);
        
		v2_title_bar_btnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SeckillSpecialActivity.this.finish();
			}
		});
		
						//4.4版本透明状体栏
				        if (android.os.Build.VERSION.SDK_INT >= 19){
				             // On API 19 and above the status bar is made translucent, and the
				             // soild_title view, if the layout has one, is shown in the space
				             // under it.
				             getWindow().setFlags(
				                     WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				                     WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				                    }
				    
				    if (android.os.Build.VERSION.SDK_INT >= 19){
				        View soild_title = findViewById(R.id.soild_title) ;
				        if (soild_title != null) {
				            soild_title.setVisibility(View.VISIBLE);
				        }
				    }
	}
	
	@Override
	public void onClick(View v) { // Tab 点击
		// The tag holds the tab index set in initNav; changing the page fires onPageSelected,
		// which recolors and scrolls the tabs.
		pager.setCurrentItem((Integer) v.getTag());
	}
}
