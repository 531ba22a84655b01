/*
 * Lets the user pick a head circumference on a horizontal ruler. On save it stores the value in
 * the local afinal database and, when an access token exists, uploads all stored records for the
 * user. The ruler's stop listener converts the resting scroll offset into dValue with two
 * decimals, and the save button calls savaValue, uploadData and finish in that order. savaValue
 * tags the record normal or abnormal by comparing dValue with the head range for the baby's age,
 * then updates a matching row or inserts a new one. The upload builds a JSON body with Gson and
 * sends it on a new background thread.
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
import com.yg.yjbabyshop.bean.CircumDBBean;
import com.yg.yjbabyshop.bean.RspHomePageBean;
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

public class SetCircumActivity extends BaseActivity
{
	@ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
	LinearLayout v2_title_bar_btnback;
	@ViewInject(id = R.id.weight_value)
	private TextView weight_value;
	@ViewInject(click = "btnOnClick", id = R.id.body_save_tv)
	private TextView body_save_tv;
	
	/**
	 * Created in onCreate; savaValue and uploadHeightData both query it, so they must not run
	 * before onCreate.
	 */
	private FinalDb db = null;
	
	/**
	 * Starts at 30, matching the label, and is updated when the ruler stops scrolling.
	 */
	private double dValue = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setcircum);		
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView(); // 加载afinal框架
		db = FinalDb.create(this);
		
		initTitleBar("记录头围");
		initEvent();
	}
	
	private void initEvent()
	{
		body_save_tv.setVisibility(View.VISIBLE);
		final ObservableHorizontalScrollView scrollView = (ObservableHorizontalScrollView)findViewById(R.id.weight_scrollview);			
		// Returns false so the scroll view still handles the touch; on finger lift it starts its
		// scroller task, which later reports the resting offset to the stop listener below.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					scrollView.startScrollerTask();
				}
				return false;
			}
		});

		scrollView.setOnScrollStopListner(new ObservableHorizontalScrollView.OnScrollStopListner() {
					// 起始值为30，每63dp对应1个单位
			        public void onScrollChange(int dx)
			        {
			        	// A zero offset means the ruler is at its start, so the value is reset to
			        	// the 30 baseline without conversion.
			        	if(dx == 0)
			        	{
			        		dValue = 30;
			        		weight_value.setText("30.00");
			        	}
			        	else
			        	{
				        	// The pixel offset is converted to whole dp first, so the value moves
				        	// in steps of 1/63; e.g. 127 dp gives 127 / 63 + 30 = 32.0158....
				        	int value = DeviceUtil.px2dip(SetCircumActivity.this,dx);			        	
				        	double temp = value/63.0 + 30;
				        	BigDecimal   bd   =   new   BigDecimal(temp);
				        	// setScale(2, HALF_UP) rounds the exact binary value to two decimals,
				        	// e.g. 32.0158... becomes 32.02.
				        	dValue = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				        	weight_value.setText(""+dValue);
			        	}
			        }
		    });
	}
	
	
	public void btnOnClick(View v)
	{
		switch (v.getId())
		{
			case R.id.v2_title_bar_btnback:
				finish();
				break;
				
			case R.id.body_save_tv:
				// Saving runs before uploading so the new row is among the records that
				// uploadHeightData reads back.
				savaValue();
				uploadData();
				finish();
				break;
		}
	}
	
	private boolean getStatus(double dValue)
	{
		// Returns true only when dValue lies in the inclusive head range that
		// StringUtil.calculateMonthIn gives for the stored status and date; both out-of-range
		// branches yield false.
		boolean bResult = true;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String baby_status = PreferUtil.getString(SetCircumActivity.this,"baby_status");							//得到当前状态（怀孕或出生）
		String baby_date = PreferUtil.getString(SetCircumActivity.this,"baby_status_date");						//得到当前状态的时间
		Date date1 = DateUtil.getShowTime(baby_date);
		Date NowDate = null;
	
		try
		{
			 // Formatting and reparsing today's date drops the time of day, leaving midnight of
			 // the current date.
			 NowDate  =   df.parse(df.format(new Date()));
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		RspHomePageBean.BabyInfoBean item = StringUtil.calculateMonthIn(date1,NowDate,baby_status);
		if(dValue >= item.head.min && dValue <= item.head.max)
		{
			bResult = true;
		}
		else
		{
			if(dValue < item.head.min)
			{
				bResult = false;
			}
			else if(dValue > item.head.max)
			{
				bResult = false;
			}
		}
		return bResult;
	}
	
	private void savaValue()
	{
		SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
		
		String userName = PreferUtil.getString(SetCircumActivity.this,"user_name");
		String app_status = PreferUtil.getString(SetCircumActivity.this,"app_status");							
		String time = PreferUtil.getString(SetCircumActivity.this,"baby_status_date");
		String uuid = DeviceUtil.getAndSaveDevice_id(SetCircumActivity.this);
		// 转义单引号，避免拼接的查询条件被篡改
		String whereUserName = userName == null ? null : userName.replace("'", "''");
		
		CircumDBBean circumDBBean = new CircumDBBean();
		circumDBBean.setUuid(uuid);
		circumDBBean.setUsername("");
		circumDBBean.setCircum(dValue);
		// The standard text stored is the Chinese word for normal or for abnormal, chosen by
		// getStatus.
		if(getStatus(dValue))
		{
			circumDBBean.setStandard("正常");
		}
		else
		{
			circumDBBean.setStandard("异常");
		}		
		if(!NullUtil.isNull(userName))
		{
			circumDBBean.setUsername(userName);
		}

		// Status time stays empty unless app_status is "1" and a status date is stored; a parse
		// failure also leaves it empty.
		circumDBBean.setStatus_time("");
		// Rows from this screen are saved with status "1", whatever app_status holds.
		circumDBBean.setStatus("1");

		if ("1".equals(app_status) && !NullUtil.isNull(time))
		{	
			Date startdate;
			try {
				startdate = DATE_FORMAT.parse(time);					
				circumDBBean.setStatus_time(DateUtil.calculateMonthIn(startdate,new Date()));
			} catch (ParseException e) {
				e.printStackTrace();
			}							
		}	
		circumDBBean.setType1(time);
		
		String now_time = DateUtil.getDateTimeStr(new Date());
		circumDBBean.setCreatetime(now_time);
		
		// Only a row with identical user, device and createtime string is updated; otherwise a new
		// row is saved.
		List<CircumDBBean> list = db.findAllByWhere(CircumDBBean.class,"username = '" + whereUserName +  "' and status = '1' and uuid = '" + uuid+ "' and createtime = '" + now_time +"'");
		if(!NullUtil.isNull(list) && list.size() > 0)
		{
			db.update(circumDBBean,"username = '" + whereUserName +  "' and status = '1' and uuid = '" + uuid + "' and createtime = '" + now_time +"'");
		}
		else
		{		
			db.save(circumDBBean);
		}
	}
	
	private void uploadData()
	{
		String accessToken = PreferUtil.getString(SetCircumActivity.this,"access_Token");						//得到access_token
		if(!NullUtil.isNull(accessToken))
		{
			uploadHeightData();
		}
	}

	private void uploadHeightData()
	{
		String app_status = PreferUtil.getString(SetCircumActivity.this,"app_status");
			
		BodyDataBean itme = new BodyDataBean();
		
		List<BodyDataBean.BodyData> data = new ArrayList<BodyDataBean.BodyData>();
		String userName = PreferUtil.getString(SetCircumActivity.this,"user_name");
		String uuid  = DeviceUtil.getAndSaveDevice_id(SetCircumActivity.this);
		// 转义单引号，避免拼接的查询条件被篡改
		String whereUserName = userName == null ? null : userName.replace("'", "''");
		// The upload is labelled with type LENGTH; stage is BORN when app_status is "1" and PREG
		// otherwise.
		itme.type = "LENGTH";
		if("1".equals(app_status))
		{
			itme.stage = "BORN";
		}
		else
		{
			itme.stage = "PREG";
		}
		// This query filters on app_status, while savaValue always writes status "1", so the rows
		// saved here are found only when app_status is "1".
		List<CircumDBBean> myCircumData = db.findAllByWhere(CircumDBBean.class,"username = '" + whereUserName + "' and status = '" + app_status + "' and uuid = '" + uuid+ "'");
		if(!NullUtil.isNull(myCircumData))
		{
			for (int i = 0; i < myCircumData.size(); i++)
			{
				CircumDBBean sleep = myCircumData.get(i);
				// BodyData is an inner class, so each entry is created through the outer bean
				// instance.
				BodyDataBean.BodyData bodyData = itme.new BodyData();
				bodyData.time = sleep.createtime;
				bodyData.data = sleep.getCircum();
				bodyData.birthday = sleep.getStatus_time();
				bodyData.status = sleep.getStandard();
		
				data.add(bodyData);
			}
		}
		
		itme.data = data;
		Gson gson = new Gson();
		final String body = gson.toJson(itme);

		// Network work runs off the UI thread; the activity finishes right after this call, while
		// the thread keeps its reference for the upload.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				HttpDataUtil.uploadBodyData(SetCircumActivity.this,body);
			}
		}).start();
	}
}
