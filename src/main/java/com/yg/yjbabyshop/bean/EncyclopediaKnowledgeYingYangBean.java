package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

/**
 * 描述：知识之 营养
 */
public class EncyclopediaKnowledgeYingYangBean {

	public String errorCode;
	public String errorMessage;
	public ArrayList<YingYangKnowledge> resultData;
	public boolean resultStatus;

	/**
	 * showForm holds "0" or "1" as text, so compare it as a String, not an int. skimCount is a
	 * String here but an int in KnowledgeDataBean. begin and end are int bounds.
	 */
	public class YingYangKnowledge {
		/**
		 * 作者
		 */
		public String author;
		/**
		 * 知识第几次
		 */
		public String axis;
		/**
		 * 知识第几次
		 */
		public String axisSub;
		/**
		 * 时间段开始
		 */
		public int begin;
		/**
		 * 知识内容
		 */
		public String content;
		/**
		 * 知识创建时间
		 */
		public String createTime;
		/**
		 * 第几天
		 */
		public int day;
		/**
		 * 是否是整天 true表示是整天
		 */
		public boolean daySwitch;
		/**
		 * 知识描述
		 */
		public String desc;
		/**
		 * 时间段结束
		 */
		public int end;
		/**
		 * 是否已收藏
		 */
		public boolean favorite;
		/**
		 * 知识图标
		 */
		public String icon;
		/**
		 * 知识id
		 */
		public int knowledgeId;
		/**
		 * 展示形式 0 表示url 1表示图文
		 */
		public String showForm;
		/**
		 * 浏览次数
		 */
		public String skimCount;
		/**
		 * 阶段
		 */
		public String stage;
		/**
		 * 知识标题
		 */
		public String title;
		/**
		 * 第几个主题
		 */
		public String topic;
		/**
		 * 主题id
		 */
		public int topicId;
		/**
		 * 知识类型 营养or睡眠or喂养or...
		 */
		public String type;
		/**
		 * 知识的url信息
		 */
		public String url;
	}
}
