/*
 * Response listing favorited stores as StoreBean entries, a type from this same package.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

public class MyFavoriteStoreBean extends BaseBean {

	public ArrayList<StoreBean> resultData;
	
}
