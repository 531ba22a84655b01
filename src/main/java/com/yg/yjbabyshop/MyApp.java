/*
 * Application subclass that, on process start, stores itself in static fields, starts the Baidu
 * map SDK and a location service, initialises the chat helper, creates empty shop cart and
 * collection lists, and starts Umeng push. Much of the app's shared state lives in public static
 * fields here, read and written from elsewhere, so they hold data only after onCreate has run.
 * Login reads saved credentials and signs in to the Easemob chat service, recording the outcome in
 * isHxLogin. IS_login uses that flag when the helper reports no logged-in user.
 */
package com.yg.yjbabyshop;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import com.baidu.mapapi.SDKInitializer;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.yg.yjbabyshop.bean.BabyBasicInfoBean;
import com.yg.yjbabyshop.bean.PhysicalExaminationTableBean;
import com.yg.yjbabyshop.bean.PregnantBasicInfoBean;
import com.yg.yjbabyshop.bean.ReqCommodityInfoBean;
import com.yg.yjbabyshop.bean.Version;
import com.yg.yjbabyshop.service.LocationService;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.utils.UmengPushUtils;
import com.yg.yjbabyshop.widget.chatActivity.DemoHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyApp extends Application {

	/**
	 * Set in onCreate and null until then; Login and the chat helper use it as their Context.
	 */
	public static Context myAppContext;
	private static MyApp instance = null;
	/**
	 * Replaced with a new empty list in onCreate, so cart contents last only for the life of the
	 * process.
	 */
	public static List<ReqCommodityInfoBean> myShopCart = null;
	 // 用户纬度
	public static String latitude = "";
	// 用户经度
	public static String longitude = "";
	public static boolean isService = false;
	public static Version DOWN_URL= null;		//下载地址
	public static boolean UPDATE_LOCATION= false;		//是否开启位置更新
	public static boolean IS_UPDATE= false;
	public static boolean IS_CANCLE= true;
	/**
	 * Written only by the Login callbacks: true on success, false on error.
	 */
	public static boolean isHxLogin=false;		//环信是否登陆
	public LocationService locationService;
	public Vibrator mVibrator;
	

	@Override
	public void onCreate() {
		super.onCreate();
		// Both statics must be set first, since registerHH and the Umeng call below read
		// myAppContext.
		myAppContext = this;
		instance = this;
		initBdLocation();
		this.registerHH();// 注册环信
		this.initShopCart();
		this.initKnowledgeCollects();
		UmengPushUtils.getInstance().startUmengPush(MyApp.myAppContext, false);
	}
    
	// 百度定位初始化
	private void initBdLocation() {
		// The Baidu SDK is initialised before LocationService is constructed with the same
		// application context.
		SDKInitializer.initialize(getApplicationContext());
		locationService = new LocationService(getApplicationContext());
		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
	}

	private void initShopCart() {
		myShopCart = new ArrayList<ReqCommodityInfoBean>();
	}

	public static ArrayList<String> knowledgeCollects = null;

	private void initKnowledgeCollects() {
		knowledgeCollects = new ArrayList<String>();
	}
  
	//小孩模块的数据
	public static List<BabyBasicInfoBean.BabyBasicBean> babyHeightMale=new ArrayList<BabyBasicInfoBean.BabyBasicBean>();
	public static List<BabyBasicInfoBean.BabyBasicBean> babyHeightFeMale=new ArrayList<BabyBasicInfoBean.BabyBasicBean>();
	public static List<BabyBasicInfoBean.BabyBasicBean> babyWeightMale=new ArrayList<BabyBasicInfoBean.BabyBasicBean>();
	public static List<BabyBasicInfoBean.BabyBasicBean> babyWeightFeMale=new ArrayList<BabyBasicInfoBean.BabyBasicBean>();
	public static List<BabyBasicInfoBean.BabyBasicBean> babyHeadSizeMale=new ArrayList<BabyBasicInfoBean.BabyBasicBean>();
	public static List<BabyBasicInfoBean.BabyBasicBean> babyHeadSizeFeMale=new ArrayList<BabyBasicInfoBean.BabyBasicBean>();
	public static List<BabyBasicInfoBean.BabyBasicBean> babySleepBean=new ArrayList<BabyBasicInfoBean.BabyBasicBean>();
	public static PhysicalExaminationTableBean babyExaminationBean=new PhysicalExaminationTableBean();
	
	public static PhysicalExaminationTableBean babyVaccineBean=new PhysicalExaminationTableBean();
	public static PhysicalExaminationTableBean pregnantExaminationBean=new PhysicalExaminationTableBean();
	
	
	private BabyBasicInfoBean itme=new BabyBasicInfoBean();
	private PregnantBasicInfoBean item12=new PregnantBasicInfoBean();
    public static List<PregnantBasicInfoBean.PregnantBasicBean>  pregnantList=new ArrayList<PregnantBasicInfoBean.PregnantBasicBean>();
	public static String[] BUSNISS_URL;
	public static String[] BUSNISS_ID;

	
	private void registerHH(){
		DemoHelper.getInstance().init(myAppContext);
	}
	
	
	/** 
	 * 获取当前进程名 
	 *  
	 * @return 进程名 
	 */  
	public String getAppName(int pID) {
		// Walks the running processes and returns the name of the one whose pid matches, or null
		// when none matches.
		String processName = null;
		ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		List l = am.getRunningAppProcesses();
		Iterator i = l.iterator();
		PackageManager pm = this.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
					.next());
			try {
				if (info.pid != pID)
					continue;
				// If the process name is not an installed package name, getApplicationInfo throws
				// and the catch swallows it. The loop then goes on and the result stays null.
				pm.getApplicationLabel(pm
						.getApplicationInfo(info.processName,
								PackageManager.GET_META_DATA));
				processName = info.processName;
				return processName;
			} catch (Exception e) {
			}
		}
		return processName;
	}
	
	public static MyApp getInstance() {
		return instance;
	}
    
	public static void Login(){
		// Credentials come from preferences saved elsewhere, and the password is passed to the
		// chat login as stored.
		final String userName= PreferUtil.getString(myAppContext,"user_name");
		final String nickname= PreferUtil.getString(myAppContext,"nick_name");
		final String md5Pwd = PreferUtil.getString(myAppContext,"password");
		 
		// Any exception from starting the login is ignored, leaving isHxLogin unchanged.
		try {
			EMChatManager.getInstance().login(userName, md5Pwd, new EMCallBack() {

				@Override
				public void onSuccess() {
					// Sets the flag first, so IS_login sees success even if a later step in this
					// block throws.
					isHxLogin=true;
						DemoHelper.getInstance().setCurrentUserName(userName);
						//nickname非空时更新nickname
						if(!nickname.equals("")||!NullUtil.isNull(nickname)){
							DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nickname);
						}
						
                        // 确保注册后保证群组个会话列表能够立即显示
						DemoHelper.getInstance().registerGroupAndContactListener();
						
						// 加载所有群聊信息（包括群名和群成员信息，这样获取的群聊信息是最新的）
						EMGroupManager.getInstance().loadAllGroups();
						
						// 加载所有会话
						EMChatManager.getInstance().loadAllConversations();
						
						// 只有登录成功后才能调用下面的方法
						DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
						
				}

				@Override
				public void onProgress(int progress, String status) {
					
				}

				@Override
				public void onError(int code, String error) {
					isHxLogin=false;
				}
			});
		 } catch (Exception e) {
			 
		 }
	}
	
	public static boolean IS_login(){
		boolean IS_LOGIN=false;
		// When no user is logged in, Login only starts the sign-in. IS_LOGIN takes isHxLogin as it
		// stands on return, and the callbacks set that flag whenever they run.
		if(!DemoHelper.getInstance().isLoggedIn()){
			Login();
			IS_LOGIN=isHxLogin;
		}else{
			IS_LOGIN=true;
		}
		return IS_LOGIN;	
	}
}
