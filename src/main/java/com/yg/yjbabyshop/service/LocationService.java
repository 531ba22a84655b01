package com.yg.yjbabyshop.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 描述：百度定位服务，MyApp 里创建一次；默认参数要地址（城市）和 bd09ll 坐标
 */
public class LocationService {

	private LocationClient client = null;
	private LocationClientOption mOption;
	private final Object objLock = new Object();

	public LocationService(Context locationContext) {
		client = new LocationClient(locationContext);
		client.setLocOption(getDefaultLocationClientOption());
	}

	public boolean registerListener(BDLocationListener listener) {
		if (listener == null) {
			return false;
		}
		client.registerLocationListener(listener);
		return true;
	}

	public void unregisterListener(BDLocationListener listener) {
		if (listener != null) {
			client.unRegisterLocationListener(listener);
		}
	}

	/** 设置定位参数，定位中则先停止 */
	public boolean setLocationOption(LocationClientOption option) {
		if (option == null) {
			return false;
		}
		stop();
		client.setLocOption(option);
		return true;
	}

	public LocationClientOption getDefaultLocationClientOption() {
		if (mOption == null) {
			mOption = new LocationClientOption();
			mOption.setCoorType(Utils.CoorType_BD09LL);
			mOption.setIsNeedAddress(true);
		}
		return mOption;
	}

	public void start() {
		synchronized (objLock) {
			if (!client.isStarted()) {
				client.start();
			}
		}
	}

	public void stop() {
		synchronized (objLock) {
			if (client.isStarted()) {
				client.stop();
			}
		}
	}
}
