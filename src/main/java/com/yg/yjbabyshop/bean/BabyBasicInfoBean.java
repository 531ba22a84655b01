/*
 * Serializable holder for a list of baby basic-info ranges, each with max, min and normal values
 * and an int unit code.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：宝宝基础信息
 */
public class BabyBasicInfoBean implements Serializable{

	private static final long serialVersionUID = 1L;

	public List<BabyBasicBean> listData;

	/**
	 * As a non-static inner class, each BabyBasicBean keeps a reference to its outer bean, and
	 * that bean is serialized along with it.
	 */
	public class BabyBasicBean implements Serializable {
		private static final long serialVersionUID = 1L;

		public double max;
		public double min;
		public double normal;
		public int unit;
	}
}
