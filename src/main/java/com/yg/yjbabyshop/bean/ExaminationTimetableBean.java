/*
 * Serializable response listing baby check-up and test schedule entries. Each entry has text
 * fields, begin and end ints, examination and remind ids, a status string and an int statusType.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：宝宝体检&测试时间表数据Bean
 */
public class ExaminationTimetableBean extends BaseBean implements Serializable {

	/**
	 * Serialization of the outer bean depends on resultData's list and its inner entries also
	 * being serializable.
	 */
	private static final long serialVersionUID = 1L;

	public List<ExaminationTimetableListBean> resultData;

	/**
	 * Each entry, as a non-static inner class, holds its outer bean, which is serialized with it.
	 */
	public class ExaminationTimetableListBean implements Serializable {
		private static final long serialVersionUID = 1L;

		public String type;
		public String title;
		public String content;
		public String date;
		public String time;
		public String day;
		public int begin;
		public int end;
		public int examinationId;
		public String status;
		public int statusType;
		public int remindId;
		public String remindFormat;

	}
}
