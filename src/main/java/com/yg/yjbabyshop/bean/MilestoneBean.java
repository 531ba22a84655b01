/*
 * Developmental-milestone response extending BaseBean, listing milestones by type with icon,
 * title, description, order code and id.
 */
package com.yg.yjbabyshop.bean;

import java.util.List;

/**
 * 描述：发育里程碑
 */
public class MilestoneBean extends BaseBean {

	public List<MilestoneListBean> resultData;

	public class MilestoneListBean {
		public int typeId;
		public String icon;
		public String title;
		public String desc;
		public int order;// 1表示从大到小，2表示从小到大 0表示啥都没有
		public int milestoneId;
	}
}
