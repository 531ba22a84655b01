/*
 * A started, unbound service. onStartCommand sets the static is_loading flag, posts an ongoing
 * progress notification and starts a worker thread that runs download and then finishDownload.
 * finishDownload moves back to the main thread through mainHandler to clear the flag, mark the
 * notification done or failed, launch the installer on success and stop the service. The
 * notification builder and manager are fields shared by the main thread and the worker, which both
 * update the notification under NOTIFY_ID.
 */
package com.yg.yjbabyshop.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 描述：版本更新下载服务。extras：app_name（文字或字符串资源id）、downurl；
 * 工作线程下载安装包，通知栏显示进度，下载完成后打开安装界面并停止自己
 */
public class UpdateService extends Service {

	private static final int NOTIFY_ID = 1001;
	private static final String CHANNEL_ID = "update";
	/** 下载中为true，调用方据此不再弹更新框 */
	private static boolean is_loading = false;

	private NotificationManager notificationManager;
	private Notification.Builder builder;
	/**
	 * Bound to the main looper, so finishDownload can move its work off the download thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static boolean isIs_loading() {
		return is_loading;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 已在下载时忽略新的启动
		if (intent == null || is_loading) {
			// A second start during a download is dropped without touching the running
			// notification.
			return START_NOT_STICKY;
		}
		// The flag is set before the worker starts and cleared only in finishDownload, so accepted
		// starts never run two downloads at once.
		is_loading = true;
		// WelcomeActivity传文字，UserInfoActivity传R.string.app_name
		Object name = intent.getExtras().get("app_name");
		// An Integer extra is read as a string resource id. Anything else goes through
		// String.valueOf, so a missing extra becomes the text "null" and the file is then named
		// null.apk.
		final String appName = name instanceof Integer ? getString((Integer) name) : String.valueOf(name);
		final String downUrl = intent.getStringExtra("downurl");

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Android O and later need a notification channel. Creating one that already exists does
		// not duplicate it, so repeated downloads reuse it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新",
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(appName)
				.setContentText("正在下载 0%").setProgress(100, 0, false).setOngoing(true);
		notificationManager.notify(NOTIFY_ID, builder.build());

		new Thread(new Runnable() {
			@Override
			public void run() {
				// download reports any IOException as null, and finishDownload then shows the
				// failure state.
				finishDownload(download(downUrl, appName));
			}
		}).start();
		return START_NOT_STICKY;
	}

	/**
	 * 下载到应用的外部文件目录（没有时用缓存目录），失败返回null
	 */
	private File download(String downUrl, String appName) {
		File dir = getExternalFilesDir(null);
		// The file name comes from the app name, so a later download of the same name overwrites
		// the earlier file.
		File apk = new File(dir != null ? dir : getCacheDir(), appName + ".apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(downUrl).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			try {
				// A non-200 response returns null through the finally below, so the connection is
				// still disconnected.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				// getContentLength is -1 when the server sends no length. percent then stays 0 and
				// the bar does not move until the download ends.
				long total = conn.getContentLength();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(apk);
				try {
					byte[] buf = new byte[8192];
					long done = 0;
					int shown = 0;
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
						done += n;
						// Example: total 5,000,000 and done 1,250,000 give 125,000,000 / 5,000,000
						// = 25. Multiplying as long keeps done*100 from overflowing an int on
						// large files.
						int percent = total > 0 ? (int) (done * 100 / total) : 0;
						// 百分比变了才刷新通知
						if (percent > shown) {
							shown = percent;
							builder.setProgress(100, percent, false).setContentText("正在下载 " + percent + "%");
							notificationManager.notify(NOTIFY_ID, builder.build());
						}
					}
				} finally {
					in.close();
					// Closing out in finally flushes the file even when the read loop throws, and
					// the IOException still reaches the outer catch.
					out.close();
				}
			} finally {
				conn.disconnect();
			}
			return apk;
		} catch (IOException e) {
			e.printStackTrace();
			// A partially written file is deleted, so a failed download does not leave a truncated
			// apk behind.
			apk.delete();
			return null;
		}
	}

	private void finishDownload(final File apk) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Cleared on the main thread, where onStartCommand also reads it, so a new start
				// is accepted only after this runs.
				is_loading = false;
				builder.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false)
						.setSmallIcon(android.R.drawable.stat_sys_download_done);
				if (apk == null) {
					builder.setContentText("下载失败");
				} else {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Tapping the notification opens the same installer intent, so the user can
					// install again after dismissing the first prompt.
					builder.setContentText("下载完成，点击安装").setContentIntent(PendingIntent.getActivity(
							UpdateService.this, 0, install,
							Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
					try {
						startActivity(install);
					} catch (ActivityNotFoundException e) {
						// 没有安装程序时留在通知栏
					}
				}
				notificationManager.notify(NOTIFY_ID, builder.build());
				// The service stops after posting the final notification. The notification stays
				// and can now be dismissed, because ongoing was cleared.
				stopSelf();
			}
		});
	}
}
