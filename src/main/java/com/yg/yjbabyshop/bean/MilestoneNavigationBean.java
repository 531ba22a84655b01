/*
 * Milestone menu response extending BaseBean. Each entry pairs a title with an int typeId.
 */
package com.yg.yjbabyshop.bean;

import java.util.List;

/**
 * 描述：发育里程碑菜单查询（0原地自愈，1大运动，2精细动作，3语言，4适应）
 */
public class MilestoneNavigationBean extends BaseBean {

    public List<MilestoneNavigationListBean> resultData;

    public class MilestoneNavigationListBean {
        public String title;
        public int typeId;
    }
}
