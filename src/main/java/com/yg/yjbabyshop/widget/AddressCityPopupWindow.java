/*
 * A bottom popup that lets the user pick province, city and district from three linked wheels. The
 * constructor loads assets/region.json into a nested ordered map, builds the bar and wheels in
 * code, then fills the province wheel; changing the province refills cities and districts,
 * changing the city refills districts. Each refill resets the lower wheel to its first entry, so
 * the three selections describe a path that exists in the map.
 */
package com.yg.yjbabyshop.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.mine.AddressActivity;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部省市区三级滚轮选择，数据来自 assets/region.json（省 → 市 → 区列表）
 */
public class AddressCityPopupWindow extends PopupWindow {
	/**
	 * Starts as an empty ordered map, which stays in place if reading the asset throws before the
	 * assignment, leaving every wheel empty.
	 */
	private Map<String, Map<String, List<String>>> regions = new LinkedHashMap<String, Map<String, List<String>>>();
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;

	/** 完成 writes "省-市-区" into target and hands the three names to AddressActivity.setCityData. */
	public AddressCityPopupWindow(Activity context, final EditText target) {
		super(context);
		try {
			InputStreamReader reader = new InputStreamReader(context.getAssets().open("region.json"), "UTF-8");
			// The TypeToken asks Gson for LinkedHashMap at both levels so provinces and cities
			// keep the file's order on the wheels.
			regions = new Gson().fromJson(reader,
					new TypeToken<LinkedHashMap<String, LinkedHashMap<String, List<String>>>>() {}.getType());
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(context);
		TextView cancel = button(context, "取消");
		TextView title = button(context, "选择地区");
		title.setGravity(Gravity.CENTER);
		TextView done = button(context, "完成");
		bar.addView(cancel);
		// Weight 1 on the title with width 0 gives it all leftover width, pushing 取消 to the left
		// edge and 完成 to the right.
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(done);
		root.addView(bar);
		LinearLayout wheels = new LinearLayout(context);
		provinceWheel = new WheelView(context);
		cityWheel = new WheelView(context);
		districtWheel = new WheelView(context);
		for (WheelView wheel : new WheelView[] { provinceWheel, cityWheel, districtWheel }) {
			wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(wheels);

		// The province adapter must be set before updateCities, which reads the selected province
		// through item.
		provinceWheel.setAdapter(new ListWheelAdapter(new ArrayList<String>(regions.keySet())));
		updateCities();
		provinceWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateCities();
			}
		});
		cityWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDistricts();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String province = item(provinceWheel);
				String city = item(cityWheel);
				String district = item(districtWheel);
				AddressActivity.setCityData(province, city, district);
				// Empty wheels give "" from item, so a province with no cities yields its name
				// followed by "--".
				target.setText(province + "-" + city + "-" + district);
				dismiss();
			}
		});

		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// With the background drawable set just below, outside taps dismiss the window; focusable
		// lets it take the back key.
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setAnimationStyle(R.style.AnimBottom);
	}

	private void updateCities() {
		Map<String, List<String>> cities = regions.get(item(provinceWheel));
		cityWheel.setAdapter(new ListWheelAdapter(cities == null ? new ArrayList<String>()
				: new ArrayList<String>(cities.keySet())));
		// Resetting to 0 before updateDistricts makes the districts follow the first city of the
		// new province.
		cityWheel.setCurrentItem(0);
		updateDistricts();
	}

	private void updateDistricts() {
		Map<String, List<String>> cities = regions.get(item(provinceWheel));
		List<String> districts = cities == null ? null : cities.get(item(cityWheel));
		districtWheel.setAdapter(new ListWheelAdapter(districts == null ? new ArrayList<String>() : districts));
		districtWheel.setCurrentItem(0);
	}

	private static String item(WheelView wheel) {
		WheelAdapter adapter = wheel.getAdapter();
		// Returns "" for a missing or empty adapter instead of indexing into nothing.
		return adapter == null || adapter.getItemsCount() == 0 ? "" : adapter.getItem(wheel.getCurrentItem());
	}

	private static TextView button(Activity context, String text) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(0xff333333);
		textView.setTextSize(16);
		// Padding is in pixels and text size in scaled pixels, as these plain setter overloads
		// take them.
		textView.setPadding(30, 25, 30, 25);
		return textView;
	}

	private static class ListWheelAdapter implements WheelAdapter {
		private List<String> items;

		ListWheelAdapter(List<String> items) {
			// Keeps the given list itself; updateDistricts passes the list held in regions.
			this.items = items;
		}

		@Override
		public String getItem(int index) {
			return items.get(index);
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

		@Override
		public int getMaximumLength() {
			// Length in characters of the longest entry, 0 for an empty list.
			int max = 0;
			for (String item : items) {
				max = Math.max(max, item.length());
			}
			return max;
		}
	}
}
