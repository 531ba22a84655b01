/*
 * Response listing knowledge entries. Each entry has id, title, icon, description, URL, creation
 * time, an int date, a favorite flag and a nested topic.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

/**
 * 描述：知识返回列表
 */
public class EncyclopediaKnowledgeReturnListBean {

	public String errorCode;
	public String errorMessage;
	public ArrayList<EncyclopediaKnowledgeReturnBean> resultData;
	public boolean resultStatus;

	/**
	 * favorite is a plain boolean, so when it is missing from the data it stays false.
	 */
	public class EncyclopediaKnowledgeReturnBean {

		public int knowledgeId;
		public String title;
		public String icon;
		public String desc;
		public String url;
		public String createTime;
		/**
		 * topic is a nested object describing the entry's theme, not a plain id.
		 */
		public EncyclopediaKnowledgeReturnContentsBean topic;
		public int date;
		public boolean favorite;
	}

	/**
	 * A theme record with ordering, stage, tag, title, topicId and timestamps. The knowledges
	 * content is kept as one string.
	 */
	public class EncyclopediaKnowledgeReturnContentsBean {

		/**
		 * 主题创建时间
		 */
		public String creatTime;
		/**
		 * 主题下的知识内容
		 */
		public String knowledges;
		/**
		 * 排序规则 顺序
		 */
		public int order;
		/**
		 * stage is a string, like stage in the other knowledge beans.
		 */
		public String stage;
		/**
		 * 文章分类 标签
		 */
		public String tag;
		/**
		 * 文章标题
		 */
		public String title;
		/**
		 * 文章id
		 */
		public int topicId;
		/**
		 * 更新时间
		 */
		public String updateTime;
	}
}
