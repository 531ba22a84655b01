/*
 * Mother-weight table row: the shared body-record columns plus its own double weight column, in a
 * table separate from WeightDBBean.
 */
package com.yg.yjbabyshop.bean;

/**
 * 描述：孕妈体重记录（afinal FinalDb 本地表，字段即列）
 */
public class WeightMotherDBBean extends BodyDBBean {
	public double weight;

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}
}
