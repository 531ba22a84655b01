/*
 * Response for following a store. It adds a StoreBean resultData to the BaseBean error and status
 * fields.
 */
package com.yg.yjbabyshop.bean;

/**
 * 描述：关注门店
 */
public class CollectStore extends BaseBean {

	public StoreBean resultData;

}
