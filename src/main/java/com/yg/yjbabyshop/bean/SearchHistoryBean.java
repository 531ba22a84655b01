/*
 * Search-history table row holding the searched text in content, alongside uuid, username and
 * createtime strings. content is the only field with a getter, and id has no setter.
 */
package com.yg.yjbabyshop.bean;

/**
 * 描述：搜索历史（afinal FinalDb 本地表，字段即列）
 */
public class SearchHistoryBean {
	public int id;
	public String uuid;
	public String username;
	public String createtime;
	public String content;

	public String getContent() {
		return content;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
