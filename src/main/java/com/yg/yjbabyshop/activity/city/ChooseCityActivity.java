/*
 * Lists the city names from the city_list array resource. A tap returns the chosen name to the
 * caller through setResult with RESULT_OK and a "city" extra, then finishes. The title-bar back
 * button finishes without a result, so the caller receives RESULT_CANCELED.
 */
package com.yg.yjbabyshop.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 选择城市：返回的city不带“市”字，CityShopActivity会自己加上
 */
public class ChooseCityActivity extends BaseActivity {

	@ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
	LinearLayout v2_title_bar_btnback;
	/**
	 * The click and itemClick attributes name methods of this class by string. Renaming btnOnClick
	 * or onCityItemClick breaks the wiring without a compile error.
	 */
	@ViewInject(id = R.id.choose_city_lv, itemClick = "onCityItemClick")
	ListView choose_city_lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		initTitleBar("选择城市");
		choose_city_lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.city_list)));
	}

	public void btnOnClick(View v) {
		if (v.getId() == R.id.v2_title_bar_btnback) {
			finish();
		}
	}

	public void onCityItemClick(AdapterView<?> parent, View view, int position, long id) {
		String city = (String) parent.getItemAtPosition(position);
		String suffix = getResources().getString(R.string.city_city);
		if (city.endsWith(suffix)) {
			// The city_city suffix is cut only when the name ends with it: an entry made of a name
			// plus the suffix loses just the suffix. Names without the suffix pass through
			// unchanged.
			city = city.substring(0, city.length() - suffix.length());
		}
		Intent data = new Intent();
		data.putExtra("city", city);
		setResult(RESULT_OK, data);
		finish();
	}
}
