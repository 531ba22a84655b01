/*
 * Data for one encyclopedia item: a display name, an int icon value, a URL string and an int
 * next-type code.
 */
package com.yg.yjbabyshop.bean;

/**
 * 描述：百科Item对应的数据
 */
public class EncyclopediaItemBean {

	public String EncyclopediaItemName;
	public int EncyclopediaItemIcon;
	public String EncyclopediaHttpUrl;
	public int EncyclopediaNextType;
}
