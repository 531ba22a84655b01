/*
 * Response for orders awaiting comment: each entry has a trade number, a float total and line
 * items with icon, name, description, float price and count.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

public class MyNoCommentBean extends BaseBean {
	
	public ArrayList<CommentBean> resultData;
	
	public class CommentBean {
		public String outTradeNo;
		public float totalFee;
		public ArrayList<OrderDetail> orderDetails;
	}
	
	public class OrderDetail {
		public String icon;
		public String name;
		public String desc;
		public float price;
		public int count;
		
	}
}
