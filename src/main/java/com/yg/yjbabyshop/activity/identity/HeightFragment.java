/*
 * Shows one child's height records as a line chart and a list, and rates the current day's height
 * against a reference range. The constructors read the stored app_status preference to decide
 * whether the app is in baby mode and whether a baby record is shown; both flags are saved in
 * onSaveInstanceState and read back in onCreate. onCreateView builds the views and the chart, and
 * each onResume reloads rows from the FinalDb table into the shared list, replots them and
 * refreshes the range text. The chart's series and renderers are emptied in onDestroyView so the
 * next onCreateView starts from nothing.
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
import com.yg.yjbabyshop.adapter.BodyDataHeightFragmentAdapter;
import com.yg.yjbabyshop.bean.HeightDBBean;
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
 * 记录身高的Fragment
 */
public class HeightFragment extends Fragment {
    /**
     * Height of the record created on the current day, set in setHeightData and read by
     * setStandard; it is never reset, so it keeps its last value when a later reload finds no
     * record for today.
     */
    private double heightNum;
    private View view;
    private TextView height_value_tv, height_des, height_standard, height_standard_status;
    private LinearLayout set_value_layout, chart_layout, height_data_layout;
    private RadioGroup heightdata_radiogroup;
    private NoScrollListView item_height_fragment_listview;

    private GraphicalView mChartView;
    /**
     * The dataset and renderer live as long as the fragment while the chart view is rebuilt with
     * each view, so initChart adds to them and onDestroyView must empty them.
     */
    private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
    private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
    private XYSeries mSeries;
    private FinalDb db = null;
    /**
     * Shared with the adapter: it is cleared and refilled in place, never replaced, so the adapter
     * keeps reading the same instance.
     */
    private List<HeightDBBean> list = new ArrayList<HeightDBBean>();
    private BodyDataHeightFragmentAdapter adapter;
    /**
     * True when app_status is stored and is not "0"; false otherwise, including when nothing is
     * stored.
     */
    private boolean AppIsBaby = false;
    private boolean isRecordBaby = true;//记录的是宝宝数据还是孕妈数据(做修改判断是否为同一个数据)

    /**
     * isRecordBaby follows the app mode, so a fragment built this way shows baby data only in baby
     * mode.
     */
    public HeightFragment(Context context) {
        if (!NullUtil.isNull(PreferUtil.getString(context,
                "app_status"))) {
            if ("0".equals(PreferUtil.getString(context,
                    "app_status"))) {
                AppIsBaby = false;
            } else {
                AppIsBaby = true;
            }
        }
        isRecordBaby = AppIsBaby;
    }

    /**
     * Lets the caller choose the record type apart from the mode; with isRecordBaby true and
     * AppIsBaby false the fragment shows the pregnancy notice and offers no entry screen.
     */
    public HeightFragment(Context context, boolean isRecordBaby) {
        this.isRecordBaby = isRecordBaby;
        if (!NullUtil.isNull(PreferUtil.getString(context,
                "app_status"))) {
            if ("0".equals(PreferUtil.getString(context,
                    "app_status"))) {
                AppIsBaby = false;
            } else {
                AppIsBaby = true;
            }
        }
    }

    /**
     * Used when the framework recreates the fragment; the flags then come only from the state
     * restored in onCreate, defaulting to false and true.
     */
    public HeightFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each flag keeps its current value if its key is missing from the bundle.
        if (savedInstanceState != null) {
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView and initChart both look up children of this view, so it must be assigned before
        // they run.
        view = inflater.inflate(R.layout.item_height_fragment, container, false);
        initView();
        initChart();
        return view;
    }

    private void initView() {
        // The database handle must exist before onResume calls getData.
        db = FinalDb.create(getActivity());
        height_des = (TextView) view.findViewById(R.id.height_des);
        height_value_tv = (TextView) view.findViewById(R.id.height_value_tv);
        set_value_layout = (LinearLayout) view.findViewById(R.id.set_value_layout);
        height_data_layout = (LinearLayout) view.findViewById(R.id.height_data_layout);
        chart_layout = (LinearLayout) view.findViewById(R.id.chart_layout);
        heightdata_radiogroup = (RadioGroup) view.findViewById(R.id.heightdata_radiogroup);
        item_height_fragment_listview = (NoScrollListView) view.findViewById(R.id.item_height_fragment_listview);
        height_standard = (TextView) view.findViewById(R.id.height_standard);
        height_standard_status = (TextView) view.findViewById(R.id.height_standard_status);
        // Only a baby record in baby mode gets the age-based description; every other case shows
        // today's date and the notice that baby data can't be recorded.
        if (isRecordBaby) {
            if (AppIsBaby) {
                height_des.setText(StringUtil.getSetBodyDes(DateUtil.calculateMonthIn(DateUtil.resultBabyDate(getActivity()), new Date())));
            } else {
                height_des.setText("今天是" + DateUtil.getSystemDataATime());
                height_standard_status.setText("怀孕状态下不能记录宝宝信息!!");
            }
        } else {
            height_des.setText("今天是" + DateUtil.getSystemDataATime());
            height_standard_status.setText("怀孕状态下不能记录宝宝信息!!");
            set_value_layout.setClickable(false);
        }
        // The adapter is bound to list once; onResume changes the list contents and notifies it.
        adapter = new BodyDataHeightFragmentAdapter(getActivity(), list);
        item_height_fragment_listview.setAdapter(adapter);
        initEvent();
    }

    //设置标准值
    private void setStandard(boolean show) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String app_status = PreferUtil.getString(getActivity(), "app_status");
        String baby_status = PreferUtil.getString(getActivity(), "baby_status");
        String baby_date = PreferUtil.getString(getActivity(), "baby_status_date");
        Date date1 = DateUtil.getShowTime(baby_date);
        // Pregnancy mode ("0") hides the range text and shows only the status line; any other
        // value shows both.
        if ("0".equals(app_status)) {
            height_standard_status.setVisibility(View.VISIBLE);
            height_standard.setVisibility(View.GONE);
        } else {
            height_standard_status.setVisibility(View.VISIBLE);
            height_standard.setVisibility(View.VISIBLE);
        }
        Date NowDate = null;
        try {
            // Formatting and then parsing with the day-only pattern drops the time, so NowDate is
            // today at 00:00; if parsing fails it stays null and is passed on as null.
            NowDate = df.parse(df.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (isRecordBaby) {
            // The reference range is chosen from the stored baby_status_date, today's date and
            // baby_status.
            RspHomePageBean.BabyInfoBean item = StringUtil.calculateMonthIn(date1, NowDate, baby_status);
            // With show false only the range text changes and the status line keeps what it held.
            // Both bounds are inclusive: with min 70 and max 80, 70 and 80 read as normal, 69.5 as
            // low and 80.5 as high.
            if (show) {
                if (heightNum >= item.height.min && heightNum <= item.height.max) {
                    height_standard_status.setText("身高正常");
                    height_standard_status.setTextColor(getActivity().getResources().getColor(R.color.black_3_order));
                } else if (heightNum < item.height.min) {
                    height_standard_status.setText("身高偏低");
                    height_standard_status.setTextColor(getActivity().getResources().getColor(R.color.red_timeout));
                } else if (heightNum > item.height.max) {
                    height_standard_status.setText("身高偏高");
                    height_standard_status.setTextColor(getActivity().getResources().getColor(R.color.red_timeout));
                }
            }
            height_standard.setText("(正常值 " + StringUtil.getOneValue(item.height.min) + "-" + StringUtil.getOneValue(item.height.max) + "厘米)");
        } else {
            // When no pregnancy data is returned the range text is left unchanged.
            PregnantBasicInfoBean.PregnantBasicBean item = StringUtil.getPregnantData(date1, NowDate);
            if (item != null) {
                height_standard.setText("正常 " + item.height + "厘米");
            }
        }
    }

    private void initEvent() {
        // Toggles between the chart and the history list; any other id leaves the layout as it is.
        heightdata_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.height_data_button:
                        initParentingLayout(true);
                        break;
                    case R.id.height_data_history_button:
                        initParentingLayout(false);
                        break;
                }
            }
        });
        // The entry screen opens only in baby mode and for a baby record. Its result is read back
        // from the database in onResume.
        if (AppIsBaby && isRecordBaby) {
            set_value_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    IntentUtils.getInstance().startActivity(getActivity(), SetHeightActivity.class);
                }
            });
        }
    }

    private void initParentingLayout(boolean isCheck) {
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
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view lets initChart create a new chart for the next layout, and emptying
        // the dataset and renderers stops the next initChart from adding a second series and a
        // second series renderer.
        mChartView = null;
        mDataset.clear();
        mRenderer.removeAllRenderers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are reloaded on every resume, so a height saved on the entry screen appears on
        // return. The list is emptied before the mode check, so outside baby mode it stays empty.
        list.clear();
        adapter.notifyDataSetChanged();
        // Order matters: getData fills list, setHeightData plots it and sets heightNum and the
        // status text, and setnormal then refreshes the range text without touching that status.
        if (AppIsBaby) {
            getData();
            setHeightData();
            setnormal();
        }
    }

    //默认设置为正常值
    private void setnormal() {
        setStandard(false);
    }

    private void getData() {//从数据库中读取数据
        String userName = PreferUtil.getString(getActivity(),
                "user_name");
        String uuid = DeviceUtil.getAndSaveDevice_id(getActivity());
        String app_status = PreferUtil.getString(getActivity(),
                "app_status");
        // A missing name becomes empty, so the filter never holds the literal text null.
        if (NullUtil.isNull(userName)) {
            userName = "";
        }
        // 转义单引号，避免用户名破坏查询语句
        userName = userName.replace("'", "''");
        // A row matches only when user name, app mode and device id all match; a name such as a'b
        // is sent as a''b, which the query reads back as a'b.
        List<HeightDBBean> myList = db.findAllByWhere(HeightDBBean.class, "username = '" + userName + "' and status = '" + app_status + "' and uuid = '" + uuid + "'");
        // Nothing is added when the query returns null or no rows.
        if (!NullUtil.isNull(myList) && myList.size() > 0) {
            list.addAll(myList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the cleanup of onDestroyView; running it again on already emptied objects leaves
        // them empty.
        mChartView = null;
        mDataset.clear();
        mRenderer.removeAllRenderers();
    }

    private void initChart() {
        mRenderer.setZoomButtonsVisible(false);
        // 设置背景颜色：白色
        mRenderer.setApplyBackgroundColor(true);
        mRenderer.setBackgroundColor(Color.argb(255, 255, 255, 255));
        // achartengine reads margins as top, left, bottom, right.
        mRenderer.setMargins(new int[] { 20, 25, 60, 25 });

        mRenderer.setMarginsColor(Color.argb(255, 255, 255, 255));

        mRenderer.setPointSize(5f);
        mRenderer.setLabelsTextSize(20f);
        // 设置可以横向拖动
        mRenderer.setPanEnabled(true, false);
        // 设置X和Y轴标签颜色为黑色
        mRenderer.setLabelsColor(Color.BLACK);
        mRenderer.setAxisTitleTextSize(20);
        mRenderer.setChartTitleTextSize(30);
        mRenderer.setLegendTextSize(30);

        mRenderer.setZoomLimits(new double[] { 0.5d, 20d, 1d, 150d });// 设置缩放范围
        mRenderer.setShowGrid(true);
        mRenderer.setShowGridY(true);
        mRenderer.setXLabelsAlign(Paint.Align.CENTER);
        mRenderer.setYLabelsAlign(Paint.Align.LEFT);

        XYSeriesRenderer renderer = new XYSeriesRenderer();
        renderer.setColor(Color.rgb(255, 84, 118));
        renderer.setPointStyle(PointStyle.CIRCLE);
        renderer.setFillPoints(true);

        mRenderer.addSeriesRenderer(renderer);

        // 网格的颜色
        mRenderer.setGridColor(0xFFCCCCCC);
        // 设置坐标轴颜色
        mRenderer.setAxesColor(0xFFCCCCCC);

        // The X axis runs from 0 to 37 with a text label at each whole number 0 to 36; the Y axis
        // runs from 25 to 145, and since only horizontal panning is enabled, heights outside that
        // band cannot be brought into view.
        mRenderer.setXAxisMin(0); // 横坐标最小值

        mRenderer.setXAxisMax(37f); // 横坐标最大值

        mRenderer.setXLabels(12);

        // 设置Y轴
        mRenderer.setYAxisMin(25f);

        mRenderer.setYAxisMax(145f);

        mRenderer.setYLabels(12);

        // 设置坐标轴和 标签的颜色

        mRenderer.setXLabelsColor(Color.BLACK);

        mRenderer.setYLabelsColor(0, Color.BLACK);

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

        // getResources needs the fragment to be attached, which holds while onCreateView runs.
        String seriesTitle = getResources().getText(R.string.height_age_tips).toString();
        mSeries = new XYSeries(seriesTitle);

        mDataset.addSeries(mSeries);

        // After onDestroyView mChartView is null, so a new chart view is built and added to the
        // current layout's chart_layout.
        if (mChartView == null) {
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.chart_layout);
            mChartView = ChartFactory.getLineChartView(getActivity(), mDataset, mRenderer);

            mRenderer.setClickEnabled(true);
            mRenderer.setSelectableBuffer(100);
            // The chart fills chart_layout in both directions.
            layout.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }

        mChartView.repaint();
    }

    private void setHeightData() {//绘制图像
        // Each record's createtime is compared as a string with this value, so a record counts as
        // today's only if its text equals this result exactly.
        String now_time = DateUtil.getDateTimeStr(new Date());
        if (!NullUtil.isNull(list)) {
            // Clearing first keeps repeated resumes from plotting the same rows twice.
            mSeries.clear();
            for (int i = 0; i < list.size(); i++) {
                // When several rows match, the last one decides heightNum and the shown value.
                if (now_time.equals(list.get(i).createtime)) {
                    heightNum=list.get(i).height;
                    height_value_tv.setText(heightNum + "");
                    setStandard(true);
                }
                // Every row is plotted, today's included, with X from DateUtil.getX on createtime
                // and Y as the height.
                mSeries.add(DateUtil.getX(list.get(i).createtime), list.get(i).height);
            }
            mChartView.repaint();
        }
    }


}
