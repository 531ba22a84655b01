/*
 * Response that reports local knowledge entries as a list of key/url pairs.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

/**
 * 描述：判断是否存在本地知识
 */
public class KnowledgeBean {
    public String errorCode;
    public String errorMessage;
    public ArrayList<ChatBean> resultData;
    public boolean resultStatus;

    /**
     * This ChatBean holds only key and url and is unrelated to ChatListBean.ChatBean.
     */
    public class ChatBean {
        public String key;
        public String url;
    }
}
