/*
 * Response for the top-level category screen: a payload of categories and ads, where each category
 * holds its own subcategories and ads. All nested types are inner classes. CategoryCityAdInfo,
 * CategoryAdInfo and CategoryInfo define toString for logging.
 */
package com.yg.yjbabyshop.bean;

import java.util.List;

/**
 * 返回商品大分类列表的数据对象
 *
 */
public class RspBigCategoryListBean {
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	/**
	 * Defaults to null when not set.
	 */
	public CategoryCityAdInfo resultData;

	public class CategoryCityAdInfo{
		public List<CategoryListInfo> categories;
		public List<CategoryAdInfo> ads;
		
		@Override
		public String toString() {
			return "CategoryCityAdInfo [categories=" + categories + ", ads="
					+ ads + "]";
		}
		
	}
	public class CategoryListInfo{
		public int categoryId;
		public String name;
		public String icon;
		public int parentId;
		/**
		 * A list of CategoryInfo here, while CategoryInfo's own categorys field is a String, so
		 * the typed nesting stops after one level.
		 */
		public List<CategoryInfo> categorys;
		public List<CategoryAdInfo> ads;
		/**
		 * Primitive boolean, so it is false unless something sets it.
		 */
		public boolean isSelected;
	}
	
	public class CategoryAdInfo{
		@Override
		public String toString() {
			// Prints all eleven fields of the ad.
			return "CategoryAdInfo [adId=" + adId + ", icon=" + icon + ", url="
					+ url + ", type=" + type + ", top=" + top
					+ ", updateTime=" + updateTime + ", categoryId="
					+ categoryId + ", adType=" + adType + ", storeId="
					+ storeId + ", commodityId=" + commodityId + ", knowledgeId="
					+ knowledgeId + "]";
		}
		
		public int adId;
		public String icon;
		public String url;
		public String type;
		public boolean top;
		public String updateTime;
		public int categoryId;
		public String adType;
		public int storeId;
		public int commodityId;
		public int knowledgeId;
	}
	
	public class CategoryInfo{
		@Override
		public String toString() {
			return "CategoryInfo [categoryId=" + categoryId + ", name=" + name
					+ ", icon=" + icon + ", categorys=" + categorys
					+ ", parentId=" + parentId + "]";
		}
		public int categoryId;
		public String name;
		public String icon;
		public String categorys;
		public int parentId;
	}
	
}
