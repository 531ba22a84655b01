/*
 * Wraps one Baidu LocationClient. Listeners are registered on that client. start and stop check
 * isStarted first. New options go through setLocationOption, which stops the client before
 * applying them. The default option is built on first use and cached in mOption.
 */
package com.yg.yjbabyshop.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 描述：百度定位服务，MyApp 里创建一次；默认参数要地址（城市）和 bd09ll 坐标
 */
public class LocationService {

	private final LocationClient client;
	private LocationClientOption mOption;

	public LocationService(Context locationContext) {
		client = new LocationClient(locationContext);
		client.setLocOption(getDefaultLocationClientOption());
	}

	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void unregisterListener(BDLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	/** 设置定位参数，定位中则先停止 */
	public void setLocationOption(LocationClientOption option) {
		// After this call the client stays stopped; callers must call start again to get new
		// locations.
		stop();
		client.setLocOption(option);
	}

	public LocationClientOption getDefaultLocationClientOption() {
		// The same cached object is returned every time, so a caller that changes it also changes
		// the default seen by later callers.
		if (mOption == null) {
			mOption = new LocationClientOption();
			mOption.setCoorType(Utils.CoorType_BD09LL);
			mOption.setIsNeedAddress(true);
		}
		return mOption;
	}

	public void start() {
		// start and stop do nothing when the client is already in that state, so repeated calls
		// have no effect.
		if (!client.isStarted()) {
			client.start();
		}
	}

	public void stop() {
		if (client.isStarted()) {
			client.stop();
		}
	}
}
