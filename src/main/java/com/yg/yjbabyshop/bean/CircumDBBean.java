package com.yg.yjbabyshop.bean;

/**
 * 描述：宝宝头围记录（afinal FinalDb 本地表，字段即列）
 */
public class CircumDBBean {
	public int id;
	public String uuid;
	public String username;
	public String status;
	public String standard;
	public String status_time;
	public String createtime;
	public String type1;
	public double circum;

	public String getStandard() {
		return standard;
	}

	public String getStatus_time() {
		return status_time;
	}

	public String getCreatetime() {
		return createtime;
	}

	public double getCircum() {
		return circum;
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

	public void setCircum(double circum) {
		this.circum = circum;
	}
}
