// Stand-in for the Umeng push agent: registers with a device token made from the package name and accepts aliases and tags without keeping them.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.proguard.k;
import com.umeng.message.tag.TagManager;

import org.json.JSONException;

import java.util.UUID;

public class PushAgent {

	private static PushAgent instance;
	private final String deviceToken;
	private final TagManager tagManager = new TagManager();

	private PushAgent(Context context) {
		deviceToken = UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString().replace("-", "");
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void onAppStart() {
	}

	public void enable() {
		UmengRegistrar.registrationId = deviceToken;
	}

	/** Registers, then gives the device token to the callback on the main thread. */
	public void enable(final IUmengRegisterCallback callback) {
		enable();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onRegistered(deviceToken);
			}
		});
	}

	public boolean deleteAlias(String alias, String type) throws k.e, JSONException {
		return true;
	}

	public boolean setExclusiveAlias(String alias, String type) {
		return true;
	}

	public TagManager getTagManager() {
		return tagManager;
	}
}
