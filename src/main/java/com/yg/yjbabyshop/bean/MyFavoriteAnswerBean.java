/*
 * Response listing favorited answers, each with id, title, type, description, icon, link URL and a
 * boolean status flag.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

public class MyFavoriteAnswerBean extends BaseBean{ 

	public ArrayList<AnswerBean> resultData;
	
	public class AnswerBean {
		public String type;
		public String desc;
		public String icon;
		public String url;
		public int answerId;
		public String title;
		public boolean status;
		
	}
}
