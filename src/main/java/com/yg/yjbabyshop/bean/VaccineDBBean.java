package com.yg.yjbabyshop.bean;

/**
 * 描述：疫苗提醒状态（afinal FinalDb 本地表，字段即列）
 */
public class VaccineDBBean extends RemindDBBean {
}
