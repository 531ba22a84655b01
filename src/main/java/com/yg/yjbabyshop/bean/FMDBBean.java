/*
 * Fetal-movement table row kept separate from BodyDBBean. It has its own uuid, username and
 * createtime columns plus end_time and the integer fm_count. Only setters are provided, and id has
 * none.
 */
package com.yg.yjbabyshop.bean;

/**
 * 描述：胎动记录（afinal FinalDb 本地表，字段即列）
 */
public class FMDBBean {
	public int id;
	public String uuid;
	public String username;
	public String createtime;
	public String end_time;
	public int fm_count;

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setFm_count(int fm_count) {
		this.fm_count = fm_count;
	}
}
