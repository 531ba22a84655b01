/*
 * Lets the user pick a sleep duration in hours by scrolling a horizontal ruler, stores it locally,
 * then uploads the stored history. The scroll-stop listener turns the scroll offset into hours and
 * keeps it in dValue. The save button first runs savaValue, which writes or updates a SleepDBBean
 * row in FinalDb. It then runs uploadData, which, when an access token is stored, reads all
 * matching rows back, serialises them with Gson and posts them on a background thread. User name,
 * app status, stage date and device id are read from PreferUtil and DeviceUtil on each call rather
 * than kept in fields.
 */
package com.yg.yjbabyshop.activity.identity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.bean.BodyDataBean;
import com.yg.yjbabyshop.bean.RspHomePageBean;
import com.yg.yjbabyshop.bean.SleepDBBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.DeviceUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.widget.ObservableHorizontalScrollView;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

public class SetSleepActivity extends BaseActivity{

	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(click = "btnOnClick", id = R.id.body_save_tv)
	private TextView body_save_tv; 
	
	@ViewInject(id = R.id.weight_value)
	private TextView weight_value;
	@ViewInject(id = R.id.weight_unit)
	private TextView weight_unit;
	
	/**
	 * Hours chosen on the ruler, rounded to two decimals; it stays 0 until the scroll first stops,
	 * so saving without scrolling records 0.
	 */
	private double dValue = 0;
	
	private FinalDb db = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setsleep);
		ExitApplication.getInstance().addActivity(this);
		FinalActivityHelper activityHelper = new FinalActivityHelper(this);
		activityHelper.initView();
		
		// Both saving and uploading query this handle, so it has to be created before the save
		// button can be used.
		db = FinalDb.create(this);
		
		initTitleBar("记录睡眠");
		
		initEvent();
	}
	
	private void initEvent() {

		body_save_tv.setVisibility(View.VISIBLE);
		
		final ObservableHorizontalScrollView scrollView = (ObservableHorizontalScrollView) findViewById(R.id.weight_scrollview);
		// On finger release the view is asked to start its scroller task, which leads to
		// onScrollChange; returning false leaves the touch unconsumed so the view still scrolls
		// normally.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.startScrollerTask();
				}
				return false;
			}
		});
		scrollView
				.setOnScrollStopListner(new ObservableHorizontalScrollView.OnScrollStopListner() {

					public void onScrollChange(int length) {
						if (length == 0) {
							dValue = 0;
							weight_value.setText("0");
						} else {
							// The offset goes through DeviceUtil.px2dip and is divided by 63 (315
							// / 5.0): a result of 126 gives 2.0, and 100 gives 1.5873…, which
							// HALF_UP rounding to two places turns into 1.59.
							int px = DeviceUtil.px2dip(SetSleepActivity.this,
									length);
							double tmp = px / (315 / 5.0);
							BigDecimal bd = new BigDecimal(tmp);
							dValue = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
							weight_value.setText(dValue + "");
							weight_unit.setText("小时");
						}
					}
				});
	
	}
	
	public void btnOnClick(View view) {
		switch (view.getId()) {
		case R.id.v2_title_bar_btnback:
			this.finish();
			break;
			
		// Saving comes before uploading so that the row just written is among those
		// uploadHeightData reads back.
		case R.id.body_save_tv:
			savaValue();
			uploadData();
			this.finish();
			break;
		}
	}
	
	
	//标准判断
	private boolean getStatus(double wtValue){
		// Compares the value with the sleep min and max of the BabyInfoBean that
		// StringUtil.calculateMonthIn picks for the stored stage and the span from the stage date
		// to today. It returns true inside the inclusive range and false below min or above max.
		boolean result = true;
		
		DateFormat df=new SimpleDateFormat("yyyy-MM-dd");
		String babyStage=PreferUtil.getString(SetSleepActivity.this, "baby_status");
		String lastTime=PreferUtil.getString(SetSleepActivity.this, "baby_status_date");
		Date startTime=DateUtil.getShowTime(lastTime);
		Date NowDate = null;
		try {
			// Formatting and re-parsing today's date drops the time of day, leaving midnight of
			// the current day.
			NowDate = df.parse(df.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		RspHomePageBean.BabyInfoBean item  = StringUtil.calculateMonthIn(startTime, NowDate, babyStage);
		
		if(wtValue >= item.sleep.min && wtValue <= item.sleep.max ){
			result = true;
		}else{
			if(wtValue < item.sleep.min ){
				result = false;
			}else{
				if(wtValue > item.sleep.max ){
					result = false;
				}
			}
		}
		
		return result;
	}
	
	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSql(String value) {
		// Null passes through unchanged; a value a'b becomes a''b.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Builds a SleepDBBean from dValue and the stored preferences and upserts it. Rows are matched
	 * on username, status, uuid and the createtime string, so an existing row is updated only when
	 * it carries exactly the same timestamp string as now_time; otherwise a new row is saved.
	 */
	private void savaValue() {
		SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
		String userName = PreferUtil.getString(SetSleepActivity.this,
				"user_name");
		String app_status = PreferUtil.getString(SetSleepActivity.this,
				"app_status");
		String time = PreferUtil.getString(this, "baby_status_date");
		String uuid = DeviceUtil.getAndSaveDevice_id(this);
		// 判断uuid , userName,status,createtime字段 如果有记录就更新
		SleepDBBean weightDb = new SleepDBBean();
		weightDb.setUuid(uuid);
		// Username starts empty and is replaced only when NullUtil finds the stored name
		// non-empty.
		weightDb.setUsername("");
		
		weightDb.setSleephour(dValue);
		
		// The standard field gets the normal label when getStatus finds the hours inside the range
		// for the current stage, and the abnormal label otherwise.
		if(getStatus(dValue)){
			weightDb.setStandard("正常");
		}else{
			weightDb.setStandard("异常");
		}
		
		if (!NullUtil.isNull(userName)) {
			weightDb.setUsername(userName);
		}
		weightDb.setStatus_time("");
		weightDb.setStatus(app_status);
		weightDb.setType1(time);

		// Status_time is filled only for app status "1" with a stage date present; otherwise, or
		// when the date fails to parse as yyyy-MM-dd, it stays the empty string set above.
		if ("1".equals(app_status) && !NullUtil.isNull(time)) {
			Date startdate = null;
			try {
				startdate = DATE_FORMAT.parse(time);
				String rsStr = DateUtil.calculateMonthIn(startdate, new Date());
				weightDb.setStatus_time(rsStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		// now_time is both stored as createtime and used in the match condition, so the record and
		// its lookup key share one timestamp.
		String now_time = DateUtil.getDateTimeStr(new Date());
		weightDb.setCreatetime(now_time);
		List<SleepDBBean> list = db.findAllByWhere(SleepDBBean.class,
				"username = '" + escapeSql(userName) + "' and status = '" + escapeSql(app_status)
						+ "' and uuid = '" + escapeSql(uuid) + "' and createtime = '"
						+ now_time + "'");
		if (!NullUtil.isNull(list) && list.size() > 0) {
			db.update(weightDb, "username = '" + escapeSql(userName) + "' and status = '"
					+ escapeSql(app_status) + "' and uuid = '" + escapeSql(uuid)
					+ "' and createtime = '" + now_time + "'");
		} else {
			db.save(weightDb);
		}
	}
	
	private void uploadData() {
        // Upload is skipped when no access token is stored; the local row is kept either way.
        String accessToken =  PreferUtil.getString(this, "access_Token");
        if(!NullUtil.isNull(accessToken)){
        	uploadHeightData();
        }
	}
	
	/**
	 * Collects every row for this username, status and uuid, with no createtime filter, so each
	 * upload carries the full stored history rather than only the new value.
	 */
	private void uploadHeightData() {
		String app_status = PreferUtil.getString(SetSleepActivity.this,
				"app_status");
		BodyDataBean itme=new BodyDataBean();
		List<BodyDataBean.BodyData> data=new ArrayList<BodyDataBean.BodyData>();
		String userName = PreferUtil.getString(SetSleepActivity.this,
				"user_name");
		String uuid = DeviceUtil.getAndSaveDevice_id(this);
		itme.type="SLEEP";
		// App status "1" is sent as stage BORN; any other value, including a missing one, is sent
		// as PREG.
		if ("1".equals(app_status)) {
			itme.stage="BORN";
		} else {
			itme.stage="PREG";
		}
		
		List<SleepDBBean> mySleepData = db.findAllByWhere(SleepDBBean.class, "username = '" + escapeSql(userName)+"' and status = '" + escapeSql(app_status)+ "' and uuid = '" + escapeSql(uuid)+ "'");
		if(!NullUtil.isNull(mySleepData)){
			for(int i = 0;i<mySleepData.size();i++){
				
				SleepDBBean sleep =mySleepData.get(i);
				
				// BodyData is an inner class, so each entry is created through the enclosing itme
				// instance.
				BodyDataBean.BodyData bodyData=itme.new BodyData();
				bodyData.time=sleep.createtime;
				bodyData.data=sleep.getSleephour();
				bodyData.birthday=sleep.getStatus_time();
				bodyData.status=sleep.getStandard();
				data.add(bodyData);
				
			}
		}
		itme.data=data;
		// The payload is serialised on the calling thread and only the HTTP call moves to the new
		// thread; btnOnClick finishes the activity right after start() without waiting for it.
		Gson gson=new Gson();
		final String body = gson.toJson(itme);
		
		new Thread(new Runnable() {
			public void run() {
				HttpDataUtil.uploadBodyData(SetSleepActivity.this, body);
			}
		}).start();
		
	}
}
