/*
 * Response for the customer-service list. resultData holds two lists of the same ChatInfo type:
 * storeList and wsInfo.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

/**
 * 描述：获取客服列表
 */
public class ChatListBean {
    public String errorCode;
    public String errorMessage;
    public ChatBean resultData;
    public boolean resultStatus;

    /**
     * storeList and wsInfo share the ChatInfo shape (name, desc, icon, id and hxToken), so code
     * can handle both lists the same way.
     */
    public class ChatBean {
        public ArrayList<ChatInfo> storeList;
        public ArrayList<ChatInfo> wsInfo;
    }

    public class ChatInfo {
        public String desc;
        public String hxToken;
        public String icon;
        public int id;
        public String name;
    }
}
