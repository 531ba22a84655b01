/*
 * Response listing favorited products with catalog ids (brand, category levels, merchant, store),
 * prices, sales count, favorite flag and time, and detail and picture links.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

public class MyFavoriteCommodityBean extends BaseBean {

	public ArrayList<CommodityBean> resultData;
	
	public class CommodityBean {
		public int brandId;
		public int productId;
		public String name;
		public String desc;
		public String icon;
		public String type;
		public int superCategoryId;
		public int topCategoryId;
		public int merchantId;
		public int categoryId;
		/**
		 * Three int price fields sit in this class (price, retailprice, popprice); nothing here
		 * relates them.
		 */
		public int price;
		public int storeId;
		public boolean favorite;
		public String favoriteTime;
		public String distance;
		public int soldCount;
		public String role;
		public int customId;
		public String content;
		public String status;
		public int retailprice;
		public String detailUrl;
		public String picture;
		public int popprice;
	}
}
