/*
 * Wraps each server endpoint the shop app calls in one static method: it builds a string parameter
 * map or takes a prepared JSON body, sends it through the HttpDoRequest singleton, and turns the
 * text reply into a bean with JSONUtils.fromJson. Most methods first read the saved token from
 * PreferUtil under "access_Token". When NullUtil.isNull flags it, they replace it with an empty
 * string before passing it as the header token, while the sign-in checks pass an empty token
 * outright. Several listing methods also read the saved "userArea", "la" and "lo" preferences and
 * fill a fixed default for each one that is absent. No state is kept between calls, and each
 * method returns only after HttpDoRequest hands back its reply, so it blocks the calling thread.
 */
package com.yg.yjbabyshop.http;

import android.content.Context;

import com.yg.yjbabyshop.bean.APPCouponDefBean;
import com.yg.yjbabyshop.bean.AddressBean;
import com.yg.yjbabyshop.bean.AddressDefaultBean;
import com.yg.yjbabyshop.bean.AddressListBean;
import com.yg.yjbabyshop.bean.CollectStore;
import com.yg.yjbabyshop.bean.ConsultantListBean;
import com.yg.yjbabyshop.bean.CouponCheck;
import com.yg.yjbabyshop.bean.EncyclopediaKnowledgeReturnListBean;
import com.yg.yjbabyshop.bean.EncyclopediaKnowledgeYingYangBean;
import com.yg.yjbabyshop.bean.ExaminationTimetableBean;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.bean.HxBean;
import com.yg.yjbabyshop.bean.KnowledgeBean;
import com.yg.yjbabyshop.bean.KnowledgeDataBean;
import com.yg.yjbabyshop.bean.KnowledgeListBean;
import com.yg.yjbabyshop.bean.LinkmanBean;
import com.yg.yjbabyshop.bean.MilestoneBean;
import com.yg.yjbabyshop.bean.MilestoneNavigationBean;
import com.yg.yjbabyshop.bean.MineConsignPickingRecordBean;
import com.yg.yjbabyshop.bean.MineConsignRecordBean;
import com.yg.yjbabyshop.bean.MyAllOrderAndPurseBean;
import com.yg.yjbabyshop.bean.MyAllOrderResultBean;
import com.yg.yjbabyshop.bean.MyConsumptionCodeBean;
import com.yg.yjbabyshop.bean.MyFavoriteAnswerBean;
import com.yg.yjbabyshop.bean.MyFavoriteCommodityBean;
import com.yg.yjbabyshop.bean.MyFavoriteStoreBean;
import com.yg.yjbabyshop.bean.PayOrderModel;
import com.yg.yjbabyshop.bean.RspAliPayOrderInfoBean;
import com.yg.yjbabyshop.bean.RspBigCategoryListBean;
import com.yg.yjbabyshop.bean.RspBodyDataBean;
import com.yg.yjbabyshop.bean.RspCityShopCommodityBean;
import com.yg.yjbabyshop.bean.RspCityShopIndexBean;
import com.yg.yjbabyshop.bean.RspCityShopSeckill;
import com.yg.yjbabyshop.bean.RspCityShopServiceBean;
import com.yg.yjbabyshop.bean.RspCommentListBean;
import com.yg.yjbabyshop.bean.RspCommentTagBean;
import com.yg.yjbabyshop.bean.RspCommodityDetailBean;
import com.yg.yjbabyshop.bean.RspCommodityOrderIdBean;
import com.yg.yjbabyshop.bean.RspCouponListBean;
import com.yg.yjbabyshop.bean.RspHomePageBean;
import com.yg.yjbabyshop.bean.RspLoginRegisterBean;
import com.yg.yjbabyshop.bean.RspMineCouponListBean;
import com.yg.yjbabyshop.bean.RspSearchBean;
import com.yg.yjbabyshop.bean.RspServiceDetailBean;
import com.yg.yjbabyshop.bean.RspServiceOrderIdBean;
import com.yg.yjbabyshop.bean.RspShopDetailBean;
import com.yg.yjbabyshop.bean.RspWareHouseListBean;
import com.yg.yjbabyshop.bean.RspWxPayOrderInfoBean;
import com.yg.yjbabyshop.bean.ToolsEatListBean;
import com.yg.yjbabyshop.bean.TypeStroyVideoBean;
import com.yg.yjbabyshop.bean.UserInfoBean;
import com.yg.yjbabyshop.bean.Version;
import com.yg.yjbabyshop.http.impl.HttpDoRequest;
import com.yg.yjbabyshop.utils.DeviceUtil;
import com.yg.yjbabyshop.utils.JSONUtils;
import com.yg.yjbabyshop.utils.LogUtils;
import com.yg.yjbabyshop.utils.MD5;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no instance state, only the log tag and static request methods. Every method gets the
 * HttpDoRequest singleton through context.getApplicationContext() rather than the caller's own
 * context.
 */
public class HttpDataUtil {

    /**
     * Resolves to the simple class name "HttpDataUtil". It is prefixed to every logged reply, and
     * the replies themselves go under the shared "BabyShop" log tag.
     */
    private static final String TAG = HttpDataUtil.class.getSimpleName();

    /**
     * 首页数据请求接口
     *
     * @param context
     * @param deviation
     * @return RspHomePageBean 首页数据
     */
    public static RspHomePageBean getHomePageData(Context context, int deviation) {
        // Builds the home-page query entirely from saved preferences plus the deviation argument,
        // which is passed through as decimal text, so a deviation of -2 is sent as "-2".
        String accessToken = PreferUtil.getString(context, "access_Token");
        String city = PreferUtil.getString(context, "userArea");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String status;
        String app_status = PreferUtil.getString(context, "app_status");
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Only an app_status of exactly "0" sends status PREGNANCY, with no sex key at all. Any
        // other value, including an absent one, sends BORN and adds a sex key.
        if ("0".equals(app_status)) {
            status = "PREGNANCY";
        } else {
            status = "BORN";
            String sex = PreferUtil.getString(context, "baby_status");
            // A baby_status of "0" maps to MALE. Every other value, a missing one included, maps
            // to FEMALE, so the sex key is always present in the BORN branch.
            if ("0".equals(sex)) {
                paramsMap.put("sex", "MALE");
            } else {
                paramsMap.put("sex", "FEMALE");
            }
        }
        // edd is added in both stages, copied unchanged from the baby_status_date preference with
        // no default applied.
        paramsMap.put("edd", PreferUtil.getString(context, "baby_status_date"));
        paramsMap.put("status", status);
        paramsMap.put("deviation", deviation + "");
        // Unlike the search and shop listing calls, no fallback city is filled in here; the saved
        // value is sent as read.
        paramsMap.put("city", city + "");
        // Sent as a GET with the token header. The raw reply string is logged first and then
        // mapped onto RspHomePageBean.
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.SUNBABY_INDEX_URL, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getHomePageData() result:" + result);
        return JSONUtils.fromJson(result, RspHomePageBean.class);

    }

    /**
     * 搜索请求接口
     *
     * @param context
     * @param pageNo
     * @param content 关键字
     * @return RspSearchBean 搜索结果
     */
    public static RspSearchBean getSearchResult(Context context, int pageNo, String content) {
        // Keyword search with a fixed page size of "30" and an empty type. pageNo is converted to
        // text, so page 2 goes out as pageNo "2" next to pageSize "30".
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        String city = PreferUtil.getString(context, "userArea");
        String la = PreferUtil.getString(context, "la");
        String lo = PreferUtil.getString(context, "lo");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("pageSize", "30");
        paramsMap.put("pageNo", pageNo + "");
        paramsMap.put("keyword", content);
        paramsMap.put("type", "");
        // City, longitude and latitude each fall back on their own. A saved city with no saved
        // coordinates therefore still sends the real city together with the fixed default
        // longitude and latitude, and a missing city with saved coordinates does the reverse.
        if (NullUtil.isNull(city)) {
            city = "\u6000\u5316\u5e02";
        }
        paramsMap.put("city", city);
        if (NullUtil.isNull(lo)) {
            lo = "109.948845";
        }
        paramsMap.put("longitude", lo);
        if (NullUtil.isNull(la)) {
            la = "27.533606";
        }
        paramsMap.put("latitude", la);
        // The three location keys are always present by this point, because each branch above
        // fills a default before the put.
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.SUNBABY_INDEX_SEARCH, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getSearchResult() result:" + result);
        return JSONUtils.fromJson(result, RspSearchBean.class);

    }

    /**
     * Fetches knowledge content for a category, sending category and nicai unchanged. Neither
     * value is defaulted, so null or empty values reach the request map as they are.
     */
    public static KnowledgeBean getKnowledge(Context context, String category, String nicai) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("category", category);
        paramsMap.put("nicai", nicai);
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.SUNBABY_ANSWER_KNOWLEDGE, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getKnowledge() result:"
                + result);
        return JSONUtils.fromJson(result, KnowledgeBean.class);
    }

    /**
     * 检查升级
     */
    public static Version getUpdata(Context context) {
        // The version check is a plain GET through doGetRequest with no token argument, and
        // from="0" is its only parameter, so it needs no saved token.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("from", "0");
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetRequest(
                NetWorking.UPDATA_VERSION, paramsMap);
        LogUtils.i("BabyShop", TAG + " |getVersion() result:" + result);
        return JSONUtils.fromJson(result, Version.class);
    }

    /**
     * 设置身份证信息
     */
    public static HttpBaseSimple PostIdcard(Context context, String boby) {
        // Posts the caller's prepared JSON body as-is through doPostJsonRequest. Nothing here
        // builds or checks that body, so the caller owns its format.
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPostJsonRequest(NetWorking.INFORMATION_CUSTOM_POST, boby, accessToken);
        LogUtils.i("BabyShop", TAG + " |getCouponcheck() result:" + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    /**
     * 工具列表数据，每页固定27条
     */
    public static ToolsEatListBean getToolsEatList(Context context, String httpUrl, String stage, String category, int pageSize, int pageNo) {
        // stage and category go in as given and pageNo is stringified. The endpoint itself comes
        // from httpUrl, so one method serves whichever tools list URL the caller picks.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("stage", stage);
        paramsMap.put("category", category);
        paramsMap.put("pageNo", pageNo + "");
        paramsMap.put("pageSize", "27");
        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doGetHeaderRequest(httpUrl, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getToolsEatList() result:" + result);
        return JSONUtils.fromJson(result, ToolsEatListBean.class);
    }

    /**
     * 营养知识界面的知识百科
     */
    public static EncyclopediaKnowledgeYingYangBean getKnowledgePinned(Context context, String httpUrl, String stage, String tag, int age) {
        // The age int is sent in decimal text, so 6 becomes "6". As with the other knowledge
        // lists, the endpoint is the caller's httpUrl.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("stage", stage);
        paramsMap.put("tag", tag);
        paramsMap.put("age", age + "");
        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doGetHeaderRequest(httpUrl, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getKnowledgePinned() result:" + result);
        return JSONUtils.fromJson(result, EncyclopediaKnowledgeYingYangBean.class);
    }

    /**
     * 知识百科列表请求接口
     * @param context
     * @param pageNo
     * @return KnowledgeDataBean 知识百科列表
     */
    public static KnowledgeDataBean getKnowledgeData(Context context, String httpUrl, String stage, String tag, int pageSize, int pageNo) {
        // Unlike getToolsEatList, both paging values come from the caller, so a pageSize of 20
        // with a pageNo of 3 sends "20" and "3".
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("stage", stage);
        paramsMap.put("tag", tag);
        paramsMap.put("pageSize", pageSize + "");
        paramsMap.put("pageNo", pageNo + "");
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                httpUrl, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getKnowledgeData() result:"
                + result);
        KnowledgeDataBean knowledgeDataBean = JSONUtils.fromJson(result, KnowledgeDataBean.class);
        return knowledgeDataBean;
    }
    /**
     * 怀孕记录知识百科列表请求接口
     * @param context
     * @param pageNo
     * @return EncyclopediaKnowledgeReturnListBean 知识百科列表
     */
    public static EncyclopediaKnowledgeReturnListBean getKnowledgeHnrcaData(Context context, String httpUrl, String stage, String tag, int pageSize, int pageNo) {
        // Sends the same four parameters as getKnowledgeData to a caller-chosen URL. The only
        // difference is the bean the reply is parsed into, EncyclopediaKnowledgeReturnListBean.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("stage", stage);
        paramsMap.put("tag", tag);
        paramsMap.put("pageSize", pageSize + "");
        paramsMap.put("pageNo", pageNo + "");
        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doGetHeaderRequest(httpUrl, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getKnowledgePinned() result:" + result);
        EncyclopediaKnowledgeReturnListBean encyclopediaKnowledgeReturnListBean = JSONUtils.fromJson(result, EncyclopediaKnowledgeReturnListBean.class);
        return encyclopediaKnowledgeReturnListBean;
    }
    /**
     * 育儿记录小视频界面数据请求接口
     * @param context
     * @param pageNo
     * @return KnowledgeListBean 视频列表
     */
    public static KnowledgeListBean getStoryVideoData(Context context, String httpUrl, String stage, int typeId, int pageSize, int pageNo) {
        // Same paging shape as the knowledge lists, but the filter is the numeric typeId, sent as
        // decimal text, instead of a tag string.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("stage", stage);
        paramsMap.put("typeId", typeId + "");
        paramsMap.put("pageSize", pageSize + "");
        paramsMap.put("pageNo", pageNo + "");
        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doGetHeaderRequest(httpUrl, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getStoryTeachData() result:" + result);
        return JSONUtils.fromJson(result, KnowledgeListBean.class);
    }

    /**
     * 育儿记录小视频界面的标签栏目
     * @param context
     * @param stage
     * @param type
     * @return TypeStroyVideoBean 标签栏目
     */
    public static TypeStroyVideoBean getStoryVideotabData(Context context, String stage, String type) {
        // Unlike the list calls above, the endpoint is fixed to SUNBABY_ANSWER_TOOLS_TYPE, and
        // stage and type are passed unchanged.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("stage", stage);
        paramsMap.put("type", type);
        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doGetHeaderRequest(NetWorking.SUNBABY_ANSWER_TOOLS_TYPE, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getStoryVideotabData() result:" + result);
        return JSONUtils.fromJson(result, TypeStroyVideoBean.class);
    }
    /**
     * 获取所有客服人员信息
     *
     * @return LinkmanBean 客服人员信息
     */
    public static LinkmanBean getLinkman(Context context) {
        // Sends an empty parameter map, so the token header is the only thing the request carries
        // beyond the URL.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String httpUrl = NetWorking.SUNBABY_ANSWER_CHAT;
        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doGetHeaderRequest(httpUrl, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getLinkman() result:" + result);
        LinkmanBean linkmanBean = JSONUtils.fromJson(result, LinkmanBean.class);
        return linkmanBean;
    }
    /**
     * 工具集--考试日程界面的数据
     *
     * @return ExaminationTimetableBean 考试日程
     */
    public static ExaminationTimetableBean getExaminationTimetableData(Context context, String type) {
        // type is the only query parameter, passed unchanged to the fixed timetable endpoint.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("type", type);
        String httpUrl = NetWorking.SUNBABY_ANSWER_TOOLS_BABY_EXAMI_EXAMINATION_TIMETABLE;
        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doGetHeaderRequest(httpUrl, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getExaminationTimetableData() result:" + result);
        ExaminationTimetableBean timetableBean = JSONUtils.fromJson(result, ExaminationTimetableBean.class);
        return timetableBean;
    }
    /**
     * 百科--宝宝成长里程碑的数据导航
     *
     * @return MilestoneNavigationBean 里程碑导航
     */
    public static MilestoneNavigationBean getMilestoneNavigationData(Context context) {
        // No parameters beyond the token header. The reply is parsed into MilestoneNavigationBean
        // for the milestone navigation.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String httpUrl = NetWorking.SUNBABY_ANSWER_TOOLS_MILESTONE_TYPE;
        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doGetHeaderRequest(httpUrl, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getMilestoneNavigationData() result:" + result);
        MilestoneNavigationBean navigationBean = JSONUtils.fromJson(result, MilestoneNavigationBean.class);
        return navigationBean;
    }

    /**
     * 百科--宝宝成长里程碑的数据内容(gridView列表)
     *
     * @return MilestoneBean 里程碑内容
     */
    public static MilestoneBean getMilestoneData(Context context, int typeId) {
        // The typeId int is sent as decimal text, so 4 becomes "4". The reply is read into
        // MilestoneBean.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("typeId", typeId + "");
        String httpUrl = NetWorking.SUNBABY_ANSWER_TOOLS_MILESTONE;
        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doGetHeaderRequest(httpUrl, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getMilestoneData() result:" + result);
        MilestoneBean milestoneBean = JSONUtils.fromJson(result, MilestoneBean.class);
        return milestoneBean;
    }
    /**
     * 获取所有顾问老师的数据
     *
     * @param context
     * @param pageNo  分页
     * @return ConsultantListBean顾问老师信息
     */
    public static ConsultantListBean getConsultantData(Context context, int pageSize, int pageNo) {
        // Both paging values come from the caller. The request is made with doGetHeadRequest
        // rather than doGetHeaderRequest.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("pageSize", pageSize + "");
        paramsMap.put("pageNo", pageNo + "");
        String httpUrl = NetWorking.SUNBABY_ANSWER_CONSULTANT;
        // Passes false and 120000 (2 * 60 * 1000) as two extra arguments; their effect is decided
        // inside HttpDoRequest. The same pair appears on the shop index, detail and comment calls.
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeadRequest(
                httpUrl, paramsMap, accessToken, false, 2 * 60 * 1000L);
        LogUtils.i("BabyShop", TAG + " |getLinkman() result:" + result);
        return JSONUtils.fromJson(result, ConsultantListBean.class);

    }

    /**
     * 提问--问老师--顾问列表--上传顾问老师评分
     *
     * @return HttpBaseSimple 返回信息
     */
    public static HttpBaseSimple getAddCounselorCommentData(Context context, int prize, int merchantId) {
        // Despite its get prefix, this method sends prize and merchantId as decimal text in a map
        // posted through doPostMapInJson, and parses the reply as HttpBaseSimple.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("prize", prize + "");
        paramsMap.put("merchantId", merchantId + "");
        String httpUrl = NetWorking.SUNBABY_COUNSELOR_COMMENT;
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPostMapInJson(httpUrl, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getAddCounselorCommentData() result:" + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    /**
     * 收藏回答，type为空时按KNOWLEDGE处理
     *
     * @return HttpBaseSimple 返回信息
     */
    public static HttpBaseSimple getCollectAskData(Context context, int answerId, boolean status, String type) {
        // Toggles a favorite on an answer by id, with the boolean status sent as the text "true"
        // or "false".
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("answerId", answerId + "");
        paramsMap.put("status", status + "");
        // A type that NullUtil.isNull flags is replaced by "KNOWLEDGE", so the type key is always
        // present and never empty.
        if (NullUtil.isNull(type)) {
            paramsMap.put("type", "KNOWLEDGE");
        } else {
            paramsMap.put("type", type);
        }
        // Sent as a PUT through doPutStrHeader, whose string reply is parsed. The address calls
        // use doPutHeader instead, which yields a boolean with no JSON step.
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPutStrHeader(
                NetWorking.SUNBABY_ANSWER_ANSWER_FAVORITE, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getCollectAskData() result:"
                + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    /**
     * 检测用户是否存在
     *
     * @return result
     */
    public static HttpBaseSimple getCheckUser(Context context, String userName) {
        // The phone number is the only parameter, and the token argument is always an empty
        // string, so this check does not depend on any saved login.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("phoneNumber", userName);
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.SUNBABY_CHECK_USER, paramsMap, "");
        LogUtils.i("BabyShop", TAG + " |getCheckUser() result:"
                + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    /**
     * 获取验证码信息
     *
     * @return result
     */
    public static HttpBaseSimple getCode(Context context, String userName) {
        // Same shape as getCheckUser: the phone number alone, an empty token, and a base reply
        // that only signals success or failure through HttpBaseSimple.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("phoneNumber", userName);
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.SUNBABY_GET_CODE, paramsMap, "");
        LogUtils.i("BabyShop", TAG + " |getCode() result:" + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    /**
     * 检测用户有没有注册
     *
     * @return result
     */
    public static HttpBaseSimple getUserStatus(Context context, String userName) {
        // Again only the phone number and an empty token. The three pre-login checks differ only
        // in the endpoint they hit.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("phoneNumber", userName);
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.SUNBABY_USER_STATUS, paramsMap, "");
        LogUtils.i("BabyShop", TAG + " |getUserStatus() result:"
                + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    /**
     * 登录
     *
     * @return RspLoginRegisterBean 用户信息
     */
    public static RspLoginRegisterBean getLoginRegister(Context context, String userName, String userPwd, String valideCode, String referrer, boolean isJump) {
        // Builds the sign-in map from the arguments plus device details. It is posted with an
        // empty token string, like the other pre-login calls.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("phoneNumber", userName);
        // The password value is passed through MD5.getMD5 before it enters the map, so the plain
        // text is not placed in the request.
        paramsMap.put("password", MD5.getMD5(NullUtil.isNull(userPwd) ? "123456"
                : userPwd));
        paramsMap.put("validateCode", valideCode);
        // isJump picks the login mode. True sends VALIDATECODE together with the referrer; false
        // sends PASSWORD and leaves the referrer key out entirely.
        if (isJump) {
            paramsMap.put("validateType", "VALIDATECODE");
            paramsMap.put("referrer", referrer);
        } else {
            paramsMap.put("validateType", "PASSWORD");
        }
        // The version lookups may throw, and the catch only prints the trace. If getVersionName
        // fails, neither version key is added; if only getVersionCode fails, versionName is
        // already in the map.
        try {
            paramsMap.put("versionName", DeviceUtil.getVersionName(context));
            paramsMap.put("versionCode", DeviceUtil.getVersionCode(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The remaining client fields are added on every call regardless of mode. Both GPS fields
        // are always empty strings, and the uuid comes from DeviceUtil.getAndSaveDevice_id.
        paramsMap.put("channel", "360");
        paramsMap.put("clientType", "ANDROID");
        paramsMap.put("osVersion", DeviceUtil.getSysVersion() + "");
        paramsMap.put("deviceType", DeviceUtil.getPhoneModel());
        paramsMap.put("uuid", DeviceUtil.getAndSaveDevice_id(context));
        paramsMap.put("gpsLatitude", "");
        paramsMap.put("gpsLangitude", "");

        // Posted through doPostMapInJson. The reply is read into RspLoginRegisterBean, which is
        // the caller's source for the signed-in user data.
        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doPostMapInJson(NetWorking.SUNBABY_USER_LOGIN_REGISTER, paramsMap, "");
        LogUtils.i("BabyShop", TAG + " |getLoginRegister() result:"
                + result);
        return JSONUtils.fromJson(result, RspLoginRegisterBean.class);
    }

    /**
     * 重置密码
     *
     * @return HttpBaseSimple 成功失败的信息
     */
    public static HttpBaseSimple getResetPwd(Context context, String userPwd, String recommendNum, boolean is_new) {
        // The new password is MD5-hashed before sending. recommendNum goes under the referrer key,
        // and is_new is sent as "true" or "false" under isnew.
        String accessToken = PreferUtil.getString(context, "access_Token");
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("password", MD5.getMD5(userPwd));
        paramsMap.put("referrer", recommendNum);
        paramsMap.put("isnew", is_new + "");
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPostMapInJson(
                NetWorking.SUNBABY_RESET_PWD, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getResetPwd() result:"
                + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    /**
     * Reads the saved address list. The map stays empty, so the token header alone selects whose
     * addresses come back.
     */
    public static AddressListBean getAddressList(Context context) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.SUNBABY_MINE_ORDER_ADDRESS_LIST, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getAddressList() result:"
                + result);
        return JSONUtils.fromJson(result, AddressListBean.class);
    }

    /**
     * Copies eight fields of the given AddressBean into the map, so the bean must be non-null or
     * the first read throws NullPointerException. addressId is stringified, so 12 becomes "12".
     */
    public static boolean getTradeAddress(Context context, AddressBean addressBeans) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("addressId", addressBeans.addressId + "");
        paramsMap.put("nickName", addressBeans.nickName);
        paramsMap.put("phoneNumber", addressBeans.phoneNumber);
        paramsMap.put("region", addressBeans.region);
        paramsMap.put("province", addressBeans.province);
        paramsMap.put("city", addressBeans.city);
        paramsMap.put("detailAddress", addressBeans.detailAddress);
        paramsMap.put("postcode", addressBeans.postcode);
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        // doPutHeader returns a boolean directly, so no JSON parsing follows, and the same value
        // is logged and returned to the caller.
        boolean result = HttpDoRequest.getInstance(context.getApplicationContext()).doPutHeader(
                NetWorking.SUNBABY_MINE_ORDER_ADDRESS, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getTradeAddress() result:" + result);
        return result;
    }

    /**
     * 删除指定的地址信息
     */
    public static HttpBaseSimple getDelAddress(Context context, int addressId) {
        // Sent as a DELETE through doDeleteRequest with the address id as its only parameter. The
        // reply is parsed into HttpBaseSimple.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("addressId", addressId + "");
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doDeleteRequest(
                NetWorking.SUNBABY_MINE_ORDER_ADDRESS_DELETE, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getDelAddress() result:"
                + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    /**
     * 设置默认地址
     */
    public static boolean setDefaultAddress(Context context, int addressId) {
        // The status is always DEFAULT, so this method can only mark the given address as the
        // default. The result is the boolean from doPutHeader, as in getTradeAddress.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("addressId", addressId + "");
        paramsMap.put("status", "DEFAULT");
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        boolean result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPutHeader(
                NetWorking.SUNBABY_MINE_ORDER_ADDRESS_DEFAULT, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG
                + " |setDefaultAddress() result:" + result);
        return result;
    }

    /**
     * 获取默认地址
     */
    public static AddressDefaultBean getDefaultAddress(Context context) {
        // A token GET with no parameters. The reply is read into AddressDefaultBean.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.SUNBABY_MINE_DEFAULT_ADDRESS, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG
                + " |AddressDefaultBean() result:" + result);
        return JSONUtils.fromJson(result, AddressDefaultBean.class);
    }

    /**
     * 上传图片修改头像
     */
    public static HttpBaseSimple uploadPhoto(Context context, String headImage) {
        // Posts only the headImage string the caller holds for the picture; the value is put in
        // before the token check, and the order of the two does not matter.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        paramsMap.put("headImage", headImage);
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPostMapInJson(
                NetWorking.SUNBABY_MINE_CUSTOM_HEADIMG_UPLOAD, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |uploadPhoto() result:" + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    //修改个人信息
    public static HttpBaseSimple updateUserInfo(Context context, String birthday, String nickName, String sex, String headImg, String stage, String edd) {
        // Posts six profile fields exactly as given. headImg is sent under the imageUrl key, and
        // null or empty arguments are not filtered out.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        paramsMap.put("birthday", birthday);
        paramsMap.put("nickName", nickName);
        paramsMap.put("sex", sex);
        paramsMap.put("imageUrl", headImg);
        paramsMap.put("stage", stage);
        paramsMap.put("edd", edd);
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPostMapInJson(
                NetWorking.SUNBABY_MINE_CUSTOM_PROFILE, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |updateUserInfo() result:" + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }


    //.......................  我的中心............................
    public static UserInfoBean getUserInfoData(Context context) {
        // Fetches the signed-in user's profile with only the token header. An empty token still
        // sends the request.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.SUNBABY_MINE_CUSTOM_INFO, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getUserInfoData() result:"
                + result);
        return JSONUtils.fromJson(result, UserInfoBean.class);
    }

    //获得钱包，我的订单，待发货等信息
    public static MyAllOrderAndPurseBean getAllOrderAndPurse(Context context) {
        // Fetches the wallet and order-count summary with the token header and an empty parameter
        // map.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.SUNBABY_MINE_COSTOM_OREDERP_PURSE, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getAllOrderAndPurse() result:"
                + result);
        return JSONUtils.fromJson(result, MyAllOrderAndPurseBean.class);
    }

    //我的收藏--->收藏的商品数据添加
    public static MyFavoriteCommodityBean getFavoriteCommodity(Context context, int pageNo) {
        // Favorite commodities, paged with a fixed pageSize of "30". The city and coordinate
        // fallbacks match getSearchResult: each of the three is defaulted on its own.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        String city = PreferUtil.getString(context, "userArea");
        String la = PreferUtil.getString(context, "la");
        String lo = PreferUtil.getString(context, "lo");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("pageNo", pageNo + "");
        paramsMap.put("pageSize", 30 + "");
        if (NullUtil.isNull(city)) {
            city = "\u6000\u5316\u5e02";
        }
        paramsMap.put("city", city);
        if (NullUtil.isNull(lo)) {
            lo = "109.948845";
        }
        paramsMap.put("longitude", lo);
        if (NullUtil.isNull(la)) {
            la = "27.533606";
        }
        paramsMap.put("latitude", la);
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.SUNBABY_MINE_COSTOM_FAVORITE_COMMODITY, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getFavoriteCommodity() result:"
                + result);
        return JSONUtils.fromJson(result, MyFavoriteCommodityBean.class);
    }

    //我的收藏--->收藏的店铺数据添加
    public static MyFavoriteStoreBean getFavoriteStore(Context context, int pageNo) {
        // Favorite stores, using the same independent location fallbacks and the fixed page size
        // of 30 as getFavoriteCommodity. Only the endpoint and the reply bean differ.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        String city = PreferUtil.getString(context, "userArea");
        String la = PreferUtil.getString(context, "la");
        String lo = PreferUtil.getString(context, "lo");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        if (NullUtil.isNull(city)) {
            city = "\u6000\u5316\u5e02";
        }
        paramsMap.put("city", city);
        if (NullUtil.isNull(lo)) {
            lo = "109.948845";
        }
        paramsMap.put("longitude", lo);
        if (NullUtil.isNull(la)) {
            la = "27.533606";
        }
        paramsMap.put("latitude", la);
        paramsMap.put("pageNo", pageNo + "");
        paramsMap.put("pageSize", 30 + "");
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.SUNBABY_MINE_COSTOM_FAVORITE_STORE, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getFavoriteStore() result:" + result);
        return JSONUtils.fromJson(result, MyFavoriteStoreBean.class);
    }

    //我的收藏--->收藏的回答数据添加
    public static MyFavoriteAnswerBean getFavoriteAnswer(Context context, int pagSize, int pageNo) {
        // pagSize is the caller's page size and is sent under the pageSize key. No location data
        // is involved.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("pageNo", pageNo + "");
        paramsMap.put("pageSize", pagSize + "");
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.SUNBABY_MINE_COSTOM_FAVORITE_ANSWER, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getFavoriteAnswer() result:"
                + result);
        return JSONUtils.fromJson(result, MyFavoriteAnswerBean.class);
    }

    //我的中心的剩余消费码数据请求
    public static MyConsumptionCodeBean getMyConsumption(Context context, int pagSize, int pageNo) {
        // Remaining consumption codes, paged by the caller's pagSize and pageNo in the same way as
        // getFavoriteAnswer.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("pageNo", pageNo + "");
        paramsMap.put("pageSize", pagSize + "");
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.SUNBABY_MINE_COSTOM_CONSUMPTION, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getMyConsumption() result:"
                + result);
        return JSONUtils.fromJson(result, MyConsumptionCodeBean.class);
    }

    //我的中心的订单数据
    public static MyAllOrderResultBean getMyAllOrderResult(Context context, int pagSize, int pageNo, ArrayList<String> status) {
        // Fetches orders filtered by a list of status strings that is joined into one parameter.
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // 默认获取所有数据
        paramsMap.put("pageNo", pageNo + "");
        paramsMap.put("pageSize", 1000 + "");
        // 状态以";"分隔拼接
        String mStatus = "";
        // Joins the statuses with ";" and no trailing separator, so ["A", "B", "C"] becomes
        // "A;B;C" and a single entry stays as it is. An empty list sends an empty string, and a
        // null list throws NullPointerException at size().
        for (int i = 0; i < status.size(); i++) {
            if (i == status.size() - 1) {
                mStatus += status.get(i);
            } else {
                mStatus += status.get(i) + ";";
            }
        }
        paramsMap.put("status", mStatus);
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.SUNBABY_MINE_COSTOM_ORDER, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getMyAllOrderResult() result:"
                + result);
        return JSONUtils.fromJson(result, MyAllOrderResultBean.class);
    }

    //点击确认收货
    public static HttpBaseSimple getConfirmReceipt(Context context, String outTradeNo) {
        // Confirms receipt for the order named by outTradeNo, sent as a PUT through
        // doPutStrHeader.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("outTradeNo", outTradeNo);
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPutStrHeader(
                NetWorking.SUNBABY_MINE_COSTOM_ORDER_CONFIRM, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getConfirmReceipt() result:"
                + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    //商品退款
    public static HttpBaseSimple getApplicationDrawback(Context context, String outTradeNo, String cause, boolean status) {
        // cause is sent under the reason key and status as "true" or "false". The trade number
        // identifies the order, and the call is posted through doPostMapInJson.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("outTradeNo", outTradeNo);
        paramsMap.put("reason", cause);
        paramsMap.put("status", status + "");
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPostMapInJson(
                NetWorking.SUNBABY_MINE_COSTOM_ORDER_REFUND, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getApplicationDrawback() result:" + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    //评论
    public static HttpBaseSimple getAddComment(Context context, String content, int grade, int subjectId, int orderId, String role, String type) {
        // Posts a comment. grade, subjectId and orderId are converted to decimal text, while
        // content, role and type go in unchanged.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("content", content);
        paramsMap.put("grade", grade + "");
        paramsMap.put("subjectId", subjectId + "");
        paramsMap.put("orderId", orderId + "");
        paramsMap.put("role", role);
        paramsMap.put("type", type);
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPostMapInJson(
                NetWorking.SUNBABY_COMMENT, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getAddComment() result:"
                + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    //我的中心----待使用优惠卷
    public static RspMineCouponListBean getMineCouponList(Context context) {
        // Same endpoint as getCouponList; the two methods differ only in the bean the reply is
        // mapped to.
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.CITY_MINE_COUPON_LIST, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getMineCouponList() result:"
                + result);
        return JSONUtils.fromJson(result, RspMineCouponListBean.class);
    }

    //我的中心----寄售记录
    public static MineConsignRecordBean getMineConsignRecordData(Context context) {
        // A token GET with an empty map. The reply is read into MineConsignRecordBean.
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.CITY_MINE_CONSIGN_RECORD, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getMineConsignRecordData() result:"
                + result);
        return JSONUtils.fromJson(result, MineConsignRecordBean.class);
    }

    //我的中心----寄售提货记录
    public static MineConsignPickingRecordBean getMineConsignPickingRecordData(Context context) {
        // Same shape as getMineConsignRecordData, pointed at the picking-record endpoint.
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.CITY_MINE_CONSIGN_PICKING_RECORD, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getMineConsignPickingRecordData() result:"
                + result);
        return JSONUtils.fromJson(result, MineConsignPickingRecordBean.class);
    }

    //我的中心----寄售提货
    public static CouponCheck getMineConsignPickingData(Context context, int addressId, int fetchCount, int fetchId) {
        // Posts the three ids as decimal text and parses the reply as CouponCheck, the same bean
        // the coupon check, init and cancel calls use.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("addressId", addressId + "");
        paramsMap.put("fetchCount", fetchCount + "");
        paramsMap.put("fetchId", fetchId + "");
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPostMapInJson(
                NetWorking.CITY_MINE_CONSIGN_PICKING, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getMineConsignPickingData() result:"
                + result);
        return JSONUtils.fromJson(result, CouponCheck.class);
    }

    /**
     * Builds the shop home query only from location, applying the same independent city, longitude
     * and latitude fallbacks as the search.
     */
    public static RspCityShopIndexBean getCityShopIndexResult(Context context) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        String city = PreferUtil.getString(context, "userArea");
        String la = PreferUtil.getString(context, "la");
        String lo = PreferUtil.getString(context, "lo");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        if (NullUtil.isNull(city)) {
            city = "\u6000\u5316\u5e02";
        }
        paramsMap.put("city", city);
        if (NullUtil.isNull(lo)) {
            lo = "109.948845";
        }
        paramsMap.put("longitude", lo);
        if (NullUtil.isNull(la)) {
            la = "27.533606";
        }
        paramsMap.put("latitude", la);
        // Uses doGetHeadRequest with the same false and 120000 pair as getConsultantData. Unlike
        // most methods here, it does not log the reply before parsing.
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeadRequest(
                NetWorking.CITY_SHOP_INDEX, paramsMap, accessToken, false,
                2 * 60 * 1000L);
        return JSONUtils.fromJson(result, RspCityShopIndexBean.class);
    }

    /**
     * 获取商品提货的数据
     *
     * @param context
     * @param type       类型
     * @param pageNo     页数
     * @param orderType  排序方式
     * @param parent     父目录id
     * @param parent_Id  子目录id
     * @return
     */
    public static RspCityShopCommodityBean getCommondityList(Context context, String type, int pageNo, String orderType, int parent, int parent_Id) {
        // Product listing; reads the token first, then the three location preferences.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String city = PreferUtil.getString(context, "userArea");
        String la = PreferUtil.getString(context, "la");
        String lo = PreferUtil.getString(context, "lo");
        // parent and parent_Id are ints sent as decimal text. The pagSize key carries a fixed
        // "100", and orderType is added unchanged after the location keys.
        paramsMap.put("type", type);
        paramsMap.put("parent", parent + "");
        paramsMap.put("parent_Id", parent_Id + "");
        paramsMap.put("pageNo", pageNo + "");
        paramsMap.put("pagSize", 100 + "");
        if (NullUtil.isNull(city)) {
            city = "\u6000\u5316\u5e02";
        }
        paramsMap.put("city", city);
        if (NullUtil.isNull(lo)) {
            lo = "109.948845";
        }
        paramsMap.put("longitude", lo);
        if (NullUtil.isNull(la)) {
            la = "27.533606";
        }
        paramsMap.put("latitude", la);
        paramsMap.put("orderType", orderType);

        // Same endpoint as getServerList; the type argument selects the listing, and this method
        // maps the reply to RspCityShopCommodityBean.
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.CITY_SHOP_COMMONDITY_LIST, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getCommondityList() result:"
                + result);
        return JSONUtils.fromJson(result, RspCityShopCommodityBean.class);
    }

    /**
     * 获取商品服务的数据
     *
     * @param context
     * @param type       类型
     * @param pageNo     页数
     * @param orderType  排序方式
     * @param parent     父目录id
     * @param parent_Id  子目录id
     * @return
     */
    public static RspCityShopServiceBean getServerList(Context context, String type, int pageNo, String orderType, int parent, int parent_Id) {
        // Mirrors getCommondityList key for key, including the fixed pagSize of 100 and the
        // location fallbacks.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken))
            accessToken = "";
        String city = PreferUtil.getString(context, "userArea");
        String la = PreferUtil.getString(context, "la");
        String lo = PreferUtil.getString(context, "lo");

        paramsMap.put("type", type);
        paramsMap.put("parent", parent + "");
        paramsMap.put("parent_Id", parent_Id + "");
        paramsMap.put("pageNo", pageNo + "");
        paramsMap.put("pagSize", 100 + "");
        if (NullUtil.isNull(city)) {
            city = "\u6000\u5316\u5e02";
        }
        paramsMap.put("city", city);
        if (NullUtil.isNull(lo)) {
            lo = "109.948845";
        }
        paramsMap.put("longitude", lo);
        if (NullUtil.isNull(la)) {
            la = "27.533606";
        }
        paramsMap.put("latitude", la);
        paramsMap.put("orderType", orderType);

        // Hits the same listing endpoint as getCommondityList, but reads the reply into
        // RspCityShopServiceBean.
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.CITY_SHOP_COMMONDITY_LIST, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getServerList() result:"
                + result);
        return JSONUtils.fromJson(result, RspCityShopServiceBean.class);
    }

    /**
     * 获取产品大类
     *
     * @param context
     * @param type
     * @return
     */
    public static RspBigCategoryListBean getBigCategoryList(Context context, String type) {
        // Fetches categories for the given type through doGetRequest, which takes no token
        // argument. type is the only parameter sent.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
        }

        paramsMap.put("type", type);
        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doGetRequest(NetWorking.CITY_SHOP_BIG_CATEGORY_LIST, paramsMap);
        LogUtils.i("BabyShop", TAG + " |getBigCategoryList() result:" + result);
        return JSONUtils.fromJson(result, RspBigCategoryListBean.class);
    }

    /**
     * Sends commodityId and storeId as decimal text alongside type. The request goes through
     * doGetHeadRequest with the extra false and 120000 arguments.
     */
    public static RspCommodityDetailBean getCommodityDetail(Context context, int commodityId, String type, int storeId) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken))
            accessToken = "";
        paramsMap.put("commodityId", commodityId + "");
        paramsMap.put("type", type);
        paramsMap.put("storeId", storeId + "");
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeadRequest(
                NetWorking.CITY_SHOP_COMMODITY_DETAIL, paramsMap, accessToken,
                false, 2 * 60 * 1000L);
        LogUtils.i("BabyShop", TAG + " |getCommodityDetail() result:"
                + result);
        return JSONUtils.fromJson(result, RspCommodityDetailBean.class);
    }

    /**
     * 获取服务详情网页
     *
     * @param context
     * @param serviceId 服务id
     * @return
     */
    public static HttpBaseSimple getServiceDetailPage(Context context,
                                                      String serviceId) {
        // The service id string is sent under the serveId key. The reply is a plain
        // HttpBaseSimple, so any page data comes from that bean.
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        String accessToken = PreferUtil.getString(context,
                "access_Token");
        if (NullUtil.isNull(accessToken))
            accessToken = "";
        paramsMap.put("serveId", serviceId);
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeadRequest(
                NetWorking.CITY_SHOP_SERVICE_PAGE, paramsMap, accessToken,
                false, 2 * 60 * 1000L);
        LogUtils.i("BabyShop", TAG + " |getServiceDetailPage() result:"
                + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    /**
     * 获取商品详情网页
     *
     * @param context
     * @param commodityId 商品id
     * @return
     */
    public static HttpBaseSimple getCommodityDetailPage(Context context,
                                                        String commodityId) {
        // Counterpart of getServiceDetailPage for products: the id goes under commodityId to the
        // commodity page endpoint, with the same extra doGetHeadRequest arguments.
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        String accessToken = PreferUtil.getString(context,
                "access_Token");
        if (NullUtil.isNull(accessToken))
            accessToken = "";
        paramsMap.put("commodityId", commodityId);
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeadRequest(
                NetWorking.CITY_SHOP_COMMODITY_PAGE, paramsMap, accessToken,
                false, 2 * 60 * 1000L);
        LogUtils.i("BabyShop", TAG
                + " |getCommodityDetailPage() result:" + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    /**
     * 获取服务详情
     *
     * @param context
     * @param serviceId 服务id
     * @return
     */
    public static RspServiceDetailBean getServiceDetail(Context context, int serviceId) {
        // Takes the id as an int and sends it as decimal text under serveId with an ordinary token
        // GET. The reply is read into RspServiceDetailBean.
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken))
            accessToken = "";
        paramsMap.put("serveId", serviceId + "");

        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doGetHeaderRequest(
                NetWorking.CITY_SHOP_COMMODITY_DETAIL, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getServiceDetail() result:"
                + result);
        return JSONUtils.fromJson(result, RspServiceDetailBean.class);
    }

    /**
     * 获取限时热卖/商品秒杀的接口
     *
     * @param context
     * @return
     */
    public static RspCityShopSeckill getShopSeckill(Context context) {
        // No parameters beyond the token header. The reply is parsed into RspCityShopSeckill.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context,
                "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }

        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.CITY_SHOP_SECKILL, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getShopSeckill() result:"
                + result);
        return JSONUtils.fromJson(result, RspCityShopSeckill.class);
    }

    /**
     * @param context
     * @param storeId        店铺id
     * @param isCollection   是否收藏
     * @return
     */
    public static HttpBaseSimple collectionShop(Context context, int storeId, boolean isCollection) {
        // Sends the store id as decimal text. isCollection true sends status "true" and false
        // sends "false", as a PUT through doPutStrHeader.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }

        paramsMap.put("storeId", storeId + "");
        paramsMap.put("status", isCollection + "");
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPutStrHeader(
                NetWorking.CITY_COLLECTION_SHOP, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |collectionShop() result:"
                + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);

    }

    /**
     * @param context
     * @param commodityId  商品id
     * @param isCollection 是否收藏
     * @return
     */
    public static HttpBaseSimple collectionCommodity(Context context, int commodityId, boolean isCollection, int storeId) {
        // Same PUT shape as collectionShop, with commodityId added alongside storeId and the
        // status text.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }

        paramsMap.put("commodityId", commodityId + "");
        paramsMap.put("status", isCollection + "");
        paramsMap.put("storeId", storeId + "");

        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPutStrHeader(
                NetWorking.CITY_COLLECTION_COMMODITY, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |collectionCommodity() result:"
                + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);

    }

    /**
     * @param context
     * @param serviceId    服务id
     * @param isCollection 是否收藏
     * @return
     */
    public static HttpBaseSimple collectionService(Context context, int serviceId, boolean isCollection, int storeId) {
        // Sent as a PUT to the service-collection endpoint with storeId and a status of "true" or
        // "false". The reply is read as HttpBaseSimple.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("commodityId", serviceId + "");
        paramsMap.put("status", isCollection + "");
        paramsMap.put("storeId", storeId + "");

        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doPutStrHeader(
                NetWorking.CITY_COLLECTION_SERVICE, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |collectionService() result:"
                + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);

    }


    /**
     *
     * @param context
     * @param storeId 店铺id
     * @return
     */
    public static RspShopDetailBean getShopDetail(Context context, int storeId) {
        // Store details by id, with storeId sent as decimal text over a token GET.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context,
                "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }

        paramsMap.put("storeId", storeId + "");

        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.CITY_SHOP_DETAIL, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getShopDetail() result:"
                + result);
        return JSONUtils.fromJson(result, RspShopDetailBean.class);

    }

    /**
     * Same PUT shape as collectionShop: storeId plus a status of "true" or "false", but sent to
     * the merchant attention endpoint.
     */
    public static HttpBaseSimple attentionMerchant(Context context,
                                                   int storeId, boolean isAttention) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context,
                "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }

        paramsMap.put("storeId", storeId + "");
        paramsMap.put("status", isAttention + "");
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPutStrHeader(
                NetWorking.CITY_ATTENTION_MERCHANT, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |attentionMerchant() result:"
                + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    /**
     * Posts a prepared JSON order body unchanged and maps the reply to RspServiceOrderIdBean.
     * Building the body is the caller's job.
     */
    public static RspServiceOrderIdBean getServiceOrderId(Context context, String jsonBody) {
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doPostJsonRequest(NetWorking.CITY_SERVICE_GET_ORDERID, jsonBody, accessToken);
        LogUtils.i("BabyShop", TAG + " |getServiceOrderId() result:" + result);

        return JSONUtils.fromJson(result, RspServiceOrderIdBean.class);
    }

    /**
     * Product counterpart of getServiceOrderId: same prepared-body post, but a different endpoint
     * and RspCommodityOrderIdBean as the reply type.
     */
    public static RspCommodityOrderIdBean getCommondityOrderId(Context context, String jsonBody) {
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doPostJsonRequest(NetWorking.CITY_COMMONDITY_ORDERID, jsonBody, accessToken);
        LogUtils.i("BabyShop", TAG + " |getCommondityOrderId() result:" + result);

        return JSONUtils.fromJson(result, RspCommodityOrderIdBean.class);
    }


    /**
     * A token GET with an empty map to the same endpoint as getMineCouponList, parsed into
     * RspCouponListBean.
     */
    public static RspCouponListBean getCouponList(Context context) {
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doGetHeaderRequest(NetWorking.CITY_MINE_COUPON_LIST, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getCouponList() result:"
                + result);
        return JSONUtils.fromJson(result, RspCouponListBean.class);
    }

    /**
     * 下单前使用优惠券
     *
     * @param context
     * @param boby
     * @return
     */
    public static CouponCheck getCouponCheck(Context context, String boby) {
        // Posts the caller's JSON body to the coupon check endpoint. The reply is CouponCheck,
        // which the init and cancel calls below also return.
        String accessToken = PreferUtil.getString(context,
                "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPostJsonRequest(NetWorking.CITY_COUPON_CHECK, boby, accessToken);
        LogUtils.i("BabyShop", TAG + " |getCouponcheck() result:" + result);
        return JSONUtils.fromJson(result, CouponCheck.class);
    }

    /**
     * Same post-and-parse as getCouponCheck, aimed at the coupon init endpoint.
     */
    public static CouponCheck getCouponInit(Context context, String boby) {
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPostJsonRequest(
                NetWorking.CITY_COUPON_INIT, boby,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getCouponinit()  result:"
                + result);
        return JSONUtils.fromJson(result, CouponCheck.class);
    }

    /**
     * Same post-and-parse as getCouponCheck, aimed at the coupon cancel endpoint.
     */
    public static CouponCheck getCouponCancel(Context context, String boby) {
        String accessToken = PreferUtil.getString(context,
                "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPostJsonRequest(
                NetWorking.CITY_COUPON_CANCLE, boby,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getCouponinit()  result:"
                + result);
        return JSONUtils.fromJson(result, CouponCheck.class);
    }

    /**
     * Unlike the shop listings, the saved coordinates are sent with no fallback. The city comes
     * from the address argument, and orderId is sent under the mdorder key.
     */
    public static RspWareHouseListBean getWareHouseList(Context context, String orderId, String address) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context,
                "access_Token");
        String la = PreferUtil.getString(context,
                "la");
        String lo = PreferUtil.getString(context,
                "lo");


        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("longitude", lo);
        paramsMap.put("latitude", la);
        paramsMap.put("city", address);
        paramsMap.put("mdorder", orderId);
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.CITY_WARE_HOUSE_LIST, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |getWareHouseList() result:"
                + result);
        return JSONUtils.fromJson(result, RspWareHouseListBean.class);
    }

    /**
     * Posts to CITY_PAY_AG and keeps only the base reply. getQuanOrder posts a body to the same
     * endpoint but parses the reply as RspAliPayOrderInfoBean.
     */
    public static HttpBaseSimple getOK(Context context, String boby) {
        String accessToken = PreferUtil.getString(context,
                "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPostJsonRequest(
                NetWorking.CITY_PAY_AG, boby,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getOK() result:"
                + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    /**
     * Same request as getOK; only the reply type differs, so the caller chooses which view of the
     * CITY_PAY_AG reply it needs.
     */
    public static RspAliPayOrderInfoBean getQuanOrder(Context context, String boby) {
        String accessToken = PreferUtil.getString(context,
                "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPostJsonRequest(
                NetWorking.CITY_PAY_AG, boby,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getServiceOrderId() result:"
                + result);
        return JSONUtils.fromJson(result, RspAliPayOrderInfoBean.class);
    }

    /**
     * 商品获得订单信息
     */
    public static RspAliPayOrderInfoBean getAliPayOrderInfo(Context context, String boby) {
        // Shares CITY_PAY_ORDER with getWxPayOrderInfo. The posted body decides the order, and
        // each of the two methods reads the reply into its own payment bean.
        String accessToken = PreferUtil.getString(context,
                "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPostJsonRequest(
                NetWorking.CITY_PAY_ORDER, boby,
                accessToken);
        LogUtils.i("BabyShop", TAG
                + " |getRspAliPayOrder() result:" + result);
        return JSONUtils
                .fromJson(result, RspAliPayOrderInfoBean.class);
    }

    public static RspWxPayOrderInfoBean getWxPayOrderInfo(Context context,
                                                          String model) {
        // Posts the JSON string named model to CITY_PAY_ORDER and maps the reply to
        // RspWxPayOrderInfoBean.
        String accessToken = PreferUtil.getString(context,
                "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPostJsonRequest(
                NetWorking.CITY_PAY_ORDER, model,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getRspWxPayOrder() result:"
                + result);
        return JSONUtils.fromJson(result, RspWxPayOrderInfoBean.class);
    }

    public static RspWxPayOrderInfoBean getWxPayOrderInfoGet(Context context,
                                                             PayOrderModel model) {
        // Builds the query from PayOrderModel fields, so model must be non-null or the first field
        // read throws NullPointerException.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context,
                "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("outTradeNo", model.outTradeNo);
        paramsMap.put("addressId", model.addressId);
        // couponmanagerId is always "-1" here, and the storeId key is filled from the model's
        // wareHouseId field.
        paramsMap.put("couponmanagerId", "-1");
        paramsMap.put("storeId", model.wareHouseId);
        paramsMap.put("consumeType", model.consumeType);
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(NetWorking.CITY_PAY_WX, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getWxPayOrderInfo() result:"
                + result);
        return JSONUtils.fromJson(result, RspWxPayOrderInfoBean.class);
    }

    /**
     * 评论界面请求标签数据
     *
     * @param context
     * @return
     */
    public static RspCommentTagBean getCommentTagInfo(Context context) {
        // No parameters beyond the token. The request goes through doGetHeadRequest with the extra
        // false and 120000 arguments, and the reply is read into RspCommentTagBean.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context,
                "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }

        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeadRequest(
                NetWorking.CITY_COMMENT_TAG, paramsMap, accessToken, false,
                2 * 60 * 1000L);
        LogUtils.i("BabyShop", TAG + " |getCommentTagInfo() result:"
                + result);
        return JSONUtils.fromJson(result, RspCommentTagBean.class);
    }

    /**
     * 评论历史
     *
     * @param context
     * @param pageNo     页数
     * @param subjectId  评论对象id
     * @param type       类型 有 服务和商品
     * @return
     */
    public static RspCommentListBean getCommentsList(Context context, int pageNo, String subjectId, String type) {
        // Comment history for one subject, with a fixed pageSize of "30" and pageNo as decimal
        // text, so page 3 sends "3".
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("subjectId", subjectId);
        paramsMap.put("type", type);
        paramsMap.put("pageSize", 30 + "");
        paramsMap.put("pageNo", pageNo + "");

        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doGetHeadRequest(
                NetWorking.CITY_COMMENT_LIST, paramsMap, accessToken,
                false, 2 * 60 * 1000L);
        LogUtils.i("BabyShop", TAG + " |getCommentsList() result:"
                + result);
        return JSONUtils.fromJson(result, RspCommentListBean.class);
    }

    /**
     * 存友盟推送id
     *
     * @param context
     * @param userId  用户id
     * @return
     */
    public static HttpBaseSimple putUmengPushId(Context context, String userId) {
        // Reads the saved push id from preferences and sends it with the given user id. role,
        // clientType and pushChannel are fixed literals, and deviceCode comes from
        // DeviceUtil.getAndSaveDevice_id, the same call login uses for uuid.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        String pushid = PreferUtil.getString(context, "umeng_push_id");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("pushId", pushid);
        paramsMap.put("userId", userId);
        paramsMap.put("role", "CUSTOM");
        paramsMap.put("clientType", "ANDROID");
        paramsMap.put("deviceCode", DeviceUtil.getAndSaveDevice_id(context));
        paramsMap.put("pushChannel", "UMENG");

        String result = HttpDoRequest.getInstance(context.getApplicationContext()).doPutStrHeader(
                NetWorking.PUT_UMENG_PUSH_ID, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |putUmengPushId() result:"
                + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    /**
     * 上传身体数据
     *
     * @param context
     * @param jsonBody 身体数据
     * @return
     */
    public static HttpBaseSimple uploadBodyData(Context context, String jsonBody) {
        // Posts the caller's prepared body-data JSON unchanged. The reply is parsed into
        // HttpBaseSimple.
        String accessToken = PreferUtil.getString(context,
                "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }

        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPostJsonRequest(
                NetWorking.UPLOAD_BODY_DATA, jsonBody,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |uploadBodyData() result:"
                + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    /**
     * 查询身体数据
     *
     * @param context
     * @param type    类型
     * @param stage   状态
     * @return
     */
    public static RspBodyDataBean queryBodyData(Context context, String type, String stage) {
        // type and stage are sent unchanged as the query. The reply is read into RspBodyDataBean.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String accessToken = PreferUtil.getString(context, "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("type", type);
        paramsMap.put("stage", stage);
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.QUERY_BODY_DATA, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG + " |queryBodyData() result:"
                + result);
        return JSONUtils.fromJson(result, RspBodyDataBean.class);
    }

    /**
     * 查询朋友列表
     *
     * @param context
     * @param name
     * @return
     */
    public static HxBean queryFriends(Context context, String name) {
        // Searches friends by name; the custom key is always "true". The reply is read into
        // HxBean.
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        String accessToken = PreferUtil.getString(context,
                "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("name", name);
        paramsMap.put("custom", "true");

        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.QUERY_FRIENDS, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG
                + " |queryFriendsList() result:" + result);
        return JSONUtils.fromJson(result, HxBean.class);
    }

    /**
     * 添加朋友
     *
     * @param context
     * @param username
     * @param friend_name
     * @param friend_nick
     * @return
     */
    public static HttpBaseSimple addFriends(Context context, String username, String friend_name, String friend_nick) {
        // Sent as a GET despite adding a friend. Appending "" turns a null friend name or nick
        // into the text null, while a null username stays null in the map.
        HashMap<String, String> paramsMap = new HashMap<String, String>();

        String accessToken = PreferUtil.getString(context,
                "access_Token");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        paramsMap.put("username", username);
        paramsMap.put("friendname", friend_name + "");
        paramsMap.put("friendnick", friend_nick + "");

        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.ADD_FRIENDS, paramsMap, accessToken);
        LogUtils.i("BabyShop", TAG
                + " |queryFriendsList() result:" + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }
    /**
     * 内部购物的结算
     */
    public static HttpBaseSimple insertcheckorder(Context context, String body) {
        // Posts the prepared checkout body to CHECK_ORDER and returns only the base reply.
        String accessToken = PreferUtil.getString(context, "access_Token");

        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doPostJsonRequest(
                NetWorking.CHECK_ORDER, body,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getinsertcheckorder() result:"
                + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    /**
     * A token GET with an empty map. The reply is read into APPCouponDefBean.
     */
    public static APPCouponDefBean showleading(Context context) {
        String accessToken = PreferUtil.getString(context, "access_Token");
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.COUPON_INFOR, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |showleading() result:"
                + result);
        return JSONUtils.fromJson(result, APPCouponDefBean.class);
    }

    /**
     * 领取优惠券
     */
    public static HttpBaseSimple LeadingCoupon(Context context, int coupon, int days) {
        // coupon is sent under couponid and days as decimal text, so 7 becomes "7". The claim is
        // carried by a GET.
        String accessToken = PreferUtil.getString(context, "access_Token");
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("couponid", coupon + "");
        paramsMap.put("days", days + "");
        if (NullUtil.isNull(accessToken)) {
            accessToken = "";
        }
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.COUPON_GET, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |LeadingCoupon() result:"
                + result);
        return JSONUtils.fromJson(result, HttpBaseSimple.class);
    }

    /**
     * 判断是否收藏
     */
    public static CollectStore getcollection(Context context, int id) {
        // Sends the id under storeId as decimal text to the collection lookup and parses the reply
        // into CollectStore.
        String accessToken = PreferUtil.getString(context, "access_Token");
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("storeId", id + "");
        String result = HttpDoRequest.getInstance(context
                .getApplicationContext()).doGetHeaderRequest(
                NetWorking.COLLECT_MY, paramsMap,
                accessToken);
        LogUtils.i("BabyShop", TAG + " |getcollection() result:"
                + result);
        return JSONUtils.fromJson(result, CollectStore.class);
    }
}
