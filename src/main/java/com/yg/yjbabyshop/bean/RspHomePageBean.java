/*
 * Holds the home-page response. HomePageResult gathers the ad banners, the baby growth measures,
 * the reminders and the knowledge topics, and each of those nests its own item classes.
 */
package com.yg.yjbabyshop.bean;

import java.util.List;

/**
 * 首页数据实体类
 */
public class RspHomePageBean {

	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	/**
	 * A single HomePageResult object whose fields each lead into one home-page section.
	 */
	public HomePageResult resultData;

	/**
	 * sysTime is carried next to the content lists as a long value.
	 */
	public class HomePageResult {
		public long sysTime;
		public List<AdInfo> adList;
		/**
		 * Despite its list-like name, this field is a single BabyInfoBean with one field for each
		 * measure.
		 */
		public BabyInfoBean babyInfoList;
		public BabyRemind remindList;
		public List<BabyKnowledge> knowledgeList;

	}

	/**
	 * An ad links through commodityId, storeId or knowledgeId, and all three are plain ints, so
	 * the link target is not encoded in the field types.
	 */
	public class AdInfo {
		public int adId;// 广告标识
		public String adType;// 广告类型
		public String icon;// 图标
		public String url;// 地址
		public int commodityId;// 广告链接商品/服务(Id)
		public int storeId;// 广告链接门店（Id）
		public int knowledgeId;// 广告链接宝宝知识（Id）
	}

	/**
	 * Groups the four measure beans. Each of them shares the normal/max/min/myself/unit/sex shape.
	 */
	public class BabyInfoBean {
		public BabyHeight height;
		public BabyWeight weight;
		public BabyHeadSize head;
		public BabySleep sleep;
	}

	/**
	 * normal, max and min are doubles while myself is a float.
	 */
	public class BabyHeight {
		public int heightId;
		public double normal;
		public double max;
		public double min;
		public float myself;
		public int unit;
		public String sex;
	}

	public class BabyWeight {
		public int weightId;
		public double normal;
		public double max;
		public double min;
		public float myself;
		public int unit;
		public String sex;
	}

	public class BabyHeadSize {
		public int headId;
		public double normal;
		public double max;
		public double min;
		public float myself;
		public int unit;
		public String sex;
	}

	/**
	 * Has the same fields as the other measure beans, except that its id field is named
	 * waterIntakeId.
	 */
	public class BabySleep {
		public int waterIntakeId;
		public double normal;
		public double max;
		public double min;
		public float myself;
		public int unit;
		public String sex;
	}

	/**
	 * Splits reminders into knowledge items and examination items, and each kind has its own
	 * class.
	 */
	public class BabyRemind {
		public List<Knowledge> knowledge;
		public List<Examination> examination;

	}

	public class Knowledge {
		public int remindId;
		public String title;
		public String url;
		public String createTime;
	}

	/**
	 * begin and end are ints, while day is kept as a string.
	 */
	public class Examination {
		public int examinationId;
		public String title;
		public String content;
		public String type;
		public String day;
		public int begin;
		public int end;
	}

	/**
	 * Each topic carries its own knowledges list and an order int.
	 */
	public class BabyKnowledge {
		public String title;
		public String tag;
		public String stage;
		public String showForm;
		public int topicId;
		public boolean daySwitch;
		public String creatTime;
		public String updateTime;
		public int order;
		public String type;
		public List<Knowledges> knowledges;

	}

	/**
	 * date is an int, while createTime is a string.
	 */
	public class Knowledges {
		public int date;
		public int knowledgeId;
		public String title;
		public String desc;
		public String icon;
		public String topic;
		public String url;
		public String createTime;
		public boolean favorite;
	}

}
