// Stand-in for the Umeng share SDK's platform names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	RENREN, DOUBAN, SINA, WEIXIN, QQ, WEIXIN_CIRCLE, QZONE, TENCENT
}
