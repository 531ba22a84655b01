/*
 * Serializable holder for a list of baby sleep ranges, each giving max and min values and an int
 * unit code.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：宝宝基础睡眠信息
 */
public class BabyBasicSleepBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<BabySleepBean> listData;

	/**
	 * This inner class declares no serialVersionUID, so Java derives one from the class's shape.
	 */
	public class BabySleepBean implements Serializable {
		public double max;
		public double min;
		public int unit;
	}
}
