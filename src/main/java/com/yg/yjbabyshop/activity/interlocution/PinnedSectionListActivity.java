/*
 * Shows a knowledge list grouped under pinned section headers and scrolls it to the entry that
 * matches the baby's current age or pregnancy stage. onCreate reads the intent extras and works
 * out the age in whole years. It then builds the list view and its adapter, and starts getData.
 * getData fetches the items on a background thread and goes back to the UI thread to run
 * changeResultData. That call flattens the items into header rows and item rows in
 * pinnedSectionListItemBeans, a list shared with the adapter, and the list then jumps to the row
 * chosen by getListPosition.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.browser.WebViewActivity;
import com.yg.yjbabyshop.adapter.PinnedSectionListAdapter;
import com.yg.yjbabyshop.bean.EncyclopediaKnowledgeReturnListBean;
import com.yg.yjbabyshop.bean.EncyclopediaKnowledgeYingYangBean;
import com.yg.yjbabyshop.bean.PinnedSectionListItemBean;
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.PinnedSectionListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 描述：知识详情解决方案
 */
public class PinnedSectionListActivity extends BaseActivity {
    @ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
    LinearLayout v2_title_bar_btnback;
    // 知识列表
    private PinnedSectionListView listview;
    private PinnedSectionListAdapter adapter;
    /**
     * Owned by this activity but handed to the adapter in initAdapter, so rows added here appear
     * once notifyDataSetChanged runs. Header rows have type 1 and appDays -1; content rows have
     * type 0.
     */
    private ArrayList<PinnedSectionListItemBean> pinnedSectionListItemBeans = new ArrayList<PinnedSectionListItemBean>();

    private String titleName;
    private String httpUrl;
    private String stage;
    private String tag;
    // 宝宝状态，孕期状态：是否是宝宝的详情
    private boolean isBaby = true;
    /**
     * Whole years derived from the stored status date and sent with the request. An empty or
     * unparsable date gives 0.
     */
    private int age = 0;
    private int pageSize = 2000;
    private int pageNo = 1;
    private String startDate;
    private String startDa;
    private String todayDate;
    private EncyclopediaKnowledgeYingYangBean yingYangBean = new EncyclopediaKnowledgeYingYangBean();
    private ArrayList<EncyclopediaKnowledgeReturnListBean.EncyclopediaKnowledgeReturnBean> knowledgeReturnBeans = new ArrayList<EncyclopediaKnowledgeReturnListBean.EncyclopediaKnowledgeReturnBean>();
    private ArrayList<EncyclopediaKnowledgeReturnListBean.EncyclopediaKnowledgeReturnContentsBean> contentsBeans = new ArrayList<EncyclopediaKnowledgeReturnListBean.EncyclopediaKnowledgeReturnContentsBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. getIntentData fills titleName, stage, tag and age before initView and
        // getData read them. initView creates listview before initAdapter uses it. The adapter
        // must exist before getData's UI callback calls notifyDataSetChanged.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinned_section_list);
        ExitApplication.getInstance().addActivity(this);
        new FinalActivityHelper(this).initView();
        getIntentData();
        initView();
        initAdapter();
        getData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        httpUrl = intent.getStringExtra("serverPageUrl");
        stage = intent.getStringExtra("stage");
        tag = intent.getStringExtra("tag");
        // 宝宝状态：BORN  其余为孕期状态
        if ("BORN".equals(stage)) {
            isBaby = true;
        } else {
            isBaby = false;
        }
        // 计算宝宝的年龄
        age = compareDate() / 365;
    }

    /**
     * Returns the whole days from the stored "baby_status_date" to today, or 0 when the preference
     * is empty or fails to parse.
     */
    private int compareDate() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String startDates = PreferUtil.getString(this, "baby_status_date");
        int i = 0;
        if (NullUtil.isNull(startDates)) {
        } else {
            try {
                Date startDate = df.parse(startDates);
                // Formatting and reparsing today trims the time of day, so both dates are midnight
                // and the difference is a whole number of days.
                Date NowDate = df.parse(df.format(new Date()));
                long l = NowDate.getTime() - startDate.getTime();
                // 得到宝宝的天数
                i = (int) (l / (24 * 60 * 60 * 1000));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    /**
     * 获取数据
     */
    private void getData() {
        // 正在加载数据
        addLoginUI("正在加载数据...");
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Runs on the worker thread. The result is written to the field and read only
                // inside the runOnUiThread block that follows.
                yingYangBean = HttpDataUtil.getKnowledgePinned(PinnedSectionListActivity.this,
                        httpUrl, stage, tag, age);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rows are built only for a successful, non-empty result. The notify,
                        // scroll and loading removal below run in every case, including a null
                        // result, so the loading indicator is always cleared.
                        if (yingYangBean != null) {
                            if (yingYangBean.resultStatus) {
                                if (yingYangBean.resultData.size() > 0) {
                                    changeResultData(yingYangBean.resultData);
                                }
                            } else {
                                if (!NullUtil.isNull(yingYangBean.errorMessage)) {
                                    ToastUtil.showShort(PinnedSectionListActivity.this, yingYangBean.errorMessage);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        listview.setSelection(getListPosition());
                        removeLoadingUI();
                    }
                });

            }
        }).start();

    }

    /**
     * 根据宝宝的实际天数获取影响的位置，进而跳转指定的位置
     * @return
     */
    private int getListPosition(){
        int position = 0;
        // "1" selects the baby branch. Any other value, including empty, is treated as pregnancy.
        String app_status = PreferUtil.getString(this, "app_status");
        // 预生产时间
        String time = PreferUtil.getString(this, "baby_status_date");
        Date date1 = DateUtil.getShowTime(time);
        int age = 0;
        if ("1".equals(app_status)) {// 宝宝
            // 得到宝宝的生日到当前时间的天数
            age = DateUtil.getDiscrepantDays(date1, Calendar.getInstance().getTime());
            age = disposeAge(age);
        } else {
            Calendar rightNow = Calendar.getInstance();
            rightNow.setTime(date1);
            // In pregnancy the reference day is the stored date moved back by
            // Constants.STAND_PREG_DAYS plus another 21 days. The result is the days from that day
            // to now.
            rightNow.add(Calendar.DAY_OF_YEAR, -Constants.STAND_PREG_DAYS);
            rightNow.add(Calendar.DAY_OF_YEAR, -21);
            Date dt1 = rightNow.getTime();
            age = DateUtil.getDiscrepantDays(dt1, Calendar.getInstance().getTime());
        }
        if(!NullUtil.isNull(pinnedSectionListItemBeans)){
            // Scans for the first row whose appDays is at least the age. An exact match selects
            // that row. A gap of more than one day from the previous row selects the previous row,
            // or the one before it when the previous row is a header (appDays -1). Otherwise the
            // position stays 0. If no row qualifies, the method also returns 0.
            for (int i = 0; i <pinnedSectionListItemBeans.size();i++){
                if(pinnedSectionListItemBeans.get(i).appDays>=age){
                    if(pinnedSectionListItemBeans.get(i).appDays == age){
                        position = i;
                    }else {
                        // 只在相邻2项之间
                        if(i > 0 && pinnedSectionListItemBeans.get(i).appDays - pinnedSectionListItemBeans.get(i-1).appDays > 1){
                            // 如果是大标题 position需要再往上提一项
                            if(pinnedSectionListItemBeans.get(i-1).appDays == -1){
                                position = i-2;
                            }else {
                                position = i - 1;
                            }

                        }
                    }
                    return position;
                }
            }
        }

        return position;
    }

    // 按年数修正天数
    private int disposeAge(int age) {
        // Every branch taken adds seven days per completed year. For example, 800 days gives n = 2
        // and a result of 814.
        int n = age / 365;
        int m = age % 365;
        if (m <= 31) {
            age = age + n * 7;
        } else if (m > 31) {
            age = age + n * 7;
        } else if (m > 59) {
            age = age + n * 7 + 3;
        } else if (m > 90) {
            age = age + n * 7 + 3;
        } else if (m > 120) {
            age = age + n * 7 + 3 + 1;
        } else if (m > 151) {
            age = age + n * 7 + 4;
        } else if (m > 181) {
            age = age + n * 7 + 5;
        } else if (m > 212) {
            age = age + n * 7 + 4 + 1;
        } else if (m > 243) {
            age = age + n * 7 + 5;
        } else if (m > 273) {
            age = age + n * 7 + 6;
        } else if (m > 304) {
            age = age + n * 7 + 5 + 1;
        } else if (m > 334) {
            age = age + n * 7 + 7;
        } else if (m > 365) {
            age = age + n * 7 + 7;
        }
        return age;
    }

    /**
     * 处理结果  加入标题，标题的类型
     *
     * @param resultData
     */
    private void changeResultData(ArrayList<EncyclopediaKnowledgeYingYangBean.YingYangKnowledge> resultData) {
        // 上一项的标题
        String title = "";

        // Iterates yingYangBean.resultData, which is the same list passed in as resultData. For
        // each item, a header row is added whenever its axis differs from the previous item's. For
        // example, axes A, A, B give: header A, item, item, header B, item.
        for ( int i = 0; i<yingYangBean.resultData.size();i++){
            String content = "";
            if(!NullUtil.isNull(yingYangBean.resultData.get(i).desc)) {
                // desc is preferred over content. &nbsp; becomes a space and the text gets a
                // four-space indent. An item with neither field gets the indent alone.
                content = "    " +yingYangBean.resultData.get(i).desc.replaceAll("&nbsp;", " ").trim();
            }else if(!NullUtil.isNull(yingYangBean.resultData.get(i).content)){
                content = "    " +yingYangBean.resultData.get(i).content.replaceAll("&nbsp;", " ").trim();
            }else {
                content = "    ";
            }
            // An item with a null axis always differs from the initial "", so it still gets a
            // header row, built with a null title.
            if(!title.equals(resultData.get(i).axis)){
                pinnedSectionListItemBeans.add(new PinnedSectionListItemBean().setBabyItem(isBaby, 1,
                        resultData.get(i).axis, null,null,null,null,false, 0, -1));
                pinnedSectionListItemBeans.add(new PinnedSectionListItemBean().setBabyItem(isBaby, 0,
                        yingYangBean.resultData.get(i).title, yingYangBean.resultData.get(i).axisSub, yingYangBean.resultData.get(i).icon,
                        content,yingYangBean.resultData.get(i).url,yingYangBean.resultData.get(i).favorite,
                        yingYangBean.resultData.get(i).knowledgeId, yingYangBean.resultData.get(i).begin));
            }else {
                pinnedSectionListItemBeans.add(new PinnedSectionListItemBean().setBabyItem(isBaby, 0,
                        yingYangBean.resultData.get(i).title, yingYangBean.resultData.get(i).axisSub, yingYangBean.resultData.get(i).icon,
                        content, yingYangBean.resultData.get(i).url, yingYangBean.resultData.get(i).favorite,
                        yingYangBean.resultData.get(i).knowledgeId,yingYangBean.resultData.get(i).begin));
            }
            // A null axis resets the tracked title to "", so the next item's axis is compared
            // against "".
            if(!NullUtil.isNull(resultData.get(i).axis)) {
                title = resultData.get(i).axis;
            } else{
                title = "";
            }
        }
    }

    public void btnOnClick(View v) {
        switch (v.getId()) {
            case R.id.v2_title_bar_btnback:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initAdapter() {
        adapter = new PinnedSectionListAdapter(this, pinnedSectionListItemBeans);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(getListenerForListView());
    }

    private AdapterView.OnItemClickListener getListenerForListView() {

        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 因为添加了头，所以position要减一
                if (position > 0) {
                    PinnedSectionListItemBean pinnedSectionListItemBean = adapter.getItem(position - 1);
                    // Only content rows (type 0) open the web page. Clicks on section headers are
                    // ignored.
                    if (pinnedSectionListItemBean.type == 0) {
                        // 点击item事件
                        IntentUtils.getInstance().startWebActivity(PinnedSectionListActivity.this,
                                WebViewActivity.class, pinnedSectionListItemBean.itemTitle,
                                pinnedSectionListItemBean.itemContent, pinnedSectionListItemBean.itemUrl,
                                pinnedSectionListItemBean.favorite, pinnedSectionListItemBean.knowledgeId,
                                "KNOWLEDGE", pinnedSectionListItemBean.itemContent, pinnedSectionListItemBean.itemIcon);
                    }
                }
            }
        };
    }

    private void initView() {

        // Runs before initAdapter, so the blank header view is attached before the real adapter is
        // set.
        listview = (PinnedSectionListView) findViewById(R.id.pinnedSectionListView);
        listview.setAdapter(null);
        initTitleBar(titleName);
        // 设置listview 头为一个空白View
        View HeaderView = getLayoutInflater().inflate(R.layout.layout_void_view, null);
        listview.addHeaderView(HeaderView);
    }
}
