// Stand-in for the Umeng share SDK's UMQQSsoHandler: the Android share chooser needs no platform handler, so it does nothing.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}
