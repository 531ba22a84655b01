/*
 * Consignment pickup records response extending BaseBean. Each entry describes one consigned item,
 * covering order, product, store, customer and pickup details.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

/**
 * 描述：进行寄卖record界面展示
 */
public class MineConsignPickingRecordBean extends BaseBean {

    /**
     * One entry per record, and null when the response omits resultData.
     */
    public ArrayList<MineConsignPickingRecordListBean> resultData;

    /**
     * consignDate and fetchDate are longs, while prices and counts are ints. usestatus is a
     * string.
     */
    public class MineConsignPickingRecordListBean {
        /**
         * address is a free-text string with no parsing here.
         */
        public String address;
        /**
         * 寄卖数量
         */
        public int consignCount;
        /**
         * 寄卖日期
         */
        public long consignDate;
        /**
         * 未取数量
         */
        public int unFetchCount;
        /**
         * 使用状态
         */
        public String usestatus;
        /**
         * 客户id
         */
        public int customId;
        /**
         * 寄卖详情id
         */
        public int dtlId;
        /**
         * 取走数量
         */
        public int fetchCount;
        /**
         * 取走日期
         */
        public long fetchDate;
        /**
         * 取走fanid
         */
        public int fetchId;
        /**
         * 取走价格
         */
        public int fetchPrice;
        /**
         * 昵称
         */
        public String nickname;
        /**
         * 订单id
         */
        public int orderId;
        /**
         * 订单详情id
         */
        public int orderDetailId;
        /**
         * 寄卖商品id
         */
        public int commodityId;
        /**
         * 寄卖商品name
         */
        public String commodityName;
        /**
         * 寄卖商品价格
         */
        public int commodityPrice;
        /**
         * 号码
         */
        public String phoneNumber;
        /**
         * 店铺id
         */
        public int storeId;
        /**
         * 店铺名字
         */
        public String storeName;

    }
}
