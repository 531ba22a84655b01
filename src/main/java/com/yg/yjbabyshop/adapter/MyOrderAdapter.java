/*
 * Binds a list of orders to rows of an Android list view, one row per order, each holding a
 * rebuilt list of that order's commodities. getView reuses or inflates the outer row and lets
 * createOrderLayout set the shop name, status label, price line and up to three action buttons. It
 * then empties the row's commodity container and adds one freshly inflated view per commodity
 * through createCommodityLayout. The int type passed to the constructor decides which order
 * statuses each switch case reacts to, and orderType "SERVER" selects price texts without postage.
 * Button clicks go to the MyOrderUtils singleton with the stored Context and fields of the bound
 * order, and one FinalBitmap created in the constructor loads every commodity icon.
 */
package com.yg.yjbabyshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.bean.MyOrderMiddleBean;
import com.yg.yjbabyshop.utils.MyOrderUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ViewFindUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/***
 * 描述：我的订单适配器
 *
 */
public class MyOrderAdapter extends BaseAdapter {

    // 上下文
    private Context context;
    /**
     * The constructor replaces this list with the caller's list object, which is not copied, so
     * getCount and getItem read whatever that list holds at each call.
     */
    private ArrayList<MyOrderMiddleBean> myOrderMiddleBeans = new ArrayList<MyOrderMiddleBean>();
    /**
     * One image loader for the whole adapter, created in the constructor and used by
     * createCommodityLayout for every commodity icon.
     */
    private FinalBitmap finalBitMap = null;
    /**
     * 订单列表类型
     */
    private int type = -1;

    /***
     * 构造器 参数1：上下文
     */
    public MyOrderAdapter(Context context,
                          ArrayList<MyOrderMiddleBean> myOrderMiddleBeans, int type) {
        // This context inflates every row and is handed to every MyOrderUtils call made from a
        // button click.
        this.context = context;
        this.myOrderMiddleBeans = myOrderMiddleBeans;
        // type picks the switch case in createOrderLayout: 0 handles every status listed there, 1
        // only NONPAYMENT, 2 WAITDELIVER, DOORTODOOR and WAITRECEIVE, 3 WAITCOMMENT, and 4
        // REFUNDING, REFUSED and REFUNDEND. Any other value, including the initial -1, reaches
        // default and sets no order view.
        this.type = type;
        // Created once here, so every row shares this loader rather than creating one per bind.
        finalBitMap = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        // One row per order. A null list passed to the constructor makes this throw
        // NullPointerException.
        return myOrderMiddleBeans.size();
    }

    @Override
    public MyOrderMiddleBean getItem(int position) {
        // As with ArrayList.get, a position outside 0 to getCount()-1 throws
        // IndexOutOfBoundsException.
        return myOrderMiddleBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the place in the list, not the order
        // itself.
        return position;
    }

    /***
     * 适配
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 判断view是否为空
        if (convertView == null) {
            // Inflated without a parent. A non-null convertView is a row recycled from another
            // position, and its views still show that earlier order until they are set again
            // below.
            convertView = View.inflate(context,
                    R.layout.layout_my_order_outside_layout, null);
        }

        /**
         * 添加订单布局
         */
        createOrderLayout(convertView, myOrderMiddleBeans.get(position));

        /**
         * 添加xml中的商品布局
         */
        LinearLayout middleLayout = (LinearLayout) ViewFindUtils.get(convertView,
                R.id.layout_my_order_order_commodity_layout);
        // The recycled row still holds the commodity views of the order it showed before. Without
        // this clear, each bind appends to them: a row that showed an order with 2 commodities and
        // is rebound to one with 3 would list 5.
        middleLayout.removeAllViews();
        // When NullUtil.isNull reports the commodity list, the container stays empty after the
        // clear above, and the order shows only its header and price line.
        if (!NullUtil.isNull(myOrderMiddleBeans.get(position).commodityBeans)) {
            for (int j = 0; j < myOrderMiddleBeans.get(position).commodityBeans
                    .size(); j++) {
                // Each commodity gets a newly inflated inner view, so unlike the outer row its
                // views start from the layout defaults and never carry another commodity's state.
                View commodityLayout = View.inflate(context,
                        R.layout.layout_my_order_center_inside_layout, null);
                // The whole order goes along with the commodity because the inner buttons depend
                // on the order's status, orderType and orderId.
                createCommodityLayout(commodityLayout,
                        myOrderMiddleBeans.get(position).commodityBeans.get(j),
                        myOrderMiddleBeans.get(position));
                // Views are added in list order, so the commodity at index 0 appears at the top of
                // the container.
                middleLayout.addView(commodityLayout);
            }
        }
        return convertView;
    }


    /***
     * 创建订单布局
     *
     * @param myOrderView
     * @param orderMiddleBean
     */
    private void createOrderLayout(View myOrderView,
                                   final MyOrderMiddleBean orderMiddleBean) {

        /**
         * 声明
         */
        // 初始化订单的商店名称
        TextView orderShopName = (TextView) ViewFindUtils.get(myOrderView,
                R.id.layout_my_order_order_shop_name);
        // 初始化订单状态名称
        TextView orderStatus = (TextView) ViewFindUtils.get(myOrderView,
                R.id.layout_my_order_order_status_tv);
        // 初始化订单总价
        TextView orderSumPrice = (TextView) ViewFindUtils.get(myOrderView,
                R.id.layout_my_order_order_sum_price);
        // 定义左边的按钮
        Button btnLeft = (Button) ViewFindUtils.get(myOrderView,
                R.id.layout_my_order_order_btn_left);
        // 定义中间的按钮
        Button btnMiddle = (Button) ViewFindUtils.get(myOrderView,
                R.id.layout_my_order_order_btn_middle);
        // 定义右边的按钮
        Button btnRightRed = (Button) ViewFindUtils.get(myOrderView,
                R.id.layout_my_order_order_btn_red_sure);
        // 订单下面加载按钮的布局
        LinearLayout orderBtnLayout = (LinearLayout) ViewFindUtils.get(myOrderView,
                R.id.layout_my_order_order_btn_layout);

        // Each case compares orderStatus only with the statuses it lists. If the status matches
        // none of them, no text, visibility or listener is set here, and a recycled row keeps what
        // the previous order left. Every check calls equals on the string literal, so a null
        // orderStatus or orderType matches nothing rather than throwing.
        switch (type) {
            // Type 0 handles every status in one if-else chain. Some labels differ from the
            // filtered cases: WAITRECEIVE reads 已发货 here and 待收货 under type 2, and the DOORTODOOR
            // middle button reads 申请售后 here and 申请退款 there.
            case 0:
                /***
                 * 待支付
                 */
                if ("NONPAYMENT".equals(orderMiddleBean.orderStatus)) {
                    // Each branch sets the shop name, status label, button-layout visibility and
                    // the visibility of all three buttons, because the row may come from an order
                    // in another state with other buttons showing.
                    orderShopName.setText(orderMiddleBean.storeName);
                    orderStatus.setText("待支付");

                    // 加载按钮的布局设为可见
                    orderBtnLayout.setVisibility(View.VISIBLE);
                    // Both branches show only the red 去支付 button and differ only in the price
                    // line. The non-SERVER text appends (含运费, the formatted orderPostage and 元),
                    // while the SERVER text ends after the total's 元.
                    if ("SERVER".equals(orderMiddleBean.orderType)) {
                        btnLeft.setVisibility(View.GONE);
                        btnMiddle.setVisibility(View.GONE);
                        btnRightRed.setVisibility(View.VISIBLE);

                        btnRightRed.setText("去支付");
                        // Both money fields pass through StringUtil.calculation before being
                        // joined into the text. orderCommodityNum is appended as it stands, so 3
                        // items read 共3件商品，.
                        orderSumPrice.setText(
                                "共" + orderMiddleBean.orderCommodityNum + "件商品，"
                                        + "合计"
                                        + StringUtil
                                        .calculation(orderMiddleBean.totalFee)
                                        + "元");
                    } else {
                        btnLeft.setVisibility(View.GONE);
                        btnMiddle.setVisibility(View.GONE);
                        btnRightRed.setVisibility(View.VISIBLE);

                        btnRightRed.setText("去支付");
                        orderSumPrice.setText(
                                "共" + orderMiddleBean.orderCommodityNum + "件商品，"
                                        + "合计"
                                        + StringUtil
                                        .calculation(orderMiddleBean.totalFee)
                                        + "元"
                                        + "(含运费"
                                        + StringUtil
                                        .calculation(orderMiddleBean.orderPostage)
                                        + "元)");
                    }
                    // 中间按钮点击事件
                    btnMiddle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    // 右边红色按钮点击事件
                    btnRightRed.setOnClickListener(new View.OnClickListener() {
                        // Setting a listener replaces the one the recycled button carried for its
                        // previous order. The click therefore acts on the orderMiddleBean captured
                        // during this bind, and the next bind installs a new listener with the new
                        // bean.
                        @Override
                        public void onClick(View v) {
                            // Passes false and the captured order bean. The same call is made by
                            // the type 1 pay button.
                            MyOrderUtils.getInstance().defrayalOrder(context,
                                    false, orderMiddleBean);
                        }
                    });
                }
                /***
                 * 待发货
                 */
                else if ("WAITDELIVER".equals(orderMiddleBean.orderStatus)) {

                    // Only the left button is shown, labelled 申请退款. The price line here adds
                    // postage without checking orderType.
                    orderShopName.setText(orderMiddleBean.storeName);
                    // 加载按钮的布局设为可见
                    orderBtnLayout.setVisibility(View.VISIBLE);

                    orderStatus.setText("待发货");
                    // 设置按钮可见
                    btnLeft.setVisibility(View.VISIBLE);
                    // Middle and red buttons are hidden explicitly, since a recycled row may have
                    // had them visible.
                    btnMiddle.setVisibility(View.GONE);
                    btnRightRed.setVisibility(View.GONE);

                    btnLeft.setText("申请退款");
                    orderSumPrice.setText(
                            "共" + orderMiddleBean.orderCommodityNum + "件商品，" + "合计"
                                    + StringUtil
                                    .calculation(orderMiddleBean.totalFee)
                                    + "元" + "(含运费"
                                    + StringUtil
                                    .calculation(orderMiddleBean.orderPostage)
                                    + "元)");
                    // 左边按钮点击事件
                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Refund requests send the trade number outTradeNo with totalFee. The
                            // 申请售后 buttons of WAITCONSUME, DOORTODOOR and WAITRECEIVE make the
                            // same call with the same pair.
                            MyOrderUtils.getInstance().applicationDrawback(
                                    context, orderMiddleBean.outTradeNo,
                                    orderMiddleBean.totalFee);
                        }
                    });
                    // 右边按钮点击事件
                    btnRightRed.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                /***
                 * 待消费
                 */
                else if ("WAITCONSUME".equals(orderMiddleBean.orderStatus)) {

                    orderShopName.setText(orderMiddleBean.storeName);

                    // 加载按钮的布局设为可见
                    orderBtnLayout.setVisibility(View.VISIBLE);

                    // Only the left 申请售后 button is visible. The red button's text is set while it
                    // stays hidden.
                    orderStatus.setText("待消费");
                    // 设置按钮可见
                    btnLeft.setVisibility(View.VISIBLE);
                    btnMiddle.setVisibility(View.GONE);
                    btnLeft.setText("申请售后");

                    btnRightRed.setVisibility(View.GONE);
                    btnRightRed.setText("待消费");

                    // The price line carries only the total: 合计, the output of
                    // StringUtil.calculation for totalFee, and 元, with no item count or postage.
                    orderSumPrice.setText("合计"
                            + StringUtil.calculation(orderMiddleBean.totalFee)
                            + "元");

                    // 左边按钮点击事件
                    btnLeft.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            MyOrderUtils.getInstance().applicationDrawback(
                                    context, orderMiddleBean.outTradeNo,
                                    orderMiddleBean.totalFee);
                        }
                    });
                    // 右边按钮点击事件
                    btnRightRed.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                        }
                    });
                }
                // 上门自提
                else if ("DOORTODOOR".equals(orderMiddleBean.orderStatus)) {
                    // Self-pickup shows all three buttons: 导航 on the left, 申请售后 in the middle and
                    // 上门自提 on the red one.
                    orderShopName.setText(orderMiddleBean.storeName);
                    // 加载按钮的布局设为可见
                    orderBtnLayout.setVisibility(View.VISIBLE);

                    orderStatus.setText("上门自提");

                    btnLeft.setVisibility(View.VISIBLE);
                    btnMiddle.setVisibility(View.VISIBLE);
                    btnRightRed.setVisibility(View.VISIBLE);

                    btnMiddle.setText("申请售后");
                    btnRightRed.setText("上门自提");
                    btnLeft.setText("导航");
                    // Item count and total with no postage part, and no orderType check is made in
                    // this branch.
                    orderSumPrice.setText(
                            "共" + orderMiddleBean.orderCommodityNum + "件商品，" + "合计"
                                    + StringUtil
                                    .calculation(orderMiddleBean.totalFee)
                                    + "元");

                    // 中间按钮点击事件
                    btnMiddle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // The middle button reads 申请售后 but sends the same refund request as
                            // the 申请退款 buttons.
                            MyOrderUtils.getInstance().applicationDrawback(
                                    context, orderMiddleBean.outTradeNo,
                                    orderMiddleBean.totalFee);
                        }
                    });
                    // 右边按钮点击事件
                    btnRightRed.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The red button calls showMyDialog with the trade number, the same
                            // call the 确认收货 button makes for WAITRECEIVE.
                            MyOrderUtils.getInstance().showMyDialog(context,
                                    orderMiddleBean.outTradeNo);
                        }
                    });

                    // 左边按钮点击事件
                    btnLeft.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            // The coordinates are strings parsed only when the button is clicked.
                            // A non-numeric value throws NumberFormatException and a null one
                            // NullPointerException at that moment, not while the row is bound.
                            MyOrderUtils.getInstance().startbaidu(context,
                                    Double.parseDouble(orderMiddleBean.latitude),
                                    Double.parseDouble(orderMiddleBean.longitude),
                                    orderMiddleBean.city);

                        }
                    });
                }
                /***
                 * 待收货
                 */
                else if ("WAITRECEIVE".equals(orderMiddleBean.orderStatus)) {
                    orderShopName.setText(orderMiddleBean.storeName);

                    // 加载按钮的布局设为可见
                    orderBtnLayout.setVisibility(View.VISIBLE);

                    // Shown as 已发货 here, while the type 2 case labels the same status 待收货.
                    orderStatus.setText("已发货");

                    // Only non-SERVER orders get their buttons shown, labelled and priced. For
                    // SERVER orders the visibility, labels and price text stay as the recycled row
                    // had them, while all three listeners below are still attached.
                    if (!"SERVER".equals(orderMiddleBean.orderType)) {
                        btnLeft.setVisibility(View.VISIBLE);
                        btnMiddle.setVisibility(View.VISIBLE);
                        btnRightRed.setVisibility(View.VISIBLE);

                        btnLeft.setText("申请售后");
                        btnMiddle.setText("查看物流");
                        btnRightRed.setText("确认收货");
                        orderSumPrice.setText("共"
                                + orderMiddleBean.orderCommodityNum + "件商品，"
                                + "合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元" + "(含运费"
                                + StringUtil.calculation(orderMiddleBean.orderPostage)
                                + "元)");

                    }
                    // 左边按钮点击事件
                    btnLeft.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            MyOrderUtils.getInstance().applicationDrawback(
                                    context, orderMiddleBean.outTradeNo,
                                    orderMiddleBean.totalFee);
                        }
                    });
                    // 中间按钮点击事件
                    btnMiddle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // The logistics lookup passes the carrier name expName and the
                            // tracking number expNumber from the bean.
                            MyOrderUtils.getInstance().jumpQueryExpressPage(
                                    context, orderMiddleBean.expName,
                                    orderMiddleBean.expNumber);
                        }
                    });
                    // 右边按钮点击事件
                    btnRightRed.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Confirming receipt goes through showMyDialog with the trade number,
                            // the same call as the 上门自提 button.
                            MyOrderUtils.getInstance().showMyDialog(context,
                                    orderMiddleBean.outTradeNo);
                        }
                    });
                }
                /**
                 * 待评论
                 */
                else if ("WAITCOMMENT".equals(orderMiddleBean.orderStatus)) {
                    // The button layout is made visible but all three order buttons are hidden.
                    // The 评价 buttons appear on the commodity views instead, which
                    // createCommodityLayout shows for this status.
                    orderShopName.setText(orderMiddleBean.storeName);
                    orderStatus.setText("待评价");
                    // 加载按钮的布局设为可见
                    orderBtnLayout.setVisibility(View.VISIBLE);

                    btnLeft.setVisibility(View.GONE);
                    btnMiddle.setVisibility(View.GONE);
                    btnRightRed.setVisibility(View.GONE);

                    // From here on, SERVER orders show 合计, the formatted total and 元. Other orders
                    // show, for example, 共2件商品，合计, the formatted total, 元(含运费, the formatted
                    // postage and 元).
                    if ("SERVER".equals(orderMiddleBean.orderType)) {
                        orderSumPrice.setText("合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元");
                    } else {
                        orderSumPrice.setText("共"
                                + orderMiddleBean.orderCommodityNum + "件商品，"
                                + "合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元" + "(含运费"
                                + StringUtil.calculation(orderMiddleBean.orderPostage)
                                + "元)");

                    }
                }
                /**
                 * 退款中
                 */
                else if ("REFUNDING".equals(orderMiddleBean.orderStatus)) {

                    orderShopName.setText(orderMiddleBean.storeName);

                    // 加载按钮的布局设为可见
                    orderBtnLayout.setVisibility(View.VISIBLE);
                    btnLeft.setVisibility(View.GONE);

                    // Only the middle 取消退款 button is shown. The red button's 退款中 text is set while
                    // it stays hidden.
                    btnMiddle.setVisibility(View.VISIBLE);
                    btnRightRed.setVisibility(View.GONE);
                    orderStatus.setText("退款中");

                    btnMiddle.setText("取消退款");
                    btnRightRed.setText("退款中");

                    if ("SERVER".equals(orderMiddleBean.orderType)) {
                        orderSumPrice.setText("合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元");
                    } else {
                        orderSumPrice.setText("共"
                                + orderMiddleBean.orderCommodityNum + "件商品，"
                                + "合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元" + "(含运费"
                                + StringUtil.calculation(orderMiddleBean.orderPostage)
                                + "元)");
                    }

                    // 中间按钮点击事件
                    btnMiddle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Cancelling a refund sends only the trade number.
                            MyOrderUtils.getInstance().getRefundCancel(context,
                                    orderMiddleBean.outTradeNo);
                        }
                    });
                }
                /**
                 * 退款被拒绝
                 */
                else if ("REFUSED".equals(orderMiddleBean.orderStatus)) {
                    orderShopName.setText(orderMiddleBean.storeName);

                    // The layout stays visible, but every button inside it is hidden, so only the
                    // status label 退款被拒绝 tells this state apart.
                    btnRightRed.setVisibility(View.GONE);
                    orderBtnLayout.setVisibility(View.VISIBLE);
                    orderStatus.setText("退款被拒绝");
                    btnLeft.setVisibility(View.GONE);
                    btnMiddle.setVisibility(View.GONE);
                    if ("SERVER".equals(orderMiddleBean.orderType)) {
                        orderSumPrice.setText("合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元");
                    } else {
                        orderSumPrice.setText("共"
                                + orderMiddleBean.orderCommodityNum + "件商品，"
                                + "合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元" + "(含运费"
                                + StringUtil.calculation(orderMiddleBean.orderPostage)
                                + "元)");

                    }
                    // 右边按钮点击事件
                    btnRightRed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                        }
                    });
                }

                /**
                 * 退款已完成
                 */
                else if ("REFUNDEND".equals(orderMiddleBean.orderStatus)) {

                    orderShopName.setText(orderMiddleBean.storeName);

                    orderStatus.setText("退款已完成");

                    // Hiding the whole button layout hides its buttons whatever their own
                    // visibility. The buttons are still set to GONE one by one.
                    orderBtnLayout.setVisibility(View.GONE);
                    btnRightRed.setVisibility(View.GONE);
                    btnLeft.setVisibility(View.GONE);
                    btnMiddle.setVisibility(View.GONE);
                    if ("SERVER".equals(orderMiddleBean.orderType)) {
                        orderSumPrice.setText("合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元");
                    } else {
                        orderSumPrice.setText("共"
                                + orderMiddleBean.orderCommodityNum + "件商品，"
                                + "合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元" + "(含运费"
                                + StringUtil.calculation(orderMiddleBean.orderPostage)
                                + "元)");
                    }
                }
                /**
                 * 交易已过期
                 */
                else if ("OVERDUE".equals(orderMiddleBean.orderStatus)) {

                    orderShopName.setText(orderMiddleBean.storeName);
                    // Expired orders hide the button layout as REFUNDEND does and build the price
                    // line the same way.
                    orderBtnLayout.setVisibility(View.GONE);
                    // 右边按钮
                    btnRightRed.setVisibility(View.GONE);
                    btnMiddle.setVisibility(View.GONE);
                    btnLeft.setVisibility(View.GONE);
                    orderStatus.setText("已过期");
                    if ("SERVER".equals(orderMiddleBean.orderType)) {
                        orderSumPrice.setText("合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元");
                    } else {
                        orderSumPrice.setText("共"
                                + orderMiddleBean.orderCommodityNum + "件商品，"
                                + "合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元" + "(含运费"
                                + StringUtil.calculation(orderMiddleBean.orderPostage)
                                + "元)");
                    }
                }
                /**
                 * 交易完成
                 */
                else if ("FINISH".equals(orderMiddleBean.orderStatus)) {

                    orderShopName.setText(orderMiddleBean.storeName);
                    // 右边按钮
                    btnRightRed.setVisibility(View.GONE);
                    // Finished orders keep the layout visible with every button hidden, the same
                    // look as WAITCOMMENT and REFUSED.
                    orderBtnLayout.setVisibility(View.VISIBLE);
                    orderStatus.setText("交易完成");

                    // 右边按钮
                    btnRightRed.setText("交易完成");
                    // 左边按钮
                    btnLeft.setVisibility(View.GONE);

                    btnMiddle.setVisibility(View.GONE);
                    if ("SERVER".equals(orderMiddleBean.orderType)) {
                        orderSumPrice.setText("合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元");
                    } else {
                        orderSumPrice.setText("共"
                                + orderMiddleBean.orderCommodityNum + "件商品，"
                                + "合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元" + "(含运费"
                                + StringUtil.calculation(orderMiddleBean.orderPostage)
                                + "元)");
                    }
                    // 右边按钮点击事件
                    btnRightRed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                        }
                    });
                }
                // Ends type 0. A status that none of the branches matched leaves the row as it
                // was.
                break;
            /***
             * 待付款
             */
            case 1:
                // Type 1 handles NONPAYMENT only and shows the same single red 去支付 button as type
                // 0. The non-SERVER price text here has a space after the opening parenthesis.
                if ("NONPAYMENT".equals(orderMiddleBean.orderStatus)) {
                    orderShopName.setText(orderMiddleBean.storeName);
                    orderStatus.setText("待支付");

                    // 加载按钮的布局设为可见
                    orderBtnLayout.setVisibility(View.VISIBLE);
                    // As in type 0, the left and middle buttons are hidden so that a recycled row
                    // does not show them.
                    btnLeft.setVisibility(View.GONE);
                    btnMiddle.setVisibility(View.GONE);
                    btnRightRed.setVisibility(View.VISIBLE);

                    btnRightRed.setText("去支付");
                    if ("SERVER".equals(orderMiddleBean.orderType)) {
                        orderSumPrice.setText(
                                "共" + orderMiddleBean.orderCommodityNum + "件商品，"
                                        + "合计"
                                        + StringUtil
                                        .calculation(orderMiddleBean.totalFee)
                                        + "元");
                    } else {
                        orderSumPrice.setText(
                                "共" + orderMiddleBean.orderCommodityNum + "件商品，"
                                        + "合计"
                                        + StringUtil
                                        .calculation(orderMiddleBean.totalFee)
                                        + "元" + "( 含运费"
                                        + StringUtil
                                        .calculation(orderMiddleBean.orderPostage)
                                        + "元)");
                    }

                    btnMiddle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                        }
                    });
                    // 右边红色按钮点击事件
                    btnRightRed.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Same payment call as in type 0, with false and the captured bean.
                            MyOrderUtils.getInstance().defrayalOrder(context,
                                    false, orderMiddleBean);
                        }
                    });
                }
                break;
            /***
             * 待发货
             */
            case 2:
                // Type 2 groups WAITDELIVER, DOORTODOOR and WAITRECEIVE. Unlike type 0,
                // WAITDELIVER here drops the postage part for SERVER orders.
                if ("WAITDELIVER".equals(orderMiddleBean.orderStatus)) {

                    orderShopName.setText(orderMiddleBean.storeName);
                    // 加载按钮的布局设为可见
                    orderBtnLayout.setVisibility(View.VISIBLE);
                    btnMiddle.setVisibility(View.GONE);

                    orderStatus.setText("待发货");
                    // 设置按钮可见
                    btnLeft.setVisibility(View.VISIBLE);
                    btnRightRed.setVisibility(View.GONE);

                    btnLeft.setText("申请退款");

                    // Text is set on the red button while it stays hidden, so only 申请退款 is
                    // visible.
                    btnRightRed.setText("待发货");
                    if ("SERVER".equals(orderMiddleBean.orderType)) {

                        orderSumPrice.setText("合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元");
                    } else {
                        orderSumPrice.setText("共"
                                + orderMiddleBean.orderCommodityNum + "件商品，"
                                + "合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元" + "(含运费"
                                + StringUtil.calculation(orderMiddleBean.orderPostage)
                                + "元)");
                    }
                    // 左边按钮点击事件
                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Same refund request as type 0: trade number and totalFee.
                            MyOrderUtils.getInstance().applicationDrawback(
                                    context, orderMiddleBean.outTradeNo,
                                    orderMiddleBean.totalFee);
                        }
                    });
                    // 中间按钮点击事件
                    btnMiddle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                        }
                    });
                    // 右边按钮点击事件
                    btnRightRed.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                // 上门自提
                else if ("DOORTODOOR".equals(orderMiddleBean.orderStatus)) {

                    // Same three buttons as the type 0 self-pickup branch, except that the middle
                    // label reads 申请退款.
                    orderBtnLayout.setVisibility(View.VISIBLE);

                    orderShopName.setText(orderMiddleBean.storeName);

                    orderStatus.setText("上门自提");

                    btnMiddle.setVisibility(View.VISIBLE);
                    btnLeft.setVisibility(View.VISIBLE);
                    btnRightRed.setVisibility(View.VISIBLE);

                    btnMiddle.setText("申请退款");
                    btnRightRed.setText("上门自提");
                    btnLeft.setText("导航");
                    orderSumPrice.setText(
                            "共" + orderMiddleBean.orderCommodityNum + "件商品，" + "合计"
                                    + StringUtil
                                    .calculation(orderMiddleBean.totalFee)
                                    + "元");
                    // 中间按钮点击事件
                    btnMiddle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            MyOrderUtils.getInstance().applicationDrawback(
                                    context, orderMiddleBean.outTradeNo,
                                    orderMiddleBean.totalFee);
                        }
                    });
                    // 右边按钮点击事件
                    btnRightRed.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            MyOrderUtils.getInstance().showMyDialog(context,
                                    orderMiddleBean.outTradeNo);

                        }
                    });

                    // 左边按钮点击事件
                    btnLeft.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // As in type 0, the coordinate strings are parsed only on click, so a
                            // bad value throws then, not during binding.
                            MyOrderUtils.getInstance().startbaidu(context,
                                    Double.parseDouble(orderMiddleBean.latitude),
                                    Double.parseDouble(orderMiddleBean.longitude),
                                    orderMiddleBean.city);
                        }
                    });

                }
                /***
                 * 待收货
                 */
                else if ("WAITRECEIVE".equals(orderMiddleBean.orderStatus)) {
                    orderShopName.setText(orderMiddleBean.storeName);

                    // 加载按钮的布局设为可见
                    orderBtnLayout.setVisibility(View.VISIBLE);
                    // Labelled 待收货, while type 0 shows 已发货 for this status.
                    orderStatus.setText("待收货");
                    // As in type 0, SERVER orders skip the button and price setup but still
                    // receive the three listeners below.
                    if (!"SERVER".equals(orderMiddleBean.orderType)) {
                        btnLeft.setVisibility(View.VISIBLE);
                        btnMiddle.setVisibility(View.VISIBLE);
                        btnRightRed.setVisibility(View.VISIBLE);

                        btnLeft.setText("申请售后");
                        btnMiddle.setText("查看物流");
                        btnRightRed.setText("确认收货");
                        orderSumPrice.setText("共"
                                + orderMiddleBean.orderCommodityNum + "件商品，"
                                + "合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元" + "(含运费"
                                + StringUtil.calculation(orderMiddleBean.orderPostage)
                                + "元)");
                    }
                    // 左边按钮点击事件
                    btnLeft.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            MyOrderUtils.getInstance().applicationDrawback(
                                    context, orderMiddleBean.outTradeNo,
                                    orderMiddleBean.totalFee);
                        }
                    });

                    // 中间按钮点击事件
                    btnMiddle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Logistics lookup with expName and expNumber, the same as in type 0.
                            MyOrderUtils.getInstance().jumpQueryExpressPage(
                                    context, orderMiddleBean.expName,
                                    orderMiddleBean.expNumber);
                        }
                    });
                    // 右边按钮点击事件
                    btnRightRed.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Confirming receipt calls showMyDialog with the trade number, as in
                            // type 0.
                            MyOrderUtils.getInstance().showMyDialog(context,
                                    orderMiddleBean.outTradeNo);
                        }
                    });
                }
                break;

            /***
             * 待评价
             */
            case 3:
                if ("WAITCOMMENT".equals(orderMiddleBean.orderStatus)) {
                    // Type 3 shows WAITCOMMENT orders with the whole order button layout hidden.
                    // Here comments are made only through each commodity's 评价 button.
                    orderShopName.setText(orderMiddleBean.storeName);
                    orderStatus.setText("待评价");
                    // 隐藏按钮的布局
                    orderBtnLayout.setVisibility(View.GONE);

                    // SERVER orders show only the total. Other orders add the item count and
                    // postage.
                    if ("SERVER".equals(orderMiddleBean.orderType)) {
                        orderSumPrice.setText("合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元");
                    } else {

                        orderSumPrice.setText("共"
                                + orderMiddleBean.orderCommodityNum + "件商品，"
                                + "合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元" + "(含运费"
                                + StringUtil.calculation(orderMiddleBean.orderPostage)
                                + "元)");
                    }
                }
                break;
            /**
             * 退款中
             */
            case 4:
                // Type 4 groups the three refund states. REFUNDING shows only the middle 取消退款
                // button.
                if ("REFUNDING".equals(orderMiddleBean.orderStatus)) {

                    orderShopName.setText(orderMiddleBean.storeName);

                    // 加载按钮的布局设为可见
                    orderBtnLayout.setVisibility(View.VISIBLE);
                    orderStatus.setText("退款中");

                    btnLeft.setVisibility(View.GONE);
                    btnMiddle.setVisibility(View.VISIBLE);
                    btnRightRed.setVisibility(View.GONE);

                    btnMiddle.setText("取消退款");
                    btnRightRed.setText("退款中");
                    if ("SERVER".equals(orderMiddleBean.orderType)) {
                        orderSumPrice.setText("合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元");
                    } else {
                        orderSumPrice.setText("共"
                                + orderMiddleBean.orderCommodityNum + "件商品，"
                                + "合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元" + "(含运费"
                                + StringUtil.calculation(orderMiddleBean.orderPostage)
                                + "元)");
                    }
                    btnLeft.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                        }
                    });
                    // 中间按钮点击事件
                    btnMiddle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Cancels the refund with the trade number alone, the same call as in
                            // type 0.
                            MyOrderUtils.getInstance().getRefundCancel(context,
                                    orderMiddleBean.outTradeNo);
                        }
                    });
                    // 右边按钮点击事件
                    btnRightRed.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                        }
                    });
                }
                /**
                 * 退款被拒绝
                 */
                else if ("REFUSED".equals(orderMiddleBean.orderStatus)) {
                    orderShopName.setText(orderMiddleBean.storeName);

                    // The red button stays hidden although its text is set to 申请售后, so the visible
                    // layout holds no visible button.
                    btnRightRed.setVisibility(View.GONE);
                    orderBtnLayout.setVisibility(View.VISIBLE);
                    orderStatus.setText("退款被拒绝");
                    btnRightRed.setText("申请售后");
                    btnLeft.setVisibility(View.GONE);
                    btnMiddle.setVisibility(View.GONE);
                    if ("SERVER".equals(orderMiddleBean.orderType)) {
                        orderSumPrice.setText("合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元");
                    } else {
                        orderSumPrice.setText("共"
                                + orderMiddleBean.orderCommodityNum + "件商品，"
                                + "合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元" + "(含运费"
                                + StringUtil.calculation(orderMiddleBean.orderPostage)
                                + "元)");

                    }
                    // 右边按钮点击事件
                    btnRightRed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                        }
                    });
                }

                /**
                 * 退款已完成
                 */
                else if ("REFUNDEND".equals(orderMiddleBean.orderStatus)) {

                    orderShopName.setText(orderMiddleBean.storeName);
                    // Finished refunds hide the button layout as in type 0, and the price line
                    // follows the same SERVER rule.
                    orderBtnLayout.setVisibility(View.GONE);

                    // 右边按钮不显示
                    btnRightRed.setVisibility(View.GONE);
                    btnLeft.setVisibility(View.GONE);
                    btnMiddle.setVisibility(View.GONE);
                    orderStatus.setText("退款已完成");
                    if ("SERVER".equals(orderMiddleBean.orderType)) {
                        orderSumPrice.setText("合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元");
                    } else {

                        orderSumPrice.setText("共"
                                + orderMiddleBean.orderCommodityNum + "件商品，"
                                + "合计"
                                + StringUtil.calculation(orderMiddleBean.totalFee)
                                + "元" + "(含运费"
                                + StringUtil.calculation(orderMiddleBean.orderPostage)
                                + "元)");
                    }
                }

                break;
            // Any other type leaves every order view as it was inflated or recycled.
            default:
                break;
        }
    }

    /***
     * 添加xml中的商品
     *
     * @param insideView               添加的xml
     * @param orderMiddleCommodityBean 根据那个商品
     * @param orderMiddleBean          添加那个订单
     */
    private void createCommodityLayout(View insideView,
                                       final MyOrderMiddleBean.MyOrderMiddleCommodityBean orderMiddleCommodityBean,
                                       final MyOrderMiddleBean orderMiddleBean) {

        /**
         * 声明
         */
        ImageView commodityIcon = (ImageView) insideView
                .findViewById(R.id.layout_my_order_commodity_icon);
        // Views here are looked up with findViewById on the freshly inflated inner view. They need
        // no reset, because nothing else has touched them.
        TextView commodityName = (TextView) insideView
                .findViewById(R.id.layout_my_order_commodity_name);

        TextView commodityPrice = (TextView) insideView
                .findViewById(R.id.layout_my_order_commodity_price);
        TextView commodityNum = (TextView) insideView
                .findViewById(R.id.layout_my_order_commodity_num);

        // Keeps the visibility the layout file gives it unless the gift check below shows it.
        TextView promsale_tv = (TextView) insideView
                .findViewById(R.id.layout_my_order_promsale_tv);

        /***
         * 判断是否为赠品
         */
        if ((orderMiddleCommodityBean.presentCommCount > 0 && orderMiddleCommodityBean.commodityPrice == 0)) {
            // The gift line appears only when presentCommCount is positive and commodityPrice is
            // exactly 0. For example, count 2 and price 0 give 赠品: (presentCommName) 数量:2, while
            // count 2 with price 5 adds nothing.
            promsale_tv.setVisibility(View.VISIBLE);
            promsale_tv.setText("赠品: (" + orderMiddleCommodityBean.presentCommName
                    + ") 数量:" + orderMiddleCommodityBean.presentCommCount);
        }

        // The quantity gets a × prefix: commodityNum 3 is shown as ×3.
        commodityNum.setText("×" + orderMiddleCommodityBean.commodityNum);
        commodityName.setText(orderMiddleCommodityBean.commodityName);
        // The price passes through StringUtil.calculation and is prefixed with 价格：¥.
        commodityPrice.setText("价格：¥"
                + StringUtil.calculation(orderMiddleCommodityBean.commodityPrice));

        // An icon URL that NullUtil.isNull reports hides the ImageView. Otherwise the shared
        // FinalBitmap displays the image from that URL in it.
        if (!NullUtil.isNull(orderMiddleCommodityBean.commodityIcon)) {

            finalBitMap.display(commodityIcon,
                    orderMiddleCommodityBean.commodityIcon);
        } else {
            // No matching VISIBLE branch is needed, because this view was inflated for this call
            // and is not reused for another commodity.
            commodityIcon.setVisibility(View.GONE);
        }
        /**
         * 待评价
         */
        if ("WAITCOMMENT".equals(orderMiddleBean.orderStatus)) {
            Button commodityBtnLeft;
            Button commodityBtnMiddle;
            Button commodityBtnRedSure;

            // The commodity button layout is shown only for WAITCOMMENT orders. For every other
            // status it keeps the visibility from the layout file.
            LinearLayout commodityBtnLayout = (LinearLayout) insideView
                    .findViewById(R.id.layout_my_order_commodity_btn_layout);
            commodityBtnLayout.setVisibility(View.VISIBLE);
            commodityBtnLeft = (Button) insideView
                    .findViewById(R.id.layout_my_order_commodity_btn_left);
            commodityBtnMiddle = (Button) insideView
                    .findViewById(R.id.layout_my_order_commodity_btn_middle);
            commodityBtnRedSure = (Button) insideView
                    .findViewById(R.id.layout_my_order_commodity_btn_red_sure);

            // Only the red button, labelled 评价, is visible. The left and middle buttons are
            // hidden.
            commodityBtnLeft.setVisibility(View.GONE);
            commodityBtnMiddle.setVisibility(View.GONE);
            commodityBtnRedSure.setVisibility(View.VISIBLE);

            commodityBtnRedSure.setText("评价");

            // 服务评价
            if ("SERVER".equals(orderMiddleBean.orderType)) {
                // SERVER orders open the comment screen with SERVER, the order id, this
                // commodity's id and CUSTOM. Other orders pass COMM in the first position and the
                // same remaining arguments.
                commodityBtnRedSure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        MyOrderUtils.getInstance().jumpAddCommentActivity(context,
                                "SERVER", orderMiddleBean.orderId,
                                orderMiddleCommodityBean.commodityId,
                                "CUSTOM");
                    }
                });
            } else {

                commodityBtnMiddle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                    }
                });

                commodityBtnRedSure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The commodity id comes from the captured commodity bean, so each
                        // commodity's button comments on that commodity alone.
                        MyOrderUtils.getInstance().jumpAddCommentActivity(context,
                                "COMM", orderMiddleBean.orderId,
                                orderMiddleCommodityBean.commodityId,
                                "CUSTOM");
                    }
                });
            }

        }

    }
}
