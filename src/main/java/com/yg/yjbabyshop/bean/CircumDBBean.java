/*
 * Head-circumference table row: the shared body-record columns plus one double circum column.
 */
package com.yg.yjbabyshop.bean;

/**
 * 描述：宝宝头围记录（afinal FinalDb 本地表，字段即列）
 */
public class CircumDBBean extends BodyDBBean {
	public double circum;

	public double getCircum() {
		return circum;
	}

	public void setCircum(double circum) {
		this.circum = circum;
	}
}
