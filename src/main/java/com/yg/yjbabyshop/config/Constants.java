/*
 * Holds the app-wide constant values shared across the app. These include key names for stored
 * values and request parameters, and status and category codes exchanged with the server. It also
 * holds chat types, broadcast action names, paging sizes and local storage paths. Every field is
 * implicitly public, static and final, so there is no mutable state. YJBB_PATH is the one field
 * computed at run time, from the external storage directory, once when the interface is first
 * initialized.
 */
package com.yg.yjbabyshop.config;

import android.os.Environment;

import java.io.File;

/**
 * Fields with literal initializers are compile-time constants that the compiler copies into each
 * class that uses them, so after changing a value every user must be recompiled.
 */
public interface Constants {

    /*
     * 网络请求时间间隔
     */
    long HTTP_VALIDITE = 120*1000;

    /*
     * 来源标识符
     */
    String CLIENT_TYPY = "ANDROID";

    /*
     * 验证用字段
     */
    String ACCESS_MD5_PWD = "password";

    /*
     * token
     */
    String ACCESS_TOKEN = "access_Token";

    /*
     * userId
     */
    String ACCESS_USERID = "access_userId";

    String FIRST = "first";

    /*
     * 版本更新
     */
    String UPDATA_URL = "time";

    /*
     * 保存用户名字段
     */
    String USER_NAME = "user_name";

    String USER_INFO_PHOTO = "user_info_photo";
    /*
     * 保存昵称字段
     */
    String USER_NICK_NAME = "nick_name";

    // 当前位置
    String LA = "la";
    /**
     * Pairs with LA under the same current-position heading; the two keys are kept apart, so each
     * coordinate part is stored under its own name.
     */
    String LO = "lo";

    /**
     * Default city name, a fixed Chinese place name rather than a key.
     */
    String DEFAULT_CITY = "怀化市";

    /**
     * The value "SERVER" also appears in UiConstans.adType, so code comparing an ad type against
     * SERVICE matches that entry.
     */
    String SERVICE = "SERVER";

    /**
     * Same value as the "COMM" entry in UiConstans.adType.
     */
    String COMM = "COMM";

    String APP_BILL = "示例商城";

    /**
     * Absolute databases directory built from the package name; it is not derived at run time, so
     * it must be edited if the package name changes.
     */
    String DB_PATH = "/data/data/com.yg.yjbabyshop/databases/";

    String STATUS_PROCESSING = "PROCESSING";
    /**
     * Has the same value as ORDER_OVERDUE, so both cannot be case labels in one string switch, and
     * an equality test cannot tell them apart.
     */
    String STATUS_OVERDUE = "OVERDUE";
    String STATUS_FUTURE = "FUTURE";

    // 订单中心
    String ORDER_NONPAYMENT = "NONPAYMENT";
    /**
     * Order-center status values are upper-case words; callers must send or compare them exactly
     * as written, since string matching is case-sensitive.
     */
    String ORDER_WAITRECEIVE = "WAITRECEIVE";
    String ORDER_WAITCOMMENT = "WAITCOMMENT";
    String ORDER_REFUNDEND = "REFUNDEND";

    // 商品中心
    String ORDER_DOORTODOOR ="DOORTODOOR";
    String ORDER_WAITCONSUME = "WAITCONSUME";
    /**
     * Duplicates STATUS_OVERDUE's value "OVERDUE".
     */
    String ORDER_OVERDUE = "OVERDUE";
    String ORDER_REFUNDING = "REFUNDING";
    String ORDER_REFUSED = "REFUSED";
    String ORDER_WAITDELIVER = "WAITDELIVER";

    /**
     * ENCYCLOPEDIA_PAGE_NO and ENCYCLOPEDIA_PAGE_SIZE carry these same two parameter names, so
     * both sets of names build identical request keys.
     */
    String PAGE_NO = "pageNo";
    String PAGE_SIZE = "pageSize";
    /**
     * A string, not an int, so it can go straight into a request parameter map; it differs from
     * PAGE_SIZE_NUM, which is 20.
     */
    String APP_PAGE_SIZE = "30";
    String ENCYCLOPEDIA_PAGE_NO = "pageNo";
    String ENCYCLOPEDIA_PAGE_SIZE = "pageSize";
    String ENCYCLOPEDIA_SERVERPAGEURL = "serverPageUrl";
    String ENCYCLOPEDIA_TAG = "tag";
    String ENCYCLOPEDIA_TITLENAME = "titleName";
    String ENCYCLOPEDIA_STAGE = "stage";
    String ENCYCLOPEDIA_TITLE = "title";
    /**
     * Top-level encyclopedia categories; the subcategory codes below are separate values and do
     * not include these two.
     */
    String ENCYCLOPEDIA_CATEGORY_PREGNANCY = "PREGNANCY";
    String ENCYCLOPEDIA_CATEGORY_BORN = "BORN";

    /**
     * Subcategory codes use upper case with underscores, such as "GROW_UP" for
     * ENCYCLOPEDIA_SUBCATEGORY_GROWUP; the field name and the value do not always match letter for
     * letter.
     */
    String ENCYCLOPEDIA_SUBCATEGORY_GROWUP = "GROW_UP";
    String ENCYCLOPEDIA_SUBCATEGORY_NURSING_CARE = "NURSING_CARE";
    String ENCYCLOPEDIA_SUBCATEGORY_ABNORMAL_DISEASES = "ABNORMAL_DISEASES";
    String ENCYCLOPEDIA_SUBCATEGORY_EARLY_EDUCATION = "EARLY_EDUCATION";
    String ENCYCLOPEDIA_SUBCATEGORY_SAFEGUARD = "SAFE_GUARD";
    String ENCYCLOPEDIA_SUBCATEGORY_THRILLER = "THRILLER";
    String ENCYCLOPEDIA_SUBCATEGORY_SAFETY_PROTECTION = "SAFETY_PROTECTION";
    String ENCYCLOPEDIA_SUBCATEGORY_HNRCA = "HNRCA";
    String ENCYCLOPEDIA_SUBCATEGORY_LOVE = "LOVE";
    String ENCYCLOPEDIA_SUBCATEGORY_EMOTIONAL_LIFE = "EMOTIONAL_LIFE";
    String ENCYCLOPEDIA_SUBCATEGORY_TEASING = "TEASING";
    String ENCYCLOPEDIA_SUBCATEGORY_COMEDY = "COMEDY";
    String ENCYCLOPEDIA_SUBCATEGORY_SEXUAL_LIFE = "SEXUAL_LIFE";
    String ENCYCLOPEDIA_SUBCATEGORY_ROMANTIC_FICTION = "ROMANTIC_FICTION";
    String ENCYCLOPEDIA_SUBCATEGORY_GHOST_STORY = "GHOST_STORY";


    int CHOOSE_CITY_OK = 1001;

    /**
     * Despite the field name, the stored key is "number".
     */
    String USER_INFOR = "number";
    /*
     * userarea
     */
    String USERAREA = "userArea";
    /*
     * user_arealast
     */
    String LAST_USERAREA = "Area";

    /*
     * is baby
     */
    String ISBABY = "isBaby";

    /*
     * is record baby
     */
    String IS_RECORD_BABY = "isRecordBaby";
    /*
     * name
     */
    String USER_IDCARDNAME = "name";
    /*
     * idcard
     */
    String USER_IDCARD = "idcard";
    /*
     * face
     */
    String USER_IDCARDFACEURL = "face";
    /*
     * back
     */
    String USER_IDCARDBACKURL = "back";
    /*
     * push id
     */
    String UMENG_PUSH_ID = "umeng_push_id";
    /*
     * card
     */
    String USER_CARD = "card";
    /*
     * gpa
     */
    String USER_GPA = "gpa";

    /*
     * appstatus
     */
    String APP_STATUS = "app_status";

    /*
     * baby_status
     */
    String BABY_STATUS = "baby_status";

    /*
     * baby_status_date
     */
    String APP_STATUS_DATE = "baby_status_date";

    /*
     * baby url
     */
    String BABY_PHOTO_URL = "baby_photo_url";

    /*
     * order center status
     */
    String MY_ORDER_CENTER_STATUS = "my_order_center_status";

    /*
     * 本地存储目录
     */
    String YJBB_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "yjbb";

    /*
     * 图片
     */
    String PHOTO_PATH = YJBB_PATH + "image";

    /*
     * ChatRoom
     */
    String CHAT_ROOM = "item_chatroom";
    /*
     * chat robot
     */
    String CHAT_ROBOT = "item_robots";
    /*
     * new friends
     */
    String NEW_FRIENDS_USERNAME = "item_new_friends";
    /*
     * groups
     */
    String GROUP_USERNAME = "item_groups";

    /*
     * 单聊
     */
    int CHATTYPE_SINGLE = 1;
    /*
     * 群聊
     */
    int CHATTYPE_GROUP = 2;
    /*
     * 聊天室
     */
    int CHATTYPE_CHATROOM = 3;

    /*
     * acceptchat
     */
    String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    /*
     * acceptgroup
     */
    String ACTION_GROUP_CHANAGED = "action_group_changed";

    /*
     * accountConflct
     */
    String ACCOUNT_CONFLICT = "conflict";
    /*
     * accountRemoveNotifier
     */
    String ACCOUNT_REMOVED = "account_removed";

    /**
     * Request-type values for account actions; register and password reset are told apart by these
     * two strings.
     */
    String HTTP_REGISTER = "REGIST";
    String HTTP_RESET_PWD = "RESET_PWD";

    /**
     * Login or registration mode values: one for a password, one for a validation code.
     */
    String REGISTER_TYPE_PWD = "PASSWORD";
    String REGISTER_TYPE_VALIDATE_CODE = "VALIDATECODE";

    // 宝宝详情数据变化各种值标志
    int STAND_PREG_DAYS = (40 * 7 - 21);
    int PROMPRIE = -100;

    // 消息中心信息类型
    int SHOP_BUY_MSG = 20001;
    /**
     * Message-center type codes; the two values are 20001 and 20011, ten apart.
     */
    int TABOO_MSG = 20011;

    // 消息属性--视频电话标志
    String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    // 消息属性--语音电话标志
    String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    // 消息属性--机器人回复消息类型
    String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    /**
     * Log tag shared by log calls that use it.
     */
    String TAG = "BabyShop";
    /*
     * PageSize
     */
    int PAGE_SIZE_NUM = 20;

    /**
     * Key name for a web page status value; it is a plain name with no prefix.
     */
    String INTERLOCUTION_WEB_PAGER_STATUS = "webPagerStatus";

}
