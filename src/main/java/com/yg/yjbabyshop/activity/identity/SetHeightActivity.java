/*
 * Lets the user pick a height on a vertical scroll ruler and saves it to the local afinal
 * database, tagged normal or abnormal for the baby's age. When an access token exists, it also
 * uploads all stored height records. Each scroll change recomputes dValue from the vertical
 * offset, and the save button runs savaValue, uploadData and finish in that order. savaValue
 * updates a row matching user, status, device and timestamp, or else inserts one, and the upload
 * serialises the rows with Gson on a new thread.
 */
package com.yg.yjbabyshop.activity.identity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.bean.BodyDataBean;
import com.yg.yjbabyshop.bean.HeightDBBean;
import com.yg.yjbabyshop.bean.RspHomePageBean;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.DeviceUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.widget.ObservableScrollView;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

public class SetHeightActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener
{
	@ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
	LinearLayout v2_title_bar_btnback;
	@ViewInject(id = R.id.weight_value)
	private TextView weight_value;
	@ViewInject(click = "btnOnClick", id = R.id.body_save_tv)
	private TextView body_save_tv;
	
	private FinalDb db = null;
	
	/**
	 * Float height value; initView sets it to 25, the value at scroll offset zero, and
	 * onScrollChanged replaces it on each scroll.
	 */
	private float dValue = 0;
	
	private ObservableScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setheight);		
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView(); // 加载afinal框架
		db = FinalDb.create(this);
		
		initTitleBar("记录身高");
		initView();
	}
	
	private void initView()
	{
		body_save_tv.setVisibility(View.VISIBLE);
		
		dValue = 25;
			
		scrollView = (ObservableScrollView)findViewById(R.id.weight_scrollview);
		// The activity itself receives the scroll events through onScrollChanged.
		scrollView.setScrollViewListener(this);

	}
	
	@Override
    public void onScrollChanged(ObservableScrollView observableScrollView, int x, int y, int oldx,int oldy)
    {
        // Ignores events from any other ObservableScrollView.
        if (observableScrollView == scrollView)
        {
        	float scrollY = (float)y;
        	// 842 dp in pixels counts as a full sweep; scrolling that far adds 1.2 * 100 = 120 to
        	// the 25 base, giving 145.
        	float maxHeight = DeviceUtil.dip2pixel(this, 842.0f);
        	
        	// E.g. scrolling half of maxHeight gives 1.2 * 0.5 * 100 + 25 = 85; the next lines
        	// round this to two decimals with HALF_UP.
        	dValue = (float)(1.2 * scrollY / maxHeight * 100.0 + 25.0);
        	BigDecimal   bd   =   new   BigDecimal(dValue);
        	dValue = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        	
        	weight_value.setText(""+dValue);
        	
        	scrollView.scrollTo(x, y);
        }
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
	
	private boolean getStatus(float dValue)
	{
		boolean bResult = true;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String baby_status = PreferUtil.getString(SetHeightActivity.this,"baby_status");							//得到当前状态（怀孕或出生）
		String baby_date = PreferUtil.getString(SetHeightActivity.this,"baby_status_date");						//得到当前状态的时间
		Date date1 = DateUtil.getShowTime(baby_date);
		Date NowDate = null;
	
		try
		{
			 // Formatting and reparsing today's date drops the time of day, leaving midnight of
			 // the current date.
			 NowDate  =   df.parse(df.format(new Date()));
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		RspHomePageBean.BabyInfoBean item = StringUtil.calculateMonthIn(date1,NowDate,baby_status);
		// Inclusive range check against the height bounds for the baby's current age stage; any
		// value outside gives false.
		if(dValue >= item.height.min && dValue <= item.height.max)
		{
			bResult = true;
		}
		else
		{
			if(dValue < item.height.min)
			{
				bResult = false;
			}
			else if(dValue > item.height.max)
			{
				bResult = false;
			}
		}
		
		return bResult;
	}
	
	private void savaValue()
	{
		SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
		
		String userName = PreferUtil.getString(SetHeightActivity.this,"user_name");
		String app_status = PreferUtil.getString(SetHeightActivity.this,"app_status");							
		String time = PreferUtil.getString(SetHeightActivity.this,"baby_status_date");
		String uuid = DeviceUtil.getAndSaveDevice_id(SetHeightActivity.this);
		// 转义单引号，避免拼接的查询条件被篡改
		String whereUserName = userName == null ? null : userName.replace("'", "''");
		
		HeightDBBean heightDb = new HeightDBBean();
		heightDb.setUuid(uuid);
		heightDb.setUsername("");
		heightDb.setHeight(dValue);
		
		if(getStatus(dValue))
		{
			heightDb.setStandard("正常");
		}
		else
		{
			heightDb.setStandard("异常");
		}
		
		if(!NullUtil.isNull(userName))
		{
			heightDb.setUsername(userName);
		}

		heightDb.setStatus_time("");
		// The row keeps the current app_status, so the same status filter finds it here and in
		// uploadHeightData.
		heightDb.setStatus(app_status);

		if ("1".equals(app_status) && !NullUtil.isNull(time))
		{	
			Date startdate;
			try {
				startdate = DATE_FORMAT.parse(time);					
				heightDb.setStatus_time(DateUtil.calculateMonthIn(startdate,new Date()));
			} catch (ParseException e) {
				e.printStackTrace();
			}							
		}	
		heightDb.setType1(time);
		
		String now_time = DateUtil.getDateTimeStr(new Date());
		heightDb.setCreatetime(now_time);
		
		// Only a row with identical user, status, device and createtime string is updated;
		// otherwise a new row is saved.
		List<HeightDBBean> list = db.findAllByWhere(HeightDBBean.class,"username = '" + whereUserName + "' and status = '" + app_status + "' and uuid = '" + uuid+ "' and createtime = '" + now_time +"'");
		if(!NullUtil.isNull(list) && list.size() > 0)
		{
			db.update(heightDb,"username = '" + whereUserName + "' and status = '" + app_status + "' and uuid = '" + uuid + "' and createtime = '" + now_time +"'");
		}
		else
		{		
			db.save(heightDb);
		}
	}
	
	private void uploadData()
	{
		String accessToken = PreferUtil.getString(SetHeightActivity.this,"access_Token");						//得到access_token
		if(!NullUtil.isNull(accessToken))
		{
			uploadHeightData();
		}
	}

	private void uploadHeightData()
	{
		String app_status = PreferUtil.getString(SetHeightActivity.this,"app_status");
			
		BodyDataBean itme = new BodyDataBean();
		
		List<BodyDataBean.BodyData> data = new ArrayList<BodyDataBean.BodyData>();
		String userName = PreferUtil.getString(SetHeightActivity.this,"user_name");
		String uuid  = DeviceUtil.getAndSaveDevice_id(SetHeightActivity.this);
		// 转义单引号，避免拼接的查询条件被篡改
		String whereUserName = userName == null ? null : userName.replace("'", "''");
		// Type HEIGHT; stage is BORN when app_status is "1", otherwise PREG.
		itme.type = "HEIGHT";
		if("1".equals(app_status))
		{
			itme.stage = "BORN";
		}
		else
		{
			itme.stage = "PREG";
		}
		List<HeightDBBean> myHeightData = db.findAllByWhere(HeightDBBean.class,"username = '" + whereUserName + "' and status = '" + app_status + "' and uuid = '" + uuid + "'");
		if(!NullUtil.isNull(myHeightData))
		{
			for (int i = 0; i < myHeightData.size(); i++)
			{
				HeightDBBean height = myHeightData.get(i);
				BodyDataBean.BodyData bodyData = itme.new BodyData();
				bodyData.time = height.createtime;
				// The height value is read straight from the field, while the other values go
				// through getters.
				bodyData.data = height.height;
				bodyData.birthday = height.getStatus_time();
				bodyData.status = height.getStandard();
		
				data.add(bodyData);
			}
		}
		
		itme.data = data;
		Gson gson = new Gson();
		final String body = gson.toJson(itme);

		// The upload runs on a new thread; the activity finishes straight after, while the thread
		// keeps its reference for the call.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				HttpDataUtil.uploadBodyData(SetHeightActivity.this,body);
			}
		}).start();
	}
}
