/*
 * Holds a search response. SearchInfo keeps one list per result category: food guides, knowledge,
 * videos, stories, city shop items and contacts.
 */
package com.yg.yjbabyshop.bean;

import java.util.List;

public class RspSearchBean {

	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	public SearchInfo resultData;

	/**
	 * Each category has its own list, and any of them may be null when the response leaves it out.
	 */
	public class SearchInfo {

		public List<ToolsEat> toolsEat;
		public List<Knowledge> knowledge;
		public List<Videos> videos;
		public List<Stories> stories;
		public List<CityShop> city;
		public List<Linkman> linkman;

	}

	/**
	 * eatDetails nests FoodDetails rows, each with a category, stage, level and content.
	 */
	public class ToolsEat {
		public int eatId;
		public String title;
		public String desc;
		public String icon;
		public String url;
		public String createTime;
		public List<FoodDetails> eatDetails;
		public boolean favorite;
	}

	public class FoodDetails {
		public int eatId;
		public String category;
		public String stage;
		public String level;
		public String content;
	}

	/**
	 * This is separate from RspHomePageBean.Knowledge, with different fields, so a list element
	 * cannot be passed where the other type is expected.
	 */
	public class Knowledge {
		public int knowledgeId;
		public String title;
		public String desc;
		public String url;
		public String icon;
		public boolean favorite;
	}

	public class Videos {
		public int videoId;
		public String title;
		public String desc;
		public String icon;
		public String url;
		public int typeId;
		public String video;
		public String createTime;
		public boolean favorite;
	}

	public class Stories {
		public int storyId;
		public String author;
		public String title;
		public String desc;
		public String icon;
		public String url;
		public String createTime;
		public String updateTime;
		public int typeId;
		public String content;
		public boolean favorite;
	}

	/**
	 * Price fields are ints, while distance is a string.
	 */
	public class CityShop {
		public int commodityId;
		public String name;
		public String type;
		public String desc;
		public String icon;
		public String distance;
		public int price;
		public int popprice;
		public int soldCount;
		public int retailprice;
		public int storeId;
	}

	/**
	 * merchantId is a string here, unlike the integer ids used elsewhere in this bean.
	 */
	public class Linkman {
		public String merchantId;
		public String nickName;
		public String imageUrl;
	}

}
