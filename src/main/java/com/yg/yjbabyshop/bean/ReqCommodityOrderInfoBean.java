/*
 * Request body for placing a product order: invoice title and content, message, consume type,
 * store, order type, warehouse and express ids, and the list of items.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品下单的部分信息
 *
 */
public class ReqCommodityOrderInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String invoiceTitle; //发票抬头
	public String invoiceContent;	//发票内容
	public String leaveMsg;	//留言
	
	public String consumeType;
	public int storeId;
	public String orderType;
	public String wareHouseId;
	public String expressId;
	
	public List<ReqCommodityInfoBean> orderDetails;
	/**
	 * Leaves out consumeType, wareHouseId and expressId, so this dump does not show them.
	 */
	@Override
	public String toString() {
		return "ReqCommodityOrderInfoBean [invoiceTitle=" + invoiceTitle
				+ ", invoiceContent=" + invoiceContent + ", leaveMsg="
				+ leaveMsg + ", storeId=" + storeId + ", orderType="
				+ orderType + ", orderDetails=" + orderDetails + "]";
	}
	
}
