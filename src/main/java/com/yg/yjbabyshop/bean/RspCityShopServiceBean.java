/*
 * Holds the response for service stores in a city. Each ServiceInfo describes one store with its
 * location, rating and contact data, and holds in its server list the priced commodities that
 * store offers.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from each
 * class's shape, and changing any field changes that id.
 */
public class RspCityShopServiceBean implements Serializable {
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	public List<ServiceInfo> resultData;

	/**
	 * The image fields pricture and imagerurl are separate strings, and grades is a float while
	 * the coordinates are doubles.
	 */
	public class ServiceInfo implements Serializable {
		public int storeId;
		public String storeName;
		public String city;
		public float grades;
		public String distance;
		public String style;
		public String address;
		public String regional;
		public String type;
		public List<Server> server;
		public String pricture;
		public String imagerurl;
		public String phone_number;
		public double longitude;
		public double latitude;
	}

	public class Server implements Serializable {
		public int commodityId;
		public String name;
		public String icon;
		public int price;
		public int popprice;
		public int salecount;
		public int retailprice;

	}
}
