/*
 * Fragment that shows a user's recorded sleep hours as a line chart and as a history list, and
 * rates today's value against a standard range. onCreateView runs initView, which binds views,
 * sets the header and creates the list adapter, and then initChart, which builds the renderer and
 * series and attaches the chart once. On each onResume, in baby mode only, the fragment reloads
 * rows from the local FinalDb table into the shared list. setHeightData then plots that list and
 * picks today's value into heightNum, which setStandard reads. The order matters: initChart must
 * run before onResume because setHeightData uses mSeries and mChartView.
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
import com.yg.yjbabyshop.adapter.BodyDataSleepFragmentAdapter;
import com.yg.yjbabyshop.bean.PregnantBasicInfoBean;
import com.yg.yjbabyshop.bean.RspHomePageBean;
import com.yg.yjbabyshop.bean.SleepDBBean;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.DeviceUtil;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.LogUtils;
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

public class SleepFragment extends Fragment {
    private View view;
    private TextView height_des, height_unit_tv,height_value_tv, height_standard, height_standard_status;
    private LinearLayout set_value_layout, height_data_layout, chart_layout;
    private RadioGroup heightdata_radiogroup;
    private NoScrollListView item_height_fragment_listview;
    private BodyDataSleepFragmentAdapter adapter;
    /**
     * The dataset and renderer live as long as the fragment, not the view. They are emptied in
     * onDestroyView so that initChart can refill them when the view is rebuilt.
     */
    private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
    private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
    private GraphicalView mChartView;
    private XYSeries mSeries;
    private FinalDb db = null;
    private List<SleepDBBean> list = new ArrayList<>();
    /**
     * Hours slept today, taken from the last matching record in setHeightData. It stays 0 when no
     * record has today's createtime.
     */
    private double heightNum;
    /**
     * Comes from the "app_status" preference: "0" gives false and any other non-empty value gives
     * true. A missing value leaves it false.
     */
    private boolean  AppIsBaby = false;
    /**
     * Chooses the header text in initView and the standard branch in setStandard, while AppIsBaby
     * gates data loading and the edit click.
     */
    private boolean AppCurrentIsBaby = false;
    /**
     * Shows the mode stored in preferences, so AppCurrentIsBaby is copied from the freshly read
     * AppIsBaby.
     */
    public SleepFragment(Context context) {
        if (!NullUtil.isNull(PreferUtil.getString(context, "app_status")))
        {
            if ("0".equals(PreferUtil.getString(context, "app_status")))
            {
                AppIsBaby = false;
            }
            else
            {
                AppIsBaby = true;
            }
        }
        AppCurrentIsBaby = AppIsBaby;
    }

    /**
     * Leaves both flags false. onCreate restores them from the saved state when the system
     * re-creates the fragment.
     */
    public SleepFragment() {
    }



    /**
     * The caller's page mode is kept as given, independent of the preference read below.
     */
    public SleepFragment(Context context,boolean AppCurrentIsBaby) {
        this.AppCurrentIsBaby = AppCurrentIsBaby;
        if (!NullUtil.isNull(PreferUtil.getString(context, "app_status")))
        {
            if ("0".equals(PreferUtil.getString(context, "app_status")))
            {
                AppIsBaby = false;
            }
            else
            {
                AppIsBaby = true;
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the flags saved in onSaveInstanceState, because re-creation goes through the
        // no-argument constructor. The current values serve as defaults for missing keys.
        if (savedInstanceState != null) {
            AppIsBaby = savedInstanceState.getBoolean("app_is_baby", AppIsBaby);
            AppCurrentIsBaby = savedInstanceState.getBoolean("app_current_is_baby", AppCurrentIsBaby);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("app_is_baby", AppIsBaby);
        outState.putBoolean("app_current_is_baby", AppCurrentIsBaby);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.item_sleep_fragment, container, false);
        initView();
        initChart();
        return view;
    }

    private void initView() {
        db = FinalDb.create(getActivity());
        height_des = (TextView) view.findViewById(R.id.height_des);
        height_value_tv = (TextView) view.findViewById(R.id.height_value_tv);
        height_unit_tv = (TextView) view.findViewById(R.id.height_unit_tv);
        set_value_layout = (LinearLayout) view.findViewById(R.id.set_value_layout);
        height_data_layout = (LinearLayout) view.findViewById(R.id.height_data_layout);
        chart_layout = (LinearLayout) view.findViewById(R.id.chart_layout);
        heightdata_radiogroup = (RadioGroup) view.findViewById(R.id.heightdata_radiogroup);
        item_height_fragment_listview = (NoScrollListView) view.findViewById(R.id.item_height_fragment_listview);
        height_standard = (TextView) view.findViewById(R.id.height_standard);
        height_standard_status = (TextView) view.findViewById(R.id.height_standard_status);

        // The age-based description appears only when both flags are true. Otherwise the header
        // shows today's date plus a notice that baby data cannot be recorded during pregnancy.
        if (AppCurrentIsBaby)
        {
            if (AppIsBaby)
            {
                height_des.setText(StringUtil.getSetBodyDes(DateUtil.calculateMonthIn(DateUtil.resultBabyDate(getActivity()), new Date())));
            }
            else
            {
                height_des.setText("今天是" + DateUtil.getSystemDataATime());
                height_standard_status.setText("怀孕状态下不能记录宝宝信息!!");
            }
        }
        else
        {
            height_des.setText("今天是" + DateUtil.getSystemDataATime());
            height_standard_status.setText("怀孕状态下不能记录宝宝信息!!");
        }
        // The adapter holds the same list object that onResume clears and getData fills, so
        // notifyDataSetChanged is enough to refresh it.
        adapter = new BodyDataSleepFragmentAdapter(getActivity(), list);
        item_height_fragment_listview.setAdapter(adapter);
        initEvent();
    }

    /**
     * Today is truncated to midnight by formatting and re-parsing it as yyyy-MM-dd, and NowDate
     * stays null if parsing fails. With isShow true it also classifies heightNum as normal, short
     * or long. The range label is set in both cases, so a call with false leaves an earlier status
     * text in place.
     */
    private  void setStandard(boolean isShow)
    {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String baby_status = PreferUtil.getString(getActivity(), "baby_status");
        String baby_date = PreferUtil.getString(getActivity(), "baby_status_date");
        Date date1 = DateUtil.getShowTime(baby_date);
        Date NowDate = null;
        try {
            // For example, 15:30 on some day formats to its yyyy-MM-dd string and parses back to
            // 00:00 of that day.
            NowDate = df.parse(df.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (AppCurrentIsBaby)
        {
            RspHomePageBean.BabyInfoBean item = StringUtil.calculateMonthIn(date1, NowDate, baby_status);
            if (isShow)
            {
                // Both ends are inclusive: with min 12 and max 16, a value of 12 or 16 is normal,
                // while 11.5 is short and shown in red.
                if (heightNum >= item.sleep.min && heightNum <= item.sleep.max)
                {
                    height_standard_status.setText("睡眠时间正常");
                    height_standard_status.setTextColor(getActivity().getResources().getColor(R.color.black_3_order));
                } else if (heightNum < item.sleep.min) {
                    height_standard_status.setText("睡眠时间偏短");
                    height_standard_status.setTextColor(getActivity().getResources().getColor(R.color.red_timeout));
                } else if (heightNum > item.sleep.max) {
                    height_standard_status.setText("睡眠时间偏长");
                    height_standard_status.setTextColor(getActivity().getResources().getColor(R.color.red_timeout));
                }
            }
            height_standard.setText("(正常值" + StringUtil.getOneValue(item.sleep.min) + "-" + StringUtil.getOneValue(item.sleep.max) + "h)");
        }
        else
        {
            // In pregnancy mode only the range label is set, and nothing is written when
            // StringUtil finds no matching entry.
            PregnantBasicInfoBean.PregnantBasicBean item = StringUtil.getPregnantData(date1, NowDate);
            if (item != null)
            {
                height_standard.setText("正常 " + item.height + "cm");
            }
        }
    }
    private void initEvent() {
        // The two radio buttons switch between the chart and the history list.
        heightdata_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.height_data_button:
                        initParentingLayout(true);

                        break;
                    case R.id.height_data_history_button:
                        initParentingLayout(false);
                        break;
                    default:
                        break;
                }
            }
        });

        // The set-value area gets a click listener only in baby mode, so in pregnancy mode tapping
        // it does nothing.
        if (AppIsBaby)
        {
            set_value_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtils.getInstance().startActivity(getActivity(), SetSleepActivity.class);
                }
            });
        }

    }

    /**
     * Exactly one of the two layouts is visible: true shows the chart and false shows the history
     * list.
     */
    private void initParentingLayout(boolean flag) {
        if (flag) {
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
        // The list is cleared before reloading because getData appends. In pregnancy mode the list
        // stays empty.
        list.clear();
        adapter.notifyDataSetChanged();
        if (AppIsBaby)
        {
            // getData must fill the list before setHeightData reads it. The final
            // setStandard(false) refreshes the range label without overwriting the status text
            // that setHeightData may have set.
            getData();
            setHeightData();
            setStandard(false);
        }
    }

    //从数据库查询列表

    private void getData() {
        // A missing user name becomes an empty string so that replace below has a non-null
        // receiver.
        String num = PreferUtil.getString(getActivity(), "user_name");
        if (NullUtil.isNull(num)) {
            num = "";
        }
        String uuid = DeviceUtil.getAndSaveDevice_id(getActivity());
        // 单引号转义，防止拼接进查询条件时破坏语句
        String safeNum = num.replace("'", "''");
        String safeUuid = uuid == null ? null : uuid.replace("'", "''");
        // Selects this user's rows on this device whose status column is '1'.
        List<SleepDBBean> datalist = db.findAllByWhere(SleepDBBean.class, "username = '" + safeNum + "' and " + "status = '" + "1" + "' and uuid = '" + safeUuid + "'");
        // The adapter is notified only when rows were found; an empty result leaves the list as
        // onResume cleared it.
        if (!NullUtil.isNull(datalist) && datalist.size() > 0) {
            list.addAll(datalist);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes the null check in initChart attach a new chart to the next
        // inflated layout. Clearing the series and renderers stops them stacking when initChart
        // adds them again.
        mChartView = null;
        mDataset.clear();
        mRenderer.removeAllRenderers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the cleanup for the case where the fragment is destroyed.
        mChartView = null;
        mDataset.clear();//清除数据
        mRenderer.removeAllRenderers();//清除视图
    }

    /*
        初始化图表
     */
    private void initChart() {
        mRenderer.setZoomButtonsVisible(false);//是否显示放大缩小按钮
        mRenderer.setApplyBackgroundColor(true);//设置背景颜色
        mRenderer.setBackgroundColor(Color.argb(255, 255, 255, 255));//设置背景颜色
        // 设置边距
        mRenderer.setMargins(new int[]{20, 25, 60, 25});
        // 设置边距颜色
        mRenderer.setMarginsColor(Color.argb(0xff, 255, 255, 255));
        mRenderer.setPointSize(5);//设置点的大小
        // 设置字体大小
        mRenderer.setLabelsTextSize(20);
        mRenderer.setPanEnabled(true, false); // x轴可移动,y轴不能移动
        // 设置刻度颜色
        mRenderer.setLabelsColor(Color.BLACK);
        // 设置坐标轴文本大小
        mRenderer.setAxisTitleTextSize(20);
        // 设置描述文本大小
        mRenderer.setChartTitleTextSize(30);
        // 设置图注文本大小
        mRenderer.setLegendTextSize(30);
        mRenderer.setShowGrid(true);//是否显示网格线
        mRenderer.setShowGridY(true);//是否显示y轴网格线
        mRenderer.setXLabelsAlign(Paint.Align.CENTER);//设置x轴标签居中
        mRenderer.setYLabelsAlign(Paint.Align.LEFT);//设置y轴标签左对齐
        // 设置缩放比率
        mRenderer.setZoomLimits(new double[]{0.5, 20, 1, 150});
        //设置图表的样式
        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setColor(Color.rgb(0xff, 0x54, 0x76)); // 线条颜色
        r.setPointStyle(PointStyle.CIRCLE);//点的样式
        r.setFillPoints(true);//绘制点
        mRenderer.addSeriesRenderer(r);//添加系列渲染器
        mRenderer.setGridColor(Color.LTGRAY); // 网格线颜色
        mRenderer.setAxesColor(Color.LTGRAY); // 坐标轴颜色
        // The x axis spans 0 to 37 with text labels 0 through 36 added below. The y axis spans 2
        // to 24 hours with 12 labels.
        mRenderer.setXAxisMin(0);//设置x轴的最小值
        mRenderer.setXAxisMax(37);//设置x轴的最大值
        mRenderer.setXLabels(13);//设置x轴的刻度个数
        mRenderer.setYAxisMin(2);//设置y轴最小值
        mRenderer.setYAxisMax(24);//设置y轴最大值
        mRenderer.setYLabels(12);
        mRenderer.setXLabelsColor(Color.BLACK);
        mRenderer.setYLabelsColor(0, Color.BLACK);
        //设置x轴标签
        mRenderer.addXTextLabel(0 , "0" );
        mRenderer.addXTextLabel(1 , "1" );
        mRenderer.addXTextLabel(2 , "2" );
        mRenderer.addXTextLabel(3 , "3" );
        mRenderer.addXTextLabel(4 , "4" );
        mRenderer.addXTextLabel(5 , "5" );
        mRenderer.addXTextLabel(6 , "6" );
        mRenderer.addXTextLabel(7 , "7" );
        mRenderer.addXTextLabel(8 , "8" );
        mRenderer.addXTextLabel(9 , "9" );
        mRenderer.addXTextLabel(10 , "10" );
        mRenderer.addXTextLabel(11 , "11" );
        mRenderer.addXTextLabel(12 , "12" );
        mRenderer.addXTextLabel(13 , "13" );
        mRenderer.addXTextLabel(14 , "14" );
        mRenderer.addXTextLabel(15 , "15" );
        mRenderer.addXTextLabel(16 , "16" );
        mRenderer.addXTextLabel(17 , "17" );
        mRenderer.addXTextLabel(18 , "18" );
        mRenderer.addXTextLabel(19 , "19" );
        mRenderer.addXTextLabel(20 , "20" );
        mRenderer.addXTextLabel(21 , "21" );
        mRenderer.addXTextLabel(22 , "22" );
        mRenderer.addXTextLabel(23 , "23" );
        mRenderer.addXTextLabel(24 , "24" );
        mRenderer.addXTextLabel(25 , "25" );
        mRenderer.addXTextLabel(26 , "26" );
        mRenderer.addXTextLabel(27 , "27" );
        mRenderer.addXTextLabel(28 , "28" );
        mRenderer.addXTextLabel(29 , "29" );
        mRenderer.addXTextLabel(30 , "30" );
        mRenderer.addXTextLabel(31 , "31" );
        mRenderer.addXTextLabel(32 , "32" );
        mRenderer.addXTextLabel(33 , "33" );
        mRenderer.addXTextLabel(34 , "34" );
        mRenderer.addXTextLabel(35 , "35" );
        mRenderer.addXTextLabel(36 , "36" );
        String seriesTitle = getResources().getText(R.string.sleep_age_tips).toString();
        // A single series carries every record's point, and setHeightData refills it on each
        // resume.
        mSeries = new XYSeries(seriesTitle);//系列标题
        mDataset.addSeries(mSeries);
        //判断是否添加到LinearLayout 这样保存只执行一次
        if (mChartView == null) {
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.chart_layout);
            mChartView = ChartFactory.getLineChartView(getActivity(), mDataset, mRenderer);
            mRenderer.setClickEnabled(true);
            // Touches within 100 pixels of a point count as selecting that point.
            mRenderer.setSelectableBuffer(100);
            layout.addView(mChartView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        }
        mChartView.repaint();
    }

    /**
     * Each record is plotted with the x value DateUtil derives from its createtime and its sleep
     * hours as y. Records whose createtime equals today's string also set heightNum and the
     * displayed value, and each one triggers setStandard(true), so the last match wins.
     */
    private void setHeightData() {
        // 获取当前系统时间对象的显示
        String now_time = DateUtil.getDateTimeStr(new Date());
        LogUtils.i("head------setHeightData-->>-----list" + list.toString());
        if (!NullUtil.isNull(list)) {
            // Clearing first means a repeated resume replots the list instead of duplicating
            // points.
            mSeries.clear();
            for (int i = 0; i < list.size(); i++) {
                if (now_time.equals(list.get(i).createtime)) {
                    heightNum = list.get(i).sleephour;
                    // Concatenation prints the double as is, so 8 hours shows as 8.0 and 9.5 as
                    // 9.5.
                    height_value_tv.setText("" + heightNum);
                    height_unit_tv.setText("小时");
                    LogUtils.i("head------setHeightData-->>" + list.get(i).sleephour + list.get(i).getStatus_time());
                    setStandard(true);
                }
                mSeries.add(DateUtil.getX(list.get(i).createtime), list.get(i).sleephour);
            }
            // The chart is repainted once after all points are added.
            mChartView.repaint();
        }
    }
}
