/*
 * Shows a two-pane category screen: a list of top-level categories beside a grid of subcategories,
 * plus an auto-advancing ad pager for the selected category. onCreate binds the views and attaches
 * the adapters to the shared lists myCategoryList, subCategorys and ads. getSubCategoryList then
 * fetches data on a background thread and hands the result to updateCategoryUI on the UI thread,
 * which selects the first category. Tapping a category clears and refills subCategorys and ads in
 * place and rebuilds the pager. The pager steps forward through GALLERY_LOOPER_MSG messages on
 * mHandler, which also receives the coupon results 8000 and 8404.
 */
package com.yg.yjbabyshop.activity.city;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yg.yjbabyshop.MyApp;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.browser.WebViewActivity;
import com.yg.yjbabyshop.activity.mine.ReceiveCouponActivity;
import com.yg.yjbabyshop.activity.search.SearchActivity;
import com.yg.yjbabyshop.adapter.BigCategoryListViewAdapter;
import com.yg.yjbabyshop.adapter.BigSubCategoryGridViewAdapter;
import com.yg.yjbabyshop.bean.APPCouponDefBean;
import com.yg.yjbabyshop.bean.RspBigCategoryListBean;
import com.yg.yjbabyshop.config.UiConstans;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.utils.UserinforHttpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

/***
 * 大类专区
 * 
 */
public class BigCategoryActivity extends BaseActivity {
	@ViewInject(id = R.id.big_category_lv, click = "")
	ListView big_category_lv;
	@ViewInject(id = R.id.sub_category_gv, click = "")
	GridView sub_category_gv;
	@ViewInject(id = R.id.title_bar_name, click = "")
	TextView title_bar_name;
	@ViewInject(id = R.id.gallery_layout, click = "")
	LinearLayout gallery_layout;
	@ViewInject(id = R.id.cart_num)
	TextView cart_num;
	/**
	 * The click attribute names the handler method; btnOnClick below switches on the ids of these
	 * three views.
	 */
	@ViewInject(id = R.id.shop_cart_layout, click = "btnOnClick")
	FrameLayout shop_cart_layout;
	@ViewInject(id = R.id.title_search_layout, click = "btnOnClick")
	RelativeLayout title_search_layout;
	@ViewInject(id = R.id.v2_title_bar_btnback, click = "btnOnClick")
	LinearLayout v2_title_bar_btnback;
	private BigCategoryListViewAdapter myBigCategoryListViewAdapter;
	private BigSubCategoryGridViewAdapter myBigSubCategoryGridViewAdapter;
	/**
	 * Left-pane data. The adapter is created once over this list object in initCategoryView and
	 * later only told to notifyDataSetChanged, so the list is cleared and refilled rather than
	 * replaced.
	 */
	private List<RspBigCategoryListBean.CategoryListInfo> myCategoryList = new ArrayList<RspBigCategoryListBean.CategoryListInfo>();
	/**
	 * Grid data for the currently selected category, kept in place for the same reason as
	 * myCategoryList.
	 */
	private List<RspBigCategoryListBean.CategoryInfo> subCategorys = new ArrayList<RspBigCategoryListBean.CategoryInfo>();
	private RspBigCategoryListBean myRspBigCategoryListBean = null;
	/**
	 * Read from the "category_name" extra; used as the title and as the query sent to
	 * getBigCategoryList.
	 */
	public String categoryName = "";
	/**
	 * Ads of the selected category. Both the pager pages and the indicator dots are sized from
	 * this list, so it must be filled before initMainIcon runs.
	 */
	public List<RspBigCategoryListBean.CategoryAdInfo> ads = new ArrayList<RspBigCategoryListBean.CategoryAdInfo>();
	@ViewInject(id = R.id.guidePages, click = "")
	ViewPager viewPager;
	private ArrayList<View> pageViews;
	private ImageView imageView;
	private ImageView[] imageViews;
	@ViewInject(id = R.id.viewGroup, click = "")
	LinearLayout viewGroup;
	private static final int GALLERY_LOOPER_MSG = 1000;
	/**
	 * Index of the next page the auto-advance loop shows; it wraps to 0 once it passes the last
	 * ad.
	 */
	private int gallerySelection = 0;
	/**
	 * Taken from the "parent" extra, defaulting to 0, and forwarded unchanged to
	 * CategoryListActivity.
	 */
	private int parent = 0;
	private FinalBitmap bitmapUtils = null;

	private MyHandler ttsHandler = new MyHandler(this);

	/**
	 * Holds the activity only through a WeakReference, so a queued message does not keep a
	 * finished activity reachable.
	 */
	static class MyHandler extends Handler {
		WeakReference<BigCategoryActivity> mActivity;

		MyHandler(BigCategoryActivity activity) {
			mActivity = new WeakReference<BigCategoryActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			BigCategoryActivity trainOrderActivity = mActivity.get();
			switch (msg.what) {

			}
		}
	}

	/**
	 * Marks the dot at position as focused and every other dot as plain. For example, with 4 dots
	 * and position 2, dots 0, 1 and 3 get page_indicator. position must be below
	 * imageViews.length.
	 */
	private void setImage(int position) {
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[position]
					.setBackgroundResource(R.drawable.page_indicator_focused);
			if (position != i) {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}

	/**
	 * Created as a field during construction on the main thread, so its messages are handled on
	 * the UI thread and may touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GALLERY_LOOPER_MSG:
				// Wraps the counter. With 3 ads it shows pages 0, 1 and 2; then gallerySelection
				// is 3, which is greater than 2, so it resets to 0.
				if (gallerySelection > ads.size() - 1) {
					gallerySelection = 0;
				}
				setImage(gallerySelection);
				// The post-increment shows the current index first and then advances, so the next
				// tick shows the following page.
				viewPager.setCurrentItem(gallerySelection++);
				// Reschedules itself every 3000 ms; the loop stops only when GALLERY_LOOPER_MSG is
				// removed in initMainIcon or onDestroy.
				mHandler.sendEmptyMessageDelayed(GALLERY_LOOPER_MSG, 3000); // 设置间隔时间自动发送消息完成图片自动轮示
				break;

			// 8000 and 8404 are the success and failure codes passed to ShowLeadingEnd in
			// adViceJump; on success msg.obj carries the coupon bean.
			case 8000:
				APPCouponDefBean ba = (APPCouponDefBean) msg.obj;
				if (ba != null) {
					IntentUtils.getInstance().startActivity(
							BigCategoryActivity.this,
							ReceiveCouponActivity.class, ba.resultData);
				}
				break;
			case 8404:
				ToastUtil.showShort(BigCategoryActivity.this, "优惠券已经领取完!");
				break;

			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_category);

		ExitApplication.getInstance().addActivity(this);
		FinalActivityHelper finalActivityHelper = new FinalActivityHelper(this);
		finalActivityHelper.initView();

		// Intent data is read before initView because the title is built from categoryName. The
		// adapters are attached before the fetch starts, so updateCategoryUI always has adapters
		// to notify.
		getIntentData();
		initView();
		initCategoryView();
		initSubCategory();
		initEvent();

		getSubCategoryList();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent.
		categoryName = intent.getStringExtra("category_name");
		parent = intent.getIntExtra("parent", 0);
	}

	private void initView() {
		initTitleBar(categoryName);
		sub_category_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		title_bar_name.setVisibility(View.GONE);
		title_search_layout.setVisibility(View.VISIBLE);
		shop_cart_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * Removing pending loop messages before sending a new one keeps a single loop running. Without
	 * it, a second category tap would start a second loop and the pages would advance twice as
	 * often.
	 */
	private void initMainIcon() {
		initAdGallery();
		showGalleryPosition();
		mHandler.removeMessages(GALLERY_LOOPER_MSG);
		mHandler.sendEmptyMessage(GALLERY_LOOPER_MSG);
	}

	/**
	 * Builds one full-size page per ad. Each image's click handler captures its own ad in a final
	 * local, so a tap opens the ad that was shown.
	 */
	private void initAdGallery() {
		pageViews = new ArrayList<View>();
		for (int i = 0; i < ads.size(); i++) {
			final RspBigCategoryListBean.CategoryAdInfo myAdInfo = ads.get(i);
			final LinearLayout layout = new LinearLayout(this);
			ViewGroup.LayoutParams ltp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			final ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(R.drawable.category_icon_default);
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					adViceJump(myAdInfo);
				}
			});
			bitmapUtils = FinalBitmap.create(this);
			// 加载失败时的图片
			bitmapUtils.configLoadfailImage(R.drawable.home_default_icon);
			// 默认加载的图片
			bitmapUtils.configLoadingImage(R.drawable.home_default_icon);

			bitmapUtils.display(imageView, ads.get(i).icon);
			layout.addView(imageView, ltp);
			pageViews.add(layout);
		}

		viewPager = (ViewPager) findViewById(R.id.guidePages);
		viewPager.setAdapter(new GuidePageAdapter(pageViews));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());

		// Asks the parent not to intercept touches so horizontal swipes reach the pager; it
		// returns false so the pager still handles the event itself.
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		// 组，即下面的圆点
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		// Clears the dots left over from the previously selected category before new ones are
		// added.
		viewGroup.removeAllViews();
		ImageView[] imageViews = new ImageView[ads.size()]; // 圆点

		for (int i = 0; i < ads.size(); i++) {

			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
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

	}

	/**
	 * Chooses the destination by comparing adType with the entries of UiConstans.adType; entries 1
	 * and 4 both open commodity detail. Any value that matches none, including a null adType,
	 * falls through to the plain web page with type "WEB".
	 */
	private void adViceJump(RspBigCategoryListBean.CategoryAdInfo myAdinfo) {
		if (UiConstans.adType[0].equals(myAdinfo.adType)) {
			IntentUtils.getInstance().startWebActivity(BigCategoryActivity.this, WebViewActivity.class,
					"广告详情", "请给我一分钟时间,看一看咯!", myAdinfo.url, false, -1,  myAdinfo.adType, null, myAdinfo.icon);
		} else if (UiConstans.adType[1].equals(myAdinfo.adType)
				|| UiConstans.adType[4].equals(myAdinfo.adType)) {

			Intent intent = new Intent(this,
					CommodityDetailActivity.class);
			intent.putExtra("commodity_id", myAdinfo.commodityId);
			intent.putExtra("storeId", myAdinfo.storeId);
			intent.putExtra("type", myAdinfo.adType);
			startActivity(intent);

		} else if (UiConstans.adType[3].equals(myAdinfo.adType)) {
			Intent intent = new Intent(this, ServiceDetailActivity.class);
			intent.putExtra("service_id", myAdinfo.commodityId);
			intent.putExtra("storeId", myAdinfo.storeId);
			intent.putExtra("distance", "22035");
			startActivity(intent);
		} else if (UiConstans.adType[2].equals(myAdinfo.adType)) {
			// The knowledge id is sent both as the id query parameter of the page and as the id
			// argument of startWebActivity.
			int knowledgeId = myAdinfo.knowledgeId;
			IntentUtils.getInstance().startWebActivity(BigCategoryActivity.this, WebViewActivity.class,
					"文章详情", "很好看,很有用的哦,不要错过哦!", "http://shop.example:21130/"
							+ "konwledgeH5.html?id=" + knowledgeId, false,
							myAdinfo.knowledgeId, "KNOWLEDGE", null, myAdinfo.icon);
		} else if (UiConstans.adType[5].equals(myAdinfo.adType)) {
			// Starts the coupon request; the outcome comes back to mHandler as message 8000 or
			// 8404.
			UserinforHttpUtil.getInstance(this).ShowLeadingEnd(mHandler, 8000, 8404);
		} else {
			IntentUtils.getInstance().startWebActivity(BigCategoryActivity.this, WebViewActivity.class,
					"广告详情", "请给我一分钟时间,看一看咯!", myAdinfo.url, false, -1,  "WEB", null, myAdinfo.icon);
		}
	}

	/**
	 * Rebuilds the dot array into the imageViews field, which setImage and onPageSelected read,
	 * and marks only dot 0 as focused.
	 */
	private void showGalleryPosition() {
		viewGroup.removeAllViews();
		imageViews = new ImageView[ads.size()]; // 圆点

		for (int i = 0; i < ads.size(); i++) {

			imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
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
	}

	@SuppressWarnings("deprecation")
	private void initCategoryView() {
		myBigCategoryListViewAdapter = new BigCategoryListViewAdapter(this, myCategoryList);
		big_category_lv.setAdapter(myBigCategoryListViewAdapter);
	}

	@SuppressWarnings("deprecation")
	private void initSubCategory() {
		myBigSubCategoryGridViewAdapter = new BigSubCategoryGridViewAdapter(this, subCategorys);
		sub_category_gv.setAdapter(myBigSubCategoryGridViewAdapter);
	}

	private void initEvent() {
		// A category tap refills the grid and gallery only when that category has a non-null
		// categorys list. The selection highlight moves in every case.
		big_category_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				RspBigCategoryListBean.CategoryListInfo myBigCategoryListBean = myCategoryList
						.get(position);
				if (myBigCategoryListBean.categorys != null) {

					if (!NullUtil.isNull(subCategorys)) {
						subCategorys.clear();
					}
					subCategorys.addAll(myBigCategoryListBean.categorys);
					myBigSubCategoryGridViewAdapter.notifyDataSetChanged();

					// Ads are cleared before refilling. A category without ads hides the gallery
					// instead of rebuilding it.
					if (!NullUtil.isNull(ads)) {
						ads.clear();
					}

					if (!NullUtil.isNull(myBigCategoryListBean.ads)) {
						gallery_layout.setVisibility(View.VISIBLE);
						ads.addAll(myBigCategoryListBean.ads);
						initMainIcon();
					} else {
						gallery_layout.setVisibility(View.GONE);
					}
				}

				// 刷新左侧分类
				refreshLeftCategory(position);
			}
		});

		// Opens the product list for the tapped subcategory and passes along its name, its
		// parentId and this screen's parent value.
		sub_category_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				RspBigCategoryListBean.CategoryInfo myCategoryInfo = subCategorys
						.get(position);
				Intent intent = new Intent();
				intent.setClass(BigCategoryActivity.this, CategoryListActivity.class);
				intent.putExtra("category_name", myCategoryInfo.name);
				intent.putExtra("parent", parent);
				intent.putExtra("parent_Id",myCategoryInfo.parentId);
				startActivity(intent);
			}
		});
	}

	/**
	 * Sets isSelected to true only at position. For example, tapping row 1 of 3 leaves rows 0 and
	 * 2 false and row 1 true. An empty list skips the adapter refresh.
	 */
	private void refreshLeftCategory(int position) {
		if (!NullUtil.isNull(myCategoryList)) {
			for (int i = 0; i < myCategoryList.size(); i++) {
				RspBigCategoryListBean.CategoryListInfo myCategoryListInfo = myCategoryList.get(i);
				myCategoryListInfo.isSelected = false;
				if (i == position) {
					myCategoryListInfo.isSelected = true;
				}
			}
			myBigCategoryListViewAdapter.notifyDataSetChanged();
		}
	}

	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			finish();
			break;
		case R.id.title_search_layout:
			Intent jumpIntent = new Intent(this, SearchActivity.class);
			jumpIntent.putExtra("from_page", "3");
			startActivity(jumpIntent);
			break;
		case R.id.shop_cart_layout:
			IntentUtils.getInstance().startActivity(BigCategoryActivity.this, ShoppingCartActivity.class);

			break;
		}
	}

	/**
	 * The cart badge is refreshed on every resume, because MyApp.myShopCart is app-wide and other
	 * screens can change it.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		showCart();
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Removes the pending loop message so the gallery does not keep rescheduling itself after the
	 * activity is destroyed.
	 */
	protected void onDestroy() {
		mHandler.removeMessages(GALLERY_LOOPER_MSG);
		super.onDestroy();
	}

	/**
	 * Both lists are cleared on the UI thread before the worker starts. The response is stored in
	 * a field and read only inside runOnUiThread.
	 */
	private void getSubCategoryList() {

		if (!NullUtil.isNull(myCategoryList)) {
			myCategoryList.clear();
		}

		if (!NullUtil.isNull(subCategorys)) {
			subCategorys.clear();
		}

		addLoginUI("加载中...");
		new Thread(new Runnable() {
			@Override
			public void run() {

				// The network call runs off the main thread; its result, possibly null, is handled
				// in updateCategoryUI.
				myRspBigCategoryListBean = HttpDataUtil.getBigCategoryList(
						BigCategoryActivity.this, categoryName);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						removeLoadingUI();
						updateCategoryUI();
					}
				});

			}
		}).start();

	}

	/**
	 * Selects the first category by default and fills the grid and gallery from it. A null
	 * response, a false status, null resultData or a missing or empty categories list leaves both
	 * lists empty.
	 */
	private void updateCategoryUI() {
		if (myRspBigCategoryListBean != null) {
			if (myRspBigCategoryListBean.resultStatus) {

				if (myRspBigCategoryListBean.resultData != null) {
					if (myRspBigCategoryListBean.resultData.categories != null
							&& !myRspBigCategoryListBean.resultData.categories.isEmpty()) {
						RspBigCategoryListBean.CategoryListInfo myItem = myRspBigCategoryListBean.resultData.categories
								.get(0);
						// The whole categories list is copied only when its first entry is
						// non-null.
						if (myItem != null) {

							myCategoryList
									.addAll(myRspBigCategoryListBean.resultData.categories);

							// Only index 0 starts selected; null entries are skipped rather than
							// marked.
							for (int i = 0; i < myCategoryList.size(); i++) {
								RspBigCategoryListBean.CategoryListInfo myCategoryListInfo = myCategoryList
										.get(i);
								if (myCategoryListInfo != null) {
									myCategoryListInfo.isSelected = false;
									if (i == 0) {
										myCategoryListInfo.isSelected = true;
									}
								}
							}

							myBigCategoryListViewAdapter.notifyDataSetChanged();

							// Ads are emptied here so that the ads of the first category below
							// replace any earlier ones.
							if (!NullUtil.isNull(ads)) {
								ads.clear();
							}

						}
					}

					// Fills the grid and gallery from the first category whenever myCategoryList
					// ended up non-empty.
					if (!NullUtil.isNull(myCategoryList)) {
						RspBigCategoryListBean.CategoryListInfo myBigCategoryListBean = myCategoryList
								.get(0);

						if (!NullUtil.isNull(myBigCategoryListBean.categorys)) {
							subCategorys.addAll(myBigCategoryListBean.categorys);
							myBigSubCategoryGridViewAdapter.notifyDataSetChanged();
						}

						if (!NullUtil.isNull(myBigCategoryListBean.ads)) {
							ads.addAll(myBigCategoryListBean.ads);
							gallery_layout.setVisibility(View.VISIBLE);
							initMainIcon();
						}
					}
				}
			}
		}
	}

	/**
	 * Shows the item count on the badge, for example "3" for three cart entries, and hides it when
	 * the cart is empty.
	 */
	private void showCart() {
		int count = MyApp.myShopCart.size();
		if (count > 0) {
			cart_num.setText(count + "");
			cart_num.setVisibility(View.VISIBLE);
		} else {
			cart_num.setVisibility(View.GONE);
		}
	}

	/**
	 * Serves the prebuilt pages from pageViewList. A page is added to the pager when shown,
	 * removed when dropped, and matched to its key by identity.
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
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViewList.get(position));

		}

		@Override
		public Object instantiateItem(View container, int position) {

			// The layout gets a click listener that does nothing; taps on the image inside still
			// go to adViceJump.
			pageViewList.get(position).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
						}
					});
			((ViewPager) container).addView(pageViewList.get(position));
			return pageViewList.get(position);
		}
	}

	/**
	 * Keeps the indicator dots in step with swipes made by hand.
	 */
	class GuidePageChangeListener implements
			android.support.v4.view.ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Keeps the parent from taking over the gesture while a page is moving.
			viewPager.getParent().requestDisallowInterceptTouchEvent(true);
		}

		@Override
		public void onPageSelected(int pos) {
			// Applies the same highlighting as setImage to the swiped-to page. gallerySelection is
			// not changed here, so the auto loop continues from its own counter.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[pos]
						.setBackgroundResource(R.drawable.page_indicator_focused);
				if (pos != i) {
					imageViews[i]
							.setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}

	}

}
