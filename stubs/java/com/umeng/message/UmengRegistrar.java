// Stand-in for the Umeng push registrar: the device token PushAgent.enable made, or "" before that.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	static String registrationId = "";

	public static String getRegistrationId(Context context) {
		return registrationId;
	}
}
