/*
 * Shows recorded head-circumference values, both as a line chart and as a list, switched by a
 * radio group. The constructors read the "app_status" preference into AppIsBaby, and isRecordBaby
 * either copies it or comes from the caller; both flags survive recreation through the
 * instance-state bundle. onCreateView inflates the layout, then initView binds views, sets the
 * description text and attaches listeners, and initChart builds the renderer and a single series.
 * Each onResume empties the shared list; only for a baby login does it reload rows from FinalDb,
 * plot them and set the normal-range text. onDestroyView and onDestroy clear the dataset and
 * renderers so a recreated view starts empty.
 */
package com.yg.yjbabyshop.activity.identity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.adapter.BodyDataCircumFragmentAdapter;
import com.yg.yjbabyshop.bean.CircumDBBean;
import com.yg.yjbabyshop.bean.PregnantBasicInfoBean;
import com.yg.yjbabyshop.bean.RspHomePageBean;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.DeviceUtil;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 头围值
 */
public class HeadCircumferenceFragment extends Fragment {
	private GraphicalView mChartView;
	private LinearLayout chart_layout;
	/**
	 * Created once per fragment instance and reused across view recreations, which is why it is
	 * cleared in onDestroyView.
	 */
	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
	/**
	 * The only series in mDataset; it is created in initChart and refilled by setHeightData.
	 */
	private XYSeries mSeries;

	private NoScrollListView item_height_fragment_listview;
	private BodyDataCircumFragmentAdapter adapter;
	private LinearLayout height_data_layout;
	/**
	 * 图表|列表
	 */
	private RadioGroup heightdata_radiogroup;
	private View view;
	private LinearLayout set_value_layout;

	private TextView height_des,circum_value_tv;
	private TextView height_standard, height_standard_status;
	/**
	 * Holds the circumference of the record whose createtime equals today's date string.
	 */
	private double heightNum;
	private FinalDb db = null;
	private boolean AppIsBaby = false;//登陆的类型
	private boolean isRecordBaby=false;//记录的类型

	/**
	 * The no-argument constructor leaves both flags false until onCreate restores them from saved
	 * state.
	 */
	public HeadCircumferenceFragment() {
	}

	public HeadCircumferenceFragment(Context context) {

		// "0" gives false, any other non-empty value gives true, and a missing or empty value
		// leaves the default false.
		if (!NullUtil.isNull(PreferUtil.getString(context, "app_status"))) {
			if ("0".equals(PreferUtil.getString(context, "app_status"))) {
				AppIsBaby = false;
			} else {
				AppIsBaby = true;
			}
		}
		// Here the record type simply follows the login type.
		isRecordBaby=AppIsBaby ;
	}
	/**
	 * Here the caller chooses the record type, while AppIsBaby is still read from preferences.
	 */
	public HeadCircumferenceFragment(Context context,boolean isRecordBaby) {
		this.isRecordBaby = isRecordBaby;
		if (!NullUtil.isNull(PreferUtil.getString(context, "app_status"))) {
			if ("0".equals(PreferUtil.getString(context, "app_status"))) {
				AppIsBaby = false;
			} else {
				AppIsBaby = true;
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The current field values are the defaults, so a bundle without these keys keeps
			// whatever the constructor set.
			AppIsBaby = savedInstanceState.getBoolean("AppIsBaby", AppIsBaby);
			isRecordBaby = savedInstanceState.getBoolean("isRecordBaby", isRecordBaby);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("AppIsBaby", AppIsBaby);
		outState.putBoolean("isRecordBaby", isRecordBaby);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing is required because initChart adds a new series and a new series renderer each
		// time the view is created; otherwise they would accumulate. A null mChartView makes
		// initChart build and attach a fresh chart view.
		mChartView = null;
		mDataset.clear();
		mRenderer.removeAllRenderers();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.item_circum_fragment, container, false);
		initView();
		initChart();
		return view;
	}

	/**
	 * The adapter holds this same list object, so clear or addAll followed by notifyDataSetChanged
	 * updates the list view.
	 */
	private List<CircumDBBean> list = new ArrayList<CircumDBBean>();

	private void initView() {
		db = FinalDb.create(getActivity());
		height_des= (TextView) view.findViewById(R.id.height_des);
		circum_value_tv = (TextView) view.findViewById(R.id.circum_value_tv);
		set_value_layout = (LinearLayout) view.findViewById(R.id.set_value_layout);
		height_data_layout = (LinearLayout) view.findViewById(R.id.height_data_layout);//列表视图
		chart_layout = (LinearLayout) view.findViewById(R.id.chart_layout);//图形页面
		heightdata_radiogroup = (RadioGroup) view.findViewById(R.id.heightdata_radiogroup);

		item_height_fragment_listview = (NoScrollListView) view.findViewById(R.id.item_height_fragment_listview);
		adapter = new BodyDataCircumFragmentAdapter(getActivity(), list);
		item_height_fragment_listview.setAdapter(adapter);

		height_standard = (TextView) view.findViewById(R.id.height_standard);
		height_standard_status = (TextView) view.findViewById(R.id.height_standard_status);

		// Only when both flags are true does the text show the baby's age, from the months between
		// the stored baby date and today. Every other combination shows today's date plus the
		// pregnancy notice.
		if (isRecordBaby) {
			if (AppIsBaby) {
				height_des.setText(StringUtil.getSetBodyDes(DateUtil.calculateMonthIn(DateUtil.resultBabyDate(getActivity()),new Date())));
			} else {
				height_des.setText("今天是" + DateUtil.getSystemDataATime());
				height_standard_status.setText("怀孕状态下不能记录宝宝信息!!");
			}
		}else{
			height_des.setText("今天是" + DateUtil.getSystemDataATime());
			height_standard_status.setText("怀孕状态下不能记录宝宝信息!!");
		}
		initEvent();
	}

	/**
	 * 设置正常值范围
	 */
	private void setStandard(boolean show) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String baby_status = PreferUtil.getString(getActivity(), "baby_status");
		String baby_date = PreferUtil.getString(getActivity(), "baby_status_date");
		Date date1 = DateUtil.getShowTime(baby_date);
		Date NowDate = null;

		try {
			// Formatting and then re-parsing with "yyyy-MM-dd" drops the time of day, leaving
			// midnight. If parsing fails, NowDate stays null.
			NowDate = df.parse(df.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// For a baby record, the text shows the head min–max range for the computed age. Otherwise
		// it shows a pregnancy height value.
		if (isRecordBaby) {
			RspHomePageBean.BabyInfoBean item = StringUtil.calculateMonthIn(date1, NowDate,baby_status);
			height_standard.setText("(正常值 " + StringUtil.getOneValue(item.head.min) + "-" + StringUtil.getOneValue(item.head.max) + "cm)");
		}else{
			PregnantBasicInfoBean.PregnantBasicBean item = StringUtil.getPregnantData(date1, NowDate);
			// When no pregnancy data is found, the standard text keeps its previous content.
			if(item!=null) {
				height_standard.setText("正常 " + item.height + "cm");
			}
		}
	}

	private void initEvent() {
		heightdata_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// The chart button shows the chart, and the history button shows the list.
				switch (arg1) {
					case R.id.height_data_button:
						initParentingLayout(true);
						break;
					case R.id.height_data_history_button:
						initParentingLayout(false);
						break;
				}
			}
		});
		// The entry to the set-value screen is attached only for a baby login; otherwise tapping
		// the layout does nothing.
		if (AppIsBaby) {
			set_value_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					IntentUtils.getInstance().startActivity(getActivity(), SetCircumActivity.class);//跳到设置头围的页面
				}
			});
		}

	}

	private void initParentingLayout(boolean isCheck) {
		// true shows the chart and hides the list; false does the reverse.
		if (isCheck) {
			chart_layout.setVisibility(View.VISIBLE);
			height_data_layout.setVisibility(View.GONE);
		} else {
			chart_layout.setVisibility(View.GONE);
			height_data_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is emptied on every resume so that returning from SetCircumActivity does not
		// append duplicate rows.
		list.clear();
		adapter.notifyDataSetChanged();
		// Order matters: getData fills list, setHeightData reads it to plot points, then
		// setStandard writes the range text.
		if(AppIsBaby) {
			getData();
			setHeightData();
			setStandard(false);
		}
	}

	private void getData() {

		String userName = PreferUtil.getString(getActivity(), "user_name");
		String uuid = DeviceUtil.getAndSaveDevice_id(getActivity());
		if (NullUtil.isNull(userName)) {
			// A null user name becomes an empty string, so the query matches rows saved with an
			// empty username.
			userName = "";
		}
		// escape quotes for the SQL literal
		userName = userName.replace("'", "''");

		// Returns rows with status '1' for this user and this device id. The quote doubling above
		// turns a name such as a'b into a''b, keeping it inside one SQL literal.
		List<CircumDBBean> myList = db.findAllByWhere(CircumDBBean.class, "username = '" + userName + "'"
				+ " and status = '" + "1" + "' and uuid = '" + uuid + "'");

		// A null or empty result leaves list empty and the adapter untouched.
		if (!NullUtil.isNull(myList)) {
			if (myList.size() > 0) {
				list.addAll(myList);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This repeats the onDestroyView cleanup so the chart objects are emptied when the
		// fragment itself is destroyed.
		mChartView = null;
		mDataset.clear();
		mRenderer.removeAllRenderers();
		//Remove data.
	}

	private void initChart() {

		// Disable Zoom buttons
		mRenderer.setZoomButtonsVisible(false);
		// set chart background color
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(Color.argb(255, 255, 255, 255));

		// Top, left, bottom, right
		mRenderer.setMargins(new int[]{ 20, 25, 60, 25 });
		mRenderer.setMarginsColor(Color.argb(255, 255, 255, 255));

		// Point size
		mRenderer.setPointSize(5f);
		// Label size
		mRenderer.setLabelsTextSize(20f);
		// Enable Panning
		mRenderer.setPanEnabled(true, false);

		// Set text color for calculating autosize of labels.x, y axis
		mRenderer.setLabelsColor(Color.BLACK);
		// Axis title text size
		mRenderer.setAxisTitleTextSize(20f);
		// Set text size of the chart title
		mRenderer.setChartTitleTextSize(30f);

		// legend text size
		mRenderer.setLegendTextSize(30f);

		mRenderer.setShowGrid(true);
		mRenderer.setShowGridY(true);

		// set x & y axis align
		mRenderer.setXLabelsAlign(Paint.Align.CENTER);
		mRenderer.setYLabelsAlign(Paint.Align.LEFT);
		XYSeriesRenderer renderer = new XYSeriesRenderer();
		renderer.setColor(Color.rgb(255, 84, 118));
		renderer.setPointStyle(PointStyle.CIRCLE);
		renderer.setFillPoints(true);
		mRenderer.addSeriesRenderer(renderer);
		mRenderer.setGridColor(Color.LTGRAY);
		mRenderer.setAxesColor(Color.LTGRAY);

		// The X axis is fixed from 0 to 37, one tick per integer, with text labels 0 through 36
		// added below. The Y axis is fixed from 20 to 60.
		mRenderer.setXAxisMin(0 );

		mRenderer.setXAxisMax(37);
		mRenderer.setXLabels(12 );

		// The array gives the zoom bounds in the order minX, maxX, minY, maxY.
		mRenderer.setZoomLimits(new double[]{ 0.5, 20, 1, 150 });
		// y 轴
		mRenderer.setYAxisMin(20);
		mRenderer.setYAxisMax(60);
		mRenderer.setYLabels(12);


		mRenderer.setXLabelsColor(Color.BLACK);
		mRenderer.setYLabelsColor(0, Color.BLACK);

		// Explicit text labels place a marker at every integer from 0 to 36.
		mRenderer.addXTextLabel(0, "0");
		mRenderer.addXTextLabel(1, "1");
		mRenderer.addXTextLabel(2, "2");
		mRenderer.addXTextLabel(3, "3");
		mRenderer.addXTextLabel(4, "4");
		mRenderer.addXTextLabel(5, "5");
		mRenderer.addXTextLabel(6, "6");
		mRenderer.addXTextLabel(7, "7");
		mRenderer.addXTextLabel(8, "8");
		mRenderer.addXTextLabel(9, "9");
		mRenderer.addXTextLabel(10, "10");
		mRenderer.addXTextLabel(11, "11");
		mRenderer.addXTextLabel(12, "12");
		mRenderer.addXTextLabel(13, "13");
		mRenderer.addXTextLabel(14, "14");
		mRenderer.addXTextLabel(15, "15");
		mRenderer.addXTextLabel(16, "16");
		mRenderer.addXTextLabel(17, "17");
		mRenderer.addXTextLabel(18, "18");
		mRenderer.addXTextLabel(19, "19");
		mRenderer.addXTextLabel(20, "20");
		mRenderer.addXTextLabel(21, "21");
		mRenderer.addXTextLabel(22, "22");
		mRenderer.addXTextLabel(23, "23");
		mRenderer.addXTextLabel(24, "24");
		mRenderer.addXTextLabel(25, "25");
		mRenderer.addXTextLabel(26, "26");
		mRenderer.addXTextLabel(27, "27");
		mRenderer.addXTextLabel(28, "28");
		mRenderer.addXTextLabel(29, "29");
		mRenderer.addXTextLabel(30, "30");
		mRenderer.addXTextLabel(31, "31");
		mRenderer.addXTextLabel(32, "32");
		mRenderer.addXTextLabel(33, "33");
		mRenderer.addXTextLabel(34, "34");
		mRenderer.addXTextLabel(35, "35");
		mRenderer.addXTextLabel(36, "36");

		// The series title comes from a string resource and appears as the chart legend.
		String seriesTitle = getResources().getText(R.string.circum_age_tips).toString();
		// Add single dataset to multiple dataset
		mSeries = new XYSeries(seriesTitle);
		mDataset.addSeries(mSeries);
		// mChartView is null on the first call and after onDestroyView, so a new chart view is
		// built and added to chart_layout each time the view is recreated.
		if (mChartView == null) {
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.chart_layout);
			mChartView = ChartFactory.getLineChartView(getActivity(), mDataset, mRenderer);
			// Enable the click on the chart
			mRenderer.setClickEnabled(true);
			// Sets a buffer for the click event
			mRenderer.setSelectableBuffer(100);
			layout.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		mChartView.repaint();
	}

	private void setHeightData() {
		String now_time = DateUtil.getDateTimeStr(new Date());
		if (!NullUtil.isNull(list)) {
			// The series is cleared first so that repeated resumes redraw the points rather than
			// stacking duplicates.
			mSeries.clear();
			for (int i = 0; i < list.size(); i++) {
				// A record whose createtime equals today's date string supplies the displayed
				// value. If several records match, the last one in the list wins.
				if (now_time.equals(list.get(i).createtime)) {
					heightNum = list.get(i).circum;
					circum_value_tv.setText("" + heightNum);
					setStandard(true);
				}
				// Every record is plotted, with its X position taken from DateUtil.getX applied to
				// its createtime string.
				mSeries.add(DateUtil.getX(list.get(i).createtime), list.get(i).circum);
			}
			// The repaint is needed because adding points to the series does not redraw the chart
			// by itself.
			mChartView.repaint();
		}
	}
}
