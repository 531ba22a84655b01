/*
 * Shows the user's favourited answers, some of them videos, as a paged pull-to-refresh list. A tap
 * opens the entry in WebViewActivity, and a confirmed long press un-favourites it. initView wires
 * the refresh listener, initCategoryAdapter binds the adapter to resultData and adds the click
 * handlers, and pullRefreshList then loads page 1. Pull-down raises loadGeneration, resets pageNo
 * and clears the list, while pull-up advances pageNo. getData fetches on a worker thread and
 * applies the page on the UI thread, dropping responses requested before the latest refresh.
 */
package com.yg.yjbabyshop.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.yg.yjbabyshop.adapter.MyCollectThressFragmentAdapter;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.bean.MyFavoriteAnswerBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.DialogCreator;

import java.util.ArrayList;

/**
 * 育儿问答
 */
public class MyCollectThreeFragment extends Fragment {

    private PullToRefreshListView item_mycollect_fragment_listview;
    private int pageNo = 1;
    /**
     * Raised by each pull-down refresh. getData compares its snapshot against this value to ignore
     * responses requested before the refresh.
     */
    private int loadGeneration = 0;
    private View view;
    /**
     * Passed to the adapter by reference, so it is edited in place and each edit is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<MyFavoriteAnswerBean.AnswerBean> resultData = new ArrayList<>();
    private MyCollectThressFragmentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.item_mycollect_fragment, container, false);
        initView();
        return view;
    }

    private void initView() {
        item_mycollect_fragment_listview = (PullToRefreshListView) view.findViewById(R.id.item_mycollect_fragment_listview);
        // BOTH enables pull-down for a fresh page 1 and pull-up for the next page.
        item_mycollect_fragment_listview.setMode(PullToRefreshBase.Mode.BOTH);
        item_mycollect_fragment_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullRefreshList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before getData, which reads pageNo when it is called. getData lowers it
                // again if that page fails.
                pageNo++;
                getData();
            }
        });

        //设置适配器
        initCategoryAdapter();
        // Initial load, which runs on every view creation and starts from a cleared list.
        pullRefreshList();
    }

    /**
     * 适配器
     */
    private void initCategoryAdapter() {
        adapter = new MyCollectThressFragmentAdapter(getActivity(), resultData);
        item_mycollect_fragment_listview.setAdapter(adapter);
        // The click listener is set on the pull-to-refresh wrapper, while the long-click listener
        // goes on the inner ListView. Both receive positions shifted by the header row.
        item_mycollect_fragment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtract one for the header row above the data, so position 1 maps to adapter
                // item 0.
                MyFavoriteAnswerBean.AnswerBean answerBean = adapter.getItem(position - 1);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("titleName", answerBean.title);
                intent.putExtra("desc", answerBean.desc);
                // This raw URL stays in the intent unless the video branch below overwrites the
                // same key with a rewritten URL.
                intent.putExtra("webPageUrl", answerBean.url);
                intent.putExtra("status", true);
                intent.putExtra("answerId", answerBean.answerId);
                intent.putExtra("type",answerBean.type);
                intent.putExtra("iconUrl", answerBean.icon);
                if (!NullUtil.isNull(answerBean.type)) {
                    // Exact, case-sensitive match. Any other type opens the page with the extras
                    // set above.
                    if (answerBean.type.equals("VIDEO")) {
                        intent.putExtra("isVideo", true);
                        intent.putExtra("isVideoView", false);
                        if (!NullUtil.isNull(answerBean.url)) {
                            // URLs of 10 characters or fewer keep the raw URL already put under
                            // webPageUrl.
                            if (answerBean.url.length() > 10) {
                                String newUrl = "";
                                if (answerBean.url.indexOf("videoId") == -1 && answerBean.url.indexOf("?") != -1) {
                                    int i = answerBean.url.indexOf("?");
                                    String path = answerBean.url.substring(0, i);
                                    String query = answerBean.url.substring(i + 1);
                                    newUrl = path + "?videoId" + query.substring(2);
                                } else {
                                    newUrl = answerBean.url;
                                }
                                intent.putExtra("webPageUrl", newUrl);
                                // isVideoView is false in every video case.
                                intent.putExtra("isVideoView", false);
                            }
                        }
                    }
                }

                startActivity(intent);
            }
        });
        item_mycollect_fragment_listview.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                // The item is captured here, and its row is dropped only after the server accepts
                // the un-favourite.
                final MyFavoriteAnswerBean.AnswerBean answerBean = adapter.getItem(arg2 - 1);
                // Only the positive button runs the removal.
                DialogCreator.createConfirmDialogStr(getActivity(), "是否删除该商品", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // answerId and type together identify the row, because the removal matches
                        // on both.
                        savaCollection(arg2 - 1, answerBean.answerId,answerBean.type);
                    }
                }, null, true, "确定", "取消", false);
                return true;
            }
        });
    }

    /**
     * Un-favourites the answer (false) on a worker thread. On success the first row with the same
     * answerId and type is removed, and a failed status shows a toast. A null response or a
     * detached fragment leaves the list unchanged.
     */
    private void savaCollection(final int arg0, final int answerId,final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpBaseSimple httpBaseSimple = HttpDataUtil.getCollectAskData(getActivity(), answerId, false,type);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (httpBaseSimple != null && httpBaseSimple.resultStatus) {
                                for (int i = 0; i < resultData.size(); i++) {
                                    // The type test treats two nulls as equal, and a null against
                                    // a non-null type as different.
                                    if (resultData.get(i).answerId == answerId && (type == null
                                            ? resultData.get(i).type == null : type.equals(resultData.get(i).type))) {
                                        resultData.remove(i);
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else if (httpBaseSimple != null && !httpBaseSimple.resultStatus) {
                                ToastUtil.showShort(getActivity(), "删除失败");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void pullRefreshList() {
        // pageNo is reset and loadGeneration raised before clearing, so any request still in
        // flight is ignored when it returns.
        pageNo = 1;
        loadGeneration++;
        if (!NullUtil.isNull(resultData)) {
            resultData.clear();
            adapter.notifyDataSetChanged();
        }
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests 20 answers per page for pageNo, as read when called, and appends them on
     * success. Unlike the commodity list, no loading overlay is shown here. onRefreshComplete runs
     * even on failure, so the indicator stops.
     */
    private void getData() {
        // Snapshots are taken now, since pageNo and loadGeneration can change before the response
        // arrives.
        final int page = pageNo;
        final int generation = loadGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MyFavoriteAnswerBean bean = HttpDataUtil.getFavoriteAnswer(getActivity(), 20, page);
                // A detached fragment has no activity, and the response is then dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh happened after this request, so its page belongs to the
                            // old list.
                            if (generation != loadGeneration) {
                                return;
                            }
                            if (bean != null && bean.resultStatus) {
                                resultData.addAll(bean.resultData);
                                adapter.notifyDataSetChanged();
                            } else if (page > 1 && page == pageNo) {
                                pageNo--;
                            }
                            item_mycollect_fragment_listview.onRefreshComplete(); //加载完成
                        }
                    });
                }
            }
        }).start();
    }
}
