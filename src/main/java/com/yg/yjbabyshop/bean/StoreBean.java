/*
 * Holds one store entry: its id, name, images, description, address, distance fields and a
 * favorite flag.
 */
package com.yg.yjbabyshop.bean;

public class StoreBean {
	public int storeId;
	public String name;
	public String picture;
	public String icon_url;
	public String distance;
	public String desc;
	public String address;
	/**
	 * latitude and longitude are strings here, unlike the double coordinates in the service and
	 * detail beans.
	 */
	public String latitude;
	public String farway;
	public String city;
	public String longitude;
	public boolean favorite;
	/**
	 * Only storeId, name, picture, distance and desc appear in the output.
	 */
	@Override
	public String toString() {
		return "StoreBean [storeId=" + storeId + ", name=" + name
				+ ", picture=" + picture + ", distance=" + distance
				+ ", desc=" + desc + "]";
	}

}
