/*
 * Wraps Android activity launches in one-call helpers: each instance method builds an Intent,
 * fills in extras and calls context.startActivity on the caller's thread. The single instance
 * lives in a static field, is created lazily by getInstance and dropped by recycle. The instance
 * holds no state of its own, so every method behaves the same whichever instance runs it.
 * getRespStatus is the only static, asynchronous member: it checks a URL on a new thread and
 * reports back through a Handler. Several helpers use fixed extra keys, so the receiving
 * activities must read those exact names.
 */
package com.yg.yjbabyshop.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import com.yg.yjbabyshop.bean.APPCouponDefBean;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class IntentUtils {

	/**
	 * Shared instance, null until the first getInstance and again after recycle.
	 */
	private static IntentUtils instance = null;

	public static IntentUtils getInstance() {
		// The outer check skips the lock once the instance exists. The inner check stops two
		// threads that both saw null from each creating an instance.
		if (instance == null) {
			synchronized ((IntentUtils.class)) {
				if (instance == null) {
					instance = new IntentUtils();
				}
			}
		}
		return instance;
	}

	/**
	 * 判断是否存在第三方appPackage.
	 * 
	 * @param context
	 * @param appPackage
	 * @return true:存在，false:不存在
	 */
	public boolean existPackage(Context context, String appPackage) {
		// Starts true and is cleared only on NameNotFoundException, so any other exception from
		// the lookup propagates instead of returning false.
		boolean existStatus = true;
		try {
			context.getPackageManager().getPackageInfo(
					appPackage, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			existStatus = false;
		}
		return existStatus;
	}

	/**
	 * 启动第三方appPackage.
	 * 
	 * @param context
	 * @param appPackage
	 */
	public void startPackage(final Context context, String appPackage) {
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher entry, and in that case the method does nothing.
		Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage(appPackage);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			context.startActivity(intent);
		}
	}

	public void share(Context context, String shareStr) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareStr);

		// The chooser makes the user pick a target on each share instead of reusing a default app.
		context.startActivity(Intent.createChooser(intent, "分享"));
	}
	

	/**
	 * 启动系统地浏览器
	 * 
	 * @param context
	 * @param appPackage
	 */
	public void startSystemBrowser(final Context context, final String appPackage) {
		try {
			// The argument is parsed as a URI and opened. The explicit class name targets one
			// browser activity; if that activity is absent, startActivity throws and the catch
			// retries with an implicit VIEW intent.
			Uri uri = Uri.parse(appPackage);
			Intent it = new Intent();
			it.setAction(Intent.ACTION_VIEW);
			it.setData(uri);
			// NEW_TASK lets this launch work from a non-Activity context.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setClassName("com.android.browser",
					"com.android.browser.BrowserActivity");
			context.startActivity(it);
		} catch (Exception e) {
			 startBrowser(appPackage,context);
		}
	}

	/**
	 * Lets the system resolve any handler for the URI. If no app handles it, startActivity throws
	 * and nothing here catches it.
	 */
	public void startBrowser(String url, Context context) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(it);
	}

	/**
	 * Each overload copies the caller's keys and values into extras unchanged, and the value's
	 * static type picks the putExtra variant.
	 */
	public void startActivity(Context context, Class classAc) {
		Intent intent = new Intent();
		intent.setClass(context, classAc);
		context.startActivity(intent);
	}

	public void startActivity(Context context, Class classAc, String key,
			String valus) {
		Intent intent = new Intent();
		intent.setClass(context, classAc);
		intent.putExtra(key, valus);
		context.startActivity(intent);
	}

	public void startActivity(Context context, Class classAc,
			String KeyBoolean, boolean boo) {
		Intent intent = new Intent();
		intent.setClass(context, classAc);
		intent.putExtra(KeyBoolean, boo);
		context.startActivity(intent);
	}

	public void startActivity(Context context, Class classAc, String key,
			int valus) {
		Intent intent = new Intent();
		intent.setClass(context, classAc);
		intent.putExtra(key, valus);
		context.startActivity(intent);
	}

	public void startActivity(Context context, Class classAc,
			String KeyBoolean, boolean boo, String Key, String valus) {
		Intent intent = new Intent();
		intent.setClass(context, classAc);
		intent.putExtra(KeyBoolean, boo);
		intent.putExtra(Key, valus);
		context.startActivity(intent);
	}

	public void startActivity(Context context, Class classAc,
			String KeyBoolean, boolean boo, String Key, int valus) {
		Intent intent = new Intent();
		intent.setClass(context, classAc);
		intent.putExtra(KeyBoolean, boo);
		intent.putExtra(Key, valus);
		context.startActivity(intent);
	}

	public void startActivity(Context context, Class classAc,
			String KeyBoolean, boolean boo, String Key, String valus,
			String cKey, String cvalues) {
		Intent intent = new Intent();
		intent.setClass(context, classAc);
		intent.putExtra(KeyBoolean, boo);
		intent.putExtra(Key, valus);
		intent.putExtra(cKey, cvalues);
		context.startActivity(intent);
	}

	public void startWebActivity(Context context, Class classAc,
			String titleName, String webPageUrl) {
		Intent intent = new Intent();
		intent.setClass(context, classAc);
		intent.putExtra("titleName", titleName);
		intent.putExtra("webPageUrl", webPageUrl);
		context.startActivity(intent);
		 
	}
	
	/**
	 * Optional fields are left out entirely: null strings, and an answerId of -1, add no extra, so
	 * the receiver falls back to its own default. For example, answerId -1 adds nothing, while 0
	 * adds 0. status is always put.
	 */
	public void startWebActivity(Context context, Class classAc,
			String titleName,String desc, String webPageUrl, boolean status,int answerId, String type, String content, String iconUrl) {
		Intent intent = new Intent();
		intent.setClass(context, classAc);
		if (titleName != null) {
			intent.putExtra("titleName", titleName);
		}
		if (desc != null) {
			intent.putExtra("desc", desc);
		}
		if (webPageUrl != null) {
			intent.putExtra("webPageUrl", webPageUrl);
		}
		if (-1 != answerId) {
			intent.putExtra("answerId", answerId);
		}
		if (type != null) {
			intent.putExtra("type", type);
		}
		if (iconUrl != null) {
			intent.putExtra("iconUrl", iconUrl);
		}
		if (content != null) {
			intent.putExtra("content", content);
		}
		intent.putExtra("status", status);
		context.startActivity(intent);
		 
	}

	public void startActivity(Context context, Class classAc,
			String titleName, String serverPageUrl, String stage, String tag) {
		Intent intent = new Intent();
		intent.setClass(context, classAc);
		intent.putExtra("titleName", titleName);
		intent.putExtra("serverPageUrl", serverPageUrl);
		intent.putExtra("stage", stage);
		intent.putExtra("tag", tag);
		context.startActivity(intent);
	}

	/**
	 * fileStoreUrl goes under the same "serverPageUrl" key as the four-string overload, so the
	 * receiver reads one key for both. No "tag" extra is added.
	 */
	public void startActivity(Context context, Class classAc,
			String titleName, String fileStoreUrl, String stage) {
		Intent intent = new Intent();
		intent.setClass(context, classAc);
		intent.putExtra("titleName", titleName);
		intent.putExtra("serverPageUrl", fileStoreUrl);
		intent.putExtra("stage", stage);
		context.startActivity(intent);
	}

	public void startActivitys(Context context, Class classAc, String key1,
			int values1, String key2, int values2) {
		Intent intent = new Intent();
		intent.setClass(context, classAc);
		intent.putExtra(key1, values1);
		intent.putExtra(key2, values2);
		context.startActivity(intent);
	}

	public void startActivitys(Context context, Class classAc, String key1,
			String values1, String key2, int values2) {
		Intent intent = new Intent();
		intent.setClass(context, classAc);
		intent.putExtra(key1, values1);
		intent.putExtra(key2, values2);
		context.startActivity(intent);
	}

	/**
	 * Only clears the reference, so the next getInstance builds a new instance. No state is lost
	 * because the class keeps none.
	 */
	public static void recycle() {
		instance = null;
	}

	/**
	 * Runs the GET off the calling thread. The handler's message "what" is 200 for an OK response
	 * and 404 for any other status or a failed request, so a 500 also arrives as 404.
	 */
	public static void getRespStatus(final Handler handler, final String url){

		// Each call starts its own thread. The messages arrive on the thread that owns the
		// handler's looper.
		new Thread(new Runnable() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				// An unparseable url makes the HttpGet constructor throw here, before the try. The
				// thread then ends and the handler gets no message.
				HttpGet get= new HttpGet(url);
				try {
					HttpResponse httpResponse=client.execute(get);
					if(HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()){
						handler.sendEmptyMessage(HttpStatus.SC_OK);
					}else{
						handler.sendEmptyMessage(HttpStatus.SC_NOT_FOUND);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(HttpStatus.SC_NOT_FOUND);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(HttpStatus.SC_NOT_FOUND);
				} finally {
					// Runs on every path, shutting down this call's own client so its connections
					// are released.
					client.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	public void startActivity(Context context, Class classAc,
			ArrayList<APPCouponDefBean.APPCoupon> resultData) {
		Intent intent = new Intent();
		intent.setClass(context, classAc);
		// Picks the Serializable putExtra overload because ArrayList implements Serializable, so
		// every APPCoupon element must also serialize when the intent is parcelled.
		intent.putExtra("coupon", resultData);
		context.startActivity(intent);
	}
	
	
	
}
