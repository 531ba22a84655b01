/*
 * Shows weight records for either a baby or a pregnant mother, chosen by isRecordBaby, as a
 * history list and a line chart inside a fragment. onCreateView inflates the layout, binds views
 * and adapters in initView, and builds the chart in initChart. Each onResume then reloads matching
 * rows from the local FinalDb into babyList or motherList, refills the chart series, shows today's
 * value and sets the normal-range text. When the stored app state (AppIsBaby) does not match the
 * record type, the fragment shows a notice, attaches no edit handler and leaves the chart empty. A
 * radio group toggles between the chart and the history list.
 */
package com.yg.yjbabyshop.activity.identity;

import android.content.Context;
import android.content.Intent;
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
import com.yg.yjbabyshop.adapter.BodyDataWeightFragmentAdapter;
import com.yg.yjbabyshop.adapter.BodyDataWeightFragmentMotherAdapter;
import com.yg.yjbabyshop.bean.PregnantBasicInfoBean;
import com.yg.yjbabyshop.bean.RspHomePageBean;
import com.yg.yjbabyshop.bean.WeightDBBean;
import com.yg.yjbabyshop.bean.WeightMotherDBBean;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.DeviceUtil;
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
 * 体重
 */
public class WeightFragment extends Fragment{
    /**
     * Root view inflated in onCreateView; initView and initChart find their children through it,
     * so both must run after inflation.
     */
    private View view;
    private NoScrollListView item_height_fragment_listview;
    /**
     * Adapter over babyList; it is created only when isRecordBaby is true, so it stays null in
     * mother mode.
     */
    private BodyDataWeightFragmentAdapter adapter;
    /**
     * Adapter over motherList; it is created only when isRecordBaby is false.
     */
    private BodyDataWeightFragmentMotherAdapter motherAdapter;

    private LinearLayout chart_layout;
    private LinearLayout height_data_layout;
    /**
     * 数据抬头
     */
    private RadioGroup heightdata_radiogroup;
    /**
     * Tapping it opens SetWeightActivity, but only when the app state and the record type match
     * (see initEvent).
     */
    private LinearLayout set_value_layout;
    /**
     * 当前时间
     */
    private TextView height_des;
    /**
     * 体重数值
     */
    private TextView height_value_tv;
    /**
     * 正常值
     */
    private TextView height_standard;
    /**
     * 体重标准
     */
    private TextView height_standard_status;

    /**
     * Weight of the baby entry created today, set by setHeightData and compared against the age
     * range in setStandard(true).
     */
    private double heightNum;
    /**
     * Today's mother weight; it is only shown in height_value_tv and never compared against a
     * range.
     */
    private double heightMotherNum;

    /**
     * 关系数据库工具
     */
    private FinalDb db = null;
    /**
     * 孕妈体重集合
     */
    private List<WeightMotherDBBean> motherList = new ArrayList<WeightMotherDBBean>();
    /**
     * 宝宝体重集合
     */
    private List<WeightDBBean> babyList = new ArrayList<WeightDBBean>();
    /**
     * app当前状态
     */
    private boolean AppIsBaby = false;
    /**
     * 宝宝还是孕期
     */
    private boolean isRecordBaby = true;

    /**
     * 走势图标
     */
    private GraphicalView mChartView;
    /**
     * 图形标
     */
    private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
    /**
     * 图形显示
     */
    private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
    /**
     * 图形显示数据
     */
    private XYSeries mSeries;

    /**
     * Derives AppIsBaby from the "app_status" preference. "0" gives false, any other non-empty
     * value gives true, and a missing or empty value keeps the default false. isRecordBaby stays
     * true, so this form shows baby records.
     */
    public WeightFragment(Context context) {
        if (!NullUtil.isNull(PreferUtil.getString(context, "app_status"))) {
            if ("0".equals(PreferUtil.getString(context, "app_status"))) {
                AppIsBaby = false;
            } else {
                AppIsBaby = true;
            }
        }
    }
    /**
     * Uses the same app_status rule as the one-argument constructor, with the record type chosen
     * by the caller.
     */
    public WeightFragment(Context context,boolean isRecordBaby) {
        this.isRecordBaby = isRecordBaby;
        if (!NullUtil.isNull(PreferUtil.getString(context, "app_status"))) {
            if ("0".equals(PreferUtil.getString(context, "app_status"))) {
                AppIsBaby = false;
            } else {
                AppIsBaby = true;
            }
        }
    }

    /**
     * Leaves isRecordBaby true and AppIsBaby false; when the system recreates the fragment through
     * this constructor, onCreate restores both flags from the saved state.
     */
    public WeightFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each saved flag falls back to its current field value if its key is absent.
        if (savedInstanceState != null) {
            AppIsBaby = savedInstanceState.getBoolean("AppIsBaby", AppIsBaby);
            isRecordBaby = savedInstanceState.getBoolean("isRecordBaby", isRecordBaby);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both flags are saved because they decide which adapter, queries and click handlers the
        // recreated fragment uses.
        outState.putBoolean("AppIsBaby", AppIsBaby);
        outState.putBoolean("isRecordBaby", isRecordBaby);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.item_weight_fragment,container,false);
        // initView must run first because initChart looks up chart_layout through view. onResume
        // later relies on the adapters, mSeries and mChartView created by these two calls.
        initView();
        initChart();
        return view;
    }

    private void initView(){
        // This database handle is queried by getData on every onResume.
        db = FinalDb.create(getActivity());
        height_des = (TextView)view.findViewById(R.id.height_des);
        height_value_tv = (TextView)view.findViewById(R.id.height_value_tv);
        set_value_layout = (LinearLayout)view.findViewById(R.id.set_value_layout);
        height_data_layout = (LinearLayout)view.findViewById(R.id.height_data_layout);
        chart_layout = (LinearLayout)view.findViewById(R.id.chart_layout);
        heightdata_radiogroup = (RadioGroup)view.findViewById(R.id.heightdata_radiogroup);
        item_height_fragment_listview = (NoScrollListView)view.findViewById(R.id.item_height_fragment_listview);
        height_standard = (TextView)view.findViewById(R.id.height_standard);
        height_standard_status = (TextView)view.findViewById(R.id.height_standard_status);

        // Baby records are editable only in the baby app state, and mother records only in the
        // pregnancy state. In the other case the header shows a notice and set_value_layout is
        // made non-clickable.
        if (isRecordBaby){
            adapter = new BodyDataWeightFragmentAdapter(getActivity(),babyList);
            if (AppIsBaby) {
                height_des.setText(StringUtil.getSetBodyDes(DateUtil.calculateMonthIn(DateUtil.resultBabyDate(getActivity()), new Date())));
            } else {
                height_des.setText("今天是"+ DateUtil.getSystemDataATime());
                height_standard_status.setText("怀孕状态下不能记录宝宝信息!!");
                set_value_layout.setClickable(false);
            }
            item_height_fragment_listview.setAdapter(adapter);
        }else {
            motherAdapter = new BodyDataWeightFragmentMotherAdapter(getActivity(),motherList);
            if (AppIsBaby){
                height_des.setText("今天是"+ DateUtil.getSystemDataATime());
                height_standard_status.setText("宝宝状态下不能记录怀孕数据！！！");
                set_value_layout.setClickable(false);
            }else {
                height_des.setText("今天是"+ DateUtil.getSystemDataATime() +
                        ",已怀孕"+ DateUtil.getMotherDate(getActivity()));
            }
            item_height_fragment_listview.setAdapter(motherAdapter);
        }

        // initEvent runs last. Since setOnClickListener makes a view clickable again, it attaches
        // a listener only in the matching state, so the non-clickable setting above stays in
        // force.
        initEvent();
    }

    private void setStandard(boolean show) {
        // Formatting today's date and parsing it back drops the time of day, so NowDate is today
        // at midnight; if parsing fails, NowDate stays null and is passed on as such.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String baby_status = PreferUtil.getString(getActivity(),"baby_status");
        String baby_date = PreferUtil.getString(getActivity(),"baby_status_date");
        // This stored date and baby_status select the age bracket whose weight range is used
        // below.
        Date date1 = DateUtil.getShowTime(baby_date);
        Date NowDate = null;
        try {
            NowDate = df.parse(df.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (isRecordBaby){
            RspHomePageBean.BabyInfoBean item = StringUtil.calculateMonthIn(date1, NowDate, baby_status);
            // Both bounds are inclusive: with a range of 7.0–9.0 kg, 9.0 reads normal, 6.5 low and
            // 9.1 high. With show false, only the range label below is updated and the status text
            // is left as it was.
            if (show) {
                if (heightNum >= item.weight.min && heightNum <= item.weight.max) {
                    height_standard_status.setText("体重正常");
                    height_standard_status.setTextColor(getActivity().getResources().getColor(R.color.black_3_order));
                } else if (heightNum < item.weight.min) {
                    height_standard_status.setText("体重偏低");
                    height_standard_status.setTextColor(getActivity().getResources().getColor(R.color.red_timeout));
                } else if (heightNum > item.weight.max) {
                    height_standard_status.setText("体重偏高");
                    height_standard_status.setTextColor(getActivity().getResources().getColor(R.color.red_timeout));
                }
            }
            height_standard.setText("(正常值 " + StringUtil.getOneValue(item.weight.min) + "-" + StringUtil.getOneValue(item.weight.max) + "kg)");
        } else {
            // The pregnancy range comes as the single value item.weight and no status is computed
            // for the mother; when no entry is found, the label is left unchanged.
            PregnantBasicInfoBean.PregnantBasicBean item = StringUtil.getPregnantData(date1,NowDate);
            if (item != null){
                height_standard.setText("（正常值"+item.weight+"kg）");
            }
        }
    }

    private void initEvent(){
        // Checking the chart button shows the chart and hides the history list, and the history
        // button does the reverse; other ids are ignored.
        heightdata_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.height_data_button://走势图
                        initParentingLayout(true);
                        break;
                    case R.id.height_data_history_button://历史数据
                        initParentingLayout(false);
                        break;
                }
            }
        });
        // A click handler is attached only when the app state matches the record type. Otherwise
        // a click on set_value_layout does nothing.
        if (!isRecordBaby){
            if (!AppIsBaby){
                set_value_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),SetWeightActivity.class);
                        intent.putExtra("app_status",AppIsBaby);
                        intent.putExtra("isRecordBaby",isRecordBaby);
                        startActivity(intent);
                    }
                });
            }
        }else {
        if (AppIsBaby){
            set_value_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),SetWeightActivity.class);
                    intent.putExtra("app_status",AppIsBaby);
                    intent.putExtra("isRecordBaby",isRecordBaby);
                    startActivity(intent);
                }
            });
        }
    }}

    /**
     * true shows the chart and hides the data list, false does the opposite, so after any call
     * exactly one of the two layouts is visible.
     */
    private void initParentingLayout(boolean isCheck) {
        if (isCheck) {
            chart_layout.setVisibility(View.VISIBLE);
            height_data_layout.setVisibility(View.GONE);
        } else {
            chart_layout.setVisibility(View.GONE);
            if (AppIsBaby) {
                height_data_layout.setVisibility(View.VISIBLE);
            } else {
                height_data_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lists are cleared before reloading, so each resume, including the return from
        // SetWeightActivity, shows exactly the rows now in the database. setStandard(false) runs
        // after setHeightData, so it refreshes only the range label and keeps any status text that
        // setStandard(true) set for today's entry.
        motherList.clear();
        babyList.clear();
        getData();
        setHeightData();
        setStandard(false);
    }

    /**
     * Selects rows matching the current user name, app_status and device id, then keeps only those
     * whose isRecordBaby flag equals the fragment's record type.
     */
    private void getData(){
        String userName = PreferUtil.getString(getActivity(),"user_name");
        String uuid = DeviceUtil.getAndSaveDevice_id(getActivity());
        String app_status = PreferUtil.getString(getActivity(),"app_status");
        // A missing user name becomes an empty string, so the query then matches rows whose
        // username is empty.
        if (NullUtil.isNull(userName)){
            userName = "";
        }
        // 转义单引号，避免拼接到查询条件中出错
        userName = userName.replace("'", "''");
        if (isRecordBaby) {
            List<WeightDBBean> myList = db.findAllByWhere(WeightDBBean.class, "username = '"+ userName +"' and status = '"+app_status+"' and uuid = '"+ uuid +"'");
            if (!NullUtil.isNull(myList) && myList.size() > 0) {
                for (int i = 0; i < myList.size(); i++) {
                    // A row with the mother flag is dropped here even though it matched the query.
                    if (myList.get(i).isRecordBaby() == true){
                        babyList.add(myList.get(i));
                    }
                }
            }
            // Notified also when the query returned no rows, since onResume cleared the list.
            adapter.notifyDataSetChanged();
        } else {
            List<WeightMotherDBBean> myMotherList = db.findAllByWhere(WeightMotherDBBean.class, "username = '"+ userName +"' and status = '"+app_status+"' and uuid = '"+ uuid +"'");
            if (!NullUtil.isNull(myMotherList) && myMotherList.size() > 0) {
                for (int i = 0; i < myMotherList.size(); i++) {
                    if (myMotherList.get(i).isRecordBaby() == false){
                        motherList.add(myMotherList.get(i));
                    }
                }
            }
            // Like the baby branch, this runs even when no rows matched, so the list is shown
            // empty after a reload.
            motherAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        // mDataset and mRenderer are fields that outlive the view. Clearing them and nulling
        // mChartView lets the next initChart add one series and one series renderer afresh and
        // attach a new chart view to the new layout, instead of stacking a second series.
        super.onDestroyView();
        mChartView = null;
        mDataset.clear();
        mRenderer.removeAllRenderers();
    }

    private void initChart(){
        // Configures the shared renderer once per created view: white background, grid, fixed axis
        // ranges, integer x labels and one pink circle-point series. It then creates or reuses the
        // chart view.
        mRenderer.setZoomButtonsVisible(false);
        mRenderer.setApplyBackgroundColor(true);
        mRenderer.setBackgroundColor(Color.argb(255, 255, 255, 255));
        // Margins are given as top, left, bottom, right in pixels.
        mRenderer.setMargins(new int[]{20, 25, 60, 25});
        mRenderer.setMarginsColor(Color.argb(255, 255, 255, 255));
        mRenderer.setPointSize(5);

        mRenderer.setLabelsTextSize(20);//刻度字体大小
        // Panning is allowed along x only, so the y range stays fixed.
        mRenderer.setPanEnabled(true, false);
        mRenderer.setLabelsColor(Color.BLACK);

        mRenderer.setAxisTitleTextSize(20);//坐标轴标题字体大小
        mRenderer.setChartTitleTextSize(30);//表格标题字体大小
        mRenderer.setLegendTextSize(30);//曲线说明文字大小


        //缩放
        mRenderer.setZoomLimits(new double[]{0.5, 20, 1, 150});
        mRenderer.setShowGrid(true);
        mRenderer.setShowGridY(true);

        mRenderer.setXLabelsAlign(Paint.Align.CENTER);
        mRenderer.setYLabelsAlign(Paint.Align.LEFT);

        // There is one series renderer for the one series added below; achartengine pairs them by
        // index.
        XYSeriesRenderer renderer = new XYSeriesRenderer();
        renderer.setColor(Color.rgb(255, 84, 118));
        renderer.setPointStyle(PointStyle.CIRCLE);
        renderer.setFillPoints(true);
        mRenderer.addSeriesRenderer(renderer);


        mRenderer.setGridColor(Color.LTGRAY);//网格线颜色
        mRenderer.setAxesColor(Color.LTGRAY);//坐标轴颜色

        // The visible x range of 0–37 holds the text labels 0 through 36, one at each integer.
        mRenderer.setXAxisMin(0);//x坐标最小值
        mRenderer.setXAxisMax(37);//x坐标最大值
        mRenderer.setXLabels(12);//x坐标之间的小刻度数目
        mRenderer.setYAxisMin(2);//Y坐标最小值
        mRenderer.setYAxisMax(120);//Y坐标最大值
        mRenderer.setYLabels(12);//Y坐标之间的小刻度数目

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

        // The legend title comes from a string resource. mSeries is kept in a field so
        // setHeightData can clear and refill it.
        String seriesTitle = getResources().getText(R.string.weight_age_tips).toString();
        mSeries = new XYSeries(seriesTitle);
        mDataset.addSeries(mSeries);

        // After onDestroyView has nulled it, a new chart view is created and added to the new
        // layout; otherwise the existing one is reused.
        if (mChartView == null) {
            LinearLayout chartLayout = (LinearLayout) view.findViewById(R.id.chart_layout);
            mChartView = ChartFactory.getLineChartView(getActivity(), mDataset, mRenderer);

            mRenderer.setClickEnabled(true);
            // Point selection by click is enabled, with a buffer of 100 around each point.
            mRenderer.setSelectableBuffer(100);
            chartLayout.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mChartView.repaint();
    }


    /**
     * Rebuilds the chart series from the loaded list and shows today's value, but only in the
     * matching state: a baby list in the baby state or a mother list in the pregnancy state.
     */
    private void setHeightData(){
        String now_time = DateUtil.getDateTimeStr(new Date());
        if (isRecordBaby) {
            if (AppIsBaby) {
                mSeries.clear();
                if (!NullUtil.isNull(babyList)) {
                    for (int i = 0; i < babyList.size(); i++) {
                        // An entry counts as today's when its createtime string equals now_time
                        // exactly; if several entries match, the last one in list order sets the
                        // shown value.
                        if (now_time.equals(babyList.get(i).createtime)) {
                            heightNum = babyList.get(i).weight;
                            height_value_tv.setText(heightNum+"");
                            if (AppIsBaby) {
                                height_des.setText("今天是" + DateUtil.getSystemDataATime() + ",宝宝已" + DateUtil.getBabyDate(getActivity()));
                            } else {
                                height_des.setText("今天是" + DateUtil.getSystemDataATime());
                            }
                            setStandard(true);
                        }
                        // Every entry, today's included, is plotted at the x that DateUtil.getX
                        // derives from its createtime, with its weight as y.
                        mSeries.add(DateUtil.getX(babyList.get(i).createtime), babyList.get(i).weight);
                    }
                }
                // Repainted after the refill so the cleared and re-added points show. In the
                // mismatch state the series is never touched, so the chart stays empty.
                mChartView.repaint();
            }
        } else {
            if (!AppIsBaby){
                mSeries.clear();
                if (!NullUtil.isNull(motherList)) {
                    for (int i = 0; i < motherList.size(); i++) {
                        if (now_time.equals(motherList.get(i).createtime)){
                            // Today's mother weight is only displayed; unlike the baby branch, no
                            // status against a range is set here.
                            heightMotherNum = motherList.get(i).weight;
                            height_value_tv.setText(heightMotherNum+"");
                            if (AppIsBaby) {
                                height_des.setText("今天是" + DateUtil.getSystemDataATime());
                            } else {
                                height_des.setText("今天是"+ DateUtil.getSystemDataATime() +
                                        ",已怀孕"+ DateUtil.getMotherDate(getActivity()));
                            }
                        }
                        mSeries.add(DateUtil.getX(motherList.get(i).createtime), motherList.get(i).weight);
                    }
                }
                mChartView.repaint();
            }
        }
    }
}
