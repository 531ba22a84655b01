/*
 * Baby body measurements tagged with a type and stage string. Each BodyData entry pairs a time
 * with a double value, a birthday and a status. Both classes override toString to print their
 * fields, and the outer one includes the list.
 */
package com.yg.yjbabyshop.bean;

import java.util.List;

/**
 * 描述：宝宝身体数据Bean
 */
public class BodyDataBean {

	public String type;
	public String stage;

	public List<BodyData> data;

	public class BodyData {
		public String time;
		public double data;
		public String birthday;
		public String status;
		@Override
		public String toString() {
			return "BodyData [time=" + time + ", data=" + data
					+ ", birthday=" + birthday + ", status=" + status + "]";
		}
	}
	@Override
	public String toString() {
		return "BodyDataBean [type=" + type + ", stage=" + stage
				+ ", data=" + data 
				+ "]";
	}
}
