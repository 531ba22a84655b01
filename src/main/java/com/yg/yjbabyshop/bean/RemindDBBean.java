/*
 * Shared columns for the checkup, vaccine and prenatal reminder tables: remindId, statusType,
 * status, and date and time strings. Only remindId, statusType and status have setters.
 */
package com.yg.yjbabyshop.bean;

/**
 * 描述：提醒状态的公共字段（体检、疫苗、产检各一张 afinal FinalDb 本地表，字段即列）
 */
public class RemindDBBean {
	public int id;
	public int remindId;
	public int statusType;
	public String status;
	public String date;
	public String time;

	public void setRemindId(int remindId) {
		this.remindId = remindId;
	}

	public void setStatusType(int statusType) {
		this.statusType = statusType;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
