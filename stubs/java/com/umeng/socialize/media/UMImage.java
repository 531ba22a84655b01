// Stand-in for the Umeng share SDK's image: the chooser shares text only, so it keeps nothing.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, String url) {
	}

	public UMImage(Context context, int resId) {
	}
}
