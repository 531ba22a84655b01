/*
 * Shows the food-category grid for the eat/avoid guide and routes either to one category's article
 * list or to food search. onCreate reads isBaby from the launching intent (default true), shows
 * the search entry, then builds the grid from the taboo_eat_list string array, paired by index
 * with tabooFoodIcons. A grid tap opens TabooArticleActivity with isBaby, the tapped category name
 * and isCanEat fixed to true. The search entry opens FoodSearchActivity and passes only isBaby.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.interlocution.search.FoodSearchActivity;
import com.yg.yjbabyshop.adapter.EncyclopediaItemAdapter;
import com.yg.yjbabyshop.bean.EncyclopediaItemBean;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.widget.NoScrollGridView;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 孕期饮食禁忌/宝宝饮食禁忌
 * 
 */
public class TabooActivity extends BaseActivity {

	@ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
	LinearLayout v2_title_bar_btnback;
	@ViewInject(id = R.id.taboo_grid_can_eat)
	NoScrollGridView taboo_grid_can_eat;
	@ViewInject(id = R.id.title_search_layout, click = "btnOnClick")
	RelativeLayout title_search_layout;// 搜索

	private String category;
	private EncyclopediaItemAdapter encyclopediaItemAdapter1;

	/**
	 * Read from the intent before any click can happen, then forwarded unchanged to both
	 * TabooArticleActivity and FoodSearchActivity.
	 */
	private boolean isBaby = true;//如果为true代表宝宝，否则代表为准妈妈

	/**
	 * 宝宝禁忌列表图标
	 */
	private int[] tabooFoodIcons = { R.drawable.yjbb_taboo_zhushi,
			R.drawable.yjbb_taboo_shucai, R.drawable.yjbb_taboo_shuiguo,
			R.drawable.yjbb_taboo_lingshi, R.drawable.yjbb_taboo_roulei,
			R.drawable.yjbb_taboo_yinpin, R.drawable.yjbb_taboo_nailei,
			R.drawable.yjbb_taboo_shuichan, R.drawable.yjbb_taboo_jiagongshipin,
			R.drawable.yjbb_taboo_tiaowei, R.drawable.yjbb_taboo_bupin,
			R.drawable.yjbb_taboo_qita };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taboo);
		ExitApplication.getInstance().addActivity(this);
		FinalActivityHelper helper = new FinalActivityHelper(this);
		helper.initView();
		// 获取传递过来的参数
		getIntentData();
		// 初始化UI控件
		initView();
		// 初始化adapter，加载数据
		initAdapter();
	}

	/**
	 * 初始化宝宝禁忌list的adapter
	 */
	private void initAdapter() {
		ArrayList<EncyclopediaItemBean> encyclopediaItemBeans1 = new ArrayList<EncyclopediaItemBean>();
		// Entry i is shown with tabooFoodIcons[i], so this array may hold at most 12 names or the
		// loop throws ArrayIndexOutOfBoundsException; if it holds fewer, the extra icons are
		// unused.
		final String[] tabooFoods = getResources().getStringArray(
				R.array.taboo_eat_list);
		for (int i = 0; i < tabooFoods.length; i++) {
			EncyclopediaItemBean encyclopediaItemBean = new EncyclopediaItemBean();
			encyclopediaItemBean.EncyclopediaItemName = tabooFoods[i];
			encyclopediaItemBean.EncyclopediaItemIcon = tabooFoodIcons[i];
			encyclopediaItemBeans1.add(encyclopediaItemBean);
		}

		encyclopediaItemAdapter1 = new EncyclopediaItemAdapter(this,
				encyclopediaItemBeans1);
		taboo_grid_can_eat.setAdapter(encyclopediaItemAdapter1);

		taboo_grid_can_eat
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position indexes tabooFoods directly, in the same order the adapter was
						// filled; e.g. position 2 sends the third name as category.
						category = tabooFoods[position];

						Intent intent = new Intent(TabooActivity.this,
								TabooArticleActivity.class);
						intent.putExtra("isBaby", isBaby);// 是否为宝宝
						intent.putExtra("category", category);
						// Always true from this screen, so the list screen starts on the can-eat
						// endpoint.
						intent.putExtra("isCanEat", true);// true表示能吃 ，false表示门道
						startActivity(intent);
					}
				});
	}

	/**
	 * 获取传递过来的参数
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		isBaby = intent.getBooleanExtra("isBaby", true);
	}

	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback: // 返回
			finish();
			break;
		case R.id.title_search_layout: // 搜索
			IntentUtils.getInstance().startActivity(this,
					FoodSearchActivity.class, "isBaby", isBaby);
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化UI控件
	 */
	private void initView() {
		initTitleBar("宜忌食物");
		// Shows the search entry whose clicks btnOnClick sends to FoodSearchActivity.
		title_search_layout.setVisibility(View.VISIBLE);
	}

}
