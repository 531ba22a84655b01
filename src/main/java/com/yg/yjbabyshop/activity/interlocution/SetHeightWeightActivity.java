/*
 * Lets the user set baby height, weight and sleep, or only weight when the caller passes isBaby as
 * false. In baby mode, three fragments sit in a ViewPager with a RadioGroup tab bar and an
 * indicator line. The tabs and pages are kept in step both ways: a checked button selects its
 * page, a selected page checks its button, and scrolling slides the line by a third of the screen
 * width. In weight-only mode, the tab bar and pager are hidden and a single WeightFragment is
 * placed in a FrameLayout.
 */
package com.yg.yjbabyshop.activity.interlocution;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.identity.HeightFragment;
import com.yg.yjbabyshop.activity.identity.SleepFragment;
import com.yg.yjbabyshop.activity.identity.WeightFragment;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 描述：设置身高体重
 */
public class SetHeightWeightActivity extends FragmentActivity {
    @ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
    LinearLayout v2_title_bar_btnback;
    @ViewInject(id = R.id.title_bar_name, click = "btnOnClick")
    TextView title_bar_name;
    @ViewInject(id = R.id.set_height_weight_navigation_bar)
    LinearLayout set_height_weight_navigation_bar;
    @ViewInject(id = R.id.set_height_weight_navigation_bar_line)
    ImageView set_height_weight_navigation_bar_line;
    @ViewInject(id = R.id.set_height_weight_navigation_bar_group)
    RadioGroup set_height_weight_navigation_bar_group;
    @ViewInject(id = R.id.set_height_weight_navigation_bar_radiobutton_one)
    RadioButton set_height_weight_navigation_bar_radiobutton_one;
    @ViewInject(id = R.id.set_height_weight_navigation_bar_radiobutton_three)
    RadioButton set_height_weight_navigation_bar_radiobutton_three;
    @ViewInject(id = R.id.set_height_weight_navigation_bar_radiobutton_two)
    RadioButton set_height_weight_navigation_bar_radiobutton_two;
    @ViewInject(id = R.id.set_height_weight_viewpager)
    ViewPager set_height_weight_viewpager;
    @ViewInject(id = R.id.set_height_weight_navigation_bar_fragment)
    FrameLayout set_height_weight_navigation_bar_fragment;

    /**
     * Read from the "isBaby" extra, which defaults to true. It decides both the fragments created
     * and the views shown.
     */
    private boolean isBaby = true;
    private int screenWidth;
    /**
     * Holds the pager pages in tab order: height, weight, sleep. myPagerAdapter reads it on every
     * call. It stays empty in weight-only mode.
     */
    List<Fragment> fragmentList;

    HeightFragment myHeightFragment;
    WeightFragment myWeightFragment;
    SleepFragment myWaterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentData must come first, because LoadViewPagerView and initView both branch on
        // isBaby. initView sets screenWidth before setPagerChangeLister installs the scroll
        // callback that uses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_height_weight);
        ExitApplication.getInstance().addActivity(this);
        new FinalActivityHelper(this).initView();
        getIntentData();
        LoadViewPagerView();
        initView();
        setPagerChangeLister();
    }

    private void getIntentData() {
        isBaby = getIntent().getBooleanExtra("isBaby", true);
    }

    private void initView() {
        if (isBaby) {
            title_bar_name.setText("设置身高、体重、睡眠量");
            set_height_weight_navigation_bar.setVisibility(View.VISIBLE);
            set_height_weight_navigation_bar_line.setVisibility(View.VISIBLE);
            set_height_weight_viewpager.setVisibility(View.VISIBLE);
            set_height_weight_navigation_bar_fragment.setVisibility(View.GONE);
        } else {
            title_bar_name.setText("设置体重");
            set_height_weight_navigation_bar.setVisibility(View.GONE);
            set_height_weight_navigation_bar_line.setVisibility(View.GONE);
            set_height_weight_viewpager.setVisibility(View.GONE);
            set_height_weight_navigation_bar_fragment.setVisibility(View.VISIBLE);
        }

        // 获取屏幕宽度
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        // 获取需要修改的controlView
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) set_height_weight_navigation_bar_line.getLayoutParams();
        // 修改控件宽
        lp.width = screenWidth / 3;
        set_height_weight_navigation_bar_line.setLayoutParams(lp);

        // 修改titlebar和状态栏位置
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            View soild_title = findViewById(R.id.soild_title);
            if (soild_title != null) {
                soild_title.setVisibility(View.VISIBLE);
            }
        }
        // 注册RadioGroup改变监听
        set_height_weight_navigation_bar_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Buttons map to pages by name: one to 0, two to 1, three to 2. onPageSelected
                    // uses the same mapping in reverse.
                    case R.id.set_height_weight_navigation_bar_radiobutton_one:
                        set_height_weight_viewpager.setCurrentItem(0);
                        break;
                    case R.id.set_height_weight_navigation_bar_radiobutton_two:
                        set_height_weight_viewpager.setCurrentItem(1);
                        break;
                    case R.id.set_height_weight_navigation_bar_radiobutton_three:
                        set_height_weight_viewpager.setCurrentItem(2);
                        break;

                }
            }
        });
    }

    private void LoadViewPagerView() {

        // Clears any earlier list before replacing it, then adds fresh fragments.
        if (!NullUtil.isNull(fragmentList)) {
            fragmentList.clear();
        }
        fragmentList = new ArrayList<Fragment>();

        if (isBaby) {
            myHeightFragment = new HeightFragment(this);
            myWeightFragment = new WeightFragment(this, isBaby);
            myWaterFragment = new SleepFragment(this);

            fragmentList.add(myHeightFragment);
            fragmentList.add(myWeightFragment);
            fragmentList.add(myWaterFragment);

            // 通过FragmentStatePagerAdapter将要切换的三个fragment页面加入适配器并显示
            set_height_weight_viewpager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
        } else {
            myWeightFragment = new WeightFragment(this, isBaby);
            // 只显示体重页面
            getSupportFragmentManager().beginTransaction().replace(R.id.set_height_weight_navigation_bar_fragment
                    , myWeightFragment).commitAllowingStateLoss();
        }
    }

    private void setPagerChangeLister() {
        // 注册内容区域更改的事件
        set_height_weight_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        set_height_weight_navigation_bar_radiobutton_one.setChecked(true);
                        break;
                    case 1:
                        set_height_weight_navigation_bar_radiobutton_two.setChecked(true);
                        break;
                    case 2:
                        set_height_weight_navigation_bar_radiobutton_three.setChecked(true);
                        break;
                }

            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) set_height_weight_navigation_bar_line.getLayoutParams();
                // 修改控件左边距
                lp.leftMargin = (int) ((position + positionOffset) * screenWidth / 3);
                set_height_weight_navigation_bar_line.setLayoutParams(lp);
            }

            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public void btnOnClick(View v) {
        switch (v.getId()) {
            case R.id.v2_title_bar_btnback:
                finish();
                break;
        }
    }

    // 继承FragmentStatePagerAdapter的页面适配器
    class myPagerAdapter extends FragmentStatePagerAdapter {
        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come straight from fragmentList. In baby mode the count is 3, in the order the
            // fragments were added.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
