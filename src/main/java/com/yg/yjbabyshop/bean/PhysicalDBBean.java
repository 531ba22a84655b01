package com.yg.yjbabyshop.bean;

/**
 * 描述：宝宝体检提醒状态（afinal FinalDb 本地表，字段即列）
 */
public class PhysicalDBBean extends RemindDBBean {
}
