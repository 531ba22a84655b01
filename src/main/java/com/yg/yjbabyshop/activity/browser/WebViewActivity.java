/*
 * Shows a web page or video passed in the starting Intent, under a title bar that can mark the
 * item as a favourite and open a share panel. getIntentData reads the extras in one of two
 * layouts, chosen by whether an "Um" extra is present. initView then hands the URL and the
 * activity's Handler to IntentUtils.getRespStatus. The Handler's 200 case calls OK_http to load
 * the content, and its 404 case shows an error image and hides the title buttons. Pages in the
 * non-video web view can call jumpCommodity and getYouhui through the JavaScript bridge "ncp", and
 * onNewIntent reruns the read-and-init sequence on the same instance.
 */
package com.yg.yjbabyshop.activity.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.BaseActivity;
import com.yg.yjbabyshop.activity.account.LoginActivity;
import com.yg.yjbabyshop.activity.city.CommodityDetailActivity;
import com.yg.yjbabyshop.activity.city.ServiceDetailActivity;
import com.yg.yjbabyshop.activity.mine.ReceiveCouponActivity;
import com.yg.yjbabyshop.bean.APPCouponDefBean;
import com.yg.yjbabyshop.bean.HttpBaseSimple;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.utils.ExitApplication;
import com.yg.yjbabyshop.utils.FinalActivityHelper;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.ToastUtil;
import com.yg.yjbabyshop.utils.UserinforHttpUtil;
import com.yg.yjbabyshop.widget.ActHome;
import com.yg.yjbabyshop.widget.CustomVideoView;

import net.tsz.afinal.annotation.view.ViewInject;

@SuppressLint("JavascriptInterface")
public class WebViewActivity extends BaseActivity {
	@ViewInject(id = R.id.webview_content)
	WebView webview_content;
	@ViewInject(id = R.id.webview_imageView)
	RelativeLayout webview_iv;
	@ViewInject(id = R.id.video_content)
	CustomVideoView video_content;
	private String titleName;
	private String webPageUrl;
	private String desc;
	private String iconUrl;
	private String type;
	/**
	 * Item id sent with the favourite request. It stays 0 when the int-extra layout has no
	 * "answerId".
	 */
	private int answerId = 0;
	/**
	 * Whether the item was already a favourite when opened. Only the layout without "Um" reads it,
	 * so with "Um" it keeps its previous value, false on a fresh instance.
	 */
	private boolean status = false;
	private boolean isLogin = false;
	private boolean isVideo = false;
	private boolean isVideoView = false;
	/**
	 * When true, initView replaces the title with "物流查询" and hides both the favourite and share
	 * buttons.
	 */
	private boolean isExpress = false;
	/**
	 * A non-empty value selects the string-extra layout in getIntentData and makes Umgoback open
	 * ActHome before finishing.
	 */
	private String Um = null;
	/**
	 * Cleared only by the Handler's 404 case and never set back to true, so every later initView
	 * call from onNewIntent skips the title bar setup.
	 */
	private boolean http_is_ok = true;
	@ViewInject(id = R.id.webview_layout_title_bar)
	RelativeLayout webview_layout_title_bar;
	@ViewInject(click = "btnOnClick", id = R.id.v2_title_bar_btnback)
	LinearLayout v2_title_bar_btnback;
	@ViewInject(click = "btnOnClick", id = R.id.title_mine_right_collect_layout)
	LinearLayout title_mine_right_collect_layout;
	@ViewInject(id = R.id.title_mine_right_collect_icon)
	ImageView title_mine_right_collect_icon;
	@ViewInject(click = "btnOnClick", id = R.id.title_mine_right_share_layout)
	LinearLayout title_mine_right_share_layout;
	/**
	 * Social service instance used by shareWebView, obtained under the descriptor
	 * "com.umeng.share".
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	private boolean isFavoriteable;
	/**
	 * Direction of the next favourite request: true asks to add, false asks to remove.
	 * collectWebData flips it after each successful reply.
	 */
	private boolean isCollect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_share);

		ExitApplication.getInstance().addActivity(this);
		FinalActivityHelper finalActivityHelper = new FinalActivityHelper(this);
		finalActivityHelper.initView();
		// getIntentData already sets the collect icon image, so it must come after setContentView
		// and the helper setup. initView needs the URL and title that getIntentData reads.
		getIntentData();
		initView();

	}

	private void getIntentData() {
		Intent intent = getIntent();
		// 普通消息处理
		isExpress = intent.getBooleanExtra("isExpress", false);
		Um = intent.getStringExtra("Um");
		// The two layouts differ in how answerId arrives. With "Um" it is a decimal string that is
		// parsed; without "Um" it is an int extra. iconUrl, status and isVideoView are read only
		// in the second layout, so a "Um" share falls back to the logo image and a "Um" VIDEO
		// always takes the web view path.
		if (!NullUtil.isNull(Um)) {
			titleName = intent.getStringExtra("titleName");
			webPageUrl = intent.getStringExtra("webPageUrl");
			type = intent.getStringExtra("type");

			if ("WEB".equals(Um)) {

			} else if ("KNOWLEDGE".equals(Um)) {
				// Integer.parseInt throws NumberFormatException if "answerId" is missing or not a
				// decimal number.
				answerId = Integer.parseInt(intent.getStringExtra("answerId"));
				desc = intent.getStringExtra("desc");
			} else if ("VIDEO".equals(Um)) {
				isVideo = true;
				answerId = Integer.parseInt(intent.getStringExtra("answerId"));
				desc = intent.getStringExtra("desc");
				webPageUrl = getvideourl(webPageUrl);
			}

		} else {
			titleName = intent.getStringExtra("titleName");
			webPageUrl = intent.getStringExtra("webPageUrl");
			desc = intent.getStringExtra("desc");
			type = intent.getStringExtra("type");
			iconUrl = intent.getStringExtra("iconUrl");
			answerId = intent.getIntExtra("answerId", 0);
			status = intent.getBooleanExtra("status", false);
			isVideo = intent.getBooleanExtra("isVideo", false);
			isVideoView = intent.getBooleanExtra("isVideoView", false);

		}

		// 判断是否能收藏
		if (!NullUtil.isNull(type)) {
			isFavoriteable = true;
			if (status) {
				title_mine_right_collect_icon
						.setImageResource(R.drawable.yjbb_collect_icon_true);
				// With status true the next request should remove the favourite, so isCollect
				// becomes false. The else branch gives true.
				isCollect = status ? false : true;
			} else {
				title_mine_right_collect_icon
						.setImageResource(R.drawable.yjbb_collect_icon_false);
				isCollect = status ? false : true;
			}
		} else {
			isFavoriteable = false;
		}
	}

	/***
	 * get video url
	 * 
	 * @param url
	 * @return
	 */
	private String getvideourl(String url) {
		if (url.indexOf("videoId") == -1 && url.indexOf("?") != -1) {
			int i = url.indexOf("?");
			String path = url.substring(0, i);
			String query = url.substring(i + 1);
			url = path + "?videoId" + query.substring(2);
		}
		return url;
	}

	private void initView() {
		addLoginUI("正在加载...");
		if (!NullUtil.isNull(webPageUrl)) {
			// The status check reports back through the Handler, whose 200 and 404 cases do the
			// actual loading or error display.
			IntentUtils.getInstance().getRespStatus(handler, webPageUrl);
		} else {
			webview_content.setVisibility(View.GONE);
			webview_iv.setVisibility(View.VISIBLE);
			ToastUtil.showShort(WebViewActivity.this, "链接数据错误！请重试。");
			removeLoadingUI();
		}
		// Read right after the check is started, so on a fresh instance it is still true and the
		// title bar is set up before any reply arrives.
		if (http_is_ok) {
			if (isExpress) {
				initTitleBar("物流查询");
				title_mine_right_collect_layout.setVisibility(View.GONE);
				title_mine_right_collect_icon.setVisibility(View.GONE);
				title_mine_right_share_layout.setVisibility(View.GONE);
			} else {
				initTitleBar(titleName);
				// "WEB" pages can be shared but not saved as favourites.
				if ("WEB".equals(type)) {
					title_mine_right_collect_layout.setVisibility(View.GONE);
					title_mine_right_collect_icon.setVisibility(View.GONE);
					title_mine_right_share_layout.setVisibility(View.VISIBLE);
				} else {
					title_mine_right_collect_layout.setVisibility(View.VISIBLE);
					title_mine_right_collect_icon
							.setVisibility(View.VISIBLE);
					title_mine_right_share_layout.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	public void OK_http() {
		if (isVideo) {
			// isVideoView plays the URL in the native video view with media controls. Otherwise
			// the URL is loaded in the JavaScript-enabled web view.
			if (isVideoView) {
				video_content.setVisibility(View.VISIBLE);
				webview_content.setVisibility(View.GONE);
				Uri uri = Uri.parse(webPageUrl);
				video_content.setMediaController(new MediaController(this));
				video_content.setVideoURI(uri);
				video_content.start();
				video_content.requestFocus();
			} else {
				video_content.setVisibility(View.GONE);
				webview_content.setVisibility(View.VISIBLE);
				WebSettings settings = webview_content.getSettings();
				settings.setJavaScriptEnabled(true);
				// Only a URL longer than 10 characters is loaded. A shorter one leaves the view
				// empty with just a WebChromeClient installed.
				if (!NullUtil.isNull("webPageUrl") && webPageUrl.length() > 10) {
					webview_content.loadUrl(webPageUrl);
					webview_content.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							// Keeps every followed link inside this web view rather than handing
							// it to another app.
							view.loadUrl(url);
							return true;
						}
					});
				} else {
					// 添加一个对话框，JavaScript中的alert无法显示！
					webview_content.getSettings().setJavaScriptEnabled(true);
					webview_content.setWebChromeClient(new WebChromeClient());
				}
			}
		} else {
			video_content.setVisibility(View.GONE);
			webview_content.setVisibility(View.VISIBLE);

			WebSettings settings = webview_content.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setDefaultTextEncodingName("utf-8");
			webview_content.loadUrl(webPageUrl);
			// Exposes the @JavascriptInterface methods jumpCommodity and getYouhui to page scripts
			// as "ncp". Only this non-video path adds the bridge.
			webview_content.addJavascriptInterface(this, "ncp");
			webview_content.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// The bridge "ncp" serves only the host of the page that this screen opened: a
					// link to another host opens in the browser instead.
					if (!Uri.parse(webPageUrl).getHost().equals(Uri.parse(url).getHost())) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						return true;
					}
					view.loadUrl(url);
					return true;
				}
			});
		}
	}

	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.v2_title_bar_btnback:
			Umgoback();
			break;
		case R.id.title_mine_right_collect_layout:
		// A login state refreshed in onResume decides between sending the request and opening
		// LoginActivity.
		case R.id.title_mine_right_collect_icon:
			if (isLogin) {
				collectWebData();
			} else {
				ToastUtil.showShort(WebViewActivity.this, "还未登陆，请登录!");
				IntentUtils.getInstance().startActivity(WebViewActivity.this,
						LoginActivity.class, "userJump", 404);

			}
			break;
		case R.id.title_mine_right_share_layout:
			shareWebView(iconUrl, titleName, desc, webPageUrl);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		// pauseTimers acts on every WebView in the process, so onResume must call resumeTimers to
		// restart them.
		webview_content.pauseTimers();
		webview_content.reload();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		webview_content.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		try {
			// Calls the WebView's own onResume by reflection. Any failure is only printed, and
			// resuming continues.
			webview_content.getClass().getMethod("onResume")
					.invoke(webview_content, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		webview_content.resumeTimers();
		super.onResume();
		// A non-empty stored "access_Token" counts as logged in. Checking on each resume picks up
		// a login made in LoginActivity.
		String ussss = PreferUtil.getString(this, "access_Token");
		if (!NullUtil.isNull(ussss)) {
			isLogin = true;
		} else {
			isLogin = false;
		}
	}

	/**
	 * 提交收藏数据
	 */
	private void collectWebData() {
		// The network call runs off the main thread. Its reply is applied on the UI thread, where
		// the icon and isCollect are updated.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final HttpBaseSimple httpBaseSimple = HttpDataUtil
						.getCollectAskData(WebViewActivity.this, answerId,
								isCollect, type);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null reply changes nothing: no toast, and isCollect keeps its value.
						if (httpBaseSimple != null
								&& !"".equals(httpBaseSimple)) {
							if (httpBaseSimple.resultStatus) {
								ToastUtil
										.showShort(WebViewActivity.this, isCollect ? "已收藏" : "已取消收藏");
								title_mine_right_collect_icon
										.setImageResource(isCollect ? R.drawable.yjbb_collect_icon_true : R.drawable.yjbb_collect_icon_false);
								// Flipped after the toast and icon use the old value, so a
								// successful add shows "已收藏" and the filled icon, then sets up a
								// remove for the next tap.
								isCollect = !isCollect;
							} else {
								ToastUtil.showShort(WebViewActivity.this,
										httpBaseSimple.errorMessage);
								title_mine_right_collect_icon
										.setImageResource(R.drawable.yjbb_collect_icon_false);
								// A rejected request resets to the unfavourited icon and an add
								// request, whatever the previous state was.
								isCollect = true;
							}
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 启动分享
	 * 
	 * @param iconUrl
	 * @param titleName
	 * @param content
	 * @param httpUrl
	 */
	public void shareWebView(String iconUrl, String titleName, String content,
			String httpUrl) {
		UMImage urlImage = null;
		// The share image is taken from iconUrl when present and from the bundled logo otherwise.
		if (!NullUtil.isNull(iconUrl)) {
			urlImage = new UMImage(getApplicationContext(), iconUrl);
		} else {
			urlImage = new UMImage(getApplicationContext(), R.drawable.logo_icon);
		}
		String appID = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
		wxHandler.addToSocialSDK();

		// 微信分享信息
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// 设置分享文字
		weixinContent.setShareContent(content);
		// 设置title
		weixinContent.setTitle(titleName);
		// 设置分享内容跳转URL
		weixinContent.setTargetUrl(httpUrl);
		// 设置分享图片
		weixinContent.setShareImage(urlImage);
		// Each platform gets its own content object with the same text, title, target URL and
		// image.
		mController.setShareMedia(weixinContent);

		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		// 微信朋友圈分享
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		// 设置朋友圈title
		circleMedia.setTitle(titleName);
		circleMedia.setTargetUrl(httpUrl);
		circleMedia.setShareImage(urlImage);
		mController.setShareMedia(circleMedia);

		String appIds = "YOUR_QQ_APP_ID";
		String appKeys = "YOUR_QQ_APP_KEY";
		// 添加qq平台支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(WebViewActivity.this,
				appIds, appKeys);
		qqSsoHandler.addToSocialSDK();

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		qqShareContent.setTitle(titleName);
		qqShareContent.setShareImage(urlImage);
		qqShareContent.setTargetUrl(httpUrl);
		mController.setShareMedia(qqShareContent);

		// 添加QQ空间分享
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				WebViewActivity.this, appIds, appKeys);
		qZoneSsoHandler.addToSocialSDK();

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(content);
		qzone.setTargetUrl(httpUrl);
		qzone.setTitle(titleName);
		qzone.setShareImage(urlImage);
		mController.setShareMedia(qzone);

		// 腾讯微薄
		TencentWbShareContent tencent = new TencentWbShareContent();
		tencent.setShareContent(content);
		tencent.setTitle(titleName);
		tencent.setShareMedia(urlImage);
		tencent.setTargetUrl(httpUrl);
		mController.setShareMedia(tencent);

		// 设置分享面板上分享平台的显示次序
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,
				SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SINA);
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.TENCENT);

		mController.openShare(this, false);
	}

	/**
	 * 与js交互时用到的方法，在js里直接调用的
	 * 
	 * @param id
	 */
	@JavascriptInterface
	public void jumpCommodity(final String id) {
		// Methods called from page script do not run on the UI thread, so the intent is built and
		// started through runOnUiThread.
		WebViewActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The id is split on "_". For "1825_37_A", the first part equals "1825", so
				// CommodityDetailActivity opens with commodity_id 37, storeId 1825 and type "A".
				// For "12_5", ServiceDetailActivity opens with storeId 12 and service_id 5.
				String[] ids = id.split("_");
				if ("1825".equals(ids[0])) {
					Intent intent = new Intent(WebViewActivity.this,
							CommodityDetailActivity.class);
					intent.putExtra("commodity_id",
							Integer.parseInt(ids[1]));
					intent.putExtra("storeId",
							Integer.parseInt(ids[0]));
					intent.putExtra("type", ids[2]);
					startActivity(intent);
				} else {
					IntentUtils
							.getInstance()
							.startActivitys(WebViewActivity.this,
									ServiceDetailActivity.class,
									"storeId",
									Integer.parseInt(ids[0]),
									"service_id",
									Integer.parseInt(ids[1]));
				}
			}
		});

	}

	/**
	 * 与js交互时用到的方法，在js里直接调用的
	 * 
	 * @param id
	 */
	@JavascriptInterface
	public void getYouhui(final String id) {
		// The result comes back to the Handler as message 8000 or 8404; the id argument is not
		// used.
		UserinforHttpUtil.getInstance(this).ShowLeadingEnd(handler, 8000, 8404);
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Replies from the status check: 200 loads the content, and 404 swaps in the error
			// image and hides the title buttons.
			case 200:
				OK_http();
				removeLoadingUI();
				break;
			case 404:
				webview_content.setVisibility(View.GONE);
				webview_iv.setVisibility(View.VISIBLE);
				http_is_ok = false;
				title_mine_right_collect_layout.setVisibility(View.GONE);
				title_mine_right_collect_icon.setVisibility(View.GONE);
				title_mine_right_share_layout.setVisibility(View.GONE);
				removeLoadingUI();
				break;
			case 8000:
				// The 8000 message carries an APPCouponDefBean, whose resultData is passed on to
				// ReceiveCouponActivity.
				APPCouponDefBean ba = (APPCouponDefBean) msg.obj;
				if (ba != null) {
					IntentUtils.getInstance().startActivity(
							WebViewActivity.this,
							ReceiveCouponActivity.class,
							ba.resultData);
				}
				break;
			case 8404:
				ToastUtil.showShort(WebViewActivity.this, "您已经领取了该优惠券!");
				break;
			}
		};
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntentData read the new extras. Fields that the chosen branch does
		// not set keep their values from the previous intent.
		setIntent(intent);
		getIntentData();
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击返回键时调用本地方法回退本地记录
		if (keyCode == KeyEvent.KEYCODE_BACK && !NullUtil.isNull(type)) {
			if ("WEB".equals(type)) {
				// For "WEB" pages, back steps through the web view's history first and leaves the
				// screen only when there is none.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& webview_content.canGoBack()) {
					webview_content.goBack();
					return true;
				} else {
					Umgoback();
					return true;
				}
			} else {
				// This branch does not return, so the key is also passed on to super.onKeyDown
				// after Umgoback has called finish.
				Umgoback();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void Umgoback() {
		// When the screen was opened with "Um", ActHome is started before this activity finishes.
		if (!NullUtil.isNull(Um)) {
			IntentUtils.getInstance().startActivity(WebViewActivity.this,
					ActHome.class);
		}
		finish();
	}

}
