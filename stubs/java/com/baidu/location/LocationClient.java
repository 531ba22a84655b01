// Stand-in for the Baidu location client: on start it reports, on the main thread, the fix given by the system properties yjbb.location.latitude, yjbb.location.longitude and yjbb.location.city, or locType 167 (failure) when they are unset.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/** The app always asks for the address, so every fix carries the city. */
	public void setLocOption(LocationClientOption option) {
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = locate();
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private BDLocation locate() {
		BDLocation location = new BDLocation();
		String latitude = System.getProperty("yjbb.location.latitude");
		String longitude = System.getProperty("yjbb.location.longitude");
		try {
			location.latitude = Double.parseDouble(latitude);
			location.longitude = Double.parseDouble(longitude);
			location.locType = 161;
			location.city = System.getProperty("yjbb.location.city");
		} catch (RuntimeException e) { // unset or not a number
			location.locType = 167;
		}
		return location;
	}
}
