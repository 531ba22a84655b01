/*
 * Knowledge-list response whose resultData groups stories and videos. Both lists use the same
 * KnowledgeStroyBean type, next to a totalCount.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

/**
 * 描述：知识列表故事集合
 */
public class KnowledgeListBean {

    public String errorCode;
    public String errorMessage;
    public KnowledgeStroy resultData;
    public boolean resultStatus;

    /**
     * storyData and videoData share one element type. totalCount is a separate int and is not
     * computed from either list.
     */
    public class KnowledgeStroy {
        public ArrayList<KnowledgeStroyBean> storyData;
        public int totalCount;
        public ArrayList<KnowledgeStroyBean> videoData;
    }

    /**
     * One story or video. Stories fill url and content and leave video empty, while videos fill
     * video. storyId and videoId are both present, and typeId tells the kinds apart.
     */
    public class KnowledgeStroyBean {
        /**
         * 作者信息
         */
        public String author;
        /**
         * 文字内容信息 视频为空
         */
        public String content;
        /**
         * 创建时间 用统一时间戳表示
         */
        public String createTime;
        /**
         * 描述信息
         */
        public String desc;
        /**
         * 文字或者视频的icon
         */
        public String icon;
        /**
         * 视频或者故事id
         */
        public int storyId;
        /**
         * 视频或者故事的title
         */
        public String title;
        /**
         * 0视频 故事 1知识为文字
         */
        public int typeId;
        /**
         * 更新或者以前的时间 用统一时间戳表示
         */
        public String updateTime;
        /**
         * 跳转地址 视频为空
         */
        public String url;
        /**
         * 视频video的url 故事为空
         */
        public String video;
        /**
         * 视频或者故事id
         */
        public int videoId;
        /**
         * true表示收藏 false表示未收藏
         */
        public boolean favorite;
    }
}
