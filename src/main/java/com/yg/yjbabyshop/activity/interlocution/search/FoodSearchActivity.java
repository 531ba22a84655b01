/*
 * Searches food entries by keyword and shows them in a pull-to-refresh list with paging. A
 * search-button tap or a pull-down resets to page 1 and clears the shared toolsEat list. A pull-up
 * asks for the next page, and each response is appended to that same list, which the adapter
 * displays. Network calls run on a worker thread and pass the result back to the UI thread through
 * the myRspSearchBean field. Tapping a row copies the hit into the bean type
 * TabooArticleDetailsActivity receives and opens that screen.
 */
package com.yg.yjbabyshop.activity.interlocution.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.interlocution.TabooArticleDetailsActivity;
import com.yg.yjbabyshop.adapter.FoodSearchAdapter;
import com.yg.yjbabyshop.adapter.SearchHistoryAdapter;
import com.yg.yjbabyshop.bean.RspSearchBean;
import com.yg.yjbabyshop.bean.ToolsEatListBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.LogUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 食品查询
 */
public class FoodSearchActivity extends BaseActivity {

	@ViewInject(id = R.id.foods_listview)
	PullToRefreshListView foods_listview;
	@ViewInject(click = "btnOnClick", id = R.id.search_tv)
	TextView search_tv;
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(id = R.id.search_content)
	EditText search_content;

	/**
	 * Last submitted keyword. It is captured only on a search-button tap, so pull-down and pull-up
	 * reuse it even if the text box has changed since.
	 */
	private String content = "";
	/**
	 * One-based page number sent with each query. resumeData resets it, a pull-up raises it, and a
	 * failed later page lowers it again.
	 */
	private int pageNo = 1;
	private FoodSearchAdapter myAdapter;
	SearchHistoryAdapter mySearchHistoryAdapter;

	/**
	 * Backing list shared with myAdapter. It is cleared and appended in place, so the adapter must
	 * be notified after each change.
	 */
	private List<RspSearchBean.ToolsEat> toolsEat = new ArrayList<RspSearchBean.ToolsEat>();
	/**
	 * Written by the worker thread and read in the runOnUiThread block that follows, so each
	 * query's result passes through this field.
	 */
	private RspSearchBean myRspSearchBean;
	private boolean isBaby = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_search);
		ExitApplication.getInstance().addActivity(this);

		FinalActivityHelper finalActivityHelper = new FinalActivityHelper(this);
		finalActivityHelper.initView();

		// Runs before initView because initData hands isBaby to the adapter constructor.
		getIntentData();
		initView();
	}

	private void initView() {
		initTitleBar("");
		search_tv.setVisibility(View.VISIBLE);
		v2_title_bar_btnback.setVisibility(View.VISIBLE);

		initData();
	}

	private void getIntentData() {
		// A missing extra defaults to true.
		isBaby = getIntent().getBooleanExtra("isBaby", true);
	}

	private void initData() {

		myAdapter = new FoodSearchAdapter(FoodSearchActivity.this, toolsEat,
				isBaby);
		foods_listview.setAdapter(myAdapter);

		// BOTH enables a pull-down, which starts a fresh search, and a pull-up, which loads the
		// next page.
		foods_listview.setMode(PullToRefreshBase.Mode.BOTH);

		foods_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						resumeData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// The page is raised before the query. If the query fails, querySearch
						// steps it back so the next pull-up asks for the same page again: 2
						// becomes 3, fails, and returns to 2.
						pageNo++;
						querySearch();
					}
				});
		foods_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// 跳到详情页面
				Intent intent = new Intent(FoodSearchActivity.this,
						TabooArticleDetailsActivity.class);

				// 将获取到的数据封装到bean里面
				RspSearchBean.ToolsEat myToolsEat = toolsEat.get(position - 1);

				// The clicked position is shifted down by one before indexing toolsEat, so row 1
				// is element 0. The hit is then copied field by field into a ToolsEatBean, and as
				// an inner class that bean needs an enclosing ToolsEatListBean instance.
				ToolsEatListBean.ToolsEatBean item = new ToolsEatListBean().new ToolsEatBean();
				item.title = myToolsEat.title;
				item.icon = myToolsEat.icon;
				item.desc = myToolsEat.desc;

				List<ToolsEatListBean.EatDetails> eatDetails = new ArrayList<ToolsEatListBean.EatDetails>();
				// A null or empty eatDetails leaves the new list empty, so the detail bean always
				// gets a non-null list.
				if (!NullUtil.isNull(myToolsEat.eatDetails)) {
					for (int i = 0; i < myToolsEat.eatDetails.size(); i++) {
						ToolsEatListBean.EatDetails myEatDetails = new ToolsEatListBean().new EatDetails();
						RspSearchBean.FoodDetails myFoodDetails = myToolsEat.eatDetails
								.get(i);

						myEatDetails.category = myFoodDetails.category;
						myEatDetails.content = myFoodDetails.content;
						myEatDetails.eatId = myFoodDetails.eatId;
						myEatDetails.level = myFoodDetails.level;
						myEatDetails.stage = myFoodDetails.stage;

						eatDetails.add(myEatDetails);
					}
				}
				item.eatDetails = eatDetails;
				intent.putExtra("tabooArticleDetails", item);
				startActivity(intent);
			}
		});
	}

	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			// 返回
			finish();
			break;
		case R.id.search_tv:
			closeInput();
			content = search_content.getText().toString();
			// content is overwritten even when the input is empty, so a later pull-down then
			// searches with the empty keyword.
			if (NullUtil.isNull(content)) {
				ToastUtil.showShort(FoodSearchActivity.this, "请输入关键字进行搜索!");
			} else {
				resumeData();
			}
			break;
		default:
			break;
		}
	}

	// 关闭输入法
	private void closeInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void resumeData() {

		LogUtils.d("TAG", "resumeData" + System.currentTimeMillis());
		// The page is reset and the list is cleared and redrawn at once, so old hits disappear
		// before the new page arrives.
		pageNo = 1;
		if (!NullUtil.isNull(toolsEat)) {
			toolsEat.clear();
			myAdapter.notifyDataSetChanged();
		}

		querySearch();
	}

	private void querySearch() {
		// 显示正在加载的状态
		addLoginUI("搜索中...");

		new Thread(new Runnable() {

			@Override
			public void run() {

				// Blocking call on the worker thread, using the page and keyword current at this
				// moment.
				myRspSearchBean = HttpDataUtil.getSearchResult(
						FoodSearchActivity.this, pageNo, content);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// 移除正在加载的状态
						removeLoadingUI();

						if (myRspSearchBean != null
								&& myRspSearchBean.resultStatus) {

							// Hits are appended rather than replacing the list, which lets
							// successive pages accumulate. A success with no hits changes nothing.
							if (!NullUtil.isNull(myRspSearchBean.resultData.toolsEat)) {
								toolsEat.addAll(myRspSearchBean.resultData.toolsEat);
							}

						} else {
							ToastUtil.showShort(FoodSearchActivity.this,
									"搜索失败，请重试!");
							// Only pages above 1 are stepped back, so a failed first search stays
							// at page 1.
							if (pageNo > 1) {
								pageNo--;
							}
						}

						// Runs on both branches, so the list redraws and the pull indicator stops
						// even after a failure.
						myAdapter.notifyDataSetChanged();
						foods_listview.onRefreshComplete();
					}
				});
			}
		}).start();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// 打开输入法
		showInput();
	}

	private void showInput() {
		// Schedules the keyboard to open 398 ms after resume, on the timer's own thread.
		// Cancelling the timer inside the task ends it after that single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) search_content
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(search_content, 0);
				timer.cancel();
			}
		}, 398);
	}
}
