/*
 * Response for the city shop home page: main ads, secondary ads and recommended products. AdInfo
 * and ViceAdInfo have identical fields but are separate types, so a value of one cannot be used
 * where the other is expected.
 */
package com.yg.yjbabyshop.bean;

import java.util.List;

public class RspCityShopIndexBean {
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	public CityShopIndexResult resultData;

	public class CityShopIndexResult {
		/**
		 * All three lists default to null, and each entry is an inner object bound to an
		 * RspCityShopIndexBean.
		 */
		public List<AdInfo> mainAd;
		public List<ViceAdInfo> viceAd;
		public List<CityShopRecommond> recommended;
	}

	public class AdInfo {
		public int storeId;
		public String url;
		public String icon;
		public String adType;
		public int commodityId;
		public int knowledgeId;
	}

	public class ViceAdInfo {
		public int storeId;
		public String url;
		public String icon;
		public String adType;
		public int commodityId;
		public int knowledgeId;
	}

	public class CityShopRecommond {
		@Override
		public String toString() {
			// Leaves out storeName and retailprice, which are declared after this method.
			return "CityShopRecommond [storeId=" + storeId + ", commodityId="
					+ commodityId + ", name=" + name + ", icon=" + icon
					+ ", desc=" + desc + ", price=" + price + ", soldCount="
					+ soldCount + ", distance=" + distance + ", type=" + type
					+ ", popprice=" + popprice + "]";
		}

		public int storeId;
		public int commodityId;
		public String name;
		public String icon;
		public String desc;
		public int price;
		public int soldCount;
		public String distance;
		public String type;
		public int popprice;
		
		public String storeName;
		public int retailprice;
	}

}
