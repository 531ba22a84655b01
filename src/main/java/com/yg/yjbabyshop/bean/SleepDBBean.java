/*
 * Sleep table row: the shared body-record columns plus one double sleephour column.
 */
package com.yg.yjbabyshop.bean;

/**
 * 描述：宝宝睡眠记录（afinal FinalDb 本地表，字段即列）
 */
public class SleepDBBean extends BodyDBBean {
	public double sleephour;

	public double getSleephour() {
		return sleephour;
	}

	public void setSleephour(double sleephour) {
		this.sleephour = sleephour;
	}
}
