/*
 * Shows one food article passed from TabooArticleActivity as a Serializable ToolsEatBean under the
 * key "tabooArticleDetails". initView sets the title from the bean, loads its icon through
 * FinalBitmap, and fills up to four fixed rows (stage, level, content) from the first four
 * eatDetails entries. It colours each level by its text. Entries past the fourth have no row, and
 * the scroll view becomes visible only when eatDetails passes the NullUtil check.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.bean.ToolsEatListBean;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 孕期饮食禁忌的文章详细页面
 */
public class TabooArticleDetailsActivity extends BaseActivity {

	@ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
	LinearLayout v2_title_bar_btnback;

	@ViewInject(id = R.id.ll_taboo_article_details_scrollview)
	ScrollView ll_taboo_article_details_scrollview;
	@ViewInject(id = R.id.ll_taboo_article_details_icon)
	ImageView iv_taboo_article_details_icon;
	@ViewInject(id = R.id.iv_taboo_article_details_level_0)
	ImageView iv_taboo_article_details_level_0;
	@ViewInject(id = R.id.iv_taboo_article_details_level_1)
	ImageView iv_taboo_article_details_level_1;
	@ViewInject(id = R.id.iv_taboo_article_details_level_2)
	ImageView iv_taboo_article_details_level_2;
	@ViewInject(id = R.id.iv_taboo_article_details_level_3)
	ImageView iv_taboo_article_details_level_3;
	@ViewInject(id = R.id.ll_taboo_article_details_item_0)
	LinearLayout ll_taboo_article_details_item_0;
	@ViewInject(id = R.id.ll_taboo_article_details_item_1)
	LinearLayout ll_taboo_article_details_item_1;
	@ViewInject(id = R.id.ll_taboo_article_details_item_2)
	LinearLayout ll_taboo_article_details_item_2;
	@ViewInject(id = R.id.ll_taboo_article_details_item_3)
	LinearLayout ll_taboo_article_details_item_3;
	@ViewInject(id = R.id.tv_taboo_article_details_level_0)
	TextView tv_taboo_article_details_level_0;
	@ViewInject(id = R.id.tv_taboo_article_details_level_1)
	TextView tv_taboo_article_details_level_1;
	@ViewInject(id = R.id.tv_taboo_article_details_level_2)
	TextView tv_taboo_article_details_level_2;
	@ViewInject(id = R.id.tv_taboo_article_details_level_3)
	TextView tv_taboo_article_details_level_3;
	@ViewInject(id = R.id.tv_taboo_article_details_stage_0)
	TextView tv_taboo_article_details_stage_0;
	@ViewInject(id = R.id.tv_taboo_article_details_stage_1)
	TextView tv_taboo_article_details_stage_1;
	@ViewInject(id = R.id.tv_taboo_article_details_stage_2)
	TextView tv_taboo_article_details_stage_2;
	@ViewInject(id = R.id.tv_taboo_article_details_stage_3)
	TextView tv_taboo_article_details_stage_3;
	@ViewInject(id = R.id.tv_taboo_article_details_content_0)
	TextView tv_taboo_article_details_content_0;
	@ViewInject(id = R.id.tv_taboo_article_details_content_1)
	TextView tv_taboo_article_details_content_1;
	@ViewInject(id = R.id.tv_taboo_article_details_content_2)
	TextView tv_taboo_article_details_content_2;
	@ViewInject(id = R.id.tv_taboo_article_details_content_3)
	TextView tv_taboo_article_details_content_3;

	/**
	 * Replaced by the intent extra in getIntentData; initView reads it, so getIntentData must run
	 * first.
	 */
	private ToolsEatListBean.ToolsEatBean toolsEatBean = new ToolsEatListBean().new ToolsEatBean();
	/**
	 * These three strings are matched exactly against each detail's level to pick its colour, so
	 * they must equal the level text the data carries.
	 */
	private String eat_able = "能吃";
	private String eat_not = "不能吃";
	private String eat_care = "慎吃";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taboo_article_details);
		ExitApplication.getInstance().addActivity(this);
		FinalActivityHelper helper = new FinalActivityHelper(this);
		helper.initView();
		// 获取传递过来的参数
		getIntentData();
		// 初始化UI控件
		initView();
	}

	/**
	 * 获取传递过来的参数
	 */
	private void getIntentData() {
		// If the extra is absent the field becomes null, and initView throws NullPointerException
		// on its first access.
		toolsEatBean = (ToolsEatListBean.ToolsEatBean) getIntent().getSerializableExtra("tabooArticleDetails");
	}
	/**
	 * 初始化UI控件
	 */
	private void initView() {
		initTitleBar(toolsEatBean.title);
		// Loads the icon URL into the header image through FinalBitmap.
		FinalBitmap.create(this).display(iv_taboo_article_details_icon, toolsEatBean.icon);
		if(!NullUtil.isNull(toolsEatBean.eatDetails)){
			// Slot k (0 to 3) is filled only when count exceeds k and entry k is non-null; e.g.
			// count 2 fills slots 0 and 1 and leaves slots 2 and 3 as the layout defines them.
			int count = toolsEatBean.eatDetails.size();
			if(count >= 1 && toolsEatBean.eatDetails.get(0) != null){
				tv_taboo_article_details_stage_0.setText(toolsEatBean.eatDetails.get(0).stage);
				// "能吃" turns green, "慎吃" yellow and "不能吃" red; any other level keeps the layout's
				// colour but its text is still shown. Calling equals on the constant lets a null
				// level fall through with no exception.
				if (eat_able.equals(toolsEatBean.eatDetails.get(0).level)) {
					tv_taboo_article_details_level_0.setTextColor(getResources().getColor(R.color.green_can));
				} else if (eat_care.equals(toolsEatBean.eatDetails.get(0).level)) {
					tv_taboo_article_details_level_0.setTextColor(getResources().getColor(R.color.yellow_maybe));
				} else if (eat_not.equals(toolsEatBean.eatDetails.get(0).level)) {
					tv_taboo_article_details_level_0.setTextColor(getResources().getColor(R.color.red_not));
				}
				tv_taboo_article_details_level_0.setText(toolsEatBean.eatDetails.get(0).level);
				tv_taboo_article_details_content_0.setText(toolsEatBean.eatDetails.get(0).content);
			}
			// Second slot, the same steps as slot 0 applied to entry 1.
			if(count >= 2 && toolsEatBean.eatDetails.get(1) != null){
				tv_taboo_article_details_stage_1.setText(toolsEatBean.eatDetails.get(1).stage);
				if (eat_able.equals(toolsEatBean.eatDetails.get(1).level)) {
					tv_taboo_article_details_level_1.setTextColor(getResources().getColor(R.color.green_can));
				} else if (eat_care.equals(toolsEatBean.eatDetails.get(1).level)) {
					tv_taboo_article_details_level_1.setTextColor(getResources().getColor(R.color.yellow_maybe));
				} else if (eat_not.equals(toolsEatBean.eatDetails.get(1).level)) {
					tv_taboo_article_details_level_1.setTextColor(getResources().getColor(R.color.red_not));
				}
				tv_taboo_article_details_level_1.setText(toolsEatBean.eatDetails.get(1).level);
				tv_taboo_article_details_content_1.setText(toolsEatBean.eatDetails.get(1).content);
			}
			// Third slot, filled from entry 2.
			if(count >= 3 && toolsEatBean.eatDetails.get(2) != null){
				tv_taboo_article_details_stage_2.setText(toolsEatBean.eatDetails.get(2).stage);
				if (eat_able.equals(toolsEatBean.eatDetails.get(2).level)) {
					tv_taboo_article_details_level_2.setTextColor(getResources().getColor(R.color.green_can));
				} else if (eat_care.equals(toolsEatBean.eatDetails.get(2).level)) {
					tv_taboo_article_details_level_2.setTextColor(getResources().getColor(R.color.yellow_maybe));
				} else if (eat_not.equals(toolsEatBean.eatDetails.get(2).level)) {
					tv_taboo_article_details_level_2.setTextColor(getResources().getColor(R.color.red_not));
				}
				tv_taboo_article_details_level_2.setText(toolsEatBean.eatDetails.get(2).level);
				tv_taboo_article_details_content_2.setText(toolsEatBean.eatDetails.get(2).content);
			}
			// Fourth and last slot; a fifth or later entry has no row and is never shown.
			if(count >= 4 && toolsEatBean.eatDetails.get(3) != null){
				tv_taboo_article_details_stage_3.setText(toolsEatBean.eatDetails.get(3).stage);
				if (eat_able.equals(toolsEatBean.eatDetails.get(3).level)) {
					tv_taboo_article_details_level_3.setTextColor(getResources().getColor(R.color.green_can));
				} else if (eat_care.equals(toolsEatBean.eatDetails.get(3).level)) {
					tv_taboo_article_details_level_3.setTextColor(getResources().getColor(R.color.yellow_maybe));
				} else if (eat_not.equals(toolsEatBean.eatDetails.get(3).level)) {
					tv_taboo_article_details_level_3.setTextColor(getResources().getColor(R.color.red_not));
				}
				tv_taboo_article_details_level_3.setText(toolsEatBean.eatDetails.get(3).level);
				tv_taboo_article_details_content_3.setText(toolsEatBean.eatDetails.get(3).content);
			}
			// Becomes visible whenever eatDetails passes the check, even if every entry was null
			// and no slot was filled.
			ll_taboo_article_details_scrollview.setVisibility(View.VISIBLE);
		}
		
	}

	public void btnOnClick(View v) {

		switch (v.getId()) {
		case R.id.v2_title_bar_btnback: // 1.返回按钮
			finish();
			break;
		default:
			break;
		}
	}

}
