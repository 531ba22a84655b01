/*
 * Request body listing items by commodity id and count, together with the city, for a warehouse
 * list query.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求我的仓库列表的数据对象
 *
 */
public class ReqWarehouseListBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as an empty list; entries need an outer instance, as in req.new ComInfoGetWareHour().
	 */
	public List<ComInfoGetWareHour> orderDetails = new ArrayList<ComInfoGetWareHour>();
	public String city;		//所处城市
	
	public class ComInfoGetWareHour {
		public int commodityId;		//商品ID
		public int count;			//商品的数量
	}
}
