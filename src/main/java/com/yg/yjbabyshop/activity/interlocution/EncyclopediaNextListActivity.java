/*
 * Shows one category's knowledge items in a pull-to-refresh list, ten per page, loaded from the
 * URL, stage and tag passed in the intent, and opens a tapped item in WebViewActivity. getData
 * fetches page pageNo on a worker thread. On the UI thread it maps each result into an
 * EncyclopediaListBean appended to encyclopediaListBeans, the same list the adapter was built
 * with. onResume and a pull down both clear the list and reload from page 1, while a pull up
 * increments pageNo and appends the next page. The first load comes from onResume, not onCreate,
 * so returning to the screen always reloads from the start.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.browser.WebViewActivity;
import com.yg.yjbabyshop.adapter.EncyclopediaNextListAdapter;
import com.yg.yjbabyshop.bean.EncyclopediaListBean;
import com.yg.yjbabyshop.bean.KnowledgeDataBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ToastUtil;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

public class EncyclopediaNextListActivity extends BaseActivity {

	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(id = R.id.encyclopedia_next_list_listview)
	PullToRefreshListView encyclopedia_next_list_listview;
	private String titleName;
	private String tag;
	private String httpUrl;
	private String stage;
	private EncyclopediaNextListAdapter nextListAdapter;
	/**
	 * Shared with the adapter by reference in initAdapter, so it is changed in place and followed
	 * by notifyDataSetChanged rather than replaced.
	 */
	private ArrayList<EncyclopediaListBean> encyclopediaListBeans = new ArrayList<EncyclopediaListBean>();
	private int pageSize = 10;
	/**
	 * 1-based page number sent with each request; reset to 1 before every full reload.
	 */
	private int pageNo = 1;
	private String iconUrl = "";
	private String content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_encyclopedia_next_list);
		ExitApplication.getInstance().addActivity(this);
		FinalActivityHelper finalActivityHelper = new FinalActivityHelper(this);
		finalActivityHelper.initView();
		getIntentData();
		initView(); // 初始化页面
		// The adapter must exist before onResume, which clears the list and notifies it.
		initAdapter();
	}

	/**
	 * 加载数据
	 */
	private void getData() {
		addLoginUI("正在加载数据...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				final KnowledgeDataBean knowledgeDataBean = HttpDataUtil
						.getKnowledgeData(EncyclopediaNextListActivity.this,
								httpUrl, stage, tag, pageSize, pageNo);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A failed result shows the server's error message when it has one. In
						// every case the refresh indicator stops and the loading dialog is
						// cancelled. An empty page adds nothing, though pageNo keeps the value a
						// pull up gave it.
						if (knowledgeDataBean != null
								&& knowledgeDataBean.resultStatus) {
							if (!NullUtil.isNull(knowledgeDataBean.resultData)) {
								EncyclopediaListBean encyclopediaListBean;
								for (int i = 0; i < knowledgeDataBean.resultData
										.size(); i++) {
									encyclopediaListBean = new EncyclopediaListBean();
									
									encyclopediaListBean.itemTitle = knowledgeDataBean.resultData
											.get(i).title;
									encyclopediaListBean.itemDesc = knowledgeDataBean.resultData
											.get(i).desc;
									encyclopediaListBean.itemIcon = knowledgeDataBean.resultData
											.get(i).icon;
									encyclopediaListBean.itemUrl = knowledgeDataBean.resultData
											.get(i).url;

									// The item's knowledgeId and favorite flag are kept as
									// answerId and status for the web page launched on tap.
									encyclopediaListBean.answerId = knowledgeDataBean.resultData
											.get(i).knowledgeId;

									encyclopediaListBean.status=knowledgeDataBean.resultData
											.get(i).favorite;
								

									encyclopediaListBeans
											.add(encyclopediaListBean);
								}
							}
							nextListAdapter.notifyDataSetChanged();
						} else if (knowledgeDataBean != null
								&& !NullUtil
										.isNull(knowledgeDataBean.errorMessage)) {
							ToastUtil.showShort(EncyclopediaNextListActivity.this,
									knowledgeDataBean.errorMessage);
						}
						encyclopedia_next_list_listview.onRefreshComplete();
						removeLoadingUI();
					}
				});
			}
		}).start();
	}

	/**
	 * 获取Intent数据
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		titleName = intent.getStringExtra("titleName");
		// The list URL comes from the caller under the key serverPageUrl.
		httpUrl = intent.getStringExtra("serverPageUrl");
		stage = intent.getStringExtra("stage");
		tag = intent.getStringExtra("tag");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!NullUtil.isNull(encyclopediaListBeans)) {
			encyclopediaListBeans.clear();
			nextListAdapter.notifyDataSetChanged();
		}
		pageNo = 1;
		getData();
	}

	/**
	 * 控件点击事件
	 * @param v View
	 */
	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化页面
	 */
	private void initView() {

		// 标题
		initTitleBar(titleName);

		// BOTH enables pull down to reload from page 1 and pull up to load the next page.
		encyclopedia_next_list_listview.setMode(PullToRefreshBase.Mode.BOTH);
		encyclopedia_next_list_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullRefreshList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page number is raised before the request, so each pull up asks for
						// the page after the last one requested.
						pageNo++;
						getData();
					}

				});

	}

	/**
	 * 下拉刷新
	 */
	protected void pullRefreshList() {
		if (!NullUtil.isNull(encyclopediaListBeans)) {
			encyclopediaListBeans.clear();
			nextListAdapter.notifyDataSetChanged();
		}
		pageNo = 1;
		getData();
	}

	private void initAdapter() {
		nextListAdapter = new EncyclopediaNextListAdapter(this,
				encyclopediaListBeans);
		encyclopedia_next_list_listview.setAdapter(nextListAdapter);
		encyclopedia_next_list_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 列表带下拉刷新头部，位置需减1
						EncyclopediaListBean knowledgeNextBean = nextListAdapter
								.getItem(position - 1);
						// Opens the item in WebViewActivity with its title, description, URL,
						// favorite status and id, the kind "KNOWLEDGE", the description again and
						// the icon.
						IntentUtils.getInstance().startWebActivity(
								EncyclopediaNextListActivity.this,
								WebViewActivity.class,
								knowledgeNextBean.itemTitle,
								knowledgeNextBean.itemDesc,
								knowledgeNextBean.itemUrl,
								knowledgeNextBean.status,
								knowledgeNextBean.answerId, "KNOWLEDGE",
								knowledgeNextBean.itemDesc,
								knowledgeNextBean.itemIcon
								);
					}
				});
	}

}
