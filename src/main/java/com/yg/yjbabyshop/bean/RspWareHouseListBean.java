/*
 * Holds a list of pickup points. Each WareHouseInfo gives the point's id, name, province, city,
 * region, phone number and distance, plus a list of goods counts.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提货点列表
 */
public class RspWareHouseListBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public boolean resultStatus;
    public String errorMessage;
    public String errorCode;
    public List<WareHouseInfo> resultData;
public class WareHouseInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String region;
	public int placepointid;
	/**
	 * The distance is kept as a string, so sorting by it needs parsing first.
	 */
	public String space_km;
	public String phone_number;
	public String placepointname;
	public String city;
	public String province;
	/**
	 * GoodsidCount resolves from this same package because it has no import.
	 */
	public List<GoodsidCount> goodsidCounts;
}
}
