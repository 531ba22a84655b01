/*
 * Shows the user's favourited commodities and services as a paged pull-to-refresh list, and lets
 * the user open an entry or un-favourite it. onCreateView inflates the layout, then initView wires
 * the listeners and the adapter and calls pullRefreshList to load page 1. Pulling down resets
 * pageNo, raises loadGeneration and clears resultData, while pulling up advances pageNo. Both end
 * in getData, which fetches on a worker thread and applies the result on the UI thread. resultData
 * is the one list the adapter reads, so every change to it is followed by notifyDataSetChanged on
 * the UI thread.
 */
package com.yg.yjbabyshop.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.city.CommodityDetailActivity;
import com.yg.yjbabyshop.activity.city.ServiceDetailActivity;
import com.yg.yjbabyshop.adapter.MyCollectOneFragmentAdapter;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.bean.MyFavoriteCommodityBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.DialogCreator;
import com.yg.yjbabyshop.widget.LoadingUI;

import java.util.ArrayList;
import java.util.List;

public class MyCollectOneFragment extends Fragment {

    private PullToRefreshListView item_mycollect_fragment_listview;
    /**
     * Last page requested, starting at 1. A pull-up raises it, and a failed later page lowers it
     * again so that the same page is retried.
     */
    private int pageNo = 1;
    /**
     * Raised by every pull-down refresh. getData snapshots it and ignores responses that carry an
     * older value, so pages fetched before the refresh are not appended to the cleared list.
     */
    private int loadGeneration = 0;
    private View view;
    /**
     * Shared by reference with the adapter, so it is changed in place and never reassigned.
     */
    private List<MyFavoriteCommodityBean.CommodityBean> resultData = new ArrayList<>();
    private MyCollectOneFragmentAdapter adapter;
    /**
     * Non-null exactly while the overlay is attached. addLoginUI checks it so that a second
     * overlay is never added.
     */
    protected LoadingUI loadingUI;
    /**
     * Decor view the overlay was added to, kept so that removeLoadingUI detaches it from the same
     * parent.
     */
    FrameLayout rowView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.item_mycollect_fragment, container, false);
        // initView must run after view is assigned, because it looks up the list inside it.
        initView();
        return view;
    }

    private void initView() {
        item_mycollect_fragment_listview = (PullToRefreshListView) view.findViewById(R.id.item_mycollect_fragment_listview);
        // BOTH enables pull-down, which refreshes from page 1, and pull-up, which loads the next
        // page.
        item_mycollect_fragment_listview.setMode(PullToRefreshBase.Mode.BOTH);
        item_mycollect_fragment_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullRefreshList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before getData, which requests the page current at the
                // call.
                pageNo++;
                getData();
            }
        });

        item_mycollect_fragment_listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one for the header row the pull-to-refresh list places
                // above the data. The first data row arrives as position 1 and maps to adapter
                // item 0.
                MyFavoriteCommodityBean.CommodityBean commodityBean = adapter.getItem(position - 1);
                // Comparing from the constant keeps a null type from throwing. Any type other than
                // "SERVER", null included, opens the commodity detail.
                if ("SERVER".equals(commodityBean.type)) {
                    //服务详情
                    Intent intent_use = new Intent(getActivity(), ServiceDetailActivity.class);
                    intent_use.putExtra("service_id", commodityBean.productId);
                    intent_use.putExtra("storeId", commodityBean.storeId);
                    intent_use.putExtra("distance", commodityBean.distance);
                    startActivity(intent_use);
                } else {
                    //商品详情
                    Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
                    intent.putExtra("commodity_id", commodityBean.productId);
                    intent.putExtra("storeId", commodityBean.storeId);
                    intent.putExtra("type",commodityBean.type);
                    startActivity(intent);
                }
            }
        });

        item_mycollect_fragment_listview.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                // The item is captured here, and its row is dropped once the server confirms the
                // removal.
                final MyFavoriteCommodityBean.CommodityBean commodityBean = adapter.getItem(arg2 - 1);
                // Only the positive button runs the removal; the negative button gets no listener.
                DialogCreator.createConfirmDialogStr(getActivity(), "是否删除该商品", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The index is passed along, but the row is later matched by productId and
                        // storeId, so it is still found if the list shifted while the request was
                        // running.
                        savaCollection(arg2 - 1, commodityBean.productId, commodityBean.storeId);
                    }
                }, null, true, "确定", "取消", false);
                // Returning true consumes the long press, so a normal item click does not also
                // fire.
                return true;
            }
        });

        //设置适配器
        initCategoryAdapter();
        // The first load runs on each view creation and starts from a cleared list at page 1.
        pullRefreshList();
    }

    /**
     * Sends the un-favourite request (false) off the main thread. The row matching id and storeid is removed
     * only on a successful status; a null response or a failed status shows a toast instead.
     */
    private void savaCollection(final int arg0, final int id, final int storeid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpBaseSimple myHttpBaseSimple = HttpDataUtil.collectionCommodity(getActivity(), id, false, storeid);
                // getActivity() returns null once the fragment is detached, and the response is
                // then dropped without touching the list.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (myHttpBaseSimple != null && myHttpBaseSimple.resultStatus) {
                                // The loop stops at the first match, so one confirmed request
                                // removes exactly one row even if duplicates exist.
                                for (int i = 0; i < resultData.size(); i++) {
                                    if (resultData.get(i).productId == id && resultData.get(i).storeId == storeid) {
                                        resultData.remove(i);
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showShort(getActivity(), "删除失败!");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 适配器
     */
    private void initCategoryAdapter() {
        // The adapter is built on resultData itself, which is why the list is only ever modified
        // in place.
        adapter = new MyCollectOneFragmentAdapter(getActivity(), resultData);
        item_mycollect_fragment_listview.setAdapter(adapter);
    }

    private void pullRefreshList() {
        pageNo = 1;
        // The generation is raised before clearing, which invalidates any request still in flight
        // so its page cannot land in the new list.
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

    private void getData() {
        // The overlay goes up before the thread starts. The UI callback removes it before the
        // generation check, so a stale response still takes it down.
        addLoginUI("加载中...");
        // pageNo and loadGeneration are copied now, because either can change before the response
        // arrives.
        final int page = pageNo;
        final int generation = loadGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MyFavoriteCommodityBean bean = HttpDataUtil.getFavoriteCommodity(getActivity(), page);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            removeLoadingUI();
                            // A refresh happened after this request was sent, so its data belongs
                            // to the old list.
                            if (generation != loadGeneration) {
                                return;
                            }
                            if (bean != null && bean.resultStatus) {
                                resultData.addAll(bean.resultData);
                                adapter.notifyDataSetChanged();
                            } else if (page > 1 && page == pageNo) {
                                pageNo--;
                            }
                            // Runs after both success and failure, so the pull indicator always
                            // stops.
                            item_mycollect_fragment_listview.onRefreshComplete(); //加载完成
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Adds a centred, wrap-content LoadingUI on top of the activity's decor FrameLayout, so it
     * sits over the whole window. Does nothing while an overlay is already shown.
     */
    public void addLoginUI(String loadingText) {
        if (loadingUI == null) {
            rowView = (FrameLayout) getActivity().getWindow().getDecorView();
            loadingUI = new LoadingUI(getActivity(), loadingText);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            loadingUI.setLayoutParams(params);
            rowView.addView(loadingUI);
        }
    }

    public void removeLoadingUI() {
        // Does nothing when no overlay is shown, so extra calls have no effect.
        if (loadingUI != null) {
            rowView.removeView(loadingUI);
            loadingUI = null;
        }
    }
}
