/*
 * Fetches a user's profile and a baby's weight, height, head circumference and sleep records from
 * the server on background threads, and stores them on the device: profile fields go into
 * preferences, and measurements go into FinalDb tables. getUserInfo writes app_status, baby_status
 * and baby_status_date first, then can call queryBodyData, which posts one handler message per
 * bodyType entry; each message starts getServerData on its own thread. Every fetched item passes
 * through a sava*Value method that rates it against a range from StringUtil.calculateMonthIn and
 * inserts or updates a row keyed by user name, status, device id and creation time. ShowLeadingEnd
 * separately relays one server response to a caller's handler.
 */
package com.yg.yjbabyshop.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yg.yjbabyshop.bean.APPCouponDefBean;
import com.yg.yjbabyshop.bean.BodyDataBean;
import com.yg.yjbabyshop.bean.CircumDBBean;
import com.yg.yjbabyshop.bean.HeightDBBean;
import com.yg.yjbabyshop.bean.RspBodyDataBean;
import com.yg.yjbabyshop.bean.RspHomePageBean;
import com.yg.yjbabyshop.bean.SleepDBBean;
import com.yg.yjbabyshop.bean.UserInfoBean;
import com.yg.yjbabyshop.bean.WeightDBBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.widget.chatActivity.DemoHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * Meant to be used as a singleton through getInstance, so the first Context given is the one kept
 * for preferences and the database.
 */
public class UserinforHttpUtil {
	public Context mContext;
	/**
	 * Set only by getInstance; the public constructor can still build instances that do not share
	 * this one's database handle or handler.
	 */
	public static UserinforHttpUtil instance = null;
	public FinalDb db = null;
	/**
	 * Rewritten by every getServerData call from app_status: "1" gives BORN, and anything else,
	 * including an unset value, gives PREG.
	 */
	public String stage = "";
	private UserInfoBean userInfoData = null;
	private UserInfoBean.UserInfoDataBean userInfoDataBean = null;
	// 需要查询的健康数据
	public String[] bodyType = { "WEIGHT", "HEIGHT", "LENGTH", "SLEEP" };
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that creates the instance; codes 0 to 3 pick a bodyType entry and any other code is ignored.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				getServerData(bodyType[0]);
				break;
			case 1:
				getServerData(bodyType[1]);
				break;
			case 2:
				getServerData(bodyType[2]);
				break;
			case 3:
				getServerData(bodyType[3]);
				break;
			default:
				break;
			}
		};
	};

	public UserinforHttpUtil(Context context) {
		mContext = context;
		// Opens the library's default database for this context; all four measurement tables are
		// read and written through this one handle.
		db = FinalDb.create(context);
	}

	/**
	 * Double-checked creation: only the first call builds the instance, and the Context passed to
	 * later calls is ignored.
	 */
	public static UserinforHttpUtil getInstance(Context context) {
		if (instance == null) {
			synchronized (UserinforHttpUtil.class) {
				if (instance == null) {
					instance = new UserinforHttpUtil(context);
				}
			}
		}
		return instance;
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// For example O'Neil becomes O''Neil, so the value stays one SQL string literal; null is
		// returned as null and is concatenated into the where clause as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Posts codes 0 to 3 in order, so requests start as weight, height, length, sleep, but each
	 * runs on its own thread and nothing signals when they finish.
	 */
	public void queryBodyData() {
		for (int i = 0; i < bodyType.length; i++) {
			handler.sendEmptyMessage(i);
		}
	}

	/**
	 * 查询服务器上的健康数据并保存到本地
	 * */
	public void getServerData(final String type) {

		// Read on the calling thread before the worker starts; the worker reads the stage field
		// when it sends its request.
		String app_status = PreferUtil.getString(mContext, "app_status");
		if ("1".equals(app_status)) {
			stage = "BORN";
		} else {
			stage = "PREG";
		}
		Thread myThread = new Thread(new Runnable() {

			@Override
			public void run() {

				RspBodyDataBean myRspBodyDataBean = HttpDataUtil
						.queryBodyData(mContext, type, stage);
				// A null response, a false resultStatus or an empty data list ends the thread
				// without saving anything and without notifying anyone.
				if (myRspBodyDataBean != null && myRspBodyDataBean.resultStatus) {
					if (myRspBodyDataBean.resultData != null) {
						if (!NullUtil.isNull(myRspBodyDataBean.resultData.data)) {
							int j = myRspBodyDataBean.resultData.data.size();
							for (int i = 0; i < j; i++) {
								if (myRspBodyDataBean.resultData.data.get(i) != null
										&& myRspBodyDataBean.resultData.data
												.size() > 0) {
									// Each item supplies the value, the record time used as
									// createtime and the row's lookup key, and the birthday stored
									// as status_time.
									BodyDataBean.BodyData item = myRspBodyDataBean.resultData.data
											.get(i);
									// Exactly one of these four checks matches for a bodyType
									// element, so each item is saved to the table for the
									// requested type.
									if (bodyType[0] == type) {
										savaWeightValue(item.data, item.time,
												item.birthday);
									}
									if (bodyType[1] == type) {
										savaHeightValue(item.data, item.time,
												item.birthday);
									}
									if (bodyType[2] == type) {
										savaCircumValue(item.data, item.time,
												item.birthday);
									}
									if (bodyType[3] == type) {
										savaSleepValue(item.data, item.time,
												item.birthday);
									}
								}

							}
						}

					}
				}

			}
		});
		myThread.start();
	}

	/**
	 * 保存身高数据
	 * */
	public void savaHeightValue(double dValue, String now_time, String time) {
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
		// An absent user name leaves the row's username as the empty string, while the lookup
		// below still concatenates the escaped name itself.
		String userName = PreferUtil.getString(mContext, "user_name");
		String app_status = PreferUtil.getString(mContext, "app_status");// 状态
		String uuid = DeviceUtil.getAndSaveDevice_id(mContext);// 设备的唯一标识
		HeightDBBean heightDb = new HeightDBBean();
		heightDb.setUuid(uuid);
		heightDb.setUsername("");
		heightDb.setHeight(dValue);

		// Labels the value 正常 when it lies inside the expected height range for the baby's age,
		// and 异常 otherwise.
		if (getStatus(dValue)) {
			heightDb.setStandard("正常");
		} else {
			heightDb.setStandard("异常");
		}

		if (!NullUtil.isNull(userName)) {
			heightDb.setUsername(userName);
		}
		heightDb.setStatus_time("");
		heightDb.setStatus(app_status);
		heightDb.setStatus_time(time);
		heightDb.setCreatetime(now_time);
		// Lookup and update share one where clause, so fetching the same record again (same user,
		// status, device and createtime) overwrites the existing row instead of adding another.
		List<HeightDBBean> list = db.findAllByWhere(HeightDBBean.class,
				"username = '" + escapeSql(userName) + "' and status = '" + escapeSql(app_status)
						+ "' and uuid = '" + escapeSql(uuid) + "' and createtime = '"
						+ escapeSql(now_time) + "'");
		// A null result or an empty list both count as no match and lead to an insert.
		if (NullUtil.isNull(list) || list.size() <= 0) {
			db.save(heightDb);
		} else {
			db.update(heightDb, "username = '" + escapeSql(userName) + "' and status = '"
					+ escapeSql(app_status) + "' and uuid = '" + escapeSql(uuid)
					+ "' and createtime = '" + escapeSql(now_time) + "'");
		}
	}

	/****
	 * 计算身高准则值
	 * 
	 * */
	public boolean getStatus(double dValue) {
		boolean result = true;
		// Today is formatted and reparsed with a day-only pattern so the time of day is dropped
		// before the age-in-months lookup.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		String baby_status = PreferUtil.getString(mContext, "baby_status");
		String baby_date = PreferUtil.getString(mContext, "baby_status_date");
		Date date1 = DateUtil.getShowTime(baby_date);
		Date NowDate = null;
		try {
			NowDate = df.parse(df.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The ranges come from the stored baby date and baby_status, and the date is parsed by
		// DateUtil.getShowTime.
		RspHomePageBean.BabyInfoBean item = StringUtil.calculateMonthIn(date1,
				NowDate, baby_status);
		// Bounds are inclusive: with min 60 and max 70, both 60 and 70 return true and 59.9
		// returns false; a NaN value fails every comparison and so leaves result true.
		if (dValue >= item.height.min && dValue <= item.height.max) {
		} else if (dValue < item.height.min) {

			result = false;
		} else if (dValue > item.height.max) {

			result = false;
		}
		return result;

	}
	/****
	 * 计算头围准则值
	 * 
	 * */
	public boolean getCricumStatus(double dValue) {
		// Same steps as getStatus, but it tests against the head range from calculateMonthIn.
		boolean result = true;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		String baby_status = PreferUtil.getString(mContext, "baby_status");
		String baby_date = PreferUtil.getString(mContext, "baby_status_date");
		Date date1 = DateUtil.getShowTime(baby_date);
		Date NowDate = null;
		try {
			NowDate = df.parse(df.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		RspHomePageBean.BabyInfoBean item = StringUtil.calculateMonthIn(date1,
				NowDate, baby_status);
		if (dValue >= item.head.min && dValue <= item.head.max) {
		} else if (dValue < item.head.min) {

			result = false;
		} else if (dValue > item.head.max) {

			result = false;
		}
		return result;

	}

	/**
	 * 保存头围数据
	 * */
	public void savaCircumValue(double dValue, String now_time, String time) {
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
		String userName = PreferUtil.getString(mContext, "user_name");
		// The value read here is not kept: circumference rows are always stored and matched with
		// status "1", whatever app_status holds.
		PreferUtil.getString(mContext, "app_status");
		String uuid = DeviceUtil.getAndSaveDevice_id(mContext);// 设备的唯一标识
		CircumDBBean circumDBBean = new CircumDBBean();
		circumDBBean.setUuid(uuid);
		circumDBBean.setUsername("");
		circumDBBean.setCircum(dValue);

		if (getCricumStatus(dValue)) {
			circumDBBean.setStandard("正常");
		} else {
			circumDBBean.setStandard("异常");
		}

		if (!NullUtil.isNull(userName)) {
			circumDBBean.setUsername(userName);
		}
		circumDBBean.setStatus_time("");
		circumDBBean.setStatus("1");
		circumDBBean.setStatus_time(time);
		circumDBBean.setCreatetime(now_time);
		// Because the status is fixed at "1", circumference rows stored while app_status differs
		// are still matched by this lookup.
		List<CircumDBBean> list = db.findAllByWhere(CircumDBBean.class,
				"username = '" + escapeSql(userName) + "' and status = '1"
						+ "' and uuid = '" + escapeSql(uuid) + "' and createtime = '"
						+ escapeSql(now_time) + "'");
		if (NullUtil.isNull(list) || list.size() <= 0) {
			db.save(circumDBBean);
		} else {
			db.update(circumDBBean, "username = '" + escapeSql(userName)
					+ "' and status = '1" + "' and uuid = '" + escapeSql(uuid)
					+ "' and createtime = '" + escapeSql(now_time) + "'");
		}
	}

	/****
	 * 计算睡眠值
	 * 
	 * */
	public boolean getSleepStatus(double dValue) {
		// Same steps as getStatus, checked against the sleep range, with the value treated as
		// hours as set by setSleephour.
		boolean result = true;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		String baby_status = PreferUtil.getString(mContext, "baby_status");
		String baby_date = PreferUtil.getString(mContext, "baby_status_date");
		Date date1 = DateUtil.getShowTime(baby_date);
		Date NowDate = null;
		try {
			NowDate = df.parse(df.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		RspHomePageBean.BabyInfoBean item = StringUtil.calculateMonthIn(date1,
				NowDate, baby_status);
		if (dValue >= item.sleep.min && dValue <= item.sleep.max) {
		} else if (dValue < item.sleep.min) {

			result = false;
		} else if (dValue > item.sleep.max) {

			result = false;
		}
		return result;
	}

	/**
	 * 保存睡眠数据
	 * */
	public void savaSleepValue(double dValue, String now_time, String time) {
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
		String userName = PreferUtil.getString(mContext, "user_name");
		String app_status = PreferUtil.getString(mContext, "app_status");// 状态
		String uuid = DeviceUtil.getAndSaveDevice_id(mContext);// 设备的唯一标识
		SleepDBBean sleepDb = new SleepDBBean();
		sleepDb.setUuid(uuid);
		sleepDb.setUsername("");
		sleepDb.setSleephour(dValue);

		// The label is taken before the username is filled in, so it depends only on the value,
		// the stored baby date and the current date.
		if (getSleepStatus(dValue)) {
			sleepDb.setStandard("正常");
		} else {
			sleepDb.setStandard("异常");
		}

		if (!NullUtil.isNull(userName)) {
			sleepDb.setUsername(userName);
		}
		sleepDb.setStatus_time("");
		sleepDb.setStatus(app_status);
		sleepDb.setStatus_time(time);
		sleepDb.setCreatetime(now_time);
		List<SleepDBBean> list = db.findAllByWhere(SleepDBBean.class,
				"username = '" + escapeSql(userName) + "' and status = '" + escapeSql(app_status)
						+ "' and uuid = '" + escapeSql(uuid) + "' and createtime = '"
						+ escapeSql(now_time) + "'");
		if (NullUtil.isNull(list) || list.size() <= 0) {
			db.save(sleepDb);
		} else {
			db.update(sleepDb, "username = '" + escapeSql(userName) + "' and status = '"
					+ escapeSql(app_status) + "' and uuid = '" + escapeSql(uuid)
					+ "' and createtime = '" + escapeSql(now_time) + "'");
		}
	}

	/**
	 * 保存体重数据
	 * */
	public void savaWeightValue(double dValue, String now_time, String time) {
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
		String userName = PreferUtil.getString(mContext, "user_name");
		String app_status = PreferUtil.getString(mContext, "app_status");// 状态
		String uuid = DeviceUtil.getAndSaveDevice_id(mContext);// 设备的唯一标识
		WeightDBBean weightDb = new WeightDBBean();
		weightDb.setUuid(uuid);
		weightDb.setUsername("");
		weightDb.setWeight(dValue);

		// Weight from the server is always rated against the baby ranges, and the row is marked as
		// a baby record just below.
		if (getWeightStatus(dValue, true)) {
			weightDb.setStandard("正常");
		} else {
			weightDb.setStandard("异常");
		}
		weightDb.setRecordBaby(true);

		if (!NullUtil.isNull(userName)) {
			weightDb.setUsername(userName);
		}
		weightDb.setStatus_time("");
		weightDb.setStatus(app_status);
		weightDb.setStatus_time(time);
		weightDb.setCreatetime(now_time);
		List<WeightDBBean> list = db.findAllByWhere(WeightDBBean.class,
				"username = '" + escapeSql(userName) + "' and status = '" + escapeSql(app_status)
						+ "' and uuid = '" + escapeSql(uuid) + "' and createtime = '"
						+ escapeSql(now_time) + "'");
		if (NullUtil.isNull(list) || list.size() <= 0) {
			db.save(weightDb);
		} else {
			db.update(weightDb, "username = '" + escapeSql(userName) + "' and status = '"
					+ escapeSql(app_status) + "' and uuid = '" + escapeSql(uuid)
					+ "' and createtime = '" + escapeSql(now_time) + "'");
		}
	}

	/*****
	 * 计算体重准则值
	 * 
	 * */
	public boolean getWeightStatus(double d, boolean recrodBaby) {
		// With recrodBaby true it checks the value against the inclusive weight range for the
		// baby's age; with false it calls getPregnantData, ignores its return value and always
		// returns true.
		boolean result = true;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		String baby_status = PreferUtil.getString(mContext, "baby_status");
		String baby_date = PreferUtil.getString(mContext, "baby_status_date");
		Date date1 = DateUtil.getShowTime(baby_date);
		Date NowDate = null;
		try {
			NowDate = df.parse(df.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// true为宝宝，否则为孕期
		if (recrodBaby) {
			RspHomePageBean.BabyInfoBean item = StringUtil
					.calculateMonthIn(date1, NowDate, baby_status);

			if (d >= item.weight.min && d <= item.weight.max) {

			} else if (d < item.weight.min) {

				result = false;
			} else if (d > item.weight.max) {

				result = false;
			}
		} else {
			StringUtil.getPregnantData(date1, NowDate);

		}
		return result;

	}

	/**
	 * The handler parameter hides the handler field, so result codes go to the caller's handler:
	 * 1400 when stage or edd is missing, userJump on success, and 404 when the request fails or
	 * returns no data.
	 */
	public void getUserInfo(final Dialog dialog, final Handler handler,
			final int userJump, final boolean is_querybobydata) {

		Thread userthread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Kept in fields as well as used locally, so the latest profile stays on the
				// instance after the thread ends.
				userInfoData = HttpDataUtil.getUserInfoData(mContext);
				if (userInfoData != null && userInfoData.resultStatus
						&& userInfoData.resultData != null) {
					userInfoDataBean = userInfoData.resultData;
					String status = userInfoDataBean.stage;
					// Missing stage or edd clears app_status, baby_status_date, baby_status and
					// nick_name, but leaves idcard, name and photo keys as they were.
					if (NullUtil.isNull(status)
							|| NullUtil.isNull(userInfoDataBean.edd)
							|| NullUtil.isNull(status)
							|| NullUtil.isNull(userInfoDataBean.edd)) {
						PreferUtil.saveString(mContext, "app_status", "");
						PreferUtil.saveString(mContext, "baby_status_date",
								"");
						PreferUtil.saveString(mContext, "baby_status", "");
						PreferUtil.saveString(mContext, "nick_name", "");
						handler.sendEmptyMessage(1400);
					} else {
						// 保存用户的身份证号
						if (!NullUtil
								.isNull(userInfoDataBean.idCard)) {
							PreferUtil.saveString(
									mContext,
									"idcard",
									userInfoDataBean.idCard);
						} else {
							PreferUtil.saveString(mContext,
									"idcard", "");
						}
						// 保存用户的名字
						if (!NullUtil
								.isNull(userInfoDataBean.idName)) {
							PreferUtil.saveString(mContext,
									"name",
									userInfoDataBean.idName);
						} else {
							PreferUtil.saveString(mContext, "name",
									"");
						}
						// 保存用户的身份证正反面图片
						if (!NullUtil
								.isNull(userInfoDataBean.idCardfaceUrl)) {
							// Unlike the name and ID number, the ID photo URLs are only written
							// when present, so older values stay when the server sends none.
							PreferUtil.saveString(
									mContext,
									"face",
									userInfoDataBean.idCardfaceUrl);
						}
						if (!NullUtil
								.isNull(userInfoDataBean.idCardbackUrl)) {
							PreferUtil.saveString(
									mContext,
									"back",
									userInfoDataBean.idCardbackUrl);
						}
						// 用户昵称
						if (!NullUtil
								.isNull(userInfoDataBean.nickName)) {
							PreferUtil.saveString(mContext,
									"nick_name",
									userInfoDataBean.nickName);
							// The nickname and avatar are also pushed to the chat helper's profile
							// manager so the chat profile matches the stored one.
							DemoHelper
									.getInstance()
									.getUserProfileManager()
									.updateCurrentUserNickName(
											userInfoDataBean.nickName);
						} else {
							PreferUtil.saveString(mContext,
									"nick_name", "");
						}
						// 用户的头像地址
						if (!NullUtil
								.isNull(userInfoDataBean.imageUrl)) {
							PreferUtil.saveString(mContext,
									"baby_photo_url",
									userInfoDataBean.imageUrl);
							DemoHelper
									.getInstance()
									.getUserProfileManager()
									.uploadUserAvatar(
											userInfoDataBean.imageUrl);
						} else {
							PreferUtil.saveString(mContext,
									"baby_photo_url", "");
						}
						String status_app = userInfoDataBean.stage;
						// Only PREGNANCY maps to app_status "0"; any other non-empty stage maps to
						// "1", which getServerData then sends as BORN.
						if ("PREGNANCY"
								.equals(status_app)) {
							PreferUtil.saveString(mContext, "app_status",
									"0");
							if (!NullUtil
									.isNull(userInfoDataBean.edd)) {
								String eedd = userInfoDataBean.edd;
								PreferUtil.saveString(mContext,
										"baby_status_date", eedd);
							}
						} else {
							PreferUtil.saveString(mContext, "app_status",
									"1");
							if (!NullUtil
									.isNull(userInfoDataBean.sex)) {
								String sexstatus = userInfoDataBean.sex;
								// Only MALE gives baby_status "0"; any other non-empty sex value
								// gives "1".
								if ("MALE"
										.equals(sexstatus)) {
									PreferUtil.saveString(mContext,
											"baby_status", "0");
								} else {
									PreferUtil.saveString(mContext,
											"baby_status", "1");
								}
							}
							if (!NullUtil
									.isNull(userInfoDataBean.edd)) {
								String eedd = userInfoDataBean.edd;
								PreferUtil.saveString(mContext,
										"baby_status_date", eedd);
							}
						}

						// Queued after app_status is stored: each query reads it when it runs.
						if (is_querybobydata) {
							// Uses the handler field, not the parameter, so the four body queries
							// run on the instance's own Looper even when the caller passed its own
							// handler.
							queryBodyData();
						}
						handler.sendEmptyMessage(userJump);
					}
				} else {
					handler.sendEmptyMessage(404);
				}
				// The dialog is cancelled after the result message is sent, whichever path was
				// taken.
				if (dialog != null) {
					dialog.cancel();
				}
			}
		});
		userthread.start();
	}

	/**
	 * On a new thread, sends basewhat with the response as msg.obj when the call succeeds with
	 * data, and nullwhat otherwise; no dialog is involved.
	 */
	public void ShowLeadingEnd(final Handler handler, final int basewhat,
			final int nullwhat) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				APPCouponDefBean base = HttpDataUtil.showleading(mContext);
				if (base != null && base.resultStatus
						&& !NullUtil.isNull(base.resultData)) {
					// Message.obtain reuses a pooled message; the response object rides in obj so
					// the receiver can cast it back to APPCouponDefBean.
					Message msg = Message.obtain();
					msg.what = basewhat;
					msg.obj = base;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(nullwhat);
				}
			}
		});
		thread.start();
	}
}
