/*
 * Shows the signed-in user's orders for one status tab as a pull-to-refresh list, and opens an
 * order's details when a row is tapped. The tab number read from the intent sets the title and the
 * server status filters. Every reload (on resume or pull-down) restarts at page 1, and pull-up
 * asks for the next page. Each page is fetched on a background thread, turned into
 * MyOrderMiddleBean rows, and merged into the one list the adapter shows, always on the UI thread.
 * pageNo is shared state: it is advanced before a load and stepped back when that page brings
 * nothing.
 */
package com.yg.yjbabyshop.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.adapter.MyOrderAdapter;
import com.yg.yjbabyshop.bean.MyAllOrderResultBean;
import com.yg.yjbabyshop.bean.MyOrderMiddleBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 订单列表 Activity
 */
public class MyOrderCenter extends BaseActivity {
    @ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
    LinearLayout v2_title_bar_btnback;
    @ViewInject(id = R.id.my_order_center_list)
    PullToRefreshListView my_order_center_list;
    @ViewInject(id = R.id.layout_my_order_center_outside_layout)
    LinearLayout outsideLayout;
    @ViewInject(id = R.id.nodata_bg)
    RelativeLayout nodata_bg;
    @ViewInject(id = R.id.my_order_center_outside_layout)
    LinearLayout my_order_center_outside_layout;
    @ViewInject(id = R.id.my_order_layout_scrollview)
    PullToRefreshScrollView my_order_layout_scrollview;

    /**
     * Starts at -1 but is overwritten in onCreate from the intent (default 0); values 0 to 4
     * select both the title and the status filter, and any other value gets neither.
     */
    private int mStatusType = -1;//订单状态
    /**
     * One-based page counter; it is reset to 1 by resumeDate and advanced by pull-up before
     * loadData reads it.
     */
    private int pageNo = 1;

    private MyOrderAdapter myOrderAdapter = null;

    private MyAllOrderResultBean allOrderResultBean = new MyAllOrderResultBean();
    private ArrayList<String> status = new ArrayList<String>();
    /**
     * The list the adapter is built on; it is cleared and refilled in place rather than replaced,
     * so the adapter keeps seeing the same list.
     */
    private ArrayList<MyOrderMiddleBean> myOrderMiddleBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_center);

        ExitApplication.getInstance().addActivity(this);
        FinalActivityHelper finalActiviy = new FinalActivityHelper(this);
        finalActiviy.initView();

        // The status must be read before initView and initAdapter, because both take mStatusType.
        getIntentData();
        initView(mStatusType);
        // The adapter is created here, before onResume runs resumeDate, which calls
        // notifyDataSetChanged on it.
        initAdapter();

    }

    private void initAdapter() {
        myOrderAdapter = new MyOrderAdapter(MyOrderCenter.this, myOrderMiddleBeans, mStatusType);
        my_order_center_list.setAdapter(myOrderAdapter);
        my_order_center_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入详情
                MyOrderMiddleBean myOrderMiddleBean = myOrderAdapter.getItem(position - 1);
                Intent intent = new Intent(MyOrderCenter.this, MyOrderDetailsActivity.class);
                intent.putExtra("myOrderMiddleBean", myOrderMiddleBean);
                startActivity(intent);
            }
        });
    }

    private void initView(int status) {
        switch (status) {
            case 0:
                initTitleBar("全部订单");
                break;
            case 1:
                initTitleBar("待支付");
                break;
            case 2:
                initTitleBar("待收货");
                break;
            case 3:
                initTitleBar("待评价");
                break;
            case 4:
                initTitleBar("退款/售后");
                break;

        }

        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        my_order_center_list.setMode(PullToRefreshBase.Mode.BOTH);
        my_order_center_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                resumeDate();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the load; if that page comes back empty or fails,
                // getAllOrderData steps it back.
                pageNo += 1;
                loadData();
            }
        });
    }

    private void getAllOrderData(final int myPageNo, final ArrayList<String> myStatus) {
        // Shows a loading indicator that removeLoadingUI clears once the result is handled,
        // whatever the outcome.
        addLoginUI("加载中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread; it asks for 20 orders per page with the given page
                // number and status filters, and the result may be null.
                final MyAllOrderResultBean result = HttpDataUtil.getMyAllOrderResult(MyOrderCenter.this, 20, myPageNo, myStatus);
                // All changes to the list, adapter and views happen back on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        allOrderResultBean = result;
                        if (allOrderResultBean != null && allOrderResultBean.resultStatus && !NullUtil.isNull(allOrderResultBean.resultData)) {
                            // On a successful, non-empty result page 1 replaces the shown orders
                            // and a later page is appended. Otherwise the current items stay.
                            if (myPageNo == 1 && !NullUtil.isNull(myOrderMiddleBeans)) {
                                myOrderMiddleBeans.clear();
                            }
                            myOrderMiddleBeans.addAll(resultDataToMyOrderMiddleBean(allOrderResultBean.resultData));
                        } else if (myPageNo > 1 && myPageNo == pageNo) {
                            pageNo -= 1;
                        }
                        myOrderAdapter.notifyDataSetInvalidated();
                        // Ends the pull-to-refresh animation whether or not data arrived.
                        my_order_center_list.onRefreshComplete();
                        removeLoadingUI();
                        // With no orders at all, the list is hidden and the empty-state background
                        // is shown in its place.
                        if (NullUtil.isNull(myOrderMiddleBeans)) {
                            my_order_center_list.setVisibility(View.GONE);
                            nodata_bg.setVisibility(View.VISIBLE);
                        } else {
                            my_order_center_list.setVisibility(View.VISIBLE);
                            nodata_bg.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Copies each server order into a MyOrderMiddleBean tagged with this screen's status type, and
     * builds its product rows and total item count. Orders for which NullUtil.isNull reports the
     * status are left out of the result.
     */
    private ArrayList<MyOrderMiddleBean> resultDataToMyOrderMiddleBean(ArrayList<MyAllOrderResultBean.AllOrderResultBean> resultData) {
        ArrayList<MyOrderMiddleBean> mOrderMiddleBeans = new ArrayList<>();
        for (int i = 0; i < resultData.size(); i++) {
            MyOrderMiddleBean mOrderMiddleBean = new MyOrderMiddleBean();
            mOrderMiddleBean.actStatus = mStatusType;
            mOrderMiddleBean.orderId = resultData.get(i).orderId;
            mOrderMiddleBean.outTradeNo = resultData.get(i).outTradeNo;
            mOrderMiddleBean.checkcode = resultData.get(i).checkcode;
            mOrderMiddleBean.qrcode = resultData.get(i).qrcode;
            mOrderMiddleBean.orderPostage = resultData.get(i).postage;
            mOrderMiddleBean.productTotalFee = resultData.get(i).productTotalFee;
            mOrderMiddleBean.totalFee = resultData.get(i).totalFee;
            mOrderMiddleBean.orderType = resultData.get(i).orderType;
            mOrderMiddleBean.orderStatus = resultData.get(i).status;
            mOrderMiddleBean.orderCreateTime = resultData.get(i).createTime;
            mOrderMiddleBean.invoiceTitle = resultData.get(i).invoiceTitle;
            mOrderMiddleBean.invoiceContent = resultData.get(i).invoiceContent;
            mOrderMiddleBean.expressId = resultData.get(i).expressId;
            mOrderMiddleBean.wareHouseId = resultData.get(i).wareHouseId;
            mOrderMiddleBean.storeAddr = resultData.get(i).storeAddr;
            mOrderMiddleBean.storeName = resultData.get(i).storeName;
            mOrderMiddleBean.storePhone = resultData.get(i).storePhone;
            mOrderMiddleBean.warehouseAddr = resultData.get(i).warehouseAddr;
            mOrderMiddleBean.warehouseName = resultData.get(i).warehouseName;
            mOrderMiddleBean.warehousePhone = resultData.get(i).warehousePhone;
            mOrderMiddleBean.deliverAddr = resultData.get(i).deliverAddr;
            mOrderMiddleBean.customName = resultData.get(i).customName;
            mOrderMiddleBean.customPhone = resultData.get(i).customPhone;
            mOrderMiddleBean.overdueTime = resultData.get(i).overdueTime;
            mOrderMiddleBean.expId = resultData.get(i).expId;//快递员ID
            mOrderMiddleBean.expName = resultData.get(i).expName;//快递员姓名
            mOrderMiddleBean.expNumber = resultData.get(i).expNumber;//快递员工号
            mOrderMiddleBean.expPhoneNumber = resultData.get(i).expPhoneNumber;//快递员联系方式
            mOrderMiddleBean.latitude = resultData.get(i).latitude;//纬度
            mOrderMiddleBean.longitude = resultData.get(i).longitude;//经度
            mOrderMiddleBean.city = resultData.get(i).city;//城市
            ArrayList<MyOrderMiddleBean.MyOrderMiddleCommodityBean> myOrderMiddleCommodityBeans = new ArrayList<>();
            int totalCount = 0;
            for (int j = 0; j < resultData.get(i).orderDetails.size(); j++) {
                // MyOrderMiddleCommodityBean is an inner class, so it needs an enclosing
                // MyOrderMiddleBean instance; a fresh one is made only for that purpose.
                MyOrderMiddleBean.MyOrderMiddleCommodityBean mCommodityBean = new MyOrderMiddleBean().new MyOrderMiddleCommodityBean();
                mCommodityBean.commodityIcon = resultData.get(i).orderDetails.get(j).icon;
                mCommodityBean.commodityName = resultData.get(i).orderDetails.get(j).name;
                mCommodityBean.commodityDesc = resultData.get(i).orderDetails.get(j).desc;
                mCommodityBean.commodityNum = resultData.get(i).orderDetails.get(j).count;
                mCommodityBean.commodityId = resultData.get(i).orderDetails.get(j).productId;
                mCommodityBean.commodityType = resultData.get(i).orderDetails.get(j).type;
                // A product bought through a group deal (buyingCount above 0) shows the group
                // price; any other product shows its normal price.
                if (resultData.get(i).orderDetails.get(j).buyingCount > 0) {
                    //团购
                    mCommodityBean.commodityPrice = resultData.get(i).orderDetails.get(j).buyingPrice;
                } else {
                    mCommodityBean.commodityPrice = resultData.get(i).orderDetails.get(j).price;
                }
                mCommodityBean.buyingCount = resultData.get(i).orderDetails.get(j).buyingCount;
                mCommodityBean.buyingPrice = resultData.get(i).orderDetails.get(j).buyingPrice;
                mCommodityBean.promsaleId = resultData.get(i).orderDetails.get(j).promsaleId;

                //赠品
                mCommodityBean.presentId = resultData.get(i).orderDetails.get(j).presentId;
                mCommodityBean.presentCommId = resultData.get(i).orderDetails.get(j).presentCommId;
                mCommodityBean.presentCommCount = resultData.get(i).orderDetails.get(j).presentCommCount;
                mCommodityBean.presentCommName = resultData.get(i).orderDetails.get(j).presentCommName;

                // Sums item counts over all lines of the order; lines with counts 2 and 3 give
                // orderCommodityNum 5.
                totalCount += resultData.get(i).orderDetails.get(j).count;
                myOrderMiddleCommodityBeans.add(mCommodityBean);
            }

            mOrderMiddleBean.commodityBeans = myOrderMiddleCommodityBeans;
            mOrderMiddleBean.orderCommodityNum = totalCount;
            if (!NullUtil.isNull(resultData.get(i).status)) {
                mOrderMiddleBeans.add(mOrderMiddleBean);
            }
        }
        return mOrderMiddleBeans;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen becomes visible, so changes made on the
        // details screen are shown on return.
        resumeDate();
    }

    /**
     * Clears the shown orders at once and resets to page 1, so a pull-down or resume never mixes
     * old rows with the fresh first page.
     */
    public void resumeDate() {
        pageNo = 1;
        if (!NullUtil.isNull(myOrderMiddleBeans)) {
            myOrderMiddleBeans.clear();
            myOrderAdapter.notifyDataSetChanged();
        }
        loadData();
    }

    /**
     * Rebuilds the status filter list from mStatusType and requests the current pageNo.
     */
    private void loadData() {
        if (!NullUtil.isNull(status)) {
            status.clear();
        }
        switch (mStatusType) {
            case 0:
                status.add("");
                break;
            case 1:
                status.add("NONPAYMENT");
                break;
            // The tab for orders waiting for goods covers three server statuses in one request.
            case 2:
                status.add("WAITDELIVER");
                status.add("DOORTODOOR");
                status.add("WAITRECEIVE");
                break;
            case 3:
                status.add("WAITCOMMENT");
                break;
            case 4:
                status.add("REFUNDING");
                status.add("REFUSED");
                status.add("REFUNDEND");
                break;
                default:
                    break;
        }
        // A copy is passed because status is cleared and refilled on the UI thread while the
        // background request may still be using its list.
        getAllOrderData(pageNo, new ArrayList<String>(status));
    }

    private void getIntentData() {
        mStatusType = getIntent().getIntExtra("my_order_center_status", 0);
    }

    public void btnOnClick(View view) {
        switch (view.getId()) {
            case R.id.v2_title_bar_btnback:
                finish();
                break;
        }
    }
}
