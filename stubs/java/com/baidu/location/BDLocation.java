// Stand-in for the Baidu location SDK's location: what LocationClient fills in.
package com.baidu.location;

public class BDLocation {

	int locType;
	double latitude;
	double longitude;
	String city;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}
}
