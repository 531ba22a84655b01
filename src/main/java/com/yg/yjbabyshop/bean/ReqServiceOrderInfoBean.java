/*
 * Request body for ordering services: invoice data, message, store id and a list of service lines
 * with id, name, description, icon, unit price and count.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务类商品下单的部分信息
 *
 */
public class ReqServiceOrderInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String invoiceTitle; //发票抬头
	public String invoiceContent;	//发票内容
	public String leaveMsg;	//留言
	public int storeId;
	/**
	 * Null until assigned; ServiceOrderDetail is an inner class, so serializing one also writes
	 * its enclosing ReqServiceOrderInfoBean.
	 */
	public List<ServiceOrderDetail> orderDetails;	//服务的商品详情
	
	
	public class ServiceOrderDetail implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * 服务ID
		 */
		public int serveId;
		/**
		 * 服务描述
		 */
		public String desc;
		/**
		 * 服务名称
		 */
		public String name;
		/**
		 * 服务图片url
		 */
		public String icon;
		/**
		 * 服务单价
		 */
		public int price;	//单价
		/**
		 * 服务数量
		 */
		public int count;
		
	}
}
