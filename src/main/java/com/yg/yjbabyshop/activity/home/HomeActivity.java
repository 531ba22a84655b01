/*
 * Runs the home screen as a horizontally swiped calendar: GuidePageAdapter reports
 * Integer.MAX_VALUE pages backed by seven recycled page views, index 499 stands for today at
 * start, and GuidePageChangeListener turns a one-page swipe into a one-day step of changeDate and
 * recomputes deviation. setChangeDate turns the stored birth or due date into a stage text, then
 * either shows a prompt dialog at the stage limits or starts getHomePageData, whose worker thread
 * posts its reply to mHandler tagged with the deviation it asked for. BabyDate fills the page
 * whose tag equals position with reminders, locally computed checkups and vaccines, knowledge
 * sections and an auto-advancing ad carousel. onResume queues five messages that mHandler handles
 * in DATA_NUMBER order, and showHiddenHead and setHiddenBtnStatus keep per-page clickability of
 * the header edit areas in map.
 */
package com.yg.yjbabyshop.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.MyApp;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.browser.WebViewActivity;
import com.yg.yjbabyshop.activity.city.CommodityDetailActivity;
import com.yg.yjbabyshop.activity.city.ServiceDetailActivity;
import com.yg.yjbabyshop.activity.identity.IdentityActivity;
import com.yg.yjbabyshop.activity.identity.SetBodyDataActivity;
import com.yg.yjbabyshop.activity.identity.SettingDateActivity;
import com.yg.yjbabyshop.activity.interlocution.EncyclopediaActivity;
import com.yg.yjbabyshop.activity.interlocution.PinnedSectionListActivity;
import com.yg.yjbabyshop.activity.mine.ReceiveCouponActivity;
import com.yg.yjbabyshop.activity.mine.UserInfoActivity;
import com.yg.yjbabyshop.activity.search.SearchActivity;
import com.yg.yjbabyshop.adapter.EncyclopediaItemAdapter;
import com.yg.yjbabyshop.adapter.MainBabyRemindAdapter;
import com.yg.yjbabyshop.adapter.MainTodayInspectAdapter;
import com.yg.yjbabyshop.adapter.MainTodayRemindAdapter;
import com.yg.yjbabyshop.bean.APPCouponDefBean;
import com.yg.yjbabyshop.bean.CircumDBBean;
import com.yg.yjbabyshop.bean.EncyclopediaItemBean;
import com.yg.yjbabyshop.bean.HeightDBBean;
import com.yg.yjbabyshop.bean.PhysicalExaminationTableBean;
import com.yg.yjbabyshop.bean.PregnantBasicInfoBean;
import com.yg.yjbabyshop.bean.RspHomePageBean;
import com.yg.yjbabyshop.bean.SleepDBBean;
import com.yg.yjbabyshop.bean.WeightDBBean;
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.config.UiConstans;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.DateUtil;
import com.yg.yjbabyshop.utils.DeviceUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.ImageUtils;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.LogUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.utils.UserinforHttpUtil;
import com.yg.yjbabyshop.utils.Utils;
import com.yg.yjbabyshop.widget.CircularImage;
import com.yg.yjbabyshop.widget.DialogCreator;
import com.yg.yjbabyshop.widget.NoScrollGridView;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

public class HomeActivity extends BaseActivity {

	private static final int USERINFO = 500;
	private static final int HEADDATA = 600;
	private static final int GETHOMEDATE = 400;
	private static final int SETCHANGDATE = 300;
	private static final int HIDDENVIEW = 200;

	/**
	 * onResume posts these in array order and mHandler handles them one by one in that order;
	 * HEADDATA comes after SETCHANGDATE so that setHeadData reads the stage text setChangeDate has
	 * just written into date_description.
	 */
	private static final int[] DATA_NUMBER = { HIDDENVIEW, SETCHANGDATE,
			GETHOMEDATE,USERINFO, HEADDATA };

	/**
	 * Day pager; its current item index is also the tag of the visible page, which is how other
	 * methods find that page with findViewWithTag.
	 */
	@ViewInject(id = R.id.main_content_viewpager)
	ViewPager main_content_viewpager;
	TextView choose_day_tv;
	@ViewInject(id = R.id.user_nickname)
	TextView user_nickname;
	@ViewInject(id = R.id.index_mine_personal_photo)
	CircularImage index_mine_personal_photo;
	@ViewInject(id = R.id.tv_home_date_gregorian)
	TextView tv_home_date_gregorian;
	@ViewInject(id = R.id.tv_home_goback_today)
	TextView tv_home_goback_today;
	@ViewInject(id = R.id.index_tv_home_goback_today, click = "btnOnClick")
	TextView index_tv_home_goback_today;
	@ViewInject(id = R.id.soild_title_view)
	View soild_title_view;
	/**
	 * Holds the stage text for the chosen day; setHeadData uses it as the status_time value of its
	 * queries and BabyDate falls back to it when SetshowDate returns null.
	 */
	@ViewInject(id = R.id.date_description)
	TextView date_description;

	@ViewInject(id = R.id.baby_sex_rank)
	ImageView baby_sex_rank;
	@ViewInject(id = R.id.title_search_layout, click = "btnOnClick")
	RelativeLayout title_search_layout;
	@ViewInject(id = R.id.index_hidden_photo, click = "btnOnClick")
	ImageView index_hidden_photo;
	@ViewInject(id = R.id.head_circumference_hidden_layout, click = "btnOnClick")
	LinearLayout head_circumference_hidden_layout;
	@ViewInject(id = R.id.height_hidden_layout, click = "btnOnClick")
	LinearLayout height_hidden_layout;
	@ViewInject(id = R.id.weight_hidden_layout, click = "btnOnClick")
	LinearLayout weight_hidden_layout;
	@ViewInject(id = R.id.water_hidden_layout, click = "btnOnClick")
	LinearLayout water_hidden_layout;
	@ViewInject(id = R.id.babyremind_main_layout)
	LinearLayout babyremind_main_layout;
	@ViewInject(id = R.id.name_hidden_layout, click = "btnOnClick")
	LinearLayout name_hidden_layout;
	/**
	 * Assigned from the page being rendered in BabyDate, so it points at the top block of the last
	 * page rendered.
	 */
	LinearLayout index_top_one_layout;
	@ViewInject(id = R.id.frame_mine_personal_photo)
	FrameLayout frame_mine_personal_photo;
	@ViewInject(id = R.id.index_bottom_layout)
	LinearLayout index_bottom_layout;
	@ViewInject(id = R.id.water_layout)
	LinearLayout water_layout;
	@ViewInject(id = R.id.title_show_layout)
	RelativeLayout title_show_layout;
	@ViewInject(id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(id = R.id.weight_layout)
	LinearLayout weight_layout;
	@ViewInject(id = R.id.height_layout)
	LinearLayout height_layout;
	@ViewInject(id = R.id.head_circumference_layout)
	LinearLayout head_circumference_layout;
	@ViewInject(id = R.id.weight_tv)
	TextView weight_tv;
	@ViewInject(id = R.id.height_tv)
	TextView height_tv;
	@ViewInject(id = R.id.head_circle_tv)
	TextView head_circle_tv;
	@ViewInject(id = R.id.water_tv)
	TextView water_tv;
	/**
	 * These list and line fields are reassigned per page in initView and BabyDate, so they refer
	 * to whichever page was handled last.
	 */
	View today_remind_line;
	View today_inspect_line;
	NoScrollListView today_remind_lv;
	NoScrollListView today_inspect_lv;
	NoScrollListView baby_remind_lv;
	/**
	 * Reused as a scratch reference while building the ad indicator dots in initAdView.
	 */
	private ImageView imageView;
	@ViewInject(click = "btnOnClick", id = R.id.sunday_tv)
	TextView sunday_tv;
	@ViewInject(click = "btnOnClick", id = R.id.monday_tv)
	TextView monday_tv;
	@ViewInject(click = "btnOnClick", id = R.id.tuesday_tv)
	TextView tuesday_tv;
	@ViewInject(click = "btnOnClick", id = R.id.wednesday_tv)
	TextView wednesday_tv;
	@ViewInject(click = "btnOnClick", id = R.id.thursday_tv)
	TextView thursday_tv;
	@ViewInject(click = "btnOnClick", id = R.id.friday_tv)
	TextView friday_tv;
	@ViewInject(click = "btnOnClick", id = R.id.saturday_tv)
	TextView saturday_tv;
	@ViewInject(id = R.id.my_weight)
	TextView my_weight;
	@ViewInject(id = R.id.my_height)
	TextView my_height;
	@ViewInject(id = R.id.my_head_circle)
	TextView my_head_circle;
	@ViewInject(id = R.id.my_water)
	TextView my_water;

	/**
	 * 广告轮播图
	 */
	private ViewPager viewPagerAd = null;
	private static final int GALLERY_LOOPER_MSG = 1000;
	private static final int HOMEPAGE_REFRESH_MSG = 1001;
	/**
	 * The seven inflated day pages; GuidePageAdapter hands them out again and again by position
	 * modulo their count.
	 */
	private ArrayList<View> pageViews;
	/**
	 * One wrapper layout per ad, rebuilt on every initAdView call and read by GuideAdPageAdapter.
	 */
	private ArrayList<View> pageAdViews;
	/**
	 * Pager index of the selected day page; set in onPageSelected and reset to 499 by goBackHome.
	 */
	public int position;
	/**
	 * Pager index whose date changeDate holds; starting at 499 lets the user swipe back up to 499
	 * days before reaching index 0.
	 */
	public int currentPosition = 499;
	/**
	 * Fixed at construction; getChangeDate starts stepping from it whenever dateTemp is null.
	 */
	public Date todayDate = new Date();
	/**
	 * Last date produced by getChangeDate; null means the next step starts from todayDate.
	 */
	public Date dateTemp = null;
	/**
	 * Index of the next ad page the carousel loop will show; ImagerShow wraps it to 0 once it
	 * passes the last ad.
	 */
	private int gallerySelection = 0;
	/**
	 * These six values are filled by initViewMarTop (window y positions and measured heights) and
	 * compared in showHiddenHead.
	 */
	private int margHeightTop = 0;
	private int heightValue = 0;
	private int margHeadCircumferenceTop = 0;
	private int photoTop = 0;
	private int headCircumferenceValue = 0;
	private int photoMargTopValue = 0;
	/**
	 * Working flags for the latest touch: keys "one", "two" and "three" map to "YES" or "NO" for
	 * the weight/height, head/sleep and photo/back-today areas.
	 */
	private HashMap<String, String> viewStatus = new HashMap<String, String>();
	/**
	 * Page index to a copy of viewStatus, so each day page keeps its own header clickability.
	 */
	private HashMap<Object, Object> map = new HashMap<Object, Object>();
	/**
	 * Section icons chosen by section index in BabyDate; five entries, so at most five knowledge
	 * sections can be drawn.
	 */
	private int[] index_drawable = { R.drawable.index_one_icon,
			R.drawable.index_two_icon, R.drawable.index_three_icon,
			R.drawable.index_four_icon, R.drawable.index_five_icon };
	/** 今日提醒list */
	private List<RspHomePageBean.Knowledge> myBabytotayRemind = null;
	/** 今日检查提醒list */
	private List<RspHomePageBean.Examination> myBabytotayInspect = null;
	/** 今日提醒adapter */
	private MainTodayRemindAdapter myMainTodayRemindAdapter;
	/** 今日检查提醒adapter */
	private MainTodayInspectAdapter myMainTodayInspectAdapter;
	/** Baby知道adapter */
	private MainBabyRemindAdapter myMainBabyRemindAdapter;
	private FinalBitmap finalBitMap = null;
	private FinalDb db = null;
	/**
	 * Ads of the latest reply; its size bounds gallerySelection in ImagerShow.
	 */
	private List<RspHomePageBean.AdInfo> adList = new ArrayList<RspHomePageBean.AdInfo>();
	/**
	 * "PREGNANCY" or "BORN", set by setKnowledge and sent with each knowledge item click.
	 */
	private String status = "";

	/**
	 * Appends a grid of knowledge categories to the given layout; the mode stored under app_status
	 * picks the pregnancy or the parenting table, and each cell's EncyclopediaNextType picks the
	 * category code sent to PinnedSectionListActivity.
	 */
	private void setKnowledge(LinearLayout babyremind_main_layout) {
		String app_status = PreferUtil.getString(this,
				"app_status");
		View knowledgeView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.item_home_knowledge, null);
		final NoScrollGridView encyclopedia_pregnancy_knowledge = (NoScrollGridView) knowledgeView
				.findViewById(R.id.item_home_knowledge);
		TextView index_item_title = (TextView) knowledgeView
				.findViewById(R.id.index_item_title);
		// Only "0" selects pregnancy; any other value, including an empty or missing one, falls to
		// the parenting branch.
		if ("0".equals(app_status)) {
			status = "PREGNANCY";
			index_item_title.setText("孕期知识库");
		} else {
			status = "BORN";
			index_item_title.setText("育儿知识库");
		}
		TextView more_tv = (TextView) knowledgeView.findViewById(R.id.more_tv);
		more_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtils.getInstance().startActivity(HomeActivity.this,
						EncyclopediaActivity.class);
			}
		});
		if ("0".equals(app_status)) {
			ArrayList<EncyclopediaItemBean> encyclopediaItemBeans3 = new ArrayList<EncyclopediaItemBean>();
			// The name, icon, URL and type arrays are read with the same index, so each must be at
			// least as long as the name array.
			for (int i = 0; i < UiConstans.pregnancyKnowledgeName.length; i++) {
				EncyclopediaItemBean encyclopediaItemBean = new EncyclopediaItemBean();
				encyclopediaItemBean.EncyclopediaItemName = UiConstans.pregnancyKnowledgeName[i];
				encyclopediaItemBean.EncyclopediaItemIcon = UiConstans.pregnancyKnowledgeIcon[i];
				encyclopediaItemBean.EncyclopediaHttpUrl = UiConstans.pregnancyKnowledgeHttpUrl[i];
				encyclopediaItemBean.EncyclopediaNextType = UiConstans.pregnancyEncyclopediaNextType[i];
				encyclopediaItemBeans3.add(encyclopediaItemBean);
			}
			final EncyclopediaItemAdapter encyclopediaItemAdapter3 = new EncyclopediaItemAdapter(
					this, encyclopediaItemBeans3);
			encyclopedia_pregnancy_knowledge
					.setAdapter(encyclopediaItemAdapter3);
			encyclopedia_pregnancy_knowledge
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							EncyclopediaItemBean itemBean = encyclopediaItemAdapter3
									.getItem(position);
							// Types 0 to 5 map to fixed category codes; any other type does
							// nothing on click.
							switch (itemBean.EncyclopediaNextType) {
							case 0:
								IntentUtils.getInstance().startActivity(
										HomeActivity.this,
										PinnedSectionListActivity.class,
										itemBean.EncyclopediaItemName,
										itemBean.EncyclopediaHttpUrl, status,
										"HNRCA");
								break;
							case 1:
								IntentUtils.getInstance().startActivity(
										HomeActivity.this,
										PinnedSectionListActivity.class,
										itemBean.EncyclopediaItemName,
										itemBean.EncyclopediaHttpUrl, status,
										"SAFE_GUARD");
								break;
							case 2:
								IntentUtils.getInstance().startActivity(
										HomeActivity.this,
										PinnedSectionListActivity.class,
										itemBean.EncyclopediaItemName,
										itemBean.EncyclopediaHttpUrl, status,
										"NURSING_CARE");
								break;
							case 3:
								IntentUtils.getInstance().startActivity(
										HomeActivity.this,
										PinnedSectionListActivity.class,
										itemBean.EncyclopediaItemName,
										itemBean.EncyclopediaHttpUrl, status,
										"ABNORMAL_DISEASES");
								break;
							case 4:
								IntentUtils.getInstance().startActivity(
										HomeActivity.this,
										PinnedSectionListActivity.class,
										itemBean.EncyclopediaItemName,
										itemBean.EncyclopediaHttpUrl, status,
										"SEXUAL_LIFE");
								break;
							case 5:
								IntentUtils.getInstance().startActivity(
										HomeActivity.this,
										PinnedSectionListActivity.class,
										itemBean.EncyclopediaItemName,
										itemBean.EncyclopediaHttpUrl, status,
										"EMOTIONAL_LIFE");
								break;
							default:
								break;
							}

						}
					});
		} else {
			ArrayList<EncyclopediaItemBean> encyclopediaItemBeans = new ArrayList<EncyclopediaItemBean>();
			for (int i = 0; i < UiConstans.parentingKnowledgeName.length; i++) {
				EncyclopediaItemBean encyclopediaItemBean = new EncyclopediaItemBean();
				encyclopediaItemBean.EncyclopediaItemName = UiConstans.parentingKnowledgeName[i];
				encyclopediaItemBean.EncyclopediaItemIcon = UiConstans.parentingKnowledgeIcon[i];
				encyclopediaItemBean.EncyclopediaHttpUrl = UiConstans.parentingKnowledgeHttpUrl[i];
				encyclopediaItemBean.EncyclopediaNextType = UiConstans.parentingEncyclopediaNextType[i];
				encyclopediaItemBeans.add(encyclopediaItemBean);
			}
			final EncyclopediaItemAdapter encyclopediaItemAdapter1 = new EncyclopediaItemAdapter(
					this, encyclopediaItemBeans);
			encyclopedia_pregnancy_knowledge
					.setAdapter(encyclopediaItemAdapter1);
			encyclopedia_pregnancy_knowledge
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							EncyclopediaItemBean itemBean = encyclopediaItemAdapter1
									.getItem(position);
							// Same shape as the pregnancy table but with parenting codes, plus
							// type 10, which opens the URL in WebViewActivity instead of a list.
							switch (itemBean.EncyclopediaNextType) {
							case 0:
								IntentUtils.getInstance().startActivity(
										HomeActivity.this,
										PinnedSectionListActivity.class,
										itemBean.EncyclopediaItemName,
										itemBean.EncyclopediaHttpUrl, status,
										"HNRCA");
								break;
							case 1:
								IntentUtils.getInstance().startActivity(
										HomeActivity.this,
										PinnedSectionListActivity.class,
										itemBean.EncyclopediaItemName,
										itemBean.EncyclopediaHttpUrl, status,
										"GROW_UP");
								break;
							case 2:
								IntentUtils.getInstance().startActivity(
										HomeActivity.this,
										PinnedSectionListActivity.class,
										itemBean.EncyclopediaItemName,
										itemBean.EncyclopediaHttpUrl, status,
										"NURSING_CARE");
								break;
							case 3:
								IntentUtils.getInstance().startActivity(
										HomeActivity.this,
										PinnedSectionListActivity.class,
										itemBean.EncyclopediaItemName,
										itemBean.EncyclopediaHttpUrl, status,
										"ABNORMAL_DISEASES");
								break;
							case 4:
								IntentUtils.getInstance().startActivity(
										HomeActivity.this,
										PinnedSectionListActivity.class,
										itemBean.EncyclopediaItemName,
										itemBean.EncyclopediaHttpUrl, status,
										"EARLY_EDUCATION");
								break;
							case 5:
								IntentUtils.getInstance().startActivity(
										HomeActivity.this,
										PinnedSectionListActivity.class,
										itemBean.EncyclopediaItemName,
										itemBean.EncyclopediaHttpUrl, status,
										"SAFETY_PROTECTION");
								break;

							case 10:
								IntentUtils
										.getInstance()
										.startWebActivity(
												HomeActivity.this,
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

		// Added after any sections and ads BabyDate has already placed, so the grid ends up last.
		babyremind_main_layout.addView(knowledgeView);

	}

	/**
	 * Shows the coupon dialog only for a non-null result; confirming opens ReceiveCouponActivity
	 * with base.resultData and cancelling sets MyApp.IS_CANCLE to false, which stops setMask from
	 * requesting the dialog again.
	 */
	protected void ShowLeadingEnd(final APPCouponDefBean base) {
		if (base != null) {
			DialogCreator.createLoadingcouponDialog(this, null,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(HomeActivity.this,
									ReceiveCouponActivity.class);
							intent.putExtra("coupon", base.resultData);
							startActivity(intent);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// setMask posts the coupon request only while this flag is true.
							MyApp.IS_CANCLE = false;
						}
					});
		}
	}

	/**
	 * When true in parenting mode, SetshowDate returns "1" and setChangeDate shows the
	 * baby_come_in dialog, then clears the flag.
	 */
	public static boolean LEFT_SILP = false;

	/**
	 * Fills the four "normal range" labels for the chosen day from the stored date; with no stored
	 * date it opens SettingDateActivity instead and leaves the labels as they were.
	 */
	private void setHeadBadyData(Date dateEnd) {
		String app_status = PreferUtil.getString(this, "app_status");
		String baby_status = PreferUtil.getString(this, "baby_status");
		String baby_date = PreferUtil.getString(this, "baby_status_date");
		if (NullUtil.isNull(baby_date)) {// 出生日期为空，用户还未设置生理周期
			IntentUtils.getInstance().startActivity(this,
					SettingDateActivity.class, "number", false, "app_status",
					app_status);
		} else {
			Date date1 = DateUtil.getShowTime(baby_date);
			// Mode "1" uses the growth ranges from StringUtil.calculateMonthIn, each as "min-max"
			// with its unit; any other mode uses the pregnancy table, where only weight and height
			// are set.
			if (app_status.equals("1")) {
				RspHomePageBean.BabyInfoBean item = StringUtil.calculateMonthIn(date1, dateEnd,
						baby_status);
				weight_tv.setText("正常 "
						+ StringUtil.getOneValue(item.weight.min) + "-"
						+ StringUtil.getOneValue(item.weight.max) + "kg");
				height_tv.setText("正常 "
						+ StringUtil.getOneValue(item.height.min) + "-"
						+ StringUtil.getOneValue(item.height.max) + "cm");
				head_circle_tv.setText("正常 "
						+ StringUtil.getOneValue(item.head.min) + "-"
						+ StringUtil.getOneValue(item.head.max) + "cm");
				water_tv.setText("正常 "
						+ StringUtil.getOneValue(item.sleep.min) + "-"
						+ StringUtil.getOneValue(item.sleep.max) + "h");
			} else {
				PregnantBasicInfoBean.PregnantBasicBean item = StringUtil.getPregnantData(date1,
						dateEnd);
				if (item != null) {
					// A "-" entry in the pregnancy table is shown as 0.
					if (item.weight.equals("-")) {
						weight_tv.setText("正常 " + 0 + "g");
					} else {
						weight_tv.setText("正常 " + item.weight + "g");
					}
					if (item.height.equals("-")) {
						height_tv.setText("正常 " + 0 + "cm");
					} else {
						height_tv.setText("正常 " + item.height + "cm");
					}
				}
			}
		}
	}

	/**
	 * Highlights one indicator dot and resets the rest; ImagerShow passes the selection after
	 * incrementing it, so the dot at position - 1 is the page just shown. Example: showing ad 2
	 * leaves gallerySelection at 3, and setImage(3, dots) focuses dot 2.
	 */
	private void setImage(int position, ImageView[] imageViews) {
		for (int i = 0; i < imageViews.length; i++) {
			if (position > 0) {// 当广告滑到最后一页，再滑动时，另position = 0, position = 0
								// -1 = -1 小于0，所以此屏蔽一处方法，在滑到最后一页时，点不会被更改，以便最后一页变到下一页时也能更改其点
				imageViews[position - 1]
						.setBackgroundResource(R.drawable.page_indicator_focused);

			} else {
				imageViews[position]
						.setBackgroundResource(R.drawable.page_indicator_focused);

			}

			// The focused index is position - 1, or 0 when position is 0; every other dot gets the
			// plain background.
			if ((position > 0 ? position - 1 : position) != i) {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initTitleBar("");
		initAfinal();
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		initView();
		// DateUtil.getWeekOfDate gives 0 for Sunday through 6 for Saturday, matching the switch in
		// initWeekDay.
		initWeekDay(DateUtil.getWeekOfDate(todayDate));
		initHxLogin();
		setMask();
	}

	/**
	 * Opens MaskBackHomeActivity while the "homeFirstStart" flag in the "maskBackHome" preferences
	 * is unset or true, and posts message 40000 to request the coupon dialog while MyApp.IS_CANCLE
	 * is true.
	 */
	private void setMask() {
		SharedPreferences preferences = getSharedPreferences("maskBackHome",
				MODE_PRIVATE);
		boolean isFirstStart = preferences.getBoolean("homeFirstStart", true);
		if (isFirstStart) {
			IntentUtils.getInstance().startActivity(this,
					MaskBackHomeActivity.class);
		}
		// The reply comes back to mHandler as 6000, which calls ShowLeadingEnd.
		if(MyApp.IS_CANCLE){
			mHandler.sendEmptyMessage(40000);
		}
	}

	/**
	 * Both helpers are needed later: finalBitMap loads ad images and db serves setHeadData's
	 * queries.
	 */
	private void initAfinal() {
		finalBitMap = FinalBitmap.create(this);
		db = FinalDb.create(this);
	}

	/**
	 * Calls MyApp.Login() only when the app reports no login yet but a stored access_Token is
	 * non-empty.
	 */
	private void initHxLogin() {
		boolean isLogin = MyApp.IS_login();
		String access_token = PreferUtil.getString(this, "access_Token");
		LogUtils.e("BabyShop", "HomeActivity initHxLogin() isLogin status: "+isLogin);
		if (!isLogin && !NullUtil.isNull(access_token)) {// 未登录但存在access_token时自动登录
			MyApp.Login();
		}

	}

	/**
	 * Builds the seven day pages, wires their lists and touch handling, and installs a fresh
	 * GuidePageAdapter starting at currentPosition; goBackHome calls it again, which replaces
	 * pageViews and the adapter. Example: index 499 maps to page view 499 % 7 = 2.
	 */
	private void initView() {
		initTitleView();
		pageViews = new ArrayList<View>();

		// Only the count of seven matters; the string values are not read.
		List<String> galleryCells = new ArrayList<String>();
		galleryCells.add("11");
		galleryCells.add("11");
		galleryCells.add("11");
		galleryCells.add("11");
		galleryCells.add("11");
		galleryCells.add("11");
		galleryCells.add("11");

		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		// Each iteration overwrites the list and scroll view fields, so after the loop they refer
		// to the last page built.
		for (int i = 0; i < galleryCells.size(); i++) {
			final View view = inflater.inflate(
					R.layout.include_main_content_viewpage, null);
			today_remind_lv = (NoScrollListView) view
					.findViewById(R.id.today_remind_lv);
			today_inspect_lv = (NoScrollListView) view
					.findViewById(R.id.today_inspect_lv);
			final RelativeLayout today_remind_layout1 = (RelativeLayout) view
					.findViewById(R.id.today_remind_layout1);
			index_scollview = (ScrollView) view
					.findViewById(R.id.index_scollview);
			// On finger up, the screen y of the page's reminder block is handed to showHiddenHead;
			// returning false leaves scrolling to the ScrollView.
			index_scollview.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int eventAction = event.getAction();
					int[] location = new int[2];
					today_remind_layout1.getLocationOnScreen(location);
					switch (eventAction) {
					case MotionEvent.ACTION_MOVE:
						break;
					// ACTION_UP falls into the default branch, which only breaks.
					case MotionEvent.ACTION_UP:
						showHiddenHead(location[1], view);
					default:
						break;
					}

					return false;
				}
			});
			myBabytotayRemind = new ArrayList<RspHomePageBean.Knowledge>();
			myMainTodayRemindAdapter = new MainTodayRemindAdapter(this,
					myBabytotayRemind);
			today_remind_lv.setAdapter(myMainTodayRemindAdapter);
			myBabytotayInspect = new ArrayList<RspHomePageBean.Examination>();
			myMainTodayInspectAdapter = new MainTodayInspectAdapter(this,
					myBabytotayInspect);
			today_inspect_lv.setAdapter(myMainTodayInspectAdapter);
			// Replaces the injected babyremind_main_layout with the one inside this page; BabyDate
			// looks it up again per page.
			babyremind_main_layout = (LinearLayout) view
					.findViewById(R.id.babyremind_main_layout);
			TextView choose_day_tv = (TextView) view.findViewById(R.id.choose_day_tv);
			choose_day_tv.setText(DateUtil.getDateTimeStr(todayDate));
			TextView index_date_tv = (TextView) view
					.findViewById(R.id.index_date_tv);
			index_date_tv.setText(DateUtil.getDateTimeStr(todayDate));
			pageViews.add(view);
		}
		main_content_viewpager.setAdapter(new GuidePageAdapter());
		main_content_viewpager
				.setOnPageChangeListener(new GuidePageChangeListener());
		// Stops parent views from intercepting the touch stream so horizontal swipes reach the day
		// pager.
		main_content_viewpager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		// Selecting 499 places today's page in the middle, so both neighbours exist.
		main_content_viewpager.setCurrentItem(currentPosition);
	}

	/**
	 * 按当前模式设置头围、睡眠等编辑按钮的显示与点击状态
	 */
	private void hiddenViewBtn() {
		// Mode "0" hides the head and sleep summaries and their edit areas and disables weight and
		// height editing; mode "1" shows the head and sleep edit areas and enables weight and
		// height; other values change nothing.
		if ("0".equals(PreferUtil.getString(this, "app_status"))) {// 孕期模式,则隐藏头围、睡眠
			head_circumference_layout.setVisibility(View.INVISIBLE);
			water_layout.setVisibility(View.INVISIBLE);
			head_circumference_hidden_layout.setVisibility(View.GONE);
			water_hidden_layout.setVisibility(View.GONE);
			weight_hidden_layout.setClickable(false);
			height_hidden_layout.setClickable(false);
		}
		if ("1".equals(PreferUtil.getString(this, "app_status"))) {// 育儿模式
			head_circumference_layout.setVisibility(View.INVISIBLE);
			water_layout.setVisibility(View.INVISIBLE);
			head_circumference_hidden_layout.setVisibility(View.VISIBLE);
			water_hidden_layout.setVisibility(View.VISIBLE);
			weight_hidden_layout.setClickable(true);
			height_hidden_layout.setClickable(true);
		}

	}

	ScrollView index_scollview;

	/**
	 * On API 19 and above a spacer view is shown at the top; below that it is removed.
	 */
	private void initTitleView() {
		if (Build.VERSION.SDK_INT >= 19) {
			soild_title_view.setVisibility(View.VISIBLE);
		} else {
			soild_title_view.setVisibility(View.GONE);
		}
		title_search_layout.setVisibility(View.VISIBLE);
		v2_title_bar_btnback.setVisibility(View.GONE);
	}

	/**
	 * Runs after the window has laid out, so the positions read in initViewMarTop are real; it
	 * runs again on every focus change.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		initViewMarTop();
	}

	/**
	 * Measuring with UNSPECIFIED gives each view's natural height; the y positions come from
	 * getLocationInWindow and are only meaningful after layout.
	 */
	private void initViewMarTop() {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		title_show_layout.measure(w, h);
		index_bottom_layout.measure(w, h);
		head_circumference_layout.measure(w, h);
		frame_mine_personal_photo.measure(w, h);
		weight_layout.measure(w, h);
		int[] head_circumference_Location = new int[2];
		int[] height_Location = new int[2];
		int[] photo_Location = new int[2];
		head_circumference_layout.getLocationInWindow(head_circumference_Location);
		weight_layout.getLocationInWindow(height_Location);
		frame_mine_personal_photo.getLocationInWindow(photo_Location);
		margHeadCircumferenceTop = head_circumference_Location[1];
		margHeightTop = height_Location[1];
		photoTop = photo_Location[1];
		heightValue = weight_layout.getMeasuredHeight();
		headCircumferenceValue = head_circumference_layout.getMeasuredHeight();
		photoMargTopValue = frame_mine_personal_photo.getMeasuredHeight();
	}

	/**
	 * 根据今日提醒区域在屏幕上的位置，设置顶部各按钮的显示与点击状态，并按当前页保存
	 * 
	 * @param differenceValue
	 *            今日提醒区域在屏幕上的纵坐标
	 * @param view
	 */
	private void showHiddenHead(int differenceValue, View view) {
		// Three thresholds: the middle of the head row, the middle of the weight row, and one
		// third down the photo. Example: a weight row at y 300 with height 80 gives 340, so a
		// reminder block at y 320 marks "one" as NO and hides the weight and height edit areas.
		int touweiHeight = (headCircumferenceValue / 2 + margHeadCircumferenceTop);
		int tizhongHeight = (heightValue / 2 + margHeightTop);
		int touxiangHeight = (photoMargTopValue / 3 + photoTop);
		Log.e("xxxxxx", "differenceValue:" + differenceValue
				+ " tizhongHeight:" + tizhongHeight + " touweiHeight:"
				+ touweiHeight);
		// Below the weight threshold the weight, height and bottom areas are hidden and disabled
		// whatever the mode.
		if (differenceValue < tizhongHeight) {
			viewStatus.put("one", "NO");
			weight_hidden_layout.setClickable(false);
			weight_hidden_layout.setVisibility(View.GONE);
			height_hidden_layout.setClickable(false);
			height_hidden_layout.setVisibility(View.GONE);
			index_bottom_layout.setVisibility(View.GONE);
		} else {
			viewStatus.put("one", "YES");
			// Above the threshold they come back only in mode "1", matching hiddenViewBtn.
			if ("1".equals(PreferUtil.getString(this, "app_status"))) {
				weight_hidden_layout.setClickable(true);
				height_hidden_layout.setClickable(true);
				weight_hidden_layout.setVisibility(View.VISIBLE);
				height_hidden_layout.setVisibility(View.VISIBLE);
				index_bottom_layout.setVisibility(View.VISIBLE);
			}

		}
		if (differenceValue < touweiHeight) {
			viewStatus.put("two", "NO");
			head_circumference_hidden_layout.setClickable(false);
			water_hidden_layout.setClickable(false);
		} else {
			viewStatus.put("two", "YES");
			head_circumference_hidden_layout.setClickable(true);
			water_hidden_layout.setClickable(true);
		}
		if (differenceValue < touxiangHeight) {
			viewStatus.put("three", "NO");
			index_hidden_photo.setClickable(false);
			index_tv_home_goback_today.setClickable(false);
		} else {
			viewStatus.put("three", "YES");
			index_hidden_photo.setClickable(true);
			index_tv_home_goback_today.setClickable(true);
		}
		// A copy is stored so later edits to viewStatus do not change what was saved for this
		// page; the key is the pager index.
		int currentPage = main_content_viewpager.getCurrentItem();
		if (map.containsKey(currentPage)) {
			map.remove(currentPage);
		}
		map.put(currentPage, new HashMap<String, String>(viewStatus));

	}

	/**
	 * Restores the header buttons for the current page: first the mode defaults, then
	 * hiddenViewBtn, then each "NO" flag saved for this page disables its buttons. A page never
	 * touched has no entry and keeps the defaults.
	 */
	private void setHiddenBtnStatus() {
		// 先恢复各按钮的点击状态，再按当前页保存的状态禁用
		if ("1".equals(PreferUtil.getString(this, "app_status"))) {// 育儿模式显示
			weight_hidden_layout.setClickable(true);
			height_hidden_layout.setClickable(true);
		} else {
			weight_hidden_layout.setClickable(false);
			height_hidden_layout.setClickable(false);
		}
		head_circumference_hidden_layout.setClickable(true);
		water_hidden_layout.setClickable(true);
		int currentPage = main_content_viewpager.getCurrentItem();
		hiddenViewBtn();
		if (map.containsKey(currentPage)) {// 当前页已保存过按钮状态
			@SuppressWarnings("unchecked")
			HashMap<String, String> temp = (HashMap<String, String>) map
					.get(currentPage);
			String tempOne = temp.get("one");
			String tempTwo = temp.get("two");
			String tempThree = temp.get("three");
			// Saved flags only turn clicks off; visibility is left as the defaults set it.
			if ("NO".equals(tempOne)) {
				weight_hidden_layout.setClickable(false);
				height_hidden_layout.setClickable(false);
			}
			if ("NO".equals(tempTwo)) {
				head_circumference_hidden_layout.setClickable(false);
				water_hidden_layout.setClickable(false);
			}
			if ("NO".equals(tempThree)) {
				index_hidden_photo.setClickable(false);
				index_tv_home_goback_today.setClickable(false);
			}

		}

	}

	/**
	 * Builds an ad carousel inside the given view: one image page per ad with a click that runs
	 * adMainJump, one indicator dot per ad with the first focused, and a restarted auto-advance
	 * loop. An empty or null list changes nothing.
	 */
	private void initAdView(View view, List<RspHomePageBean.AdInfo> myAdList) {
		if (!NullUtil.isNull(myAdList)) {
			adList = myAdList;
			pageAdViews = new ArrayList<View>();
			for (int i = 0; i < adList.size(); i++) {
				final RspHomePageBean.AdInfo myAdInfo = adList.get(i);
				LinearLayout layout = new LinearLayout(HomeActivity.this);
				LinearLayout.LayoutParams ltp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				ImageView imageView = new ImageView(HomeActivity.this);
				imageView.setBackgroundResource((R.drawable.home_default_icon));
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						adMainJump(myAdInfo);
					}
				});
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Image caches are cleared before each ad image is displayed.
				clearCache();
				finalBitMap.display(imageView, myAdInfo.icon);
				layout.addView(imageView, ltp);
				pageAdViews.add(layout);

			}
			viewPagerAd = (ViewPager) view.findViewById(R.id.guidePages_ad);
			LinearLayout viewGroup = (LinearLayout) view
					.findViewById(R.id.viewGroup);
			viewGroup.removeAllViews();
			ImageView[] imageViews = new ImageView[adList.size()];
			for (int i = 0; i < adList.size(); i++) {
				imageView = new ImageView(HomeActivity.this);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
				imageView.setPadding(20, 0, 20, 0);
				imageViews[i] = imageView;
				if (i == 0) {
					imageViews[i]
							.setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					imageViews[i]
							.setBackgroundResource(R.drawable.page_indicator);
				}
				viewGroup.addView(imageViews[i]);
			}
			viewPagerAd.setAdapter(new GuideAdPageAdapter());
			viewPagerAd
					.setOnPageChangeListener(new GuideAdPageChangeListener(
							imageViews));
			viewPagerAd.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
			// Removing pending loop messages first keeps a single auto-advance chain running when
			// the carousel is rebuilt.
			mHandler.removeMessages(GALLERY_LOOPER_MSG);
			Message msg = new Message();
			msg.obj = imageViews;
			msg.what = GALLERY_LOOPER_MSG;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Keeps the dots in step with manual swipes; onPageScrolled repeatedly asks the parent not to
	 * intercept, so the ad pager keeps the gesture inside the day pager.
	 */
	class GuideAdPageChangeListener implements ViewPager.OnPageChangeListener {
		ImageView[] imageViews;

		public GuideAdPageChangeListener(ImageView[] myImageViews) {
			this.imageViews = myImageViews;

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			viewPagerAd.getParent().requestDisallowInterceptTouchEvent(true);

		}

		/**
		 * Focuses dot arg0 and resets every other dot.
		 */
		@Override
		public void onPageSelected(int arg0) {
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[arg0]
						.setBackgroundResource(R.drawable.page_indicator_focused);

				if (arg0 != i) {
					imageViews[i]
							.setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}
	}

	/**
	 * 广告跳转
	 */
	private void adMainJump(final RspHomePageBean.AdInfo myAdinfo) {
		// 网页0、商品1/4、文章2、服务3、优惠券5
		if (UiConstans.adType[0].equals(myAdinfo.adType)) {

			// Dispatches on adType compared with UiConstans.adType entries: 0 opens the web page,
			// 1 and 4 the commodity page, 3 the service page, 2 an article page built from
			// knowledgeId, and 5 a coupon request whose replies arrive as 8000 or 8404.
			IntentUtils
					.getInstance()
					.startWebActivity(this, WebViewActivity.class, "广告详情",
							"请给我一分钟时间,看一看咯!", myAdinfo.url, false, -1, myAdinfo.adType,
							null, myAdinfo.icon);
		}
		if (UiConstans.adType[1].equals(myAdinfo.adType)
				|| UiConstans.adType[4].equals(myAdinfo.adType)) {
			Intent intent = new Intent(this, CommodityDetailActivity.class);
			intent.putExtra("commodity_id", myAdinfo.commodityId);
			intent.putExtra("storeId", myAdinfo.storeId);
			intent.putExtra("type", myAdinfo.adType);
			startActivity(intent);
		}
		if (UiConstans.adType[3].equals(myAdinfo.adType)) {
			Intent intent = new Intent(this, ServiceDetailActivity.class);
			intent.putExtra("service_id", myAdinfo.commodityId);
			intent.putExtra("storeId", myAdinfo.storeId);
			// A fixed distance string is passed to the service page, not one computed here.
			intent.putExtra("distance", "22035");
			startActivity(intent);
		}
		if (UiConstans.adType[2].equals(myAdinfo.adType)) {
			int knowledgeId = myAdinfo.knowledgeId;
			IntentUtils
					.getInstance()
					.startWebActivity(
							this,
							WebViewActivity.class,
							"文章详情",
							"很好看,很有用的哦,不要错过哦!",
							"http://www.knowledge-host.example:21130/konwledgeH5.html?id="
									+ knowledgeId, false, myAdinfo.knowledgeId,
							"KNOWLEDGE", null, myAdinfo.icon);
		}
		if (UiConstans.adType[5].equals(myAdinfo.adType)) {
			UserinforHttpUtil.getInstance(HomeActivity.this)
					.ShowLeadingEnd(mHandler, 8000, 8404);
		}
	}

	/**
	 * Pages come from pageAdViews by index; saveState returns null and restoreState does nothing,
	 * so no pager state survives recreation.
	 */
	class GuideAdPageAdapter extends PagerAdapter {
		// 返回view的总数
		@Override
		public int getCount() {
			return pageAdViews.size();
		}

		// 滑动切换的时候销毁当前的View
		@Override
		public void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView(pageAdViews.get(position));
		}

		// 将对应的page推入ViewPager中，并返回对应的page
		@Override
		public Object instantiateItem(View view, int position) {
			// The page is tagged with its index; if it still has a parent, that parent is emptied
			// before the page is added.
			View v = pageAdViews.get(position);
			v.setTag(position);
			ViewGroup vp = (ViewGroup) v.getParent();
			if (vp != null) {
				vp.removeAllViews();
			}
			((ViewPager) view).addView(v);
			return pageAdViews.get(position);
		}

		@Override
		public int getItemPosition(Object object) {

			return super.getItemPosition(object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {

		}
	}

	/**
	 * Clears FinalBitmap's general, disk and memory caches; called before each ad image load and
	 * in onPause.
	 */
	private void clearCache() {
		// 清除缓存
		finalBitMap.clearCache();
		// 清除SD卡缓存
		finalBitMap.clearDiskCache();
		// 清除内存缓存
		finalBitMap.clearMemoryCache();
	}

	/**
	 * Resets all seven weekday circles to the plain style, highlights timeType (0 Sunday to 6
	 * Saturday; other values highlight none), shows the back-today buttons only when changeDate is
	 * not today, and prints changeDate. A null changeDate is set to now first.
	 */
	@SuppressLint("NewApi")
	private void initWeekDay(int timeType) {
		sunday_tv.setBackgroundResource(R.drawable.main_ring_bg_white);
		sunday_tv.setTextColor(getResources().getColor(
				R.color.title_background));
		monday_tv.setBackgroundResource(R.drawable.main_ring_bg_white);
		monday_tv.setTextColor(getResources()
				.getColor(R.color.title_background));
		tuesday_tv.setBackgroundResource(R.drawable.main_ring_bg_white);
		tuesday_tv.setTextColor(getResources().getColor(
				R.color.title_background));
		wednesday_tv.setBackgroundResource(R.drawable.main_ring_bg_white);
		wednesday_tv.setTextColor(getResources().getColor(
				R.color.title_background));
		thursday_tv.setBackgroundResource(R.drawable.main_ring_bg_white);
		thursday_tv.setTextColor(getResources().getColor(
				R.color.title_background));
		friday_tv.setBackgroundResource(R.drawable.main_ring_bg_white);
		friday_tv.setTextColor(getResources()
				.getColor(R.color.title_background));
		saturday_tv.setBackgroundResource(R.drawable.main_ring_bg_white);
		saturday_tv.setTextColor(getResources().getColor(
				R.color.title_background));
		switch (timeType) {
		case 0:
			sunday_tv.setBackgroundResource(R.drawable.main_ring_bg);
			sunday_tv.setTextColor(getResources().getColor(R.color.white));
			break;
		case 1:
			monday_tv.setBackgroundResource(R.drawable.main_ring_bg);
			monday_tv.setTextColor(getResources().getColor(R.color.white));
			break;
		case 2:
			tuesday_tv.setBackgroundResource(R.drawable.main_ring_bg);
			tuesday_tv.setTextColor(getResources().getColor(R.color.white));
			break;
		case 3:
			wednesday_tv.setBackgroundResource(R.drawable.main_ring_bg);
			wednesday_tv.setTextColor(getResources().getColor(R.color.white));
			break;
		case 4:
			thursday_tv.setBackgroundResource(R.drawable.main_ring_bg);
			thursday_tv.setTextColor(getResources().getColor(R.color.white));
			break;
		case 5:
			friday_tv.setBackgroundResource(R.drawable.main_ring_bg);
			friday_tv.setTextColor(getResources().getColor(R.color.white));
			break;
		case 6:
			saturday_tv.setBackgroundResource(R.drawable.main_ring_bg);
			saturday_tv.setTextColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
		if (changeDate == null) {
			changeDate = new Date();
		}
		if (DateUtil.getDateTimeStrTwo(changeDate).equals(
				DateUtil.getDateTimeStrTwo(todayDate))) {
			tv_home_goback_today.setVisibility(View.GONE);
			index_tv_home_goback_today.setVisibility(View.GONE);
		} else {
			tv_home_goback_today.setVisibility(View.VISIBLE);
			index_tv_home_goback_today.setVisibility(View.VISIBLE);
			index_tv_home_goback_today.setClickable(true);
		}
		tv_home_date_gregorian.setText(DateUtil.getDateTimeStrTwo(changeDate));
	}

	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.index_tv_home_goback_today:// 返回今天 按钮
			// Taps less than 500 ms apart are ignored. Example: taps at 1000 ms and 1300 ms give
			// 300 < 500, so only the first posts BACK_HOME, which myHandler runs 100 ms later.
			if (System.currentTimeMillis() - first_time >= 500) {
				first_time = System.currentTimeMillis();
				Message msg = new Message();
				msg.what = BACK_HOME;
				myHandler.sendMessageDelayed(msg, 100);
			}
			break;
		case R.id.weight_hidden_layout:// 体重编辑
			// The isChangeValue extra selects what SetBodyDataActivity edits: 1 weight, 4 height,
			// 3 head circumference, 2 sleep.
			Intent intent = new Intent(this, SetBodyDataActivity.class);
			intent.putExtra("isChangeValue", 1);
			startActivity(intent);
			break;
		case R.id.index_hidden_photo:// 头像编辑
		case R.id.name_hidden_layout:// 用户昵称点击事件
			IntentUtils.getInstance().startActivity(this,
					UserInfoActivity.class);
			break;
		case R.id.height_hidden_layout:// 身高编辑
			Intent intent3 = new Intent(this, SetBodyDataActivity.class);
			intent3.putExtra("isChangeValue", 4);
			startActivity(intent3);
			break;
		case R.id.head_circumference_hidden_layout:// 头围编辑
			Intent intent2 = new Intent(this, SetBodyDataActivity.class);
			intent2.putExtra("isChangeValue", 3);
			startActivity(intent2);
			break;
		case R.id.water_hidden_layout:// 睡眠编辑
			Intent intent1 = new Intent(this, SetBodyDataActivity.class);
			intent1.putExtra("isChangeValue", 2);
			startActivity(intent1);
			break;
		case R.id.title_search_layout:
			Intent jumpIntent = new Intent(this, SearchActivity.class);
			jumpIntent.putExtra("from_page", "1");
			startActivity(jumpIntent);
			break;
		default:
			break;
		}
	}

	
	/**
	 * Created on the main thread, so worker-thread replies posted here are handled on the UI
	 * thread; it serves the onResume sequence, the data replies, the ad loop and the coupon
	 * replies.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case USERINFO:
				setUserInfo();
				break;
			case HEADDATA:
				setHeadData();
				break;
			case HOMEPAGE_REFRESH_MSG:// 首页内容刷新
				// Replies for a day other than the one now shown are dropped.
				if (msg.arg1 == deviation) {
					BabyDate(msg.obj);
				}
				break;
			case GETHOMEDATE:
				getHomePageData(deviation);
				break;
			case GALLERY_LOOPER_MSG:// 首页图片切换
				ImagerShow(msg);
				break;
			case SETCHANGDATE:
				setChangeDate(changeDate, deviation);
				break;
			// Coupon reply from an ad click: opens ReceiveCouponActivity with the result when it
			// is non-null.
			case 8000:
				APPCouponDefBean ba = (APPCouponDefBean) msg.obj;
				if (ba != null) {
					IntentUtils.getInstance().startActivity(HomeActivity.this,
							ReceiveCouponActivity.class, ba.resultData);
				}
				break;
			// Reply to message 40000; ShowLeadingEnd ignores a null result.
			case 6000:
				APPCouponDefBean base = (APPCouponDefBean) msg.obj;
				ShowLeadingEnd(base);
				break;
			// 优惠券已领完
			case 8404:
				ToastUtil.showShort(HomeActivity.this, "优惠券已经领取完!");
				break;
			// Sent by setMask; asks for the coupon and names 6000 as the reply code.
			case 40000:
				UserinforHttpUtil.getInstance(HomeActivity.this)
				.ShowLeadingEnd(mHandler, 6000, 909);
				break;
			case HIDDENVIEW:
				hiddenViewBtn();
				break;
			default:
				break;
			}
		}

	};
	/** 返回今天的handler */
	private Handler myHandler = new Handler() {
		// Separate handler that only runs goBackHome for BACK_HOME, used by the back-today button
		// and the dialogs.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 点击【返回今天】按钮
			case BACK_HOME:
				goBackHome();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Message code used only with myHandler.
	 */
	private static final int BACK_HOME = 10021;
	/**
	 * Time in ms of the last accepted back-today tap, for the 500 ms debounce.
	 */
	private long first_time = 0;

	/**
	 * 点击【返回今天】按钮
	 */
	private void goBackHome() {
		// Resets the paging state to its start values so the next swipe steps from today again.
		position = 499;
		currentPosition = 499;
		dateTemp = null;
		// 设置'周提示'的颜色显示
		changeDate = new Date();
		// Highlights today's weekday and hides the back-today buttons, since changeDate now equals
		// today.
		initWeekDay(DateUtil.getWeekOfDate(changeDate));
		deviation = DateUtil.getDiscrepantDays(new Date(), changeDate);
		// Rebuilding the pages and adapter returns the pager to index 499 with fresh views.
		initView();
		// Shows the loading panel on today's page until BabyDate replaces it with data.
		View view = main_content_viewpager.findViewWithTag(position);
		if (view != null) {
			TextView choose_day_tv = (TextView) view.findViewById(R.id.choose_day_tv);
			choose_day_tv.setText(DateUtil.getDateTimeStr(changeDate));
			TextView index_date_tv = (TextView) view
					.findViewById(R.id.index_date_tv);
			index_date_tv.setText(DateUtil.getDateTimeStr(changeDate));
			LinearLayout page_data_layout = (LinearLayout) view
					.findViewById(R.id.page_data_layout);
			page_data_layout.setVisibility(View.GONE);
			RelativeLayout detail_dialog = (RelativeLayout) view
					.findViewById(R.id.detail_dialog);
			detail_dialog.setVisibility(View.VISIBLE);
		}
		setChangeDate(changeDate, deviation);
	}

	/**
	 * 根据出生(预产)日期计算所选日期对应的显示内容
	 * 
	 * @param dateEnd
	 *            "今日移动"后的时间
	 * @param deviation
	 *            距今日时间的间隔
	 * @return
	 */
	private String SetshowDate(Date dateEnd, int deviation) {
		// Returns null when no date is stored; in mode "1" the age text from
		// DateUtil.calculateMonthIn, or "1" while LEFT_SILP is set; otherwise the pregnancy text,
		// collapsed to exactly "40" or "50" when its first two characters are those. setChangeDate
		// treats "1", "40" and "50" as stage limits.
		String time = PreferUtil.getString(this, "baby_status_date");
		String app_status = PreferUtil.getString(HomeActivity.this,
				"app_status");
		String date = null;
		if (!time.equals("") && time != null) {
			Date date1 = DateUtil.getShowTime(time);
			if ("1".equals(app_status)) {
				date = DateUtil.calculateMonthIn(date1, dateEnd);
				if (LEFT_SILP == true) {
					date = "1";
				}
			} else {
				date = DateUtil.getPregnantData(date1, dateEnd);
				if (date.substring(0, 2).equals("40")
						|| date.substring(0, 2).equals("50")) {
					if (date.substring(0, 2).equals("40")) {
						date = "40";
					} else {
						date = "50";
					}
				}
			}
		}
		return date;
	}

	/**
	 * Picks one outcome from SetshowDate's result: a placeholder and a toast for null, a prompt
	 * dialog for "1", "40" or "50", or a data fetch with restored button state and the stage text.
	 * setHeadBadyData runs in every case.
	 */
	private void setChangeDate(Date dateEnd, int deviation) {
		String result = SetshowDate(dateEnd, deviation);
		if (result == null) {
			date_description.setText("0岁-0月-0日");
			ToastUtil.showShort(this, R.string.home_birth_day);
		} else if ("1".equals(result)) {
			// Cleared before the dialog so the next day change computes the age normally again.
			LEFT_SILP = false;
			TakeDialog(R.string.baby_come_in, 1);
		} else if ("40".equals(result)) {
			TakeDialog(R.string.baby_comeinto, 0);
		} else if ("50".equals(result)) {
			TakeDialog(R.string.baby_comeout, 1);
		} else {
			// The fetch is tagged with this deviation; replies arriving after the user has moved
			// to another day are dropped in mHandler.
			getHomePageData(deviation);
			setHiddenBtnStatus();
			date_description.setText(result);
		}
		setHeadBadyData(dateEnd);
	}

	/**
	 * Both buttons act alike. When today is shown, state 0 opens IdentityActivity and state 1
	 * opens SettingDateActivity with app_status "0"; when another day is shown, BACK_HOME is
	 * posted after 10 ms to return to today. istoday is fixed when the dialog is built.
	 */
	private void TakeDialog(int msg, final int state) {
		final boolean istoday = gettoday();
		View.OnClickListener okListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (istoday) {
					if (state == 0 || state == 1) {
						if (state == 0) {
							IntentUtils.getInstance().startActivity(
									HomeActivity.this, IdentityActivity.class);
						} else {
							IntentUtils.getInstance().startActivity(
									HomeActivity.this,
									SettingDateActivity.class, "app_status",
									"0");
						}
					}
				} else {
					Message msg = new Message();
					msg.what = BACK_HOME;
					myHandler.sendMessageDelayed(msg, 10);
				}
			}
		};
		View.OnClickListener cancleListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (istoday) {
					if (state == 0 || state == 1) {
						if (state == 0) {
							IntentUtils.getInstance().startActivity(
									HomeActivity.this, IdentityActivity.class);
						} else {
							IntentUtils.getInstance().startActivity(
									HomeActivity.this,
									SettingDateActivity.class, "app_status",
									"0");
						}
					}
				} else {
					Message msg = new Message();
					msg.what = BACK_HOME;
					myHandler.sendMessageDelayed(msg, 10);
				}

			}
		};
		DialogCreator.createConfirmDialogInt(this, msg, okListener,
				cancleListener, false, 0, 0, true);

	}

	/**
	 * Date of the page in view; null until a page change, initWeekDay or goBackHome sets it.
	 */
	private Date changeDate = null;
	/**
	 * Day offset between now and changeDate from DateUtil.getDiscrepantDays; sent with each fetch
	 * and used to match replies.
	 */
	private int deviation = 0;

	/**
	 * Moves one day forward (true) or back (false) from dateTemp, or from todayDate when dateTemp
	 * is null, and stores the result. Example: from day D, two forward swipes give D+1 and then
	 * D+2; Calendar.add carries into the year at year end.
	 */
	private Date getChangeDate(boolean type) {
		Calendar rightNow = Calendar.getInstance();
		if (dateTemp == null) {
			rightNow.setTime(todayDate);
		} else {
			rightNow.setTime(dateTemp);
		}
		if (type) {
			rightNow.add(Calendar.DAY_OF_YEAR, 1);
		} else {
			rightNow.add(Calendar.DAY_OF_YEAR, -1);
		}
		dateTemp = rightNow.getTime();
		return dateTemp;
	}

	/**
	 * The five messages are queued and run after onResume returns, in DATA_NUMBER order.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		for (int number : DATA_NUMBER) {
			mHandler.sendEmptyMessage(number);
		}
		LogUtils.e("onResume");
	}

	/**
	 * In mode "1" shows the nickname, or a placeholder when it is empty, and a gender icon:
	 * baby_status "0" gives the boy icon and anything else the girl icon. Other modes hide both
	 * views.
	 */
	private void setUserInfo() {
		String app_status = PreferUtil.getString(HomeActivity.this,
				"app_status");
		// 设置头像和昵称
		ImageUtils.getInstance().setUserPhoto(this, index_mine_personal_photo);
		if ("1".equals(app_status)) {
			String nickName = PreferUtil
					.getString(HomeActivity.this, "nick_name");
			if (!NullUtil.isNull(nickName)) {
				user_nickname.setText(nickName);
			} else {
				user_nickname.setText("宝宝昵称");
			}
			user_nickname.setVisibility(View.VISIBLE);
			baby_sex_rank.setVisibility(View.VISIBLE);
			String babyStatus = PreferUtil.getString(this, "baby_status");
			if ("0".equals(babyStatus)) {
				baby_sex_rank.setImageResource(R.drawable.yjbb_mine_gender_boy_icon);
			} else {
				baby_sex_rank.setImageResource(R.drawable.yjbb_mine_gender_girl_icon);

			}
		} else {
			user_nickname.setVisibility(View.GONE);
			baby_sex_rank.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the image caches whenever the screen leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		clearCache();
		MobclickAgent.onPause(this);
	}

	/**
	 * Drops every pending mHandler message, which ends the ad loop and discards late data replies.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Back shows the exit prompt instead of finishing this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 退出程序
			exitApp();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 退出APP前提示
	 */
	private void exitApp() {
		Utils.exitapp(this, R.string.app_exit_tip, R.string.app_exit_ok, R.string.app_exit_no);
	}

	/**
	 * Fetches the day's data on a new thread and posts the reply to mHandler after 400 ms, with
	 * arg1 carrying the requested deviation. The reply may be null; BabyDate checks each level
	 * before use.
	 */
	private void getHomePageData(final int deviation) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				RspHomePageBean myRspHomePageBean = HttpDataUtil
						.getHomePageData(HomeActivity.this, deviation);
				Message message = new Message();
				message.obj = myRspHomePageBean;
				message.what = HOMEPAGE_REFRESH_MSG;
				message.arg1 = deviation;
				mHandler.sendMessageDelayed(message, 400);
			}
		}).start();
	}

	/**
	 * In mode "1" fills the weight, height, head circumference and sleep labels from the newest
	 * local record matching user, mode, current stage text and device id; with no match only the
	 * label prefix is shown. Other modes leave the labels untouched.
	 */
	private void setHeadData() {
		String userName = PreferUtil.getString(this, "user_name");
		if (userName != null) {
			// 转义单引号，避免拼接的查询条件被破坏
			userName = userName.replace("'", "''");
		}
		String app_status = PreferUtil.getString(this, "app_status");
		// 设置体重
		String uuid = DeviceUtil.getAndSaveDevice_id(this);
		// The stage text written by setChangeDate links records to the day's stage, so this must
		// run after setChangeDate.
		String date_description_tv = date_description.getText().toString();
		if ("1".equals(app_status)) {
			List<WeightDBBean> myWeightList = db.findAllByWhere(
					WeightDBBean.class,
					"username = '" + userName + "' and status = '" + app_status
							+ "' and status_time = '" + date_description_tv
							+ "' and uuid = '" + uuid + "'", "createtime desc");
			// Sorted by createtime descending, so index 0 is the latest entry.
			if (!NullUtil.isNull(myWeightList) && myWeightList.size() > 0) {
				WeightDBBean myWeightDBBean = myWeightList.get(0);
				my_weight.setText("体重 " + myWeightDBBean.getWeight() + "kg");
			} else {
				my_weight.setText("体重 ");
			}
			// 设置身高
			List<HeightDBBean> myHeightList = db
					.findAllByWhere(HeightDBBean.class,
							"username = '" + userName + "' and status = '"
									+ app_status
									+ "' and status_time = '"
									+ date_description_tv + "' and uuid = '"
									+ uuid + "'", "createtime desc");
			if (!NullUtil.isNull(myHeightList) && myHeightList.size() > 0) {
				HeightDBBean myHeightDBBean = myHeightList.get(0);
				my_height.setText("身高 " + myHeightDBBean.getHeight() + "cm");
			} else {
				my_height.setText("身高 ");
			}
			// 设置header头围
			List<CircumDBBean> myCircumList = db.findAllByWhere(
					CircumDBBean.class,
					"username = '" + userName + "' and status = '" + app_status
							+ "' and status_time = '" + date_description_tv
							+ "' and uuid = '" + uuid + "'", "createtime desc");
			if (!NullUtil.isNull(myCircumList) && myCircumList.size() > 0) {
				CircumDBBean myCircumDBBean = myCircumList.get(0);
				my_head_circle.setText("头围 " + myCircumDBBean.getCircum() + "cm");
			} else {
				my_head_circle.setText("头围 ");
			}
			// 设置睡眠
			List<SleepDBBean> mySleepList = db.findAllByWhere(
					SleepDBBean.class,
					"username = '" + userName + "' and status = '" + app_status
							+ "' and status_time = '" + date_description_tv
							+ "' and uuid = '" + uuid + "'", "createtime desc");
			if (!NullUtil.isNull(mySleepList) && mySleepList.size() > 0) {
				SleepDBBean mySleepDBBean = mySleepList.get(0);
				my_water.setText("睡眠 " + mySleepDBBean.sleephour + "h");
			} else {
				my_water.setText("睡眠 ");
			}
		}
	}

	/**
	 * True when changeDate and the current time format to the same day string.
	 */
	public boolean gettoday() {
		String TodayChangeTime = DateUtil.getDateTimeStrTwo(changeDate);
		String Today = DateUtil.getDateTimeStrTwo(new Date());
		boolean result = TodayChangeTime.equals(Today);
		return result;
	}

	/**
	 * 显示首页初始化的数据
	 */
	private void BabyDate(Object obj) {
		// Renders a data reply into the page tagged with position: hides the loading panel, builds
		// the header sentence, fills reminders, computes checkups and vaccines locally, rebuilds
		// the knowledge sections with ads, then shows the data layout. If no page carries that
		// tag, nothing changes.
		RspHomePageBean myRspHomePageBean = (RspHomePageBean) obj;
		View view = main_content_viewpager.findViewWithTag(position);
		if (view != null) {
			RelativeLayout detail_dialog = (RelativeLayout) view
					.findViewById(R.id.detail_dialog);
			detail_dialog.setVisibility(View.GONE);
			LinearLayout page_data_layout = (LinearLayout) view
					.findViewById(R.id.page_data_layout);
			if (changeDate == null) {
				changeDate = new Date();
			}
			TextView tv_home_date_show = (TextView) view
					.findViewById(R.id.tv_home_index_date_show);
			String data = SetshowDate(changeDate, deviation);
			StringBuffer buffer = new StringBuffer();
			buffer.append("今天是 ");
			// When the formatted date contains 年, only the part after it is kept, so the header
			// shows month and day without the year.
			if (DateUtil.getDateTimeStrTwo(changeDate).contains("年")) {
				buffer.append(DateUtil.getDateTimeStrTwo(changeDate)
						.split("年")[1]);
			} else if (tv_home_date_gregorian.getText().toString().trim()
					.contains("年")) {
				buffer.append(tv_home_date_gregorian.getText().toString()
						.trim().split("年")[1]);
			} else {
				buffer.append(tv_home_date_gregorian.getText().toString()
						.trim());
			}
			// The boundary codes "1", "40" and "50" get no age clause; a null result falls back to
			// the stage text already shown.
			if (data != null) {// 不为空则设置标题显示内容
				if (!data.equals("1") && !data.equals("40")
						&& !data.equals("50")) {
					buffer.append(",您的宝宝  ");
					buffer.append(data);
					buffer.append("了,");
				}
			} else {
				buffer.append(",您的宝宝  ");
				buffer.append(date_description.getText().toString().trim());
				buffer.append("了,");
			}
			tv_home_date_show.setText(buffer.toString());
			TextView index_date_tv = (TextView) view
					.findViewById(R.id.index_date_tv);
			index_date_tv.setText(DateUtil.getDateTimeStr(changeDate));
			index_top_one_layout = (LinearLayout) view
					.findViewById(R.id.index_top_one_layout);
			today_remind_line = view.findViewById(R.id.today_remind_line);
			today_remind_lv = (NoScrollListView) view
					.findViewById(R.id.today_remind_lv);
			// A new list and adapter are built for this page, since the fields may still hold
			// another page's list.
			if (myRspHomePageBean != null
					&& myRspHomePageBean.resultData != null
					&& myRspHomePageBean.resultData.remindList != null
					&& !NullUtil
							.isNull(myRspHomePageBean.resultData.remindList.knowledge)) {
				myBabytotayRemind = new ArrayList<RspHomePageBean.Knowledge>();
				myBabytotayRemind
						.addAll(myRspHomePageBean.resultData.remindList.knowledge);
				myMainTodayRemindAdapter = new MainTodayRemindAdapter(this,
						myBabytotayRemind);
				today_remind_lv.setAdapter(myMainTodayRemindAdapter);
				myMainTodayRemindAdapter.notifyDataSetChanged();
				today_remind_lv.setVisibility(View.VISIBLE);
				today_remind_line.setVisibility(View.VISIBLE);
			} else {
				// An empty reply clears the previous reminders so the check below hides the list.
				if (!NullUtil.isNull(myBabytotayRemind)) {
					myBabytotayRemind.clear();
				}
			}
			if (NullUtil.isNull(myBabytotayRemind)) {
				today_remind_lv.setVisibility(View.GONE);
				today_remind_line.setVisibility(View.GONE);
			}
			// 在"您的日历"中添加信息
			myBabytotayInspect = new ArrayList<RspHomePageBean.Examination>();
			// Checkups and vaccines are not fetched; they are matched here by comparing each
			// item's computed day with the chosen day as yyyy-MM-dd.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String app_status = PreferUtil.getString(this, "app_status");
			PhysicalExaminationTableBean babyTijian, babyVaccine, pregnantTijian;
			Date date;
			String nowTime, jcTime;
			Calendar NextDate;
			String[] dateType;
			Date dt1;
			// 按生日日期进行计算
			date = DateUtil.getShowTime(PreferUtil.getString(this,
					"baby_status_date"));
			nowTime = sdf.format(changeDate);
			NextDate = new GregorianCalendar();
			// Each remindFormat must have three numeric parts separated by "-": months, weeks,
			// days. Baby items use months and days from the birth date. Example: "2-0-15" matches
			// the day two months and fifteen days after birth.
			if ("1".equals(app_status)) {
				NextDate.setTime(new GregorianCalendar().getTime());
				babyTijian = MyApp.babyExaminationBean;// 获得本地出生后体检表对象
				babyVaccine = MyApp.babyVaccineBean;// 获得本地出生后疫苗对象
				if (babyTijian != null && !NullUtil.isNull(babyTijian.listData)) {
					for (int i = 0; i < babyTijian.listData.size(); i++) {
						dateType = babyTijian.listData.get(i).remindFormat
								.split("-");
						NextDate.setTime(date);
						NextDate.add(Calendar.MONTH,
								Integer.parseInt(dateType[0]));
						NextDate.add(Calendar.DAY_OF_YEAR,
								Integer.parseInt(dateType[2]));
						jcTime = sdf.format(NextDate.getTime());
						if (jcTime.equals(nowTime)) {
							RspHomePageBean.Examination itme = (new RspHomePageBean()).new Examination();
							itme.title = babyTijian.listData.get(i).name;
							// Type "0" marks a baby checkup, "2" a vaccine and "1" a pregnancy
							// checkup, passed on to MainTodayInspectAdapter.
							itme.type = "0";
							myBabytotayInspect.add(itme);
						}
					}
				}
				if (babyVaccine != null
						&& !NullUtil.isNull(babyVaccine.listData)) {
					for (int i = 0; i < babyVaccine.listData.size(); i++) {
						dateType = babyVaccine.listData.get(i).remindFormat
								.split("-");
						NextDate.setTime(date);
						NextDate.add(Calendar.MONTH,
								Integer.parseInt(dateType[0]));
						NextDate.add(Calendar.DAY_OF_YEAR,
								Integer.parseInt(dateType[2]));
						jcTime = sdf.format(NextDate.getTime());
						if (jcTime.equals(nowTime)) {
							RspHomePageBean.Examination itme = (new RspHomePageBean()).new Examination();
							itme.title = babyVaccine.listData.get(i).name;
							itme.type = "2";
							myBabytotayInspect.add(itme);
						}
					}
				}
			} else {
				Calendar rightNow = Calendar.getInstance();
				rightNow.setTime(date);
				// In pregnancy mode the stored date is the due date; stepping back
				// Constants.STAND_PREG_DAYS gives the start from which months, weeks and days are
				// added.
				rightNow.add(Calendar.DAY_OF_YEAR, -Constants.STAND_PREG_DAYS);
				dt1 = rightNow.getTime();
				pregnantTijian = MyApp.pregnantExaminationBean;
				if (pregnantTijian != null
						&& !NullUtil.isNull(pregnantTijian.listData)) {
					for (int i = 0; i < pregnantTijian.listData.size(); i++) {
						dateType = pregnantTijian.listData.get(i).remindFormat
								.split("-");
						NextDate.setTime(dt1);
						NextDate.add(Calendar.MONTH,
								Integer.parseInt(dateType[0]));
						NextDate.add(Calendar.WEEK_OF_YEAR,
								Integer.parseInt(dateType[1]));
						NextDate.add(Calendar.DAY_OF_YEAR,
								Integer.parseInt(dateType[2]));
						jcTime = sdf.format(NextDate.getTime());
						if (jcTime.equals(nowTime)) {
							RspHomePageBean.Examination itme = (new RspHomePageBean()).new Examination();
							itme.title = pregnantTijian.listData.get(i).name;
							itme.type = "1";
							myBabytotayInspect.add(itme);
						}
					}
				}
			}
			today_inspect_lv = (NoScrollListView) view
					.findViewById(R.id.today_inspect_lv);
			today_inspect_line = view.findViewById(R.id.today_inspect_line);
			myMainTodayInspectAdapter = new MainTodayInspectAdapter(this,
					myBabytotayInspect);
			today_inspect_lv.setAdapter(myMainTodayInspectAdapter);
			// With neither checkups nor reminders the whole top block is hidden; with any checkup
			// it is shown.
			if (NullUtil.isNull(myBabytotayInspect)) {
				today_inspect_lv.setVisibility(View.GONE);
				today_inspect_line.setVisibility(View.GONE);
				if (NullUtil.isNull(myBabytotayRemind)) {
					today_remind_lv.setVisibility(View.GONE);
					index_top_one_layout.setVisibility(View.GONE);
				}
			} else {
				index_top_one_layout.setVisibility(View.VISIBLE);
				today_inspect_lv.setVisibility(View.VISIBLE);
				today_inspect_line.setVisibility(View.VISIBLE);
			}
			LayoutInflater inflater = LayoutInflater
					.from(getApplicationContext());
			// Sections and ads are rebuilt only when the reply has knowledge sections; otherwise
			// the page keeps its old content.
			if (myRspHomePageBean != null && myRspHomePageBean.resultData != null
					&& !NullUtil.isNull(myRspHomePageBean.resultData.knowledgeList)) {
				babyremind_main_layout = (LinearLayout) view
						.findViewById(R.id.babyremind_main_layout);
				babyremind_main_layout.removeAllViews();
				List<RspHomePageBean.BabyKnowledge> myBabyKnowledge = myRspHomePageBean.resultData.knowledgeList;
				for (int j = 0; j < myBabyKnowledge.size(); j++) {
					// With four or more sections the ad goes before the fourth. Example: five
					// sections give s0, s1, s2, ad, s3, s4.
					if (j == 3 && !NullUtil.isNull(myRspHomePageBean.resultData.adList)) {// 广告显示在第三项的下边
						View adView = inflater.inflate(
								R.layout.include_homepage_ad_viewpage, null);
						initAdView(adView, myRspHomePageBean.resultData.adList);
						babyremind_main_layout.addView(adView);
					}
					List<RspHomePageBean.Knowledges> knowledges = myBabyKnowledge
							.get(j).knowledges;
					View view1 = inflater.inflate(
							R.layout.include_main_babyremind, null);
					baby_remind_lv = (NoScrollListView) view1
							.findViewById(R.id.baby_remind_lv);
					myMainBabyRemindAdapter = new MainBabyRemindAdapter(this,
							knowledges, myBabyKnowledge.get(j).type,
							myBabyKnowledge.get(j).title,
							myBabyKnowledge.get(j).tag);
					baby_remind_lv.setAdapter(myMainBabyRemindAdapter);
					babyremind_main_layout.addView(view1);
					TextView index_item_title = (TextView) view1
							.findViewById(R.id.index_item_title);
					index_item_title.setText(myBabyKnowledge.get(j).title);
					ImageView index_item_title_iv = (ImageView) view1
							.findViewById(R.id.index_item_title_iv);
					// Indexing by j limits the sections to the five icons in index_drawable.
					index_item_title_iv
							.setBackgroundResource(index_drawable[j]);
				}
				// With 0 or 1 sections the ad goes after them; with 2 or 3 sections no ad is
				// shown.
				if (myBabyKnowledge.size() <= 1) {//当有<=1项知识时广告显示在知识的下边
					if(!NullUtil.isNull(myRspHomePageBean.resultData.adList)){
						View adView = inflater.inflate(
								R.layout.include_homepage_ad_viewpage, null);
						initAdView(adView, myRspHomePageBean.resultData.adList);
						babyremind_main_layout.addView(adView);
					}
				}
				// The fixed category grid is appended after the server sections.
				setKnowledge(babyremind_main_layout);
			}
			page_data_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 首页图片切换
	 */
	private void ImagerShow(Message msg) {
		// Wraps past the last ad. Example: with 3 ads the selection runs 0, 1, 2, then 3 > 2
		// resets it to 0.
		if (gallerySelection > adList.size() - 1) {
			gallerySelection = 0;
		}
		ImageView[] imageViews = (ImageView[]) msg.obj;
		View view = main_content_viewpager.findViewWithTag(position);
		if (view != null) {
			ViewPager viewPagerAd = (ViewPager) view
					.findViewById(R.id.guidePages_ad);
			if (viewPagerAd != null) {
				// Shows the selected ad on the visible day page, then passes the incremented value
				// to setImage, which focuses the dot one before it.
				viewPagerAd.setCurrentItem(gallerySelection++);
				setImage(gallerySelection, imageViews);
			}
		}
		// Reposts itself every 2000 ms even when no page was found, so the loop runs until
		// initAdView or onDestroy removes it.
		Message message = new Message();
		message.obj = imageViews;
		message.what = GALLERY_LOOPER_MSG;
		mHandler.sendMessageDelayed(message, 2000);
	}

	/**
	 * Infinite-looking day pager over seven reused views; views are never destroyed, and each
	 * view's tag holds its current pager index.
	 */
	class GuidePageAdapter extends PagerAdapter {

		// 返回极大数值,使ViewPager可以左右无限滑动
		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		// 页面循环复用,不销毁View
		@Override
		public void destroyItem(View view, int position, Object object) {
		}

		// 按position循环取出对应的page推入ViewPager中，并返回对应的page
		@Override
		public Object instantiateItem(View view, int position) {
			// Picks a view by modulo and retags it; a view still attached from earlier makes
			// addView throw, which is swallowed so the view is reused as is. Example: indexes 498,
			// 499 and 500 use views 1, 2 and 3.
			View v = pageViews.get(position % pageViews.size());
			v.setTag(position);
			try {
				((ViewPager) view).addView(v);
			} catch (Exception e) {
			}
			return v;
		}

		/**
		 * Reports POSITION_NONE for the view tagged with the selected index so a data-set change
		 * rebuilds it, and POSITION_UNCHANGED for all others.
		 */
		@Override
		public int getItemPosition(Object object) {
			int index = -1;
			View view = (View) object;
			int currentPage = position;
			if (currentPage == (int) (view.getTag())) {// 如果VIEW的tag是标志着当前页，则刷新
				index = POSITION_NONE;
			} else {
				index = POSITION_UNCHANGED;
			}
			return index;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int msg) {
			// Only a move of exactly one page changes the date. Example: from currentPosition 499,
			// selecting 500 makes it 500 and changeDate the next day; a larger jump keeps the old
			// date.
			position = msg;
			Log.e("xxxxxx", "msg:" + position);
			if (currentPosition + 1 == position) {// 日期往后翻页 表示下一天,在当前日期上加一天
				currentPosition += 1;
				changeDate = getChangeDate(true);
				initWeekDay(DateUtil.getWeekOfDate(changeDate));
			}
			if (currentPosition - 1 == position) {// 日期往前翻页 表示前一天，在当前日期上减一天
				currentPosition -= 1;
				changeDate = getChangeDate(false);
				initWeekDay(DateUtil.getWeekOfDate(changeDate));
			}
			if (changeDate == null) {
				changeDate = new Date();
			}
			// Recomputed on every selection so the fetch started by setChangeDate and the reply
			// check in mHandler use the new day.
			deviation = DateUtil.getDiscrepantDays(new Date(), changeDate);
			View view = main_content_viewpager.findViewWithTag(position);
			if (view != null) {
				TextView choose_day_tv = (TextView) view
						.findViewById(R.id.choose_day_tv);
				choose_day_tv.setText(DateUtil.getDateTimeStr(changeDate));
				TextView index_date_tv = (TextView) view
						.findViewById(R.id.index_date_tv);
				index_date_tv.setText(DateUtil.getDateTimeStr(changeDate));
				// The loading panel stays up until BabyDate handles a matching reply for this
				// page.
				LinearLayout page_data_layout = (LinearLayout) view
						.findViewById(R.id.page_data_layout);
				page_data_layout.setVisibility(View.GONE);
				RelativeLayout detail_dialog = (RelativeLayout) view
						.findViewById(R.id.detail_dialog);
				detail_dialog.setVisibility(View.VISIBLE);
			}
			setChangeDate(changeDate, deviation);
		}

	}

}
