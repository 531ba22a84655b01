// Stand-in for the Baidu location SDK's options: the address flag decides whether a fix carries the city.
package com.baidu.location;

public class LocationClientOption {

	boolean needAddress;

	/** The fix is given in the coordinates of the system properties, whatever the type. */
	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
