/*
 * Holds the UI constants: broadcast action names and keys for tab switching and login, and an ad
 * base URL that ends in "id=" so an id can be appended. It also holds the data for the pregnancy
 * and parenting encyclopedia grids. Each grid is made of name, icon, request URL and next-type
 * arrays that share index positions, so index i in all four describes one entry. All four arrays
 * must stay six long and in the same order. The array fields are final references, but their
 * elements can still be overwritten at run time.
 */
package com.yg.yjbabyshop.config;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.http.NetWorking;

public interface UiConstans {


	/*
     * tab
	 */
	String TAB_BROADCAST_ACTION = "tab_broadcast_action";
	String TAB_BROADCAST_TABKEY = "tab_broadcast_tabkey";
	String TAB_BROADCAST_FINISH = "tab_broadcast_finish";

    /**
     * The concatenation is folded at compile time to ".action_one"; each of the four tab action
     * values starts with a dot.
     */
    String	TAB_ONE_ACTION="."+"action_one";

    String	TAB_TWO_ACTION="."+"action_two";

    String	TAB_THREE_ACTION="."+"action_three";

    String	TAB_FOUR_ACTION="."+"action_four";

	/*
	 * 登录广播
     */
	String LOGIN_BROADCAST_ACTION = "login_broadcast_action";

	/*
	 * 广告url
     */
	String adUrl = "http://www.shop.example:21130/konwledgeH5.html?id=";

	/*
     * 孕期图标列表
	 */
	String[] pregnancyKnowledgeName = { "营养中心", "安全保护", "护理保健", "疾病异常",
			"两性健康", "情感生活" };
    /**
     * Six ad type codes; "COMM" and "SERVER" equal Constants.COMM and Constants.SERVICE.
     */
    String[] adType={"WEB","COMM","KNOWLEDGE","SERVER","DHL","COUPON"};
	/**
	 * Parallel to pregnancyKnowledgeName: index 0, 营养中心, uses the nutrition-center icon, and index
	 * 1, 安全保护, uses the safe icon.
	 */
	int[] pregnancyKnowledgeIcon = { R.drawable.yjbb_encyclopedia_nutrition_center,
			R.drawable.yjbb_encyclopedia_safe,
            R.drawable.yjbb_encyclopedia_nursing_care,
			R.drawable.yjbb_encyclopedia_disease_abnormality,
			R.drawable.yjbb_encyclopedia_sexual_health,
			R.drawable.yjbb_encyclopedia_emotional_life };

	/*
     * 孕期请求地址列表
	 */
	String[] pregnancyKnowledgeHttpUrl = { NetWorking.SUNBABY_ANSWER_KNOWLEDGE_AXIS,
			NetWorking.SUNBABY_ANSWER_KNOWLEDGE_AXIS,
			NetWorking.SUNBABY_ANSWER_KNOWLEDGE_AXIS,
			NetWorking.SUNBABY_ANSWER_KNOWLEDGE_AXIS,
			NetWorking.SUNBABY_ANSWER_KNOWLEDGE_AXIS,
            NetWorking.SUNBABY_ANSWER_KNOWLEDGE_AXIS };

	/*
     * 孕期详情Next Int
	 */
	int[] pregnancyEncyclopediaNextType = {0, 1, 2, 3, 4, 5};

	/*
     * 宝宝图标列表
	 */
	String[] parentingKnowledgeName = { "营养中心", "成长发育", "护理保健", "疾病异常",
			"早期教育", "安全保护" };
	/**
	 * Parallel to parentingKnowledgeName: index 1, 成长发育, uses the growing icon, and index 5, 安全保护,
	 * reuses the safe icon that the pregnancy grid has at index 1.
	 */
	int[] parentingKnowledgeIcon = { R.drawable.yjbb_encyclopedia_nutrition_center,
			R.drawable.yjbb_encyclopedia_growing,
            R.drawable.yjbb_encyclopedia_nursing_care,
			R.drawable.yjbb_encyclopedia_disease_abnormality,
			R.drawable.yjbb_encyclopedia_early_education,
			R.drawable.yjbb_encyclopedia_safe };

	/*
     * 宝宝请求地址列表
	 */
	String[] parentingKnowledgeHttpUrl = { NetWorking.SUNBABY_ANSWER_KNOWLEDGE_AXIS,
			NetWorking.SUNBABY_ANSWER_KNOWLEDGE_AXIS,
			NetWorking.SUNBABY_ANSWER_KNOWLEDGE_AXIS,
			NetWorking.SUNBABY_ANSWER_KNOWLEDGE_AXIS,
			NetWorking.SUNBABY_ANSWER_KNOWLEDGE_AXIS,
            NetWorking.SUNBABY_ANSWER_KNOWLEDGE_AXIS };

	/*
     * 宝宝详情Next Int
	 */
	int[] parentingEncyclopediaNextType = {0, 1, 2, 3, 4, 5};


}
