/*
 * Common HTTP response fields. CollectStore, ExaminationTimetableBean, KnowledgeDataBean,
 * MilestoneBean, MilestoneNavigationBean and both consign record beans extend it and add their own
 * resultData.
 */
package com.yg.yjbabyshop.bean;

/**
 * 描述：http请求返回的基类
 */
public class BaseBean {
	public String errorCode;
	public String errorMessage;
	public boolean resultStatus;

}
