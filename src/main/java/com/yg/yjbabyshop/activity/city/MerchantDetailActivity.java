/*
 * Shows one shop's detail screen: a self-advancing picture pager with dot indicators, the address
 * with distance, a rating, the shop name and a list of the shop's services. The data comes either
 * from a ServiceInfo passed in the intent (the "nohttp" flag) or from a shop-detail request by
 * store_id. Both paths end in getCommodityDetail, which fills myShopInfo, splits its picture
 * string into iconUrl, starts the gallery and calls setDetailInfo. Network calls run on plain
 * threads and hand their results back through runOnUiThread. The favorite state lives in
 * myShopInfo.favorite and isFavonte, and a collect tap only sends a request when onResume found an
 * access token.
 */
package com.yg.yjbabyshop.activity.city;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.account.LoginActivity;
import com.yg.yjbabyshop.activity.mine.BaiduActivity;
import com.yg.yjbabyshop.adapter.ShopCommodityListAdapter;
import com.yg.yjbabyshop.bean.CollectStore;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.bean.RspCityShopServiceBean;
import com.yg.yjbabyshop.bean.RspShopDetailBean;
import com.yg.yjbabyshop.bean.ShopInfo;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.StringUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class MerchantDetailActivity extends BaseActivity {

	@ViewInject(id = R.id.title_bar_name)
	TextView title_bar_name;

	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;

	@ViewInject(click = "btnOnClick", id = R.id.address_tv)
	TextView address_tv;

	@ViewInject(click = "btnOnClick", id = R.id.tell_layout)
	LinearLayout tell_layout;

	@ViewInject(click = "btnOnClick", id = R.id.title_mine_right_collect_icon)
	ImageView title_mine_right_collect_icon;

	@ViewInject(click = "btnOnClick", id = R.id.collection_tv_merchant)
	TextView collection_tv;

	@ViewInject(click = "btnOnClick", id = R.id.title_mine_right_collect_layout)
	LinearLayout title_mine_right_collect_layout;

	@ViewInject(id = R.id.merchant_scrollview)
	ScrollView merchant_scrollview;

	@ViewInject(id = R.id.merchant_grade)
	RatingBar store_grade;

	@ViewInject(id = R.id.shop_commodity_lv)
	NoScrollListView shop_commodity_lv;

	@ViewInject(id = R.id.merchant_grade_tv)
	TextView store_grade_tv;

	@ViewInject(id = R.id.shop_merchant_desc)
	TextView shop_merchant_desc;

	@ViewInject(id = R.id.guidePages_merchant)
	ViewPager viewPager;

	@ViewInject(id = R.id.viewGroup_merchant)
	LinearLayout viewGroup;

	@ViewInject(id = R.id.gallery_decription_guidePages_merchant)
	TextView gallery_decription;

	/**
	 * One page per entry of iconUrl, each a LinearLayout wrapping an ImageView, handed to
	 * GuidePageAdapter.
	 */
	private ArrayList<View> pageViews;
	private ImageView imageView;
	/**
	 * Dot indicators, one per picture; dot i is highlighted while page i shows.
	 */
	private ImageView[] imageViews;
	/**
	 * Message code for the gallery auto-advance loop on mHandler.
	 */
	private static final int GALLERY_LOOPER_MSG = 1000;

	private ShopCommodityListAdapter myShopCommodityListAdapter = null;
	private RspShopDetailBean myRspShopDetailBean = null;
	/**
	 * Backing list for the service list adapter; it is cleared and refilled in place so the
	 * adapter keeps seeing the same list.
	 */
	private List<RspCityShopServiceBean.Server> shopServes = new ArrayList<RspCityShopServiceBean.Server>();
	/**
	 * Shop id used for every shop request: the intent's "store_id", or the ServiceInfo's storeId
	 * when one is passed.
	 */
	private int store_id;
	private ShopInfo myShopInfo;
	/**
	 * Picture URLs split out of myShopInfo.picture on ';'.
	 */
	private String[] iconUrl;
	/**
	 * Next page index the auto-advance loop will show; it wraps to 0 once past the last picture.
	 */
	private int gallerySelection = 0;
	private FinalBitmap finalBitMap = null;
	/**
	 * True when the next collect request should add the shop to favorites, false when it should
	 * remove it; setDetailInfo sets it to the inverse of myShopInfo.favorite.
	 */
	private boolean isFavonte = false;
	/**
	 * Set in onResume from whether an access token is stored; a collect tap sends a request only
	 * while it is true.
	 */
	private boolean isLogin = false;
	/**
	 * Raw distance string from the intent, formatted by StringUtil.Km in the address line and
	 * forwarded to the service detail screen.
	 */
	private String distance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_detail);
		ExitApplication.getInstance().addActivity(this);
		new FinalActivityHelper(this).initView();
		finalBitMap = FinalBitmap.create(this);
		getIntentData();
		initView();
		initEvent();
	}

	private void getIntentData() {

		Intent intent = getIntent();
		// Defaults to 0 when the extra is absent.
		store_id = Integer.valueOf(intent.getIntExtra("store_id", 0));
		distance = intent.getStringExtra("distance");
		boolean http = intent.getBooleanExtra("nohttp", false);
		// With "nohttp" true, the serialized ServiceInfo under "data" supplies the shop and no
		// shop-detail request is made; otherwise getCommodityDetail(null) fetches the shop by
		// store_id.
		if (http) {
			RspCityShopServiceBean.ServiceInfo serinfor = (RspCityShopServiceBean.ServiceInfo) intent.getSerializableExtra("data");
			store_id = serinfor.storeId;
			InitSet(serinfor);
		} else {
			getCommodityDetail(null);
		}
	}

	/**
	 * Copies the passed ServiceInfo into a fresh ShopInfo field by field, then resolves the
	 * favorite flag: with no stored token it is false at once, otherwise getcollection asks the
	 * server. Either way, rendering happens later through handler message 200.
	 */
	private void InitSet(RspCityShopServiceBean.ServiceInfo serin) {

		if (!NullUtil.isNull(shopServes)) {
			shopServes.clear();
		}
		myShopInfo = new ShopInfo();
		myShopInfo.address = serin.address;
		myShopInfo.city = serin.city;
		myShopInfo.commodities = serin.server;
		shopServes.addAll(myShopInfo.commodities);
		myShopInfo.distance = serin.distance;
		myShopInfo.latitude = serin.latitude;
		myShopInfo.longitude = serin.longitude;
		myShopInfo.name = serin.storeName;
		myShopInfo.phoneNumber = serin.phone_number;
		myShopInfo.picture = serin.pricture;
		myShopInfo.grades = serin.grades;
		String token = PreferUtil.getString(MerchantDetailActivity.this, "access_Token");
		if (NullUtil.isNull(token)) {
			myShopInfo.favorite = false;
			// Posting instead of calling getCommodityDetail directly defers rendering until
			// onCreate has returned, by which time initView has built the adapter.
			handler.sendEmptyMessage(200);
		} else {
			getcollection(myShopInfo, store_id);
		}
	}

	/**
	 * Fetches the shop's favorite state off the UI thread and writes it into myShop on the UI
	 * thread; a null or unsuccessful response counts as not a favorite. It then posts message 200
	 * so that getCommodityDetail renders myShopInfo.
	 */
	private void getcollection(final ShopInfo myShop, final int id) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				final CollectStore base = HttpDataUtil.getcollection(MerchantDetailActivity.this, id);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (base != null && base.resultStatus) {
							myShop.setFavorite(base.resultData.favorite);
						} else {
							myShop.setFavorite(false);
						}
						handler.sendEmptyMessage(200);
					}
				});
			}
		}).start();
	}

	private void initView() {
		initTitleBar("商家详情");
		// The header collect icon stays hidden; setDetailInfo still sets its image.
		title_mine_right_collect_icon.setVisibility(View.GONE);
		// The adapter is given shopServes itself, so later clear and addAll calls on that list
		// change what it shows.
		myShopCommodityListAdapter = new ShopCommodityListAdapter(this, shopServes);
		shop_commodity_lv.setAdapter(myShopCommodityListAdapter);

	}

	private void initEvent() {
		shop_commodity_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The position maps straight into shopServes, the list that backs the adapter.
				RspCityShopServiceBean.Server myService = shopServes.get(position);
				Intent intent = new Intent(MerchantDetailActivity.this, ServiceDetailActivity.class);
				intent.putExtra("service_id", myService.commodityId);
				intent.putExtra("storeId", store_id);
				intent.putExtra("distance", distance);
				startActivity(intent);
			}
		});
	}

	/**
	 * Builds the pages and dots, then restarts the auto-advance loop. Removing pending messages
	 * first keeps a second call from running two loops at once.
	 */
	private void initMainIcon() {

		initAdGallery();
		showGalleryPosition();
		mHandler.removeMessages(GALLERY_LOOPER_MSG);
		mHandler.sendEmptyMessage(GALLERY_LOOPER_MSG);
	}

	private void initAdGallery() {
		pageViews = new ArrayList<View>();
		// Each URL becomes one full-size page whose image FinalBitmap loads from that URL.
		for (int i = 0; i < iconUrl.length; i++) {
			final String myAdinfo = iconUrl[i];
			final LinearLayout layout = new LinearLayout(this);
			ViewGroup.LayoutParams ltp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			finalBitMap.display(imageView, myAdinfo);
			layout.addView(imageView, ltp);
			pageViews.add(layout);
		}
		viewPager = (ViewPager) findViewById(R.id.guidePages_merchant);
		viewPager.setAdapter(new GuidePageAdapter(pageViews));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		// Stops the parent ScrollView from intercepting the gesture so that horizontal swipes
		// reach the pager; returning false lets the pager still handle the event.
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.viewGroup_merchant);
		viewGroup.removeAllViews();
		ImageView[] imageViews = new ImageView[iconUrl.length];
		for (int i = 0; i < iconUrl.length; i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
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
	 * 添加底部的选择按钮
	 * */
	private void showGalleryPosition() {
		// Replaces any old dots with one 20x20 dot per picture, the first shown focused. It stores
		// them in the imageViews field that setImage and onPageSelected update.
		viewGroup.removeAllViews();
		imageViews = new ImageView[iconUrl.length];
		for (int i = 0; i < iconUrl.length; i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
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
	 * Keeps the dots in step with the page the user swipes to.
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Repeats the disallow request on every scroll frame so the ScrollView does not take
			// over mid-swipe.
			viewPager.getParent().requestDisallowInterceptTouchEvent(true);
		}

		@Override
		public void onPageSelected(int arg0) {
			// Focuses dot arg0 and resets every other dot; for example, with 3 dots and arg0 = 1,
			// dots 0 and 2 get page_indicator.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[arg0].setBackgroundResource(R.drawable.page_indicator_focused);
				if (arg0 != i) {
					imageViews[i].setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}
	}

	/**
	 * Auto-advance loop on the main thread: it shows page gallerySelection, increments the index
	 * and reschedules itself after 3000 ms. With 3 pictures the pages go 0, 1, 2; when
	 * gallerySelection reaches 3 it exceeds length - 1 = 2 and is reset to 0.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (GALLERY_LOOPER_MSG == msg.what) {
				if (gallerySelection > iconUrl.length - 1) {
					gallerySelection = 0;
				}
				setImage(gallerySelection);
				viewPager.setCurrentItem(gallerySelection++);
				// The loop reschedules itself. removeMessages in initMainIcon or onDestroy cancels it.
				mHandler.sendEmptyMessageDelayed(GALLERY_LOOPER_MSG, 3000);
			}
		}
	};
	/**
	 * Message 200 arrives once the favorite state of the passed-in shop is known, and it renders
	 * myShopInfo without a network request.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 200:
				getCommodityDetail(myShopInfo);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Highlights dot position and resets the rest; position must be below imageViews.length.
	 */
	private void setImage(int position) {
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[position].setBackgroundResource(R.drawable.page_indicator_focused);
			if (position != i) {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}

	/**
	 * Serves the prebuilt pageViews. instantiateItem adds the stored view to the pager and returns
	 * that same view as the page key, which is why isViewFromObject compares by identity.
	 */
	class GuidePageAdapter extends PagerAdapter {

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

		/**
		 * Removes the page by position from the same list, matching the view that instantiateItem
		 * added.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViewList.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			pageViewList.get(arg1).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			((ViewPager) arg0).addView(pageViewList.get(arg1));
			return pageViewList.get(arg1);
		}
	}

	public void btnOnClick(View v) {

		switch (v.getId()) {
		case R.id.collection_tv_merchant:
		case R.id.title_mine_right_collect_layout:
		case R.id.merchant_collect:

			// isLogin reflects the token as of the last onResume, so after logging in and coming
			// back, the collect request goes through.
			if (isLogin) {
				savaCollection();
			} else {
				ToastUtil.showShort(this, "还未登陆，请登录!");
				IntentUtils.getInstance().startActivity(this, LoginActivity.class, "userJump", 404);
			}

			break;
		case R.id.tell_layout:
			// Dials only when shop info is held and it has a non-empty phone
			// number.
			if (myShopInfo != null) {
				String phone = myShopInfo.phoneNumber;
				if (!NullUtil.isNull(phone)) {
					// ACTION_CALL places the call directly instead of opening the dialer, which
					// requires the CALL_PHONE permission.
					Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
					startActivity(intent);
				}
			}
			break;
		case R.id.address_tv:

			// Passes the shop's coordinates and city to the map screen.
			Intent intent = new Intent(MerchantDetailActivity.this, BaiduActivity.class);
			intent.putExtra("LA", myShopInfo.latitude);
			intent.putExtra("LO", myShopInfo.longitude);
			intent.putExtra("CITY", myShopInfo.city);
			startActivity(intent);
			break;
		case R.id.v2_title_bar_btnback:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		MobclickAgent.onResume(this);
		// Read again on every resume so that a login done in another screen takes effect here.
		String accessToken = PreferUtil.getString(this, "access_Token");
		if (!NullUtil.isNull(accessToken)) {
			isLogin = true;
		} else
			isLogin = false;

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending auto-advance message so the loop stops and no longer fires into this
		// activity.
		mHandler.removeMessages(GALLERY_LOOPER_MSG);
		super.onDestroy();
	}

	/**
	 * Fills the screen from shop info. Given null, it shows a loading UI, fetches the shop by
	 * store_id on a background thread and, on the UI thread, stores a successful result in
	 * myShopInfo; given a ShopInfo, it uses that directly. Both paths start the gallery when there
	 * is a picture string, refill shopServes and call setDetailInfo.
	 */
	private void getCommodityDetail(final ShopInfo resultData) {
		if (!NullUtil.isNull(shopServes)) {
			shopServes.clear();
		}
		if (resultData == null) {
			addLoginUI("数据获取中...");
			new Thread(new Runnable() {

				@Override
				public void run() {
					myRspShopDetailBean = HttpDataUtil.getShopDetail(MerchantDetailActivity.this, store_id);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							removeLoadingUI();
							if (myRspShopDetailBean != null && myRspShopDetailBean.resultStatus) {
								if (myRspShopDetailBean.resultData != null) {
									myShopInfo = myRspShopDetailBean.resultData;
									if (!NullUtil.isNull(myShopInfo.picture)) {
										String js = myShopInfo.picture;
										// A leading ';' is dropped before splitting; for example,
										// ";u1;u2" becomes "u1;u2" and yields two URLs. A lone ';'
										// is left as is, and splitting it gives an empty array.
										if (js.startsWith(";")) {
											if (js.length() > 1) {
												js = js.substring(1, js.length());
											}
										}
										iconUrl = js.split(";");
										initMainIcon();
									}

									if (!NullUtil.isNull(myShopInfo.commodities)) {
										shopServes.addAll(myShopInfo.commodities);
										myShopCommodityListAdapter.notifyDataSetChanged();
									}
									setDetailInfo();
								}
							} else if (myRspShopDetailBean != null && !myRspShopDetailBean.resultStatus) {
								// A failed response shows the server's message; a null response
								// only removes the loading UI.
								ToastUtil.showShort(MerchantDetailActivity.this, myRspShopDetailBean.errorMessage);
							}

						}
					});
				}
			}).start();
		} else {
			myShopInfo = resultData;
			if (!NullUtil.isNull(myShopInfo.picture)) {
				String js = myShopInfo.picture;
				if (js.startsWith(";")) {
					if (js.length() > 1) {
						js = js.substring(1, js.length());
					}
				}
				iconUrl = js.split(";");
				initMainIcon();
			}

			if (!NullUtil.isNull(myShopInfo.commodities)) {
				shopServes.addAll(myShopInfo.commodities);
			}
			setDetailInfo();
		}
	}

	/**
	 * Writes myShopInfo into the views and makes the scroll view visible.
	 */
	private void setDetailInfo() {

		address_tv.setText(StringUtil.Km(distance) + "\t" + myShopInfo.address);
		// A grade of exactly 0 shows the text 4.2分 and leaves the rating bar unchanged; any other
		// grade sets both, so 3.5 gives rating 3.5 and text 3.5分.
		if (0.0f == myShopInfo.grades) {
			store_grade_tv.setText("4.2分");
		} else {
			store_grade.setRating(myShopInfo.grades);
			store_grade_tv.setText(myShopInfo.grades + "分");
		}
		gallery_decription.setText(myShopInfo.name);
		merchant_scrollview.setVisibility(View.VISIBLE);

		title_mine_right_collect_layout.setVisibility(View.GONE);
		// isFavonte is set opposite to favorite, so the next collect tap removes a shop that is
		// already collected and adds one that is not.
		if (myShopInfo.favorite) {
			isFavonte = false;
			collection_tv.setText("已收藏");
			title_mine_right_collect_icon.setBackgroundResource(R.drawable.yjbb_collect_icon_true);
		} else {
			isFavonte = true;
			collection_tv.setText("收藏");
			title_mine_right_collect_icon.setBackgroundResource(R.drawable.yjbb_collect_icon_false);
		}
	}

	/**
	 * Sends the add-or-remove request chosen by isFavonte off the UI thread. On success it flips
	 * isFavonte and updates the icon, label and toast to match; on failure it shows the server's
	 * message; on a null response it changes nothing.
	 */
	private void savaCollection() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				final HttpBaseSimple myHttpBaseSimple = HttpDataUtil.collectionShop(MerchantDetailActivity.this,
						store_id, isFavonte);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (myHttpBaseSimple != null && myHttpBaseSimple.resultStatus) {
							if (isFavonte) {
								isFavonte = false;
								title_mine_right_collect_icon.setBackgroundResource(R.drawable.yjbb_collect_icon_true);
								ToastUtil.showShort(MerchantDetailActivity.this, "收藏店铺成功!");
								collection_tv.setText("已收藏");
							} else {
								isFavonte = true;
								title_mine_right_collect_icon
										.setBackgroundResource(R.drawable.yjbb_collect_icon_false);
								ToastUtil.showShort(MerchantDetailActivity.this, "取消收藏店铺");
								collection_tv.setText("收藏");
							}
						} else if (myHttpBaseSimple != null && !myHttpBaseSimple.resultStatus) {
							ToastUtil.showShort(MerchantDetailActivity.this, myHttpBaseSimple.errorMessage);
						}
					}
				});
			}
		}).start();
	}
}
