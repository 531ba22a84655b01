/*
 * Lists paged food articles for one category and life stage, and lets the user switch both from a
 * drop-down popup. onCreate reads category, isBaby and isCanEat; initView picks the endpoint and
 * stage from them and sets the title "kind-stage", and initAdapter must come before getData
 * because the load callback notifies the adapter. getData fetches 20 items per page on a worker
 * thread, then on the UI thread appends to two index-aligned lists: myToolsEatBean feeds the
 * detail screen, encyclopediaListBeans feeds the rows. A pull-down or a popup choice clears both
 * lists and restarts at page 1; a pull-up loads the next page.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.adapter.TabooArticleAdapter;
import com.yg.yjbabyshop.bean.EncyclopediaListBean;
import com.yg.yjbabyshop.bean.ToolsEatListBean;
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.http.NetWorking;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.widget.TabooTopPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 孕期饮食禁忌/宝宝饮食禁忌的详细页
 * 
 */
public class TabooArticleActivity extends BaseActivity {

	@ViewInject(id = R.id.taboo_article_listview)
	PullToRefreshListView taboo_article_listview;
	@ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
	LinearLayout v2_title_bar_btnback;
	@ViewInject(id = R.id.title_bar_name, click = "btnOnClick")
	TextView title_bar_name;
	@ViewInject(id = R.id.title_bar_image_change, click = "btnOnClick")
	ImageView title_bar_image_change;
	@ViewInject(id = R.id.taboo_title_head_layout)
	RelativeLayout taboo_title_head_layout;

	private TabooArticleAdapter tabooArticleAdapter;// 适配器

	/**
	 * Display rows; entry i always describes myToolsEatBean entry i, so both lists are cleared and
	 * appended together.
	 */
	private ArrayList<EncyclopediaListBean> encyclopediaListBeans = new ArrayList<EncyclopediaListBean>();
	public ArrayList<ToolsEatListBean.ToolsEatBean> myToolsEatBean = new ArrayList<ToolsEatListBean.ToolsEatBean>(); 
	private ToolsEatListBean toolsEatListBean = new ToolsEatListBean();

	private String category;// 文章类别名称
	private boolean isBaby;
	private String stage = "BORN";
	/**
	 * Sent with a fixed page size of 20; raised before a load-more request and lowered again if
	 * that request fails.
	 */
	private int pageNo = 1;// 当前页数，从1开始
	private boolean isCanEat = true;// 是否为能吃，false为勿吃
	/**
	 * Chosen in initView from isCanEat; this default only holds until then.
	 */
	private String httpUrl = NetWorking.SUNBABY_ANSWER_TOOLS_FOOD;
	/**
	 * Together with titleState this forms both the title "kind-stage" and the query; initView
	 * seeds it from category, and the popup may replace it.
	 */
	private String titleKind = null;// 上方：食物种类
	private String titleState = "孕期";// 下方：孕期或月嫂阶段
	/**
	 * true means the arrow points down; a click that flips it to false is the one that opens the
	 * popup.
	 */
	private boolean isImageDown = true;// 下拉箭头是否向下

	private TabooTopPopupWindow menuWindow = null;// 阶段选择弹出窗口

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taboo_article);
		ExitApplication.getInstance().addActivity(this);
		FinalActivityHelper helper = new FinalActivityHelper(this);
		helper.initView();
		// 获取传递过来的参数
		getIntentData();
		// 初始化UI控件
		initView();
		// 初始化adapter
		initAdapter();
		// 获取数据
		getData();
	}

	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback: // 1.返回按钮
			finish();
			break;

		case R.id.title_bar_name: // 2.标题
		case R.id.title_bar_image_change: // 3.标题右侧向下的箭头
			// Each click flips the arrow, and only a flip to up opens the popup; titleChange turns
			// it back down once a selection arrives.
			isImageDown = !isImageDown;
			changeImageDirection();
			if (!isImageDown) {
				popChooseTypeWindow();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 弹出popWindow，让使用者选择孕期禁忌阶段
	 */
	private void popChooseTypeWindow() {
		// The popup receives mHandler so it can post the chosen kind and stage back here.
		menuWindow = new TabooTopPopupWindow(TabooArticleActivity.this, true,
				titleKind, titleState, mHandler);
		menuWindow.showAsDropDown(taboo_title_head_layout);
	}

	/**
	 * Expects the popup's choice as a HashMap under the keys "titleKind" and "titleType". An empty
	 * value keeps the current kind or stage, so choosing only a stage keeps the category, then
	 * titleChange reloads.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//取出弹出窗口选中的类型
			if (Constants.TABOO_MSG == msg.what) {
				HashMap<String, String> hashMap = (HashMap<String, String>) msg.obj;
				String strTop = hashMap.get("titleKind");
				String strBottom = hashMap.get("titleType");
				if (!NullUtil.isNull(strTop)) {
					titleKind = strTop;
				}
				if (!NullUtil.isNull(strBottom)) {
					titleState = strBottom;
				}
				titleChange();
			}
		}
	};

	/**
	 * popWindow消失后，页面发生变化
	 */
	private void titleChange() {
		initTitleBar(titleKind + "-" + titleState);
		isImageDown = true;
		changeImageDirection();
		// Restarts from page 1 with both lists empty, since getData appends and would otherwise
		// mix old and new selections.
		if (!NullUtil.isNull(encyclopediaListBeans)) {
			encyclopediaListBeans.clear();
			myToolsEatBean.clear();
			pageNo = 1;
		}
		getData();
	}

	/**
	 * 获取传递过来的参数
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		category = intent.getStringExtra("category");
		isBaby = intent.getBooleanExtra("isBaby", true);
		isCanEat = intent.getBooleanExtra("isCanEat", true);
	}

	/**
	 * 初始化UI控件
	 */
	private void initView() {
		if (isCanEat) {// 能吃不能吃
			httpUrl = NetWorking.SUNBABY_ANSWER_TOOLS_FOOD;
		} else {
			httpUrl = NetWorking.SUNBABY_ANSWER_TOOLS_DOING;
		}

		// Needs isBaby, isCanEat and category already read, which is why getIntentData runs first
		// in onCreate.
		titleState = confirmStage();
		titleKind = category;
        //初始化标题
		initTitleBar(titleKind + "-" + titleState);
		//显示标题右侧的下拉箭头
		title_bar_image_change.setVisibility(View.VISIBLE);
        
		// BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
		taboo_article_listview.setMode(PullToRefreshBase.Mode.BOTH);
		taboo_article_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					// 下拉刷新，刷新的总是第1页面
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullRefreshList();
					}

					// 上拉刷新，往下翻页，页面加1，每页显示20条
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageNo++;
						getData();
					}
				});
	}

	/**
	 * 设置标题右侧的下拉箭头的样式
	 */
	private void changeImageDirection() {
		if (isImageDown) {
			title_bar_image_change
					.setImageResource(R.drawable.yjbb_taboo_change_icon_down);
		} else {
			title_bar_image_change
					.setImageResource(R.drawable.yjbb_taboo_change_icon_up);
		}
	}

	/**
	 * 根据是否是宝宝和宝宝日龄获取阶段
	 * 
	 * @return
	 */
	private String confirmStage() {
		// A mother (isBaby false) always gets "孕期". For a baby, DateUtil.getBabyDays decides: 45
		// days gives "哺乳期", while exactly 30 gives "坐月子".
		String state = "";
		if (isBaby == true) {// 宝宝
			int navagationNum = DateUtil.getBabyDays(this);
			if (navagationNum > 30) {// 宝宝出生30天后为哺乳期
				state = "哺乳期";
			} else {// 30天及以内为坐月子期
				state = "坐月子";
			}
		} else {//准妈妈
			state = "孕期";
		}
		return state;
	}

	/**
	 * 初始化adapter
	 */
	private void initAdapter() {
		tabooArticleAdapter = new TabooArticleAdapter(this,
				encyclopediaListBeans);
		taboo_article_listview.setAdapter(tabooArticleAdapter);

		taboo_article_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(TabooArticleActivity.this,
								TabooArticleDetailsActivity.class);
						// Positions run one ahead of the data index, so position 1 opens
						// myToolsEatBean index 0; the bean is passed as a Serializable extra.
						intent.putExtra("tabooArticleDetails", myToolsEatBean.get(position-1));
						startActivity(intent);
					}
				});
	}

	/**
	 * 列表下拉刷新后触发的函数
	 */
	protected void pullRefreshList() {
		// Clears both lists together before page 1 reloads; because getData appends, skipping this
		// would repeat the first page.
		if (!NullUtil.isNull(encyclopediaListBeans)) {
			encyclopediaListBeans.clear();
			myToolsEatBean.clear();
		}
		pageNo = 1;
		getData();
		tabooArticleAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 根据HttpUrl访问网络，获取数据
	 */
	private void getData() {
		// The loading indicator is removed in the UI-thread callback whatever the outcome.
		addLoginUI("正在加载数据...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocking network call on the worker thread with stage, kind, page size 20 and
				// pageNo; its result is only read on the UI thread through runOnUiThread.
				toolsEatListBean = HttpDataUtil.getToolsEatList(
						TabooArticleActivity.this, httpUrl, titleState,
						titleKind, 20, pageNo);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null or failed result leaves both lists unchanged and steps a
						// load-more page back.
						if (toolsEatListBean != null
								&& toolsEatListBean.resultStatus) {
							if (!NullUtil.isNull(toolsEatListBean.resultData)) {
								// Raw beans go in alongside the rows built below, keeping both
								// lists' indexes matched for the item click.
								myToolsEatBean.addAll(toolsEatListBean.resultData);
								for (int i = 0; i < toolsEatListBean.resultData
										.size(); i++) {
									EncyclopediaListBean bean = new EncyclopediaListBean();
									bean.itemTitle = toolsEatListBean.resultData
											.get(i).title;
									bean.itemDesc = toolsEatListBean.resultData
											.get(i).desc;
									if (!NullUtil
											.isNull(toolsEatListBean.resultData
													.get(i).eatDetails)) {
										// The row's level comes from the detail entry whose stage
										// equals titleState; if several match the last wins, and
										// if none match level stays unset. E.g. titleState "孕期"
										// with stages [坐月子, 孕期] takes the second entry's level.
										for (int j = 0; j < toolsEatListBean.resultData
												.get(i).eatDetails.size(); j++) {
											if (titleState
													.equals(toolsEatListBean.resultData
															.get(i).eatDetails
															.get(j).stage)) {
												bean.level = toolsEatListBean.resultData
														.get(i).eatDetails
														.get(j).level;
											}
										}
									}
									bean.itemUrl = toolsEatListBean.resultData
											.get(i).url;
									bean.itemIcon = toolsEatListBean.resultData
											.get(i).icon;
									encyclopediaListBeans.add(bean);
								}
							}
							tabooArticleAdapter.notifyDataSetChanged();
						} else if (pageNo > 1) {
							pageNo--;
						}
						// Ends the pull animation on every outcome, success or not, so the list
						// doesn't stay stuck refreshing.
						taboo_article_listview.onRefreshComplete();
						removeLoadingUI();
					}
				});
			}
		}).start();
	}
}
