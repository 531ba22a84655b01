/*
 * Date helpers for a baby and pregnancy app: formatting, parsing, whole-day differences, and text
 * for a baby's age or a pregnancy week. The Context methods read "app_status" and
 * "baby_status_date" through PreferUtil and parse the date with getShowTime. They cut today down
 * to midnight by formatting it and parsing it back, then pass both dates to calculateMonthIn or
 * getPregnantData. Those two build on getMonthsOfAge, isEndOfMonth and getDiscrepantDays. Most
 * parse failures are caught and logged, which leaves a default of 0, "" or null. calculateMonthIn
 * can also set the shared static flag HomeActivity.LEFT_SILP.
 */
package com.yg.yjbabyshop.utils;

import android.content.Context;

import com.yg.yjbabyshop.activity.home.HomeActivity;
import com.yg.yjbabyshop.config.Constants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

	/**
	 * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this returns 0 for Sunday through 6 for
	 * Saturday.
	 */
	public static int getWeekOfDate(Date dt) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return w;
	}

	/**
	 * The string is parsed as local midnight and compared with the current instant, so today's own
	 * date gives -1. A later date gives 1, and equal times or a parse failure give 0.
	 */
	public static int compare_date(String DATE1) {
		int i = 0;
		DateFormat df = new SimpleDateFormat("yyyy.MM.dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = new Date();
			if (dt1.getTime() > dt2.getTime()) {
				i = 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				i = -1;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return i;
	}

	public static Date getDate_Int(long time) {
		return new Date(time);
	}

	public static String getDateTimeStr(Date dt) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		return sdf.format(dt);
	}

	/**
	 * Expects at least three "-" separated numbers and returns the month plus the day divided by
	 * 30, so "2020-03-15" gives 3.5. Other input throws.
	 */
	public static double getX(String now_time) {
		String[] dd = now_time.split("-");
		double x = Double.parseDouble(dd[1]) + Double.parseDouble(dd[2]) / 30;
		return x;
	}

	public static String getDateTimeStrTwo(Date dt) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
		return sdf.format(dt);
	}

	/**
	 * 
	 * to yyyy-MM-dd HH:mm:ss format
	 * */
	public static String getFormatDate_HH_MM_SS(long time) {
		String result = "";
		try {
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			result = dateFormat.format(time);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * With non-lenient parsing, "2020-02-30" against "yyyy-MM-dd" fails instead of rolling over to
	 * March. Input that NullUtil.isNull flags returns false without parsing.
	 */
	public static boolean isDate(String str_input, String rDateFormat) {
		boolean z = false;
		if (!NullUtil.isNull(str_input)) {
			SimpleDateFormat formatter = new SimpleDateFormat(rDateFormat);
			formatter.setLenient(false);
			try {
				formatter.format(formatter.parse(str_input));
				z = true;
			} catch (Exception e) {
			}
		}
		return z;
	}

	/**
	 * Both dates are formatted as yyyyMMdd and parsed back, which drops the time of day, so Jan 1
	 * 23:00 to Jan 2 01:00 counts as 1 day. The result is negative when dateEnd is earlier.
	 */
	public static int getDiscrepantDays(Date dateStart, Date dateEnd) {
		Calendar canle = Calendar.getInstance();
		canle.setTime(dateStart);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String temp = sdf.format(dateStart);
		String temp1 = sdf.format(dateEnd);
		int days = 0;
		try {
			Date start = sdf.parse(temp);
			Date end = sdf.parse(temp1);
			// Integer division by 86,400,000 ms truncates toward zero.
			days = (int) ((end.getTime() - start.getTime()) / (1000 * 60 * 60 * 24));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;
	}

	/**
	 * The caller supplies the pattern, and the device's default time zone is used.
	 */
	public static String MilTime2Str(long milTime,String sdf) {
		// 毫秒时间戳转化为date
		Date date = new Date(milTime);
		// 格式化日期时间
		SimpleDateFormat dateFormat = new SimpleDateFormat(sdf);
		String time = dateFormat.format(date);
		return time;
	}
	/**
	 * If parsing fails the Calendar keeps the current time, so the method returns "now" instead of
	 * failing. A countdown built on that value comes out near zero.
	 */
	public static long str2MilTime(String timeStr) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeStr));
		} catch (ParseException e) {
			LogUtils.e("", e.toString());
		}
		LogUtils.e("", "时间转化后的毫秒数为："+c.getTimeInMillis());
		return c.getTimeInMillis();
	}

	/**
	 * 获得宝宝的天数
	 * 
	 * @param context
	 * @return
	 */
	public static int getBabyDays(Context context) {
		int babyDays = 0;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String app_status = PreferUtil.getString(context, "app_status");
		String time = PreferUtil.getString(context, "baby_status_date");
		Date babyData = getShowTime(time);
		Date NowDate = null;
		try {
			// Format-then-parse sets today to midnight, the same form getShowTime gives the stored
			// date.
			NowDate = df.parse(df.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if ("1".equals(app_status)) {
			babyDays = (int) ((NowDate.getTime() - babyData.getTime()) / (1000 * 60 * 60 * 24));
		} else {
			babyDays = 0;
		}
		return babyDays;
	}

	/**
	 * 获取宝宝的年龄（岁、月、天）
	 * 
	 * @param context
	 * @return
	 */
	public static String getBabyDate(Context context) {
		String babyData_result = "";
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String app_status = PreferUtil.getString(context, "app_status");
		String time = PreferUtil.getString(context, "baby_status_date");
		Date babyData = getShowTime(time);
		Date NowDate = null;
		try {
			NowDate = df.parse(df.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		babyData_result = calculateMonthIn(babyData, NowDate);
		return babyData_result;
	}

	/**
	 * Age as years, months and days. Birth Jan 31, now Mar 5: now is rolled back to Feb 5, so the
	 * result is 1 month and 5 days. Birth Jan 20, now Mar 5 (Feb has 28 days): 1 month and
	 * 28-20+5=13 days. Two month-end dates count whole months with 0 days.
	 */
	public static String calculateMonthIn(Date date1, Date date2) {
		Calendar calendarBirth = new GregorianCalendar();
		calendarBirth.setTime(date1);

		Calendar calendarNow = new GregorianCalendar();
		calendarNow.setTime(date2);

		int dayOfBirth = calendarBirth.get(Calendar.DATE);
		int dayOfNow = calendarNow.get(Calendar.DATE);

		int diffMonths = 0;
		int diffDays = 0;

		// When today's day of month has reached the birth day, the months are the plain calendar
		// difference, for example Jan 10 to Mar 15 gives 2 months 5 days.
		if (dayOfBirth <= dayOfNow) {
			diffMonths = getMonthsOfAge(calendarBirth, calendarNow);
			diffDays = dayOfNow - dayOfBirth;
		} else if (isEndOfMonth(calendarBirth)) {
			if (isEndOfMonth(calendarNow)) {
				diffMonths = getMonthsOfAge(calendarBirth, calendarNow);
				diffDays = 0;
			} else {
				calendarNow.add(Calendar.MONTH, -1);
				diffMonths = getMonthsOfAge(calendarBirth, calendarNow);
				diffDays = dayOfNow;
			}
		} else {
			// A birth day that has no match in a shorter current month ends at that month's last
			// day, for example Jan 30 to Feb 28 gives 1 month 0 days.
			if (isEndOfMonth(calendarNow)) {
				diffMonths = getMonthsOfAge(calendarBirth, calendarNow);
				diffDays = 0;
			} else {
				calendarNow.add(Calendar.MONTH, -1);
				diffMonths = getMonthsOfAge(calendarBirth, calendarNow);
				int maxDayOfLastMonth = calendarNow
						.getActualMaximum(Calendar.DAY_OF_MONTH);
				// If the previous month has no day after the birth day, only today's days count.
				// Birth Jan 29, now Mar 5 in a 28-day February gives 1 month 5 days.
				if (maxDayOfLastMonth > dayOfBirth) {
					diffDays = maxDayOfLastMonth - dayOfBirth + dayOfNow;
				} else {
					diffDays = dayOfNow;
				}
			}

		}

		// Total months split into years and months, so 27 months becomes 2岁3月.
		int diffYears = diffMonths / 12;
		diffMonths = diffMonths % 12;

		// -1 months appears when the birth date is later in the current month. Birth Mar 20, now
		// Mar 5 rolls now back to Feb and gives -1. Only that case sets the shared flag to true,
		// and nothing here sets it back.
		if (-1 == diffMonths) {
			HomeActivity.LEFT_SILP = true;
		}
		String diffTime = diffYears + "岁" + diffMonths + "月" + diffDays + "天";
		return diffTime;
	}

	/**
	 * 判断宝宝生日是否为0岁
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static boolean isZero(Date date1, Date date2) {
		Calendar calendarBirth = new GregorianCalendar();
		calendarBirth.setTime(date1);

		Calendar calendarNow = new GregorianCalendar();
		calendarNow.setTime(date2);

		int dayOfBirth = calendarBirth.get(Calendar.DATE);
		int dayOfNow = calendarNow.get(Calendar.DATE);

		int diffMonths = 0;
		int diffDays = 0;

		if (dayOfBirth <= dayOfNow) {
			diffMonths = getMonthsOfAge(calendarBirth, calendarNow);
			diffDays = dayOfNow - dayOfBirth;
		} else if (isEndOfMonth(calendarBirth)) {
			if (isEndOfMonth(calendarNow)) {
				diffMonths = getMonthsOfAge(calendarBirth, calendarNow);
				diffDays = 0;
			} else {
				calendarNow.add(Calendar.MONTH, -1);
				diffMonths = getMonthsOfAge(calendarBirth, calendarNow);
				diffDays = dayOfNow + 1;
			}
		} else {
			if (isEndOfMonth(calendarNow)) {
				diffMonths = getMonthsOfAge(calendarBirth, calendarNow);
				diffDays = 0;
			} else {
				calendarNow.add(Calendar.MONTH, -1);
				diffMonths = getMonthsOfAge(calendarBirth, calendarNow);
				int maxDayOfLastMonth = calendarNow
						.getActualMaximum(Calendar.DAY_OF_MONTH);
				if (maxDayOfLastMonth > dayOfBirth) {
					diffDays = maxDayOfLastMonth - dayOfBirth + dayOfNow;
				} else {
					diffDays = dayOfNow;
				}
			}
		}

		if (diffMonths == 0 && diffDays == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Counts months from year and month alone and ignores days. Nov 2019 to Feb 2020 gives 1*12 +
	 * 1 - 10 = 3, and the result is negative when now is earlier.
	 */
	public static int getMonthsOfAge(Calendar calendarBirth,
			Calendar calendarNow) {
		int monthOfBirth = calendarBirth.get(Calendar.MONTH);
		int yearOfBirth = calendarBirth.get(Calendar.YEAR);
		int monthOfNow = calendarNow.get(Calendar.MONTH);
		int yearOfNow = calendarNow.get(Calendar.YEAR);

		int monthsOfAge = (yearOfNow - yearOfBirth) * 12 + monthOfNow
				- monthOfBirth;
		return monthsOfAge;
	}

	/**
	 * getActualMaximum accounts for leap years, so Feb 29 2020 is a month end but Feb 28 2020 is
	 * not.
	 */
	public static boolean isEndOfMonth(Calendar calendar) {
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		int maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		return dayOfMonth == maxDayOfMonth;
	}


	/**
	 * 获得孕妇的孕期
	 * 
	 * @param context
	 * @return
	 */
	public static String getMotherDate(Context context) {
		String babyData_result = "";
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String app_status = PreferUtil.getString(context, "app_status");
		String time = PreferUtil.getString(context, "baby_status_date");
		Date motherDate = getShowTime(time);
		Date NowDate = null;
		try {
			NowDate = df.parse(df.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		babyData_result = getPregnantData(motherDate, NowDate);
		return babyData_result;
	}

	/**
	 * date1 is the due date. Going back 259 days (37 weeks) gives a base counted as week 3, so
	 * base plus 21 days is week 0. Up to 6 days after the base stays "3周+N天", so 7 gives "4周+0天".
	 * Before the base it counts down: -3 gives "2周+4天", -10 gives "1周+4天", below -21 gives "50".
	 * From week 40 on only "40" is returned.
	 */
	public static String getPregnantData(Date date1, Date date2) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 小写的mm表示的是分钟

		Calendar rightNow = Calendar.getInstance();
		rightNow.setTime(date1);
		rightNow.add(Calendar.DAY_OF_YEAR, -Constants.STAND_PREG_DAYS);// 日期减259天
		Date dt1 = rightNow.getTime();

		int deviation = getDiscrepantDays(dt1, date2);
		int week = 0, day = 0;
		if (deviation < 7) {
			StringBuilder sb = new StringBuilder();
			if (deviation >= 0) {
				sb.append("3周+");
				sb.append(deviation);
				sb.append("天");
			} else {
				if (deviation >= -7) {
					sb.append("2周+");
					sb.append(7 - Math.abs(deviation));
					sb.append("天");
				}
				if (deviation >= -14 && deviation < -7) {
					sb.append("1周+");
					sb.append(14 - Math.abs(deviation));
					sb.append("天");
				}
				if (deviation >= -21 && deviation < -14) {
					sb.append("0周+");
					sb.append(21 - Math.abs(deviation));
					sb.append("天");
				}
				if (deviation < -21) {
					sb.append("50");
				}
			}
			return sb.toString();

		} else {
			// Past the first week weeks are offset by 3, so a deviation of 100 gives 14 + 3 = 17
			// weeks and 100 % 7 = 2 days, that is "17周+2天".
			week = (deviation / 7) + 3;
			day = deviation % 7;
		}
		StringBuilder sb = new StringBuilder();
		// Week 40 is reached at deviation 259, the due date itself, since 259 / 7 + 3 = 40.
		if (week >= 40) {
			sb.append("40");
		} else {
			sb.append(week);
			sb.append("周+");
			sb.append(day);
			sb.append("天");
		}
		// 结果
		return sb.toString();
	}

	/**
	 * 宝宝出生日期
	 * 
	 * @param context
	 */
	public static Date resultBabyDate(Context context) {
		SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
		String app_status = PreferUtil.getString(context, "app_status");
		String time = PreferUtil.getString(context, "baby_status_date");
		Date startdate = null;
		if ("1".equals(app_status)
				&& !NullUtil.isNull(time)) {
			try {
				startdate = DATE_FORMAT.parse(time);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return startdate;
	}

	/**
	 * The zone is fixed at GMT+8 whatever the device's zone, so an input of 0 gives "08:00:00".
	 */
	public static String getFormatHH_MM_SS(long time) {
		String result = "";
		try {
			DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			result = dateFormat.format(time);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Today's date in the device zone, in the year-month-day Chinese pattern.
	 */
	public static String getSystemDataATime() {
		SimpleDateFormat dateFormat24 = new SimpleDateFormat("yyyy年MM月dd日");
		String currentTime = dateFormat24.format(Calendar.getInstance()
				.getTime());
		return currentTime;
	}

	/**
	 * 
	 * @return 返回时间
	 */
	public static Date getShowTime(String date) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date dateTime = null;
		try {
			dateTime = dateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateTime;
	}
	/**
	 * True only for a positive countdown, so the 0 returned on a failure counts as over.
	 */
	public static boolean initSeckillCountdowns_boolean(long systime,String startTime,String durationTime) {
		return initSeckillCountdowns(systime,startTime,durationTime)>0;
	}

	/**
	 * 计算活动剩余的毫秒数：有持续时间（分钟）时到活动结束，否则到活动开始
	 */
	public static long initSeckillCountdowns(long time,String startTime,String durationTime) {
		GregorianCalendar cal = new GregorianCalendar();
		long nowTime = time;
		System.out.println("活动当前时间：" + nowTime);
		long startTimeL;
		long countdown = 0;
		try {
			startTimeL = str2MilTime(startTime);
			System.out.println("活动开始时间：" + startTimeL);
			cal.setTimeInMillis(startTimeL);
			// durationTime must be whole minutes. With a start of 10:00, "30" and a time of 10:20,
			// the result is 600,000 ms until 10:30.
			if (!"".equals(durationTime)) {
				cal.add(Calendar.MINUTE, Integer.parseInt(durationTime));
				countdown = cal.getTimeInMillis() - nowTime;
			} else {
				countdown = (startTimeL - nowTime);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return countdown;
	}
	
	
	/**
	 * 获取预产期的天数
	 * date1 预产期
	 * date2 当前时间
	 * @return
	 */
	public static int getPregnantCount(Date date1, Date date2){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//小写的mm表示的是分钟  
		
		Calendar rightNow = Calendar.getInstance(); 
		rightNow.setTime(date1); 
		rightNow.add(Calendar.DAY_OF_YEAR,-Constants.STAND_PREG_DAYS);//日期减259天  
		Date dt1=rightNow.getTime(); 
		
		int result = getDiscrepantDays(dt1,date2);
		return result;
	}
}
