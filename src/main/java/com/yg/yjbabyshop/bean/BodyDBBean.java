/*
 * Holds the columns shared by the height, weight, head-circumference, sleep and mother-weight
 * tables. Each subclass adds a single measurement field. Only standard, status_time, createtime
 * and recordBaby have getters.
 */
package com.yg.yjbabyshop.bean;

/**
 * 描述：身体数据记录的公共字段（身高、体重、头围、睡眠、孕妈体重各一张；孕妈体重不用 type1 afinal FinalDb 本地表，字段即列）
 */
public class BodyDBBean {
	/**
	 * id has no setter, unlike the other columns.
	 */
	public int id;
	public String uuid;
	public String username;
	public String status;
	public String standard;
	public String status_time;
	public String createtime;
	public String type1;
	public boolean recordBaby;

	public String getStandard() {
		return standard;
	}

	public String getStatus_time() {
		return status_time;
	}

	public String getCreatetime() {
		return createtime;
	}

	public boolean isRecordBaby() {
		return recordBaby;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public void setStatus_time(String status_time) {
		this.status_time = status_time;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setType1(String type1) {
		this.type1 = type1;
	}

	public void setRecordBaby(boolean recordBaby) {
		this.recordBaby = recordBaby;
	}
}
