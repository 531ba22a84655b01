/*
 * Store data as returned by the server. distance arrives as text, grades as a float. picture must
 * be split on ";" to get the individual image URLs.
 */
package com.yg.yjbabyshop.bean;

import java.util.List;

/**
 * 描述：门店信息
 */
public class ShopInfo {
	public String name;
	public String address;
	public String city;
	public String distance;	// 米
	public String phoneNumber;
	public String picture;	// 以“;”分隔的图片地址
	public double latitude;
	public double longitude;
	public float grades;
	public List<RspCityShopServiceBean.Server> commodities;
	public boolean favorite;

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
}
