/*
 * Height table row: the shared body-record columns plus one double height column.
 */
package com.yg.yjbabyshop.bean;

/**
 * 描述：宝宝身高记录（afinal FinalDb 本地表，字段即列）
 */
public class HeightDBBean extends BodyDBBean {
	public double height;

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}
}
