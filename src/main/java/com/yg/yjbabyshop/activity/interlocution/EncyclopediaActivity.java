/*
 * Builds the encyclopedia screen, which has two tabs, parenting and pregnancy, each holding a
 * knowledge grid and a tools grid. onCreate sets the layout and has the annotated view fields
 * filled. initView then picks the starting tab from the stored "app_status" preference, and
 * initAdapter fills all four grids. Each grid's items are beans assembled from four parallel
 * arrays (name, icon, link value, next type), and each grid's own click listener switches on the
 * tapped bean's next type to start another activity, often with stage and category extras. The
 * radio group only toggles which of the two scroll views is visible.
 */
package com.yg.yjbabyshop.activity.interlocution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.browser.WebViewActivity;
import com.yg.yjbabyshop.activity.identity.SetBodyDataActivity;
import com.yg.yjbabyshop.adapter.EncyclopediaItemAdapter;
import com.yg.yjbabyshop.bean.EncyclopediaItemBean;
import com.yg.yjbabyshop.config.UiConstans;
import com.yg.yjbabyshop.http.NetWorking;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.widget.NoScrollGridView;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

public class EncyclopediaActivity extends BaseActivity {
    /**
     * The click attribute binds the back button to the public btnOnClick method by its name, so
     * renaming that method detaches the handler.
     */
    @ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
    LinearLayout v2_title_bar_btnback;
    // 是否是育儿
    private boolean isBaby = true;
    /* 百科选项按钮实现 */
    @ViewInject(id = R.id.encyclopedia_select_bar_radiogroup)
    RadioGroup encyclopedia_select_bar_radiogroup;
    /**
     * Checked in initView when the stored status is "1"; its id is also one of the two cases in
     * the radio group listener.
     */
    @ViewInject(id = R.id.encyclopedia_parenting_button)
    RadioButton encyclopedia_parenting_button;
    @ViewInject(id = R.id.encyclopedia_pregnancy_button)
    RadioButton encyclopedia_pregnancy_button;
    /* 育儿和孕期布局 */
    @ViewInject(id = R.id.encyclopedia_parenting_scroll)
    ScrollView encyclopedia_parenting_scroll;
    @ViewInject(id = R.id.encyclopedia_parenting_layout)
    LinearLayout encyclopedia_parenting_layout;//育儿

    @ViewInject(id = R.id.encyclopedia_pregnancy_scroll)
    ScrollView encyclopedia_pregnancy_scroll;
    @ViewInject(id = R.id.encyclopedia_pregnancy_layout)
    LinearLayout encyclopedia_pregnancy_layout;//孕期
    /* 育儿小知识list选择实现 */
    @ViewInject(id = R.id.encyclopedia_parenting_knowledge)
    NoScrollGridView encyclopedia_parenting_knowledge;//育儿知识
    /**
     * Kept as a field so the knowledge click listener can look up the tapped bean with
     * getItem(position); the other three adapters follow the same pattern for their grids.
     */
    private EncyclopediaItemAdapter encyclopediaItemAdapter1;

    /*育儿常用工具list实现*/
    @ViewInject(id = R.id.encyclopedia_parenting_tools)
    NoScrollGridView encyclopedia_parenting_tools;//育儿工具
    /**
     * All four parentingTools arrays below are read with the same index up to
     * parentingToolsName.length, so they must stay the same length and in matching order; a
     * shorter icon, link or type array throws ArrayIndexOutOfBoundsException while the grid is
     * being built.
     */
    private EncyclopediaItemAdapter encyclopediaItemAdapter2;
    // 育儿常用工具标题
    private String[] parentingToolsName = {"记录身高体重", "体检时间表", "疫苗时间",
            "宜忌食物", "成长里程碑", "百宝箱", "视频教学"};
    // 育儿常用工具图标
    private int[] parentingToolsIcon = {R.drawable.yjbb_encyclopedia_height_weight,
            R.drawable.yjbb_encyclopedia_physical_examination_recor,
            R.drawable.yjbb_encyclopedia_vaccine_time,
            R.drawable.yjbb_encyclopedia_food_taboo,
            R.drawable.yjbb_encyclopedia_growed_milestones,
            R.drawable.yjbb_encyclopedia_bedtime_stories,
            R.drawable.yjbb_encyclopedia_video_teaching};
    // 育儿常用工具链接值
    private String[] parentingToolsHttpUrl = {"", NetWorking.SUNBABY_ANSWER_TOOLS_BABYOTHERS,
            NetWorking.SUNBABY_ANSWER_TOOLS_BABYOTHERS,
            "yes", NetWorking.SUNBABY_ANSWER_TOOLS_BABYOTHERS,
            NetWorking.SUNBABY_ANSWER_TOOLS_TYPE, NetWorking.SUNBABY_ANSWER_TOOLS_TYPE};
    // 点击后显示的页面
    private int[] parentingToolsNextType = {10, 11, 12, 13, 14, 15, 16};//10记录身高体重  11体检  12 疫苗  13宜忌食物 14 成长里程碑 15 百宝箱 16 视频教学

    /* 孕期小知识list选择实现 */
    @ViewInject(id = R.id.encyclopedia_pregnancy_knowledge)
    NoScrollGridView encyclopedia_pregnancy_knowledge;
    /**
     * Backs the pregnancy knowledge grid, whose beans come from the UiConstans pregnancy arrays.
     */
    private EncyclopediaItemAdapter encyclopediaItemAdapter3;

    /* 孕期常用工具list实现 */
    @ViewInject(id = R.id.encyclopedia_pregnancy_tools)
    NoScrollGridView encyclopedia_pregnancy_tools;
    /**
     * The pregnancyTools arrays below follow the same parallel-array rule. Their type values 10 to
     * 14 mean different tools than the same numbers in the parenting tools grid, because each grid
     * has its own listener; for example, type 12 opens the vaccine timetable for parenting but the
     * fetal movement record for pregnancy.
     */
    private EncyclopediaItemAdapter encyclopediaItemAdapter4;
    // 孕期常用工具标题
    private String[] pregnancyToolsName = {"记录体重", "产检时间", "胎动记录", "宜忌食物", "视频教学"};
    // 孕期常用工具图标 
    private int[] pregnancyToolsIcon = {R.drawable.yjbb_encyclopedia_height_weight,
            R.drawable.yjbb_encyclopedia_physical_examination_time,
            R.drawable.yjbb_encyclopedia_movement_record,
            R.drawable.yjbb_encyclopedia_food_taboo,
            R.drawable.yjbb_encyclopedia_video_teaching};
    // 孕期常用工具链接值 
    private String[] pregnancyToolsHttpUrl = {"", "", "yes", "yes", NetWorking.SUNBABY_ANSWER_TOOLS_TYPE};
    // 点击后显示的页面
    private int[] pregnancyToolsNextType = {10, 11, 12, 13, 14};//10记录体重  11产检  12胎动记录  13宜忌食物 14视频教学

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encyclopedia);
        // Registers this activity with the ExitApplication singleton before any view setup.
        ExitApplication.getInstance().addActivity(this);
        // Runs after setContentView and before initView and initAdapter; both of those dereference
        // the @ViewInject fields, so the views must be bound by this point or they fail with
        // NullPointerException.
        new FinalActivityHelper(this).initView();
        initView();
        initAdapter();
    }

    /**
     * Builds all four grids, not only the ones on the starting tab, so a later tab switch only
     * changes visibility and never reloads data.
     */
    private void initAdapter() {
        initParentingKnowledgeAdapter();
        initParentingToolsAdapter();
        initPregnancyKnowledgeAdapter();
        initPregnancyToolsAdapter();
    }

    /* 初始化育儿知识list适配器 */
    private void initParentingKnowledgeAdapter() {
        ArrayList<EncyclopediaItemBean> encyclopediaItemBeans = new ArrayList<>();
        // The loop is bounded by the name array, while the icon, link and next-type arrays from
        // UiConstans are indexed with the same i, so each of them needs at least as many entries
        // as the names.
        for (int i = 0; i < UiConstans.parentingKnowledgeName.length; i++) {
            EncyclopediaItemBean encyclopediaItemBean = new EncyclopediaItemBean();
            encyclopediaItemBean.EncyclopediaItemName = UiConstans.parentingKnowledgeName[i];
            encyclopediaItemBean.EncyclopediaItemIcon = UiConstans.parentingKnowledgeIcon[i];
            encyclopediaItemBean.EncyclopediaHttpUrl = UiConstans.parentingKnowledgeHttpUrl[i];
            encyclopediaItemBean.EncyclopediaNextType = UiConstans.parentingEncyclopediaNextType[i];
            encyclopediaItemBeans.add(encyclopediaItemBean);
        }
        encyclopediaItemAdapter1 = new EncyclopediaItemAdapter(this, encyclopediaItemBeans);
        encyclopedia_parenting_knowledge.setAdapter(encyclopediaItemAdapter1);
        encyclopedia_parenting_knowledge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list built above, and the bean's next type, not
                // the position, decides the target. For example, if the tapped entry's next type
                // is 2, the tap opens PinnedSectionListActivity with "BORN" and "NURSING_CARE".
                EncyclopediaItemBean itemBean = encyclopediaItemAdapter1.getItem(position);
                // Types 0 to 5 open PinnedSectionListActivity with stage "BORN" and a category
                // code. Type 10 opens the item's EncyclopediaHttpUrl in WebViewActivity. Any
                // other value makes the tap do nothing.
                switch (itemBean.EncyclopediaNextType) {
                    case 0:
                        // 出生知识
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                PinnedSectionListActivity.class,
                                itemBean.EncyclopediaItemName,
                                itemBean.EncyclopediaHttpUrl,
                                "BORN", "HNRCA");
                        break;
                    case 1:
                        // 发育知识
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                PinnedSectionListActivity.class,
                                itemBean.EncyclopediaItemName,
                                itemBean.EncyclopediaHttpUrl,
                                "BORN", "GROW_UP");
                        break;
                    case 2:
                        // 护理
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                PinnedSectionListActivity.class,
                                itemBean.EncyclopediaItemName,
                                itemBean.EncyclopediaHttpUrl,
                                "BORN", "NURSING_CARE");
                        break;
                    case 3:
                        // 异常疾病
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                PinnedSectionListActivity.class,
                                itemBean.EncyclopediaItemName,
                                itemBean.EncyclopediaHttpUrl,
                                "BORN", "ABNORMAL_DISEASES");
                        break;
                    case 4:
                        // 早期教育
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                PinnedSectionListActivity.class,
                                itemBean.EncyclopediaItemName,
                                itemBean.EncyclopediaHttpUrl,
                                "BORN", "EARLY_EDUCATION");
                        break;
                    case 5:
                        // 安全防护
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                PinnedSectionListActivity.class,
                                itemBean.EncyclopediaItemName,
                                itemBean.EncyclopediaHttpUrl,
                                "BORN", "SAFETY_PROTECTION");
                        break;
                    case 10:
                        // 直接跳转到Html5页面
                        IntentUtils.getInstance().startWebActivity(EncyclopediaActivity.this,
                                WebViewActivity.class,
                                itemBean.EncyclopediaItemName,
                                itemBean.EncyclopediaHttpUrl);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /* 初始化育儿常用工具list适配器 */
    private void initParentingToolsAdapter() {
        ArrayList<EncyclopediaItemBean> encyclopediaItemBeans = new ArrayList<>();
        // Same parallel-array build as the knowledge grid, but from this class's own arrays; the
        // seven names give seven beans carrying types 10 through 16 in order.
        for (int i = 0; i < parentingToolsName.length; i++) {
            EncyclopediaItemBean encyclopediaItemBean = new EncyclopediaItemBean();
            encyclopediaItemBean.EncyclopediaItemName = parentingToolsName[i];
            encyclopediaItemBean.EncyclopediaItemIcon = parentingToolsIcon[i];
            encyclopediaItemBean.EncyclopediaHttpUrl = parentingToolsHttpUrl[i];
            encyclopediaItemBean.EncyclopediaNextType = parentingToolsNextType[i];
            encyclopediaItemBeans.add(encyclopediaItemBean);
        }
        encyclopediaItemAdapter2 = new EncyclopediaItemAdapter(this, encyclopediaItemBeans);
        encyclopedia_parenting_tools.setAdapter(encyclopediaItemAdapter2);
        /* 育儿工具实现点击监听 */
        encyclopedia_parenting_tools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EncyclopediaItemBean itemBean = encyclopediaItemAdapter2.getItem(position);
                // Only the next type is read here. For example, tapping index 5, "百宝箱", gives type
                // 15 and opens EncyclopediaListActivity with stage "BORN" and type "STORY".
                switch (itemBean.EncyclopediaNextType) {
                    case 10:
                        // 记录身高体重
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this, SetBodyDataActivity.class);
                        break;
                    case 11:
                        // 体检时间表
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                ExaminationTimetableActivity.class,
                                "type",
                                "BORN");
                        break;
                    // Reuses ExaminationTimetableActivity; only the "type" extra differs from the
                    // checkup case, "IMMUNE" instead of "BORN".
                    case 12:
                        // 疫苗列表
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                ExaminationTimetableActivity.class,
                                "type",
                                "IMMUNE");
                        break;
                    // The same TabooActivity serves both tabs, and the boolean "isBaby" extra
                    // (true here, false in the pregnancy tools) is the only thing that
                    // distinguishes the two calls.
                    case 13:
                        // 宜忌列表
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                TabooActivity.class,
                                "isBaby",
                                true);
                        break;
                    case 14:
                        // 成长里程碑
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                MilestoneActivity.class);
                        break;
                    // Cases 15 and 16 build the Intent directly with three string extras (stage,
                    // type and title name); they differ only in the type value, "STORY" or
                    // "VIDEO", and in the title.
                    case 15:
                        // 百宝箱
                        Intent intent = new Intent(EncyclopediaActivity.this, EncyclopediaListActivity.class);
                        intent.putExtra("stage", "BORN");
                        intent.putExtra("type", "STORY");
                        intent.putExtra("titleName", "百宝箱");
                        startActivity(intent);
                        break;
                    case 16:
                        // 视频教学
                        Intent intent2 = new Intent(EncyclopediaActivity.this, EncyclopediaListActivity.class);
                        intent2.putExtra("stage", "BORN");
                        intent2.putExtra("type", "VIDEO");
                        intent2.putExtra("titleName", "视频教学");
                        startActivity(intent2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /* 初始化孕期小知识list适配器 */
    private void initPregnancyKnowledgeAdapter() {
        ArrayList<EncyclopediaItemBean> encyclopediaItemBeans3 = new ArrayList<>();
        // Same bounded loop over the UiConstans pregnancy arrays; their icon, link and type arrays
        // must have at least as many entries as pregnancyKnowledgeName.
        for (int i = 0; i < UiConstans.pregnancyKnowledgeName.length; i++) {
            EncyclopediaItemBean encyclopediaItemBean = new EncyclopediaItemBean();
            encyclopediaItemBean.EncyclopediaItemName = UiConstans.pregnancyKnowledgeName[i];
            encyclopediaItemBean.EncyclopediaItemIcon = UiConstans.pregnancyKnowledgeIcon[i];
            encyclopediaItemBean.EncyclopediaHttpUrl = UiConstans.pregnancyKnowledgeHttpUrl[i];
            encyclopediaItemBean.EncyclopediaNextType = UiConstans.pregnancyEncyclopediaNextType[i];
            encyclopediaItemBeans3.add(encyclopediaItemBean);
        }
        encyclopediaItemAdapter3 = new EncyclopediaItemAdapter(this, encyclopediaItemBeans3);
        encyclopedia_pregnancy_knowledge.setAdapter(encyclopediaItemAdapter3);
        encyclopedia_pregnancy_knowledge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EncyclopediaItemBean itemBean = encyclopediaItemAdapter3.getItem(position);
                // Types 0 to 5 open PinnedSectionListActivity with stage "PREGNANCY" and a
                // category code. This grid has no type 10 case, so any other value, including 10,
                // makes the tap do nothing.
                switch (itemBean.EncyclopediaNextType) {
                    case 0:
                        // 孕产知识
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                PinnedSectionListActivity.class,
                                itemBean.EncyclopediaItemName,
                                itemBean.EncyclopediaHttpUrl,
                                "PREGNANCY", "HNRCA");
                        break;
                    case 1:
                        // 安全护航
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                PinnedSectionListActivity.class,
                                itemBean.EncyclopediaItemName,
                                itemBean.EncyclopediaHttpUrl,
                                "PREGNANCY", "SAFE_GUARD");
                        break;
                    case 2:
                        // 护理
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                PinnedSectionListActivity.class,
                                itemBean.EncyclopediaItemName,
                                itemBean.EncyclopediaHttpUrl,
                                "PREGNANCY", "NURSING_CARE");
                        break;
                    case 3:
                        // 异常疾病
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                PinnedSectionListActivity.class,
                                itemBean.EncyclopediaItemName,
                                itemBean.EncyclopediaHttpUrl,
                                "PREGNANCY", "ABNORMAL_DISEASES");
                        break;
                    case 4://性生活
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                PinnedSectionListActivity.class,
                                itemBean.EncyclopediaItemName,
                                itemBean.EncyclopediaHttpUrl,
                                "PREGNANCY", "SEXUAL_LIFE");
                        break;
                    case 5://情绪管理
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                PinnedSectionListActivity.class,
                                itemBean.EncyclopediaItemName,
                                itemBean.EncyclopediaHttpUrl,
                                "PREGNANCY", "EMOTIONAL_LIFE");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /* 初始化孕期常用工具list适配器 */
    private void initPregnancyToolsAdapter() {
        ArrayList<EncyclopediaItemBean> encyclopediaItemBeans4 = new ArrayList<>();
        // The five names give five beans carrying types 10 to 14 in order.
        for (int i = 0; i < pregnancyToolsName.length; i++) {
            EncyclopediaItemBean encyclopediaItemBean = new EncyclopediaItemBean();
            encyclopediaItemBean.EncyclopediaItemName = pregnancyToolsName[i];
            encyclopediaItemBean.EncyclopediaItemIcon = pregnancyToolsIcon[i];
            encyclopediaItemBean.EncyclopediaHttpUrl = pregnancyToolsHttpUrl[i];
            encyclopediaItemBean.EncyclopediaNextType = pregnancyToolsNextType[i];
            encyclopediaItemBeans4.add(encyclopediaItemBean);
        }
        encyclopediaItemAdapter4 = new EncyclopediaItemAdapter(this, encyclopediaItemBeans4);
        encyclopedia_pregnancy_tools.setAdapter(encyclopediaItemAdapter4);
        /* 孕期工具实现点击监听 */
        encyclopedia_pregnancy_tools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EncyclopediaItemBean itemBean = encyclopediaItemAdapter4.getItem(position);
                switch (itemBean.EncyclopediaNextType) {
                    // Weight recording for pregnancy goes to SetHeightWeightActivity with "isBaby"
                    // false, not to SetBodyDataActivity as the parenting tools do.
                    case 10:
                        // 记录体重
                        // 跳转到设置界面
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                SetHeightWeightActivity.class, "isBaby", false);
                        break;
                    case 11:
                        // 产检时间表
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this,
                                ExaminationTimetableActivity.class,
                                "type",
                                "PREGNANCY");
                        break;
                    case 12:
                        // 胎动记录
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this, FMRecordingActivity.class);
                        break;
                    case 13:
                        // 宜忌列表
                        IntentUtils.getInstance().startActivity(EncyclopediaActivity.this, TabooActivity.class,
                                "isBaby", false);
                        break;
                    // Opens the same list screen as the parenting video entry, with stage
                    // "PREGNANCY" in place of "BORN".
                    case 14:
                        // 视频教学
                        Intent intent = new Intent(EncyclopediaActivity.this, EncyclopediaListActivity.class);
                        intent.putExtra("stage", "PREGNANCY");
                        intent.putExtra("type", "VIDEO");
                        intent.putExtra("titleName", "视频教学");
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sets the title, chooses the starting tab and wires the tab switch; it runs before
     * initAdapter, and nothing it does depends on the grids being filled.
     */
    private void initView() {
        initTitleBar("百科");
        // Shows the parenting layout as a default; the call made after the preference is read then
        // sets the visible layout to the chosen tab.
        initParentingLayout(true);
        // 初始化
        String appStatus = PreferUtil.getString(this, "app_status");
        if (NullUtil.isNull(appStatus) || !("1".equals(appStatus))) {
            isBaby = false;
            // setChecked runs before the change listener is attached below, so it fires no
            // callback and does not switch the layout by itself.
            encyclopedia_pregnancy_button.setChecked(true);
        } else {
            isBaby = true;
            encyclopedia_parenting_button.setChecked(true);
        }
        // Needed because the setChecked calls above trigger nothing; without it the screen would
        // stay on the default parenting layout even when the pregnancy button shows as checked.
        initParentingLayout(isBaby);
        /* 育儿和孕期点击监听 */
        encyclopedia_select_bar_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Later taps on the radio buttons arrive here after initView has returned; each of
                // the two ids maps to one layout, and any other id is ignored.
                switch (checkedId) {
                    case R.id.encyclopedia_parenting_button:
                        initParentingLayout(true);
                        break;
                    case R.id.encyclopedia_pregnancy_button:
                        initParentingLayout(false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    // 点击事件实现
    public void btnOnClick(View v) {
        // Only the back button is routed here; any other view id is ignored.
        switch (v.getId()) {
            case R.id.v2_title_bar_btnback://退出百科
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * After each call exactly one of the two scroll views is visible. The shown one is asked to
     * scroll to its top with fullScroll(FOCUS_UP), so switching tabs starts from the top rather
     * than from the earlier scroll position.
     */
    private void initParentingLayout(boolean isParenting) {
        if (isParenting) {
            encyclopedia_parenting_scroll.setVisibility(View.VISIBLE);
            encyclopedia_pregnancy_scroll.setVisibility(View.GONE);
            encyclopedia_parenting_scroll.fullScroll(ScrollView.FOCUS_UP);
        } else {
            encyclopedia_parenting_scroll.setVisibility(View.GONE);
            encyclopedia_pregnancy_scroll.setVisibility(View.VISIBLE);
            encyclopedia_pregnancy_scroll.fullScroll(ScrollView.FOCUS_UP);
        }
    }
}
