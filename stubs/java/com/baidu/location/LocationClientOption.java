// Stand-in for the Baidu location SDK's options: ignored, as the app always asks for the address in bd09ll, and a fix always carries the city.
package com.baidu.location;

public class LocationClientOption {

	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}
}
