/*
 * Shows the user's favourited stores as a paged pull-to-refresh list. A tap opens the store's
 * detail page, and a confirmed long press un-favourites the store. initView wires the listeners,
 * builds the adapter over resultData and calls pullRefreshList for page 1. Pull-down resets
 * pageNo, raises requestSeq and clears the list, while pull-up advances pageNo. getData fetches on
 * a worker thread and applies the result on the UI thread only when requestSeq has not changed
 * since the request was sent.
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
import com.yg.yjbabyshop.activity.city.MerchantDetailActivity;
import com.yg.yjbabyshop.adapter.MyCollectTwoFragmentAdapter;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.bean.MyFavoriteStoreBean;
import com.yg.yjbabyshop.bean.StoreBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.DialogCreator;

import java.util.ArrayList;

public class MyCollectTwoFragment extends Fragment {

    private PullToRefreshListView item_mycollect_fragment_listview;
    private int pageNo = 1;
    private View view;
    /**
     * Same instance the adapter reads, so it is edited in place and each edit is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<StoreBean> resultData = new ArrayList<>();
    private MyCollectTwoFragmentAdapter adapter;
    /**
     * Starts at 0 and rises with each pull-down refresh. getData keeps its value at call time to
     * tell stale responses apart.
     */
    private int requestSeq;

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
        // BOTH lets the list refresh from page 1 on pull-down and load the next page on pull-up.
        item_mycollect_fragment_listview.setMode(PullToRefreshBase.Mode.BOTH);
        item_mycollect_fragment_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullRefreshList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before getData reads it. getData lowers it again if this page fails.
                pageNo++;
                getData();
            }
        });

        //进入商家详情
        item_mycollect_fragment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list's header row, so subtract one to reach the adapter item.
                StoreBean storeBea = adapter.getItem(position - 1);
                Intent intent = new Intent(getActivity(), MerchantDetailActivity.class);
                intent.putExtra("store_id", storeBea.storeId);
                // With no farway, the detail page receives the fixed string "2000".
                if (NullUtil.isNull(storeBea.farway)) {
                    intent.putExtra("distance", "2000");
                } else {
                    // farway is parsed as a double, scaled by 1000 and rounded. For example,
                    // "1.25" becomes 1250 and is sent as the string "1250".
                    intent.putExtra("distance", String.valueOf(Math.round(Double.parseDouble(storeBea.farway) * 1000)));
                }
                startActivity(intent);
            }
        });

        item_mycollect_fragment_listview.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                // The store is captured at the long press and removed only after the server
                // confirms.
                final StoreBean storeBea = adapter.getItem(arg2 - 1);
                // Only the positive button runs the removal.
                DialogCreator.createConfirmDialogStr(getActivity(), "是否删除该商品", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Only the store id is sent, and after the server responds the row is
                        // found by that id.
                        savaCollection(arg2 - 1,storeBea.storeId);
                    }
                }, null, true, "确定", "取消", false);
                return true;
            }
        });

        //设置适配器
        initCategoryAdapter();
        pullRefreshList();
    }

    /**
     * Un-favourites (false) the store on a worker thread. On success the row of store_id is removed, a
     * failed status shows a toast, and a null response does nothing.
     */
    private void savaCollection(final int arg0, final int store_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpBaseSimple myHttpBaseSimple = HttpDataUtil.collectionShop(getActivity(), store_id, false);
                // A detached fragment has no activity, so the response is dropped and the list
                // stays as it was.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (myHttpBaseSimple != null && myHttpBaseSimple.resultStatus) {
                                for (int i = 0; i < resultData.size(); i++) {
                                    // The first row with this storeId is removed; any later
                                    // duplicates remain.
                                    if (resultData.get(i).storeId == store_id) {
                                        resultData.remove(i);
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else if (myHttpBaseSimple != null && !myHttpBaseSimple.resultStatus) {
                                ToastUtil.showShort(getActivity(), "删除失败");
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
        adapter = new MyCollectTwoFragmentAdapter(getActivity(), resultData);
        item_mycollect_fragment_listview.setAdapter(adapter);
    }

    private void pullRefreshList() {
        pageNo = 1;
        // requestSeq is raised before clearing, so a response still in flight cannot add old rows
        // to the new list.
        requestSeq++;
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
        // pageNo and requestSeq are copied now, since both can change before the response arrives.
        final int page = pageNo;
        final int seq = requestSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MyFavoriteStoreBean bean = HttpDataUtil.getFavoriteStore(getActivity(), page);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh happened after this request, so its page belongs to the
                            // old list.
                            if (seq != requestSeq) {
                                return;
                            }
                            if (bean != null && bean.resultStatus) {
                                resultData.addAll(bean.resultData);
                                adapter.notifyDataSetChanged();
                            } else if (page > 1 && page == pageNo) {
                                pageNo--;
                            }
                            // Runs on success and failure alike, so the pull indicator always
                            // stops.
                            item_mycollect_fragment_listview.onRefreshComplete(); //加载完成
                        }
                    });
                }
            }
        }).start();
    }
}
