/*
 * Row model for a list with pinned section headers: each bean holds a row kind, display text,
 * date, icon, URL, favorite flag, knowledge id and day count, plus baby-age and pregnancy fields.
 * setBabyItem is a factory that fills only the row fields on a new instance.
 */
package com.yg.yjbabyshop.bean;

/**
 * TODO PinnedSection的封装类
 * 
 */
public class PinnedSectionListItemBean {

	public boolean isBaby;
	public int type;
	public String itemTitle;
	public String itemDate;
	public String itemIcon;
	public String itemContent;
	public String itemUrl;
	public boolean favorite;
	
	public int knowledgeId;
	public int appDays;
	
	// section值
	public static final int ITEM = 0;
	/**
	 * ITEM (0) and SECTION (1) are static constants shared by all rows, not per-row state.
	 */
	public static final int SECTION = 1;
	
	/**
	 * month 月份
	 */
	public int BabyMonths;

	/**
	 * 天数
	 */
	public int BabyDays;

	/**
	 * 年份
	 */
	public int BabyYears;

	
	/**
	 * 孕周
	 */
	public int MotherWeeks;

	/**
	 * 孕天
	 */
	public int MotherDays;
	
	
	/**
	 * TODO 设置每条条目的数据
	 * @param isBaby
	 * @param type
	 * @param itemTitle
	 * @param itemDate
	 * @param itemIcon
	 * @param itemContent
	 * @return
	 */
	public PinnedSectionListItemBean setBabyItem(boolean isBaby,int type,String itemTitle,
			String itemDate,String itemIcon,String itemContent,String itemUrl,boolean favorite,int knowledgeId,int appDays){
		// Ignores the receiver's fields and returns a new bean. For example,
		// item.setBabyItem(true, SECTION, ...) leaves item unchanged, and the result's BabyMonths,
		// BabyDays, BabyYears, MotherWeeks and MotherDays stay 0.
		PinnedSectionListItemBean pinnedSectionListItemBean = new PinnedSectionListItemBean();
		pinnedSectionListItemBean.isBaby = isBaby;
		pinnedSectionListItemBean.type = type;
		pinnedSectionListItemBean.itemTitle = itemTitle;
		pinnedSectionListItemBean.itemDate = itemDate;
		pinnedSectionListItemBean.itemIcon = itemIcon;
		pinnedSectionListItemBean.itemContent = itemContent;
		pinnedSectionListItemBean.itemUrl = itemUrl;
		pinnedSectionListItemBean.favorite = favorite;
		pinnedSectionListItemBean.knowledgeId = knowledgeId;
		pinnedSectionListItemBean.appDays = appDays;
		return pinnedSectionListItemBean;
	}
}
