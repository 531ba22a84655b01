package com.yg.yjbabyshop.bean;

/**
 * 描述：孕妈体重记录（afinal FinalDb 本地表，字段即列）
 */
public class WeightMotherDBBean {
	public int id;
	public String uuid;
	public String username;
	public String status;
	public String standard;
	public String status_time;
	public String createtime;
	public double weight;
	public boolean recordBaby;

	public String getStatus_time() {
		return status_time;
	}

	public String getCreatetime() {
		return createtime;
	}

	public double getWeight() {
		return weight;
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

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public void setRecordBaby(boolean recordBaby) {
		this.recordBaby = recordBaby;
	}
}
