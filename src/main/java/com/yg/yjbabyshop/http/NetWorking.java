/*
 * Builds the full address of each server endpoint the app calls and holds them as public string
 * constants. Each constant joins a base host, a port part and a fixed path. The host and port come
 * from the system properties yjbb.http.url and yjbb.http.port, with built-in defaults. All the
 * joining happens once, when the class is first loaded, so callers read finished URLs and never
 * assemble them. There are no methods and no instance state.
 */
package com.yg.yjbabyshop.http;

/**
 * Has only static fields, so nothing needs an instance of it.
 */
public class NetWorking {
	/**
	 * Read once when the class loads, so the property must be set before any code touches this
	 * class or the default is used. The value needs a scheme and a host with no trailing slash,
	 * since every path below starts with one. This field and HTTP_PORT must stay above the
	 * constants, because Java runs static initializers in textual order.
	 */
	public static String HTTP_URL = System.getProperty("yjbb.http.url", "http://www.service.example");
	public static String HTTP_PORT = System.getProperty("yjbb.http.port", ":21110");
	/**
	 * Fetches home page data. Like every constant below, it is fixed at class load from the two
	 * fields above.
	 */
	public static final String SUNBABY_INDEX_URL = HTTP_URL + HTTP_PORT + "/v1/homepage/info";
	public static final String SUNBABY_INDEX_SEARCH = HTTP_URL + HTTP_PORT +"/v1/homepage/search";
	public static final String SUNBABY_ANSWER_CONSULTANT = HTTP_URL + HTTP_PORT +"/v1/answer/consultant";
	public static final String SUNBABY_COUNSELOR_COMMENT = HTTP_URL + HTTP_PORT +"/v1/counselor/comment";
	public static final String SUNBABY_ANSWER_CHAT = HTTP_URL + HTTP_PORT +"/v1/answer/chat";
	public static final String SUNBABY_ANSWER_TOOLS_DO = HTTP_URL + HTTP_PORT +"/v1/answer/tools/do";
	public static final String SUNBABY_ANSWER_TOOLS_BABYOTHERS = HTTP_URL + HTTP_PORT +"/v1/answer/tools/babyothers";
	public static final String SUNBABY_ANSWER_TOOLS_MORTHEROTHERS = HTTP_URL + HTTP_PORT +"/v1/answer/tools/mortherothers";
	public static final String SUNBABY_ANSWER_KNOWLEDGE_AXIS = HTTP_URL + HTTP_PORT +"/v1/answer/knowledge/axis";
	public static final String SUNBABY_ANSWER_TOOLS_STORY_LIST = HTTP_URL + HTTP_PORT +"/v1/answer/tools/story/list";                  
	public static final String SUNBABY_ANSWER_TOOLS_VIDEO_LIST = HTTP_URL + HTTP_PORT +"/v1/answer/tools/video/list";
	public static final String SUNBABY_ANSWER_KNOWLEDGE = HTTP_URL + HTTP_PORT +"/v1/answer/knowledge";
	public static final String SUNBABY_ANSWER_TOOLS_TYPE = HTTP_URL + HTTP_PORT +"/v1/answer/tools/type";
	public static final String SUNBABY_ANSWER_TOOLS_FOOD = HTTP_URL + HTTP_PORT +"/v1/answer/tools/food";
	public static final String SUNBABY_ANSWER_TOOLS_DOING =  HTTP_URL +HTTP_PORT + "/v1/answer/tools/doing";
	public static final String SUNBABY_ANSWER_ANSWER_FAVORITE = HTTP_URL + HTTP_PORT +"/v1/answer/favorite";
	/**
	 * The path starts at /v1/tools, not /v1/answer/tools like its neighbors, even though the name
	 * contains ANSWER.
	 */
	public static final String SUNBABY_ANSWER_TOOLS_BABY_EXAMI_EXAMINATION_TIMETABLE = HTTP_URL + HTTP_PORT +"/v1/tools/baby/examination/timetable";//建档和检查
	public static final String SUNBABY_ANSWER_TOOLS_MILESTONE = HTTP_URL + HTTP_PORT +"/v1/answer/tools/milestone";//成长圣典
	public static final String SUNBABY_ANSWER_TOOLS_MILESTONE_TYPE = HTTP_URL + HTTP_PORT +"/v1/answer/tools/milestone/type";//成长圣典
	/**
	 * Login and registration share this single path.
	 */
	public static final String SUNBABY_USER_LOGIN_REGISTER = HTTP_URL + HTTP_PORT + "/v1/custom/login";
	
	public static final String SUNBABY_CHECK_USER = HTTP_URL + HTTP_PORT + "/v1/custom/check";

	public static final String SUNBABY_GET_CODE = HTTP_URL + HTTP_PORT + "/v1/custom/validatecode";

	public static final String SUNBABY_RESET_PWD = HTTP_URL + HTTP_PORT + "/v1/custom/resetpwd";

	public static final String SUNBABY_USER_STATUS = HTTP_URL + HTTP_PORT + "/v1/custom/status";

	public static final String SUNBABY_MINE_ORDER_ADDRESS_LIST = HTTP_URL + HTTP_PORT + "/v1/order/address/list";

	public static final String SUNBABY_MINE_ORDER_ADDRESS = HTTP_URL + HTTP_PORT + "/v1/order/address";

	public static final String SUNBABY_MINE_ORDER_ADDRESS_DEFAULT = HTTP_URL + HTTP_PORT + "/v1/order/address/default";

	public static final String SUNBABY_MINE_CUSTOM_HEADIMG_UPLOAD = HTTP_URL + HTTP_PORT + "/v1/custom/headimg/upload";

	public static final String INFORMATION_CUSTOM_IDCARD = HTTP_URL + HTTP_PORT + "/v1/custom/idcard/upload";

	/**
	 * Resolves to the same address as SUNBABY_MINE_CUSTOM_PROFILE below. Editing one path leaves
	 * the other unchanged.
	 */
	public static final String INFORMATION_CUSTOM_POST = HTTP_URL + HTTP_PORT + "/v1/custom/profile";

	public static final String SUNBABY_MINE_CUSTOM_PROFILE = HTTP_URL + HTTP_PORT + "/v1/custom/profile";

	public static final String SUNBABY_MINE_CUSTOM_INFO = HTTP_URL + HTTP_PORT + "/v1/custom/info";

	/**
	 * This constant, SUNBABY_MINE_ORDER_ADDRESS and SUNBABY_MINE_DEFAULT_ADDRESS all hold the same
	 * address. Nothing here tells them apart except the name.
	 */
	public static final String SUNBABY_MINE_ORDER_ADDRESS_DELETE = HTTP_URL + HTTP_PORT + "/v1/order/address";

	public static final String SUNBABY_MINE_DEFAULT_ADDRESS = HTTP_URL + HTTP_PORT + "/v1/order/address";

	public static final String SUNBABY_MINE_COSTOM_OREDERP_PURSE = HTTP_URL + HTTP_PORT + "/v1/custom/order/purse";

	/**
	 * These favorite, consumption and order paths sit under /v1/city/custom, unlike the /v1/custom
	 * account paths above.
	 */
	public static final String SUNBABY_MINE_COSTOM_FAVORITE_COMMODITY = HTTP_URL + HTTP_PORT + "/v1/city/custom/favorite/commodity";

	public static final String SUNBABY_MINE_COSTOM_FAVORITE_STORE = HTTP_URL + HTTP_PORT + "/v1/city/custom/favorite/store";

	public static final String SUNBABY_MINE_COSTOM_FAVORITE_ANSWER = HTTP_URL + HTTP_PORT + "/v1/city/custom/favorite/answer";

	public static final String SUNBABY_MINE_COSTOM_CONSUMPTION = HTTP_URL + HTTP_PORT + "/v1/city/custom/consumption";

	public static final String SUNBABY_MINE_COSTOM_ORDER = HTTP_URL + HTTP_PORT + "/v1/city/custom/order";

	public static final String SUNBABY_MINE_COSTOM_ORDER_CONFIRM = HTTP_URL + HTTP_PORT + "/v1/city/custom/order/confirm";
	/**
	 * The refund path sits under /v1/commodity/order, not under /v1/city/custom/order like the
	 * order paths just above.
	 */
	public static final String SUNBABY_MINE_COSTOM_ORDER_REFUND = HTTP_URL + HTTP_PORT + "/v1/commodity/order/refund";
	public static final String SUNBABY_COMMENT = HTTP_URL + HTTP_PORT + "/v1/comment";

	/**
	 * The consignment record, picking record and picking paths share the /v1/consign prefix.
	 */
	public static final String CITY_MINE_CONSIGN_RECORD = HTTP_URL + HTTP_PORT + "/v1/consign/record";
	public static final String CITY_MINE_CONSIGN_PICKING_RECORD = HTTP_URL + HTTP_PORT + "/v1/consign/picking/record";
	public static final String CITY_MINE_CONSIGN_PICKING = HTTP_URL + HTTP_PORT + "/v1/consign/picking";

	public static final String CITY_SHOP_INDEX = HTTP_URL + HTTP_PORT + "/v1/city/index";

	public static final String CITY_SHOP_COMMONDITY_LIST = HTTP_URL + HTTP_PORT + "/v1/city/proprietary/brand/commodity/list";

	public static final String CITY_SHOP_SERVICE_LIST = HTTP_URL + HTTP_PORT + "/v1/city/located/service/list";
	public static final String CITY_SHOP_BIG_CATEGORY_LIST = HTTP_URL + HTTP_PORT + "/v1/city/proprietary/category";
	public static final String CITY_SHOP_COMMODITY_DETAIL = HTTP_URL + HTTP_PORT + "/v1/city/commodity/detail";
	public static final String CITY_SHOP_COMMODITY_PAGE = HTTP_URL + HTTP_PORT + "/v1/city/commodity/detail/page";
	public static final String CITY_SHOP_SERVICE_PAGE = HTTP_URL + HTTP_PORT + "/v1/city/service/detail/page";

	public static final String CITY_SHOP_SECKILL = HTTP_URL + HTTP_PORT + "/v1/city/promotion";

	public static final String CITY_COLLECTION_SHOP = HTTP_URL + HTTP_PORT + "/v1/city/located/favorite";

	public static final String CITY_COLLECTION_COMMODITY = HTTP_URL + HTTP_PORT + "/v1/city/proprietary/favorite";

	/**
	 * Same path as CITY_COLLECTION_COMMODITY above, so both kinds of collection reach one address.
	 */
	public static final String CITY_COLLECTION_SERVICE = HTTP_URL + HTTP_PORT + "/v1/city/proprietary/favorite";

	public static final String CITY_SHOP_DETAIL= HTTP_URL + HTTP_PORT + "/v1/city/located/store/detail";

	public static final String CITY_ATTENTION_MERCHANT = HTTP_URL + HTTP_PORT + "/v1/city/located/store/attention";

	/**
	 * The service order path and the commodity order path below are separate endpoints.
	 */
	public static final String CITY_SERVICE_GET_ORDERID = HTTP_URL + HTTP_PORT + "/v1/service/order";

	public static final String CITY_COMMONDITY_ORDERID =  HTTP_URL + HTTP_PORT + "/v1/commodity/order";

	/**
	 * The coupon list for an order sits under /v1/commodity/order. The check, cancel and init
	 * paths below sit under /v1/coupon.
	 */
	public static final String CITY_COUPON_LIST =  HTTP_URL + HTTP_PORT + "/v1/commodity/order/coupon/list";
	public static final String CITY_COUPON_CHECK =  HTTP_URL + HTTP_PORT + "/v1/coupon/couponcheck";
	public static final String CITY_COUPON_CANCLE =  HTTP_URL + HTTP_PORT + "/v1/coupon/couponcancel";
	public static final String CITY_COUPON_INIT =  HTTP_URL + HTTP_PORT + "/v1/coupon/initusecoupon";

	public static final String CITY_MINE_COUPON_LIST =  HTTP_URL + HTTP_PORT + "/v1/coupon/list";

	public static final String CITY_WARE_HOUSE_LIST = HTTP_URL + HTTP_PORT +"/v1/commodity/order/doortodoor/placelist";

	/**
	 * These four payment-related paths each live at their own /v1 prefix, not under a shared
	 * parent.
	 */
	public static final String CITY_PAY_ALI = HTTP_URL + HTTP_PORT + "/v1/ali/order";
	public static final String CITY_PAY_WX = HTTP_URL + HTTP_PORT + "/v1/wx/order";
	public static final String CITY_PAY_ORDER = HTTP_URL + HTTP_PORT + "/v1/pay/order";
	public static final String CITY_PAY_AG = HTTP_URL + HTTP_PORT + "/v1/order/commit";


	public static final String CITY_COMMENT_TAG = HTTP_URL + HTTP_PORT + "/v1/city/evaluate/tag";
	public static final String CITY_COMMENT_LIST =  HTTP_URL + HTTP_PORT + "/v1/comment/list";
	
	public static final String PUT_UMENG_PUSH_ID = HTTP_URL + HTTP_PORT + "/v1/custom/pushid";
	
	/**
	 * The upload and query paths share /v1/user/data, and no other constant uses the /v1/user
	 * prefix.
	 */
	public static final String UPLOAD_BODY_DATA = HTTP_URL + HTTP_PORT + "/v1/user/data/upload";
	public static final String QUERY_BODY_DATA = HTTP_URL + HTTP_PORT + "/v1/user/data/query";
	public static final String UPDATA_VERSION = HTTP_URL + HTTP_PORT + "/v1/custom/version";
	public static final String QUERY_FRIENDS = HTTP_URL + HTTP_PORT + "/v1/custom/friends";
	public static final String ADD_FRIENDS = HTTP_URL + HTTP_PORT + "/v1/custom/addfriends";
	
	public static final String CHECK_ORDER = HTTP_URL + HTTP_PORT + "/v1/commodity/order/insertorder";
	
	/**
	 * This and the two constants after it sit under /v1/app, a prefix no other constant uses.
	 */
	public static final String COUPON_INFOR = HTTP_URL + HTTP_PORT + "/v1/app/querycouponInfor";
	
	public static final String COUPON_GET = HTTP_URL + HTTP_PORT + "/v1/app/receivecoupon";
	
	public static final String COLLECT_MY = HTTP_URL + HTTP_PORT + "/v1/app/collectmy";
	
}
