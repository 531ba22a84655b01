// Stand-in for the Umeng share service: openShare opens Android's share chooser with the last content set.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	private BaseShareContent content;

	public void setShareMedia(BaseShareContent content) {
		this.content = content;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/**
	 * The forceLogin flag is ignored here, while Umeng's service uses it to ask the user to log in
	 * to a platform before sharing.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		StringBuilder text = new StringBuilder();
		for (String part : new String[] { content.getTitle(), content.getShareContent(), content.getTargetUrl() }) {
			if (part != null && part.length() > 0) {
				text.append(text.length() > 0 ? "\n" : "").append(part);
			}
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
		send.putExtra(Intent.EXTRA_TEXT, text.toString());
		activity.startActivity(Intent.createChooser(send, "分享"));
	}
}
