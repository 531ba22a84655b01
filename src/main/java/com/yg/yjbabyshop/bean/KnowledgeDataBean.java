/*
 * Knowledge-data response extending BaseBean. resultData is a list of KnowledgeData articles.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

/**
 * 描述：获得知识数据信息
 */
public class KnowledgeDataBean extends BaseBean {
    /**
     * Null or empty when the response carries no articles, so callers must check before iterating.
     */
    public ArrayList<KnowledgeData> resultData;

    /**
     * One article record. Here skimCount is an int, while in EncyclopediaKnowledgeYingYangBean it
     * is a string. showForm is a string code. begin, end and day are ints, and daySwitch marks a
     * whole day.
     */
    public class KnowledgeData {
        /**
         * 文章创建时间
         */
        public String createTime;
        /**
         * 文章描述
         */
        public String desc;
        /**
         * 文章icon
         */
        public String icon;
        /**
         * 文章id
         */
        public int knowledgeId;
        /**
         * 文章标题
         */
        public String title;
        /**
         * 文章url
         */
        public String url;
        /**
         * true表示已经收藏，false表示未收藏
         */
        public boolean favorite;

        /**
         * 作者
         */
        public String author;
        /**
         * 知识第几次
         */
        public String axis;
        /**
         * 知识第几次
         */
        public String axisSub;
        /**
         * 时间段开始
         */
        public int begin;
        /**
         * 知识内容
         */
        public String content;
        /**
         * 第几天
         */
        public int day;
        /**
         * 是否是整天 true表示是整天
         */
        public boolean daySwitch;
        /**
         * 时间段结束
         */
        public int end;
        /**
         * 展示形式 0 表示url 1表示图文
         */
        public String showForm;
        /**
         * 浏览次数
         */
        public int skimCount;
        /**
         * 阶段
         */
        public String stage;
        /**
         * 第几个主题
         */
        public String topic;
        /**
         * 主题id
         */
        public int topicId;
        /**
         * 知识类型 营养or睡眠or喂养or...
         */
        public String type;
    }
}
