/*
 * Response for the next knowledge screen: a list of entries with id, title, type, description,
 * icon, URL and creation time.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

/**
 * 描述：获得下一个数据界面
 */
public class KnowledgeNextListBean {
	public String errorCode;
	public String errorMessage;
	public ArrayList<KnowledgeNextBean> resultData;
	public boolean resultStatus;
	/**
	 * A reduced knowledge record without favorite, topic or content fields.
	 */
	public class KnowledgeNextBean {
		/**
		 * 创建时间
		 */
		public String createTime;
		/**
		 * 知识描述信息
		 */
		public String desc;
		/**
		 * 图标
		 */
		public String icon;
		/**
		 * 知识id
		 */
		public int knowledgeId;
		/**
		 * 知识标题
		 */
		public String title;
		/**
		 * 知识类型
		 */
		public String type;
		/**
		 * 知识http地址
		 */
		public String url;
	}
}
