/*
 * Formatting helpers for money, distance, age text and phone numbers, plus lookups of reference
 * rows from tables held on MyApp. The baby lookup turns dates into completed months, clamps the
 * month to each table and copies the rows into a RspHomePageBean.BabyInfoBean through a Gson tree;
 * the pregnancy lookup maps days to a week index.
 */
package com.yg.yjbabyshop.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yg.yjbabyshop.MyApp;
import com.yg.yjbabyshop.bean.BabyBasicInfoBean;
import com.yg.yjbabyshop.bean.PregnantBasicInfoBean;
import com.yg.yjbabyshop.bean.RspHomePageBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 金额、距离、手机号的格式，以及按宝宝月龄/孕周查 MyApp 里的标准值表
 */
public class StringUtil {

	private static final Gson GSON = new Gson();

	/**
	 * 分转元，两位小数，如 1250 → "12.50"
	 */
	public static String calculation(double fen) {
		// Locale.US keeps the dot as the decimal mark whatever the device locale.
		return String.format(Locale.US, "%.2f", fen / 100);
	}

	/**
	 * 保留一位小数
	 */
	public static String getOneValue(double value) {
		return String.format(Locale.US, "%.1f", value);
	}

	/**
	 * 宝宝月龄对应的身高、体重、头围、睡眠标准值；babySex 为 "0" 取男宝宝的表。
	 * 表的第 i 项是满 i 个月的值，超出表的月龄取最后一项，表为空时各值为 0。
	 */
	public static RspHomePageBean.BabyInfoBean calculateMonthIn(Date birth, Date now, String babySex) {
		boolean male = "0".equals(babySex);
		int months = birth == null || now == null ? 0 : monthsOf(birth, now);
		// 四项与表行的字段同名（min、max、normal、unit），由 Gson 拷过去
		JsonObject json = new JsonObject();
		json.add("height", GSON.toJsonTree(row(male ? MyApp.babyHeightMale : MyApp.babyHeightFeMale, months)));
		json.add("weight", GSON.toJsonTree(row(male ? MyApp.babyWeightMale : MyApp.babyWeightFeMale, months)));
		json.add("head", GSON.toJsonTree(row(male ? MyApp.babyHeadSizeMale : MyApp.babyHeadSizeFeMale, months)));
		json.add("sleep", GSON.toJsonTree(row(MyApp.babySleepBean, months)));
		return GSON.fromJson(json, RspHomePageBean.BabyInfoBean.class);
	}

	private static BabyBasicInfoBean.BabyBasicBean row(List<BabyBasicInfoBean.BabyBasicBean> table, int index) {
		if (table.isEmpty()) {
			return new BabyBasicInfoBean().new BabyBasicBean();
		}
		// Clamps both ends: with 37 rows, month 50 reads row 36 and a negative month reads row 0.
		return table.get(Math.max(0, Math.min(index, table.size() - 1)));
	}

	/**
	 * 孕周对应的标准值：MyApp.pregnantList 的第 i 项是孕 i 周，超过表的取最后一项；日期为空、
	 * 还没到孕 0 周或表为空时返回 null
	 */
	public static PregnantBasicInfoBean.PregnantBasicBean getPregnantData(Date dueDate, Date now) {
		if (dueDate == null || now == null || MyApp.pregnantList.isEmpty()) {
			return null;
		}
		// getPregnantCount 从孕 3 周算起，加 21 天即从孕 0 周算起
		int days = DateUtil.getPregnantCount(dueDate, now) + 21;
		if (days < 0) {
			return null;
		}
		// Whole weeks by integer division: 20 days gives week 2.
		return MyApp.pregnantList.get(Math.min(days / 7, MyApp.pregnantList.size() - 1));
	}

	/**
	 * 米数转距离文字：不到 1000 米显示 "850m"，否则 "1.5km"；空或非数字返回 ""
	 */
	public static String GetKm(String meters) {
		try {
			double m = Double.parseDouble(meters.trim());
			// The test uses the unrounded value, so 999.6 shows as "1000m"; a null or non-numeric
			// input throws and falls to the catch.
			return m < 1000 ? Math.round(m) + "m" : String.format(Locale.US, "%.1fkm", m / 1000);
		} catch (Exception e) {
			return "";
		}
	}

	public static String Km(String meters) {
		return GetKm(meters);
	}

	/**
	 * 身体数据页的标题，ageText 为 "X岁Y月Z天"（0 岁时不显示岁）
	 */
	public static String getSetBodyDes(String ageText) {
		String age = ageText == null ? "" : ageText;
		// substring(2) drops the two characters 0 and 岁: "0岁3月5天" becomes "宝宝今天3月5天".
		return "宝宝今天" + (age.startsWith("0岁") ? age.substring(2) : age);
	}

	/**
	 * 11 位大陆手机号
	 */
	public static boolean checkIsPhone(String phone) {
		return phone != null && phone.trim().matches("1[3-9]\\d{9}");
	}

	/**
	 * 满月数
	 */
	private static int monthsOf(Date birth, Date now) {
		Calendar from = Calendar.getInstance();
		from.setTime(birth);
		Calendar to = Calendar.getInstance();
		to.setTime(now);
		int months = DateUtil.getMonthsOfAge(from, to);
		from.add(Calendar.MONTH, months);
		// If birth plus the counted months lands after now, the last month is not complete: with a
		// count of 1, birth 10 March and now 5 April, 10 April is after 5 April, so 0 is returned.
		return from.after(to) ? months - 1 : months;
	}

}
