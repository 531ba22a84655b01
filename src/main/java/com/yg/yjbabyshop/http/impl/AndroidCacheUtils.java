/*
 * Manages on-disk caching of JSON responses: it picks a folder on external storage when mounted
 * and writable, otherwise in the app cache dir, maps each URL to a file there, reads text back and
 * clears cache folders. getCacheFile creates an empty file that isCacheValid treats as invalid
 * until content is written, and the HTTP download code only writes to a file that already exists,
 * so getCacheFile must come first. Freshness is judged by last-modified time.
 */
package com.yg.yjbabyshop.http.impl;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.yg.yjbabyshop.http.exception.AndroidCacheException;
import com.yg.yjbabyshop.http.exception.AndroidExceptionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class AndroidCacheUtils {
	
	public static final int CACHE_TIME_NONE = 0;
	public static final int CACHE_TIME_SHORT = 60 * 60 * 1000;// 1h
	public static final int CACHE_TIME_LONG = 120 * 60 * 1000;// 2h

	/**
	 * 缓存数据是否有效
	 */
	public static boolean isCacheValid(File cacheFile, long time) {
		boolean isCacheValid = false;
		// Missing or empty files are never valid, which covers the empty placeholder getCacheFile
		// creates.
		if (cacheFile == null || !cacheFile.exists() || 0 == cacheFile.length()) {
			return isCacheValid;
		}

		long cacheTimeC = System.currentTimeMillis();
		long cacheTimeF = cacheFile.lastModified();

		// Absolute difference, so a future modification time also counts by its distance from now;
		// e.g. a file written 30 minutes ago gives 1,800,000 ms, below CACHE_TIME_SHORT's
		// 3,600,000, so it is valid.
		long cacheTimeV = Math.abs(cacheTimeC - cacheTimeF);

		isCacheValid = cacheTimeV < time;

		return isCacheValid;
	}
	
	/**
	 * 是否有内置或者外置的SD卡
	 */
	public static boolean isExtStorageAvailable() {
		boolean isExtStorageAvailable = false;
		String state = Environment.getExternalStorageState();

		boolean isStorageAvailable = Environment.MEDIA_MOUNTED.equals(state);
		// Both checks must pass; a mounted card that is not writable falls back to internal
		// storage.
		boolean isStorageWritable = Environment.getExternalStorageDirectory()
				.canWrite();

		isExtStorageAvailable = isStorageAvailable && isStorageWritable;

		return isExtStorageAvailable;
	}

	/**
	 * 获取存储的路径
	 */
	private static String getDirectory(Context context) {
		String directory = "";
		if (isExtStorageAvailable()) {
			directory = getSDCacheDirectory(context);
		} else {
			File cacheFile = context.getCacheDir();
			// The internal fallback is the cachefile subfolder that clearCacheFile also clears.
			directory = cacheFile.getPath() + File.separator + "cachefile";
		}
		return directory;
	}
	
	/**
	 * 获取公共SD卡的路径
	 */
	public static String getSDCacheDirectory(Context context) {
		return Environment.getExternalStorageDirectory() + File.separator + "L&C Studio"
				+ File.separator + context.getPackageName() + File.separator + "cachefile";
	}
	
	/**
	 * 得到SD卡上面IMG文件夹地址
	 */
	public static String getSDImgDirectory(Context context) {
		return Environment.getExternalStorageDirectory() + File.separator + "L&C Studio"
				+ File.separator + "IMG";
	}
	
	/**
	 * 获得系统默认的缓存路径
	 */
	public static String getSysCacheDirectory(Context context) {
		File cacheFile = context.getCacheDir();
		return cacheFile.getPath() + File.separator + "datafile";
	}
	
	/**
	 * 获取缓存文件
	 */
	public static File getCacheFile(Context context, String url) throws AndroidCacheException {
		
		if(TextUtils.isEmpty(url)) {
			throw new AndroidCacheException("Url is Null!");
		}
		
		String directoryPath = getDirectory(context);
		File directory = new File(directoryPath);
		if (directory != null && !directory.exists()) {
			directory.mkdirs();
		}
		
		// Name is json_ plus the URL's hashCode, e.g. json_-1234 for a negative hash; URLs with
		// equal hash codes share one file.
		String fileName = directory.getPath() + File.separatorChar + "json_" + url.hashCode();
		File cacheFilePath = new File(fileName);
		if (cacheFilePath != null && !cacheFilePath.exists()) {
			try {
				// Created empty so a later download can write into it; an IOException is only
				// printed and the File is still returned.
				cacheFilePath.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cacheFilePath;
	}
	
	/**
	 * 从缓存文件中读取内容
	 */
	public static String getCacheContent(Context context, File cachePath) throws AndroidCacheException {
		String cacheJson = null;
		
		FileInputStream input = null;
		try {
			input = FileUtils.openInputStream(cachePath);
			cacheJson = IOUtils.toString(input, "UTF-8");
		} catch (IOException e) {
			// change2CacheExcetion always throws, so a read failure never reaches the return with
			// null content.
			AndroidExceptionUtils.change2CacheExcetion(e);
		} catch (Exception e) {
			AndroidExceptionUtils.change2CacheExcetion(e);
		} finally {
			IOUtils.closeQuietly(input);
		}
		
		return cacheJson;
	}
	
	/**
	 * 获取缓存文件路径
	 */
	public static File getExternalCacheDir(Context context) {
		// /Android/data/<application package>/cache/
		final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
		return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
	}
	
	/**
	 * 清除缓存文件夹
	 */
	public static void clearCacheFile(Context context) {
		// External folders, both the package cache folder and the shared IMG folder, are cleared
		// only when external storage is mounted and writable.
		if(AndroidCacheUtils.isExtStorageAvailable()) {
			String sdCachepath = AndroidCacheUtils.getSDCacheDirectory(context);
			System.out.println("SD Path:" + sdCachepath);
			deleteFiles(new File(sdCachepath));
			//删除SD卡上面IMG文件夹
			String imgCachePath = AndroidCacheUtils.getSDImgDirectory(context);
			System.out.println("SD IMG Path:" + imgCachePath);
			deleteFiles(new File(imgCachePath));
		}

		// The internal datafile and cachefile folders are cleared on every call.
		String sysCachepath = AndroidCacheUtils.getSysCacheDirectory(context);
		System.out.println("SYS Path:" + sysCachepath);
		deleteFiles(new File(sysCachepath));
		deleteFiles(new File(context.getCacheDir().getPath() + File.separator + "cachefile"));
	}
	
	/**
	 * 从一个文件夹里面删除文件
	 */
	private static void deleteFiles(File file) {
		// Recurses into subfolders and deletes only files, so the folder tree stays in place; a
		// path that is not a directory lists as null and is skipped.
		if (file != null) {
			File[] tempFile = file.listFiles();
			if (tempFile != null) {
				for (File singleFile : tempFile) {
					if (singleFile.isDirectory()) {
						deleteFiles(singleFile);
					} else {
						singleFile.delete();
					}
				}
			}
		}
	}

}
