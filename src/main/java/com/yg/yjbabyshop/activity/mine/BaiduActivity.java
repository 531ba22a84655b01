/*
 * Shows the city and coordinates passed in through the CITY, LA and LO intent extras as plain
 * text. The title-bar back button finishes the screen.
 */
package com.yg.yjbabyshop.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.NullUtil;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 门店位置：显示传入的城市（CITY）和经纬度（LA、LO）
 */
public class BaiduActivity extends BaseActivity {

	@ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
	LinearLayout v2_title_bar_btnback;
	@ViewInject(id = R.id.baidu_city_tv)
	TextView baidu_city_tv;
	@ViewInject(id = R.id.baidu_location_tv)
	TextView baidu_location_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		initTitleBar("位置");
		Intent intent = getIntent();
		String city = intent.getStringExtra("CITY");
		// When NullUtil.isNull reports the city as absent, the unknown placeholder is shown
		// instead.
		baidu_city_tv.setText("城市：" + (NullUtil.isNull(city) ? "未知" : city));
		// A missing LA or LO extra defaults to 0, so that coordinate is shown as 0.0 rather than
		// as an error.
		baidu_location_tv.setText("纬度：" + intent.getDoubleExtra("LA", 0) + "  经度："
				+ intent.getDoubleExtra("LO", 0));
	}

	public void btnOnClick(View v) {
		if (v.getId() == R.id.v2_title_bar_btnback) {
			finish();
		}
	}
}
