/*
 * Manages the user's avatar image and picks cache directories. A single lazily built instance
 * saves a bitmap as a JPEG under a fixed name in Constants.PHOTO_PATH and deletes that file. It
 * shows the avatar from a remote URL in preferences when an access token is stored, otherwise from
 * the local file, else a default drawable. Static helpers choose an external cache directory when
 * storage is mounted and the internal one otherwise.
 */
package com.yg.yjbabyshop.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.config.Constants;
import com.yg.yjbabyshop.widget.CircularImage;

import java.io.File;
import java.io.FileOutputStream;

import net.tsz.afinal.FinalBitmap;

public class ImageUtils {
	private static ImageUtils instance = null;
	private boolean isLogin = false;
	private FinalBitmap finalBitMap = null;

	public static boolean isSDcardExist() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static File getDiskCacheDir(Context context, String uniqueName) {
		String cachePath;
		if (isSDcardExist()) {
			cachePath = getExternalCacheDir(context).getPath();
		} else {
			cachePath = context.getCacheDir().getPath();
		}
		File fileTmp = new File(cachePath + File.separator);
		if (!fileTmp.exists()) {
			fileTmp.mkdir();
		}
		// Only a File object for uniqueName is returned, and that child directory is not created;
		// for example "thumbs" maps to the package's cache folder plus "/thumbs".
		return new File(cachePath + File.separator + uniqueName);
	}

	public static File getExternalCacheDir(Context context) {
		File file = null;
		// A null context falls back to a fixed package folder path instead of the caller's package
		// name.
		if (context == null) {
			file = new File(Environment.getExternalStorageDirectory().getPath()
					+ "/Android/data/com.jsyc.wedof/cache/");

		} else {
			String path = "/Android/data/" + context.getPackageName()
					+ "/cache/";
			file = new File(Environment.getExternalStorageDirectory().getPath()
					+ path);
		}
		return file;
	}

	public static ImageUtils getInstance() {
		if (instance == null) {
			synchronized (ImageUtils.class) {
				// Checked again inside the lock so two first callers do not both construct an
				// instance.
				if (instance == null) {
					instance = new ImageUtils();
				}
			}
		}

		return instance;
	}

	public void savePhoto(Bitmap photo) {
		String DATA_IMAGE_NAME = "user_info_photo.jpg";
		String DATA_IMAGE_PATH = Constants.PHOTO_PATH + DATA_IMAGE_NAME;
		try {
			File mkdir = new File(Constants.PHOTO_PATH);
			if (!mkdir.exists()) {
				mkdir.mkdir();
			}
			File newPath = new File(DATA_IMAGE_PATH);
			// Always writes the same file name, so each save replaces the previous photo; quality
			// 100 keeps the most detail, and errors are only printed.
			newPath.createNewFile();
			FileOutputStream fos = new FileOutputStream(newPath);
			photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setUserPhoto(Context context, final CircularImage image_photo) {
		finalBitMap = FinalBitmap.create(context);
		if (isLogin(context)) {
			if (!NullUtil.isNull(PreferUtil.getString(context, "baby_photo_url"))
					&& !PreferUtil.getString(context,"baby_photo_url").equals("")) {
				// FinalBitmap loads the URL asynchronously, so the image view may show its old
				// content until the download finishes.
				finalBitMap.display(image_photo,
						PreferUtil.getString(context, "baby_photo_url"));
				finalBitMap.configLoadfailImage(R.drawable.yjbb_mine_photo);
			} else {
				image_photo.setImageResource(R.drawable.yjbb_mine_photo);
			}
		} else {
			String DATA_IMAGE_NAME = "user_info_photo.jpg";
			String DATA_IMAGE_PATH = Constants.PHOTO_PATH + DATA_IMAGE_NAME;
			File newPath = new File(DATA_IMAGE_PATH);
			if (newPath.exists()) {
				Bitmap bt = BitmapFactory.decodeFile(DATA_IMAGE_PATH);
				if (bt != null) {
					image_photo.setImageBitmap(bt);
				} else {
					// A file that exists but cannot be decoded is deleted, and the view keeps
					// whatever it showed before.
					newPath.delete();
				}
			}else{
				image_photo.setImageResource(R.drawable.yjbb_mine_photo);
			}
		}
	}

	public void deletePhoto(final CircularImage image_photo) {
		// The file is deleted on a background thread while the view is reset at once on the
		// calling thread; a null view is allowed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String DATA_IMAGE_NAME = "user_info_photo.jpg";
				String DATA_IMAGE_PATH = Constants.PHOTO_PATH + DATA_IMAGE_NAME;
				File newPath = new File(DATA_IMAGE_PATH);
				if (newPath.exists()) {
					newPath.delete();
				}

			}
		}).start();
		if (image_photo != null) {
			image_photo.setImageResource(R.drawable.yjbb_mine_photo);
		}
	}


	private boolean isLogin(Context context) {
		// 是否存在access_token 判断是否登录
		String access_token = PreferUtil.getString(context,"access_Token");
		// The login state is whatever NullUtil.isNull reports for the stored token, and the result
		// is also kept in the isLogin field.
		if (!NullUtil.isNull(access_token)) {
			isLogin = true;
		} else {
			isLogin = false;
		}
		return isLogin;
	}
}
