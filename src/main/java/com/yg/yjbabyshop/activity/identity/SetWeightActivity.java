/*
 * Lets the user pick a weight by scrolling a horizontal ruler, records it for either the baby or
 * the mother, then uploads the stored history. Intent extras read in getIntentData decide which
 * table a save goes to: isRecordBaby true writes a WeightDBBean through savaValue, and false
 * writes a WeightMotherDBBean through saveMotherValue. The scroll-stop listener keeps the chosen
 * value in dValue for those methods. After saving, uploadData posts, when an access token is
 * stored, every matching row from the table picked by the stored app status preference. The rows
 * are serialised with Gson and sent from a background thread.
 */
package com.yg.yjbabyshop.activity.identity;

import android.content.Intent;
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
import com.yg.yjbabyshop.bean.WeightDBBean;
import com.yg.yjbabyshop.bean.WeightMotherDBBean;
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

public class SetWeightActivity extends BaseActivity{

	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(click = "btnOnClick", id = R.id.body_save_tv)
	private TextView body_save_tv; 
	
	@ViewInject(id = R.id.weight_value)
	private TextView weight_value;
	
	/**
	 * Weight chosen on the ruler, rounded to two decimals; it stays 0 until the scroll first
	 * stops, so saving without scrolling records 0.
	 */
	private double dValue = 0;
	private boolean appIsBaby= false;   //app切换宝宝妈妈，true为宝宝
	private boolean isRecordBaby=false;    //记录的是宝宝还是妈妈的，true为宝宝
	
	/**
	 * Both save methods and the upload query this handle, so it must be created in onCreate before
	 * any click.
	 */
	private FinalDb db = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setweight);
		ExitApplication.getInstance().addActivity(this);
		FinalActivityHelper activityHelper = new FinalActivityHelper(this);
		activityHelper.initView();
		
		db = FinalDb.create(this);
		
		initTitleBar("记录体重");
		
		// The flags must be read before any click, because btnOnClick uses isRecordBaby to pick
		// the table.
		getIntentData();
		initEvent();
	}
	
	private void getIntentData(){
		Intent intent = getIntent();
		// Both flags default to false when the extras are missing, so a bare launch records for
		// the mother. This boolean extra named app_status is separate from the string preference
		// of the same name that the save and upload methods read.
		appIsBaby = intent.getBooleanExtra("app_status", false);
		isRecordBaby = intent.getBooleanExtra("isRecordBaby", false);
	}
	
	private void initEvent() {


		body_save_tv.setVisibility(View.VISIBLE);
		
		final ObservableHorizontalScrollView scrollView = (ObservableHorizontalScrollView) findViewById(R.id.weight_scrollview);
		// Releasing the finger starts the view's scroller task, which ends in onScrollChange;
		// returning false keeps normal scrolling.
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
							// Same scale as the sleep ruler: the DeviceUtil.px2dip result is
							// divided by 63, so 189 gives 3.0 and 200 gives 3.1746…, rounded
							// HALF_UP to 3.17. No unit label is set here.
							int px = DeviceUtil.px2dip(SetWeightActivity.this,
									length);
							double tmp = px / (315 / 5.0);
							BigDecimal bd = new BigDecimal(tmp);
							dValue = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
							weight_value.setText(dValue + "");
						} 
					}
				});
	
	}
	
	public void btnOnClick(View view) {
		switch (view.getId()) {
		case R.id.v2_title_bar_btnback:
			this.finish();
			break;

		case R.id.body_save_tv:
			// The table follows isRecordBaby only; appIsBaby leads to the same call in both
			// branches.
			if(isRecordBaby){
				if(appIsBaby){//宝宝状态
					savaValue();
				}else{
					savaValue();	
				}
			}else{
				if(appIsBaby){//宝宝状态
					saveMotherValue();
				}else{
					saveMotherValue();
				}
			}
			// Saving comes first so the new row is included in what uploadHeightData reads back.
			uploadData();
			this.finish();
			break;
		}
	}
	
	//标准判断
	private boolean getStatus(double wtValue,boolean isBaby){
		// For isBaby true, checks the value against the weight min and max of the BabyInfoBean
		// that StringUtil.calculateMonthIn gives for the stored stage and the span from the stage
		// date to today: true inside the inclusive range, false outside. For isBaby false,
		// StringUtil.getPregnantData is called and its result unused, so true is returned. The one
		// call in this class passes true.
		boolean result = true;
		
		DateFormat df=new SimpleDateFormat("yyyy-MM-dd");
		String babyStage=PreferUtil.getString(SetWeightActivity.this, "baby_status");
		String lastTime=PreferUtil.getString(SetWeightActivity.this, "baby_status_date");
		Date startTime=DateUtil.getShowTime(lastTime);
		Date NowDate = null;
		try {
			// Round-tripping through yyyy-MM-dd strips the time of day from the current date.
			NowDate = df.parse(df.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(isBaby){
			RspHomePageBean.BabyInfoBean item  = StringUtil.calculateMonthIn(startTime, NowDate, babyStage);
			
			if(wtValue >= item.weight.min && wtValue <= item.weight.max ){
				result = true;
			}else{
				if(wtValue < item.weight.min ){
					result = false;
				}else{
					if(wtValue > item.weight.max ){
						result = false;
					}
				}
			}
			
		}else{
			StringUtil.getPregnantData(startTime, NowDate);
		}
	
		return result;
	}
	
	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Upserts a WeightMotherDBBean holding dValue, the fixed suggestion label as standard and the
	 * isRecordBaby flag. Existing rows are matched on username, status, uuid and the exact
	 * createtime string, as in savaValue. Unlike savaValue it does not call getStatus and sets no
	 * type1.
	 */
	private void saveMotherValue() {
		
		SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
		String userName = PreferUtil.getString(SetWeightActivity.this,
				"user_name");
		String app_status = PreferUtil.getString(SetWeightActivity.this,
				"app_status");
		String time = PreferUtil.getString(this, "baby_status_date");
		String uuid = DeviceUtil.getAndSaveDevice_id(this);
		// 判断uuid , userName,status,createtime字段 如果有记录就更新
		WeightMotherDBBean weightMotherDBBean = new WeightMotherDBBean();
		weightMotherDBBean.setUuid(uuid);
		weightMotherDBBean.setUsername("");
		
		weightMotherDBBean.setWeight(dValue);
		
		
		
		weightMotherDBBean.setStandard("建议");
		
		weightMotherDBBean.setRecordBaby(this.isRecordBaby);
		if (!NullUtil.isNull(userName)) {
			weightMotherDBBean.setUsername(userName);
		}
		weightMotherDBBean.setStatus_time("");
		weightMotherDBBean.setStatus(app_status);

		// Status_time is filled only for app status "0" with a stage date. The parse result is
		// discarded and serves only as a check, so a date that is not yyyy-MM-dd leaves
		// status_time empty and DateUtil.getMotherDate is not reached.
		if ("0".equals(app_status) && !NullUtil.isNull(time)) {
			try {
				DATE_FORMAT.parse(time);
				weightMotherDBBean.setStatus_time(DateUtil.getMotherDate(SetWeightActivity.this));
			} catch (ParseException e) {  
				e.printStackTrace();
			}

		}
		
		// The same now_time string is stored as createtime and used in the match, so an update
		// happens only for a row with an identical timestamp string.
		String now_time = DateUtil.getDateTimeStr(new Date());
		weightMotherDBBean.setCreatetime(now_time);
		List<WeightMotherDBBean> list = db.findAllByWhere(WeightMotherDBBean.class,
				"username = '" + escapeSql(userName) + "' and status = '" + escapeSql(app_status)
						+ "' and uuid = '" + escapeSql(uuid) + "' and createtime = '"
						+ now_time + "'");
		if (!NullUtil.isNull(list) && list.size() > 0) {
			db.update(weightMotherDBBean, "username = '" + escapeSql(userName) + "' and status = '"
					+ escapeSql(app_status) + "' and uuid = '" + escapeSql(uuid)
					+ "' and createtime = '" + now_time + "'");
		} else {
			db.save(weightMotherDBBean);
		}
	
	}
	
	/**
	 * Upserts a WeightDBBean. Its standard is the normal or abnormal label from getStatus(dValue,
	 * true), and type1 keeps the raw stage date string. When app status is "1" and the date
	 * parses, status_time holds the DateUtil.calculateMonthIn text from the stage date to now. An
	 * existing row is updated only when it has the same username, status, uuid and exact
	 * createtime string; otherwise a new row is saved.
	 */
	private void savaValue() {
		SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
		String userName = PreferUtil.getString(SetWeightActivity.this,
				"user_name");
		String app_status = PreferUtil.getString(SetWeightActivity.this,
				"app_status");
		String time = PreferUtil.getString(this, "baby_status_date");
		String uuid = DeviceUtil.getAndSaveDevice_id(this);
		// 判断uuid , userName,status,createtime字段 如果有记录就更新
		WeightDBBean weightDb = new WeightDBBean();
		weightDb.setUuid(uuid);
		// Username starts empty and is replaced only when NullUtil finds the stored name
		// non-empty.
		weightDb.setUsername("");
		
		weightDb.setWeight(dValue);
		if(getStatus(dValue,true)){
			weightDb.setStandard("正常");
		}else{
			weightDb.setStandard("异常");
		}
		weightDb.setRecordBaby(this.isRecordBaby);
		if (!NullUtil.isNull(userName)) {
			weightDb.setUsername(userName);
		}
		weightDb.setStatus_time("");
		weightDb.setStatus(app_status);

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
		weightDb.setType1(time);
		String now_time = DateUtil.getDateTimeStr(new Date());
		weightDb.setCreatetime(now_time);
		List<WeightDBBean> list = db.findAllByWhere(WeightDBBean.class,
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
        // Without a stored access token nothing is sent, but the row saved just before stays in
        // the local table.
        String accessToken =  PreferUtil.getString(this, "access_Token");
        if(!NullUtil.isNull(accessToken)){
        	uploadHeightData();
        }
	}
	
	/**
	 * Chooses the table by the stored app status preference, not by isRecordBaby. Status "1"
	 * uploads every WeightDBBean row for this username, status and uuid as stage BORN; any other
	 * value uploads every WeightMotherDBBean row as PREG. Rows are not filtered by createtime, so
	 * the whole history goes out each time.
	 */
	private void uploadHeightData() {
		String app_status = PreferUtil.getString(SetWeightActivity.this,
				"app_status");
		BodyDataBean itme=new BodyDataBean();
		List<BodyDataBean.BodyData> data=new ArrayList<BodyDataBean.BodyData>();
		String userName = PreferUtil.getString(SetWeightActivity.this,
				"user_name");
		String uuid = DeviceUtil.getAndSaveDevice_id(this);
		itme.type="WEIGHT";
		if ("1".equals(app_status)) {
			itme.stage="BORN";
			List<WeightDBBean> myWeightData = db.findAllByWhere(WeightDBBean.class, "username = '" + escapeSql(userName)+"' and status = '" + escapeSql(app_status)+ "' and uuid = '" + escapeSql(uuid)+ "'");
			if(!NullUtil.isNull(myWeightData)){
				for(int i = 0;i<myWeightData.size();i++){
					
					WeightDBBean weight =myWeightData.get(i);
					
					// BodyData is an inner class, so each entry is created through the enclosing
					// itme instance.
					BodyDataBean.BodyData bodyData=itme.new BodyData();
					bodyData.time=weight.createtime;
					bodyData.data=weight.weight;
					bodyData.birthday=weight.getStatus_time();
					bodyData.status=weight.getStandard();
					
					
					data.add(bodyData);
					
				}
			}
			itme.data=data;
			
		} else {
			itme.stage="PREG";
			
			List<WeightMotherDBBean> list = db.findAllByWhere(WeightMotherDBBean.class, "username = '" + escapeSql(userName)+"' and status = '" + escapeSql(app_status)+ "' and uuid = '" + escapeSql(uuid)+ "'");
			if(!NullUtil.isNull(list)){
				for(int i = 0;i<list.size();i++){
					
					WeightMotherDBBean weight =list.get(i);
					
					// Mother entries carry only time and weight; birthday and status are left
					// unset.
					BodyDataBean.BodyData bodyData=itme.new BodyData();
					bodyData.time=weight.createtime;
					bodyData.data=weight.weight;
					data.add(bodyData);
					
				}
			}	
			itme.data=data;
		}
		
		
		// Serialisation happens on the calling thread and only the HTTP call runs on the new
		// thread; btnOnClick finishes the activity right after start() without waiting.
		Gson gson=new Gson();
		final String body = gson.toJson(itme);
		
		
		
		new Thread(new Runnable() {
			public void run() {
				
				HttpDataUtil.uploadBodyData(SetWeightActivity.this, body);
			}
		}).start();
		
	}
}
