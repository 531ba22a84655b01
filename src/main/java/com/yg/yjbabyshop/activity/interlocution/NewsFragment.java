/*
 * Shows a paged list of either stories or teaching videos, chosen by the isStroy argument.
 * Arguments give the request URL, stage, typeId and mode. onResume and pull-down both clear the
 * list and load page 1, while pull-up increments pageNo and appends the next page. getData shows a
 * loading dialog, fetches on a background thread, then on the UI thread appends storyData or
 * videoData, shows any error message, ends the refresh and closes the dialog. Tapping a row opens
 * WebViewActivity with extras that depend on the mode.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.browser.WebViewActivity;
import com.yg.yjbabyshop.adapter.EncyclopediaListAdapter;
import com.yg.yjbabyshop.bean.KnowledgeListBean;
import com.yg.yjbabyshop.bean.TypeStroyVideoBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.CustomProgressDialog;

import java.util.ArrayList;

/**
 * 宝宝故事、视频教学列表
 */
public class NewsFragment extends Fragment {
	/**
	 * Key used only by newInstance; onCreate reads the httpUrl, stage, typeId and isStroy keys
	 * instead.
	 */
	private static final String ARG_POSITION = "position";
	private int position;
	private Activity mActivity;
	private View view;
	// PullToRefreshListView
	private PullToRefreshListView item_encyclopedia_list_listview;
	private EncyclopediaListAdapter encyclopediaListAdapter;
	/**
	 * Written by the background thread in getData and read by the UI-thread runnable it posts.
	 */
	private KnowledgeListBean knowledgeListBean;
	CustomProgressDialog dialog;
	// 标题
	private String titleName = null;
	// Url请求
	private String httpUrl = null;
	private String type;
	private String stage = null;
	// 类型
	private int typeId = 0;
	// 分页加载参数
	private int pageSize = 20;
	private int pageNo = 1;

	// 判断Fragment。true是宝宝故事，false是宝宝视频教学
	private boolean isStroy = true;

	// 存储故事视频列表
	private ArrayList<KnowledgeListBean.KnowledgeStroyBean> knowledgeStroyBeans = new ArrayList<KnowledgeListBean.KnowledgeStroyBean>();
	// 存储阶段名、类型列表
	private ArrayList<TypeStroyVideoBean.TypeBean> typeBeans = new ArrayList<TypeStroyVideoBean.TypeBean>();

	/**
	 * Sets only the position, so onCreate finds a non-null bundle without an isStroy key, and
	 * Bundle.getBoolean then returns false, giving video mode.
	 */
	public static NewsFragment newInstance(int position) {
		NewsFragment f = new NewsFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		httpUrl = args != null ? args.getString("httpUrl") : "";
		stage = args != null ? args.getString("stage") : "";
		typeId = args != null ? args.getInt("typeId") : 0;
		// With no arguments at all the default is story mode.
		isStroy = args != null ? args.getBoolean("isStroy") : true;
		mActivity = getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.item_encyclopedia_list_fragment, null);
		initView();
		initAdapter(view);
		return view;
	}

	@Override
	public void onResume() {
		// Runs on every resume, including the return from WebViewActivity, so the list is rebuilt
		// from page 1 rather than appended to.
		super.onResume();
		// 首先清楚缓存的数据
		if (!NullUtil.isNull(knowledgeStroyBeans)) {
			knowledgeStroyBeans.clear();
			encyclopediaListAdapter.notifyDataSetChanged();
		}
		// 列表已清空，从第一页重新加载
		pageNo = 1;
		getData();
	}

	private void initView() {
		// 获取列表控件
		item_encyclopedia_list_listview = (PullToRefreshListView) view
				.findViewById(R.id.item_encyclopedia_list_listview);
		// 设置支持上拉和下拉刷新模式
		item_encyclopedia_list_listview.setMode(PullToRefreshBase.Mode.BOTH);
		item_encyclopedia_list_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) { // 下拉刷新会回调这里
						pullRefreshList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) { // 上拉刷新
						// Moves to the next page; getData appends it below the rows already
						// loaded.
						pageNo++;
						getData();
					}
				});
	}

	// 下拉刷新列表
	protected void pullRefreshList() {
		// Same reset as onResume: clear the rows, refresh the adapter, then reload page 1.
		if (!NullUtil.isNull(knowledgeStroyBeans)) {
			knowledgeStroyBeans.clear();
			encyclopediaListAdapter.notifyDataSetChanged();
		}
		pageNo = 1;
		getData();
	}

	// 设置适配器和item点击事件
	private void initAdapter(final View view) {
		encyclopediaListAdapter = new EncyclopediaListAdapter(getActivity(),
				knowledgeStroyBeans);
		item_encyclopedia_list_listview.setAdapter(encyclopediaListAdapter);
		// item点击事件
		item_encyclopedia_list_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Subtracts one from the clicked position before reading the adapter, so
						// row 1 opens entry 0.
						KnowledgeListBean.KnowledgeStroyBean stroyBean = encyclopediaListAdapter
								.getItem(position - 1);
						Intent intent = new Intent(getActivity(),
								WebViewActivity.class);
						// Stories always pass their url as the web page; videos choose between a
						// web page and the raw video field below.
						if (isStroy) {
							if (!NullUtil.isNull(stroyBean.title)) {
								intent.putExtra("titleName", stroyBean.title);
							} else {
								intent.putExtra("titleName", "宝宝睡前故事");
							}
							intent.putExtra("desc", stroyBean.desc);
							intent.putExtra("isVideo", false);
							intent.putExtra("answerId", stroyBean.storyId);
							intent.putExtra("webPageUrl", stroyBean.url);
							intent.putExtra("stroyContent", stroyBean.content);
							intent.putExtra("type", "STORY");
						} else {
							if (!NullUtil.isNull(stroyBean.title)) {
								intent.putExtra("titleName", stroyBean.title);
							} else {
								intent.putExtra("titleName", "宝宝视频教学");
							}
							intent.putExtra("desc", stroyBean.desc);
							intent.putExtra("isVideo", true);
							intent.putExtra("answerId", stroyBean.videoId);
							intent.putExtra("type", "VIDEO");
							// 判断视频跳转页面类型
							if (!NullUtil.isNull(stroyBean.url)
									&& stroyBean.url.length() > 10) {
								// A URL with a query but no videoId parameter has its first query
								// parameter renamed by dropping two characters: "page?id=42"
								// becomes "page?videoId=42".
								String newUrl;
								if (stroyBean.url.indexOf("videoId") == -1
										&& stroyBean.url.indexOf("?") != -1) {
									int i = stroyBean.url.indexOf("?");
									String urlBase = stroyBean.url.substring(0,
											i);
									String urlQuery = stroyBean.url
											.substring(i + 1);
									// 将参数名的前两个字符替换为videoId
									newUrl = urlBase + "?videoId"
											+ urlQuery.substring(2);
								} else {
									// A url that already has videoId, or has no query, is passed
									// on unchanged.
									newUrl = stroyBean.url;
								}
								intent.putExtra("webPageUrl", newUrl);
								intent.putExtra("isVideoView", false);
							} else {
								intent.putExtra("webPageUrl", stroyBean.video);
								intent.putExtra("isVideoView", true);
							}
						}
						// Both modes also pass the favorite flag and the icon.
						intent.putExtra("status", stroyBean.favorite);
						intent.putExtra("iconUrl", stroyBean.icon);
						startActivity(intent);
					}
				});
	}

	private void getData() {
		
		// Shows a new dialog for every request, including pull-up paging.
		addLoginUI("正在加载数据");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Sends the current pageNo, so a pull-up request fetches the page just
				// incremented.
				knowledgeListBean = HttpDataUtil.getStoryVideoData(getActivity(), httpUrl, stage, typeId, pageSize, pageNo);
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (knowledgeListBean != null) {
							if (knowledgeListBean.resultStatus) {
								// New rows are appended only when storyData or videoData has data;
								// isStroy decides which of the two is added.
								if (knowledgeListBean.resultData != null && 
										(!NullUtil.isNull(knowledgeListBean.resultData.storyData) 
												|| !NullUtil.isNull(knowledgeListBean.resultData.videoData))) {
									// 添加数据
									if(isStroy){
										knowledgeStroyBeans.addAll(knowledgeListBean.resultData.storyData);
									}else{
										knowledgeStroyBeans.addAll(knowledgeListBean.resultData.videoData);
									}
								}
								// Runs on every successful status, even when there is nothing new
								// to add.
								encyclopediaListAdapter.notifyDataSetChanged();

							} else {
								// A failed status adds nothing and shows the server's message as a
								// toast when it has one.
								if (!NullUtil.isNull(knowledgeListBean.errorMessage)) {
									ToastUtil.showShort(getActivity(),
											knowledgeListBean.errorMessage);
								}
							}
						}
						// Runs for every outcome, including a null response, so the pull indicator
						// and dialog never stay up.
						item_encyclopedia_list_listview.onRefreshComplete();
						removeLoadingUI();
					}
				});
			}
		}).start();
	}
	
	/**
	 * 创建加载dialog
	 */
	public void addLoginUI(String loadingText) {
		// Each call replaces the dialog field, so removeLoadingUI cancels the most recently shown
		// dialog.
		dialog = new CustomProgressDialog(getActivity(), "", R.anim.base_loading_anim);
		dialog.show();
	}

	/**
	 * 移除加载dialog
	 */
	public void removeLoadingUI(){
		// Guards the case where removal runs before any dialog was created.
		if(dialog!=null){
			dialog.cancel();
		}
	}

}
