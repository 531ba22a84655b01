/*
 * Shows one service item's detail page and lets the user favorite, share, chat about or buy it.
 * Each onResume reads the login token and the launching intent, then getCommodityDetail fetches
 * the detail on a worker thread and applies it on the UI thread. The response's
 * semicolon-separated picture list becomes iconUrl, which drives an image pager that mHandler
 * rotates every three seconds with matching indicator dots. setDetailInfo fills prices, favorite
 * state, comment, store, notice and web sections. The buy popup posts its counts back to mHandler,
 * which feeds checkOrder and initReqComInfo to open order confirmation.
 */
package com.yg.yjbabyshop.activity.city;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.easeui.domain.EaseUser;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.yg.yjbabyshop.MyApp;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.account.LoginActivity;
import com.yg.yjbabyshop.activity.interlocution.ChatActivity;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.bean.ReqCommodityInfoBean;
import com.yg.yjbabyshop.bean.ReqCommodityOrderInfoBean;
import com.yg.yjbabyshop.bean.RspCommodityDetailBean;
import com.yg.yjbabyshop.bean.RspServiceOrderIdBean;
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NetUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.utils.UmengShareUtils;
import com.yg.yjbabyshop.widget.ActHome;
import com.yg.yjbabyshop.widget.DialogCreator;
import com.yg.yjbabyshop.widget.NoWebView;
import com.yg.yjbabyshop.widget.SelectColorPopupWindow;
import com.yg.yjbabyshop.widget.chatActivity.DemoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 服务详情页
 * 
 */
public class ServiceDetailActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * 轮播图添加
	 */

	private Activity myActivity;

	/**
	 * Message code for the image carousel; the handler re-posts it to itself every 3000 ms until
	 * the messages are removed.
	 */
	private final static int GALLERY_LOOPER_MSG = 1000;

	/** 当前广告条位置索引 */
	private int gallerySelection = 0;

	/**
	 * One LinearLayout per picture URL, built by initAdGallery and handed to GuidePageAdapter.
	 */
	private ArrayList<View> pageViews;

	/**
	 * Reused in the dot-building loops, so after them it holds the last dot created.
	 */
	private ImageView imageView;

	/**
	 * Indicator dots read by setImage and GuidePageChangeListener; showGalleryPosition fills it
	 * with one dot per entry of iconUrl, so its indices line up with the carousel pages.
	 */
	private ImageView[] imageViews;

	/**
	 * Dot container from the goods page, found in initChildView and cleared by
	 * showGalleryPosition.
	 */
	private LinearLayout viewGroup;

	/**
	 * First found inside the goods page in initChildView, then looked up again from the activity
	 * in initAdGallery before it gets its adapter.
	 */
	private ViewPager viewPager;

	private FinalBitmap finalBitMap = null;

	/**
	 * Picture URLs with empty and literal "null" entries removed; stays null until a load returns
	 * a non-empty picture string.
	 */
	private String[] iconUrl;

	/**
	 * Static, so it is shared by every instance; set from the popup message, read by
	 * initReqComInfo and reset to 0 in onDestroy.
	 */
	public static int buyCount = 0;

	/**
	 * Set to the shown page index plus one by setImage and onPageSelected, and sent as "position"
	 * when a carousel image is tapped.
	 */
	int tempCount = 0;

	private int leftCount;

	@ViewInject(id = R.id.title_bar_name)
	TextView title_bar_name;

	TextView server_meal_tv;

	ImageView store_tell;

	TextView commodity_des;

	/**
	 * The click attribute names btnOnClick as the handler for the title-bar back button.
	 */
	@ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
	LinearLayout v2_title_bar_btnback;

	@ViewInject(id = R.id.back_iv)
	ImageView back_iv;

	@ViewInject(id = R.id.title_head_layout)
	RelativeLayout title_head_layout;

	@ViewInject(id = R.id.title_name_commondity)
	TextView title_name_commondity;

	@ViewInject(id = R.id.title_name_details)
	TextView title_name_details;

	@ViewInject(id = R.id.title_detail_layout)
	LinearLayout title_detail_layout;

	/**
	 * Outer two-page pager: index 0 is the goods page, index 1 the web detail page.
	 */
	@ViewInject(id = R.id.commondity_content_viewpager)
	ViewPager commondity_content_viewpager;

	TextView commodity_grade, comment_user_name, item_comment_time,
			item_comment_content;

	ImageView control_collection_iv;

	TextView detail_comment_tv;

	TextView store_name;

	private Window window;

	RatingBar room_ratingbar;

	TextView store_adress;

	/**
	 * Last detail response; the store-entry click reads its storeId directly.
	 */
	private RspCommodityDetailBean myRspServiceDetailBean = null;

	TextView server_time_tv;

	TextView store_name_tv;

	TextView server_name_tv;

	TextView control_collection_tv;

	RelativeLayout commodity_share;

	RelativeLayout select_color_layout;

	private SelectColorPopupWindow menuWindow;

	/**
	 * Service id from the intent; sent to the detail, favorite and comment requests and used as
	 * the order line's commodityId.
	 */
	private int service_id = 0;

	private int storeId = 0;

	TextView customer_service_tv;

	LinearLayout customer_service_layout;

	LinearLayout control_collection_layout;

	/**
	 * Web view inside the goods page; webview_content on the second page loads the same detailUrl.
	 */
	NoWebView webview_page2;

	WebView webview_content;

	/**
	 * Null until a successful load; share, buy, order and favorite code read it without reloading.
	 */
	private RspCommodityDetailBean.CommodityInfo myCommodityInfo;

	private RspServiceOrderIdBean myRspServiceOrderIdBean = null;

	/**
	 * Detail id chosen in the buy popup, copied to the order line as dtlId.
	 */
	public int detailId = 0;

	/**
	 * Holds the next action rather than the current state: true means the item is not a favorite
	 * yet, so the next toggle adds it; setDetailInfo sets it and each successful toggle inverts
	 * it.
	 */
	private boolean isFavonte = false;

	TextView present_price_tv;

	TextView original_price_tv;

	TextView monthsale_tv;

	TextView into_shop_tv;

	TextView buying_tv;

	LinearLayout detail_comment_layout;

	ScrollView service_scrollview;

	ScrollView webview_scrollview;

	LinearLayout detail_store_layout;

	LinearLayout item_server_meal_layout;

	LinearLayout item_server_notice_layout;

	LinearLayout item_server_notice_rule_layout;

	LinearLayout item_server_notice_time_layout;

	LinearLayout item_server_notice_vidity_layout;

	TextView server_rule_tv;

	TextView server_vidity_tv;

	/**
	 * Recomputed on every onResume from whether a stored "access_Token" is non-empty.
	 */
	private boolean isLogin = false;

	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Distance string from the intent, "1500" when absent; passed to StringUtil.Km and to the
	 * store page.
	 */
	private String distance = null;
	/**
	 * "Um" extra; when non-empty the ids arrive as strings, and leaving the page opens ActHome
	 * first.
	 */
	private String Um_is = null;

	/**
	 * 轮播切换及购买弹窗回调
	 */
	private Handler mHandler = new Handler() {
		// Handles two message codes: the carousel tick and the result of the buy popup.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (GALLERY_LOOPER_MSG == msg.what) {
				// Wraps after the last page; with three pictures the pages shown are 0, 1, 2, 0, 1
				// and so on.
				if (gallerySelection > iconUrl.length - 1) {
					gallerySelection = 0;
				}
				setImage(gallerySelection);
				// Post-increment: the current index is shown and the counter then moves on for the
				// next tick.
				viewPager.setCurrentItem(gallerySelection++);
				mHandler.sendEmptyMessageDelayed(GALLERY_LOOPER_MSG, 3000);
			}
			// Message SHOP_BUY_MSG is sent by the SelectColorPopupWindow, which receives mHandler. Its
			// map holds every value as a string, and Integer.parseInt throws if any of the three
			// counts is missing or not numeric. Only an "isBuying" value of "YES" moves on to the
			// order page; any other value just stores the counts.
			if (Constants.SHOP_BUY_MSG == msg.what) {
				HashMap<String, String> map = (HashMap<String, String>) msg.obj;
				leftCount = Integer.parseInt(map.get("leftCount"));
				buyCount = Integer.parseInt(map.get("buyCount"));
				detailId = Integer.parseInt(map.get("detailId"));
				String countText = "数量: " + buyCount;
				String buyingStatus = map.get("isBuying");
				if ("YES".equals(buyingStatus)) {
					// Ordering needs login; otherwise the login page opens with the "userJump"
					// extra set to 404.
					if (isLogin == true) {
						checkOrder();
					} else {
						ToastUtil.showShort(ServiceDetailActivity.this,
								"还未登陆，请登录!");
						IntentUtils.getInstance().startActivity(
								ServiceDetailActivity.this,
								LoginActivity.class, "userJump", 404);
					}
				}
			}
		}
	};

	/**
	 * Marks the dot at gallerySelection as focused and every other dot plain; tempCount becomes
	 * the one-based page number.
	 */
	private void setImage(int gallerySelection) {
		tempCount = gallerySelection + 1;
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[gallerySelection]
					.setBackgroundResource(R.drawable.page_indicator_focused);
			if (gallerySelection != i) {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}

	/**
	 * Window flags go in before setContentView, and the annotated views are injected before
	 * initView, which uses back_iv and the title views. Data loading waits for onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
		// Low-profile mode dims the system bars while this page is shown.
		window.setAttributes(params);// "在setContentView之前再次设置属性"
		setContentView(R.layout.activity_service_detail);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		finalBitMap = FinalBitmap.create(this);
		// Clears the bitmap caches so pictures are fetched again for this page.
		clearCache();
		initView();

	}

	/**
	 * 请求参数数据获取
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		Um_is = intent.getStringExtra("Um");
		// With the "Um" extra the ids come as strings, and parseInt throws if either is missing or
		// non-numeric; otherwise int extras default to 0.
		if (!NullUtil.isNull(Um_is)) {
			service_id = Integer.parseInt(intent.getStringExtra("service_id"));
			storeId = Integer.parseInt(intent.getStringExtra("storeId"));
		} else {
			service_id = intent.getIntExtra("service_id", 0);
			storeId = intent.getIntExtra("storeId", 0);
		}
		// 判断distance是否为空
		distance = intent.getStringExtra("distance");
		if (NullUtil.isNull(distance)) {
			distance = "1500";
		}
	}

	/**
	 * The title starts empty and is replaced with the item name after loading; the colors mark the
	 * goods tab as selected.
	 */
	private void initView() {
		initTitleBar("");
		myActivity = this;

		back_iv.setBackgroundResource(R.drawable.title_bar_back_btn_grey);
		title_head_layout.setBackgroundResource(R.color.white);
		title_detail_layout.setVisibility(View.VISIBLE);

		title_name_commondity.setTextColor(getResources().getColor(
				R.color.title_background));
		title_name_details.setTextColor(getResources().getColor(R.color.black));

		// 初始化商品与详情两个页卡
		initViewpager();
	}

	private ArrayList<View> detailViewpager;

	/**
	 * The list order fixes the page index (goods page 0, web page 1). initChildView must run
	 * before initEvent, which uses commodity_share and the adapter built on this list.
	 */
	private void initViewpager() {
		detailViewpager = new ArrayList<View>();
		LayoutInflater mLi = LayoutInflater.from(this);
		View view1 = mLi.inflate(R.layout.item_service_detail, null);
		View view2 = mLi.inflate(R.layout.item_commodity_detail_webview, null);

		detailViewpager.add(view1);
		detailViewpager.add(view2);

		initChildView(view1, view2);

		initEvent();
	}

	/**
	 * Binds every view except webview_content from the goods page, and registers this activity as
	 * click listener where onClick has a case.
	 */
	private void initChildView(View view1, View view2) {
		store_name_tv = (TextView) view1
				.findViewById(R.id.gallery_decription_guidePages_merchant_name);
		server_name_tv = (TextView) view1
				.findViewById(R.id.gallery_decription_guidePages_merchant_server);

		commodity_share = (RelativeLayout) view1
				.findViewById(R.id.commodity_share);

		commodity_des = (TextView) view1.findViewById(R.id.commodity_des);// 简介

		viewPager = (ViewPager) view1
				.findViewById(R.id.guidePages_merchant);// 图片轮播
		viewGroup = (LinearLayout) view1.findViewById(R.id.viewGroup_merchant);// 轮播圆点

		present_price_tv = (TextView) view1
				.findViewById(R.id.present_price_tv);// 优惠价
		original_price_tv = (TextView) view1
				.findViewById(R.id.original_price_tv);// 原价
		// ORs the strike-through flag into the existing paint flags so the retail price shows
		// crossed out without losing other flags.
		original_price_tv.getPaint().setFlags(original_price_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		monthsale_tv = (TextView) view1.findViewById(R.id.monthsale_tv);// 月销

		detail_comment_layout = (LinearLayout) view1
				.findViewById(R.id.detail_comment_layout);// 评论total
		detail_comment_layout.setOnClickListener(this);
		into_shop_tv = (TextView) view1.findViewById(R.id.into_shop_tv);// 进店
		into_shop_tv.setOnClickListener(this);
		comment_user_name = (TextView) view1
				.findViewById(R.id.comment_user_name);
		item_comment_time = (TextView) view1
				.findViewById(R.id.item_comment_time);// 评论time
		item_comment_content = (TextView) view1
				.findViewById(R.id.item_comment_content);// 评论内容
		detail_comment_tv = (TextView) view1.findViewById(R.id.detail_comment_tv);// 评论总数

		detail_store_layout = (LinearLayout) view1
				.findViewById(R.id.detail_store_layout);
		store_name = (TextView) view1.findViewById(R.id.store_name);
		store_adress = (TextView) view1.findViewById(R.id.store_adress);// 显示在同商家下的店的地址
		store_tell = (ImageView) view1.findViewById(R.id.store_tell);
		store_tell.setOnClickListener(this);

		commodity_grade = (TextView) view1.findViewById(R.id.commodity_grade);// 商品评论的分数（文本）

		control_collection_tv = (TextView) view1
				.findViewById(R.id.control_collection_tv);// 收藏控件：文本
		control_collection_tv.setOnClickListener(this);

		control_collection_iv = (ImageView) view1.findViewById(R.id.control_collection_iv);// 收藏控件：图标
		control_collection_iv.setOnClickListener(this);

		control_collection_layout = (LinearLayout) view1.findViewById(R.id.control_collection_layout);
		control_collection_layout.setOnClickListener(this);

		customer_service_tv = (TextView) view1.findViewById(R.id.customer_service_tv);
		customer_service_tv.setOnClickListener(this);
		customer_service_layout = (LinearLayout) view1.findViewById(R.id.customer_service_layout);
		customer_service_layout.setOnClickListener(this);

		buying_tv = (TextView) view1.findViewById(R.id.buying_tv);// 购买
		buying_tv.setOnClickListener(this);

		room_ratingbar = (RatingBar) view1.findViewById(R.id.room_ratingbar);
		room_ratingbar.setOnClickListener(this);// 评论的分数（星级）

		service_scrollview = (ScrollView) view1
				.findViewById(R.id.service_scrollview);
		webview_scrollview = (ScrollView) view1
				.findViewById(R.id.webview_scrollview);
		webview_page2 = (NoWebView) view1.findViewById(R.id.webview_page2);

		commodity_share.setVisibility(View.VISIBLE);
		commodity_share.setOnClickListener(this);

		webview_content = (WebView) view2.findViewById(R.id.webview_content);

		item_server_meal_layout = (LinearLayout) view1
				.findViewById(R.id.item_server_meal_layout);
		server_meal_tv = (TextView) view1
				.findViewById(R.id.item_server_meal_tv);
		item_server_notice_layout = (LinearLayout) view1
				.findViewById(R.id.item_server_notice_layout);

		item_server_notice_vidity_layout = (LinearLayout) view1
				.findViewById(R.id.item_server_notice_vidity_layout);
		server_vidity_tv = (TextView) view1
				.findViewById(R.id.item_server_notice_vidity);
		item_server_notice_time_layout = (LinearLayout) view1
				.findViewById(R.id.item_server_notice_time_layout);
		server_time_tv = (TextView) view1
				.findViewById(R.id.item_server_notice_time);
		item_server_notice_rule_layout = (LinearLayout) view1
				.findViewById(R.id.item_server_notice_rule_layout);
		server_rule_tv = (TextView) view1
				.findViewById(R.id.item_server_notice_rule);

	}

	/**
	 * Attaches the two-page adapter and lets the two title labels switch pages directly.
	 */
	private void initEvent() {
		commodity_share.setVisibility(View.VISIBLE);
		commondity_content_viewpager.setAdapter(mPagerAdapter);
		commondity_content_viewpager
				.setOnPageChangeListener(new ViewChangeListener());

		title_name_commondity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				commondity_content_viewpager.setCurrentItem(0);
			}
		});

		title_name_details.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				commondity_content_viewpager.setCurrentItem(1);
			}
		});
	}

	/**
	 * 初始化广告条资源
	 */
	private void initMainIcon() {

		initAdGallery();
		showGalleryPosition();
		mHandler.removeMessages(GALLERY_LOOPER_MSG);
		mHandler.sendEmptyMessage(GALLERY_LOOPER_MSG);
	}

	/**
	 * 初始化广告条及其长度
	 */
	private void initAdGallery() {
		pageViews = new ArrayList<View>();

		for (int i = 0; i < iconUrl.length; i++) {
			// The click listener below reads the field tempCount when tapped, not this loop index,
			// so the position sent is whatever the page listeners last stored.
			tempCount = i;
			final String myAdinfo = iconUrl[i];
			LinearLayout layout = new LinearLayout(this);
			ViewGroup.LayoutParams ltp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 到原生大图地址
					Intent intent = new Intent(ServiceDetailActivity.this,
							DetailImageActivity.class);
					// Sends the whole raw picture string, not only this page's URL.
					intent.putExtra("url", myCommodityInfo.picture);
					intent.putExtra("position", tempCount);
					startActivity(intent);
				}
			});
			finalBitMap.display(imageView, myAdinfo);
			layout.addView(imageView, ltp);
			pageViews.add(layout);
		}

		viewPager = (ViewPager) findViewById(R.id.guidePages_merchant);
		viewPager.setAdapter(new GuidePageAdapter(pageViews));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		// Asks the parents not to intercept while the carousel is touched so horizontal swipes
		// reach it; returning false still lets the pager handle the event.
		viewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		// These dots go into local variables; showGalleryPosition, called right after in
		// initMainIcon, clears the container and rebuilds them into the imageViews field.
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.viewGroup_merchant);
		viewGroup.removeAllViews();
		ImageView[] imageViews = new ImageView[iconUrl.length];
		for (int i = 0; i < iconUrl.length; i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			imageView.setPadding(20, 0, 20, 0);
			imageViews[i] = imageView;

			if (i == 0) {
				imageViews[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator);
			}

			viewGroup.addView(imageViews[i]);
		}
	}

	/**
	 * 广告条位置图标显示
	 */
	private void showGalleryPosition() {
		viewGroup.removeAllViews();
		imageViews = new ImageView[iconUrl.length];
		for (int i = 0; i < iconUrl.length; i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			imageView.setPadding(20, 0, 20, 0);
			imageViews[i] = imageView;

			if (i == 0) {
				imageViews[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator);
			}

			viewGroup.addView(imageViews[i]);
		}
	}

	/**
	 * Title-bar back: when opened with the "Um" extra, ActHome is started before this page
	 * finishes.
	 */
	public void btnOnClick(View view) {
		switch (view.getId()) {
		case R.id.v2_title_bar_btnback:
			if (!NullUtil.isNull(Um_is)) {
				IntentUtils.getInstance().startActivity(this, ActHome.class);
			}
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到订单确认页
	 */
	private void checkOrder() {
		ReqCommodityOrderInfoBean req = new ReqCommodityOrderInfoBean();
		List<ReqCommodityInfoBean> orderDetails = new ArrayList<ReqCommodityInfoBean>();
		ReqCommodityInfoBean myItem = initReqComInfo();
		orderDetails.add(myItem);
		req.orderDetails = orderDetails;
		req.orderType = myCommodityInfo.type;
		req.storeId = myCommodityInfo.storeId;
		Intent intent = new Intent();
		intent.setClass(this, OrderCommodityCheckActivity.class);
		intent.putExtra("isJumpService", true);
		intent.putExtra("orderDetails", req);
		startActivity(intent);
	}

	/**
	 * count comes from the static buyCount and dtlId from detailId, both set by the popup's SHOP_BUY_MSG
	 * message. The other fields are copied from the loaded detail.
	 */
	private ReqCommodityInfoBean initReqComInfo() {
		ReqCommodityInfoBean myItem = new ReqCommodityInfoBean();
		myItem.commodityId = service_id;
		myItem.count = buyCount;
		myItem.leftCount = myCommodityInfo.leftCount;
		myItem.desc = myCommodityInfo.desc;
		myItem.icon = myCommodityInfo.icon;
		myItem.name = myCommodityInfo.name;
		myItem.price = myCommodityInfo.price;
		myItem.buyingPrice = myCommodityInfo.buyingPrice;
		myItem.buyingStatus = myCommodityInfo.buyingStatus;
		myItem.startTime = myCommodityInfo.startTime;
		// Concatenating with "" turns the duration into the string field the request expects.
		myItem.durationTime = myCommodityInfo.durationTime + "";
		myItem.productCount = myCommodityInfo.productCount;
		myItem.dtlId = detailId;
		myItem.type = myCommodityInfo.type;
		myItem.storeId = myCommodityInfo.storeId;
		myItem.discountStatus = myCommodityInfo.discountStatus;
		myItem.discount = myCommodityInfo.discount;
		myItem.popprice = myCommodityInfo.popprice;
		return myItem;
	}

	/**
	 * 收藏或取消收藏
	 */
	private void savaCollection() {

		new Thread(new Runnable() {
			HttpBaseSimple myHttpBaseSimple;

			@Override
			public void run() {
				myHttpBaseSimple = HttpDataUtil.collectionService(
						ServiceDetailActivity.this, service_id, isFavonte,
						myCommodityInfo.storeId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (myHttpBaseSimple != null
								&& myHttpBaseSimple.resultStatus) {
							// isFavonte true means an add was requested, so success shows the
							// favorited state and sets the next action to remove.
							if (isFavonte) {
								ToastUtil.showShort(
										ServiceDetailActivity.this, "收藏成功!");
								control_collection_tv.setText("已收藏");
								control_collection_iv
										.setBackgroundResource(R.drawable.commodity_collection_icon);
								isFavonte = false;
							} else {
								ToastUtil.showShort(
										ServiceDetailActivity.this, "取消收藏成功!");
								control_collection_tv.setText("收藏");
								control_collection_iv
										.setBackgroundResource(R.drawable.commodity_uncollection_icon);

								isFavonte = true;
							}
						} else if (myHttpBaseSimple != null
								&& !myHttpBaseSimple.resultStatus) {
							ToastUtil.showShort(ServiceDetailActivity.this,
									myHttpBaseSimple.errorMessage);
						}
					}
				});

			}
		}).start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		String accessToken = PreferUtil.getString(this, "access_Token");
		if (!NullUtil.isNull(accessToken)) {
			isLogin = true;
		} else {
			isLogin = false;
		}
		if (NetUtils.isConnected(this)) {
			getIntentData();
			getCommodityDetail();
		} else {
			ToastUtil.showShort(this, R.string.net_connet);
			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandle = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!NullUtil.isNull(Um_is)) {
				IntentUtils.getInstance().startActivity(this, ActHome.class);
			}
			this.finish();isHandle = true;
			return true;
		}
		return isHandle || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 获取商品详情
	 */
	private void getCommodityDetail() {

		addLoginUI("数据获取中...");

		new Thread(new Runnable() {

			@Override
			public void run() {
				myRspServiceDetailBean = HttpDataUtil.getCommodityDetail(
						ServiceDetailActivity.this, service_id, "SERVER",
						storeId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						removeLoadingUI();

						if (myRspServiceDetailBean != null
								&& myRspServiceDetailBean.resultStatus) {
							if (myRspServiceDetailBean.resultData != null) {
								myCommodityInfo = myRspServiceDetailBean.resultData;

								if (!NullUtil.isNull(myCommodityInfo.picture)) {
									String picture = myCommodityInfo.picture;
									// A leading separator is dropped so split does not yield an
									// empty first entry; a lone ";" is left as it is.
									if (picture.startsWith(";")
											&& picture.length() > 1) {
										picture = picture.substring(1,
												picture.length());
									}
									String[] returnPictures = picture
											.split(";");
									// Two passes: count the usable entries, then copy them into an
									// array of exactly that size. Example: ";a.jpg;;null;b.jpg"
									// becomes "a.jpg;;null;b.jpg", splits into a.jpg, "", null,
									// b.jpg, gives 2, and iconUrl is [a.jpg, b.jpg].
									int adViewImageNums = 0;

									for (int i = 0; i < returnPictures.length; i++) {
										if (NullUtil.isNull(returnPictures[i])
												|| "null"
														.equals(returnPictures[i])) {
										} else {
											adViewImageNums++;
										}
									}

									iconUrl = new String[adViewImageNums];
									int j = 0;
									for (int i = 0; i < returnPictures.length; i++) {
										if (NullUtil.isNull(returnPictures[i])
												|| "null"
														.equals(returnPictures[i])) {
										} else {
											iconUrl[j++] = returnPictures[i];
										}
									}
									// The carousel is rebuilt only when a picture string exists;
									// the detail fields below are filled either way.
									initMainIcon();
								}
								setDetailInfo();
							}
						} else if (myRspServiceDetailBean != null
								&& !myRspServiceDetailBean.resultStatus) {// 未通过：
							ToastUtil.showShort(ServiceDetailActivity.this,
									myRspServiceDetailBean.errorMessage);
							commodity_share.setClickable(false);
							buying_tv.setClickable(false);
							customer_service_layout.setClickable(false);
							customer_service_tv.setClickable(false);
							control_collection_layout.setClickable(false);
							control_collection_iv.setClickable(false);
							control_collection_tv.setClickable(false);
							detail_store_layout.setVisibility(View.GONE);
							finish();
						} else {
							finish();
						}

					}
				});
			}
		}).start();
	}

	/**
	 * 购买布局弹出
	 */
	private void showSelectColor() {
		// 实例化SelectColorPopupWindow
		menuWindow = new SelectColorPopupWindow(this, myCommodityInfo,
				mHandler, null, true, -1);
		// 显示窗口
		menuWindow.showAtLocation((View) findViewById(R.id.commodity_detail),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	/**
	 * Makes the action views clickable and the two scroll areas visible, then fills every section
	 * from myCommodityInfo.
	 */
	private void setDetailInfo() {

		commodity_share.setClickable(true);
		buying_tv.setClickable(true);
		customer_service_layout.setClickable(true);
		customer_service_tv.setClickable(true);
		control_collection_layout.setClickable(true);
		control_collection_iv.setClickable(true);
		control_collection_tv.setClickable(true);
		service_scrollview.setVisibility(View.VISIBLE);
		webview_scrollview.setVisibility(View.VISIBLE);

		commodity_des.setText(myCommodityInfo.desc);// 简介
		if (!NullUtil.isNull(myCommodityInfo.nick_name)) {
			store_name_tv.setVisibility(View.VISIBLE);
			store_name_tv.setText(myCommodityInfo.nick_name);
		}

		if (!NullUtil.isNull(myCommodityInfo.name)) {
			server_name_tv.setVisibility(View.VISIBLE);
			server_name_tv.setText(myCommodityInfo.name);
		}

		original_price_tv.setText("门市价\t￥" 
				+ StringUtil.calculation(myCommodityInfo.retailprice));
		
		// Price choice: a discounted item shows discount; otherwise popprice is shown unless it
		// equals Constants.PROMPRIE, in which case the plain price is shown.
		if (!myCommodityInfo.discountStatus) {
			if (Constants.PROMPRIE == myCommodityInfo.popprice ) {
				present_price_tv.setText("  " + "￥"
						+ StringUtil.calculation(myCommodityInfo.price));
			} else {
				present_price_tv.setText("  " + "￥"
						+ StringUtil.calculation(myCommodityInfo.popprice));
			}

		} else {
			present_price_tv.setText("  " + "￥"
					+ StringUtil.calculation(myCommodityInfo.discount));

		}
		monthsale_tv.setText("已售:" + myCommodityInfo.monthSale);// 月销

		// The flag is set to the opposite of the current state because it records the next toggle
		// action.
		if (myCommodityInfo.favorite) {
			isFavonte = false;
			control_collection_tv.setText("已收藏");// 收藏
			control_collection_iv
					.setBackgroundResource(R.drawable.commodity_collection_icon);
		} else {
			isFavonte = true;
			control_collection_tv.setText("收藏");// 未收藏
			control_collection_iv
					.setBackgroundResource(R.drawable.commodity_uncollection_icon);
		}

		// The comment, store, meal and notice sections are all filled only when commentCalcu is
		// present.
		if (myCommodityInfo.commentCalcu != null) {
			if (NullUtil.isNull(myCommodityInfo.commentCalcu.comment)) {
				detail_comment_layout.setVisibility(View.GONE);
			} else {
				detail_comment_tv.setText(myCommodityInfo.commentCalcu.count
						+ "人评价");// total评论数

				// The grade is halved for the star bar, so a grade of 8 shows 4 stars while the
				// text shows the full grade.
				float temp = (float) (myCommodityInfo.commentCalcu.avgGrade / 2.0);
				room_ratingbar.setRating(temp);
				commodity_grade
						.setText(myCommodityInfo.commentCalcu.avgGrade + "分");
				// Only reached when the comment list is not empty, which setDetailComment relies
				// on when it reads the first entry.
				setDetailComment();
			}

			// The store row needs both an address and a phone number; if either is missing it is
			// hidden.
			if (NullUtil.isNull(myCommodityInfo.address)
					|| NullUtil.isNull(myCommodityInfo.phone_number)) {
				detail_store_layout.setVisibility(View.GONE);
			} else {
				store_name.setText(myCommodityInfo.nick_name);
				store_adress.setText(StringUtil.Km(distance) + " "
						+ myCommodityInfo.address);
			}

			if (NullUtil.isNull(myCommodityInfo.goodsmeal)) {
				item_server_meal_layout.setVisibility(View.GONE);

			} else {
				String meal = myCommodityInfo.goodsmeal;
				// Turns the two-character sequence backslash plus n into real line breaks.
				meal = meal.replace("\\n", "\n");
				server_meal_tv.setText(meal);
			}

			// The whole notice block is hidden only when all three fields are empty; otherwise
			// each empty row is hidden on its own.
			if (NullUtil.isNull(myCommodityInfo.noticevalidity)
					&& NullUtil.isNull(myCommodityInfo.noticetime)
					&& NullUtil.isNull(myCommodityInfo.noticerule)) {
				item_server_notice_layout.setVisibility(View.GONE);

			} else {
				if (!NullUtil.isNull(myCommodityInfo.noticevalidity)) {
					server_vidity_tv.setText(myCommodityInfo.noticevalidity);
				} else {
					item_server_notice_vidity_layout.setVisibility(View.GONE);
				}

				if (!NullUtil.isNull(myCommodityInfo.noticetime)) {
					server_time_tv.setText(myCommodityInfo.noticetime);
				} else {
					item_server_notice_time_layout.setVisibility(View.GONE);
				}

				if (!NullUtil.isNull(myCommodityInfo.noticerule)) {
					server_rule_tv.setText(myCommodityInfo.noticerule);
				} else {
					item_server_notice_rule_layout.setVisibility(View.GONE);
				}
			}

		}

		WebSettings settings = webview_content.getSettings();
		// JavaScript is enabled and the page is fit to a single column at overview scale.
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(false);
		webview_content.loadUrl(myCommodityInfo.detailUrl);
		// Returning true after loading the URL keeps link navigation inside this web view.
		webview_content.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		WebSettings settings2 = webview_page2.getSettings();
		settings2.setJavaScriptEnabled(true);
		webview_page2.loadUrl(myCommodityInfo.detailUrl);
		// 如果不设置WebViewClient，请求会跳转系统浏览器
		webview_page2.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		// The title bar switches from the initial empty title to the item name.
		initTitleBar(myCommodityInfo.name);
	}

	/**
	 * Shows the first comment, preferring its parent text when that is non-empty.
	 */
	private void setDetailComment() {
		RspCommodityDetailBean.CommodityComment myItem = myCommodityInfo.commentCalcu.comment
				.get(0);
		comment_user_name.setText(myItem.nickname);
		item_comment_time.setText(myItem.createTime);
		if (!NullUtil.isNull(myItem.parent)) {
			item_comment_content.setText(myItem.parent);
		} else {
			item_comment_content.setText(myItem.content);
		}

	}

	/**
	 * 页卡视图集合
	 */
	PagerAdapter mPagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			// The page count is always the two pages built in initViewpager.
			return detailViewpager.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(detailViewpager.get(arg1));
		}

		// Adds the pre-inflated page for this position and returns that view as its key, which
		// isViewFromObject checks by identity.
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(detailViewpager.get(arg1));
			return detailViewpager.get(arg1);
		}

	};

	/**
	 * 广告条适配器
	 */
	class GuidePageAdapter extends PagerAdapter {

		/**
		 * The carousel pages, the same list initAdGallery builds.
		 */
		ArrayList<View> pageViewList;

		public GuidePageAdapter(ArrayList<View> myPageViews) {
			pageViewList = myPageViews;
		}

		@Override
		public int getCount() {
			return pageViewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViewList.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			// Gives each page container a click listener that does nothing; taps on the image
			// itself reach the image's own listener.
			pageViewList.get(arg1).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
				}
			});
			((ViewPager) arg0).addView(pageViewList.get(arg1));
			return pageViewList.get(arg1);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		buyCount = 0;// 置零
		mHandler.removeMessages(GALLERY_LOOPER_MSG);
		clearCache();
	}

	/**
	 * Clears the general, disk and memory caches of FinalBitmap; called when the page is created
	 * and destroyed.
	 */
	private void clearCache() {
		finalBitMap.clearCache();
		finalBitMap.clearDiskCache();
		finalBitMap.clearMemoryCache();
	}

	/**
	 * 广告条翻页事件
	 * 
	 */
	class GuidePageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Keeps the parents from taking over while the carousel is being dragged.
			viewPager.getParent().requestDisallowInterceptTouchEvent(true);
		}

		@Override
		public void onPageSelected(int index) {
			// Swiping to index 1 stores 2; gallerySelection is not changed, so the automatic
			// rotation carries on from its own counter.
			tempCount = index + 1;
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[index]
						.setBackgroundResource(R.drawable.page_indicator_focused);
				if (index != i) {
					imageViews[i]
							.setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}

	}

	/**
	 * 
	 * 页卡视图变化时
	 */
	class ViewChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Keeps the enclosing views from intercepting while the outer pager is dragged.
			commondity_content_viewpager.getParent()
					.requestDisallowInterceptTouchEvent(true);
		}

		@Override
		public void onPageSelected(int arg0) {
			// Highlights the title label of the page now shown and resets the other one to black.
			switch (arg0) {
			case 0:
				title_name_commondity.setTextColor(getResources().getColor(
						R.color.title_background));
				title_name_details.setTextColor(getResources().getColor(
						R.color.black));
				break;
			case 1:
				title_name_commondity.setTextColor(getResources().getColor(
						R.color.black));
				title_name_details.setTextColor(getResources().getColor(
						R.color.title_background));
				break;
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Falls through, so both ids open the buy popup.
		case R.id.select_color_layout:
			// 打开布局

		case R.id.commodity_description:
			// 打开布局
			showSelectColor();
			break;

		// The layout, icon and text all toggle the favorite; login is needed first.
		case R.id.control_collection_layout:
		case R.id.control_collection_iv:
		case R.id.control_collection_tv:
			// 收藏
			if (isLogin == true) {
				savaCollection();
			} else {
				ToastUtil.showShort(ServiceDetailActivity.this, "还未登陆，请登录!");
				IntentUtils.getInstance().startActivity(
						ServiceDetailActivity.this, LoginActivity.class,
						"userJump", 404);
			}
			break;
		case R.id.buying_tv:
			if (isLogin == true) {
				// This fixed service id gets a notice that it is for display only instead of the
				// buy popup.
				if (service_id == 45234) {
					DialogCreator.createConfirmDialogStr(
							ServiceDetailActivity.this, "该商品只做展示,暂时不做销售!",
							null, null, true, "确定", "取消", false);
				} else {
					showSelectColor();// 购买
				}
			} else {
				ToastUtil.showShort(ServiceDetailActivity.this, "还未登陆，请登录!");
				IntentUtils.getInstance().startActivity(
						ServiceDetailActivity.this, LoginActivity.class,
						"userJump", 404);
			}
			break;
		case R.id.commodity_share:
			// Shares the item icon, name and description with a link built from the item's
			// commodityId and storeId.
			UMImage sheraIcon = new UMImage(this, myCommodityInfo.icon);
			String sheraContent = myCommodityInfo.desc;
			String sheraTitle = myCommodityInfo.name;
			int commodityId = myCommodityInfo.commodityId;
			String s = "&storeId=" + myCommodityInfo.storeId;
			String sheraHttpUrl = "http://www.shop.example:21130/share/commodityDetail.html?type=SERVER&commodityId="
					+ commodityId + s;
			UmengShareUtils.getInstance().shareWebView(mController, myActivity,
					sheraIcon, sheraTitle, sheraContent, sheraHttpUrl);
			break;
		case R.id.customer_service_tv:
		case R.id.customer_service_layout:
			// 进入聊天界面
			if (isLogin == true) {
				// Both the stored token and MyApp.IS_login must report a login; failing the second
				// opens the login page without the "userJump" extra.
				if (MyApp.IS_login()) {
					// Chat needs the item's chat id; without it a busy message is shown.
					if (myCommodityInfo != null
							&& !NullUtil.isNull(myCommodityInfo.hxId)) {
						EaseUser mUser = new EaseUser(myCommodityInfo.hxId);
						mUser.setAvatar(myCommodityInfo.image_url);
						mUser.setNick(myCommodityInfo.nick_name);
						DemoHelper.getInstance().setmes(mUser);

						Intent intent = new Intent();
						intent.setClass(this, ChatActivity.class);
						intent.putExtra("userId", myCommodityInfo.hxId);
						intent.putExtra("nickname", myCommodityInfo.nick_name
								+ "");
						intent.putExtra("title", myCommodityInfo.name);// 标题
						intent.putExtra("id", String
								.valueOf(myCommodityInfo.commodityId));// id
						// Sends the first carousel picture, or an empty string when no pictures
						// were loaded.
						intent.putExtra("url", iconUrl != null
								&& iconUrl.length > 0 ? iconUrl[0] : "");// 图片路径
						// The price sent is the text currently shown, currency sign included.
						intent.putExtra("price", present_price_tv.getText()
								.toString());
						intent.putExtra("item", myCommodityInfo.detailUrl); // 首页加载的地址
						startActivity(intent);
					} else {
						ToastUtil.showShort(this, "客户正忙.....");
					}
				} else {
					IntentUtils.getInstance().startActivity(this,
							LoginActivity.class);
				}

			} else {
				ToastUtil.showShort(ServiceDetailActivity.this, "还未登陆，请登录!");
				IntentUtils.getInstance().startActivity(
						ServiceDetailActivity.this, LoginActivity.class,
						"userJump", 404);
			}
			break;
		case R.id.detail_comment_layout:
			Intent intent = new Intent(this, CommentListActivity.class);
			intent.putExtra("subjectId", service_id + "");
			intent.putExtra("type", "SERVER");
			startActivity(intent);
			break;
		case R.id.into_shop_tv:
		case R.id.store_adress:
		case R.id.store_name:
			Intent id = new Intent(this, MerchantDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("nohttp", false);
			// The store id comes from the loaded response, not from the intent's storeId.
			bundle.putInt("store_id",
					myRspServiceDetailBean.resultData.storeId);
			bundle.putString("distance", distance);
			id.putExtras(bundle);
			startActivity(id);
			break;
		case R.id.store_tell:
			// A call is placed only when the loaded detail holds a non-empty phone number; otherwise
			// a toast is shown.
			if (myCommodityInfo != null
					&& !NullUtil.isNull(myCommodityInfo.phone_number)) {
				// ACTION_CALL dials the number directly rather than opening the dialer.
				Intent i_phone = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:"
								+ myCommodityInfo.phone_number));
				startActivity(i_phone);
			} else {
				ToastUtil.showShort(this, "电话号码不存在");
			}
			break;
		default:
			break;
		}
	}
}
