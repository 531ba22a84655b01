/*
 * Holds the food-guide list. Each ToolsEatBean carries title, description, icon, url and
 * eatDetails rows.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 百宝箱育儿饮食列表
 */
public class ToolsEatListBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	/**
	 * Declared as a concrete ArrayList rather than List.
	 */
	public ArrayList<ToolsEatBean> resultData;

	public class ToolsEatBean implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * eatId and favorite are strings here, while EatDetails keeps eatId as an int.
		 */
		public String eatId;
		public String title;
		public String desc;
		public String icon;
		public String favorite;
		public List<EatDetails> eatDetails;
		public String url;
	}
	
	
	public class EatDetails implements Serializable {
		private static final long serialVersionUID = 1L;
		public int eatId;
		public String category;
		public String stage;
		public String level;
		public String content;
	}

}
