/*
 * Gathers device and app facts (phone number, phone type, SDK level, model, app version), converts
 * between dp and pixels, hides the soft keyboard, and keeps a device ID in three stores.
 * getAndSaveDevice_id looks for the ID in preferences, then in a user dictionary entry, then in a
 * backup file on external storage named after the IMEI. Only when none of these gives a usable
 * value does it build a new ID from a random UUID and the IMEI in hex. saveDevice_id then writes
 * the result back to whichever stores the lookup marked, with the file written on a background
 * thread.
 */
package com.yg.yjbabyshop.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.provider.UserDictionary;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtil {
	private final static String TAG = "DeviceUtil";
	String value = null;
	public static Context context;
	/**
	 * 本机手机号码，没有 READ_PHONE_STATE 权限时返回 null
	 */
	public static String getTelPhoneNum (Context context){
		TelephonyManager telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String phonenumber=null;
		// The permission is checked first so getLine1Number is only called when granted; even then
		// the SIM may report no number, so null or an empty string can still come back.
		int phoneState =context.getPackageManager().checkPermission(android.Manifest.permission.READ_PHONE_STATE, context.getPackageName());
		if (phoneState == PackageManager.PERMISSION_GRANTED) {
			phonenumber= telephonyManager.getLine1Number();
		}		
		return phonenumber;		
	}
	/**
	 *  获取手机序列号，当前未实现，始终返回 null
	 * @return null
	 */
	public static String getSimSerialNumber() {
		return null;
	}
	/**
	 * 获取手机类型（GSM？等） 例如：1 就是GSM
	 * @param context
	 * @return
	 */
	public static int getPhoneType(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		return tm.getPhoneType();
	}
	
	/**
	 * 获取系统版本   
	 * @return
	 */
	public static int getSysVersion(){
		return android.os.Build.VERSION.SDK_INT;
	}
	
	/**
	 * 获取系统SDK版本
	 */
	public static String getSDKVersion() {
		return android.os.Build.VERSION.SDK_INT + "";
	}
	/**
	 * 设备Model，
	 * 就是在ro.product.model这个配置项（文本文件在/system/build.prop)中设置的。
	 * @return
	 */
	public static String getPhoneModel() {
		return android.os.Build.MODEL;
	}
	
	/**
	 * 获取vename版本
	 * @return
	 * @throws Exception
	 */
	public static String getVersionName(Context context) throws Exception {
		// 获取packagemanager的实例
		String versionName="";
		try {
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是你当前类的包名，0代表是获取版本信息
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);	
			// String.valueOf turns a missing versionName into the text "null"; any failed lookup
			// is caught and leaves the empty string.
			versionName =String.valueOf(packInfo.versionName);
		} catch (Exception e) {
		}
		return versionName;
		}
	/**
	 * 获取vercode版本
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static String getVersionCode(Context context) throws Exception {
		// 获取packagemanager的实例
		String versionCode="";
		try {
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是你当前类的包名，0代表是获取版本信息
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			// versionCode is an int, so a successful lookup yields its decimal text, for example
			// 12 gives "12"; failures leave the empty string.
			versionCode =String.valueOf(packInfo.versionCode);
		} catch (Exception e) {
		}
		return versionCode;
		}
	
	/**
	 *  检测 Android 系统版本兼容的 SharedPreferences 
	 * @param context
	 * @param preferenceName
	 * @param mode
	 * @return
	 */
	public static SharedPreferences getSharedPreferences(Context context,
			String preferenceName, int mode) {
		SharedPreferences prefs;
		// Above API 10 the file is opened with MODE_MULTI_PROCESS, so a later open from another
		// process rereads the file; older releases get MODE_PRIVATE.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			prefs = context.getSharedPreferences(preferenceName,
					Context.MODE_MULTI_PROCESS);
		} else {
			prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		}
		return prefs;
	}
	
	 /*
	 * 设备ID在SD卡上的备份目录
	 */
	 public static final String UUID_BACKUP_PATH = Environment.getExternalStorageDirectory().toString() + "/" + "data/";
	 
	 public static final String DEVICE_CONFIG = "babyshop_device_config";

	    public static final String DEVICE_UNIQUE_ID = "babyshop_device_unique_id";
	    /**
	     * Cap on a usable ID read from the backup file. A new ID is 36 UUID characters, a dash and
	     * at most 13 hex digits for a 15-digit IMEI, so at most 50 characters. The same value is
	     * used as the dictionary word frequency, which the older-API lookup matches on.
	     */
	    public static final int DEVICE_UNIQUE_ID_MAX_LENGTH = 64;


	    
	 /**
	    * 1. 先从shareprefer里面获取，没有再从用户词典获取，再没有从sd卡获取
	    * 2. 都没有，再创建一个
	    */
	 public static String getAndSaveDevice_id(Context ctx) {
	    	String device_id = null;
	    	//从首选项中获取 device_id，首选项中没有，再基于IMEI创建 device_id
	    	
	    	SharedPreferences prfs = getSharedPreferences(ctx, DEVICE_CONFIG, 0);
			device_id = prfs.getString(DEVICE_UNIQUE_ID, "");
			// An empty preference value falls through to the user dictionary; an ID found there
			// takes the else branch below, so it is copied to the backup file but not into
			// preferences.
			if(TextUtils.isEmpty(device_id)) {
				device_id = getUUIDFromUserDictionary(ctx);
			}
	    	// The file object is built even when an ID is already known, because the else branch
	    	// rewrites the backup file.
	    	File device_IDFile = getDevice_ID_SDFileObj(ctx); 
	    	boolean isFromSharePrefer = false;
	    	boolean isDeviceIdFromSdCard = false;
	        if ( TextUtils.isEmpty(device_id)) {		//首选项中没有，则从SD卡中获取，再没有，则再基于IMEI创建一个 device_id
	        	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {		// 取得SD卡
		        	try {
						// A missing file is created empty and a fresh ID is forced; an existing
						// file is read, and an empty, null or over-64-character value also forces
						// a fresh ID.
						if (!device_IDFile.exists()) {
							device_IDFile.getParentFile().mkdirs();
							device_IDFile.createNewFile();
							isDeviceIdFromSdCard = true;
						} else {
							device_id = getDevice_idFromSD(ctx);
							LogUtils.d(TAG, "getDevice_idFromSD(), device_id="+device_id);
							LogUtils.d(TAG, "getDevice_idFromSD() length="+(device_id!=null ? device_id.length() : 0));
							if (device_id == null || device_id.equals("") || device_id.length() > DEVICE_UNIQUE_ID_MAX_LENGTH) {
								isDeviceIdFromSdCard = true;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any failure while creating or reading the file also leads to a new ID
						// rather than an empty one.
						isDeviceIdFromSdCard = true;
					}
					// 以IMEI为基础，通过UUID生成唯一标识符保存
		        	if (isDeviceIdFromSdCard) {
		        		// Example: an IMEI of "255" would add "-ff"; with no IMEI available
		        		// getHexIMEI returns "", so the ID ends in a bare dash.
		        		device_id = UUID.randomUUID().toString() + "-" + getHexIMEI(ctx);
		        	}
	        	} else {
	        		// Without mounted storage, a new ID is made each time preferences and
	        		// dictionary are both empty, and no backup file is written because
	        		// isDeviceIdFromSdCard stays false.
	        		device_id = UUID.randomUUID().toString() + "-" +getHexIMEI(ctx);
	    			LogUtils.d(TAG, "CREATE, UUID="+device_id);
	        	}
	        	// Reached whenever neither preferences nor dictionary held an ID, including when
	        	// the backup file supplied one, so that value is copied into both.
	        	isFromSharePrefer = true; 
	        } else {
	        	// 已有ID时总是重新备份到SD卡
	        	isDeviceIdFromSdCard = true;
	        }
        	// Examples: an ID from preferences only rewrites the file; a valid ID read from the
        	// file only writes preferences and the dictionary; a fresh ID with storage mounted
        	// goes to all three.
        	saveDevice_id(isFromSharePrefer, isDeviceIdFromSdCard, device_id, device_IDFile,ctx);
	        return device_id;
	    }
	    
	    /**
	     * 获取 File 对象
	     */
	    public static File getDevice_ID_SDFileObj(Context ctx) {
	    	// The file is named after the IMEI; a null IMEI concatenates as the text "null".
	    	File file = new File(UUID_BACKUP_PATH 
	    			+ "com.halodigit.halo" + "/" + getIMEI(ctx));
	    	return file;
	    }
	    
	    public static String getIMEI(Context mContext) {
			try {
				// Returns null instead of throwing when a SecurityException is raised for a
				// missing phone-state permission.
				return ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			} catch (SecurityException e) {
				e.printStackTrace();
				return null;
			}
		}
	    
	    private static String getHexIMEI(Context ctx) {
			String str = "";
			try {
				// Parses the IMEI as decimal and rewrites it in base 16, for example "255" gives
				// "ff"; a null IMEI or one with non-digits throws, which is caught and leaves the
				// empty string.
				str = new BigInteger(getIMEI(ctx), 10).toString(16);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return str;
		}
	    
	    /**
	     * 从SD卡的备份文件中读取设备ID，失败时返回空串
	     */
	    public static String getDevice_idFromSD(Context ctx){
	        	StringBuffer sb = new StringBuffer();
	        	FileInputStream in = null;
	        	try {
		        	File device_IDFile;
		        	device_IDFile = getDevice_ID_SDFileObj(ctx);
		            int byteread = 0; // 读取的字节数       
		            byte[] tempbytes = new byte[128];
					in = new FileInputStream(device_IDFile);
					// Reads in 128-byte chunks, decoding each chunk with the platform default
					// charset; any failure, including a missing file, returns the empty string,
					// which the caller treats as needing a new ID.
					while ((byteread = in.read(tempbytes)) != -1) {
						sb.append(new String(tempbytes, 0, byteread));
					}
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
				}
	            return sb.toString();
	    }
	    /**
	     * 保存设备的ID到 SharedPreferences、用户词典和SD卡
	     */
	    private static void saveDevice_id(boolean isFromSharePrefer,
	    		boolean isDeviceIdFromSdCard, final String tempstr, final File deviceIdBackupFile, Context ctx) {
	    	
	    	LogUtils.d(TAG, "saveDevice_id = save2shared" + isFromSharePrefer);
        	if (isFromSharePrefer) {	// 首选项中没有时才需要写进去
            	LogUtils.d(TAG, "saveDevice_id = device_id" + tempstr);

            	SharedPreferences prfs = getSharedPreferences(ctx, DEVICE_CONFIG, 0);
                // commit writes synchronously, so the preference value is stored before the
                // dictionary write starts.
                prfs.edit().putString(DEVICE_UNIQUE_ID, tempstr).commit();
                
                // 保存到用户词典中，需要添加android.permission.WRITE_USER_DICTIONARY 权限
                addUUID2UserDictionary(ctx, tempstr);

            }
        	if (isDeviceIdFromSdCard) {
    			// The file write runs on its own thread so the caller is not blocked; errors are
    			// dropped, and the stream replaces the file's old content instead of appending.
    			new Thread() {
    				@Override
    				public void run() {
    					FileOutputStream out = null;
    					try {
    						if (!deviceIdBackupFile.exists()) {
    							deviceIdBackupFile.getParentFile().mkdirs();
    							deviceIdBackupFile.createNewFile();
    						}
    						out = new FileOutputStream(deviceIdBackupFile);
    						out.write(tempstr.getBytes());
    					} catch (Exception e) {
    					} finally{
    						if (out != null) {		
    							try {
    								out.close();
    							} catch (IOException e) {
    								
    							}
    						}
    					}
    				}
    			}.start();
			}
	    }
	    
		@SuppressLint("NewApi")
		private static void addUUID2UserDictionary(Context context,
				String value) {
			// Above API 16 the five-argument addWord stores the word under a locale built from the
			// DEVICE_UNIQUE_ID text, which the lookup matches directly. Older releases use the
			// four-argument form with locale type 1, the current locale, so the lookup there
			// matches Locale.getDefault() and the frequency instead.
			if (android.os.Build.VERSION.SDK_INT > 16) {
				UserDictionary.Words.addWord(context, value,
						DEVICE_UNIQUE_ID_MAX_LENGTH, null, new Locale(DEVICE_UNIQUE_ID));
			} else {
				UserDictionary.Words.addWord(context, value,
						DEVICE_UNIQUE_ID_MAX_LENGTH, 1);
			}
			Log.i(TAG, "DEVICE_UNIQUE_ID write = " + value);
		}
		
		private static String getUUIDFromUserDictionary(Context context) {
			String value = "";
			String[] QUERY_PROJECTION = { UserDictionary.Words._ID,
					UserDictionary.Words.WORD, };

			Cursor cursor = null;

			try {
				if (android.os.Build.VERSION.SDK_INT > 16) {
					cursor = context.getContentResolver().query(
							UserDictionary.Words.CONTENT_URI,
							QUERY_PROJECTION, "locale=?",
							new String[] { DEVICE_UNIQUE_ID }, null);
				} else {
					cursor = context.getContentResolver().query(
							UserDictionary.Words.CONTENT_URI,
							QUERY_PROJECTION, "locale=? AND " + UserDictionary.Words.FREQUENCY + "=?",
							new String[] { Locale.getDefault().toString(),
									String.valueOf(DEVICE_UNIQUE_ID_MAX_LENGTH) },
							null);
				}
				if (cursor != null) {
					// Every matching row is walked and the last word kept, so with several stored
					// IDs the row the provider returns last wins; no match or any exception gives
					// the empty string.
					while (cursor.moveToNext()) {
						value = cursor.getString(cursor
								.getColumnIndex(UserDictionary.Words.WORD));
					}
				}
			} catch (Exception e) {

			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			LogUtils.i(TAG, "DEVICE_UNIQUE_ID read = " + value);

			return value;
		}
		
		public static int px2dip(Context context, float pxValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Divides by screen density and adds 0.5 before truncating, which rounds positive
			// values to the nearest integer; for example 45 px at density 2.0 gives 22.5 + 0.5,
			// returned as 23.
			return (int) (pxValue / scale + 0.5f);
		}

		public static int dip2pixel(Context context, float dipValue) {
			// applyDimension multiplies by density and the cast truncates; for example 10.5 dp at
			// density 1.5 gives 15.75, returned as 15.
			return (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, dipValue, context
							.getResources().getDisplayMetrics());
		}
		
		/**
		  * 强制隐藏移动键盘
		  * @param v
		  */
		public static void hideSoftKeyboard(Context context,View v)		 { 				 
			  InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			  // The request targets the window the view belongs to, so v must already be attached
			  // to a window.
			  inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);		 
		}
}
