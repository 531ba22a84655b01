/*
 * Shows one commodity as two swipeable pages and turns the buyer's choices into cart entries or a
 * one-item order. The first page holds a picture carousel, prices, stock, a sale countdown and the
 * first comment; the second is a web view of the product detail. Each onResume rereads the
 * launching Intent, sets the login flag from the stored access token and fetches the detail on a
 * worker thread; the UI thread then parses the picture list, starts the carousel and fills the
 * views in setDetailInfo. The color, size and quantity popup reports back through mHandler, which
 * checks stock and then calls buyCommondity or addShoppingCart. The static buyCount, buyColor,
 * buySize and jcCount carry the current selection into initReqComInfo, and a CountDownTimer
 * reloads the detail shortly after a sale countdown reaches its last second.
 */
package com.yg.yjbabyshop.activity.city;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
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
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.DateUtil;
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
import com.yg.yjbabyshop.widget.NoWebView;
import com.yg.yjbabyshop.widget.SelectColorPopupWindow;
import com.yg.yjbabyshop.widget.chatActivity.DemoHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 商品列表item的详情页面
 */
public class CommodityDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message code for the carousel loop on mHandler. It is removed before each restart and in
	 * onDestroy, so that repeated detail loads do not stack several 3-second loops.
	 */
	private static final int GALLERY_LOOPER_MSG = 1000;
	TextView seckill_hour, seckill_min, seckill_second, present_price_tv,
			original_price_tv, seckill_des, seckill_one, seckill_two,
			promsales_tv;
	TextView comment_user_name, item_comment_time,
			item_comment_content, detail_comment_tv, commodity_grade;
	LinearLayout seckill_layout, detail_comment_layout, promsales_tv_lin;
	private RspCommodityDetailBean myRspCommodityDetailBean = null;
	/**
	 * Set from the Intent in getIntentData and sent with every detail fetch; stays 0 when the
	 * extra is absent and no "Um" extra was given.
	 */
	private int commodity_id = 0;
	private int storeId = 0;
	/**
	 * Replaced from the "type" extra on each resume and reset to "COMM" when that extra is empty.
	 */
	private String type = "COMM";
	ViewPager viewPager;
	private ArrayList<View> detailViewpager;
	LinearLayout viewGroup;
	private String iconUrl[];
	private ArrayList<View> pageViews;
	private ImageView imageView;
	private int gallerySelection = 0;
	private ImageView[] imageViews;

	@ViewInject(id = R.id.commondity_content_viewpager)
	ViewPager commondity_content_viewpager;
	@ViewInject(id = R.id.title_head_layout)
	RelativeLayout title_head_layout;
	@ViewInject(id = R.id.title_name_commondity)
	TextView title_name_commondity;
	@ViewInject(id = R.id.title_name_details)
	TextView title_name_details;
	@ViewInject(id = R.id.title_detail_layout)
	LinearLayout title_detail_layout;
	@ViewInject(id = R.id.back_iv)
	ImageView back_iv;
	@ViewInject(id = R.id.title_bar_name)
	TextView title_bar_name;
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(click = "btnOnClick", id = R.id.shop_cart_layout)
	FrameLayout shop_cart_layout;
	@ViewInject(id = R.id.shop_icon_iv)
	ImageView shop_icon_iv;
	@ViewInject(id = R.id.cart_num)
	TextView cart_num;

	private FinalBitmap finalBitMap = null;
	/**
	 * The action the next collection request asks for: true means add to favorites, false means
	 * remove. setDetailInfo sets it opposite to the commodity's favorite flag, and savaCollection
	 * flips it after each successful request.
	 */
	private boolean isFavonte = false;
	private boolean isSeckill = false;
	private String startTime = "";
	private String durationTime = "";
	private String status = "";
	/**
	 * Sale clock in milliseconds taken from the "systime" extra and advanced by elapsed device
	 * time; 0 means no server time was passed.
	 */
	private long systime = 0;
	/**
	 * The Intent whose systime was last read, and the device time of that first read; a different
	 * Intent object restarts the elapsed-time measurement.
	 */
	private Intent systimeIntent = null;
	private long systimeReadAt = 0;
	private RspCommodityDetailBean.CommodityInfo myCommodityInfo;
	RelativeLayout select_color_layout;
	TextView name_tv, tag_tv;
	RatingBar room_ratingbar;
	TextView add_shopping_cart_tv;
	RelativeLayout commodity_share;
	/**
	 * Selected quantity, shared by every instance because it is static. Only popup values of 1 or
	 * more replace it, and onDestroy resets it to 0.
	 */
	public static int buyCount = 0;
	/**
	 * Count taken from the popup only when its "isJc" value is "YES"; it becomes consignCount in
	 * the order item and is cleared after each popup result is handled.
	 */
	public static int jcCount = 0;
	/**
	 * Spec detail id chosen in the popup, copied into dtlId of the order item.
	 */
	public int detailId = 0;
	private boolean isLogin = false;
	/**
	 * Stock left for the chosen spec, as reported by the popup; used by the stock check when the
	 * commodity has a commodityDetails list.
	 */
	private int kcLeftCount = 0;
	public static String buyColor = "";
	public static String buySize = "";
	TextView commodity_description;
	ScrollView commodity_scrollview, webview_scrollview;
	LinearLayout customer_service_layout, control_collection_layout;
	TextView customer_service_tv, control_collection_tv, monthsale_tv,
			buying_tv;
	ImageView control_collection_iv;
	TextView buying_lable_tv;
	TextView commodity_des;
	/**
	 * A non-empty "Um" extra means the ids arrive as strings, and that back navigation opens
	 * ActHome before finishing.
	 */
	private String Um_is = null;
	WebView webview_content;
	NoWebView webview_content_page1;
	Window window;
	private SelectColorPopupWindow menuWindow;
	private Activity myActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Low-profile system UI is applied to the window before the layout is set.
		params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
		window.setAttributes(params);
		this.setContentView(R.layout.activity_commodity_detail);
		// Registered with ExitApplication, alongside the other screens it tracks.
		ExitApplication.getInstance().addActivity(this);
		// 定义FinalBitMap以后加载图片
		new FinalActivityHelper(this).initView();
		// The FinalActivityHelper call above stays ahead of initView, which reads annotated fields
		// such as back_iv that this class never assigns itself.
		finalBitMap = FinalBitmap.create(this);
		// Caches are cleared here and in onDestroy, so bitmaps cached by an earlier screen are not
		// reused for this commodity.
		clearCache();
		finalBitMap.configLoadfailImage(R.drawable.icon_default_two);
		finalBitMap.configLoadingImage(R.drawable.icon_default_two);
		initView();
	}

	/** 获取上个页面传过来的数据 */
	private void getIntentData() {

		// Runs on every onResume, so extras from an Intent passed to onNewIntent take effect on
		// the next resume.
		Intent intent = getIntent();
		Um_is = intent.getStringExtra("Um");
		if (!NullUtil.isNull(Um_is)) {
			// With the "Um" extra, the ids come as strings; Integer.parseInt throws
			// NumberFormatException if either string is missing or not a number. Without it,
			// missing int extras give 0.
			commodity_id = Integer.parseInt(intent
					.getStringExtra("commodity_id"));
			storeId = Integer.parseInt(intent.getStringExtra("storeId"));
		} else {
			commodity_id = intent.getIntExtra("commodity_id", 0);
			storeId = intent.getIntExtra("storeId", 0);
		}
		isSeckill = intent.getBooleanExtra("isSeckill", false);
		startTime = intent.getStringExtra("startTime");
		durationTime = intent.getStringExtra("durationTime");
		status = intent.getStringExtra("status");
		systime = intent.getLongExtra("systime", 0);
		// The intent time is advanced by the time elapsed since that intent was first read.
		if (intent != systimeIntent) {
			systimeIntent = intent;
			systimeReadAt = new Date().getTime();
		}
		// Example: systime 1,000,000 first read at device time 5,000 and reread at 65,000 gives
		// 1,060,000. The value is recomputed from the extra each time, so it never accumulates,
		// and a zero stays zero so the fallback below can detect it.
		if (0 != systime) {
			systime += new Date().getTime() - systimeReadAt;
		}
		type = intent.getStringExtra("type");
		if (NullUtil.isNull(type)) {
			type = "COMM";
		}
		if (isSeckill) {
			// A sale screen opened without a server time counts down from the device clock
			// instead.
			if (0 == systime) {
				systime = new Date().getTime();
			}
			isShowSeck(systime, startTime, durationTime, status);

		}
	}

	/**
	 * Makes the countdown row visible and starts the timer, using the Intent's status and times.
	 */
	private void isShowSeck(long time, String startTime, String durationTime,
			String status) {
		seckill_layout.setVisibility(View.VISIBLE);
		initSeckillCountdown(time, startTime, durationTime, status);
	}

	private void initView() {
		initTitleBar("");
		myActivity = this;
		back_iv.setBackgroundResource(R.drawable.title_bar_back_btn_grey);
		title_head_layout.setBackgroundResource(R.color.white);
		title_detail_layout.setVisibility(View.VISIBLE);
		title_name_commondity.setTextColor(getResources().getColor(
				R.color.title_background));
		title_name_details.setTextColor(getResources().getColor(R.color.black));
		// Builds the two content pages before anything is loaded; the detail fetch in onResume
		// fills them later.
		initViewpager();
		shop_icon_iv.setBackgroundResource(R.drawable.shop_cart_detail_icon);
	}

	/**
	 * Page order matters: index 0 is the info page and index 1 the web page, which the title tabs
	 * and ViewChangeListener assume.
	 */
	private void initViewpager() {
		detailViewpager = new ArrayList<View>();
		LayoutInflater mLi = LayoutInflater.from(this);
		View view1 = mLi.inflate(R.layout.item_commodity_detail_info, null);
		View view2 = mLi.inflate(R.layout.item_commodity_detail_webview, null);
		detailViewpager.add(view1);
		detailViewpager.add(view2);
		initChildView(view1, view2);
		initEvent();
	}

	/**
	 * Binds every info-page view from view1 and only webview_content from view2, and registers
	 * this activity as click listener for the buttons handled in onClick.
	 */
	private void initChildView(View view1, View view2) {

		name_tv = (TextView) view1.findViewById(R.id.name_tv);
		tag_tv = (TextView) view1.findViewById(R.id.tag_tv);
		select_color_layout = (RelativeLayout) view1
				.findViewById(R.id.select_color_layout);
		select_color_layout.setOnClickListener(this);
		add_shopping_cart_tv = (TextView) view1
				.findViewById(R.id.add_shopping_cart_tv);
		add_shopping_cart_tv.setOnClickListener(this);
		commodity_share = (RelativeLayout) view1
				.findViewById(R.id.commodity_share);
		commodity_description = (TextView) view1
				.findViewById(R.id.commodity_description);
		commodity_description.setOnClickListener(this);
		// This pager reference is replaced in initAdGallery by a lookup of R.id.guidePages in the
		// activity's view tree.
		viewPager = (ViewPager) view1.findViewById(R.id.viewPager);
		viewGroup = (LinearLayout) view1.findViewById(R.id.viewGroup);
		commodity_des = (TextView) view1.findViewById(R.id.commodity_des);
		present_price_tv = (TextView) view1
				.findViewById(R.id.present_price_tv);
		original_price_tv = (TextView) view1
				.findViewById(R.id.original_price_tv);
		// The strike-through flag is ORed into the existing paint flags, so flags already set on
		// the paint are kept.
		original_price_tv.getPaint().setFlags(original_price_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		retail_price_tv = (TextView) view1.findViewById(R.id.retail_price_tv);
		promsales_tv = (TextView) view1.findViewById(R.id.promsales_tv);
		promsales_tv_lin = (LinearLayout) view1
				.findViewById(R.id.promsales_tv_lin);
		seckill_layout = (LinearLayout) view1
				.findViewById(R.id.seckill_layout);
		seckill_hour = (TextView) view1.findViewById(R.id.seckill_hour);
		seckill_one = (TextView) view1.findViewById(R.id.seckill_dd_one);
		seckill_two = (TextView) view1.findViewById(R.id.seckill_dd_two);
		seckill_des = (TextView) view1.findViewById(R.id.seckill_des);
		seckill_min = (TextView) view1.findViewById(R.id.seckill_min);
		seckill_second = (TextView) view1.findViewById(R.id.seckill_second);
		buying_lable_tv = (TextView) view1.findViewById(R.id.buying_lable_tv);
		monthsale_tv = (TextView) view1.findViewById(R.id.monthsale_tv);
		detail_comment_layout = (LinearLayout) view1
				.findViewById(R.id.detail_comment_layout);
		detail_comment_layout.setOnClickListener(this);
		comment_user_name = (TextView) view1
				.findViewById(R.id.comment_user_name);
		item_comment_time = (TextView) view1
				.findViewById(R.id.item_comment_time);
		item_comment_content = (TextView) view1
				.findViewById(R.id.item_comment_content);
		detail_comment_tv = (TextView) view1
				.findViewById(R.id.detail_comment_tv);
		commodity_grade = (TextView) view1.findViewById(R.id.commodity_grade);
		control_collection_tv = (TextView) view1
				.findViewById(R.id.control_collection_tv);
		control_collection_tv.setOnClickListener(this);
		control_collection_iv = (ImageView) view1
				.findViewById(R.id.control_collection_iv);
		control_collection_iv.setOnClickListener(this);
		control_collection_layout = (LinearLayout) view1
				.findViewById(R.id.control_collection_layout);
		control_collection_layout.setOnClickListener(this);
		customer_service_tv = (TextView) view1
				.findViewById(R.id.customer_service_tv);
		customer_service_tv.setOnClickListener(this);
		customer_service_layout = (LinearLayout) view1
				.findViewById(R.id.customer_service_layout);
		customer_service_layout.setOnClickListener(this);
		buying_tv = (TextView) view1.findViewById(R.id.buying_tv);
		buying_tv.setOnClickListener(this);
		room_ratingbar = (RatingBar) view1.findViewById(R.id.room_ratingbar);
		room_ratingbar.setOnClickListener(this);
		commodity_scrollview = (ScrollView) view1
				.findViewById(R.id.commodity_scrollview);
		webview_scrollview = (ScrollView) view1
				.findViewById(R.id.webview_scrollview);
		shop_cart_layout.setVisibility(View.VISIBLE);
		commodity_share.setVisibility(View.VISIBLE);
		commodity_share.setOnClickListener(this);
		webview_content_page1 = (NoWebView) view1
				.findViewById(R.id.webview_content_page1);
		webview_content = (WebView) view2.findViewById(R.id.webview_content);
	}

	/** viewpager滑动切换事件 */
	private void initEvent() {
		// The outer pager uses mPagerAdapter over detailViewpager, and the two title labels act as
		// tabs that jump to page 0 or page 1.
		commondity_content_viewpager.setAdapter(mPagerAdapter);
		commondity_content_viewpager
				.setOnPageChangeListener(new ViewChangeListener());
		title_name_commondity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				commondity_content_viewpager.setCurrentItem(0);
			}
		});
		title_name_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				commondity_content_viewpager.setCurrentItem(1);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.commodity_share:
			// Sharing reads myCommodityInfo, which is set only after a successful detail fetch.
			UMImage sheraIcon = new UMImage(this, myCommodityInfo.icon);
			String sheraContent = myCommodityInfo.desc;
			String sheraTitle = myCommodityInfo.name;
			int commodityId = myCommodityInfo.commodityId;
			// The shared link carries the commodity id and store id as query parameters, with the
			// type fixed to COMM whatever the "type" extra was.
			String s = "&storeId=" + myCommodityInfo.storeId;
			String sheraHttpUrl = "http://www.shop.example:21130"
					+ "/share/commodityDetail.html?type="
					+ "COMM" + "&commodityId=" + commodityId
					+ s;
			UmengShareUtils.getInstance().shareWebView(mController, myActivity,
					sheraIcon, sheraTitle, sheraContent, sheraHttpUrl);

			break;
		case R.id.commodity_description:
		case R.id.select_color_layout:
			// The popup mode number tells the entry points apart: -1 for the spec row and
			// description, 1 for add to cart, 0 for buy now.
			showSelectColor(-1);
			break;

		case R.id.control_collection_iv:
		case R.id.control_collection_tv:
		case R.id.control_collection_layout:
			// isLogin reflects whether a stored access token existed at the last onResume.
			if (isLogin) {
				savaCollection();
			} else {
				ToastUtil.showShort(this, "还未登陆，请登录!");
				IntentUtils.getInstance().startActivity(
						CommodityDetailActivity.this, LoginActivity.class,
						"userJump", 404);
			}
			break;
		case R.id.add_shopping_cart_tv:
			showSelectColor(1);
			break;
		case R.id.buying_tv:
			if (isLogin) {
				showSelectColor(0);
			} else {
				ToastUtil.showShort(this, "还未登陆，请登录!");
				IntentUtils.getInstance().startActivity(
						CommodityDetailActivity.this, LoginActivity.class,
						"userJump", 404);
			}

			break;
		case R.id.detail_comment_layout:
			// The comment list is keyed by the commodity id as a string, with type COMM.
			Intent intent = new Intent(this, CommentListActivity.class);
			intent.putExtra("subjectId", commodity_id + "");
			intent.putExtra("type", "COMM");
			startActivity(intent);
			break;
		case R.id.customer_service_tv:
		case R.id.customer_service_layout:
			if (isLogin) {
				// Chat needs both the token check and MyApp.IS_login(). The seller's hxId must
				// also be present, otherwise only a busy toast is shown.
				if (MyApp.IS_login()) {
					if (myCommodityInfo != null
							&& !NullUtil.isNull(myCommodityInfo.hxId)) {
						EaseUser user = new EaseUser(myCommodityInfo.hxId);
						user.setAvatar(myCommodityInfo.image_url);
						user.setNick(myCommodityInfo.nick_name);
						DemoHelper.getInstance().setmes(user);
						Intent intent1 = new Intent();
						intent1.setClass(this, ChatActivity.class);
						intent1.putExtra("userId", myCommodityInfo.hxId);
						intent1.putExtra("nickname",
								myCommodityInfo.nick_name + "");
						intent1.putExtra("title", myCommodityInfo.name);
						intent1.putExtra("id", myCommodityInfo.commodityId
								+ "");
						// The chat card uses the first gallery image, or the commodity icon when there is none.
						intent1.putExtra("url", iconUrl != null && iconUrl.length > 0
								? iconUrl[0] : myCommodityInfo.icon);
						// The price is copied from the displayed text, so it includes the "￥"
						// prefix and whichever price setDetailInfo or checkSeckill wrote last.
						intent1.putExtra("price", present_price_tv.getText()
								.toString());
						intent1.putExtra("item", myCommodityInfo.detailUrl);
						startActivity(intent1);
					} else {
						ToastUtil.showShort(this, "客户正忙.....");
					}
				} else {
					IntentUtils.getInstance().startActivity(
							CommodityDetailActivity.this, LoginActivity.class);

				}

			} else {
				ToastUtil.showShort(this, "还未登陆，请登录!");
				IntentUtils.getInstance().startActivity(
						CommodityDetailActivity.this, LoginActivity.class,
						"userJump", 404);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Order matters: the pages are built first, then showGalleryPosition fills the imageViews
	 * field, which the first loop message reads through setImage.
	 */
	private void initMainIcon() {

		initAdGallery();
		showGalleryPosition();
		// Each detail reload calls this again, so the pending loop message is removed before one
		// new loop is started.
		mHandler.removeMessages(GALLERY_LOOPER_MSG);
		mHandler.sendEmptyMessage(GALLERY_LOOPER_MSG);

	}

	/** 界面滑动事件 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

			// Stopping the parent from intercepting touches keeps the outer two-page pager from
			// taking swipes meant for the carousel.
			viewPager.getParent().requestDisallowInterceptTouchEvent(true);
		}

		@Override
		public void onPageSelected(int arg0) {

			// Records the 1-based position; selecting the third image sets tempCount to 3. The
			// selected dot gets the focused drawable and all the others the plain one.
			tempCount = arg0 + 1;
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
	 * Shared by the carousel listener, setImage and the image click handler, which sends its value
	 * as "position". It ends at the last index after initAdGallery and holds index + 1 after any
	 * page selection.
	 */
	int tempCount = 0;

	/** 绑定view */
	private void initAdGallery() {
		// Builds one full-size FIT_XY page per URL in iconUrl, in order.
		pageViews = new ArrayList<View>();

		for (int i = 0; i < iconUrl.length; i++) {
			tempCount = i;
			String myAdinfo = iconUrl[i];

			LinearLayout layout = new LinearLayout(this);

			ViewGroup.LayoutParams ltp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each image's listener reads tempCount at click time rather than its own loop index,
			// and passes the whole semicolon-separated picture string.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent intent = new Intent(CommodityDetailActivity.this,
							DetailImageActivity.class);
					intent.putExtra("url", myCommodityInfo.picture);
					intent.putExtra("position", tempCount);
					startActivity(intent);

				}
			});
			// Uses the loading and failure placeholders configured in onCreate.
			finalBitMap.display(imageView, myAdinfo);
			layout.addView(imageView, ltp);
			pageViews.add(layout);
		}
		// The adapter wraps the page list just built, so the carousel always matches the current
		// iconUrl.
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		viewPager.setAdapter(new GuidePageAdapter(pageViews));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				// Returning false leaves the event for the pager itself after the parent has been
				// told not to intercept.
				return false;
			}
		});

		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		viewGroup.removeAllViews();
		// These dots go only into a local array; showGalleryPosition, called next, rebuilds them
		// into the imageViews field.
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

	/** 显示图片索引 */
	private void showGalleryPosition() {

		// Rebuilds the dots in the viewGroup field and stores them in the imageViews field, the
		// array that setImage and the page listener index; the first dot starts focused.
		viewGroup.removeAllViews();
		this.imageViews = new ImageView[iconUrl.length];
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

	/** 主图轮播与规格选择结果的消息处理 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			/** 切换商品主图片 */
			if (GALLERY_LOOPER_MSG == msg.what) {
				// Wraps back to the first image past the last: with 3 images the pages shown are
				// 0, 1, 2, then gallerySelection 3 exceeds 2 and resets to 0.
				if (gallerySelection > iconUrl.length - 1) {
					gallerySelection = 0;
				}
				setImage(gallerySelection);
				// Post-increment shows the current image and prepares the next; the message is
				// re-posted every 3000 ms until it is removed.
				viewPager.setCurrentItem(gallerySelection++);
				mHandler.sendEmptyMessageDelayed(GALLERY_LOOPER_MSG, 3000);
			}

			// Message SHOP_BUY_MSG carries the popup's choice as a string map. buyCount, leftCount and
			// detailId must parse as integers; isJcCount is read only when isJc is "YES".
			if (Constants.SHOP_BUY_MSG == msg.what) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> map = (HashMap<String, String>) msg.obj;
				// Integer.parseInt throws if any of these three keys is missing or not a number.
				int temp = Integer.parseInt(map.get("buyCount"));
				kcLeftCount = Integer.parseInt(map.get("leftCount"));
				detailId = Integer.parseInt(map.get("detailId"));
				if ("YES".equals(map.get("isJc"))) {
					jcCount = Integer.parseInt(map.get("isJcCount"));
				}
				// A quantity below 1 keeps the previous buyCount.
				if (temp >= 1) {
					buyCount = temp;
				}

				// An empty color or size keeps the previously chosen value, since both fields are
				// static and survive between popup uses.
				if (!NullUtil.isNull(map.get("buyColor"))) {
					buyColor = map.get("buyColor");
				}
				if (!NullUtil.isNull(map.get("buySize"))) {
					buySize = map.get("buySize");
				}
				// Example: color red, size M, quantity 2 gives "颜色:red  尺寸:M  数量:2"; parts whose
				// value is empty are left out, but the quantity is always appended.
				StringBuilder sb = new StringBuilder();
				if (!NullUtil.isNull(buyColor)) {
					sb.append("颜色:");
					sb.append(buyColor);
				}
				if (!NullUtil.isNull(buySize)) {
					sb.append("  尺寸:");
					sb.append(buySize);
				}
				sb.append("  数量:");
				sb.append(buyCount);
				commodity_description.setText(sb.toString());

				String buying = map.get("isBuying");
				// The buy-now path goes to the order screen with no stock check here; only a login
				// is required.
				if ("YES".equals(buying)) {
					if (isLogin) {
						buyCommondity();
					} else {
						ToastUtil.showShort(CommodityDetailActivity.this,
								"还未登陆，请登录!");
						IntentUtils.getInstance().startActivity(
								CommodityDetailActivity.this,
								LoginActivity.class, "userJump", 404);
					}
				} else {
					// The stock figure depends on the commodity: productCount for a sale item,
					// kcLeftCount for a commodity with a spec list, otherwise leftCount. The
					// figure must be positive and at least buyCount; leftCount 3 with buyCount 5
					// shows "库存不足" and adds nothing.
					if (myCommodityInfo.buyingStatus) {
						if (myCommodityInfo.productCount > 0) {
							if (myCommodityInfo.productCount >= buyCount) {

							} else {
								ToastUtil.showShort(CommodityDetailActivity.this,
										"库存不足");
								return;
							}
						} else {
							ToastUtil.showShort(CommodityDetailActivity.this,
									"库存不足");
							return;
						}
					} else if (!NullUtil.isNull(myCommodityInfo.commodityDetails)) {
						if (kcLeftCount > 0) {
							if (kcLeftCount >= buyCount) {

							} else {
								ToastUtil.showShort(CommodityDetailActivity.this,
										"库存不足");
								return;
							}
						} else {
							ToastUtil.showShort(CommodityDetailActivity.this,
									"库存不足");
							return;
						}
					} else {
						if (myCommodityInfo.leftCount > 0) {
							if (myCommodityInfo.leftCount >= buyCount) {

							} else {
								ToastUtil.showShort(CommodityDetailActivity.this,
										"库存不足");
								return;
							}
						} else {
							ToastUtil.showShort(CommodityDetailActivity.this,
									"库存不足");
							return;
						}

					}

					addShoppingCart();
				}
				// Cleared after buyCommondity or addShoppingCart has copied it into the order
				// item.
				jcCount = 0;

			}
		}

	};

	private void setImage(int position) {

		// Same highlighting as the page listener: position 1 sets tempCount to 2, focuses dot 1
		// and resets the others.
		tempCount = position + 1;

		for (int i = 0; i < imageViews.length; i++) {
			imageViews[position]
					.setBackgroundResource(R.drawable.page_indicator_focused);

			if (position != i) {

				imageViews[i].setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}

	/**
	 * Serves a fixed list of views: instantiateItem adds the stored view to the pager, destroyItem
	 * removes it, and a page matches its object by identity.
	 */
	class GuidePageAdapter extends PagerAdapter {
		ArrayList<View> pageViewList;

		public GuidePageAdapter(ArrayList<View> myPageViews) {
			this.pageViewList = myPageViews;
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

			pageViewList.get(arg1).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

				}
			});
			((ViewPager) arg0).addView(pageViewList.get(arg1));
			return pageViewList.get(arg1);

		}

	}

	// ----------------------viewpager布局变化监听器--------------------------------
	class ViewChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Keeps ancestors of the outer pager from intercepting while it scrolls.
			commondity_content_viewpager.getParent()
					.requestDisallowInterceptTouchEvent(true);
		}

		@Override
		public void onPageSelected(int arg0) {

			// Recolors the two title tabs so the tab of the selected page uses title_background
			// and the other black.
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

	// --------------------------viewpager adapter--------------------------------
	PagerAdapter mPagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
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

		// Returns the same two views each time; they are inflated once in initViewpager and never
		// recreated.
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(detailViewpager.get(arg1));
			return detailViewpager.get(arg1);

		}
	};

	/**
	 * 判断跳转是否需要关闭页面回调
	 * 
	 * @param v
	 */
	public void btnOnClick(View v) {
		// Reached through the click attribute of the annotated title-bar fields.
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			// When the screen was opened with the "Um" extra, ActHome is started before this
			// screen finishes.
			if (!NullUtil.isNull(Um_is)) {
				IntentUtils.getInstance().startActivity(this, ActHome.class);
			}

			this.finish();

			break;
		case R.id.shop_cart_layout:

			IntentUtils.getInstance().startActivity(this,
					ShoppingCartActivity.class);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// The hardware back key repeats the title-bar back behavior and consumes the event by
		// returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!NullUtil.isNull(Um_is)) {
				IntentUtils.getInstance().startActivity(this, ActHome.class);
			}
			this.finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new Intent lets the next onResume read its extras; being a different object,
		// it also restarts the systime elapsed-time measurement.
		setIntent(intent);
	}

	/**
	 * Share controller handed to UmengShareUtils when the share row is tapped.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	/** 点击直接购买按钮，跳到订单确认界面 */
	private void buyCommondity() {

		// Wraps the single current selection in an order request with the commodity's type and
		// store id, and opens the order check screen with isJumpService false.
		ReqCommodityOrderInfoBean req = new ReqCommodityOrderInfoBean();
		List<ReqCommodityInfoBean> orderDetails = new ArrayList<ReqCommodityInfoBean>();
		ReqCommodityInfoBean myItem = initReqComInfo();
		orderDetails.add(myItem);
		req.orderDetails = orderDetails;
		req.orderType = myCommodityInfo.type;
		req.storeId = myCommodityInfo.storeId;
		Intent intent = new Intent();
		intent.setClass(this, OrderCommodityCheckActivity.class);
		intent.putExtra("isJumpService", false);
		intent.putExtra("orderDetails", req);
		startActivity(intent);
	}

	private void addShopCart() {
		ReqCommodityInfoBean myItem = initReqComInfo();
		// Appends to the app-wide cart list, then refreshes the badge.
		MyApp.myShopCart.add(myItem);
		ToastUtil.showShort(this, "商品已加入购物车！");
		showCart();
	}

	private void showCart() {
		// The badge counts cart entries, not quantities: two entries of 3 pieces each show "2"; an
		// empty cart hides it.
		int count = MyApp.myShopCart.size();
		if (count > 0) {
			cart_num.setText(count + "");
			cart_num.setVisibility(View.VISIBLE);
		} else {
			cart_num.setVisibility(View.GONE);
		}
	}

	/** 信息注入 */
	private ReqCommodityInfoBean initReqComInfo() {
		// Snapshots the static selection and the loaded commodity into a new item; needs
		// myCommodityInfo to be loaded.
		ReqCommodityInfoBean myItem = new ReqCommodityInfoBean();
		myItem.commodityId = commodity_id;
		myItem.count = buyCount;
		myItem.color = buyColor;
		myItem.leftCount = kcLeftCount;
		myItem.desc = myCommodityInfo.desc;
		myItem.icon = myCommodityInfo.icon;
		myItem.name = myCommodityInfo.name;
		myItem.price = myCommodityInfo.price;
		myItem.buyingPrice = myCommodityInfo.buyingPrice;
		myItem.buyingStatus = myCommodityInfo.buyingStatus;
		myItem.startTime = myCommodityInfo.startTime;
		myItem.durationTime = myCommodityInfo.durationTime + "";
		myItem.productCount = myCommodityInfo.productCount;
		myItem.size = buySize;
		myItem.dtlId = detailId;
		myItem.type = myCommodityInfo.type;
		myItem.storeId = myCommodityInfo.storeId;
		myItem.discountStatus = myCommodityInfo.discountStatus;
		myItem.discount = myCommodityInfo.discount;
		myItem.consignCount = jcCount;
		myItem.popprice = myCommodityInfo.popprice;
		myItem.sysTime = myCommodityInfo.sysTime;
		return myItem;
	}

	private void savaCollection() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The request runs on a worker thread with the current isFavonte; the result is
				// applied on the UI thread, and a null result changes nothing.
				final HttpBaseSimple myHttpBaseSimple = HttpDataUtil.collectionCommodity(
						CommodityDetailActivity.this, commodity_id, isFavonte, myCommodityInfo.storeId);
				CommodityDetailActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (myHttpBaseSimple != null && myHttpBaseSimple.resultStatus) {
							// Success with isFavonte true means the item was just added, so the
							// view switches to the collected state and the next tap will remove
							// it.
							if (isFavonte) {
								ToastUtil.showShort(CommodityDetailActivity.this,
										"收藏成功!");
								control_collection_tv.setText("已收藏");
								control_collection_iv
										.setBackgroundResource(R.drawable.commodity_collection_icon);
								isFavonte = false;
							} else {
								ToastUtil.showShort(CommodityDetailActivity.this,
										"取消收藏成功!");
								control_collection_tv.setText("收藏");

								control_collection_iv
										.setBackgroundResource(R.drawable.commodity_uncollection_icon);
								isFavonte = true;
							}
						} else {
							if (myHttpBaseSimple != null
									&& !myHttpBaseSimple.resultStatus) {
								ToastUtil.showShort(CommodityDetailActivity.this,
										myHttpBaseSimple.errorMessage);
							}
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
		// Runs on every resume, so returning from the login screen updates isLogin and reloads the
		// detail and the favorite state.
		String accessToken = PreferUtil
				.getString(this, "access_Token");
		if (!NullUtil.isNull(accessToken)) {
			isLogin = true;
		} else {
			isLogin = false;
		}
		// Without a network the screen is closed instead of loading.
		if (NetUtils.isConnected(this)) {
			getIntentData();
			getCommodityDetail();
			showCart();
		} else {
			ToastUtil.showShort(this, R.string.net_connet);
			this.finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/** 获取商品详情 */
	private void getCommodityDetail() {
		// Shows the loading UI, fetches on a worker thread, then hides it on the UI thread before
		// applying the result.
		addLoginUI("数据获取中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Written on the worker thread and read only inside the runOnUiThread block that
				// follows.
				myRspCommodityDetailBean = HttpDataUtil.getCommodityDetail(
						CommodityDetailActivity.this, commodity_id, type, storeId);

				CommodityDetailActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						removeLoadingUI();

						if (myRspCommodityDetailBean != null
								&& myRspCommodityDetailBean.resultStatus) {
							if (myRspCommodityDetailBean.resultData != null) {
								myCommodityInfo = myRspCommodityDetailBean.resultData;

								if (!NullUtil.isNull(myCommodityInfo.picture)) {
									String picture = myCommodityInfo.picture;
									// Example: ";a.jpg;null;;b.jpg" loses its leading ";" and
									// splits into a.jpg, null, an empty string and b.jpg; the two
									// passes below count and then copy only a.jpg and b.jpg,
									// leaving no empty slots in iconUrl.
									if (picture.startsWith(";")
											&& picture.length() > 1) {
										picture = picture.substring(1,
												picture.length());
									}
									String[] returnPictures = picture.split(";");
									int adViewImageNums = 0;
									for (int i = 0; i < returnPictures.length; i++) {
										if (!NullUtil
												.isNull(returnPictures[i])
												&& !"null"
														.equals(returnPictures[i])) {
											adViewImageNums++;
										}
									}
									iconUrl = new String[adViewImageNums];
									for (int i = 0, j = 0; i < returnPictures.length; i++) {
										if (!NullUtil
												.isNull(returnPictures[i])
												&& !"null"
														.equals(returnPictures[i])) {
											iconUrl[j++] = returnPictures[i];
										}
									}
									// The carousel is rebuilt only when a picture string exists;
									// otherwise iconUrl keeps its earlier value.
									initMainIcon();
								}
								setDetailInfo();
								commodity_share.setClickable(true);
								buying_tv.setClickable(true);
								add_shopping_cart_tv.setClickable(true);
								customer_service_layout.setClickable(true);
								customer_service_tv.setClickable(true);
								control_collection_layout.setClickable(true);
								control_collection_iv.setClickable(true);
								control_collection_tv.setClickable(true);
							}
						} else {
							// A result with resultStatus false shows the server message, disables
							// the action buttons and closes the screen; a null result closes it
							// silently. A successful result with no resultData leaves the screen
							// as it was.
							if (myRspCommodityDetailBean != null
									&& !myRspCommodityDetailBean.resultStatus) {
								ToastUtil.showShort(
										CommodityDetailActivity.this,
										myRspCommodityDetailBean.errorMessage);
								commodity_share.setClickable(false);
								buying_tv.setClickable(false);
								add_shopping_cart_tv.setClickable(false);
								customer_service_layout.setClickable(false);
								customer_service_tv.setClickable(false);
								control_collection_layout.setClickable(false);
								control_collection_iv.setClickable(false);
								control_collection_tv.setClickable(false);
								CommodityDetailActivity.this.finish();
							} else {
								CommodityDetailActivity.this.finish();
							}
						}
					}
				});

			}
		}).start();

	}

	/** 选择颜色、尺寸、数量的弹窗 */
	private void showSelectColor(int i) {
		// A new popup is made on each call; its result comes back to mHandler as message SHOP_BUY_MSG.
		menuWindow = new SelectColorPopupWindow(this, myCommodityInfo,
				mHandler, null, false, i);
		// Anchored at the bottom center of the root view R.id.commodity_detail.
		menuWindow.showAtLocation((View) this.findViewById(R.id.commodity_detail),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/** 展示商品详情信息 */
	private void setDetailInfo() {

		customer_service_layout.setClickable(true);
		customer_service_tv.setClickable(true);
		control_collection_tv.setClickable(true);
		add_shopping_cart_tv.setClickable(true);
		buying_tv.setClickable(true);
		control_collection_layout.setClickable(true);

		commodity_scrollview.setVisibility(View.VISIBLE);
		webview_scrollview.setVisibility(View.VISIBLE);

		commodity_des.setText(myCommodityInfo.desc);
		if (!NullUtil.isNull(myCommodityInfo.name)) {
			name_tv.setVisibility(View.VISIBLE);
			name_tv.setText(myCommodityInfo.name);
		}

		if (!NullUtil.isNull(myCommodityInfo.tag)) {
			tag_tv.setVisibility(View.VISIBLE);
			tag_tv.setText(myCommodityInfo.tag);
		}
		// Starts by showing the retail price; checkSeckill may overwrite this text below.
		original_price_tv.setText("零售价 ￥"
				+ StringUtil.calculation(myCommodityInfo.retailprice));
		// Price choice: a discounted item shows discount; otherwise price is shown when popprice
		// equals Constants.PROMPRIE, and popprice itself when it does not.
		if (!myCommodityInfo.discountStatus) {
			if (Constants.PROMPRIE == myCommodityInfo.popprice) {
				present_price_tv.setText("  ￥"
						+ StringUtil.calculation(myCommodityInfo.price));
			} else {
				present_price_tv.setText("  ￥"
						+ StringUtil.calculation(myCommodityInfo.popprice));
			}

		} else {
			present_price_tv.setText("  ￥"
					+ StringUtil.calculation(myCommodityInfo.discount));
		}
		if (!NullUtil.isNull(myCommodityInfo.promSaleTag)) {
			promsales_tv_lin.setVisibility(View.VISIBLE);
			promsales_tv.setText(myCommodityInfo.promSaleTag);
		}else {
			promsales_tv_lin.setVisibility(View.GONE);
		}
		// 秒杀
		checkSeckill();
		monthsale_tv.setText("销量:" + myCommodityInfo.monthSale);
		// A commodity already favorited sets isFavonte false, so the next tap sends a remove
		// request.
		if (myCommodityInfo.favorite) {
			isFavonte = false;// isFavonte为true时收藏，反之取消收藏
			control_collection_tv.setText("已收藏");
			control_collection_iv
					.setBackgroundResource(R.drawable.commodity_collection_icon);
		} else {
			isFavonte = true;
			control_collection_tv.setText("收藏");
			control_collection_iv
					.setBackgroundResource(R.drawable.commodity_uncollection_icon);
		}

		// With commentCalcu null the comment block keeps its layout state; an empty comment list
		// hides it.
		if (myCommodityInfo.commentCalcu != null) {
			if (NullUtil.isNull(myCommodityInfo.commentCalcu.comment)) {
				detail_comment_layout.setVisibility(View.GONE);
			} else {

				detail_comment_tv.setText(myCommodityInfo.commentCalcu.count
						+ "人评价");
				// The bar shows half of avgGrade: a grade of 9 gives 4.5 stars, while the text
				// still reads "9.0分".
				float temp = (float) (myCommodityInfo.commentCalcu.avgGrade / 2.0);
				room_ratingbar.setRating(temp);
				commodity_grade.setText(myCommodityInfo.commentCalcu.avgGrade
						+ "分");
				setDetailComment();
			}
		}
		// Both web views load detailUrl; the one on the info page prefers cached content before
		// the network.
		WebSettings settings = webview_content.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(false);
		webview_content.loadUrl(myCommodityInfo.detailUrl);
		webview_content.setWebViewClient(new WebViewClient() {
			// Loading the link in the same view and returning true keeps navigation inside this
			// WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		WebSettings settings1 = webview_content_page1.getSettings();
		settings1.setJavaScriptEnabled(true);
		settings1.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings1.setLoadWithOverviewMode(true);
		settings1.setUseWideViewPort(false);
		webview_content_page1.loadUrl(myCommodityInfo.detailUrl);
		webview_content_page1.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// The title bar gets the commodity name once the detail is shown.
		initTitleBar(myCommodityInfo.name);
	}

	/** 秒杀商品显示秒杀价并开始倒计时 */
	private void checkSeckill() {
		// For a sale item, the sale price replaces the present price, the regular price replaces
		// the retail text, and the countdown restarts from the server's sysTime with status
		// PROCESSING.
		if (myCommodityInfo.buyingStatus) {
			present_price_tv.setVisibility(View.VISIBLE);
			present_price_tv.setText("\t￥"
					+ StringUtil.calculation(myCommodityInfo.buyingPrice));
			original_price_tv.setText("价格:￥"
					+ StringUtil.calculation(myCommodityInfo.price));

			buying_lable_tv.setVisibility(View.VISIBLE);
			seckill_layout.setVisibility(View.VISIBLE);
			initSeckillCountdown(myCommodityInfo.sysTime,
					myCommodityInfo.startTime, myCommodityInfo.durationTime +"",
					"PROCESSING");
		}
	}

	/** 购物车中若已有则先删除 */
	private void addShoppingCart() {
		// Replaces the first cart entry that has the same commodityId, whatever its color or size,
		// with the new selection; if none matches, the selection is simply appended.
		List<ReqCommodityInfoBean> myShopCart = MyApp.myShopCart;
		if (!NullUtil.isNull(myShopCart)) {
			for (int i = 0; i < myShopCart.size(); i++) {
				ReqCommodityInfoBean myReqCommodityInfoBean = myShopCart.get(i);
				if (myReqCommodityInfoBean.commodityId == commodity_id) {
					MyApp.myShopCart.remove(i);
					addShopCart();
					return;
				}

			}
		}
		addShopCart();

	}

	/**
	 * 初始評論的數據
	 */
	private void setDetailComment() {
		// Uses only the first comment and prefers its parent text over its content; setDetailInfo
		// calls it only after NullUtil found the comment list non-empty.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static selection is reset so that the next detail screen does not start with this
		// one's quantity, color and size.
		buyCount = 0;
		buyColor = "";
		buySize = "";
		// Stops the countdown and the carousel loop so neither fires after the screen is gone.
		if (mc != null) {
			mc.cancel();
		}
		mHandler.removeMessages(GALLERY_LOOPER_MSG);
		clearCache();
	}

	/**
	 * Clears the disk and memory caches of the FinalBitmap instance.
	 */
	private void clearCache() {
		finalBitMap.clearCache();
		finalBitMap.clearDiskCache();
		finalBitMap.clearMemoryCache();
	}

	/**
	 * Computes the remaining milliseconds from startTime, which DateUtil parses, and the given
	 * clock value, then replaces any running timer.
	 */
	public void initSeckillCountdown(long time, String startTime,
			String durationTime, String status) {

		GregorianCalendar cal = new GregorianCalendar();
		long nowTime = time;
		System.out.println("活动当前时间：" + nowTime);
		long startTimeL;
		long countdown = 0;
		try {
			startTimeL = DateUtil.str2MilTime(startTime);
			System.out.println("活动开始时间：" + startTimeL);
			cal.setTimeInMillis(startTimeL);
			// Example: start 10:00, duration "90" minutes and now 10:30 gives an end of 11:30 and
			// a countdown of 3,600,000 ms. FUTURE counts down to the start instead.
			if ("PROCESSING".equals(status)) {
				cal.add(GregorianCalendar.MINUTE,
						Integer.parseInt(durationTime));
				startTimeL = cal.getTimeInMillis();
				countdown = startTimeL - nowTime;
			}
			if ("FUTURE".equals(status)) {
				countdown = startTimeL - nowTime;
			}
			// OVERDUE hides the digits and leaves countdown at 0, as does any unknown status.
			if ("OVERDUE".equals(status)) {
				seckill_des.setText("该活动已经结束");
				seckill_hour.setVisibility(View.GONE);
				seckill_second.setVisibility(View.GONE);
				seckill_min.setVisibility(View.GONE);
				seckill_one.setVisibility(View.GONE);
				seckill_two.setVisibility(View.GONE);
			}
			// Cancelled before the new timer starts so only one timer updates the digits; if
			// parsing throws earlier, the previous timer keeps running.
			if (mc != null) {
				mc.cancel();
			}
			mc = new MyCount(countdown, 1000);
			mc.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Current countdown timer; replaced by initSeckillCountdown and cancelled in onDestroy.
	 */
	private MyCount mc;

	/**
	 * 倒计时实现类
	 * 
	 * @param millisInFuture
	 *            总的时间
	 * @param countDownInterval
	 *            时间间隔
	 */
	class MyCount extends CountDownTimer {
		/**
		 * Ticks once per second, as set by initSeckillCountdown; its onFinish does nothing.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onTick(long millisUntilFinished) {

			String temps = DateUtil.getFormatHH_MM_SS(millisUntilFinished);
			// Index 1 is minutes and index 2 seconds of the "HH:MM:SS" text.
			String[] time = temps.split(":");

			String hour = "00";
			// The hour comes from the raw milliseconds and gets a "0" prefix below ten; 2 hours
			// shows "02". Minutes and seconds come from the formatted "HH:MM:SS" string.
			long hourS = (millisUntilFinished / 3600000);
			if (hourS > 0) {
				hour = hourS < 10 ? "0" + hourS : "" + hourS;
			}
			seckill_hour.setText(hour);
			seckill_min.setText(time[1]);
			seckill_second.setText(time[2]);
			String timeTemp = "00";
			// At 00:00:01, message 1 goes to myHandle with a 3000 ms delay so that the detail and
			// its sale state are fetched again.
			if (timeTemp.equals(hour) && timeTemp.equals(time[1])
					&& "01".equals(time[2])) {
				Message msg = new Message();
				msg.what = 1;
				myHandle.sendMessageDelayed(msg, 3000);
			}
			// This reads the activity's status from the Intent, not the parameter passed to
			// initSeckillCountdown; a loaded sale item overrides the label with "距离活动结束".
			if ("FUTURE".equals(status)) {
				seckill_des.setText("距离活动开始");
			}
			if (myCommodityInfo != null && myCommodityInfo.buyingStatus) {
				seckill_des.setText("距离活动结束");
			}
		}
	}

	/**
	 * Message 1 from MyCount triggers a fresh getCommodityDetail, which in turn restarts the
	 * carousel and the countdown.
	 */
	private Handler myHandle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				getCommodityDetail();
			}
		}

	};
	TextView retail_price_tv;

}
