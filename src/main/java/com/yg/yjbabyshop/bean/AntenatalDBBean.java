package com.yg.yjbabyshop.bean;

/**
 * 描述：产检提醒状态（afinal FinalDb 本地表，字段即列）
 */
public class AntenatalDBBean extends RemindDBBean {
}
