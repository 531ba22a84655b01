/*
 * Runs a one-hour counting session that is stored in a FinalDb table and lists the stored
 * sessions. The first tap on the chronometer layout starts the MyCount countdown and inserts a row
 * keyed by createDateTime and userName. Each later tap raises countNum and writes it, with the
 * current time as end time, back to that row. Cancel stops the timer, resets the counting fields
 * and UI, and deletes the row under the same key. On creation every stored row is turned into an
 * FMRecordingBean in the list that the adapter shows.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.adapter.FMRecordingAdapter;
import com.yg.yjbabyshop.bean.FMDBBean;
import com.yg.yjbabyshop.bean.FMRecordingBean;
import com.yg.yjbabyshop.utils.DeviceUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

public class FMRecordingActivity extends BaseActivity {

	@ViewInject(id = R.id.fm_recording_desc1)
	TextView fm_recording_desc1;
	@ViewInject(id = R.id.fm_recording_desc2)
	TextView fm_recording_desc2;
	@ViewInject(id = R.id.fm_recording_desc3)
	TextView fm_recording_desc3;
	@ViewInject(id = R.id.fm_recording_chronometer_count)
	TextView fm_recording_chronometer_count;
	@ViewInject(id = R.id.fm_recording_chronometer_content)
	TextView fm_recording_chronometer_content;
	@ViewInject(id = R.id.fm_recording_timer_tv)
	TextView fm_recording_timer_tv;
	@ViewInject(click = "btnOnClick", id = R.id.fm_recording_chronometer_cancel)
	TextView fm_recording_chronometer_cancel;
	@ViewInject(click = "btnOnClick", id = R.id.body_save_tv)
	TextView body_save_tv;
	@ViewInject(click = "btnOnClick", id = R.id.fm_recording_chronometer_layout)
	RelativeLayout fm_recording_chronometer_layout;
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;

	@ViewInject(id = R.id.fm_recording_listview)
	NoScrollListView fm_recording_listview;

	/**
	 * Counts taps after the first one only, because the first tap starts the session without
	 * incrementing. Three taps therefore show 0, 1 and 2.
	 */
	private int countNum = 0;
	/**
	 * Makes chronometer choose between starting a session and adding a count; cancel sets it back
	 * to true.
	 */
	private boolean isFirstTally = true;
	private int hour = 1;
	private int minute = 0;
	private int second = 0;
	/**
	 * 1 * 1000 * 60 * 60 = 3,600,000 ms, one hour, which matches the "01:00:00" text set by
	 * showBeginTiming(false).
	 */
	private long sumTime = 1 * 1000 * 60 * 60;

	private MyCount myCount;
	private DecimalFormat decimalFormat;// 格式化小时，分钟，秒数
	private FinalDb db = null;

	private double dValue = 0;
	/**
	 * Set once per session in insertData at one-second resolution; together with userName it forms
	 * the where clause that updateData and deleteData use to find the session's row.
	 */
	private String createDateTime = null;
	private SimpleDateFormat df;
	private String userName;
	private String date = null;
	private String time = null;
	private String endTime = null;
	private String nowTime = null;
	private int fmStatus = 0;

	private String uuid;

	private FMRecordingAdapter adapter;
	private ArrayList<FMRecordingBean> fmRecordingBeans = new ArrayList<FMRecordingBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fm_recording);
		ExitApplication.getInstance().addActivity(this);

		FinalActivityHelper helper = new FinalActivityHelper(this);
		helper.initView();
		// The database must exist before queryData runs below.
		db = FinalDb.create(FMRecordingActivity.this);
		
		initView();
		// initAdapter has to come before queryData, because queryData fills the shared
		// fmRecordingBeans list and then calls adapter.notifyDataSetChanged.
		initAdapter();
		queryData();
		
	}

	private void initAdapter() {

		adapter = new FMRecordingAdapter(FMRecordingActivity.this, fmRecordingBeans);
		fm_recording_listview.setAdapter(adapter);

	}

	private void initView() {
		initTitleBar("胎动记录");
		body_save_tv.setText("帮助");
		body_save_tv.setVisibility(View.GONE);
		// Built once with a 1000 ms tick, so onTick refreshes the display about every second.
		myCount = new MyCount(sumTime, 1000);
		// Pads each time part to two digits, so 5 is shown as "05".
		decimalFormat = new DecimalFormat("00");
		showBeginTiming(false);
		showDesc(0);

		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		userName = PreferUtil.getString(FMRecordingActivity.this, "user_name");
		uuid = DeviceUtil.getAndSaveDevice_id(FMRecordingActivity.this);

	}

	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.fm_recording_chronometer_layout:
			chronometer();
			break;
		case R.id.fm_recording_chronometer_cancel:
			// Stops the countdown and restores the first-tap state, so the next tap on the layout
			// starts and inserts a new session.
			myCount.cancel();
			isFirstTally = true;
			fm_recording_chronometer_count.setText("0");
			sumTime = 3600000;
			countNum = 0;
			showBeginTiming(false);
			// 删除数据库该条数据
			deleteData();
			showDesc(0);
			break;
		case R.id.v2_title_bar_btnback:
			finish();
			break;
		// Removes every FMDBBean row for every user, not only the current session's row.
		case R.id.body_save_tv:
			deleteAllData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops onTick and onFinish from writing to views after the activity is
		// destroyed.
		myCount.cancel();
		super.onDestroy();
	}

	/**
	 * 记录胎动，判断是否第一次开始倒计时
	 */
	private void chronometer() {
		// 记录第一次胎动，开始计时
		if (isFirstTally) {
			// The flag is cleared before anything else, so a second tap goes to the counting
			// branch.
			isFirstTally = false;
			myCount.start();
			insertData();
			showBeginTiming(true);
			showDesc(0);
		} else {
			countNum += 1;
			fm_recording_chronometer_count.setText(countNum + "");
			updateData();
			showDesc(0);
		}
	}

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			fm_recording_timer_tv.setText("finish");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Splits the remaining milliseconds into parts, for example 3,599,000 gives 3599 s,
			// which is hour 0, minute 59 and second 59, shown as "00:59:59".
			hour = (int) (millisUntilFinished / 1000 / 60 / 60);
			minute = (int) (millisUntilFinished / 1000 / 60 % 60);
			second = (int) (millisUntilFinished / 1000 % 60);
			fm_recording_timer_tv.setText(decimalFormat.format(hour) + ":" + decimalFormat.format(minute) + ":" + decimalFormat.format(second));
		}
	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles single quotes so the name stays inside the quoted SQL literal, for example
		// O'Brien becomes O''Brien; a null value is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	public void insertData() {
		// 获得本地的标准时间 用yyyy-MM-dd HH:mm:ss的格式
		createDateTime = df.format(new Date());
		// 第一次点击后将数据插入数据库
		FMDBBean fmDb = new FMDBBean();
		// 将uuid保存
		fmDb.setUuid(uuid);
		// Defaults the stored username to an empty string when no name is saved in preferences.
		fmDb.setUsername("");
		if (!NullUtil.isNull(userName))
			fmDb.setUsername(userName);
		fmDb.setCreatetime(createDateTime);

		db.findAllByWhere(FMDBBean.class, "createtime = '" + createDateTime + "' and username = '" + escapeSql(userName) + "'");

		db.save(fmDb);

		db.findAllByWhere(FMDBBean.class, "createtime = '" + createDateTime + "' and username = '" + escapeSql(userName) + "'");
		
	}

	// 根据createDateTime 找出userName的数据并将数据更新
	public void updateData() {
		// 每次更新的时候都统一时间 调用yyyy-MM-dd HH:mm:ss的标准格式
		nowTime = df.format(new Date());

		// Looks up the session's row by the createDateTime set in insertData and updates only the
		// first match. When no row matches, nothing is written.
		List<FMDBBean> fmDbBeans = db.findAllByWhere(FMDBBean.class, "createtime = '" + createDateTime + "' and username = '" + escapeSql(userName) + "'");

		if (!NullUtil.isNull(fmDbBeans)) {
			FMDBBean myFMDBBean = fmDbBeans.get(0);
			myFMDBBean.setEnd_time(nowTime);
			myFMDBBean.setFm_count(countNum);
			db.update(myFMDBBean);
		}
		db.findAllByWhere(FMDBBean.class, "createtime = '" + createDateTime + "' and username = '" + escapeSql(userName) + "'");

	}

	public void deleteData() {
		db = FinalDb.create(FMRecordingActivity.this);
		db.findAllByWhere(FMDBBean.class, "createtime = '" + createDateTime + "' and username = '" + escapeSql(userName) + "'");

		// Deletes only the rows whose createtime and username match the current session.
		db.deleteByWhere(FMDBBean.class, "createtime = '" + createDateTime + "' and username = '" + escapeSql(userName) + "'");

		db.findAllByWhere(FMDBBean.class, "createtime = '" + createDateTime + "' and username = '" + escapeSql(userName) + "'");

	}

	public void deleteAllData() {
		db = FinalDb.create(FMRecordingActivity.this);
		db.findAll(FMDBBean.class);

		db.deleteAll(FMDBBean.class);

		db.findAll(FMDBBean.class);

	}

	/**
	 * 解析数据
	 */
	public void queryData() {
		// Called once from onCreate; each row is appended to fmRecordingBeans, so the list
		// reflects the table as it was when the screen opened.
		List<FMDBBean> fmDbBeans = db.findAll(FMDBBean.class);
		for (int i = 0; i < fmDbBeans.size(); i++) {
			FMRecordingBean fmRecordingBean = new FMRecordingBean();
			// Rows without a createtime are skipped and do not appear in the list.
			if (!NullUtil.isNull(fmDbBeans.get(i).createtime)) {
				String[] date = fmDbBeans.get(i).createtime.split(" ");
				// A createtime in the form "yyyy-MM-dd HH:mm:ss" is split at the space. The date
				// part drops its first two characters and has its dashes replaced, which gives
				// "yy.MM.dd", and the time part keeps its first five characters, "HH:mm".
				fmRecordingBean.startDate = date[0].substring(2, date[0].length()).replace("-", ".");
				fmRecordingBean.startTime = date[1].substring(0, 5);
				fmRecordingBean.status = false;
				if (!NullUtil.isNull(fmDbBeans.get(i).fm_count + "") ) {
					fmRecordingBean.fmCount = fmDbBeans.get(i).fm_count;
				} else {
					fmRecordingBean.fmCount = 0;
				}
				fmRecordingBeans.add(fmRecordingBean);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Every call in this class passes 0, which shows all three descriptions with their string
	 * resources.
	 */
	private void showDesc(int status) {
		switch (status) {
		case 0:
			fm_recording_desc1.setVisibility(View.VISIBLE);
			fm_recording_desc2.setVisibility(View.VISIBLE);
			fm_recording_desc3.setVisibility(View.VISIBLE);
			fm_recording_desc1.setText(R.string.fm_content_one);
			fm_recording_desc2.setText(R.string.fm_content_two);
			fm_recording_desc3.setText(R.string.fm_content_three);

			break;
		case 1:
			fm_recording_desc1.setVisibility(View.VISIBLE);
			fm_recording_desc1.setText("213123105612131231057");
			fm_recording_desc2.setVisibility(View.GONE);
			fm_recording_desc3.setVisibility(View.GONE);
			break;
		case 2:
			fm_recording_desc1.setVisibility(View.VISIBLE);
			fm_recording_desc1.setText("213123105612131231058");
			fm_recording_desc2.setVisibility(View.GONE);
			fm_recording_desc3.setVisibility(View.GONE);
			fm_recording_desc1.setTextColor(R.color.red_login);
			break;
		default:
			break;
		}
	}

	/**
	 * 开始点击的时候，去掉起始提示文本
	 * 
	 * @param status
	 */
	private void showBeginTiming(boolean status) {
		// true shows the count, content and cancel views and resets the count to "0"; false hides
		// content and cancel, puts the start label in the count view and resets the timer text to
		// one hour.
		if (status) {
			fm_recording_chronometer_count.setVisibility(View.VISIBLE);
			fm_recording_chronometer_content.setVisibility(View.VISIBLE);
			fm_recording_chronometer_cancel.setVisibility(View.VISIBLE);
			fm_recording_chronometer_count.setText("0");
		} else {
			fm_recording_chronometer_count.setVisibility(View.VISIBLE);
			fm_recording_chronometer_content.setVisibility(View.GONE);
			fm_recording_chronometer_count.setTextSize(32);
			fm_recording_chronometer_cancel.setVisibility(View.GONE);
			fm_recording_chronometer_count.setText("开始");
			fm_recording_timer_tv.setText("01:00:00");
		}
	}
}
