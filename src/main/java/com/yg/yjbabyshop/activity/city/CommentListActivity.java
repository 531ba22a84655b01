/*
 * Shows the comments for one subject in a pull-to-refresh list, paged by pageNo. onCreate reads
 * subjectId and type from the intent, builds the list and its adapter, then loads page 1;
 * pull-down clears the list and reloads from page 1, and pull-up raises pageNo and appends. Each
 * load calls getCommentsList on a new thread and applies the result on the UI thread to the list
 * the adapter holds.
 */
package com.yg.yjbabyshop.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.adapter.CommentListAdapter;
import com.yg.yjbabyshop.bean.RspCommentListBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class CommentListActivity extends BaseActivity {
	PullToRefreshListView comment_lv;
	/**
	 * Shared with the adapter: loads append here, and pullRefreshList clears it.
	 */
	private List<RspCommentListBean.CommentListInfo> myCommentList = new ArrayList<RspCommentListBean.CommentListInfo>();
	private RspCommentListBean myRspCommentListBean = null;
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(id = R.id.title_bar_name)
	TextView title_bar_name;
	private CommentListAdapter myCommentListAdapter = null;
	/**
	 * subjectId and type are set once from the intent and sent with every comments request.
	 */
	private String subjectId = "";
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		// Must run before getCommentData, which sends subjectId and type.
		getIntentData();
		initView();
		getCommentData();
	}

	/**
	 * 接收传递过来的数据
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		subjectId = intent.getStringExtra("subjectId");
		type = intent.getStringExtra("type");

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		initTitleBar("评论列表");
		comment_lv = (PullToRefreshListView) findViewById(R.id.comment_lv);
		comment_lv.setMode(PullToRefreshBase.Mode.BOTH);
		comment_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullRefreshList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// If this page fails, getCommentData's callback lowers pageNo again. Example: 2
				// becomes 3, the load fails, and it returns to 2.
				pageNo++;
				getCommentData();
			}
		});
		initComment();
	}

	/**
	 * 初始化适配器
	 */
	private void initComment() {
		myCommentListAdapter = new CommentListAdapter(this, myCommentList);
		comment_lv.setAdapter(myCommentListAdapter);
	}

	/**
	 * 添加事件
	 * 
	 * @param v
	 */
	public void btnOnClick(View v) {
		// Bound by method name through the click attribute of @ViewInject.
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			this.finish();
			break;
		}
	}

	/**
	 * 评论列表刷新
	 */
	private void pullRefreshList() {
		pageNo = 1;
		if (!NullUtil.isNull(myCommentList)) {
			myCommentList.clear();
			myCommentListAdapter.notifyDataSetChanged();
		}
		getCommentData();
	}

	/**
	 * The page to request next, counted from 1.
	 */
	private int pageNo = 1;

	private void getCommentData() {
		addLoginUI("加载中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread and reads pageNo when the thread runs, so it sees the
				// value set before this load.
				myRspCommentListBean = HttpDataUtil.getCommentsList(CommentListActivity.this, pageNo, subjectId, type);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The loading UI closes before the result is applied.
						removeLoadingUI();
						// A null or failed response shows a toast and steps a load-more page back. A successful
						// empty page adds nothing and shows no end-of-list notice.
						if (null != myRspCommentListBean && myRspCommentListBean.resultStatus == true) {
							if (!NullUtil.isNull(myRspCommentListBean.resultData)) {
								myCommentList.addAll(myRspCommentListBean.resultData);
								myCommentListAdapter.notifyDataSetChanged();
							}
						} else {
							if (pageNo > 1) {
								pageNo--;
							}
							ToastUtil.showShort(CommentListActivity.this, "获取数据失败!");
						}
						// Ends the pull animation whatever the result.
						comment_lv.onRefreshComplete();
					}
				});
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking, paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
