/*
 * Runs the launch screen. On create it starts a background location lookup and loads bundled
 * growth, sleep, pregnancy, exam and vaccine tables from assets into shared MyApp fields. On each
 * resume it checks the network and asks the server for the latest version. Results reach the UI
 * through updateHandler: code 1000 opens an update dialog, while code 200 runs jumpToMainActivity.
 * Code 200 is queued half a second after a tap, after a dialog choice, or after a check that finds
 * nothing newer. jumpToMainActivity picks the next screen from stored preferences and finishes
 * this activity. The location listener records coordinates and compares the located city with the
 * saved one to set the "first" flag.
 */
package com.yg.yjbabyshop.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.yg.yjbabyshop.MyApp;
import com.yg.yjbabyshop.R;
import com.yg.yjbabyshop.activity.identity.SettingDateActivity;
import com.yg.yjbabyshop.activity.identity.SettingUserSexActivity;
import com.yg.yjbabyshop.bean.BabyBasicInfoBean;
import com.yg.yjbabyshop.bean.PhysicalExaminationTableBean;
import com.yg.yjbabyshop.bean.PregnantBasicInfoBean;
import com.yg.yjbabyshop.bean.Version;
import com.yg.yjbabyshop.http.HttpDataUtil;
import com.yg.yjbabyshop.service.LocationService;
import com.yg.yjbabyshop.service.UpdateService;
import com.yg.yjbabyshop.utils.DeviceUtil;
import com.yg.yjbabyshop.utils.IntentUtils;
import com.yg.yjbabyshop.utils.JSONUtils;
import com.yg.yjbabyshop.utils.NetUtils;
import com.yg.yjbabyshop.utils.NullUtil;
import com.yg.yjbabyshop.utils.PreferUtil;
import com.yg.yjbabyshop.widget.ActHome;
import com.yg.yjbabyshop.widget.DialogCreator;
import com.yg.yjbabyshop.widget.chatActivity.DemoHelper;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * @Description: 启动页
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * Root view of the splash layout; a tap anywhere on it skips ahead to the next screen.
     */
    private LinearLayout layout;
    /**
     * Written on the background thread in initupdata and read inside the runnable that thread
     * posts to the UI thread.
     */
    private Version version;

    /**
     * Multiplied by 250 for every delayed 200 message, so the value 2 gives a 500 ms delay.
     */
    private int time = 2;
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1000 means a newer version was found. Every other code, including the 200 sent
            // by taps and dialog buttons, leads to the main page. Once the page has moved on, later
            // taps and a late update check are dropped.
            if (isFinishing()) {
                return;
            }
            if (msg.what == 1000) {// 有新版本
                if (!UpdateService.isIs_loading()) {

                    showUpdateDialog((Version) msg.obj);
                } else { // 正在更新 跳转到主页面
                    jumpToMainActivity();
                }
            } else { // 无需更新 跳转到主页面
                jumpToMainActivity();
            }
        }
    };
    private Thread thread;
    /**
     * Runs on the thread started in onCreate. It assigns the shared LocationService from MyApp to
     * locationService, registers mListener, applies the default options and starts the lookup.
     * onStop later uses that same field.
     */
    Runnable updatethread = new Runnable() { // 定位线程
        @Override
        public void run() {
            Looper.prepare();
            locationService = ((MyApp) getApplication()).locationService;
            // 注册监听
            locationService.registerListener(mListener);
            locationService.setLocationOption(locationService
                    .getDefaultLocationClientOption());
            locationService.start();
        }
    };
    private LocationService locationService;
    /**
     * 定位监听，保存经纬度和所在城市
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Fixes whose location type is 167 are ignored; any other type records the
                // coordinates in MyApp as strings.
                if (location.getLocType() != 167) { // 获取地址信息成功
                    MyApp.latitude = location.getLatitude() + "";
                    MyApp.longitude = location.getLongitude() + "";
                    // Storing la/lo and the city comparison happen only when the fix carries a
                    // city. Without one the service keeps running, so a later fix can still
                    // complete this step.
                    if (!NullUtil.isNull(location.getCity())) {
                        String cityCode = location.getCity();
                        PreferUtil.saveString(WelcomeActivity.this, "la",
                                String.valueOf(location.getLatitude()));
                        PreferUtil.saveString(WelcomeActivity.this, "lo",
                                String.valueOf(location.getLongitude()));
                        // 根据保存的地址和定位信息 首页状态置为相应的值
                        String areaCode = PreferUtil.getString(
                                WelcomeActivity.this, "userArea");
                        // Example: with "userArea" saved as A, a fix in city B writes first="1",
                        // userArea=B and Area=A. A fix in A writes first="3". With nothing saved,
                        // it writes userArea=B and first="0".
                        if (NullUtil.isNull(areaCode) || areaCode.equals("")) { // 第一次进入
                            PreferUtil.saveString(WelcomeActivity.this,
                                    "userArea", cityCode); // 保存所在城市
                            PreferUtil.saveString(WelcomeActivity.this, "first",
                                    "0");// 说明是首次进入app
                        } else if (cityCode.equals(areaCode)) { // 进入城市和设置城市一样
                            PreferUtil.saveString(WelcomeActivity.this, "first",
                                    "3");
                        } else { // 进入城市和设置城市不一样
                            PreferUtil.saveString(WelcomeActivity.this, "first",
                                    "1");
                            PreferUtil.saveString(WelcomeActivity.this,
                                    "userArea", cityCode); // 保存所在城市
                            PreferUtil.saveString(WelcomeActivity.this, "Area",
                                    areaCode); // 保存原来的地区
                        }
                        // Stopping after the first fix with a city means the flags are written
                        // once per start of the service.
                        locationService.stop();
                    }

                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        // The translucent navigation flag is only set on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        layout = (LinearLayout) findViewById(R.id.start);

        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each tap queues its own delayed message. The first one to arrive finishes the
                // activity, and the handler's isFinishing check drops the rest.
                Message msg = updateHandler.obtainMessage();
                msg.what = 200;
                updateHandler.sendMessageDelayed(msg, time * 250);
            }
        });

        /** 友盟推送 */
        PushAgent.getInstance(this).onAppStart();
        /** 百度定位 */
        thread = new Thread(updatethread);
        // Location lookup and initBaseData run on separate threads with no ordering between them.
        thread.start();
        /** 初始化只访问一次的数据 */
        initBaseData();
    }

    /**
     * 检查更新
     *
     * @param context 应用环境Context
     */

    private void initupdata(final Context context) {
        // The network request runs off the main thread; its result is handed back through
        // runOnUiThread so the handler work happens on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                version = HttpDataUtil.getUpdata(WelcomeActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the request fails or resultStatus is false, the main page follows
                        // after the same delay as with no new version.
                        if (null != version && version.resultStatus == true) { // 获取版本成功
                            String url = version.resultData.version_url;
                            try {
                                if (getversion(context,
                                        version.resultData.version_num)) {// 如果有新版本
                                    if (NullUtil.isNull(url)) {
                                    }
                                    // A newer version sends 1000 at once, with no delay, carrying
                                    // the Version object; the same object is also kept in
                                    // MyApp.DOWN_URL.
                                    Message msg = Message.obtain();
                                    msg.obj = version;
                                    MyApp.DOWN_URL = version;
                                    msg.what = 1000;
                                    updateHandler.sendMessage(msg);
                                } else {
                                    Message msg = updateHandler.obtainMessage();
                                    msg.what = 200;
                                    updateHandler.sendMessageDelayed(msg, time
                                            * 250);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A null result or a false resultStatus queues the same 500 ms 200
                            // message as the no-update case.
                            updateHandler.sendEmptyMessageDelayed(200, time * 250);
                        }

                    }
                });
            }
        }).start();

    }

    /**
     * 判断服务端版本是否比当前版本新
     */
    private boolean getversion(Context context, int reall_version) {
        try {
            // DeviceUtil returns the installed version code as a string, which is parsed here. A
            // non-numeric value falls into the catch and yields false, so no update is offered.
            // Example: installed 12 and server 13 returns true and sets MyApp.IS_UPDATE. Installed
            // 13 and server 13 returns false. IS_UPDATE is never set back to false here.
            int now_version = Integer
                    .parseInt(DeviceUtil.getVersionCode(context));
            if (now_version < reall_version) {
                MyApp.IS_UPDATE = true;
                return true;
            } else {
                return false;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    protected void onStop() {
        // 注销定位服务
        locationService.unregisterListener(mListener);
        // Stopping here also covers a lookup that never produced a fix with a city.
        locationService.stop();
        super.onStop();
    }

    // 带title的
    protected void showUpdateDialog(final Version version) {
        // Starts UpdateService with the app name and download URL, then queues 200 so the main
        // page opens while the service downloads.
        View.OnClickListener okListener = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent updateIntent = new Intent(WelcomeActivity.this,
                        UpdateService.class);
                updateIntent.putExtra("app_name", "米哚贝贝");
                updateIntent.putExtra("downurl", version.resultData.version_url);
                startService(updateIntent);
                Message msg = updateHandler.obtainMessage();
                msg.what = 200;
                updateHandler.sendMessageDelayed(msg, time * 250);
            }
        };
        // Cancel queues the same delayed 200 without starting the download.
        View.OnClickListener cancleListener = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Message msg = updateHandler.obtainMessage();
                msg.what = 200;
                updateHandler.sendMessageDelayed(msg, time * 250);
            }
        };
        // The server text carries literal backslash-n pairs, which are turned into real line
        // breaks for the dialog.
        String vsesion_contant = version.resultData.version_content.replace(
                "\\n", "\n");
        DialogCreator.createConfirmDialogUpdata(this,
                version.resultData.version_name, vsesion_contant, false,
                okListener, cancleListener);
    }

    /*
     * 跳转到主页面
     */
    private void jumpToMainActivity() {
        SharedPreferences preferences = getSharedPreferences("startParams",
                MODE_PRIVATE);
        // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        boolean isFirstIn = preferences.getBoolean("firstStart", true);
        // firstStart defaults to true when unset, and this method never writes it. So the guide
        // page shows until some other screen stores false.
        if (isFirstIn) {// 首次启动
            IntentUtils.getInstance().startActivity(this, GuideActivity.class);
            finish();
        } else {
            // --------------------------------------------------APP登录状态以及宝宝绑定状态
            if (!NullUtil.isNull(PreferUtil.getString(this, "app_status"))) {
                // Checks run in this order, and each branch starts exactly one screen and
                // finishes. Status "1" with no baby_status goes to the sex setting. Any status
                // with no baby_status_date goes to the date setting. Then a missing access token
                // or a present one both lead to ActHome. Example: status "2" with no birth date
                // goes to SettingDateActivity.
                if ("1"
                        .equals(PreferUtil.getString(this, "app_status"))
                        && NullUtil.isNull(PreferUtil.getString(this,
                        "baby_status"))) {
                    IntentUtils.getInstance().startActivity(this,
                            SettingUserSexActivity.class);
                    finish();
                } else if (NullUtil.isNull(PreferUtil.getString(this,
                        "baby_status_date"))) {
                    // 设置用户出生日期
                    IntentUtils.getInstance().startActivity(this,
                            SettingDateActivity.class);
                    finish();
                } else if (NullUtil.isNull(PreferUtil.getString(this,
                        "access_Token").toString())) { // 未登录
                    // With no access token, any chat login still active is ended before the home
                    // screen opens.
                    if (DemoHelper.getInstance().isLoggedIn()) {
                        EMChatManager.getInstance().logout();

                    }
                    IntentUtils.getInstance().startActivity(this, ActHome.class);
                    finish();
                } else { // 去home页
                    // With a token, an existing chat login loads local groups and conversations
                    // and fetches the user profile asynchronously; otherwise MyApp.Login() is
                    // called.
                    if (DemoHelper.getInstance().isLoggedIn()) {
                        // ** 免登陆情况 加载所有本地群和会话
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        // ** 获取用户信息缓存到本地
                        DemoHelper.getInstance().getUserProfileManager()
                                .asyncGetCurrentUserInfo();
                    } else {
                        MyApp.Login();
                    }

                    IntentUtils.getInstance().startActivity(this, ActHome.class);
                    finish();
                }

            } else {
                // An empty app_status leads to the guide page, the same as a first start.
                IntentUtils.getInstance().startActivity(this,
                        GuideActivity.class);
                finish();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // --------------------------------------------------U--MENG--
        MobclickAgent.onResume(this); // U--MENG--数据
        // The check repeats on every resume, so coming back from the network settings page tests
        // the connection again.
        if (!NetUtils.isConnected(WelcomeActivity.this)) {// 网络未连接
            DialogCreator
                    .createConfirmDialogStr(WelcomeActivity.this, "网络未连接!打开网络连接!",
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) { // 打开网络设置
                                    NetUtils.openNetSetting(WelcomeActivity.this);// 打开网络设置

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The second button runs the update check without waiting for
                                    // the network to come back.
                                    initupdata(WelcomeActivity.this);// 检查更新
                                }
                            }, false, null, null, true);
        } else {// 网络连接
            // Called on every resume, so several checks can run. Results that arrive after the
            // activity has finished are dropped by the handler.
            initupdata(WelcomeActivity.this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so the analytics session is closed when the screen
        // pauses.
        MobclickAgent.onPause(this); // U--MENG--数据
    }

    /*
     * 获取文件里的数据（字符串）
     */
    private String getAssetsData(String typeJsonName) {
        String fileName = typeJsonName + ".json";
        String res = "";
        try {
            InputStream in = getResources().getAssets().open(fileName);
            // available() is taken as the whole file size, and the file is read with a single read
            // call into a buffer of that size.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            // Wraps the file content in a listData object so JSONUtils can map it onto a bean.
            // Example: content [1,2] becomes {"listData":[1,2]}.
            res = "{\"listData\":" + res + "}";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as a missing asset, returns the empty string.
        return res;
    }

    /*
     * 初始化只访问一次的数据
     */
    private void initBaseData() {
        // Parsing runs off the main thread and nothing waits for it. jumpToMainActivity can
        // therefore run before these tables are filled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lists live in MyApp and are appended to, so clearing them first stops a
                // second onCreate from doubling their contents.
                clearAll();
                // Each list call parses the wrapped asset text and appends the resulting listData
                // to the matching shared list.
                MyApp.babyHeadSizeMale.addAll(JSONUtils.fromJson(
                        getAssetsData("babyheadsize-male"),
                        BabyBasicInfoBean.class).listData);
                MyApp.babyHeadSizeFeMale.addAll(JSONUtils.fromJson(
                        getAssetsData("babyheadsize-female"),
                        BabyBasicInfoBean.class).listData);
                MyApp.babyHeightMale.addAll(JSONUtils.fromJson(
                        getAssetsData("babyheight-male"),
                        BabyBasicInfoBean.class).listData);
                MyApp.babyHeightFeMale.addAll(JSONUtils.fromJson(
                        getAssetsData("babyheight-female"),
                        BabyBasicInfoBean.class).listData);
                MyApp.babyWeightMale.addAll(JSONUtils.fromJson(
                        getAssetsData("babyweight-male"),
                        BabyBasicInfoBean.class).listData);
                // After the lists, the physical, vaccine and antenatal tables are parsed as whole
                // beans and assigned, replacing any earlier value, so clearAll does not touch
                // them.
                MyApp.babyWeightFeMale.addAll(JSONUtils.fromJson(
                        getAssetsData("babyweight-female"),
                        BabyBasicInfoBean.class).listData);
                // 睡眠表
                MyApp.babySleepBean.addAll(JSONUtils.fromJson(
                        getAssetsData("babysleep"), BabyBasicInfoBean.class).listData);
                // 孕妈孕期表
                MyApp.pregnantList.addAll(JSONUtils.fromJson(
                        getAssetsData("preg_weight_height"),
                        PregnantBasicInfoBean.class).listData);
                // 宝宝体检表
                MyApp.babyExaminationBean = JSONUtils.fromJson(
                        getAssetsData("physical"),
                        PhysicalExaminationTableBean.class);
                // 新疫苗免疫表
                MyApp.babyVaccineBean = JSONUtils.fromJson(
                        getAssetsData("vaccine"),
                        PhysicalExaminationTableBean.class);
                // 孕妈孕期体检表
                MyApp.pregnantExaminationBean = JSONUtils.fromJson(
                        getAssetsData("antenatal"),
                        PhysicalExaminationTableBean.class);
            }
        }).start();

    }

    /*
     * 数据置空
     */
    private void clearAll() {
        // Clears each of the eight shared lists unless NullUtil.isNull flags it; the three table
        // beans are not cleared here.
        if (!NullUtil.isNull(MyApp.babyHeadSizeMale)) {
            MyApp.babyHeadSizeMale.clear();
        }
        if (!NullUtil.isNull(MyApp.babyHeadSizeFeMale)) {
            MyApp.babyHeadSizeFeMale.clear();
        }
        if (!NullUtil.isNull(MyApp.babyHeightMale)) {
            MyApp.babyHeightMale.clear();
        }
        if (!NullUtil.isNull(MyApp.babyHeightFeMale)) {
            MyApp.babyHeightFeMale.clear();
        }
        if (!NullUtil.isNull(MyApp.babyWeightMale)) {
            MyApp.babyWeightMale.clear();
        }
        if (!NullUtil.isNull(MyApp.babyWeightFeMale)) {
            MyApp.babyWeightFeMale.clear();
        }
        if (!NullUtil.isNull(MyApp.babySleepBean)) {
            MyApp.babySleepBean.clear();
        }
        if (!NullUtil.isNull(MyApp.pregnantList)) {
            MyApp.pregnantList.clear();
        }
    }

}
