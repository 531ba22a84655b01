/*
 * Shows a paged, pull-to-refresh list for one category, of either commodities or services, as the
 * isService flag from the launching intent decides. onCreate reads the intent, builds the list and
 * its adapter, then loads page 1; pull-down clears the list and reloads from page 1, and pull-up
 * raises pageNo and appends. Each load makes the HTTP call on a new thread and applies the result
 * on the UI thread, either growing the list shared with the adapter or showing the no-data panel.
 * Both popup windows are given MyHandler: its what-0 case handles a category pick, which opens
 * BigCategoryActivity or switches this screen to services, and its what-1 case handles a sort
 * change, which sets orderType and reloads.
 */
package com.yg.yjbabyshop.activity.city;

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
import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.mine.InformationCartActivity;
import com.yg.yjbabyshop.adapter.CategoryCommodityListAdapter;
import com.yg.yjbabyshop.adapter.CategoryServiceListAdapter;
import com.yg.yjbabyshop.bean.RspCityShopCommodityBean;
import com.yg.yjbabyshop.bean.RspCityShopServiceBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.DialogCreator;
import com.yg.yjbabyshop.widget.category.LeftPopupWindow;
import com.yg.yjbabyshop.widget.category.RightPopupWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 各大分类商品列表
 *
 */
public class CategoryListActivity extends BaseActivity {
    /**
     * Unlike the fields below, this is not injected; initView looks it up with findViewById, so it
     * stays null until initView runs.
     */
    PullToRefreshListView category_commodity_lv;
    @ViewInject(id = R.id.nodata_bg)
    RelativeLayout nodata_bg;
    @ViewInject(id = R.id.default_one_icon)
    ImageView nodata_icon;
    @ViewInject(id = R.id.default_one_tv)
    TextView nodata_text;
    /**
     * Commodity rows for non-service mode. The commodity adapter holds this same list, so loads
     * append here and then notify the adapter; only pullRefreshList clears it.
     */
    private List<RspCityShopCommodityBean.CommondityInfo> recommended = new ArrayList<RspCityShopCommodityBean.CommondityInfo>();
    /**
     * Service rows, the service-mode counterpart of recommended, shared in the same way with the
     * service adapter.
     */
    private List<RspCityShopServiceBean.ServiceInfo> myServiceInfo = new ArrayList<RspCityShopServiceBean.ServiceInfo>();
    private CategoryCommodityListAdapter myCommodityListAdapter;
    private CategoryServiceListAdapter myCategoryServiceListAdapter;
    /**
     * Holds the last response. It is written on the worker thread and read in the runOnUiThread
     * callback that follows.
     */
    private RspCityShopCommodityBean myRspCityShopCommodityBean = null;
    private RspCityShopServiceBean myRspCityShopServiceBean = null;
    @ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
    LinearLayout v2_title_bar_btnback;
    @ViewInject(id = R.id.title_bar_name)
    TextView title_bar_name;
    /**
     * categoryName, parent and parent_Id are sent with every list request; MyHandler can later
     * change categoryName and parent.
     */
    public String categoryName = "";
    public int parent = 0;
    public int parent_Id = 0;
    @ViewInject(click = "btnOnClick", id = R.id.left_category_layout_one)
    LinearLayout left_category_layout_one;
    @ViewInject(click = "btnOnClick", id = R.id.category_one)
    TextView category_one;
    @ViewInject(click = "btnOnClick", id = R.id.right_category_layout_two)
    LinearLayout right_category_layout_two;
    /**
     * Bound by click. The handler reads its text to pick the sort order.
     */
    @ViewInject(click = "btnOnClick", id = R.id.category_two)
    TextView category_two;
    private LeftPopupWindow myLeftPopupWindow;
    private RightPopupWindow myRightPopupWindow;
    /**
     * Static, so a sort chosen on one instance carries over to later instances of this screen,
     * because onCreate does not reset it. Each request sends it as the order parameter.
     */
    private static String orderType = "CAPACITY";
    /**
     * Static mode flag that each onCreate sets from the intent; MyHandler can turn it on, but no
     * code here turns it off.
     */
    private static boolean isService = false;
    /**
     * Labels compared with category_two's text in non-service mode: indexes 0, 1 and 2 give
     * CAPACITY, SALECOUNT and PRICE.
     */
    static String[] orderTypes = new String[]{"默认排序", "销量排序", "价格排序"};// 排序类型
    /**
     * Service-mode labels: indexes 0, 1 and 2 give CAPACITY, DISTANCE and SALECOUNT.
     */
    static String foods[] = new String[]{"默认排序", "距离排序", "销量排序"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cityshop_category);
        ExitApplication.getInstance().addActivity(this);
        new FinalActivityHelper(this).initView();
        // The order matters. The intent must be read before initView, which uses categoryName for
        // the titles and isService to choose the adapter, and the adapter must exist before
        // getData's callback notifies it.
        getIntentData();
        initView();
        initEvent();
        getData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        categoryName = intent.getStringExtra("category_name");
        parent = intent.getIntExtra("parent", 0);
        parent_Id = intent.getIntExtra("parent_Id", 0);
        // A missing extra means commodity mode.
        isService = intent.getBooleanExtra("isService", false);
    }

    private void initHeadTitle() {
        category_one.setText(categoryName);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        initTitleBar(categoryName);
        initHeadTitle();
        category_commodity_lv = (PullToRefreshListView) findViewById(R.id.category_commodity_lv);
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        category_commodity_lv.setMode(PullToRefreshBase.Mode.BOTH);
        category_commodity_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullRefreshList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNo rises before the fetch; if the request fails, the load callback lowers it
                // again so the same page is retried next time. Example: pageNo 2 becomes 3, the
                // call fails, and pageNo returns to 2.
                pageNo++;
                getData();
            }
        });
        initCategoryAdapter();
    }

    /**
     * 刷新
     */
    private void pullRefreshList() {
        initTitleBar(categoryName);
        initHeadTitle();
        // Only the current mode's list is cleared. The adapter is notified at once, so the old
        // rows disappear before the new page arrives.
        pageNo = 1;
        if (isService) {
            if (!NullUtil.isNull(myServiceInfo)) {
                myServiceInfo.clear();
                myCategoryServiceListAdapter.notifyDataSetChanged();
            }
        } else {
            if (!NullUtil.isNull(recommended)) {
                recommended.clear();
                myCommodityListAdapter.notifyDataSetChanged();
            }
        }

        getData();
    }

    /**
     * 初始化适配器
     */
    private void initCategoryAdapter() {
        // Runs at creation for the starting mode, and again when the screen switches to services.
        if (isService) {
            myCategoryServiceListAdapter = new CategoryServiceListAdapter(this, myServiceInfo);
            category_commodity_lv.setAdapter(myCategoryServiceListAdapter);
        } else {
            myCommodityListAdapter = new CategoryCommodityListAdapter(this, recommended);
            category_commodity_lv.setAdapter(myCommodityListAdapter);
        }

    }

    /**
     * 配置控件
     */
    private void initEvent() {
        // Both branches subtract one from position before indexing, so row 1 opens element 0.
        category_commodity_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (isService) {
                    RspCityShopServiceBean.ServiceInfo ser = myServiceInfo.get(position - 1);
                    Intent intent = new Intent(CategoryListActivity.this, MerchantDetailActivity.class);
                    intent.putExtra("store_id", ser.storeId);
                    intent.putExtra("distance", ser.distance);
                    // Sends the whole row as data, with nohttp set, alongside store_id and
                    // distance.
                    intent.putExtra("nohttp", true);
                    intent.putExtra("data", ser);
                    startActivity(intent);
                } else {
                    RspCityShopCommodityBean.CommondityInfo myCommondityInfo = recommended.get(position - 1);
                    Intent intent = new Intent(CategoryListActivity.this, CommodityDetailActivity.class);
                    intent.putExtra("commodity_id", myCommondityInfo.commodityId);
                    intent.putExtra("storeId", myCommondityInfo.storeId);
                    intent.putExtra("type", myCommondityInfo.type);
                    startActivity(intent);
                }


            }
        });
    }

    /**
     * 事件集合
     *
     * @param v
     */
    public void btnOnClick(View v) {
        // afinal binds clicks by the method name given in each @ViewInject, so renaming btnOnClick
        // unbinds all five views.
        switch (v.getId()) {
            case R.id.v2_title_bar_btnback:
                this.finish();
                break;
            case R.id.left_category_layout_one:
            case R.id.category_one:
                showLeftCategoryPop();
                break;
            case R.id.right_category_layout_two:
            case R.id.category_two:
                showRightCategorySortPop(isService);
                break;
        }
    }

    /**
     * 左侧分类弹出框
     */
    private void showLeftCategoryPop() {
        // A new popup is built on every click and anchored below category_list_line; it receives
        // categoryName and ttsHandler.
        myLeftPopupWindow = new LeftPopupWindow(this, categoryName, ttsHandler);
        myLeftPopupWindow.showAsDropDown(findViewById(R.id.category_list_line));
    }

    /**
     * 右侧分类排序
     */
    private void showRightCategorySortPop(boolean isService) {
        // category_two itself is passed in, and the what-1 handler later derives the sort from
        // that view's text.
        myRightPopupWindow = new RightPopupWindow(this, category_two, ttsHandler, isService);
        myRightPopupWindow.showAsDropDown(findViewById(R.id.category_list_line));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking; the onPause call below closes the session this call opens.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Handler控制器
     */
    public class MyHandler extends Handler {
        WeakReference<CategoryListActivity> mActivity;

        MyHandler(CategoryListActivity activity) {
            mActivity = new WeakReference<CategoryListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity is held through a weak reference, but both cases also use the outer
            // instance directly.
            final CategoryListActivity theActivity = mActivity.get();
            switch (msg.what) {
                case 0:// 左侧分类
                    final int temp = msg.arg1;
                    // arg1 becomes the parent sent with later requests and also selects the branch
                    // below.
                    parent = temp;
                    final String name = (String) msg.obj;
                    // An arg1 of 0 or 1 leaves this screen for BigCategoryActivity with the picked
                    // name. For 1, saved idcard and name preferences are needed first; without
                    // them a confirm dialog offers InformationCartActivity, or BigCategoryActivity
                    // on cancel. Every path here finishes this activity.
                    if (temp == 0 || 1 == temp) {
                        if (temp == 1) {
                            final String idcard = PreferUtil.getString(CategoryListActivity.this, "idcard");
                            final String idname = PreferUtil.getString(CategoryListActivity.this, "name");
                            if (NullUtil.isNull(idcard) || NullUtil.isNull(idname)) {
                                DialogCreator.createConfirmDialogStr(CategoryListActivity.this, "海淘商品需要完成身份证上传操作，是否身份证上传！", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        IntentUtils.getInstance().startActivity(CategoryListActivity.this, InformationCartActivity.class, "number", false, "idcard", idcard);
                                        CategoryListActivity.this.finish();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        IntentUtils.getInstance().startActivity(CategoryListActivity.this, BigCategoryActivity.class, "category_name", name);
                                        CategoryListActivity.this.finish();
                                    }
                                }, true, "确定", "取消", true);
                            } else {
                                IntentUtils.getInstance().startActivity(CategoryListActivity.this, BigCategoryActivity.class, "category_name", name);
                                CategoryListActivity.this.finish();
                            }
                        } else {
                            IntentUtils.getInstance().startActivity(CategoryListActivity.this, BigCategoryActivity.class, "category_name", name);
                            CategoryListActivity.this.finish();
                        }
                    } else {
                        // Any other arg1 keeps this screen and switches it to services. Example:
                        // arg1 2 with name X sets parent 2 and categoryName X, installs the
                        // service adapter, then reloads page 1 through getServerList.
                        theActivity.categoryName = name;
                        isService = true;
                        theActivity.initCategoryAdapter();
                        theActivity.pullRefreshList();
                    }
                    break;
                case 1://右侧排序

                    // The sort comes from category_two's text. Example: in service mode, text
                    // equal to foods[1] sets orderType to DISTANCE; text that matches no label
                    // leaves orderType as it was.
                    String obj = (String) msg.obj;
                    if (isService) {
                        if (category_two.getText().toString().trim().equals(foods[0])) {
                            orderType = "CAPACITY";
                        } else if (category_two.getText().toString().trim().equals(foods[1])) {
                            orderType = "DISTANCE";
                        } else if (category_two.getText().toString().trim().equals(foods[2])) {
                            orderType = "SALECOUNT";
                        }
                    } else {
                        if (category_two.getText().toString().trim().equals(orderTypes[0])) {
                            orderType = "CAPACITY";
                        } else if (category_two.getText().toString().trim().equals(orderTypes[1])) {
                            orderType = "SALECOUNT";
                        } else if (category_two.getText().toString().trim().equals(orderTypes[2])) {
                            orderType = "PRICE";
                        }
                    }
                    // Reloads from page 1 so that the new order applies to the whole list.
                    theActivity.pullRefreshList();
                    break;
            }
        }
    }

    /**
     * Given to both popup windows. It is created as a field initializer, bound to this instance.
     */
    private MyHandler ttsHandler = new MyHandler(CategoryListActivity.this);

    /**
     * The next page to request, counted from 1. pullRefreshList resets it, pull-up raises it, and
     * a failed load-more lowers it.
     */
    private int pageNo = 1;

    /**
     * 查询一次类别的列表，服务类型区分传递
     */
    private void getData() {
        // isService is read at call time, so after a mode switch the same pull gestures load
        // services.
        if (isService) {
            getCategoryServiceList();
        } else {
            getCategoryCommodityList();
        }
    }

    /**
     * 查询类别的服务列表
     */
    private void getCategoryServiceList() {
        addLoginUI("加载中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking call on the worker thread. It uses categoryName, pageNo, orderType,
                // parent and parent_Id as they are when the thread runs.
                myRspCityShopServiceBean = HttpDataUtil.getServerList(CategoryListActivity.this, categoryName, pageNo, orderType, parent, parent_Id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or failed response appends nothing and shows no message; a failed
                        // load-more steps pageNo back. The empty-list check below runs.
                        if (null != myRspCityShopServiceBean) {
                            if (myRspCityShopServiceBean.resultStatus) {
                                if (!NullUtil.isNull(myRspCityShopServiceBean.resultData)) {
                                    myServiceInfo.addAll(myRspCityShopServiceBean.resultData);
                                    myCategoryServiceListAdapter.notifyDataSetChanged();
                                    category_commodity_lv.setVisibility(View.VISIBLE);
                                    nodata_bg.setVisibility(View.GONE);
                                } else {
                                    // An empty page after the first means the end has been
                                    // reached. pageNo stays raised, because only a null or failed
                                    // response lowers it.
                                    if (1 != pageNo) {
                                        ToastUtil.showShort(CategoryListActivity.this, "已经是最后一个了!");
                                    }
                                    if (NullUtil.isNull(myRspCityShopServiceBean.errorMessage)) {
                                        nodata_icon.setImageResource(R.drawable.comm);
                                        nodata_text.setText("暂无商品，敬请期待！");
                                    } else {
                                        // errorMessage serves as the image address for the icon,
                                        // and errorCode as the text, with literal backslash-n
                                        // sequences turned into line breaks.
                                        SetNodata(myRspCityShopServiceBean.errorMessage);
                                        nodata_text.setText(NullUtil.isNull(myRspCityShopServiceBean.errorCode) ? "暂无商品，敬请期待! " : myRspCityShopServiceBean.errorCode.replace("\\n", "\n"));
                                    }
                                }
                            }
                        }
                        if ((null == myRspCityShopServiceBean || !myRspCityShopServiceBean.resultStatus) && pageNo > 1) {
                            pageNo--;
                        }
                        category_commodity_lv.onRefreshComplete();
                        // The no-data panel appears only when the whole list is empty, so an empty
                        // later page changes the panel's content but leaves the existing rows
                        // visible.
                        if (NullUtil.isNull(myServiceInfo)) {
                            category_commodity_lv.setVisibility(View.GONE);
                            nodata_bg.setVisibility(View.VISIBLE);
                        }
                        // Closes the loading UI that addLoginUI opened at the start of this load.
                        removeLoadingUI();
                    }
                });
            }
        }).start();
    }

    /**
     * 查询类别的商品列表
     */
    private void getCategoryCommodityList() {
        // Same flow as getCategoryServiceList, but for commodities: it calls getCommondityList and
        // fills recommended.
        addLoginUI("加载中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                myRspCityShopCommodityBean = HttpDataUtil.getCommondityList(CategoryListActivity.this, categoryName, pageNo, orderType, parent, parent_Id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != myRspCityShopCommodityBean) {
                            if (myRspCityShopCommodityBean.resultStatus) {
                                if (!NullUtil.isNull(myRspCityShopCommodityBean.resultData)) {
                                    recommended.addAll(myRspCityShopCommodityBean.resultData);
                                    myCommodityListAdapter.notifyDataSetChanged();
                                    category_commodity_lv.setVisibility(View.VISIBLE);
                                    nodata_bg.setVisibility(View.GONE);
                                } else {
                                    if (1 != pageNo) {
                                        ToastUtil.showShort(CategoryListActivity.this, "已经是最后一个了!");
                                    }
                                    if (NullUtil.isNull(myRspCityShopCommodityBean.errorMessage)) {
                                        nodata_icon.setImageResource(R.drawable.comm);
                                        nodata_text.setText("暂无商品，敬请期待！");
                                    } else {
                                        SetNodata(myRspCityShopCommodityBean.errorMessage);
                                        nodata_text.setText(NullUtil.isNull(myRspCityShopCommodityBean.errorCode) ? "暂无商品，敬请期待! " : myRspCityShopCommodityBean.errorCode.replace("\\n", "\n"));
                                    }

                                }
                            }
                        }
                        // Example: on a pull-up from page 3 to 4, a null response returns pageNo
                        // to 3, while a successful but empty page 4 keeps it at 4.
                        if ((null == myRspCityShopCommodityBean || !myRspCityShopCommodityBean.resultStatus) && pageNo > 1) {
                            pageNo--;
                        }
                        category_commodity_lv.onRefreshComplete();
                        // As in service mode, the panel replaces the list only when recommended
                        // holds no rows.
                        if (NullUtil.isNull(recommended)) {
                            category_commodity_lv.setVisibility(View.GONE);
                            nodata_bg.setVisibility(View.VISIBLE);
                        }
                        removeLoadingUI();
                    }
                });
            }
        }).start();
    }

    private void SetNodata(String msg) {
        // msg is loaded into nodata_icon as an image address, and comm is set as the image for a
        // failed load.
        FinalBitmap bitmap = FinalBitmap.create(this);
        bitmap.display(nodata_icon, msg);
        bitmap.configLoadfailImage(R.drawable.comm);
    }
}
