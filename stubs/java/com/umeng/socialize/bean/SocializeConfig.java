// Stand-in for the Umeng share panel config: the Android share chooser lists the apps itself, so these are no-ops.
package com.umeng.socialize.bean;

public class SocializeConfig {

	public void removePlatform(SHARE_MEDIA... platforms) {
	}

	public void setPlatformOrder(SHARE_MEDIA... platforms) {
	}
}
