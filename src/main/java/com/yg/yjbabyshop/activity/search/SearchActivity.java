/*
 * Runs a keyword search screen. Keywords are typed or picked from history, stored in a local
 * FinalDb table and sent to HttpDataUtil.getSearchResult on a worker thread, and the results are
 * shown on three ViewPager pages. A new search or a pull-down goes through resumeData, which
 * resets pageNo to 1 and empties the result lists before calling querySearch; a pull-up raises
 * pageNo and calls querySearch directly, so new items are appended. The UI-thread callback builds
 * the pages with initViewPager when knowledge, city and linkman are all empty, and otherwise
 * refreshes them with refrushAll. onResume picks between showing results and showing history.
 */
package com.yg.yjbabyshop.activity.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.browser.WebViewActivity;
import com.yg.yjbabyshop.activity.city.CommodityDetailActivity;
import com.yg.yjbabyshop.activity.city.ServiceDetailActivity;
import com.yg.yjbabyshop.adapter.SearchCityShopAdapter;
import com.yg.yjbabyshop.adapter.SearchHistoryAdapter;
import com.yg.yjbabyshop.adapter.SearchKnowledgeAdapter;
import com.yg.yjbabyshop.adapter.search.SearchStoriesAdapter;
import com.yg.yjbabyshop.adapter.search.SearchVideosAdapter;
import com.yg.yjbabyshop.bean.RspSearchBean;
import com.yg.yjbabyshop.bean.RspSearchBean.Knowledge;
import com.yg.yjbabyshop.bean.RspSearchBean.Stories;
import com.yg.yjbabyshop.bean.RspSearchBean.Videos;
import com.yg.yjbabyshop.bean.SearchHistoryBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.DeviceUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.LogUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.CustomBaseDialog;
import com.yg.yjbabyshop.widget.CustomBaseDialog.CustomDialogTest;
import com.yg.yjbabyshop.widget.NoScrollGridView;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

public class SearchActivity extends BaseActivity {

	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;//返回按钮

	@ViewInject(click = "btnOnClick", id = R.id.search_tv)
	TextView search_tv;//搜索

	@ViewInject(id = R.id.search_content)
	EditText search_content;//搜索内容
	/**
	 * Page-one lists stay null until initViewpagerOne looks them up in the inflated page, so
	 * refrushOne must not run before that lookup.
	 */
	private NoScrollListView knowledge_lv;//知识
	private NoScrollListView stories_lv;//故事
	private NoScrollListView videos_lv;//视频
	private NoScrollListView cityshop_lv;//同城商品
	private NoScrollListView contacts_lv;//联系人
	/**
	 * Null until the first successful search builds the pages, which is why the failure branch of
	 * querySearch checks it before stopping the refresh widgets.
	 */
	PullToRefreshScrollView mPullRefreshScrollView;//下拉刷新控件

	@ViewInject(id = R.id.search_history_gv)
	NoScrollGridView search_history_gv;//搜索历史

	@ViewInject(click = "btnOnClick", id = R.id.del_search)//清除历史
	TextView del_search;

	private CustomBaseDialog customBaseDialog;
	private SearchCityShopAdapter myCityShopAdapter;//商品适配器
	private SearchKnowledgeAdapter myKnowledgeAdapter;//知识和相关知识适配器
	SearchHistoryAdapter mySearchHistoryAdapter;//历史搜索列表
	private SearchStoriesAdapter myStoriesAdapter;//故事列表
	private SearchVideosAdapter myVideosAdapter;//宝宝视频列表
	@ViewInject(id = R.id.local_history_search)
	LinearLayout local_history_search;//搜索历史

	@ViewInject(id = R.id.cursor_iv)
	ImageView cursor_iv;//游标

	@ViewInject(id = R.id.item_source)
	RelativeLayout item_source;//搜索结果的父布局

	/**
	 * Latest server response. It is written on the worker thread in querySearch and read by the
	 * UI-thread callback, the refresh methods and onResume, where a non-null bean with
	 * resultStatus true means results are showing.
	 */
	private RspSearchBean myRspSearchBean;//搜索结果
	private FinalDb db = null;//本地缓存搜索历史
	/**
	 * History rows loaded by queryDb in createtime-descending order; the grid's click handler
	 * indexes into it and deleteHistory empties it.
	 */
	private List<SearchHistoryBean> list;
	/**
	 * The keyword that querySearch sends, so it must be set before resumeData or querySearch runs.
	 */
	private String content = "";//搜索内容
	/**
	 * Server page number. resumeData resets it to 1, each pull-up adds 1, and a failed response
	 * takes it back by 1 (never below 1), so the next pull-up asks for the same page again.
	 */
	private int pageNo = 1;//默认是1 每当上拉加载更多+1
	/**
	 * The three inflated result pages in pager order (all, knowledge, city shop), handed to
	 * ViewPagerAdapter.
	 */
	private List<View> lists = null;//包含三个页面的list
	@ViewInject(id = R.id.viewPager)
	ViewPager viewPager;

	@ViewInject(id = R.id.textView1)
	TextView textView1;
	@ViewInject(id = R.id.textView2)
	TextView textView2;
	@ViewInject(id = R.id.textView3)
	TextView textView3;
	@ViewInject(id = R.id.textView4)
	TextView textView4;
	private ViewPagerAdapter adapter;
	/**
	 * Set once in initCursor and used both for the cursor width and for its offset while paging.
	 */
	private int screenWidth;

	/**
	 * Accumulated results across server pages. Only the refrushOne path adds to these lists, while
	 * the adapters on pages one, two and three are all built over these same list objects.
	 */
	private List<RspSearchBean.Knowledge> knowledge = new ArrayList<RspSearchBean.Knowledge>();//知识
	private List<RspSearchBean.Stories> stories = new ArrayList<RspSearchBean.Stories>();//故事
	private List<RspSearchBean.Videos> videos = new ArrayList<RspSearchBean.Videos>();//宝宝视频教学
	private List<RspSearchBean.CityShop> city = new ArrayList<RspSearchBean.CityShop>();//同城商品
	private List<RspSearchBean.Linkman> linkman = new ArrayList<RspSearchBean.Linkman>();//相关联系人
	PullToRefreshScrollView search_knowledge_layout;
	private NoScrollListView knowledge_lv_two;
	private NoScrollListView stories_lv_two;
	private NoScrollListView videos_lv_two;
	private PullToRefreshListView cityshop_lv_three;
	/**
	 * Index of the page that setPageCurrent selects after initViewPager rebuilds the pages; the
	 * pull-down listeners set it to their own page index.
	 */
	private int pageCurrent = 0;
	
	/**
	 * Read once from the launching intent; when it is "1", "2" or "3" it overrides pageCurrent in
	 * setPageCurrent.
	 */
	private String fromPage = "";//跳转时传入的页面标识

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ExitApplication.getInstance().addActivity(this);
		// Runs the ViewInject binding before initView, which already uses search_tv,
		// v2_title_bar_btnback and cursor_iv.
		new FinalActivityHelper(this).initView();
		initView();
	}

	private void initView() {
		initTitleBar("");
		// The history database must exist before onResume, which runs after onCreate and calls
		// queryDb.
		db = FinalDb.create(this);
		search_tv.setVisibility(View.VISIBLE);
		v2_title_bar_btnback.setVisibility(View.VISIBLE);
		initCursor();
		// fromPage is read only here but is applied every time setPageCurrent runs.
		getIntentData();
	}

	private void getIntentData() {
		fromPage = getIntent().getStringExtra("from_page");
	}

	private void initCursor() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		// Sizes the tab cursor to a third of the screen to match three pages, e.g. a 1080 px wide
		// screen gives a 360 px cursor.
		LayoutParams lp = (LayoutParams) cursor_iv.getLayoutParams();
		lp.width = screenWidth / 3;
		cursor_iv.setLayoutParams(lp);
	}

	/**
	 * Click handler named in the ViewInject annotations; it dispatches on the tapped view's id.
	 */
	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.del_search:

			showDialog();

			break;
		case R.id.v2_title_bar_btnback:
			finish();
			break;
		case R.id.search_tv:

			// Runs before the empty-keyword check, so an empty entry still strips the pager's
			// views although no search follows.
			clearData();//清除原来的数据

			closeInput();//关闭输入键盘
			search_content.setSelection(search_content.length());
			content = search_content.getText().toString();
			// An empty keyword stops here with a toast, before history is written or a request is
			// sent.
			if (NullUtil.isNull(content)) {
				ToastUtil.showShort(this, "请输入关键字进行搜索!");
				return;
			}

			// History is written before the request, so a keyword is kept even when the search
			// later fails.
			saveDb();

			resumeData();

			break;
		default:
			break;
		}
	}

	private void clearData() {
		if (viewPager != null) {
			// Drops the old page views; initViewPager later installs new pages and a new adapter.
			viewPager.removeAllViews();
		}
	}

	private void closeInput() {
		//关闭键盘
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard using the window token of the view that has focus.
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void resumeData() {
		LogUtils.d("TAG", "resumeData" + System.currentTimeMillis());
		// A new search or pull-down always starts again from server page 1.
		pageNo = 1;
		// Emptying all five lists makes the callback see them empty, so it rebuilds the pages
		// through initViewPager instead of appending; clearing lists that are already empty has no
		// effect.
		if (!NullUtil.isNull(knowledge) || !NullUtil.isNull(city) || !NullUtil.isNull(linkman) || !NullUtil.isNull(stories) || !NullUtil.isNull(videos)) {
			knowledge.clear();
			city.clear();
			linkman.clear();
			stories.clear();
			videos.clear();
		}
		querySearch();
	}

	private void querySearch() {
		// The loading UI shown here is removed in the callback on both success and failure.
		addLoginUI("搜索中...");
		//搜索
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A blocking network call kept off the UI thread; its result goes into the shared
				// field and is read only after the switch back through runOnUiThread.
				myRspSearchBean = HttpDataUtil.getSearchResult(SearchActivity.this, pageNo, content);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						removeLoadingUI();
						// The results area replaces the history panel whatever the outcome of the
						// request.
						item_source.setVisibility(View.VISIBLE);
						local_history_search.setVisibility(View.GONE);
						if (myRspSearchBean != null && myRspSearchBean.resultStatus) {
							// Empty knowledge, city and linkman mean either a fresh search, whose
							// lists resumeData emptied, or a previous page that held only stories
							// or videos; in both cases the three pages are built anew, otherwise
							// the new page is appended to the existing ones.
							if (NullUtil.isNull(knowledge) && NullUtil.isNull(city) && NullUtil.isNull(linkman)) {
								initViewPager();
							} else {
								// A page after the first shows the end-of-list toast only when the
								// response holds no new items.
								if (1 != pageNo && (myRspSearchBean.resultData == null || (NullUtil.isNull(myRspSearchBean.resultData.knowledge) && NullUtil.isNull(myRspSearchBean.resultData.stories) && NullUtil.isNull(myRspSearchBean.resultData.videos) && NullUtil.isNull(myRspSearchBean.resultData.city) && NullUtil.isNull(myRspSearchBean.resultData.linkman)))) {
									ToastUtil.showShort(SearchActivity.this, "已经是最后一个了!");
								}
								// Appends the new items to the shared lists and rebinds the
								// adapters on all three pages.
								refrushAll();

							}
							// After initViewPager or refrushAll all three refresh widgets exist,
							// so they are stopped here without null checks.
							mPullRefreshScrollView.onRefreshComplete();
							search_knowledge_layout.onRefreshComplete();
							cityshop_lv_three.onRefreshComplete();
						} else {
							// Undoes the pull-up increment so that the same page is requested on
							// the next pull-up.
							if (pageNo > 1) {
								pageNo--;
							}
							// Before any successful search the pages are not built and these
							// widgets are null; one check on page one's widget covers all three
							// because initViewPager creates them together.
							if (mPullRefreshScrollView != null) {
								mPullRefreshScrollView.onRefreshComplete();
								search_knowledge_layout.onRefreshComplete();
								cityshop_lv_three.onRefreshComplete();
							}
						}
					}
				});
			}
		}).start();

	}

	/**
	 * The order matters: refrushOne appends the new response to the shared lists, and refrushTwo
	 * and refrushThree then rebind their adapters over the grown lists.
	 */
	private void refrushAll() {
		refrushOne();
		refrushTwo();
		refrushThree();

	}

	/**
	 * Each block runs only when the latest response has items of that kind. It appends them to the
	 * accumulated list and sets a new adapter over the whole list, so a section with no new items
	 * keeps its old adapter and visibility.
	 */
	private void initKnowledgeView() {
		if (myRspSearchBean.resultData != null && !NullUtil.isNull(myRspSearchBean.resultData.knowledge)) {
			knowledge_lv.setVisibility(View.VISIBLE);
			knowledge.addAll(myRspSearchBean.resultData.knowledge);
			myKnowledgeAdapter = new SearchKnowledgeAdapter(this, knowledge);
			knowledge_lv.setAdapter(myKnowledgeAdapter);
			knowledge_lv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Looks up the item in the shared list, which holds all pages loaded so far,
					// by the clicked position.
					Knowledge myItem = knowledge.get(position);
					startknowledge(myItem);
				}
			});
		}
		if (myRspSearchBean.resultData != null && !NullUtil.isNull(myRspSearchBean.resultData.stories)) {
			stories_lv.setVisibility(View.VISIBLE);
			stories.addAll(myRspSearchBean.resultData.stories);
			myStoriesAdapter = new SearchStoriesAdapter(this, stories);
			stories_lv.setAdapter(myStoriesAdapter);
			stories_lv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Stories myItem = stories.get(position);
					startstories(myItem);
				}
			});
		}
		if (myRspSearchBean.resultData != null && !NullUtil.isNull(myRspSearchBean.resultData.videos)) {
			videos_lv.setVisibility(View.VISIBLE);
			videos.addAll(myRspSearchBean.resultData.videos);
			myVideosAdapter = new SearchVideosAdapter(this, videos);
			videos_lv.setAdapter(myVideosAdapter);
			videos_lv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Videos myItem = videos.get(position);
					startVideoWeb(myItem);
				}
			});
		}
	}

	private void initCityShopView() {
		// Same append-and-rebind pattern for city-shop items on page one.
		if (myRspSearchBean.resultData != null && !NullUtil.isNull(myRspSearchBean.resultData.city)) {
			cityshop_lv.setVisibility(View.VISIBLE);
			city.addAll(myRspSearchBean.resultData.city);
			myCityShopAdapter = new SearchCityShopAdapter(this, city);
			cityshop_lv.setAdapter(myCityShopAdapter);
			cityshop_lv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					if (!NullUtil.isNull(city)) {
						// Page one reads the item through the adapter by position, whereas page
						// three indexes city with position - 1.
						RspSearchBean.CityShop item = myCityShopAdapter.getItem(position);
						// Type "SERVER" opens the service detail with its distance; any other type
						// opens the commodity detail and passes the type on.
						if ("SERVER".equals(item.type)) {
							Intent intent = new Intent(SearchActivity.this, ServiceDetailActivity.class);
							intent.putExtra("service_id", item.commodityId);
							intent.putExtra("storeId", item.storeId);
							intent.putExtra("distance", item.distance);
							startActivity(intent);
						} else {
							Intent intent = new Intent(SearchActivity.this, CommodityDetailActivity.class);
							intent.putExtra("commodity_id", item.commodityId);
							intent.putExtra("storeId", item.storeId);
							intent.putExtra("type", item.type);
							startActivity(intent);
						}
					}
				}
			});
		}
	}

	private void initContactsView() {
		// Linkmen are only collected into the list, which querySearch checks when it decides
		// between building and refreshing the pages.
		if (myRspSearchBean.resultData != null && !NullUtil.isNull(myRspSearchBean.resultData.linkman)) {
			linkman.addAll(myRspSearchBean.resultData.linkman);
		}
	}

	/**
	 * Keeps one history row per distinct keyword: a repeated keyword updates the matching row with
	 * the current time, user name and device id instead of adding a second row.
	 */
	private void saveDb() {
		SearchHistoryBean myItem = new SearchHistoryBean();
		String userName = PreferUtil.getString(this, "user_name");
		String uuid = DeviceUtil.getAndSaveDevice_id(this);
		String now_time = DateUtil.getFormatDate_HH_MM_SS(System.currentTimeMillis());
		myItem.setCreatetime(now_time);
		myItem.setUsername(userName);
		myItem.setUuid(uuid);
		myItem.setContent(content);
		//转义单引号，避免拼接的SQL条件被搜索内容破坏
		String where = "content = '" + (content == null ? null : content.replace("'", "''")) + "'";
		List<SearchHistoryBean> list = db.findAllByWhere(SearchHistoryBean.class, where);
		// Any existing match means update with the same condition; no match means insert a new
		// row.
		if (!NullUtil.isNull(list) && list.size() > 0) {
			db.update(myItem, where);
		} else {
			db.save(myItem);
		}
	}

	private void queryDb() {
		// Reloads every history row, newest createtime first, replacing the list that the previous
		// adapter used.
		list = db.findAll(SearchHistoryBean.class, "createtime desc");
		if (!NullUtil.isNull(list)) {
			local_history_search.setVisibility(View.VISIBLE);
			mySearchHistoryAdapter = new SearchHistoryAdapter(this, list);
			search_history_gv.setAdapter(mySearchHistoryAdapter);
			// A transparent selector (ARGB 0), so tapped history items show no highlight.
			search_history_gv.setSelector(new ColorDrawable(0));
			search_history_gv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Sets the box and content the way a typed search would, then saves the
					// keyword and searches with it.
					SearchHistoryBean myitem = list.get(position);
					search_content.setText(myitem.getContent());
					search_content.setSelection(search_content.length());
					content = myitem.getContent();
					// Like the search button, this path clears the lists and resets pageNo before
					// querying.
					saveDb();
					resumeData();
				}
			});
		} else {
			local_history_search.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (myRspSearchBean != null && myRspSearchBean.resultStatus) {
			item_source.setVisibility(View.VISIBLE);
			local_history_search.setVisibility(View.GONE);
		} else {
			local_history_search.setVisibility(View.VISIBLE);
			item_source.setVisibility(View.GONE);
			queryDb();
		}
	}

	private void showDialog() {
		// Asks for confirmation first; only ok calls deleteHistory, and both buttons dismiss the
		// dialog.
		customBaseDialog = new CustomBaseDialog(this, new CustomDialogTest() {

			@Override
			public void ok() {
				customBaseDialog.dismiss();
				deleteHistory();
			}

			@Override
			public void cancle() {
				customBaseDialog.dismiss();
			}
		});
		customBaseDialog.setUpdateMsg("是否清除历史记录");
		// Touching outside does not close the dialog, so the user has to choose one of its two
		// buttons.
		customBaseDialog.setCanceledOnTouchOutside(false);
		customBaseDialog.setBtnCancel("取消");
		customBaseDialog.setBtnOkText("确定");
		customBaseDialog.show();
	}

	private void deleteHistory() {
		// Removes every history row, then empties the in-memory list that queryDb gave the grid
		// adapter and tells the adapter to redraw.
		db.deleteAll(SearchHistoryBean.class);
		if (!NullUtil.isNull(list)) {
			list.clear();
			mySearchHistoryAdapter.notifyDataSetChanged();
		}
	}

	private void initViewpagerTwo(View view_two) {

		// Page two is a pull-to-refresh scroll view that holds knowledge, stories and videos
		// lists.
		search_knowledge_layout = (PullToRefreshScrollView) view_two.findViewById(R.id.search_knowledge_layout);
		knowledge_lv_two = (NoScrollListView) view_two.findViewById(R.id.knowledge_lv_two);
		stories_lv_two = (NoScrollListView) view_two.findViewById(R.id.stories_lv_two);
		videos_lv_two = (NoScrollListView) view_two.findViewById(R.id.videos_lv_two);
		search_knowledge_layout.setMode(Mode.BOTH);
		search_knowledge_layout.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Sets pageCurrent to this page's index, then restarts the search from server page
				// 1.
				pageCurrent = 1;
				resumeData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Asks for the next server page without clearing the lists, so the callback
				// appends it; on failure the callback lowers pageNo again.
				pageNo++;
				querySearch();
			}
		});

		// Works only because initViewpagerOne ran first in initViewPager and filled the shared
		// lists through refrushOne.
		refrushTwo();
	}

	private void refrushTwo() {
		// Page two shows the same shared lists as page one without adding to them; each list is
		// rebound only when the latest response has items of that kind.
		if (myRspSearchBean.resultData != null && !NullUtil.isNull(myRspSearchBean.resultData.knowledge)) {
			knowledge_lv_two.setVisibility(View.VISIBLE);
			myKnowledgeAdapter = new SearchKnowledgeAdapter(SearchActivity.this, knowledge);
			knowledge_lv_two.setAdapter(myKnowledgeAdapter);
			knowledge_lv_two.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Knowledge myItem = knowledge.get(position);
					startknowledge(myItem);
				}
			});
		}
		if (myRspSearchBean.resultData != null && !NullUtil.isNull(myRspSearchBean.resultData.stories)) {
			stories_lv_two.setVisibility(View.VISIBLE);
			myStoriesAdapter = new SearchStoriesAdapter(SearchActivity.this, stories);
			stories_lv_two.setAdapter(myStoriesAdapter);
			stories_lv_two.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Stories myItem = stories.get(position);
					startstories(myItem);
				}
			});
		}
		if (myRspSearchBean.resultData != null && !NullUtil.isNull(myRspSearchBean.resultData.videos)) {
			videos_lv_two.setVisibility(View.VISIBLE);
			myVideosAdapter = new SearchVideosAdapter(SearchActivity.this, videos);
			videos_lv_two.setAdapter(myVideosAdapter);
			videos_lv_two.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					RspSearchBean.Videos myItem = videos.get(position);
					startVideoWeb(myItem);
				}
			});
		}
	}

	private void startVideoWeb(RspSearchBean.Videos myItem) {
		// Opens a video in WebViewActivity, falling back to a fixed title when the item has none.
		Intent intent = new Intent(SearchActivity.this, WebViewActivity.class);
		if (!NullUtil.isNull(myItem.title)) {
			intent.putExtra("titleName", myItem.title);
		} else {
			intent.putExtra("titleName", "宝宝视频教学");
		}
		intent.putExtra("desc", myItem.desc);
		intent.putExtra("isVideo", true);
		intent.putExtra("answerId", myItem.videoId);
		intent.putExtra("type", "VIDEO");
		intent.putExtra("iconUrl", myItem.icon);

		if (NullUtil.isNull(myItem.url) || myItem.url.length() <= 10) {// 网址为空或长度不超过10时直接使用视频地址
			intent.putExtra("webPageUrl", myItem.video);
			intent.putExtra("isVideoView", true);
		} else {
			// A url without "videoId" is rewritten by cutting at the first '?', dropping the first
			// two characters of the query and inserting "?videoId". For example "a/b?id=42"
			// becomes "a/b?videoId=42". A url without '?' is passed unchanged.
			String systemVideoID = "";
			if (myItem.url.indexOf("videoId") == -1 && myItem.url.indexOf("?") != -1) {
				int indexOf = myItem.url.indexOf("?");
				String substring = myItem.url.substring(0, indexOf);
				String substring2 = myItem.url.substring(indexOf + 1);
				systemVideoID = substring + "?videoId" + substring2.substring(2);
			} else {
				systemVideoID = myItem.url;
			}
			intent.putExtra("webPageUrl", systemVideoID);
			// Marks the target as a web page rather than a direct video view.
			intent.putExtra("isVideoView", false);
		}
		
		startActivity(intent);
	}

	private void startstories(Stories myItem) {
		// Opens a story in WebViewActivity, with "STORY" as the content type and the story id as
		// the item id.
		IntentUtils.getInstance().startWebActivity(SearchActivity.this, WebViewActivity.class, myItem.title, myItem.desc, myItem.url, myItem.favorite, myItem.storyId, "STORY", null, myItem.icon);
	}

	private void startknowledge(Knowledge myItem) {
		// Same as startstories, but for knowledge items, with "KNOWLEDGE" as the type.
		IntentUtils.getInstance().startWebActivity(SearchActivity.this, WebViewActivity.class, myItem.title, myItem.desc, myItem.url, myItem.favorite, myItem.knowledgeId, "KNOWLEDGE", null, myItem.icon);
	}

	private void initViewpagerThree(View view_three) {
		cityshop_lv_three = (PullToRefreshListView) view_three.findViewById(R.id.cityshop_lv_three);

		// Page three is a pull-to-refresh list of city-shop items, with both pull directions
		// enabled.
		cityshop_lv_three.setMode(Mode.BOTH);
		cityshop_lv_three.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Sets pageCurrent to this page's index, then restarts the search from server page
				// 1.
				pageCurrent = 2;
				resumeData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Loads the next server page and appends it, as on the other two pages.
				pageNo++;
				querySearch();
			}
		});

		refrushThree();
	}

	private void refrushThree() {
		// Rebinds page three only when the latest response has city items; page one's
		// initCityShopView has already appended them to city.
		if (myRspSearchBean.resultData != null && !NullUtil.isNull(myRspSearchBean.resultData.city)) {
			myCityShopAdapter = new SearchCityShopAdapter(SearchActivity.this, city);
			cityshop_lv_three.setAdapter(myCityShopAdapter);
			cityshop_lv_three.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// PullToRefreshListView puts its refresh header at position 0, so the list
					// items start at position 1 and are shifted back by one.
					RspSearchBean.CityShop myItem = city.get(position - 1);
					if ("SERVER".equals(myItem.type)) {
						Intent intent = new Intent(SearchActivity.this, ServiceDetailActivity.class);
						intent.putExtra("service_id", myItem.commodityId);
						intent.putExtra("storeId", myItem.storeId);
						intent.putExtra("distance", myItem.distance);
						startActivity(intent);
					} else {
						Intent intent = new Intent(SearchActivity.this, CommodityDetailActivity.class);
						intent.putExtra("commodity_id", myItem.commodityId);
						intent.putExtra("storeId", myItem.storeId);
						intent.putExtra("type", myItem.type);
						startActivity(intent);
					}
				}
			});
		}
	}

	private void initViewPager() {

		// pageCurrent is replaced by the pager's current item before the pages are rebuilt, and
		// setPageCurrent applies it at the end.
		pageCurrent = viewPager.getCurrentItem();

		View view_one = getLayoutInflater().inflate(R.layout.item_search_result_one, null);
		// The pages must be initialized in this order, because page one's refresh fills the shared
		// lists that pages two and three bind to.
		initViewpagerOne(view_one);

		View view_two = getLayoutInflater().inflate(R.layout.item_search_result_two, null);
		initViewpagerTwo(view_two);

		View view_three = getLayoutInflater().inflate(R.layout.item_search_result_three, null);
		initViewpagerThree(view_three);

		lists = new ArrayList<View>();
		lists.add(view_one);
		lists.add(view_two);
		lists.add(view_three);

		// A fresh adapter over the three new views replaces whatever the pager showed before.
		adapter = new ViewPagerAdapter(lists);
		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				LayoutParams lp = (LayoutParams) cursor_iv.getLayoutParams();
				// Slides the cursor in step with the swipe, e.g. on a 1080 px screen, position 1
				// with offset 0.5 gives a left margin of 1.5 * 360 = 540 px.
				lp.leftMargin = (int) ((position + positionOffset) * screenWidth / 3);
				cursor_iv.setLayoutParams(lp);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// Each tab text jumps to the page with the same index.
		textView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});
		textView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				viewPager.setCurrentItem(1);
			}
		});
		textView3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(2);
			}
		});
		textView4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(3);
			}
		});

		// Runs last so that it selects the page after the adapter is set.
		setPageCurrent();
	}

	private void setPageCurrent() {
		
		// The pageCurrent choice is applied first, and fromPage can then override it.
		if(pageCurrent == 0){
			viewPager.setCurrentItem(0);
		}
		if (1 == pageCurrent) {
			viewPager.setCurrentItem(1);
		}
		if (2 == pageCurrent) {
			viewPager.setCurrentItem(2);
		}
		if (3 == pageCurrent) {
			viewPager.setCurrentItem(3);
		}
		// fromPage values "1", "2" and "3" map to pages 0, 1 and 2; any other value leaves the
		// pageCurrent choice in place.
		if(!NullUtil.isNull(fromPage) && "1".equals(fromPage)){
			viewPager.setCurrentItem(0);
		}
		if(!NullUtil.isNull(fromPage) && "2".equals(fromPage)){
			viewPager.setCurrentItem(1);
		}
		if(!NullUtil.isNull(fromPage) && "3".equals(fromPage)){
			viewPager.setCurrentItem(2);
		}
	}

	private void initViewpagerOne(View view_one) {

		// Page one's pull-to-refresh scroll view shows every result type, and both pull directions
		// are enabled.
		mPullRefreshScrollView = (PullToRefreshScrollView) view_one.findViewById(R.id.search_all_layout);
		mPullRefreshScrollView.setMode(Mode.BOTH);
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Sets pageCurrent to this page's index, then restarts the search from server page
				// 1.
				pageCurrent = 0;
				resumeData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Loads the next server page and appends it through refrushAll.
				pageNo++;
				querySearch();
			}
		});
		knowledge_lv = (NoScrollListView) view_one.findViewById(R.id.knowledge_lv);
		stories_lv = (NoScrollListView) view_one.findViewById(R.id.stories_lv);
		videos_lv = (NoScrollListView) view_one.findViewById(R.id.videos_lv);
		cityshop_lv = (NoScrollListView) view_one.findViewById(R.id.cityshop_lv);
		contacts_lv = (NoScrollListView) view_one.findViewById(R.id.contacts_lv);

		// Must come after the lookups above, since refrushOne writes into these list views.
		refrushOne();
	}

	/**
	 * Appends the latest response into the shared lists and binds page one; this is the only path
	 * that grows those lists.
	 */
	private void refrushOne() {
		initKnowledgeView();
		initCityShopView();
		initContactsView();
	}

	//viewpager的适配器
	class ViewPagerAdapter extends PagerAdapter {

		/**
		 * The pager's page views, held in the order that positions refer to.
		 */
		List<View> viewLists;

		public ViewPagerAdapter(List<View> lists) {
			viewLists = lists;
		}

		@Override
		public int getCount() {
			return viewLists.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page view serves as its own key, so a plain identity check matches the key to
			// its view.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewLists.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(viewLists.get(position), 0);
			return viewLists.get(position);
		}

	}
}
