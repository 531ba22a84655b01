/*
 * Sets up Umeng social sharing for one web page. WeChat, WeChat Moments, QQ and QZone handlers are
 * registered with the SDK. The same text, title, image and link are set on the caller's
 * UMSocialService for each of these and for Tencent Weibo. Renren, Douban and Sina are then
 * dropped from the panel, the rest are ordered, and the panel opens. The class is a lazily created
 * single instance with no state of its own.
 */
package com.yg.yjbabyshop.utils;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 友盟分享helper类
 */
public class UmengShareUtils {

	public static UmengShareUtils getInstance(){
		if (instance == null) {
			synchronized (IntentUtils.class) {
				if (instance == null) {
					instance = new UmengShareUtils();
				}
			}
		}
		return instance;
	}
	
	private static UmengShareUtils instance = null;
	
	public void shareWebView(UMSocialService mController,Activity context,UMImage urlImage,String titleName,String content,String httpUrl){
	
	
    // The same id and secret register both the chat handler and the Moments handler below.
    String appID = "YOUR_WEIXIN_APP_ID";
    String appSecret = "YOUR_WEIXIN_APP_SECRET";
    // 添加微信平台
    UMWXHandler wxHandler = new UMWXHandler(context, appID, appSecret);
    wxHandler.addToSocialSDK();

    // 设置微信好友分享内容
    WeiXinShareContent weixinContent = new WeiXinShareContent();
    weixinContent.setShareContent(content);
    weixinContent.setTitle(titleName);
    weixinContent.setTargetUrl(httpUrl);
    weixinContent.setShareImage(urlImage);
    mController.setShareMedia(weixinContent);
    
    // 支持微信朋友圈
    UMWXHandler wxCircleHandler = new UMWXHandler(context, appID, appSecret);
    wxCircleHandler.setToCircle(true);
    wxCircleHandler.addToSocialSDK();
    CircleShareContent circleMedia = new CircleShareContent();
    circleMedia.setShareContent(content);
    circleMedia.setTitle(titleName);
    circleMedia.setTargetUrl(httpUrl);
    circleMedia.setShareImage(urlImage);
    mController.setShareMedia(circleMedia);
    
    UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    qqSsoHandler.addToSocialSDK();
    QQShareContent qqShareContent = new QQShareContent();
    qqShareContent.setShareContent(content);
    qqShareContent.setTitle(titleName);
    qqShareContent.setShareImage(urlImage);
    qqShareContent.setTargetUrl(httpUrl);
    mController.setShareMedia(qqShareContent);
    
    // QZone is registered with the same app id and key as QQ.
    QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    qZoneSsoHandler.addToSocialSDK();
    
    QZoneShareContent qzone = new QZoneShareContent();
    qzone.setShareContent(content);
    qzone.setTargetUrl(httpUrl);
    qzone.setTitle(titleName);
    qzone.setShareImage(urlImage);
    mController.setShareMedia(qzone);
    
    TencentWbShareContent tencent = new TencentWbShareContent();
    tencent.setShareContent(content);
    tencent.setTitle(titleName);
    // Tencent Weibo content takes the image through setShareMedia, not setShareImage as the others
    // do.
    tencent.setShareMedia(urlImage);
    tencent.setTargetUrl(httpUrl);
    mController.setShareMedia(tencent);

    // The platforms must be configured before openShare, because it shows the panel with whatever
    // the controller holds at that moment.
    mController.getConfig().removePlatform( SHARE_MEDIA.RENREN,SHARE_MEDIA.DOUBAN,SHARE_MEDIA.SINA);
    mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QZONE,SHARE_MEDIA.TENCENT);
   mController.openShare(context, false);
  
  
  }
	
	
}
