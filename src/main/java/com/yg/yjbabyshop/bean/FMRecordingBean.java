/*
 * Fetal-movement record returned when the app opens: a count, an id, start date, date-time and
 * time strings, and a status flag.
 */
package com.yg.yjbabyshop.bean;

/**
 * 描述：胎动记录打开app返回信息 status true表示已经记录过 false表示没有记录过
 **/
public class FMRecordingBean {

	public int fmCount;
	public int id;

	public String startDate;
	public String startDateTime;
	public String startTime;

	public boolean status;
}
