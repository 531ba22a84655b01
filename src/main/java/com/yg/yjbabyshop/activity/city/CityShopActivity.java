/*
 * Shows the local-shop home screen: the chosen city in the title bar, a grid of eight category
 * tiles, two auto-rotating ad pagers, a flash-sale strip with a live countdown, a recommended list
 * and a cart badge. Each onResume, when the network is up, posts three messages to mHandler. These
 * fetch the flash-sale data, fetch the index data and refresh the cart count, with both fetches on
 * worker threads that hand results back through runOnUiThread. The index result refills the shared
 * lists recommended, mainAd and viceAd, then rebuilds the pagers and restarts their 3-second
 * rotation loops on the same handler. The city is restored from preferences at creation and
 * changed through ChooseCityActivity or a confirmation dialog, and onDestroy stops the rotation
 * loops and the countdown.
 */
package com.yg.yjbabyshop.activity.city;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.MyApp;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.browser.WebViewActivity;
import com.yg.yjbabyshop.activity.mine.InformationCartActivity;
import com.yg.yjbabyshop.activity.mine.ReceiveCouponActivity;
import com.yg.yjbabyshop.activity.search.SearchActivity;
import com.yg.yjbabyshop.adapter.CityShopCategoryAdapter;
import com.yg.yjbabyshop.adapter.CityShopCommodityListAdapter;
import com.yg.yjbabyshop.bean.APPCouponDefBean;
import com.yg.yjbabyshop.bean.RspCityShopIndexBean;
import com.yg.yjbabyshop.bean.RspCityShopSeckill;
import com.yg.yjbabyshop.config.UiConstans;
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
import com.yg.yjbabyshop.utils.UserinforHttpUtil;
import com.yg.yjbabyshop.utils.Utils;
import com.yg.yjbabyshop.widget.DialogCreator;
import com.yg.yjbabyshop.widget.NoScrollGridView;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class CityShopActivity extends BaseActivity implements OnItemClickListener {

	
	@ViewInject(click = "btnOnClick", id = R.id.shop_cart_layout)
	FrameLayout shop_cart_layout;
	@ViewInject(id = R.id.cart_num)
	TextView cart_num;
	@ViewInject(id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(id = R.id.title_bar_name)
	TextView title_bar_name;
	@ViewInject(click = "btnOnClick", id = R.id.title_select_city)
	TextView cityName;
	@ViewInject(click = "btnOnClick", id = R.id.title_search_layout)
	RelativeLayout title_search_layout;
	@ViewInject(id = R.id.category_gv)
	NoScrollGridView category_gv;
	@ViewInject(id = R.id.seckill_des)
	TextView seckill_des;
	@ViewInject(id = R.id.seckill_hour)
	TextView seckill_hour;
	@ViewInject(id = R.id.seckill_min)
	TextView seckill_min;
	@ViewInject(id = R.id.seckill_second)
	TextView seckill_second;
	@ViewInject(id = R.id.seckill_addview_layout)
	LinearLayout seckill_addview_layout;
	@ViewInject(click = "btnOnClick", id = R.id.seckill_layout)
	LinearLayout seckill_layout;
	@ViewInject(id = R.id.recommend_shopcity_lv)
	NoScrollListView recommend_shopcity_lv;
	@ViewInject(id = R.id.btn_go_top)
	RelativeLayout btn_go_top;
	@ViewInject(id = R.id.city_shop_scrollview)
	ScrollView city_shop_scrollview;
	@ViewInject(id = R.id.vice_guidePages)
	ViewPager vice_guidePages;
	@ViewInject(id = R.id.vice_viewGroup)
	LinearLayout vice_viewGroup;
	@ViewInject(id = R.id.guidePages)
	ViewPager viewPager;
	@ViewInject(id = R.id.viewGroup)
	LinearLayout viewGroup;
	@ViewInject(id = R.id.layout_city_content_head_layout)
	LinearLayout content_head_layout;
	@ViewInject(id = R.id.content_vicead_layout)
	LinearLayout content_vicead_layout;
	private ImageView vice_imageView;
	private ImageView imageView;
	/**
	 * Dot views of the main pager, rebuilt by showGalleryPosition and indexed by page in setImage
	 * and GuidePageChangeListener.
	 */
	private ImageView[] imageViews;
	private ImageView[] vice_imageViews;
	private ArrayList<View> vice_pageViews;
	private ArrayList<View> pageViews;
	/**
	 * City text for the title bar; starts as "u" and is replaced from the "userArea" preference in
	 * initView.
	 */
	private String userArea="u";
	private int gallerySelection = 0;
	private int viceAdSelection = 1;
	private static final int GALLERY_LOOPER_MSG = 1000;
	private static final int VICEAD_LOOPER_MSG = 1001;
	private RspCityShopIndexBean myRspCityShopIndexBean = null;
	private RspCityShopSeckill myRspCityShopSeckill = null;
	/**
	 * Backing list of the recommended adapter; it is cleared and refilled in place and never
	 * reassigned, so the adapter always sees the current items.
	 */
	private List<RspCityShopIndexBean.CityShopRecommond> recommended = new ArrayList<RspCityShopIndexBean.CityShopRecommond>();
	private List<RspCityShopIndexBean.AdInfo> mainAd = new ArrayList<RspCityShopIndexBean.AdInfo>();
	private List<RspCityShopIndexBean.ViceAdInfo> viceAd = new ArrayList<RspCityShopIndexBean.ViceAdInfo>();
	private List<RspCityShopSeckill.CommodityInfo> myCommodities = new ArrayList<RspCityShopSeckill.CommodityInfo>();
	private CityShopCategoryAdapter myCategoryAdapter;
	private CityShopCommodityListAdapter myCommodityAdapter;
	/**
	 * Shared image loader; its placeholder images are set again before each display call, so the
	 * most recent setting applies to the next load.
	 */
	private FinalBitmap finalBitMap = null;
	private static final int LOACATION_STATE = 200;
	private static final int HIDDENVIEW = 300;
	private static final int SETCHANGDATE = 400;
	private static final int GETHOMEDATE = 500;
	/**
	 * Order of the messages onResume posts: flash sale first, then the index data, then the cart
	 * badge.
	 */
	private static final int[] DATA_NUMBER = {HIDDENVIEW,SETCHANGDATE,GETHOMEDATE};
	private List<String> categroyList = new ArrayList<String>();
	private int height=0;
	//倒计时
	private MyCount mc;
	/**
	 * Milliseconds left in the current countdown, set by initSeckillCountdown before each new
	 * MyCount is built.
	 */
	private long countdown;
	/**
	 * Runs on the main thread and dispatches the rotation loops, the location dialog, the three
	 * loads posted by onResume, and the two coupon result codes passed to UserinforHttpUtil, so
	 * all these view updates happen on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Each GALLERY_LOOPER_MSG shows one main ad and posts itself again after 3000 ms, a
			// loop that only removeMessages stops; gallerySelection is the next index and wraps
			// past the end, so with 3 ads the pages go 0, 1, 2, then 3 > 2 resets to 0.
			case GALLERY_LOOPER_MSG:
	                if (gallerySelection > mainAd.size() - 1) {
	                    gallerySelection = 0;
	                }
					setImage(gallerySelection);
					// Post-increment: the page shown is the current index, and the counter
					// advances for the next tick.
					viewPager.setCurrentItem(gallerySelection++);
					mHandler.sendEmptyMessageDelayed(GALLERY_LOOPER_MSG, 3000);
				break;
			// Same loop for the secondary pager, but viceAdSelection starts at 1, so its first
			// tick shows page 1 while the main pager starts at page 0; with 2 ads it goes 1, then
			// 2 > 1 resets to 0.
			case VICEAD_LOOPER_MSG:
	                if (viceAdSelection > viceAd.size() - 1) {
	                    viceAdSelection = 0;
	                }
	                setViceImage(viceAdSelection);
	                vice_guidePages.setCurrentItem(viceAdSelection++);
	                mHandler.sendEmptyMessageDelayed(VICEAD_LOOPER_MSG, 3000);
				break;
			// Posted by setCity when the saved flag is "1"; the message object carries the city
			// text for the dialog.
			case LOACATION_STATE:
				//弹出定位提示框
				TakeDialog((String)msg.obj);
				break;
			// These three codes arrive in DATA_NUMBER order from onResume and map to the
			// flash-sale load, the index load and the cart badge.
			case HIDDENVIEW:
				getSeckillInfo();
				break;
			case SETCHANGDATE:
				getCityShopIndex();
				break;
			case GETHOMEDATE:
				showCart();
				break;
			// 8000 and 8404 are the success and empty codes given to ShowLeadingEnd by the coupon
			// ad branches; on 8000 the object is cast to APPCouponDefBean and its resultData goes
			// to ReceiveCouponActivity.
			case 8000:
				//领取优惠券跳转
				APPCouponDefBean couponBean = (APPCouponDefBean) msg.obj;
			if (couponBean != null) {
				IntentUtils.getInstance().startActivity(CityShopActivity.this,ReceiveCouponActivity.class,couponBean.resultData);
			}
				break;
			case 8404:
			ToastUtil.showShort(CityShopActivity.this,"优惠券已经领取完!");
				break;
			}
		}
	};
	
	/**
	 * Marks the dot at position as focused and every other dot as plain, using the array built by
	 * showGalleryPosition; position must be below its length.
	 */
	private void setImage(int position) {
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[position].setBackgroundResource(R.drawable.page_indicator_focused);
            if (position != i) {
                imageViews[i].setBackgroundResource(R.drawable.page_indicator);
            }
        }
    };
	
    /**
     * Asks whether to use the given current city, reading the previous city from "Area" once so
     * both buttons share it. Confirm calls setCity with "3" to keep the current city, and cancel
     * calls it with "4" to fall back to the previous one. Both end with "first" saved as "3", so
     * the next setCity from initView takes the "3" branch instead of posting this dialog again.
     */
    protected void TakeDialog(final String currentCity) {
    	final String last_city = PreferUtil.getString(CityShopActivity.this,"Area");
    	View.OnClickListener okListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//当前城市
				setCity("3", currentCity, last_city);
				
			}
		}; 
		View.OnClickListener cancleListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//最后一次城市
				setCity("4", currentCity, last_city);
			}
		};
		String show_txt = "";
		// With no previous city the text is just the current-city prompt; otherwise the previous
		// city is appended on a new line after the table_last_city label.
		if (NullUtil.isNull(last_city)) {
			show_txt = getResources().getString(R.string.table_city_before)+currentCity+getResources().getString(R.string.table_city_after);
		}else {
			show_txt = getResources().getString(R.string.table_city_before)+currentCity+getResources().getString(R.string.table_city_after)+
					"\n("+getResources().getString(R.string.table_last_city)+last_city+")";
		}
		DialogCreator.createConfirmDialogStr(CityShopActivity.this, show_txt, okListener, 
		        cancleListener, false,null,null,true);
	}
	/**
	 * Secondary-pager twin of setImage, reading the vice_imageViews array built by
	 * showViceGalleryPosition.
	 */
	private void setViceImage(int position) {
        for (int i = 0; i < vice_imageViews.length; i++) {
        	vice_imageViews[position].setBackgroundResource(R.drawable.page_indicator_focused);
            if (position != i) {
            	vice_imageViews[i].setBackgroundResource(R.drawable.page_indicator);
            }
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_shop);
		ExitApplication.getInstance().addActivity(this);
		// Called after setContentView and before initView, which reads the annotated fields right
		// away.
		new FinalActivityHelper(this).initView();
		finalBitMap = FinalBitmap.create(this);
		initView();
		initEvent();
	}
	/**
	 * Sets up the title bar for this tab, with the city picker, search and cart shown and the back
	 * button hidden. It then restores the saved city and builds the category grid and the
	 * recommended adapter; no network data is loaded here, since that waits for onResume.
	 */
	private void initView() {
		cityName.setVisibility(View.VISIBLE);
		title_search_layout.setVisibility(View.VISIBLE);
		shop_cart_layout.setVisibility(View.VISIBLE);
		v2_title_bar_btnback.setVisibility(View.GONE);
		title_bar_name.setText("同城");
		//地址栏和手机状态栏适配
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			 // On API 19 and above the soild_title view is shown, but only if this layout contains
			 // it.
			 View soild_title = findViewById(R.id.soild_title);
				if (soild_title != null) {
					soild_title.setVisibility(View.VISIBLE);
				}
		       
			}
		// The saved "first" flag drives setCity: empty or "0" opens ChooseCityActivity, "1" posts
		// the location dialog and "3" shows the saved city; last_city is null here because only
		// the dialog buttons supply it.
		userArea = PreferUtil.getString(this, "userArea");
		String first = PreferUtil.getString(CityShopActivity.this, "first");
		setCity(first, userArea, null);
		initCategoryView();
		initCommodifyAdapter();
	}
	/**
	 * 设置城市
	 * @param first
	 */
	private void setCity(String first,String userAreas,String last_city){
		// Routes on the flag string through separate ifs; at most one matches a given value, and
		// values such as "2" fall through with no effect. A flag that NullUtil.isNull reports
		// missing behaves like "0" and opens the chooser with request code 1001, whose result
		// lands in onActivityResult.
		if (!NullUtil.isNull(first)) {
			//判断是否需要选择城市
			if(first.equals("0")){
				Intent intent = new Intent(CityShopActivity.this, ChooseCityActivity.class);
				startActivityForResult(intent, 1001);
			}
			//定位城市
			if(first.equals("1")){
					//设置市级地区
					Message msg = Message.obtain();
					// Posting rather than calling TakeDialog directly shows the dialog only after
					// the current main-thread work, such as the rest of initView, has finished.
					msg.what = LOACATION_STATE;
					msg.obj = userAreas;
					mHandler.sendMessage(msg);
			}
			//操作同城提示弹出框
				//当前城市提示栏
				if (first.equals("3")) {
					
					cityName.setText(userAreas);
					PreferUtil.saveString(CityShopActivity.this, "first", "3");
				}
				//最后浏览过的城市
				if (first.equals("4")) {
					// For "4", with no previous city the current one is kept and also saved as
					// "Area"; otherwise the previous city is shown and saved as "userArea", the
					// key initView reads on the next launch.
					if (NullUtil.isNull(last_city)) {
						cityName.setText(userAreas);
						PreferUtil.saveString(CityShopActivity.this,"Area",userAreas);
					}else {
						cityName.setText(last_city);
						PreferUtil.saveString(CityShopActivity.this, "userArea", last_city);
					}
					
					PreferUtil.saveString(CityShopActivity.this, "first", "3");
				}
		}else {
			Intent intent = new Intent(CityShopActivity.this, ChooseCityActivity.class);
			startActivityForResult(intent, 1001);
		}
		
	}
	/**
	 * The labels are fixed in this order, and onItemClick relies on it: positions 0 and 1 open
	 * BigCategoryActivity, position 1 adds an ID-card check, and positions 2 to 7 open
	 * CategoryListActivity as service lists. Each call appends eight labels to categroyList, and
	 * it runs once, from initView.
	 */
	private void initCategoryView() {
		categroyList.add("母婴用品");
		categroyList.add("海外直邮");
		categroyList.add("婴儿游泳");
		categroyList.add("宝宝摄影");
		categroyList.add("宝宝理发");
		categroyList.add("娱乐早教");
		categroyList.add("月子护理");
		categroyList.add("产后恢复");
		myCategoryAdapter = new CityShopCategoryAdapter(CityShopActivity.this, categroyList);
		// A transparent selector removes the grid's default press highlight.
		category_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		category_gv.setAdapter(myCategoryAdapter);
	}
	private void initEvent() {
		category_gv.setOnItemClickListener(this);
		// The adapter holds this same recommended list, so position indexes it directly; type
		// "SERVER" opens ServiceDetailActivity with the item's distance, and any other type opens
		// CommodityDetailActivity with the type passed on.
		recommend_shopcity_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (!NullUtil.isNull(recommended)) {
					RspCityShopIndexBean.CityShopRecommond myCityShopRecommond = recommended.get(position);
					if ("SERVER".equals(myCityShopRecommond.type)) {
						Intent intent=new Intent(CityShopActivity.this,ServiceDetailActivity.class);
						intent.putExtra("service_id", myCityShopRecommond.commodityId);
						intent.putExtra("storeId", myCityShopRecommond.storeId);
						intent.putExtra("distance", myCityShopRecommond.distance);
						startActivity(intent);
					}else {
						Intent intent = new Intent(CityShopActivity.this, CommodityDetailActivity.class);
						intent.putExtra("commodity_id", myCityShopRecommond.commodityId);
						intent.putExtra("storeId", myCityShopRecommond.storeId);
						intent.putExtra("type", myCityShopRecommond.type);
						startActivity(intent);
					}
				}
			}

		});
		btn_go_top.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Scrolls to (10, 10), near the top, and hides the button at once without waiting
				// for a move event.
				city_shop_scrollview.scrollTo(10, 10);
				btn_go_top.setVisibility(View.GONE);
			}
		});
		WindowManager manager = getWindowManager();
		 // Screen height in pixels, read once and used as the unit for the go-top threshold below.
		 height = manager.getDefaultDisplay().getHeight();
		city_shop_scrollview.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					
					break;
				case MotionEvent.ACTION_MOVE:
					// Only ACTION_MOVE is acted on; with a 1920-pixel screen the threshold is
					// 2880, so scrollY 3000 shows the button and 2000 hides it. Returning false
					// leaves the event to the ScrollView, so scrolling itself is unaffected.
					int scrollY=view.getScrollY();
					if (scrollY >= height * 1.5) {
						btn_go_top.setVisibility(View.VISIBLE);
					}else if(scrollY < height * 1.5){
						btn_go_top.setVisibility(View.GONE);
					} 
					break;
				case MotionEvent.ACTION_UP:
					
					break;
				}
				return false;
			}
		});
	}
	
	/**
	 * 加载限时秒杀
	 */
	
	private void initSeckillView() {
		// Appends one inflated item per myCommodities entry to seckill_addview_layout and shows
		// the strip, or hides the strip when the list is empty. It never removes earlier items
		// itself; getSeckillInfo empties the container before refilling the list. Every item opens
		// SeckillSpecialActivity with the whole myRspCityShopSeckill response, whichever item was
		// tapped.
		if (myCommodities != null && myCommodities.size()>0) {
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
			for(int i=0;i<myCommodities.size();i++){
				final RspCityShopSeckill.CommodityInfo myCommodityInfo = myCommodities.get(i);
				View view = inflater.inflate(R.layout.item_cityshop_seckill, null);
				ImageView item_commodity_list_icon =(ImageView)view.findViewById(R.id.item_commodity_list_icon);
				//清理缓存
				clearCache();
			// 如果加载失败，用此图片显示
			finalBitMap.configLoadfailImage(R.drawable.icon_default_one);
			// 等待的时候
			finalBitMap.configLoadingImage(R.drawable.icon_default_one);
			// Placeholders are set on the shared loader before each display call, and the caches
			// are cleared once per item.
			finalBitMap.display(item_commodity_list_icon, myCommodityInfo.productIcon);
				TextView miaosha_price_tv=(TextView)view.findViewById(R.id.miaosha_price_tv);
				// Both prices pass through StringUtil.calculation before their text prefixes are
				// added.
				miaosha_price_tv.setText("秒杀价￥"+StringUtil.calculation(myCommodityInfo.buyingPrice));
				TextView price_tv=(TextView)view.findViewById(R.id.price_tv);
				price_tv.setText("原价￥"+StringUtil.calculation(myCommodityInfo.productPrice));
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(CityShopActivity.this, SeckillSpecialActivity.class);
						intent.putExtra("seckill_list", myRspCityShopSeckill);
						startActivity(intent);
					}
				});
				seckill_addview_layout.addView(view);
			}
			seckill_layout.setVisibility(View.VISIBLE);
		}else{
			seckill_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Empties the FinalBitmap caches with three calls; it runs in onStart and once per image while
	 * the flash-sale items and both ad pagers are built.
	 */
	private void clearCache(){
		finalBitMap.clearCache();
		finalBitMap.clearDiskCache();
		finalBitMap.clearMemoryCache();
	}
	
	/**
	 * Binds the recommended list once; later loads refill this same list and call
	 * notifyDataSetChanged, so the adapter and the item click handler index the same data.
	 */
	private void initCommodifyAdapter() {
		myCommodityAdapter = new CityShopCommodityListAdapter(CityShopActivity.this, recommended);
		recommend_shopcity_lv.setAdapter(myCommodityAdapter);
	}

	/**
	 * Switches on the clicked view id; the city picker uses request code 1001 as setCity does, and
	 * search opens with from_page "3".
	 */
	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.seckill_layout:
		case R.id.seckill_addview_layout:
			Intent intent = new Intent();
			intent.setClass(CityShopActivity.this, SeckillSpecialActivity.class);
			intent.putExtra("seckill_list", myRspCityShopSeckill);
			startActivity(intent);
			break;
		case R.id.title_select_city:
			Intent intent1 = new Intent(CityShopActivity.this, ChooseCityActivity.class);
			startActivityForResult(intent1, 1001);
			break;
			//搜索
		case R.id.title_search_layout:
			Intent jumpIntent = new Intent(CityShopActivity.this, SearchActivity.class);
			jumpIntent.putExtra("from_page", "3");
			startActivity(jumpIntent);
			break;
			//购物车
		case R.id.shop_cart_layout:
			IntentUtils.getInstance().startActivity(this,
					ShoppingCartActivity.class);
			break;
		}
	}

	/**
	 * Tiles 0 and 1 go to BigCategoryActivity through togoCate, and all other tiles open
	 * CategoryListActivity.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		if (position == 0|| position == 1) {
			if (position == 1) {
				
			// Position 1 needs both "idcard" and "name" saved; otherwise a dialog offers the
			// upload screen on confirm, and on cancel it opens the category anyway.
			final	String idcard = PreferUtil.getString(this, "idcard");
			final String	name = PreferUtil.getString(this, "name");
				if (!NullUtil.isNull(idcard) && !NullUtil.isNull(name)) {
					togoCate(position);
				}else {
					DialogCreator.createConfirmDialogStr(this,"海淘商品需要完成身份证上传操作，是否身份证上传！",
							new OnClickListener() {
						@Override
						public void onClick(View v) {
							IntentUtils.getInstance().startActivity(CityShopActivity.this,InformationCartActivity.class,"number",false,"idcard",idcard);
						}
					},new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							togoCate(position);
						}
					},true,"确定","取消",true);
				}
			}else {
				togoCate(position);
			}
		} else {
			// Positions 2 and up open a service category list, passing the label, the position as
			// parent and a parent_Id of 0.
			Intent intent =new Intent();
			intent.setClass(CityShopActivity.this, CategoryListActivity.class);
			intent.putExtra("category_name", categroyList.get(position));
			intent.putExtra("parent", position);
			intent.putExtra("isService", true);
			intent.putExtra("parent_Id", 0);
			startActivity(intent);
			
		}
	}
	/**
	 * Passes the tile label and its grid position to BigCategoryActivity as extras.
	 */
	private void togoCate(int positon) {
		IntentUtils.getInstance().startActivitys(this,BigCategoryActivity.class,"category_name",categroyList.get(positon),"parent",positon);
	}
	/**
	 * Called from getCityShopIndex after mainAd is refilled. Pending loop messages are removed
	 * before the immediate send so only one chain runs; without this, each reload from onResume
	 * would add another 3-second chain and the pager would advance faster.
	 */
	private void initMainAd() {
		
		initAdGallery();
		showGalleryPosition();
		mHandler.removeMessages(GALLERY_LOOPER_MSG);
		mHandler.sendEmptyMessage(GALLERY_LOOPER_MSG);
	}
	
	/**
	 * Secondary-pager counterpart of initMainAd, with the same remove-then-send step that keeps a
	 * single VICEAD_LOOPER_MSG chain.
	 */
	private void initViceAd(){
		initViceAdGallery();
		showViceGalleryPosition();
		mHandler.removeMessages(VICEAD_LOOPER_MSG);
		mHandler.sendEmptyMessage(VICEAD_LOOPER_MSG);
	}
	
	/**
	 * Builds one page per main ad, a full-size LinearLayout holding an image whose click runs
	 * adMainJump with the ad captured at build time. Pages are rebuilt from scratch on every load,
	 * and a new GuidePageAdapter replaces the old one.
	 */
	private void initAdGallery() {
		pageViews = new ArrayList<View>();
		for (int i = 0; i < mainAd.size(); i++) {
			final RspCityShopIndexBean.AdInfo myAdinfo = mainAd.get(i);
			LinearLayout layout = new LinearLayout(this);
			LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(R.drawable.home_default_icon);
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					adMainJump(myAdinfo);
				}
			});
			//清理缓存
			clearCache();
			// 如果加载失败，用此图片显示
			finalBitMap.configLoadfailImage(R.drawable.home_default_icon);
			finalBitMap.display(imageView, myAdinfo.icon);
			layout.addView(imageView, layoutParams);
			pageViews.add(layout);
		}

		// Assigns the injected field again from the same id; the handler and
		// GuidePageChangeListener read this field.
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		viewPager.setAdapter(new GuidePageAdapter(pageViews));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		// Asking the parent not to intercept on every touch keeps the outer ScrollView from taking
		// swipes meant for the pager, and returning false lets the pager handle the event
		// normally.
		viewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		// The dots built here sit in a local array; showGalleryPosition, which initMainAd calls
		// next, clears viewGroup and builds them again into the imageViews field that setImage and
		// the page listener read.
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		viewGroup.removeAllViews();

		ImageView[] imageViews = new ImageView[mainAd.size()];
		for (int i = 0; i < mainAd.size(); i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new LayoutParams(20, 20));
			imageView.setPadding(20, 0, 20, 0);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator);

			}
			viewGroup.addView(imageViews[i]);
		}
	}
	
	/**
	 * Compares adType with entries of UiConstans.adType in independent ifs, so a type that equals
	 * none of them does nothing. Entries 1 and 4 share the commodity screen, entry 3 opens the
	 * service screen with a fixed distance string, and entry 5 calls ShowLeadingEnd with mHandler
	 * and the codes 8000 and 8404 handled above.
	 */
	private void adMainJump(RspCityShopIndexBean.AdInfo myAdinfo) {
		//网页跳转
		if (UiConstans.adType[0].equals(myAdinfo.adType)) {
			// Entry 0 opens the ad's own url in WebViewActivity, with -1 in the id argument.
			IntentUtils.getInstance().startWebActivity(this, WebViewActivity.class,"广告详情","请给我一分钟时间,看一看咯!", myAdinfo.url, false, -1,myAdinfo.adType,null,myAdinfo.icon);
		}
		//服务详情页面、商品详情页面与商品秒杀都传商品id和店铺id
		if (UiConstans.adType[1].equals(myAdinfo.adType) || UiConstans.adType[4].equals(myAdinfo.adType)) {
			Intent intent = new Intent(this, CommodityDetailActivity.class);
			intent.putExtra("commodity_id", myAdinfo.commodityId);
			intent.putExtra("storeId", myAdinfo.storeId);
			intent.putExtra("type", myAdinfo.adType);
			startActivity(intent);
		}
		if (UiConstans.adType[3].equals(myAdinfo.adType)) {
			Intent intent=new Intent(this,ServiceDetailActivity.class);
			intent.putExtra("service_id", myAdinfo.commodityId);
			intent.putExtra("storeId", myAdinfo.storeId);
			intent.putExtra("distance", "22035");
			startActivity(intent);
		}
		//文章详情
		if (UiConstans.adType[2].equals(myAdinfo.adType)) {
			// Entry 2 builds the article page address by appending knowledgeId, and passes that id
			// and "KNOWLEDGE" to WebViewActivity.
			int knowledgeId = myAdinfo.knowledgeId;
			IntentUtils.getInstance().startWebActivity(this,
					WebViewActivity.class, "文章详情", "很好看,很有用的哦,不要错过哦!", "http://www.mall.example:21130/konwledgeH5.html?id="+knowledgeId,
					false, myAdinfo.knowledgeId, "KNOWLEDGE",null,myAdinfo.icon);
		}
		//领取优惠券
		if (UiConstans.adType[5].equals(myAdinfo.adType)) {
			UserinforHttpUtil.getInstance(this).ShowLeadingEnd(mHandler, 8000, 8404);
		}
	}
	
	/**
	 * Same build as initAdGallery but for viceAd, with clicks going to adViceJump;
	 * showViceGalleryPosition likewise rebuilds the dots into vice_imageViews.
	 */
	private void initViceAdGallery() {
		vice_pageViews = new ArrayList<View>();
		for (int i = 0; i < viceAd.size(); i++) {
			final RspCityShopIndexBean.ViceAdInfo myAdinfo = viceAd.get(i);
			LinearLayout layout = new LinearLayout(this);
			LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(R.drawable.home_default_icon);
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					adViceJump(myAdinfo);
				}
			});
			//清理缓存
			clearCache();
			// 如果加载失败，用此图片显示
			finalBitMap.configLoadfailImage(R.drawable.home_default_icon);
			finalBitMap.display(imageView, myAdinfo.icon);
			layout.addView(imageView, layoutParams);
			vice_pageViews.add(layout);
		}

		vice_guidePages = (ViewPager) findViewById(R.id.vice_guidePages);
		vice_guidePages.setAdapter(new GuidePageAdapter(vice_pageViews));
		vice_guidePages.setOnPageChangeListener(new ViceGuidePageChangeListener());
		vice_guidePages.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.vice_viewGroup);
		viewGroup.removeAllViews();

		ImageView[] vice_imageViews = new ImageView[viceAd.size()];
		for (int i = 0; i < viceAd.size(); i++) {
			vice_imageView = new ImageView(this);
			vice_imageView.setLayoutParams(new LayoutParams(20, 20));
			vice_imageView.setPadding(20, 0, 20, 0);
			vice_imageViews[i] = vice_imageView;
			if (i == 0) {
				vice_imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				vice_imageViews[i].setBackgroundResource(R.drawable.page_indicator);

			}
			viewGroup.addView(vice_imageViews[i]);
		}
	}
	
	/**
	 * Same dispatch as adMainJump, reading the same fields from a ViceAdInfo.
	 */
	private void adViceJump(RspCityShopIndexBean.ViceAdInfo myAdinfo) {
		//网页跳转
		if (UiConstans.adType[0].equals(myAdinfo.adType)) {
			IntentUtils.getInstance().startWebActivity(this, WebViewActivity.class,"广告详情","请给我一分钟时间,看一看咯!", myAdinfo.url, false, -1,myAdinfo.adType,null,myAdinfo.icon);
		}
		//服务详情页面、商品详情页面与商品秒杀都传商品id和店铺id
		if (UiConstans.adType[1].equals(myAdinfo.adType) || UiConstans.adType[4].equals(myAdinfo.adType)) {
			Intent intent = new Intent(this, CommodityDetailActivity.class);
			intent.putExtra("commodity_id", myAdinfo.commodityId);
			intent.putExtra("storeId", myAdinfo.storeId);
			intent.putExtra("type", myAdinfo.adType);
			startActivity(intent);
		}
		if (UiConstans.adType[3].equals(myAdinfo.adType)) {
			Intent intent=new Intent(this,ServiceDetailActivity.class);
			intent.putExtra("service_id", myAdinfo.commodityId);
			intent.putExtra("storeId", myAdinfo.storeId);
			intent.putExtra("distance", "22035");
			startActivity(intent);
		}
		//文章详情
		if (UiConstans.adType[2].equals(myAdinfo.adType)) {
			int knowledgeId = myAdinfo.knowledgeId;
			IntentUtils.getInstance().startWebActivity(this,
					WebViewActivity.class, "文章详情", "很好看,很有用的哦,不要错过哦!", "http://www.mall.example:21130/konwledgeH5.html?id="+knowledgeId,
					false, myAdinfo.knowledgeId, "KNOWLEDGE",null,myAdinfo.icon);
		}
		//领取优惠券
		if (UiConstans.adType[5].equals(myAdinfo.adType)) {
			UserinforHttpUtil.getInstance(this).ShowLeadingEnd(mHandler, 8000, 8404);
		}
	}

	/**
	 * 加载图片位置
	 */
	private void showGalleryPosition() {
		// Rebuilds the main dot row: one 20-by-20 pixel dot per ad with 20 pixels of side padding,
		// the first one focused to match page 0. The dots are stored in imageViews so they can be
		// indexed by page number.
		viewGroup.removeAllViews();
		imageViews = new ImageView[mainAd.size()];
		for (int i = 0; i < mainAd.size(); i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new LayoutParams(20, 20));
			imageView.setPadding(20, 0, 20, 0);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator);

			}
			viewGroup.addView(imageViews[i]);
		}
	}
	
	/**
	 * vice轮播图广告加载位置
	 */
	private void showViceGalleryPosition() {
		// Same as showGalleryPosition for vice_imageViews; dot 0 starts focused, and the loop's
		// first tick then focuses dot 1.
		vice_viewGroup.removeAllViews();
		vice_imageViews = new ImageView[viceAd.size()];
		for (int i = 0; i < viceAd.size(); i++) {
			vice_imageView = new ImageView(this);
			vice_imageView.setLayoutParams(new LayoutParams(20, 20));
			vice_imageView.setPadding(20, 0, 20, 0);
			vice_imageViews[i] = vice_imageView;
			if (i == 0) {
				vice_imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				vice_imageViews[i].setBackgroundResource(R.drawable.page_indicator);

			}
			vice_viewGroup.addView(vice_imageViews[i]);
		}
	}
	
	
	/**
	 * Pages are the prebuilt views themselves, so isViewFromObject compares identity with what
	 * instantiateItem returns; the adapter keeps a reference to the list it is given.
	 */
	class GuidePageAdapter extends PagerAdapter {
		ArrayList<View> pageViewList;

		public GuidePageAdapter(ArrayList<View> myPageViews) {
			pageViewList = myPageViews;
		}

		public int getCount() {
			return pageViewList.size();
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Removes the view at that index from the pager; it stays in pageViewList and is added
		 * again when instantiateItem is called for that position.
		 */
		public void destroyItem(View view, int arg1, Object object) {
			((ViewPager) view).removeView(pageViewList.get(arg1));
		}

		/**
		 * The page container gets an empty click listener; the ad click itself is handled by the
		 * image inside it.
		 */
		public Object instantiateItem(View view, int position) {
			pageViewList.get(position).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});
			((ViewPager) view).addView(pageViewList.get(position));
			return pageViewList.get(position);
		}
	}

	/**
	 * Keeps the dot row in step with manual swipes as well as with the timed loop, and blocks
	 * parent interception while a page is moving.
	 */
	class GuidePageChangeListener implements OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			viewPager.getParent().requestDisallowInterceptTouchEvent(true);
		}

		public void onPageSelected(int position) {
			// The pager's page count matches imageViews.length after showGalleryPosition, so
			// position is a valid index.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position].setBackgroundResource(R.drawable.page_indicator_focused);
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}
	}
	
	/**
	 * Secondary-pager counterpart, reading vice_imageViews.
	 */
	class ViceGuidePageChangeListener implements OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			vice_guidePages.getParent().requestDisallowInterceptTouchEvent(true);
		}

		public void onPageSelected(int position) {
			for (int i = 0; i < vice_imageViews.length; i++) {
				vice_imageViews[position].setBackgroundResource(R.drawable.page_indicator_focused);
				if (position != i) {
					vice_imageViews[i].setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}
	}

	
	/**
	 * 选择城市后回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any returned Intent is treated as a city choice, whatever the request code, and a result
		// with no Intent leaves the city unchanged. The chosen name gets the city_city suffix and
		// is saved as "userArea", and a fixed default city is used if NullUtil reports the
		// combined text empty.
		super.onActivityResult(requestCode, resultCode, intent);
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			userArea = bundle.getString("city")
					+ getResources().getString(R.string.city_city);
			if (NullUtil.isNull(userArea)) {
				userArea = "怀化市";
			}
			cityName.setText(userArea);
			PreferUtil.saveString(this, "userArea", userArea);
		}
	}
	
	/**
	 * 同城主页，获取推荐商品与广告数据
	 */
	private void getCityShopIndex(){
		// Shows the loading overlay, fetches the index on a new thread and applies the result on
		// the UI thread. Recommended items are refilled only when the response has some, while
		// each ad area is hidden when its list is empty. The overlay is removed and the scroll
		// view shown even when the request fails, and the earlier content then stays as it was.
		addLoginUI("数据加载中...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Written here on the worker thread and read by the runnable posted next; each
				// call replaces the previous response.
				myRspCityShopIndexBean = HttpDataUtil.getCityShopIndexResult(CityShopActivity.this);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (myRspCityShopIndexBean != null && myRspCityShopIndexBean.resultStatus) {
							//推荐商品
							if (myRspCityShopIndexBean.resultData != null && !NullUtil.isNull(myRspCityShopIndexBean.resultData.recommended)) {
								// Clearing and refilling keeps the same list object the adapter
								// was built with.
								if (!NullUtil.isNull(recommended)) {
									recommended.clear();
								}
								recommended.addAll(myRspCityShopIndexBean.resultData.recommended);
								myCommodityAdapter.notifyDataSetChanged();
							}
							//初始化viceAd广告
							if (myRspCityShopIndexBean.resultData != null && !NullUtil.isNull(myRspCityShopIndexBean.resultData.viceAd)) {
								if (!NullUtil.isNull(viceAd)) {
									viceAd.clear();
								}
								// The area is shown first, then initViceAd rebuilds its pager and
								// restarts its rotation.
								content_vicead_layout.setVisibility(View.VISIBLE);
								viceAd.addAll(myRspCityShopIndexBean.resultData.viceAd);
								initViceAd();
							}else {
								content_vicead_layout.setVisibility(View.GONE);
							}
							//初始化mainAd广告
							if (myRspCityShopIndexBean.resultData != null && !NullUtil.isNull(myRspCityShopIndexBean.resultData.mainAd)) {
								if (!NullUtil.isNull(mainAd)) {
									mainAd.clear();
								}
								content_head_layout.setVisibility(View.VISIBLE);
								mainAd.addAll(myRspCityShopIndexBean.resultData.mainAd);
								initMainAd();
							}else {
								content_head_layout.setVisibility(View.GONE);
							}
						}
						
						removeLoadingUI();
						city_shop_scrollview.setVisibility(View.VISIBLE);
					}
				});
			}
		}).start();
	}
	
	/**
	 * 获取秒杀商品
	 */
	private void getSeckillInfo(){
		// Fetches flash-sale slots on a new thread and picks one on the UI thread; a null or
		// unsuccessful response leaves the screen unchanged, and a successful empty one hides the
		// strip.
		new Thread(new Runnable() {
			public void run() {
				myRspCityShopSeckill = HttpDataUtil.getShopSeckill(CityShopActivity.this);
				runOnUiThread(new Runnable() {
					public void run() {
						if (myRspCityShopSeckill != null && myRspCityShopSeckill.resultStatus) {
							if (!NullUtil.isNull(myRspCityShopSeckill.resultData)) {
								// Old items and their views are dropped, and any running countdown
								// is cancelled, before a slot is chosen.
								if (!NullUtil.isNull(myCommodities)) {
									myCommodities.clear();
									seckill_addview_layout.removeAllViews();
								}
								seckill_layout.setVisibility(View.VISIBLE);
								if (mc!=null) {
									mc.cancel();
								}
								// Slots are scanned in order: the first PROCESSING slot wins,
								// replaces any FUTURE items taken earlier and counts to its end.
								// Otherwise FUTURE slots are skipped once the list holds items, so
								// the first one that adds items counts to its start. With [FUTURE
								// A, PROCESSING B], A is loaded, then B replaces it and the loop
								// stops.
								for (int i = 0; i < myRspCityShopSeckill.resultData.size(); i++) {
									RspCityShopSeckill.SeckillInfo mySeckillInfo = myRspCityShopSeckill.resultData.get(i);
									if ("PROCESSING".equals(mySeckillInfo.status)) {
										//判断秒杀时间段
										seckill_des.setText("距离活动结束");
										if (!NullUtil.isNull(myCommodities)) {//当秒杀集合不为空时先清空
											myCommodities.clear();
										}
										myCommodities.addAll(mySeckillInfo.promotions);
										initSeckillCountdown(mySeckillInfo.sysTime,mySeckillInfo.startTime,mySeckillInfo.durationTime);
										break;
									}else {
										if (myCommodities.isEmpty()) {//秒杀集合为空时，使用
											if("FUTURE".equals(mySeckillInfo.status)){
												seckill_des.setText("距离活动开始");
												myCommodities.addAll(mySeckillInfo.promotions);
												// An empty durationTime makes initSeckillCountdown
												// count to the start time rather than to the end.
												initSeckillCountdown(mySeckillInfo.sysTime,mySeckillInfo.startTime,"");
											}
										}
									}
								}
								
								// If no slot was PROCESSING or added FUTURE items, myCommodities
								// is empty and initSeckillView hides the strip.
								initSeckillView();
							} else {
								seckill_layout.setVisibility(View.GONE);
							}
						}
					}
				});
			}
		}).start();
	}
	/**
	 * Counts against the passed time value rather than the device clock, then starts a one-second
	 * MyCount. A non-empty durationTime adds that many minutes to the start: start 10:00, "120",
	 * now 11:30 gives 12:00 minus 11:30, 1,800,000 ms. An empty one counts to the start: 14:00 at
	 * 13:15 gives 2,700,000 ms. A parse failure is printed, and no new timer starts.
	 */
	public void initSeckillCountdown(long time,String startTime,String durationTime){
		//将秒杀活动开始时间换算成毫秒值
		GregorianCalendar cal=new GregorianCalendar();
		try {
			long nowTime = time;
			long startTimeL = DateUtil.str2MilTime(startTime);
			cal.setTimeInMillis(startTimeL);
			if (!"".equals(durationTime)) {
				cal.add(Calendar.MINUTE, Integer.parseInt(durationTime));
				countdown = cal.getTimeInMillis()-nowTime;
			}else {
				countdown = startTimeL-nowTime;
			}
			// Only one countdown may update the digits, so a running one stops first.
			if (mc != null) {
				mc.cancel();
			}
			mc=new MyCount(countdown, 1000);
			mc.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Ticks once per second and writes the remaining time into the three digit views; onFinish is
	 * empty, so the digits keep their last values when time runs out.
	 */
	class MyCount extends CountDownTimer {
		 public MyCount(long millisInFuture, long countDownInterval) {
			  super(millisInFuture, countDownInterval);
		  }
		  @Override
		  public void onFinish() {
		  }
		  @Override
		  public void onTick(long millisUntilFinished) {
			  // Hours come straight from the millisecond count, so a day or more still shows in
			  // full: 30 hours gives "30", and 7 gives "07". Minutes and seconds are the second
			  // and third fields of the colon-split formatted string.
			  String []time=DateUtil.getFormatHH_MM_SS(millisUntilFinished).split(":");
			  long hour = millisUntilFinished/3600000;
			  seckill_hour.setText(hour>9?""+hour:"0"+hour);
			  seckill_min.setText(time[1]);
			  seckill_second.setText(time[2]);
		  }
	}
	
	

	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean flag = false;
			// The Back key shows the exit confirmation instead of closing this screen, and the
			// event is consumed.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				exitApp();
				flag = true;
			} else {
				flag = super.onKeyDown(keyCode, event);
		     }
			return flag;
		}
		
		
		/**
		 * Shows the exit prompt through Utils.exitapp using the three app_exit strings.
		 */
		private void exitApp(){
			Utils.exitapp(CityShopActivity.this,R.string.app_exit_tip,R.string.app_exit_ok,R.string.app_exit_no);
		}
		 
		/**
		 * Reloads on every return to the screen, not only at creation, posting the three messages
		 * in DATA_NUMBER order; without a connection only a toast is shown and the earlier content
		 * stays.
		 */
		@Override
		protected void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
			if (NetUtils.isConnected(this)) {
				for (int i : DATA_NUMBER){
					mHandler.sendEmptyMessage(i);
				}
			} else {
				ToastUtil.showShort(this, R.string.net_connet);
				}
		}
		
		/**
		 * 显示购物车数量
		 */
		private void showCart() {
			// Reads the in-memory cart in MyApp.myShopCart; the badge shows the count when it is
			// positive and is hidden at zero.
			int count = MyApp.myShopCart.size();
			if (count > 0) {
				cart_num.setText(count+"");
				cart_num.setVisibility(View.VISIBLE);
			}else {
				cart_num.setVisibility(View.GONE);
			}
		}
		@Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}

		@Override
		protected void onDestroy() {
			// Removing both loop messages and cancelling the countdown stops posts that would keep
			// updating this screen's views after it is destroyed.
			mHandler.removeMessages(GALLERY_LOOPER_MSG);
			mHandler.removeMessages(VICEAD_LOOPER_MSG);
			if (mc != null) {
				mc.cancel();
			}
			super.onDestroy();
		}
		
		@Override
		protected void onStart() {
			super.onStart();
			// The image caches are cleared each time the screen starts.
			clearCache();
		}
}
