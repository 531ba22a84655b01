/*
 * Plain JUnit tests, run without Robolectric, that call StringUtil and DateUtil directly for
 * money, age and pregnancy texts and for the normal ranges read from the app's JSON assets. The
 * range test fills MyApp's static lists itself and empties them in a finally block, because those
 * lists are shared with any other test in the same JVM.
 */
package com.yg.yjbabyshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yg.yjbabyshop.bean.BabyBasicInfoBean;
import com.yg.yjbabyshop.bean.PregnantBasicInfoBean;
import com.yg.yjbabyshop.bean.RspHomePageBean;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.JSONUtils;
import com.yg.yjbabyshop.utils.StringUtil;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** The rules of the base layer that the screens rest on: money, age and pregnancy texts, normal ranges. */
public class RulesTest {

	@Test
	public void moneyInFenIsShownAsYuanWithTwoDecimals() {
		// The amount in fen divided by 100 with two decimals: 5 gives 0.05 and 0 gives 0.00.
		assertEquals("12.50 0.05 199.99 0.00", StringUtil.calculation(1250) + " " + StringUtil.calculation(5) + " "
				+ StringUtil.calculation(19999) + " " + StringUtil.calculation(0));
	}

	@Test
	public void ageCountsYearsMonthsAndDaysBorrowingFromTheMonthBefore() {
		assertEquals("3岁2月2天", age("2020-05-10", "2023-07-12"));
		assertEquals("0岁1月13天", age("2023-01-20", "2023-03-05"));
		// A birth on the 31st ending in a shorter month pins how days are borrowed from the month
		// before.
		assertEquals("0岁1月5天", age("2024-01-31", "2024-03-05"));
		assertEquals("0岁1月0天", age("2023-01-31", "2023-02-28"));
		assertEquals("1岁0月0天", age("2023-03-01", "2024-03-01"));
	}

	@Test
	public void pregnancyWeekCountsFrom37WeeksBeforeTheDueDate() {
		// Each 7 days closer to the due date adds a week: -259 is 3+0 and -249 is 4+3. Three days
		// earlier, at -262, is 2+4. Days outside the counted span return the bare strings asserted
		// below.
		assertEquals("3周+0天", week(-259));
		assertEquals("4周+0天", week(-252));
		assertEquals("4周+3天", week(-249));
		assertEquals("2周+4天", week(-262));
		assertEquals("1周+4天", week(-269));
		assertEquals("50", week(-281));
		assertEquals("39周+6天", week(-1));
		assertEquals("40", week(0));
	}

	@Test
	public void normalRangesComeFromTheTableOfTheSexAtFullMonthsOrWeeks() throws Exception {
		MyApp.babyWeightMale.addAll(table("babyweight-male", BabyBasicInfoBean.class).listData);
		MyApp.babyWeightFeMale.addAll(table("babyweight-female", BabyBasicInfoBean.class).listData);
		MyApp.pregnantList.addAll(table("preg_weight_height", PregnantBasicInfoBean.class).listData);
		try {
			// The sex argument picks the male or the female table, and only full months count: the
			// first case is one day short of six months.
			assertEquals("6.0-9.3", weight(StringUtil.calculateMonthIn(day("2026-01-15"), day("2026-07-14"), "0")));
			assertEquals("5.7-9.3", weight(StringUtil.calculateMonthIn(day("2026-01-15"), day("2026-07-15"), "1")));
			assertEquals("11.3-18.3", weight(StringUtil.calculateMonthIn(day("2020-01-15"), day("2026-07-15"), "0")));
			// -280 + 12 × 7 + 6 lands on week 12 day 6, which still reads the week-12 row because
			// only full weeks count.
			PregnantBasicInfoBean.PregnantBasicBean week12 = StringUtil.getPregnantData(day("2026-10-01"), shift(day("2026-10-01"), -280 + 12 * 7 + 6));
			assertEquals("5.4cm 14g", week12.height + "cm " + week12.weight + "g");
			// A day before the counted span has no row, so the lookup gives null.
			assertNull(StringUtil.getPregnantData(day("2026-10-01"), shift(day("2026-10-01"), -281)));
		} finally {
			MyApp.babyWeightMale.clear();
			MyApp.babyWeightFeMale.clear();
			MyApp.pregnantList.clear();
		}
	}

	private static String age(String birth, String now) {
		return DateUtil.calculateMonthIn(day(birth), day(now));
	}

	/** The pregnancy text on the day that lies so many days from a due date. */
	private static String week(int days) {
		return DateUtil.getPregnantData(day("2026-10-01"), shift(day("2026-10-01"), days));
	}

	private static String weight(RspHomePageBean.BabyInfoBean info) {
		return StringUtil.getOneValue(info.weight.min) + "-" + StringUtil.getOneValue(info.weight.max);
	}

	/** An asset table as WelcomeActivity reads it. */
	private static <T> T table(String name, Class<T> bean) throws Exception {
		// The asset is a bare JSON array, so it is wrapped as the listData field to parse into the
		// bean. The path is relative to the working directory, so the run has to start in the
		// module root.
		return JSONUtils.fromJson("{\"listData\":" + new String(Files.readAllBytes(Paths.get("src/main/assets/" + name + ".json")), "UTF-8") + "}", bean);
	}

	private static Date day(String text) {
		return DateUtil.getShowTime(text);
	}

	private static Date shift(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DATE, days);
		return c.getTime();
	}
}
