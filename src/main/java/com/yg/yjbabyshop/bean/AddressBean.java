/*
 * Serializable record of one address: recipient nickname, phone number, postcode, province, city,
 * region, detail line, id and a status string.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;

/**
 * 描述：某个地址Bean
 */
public class AddressBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized forms readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	public int addressId;
	public String city;
	public String detailAddress;
	public String phoneNumber;
	public String postcode;
	public String province;
	public String region;
	public String status;
	public String nickName;

}
