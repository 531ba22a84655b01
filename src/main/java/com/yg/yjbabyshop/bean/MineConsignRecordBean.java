/*
 * Serializable consumption and consignment record response extending BaseBean. Each entry has the
 * same 20 fields as the pickup record and adds a toString that prints all of them.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：消费记录界面
 */
public class MineConsignRecordBean extends BaseBean implements Serializable {

    /**
     * Serializing this bean writes the list, so its entries must be serializable too, which the
     * inner class is.
     */
    public ArrayList<MineConsignRecordListBean> resultData;

    /**
     * As a non-static inner class, each entry refers to and serializes its outer bean. Neither
     * class declares a serialVersionUID, so Java derives one from each class's shape.
     */
    public class MineConsignRecordListBean implements Serializable {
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
         * The count not yet taken, read alongside consignCount and fetchCount.
         */
        public int unFetchCount;

        /**
         * Kept as a raw string, so status values are compared as text.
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

        /**
         * Prints every field, starting with fetchId and ending with customId. Null strings appear
         * as null, and both dates print as raw long numbers.
         */
        @Override
        public String toString() {
            return "MineConsignRecordListBean [fetchId=" + fetchId + ", orderId=" + orderId + ", orderDetailId=" + orderDetailId + ", commodityId=" + commodityId + ", commodityName=" + commodityName + ", commodityPrice=" + commodityPrice + ", fetchDate=" + fetchDate + ", storeId=" + storeId + ", storeName=" + storeName + ", nickname=" + nickname + ", phoneNumber=" + phoneNumber + ", consignCount=" + consignCount + ", address=" + address + ", dtlId=" + dtlId + ", fetchCount=" + fetchCount + ", fetchPrice=" + fetchPrice + ", consignDate=" + consignDate + ", unFetchCount=" + unFetchCount + ", usestatus=" + usestatus + ", customId=" + customId + "]";
        }


    }
}
