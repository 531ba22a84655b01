/*
 * Holds a list of reminder entries for an examination table, each with id, name, description,
 * format, type, period, time, sort order, day difference, date and several integer flags.
 */
package com.yg.yjbabyshop.bean;

import java.util.List;

public class PhysicalExaminationTableBean {
	
	/**
	 * Null until assigned; entries are non-static inner objects tied to an enclosing instance.
	 */
	public List<PhysicalExaminationTableListBean> listData;
	
	public class PhysicalExaminationTableListBean{
		
		public int remindId;
		public String name;
		public String desc;
		public String remindFormat;
		public int type;
		public int isSyn;
		public int period;
		public String time;
		
		public int sort;
		public int dayDiff;
		public String date;
		public int checkbox;
		public String introduction;
		public int free;
		
		//是否订阅
		public int subscribe;//1=订阅，0=没订阅
	}
}
