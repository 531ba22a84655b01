package com.yg.yjbabyshop.bean;

/**
 * 描述：百科List信息
 */
public class EncyclopediaListBean {
	/**
	 * 是否是宝宝信息
	 */
	public boolean isBaby;
	/**
	 * 对应的数据id 如果是宝宝信息就是宝宝信息id 如果是问题当前状态就是检测状态id 如果是提醒就是知识id
	 */
	public int answerId;
	/**
	 * 状态 是否正常
	 */
	public String level;
	/**
	 * status is a separate boolean flag. level holds the state as text.
	 */
	public boolean status;
	/**
	 * 数据类型 basic,sleep,env,disease
	 */
	public String type;
	/**
	 * 宝宝上次更新或者问题检测的时间或者知识查看的日期分割是,
	 */
	public String itemDate;
	/**
	 * 宝宝上次更新或者问题检测的详细描述
	 */
	public String itemDesc;
	/**
	 * 类型ic
	 */
	public String itemIcon;
	/**
	 * 类型title
	 */
	public String itemTitle;
	/**
	 * http地址
	 */
	public String itemUrl;
}
