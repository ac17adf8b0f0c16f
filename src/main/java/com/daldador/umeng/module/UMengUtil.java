/*
 * Wraps the Umeng share SDK for WeChat sign-in and sharing. getAuthInfo asks the platform for the
 * signed-in user's profile and turns the SDK's key/value map into a WXInfoThird. shareLink and
 * shareImageWx build a UMWeb or UMImage and pass it to a ShareAction. Sign-in and image sharing
 * both report through one CustomThirdInfoListener, so a caller tells them apart by whether
 * onSuccessThirdInfo gets a profile or null. shareLink hands the caller's own UMShareListener to
 * the SDK untouched, and the class keeps no state between calls.
 */
package com.daldador.umeng.module;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.daldador.umeng.callback.CustomThirdInfoListener;
import com.daldador.umeng.module.bean.WXInfoThird;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/**
 * 友盟第三方登录和分享：微信授权取用户资料，分享网页链接和图片到微信好友 / 朋友圈。
 */
public class UMengUtil {

    /**
     * Runs WeChat authorisation and reads the user's profile, handed to the listener as a
     * WXInfoThird (unionid, openid, nickname, head image and sex).
     */
    public void getAuthInfo(Activity activity, SHARE_MEDIA media, final CustomThirdInfoListener listener) {
        // getPlatformInfo runs authorisation and the profile fetch as one request; each of the
        // SDK's four callbacks below forwards to a single listener method.
        UMShareAPI.get(activity).getPlatformInfo(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                listener.onStartThirdInfo();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                // A completed request with no data map counts as a failure and reports the SDK's
                // action code, as onError and onCancel also do, so the listener cannot tell these
                // three cases apart by method.
                if (data == null) {
                    listener.onErrorThirdInfo(action);
                    return;
                }
                // The SDK's keys are renamed here: name becomes the nickname, iconurl the head
                // image url and gender the sex field; a key missing from the map reaches
                // WXInfoThird as null.
                listener.onSuccessThirdInfo(new WXInfoThird(data.get("unionid"), data.get("openid"),
                        data.get("name"), data.get("iconurl"), data.get("gender")));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                listener.onErrorThirdInfo(action);
            }

            // A cancel passes on the SDK's action code, not a fixed value as shareImageWx does.
            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                listener.onErrorThirdInfo(action);
            }
        });
    }

    /**
     * Shares a web link (title, description and an optional thumbnail url) to the platform; the
     * result goes to the caller's UMShareListener.
     */
    public static void shareLink(Activity activity, SHARE_MEDIA media, String url, String title,
                                 String description, String thumbUrl, UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        // An empty or null thumbUrl shares the link with no thumbnail at all.
        if (!TextUtils.isEmpty(thumbUrl)) {
            web.setThumb(new UMImage(activity, thumbUrl));
        }
        // Links get no result translation: the caller's listener receives the SDK's callbacks
        // directly.
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(listener).share();
    }

    /**
     * Shares a picture to the platform. Success is reported as onSuccessThirdInfo(null), a failure
     * as onErrorThirdInfo(0) and a cancel as onErrorThirdInfo(-1).
     */
    public void shareImageWx(Activity activity, SHARE_MEDIA media, Bitmap bitmap, final CustomThirdInfoListener listener) {
        UMImage image = new UMImage(activity, bitmap);
        // QUALITY selects the SDK's quality-based compression for the shared picture.
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        new ShareAction(activity).setPlatform(media).withMedia(image).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                listener.onStartThirdInfo();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // A share has no profile to return, so success is signalled with null; a listener
                // also used with getAuthInfo must check for it.
                listener.onSuccessThirdInfo(null);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // Failures use the fixed code 0 and cancels -1, so the listener can tell them
                // apart without the Throwable, which is dropped here.
                listener.onErrorThirdInfo(0);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                listener.onErrorThirdInfo(-1);
            }
        }).share();
    }
}
