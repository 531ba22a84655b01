package com.yg.yjbabyshop.bean;

/**
 * 描述：宝宝睡眠记录（afinal FinalDb 本地表，字段即列）
 */
public class SleepDBBean {
	public int id;
	public String uuid;
	public String username;
	public String status;
	public String standard;
	public String status_time;
	public String createtime;
	public String type1;
	public double sleephour;

	public String getStandard() {
		return standard;
	}

	public String getStatus_time() {
		return status_time;
	}

	public String getCreatetime() {
		return createtime;
	}

	public double getSleephour() {
		return sleephour;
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

	public void setSleephour(double sleephour) {
		this.sleephour = sleephour;
	}
}
